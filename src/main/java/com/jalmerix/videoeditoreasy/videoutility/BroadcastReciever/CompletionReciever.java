package com.jalmerix.videoeditoreasy.videoutility.BroadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.videoutility.staticthings.staticVariables;

/**
 * Receives Service3's com.dorsalia.intent.action.PROGRESS_COMPLETED in the app's process.
 */
public class CompletionReciever extends BroadcastReceiver {
    /**
     * True once the run's result has arrived, whatever it is. StartFfmpegProcess clears it
     * before each run.
     */
    public static boolean FFmpegResultFlag = false;
    /**
     * The output path of the last run.
     */
    public static String rotVideoPath;

    @Override
    public void onReceive(Context context, Intent intent) {
        rotVideoPath = intent.getStringExtra("PathofOutputVideo");
        // Service3 sends its result one higher than it was given: 2 done, 3 not done. The flag
        // takes the result itself, 1 or 2, as StartFfmpegProcess's loop reads it.
        int result = intent.getIntExtra("SuccessCounterValue", 0) - 1;
        if (staticVariables.logAreOpen) {
            Log.e("CompletionReciever", "result " + result + " output " + rotVideoPath);
        }
        FFmpegSettings.getSettings(context).SetSuccessFlagVideo(result);
        FFmpegResultFlag = true;
        // A job that is not done closes the progress screen, as the other jobs' receivers do.
        if (result == 2) {
            Toast.makeText(context, R.string.video_failed_toast, Toast.LENGTH_SHORT).show();
            if (progressShowActivity.context != null) {
                progressShowActivity.context.finish();
            }
        }
    }
}
