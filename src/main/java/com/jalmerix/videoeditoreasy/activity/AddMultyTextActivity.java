/*
 * Places up to five text overlays on a video preview, each with its own text, position, rotation,
 * color, font and time window. On create, the entries of the shared static
 * TextListsDetails.stickerLists are copied into stickerListsLocal, and every edit goes to that
 * copy. One text at a time is edited in `canvas` through iv_sticker_resize, while the rest are
 * drawn as fixed views in canvasMultiSticker by addMultyStickers; geometry flows back into the
 * list through updateListItemSticker. The range bars set mintime/maxtime, which become the
 * selected text's time window and decide which texts show. Saving snapshots each text view, writes
 * PNGs on a worker thread, replaces the shared list and finishes.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.jalmerix.videoeditoreasy.seekbar.uigif.PaletteBar;
import com.jalmerix.videoeditoreasy.seekbar.uigif.TVStickerTextView;
import com.jalmerix.videoeditoreasy.seekbar.uigif.TVStickerTextViewFix;
import com.jalmerix.videoeditoreasy.seekbar.uigif.TVStickerView;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Several fields are static, so Start_TIME, END_TIME, videoPath and context outlive or are shared
 * across instances; code elsewhere can read them while this screen runs.
 */
public class AddMultyTextActivity extends Activity {

	private static final String TAG = "BgOverlayActivity";

	/**
	 * Set to the running instance in onCreate and cleared in onDestroy, so it is null whenever no
	 * instance of this screen exists.
	 */
	public static AddMultyTextActivity context;

	RelativeLayout canvas, canvasMultiSticker;
	Button btnStickerAdd, btnFontColor, btnFontFace, btnFontDone;
	TVStickerTextView iv_sticker_resize;
	/**
	 * Mirrors mintime/maxtime in milliseconds; every range change and every selection of a text
	 * writes both, and END_TIME is first set to the full duration once the video is prepared.
	 */
	static long Start_TIME, END_TIME;

	public static String videoPath;
	/**
	 * Video duration in milliseconds, read in onPrepared; it is zero until then, and both range
	 * bars and a new text's default end time take their upper bound from it.
	 */
	public int MP_DURATION;

	/**
	 * rb is the draggable range whose changes drive everything; rbs is kept in step with it. Both
	 * are recreated on every seekLayout call.
	 */
	RangeSeekBar<Integer> rb;
	RangePlaySeekBar<Integer> rbs;
	ViewGroup layout;
	private VideoView mVideoView = null;
	SeekBar vidPlaySeek;
	Button videoPlayBtn, trimbtndone, cencel, ok;
	TextView txtStartTime, txtEndTime, txtMidTime;
	RelativeLayout vdViewTopLeftLayout, getVdViewbottomRightLayout,
			vidViewBgLayout;
	LinearLayout vidViewMainll, llSelfiLayoutColor, llTextFontColorLayout;
	/**
	 * displayWidth doubles as the side of the square preview. stickerPos is the index of the text
	 * being edited, and a value equal to stickerListsLocal.size() means a new text that is not in
	 * the list yet. mintime/maxtime hold the current range in milliseconds.
	 */
	int vWidth, vHeight, displayWidth, displayHeight, stickerPos, fWidth,
			fHeight, mintime, maxtime, vidW, vidH, deg = 0;
	private int ADD_STICKERS_ACTIVITY = 1111;
	PowerManager.WakeLock wakeLock;
	/**
	 * Set true in onCreate before the video is prepared, so onPrepared takes the branch that reads
	 * size and duration and shows the full range.
	 */
	boolean activityStarted = false;
	int orientation = 0;
	Uri myUri;
	LinearLayout ll;
	String videoSource;
	Button accurateButton;
	ImageButton backbtn;
	ScrollView fontFaceScroll;
	PaletteBar colorPicker;
	public static int mProgressStatus = 0;

	/**
	 * Five slots, matching the five-text cap in the add button. Slot k always holds the fixed view
	 * for stickerListsLocal entry k, rebuilt by addMultyStickers, and its tag is the string form
	 * of k.
	 */
	TVStickerTextViewFix iv_sticker[] = new TVStickerTextViewFix[5];
	/**
	 * Read from the intent; 1 makes seekLayout preselect the stored time window of the text at
	 * stickerPos.
	 */
	int stickerEdit = 0;
	Button btnAnton_Regular, btnChewy, btnComfortaa_Bold,
			btnCourgette_Regular, btnDancingScript_Bold, btnOpenSans_ExtraBold,
			btnOrbitron_Black, btnPacifico_Regular, btnPermanentMarker,
			btnShadowsIntoLight, btnaileron_thin, btnCormorantInfant_Regular,
			btnDidactGothic_Regular, btnQuicksand_Regular,
			btnJosefinSans_Regular;

	LinearLayout llbtnAnton_Regular, llbtnChewy, llbtnComfortaa_Bold,
			llbtnCourgette_Regular, llbtnDancingScript_Bold,
			llbtnOpenSans_ExtraBold, llbtnOrbitron_Black,
			llbtnPacifico_Regular, llbtnPermanentMarker,
			llbtnShadowsIntoLight, llbtnaileron_thin,
			llbtnCormorantInfant_Regular, llbtnDidactGothic_Regular,
			llbtnQuicksand_Regular, llbtnJosefinSans_Regular;

	/**
	 * Working copy of the texts; index k matches iv_sticker[k] and the saved file imagek.png.
	 */
	public List<TextListsDetails> stickerListsLocal = new ArrayList<TextListsDetails>();
	/**
	 * Last non-blank, trimmed text accepted in one of the text dialogs.
	 */
	String textOnVid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before setContentView, since a feature cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sampleplayer_multy_text);
		context = AddMultyTextActivity.this;

		setTopFont();

		AdSettingsGoogle.ShowingAd(AddMultyTextActivity.this,
				112, true,
				"TextAdd_Activity", false);

		// Create the directory for the rendered text images
		createTextDir();

		// Works on a copy of the shared static list and of its entries so edits can be thrown
		// away. The shared list is rebuilt from this copy only when the done button renders the
		// texts.
		if (TextListsDetails.stickerLists.size() > 0) {
			stickerListsLocal.clear();
			for (int ij = 0; ij < TextListsDetails.stickerLists.size(); ij++) {
				TextListsDetails t = TextListsDetails.stickerLists.get(ij);
				TextListsDetails copy = new TextListsDetails(t.stickerNm, t.stickerPosition, t.stickerAngle,
						t.wd, t.ht, t.stX, t.stY, t.stTime, t.etTime, t.scaleX, t.scaleY, t.canvasH, t.canvasW,
						t.stXPreview, t.stYPreview);
				// Font color and font path are not constructor arguments, so they are copied
				// separately; without these two lines a reopened text would lose its color and
				// font.
				copy.fontColor = t.fontColor;
				copy.fontFace = t.fontFace;
				stickerListsLocal.add(copy);
			}
		}

		btnFontColor = (Button) findViewById(R.id.btnFontColor);
		btnFontFace = (Button) findViewById(R.id.btnFontFace);
		btnFontDone = (Button) findViewById(R.id.btnFontDone);

		// Adds a pressed-state tint to each tab button; the click listeners still run because the
		// touch listener returns false.
		buttonEffect(btnFontColor);
		buttonEffect(btnFontFace);
		buttonEffect(btnFontDone);

		// Font Face Buttons
		llbtnAnton_Regular = (LinearLayout) findViewById(R.id.llAnton_Regular);
		llbtnChewy = (LinearLayout) findViewById(R.id.llChewy);
		llbtnComfortaa_Bold = (LinearLayout) findViewById(R.id.llComfortaa_Bold);
		llbtnCourgette_Regular = (LinearLayout) findViewById(R.id.llCourgette_Regular);
		llbtnDancingScript_Bold = (LinearLayout) findViewById(R.id.llDancingScript_Bold);
		llbtnOpenSans_ExtraBold = (LinearLayout) findViewById(R.id.llOpenSans_ExtraBold);
		llbtnOrbitron_Black = (LinearLayout) findViewById(R.id.llOrbitron_Black);
		llbtnPacifico_Regular = (LinearLayout) findViewById(R.id.llPacifico_Regular);
		llbtnPermanentMarker = (LinearLayout) findViewById(R.id.llPermanentMarker);
		llbtnShadowsIntoLight = (LinearLayout) findViewById(R.id.llShadowsIntoLight);
		llbtnaileron_thin = (LinearLayout) findViewById(R.id.llaileron_thin);
		llbtnCormorantInfant_Regular = (LinearLayout) findViewById(R.id.llCormorantInfant_Regular);
		llbtnDidactGothic_Regular = (LinearLayout) findViewById(R.id.llDidactGothic_Regular);
		llbtnQuicksand_Regular = (LinearLayout) findViewById(R.id.llQuicksand_Regular);
		llbtnJosefinSans_Regular = (LinearLayout) findViewById(R.id.llJosefinSans_Regular);

		btnAnton_Regular = (Button) findViewById(R.id.Anton_Regular);
		btnChewy = (Button) findViewById(R.id.Chewy);
		btnComfortaa_Bold = (Button) findViewById(R.id.Comfortaa_Bold);
		btnCourgette_Regular = (Button) findViewById(R.id.Courgette_Regular);
		btnDancingScript_Bold = (Button) findViewById(R.id.DancingScript_Bold);
		btnOpenSans_ExtraBold = (Button) findViewById(R.id.OpenSans_ExtraBold);
		btnOrbitron_Black = (Button) findViewById(R.id.Orbitron_Black);
		btnPacifico_Regular = (Button) findViewById(R.id.Pacifico_Regular);
		btnPermanentMarker = (Button) findViewById(R.id.PermanentMarker);
		btnShadowsIntoLight = (Button) findViewById(R.id.ShadowsIntoLight);
		btnaileron_thin = (Button) findViewById(R.id.aileron_thin);
		btnCormorantInfant_Regular = (Button) findViewById(R.id.CormorantInfant_Regular);
		btnDidactGothic_Regular = (Button) findViewById(R.id.DidactGothic_Regular);
		btnQuicksand_Regular = (Button) findViewById(R.id.Quicksand_Regular);
		btnJosefinSans_Regular = (Button) findViewById(R.id.JosefinSans_Regular);

		// Each font button previews its own typeface. The asset paths here must match the strings
		// compared in the font tab listener and in fontFaceBtnClick, because the list stores the
		// path, not the Typeface.
		Typeface fontAnton = Typeface.createFromAsset(getAssets(),
				"fonts/Anton_Regular.ttf");
		btnAnton_Regular.setTypeface(fontAnton);
		Typeface fontChewy = Typeface.createFromAsset(getAssets(),
				"fonts/Chewy.ttf");
		btnChewy.setTypeface(fontChewy);
		Typeface fontComfortaa = Typeface.createFromAsset(getAssets(),
				"fonts/Comfortaa_Bold.ttf");
		btnComfortaa_Bold.setTypeface(fontComfortaa);
		Typeface fontCourgette = Typeface.createFromAsset(getAssets(),
				"fonts/Courgette_Regular.ttf");
		btnCourgette_Regular.setTypeface(fontCourgette);
		Typeface fontDancingScript = Typeface.createFromAsset(getAssets(),
				"fonts/DancingScript_Bold.ttf");
		btnDancingScript_Bold.setTypeface(fontDancingScript);
		Typeface fontOpenSans = Typeface.createFromAsset(getAssets(),
				"fonts/OpenSans_ExtraBold.ttf");
		btnOpenSans_ExtraBold.setTypeface(fontOpenSans);
		Typeface fontOrbitron = Typeface.createFromAsset(getAssets(),
				"fonts/Orbitron_Black.ttf");
		btnOrbitron_Black.setTypeface(fontOrbitron);
		Typeface fontPacifico = Typeface.createFromAsset(getAssets(),
				"fonts/Pacifico_Regular.ttf");
		btnPacifico_Regular.setTypeface(fontPacifico);
		Typeface fontPermanentMarker = Typeface.createFromAsset(getAssets(),
				"fonts/PermanentMarker.ttf");
		btnPermanentMarker.setTypeface(fontPermanentMarker);
		Typeface fontShadowsIntoLight = Typeface.createFromAsset(getAssets(),
				"fonts/ShadowsIntoLight.ttf");
		btnShadowsIntoLight.setTypeface(fontShadowsIntoLight);
		Typeface fontAileron = Typeface.createFromAsset(getAssets(),
				"fonts/aileron_thin.otf");
		btnaileron_thin.setTypeface(fontAileron);
		Typeface fontCormorantInfant = Typeface.createFromAsset(getAssets(),
				"fonts/CormorantInfant_Regular.ttf");
		btnCormorantInfant_Regular.setTypeface(fontCormorantInfant);
		Typeface fontDidactGothic = Typeface.createFromAsset(getAssets(),
				"fonts/DidactGothic_Regular.ttf");
		btnDidactGothic_Regular.setTypeface(fontDidactGothic);
		Typeface fontQuicksand = Typeface.createFromAsset(getAssets(),
				"fonts/Quicksand_Regular.ttf");
		btnQuicksand_Regular.setTypeface(fontQuicksand);
		Typeface fontJosefinSans = Typeface.createFromAsset(getAssets(),
				"fonts/JosefinSans_Regular.ttf");
		btnJosefinSans_Regular.setTypeface(fontJosefinSans);

		buttonEffect(btnAnton_Regular);
		buttonEffect(btnChewy);
		buttonEffect(btnComfortaa_Bold);
		buttonEffect(btnCourgette_Regular);
		buttonEffect(btnDancingScript_Bold);
		buttonEffect(btnOpenSans_ExtraBold);
		buttonEffect(btnOrbitron_Black);
		buttonEffect(btnPacifico_Regular);
		buttonEffect(btnPermanentMarker);
		buttonEffect(btnShadowsIntoLight);
		buttonEffect(btnaileron_thin);
		buttonEffect(btnCormorantInfant_Regular);
		buttonEffect(btnDidactGothic_Regular);
		buttonEffect(btnQuicksand_Regular);
		buttonEffect(btnJosefinSans_Regular);

		vdViewTopLeftLayout = (RelativeLayout) findViewById(R.id.topLeftView);
		getVdViewbottomRightLayout = (RelativeLayout) findViewById(R.id.bottomRightView);
		activityStarted = true;
		canvas = (RelativeLayout) findViewById(R.id.gifLayout);
		canvasMultiSticker = (RelativeLayout) findViewById(R.id.gifLayoutMulti);
		btnStickerAdd = (Button) findViewById(R.id.btnaddSticker);
		llTextFontColorLayout = (LinearLayout) findViewById(R.id.textcolorfontlayout);
		// Without a "stickerNo" extra, the position defaults to the list size, which is the append
		// slot for a new text.
		stickerPos = getIntent().getIntExtra("stickerNo",
				stickerListsLocal.size());

		stickerEdit = getIntent().getIntExtra("stickerEditVal", 0);
		vidH = getIntent().getIntExtra("vidH", 0);
		vidW = getIntent().getIntExtra("vidW", 0);
		// An edit view exists from the start, so the color and font handlers have a target before
		// any text is selected.
		iv_sticker_resize = new TVStickerTextView(AddMultyTextActivity.this);

		PowerManager mgr = (PowerManager) getSystemService(this.POWER_SERVICE);
		wakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"VideoMerge");
		vidPlaySeek = (SeekBar) findViewById(R.id.seek_bar);
		vidViewBgLayout = (RelativeLayout) findViewById(R.id.fmlayout);
		mVideoView = (VideoView) findViewById(R.id.video_view);
		backbtn = (ImageButton) findViewById(R.id.backButton);
		trimbtndone = (Button) findViewById(R.id.trim_button);
		videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
		txtStartTime = (TextView) findViewById(R.id.left_pointer);
		txtMidTime = (TextView) findViewById(R.id.mid_pointer);
		txtEndTime = (TextView) findViewById(R.id.right_pointer);
		fontFaceScroll = (ScrollView) findViewById(R.id.fontScroll);

		// Set color Picker
		llSelfiLayoutColor = (LinearLayout) findViewById(R.id.Selficolorpicker);
		// The palette is built in code and put into the color container that the color tab shows.
		colorPicker = new PaletteBar(AddMultyTextActivity.this);
		llSelfiLayoutColor.addView(colorPicker);

		// Color tab: swaps both tab icons to mark color as active, hides the font list and shows
		// the palette.
		btnFontColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnFontColor.setBackgroundResource(R.drawable.font_color_blue_icon);
				btnFontFace.setBackgroundResource(R.drawable.font_text_white_icon);
				fontFaceScroll.setVisibility(View.GONE);
				llSelfiLayoutColor.setVisibility(View.VISIBLE);
			}
		});

		btnFontFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				btnFontColor.setBackgroundResource(R.drawable.font_color_white_icon);
				btnFontFace.setBackgroundResource(R.drawable.font_text_blue_icon);
				fontFaceScroll.setVisibility(View.VISIBLE);
				
				// Highlights the font row that matches the stored path of the selected text,
				// compared case-insensitively. If stickerPos is not yet a list index (a new text)
				// or no font is stored, all highlights are cleared. A stored path missing from
				// this chain leaves the highlights as they were.
				if (stickerListsLocal.size() > stickerPos) {
					if (stickerListsLocal.get(stickerPos).getTextFace() != null) {
						if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase("fonts/Anton_Regular.ttf")) {
							setButtonSelection(llbtnAnton_Regular);
						} else if (stickerListsLocal.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase("fonts/Chewy.ttf")) {
							setButtonSelection(llbtnChewy);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase("fonts/Comfortaa_Bold.ttf")) {
							setButtonSelection(llbtnComfortaa_Bold);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase("fonts/Courgette_Regular.ttf")) {
							setButtonSelection(llbtnCourgette_Regular);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase(
										"fonts/DancingScript_Bold.ttf")) {
							setButtonSelection(llbtnDancingScript_Bold);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase(
										"fonts/OpenSans_ExtraBold.ttf")) {
							setButtonSelection(llbtnOpenSans_ExtraBold);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase("fonts/Orbitron_Black.ttf")) {
							setButtonSelection(llbtnOrbitron_Black);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase("fonts/Pacifico_Regular.ttf")) {
							setButtonSelection(llbtnPacifico_Regular);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase("fonts/PermanentMarker.ttf")) {
							setButtonSelection(llbtnPermanentMarker);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase("fonts/ShadowsIntoLight.ttf")) {
							setButtonSelection(llbtnShadowsIntoLight);
						} else if (stickerListsLocal.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase("fonts/aileron_thin.otf")) {
							setButtonSelection(llbtnaileron_thin);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase(
										"fonts/CormorantInfant_Regular.ttf")) {
							setButtonSelection(llbtnCormorantInfant_Regular);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase(
										"fonts/DidactGothic_Regular.ttf")) {
							setButtonSelection(llbtnDidactGothic_Regular);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase("fonts/Quicksand_Regular.ttf")) {
							setButtonSelection(llbtnQuicksand_Regular);
						} else if (stickerListsLocal
								.get(stickerPos)
								.getTextFace()
								.equalsIgnoreCase(
										"fonts/JosefinSans_Regular.ttf")) {
							setButtonSelection(llbtnJosefinSans_Regular);
						}
					} else {
						setButtonSelection(null);
					}
				} else {

					setButtonSelection(null);
				}
				
				llSelfiLayoutColor.setVisibility(View.GONE);
				
			}
		});

		videoSource = getIntent().getStringExtra("videouri");

		Display display = getWindowManager().getDefaultDisplay();
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();

		// Forces the preview container into a square of side displayWidth; the letterbox bars in
		// setLayoutBg and the centring in textAlertNew both assume this square.
		RelativeLayout routerLayout = (RelativeLayout) findViewById(R.id.rout);
		LinearLayout.LayoutParams rparams = (LinearLayout.LayoutParams) routerLayout.getLayoutParams();
		rparams.height = displayWidth;
		rparams.width = displayWidth;
		routerLayout.setLayoutParams(rparams);
		myUri = Uri.parse(videoSource);

		// Registers the prepare listener first, then draws every stored text as a fixed view.
		VideoSeekBar();
		addMultyStickers();

		// Starts with an empty, hidden edit canvas, so the add button is the only edit entry
		// point.
		canvas.removeAllViews();
		btnStickerAdd.setVisibility(View.VISIBLE);
		setCanvasVisibility();

		// Leaves at once only when both the local and the shared lists are empty; otherwise asks
		// before dropping the local edits.
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stickerListsLocal.size() <= 0
						&& TextListsDetails.stickerLists.size() == stickerListsLocal
								.size()) {
					finish();
				} else {
					discardAlertSticker();
				}
			}
		});

		// Commits the text in the edit canvas. addMultyStickers rebuilds the fixed views from the
		// list, so the list must already hold the latest geometry, which the edit view's listener
		// writes after each gesture.
		btnFontDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (canvas.getChildCount() > 0) {
					addMultyStickers();
					canvas.removeAllViews();

					btnStickerAdd.setVisibility(View.VISIBLE);
					setCanvasVisibility();
				}
			}
		});

		// Save: shows a progress dialog that cannot be cancelled, snapshots every text, and hands
		// the writing to a worker thread.
		trimbtndone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pd = null;
				pd = new ProgressDialog(AddMultyTextActivity.this);
				pd.setMessage("Wait");
				pd.show();
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				// Makes each fixed text visible before its snapshot, since addMultyStickers and
				// the range listener hide texts whose window does not include mintime. Slots with
				// no view throw, and the exception is swallowed.
				for (int ij = 0; ij < stickerListsLocal.size(); ij++) {
					
					try {
					
						iv_sticker[ij].setVisibility(View.VISIBLE);
					} catch (Exception e) {
						
					}
				}
				// Captures are taken here on the UI thread; the thread below only writes them.
				final Bitmap[] shots = new Bitmap[stickerListsLocal.size()];
				// Captures happen here, on the UI thread, because they read view state. A capture
				// that fails leaves a null slot, so the worker's compress on it throws, is caught,
				// and that file is skipped.
				for (int ij = 0; ij < stickerListsLocal.size(); ij++) {
					try {
						iv_sticker[ij].setDrawingCacheEnabled(true);
						shots[ij] = Bitmap.createBitmap(iv_sticker[ij]
								.getDrawingCache());
					} catch (Exception e) {
					}
				}
				// Render every text sticker to a PNG in the text directory
				Thread th = new Thread(new Runnable() {
					@SuppressWarnings({ "resource", "deprecation" })
					public void run() {
						// Rebuilds the shared list from the local entries in the same order, so
						// stickerLists index N matches the file imageN.png. Entries are added even
						// if their file write fails.
						TextListsDetails.stickerLists.clear();

						for (int ij = 0; ij < stickerListsLocal.size(); ij++) {
							TextListsDetails.stickerLists.add(stickerListsLocal
									.get(ij));
							try {
								Bitmap b = shots[ij];

								FileOutputStream out = new FileOutputStream(
										TARGET_BASE_PATH + "/image" + ij + ".png");
								try {
									// PNG is lossless, so the quality argument 95 has no effect on
									// the output.
									b.compress(Bitmap.CompressFormat.PNG, 95, out);
								} finally {
									out.close();
								}
								// Hands the new file to the media scanner so other apps can see
								// it.
								scanFile(TARGET_BASE_PATH + "/image" + ij
										+ ".png");

							} catch (Exception e) {
								
							}
						}
						// Posted back to the UI thread, so it runs only after this onClick has
						// returned and the dismiss listener below is already attached; dismissing
						// therefore also runs that listener.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pd.dismiss();
								stickerListsLocal.clear();
								System.gc();
								finish();
							}
						});
					}
				});
				th.start();
				// Any dismissal of the progress dialog clears the local list and finishes the
				// screen.
				pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						stickerListsLocal.clear();
						System.gc();
						finish();
					}
				});
			}
		});

		// Tapping the edit canvas itself commits the current text, the same way the done button
		// does.
		canvas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canvas.getChildCount() > 0) {
					addMultyStickers();
					canvas.removeAllViews();
					btnStickerAdd.setVisibility(View.VISIBLE);
					setCanvasVisibility();
				}
			}
		});

		// The limit of five matches the iv_sticker array. The current edit is committed first,
		// then a fresh edit view is made and stickerPos is set to the list size, marking it as a
		// new text until the dialog appends it.
		btnStickerAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (stickerListsLocal.size() < 5) {

					addMultyStickers();
					canvas.removeAllViews();

					btnStickerAdd.setVisibility(View.VISIBLE);
					stickerPos = stickerListsLocal.size();
					iv_sticker_resize = null;
					iv_sticker_resize = new TVStickerTextView(
							AddMultyTextActivity.this);
					setCanvasVisibility();
					setStickers("hii");

				} else {
					Toast.makeText(
							AddMultyTextActivity.this,
							getResources().getString(R.string.text_max_alert),
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// A chosen color is stored and shown only when stickerPos indexes an existing entry; while
		// a new text's dialog is still open, picks are ignored.
		colorPicker.setListener(new PaletteBar.PaletteBarListener() {
			@Override
			public void onColorSelected(final int color) {
				if (stickerListsLocal.size() > 0) {
					if (stickerListsLocal.size() > stickerPos) {
						updateListItemTextColor(stickerPos, color);
						iv_sticker_resize.setFontColor(color);
					}
				}
			}
		});

		// With no texts yet, start adding the first one
		if (stickerListsLocal.size() <= 0) {
			// Letterboxes with the size passed in the intent, since the video may not be prepared
			// yet, then opens the first text dialog through the add button.
			setLayoutBg(vidH, vidW, displayWidth);
			btnStickerAdd.performClick();
		}

	}

	/**
	 * Loads the video and builds the range bars once it is prepared, because the bars need
	 * MP_DURATION.
	 */
	public void VideoSeekBar() {

		mVideoView.setVideoURI(myUri);
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (activityStarted) {
					vWidth = mp.getVideoWidth();
					vHeight = mp.getVideoHeight();
					MP_DURATION = mp.getDuration();
					END_TIME = MP_DURATION;
					seekLayout(0, MP_DURATION);
					// Starting then pausing, followed by seekTo, leaves a still frame in the view
					// instead of an empty surface.
					mVideoView.start();
					mVideoView.pause();
					mVideoView.seekTo(300);
				} else {
					// Any later prepare reuses the stored range instead of resetting it to the
					// full video.
					seekLayout(mintime, maxtime);
					mVideoView.start();
					mVideoView.pause();
					mVideoView.seekTo(0);
				}
				// Letterboxes using the video view's laid-out size, which is known by the time the
				// video is prepared.
				setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(),
						displayWidth);
			}
		});

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
				// Returning false marks the error as unhandled, so the framework's default error
				// handling for the VideoView applies.
				return false;
			}
		});
	}

	/**
	 * Rebuilds both range bars from scratch, removing the previous ones, and writes start, end and
	 * length labels. It must run after MP_DURATION is known, since both bars span 0 to
	 * MP_DURATION.
	 */
	public void seekLayout(int min, int max) {

		txtStartTime.setText("" + getTimeForTrackFormat(min));
		txtEndTime.setText("" + getTimeForTrackFormat(max));
		txtMidTime.setText("" + getTimeForTrackFormat(max - min));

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
					Integer minValue, Integer maxValue, boolean b) {

				if (mVideoView.isPlaying()) {
					mVideoView.pause();
					videoPlayBtn.setBackgroundResource(R.drawable.video_play);
				}

				// Keeps the window at least one second long. If max did not move, min was dragged:
				// it is pulled back to max minus 1000 and the frame at min is shown. Example: max
				// 5000, min dragged to 4600, so min becomes 4000 and the video seeks to 4000. If
				// min did not move, max is pushed to min plus 1000 and the frame at max is shown.
				// If both moved, nothing is clamped or seeked.
				if (maxtime == maxValue) {
					if ((maxValue - minValue) <= 1000) {
						minValue = maxValue - 1000;
					}
					mVideoView.seekTo(minValue);
				} else if (mintime == minValue) {
					if ((maxValue - minValue) <= 1000) {
						maxValue = minValue + 1000;
					}
					mVideoView.seekTo(maxValue);
				}

				rb.setSelectedMaxValue(maxValue);
				rb.setSelectedMinValue(minValue);
				txtStartTime.setText("" + getTimeForTrackFormat(minValue));
				txtEndTime.setText("" + getTimeForTrackFormat(maxValue));
				txtMidTime.setText(""
						+ getTimeForTrackFormat(maxValue - minValue));

				rbs.setSelectedMinValue(minValue);
				rbs.setSelectedMaxValue(maxValue);

				// Stores the values after clamping; the visibility test below and any later list
				// update use these.
				mintime = minValue;
				maxtime = maxValue;
				Start_TIME = mintime;
				END_TIME = maxtime;

				// Only when the listener's boolean flag is true are visibilities refreshed and the
				// edited text's window saved.
				if (b) {

					try {
						if (stickerListsLocal.size() > 0) {
							for (int k = 0; k < stickerListsLocal.size(); k++) {
								// A fixed text shows only when mintime lies in its inclusive
								// [start, end] window. Example: a text at 2000 to 6000 shows for
								// mintime 4000 and hides for 7000. An empty slot throws, which
								// ends the loop early.
								iv_sticker[k].setVisibility(View.INVISIBLE);

								if (mintime >= stickerListsLocal.get(k)
										.getStickerStartTime()
										&& mintime <= stickerListsLocal.get(k)
												.getStickerEndTime()) {
									iv_sticker[k].setVisibility(View.VISIBLE);
								}
							}
						}
					} catch (Exception e) {
					}

					// Saves the new window and geometry into the list only for an existing text
					// that is open in the edit canvas.
					if (stickerListsLocal.size() > stickerPos) {
						if (canvas.getChildCount() > 0) {
							updateListItemSticker(stickerPos);
						}
					}
				}
			}
		});

		// When opened to edit an existing text, starts the bars on that text's stored window
		// instead of the full range.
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
		// rbs is added before rb, so rb is drawn on top and receives touches first.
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

		// Stops the player when the screen leaves the foreground.
		if (mVideoView != null) {
			mVideoView.pause();
			mVideoView.stopPlayback();
		}
	}

	/**
	 * Toggles playback. Resuming seeks to the seek bar's progress first and restarts the progress
	 * poller.
	 */
	private void performVideoViewClick() {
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
	 * Formats milliseconds as hh:mm:ss, dropping fractions. Example: 3723500 gives 1 hour, 62
	 * minus 60 = 2 minutes and 3723 minus 3720 = 3 seconds, so "01:02:03".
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
	 * Formats as m:ss with minutes not wrapped at 60; seconds are always two digits. Example:
	 * 125000 gives "2:05", or "02:05" when the flag is true and minutes are below 10.
	 */
	public static String getTimeForTrackFormat(
			int timeInMills,
			boolean display2DigitsInMinsSection)
	{
		int minutes = timeInMills / 60000;
		int seconds = (timeInMills - minutes * 60 * 1000) / 1000;
		String result;
		if (display2DigitsInMinsSection && minutes < 10)
			result = "0";
		else
			result = "";
		result += minutes + ":";
		if (seconds < 10)
			result += "0" + seconds;
		else
			result += seconds;
		return result;
	}

	/**
	 * Scales by densityDpi / 160 and truncates; example: 10 dp at 480 dpi gives 30 px.
	 */
	private static int convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
	}

	/**
	 * Inverse of the conversion above; example: 30 px at 480 dpi gives 10 dp.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Pauses playback through the toggle if needed, puts the edit view into an empty canvas but
	 * keeps it invisible until text is entered, then opens the text dialog and attaches the
	 * gesture listeners.
	 */
	public void setStickers(String gfs) {
		try {
			if (mVideoView.isPlaying()) {
				performVideoViewClick();
			}
		} catch (Exception e) {
		}
		setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(), displayWidth);
		// Adds only into an empty canvas, so the edit view is never present twice.
		if (canvas.getChildCount() == 0) {
			try {
				canvas.addView(iv_sticker_resize);
				iv_sticker_resize.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
			}
		}

		setCanvasVisibility();
		textAlertNew();
		setTVtextlistnerset();
	}

	/**
	 * Copies the edit view's rotation, size and position into entry pos, plus the current time
	 * window. Stored X/Y are made relative to the video area by removing the letterbox bar: in
	 * portrait with displayWidth 1080 and a 608-wide video view, hs is 236, so screen X 300 is
	 * stored as 64. The preview fields keep raw screen coordinates for placing the view again.
	 * Scale and canvas size are not touched here.
	 */
	public void updateListItemSticker(int pos) {

		stickerListsLocal.get(pos).setStickerAngle(
				iv_sticker_resize.getRotation());
		stickerListsLocal.get(pos).setStickerWidth(
				iv_sticker_resize.getWidth());
		stickerListsLocal.get(pos).setStickerHeight(
				iv_sticker_resize.getHeight());

		if (mVideoView.getHeight() > mVideoView.getWidth()) {
			int hs = (displayWidth - mVideoView.getWidth()) / 2;
			stickerListsLocal.get(pos).setStickerX(
					iv_sticker_resize.getX() - hs);
			stickerListsLocal.get(pos).setStickerY(
					iv_sticker_resize.getY());
		} else if (mVideoView.getWidth() > mVideoView.getHeight()) {
			int hs = (displayWidth - mVideoView.getHeight()) / 2;
			stickerListsLocal.get(pos).setStickerX(
					iv_sticker_resize.getX());
			stickerListsLocal.get(pos).setStickerY(
					iv_sticker_resize.getY() - hs);
		} else {
			stickerListsLocal.get(pos).setStickerX(
					iv_sticker_resize.getX());
			stickerListsLocal.get(pos).setStickerY(
					iv_sticker_resize.getY());
		}

		stickerListsLocal.get(pos).setStickerXPreview(
				iv_sticker_resize.getX());
		stickerListsLocal.get(pos).setStickerYPreview(
				iv_sticker_resize.getY());

		stickerListsLocal.get(pos).setStickerStartTime(mintime);
		stickerListsLocal.get(pos).setStickerEndTime(maxtime);
	}

	/**
	 * Rewrites only the name and position code of entry pos.
	 */
	public void updateListItemSticker2(int pos, String stNm, int c) {
		stickerListsLocal.get(pos).setStickerName(stNm);
		stickerListsLocal.get(pos).setStickerPostions(c);
	}

	public void updateListItemTextColor(int pos, int clr) {
		stickerListsLocal.get(pos).setTextColor(clr);
	}
	
	public void updateListItemTextface(int pos, String fc) {
		stickerListsLocal.get(pos).setTextFace(fc);
	}

	/**
	 * Appends a new entry for the edit view using the same letterbox offset as
	 * updateListItemSticker. It also records the scale and the video view's height and width as
	 * canvas size, which addMultyStickers later passes to setLayoutBg.
	 */
	public void AddListNewItemSticker(String stNm, int c) {

		if (mVideoView.getHeight() > mVideoView.getWidth()) {
			int hs = (displayWidth - mVideoView.getWidth()) / 2;
			stickerListsLocal.add(new TextListsDetails(stNm, c,
					iv_sticker_resize.getRotation(),

					iv_sticker_resize.getWidth(), iv_sticker_resize.getHeight(),

					iv_sticker_resize.getX() - hs, iv_sticker_resize.getY(),

					mintime, maxtime, iv_sticker_resize.getScaleX(),

					iv_sticker_resize.getScaleY(), mVideoView.getHeight(),
					mVideoView.getWidth(), iv_sticker_resize.getX(),
					iv_sticker_resize.getY()

			));
		} else if (mVideoView.getWidth() > mVideoView.getHeight()) {
			int hs = (displayWidth - mVideoView.getHeight()) / 2;
			stickerListsLocal.add(new TextListsDetails(stNm, c,
					iv_sticker_resize.getRotation(),

					iv_sticker_resize.getWidth(), iv_sticker_resize.getHeight(),

					iv_sticker_resize.getX(), iv_sticker_resize.getY() - hs,

					mintime, maxtime, iv_sticker_resize.getScaleX(),

					iv_sticker_resize.getScaleY(), mVideoView.getHeight(),
					mVideoView.getWidth(), iv_sticker_resize.getX(),
					iv_sticker_resize.getY()

			));
		} else {
			stickerListsLocal.add(new TextListsDetails(stNm, c,
					iv_sticker_resize.getRotation(),

					iv_sticker_resize.getWidth(), iv_sticker_resize.getHeight(),

					iv_sticker_resize.getX(), iv_sticker_resize.getY(),

					mintime, maxtime, iv_sticker_resize.getScaleX(),

					iv_sticker_resize.getScaleY(), mVideoView.getHeight(),
					mVideoView.getWidth(), iv_sticker_resize.getX(),
					iv_sticker_resize.getY()

			));
		}
	}

	/**
	 * Rebuilds every fixed text view from the list, replacing the previous ones, and lays out the
	 * letterbox from the first entry's stored canvas size. Each pass also empties the edit canvas
	 * and updates the button bar, so calling it ends any edit in progress.
	 */
	public void addMultyStickers() {
		if (stickerListsLocal.size() > 0) {
		}
		canvasMultiSticker.removeAllViews();
		if (stickerListsLocal.size() > 0) {
			setLayoutBg(stickerListsLocal.get(0).getStickerCanvasH(),
					stickerListsLocal.get(0).getStickerCanvasW(), displayWidth);
			for (int k = 0; k < stickerListsLocal.size(); k++) {

				// A new view replaces slot k each time, so slot k always matches list entry k even
				// after deletions.
				iv_sticker[k] = new TVStickerTextViewFix(
						AddMultyTextActivity.this);

				iv_sticker[k].getLayoutParams().width = stickerListsLocal
						.get(k).getStickerWidth();
				iv_sticker[k].getLayoutParams().height = stickerListsLocal
						.get(k).getStickerHeight();

				iv_sticker[k].setRotation((float) stickerListsLocal.get(k)
						.getStickerAngle());

				// Fixed views are placed by their preview (screen) coordinates, not by the
				// video-relative ones.
				iv_sticker[k].setX((float) stickerListsLocal.get(k)
						.getStickerXPreview());
				iv_sticker[k].setY((float) stickerListsLocal.get(k)
						.getStickerYPreview());

				iv_sticker[k].setFontColor(stickerListsLocal.get(k).getTextColor());
				
				if (stickerListsLocal.get(k).getTextFace() != null) {
					Typeface face = Typeface.createFromAsset(getAssets(),
							stickerListsLocal.get(k).getTextFace());
					iv_sticker[k].setFontFace(face);
				}

				iv_sticker[k].setTag(k + "");

				canvasMultiSticker.addView(iv_sticker[k]);

				// Tapping a fixed text opens it for editing. The tag gives its index, the fixed
				// copy is removed so the text is not shown twice, an edit view is built from the
				// entry, and both bars move to that text's stored window.
				iv_sticker[k].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String kk = (String) v.getTag();

						canvas.removeAllViews();
						int pos = Integer.parseInt(kk);

						setCanvasVisibility();

						stickerPos = pos;
						canvasMultiSticker.removeView(iv_sticker[stickerPos]);
						editStickerMode(stickerPos);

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
				});
				iv_sticker[k].setText(stickerListsLocal.get(k).getStickerName());
				iv_sticker[k].setVisibility(View.INVISIBLE);
				canvas.removeAllViews();

				setCanvasVisibility();
				setAddbtnFontLayoutVisibility();

				// Shows the text only if mintime falls inside its window, the same inclusive test
				// as in the range listener.
				if (mintime >= stickerListsLocal.get(k).getStickerStartTime()
						&& mintime <= stickerListsLocal.get(k)
								.getStickerEndTime()) {
					iv_sticker[k].setVisibility(View.VISIBLE);
				}

			}
		}
	}

	/**
	 * Builds a fresh edit view from entry stickerPos: size, rotation, preview position, text,
	 * color and font. It replaces whatever was in the edit canvas, and the gesture listeners are
	 * attached again because the view is new.
	 */
	public void editStickerMode(int stickerPos) {
		iv_sticker_resize = null;
		iv_sticker_resize = new TVStickerTextView(AddMultyTextActivity.this);

		iv_sticker_resize.getLayoutParams().width = stickerListsLocal.get(
				stickerPos).getStickerWidth();
		iv_sticker_resize.getLayoutParams().height = stickerListsLocal.get(
				stickerPos).getStickerHeight();

		iv_sticker_resize.setRotation((float) stickerListsLocal
				.get(stickerPos).getStickerAngle());

		iv_sticker_resize.setX((float) stickerListsLocal.get(stickerPos).getStickerXPreview());
		iv_sticker_resize.setY((float) stickerListsLocal.get(stickerPos).getStickerYPreview());
		iv_sticker_resize.setText(stickerListsLocal.get(stickerPos).getStickerName());
		iv_sticker_resize.setFontColor(stickerListsLocal.get(stickerPos).getTextColor());
		
		if (stickerListsLocal.get(stickerPos).getTextFace() != null) {
			Typeface face = Typeface.createFromAsset(getAssets(),
					stickerListsLocal.get(stickerPos).getTextFace());
			iv_sticker_resize.setFontFace(face);
		}

		canvas.removeAllViews();
		canvas.addView(iv_sticker_resize);

		setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(),
				displayWidth);
		setCanvasVisibility();
		setAddbtnFontLayoutVisibility();
		setTVtextlistnerset();
	}

	/**
	 * Hides the edit canvas when it is empty. setAddbtnFontLayoutVisibility reads this visibility,
	 * so this must run before it.
	 */
	public void setCanvasVisibility() {
		if (canvas.getChildCount() > 0) {
			canvas.setVisibility(View.VISIBLE);
		} else {
			canvas.setVisibility(View.GONE);
		}
	}

	/**
	 * Sizes the two bars that fill the square preview around the video. When height exceeds width,
	 * the bars sit left and right, each (diamension - width) / 2 wide; the cast applies before the
	 * halving, so 1080 - 607 = 473 becomes 236. When width exceeds height, they sit above and
	 * below with the height computed the same way. With equal sides nothing changes. Arguments are
	 * height first.
	 */
	public void setLayoutBg(double vidViewHeight, double vidViewWidth,
			double diamension) {

		if (vidViewHeight > vidViewWidth) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vdViewTopLeftLayout
					.getLayoutParams();
			params.height = (int) vidViewHeight;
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
	 * Discarding just finishes; the shared list stays as it was, because edits only went into the
	 * local copy.
	 */
	public void discardAlertSticker() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Info");
		alertDialogBuilder.setMessage("Do you want to Discard all changes.");
		alertDialogBuilder.setCancelable(false);

		alertDialogBuilder.setPositiveButton("Discard",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						finish();
					}
				});
		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Same rule as the back button: leave only when both lists are empty, then show the ad and go
	 * back; otherwise confirm.
	 */
	@Override
	public void onBackPressed() {

		if (stickerListsLocal.size() <= 0
				&& TextListsDetails.stickerLists.size() == stickerListsLocal
						.size()) {
			AdSettingsGoogle.ShowingAd(AddMultyTextActivity.this,
					312, false,
					"Back_TextAdd_Activity", false);

			super.onBackPressed();
		} else {
			discardAlertSticker();
		}
	}

	/**
	 * Prompts for a new text. A blank entry after trimming does nothing, which leaves the
	 * invisible edit view in the canvas. A non-blank one is shown and centred in the square;
	 * integer division applies, so with displayWidth 1080 and a view 400 wide, X becomes 340.
	 */
	public void textAlertNew() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		input.setHint("Enter Text");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setPadding(5, 5, 0, 0);
		input.setMaxLines(4);

		alertDialog.setView(input);
		alertDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (!input.getText().toString().trim()
								.equalsIgnoreCase("")) {
							textOnVid = input.getText().toString().trim();
							iv_sticker_resize.setText(textOnVid);
							iv_sticker_resize.setVisibility(View.VISIBLE);

							float posW = (displayWidth - iv_sticker_resize
									.getWidth()) / 2;
							float posH = (displayWidth - iv_sticker_resize
									.getHeight()) / 2;

							iv_sticker_resize.setX(posW);
							iv_sticker_resize.setY(posH);

							// When stickerPos already indexes an entry, only its name and position
							// code are rewritten, with an empty name.
							if (stickerListsLocal.size() > stickerPos) {
								if (canvas.getChildCount() > 0) {
									updateListItemSticker2(stickerPos, "", 1);
								}

								setCanvasVisibility();
							}
							// For a new text, the entry is appended at index stickerPos, its
							// window is reset to the whole video, and updateListItemSticker then
							// saves that window and the centred geometry into it.
							if (stickerPos == stickerListsLocal.size()) {
								if (canvas.getChildCount() > 0) {
									AddListNewItemSticker(textOnVid, 1);

									mintime = 0;
									maxtime = MP_DURATION;

									rb.setSelectedMaxValue(maxtime);
									rb.setSelectedMinValue(mintime);
									txtStartTime
											.setText(""
													+ getTimeForTrackFormat(mintime));
									txtEndTime.setText(""
											+ getTimeForTrackFormat(maxtime));
									txtMidTime.setText(""
											+ getTimeForTrackFormat(maxtime
													- mintime));

									rbs.setSelectedMinValue(mintime);
									rbs.setSelectedMaxValue(maxtime);
									Start_TIME = mintime;
									END_TIME = maxtime;

									updateListItemSticker(stickerPos);
								}

								setCanvasVisibility();
								setAddbtnFontLayoutVisibility();
							}
						}
					}
				});

		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling removes the never-shown edit view, so nothing is added and
						// the add and save buttons return.
						canvas.removeView(iv_sticker_resize);
						setCanvasVisibility();
						setAddbtnFontLayoutVisibility();

						dialog.cancel();
					}
				});
		alertDialog.show();

	}

	/**
	 * Opens the text dialog prefilled with the current text and the cursor at its end. A non-blank
	 * result renames entry stickerPos; the time range is then shown again from mintime/maxtime.
	 */
	public void textAlertEdit(String prevText) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		input.setHint("Enter Text");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setLayoutParams(lp);
		input.setPadding(5, 5, 0, 0);
		input.setMaxLines(4);

		alertDialog.setView(input);
		input.setText(prevText);
		input.setSelection(prevText.length());
		alertDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (!input.getText().toString().trim()
								.equalsIgnoreCase("")) {
							textOnVid = input.getText().toString().trim();
							iv_sticker_resize.setText(textOnVid);
							iv_sticker_resize.setVisibility(View.VISIBLE);

							if (stickerListsLocal.size() > stickerPos) {
								if (canvas.getChildCount() > 0) {
									updateListItemSticker2(stickerPos,
											textOnVid, 1);
								}

								setCanvasVisibility();
								setAddbtnFontLayoutVisibility();
							}

							rb.setSelectedMaxValue(maxtime);
							rb.setSelectedMinValue(mintime);
							txtStartTime.setText(""
									+ getTimeForTrackFormat(mintime));
							txtEndTime.setText(""
									+ getTimeForTrackFormat(maxtime));
							txtMidTime.setText(""
									+ getTimeForTrackFormat(maxtime - mintime));

							rbs.setSelectedMinValue(mintime);
							rbs.setSelectedMaxValue(maxtime);
							Start_TIME = mintime;
							END_TIME = maxtime;

						}

					}
				});

		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						iv_sticker_resize.setVisibility(View.VISIBLE);

						setAddbtnFontLayoutVisibility();
					}
				});
		alertDialog.show();

		// show() does not block, so this range refresh runs as soon as the dialog opens, not after
		// it closes.
		rb.setSelectedMaxValue(maxtime);
		rb.setSelectedMinValue(mintime);
		txtStartTime.setText("" + getTimeForTrackFormat(mintime));
		txtEndTime.setText("" + getTimeForTrackFormat(maxtime));
		txtMidTime.setText("" + getTimeForTrackFormat(maxtime - mintime));

		rbs.setSelectedMinValue(mintime);
		rbs.setSelectedMaxValue(maxtime);
		Start_TIME = mintime;
		END_TIME = maxtime;

	}

	/**
	 * Connects the edit view's three callbacks to the list at stickerPos; this must be repeated
	 * for every new edit view.
	 */
	public void setTVtextlistnerset() {
		iv_sticker_resize
				.setStickerViewListners(new TVStickerView.TVStickerViewListners() {
					@Override
					public void SeekBarStop(int val) {
						// After a gesture, saves the edit view's geometry and the current window,
						// but only for a text already in the list.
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
							// Removing shifts later entries down one index; addMultyStickers then
							// rebuilds every fixed view, so tags and slots match the new indices.
							stickerListsLocal.remove(stickerPos);
							addMultyStickers();
							canvas.removeAllViews();

							btnStickerAdd.setVisibility(View.VISIBLE);
							setCanvasVisibility();
							setAddbtnFontLayoutVisibility();
						}
					}

					@Override
					public void SeekBarTextChange(int val) {
						// Opens the edit dialog with the stored name; this requires stickerPos to
						// index an existing entry.
						textAlertEdit(stickerListsLocal.get(stickerPos)
								.getStickerName());
					}

				});
	}

	// For save directory
	String TARGET_BASE_PATH = "/sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/textdir";

	/**
	 * Creates each level of the folder chain the PNGs go into, leaving existing levels as they
	 * are.
	 */
	public void createTextDir() {

		String file_path = "sdcard/Android";
		File dir = new File(file_path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		file_path = "sdcard/Android/data";
		File dir1 = new File(file_path);
		if (!dir1.exists()) {
			dir1.mkdirs();
		}

		file_path = "sdcard/Android/data/com.jalmerix.videoeditoreasy";
		File dir2 = new File(file_path);
		if (!dir2.exists()) {
			dir2.mkdirs();
		}

		file_path = "sdcard/Android/data/com.jalmerix.videoeditoreasy/.files";
		File dir3 = new File(file_path);
		if (!dir3.exists()) {
			dir3.mkdirs();
		}

		file_path = "sdcard/Android/data/com.jalmerix.videoeditoreasy/.files/textdir";
		File dir4 = new File(file_path);
		if (!dir4.exists()) {
			dir4.mkdirs();
		}

	}

	/**
	 * Registers a written file with the media scanner; the completion callback does nothing and
	 * any exception is swallowed.
	 */
	public void scanFile(String newFileName) {
		try {
			MediaScannerConnection.scanFile(AddMultyTextActivity.this,
					new String[] { newFileName }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}

					});
		} catch (Exception e) {
		}
	}

	/**
	 * Switches the bottom bar between two modes. While a visible edit canvas holds a text, the add
	 * and save buttons hide and the font/color panel opens on the color tab. Otherwise add and
	 * save return and the panel hides, so a text must be committed before saving.
	 */
	public void setAddbtnFontLayoutVisibility() {
		if (canvas.getChildCount() > 0
				&& canvas.getVisibility() == View.VISIBLE) {
			btnStickerAdd.setVisibility(View.GONE);
			llTextFontColorLayout.setVisibility(View.VISIBLE);
			
			btnFontColor.setBackgroundResource(R.drawable.font_color_blue_icon);
			btnFontFace.setBackgroundResource(R.drawable.font_text_white_icon);
			fontFaceScroll.setVisibility(View.GONE);
			llSelfiLayoutColor.setVisibility(View.VISIBLE);

			trimbtndone.setVisibility(View.GONE);
		} else {
			btnStickerAdd.setVisibility(View.VISIBLE);
			llTextFontColorLayout.setVisibility(View.GONE);
			trimbtndone.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Font row handler: stores the font's asset path in entry stickerPos, applies the typeface to
	 * the edit view and highlights the row. The list lookup throws unless stickerPos indexes an
	 * existing entry.
	 */
	public void fontFaceBtnClick(View v) {

		switch (v.getId()) {

		case R.id.Anton_Regular:
			updateListItemTextface(stickerPos, "fonts/Anton_Regular.ttf");
			Typeface fontAnton = Typeface.createFromAsset(getAssets(),
					"fonts/Anton_Regular.ttf");
			iv_sticker_resize.setFontFace(fontAnton);
			setButtonSelection(llbtnAnton_Regular);
			break;

		case R.id.Chewy:
			updateListItemTextface(stickerPos, "fonts/Chewy.ttf");
			Typeface fontChewy = Typeface.createFromAsset(getAssets(),
					"fonts/Chewy.ttf");
			iv_sticker_resize.setFontFace(fontChewy);
			setButtonSelection(llbtnChewy);
			break;

		case R.id.Comfortaa_Bold:
			updateListItemTextface(stickerPos,
					"fonts/Comfortaa_Bold.ttf");
			Typeface fontComfortaa = Typeface.createFromAsset(
					getAssets(), "fonts/Comfortaa_Bold.ttf");
			iv_sticker_resize.setFontFace(fontComfortaa);
			setButtonSelection(llbtnComfortaa_Bold);
			break;

		case R.id.Courgette_Regular:
			updateListItemTextface(stickerPos,
					"fonts/Courgette_Regular.ttf");
			Typeface fontCourgette = Typeface.createFromAsset(
					getAssets(), "fonts/Courgette_Regular.ttf");
			iv_sticker_resize.setFontFace(fontCourgette);
			setButtonSelection(llbtnCourgette_Regular);
			break;

		case R.id.DancingScript_Bold:
			updateListItemTextface(stickerPos,
					"fonts/DancingScript_Bold.ttf");
			Typeface fontDancingScript = Typeface.createFromAsset(
					getAssets(), "fonts/DancingScript_Bold.ttf");
			iv_sticker_resize.setFontFace(fontDancingScript);
			setButtonSelection(llbtnDancingScript_Bold);
			break;

		case R.id.OpenSans_ExtraBold:
			updateListItemTextface(stickerPos,
					"fonts/OpenSans_ExtraBold.ttf");
			Typeface fontOpenSans = Typeface.createFromAsset(
					getAssets(), "fonts/OpenSans_ExtraBold.ttf");
			iv_sticker_resize.setFontFace(fontOpenSans);
			setButtonSelection(llbtnOpenSans_ExtraBold);
			break;

		case R.id.Orbitron_Black:
			updateListItemTextface(stickerPos,
					"fonts/Orbitron_Black.ttf");
			Typeface fontOrbitron = Typeface.createFromAsset(
					getAssets(), "fonts/Orbitron_Black.ttf");
			iv_sticker_resize.setFontFace(fontOrbitron);
			setButtonSelection(llbtnOrbitron_Black);
			break;

		case R.id.Pacifico_Regular:
			updateListItemTextface(stickerPos,
					"fonts/Pacifico_Regular.ttf");
			Typeface fontPacifico = Typeface.createFromAsset(
					getAssets(), "fonts/Pacifico_Regular.ttf");
			iv_sticker_resize.setFontFace(fontPacifico);
			setButtonSelection(llbtnPacifico_Regular);
			break;

		case R.id.PermanentMarker:
			updateListItemTextface(stickerPos,
					"fonts/PermanentMarker.ttf");
			Typeface fontPermanentMarker = Typeface.createFromAsset(
					getAssets(), "fonts/PermanentMarker.ttf");
			iv_sticker_resize.setFontFace(fontPermanentMarker);
			setButtonSelection(llbtnPermanentMarker);
			break;

		case R.id.ShadowsIntoLight:
			updateListItemTextface(stickerPos,
					"fonts/ShadowsIntoLight.ttf");
			Typeface fontShadowsIntoLight = Typeface.createFromAsset(
					getAssets(), "fonts/ShadowsIntoLight.ttf");
			iv_sticker_resize.setFontFace(fontShadowsIntoLight);
			setButtonSelection(llbtnShadowsIntoLight);
			break;

		case R.id.aileron_thin:
			updateListItemTextface(stickerPos,
					"fonts/aileron_thin.otf");
			Typeface fontAileron = Typeface.createFromAsset(getAssets(),
					"fonts/aileron_thin.otf");
			iv_sticker_resize.setFontFace(fontAileron);
			setButtonSelection(llbtnaileron_thin);
			break;

		case R.id.CormorantInfant_Regular:
			updateListItemTextface(stickerPos,
					"fonts/CormorantInfant_Regular.ttf");
			Typeface fontCormorantInfant = Typeface.createFromAsset(
					getAssets(), "fonts/CormorantInfant_Regular.ttf");
			iv_sticker_resize.setFontFace(fontCormorantInfant);
			setButtonSelection(llbtnCormorantInfant_Regular);
			break;

		case R.id.DidactGothic_Regular:
			updateListItemTextface(stickerPos,
					"fonts/DidactGothic_Regular.ttf");
			Typeface fontDidactGothic = Typeface.createFromAsset(
					getAssets(), "fonts/DidactGothic_Regular.ttf");
			iv_sticker_resize.setFontFace(fontDidactGothic);
			setButtonSelection(llbtnDidactGothic_Regular);
			break;

		case R.id.Quicksand_Regular:
			updateListItemTextface(stickerPos,
					"fonts/Quicksand_Regular.ttf");
			Typeface fontQuicksand = Typeface.createFromAsset(
					getAssets(), "fonts/Quicksand_Regular.ttf");
			iv_sticker_resize.setFontFace(fontQuicksand);
			setButtonSelection(llbtnQuicksand_Regular);
			break;

		case R.id.JosefinSans_Regular:
			updateListItemTextface(stickerPos,
					"fonts/JosefinSans_Regular.ttf");
			Typeface fontJosefinSans = Typeface.createFromAsset(
					getAssets(), "fonts/JosefinSans_Regular.ttf");
			iv_sticker_resize.setFontFace(fontJosefinSans);
			setButtonSelection(llbtnJosefinSans_Regular);
			break;
		}
	}
	
	
	/**
	 * Applies a color filter to the background on press and clears it on release. Returning false
	 * lets the view's own click handling still run.
	 */
	private void buttonEffect(View button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v.getBackground().setColorFilter(0x4d000000,
							PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
					break;
				}
				case MotionEvent.ACTION_UP: {
					v.getBackground().clearColorFilter();
					v.invalidate();
					break;
				}
				default:
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * Clears the background of all fifteen font rows, then highlights the given one; null leaves
	 * every row cleared.
	 */
	public void setButtonSelection(View btn) {
		llbtnAnton_Regular.setBackgroundResource(0);
		llbtnChewy.setBackgroundResource(0);
		llbtnComfortaa_Bold.setBackgroundResource(0);
		llbtnCourgette_Regular.setBackgroundResource(0);
		llbtnDancingScript_Bold.setBackgroundResource(0);
		llbtnOpenSans_ExtraBold.setBackgroundResource(0);
		llbtnOrbitron_Black.setBackgroundResource(0);
		llbtnPacifico_Regular.setBackgroundResource(0);
		llbtnPermanentMarker.setBackgroundResource(0);
		llbtnShadowsIntoLight.setBackgroundResource(0);
		llbtnaileron_thin.setBackgroundResource(0);
		llbtnCormorantInfant_Regular.setBackgroundResource(0);
		llbtnDidactGothic_Regular.setBackgroundResource(0);
		llbtnQuicksand_Regular.setBackgroundResource(0);
		llbtnJosefinSans_Regular.setBackgroundResource(0);

		if (btn != null)
			btn.setBackgroundResource(R.drawable.thumb_stkr_selection);
	}
	
	
	/**
	 * Drops the palette and clears the static context so the finished instance is not reachable
	 * through it.
	 */
	@Override
	protected void onDestroy() {
		colorPicker = null;
		llSelfiLayoutColor.removeAllViews(); 
		context = null;
		super.onDestroy();
		AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);
	}
	
	/**
	 * Shows the title in uppercase using a bundled font.
	 */
	public void setTopFont() {
		
		TextView tv = (TextView) findViewById(R.id.centerText);
		Typeface face = Typeface.createFromAsset(getAssets(),
	              "fonts/OpenSans_Bold.ttf");
		tv.setTypeface(face);
		tv.setText(tv.getText().toString().toUpperCase());
		
	}
	
	

	/**
	 * Created during field setup on the thread that builds the activity, so its messages are
	 * handled on that thread and may touch views.
	 */
	private StateObserver videoStateObserver = new StateObserver();

	/**
	 * Polls playback every 50 ms and moves the seek bar. alreadyStarted stops a second message
	 * from being queued while one is pending, and is cleared when that message is handled.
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
			alreadyStarted = false;

			// Polling continues only while playing and before MP_DURATION. Otherwise a
			// still-playing video is paused and sent back to the seek bar position, and the play
			// icon is restored.
			if (mVideoView.isPlaying()
					&& mVideoView.getCurrentPosition() < MP_DURATION) {
				vidPlaySeek.setProgress(mVideoView.getCurrentPosition());
				postDelayed(observerWork, 50);
			} else {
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

	/**
	 * Shared between the save click and the worker's UI-thread callback, which dismisses it.
	 */
	ProgressDialog pd = null;

}
