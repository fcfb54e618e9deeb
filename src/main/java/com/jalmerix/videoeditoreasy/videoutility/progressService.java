package com.jalmerix.videoeditoreasy.videoutility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by Service3.code with the run's length in ms ("totaltime"). The progress screen follows
 * the run itself (StartFfmpegProcess.Progressing), so this service has nothing to keep and stops.
 */
public class progressService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
