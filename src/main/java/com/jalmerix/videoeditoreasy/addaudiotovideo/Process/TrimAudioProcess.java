/*
 * Runs an ffmpeg audio trim in an Android started service and reports the result by broadcast.
 * onStartCommand first looks up the pid of a running service whose process name contains
 * "trim_audio_process". It then reads the paths and times from the intent extras and passes them
 * to cutAudioSegments. That method runs Videokit on a new thread, copying the audio stream, and
 * calls sendBroadCast with a success or failure status. sendBroadCast sends that status, kills the
 * stored pid and stops the service.
 */
package com.jalmerix.videoeditoreasy.addaudiotovideo.Process;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.dorsalia.ffmpeg.Videokit;

import java.util.List;

public class TrimAudioProcess extends Service {


    /**
     * Set in onStartCommand before the worker thread starts, and read later by that thread; it
     * keeps its default of 0 if no running service matches.
     */
    private int process_id;

    public TrimAudioProcess() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only reached through
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // At most 1000 services are checked, and when several match, the last one in the list sets
        // process_id.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(1000);

        for (int i = 0; i < services.size(); i++) {

            if (services.get(i).process.contains("trim_audio_process")){
                process_id = services.get(i).pid;
            }

        }

        String inputpath = intent.getStringExtra("inputpath");
        String outputpath = intent.getStringExtra("outputpath");

        String trim_start_time =  intent.getStringExtra("trim_start_time");
        String trim_end_time =  intent.getStringExtra("trim_end_time");

        cutAudioSegments(inputpath, trim_start_time, trim_end_time, TrimAudioProcess.this, outputpath, "who r u");

        // START_NOT_STICKY stops the system from recreating the service after its process dies, so
        // an interrupted trim is not retried.
        return START_NOT_STICKY;

    }


    public void cutAudioSegments(final String inputpath, final String start_time, final String trim_duration, Context context, final String outputpath, String title) {

        final Context finalcontext = context;

        /*Running the ffmpeg trim on a background thread so the main thread is not blocked.*/
        Thread trim_thread = new Thread(new Runnable() {

            public void run() {
                // Only the exact string "00:00:00.000" skips -ss, so ffmpeg reads from the
                // beginning of the file; any other spelling of zero takes the -ss branch.
                if (start_time.equals(("00:00:00.000"))){
                        // The third parameter goes to -t, which ffmpeg reads as a duration; -c:a
                        // copy avoids re-encoding and -y overwrites an existing output file.
                        if (Videokit.getInstance().process(new String[]{"-i", inputpath ,"-metadata", "title=" + title, "-metadata", "album=AudioTrim", "-t", trim_duration ,"-c:a", "copy", "-y", outputpath})){
                            sendBroadCast(process_id, "com.dorsalia.TrimAudio", "trim_sucess", finalcontext);
                        }else {
                            sendBroadCast(process_id, "com.dorsalia.TrimAudio", "trim_fail", finalcontext);
                        }

                }else {

                    Log.e("start process ", "for karoke");
                    if (Videokit.getInstance().process(new String[]{
                            "-i",inputpath,
                            "-metadata", "title=" + title,
                            "-metadata", "artist=" + "AudioTrim",
                            "-ss", start_time,
                            "-t", trim_duration,
                            "-c:a", "copy",
                            "-y", outputpath})){

                        sendBroadCast(process_id, "com.dorsalia.TrimAudio", "trim_sucess", finalcontext);
                        Log.e("start process ", "for karoke success");

                    }else {

                        sendBroadCast(process_id, "com.dorsalia.TrimAudio", "trim_fail", finalcontext);
                        Log.e("start process ", "for karoke fail");
                    }

                }

            }
        });

        trim_thread.start();
        //start the thread
    }

    public static void sendBroadCast(int process_id, String broad_cast_action_flag, String status, Context context) {

        // The caller picks the action, and receivers read the "status" extra, which is either
        // "trim_sucess" or "trim_fail".
        Intent new_intent = new Intent();
        new_intent.setAction(broad_cast_action_flag);
        new_intent.putExtra("status", status);

        context.sendBroadcast(new_intent);

        android.os.Process.killProcess(process_id);

        Intent stopIntent = new Intent(context, TrimAudioProcess.class);
        context.stopService(stopIntent);

        Toast.makeText(context, "trim process broadcast calling", Toast.LENGTH_SHORT).show();

    }

    /**
     * Hands the file to the media scanner, ignoring both the completion callback and any
     * exception.
     */
    private void scanMediaCard(String outputVideoFile) {

        try{
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputVideoFile}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String s, Uri uri) {

                }

            });
        }catch (Exception ex){

        }
    }

}
