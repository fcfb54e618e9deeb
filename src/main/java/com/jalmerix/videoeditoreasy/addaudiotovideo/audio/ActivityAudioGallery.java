/*
 * Lists the device's audio tracks and, when one is tapped, opens a full-screen dialog where the
 * user picks a time range with a range seek bar, previews that span and sets a volume. The list
 * click calls DoneWithselectAudio, which prepares a MediaPlayer only to learn the track length and
 * then calls seekLayout to build the range bars. Play goes through performVideoViewClick, which
 * starts the player at the range start, while StateObserver polls it every 50 ms and stops it at
 * the range end. Done writes start, end and duration into the launching intent as the result,
 * records the choice in AddAudioStaticMember.listof_add_Audio, and starts a trimming service when
 * the range is shorter than the track. The handlers share mediaPlayer, playflag, pos and the
 * static range fields, so each one releases or replaces the player before another reads it.
 */
package com.jalmerix.videoeditoreasy.addaudiotovideo.audio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.addaudiotovideo.Process.TrimAudioProcess;
import com.jalmerix.videoeditoreasy.addaudiotovideo.audioseekcutter.RangeSeekBar;
import com.jalmerix.videoeditoreasy.addaudiotovideo.audioseekcutter.RangeSeekBarPlay;
import com.jalmerix.videoeditoreasy.addaudiotovideo.broadcast.TrimAudioBroadcast;
import com.jalmerix.videoeditoreasy.addaudiotovideo.util.AddAudioStaticMember;
import com.jalmerix.videoeditoreasy.addaudiotovideo.util.SelectedAudioSongList;
import com.jalmerix.videoeditoreasy.showad.AdFlags;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;
import com.jalmerix.videoeditoreasy.util.MyResources;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Acts as its own SeekBar listener; its onProgressChanged stores the position and releases the
 * current player.
 */
public class ActivityAudioGallery extends Activity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Set in onCreate; dpToPixels, dpToPixelsDouble and getDimension read it, so they work
     * only after an instance has been created. getDimension also casts it to ActivityAudioGallery.
     */
    static Context context;
    public static int gridCol = 2;
    /**
     * Cleared when the list starts a fling and set again on touch scroll or idle, when the adapter
     * is also refreshed.
     */
    public static boolean loadImageFlag;
    /**
     * Start of the chosen range in milliseconds; reset to 0 each time a dialog opens and updated
     * by the range bar listener.
     */
    static int startTime;
    /**
     * End of the chosen range in milliseconds; starts at the track length, or at 0 if the player
     * cannot be prepared.
     */
    static int endTime;
    /**
     * Track length in milliseconds from the prepared player, or 0 on failure; both range bars use
     * it as their upper bound.
     */
    public static int MP_DURATION;
    /**
     * True while a preview is playing; the lifecycle methods, the range listener and StateObserver
     * all check it before touching mediaPlayer.
     */
    boolean playflag = false;
    /**
     * Index of the tapped row in UtilFunctions.SONGS_LIST; -1 means no valid pick, and Done then
     * records nothing.
     */
    int pos = -1;
    FFmpegSettings settings;
    int musicPosition = 0;
    TextView textViewLeft;
    TextView textViewMid;
    TextView textViewRight;
    Utilities util;
    Dialog dialog;
    ViewGroup layout;
    MediaPlayer mediaPlayer;
    TextView musicTitle;
    boolean playFlagOnSeek = false;
    Button dialogBtnPlay;
    Button dialogBtnDone;
    Button dialogBtnCancel;
    RangeSeekBar<Integer> seekBarMain;
    RangeSeekBarPlay<Integer> seekBarInvisible;
    /**
     * Raw 0–100 slider value, which is stored in the SelectedAudioSongList entry.
     */
    int audioVolume = 100;
    /**
     * Player gain from 0 to 1, derived from the slider by a log curve and applied each time
     * playback starts.
     */
    float seek_audioVolume = 100;
    CustomAdapter audioAdapter;
    public ListView videoList;
    /**
     * Path of the tapped track parsed as a Uri; the dialog, preview and Done handler all read it.
     */
    Uri audioUri;
    private StateObserver videoStateObserver = new StateObserver();
    private ImageView back_from_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        setTopFont();
        // Must be loaded before AudioView, which reads the native ad setting from it.
        settings = FFmpegSettings.getSettings(this);
        AdSettingsGoogle.ShowingAd(this, 132, true, "AddListAudio_Activity", false);
        getIntent();
        videoList = (ListView) findViewById(R.id.galleryListview);
        back_from_activity = (ImageView) findViewById(R.id.back_from_activity);
        util = new Utilities();
        // Stored statically so that the static dp and display helpers can reach resources.
        context = this;
        AddAudioStaticMember.activity_audio_gallery_context = this;
        AudioView();
        back_from_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    public void AudioView() {
        // Reloads the track list into the static SONGS_LIST; the click and Done handlers index it
        // by list position.
        UtilFunctions.SONGS_LIST = UtilFunctions.listOfSongs(this);
        audioAdapter = new
                CustomAdapter(this, R.layout.audio_list_adaptor_new, UtilFunctions.SONGS_LIST);
        videoList.setAdapter(audioAdapter);
        // A native ad row is added only if no purchase is recorded, the device is online, the
        // setting allows it, an ad object exists and at least three tracks are listed.
        if (!AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(this, AdFlags.purchaseFlag, "InApp"))) {
            if (isOnline()) {
                if (settings.get_AudioList_activity_native()) {
                    if (MyResources.adObj != null && UtilFunctions.SONGS_LIST.size() >= 3) {
                        audioAdapter.addNativeAd(MyResources.adObj);
                    }
                }
            }
        }
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {
                // Releases the previous preview before a new track is picked.
                if (playflag == true) {
                    mediaPlayer.release();
                }
                try {
                    // Set before parsing so that the catch below can reset it to -1 if anything
                    // fails.
                    pos = position;
                    audioUri = Uri.parse(UtilFunctions.SONGS_LIST.get(position).getPath());
                    audioAdapter.notifyDataSetChanged();
                    try {
                        // Creates, starts, stops and releases a throwaway player; errors here are
                        // swallowed, so only a failure in parsing or in the dialog reaches the
                        // outer catch.
                        MediaPlayer mp = MediaPlayer.create(ActivityAudioGallery.this, audioUri);
                        mp.start();
                        mp.stop();
                        mp.release();
                    } catch (Exception e) {
                    }
                    DoneWithselectAudio(audioUri);
                } catch (Exception e) {
                    // The track is treated as unsupported and the selection is cleared.
                    Toast.makeText(ActivityAudioGallery.this, getString(R.string.audio_notsupport_alert), Toast.LENGTH_LONG).show();
                    pos = -1;
                }
            }
        });

        videoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    loadImageFlag = false;
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    loadImageFlag = true;
                    audioAdapter.notifyDataSetChanged();
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    loadImageFlag = true;
                    audioAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Formats a byte count with 1024-based units and two decimals; for example 1536 gives "1.50
     * KB" and 1023 gives "1023 Byte". Exactly 1024, 1048576 or 1073741824 give "1 KB", "1 MB" or
     * "1 GB" with no decimals.
     */
    public String setBytes(long size_file) {
        DecimalFormat df = new DecimalFormat("0.00");
        float ret_float;
        String ret_str = "";
        if (size_file < 1024) {
            ret_str = size_file + " Byte";
        } else if (size_file < 1048576) {
            if (size_file == 1024) {
                ret_str = "1 KB";
            } else {
                ret_float = (float) (size_file / 1024.0);
                ret_str = df.format(ret_float) + " KB";
            }
        } else if (size_file < 1073741824) {
            if (size_file == 1048576) {
                ret_str = "1 MB";
            } else {
                ret_float = (float) (size_file / 1048576.0);
                ret_str = df.format(ret_float) + " MB";
            }
        } else if (size_file == 1073741824) {
            ret_str = "1 GB";
        } else {
            ret_float = (float) (size_file / 1073741824.0);
            ret_str = df.format(ret_float) + " GB";
        }
        return (ret_str);
    }

    @Override
    protected void onPause() {
        AdSettingsGoogle.setUnsetBannerAd("onpause", this);
        // Pauses a running preview while the activity is hidden; playflag stays true, so onResume
        // restarts it.
        if (playflag == true)
            mediaPlayer.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playflag == true)
            mediaPlayer.start();
        AdSettingsGoogle.setUnsetBannerAd("onresume", this);
    }

    @Override
    protected void onDestroy() {
        // Stops only if playing but always releases, so a prepared idle player is freed too.
        if (mediaPlayer != null) {
            if (playflag == true)
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playflag = false;
        }
        super.onDestroy();
    }

    public void DoneWithselectAudio(Uri auduri) {
        // A new full-screen dialog is built on every tap, so all of its view fields are looked up
        // again below.
        dialog = new Dialog(this, R.style.myTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setContentView(R.layout.singlethumb_audio_dialog);

        // Touching outside does not close it, but Back cancels it and reaches the cancel listener
        // below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        dialogBtnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        dialogBtnDone = (Button) dialog
                .findViewById(R.id.btnDone);
        dialogBtnPlay = (Button) dialog.findViewById(R.id.btnplay);

        SeekBar audio_volume_seekbar = (SeekBar) dialog.findViewById(R.id.audio_volume_seekbar);
        // The slider and seek_audioVolume both start at full volume each time a dialog opens; the
        // listener is attached after setProgress.
        audio_volume_seekbar.setMax(100);
        audio_volume_seekbar.setProgress(100);
        audio_volume_seekbar.setOnSeekBarChangeListener(audio_volume_seek_listner);
        seek_audioVolume = 100;
        musicTitle = (TextView) dialog.findViewById(R.id.txt_title);
        musicPosition = 0;
        startTime = 0;
        // The File is used only to take the last path segment as the title.
        File f = new File(auduri.toString());
        musicTitle.setText(f.getName());
        // Releases any earlier player so that only one is held at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        // If prepare fails, MP_DURATION and endTime are reset to 0.
        try {
            mediaPlayer.setDataSource(auduri.toString());
            mediaPlayer.prepare();
            MP_DURATION = mediaPlayer.getDuration();
            endTime = MP_DURATION;
        } catch (Exception e) {
            e.printStackTrace();
            MP_DURATION = 0;
            endTime = 0;
        }

        // Builds the range bars with the whole track selected.
        seekLayout(0, MP_DURATION);
        dialogBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel frees the player, clears the selection and refreshes the list.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    playflag = false;
                    pos = -1;
                    audioAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });

        dialogBtnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The range must be longer than 1 ms; for example start 0 and end 1 is rejected
                // with a toast.
                if (endTime - startTime <= 1) {
                    Toast.makeText(ActivityAudioGallery.this, getString(R.string.trim_audio_alert), Toast.LENGTH_SHORT).show();
                } else {
                    // Values are put as strings onto the intent that launched this activity, which
                    // becomes the result.
                    Intent data = getIntent();
                    data.putExtra("path", audioUri.toString());
                    data.putExtra("starttime", "" + startTime);
                    data.putExtra("endtime", "" + endTime);
                    data.putExtra("duration", "" + (endTime - startTime));
                    // Pending polling messages are dropped before the player is released.
                    videoStateObserver.removeCallbacksAndMessages(null);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        playflag = false;
                    }
                    if (pos != -1) {
                        // For example, with a track of 180000 ms and a range of 30000–90000, the
                        // span of 60000 is shorter, so a trim is started; a full-length range
                        // takes the else branch.
                        if (endTime - startTime < UtilFunctions.SONGS_LIST.get(pos).getDuration()) {
                            TrimAudioBroadcast.only_once = 0;
                            // Takes the text after the last dot as the extension; with no dot,
                            // lastIndexOf returns -1 and the whole path is used.
                            String audio_extention = audioUri.toString().trim().substring(audioUri.toString().trim().lastIndexOf(".") + 1, audioUri.toString().trim().length());
                            String trimed_audio_path = AddAudioStaticMember.getTempPath("trimed" + System.currentTimeMillis(), audio_extention);
                            Intent process_intente = new Intent(ActivityAudioGallery.this, TrimAudioProcess.class);
                            process_intente.putExtra("trim_start_time", AddAudioStaticMember.getTimeForTrackFormat(startTime));
                            // This extra carries the span length (end minus start), not the end
                            // position.
                            process_intente.putExtra("trim_end_time", AddAudioStaticMember.getTimeForTrackFormat(endTime - startTime));
                            process_intente.putExtra("inputpath", audioUri.toString());
                            process_intente.putExtra("outputpath", trimed_audio_path);
                            startService(process_intente);
                            // The entry is flagged true and points at the trimmed output path.
                            AddAudioStaticMember.listof_add_Audio.add(
                                    new SelectedAudioSongList(UtilFunctions.SONGS_LIST.get(pos), audioVolume, startTime, endTime, 0L, AddAudioStaticMember.add_audio_video_duration, true, trimed_audio_path));
                            // The progress dialog is kept in a static field and this branch does
                            // not finish the activity.
                            AddAudioStaticMember.progress_dialog = new ProgressDialog(ActivityAudioGallery.this);
                            AddAudioStaticMember.progress_dialog.setTitle("wait");
                            AddAudioStaticMember.progress_dialog.show();
                            setResult(RESULT_OK, data);
                        } else {
                            // A full-length pick keeps the original path, is flagged false and
                            // closes the activity at once.
                            AddAudioStaticMember.listof_add_Audio.add(
                                    new SelectedAudioSongList(UtilFunctions.SONGS_LIST.get(pos), audioVolume, startTime, endTime, 0L, AddAudioStaticMember.add_audio_video_duration, false, audioUri.toString()));
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                    dialog.dismiss();
                }
            }
        });


        dialogBtnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Hides the playhead bar before toggling playback.
                    seekBarInvisible.setVisibility(View.INVISIBLE);
                    performVideoViewClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Back closes the dialog and releases the player, but pos keeps its value.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    playflag = false;
                }
            }
        });

    }

    private SeekBar.OnSeekBarChangeListener audio_volume_seek_listner = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            try {
                audioVolume = progress;
                // logarithmic volume curve
                seek_audioVolume = (float) (1 - (Math.log(Math.max(1, 100 - progress)) / Math.log(100)));
                // If no player exists the exception is swallowed and the gain is still used on the
                // next play.
                mediaPlayer.setVolume(seek_audioVolume, seek_audioVolume);
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Stores the position and drops the current player.
        musicPosition = progress;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Splits milliseconds into h:m:ss, with hours shown only when non-zero and minutes unpadded;
     * for example 3725000 gives 1 hour, 2 minutes and 5 seconds, so "1:2:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    public void seekLayout(int min, int max) {
        // Clears the bars of an earlier dialog before the new dialog's container is looked up.
        if (layout != null) {
            layout.removeAllViews();
            layout = null;
            seekBarMain = null;
            seekBarInvisible = null;
        }
        layout = (ViewGroup) dialog.findViewById(R.id.seekLayout);
        textViewLeft = (TextView) dialog.findViewById(R.id.left_pointer);
        textViewMid = (TextView) dialog.findViewById(R.id.mid_pointer);
        textViewRight = (TextView) dialog.findViewById(R.id.right_pointer);

        // min and max set the labels and the starting selection, while the bars themselves always
        // span 0 to MP_DURATION.
        textViewLeft.setText(util.milliSecondsToTimer(min));
        textViewRight.setText(util.milliSecondsToTimer(max));

        seekBarMain = new RangeSeekBar<Integer>(0, MP_DURATION,
                ActivityAudioGallery.this);
        // The second bar acts as a playhead whose max value follows the playback position.
        seekBarInvisible = new RangeSeekBarPlay<Integer>(0, MP_DURATION, this);
        seekBarMain
                .setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
                    @Override
                    public void onRangeSeekBarValuesChanged(
                            RangeSeekBar<?> bar, Integer minValue,
                            Integer maxValue) {
                        textViewLeft.setText(util
                                .milliSecondsToTimer(minValue));
                        textViewRight.setText(util
                                .milliSecondsToTimer(maxValue));
                        textViewMid.setText("" + util
                                .milliSecondsToTimer((int) (minValue)));
                        // These values are what Done reads and sends on.
                        startTime = (int) minValue;
                        endTime = (int) maxValue;
                        seekBarInvisible.setSelectedMinValue(minValue);
                        seekBarInvisible.setSelectedMaxValue(maxValue);
                        // Moving a handle during playback pauses the preview and hides the
                        // playhead.
                        if (playflag == true) {
                            playflag = false;
                            seekBarInvisible.setVisibility(View.INVISIBLE);
                            mediaPlayer.pause();
                            dialogBtnPlay
                                    .setBackgroundResource(R.drawable.atv_music_play);
                        }
                    }
                });

        // Added first, so the main bar is drawn over it.
        layout.addView(seekBarInvisible);
        layout.addView(seekBarMain);

        seekBarMain.setSelectedMinValue(min);
        seekBarMain.setSelectedMaxValue(max);

        seekBarInvisible.setSelectedMinValue(min);
        seekBarInvisible.setSelectedMaxValue(max);

        // The playhead only shows progress and cannot be dragged.
        seekBarInvisible.setEnabled(false);
        seekBarInvisible.setVisibility(View.INVISIBLE);

    }

    /**
     * Toggles playback; pausing rewinds to the range start, so each play begins at the selected
     * start.
     */
    private void performVideoViewClick() {
        if (playflag == true) {
            playflag = false;
            mediaPlayer.pause();
            mediaPlayer.seekTo(seekBarMain.getSelectedMinValue());
            dialogBtnPlay.setBackgroundResource(R.drawable.atv_music_play);
            seekBarInvisible.setVisibility(View.INVISIBLE);
        } else {

            // A fresh player is built on every Play. If prepare fails, playback does not start.
            playflag = true;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audioUri.toString());
                mediaPlayer.prepare();
            } catch (Exception e) {
                playflag = false;
                return;
            }
            // Starts at the range start and applies the current slider gain.
            mediaPlayer.seekTo(seekBarMain.getSelectedMinValue());
            mediaPlayer.start();
            mediaPlayer.setVolume(seek_audioVolume, seek_audioVolume);
            // Puts the playhead at the current position before the first poll.
            seekBarInvisible.setSelectedMaxValue(mediaPlayer.getCurrentPosition());
            // Begins the 50 ms polling loop that moves the playhead and stops at the range end.
            videoStateObserver.startVideoProgressObserving();
            dialogBtnPlay
                    .setBackgroundResource(R.drawable.atv_music_pause);
        }
    }

    /**
     * Polling handler bound to the thread that builds the activity; each message updates the
     * playhead and either schedules the next poll or ends playback.
     */
    private class StateObserver extends Handler {
        /**
         * Keeps at most one message queued; handleMessage clears it so that the next poll can be
         * scheduled.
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
            if (playflag == true) {
                seekBarInvisible.setSelectedMaxValue(mediaPlayer.getCurrentPosition());
                seekBarInvisible.setVisibility(View.INVISIBLE);
                // While playing and before the range end, it posts the next poll after 50 ms and
                // shows the current time in the middle label.
                if ((mediaPlayer.isPlaying()) && (mediaPlayer.getCurrentPosition() < seekBarMain.getSelectedMaxValue())) {
                    postDelayed(observerWork, 50);
                    seekBarInvisible.setVisibility(View.VISIBLE);
                    textViewMid.setText("" + util.milliSecondsToTimer(seekBarInvisible.getSelectedMaxValue()));
                } else if ((mediaPlayer.isPlaying()) || (playflag == true)) {
                    // At the range end, or once the player stops, it pauses, rewinds to the range
                    // start, resets the playhead and clears playflag.
                    mediaPlayer.pause();
                    dialogBtnPlay.setBackgroundResource(R.drawable.atv_music_play);
                    mediaPlayer.seekTo(seekBarMain.getSelectedMinValue());
                    seekBarInvisible.setSelectedMinValue(seekBarMain.getSelectedMinValue());
                    seekBarInvisible.setVisibility(View.INVISIBLE);
                    playflag = false;
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts as online only when there is an active network and it is connected.
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Shows an ad before the default Back handling closes the activity.
        AdSettingsGoogle.ShowingAd(ActivityAudioGallery.this, 332, false, "Back_AddListAudio_Activity", false);
        super.onBackPressed();
    }

    public static int dpToPixels(int input) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example 15 dp at density
        // 1.5 gives 22.5 + 0.5, so 23.
        return ((int) (input * scale + 0.5f));

    }

    public static double dpToPixelsDouble(int input) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Keeps the same 0.5 offset without truncating, so 10 dp at density 2 gives 20.5.
        return (input * scale + 0.5f);

    }

    private static int getDimension() {
        Display display = ((ActivityAudioGallery) context).getWindowManager()
                .getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int width = outSize.x;
        int height = outSize.y;
        // Returns the shorter side of the display in pixels.
        return width > height ? height : width;
    }

    public void setTopFont() {
        TextView tv = (TextView) findViewById(R.id.add_music_list_title);
        // Loads the bold font from the app assets and upper-cases the title text.
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_Bold.ttf");
        tv.setTypeface(face);
        String aa = tv.getText().toString().toUpperCase();
        tv.setText(aa);
    }

    static final class ImageLoadTask extends AsyncTask<Object, Void, Object> {
        ImageView iv;

        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }

        @Override
        protected void onPostExecute(Object bitmap) {
        }
    }
}
