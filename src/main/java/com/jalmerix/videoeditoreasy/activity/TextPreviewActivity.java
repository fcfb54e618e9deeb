/*
 * Plays a chosen video in a square preview where the user places text stickers, then hands the
 * clip to an FFmpeg job for rendering. onCreate sizes the layouts from the screen width, loads the
 * "videouri" extra and wires the buttons. The add-text button opens AddMultyTextActivity, and on
 * return onActivityResult rebuilds one TVStickerTextViewFix per entry in the shared
 * TextListsDetails.stickerLists. While the video plays, StateObserver polls the position every 50
 * ms, moves the seek bar and shows each sticker only inside its time window; releasing the seek
 * bar applies the same rule. The done button passes the URI, Start_TIME, END_TIME and an output
 * path to FFmpegBroadCastReciever as a "textonvideo" job.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.manga.A;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.seekbar.uigif.TVStickerTextViewFix;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class TextPreviewActivity extends Activity {

	private static final long DOUBLE_PRESS_INTERVAL = 250;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static TextPreviewActivity actContext;
	public static String videoPath;
	ImageButton backbtn,trimbtndone;
	Button btnAddtext,ok,cencel,videoPlayBtn,accurateButton;
	private VideoView mVideoView = null;
	public static int mProgressStatus;
	int deg=0;

	/**
	 * Request code for the sticker editor. onActivityResult does not check it or the result code,
	 * so every return triggers a rebuild.
	 */
	private int ADD_STICKERS_ACTIVITY=1111;
	Uri myUri;
	int displayWidth, displayHeight;
	/**
	 * Base directory for copyFile and copyFileOrDir; the asset path is appended to it directly.
	 */
	String TARGET_BASE_PATH="/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/textdir";

	 /**
	  * Export range in milliseconds. seekLayout resets it to 0..MP_DURATION, so the done button
	  * sends the whole clip.
	  */
	 static long Start_TIME;  //  start time of video in milliseconds
	 static long END_TIME;

	 /**
	  * Clip length in milliseconds, read in onPrepared. It is the seek bar maximum and the end
	  * bound for the progress loop.
	  */
	 public int MP_DURATION;

	 MediaController controller = null;
	/**
	 * Set in onCreate; onPrepared reads it to decide whether to take the duration from the player.
	 */
	boolean activityStarted = false;
	TextView txtStartTime,txtMidTime,txtEndTime;
	SeekBar vidPlaySeek;
	ProgressDialog pd=null;
	RelativeLayout vidBgLayout,vdViewbottomRightLayout,vdViewTopLeftLayout,canvas;
	@Override
	public void onBackPressed() {
AdSettingsGoogle.ShowingAd(this, 310, false, "Back_TextPreview_Activity", false);
		super.onBackPressed();
	}
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		A.f( this);
		A.b( this);
		setContentView(R.layout.activity_sampleplayer_text);
		actContext = this;
		screenType = 0;
		// Emptied so stickers left in the shared static list from an earlier session are not drawn
		// on this video.
		TextListsDetails.stickerLists.clear();
		activityStarted = true;
		
		AdSettingsGoogle.ShowingAd(this, 110, true, "TextPreview_Activity", false);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");


		setTopFont();
		vdViewTopLeftLayout=(RelativeLayout) findViewById(R.id.topLeftView);
		vdViewbottomRightLayout=(RelativeLayout) findViewById(R.id.bottomRightView);
		vidPlaySeek=(SeekBar) findViewById(R.id.seek_bar);
		vidBgLayout=(RelativeLayout) findViewById(R.id.fmlayout);
		mVideoView = (VideoView) findViewById(R.id.video_view);
		canvas=(RelativeLayout) findViewById(R.id.gifLayout);
		btnAddtext=(Button) findViewById(R.id.btnaddText);
		videoPlayBtn=(Button) findViewById(R.id.videoplaybtn);
		backbtn=(ImageButton) findViewById(R.id.backButton);
		trimbtndone=(ImageButton) findViewById(R.id.trim_button);
		txtStartTime=(TextView)findViewById(R.id.left_pointer);
		txtMidTime=(TextView)findViewById(R.id.mid_pointer);
		txtEndTime=(TextView)findViewById(R.id.right_pointer);

		videoSource=getIntent().getStringExtra("videouri");
	    Display display = getWindowManager().getDefaultDisplay();
		// The screen width is the side of the square preview.
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();

		//Resize Root Layout
		RelativeLayout routerLayoutTop=(RelativeLayout) findViewById(R.id.vidAndSeekLayout);
		android.widget.LinearLayout.LayoutParams rparamsTop = (android.widget.LinearLayout.LayoutParams) routerLayoutTop.getLayoutParams();
		// Extra 6 dp below the square; at 480 dpi on a 1080 px wide screen this gives 1080 + 18 =
		// 1098 px.
		rparamsTop.height = displayWidth+convertDpToPixel(6, this);
		rparamsTop.width = displayWidth;
		routerLayoutTop.setLayoutParams(rparamsTop);

		//Resize Canvas Layout
		RelativeLayout routerLayout=(RelativeLayout) findViewById(R.id.rout);
		android.widget.RelativeLayout.LayoutParams rparams = (android.widget.RelativeLayout.LayoutParams) routerLayout.getLayoutParams();
		rparams.height = displayWidth;
		rparams.width = displayWidth;
		routerLayout.setLayoutParams(rparams);
		// videoSource must be read from the intent before this parse, and VideoSeekBar needs
		// myUri, so the order matters.
		myUri = Uri.parse(videoSource);
      VideoSeekBar();
      backbtn.setOnClickListener(new View.OnClickListener() {
   		
   		@Override
   		public void onClick(View v) {
   			finish();
   			
   		}
   	});
      trimbtndone.setOnClickListener(new View.OnClickListener() {
  		
  		@Override
  		public void onClick(View v) {
			// The export starts only when MethodsClass reports enough memory; otherwise an alert
			// is shown.
			boolean memoryAbalable=new MethodsClass().checkMemory(TextPreviewActivity.this);
			if (memoryAbalable) {
				// Takes the text after the last "." in the URI, e.g. ".../clip.mp4" gives "mp4".
				// With no dot, lastIndexOf is -1, so the whole string is returned.
				String extension = myUri.toString().trim().substring(myUri.toString().trim().lastIndexOf(".") + 1, myUri.toString().trim().length());
				String outputpath = getVideoOutputPath(extension);
				// The receiver reads these in order: input URI, start ms, end ms, output path.
				String[] arr = {"" + myUri, "" + Start_TIME, "" + END_TIME, outputpath };
				// The duration is stored both in a static field and in preferences; a full 12000
				// ms clip stores 12000.
				FFmpegBroadCastReciever.TotalTime=END_TIME-Start_TIME;
				SharedPref.setPreferences(TextPreviewActivity.this, SharedPref.TotalTime_string, END_TIME-Start_TIME);
				FFmpegBroadCastReciever reciever = new FFmpegBroadCastReciever();
				reciever.startAllProcessAndRegisterBroadcast(arr, "textonvideo", TextPreviewActivity.this);
			}
			else {
				new MethodsClass().memoryAlert(TextPreviewActivity.this);
			}

  		}
  	});
		btnAddtext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(TextPreviewActivity.this,AddMultyTextActivity.class);

				in.putExtra("videouri", videoSource);
				// The current list size is the index the new sticker will get; stickerEditVal 0 is
				// sent with it.
				in.putExtra("stickerNo", TextListsDetails.stickerLists.size());
				in.putExtra("stickerEditVal",  0);
				// Sends the VideoView's current pixel size so the editor can match the preview.
				in.putExtra("vidH",  mVideoView.getHeight());
				in.putExtra("vidW", mVideoView.getWidth());
				startActivityForResult(in,ADD_STICKERS_ACTIVITY);

			}
		});
		videoPlayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				performVideoViewClick();
			}
		});
		vidBgLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				performVideoViewClick();
			}
		});


	}// END ON CREATE
	/**
	 * One view per sticker, indexed like TextListsDetails.stickerLists; the array holds six.
	 */
	TVStickerTextViewFix iv_sticker[]=new TVStickerTextViewFix[6];
	/**
	 * Runs after the editor returns. It clears the canvas, recomputes the bars beside the video,
	 * then recreates every sticker view from the shared list. New views start GONE, so each stays
	 * hidden until playback or a seek reaches its start time.
	 */
	protected void onActivityResult(int request, int resultCode, Intent data) 
	{
		super.onActivityResult(request, resultCode, data);
		
		
		canvas.removeAllViews();
		setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(),displayWidth);
		if(TextListsDetails.stickerLists.size()>0)
		{
			for(int k=0;k<TextListsDetails.stickerLists.size();k++)
			{
				iv_sticker[k]=new TVStickerTextViewFix(this);
				iv_sticker[k].setText(TextListsDetails.stickerLists.get(k).getStickerName());
				iv_sticker[k].getLayoutParams().width=TextListsDetails.stickerLists.get(k).getStickerWidth();
				iv_sticker[k].getLayoutParams().height=TextListsDetails.stickerLists.get(k).getStickerHeight();
				iv_sticker[k].setRotation(TextListsDetails.stickerLists.get(k).getStickerAngle());
				// Preview coordinates are used here, not the coordinates for rendering.
				iv_sticker[k].setX((float)TextListsDetails.stickerLists.get(k).getStickerXPreview());
				iv_sticker[k].setY((float)TextListsDetails.stickerLists.get(k).getStickerYPreview());

				iv_sticker[k].setFontColor(TextListsDetails.stickerLists.get(k).getTextColor());
				// The typeface is an asset path; when it is null the view keeps its default font.
				if(TextListsDetails.stickerLists.get(k).getTextFace()!=null) {
					Typeface face = Typeface.createFromAsset(getAssets(), TextListsDetails.stickerLists.get(k).getTextFace());
					iv_sticker[k].setFontFace(face);
				}

				// The tag is the index as a string, e.g. "0" for the first sticker.
				iv_sticker[k].setTag(""+k);

				canvas.addView(iv_sticker[k]);

				iv_sticker[k].setVisibility(View.GONE);

			}
		}
		
	}


	 /**
	  * Binds the URI and registers the listeners; the seek bar is set up once the player reports
	  * prepared.
	  */
	 public void VideoSeekBar() {

		 mVideoView.setVideoURI(myUri);


		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			public void onPrepared(MediaPlayer vmp) {

				// When activityStarted is true the duration comes from the player. Otherwise the
				// stored MP_DURATION is reused.
				if (activityStarted) 
				{
					MP_DURATION = vmp.getDuration();
					END_TIME = MP_DURATION;
					seekLayout(0,MP_DURATION);
					// start then pause leaves the player paused with a frame at 300 ms rather than
					// playing.
					mVideoView.start();
					mVideoView.pause();
					mVideoView.seekTo(300);
				} else {
					seekLayout(0,MP_DURATION);
					mVideoView.start();
					mVideoView.pause();
					mVideoView.seekTo(0);
				}

			}
		});

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false marks the error as unhandled, so VideoView falls back to its
				// default error handling.
				return false;
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Rewinds to the start, restores the play icon and moves the seek bar to the
				// rewound position.
				mVideoView.seekTo(0);
				videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
				vidPlaySeek.setProgress(mVideoView.getCurrentPosition());
			}
		});
	}


	/**
	 * Fills the labels: start, end, and the middle with the length. E.g. pstart 0 and pTime 65000
	 * give "00:00:00", "00:01:05" and "00:01:05". The bar maximum is always MP_DURATION, not
	 * pTime.
	 */
	public void seekLayout(int pstart,int pTime) 
	{

		txtStartTime.setText(""+getTimeForTrackFormat(pstart));
		txtEndTime.setText(""+getTimeForTrackFormat(pTime));
		txtMidTime.setText(""+getTimeForTrackFormat(pTime-pstart));
		vidPlaySeek.setMax(MP_DURATION);
		vidPlaySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				mVideoView.seekTo(seekBar.getProgress());
				txtMidTime.setText(""+getTimeForTrackFormat(seekBar.getProgress()));

				try {

					// Each sticker is hidden, shown once progress reaches its start, and hidden
					// again at its end, so it is visible for start <= p < end. With start 2000 and
					// end 5000, p = 4999 shows it and p = 5000 hides it. Any exception is
					// swallowed.
					if(TextListsDetails.stickerLists.size()>0)
					{
						for(int k=0;k<TextListsDetails.stickerLists.size();k++)
						{
							iv_sticker[k].setVisibility(View.GONE);
							if(seekBar.getProgress()>=TextListsDetails.stickerLists.get(k).getStickerStartTime())
							{
								iv_sticker[k].setVisibility(View.VISIBLE);
							}
							if(seekBar.getProgress()>=TextListsDetails.stickerLists.get(k).getStickerEndTime())
							{
								iv_sticker[k].setVisibility(View.GONE);
							}

						}
					}
				}catch(Exception ex)

				{
				}





			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Playback pauses while the thumb is dragged so the position does not run under
				// the user.
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
					videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The middle label follows the thumb while dragging; at rest seekLayout set it to
				// the clip length.
				txtMidTime.setText(""+getTimeForTrackFormat(progress));
			}
		});
		Start_TIME = 0;
		END_TIME=MP_DURATION;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		AdSettingsGoogle.setUnsetBannerAd("onresume", this);
		super.onResume();
		if (mVideoView != null) {
			mVideoView.resume();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		AdSettingsGoogle.setUnsetBannerAd("onpause", this);
		
		// The player is paused and then stopped each time the activity pauses; onResume calls
		// resume on the same view.
		if (mVideoView != null) {
			mVideoView.pause();
			mVideoView.stopPlayback();
		}
	}
	/**
	 * Toggles playback. When starting, it first seeks to the thumb position so playback continues
	 * from there, then starts the progress loop.
	 */
	private void performVideoViewClick() {
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
			videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);

			txtStartTime.setText(""+getTimeForTrackFormat(vidPlaySeek.getProgress()));
		} else {

			mVideoView.seekTo(vidPlaySeek.getProgress());
			mVideoView.start();
			videoStateObserver.startVideoProgressObserving();
			videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
			txtStartTime.setText(""+getTimeForTrackFormat(vidPlaySeek.getProgress()));
		}
	}

	 /**
	  * Recursively copies an asset tree under TARGET_BASE_PATH. A path whose list is empty is
	  * treated as a file; entries under images, sounds or webkit are not descended into.
	  * IOExceptions are swallowed.
	  */
	 private void copyFileOrDir(String path) {
	        AssetManager assetManager = this.getAssets();
	        String assets[] = null;
	        try {
	            assets = assetManager.list(path);
	            if (assets.length == 0) {
	                copyFile(path);
	            } else {
	                String fullPath =  TARGET_BASE_PATH + path;
	                File dir = new File(fullPath);
	                if (!dir.exists() && !path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
	                    if (!dir.mkdirs());
	                for (int i = 0; i < assets.length; ++i) {
	                    String p;
	                    // The root "" gets no prefix, so its children become "name" rather than
	                    // "/name".
	                    if (path.equals(""))
	                        p = "";
	                    else
	                        p = path + "/";
	                    if (!path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
	                        copyFileOrDir(p + assets[i]);
	                }
	            }
	        } catch (IOException ex) {
	        }
	    }

	    /**
	     * Copies one asset in 1 KB chunks, dropping a ".jpg" suffix from the target name:
	     * "a/b.jpg" becomes TARGET_BASE_PATH + "a/b". Copy errors are swallowed before the result
	     * is passed to the media scanner.
	     */
	    private void copyFile(String filename) {
	        AssetManager assetManager = this.getAssets();

	        InputStream in = null;
	        OutputStream out = null;
	        String newFileName = null;
	        try {
	            in = assetManager.open(filename);
	            if (filename.endsWith(".jpg"))
	                newFileName = TARGET_BASE_PATH + filename.substring(0, filename.length()-4);
	            else
	                newFileName = TARGET_BASE_PATH + filename;
	            out = new FileOutputStream(newFileName);

	            byte[] buffer = new byte[1024];
	            int read;
	            while ((read = in.read(buffer)) != -1) {
	                out.write(buffer, 0, read);
	            }
	            in.close();
	            in = null;
	            out.flush();
	            out.close();
	            out = null;
	        } catch (Exception e) {

	        }

	        try {
	            MediaScannerConnection.scanFile(
	                    TextPreviewActivity.this, new String[] { newFileName }, null,
	                    new MediaScannerConnection.OnScanCompletedListener() {
	                        @Override
	                        public void onScanCompleted(String path, Uri uri) {
	                        }
	                    });
	        } catch (Exception e) {
	        }
	    }
	private static final String TAG = "BgOverlayActivity";
	 private boolean mHasDoubleClicked = false;
	private long lastPressTime;
	ViewGroup layout;

	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Drops the static reference so other code no longer reaches a destroyed activity.
	        actContext = null;
	        AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);

	    }

	/**
	 * Progress loop on the Handler of the thread that built the activity. alreadyStarted keeps one
	 * message pending at a time. handleMessage clears it and, while playing, posts observerWork
	 * after 50 ms, which starts the next round.
	 */
	public class StateObserver extends Handler {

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
			// The loop runs only while playing and before MP_DURATION. Otherwise it stops without
			// reposting and resets the controls.
			if (mVideoView.isPlaying() && mVideoView.getCurrentPosition() < MP_DURATION) {
					vidPlaySeek.setProgress(mVideoView.getCurrentPosition());
try {

	if(TextListsDetails.stickerLists.size()>0)
	{
		for(int k=0;k<TextListsDetails.stickerLists.size();k++)
		{

			// Unlike the seek listener, this does not hide views first. A sticker is switched on
			// at its start time and off at its end.
			if(mVideoView.getCurrentPosition()>=TextListsDetails.stickerLists.get(k).getStickerStartTime())
			{
				iv_sticker[k].setVisibility(View.VISIBLE);
			}
			if(mVideoView.getCurrentPosition()>=TextListsDetails.stickerLists.get(k).getStickerEndTime())
			{
				iv_sticker[k].setVisibility(View.GONE);
			}

		}
	}
}catch(Exception ex)

{
}
					txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
					postDelayed(observerWork, 50);
			} else {
					if (mVideoView.isPlaying()) {
						mVideoView.pause();
						// Pauses, seeks to 100 ms, then seeks again to the seek bar position,
						// which was just set to 0.
						mVideoView.seekTo(100);
						vidPlaySeek.setProgress(0);
						txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
						videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
						mVideoView.seekTo(vidPlaySeek.getProgress());
					}
					if (!mVideoView.isPlaying()) {
						videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
						txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
					}
			}
		}
	}
	/**
	 * Created with the activity, so its Handler binds to the thread that creates the activity.
	 */
	private final StateObserver videoStateObserver = new StateObserver();

	/**
	 * The argument is in milliseconds, e.g. 3725000 gives "01:02:05".
	 */
	public static String getTimeForTrackFormat(int millis) {
		// Fields are truncated, not rounded; 59999 gives "00:00:59".
		String st = String.format(
				"%02d:%02d:%02d",

				TimeUnit.MILLISECONDS.toHours(millis),
				TimeUnit.MILLISECONDS.toMinutes(millis)
						- TimeUnit.HOURS
						.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
				TimeUnit.MILLISECONDS.toSeconds(millis)
						- TimeUnit.MINUTES
						.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
		return st;
	}

	/**
	 * Minutes are not capped at 60. With the flag true, 125000 gives "02:05" and false gives
	 * "2:05"; 3725000 gives "62:05".
	 */
	public static String getTimeForTrackFormat(int millis, boolean display2DigitsInMinsSection) {
		String result = "";

		int minutes = millis / 60000;
		int seconds = (millis - minutes * 60 * 1000) / 1000;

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
	 * Below KitKat with SECONDARY_STORAGE set, that volume is used unless it has under 150000000
	 * bytes free or the folder cannot be made. Every other case uses primary external storage. The
	 * name carries the current time in ms and always ends in .mp4.
	 */
	public static String getVideoOutputPath(String extension) {
		File dir;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			if (System.getenv("SECONDARY_STORAGE") != null) {
				String file_path=System.getenv("SECONDARY_STORAGE")+"/"+"VideoEditors/TextOnVideo";
				dir = new File(file_path);
				File filedirSdCard=new File(System.getenv("SECONDARY_STORAGE"));
				if(filedirSdCard.getFreeSpace() < 150000000){
					file_path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoEditors/TextOnVideo";
					dir = new File(file_path);
					if (!dir.exists()) {
						dir.mkdirs();
					}
				}else if (!dir.exists()) {
					if (!dir.mkdirs()) {
						file_path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoEditors/TextOnVideo";
						dir = new File(file_path);
						if (!dir.exists()) {
							dir.mkdirs();
						}
					}
				}
			}else {
				String file_path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoEditors/TextOnVideo";
				dir = new File(file_path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
		}else {
			String file_path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoEditors/TextOnVideo";
			dir = new File(file_path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}


		String outputVideoFile = dir.getAbsolutePath()
				+ "/VideoEditor"+System.currentTimeMillis()+".mp4";
		return outputVideoFile;
	}
	PowerManager.WakeLock wakeLock;

	String videoSource;
	int screenType=0;
	int orientation = 0;

	/**
	 * px = dp * densityDpi / 160, truncated; 6 dp at 420 dpi is 15.75, giving 15.
	 */
	private static int convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
    }

	/**
	 * The inverse of convertDpToPixel, without truncation; 18 px at 480 dpi is 6.0.
	 */
	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}
	int overlaySpeedValueFR=10;



	/**
	 * Sizes the strips beside the video in the square area from the VideoView's current size.
	 * Taller than wide: left and right strips, each (side − width)/2 wide, e.g. (1080 − 608)/2 =
	 * 236. Wider than tall: top and bottom strips. Equal sides change nothing.
	 */
	public void setLayoutBg(double vidViewHeight,double vidViewWidth,double diamension){

		if(vidViewHeight>vidViewWidth){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)vdViewTopLeftLayout.getLayoutParams();
			params.height=mVideoView.getHeight();
			params.width=(int) (diamension-mVideoView.getWidth())/2;
			vdViewTopLeftLayout.setLayoutParams(params);

			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)vdViewbottomRightLayout.getLayoutParams();
			params1.height=mVideoView.getHeight();
			params1.width=(int) (diamension-mVideoView.getWidth())/2;
			params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			vdViewbottomRightLayout.setLayoutParams(params1);

		}else if(vidViewWidth>vidViewHeight) {

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)vdViewTopLeftLayout.getLayoutParams();
			params.height=(int) (diamension-mVideoView.getHeight())/2;
			params.width=mVideoView.getWidth();
			vdViewTopLeftLayout.setLayoutParams(params);

			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)vdViewbottomRightLayout.getLayoutParams();
			params1.height=(int) (diamension-mVideoView.getHeight())/2;
			params1.width=mVideoView.getWidth();
			params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			vdViewbottomRightLayout.setLayoutParams(params1);
		}
	}


	/**
	 * Loads a bold font from assets for the title and upper-cases its current text.
	 */
	public void setTopFont()
	{

		TextView tv=(TextView) findViewById(R.id.centerText);
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Bold.ttf");
		tv.setTypeface(face);
		tv.setText(tv.getText().toString().toUpperCase());
	}

}// END MAIN CLASS
