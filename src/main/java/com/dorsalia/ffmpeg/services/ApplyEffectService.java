/*
 * Runs an FFmpeg colour-effect job inside a foreground service. onStartCommand reads the clip,
 * time range, output path and effect name from Intent extras, records a process id, and starts a
 * preview or a final worker thread. Each worker turns the effect name into a filter with
 * colorEffect, probes the input for an audio stream to decide whether audio is mapped, runs
 * Videokit with a progress file, and reports through sendBroadcast. sendBroadcast publishes the
 * result, starts SucessFlagGetService, stores a flag in FFmpegSettings, kills the recorded process
 * and stops the service. The static processid links onStartCommand to sendBroadcast, so it is set
 * before any job starts.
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

import wseemann.media.FFmpegMediaMetadataRetriever;

public class ApplyEffectService extends Service {
    String TARGET_BASE_PATH = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/";
    NotificationManager notificationManager;
    Notification myNotification;
    /**
     * Pid of the running process whose name contains "ApplyEffectService2", set in onStartCommand
     * and killed by sendBroadcast; if no process matches, it keeps its previous value, or 0 before
     * any match.
     */
    private static int processid;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Tapping the notification opens progressShowActivity; FLAG_ACTIVITY_NEW_TASK is needed
        // because the launch comes from a service rather than an activity.
        Intent myIntent = new Intent(this, progressShowActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent, 0);
        myNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Videos Editor Notification")
                .setContentText("Video generation in Progress...")
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent).setOngoing(true).setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher).build();
        // Foreground status with notification id 2291 keeps the service running while the worker
        // thread encodes; the notification is ongoing, so the user cannot swipe it away.
        startForeground(2291, myNotification);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String videoUri = intent.getStringExtra("videoUri");
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        String outputPath = intent.getStringExtra("outputPath");
        String effectName = intent.getStringExtra("effectName");
        // A missing "previewVal" extra defaults to 0 and so selects the preview path.
        int previewVal = intent.getIntExtra("previewVal", 0);
        ActivityManager.RunningServiceInfo service;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 1000 running services; the loop does not break, so the last matching entry
        // sets processid.
        List<ActivityManager.RunningServiceInfo> RunningService = manager.getRunningServices(1000);
        for (int i = 0; i < RunningService.size(); i++) {
            if ((RunningService.get(i).process).contains("ApplyEffectService2")) {
                service = RunningService.get(i);
                processid = service.pid;
            }
        }

        // 0 renders a preview scaled to 270 pixels high; any other value renders the final output
        // at 720 pixels high.
        if (previewVal == 0) {
            trimVideoEffectPreview(
                    videoUri,
                    startTime,
                    endTime,
                    outputPath,
                    effectName,
                    this
            );
        } else {
            trimVideoEffectFinal(
                    videoUri,
                    startTime,
                    endTime,
                    outputPath,
                    effectName,
                    this
            );
        }
        // START_NOT_STICKY: if the system kills the service, it is not restarted, so an unfinished
        // encode is dropped.
        return START_NOT_STICKY;
    }

    /**
     * Returns as soon as the thread starts; the caller learns the result only through the
     * broadcast sent by sendBroadcast.
     */
    public void trimVideoEffectPreview(final String videoUri, final String startTime, final String endTime,
                                       final String outputPath, final String efectnm, final Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Path given to ffmpeg's -progress option, so ffmpeg writes progress there while
                // it encodes.
                String Progpath = FFmpegBroadCastReciever.getVideoTextFilePath1();
                // An unmatched effect name gives null, and string concatenation turns it into the
                // text "null", producing "scale=-2:270,null[bg]".
                String stEfect = colorEffect(efectnm);
                String audiocodec = null;
                FFmpegMediaMetadataRetriever mmr = null;
                try {
                    mmr = new FFmpegMediaMetadataRetriever();
                    mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                    mmr.setDataSource(videoUri);
                    // audiocodec stays null when the file has no audio stream or when either
                    // caught error was thrown, so a failed probe is handled as a silent clip.
                    audiocodec = mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                } catch (UnsatisfiedLinkError err) {
                } catch (IllegalArgumentException err) {
                } finally {
                    // Released in finally so the native retriever is freed even after a caught
                    // error.
                    if (mmr != null) mmr.release();
                }

                // Without audio the "-map 0:a" option is left out, because mapping a stream that
                // does not exist makes ffmpeg fail.
                if (audiocodec == null) {    //audio not available

                    // -ss after -i seeks in the output, and endTime is passed to -t, which is a
                    // duration: startTime 00:00:05 with endTime 10 yields the 5 s to 15 s span.
                    // scale=-2:270 sets the height to 270 and picks an even width that keeps the
                    // aspect ratio. The effect filter follows, and its output [bg] is the only
                    // video mapped. -y overwrites outputPath.
                    if (Videokit.getInstance().process(new String[]{"-progress", Progpath,
                            "-i", videoUri,
                            "-ss", startTime,
                            "-t", endTime,
                            "-strict", "experimental",
                            "-filter_complex", "[0:v]scale=-2:270," + stEfect + "[bg]",
                            "-map", "[bg]",
                            "-q:v", "3",
                            "-y", outputPath})) {
                        // sendBroadcast ends by killing the recorded process, so nothing is meant
                        // to run after this call.
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "success", context);
                    } else
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "fail", context);

                } else {    //audio available

                    // Same command as above plus "-map 0:a", which copies every audio stream of
                    // the input into the output next to the filtered video.
                    if (Videokit.getInstance().process(new String[]{"-progress", Progpath,
                            "-i", videoUri,
                            "-ss", startTime,
                            "-t", endTime,
                            "-strict", "experimental",
                            "-filter_complex", "[0:v]scale=-2:270," + stEfect + "[bg]",
                            "-map", "[bg]",
                            "-map", "0:a",
                            "-q:v", "3",
                            "-y", outputPath})) {
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "success", context);
                    } else
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "fail", context);

                }
            }
        });
        thread.start();
    }

    /**
     * Identical to trimVideoEffectPreview except that the filtergraph scales to a height of 720
     * instead of 270.
     */
    public void trimVideoEffectFinal(final String videoUri, final String startTime, final String endTime,
                                     final String outputPath, final String efectnm, final Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String Progpath = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String stEfect = colorEffect(efectnm);
                String audiocodec = null;
                FFmpegMediaMetadataRetriever mmr = null;
                try {
                    mmr = new FFmpegMediaMetadataRetriever();
                    mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                    mmr.setDataSource(videoUri);
                    // As in the preview path, a null result from a missing stream or a swallowed
                    // error drops the audio mapping.
                    audiocodec = mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                } catch (UnsatisfiedLinkError err) {
                } catch (IllegalArgumentException err) {
                } finally {
                    if (mmr != null) mmr.release();
                }

                if (audiocodec == null) {    //audio not available

                    // scale=-2:720 gives a 720-pixel-high frame with an even width that keeps the
                    // aspect ratio, before the effect filter.
                    if (Videokit.getInstance().process(new String[]{"-progress", Progpath,
                            "-i", videoUri,
                            "-ss", startTime,
                            "-t", endTime,
                            "-strict", "experimental",
                            "-filter_complex", "[0:v]scale=-2:720," + stEfect + "[bg]",
                            "-map", "[bg]",
                            "-q:v", "3",
                            "-y", outputPath})) {
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "success", context);
                    } else
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "fail", context);

                } else {    //audio available

                    if (Videokit.getInstance().process(new String[]{"-progress", Progpath,
                            "-i", videoUri,
                            "-ss", startTime,
                            "-t", endTime,
                            "-strict", "experimental",
                            "-filter_complex", "[0:v]scale=-2:720," + stEfect + "[bg]",
                            "-map", "[bg]",
                            "-map", "0:a",
                            "-q:v", "3",
                            "-y", outputPath})) {
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "success", context);
                    } else
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "fail", context);

                }
            }
        });
        thread.start();
    }

    /**
     * Both branches differ only in the flag value, 2 for success and 3 for failure, which goes to
     * both SucessFlagGetService and FFmpegSettings. The broadcast, service start and stored flag
     * all come before killProcess, so they are issued before the process can end.
     */
    private static void sendBroadcast(String operationfalg, String status, Context context) {
        // Only the exact string "success" takes this branch; any other status, including "fail",
        // is reported with flag 3.
        if (status.equals("success")) {

            Intent new_intent = new Intent();
            new_intent.setAction(operationfalg);
            // Receivers of the action read the outcome from the "success" extra, which holds the
            // status string itself.
            new_intent.putExtra("success", status);
            context.sendBroadcast(new_intent);
            Intent in = new Intent(context, SucessFlagGetService.class);
            in.putExtra("flag", 2);
            in.putExtra("intent", "video");
            context.startService(in);
            FFmpegSettings set = FFmpegSettings.getSettings(context);
            set.SetSuccessFlagVideo(2);
            // Kills the pid found in onStartCommand; when that pid belongs to this process, the
            // stopService call below may not run.
            android.os.Process.killProcess(processid);
            context.stopService(new Intent(context, ApplyEffectService.class));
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
            context.stopService(new Intent(context, ApplyEffectService.class));
        }
    }

    /**
     * Matches the effect name case-insensitively against a fixed list and returns an FFmpeg filter
     * string that is placed after the scale step in the filtergraph; a null name throws
     * NullPointerException at the first equalsIgnoreCase.
     */
    public String colorEffect(String effectNm) {
        String st = null;

        if (effectNm.equalsIgnoreCase("Sepia")) {
            st = "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
        } else if (effectNm.equalsIgnoreCase("invert_color")) {
            st = "curves=negative";
        } else if (effectNm.equalsIgnoreCase("gray_scale")) {
            st = "colorchannelmixer=.33:.59:.11:0:.33:.59:.11:0:.33:.59:.11";
        } else if (effectNm.equalsIgnoreCase("lighter")) {
            st = "curves=lighter";
        } else if (effectNm.equalsIgnoreCase("Hue")) {
            st = "hue=h=90:s=1";
        } else if (effectNm.equalsIgnoreCase("sharpen")) {
            // The convolution filter takes four 3x3 kernels, one for each plane, separated by
            // colons.
            st = "convolution=0 -1 0 -1 5 -1 0 -1 0:0 -1 0 -1 5 -1 0 -1 0:0 -1 0 -1 5 -1 0 -1 0:0 -1 0 -1 5 -1 0 -1 0";
        } else if (effectNm.equalsIgnoreCase("blur")) {
            // After the four kernels come one divisor per plane, which the filter applies to each
            // kernel's weighted sum.
            st = "convolution=1 1 1 1 1 1 1 1 1:1 1 1 1 1 1 1 1 1:1 1 1 1 1 1 1 1 1:1 1 1 1 1 1 1 1 1:1/9:1/9:1/9:1/9";
        } else if (effectNm.equalsIgnoreCase("edgeenhance")) {
            // After the four kernels come four per-plane divisors, then four per-plane bias values
            // added to each result.
            st = "convolution=0 0 0 -1 1 0 0 0 0:0 0 0 -1 1 0 0 0 0:0 0 0 -1 1 0 0 0 0:0 0 0 -1 1 0 0 0 0:5:1:1:1:0:128:128:128";
        } else if (effectNm.equalsIgnoreCase("edgedetect")) {
            st = "convolution=0 1 0 1 -4 1 0 1 0:0 1 0 1 -4 1 0 1 0:0 1 0 1 -4 1 0 1 0:0 1 0 1 -4 1 0 1 0:5:5:5:1:0:128:128:128";
        } else if (effectNm.equalsIgnoreCase("emboss")) {
            st = "convolution=-2 -1 0 -1 1 1 0 1 2:-2 -1 0 -1 1 1 0 1 2:-2 -1 0 -1 1 1 0 1 2:-2 -1 0 -1 1 1 0 1 2";
        } else if (effectNm.equalsIgnoreCase("ColorNegative")) {
            st = "curves=color_negative";
        } else if (effectNm.equalsIgnoreCase("CrossProcess")) {
            st = "curves=cross_process";
        } else if (effectNm.equalsIgnoreCase("darker")) {
            st = "curves=darker";
        } else if (effectNm.equalsIgnoreCase("increase_contrast")) {
            st = "curves=increase_contrast";
        } else if (effectNm.equalsIgnoreCase("linear_contrast")) {
            st = "curves=linear_contrast";
        } else if (effectNm.equalsIgnoreCase("medium_contrast")) {
            st = "curves=medium_contrast";
        } else if (effectNm.equalsIgnoreCase("strong_contrast")) {
            st = "curves=strong_contrast";
        } else if (effectNm.equalsIgnoreCase("Vintage")) {
            st = "curves=vintage";
        } else if (effectNm.equalsIgnoreCase("Brightness")) {
            st = "colorlevels=romin=0.5:gomin=0.5:bomin=0.5";
        } else if (effectNm.equalsIgnoreCase("Vignette")) {
            // The vignette angle is given as the expression PI/4, which ffmpeg evaluates itself.
            st = "vignette=PI/4";
        }

        // Null when no name matched; the callers concatenate it without checking.
        return st;
    }
}
