/*
 * Runs one ffmpeg trim as a foreground service and does the work on a background thread, then
 * reports the result and ends its own process. onCreate posts the ongoing notification.
 * onStartCommand reads the job extras, finds the pid of the process whose name contains
 * "trimvideoservice2", and chooses between keeping the selected span (trimVideo) and cutting it
 * out (trimVideoNonSelected). Each worker ends in sendBroadcast, which announces success or fail,
 * records a status code in FFmpegSettings, then kills the stored pid and stops the service.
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
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;

import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class TrimVideoService extends Service {
	Notification myNotification;
	/**
	 * Static so that the static sendBroadcast can read it. It is set in onStartCommand, stays 0
	 * until a matching process is found, and otherwise keeps the last value found.
	 */
	private static int processid;
	NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, and returning null turns down bind requests.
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

		// Running in the foreground keeps the service alive while ffmpeg works. setOngoing keeps
		// the notification from being swiped away during that time.
		startForeground(2291, myNotification);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		String videoUri, startTime, endTime, outputPath;
		String selectnonSelectFlag;
		long startTimeNonSelected, endTimeNonSelected;
		videoUri = intent.getStringExtra("videoUri"); // get the video Uri
		startTime = intent.getStringExtra("startTime"); // get startTime
		endTime = intent.getStringExtra("endTime"); // get endTime
		outputPath = intent.getStringExtra("outputPath"); // get outputPath
		// If either extra is missing, it defaults to 0 milliseconds.
		startTimeNonSelected = intent.getLongExtra("stNonSelected", 0);
		endTimeNonSelected = intent.getLongExtra("etNonSelected", 0);
		selectnonSelectFlag = intent.getStringExtra("selectFlag");


		// remember the pid of this service's own process
		ActivityManager manager = (ActivityManager) this.getSystemService(this.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
		for (int i = 0; i < services.size(); i++) {
			// The process name is matched by substring. When several entries match, the last one
			// in the list wins. At most 1000 running services are examined.
			if (services.get(i).process.contains("trimvideoservice2")) {
				processid = services.get(i).pid;
			}
		}
		// selectFlag must be present, since equals is called on it. "1" keeps the span from
		// startTime, and any other value removes the span between the two non-selected times.
		if(selectnonSelectFlag.equals("1")){
			trimVideo(videoUri, startTime, endTime, outputPath, this);

		}
		else {
			// Milliseconds become whole seconds by integer division, so 12500 ms becomes 12 and
			// the fraction never reaches the filter.
			int st = (int) (startTimeNonSelected / 1000);
			int et = (int) (endTimeNonSelected / 1000);
			trimVideoNonSelected(videoUri, st + "", et + "", outputPath, this);
		}
		// The worker thread keeps running after this returns. If the process is killed, the system
		// does not restart the service without a new start command.
		return Service.START_NOT_STICKY;

	}

	public void trimVideo(final String videoUri, final String startTime,
			final String endTime, final String outputPath, final Context context) {

		// ffmpeg runs on its own thread so that onStartCommand can return at once instead of
		// blocking until the encode ends.
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {

				// ffmpeg's -progress option writes periodic key=value progress lines to this file
				// while the command runs.
				String  Progpath = FFmpegBroadCastReciever
						.getVideoTextFilePath1();


				// get trimed video using ffmpeg
				if (Videokit
						.getInstance()
						.process(
								new String[] { "-progress",Progpath,"-i", videoUri, "-ss",
										startTime, "-t", endTime, "-acodec","copy","-vcodec", "copy","-y", outputPath })
						) {
					// -ss seeks to startTime, and endTime is passed to -t, which ffmpeg reads as a
					// duration. Both codecs are copied, so nothing is re-encoded. Both outcomes
					// use the same action, and only the "success" extra differs.
					sendBroadcast(
							"com.dorsalia.ffmpeg.videoeditortrim",
							"success",
							context);

				} else {
					// else send fail signal with broadcast receiver
					sendBroadcast("com.dorsalia.ffmpeg.videoeditortrim",
							"fail", context);

				}
			}
		});
		th.start();
	}

	public void trimVideoNonSelected(final String videoUri,
			final String startTime, final String endTime,
			final String outputPath, final Context context) {

		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {

				// audiocodec stays null when the input has no audio stream. It also stays null
				// when the retriever's native library cannot be linked, because that error is
				// ignored. A null value selects the video-only filter.
				String audiocodec = null;

				String  Progpath = FFmpegBroadCastReciever
						.getVideoTextFilePath1();


				try {
					// get audio codec of original video
					FFmpegMediaMetadataRetriever metaRetriver = new FFmpegMediaMetadataRetriever();
					// release runs in finally, so the retriever is freed even if setDataSource
					// throws. That RuntimeException then reaches the outer catch, which reports
					// fail and returns without running ffmpeg.
					try {
						metaRetriver
						.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
						metaRetriver.setDataSource(videoUri);
						audiocodec = metaRetriver
								.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
					} finally {
						metaRetriver.release();
					}
				} catch (UnsatisfiedLinkError e) {
				} catch (RuntimeException e) {
					sendBroadcast("com.dorsalia.ffmpeg.videoeditortrim",
							"fail", context);
					return;
				}


				// The filter keeps video up to startTime seconds ([av]) and from endTime seconds
				// on ([dv]). setpts restarts the tail's timestamps at zero so that concat can join
				// the pieces; with 10 and 25, the span from 10 s to 25 s is removed. Filtering
				// needs decoded frames, so the video is re-encoded at -q:v 3.
				if (audiocodec == null) { // if original video doesnot contain
					// audio
					if (Videokit
							.getInstance()
							.process(
									new String[] { "-progress",Progpath,"-i", videoUri, "-strict","experimental",
											"-filter_complex", "[0:v]trim=duration=" + startTime +"[av];[0:v]trim=start=" + endTime + ",setpts=PTS-STARTPTS[dv];[av][dv]concat[outv]","-map","[outv]",
											"-q:v", "3", "-y", outputPath })
									) {
						sendBroadcast(
								"com.dorsalia.ffmpeg.videoeditortrim",
								"success",
								context);

					} else {
						// else send fail signal with broadcast receiver
						sendBroadcast(
								"com.dorsalia.ffmpeg.videoeditortrim",
								"fail", context);

					}

				} else { // if original video contain audio
					// The same cut is applied to audio with atrim and asetpts. concat=v=0:a=1
					// joins the two audio pieces into [outa], which is mapped alongside [outv].
					if (Videokit
							.getInstance()
							.process(
									new String[] { "-progress",Progpath,"-i", videoUri,"-strict","experimental",
											"-filter_complex", "[0:v]trim=duration=" + startTime +"[av];[0:a]atrim=duration=" + startTime + "[aa];[0:v]trim=start=" + endTime + ",setpts=PTS-STARTPTS[dv];[0:a]atrim=start=" + endTime +",asetpts=PTS-STARTPTS[da];[av][dv]concat[outv];[aa][da]concat=v=0:a=1[outa]", "-map","[outv]","-map","[outa]",
											"-q:v", "3", "-y", outputPath })
									) {
						sendBroadcast(
								"com.dorsalia.ffmpeg.videoeditortrim",
								"success",
								context);

					} else {
						// else send fail signal with broadcast receiver
						sendBroadcast(
								"com.dorsalia.ffmpeg.videoeditortrim",
								"fail", context);

					}
				}

			}
		});
		th.start();
	}


	/**
	 * The two branches differ only in the status code: 2 for success and 3 for fail. That code is
	 * sent to SucessFlagGetService and stored with SetSuccessFlagVideo. The broadcast and the
	 * stored code come before killProcess, because when processid is this process's own pid,
	 * nothing after that call runs.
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
			context.stopService(new Intent(context, TrimVideoService.class));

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
			context.stopService(new Intent(context, TrimVideoService.class));
		}

	}

}
