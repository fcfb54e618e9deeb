/*
 * Shows a progress screen while a separate FFmpeg service process works, then opens the preview of
 * its output. onCreate registers the FFmpeg broadcast receiver for the action named by the
 * intent's "flag" extra, holds a wake lock and calls dosomething. The worker thread that
 * dosomething starts reads a progress text file every 100 ms through readFile, which keeps the
 * newest out_time_ms in substring; progresscal turns that into a percent of a stored total time.
 * The loop stops on a completion line, the receiver's static flags, a settings success value of 2,
 * or cancel. Back presses are ignored until the worker finishes.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Scanner;

public class ActivityEffect_PreviewProgress extends Activity {

	/**
	 * Static, so other code can reach the bar and the last shown percent without a reference to
	 * this activity.
	 */
	public static ProgressBar progBar;
	public static int mProgressStatus = 0;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static ActivityEffect_PreviewProgress context;
	private TextView text;
	private Handler progressHanler = new Handler();
	/**
	 * Text of the newest out_time_ms value, which progresscal parses; "00" parses as 0 until a
	 * value has been read.
	 */
	String substring = "00";
	public boolean inappandratingcounter = true;
	PowerManager.WakeLock wakeLock;
	private Handler mHandler = new Handler();

	int p = 0;

	FFmpegBroadCastReciever resisterBroadCastReciever;
	FFmpegSettings settings;
	/**
	 * Set by readFile once the last line it reads contains "progress=end"; this is one of the exit
	 * conditions of the polling loop.
	 */
	boolean flag_complete;
	Button btnCancel;
	Button cancelBtn;
	/**
	 * Process ids found by the cancel handler; any service that is not found stays at 0.
	 */
	int speedServicePid = 0;
	int trimServicePid = 0;
	int toMp3ServicePid = 0;
	int mergeServicePid = 0;
	int gifServicePid = 0;
	int effectServicePid = 0;
	int processid7 = 0;
	int processid8 = 0;
	String checking_flag_merge_or_add_audio = "";
	boolean cancel_click = false;

	RelativeLayout progresLayout;

	NotificationCompat.Builder mBuilder;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress_show_dialog);
		context = this;
		substring = "00";

		flag_complete = false;

		settings = FFmpegSettings.getSettings(this);
		progBar = (ProgressBar) findViewById(R.id.progressBar);
		text = (TextView) findViewById(R.id.textView1);
		resisterBroadCastReciever = new FFmpegBroadCastReciever();

		checking_flag_merge_or_add_audio = getIntent()
				.getStringExtra("flag");

		// Each known flag registers the receiver for exactly one action; for any other value
		// nothing is registered, which is why onDestroy unregisters inside a try.
		if (checking_flag_merge_or_add_audio.equals("Fragment_TrimVideo")) {
			IntentFilter intentFilter = new IntentFilter(
					"com.dorsalia.ffmpeg.videoeditortrim");
			registerReceiver(resisterBroadCastReciever, intentFilter);
		} else if (checking_flag_merge_or_add_audio.equals("filter")) {
			IntentFilter intentFilter = new IntentFilter(
					"com.dorsalia.ffmpeg.applygiffilter");
			registerReceiver(resisterBroadCastReciever, intentFilter);
		}  else if (checking_flag_merge_or_add_audio.equals("effect")) {
			IntentFilter intentFilter = new IntentFilter(
					"com.dorsalia.ffmpeg.applyeffectfilter");
			registerReceiver(resisterBroadCastReciever, intentFilter);
		} else if (checking_flag_merge_or_add_audio.equals("audio")) {
			IntentFilter intentFilter = new IntentFilter(
					"com.dorsalia.ffmpeg.addaudioTovideo");
			registerReceiver(resisterBroadCastReciever, intentFilter);
		} else if (checking_flag_merge_or_add_audio.equals("videotomp3")) {
			IntentFilter intentFilter = new IntentFilter(
					"com.dorsalia.ffmpeg.videoeditorvideotomp3");
			registerReceiver(resisterBroadCastReciever, intentFilter);
		} else if (checking_flag_merge_or_add_audio.equals("videospeed")) {
			IntentFilter intentFilter = new IntentFilter(
					"com.dorsalia.ffmpeg.videoeditorvideospeed");
			registerReceiver(resisterBroadCastReciever, intentFilter);
		} else if (checking_flag_merge_or_add_audio.equals("Mergevideo")) {
			IntentFilter intentFilter = new IntentFilter(
					"com.dorsalia.ffmpeg.videoeditormerge");
			registerReceiver(resisterBroadCastReciever, intentFilter);
		}
		backpressafter = false;
		// A screen-dim wake lock keeps the device awake during processing; onDestroy releases it.
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"VideoMerge");
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}

		btnCancel = (Button) findViewById(R.id.nbtnCancel);
		buttonEffect(btnCancel);

		progresLayout = (RelativeLayout) findViewById(R.id.progressLayout);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The handler acts only when the button text is exactly "Cancel".
				if (btnCancel.getText().equals("Cancel")) {
					inappandratingcounter = false;
					cancel_click = true;
					// Setting the receiver's static completion flag and cancel_click makes the
					// polling loop exit on its next check, and the posted end step then skips
					// opening the preview.
					FFmpegBroadCastReciever.flagComplete = true;
					mHandler.removeCallbacksAndMessages(null);
					mProgressStatus = 0;
					ActivityManager manager1 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					// Finds each service's pid by a substring of its process name among up to 1000
					// running services; when several match, the last one wins.
					List<ActivityManager.RunningServiceInfo> services = manager1
							.getRunningServices(1000);
					for (int i = 0; i < services.size(); i++) {
						if ((services.get(i).process
								.contains("videospeedservice1"))) {
							speedServicePid = (services.get(i).pid);

						}
						if ((services.get(i).process
								.contains("trimvideoservice2"))) {
							trimServicePid = (services.get(i).pid);
						}
						if ((services.get(i).process
								.contains("videotomp3service3"))) {
							toMp3ServicePid = (services.get(i).pid);
						}
						if ((services.get(i).process
								.contains("videotomergeservice4"))) {
							mergeServicePid = (services.get(i).pid);

						}
						if ((services.get(i).process
								.contains("ApplyGifService2"))) {
							gifServicePid = (services.get(i).pid);

						}
						if ((services.get(i).process
								.contains("ApplyEffectService2"))) {
							effectServicePid = (services.get(i).pid);

						}

					}
					// The partial output file is deleted, so a cancelled job leaves no file at the
					// saved output path.
					try{
						File vidf = new File(SharedPref.getPreferencesPath(ActivityEffect_PreviewProgress.this,
								SharedPref.outputfilepath_string));
						if(vidf.exists()){
							vidf.delete();
						}
					}catch(Exception e){}

					android.os.Process.killProcess(speedServicePid);
					android.os.Process.killProcess(trimServicePid);
					android.os.Process.killProcess(toMp3ServicePid);
					android.os.Process.killProcess(mergeServicePid);
					android.os.Process.killProcess(gifServicePid);
					android.os.Process.killProcess(effectServicePid);
					// Truncates the progress file, so the next job does not start from stale
					// progress lines.
					freeFile();
					finish();
				}
			}
		});

		dosomething();

	}

	public void dosomething() {
		new Thread(new Runnable() {

			public void run() {

				// All four conditions are checked again every 100 ms, so the loop stops within
				// about one cycle after any of them changes.
				while (!flag_complete
						&& !FFmpegBroadCastReciever.FFmpegResultFlag
						&& settings.getSuccessFlagVideo() != 2
						&& !cancel_click) {

					try {
						readFile(FFmpegBroadCastReciever.getVideoTextFilePath1());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Views may only be touched on the main thread, so the percent is computed and
					// applied through a Handler post.
					mHandler.post(new Runnable() {

						public void run() {
							p = (int) (progresscal());
							// Values above 99 are never applied, so the bar stops at 99 until the
							// screen closes.
							if (progBar.getProgress() <= 99 && p <= 99) {
								progBar.setProgress(p);
								mProgressStatus = progBar.getProgress();

							}

						}

					});

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				try {
					// Finishing and starting the preview run on the main thread; the output path
					// comes from SharedPref and is passed as the "videouri" extra.
					progressHanler.post(new Runnable() {
						public void run() {

							if (inappandratingcounter) {

							}

							freeFile();
							finish();
							if (!cancel_click) {
								Intent intent = new Intent(ActivityEffect_PreviewProgress.this, ActivityEffect_Preview.class);

								intent.putExtra(
										"videouri",
										""
												+ SharedPref.getPreferencesPath(
												ActivityEffect_PreviewProgress.this,
												SharedPref.outputfilepath_string));
								startActivity(intent);
							}
						}
					});

				} catch (Exception e) {
				}
				// Enables back presses only after the loop has ended and the end step has been
				// posted.
				backpressafter = true;
			}
		}).start();
	}

	/**
	 * Depth-first: children are removed before their directory, because File.delete fails on a
	 * directory that is not empty.
	 */
	static void DeleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles())
				ActivityEffect_PreviewProgress.DeleteRecursive(child);
		}
		fileOrDirectory.delete();

	}

	/**
	 * Opening a PrintWriter on the file truncates it to zero length; printing "" adds nothing.
	 * After each read this leaves only lines written since then for the next read.
	 */
	public void freeFile() {
		try {
			PrintWriter pw = new PrintWriter(new File(
					FFmpegBroadCastReciever.getVideoTextFilePath1()));
			pw.print("");
			pw.close();
		} catch (Exception fnfe1) {
			// ignore
		}
	}

	/**
	 * Asks the media scanner to index the file; the completion callback does nothing and any
	 * exception is swallowed.
	 */
	private void scanMediaCard(final String outputVideoFile) {
		try {

			MediaScannerConnection.scanFile(this, new String[] { outputVideoFile },
					null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {

						}
					}
			);
		} catch (Exception e) {
		}

	}

	


	/**
	 * Lists the MergedVideos folder. Below KitKat, secondary storage is used when the
	 * SECONDARY_STORAGE variable is set and it has more than 10 bytes free; otherwise primary
	 * external storage is used. Returns null when the folder does not exist, as File.listFiles
	 * does.
	 */
	public static File[] scanvideo() {

		File dir = null;
		File[] path = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

			if (System.getenv("SECONDARY_STORAGE") != null) {
				if ((new File(System.getenv("SECONDARY_STORAGE")))
						.getFreeSpace() > 10) {

					String file_path = System.getenv("SECONDARY_STORAGE")
							+ "/MergedVideos";
					dir = new File(file_path);
					path = dir.listFiles();

				} else {
					String file_path = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/MergedVideos";
					dir = new File(file_path);
					path = dir.listFiles();
				}

			} else {
				String file_path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/MergedVideos";
				dir = new File(file_path);
				path = dir.listFiles();

			}

		} else {
			String file_path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/MergedVideos";
			dir = new File(file_path);
			path = dir.listFiles();

		}
		return path;
	}

	public static void scanMediaCardClient(Context ctx, File f) {
		try {
			MediaScannerConnection.scanFile(ctx, new String[] { f.getAbsolutePath() },
					null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {

						}
					}
			);
		} catch (Exception e) {
		}

	}


	/**
	 * True only when there is an active network that reports itself connected.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public int dpToPixels(int input) {
		float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 15 dp at density 1.5 gives 22.5 + 0.5
		// = 23 px.
		return (int) (input * scale + 0.5f);
	}

	boolean backpressafter = false;

	/**
	 * Until backpressafter is true the press is ignored, so the user cannot leave while a job runs
	 * except by Cancel.
	 */
	public void onBackPressed() {
		if (backpressafter) {
			super.onBackPressed();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws IllegalArgumentException if no receiver was registered,
			// which happens when the flag matched no branch; the catch absorbs that.
			unregisterReceiver(resisterBroadCastReciever);
		} catch (Exception e) {
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}

		context = null;
	}

	/**
	 * Maps EXIF rotation tags to 90, 180 or 270 degrees; an unreadable file, a missing tag or any
	 * other orientation value gives 0.
	 */
	public static int getExifOrientation(String filepath) {
		int degree = 0;
		ExifInterface exif = null;

		try {
			exif = new ExifInterface(filepath);
		} catch (IOException ex) {
		}

		if (exif != null) {
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation != -1) {

				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;

					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;

					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;
				}

			}
		}

		return degree;
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * Keeps the value after "=" from the last line that contains out_time_ms. If no line matches,
	 * count has one element, so count[1] throws; the catch then leaves substring and flag_complete
	 * unchanged and the file is not truncated.
	 */
	public void readFile(String fileName) {
		try {
			String line = "";
			String count[] = { "" };
			File file = new File(fileName);
			Scanner input = new Scanner(file);
			while (input.hasNextLine()) {
				line = input.nextLine();
				if (line.contains("out_time_ms")) {
					count = line.split("=");
				}
			}
			input.close();
			substring = count[1];
			Progressing(substring);
			freeFile();
			// Only the very last line of the file is tested for the end marker.
			if (line.contains("progress=end")) {
				flag_complete = true;
			}
		} catch (Exception e) {
		}

	}

	// Returns the last out_time_ms value read from the progress file
	public String Progressing(String val) {
		return substring;
	}

	public double progresscal() {
		double progress = 0;
		try {
			String i = Progressing("return");
			long j = SharedPref.getPreferences(ActivityEffect_PreviewProgress.this,
					SharedPref.TotalTime_string);
			// With out_time_ms 5000000 and a stored total of 10000: 5000000 / 10000 * 100 = 50000,
			// and dividing by 1000 gives 50 percent. A stored total of 0 gives Infinity or NaN
			// rather than an exception, and neither of these is shown on the bar.
			progress = (Double.parseDouble(i) / j) * 100;
			progress = progress / 1000;
		} catch (Exception e) {
		}

		return progress;

	}

	/**
	 * Sets a color filter on the background on ACTION_DOWN and clears it on ACTION_UP; returning
	 * false lets the normal click listener still run.
	 */
	private void buttonEffect(View button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						v.getBackground().setColorFilter(0x4D000000, PorterDuff.Mode.SRC_ATOP);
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



}
