/*
 * Runs a video trim job in a separate service and collects its result by broadcast.
 * startAllProcessAndRegisterBroadcast resets the shared static state and kills running processes
 * whose names contain service1 to service4. It then turns the millisecond bounds into HH:MM:SS
 * text and starts TrimSegments with those values as extras. onReceive acts only on the first
 * broadcast after that start: it stores success in FFmpegResultFlag, stops the service and
 * dismisses the gallery's progress dialog. Other helpers build output paths under MergedVideos on
 * external storage and guess a video's orientation.
 */
package com.dorsalia.ffmpeg;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;

import com.dorsalia.ffmpeg.services.ser.TrimSegments;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.gallery.Ig_GridViewAdapterVideoNew;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FFmpegBrocastReceiver extends BroadcastReceiver {
	private static Context activityContext;
	static int id, id1;
	static int service1Pid, service2Pid, service3Pid, service4Pid;
	public static String operarionFlag;
	public static boolean FFmpegResultFlag = false;
	FFmpegSettings settings;
	public static boolean flagComplete = false;
	public static long totalTimeSegVise = 0;
	static int recieverCallOnce = 0;
	PowerManager.WakeLock wakeLock;
	public static String extension = "mp4";
	public static boolean copyFlag = false;

	/**
	 * Each new instance clears the shared result flag, so readers see false until a broadcast
	 * reports success.
	 */
	public FFmpegBrocastReceiver() {
		FFmpegResultFlag = false;
	}

	public void startAllProcessAndRegisterBroadcast(String[] processData,
			String operationFlag, Context context) {
		// These statics are shared by every instance, so they must be reset before a new job; a
		// zero recieverCallOnce lets onReceive handle the next broadcast.
		recieverCallOnce = 0;
		copyFlag = false;
		FFmpegResultFlag = false;
		stopservice = false;
		totalTimeSegVise = 0;
		try {
			createfile();
		} catch (IOException e) {

			e.printStackTrace();
		}
		activityContext = context;
		settings = FFmpegSettings.getSettings(activityContext);
		copyFlag = false;
		settings.SetSuccessFlagVideo(1);
		operarionFlag = operationFlag;
		progressShowActivity.mProgressStatus = 0;
		ActivityManager manager = (ActivityManager) activityContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Looks at up to 1000 running services and records the pid of each process whose name
		// contains one of the four service tags.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);

		// Kill any leftover processing service processes
		for (int i = 0; i < services.size(); i++) {
			if (services.get(i).process.contains("service1")) {
				service1Pid = services.get(i).pid;
			}
			if (services.get(i).process.contains("service2")) {
				service2Pid = services.get(i).pid;
			}
			if (services.get(i).process.contains("service3")) {
				service3Pid = services.get(i).pid;
			}
			if (services.get(i).process.contains("service4")) {
				service4Pid = services.get(i).pid;
			}

		}

		android.os.Process.killProcess(service1Pid);
		android.os.Process.killProcess(service2Pid);
		android.os.Process.killProcess(service3Pid);
		android.os.Process.killProcess(service4Pid);

		System.gc();
		// processData holds, in order, start ms, end ms, total duration, video path and position.
		// For start 5000 and end 12000, the service gets "00:00:05" as the start and "00:00:07" as
		// the length, because the second value is end minus start.
		if (operationFlag.equals("trim")) {
			String mintime = processData[0];
			String maxtime = processData[1];
			String Totaltime = processData[2];
			time = Long.parseLong(mintime);
			time1 = Long.parseLong(maxtime);
			totalTimeSegVise = time1 - time;
			String segmintime = getTimeForTrackFormat(time);
			String segmaxtime = getTimeForTrackFormat(time1 - time);
			String path = processData[3];
			String pos = processData[4];
			LocalPath = path;
			startTriming(segmintime, segmaxtime, Totaltime, path, pos);

		}
	}
	 
	/**
	 * createNewFile leaves an existing file alone; the directory already exists because
	 * getVideoTextFilePath1 creates it first.
	 */
	public void createfile() throws IOException {
		File file = new File(getVideoTextFilePath1());
		file.createNewFile();
	}
	public static String getVideoTextFilePath1() {
		String filepath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File file = new File(filepath, "MergedVideos");
		if (!file.exists()) {
			file.mkdirs();
		}

		String outputVideoFile = file.getAbsolutePath() + "/VidMerge.txt";
		return outputVideoFile;
	}

	/**
	 * Drops the milliseconds and takes each unit modulo the larger one. For 3725000 ms: 1 hour, 62
	 * - 60 = 2 minutes, 3725 - 3720 = 5 seconds, giving "01:02:05". Hours above 99 print with more
	 * digits.
	 */
	public static String getTimeForTrackFormat(long timeInMilliSeconds) {

		String st = String.format(
				"%02d:%02d:%02d", 
				TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds),
				TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds)
						- TimeUnit.HOURS
								.toMinutes(TimeUnit.MILLISECONDS
										.toHours(timeInMilliSeconds)),
				TimeUnit.MILLISECONDS.toSeconds(timeInMilliSeconds)
						- TimeUnit.MINUTES
								.toSeconds(TimeUnit.MILLISECONDS
										.toMinutes(timeInMilliSeconds)));
		return st;

	}

	public static void freeFile() {
		try {
			String Path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.videoseg";
			new File(Path);
		} catch (Exception e) {
		}
		try {
			String Path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Audio";
			new File(Path);
		} catch (Exception e) {
		}

	}

	/**
	 * Deletes children before their parent, because File.delete does not remove a directory that
	 * still has entries.
	 */
	static void DeleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				DeleteRecursive(child);

		fileOrDirectory.delete();
	}

	public static String getVideoPath() {
		String filepath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File file = new File(filepath, "MergedVideos");
		if (!file.exists()) {
			file.mkdirs();
		}

		String outputVideoFile;
		// With copyFlag set, the name uses the current extension field; otherwise it always ends
		// in .mp4. The millisecond timestamp gives each call in a different millisecond its own
		// name.
		if (copyFlag) {
			outputVideoFile = file.getAbsolutePath() + "/VidMerge"
					+ System.currentTimeMillis() + "." + extension;
		} else {

			outputVideoFile = file.getAbsolutePath() + "/VidMerge"
					+ System.currentTimeMillis() + ".mp4";
		}
		return outputVideoFile;
	}

	/**
	 * Stopping any running TrimSegments first means the new intent starts a fresh job. sttime and
	 * endt send the raw millisecond fields, so time and time1 must be set before this call.
	 */
	public void startTriming(String mintime, String maxtime, String totaldur,
			String path, String pos) {

		try {
			activityContext.stopService(new Intent(activityContext,
					TrimSegments.class));
		} catch (Exception e) {
		}
		Intent in = new Intent(activityContext, TrimSegments.class);
		in.putExtra("mintime", "" + mintime);
		in.putExtra("maxtime", "" + maxtime);
		in.putExtra("sttime", "" + time);
		in.putExtra("endt", "" + time1);
		in.putExtra("counter", "" + 0);
		in.putExtra("videopath", path);
		in.putExtra("totalduration", totaldur);
		in.putExtra("pos", pos);
		activityContext.startService(in);
	}

	/**
	 * Returns 1 for rotated or portrait video and 0 otherwise. On API 17 and up, the rotation tag
	 * decides: 90, 180 or 270 give 1. Below that, the first decoded frame decides: 1 when it is
	 * not wider than it is tall.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public int getRotationresposeCodeForList(String path) {
		MediaMetadataRetriever rtr = new MediaMetadataRetriever();

		String degrees = null;
		int height;
		int width;
		try {
			rtr.setDataSource(path);
			degrees = rtr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

			// The frame is decoded on every API level, although only the older branch uses its
			// size.
			Bitmap bmap = rtr.getFrameAtTime();
			height = bmap.getHeight();
			width = bmap.getWidth();
		} finally {
			try {
				rtr.release();
			} catch (IOException e) {
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (degrees.equals("90") || degrees.equals("180")
					|| degrees.equals("270")) {
				return 1;
			} else {
				return 0;
			}
		} else {
			if (width > height) {
				return 0;
			} else {
				return 1;
			}
		}

	}

	/**
	 * Uses only the first frame's size: a 720x1280 or square frame gives 1, and a 1280x720 frame
	 * gives 0.
	 */
	public int getRotationResponse(String path) {
		MediaMetadataRetriever rtr = new MediaMetadataRetriever();
		rtr.setDataSource(path);
		Bitmap bmap = rtr.getFrameAtTime();
		int width = bmap.getWidth();
		int height = bmap.getHeight();
		try {
			rtr.release();
		} catch (IOException e) {
		}
		if (width <= height)
			return 1;
		else
			return 0;
	}

	public boolean stopservice = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any value other than "success", including a missing extra, leads to the failure branch.
		String flag = intent.getStringExtra("success");
		// Only the first broadcast after a start is handled; later ones are ignored until
		// startAllProcessAndRegisterBroadcast resets the counter.
		if (recieverCallOnce == 0) {
			recieverCallOnce++;
			if (flag.equals("success")) {

				FFmpegResultFlag = true;
				// On success, the cleanup runs only for trim jobs; on failure, it runs whatever
				// the operation.
				if (operarionFlag.equals("trim")) {
					try {
						counter = 0;
						android.os.Process.killProcess(id);
						context.stopService(new Intent(context,
								TrimSegments.class));

						try {
							if (Ig_GridViewAdapterVideoNew.progressdialog != null) {
								Ig_GridViewAdapterVideoNew.progressdialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
					}

					
					freeFile();
				} 
				
			} else {
				FFmpegResultFlag = false;
				try {
					counter = 0;
					android.os.Process.killProcess(id);
					context.stopService(new Intent(context,
							TrimSegments.class));

					try {
						if (Ig_GridViewAdapterVideoNew.progressdialog != null) {
							Ig_GridViewAdapterVideoNew.progressdialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
				}
				freeFile();
				freeFile();
			}
		}

	}

	long time;
	long time1;
	int counter = 0;
	String LocalPath = "";

	private void scanMediaCard(String videourl) {
	}

}
