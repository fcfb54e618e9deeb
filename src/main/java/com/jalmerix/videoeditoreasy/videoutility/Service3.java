package com.jalmerix.videoeditoreasy.videoutility;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.videoutility.staticthings.staticVariables;
import java.util.concurrent.TimeUnit;

/**
 * Foreground service that reads the conversion settings from its start intent, adjusts codecs and
 * audio parameters to fit each other, then passes itself to code().
 */
public class Service3 extends Service {

    Notification myNotification;
    NotificationManager notificationManager;
    static String outputvideopath;


    public void notification() {
        Intent intent = new Intent(this, progressShowActivity.class);
        // Needed because the activity is launched from a service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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

        // The id must be nonzero for startForeground; posting again with the same id replaces this
        // notification instead of adding one.
        startForeground(2291, myNotification);
    }

    @Override
    public void onCreate() {
        // Runs once per instance, before the first onStartCommand, so the service is in the
        // foreground before any work starts.
        notification();
    }


    /**
     * Formats milliseconds as HH:MM:SS, each field being what is left after the larger units are
     * removed, e.g. 3723000 gives "01:02:03". Leftover milliseconds are dropped, and hours are not
     * wrapped at 24, e.g. 90000000 gives "25:00:00".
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
     * Absent int and long extras become 0 and absent string extras become null. A null here
     * overwrites the "Auto Select" defaults. Keys, including the ".." suffixes, must match the
     * sender exactly.
     */
    void getExtraFromIntent(Intent intent) {

        type = intent.getIntExtra("button", 0);
        mintime = intent.getIntExtra("min", 0);
        maxtime = intent.getIntExtra("max", 0);

        videoPath = intent.getStringExtra("imagePath"); //input Path

        outputvideopath = intent.getStringExtra("outputvideopath"); //Output Path

        videoExtension = intent.getStringExtra("Extension");

        width = intent.getStringExtra("Width"); //width of Video

        widthInConvert = intent.getStringExtra("WidthInConvert");

        videoIsPotrait = intent.getBooleanExtra("videoIsPotrait", false);


        Format = intent.getStringExtra("Format..");
        FPS = intent.getStringExtra("FPS..");
        Res = intent.getStringExtra("Res..");
        Bitrate = intent.getStringExtra("Bitrate..");
        Abitrate = intent.getStringExtra("Abitrate..");
        Rate = intent.getStringExtra("Rate..");
        Channel = intent.getStringExtra("Channel..");
        bitofInputVideoString = intent.getStringExtra("bitRate");
        scale = intent.getStringExtra("scale"); //scale of Video

        bitrateCustomCompress = intent.getLongExtra("bitrateCustomCompress", 0);
        SelectOperation = intent.getIntExtra("SelectOperation..", 0);
        // Kept as a string so that Conditions() can parse and halve it. An absent extra gives "0".
        bitrateCustomCompressString = String.valueOf(bitrateCustomCompress);


    }

    String Format = ".mp4", FPS = "Auto Select", Res = "Auto Select", Bitrate = "Auto Select", Abitrate = "Auto Select", Rate = "Auto Select", Channel = "Auto Select";


    /**
     * Static, so the last values chosen by codecsetting() are shared by every instance and stay in
     * place until the next change.
     */
    static String Videocodec = "mpeg4";
    static String Audiocodec = "aac";
    static int type;
    static int widthOfVideo;
    static int widthOfVideoInConvert;
    static String width;
    static String videoWidth;
    static String widthInConvert;
    static String bitofInputVideoString;
    long bit;
    int SelectOperation;
    static boolean videoIsPotrait = false;
    int maxtime;
    int mintime;
    static String scale;
    long bitrateCustomCompress;
    static String bitrateCustomCompressString;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (staticVariables.logAreOpen) {
            Log.e("Service3", "Service3 you are in onStartCommand of process");
        }


        // Order matters: Conditions() may force Abitrate and Channel, and AlltheCases() must read
        // those adjusted values.
        getExtraFromIntent(intent);

        codecsetting(Format);
        Conditions();
        // The sample rate is only adjusted when a concrete rate was chosen.
        if (Rate != null && !Rate.contains("Auto Select")) {
            AlltheCases();

        }

        code(Service3.this);

        // The service is not restarted after being killed, and the intent is not delivered again.
        return START_NOT_STICKY;
    }

    // Adjusts the audio sample rate and channel count so they fit the chosen audio bitrate and format
    private void AlltheCases() {
        // Rate must be a decimal integer string, or parsing throws. For example, Rate 8000 at 192k
        // becomes 16000 with Channel "2", while Rate 24000 with Channel "1" keeps its rate but
        // switches to stereo.
        int RateinInt = Integer.parseInt(Rate);

        // Matching is by substring, so a value such as ".m2ts" also matches ".ts". Formats in
        // neither group keep their rate.
        if (Format.contains(".mp4") || Format.contains(".mov") || Format.contains(".3gp") || Format.contains(".m4v") || Format.contains(".avi") ||
                Format.contains(".mkv") || Format.contains(".mts") || Format.contains(".wmv") || Format.contains(".m2ts") || Format.contains(".ts") || Format.contains(".asf")) {

            if (Abitrate.equals("512k")) {
                if (RateinInt < 44100) {
                    RateinInt = 44100;

                }
            } else if (Abitrate.equals("448k")) {
                if (RateinInt < 44100) {
                    RateinInt = 44100;

                }
            } else if (Abitrate.equals("384k")) {
                if (RateinInt < 32000) {

                    RateinInt = 32000;
                }

            } else if (Abitrate.equals("320k")) {
                if (RateinInt < 32000) {

                    RateinInt = 32000;
                }

            } else if (Abitrate.equals("256k")) {
                // Below 44100 stereo is forced, and below 22050 the rate is also raised.
                if ((RateinInt < 44100)) {

                    if (RateinInt < 22050) {
                        RateinInt = 22050;
                        Channel = "2";


                    } else {

                        if (Channel.equals("1")) {
                            Channel = "2";
                        }
                    }
                }
            } else if (Abitrate.equals("192k")) {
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
                // For 96k and 64k only the channel count changes, never the rate.
                if ((RateinInt < 16000)) {

                    Channel = "2";

                }
            } else if (Abitrate.equals("64k")) {
                if ((RateinInt < 11025)) {

                    Channel = "2";

                }
            }
        } else if (Format.contains(".mpg") || Format.contains(".vob")) {

            // For these formats, 512k and 448k are capped to 384k before the chain below.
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
                if (RateinInt < 32000) {
                    RateinInt = 32000;
                }
            } else if (Abitrate.equals("320k")) {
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
                if ((RateinInt < 22050)) {

                    if (RateinInt < 22050) {
                        RateinInt = 22050;


                    }
                }

            } else if (Abitrate.equals("96k")) {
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
                // At 24k only 48000 is replaced; any other rate is kept.
                if (RateinInt == 48000) {
                    RateinInt = 44100;

                }
            }
        }

        // Written back as a decimal string for later use.
        Rate = RateinInt + "";

    }

    /**
     * Bitrates above 10000000 are halved, e.g. 12000000 becomes 6000000, while 10000000 is kept.
     * "bitRate" and "Width" must be numeric strings.
     */
    private void Conditions() {
        long iBit = Long.parseLong(bitofInputVideoString);
        if (iBit > 10000000) {
            iBit = iBit / 2;
        }
        bitofInputVideoString = String.valueOf(iBit);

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

        widthOfVideo = Integer.parseInt(width);
        // The resize width is optional; at 170 or below the audio is forced to 32k.
        if (widthInConvert != null) { //condition for video resize

            widthOfVideoInConvert = Integer.parseInt(widthInConvert);


            if (widthOfVideoInConvert <= 170) {
                Abitrate = "32k";

            }


        }

        // High audio bitrates always get two channels. This runs before AlltheCases(), which reads
        // Channel.
        if (Abitrate != null) {
            if (Abitrate.equals("320k") || Abitrate.equals("384k") || Abitrate.equals("448k") || Abitrate.equals("512k")) {
                Channel = "2";


            }

        }

    }


    /**
     * Checks run in order on substrings. A null format leaves the previous static codecs
     * unchanged, and any unmatched format falls back to mpeg4 with aac.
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

    static String videoPath;
    static String videoExtension;
    static String rotVideoPath;
    int processid8 = 0;
    int difference;

    public void sendIntent(Context c, int successCounter) {
        Intent i = new Intent();
        i.setAction("com.dorsalia.intent.action.PROGRESS_COMPLETED");
        i.putExtra("PathofOutputVideo", rotVideoPath);
        if (staticVariables.logAreOpen) {
            Log.e("Service3", "PathofOunputVideo is " + rotVideoPath);
            Log.e("Service3", "PathofInputVideo is " + videoPath);
        }
        i.putExtra("PathofInputVideo", videoPath);
        // The counter is sent one higher than given, so passing 0 reports 1.
        i.putExtra("SuccessCounterValue", successCounter + 1);
        c.sendBroadcast(i);
        android.os.Process.killProcess(processid8);

    }
}
