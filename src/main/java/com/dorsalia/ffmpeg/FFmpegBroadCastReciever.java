/*
 * Starts background video and audio jobs as services and handles the result broadcast they send
 * back. startAllProcessAndRegisterBroadcast resets the shared flags, kills the processes of
 * earlier jobs and stores the context in a static field. It then picks a helper by the operation
 * string. Most helpers turn millisecond strings into hh:mm:ss text, start a service with the job's
 * extras, open a progress screen and store the input and output paths in SharedPref. onReceive
 * later reads the stored output path to scan the new file on success or delete it on failure, and
 * empties the two list files. Output folders come from path helpers that fall back from secondary
 * storage to external storage.
 */
package com.dorsalia.ffmpeg;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.dorsalia.ffmpeg.services.ApplyEffectService;
import com.dorsalia.ffmpeg.services.ApplyGifService;
import com.dorsalia.ffmpeg.services.ApplyTextService;
import com.dorsalia.ffmpeg.services.ChangeSpeedSlowFast;
import com.dorsalia.ffmpeg.services.MergeVideoService;
import com.dorsalia.ffmpeg.services.TrimVideoService;
import com.dorsalia.ffmpeg.services.VideoToMp3Service;
import com.dorsalia.ffmpeg.services.ser.TrimSegments;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.ActivityEffect_Preview;
import com.jalmerix.videoeditoreasy.activity.ActivityEffect_PreviewProgress;
import com.jalmerix.videoeditoreasy.activity.SharedPref;
import com.jalmerix.videoeditoreasy.activity.StickerListsDetails;
import com.jalmerix.videoeditoreasy.activity.TextListsDetails;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.gallery.Ig_GalleryActivityNew;
import com.jalmerix.videoeditoreasy.gallery.Ig_GridViewAdapterVideoNew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Instance fields hold the state of the job started through this receiver. The static fields are
 * shared by every instance, so each start call resets them before the new job begins.
 */
public class FFmpegBroadCastReciever extends BroadcastReceiver {
    /**
     * Set on every start call and used by onReceive and the static helper scanMediaCard. onReceive
     * uses it, not its own context argument, for SharedPref lookups, so a start call must run
     * before any broadcast arrives.
     */
    private static Context activityContext;
    /**
     * Becomes true once onReceive handles a result, on success and on failure alike. It marks that
     * the job finished, not that it succeeded. The constructor and each start call clear it.
     */
    public static boolean FFmpegResultFlag = false;
    public static long TotalTime;
    public static boolean flagComplete = false;
    /**
     * Length in milliseconds of the segment for the trimwithblankaudio operation, time1 minus
     * time. Reset to 0 on each start call.
     */
    public static long totalTimeSegVise = 0;
    /**
     * Static gate for onReceive. Only the first broadcast after each start call is handled,
     * because the start call sets this to 0 and onReceive raises it to 1.
     */
    static int recieverCallOnce = 0;

    /**
     * Holds the operation string of the current job, copied from the start call's operationFlag.
     */
    public static String operarionFlag;
    public static String extension = "mp4";
    public static boolean copyFlag = false;
    int counter = 0;
    PowerManager.WakeLock wakeLock;
    String LocalPath = "";

    public boolean stopservice = false;
    public String finalvideopath = "";
    /**
     * Pids found by the running-service scan in startAllProcessAndRegisterBroadcast. Each starts
     * at 0 and keeps the last matched pid on this instance.
     */
    int speedServicePid = 0;
    int trimServicePid = 0;
    int toMp3ServicePid = 0;
    int mergeServicePid = 0;
    int gifServicePid = 0;
    int effectServicePid = 0;
    int processid7 = 0;
    int processid8 = 0;
    int processidtrim = 0;
    int processidmergeaudio = 0;
    int textServicePid = 0;

    /**
     * Clears the static result flag, which every instance shares.
     */
    public FFmpegBroadCastReciever() {
        super();
        FFmpegResultFlag = false;
    }


    /**
     * Inputs for the codec choice dialog. They are kept as fields so the button listeners can
     * start the conversion with them, since those listeners run after
     * startAllProcessAndRegisterBroadcast has returned.
     */
    String audiocodecMp3 = "mp3", outputPathMp3, videoUriMp3, startTimeMp3, endTimeMp3;

    /**
     * Entry point for each job. processData is read by position, and its layout depends on
     * operationFlag; for example, trimvideo expects the uri, start ms, end ms, output path and a
     * selection flag. With an unknown operationFlag, only the reset steps and the process kills
     * run.
     */
    public void startAllProcessAndRegisterBroadcast(String[] processData, String operationFlag, Context context) {
        // Reset the shared per-job flags first, so onReceive accepts the next broadcast and no
        // values from the earlier job carry over.
        recieverCallOnce = 0;
        copyFlag = false;
        FFmpegResultFlag = false;
        stopservice = false;
        totalTimeSegVise = 0;
        activityContext = context;
        // createfile makes sure vidEditors.txt exists. An IOException is only printed, and the job
        // still starts.
        try {
            createfile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ActivityManager manager = (ActivityManager) activityContext.getSystemService(Context.ACTIVITY_SERVICE);


        // Looks at up to 1000 running services and records the pid of each known job process. Each
        // test is a substring match on the process name, and a later match overwrites an earlier
        // one. So "service1" and "service3" also match names such as videospeedservice1 and
        // videotomp3service3.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);

        for (int i = 0; i < services.size(); i++) {

            if (services.get(i).process.contains("videospeedservice1")) {


                speedServicePid = services.get(i).pid;
            }
            if (services.get(i).process.contains("trimvideoservice2")) {


                trimServicePid = services.get(i).pid;
            }
            if (services.get(i).process.contains("videotomp3service3")) {


                toMp3ServicePid = services.get(i).pid;
            }
            if (services.get(i).process.contains("videotomergeservice4")) {


                mergeServicePid = services.get(i).pid;
            }
            if (services.get(i).process.contains("ApplyGifService2")) {


                gifServicePid = services.get(i).pid;
            }
            if (services.get(i).process.contains("ApplyEffectService2")) {


                effectServicePid = services.get(i).pid;
            }
            //for trim audio
            if (services.get(i).process.contains("service1")) {


                processidtrim = services.get(i).pid;
            }
            //for addaudio

            if (services.get(i).process.contains("service3")) {


                processidmergeaudio = services.get(i).pid;
            }
            if (services.get(i).process.contains("ApplyTextService")) {


                textServicePid = services.get(i).pid;
            }


        }

        // Kill each recorded job process before the new job starts. A pid not found in the loop
        // keeps its current field value, which is 0 on a new instance.
        android.os.Process.killProcess(speedServicePid);
        android.os.Process.killProcess(trimServicePid);
        android.os.Process.killProcess(toMp3ServicePid);
        android.os.Process.killProcess(mergeServicePid);
        android.os.Process.killProcess(gifServicePid);
        android.os.Process.killProcess(effectServicePid);
        android.os.Process.killProcess(processidtrim);
        android.os.Process.killProcess(processidmergeaudio);
        android.os.Process.killProcess(textServicePid);

        settings = FFmpegSettings.getSettings(activityContext);
        copyFlag = false;

        settings.SetSuccessFlagVideo(1);
        operarionFlag = operationFlag;
        // Progress for the new job starts from zero.
        progressShowActivity.mProgressStatus = 0;
        // Dispatch on the exact, case-sensitive operation string. Each branch reads processData by
        // fixed index.
        if (operationFlag.equals("trimvideo")) {
            String videoUri = processData[0];
            String startTime = processData[1];
            String endTime = processData[2];
            String outputPath = processData[3];
            String selectedNonselectedTrimFlag = processData[4];
            trimVideo(videoUri, startTime, endTime, outputPath, selectedNonselectedTrimFlag);
        } else if (operationFlag.equals("filter")) {
            String videoUri = processData[0];
            String startTime = processData[1];
            String endTime = processData[2];
            String outputPath = processData[3];
            String gifName = processData[4];
            String effectName = processData[5];
            String speedValue = processData[6];
            applyFilterVideo(videoUri, startTime, endTime, outputPath, gifName, effectName, speedValue);
        } else if (operationFlag.equals("effect")) {
            String videoUri = processData[0];
            String startTime = processData[1];
            String endTime = processData[2];
            String outputPath = processData[3];
            String effectName = processData[4];
            String previewOrVideo = processData[5];
            applyEffectVideo(videoUri, startTime, endTime, outputPath, effectName, previewOrVideo);
        } else if (operationFlag.equals("textonvideo")) {
            String videoUri = processData[0];
            String startTime = processData[1];
            String endTime = processData[2];
            String outputPath = processData[3];
            applyTextOnVideo(videoUri, startTime, endTime, outputPath);
        } else if (operationFlag.equals("videoTomp3")) {
            String videoUri = processData[0];
            String startTime = processData[1];
            String endTime = processData[2];
            // mp3 is the fallback kept when the metadata retriever throws, so a failed probe still
            // converts to mp3. Only a null codec from a successful probe leads to the no-audio
            // toast below.
            String audiocodec = "mp3";
            try {
                FFmpegMediaMetadataRetriever retriever2 = new FFmpegMediaMetadataRetriever();
                retriever2.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                // Set the video Uri as the data source.

                retriever2.setDataSource(videoUri.toString());
                audiocodec = retriever2
                        .extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                retriever2.release();
            } catch (UnsatisfiedLinkError | IllegalArgumentException throwable) {
            }
            if (audiocodec != null) {
                // Any codec other than aac, m4a or mp3 is converted to mp3. For aac or m4a, the
                // user is asked whether to keep that codec or convert to mp3; for example, aac
                // offers a button labelled AAC(Recommended) beside one labelled MP3.
                if (!audiocodec.equals("aac") && !audiocodec.equals("m4a") && !audiocodec.equals("mp3"))
                    audiocodec = "mp3";
                if (audiocodec.equals("mp3")) {
                    String outputPath = getAudioOutputPath("mp3");
                    videoToMp3(videoUri, startTime, endTime, outputPath, audiocodec);
                } else {
                    // Copy the inputs into fields for the dialog listeners below.
                    videoUriMp3 = videoUri;
                    startTimeMp3 = startTime;
                    endTimeMp3 = endTime;
                    audiocodecMp3 = audiocodec;
                    final Dialog dialog = new Dialog(activityContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_trim_options);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                    dialog.getWindow().setAttributes(lp);
                    Button dialogTrimSelected = (Button) dialog.findViewById(R.id.trimSelected);
                    Button dialogTrimNonSelected = (Button) dialog.findViewById(R.id.trimNonSelected);
                    dialogTrimSelected.setText(audiocodec.toUpperCase() + "(Recommended)");
                    dialogTrimSelected.setTextColor(Color.parseColor("#4fa2f2"));
                    dialogTrimNonSelected.setText("MP3");
                    dialogTrimSelected.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Keeps the source codec, which also becomes the file extension, for
                            // example VideoEditor<millis>.aac.
                            outputPathMp3 = getAudioOutputPath(audiocodecMp3);
                            videoToMp3(videoUriMp3, startTimeMp3, endTimeMp3, outputPathMp3, audiocodecMp3);
                            dialog.dismiss();
                        }
                    });

                    dialogTrimNonSelected.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Forces mp3 regardless of the source codec.
                            audiocodecMp3 = "mp3";
                            outputPathMp3 = getAudioOutputPath(audiocodecMp3);
                            videoToMp3(videoUriMp3, startTimeMp3, endTimeMp3, outputPathMp3, audiocodecMp3);
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // No audio codec was reported, so no job starts and only the toast is shown.
                Toast.makeText(context, context.getResources().getString(R.string.no_audio_toast), Toast.LENGTH_LONG).show();
            }
        } else if (operationFlag.equals("videospeed")) {

            String videoUri = processData[0];
            String speed = processData[1];

            String outputPath = processData[2];
            videoSpeed(videoUri, speed, outputPath);
        } else if (operationFlag.equals("Mergevideo")) {

            mergeVideo();

        } else if (operationFlag.equals("trimwithblankaudio")) {
            String mintime, maxtime, Totaltime;
            mintime = processData[0];
            maxtime = processData[1];
            Totaltime = processData[2];
            // Here processData holds min ms, max ms, total duration, video path and position. time
            // and time1 are fields because startTriming reads them after this branch. For example,
            // 2000 and 7000 give totalTimeSegVise 5000, mintime 00:00:02 and maxtime 00:00:05;
            // maxtime is a duration, not an end time.
            time = Long.parseLong(mintime);
            time1 = Long.parseLong(maxtime);
            totalTimeSegVise = time1 - time;

            mintime = getTimeForTrackFormat(time);
            maxtime = getTimeForTrackFormat((time1 - time));
            String path = processData[3];
            String pos = processData[4];
            LocalPath = path;
            startTriming(mintime, maxtime, Totaltime, path, pos);
        }
    }

    /**
     * Writes a list file of the selected clips and checks whether all clips have the same frame
     * size. It starts MergeVideoService in txt mode when they match, or in diffrent mode
     * otherwise. Frame size comes from the bitmap that getFrameAtTime() returns for each clip. It
     * expects at least one selected path, since both branches read allPath.get(0).
     */
    public void mergeVideo() {

        ArrayList<String> allPath = null;
        // This is the gallery's shared selection list itself, which is also sent to the service as
        // allPathStringList.
        allPath = Ig_GalleryActivityNew.selectedVideoPath;
        int size = allPath.size();

        boolean samehieghtwidth_or_not = false;
        List<Integer> hieghtList = new ArrayList<Integer>();
        List<Integer> widthList = new ArrayList<Integer>();
        MediaMetadataRetriever retr = new MediaMetadataRetriever();


        for (int i = 0; i < size; i++) {

            retr.setDataSource(allPath.get(i).toString());
            Bitmap b = retr.getFrameAtTime();

            hieghtList.add(b.getHeight());
            widthList.add(b.getWidth());

            // Appends one line of the form file 'path' per clip. The whole accumulated string is
            // written on each pass, because write_data_in_file_video_file replaces the file
            // content rather than appending.
            finalvideopath = finalvideopath + "file" + " '" + allPath.get(i) + "'" + "\n";

            write_data_in_file_video_file(finalvideopath);
            if (i != 0) {
                // The flag stays true only while every clip matches the one before it. With a
                // single clip the flag stays false, so the "diffrent" branch is taken.
                if (hieghtList.get(i - 1).equals(hieghtList.get(i)) && widthList.get(i - 1).equals(widthList.get(i))) {

                    // For example, sizes 1280x720, 1280x720 and 640x480 set the flag true at i=1
                    // and false at i=2, so the diffrent branch runs.
                    samehieghtwidth_or_not = i == 1 || samehieghtwidth_or_not;
                } else {

                    samehieghtwidth_or_not = false;
                }

            }

        }
        try {
            retr.release();
        } catch (IOException e) {
        }

        if (samehieghtwidth_or_not) {

            Intent service2 = new Intent(activityContext, MergeVideoService.class);
            service2.putExtra("flag", "txt");
            String outputPath = getVideoMergeOutputPath("mp4");
            service2.putExtra("outpuPath", outputPath);

            // inputTextUri is the path of videos.txt, which holds the file 'path' lines written in
            // the loop above.
            service2.putExtra("inputTextUri", set_flag_in_dir_video());
            service2.putStringArrayListExtra("allPathStringList", allPath);
            activityContext.startService(service2);

            Intent in2 = new Intent(activityContext, progressShowActivity.class);
            in2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in2.putExtra("flag", "Mergevideo");
            activityContext.startActivity(in2);

            SharedPref.setPreferencesPath(activityContext, SharedPref.inputfilepath_string, allPath.get(0));
            SharedPref.setPreferencesPath(activityContext, SharedPref.outputfilepath_string, outputPath);

        } else {

            Intent service2 = new Intent(activityContext, MergeVideoService.class);
            service2.putExtra("flag", "diffrent");
            String extension = "mp4";
            String outputPath = getVideoMergeOutputPath(extension);
            service2.putExtra("outpuPath", outputPath);

            service2.putStringArrayListExtra("allPathStringList", allPath);
            activityContext.startService(service2);

            Intent in2 = new Intent(activityContext, progressShowActivity.class);
            in2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in2.putExtra("flag", "Mergevideo");
            activityContext.startActivity(in2);

            SharedPref.setPreferencesPath(activityContext, SharedPref.inputfilepath_string, allPath.get(0));
            SharedPref.setPreferencesPath(activityContext, SharedPref.outputfilepath_string, outputPath);
            // The diffrent branch does not pass the list file, so the list file is emptied after
            // the service starts. Write errors are ignored.
            try {
                PrintWriter writer2 = new PrintWriter(new File(set_flag_in_dir_video()));
                writer2.print("");
                writer2.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Handles a job result carried in the extra named success. Only the value "success" takes the
     * success path; any other value is treated as failure. Both paths use the output path that the
     * starting helper stored in SharedPref.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String flag = intent.getStringExtra("success");
        if (this.recieverCallOnce == 0) {
            this.recieverCallOnce++;

            if (flag.equals("success")) {
                FFmpegResultFlag = true;
                freeFile();
                try {
                    // Requests a media scan of the stored output path three times, with j from 0
                    // to 2, so the new file appears in media listings. Scan errors are ignored.
                    for (int j = 0; j <= 2; j++) {
                        scanMediaCard(SharedPref.getPreferencesPath(activityContext, SharedPref.outputfilepath_string));
                    }
                    if (Ig_GridViewAdapterVideoNew.progressdialog != null) {
                        Ig_GridViewAdapterVideoNew.progressdialog.dismiss();
                    }

                } catch (Exception e1) {
                }

            } else {
                // On failure, close whichever progress or preview screens are open, then delete
                // the file at the stored output path if it exists.
                Toast.makeText(context, context.getResources().getString(R.string.video_failed_toast), Toast.LENGTH_SHORT).show();
                if (progressShowActivity.context != null)
                    progressShowActivity.context.finish();
                if (ActivityEffect_PreviewProgress.context != null)
                    ActivityEffect_PreviewProgress.context.finish();
                if (ActivityEffect_Preview.context != null)
                    ActivityEffect_Preview.context.finish();

                FFmpegResultFlag = true;
                freeFile();
                try {
                    File vidf = new File(SharedPref.getPreferencesPath(activityContext, SharedPref.outputfilepath_string));
                    if (vidf.exists()) {
                        vidf.delete();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Loaded from FFmpegSettings on each start call, before the success flag is set through it.
     */
    FFmpegSettings settings;

    /**
     * Starts VideoToMp3Service for the range and opens the progress screen. endTime is turned into
     * the range length: start 5000 and end 20000 ms become startTime 00:00:05 and endTime
     * 00:00:15. The output path is stored in SharedPref for onReceive to scan or delete.
     */
    public void videoToMp3(String videoUri, String startTime, String endTime, String outputPath, String audiocodec) {


        long stTime, endT;
        stTime = Long.parseLong(startTime);
        startTime = getTimeForTrackFormat((stTime));
        endT = Long.parseLong(endTime);
        endTime = getTimeForTrackFormat((endT - stTime));

        Intent intent5 = new Intent(activityContext, VideoToMp3Service.class);

        intent5.putExtra("videoUri", videoUri);
        intent5.putExtra("startTime", startTime);
        intent5.putExtra("endTime", endTime);
        intent5.putExtra("outputPath", outputPath);
        intent5.putExtra("audiocodec", audiocodec);

        activityContext.startService(intent5);

        Intent in5 = new Intent(activityContext, progressShowActivity.class);
        in5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in5.putExtra("flag", "videotomp3");
        activityContext.startActivity(in5);

        SharedPref.setPreferencesPath(activityContext, SharedPref.outputfilepath_string, outputPath);
        SharedPref.setPreferencesPath(activityContext, SharedPref.inputfilepath_string, videoUri);
    }

    /**
     * Start TrimVideoService to trim selected video
     *
     * @param videoUri     - input video uri which we want to trim or cut
     * @param startTime    - trimming start time
     * @param endTime      - trimming end time
     * @param outputPath   - path of trimmed video
     * @param nonslectedFg - selected or unselected part for deletion
     */
    public void trimVideo(String videoUri, String startTime, String endTime, String outputPath, String nonslectedFg) {

        // Same conversion as in videoToMp3: the formatted endTime is end minus start. The raw
        // millisecond values are also passed as stNonSelected and etNonSelected, together with
        // selectFlag.
        long stTime, endT;
        stTime = Long.parseLong(startTime);
        startTime = getTimeForTrackFormat((stTime));
        endT = Long.parseLong(endTime);
        endTime = getTimeForTrackFormat((endT - stTime));
        Intent service = new Intent(activityContext, TrimVideoService.class);
        service.putExtra("videoUri", videoUri);
        service.putExtra("startTime", startTime);
        service.putExtra("endTime", endTime);
        service.putExtra("outputPath", outputPath);
        service.putExtra("stNonSelected", stTime);
        service.putExtra("etNonSelected", endT);
        service.putExtra("selectFlag", nonslectedFg);

        activityContext.startService(service);


        Intent in = new Intent(activityContext, progressShowActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("flag", "Fragment_TrimVideo");
        activityContext.startActivity(in);

        SharedPref.setPreferencesPath(activityContext, SharedPref.outputfilepath_string, outputPath);
        SharedPref.setPreferencesPath(activityContext, SharedPref.inputfilepath_string, videoUri);
    }

    /**
     * Starts ApplyGifService for the range with the gif, effect and speed values and the current
     * sticker list, then opens the progress screen with flag filter.
     */
    public void applyFilterVideo(String videoUri, String startTime, String endTime, String outputPath, String gifnm, String efftNm, String spdVal) {

        long stTime, endT;
        stTime = Long.parseLong(startTime);
        startTime = getTimeForTrackFormat((stTime));
        endT = Long.parseLong(endTime);
        endTime = getTimeForTrackFormat((endT - stTime));
        List<String> st = new ArrayList<>();
        List<StickerListsDetails> sList = StickerListsDetails.stickerLists;
        for (int i = 0; i < sList.size(); i++) {
            // Each sticker becomes one string of eight fields joined by ##, in this order: name,
            // width, angle, x, y, start time, end time and canvas height. An empty sticker list
            // sends an empty list.
            String sk = "" + sList.get(i).getStickerName() + "##" + sList.get(i).getStickerWidth() + "##" +
                    sList.get(i).getStickerAngle() + "##" + sList.get(i).getStickerX() + "##" +
                    sList.get(i).getStickerY() + "##" + sList.get(i).getStickerStartTime() + "##" +
                    sList.get(i).getStickerEndTime() + "##" + sList.get(i).getStickerCanvasH();
            st.add(sk);
        }

        Intent serv = new Intent(activityContext, ApplyGifService.class);
        serv.putExtra("videoUri", videoUri);
        serv.putExtra("startTime", startTime);
        serv.putExtra("endTime", endTime);
        // The cast holds because st was created as an ArrayList.
        serv.putStringArrayListExtra("allPathStringList", (ArrayList<String>) st);
        serv.putExtra("outputPath", outputPath);
        serv.putExtra("gifName", gifnm);
        serv.putExtra("effectName", efftNm);
        serv.putExtra("spdVal", spdVal);

        activityContext.startService(serv);

        Intent in3 = new Intent(activityContext, progressShowActivity.class);
        in3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in3.putExtra("flag", "filter");
        activityContext.startActivity(in3);

        SharedPref.setPreferencesPath(activityContext, SharedPref.outputfilepath_string, outputPath);
        SharedPref.setPreferencesPath(activityContext, SharedPref.inputfilepath_string, videoUri);
    }


    /**
     * Same flow as applyFilterVideo, but for text items from TextListsDetails.stickerLists. They
     * use the same eight-field ## format and go to ApplyTextService with no gif, effect or speed
     * extras.
     */
    public void applyTextOnVideo(String videoUri, String startTime, String endTime, String outputPath) {

        long stTime, endT;
        stTime = Long.parseLong(startTime);
        startTime = getTimeForTrackFormat((stTime));
        endT = Long.parseLong(endTime);
        endTime = getTimeForTrackFormat((endT - stTime));
        List<String> st = new ArrayList<>();
        List<TextListsDetails> sList = TextListsDetails.stickerLists;
        for (int i = 0; i < sList.size(); i++) {
            String sk = "" + sList.get(i).getStickerName() + "##" + sList.get(i).getStickerWidth() + "##" +
                    sList.get(i).getStickerAngle() + "##" + sList.get(i).getStickerX() + "##" +
                    sList.get(i).getStickerY() + "##" + sList.get(i).getStickerStartTime() + "##" +
                    sList.get(i).getStickerEndTime() + "##" + sList.get(i).getStickerCanvasH();
            st.add(sk);
        }

        Intent service = new Intent(activityContext, ApplyTextService.class);
        service.putExtra("videoUri", videoUri);
        service.putExtra("startTime", startTime);
        service.putExtra("endTime", endTime);

        service.putStringArrayListExtra("allPathStringList", (ArrayList<String>) st);
        service.putExtra("outputPath", outputPath);

        activityContext.startService(service);

        Intent in = new Intent(activityContext, progressShowActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("flag", "textonvideo");
        activityContext.startActivity(in);

        SharedPref.setPreferencesPath(activityContext, SharedPref.outputfilepath_string, outputPath);
        SharedPref.setPreferencesPath(activityContext, SharedPref.inputfilepath_string, videoUri);
    }

    /**
     * Passes the speed and paths to ChangeSpeedSlowFast unchanged, with no time conversion. The
     * output path goes under the key ouputpath.
     */
    public void videoSpeed(String videoUri, String Vidspeed, String Outputpath) {

        Intent servicintent = new Intent(activityContext, ChangeSpeedSlowFast.class);
        servicintent.putExtra("videoUri", videoUri);
        servicintent.putExtra("speed", Vidspeed);
        servicintent.putExtra("ouputpath", Outputpath);

        activityContext.startService(servicintent);

        Intent in2 = new Intent(activityContext, progressShowActivity.class);
        in2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in2.putExtra("flag", "videospeed");
        activityContext.startActivity(in2);

        SharedPref.setPreferencesPath(activityContext, SharedPref.outputfilepath_string, Outputpath);
        SharedPref.setPreferencesPath(activityContext, SharedPref.inputfilepath_string, videoUri);
    }

    /**
     * previewFlag selects the screen: 0 opens ActivityEffect_PreviewProgress, and 1 opens
     * progressShowActivity and closes an open ActivityEffect_Preview. Any other number starts the
     * service but opens no screen and leaves the SharedPref paths unchanged. A non-numeric
     * previewFlag throws NumberFormatException before the service starts.
     */
    public void applyEffectVideo(String videoUri, String startTime, String endTime, String outputPath, String efftNm, String previewFlag) {

        int previewVal = Integer.parseInt(previewFlag);
        long stTime, endT;
        stTime = Long.parseLong(startTime);
        startTime = getTimeForTrackFormat((stTime));
        endT = Long.parseLong(endTime);
        endTime = getTimeForTrackFormat((endT - stTime));

        Intent serv = new Intent(activityContext, ApplyEffectService.class);
        serv.putExtra("videoUri", videoUri);
        serv.putExtra("startTime", startTime);
        serv.putExtra("endTime", endTime);

        serv.putExtra("outputPath", outputPath);
        serv.putExtra("effectName", efftNm);
        serv.putExtra("previewVal", previewVal);

        activityContext.startService(serv);

        if (previewVal == 0) {
            Intent in3 = new Intent(activityContext, ActivityEffect_PreviewProgress.class);
            in3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in3.putExtra("flag", "effect");
            activityContext.startActivity(in3);

            SharedPref.setPreferencesPath(activityContext, SharedPref.outputfilepath_string, outputPath);
            SharedPref.setPreferencesPath(activityContext, SharedPref.inputfilepath_string, videoUri);
        } else if (previewVal == 1) {
            Intent in3 = new Intent(activityContext, progressShowActivity.class);
            in3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in3.putExtra("flag", "effect");
            activityContext.startActivity(in3);

            SharedPref.setPreferencesPath(activityContext, SharedPref.outputfilepath_string, outputPath);
            SharedPref.setPreferencesPath(activityContext, SharedPref.inputfilepath_string, videoUri);

            if (ActivityEffect_Preview.context != null)
                ActivityEffect_Preview.context.finish();
        }
    }

    /**
     * Creates an empty vidEditors.txt if none exists and leaves an existing file as it is. It can
     * throw IOException, for example when its folder does not exist.
     */
    public void createfile() throws IOException {
        File folder = new File(getVideoTextFilePath1());
        folder.createNewFile();
    }


    /**
     * Picks the folder for vidEditors.txt. Below KitKat with SECONDARY_STORAGE set, it uses
     * MergedVideos on that storage unless the storage has under 150000000 bytes free or the folder
     * cannot be created. Every other case uses VideoEditors on external storage, created if
     * missing. getVideoMergeOutputPath and getAudioOutputPath follow the same selection.
     */
    public static String getVideoTextFilePath1() {
        File mediaStorageDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                String file_path = System.getenv("SECONDARY_STORAGE") + "/MergedVideos";
                mediaStorageDir = new File(file_path);
                File dirf = new File(System.getenv("SECONDARY_STORAGE"));
                if (dirf.getFreeSpace() < 150000000L) {
                    String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors";
                    mediaStorageDir = new File(recommended_file_path);
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                } else if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                    String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors";
                    mediaStorageDir = new File(recommended_file_path);
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                }
            } else {
                String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors";
                mediaStorageDir = new File(recommended_file_path);
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
            }
        } else {
            String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors";
            mediaStorageDir = new File(recommended_file_path);
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }
        // Only the folder varies. The file name is always vidEditors.txt, so repeated calls return
        // the same path.
        String outputVideoFile = mediaStorageDir.getAbsolutePath() + "/vidEditors.txt";
        return outputVideoFile;
    }

    /**
     * Formats milliseconds as hh:mm:ss and drops the millisecond remainder. Minutes and seconds
     * are reduced by subtracting the whole hours or minutes: 3725000 ms gives 1 h, 62-60 = 2 min
     * and 3725-3720 = 5 s, so 01:02:05. Hours do not wrap, so 90000000 ms gives 25:00:00.
     */
    public static String getTimeForTrackFormat(long time2) {
        String st = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(time2),
                TimeUnit.MILLISECONDS.toMinutes(time2) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time2)),
                TimeUnit.MILLISECONDS.toSeconds(time2) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time2))
        );
        return st;
    }

    /**
     * Empties both list files, videos.txt and vidEditors.txt; each PrintWriter creates or
     * truncates its file. Errors such as a missing folder are caught separately per file, so a
     * failure on the first file still lets the second be emptied. Called from onReceive on both
     * success and failure.
     */
    public static void freeFile() {
        try {
            PrintWriter writer2 = new PrintWriter(new File(set_flag_in_dir_video()));
            writer2.print("");
            writer2.close();
        } catch (Exception e) {

        }
        try {

            PrintWriter writer2 = new PrintWriter(new File(getVideoTextFilePath1()));
            writer2.print("");
            writer2.close();
        } catch (Exception e) {

        }
    }

    /**
     * Output path for merged videos under VideoEditors/VideoMerge, with the folder chosen as in
     * getVideoTextFilePath1. The name is VideoEditor followed by the current time in milliseconds
     * and the extension. Each call gives a new name unless two calls fall in the same millisecond.
     */
    public String getVideoMergeOutputPath(String extension) {
        File mediaStorageDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                String file_path = System.getenv("SECONDARY_STORAGE") + "/VideoEditors/VideoMerge";
                mediaStorageDir = new File(file_path);
                File dirf = new File(System.getenv("SECONDARY_STORAGE"));
                if (dirf.getFreeSpace() < 150000000L) {
                    String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoMerge";
                    mediaStorageDir = new File(recommended_file_path);
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                } else if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                    String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoMerge";
                    mediaStorageDir = new File(recommended_file_path);
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                }
            } else {
                String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoMerge";
                mediaStorageDir = new File(recommended_file_path);
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
            }
        } else {
            String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoMerge";
            mediaStorageDir = new File(recommended_file_path);
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }
        String outputVideoFile = mediaStorageDir.getAbsolutePath() + "/VideoEditor" + System.currentTimeMillis() + "." + extension;
        return outputVideoFile;
    }

    /**
     * Replaces the content of videos.txt with st. The stream is opened without append, so the
     * previous content is dropped. Any error, such as a missing VideoEditors folder, is ignored
     * and nothing is written.
     */
    public void write_data_in_file_video_file(String st) {
        FileOutputStream fos = null;
        try {
            File folder = new File(set_flag_in_dir_video());
            fos = new FileOutputStream(folder);
            folder.createNewFile();
            byte[] bytearr = st.getBytes();
            fos.write(bytearr);
            fos.flush();
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fixed path of the merge list file on external storage, without the SDK or free-space checks
     * the other path helpers make. mergeVideo writes it and freeFile empties it.
     */
    public static String set_flag_in_dir_video() {
        String output_segments = Environment.getExternalStorageDirectory() + "/VideoEditors/videos.txt";
        return output_segments;
    }

    /**
     * Asks the media scanner to index one file, using the static activityContext, so a start call
     * must have run first. The completion callback does nothing, and exceptions are ignored.
     */
    private static void scanMediaCard(final String outputVideoFile) {
        try {
            MediaScannerConnection.scanFile(activityContext, new String[]{outputVideoFile}, null, new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Starts TrimSegments for the trimwithblankaudio operation after stopping any running instance
     * of it, passing counter 0. The raw sttime and endt extras come from the time and time1
     * fields. This must run after those fields are set, as the trimwithblankaudio branch does. No
     * progress screen is opened and no SharedPref path is stored here.
     */
    public void startTriming(String mintime, String maxtime, String totaldur, String path, String pos) {
        try {
            activityContext.stopService(new Intent(activityContext, TrimSegments.class));
        } catch (Exception e) {
        }

        Intent in = new Intent(activityContext, TrimSegments.class);
        in.putExtra("mintime", "" + mintime);
        in.putExtra("maxtime", "" + maxtime);
        in.putExtra("sttime", "" + time);
        in.putExtra("endt", "" + time1);
        in.putExtra("counter", "0");
        in.putExtra("videopath", path);
        in.putExtra("totalduration", totaldur);
        in.putExtra("pos", pos);

        activityContext.startService(in);

    }

    /**
     * Start and end of the trimwithblankaudio segment in milliseconds, parsed from processData and
     * read again by startTriming.
     */
    long time, time1;

    /**
     * Method to get audio file output path
     *
     * @return audio file absolute path with the given extension (mp3 when none is given)
     */
    public static String getAudioOutputPath(String extension1) {
        File mediaStorageDir;
        // A null extension falls back to mp3. Codec names passed by the videoTomp3 dialog, such as
        // aac or m4a, become the file extension directly.
        if (extension1 == null) {
            extension1 = "mp3";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                String file_path = System.getenv("SECONDARY_STORAGE") + "/VideoEditors/VideoTomp3";
                mediaStorageDir = new File(file_path);
                File dirf = new File(System.getenv("SECONDARY_STORAGE"));
                if (dirf.getFreeSpace() < 150000000L) {
                    String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoTomp3";
                    mediaStorageDir = new File(recommended_file_path);
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                } else if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                    String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoTomp3";
                    mediaStorageDir = new File(recommended_file_path);
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                }
            } else {
                String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoTomp3";
                mediaStorageDir = new File(recommended_file_path);
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
            }
        } else {
            String recommended_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoTomp3";
            mediaStorageDir = new File(recommended_file_path);
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }
        // Uses the same millisecond-based naming as getVideoMergeOutputPath, under
        // VideoEditors/VideoTomp3. For example, extension m4a gives VideoEditor<millis>.m4a.
        String outputVideoFile = mediaStorageDir.getAbsolutePath() + "/VideoEditor" + System.currentTimeMillis() + "." + extension1;
        return outputVideoFile;
    }
}
