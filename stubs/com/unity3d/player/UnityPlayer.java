// Stand-in for the Unity engine's player view (not served by any registry): a plain FrameLayout
// that logs the lifecycle calls, input events and messages it is handed.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Plain FrameLayout imitating Unity's player view; unlike Unity, which runs the engine and
 * delivers messages to game objects, every call here only logs.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Activity activity) {
        super(activity);
        Log.i(TAG, "created for " + activity.getClass().getSimpleName());
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    public void start() {
        Log.i(TAG, "start");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void stop() {
        Log.i(TAG, "stop");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
