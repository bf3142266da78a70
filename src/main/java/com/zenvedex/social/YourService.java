/*
 * Background service that does nothing on start and accepts no bindings.
 */
package com.zenvedex.social;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The background service the launch screen starts; it has no work of its own yet. */
public class YourService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY tells the system not to recreate this service if it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }
}
