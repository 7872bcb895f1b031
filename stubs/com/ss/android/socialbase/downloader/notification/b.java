// Stand-in for the downloader library (not served by any registry): the notification dispatcher; it logs each
// notification it is handed.
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.util.Log;

public class b {
    private static b sInstance;

    public static b a() {
        if (sInstance == null) {
            sInstance = new b();
        }
        return sInstance;
    }

    public void a(int id, int status, Notification notification) {
        Log.i("DownloadNotification", "notify id=" + id + " status=" + status + " " + notification);
    }
}
