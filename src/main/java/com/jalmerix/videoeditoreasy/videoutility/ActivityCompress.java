/*
 * Shows a video with a trim range, lets the user pick a compression level, then starts the FFmpeg
 * job and opens the progress screen. onCreate calls copyCreate, which reads the video path from
 * the "videouri" extra, fills the size and format labels, preselects medium and loads the video.
 * Once the player is prepared, seekLayout builds the two range bars and fills the time and
 * estimated-size labels. The range listener keeps mintime and maxtime in milliseconds, and these
 * feed the estimates, the custom size check and the job. The static context field lets the nested
 * dialogs reach this instance.
 */
package com.jalmerix.videoeditoreasy.videoutility;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.seekbar.RangePlaySeekBar;
import com.jalmerix.videoeditoreasy.seekbar.RangeSeekBar;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;
import com.jalmerix.videoeditoreasy.videoutility.staticthings.StaticMethods;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ActivityCompress extends Activity {
	/**
	 * Target bitrate for a custom compression, set only when type is 9; being static, it is shared
	 * by all instances.
	 */
	static long bitrateCustomCompress;
	/**
	 * Set at the end of onCreate to the newest instance; the static dialogs read and change its
	 * fields through it.
	 */
	public static ActivityCompress context;
	public boolean isInFront = true;
	RelativeLayout progresLayout;
	public boolean CompleteNotificationCreated = false;
	public static String videoPath;
	int count;
	private TextView text;
	RelativeLayout btncustom;
	Dialog progressdialog;
	Dialog dialog;
	RangeSeekBar<Integer> rb;
	RangePlaySeekBar<Integer> rbs;
	private EditText result;
	FFmpegSettings settings;
	public static int mProgressStatus = 0;
	/**
	 * Shorter screen side in pixels divided by 100, e.g. 1080 gives 10.
	 */
	int LIST_COLUMN_SIZE = 4;
	boolean activityStarted = true;
	LinearLayout ll;
	int p;

	TextView textviewVideoFormat, textviewVideoSize, textviewCompressSize,
			textviewCompressPercentage;
	RelativeLayout btncompress, btnBack, btnlow, btnmedium, btnhigh;
	Intent intent = null;
	boolean tickClickedOneTime = false;
	RelativeLayout back_low;
	RelativeLayout back_medium;
	RelativeLayout back_high;
	RelativeLayout back_custom;
	/**
	 * Compression level: 6 low, 7 medium, 8 high, 9 custom (size taken from requiredSize), 0 none
	 * chosen.
	 */
	public int type = 0;
	public boolean nothingWasSelected = false;
	public int totalVideoDuration = 0;
	ViewGroup layout;

	private VideoView videoViewDialog;
	public Button videoPlayBtn;

	TextView txtStartTime, txtMidTime, txtEndTime;
	/**
	 * Start and end of the selected range in milliseconds, written by the range listener and by
	 * onPrepared.
	 */
	int maxtime;
	int mintime;
	/**
	 * Full duration in milliseconds; both range bars span 0 to this value, so it must be set
	 * before seekLayout runs.
	 */
	public int MP_DURATION;
	private String viewSource;
	static int time = 0;
	File dir;
	int reverseDot = 0;
	String notifyDots = "";
	private Handler nHandler = new Handler();
	private Handler progressHanler = new Handler();
	private Handler mHandler = new Handler();
	PowerManager.WakeLock wakeLock;
	Button progressCancelButton;
	Boolean progressDialogCanceledFlag = false;
	String rotVideoPath;
	ProgressBar prog;
	public ProgressDialog prgDialog;
	public ActivityCompress activity;
	public ProgressBar progBar;
	String camVideoFile;
	/**
	 * Custom target size in MB as typed; "0" means no custom size has been accepted yet.
	 */
	static String requiredSize = "0";
	/**
	 * Polls playback so the play bar follows the video and play stops at the range end.
	 */
	private StateObserver videoStateObserver = new StateObserver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_compress);
		AdSettingsGoogle.ShowingAd(this, 126, true, "Compress_Activity", false);
		tickClickedOneTime = false;
		activityStarted = true;
		copyCreate();
		setTopFont();
		context = this;
	}

	@Override
	protected void onResume() {
		AdSettingsGoogle.setUnsetBannerAd("onresume", this);
		super.onResume();

		isInFront = true;

		tickClickedOneTime = false;
		// Re-read on every resume, so videoPath always matches the current intent.
		viewSource = getIntent().getStringExtra("videouri");
		videoPath = viewSource;
	}

	@Override
	public void onBackPressed() {
		AdSettingsGoogle.ShowingAd(this, 326, false, "Back_Compress_Activity",
				false);
		super.onBackPressed();
		finish();
	}

	public void copyCreate() {

		isInFront = true;

		LIST_COLUMN_SIZE = getDimension() / 100;

		totalVideoDuration = 0;
		// wakelock
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock keeps the screen on while this screen exists; onDestroy releases it.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"VideoMerge");

		// Wake locks are reference counted by default, so a second acquire would need a second
		// release.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		/* ************************VideoViewControlling code ************************ */
		viewSource = getIntent().getStringExtra("videouri");
		videoPath = viewSource;
		settings = FFmpegSettings.getSettings(this);
		videoViewDialog = (VideoView) findViewById(R.id.addcutsvideoview);
		videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);

		btncompress = (RelativeLayout) findViewById(R.id.CompressButton);
		btnBack = (RelativeLayout) findViewById(R.id.backButton);
		btnlow = (RelativeLayout) findViewById(R.id.btnlow);
		btnmedium = (RelativeLayout) findViewById(R.id.btnmedium);
		btnhigh = (RelativeLayout) findViewById(R.id.btnhigh);
		btncustom = (RelativeLayout) findViewById(R.id.btncustom);
		back_low = (RelativeLayout) findViewById(R.id.back_low);
		back_medium = (RelativeLayout) findViewById(R.id.back_medium);
		back_high = (RelativeLayout) findViewById(R.id.back_high);
		back_custom = (RelativeLayout) findViewById(R.id.back_custom);

		textviewVideoFormat = (TextView) findViewById(R.id.textformatValue);
		textviewVideoSize = (TextView) findViewById(R.id.textsizeValue);
		textviewCompressPercentage = (TextView) findViewById(R.id.textCompressPercentage);
		textviewCompressSize = (TextView) findViewById(R.id.textcompressSize);
		LinearLayout VideoViewParent = (LinearLayout) findViewById(R.id.videoview);
		txtStartTime = (TextView) findViewById(R.id.left_pointer);
		txtMidTime = (TextView) findViewById(R.id.mid_pointer);
		txtEndTime = (TextView) findViewById(R.id.right_pointer);

		Display display = getWindowManager().getDefaultDisplay();
		RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) VideoViewParent
				.getLayoutParams();
		// The preview box is square-ish: screen width wide and 100 dp less tall, e.g. 1080 px wide
		// at density 3 gives 780 px tall.
		rparams.height = display.getWidth() - dpToPixels(100);
		rparams.width = display.getWidth();
		VideoViewParent.setLayoutParams(rparams);

		InintialSetVideoinformation(videoPath);

		// A fresh instance has type 0, so medium is preselected; mintime and maxtime are still 0
		// here, so the estimate covers 0 seconds until seekLayout recomputes it.
		if (type == 0) {
			buttonClickMethod(7);
		}

		// copyCreate runs on the UI thread, so this shows the dialog at once; seekLayout or the
		// player's error listener dismisses it.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				prgDialog = ProgressDialog.show(ActivityCompress.this, "",
						"Loading...", true);
			}
		});
		VideoSeekBar();
		VideoViewParent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivityCompress.this.performVideoViewClick();
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});

		btncompress.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				try {
					if (videoViewDialog.isPlaying()) {
						videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
						videoViewDialog.pause();
					}
				} catch (Exception e) {
				}
				// Blocks a second start from repeated taps. The flag is reset when the default
				// dialog is cancelled, when the custom size is missing or proves too large, and in
				// onResume.
				if (!tickClickedOneTime) {
					tickClickedOneTime = true;
					// Type 0 offers medium through DialogDefault instead of starting directly.
					if (type == 0) {
						new DialogDefault(context).show();
					} else if (type == 9 && requiredSize.equals("0")) {
						// Custom was left without a size: ask for one again.
						tickClickedOneTime = false;
						new CustomDialogClassRate(context).show();
					} else {
						intentToService2_dosomething_progressdialog();
					}
				}
			}
		});

		btnlow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				buttonClickMethod(6);
			}
		});

		btnmedium.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				buttonClickMethod(7);
			}
		});

		btnhigh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				buttonClickMethod(8);
			}
		});

		btncustom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Custom is selected before a size exists; the size labels change only when the
				// dialog accepts a value.
				type = 9;
				selectedButton();
				new CustomDialogClassRate(ActivityCompress.context).show();
			}
		});

	}

	/**
	 * Sets the level, moves the highlight and recomputes the estimated size and percentage for the
	 * current range.
	 */
	private void buttonClickMethod(int value) {
		type = value;
		selectedButton();
		textviewCompressSize
				.setText(""
						+ StaticMethods.ExpectedOutputSize(videoPath,
								timeInSecond(mintime, maxtime), type));
		textviewCompressPercentage
				.setText("-"
						+ StaticMethods.SelectedCompressPercentage(videoPath,
								timeInSecond(mintime, maxtime), type) + "%");
	}

	private void InintialSetVideoinformation(String videoPath) {
		textviewVideoSize.setText(" " + StaticMethods.sizeInMBbyFilepath(videoPath));
		textviewVideoFormat.setText(" " + StaticMethods.FormatofVideo(videoPath));
	}

	/**
	 * Integer division truncates: 0 and 4500 ms give 4 seconds.
	 */
	public int timeInSecond(int mintime, int maxtime) {
		int diff = maxtime - mintime;
		return (diff / 1000);
	}

	/**
	 * Tints a view's background while pressed and clears it on release; returning false lets click
	 * listeners still receive the event.
	 */
	public static void buttonEffect(View vBtn) {
		vBtn.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {

					v.getBackground()
							.setColorFilter(0xff177cb0, PorterDuff.Mode.SRC_ATOP);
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

	/**
	 * Same pressed effect as buttonEffect with a different tint.
	 */
	public static void buttonEffectNew(View vBtn) {
		vBtn.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {

					v.getBackground()
							.setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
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

	public void VideoSeekBar() {
		// Loading the URI prepares the player asynchronously; onPrepared then builds the range
		// bars.
		videoViewDialog.setVideoURI(Uri.parse(videoPath));

		videoViewDialog
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					public void onPrepared(MediaPlayer mp) {
						// True only until the first onPause, so the first prepare uses the whole
						// video while later ones restore the saved range.
						if (activityStarted) {
							mintime = 0;
							maxtime = mp.getDuration();
							MP_DURATION = mp.getDuration();

							seekLayout(0, MP_DURATION);

							// Start then pause so a frame is rendered, then seek to show a frame
							// near the start (300 ms) or at the range start.
							ActivityCompress.this.videoViewDialog.start();
							ActivityCompress.this.videoViewDialog.pause();
							ActivityCompress.this.videoViewDialog.seekTo(300);
						} else {
							seekLayout(mintime, maxtime);

							ActivityCompress.this.videoViewDialog.start();
							ActivityCompress.this.videoViewDialog.pause();
							ActivityCompress.this.videoViewDialog.seekTo(mintime);
						}
					}
				});

		// Only closes the loading dialog; returning false leaves the error to VideoView's own
		// handling.
		videoViewDialog.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			public boolean onError(MediaPlayer mp, int what, int extra) {
				prgDialog.dismiss();
				return false;
			}
		});

		videoPlayBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivityCompress.this.performVideoViewClick();
			}
		});
	}

	/**
	 * Splits milliseconds into minutes and seconds; 125000 ms gives "02:05" with the flag and
	 * "2:05" without, and minutes are not wrapped at 60.
	 */
	public static String getTimeForTrackFormat(int timeInMills,
			boolean display2DigitsInMinsSection) {
		int minutes = timeInMills / (1000 * 60);
		int seconds = (timeInMills - minutes * 60 * 1000) / 1000;

		String result = "";
		if (display2DigitsInMinsSection && minutes < 10) {
			result = "0";
		}
		result += minutes + ":";
		if (seconds < 10) {
			result += "0" + seconds;
		} else {
			result += seconds;
		}
		return result;
	}

	// Handler for video view progress
	public class StateObserver extends Handler {
		/**
		 * Set while a message is pending so a second start does not queue a parallel polling loop;
		 * handleMessage clears it.
		 */
		private boolean alreadyStarted = false;

		private Runnable observerWork = new Runnable() {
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
			alreadyStarted = false;
			rbs.setSelectedMaxValue(videoViewDialog.getCurrentPosition());
			if ((videoViewDialog.isPlaying())
					&& (videoViewDialog.getCurrentPosition() < rb
							.getSelectedMaxValue())) {
				rbs.setVisibility(View.VISIBLE);
				postDelayed(observerWork, 50);

			} else {
				if (videoViewDialog.isPlaying()) {
					videoViewDialog.pause();
					videoPlayBtn
							.setBackgroundResource(R.drawable.thumb_trim_play);
					videoViewDialog.seekTo(rb.getSelectedMinValue());
					rbs.setSelectedMinValue(rb.getSelectedMinValue());
					rbs.setVisibility(View.INVISIBLE);
				}

				if (!videoViewDialog.isPlaying()) {
					videoPlayBtn
							.setBackgroundResource(R.drawable.thumb_trim_play);
					rbs.setVisibility(View.INVISIBLE);
				}
			}
		}
	};

	/**
	 * Toggles play and pause within the selected range; before seekLayout has built the bars there
	 * is nothing to play against, so it returns.
	 */
	private void performVideoViewClick() {
		if (rb == null) {
			return;
		}
		if (videoViewDialog.isPlaying()) {
			videoViewDialog.pause();
			videoViewDialog.seekTo(rb.getSelectedMinValue());
			videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
			rbs.setVisibility(View.INVISIBLE);
		} else {
			// Play always restarts from the range start, not from where it was paused.
			videoViewDialog.seekTo(rb.getSelectedMinValue());
			videoViewDialog.start();
			rbs.setSelectedMaxValue(videoViewDialog.getCurrentPosition());
			videoStateObserver.startVideoProgressObserving();
			videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
			rbs.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Adds 0.5 before truncating to round: 100 dp at density 2.0 gives 200 px.
	 */
	private int dpToPixels(int i) {

		// Get the screen's density scale
		float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		int padding_in_px = (int) (i * scale + 0.5f);
		return padding_in_px;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);
		totalVideoDuration = 0;
		// Releases the lock taken in copyCreate.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		super.onDestroy();
	}

	/**
	 * Rebuilds both bars on every call; the old layout is cleared first so bars are not stacked,
	 * and the new ones start at min and maxpar1.
	 */
	public void seekLayout(int min, int maxpar1) {

		txtStartTime.setText("" + getTimeForTrackFormat(min));
		txtEndTime.setText("" + getTimeForTrackFormat(maxpar1));
						txtMidTime.setText("" + getTimeForTrackFormat(maxpar1-min)); 
		// For custom the labels show the user's MB value, so they are not overwritten by the
		// preset estimate.
		if (type != 9) {
			textviewCompressSize
					.setText(""
							+ StaticMethods.ExpectedOutputSize(videoPath,
									timeInSecond(min, maxpar1), type));
			textviewCompressPercentage.setText("-"
					+ StaticMethods.SelectedCompressPercentage(videoPath,
							timeInSecond(min, maxpar1), type) + "%");
		}
		if (layout != null) {
			layout.removeAllViews();
			layout = null;
			rb = null;
			rbs = null;
		}

		layout = (ViewGroup) findViewById(R.id.seekLayout);

		rb = new RangeSeekBar<Integer>(0, MP_DURATION, this);
		rbs = new RangePlaySeekBar<Integer>(0, MP_DURATION, this);
		rb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue, boolean onUp) {
				// Dragging pauses playback so the observer does not fight the new range.
				if (videoViewDialog.isPlaying()) {
					videoViewDialog.pause();
					videoPlayBtn
							.setBackgroundResource(R.drawable.thumb_trim_play);
				}
				// keep the selected range at least one second long
				if (maxtime == maxValue) {
					if (maxValue - minValue <= 1000) {
						minValue = maxValue - 1000;
					}
					// Seeks so the preview shows the first frame of the new range.
					videoViewDialog.seekTo(minValue);
				} else if (mintime == minValue) {
					if (maxValue - minValue <= 1000) {
						maxValue = minValue + 1000;
					}
					videoViewDialog.seekTo(minValue);
				}
				rb.setSelectedMaxValue(maxValue);
				rb.setSelectedMinValue(minValue);
				txtStartTime.setText(getTimeForTrackFormat(minValue));
				txtEndTime.setText(getTimeForTrackFormat(maxValue));
				txtMidTime
						.setText(getTimeForTrackFormat(maxValue - minValue));
				if (type != 9) {
					textviewCompressSize
							.setText(""
									+ StaticMethods.ExpectedOutputSize(
											videoPath, timeInSecond(minValue,
													maxValue), type));

					textviewCompressPercentage.setText("-"
							+ StaticMethods.SelectedCompressPercentage(
									videoPath, timeInSecond(minValue, maxtime),
									type) + "%");
				}

				rbs.setSelectedMinValue(minValue);
				rbs.setSelectedMaxValue(maxValue);
				// Saved for the size estimates, the custom size check and the compression job.
				mintime = minValue;
				maxtime = maxValue;
			}

		});
		layout.addView(rb);
		layout.addView(rbs);
		rb.setSelectedMinValue(min);
		rb.setSelectedMaxValue(maxpar1);
		rbs.setSelectedMinValue(min);
		rbs.setSelectedMaxValue(maxpar1);
		// The play bar only displays progress and cannot be dragged.
		rbs.setEnabled(false);
		rbs.setVisibility(View.INVISIBLE);
		// The loading dialog closes only after the bars exist.
		prgDialog.dismiss();
	}

	// alert dailog box for custom size
	public class CustomDialogClassRate extends Dialog implements
			android.view.View.OnClickListener {

		public Context c;
		public Dialog d;
		public Button yes, no;

		public CustomDialogClassRate(Context a) {
			super(a);
			this.c = a;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_custom);
			getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			yes = (Button) findViewById(R.id.ok_button);
			no = (Button) findViewById(R.id.cancel_button);
			yes.setOnClickListener(this);
			no.setOnClickListener(this);
			setCanceledOnTouchOutside(false);

		}

		@Override
		public void onClick(View v) {
			EditText userInput = (EditText) findViewById(R.id.editTextDialogUserInput);

			switch (v.getId()) {
			case R.id.ok_button:
				// Empty input just closes, leaving requiredSize as it was; if it is still "0",
				// Compress reopens this dialog.
				if (userInput.getText().toString().isEmpty()) {
					dismiss();
				} else {
					// Zero is rejected in place and the dialog stays open for another value.
					if (Integer.valueOf(userInput.getText().toString()) == 0) {
						userInput.setText(null);
						userInput.setHint("Invalid Value");
					} else {
						boolean sizeIsLarger = ActivityCompress.this
								.comparesize(
										Long.parseLong(userInput.getText()
												.toString()),
										ActivityCompress.this.timeInSecond(
												mintime, maxtime));
						// A too large size shows DialogGotIt and keeps this dialog open.
						if (sizeIsLarger) {
							new DialogGotIt(context).show();
						} else {
							ActivityCompress.requiredSize = userInput.getText()
									.toString();
							textviewCompressSize
									.setText(ActivityCompress.requiredSize
											+ " MB");
							textviewCompressPercentage
									.setText("-"
											+ StaticMethods.SelectedCompressPercentageforCustom(
													videoPath,
													Integer.parseInt(ActivityCompress.requiredSize))
											+ "%");
							dismiss();
						}
					}
				}
				break;
			// Cancelling custom falls back to medium and its estimate.
			case R.id.cancel_button:
				buttonClickMethod(7);
				dismiss();
				break;
			default:
				dismiss();
				break;
			}

		}

	}

	// Dialog offering the default compression when no quality was chosen
	public static class DialogDefault extends Dialog implements
			android.view.View.OnClickListener {

		public Context c;
		public Dialog d;
		public Button yes, no;

		public DialogDefault(Context a) {

			super(a);
			this.c = a;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_default_compress);
			getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			yes = (Button) findViewById(R.id.ok_button);
			no = (Button) findViewById(R.id.cancel_button);
			yes.setOnClickListener(this);
			no.setOnClickListener(this);
			setCanceledOnTouchOutside(false);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ok_button:
				// Accepting means medium compression, recorded as chosen by default, and starts
				// the job at once.
				context.type = 7;
				context.nothingWasSelected = true;
				context.intentToService2_dosomething_progressdialog();
				break;
			case R.id.cancel_button:
				// Clears the tap guard so Compress can be pressed again.
				context.tickClickedOneTime = false;
				break;
			default:
				break;
			}
			// Every button closes the dialog after its action.
			dismiss();
		}

	}

	// Alert Dailog Box for Required size is larger than video size
	public static class DialogGotIt extends Dialog implements
			android.view.View.OnClickListener {

		public Context c;
		public Dialog d;
		public Button yes, no;
		Spinner popupSpinner;

		public DialogGotIt(Context a) {

			super(a);
			this.c = a;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_gotit);
			getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			yes = (Button) findViewById(R.id.gotit);
			yes.setOnClickListener(this);
			setCanceledOnTouchOutside(false);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			default:
				dismiss();
				break;
			}

		}
	}

	/**
	 * Formats as hours, minutes and seconds: 3725000 ms gives "01:02:05".
	 */
	public static String getTimeForTrackFormat(int millis) {
		String st = String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(millis),
				TimeUnit.MILLISECONDS.toMinutes(millis)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(millis)),
				TimeUnit.MILLISECONDS.toSeconds(millis)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(millis)));
		return st;

	}

	/**
	 * Drops the hours and shows minutes within the hour: 3725000 ms gives "02:05".
	 */
	public static String getTimeForTrackFormat2(int millis) {
		String st = String.format(
				"%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(millis)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(millis)),
				TimeUnit.MILLISECONDS.toSeconds(millis)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(millis)));
		return st;

	}

	/**
	 * Returns the shorter screen side in pixels, whatever the orientation.
	 */
	private int getDimension() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		if (width > height) {

			width = height;
		}

		return width;
	}

	/**
	 * Uses the physical horizontal dpi over the 160 dpi baseline: 10 dp at 320 xdpi gives 20 px.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	public void intentToPreviewActivity() {

	}

	@Override
	protected void onStart() {
		super.onStart();
		// When the flag is set, all notifications of this app are cleared; the flag is reset on
		// every start.
		if (CompleteNotificationCreated) {
			intentToPreviewActivity();
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		}
		CompleteNotificationCreated = false;
	}

	@Override
	public void onPause() {
		AdSettingsGoogle.setUnsetBannerAd("onpause", this);
		super.onPause();
		// Marks that the next player prepare should restore the saved range instead of the whole
		// video.
		activityStarted = false;
		try {
			if (videoViewDialog.isPlaying()) {
				videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
				videoViewDialog.pause();
			}
		} catch (Exception e) {
		}

		isInFront = false;

		// The play bar is hidden because playback was paused above.
		if (rbs != null && rbs.getVisibility() == View.VISIBLE) {
			rbs.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * True when reqSize exceeds the estimated size of time seconds at the video's bitrate. The
	 * reported bitrate is divided by 1024, then multiplied by time and divided by 8192: 2097152
	 * and 60 s give 60 × 2048 / 8192 = 15. A missing bitrate counts as 0, as in the size figures.
	 */
	public boolean comparesize(long reqSize, int time) {
		boolean sizeIsLarge = false;
		String rate = StaticMethods.bitRate(videoPath);
		long bitRate = rate == null ? 0 : Long.parseLong(rate) / 1024;
		// size of the selected part of the video
		long SizeofSelectedParOfVideo = (time * bitRate / 8192);
		// Strictly greater: a size equal to the estimate still counts as fitting.
		if (reqSize > SizeofSelectedParOfVideo) {
			sizeIsLarge = true;
		}
		return sizeIsLarge;
	}

	/**
	 * Shows only the highlight that matches type; type 0 hides them all and any other value leaves
	 * them unchanged.
	 */
	public void selectedButton() {
		if (type == 6) {
			back_low.setVisibility(View.VISIBLE);
			back_medium.setVisibility(View.GONE);
			back_high.setVisibility(View.GONE);
			back_custom.setVisibility(View.GONE);
		}
		if (type == 7) {
			back_low.setVisibility(View.GONE);
			back_medium.setVisibility(View.VISIBLE);
			back_high.setVisibility(View.GONE);
			back_custom.setVisibility(View.GONE);
		}
		if (type == 8) {
			back_low.setVisibility(View.GONE);
			back_medium.setVisibility(View.GONE);
			back_high.setVisibility(View.VISIBLE);
			back_custom.setVisibility(View.GONE);
		}
		if (type == 9) {
			back_low.setVisibility(View.GONE);
			back_medium.setVisibility(View.GONE);
			back_high.setVisibility(View.GONE);
			back_custom.setVisibility(View.VISIBLE);
		}
		if (type == 0) {
			back_low.setVisibility(View.GONE);
			back_medium.setVisibility(View.GONE);
			back_high.setVisibility(View.GONE);
			back_custom.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the success flag, then starts StartFfmpegProcess on the selected range and opens the
	 * progress screen; for custom it first derives the bitrate and rechecks the size.
	 */
	void intentToService2_dosomething_progressdialog() {
		settings.SetSuccessFlagVideo(1);
		if (type == 9) {
			long reqSize = Long.parseLong(requiredSize);
			int time = timeInSecond(mintime, maxtime);
			// Integer arithmetic: 15 MB over 60 s gives 15 × 8192 / 60 = 2048, minus 128 is 1920,
			// times 1024 is 1966080.
			bitrateCustomCompress = ((reqSize * 8192) / time) - 128;
			bitrateCustomCompress = bitrateCustomCompress * 1024;
			boolean sizeIsLarger = comparesize(reqSize, time);
			if (!sizeIsLarger) {
				// The static flag is set before the job starts.
				StartFfmpegProcess.flag_complete = true;
				StartFfmpegProcess sfp = new StartFfmpegProcess();
				sfp.StartFfmpegProcessMethod(this, type, videoPath, mintime,
						maxtime);
				Intent intent = new Intent(this, progressShowActivity.class);
				// NEW_TASK lets the progress screen start as its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("flag", "Conandcom");
				startActivity(intent);
			} else {
				// Clears the tap guard so the user can enter a smaller size and try again.
				tickClickedOneTime = false;
				new DialogGotIt(context).show();
			}
		} else {
			StartFfmpegProcess.flag_complete = true;
			StartFfmpegProcess sfp = new StartFfmpegProcess();
			sfp.StartFfmpegProcessMethod(this, type, videoPath, mintime, maxtime);
			Intent intent = new Intent(this, progressShowActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("flag", "Conandcom");
			startActivity(intent);
		}

	}

	/**
	 * Loads the bold font from assets for the title and upper-cases its text.
	 */
	public void setTopFont() {
		TextView tv = (TextView) findViewById(R.id.centerText);
		final Typeface face = Typeface.createFromAsset(this.getAssets(),
				"fonts/OpenSans_Bold.ttf");
		tv.setTypeface(face);
		tv.setText(tv.getText().toString().toUpperCase());
	}
}
