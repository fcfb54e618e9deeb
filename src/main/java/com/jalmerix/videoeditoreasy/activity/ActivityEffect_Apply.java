/*
 * Shows one video in a square VideoView where the user can scrub through it, play it, and pick
 * none or one of eighteen named effects. Tapping an effect other than none pauses playback and
 * starts a short FFmpegBroadCastReciever job covering Start_TIME to previewTime. The same tap
 * stores a full-range argument array in MyResources.arrFinal. The done button starts the
 * full-range job directly. Both paths read the shared Start_TIME, END_TIME and efctName, which are
 * filled in when the player reports it is prepared and whenever an effect button is tapped. A
 * Handler subclass polls the player every 50 ms during playback to move the seek bar, and the
 * lifecycle methods hold a screen wake lock and switch banner ads on and off.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;
import com.jalmerix.videoeditoreasy.util.MyResources;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ActivityEffect_Apply extends Activity {


    private int ADD_STICKERS_ACTIVITY = 1111;
    /**
     * Static handle to the live instance. onCreate assigns it and onDestroy sets it back to null,
     * so code outside this class can reach the running activity only between those two calls.
     */
    public static ActivityEffect_Apply context;
    private static final String TAG = "BgOverlayActivity";
    /**
     * Screen-dim wake lock created and acquired in onCreate and released in onDestroy if still
     * held, which keeps the screen from sleeping for the whole life of this screen.
     */
    PowerManager.WakeLock wakeLock;
    MediaController controller = null;
    /**
     * Set to true in onCreate before the video is opened. The prepared listener checks it to
     * choose between its two branches.
     */
    boolean activityStarted = false;
    Boolean progressDialogCanceledFlag = false;
    ProgressDialog pd = null;
    public static int mProgressStatus = 0;
    ImageButton backbtn, trimbtndone;
    RelativeLayout frmLayout, canvas;
    TextView txtEFNone, txtEFNegative, txtEFSepia, txtEFGray,
            txtEFLighter, txtEFHue, txtEFsharpen,
            txtEFblur, txtEFemboss, txtEFColorNegative,
            txtEFCrossProcess, txtEFdarker,
            txtEFincrease_contrast, txtEFlinear_contrast,
            txtEFmedium_contrast, txtEFstrong_contrast,
            txtEFvintage, txtEFbrightness, txtEFVignette;

    LinearLayout btnEFNone, btnEFNegative, btnEFSepia, btnEFGray, btnEFLighter, btnEFHue, btnEFsharpen, btnEFblur, btnEFemboss, btnEFColorNegative, btnEFCrossProcess, btnEFdarker, btnEFincrease_contrast, btnEFlinear_contrast, btnEFmedium_contrast, btnEFstrong_contrast, btnEFvintage, btnEFbrightness, btnEFVignette;
    ViewGroup layout;
    Button videoPlayBtn, cencel, ok, accurateButton, progressCancelButton;

    SeekBar vidPlaySeek;
    TextView txtStartTime, txtMidTime, txtEndTime;
    /**
     * Video length in milliseconds, taken from the player in onPrepared. It becomes the seek bar
     * maximum and END_TIME, and stays 0 until the player is prepared.
     */
    public int MP_DURATION;
    VideoView mvideoView;
    int vHeight, vWidth;
    Uri myUri;
    /**
     * Static range bounds in milliseconds that go into every processing job. seekLayout sets them
     * to 0 and the full duration, and nothing in this class narrows them afterwards.
     */
    static long Start_TIME, END_TIME;
    EditText sMinut, sSecond, sMiliSecond, sHours, eHours, eMinut, eSecond, eMiliSecond;
    Editable sTime, eTime;
    public static String videoPath;
    String videoSource;
    LinearLayout effectKeyboardView;
    long minut, second, hours, minutEnd, secondEnd, hoursEnd;
    /**
     * Effect key passed as the fifth job argument. setOverlayButtonSelection also uses it to
     * decide which button is highlighted, and the default "none" highlights the None button.
     */
    String efctName = "none";
    int displayWidth, displayHeight;
    String rotVideoPath;
    int orientation = 0;
    /**
     * End of the preview range in milliseconds. onPrepared clamps it to the clip length, so a 3200
     * ms clip gives a 3200 ms preview instead of 5000.
     */
    long previewTime = 5000l;
    static final String TARGET_BASE_PATH = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/";

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed finishes the activity by default, and the ad request with id 314 is
        // made afterwards from the finishing activity.
        AdSettingsGoogle.ShowingAd(ActivityEffect_Apply.this, 314, false, "Back_Effect_Activity", false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_add_effect);

        // This must be set before VideoSeekBar opens the video, because the prepared listener
        // reads the flag as soon as the player is ready.
        activityStarted = true;
        context = ActivityEffect_Apply.this;
        final PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Acquired only if not already held, so the single release in onDestroy balances it.
        wakeLock = powerManager.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK), "VideoMerge");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        AdSettingsGoogle.ShowingAd(ActivityEffect_Apply.this, 114, true, "Effect_Activity", false);
        setTopFont();
        vidPlaySeek = (SeekBar) findViewById(R.id.seek_bar);
        mvideoView = (VideoView) findViewById(R.id.video_view);

        canvas = (RelativeLayout) findViewById(R.id.gifLayout);
        effectKeyboardView = (LinearLayout) findViewById(R.id.effect_buttons_view);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        backbtn = (ImageButton) findViewById(R.id.backButton);
        trimbtndone = (ImageButton) findViewById(R.id.trim_button);
        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);
        frmLayout = (RelativeLayout) findViewById(R.id.fmlayout);
        // The caller passes the source video location as a string extra named "videouri". It is
        // parsed into myUri below.
        videoSource = getIntent().getStringExtra("videouri");


        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        RelativeLayout routerLayoutTop = (RelativeLayout) findViewById(R.id.vidAndSeekLayout);
        LinearLayout.LayoutParams rparamsTop = (LinearLayout.LayoutParams) routerLayoutTop.getLayoutParams();
        // The outer container is as wide as the screen and 6 dp taller than it is wide, leaving
        // room below the square for the seek bar. For example, a 1080 px screen at 480 dpi gives 6
        // × 3 = 18 px, so the height is 1098 px.
        rparamsTop.height = displayWidth + convertDpToPixel(6.0f, ActivityEffect_Apply.this);
        rparamsTop.width = displayWidth;
        routerLayoutTop.setLayoutParams(rparamsTop);
        RelativeLayout routerLayout = (RelativeLayout) findViewById(R.id.rout);
        RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) routerLayout.getLayoutParams();
        // The inner layout is forced to a square whose side is the screen width, whatever the
        // video's own aspect ratio is.
        rparams.height = displayWidth;
        rparams.width = displayWidth;
        routerLayout.setLayoutParams(rparams);

        // myUri has to exist before VideoSeekBar, which hands it to the VideoView, and before any
        // click handler builds job arguments from it.
        myUri = Uri.parse(videoSource);
        VideoSeekBar();
        // Binds the effect views and paints the initial "none" highlight. The rest of onCreate
        // attaches the click handlers that depend on those views.
        effectBtnListners();

        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        trimbtndone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Takes the text after the last dot of the source location, for example "mp4" from
                // ".../clip.mp4". If there is no dot, lastIndexOf returns -1, so the whole string
                // is used.
                String extention = myUri.toString().trim().substring(myUri.toString().trim().lastIndexOf(".") + 1, myUri.toString().trim().length());
                String outputpath = getVideoOutputPath(extention);
                // Job arguments in order: source, start ms, end ms, output path, effect key, and
                // "1". previewDone sends "0" in the last slot for its short run.
                String arr[] = {"" + myUri, "" + Start_TIME, "" + END_TIME, outputpath, efctName, "1"};
                // The length of the range, for example 12000 for 0 to 12000 ms, is stored both in
                // the receiver's static field and in shared preferences before the job starts.
                FFmpegBroadCastReciever.TotalTime = END_TIME - Start_TIME;
                SharedPref.setPreferences(ActivityEffect_Apply.this, SharedPref.TotalTime_string, END_TIME - Start_TIME);
                new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(arr, "effect", ActivityEffect_Apply.this);

            }
        });

        effectKeyboardView.setVisibility(View.VISIBLE);
        videoPlayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performVideoViewClick();

            }
        });
        // A tap on the frame layout toggles playback the same way the play button does.
        frmLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performVideoViewClick();

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Only opens the video and registers listeners. The real setup happens later, on the UI
     * thread, when the player reports it is prepared.
     */
    public void VideoSeekBar() {
        mvideoView.setVideoURI(myUri);

        mvideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(final MediaPlayer mp) {

                if (activityStarted) {
                    // Width, height and duration are only valid once the player is prepared, which
                    // is why they are read here rather than in onCreate.
                    vWidth = mp.getVideoWidth();
                    vHeight = mp.getVideoHeight();
                    MP_DURATION = mp.getDuration();
                    // Keeps the preview end inside the clip, so a preview job never asks for time
                    // past the end.
                    if (previewTime > MP_DURATION) {
                        previewTime = MP_DURATION;
                    }
                    END_TIME = MP_DURATION;
                    // MP_DURATION must already be set here, because seekLayout uses it for the
                    // seek bar maximum and END_TIME.
                    seekLayout(0, MP_DURATION);
                    // Starting and then pausing at once leaves the player prepared but stopped,
                    // and then moves it to 300 ms.
                    mvideoView.start();
                    mvideoView.pause();
                    mvideoView.seekTo(300);
                } else {
                    seekLayout(0, MP_DURATION);
                    mvideoView.start();
                    mvideoView.pause();
                    mvideoView.seekTo(0);
                }
            }
        });
        mvideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error unhandled by this listener, so the VideoView's
                // default error handling still runs.
                return false;
            }
        });
        mvideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of the clip the player rewinds to 100 ms and the bar goes back to 0,
                // so the next play starts from the beginning.
                mvideoView.seekTo(100);
                vidPlaySeek.setProgress(0);
            }
        });
    }

    /**
     * Writes the start, end and span labels, for example "00:00:00", "00:01:30" and "00:01:30" for
     * a 90 s clip. It then wires the seek bar and resets the job range. The bar maximum comes from
     * MP_DURATION, not from max.
     */
    public void seekLayout(final int min, int max) {
        txtStartTime.setText("" + getTimeForTrackFormat(min));
        txtEndTime.setText("" + getTimeForTrackFormat(max));
        txtMidTime.setText("" + getTimeForTrackFormat(max - min));

        vidPlaySeek.setMax(MP_DURATION);

        vidPlaySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The player seeks only once, when the thumb is released, rather than on every
                // progress step during a drag.
                mvideoView.seekTo(seekBar.getProgress());
                txtMidTime.setText(getTimeForTrackFormat(seekBar.getProgress()));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing when a drag begins stops playback and the polling loop from pulling the
                // thumb away while the user moves it.
                if (mvideoView.isPlaying()) {
                    mvideoView.pause();

                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);

                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // This fires for progress set by code as well as by touch, so the middle label
                // also follows the StateObserver updates during playback.
                txtMidTime.setText(getTimeForTrackFormat(progress));
            }
        });
        // Every call resets the job range to the whole clip.
        Start_TIME = 0;
        END_TIME = MP_DURATION;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The banner helper is told about the resume before super.onResume runs. resume() then
        // reopens the video if onPause stopped it.
        AdSettingsGoogle.setUnsetBannerAd("onresume", ActivityEffect_Apply.this);
        super.onResume();
        if (mvideoView != null) {
            mvideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdSettingsGoogle.setUnsetBannerAd("onpause", ActivityEffect_Apply.this);
        if (mvideoView != null) {
            // stopPlayback releases the player. The later resume() opens the video again, which
            // runs the prepared listener once more and resets the range, labels and seek bar.
            mvideoView.pause();
            mvideoView.stopPlayback();
        }
    }

    /**
     * Created with the activity on the main thread, so its messages and posted runnables run on
     * the UI thread and may touch views.
     */
    private StateObserver videoStateObserver = new StateObserver();

    // Polls the playback position every 50 ms to keep the seek bar and time label in sync.
    public class StateObserver extends Handler {
        /**
         * Marks a message as already queued. startVideoProgressObserving sets it, and
         * handleMessage clears it.
         */
        private boolean alreadyStarted = false;

        @Override
        public void handleMessage(Message msg) {

            // Cleared first, so the runnable posted below can queue the next message.
            alreadyStarted = false;
            // One step of the polling loop: while the player is playing and before the end, copy
            // the position to the bar and the label, then schedule another step after 50 ms. For
            // example, at 4200 ms the bar is set to 4200 and the label reads "00:00:04".
            if (mvideoView.isPlaying()
                    && mvideoView.getCurrentPosition() < MP_DURATION) {

                vidPlaySeek.setProgress(mvideoView.getCurrentPosition());
                txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek
                        .getProgress()));
                postDelayed(observerWork, 50);
            } else {
                // Still playing but at or past the duration, so the clip is treated as finished:
                // pause, rewind to 100 ms and reset the bar to 0.
                if (mvideoView.isPlaying()) {
                    mvideoView.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    mvideoView.seekTo(100);
                    vidPlaySeek.setProgress(0);
                    txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek
                            .getProgress()));
                }
                // When playback has stopped, nothing is reposted, so the loop ends here until
                // performVideoViewClick starts it again.
                if (!mvideoView.isPlaying()) {
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);

                    txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek
                            .getProgress()));
                }

            }
        }

        /**
         * A new message is sent only when none is marked as queued, so repeated play taps do not
         * start parallel loops while a message is pending.
         */
        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        /**
         * Posted by handleMessage with a 50 ms delay. It links each step to the next through the
         * guard in startVideoProgressObserving.
         */
        private Runnable observerWork = new Runnable() {
            public void run() {
                startVideoProgressObserving();
            }
        };
    }

    /**
     * Toggles playback. When starting, it first seeks to the thumb position, so playback resumes
     * where the user left the bar, and it also starts the polling loop.
     */
    private void performVideoViewClick() {
        if (mvideoView.isPlaying()) {
            mvideoView.pause();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek
                    .getProgress()));
        } else {
            mvideoView.seekTo(vidPlaySeek.getProgress());
            mvideoView.start();
            videoStateObserver.startVideoProgressObserving();
            txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek
                    .getProgress()));
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
        }
    }

    /**
     * Looks up the nineteen label and container pairs, then gives each container a click handler.
     * Each handler stores an effect key, repaints the selection and, for every key except "none",
     * starts a preview.
     */
    public void effectBtnListners() {
        txtEFNone = (TextView) findViewById(R.id.txteffectNone);
        txtEFNegative = (TextView) findViewById(R.id.txteffectblackWhite);
        txtEFSepia = (TextView) findViewById(R.id.txteffectSepia);
        txtEFGray = (TextView) findViewById(R.id.txteffectGrayScale);
        txtEFLighter = (TextView) findViewById(R.id.txteffectLighter);
        txtEFHue = (TextView) findViewById(R.id.txteffectHue);
        txtEFsharpen = (TextView) findViewById(R.id.txteffectSharpen);
        txtEFblur = (TextView) findViewById(R.id.txteffectBlur);
        txtEFemboss = (TextView) findViewById(R.id.txteffectEmboss);
        txtEFColorNegative = (TextView) findViewById(R.id.txteffectcolorNagative);
        txtEFCrossProcess = (TextView) findViewById(R.id.txteffectCrossProcess);
        txtEFdarker = (TextView) findViewById(R.id.txteffectDarker);
        txtEFincrease_contrast = (TextView) findViewById(R.id.txteffectIncreaseContrast);
        txtEFlinear_contrast = (TextView) findViewById(R.id.txteffectLinearContrast);
        txtEFmedium_contrast = (TextView) findViewById(R.id.txteffectMediumContrast);
        txtEFstrong_contrast = (TextView) findViewById(R.id.txteffectStrongContrast);
        txtEFvintage = (TextView) findViewById(R.id.txteffectVintage);
        txtEFbrightness = (TextView) findViewById(R.id.txteffectBrightness);
        txtEFVignette = (TextView) findViewById(R.id.txteffectVignette);


        btnEFNone = (LinearLayout) findViewById(R.id.effectNone);
        btnEFNegative = (LinearLayout) findViewById(R.id.effectblackWhite);
        btnEFSepia = (LinearLayout) findViewById(R.id.effectSepia);
        btnEFGray = (LinearLayout) findViewById(R.id.effectGrayScale);
        btnEFLighter = (LinearLayout) findViewById(R.id.effectLighter);
        btnEFHue = (LinearLayout) findViewById(R.id.effectHue);
        btnEFsharpen = (LinearLayout) findViewById(R.id.effectSharpen);
        btnEFblur = (LinearLayout) findViewById(R.id.effectBlur);
        btnEFemboss = (LinearLayout) findViewById(R.id.effectEmboss);
        btnEFColorNegative = (LinearLayout) findViewById(R.id.effectcolorNagative);
        btnEFCrossProcess = (LinearLayout) findViewById(R.id.effectCrossProcess);
        btnEFdarker = (LinearLayout) findViewById(R.id.effectDarker);
        btnEFincrease_contrast = (LinearLayout) findViewById(R.id.effectIncreaseContrast);
        btnEFlinear_contrast = (LinearLayout) findViewById(R.id.effectLinearContrast);
        btnEFmedium_contrast = (LinearLayout) findViewById(R.id.effectMediumContrast);
        btnEFstrong_contrast = (LinearLayout) findViewById(R.id.effectStrongContrast);
        btnEFvintage = (LinearLayout) findViewById(R.id.effectVintage);
        btnEFbrightness = (LinearLayout) findViewById(R.id.effectBrightness);
        btnEFVignette = (LinearLayout) findViewById(R.id.effectVignette);


        // This must run after all thirty-eight lookups above, because it touches every label and
        // container. At this point efctName is still "none", so the None button is highlighted.
        setOverlayButtonSelection();
        btnEFNone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // None only changes the selection. No preview job starts, and MyResources.arrFinal
                // keeps whatever the last effect tap stored.
                efctName = "none";
                setOverlayButtonSelection();

            }
        });
        // The effect handlers all share the same order: set the key first, because
        // setOverlayButtonSelection and previewDone both read efctName.
        btnEFSepia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "Sepia";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        // This container, looked up with id effectblackWhite, sends the key "invert_color".
        // setOverlayButtonSelection matches keys case-insensitively, but the job receives each key
        // exactly as written in these handlers.
        btnEFNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "invert_color";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFGray.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "gray_scale";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFLighter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "lighter";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFHue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "Hue";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFsharpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "sharpen";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFblur.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "blur";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFemboss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "emboss";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFColorNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Separate from the "invert_color" key above, this button sends its own
                // "ColorNegative" key.
                efctName = "ColorNegative";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFCrossProcess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "CrossProcess";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFdarker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "darker";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFincrease_contrast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "increase_contrast";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFlinear_contrast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "linear_contrast";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFmedium_contrast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "medium_contrast";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFstrong_contrast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "strong_contrast";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFvintage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "Vintage";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFbrightness.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "Brightness";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFVignette.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efctName = "Vignette";
                setOverlayButtonSelection();
                previewDone();
            }
        });

    }

    /**
     * Breaks milliseconds into hours, leftover minutes and leftover seconds, and drops the
     * milliseconds. For example, 3,723,500 ms gives 1 hour, 62 − 60 = 2 minutes and 3723 − 3720 =
     * 3 seconds, so "01:02:03". Hours are zero-padded to two digits but not limited.
     */
    public static String getTimeForTrackFormat(int timeInMills) {
        String st = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(timeInMills),
                TimeUnit.MILLISECONDS.toMinutes(timeInMills) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMills)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMills) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMills)));

        return st;
    }

    /**
     * Minute and second form with no hours: 125,000 ms gives 2 minutes and 5 seconds, so "2:05",
     * or "02:05" when the flag is set. Minutes do not wrap at 60, so 3,723,500 ms gives "62:03".
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean display2DigitsInMinsSection) {
        String finalTimerString = "";

        int minutes = timeInMills / (60 * 1000);
        int seconds = (timeInMills - minutes * 60 * 1000) / 1000;

        if (display2DigitsInMinsSection && minutes < 10) {
            finalTimerString = "0";
        }

        finalTimerString = finalTimerString + minutes + ":";

        if (seconds < 10) {
            finalTimerString += "0" + seconds;
        } else {
            finalTimerString += seconds;
        }

        return finalTimerString;
    }

    /**
     * Picks a VideoEditors/EffectsVideo folder, creating it if needed, and returns a path in it
     * named VideoEditor plus the current time in milliseconds plus ".mp4". Below KitKat, a
     * secondary storage root from the SECONDARY_STORAGE variable is preferred when set. Every
     * other case uses primary external storage.
     */
    public static String getVideoOutputPath(String extension) {
        File dir = null;
        String file_path;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                file_path = System.getenv("SECONDARY_STORAGE") + "/VideoEditors/EffectsVideo";
                dir = new File(file_path);

                // The free-space test is made on the secondary storage root. Below 150,000,000
                // bytes the primary external storage folder is used instead.
                if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000) {
                    file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/EffectsVideo";
                    dir = new File(file_path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } else {
                    if (!dir.exists()) {
                        // If the secondary folder cannot be created, the method falls back to the
                        // primary external storage folder.
                        if (!dir.mkdirs()) {
                            file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/EffectsVideo";
                            dir = new File(file_path);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }

                        }
                    }
                }
            } else {
                file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/EffectsVideo";
                dir = new File(file_path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        } else {

            file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/EffectsVideo";
            dir = new File(file_path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

        }
        String outputVideoFile = dir.getAbsolutePath() + "/VideoEditor" + System.currentTimeMillis() + ".mp4";

        return outputVideoFile;
    }

    /**
     * Scales by densityDpi / 160 and truncates. For example, 6 dp is 18 px at 480 dpi, and 15.75
     * becomes 15 px at 420 dpi.
     */
    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * The inverse of convertDpToPixel but without rounding, so 18 px at 480 dpi returns 6.0.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    // Renders a short preview with the chosen effect and keeps the full-length job for later.
    public void previewDone() {
        // Playback is paused and the play icon restored before the job starts, so the preview
        // starts from a stopped player.
        if (mvideoView.isPlaying()) {
            mvideoView.pause();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
        }

        String extention = myUri.toString().trim().substring(myUri.toString().trim().lastIndexOf(".") + 1, myUri.toString().trim().length());
        String outputpath = getVideoOutputPath(extention);
        // The preview range runs from Start_TIME to previewTime, normally 0 to 5000 ms, with "0"
        // as the last argument. The receiver gets a span of previewTime − Start_TIME, for example
        // 5000.
        String arr[] = {"" + myUri, "" + Start_TIME, "" + previewTime, outputpath, efctName, "0"};
        FFmpegBroadCastReciever.TotalTime = previewTime - Start_TIME;
        SharedPref.setPreferences(ActivityEffect_Apply.this, SharedPref.TotalTime_string, previewTime - Start_TIME);
        new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(arr, "effect", ActivityEffect_Apply.this);

        // A second output path is requested for the full-range job. It is built the same way as
        // the preview path.
        String outputpathFinal = getVideoOutputPath(extention);
        // Same layout as the done button's arguments: full range from Start_TIME to END_TIME, the
        // current effect key and "1". The array is only stored in the shared MyResources field
        // here and is not started.
        String arrF[] = {"" + myUri, "" + Start_TIME, "" + END_TIME, outputpathFinal, efctName, "1"};
        MyResources.arrFinal = arrF;

    }

    /**
     * Repaints all nineteen effect buttons in two passes. The first pass resets every label to
     * white with black text and every container to the plain square. The second pass highlights
     * only the button whose key matches efctName, with a blue label, white text and the selection
     * frame. A key that matches no branch leaves every button plain.
     */
    public void setOverlayButtonSelection() {
        txtEFNone.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFNegative.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFSepia.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFGray.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFLighter.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFHue.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFsharpen.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFblur.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFemboss.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFColorNegative.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFCrossProcess.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFdarker.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFincrease_contrast.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFlinear_contrast.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFmedium_contrast.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFstrong_contrast.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFvintage.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFbrightness.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFVignette.setBackgroundColor(Color.parseColor("#ffffff"));


        txtEFNone.setTextColor(Color.parseColor("#000000"));
        txtEFNegative.setTextColor(Color.parseColor("#000000"));
        txtEFSepia.setTextColor(Color.parseColor("#000000"));
        txtEFGray.setTextColor(Color.parseColor("#000000"));
        txtEFLighter.setTextColor(Color.parseColor("#000000"));
        txtEFHue.setTextColor(Color.parseColor("#000000"));
        txtEFsharpen.setTextColor(Color.parseColor("#000000"));
        txtEFblur.setTextColor(Color.parseColor("#000000"));
        txtEFemboss.setTextColor(Color.parseColor("#000000"));
        txtEFColorNegative.setTextColor(Color.parseColor("#000000"));
        txtEFCrossProcess.setTextColor(Color.parseColor("#000000"));
        txtEFdarker.setTextColor(Color.parseColor("#000000"));
        txtEFincrease_contrast.setTextColor(Color.parseColor("#000000"));
        txtEFlinear_contrast.setTextColor(Color.parseColor("#000000"));
        txtEFmedium_contrast.setTextColor(Color.parseColor("#000000"));
        txtEFstrong_contrast.setTextColor(Color.parseColor("#000000"));
        txtEFvintage.setTextColor(Color.parseColor("#000000"));
        txtEFbrightness.setTextColor(Color.parseColor("#000000"));
        txtEFVignette.setTextColor(Color.parseColor("#000000"));


        btnEFNone.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFNegative.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFSepia.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFGray.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFLighter.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFHue.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFsharpen.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFblur.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFemboss.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFColorNegative.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFCrossProcess.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFdarker.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFincrease_contrast.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFlinear_contrast.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFmedium_contrast.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFstrong_contrast.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFvintage.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFbrightness.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFVignette.setBackgroundResource(R.drawable.thumb_square_white);


        // Keys are compared with equalsIgnoreCase, so "sepia" would highlight the Sepia button
        // even though its handler stores "Sepia".
        if (efctName.equalsIgnoreCase("none")) {
            txtEFNone.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFNone.setTextColor(Color.parseColor("#ffffff"));

            btnEFNone.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("Sepia")) {
            txtEFSepia.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFSepia.setTextColor(Color.parseColor("#ffffff"));

            btnEFSepia.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("invert_color")) {
            txtEFNegative.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFNegative.setTextColor(Color.parseColor("#ffffff"));

            btnEFNegative.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("gray_scale")) {
            txtEFGray.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFGray.setTextColor(Color.parseColor("#ffffff"));

            btnEFGray.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("lighter")) {
            txtEFLighter.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFLighter.setTextColor(Color.parseColor("#ffffff"));

            btnEFLighter.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("Hue")) {
            txtEFHue.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFHue.setTextColor(Color.parseColor("#ffffff"));

            btnEFHue.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("sharpen")) {
            txtEFsharpen.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFsharpen.setTextColor(Color.parseColor("#ffffff"));

            btnEFsharpen.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("blur")) {
            txtEFblur.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFblur.setTextColor(Color.parseColor("#ffffff"));

            btnEFblur.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("emboss")) {
            txtEFemboss.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFemboss.setTextColor(Color.parseColor("#ffffff"));

            btnEFemboss.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("ColorNegative")) {
            txtEFColorNegative.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFColorNegative.setTextColor(Color.parseColor("#ffffff"));

            btnEFColorNegative.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("CrossProcess")) {
            txtEFCrossProcess.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFCrossProcess.setTextColor(Color.parseColor("#ffffff"));

            btnEFCrossProcess.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("darker")) {
            txtEFdarker.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFdarker.setTextColor(Color.parseColor("#ffffff"));

            btnEFdarker.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("increase_contrast")) {
            txtEFincrease_contrast.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFincrease_contrast.setTextColor(Color.parseColor("#ffffff"));

            btnEFincrease_contrast.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("linear_contrast")) {
            txtEFlinear_contrast.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFlinear_contrast.setTextColor(Color.parseColor("#ffffff"));

            btnEFlinear_contrast.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("medium_contrast")) {
            txtEFmedium_contrast.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFmedium_contrast.setTextColor(Color.parseColor("#ffffff"));

            btnEFmedium_contrast.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("strong_contrast")) {
            txtEFstrong_contrast.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFstrong_contrast.setTextColor(Color.parseColor("#ffffff"));

            btnEFstrong_contrast.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("Vintage")) {
            txtEFvintage.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFvintage.setTextColor(Color.parseColor("#ffffff"));

            btnEFvintage.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("Brightness")) {
            txtEFbrightness.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFbrightness.setTextColor(Color.parseColor("#ffffff"));

            btnEFbrightness.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("Vignette")) {
            txtEFVignette.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFVignette.setTextColor(Color.parseColor("#ffffff"));

            btnEFVignette.setBackgroundResource(R.drawable.thumb_stkr_selection);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle means other code no longer reaches this instance once it has
        // been destroyed.
        context = null;
        // Released only while held, which matches the single conditional acquire in onCreate.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        AdSettingsGoogle.setUnsetBannerAd("ondestroy", ActivityEffect_Apply.this);

    }


    /**
     * Loads the bold font from the app's assets, applies it to the title view, and rewrites the
     * title's existing text in upper case.
     */
    public void setTopFont() {

        TextView tv = (TextView) findViewById(R.id.centerText);
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_Bold.ttf");
        tv.setTypeface(face);
        String conditionhere = tv.getText().toString();
        tv.setText(conditionhere.toUpperCase());
    }
}
