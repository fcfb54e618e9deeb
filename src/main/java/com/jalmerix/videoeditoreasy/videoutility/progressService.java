package com.jalmerix.videoeditoreasy.videoutility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalmerix.videoeditoreasy.activity.FirstActivity;
import com.jalmerix.videoeditoreasy.videoutility.BroadcastReciever.CompletionReciever;

/**
 * Started by Service3.code with the run's length in ms ("totaltime"). Until the result arrives it
 * keeps the compress or convert screen's mProgressStatus at the percent done, from the last
 * out_time_ms (microseconds) that StartFfmpegProcess read from the progress file, then stops.
 */
public class progressService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final long totaltime = Long.parseLong(intent.getStringExtra("totaltime"));
        new Thread() {
            @Override
            public void run() {
                while (!CompletionReciever.FFmpegResultFlag) {
                    try {
                        int progress = (int) (Long.parseLong(StartFfmpegProcess.Progressing(null)) / 10 / totaltime);
                        if (FirstActivity.SelectOperation == 3) {
                            ActivityCompress.mProgressStatus = progress;
                        } else {
                            ActivityConvert.mProgressStatus = progress;
                        }
                    } catch (Exception e) {
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
                stopSelf();
            }
        }.start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
