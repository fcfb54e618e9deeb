package com.dorsalia.ffmpeg.services.ser;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.dorsalia.ffmpeg.Videokit;

import java.io.File;

/**
 * Cuts the span sttime..endt (ms) of a clip that has no audio into
 * <external storage>/.videoseg/<pos>.<extension of the clip>, with a silent audio track added so
 * that the merge, which joins [i:a] of every clip, can use it. Runs ffmpeg on a worker thread and
 * broadcasts com.dorsalia.ffmpeg.trimve with "success" set to "success" or "fail".
 */
public class TrimSegments extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String videoPath = intent.getStringExtra("videopath");
        final long start = Long.parseLong(intent.getStringExtra("sttime"));
        final long end = Long.parseLong(intent.getStringExtra("endt"));
        String pos = intent.getStringExtra("pos");

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.videoseg");
        dir.mkdirs();
        String ext = videoPath.trim().substring(videoPath.trim().lastIndexOf(".") + 1);
        final String outputPath = dir.getAbsolutePath() + "/" + pos + "." + ext;

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = Videokit.getInstance().process(new String[]{
                        "-i", videoPath,
                        "-f", "lavfi", "-i", "anullsrc=channel_layout=stereo:sample_rate=44100",
                        "-map", "0:v:0", "-map", "1:a:0",
                        "-ss", (start / 1000.0) + "", "-t", ((end - start) / 1000.0) + "",
                        "-c:v", "copy", "-c:a", "aac", "-y", outputPath});
                Intent result = new Intent("com.dorsalia.ffmpeg.trimve");
                result.putExtra("success", done ? "success" : "fail");
                sendBroadcast(result);
            }
        }).start();
        return START_NOT_STICKY;
    }
}
