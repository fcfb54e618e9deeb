/*
 * Lets the user pick a time range of the video named by the "videouri" intent extra, preview it,
 * and hand it to FFmpegBroadCastReciever either to keep that range or to cut it out. onCreate
 * wires the views and takes a wake lock, then VideoSeekBar loads the video; each onPrepared call
 * rebuilds the seek bars through seekLayout. Dragging the range bar or confirming the exact-time
 * dialog (accurateTrim) updates the static Start_TIME and END_TIME in milliseconds, which
 * dialogDoneBtn reads later. Playback goes through performVideoViewClick, and StateObserver polls
 * the player every 50 ms to move the progress bar and stop at the range end. The static context
 * and nativeAdContainer fields point at the live instance until onDestroy clears them.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.manga.A;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.seekbar.MvideoView;
import com.jalmerix.videoeditoreasy.seekbar.RangePlaySeekBar;
import com.jalmerix.videoeditoreasy.seekbar.RangeSeekBar;
import com.jalmerix.videoeditoreasy.showad.AdFlags;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;
import com.jalmerix.videoeditoreasy.util.InputFilterMinMax;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class TrimVideoActivity extends Activity {
	/**
	 * Range bar the user drags; its selected min and max, in milliseconds, are the range used for
	 * preview and trimming.
	 */
	RangeSeekBar<Integer> rb;
	/**
	 * Disabled overlay bar. Its min follows the range start and its max follows the playback
	 * position, so it shows progress while playing.
	 */
	RangePlaySeekBar<Integer> rbs;
	/**
	 * Height of the native ad container in dp, measured in the runnable posted from onCreate.
	 */
	static float height;
	int didplayWidth;
	int displayHeight;
	public static LinearLayout nativeAdContainer;
	private static View adViewLayout;
	private TextView text;
	ViewGroup layout;
	/**
	 * True from onCreate until the first onPrepared, so only the first prepare resets the range to
	 * the whole video; later prepares restore mintime and maxtime.
	 */
	boolean activityStarted = false;
	/**
	 * Last accepted range end in ms; the range listener compares new values with maxtime and
	 * mintime to tell which thumb moved.
	 */
	int maxtime;
	int mintime;
	MvideoView mvideoView;
	Button videoPlayBtn;
	String videoSource;
	PowerManager.WakeLock wakeLock;
	TextView txtStartTime, txtMidTime, txtEndTime;
	/**
	 * Static reference to the running instance, set in onCreate and cleared in onDestroy.
	 */
	public static TrimVideoActivity context;
	/**
	 * Video length in ms as reported by MediaPlayer.getDuration in onPrepared; it is 0 until then.
	 */
	public int MP_DURATION;
	/**
	 * Shared trim start in ms, written by the range listener and the exact-time dialog, read when
	 * the output is built.
	 */
	static long Start_TIME;
	static long END_TIME;
	FrameLayout frmLayout;
	Button btnResetStartTime, btnResetEndTime, accurateButton;
	EditText sHours, sMinut, sSecond, sMiliSecond, eHours, eMinut,
			eSecond, eMiliSecond;
	long hours, minut, second, hoursEnd, minutEnd, secondEnd;
	Button btnCancel, ok;
	ImageButton backbtn;
	ImageButton trimbtndone;
	Editable sTime, eTime;
	LinearLayout transparentLayout;
	static boolean flag = true;
	/**
	 * Created with the activity on the main thread, so its messages are handled on the UI thread
	 * that owns the views.
	 */
	private StateObserver videoStateObserver = new StateObserver();
	Uri myUri;
	/**
	 * Formats as minutes:seconds with no hour wrap. For example, 75500 ms gives minutes 1 and
	 * seconds (75500 - 60000) / 1000 = 15, so "1:15", or "01:15" when the flag is set.
	 */
	public static String getTimeForTrackFormat(int timeInMills,
			boolean display2DigitsInMinsSection) {
		int minutes = timeInMills / (1000 * 60);
		int seconds = (timeInMills - minutes * 60 * 1000) / 1000;
		String curTime = "";
		if (display2DigitsInMinsSection && minutes < 10) { // optional formatting
			curTime += "0";
		}
		curTime += minutes + ":";
		if (seconds < 10) {
			curTime += "0";
		}
		curTime += seconds;
		return curTime;
	}

	/**
	 * Formats as HH:MM:SS and drops the milliseconds. For example, 3723500 ms gives 1 h, 62 - 60 =
	 * 2 min and 3723 - 3720 = 3 s, so "01:02:03". accurateTrim splits this on ":" and expects
	 * exactly three parts.
	 */
	public static String getTimeForTrackFormat(int mSec) {
		String st = String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(mSec),
				TimeUnit.MILLISECONDS.toMinutes(mSec)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(mSec)),
				TimeUnit.MILLISECONDS.toSeconds(mSec)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(mSec)));
		return st;
	}
	/**
	 * Tints the pressed view's background with a color filter on ACTION_DOWN and clears it on
	 * ACTION_UP. Returning false leaves the event unconsumed, so click listeners still fire.
	 */
	public static void buttonEffect(View button) {
		button.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v.getBackground().setColorFilter(0xe0f47521,
							PorterDuff.Mode.SRC_ATOP);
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
	 * Builds a unique output file path in a VideoEditors/TrimVideo folder and creates the folder
	 * when missing. Secondary storage is tried only below KitKat and only when the
	 * SECONDARY_STORAGE variable is set; otherwise primary external storage is used.
	 */
	public static String getVideoOutputPath(String saveFileFormat) {
		
		String temp_video_path = "";
		File file = null;
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
			if(System.getenv("SECONDARY_STORAGE")!=null){
				temp_video_path = System.getenv("SECONDARY_STORAGE")+"/VideoEditors/TrimVideo";
				file = new File(temp_video_path);
				File ff = new File(System.getenv("SECONDARY_STORAGE"));
				// Below 150,000,000 free bytes on the secondary volume, primary external storage
				// is used instead.
				if(ff.getFreeSpace()<(150*1000*1000)){
					temp_video_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoEditors/TrimVideo";
					file = new File(temp_video_path);
					if (!file.exists()) {
						file.mkdirs();
					}
				}else{
					if (!file.exists()) {
						// If the folder on secondary storage cannot be created, primary external
						// storage is used instead.
						if(!file.mkdirs()){
							temp_video_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoEditors/TrimVideo";
							file = new File(temp_video_path);
							if (!file.exists()) {
								file.mkdirs();
							}
						}
					}
				}
			}else{
				temp_video_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoEditors/TrimVideo";
				file = new File(temp_video_path);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		}else{
			temp_video_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoEditors/TrimVideo";
			file = new File(temp_video_path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		
		// The current millisecond timestamp makes successive names differ, for example
		// VideoEditor<millis>.mp4.
		String outputVideoFile = file.getAbsolutePath()+"/VideoEditor" + System.currentTimeMillis() +"."+ saveFileFormat;

		return outputVideoFile;
	}

	/**
	 * Divides by densityDpi / 160. For example, 300 px at 480 dpi gives 300 / 3 = 100 dp.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	@Override
	public void onBackPressed() {
		AdSettingsGoogle.ShowingAd(this, 316, false, "Back_Trim_Activity", false);

		super.onBackPressed();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		A.f(this);
		A.b(this);
		setContentView(R.layout.activity_trim);
		// Published before any listener or posted runnable can use the static reference.
		context = this;
		AdSettingsGoogle.ShowingAd(this, 116, true, "Trim_Activity", true);
		nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);

		mvideoView = (MvideoView) findViewById(R.id.video_view);
		videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);

		txtStartTime = (TextView) findViewById(R.id.left_pointer);
		txtMidTime = (TextView) findViewById(R.id.mid_pointer);
		txtEndTime = (TextView) findViewById(R.id.right_pointer);

		// Set before VideoSeekBar registers the prepared listener, so the first prepare takes the
		// initializing branch.
		activityStarted = true;

		setTopFont();
		videoSource = getIntent().getStringExtra("videouri");

		final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// Screen-dim wake lock held for the activity's whole life; onDestroy releases it only if
		// it is still held.
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}

		Display display = getWindowManager().getDefaultDisplay();
		// Screen width, used below as both the width and the height of the video area.
		didplayWidth = display.getWidth();
		displayHeight = display.getHeight();

		myUri = Uri.parse(videoSource);

		frmLayout = (FrameLayout) findViewById(R.id.frmLayout);
		RelativeLayout routerLayout = (RelativeLayout) findViewById(R.id.vidViewll);
		LinearLayout.LayoutParams rparams = (LinearLayout.LayoutParams) routerLayout.getLayoutParams();

		// square video area as wide as the screen
		rparams.height = didplayWidth;
		rparams.width = didplayWidth;

		routerLayout.setLayoutParams(rparams);

		// Needs myUri, which is parsed above, because it hands the URI to the video view.
		VideoSeekBar();

		backbtn = (ImageButton) findViewById(R.id.backButton);

		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		trimbtndone = (ImageButton) findViewById(R.id.trim_button);

		trimbtndone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the keep/remove dialog only when MethodsClass.checkMemory returns true;
				// otherwise MethodsClass.memoryAlert is shown.
				boolean ss = new MethodsClass().checkMemory(TrimVideoActivity.this);
				if(ss){
					dialogDoneBtn();
				}else{
					new MethodsClass().memoryAlert(TrimVideoActivity.this);
				}

			}
		});

		accurateButton = (Button) findViewById(R.id.accurateBtn);

		accurateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Playback is paused first so the exact-time dialog starts from a still player.
				if (mvideoView.isPlaying()) {

					mvideoView.pause();
				}

				accurateTrim();

			}
		});

		// Tapping the video area toggles playback just like the play button; any exception thrown
		// while toggling is swallowed.
		frmLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					performVideoViewClick();
				} catch (Exception e) {

				}
			}
		});

		// The native ad is requested only when all four hold: the banner flag is on, the stored
		// app counter is at least the stored threshold, the device is online, and the purchase
		// flag is not set.
		if (AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(
				this, AdFlags.Banner_Flag_ON_OFF, "Trim_Activity"))
				&&

				AdSettingsGoogle.stringToint(AdSettingsGoogle
						.getPreferencesCustom(this, AdFlags.Banner_Init_App,
								"Trim_Activity")) >= AdSettingsGoogle
						.stringToint(AdSettingsGoogle.getPreferencesCustom(
								this, AdFlags.Banner_Init_Parse,
								"Trim_Activity"))

				&& FirstActivity.isOnline(this)

				&& !AdSettingsGoogle.toBoolean(AdSettingsGoogle
						.getPreferencesCustom(this, AdFlags.purchaseFlag,
								"InApp"))) {
			// Posted so the container has been laid out and getHeight returns its measured size
			// rather than 0.
			nativeAdContainer.post(new Runnable() {
				@Override
				public void run() {
					height = convertPixelsToDp(
							nativeAdContainer.getHeight(),
							TrimVideoActivity.this);
					show_Facebooknativeads(TrimVideoActivity.this,
							"Trim_Activity");
					;
				}
			});

		}

	}

	/**
	 * Toggles playback. Pausing rewinds to the range start and hides the progress bar. Starting
	 * always begins at the range start, shows the progress bar and starts the 50 ms observer.
	 */
	private void performVideoViewClick() {
		if (mvideoView.isPlaying()) {
			mvideoView.pause();
			mvideoView.seekTo(rb.getSelectedMinValue());
			videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
			rbs.setVisibility(View.INVISIBLE);
			txtStartTime.setText(getTimeForTrackFormat(rb.getSelectedMinValue()));
		} else {
			mvideoView.seekTo(rb.getSelectedMinValue());
			mvideoView.start();
			// The progress thumb begins at the current playback position.
			rbs.setSelectedMaxValue(mvideoView.getCurrentPosition());
			videoStateObserver.startVideoProgressObserving();
			videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
			rbs.setVisibility(View.VISIBLE);
			txtStartTime.setText(getTimeForTrackFormat(rb.getSelectedMinValue()));
		}
	}

	/**
	 * Rebuilds both bars over 0..MP_DURATION with the given selection and prints start, end and
	 * range length. It must run after MP_DURATION is set. Old bars are removed first, so repeated
	 * onPrepared calls do not stack them.
	 */
	public void seekLayout(int start, int end) {

		txtStartTime.setText("" + getTimeForTrackFormat(start));
		txtEndTime.setText("" + getTimeForTrackFormat(end));
		txtMidTime.setText("" + getTimeForTrackFormat(end - start));

		if (layout != null) {

			layout.removeAllViews();

			layout = null;
			rb = null;
			rbs = null;

		}

		layout = (ViewGroup) findViewById(R.id.seekLayout);

		// Each call creates new bar instances, so references held to the old rb or rbs go stale.
		rb = new RangeSeekBar<Integer>(0, MP_DURATION, this);
		rbs = new RangePlaySeekBar<Integer>(0, MP_DURATION, this);

		// Each change pauses playback, enforces a minimum length, mirrors the range onto rbs and
		// publishes it to the static times.
		rb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
					Integer min, Integer max, boolean progress) {

				if (mvideoView.isPlaying()) {

					mvideoView.pause();
					videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
				}

				// keep the selected range at least one second long
				if (maxtime == max) {

					// The min thumb moved (max unchanged). For example, with max 8000 and min
					// dragged to 7600, the gap of 400 is at most 1000, so min becomes 7000 and the
					// preview seeks to it.
					if ((max - min) <= 1000) {
						min = max - 1000;
					}

					mvideoView.seekTo(min);

				} else if (mintime == min) {

					// The max thumb moved. For example, with min 2000 and max dragged to 2500, max
					// becomes 3000 and the preview seeks to the new end. When both values differ
					// from the stored ones, neither clamp nor seek runs.
					if ((max - min) <= 1000) {
						max = min + 1000;
					}

					mvideoView.seekTo(max);

				}

				// Writes the possibly clamped values back so the thumbs match the enforced range.
				rb.setSelectedMaxValue(max);
				rb.setSelectedMinValue(min);
				txtStartTime.setText(getTimeForTrackFormat(min));
				txtEndTime.setText(getTimeForTrackFormat(max));
				txtMidTime.setText(getTimeForTrackFormat(max - min));
				rbs.setSelectedMinValue(min);
				rbs.setSelectedMaxValue(max);
				mintime = min;
				maxtime = max;
				// Keeps the static times in step so accurateTrim and dialogDoneBtn read the latest
				// range.
				Start_TIME = mintime;
				END_TIME = maxtime;
			}

		});

		rb.setSelectedMinValue(start);
		rb.setSelectedMaxValue(end);
		rbs.setSelectedMinValue(start);
		rbs.setSelectedMaxValue(end);

		layout.addView(rb);
		layout.addView(rbs);
		// rbs only displays progress; being disabled leaves touches to rb, and it stays hidden
		// until playback starts.
		rbs.setEnabled(false);

		rbs.setVisibility(View.INVISIBLE);

	}

	/**
	 * Loads the video and registers the prepared, error and play-button listeners. The seek bars
	 * are built only once the player reports its duration.
	 */
	public void VideoSeekBar() {
		mvideoView.setVideoURI(myUri);
		mvideoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {

				// First prepare: the range covers the whole video and the player is left paused at
				// 300 ms. Later prepares rebuild the bars with the saved mintime and maxtime and
				// pause at mintime.
				if (activityStarted == true) {
					mintime = 0;
					Start_TIME = 0;
					maxtime = mp.getDuration();
					MP_DURATION = mp.getDuration();
					END_TIME = MP_DURATION;
					seekLayout(0, MP_DURATION);

					mvideoView.start();
					mvideoView.pause();
					mvideoView.seekTo(300);
					activityStarted = false;
				} else {

					seekLayout(mintime, maxtime);

					mvideoView.start();
					mvideoView.pause();
					mvideoView.seekTo(mintime);

				}

			}
		});

		// Returning false reports the error as unhandled, so VideoView's default error handling
		// applies.
		mvideoView.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				return false;
			}
		});

		videoPlayBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					performVideoViewClick();

				} catch (Exception e) {

				}

			}
		});

	}

	/**
	 * Shows a non-cancelable dialog for typing start and end as hours, minutes, seconds and
	 * milliseconds, prefilled from Start_TIME and END_TIME. Input filters limit each field's range
	 * and digit count. On OK only whole seconds are used; the millisecond fields are never read.
	 */
	public void accurateTrim() {

		final Dialog dialog = new Dialog(TrimVideoActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.timepicker);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		sHours = (EditText) dialog.findViewById(R.id.start_time_hh);
		sHours.setFilters(new InputFilter[] { new InputFilterMinMax(0, 23),
				new InputFilter.LengthFilter(2) });
		sMinut = (EditText) dialog.findViewById(R.id.start_time_mm);
		sMinut.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59),
				new InputFilter.LengthFilter(2) });
		sSecond = (EditText) dialog.findViewById(R.id.start_time_ss);
		sSecond.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59),
				new InputFilter.LengthFilter(2) });
		sMiliSecond = (EditText) dialog.findViewById(R.id.start_time_ms);
		sMiliSecond.setFilters(new InputFilter[] { new InputFilterMinMax(0, 999),
				new InputFilter.LengthFilter(3) });

		eHours = (EditText) dialog.findViewById(R.id.end_time1);
		eHours.setFilters(new InputFilter[] { new InputFilterMinMax(0, 23),
				new InputFilter.LengthFilter(2) });
		eMinut = (EditText) dialog.findViewById(R.id.end_time2);
		eMinut.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59),
				new InputFilter.LengthFilter(2) });
		eSecond = (EditText) dialog.findViewById(R.id.end_time3);
		eSecond.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59),
				new InputFilter.LengthFilter(2) });
		eMiliSecond = (EditText) dialog.findViewById(R.id.end_time4);
		eMiliSecond.setFilters(new InputFilter[] { new InputFilterMinMax(0, 999),
				new InputFilter.LengthFilter(3) });

		String startTemp=getTimeForTrackFormat((int)Start_TIME);

		String endTemp=getTimeForTrackFormat((int)END_TIME);

		// "%02d:%02d:%02d" yields three parts: hours, minutes and seconds.
		String[] svalue=startTemp.split(":");

		String[] evalue=endTemp.split(":");

		sHours.setText(svalue[0]);
		sMinut.setText(svalue[1]);
		sSecond.setText(svalue[2]);
		sMiliSecond.setText("000");

		eHours.setText(evalue[0]);
		eMinut.setText(evalue[1]);
		eSecond.setText(evalue[2]);
		eMiliSecond.setText("000");

		flag = false;

		btnResetStartTime = (Button) dialog.findViewById(R.id.btnRefresh1);
		btnResetEndTime = (Button) dialog.findViewById(R.id.btnRefresh2);

		// The reset buttons refill the fields from the current static times and discard the user's
		// edits.
		btnResetStartTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String temp=getTimeForTrackFormat((int)Start_TIME);

				String[] value=temp.split(":");

				sHours.setText(value[0]);
				sMinut.setText(value[1]);
				sSecond.setText(value[2]);
				sMiliSecond.setText("000");

			}

		});

		btnResetEndTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String temp=getTimeForTrackFormat((int)END_TIME);

				String[] value=temp.split(":");

				eHours.setText(value[0]);
				eMinut.setText(value[1]);
				eSecond.setText(value[2]);
				eMiliSecond.setText("000");

			}
		});

		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();
			}
		});

		ok = (Button) dialog.findViewById(R.id.pick_ok);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// An empty or non-numeric field counts as 0; the same applies to each of the six
				// fields below.
				try {
					hours = Long.parseLong(sHours.getText().toString());

				} catch (Exception e) {
					e.printStackTrace();
					hours = 0;

				}

				try {
					minut = Long.parseLong(sMinut.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					minut = 0;
				}

				try {
					second = Long.parseLong(sSecond.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					second = 0;
				}

				try {
					hoursEnd = Long.parseLong(eHours.getText()
							.toString());
				} catch (Exception e) {
					e.printStackTrace();
					hoursEnd = 0;
				}

				try {
					minutEnd = Long.parseLong(eMinut.getText()
							.toString());
				} catch (Exception e) {
					e.printStackTrace();
					minutEnd = 0;
				}

				try {
					secondEnd = Long.parseLong(eSecond.getText()
							.toString());
				} catch (Exception e) {
					e.printStackTrace();
					secondEnd = 0;
				}

				// total seconds of start and end
				second = hours * 3600 + minut * 60 + second;
				secondEnd = hoursEnd * 3600 + minutEnd * 60 + secondEnd;

				// The start must be strictly before the end. For example, 0:01:30 to 0:01:30 is
				// rejected with a toast and the dialog stays open.
				if (second >= secondEnd) {
					Toast toast = Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.trimStartTimeSet_toast),
							Toast.LENGTH_SHORT);
					toast.show();
				}

				else if (secondEnd * 1000 > MP_DURATION) {
					// The end is checked in ms. For example, with MP_DURATION 65000 an end of
					// 0:01:06 gives 66000 > 65000 and is rejected.
					Toast toast = Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.trimEndTimeSet_toast),
							Toast.LENGTH_SHORT);
					toast.show();
				} else {

					// Whole seconds only, so 0:00:12 becomes 12000 ms.
					Start_TIME = second * 1000;

					// END_TIME takes the typed end only when more than 950 ms remain after it. For
					// example, with MP_DURATION 10450 and an end of 0:00:10, 10450 - 10000 = 450,
					// so END_TIME is set to MP_DURATION while the seek bars still move to
					// 10000. This keeps the full-length branches in dialogDoneBtn selected.
					if (MP_DURATION - secondEnd * 1000 > 950) {

						END_TIME = secondEnd * 1000;
					} else {
						END_TIME = MP_DURATION;
					}

					// The bars follow the typed values. Setting them directly may bypass the range
					// listener, so mintime and maxtime are not changed here.
					rb.setSelectedMinValue((int) second * 1000);
					rb.setSelectedMaxValue((int) (secondEnd * 1000));
					rbs.setSelectedMaxValue((int) (secondEnd * 1000));
					mvideoView.seekTo((int) (second * 1000));
					// Seeks to the start and then to the end, so the preview rests on the end
					// frame.
					mvideoView.seekTo((int) (secondEnd * 1000));

					txtStartTime.setText(""
							+ getTimeForTrackFormat((int) second * 1000));
					txtEndTime.setText(""
							+ getTimeForTrackFormat((int) secondEnd * 1000));
					txtMidTime
							.setText(""
									+ getTimeForTrackFormat((int) ((secondEnd - second) * 1000)));

					dialog.dismiss();
				}
			}
		});

	}

	// 1 = keep the selected range, 2 = cut the selected range out
	int val = 1;
	Button dialogBtnDone, dialogBtnCancel;
	TextView dialogtxtTrimSelected, dialogtxtTrimNonSelected;
	LinearLayout dialogTrimSelected, dialogTrimNonSelected;

	/**
	 * Asks whether to keep the selected range (val 1) or remove it (val 2), then starts processing
	 * with the argument array {source URI, start ms, end ms, output path, flag}. val is reset to 1
	 * on each open.
	 */
	public void dialogDoneBtn() {

		val = 1;

		final Dialog dialog = new Dialog(TrimVideoActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.vid_trim_dialog);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		dialogTrimSelected = (LinearLayout) dialog
				.findViewById(R.id.trimSelected);
		dialogTrimNonSelected = (LinearLayout) dialog
				.findViewById(R.id.trimNonSelected);
		dialogtxtTrimSelected = (TextView) dialog
				.findViewById(R.id.txttrimSelected);
		dialogtxtTrimNonSelected = (TextView) dialog
				.findViewById(R.id.txttrimnonSelected);
		dialogBtnDone = (Button) dialog.findViewById(R.id.btnDone);
		dialogBtnCancel = (Button) dialog.findViewById(R.id.btnCancel);

		if (val == 1) {

			dialogtxtTrimSelected.setTextColor(Color.parseColor("#4fa2f2"));
			dialogtxtTrimNonSelected.setTextColor(Color.parseColor("#ffffff"));
		} else {

			dialogtxtTrimSelected.setTextColor(Color.parseColor("#ffffff"));
			dialogtxtTrimNonSelected.setTextColor(Color.parseColor("#4fa2f2"));
		}

		dialogTrimSelected.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogtxtTrimSelected.setTextColor(Color.parseColor("#4fa2f2"));
				dialogtxtTrimNonSelected.setTextColor(Color
						.parseColor("#ffffff"));
				val = 1;

			}
		});

		dialogTrimNonSelected.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// With the range covering the whole video (start 0, end MP_DURATION), remove mode
				// is refused and the keep option is highlighted again.
				if (Start_TIME == 0 && END_TIME == MP_DURATION) {
					Toast toast = Toast.makeText(TrimVideoActivity.this,
							getResources().getString(R.string.trim_part_selection_toast),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
					toast.show();
					dialogtxtTrimSelected.setTextColor(Color
							.parseColor("#4fa2f2"));
					dialogtxtTrimNonSelected.setTextColor(Color
							.parseColor("#ffffff"));
					val = 1;

				} else {

					val = 2;
					dialogtxtTrimSelected.setTextColor(Color
							.parseColor("#ffffff"));
					dialogtxtTrimNonSelected.setTextColor(Color
							.parseColor("#4fa2f2"));
				}
			}
		});

		dialogBtnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Keep mode: the output extension is the text after the last '.' of the URI, so
				// ".../clip.mp4" gives "mp4". A URI without a dot yields the whole string.
				if (val == 1) {
					FFmpegBroadCastReciever.TotalTime = MP_DURATION;
					SharedPref.setPreferences(TrimVideoActivity.this,
							SharedPref.TotalTime_string, (long) MP_DURATION);
					String imageFormat = myUri
							.toString()
							.trim()
							.substring(
									myUri.toString().trim()
											.lastIndexOf(".") + 1,
									myUri.toString().trim().length());
					// The output is at least one second long. For example, start 5000 and end 5400
					// become 5000 to 6000.
					if(END_TIME-Start_TIME < 1000 ){
						END_TIME = Start_TIME+1000;
					}
					String outputpath = getVideoOutputPath(imageFormat);
					String[] arr = { "" + myUri, "" + Start_TIME,
							"" + END_TIME, outputpath, "1" };
					new FFmpegBroadCastReciever()
							.startAllProcessAndRegisterBroadcast(arr,
									"trimvideo",
									TrimVideoActivity.this);

				} else if ((Start_TIME != 0) && (END_TIME == MP_DURATION)) {

					// removing the tail: keep only the part before the selection
					FFmpegBroadCastReciever.TotalTime = MP_DURATION;
					SharedPref.setPreferences(TrimVideoActivity.this,
							SharedPref.TotalTime_string, (long) MP_DURATION);
					String imageFormat = myUri
							.toString()
							.trim()
							.substring(
									myUri.toString().trim()
											.lastIndexOf(".") + 1,
									myUri.toString().trim().length());
					String outputpath = getVideoOutputPath(imageFormat);
					// The range reaches the end, so only 0..Start_TIME survives, at least one
					// second long. For example, a start of 400 becomes 1000.
					if(Start_TIME < 1000){
						Start_TIME = 1000;
					}
					String[] arr = { "" + myUri, 0 + "", "" + Start_TIME,
							outputpath, "1" };
					new FFmpegBroadCastReciever()
							.startAllProcessAndRegisterBroadcast(arr,
									"trimvideo",
									TrimVideoActivity.this);

				} else if ((Start_TIME == 0) && (END_TIME != MP_DURATION)) {
					// removing the head: keep only the part after the selection
					FFmpegBroadCastReciever.TotalTime = MP_DURATION;
					SharedPref.setPreferences(TrimVideoActivity.this,
							SharedPref.TotalTime_string, (long) MP_DURATION);
					String imageFormat = myUri
							.toString()
							.trim()
							.substring(
									myUri.toString().trim()
											.lastIndexOf(".") + 1,
									myUri.toString().trim().length());
					String outputpath = getVideoOutputPath(imageFormat);
					// The range starts at 0, so END_TIME..MP_DURATION survives, at least one
					// second long. For example, with duration 20000 and end 19500, the end becomes
					// 19000.
					if(MP_DURATION - END_TIME < 1000){
						END_TIME = MP_DURATION - 1000;
					}
					String[] arr = { "" + myUri, "" + END_TIME,
							"" + MP_DURATION, outputpath, "1" };
					new FFmpegBroadCastReciever()
							.startAllProcessAndRegisterBroadcast(arr,
									"trimvideo",
									TrimVideoActivity.this);

				} else {

					// removing a middle part: the last flag "0" joins the outer parts
					FFmpegBroadCastReciever.TotalTime = Start_TIME
							+ (MP_DURATION - END_TIME);
					SharedPref.setPreferences(TrimVideoActivity.this,
							SharedPref.TotalTime_string, (long) MP_DURATION);
					String imageFormat = myUri
							.toString()
							.trim()
							.substring(
									myUri.toString().trim()
											.lastIndexOf(".") + 1,
									myUri.toString().trim().length());
					String outputpath = getVideoOutputPath("mp4");
					String[] arr = { "" + myUri, "" + Start_TIME,
							"" + END_TIME, outputpath, "0" };
					new FFmpegBroadCastReciever()
							.startAllProcessAndRegisterBroadcast(arr,
									"trimvideo",
									TrimVideoActivity.this);
				}

				// Closed once the processing request is made; the result is handled elsewhere.
				dialog.cancel();

			}
		});

		dialogBtnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
			}
		});
	};

	/**
	 * Polls the player on the main thread while it plays. startVideoProgressObserving sends one
	 * message; handleMessage updates the bars and posts observerWork 50 ms later, which sends the
	 * next message. alreadyStarted stops repeated starts from queueing a second message before the
	 * first is handled.
	 */
	public class StateObserver extends Handler {
		private boolean alreadyStarted = false;

		private Runnable observerWork = new Runnable() {
			@Override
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
			// Cleared so that the delayed observerWork can send the next message.
			alreadyStarted = false;

			// The progress thumb tracks the current playback position on every tick.
			rbs.setSelectedMaxValue(mvideoView.getCurrentPosition());

			if (mvideoView.isPlaying()
					&& mvideoView.getCurrentPosition() < rb
							.getSelectedMaxValue()) {

				txtStartTime.setText(getTimeForTrackFormat(mvideoView
						.getCurrentPosition()));

				rbs.setVisibility(View.VISIBLE);

				postDelayed(observerWork, 50);

			} else if (!mvideoView.isPlaying()
					|| mvideoView.getCurrentPosition() >= rb
							.getSelectedMaxValue()) {

				// playback reached the end of the selection: stop and rewind
				if (mvideoView.isPlaying()) {

					// Playback has reached the range end: pause, rewind to the range start, and
					// reset the progress bar and the start label.
					mvideoView.pause();
					videoPlayBtn
							.setBackgroundResource(R.drawable.thumb_trim_play);

					mvideoView.seekTo(rb.getSelectedMinValue());
					rbs.setSelectedMinValue(rb.getSelectedMinValue());
					txtStartTime
							.setText(getTimeForTrackFormat(rb
									.getSelectedMinValue()));

					rbs.setVisibility(View.INVISIBLE);
				}

				// Playback stopped some other way; restore the play icon and hide the progress
				// bar.
				if (!mvideoView.isPlaying()) {

					videoPlayBtn
							.setBackgroundResource(R.drawable.thumb_trim_play);
					rbs.setVisibility(View.INVISIBLE);
					txtStartTime
							.setText(getTimeForTrackFormat(rb
									.getSelectedMinValue()));
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static references are cleared so they do not outlive this instance; the wake lock is
		// released only if still held.
		context = null;
		nativeAdContainer = null;
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	
	/**
	 * Loads the bold OpenSans font from assets for the title and shows the title in upper case.
	 */
	public void setTopFont() {

		TextView tv = (TextView) findViewById(R.id.centerText);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/OpenSans_Bold.ttf");
		tv.setTypeface(face);
		tv.setText(tv.getText().toString().toUpperCase());
	}

	public void show_Facebooknativeads(final Context context,
			String Actvity_name) {
	}
}
