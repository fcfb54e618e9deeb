/*
 * Runs one video conversion or compression job as a foreground Android service. onStartCommand
 * copies the job settings from the start intent into fields, many of them static. codecsetting,
 * Conditions and AlltheCases then adjust the codecs, bitrates, sample rate and channel count, in
 * that order. code starts progressService and a worker thread. The thread picks one ffmpeg
 * argument list from the job type and from which options are not "Auto Select", runs it through
 * Videokit, broadcasts a completion intent with both paths and a result counter, and then calls
 * stopservice, which ends the whole process with System.exit.
 */
package com.jalmerix.videoeditoreasy.videoutility;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.Videokit;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.videoutility.staticthings.staticVariables;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each start request runs one job, and its settings live in fields. The static ones (type, paths,
 * codecs, widths, bitrate strings) belong to the class, so every Service3 object in the process
 * sees the same values, including the bare object that stopservice creates. onBind returns null,
 * so the service can only be started, never bound.
 */
public class Service3 extends Service {

    Notification myNotification;
    NotificationManager notificationManager;
    /**
     * Output path from the "outputvideopath" extra. Because it is static, the worker thread reads
     * it through the class name. The thread copies it to rotVideoPath before ffmpeg runs and
     * passes it as the last ffmpeg argument.
     */
    static String outputvideopath;


    /**
     * Builds an ongoing notification that opens progressShowActivity when tapped, then passes it
     * to startForeground, which puts the service in the foreground state for the long conversion.
     * onCreate calls this once per service instance, so the notification is posted before the
     * first onStartCommand.
     */
    public void notification() {
        Intent intent = new Intent(this, progressShowActivity.class);
        // The activity is launched through a PendingIntent owned by a service, not by an activity,
        // so it needs FLAG_ACTIVITY_NEW_TASK to be started in a task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with no flags: if an equal PendingIntent already exists, that existing
        // one is returned unchanged.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        myNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Videos Editor Notification") // Build the notification
                .setContentText("Video generation in Progress...")
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();

        // startForeground rejects an id of 0. The notification stays posted under this id while
        // the service is in the foreground.
        startForeground(2291, myNotification);
    }

    /**
     * The system calls this once when it creates the service, always before onStartCommand, so the
     * foreground notification is posted before any job work starts.
     */
    @Override
    public void onCreate() {
        notification();
    }


    /**
     * Formats a millisecond count as HH:MM:SS for ffmpeg's -ss and -t options. The hours are the
     * whole hours, and the minutes and seconds each subtract what the larger unit already counted.
     * Example: 3723000 ms gives 1 hour, 62 - 60 = 2 minutes and 3723 - 3720 = 3 seconds, so
     * "01:02:03". Leftover milliseconds are dropped, so 1999 ms gives "00:00:01". Hours are not
     * wrapped at 24, so 90000000 ms gives "25:00:00".
     */
    public static String getTime(int millis) {

        String st = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

        return st;

    }


    /**
     * Copies the job settings from the start intent into fields. A missing int or long extra
     * becomes 0 and a missing boolean becomes false. getStringExtra returns null for a missing
     * key, and that null replaces the ".mp4" and "Auto Select" starting values of Format, FPS,
     * Res, Bitrate, Abitrate, Rate and Channel. onStartCommand must call this first, because every
     * later step reads these fields.
     */
    void getExtraFromIntent(Intent intent) {

        // Job type. Values 6 to 9 choose the compress lists and 10 chooses format conversion. Any
        // other value, including the default 0, makes the worker thread run no command, send no
        // broadcast and not stop the process.
        type = intent.getIntExtra("button", 0);
        // Trim start and end in milliseconds. The thread turns mintime into -ss and maxtime -
        // mintime into -t, so min 5000 and max 20000 give "00:00:05" and "00:00:15". When both
        // extras are missing they are 0, and -t becomes "00:00:00".
        mintime = intent.getIntExtra("min", 0);
        maxtime = intent.getIntExtra("max", 0);

        // The input path arrives under the "imagePath" key. It is static, goes to ffmpeg after -i,
        // and is sent back in the completion broadcast.
        videoPath = intent.getStringExtra("imagePath"); //input Path

        outputvideopath = intent.getStringExtra("outputvideopath"); //Output Path

        videoExtension = intent.getStringExtra("Extension");

        // Pixel width as text. Conditions parses it with Integer.parseInt, so it must be present
        // and numeric. The thread compares the parsed value with 200 to choose between the two
        // sets of compress lists.
        width = intent.getStringExtra("Width"); //width of Video

        // Optional target width as text. When it is null, Conditions skips the rule that lowers
        // Abitrate to "32k".
        widthInConvert = intent.getStringExtra("WidthInConvert");

        // Read only by type 10. When it is true and Format holds none of .mp4, .mov, .3gp or .m4v,
        // every list there adds transpose=1 to the video filter.
        videoIsPotrait = intent.getBooleanExtra("videoIsPotrait", false);


        // These keys end in two dots and must match the sender's keys exactly. A missing key
        // leaves its field null, not "Auto Select", and the later contains and equals calls on
        // these fields need non-null values.
        Format = intent.getStringExtra("Format..");
        FPS = intent.getStringExtra("FPS..");
        Res = intent.getStringExtra("Res..");
        Bitrate = intent.getStringExtra("Bitrate..");
        Abitrate = intent.getStringExtra("Abitrate..");
        Rate = intent.getStringExtra("Rate..");
        Channel = intent.getStringExtra("Channel..");
        // Input bitrate as decimal text under the "bitRate" key. Conditions parses it as a long
        // and may halve it. Types 6 to 8 pass the result as -b:v, -minrate and -maxrate.
        bitofInputVideoString = intent.getStringExtra("bitRate");
        // Filter text passed after -vf in every compress list, types 6 to 9. Type 10 takes its
        // filter from Res and never reads this field.
        scale = intent.getStringExtra("scale"); //scale of Video

        // A missing extra gives 0, so the custom bitrate text becomes "0". After Conditions, type
        // 9 passes this text as its -b:v, -minrate and -maxrate.
        bitrateCustomCompress = intent.getLongExtra("bitrateCustomCompress", 0);
        SelectOperation = intent.getIntExtra("SelectOperation..", 0);
        // Converted to decimal text here so that Conditions can parse it back, halve it if it is
        // large and store the text again.
        bitrateCustomCompressString = String.valueOf(bitrateCustomCompress);


    }

    /**
     * These starting values hold only until getExtraFromIntent overwrites each one with the intent
     * value or null. "Auto Select" is the marker: type 10 tests each option with contains("Auto
     * Select") and leaves that ffmpeg option out when the test matches.
     */
    String Format = ".mp4", FPS = "Auto Select", Res = "Auto Select", Bitrate = "Auto Select", Abitrate = "Auto Select", Rate = "Auto Select", Channel = "Auto Select";


    /**
     * Default codec names. codecsetting overwrites both of them whenever Format is non-null. They
     * are static, so if a later job in the same process has a null Format, the codecs set for the
     * earlier job stay in place.
     */
    static String Videocodec = "mpeg4";
    static String Audiocodec = "aac";
    /**
     * type and the other static job fields are written by onStartCommand on the main thread and
     * read by the worker thread that code starts.
     */
    static int type;
    /**
     * Parsed from width in Conditions. The worker thread uses it to send videos 200 pixels wide or
     * less to the compress lists that fix the audio bitrate at 32k.
     */
    static int widthOfVideo;
    static int widthOfVideoInConvert;
    static String width;
    static String videoWidth;
    static String widthInConvert;
    /**
     * Holds the input bitrate text. Conditions replaces it with the halved value when the rate is
     * above 10,000,000.
     */
    static String bitofInputVideoString;
    long bit;
    int SelectOperation;
    static boolean videoIsPotrait = false;
    /**
     * End and start of the trim range in milliseconds. These are instance fields, read by the
     * worker thread through the enclosing object.
     */
    int maxtime;
    int mintime;
    static String scale;
    long bitrateCustomCompress;
    /**
     * Custom bitrate text after the halving in Conditions. Type 9 reads it as outputBit.
     */
    static String bitrateCustomCompressString;


    /**
     * Runs on the main thread for each start request, and the order of the steps matters. The
     * extras must be read first. codecsetting picks the codecs from Format. Conditions may set
     * Abitrate to "32k" and Channel to "2", and AlltheCases then reads both. AlltheCases runs only
     * when a sample rate was chosen, because it parses Rate as an int. code then starts the work
     * on a new thread, so this method returns without waiting for ffmpeg.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (staticVariables.logAreOpen) {
            Log.e("Service3", "Service3 you are in onStartCommand of process");
        }


        // Must come first, because every following step reads the fields this call fills.
        getExtraFromIntent(intent);

        // The codecs are chosen from Format before Conditions and AlltheCases run. Neither of
        // those steps touches the codec fields.
        codecsetting(Format);
        // Runs before AlltheCases because it may change Abitrate and Channel, and AlltheCases
        // branches on both of them.
        Conditions();
        // AlltheCases parses Rate as an int, so it runs only when a numeric rate such as "22050"
        // was chosen. A null Rate or "Auto Select" skips it, and Rate then stays as given.
        if (Rate != null && !Rate.contains("Auto Select")) {
            AlltheCases();

        }

        // Starts the progress service and the worker thread, then returns at once.
        code(Service3.this);

        // START_NOT_STICKY: if the process is killed after this returns, the system does not
        // recreate the service just to rerun it without a new start request.
        return START_NOT_STICKY;
    }

    // Adjusts the audio sample rate and channel count so they fit the chosen audio bitrate and format
    private void AlltheCases() {
        // Rate must hold digits here. onStartCommand calls this method only when Rate is not null
        // and not "Auto Select", and parseInt throws NumberFormatException for anything else.
        // Format, Abitrate and Channel must be non-null for the calls below.
        int RateinInt = Integer.parseInt(Rate);

        // First group: common container extensions, matched by substring. Each Abitrate arm below
        // sets a floor on the sample rate, and some arms also force two channels. Formats outside
        // both groups, and Abitrate values that have no arm such as "32k" or "Auto Select", pass
        // through with Rate unchanged.
        if (Format.contains(".mp4") || Format.contains(".mov") || Format.contains(".3gp") || Format.contains(".m4v") || Format.contains(".avi") ||
                Format.contains(".mkv") || Format.contains(".mts") || Format.contains(".wmv") || Format.contains(".m2ts") || Format.contains(".ts") || Format.contains(".asf")) {

            // 512k and 448k need at least 44100 Hz. Rate "22050" becomes 44100, while "48000"
            // stays 48000.
            if (Abitrate.equals("512k")) {
                if (RateinInt < 44100) {
                    RateinInt = 44100;

                }
            } else if (Abitrate.equals("448k")) {
                if (RateinInt < 44100) {
                    RateinInt = 44100;

                }
            } else if (Abitrate.equals("384k")) {
                // 384k and 320k raise the rate to at least 32000. For example, 22050 becomes 32000
                // and 44100 is kept.
                if (RateinInt < 32000) {

                    RateinInt = 32000;
                }

            } else if (Abitrate.equals("320k")) {
                if (RateinInt < 32000) {

                    RateinInt = 32000;
                }

            } else if (Abitrate.equals("256k")) {
                // 256k below 44100 Hz. A rate under 22050 is raised to 22050 and the channel count
                // is set to two. A rate from 22050 up to 44099 is kept, but mono becomes stereo.
                // Examples: Rate 16000 with Channel "1" gives 22050 and "2"; Rate 32000 with "1"
                // gives 32000 and "2"; Rate 48000 changes nothing.
                if ((RateinInt < 44100)) {

                    if (RateinInt < 22050) {
                        RateinInt = 22050;
                        // Sets "2" whatever Channel held before, even "Auto Select", so the thread
                        // then takes a branch that passes -ac 2.
                        Channel = "2";


                    } else {

                        // Only an explicit mono choice is changed; "Auto Select" and "2" are left
                        // as they are.
                        if (Channel.equals("1")) {
                            Channel = "2";
                        }
                    }
                }
            } else if (Abitrate.equals("192k")) {
                // 192k uses the thresholds 32000 and 16000. Rate 11025 becomes 16000 with Channel
                // "2". Rate 22050 keeps its value, but mono becomes stereo. Rates of 32000 and
                // above are untouched.
                if ((RateinInt < 32000)) {

                    if (RateinInt < 16000) {
                        RateinInt = 16000;
                        Channel = "2";


                    } else {

                        if (Channel.equals("1")) {
                            Channel = "2";
                        }

                    }
                }

            } else if (Abitrate.equals("128k")) {
                // 128k uses the thresholds 22050 and 11025. Rate 8000 becomes 11025 with Channel
                // "2". Rate 16000 is kept, but mono becomes stereo.
                if ((RateinInt < 22050)) {

                    if (RateinInt < 11025) {
                        RateinInt = 11025;
                        Channel = "2";


                    } else {

                        if (Channel.equals("1")) {
                            Channel = "2";

                        }


                    }
                }

            } else if (Abitrate.equals("96k")) {
                // 96k never changes the rate. Below 16000 Hz it only forces two channels, so Rate
                // 11025 stays 11025 and Channel becomes "2".
                if ((RateinInt < 16000)) {

                    Channel = "2";

                }
            } else if (Abitrate.equals("64k")) {
                // 64k forces two channels only when the rate is under 11025, for example 8000. The
                // rate itself is kept.
                if ((RateinInt < 11025)) {

                    Channel = "2";

                }
            }
        } else if (Format.contains(".mpg") || Format.contains(".vob")) {

            // Second group: .mpg and .vob, which codecsetting gives mp2 audio. 512k and 448k are
            // first lowered to 384k, so the chain below treats them as "384k". This rewrites
            // Abitrate itself, and that is the value the thread later passes as -b:a. Example:
            // 448k at 22050 Hz ends as 384k at 32000 Hz.
            if ((Abitrate.equals("512k") || Abitrate.equals("448k"))) {
                Abitrate = "384k";

            }
            if (Abitrate.equals("512k")) {
                if (RateinInt != 32000) {
                    RateinInt = 32000;

                }
            } else if (Abitrate.equals("448k")) {
                if (RateinInt < 44100) {
                    RateinInt = 44100;


                }
            } else if (Abitrate.equals("384k")) {
                // 384k raises the rate to at least 32000, so 22050 becomes 32000.
                if (RateinInt < 32000) {
                    RateinInt = 32000;
                }
            } else if (Abitrate.equals("320k")) {
                // 320k, 256k and 192k share the same 32000 floor; for example, 16000 becomes 32000
                // under any of them.
                if (RateinInt < 32000) {
                    RateinInt = 32000;


                }
            } else if (Abitrate.equals("256k")) {
                if ((RateinInt < 32000)) {

                    if (RateinInt < 32000) {
                        RateinInt = 32000;


                    }
                }
            } else if (Abitrate.equals("192k")) {
                if ((RateinInt < 32000)) {

                    if (RateinInt < 32000) {
                        RateinInt = 32000;


                    }
                }

            } else if (Abitrate.equals("128k")) {
                // The 128k floor is 22050, so 16000 becomes 22050. No arm in this group changes
                // Channel.
                if ((RateinInt < 22050)) {

                    if (RateinInt < 22050) {
                        RateinInt = 22050;


                    }
                }

            } else if (Abitrate.equals("96k")) {
                // 96k, 64k and 32k share a 16000 floor. Conditions sets "32k" when the resize
                // width is 170 or less, so a .mpg job with width 160 and Rate 8000 ends with
                // 16000.
                if ((RateinInt < 16000)) {

                    if (RateinInt < 16000) {
                        RateinInt = 16000;


                    }
                }
            } else if (Abitrate.equals("64k")) {
                if ((RateinInt < 16000)) {

                    if (RateinInt < 16000) {
                        RateinInt = 16000;


                    }
                }
            } else if (Abitrate.equals("32k")) {
                if ((RateinInt < 16000)) {

                    if (RateinInt < 16000) {
                        RateinInt = 16000;


                    }
                }
            } else if (Abitrate.equals("24k")) {
                // 24k maps only an exact 48000 to 44100; every other rate, higher or lower, is
                // kept.
                if (RateinInt == 48000) {
                    RateinInt = 44100;

                }
            }
        }

        // Writes the adjusted rate back as decimal text, for example 22050 becomes "22050". The
        // thread passes this text after -ar.
        Rate = RateinInt + "";

    }

    /**
     * Normalizes the two bitrate strings, then applies two width and audio rules. Both bitrates
     * are parsed as longs, halved once if above 10,000,000, and stored back as text. A resize
     * width of 170 or less forces a 32k audio bitrate, and audio bitrates of 320k or more force
     * two channels. width must be numeric, because it is parsed here for the thread's 200 pixel
     * test.
     */
    private void Conditions() {
        // Throws NumberFormatException when the "bitRate" extra is missing or not a whole number.
        // In that case onStartCommand stops before the job starts.
        long iBit = Long.parseLong(bitofInputVideoString);
        // Rates above 10,000,000 are halved once. 12,000,000 gives 6,000,000, and 30,000,000 gives
        // 15,000,000, which stays above the threshold. Exactly 10,000,000 is kept.
        if (iBit > 10000000) {
            iBit = iBit / 2;
        }
        bitofInputVideoString = String.valueOf(iBit);

        // The custom value always parses, because getExtraFromIntent built it from a long. It gets
        // the same single halving.
        long bitrateCustomTemp = Long.parseLong(bitrateCustomCompressString);
        if (bitrateCustomTemp > 10000000) {
            bitrateCustomTemp = bitrateCustomTemp / 2;
        }

        bitrateCustomCompressString = String.valueOf(bitrateCustomTemp);

        if (staticVariables.logAreOpen) {
            Log.e("Service3", "value of iBit is  " + bitofInputVideoString);
            Log.e("Service3", "value of bitrateCustomCompressString" + bitrateCustomCompressString);
            Log.e("Service3", "value of Format is " + Format);
        }

        // width must hold digits or parseInt throws. The result is the value the thread compares
        // with 200.
        widthOfVideo = Integer.parseInt(width);
        if (widthInConvert != null) { //condition for video resize

            widthOfVideoInConvert = Integer.parseInt(widthInConvert);


            // Very small resize targets get a 32k audio bitrate whatever was chosen, even "Auto
            // Select". A width of 170 gives "32k"; 171 keeps the user's choice.
            if (widthOfVideoInConvert <= 170) {
                Abitrate = "32k";

            }


        }

        // A null Abitrate, from a missing extra, skips this rule. 320k and above force stereo,
        // overriding "1" or "Auto Select". This test runs after the width rule, so a job that rule
        // lowered to "32k" is not forced to two channels here.
        if (Abitrate != null) {
            if (Abitrate.equals("320k") || Abitrate.equals("384k") || Abitrate.equals("448k") || Abitrate.equals("512k")) {
                Channel = "2";


            }

        }

    }


    /**
     * Maps the output format to an ffmpeg video and audio codec pair. Substrings are tested in the
     * order .mpg, .asf, .wmv, .vob, .m2ts, and the first match wins. Anything else, including .mp4
     * and .mkv, gets mpeg4 with aac. A null format leaves the static codec fields as they were, so
     * they keep either their initial values or those set for an earlier job in the same process.
     */
    private void codecsetting(String format) {
        if (format != null) {
            if (format.contains(".mpg")) {
                Videocodec = "mpeg1video";
                Audiocodec = "mp2";
            } else if (format.contains(".asf")) {
                Videocodec = "msmpeg4";
                Audiocodec = "aac";
            } else if (format.contains(".wmv")) {
                Videocodec = "msmpeg4";
                Audiocodec = "wmav2";
            } else if (format.contains(".vob")) {
                Videocodec = "mpeg2video";
                Audiocodec = "mp2";
            } else if (format.contains(".m2ts")) {
                Videocodec = "mpeg2video";
                Audiocodec = "aac";
            } else {
                Videocodec = "mpeg4";
                Audiocodec = "aac";
            }
        }
    }

    /**
     * Input path from the start intent. It is static, read by the worker thread, and sent back in
     * the completion broadcast.
     */
    static String videoPath;
    static String videoExtension;
    /**
     * Output path that sendIntent reports. Each compress and convert branch sets it to the output
     * path before running ffmpeg.
     */
    static String rotVideoPath;
    /**
     * Pid of a running process whose name contains "conandcom", found in code. It stays 0 when no
     * process matches.
     */
    int conversionPid = 0;
    /**
     * Trim length in milliseconds, maxtime - mintime, set by the worker thread.
     */
    int difference;

    /**
     * Reports the job result and then kills the recorded conversion process. The broadcast uses
     * the action PROGRESS_COMPLETED and carries the output path from rotVideoPath, the input path,
     * and successCounter + 1. rotVideoPath must already be set, and every branch that calls this
     * sets it before running ffmpeg.
     */
    public void sendIntent(Context c, int successCounter) {
        Intent i = new Intent();
        i.setAction("com.dorsalia.intent.action.PROGRESS_COMPLETED");
        i.putExtra("PathofOutputVideo", rotVideoPath);
        if (staticVariables.logAreOpen) {
            Log.e("Service3", "PathofOunputVideo is " + rotVideoPath);
            Log.e("Service3", "PathofInputVideo is " + videoPath);
        }
        i.putExtra("PathofInputVideo", videoPath);
        // Callers pass 1 on success and 2 on failure, so receivers read 2 or 3.
        i.putExtra("SuccessCounterValue", successCounter + 1);
        // Sent through the context passed into code, which is this service.
        c.sendBroadcast(i);
        // Runs after sendBroadcast, so the result is already handed to the system before the
        // process recorded in conversionPid is killed.
        android.os.Process.killProcess(conversionPid);

    }

    /**
     * Starts progressService with the trim length and records the pid of the conversion process.
     * It then runs the ffmpeg job on a new thread so that onStartCommand does not wait on the main
     * thread. The thread reads the fields filled by onStartCommand. It broadcasts the outcome
     * through sendIntent and calls stopservice in every compress and convert branch.
     */
    public void code(Context c) {
        Intent in = new Intent(this, progressService.class);
        // Total trim length in milliseconds as text. For example, maxtime 65000 and mintime 5000
        // give "60000". progressService receives this before ffmpeg starts.
        in.putExtra("totaltime", "" + (maxtime - mintime));

        c.startService(in);
        ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Lists up to 1000 running services.
        List<ActivityManager.RunningServiceInfo> list = mngr.getRunningServices(1000);

        // Remember the pid of the conversion process
        for (int i = 0; i < list.size(); i++) {

            // Matches on the process name. If several services match, the last match's pid wins;
            // if none match, conversionPid stays 0.
            if (list.get(i).process.contains("conandcom")) {
                // This log line is written even when logAreOpen is false.
                Log.e("start running process", list.get(i).process+"====and pid="+ list.get(i).pid);
                conversionPid = list.get(i).pid;
            }
        }
        // Videokit.process returns the success flag that decides which result is broadcast, so the
        // whole call runs on this thread rather than the main thread.
        final Thread t = new Thread() {

            @Override
            public void run() {
                // Reads the static output path. The same value later goes into rotVideoPath and
                // becomes the last ffmpeg argument.
                String ofile = Service3.outputvideopath;

                if (staticVariables.logAreOpen) {
                    Log.e("Service3", "value of outputvideopath is  " + ofile);
                    Log.e("Service3", "value of maxtime  " +maxtime);
                    Log.e("Service3", "value of mintime  " +mintime);
                }

                // The job settings are copied into locals once, when the thread starts. The
                // argument arrays use these copies, while the type 10 branch tests read the fields
                // FPS, Res, Bitrate, Abitrate, Rate and Channel directly.
                String ifile = videoPath;
                difference = maxtime - mintime;
                // Example: mintime 5000 and maxtime 65000 give min "00:00:05" and dif "00:01:00".
                // Both are placed before -i, so ffmpeg seeks the input to the start point and
                // reads only that length.
                String min = getTime(mintime);
                String dif = getTime(difference);
                // Input bitrate text after Conditions. Types 6 to 8 use it for -b:v, -minrate and
                // -maxrate together, which asks the encoder for that one fixed rate.
                String ibit = bitofInputVideoString;
                String scaleString = scale;
                // Custom bitrate text, used only by type 9.
                String outputBit = bitrateCustomCompressString;

                String Extension = videoExtension;
                // Compared with 200 to pick between the compress lists that include -b:a 32k and
                // those that do not.
                int widthVideo = widthOfVideo;
                // Portrait flag. Together with FFFormat, it decides in type 10 whether transpose=1
                // is added.
                boolean Potrait = videoIsPotrait;
                // Codec names chosen by codecsetting from Format. Every type 10 list passes them
                // as -c:v and -c:a. The compress lists pass no codec, so ffmpeg uses the default
                // codecs for the output file type.
                String videoCodecString = Videocodec;
                String audioCodecString = Audiocodec;

                // FFFormat is used in the portrait test; the other FF copies fill the argument
                // arrays.
                String FFFormat = Format;
                String FFFPS = FPS;
                String FFRes = Res;
                String FFBitrate = Bitrate;
                String FFAbitrate = Abitrate;
                String FFRate = Rate;
                String FFChannel = Channel;
                if (staticVariables.logAreOpen) {
                    Log.e("Service3", "this is value of Extension" + Extension);
                    Log.e("Service3", "this is value of type" + type);
                    Log.e("Service3", "this is value og ibit" + ibit);
                    Log.e("Service3", "value of min is  " + min);
                    Log.e("Service3", "value of dif is  " + dif);
                    Log.e("Values", "value of -ss and -t are" + min + "...." + dif);
                    Log.e("value", "This is path of input file------" + videoPath);
                }

                // A video 200 pixels wide or less takes this branch. Every list in this branch
                // adds "-b:a 32k", which the next branch leaves out.
                if ((type == 6 || type == 7 || type == 8 || type == 9) && widthVideo <= 200) {

                    // Set before ffmpeg runs, so sendIntent reports the output path on both
                    // outcomes.
                    rotVideoPath = ofile;
                    // Every compress list uses -progress with the file path from
                    // FFmpegBroadCastReciever, -y to overwrite the output, and -ss and -t to trim.
                    // Type 6 adds -vf with scale, sets -b:v, -minrate and -maxrate all to ibit,
                    // and adds -strict -2, which lets ffmpeg use encoders marked experimental.
                    // Example: an input rate of 12,000,000 reaches this list as "6000000".
                    if (type == 6) {
                        //low Compress
                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", scaleString, "-b:v", ibit, "-minrate", ibit, "-maxrate", ibit, "-b:a", "32k", "-strict", "-2", ofile})) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "low compress not completed");
                            }
                            // Failure path: the broadcast carries 3, then stopservice ends the
                            // process.
                            sendIntent(c,2);
                            stopservice();
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "low compress completed");
                            }
                            // Success path: the broadcast carries 2 before stopservice runs.
                            sendIntent(c,1);
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "service4 started");
                            }
                            stopservice();
                        }
                    } else if (type == 7) {
                        // Medium Compress
                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", scaleString, "-b:v", ibit, "-minrate", ibit, "-maxrate", ibit, "-b:a", "32k", "-strict", "-2", ofile})) {
                            // Type 7 passes the same options as type 6, with ibit as the fixed
                            // video rate. On failure, this log runs before the broadcast that
                            // carries 3.
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "medium compress not completed");
                            }
                            sendIntent(c,2);
                            stopservice();
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "medium compress");
                            }
                            sendIntent(c,1);
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "service4 started");
                            }
                            stopservice();
                        }
                    } else if (type == 8) {
                        // High Compress
                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", scaleString, "-b:v", ibit, "-minrate", ibit, "-maxrate", ibit, "-b:a", "32k", "-strict", "-2", ofile})) {
                            // Type 8 also uses ibit and the scale filter with -b:a 32k. On
                            // failure, the broadcast carries 3 and the process then exits.
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "high compress not completed");
                            }
                            sendIntent(c,2);
                            stopservice();
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "high compress");
                            }
                            sendIntent(c,1);
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "service4 started");
                            }
                            stopservice();
                        }
                    } else if (type == 9) {
                        // Custom Compress
                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-b:v", outputBit, "-minrate", outputBit, "-maxrate", outputBit,"-b:a", "32k", "-vf", scaleString, "-strict", "-2", ofile})) {
                            // Type 9 differs from types 6 to 8 in two ways: its fixed video rate
                            // is outputBit, the halved custom value, and -vf comes after -b:a 32k.
                            // All of these are output options placed after -i.
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Convert not completed");
                            }

                            sendIntent(c,2);
                            stopservice();
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Convert");
                            }
                            // Success for type 9 also broadcasts 2 and then stops the process.
                            sendIntent(c,1);
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "service4 started");
                            }
                            stopservice();
                        }
                    }
                } else if (type == 6 || type == 7 || type == 8 || type == 9) {
                    // Reached for a video wider than 200 pixels. These lists leave out "-b:a", so
                    // the audio bitrate is the encoder's default.
                    rotVideoPath = ofile;
                    if (type == 6) {
                        // Type 6 for widths over 200: the trim, the scale filter, and ibit as
                        // -b:v, -minrate and -maxrate. For example, with ibit "6000000" the
                        // encoder is asked for 6,000,000 bits per second.
                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", scaleString, "-b:v", ibit, "-minrate", ibit, "-maxrate", ibit, "-strict", "-2", ofile})) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "low compress not completed");
                            }
                            sendIntent(c,2);
                            stopservice();
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "low compress completed");
                            }
                            sendIntent(c,1);
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "service4 started");
                            }
                            stopservice();
                        }
                    } else if (type == 7) {
                        // Type 7 for widths over 200 uses the same options as type 6. A false
                        // return from process sends 3.
                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", scaleString, "-b:v", ibit, "-minrate", ibit, "-maxrate", ibit, "-strict", "-2", ofile})) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "medium compress not completed");
                            }
                            sendIntent(c,2);
                            stopservice();
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "medium compress");
                            }
                            sendIntent(c,1);
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "service4 started");
                            }
                            stopservice();
                        }
                    } else if (type == 8) {
                        // Type 8 for widths over 200: a fixed video rate of ibit and the filter
                        // from the intent's "scale" extra.
                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", scaleString, "-b:v", ibit, "-minrate", ibit, "-maxrate", ibit, "-strict", "-2", ofile})) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "high compress not completed");
                            }
                            sendIntent(c,2);
                            stopservice();
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "high compress");
                            }
                            sendIntent(c,1);
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "service4 started");
                            }
                            stopservice();
                        }
                    } else if (type == 9) {

                        // Type 9 for widths over 200: outputBit, the halved custom rate, fixes the
                        // video bitrate. A missing custom extra arrives here as "0".
                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-b:v", outputBit, "-minrate", outputBit, "-maxrate", outputBit, "-vf", scaleString, "-strict", "-2", ofile})) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Convert not completed");
                            }
                            sendIntent(c,2);
                            stopservice();
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Convert");
                            }
                            sendIntent(c,1);
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "service4 started");
                            }
                            stopservice();
                        }
                    }
                } else if (type == 10) {
                    // Format conversion: only the options that are not "Auto Select" are passed to ffmpeg
                    rotVideoPath = ofile;
                    // Portrait handling is skipped for videos that are not portrait, and for .mp4,
                    // .mov, .3gp and .m4v output whatever the flag says. Each half tests FPS, Res,
                    // Bitrate, Abitrate, Rate and Channel and has one ffmpeg list for each of the
                    // 64 combinations of chosen and "Auto Select". Every list starts with
                    // -progress, -y, -ss, -t and -i, passes the codecs from codecsetting, and ends
                    // with -strict -2 and the output path.
                    if (!Potrait || FFFormat.contains(".mp4") || FFFormat.contains(".mov") || FFFormat.contains(".3gp") || FFFormat.contains(".m4v")) {
                        // FPS chosen: every list in this block passes -r after -i, which sets the
                        // output frame rate.
                        if (!FPS.contains("Auto Select")) {
                            // Res is "Auto Select" here, so no -vf is passed and the frames keep
                            // the source size.
                            if (Res.contains("Auto Select")) {
                                // Video bitrate chosen: -b:v, -minrate and -maxrate all get the
                                // same value, which asks the encoder to hold that rate.
                                if (!Bitrate.contains("Auto Select")) {
                                    if (!Abitrate.contains("Auto Select")) {
                                        if (!Rate.contains("Auto Select")) {
                                            if (!Channel.contains("Auto Select")) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Channel, Abitrate, bitrate, Rate, FPS");
                                                }
                                                // Frame rate, channels, sample rate, fixed video
                                                // bitrate and audio bitrate are all passed. Example
                                                // for an .mp4 job with 256k, Rate 16000 and Channel
                                                // "1": AlltheCases has already turned the rate and
                                                // channels into 22050 and "2", so ffmpeg gets -ar
                                                // 22050 and -ac 2.
                                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                                    if (staticVariables.logAreOpen) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendIntent(c,2);
                                                    stopservice();
                                                } else {
                                                    if (staticVariables.logAreOpen) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendIntent(c,1);
                                                    if (staticVariables.logAreOpen) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopservice();
                                                }
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Bitrate, Abitrate, Rate, FPS");
                                                }
                                                // Channel is "Auto Select", so -ac is left out and
                                                // ffmpeg chooses the channel count. If Conditions or
                                                // AlltheCases had set Channel to "2", the field test
                                                // would have sent the job to the list above instead.
                                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", FFRate, "-r", FFFPS, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                                    if (staticVariables.logAreOpen) {
                                                        Log.e("Service3", "Convert not completed");
                                                    }
                                                    sendIntent(c,2);
                                                    stopservice();
                                                } else {
                                                    if (staticVariables.logAreOpen) {
                                                        Log.e("Service3", "Convert");
                                                    }
                                                    sendIntent(c,1);
                                                    if (staticVariables.logAreOpen) {
                                                        Log.e("Service3", "service4 started");
                                                    }
                                                    stopservice();
                                                }
                                            }
                                        } else if (!Channel.contains("Auto Select")) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Channel, Abitrate, Bitrate, FPS");
                                            }
                                            // Rate is "Auto Select", so there is no -ar, and
                                            // AlltheCases did not run for this job. Channel is
                                            // therefore exactly what the intent or Conditions set,
                                            // and it goes to -ac with -r, -b:a and the fixed video
                                            // rate.
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "bitrate, Abitrate, FPS");
                                            }
                                            // Rate and Channel are both "Auto Select": only -r,
                                            // the fixed video bitrate and -b:a are passed. The
                                            // audio bitrate here is below 320k, because anything
                                            // higher would have forced Channel to "2".
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        }
                                    } else if (!Rate.contains("Auto Select")) {
                                        if (!Channel.contains("Auto Select")) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Channel, bitrate, Rate, FPS");
                                            }
                                            // Audio bitrate automatic, but Rate and Channel
                                            // chosen: -r, -ac, -ar and the fixed video bitrate.
                                            // AlltheCases had no Abitrate arm to match "Auto
                                            // Select", so Rate is passed exactly as chosen.
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Rate, bitrate, FPS");
                                            }
                                            // -r, -ar and the fixed video bitrate. ffmpeg chooses
                                            // the channel count and the audio bitrate.
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        }
                                    } else if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Channel, bitrate, FPS");
                                        }
                                        // -r, -ac and the fixed video bitrate. ffmpeg chooses the
                                        // sample rate and the audio bitrate.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "bitrate, FPS");
                                        }
                                        // Only the frame rate and the fixed video bitrate; ffmpeg
                                        // chooses all audio settings.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Abitrate.contains("Auto Select")) {
                                    if (!Rate.contains("Auto Select")) {
                                        if (!Channel.contains("Auto Select")) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Channel, Abitrate, Rate, FPS");
                                            }
                                            // -r, -ac, -b:a and -ar. The sample rate may already
                                            // have been raised by AlltheCases; for example, an
                                            // .mp4 job at 384k turns 22050 into 32000.
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:a", FFAbitrate, "-ar", FFRate, "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Rate, Abitrate, FPS");
                                            }
                                            // -r, -ar and -b:a without -ac. An Abitrate of 320k or
                                            // more would have forced Channel to "2", so this list
                                            // is reached only with lower audio bitrates.
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ar", FFRate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        }
                                    } else if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Channel, Abitrate, FPS");
                                        }
                                        // -r, -ac and -b:a. Rate is "Auto Select", so AlltheCases
                                        // did not run and no sample-rate floor was applied.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Abitrate, FPS");
                                        }
                                        // Frame rate and audio bitrate only. A resize width of 170
                                        // or less can make Abitrate "32k" here even when the user
                                        // left it automatic.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Rate.contains("Auto Select")) {
                                    if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Channel, Rate, FPS");
                                        }
                                        // -r, -ac and -ar with both bitrates automatic.
                                        // AlltheCases ran, but with Abitrate "Auto Select" it
                                        // matched no arm and left Rate and Channel as chosen.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Rate, FPS");
                                        }
                                        // Frame rate and sample rate only. Rate reaches ffmpeg
                                        // exactly as chosen, for example "44100".
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ar", FFRate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, FPS");
                                    }
                                    // Frame rate and channel count only. The Channel text goes to
                                    // -ac unchanged.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "FPS ");
                                    }
                                    // As in the other type 10 lists, "-r" follows "-i" and sets
                                    // the output frame rate.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (Bitrate.contains("Auto Select")) {
                                if (!Abitrate.contains("Auto Select")) {
                                    if (!Rate.contains("Auto Select")) {
                                        if (!Channel.contains("Auto Select")) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Res, Rate, Channel, Abit, FPS");
                                            }
                                            // -vf Res, -r, -ac, -ar and -b:a, with no video
                                            // bitrate; the audio options may reflect the changes
                                            // made by AlltheCases.
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes, "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Res, Rate, Abitrate, FPS");
                                            }
                                            // -vf Res, -r, -b:a and -ar; ffmpeg chooses the
                                            // channel count.
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes, "-r", FFFPS, "-b:a", FFAbitrate, "-ar", FFRate, "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        }
                                    } else if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Res, Abitrate, Channel, FPS");
                                        }
                                        // -vf Res, -r, -ac and -b:a. AlltheCases was skipped
                                        // because Rate is automatic.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes, "-r", FFFPS, "-ac", FFChannel, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Res, Abitrate, FPS");
                                        }
                                        // -vf Res, -r and -b:a; ffmpeg chooses the sample rate and
                                        // the channels.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes, "-r", FFFPS, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Rate.contains("Auto Select")) {
                                    if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Res, Rate, Channel, FPS");
                                        }
                                        // -r, -vf Res, -ac and -ar with both bitrates automatic.
                                        // Rate and Channel are passed as chosen, because
                                        // AlltheCases matched no arm.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-vf", FFRes, "-ac", FFChannel, "-ar", FFRate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Res, Rate, FPS");
                                        }
                                        // -r, -vf Res and -ar; the channel count and both bitrates
                                        // are left to ffmpeg.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-vf", FFRes, "-ar", FFRate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, Channel, FPS");
                                    }
                                    // -r, -vf Res and -ac; the sample rate and both bitrates are
                                    // left to ffmpeg.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-vf", FFRes, "-ac", FFChannel, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, FPS");
                                    }
                                    // Only the frame rate and the Res filter.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-vf", FFRes, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (Abitrate.contains("Auto Select")) {
                                if (!Rate.contains("Auto Select")) {
                                    if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Channel, bitrate, Rate, res, FPS");
                                        }
                                        // -r, -ac, -ar, the fixed video bitrate and -vf Res.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Rate, bitrate, res, FPS");
                                        }
                                        // -r, -ar, the fixed video bitrate and -vf Res; ffmpeg
                                        // chooses the channel count.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, bitrate, res, FPS");
                                    }
                                    // -r, -ac, the fixed video bitrate and -vf Res; ffmpeg chooses
                                    // the sample rate.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "bitrate, res, FPS");
                                    }
                                    // -r, the fixed video bitrate and -vf Res, with every audio
                                    // setting left to ffmpeg.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (Rate.contains("Auto Select")) {
                                if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, Abitrate, Bitrate, res, FPS");
                                    }
                                    // -r, -ac, -b:a, the fixed video bitrate and -vf Res.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "bitrate, Abitrate, res, FPS");
                                    }
                                    // -r, the fixed video bitrate, -b:a and -vf Res. Channel is
                                    // automatic, so Abitrate here is below 320k.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Bitrate, Abitrate, Rate, res, FPS");
                                }
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ar", FFRate, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Channel, Abitrate, bitrate, Rate, res, FPS");
                                }
                                // All six options: -r, -ac, -ar, the fixed video bitrate, -b:a and
                                // -vf Res. Unlike the other lists, the test is not negated, so the
                                // success branch comes first; the outcomes still map to 2 on
                                // success and 3 on failure.
                                if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                }
                            }
                        } else if (!Res.contains("Auto Select")) {
                            //Fps is auto select, resolution is set
                            if (!Bitrate.contains("Auto Select")) {
                                // FPS is "Auto Select" from here, so no -r is passed and the
                                // output keeps the source frame rate. In this block Res and
                                // Bitrate are both chosen.
                                if (!Abitrate.contains("Auto Select")) {
                                    if (!Rate.contains("Auto Select")) {
                                        if (!Channel.contains("Auto Select")) {
                                            // No -r; -ac, -ar, the fixed video rate, -b:a and -vf
                                            // Res.
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Bitrate, Abitrate, Rate, res");
                                            }
                                            // -ar comes before the codec options, but it is still
                                            // after -i, so like the rest it applies to the output.
                                            // The list also passes -b:a, the fixed video rate and
                                            // -vf Res.
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-ar", FFRate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        }
                                    } else if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Channel, Abitrate, Bitrate, res");
                                        }
                                        // -ac, -b:a, the fixed video rate and -vf Res; the sample
                                        // rate is left to ffmpeg because Rate is automatic.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "bitrate, Abitrate, res");
                                        }
                                        // The fixed video rate, -b:a and -vf Res. With Channel
                                        // automatic, Abitrate is below 320k.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Rate.contains("Auto Select")) {
                                    if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Channel, bitrate, Rate, res");
                                        }
                                        // -ac, -ar, the fixed video rate and -vf Res, with the
                                        // audio bitrate left to ffmpeg.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Rate, bitrate, res");
                                        }
                                        // -ar, the fixed video rate and -vf Res.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, bitrate, res");
                                    }
                                    // -ac, the fixed video rate and -vf Res.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "bitrate, res");
                                    }
                                    // Only the fixed video rate and the Res filter.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Abitrate.contains("Auto Select")) {
                                if (!Rate.contains("Auto Select")) {
                                    if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Res, Rate, Channel, Abit");
                                        }
                                        // Res chosen and video bitrate automatic: -vf Res comes
                                        // right after -i, followed by -ac, -ar and -b:a.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", FFRes, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-ar", FFRate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Res, Rate, Abitrate");
                                        }
                                        // -vf Res, -b:a and -ar; ffmpeg chooses the channel count.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes, "-b:a", FFAbitrate, "-ar", FFRate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, Abitrate, Channel");
                                    }
                                    // -vf Res, -ac and -b:a; the sample rate is left to ffmpeg.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes, "-ac", FFChannel, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, Abitrate");
                                    }
                                    // -vf Res and -b:a only.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Rate.contains("Auto Select")) {
                                if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, Rate, Channel");
                                    }
                                    // -vf Res, -ac and -ar, with both bitrates automatic.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", FFRes, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-ar", FFRate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, Rate");
                                    }
                                    // -vf Res and -ar.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes, "-ar", FFRate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Res, Channel");
                                }
                                // -vf Res and -ac.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes, "-ac", FFChannel, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Res");
                                }
                                // Only the Res filter and the codecs from codecsetting.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Bitrate.contains("Auto Select")) {
                            if (!Abitrate.contains("Auto Select")) {
                                if (!Rate.contains("Auto Select")) {
                                    if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Channel, Abitrate, bitrate, Rate");
                                        }
                                        // -ac and -ar come before the codecs, then the fixed video
                                        // rate and -b:a; all of them are output options.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-ac", FFChannel, "-ar", FFRate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Bitrate, Abitrate, Rate");
                                        }
                                        // -ar, -b:a and the fixed video rate; ffmpeg chooses the
                                        // channel count.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", FFRate, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, Abitrate, Bitrate");
                                    }
                                    // -ac, -b:a and the fixed video rate. With Rate automatic, no
                                    // sample-rate floor was applied.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "bitrate, Abitrate");
                                    }
                                    // The fixed video rate and -b:a only.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Rate.contains("Auto Select")) {
                                if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, bitrate, Rate");
                                    }
                                    // -ac and -ar, then the codecs and the fixed video rate, with
                                    // the audio bitrate left to ffmpeg.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-ac", FFChannel, "-ar", FFRate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Rate, bitrate");
                                    }
                                    // -ar and the fixed video rate.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Channel, bitrate");
                                }
                                // -ac and the fixed video rate.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "bitrate");
                                }
                                // Only the fixed video bitrate, followed by -c:v and -c:a.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Abitrate.contains("Auto Select")) {
                            if (!Rate.contains("Auto Select")) {
                                if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, Abitrate, Rate");
                                    }
                                    // -ac, -b:a and -ar before the codecs; the video is re-encoded
                                    // with the default settings of the chosen codec.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-ac", FFChannel, "-b:a", FFAbitrate, "-ar", FFRate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Rate, Abitrate");
                                    }
                                    // -ar and -b:a before the codecs.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-ar", FFRate, "-b:a", FFAbitrate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Channel, Abitrate");
                                }
                                // -ac and -b:a.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Abitrate");
                                }
                                // -b:a only, besides the codecs.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Rate.contains("Auto Select")) {
                            if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Channel, Rate");
                                }
                                // -ac and -ar. With Abitrate automatic, AlltheCases left both as
                                // chosen.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-ac", FFChannel, "-ar", FFRate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Rate");
                                }
                                // -ar only, besides the codecs.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-ar", FFRate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Channel.contains("Auto Select")) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Channel");
                            }
                            // -ac only, besides the codecs.
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-ac", FFChannel, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Everything Auto select");
                            }
                            // Everything is "Auto Select": only the trim and the codecs are
                            // passed. For .mp4 the codecs are mpeg4 and aac; for .wmv they are
                            // msmpeg4 and wmav2.
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        }
                    } else if (!FPS.contains("Auto Select")) {
                        // Portrait source: the video is rotated with transpose=1
                        if (!Res.contains("Auto Select")) {
                            // Portrait with FPS and Res chosen: each list here joins Res and
                            // transpose=1 into one -vf chain, which scales first and then rotates.
                            // If Res were "scale=640:360", the value passed would be
                            // "scale=640:360,transpose=1".
                            if (!Bitrate.contains("Auto Select")) {
                                if (!Abitrate.contains("Auto Select")) {
                                    if (!Rate.contains("Auto Select")) {
                                        if (!Channel.contains("Auto Select")) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Channel, Abitrate, bitrate, Rate, res, FPS");
                                            }
                                            // -r, -ac, -ar, the fixed video bitrate, -b:a and the
                                            // scale-then-rotate filter.
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Bitrate, Abitrate, Rate, res, FPS");
                                            }
                                            // -r, -ar, -b:a, the fixed video bitrate and the
                                            // rotated Res filter; ffmpeg chooses the channel
                                            // count.
                                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ar", FFRate, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert not completed");
                                                }
                                                sendIntent(c,2);
                                                stopservice();
                                            } else {
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "Convert");
                                                }
                                                sendIntent(c,1);
                                                if (staticVariables.logAreOpen) {
                                                    Log.e("Service3", "service4 started");
                                                }
                                                stopservice();
                                            }
                                        }
                                    } else if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Channel, Abitrate, Bitrate, res, FPS");
                                        }
                                        // -r, -ac, -b:a, the fixed video bitrate and the rotated
                                        // Res filter.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "bitrate, Abitrate, res, FPS");
                                        }
                                        // -r, the fixed video bitrate, -b:a and the rotated Res
                                        // filter.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Rate.contains("Auto Select")) {
                                    if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Channel, bitrate, Rate, res, FPS");
                                        }
                                        // -r, -ac, -ar, the fixed video bitrate and the rotated
                                        // Res filter, with no -b:a.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Rate, bitrate, res, FPS");
                                        }
                                        // -r, -ar, the fixed video bitrate and the rotated Res
                                        // filter.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, bitrate, res, FPS");
                                    }
                                    // -r, -ac, the fixed video bitrate and the rotated Res filter.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "bitrate, res, FPS");
                                    }
                                    // -r, the fixed video bitrate and the rotated Res filter.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Abitrate.contains("Auto Select")) {
                                if (!Rate.contains("Auto Select")) {
                                    if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Res, Rate, Channel, Abit, FPS");
                                        }
                                        // Video bitrate automatic: the rotated Res filter comes
                                        // first, then -r, -ac, -ar and -b:a.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes + ",transpose=1", "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Res, Rate, Abitrate, FPS");
                                        }
                                        // The rotated Res filter, -r, -b:a and -ar.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes + ",transpose=1", "-r", FFFPS, "-b:a", FFAbitrate, "-ar", FFRate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, Abitrate, Channel, FPS");
                                    }
                                    // The rotated Res filter, -r, -ac and -b:a.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes + ",transpose=1", "-r", FFFPS, "-ac", FFChannel, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, Abitrate, FPS");
                                    }
                                    // The rotated Res filter, -r and -b:a.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes + ",transpose=1", "-r", FFFPS, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Rate.contains("Auto Select")) {
                                if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, Rate, Channel, FPS");
                                    }
                                    // -r, the rotated Res filter, -ac and -ar, with both bitrates
                                    // automatic.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-vf", FFRes + ",transpose=1", "-ac", FFChannel, "-ar", FFRate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, Rate, FPS");
                                    }
                                    // -r, the rotated Res filter and -ar.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-vf", FFRes + ",transpose=1", "-ar", FFRate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Res, Channel, FPS");
                                }
                                // -r, the rotated Res filter and -ac.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-vf", FFRes + ",transpose=1", "-ac", FFChannel, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Res, FPS");
                                }
                                // -r and the rotated Res filter only.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Bitrate.contains("Auto Select")) {
                            // Portrait with FPS chosen and Res "Auto Select": the filter is
                            // transpose=1 alone, so the frames are rotated 90 degrees clockwise at
                            // their source size. In every list of this block the filter comes
                            // right after -i.
                            if (!Abitrate.contains("Auto Select")) {
                                if (!Rate.contains("Auto Select")) {
                                    if (!Channel.contains("Auto Select")) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Channel, Abitrate, bitrate, Rate, FPS");
                                        }
                                        // transpose=1, -r, -ac, -ar, the fixed video bitrate and
                                        // -b:a.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Bitrate, Abitrate, Rate, FPS");
                                        }
                                        // transpose=1, -ar, -r, -b:a and the fixed video bitrate;
                                        // ffmpeg chooses the channel count.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", FFRate, "-r", FFFPS, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, Abitrate, Bitrate, FPS");
                                    }
                                    // transpose=1, -r, -ac, -b:a and the fixed video bitrate.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "bitrate, Abitrate, FPS");
                                    }
                                    // transpose=1, -r, the fixed video bitrate and -b:a.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Rate.contains("Auto Select")) {
                                if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, bitrate, Rate, FPS");
                                    }
                                    // transpose=1, -r, -ac, -ar and the fixed video bitrate.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Rate, bitrate, FPS");
                                    }
                                    // transpose=1, -r, -ar and the fixed video bitrate.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Channel, bitrate, FPS");
                                }
                                // transpose=1, -r, -ac and the fixed video bitrate.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "bitrate, FPS");
                                }
                                // transpose=1, -r and the fixed video bitrate.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Abitrate.contains("Auto Select")) {
                            // Video bitrate automatic and audio bitrate chosen, still portrait
                            // with FPS set and Res automatic.
                            if (!Rate.contains("Auto Select")) {
                                if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, Abitrate, Rate, FPS");
                                    }
                                    // transpose=1, -r, -ac, -b:a and -ar.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:a", FFAbitrate, "-ar", FFRate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Rate, Abitrate, FPS");
                                    }
                                    // transpose=1, -r, -ar and -b:a.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ar", FFRate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Channel, Abitrate, FPS");
                                }
                                // transpose=1, -r, -ac and -b:a.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Abitrate, FPS");
                                }
                                // transpose=1, -r and -b:a.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Rate.contains("Auto Select")) {
                            if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Channel, Rate, FPS");
                                }
                                // transpose=1, -r, -ac and -ar, with both bitrates automatic.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-ar", FFRate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Rate, FPS");
                                }
                                // transpose=1, -r and -ar.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ar", FFRate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Channel.contains("Auto Select")) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Channel, FPS");
                            }
                            // transpose=1, -r and -ac.
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-ac", FFChannel, "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        } else {
                            // Portrait with only FPS set. As in the matching non-portrait list,
                            // "-r" follows "-i" and so applies to the output, while
                            // transpose=1 is the only filter.
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "FPS ");
                            }
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-r", FFFPS, "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        }
                    } else if (!Res.contains("Auto Select")) {
                        // Portrait with FPS automatic and Res chosen: no -r is passed, and the -vf
                        // chain is Res followed by transpose=1.
                        if (!Bitrate.contains("Auto Select")) {
                            if (!Abitrate.contains("Auto Select")) {
                                if (!Rate.contains("Auto Select")) {
                                    if (!Channel.contains("Auto Select")) {
                                        // -ac, -ar, the fixed video bitrate, -b:a and the rotated
                                        // Res filter.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Bitrate, Abitrate, Rate, res");
                                        }
                                        // -ar first, then the codecs, -b:a, the fixed video
                                        // bitrate and the rotated Res filter.
                                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-ar", FFRate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert not completed");
                                            }
                                            sendIntent(c,2);
                                            stopservice();
                                        } else {
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "Convert");
                                            }
                                            sendIntent(c,1);
                                            if (staticVariables.logAreOpen) {
                                                Log.e("Service3", "service4 started");
                                            }
                                            stopservice();
                                        }
                                    }
                                } else if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, Abitrate, Bitrate, res");
                                    }
                                    // -ac, -b:a, the fixed video bitrate and the rotated Res
                                    // filter.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "bitrate, Abitrate, res");
                                    }
                                    // The fixed video bitrate, -b:a and the rotated Res filter.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Rate.contains("Auto Select")) {
                                if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, bitrate, Rate, res");
                                    }
                                    // -ac, -ar, the fixed video bitrate and the rotated Res
                                    // filter.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Rate, bitrate, res");
                                    }
                                    // -ar, the fixed video bitrate and the rotated Res filter.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Channel, bitrate, res");
                                }
                                // -ac, the fixed video bitrate and the rotated Res filter.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "bitrate, res");
                                }
                                // The fixed video bitrate and the rotated Res filter.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Abitrate.contains("Auto Select")) {
                            if (!Rate.contains("Auto Select")) {
                                if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, Rate, Channel, Abit");
                                    }
                                    // The rotated Res filter comes first, then -ac, -ar and -b:a.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", FFRes + ",transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-ar", FFRate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Res, Rate, Abitrate");
                                    }
                                    // The rotated Res filter, -b:a and -ar.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes + ",transpose=1", "-b:a", FFAbitrate, "-ar", FFRate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Res, Abitrate, Channel");
                                }
                                // The rotated Res filter, -ac and -b:a.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes + ",transpose=1", "-ac", FFChannel, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Res, Abitrate");
                                }
                                // The rotated Res filter and -b:a.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes + ",transpose=1", "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Rate.contains("Auto Select")) {
                            if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Res, Rate, Channel");
                                }
                                // The rotated Res filter, -ac and -ar.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", FFRes + ",transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-ar", FFRate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Res, Rate");
                                }
                                // The rotated Res filter and -ar.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes + ",transpose=1", "-ar", FFRate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Channel.contains("Auto Select")) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Res, Channel");
                            }
                            // The rotated Res filter and -ac.
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes + ",transpose=1", "-ac", FFChannel, "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Res");
                            }
                            // Only the rotated Res filter.
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-c:v", videoCodecString, "-c:a", audioCodecString, "-vf", FFRes + ",transpose=1", "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        }
                    } else if (!Bitrate.contains("Auto Select")) {
                        // Portrait with FPS and Res automatic and Bitrate chosen: the filter is
                        // transpose=1 alone, placed ahead of the other output options.
                        if (!Abitrate.contains("Auto Select")) {
                            if (!Rate.contains("Auto Select")) {
                                if (!Channel.contains("Auto Select")) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Channel, Abitrate, bitrate, Rate");
                                    }
                                    // transpose=1, -ac, -ar, the codecs, the fixed video bitrate
                                    // and -b:a.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-ac", FFChannel, "-ar", FFRate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Bitrate, Abitrate, Rate");
                                    }
                                    // transpose=1, -ar, -b:a and the fixed video bitrate.
                                    if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", FFRate, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert not completed");
                                        }
                                        sendIntent(c,2);
                                        stopservice();
                                    } else {
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "Convert");
                                        }
                                        sendIntent(c,1);
                                        if (staticVariables.logAreOpen) {
                                            Log.e("Service3", "service4 started");
                                        }
                                        stopservice();
                                    }
                                }
                            } else if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Channel, Abitrate, Bitrate");
                                }
                                // transpose=1, -ac, -b:a and the fixed video bitrate.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-b:a", FFAbitrate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "bitrate, Abitrate");
                                }
                                // transpose=1, the fixed video bitrate and -b:a.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Rate.contains("Auto Select")) {
                            if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Channel, bitrate, Rate");
                                }
                                // -ac and -ar come before transpose=1 here; they are all output
                                // options, so the order does not matter. The fixed video bitrate
                                // follows.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-ac", FFChannel, "-ar", FFRate, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Rate, bitrate");
                                }
                                // transpose=1, -ar and the fixed video bitrate.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ar", FFRate, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Channel.contains("Auto Select")) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Channel, bitrate");
                            }
                            // transpose=1, -ac and the fixed video bitrate.
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "bitrate");
                            }
                            // transpose=1 and the fixed video bitrate, followed by the codecs.
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-b:v", FFBitrate, "-minrate", FFBitrate, "-maxrate", FFBitrate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        }
                    } else if (!Abitrate.contains("Auto Select")) {
                        if (!Rate.contains("Auto Select")) {
                            if (!Channel.contains("Auto Select")) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Channel, Abitrate, Rate");
                                }
                                // transpose=1, -ac, -b:a and -ar, with the video bitrate
                                // automatic.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-ac", FFChannel, "-b:a", FFAbitrate, "-ar", FFRate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Rate, Abitrate");
                                }
                                // transpose=1, -ar and -b:a.
                                if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-ar", FFRate, "-b:a", FFAbitrate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert not completed");
                                    }
                                    sendIntent(c,2);
                                    stopservice();
                                } else {
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "Convert");
                                    }
                                    sendIntent(c,1);
                                    if (staticVariables.logAreOpen) {
                                        Log.e("Service3", "service4 started");
                                    }
                                    stopservice();
                                }
                            }
                        } else if (!Channel.contains("Auto Select")) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Channel, Abitrate");
                            }
                            // transpose=1, -ac and -b:a.
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-ac", FFChannel, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Abitrate");
                            }
                            // transpose=1 and -b:a.
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-b:a", FFAbitrate, "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        }
                    } else if (!Rate.contains("Auto Select")) {
                        if (!Channel.contains("Auto Select")) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Channel, Rate");
                            }
                            // transpose=1, -ac and -ar.
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-ac", FFChannel, "-ar", FFRate, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Rate");
                            }
                            // -ar comes before transpose=1; both are output options.
                            if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-ar", FFRate, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert not completed");
                                }
                                sendIntent(c,2);
                                stopservice();
                            } else {
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "Convert");
                                }
                                sendIntent(c,1);
                                if (staticVariables.logAreOpen) {
                                    Log.e("Service3", "service4 started");
                                }
                                stopservice();
                            }
                        }
                    } else if (!Channel.contains("Auto Select")) {
                        if (staticVariables.logAreOpen) {
                            Log.e("Service3", "Channel");
                        }
                        // transpose=1 and -ac.
                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-ac", FFChannel, "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Convert not completed");
                            }
                            sendIntent(c,2);
                            stopservice();
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Convert");
                            }
                            sendIntent(c,1);
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "service4 started");
                            }
                            stopservice();
                        }
                    } else {
                        if (staticVariables.logAreOpen) {
                            Log.e("Service3", "Everything Auto select");
                        }
                        // Everything is automatic apart from the rotation: the trim, transpose=1
                        // and the codecs.
                        if (!Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(), "-y", "-ss", min, "-t", dif, "-i", ifile, "-vf", "transpose=1", "-c:v", videoCodecString, "-c:a", audioCodecString, "-strict", "-2", ofile})) {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Convert not completed");
                            }
                            sendIntent(c,2);
                            stopservice();
                        } else {
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "Convert");
                            }
                            sendIntent(c,1);
                            if (staticVariables.logAreOpen) {
                                Log.e("Service3", "service4 started");
                            }
                            stopservice();
                        }
                    }
                }
            }
        };


        t.start();
    }

    /**
     * Static, so the worker thread can call it without a reference to the service. It creates a
     * plain Service3 object that the system never started and calls stopself on it. That works
     * because stopself uses no Context.
     */
    public static void stopservice() {

        if (staticVariables.logAreOpen) {
            Log.e("Service3", "you are in stopService()");
        }

        Service3 service = new Service3();
        service.stopself();
    }

    /**
     * Logs, then ends the whole app process rather than only this service, so every thread and
     * component in the process stops with it.
     */
    public void stopself() {

        if (staticVariables.logAreOpen) {
            Log.e("Service3", "you are in stopSelf()");
        }

        // Exits the JVM with status 0. Service lifecycle callbacks such as onDestroy do not run.
        System.exit(0);

        if (staticVariables.logAreOpen) {
            Log.e("Service3", "service3 is not stoped....");

        }

    }

    /**
     * Returning null means clients cannot bind; the service is used only through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
