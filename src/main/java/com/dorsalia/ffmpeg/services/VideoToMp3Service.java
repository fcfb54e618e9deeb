/*
 * Extracts the audio of a video between startTime and endTime as a foreground service, running
 * ffmpeg on a worker thread. onStartCommand reads the extras, stores the requested audio codec in
 * the static extension, finds the pid of the process whose name contains "videotomp3service3", and
 * calls VideoToMp3. That method defaults the format to mp3, saves the output path in SharedPref,
 * and starts ffmpeg either re-encoding to mp3 or copying the original audio stream. sendBroadcast
 * then reports the outcome and ends the process, with the same steps TrimVideoService uses.
 */
package com.dorsalia.ffmpeg.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.Videokit;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.SharedPref;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;

import java.util.List;

public class VideoToMp3Service extends Service {
	Notification myNotification;
	/**
	 * Static so that the static sendBroadcast can read it. It is set in onStartCommand and keeps
	 * the last matching pid found.
	 */
	private static int processid;
	NotificationManager notificationManager;

	/**
	 * Static, so a later start command overwrites them. The worker uses the values copied when it
	 * was started.
	 */
	static String outputPathString;
	static String extension;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		// open the progress screen on click of the notification
		Intent myIntent = new Intent(this, progressShowActivity.class);

		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				myIntent, 0);

		//making notification///
		myNotification = new NotificationCompat.Builder(this)
		.setContentTitle("Videos Editor Notification")
		.setContentText("Video generation in Progress...")
		.setTicker("Notification!")
		.setWhen(System.currentTimeMillis())
		.setContentIntent(pendingIntent)
		.setOngoing(true)
		.setAutoCancel(true)
		.setSmallIcon(R.mipmap.ic_launcher).build();

		// Uses the same notification id, 2291, as TrimVideoService. Foreground status keeps the
		// service running for as long as the extraction takes.
		startForeground(2291, myNotification);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		String videoUri, startTime, endTime, outputPath,audiocodec;
		videoUri = intent.getStringExtra("videoUri"); // get the video Uri
		startTime = intent.getStringExtra("startTime"); // get startTime
		endTime = intent.getStringExtra("endTime"); // get endTime
		outputPath = intent.getStringExtra("outputPath"); // get outputPath

		// This extra names the wanted output format. A null value becomes "mp3" in VideoToMp3.
		audiocodec = intent.getStringExtra("audiocodec");

		extension = audiocodec;
		// remember the pid of this service's own process
		ActivityManager manager = (ActivityManager) this.getSystemService(this.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
		for (int i = 0; i < services.size(); i++) {
			// The process name is matched by substring, and the last matching entry in the list
			// wins.
			if (services.get(i).process.contains("videotomp3service3")) {
				processid = services.get(i).pid;
			}
		}

		VideoToMp3(videoUri, startTime, endTime, outputPath, this);
		// The service is not restarted after being killed unless a new start command arrives.
		return Service.START_NOT_STICKY;

	}

	public void VideoToMp3(final String videoUri, final String startTime,
			final String endTime, final String outputPath, final Context context) {

		outputPathString = outputPath;
		if(extension==null){
			extension = "mp3";
		}

		// The path is stored under SharedPref.outputfilepath_string before ffmpeg starts, so the
		// value is already saved whether the job succeeds or fails.
		SharedPref.setPreferencesPath(this,SharedPref.outputfilepath_string,outputPathString);
		final String jobExtension = extension;


		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {

				// ffmpeg writes its -progress key=value lines to this file while the job runs.
				String  Progpath = FFmpegBroadCastReciever
						.getVideoTextFilePath1();

				// Only an exact "mp3" re-encodes: -vn drops the video, and -q:a 9 asks the encoder
				// for variable quality at level 9. Any other value takes the copy branch, which
				// keeps the audio stream unchanged and only cuts it with -ss and -t.
				if(jobExtension.equals("mp3")){
					if (Videokit
							.getInstance()
							.process(
									new String[] { "-progress",Progpath,"-i", videoUri, "-ss",
											startTime, "-t", endTime, "-vn","-acodec", "mp3","-q:a","9","-y", outputPath })
							) {
						sendBroadcast(
								"com.dorsalia.ffmpeg.videoeditorvideotomp3",
								"success",
								context);


					} else {
						sendBroadcast(
								"com.dorsalia.ffmpeg.videoeditorvideotomp3",
								"fail",
								context);

					}
				}
				else{
					// keep the original audio stream as it is
					if (Videokit
							.getInstance()
							.process(
									new String[] { "-progress",Progpath,"-i", videoUri, "-ss",
											startTime, "-t", endTime, "-vn","-acodec", "copy","-y", outputPath })
							) {
						sendBroadcast(
								"com.dorsalia.ffmpeg.videoeditorvideotomp3",
								"success",
								context);


					} else {
						sendBroadcast(
								"com.dorsalia.ffmpeg.videoeditorvideotomp3",
								"fail",
								context);

					}
				}
			}
		});
		th.start();
	}



	/**
	 * Follows the same sequence as TrimVideoService.sendBroadcast, using this service's action.
	 * Codes 2 and 3 are sent and stored before killProcess, because when processid is this
	 * process's own pid, nothing after that call runs.
	 */
	private static void sendBroadcast(String operationfalg, String status,
			Context context) {

		if(status.equals("success")){

			Intent new_intent = new Intent();
			new_intent.setAction(operationfalg);
			new_intent.putExtra("success", status);
			context.sendBroadcast(new_intent);


			Intent in = new Intent(context,SucessFlagGetService.class);
			in.putExtra("flag", 2);
			in.putExtra("intent", "video");
			context.startService(in);

			FFmpegSettings set =FFmpegSettings.getSettings(context);
			set.SetSuccessFlagVideo(2);
			android.os.Process.killProcess(processid);
			context.stopService(new Intent(context, VideoToMp3Service.class));
		}

		else{

			Intent new_intent = new Intent();
			new_intent.setAction(operationfalg);
			new_intent.putExtra("success", status);
			context.sendBroadcast(new_intent);
			Intent in = new Intent(context,SucessFlagGetService.class);
			in.putExtra("flag", 3);
			in.putExtra("intent", "video");
			context.startService(in);

			FFmpegSettings set =FFmpegSettings.getSettings(context);
			set.SetSuccessFlagVideo(3);
			android.os.Process.killProcess(processid);
			context.stopService(new Intent(context, VideoToMp3Service.class));
		}

	}

}
