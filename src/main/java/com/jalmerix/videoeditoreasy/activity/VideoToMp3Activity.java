/*
 * Lets the user choose a start and end range within a video, preview that range, and start an
 * FFmpeg "videoTomp3" job on it through FFmpegBroadCastReciever. onCreate reads the video URI from
 * the "videouri" extra, holds a dim wake lock until onDestroy, and calls VideoSeekBar. The
 * player's prepared callback records the duration and has seekLayout build two range bars: the
 * editable rb holds the chosen range, and the disabled rbs shows the playback position. Range
 * changes from rb drags or the typed-time dialog go into the static Start_TIME and END_TIME.
 * StateObserver polls playback every 50 ms and stops it at the range end. The trim button checks
 * memory through MethodsClass and, if that passes, sends the URI and both times as strings.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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

import java.util.concurrent.TimeUnit;

public class VideoToMp3Activity extends Activity {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
	 */
	public static VideoToMp3Activity context;

	private static View adViewLayout;

	/**
	 * Set to false each time the typed-time dialog opens.
	 */
	static boolean flag = true;
	public static String videoPath;
	public static LinearLayout nativeAdContainer;
	int didplayWidth, displayHeight;
	/**
	 * Height of nativeAdContainer in dp, measured once the container has been laid out.
	 */
	static float height;

    /**
     * Video length in ms, taken from the player on the first prepare; it is the upper bound of
     * both bars and of the typed end time.
     */
    public int MP_DURATION;

	MvideoView mvideoView;
	public static int mProgressStatus = 0;

	ProgressBar prog;
	PopupWindow popUpWindow;
	Dialog progressdialog;
	private TextView text;
	ImageButton backbtn, trimbtndone;
	Button videoPlayBtn, accurateButton;
	Button ok, btnCancel, btnResetStartTime, btnResetEndTime;
	TextView txtStartTime, txtEndTime, txtMidTime;
	long minut, second, hours, hoursEnd, minutEnd, secondEnd;
	FrameLayout frmLayout;
	/**
	 * Selected range start in ms; static, so the trim button and the typed-time dialog read the
	 * same value the bar listener writes.
	 */
	static long Start_TIME;
	/**
	 * Selected range end in ms, normally mirroring rb's maximum; the typed-time dialog may snap it
	 * to MP_DURATION.
	 */
	static long END_TIME;

	/**
	 * Last range maximum seen by the bar listener; comparing a new maximum against it shows
	 * whether the end thumb moved, and it restores the range on a later prepare.
	 */
	int maxtime;
	Uri myUri;
	LinearLayout ll;
	/**
	 * Last range minimum seen by the bar listener, used the same way as maxtime for the start
	 * thumb.
	 */
	int mintime;
	int p;
	RangeSeekBar<Integer> rb;
	RangePlaySeekBar<Integer> rbs;
	Button progressCancelButton;

	EditText sHours;
	EditText sMinut;
	EditText sSecond;
	EditText sMiliSecond;

	String rotVideoPath;
	EditText eHours, eMinut, eSecond, eMiliSecond;
	Editable sTime, eTime;
	String videoSource;
	PowerManager.WakeLock wakeLock;
	MediaController controller = null;

	/**
	 * True until the first onPrepared, which uses it to tell the first prepare (full range) from
	 * later ones (saved range).
	 */
	boolean activityStarted = false;
	ViewGroup layout;
	int type = 11;
	Boolean progressDialogCanceledFlag = false;

	private Handler mHandler = new Handler();

	/**
	 * Drives the 50 ms playback polling that moves rbs and stops playback at the range end.
	 */
	private StateObserver videoStateObserver = new StateObserver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		A.f(VideoToMp3Activity.this);
		A.b(this);
		setContentView(R.layout.activity_videotomp3);
		VideoToMp3Activity.context = VideoToMp3Activity.this;

		// The display width is used for both sides of the video container below, which makes the
		// container square.
		Display display = getWindowManager().getDefaultDisplay();
		didplayWidth = display.getWidth();
		displayHeight = display.getHeight();

		AdSettingsGoogle.ShowingAd(this, 118, true, "Videotomp3_Activity",
				true);

		setTopFont();

		mvideoView = (MvideoView) findViewById(R.id.video_view);
		videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
		nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
		txtStartTime = (TextView) findViewById(R.id.left_pointer);
		txtMidTime = (TextView) findViewById(R.id.mid_pointer);
		txtEndTime = (TextView) findViewById(R.id.right_pointer);

		activityStarted = true;

		videoSource = getIntent().getStringExtra("videouri");
		wakeLock = ((PowerManager) this.getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
		// Acquired only if it is not already held, so the single release in onDestroy balances it.
		if (!this.wakeLock.isHeld()) {
			this.wakeLock.acquire();
		}

		myUri = Uri.parse(videoSource);

		RelativeLayout routerLayout = (RelativeLayout) findViewById(R.id.vidViewll);
		LinearLayout.LayoutParams rparams = (LinearLayout.LayoutParams) routerLayout
				.getLayoutParams();
		rparams.height = didplayWidth;
		rparams.width = didplayWidth;
		routerLayout.setLayoutParams(rparams);

		// Needs mvideoView, videoPlayBtn and the three time labels, which are looked up above,
		// because the listeners it installs use them.
		VideoSeekBar();

		backbtn = (ImageButton) findViewById(R.id.backButton);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		trimbtndone = (ImageButton) findViewById(R.id.trim_button);
		trimbtndone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The job only starts if MethodsClass reports enough memory; otherwise its memory
				// alert is shown and nothing is sent.
				boolean memoryAbalable = new MethodsClass()
						.checkMemory(VideoToMp3Activity.this);
				if (memoryAbalable) {
					// The duration is stored in both the receiver's static TotalTime and the
					// TotalTime_string preference before the job starts.
					FFmpegBroadCastReciever.TotalTime = MP_DURATION;

					SharedPref.setPreferences(VideoToMp3Activity.this,
							SharedPref.TotalTime_string, (long) MP_DURATION);

					FFmpegBroadCastReciever reciever = new FFmpegBroadCastReciever();
					// Argument order is the URI string, the start ms, then the end ms;
					// "videoTomp3" names the job type.
					reciever.startAllProcessAndRegisterBroadcast(new String[] {
							"" + myUri, "" + Start_TIME, "" + END_TIME },
							"videoTomp3", VideoToMp3Activity.this);

				} else {
					MethodsClass methods = new MethodsClass();
					methods.memoryAlert(VideoToMp3Activity.this);
				}
			}
		});

		TextView centerText = (TextView) findViewById(R.id.centerText);

		// Replaces the text that setTopFont uppercased, while the typeface it set stays.
		centerText.setText(getResources().getString(R.string.VideoToMp3));

		accurateButton = (Button) findViewById(R.id.accurateBtn);
		accurateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Playback is paused first so the dialog's values are not overtaken by the polling
				// loop.
				if (mvideoView.isPlaying()) {
					mvideoView.pause();
				}
				accurateTrim();

			}
		});

		frmLayout = (FrameLayout) findViewById(R.id.frmLayout);
		frmLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performVideoViewClick();

			}
		});

		// The native ad is requested only if the banner flag is on, the app counter is at least
		// the parse value, the device is online and the purchase flag is not set.
		if (AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(
				VideoToMp3Activity.this, AdFlags.Banner_Flag_ON_OFF,
				"Videotomp3_Activity"))) {

			if (AdSettingsGoogle
					.stringToint(AdSettingsGoogle.getPreferencesCustom(
							VideoToMp3Activity.this, AdFlags.Banner_Init_App,
							"Videotomp3_Activity")) >= AdSettingsGoogle
					.stringToint(AdSettingsGoogle.getPreferencesCustom(
							VideoToMp3Activity.this,
							AdFlags.Banner_Init_Parse, "Videotomp3_Activity"))) {

				if (FirstActivity.isOnline(VideoToMp3Activity.this)) {
					if (!AdSettingsGoogle.toBoolean(AdSettingsGoogle
							.getPreferencesCustom(VideoToMp3Activity.this,
									AdFlags.purchaseFlag, "InApp"))) {

						// Posting defers the measurement until the container has been laid out;
						// before layout getHeight returns 0.
						nativeAdContainer.post(new Runnable() {

							@Override
							public void run() {

								height = convertPixelsToDp(nativeAdContainer
										.getHeight(), VideoToMp3Activity.this);

								show_Facebooknativeads(
										VideoToMp3Activity.this,
										"Videotomp3_Activity");
							}
						});

					}
				}
			}

		}

	}

	public void show_Facebooknativeads(Context c, String ActivityName) {
	}

	/**
	 * Formats as minutes:seconds with no hours cap, dropping leftover milliseconds. For example,
	 * 125000 ms gives minutes 2 and seconds 5, so the result is "02:05" with the flag set and
	 * "2:05" without it.
	 */
	public static String getTimeForTrackFormat(int timeInMills,
			boolean display2DigitsInMinsSection) {
		int minutes = (timeInMills / (1000 * 60));
		int seconds = ((timeInMills - (minutes * 60 * 1000)) / 1000);
		String __result = (display2DigitsInMinsSection && minutes < 10 ? "0"
				: "")
				+ minutes + ":";
		if (seconds < 10)
			__result += "0";
		__result += seconds;
		return __result;
	}

	/**
	 * Toggles preview playback; does nothing until the first prepare has created rb. Both pausing
	 * and starting go back to the range start.
	 */
	private void performVideoViewClick() {

		if (rb == null) {
			return;
		}
		if (mvideoView.isPlaying()) {
			mvideoView.pause();
			mvideoView.seekTo((rb.getSelectedMinValue())
					.intValue());
			videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
			rbs.setVisibility(View.INVISIBLE);
			txtStartTime.setText(getTimeForTrackFormat((rb.getSelectedMinValue())
					.intValue()));
		} else {
			mvideoView.seekTo((rb.getSelectedMinValue())
					.intValue());
			mvideoView.start();
			//start updating the seekbar position
			
			rbs.setSelectedMaxValue(mvideoView.getCurrentPosition());
			videoStateObserver.startVideoProgressObserving();
			videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
			rbs.setVisibility(View.VISIBLE);
			txtStartTime.setText(getTimeForTrackFormat((rb.getSelectedMinValue())
					.intValue()));
		}
	}

	/**
	 * Rebuilds both range bars spanning 0..MP_DURATION with s..e selected, so MP_DURATION must be
	 * set first. Old bars are removed before new ones are added, so a repeated prepare does not
	 * stack them.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void seekLayout(int s, int e) {
		txtStartTime.setText(""
				+ getTimeForTrackFormat(s));
		txtEndTime.setText(""
				+ getTimeForTrackFormat(e));
		txtMidTime.setText(""+ getTimeForTrackFormat(e-s));
		
		if (layout != null) {
			layout.removeAllViews();
			layout = null;
			rb = null;
			rbs = null;
		}
		layout = (ViewGroup) findViewById(R.id.seekLayout);
		rb = new RangeSeekBar<Integer>(0,
				VideoToMp3Activity.this.MP_DURATION, this);
	
		rbs = new RangePlaySeekBar<Integer>(0, MP_DURATION,
				this);

		// Any drag pauses playback. An unchanged maximum means the start thumb moved: the start is
		// clamped to at least 1000 ms before the end, and the preview seeks to the start. An
		// unchanged minimum means the end thumb moved: the end is pushed to at least start + 1000
		// and the preview seeks to the end. For example, end 5000 with a start dragged to 4500
		// becomes start 4000.
		rb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(
					RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue,boolean isSystem) {

				if (mvideoView.isPlaying()) {
					mvideoView.pause();
					videoPlayBtn
							.setBackgroundResource(R.drawable.thumb_trim_play);
				}
				if (maxtime == maxValue) {
					if((maxValue-minValue)<=1000){
						minValue = maxValue - 1000;
					}
				
					mvideoView.seekTo(minValue);
				} else if (mintime == minValue) {
					if((maxValue-minValue)<=1000){
						maxValue = minValue + 1000;
					}
					mvideoView.seekTo(maxValue);
				}
				
				// The possibly clamped values are written back so the thumbs show the enforced
				// gap.
				rb.setSelectedMaxValue(maxValue);
				rb.setSelectedMinValue(minValue);
				
				txtStartTime.setText(getTimeForTrackFormat(minValue
						));
				txtEndTime.setText(getTimeForTrackFormat(maxValue
						));
				txtMidTime.setText(getTimeForTrackFormat(maxValue-minValue));		
				rbs.setSelectedMinValue(minValue);
				rbs.setSelectedMaxValue(maxValue);
				mintime = minValue;
				maxtime = maxValue;
				// These statics are what the trim button and the typed-time dialog read.
				Start_TIME = mintime;
				END_TIME = maxtime;
			}
		});

		rb.setSelectedMinValue(s);
		rb.setSelectedMaxValue(e);
		rbs.setSelectedMinValue(s);
		rbs.setSelectedMaxValue(e);
		layout.addView(rb);
		layout.addView(rbs);

		// rbs only displays the playback position; it stays hidden until playback starts.
		rbs.setEnabled(false);
		rbs.setVisibility(View.INVISIBLE);

	}

	/**
	 * Formats as HH:MM:SS, dropping milliseconds. For example, 3725400 ms is 3725 s, giving
	 * "01:02:05". The output always has three colon-separated fields, which the split calls in
	 * accurateTrim rely on.
	 */
	public static String getTimeForTrackFormat(int millis) {
		String st = String
				.format("%02d:%02d:%02d",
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
	 * Loads the video and installs the prepared, error and play-button listeners. Prepare
	 * callbacks are what actually build the range bars.
	 */
	public void VideoSeekBar() {

		mvideoView.setVideoURI(myUri);
		mvideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				// The first prepare selects the full duration; later prepares rebuild the bars
				// with the saved mintime..maxtime range.
				if (activityStarted == true) {
					mintime = 0;
					Start_TIME = 0;
					maxtime = mp.getDuration();
					MP_DURATION = mp.getDuration();
					END_TIME = MP_DURATION;
					seekLayout(0,MP_DURATION);
					// Start followed by pause leaves the player paused. The preview then shows 300
					// ms, while Start_TIME stays 0.
					mvideoView.start();
					mvideoView.pause();
					mvideoView.seekTo(300);
					activityStarted = false;
				} else {

					seekLayout(mintime,maxtime);
					mvideoView.start();
					mvideoView.pause();
					mvideoView.seekTo(mintime);
				}
			}
		});

		mvideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false lets VideoView apply its default error handling.
				return false;
			}
		});

		videoPlayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performVideoViewClick();

			}
		});

	}

	/**
	 * Opens a dialog for typing start and end times as hours, minutes and seconds. Only the OK
	 * button changes the range, and only after validation.
	 */
	public void accurateTrim() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.timepicker);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.show();
		// Full-width attributes are applied after show(), once the dialog window exists.
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		sHours = (EditText) dialog.findViewById(R.id.start_time_hh);
		// Filters bound typed values to 0-23 for hours and 0-59 for minutes and seconds. The
		// millisecond fields get no filter and are never read back.
		sHours.setFilters(new InputFilter[] { new InputFilterMinMax(0, 23) });
		sMinut = (EditText) dialog.findViewById(R.id.start_time_mm);
		sMinut.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59) });
		sSecond = (EditText) dialog.findViewById(R.id.start_time_ss);
		sSecond.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59) });
		sMiliSecond = (EditText) dialog.findViewById(R.id.start_time_ms);
		eHours = (EditText) dialog.findViewById(R.id.end_time1);
		eHours.setFilters(new InputFilter[] { new InputFilterMinMax(0, 23) });
		eMinut = (EditText) dialog.findViewById(R.id.end_time2);
		eMinut.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59) });
		eSecond = (EditText) dialog.findViewById(R.id.end_time3);
		eSecond.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59) });
		eMiliSecond = (EditText) dialog.findViewById(R.id.end_time4);

		// Fields are prefilled from the current range. Milliseconds show "000" because the
		// formatter drops them.
		String st = getTimeForTrackFormat((int) Start_TIME);
		String et = getTimeForTrackFormat((int) END_TIME);
		final String[] startParts = st.split(":");
		final String[] endParts = et.split(":");

		sHours.setText(startParts[0]);
		sMinut.setText(startParts[1]);
		sSecond.setText(startParts[2]);
		sMiliSecond.setText("000");

		eHours.setText(endParts[0]);
		eMinut.setText(endParts[1]);
		eSecond.setText(endParts[2]);
		eMiliSecond.setText("000");

		flag = false;

		btnResetStartTime = (Button) dialog.findViewById(R.id.btnRefresh1);
		btnResetEndTime = (Button) dialog.findViewById(R.id.btnRefresh2);

		// Reset restores the fields from the current Start_TIME or END_TIME, discarding
		// unconfirmed edits.
		btnResetStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String st = getTimeForTrackFormat((int) Start_TIME);
				final String[] resetParts = st.split(":");
				sHours.setText(resetParts[0]);
				sMinut.setText(resetParts[1]);
				sSecond.setText(resetParts[2]);
				sMiliSecond.setText("000");
			}
		});

		btnResetEndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String et = getTimeForTrackFormat((int) END_TIME);
				final String[] resetParts = et.split(":");
				eHours.setText(resetParts[0]);
				eMinut.setText(resetParts[1]);
				eSecond.setText(resetParts[2]);
				eMiliSecond.setText("000");
			}
		});

		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ok = (Button) dialog.findViewById(R.id.pick_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each field is parsed on its own; empty or non-numeric text becomes 0.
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
					hoursEnd = Long.parseLong(eHours.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					hoursEnd = 0;
				}
				try {
					minutEnd = Long.parseLong(eMinut.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					minutEnd = 0;
				}
				try {
					secondEnd = Long.parseLong(eSecond.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					secondEnd = 0;
				}

				// second and secondEnd are reused to hold total seconds. For example, 0:01:30
				// gives 90.
				second = (hours * 3600) + (minut * 60) + second;
				secondEnd = (hoursEnd * 3600) + (minutEnd * 60) + secondEnd;
				// A start at or after the end is rejected with a toast, and the dialog stays open.
				if(second>=secondEnd){
					Toast toast = Toast
							.makeText(
									getApplicationContext(),
									"Start Time is Larger than Video length ",
									Toast.LENGTH_SHORT);
					toast.show();
				}else if((secondEnd*1000)>MP_DURATION){
					Toast toast = Toast
							.makeText(
									getApplicationContext(),
									"End Time is Larger than Video length ",
									Toast.LENGTH_SHORT);
					toast.show();
				}else {
					Start_TIME = second*1000;
					// END_TIME takes the new end when more than 950 ms remain after it, and the
					// video end otherwise. For example, with a duration of 10400 ms and an end of
					// 10 s, END_TIME becomes 10400 while the bars move to 10 s.
					if((MP_DURATION-(secondEnd*1000))>950){
						END_TIME = secondEnd*1000;
					} else {
						END_TIME = MP_DURATION;
					}
					// The bars and labels always use the typed end, even when END_TIME was snapped
					// to the duration.
					rb.setSelectedMinValue((int)second*1000);
					rb.setSelectedMaxValue((int)(secondEnd*1000));
					rbs.setSelectedMaxValue((int)(secondEnd*1000));
					mvideoView.seekTo((int)(second*1000));
					mvideoView.seekTo((int)(secondEnd*1000));
					txtStartTime.setText(""+getTimeForTrackFormat((int)second*1000));
					txtEndTime.setText(""+getTimeForTrackFormat((int)secondEnd*1000));
					txtMidTime.setText(""+getTimeForTrackFormat((int)((secondEnd-second)*1000)));

					dialog.dismiss();
				}
			}
		});
	}

	
	/**
	 * Runs on the main looper because the activity creates it in a field initializer. Each message
	 * updates rbs, and another one is posted 50 ms later only while playback continues inside the
	 * range.
	 */
	@SuppressLint("HandlerLeak")
	public class StateObserver extends Handler {

		/**
		 * True while a poll message is pending; it keeps a second play tap from starting a
		 * parallel chain.
		 */
		private boolean alreadyStarted = false;

		/**
		 * This method starts the process of observing video progress
		 */
		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		/**
		 * Each delayed tick re-enters through the guard, which sends message 0 again.
		 */
		private Runnable observerWork = new Runnable() {
			@Override
			public void run() {
				startVideoProgressObserving();
			}
		};

		/**
		 * Clearing the guard first lets the next tick schedule itself. When playback reaches rb's
		 * maximum, it is paused and rewound to the range start. A pause made elsewhere only resets
		 * the button and label. No further tick is posted, so polling ends until the next start.
		 */
		public void handleMessage(Message msg) {
			alreadyStarted = false;
			
			rbs.setSelectedMaxValue(mvideoView.getCurrentPosition());

			if (mvideoView.isPlaying()
					&& mvideoView.getCurrentPosition() < rb.getSelectedMaxValue()) {
				
				rbs.setVisibility(View.VISIBLE);
				txtStartTime.setText(getTimeForTrackFormat(mvideoView.getCurrentPosition()));
				postDelayed(observerWork, 50);
			} else {
				if (mvideoView.isPlaying()) {
					mvideoView.pause();
	
					videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);

					mvideoView.seekTo((rb.getSelectedMinValue())
							.intValue());
					rbs.setSelectedMinValue(rb.getSelectedMinValue());
					txtStartTime.setText(getTimeForTrackFormat((rb.getSelectedMinValue())
							.intValue()));
					
					rbs.setVisibility(View.INVISIBLE);
				}
				if(!mvideoView.isPlaying()){
					videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);

					rbs.setVisibility(View.INVISIBLE);
					txtStartTime.setText(getTimeForTrackFormat((rb.getSelectedMinValue())
							.intValue()));
					}

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VideoToMp3Activity.context = null;
		nativeAdContainer = null;
		// Releases the lock taken in onCreate; the isHeld check avoids releasing one that is not
		// held.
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
	}


	/**
	 * Applies the bundled bold font to the title and uppercases the title text it holds at that
	 * moment.
	 */
	public void setTopFont()

	{
		TextView tv = (TextView) findViewById(R.id.centerText);

		Typeface face = Typeface.createFromAsset(this.getAssets(),
				"fonts/OpenSans_Bold.ttf");
		tv.setTypeface(face);
		tv.setText(tv.getText().toString().toUpperCase());
	}

	public void onBackPressed() {
		// Shows the back-navigation ad before the default back handling finishes the activity.
		AdSettingsGoogle.ShowingAd(this, 318, false, "Back_Videotomp3_Activity",
				false);
		super.onBackPressed();
	}

	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Divides by densityDpi/160. For example, 300 px at 320 dpi gives 150 dp.
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

}
