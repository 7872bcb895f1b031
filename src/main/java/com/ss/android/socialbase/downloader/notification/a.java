package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.bytedance.bdtracker.ph;
import com.bytedance.bdtracker.ps;

/**
 * Per-notification state: id, byte counts, title, status and a lazily set creation time.
 * Single-letter members are left as named.
 */
public abstract class a {
    private int a_4;
    private long b_3;
    private long c_3;
    private String d;
    private int e_3 = 0;
    private long f_3;

    public a(int notificationId, String title) {
        this.a_4 = notificationId;
        this.d = title;
    }

    public void a(ps downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        this.a_4 = downloadInfo.g();
        this.d = downloadInfo.i();
    }

    public int a() {
        return a_4;
    }

    public long b() {
        return b_3;
    }

    public void a(long currentBytes) {
        this.b_3 = currentBytes;
    }

    public long c() {
        return c_3;
    }

    public void b(long totalBytes) {
        this.c_3 = totalBytes;
    }

    public String d() {
        return d;
    }

    public int e() {
        return e_3;
    }

    /**
     * Repeated calls with an unchanged status return early, so the abstract refresh runs only when
     * the status really changes.
     */
    public void a(int status, ph downloadModel,boolean fromBindService) {
        if (this.e_3 == status) {
            return;
        }
        this.e_3 = status;
        a(downloadModel,fromBindService);
    }

    // The creation time is taken on first access
    public long f() {
        if (f_3 == 0) {
            f_3 = System.currentTimeMillis();
        }
        return f_3;
    }

    /**
     * Progress update that also forces status 4 and refreshes with no model; unlike the status
     * setter it always refreshes.
     */
    public void a(long currentBytes, long totalBytes) {
        this.b_3 = currentBytes;
        this.c_3 = totalBytes;
        this.e_3 = 4;
        a(null, false);
    }

    public void a(Notification notification) {
        // An id of 0 or a null notification is never handed on for display.
        if (a_4 == 0 || notification == null) {
            return;
        }
        b.a().a(a_4, e_3, notification);
    }

    protected abstract void a(ph downloadModel,boolean fromBindService);
}
