package com.solvobex.notification;

/**
 * Local notifications as the game schedules them; timeFromNow is in seconds.
 */
public abstract class NotificationInterface {
    public abstract void scheduleNotification(int timeFromNow, String alertText, String alertAction, int badgeNumber);

    /**
     * Takes no argument, so it cannot single out one scheduled notification.
     */
    public abstract void unscheduleNotification();
}
