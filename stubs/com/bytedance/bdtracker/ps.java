// Stand-in for the downloader library (not served by any registry): a download's info: its id (g) and title (i).
package com.bytedance.bdtracker;

public class ps {
    private final int mId;
    private final String mTitle;

    public ps(int id, String title) {
        mId = id;
        mTitle = title;
    }

    public int g() {
        return mId;
    }

    public String i() {
        return mTitle;
    }
}
