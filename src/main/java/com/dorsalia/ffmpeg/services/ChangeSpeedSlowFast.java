/*
 * Runs a foreground service that changes a video's playback speed with ffmpeg through Videokit and
 * reports the result. onStartCommand reads the source path, speed and output path from the intent,
 * probes the source for an audio track and finds the pid of the process whose name contains
 * "videospeedservice1". It then calls slowFastVideoSpeed, which turns the speed text into a setpts
 * factor and atempo factors held in static fields. That method starts a thread that runs ffmpeg
 * with or without audio. When ffmpeg returns, sendBroadcast announces success or failure, records
 * a flag, kills the stored pid and stops the service.
 */
package com.dorsalia.ffmpeg.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.Videokit;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;

import java.util.List;

public class ChangeSpeedSlowFast extends Service {
    Notification myNotification;
    NotificationManager notificationManager;
    private static String outpupath;
    /**
     * speed_cal and audio_cal are set by slowFastVideoSpeed before its thread starts, but the
     * thread reads them only when it runs, so a second call made in between replaces the values
     * the first job uses.
     */
    private static String speed_cal = null;
    private static String Check_video_have_audio_or_not;
    private static int size;
    private static String spd;
    private static String audio_cal = null;
    private static String pathTextFile;
    /**
     * Pid found in onStartCommand and passed to killProcess by sendBroadcast when a job ends; it
     * keeps its earlier value if no running service matches.
     */
    private static int processid;
    static int id;

    @Override
    public void onCreate() {
        super.onCreate();
        Intent myIntent = new Intent(ChangeSpeedSlowFast.this, progressShowActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(ChangeSpeedSlowFast.this, 0, myIntent, 0);
        myNotification = new NotificationCompat.Builder(ChangeSpeedSlowFast.this).setContentTitle("Videos Editor Notification")
                .setContentText("Video generation in Progress...").setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent).setOngoing(true)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher).build();
        // Runs in the foreground under notification id 2291, the same id FilterService uses;
        // tapping the notification opens progressShowActivity in a new task.
        startForeground(2291, myNotification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // "speed" is a decimal string: values above 1.0 speed the video up, and values such as
        // "-2.0" or "-3.0" slow it down by that factor. "ouputpath" is the key for the destination
        // file.
        String videouri = intent.getStringExtra("videoUri");
        String speed = intent.getStringExtra("speed");
        spd = speed;
        outpupath = intent.getStringExtra("ouputpath");


        // If setDataSource throws, Check_video_have_audio_or_not stays null, so the job takes the
        // path without audio.
        Check_video_have_audio_or_not = null;
        // Only null is tested later, so any value extractMetadata returns, not just "yes", sends
        // the job down the path that keeps audio.
        MediaMetadataRetriever mediadata = new MediaMetadataRetriever();
        try {
            mediadata.setDataSource(videouri);
            Check_video_have_audio_or_not = mediadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);// which gives YES or no result meaning it have audio or no
        } catch (Exception e) {
        } finally {
            try {
                mediadata.release();
            } catch (Exception e) {
            }
        }
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 1000 running services; if several process names contain the text, the last
        // match in the list wins.
        List<ActivityManager.RunningServiceInfo> procList = am.getRunningServices(1000);

        for (int i = 0; i < procList.size(); i++) {
            String pr = procList.get(i).process;

            if (pr.contains("videospeedservice1")) {
                processid = procList.get(i).pid;
            }
        }

        slowFastVideoSpeed(videouri, speed, ChangeSpeedSlowFast.this,  outpupath);
        // START_NOT_STICKY means the system does not recreate the service after it is killed
        // unless new start intents are pending.
        return Service.START_NOT_STICKY;
    }


    /**
     * Derives the filter factors and starts one worker thread, then returns at once; the result
     * arrives later through sendBroadcast on that thread.
     */
    public static void slowFastVideoSpeed(final String path, final String speed, final Context context, final String outpupath) {
        pathTextFile = FFmpegBroadCastReciever.getVideoTextFilePath1();
          /* command how is used for fast slow motion video
   * To increase the speed of the video:
-i in.mp4 -filter_complex "setpts=0.5*PTS" out.mp4
 To decrease the speed of the video:
-i in.mp4 -filter_complex "setpts=2*PTS" out.mp4

          */
        double spd = Double.parseDouble(speed);
        // Above 1.0, speed_cal is the reciprocal, which shortens timestamps: "3.0" gives
        // 0.3333333333333333. audio_cal is the speed halved (1.5), because that audio chain puts a
        // fixed atempo=2.0 in front of it and 2.0 × 1.5 = 3.0. "2.0" uses a single atempo=2.0
        // instead.
        if (spd > 1.0) {
            if (speed.equals("2.0")) {
                double sp = 1 / (Double.parseDouble(speed));
                speed_cal = sp + "";
                audio_cal = "2.0";
            } else {
                double sp = 1 / (Double.parseDouble(speed));
                speed_cal = sp + "";

                double sp1 = (Double.parseDouble(speed)) / 2;
                audio_cal = sp1 + "";
            }
        } else {
            // For a negative speed, the setpts factor is its absolute value, which stretches
            // timestamps: "-3.0" gives 3.0. audio_cal is 2 divided by that value
            // (0.6666666666666666), and after the fixed atempo=0.5 the audio runs at 0.5 × 0.667 ≈
            // 1/3, matching the video. "-2.0" uses a single atempo=0.5.
            if (spd < 1.0) {
                if (speed.equals("-2.0")) {
                    double sp = (Double.parseDouble(speed)) * (-1);
                    speed_cal = sp + "";
                    audio_cal = "0.5";
                } else {
                    double sp = (Double.parseDouble(speed)) * (-1);
                    speed_cal = sp + "";

                    double sp1 = 2 / ((Double.parseDouble(speed)) * (-1));
                    audio_cal = sp1 + "";
                }
            }
        }

        // The switch always takes case 1; the real choice between the two ffmpeg commands is the
        // null test on the audio flag.
        switch (1) {
            case 1:
                if (Check_video_have_audio_or_not == null) {

                    Thread t1 = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Without audio: -an drops any audio stream and only the video
                            // timestamps are rescaled. ffmpeg writes progress to pathTextFile, and
                            // -y overwrites outpupath.
                            if (Videokit.getInstance().process(new String[]{"-progress", pathTextFile, "-i", path, "-filter_complex", "setpts=" + speed_cal + "*PTS", "-an",
                                    "-strict", "experimental", "-q:v", "4", "-shortest", "-y", outpupath})) {
                                sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "success", context);
                            } else {
                                sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "fail", context);
                            }
                        }
                    });
                    t1.start();
                    break;
                } else {
                    final Thread t1 = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Parses speed again to pick the same branch that set audio_cal, so
                            // each atempo chain gets the value computed for it above.
                            double spd = Double.parseDouble(speed);
                            if (spd > 1.0) {
                                if (speed.equals("2.0")) {
                                    if (Videokit.getInstance().process(new String[]{"-progress", pathTextFile, "-i", path, "-filter_complex", "setpts=" + speed_cal + "*PTS;atempo=" + audio_cal,
                                            "-strict", "experimental", "-q:v", "4", "-shortest", "-y", outpupath})) {
                                        sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "success", context);
                                    } else {
                                        sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "fail", context);
                                    }
                                } else {
                                    // Chaining atempo=2.0 with audio_cal keeps each tempo factor
                                    // between 0.5 and 2.0 for speeds up to 4.0; for example, 4.0
                                    // gives 2.0 and 2.0.
                                    if (Videokit.getInstance().process(new String[]{"-progress", pathTextFile, "-i", path, "-filter_complex", "setpts=" + speed_cal + "*PTS;atempo=2.0,atempo=" + audio_cal,
                                            "-strict", "experimental", "-q:v", "4", "-shortest", "-y", outpupath})) {
                                        sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "success", context);
                                    } else {
                                        sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "fail", context);
                                    }
                                }
                            } else if (spd < 1.0) {
                                if (speed.equals("-2.0")) {
                                    if (Videokit.getInstance().process(new String[]{"-progress", pathTextFile, "-i", path, "-filter_complex", "setpts=" + speed_cal + "*PTS;atempo=" + audio_cal,
                                            "-strict", "experimental", "-q:v", "4", "-shortest", "-y", outpupath})) {
                                        sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "success", context);
                                    } else {
                                        sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "fail", context);
                                    }
                                } else {
                                    // For speeds from -1.0 to -4.0, audio_cal runs from 2.0 down
                                    // to 0.5; for example, -4.0 gives atempo=0.5,atempo=0.5, a
                                    // quarter of the original tempo.
                                    if (Videokit.getInstance().process(new String[]{"-progress", pathTextFile, "-i", path, "-filter_complex", "setpts=" + speed_cal + "*PTS;atempo=0.5,atempo=" + audio_cal,
                                            "-strict", "experimental", "-q:v", "4", "-shortest", "-y", outpupath})) {
                                        sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "success", context);
                                    } else {
                                        sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "fail", context);
                                    }
                                }
                            }
                        }
                    });
                    t1.start();
                }
        }
    }


    /**
     * Reports a finished job in three ways. It sends a broadcast whose action is operationfalg
     * with a "success" extra holding status. It starts SucessFlagGetService with "flag" 2 for
     * "success" or 3 for any other status. It stores the same number through
     * FFmpegSettings.SetSuccessFlagVideo. It then kills the pid in processid and stops this
     * service.
     */
    private static void sendBroadcast(String operationfalg, String status, Context context) {
        if (status.equals("success")) {
            Intent new_intent = new Intent();
            new_intent.setAction(operationfalg);
            new_intent.putExtra("success", status);
            context.sendBroadcast(new_intent);

            Intent in = new Intent(context, SucessFlagGetService.class);
            in.putExtra("flag", 2);
            in.putExtra("intent", "video");
            context.startService(in);

            FFmpegSettings set = FFmpegSettings.getSettings(context);
            set.SetSuccessFlagVideo(2);

            android.os.Process.killProcess(processid);
            context.stopService(new Intent(context, ChangeSpeedSlowFast.class));

        } else {
            Intent new_intent = new Intent();
            new_intent.setAction(operationfalg);
            new_intent.putExtra("success", status);
            context.sendBroadcast(new_intent);

            Intent in = new Intent(context, SucessFlagGetService.class);
            in.putExtra("flag", 3);
            in.putExtra("intent", "video");
            context.startService(in);

            FFmpegSettings set = FFmpegSettings.getSettings(context);
            set.SetSuccessFlagVideo(3);

            android.os.Process.killProcess(processid);
            context.stopService(new Intent(context, ChangeSpeedSlowFast.class));

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
