/*
 * Plays a chosen video and lets the user lay one music track over a stretch of it, then hands the
 * job to a background service for rendering. The static list in AddAudioStaticMember carries the
 * track between screens, and only its first entry is read. That entry holds the audio path, its
 * trimmed copy, the audio trim times, the video start and end times of the audio, and the audio
 * volume. While the video plays, one handler loop refreshes the seek bar every 500 ms, and another
 * runs every 200 ms to start or stop a separate MediaPlayer for the track as the playhead enters
 * or leaves its range. Edit opens a trim dialog with its own preview player and polling handler;
 * Done packs paths, times and volumes into a map for AddAudioWithVideoProcess and opens the
 * progress screen. Volumes are kept as 0–100 percentages and turned into player gains by a
 * logarithmic curve.
 */
package com.jalmerix.videoeditoreasy.addaudiotovideo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.SharedPref;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.addaudiotovideo.Process.AddAudioWithVideoProcess;
import com.jalmerix.videoeditoreasy.addaudiotovideo.Process.TrimAudioProcess;
import com.jalmerix.videoeditoreasy.addaudiotovideo.audio.ActivityAudioGallery;
import com.jalmerix.videoeditoreasy.addaudiotovideo.audio.Utilities;
import com.jalmerix.videoeditoreasy.addaudiotovideo.audioseekcutter.RangeSeekBar;
import com.jalmerix.videoeditoreasy.addaudiotovideo.audioseekcutter.RangeSeekBarPlay;
import com.jalmerix.videoeditoreasy.addaudiotovideo.broadcast.AddAudioWithVideoBroadcast;
import com.jalmerix.videoeditoreasy.addaudiotovideo.broadcast.TrimAudioBroadcast;
import com.jalmerix.videoeditoreasy.addaudiotovideo.util.AddAudioStaticMember;
import com.jalmerix.videoeditoreasy.addaudiotovideo.util.SelectedAudioSongList;
import com.jalmerix.videoeditoreasy.addaudiotovideo.videorangeseekbar.MediaModel;
import com.jalmerix.videoeditoreasy.addaudiotovideo.videorangeseekbar.WindowedSeekBar;
import com.jalmerix.videoeditoreasy.seekbar.MvideoView;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

import java.io.File;
import java.util.HashMap;

public class AddMusicActivity extends Activity {
    /**
     * Request code for the audio gallery; onActivityResult builds the range bar only for results
     * that carry this code.
     */
    private int REQUEST_FOR_ADD_AUDIO = 100;
    private String video_url = null;
    private MvideoView selected_video_for_add_audio;
    private Button video_play_pause_button;
    private RelativeLayout video_view_layout;
    private SeekBar video_control_seekbar;

    private RelativeLayout add_audio_button;
    private ImageButton edit_audio_button;
    private ImageButton delete_audio_button;
    private TextView video_start_time ;
    private TextView video_end_time ;
    private LinearLayout video_rannge_linerlayout;
    private MediaPlayer video_controll_mideaplayer;
    private TextView videorage_leftthum_time;
    private TextView videorage_rightthum_time;

    private ImageButton done ;
    private Intent intent_from_video_gallery;
    private Handler video_control_seek_handler = new Handler();
    private Handler audio_control_handler = new Handler();
    private MediaPlayer first_audio_medeaplayer = null;
    private MediaPlayer editbutton_audio_medeaplayer = null;
    /**
     * Video volumes as 0–100 percentages: all_video_volume when the audio covers the whole video,
     * selected_video_volume while the playhead is inside the audio range, and
     * unselected_video_volume outside it. Each becomes a gain through 1 - log(100 - v) / log(100),
     * so 50 gives about 1 - 3.912 / 4.605 = 0.15 and 99 gives 1.0.
     */
    private int all_video_volume = 100;
    private int selected_video_volume = 100;
    private int unselected_video_volume = 100;
    /**
     * Choice made in the Done dialog: 1 sends flag "trim" to the render service and 2 sends
     * "not_trim".
     */
    private short check_selected_or_not_selected = 1;
    /**
     * Video length in milliseconds, filled in once the video is prepared.
     */
    private long video_duration;
    /**
     * floor and ceiling bound the windowed range bar in milliseconds; floor is set to 0 and
     * ceiling to the video length, and both are used to convert thumb percentages.
     */
    private double floor;
    private double ceiling;
    private LinearLayout top_edit_delete_layout;
    private TextView audio_song_title;

    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy.
     */
    public static AddMusicActivity addMusicActivity_context;
    private ImageButton back_button;
    private Utilities util = new Utilities();

    //////////////////Dialog code/////////////////////
    private String audioUri;
    private TextView musicTitle;
    /**
     * Trim bounds in milliseconds inside the audio file. They are loaded from the list entry when
     * the edit dialog opens, updated by the main range bar and read by the dialog's Done button.
     */
    private int startTime, endTime;
    private Button dialogBtnPlay;
    private Button dialogBtnCancel, dialogBtnDone;
    private SeekBar seek_selected_part_volume;
    private SeekBar seek_unselected_part_volume;
    private SeekBar seek_all_part_volume;
    private ImageButton setting;

    /**
     * True while the trim dialog's preview player should be playing; the play button, the range
     * listener and StateObserver all read and reset it.
     */
    private boolean playflag;
    private Dialog dialog;
    /**
     * Dialog range bars: seekBarMain is the one the user drags, and seekBarInvisible mirrors its
     * range and moves its max thumb with the preview position to show progress.
     */
    RangeSeekBar<Integer> seekBarMain;
    RangeSeekBarPlay<Integer> seekBarInvisible;

    private ViewGroup layout;
    private TextView textViewLeft;
    private TextView textViewMid;
    private TextView textViewRight;
    //////////////////Dialog code end/////////////////

    private int height;
    private int width;
    /**
     * Finds the views before attaching listeners, because setListener uses the fields that
     * initilizeVariable fills. It then deletes the files under the temp mp3 path and reads the
     * "videouri" extra into both this activity and the static holder. Next it sizes the video area
     * to a square of screen width, clears any track left in the shared list and starts preparing
     * the video.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addmusic);
        addMusicActivity_context = this;
        setTopFont();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        initilizeVariable();
        setListener();
        try
        {
            // A failure to delete the temp files is only logged, so the screen still opens.
            AddAudioStaticMember.deleteAllDirFile(getApplicationContext(),AddAudioStaticMember.getTempPath("temp", "mp3"));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        intent_from_video_gallery = getIntent();
        if(intent_from_video_gallery != null)
        {
            video_url = intent_from_video_gallery.getStringExtra("videouri");
            AddAudioStaticMember.video_url = video_url;
        }

            /*SETTING AD AND ATTACHING HERE*/
        AdSettingsGoogle.ShowingAd(AddMusicActivity.this,130,true,"AddAudio_Activity",false);

        top_edit_delete_layout.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = video_view_layout.getLayoutParams();
        // Height and width both take the screen width in pixels, so on a 1080-pixel-wide screen
        // the video area is 1080 by 1080.
        params.height = width;
        params.width = width;
        if(AddAudioStaticMember.listof_add_Audio != null && AddAudioStaticMember.listof_add_Audio.size()>=0)
        {
            // A leftover entry here would make the add button skip the gallery, because it opens
            // the gallery only while the list is empty.
            AddAudioStaticMember.listof_add_Audio.clear();
        }
        controlVideo(selected_video_for_add_audio,video_url);
        // Tapping the video area and tapping the play button toggle playback in the same way.
        video_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performVideoViewClick(selected_video_for_add_audio,video_play_pause_button);
            }
        });
        video_play_pause_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performVideoViewClick(selected_video_for_add_audio,video_play_pause_button);
            }
        });
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        AdSettingsGoogle.setUnsetBannerAd("onresume", AddMusicActivity.this);
    }

    /**
     * Pauses the video and releases both audio players when the screen leaves the foreground.
     * runTimeAudioControl and the preview create new players on the next play, so nothing is
     * resumed later. Exceptions are logged so that the banner call after the block still runs.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try
        {
            if(selected_video_for_add_audio != null)
            {
                selected_video_for_add_audio.pause();
                video_play_pause_button.setBackgroundResource(R.drawable.play);
            }
            if(first_audio_medeaplayer != null)
            {
                first_audio_medeaplayer.pause();
                first_audio_medeaplayer.release();
                first_audio_medeaplayer = null;
            }

            if(editbutton_audio_medeaplayer != null)
            {
                editbutton_audio_medeaplayer.pause();
                editbutton_audio_medeaplayer.release();
                editbutton_audio_medeaplayer = null;
            }

        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        AdSettingsGoogle.setUnsetBannerAd("onpause", AddMusicActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static handle, then stops both polling loops and frees the players.
        if(addMusicActivity_context != null)
        {
            addMusicActivity_context = null;
        }
        releaseHandlers();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdSettingsGoogle.ShowingAd(AddMusicActivity.this,330,false,"Back_AddAudio_Activity",false);
    }
    /**
     * Stops the seek and audio polling loops and frees both players, leaving the fields null so
     * later null checks skip them. It is called from onDestroy and again before rendering starts.
     */
    private void releaseHandlers()
    {
        video_control_seek_handler.removeCallbacks(video_view_seek_update);
        audio_control_handler.removeCallbacks(control_selected_audio);
        if(first_audio_medeaplayer != null)
        {
            first_audio_medeaplayer.release();
            first_audio_medeaplayer = null;
        }
        if(editbutton_audio_medeaplayer != null)
        {
            editbutton_audio_medeaplayer.release();
            editbutton_audio_medeaplayer = null;
        }
    }
    /**
     * Runs when the audio gallery returns. If there is a result intent and at least one track in
     * the shared list, it adds a windowed range bar spanning the whole video and shows 0 and the
     * full length as the thumb times. It also swaps the add button for the edit and delete row and
     * shows the track title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null )
        {
            if( requestCode == REQUEST_FOR_ADD_AUDIO && AddAudioStaticMember.listof_add_Audio.size() >= 1)
            {

                MediaModel obj=new MediaModel("name-", 0.0, 100.0, 0.0, (int)video_duration);
                video_rannge_linerlayout.addView(viewCreation(this,obj.getLv(),obj.getRv(),0));
                // These labels live in the inflated range view, so findViewById can only reach
                // them after addView has attached that view to the activity.
                videorage_leftthum_time = (TextView)findViewById(R.id.videorage_leftthumb_time);
                videorage_rightthum_time = (TextView)findViewById(R.id.videorage_rightthumb_time);
                videorage_leftthum_time.setText(util.milliSecondsToTimer(0));
                videorage_rightthum_time.setText(util.milliSecondsToTimer(video_duration));
                add_audio_button.setVisibility(View.GONE);
                top_edit_delete_layout.setVisibility(View.VISIBLE);
                audio_song_title.setText(AddAudioStaticMember.listof_add_Audio.get(0).getAudio_information().getTitle());
            }
        }
    }
    /**
     * Looks up every fixed view of the layout; it must run before setListener, which attaches
     * listeners to these fields.
     */
    void initilizeVariable()
    {
        selected_video_for_add_audio = (MvideoView) findViewById(R.id.video_view_for_add_audio);

        video_play_pause_button =(Button)findViewById(R.id.videoplay_pause_btn);
        video_view_layout =(RelativeLayout)findViewById(R.id.video_view_layout);
        video_control_seekbar =(SeekBar)findViewById(R.id.videoview_control_seekbar);
        add_audio_button = (RelativeLayout)findViewById(R.id.addmusicbtn);
        edit_audio_button = (ImageButton)findViewById(R.id.edit_musicbtn);
        delete_audio_button = (ImageButton)findViewById(R.id.delete_musicbtn);
        video_start_time = (TextView)findViewById(R.id.start_video_time);
        video_end_time = (TextView)findViewById(R.id.end_video_time);
        video_rannge_linerlayout = (LinearLayout)findViewById(R.id.videorange_linerlayout);
        done = (ImageButton)findViewById(R.id.add_music_audio_done);
        setting = (ImageButton)findViewById(R.id.video_volume_setting);
        top_edit_delete_layout = (LinearLayout)findViewById(R.id.top_edit_delete_layout);
        audio_song_title = (TextView)findViewById(R.id.song_title);
        back_button = (ImageButton)findViewById(R.id.backButton);


    }
    void setListener()
    {
        video_control_seekbar.setOnSeekBarChangeListener(video_control_seek_listner);
        add_audio_button.setOnClickListener(add_audio_button_listner);
        delete_audio_button.setOnClickListener(delete_audio_button_listner);
        edit_audio_button.setOnClickListener(edit_audio_button_listner);
        selected_video_for_add_audio.setOnCompletionListener(selected_video_complete_listner);
        done.setOnClickListener(done_button_listner);
        setting.setOnClickListener(volume_setting);

    }
    /**
     * Sets the video path. Once the video is prepared, it keeps the video's own MediaPlayer for
     * later volume changes and sizes the seek bar to the duration in milliseconds. It also stores
     * the duration here and in the static holder, and sets floor and ceiling for the range bar's
     * conversions.
     */
    private void controlVideo(final VideoView videoview, String video_uri)
    {
        videoview.setVideoPath(video_uri);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                video_controll_mideaplayer = mediaPlayer;
                float a = (float) (1 - (Math.log(100 - all_video_volume) / Math.log(100)));
                video_controll_mideaplayer.setVolume(a, a);
                video_control_seekbar.setMax(video_controll_mideaplayer.getDuration());
                video_duration = video_controll_mideaplayer.getDuration();
                AddAudioStaticMember.add_audio_video_duration = video_duration;
                floor = 0;
                ceiling = video_duration;
                video_end_time.setText(AddAudioStaticMember.getTimeForTrackFormat((int)video_duration));

            }
        });

    }

    /**
     * Toggles playback. Pausing also releases the track's player if it is playing, so the next
     * start builds a fresh one at the matching offset. Starting begins the 500 ms seek updater
     * and, when a track exists, the 200 ms audio sync loop; with no track the sync callbacks are
     * removed.
     */
    private void performVideoViewClick(MvideoView mvideoview, Button videoPlay_pausebtn)
    {
        if(video_controll_mideaplayer != null)
        {
            // A value of 100 would make 100 - v zero, and log(0) is negative infinity, so it is
            // held at 99, where log(1) = 0 gives a gain of 1.0.
            if(all_video_volume == 100)
                all_video_volume = 99;
            float a = (float) (1 - (Math.log(100 - all_video_volume) / Math.log(100)));
            video_controll_mideaplayer.setVolume(a, a);
        }
        if(mvideoview.isPlaying())
        {
            mvideoview.pause();
            if(AddAudioStaticMember.listof_add_Audio.size()>=1)
            {
                if(first_audio_medeaplayer != null && first_audio_medeaplayer.isPlaying())
                {
                    first_audio_medeaplayer.pause();
                    first_audio_medeaplayer.release();
                    first_audio_medeaplayer = null;
                }
                
            }
            videoPlay_pausebtn.setBackgroundResource(R.drawable.play);
        }
        else
        {
            mvideoview.start();
            updateVideoViewSeek();

            if(AddAudioStaticMember.listof_add_Audio.size() >= 1)
            {
                runTimeAudioControl();

            }
            else
                audio_control_handler.removeCallbacks(control_selected_audio);
            videoPlay_pausebtn.setBackgroundResource(R.drawable.pause);
        }
    }
    /**
     * When the video ends, a playing track player is freed so the next start recreates it, and the
     * button shows the play icon again.
     */
    private MediaPlayer.OnCompletionListener selected_video_complete_listner =  new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if(first_audio_medeaplayer != null && first_audio_medeaplayer.isPlaying())
            {

                first_audio_medeaplayer.release();
                first_audio_medeaplayer = null;
            }
            video_play_pause_button.setBackgroundResource(R.drawable.play);
        }
    };

    /**
     * Done has two paths. With a track, it pauses and frees all playback and shows a dialog that
     * renders with either the "trim" or the "not_trim" flag. Without a track, it renders the video
     * alone, with video_volume_class as its volume.
     */
    private View.OnClickListener done_button_listner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(AddAudioStaticMember.listof_add_Audio.size() > 0) {

                final Dialog done_dialog = new Dialog(AddMusicActivity.this,R.style.myTheme);
                done_dialog.getWindow();
                done_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                done_dialog.setContentView(R.layout.done_dialog);
                try
                {
                    if(selected_video_for_add_audio != null)
                    {
                        selected_video_for_add_audio.pause();
                        video_play_pause_button.setBackgroundResource(R.drawable.play);
                    }
                    if(first_audio_medeaplayer != null)
                    {
                        first_audio_medeaplayer.pause();
                        first_audio_medeaplayer.release();
                        first_audio_medeaplayer = null;
                    }

                    if(editbutton_audio_medeaplayer != null)
                    {
                        editbutton_audio_medeaplayer.pause();
                        editbutton_audio_medeaplayer.release();
                        editbutton_audio_medeaplayer = null;
                    }

                }catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                // Reset each time the dialog opens, so it matches the option that starts out
                // selected.
                check_selected_or_not_selected = 1;

                final LinearLayout save_selected_layout = (LinearLayout)done_dialog.findViewById(R.id.save_selected_layout);
                final LinearLayout save_unselected_layout = (LinearLayout)done_dialog.findViewById(R.id.save_unselected_layout);

                final TextView save_selected_text = (TextView)done_dialog.findViewById(R.id.save_selected_txtid);
                final TextView save_unselected_text = (TextView)done_dialog.findViewById(R.id.save_unselected_txtid);
                Button ok = (Button)done_dialog.findViewById(R.id.btnDone);
                Button cancel = (Button)done_dialog.findViewById(R.id.btnCancel);
                if(AddAudioStaticMember.listof_add_Audio.size()>0)
                {
                    // A track that starts at 0 and ends within 500 ms of the video's end counts as
                    // covering the whole video, so the second option is hidden; for a 60000 ms
                    // video, an end time of 59500 or more qualifies.
                    if(AddAudioStaticMember.listof_add_Audio.get(0).getVideoStartTimeofAudio() == 0 && AddAudioStaticMember.listof_add_Audio.get(0).getVideoEndTimeofAudio() >= (video_duration-500))
                    {
                        save_unselected_layout.setVisibility(View.GONE);
                    }
                }
                save_selected_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        check_selected_or_not_selected = 1;
                        save_unselected_text.setTextColor(getApplicationContext().getResources().getColor(R.color.text_color));
                        save_selected_text.setTextColor(getApplicationContext().getResources().getColor(R.color.app_them_color));

                    }
                });
                save_unselected_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        check_selected_or_not_selected = 2;
                        save_selected_text.setTextColor(getApplicationContext().getResources().getColor(R.color.text_color));
                        save_unselected_text.setTextColor(getApplicationContext().getResources().getColor(R.color.app_them_color));
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // Both polling loops and players are stopped before the render service
                            // starts, so no preview keeps playing behind the progress screen.
                            releaseHandlers();
                            if(check_selected_or_not_selected == 1) // completely video with audio
                            {
                                if(AddAudioStaticMember.listof_add_Audio.size()>0) // with audio process
                                {
                                    String audio_inputpath;
                                    String video_inputpath;
                                    String audio_volume;
                                    String video_outputpath;
                                    String audio_start_time;
                                    String audio_end_time;
                                    Intent intent = new Intent(AddMusicActivity.this, AddAudioWithVideoProcess.class);

                                    // The trimmed copy is sent, not the original path.
                                    // video_volume carries the percentage for outside the audio
                                    // range and selected_video_volume the one inside it, and every
                                    // value goes as a string.
                                    audio_inputpath = AddAudioStaticMember.listof_add_Audio.get(0).getTrimed_audio_path();
                                    video_inputpath = AddAudioStaticMember.video_url;
                                    audio_volume = ""+AddAudioStaticMember.listof_add_Audio.get(0).getAudioVolume();
                                    audio_start_time = ""+AddAudioStaticMember.listof_add_Audio.get(0).getVideoStartTimeofAudio();
                                    audio_end_time = ""+AddAudioStaticMember.listof_add_Audio.get(0).getVideoEndTimeofAudio();
                                    // The output name includes the current time in milliseconds,
                                    // so each render writes a new file.
                                    video_outputpath = AddAudioStaticMember.getAudioPath("video"+System.currentTimeMillis(),"mp4");
                                    // Paths and the input duration are saved, and the FFmpeg flags
                                    // reset, before the service starts.
                                    SetFlagsandDurationForProcessActivity(video_inputpath, video_outputpath);
                                    HashMap<String,String> input_paramiter = new HashMap<String,String>();
                                    input_paramiter.put("audio_inputpath",audio_inputpath);
                                    input_paramiter.put("video_inputpath",video_inputpath);
                                    input_paramiter.put("audio_volume",audio_volume);
                                    input_paramiter.put("video_volume",unselected_video_volume+"");
                                    input_paramiter.put("selected_video_volume",""+AddMusicActivity.this.selected_video_volume);
                                    input_paramiter.put("audio_start_time",audio_start_time);
                                    input_paramiter.put("audio_end_time",audio_end_time);
                                    input_paramiter.put("video_outputpath",video_outputpath);
                                    input_paramiter.put("flag","trim");
                                    intent.putExtra("input_data",input_paramiter);
                                    startService(intent);

                                    Intent i = new Intent(AddMusicActivity.this, progressShowActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.putExtra("flag","Fragment_AddAudio");
                                    startActivity(i);
                                    done_dialog.dismiss();



                                }
                            }
                            else
                            {
                                // Same parameters as the first option; only the flag value,
                                // "not_trim", differs.
                                releaseHandlers();
                                     String audio_inputpath;
                                     String video_inputpath;
                                     String audio_volume;
                                     String audio_start_time;
                                     String audio_end_time;
                                     String video_outputpath;
                                     Intent intent = new Intent(AddMusicActivity.this, AddAudioWithVideoProcess.class);

                                     audio_inputpath = AddAudioStaticMember.listof_add_Audio.get(0).getTrimed_audio_path();
                                     video_inputpath = AddAudioStaticMember.video_url;
                                     audio_volume = ""+AddAudioStaticMember.listof_add_Audio.get(0).getAudioVolume();
                                     audio_start_time = ""+AddAudioStaticMember.listof_add_Audio.get(0).getVideoStartTimeofAudio();
                                     audio_end_time = ""+AddAudioStaticMember.listof_add_Audio.get(0).getVideoEndTimeofAudio();
                                     video_outputpath = AddAudioStaticMember.getAudioPath("video"+System.currentTimeMillis(),"mp4");
                                     SetFlagsandDurationForProcessActivity(video_inputpath, video_outputpath);
                                     HashMap<String,String> input_paramiter = new HashMap<String,String>();
                                     input_paramiter.put("audio_inputpath",audio_inputpath);
                                     input_paramiter.put("video_inputpath",video_inputpath);
                                     input_paramiter.put("audio_volume",audio_volume);
                                     input_paramiter.put("video_volume",unselected_video_volume+"");
                                     input_paramiter.put("selected_video_volume",""+AddMusicActivity.this.selected_video_volume);
                                     input_paramiter.put("audio_start_time",audio_start_time);
                                     input_paramiter.put("audio_end_time",audio_end_time);
                                     input_paramiter.put("video_outputpath",video_outputpath);
                                     input_paramiter.put("flag","not_trim");
                                     intent.putExtra("input_data",input_paramiter);
                                     startService(intent);
                                     Intent i = new Intent(AddMusicActivity.this, progressShowActivity.class);
                                     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                     i.putExtra("flag","Fragment_AddAudio");
                                     startActivity(i);
                                     done_dialog.dismiss();


                            }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        done_dialog.dismiss();
                    }
                });
                done_dialog.setCanceledOnTouchOutside(false);
                done_dialog.setCancelable(true);
                // A range of 2 ms or less, as when both thumbs sit together, shows a warning toast
                // instead of the dialog.
                if(AddAudioStaticMember.listof_add_Audio.get(0).getVideoEndTimeofAudio() - AddAudioStaticMember.listof_add_Audio.get(0).getVideoStartTimeofAudio() <= 2)
                {
                    Toast.makeText(getApplicationContext(),getString(R.string.done_button_alert),Toast.LENGTH_LONG).show();
                }
                else
                {
                    done_dialog.show();
                }
            }
            else // for video only
            {
                // Without a track, the audio entries in the map stay null, and the map has no
                // selected_video_volume or flag entry.
                selected_video_for_add_audio.pause();
                video_play_pause_button.setBackgroundResource(R.drawable.play);
                Intent intent = new Intent(AddMusicActivity.this, AddAudioWithVideoProcess.class);
                String audio_inputpath = null;
                String video_inputpath;
                String audio_volume = null;
                String video_volume = null;
                String video_outputpath;
                String audio_start_time = null;
                String audio_end_time = null;
                video_outputpath = AddAudioStaticMember.getAudioPath("without_audio"+System.currentTimeMillis(),"mp4");
                video_inputpath = AddAudioStaticMember.video_url;
                video_volume = ""+AddMusicActivity.this.video_volume_class;
                HashMap<String,String> input_paramiter = new HashMap<String,String>();
                input_paramiter.put("audio_inputpath",audio_inputpath);
                input_paramiter.put("video_inputpath",video_inputpath);
                input_paramiter.put("audio_volume",audio_volume);
                input_paramiter.put("video_volume",video_volume);
                input_paramiter.put("audio_start_time",audio_start_time);
                input_paramiter.put("audio_end_time",audio_end_time);
                input_paramiter.put("video_outputpath",video_outputpath);
                intent.putExtra("input_data",input_paramiter);
                startService(intent);
                SetFlagsandDurationForProcessActivity(video_inputpath, video_outputpath);
                Intent i = new Intent(AddMusicActivity.this, progressShowActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("flag","Fragment_AddAudio");
                startActivity(i);

            }
        }
    };

    /**
     * Stores the input and output paths and the input duration in milliseconds, and resets the
     * FFmpeg result flag and the add-audio receiver's latch before a run. If the file has no
     * duration entry, extractMetadata returns null and Long.parseLong throws, so nothing after it
     * runs.
     */
    private void SetFlagsandDurationForProcessActivity(String video_inputpath,String video_outputpath)
    {
        SharedPref.setPreferencesPath(AddMusicActivity.this, SharedPref.inputfilepath_string,video_inputpath);
        SharedPref.setPreferencesPath(AddMusicActivity.this, SharedPref.outputfilepath_string,video_outputpath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(video_inputpath);
        String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FFmpegBroadCastReciever.TotalTime = Long.parseLong(duration);
        SharedPref.setPreferences(AddMusicActivity.this, SharedPref.TotalTime_string,Long.parseLong(duration));
        FFmpegBroadCastReciever.FFmpegResultFlag = false;
        AddAudioWithVideoBroadcast.only_once = 0;
        FFmpegSettings.getSettings(this).SetSuccessFlagVideo(1);
    }

    /**
     * Reposts itself through updateVideoViewSeek every 500 ms; only removeCallbacks on
     * video_control_seek_handler stops it, and pausing the video does not.
     */
    private Runnable video_view_seek_update = new Runnable() {
        @Override
        public void run() {
            updateVideoViewSeek();
        }
    };

    /**
     * Copies the video position to the seek bar and the start-time label, then schedules the next
     * update.
     */
    private void updateVideoViewSeek()
    {
        video_control_seekbar.setProgress(selected_video_for_add_audio.getCurrentPosition());
        video_start_time.setText(AddAudioStaticMember.getTimeForTrackFormat(selected_video_for_add_audio.getCurrentPosition()));
        video_control_seek_handler.postDelayed(video_view_seek_update,500);
    }

    private Runnable control_selected_audio = new Runnable() {
        @Override
        public void run() {

            runTimeAudioControl();
        }
    };

    /**
     * Keeps the track in step with the video while exactly one track exists. Inside the range with
     * no player, it prepares a looping player on the trimmed file, seeks it to the video position
     * minus the range start and switches the video to selected_video_volume. At or past the range
     * end, or at or before its start, it frees a playing player and switches the video to
     * unselected_video_volume.
     */
    private void runTimeAudioControl()
    {
        if(AddAudioStaticMember.listof_add_Audio.size() == 1) // means select only one audio song
        {
            if(selected_video_for_add_audio.getCurrentPosition() >= AddAudioStaticMember.listof_add_Audio.get(0).getVideoStartTimeofAudio() && selected_video_for_add_audio.getCurrentPosition() <= AddAudioStaticMember.listof_add_Audio.get(0).getVideoEndTimeofAudio() )
            {
                if(selected_video_for_add_audio.isPlaying())
                {
                    if(first_audio_medeaplayer == null)
                    {
                        String first_audio_path = AddAudioStaticMember.listof_add_Audio.get(0).getTrimed_audio_path();
                        try {
                            first_audio_medeaplayer = new MediaPlayer();
                            first_audio_medeaplayer.setDataSource(first_audio_path);
                            first_audio_medeaplayer.prepare();
                            // If setDataSource or prepare throws, the player is freed and the
                            // polling stops.
                            first_audio_medeaplayer.setLooping(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            first_audio_medeaplayer.release();
                            first_audio_medeaplayer = null;
                            return;
                        }
                        // The track's stored percentage goes through the same curve: 0 gives a
                        // gain of 0 and 99 gives 1.0.
                        float a = AddAudioStaticMember.listof_add_Audio.get(0).getAudioVolume();
                        float complete_audio_volume = (float)(1 - (Math.log(100 - a) / Math.log(100)));
                        first_audio_medeaplayer.start();
                        long start_audio_time = AddAudioStaticMember.listof_add_Audio.get(0).getVideoStartTimeofAudio();
                        // The seek happens only when the offset falls inside the track. With the
                        // range starting at 15000 ms and the video at 20000 ms, the offset is
                        // 5000, so a 30000 ms track seeks to 5000, while a 4000 ms track plays
                        // from its beginning.
                        if(first_audio_medeaplayer.getDuration() > (video_controll_mideaplayer.getCurrentPosition()-start_audio_time))
                        {
                            first_audio_medeaplayer.seekTo((int)(video_controll_mideaplayer.getCurrentPosition()-start_audio_time));
                        }
                        first_audio_medeaplayer.setVolume(complete_audio_volume,complete_audio_volume);
                        if(selected_video_volume == 100)
                            selected_video_volume = 99;
                        a = (float) (1 - (Math.log(100 - selected_video_volume) / Math.log(100)));
                        video_controll_mideaplayer.setVolume(a, a);

                    }

                }
            }
                // Playhead at or past the range end: the track stops, and the video returns to the
                // outside-range volume.
                if(selected_video_for_add_audio.getCurrentPosition() >= AddAudioStaticMember.listof_add_Audio.get(0).getVideoEndTimeofAudio())
                {
                    if(selected_video_for_add_audio.isPlaying())
                    {
                        if(first_audio_medeaplayer != null && first_audio_medeaplayer.isPlaying())
                        {
                            first_audio_medeaplayer.pause();
                            first_audio_medeaplayer.pause();
                            first_audio_medeaplayer.release();
                            first_audio_medeaplayer = null;  // for next play set null for initilize media player
                            if(unselected_video_volume == 100)
                                unselected_video_volume = 99;
                            float a = (float) (1 - (Math.log(100 - unselected_video_volume) / Math.log(100)));
                            video_controll_mideaplayer.setVolume(a, a);
                        }
                    }
                }
                // Playhead at or before the range start: the same reset as past the end.
                if(selected_video_for_add_audio.getCurrentPosition() <= AddAudioStaticMember.listof_add_Audio.get(0).getVideoStartTimeofAudio())
                {
                    if(selected_video_for_add_audio.isPlaying())
                    {
                        if(first_audio_medeaplayer != null && first_audio_medeaplayer.isPlaying())
                        {
                            first_audio_medeaplayer.pause();
                            first_audio_medeaplayer.release();
                            first_audio_medeaplayer = null;  // for next play set null for initilize media player
                            if(unselected_video_volume == 100)
                                unselected_video_volume = 99;
                            float a = (float) (1 - (Math.log(100 - unselected_video_volume) / Math.log(100)));
                            video_controll_mideaplayer.setVolume(a, a);
                        }
                    }

        }
    }
        // Reposted on every call unless the audio failed to load, so otherwise the 200 ms loop
        // only stops through removeCallbacks on audio_control_handler.
        audio_control_handler.postDelayed(control_selected_audio,200);
    }
    /**
     * Stops both loops and frees the track's player. It opens the audio gallery for a result only
     * when no track is set; with a track already present, the tap does nothing more.
     */
    private View.OnClickListener add_audio_button_listner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            video_control_seek_handler.removeCallbacks(video_view_seek_update);
            audio_control_handler.removeCallbacks(control_selected_audio);
            if(first_audio_medeaplayer != null)
            {
                first_audio_medeaplayer.release();
                first_audio_medeaplayer = null;
            }
            if(AddAudioStaticMember.listof_add_Audio.size()<1)
            {
                Intent intent = new Intent(AddMusicActivity.this, ActivityAudioGallery.class);
                startActivityForResult(intent, REQUEST_FOR_ADD_AUDIO);
                video_play_pause_button.setBackgroundResource(R.drawable.play);
            }
        }
    };
    /**
     * Stops both loops, pauses the video and frees the track's player if it is playing. It then
     * opens the trim dialog on the path from the entry's audio information, not on the trimmed
     * copy.
     */
    private View.OnClickListener edit_audio_button_listner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            video_control_seek_handler.removeCallbacks(video_view_seek_update);
            audio_control_handler.removeCallbacks(control_selected_audio);
            if(selected_video_for_add_audio != null)
            {
                if(selected_video_for_add_audio.isPlaying())
                {
                    selected_video_for_add_audio.pause();
                }
            }
            if(first_audio_medeaplayer != null)
            {
                if(first_audio_medeaplayer.isPlaying())
                {
                    first_audio_medeaplayer.pause();
                    first_audio_medeaplayer.release();
                    first_audio_medeaplayer = null;
                }
            }

            audioUri=AddAudioStaticMember.listof_add_Audio.get(0).getAudio_information().getPath();
            DoneWithselectAudio();
        }
    };
    /**
     * Sets the whole-video volume to 99, which gives a gain of 1.0, stops the sync loop, pauses
     * the video and frees the track. With a track present, it also empties the shared list,
     * removes the range bar and shows the add button again.
     */
    private View.OnClickListener delete_audio_button_listner = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if(video_controll_mideaplayer != null)
            {
                all_video_volume = 99;
                float a = (float) (1 - (Math.log(100 - all_video_volume) / Math.log(100)));
                video_controll_mideaplayer.setVolume(a, a);
            }
            audio_control_handler.removeCallbacks(control_selected_audio);
            selected_video_for_add_audio.pause();
            video_play_pause_button.setBackgroundResource(R.drawable.play);
            if(first_audio_medeaplayer != null)
            {
                first_audio_medeaplayer.release();
                first_audio_medeaplayer = null;
            }

            if(AddAudioStaticMember.listof_add_Audio.size()>=1)
            {

                AddAudioStaticMember.listof_add_Audio.clear();
                video_rannge_linerlayout.removeAllViews();
                add_audio_button.setVisibility(View.VISIBLE);
                top_edit_delete_layout.setVisibility(View.INVISIBLE);
            }
        }
    };



    View.OnClickListener volume_setting = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            volumeSetting();
        }
    };
    /**
     * Inflates one range bar sized to the screen width minus 25 dp. The thumbs take st and et as
     * percentages of ceiling, 100 * st / ceiling, so 15000 ms of a 60000 ms video puts a thumb at
     * 25. Each thumb move turns the percentages back into milliseconds for the labels.
     */
    public View viewCreation(Context context, double st, double et,final int pos)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View adView    =   inflater.inflate(R.layout.videorange_seekbar_view, null);

        WindowedSeekBar wsb=(WindowedSeekBar)adView.findViewById(R.id.windowedseekbar);
        wsb.setViewWidth(width-dpToPx(25));
        wsb.getLayoutParams().width = wsb.getWidth1();
        wsb.invalidate();
        wsb.temp();
        double val=100*st/ceiling;
        wsb.setLeftThumb(val);
        double valr=100* et /ceiling;
        wsb.setRightThumb(valr);
        final TextView tv1 = (TextView)adView.findViewById(R.id.textView1);
        final TextView tv2 = (TextView)adView.findViewById(R.id.textView2);
        final TextView tv5= (TextView)adView.findViewById(R.id.textView5);
        Button btnDelete1 = (Button)adView.findViewById(R.id.btnDeleteView);
        // pos is stored as a tag on the delete button and on the bar; nothing in this method reads
        // it back.
        btnDelete1.setTag(pos);
        wsb.setTag(pos);


        wsb.setSeekBarChangeListener(new WindowedSeekBar.SeekBarChangeListener() {
            @Override
            public void SeekBarValueChanged(int Thumb1Value, int thumblX, int Thumb2Value,int thumbrX,int width, int actVal) {
                tv1.setText("Thumb 1 Value :"
                        + Thumb1Value + " % ");
                tv2.setText("Thumb 2 Value :"
                        + Thumb2Value + " %");

                // Converts percent to milliseconds: with floor 0 and ceiling 60000, Thumb1Value 25
                // gives lowval 15000, and Thumb2Value 75 gives highval 45000.
                double span = ceiling - floor;

                double lowval = floor + ((span / 100) * Thumb1Value);

                double highval = floor + ((span / 100) * Thumb2Value);


                videorage_leftthum_time.setText(util.milliSecondsToTimer((long) lowval));
                videorage_rightthum_time.setText(util.milliSecondsToTimer((long) highval));
                // Only action code 2 writes the range into the track entry, and only when exactly
                // one track exists; code 1 only updates a text view.
                if(actVal==1){
                    tv5.setText("Action Stop "+actVal);
                } else if(actVal==2)
                {
                    if(AddAudioStaticMember.listof_add_Audio.size() == 1)
                    {
                        AddAudioStaticMember.listof_add_Audio.get(0).setVideoStartTimeofAudio((long)lowval);
                        AddAudioStaticMember.listof_add_Audio.get(0).setVideoEndTimeofAudio((long)highval);

                    }


                }

            }
            @Override
            public void SeekBarStop(int val) {
                if(val==2){
                    tv5.setText("Action Stop "+val);
                }
            }
        });
        return adView;
    }

    //---------------------------DIALog Code Start from here-----------------------------------

    public void DoneWithselectAudio() {

        // Builds the trim dialog for the current track. It loads the saved audio trim times, shows
        // the file name, prepares a preview player on audioUri and lays out range bars that span
        // the player's duration. Cancel, Done, the back key and the play button share playflag and
        // the preview player with StateObserver.
        dialog = new Dialog(this, R.style.myTheme);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.singlethumb_audio_dialog);
        startTime = (int)AddAudioStaticMember.listof_add_Audio.get(0).getAudioStartTime();
        endTime = (int)AddAudioStaticMember.listof_add_Audio.get(0).getAudioEndTime();


        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        video_play_pause_button.setBackgroundResource(R.drawable.play);

        dialogBtnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        dialogBtnDone = (Button) dialog.findViewById(R.id.btnDone);
        dialogBtnPlay = (Button) dialog.findViewById(R.id.btnplay);
        SeekBar audio_volume_seekbar = (SeekBar)dialog.findViewById(R.id.audio_volume_seekbar);
        audio_volume_seekbar.setMax(100);
        audio_volume_seekbar.setProgress(AddAudioStaticMember.listof_add_Audio.get(0).getAudioVolume());
        audio_volume_seekbar.setOnSeekBarChangeListener(audio_volume_seek_listner);
        musicTitle = (TextView) dialog.findViewById(R.id.txt_title);
        File f = new File(audioUri);
        musicTitle.setText(f.getName());
        if(editbutton_audio_medeaplayer != null)
        {
            editbutton_audio_medeaplayer.release();
            editbutton_audio_medeaplayer = null;
        }
        editbutton_audio_medeaplayer = new MediaPlayer();
        try {
            editbutton_audio_medeaplayer.setDataSource(audioUri.toString());
            editbutton_audio_medeaplayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        seekLayout(startTime, endTime, editbutton_audio_medeaplayer.getDuration(), dialog);

        // Cancel frees the preview player, clears the dialog fields and removes every pending
        // StateObserver message so the progress polling stops. The bounds in startTime and endTime
        // stay as the bar left them but are not saved to the entry.
        dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editbutton_audio_medeaplayer != null) {
                    editbutton_audio_medeaplayer.release();
                    editbutton_audio_medeaplayer = null;
                }
                dialog.dismiss();
                dialog = null;
                dialogBtnCancel = null;
                dialogBtnDone = null;
                dialogBtnPlay = null;
                musicTitle = null;
                playflag=false;
                videoStateObserver.removeCallbacksAndMessages(null);

            }
        });

        // Done saves the range to the entry only when it is longer than 1 ms. A range shorter than
        // the file starts TrimAudioProcess, which writes to a temp file with the same extension. A
        // range at least as long as the file only closes the dialog.
        dialogBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedAudioSongList obj = AddAudioStaticMember.listof_add_Audio.get(0);
                if (endTime - startTime > 1) {
                    obj.setAudioStartTime(startTime);
                    obj.setAudioEndTime(endTime);
                }
                if (editbutton_audio_medeaplayer != null) {
                    editbutton_audio_medeaplayer.release();
                    editbutton_audio_medeaplayer = null;
                    playflag=false;
                }
                if ((endTime - startTime <= 1)){
                    Toast.makeText(AddMusicActivity.this, getString(R.string.trim_audio_alert), Toast.LENGTH_SHORT).show();
                }
                else if((endTime - startTime) < AddAudioStaticMember.listof_add_Audio.get(0).getAudio_information().getDuration())
                {
                    // Zeroed before each trim run, as SetFlagsandDurationForProcessActivity does
                    // for the add-audio receiver's counter.
                    TrimAudioBroadcast.only_once = 0; // initilize 0-time
                    /////////////IMP Trim algorithem///////////
                    String audio_extention = audioUri.toString().trim().substring(audioUri.toString().trim().lastIndexOf(".")+1,audioUri.toString().trim().length());
                    String trimed_audio_path = AddAudioStaticMember.getTempPath("trim"+System.currentTimeMillis(),audio_extention);
                    // The trimmed path is recorded on the entry as the service starts, before the
                    // file exists; runTimeAudioControl and the render both read this path.
                    AddAudioStaticMember.listof_add_Audio.get(0).setTrimed_audio_path(trimed_audio_path);
                    Intent process_intente = new Intent(AddMusicActivity.this, TrimAudioProcess.class);
                    process_intente.putExtra("trim_start_time", AddAudioStaticMember.getTimeForTrackFormat(startTime));
                    // The second value is a length, not an end time: a start of 10000 and an end
                    // of 40000 send 30000.
                    process_intente.putExtra("trim_end_time", AddAudioStaticMember.getTimeForTrackFormat(endTime - startTime));
                    process_intente.putExtra("inputpath", audioUri.toString());
                    process_intente.putExtra("outputpath", trimed_audio_path);
                    startService(process_intente);
                    // The progress dialog is stored in the static holder rather than in this
                    // activity.
                    AddAudioStaticMember.progress_dialog = new ProgressDialog(AddMusicActivity.this);
                    AddAudioStaticMember.progress_dialog.setTitle("wait");
                    AddAudioStaticMember.progress_dialog.show();
                    dialog.dismiss();
                }
                else if((endTime - startTime) >= AddAudioStaticMember.listof_add_Audio.get(0).getAudio_information().getDuration())
                {
                    dialog.dismiss();
                }
            }
        });

        // The play button hides the progress bar and toggles the preview; errors are logged.
        dialogBtnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    seekBarInvisible.setVisibility(View.INVISIBLE);
                    performVideoViewClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Back-key cancel frees the preview player and clears playflag; unlike Cancel, it leaves
        // StateObserver's queued messages, and handleMessage then finds playflag false and does
        // nothing.
        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (editbutton_audio_medeaplayer != null)
                {
                    editbutton_audio_medeaplayer.release();
                    editbutton_audio_medeaplayer = null;
                    playflag=false;
                }
            }
        });
    }

    /**
     * Gain for the preview player, derived from the volume bar. It stays 1.0 until the bar moves
     * and is reapplied each time the preview starts.
     */
    private float seek_audioVolume = 1.0F;
    /**
     * Holds 100 at 99, keeps the gain for later preview starts and saves the percentage on the
     * entry; exceptions are swallowed.
     */
    private SeekBar.OnSeekBarChangeListener audio_volume_seek_listner = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            try {
                if(i == 100)
                    i = 99;
                seek_audioVolume = (float) (1 - (Math.log(100 - i) / Math.log(100)));
                editbutton_audio_medeaplayer.setVolume(seek_audioVolume, seek_audioVolume);
                AddAudioStaticMember.listof_add_Audio.get(0).setAudioVolume(i);
            } catch (Exception ex) {
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };



    /**
     * Toggles the preview. Pausing seeks back to the range start. Playing builds a new player each
     * time, seeks to the range start, starts it at the saved gain, moves the progress thumb to the
     * current position and starts StateObserver; a failed prepare clears playflag and returns.
     */
    private void performVideoViewClick() {
        if(playflag)
        {
            playflag = false;
            editbutton_audio_medeaplayer.pause();
            editbutton_audio_medeaplayer.seekTo(seekBarMain.getSelectedMinValue());
            dialogBtnPlay.setBackgroundResource(R.drawable.atv_music_play);
            seekBarInvisible.setVisibility(View.INVISIBLE);
        }
        else
        {
            playflag = true;
            if(editbutton_audio_medeaplayer != null)
            {
                editbutton_audio_medeaplayer.release();
                editbutton_audio_medeaplayer = null;
            }
            editbutton_audio_medeaplayer = new MediaPlayer();
            try {
                editbutton_audio_medeaplayer.setDataSource(audioUri.toString());
                editbutton_audio_medeaplayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                playflag = false;
                return;
            }
            editbutton_audio_medeaplayer.seekTo(seekBarMain.getSelectedMinValue());
            editbutton_audio_medeaplayer.start();
            editbutton_audio_medeaplayer.setVolume(seek_audioVolume, seek_audioVolume);

            seekBarInvisible.setSelectedMaxValue(editbutton_audio_medeaplayer.getCurrentPosition());
            videoStateObserver.startVideoProgressObserving();
            dialogBtnPlay.setBackgroundResource(R.drawable.atv_music_pause);
        }
    }
    /**
     * Replaces any earlier range bars, then builds two bars over 0..max milliseconds and sets both
     * to start_Time..end_Time. The main bar's listener writes its thumbs into startTime and
     * endTime, mirrors them onto the progress bar and pauses a running preview.
     */
    public void seekLayout(int start_Time, int end_Time, int max,
                           Dialog dialog) {
        if(layout!=null)
        {
            layout.removeAllViews();
            layout = null;
            seekBarMain = null;
            seekBarInvisible = null;
        }
        layout = (ViewGroup) dialog.findViewById(R.id.seekLayout);
        textViewLeft = (TextView) dialog.findViewById(R.id.left_pointer);
        textViewMid = (TextView) dialog.findViewById(R.id.mid_pointer);
        textViewRight = (TextView) dialog.findViewById(R.id.right_pointer);

        // These read the startTime and endTime fields, which DoneWithselectAudio sets to the same
        // values it passes in.
        textViewLeft.setText(util.milliSecondsToTimer(startTime));
        textViewRight.setText(util.milliSecondsToTimer(endTime));
        seekBarMain = new RangeSeekBar<Integer>(0, max, this);

        seekBarInvisible = new RangeSeekBarPlay<Integer>(0, max, this);
        // Add listener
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
                        textViewMid.setText(util
                                .milliSecondsToTimer(minValue));
                        startTime = minValue;
                        endTime = maxValue;
                        seekBarInvisible.setSelectedMinValue(minValue);
                        seekBarInvisible.setSelectedMaxValue(maxValue);

                        if(playflag){
                            playflag=false;
                            seekBarInvisible.setVisibility(View.INVISIBLE);
                            editbutton_audio_medeaplayer.pause();
                            dialogBtnPlay.setBackgroundResource(R.drawable.atv_music_play);

                        }
                    }
                });

        // The main bar is added after the progress bar, so it is drawn on top and is offered
        // touches first.
        layout.addView(seekBarInvisible);
        layout.addView(seekBarMain);
        seekBarMain.setSelectedMinValue(start_Time);
        seekBarMain.setSelectedMaxValue(end_Time);

        seekBarInvisible.setSelectedMinValue(start_Time);
        seekBarInvisible.setSelectedMaxValue(end_Time);
        // The progress bar starts disabled and hidden; StateObserver shows it only while the
        // preview plays inside the range.
        seekBarInvisible.setEnabled(false);
        seekBarInvisible.setVisibility(View.INVISIBLE);
    }

    /**
     * Created with the activity on the main thread, so its messages run on the main looper,
     * together with the players and views they touch.
     */
    public StateObserver videoStateObserver = new StateObserver();

    /**
     * Polls the preview every 100 ms. While the player plays and is short of the main bar's max,
     * it moves the progress thumb and the middle time label, then reschedules. Otherwise it pauses
     * the player, seeks back to the range start and clears playflag.
     */
    private class StateObserver extends Handler {
        /**
         * Blocks queuing a second message while one is pending.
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
            // Cleared on each message, so the next startVideoProgressObserving call, from
            // observerWork or the play button, can queue again.
            alreadyStarted = false;
            if (playflag)
            {

                seekBarInvisible.setSelectedMaxValue(editbutton_audio_medeaplayer.getCurrentPosition());
                seekBarInvisible.setVisibility(View.INVISIBLE);
                if (editbutton_audio_medeaplayer.isPlaying()
                        && editbutton_audio_medeaplayer.getCurrentPosition() < seekBarMain.getSelectedMaxValue()) {
                    postDelayed(observerWork, 100);
                    seekBarInvisible.setVisibility(View.VISIBLE);
                    textViewMid.setText(util.milliSecondsToTimer(seekBarInvisible.getSelectedMaxValue()));

                } else if (editbutton_audio_medeaplayer.isPlaying() || playflag) {

                    editbutton_audio_medeaplayer.pause();
                    dialogBtnPlay.setBackgroundResource(R.drawable.atv_music_play);
                    editbutton_audio_medeaplayer.seekTo(seekBarMain.getSelectedMinValue());
                    seekBarInvisible.setSelectedMinValue(seekBarMain.getSelectedMinValue());
                    seekBarInvisible.setVisibility(View.INVISIBLE);
                    playflag=false;
                }

            }


        }
    }

    //---------------------------------DIALOG Code End here-------------------------------------

    void volumeSetting()
    {
        // Shows the video volume dialog. When a track covers only part of the video, the selected
        // and unselected bars are shown. With no track, or with a track spanning the whole video,
        // only the all-video bar is shown. The bars start at the stored percentages.
        final Dialog alert = new Dialog(AddMusicActivity.this,R.style.myTheme);
        alert.getWindow();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.video_volume_setting_dialog);
        alert.show();
        seek_selected_part_volume = (SeekBar)alert.findViewById(R.id.selected_video_volume);
        seek_unselected_part_volume = (SeekBar)alert.findViewById(R.id.unselected_video_volume);
        seek_all_part_volume = (SeekBar)alert.findViewById(R.id.all_video_volume);
        final LinearLayout all_volume_layout = (LinearLayout)alert.findViewById(R.id.all_video_volume_layout);
        LinearLayout sel_unsel_layout =  (LinearLayout)alert.findViewById(R.id.selecte_unselect_layout);

        seek_selected_part_volume.setProgress(selected_video_volume);
        seek_unselected_part_volume.setProgress(unselected_video_volume);
        seek_all_part_volume.setProgress(all_video_volume);

        // only part of the video carries audio: separate volumes for selected and unselected parts
        if(AddAudioStaticMember.listof_add_Audio.size()>0 && !(AddAudioStaticMember.listof_add_Audio.get(0).getVideoStartTimeofAudio() == 0 && AddAudioStaticMember.listof_add_Audio.get(0).getVideoEndTimeofAudio() >= (video_duration-500)))
        {
            seek_all_part_volume.setVisibility(View.GONE);
            all_volume_layout.setVisibility(View.GONE);
        }
        else
        {
            seek_selected_part_volume.setVisibility(View.GONE);
            seek_unselected_part_volume.setVisibility(View.GONE);
            sel_unsel_layout.setVisibility(View.GONE);
        }

        seek_selected_part_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            float a = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                try
                {
                    if(i == 100)
                        i = 99;
                    // The value is always stored, but the gain changes now only if the video is
                    // playing inside the audio range; otherwise the sync loop applies it when the
                    // playhead next enters the range.
                    selected_video_volume = i;
                    if((selected_video_for_add_audio.getCurrentPosition() >= AddAudioStaticMember.listof_add_Audio.get(0).getVideoStartTimeofAudio() && selected_video_for_add_audio.getCurrentPosition() <= AddAudioStaticMember.listof_add_Audio.get(0).getVideoEndTimeofAudio()) && selected_video_for_add_audio.isPlaying())
                    {
                        a = (float) (1 - (Math.log(100 - selected_video_volume) / Math.log(100)));
                        video_controll_mideaplayer.setVolume(a, a);
                    }
                }catch(Exception ex)
                {

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek_unselected_part_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if(i == 100)
                    i = 99;
                // The unselected bar also overwrites all_video_volume. The gain changes now only
                // while the video plays outside the range, at or past its end or at or before its
                // start.
                all_video_volume = i;
                unselected_video_volume = i;
                float a = 0;
                if((selected_video_for_add_audio.getCurrentPosition() >= AddAudioStaticMember.listof_add_Audio.get(0).getVideoEndTimeofAudio() ) && selected_video_for_add_audio.isPlaying() )
                {
                    a = (float) (1 - (Math.log(100 - unselected_video_volume) / Math.log(100)));
                    video_controll_mideaplayer.setVolume(a, a);

                }
                if((selected_video_for_add_audio.getCurrentPosition() <= AddAudioStaticMember.listof_add_Audio.get(0).getVideoStartTimeofAudio()) && selected_video_for_add_audio.isPlaying() )
                {
                    a = (float) (1 - (Math.log(100 - unselected_video_volume) / Math.log(100)));
                    video_controll_mideaplayer.setVolume(a, a);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek_all_part_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            float a = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                try
                {
                    if(i == 100)
                        i = 99;
                    // Sets every video volume field to this one value, including
                    // video_volume_class for a render without a track, and applies it at once.
                    all_video_volume = i;
                    video_volume_class = i;
                    selected_video_volume = i;
                    unselected_video_volume = i;
                    a = (float) (1 - (Math.log(100 - i) / Math.log(100)));
                    video_controll_mideaplayer.setVolume(a, a);

                }catch(Exception ex)
                {

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Converts using the horizontal dpi over the 160 dpi baseline: at 320 xdpi, 25 dp becomes 50
     * px, rounded.
     */
    public int dpToPx(int dp) {
        Resources r = getApplicationContext().getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        int px = Math.round(dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
    /**
     * Loads the bundled bold font for the title and rewrites its text in upper case.
     */
    public void setTopFont()
    {
        TextView tv = (TextView)findViewById(R.id.add_music_preview_title);
        Typeface face = Typeface.createFromAsset(getAssets(),"fonts/OpenSans_Bold.ttf");
        tv.setTypeface(face);
        String upperString = tv.getText().toString().toUpperCase();
        tv.setText(upperString);
    }

    /**
     * Video volume percentage, read only when rendering without a track; it starts at 100 and is
     * set by the all-video bar.
     */
    private int video_volume_class = 100;
    /**
     * Stores the value, applies its gain to the video player and copies the percentage to the
     * track entry when one exists; exceptions are logged.
     */
    private SeekBar.OnSeekBarChangeListener video_volume_seek_listner =new SeekBar.OnSeekBarChangeListener() {
        float a = 0;
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            try
            {
                video_volume_class = i;
                a = (float) (1 - (Math.log(100 - i) / Math.log(100)));
                video_controll_mideaplayer.setVolume(a, a);
                if(AddAudioStaticMember.listof_add_Audio.size() >0)
                {
                    AddAudioStaticMember.listof_add_Audio.get(0).setVideoVolume(i);
                }

            }catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Only user drags seek the video, because updateVideoViewSeek's setProgress calls report
     * fromUser as false; without this check, every 500 ms refresh would also seek.
     */
    private SeekBar.OnSeekBarChangeListener video_control_seek_listner = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if(b)
            {
                selected_video_for_add_audio.seekTo(i);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

}
