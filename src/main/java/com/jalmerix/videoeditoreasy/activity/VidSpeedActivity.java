/*
 * Shows a square preview of a video whose path arrives as the intent extra "VideoPath", and lets
 * the user pick a new playback speed on a seek bar. When the bar is released, its progress is
 * snapped to a step of 5 and mapped to seekValue: a speed-up factor at 25 and above, or a negative
 * slow-down factor below 25. Below 25 the matching preview speed is also stored in seekValueSlow.
 * The video is then reloaded through VideoSeekBar, whose prepared listener applies that speed on
 * API 23 and later. Pressing the render button stores an estimated output duration, both in
 * FFmpegBroadCastReciever.TotalTime and in SharedPref. It then hands the source URI, the factor
 * and a fresh output path to FFmpegBroadCastReciever under the "videospeed" tag. A screen wake
 * lock is held from onCreate until onDestroy.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.manga.A;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.seekbar.MvideoView;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

import java.io.File;

public class VidSpeedActivity extends Activity {

    Button vidspeedbtn, backbtn, videoPlayBtn;
    SeekBar mVidspeedvalue;
    int mintime, maxtime;
    MvideoView mvideoView;
    MediaController controller = null;
    boolean activityStarted = false;
    public int MP_DURATION;
    /**
     * END_TIME is set to the clip duration each time the first-load branch of onPrepared runs.
     * Start_TIME is not assigned anywhere in this class.
     */
    static long Start_TIME, END_TIME;
    /**
     * A value of 1 means no speed is chosen. The render button shows alertDialog instead of
     * starting a job while the value is exactly 1.
     */
    float seekValue = 1f;
    /**
     * Starts at 0. It is only read when seekValue is below 1, and every branch that makes
     * seekValue negative also sets it.
     */
    float seekValueSlow;
    TextView tvPreviewMsg;
    PowerManager.WakeLock wakeLock;
    FrameLayout frmLayout;
    String videoSource;
    Uri myUri;

    int didplayWidth, displayHeight;
    /**
     * Points at the live activity from onCreate and is cleared in onDestroy, so other classes
     * reading it must handle null.
     */
    public static VidSpeedActivity context;

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first, and the back-navigation ad is requested
        // afterwards.
        super.onBackPressed();
        AdSettingsGoogle.ShowingAd(this, 320, false, "Back_VidSpeed_Activity", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        A.f(this);
        A.b(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vidspeed);
        context = VidSpeedActivity.this;
        setTopFont();
        AdSettingsGoogle.ShowingAd(this, 120, true, "VidSpeed_Activity", false);
        mvideoView = (MvideoView) findViewById(R.id.video_view);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        tvPreviewMsg = (TextView) findViewById(R.id.previewMsg);

        // Speed preview needs MediaPlayer.setPlaybackParams, which onPrepared only calls from API
        // 23. Older devices therefore get a message in place of the play button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            videoPlayBtn.setVisibility(View.VISIBLE);
            tvPreviewMsg.setVisibility(View.GONE);
        } else {
            videoPlayBtn.setVisibility(View.GONE);
            tvPreviewMsg.setVisibility(View.VISIBLE);
        }
        activityStarted = true;
        videoSource = getIntent().getStringExtra("VideoPath");

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen from turning off while this screen is open.
        // onDestroy releases it only if it is still held.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        Display display = getWindowManager().getDefaultDisplay();
        didplayWidth = display.getWidth();
        displayHeight = display.getHeight();

        LinearLayout Vidll = (LinearLayout) findViewById(R.id.vidViewll);
        LinearLayout.LayoutParams rparams = (LinearLayout.LayoutParams) Vidll
                .getLayoutParams();
        // Both sides use the screen width, so the video area is a square as wide as the display.
        rparams.height = didplayWidth;
        rparams.width = didplayWidth;
        Vidll.setLayoutParams(rparams);

        myUri = Uri.parse(videoSource);
        frmLayout = (FrameLayout) findViewById(R.id.frmLayout);
        VideoSeekBar(); // loads the video and attaches the player listeners

        mVidspeedvalue = (SeekBar) findViewById(R.id.speed_seek);
        backbtn = (Button) findViewById(R.id.backButton);
        vidspeedbtn = (Button) findViewById(R.id.vidspeed_btn);

        backbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                VidSpeedActivity.this.finish();
            }
        });
        mVidspeedvalue.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("progrss valuee", "prog " + progress);
                Log.e("progrss valuee running", "prog " + progress + "   " + seekValue + "    " + seekValueSlow);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // On API 23 and later, a preview that is playing is paused when dragging starts.
                // Both seekValue branches take the same action, and performVideoViewClick also
                // switches the button back to the play icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (seekValue >= 1) {
                        if (mvideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    }
                    else {
                        if (mvideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // snap the progress to the nearest multiple of 5
                int num = seekBar.getProgress();
                // For example, progress 13 gives remainder 3 and becomes 15, while 12 gives
                // remainder 2 and becomes 10. The later checks read getProgress again, so they see
                // the snapped value.
                int remainder = num % 5;
                if (remainder >= 3) {
                    mVidspeedvalue.setProgress((seekBar.getProgress() - remainder) + 5);
                } else {
                    mVidspeedvalue.setProgress(seekBar.getProgress() - remainder);
                }

                // In float arithmetic, 25 gives exactly 1.0 (no change) and 50 gives 2.0.
                // seekValueSlow is left as it was, but it is unused while seekValue is 1 or more.
                if (seekBar.getProgress() >= 25)
                    seekValue = (float) 0.04 * (seekBar.getProgress());

                // below 25 the video is slowed down: seekValue holds the negative slow-down factor,
                // seekValueSlow the matching preview playback speed
                if ((seekBar.getProgress() < 25) && (seekBar.getProgress() >= 20)) {
                    seekValue = (float) -1.5;
                    seekValueSlow = 0.9f;
                }

                if ((seekBar.getProgress() < 20) && (seekBar.getProgress() >= 15)) {
                    seekValue = (float) -2.0;
                    seekValueSlow = 0.8f;
                }

                if ((seekBar.getProgress() < 15) && (seekBar.getProgress() >= 10)) {
                    seekValue = (float) -2.5;
                    seekValueSlow = 0.7f;
                }

                if ((seekBar.getProgress() < 10) && (seekBar.getProgress() >= 5)) {
                    seekValue = (float) -3.0;
                    seekValueSlow = 0.6f;
                }

                // After snapping, only progress 0 reaches this bracket. Values 1 and 2 snap down
                // to 0, while 3 and 4 snap up to 5 and get the -3.0 factor.
                if ((seekBar.getProgress() < 5) && (seekBar.getProgress() >= 0)) {
                    seekValue = (float) -4.0;
                    seekValueSlow = 0.5f;
                }

                Log.e("progrss valuee stop", "prog " + seekBar.getProgress() + "   " + seekValue);
                // Reloading the URI makes the player prepare again, so onPrepared applies the
                // newly chosen preview speed.
                if (mvideoView.isPlaying())
                    mvideoView.pause();
                VideoSeekBar();
            }
        });

        vidspeedbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // seekValue is exactly 1 only before the bar has been released, or when it was
                // snapped to 25.
                if (seekValue != 1) {
                    boolean isMemoryAbalable = new MethodsClass().checkMemory(VidSpeedActivity.this);
                    if (isMemoryAbalable) {
                        // MP_DURATION is in milliseconds and is 0 until onPrepared has run. For a
                        // 10000 ms clip, a factor of 2.0 stores 5000, and a slow factor of -2.0 is
                        // negated to 2.0 and stores 20000.
                        if (seekValue > 1) {
                            FFmpegBroadCastReciever.TotalTime = (long) (MP_DURATION / seekValue);
                            SharedPref.setPreferences(VidSpeedActivity.this, SharedPref.TotalTime_string,
                                    (long) (MP_DURATION / seekValue));
                        } else if (seekValue < 1) {
                            FFmpegBroadCastReciever.TotalTime = (long) (MP_DURATION * (seekValue * -1));
                            SharedPref.setPreferences(VidSpeedActivity.this, SharedPref.TotalTime_string,
                                    (long) (MP_DURATION * (seekValue * -1)));
                        } else {
                            FFmpegBroadCastReciever.TotalTime = MP_DURATION;
                            SharedPref.setPreferences(VidSpeedActivity.this, SharedPref.TotalTime_string,
                                    (long) MP_DURATION);
                        }
                        String outputpath = getVideoOutputPath();
                        // Element order is source URI, speed factor, output path. The factor is
                        // passed as text such as "2.0" or "-2.5", so the negative sign is what
                        // marks a slow-down for the job.
                        String[] complexCommand = {"" + myUri, "" + seekValue, outputpath};
                        FFmpegBroadCastReciever ffmpegEx = new FFmpegBroadCastReciever();
                        ffmpegEx.startAllProcessAndRegisterBroadcast(
                                complexCommand, "videospeed",
                                VidSpeedActivity.this);
                    }
                    else {
                        MethodsClass methodsClass = new MethodsClass();
                        methodsClass.memoryAlert(VidSpeedActivity.this);
                    }
                } else {
                    alertDialog();
                }
            }
        });

    }

    /**
     * Below KitKat, the directory under the SECONDARY_STORAGE environment path is used when that
     * variable is set and that volume has at least 150,000,000 bytes free. Primary external
     * storage is used instead when the variable is missing, when there is too little space, or
     * when the directory cannot be created. From KitKat on, primary external storage is always
     * used. The result of the final mkdirs is not checked before the path is returned.
     */
    public static String getVideoOutputPath() {
        String file_path;
        File dir = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                file_path = System.getenv("SECONDARY_STORAGE") + "/VideoEditors/VideoSpeed";
                dir = new File(file_path);
                File externalDir = new File(System.getenv("SECONDARY_STORAGE"));
                long freeMemory = externalDir.getFreeSpace();
                if (freeMemory < 150000000) {
                    file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoSpeed";
                    dir = new File(file_path);
                    if (!dir.exists()) dir.mkdirs();
                } else {
                    if (!dir.exists()) {
                        if (!dir.mkdirs()) {

                            file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoSpeed";
                            dir = new File(file_path);
                            if (!dir.exists()) dir.mkdirs();
                        }
                    }
                }
            } else {
                file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoSpeed";
                dir = new File(file_path);
                if (!dir.exists()) dir.mkdirs();
            }

        } else {
            file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoSpeed";
            dir = new File(file_path);
            if (!dir.exists()) dir.mkdirs();
        }
        // The file name carries the current time in milliseconds, so calls made in different
        // milliseconds give different names.
        String outputVideoFile = dir.getAbsolutePath() + "/VideoEditor" + System.currentTimeMillis() + ".mp4";
        return outputVideoFile;
    }

    /**
     * Toggles play and pause, and keeps the button background in step with the new state.
     */
    private void performVideoViewClick() {
        if (mvideoView.isPlaying()) {
            mvideoView.pause();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
        } else {
            mvideoView.start();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
        }
    }

    /**
     * Runs once from onCreate and again after every seek-bar release. Setting the URI starts a new
     * prepare, and each call re-registers all four listeners, replacing the previous ones.
     */
    public void VideoSeekBar() {
        mvideoView.setVideoURI(myUri);
        mvideoView.setOnPreparedListener(new OnPreparedListener() {

            @TargetApi(Build.VERSION_CODES.M)

            @Override
            public void onPrepared(final MediaPlayer mp) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (seekValue >= 1) {

                        // The factor is used directly as the preview speed, for example 2.0 plays
                        // twice as fast. Slow choices use seekValueSlow instead, for example 0.7
                        // for a factor of -2.5.
                        mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(seekValue));
                    } else {
                        mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(seekValueSlow));
                    }
                }

                // activityStarted is set true in onCreate before the first load, so this branch
                // records the duration used by the render button's estimate.
                if (activityStarted) {
                    mintime = 0;
                    maxtime = mp.getDuration();

                    MP_DURATION = mp.getDuration();
                    END_TIME = MP_DURATION;
                    // start followed by pause leaves the player paused, and it then seeks to 600
                    // ms. The other branch seeks to mintime instead, which this branch sets to 0.
                    mvideoView.start();
                    mvideoView.pause();
                    mvideoView.seekTo(600);
                } else {
                    mvideoView.start();
                    mvideoView.pause();
                    mvideoView.seekTo(mintime);
                }
            }
        });
        mvideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning false means the listener does not mark the error as handled, so the
                // view's default error handling still runs.
                return false;
            }
        });
        videoPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performVideoViewClick();
            }
        });

        mvideoView.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player stops at the end, so the button is reset to the play icon to match
                // performVideoViewClick's next action, which will start playback.
                videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            }
        });
    }

    /**
     * Tints the view's background while it is pressed and clears the tint on release. Returning
     * false lets the view's own touch and click handling run as well.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0xe0f47521, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Clearing the static context here keeps it from referring to a destroyed activity. The
        // wake lock acquired in onCreate is released on the same path.
        super.onDestroy();
        context = null;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);

    }

    @Override
    protected void onPause() {

        super.onPause();
        AdSettingsGoogle.setUnsetBannerAd("onpause", this);
    }

    @Override
    protected void onResume() {

        super.onResume();
        AdSettingsGoogle.setUnsetBannerAd("onresume", this);
    }

    /**
     * Shown when rendering is requested while seekValue is still 1. It is not cancelable, so only
     * the Ok button closes it.
     */
    public void alertDialog() {
        android.app.AlertDialog.Builder AboutDialog = new android.app.AlertDialog.Builder(this);
        AboutDialog.setTitle("Info");
        AboutDialog.setMessage("You have not select any Speed.");
        AboutDialog.setCancelable(false);
        AboutDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        android.app.AlertDialog About = AboutDialog.create();
        About.show();
    }

    public void setTopFont() {
        TextView tv = (TextView) findViewById(R.id.txt);
        // The font is loaded from the app's assets on each call. The title text is then uppercased
        // in place.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Bold.ttf");
        tv.setTypeface(face);
        tv.setText(tv.getText().toString().toUpperCase());
    }

}
