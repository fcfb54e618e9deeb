/*
 * Lets the user pick videos or images from the device media store, or shoot new ones with the
 * camera, and in merge mode gathers the chosen clips into an ordered list that is previewed and
 * then handed off for merging. The "galleryType" intent extra picks one of five layouts. Four of
 * them set up only the grid, title and back button, so the other view fields stay null and null
 * guards decide which listeners attach. In the full layout, a spinner switches between a folder
 * list (initVideo) and a flat list of all media (allVideoShow, then setAdapter). Clips land in
 * selectedVideoPathLocal, which the drag grid reorders in place and the VideoView plays in order
 * through currentPosition. TotalTime sums clip durations for the merge step.
 */
package com.jalmerix.videoeditoreasy.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.MethodsClass;
import com.jalmerix.videoeditoreasy.activity.SharedPref;
import com.jalmerix.videoeditoreasy.dynamicgrid.Ig_DynamicGridView;
import com.jalmerix.videoeditoreasy.gallery.config.Ig_HorizontalSpaceItemDecoration;
import com.jalmerix.videoeditoreasy.gallery.config.Ig_InputLibraryConfig;
import com.jalmerix.videoeditoreasy.gallery.config.Ig_VerticalSpaceItemDecoration;
import com.jalmerix.videoeditoreasy.gallery.config.Ig_appCode;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;
import com.jalmerix.videoeditoreasy.util.MyResources;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The seek bar listener methods drive video seeking. The class-level onPrepared is empty because
 * videoPlayerShow installs its own prepared listeners.
 */
public class Ig_GalleryActivityNew extends Activity implements
		OnPreparedListener, OnSeekBarChangeListener {
	/**
	 * Set in onCreate and read by dpToPixels and the Ig_appCode calls. It refers to the most
	 * recently created instance.
	 */
	public static Ig_GalleryActivityNew navigation = null;
	/**
	 * Static, so it is reachable without an instance. The merge button refills it from
	 * selectedVideoPathLocal in grid order just before the merge starts, and onCreate clears it so
	 * that no earlier run's paths carry over.
	 */
	public static ArrayList<String> selectedVideoPath = new ArrayList<String>();
	/**
	 * Both image and video capture use this one request code, so onActivityResult tells them apart
	 * by inputType, not by the code.
	 */
	public final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 2;
	/**
	 * File URI of the capture target. It is set just before each camera launch and read back in
	 * onActivityResult to find the captured file.
	 */
	public Uri videoUri;
	public String videoPath;
	/**
	 * backButtonClicked finishes the activity only when this is 1. Any other value makes back
	 * reload the folder list instead.
	 */
	public int isBucketload = 2;
	/**
	 * Ordered clips picked for merging. This same list object is passed to every drag grid
	 * adapter, so drag swaps and removals change the order the merge uses.
	 */
	public ArrayList<Ig_CustomListCutInfo> selectedVideoPathLocal = new ArrayList<Ig_CustomListCutInfo>();
	public int BucketId = 0;
	/**
	 * Filled with two labels, the gallery label first and the folder label last. Code that calls
	 * setSelection(getCount() - 1) relies on that order to select the folder entry.
	 */
	public List<String> Spinnervalue = new ArrayList<String>();

	/**
	 * Playback position in milliseconds, saved in onPause and restored with seekTo in onResume.
	 */
	private int position;

	public Spinner gallerySpinner;
	public Ig_Gallery_spinner_adapterNew adapter;

	public RelativeLayout myHalfview;
	public Button btnBack, selectBtn;
	Button doneButton;
	public TextView currentPath, tv_videoCounter;
	public RecyclerView imagegrid;
	public Button videocaptureBtn;
	RelativeLayout relativeLayout;
	public String toolFlag, inputType, galleryType;

	public TextView photoCount;
	public int dimension;

	Dialog dialogImgProgress;
	TextView tvImg;
	ProgressBar pbarImg;

	public File dir;
	public String camVideoFile;
	Button btnViewSize;

	/**
	 * Running sum, in milliseconds, of the durations of camera clips added. deleteMergeSegment
	 * subtracts a clip's duration when it is removed.
	 */
	public long TotalTime = 0;
	public int gridCol = 2;

	public Ig_DynamicGridView gridView;
	public Ig_DragDropGripAdapterNew gridAdaptor;

	int viewSize = 0;

	LinearLayout myplayerlayout;

	FrameLayout frameLayout;
	public Button mergeDoneButton;
	Button Play_pause;
	TextView cuurenpos, maxpos;
	VideoView videoview;
	private SeekBar seekbar;
	/**
	 * Index into selectedVideoPathLocal of the clip being previewed. Drag, tap, completion and
	 * delete handlers all move it.
	 */
	int currentPosition = 0;
	// updates the information in the seekbar
	private Handler mHandler;
	long duration;
	Ig_Utilities utils;

	public ArrayList<Ig_BucketEntry> mBucketEntryList;
	public boolean mIsFromVideo;

	// get Settings at onCreate....
	Ig_InputLibraryConfig config;
	FFmpegSettings setting;

	
	/**
	 * Order matters here: navigation is set before any layout setup because dpToPixels reads it,
	 * and requestWindowFeature must run before the setViewIds variants call setContentView. A
	 * missing "galleryType" extra fails at the first equals call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navigation = this;

		config = Ig_InputLibraryConfig.getSettings(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		toolFlag = getIntent().getStringExtra("flag");
		inputType = getIntent().getStringExtra("inputType");
		galleryType = getIntent().getStringExtra("galleryType");
		Log.e("GalleryActivityNew", "galleryType==" + galleryType);
		utils = new Ig_Utilities();

		// Each galleryType gets its own layout. Only the final branch builds the spinner, drag
		// grid, capture, resize and done controls.
		if (galleryType.equals("AddAudio")) {
			setViewIdsAddAudio();
		} else if (galleryType.equals("VidSpeed")) {
			setViewIdsVidSpeed();
		} else if (galleryType.equals("VidMp3")) {
			setViewIdsVidMp3();
		} else if (galleryType.equals("PicsVideo")) {
			config.set_Input_Type("image");
			setViewIdsPicsVideo();
			// SelectButtonClick needs selectBtn and photoCount, which setViewIdsPicsVideo has just
			// looked up.
			SelectButtonClick();
		} else {
			setViewIds();
			setTopFont();
			changeViewAccordingtoFlags();
			gallarySelectionSpinner();
			dyanmicGridViewCode();
			videocaptureBtnClick();
			btnViewSizeClick();
			doneButtonClick();
		}
		// Starts every run with an empty selection, including the static list.
		clearArrayLists();

		isBucketload = 2;

		// Only the full layout has a done button. In that layout this listener replaces the
		// identical one doneButtonClick set earlier.
		if (doneButton != null)
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A merge needs at least two clips. The screen then swaps the gallery controls for
				// the player and starts previewing the clip at currentPosition.
				if (selectedVideoPathLocal.size() >= 2) {
					myplayerlayout.setVisibility(View.VISIBLE);
					gallerySpinner.setVisibility(View.GONE);
					imagegrid.setVisibility(View.GONE);
					currentPath.setText(getResources()
							.getString(R.string.MergeVideo).toUpperCase());
					doneButton.setVisibility(View.GONE);
					tv_videoCounter.setVisibility(View.GONE);
					mergeDoneButton.setVisibility(View.VISIBLE);
					videocaptureBtn.setVisibility(View.GONE);
					videoPlayerShow(
							selectedVideoPathLocal.get(currentPosition)
									.getSegmentname(), currentPosition);

				} else {
					if (inputType.equals("video")) {
						Toast.makeText(
								Ig_GalleryActivityNew.this,
								getResources().getString(
										R.string.gallery_atleast_two_videos_toast),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								Ig_GalleryActivityNew.this,
								getResources().getString(
										R.string.gallery_atleast_two_images_toast),
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the preview player is showing, back returns to the folder list instead of
				// leaving. The spinner is set back to its last entry, the folder label.
				if (myplayerlayout.isShown()) {
					if (videoview != null) {
						videoview.stopPlayback();
					}
					myplayerlayout.setVisibility(View.GONE);
					doneButton.setVisibility(View.VISIBLE);
					tv_videoCounter.setVisibility(View.VISIBLE);
					imagegrid.setVisibility(View.VISIBLE);
					videocaptureBtn.setVisibility(View.VISIBLE);
					mergeDoneButton.setVisibility(View.GONE);

					initVideo();
					gallerySpinner.setVisibility(View.VISIBLE);
					gallerySpinner.setSelection(adapter.getCount() - 1);
					currentPath.setText(getResources().getString(
							R.string.GalleryText).toUpperCase());

				} else {
					backButtonClicked();
				}

			}
		});
		if (mergeDoneButton != null)
		mergeDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				// The button is disabled for one second so that a double tap cannot start two
				// merges. onResume also makes it clickable again.
				v.setClickable(false);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setClickable(true);
					}
				}, 1000);
				// When memory is short, memoryAlert runs instead and nothing is merged.
				if (selectedVideoPathLocal.size() >= 2) {
					Ig_MethodsClass cls = new Ig_MethodsClass();
					boolean memoryAbalable = cls.checkMemory(Ig_GalleryActivityNew.this);

					if (memoryAbalable) {
						// Copies paths in the current grid order. For example, clips A, B, C
						// dragged to C, A, B are merged in that order.
						selectedVideoPath.clear();
						for (int i = 0; i < selectedVideoPathLocal.size(); i++) {
							selectedVideoPath.add(selectedVideoPathLocal.get(i)
									.getSegmentname());
						}
						// The total duration goes both to the receiver's static field and to
						// shared preferences, so the value remains readable after this activity is
						// gone.
						FFmpegBroadCastReciever.TotalTime = TotalTime;
						SharedPref.setPreferences(Ig_GalleryActivityNew.this,
								SharedPref.TotalTime_string, TotalTime);
						String[] arr = { "" };
						FFmpegBroadCastReciever mfff = new FFmpegBroadCastReciever();
						mfff.startAllProcessAndRegisterBroadcast(arr,
								"Mergevideo", Ig_GalleryActivityNew.this);
					} else {
						MethodsClass cls1 = new MethodsClass();
						cls1.memoryAlert(Ig_GalleryActivityNew.this);
					}

				} else {
					Toast toast = Toast
							.makeText(
									Ig_GalleryActivityNew.this,
									getResources().getString(
											R.string.gallery_merge_video_toast),
									Toast.LENGTH_LONG);
					toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
					toast.show();
				}
			}
		});
		// Empties the merge segment folder on every create, so segments from an earlier run are
		// not picked up again.
		deleteMergeDir();
	}

	/**
	 * Selecting the last entry, the folder label, causes the spinner's first onItemSelected to
	 * load the folder list. Any entry whose text is not exactly "Folder" loads the flat list of
	 * all media instead.
	 */
	private void gallarySelectionSpinner() {
		adapter = new Ig_Gallery_spinner_adapterNew(this, Spinnervalue,
				R.layout.spinner_items);

		adapter.setDropDownViewResource(R.layout.speener_new_adapter);
		gallerySpinner.setAdapter(adapter);
		gallerySpinner.setSelection(adapter.getCount() - 1);
		gallerySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				if (Spinnervalue.get(position).equals("Folder")) {
					initVideo();
					gallerySpinner.setVisibility(View.VISIBLE);
					if (toolFlag.equals("Mergevideo")) {
						currentPath.setText(getResources().getString(
								R.string.gallery_GalleryTextMerge)
								.toUpperCase());
					} else {
						currentPath.setText(getResources().getString(
								R.string.gallery_GalleryText).toUpperCase());
					}

				} else {
					// An empty bucket name and id 0 are only passed on to the grid adapter. The
					// query in allVideoShow does not filter, so every item of the chosen media
					// type is listed.
					allVideoShow("", 0);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

	/**
	 * Wires the reorderable clip grid. Long press enters edit mode, drag moves reorder
	 * selectedVideoPathLocal, and drop leaves edit mode and re-plays the current clip when the
	 * player is visible.
	 */
	private void dyanmicGridViewCode() {
		gridAdaptor = new Ig_DragDropGripAdapterNew(this, selectedVideoPathLocal,
				this.getResources().getInteger(
						R.integer.gallery_column_count_for_dynamicGrid));
		gridView.setAdapter(gridAdaptor);

		gridView.setOnDropListener(new Ig_DynamicGridView.OnDropListener() {

			@Override
			public void onActionDrop() {
				// Re-enables the play controls that the long press handler disabled. Setting the
				// adapter again redraws tiles from the reordered list.
				gridView.stopEditMode();
				Play_pause.setClickable(true);
				frameLayout.setClickable(true);

				if (gridAdaptor != null) {
					gridView.setAdapter(gridAdaptor);
					gridAdaptor.notifyDataSetChanged();
					// A hidden done button means the preview player is on screen, so the clip now
					// at currentPosition is restarted.
					if (!doneButton.isShown()) {
						videoPlayerShow(
								selectedVideoPathLocal.get(currentPosition)
										.getSegmentname(), currentPosition);
					}
				} else {
					gridAdaptor = new Ig_DragDropGripAdapterNew(
							Ig_GalleryActivityNew.this, selectedVideoPathLocal,
							Ig_GalleryActivityNew.this
									.getResources()
									.getInteger(
											R.integer.gallery_column_count_for_dynamicGrid));
					gridView.setAdapter(gridAdaptor);
					gridAdaptor.notifyDataSetChanged();
					if (!doneButton.isShown()) {
						videoPlayerShow(
								selectedVideoPathLocal.get(currentPosition)
										.getSegmentname(), currentPosition);
					}
				}

			}
		});
		gridView.setOnDragListener(new Ig_DynamicGridView.OnDragListener() {

			@Override
			public void onDragStarted(int position) {

			}

			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {
				// Moves the dragged item by a chain of neighbouring swaps. For [A,B,C,D] dragged
				// from 1 to 3, swap(1,2) gives [A,C,B,D] and swap(2,3) gives [A,C,D,B]. The items
				// in between shift by one and the rest keep their order.
				if (oldPosition != newPosition) {
					if (oldPosition < newPosition) {
						for (int i = oldPosition; i < newPosition; i++) {
							Collections.swap(selectedVideoPathLocal, i,
									i + (1));
						}
					} else {
						for (int i = oldPosition; i > newPosition; i--) {
							Collections.swap(selectedVideoPathLocal, i,
									i - (1));
						}
					}
				}
				// The dragged clip becomes the current clip at its new index.
				currentPosition = newPosition;

			}
		});

		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Play controls stay disabled for the whole drag, and a playing preview is
						// paused, so that playback does not race the list reorder.
						Play_pause.setClickable(false);
						frameLayout.setClickable(false);
						if (videoview.isPlaying()) {
							Play_pause
									.setBackgroundResource(R.drawable.thumb_trim_play);
							videoview.pause();
						}
						gridView.startEditMode(position);
						return true;
					}
				});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap always records the index, but it starts playback only when the player is
				// visible. notifyDataSetChanged lets the tiles redraw for the new current index.
				if (myplayerlayout.isShown()) {
					videoPlayerShow(
							selectedVideoPathLocal.get(position)
									.getSegmentname(), position);
				}
				currentPosition = position;
				gridAdaptor.notifyDataSetChanged();
			}
		});
	}


	/**
	 * Only merge mode shows the half view that holds the clip grid. Other tools hide it and zero
	 * the margins of relative1 so the gallery takes that space.
	 */
	private void changeViewAccordingtoFlags() {
		toolFlag = getIntent().getStringExtra("flag");
		inputType = getIntent().getStringExtra("inputType");
		if (toolFlag.equals("Mergevideo")) {
			myHalfview.setVisibility(View.VISIBLE);
		} else {
			myHalfview.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout
					.getLayoutParams();
			layoutParams.bottomMargin = 0;
			layoutParams.setMargins(0, 0, 0, 0);
			relativeLayout.setLayoutParams(layoutParams);
		}
		// The gallery label goes in first and the folder label last, matching the index that
		// setSelection(getCount() - 1) expects.
		if (inputType.equals("video")) {
			Spinnervalue.add(getResources().getString(
					R.string.gallery_VideogalleryString));
			Spinnervalue.add(getResources().getString(
					R.string.gallery_FolderString));
		} else {
			Spinnervalue
					.add(getResources().getString(R.string.gallery_ImagegalleryString));
			Spinnervalue.add(getResources().getString(
					R.string.gallery_FolderString));
		}
	}

	private void clearArrayLists() {
		selectedVideoPath.clear();
		selectedVideoPathLocal.clear();
	}

	/**
	 * Full merge-capable layout. The media grid uses a one-column GridLayoutManager, and the seek
	 * bar reports to this activity.
	 */
	private void setViewIds() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ig_activity_gallery);
		setting = FFmpegSettings.getSettings(this);
		gridCol = getResources().getInteger(
				R.integer.gallery_column_count_for_gridview);
		myHalfview = (RelativeLayout) findViewById(R.id.halfview);
		tv_videoCounter = (TextView) findViewById(R.id.tv_videoCounter);
		videocaptureBtn = (Button) findViewById(R.id.cameraBtn);
		doneButton = (Button) findViewById(R.id.doneBtn);
		relativeLayout = (RelativeLayout) findViewById(R.id.relative1);
		btnViewSize = (Button) findViewById(R.id.btnViewSizeChange);
		imagegrid = (RecyclerView) findViewById(R.id.gridview12);
		gridView = (Ig_DynamicGridView) findViewById(R.id.dynamic_grid);
		gallerySpinner = (Spinner) findViewById(R.id.gallery_spinner);
		currentPath = (TextView) findViewById(R.id.txt);
		btnBack = (Button) findViewById(R.id.btn);
		videoview = (VideoView) findViewById(R.id.videoView1);
		myplayerlayout = (LinearLayout) findViewById(R.id.player_layout);
		mergeDoneButton = (Button) findViewById(R.id.mergeDoneBtn);
		Play_pause = (Button) findViewById(R.id.play_pause);
		seekbar = (SeekBar) findViewById(R.id.mplayer_seekbar);
		cuurenpos = (TextView) findViewById(R.id.mplayer_curpos);
		maxpos = (TextView) findViewById(R.id.mplayer_maxpos);
		seekbar.setOnSeekBarChangeListener(this);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);

		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(
				getApplicationContext(), 1);
		imagegrid.setLayoutManager(layoutManager);
		imagegrid.setHasFixedSize(true);
	}

	/**
	 * Shared by initVideo and allVideoShow. Each of them closes it in a finally block once the
	 * rows have been copied out.
	 */
	public Cursor videoCursor;

	/**
	 * Builds the folder list: one query over all rows of the current media type, newest first,
	 * with bucket id, bucket name and path per row. An entry is skipped when buffer.contains
	 * already finds an equal one, so how many duplicates remain depends on Ig_BucketEntry's
	 * equals.
	 */
	private void initVideo() {

		String[] PROJECTION_BUCKET = { MediaStore.Video.Media.BUCKET_ID,
				MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Video.Media.DATA };

		String orderBy;
		Uri Uri;
		if (inputType.equals("video")) {
			orderBy = MediaStore.Video.Media.DATE_TAKEN;

			Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		} else { // image
			orderBy = MediaStore.Images.Media.DATE_TAKEN;

			Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}

		// The DESC order puts the newest item first, so the first entry kept for a bucket carries
		// that bucket's newest path.
		videoCursor = getContentResolver().query(Uri, PROJECTION_BUCKET, null,
				null, orderBy + " DESC");

		ArrayList<Ig_BucketEntry> buffer = new ArrayList<Ig_BucketEntry>();
		try {
			while (videoCursor != null && videoCursor.moveToNext()) {
				Ig_BucketEntry entry = new Ig_BucketEntry(
						videoCursor.getInt(0), videoCursor.getString(1),
						videoCursor.getString(2), false);
				if (!buffer.contains(entry)) {
					buffer.add(entry);
				}
			}
			RecyclerView mGridView = (RecyclerView) findViewById(R.id.gridview12);
			// An empty or failed query shows a "no media" toast and leaves the previous grid
			// adapter in place.
			if (videoCursor != null && videoCursor.getCount() > 0) {
				mBucketAdaptervideo = new Ig_BucketGridAdapterVideoNew(this, 0,
						buffer, true);
				mGridView.setAdapter(mBucketAdaptervideo);
				// The native ad is added only when Ig_appCode returns true for this buffer and the
				// FFmpeg settings.
				boolean ad = Ig_appCode.showfacebookAdsInputGallaryoutside(
						buffer, this, setting);
				if (ad) {
					mBucketAdaptervideo.addNativeAd(MyResources.adObj);
				}
			} else {
				if (inputType.equals("video")) {
					Toast.makeText(this,
							getResources()
									.getString(R.string.gallery_no_video_toast),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this,
							getResources()
									.getString(R.string.gallery_no_images_toast),
							Toast.LENGTH_SHORT).show();
				}

			}

		} finally {
			// Closing is possible here because the entries already hold copied values, not live
			// cursor rows.
			if (videoCursor != null) {
				videoCursor.close();
			}
		}

	}


	/**
	 * Lists every item of the current media type, newest first, with no selection. Exceptions,
	 * including a null cursor reaching setAdapter, are printed and swallowed, so the grid stays as
	 * it was.
	 */
	private void allVideoShow(String bucketName, int bucketid) {
		try {
			String[] columns;
			String selection = null;
			String[] searchParams = null;
			String orderBy;
			Uri Uri;

			if (inputType.equals("video")) {
				columns = new String[] { MediaStore.Video.VideoColumns.DATA,
						MediaStore.Video.VideoColumns._ID };
				orderBy = MediaStore.Video.Media.DATE_TAKEN;

				Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else { // image
				columns = new String[] { MediaStore.Images.Media.DATA,
						MediaStore.Images.Media._ID };
				orderBy = MediaStore.Images.Media.DATE_TAKEN;

				Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			}

			videoCursor = getContentResolver().query(Uri, columns, selection,
					searchParams, orderBy + " DESC"); // Last video captured
														// should be at first
														// position

			setAdapter(videoCursor, bucketName, bucketid);
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (videoCursor != null) {
				videoCursor.close();
			}
		}
	}

	/**
	 * Turns cursor rows into grid models, skipping paths ending in ".flv". For rows "a.mp4",
	 * "b.flv", "c.mp4" the grid shows a.mp4 and c.mp4 in that order. The cursor is read fully here
	 * because allVideoShow closes it on return.
	 */
	private void setAdapter(Cursor videocursor, String bucketname, int bucketid) {
		String videoPath;
		if (inputType.equals("video")) {
			videoPath = MediaStore.Video.VideoColumns.DATA;

		} else { // image
			videoPath = MediaStore.Images.Media.DATA;

		}
		if (videocursor.getCount() > 0) {
			ArrayList<Ig_MediaModel> mGalleryModelList = new ArrayList<Ig_MediaModel>();
			for (int i = 0; i < videocursor.getCount(); i++) {
				videocursor.moveToPosition(i);
				int dataColumnIndex = videocursor.getColumnIndex(videoPath);
				if (!videocursor.getString(dataColumnIndex).toString()
						.endsWith(".flv")) {
					Ig_MediaModel galleryModel = new Ig_MediaModel(
							videocursor.getString(dataColumnIndex).toString(),
							false);
					mGalleryModelList.add(galleryModel);
				}
			}
			// The adapter receives the bucket name and id, plus a context from
			// Ig_BucketGridAdapterVideoNew's static field, as given.
			mGridAdapterVideo = new Ig_GridViewAdapterVideoNew(
					Ig_GalleryActivityNew.this, 0, mGalleryModelList, false,
					Ig_BucketGridAdapterVideoNew.context, bucketname, bucketid);
			imagegrid.setAdapter(mGridAdapterVideo);
			boolean ad = Ig_appCode.showfacebookAdsInputGallaryinside(
					mGalleryModelList,
					Ig_GalleryActivityNew.this, setting);
			if (ad) {
				mGridAdapterVideo.addNativeAdGrid(MyResources.adObj);
			}
		} else {
			if (inputType.equals("video")) {
				Toast.makeText(this, getResources()
						.getString(R.string.gallery_no_video_toast),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, getResources()
						.getString(R.string.gallery_no_images_toast),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Handles the result of the camera launched by captureVideo, captureImage or
	 * alertDialogCamera. The file named in videoUri is measured, added to TotalTime and passed on
	 * to selection.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {

			if (resultCode == RESULT_OK) {

				String u = videoUri.getPath();
				videoPath = u.trim();
				long timeInmillisec = 0;
				// If extraction or parsing throws, only a log line is written and timeInmillisec
				// stays 0. TotalTime is then left unchanged, and in video mode the 0 counts as too
				// short.
				try {
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(videoPath);
					String time = retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					retriever.release();
					timeInmillisec = Long.parseLong(time);
					Log.e("GalleryActivity", "timeInmillisec=" + timeInmillisec);
					TotalTime = TotalTime + timeInmillisec;
				} catch (Exception e1) {

					Log.e("GalleryActivity", "exception e1=" + e1);

				}
				if (inputType.equals("video")) {
					// Video clips must last at least one second. An 800 ms clip is added and then
					// subtracted again, leaving TotalTime unchanged, and the dialog asks for a new
					// recording.
					if (timeInmillisec >= 1000) {
						selectSingleOrMulti();
					} else {
						// showAlertDialog
						TotalTime = TotalTime - timeInmillisec;
						alertDialogCamera();
					}
				} else if (inputType.equals("image")) {
					selectSingleOrMulti();
				}

			} else if (resultCode == RESULT_CANCELED) {

				if (inputType.equals("video")) {
					Toast.makeText(
							Ig_GalleryActivityNew.this,
							getResources().getString(
									R.string.gallery_recording_cancle),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, getResources().getString(
							R.string.gallery_photo_cancle), Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				if (inputType.equals("video")) {
					Toast.makeText(
							Ig_GalleryActivityNew.this,
							getResources().getString(
									R.string.gallery_recording_failed),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, getResources().getString(
							R.string.gallery_photo_failed), Toast.LENGTH_SHORT)
							.show();
				}

			}
		}

	}

	/**
	 * Merge mode appends the captured file to the clip list. Any other non-empty flag sends the
	 * single path to Ig_appCode. An empty flag does nothing.
	 */
	private void selectSingleOrMulti() {
		if (toolFlag.equals("Mergevideo")) {
			selectMultivideo();
		} else if (!toolFlag.equals("")) {
			Ig_appCode.selectOnevideobyCamera(videoPath,
					navigation, toolFlag);
		}
	}

	/**
	 * Caps the list at 10 clips: with 9 present the tenth is added, and with 10 the limit toast
	 * shows instead. Both branches rebuild the grid adapter over the same list. The cast keeps
	 * only the low 32 bits of the current time as the clip's second value.
	 */
	private void selectMultivideo() {
		if (selectedVideoPathLocal.size() < 10) {
			if (gridAdaptor != null) {
				gridAdaptor = null;
				selectedVideoPathLocal.add(new Ig_CustomListCutInfo(videoPath,
						(int) System.currentTimeMillis()));
				gridAdaptor = new Ig_DragDropGripAdapterNew(this, selectedVideoPathLocal,
						this.getResources().getInteger(
								R.integer.gallery_column_count_for_dynamicGrid));
				gridView.setAdapter(gridAdaptor);
				// The counter reads like " 3 Clip".
				tv_videoCounter.setText(" " + selectedVideoPathLocal.size()
						+ " Clip");

				gridAdaptor.notifyDataSetChanged();

			} else {
				selectedVideoPathLocal.add(new Ig_CustomListCutInfo(videoPath,
						(int) System.currentTimeMillis()));
				gridAdaptor = new Ig_DragDropGripAdapterNew(this, selectedVideoPathLocal,
						this.getResources().getInteger(
								R.integer.gallery_column_count_for_dynamicGrid));
				gridView.setAdapter(gridAdaptor);
				tv_videoCounter.setText(" " + selectedVideoPathLocal.size()
						+ " Clip");
				gridAdaptor.notifyDataSetChanged();
			}
		} else {
			if (inputType.equals("video")) {
				Toast.makeText(this, getResources()
						.getString(R.string.gallery_max_video_alert),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, getResources()
						.getString(R.string.gallery_max_images_alert),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Offered after a too-short recording. The dialog cannot be dismissed by tapping outside it.
	 * "Yes" records again into a new timestamped mp4 under a fixed folder, without the camera
	 * package lookup the capture button uses.
	 */
	public void alertDialogCamera() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Info");
		alertDialogBuilder
				.setMessage("Pl.Record another video. Video should be more than 1 second.");
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Creates the folder when missing, so the camera has a directory to write
						// into.
						String file_path = Environment
								.getExternalStorageDirectory().getAbsolutePath()
								+ "/Videditor_CamCapture";
						dir = new File(file_path);
						if (!dir.exists())
							dir.mkdirs();

						camVideoFile = dir.getAbsolutePath()
								+ "/Vid_Cam"
								+ System.currentTimeMillis()
								+ ".mp4";

						File mediaFile = new File(camVideoFile);

						Intent intent = new Intent(
								MediaStore.ACTION_VIDEO_CAPTURE);
						videoUri = Uri.fromFile(mediaFile);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

						startActivityForResult(intent,
								CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
						dialog.cancel();

					}
				});
		alertDialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setIcon(R.drawable.info);
		alertDialog.show();
	}

	public Ig_BucketGridAdapterVideoNew mBucketAdaptervideo;
	public Ig_GridViewAdapterVideoNew mGridAdapterVideo;

	/**
	 * Values of inputType other than "video" and "image" make the button do nothing.
	 */
	private void videocaptureBtnClick() {
		videocaptureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputType.equals("video")) {
					captureVideo();
				} else if (inputType.equals("image")) {
					captureImage();
				}
			}

		});
	}

	/**
	 * The target file name is folder, file prefix and current milliseconds, so repeated captures
	 * never reuse a name. videoUri must be set before launch because onActivityResult reads it.
	 */
	private void captureImage() {
		String file_path = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ getResources().getString(
						R.string.gallery_CamerarecordingsfolderName);

		dir = new File(file_path);
		if (!dir.exists())
			dir.mkdirs();
		camVideoFile = dir.getAbsolutePath()
				+ "/"
				+ getResources().getString(
						R.string.gallery_CamerarecordingsvideoOrImageName)
				+ System.currentTimeMillis() + ".jpg";
		File mediaFile = new File(camVideoFile);
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			videoUri = Uri.fromFile(mediaFile);
			// Asks the system camera app found by getCamPackage to handle the request. If starting
			// with that package restriction throws, the catch sends the same request without it so
			// the system can pick any handler.
			intent.setPackage(getCamPackage());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
			startActivityForResult(intent,
					CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
		} catch (Exception ex) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			videoUri = Uri.fromFile(mediaFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
			startActivityForResult(intent,
					CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
		}
	}

	/**
	 * Same flow as captureImage but for video, writing an .mp4 file.
	 */
	private void captureVideo() {
		String file_path = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ getResources().getString(
						R.string.gallery_CamerarecordingsfolderName);

		dir = new File(file_path);
		if (!dir.exists())
			dir.mkdirs();

		camVideoFile = dir.getAbsolutePath()
				+ "/"
				+ getResources().getString(
						R.string.gallery_CamerarecordingsvideoOrImageName)
				+ System.currentTimeMillis() + ".mp4";

		File mediaFile = new File(camVideoFile);
		try {
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			videoUri = Uri.fromFile(mediaFile);
			intent.setPackage(getCamPackage());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
			startActivityForResult(intent,
					CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
		} catch (Exception ex) {
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			videoUri = Uri.fromFile(mediaFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
			startActivityForResult(intent,
					CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
		}
	}

	/**
	 * Toggles the half view between its layout height and 300 px taller. viewSize remembers which
	 * way the last tap went, so for example 400 px grows to 700 and then returns to 400 on the
	 * next tap.
	 */
	private void btnViewSizeClick() {
		btnViewSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewSize == 0) {
					viewSize = 1;
					btnViewSize
							.setBackgroundResource(R.drawable.ig_thumb_output_segment_bg_doun);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) myHalfview
							.getLayoutParams();
					lp.height = lp.height + 300;
					myHalfview.setLayoutParams(lp);
				} else {
					viewSize = 0;
					btnViewSize
							.setBackgroundResource(R.drawable.ig_thumb_output_segment_bg_up);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) myHalfview
							.getLayoutParams();
					lp.height = lp.height - 300;
					myHalfview.setLayoutParams(lp);
				}

			}

		});
	}

	/**
	 * Same behaviour as the done listener in onCreate, which replaces this one right after.
	 */
	private void doneButtonClick() {
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedVideoPathLocal.size() >= 2) {
					myplayerlayout.setVisibility(View.VISIBLE);
					gallerySpinner.setVisibility(View.GONE);
					imagegrid.setVisibility(View.GONE);
					currentPath.setText(getResources()
							.getString(R.string.MergeVideo).toUpperCase());
					doneButton.setVisibility(View.GONE);
					tv_videoCounter.setVisibility(View.GONE);
					mergeDoneButton.setVisibility(View.VISIBLE);
					videocaptureBtn.setVisibility(View.GONE);
					videoPlayerShow(
							selectedVideoPathLocal.get(currentPosition)
									.getSegmentname(), currentPosition);

				} else {
					if (inputType.equals("video")) {
						Toast.makeText(
								Ig_GalleryActivityNew.this,
								getResources().getString(
										R.string.gallery_atleast_two_videos_toast),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								Ig_GalleryActivityNew.this,
								getResources().getString(
										R.string.gallery_atleast_two_images_toast),
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
	}

	// this method will get camera package to open perticular camera
	public String getCamPackage() {
		// Looks for an installed app with the system flag and the label "Camera", ignoring case.
		// The first such app wins. FLAG_SYSTEM is the lowest bit, so comparing the masked value
		// with 1 tests that bit. When nothing matches, the starting value is returned unchanged.
		String camPackage = "";
		PackageManager packageManager = this.getPackageManager();

		List<ApplicationInfo> appInfo = packageManager
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

		for (int n = 0; n < appInfo.size(); n++) {
			if (((appInfo.get(n)).flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				if (((appInfo.get(n)).loadLabel(packageManager).toString())
						.equalsIgnoreCase("Camera")) {
					camPackage = appInfo.get(n).packageName;
					break;

				}
			}
		}
		return camPackage;
	}

	@Override
	public void onBackPressed() {
		// Mirrors the back button: leaves the preview player for the folder list when it is
		// showing, and otherwise runs the shared back logic.
		if (myplayerlayout.isShown()) {
			if (videoview != null) {
				videoview.stopPlayback();
			}
			myplayerlayout.setVisibility(View.GONE);
			imagegrid.setVisibility(View.VISIBLE);
			videocaptureBtn.setVisibility(View.VISIBLE);
			mergeDoneButton.setVisibility(View.GONE);
			doneButton.setVisibility(View.VISIBLE);
			tv_videoCounter.setVisibility(View.VISIBLE);
			initVideo();
			gallerySpinner.setVisibility(View.VISIBLE);
			gallerySpinner.setSelection(adapter.getCount() - 1);
			currentPath.setText(getResources().getString(R.string.GalleryText));
		} else {
			backButtonClicked();
		}
	}

	/**
	 * The four single-tool layouts first notify the ad code with the current isBucketload. When
	 * isBucketload is 1, the selection is cleared, the interstitial call runs and the activity
	 * finishes. Otherwise the folder list reloads and the title resets. The spinner is touched
	 * only in the full layout because the tool layouts never create one.
	 */
	void backButtonClicked() {
		if (galleryType.equals("AddAudio") || galleryType.equals("VidSpeed") || galleryType.equals("VidMp3") || galleryType.equals("PicsVideo")) {
			Ig_appCode.loadAdsOnGalleryBackpressed(setting, isBucketload);
		}
		if (this.isBucketload == 1) {
			selectedVideoPathLocal.clear();
			Ig_appCode.showInterstitialBackInsideGallery(navigation);
			super.onBackPressed();
		} else {
			initVideo();
			Log.e("onBackpressed", "galleryType==" + galleryType);
			if (toolFlag.equals("Mergevideo")) {
				currentPath.setText(getResources().getString(
						R.string.ig_GalleryTextMerge).toUpperCase());
			} else {
				currentPath.setText(getResources().getString(
						R.string.ig_GalleryText).toUpperCase());

			}
			if (!galleryType.equals("AddAudio")
					&& !galleryType.equals("VidSpeed")
					&& !galleryType.equals("VidMp3") && !galleryType.equals("PicsVideo")) {
				gallerySpinner.setVisibility(View.VISIBLE);
				gallerySpinner.setSelection(adapter.getCount() - 1);
			} else {
				// Tool layouts have no spinner, so only the title changes.
				currentPath.setText("Gallery");
			}
		}
	}

	@Override
	protected void onPause() {
		// Saves the playback position and stops the seek-bar loop, so that no timer callbacks run
		// while the screen is paused. Any exception, such as from views the tool layouts never
		// create, is swallowed.
		super.onPause();
		AdSettingsGoogle.setUnsetBannerAd("onpause", this);
		try {
			if (videoview != null) {
				Play_pause.setBackgroundResource(R.drawable.thumb_trim_play);
				position = videoview.getCurrentPosition();
				videoview.pause();

				if (mHandler != null) {
					mHandler.removeCallbacks(updateSeekBar);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		// Restores the position saved in onPause and restarts the seek-bar loop. The merge button
		// is made clickable again in case the one-second lock was still active when the activity
		// paused.
		AdSettingsGoogle.setUnsetBannerAd("onresume", this);
		super.onResume();
		try {
			if (mergeDoneButton != null) {
				mergeDoneButton.setClickable(true);
			}
			if (videoview != null) {
				videoview.seekTo(position);
				updateProgressBar();
			}
		} catch (Exception e) {
		}

	}

	// This will set ids for add audio activity views
	private void setViewIdsAddAudio() {
		// Two-column grid with 1 dp spacing. Only the grid, title and back button are looked up,
		// so every other view field stays null in this mode.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ig_aa_activity_gallery);
		setting = FFmpegSettings.getSettings(this);
		gridCol = getResources().getInteger(
				R.integer.ig_column_count_for_gridview);
		imagegrid = (RecyclerView) findViewById(R.id.gridview12);
		currentPath = (TextView) findViewById(R.id.txt);
		btnBack = (Button) findViewById(R.id.btn);

		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(
				getApplicationContext(), 2);
		imagegrid.setLayoutManager(layoutManager);
		imagegrid.setHasFixedSize(true);

		// dpToPixels reads the static navigation, which onCreate sets before this method runs.
		int vertical = dpToPixels(1);

		int horizontal = dpToPixels(1);
		VerticalandHorizontalSpacing(vertical, horizontal, this);

	}

	// This will set ids for video speed activity views//
	private void setViewIdsVidSpeed() {
		// Same setup as the add-audio layout, but with 3 dp spacing between cells.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ig_vs_activity_gallery);
		setting = FFmpegSettings.getSettings(this);

		gridCol = getResources().getInteger(
				R.integer.ig_column_count_for_gridview);
		imagegrid = (RecyclerView) findViewById(R.id.gridview12);
		currentPath = (TextView) findViewById(R.id.txt);
		btnBack = (Button) findViewById(R.id.btn);

		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(
				getApplicationContext(), 2);
		imagegrid.setLayoutManager(layoutManager);
		imagegrid.setHasFixedSize(true);

		int vertical = dpToPixels(3);

		int horizontal = dpToPixels(3);
		VerticalandHorizontalSpacing(vertical, horizontal, this);

	}

	// This will set ids for video to MP3 activity views//
	private void setViewIdsVidMp3() {
		// Same setup as the add-audio layout, with its own layout file.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ig_vtm_activity_gallery);
		setting = FFmpegSettings.getSettings(this);

		gridCol = getResources().getInteger(
				R.integer.ig_column_count_for_gridview);
		imagegrid = (RecyclerView) findViewById(R.id.gridview12);
		currentPath = (TextView) findViewById(R.id.txt);
		btnBack = (Button) findViewById(R.id.btn);

		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(
				getApplicationContext(), 2);
		imagegrid.setLayoutManager(layoutManager);
		imagegrid.setHasFixedSize(true);

		int vertical = dpToPixels(1);

		int horizontal = dpToPixels(1);
		VerticalandHorizontalSpacing(vertical, horizontal, this);

	}

	// This will set ids for Pics Video activity views//
	private void setViewIdsPicsVideo() {
		// Besides the grid, this looks up the select button and photo counter. dimension is the
		// shorter screen side on API 13 and above, and otherwise stays 0.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ig_pv_activity_gallery);
		setting = FFmpegSettings.getSettings(this);

		gridCol = getResources().getInteger(
				R.integer.ig_column_count_for_gridview);
		imagegrid = (RecyclerView) findViewById(R.id.gridview12);
		currentPath = (TextView) findViewById(R.id.txt);
		btnBack = (Button) findViewById(R.id.btn);
		selectBtn = (Button) findViewById(R.id.selectBtn);
		buttonEffect(selectBtn);
		photoCount = (TextView) findViewById(R.id.photocounttext);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			dimension=getDimension();
		}

		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(
				getApplicationContext(), 2);
		imagegrid.setLayoutManager(layoutManager);
		imagegrid.setHasFixedSize(true);

		int vertical = dpToPixels(1);

		int horizontal = dpToPixels(1);
		VerticalandHorizontalSpacing(vertical, horizontal, this);

	}

	/**
	 * Count shown by setPhotoCount. SelectButtonClick adds the Ig_appCode thumbnail list size to
	 * it once at setup.
	 */
	public short selectionCount = 0;
	/**
	 * Selected image paths, which SelectButtonClick joins and passes on. Only SelectButtonClick in
	 * this class reads them.
	 */
	public List<String> imageuri = new ArrayList<String>();

	public List<String> imageids = new ArrayList<String>();

	public List<Integer> imageBucketList = new ArrayList<Integer>();

	/**
	 * The "00" pattern pads to at least two digits, so 7 shows as "07" and 123 as "123". Above 50
	 * selected photos a slow-processing warning is shown on each update.
	 */
	public void setPhotoCount() {
		photoCount.setText("Selected Photos : "
				+ new DecimalFormat("00").format(selectionCount));
		if (selectionCount > 50) {
			Toast.makeText(
					this,
					"Selection of more than 50 photos, may cause slow processing. Depending on device there may be memory constraints.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Adds one vertical and one horizontal spacing decoration. Each call adds new ones on top of
	 * existing ones, so it runs once per layout setup.
	 */
	private void VerticalandHorizontalSpacing(int vertical, int horizontal,
			Ig_GalleryActivityNew context2) {

		Ig_VerticalSpaceItemDecoration dividerItemDecoration = new Ig_VerticalSpaceItemDecoration(
				vertical);
		imagegrid.addItemDecoration(dividerItemDecoration);
		Ig_HorizontalSpaceItemDecoration horizontalItemDecoration = new Ig_HorizontalSpaceItemDecoration(
				horizontal);
		imagegrid.addItemDecoration(horizontalItemDecoration);

	}

	// remove selected video from grid
	public void deleteMergeSegment(int pos) {
		// Removes the clip first, then subtracts its measured duration from TotalTime. If
		// measuring fails, TotalTime is left as it was.
		Ig_CustomListCutInfo cs = selectedVideoPathLocal.remove(pos);
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(cs.getSegmentname());
			String time = retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			retriever.release();
			long timeInmillisec = Long.parseLong(time);
			TotalTime = TotalTime - timeInmillisec;
		} catch (Exception e1) {

		}

		gridAdaptor = null;
		gridAdaptor = new Ig_DragDropGripAdapterNew(this, selectedVideoPathLocal,
				this.getResources().getInteger(R.integer.column_count));
		gridView.setAdapter(gridAdaptor);
		tv_videoCounter.setText(" " + selectedVideoPathLocal.size() + " Clip");
		gridAdaptor.notifyDataSetChanged();

		// Keeps the current index pointing at a valid clip. For [A,B,C] with current 2, deleting 0
		// moves current to 1, still C. Deleting the current index 1 keeps current 1, which is now
		// C. Deleting the last clip while it is current leaves current equal to the new size, and
		// the check below resets it to 0.
		if (currentPosition <= (selectedVideoPathLocal.size())) {
			if (pos < currentPosition) {
				currentPosition--;
			} else if (pos == currentPosition
					&& pos > selectedVideoPathLocal.size()) {
				currentPosition = 0;
			}
			if (currentPosition <= 0) {
				currentPosition = 0;
			}

		} else {
			currentPosition = 0;
		}

		if (currentPosition >= selectedVideoPathLocal.size()) {
			currentPosition = 0;
		}

		// A hidden done button means the player is showing, so the clip now at currentPosition is
		// played.
		if (!doneButton.isShown()) {
			if (currentPosition < selectedVideoPathLocal.size()) {
				videoPlayerShow(
						selectedVideoPathLocal.get(currentPosition)
								.getSegmentname(), currentPosition);
			}
		}

		// With no clips left, the player closes and the folder list returns, just as when back is
		// pressed.
		if (selectedVideoPathLocal.size() <= 0) {
			if (myplayerlayout.isShown()) {
				if (videoview != null) {
					videoview.stopPlayback();
				}
				myplayerlayout.setVisibility(View.GONE);
				doneButton.setVisibility(View.VISIBLE);
				tv_videoCounter.setVisibility(View.VISIBLE);
				imagegrid.setVisibility(View.VISIBLE);
				videocaptureBtn.setVisibility(View.VISIBLE);
				mergeDoneButton.setVisibility(View.GONE);
				initVideo();
				gallerySpinner.setVisibility(View.VISIBLE);
				gallerySpinner.setSelection(adapter.getCount() - 1);
				if (toolFlag.equals("Mergevideo")) {
					currentPath.setText(getResources().getString(
							R.string.GalleryTextMerge).toUpperCase());
				} else {

					currentPath.setText(getResources().getString(
							R.string.GalleryText).toUpperCase());
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);
	}

	/**
	 * Divides by the density scale relative to 160 dpi. At 320 dpi, 300 px gives 150 dp.
	 */
	public float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	// Function for get size of device
	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
	private int getDimension() {
		// Returns the shorter screen side in pixels: 1080 for a 1080 by 1920 display, in either
		// orientation.
		int height;
		int width;

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;
		if (width > height) {
			width = height;
		}
		return width;
	}

	// Function for converting dp to pixels
	@SuppressWarnings("deprecation")
	public int dpToPixels(int dp) {

		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.625, 3 dp gives
		// 7.875 plus 0.5, which becomes 8 px.
		final float scale = navigation.getResources().getDisplayMetrics().density;
		int pixels = (int) (dp * scale + 0.5f);
		return pixels;
	}

	public void setTopFont() {
		// Needs the full layout's title view with id txt. The font file is read from the app's
		// assets.
		TextView tv = (TextView) findViewById(R.id.txt);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/OpenSans_Bold.ttf");
		tv.setTypeface(face);
		tv.setText(tv.getText().toString().toUpperCase());
	}

	/**
	 * Plays the clip at uri and makes position current. A playing video is stopped first, and
	 * otherwise setup is the same. The prepared, error, control and completion listeners are
	 * installed again on every call, so each call replaces the previous ones.
	 */
	public void videoPlayerShow(final String uri, int position) {
		currentPosition = position;
		if (videoview != null && videoview.isPlaying()) {
			videoview.stopPlayback();
			videoview.setVideoPath(uri);
			videoview.setVisibility(View.GONE);
			videoview.start();
			Play_pause.setBackgroundResource(R.drawable.thumb_trim_pause);
			videoview.setVisibility(View.VISIBLE);

			videoview.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// The real duration is known only once preparation finishes, so maxpos is
					// rewritten here. The seek to 300 ms starts the preview a little past the
					// first frame.
					duration = mp.getDuration();
					maxpos.setText("" + utils.milliSecondsToTimer(duration));

					try {
						videoview.seekTo(300);
					} catch (Exception e) {
					}
					videoview.seekTo(300);
					
				}
			});
			// Returning true tells VideoView the error is handled, so it shows no error dialog of
			// its own. Playback is simply stopped.
			videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mediaPlayer, int what,
						int extra) {
					videoview.pause();
					videoview.stopPlayback();
					return true;
				}
			});

			// Read right after setVideoPath, before preparation has finished, so these are
			// provisional until onPrepared and the seek-bar loop update them.
			long totalDuration = videoview.getDuration();
			long currentDuration = videoview.getCurrentPosition();
			maxpos.setText("" + utils.milliSecondsToTimer(totalDuration));
			cuurenpos.setText("" + utils.milliSecondsToTimer(currentDuration));

			// The button and the whole video frame share one toggle. The icon shows the action a
			// tap would take next.
			Play_pause.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (videoview.isPlaying()) {
						Play_pause
								.setBackgroundResource(R.drawable.thumb_trim_play);
						videoview.pause();

					} else {
						Play_pause
								.setBackgroundResource(R.drawable.thumb_trim_pause);
						videoview.start();
					}
				}
			});
			frameLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (videoview.isPlaying()) {
						Play_pause
								.setBackgroundResource(R.drawable.thumb_trim_play);

						videoview.pause();

					} else {
						Play_pause
								.setBackgroundResource(R.drawable.thumb_trim_pause);
						videoview.start();
					}
				}
			});

			videoview
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// The last clip ends with the play icon. Earlier clips advance
							// currentPosition and play the next one, so three clips play 0, 1, 2
							// and then stop. Setting the grid adapter again redraws the tiles for
							// the new index.
							if ((selectedVideoPathLocal.size() - 1) == currentPosition) {
								// complete
								Play_pause
										.setBackgroundResource(R.drawable.thumb_trim_play);
							} else {
								currentPosition++;
								if (gridAdaptor != null) {
									gridView.setAdapter(gridAdaptor);
									gridAdaptor.notifyDataSetChanged();
								} else {
									gridAdaptor = new Ig_DragDropGripAdapterNew(
											Ig_GalleryActivityNew.this,
											selectedVideoPathLocal,
											getResources()
													.getInteger(
															R.integer.column_count));
									gridView.setAdapter(gridAdaptor);
									gridAdaptor.notifyDataSetChanged();
								}
								videoview.stopPlayback();
								videoview
										.setVideoPath(selectedVideoPathLocal
												.get(currentPosition)
												.getSegmentname());
								videoview.setVisibility(View.GONE);
								videoview.start();
								Play_pause
										.setBackgroundResource(R.drawable.thumb_trim_pause);
								videoview.setVisibility(View.VISIBLE);
							}
						}
					});
			updateProgressBar();
		} else {
			// No video is playing, so the new path is set and started without stopping anything
			// first.
			videoview.setVideoPath(uri);
			videoview.setVisibility(View.GONE);

			videoview.start();
			Play_pause.setBackgroundResource(R.drawable.thumb_trim_pause);
			videoview.setVisibility(View.VISIBLE);

			videoview.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {

					duration = mp.getDuration();
					maxpos.setText("" + utils.milliSecondsToTimer(duration));
					try {
						videoview.seekTo(300);
					} catch (Exception e) {
					}

				}
			});
			videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mediaPlayer, int what,
						int extra) {
					videoview.pause();
					videoview.stopPlayback();
					return true;
				}
			});

			long totalDuration = videoview.getDuration();
			long currentDuration = videoview.getCurrentPosition();
			maxpos.setText("" + utils.milliSecondsToTimer(totalDuration));
			cuurenpos.setText("" + utils.milliSecondsToTimer(currentDuration));

			Play_pause.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (videoview.isPlaying()) {
						Play_pause
								.setBackgroundResource(R.drawable.thumb_trim_play);
						videoview.pause();

					} else {
						Play_pause
								.setBackgroundResource(R.drawable.thumb_trim_pause);
						videoview.start();
					}
				}
			});
			frameLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (videoview.isPlaying()) {
						Play_pause
								.setBackgroundResource(R.drawable.thumb_trim_play);

						videoview.pause();

					} else {
						Play_pause
								.setBackgroundResource(R.drawable.thumb_trim_pause);
						videoview.start();
					}

				}
			});
			videoview
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {

							if ((selectedVideoPathLocal.size() - 1) == currentPosition) {
								Play_pause
										.setBackgroundResource(R.drawable.thumb_trim_play);
							} else {
								currentPosition++;
								if (gridAdaptor != null) {
									gridView.setAdapter(gridAdaptor);
									gridAdaptor.notifyDataSetChanged();
								} else {
									gridAdaptor = new Ig_DragDropGripAdapterNew(
											Ig_GalleryActivityNew.this,
											selectedVideoPathLocal, getResources()
													.getInteger(R.integer.column_count));
									gridView.setAdapter(gridAdaptor);
									gridAdaptor.notifyDataSetChanged();
								}
								videoview.stopPlayback();

								videoview.setVideoPath(selectedVideoPathLocal
										.get(currentPosition)
										.getSegmentname());
								videoview.setVisibility(View.GONE);
								videoview.start();
								Play_pause
										.setBackgroundResource(R.drawable.thumb_trim_pause);
								videoview.setVisibility(View.VISIBLE);
							}
						}
					});
			updateProgressBar();
		}
	}

	public void updateProgressBar() {
		// Replaces the handler and posts the first seek-bar update 100 ms later. The runnable then
		// keeps re-posting itself through this field.
		mHandler = null;
		mHandler = new Handler();
		mHandler.postDelayed(updateSeekBar, 100);
	}

	/**
	 * Runs about every 100 ms. Progress and time labels update only while the video plays, but the
	 * loop re-posts itself either way until onPause removes it.
	 */
	Runnable updateSeekBar = new Runnable() {
		public void run() {
			// get current position
			if (videoview.isPlaying()) {
				// The seek bar maximum is the duration in milliseconds, so progress maps directly
				// to a seek position.
				seekbar.setMax(videoview.getDuration());
				long currentposition = videoview.getCurrentPosition();
				seekbar.setProgress((int) currentposition);

				long totalDuration = videoview.getDuration();
				long currentDuration = videoview.getCurrentPosition();

				maxpos.setText("" + utils.milliSecondsToTimer(totalDuration));
				cuurenpos.setText(""
						+ utils.milliSecondsToTimer(currentDuration));
			}

			// update timer progress again
			mHandler.postDelayed(this, 100);
		}
	};

	@Override
	public void onPrepared(MediaPlayer mp) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek the video. Programmatic setProgress calls from the update loop also
		// reach this method and are ignored.
		if (fromUser) {
			seekbar.setMax(videoview.getDuration());
			videoview.seekTo(seekbar.getProgress());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	// Deletes the files in the merge segment directory
	public void deleteMergeDir() {
		// Deletes the plain files directly inside the hidden ".videoseg" folder on external
		// storage. Subfolders are not entered, and a missing folder is skipped.
		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/.videoseg");
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
			}
		}
	}
	
	private void SelectButtonClick()
	{
		// Joins the selected paths with a trailing "#" after each one, so ["a","b"] becomes
		// "a#b#", and passes them on with the screen dimension. An empty selection shows a toast
		// instead. Any exception runs the Ig_appCode cleanup.
		selectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int cnt = 0;
				try {
					String selectImages = "";
					for (int i = 0; i < imageuri.size(); i++) {

						cnt++;
						selectImages = selectImages +imageuri.get(i) +"#";

					}
					if (cnt == 0) {
						Toast.makeText(getApplicationContext(),
								"Please select at least one image",
								Toast.LENGTH_SHORT).show();
					} else {
						Ig_appCode.selectMultiImageforPicsvideo(selectImages, imageuri, dimension, Ig_GalleryActivityNew.this);
					}
				} catch (Exception e) {
					Ig_appCode.cleanUpListifNullforPicsvideo(Ig_GalleryActivityNew.this);
				}
			}
		});

		// Starts the counter from the size Ig_appCode reports and displays it immediately.
		selectionCount += Ig_appCode.DisplayThumbnailsActualBitmapListSizeforPicsvideo();
		setPhotoCount();
	}
	
	public static void buttonEffect(View button) {
	    // Tints the background on press and clears the tint on release. Returning false leaves the
	    // event unconsumed, so normal click handling still runs.
	    button.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	            switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN: {
	                    v.getBackground().setColorFilter(Color.parseColor("#880f0f10"), PorterDuff.Mode.SRC_ATOP);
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
