// Stand-in for the downloader library (not served by any registry): a download model.
package com.bytedance.bdtracker;

public class ph {
}
