/*
 * Runs the video conversion screen. It takes a path from the "videouri" intent extra, shows size
 * and format, and previews the video in a VideoView with a two-thumb range bar for picking a trim
 * range. Three static dialogs let the user choose format, video and audio settings. The convert
 * button then passes the path, the range and `type` to StartFfmpegProcess and opens
 * progressShowActivity. The chosen settings are static fields shared with the nested dialogs,
 * which reach the activity through the static `context`. Playback runs from onPrepared to
 * seekLayout to performVideoViewClick, then StateObserver polls the position every 50 ms until the
 * range end.
 */
package com.jalmerix.videoeditoreasy.videoutility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.seekbar.RangePlaySeekBar;
import com.jalmerix.videoeditoreasy.seekbar.RangeSeekBar;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;
import com.jalmerix.videoeditoreasy.videoutility.staticthings.StaticMethods;
import com.jalmerix.videoeditoreasy.videoutility.staticthings.staticVariables;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityConvert extends Activity {


    /**
     * Static reference to the live screen, assigned at the end of onCreate. The dialogs,
     * returnInPixel and the spinner touch effects all read it, so they work only after an instance
     * has been created, and they act on the most recently created one.
     */
    public static ActivityConvert context;//context obj
    public ProgressDialog prgDialog;
    /**
     * True from copyCreate and onResume until onPause sets it false.
     */
    public boolean isInFront = true;
    /**
     * Set by showNotificationBar. onStart reads it to cancel every notification of the app, then
     * clears it.
     */
    public boolean CompleteNotificationCreated = false;
    public ActivityConvert oa;
    public String videoPath;
    public Button videoPlayBtn;
    /**
     * Holds 0 until an option button or the default dialog's OK sets it to 10. The convert button
     * asks for confirmation only while it is 0, and intentToService2 passes the value on to
     * StartFfmpegProcess.
     */
    public int type = 0;
    /**
     * Set to true only by DialogDefault's OK, which means the conversion started without any
     * option dialog being opened.
     */
    public boolean nothingWasSelected = false;
    public int totalVideoDuration = 0;
    /**
     * Background colors for odd and even list positions, used by listEffectodd and listEffecteven
     * when a spinner row is touched.
     */
    static String oddColor = "#f8f8f8";
    static String evenColor = "#ffffff";
    public static int mProgressStatus = 0;
    public ProgressBar progBar;
    int reverseDot, p;
    /**
     * Player duration in ms from the first prepare, and the upper bound of both range bars built
     * in seekLayout.
     */
    public int MP_DURATION;
    /**
     * maxtime and mintime hold the current trim range in ms. They are set to the full length on
     * the first prepare and updated by the range listener. They are restored when the video is
     * prepared again after onPause, and handed to the conversion in intentToService2.
     */
    int maxtime;
    int mintime;
    String notifyDots = "";
    String camVideoFile;
    int count;
    String requiredSize;
    RelativeLayout progresLayout;
    ProgressBar prog;
    RelativeLayout textLayout;
    RelativeLayout btnBack,btnformat,btnvideo,btnaudio;
    RelativeLayout btnconvert,back_format,back_video,back_audio;
    private TextView text;
    ViewGroup layout;
    RangeSeekBar<Integer> rb;
    RangePlaySeekBar<Integer> rbs;
    TextView txtStartTime, txtEndTime, txtMidTime;
    Button progressCancelButton;
    TextView textviewVideoFormat,textviewVideoSize,textviewCompressSize,textviewCompressPercentage;

    /**
     * Recomputed in copyCreate as the shorter screen side divided by 100.
     */
    int LIST_COLUMN_SIZE = 4;

    /**
     * True from onCreate until the first onPause. onPrepared uses it to choose between resetting
     * the range to the full video and restoring the saved mintime..maxtime.
     */
    boolean activityStarted = true;
    File dir;
    Intent intent = null;
    Dialog dialog;
    Dialog progressdialog;
    /**
     * Guards the convert button against a second submission. onCreate and onResume clear it, and
     * so does the Cancel button of DialogDefault.
     */
    boolean tickClickedOneTime = false;

    /**
     * Screen-dim wake lock taken in copyCreate and released in onDestroy, so the screen stays on
     * while this activity exists.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * FFmpeg settings from FFmpegSettings.getSettings(this). intentToService2 sets its video
     * success flag before starting a job.
     */
    FFmpegSettings settings;


    /**
     * The static list lists are rebuilt each time a dialog opens. Each adapter's getDropDownView
     * reads its row text from them by position, so list and adapter must hold the same items.
     */
    static List<String> Format_arrays_cl;


    static List<String> Codec_arrays_cl;
    /**
     * Lists whose name ends in 1 hold only "Auto Select". A dialog swaps them in while its
     * checkbox is ticked, so every spinner then shows and returns that value.
     */
    static List<String> Codec_arrays1_cl;
    static List<String> FPSRate_arrays_cl;
    static List<String> FPSRate_arrays1_cl;
    static List<String> Res_arrays_cl;
    static List<String> Res_arrays1_cl;
    static List<String> Bitrate_arrays_cl;
    static List<String> Bitrate_arrays1_cl;
    static List<String> ACodec_arrays_cl;
    static List<String> ACodec_arrays1_cl;
    static List<String> ABitrate_arrays_cl;
    static List<String> ABitrate_arrays1_cl;
    static List<String> ARate_arrays_cl;
    static List<String> ARate_arrays1_cl;
    static List<String> AChannel_arrays_cl;
    static List<String> AChannel_arrays1_cl;


    /**
     * 1 = format, 2 = video, 3 = audio, set by the matching button before selectedButton
     * highlights its background view.
     */
    int whichButtonClicked;

    /**
     * Static, so these choices are shared by every instance and by the static dialog classes. Each
     * dialog preselects the current value when it opens, and OK overwrites it. onStop puts them
     * back to these defaults when the screen is finishing.
     */
    static String Format = ".mp4";
    static String Vcodec = "Auto Select";
    static String FPS = "Auto Select";
    static String Res = "Auto Select";
    static String Bitrate = "Auto Select";
    static String Acodec = "Auto Select";
    static String Abitrate = "Auto Select";
    static String Rate = "Auto Select";
    static String Channel = "Auto Select";


    /**
     * Choices saved when a dialog's checkbox is ticked, so unticking can reselect them in the full
     * lists. onStop resets them together with the current choices.
     */
    static String Formatinit = ".mp4";
    static String Vcodecinit = "Auto Select";
    static String FPSinit = "Auto Select";
    static String Resinit = "Auto Select";
    static String Bitrateinit = "Auto Select";
    static String Acodecinit = "Auto Select";
    static String Abitrateinit = "Auto Select";
    static String Rateinit = "Auto Select";
    static String Channelinit = "Auto Select";


    /**
     * Put into the notification's intent as "PathofOutputVideo".
     */
    String rotVideoPath;

    boolean progressDialogCanceledFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_convert);
        AdSettingsGoogle.ShowingAd(ActivityConvert.this, 128, true,"Convert_Activity",false);
        tickClickedOneTime = false;
        activityStarted = true;

        setTopFont();
        copyCreate();
        context = ActivityConvert.this;
    }


    @Override
    protected void onResume() {
        AdSettingsGoogle.setUnsetBannerAd("onresume",ActivityConvert.this);
        super.onResume();
        isInFront = true;
        tickClickedOneTime = false;
        viewSource = getIntent().getStringExtra("videouri");
        videoPath = viewSource;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A screen that is only hidden (home, screen off) keeps the chosen options.
        if (!isFinishing()) {
            return;
        }

        // The current choices and the saved checkbox choices are both reset, so the next visit
        // opens every dialog on ".mp4" and "Auto Select".
        Format = ".mp4";
        Vcodec = "Auto Select";
        FPS = "Auto Select";
        Res = "Auto Select";
        Bitrate = "Auto Select";
        Acodec = "Auto Select";
        Abitrate = "Auto Select";
        Rate = "Auto Select";
        Channel = "Auto Select";

        Formatinit = ".mp4";
        Vcodecinit = "Auto Select";
        FPSinit = "Auto Select";
        Resinit = "Auto Select";
        Bitrateinit = "Auto Select";
        Acodecinit = "Auto Select";
        Abitrateinit = "Auto Select";
        Rateinit = "Auto Select";
        Channelinit = "Auto Select";
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdSettingsGoogle.ShowingAd(ActivityConvert.this, 328, false,"Back_Convert_Activity",false);
        finish();
    }


    /**
     * Builds the whole screen. It reads the source path, takes the wake lock and looks up views.
     * It sizes the preview, shows file size and format and opens a loading dialog, then prepares
     * the video. Last, it wires the preview tap, back, convert and the three option buttons.
     */
    public void copyCreate() {
        if (staticVariables.logAreOpen) {
            Log.e("ConvertMain", "You are in ConvertMain.java");
        }

        isInFront = true;
        // E.g. a 1080 x 1920 screen gives min(1080, 1920) / 100 = 10.
        LIST_COLUMN_SIZE = getDimension() / 100;
        totalVideoDuration = 0;

        // keep the screen on while this activity is alive
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        // Acquired without a timeout; onDestroy releases it if it is still held.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        viewSource = getIntent().getStringExtra("videouri");

        videoPath = viewSource;
        if (staticVariables.logAreOpen) {
            Log.e("ConvertMain", "value of video path is " + videoPath);
        }
        //create the settings object
        settings = FFmpegSettings.getSettings(this);


           // Views are looked up once here. Later handlers use these fields directly, so
           // copyCreate must run before any of them fire.
           videoViewDialog = (VideoView) findViewById(R.id.addcutsvideoview);
           videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
           btnconvert = (RelativeLayout) findViewById(R.id.ConvertButton);
           btnBack = (RelativeLayout) findViewById(R.id.backButton);

           btnformat= (RelativeLayout) findViewById(R.id.btnformat);
           btnvideo = (RelativeLayout) findViewById(R.id.btnvideo);
           btnaudio= (RelativeLayout) findViewById(R.id.btnaudio);


           back_format= (RelativeLayout) findViewById(R.id.back_format);
           back_audio = (RelativeLayout) findViewById(R.id.back_audio);
           back_video = (RelativeLayout) findViewById(R.id.back_video);

           textviewVideoFormat= (TextView) findViewById(R.id.textformatValue);
           textviewVideoSize= (TextView) findViewById(R.id.textsizeValue);

           LinearLayout videoViewParent = (LinearLayout) findViewById(R.id.videoview);
           txtStartTime = (TextView) findViewById(R.id.left_pointer);
           txtMidTime = (TextView) findViewById(R.id.mid_pointer);
           txtEndTime = (TextView) findViewById(R.id.right_pointer);
           textLayout = (RelativeLayout) findViewById(R.id.textLayout);
        Display display = getWindowManager().getDefaultDisplay();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoViewParent.getLayoutParams();
        // E.g. a 1080 px wide screen at density 3.0 gives 1080 - 300 =
        // 780 px height and 1080 px width.
        params.height = display.getWidth()-dpToPixels(100);
        params.width = display.getWidth();
        videoViewParent.setLayoutParams(params);


        // Size and format come from StaticMethods using the file path, before the video is loaded.
        InintialSetVideoinformation(videoPath);


        // copyCreate already runs on the main thread, so runOnUiThread executes this at once.
        // prgDialog therefore exists before VideoSeekBar registers the prepare and error listeners
        // that dismiss it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prgDialog = ProgressDialog.show(ActivityConvert.this, "", "Loading...", true);
            }
        });


        VideoSeekBar();

          // Tapping the preview area toggles playback the same way as the play button.
          videoViewParent.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  performVideoViewClick();

              }
          });


          btnBack.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View arg0) {
                  finish();

              }
          });



        btnconvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // Playback is paused before converting; any failure here is only logged.
                try {
                    if (videoViewDialog.isPlaying()) {
                        videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                        videoViewDialog.pause();
                    }
                } catch (Exception e) {
                    if (staticVariables.logAreOpen) {
                        Log.e("ConvertMain", "Catch of btnFlip");
                    }
                }
                // The first tap sets the guard, so further taps do nothing until onResume or
                // DialogDefault's Cancel clears it.
                if (!tickClickedOneTime) {


                    tickClickedOneTime = true;

                    // Type 0 means no option dialog was opened, so DialogDefault asks for
                    // confirmation. Its OK sets type 10 and calls intentToService2. Otherwise the
                    // conversion starts at once with the static choices.
                    if (type == 0) {
                        DialogDefault cd = new DialogDefault(ActivityConvert.context);
                        cd.show();


                    } else {

                        intentToService2();
                    }
                }
            }
        });

        // Every option button sets type to 10, so a later convert tap skips the confirmation
        // dialog even if this dialog is cancelled.
        btnformat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                whichButtonClicked = 1;
                type = 10;

                selectedButton();

                CustomFormat cdd = new CustomFormat(ActivityConvert.context);
                cdd.show();


            }
        });

        btnvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                whichButtonClicked = 2;

                type = 10;

                selectedButton();

                CustomVideo cdd = new CustomVideo(ActivityConvert.context);
                cdd.show();


            }
        });

        btnaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                whichButtonClicked = 3;
                type = 10;
                selectedButton();

                CustomAudio cdd = new CustomAudio(ActivityConvert.context);
                cdd.show();

            }
        });


    }

    /**
     * Fills the size and format labels, each with a leading space, from the given path.
     */
    private void InintialSetVideoinformation(String videoPath) {

        textviewVideoSize.setText(" " + StaticMethods.sizeInMBbyFilepath(videoPath));
        textviewVideoFormat.setText(" "+StaticMethods.FormatofVideo(videoPath));
    }


    /**
     * Returns the range length in whole seconds, truncated. E.g. mintime 5000 and maxtime 65500
     * give 60500 / 1000 = 60.
     */
    public int timeInSecond( int mintime,int maxtime) {


        int diff = maxtime - mintime;
        diff = diff / 1000;

        if(staticVariables.logAreOpen){Log.e("ConvertMain", "value of time is timeInSecond method is  " + diff);}

        return diff;
    }

    /**
     * Tints the view's background while pressed: a color filter in SRC_ATOP mode on ACTION_DOWN,
     * cleared on ACTION_UP. Returning false leaves the event unconsumed, so the view's click
     * listener still fires.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        int ttb = 0xFFC8375E;
                        v.getBackground().setColorFilter(ttb, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                    }
                }

                return false;
            }
        });


    }

    /**
     * Same pressed-state effect as buttonEffect, but with a half-transparent black tint.
     */
    public static void buttonEffectNew(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        int tta = 0x80000000;
                        v.getBackground().setColorFilter(tta, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                    }
                }

                return false;
            }
        });


    }

    /**
     * Same pressed-state effect with an opaque white tint, for a spinner's text view.
     */
    public static void textEffectInSpinner(TextView button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        int tta = 0xFFFFFFFF;
                        v.getBackground().setColorFilter(tta, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                    }
                }

                return false;
            }
        });


    }

    /**
     * Chooses the row effect by parity: odd positions fade to oddColor and even ones to evenColor.
     * Every touch event, not only down, reapplies the effect and sets the padding to 20 dp left
     * and 10 dp top. The static context must be set for the conversion to pixels.
     */
    public static void textEffectInSpinner(TextView button, final int position) {

        if (position % 2 == 1) {

            button.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {


                    listEffectodd(v);
                    int paddingpx = context.returnInPixel(20);
                    int topPadding = context.returnInPixel(10);
                    v.setPadding(paddingpx,topPadding,0,0);


                    return false;
                }
            });
        } else {

            button.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {


                    listEffecteven(v);
                    int paddingpx = context.returnInPixel(20);
                    int topPadding = context.returnInPixel(10);
                    v.setPadding(paddingpx,topPadding,0,0);


                    return false;
                }
            });

        }


    }

    /**
     * Converts dp to pixels with the screen density, rounded to nearest by adding 0.5 before
     * truncating. E.g. 20 dp at density 2.0 gives 40.5, which becomes 40.
     */
    public static int returnInPixel(int sizeInDp) {
        float scale = context.getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (sizeInDp * scale + 0.5f);
        return dpAsPixels;
    }

    /**
     * Replaces the background twice. The view ends with the second TransitionDrawable, which fades
     * from opaque white to oddColor over 50 ms.
     */
    @SuppressLint("NewApi")
    public static void listEffectodd(View view) {

        ColorDrawable[] color = {new ColorDrawable(Color.parseColor(oddColor)), new ColorDrawable(Color.parseColor("#ffffffff"))};
        TransitionDrawable trans = new TransitionDrawable(color);
        view.setBackground(trans);
        trans.startTransition(500);

        ColorDrawable[] color2 = {new ColorDrawable(Color.parseColor("#ffffffff")), new ColorDrawable(Color.parseColor(oddColor))};
        TransitionDrawable trans2 = new TransitionDrawable(color2);
        view.setBackground(trans2);
        trans2.startTransition(50);


    }

    /**
     * Like listEffectodd but for even rows: the view ends fading from opaque white to evenColor
     * over 50 ms.
     */
    @SuppressLint("NewApi")
    public static void listEffecteven(View view) {

        ColorDrawable[] color = {new ColorDrawable(Color.parseColor(evenColor)), new ColorDrawable(Color.parseColor("#ffffffff"))};
        TransitionDrawable trans = new TransitionDrawable(color);
        view.setBackground(trans);
        trans.startTransition(500);

        ColorDrawable[] color2 = {new ColorDrawable(Color.parseColor("#ffffffff")), new ColorDrawable(Color.parseColor(evenColor))};
        TransitionDrawable trans2 = new TransitionDrawable(color2);
        view.setBackground(trans2);
        trans2.startTransition(50);


    }


    /**
     * Preview player, assigned in copyCreate. The range listener, the observer and the click
     * handlers all use it without null checks.
     */
    private VideoView videoViewDialog;

    /**
     * Loads the video and registers the prepare and error listeners. Preparing finishes
     * asynchronously, and the range bars exist only after onPrepared has called seekLayout.
     */
    public void VideoSeekBar() {

        if (staticVariables.logAreOpen) {
            Log.e("ConvertMain", "value of video path in videoSeekBar is " + videoPath);
        }
        videoViewDialog.setVideoURI(Uri.parse(videoPath));
        videoViewDialog.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // On the first prepare the range covers the whole video. After onPause the
                // VideoView may prepare again; activityStarted is then false, and the bars are
                // rebuilt with the previous mintime..maxtime.
                if (activityStarted) {
                    mintime = 0;
                    maxtime = mp.getDuration();

                    MP_DURATION = mp.getDuration();
                    seekLayout(0, MP_DURATION);

                    // Starting and pausing at once, then seeking, leaves the view on a still
                    // frame, here at 300 ms, without playing.
                    videoViewDialog.start();
                    videoViewDialog.pause();
                    videoViewDialog.seekTo(300);

                } else {
                    seekLayout(mintime, maxtime);

                    videoViewDialog.start();
                    videoViewDialog.pause();

                    videoViewDialog.seekTo(mintime);
                }
            }
        });
        // On a playback error the loading dialog is dismissed. Returning false lets VideoView go
        // on with its own error handling.
        videoViewDialog.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                if (staticVariables.logAreOpen) {
                    Log.e("ConvertMain", "prgDialog is dismissed due to error in video");
                }
                prgDialog.dismiss();
                return false;
            }
        });


        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                performVideoViewClick();

            }
        });


    }


    /**
     * Formats ms as m:ss, optionally zero-padding minutes below 10. E.g. 125000 ms gives min 2 and
     * sec 5, so "02:05" with the flag and "2:05" without. Minutes are not wrapped into hours.
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean display2DigitsInMinsSection) {
        int min = timeInMills / (1000 * 60);
        int sec = (timeInMills - min * 60 * 1000) / 1000;
        String output;
        if (display2DigitsInMinsSection && min < 10) {
            output = "0";
        } else {
            output = "";
        }

        output += min + ":";
        if (sec < 10) {
            output += "0";
        }
        output += sec;
        return output;
    }

    /**
     * Toggles playback inside the chosen range. Pausing seeks back to the range start and hides
     * the playhead bar. Playing starts from the range start, shows the playhead and starts the
     * StateObserver polling.
     */
    private void performVideoViewClick() {
        // rb stays null until seekLayout has run after prepare, so taps before the video is loaded
        // are ignored.
        if (rb == null) {
            return;
        }
        if (videoViewDialog.isPlaying()) {
            videoViewDialog.pause();
            videoViewDialog.seekTo(rb.getSelectedMinValue());
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            rbs.setVisibility(View.INVISIBLE);
        } else {
            videoViewDialog.seekTo(rb.getSelectedMinValue());
            videoViewDialog.start();
            // The playhead bar uses its max thumb as the current position marker.
            rbs.setSelectedMaxValue(videoViewDialog.getCurrentPosition());
            videoStateObserver.startVideoProgressObserving();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
            rbs.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Converts dp to px; e.g. 100 at density 3.0 gives 300.
     */
    private int dpToPixels(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (dp * scale + 0.5f);
        return dpAsPixels;
    }


    @Override
    protected void onDestroy() {
        AdSettingsGoogle.setUnsetBannerAd("ondestroy", ActivityConvert.this);
        totalVideoDuration = 0;
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }


    private Handler nHandler = new Handler();
    private Handler progressHanler = new Handler();
    private Handler mHandler = new Handler();
    /**
     * These Handlers are created while the activity is constructed on the main thread, so they
     * post to the main looper; the observer can therefore touch views directly.
     */
    private StateObserver videoStateObserver = new StateObserver(); // playback progress observer

    /**
     * Builds the range bars for min..max in ms and sets the start, end and length labels. It must
     * run after MP_DURATION is known, because both bars span 0..MP_DURATION. It finishes by
     * dismissing the loading dialog, so prgDialog must exist.
     */
    public void seekLayout(int min, int max) {

        txtStartTime.setText("" + getTimeForTrackFormat(min));
        txtEndTime.setText("" + getTimeForTrackFormat(max));
        txtMidTime.setText("" + getTimeForTrackFormat(max - min));

        // A second prepare would add duplicate bars, so the old ones are removed and dropped
        // first.
        if (layout != null) {
            layout.removeAllViews();
            layout = null;
            rb = null;
            rbs = null;
        }
        layout = (ViewGroup) findViewById(R.id.seekLayout);

        rb = new RangeSeekBar<Integer>(0, MP_DURATION, this);
        rbs = new RangePlaySeekBar<Integer>(0, MP_DURATION, this);

        // Keeps the range at least one second long, pauses playback and seeks to the new start. It
        // then mirrors the values to both bars and the labels and saves them in mintime/maxtime
        // for the conversion.
        rb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
                                                    Integer minValue, Integer maxValue, boolean onTouch) {
                // handle changed range values


                if (videoViewDialog.isPlaying()) {
                    videoViewDialog.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                }

                // If the max thumb did not move, the min thumb was dragged. When the gap is 1000
                // ms or less the min is pulled back, e.g. maxtime 60000 with min dragged to 59500
                // becomes 59000. If neither thumb equals its saved value, no gap is enforced and
                // no seek happens.
                if (maxtime == maxValue) {
                    if ((maxValue - minValue) <= 1000) {
                        minValue = maxValue - 1000;
                    }
                    videoViewDialog.seekTo(minValue);

                } else if (mintime == minValue) {

                    // The max thumb was dragged: e.g. mintime 2000 with max dragged to 2600 is
                    // pushed to 3000.
                    if ((maxValue - minValue) <= 1000) {
                        maxValue = minValue + 1000;
                    }

                    videoViewDialog.seekTo(minValue);
                }

                rb.setSelectedMaxValue(maxValue);
                rb.setSelectedMinValue(minValue);

                txtStartTime.setText("" + getTimeForTrackFormat(minValue));
                txtEndTime.setText("" + getTimeForTrackFormat(maxValue));
                txtMidTime.setText("" + getTimeForTrackFormat(maxValue - minValue));

                rbs.setSelectedMinValue(minValue);
                rbs.setSelectedMaxValue(maxValue);

                mintime = minValue;
                maxtime = maxValue;
            }
        });
        layout.addView(rb);
        layout.addView(rbs);
        // Initial thumbs come from the arguments, so a restored range reappears where the user
        // left it.
        rb.setSelectedMinValue(min);
        rb.setSelectedMaxValue(max);

        rbs.setSelectedMinValue(min);
        rbs.setSelectedMaxValue(max);

        // The second bar is display-only: disabled, and hidden until playback starts.
        rbs.setEnabled(false);
        rbs.setVisibility(View.INVISIBLE);

        prgDialog.dismiss();

    }


    /**
     * get the smaller dimension of the device screen
     **/
    private int getDimension() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        if (width > height) {
            width = height;
        }
        return width;
    }

    /**
     * Converts using the horizontal physical dpi rather than the density bucket. E.g. xdpi 320
     * gives 320 / 160 = 2, so 10 dp becomes 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_MEDIUM));
        return px;
    }

    /**
     * Formats ms as HH:MM:SS. Minutes and seconds are remainders after removing whole hours and
     * minutes. E.g. 3725000 ms gives "01:02:05".
     */
    public static String getTimeForTrackFormat(int millis) {
        String st = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))

        );

        return st;
    }

    /**
     * Formats ms as MM:SS with the hours dropped, not added to the minutes. E.g. 3725000 ms gives
     * "02:05".
     */
    public static String getTimeForTrackFormat2(int millis) {
        String st = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))

        );

        return st;
    }

    /**
     * Reads the video width in pixels as a string from the file at videoPath. extractMetadata
     * returns null when the key is absent.
     */
    public String videoWidth() {

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(videoPath);

        String width = metaRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        if(staticVariables.logAreOpen){
            Log.e("ConvertMain","value of width" + width);
        }

        return width;
    }

    public void intentToPreviewActivity() {

    }


    private String viewSource;


    /**
     * Polls playback progress on the main looper. Each message updates the playhead bar. While the
     * video plays inside the range, it posts itself again 50 ms later; at the range end it pauses
     * and rewinds to the range start.
     */
    public class StateObserver extends Handler {
        /**
         * Keeps at most one poll message pending: a start request is ignored until handleMessage
         * has cleared the flag.
         */
        private boolean alreadyStarted = false;
        private Runnable observerWork = new Runnable() {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        };

        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            alreadyStarted = false;
            rbs.setSelectedMaxValue(videoViewDialog.getCurrentPosition());
            // Polling continues only while playing and before the selected max. E.g. with max
            // 10000 and the position at 10020, the else branch stops it.
            if (videoViewDialog.isPlaying() && videoViewDialog.getCurrentPosition() < rb.getSelectedMaxValue()) {
                rbs.setVisibility(View.VISIBLE);
                postDelayed(observerWork, 50);

            } else {
                // When the range end is reached, playback pauses and the player and playhead
                // return to the range start.
                if (videoViewDialog.isPlaying()) {
                    videoViewDialog.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);

                    videoViewDialog.seekTo(rb.getSelectedMinValue());
                    rbs.setSelectedMinValue(rb.getSelectedMinValue());
                    rbs.setVisibility(View.INVISIBLE);
                }
                // Also covers playback paused elsewhere: the button shows play again and the
                // playhead hides.
                if (!videoViewDialog.isPlaying()) {
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    rbs.setVisibility(View.INVISIBLE);
                }
            }

        }

    }

    int time = 0;

    /**
     * Builds an auto-cancelling, high-priority "Video Converted" notification. Tapping it opens
     * progressShowActivity with the output and input paths. It also sets
     * CompleteNotificationCreated so onStart can clear notifications later.
     */
    public void showNotificationBar() {

        CompleteNotificationCreated = true;
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.abc_ic_star_black_36dp)
                        .setContentTitle("Video Changer")
                        .setTicker("Video Converted")
                        .setContentText("Video Converted Successfully")
                        .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setVibrate(new long[0]);
        }

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, progressShowActivity.class);
        resultIntent.putExtra("PathofOutputVideo", rotVideoPath);
        resultIntent.putExtra("PathofInputVideo", videoPath);
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent with request code 0 take
        // these new extras.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (CompleteNotificationCreated) {
            intentToPreviewActivity();
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
        }

        CompleteNotificationCreated = false;
    }


    @Override
    public void onPause() {
        AdSettingsGoogle.setUnsetBannerAd("onpause",ActivityConvert.this);
        super.onPause();
        activityStarted = false;
        try {
            if (videoViewDialog.isPlaying()) {
                videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                videoViewDialog.pause();
            }
        } catch (Exception e) {
        }

        isInFront = false;
        if(rbs!= null && rbs.getVisibility() == View.VISIBLE ){
            rbs.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Deletes the file, then removes its MediaStore video row matched on the DATA path. Both steps
     * run whatever the result of the delete.
     */
    public void testDeleteFile(String fileName) {
        File f = new File(fileName);
        f.delete();

        ContentResolver contentResolver = getContentResolver();
        // Delete the entry from the media database.
        contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,  MediaStore.Video.Media.DATA + "=?",
                new String[]{ fileName });

    }




    /**
     * Shows only the background view of the option button named by whichButtonClicked, and hides
     * all three while type is 0. Any value other than 2 or 3 leaves the format background visible.
     */
    public void selectedButton(){

        if (type == 0){
            back_format.setVisibility(View.GONE);
            back_video.setVisibility(View.GONE);
            back_audio.setVisibility(View.GONE);
        }
        else
        {

            if (whichButtonClicked == 1){



            }

           back_format.setVisibility(View.VISIBLE);
            back_video.setVisibility(View.GONE);
            back_audio.setVisibility(View.GONE);

            if (whichButtonClicked == 2){
                back_format.setVisibility(View.GONE);
                back_video.setVisibility(View.VISIBLE);
                back_audio.setVisibility(View.GONE);

            }
            if (whichButtonClicked == 3){
                back_format.setVisibility(View.GONE);
                back_video.setVisibility(View.GONE);
                back_audio.setVisibility(View.VISIBLE);
            }



        }
    }


    /**
     * Starts the conversion. It sets the success flag in settings and sets type 10, then runs
     * StartFfmpegProcess with the path and the range in ms. It then opens progressShowActivity
     * with the extra flag "Conandcom". The choices themselves travel in the static fields.
     */
    void intentToService2() {
        //Using the settings object, set the success flag
        settings.SetSuccessFlagVideo(1);
        type = 10;
        if(staticVariables.logAreOpen){
            Log.e("ConvertMain","you have clicked convert button");
        }
        StartFfmpegProcess.flag_complete=true;
        StartFfmpegProcess sfp=new StartFfmpegProcess();
 // mintime/maxtime are whatever the range bar last reported, or 0 and the full duration if the
 // user never moved it.
 sfp.StartFfmpegProcessMethod(ActivityConvert.this, type, videoPath, mintime, maxtime);

        Intent intent = new Intent(context, progressShowActivity.class);
        intent .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag", "Conandcom");

        context.startActivity(intent);

    }


    /**
     * Dialog with one spinner of output extensions. OK stores the selection in the static Format;
     * Cancel and every other click only dismiss.
     */
    public static class CustomFormat extends Dialog implements
            View.OnClickListener {

        Spinner popupSpinner;

        public Dialog d;
        public Button yes, no;
        public Context c;

        public CustomFormat(Context a) {
            super(a);
            c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_spinner_new);

            Window window=ActivityConvert.CustomFormat.this.getWindow();

            window.setBackgroundDrawableResource(android.R.color.transparent);
            formatDialog();
            yes = (Button) findViewById(R.id.ok_button);
            no = (Button) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            setCanceledOnTouchOutside(false);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok_button:
                    try {
                        // Any exception while reading the spinner is only logged, so Format keeps
                        // its earlier value and the dialog still closes.
                        Format = popupSpinner.getSelectedItem().toString();

                    } catch (Exception e) {
                        if(staticVariables.logAreOpen){Log.e("ConvertMain","exception in getting values");}

                    }


                    break;
                default:
                    break;
            }
            dismiss();
        }

        /**
         * Rebuilds the list of 13 extensions, publishes it in Format_arrays_cl for the dropdown
         * rows, and preselects the currently stored Format.
         */
        public void formatDialog() {


            List<String> Format_arrays = new ArrayList<String>();


            Format_arrays.add(".mp4");
            Format_arrays.add(".3gp");
            Format_arrays.add(".avi");
            Format_arrays.add(".mpg");
            Format_arrays.add(".mov");
            Format_arrays.add(".m4v");
            Format_arrays.add(".wmv");
            Format_arrays.add(".mts");
            Format_arrays.add(".m2ts");
            Format_arrays.add(".ts");
            Format_arrays.add(".mkv");
            Format_arrays.add(".vob");
            Format_arrays.add(".asf");


            Format_arrays_cl = Format_arrays;


            popupSpinner = (Spinner) findViewById(R.id.spinner);

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, Format_arrays_cl) {
                // Each dropdown row is freshly inflated from spinner_dropdown_item, ignoring
                // convertView, and its text comes from the shared static list at that position.
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View row = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) row
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(Format_arrays_cl.get(position));


                    return row;
                }
            };
            popupSpinner.setAdapter(dataAdapter);
            popupSpinner.setSelection(dataAdapter.getPosition(Format));

        }

    }


    /**
     * Dialog with four spinners for video codec, frame rate, resolution and bitrate. OK writes
     * them to the static Vcodec, FPS, Res and Bitrate. A checkbox swaps every spinner to an "Auto
     * Select"-only list and back.
     */
    public static class CustomVideo extends Dialog implements
            View.OnClickListener {

        Spinner popupSpinner;
        Spinner popupSpinner1;
        Spinner popupSpinner2;
        Spinner popupSpinner3;

        public Dialog d;
        public Button yes, no;
        public Context c;

        public CustomVideo(Context a) {
            super(a);
            c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_spinner_1_new);

            Window window=ActivityConvert.CustomVideo.this.getWindow();

            window.setBackgroundDrawableResource(android.R.color.transparent);
            videoDialog();
            yes = (Button) findViewById(R.id.ok_button);
            no = (Button) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            setCanceledOnTouchOutside(false);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok_button:
                    try {
                        Vcodec = popupSpinner.getSelectedItem().toString();
                        FPS = popupSpinner1.getSelectedItem().toString();
                        Res = popupSpinner2.getSelectedItem().toString();
                        Bitrate = popupSpinner3.getSelectedItem().toString();
                    } catch (Exception e) {
                        if(staticVariables.logAreOpen){Log.e("ConvertMain","exception in getting values");}

                    }


                    break;
                default:
                    break;
            }
            dismiss();
        }

        /**
         * Builds the full lists and the single-item lists, binds spinner4 to codec and spinners 1
         * to 3 to rate, resolution and bitrate, and preselects the stored choices. It also wires
         * the checkbox that swaps between both adapter sets.
         */
        public void videoDialog() {


            List<String> Codec_arrays = new ArrayList<String>();
            Codec_arrays.add("Auto Select");
            Codec_arrays.add("MPEG-4");
            Codec_arrays_cl = Codec_arrays;

            List<String> Codec_arrays1 = new ArrayList<String>();
            Codec_arrays1.add("Auto Select");
            Codec_arrays1_cl = Codec_arrays1;


            List<String> FPSRate_arrays = new ArrayList<String>();
            FPSRate_arrays.add("Auto Select");
            FPSRate_arrays.add("24");
            FPSRate_arrays.add("23.98");
            FPSRate_arrays.add("25");
            FPSRate_arrays.add("29.97");
            FPSRate_arrays.add("30");
            FPSRate_arrays.add("50");
            FPSRate_arrays_cl = FPSRate_arrays;


            List<String> FPSRate_arrays1 = new ArrayList<String>();
            FPSRate_arrays1.add("Auto Select");
            FPSRate_arrays1_cl = FPSRate_arrays1;


            List<String> Res_arrays = new ArrayList<String>();
            Res_arrays.add("Auto Select");
            Res_arrays.add("176:144");
            Res_arrays.add("480:360");
            Res_arrays.add("640:360");
            Res_arrays.add("800:600");
            Res_arrays.add("960:720");
            Res_arrays.add("1024:768");
            Res_arrays.add("1280:720");
            Res_arrays.add("1920:1080");
            Res_arrays_cl = Res_arrays;

            List<String> Res_arrays1 = new ArrayList<String>();
            Res_arrays1.add("Auto Select");
            Res_arrays1_cl = Res_arrays1;

            List<String> Bitrate_arrays = new ArrayList<String>();
            Bitrate_arrays.add("Auto Select");
            Bitrate_arrays.add("500k");
            Bitrate_arrays.add("1000k");
            Bitrate_arrays.add("1500k");
            Bitrate_arrays.add("2000k");
            Bitrate_arrays.add("2500k");
            Bitrate_arrays.add("3000k");
            Bitrate_arrays.add("3500k");
            Bitrate_arrays.add("4000k");
            Bitrate_arrays.add("4500k");
            Bitrate_arrays.add("5000k");
            Bitrate_arrays.add("5500k");
            Bitrate_arrays.add("6000k");
            Bitrate_arrays.add("6500k");
            Bitrate_arrays_cl = Bitrate_arrays;


            List<String> Bitrate_arrays1 = new ArrayList<String>();
            Bitrate_arrays1.add("Auto Select");
            Bitrate_arrays1_cl = Bitrate_arrays1;


            popupSpinner = (Spinner) findViewById(R.id.spinner4);
            popupSpinner1 = (Spinner) findViewById(R.id.spinner1);
            popupSpinner2 = (Spinner) findViewById(R.id.spinner2);
            popupSpinner3 = (Spinner) findViewById(R.id.spinner3);

            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, Codec_arrays_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(Codec_arrays_cl.get(position));


                    return view;
                }
            };
            popupSpinner.setAdapter(dataAdapter);
            popupSpinner.setSelection(dataAdapter.getPosition(Vcodec));


            final ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, FPSRate_arrays_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(FPSRate_arrays_cl.get(position));


                    return view;
                }
            };
            popupSpinner1.setAdapter(dataAdapter1);
            popupSpinner1.setSelection(dataAdapter1.getPosition(FPS));

            final ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, Res_arrays_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(Res_arrays_cl.get(position));

                    return view;
                }
            };

            popupSpinner2.setAdapter(dataAdapter2);
            popupSpinner2.setSelection(dataAdapter2.getPosition(Res));


            final ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, Bitrate_arrays_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(Bitrate_arrays_cl.get(position));

                    return view;
                }
            };

            popupSpinner3.setAdapter(dataAdapter3);
            popupSpinner3.setSelection(dataAdapter3.getPosition(Bitrate));




            // Adapters over the single-item "Auto Select" lists, used only while the checkbox is
            // ticked.
            final ArrayAdapter<String> dataAdapter_checked = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, Codec_arrays1_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(Codec_arrays1_cl.get(position));


                    return view;
                }
            };

            final ArrayAdapter<String> dataAdapter1_checked = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, FPSRate_arrays1_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(FPSRate_arrays1_cl.get(position));


                    return view;
                }
            };

            final ArrayAdapter<String> dataAdapter2_checked = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, Res_arrays1_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(Res_arrays1_cl.get(position));


                    return view;
                }
            };


            final ArrayAdapter<String> dataAdapter3_checked = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, Bitrate_arrays1_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(Bitrate_arrays1_cl.get(position));


                    return view;
                }
            };

            final CheckBox yourCheckBox = (CheckBox)
                    findViewById(R.id.checkVideo);

            yourCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {

                        // Saves the current picks before swapping adapters, because the
                        // single-item lists would otherwise lose them.
                        Vcodecinit = popupSpinner.getSelectedItem().toString();
                        FPSinit = popupSpinner1.getSelectedItem().toString();
                        Resinit = popupSpinner2.getSelectedItem().toString();
                        Bitrateinit = popupSpinner3.getSelectedItem().toString();

                        popupSpinner.setAdapter(dataAdapter_checked);
                        popupSpinner1.setAdapter(dataAdapter1_checked);
                        popupSpinner2.setAdapter(dataAdapter2_checked);
                        popupSpinner3.setAdapter(dataAdapter3_checked);

                    } else {
                        // Unticking restores the full lists and reselects the picks saved in the
                        // init fields.
                        popupSpinner.setAdapter(dataAdapter);
                        popupSpinner.setSelection(dataAdapter.getPosition(Vcodecinit));


                        popupSpinner1.setAdapter(dataAdapter1);
                        popupSpinner1.setSelection(dataAdapter1.getPosition(FPSinit));


                        popupSpinner2.setAdapter(dataAdapter2);
                        popupSpinner2.setSelection(dataAdapter2.getPosition(Resinit));


                        popupSpinner3.setAdapter(dataAdapter3);
                        popupSpinner3.setSelection(dataAdapter3.getPosition(Bitrateinit));

                    }
                }
            });



            popupSpinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner3.setOnItemSelectedListener(new CustomOnItemSelectedListener());


        }

    }


    /**
     * Audio counterpart of CustomVideo: spinners for codec, bitrate, sample rate and channels,
     * stored on OK in Acodec, Abitrate, Rate and Channel, with the same checkbox swap to "Auto
     * Select".
     */
    public static class CustomAudio extends Dialog implements
            View.OnClickListener {

        Spinner popupSpinner;
        Spinner popupSpinner1;
        Spinner popupSpinner2;
        Spinner popupSpinner3;

        public Dialog d;
        public Button yes, no;
        public Context c;

        public CustomAudio(Context a) {
            super(a);
            c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_spinner_2_new);

            Window window=ActivityConvert.CustomAudio.this.getWindow();

            window.setBackgroundDrawableResource(android.R.color.transparent);


            audioDialog();
            yes = (Button) findViewById(R.id.ok_button);
            no = (Button) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            setCanceledOnTouchOutside(false);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok_button:
                    try {
                        Acodec = popupSpinner.getSelectedItem().toString();
                        Abitrate = popupSpinner1.getSelectedItem().toString();
                        Rate = popupSpinner2.getSelectedItem().toString();
                        Channel = popupSpinner3.getSelectedItem().toString();
                    } catch (Exception e) {
                        if(staticVariables.logAreOpen){Log.e("ConvertMain","exception in getting values");}

                    }


                    break;
                default:
                    break;
            }
            dismiss();
        }

        /**
         * Builds the full and single-item audio lists, binds spinner4 to codec, spinner1 to
         * bitrate, spinner2 to sample rate and spinner3 to channels, preselects the stored values
         * and wires the checkbox.
         */
        public void audioDialog() {


            List<String> ACodec_arrays = new ArrayList<String>();
            ACodec_arrays.add("Auto Select");
            ACodec_arrays.add("AAC");

            ACodec_arrays_cl = ACodec_arrays;


            List<String> ACodec_arrays1 = new ArrayList<String>();
            ACodec_arrays1.add("Auto Select");
            ACodec_arrays1_cl = ACodec_arrays1;


            List<String> ABitrate_arrays = new ArrayList<String>();
            ABitrate_arrays.add("Auto Select");
            ABitrate_arrays.add("24k");
            ABitrate_arrays.add("32k");
            ABitrate_arrays.add("64k");
            ABitrate_arrays.add("96k");
            ABitrate_arrays.add("128k");
            ABitrate_arrays.add("192k");
            ABitrate_arrays.add("256k");
            ABitrate_arrays.add("320k");
            ABitrate_arrays.add("384k");
            ABitrate_arrays.add("448k");
            ABitrate_arrays.add("512k");


            ABitrate_arrays_cl = ABitrate_arrays;


            List<String> ABitrate_arrays1 = new ArrayList<String>();
            ABitrate_arrays1.add("Auto Select");
            ABitrate_arrays1_cl = ABitrate_arrays1;


            List<String> ARate_arrays = new ArrayList<String>();
            ARate_arrays.add("Auto Select");
            ARate_arrays.add("8000");
            ARate_arrays.add("11025");
            ARate_arrays.add("16000");
            ARate_arrays.add("22050");
            ARate_arrays.add("24000");
            ARate_arrays.add("32000");
            ARate_arrays.add("44100");
            ARate_arrays.add("48000");
            ARate_arrays_cl = ARate_arrays;

            List<String> ARate_arrays1 = new ArrayList<String>();
            ARate_arrays1.add("Auto Select");
            ARate_arrays1_cl = ARate_arrays1;


            List<String> AChannel_arrays = new ArrayList<String>();
            AChannel_arrays.add("Auto Select");
            AChannel_arrays.add("1");
            AChannel_arrays.add("2");

            AChannel_arrays_cl = AChannel_arrays;


            List<String> AChannel_arrays1 = new ArrayList<String>();
            AChannel_arrays1.add("Auto Select");
            AChannel_arrays1_cl = AChannel_arrays1;


            if(staticVariables.logAreOpen){Log.e("ConvertMain", "you are in dialog method");}




            popupSpinner = (Spinner) findViewById(R.id.spinner4);
            popupSpinner1 = (Spinner) findViewById(R.id.spinner1);
            popupSpinner2 = (Spinner) findViewById(R.id.spinner2);
            popupSpinner3 = (Spinner) findViewById(R.id.spinner3);

            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, ACodec_arrays_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(ACodec_arrays_cl.get(position));


                    return view;
                }
            };
            popupSpinner.setAdapter(dataAdapter);
            popupSpinner.setSelection(dataAdapter.getPosition(Acodec));


            final ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, ABitrate_arrays_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(ABitrate_arrays_cl.get(position));


                    return view;
                }
            };
            popupSpinner1.setAdapter(dataAdapter2);
            popupSpinner1.setSelection(dataAdapter2.getPosition(Abitrate));



            final ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, ARate_arrays_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(ARate_arrays_cl.get(position));


                    return view;
                }
            };
            popupSpinner2.setAdapter(dataAdapter3);
            popupSpinner2.setSelection(dataAdapter3.getPosition(Rate));



            final ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, AChannel_arrays_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(AChannel_arrays_cl.get(position));


                    return view;
                }
            };
            dataAdapter4.setDropDownViewResource(R.layout.spinner_item);
            popupSpinner3.setAdapter(dataAdapter4);
            popupSpinner3.setSelection(dataAdapter4.getPosition(Channel));


            final ArrayAdapter<String> dataAdapter_checked = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, ACodec_arrays1_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(ACodec_arrays1_cl.get(position));


                    return view;
                }
            };

            dataAdapter_checked.setDropDownViewResource(R.layout.spinner_item);

            final ArrayAdapter<String> dataAdapter1_checked = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, ABitrate_arrays1_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(ABitrate_arrays1_cl.get(position));

                    return view;
                }
            };

            final ArrayAdapter<String> dataAdapter2_checked = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, ARate_arrays1_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(ARate_arrays1_cl.get(position));


                    return view;
                }
            };



            final ArrayAdapter<String> dataAdapter3_checked = new ArrayAdapter<String>(context,
                    R.layout.spinner_item, AChannel_arrays1_cl) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = View.inflate(context,
                            R.layout.spinner_dropdown_item, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.spinner_item_textview);
                    tv.setText(AChannel_arrays1_cl.get(position));

                    return view;
                }
            };



            final CheckBox yourCheckBox = (CheckBox)
                    findViewById(R.id.checkAudio);
            yourCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        // Saves the current audio picks before swapping in the "Auto Select"-only
                        // adapters, so unticking can restore them.
                        Acodecinit = popupSpinner.getSelectedItem().toString();
                        Abitrateinit = popupSpinner1.getSelectedItem().toString();
                        Rateinit = popupSpinner2.getSelectedItem().toString();
                        Channelinit = popupSpinner3.getSelectedItem().toString();

                        popupSpinner.setAdapter(dataAdapter_checked);
                        popupSpinner1.setAdapter(dataAdapter1_checked);
                        popupSpinner2.setAdapter(dataAdapter2_checked);
                        popupSpinner3.setAdapter(dataAdapter3_checked);

                    } else {
                        popupSpinner.setAdapter(dataAdapter);
                        popupSpinner.setSelection(dataAdapter.getPosition(Acodecinit));


                        popupSpinner1.setAdapter(dataAdapter2);
                        popupSpinner1.setSelection(dataAdapter2.getPosition(Abitrateinit));


                        popupSpinner2.setAdapter(dataAdapter3);
                        popupSpinner2.setSelection(dataAdapter3.getPosition(Rateinit));


                        popupSpinner3.setAdapter(dataAdapter4);
                        popupSpinner3.setSelection(dataAdapter4.getPosition(Channelinit));

                    }
                }
            });



            popupSpinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner3.setOnItemSelectedListener(new CustomOnItemSelectedListener());


        }

    }


    /**
     * Sets the title text view to the Open Sans Bold asset font and upper-cases its current text.
     */
    public void setTopFont() {
        TextView tv=(TextView) findViewById(R.id.centerText);
        Typeface face=Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_Bold.ttf");
        tv.setTypeface(face);
        String text=tv.getText().toString();
        text=text.toUpperCase();
        tv.setText(text);
    }


    /**
     * Confirmation shown when convert is tapped before any option dialog. OK starts the conversion
     * with the current static choices; Cancel re-enables the convert button.
     */
    public static class DialogDefault extends Dialog implements
            android.view.View.OnClickListener {

        public Dialog d;
        public Button yes, no;
        public Context c;

        public DialogDefault(Context a) {
            super(a);
            if(staticVariables.logAreOpen){Log.e("FlipMain","you are in constructor of default dialog");}
            c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_default_convert);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            if(staticVariables.logAreOpen){Log.e("ConvertMAin","you are in on create of default dialog");}
            yes = (Button) findViewById(R.id.ok_button);
            no = (Button) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            setCanceledOnTouchOutside(false);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok_button:
                    // Setting type to 10 here means later convert taps skip this dialog.
                    ActivityConvert.context.type = 10;
                    ActivityConvert.context.nothingWasSelected = true;
                    ActivityConvert.context.intentToService2();
                    break;
                case R.id.cancel_button:
                    ActivityConvert.context.tickClickedOneTime = false;

                    break;
                default:
                    break;
            }
            dismiss();
        }

    }




}
