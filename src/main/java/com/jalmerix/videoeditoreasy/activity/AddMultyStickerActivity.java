/*
 * Lets the user place up to five animated stickers on a video preview, each shown during a chosen
 * time range, and hands the result back through the static list StickerListsDetails.stickerLists.
 * onCreate copies that shared list into stickerListsLocal, loads the video, and VideoSeekBar
 * builds the range bars once the player is prepared. A sticker button sets a folder name, a
 * highest frame index and a play time; setStickers then loads the frames from the .files folder,
 * first copying them from assets on a worker thread if needed, and addStickers appends a new entry
 * or updates the one at stickerPos. Saved stickers are drawn as fixed views on canvasMultiSticker
 * by addMultyStickers, while the sticker being edited sits alone in canvas as iv_sticker_resize.
 * stickerPos, mintime/maxtime and the static Start_TIME/END_TIME are shared by nearly every
 * handler, so each edit path must keep them in step with the range bars.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.seekbar.RangePlaySeekBar;
import com.jalmerix.videoeditoreasy.seekbar.RangeSeekBar;
import com.jalmerix.videoeditoreasy.seekbar.uigif.StickerImageViewImage;
import com.jalmerix.videoeditoreasy.seekbar.uigif.StickerImageViewImageFix;
import com.jalmerix.videoeditoreasy.seekbar.uigif.StickerView;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddMultyStickerActivity extends Activity {
	private static final String TAG = "BgOverlayActivity";
	private VideoView mVideoView = null;
	SeekBar vidPlaySeek;
	int deg = 0;
	Uri myUri;
	private int ADD_STICKERS_ACTIVITY = 1111;
	boolean activityStarted = false;
	int orientation = 0;
	/**
	 * Static reference to the running instance, set in onCreate and cleared in onDestroy, so it is
	 * null whenever no instance of this activity exists.
	 */
	public static AddMultyStickerActivity context;
	ImageButton backbtn;
	Button btnStickerAdd;
	Button cencel, ok;
    Button trimbtndone;
	Button accurateButton;
	Button videoPlayBtn;
	ImageView imOverlay;
	public static String videoPath;
	ProgressDialog pd = null;
	public static int mProgressStatus = 0;
	RelativeLayout vidViewBgLayout, canvas;
	RelativeLayout canvasMultiSticker;
	int displayWidth, displayHeight;
	/**
	 * Root folder for extracted sticker frames; a sticker named n has its frames at
	 * <root>/n/imgNNNN.png, and the same root is also written out literally in several methods
	 * below.
	 */
	static final String TARGET_BASE_PATH = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/";
	String videoSource;
	/**
	 * Start_TIME and END_TIME are static and track the current selection in milliseconds; they are
	 * rewritten on every range change, on prepare, when an entry is opened for editing and when a
	 * new sticker is added.
	 */
	static long Start_TIME;
	RelativeLayout vdViewTopLeftLayout, getVdViewbottomRightLayout;
	static long END_TIME;
	/**
	 * rb and rbs are rebuilt by each seekLayout call, both spanning 0 to MP_DURATION; the change
	 * handler copies rb's selection into rbs so the two always show the same range.
	 */
	RangeSeekBar<Integer> rb;
	RangePlaySeekBar<Integer> rbs;
	TextView txtStartTime, txtMidTime, txtEndTime;

	ViewGroup layout;
	/**
	 * Video length in milliseconds from MediaPlayer.getDuration, set in onPrepared; a new
	 * sticker's range defaults to 0..MP_DURATION.
	 */
	public int MP_DURATION;
	String gfNm = "none";
	String efctName = "none";
	int imCounter = 0;
	String imOverlayPath = null;
	/**
	 * One fixed view per saved entry, using the same index as stickerListsLocal; the add button
	 * refuses once the list holds 5 entries, which matches this array's length.
	 */
	StickerImageViewImageFix[] iv_sticker = new StickerImageViewImageFix[5];
	/**
	 * The sticker currently being edited; it is replaced by a fresh instance when adding or
	 * opening an entry, and is the only child canvas ever holds.
	 */
	StickerImageViewImage iv_sticker_resize;
	String gfNmSticker="stkr_turtle";
	/**
	 * Highest frame index, not a frame count: addStickers loads indexes 0 through this value
	 * inclusive, so 4 means img0000 to img0004.
	 */
	int gifImageCount=0;
	List<BitmapDrawable> bitDw;
	/**
	 * Step between loaded frame indexes, chosen in addStickers from the frame count so long
	 * animations load fewer images.
	 */
	int animVal =1;
	/**
	 * Index of the entry being edited; a value equal to stickerListsLocal.size() means a new
	 * sticker that addStickers will append.
	 */
	int stickerPos;
	/**
	 * Play time value stored with the entry via setStickerAnimPlayTime; the buttons set 100, 150
	 * or 200.
	 */
	int animPlayVal=0;
	int vidH, vidW;
	/**
	 * When the intent passes 1 here, seekLayout loads the range of the entry at stickerPos instead
	 * of leaving the full video selected.
	 */
	int stickerEdit = 0;

	Button btnturtle, btnbird,btnbdayb,btnbdayc,btnghost,btnhello,btntwity,btnstaystrong
	,btnthankyou,btngiraffdance,btnColorHeart;

	Button  btn_stkr2_amazing,btn_stkr2_awesome,btn_stkr2_behappy,btn_stkr2_boys,btn_stkr2_doll,
			btn_stkr2_femalecap,btn_stkr2_friendsforevera,btn_stkr2_gogle,btn_stkr2_hey,btn_stkr2_hurray
			,btn_stkr2_loove,btn_stkr2_summera,btn_stkr2_summeratree,btn_stkr2_tomato,btn_stkr3_sixteen;

	LinearLayout llturtle, llghost,llhello,llthankyou,llbdayb,llbdayc,llbird,llColorHeart,lltwity
			,llstaystrong,llgiraffdance;
	LinearLayout ll_stkr2_amazing,ll_stkr2_awesome,ll_stkr2_behappy,ll_stkr2_boys,ll_stkr2_doll,
			ll_stkr2_femalecap,ll_stkr2_friendsforevera,ll_stkr2_gogle,ll_stkr2_hey,ll_stkr2_hurray
			,ll_stkr2_loove,ll_stkr2_summera,ll_stkr2_summeratree,ll_stkr2_tomato,ll_stkr3_sixteen;
	LinearLayout ll;
	ScrollView horizontalScroll;
	public List<StickerListsDetails> stickerListsLocal = new ArrayList<StickerListsDetails>();
	AnimationDrawable animSticker;
	/**
	 * Current range selection in milliseconds; updateListItemSticker copies these into the edited
	 * entry and addMultyStickers uses mintime to decide which fixed stickers are visible.
	 */
	int maxtime, mintime;
	PowerManager.WakeLock wakeLock;
	/**
	 * Gate checked by every sticker button; it is set false while frames load and set back to true
	 * by the loading dialog's dismiss listener.
	 */
	boolean buttonsEnabled=true;
	/**
	 * Polls playback position while the video plays; created with the activity, so its Handler is
	 * bound to the thread that builds the activity.
	 */
	private StateObserver videoStateObserver = new StateObserver();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, which is why both
		// window calls come before the layout is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sampleplayersticker);
		context = this;
		buttonsEnabled=true;
		setTopFont();
		AdSettingsGoogle.ShowingAd(this, 108, true, "Sticker_Activity", false);
		// The activity works on a local copy of the shared list and of its entries. The shared list
		// is replaced only by the done button, so leaving through the discard dialog leaves it
		// unchanged.
		if(StickerListsDetails.stickerLists.size()>0){
			stickerListsLocal.clear();
			for (int ij = 0; ij < StickerListsDetails.stickerLists.size(); ij++) {
				StickerListsDetails s = StickerListsDetails.stickerLists.get(ij);
				stickerListsLocal.add(new StickerListsDetails(s.videoSource, s.stickerNm, s.stickerPosition,
						s.stickerAngle, s.wd, s.ht, s.stX, s.stY, s.stickerBD, s.stickerCounter, s.stTime,
						s.etTime, s.scaleX, s.scaleY, s.canvasH, s.canvasW, s.stXPreview, s.stYPreview,
						s.animPlayTime));
			}
		}
		vdViewTopLeftLayout = (RelativeLayout) findViewById(R.id.topLeftView);
		getVdViewbottomRightLayout = (RelativeLayout) findViewById(R.id.bottomRightView);
		activityStarted = true;
		canvas = (RelativeLayout) findViewById(R.id.gifLayout);
		canvasMultiSticker = (RelativeLayout) findViewById(R.id.gifLayoutMulti);
		horizontalScroll = (ScrollView) findViewById(R.id.horizontalscrollView);
		btnStickerAdd = (Button) findViewById(R.id.btnaddSticker);
		// Without a "stickerNo" extra the position defaults to the list size, which means the
		// activity starts in add mode rather than editing an entry.
		stickerPos = getIntent().getIntExtra("stickerNo",
				stickerListsLocal.size());
		stickerEdit = getIntent().getIntExtra("stickerEditVal", 0);
		gfNm = getIntent().getStringExtra("overlayName");
		efctName = getIntent().getStringExtra("EffectName");
		vidH = getIntent().getIntExtra("vidH", 0);
		vidW = getIntent().getIntExtra("vidW", 0);
		iv_sticker_resize = new StickerImageViewImage(this);
		iv_sticker_resize.setImageResource(R.drawable.addsticker);
		imOverlay = (ImageView) findViewById(R.id.imOverlay);
		overlayBtnListners();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"VideoMerge");
		vidPlaySeek = (SeekBar) findViewById(R.id.seek_bar);
		vidViewBgLayout = (RelativeLayout) findViewById(R.id.fmlayout);
		mVideoView = (VideoView) findViewById(R.id.video_view);
		trimbtndone = (Button) findViewById(R.id.trim_button);
		backbtn = (ImageButton) findViewById(R.id.backButton);
		videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
		txtStartTime = (TextView) findViewById(R.id.left_pointer);
		txtMidTime = (TextView) findViewById(R.id.mid_pointer);
		txtEndTime = (TextView) findViewById(R.id.right_pointer);
		videoSource = getIntent().getStringExtra("videouri");
		Display display = getWindowManager().getDefaultDisplay();
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		RelativeLayout routerLayout = (RelativeLayout) findViewById(R.id.rout);
		LinearLayout.LayoutParams rparams = (LinearLayout.LayoutParams) routerLayout
				.getLayoutParams();
		// The preview container is made a square whose side is the screen width; that side is the
		// diamension passed to setLayoutBg and the base for the hs offsets used when saving
		// sticker positions.
		rparams.height = displayWidth;
		rparams.width = displayWidth;
		routerLayout.setLayoutParams(rparams);
		// "none" means no overlay; otherwise the first frame, img0000.png, of the overlay folder
		// is shown, sized to the vidW by vidH values from the intent.
		if (gfNm.equalsIgnoreCase("none")){
			imOverlay.setImageDrawable(null);
			}else{
				String imOverlayPth = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/"+gfNm+"/img0000.png";
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imOverlay
						.getLayoutParams();
				params.height = vidH;
				params.width = vidW;
				imOverlay.setLayoutParams(params);
				imOverlay.setImageDrawable(new BitmapDrawable(getResources(),
						imOverlayPth));
			}
		myUri = Uri.parse(videoSource);
		// Order matters: the video listeners are set, saved stickers are drawn as fixed views, and
		// canvas is emptied so the screen opens with nothing in edit mode and the add button
		// showing.
		VideoSeekBar();
		addMultyStickers();
		canvas.removeAllViews();
		btnStickerAdd.setVisibility(View.VISIBLE);
		horizontalScroll.setVisibility(View.GONE);
		setCanvasVisibility();
		backbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shows the discard dialog if any local sticker exists or the counts differ, for
				// example 0 local against 2 shared after both were deleted; only when both lists
				// are empty does it finish directly.
				if (stickerListsLocal.size() > 0
						|| StickerListsDetails.stickerLists.size() != stickerListsLocal
								.size()) {
					discardAlertSticker();

				} else {
					finish();
				}
			}
		});

		trimbtndone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// If a sticker is still in canvas, its entry was already updated by the handlers,
				// so this only redraws the fixed views and leaves edit mode before the list is
				// written back.
				if (canvas.getChildCount() > 0) {
					addMultyStickers();
					canvas.removeAllViews();
					btnStickerAdd.setVisibility(View.VISIBLE);
					horizontalScroll.setVisibility(View.GONE);
					setCanvasVisibility();
				}
				// The shared list is emptied and refilled with the local entry objects one by one,
				// so clearing the local list afterwards leaves the shared list intact.
				StickerListsDetails.stickerLists.clear();
				for (int ij = 0; ij < stickerListsLocal.size(); ij++) {
					StickerListsDetails.stickerLists.add(stickerListsLocal
							.get(ij));
				}
				stickerListsLocal.clear();
				System.gc();
				finish();
			}
		});

		canvas.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the canvas area while a sticker is open ends editing in the same way as
				// the done button, without writing back to the shared list.
				if (canvas.getChildCount() > 0) {
					addMultyStickers();
					canvas.removeAllViews();
					btnStickerAdd.setVisibility(View.VISIBLE);
					horizontalScroll.setVisibility(View.GONE);
					setCanvasVisibility();
				}
			}
		});
		btnStickerAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Five is the limit because iv_sticker has five slots; at that count only a toast
				// is shown.
				if (stickerListsLocal.size() < 5) {
					buttonsEnabled=true;
					addMultyStickers();
					canvas.removeAllViews();
					btnStickerAdd.setVisibility(View.GONE);
					horizontalScroll.setVisibility(View.VISIBLE);
					// Setting stickerPos to the list size marks the next loaded sticker as new, so
					// addStickers appends it instead of overwriting an entry.
					stickerPos = stickerListsLocal.size();
					iv_sticker_resize = null;
					iv_sticker_resize = new StickerImageViewImage(
							AddMultyStickerActivity.this);
					setCanvasVisibility();
					// Passing null clears every highlight, since no sticker is chosen yet.
					setButtonSelection(null);
				} else {
					Toast.makeText(
							AddMultyStickerActivity.this,
							getResources()
									.getString(R.string.sticker_max_alert),
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}
	
	public void VideoSeekBar() {
		mVideoView.setVideoURI(myUri);
		// On prepare, the duration becomes the full range; start, pause and seekTo(300) leave the
		// player paused with its position 300 ms into the video.
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (activityStarted) {
					MP_DURATION = mp.getDuration();
					END_TIME = MP_DURATION;
					seekLayout(0, MP_DURATION);
					mVideoView.start();
					mVideoView.pause();
					mVideoView.seekTo(300);
				} else {
					seekLayout(mintime, maxtime);
					mVideoView.start();
					mVideoView.pause();
					mVideoView.seekTo(0);
				}
			}
		});
	
		// Returning false tells VideoView the error was not handled here, so it falls back to its
		// own error handling.
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				return false;
			}
		});
	}

	/**
	 * min and max only set the three labels (start, end, length); both bars are always built over
	 * 0 to MP_DURATION.
	 */
	public void seekLayout(int min, int max) {
		txtStartTime.setText("" + getTimeForTrackFormat(min));
		txtEndTime.setText("" + getTimeForTrackFormat(max));
		txtMidTime.setText("" + getTimeForTrackFormat(max - min));
		// Emptying the old container first keeps repeated calls from stacking extra bars in the
		// layout.
		if (layout != null) {
			layout.removeAllViews();
            layout = null;
            rb = null;
			rbs = null;
		}
		layout = (ViewGroup) findViewById(R.id.seekLayout);
		rb = new RangeSeekBar<Integer>(0, MP_DURATION, this);
		rbs = new RangePlaySeekBar<Integer>(Integer.valueOf(0), Integer.valueOf(MP_DURATION),
				this);
		rb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue, boolean b) {
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
					videoPlayBtn.setBackgroundResource(R.drawable.video_play);
				}
				// Which thumb moved is inferred from which bound stayed equal to the last values:
				// if max is unchanged the min thumb moved and is pulled back to keep at least 1000
				// ms, e.g. max 8000 with min 7500 becomes min 7000, and the video seeks to the new
				// start.
				if (maxtime == maxValue) {
					if (maxValue - minValue <= 1000) {
						minValue = maxValue - 1000;
					}
					mVideoView.seekTo(minValue);
				} else if (mintime == minValue) {
					if (maxValue - minValue <= 1000) {
						maxValue = minValue + 1000;
					}
					mVideoView.seekTo(maxValue);
				} 
				// Update selected values text view
				rb.setSelectedMaxValue(maxValue);
				rb.setSelectedMinValue(minValue);
				txtStartTime.setText("" + getTimeForTrackFormat(minValue));
				txtEndTime.setText("" + getTimeForTrackFormat(maxValue));
				txtMidTime.setText(""
						+ getTimeForTrackFormat(maxValue - minValue));
				rbs.setSelectedMinValue(minValue);
				rbs.setSelectedMaxValue(maxValue);
				mintime = minValue;
				maxtime = maxValue;
				Start_TIME = mintime;
				END_TIME = maxtime;
				// Only when the listener's boolean argument is true, fixed stickers are shown only
				// if mintime falls inside their range, both ends inclusive; exceptions from that
				// loop are swallowed so the range update above still stands.
				if (b) {
                    try {
                        if (stickerListsLocal.size() > 0) {
                            for (int k = 0; k < stickerListsLocal.size(); k++) {
                                iv_sticker[k].setVisibility(View.GONE);
                                if (mintime >= stickerListsLocal.get(k)
                                        .getStickerStartTime()
                                        && mintime <= stickerListsLocal.get(k)
                                        .getStickerEndTime()) {
                                    iv_sticker[k].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }catch (Exception e) {
                    }
					// A child in canvas means an entry is open, so it takes the new range through
					// updateListItemSticker.
					if (canvas.getChildCount() > 0) {
						updateListItemSticker(stickerPos);
					}
				}
			}
		});
		// Edit mode from the intent loads the stored range of an existing entry; stickerPos equal
		// to the list size is a new sticker and keeps the full range.
		if (stickerEdit == 1) {
			if (stickerPos != stickerListsLocal.size()) {
				mintime = (int) stickerListsLocal.get(stickerPos)
						.getStickerStartTime();
				maxtime = (int) stickerListsLocal.get(stickerPos)
						.getStickerEndTime();
				rb.setSelectedMaxValue(maxtime);
				rb.setSelectedMinValue(mintime);
				txtStartTime.setText("" + getTimeForTrackFormat(mintime));
				txtEndTime.setText("" + getTimeForTrackFormat(maxtime));
				txtMidTime.setText(""
						+ getTimeForTrackFormat(maxtime - mintime));
				rbs.setSelectedMinValue(mintime);
				rbs.setSelectedMaxValue(maxtime);
				Start_TIME = mintime;
				END_TIME = maxtime;
			}
		}
		// The bars are only attached after their selections are set, rbs first and then rb.
		layout.addView(rbs);
		layout.addView(rb);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		AdSettingsGoogle.setUnsetBannerAd("onresume", this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdSettingsGoogle.setUnsetBannerAd("onpause", this);
		// Pausing and then calling stopPlayback releases the player whenever the activity leaves
		// the foreground.
		if (mVideoView != null) {
			mVideoView.pause();
			mVideoView.stopPlayback();
		}
	}
	
	/**
	 * Sizes the overlay to the current video view and shows it, then toggles playback; when
	 * starting, it seeks to the seek bar's progress so playback resumes there and starts the 50 ms
	 * progress polling.
	 */
	private void performVideoViewClick() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imOverlay
				.getLayoutParams();
		params.height = mVideoView.getHeight();
		params.width = mVideoView.getWidth();
		imOverlay.setLayoutParams(params);
		imOverlay.setVisibility(View.VISIBLE);
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
			videoPlayBtn.setBackgroundResource(R.drawable.video_play);
		} else {
			mVideoView.seekTo(vidPlaySeek.getProgress());
			mVideoView.start();
			videoStateObserver.startVideoProgressObserving();
			videoPlayBtn.setBackgroundResource(R.drawable.video_pause);
		}
	}
	
	/**
	 * Splits milliseconds into hours, minutes within the hour and seconds within the minute,
	 * dropping the milliseconds: 3725000 gives 1 h, 62 - 60 = 2 min, 3725 - 3720 = 5 s, so
	 * "01:02:05", and 1999 gives "00:00:01".
	 */
	public static String getTimeForTrackFormat(int millis) {
		String st = String
				.format("%02d:%02d:%02d",
						TimeUnit.MILLISECONDS.toHours(millis),
						TimeUnit.MILLISECONDS.toMinutes(millis)
								- TimeUnit.HOURS
										.toMinutes(TimeUnit.MILLISECONDS
												.toHours(millis)),
						TimeUnit.MILLISECONDS.toSeconds(millis)
								- TimeUnit.MINUTES
										.toSeconds(TimeUnit.MILLISECONDS
												.toMinutes(millis)));
		return st;
	}

	/**
	 * Minutes are not wrapped into hours: 125000 ms gives 2 minutes and (125000 - 120000) / 1000 =
	 * 5 seconds, so "02:05" with the flag set and "2:05" without it, while 65 minutes gives
	 * "65:00".
	 */
	public static String getTimeForTrackFormat(int timeInMills,
			boolean display2DigitsInMinsSection) {
		int minutes = timeInMills / (1000 * 60);
		int seconds = (timeInMills - minutes * 60 * 1000) / 1000;

		String result = "";

		if (display2DigitsInMinsSection && minutes < 10) {
			result += "0";
		}

		result += minutes + ":";

		if (seconds < 10) {
			result += "0" + seconds;
		} else {
			result += seconds;
		}

		return result;
	}

	/**
	 * Only before KitKat, and only when SECONDARY_STORAGE is set, is the secondary volume tried;
	 * otherwise the folder is under Environment.getExternalStorageDirectory(). The returned name
	 * is built from System.currentTimeMillis(), and the file itself is not created here.
	 */
	public static String getVideoOutputPath(String extension) {
		String file_path = null;
		File dir = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			if (System.getenv("SECONDARY_STORAGE") != null) {
				file_path = System.getenv("SECONDARY_STORAGE")
						+ "/VideoEditors/EffectsVideo";
				dir = new File(file_path);
				File InternalStoragePath = new File(
						System.getenv("SECONDARY_STORAGE"));
				// getFreeSpace reports bytes, so the secondary volume is skipped when it has less
				// than 150,000,000 bytes free.
				if (InternalStoragePath.getFreeSpace() < 150000000) {
					file_path = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/VideoEditors/EffectsVideo";
					dir = new File(file_path);
					if (!dir.exists()) {
						dir.mkdirs();
					}
				} else if (!dir.exists()) {
					// If creating the folder on the secondary volume fails, the method switches to
					// the external storage folder instead.
					if (!dir.mkdirs()) {
						file_path = Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/VideoEditors/EffectsVideo";
						dir = new File(file_path);
						if (!dir.exists()) {
							dir.mkdirs();
						}
					}
				}
			} else {
				file_path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/VideoEditors/EffectsVideo";
				dir = new File(file_path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
		} else {
			file_path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/VideoEditors/EffectsVideo";
			dir = new File(file_path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}

		String outputVideoFile = dir.getAbsolutePath() + "/VideoEditor"
				+ System.currentTimeMillis() + ".mp4";
		return outputVideoFile;
	}

	/**
	 * Pixels are dp scaled by densityDpi / 160 and truncated, e.g. 10 dp at 480 dpi gives 30 px;
	 * convertPixelsToDp below is the inverse and keeps the fraction.
	 */
	private static int convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
	}

	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Tints the button background with the given color using SRC_ATOP on press and clears the tint
	 * on release; returning false lets the normal click handling still run, and the view must have
	 * a background.
	 */
	public static void buttonEffect(View button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v.getBackground().setColorFilter(
							0xe0f47521,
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
	 * Binds the thumbnail containers and buttons of both sticker groups; each button stores a
	 * folder name, the highest frame index and a play time, highlights its container and calls
	 * setStickers in add mode, doing nothing while buttonsEnabled is false.
	 */
	public void overlayBtnListners() {
		llturtle = (LinearLayout) findViewById(R.id.ll_stkr_turtle);
		llbdayb = (LinearLayout) findViewById(R.id.ll_stkr_bdayb);
		llbdayc = (LinearLayout) findViewById(R.id.ll_stkr_bdayc);
		llbird = (LinearLayout) findViewById(R.id.ll_stkr_bird);
		llColorHeart = (LinearLayout) findViewById(R.id.ll_stkr_dancing);
		llghost = (LinearLayout) findViewById(R.id.ll_stkr_ghost);
		llgiraffdance = (LinearLayout) findViewById(R.id.ll_stkr_giraffdance);
		llhello = (LinearLayout) findViewById(R.id.ll_stkr_hello);
		llstaystrong = (LinearLayout) findViewById(R.id.ll_stkr_staystrong);
		llthankyou = (LinearLayout) findViewById(R.id.ll_stkr_thankyou);
		lltwity = (LinearLayout) findViewById(R.id.ll_stkr_twity);

		ll_stkr2_amazing = (LinearLayout) findViewById(R.id.ll_stkr2_amazing);
		ll_stkr2_awesome = (LinearLayout) findViewById(R.id.ll_stkr2_awesome);
		ll_stkr2_behappy = (LinearLayout) findViewById(R.id.ll_stkr2_behappy);
		ll_stkr2_boys = (LinearLayout) findViewById(R.id.ll_stkr2_boys);
		ll_stkr2_doll = (LinearLayout) findViewById(R.id.ll_stkr2_doll);
		ll_stkr2_femalecap = (LinearLayout) findViewById(R.id.ll_stkr2_femalecap);
		ll_stkr2_friendsforevera = (LinearLayout) findViewById(R.id.ll_stkr2_friendsforevera);
		ll_stkr2_gogle = (LinearLayout) findViewById(R.id.ll_stkr2_gogle);
		ll_stkr2_hey = (LinearLayout) findViewById(R.id.ll_stkr2_hey);
		ll_stkr2_hurray = (LinearLayout) findViewById(R.id.ll_stkr2_hurray);
		ll_stkr2_loove = (LinearLayout) findViewById(R.id.ll_stkr2_loove);
		ll_stkr2_summera = (LinearLayout) findViewById(R.id.ll_stkr2_summera);
		ll_stkr2_summeratree = (LinearLayout) findViewById(R.id.ll_stkr2_summertree);
		ll_stkr2_tomato = (LinearLayout) findViewById(R.id.ll_stkr2_tomato);
		ll_stkr3_sixteen = (LinearLayout) findViewById(R.id.ll_stkr2_sixteen);


		btnturtle = (Button) findViewById(R.id.btn_stkr_turtle);
		btnbdayb = (Button) findViewById(R.id.btn_stkr_bdayb);
		btnbdayc = (Button) findViewById(R.id.btn_stkr_bdayc);
		btnbird = (Button) findViewById(R.id.btn_stkr_bird);
		btnColorHeart = (Button) findViewById(R.id.btn_stkr_dancing);
		btnghost = (Button) findViewById(R.id.btn_stkr_ghost);
		btngiraffdance = (Button) findViewById(R.id.btn_stkr_giraffdance);
		btnhello = (Button) findViewById(R.id.btn_stkr_hello);
		btnstaystrong = (Button) findViewById(R.id.btn_stkr_staystrong);
		btnthankyou = (Button) findViewById(R.id.btn_stkr_thankyou);
		btntwity = (Button) findViewById(R.id.btn_stkr_twity);


		btn_stkr2_amazing = (Button) findViewById(R.id.btn_stkr2_amazing);
		btn_stkr2_awesome = (Button) findViewById(R.id.btn_stkr2_awesome);
		btn_stkr2_behappy = (Button) findViewById(R.id.btn_stkr2_behappy);
		btn_stkr2_boys = (Button) findViewById(R.id.btn_stkr2_boys);
		btn_stkr2_doll = (Button) findViewById(R.id.btn_stkr2_doll);
		btn_stkr2_femalecap = (Button) findViewById(R.id.btn_stkr2_femalecap);
		btn_stkr2_friendsforevera = (Button) findViewById(R.id.btn_stkr2_friendsforevera);
		btn_stkr2_gogle = (Button) findViewById(R.id.btn_stkr2_gogle);
		btn_stkr2_hey = (Button) findViewById(R.id.btn_stkr2_hey);
		btn_stkr2_hurray = (Button) findViewById(R.id.btn_stkr2_hurray);
		btn_stkr2_loove = (Button) findViewById(R.id.btn_stkr2_loove);
		btn_stkr2_summera = (Button) findViewById(R.id.btn_stkr2_summera);
		btn_stkr2_summeratree = (Button) findViewById(R.id.btn_stkr2_summertree);
		btn_stkr2_tomato = (Button) findViewById(R.id.btn_stkr2_tomato);
		btn_stkr3_sixteen = (Button) findViewById(R.id.btn_stkr3_sixteen);

		btnturtle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr_turtle";
					// 4 is the highest frame index, so img0000 to img0004 are loaded and
					// setStickers needs at least five files in the folder before it skips the
					// asset copy.
					gifImageCount=4;
					animPlayVal=200;
					setButtonSelection(llturtle);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btnbdayb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr_bdayb";
					gifImageCount=15;
					animPlayVal=200;
					setButtonSelection(llbdayb);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		btnbdayc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr_bdayc";
					gifImageCount=3;
					animPlayVal=200;
					setButtonSelection(llbdayc);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		btnbird.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr_bird";
					gifImageCount=5;
					animPlayVal=200;
					setButtonSelection(llbird);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});


		btnColorHeart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					// The folder and drawable key here is stkr_dancing, which getImageResource
					// maps, even though the field names use ColorHeart.
					gfNmSticker="stkr_dancing";
					gifImageCount=5;
					animPlayVal=200;
					setButtonSelection(llColorHeart);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		btnghost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr_ghost";
					gifImageCount=7;
					animPlayVal=200;
					setButtonSelection(llghost);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		

		btngiraffdance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr_giraffdance";
					gifImageCount=3;
					animPlayVal=200;
					setButtonSelection(llgiraffdance);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btnhello.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr_hello";
					gifImageCount=9;
					animPlayVal=200;
					setButtonSelection(llhello);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btnstaystrong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr_staystrong";
					gifImageCount=3;
					animPlayVal=200;
					setButtonSelection(llstaystrong);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btnthankyou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr_thankyou";
					gifImageCount=11;
					animPlayVal=200;
					setButtonSelection(llthankyou);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btntwity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr_twity";
					gifImageCount=3;
					animPlayVal=200;
					setButtonSelection(lltwity);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});



		btn_stkr2_amazing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_amazing";
					gifImageCount=15;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_amazing);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});

		btn_stkr2_awesome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_awesome";
					gifImageCount=10;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_awesome);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btn_stkr2_behappy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_behappy";
					gifImageCount=5;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_behappy);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btn_stkr2_boys.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_boys";
					gifImageCount=15;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_boys);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});


		btn_stkr2_doll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_doll";
					gifImageCount=7;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_doll);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});

		btn_stkr2_femalecap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_femalecap";
					gifImageCount=3;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_femalecap);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});

		btn_stkr2_friendsforevera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_friendsforevera";
					gifImageCount=3;
					// This sticker and stkr3_sixteen pass a play time of 100, where most buttons
					// pass 200.
					animPlayVal=100;
					setButtonSelection(ll_stkr2_friendsforevera);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});

		btn_stkr2_gogle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_gogle";
					gifImageCount=4;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_gogle);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});

		btn_stkr2_hey.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_hey";
					gifImageCount=15;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_hey);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btn_stkr2_hurray.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_hurray";
					gifImageCount=9;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_hurray);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btn_stkr2_loove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_loove";
					gifImageCount=14;
					animPlayVal=150;
					setButtonSelection(ll_stkr2_loove);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btn_stkr2_summera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_summera";
					gifImageCount=4;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_summera);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btn_stkr2_summeratree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					// The folder name is stkr2_summertree, the key getImageResource recognizes,
					// while the field and view id names spell it differently.
					gfNmSticker="stkr2_summertree";
					gifImageCount=3;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_summeratree);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});
		
		btn_stkr2_tomato.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr2_tomato";
					gifImageCount=5;
					animPlayVal=200;
					setButtonSelection(ll_stkr2_tomato);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});

		btn_stkr3_sixteen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonsEnabled){
					gfNmSticker="stkr3_sixteen";
					// 22 lies between 16 and 30, so addStickers uses a step of 2 and loads the
					// even indexes 0 to 22, which is 12 frames.
					gifImageCount=22;
					animPlayVal=100;
					setButtonSelection(ll_stkr3_sixteen);
					setStickers(gfNmSticker, gifImageCount,false,animPlayVal);
				}
			}
		});

	}

	
	/**
	 * Central loading path for both adding and editing: it pauses playback, sizes the side bars,
	 * makes sure iv_sticker_resize sits in canvas, then either sets the still image directly (edit
	 * mode with frames present), loads frames, or copies assets first.
	 */
	public void setStickers(String gfs, int gifImgCount,boolean editmode,int animplTm) {
    	try {
    		// performVideoViewClick toggles playback, so it is only called while playing, where it
    		// pauses; its exceptions are ignored.
    		if (mVideoView.isPlaying()) {
    			performVideoViewClick();
    		}
		} catch (Exception e) {
		}
        setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(), displayWidth);
        // A new sticker view is added hidden and without an image, and addStickers makes it
        // visible once the frames are loaded.
        if (canvas.getChildCount() == 0) {
            try {
                iv_sticker_resize.setImageDrawable(null);
                canvas.addView(iv_sticker_resize);
                iv_sticker_resize.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            }
        }
        setCanvasVisibility();
        File file = new File("/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/" + gfs);
        File[] list = file.listFiles();
        // frames already extracted: load them, otherwise copy them from assets first
        if(list!=null){
	        // Requires more files than the highest index, e.g. at least 5 for an index of 4; with
	        // fewer, or when the folder is missing and listFiles returns null, the frames are
	        // copied from assets again.
	        if (list.length > gifImgCount) {
	            // In edit mode only the still image is set; the entry keeps the frame list it
	            // already holds.
	            if (editmode) {
	 				iv_sticker_resize.setImageResource(getImageResource(gfs));
					iv_sticker_resize.setVisibility(View.VISIBLE);
	            }else{
	    			// The dialog must exist before addStickers starts, because its worker thread
	    			// later dismisses pd on the UI thread.
	    			pd = new ProgressDialog(AddMultyStickerActivity.this);
	    			pd.setMessage("loading");
	    			pd.show();
	    			pd.setCanceledOnTouchOutside(false);
	    			pd.setCancelable(false);
	    			// buttonsEnabled stays false while the loading dialog is up, and every sticker
	    			// button checks it. This blocks a second load until the dialog is dismissed.
	    			buttonsEnabled=false;
		            pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							buttonsEnabled=true;
						}
					});
		            addStickers(gfs, gifImgCount,animplTm);
	            }
	        } else {
	        	copyAssetsFile(gfs, gifImgCount,animplTm);
	        }
        }else{
       	 copyAssetsFile(gfs, gifImgCount,animplTm);
        }
        
        // Listeners are reattached every call because iv_sticker_resize is replaced by new
        // instances in several places.
        setStickerListners();
	}
	
	public void copyAssetsFile(final String fldrNm,final int gifImgCount,final int animplTm) {
		// The gate closes at once, on the calling thread, so a second tap is ignored even before
		// the dialog appears.
		buttonsEnabled=false;
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				// runOnUiThread from this worker only queues the dialog creation; addStickers
				// queues its dismiss later on the same main queue, so pd is already assigned when
				// it is dismissed, though copying may start before the dialog is on screen.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
		    			pd = new ProgressDialog(AddMultyStickerActivity.this);
		    			pd.setMessage("loading");
		    			pd.show();
		    			pd.setCanceledOnTouchOutside(false);
		    			pd.setCancelable(false);
		    			buttonsEnabled=false;
		    			pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								buttonsEnabled=true;
							}
						});
					}
				});
				// Copying runs on this worker thread and finishes before addStickers starts its
				// own thread, so every frame file is written before any is decoded.
				copyFileOrDir(fldrNm);
				addStickers(fldrNm,gifImgCount,animplTm);
			}
		});
		th.start();
		
	}

	public void addStickers(final String gfs, final int gifImgCount,final int animPlTm) {
    	Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
                // Frame step by highest index: up to 15 loads every frame, 16 to 30 every second
                // one, and so on up to 90; above 90 the field keeps whatever value it last held.
                if (gifImgCount <= 15) {
                    animVal = 1;
                } else if (gifImgCount <= 30) {
                    animVal = 2;
                } else if (gifImgCount <= 45) {
                    animVal = 3;
                } else if (gifImgCount <= 60) {
                    animVal = 4;
                } else if (gifImgCount <= 75) {
                    animVal = 5;
                } else if (gifImgCount <= 90) {
                    animVal = 6;
                }
                bitDw=new ArrayList<BitmapDrawable>();
                // File names use four digits, so index 7 reads img0007.png, 12 reads img0012.png
                // and 123 reads img0123.png; the loop includes gifImgCount itself.
                for (int i = 0; i <= gifImgCount; i += animVal) {
                    if (i < 10) {
                    	imOverlayPath = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/"+gfs+"/img000" + i
                                + ".png";
                    } else if (i < 100) {
                    	imOverlayPath = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/"+gfs+"/img00" + i
                                + ".png";
                    } else {
                    	imOverlayPath = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/"+gfs+"/img0" + i
                                + ".png";
                    }
                    bitDw.add(new BitmapDrawable(getResources(), imOverlayPath));
                }
    			// The remaining work touches views, so it is posted back to the UI thread;
    			// dismissing pd there also reopens the buttons through its dismiss listener.
    			runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					pd.dismiss();
                        iv_sticker_resize.setVisibility(View.VISIBLE);
                        iv_sticker_resize.setImageResource(getImageResource(gfs));
                        // The preview is a square of side displayWidth, so both offsets use it;
                        // with a side of 1080 and a view 300 wide, X is (1080 - 300) / 2 = 390,
                        // computed in int before the float conversion.
                        float posW = (displayWidth - iv_sticker_resize.getWidth()) / 2;
                        float posH = (displayWidth - iv_sticker_resize.getHeight()) / 2;
                        iv_sticker_resize.setX(posW);
                        iv_sticker_resize.setY(posH);
                        // An existing entry gets its new name and frames but keeps its position
                        // and range.
                        if (stickerListsLocal.size() > stickerPos) {
                            if (canvas.getChildCount() > 0) {
                                updateListItemSticker2(stickerPos, gfs, gifImgCount,
                                        animVal, bitDw,animPlTm);
                            }
                            setCanvasVisibility();
                        }
                        // A new entry is appended, the selection reset to the whole video from 0
                        // to MP_DURATION, and updateListItemSticker then stores the view's
                        // geometry and that range into the entry just added.
                        if (stickerPos == stickerListsLocal.size()) {
                            if (canvas.getChildCount() > 0) {
                                AddListNewItemSticker(gfs, gifImgCount, animVal, bitDw,animPlTm);
                                mintime=0;
                                maxtime=MP_DURATION;
        						rb.setSelectedMaxValue(maxtime);
        						rb.setSelectedMinValue(mintime);
        						txtStartTime.setText("" + getTimeForTrackFormat(mintime));
        						txtEndTime.setText("" + getTimeForTrackFormat(maxtime));
        						txtMidTime.setText(""+ getTimeForTrackFormat(maxtime - mintime));
        						rbs.setSelectedMinValue(mintime);
        						rbs.setSelectedMaxValue(maxtime);
        						Start_TIME = mintime;
        						END_TIME = maxtime;
                                updateListItemSticker(stickerPos);
                            }
                            setCanvasVisibility();
                        }
    				}
    			});
			}
		});
    	th.start();
    }

    /**
     * Saves the edited view's state into entry pos, which must already exist; X and Y are stored
     * relative to the video inside the square, while the preview values keep the raw canvas
     * coordinates used to redraw the fixed view.
     */
    public void updateListItemSticker(int pos) {
        stickerListsLocal.get(pos).setStickerAngle(iv_sticker_resize.getRotation());
        stickerListsLocal.get(pos).setStickerWidth(iv_sticker_resize.getWidth());
        stickerListsLocal.get(pos).setStickerHeight(iv_sticker_resize.getHeight());
        // For a tall video the empty bands are left and right, e.g. a square side of 1080 and a
        // video 608 wide give hs = 236, so a view at X 400 is stored as 164; a wide video shifts Y
        // instead, and a square one stores both unchanged.
        if (mVideoView.getHeight() > mVideoView.getWidth()) {
            int hs = (displayWidth - mVideoView.getWidth()) / 2;
            stickerListsLocal.get(pos).setStickerX(iv_sticker_resize.getX() - hs);
            stickerListsLocal.get(pos).setStickerY(iv_sticker_resize.getY());
        } else if (mVideoView.getWidth() > mVideoView.getHeight()) {
            int hs = (displayWidth - mVideoView.getHeight()) / 2;
            stickerListsLocal.get(pos).setStickerX(iv_sticker_resize.getX());
            stickerListsLocal.get(pos).setStickerY(iv_sticker_resize.getY() - hs);
        } else {
            stickerListsLocal.get(pos).setStickerX(iv_sticker_resize.getX());
            stickerListsLocal.get(pos).setStickerY(iv_sticker_resize.getY());
        }
        stickerListsLocal.get(pos).setStickerXPreview(iv_sticker_resize.getX());
        stickerListsLocal.get(pos).setStickerYPreview(iv_sticker_resize.getY());
        stickerListsLocal.get(pos).setStickerStartTime(mintime);
        stickerListsLocal.get(pos).setStickerEndTime(maxtime);
        stickerListsLocal.get(pos).setStickerScaleX(iv_sticker_resize.getScaleX());
        stickerListsLocal.get(pos).setStickerScaleY(iv_sticker_resize.getScaleY());
    }

    /**
     * Changes only what a new sticker choice replaces: name, highest frame index, frame list,
     * frame step and play time; geometry and time range are left as they were.
     */
    public void updateListItemSticker2(int pos, String stNm, int c, int anim, List<BitmapDrawable> lm,int animPlayTm) {
        stickerListsLocal.get(pos).setStickerName(stNm);
        stickerListsLocal.get(pos).setStickerPostions(c);
        stickerListsLocal.get(pos).setStickerBD(lm);
        stickerListsLocal.get(pos).setStickerCounter(anim);
        stickerListsLocal.get(pos).setStickerAnimPlayTime(animPlayTm);
    }

    /**
     * Uses the same tall, wide and square offset rules as updateListItemSticker; the constructor
     * order is source, name, frame index, angle, width, height, X, Y, frames, step, start, end,
     * scales, video view height and width, preview X and Y, play time.
     */
    public void AddListNewItemSticker(String stNm, int c, int anim, List<BitmapDrawable> lm,int animPlayTm) {
        if (mVideoView.getHeight() > mVideoView.getWidth()) {
            int hs = (displayWidth - mVideoView.getWidth()) / 2;
            stickerListsLocal.add(new StickerListsDetails(videoSource, stNm, c,
                    iv_sticker_resize.getRotation(), iv_sticker_resize
                    .getWidth(), iv_sticker_resize.getHeight(),
                    iv_sticker_resize.getX()- hs, iv_sticker_resize.getY(), lm,
                    anim, mintime, maxtime, iv_sticker_resize.getScaleX(),
                    iv_sticker_resize.getScaleY(), mVideoView.getHeight(),
                    mVideoView.getWidth(), iv_sticker_resize.getX(),
                    iv_sticker_resize.getY(),animPlayTm));
        } else if (mVideoView.getWidth() > mVideoView.getHeight()) {
            int hs = (displayWidth - mVideoView.getHeight()) / 2;
            stickerListsLocal.add(new StickerListsDetails(videoSource, stNm, c,
                    iv_sticker_resize.getRotation(), iv_sticker_resize
                    .getWidth(), iv_sticker_resize.getHeight(),
                    iv_sticker_resize.getX(), iv_sticker_resize.getY() - hs, lm,
                    anim, mintime, maxtime, iv_sticker_resize.getScaleX(),
                    iv_sticker_resize.getScaleY(), mVideoView.getHeight(),
                    mVideoView.getWidth(), iv_sticker_resize.getX(),
                    iv_sticker_resize.getY(),animPlayTm));
        } else {
            stickerListsLocal.add(new StickerListsDetails(videoSource, stNm, c,
                    iv_sticker_resize.getRotation(), iv_sticker_resize
                    .getWidth(), iv_sticker_resize.getHeight(),
                    iv_sticker_resize.getX(), iv_sticker_resize.getY(), lm,
                    anim, mintime, maxtime, iv_sticker_resize.getScaleX(),
                    iv_sticker_resize.getScaleY(), mVideoView.getHeight(),
                    mVideoView.getWidth(), iv_sticker_resize.getX(),
                    iv_sticker_resize.getY(),animPlayTm));
        }
    }

    public void addMultyStickers() {
        if (stickerListsLocal.size() > 0) {

        }
        // All fixed views are rebuilt from the list on each call, so after a removal the tags and
        // array slots match the new indexes.
        canvasMultiSticker.removeAllViews();
        if (stickerListsLocal.size() > 0) {
            // The side bars are sized from the video size stored with the first entry.
            setLayoutBg(stickerListsLocal.get(0).getStickerCanvasH(),
                    stickerListsLocal.get(0).getStickerCanvasW(), displayWidth);
            for (int k = 0; k < stickerListsLocal.size(); k++) {
            	iv_sticker[k] = new StickerImageViewImageFix(this);
            	iv_sticker[k].getLayoutParams().width=stickerListsLocal.get(k).getStickerWidth();
            	iv_sticker[k].getLayoutParams().height=stickerListsLocal.get(k).getStickerHeight();
            	iv_sticker[k].setRotation((float) stickerListsLocal.get(k).getStickerAngle());
            	iv_sticker[k].setX((float) stickerListsLocal.get(k).getStickerXPreview());
            	iv_sticker[k].setY((float) stickerListsLocal.get(k).getStickerYPreview());
            	// The index is kept as a string tag so the one shared click listener can tell
            	// which entry was tapped.
            	iv_sticker[k].setTag(""+k);
            	canvasMultiSticker.addView(iv_sticker[k]);
            	// Tapping a fixed sticker opens it for editing: its fixed view is removed,
            	// editStickerMode loads it into canvas, and its stored range is pushed into both
            	// bars, the labels and the statics.
            	iv_sticker[k].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String kk=(String) v.getTag();
						canvas.removeAllViews();
	                    int pos = Integer.parseInt(kk);
	                    setCanvasVisibility();
	                    stickerPos = pos;
	                    canvasMultiSticker.removeView(iv_sticker[stickerPos]);
	                    editStickerMode(stickerPos);
	                    mintime = (int) stickerListsLocal.get(stickerPos).getStickerStartTime();
	                    maxtime = (int) stickerListsLocal.get(stickerPos).getStickerEndTime();
						rb.setSelectedMaxValue(maxtime);
						rb.setSelectedMinValue(mintime);
						txtStartTime.setText("" + getTimeForTrackFormat(mintime));
						txtEndTime.setText("" + getTimeForTrackFormat(maxtime));
						txtMidTime.setText("" + getTimeForTrackFormat(maxtime - mintime));
	                    btnStickerAdd.setVisibility(View.VISIBLE);
	                    horizontalScroll.setVisibility(View.GONE);
	                    rbs.setSelectedMinValue(mintime);
	                    rbs.setSelectedMaxValue(maxtime);
	                    Start_TIME = mintime;
						END_TIME = maxtime;
	                    
					}
				});
            	iv_sticker[k].setImageResource(getImageResource(stickerListsLocal.get(k).getStickerName()));
                // A fixed sticker shows only when mintime lies within its range, both ends
                // included: with mintime 3000 an entry spanning 2000 to 5000 shows and one
                // spanning 4000 to 6000 stays hidden.
                iv_sticker[k].setVisibility(View.GONE);
                if (mintime >= stickerListsLocal.get(k).getStickerStartTime()
                        && mintime <= stickerListsLocal.get(k).getStickerEndTime()) {
                    iv_sticker[k].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Maps a sticker name, ignoring case, to its still drawable; it also covers names that no
     * button in this class sets, and any unknown name falls back to stkr_angrybird.
     */
    public int getImageResource(String nm) {
        int resid = R.drawable.stkr_angrybird;
        if (nm.equalsIgnoreCase("stkr_angrybird")) {
            resid = R.drawable.stkr_angrybird;
        } else if (nm.equalsIgnoreCase("stkr_bday")) {
            resid = R.drawable.stkr_bday;
        } else if (nm.equalsIgnoreCase("stkr_bdayb")) {
            resid = R.drawable.stkr_bdayb;
        } else if (nm.equalsIgnoreCase("stkr_bdayc")) {
            resid = R.drawable.stkr_bdayc;
        } else if (nm.equalsIgnoreCase("stkr_bird")) {
            resid = R.drawable.stkr_bird;
        } else if (nm.equalsIgnoreCase("stkr_dancing")) {
            resid = R.drawable.stkr_dancing;
        } else if (nm.equalsIgnoreCase("stkr_dancingbanana")) {
            resid = R.drawable.stkr_dancingbanana;
        } else if (nm.equalsIgnoreCase("stkr_ghost")) {
            resid = R.drawable.stkr_ghost;
        } else if (nm.equalsIgnoreCase("stkr_giraffdance")) {
            resid = R.drawable.stkr_giraffdance;
        } else if (nm.equalsIgnoreCase("stkr_hello")) {
            resid = R.drawable.stkr_hello;
        } else if (nm.equalsIgnoreCase("stkr_mankeydance")) {
            resid = R.drawable.stkr_mankeydance;
        } else if (nm.equalsIgnoreCase("stkr_peguing")) {
            resid = R.drawable.stkr_peguing;
        } else if (nm.equalsIgnoreCase("stkr_staystrong")) {
            resid = R.drawable.stkr_staystrong;
        } else if (nm.equalsIgnoreCase("stkr_thankyou")) {
            resid = R.drawable.stkr_thankyou;
        } else if (nm.equalsIgnoreCase("stkr_turtle")) {
            resid = R.drawable.stkr_turtle;
        } else if (nm.equalsIgnoreCase("stkr_twity")) {
            resid = R.drawable.stkr_twity;
        } else if (nm.equalsIgnoreCase("stkr2_amazing")) {
            resid = R.drawable.stkr2_amazing;
        } else if (nm.equalsIgnoreCase("stkr2_awesome")) {
            resid = R.drawable.stkr2_awesome;
        } else if (nm.equalsIgnoreCase("stkr2_baloon")) {
            resid = R.drawable.stkr2_baloon;
        } else if (nm.equalsIgnoreCase("stkr2_behappy")) {
            resid = R.drawable.stkr2_behappy;
        } else if (nm.equalsIgnoreCase("stkr2_boys")) {
            resid = R.drawable.stkr2_boys;
        } else if (nm.equalsIgnoreCase("stkr2_doll")) {
            resid = R.drawable.stkr2_doll;
        } else if (nm.equalsIgnoreCase("stkr2_femalecap")) {
            resid = R.drawable.stkr2_femalecap;
        } else if (nm.equalsIgnoreCase("stkr2_friendsforever")) {
            resid = R.drawable.stkr2_friendsforever;
        } else if (nm.equalsIgnoreCase("stkr2_friendsforevera")) {
            resid = R.drawable.stkr2_friendsforevera;
        } else if (nm.equalsIgnoreCase("stkr2_gogle")) {
            resid = R.drawable.stkr2_gogle;
        } else if (nm.equalsIgnoreCase("stkr2_hearta")) {
            resid = R.drawable.stkr2_hearta;
        } else if (nm.equalsIgnoreCase("stkr2_hey")) {
            resid = R.drawable.stkr2_hey;
        } else if (nm.equalsIgnoreCase("stkr2_hurray")) {
            resid = R.drawable.stkr2_hurray;
        } else if (nm.equalsIgnoreCase("stkr2_loove")) {
            resid = R.drawable.stkr2_loove;
        } else if (nm.equalsIgnoreCase("stkr2_splash")) {
            resid = R.drawable.stkr2_splash;
        } else if (nm.equalsIgnoreCase("stkr2_summera")) {
             resid = R.drawable.stkr2_summera;
        } else if (nm.equalsIgnoreCase("stkr2_summertree")) {
            resid = R.drawable.stkr2_summertree;
        } else if (nm.equalsIgnoreCase("stkr2_tomato")) {
            resid = R.drawable.stkr2_tomato;
        } else if (nm.equalsIgnoreCase("stkr3_sixteen")) {
            resid = R.drawable.stkr3_sixteen;
        }
        return resid;
    }

    /**
     * The parameter shadows the field of the same name. The first setStickers call runs in edit
     * mode after the caller emptied canvas, so it adds the fresh view and sets its image; the
     * stored size, angle and preview position are then applied and the view placed alone in
     * canvas.
     */
    public void editStickerMode(int stickerPos) {
        iv_sticker_resize = null;
        iv_sticker_resize = new StickerImageViewImage(this);
        gfNmSticker = stickerListsLocal.get(stickerPos).getStickerName();
        gifImageCount = stickerListsLocal.get(stickerPos).getStickerPostions();
        animPlayVal = stickerListsLocal.get(stickerPos).getStickerAnimPlayTime();
        setStickers(gfNmSticker, gifImageCount, true,animPlayVal);
        iv_sticker_resize.getLayoutParams().width = stickerListsLocal.get(stickerPos).getStickerWidth();
        iv_sticker_resize.getLayoutParams().height = stickerListsLocal.get(stickerPos).getStickerHeight();
        iv_sticker_resize.setRotation((float) stickerListsLocal.get(stickerPos).getStickerAngle());
        iv_sticker_resize.setX((float) stickerListsLocal.get(stickerPos).getStickerXPreview());
        iv_sticker_resize.setY((float) stickerListsLocal.get(stickerPos).getStickerYPreview());
        canvas.removeAllViews();
        canvas.addView(iv_sticker_resize);
        setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(),displayWidth);
        setCanvasVisibility();
        // After 500 ms setStickers runs again in edit mode, reapplying the image and listeners and
        // recomputing the side bars from the view sizes at that moment.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStickers(gfNmSticker, gifImageCount, true,animPlayVal);
            }
        }, 500);
    }

	/**
	 * Walks an asset path recursively: AssetManager.list returns an empty array for a file, which
	 * is copied, while each folder gets a matching folder under .files and its children are
	 * walked. Paths starting with images, sounds or webkit are skipped, and an IOException ends
	 * the walk, leaving any partial copy in place.
	 */
	private void copyFileOrDir(String path) {
		AssetManager assetManager = this.getAssets();
		String assets[] = null;
		try {
			assets = assetManager.list(path);
			if (assets.length == 0) {
				copyFile(path);
			} else {
				String fullPath ="/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/"+path;
				File dir = new File(fullPath);
				if (!dir.exists() && !path.startsWith("images")
						&& !path.startsWith("sounds")
						&& !path.startsWith("webkit"))
					if (!dir.mkdirs())
						;
				for (int i = 0; i < assets.length; ++i) {
					String p;
					// An empty root path gets no separator, so its children are listed by bare
					// name.
					if (path.equals(""))
						p = "";
					else
						p = path + "/";

					if (!path.startsWith("images")
							&& !path.startsWith("sounds")
							&& !path.startsWith("webkit"))
						copyFileOrDir(p + assets[i]);
				}
			}
		} catch (IOException ex) {
		}
	}

	private void copyFile(String filename) {
		AssetManager  assetReader = this.getAssets();
		InputStream inputStream = null;
		OutputStream outStream = null;
		String newFileName = null;

		try {
			 inputStream = assetReader.open(filename); 
			 // ".jpg" is stripped from the target name
			 if (filename.endsWith(".jpg"))
				 newFileName = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/" +filename.substring(0, filename.length()-4); 
			 else
				 newFileName = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/"+filename;

			 // The target folder must already exist, as copyFileOrDir creates it before copying
			 // any children into it.
			 outStream = new FileOutputStream(newFileName); 

			 byte[] buffer = new byte[1024]; 
			 int read;
			 while((read = inputStream.read(buffer)) != -1){
				 outStream.write(buffer, 0, read);
			 }

			 // Each stream is nulled right after closing, so the finally block does not close it a
			 // second time.
			 inputStream.close();
			 inputStream = null;        
			 outStream.flush();
			 outStream.close();
			 outStream = null;

		} catch (Exception exception) {
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
			}
			try {
				if (outStream != null)
					outStream.close();
			} catch (IOException e) {
			}
		}
		// The written path is passed to the media scanner, and any exception from that call is
		// ignored.
		try {
			MediaScannerConnection.scanFile(this, new String[]{newFileName}, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
						}

					});
		} catch (Exception e) {
		}
	}

	/**
	 * Called after each change to canvas children, so the editing area is shown only while it
	 * holds a sticker view.
	 */
	public void setCanvasVisibility() {
		if (canvas.getChildCount() > 0) {
			canvas.setVisibility(View.VISIBLE);
		} else {
			canvas.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills the parts of the square outside the video: for a tall video, two bars as tall as the
	 * video sit left and right; for a wide one, two bars as wide as the video sit top and bottom;
	 * a square video leaves them untouched.
	 */
	public void setLayoutBg(double vidViewHeight, double vidViewWidth,double diamension) {
		if (vidViewHeight > vidViewWidth) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vdViewTopLeftLayout
					.getLayoutParams();
			params.height = (int) vidViewHeight;
			// The cast applies before the division, so with a side of 1080 and a video 607 wide
			// each bar gets 473 / 2 = 236 px.
			params.width = (int) (diamension - vidViewWidth) / 2;
			vdViewTopLeftLayout.setLayoutParams(params);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) getVdViewbottomRightLayout
					.getLayoutParams();
			params2.height = (int) vidViewHeight;
			params2.width = (int) (diamension - vidViewWidth) / 2;
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			getVdViewbottomRightLayout.setLayoutParams(params2);
		} else if (vidViewWidth > vidViewHeight) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vdViewTopLeftLayout
					.getLayoutParams();
			params.height = (int) (diamension - vidViewHeight) / 2;
			params.width = (int) vidViewWidth;
			vdViewTopLeftLayout.setLayoutParams(params);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) getVdViewbottomRightLayout
					.getLayoutParams();
			params2.height = (int) (diamension - vidViewHeight) / 2;
			params2.width = (int) vidViewWidth;
			params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			getVdViewbottomRightLayout.setLayoutParams(params2);
		}
	}

	/**
	 * The dialog cannot be dismissed with back or an outside touch; Discard finishes the activity
	 * without copying the local list back, and Cancel only closes the dialog.
	 */
	public void discardAlertSticker() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Info");
		alertDialogBuilder.setMessage("Do you want to Discard all changes.");
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("Discard",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				});
		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Same test as the on-screen back button; when nothing was added and nothing removed, an
		// ad is requested and the default back handling finishes the activity.
		if (stickerListsLocal.size() > 0
				|| StickerListsDetails.stickerLists.size() != stickerListsLocal
						.size()) {
			discardAlertSticker();

		} else {
			AdSettingsGoogle.ShowingAd(this, 308, false, "Back_Sticker_Activity", false);
			super.onBackPressed();
			buttonsEnabled=true;
		}
	}
	
	/**
	 * SeekBarStop saves the edited view's state only if stickerPos names an existing entry and the
	 * view is in canvas; SeekBarDelete removes that entry, and the rebuild in addMultyStickers
	 * renumbers the remaining fixed views.
	 */
	public void setStickerListners() {
		iv_sticker_resize.setStickerViewListners(new StickerView.StickerViewListners(){
			@Override
			public void SeekBarStop(int val) {
                if (stickerListsLocal.size() > stickerPos) {
                    if (canvas.getChildCount() > 0) {
                        updateListItemSticker(stickerPos);
                    }
                    setCanvasVisibility();
                }
			}

			@Override
			public void SeekBarDelete(int val) {
                if (stickerListsLocal.size() > stickerPos) {
                    stickerListsLocal.remove(stickerPos);
                    addMultyStickers();
                    canvas.removeAllViews();
                    btnStickerAdd.setVisibility(View.VISIBLE);
                    horizontalScroll.setVisibility(View.GONE);
                    setCanvasVisibility();
                    
                }
			}});
	}

    /**
     * Resource 0 removes each container's background; the given container then gets the selection
     * background, and null leaves every container cleared.
     */
    public void setButtonSelection(View btn) {
    	llturtle.setBackgroundResource(0);
    	llbdayb.setBackgroundResource(0);
    	llbdayc.setBackgroundResource(0);
    	llbird.setBackgroundResource(0);
    	llColorHeart.setBackgroundResource(0);
    	llghost.setBackgroundResource(0);
    	llgiraffdance.setBackgroundResource(0);
    	llhello.setBackgroundResource(0);
    	llstaystrong.setBackgroundResource(0);
    	llthankyou.setBackgroundResource(0);
    	lltwity.setBackgroundResource(0);


		ll_stkr2_amazing.setBackgroundResource(0);
		ll_stkr2_awesome.setBackgroundResource(0);
		ll_stkr2_behappy.setBackgroundResource(0);
		ll_stkr2_boys.setBackgroundResource(0);
		ll_stkr2_doll.setBackgroundResource(0);
		ll_stkr2_femalecap.setBackgroundResource(0);
		ll_stkr2_friendsforevera.setBackgroundResource(0);
		ll_stkr2_gogle.setBackgroundResource(0);
		ll_stkr2_hey.setBackgroundResource(0);
		ll_stkr2_hurray.setBackgroundResource(0);
		ll_stkr2_loove.setBackgroundResource(0);
		ll_stkr2_summera.setBackgroundResource(0);
		ll_stkr2_summeratree.setBackgroundResource(0);
		ll_stkr2_tomato.setBackgroundResource(0);
		ll_stkr3_sixteen.setBackgroundResource(0);
		if (btn!=null){
			btn.setBackgroundResource(R.drawable.thumb_stkr_selection);
		}
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference keeps it from pointing at a destroyed activity.
		context = null;
		AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);
		buttonsEnabled=true;
	}

	/**
	 * The font is loaded from assets on each call, and the title text is upper-cased in place.
	 */
	public void setTopFont(){
		TextView tv=(TextView)findViewById(R.id.centerText);
		Typeface face=Typeface.createFromAsset(getAssets(),
		        "fonts/OpenSans_Bold.ttf");
		tv.setTypeface(face);
		tv.setText(tv.getText().toString().toUpperCase());
	}
	
	public class StateObserver extends Handler{
		/**
		 * Set while a poll message is pending, so repeated start calls do not start a second
		 * polling chain.
		 */
		private boolean alreadyStarted = false;
		private Runnable observerWork = new Runnable() {
			@Override
			public void run() {
				startVideoProgressObserving();
			}
		};

		/**
		 * Sends the first message at once; later rounds come from handleMessage posting
		 * observerWork, which calls back into this method.
		 */
		private void startVideoProgressObserving(){
			if(!alreadyStarted){
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			alreadyStarted = false;
			// While playing and before MP_DURATION, the seek bar follows the position and the next
			// poll is set 50 ms later; otherwise polling stops, a still-playing video is paused
			// and sent back to the bar's position, and the play icon is restored.
			if((mVideoView.isPlaying()) && (mVideoView.getCurrentPosition() < MP_DURATION)){
				vidPlaySeek.setProgress(mVideoView.getCurrentPosition());
				postDelayed(observerWork, 50);
			}else{
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
					videoPlayBtn.setBackgroundResource(R.drawable.video_play);
					mVideoView.seekTo(vidPlaySeek.getProgress());
				}
				if (!mVideoView.isPlaying()) {
					videoPlayBtn.setBackgroundResource(R.drawable.video_play);
				}
			}
		}
	}
}
