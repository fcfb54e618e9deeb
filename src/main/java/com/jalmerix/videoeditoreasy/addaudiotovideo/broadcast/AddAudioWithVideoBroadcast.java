/*
 * Handles the status broadcast sent when an add-audio FFmpeg job ends. A success status raises the
 * shared FFmpeg result flag and stores code 2 in the FFmpeg settings. Any other status stores 3,
 * shows a failure toast, finishes the progress screen and frees the FFmpeg file. It then deletes
 * the output file at the path saved in SharedPref and dismisses the shared progress dialog. The
 * static latch lets only the first broadcast after each reset do this work.
 */
package com.jalmerix.videoeditoreasy.addaudiotovideo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.SharedPref;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.addaudiotovideo.util.AddAudioStaticMember;

import java.io.File;

public class AddAudioWithVideoBroadcast extends BroadcastReceiver
{

    /**
     * This is a static one-shot latch: only the first broadcast is acted on, and later ones only
     * log. AddMusicActivity sets it back to 0 before each job, so each job's result is handled.
     */
    public static int only_once = 0;
    /**
     * Reloaded from FFmpegSettings on each broadcast, before the latch is checked.
     */
    FFmpegSettings settings;

    @Override
    public void onReceive(final Context context, Intent intent) {

        settings = FFmpegSettings.getSettings(context);
        Log.e("AddAudioWithVideo", "recieved");

        if (only_once == 0) {
            // Incremented before the status is read, so the latch closes even if the handling
            // below throws.
            only_once++;
            // The intent must carry a "status" extra, since equals is called on it. Any value
            // other than "add_audio_sucess" counts as failure.
            final String message = intent.getStringExtra("status");
            if (message.equals("add_audio_sucess")) {
                Log.e("AddAudioWithVideo", "Success");
                FFmpegBroadCastReciever.FFmpegResultFlag = true;
                // Success stores 2, as the service does. The failure path stores 3.
                settings.SetSuccessFlagVideo(2);

            } else {
                Log.e("AddAudioWithVideo", "fail");
                settings.SetSuccessFlagVideo(3);
                Toast.makeText(context, context.getResources().getString(R.string.video_failed_toast), Toast.LENGTH_SHORT).show();
                if (progressShowActivity.context != null) {
                    progressShowActivity.context.finish();
                }
                FFmpegBroadCastReciever.FFmpegResultFlag = true;
                FFmpegBroadCastReciever.freeFile();

                // Errors while deleting the output are swallowed so the progress dialog is still
                // dismissed.
                try {
                    File vidf = new File(SharedPref.getPreferencesPath(context,
                            SharedPref.outputfilepath_string));
                    if (vidf.exists())
                        vidf.delete();
                } catch (Exception e) {

                }
                if (AddAudioStaticMember.progress_dialog != null) {
                    AddAudioStaticMember.progress_dialog.dismiss();
                    AddAudioStaticMember.progress_dialog = null;
                }

            }
        }


    }
}
