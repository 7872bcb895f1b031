/*
 * Holds the values behind one download notification and routes status changes to the subclass's
 * abstract a(ph, boolean). a(int, ph, boolean) calls that hook only when the status actually
 * differs. a(long, long) sets both byte counts, forces status 4 and always calls the hook with a
 * null model. a(Notification) passes the notification with the current id and status to b.a() only
 * when the id is nonzero.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.bytedance.bdtracker.ph;
import com.bytedance.bdtracker.ps;

/**
 * Per-notification state: id, byte counts, title, status and a lazily set creation time.
 * Single-letter methods are left as named.
 */
public abstract class a {
    private int mNotificationId;
    private long mCurrentBytes;
    private long mTotalBytes;
    private String mTitle;
    private int mStatus = 0;
    private long mCreateTime;

    public a(int notificationId, String title) {
        this.mNotificationId = notificationId;
        this.mTitle = title;
    }

    public void a(ps downloadInfo) {
        // A null argument leaves the existing id and title in place.
        if (downloadInfo == null) {
            return;
        }
        this.mNotificationId = downloadInfo.g();
        this.mTitle = downloadInfo.i();
    }

    public int a() {
        return mNotificationId;
    }

    public long b() {
        return mCurrentBytes;
    }

    public void a(long currentBytes) {
        this.mCurrentBytes = currentBytes;
    }

    public long c() {
        return mTotalBytes;
    }

    public void b(long totalBytes) {
        this.mTotalBytes = totalBytes;
    }

    public String d() {
        return mTitle;
    }

    public int e() {
        return mStatus;
    }

    public void a(int status, ph downloadModel,boolean fromBindService) {
        // Repeating the current status does nothing, so the hook runs once per distinct change;
        // for example, status 2 followed by 2 calls it once.
        if (this.mStatus == status) {
            return;
        }
        this.mStatus = status;
        a(downloadModel,fromBindService);
    }

    // The creation time is taken on first access
    public long f() {
        // Zero serves as the unset marker, so after the first call the same time is returned every
        // time.
        if (mCreateTime == 0) {
            mCreateTime = System.currentTimeMillis();
        }
        return mCreateTime;
    }

    public void a(long currentBytes, long totalBytes) {
        this.mCurrentBytes = currentBytes;
        this.mTotalBytes = totalBytes;
        // Unlike a(int, ph, boolean), this sets status 4 without comparing, so the hook fires even
        // when the status is already 4.
        this.mStatus = 4;
        a(null, false);
    }

    public void a(Notification notification) {
        // An id of 0 or a null notification skips forwarding entirely.
        if (mNotificationId == 0 || notification == null) {
            return;
        }
        b.a().a(mNotificationId, mStatus, notification);
    }

    protected abstract void a(ph downloadModel,boolean fromBindService);
}
