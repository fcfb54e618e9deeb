/*
 * Previews a rendered video passed in the "videouri" intent extra and lets the user confirm or
 * discard it. The video plays in an MvideoView, and the seek bar and time labels are only set up
 * once the player is prepared, through seekLayout. While the video plays, a StateObserver handler
 * polls its position to move the seek bar, and it rewinds when the end is reached. Done deletes
 * the preview file and starts an FFmpeg "effect" job from MyResources.arrFinal, while Cancel just
 * closes the screen. A dim wake lock is held from onCreate until onDestroy.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.seekbar.MvideoView;
import com.jalmerix.videoeditoreasy.util.MyResources;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ActivityEffect_Preview extends Activity {

    MvideoView mvideoView;

    FrameLayout frmLayout;
    Uri myUri;
    Button videoPlayBtn, btnCancel, btnDone;
    String videoSource;
    /**
     * Duration of the prepared video in milliseconds, taken from the player; it is also the seek
     * bar's maximum and the limit the observer compares against.
     */
    public int MP_DURATION;

    SeekBar vidPlaySeek;
    public static String videoPath;
    PowerManager.WakeLock wakeLock;
    TextView txtStartTime, txtMidTime, txtEndTime;
    boolean activityStarted = false;
    /**
     * Points at the live instance from onCreate until onDestroy clears it, so other code can reach
     * the open preview statically.
     */
    public static ActivityEffect_Preview context = null;
    /**
     * The handler is created with the activity and so binds to the thread that builds the
     * activity, which is where all the view updates in handleMessage run.
     */
    private StateObserver videoStateObserver = new StateObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_effect_preview);


        context = ActivityEffect_Preview.this;


        mvideoView = (MvideoView) findViewById(R.id.video_view);
        frmLayout = (FrameLayout) findViewById(R.id.frmLayout);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnDone = (Button) findViewById(R.id.btnDone);
        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);


        activityStarted = true;
        videoSource = getIntent().getStringExtra("videouri");

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The screen stays on, dimmed, while this preview exists; the lock is released in
        // onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "VideoMerge");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        myUri = Uri.parse(videoSource);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If the memory check passes, the job is started and the screen closes; otherwise
                // an alert is shown and the preview stays open.
                boolean isAvailable = new MethodsClass().checkMemory(ActivityEffect_Preview.this);

                if (isAvailable) {
                    finalVideoDone();
                } else {
                    new MethodsClass().memoryAlert(ActivityEffect_Preview.this);
                }

            }
        });

        // This only registers listeners; the seek bar and labels are filled in later, when
        // onPrepared calls seekLayout.
        VideoSeekBar();
    }

    /**
     * Formats as minutes and seconds only; minutes are never wrapped into hours. For example,
     * 65000 ms with two-digit minutes gives minutes=1 and seconds=5, which becomes "01:05".
     * One-argument calls in this class use the hours-based overload instead.
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean display2DigitsInMinsSection) {
        final int minutes = timeInMills / (1000 * 60);
        final int seconds = (timeInMills - (minutes * 1000 * 60)) / 1000;
        String label = "";
        if (display2DigitsInMinsSection && minutes < 10) {
            label = "0";
        }
        label = label + minutes + ":";
        if (seconds < 10) {
            label += "0";
        }
        label += "" + seconds;
        return label;
    }


    /**
     * Polls playback on the UI thread. The alreadyStarted flag keeps at most one poll queued:
     * startVideoProgressObserving sets it before sending, and handleMessage clears it on arrival.
     */
    public class StateObserver extends Handler {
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
            // Keeps polling only while the video plays and has not reached MP_DURATION; a pause or
            // a drag ends the loop at the next message.
            if (mvideoView.isPlaying() && (mvideoView.getCurrentPosition() < MP_DURATION)) {
                vidPlaySeek.setProgress(mvideoView.getCurrentPosition());
                txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
                // A 50 ms delay gives about 20 seek bar updates per second. The runnable re-enters
                // startVideoProgressObserving, which queues the next message.
                postDelayed(observerWork, 50);
            } else {
                // The end was reached while still playing: pause, reset the bar and label to zero,
                // and leave the player at position 0.
                if (mvideoView.isPlaying()) {
                    mvideoView.pause();
                    mvideoView.seekTo(100);
                    vidPlaySeek.setProgress(0);
                    txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                    mvideoView.seekTo(vidPlaySeek.getProgress());

                }
                if (!mvideoView.isPlaying()) {
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                }

            }


        }
    }

    private void performVideoViewClick() {
        // The seek bar is only created when the video is prepared, so a tap that comes earlier is
        // ignored.
        if (vidPlaySeek == null) {
            return;
        }
        if (mvideoView.isPlaying()) {
            mvideoView.pause();
            mvideoView.seekTo(vidPlaySeek.getProgress());
            videoPlayBtn.setBackgroundResource(R.drawable.video_play);
            txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));

        } else {
            // Playback resumes from the seek bar's position, so a position chosen by dragging
            // while paused is honoured.
            mvideoView.seekTo(vidPlaySeek.getProgress());
            mvideoView.start();
            txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
            // Playback must already have started here, because the first handleMessage checks
            // isPlaying and would otherwise stop at once.
            videoStateObserver.startVideoProgressObserving();
            videoPlayBtn.setBackgroundResource(R.drawable.video_pause);
        }
    }

    public void seekLayout(int leftPointertime, int rightPointertime) {

        // Labels show the left time, the right time and the span between them; with the call from
        // onPrepared (0, duration), the span equals the whole duration.
        txtStartTime.setText("" + getTimeForTrackFormat(leftPointertime));
        txtEndTime.setText("" + getTimeForTrackFormat(rightPointertime));
        txtMidTime.setText("" + getTimeForTrackFormat(rightPointertime - leftPointertime));

        // The seek bar is looked up here instead of in onCreate, so it stays null until the player
        // is prepared.
        vidPlaySeek = (SeekBar) findViewById(R.id.vidPlaySeek);
        vidPlaySeek.setMax(MP_DURATION);
        vidPlaySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only when the drag ends; onProgressChanged is empty, so
                // dragging does not scrub the video live.
                mvideoView.seekTo(seekBar.getProgress());

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

                // Pausing when a drag starts also ends the observer loop, since its next check
                // finds the video not playing.
                if (mvideoView.isPlaying()) {
                    mvideoView.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                }

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    public static String getTimeForTrackFormat(int millis) {
        // Formats as hours, minutes and seconds, each two digits. For example, 3725000 ms gives 1
        // hour, 62-60=2 minutes and 3725-3720=5 seconds, which becomes "01:02:05".
        String st = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        return st;

    }

    public void VideoSeekBar() {

        mvideoView.setVideoURI(myUri);
        mvideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                // activityStarted is set in onCreate, so this branch records the duration, builds
                // the seek bar and parks the paused player at 300 ms.
                if (activityStarted) {
                    MP_DURATION = mp.getDuration();
                    seekLayout(0, MP_DURATION);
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
                // Returning false reports the error as not handled by this listener.
                return false;
            }
        });
        mvideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                // After playback completes, the player is rewound and the seek bar is synced to
                // the new position. Any exception from that update, such as a seek bar that was
                // never created, is swallowed.
                mvideoView.seekTo(0);
                videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                try {
                    vidPlaySeek.setProgress(mvideoView.getCurrentPosition());
                } catch (Exception e) {

                }
            }
        });

        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                performVideoViewClick();

            }
        });
        // A tap anywhere on the video frame toggles play and pause, the same as the button.
        frmLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                performVideoViewClick();

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mvideoView != null) {
            mvideoView.pause();
            // Playback is stopped when the activity leaves the foreground, and resume is asked for
            // again in onResume.
            mvideoView.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mvideoView != null) {
            mvideoView.resume();

        }
    }

    @Override
    protected void onDestroy() {
        context = null;
        // The check guards against releasing a lock that is not held, which would throw.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        super.onDestroy();
    }

    /**
     * Tints the view's background with an ARGB filter while it is pressed and clears the tint on
     * release. Returning false leaves the event unconsumed, so click listeners still fire.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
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

    public void finalVideoDone() {

        // The preview file is removed before the final job starts, so it is gone even though the
        // activity finishes right after.
        deletePreviewFile(videoSource);

        String[] finalVideo = MyResources.arrFinal;

        // Index 1 of arrFinal is read as the start time and index 2 as the end time, both as
        // numeric strings. For example, start 2000 and end 9000 give a total of 7000. Both parse
        // calls throw on text that is not a number.
        long endTime = Long.parseLong(MyResources.arrFinal[2]);
        long startTime = Long.parseLong(MyResources.arrFinal[1]);

        FFmpegBroadCastReciever.TotalTime = endTime - startTime;
        SharedPref.setPreferences(ActivityEffect_Preview.this,SharedPref.TotalTime_string,endTime - startTime);

        new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(finalVideo, "effect", ActivityEffect_Preview.this);
        finish();
    }

    /*
     * This function will delete the file From the SD card.
     * After that it Scan the sdcard so that deleted file will not visible to us.
     * The Scanning Will be done Asynchronously
     * @return void
     */
    public void deletePreviewFile(final String videoSource23) {
        // The file is deleted synchronously first, so the scan on the background thread finds it
        // gone and drops it from the media index.
        deleteFileFromSDCard(videoSource23);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{videoSource23}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Deleting the Preview file from the SD card
     */

    private void deleteFileFromSDCard(String path) {
        // Removes any media store row with this path from the video table, then removes the file
        // if it still exists.
        this.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        File file = new File(path);
        if (file != null && file.exists()) {
            file.delete();
        }

    }


}
