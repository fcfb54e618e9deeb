/*
 * Previews one video in a square view, lets the user lay a looping frame-by-frame overlay over it
 * and view stickers placed on another screen, and then hands the video, trim range, overlay name,
 * effect name and frame rate to FFmpegBroadCastReciever as a "filter" job. onCreate sizes the
 * layout, loads the URI from the "videouri" extra and wires every button. Overlay buttons either
 * decode PNG frames already cached under TARGET_BASE_PATH or copy them from assets first, building
 * an AnimationDrawable on a worker thread that is then shown in imOverlay and started or stopped
 * together with playback. Stickers come back through onActivityResult from the static
 * StickerListsDetails.stickerLists and are rebuilt as animated views, and StateObserver polls
 * playback every 50 ms to move the seek bar and show or hide each sticker by its start and end
 * time. screenType 0 is the main toolbar and 1 is the overlay picker; the back and done buttons
 * first return from 1 to 0 before they leave or render.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.seekbar.uigif.StickerImageViewImageFix;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BgOverlayActivity extends Activity {

    private static final String TAG = "BgOverlayActivity";
    /**
     * Scratch drawables: myDrawable holds the frame just decoded in the overlay loading loops, and
     * myDrawableSticker the first frame file of the last sticker rebuilt in onActivityResult.
     */
    Drawable myDrawable, myDrawableSticker;
    /**
     * Static handle to the running instance, set in onCreate and set back to null in onDestroy, so
     * any reader must check for null.
     */
    public static BgOverlayActivity actContext;
    /**
     * anim is the current overlay animation, replaced on each overlay load and set to null by
     * "none". animSticker holds one animation per sticker, indexed in step with
     * StickerListsDetails.stickerLists and iv_sticker.
     */
    AnimationDrawable anim, animSticker[] = new AnimationDrawable[15];
    private VideoView mVideoView = null;
    /**
     * Request code for the sticker screen; onActivityResult compares neither requestCode nor
     * resultCode, so it rebuilds the sticker views after any activity returns.
     */
    private int ADD_STICKERS_ACTIVITY = 1111;
    /**
     * Sizes of the default display in pixels; displayWidth is used as the side of the square
     * preview and as the dimension that setLayoutBg pads up to.
     */
    int displayWidth, displayHeight;
    public static String videoPath;
    ImageView imOverlay;
    /**
     * Picks the branch in onPrepared: when true the prepared duration is stored in MP_DURATION and
     * END_TIME. The shown code only ever sets it to true, in onCreate.
     */
    boolean activityStarted = false;
    LinearLayout btnOverlayNone, overlayKeyboard, btnLayoutView, btnOverlayOldMovie, btnOverlaySnowfall, btnOverlaySnowBrust, btnOverlayRainFall, btnOverlayBubbles, btnOverlayflyingbubbles, btnOverlayWind, btnOverlayFallingStars, btnOverlayHeartWind;
    LinearLayout btnAddSticker, btnAddOverlays;
    ProgressDialog pd = null;
    ViewGroup layout;
    RelativeLayout getVdViewbottomRightLayout, vdViewTopLeftLayout;
    public int MP_DURATION;
    ImageButton backbtn;
    Uri myUri;
    /**
     * gfNm is the selected overlay's folder name under TARGET_BASE_PATH, or "none" for no overlay;
     * it picks the highlighted button, the speed tweak and the job argument. efctName is passed to
     * the sticker screen and the job unchanged. imOverlayPath is the frame file being decoded.
     */
    String gfNm = "none", efctName = "none", imOverlayPath = null;
    /**
     * Index of the last overlay frame file; the loaders read indexes 0 through overlayCounter
     * inclusive, so a value of 7 loads 8 frames.
     */
    int overlayCounter = 5;
    RelativeLayout vidBgLayout, canvas;
    SeekBar vidPlaySeek;
    TextView txtStartTime, txtMidTime, txtEndTime;
    Button videoPlayBtn, trimbtndoneNext;
    ImageButton trimbtndone;
    String videoSource;
    /**
     * Root folder where overlay asset folders are copied; each overlay's frames sit in
     * TARGET_BASE_PATH + gfNm and are named img0000.png, img0001.png and so on.
     */
    static final String TARGET_BASE_PATH = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/";
    /**
     * Trim range in milliseconds shared statically; seekLayout resets it to the whole clip (0 to
     * MP_DURATION), and the render handlers send both ends plus their difference as the total
     * time.
     */
    static long Start_TIME, END_TIME;
    TextView txtOverlayNone, txtOverlayOldMovie, txtOverlaySnowfall, txtOverlaySnowBrust, txtOverlayRainFall, txtOverlayBubbles, txtOverlayflyingbubbles, txtOverlayWind, txtOverlayFallingStars, txtOverlayHeartWind;
    private static final long DOUBLE_PRESS_INTERVAL = 250; // in millis
    private long lastPressTime;
    PowerManager.WakeLock wakeLock;
    String imOverlayPathSticker = null;
    StickerImageViewImageFix[] iv_sticker = new StickerImageViewImageFix[6];
    private boolean mHasDoubleClicked = false;
    int orientation = 0;
    /**
     * 0 shows the main toolbar (add sticker, add overlay, play, done); 1 shows the overlay picker
     * with the "next" button in place of done. Back, done and the video tap all branch on it.
     */
    int screenType = 0;
    /**
     * Overlay frame rate in frames per second; each frame lasts 1000 / overlaySpeedValueFR ms in
     * integer division, so 24 gives 41 ms and 10 gives 100 ms. It is also the base of the speed
     * value sent with the render job.
     */
    int overlaySpeedValueFR = 10;
    boolean buttonsEnabled = true;
    /**
     * A Handler made during construction of the activity, so it is bound to the main thread's
     * looper and its polling runs on the UI thread.
     */
    private StateObserver videoStateObserver = new StateObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgoverlay);
        actContext = this;
        buttonsEnabled = true;
        screenType = 0;
        // The index is reset here while gfNm is still "none"; it only matters once an overlay
        // button sets its own value.
        overlayCounter = 7;
        // The sticker list is static and outlives this screen, so it is emptied to keep stickers
        // from an earlier visit out of the preview and out of the render.
        StickerListsDetails.stickerLists.clear();
        activityStarted = true;
        setTopFont();
        AdSettingsGoogle.ShowingAd(BgOverlayActivity.this, 106, true, "Overlay_Activity", false);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        vdViewTopLeftLayout = (RelativeLayout) findViewById(R.id.topLeftView);
        getVdViewbottomRightLayout = (RelativeLayout) findViewById(R.id.bottomRightView);
        vidPlaySeek = (SeekBar) findViewById(R.id.seek_bar);
        vidBgLayout = (RelativeLayout) findViewById(R.id.fmlayout);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        canvas = (RelativeLayout) findViewById(R.id.gifLayout);
        overlayKeyboard = (LinearLayout) findViewById(R.id.overlay_buttons_view);
        btnLayoutView = (LinearLayout) findViewById(R.id.btnLayout_view);
        btnAddSticker = (LinearLayout) findViewById(R.id.gifSelectBtn);
        btnAddOverlays = (LinearLayout) findViewById(R.id.overlaySelectBtn);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        backbtn = (ImageButton) findViewById(R.id.backButton);
        trimbtndone = (ImageButton) findViewById(R.id.trim_button);
        trimbtndoneNext = (Button) findViewById(R.id.trim_button_next);
        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);
        imOverlay = (ImageView) findViewById(R.id.imOverlay);
        // The overlay view stays hidden until performVideoViewClick or a finished frame load sizes
        // it to the video view and shows it.
        imOverlay.setVisibility(View.GONE);
        videoSource = getIntent().getStringExtra("videouri");
        //Change video view according to mobile display width mobile width X mobile width
        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        RelativeLayout routerLayoutTop = (RelativeLayout) findViewById(R.id.vidAndSeekLayout);
        LinearLayout.LayoutParams rparamsTop = (LinearLayout.LayoutParams) routerLayoutTop.getLayoutParams();
        // The outer area is a square the width of the screen plus 6 dp for the seek bar; for
        // example a 1080 px wide screen at 480 dpi gives 1080 + 18 = 1098 px of height.
        rparamsTop.height = displayWidth + convertDpToPixel(6, BgOverlayActivity.this);
        rparamsTop.width = displayWidth;
        routerLayoutTop.setLayoutParams(rparamsTop);
        RelativeLayout routerLayout = (RelativeLayout) findViewById(R.id.rout);
        RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) routerLayout.getLayoutParams();
        // The inner container is exactly displayWidth by displayWidth, the square that setLayoutBg
        // later fills around the video view.
        rparams.height = displayWidth;
        rparams.width = displayWidth;
        routerLayout.setLayoutParams(rparams);
        myUri = Uri.parse(videoSource);
        // VideoSeekBar must run after myUri is set, because it hands that URI to the video view.
        // overlayBtnListners finds the picker views that setOverlayButtonSelection later reads, so
        // it must run before any picker button can be tapped.
        VideoSeekBar();
        overlayBtnListners();
        // Same steps as onBackPressed, except that on the main toolbar it calls finish() without
        // the ad call. In the picker it asks before discarding a chosen overlay; with "none"
        // chosen it just returns to the main toolbar.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenType != 0) {
                    if (!gfNm.equalsIgnoreCase("none")) {
                        discardAlertSticker();
                    } else {
                        screenType = 0;
                        btnLayoutView.setVisibility(View.VISIBLE);
                        overlayKeyboard.setVisibility(View.GONE);
                        videoPlayBtn.setVisibility(View.VISIBLE);
                        trimbtndoneNext.setVisibility(View.GONE);
                        trimbtndone.setVisibility(View.VISIBLE);
                    }
                } else {
                    finish();
                }
            }
        });
        // In the picker this only returns to the main toolbar; on the main toolbar it checks free
        // storage with MethodsClass and then starts the render job, or shows the memory alert.
        trimbtndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenType != 0) {
                    screenType = 0;
                    btnLayoutView.setVisibility(View.VISIBLE);
                    overlayKeyboard.setVisibility(View.GONE);
                    videoPlayBtn.setVisibility(View.VISIBLE);
                    trimbtndoneNext.setVisibility(View.GONE);
                    trimbtndone.setVisibility(View.VISIBLE);
                } else {
                    boolean memoryAbalable = new MethodsClass().checkMemory(BgOverlayActivity.this);
                    if (memoryAbalable) {
                        // Takes the text after the last '.' of the trimmed URI, so ".../clip.mov"
                        // gives "mov"; without a dot lastIndexOf returns -1 and the whole string
                        // is taken. getVideoOutputPath builds an .mp4 name whatever this value is.
                        String extension = myUri.toString().trim().substring(myUri.toString().trim().lastIndexOf(".") + 1, myUri.toString().trim().length());
                        String outputpath = getVideoOutputPath(extension);
                        // Speed sent to the encoder: old movie adds 1 (24 becomes 25), falling
                        // stars subtracts 2 (9 becomes 7), and every other overlay, "none"
                        // included, sends overlaySpeedValueFR unchanged.
                        int spd = overlaySpeedValueFR;
                        if (gfNm.equalsIgnoreCase("overlay_old_movie")) {
                            spd = overlaySpeedValueFR + 1;
                        } else if (gfNm.equalsIgnoreCase("overlay_star_brust")) {
                            spd = overlaySpeedValueFR;
                        } else if (gfNm.equalsIgnoreCase("overlay_heart_wind")) {
                            spd = overlaySpeedValueFR;
                        } else if (gfNm.equalsIgnoreCase("overlay_falling_stars")) {
                            spd = overlaySpeedValueFR - 2;
                        } else if (gfNm.equalsIgnoreCase("overlay_bubbles")) {
                            spd = overlaySpeedValueFR;
                        }
                        // Positional job arguments, all as strings: source URI, start ms, end ms,
                        // output path, overlay name, effect name, speed. Their order is the
                        // contract with startAllProcessAndRegisterBroadcast, so this handler and
                        // the "next" handler below must stay in step.
                        String[] arr = new String[]{"" + myUri, "" + Start_TIME, "" + END_TIME, outputpath, gfNm, efctName, "" + spd};
                        // The clip length is stored both in the static field and in shared
                        // preferences; for a range of 0 to 15000 ms both get 15000.
                        FFmpegBroadCastReciever.TotalTime = END_TIME - Start_TIME;
                        SharedPref.setPreferences(BgOverlayActivity.this, SharedPref.TotalTime_string, END_TIME - Start_TIME);
                        new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(arr, "filter", BgOverlayActivity.this);
                    } else {
                        new MethodsClass().memoryAlert(BgOverlayActivity.this);
                    }
                }
            }
        });
        // This button is visible only in the picker (screenType 1), so a tap normally takes the
        // first branch; the else branch renders like the done button but skips the storage check.
        trimbtndoneNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenType != 0) {
                    screenType = 0;
                    btnLayoutView.setVisibility(View.VISIBLE);
                    overlayKeyboard.setVisibility(View.GONE);
                    videoPlayBtn.setVisibility(View.VISIBLE);
                    trimbtndoneNext.setVisibility(View.GONE);
                    trimbtndone.setVisibility(View.VISIBLE);
                } else {
                    String extension = myUri.toString().trim().substring(myUri.toString().trim().lastIndexOf(".") + 1, myUri.toString().trim().length());
                    String outputpath = getVideoOutputPath(extension);
                    int spd = overlaySpeedValueFR;
                    if (gfNm.equalsIgnoreCase("overlay_old_movie")) {
                        spd = overlaySpeedValueFR + 1;
                    } else if (gfNm.equalsIgnoreCase("overlay_star_brust")) {
                        spd = overlaySpeedValueFR;
                    } else if (gfNm.equalsIgnoreCase("overlay_heart_wind")) {
                        spd = overlaySpeedValueFR;
                    } else if (gfNm.equalsIgnoreCase("overlay_falling_stars")) {
                        spd = overlaySpeedValueFR - 2;
                    } else if (gfNm.equalsIgnoreCase("overlay_bubbles")) {
                        spd = overlaySpeedValueFR;
                    }
                    String[] arr = new String[]{"" + myUri, "" + Start_TIME, "" + END_TIME, outputpath, gfNm, efctName, "" + spd};
                    FFmpegBroadCastReciever.TotalTime = END_TIME - Start_TIME;
                    SharedPref.setPreferences(BgOverlayActivity.this, SharedPref.TotalTime_string, END_TIME - Start_TIME);
                    new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(arr, "filter", BgOverlayActivity.this);
                }
            }
        });
        // Opens the sticker editor for a new sticker, passing the current list size as the next
        // sticker index, 0 as the edit value, the chosen effect and overlay, and the video view's
        // current pixel size for placement.
        btnAddSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(BgOverlayActivity.this, AddMultyStickerActivity.class);
                in.putExtra("videouri", videoSource);
                in.putExtra("stickerNo", (StickerListsDetails.stickerLists.size()));
                in.putExtra("stickerEditVal", 0);
                in.putExtra("EffectName", efctName);
                in.putExtra("overlayName", gfNm);
                in.putExtra("vidH", mVideoView.getHeight());
                in.putExtra("vidW", mVideoView.getWidth());
                startActivityForResult(in, ADD_STICKERS_ACTIVITY);
            }
        });
        // Entering the picker pauses playback through the play/pause toggle (the isPlaying check
        // keeps it from starting playback), then swaps the toolbars and refreshes the highlight
        // for the current gfNm.
        btnAddOverlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mVideoView.isPlaying()) {
                        performVideoViewClick();
                    }
                } catch (Exception ex) {
                }
                screenType = 1;
                btnLayoutView.setVisibility(View.GONE);
                overlayKeyboard.setVisibility(View.VISIBLE);
                videoPlayBtn.setVisibility(View.GONE);
                trimbtndoneNext.setVisibility(View.VISIBLE);
                trimbtndone.setVisibility(View.GONE);
                setOverlayButtonSelection();
            }
        });
        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performVideoViewClick();
            }
        });
        // Tapping the video area toggles playback only on the main toolbar; in the picker the taps
        // are ignored.
        vidBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenType != 1) {
                    performVideoViewClick();
                }
            }
        });
        createTextDir();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //clear the stickerView
        canvas.removeAllViews();
        // The video view's current size picks the padding layout, so this depends on the view
        // having been measured before the result arrives.
        setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(), displayWidth);
        if (StickerListsDetails.stickerLists.size() > 0) {
            for (int k = 0; k < StickerListsDetails.stickerLists.size(); k++) {
                // Each sticker gets a fresh animation built from the BitmapDrawables stored in its
                // list entry, replacing whatever the slot held before.
                animSticker[k] = new AnimationDrawable();
                List<BitmapDrawable> bd = new ArrayList<BitmapDrawable>();
                bd = StickerListsDetails.stickerLists.get(k).getStickerBD();
                imOverlayPathSticker = TARGET_BASE_PATH + StickerListsDetails.stickerLists.get(k).getStickerName() + "/img0000" + ".png";
                for (int i = 0; i < bd.size(); i++) {
                    // Every frame of a sticker gets the same duration, play time times counter;
                    // for example 50 and 2 give 100 ms per frame.
                    int animplayTm = StickerListsDetails.stickerLists.get(k).getStickerAnimPlayTime() * StickerListsDetails.stickerLists.get(k).getStickerCounter();
                    animSticker[k].addFrame(bd.get(i), animplayTm);
                }
                myDrawableSticker = new BitmapDrawable(getResources(), imOverlayPathSticker);
                iv_sticker[k] = new StickerImageViewImageFix(BgOverlayActivity.this);
                iv_sticker[k].setImageResource(R.drawable.addsticker);
                // Size, rotation and preview position all come from the list entry, so the preview
                // matches what the sticker editor recorded.
                iv_sticker[k].getLayoutParams().width = StickerListsDetails.stickerLists.get(k).getStickerWidth();
                iv_sticker[k].getLayoutParams().height = StickerListsDetails.stickerLists.get(k).getStickerHeight();
                iv_sticker[k].setRotation((float) StickerListsDetails.stickerLists.get(k).getStickerAngle());
                iv_sticker[k].setX((float) StickerListsDetails.stickerLists.get(k).getStickerXPreview());
                iv_sticker[k].setY((float) StickerListsDetails.stickerLists.get(k).getStickerYPreview());
                // The tag holds the sticker's list index as a string, for example "0" for the
                // first sticker.
                iv_sticker[k].setTag("" + k);
                canvas.addView(iv_sticker[k]);
                iv_sticker[k].setImageDrawable(animSticker[k]);
                animSticker[k].setOneShot(false);
                // Stickers are added hidden; StateObserver and the seek bar release show them once
                // the play position reaches each sticker's start time.
                iv_sticker[k].setVisibility(View.GONE);
            }
        }
    }

    public void VideoSeekBar() {
        // Sets the source and the three playback listeners; onPrepared is where the duration
        // becomes known, so the seek bar and the trim range are configured there rather than in
        // onCreate.
        mVideoView.setVideoURI(myUri);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (activityStarted) {
                    // The duration in ms becomes the trim end and the seek bar maximum; start
                    // followed by pause leaves the player paused, and seekTo(300) places it at 300
                    // ms.
                    MP_DURATION = mp.getDuration();
                    END_TIME = MP_DURATION;
                    seekLayout(0, MP_DURATION);
                    mVideoView.start();
                    mVideoView.pause();
                    mVideoView.seekTo(300);
                    endAnim();
                } else {
                    // Reuses the stored MP_DURATION and parks the player at 0 ms instead of 300.
                    seekLayout(0, MP_DURATION);
                    mVideoView.start();
                    mVideoView.pause();
                    mVideoView.seekTo(0);
                    endAnim();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Returning false reports the error as unhandled, which under MediaPlayer's
                // contract leads on to the completion listener below.
                return false;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of playback the player rewinds to 0, the play icon returns, the seek
                // bar follows the position and the overlay animation stops.
                mVideoView.seekTo(0);
                videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                vidPlaySeek.setProgress(mVideoView.getCurrentPosition());
                endAnim();
            }
        });

    }

    public void seekLayout(int MiniTime, int MaxTime) {
        //Setting up media trim pointers
        txtStartTime.setText("" + getTimeForTrackFormat(MiniTime));
        txtEndTime.setText("" + getTimeForTrackFormat(MaxTime));
        // The middle label starts as the length of the range, so 0 to 65000 ms shows 00:01:05, and
        // then follows the seek position while it moves.
        txtMidTime.setText("" + getTimeForTrackFormat(MaxTime - MiniTime));
        // Using the duration as the maximum makes the progress a position in milliseconds, which
        // the seek, sticker timing and labels all rely on.
        vidPlaySeek.setMax(MP_DURATION);
        vidPlaySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                txtMidTime.setText("" + getTimeForTrackFormat(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback and the overlay so the frame shown does not fight the
                // user's drag.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    endAnim();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the player jumps to the bar position and each sticker is recomputed:
                // hidden first, shown if the position is at or past its start, hidden again at or
                // past its end. With a sticker from 2000 to 5000 ms, releasing at 3000 shows it
                // and releasing at 6000 hides it; animations stay stopped while paused.
                mVideoView.seekTo(seekBar.getProgress());
                txtMidTime.setText("" + getTimeForTrackFormat(seekBar.getProgress()));
                try {

                    if (StickerListsDetails.stickerLists.size() > 0) {
                        for (int k = 0; k < StickerListsDetails.stickerLists.size(); k++) {
                            iv_sticker[k].setVisibility(View.GONE);
                            animSticker[k].stop();
                            if (seekBar.getProgress() >= StickerListsDetails.stickerLists.get(k).getStickerStartTime()) {
                                iv_sticker[k].setVisibility(View.VISIBLE);
                                animSticker[k].stop();
                            }

                            if (seekBar.getProgress() >= StickerListsDetails.stickerLists.get(k).getStickerEndTime()) {
                                iv_sticker[k].setVisibility(View.GONE);
                                animSticker[k].stop();
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
        // The trim range here always covers the whole clip, from 0 to the prepared duration.
        Start_TIME = 0;
        END_TIME = MP_DURATION;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        AdSettingsGoogle.setUnsetBannerAd("onresume",this);
        super.onResume();
        if ((mVideoView != null)) {
            // Reopens the video released in onPause; the prepared listener then runs again and
            // parks the player at its start position.
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdSettingsGoogle.setUnsetBannerAd("onpause",this);
        if (((mVideoView != null))) {
            mVideoView.pause();
            // stopPlayback releases the player, so returning to the screen goes through resume and
            // a new prepare.
            mVideoView.stopPlayback();
        }
    }

    //Play Pause Function for video
    private void performVideoViewClick() {
        // Before toggling, the overlay view is sized to the current video view and made visible,
        // so the overlay lines up with the video even if it was hidden.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imOverlay.getLayoutParams();
        params.height = mVideoView.getHeight();
        params.width = mVideoView.getWidth();
        imOverlay.setLayoutParams(params);
        imOverlay.setVisibility(View.VISIBLE);
        // Pausing stores the position text from the seek bar and freezes the overlay animation on
        // its current frame.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            txtStartTime.setText(BgOverlayActivity.getTimeForTrackFormat(vidPlaySeek.getProgress()));
            endAnim();
        } else {
            // Playing seeks to the seek bar position first, so playback resumes where the bar
            // points after a drag, then starts the 50 ms polling and the overlay animation.
            mVideoView.seekTo(vidPlaySeek.getProgress());
            mVideoView.start();
            videoStateObserver.startVideoProgressObserving();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
            txtStartTime.setText(BgOverlayActivity.getTimeForTrackFormat(vidPlaySeek.getProgress()));
            startAnim();
        }
    }

    public void overlayBtnListners() {
        txtOverlayNone = (TextView) findViewById(R.id.txtoverlayNone);
        txtOverlayOldMovie = (TextView) findViewById(R.id.txtoverlayOldMovie);
        txtOverlaySnowfall = (TextView) findViewById(R.id.txtoverlaySnowFall);
        txtOverlaySnowBrust = (TextView) findViewById(R.id.txtoverlaySnowBrust);
        txtOverlayRainFall = (TextView) findViewById(R.id.txtoverlayRainFall);
        txtOverlayBubbles = (TextView) findViewById(R.id.txtoverlayBubbles);
        txtOverlayflyingbubbles = (TextView) findViewById(R.id.txtoverlayCrackers);
        txtOverlayWind = (TextView) findViewById(R.id.txtoverlayWind);
        txtOverlayFallingStars = (TextView) findViewById(R.id.txtoverlayfalling_stars);
        txtOverlayHeartWind = (TextView) findViewById(R.id.txtoverlayheart_wind);
        btnOverlayNone = (LinearLayout) findViewById(R.id.overlayNone);
        btnOverlayOldMovie = (LinearLayout) findViewById(R.id.overlayOldMovie);
        btnOverlaySnowfall = (LinearLayout) findViewById(R.id.overlaySnowFall);
        btnOverlaySnowBrust = (LinearLayout) findViewById(R.id.overlaySnowBrust);
        btnOverlayRainFall = (LinearLayout) findViewById(R.id.overlayRainFall);
        btnOverlayBubbles = (LinearLayout) findViewById(R.id.overlayBubbles);
        btnOverlayflyingbubbles = (LinearLayout) findViewById(R.id.overlayCrackers);
        btnOverlayWind = (LinearLayout) findViewById(R.id.overlayWind);
        btnOverlayFallingStars = (LinearLayout) findViewById(R.id.overlayfalling_stars);
        btnOverlayHeartWind = (LinearLayout) findViewById(R.id.overlayheart_wind);

        //Setting Button Onclick Listeners
        btnOverlayNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mVideoView.isPlaying()) {
                        performVideoViewClick();
                    }
                } catch (Exception ex) {
                }
                // "None" resets the overlay to the same defaults as the discard dialog: no
                // animation, no image, speed 10 and last index 0. Unlike the other buttons it does
                // not check buttonsEnabled.
                gfNm = "none";
                overlaySpeedValueFR = 10;
                overlayCounter = 0;
                anim = null;
                imOverlay.setImageDrawable(null);
                setOverlayButtonSelection();
            }
        });
        btnOverlayOldMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonsEnabled) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception ex) {
                    }
                    // Each overlay button follows the same steps: pause if playing, set the folder
                    // name, last frame index and frame rate, then load frames. The old movie
                    // overlay is 8 frames at 24 fps, about 41 ms each.
                    gfNm = "overlay_old_movie";
                    overlayCounter = 7;
                    overlaySpeedValueFR = 24;
                    File file = new File(TARGET_BASE_PATH + gfNm);
                    File list[] = file.listFiles();
                    // The cached folder is reused only if it holds more than overlayCounter files,
                    // meaning at least all frames 0 through overlayCounter; a missing folder gives
                    // a null list and falls through to copying from assets.
                    if (list != null && list.length > overlayCounter) {
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    } else {
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    }
                    setOverlayButtonSelection();
                }
            }
        });
        btnOverlaySnowfall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonsEnabled) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception ex) {
                    }
                    // Snow fall: 20 frames at 10 fps, 100 ms each.
                    gfNm = "overlay_snow_fall";
                    overlayCounter = 19;
                    overlaySpeedValueFR = 10;
                    File file = new File(TARGET_BASE_PATH + gfNm);
                    File list[] = file.listFiles();
                    if (list != null && list.length > overlayCounter) {
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    } else {
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    }
                    setOverlayButtonSelection();
                }
            }
        });
        btnOverlaySnowBrust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonsEnabled) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception ex) {
                    }
                    // Star burst: 22 frames at 17 fps; 1000 / 17 truncates to 58 ms per frame.
                    gfNm = "overlay_star_brust";
                    overlayCounter = 21;
                    overlaySpeedValueFR = 17;
                    File file = new File(TARGET_BASE_PATH + gfNm);
                    File list[] = file.listFiles();
                    if (list != null && list.length > overlayCounter) {
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    } else {
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    }
                    setOverlayButtonSelection();
                }
            }
        });
        btnOverlayRainFall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonsEnabled) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception ex) {
                    }
                    // Rain fall: 10 frames at 10 fps, 100 ms each.
                    gfNm = "overlay_rainfall";
                    overlayCounter = 9;
                    overlaySpeedValueFR = 10;
                    File file = new File(TARGET_BASE_PATH + gfNm);
                    File list[] = file.listFiles();
                    if (list != null && list.length > overlayCounter) {
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    } else {
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    }
                    setOverlayButtonSelection();
                }
            }
        });
        btnOverlayBubbles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonsEnabled) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception ex) {
                    }
                    // Bubbles: 18 frames at 12 fps; 1000 / 12 truncates to 83 ms per frame.
                    gfNm = "overlay_bubbles";
                    overlayCounter = 17;
                    overlaySpeedValueFR = 12;
                    File file = new File(TARGET_BASE_PATH + gfNm);
                    File list[] = file.listFiles();
                    if (list != null && list.length > overlayCounter) {
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    } else {
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    }
                    setOverlayButtonSelection();
                }
            }
        });
        btnOverlayflyingbubbles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonsEnabled) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception ex) {
                    }
                    // Flying bubbles: 20 frames at 10 fps, 100 ms each.
                    gfNm = "overlay_flyingbubbles";
                    overlayCounter = 19;
                    overlaySpeedValueFR = 10;
                    File file = new File(TARGET_BASE_PATH + gfNm);
                    File list[] = file.listFiles();
                    if (list != null && list.length > overlayCounter) {
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    } else {
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    }
                    setOverlayButtonSelection();
                }
            }
        });
        btnOverlayWind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonsEnabled) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception ex) {
                    }
                    // Wind: 30 frames at 10 fps, 100 ms each.
                    gfNm = "overlay_wind";
                    overlayCounter = 29;
                    overlaySpeedValueFR = 10;
                    File file = new File(TARGET_BASE_PATH + gfNm);
                    File list[] = file.listFiles();
                    if (list != null && list.length > overlayCounter) {
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    } else {
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    }
                    setOverlayButtonSelection();
                }
            }
        });
        btnOverlayFallingStars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonsEnabled) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception ex) {
                    }
                    // Falling stars: 20 frames at 9 fps; 1000 / 9 truncates to 111 ms per frame,
                    // and the render sends a speed of 7.
                    gfNm = "overlay_falling_stars";
                    overlayCounter = 19;
                    overlaySpeedValueFR = 9;
                    File file = new File(TARGET_BASE_PATH + gfNm);
                    File list[] = file.listFiles();
                    if (list != null && list.length > overlayCounter) {
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    } else {
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    }
                    setOverlayButtonSelection();
                }
            }
        });
        btnOverlayHeartWind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonsEnabled) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception ex) {
                    }
                    // Heart wind: 30 frames at 10 fps, 100 ms each.
                    gfNm = "overlay_heart_wind";
                    overlayCounter = 29;
                    overlaySpeedValueFR = 10;
                    File file = new File(TARGET_BASE_PATH + gfNm);
                    File list[] = file.listFiles();
                    if (list != null && list.length > overlayCounter) {
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    } else {
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    }
                    setOverlayButtonSelection();
                }
            }
        });
    }

    /**
     * Converting the Images from the path to the animation drawable for overlays
     */
    public void inflateOverlays(final String gfNm, final int overlayCounter, final int loopCounter, final int flag) {
        // The dialog cannot be cancelled by touch or back, so it stays up until the worker's UI
        // callback dismisses it.
        pd = new ProgressDialog(BgOverlayActivity.this);
        pd.setMessage("loading");
        pd.show();
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        // Every overlay button checks buttonsEnabled and ignores taps while it is false. It goes back
        // to true only when the dialog is dismissed, in onBackPressed and in onDestroy. This keeps
        // two frame loads from running at once and sharing anim.
        buttonsEnabled = false;
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                buttonsEnabled = true;
            }
        });
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // The old animation is dropped before the new one is built, so anim stays null
                // while the new frames decode; startAnim and endAnim skip a null anim.
                anim = null;
                System.gc();
                anim = new AnimationDrawable();
                // Index i runs from 0 through overlayCounter inclusive in steps of loopCounter.
                // The name is padded to four digits: 7 gives img0007.png, 21 gives img0021.png and
                // 100 gives img0100.png.
                for (int i = 0; i < overlayCounter + 1; i += loopCounter) {
                    if (i < 10) {
                        imOverlayPath = TARGET_BASE_PATH + gfNm + "/img000" + (i) + ".png";
                    } else if (i < 100) {
                        imOverlayPath = TARGET_BASE_PATH + gfNm + "/img00" + (i) + ".png";
                    } else {
                        imOverlayPath = TARGET_BASE_PATH + gfNm + "/img0" + (i) + ".png";
                    }
                    myDrawable = new BitmapDrawable(getResources(), imOverlayPath);
                    // Frame duration in ms is (1000 / fps) * loopCounter / flag in integer math;
                    // every call shown passes 1 and 1, so 24 fps gives 41 ms.
                    int val = (1000 / overlaySpeedValueFR) * loopCounter / flag;
                    anim.addFrame(myDrawable, val);
                }
                // The animation loops, but it stays stopped until playback calls startAnim, so a
                // new overlay shows its first frame while paused.
                anim.setOneShot(false);
                anim.stop();
                // Views may only be touched on the main thread, so attaching the animation,
                // dismissing the dialog and sizing the overlay are posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imOverlay.setImageDrawable(anim);
                        pd.dismiss();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imOverlay.getLayoutParams();
                        params.height = mVideoView.getHeight();
                        params.width = mVideoView.getWidth();
                        imOverlay.setLayoutParams(params);
                        imOverlay.setVisibility(View.VISIBLE);
                        // The frames are attached but not playing; performVideoViewClick starts
                        // them with the video.
                        anim.stop();
                    }
                });
            }
        });
        th.start();
    }

    public void copyAssetsFile(final String fldrNm, final int ovCount, final int loopInc, final int flag) {
        // Set at once on the caller's thread so a second tap is ignored even before the dialog,
        // posted below, appears.
        buttonsEnabled = false;
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created on the main thread while the copying continues on this
                // worker. Both this post and the final one go to the main queue in order, so pd
                // exists before it is dismissed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd = new ProgressDialog(BgOverlayActivity.this);
                        pd.setMessage("loading");
                        pd.show();
                        pd.setCanceledOnTouchOutside(false);
                        pd.setCancelable(false);
                        buttonsEnabled = false;
                        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                buttonsEnabled = true;
                            }
                        });
                    }
                });
                // The whole asset folder is copied into TARGET_BASE_PATH first; the frame building
                // after it matches inflateOverlays.
                copyFileOrDir(fldrNm);
                anim = null;
                System.gc();
                anim = new AnimationDrawable();
                for (int i = 0; i < ovCount + 1; i += loopInc) {
                    if (i < 10) {
                        imOverlayPath = TARGET_BASE_PATH + fldrNm + "/img000" + (i) + ".png";
                    } else if (i < 100) {
                        imOverlayPath = TARGET_BASE_PATH + fldrNm + "/img00" + (i) + ".png";
                    } else {
                        imOverlayPath = TARGET_BASE_PATH + fldrNm + "/img0" + (i) + ".png";
                    }
                    myDrawable = new BitmapDrawable(getResources(), imOverlayPath);
                    int val = (1000 / overlaySpeedValueFR) * loopInc / flag;
                    anim.addFrame(myDrawable, val);
                }
                anim.setOneShot(false);
                anim.stop();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imOverlay.setImageDrawable(anim);
                        pd.dismiss();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imOverlay.getLayoutParams();
                        params.height = mVideoView.getHeight();
                        params.width = mVideoView.getWidth();
                        imOverlay.setLayoutParams(params);
                        imOverlay.setVisibility(View.VISIBLE);
                        anim.stop();
                    }
                });
            }
        });
        th.start();

    }

    private void copyFileOrDir(String path) {
        AssetManager assets = getAssets();
        String assetList[];
        try {
            // An asset path that lists no children is treated as a file and copied, otherwise as a
            // folder; for "overlay_wind" each child becomes a call with "overlay_wind/img0000.png"
            // and so on.
            assetList = assets.list(path);
            if (assetList.length == 0) {
                copyFile(path);
            } else {
                // A folder is mirrored under TARGET_BASE_PATH; paths that start with "images",
                // "sounds" or "webkit" get no folder and are not descended into.
                String fullPath = TARGET_BASE_PATH + path;
                File dir = new File(fullPath);
                if (!dir.exists() && !path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
                    if (!dir.mkdirs())
                        ;
                for (int i = 0; i < assetList.length; ++i) {
                    String p;
                    // The empty root path gives no prefix, so children of the asset root are
                    // addressed by bare name.
                    if (path.equals(""))
                        p = "";
                    else
                        p = path + "/";

                    if (!path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
                        copyFileOrDir(p + assetList[i]);
                }
            }
        } catch (IOException e) {
        }
    }

    private void copyFile(String filename) {
        AssetManager assetManager = this.getAssets();
        InputStream in = null;
        OutputStream out = null;
        String newFileName = null;
        try {
            in = assetManager.open(filename);
            // A ".jpg" asset is written without its last four characters, so "a/b.jpg" becomes
            // TARGET_BASE_PATH + "a/b"; other names keep their full relative path.
            if (filename.endsWith(".jpg"))
                newFileName = TARGET_BASE_PATH + filename.substring(0, filename.length() - 4);
            else
                newFileName = TARGET_BASE_PATH + filename;
            out = new FileOutputStream(newFileName);
            byte[] buffer = new byte[1024];
            int read;
            // Streams the asset in 1 KB chunks until read returns -1, the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
        try {
            // Asks the media scanner to index the written file; the completion callback does
            // nothing.
            MediaScannerConnection.scanFile(this, new String[]{newFileName},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception ex) {
        }
    }

    public void endAnim() {
        // Null-safe, because anim is null with no overlay chosen and while frames are reloading.
        if (anim != null) {
            anim.stop();
        }
    }

    public void startAnim() {
        // Null-safe for the same reason; with no overlay the video still plays.
        if (anim != null) {
            anim.start();
        }
    }

    public static String getTimeForTrackFormat(int millis) {
        // Formats as HH:MM:SS with the hours unbounded: 3725000 ms gives 01:02:05, and 90000000 ms
        // gives 25:00:00.
        String st = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        return st;
    }

    public static String getTimeForTrackFormat(int timeInMills, boolean display2DigitsInMinsSection) {
        String result = "";
        // Whole minutes with no hour wrap, then the remaining seconds; 65000 ms gives "1:05", or
        // "01:05" when two-digit minutes are requested, and 3725000 ms gives "62:05".
        final int minutes = timeInMills / (1000 * 60);
        final int seconds = (timeInMills - minutes * 60 * 1000) / (1000);

        if (display2DigitsInMinsSection == true && minutes < 10) {
            result += "0";
        }

        result += minutes + ":";

        if (seconds < 10) {
            result += "0" + seconds;
        } else {
            result += seconds;
        }

        return result;
    }

    public static String getVideoOutputPath(String extension) {
        File dir;
        String file_path;
        // Before KitKat, secondary storage from the SECONDARY_STORAGE environment variable is
        // preferred when it is set; from KitKat on the primary external storage is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if ((System.getenv("SECONDARY_STORAGE")) != null) {
                file_path = System.getenv("SECONDARY_STORAGE") + "/VideoEditors/OverlayVideo";
                dir = new File(file_path);
                File sd = new File(System.getenv("SECONDARY_STORAGE"));
                // Under 150,000,000 free bytes on the secondary volume, or a failed mkdirs there,
                // sends the output to primary external storage instead.
                if (sd.getFreeSpace() < 150 * 1000000) {
                    file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/OverlayVideo";
                    dir = new File(file_path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } else if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/OverlayVideo";
                        dir = new File(file_path);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    }
                }
            } else {
                file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/OverlayVideo";
                dir = new File(file_path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        } else {
            file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/OverlayVideo";
            dir = new File(file_path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        // Names the output VideoEditor followed by the current epoch milliseconds and .mp4, so two
        // renders in the same millisecond would share a name.
        String outputVideoFile = dir.getAbsolutePath() + "/VideoEditor" + System.currentTimeMillis() + "." + "mp4";
        return outputVideoFile;
    }

    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // A dp is 1/160 inch, so pixels are dp times dpi / 160, truncated: 6 dp at 420 dpi is
        // 15.75 and becomes 15.
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The inverse of convertDpToPixel without truncation: 18 px at 480 dpi gives 6.0 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    //Size the filler layouts on both sides of the video view
    public void setLayoutBg(double vidViewHeight, double vidViewWidth, double diamension) {
        // The parameters only choose the case; the sizes are read again from mVideoView. A taller
        // view gets side fillers, each (dimension - width) / 2 wide, so 1080 around a 608-wide
        // view gives 236 on each side.
        if (vidViewHeight > vidViewWidth) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vdViewTopLeftLayout.getLayoutParams();
            params.height = mVideoView.getHeight();
            params.width = ((int) (diamension - mVideoView.getWidth())) / 2;
            vdViewTopLeftLayout.setLayoutParams(params);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) getVdViewbottomRightLayout.getLayoutParams();
            params2.height = mVideoView.getHeight();
            params2.width = ((int) (diamension - mVideoView.getWidth())) / 2;
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            getVdViewbottomRightLayout.setLayoutParams(params2);
        } else if (vidViewWidth > vidViewHeight) {
            // A wider view gets top and bottom fillers of (dimension - height) / 2; a 1080 by 608
            // view in 1080 gets 236 above and 236 below. A square view matches neither case and
            // its fillers are left unchanged.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vdViewTopLeftLayout.getLayoutParams();
            params.height = ((int) (diamension - mVideoView.getHeight())) / 2;
            params.width = mVideoView.getWidth();
            vdViewTopLeftLayout.setLayoutParams(params);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) getVdViewbottomRightLayout.getLayoutParams();
            params2.height = ((int) (diamension - mVideoView.getHeight())) / 2;
            params2.width = mVideoView.getWidth();
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            getVdViewbottomRightLayout.setLayoutParams(params2);
        }
    }

    //Creating Text Editor Directories
    public void createTextDir() {
        // Each level is checked and created in turn, ending with .files/textdir; mkdirs would also
        // create any missing parents on its own.
        String file_path = "sdcard/Android";
        File dir = new File(file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file_path = "sdcard/Android/data";
        dir = new File(file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file_path = "sdcard/Android/data/com.jalmerix.videoeditoreasy";
        dir = new File(file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file_path = "sdcard/Android/data/com.jalmerix.videoeditoreasy/.files";
        dir = new File(file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file_path = "sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/textdir";
        dir = new File(file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void discardAlertSticker() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BgOverlayActivity.this);
        alertDialogBuilder.setTitle("Info");
        alertDialogBuilder.setMessage("DO you want to Remove Overlay.");
        alertDialogBuilder.setCancelable(false);
        // "Yes" clears the overlay exactly as the "none" button does and returns to the main
        // toolbar.
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gfNm = "none";
                overlaySpeedValueFR = 10;
                overlayCounter = 0;
                anim = null;
                imOverlay.setImageDrawable(null);
                screenType = 0;
                btnLayoutView.setVisibility(View.VISIBLE);
                overlayKeyboard.setVisibility(View.GONE);
                videoPlayBtn.setVisibility(View.VISIBLE);
                trimbtndoneNext.setVisibility(View.GONE);
                trimbtndone.setVisibility(View.VISIBLE);
                dialog.cancel();
            }
        });
        // "No" keeps the overlay and stays in the picker.
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setIcon(R.drawable.info);
        alertDialog.show();
    }

    public void setOverlayButtonSelection() {
        // Every overlay tile is first reset to white with black text, then only the tile matching
        // gfNm is highlighted; a name not listed leaves no tile highlighted.
        txtOverlayNone.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayOldMovie.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlaySnowfall.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlaySnowBrust.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayRainFall.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayBubbles.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayflyingbubbles.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayWind.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayFallingStars.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayHeartWind.setBackgroundColor(Color.parseColor("#ffffff"));

        txtOverlayNone.setTextColor(Color.parseColor("#000000"));
        txtOverlayOldMovie.setTextColor(Color.parseColor("#000000"));
        txtOverlaySnowfall.setTextColor(Color.parseColor("#000000"));
        txtOverlaySnowBrust.setTextColor(Color.parseColor("#000000"));
        txtOverlayRainFall.setTextColor(Color.parseColor("#000000"));
        txtOverlayBubbles.setTextColor(Color.parseColor("#000000"));
        txtOverlayflyingbubbles.setTextColor(Color.parseColor("#000000"));
        txtOverlayWind.setTextColor(Color.parseColor("#000000"));
        txtOverlayFallingStars.setTextColor(Color.parseColor("#000000"));
        txtOverlayHeartWind.setTextColor(Color.parseColor("#000000"));
        btnOverlayNone.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayOldMovie.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlaySnowfall.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlaySnowBrust.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayRainFall.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayBubbles.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayflyingbubbles.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayWind.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayFallingStars.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayHeartWind.setBackgroundResource(R.drawable.thumb_square_white);

        if (gfNm.equalsIgnoreCase("none")) {
            txtOverlayNone.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayNone.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayNone.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_old_movie")) {
            txtOverlayOldMovie.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayOldMovie.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayOldMovie.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_snow_fall")) {
            txtOverlaySnowfall.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlaySnowfall.setTextColor(Color.parseColor("#ffffff"));
            btnOverlaySnowfall.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_star_brust")) {
            txtOverlaySnowBrust.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlaySnowBrust.setTextColor(Color.parseColor("#ffffff"));
            btnOverlaySnowBrust.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_rainfall")) {
            txtOverlayRainFall.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayRainFall.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayRainFall.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_bubbles")) {
            txtOverlayBubbles.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayBubbles.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayBubbles.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_flyingbubbles")) {
            txtOverlayflyingbubbles.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayflyingbubbles.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayflyingbubbles.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_wind")) {
            txtOverlayWind.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayWind.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayWind.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_falling_stars")) {
            txtOverlayFallingStars.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayFallingStars.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayFallingStars.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_heart_wind")) {
            txtOverlayHeartWind.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayHeartWind.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayHeartWind.setBackgroundResource(R.drawable.thumb_stkr_selection);
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button: in the picker it asks before discarding a chosen overlay, and
        // on the main toolbar it makes the ad call and leaves.
        if (screenType != 0) {
            if (!gfNm.equalsIgnoreCase("none")) {
                discardAlertSticker();
            } else {
                screenType = 0;
                btnLayoutView.setVisibility(View.VISIBLE);
                overlayKeyboard.setVisibility(View.GONE);
                videoPlayBtn.setVisibility(View.VISIBLE);
                trimbtndoneNext.setVisibility(View.GONE);
                trimbtndone.setVisibility(View.VISIBLE);
            }
        } else {
            AdSettingsGoogle.ShowingAd(BgOverlayActivity.this, 306, false, "Back_Overlay_Activity", false);
            super.onBackPressed();
        }
        // Runs in every branch, so the overlay buttons are enabled again after back even if a
        // frame load left them disabled.
        buttonsEnabled = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so nothing keeps pointing at a destroyed activity.
        actContext = null;
        AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);
        buttonsEnabled = true;
    }

    /**
     * Polls the VideoView while it is playing and updates the seek bar, the time label
     * and the sticker animations; stops polling once playback is paused or finished.
     */
    public class StateObserver extends Handler {

        /**
         * True while a poll message is queued; it stops a second start from queuing a duplicate
         * poll.
         */
        private boolean alreadyStarted = false;

        /**
         * The delayed task re-enters startVideoProgressObserving, which queues the next poll
         * message on this handler.
         */
        private Runnable observerWork = new Runnable() {

            @Override
            public void run() {
                startVideoProgressObserving();
            }
        };

        private void startVideoProgressObserving() {
            // Only the first start queues a message; later calls return until handleMessage clears
            // the flag.
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared first so the delayed repost at the end of this pass can queue the next poll.
            alreadyStarted = false;
            // While playing and before the end, each pass moves the bar to the play position and
            // updates the stickers; the 50 ms repost gives about 20 updates per second.
            if (mVideoView.isPlaying() && mVideoView.getCurrentPosition() < MP_DURATION) {
                vidPlaySeek.setProgress(mVideoView.getCurrentPosition());
                try {
                    if (StickerListsDetails.stickerLists.size() > 0) {
                        for (int k = 0; k < StickerListsDetails.stickerLists.size(); k++) {
                            // A sticker becomes visible and animates once the position reaches its
                            // start time; the check below hides and stops it again once the end
                            // time is reached.
                            if (mVideoView.getCurrentPosition() >= StickerListsDetails.stickerLists.get(k).getStickerStartTime()) {
                                iv_sticker[k].setVisibility(View.VISIBLE);
                                (animSticker[k]).start();
                            }

                            if (mVideoView.getCurrentPosition() >= StickerListsDetails.stickerLists.get(k).getStickerEndTime()) {
                                iv_sticker[k].setVisibility(View.GONE);
                                (animSticker[k]).stop();
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                txtStartTime.setText(BgOverlayActivity.getTimeForTrackFormat(vidPlaySeek.getProgress()));
                // Polling continues only through this repost; the other branch does not repost, so
                // paused playback ends the loop until performVideoViewClick starts it again.
                postDelayed(observerWork, 50);
            } else if (!mVideoView.isPlaying() || mVideoView.getCurrentPosition() >= MP_DURATION) {
                // Playback past the duration is paused and rewound: seekTo(100), then the bar goes
                // to 0 and the player seeks to that 0.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mVideoView.seekTo(100);
                    vidPlaySeek.setProgress(0);
                    txtStartTime.setText(BgOverlayActivity.getTimeForTrackFormat(vidPlaySeek.getProgress()));
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    mVideoView.seekTo(vidPlaySeek.getProgress());
                    endAnim();
                    try {
                        if (StickerListsDetails.stickerLists.size() > 0) {
                            for (int k = 0; k < StickerListsDetails.stickerLists.size(); k++) {
                                (animSticker[k]).stop();
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
                // When paused, the play icon and position label are reset and every sticker
                // animation is stopped, leaving the stickers on their current frames.
                if (!mVideoView.isPlaying()) {
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    txtStartTime.setText(BgOverlayActivity.getTimeForTrackFormat(vidPlaySeek.getProgress()));
                    try {
                        if (StickerListsDetails.stickerLists.size() > 0) {
                            for (int k = 0; k < StickerListsDetails.stickerLists.size(); k++) {
                                (animSticker[k]).stop();
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }

        }
    }

    public void setTopFont() {
        TextView tv = (TextView) findViewById(R.id.centerText);
        // Loads the bold font from the assets' fonts folder into the title view and upper-cases
        // its text.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Bold.ttf");
        tv.setTypeface(face);
        String title = tv.getText().toString().toUpperCase();
        tv.setText(title);
    }
}
