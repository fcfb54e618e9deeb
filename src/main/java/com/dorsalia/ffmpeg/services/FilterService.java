/*
 * Runs a foreground service that applies an ffmpeg hue filter to a video and reports the result.
 * onStartCommand finds the pid of the process whose name contains "filterser", reads the paths and
 * three colour strings from the intent, and passes them to setFilter. setFilter runs ffmpeg
 * through Videokit on a new thread and hands the outcome to sendBroadcast. sendBroadcast
 * broadcasts the outcome, records a success flag, kills the stored pid and stops the service.
 */
package com.dorsalia.ffmpeg.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.Videokit;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;

import java.util.List;

public class FilterService extends Service {
    Notification myNotification;
    NotificationManager notificationManager;
    /**
     * Static so that the static sendBroadcast can reach it; it is set only in onStartCommand.
     */
    private static int processid;

    @Override
    public void onCreate() {
        super.onCreate();
        Intent myIntent = new Intent(FilterService.this, progressShowActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(FilterService.this, 0, myIntent, 0);
        myNotification = new NotificationCompat.Builder(FilterService.this).setContentTitle("Videos Editor Notification")
                .setContentText("Video generation in Progress...").setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent).setOngoing(true)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher).build();
        // Shares notification id 2291 with ChangeSpeedSlowFast; the notification opens
        // progressShowActivity.
        startForeground(2291, myNotification);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> procList = am.getRunningServices(1000);

        // The pid lookup runs before the extras are read. With several matching processes the last
        // one in the list wins, and with none processid keeps its earlier value.
        for (int i = 0; i < procList.size(); i++) {
            String pr = procList.get(i).process;

            if (pr.contains("filterser")) {
                processid = procList.get(i).pid;
            }
        }


        String outPutPath = intent.getStringExtra("outPutPath");
        String videoUri = intent.getStringExtra("videoUri");

        // The three strings go into the filter text as they are: hColor becomes the first, unnamed
        // hue option, sColor is bound to s, and bColor is appended after a colon.
        String hColor=intent.getStringExtra("hColor");
        String sColor=intent.getStringExtra("sColor");
        String bColor=intent.getStringExtra("bColor");


        setFilter(videoUri, outPutPath,hColor,sColor,bColor,FilterService.this);
        return Service.START_NOT_STICKY;
    }


    /**
     * Returns as soon as the worker thread starts; the caller learns the result only from the
     * broadcast sent when ffmpeg finishes.
     */
    public void setFilter(final String videoUri, final String outputPath,final String hColor,final String sColor,final String bColor, final Context context) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The progress file path is fetched on the worker thread each time a job starts,
                // and ffmpeg writes its progress reports there.
                String Progpath = FFmpegBroadCastReciever.getVideoTextFilePath1();

                // [0:v] sends only the video through hue, and the labelled [out] is mapped
                // together with the source audio. "0:a?" is optional, so an input without an
                // audio stream is accepted.
                if (Videokit.getInstance().process(
                        new String[]{
                                "-progress",
                                Progpath,
                                "-i",
                                videoUri,
                                "-strict",
                                "experimental",
                                "-filter_complex",
                                "[0:v]hue="+hColor+":s="+sColor+":"+bColor+"[out]",
                                "-map",
                                "[out]",
                                "-map",
                                "0:a?",
                                "-q:v",
                                "5",
                                "-y",
                                outputPath})) {
                    sendBroadcast("com.dorsalia.ffmpeg.videoeditorfilter", "success", context);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.videoeditorfilter", "fail", context);

                }


            }
        });
        thread.start();
    }


    /**
     * Reports the result the same way as the speed service. It sends a broadcast with the action
     * and a "success" extra, starts SucessFlagGetService with flag 2 for "success" or 3 otherwise,
     * and saves the flag in FFmpegSettings. It then kills the stored pid and stops FilterService.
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

            context.stopService(new Intent(context, FilterService.class));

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
            context.stopService(new Intent(context, FilterService.class));


        }
    }




}
