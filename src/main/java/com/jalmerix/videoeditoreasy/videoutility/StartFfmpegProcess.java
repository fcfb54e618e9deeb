/*
 * Prepares a video compress or convert job, hands it to Service3 and then watches from a
 * background thread until the job reports a result. StartFfmpegProcessMethod kills any running
 * service whose process name contains "conandcom" and reads the source's bitrate, extension and
 * width. It then either scales width and bitrate (when FirstActivity.SelectOperation is 3) or
 * copies the convert settings (when it is 4), picks an output path and sends every value as an
 * Intent extra. startProcess polls a progress text file and the success flag kept in
 * FFmpegSettings, where 3 means pending and 1 or 2 ends the wait. The static ofile, substring and
 * flag_complete fields are shared with other screens and are cleared once a job ends.
 */
package com.jalmerix.videoeditoreasy.videoutility;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.activity.FirstActivity;
import com.jalmerix.videoeditoreasy.activity.SharedPref;
import com.jalmerix.videoeditoreasy.videoutility.BroadcastReciever.CompletionReciever;
import com.jalmerix.videoeditoreasy.videoutility.staticthings.StaticMethods;
import com.jalmerix.videoeditoreasy.videoutility.staticthings.staticVariables;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;
import java.util.Scanner;

public class StartFfmpegProcess {
    static StartFfmpegProcess context;
    boolean videoIsPotrait;
    int type;
    int mintime;
    int maxtime;
    long TotalTime;
    Context con;
    String videoPath;        //full absolute path of video 
    /**
     * Set by outputvideopath before Service3 is started, and set to null by
     * resetAllStaticVariables once the polling thread sees a result.
     */
    static public String ofile; //full absolute path of Output Video 
    /**
     * Holds the last out_time_ms value read from the progress file; reset to "00" at the start of
     * each job and to null after it.
     */
    static String substring = "00";
    /**
     * Starts true and is set false by readFile when the last line of the progress file contains
     * progress=end.
     */
    public static boolean flag_complete = true;
    long bitrateCustomCompress;
    long bitofInputVideolong;
    int width;
    String bitofInputVideoString;
    String scale;
    String videoExtension;
    String videoWidth;
    String selectedResolutionWidthInConvert;
    String valueBit;
    String iBit;
    FFmpegSettings settings;
    NotificationManager notificationManager;
    Notification myNotification;
    /**
     * These defaults go to Service3 unchanged for compress jobs; the convert branch overwrites
     * them from ActivityConvert.
     */
    String Format = ".mp4", FPS = "Auto Select", Res = "Auto Select", Bitrate = "Auto Select", Abitrate = "Auto Select", Rate = "Auto Select", Channel = "Auto Select";
    /**
     * This instance field is only forwarded as an extra; the branches in this class test
     * FirstActivity.SelectOperation instead.
     */
    int SelectOperation;
    /**
     * id holds the pid of the last matching service found by killprocess or by the polling loop;
     * counter counts polling passes and is zeroed when a job ends.
     */
    int id = 0, counter = 0;
    /**
     * Filled from CompletionReciever on success and passed to the media scanner.
     */
    String rotVideoPath = "null";

    /**
     * Entry point for one job. type picks the preset: 6, 7 and 8 are fixed compress fractions, 9
     * derives the width from a custom bitrate, and 10 writes to the convert folder. min and max
     * bound the selected range, and their difference becomes TotalTime. Fields must be filled in
     * this order because later helpers read the fields set earlier.
     */
    public void StartFfmpegProcessMethod(final Context con, final int type, String VideoPath, final int min, final int max) {
        // Clears the completion receiver's result flag so that a result left from the previous job
        // is not read as this job's result.
        CompletionReciever.FFmpegResultFlag = false;
        int pid = 0;
        ActivityManager manager =
                (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 1000 running services are scanned; pid keeps the last match and stays 0 when
        // nothing matches.
        final List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(1000);
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).process.contains("conandcom")) {
                Log.e("start running process", runningServices.get(i).process + "====and pid=" + runningServices.get(i).pid);
                pid = runningServices.get(i).pid;
            }
        }

        android.os.Process.killProcess(pid);
        settings = FFmpegSettings.getSettings(con);
        // con must be assigned here because killprocess reads it on the next line.
        this.con = con;
        killprocess();
        if (staticVariables.logAreOpen) Log.e("startffmpegProcess", "onstartcommand");
        substring = "00";
        // 3 marks the job as pending; the polling thread keeps looping until the flag becomes 1 or
        // 2.
        settings.SetSuccessFlagVideo(3);
        this.type = type;
        this.mintime = min;
        this.maxtime = max;
        this.videoPath = VideoPath;
        // The result is parsed with Long.parseLong in the compress branch, so a non-numeric value
        // throws there.
        bitofInputVideoString = StaticMethods.bitRate(videoPath);
        videoExtension = getFileExt(videoPath);
        // videoWidth() reads the videoPath field, so that field must be assigned first.
        videoWidth = videoWidth();
        if (staticVariables.logAreOpen) Log.e("startffmpegProcess", "extension of video is" + videoExtension);

         if (FirstActivity.SelectOperation == 4) {
            Format = ActivityConvert.Format;
            FPS = ActivityConvert.FPS;
            Res = ActivityConvert.Res;
            Bitrate = ActivityConvert.Bitrate;
            Abitrate = ActivityConvert.Abitrate;
            Rate = ActivityConvert.Rate;
            Channel = ActivityConvert.Channel;
            videoIsPotrait = potraitVideo();
            // The width is taken before resolutionConvert adds its prefix. For example, Res
            // "1280:720" gives width "1280" and Res becomes "scale=1280:720". A Res with no colon
            // gives a null width.
            selectedResolutionWidthInConvert = GetWidthFromResolution(Res);
            Res =resolutionConvert(Res);
            if (staticVariables.logAreOpen) Log.e("startffmpegProcess", "selectedResolutionWidthInConvert " + selectedResolutionWidthInConvert);
        }

        // The input bitrate must be parsed before widthSet, because type 9 compares against it.
        // Example: type 7 with width 1920 and bitrate 2000000 gives scale "scale=960:-1" and
        // bitrate "1000000".
        if(FirstActivity.SelectOperation == 3){
            bitrateCustomCompress = ActivityCompress.bitrateCustomCompress;
            bitofInputVideolong = Long.parseLong(bitofInputVideoString);
            width = Integer.parseInt(videoWidth);
            width = widthSet(width);
            videoWidth = String.valueOf(width);
            if (staticVariables.logAreOpen) Log.e("startffmpegProcess", "videoWidth " + videoWidth);
            scale = resolution(videoWidth);
            bitofInputVideolong = bitSet(bitofInputVideolong);
            bitofInputVideoString = Long.toString(bitofInputVideolong);
        }

        // ofile must exist before it is stored in preferences and sent as an extra.
        outputvideopath();
        SharedPref.setPreferencesPath(con, SharedPref.outputfilepath_string, ofile);
        // Every extra is read from the fields at this moment, so all the values derived above must
        // already be set.
        IntentToProcess();
        TotalTime = (maxtime - mintime);
        startProcess();
    }

    /**
     * Starts one thread per call. The thread waits on the shared success flag, which Service3's
     * side is expected to set, and afterwards kills the service process recorded in id.
     */
    public void startProcess() {
        if (staticVariables.logAreOpen)   Log.e("startffmpegProcess", "You are in 'startProcess' method of service 2");
        Thread t = new Thread() {
            public void run() {

                // Polls the progress file once a second and leaves the loop when the success
                // flag reads 1 (done) or 2 (not done). Read errors and interrupts are swallowed,
                // so a missing progress file just means another pass.
                while (true) {
                    try {
                        // readFile updates substring and flag_complete, then empties the file, so
                        // each pass sees only lines written since the last one.
                        readFile(FFmpegBroadCastReciever.getVideoTextFilePath1());
                    } catch (Exception e) {
                    }
                    if (settings.getSuccessFlagVideo() == 1 || settings.getSuccessFlagVideo() == 2) {
                        break;
                    }
                    try {
                        counter++;
                        // From the second pass on, the services are rescanned so that id holds the
                        // current pid of the "conandcom" process when the job ends.
                        if (counter > 1) {
                            ActivityManager manager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(1000);
                            for (int i = 0; i < runningServices.size(); i++) {
                                if (runningServices.get(i).process.contains("conandcom")) {
                                    id = runningServices.get(i).pid;
                                }
                            }
                        }

                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
                // Flag 2 resets the progress value only for the screen that matches the active
                // operation.
                if (settings.getSuccessFlagVideo() == 2) {
                    if (FirstActivity.SelectOperation == 3) {
                        ActivityCompress.mProgressStatus = 0;
                    }
                    if (FirstActivity.SelectOperation == 4) {
                        ActivityConvert.mProgressStatus = 0;
                    }
                    counter = 0;
                    if (staticVariables.logAreOpen)   Log.e("startffmpegProcess", "operation is not done completely");
                    android.os.Process.killProcess(id);
                    // The flag goes back to 3 so that the next job starts from pending.
                    settings.SetSuccessFlagVideo(3);
                    resetAllStaticVariables();
                } else if (settings.getSuccessFlagVideo() == 1) {
                    // Flag 1 zeroes the progress of both screens whatever the operation was.
                    ActivityCompress.mProgressStatus = 0;
                    ActivityConvert.mProgressStatus = 0;
                    counter = 0;
                    android.os.Process.killProcess(id);
                    if (staticVariables.logAreOpen)   Log.e("startffmpegProcess", "Process is killed");
                    settings.SetSuccessFlagVideo(3);
                    // The finished file's path comes from CompletionReciever; scanning it
                    // registers the new file with the media store.
                    rotVideoPath = CompletionReciever.rotVideoPath;
                    scanMediaCard(rotVideoPath);
                    resetAllStaticVariables();
                }
            }
        };
        t.start();
    }

    /**
     * Clears per-job values after the thread finishes. ofile and substring are static, so clearing
     * them affects every reader of those fields.
     */
    void resetAllStaticVariables() {
        ofile = null;
        substring = null;
        TotalTime = 0;
        type = 0;
        valueBit = null;
        iBit = null;
        scale = null;
        bitrateCustomCompress = 0;
        bitofInputVideolong = 0;
    }

    /**
     * Returns the width metadata as a string, which is null when the key is absent; the compress
     * branch passes it to Integer.parseInt.
     */
    public String videoWidth() {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(videoPath);
        String width = metaRetriever.extractMetadata(metaRetriever.METADATA_KEY_VIDEO_WIDTH);
        if (staticVariables.logAreOpen) Log.e("startffmpegProcess", "value of width" + width);
        try {
            metaRetriever.release();
        } catch (Exception e) {
        }
        return width;
    }

    /**
     * On API 17 and up, a rotation tag of 90 or 270 means portrait, and a missing tag leaves the
     * result false. On older APIs it compares width and height instead, so 1080x1920 counts as
     * portrait.
     */
    boolean potraitVideo() {
        boolean Potrait = false;
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(videoPath);
        String VideoWidth = metaRetriever.extractMetadata(metaRetriever.METADATA_KEY_VIDEO_WIDTH);
        String VideoHeight = metaRetriever.extractMetadata(metaRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String rotation = metaRetriever.extractMetadata(metaRetriever.METADATA_KEY_VIDEO_ROTATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (rotation!= null) {
                if (rotation.equals("90") || rotation.equals("270")) {
                    Potrait = true;
                } else {
                    Potrait = false;
                }
            }
        } else {
            if (Integer.parseInt(VideoWidth) < Integer.parseInt(VideoHeight)) {
                Potrait = true;
            } else {
                Potrait = false;
            }
        }
        try {
            metaRetriever.release();
        } catch (Exception e) {
        }
        return Potrait;
    }


    /**
     * Applies the same rotation test with no width and height fallback, so it returns false on
     * APIs below 17.
     */
    boolean potraitVideoButOriginallyLandscape() {
        boolean potraitshowing = false;
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(videoPath);
        String rotation = metaRetriever.extractMetadata(metaRetriever.METADATA_KEY_VIDEO_ROTATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (rotation != null) {
                if (rotation.equals("90") || rotation.equals("270")) {
                    potraitshowing = true;
                } else {
                    potraitshowing = false;
                }
            }
        }

        return potraitshowing;
    }


    /**
     * Reads the keys that IntentToProcess writes; any missing string extra becomes null and any
     * missing number becomes 0.
     */
    void getIntentExtras(Intent intent) {

        type = intent.getIntExtra("button", 0);
        mintime = intent.getIntExtra("min", 0);
        maxtime = intent.getIntExtra("max", 0);
        videoPath = intent.getStringExtra("imagePath");
        bitrateCustomCompress = intent.getLongExtra("bitrateCustomCompress", 0);
        Format = intent.getStringExtra("Format..");
        FPS = intent.getStringExtra("FPS..");
        Res = intent.getStringExtra("Res..");
        Bitrate = intent.getStringExtra("Bitrate..");
        Abitrate = intent.getStringExtra("Abitrate..");
        Rate = intent.getStringExtra("Rate..");
        Channel = intent.getStringExtra("Channel..");
    }

    /**
     * The extra keys here must match the ones Service3 reads. After the service starts, the input
     * path and max minus min are saved to SharedPref as well.
     */
    void IntentToProcess() {
        Intent inten = new Intent(con, Service3.class);
        inten.putExtra("button", type);
        inten.putExtra("min", mintime);
        inten.putExtra("max", maxtime);
        inten.putExtra("outputvideopath", ofile);
        inten.putExtra("imagePath", videoPath);
        inten.putExtra("bitRate", bitofInputVideoString);
        inten.putExtra("scale", scale);
        inten.putExtra("bitrateCustomCompress", bitrateCustomCompress);
        inten.putExtra("Extension", videoExtension);
        inten.putExtra("Width", videoWidth);
        inten.putExtra("WidthInConvert", selectedResolutionWidthInConvert);
        inten.putExtra("videoIsPotrait", videoIsPotrait);
        inten.putExtra("Format..", Format);
        inten.putExtra("FPS..", FPS);
        inten.putExtra("Res..", Res);
        inten.putExtra("Bitrate..", Bitrate);
        inten.putExtra("Abitrate..", Abitrate);
        inten.putExtra("Rate..", Rate);
        inten.putExtra("Channel..", Channel);
        inten.putExtra("SelectOperation..", SelectOperation);
        con.startService(inten);

        SharedPref.setPreferencesPath(con, SharedPref.inputfilepath_string, videoPath);
        SharedPref.setPreferences(con, SharedPref.TotalTime_string, (long) (maxtime - mintime));


    }

    /**
     * Types 6 to 9 write under CompressVideo with a .mp4 name, and type 10 writes under
     * ConvertVideo with the chosen Format. Any other type leaves ofile unchanged.
     */
    void outputvideopath() {
        if (type == 6 || type == 7 || type == 8||type==9) {
            File dir = null;
            // Before KitKat, SECONDARY_STORAGE is used only when it is set, has at least 150000000
            // bytes free and its folder exists or can be created. Otherwise primary external
            // storage is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (System.getenv("SECONDARY_STORAGE") != null) {
                    String file_path = System.getenv("SECONDARY_STORAGE") + "/VideoEditors/CompressVideo";
                    dir = new File(file_path);
                    File secondaryStorage = new File(System.getenv("SECONDARY_STORAGE"));
                    long secondraySpace = secondaryStorage.getFreeSpace();
                    if (secondraySpace < 150 * 1000000) {
                        file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/CompressVideo";
                        dir = new File(file_path);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    } else {
                        if (!dir.exists()) {
                            if (!dir.mkdirs()) {
                                file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/CompressVideo";
                                dir = new File(file_path);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                            }
                        }
                    }
                } else {
                    String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/CompressVideo";
                    dir = new File(file_path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
            } else {
                String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/CompressVideo";
                dir = new File(file_path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }

            // The name is "VideoEditor" followed by the current time in milliseconds, so two calls
            // within the same millisecond would produce the same path.
            String outputVideoFile = dir.getAbsolutePath() + "/VideoEditor" + System.currentTimeMillis() + ".mp4";
            ofile = outputVideoFile;
        } else if (type == 10) {
            File dir = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (System.getenv("SECONDARY_STORAGE") != null) {
                    String file_path = System.getenv("SECONDARY_STORAGE") + "/VideoEditors/ConvertVideo";
                    dir = new File(file_path);
                    File secondaryStorage = new File(System.getenv("SECONDARY_STORAGE"));
                    long secondraySpace = secondaryStorage.getFreeSpace();
                    if (secondraySpace < 150 * 1000000) {
                        file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/ConvertVideo";
                        dir = new File(file_path);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    } else {
                        if (!dir.exists()) {
                            if (!dir.mkdirs()) {
                                file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/ConvertVideo";
                                dir = new File(file_path);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                            }
                        }
                    }
                } else {
                    String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/ConvertVideo";
                    dir = new File(file_path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
            } else {
                String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/ConvertVideo";
                dir = new File(file_path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }

            // Format carries its own leading dot, for example the default ".mp4".
            String outputVideoFile = dir.getAbsolutePath() + "/VideoEditor" + System.currentTimeMillis() + Format;
            ofile = outputVideoFile;
        }
    }


    /**
     * Kills every matching service, not just one, and leaves id holding the last pid found. The
     * one-second sleep gives the processes time to exit. Exceptions, including a null con, are
     * swallowed.
     */
    public void killprocess() {
        try {
            ActivityManager manager =
                    (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(1000);
            for (int i = 0; i < runningServices.size(); i++) {
                if (runningServices.get(i).process.contains("conandcom")) {
                    id = runningServices.get(i).pid;
                    android.os.Process.killProcess(id);

                }
            }
            Thread.sleep(1000);
        } catch (Exception e) {
        }
    }

    /**
     * Scales the bitrate by type: 6 gives 75%, 7 gives 50% and 8 gives 25%, and any other type
     * keeps it unchanged. For example, 4000000 with type 6 gives 3000000. The cast to long drops
     * the fraction.
     */
    public long bitSet(long bit) {
        if (staticVariables.logAreOpen) Log.e("bitSet", "value of bit in bitSet is " + bit);
        double b = 0;
        if (type == 6) {
            b = (bit) * 0.75f;
        } else if (type == 7) {
            b = (bit) * 0.5f;
        } else if (type == 8) {
            b = (bit) * 0.25f;
        } else {
            b = bit;
        }
        if (staticVariables.logAreOpen) Log.e("bitSet", "value of bitFinal" + b);

        long w1 = (long) b;
        return w1;


    }

    public int widthSet(int width) {
        double w = 0;
        // For type 9, the ratio of custom to input bitrate picks the branch. A ratio from 25% to
        // 50% gives 75% width, from 12.5% to 25% gives half, and at or below 12.5% gives a
        // quarter. Exactly 25% matches this first branch. For example, input 4000000 and custom
        // 800000 (20%) turn width 1920 into 960.
        if (type == 6 || (type == 9 &&(bitrateCustomCompress <= bitofInputVideolong * .5f)&& (bitrateCustomCompress >= bitofInputVideolong * .25f))) {
            w = (width) * 0.75f;
        } else if (type == 7 || (type == 9 &&(bitrateCustomCompress <= bitofInputVideolong * .25f)&& (bitrateCustomCompress >= bitofInputVideolong * .125f))) {
            w = (width) * 0.5f;
        } else if (type == 8 || (type == 9 &&(bitrateCustomCompress <= bitofInputVideolong * .125f))) {
            w = (width) * 0.25f;
        }
        // When no branch matches, for example type 9 with a custom bitrate above half the input or
        // type 10, w stays 0 and the method returns 0.
        int w1 = (int) w;
        return w1;
    }

    /**
     * Builds an ffmpeg scale filter in which -1 makes ffmpeg keep the aspect ratio, for example
     * "scale=960:-1".
     */
    public String resolution(String videoWidth) {
        String s1 = "scale=";
        String s2 = ":-1";
        String fs = s1 + videoWidth + s2;
        return fs;
    }

    /**
     * Adds only the prefix, so the argument must already have the form width:height.
     */
    public String resolutionConvert(String videoWidthandHight) {
        String s1 = "scale=";
        String fs = s1 + videoWidthandHight;
        return fs;
    }

    String GetWidthFromResolution(String Res){
        String width = null;
        if (Res.contains(":")) {
            // lastIndexOf is used, so "a:b:c" yields "a:b".
            width = Res.substring(0, Res.lastIndexOf(":"));
        }
        return width;
    }

    /**
     * Returns the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name
     * comes back.
     */
    public String getFileExt(String fileName) {
        return fileName.substring((fileName.lastIndexOf(".") + 1), fileName.length());
    }

    /**
     * The context comes from the screen matching the active operation, with FirstActivity.context
     * as the fallback; any failure from the scan call is swallowed.
     */
    private void scanMediaCard(String outputVideoFile) {
        Context Mycontext = null;
        Mycontext = FirstActivity.context;
        if (FirstActivity.SelectOperation == 3) {
            Mycontext = ActivityCompress.context;
        } else if (FirstActivity.SelectOperation == 4) {
            Mycontext = ActivityConvert.context;
        }
        try {
            MediaScannerConnection.scanFile(Mycontext, new String[]{outputVideoFile}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    if (staticVariables.logAreOpen)     Log.e("startffmpegProcess", "Scan Completed" + path);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the last out_time_ms line, split on "=", so "out_time_ms=5000000" yields "5000000". If
     * no such line exists, arr stays {""} and arr[1] throws. The catch then leaves substring and
     * flag_complete unchanged and the file is not emptied.
     */
    public void readFile(String fileName) {
        try {
            String str, arr[] = {""};
            File file = new File(fileName); //creates a new file instance
            Scanner scanner = new Scanner(file);
            str = "";
            while (scanner.hasNextLine()) {
                str = scanner.nextLine();
                if (str.contains("out_time_ms")) {

                    arr = (str.split("="));
                }
            }
            scanner.close();
            substring = arr[1];
            // The return value is discarded; Progressing only returns the static substring.
            Progressing(substring);
            // str now holds the last line of the file, so only a final progress=end line is
            // detected.
            if (str.contains("progress=end")) {
                flag_complete = false;
            }
            freefile();
        } catch (Exception e) {
        }
    }

    /**
     * Ignores its argument and returns the static substring, which gives other classes the latest
     * out_time_ms value.
     */
    public static String Progressing(String val) {
        return substring;
    }


    public void freefile() {
        try {
            // Opening a PrintWriter on the file truncates it to empty; writing "" adds nothing
            // more.
            PrintWriter ptr = new PrintWriter(new File(FFmpegBroadCastReciever.getVideoTextFilePath1()));
            ptr.write("");
            ptr.close();
        } catch (Exception e) {
        }
    }

    /**
     * Chooses storage the same way as outputvideopath, creates the folder if needed and returns
     * the path of rotate.txt inside it. The polling thread reads
     * FFmpegBroadCastReciever.getVideoTextFilePath1(), not this path.
     */
    public static String getVideoTextFilePath() {
        File BaseFile = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                String file_path = System.getenv("SECONDARY_STORAGE") + "/Video Changer/Rotated Videos";
                BaseFile = new File(file_path);
                File secondaryStorage = new File(System.getenv("SECONDARY_STORAGE"));
                long secondraySpace = secondaryStorage.getFreeSpace();
                if (secondraySpace < 150 * 1000000) {
                    file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Video Changer/Rotated Videos";
                    BaseFile = new File(file_path);
                    if (!BaseFile.exists()) {
                        BaseFile.mkdirs();
                    }
                } else {
                    if (!BaseFile.exists()) {
                        if (!BaseFile.mkdirs()) {
                            file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Video Changer/Rotated Videos";
                            BaseFile = new File(file_path);
                            if (!BaseFile.exists()) {
                                BaseFile.mkdirs();
                            }
                        }
                    }
                }
            } else {
                String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Video Changer/Rotated Videos";
                BaseFile = new File(file_path);
                if (!BaseFile.exists()) {
                    BaseFile.mkdirs();
                }
            }
        } else {
            String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Video Changer/Rotated Videos";
            BaseFile = new File(file_path);
            if (!BaseFile.exists()) {
                BaseFile.mkdirs();
            }
        }

        String outputVideoFile = BaseFile.getAbsolutePath() + "/rotate.txt";
        return outputVideoFile;
    }


}
