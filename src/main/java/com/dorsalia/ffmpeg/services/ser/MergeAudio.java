package com.dorsalia.ffmpeg.services.ser;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The gallery stops this service before it cuts a clip, so that no earlier run is left over;
 * nothing starts it and it does no work of its own.
 */
public class MergeAudio extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
