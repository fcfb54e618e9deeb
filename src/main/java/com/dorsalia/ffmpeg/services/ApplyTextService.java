/*
 * Trims a video with ffmpeg inside a foreground service and, when one to five sticker entries
 * arrive in the start intent, burns matching PNG images onto it with scaled positions, rotations
 * and time windows. onCreate posts the ongoing notification. onStartCommand reads the extras,
 * records a service process id and calls the trimVideo method that matches the entry count. That
 * method builds the ffmpeg argument array and runs it on a new thread. A job that reaches the
 * ffmpeg call ends in sendBroadcast, which reports the outcome, kills the recorded process and
 * stops the service.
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

public class ApplyTextService extends Service {

	/**
	 * Static so that the static sendBroadcast can read it; onStartCommand sets it from the
	 * running-services list before any job thread starts.
	 */
	private static int processid;
	/**
	 * Fixed directory holding the sticker images: entry k of the list is drawn from imageK.png,
	 * which becomes ffmpeg input k+1 (input 0 is the video).
	 */
	String TARGET_BASE_PATH = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/textdir";
	NotificationManager notificationManager;
	Notification myNotification;
	/**
	 * Raw sticker entries from the current start request; each trimVideo method receives them as a
	 * parameter rather than reading this field.
	 */
	List<String> smallGif;

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported, so the service runs only through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Tapping the notification opens progressShowActivity; FLAG_ACTIVITY_NEW_TASK is needed
		// because the launch does not come from an activity.
		Intent myIntent = new Intent(this, progressShowActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				myIntent, 0);

		myNotification = new NotificationCompat.Builder(this)
				.setContentTitle("Videos Editor Notification")
				.setContentText("Video generation in Progress...")
				.setTicker("Notification!")
				.setWhen(System.currentTimeMillis())
				.setContentIntent(pendingIntent).setOngoing(true)
				.setAutoCancel(true)
				.setSmallIcon(R.mipmap.ic_launcher).build();

		// Keeps the service in the foreground under notification id 2291 while ffmpeg runs on the
		// worker thread.
		startForeground(2291, myNotification);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// startTime and endTime are passed unchanged to ffmpeg's -ss and -t options, and
		// outputPath is overwritten because of -y.
		String videoUri = intent.getStringExtra("videoUri");
		String startTime = intent.getStringExtra("startTime");
		String endTime = intent.getStringExtra("endTime");
		String outputPath = intent.getStringExtra("outputPath");
		// getStringArrayListExtra returns null when the extra is absent, and the size checks below
		// would then throw, so every caller must supply "allPathStringList", even as an empty
		// list.
		smallGif = intent.getStringArrayListExtra("allPathStringList");
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Scans up to 1000 running services. The last one whose process name contains
		// "ApplyTextService" wins. If none matches, processid keeps its earlier value, which is 0
		// before any match.
		List<ActivityManager.RunningServiceInfo> services = manager
				.getRunningServices(1000);
		for (int i = 0; i < services.size(); i++) {
			if (services
					.get(i)
					.process
					.contains("ApplyTextService")) {
				processid = services.get(i).pid;
			}
		}

		// The entry count selects the method. The arrays inside each method are sized to that
		// count, which is why the count decides the branch. A count above 5 matches no branch, so
		// no job starts and no broadcast is sent.
		if (smallGif.size() <= 0) {
			trimVideoNone(videoUri, startTime, endTime, outputPath,
					ApplyTextService.this);
		} else if (smallGif.size() == 1) {
			trimVideoSticker1(videoUri, startTime, endTime, outputPath,
					ApplyTextService.this, smallGif);
		} else if (smallGif.size() == 2) {
			trimVideoSticker2(videoUri, startTime, endTime, outputPath,
					ApplyTextService.this, smallGif);
		} else if (smallGif.size() == 3) {
			trimVideoSticker3(videoUri, startTime, endTime, outputPath,
					ApplyTextService.this, smallGif);
		} else if (smallGif.size() == 4) {
			trimVideoSticker4(videoUri, startTime, endTime, outputPath,
					ApplyTextService.this, smallGif);
		} else if (smallGif.size() == 5) {
			trimVideoSticker5(videoUri, startTime, endTime, outputPath,
					ApplyTextService.this, smallGif);
		}
		// START_NOT_STICKY: if the system kills the service, it is not recreated with a null
		// intent.
		return START_NOT_STICKY;
	}

	/**
	 * Trims only, with no filter graph: audio and video are stream-copied, so nothing is
	 * re-encoded. The method returns at once, and the result arrives only through sendBroadcast.
	 */
	public void trimVideoNone(final String videoUri, final String startTime,
                              final String endTime, final String outputPath, final Context context) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// ffmpeg's -progress option writes periodic key=value progress lines to this
				// target while the job runs.
				String Progpath = FFmpegBroadCastReciever.getVideoTextFilePath1();
				if (Videokit
						.getInstance()
						.process(new String[] { "-progress", Progpath,
								"-i", videoUri,
								"-ss", startTime, "-t",
								endTime, "-acodec", "copy", "-vcodec", "copy",
								"-y", outputPath })) {
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"success", context);
				} else
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"fail", context);

			}
		});
		thread.start();

	}

	public void trimVideoSticker1(final String videoUri, final String startTime,
                                  final String endTime, final String outputPath, final Context context,
                                  final List<String> smallGif) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String Progpath = FFmpegBroadCastReciever.getVideoTextFilePath1();
				// entry format: name##width##rotation##x##y##startMs##endMs##canvasHeight
				String[] pp = smallGif.get(0).split("##");
				String nm = pp[0];
				// An entry with fewer than eight fields, or a field that does not parse, throws on
				// the worker thread before ffmpeg runs, so no broadcast follows.
				int swidth = Integer.parseInt(pp[1]);
				double srotation = Double.parseDouble(pp[2]);
				double sX = Double.parseDouble(pp[3]);
				double sY = Double.parseDouble(pp[4]);
				// Milliseconds become whole seconds by integer division: 2500 gives 2 and 999
				// gives 0, so short windows can shrink to an empty between(t,0,0).
				long sStartTime = Long.parseLong(pp[5]) / 1000;
				long sEndTime = Long.parseLong(pp[6]) / 1000;
				int canvasH = Integer.parseInt(pp[7]);
				// scale canvas coordinates to the 540px output height
				float sf = (float) (540.0 / canvasH);
				sX = sX * sf;
				sY = sY * sf;
				// The cast truncates, so 301 * 0.5 = 150.5 becomes 150. The same width is used for
				// both scale dimensions, so every sticker is drawn square.
				swidth = (int) (swidth * sf);

				// In the graph, the video is scaled to height 540 with an even width chosen to
				// keep its aspect (1920x1080 becomes 960x540). The sticker image is scaled to
				// swidth by swidth and rotated by srotation degrees, converted to radians, with
				// exposed corners filled in fully transparent black. Both streams have their
				// timestamps reset to zero. The overlay draws at sX:sY only while t is between the
				// start and end seconds. -loop 1 makes the image endless, so shortest=1 ends the
				// output with the video.
				if (Videokit
						.getInstance()
						.process(new String[] { "-progress", Progpath,
								"-i", videoUri,
								"-framerate", getstickerFrameRate(nm), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image0.png",
								"-ss", startTime, "-t", endTime, "-strict",
								"experimental",
								"-filter_complex",
								"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]scale="
										+ swidth
										+ ":"
										+ swidth
										+ ",rotate="
										+ srotation
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg]"
										+ ";" + "[bg][fsg]overlay=" + sX + ":"
										+ sY + ":enable='between(t,"
										+ sStartTime + "," + sEndTime + ")':shortest=1",
								"-q:v", "3", "-y", outputPath })) {
					// Videokit.process returning true is the only path to "success"; false sends
					// "fail".
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"success", context);
				} else
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"fail", context);

			}
		});
		thread.start();

	}

	/**
	 * Same parsing, scaling and graph as the one-sticker case, for exactly two entries; the
	 * dispatch guarantees the list size matches the array length.
	 */
	public void trimVideoSticker2(final String videoUri, final String startTime,
                                  final String endTime, final String outputPath, final Context context,
                                  final List<String> smallGif) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String Progpath = FFmpegBroadCastReciever.getVideoTextFilePath1();
				String[] nm = new String[2];
				int[] swidth = new int[2];
				double[] srotation = new double[2];
				double[] sX = new double[2];
				double[] sY = new double[2];
				long[] sStartTime = new long[2];
				long[] sEndTime = new long[2];
				int[] canvasH = new int[2];
				// Each entry is parsed and scaled independently with its own canvas height, so
				// entries from canvases of different heights still land on the same 540-pixel
				// frame.
				for (int k = 0; k < smallGif.size(); k++) {
					String[] pp = smallGif.get(k).split("##");
					nm[k] = pp[0];
					swidth[k] = Integer.parseInt(pp[1]);
					srotation[k] = Double.parseDouble(pp[2]);
					sX[k] = Double.parseDouble(pp[3]);
					sY[k] = Double.parseDouble(pp[4]);
					sStartTime[k] = Long.parseLong(pp[5]) / 1000;
					sEndTime[k] = Long.parseLong(pp[6]) / 1000;
					canvasH[k] = Integer.parseInt(pp[7]);
					float sf = (float) (540.0 / canvasH[k]);
					sX[k] = sX[k] * sf;
					sY[k] = sY[k] * sf;
					swidth[k] = (int) (swidth[k] * sf);
				}
				// The overlays are chained: the first result is labelled bg2 and becomes the
				// background for the second sticker. The last overlay has no output label, so it
				// is the graph's output. Where stickers overlap, the later entry is drawn on top.
				if (Videokit
						.getInstance()
						.process(new String[] { "-progress", Progpath,
								"-i", videoUri,
								"-framerate", getstickerFrameRate(nm[0]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image0.png",
								"-framerate", getstickerFrameRate(nm[1]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image1.png",
								"-ss", startTime, "-t", endTime, "-strict",
								"experimental",
								"-filter_complex",
								"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]scale="
										+ swidth[0]
										+ ":"
										+ swidth[0]
										+ ",rotate="
										+ srotation[0]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[2:v]scale="
										+ swidth[1]
										+ ":"
										+ swidth[1]
										+ ",rotate="
										+ srotation[1]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];"
										+ "[bg][fsg]overlay=" + sX[0] + ":"
										+ sY[0] + ":enable='between(t,"
										+ sStartTime[0] + "," + sEndTime[0]
										+ ")':shortest=1[bg2];" + "[bg2][fsg2]overlay=" + sX[1] + ":"
										+ sY[1] + ":enable='between(t,"
										+ sStartTime[1] + "," + sEndTime[1]
										+ ")':shortest=1",
								"-q:v", "3", "-y", outputPath })) {
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"success", context);
				} else
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"fail", context);

			}
		});
		thread.start();

	}

	/**
	 * Three-sticker variant: inputs 1 to 3 are image0.png to image2.png, and the overlay chain
	 * runs bg to bg2 to bg3 to the output.
	 */
	public void trimVideoSticker3(final String videoUri, final String startTime,
                                  final String endTime, final String outputPath, final Context context,
                                  final List<String> smallGif) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String Progpath = FFmpegBroadCastReciever.getVideoTextFilePath1();
				String[] nm = new String[3];
				int[] swidth = new int[3];
				double[] srotation = new double[3];
				double[] sX = new double[3];
				double[] sY = new double[3];
				long[] sStartTime = new long[3];
				long[] sEndTime = new long[3];
				int[] canvasH = new int[3];
				for (int k = 0; k < smallGif.size(); k++) {
					String[] pp = smallGif.get(k).split("##");
					nm[k] = pp[0];
					swidth[k] = Integer.parseInt(pp[1]);
					srotation[k] = Double.parseDouble(pp[2]);
					sX[k] = Double.parseDouble(pp[3]);
					sY[k] = Double.parseDouble(pp[4]);
					sStartTime[k] = Long.parseLong(pp[5]) / 1000;
					sEndTime[k] = Long.parseLong(pp[6]) / 1000;
					canvasH[k] = Integer.parseInt(pp[7]);
					float sf = (float) (540.0 / canvasH[k]);
					sX[k] = sX[k] * sf;
					sY[k] = sY[k] * sf;
					swidth[k] = (int) (swidth[k] * sf);
				}
				// Input order matters: the filter labels [1:v] to [3:v] refer to the -i options in
				// the order given, so entry k must stay paired with imageK.png.
				if (Videokit
						.getInstance()
						.process(new String[] { "-progress", Progpath,
								"-i", videoUri,
								"-framerate", getstickerFrameRate(nm[0]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image0.png",
								"-framerate", getstickerFrameRate(nm[1]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image1.png",
								"-framerate", getstickerFrameRate(nm[2]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image2.png",
								"-ss", startTime, "-t", endTime,
								"-strict",
								"experimental",
								"-filter_complex",
								"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]scale="
										+ swidth[0]
										+ ":"
										+ swidth[0]
										+ ",rotate="
										+ srotation[0]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[2:v]scale="
										+ swidth[1]
										+ ":"
										+ swidth[1]
										+ ",rotate="
										+ srotation[1]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];"
										+ "[3:v]scale="
										+ swidth[2]
										+ ":"
										+ swidth[2]
										+ ",rotate="
										+ srotation[2]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];"
										+ "[bg][fsg]overlay=" + sX[0] + ":"
										+ sY[0] + ":enable='between(t,"
										+ sStartTime[0] + "," + sEndTime[0]
										+ ")':shortest=1[bg2];"
										+ "[bg2][fsg2]overlay=" + sX[1]
										+ ":" + sY[1] + ":enable='between(t,"
										+ sStartTime[1] + "," + sEndTime[1]
										+ ")':shortest=1[bg3];"
										+ "[bg3][fsg3]overlay=" + sX[2]
										+ ":" + sY[2] + ":enable='between(t,"
										+ sStartTime[2] + "," + sEndTime[2]
										+ ")':shortest=1",
								"-q:v", "3", "-y", outputPath })) {
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"success", context);

				} else
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"fail", context);

			}
		});
		thread.start();

	}

	/**
	 * Four-sticker variant with the same per-entry parsing and one more link in the overlay chain.
	 */
	public void trimVideoSticker4(final String videoUri, final String startTime,
                                  final String endTime, final String outputPath, final Context context,
                                  final List<String> smallGif) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String Progpath = FFmpegBroadCastReciever.getVideoTextFilePath1();
				String[] nm = new String[4];
				int[] swidth = new int[4];
				double[] srotation = new double[4];
				double[] sX = new double[4];
				double[] sY = new double[4];
				long[] sStartTime = new long[4];
				long[] sEndTime = new long[4];
				int[] canvasH = new int[4];
				for (int k = 0; k < smallGif.size(); k++) {
					String[] pp = smallGif.get(k).split("##");
					nm[k] = pp[0];
					swidth[k] = Integer.parseInt(pp[1]);
					srotation[k] = Double.parseDouble(pp[2]);
					sX[k] = Double.parseDouble(pp[3]);
					sY[k] = Double.parseDouble(pp[4]);
					sStartTime[k] = Long.parseLong(pp[5]) / 1000;
					sEndTime[k] = Long.parseLong(pp[6]) / 1000;
					canvasH[k] = Integer.parseInt(pp[7]);
					float sf = (float) (540.0 / canvasH[k]);
					sX[k] = sX[k] * sf;
					sY[k] = sY[k] * sf;
					swidth[k] = (int) (swidth[k] * sf);
				}
				// Each looped image input gets its own -framerate, taken from getstickerFrameRate
				// with that entry's name.
				if (Videokit
						.getInstance()
						.process(new String[] { "-progress", Progpath,
								"-i", videoUri,
								"-framerate", getstickerFrameRate(nm[0]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image0.png",
								"-framerate", getstickerFrameRate(nm[1]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image1.png",
								"-framerate", getstickerFrameRate(nm[2]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image2.png",
								"-framerate", getstickerFrameRate(nm[3]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image3.png",
								"-ss", startTime, "-t", endTime, "-strict",
								"experimental",
								"-filter_complex",
								"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]scale="
										+ swidth[0]
										+ ":"
										+ swidth[0]
										+ ",rotate="
										+ srotation[0]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];"
										+ "[2:v]scale=" + swidth[1] + ":"
										+ swidth[1] + ",rotate="
										+ srotation[1]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];"
										+ "[3:v]scale=" + swidth[2] + ":"
										+ swidth[2] + ",rotate="
										+ srotation[2]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];"
										+ "[4:v]scale=" + swidth[3] + ":"
										+ swidth[3] + ",rotate="
										+ srotation[3]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];"
										+ "[bg][fsg]overlay=" + sX[0] + ":"
										+ sY[0] + ":enable='between(t,"
										+ sStartTime[0] + "," + sEndTime[0]
										+ ")':shortest=1[bg2];"
										+ "[bg2][fsg2]overlay=" + sX[1]
										+ ":" + sY[1] + ":enable='between(t,"
										+ sStartTime[1] + "," + sEndTime[1]
										+ ")':shortest=1[bg3];"
										+ "[bg3][fsg3]overlay=" + sX[2]
										+ ":" + sY[2] + ":enable='between(t,"
										+ sStartTime[2] + "," + sEndTime[2]
										+ ")':shortest=1[bg4];"
										+ "[bg4][fsg4]overlay=" + sX[3]
										+ ":" + sY[3] + ":enable='between(t,"
										+ sStartTime[3] + "," + sEndTime[3]
										+ ")':shortest=1",
								"-q:v", "3", "-y", outputPath })) {
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"success", context);
				} else
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"fail", context);

			}
		});
		thread.start();

	}

	/**
	 * Five-sticker variant, the largest count the dispatch in onStartCommand handles.
	 */
	public void trimVideoSticker5(final String videoUri, final String startTime,
                                  final String endTime, final String outputPath, final Context context,
                                  final List<String> smallGif) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String Progpath = FFmpegBroadCastReciever.getVideoTextFilePath1();
				String[] nm = new String[5];
				int[] swidth = new int[5];
				double[] srotation = new double[5];
				double[] sX = new double[5];
				double[] sY = new double[5];
				long[] sStartTime = new long[5];
				long[] sEndTime = new long[5];
				int[] canvasH = new int[5];
				for (int k = 0; k < smallGif.size(); k++) {
					String[] pp = smallGif.get(k).split("##");
					nm[k] = pp[0];
					swidth[k] = Integer.parseInt(pp[1]);
					srotation[k] = Double.parseDouble(pp[2]);
					sX[k] = Double.parseDouble(pp[3]);
					sY[k] = Double.parseDouble(pp[4]);
					sStartTime[k] = Long.parseLong(pp[5]) / 1000;
					sEndTime[k] = Long.parseLong(pp[6]) / 1000;
					canvasH[k] = Integer.parseInt(pp[7]);

					float sf = (float) (540.0 / canvasH[k]);
					sX[k] = sX[k] * sf;
					sY[k] = sY[k] * sf;
					swidth[k] = (int) (swidth[k] * sf);
				}
				// The chain here runs bg to bg5. Each enable window is evaluated on the reset
				// timestamps, so it counts from the start of the graph's input rather than from
				// startTime.
				if (Videokit
						.getInstance()
						.process(new String[] { "-progress", Progpath,
								"-i", videoUri,
								"-framerate", getstickerFrameRate(nm[0]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image0.png",
								"-framerate", getstickerFrameRate(nm[1]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image1.png",
								"-framerate", getstickerFrameRate(nm[2]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image2.png",
								"-framerate", getstickerFrameRate(nm[3]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image3.png",
								"-framerate", getstickerFrameRate(nm[4]), "-loop",
								"1", "-i", TARGET_BASE_PATH + "/image4.png",
								"-ss", startTime, "-t", endTime, "-strict",
								"experimental",
								"-filter_complex",
								"[0:v]scale=-2:540,setpts=PTS-STARTPTS[bg];[1:v]scale="
										+ swidth[0]
										+ ":"
										+ swidth[0]
										+ ",rotate="
										+ srotation[0]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];"
										+ "[2:v]scale=" + swidth[1] + ":"
										+ swidth[1] + ",rotate="
										+ srotation[1]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];"
										+ "[3:v]scale=" + swidth[2] + ":"
										+ swidth[2] + ",rotate="
										+ srotation[2]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];"
										+ "[4:v]scale=" + swidth[3] + ":"
										+ swidth[3] + ",rotate="
										+ srotation[3]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];"
										+ "[5:v]scale=" + swidth[4] + ":"
										+ swidth[4] + ",rotate="
										+ srotation[4]
										+ "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg5];"
										+ "[bg][fsg]overlay=" + sX[0] + ":"
										+ sY[0] + ":enable='between(t,"
										+ sStartTime[0] + "," + sEndTime[0]
										+ ")':shortest=1[bg2];"
										+ "[bg2][fsg2]overlay=" + sX[1]
										+ ":" + sY[1] + ":enable='between(t,"
										+ sStartTime[1] + "," + sEndTime[1]
										+ ")':shortest=1[bg3];"
										+ "[bg3][fsg3]overlay=" + sX[2]
										+ ":" + sY[2] + ":enable='between(t,"
										+ sStartTime[2] + "," + sEndTime[2]
										+ ")':shortest=1[bg4];"
										+ "[bg4][fsg4]overlay=" + sX[3]
										+ ":" + sY[3] + ":enable='between(t,"
										+ sStartTime[3] + "," + sEndTime[3]
										+ ")':shortest=1[bg5];"
										+ "[bg5][fsg5]overlay=" + sX[4]
										+ ":" + sY[4] + ":enable='between(t,"
										+ sStartTime[4] + "," + sEndTime[4]
										+ ")':shortest=1",
								"-q:v", "3", "-y", outputPath })) {
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"success", context);

				} else
					sendBroadcast("com.dorsalia.ffmpeg.applytextfilter",
							"fail", context);

			}
		});
		thread.start();

	}

	/**
	 * Reports a finished job in three ways: an app broadcast, a start command to
	 * SucessFlagGetService and a flag stored in FFmpegSettings. It then ends the recorded process.
	 * It is called from the worker thread.
	 */
	private static void sendBroadcast(String operationfalg, String status,
			Context context) {
		// Only the exact string "success" takes this branch; any other status, including "fail",
		// takes the failure branch with flag 3.
		if (status.equals("success")) {
			Intent new_intent = new Intent();
			new_intent.setAction(operationfalg);
			// The extra is named "success" in both branches; receivers must read its value,
			// "success" or "fail", to tell the outcome.
			new_intent.putExtra("success", status);
			context.sendBroadcast(new_intent);
			Intent in = new Intent(context, SucessFlagGetService.class);
			// Flag 2 marks a successful video job, and the "intent" extra tells the receiving
			// service the job kind is "video".
			in.putExtra("flag", 2);
			in.putExtra("intent", "video");
			context.startService(in);

			FFmpegSettings set = FFmpegSettings.getSettings(context);
			// The same flag is stored through FFmpegSettings, so the outcome can be read later and
			// not only from the broadcast.
			set.SetSuccessFlagVideo(2);

			// Kills the process whose pid onStartCommand recorded. The broadcast, service start
			// and settings write come first so they are issued before the kill.
			android.os.Process.killProcess(processid);

			// stopService only has an effect if the calling process is still alive after the kill
			// above.
			context.stopService(new Intent(context, ApplyTextService.class));
		} else {
			Intent new_intent = new Intent();
			new_intent.setAction(operationfalg);
			new_intent.putExtra("success", status);
			context.sendBroadcast(new_intent);

			Intent in = new Intent(context, SucessFlagGetService.class);
			in.putExtra("flag", 3);
			in.putExtra("intent", "video");
			context.startService(in);

			FFmpegSettings set = FFmpegSettings.getSettings(context);
			set.SetSuccessFlagVideo(3);

			// Same kill-and-stop order as the success branch, after the failure flag 3 has been
			// sent and stored.
			android.os.Process.killProcess(processid);

			context.stopService(new Intent(context, ApplyTextService.class));
		}
	}

	/**
	 * Returns a filter prefix that scales to height 540 with a width chosen to keep the aspect.
	 * For "overlay_rainfall", matched case-insensitively, it also halves the alpha channel with
	 * colorchannelmixer aa=0.5. The trailing comma lets a caller append further filters.
	 */
	public String getTransperncyOrNot(String overlayname) {
		String st;
		if (overlayname.equalsIgnoreCase("overlay_rainfall")) {
			st = "scale=-1:540,colorchannelmixer=aa=0.5,";
		} else
			st = "scale=-1:540,";

		return st;
	}

	/**
	 * Returns "5" whatever name is passed, so each looped sticker image is read as a 5
	 * frames-per-second stream.
	 */
	public String getstickerFrameRate(String nm) {
		String st;
		st = "5";

		return st;
	}

}
