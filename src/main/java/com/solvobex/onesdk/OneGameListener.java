package com.solvobex.onesdk;

/**
 * The game side of the SDK: runs tasks on the game's threads and takes messages for the game.
 */
public interface OneGameListener {
    public void runOnJavaThread(Runnable r);

    public void runOnGLThread(Runnable r);

    /**
     * UnityPlayerActivity turns this into UnitySendMessage on NativeCallBack, with the key as the
     * method.
     */
    public void sendMessage(String key, String value);
}
