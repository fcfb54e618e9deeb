package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.videoutility.StartFfmpegProcess;

import java.io.File;
import java.io.PrintWriter;
import java.util.Scanner;

/**
 * Progress screen of every job. The extra "flag" names the job and picks the result broadcast the
 * screen registers for; a failed job's receiver closes the screen. It polls the ffmpeg progress
 * file against SharedPref.TotalTime_string and, when the job ends, shows 100% and turns Cancel
 * into Done. "Conandcom" registers nothing here and takes its progress from StartFfmpegProcess,
 * which reads the same file. Opened with no flag (from a job's notification) it only shows the
 * running job's progress.
 */
public class progressShowActivity extends Activity {

	public static progressShowActivity context;
	public static int mProgressStatus = 0;

	private static final String[] JOB_PROCESSES = {"videospeedservice1", "trimvideoservice2",
			"videotomp3service3", "videotomergeservice4", "ApplyGifService2", "ApplyEffectService2",
			"ApplyTextService", "filterser", "add_audio_with_video_process", "conandcom"};

	ProgressBar progBar;
	TextView text;
	Button btnCancel;
	String flag;
	String substring = "00";
	volatile boolean flag_complete = false;
	volatile boolean cancel_click = false;
	boolean backpressafter = false;
	FFmpegSettings settings;
	BroadcastReceiver resisterBroadCastReciever;
	PowerManager.WakeLock wakeLock;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress_show_dialog);
		context = this;
		settings = FFmpegSettings.getSettings(this);
		progBar = (ProgressBar) findViewById(R.id.progressBar);
		text = (TextView) findViewById(R.id.textView1);
		btnCancel = (Button) findViewById(R.id.nbtnCancel);
		progBar.setProgress(mProgressStatus);
		text.setText(mProgressStatus + "%");

		flag = getIntent().getStringExtra("flag");
		String action = null;
		if ("Fragment_TrimVideo".equals(flag)) {
			action = "com.dorsalia.ffmpeg.videoeditortrim";
		} else if ("videotomp3".equals(flag)) {
			action = "com.dorsalia.ffmpeg.videoeditorvideotomp3";
		} else if ("videospeed".equals(flag)) {
			action = "com.dorsalia.ffmpeg.videoeditorvideospeed";
		} else if ("Mergevideo".equals(flag)) {
			action = "com.dorsalia.ffmpeg.videoeditormerge";
		} else if ("filter".equals(flag)) {
			action = "com.dorsalia.ffmpeg.applygiffilter";
		} else if ("effect".equals(flag)) {
			action = "com.dorsalia.ffmpeg.applyeffectfilter";
		} else if ("textonvideo".equals(flag)) {
			action = "com.dorsalia.ffmpeg.applytextfilter";
		}
		if (action != null) {
			resisterBroadCastReciever = new FFmpegBroadCastReciever();
			registerReceiver(resisterBroadCastReciever, new IntentFilter(action));
		}

		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
		wakeLock.acquire();

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Once the job has ended the button reads Done and only closes the screen.
				if (!backpressafter) {
					cancelJob();
				}
				finish();
			}
		});

		dosomething();
	}

	public void dosomething() {
		new Thread(new Runnable() {
			public void run() {
				// Polls every 100 ms until the job reports its end: progress=end in the file, the
				// receiver's result flag or the success flag 2 (2 may mean failure for Conandcom,
				// whose end is StartFfmpegProcess.flag_complete only), a cancel or the screen closing.
				while (!flag_complete && !cancel_click && !isFinishing() && ("Conandcom".equals(flag)
						|| (!FFmpegBroadCastReciever.FFmpegResultFlag && settings.getSuccessFlagVideo() != 2))) {
					if ("Conandcom".equals(flag)) {
						substring = StartFfmpegProcess.Progressing("");
						flag_complete = !StartFfmpegProcess.flag_complete;
					} else {
						readFile(FFmpegBroadCastReciever.getVideoTextFilePath1());
					}
					mHandler.post(new Runnable() {
						public void run() {
							int p = (int) progresscal();
							// Capped at 99 while polling; 100 is shown only at the end.
							if (p <= 99 && !isFinishing()) {
								progBar.setProgress(p);
								mProgressStatus = p;
								text.setText(p + "%");
							}
						}
					});
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
				mHandler.post(new Runnable() {
					public void run() {
						if (!cancel_click && !isFinishing()) {
							freeFile();
							progBar.setProgress(100);
							mProgressStatus = 100;
							text.setText("100%");
							btnCancel.setText(R.string.progress_done);
							backpressafter = true;
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Ends the running job's processes and deletes its partial output.
	 */
	void cancelJob() {
		cancel_click = true;
		mProgressStatus = 0;
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(1000)) {
			for (String name : JOB_PROCESSES) {
				if (service.process.contains(name)) {
					android.os.Process.killProcess(service.pid);
				}
			}
		}
		File vidf = new File(SharedPref.getPreferencesPath(this, SharedPref.outputfilepath_string));
		if (vidf.exists()) {
			vidf.delete();
		}
		freeFile();
	}

	/**
	 * Only the last out_time_ms line is kept; the file is emptied after each read, and
	 * progress=end on the last line read marks the end.
	 */
	public void readFile(String fileName) {
		try {
			String line = "";
			String count[] = {""};
			Scanner input = new Scanner(new File(fileName));
			while (input.hasNextLine()) {
				line = input.nextLine();
				if (line.contains("out_time_ms")) {
					count = line.split("=");
				}
			}
			input.close();
			if (line.contains("progress=end")) {
				flag_complete = true;
			}
			substring = count[1];
			freeFile();
		} catch (Exception e) {
		}
	}

	/**
	 * out_time_ms is in microseconds and the total time in milliseconds: 30000000 of 60000 gives 50.
	 */
	public double progresscal() {
		double progress = 0;
		try {
			long j = SharedPref.getPreferences(this, SharedPref.TotalTime_string);
			progress = (Double.parseDouble(substring) / j) * 100;
			progress = progress / 1000;
		} catch (Exception e) {
		}
		return progress;
	}

	public void freeFile() {
		try {
			PrintWriter pw = new PrintWriter(new File(FFmpegBroadCastReciever.getVideoTextFilePath1()));
			pw.print("");
			pw.close();
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		if (backpressafter) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (resisterBroadCastReciever != null) {
			unregisterReceiver(resisterBroadCastReciever);
		}
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (context == this) {
			context = null;
		}
	}
}
