/* Stand-in for the MobGame SDK's push client (the push server can't be had here): a message
 * intent becomes a notification with the subclass's small icon. */
package com.mobgame;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

public abstract class MobGameGCMIntentService extends IntentService {
    public MobGameGCMIntentService() {
        super("MobGameGCMIntentService");
    }

    protected abstract int getDrawableSmall();

    @Override
    protected void onHandleIntent(Intent intent) {
        String message = intent.getStringExtra("message");
        if (message == null)
            return;
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(1, new Notification.Builder(this, "push").setSmallIcon(getDrawableSmall())
                .setContentText(message).build());
    }
}
