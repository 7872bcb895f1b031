package com.solvobex.onesdk;

import android.content.Intent;
import android.os.Bundle;

/**
 * Activity lifecycle calls that OneSDK forwards to its managers and they to their channels.
 */
public interface IOneLifeCycle {
    public void onCreate(Bundle savedInstanceState);

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

    public void onDestroy();

    public void onNewIntent(Intent intent);

    public boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * True means consumed, and UnityPlayerActivity then stays open instead of finishing.
     */
    public boolean onBackPressed();
}
