package hk.com.privirex.smart.infinitylifestyle.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started first when a push notification is opened (App); it has no work of its own and stops
 * at once.
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
