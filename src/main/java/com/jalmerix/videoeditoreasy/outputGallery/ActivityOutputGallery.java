/*
 * Hosts a tabbed gallery of saved outputs: onCreate fills
 * configureOutputLibrary.fragmentsArrayList, and its size then sets the tab count, the ViewPager
 * page count and the buttons of the top popup. Listeners on each side keep tab and pager selection
 * in step. The static activityContext points at the live instance from setViewIds until onDestroy,
 * and the delete, rename, share and view-toggle paths reach the adapter and resources through it.
 * Delete and rename follow one order: change the file and its media row, rescan the paths on a
 * worker thread, then call notifyDataSetChanged on the UI thread.
 */
package com.jalmerix.videoeditoreasy.outputGallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.outputGallery.adapters.pagerAdapter.PagerAdapterOutputGallery;
import com.jalmerix.videoeditoreasy.outputGallery.config.configureOutputLibrary;
import com.jalmerix.videoeditoreasy.showad.AdFlags;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Random;


public class ActivityOutputGallery extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Static reference to the current instance, assigned in setViewIds and set back to null in
     * onDestroy; the dialogs, dpToPixels and the scan callbacks dereference it, so they need a
     * live activity.
     */
    public static ActivityOutputGallery activityContext;
    /**
     * Column count read from R.integer.column_count_outputlist in setViewIds; being static, it
     * holds 2 until then and afterwards the value from the most recently created instance.
     */
    public static int gridCol = 2;
    ImageButton btnBack;
    ImageButton btnGrid_ListView;
    ImageButton btnTabsView;
    PagerAdapterOutputGallery mDemoCollectionPagerAdapter;
    public ViewPager mViewPager;
    FFmpegSettings setting;
    private TabLayout tabLayout;



    public static Uri getAlbumartUri(Context context, Long album_id) {
        Uri uri = null;
        try {
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

            uri = ContentUris.withAppendedId(sArtworkUri, album_id);
            Log.d("URILOG", "getAlbumartUri: " + uri);
        } catch (Error | Exception ex) {
        }

        return uri;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws; the
        // fullscreen flag also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_output_gallery);

        // setViewIds has to run first: it assigns activityContext and setting, which the ad call,
        // the listeners and selectViewType below all read.
        setViewIds();

        // Show Banner and Non Inter Ads
        configureOutputLibrary.showBannerAndInterstitial(activityContext);

        btnClickCode();

        selectViewType();

        /////////////////////
        // Add the tabs here
        /////////////////////
        configureOutputLibrary.addFragmentsinArraylist();

        // With more than four tabs the strip scrolls instead of squeezing every tab into the
        // screen width.
        if (configureOutputLibrary.fragmentsArrayList.size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        for (int i = 0; i < configureOutputLibrary.fragmentsArrayList.size(); i++) {
            // Each tab's label is the toString of the matching list entry, so tab i and pager page
            // i refer to the same index.
            tabLayout.addTab(tabLayout.newTab().setText(configureOutputLibrary.fragmentsArrayList.get(i).toString()));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.addOnTabSelectedListener(this);

        // The pager is set up after the tabs exist because its page listener calls
        // getTabAt(position), which needs a tab at that index.
        viewPager();
    }

    /**
     * giving button listener
     */
    private void btnClickCode() {
        btnTabsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topOptionDialog();

            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(ActivityOutputGallery.this,
                        AdFlags.purchaseFlag, "InApp"))) {
                    if (isOnline()) {
                        if (setting.get_Gallery_activity_native() || setting.get_Progress_activity_native() || setting.get_Output_activity_native() || setting.get_Exit_activity_native()) {
                        } else {
                            if (setting.get_Gallery_Inside_activity_native()) {

                            }
                        }
                    }

                }
                // Back ends with AdSettingsGoogle.ShowingAd under the Back_Output_Activity tag,
                // then finish().
                AdSettingsGoogle.ShowingAd(ActivityOutputGallery.this, 322, false, "Back_Output_Activity", false);

                finish();
            }
        });
        btnGrid_ListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Toggles the stored view type between 1 and 2 and shows the icon of the mode now
                // available; any other stored value leaves both unchanged. Example: type 1 becomes
                // 2 and the button shows the grid icon.
                if (setting.getViewType() == 1) {
                    setting.setViewType(2);
                    btnGrid_ListView.setBackgroundResource(R.drawable.mycreations_grid_icon);
                } else if (setting.getViewType() == 2) {
                    setting.setViewType(1);
                    btnGrid_ListView.setBackgroundResource(R.drawable.mycreations_list_icon);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Asks the pager adapter to refresh its pages after the type change,
                        // through the static reference.
                        activityContext.mDemoCollectionPagerAdapter.notifyDataSetChanged();
                    }
                });

            }
        });

    }

    /**
     * select view type list or grid
     */
    private void selectViewType() {
        // Sets the initial icon from the stored type: 1 shows the list icon, 2 the grid icon,
        // matching what the toggle in btnClickCode sets.
        if (setting.getViewType() == 1) {
            btnGrid_ListView.setBackgroundResource(R.drawable.mycreations_list_icon);
        } else if (setting.getViewType() == 2) {
            btnGrid_ListView.setBackgroundResource(R.drawable.mycreations_grid_icon);
        }
    }

    /**
     * listener tab click listener
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab-to-pager half of the sync; choosing the already selected tab goes to onTabReselected
        // instead, which does nothing, so the two listeners do not keep calling each other.
        mViewPager.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * View Pager initialization
     */
    private void viewPager() {
        // The page count passed here is the fragment list size, the same number that built the
        // tabs.
        mDemoCollectionPagerAdapter =
                new PagerAdapterOutputGallery(
                        getSupportFragmentManager(),configureOutputLibrary.fragmentsArrayList.size());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mViewPager.setAdapter(mDemoCollectionPagerAdapter);


        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            int positionCurrent;
            boolean dontLoadList;

            @Override
            public void onPageSelected(int position) {
                // Pager-to-tab half of the sync: swiping to page i selects tab i.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Records the page being scrolled and whether it is mid-swipe: dontLoadList is
                // true while any offset is non-zero and false once the page rests exactly in
                // place.
                positionCurrent = position;
                if (positionOffset == 0 && positionOffsetPixels == 0) {
                    dontLoadList = false;

                } else {
                    dontLoadList = true;
                }
            }
        });
    }

    private void setViewIds() {
        // Read from a resource integer, so the column count can differ by screen configuration.
        gridCol = getResources().getInteger(R.integer.column_count_outputlist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Assigned before the ad call in onCreate, which receives activityContext as its argument.
        activityContext = this;
        // Shared FFmpegSettings object holding the list/grid view type and the native-ad flags
        // read by the back handlers.
        setting = FFmpegSettings.getSettings(this);
        btnGrid_ListView = (ImageButton) findViewById(R.id.btnView);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnTabsView = (ImageButton) findViewById(R.id.btnTabs);
    }


    /**
     * Asks for confirmation, with "V" and "A" picking the video or audio message and any other
     * value the image message. On OK the file and its video media row are removed, the path is
     * rescanned on a new thread, and the scan callback refreshes the adapter on the UI thread.
     */
    public void deleteFile(final String fileToDelete, String type) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                activityContext);
        alertDialog.setTitle("Delete");
        if (type.equals("V")) {
            alertDialog.setMessage("Do you really want to delete this video?");
        } else if (type.equals("A")) {
            alertDialog.setMessage("Do you really want to delete this Audio?");
        } else {
            alertDialog.setMessage("Do you really want to delete this Image?");
        }
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteFileFromSDCard(fileToDelete);

                        new Thread(new Runnable() {
                            public void run() {
                                //for scan file
                                MediaScannerConnection.scanFile(activityContext.getApplicationContext(), new String[]{fileToDelete}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {

                                            public void onScanCompleted(String path, Uri uri) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // The scan finishes asynchronously and the activity
                                                        // may be destroyed by then, which clears
                                                        // activityContext; the check skips the refresh in
                                                        // that case.
                                                        if (activityContext != null) {
                                                            activityContext.mDemoCollectionPagerAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                            }
                        }).start();
                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        alertDialog.create().show();
    }


    private void deleteFileFromSDCard(String filePath) {
        // Removes the row whose DATA column equals the path from the external video table, then
        // the file itself if it exists.
        activityContext.getContentResolver().delete(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.VideoColumns.DATA + "=?", new String[]{filePath});

        File f = new File(filePath);
        if (f != null) {
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Posts the share work through a Handler created on the calling thread, so that thread needs a
     * Looper.
     */
    public void shareFile(final String shareFileName1, final String type) {


        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                String subject = "Videos Editor";
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

                String newPath = null;

                // "V" and "A" map to the video and audio tables and MIME types; any other type is
                // looked up as an image and sent as image/jpeg.
                if (type.equals("V")) {
                    newPath = getVideoContentUriFromFilePath(activityContext,
                            shareFileName1);
                    intent.setType("video/mp4");

                } else if (type.equals("A")) {
                    newPath = getAudioContentUriFromFilePath(activityContext,
                            shareFileName1);


                    intent.setType("audio/mp3");

                } else {
                    newPath = getImageContentUriFromFilePath(activityContext,
                            shareFileName1);

                    intent.setType("image/jpeg");
                }
                // No media row for the path means no content URI to share, so the method returns
                // without showing the chooser.
                if (newPath == null) {
                    return;
                }
                Uri uri = Uri.parse(newPath);
                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

                try {
                    // When no app can handle the intent, ActivityNotFoundException is caught and
                    // ignored, so nothing appears.
                    activityContext.startActivity(Intent.createChooser(intent, "Upload file via:"));
                } catch (ActivityNotFoundException ex) {
                }
            }
        });
    }

    /**
     * for video retrieve uri
     */
    public String getVideoContentUriFromFilePath(Context ctx, String filePath) {
        ContentResolver contentResolver = ctx.getContentResolver();


        String videoUriStr = null;
        Uri videosUri = MediaStore.Video.Media.getContentUri("external");
        String[] projection = {MediaStore.Video.Media._ID};

        // The path is matched with LIKE, so a % or _ in it acts as an SQL wildcard; only the first
        // matching row's _ID is used.
        Cursor cursor = contentResolver.query(videosUri, projection,
                MediaStore.Video.VideoColumns.DATA + " LIKE ?", new String[]{filePath}, null);
        long videoId = 0;
        if (cursor.moveToFirst()) {
            final int ID_INDEX = cursor.getColumnIndex(projection[0]);

            videoId = cursor.getLong(ID_INDEX);
        } else {
            videoId = -1;
        }
        cursor.close();


        // -1 marks no match and leaves the result null; otherwise the id is appended, e.g. id 42
        // gives the collection URI followed by /42.
        if (videoId != -1) {
            videoUriStr = videosUri.toString() + "/" + videoId;
        }
        return videoUriStr;
    }

    /**
     * for audio retrieve uri
     */
    public String getAudioContentUriFromFilePath(Context ctx, String filePath) {
        // Same lookup as getVideoContentUriFromFilePath against the external audio table; returns
        // null when no row matches the path.
        ContentResolver contentResolver = ctx.getContentResolver();

        String videoUriStr = null;
        Uri videosUri = MediaStore.Audio.Media.getContentUri("external");
        String[] projection = {MediaStore.Audio.Media._ID};
        Cursor cursor = contentResolver.query(videosUri, projection,
                MediaStore.Audio.AudioColumns.DATA + " LIKE ?", new String[]{filePath}, null);
        long videoId = 0;
        if (cursor.moveToFirst()) {
            final int ID_INDEX = cursor.getColumnIndex(projection[0]);

            videoId = cursor.getLong(ID_INDEX);
        } else {
            videoId = -1;
        }
        cursor.close();
        if (videoId != -1) {
            videoUriStr = videosUri.toString() + "/" + videoId;
        }
        return videoUriStr;
    }

    /**
     * for retrieve image uri
     */
    public String getImageContentUriFromFilePath(Context ctx, String filePath) {
        // Same lookup against the external images table; returns null when no row matches.
        ContentResolver contentResolver = ctx.getContentResolver();

        String videoUriStr = null;
        Uri videosUri = MediaStore.Images.Media.getContentUri("external");
        String[] projection = {MediaStore.Images.Media._ID};
        Cursor cursor = contentResolver.query(videosUri, projection,
                MediaStore.Images.ImageColumns.DATA + " LIKE ?", new String[]{filePath}, null);
        long videoId = 0;
        if (cursor.moveToFirst()) {
            final int ID_INDEX = cursor.getColumnIndex(projection[0]);

            videoId = cursor.getLong(ID_INDEX);
        } else {
            videoId = -1;
        }
        cursor.close();
        if (videoId != -1) {
            videoUriStr = videosUri.toString() + "/" + videoId;
        }
        return videoUriStr;
    }

    /**
     * Shows a rename dialog prefilled with the base name; shareFileName1 is the full path, ext the
     * extension appended after a dot, and Type picks the message as in deleteFile.
     */
    public void createAlertForRename(final String shareFileName1, final String ext,
                                     final String Type) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                activityContext);
        final EditText input = new EditText(activityContext);
        final File file = new File(shareFileName1);
        final String strFileName = file.getName();
        // The parent directory is kept so the renamed file stays in the same folder.
        final String strFilepath = file.getParent();
        input.setPadding(5, 5, 0, 0);
        input.setText(getBaseName(strFileName));
        alertDialog.setTitle("Rename");
        if (Type.equals("A")) {
            alertDialog.setMessage("Enter a new Audio name");
        } else if (Type.equals("V")) {
            alertDialog.setMessage("Enter a new Video name");
        } else {
            alertDialog.setMessage("Enter a new Image name");
        }

        LinearLayout.LayoutParams lp;

            LinearLayout container = new LinearLayout(this);
            lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setOrientation(LinearLayout.VERTICAL);


            lp.leftMargin = 10 ;            //left margin
            lp.rightMargin = 10;           //right margin
            input.setLayoutParams(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            input.setBackground(null);
        }
            container.addView(input);
        TextView tv = new TextView(activityContext);
        tv.setBackgroundColor(Color.parseColor("#4fa2f2"));
        // Draws a 2-pixel coloured line under the field, whose own background is cleared above.
        tv.setHeight(2);
        container.addView(tv);


        alertDialog.setView(container);

        // Places the cursor at the end of the prefilled name.
        input.setSelection(input.getText().toString().trim().length());

        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // An empty name or one beginning with a dot gets a toast; a name equal to
                        // the current base name is accepted but changes nothing.
                        if (!input.getText().toString().equals("") && input.getText() != null && !input.getText().toString().startsWith(".")) {
                            if (!input.getText().toString().equals(getBaseName(strFileName))) {

                                String fileName = shareFileName1;
                                String file_path = strFilepath;
                                // Example: /dir/clip.mp4 renamed to trip with ext mp4 becomes
                                // /dir/trip.mp4.
                                String newFileName = file_path + "/" + input.getText() + "."
                                        + ext;

                                final File previousFile = new File(shareFileName1);
                                final File newFile = new File(newFileName);

                                // Renaming is copy then delete: the original is removed only when
                                // the copy exists with the same length, so a failed copy leaves
                                // the original in place.
                                copyFile(previousFile, newFile);
                                // method call to delete a file from
                                // sdcard
                                if (newFile.exists() && newFile.length() == previousFile.length()) {
                                    deleteFileFromSDCard(fileName);
                                }

                                try {
                                    new Thread(new Runnable() {
                                        public void run() {
                                            //for scan file
                                            MediaScannerConnection.scanFile(activityContext, new String[]{newFile.getAbsolutePath(), previousFile.getAbsolutePath()}, null,
                                                    new MediaScannerConnection.OnScanCompletedListener() {

                                                        public void onScanCompleted(String path, Uri uri) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {

                                                                    activityContext.mDemoCollectionPagerAdapter.notifyDataSetChanged();
                                                                }
                                                            });
                                                        }
                                                    });
                                        }
                                    }).start();
                                } catch (Exception ex) {

                                }

                            }
                        } else {
                            Toast.makeText(
                                    activityContext,
                                    "Pl. Enter Valid name,Special char not allowed",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        alertDialog.create().show();
    }

    /**
     * Copies the whole source with one FileChannel.transferFrom call. A missing source returns
     * without creating the destination, and exceptions are swallowed, so callers verify the result
     * themselves, as the rename does by comparing lengths.
     */
    private void copyFile(File sourceFile, File destFile) {
        FileChannel source = null;
        FileChannel destination = null;

        try {

            if (!sourceFile.exists()) {
                return;
            }

            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            if (destination != null && source != null) {
                destination.transferFrom(source, 0, source.size());
            }

        } catch (Exception ex) {

        } finally {

            try {
                if (source != null) {
                    source.close();
                    if (destination != null) {
                        destination.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void actFinish(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference lets the delete scan callback see that the activity is
        // gone; banner handling gets the matching lifecycle string here and in onPause and
        // onResume.
        activityContext=null;
        AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdSettingsGoogle.setUnsetBannerAd("onpause", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdSettingsGoogle.setUnsetBannerAd("onresume", this);
    }

    /**
     * Shows a borderless popup in the top-right corner with one button per fragment entry; tapping
     * button i moves the pager to page i and closes the popup.
     */
    public void topOptionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tab_options);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        // Clears the dim flag so the screen behind the popup is not darkened.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // The attributes are applied after show(), once the dialog window exists.
        dialog.getWindow().setAttributes(lp);

        // code for listener outside the dialog
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.buttonParentLayout);
        Button[] myButton = new Button[configureOutputLibrary.fragmentsArrayList.size()];


        for (int i = 0; i < configureOutputLibrary.fragmentsArrayList.size(); i++) {
            // Copied into a final local because the click listener captures it.
            final int finalI = i;
            myButton[i] = new Button(this);
            myButton[i].setText(configureOutputLibrary.fragmentsArrayList.get(i).toString());
            myButton[i].setLayoutParams(new LinearLayout.LayoutParams(dpToPixels(180), dpToPixels(40)));
            myButton[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            myButton[i].setPadding(dpToPixels(20), 0, 0, 0);
            myButton[i].setTextColor(ContextCompat.getColor(this, R.color.color_my_creations_popup_text));
            myButton[i].setBackgroundColor(Color.TRANSPARENT);

            layout.addView(myButton[i]);

            //code to add line between button

            if (i < configureOutputLibrary.fragmentsArrayList.size() - 1) {
                View v = new View(this);

                v.setBackgroundColor(ContextCompat.getColor(this, R.color.color_my_creations_popup_bg_line));
                v.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (dpToPixels(1)))
                );
                ViewGroup.MarginLayoutParams vlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                vlp.leftMargin = dpToPixels(4);
                vlp.rightMargin = dpToPixels(4);
                layout.addView(v);
            }


            myButton[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(finalI);
                    dialog.dismiss();
                }
            });
        }


    }

    /**
     * Cuts at the last dot: clip.final.mp4 gives clip.final, a name with no dot is returned whole,
     * and .hidden gives an empty string.
     */
    public String getBaseName(String fileName) {
        int index = fileName.lastIndexOf('.');

        return (index == -1) ? fileName : fileName.substring(0, index);
    }

    public int dpToPixels(int dp) {
        final float scale = activityContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 180 dp at density 2.0 gives
        // 360, 1 dp at density 1.5 gives 2.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Draws random values from 1 to 3 until one is not larger than the list size; with two items
     * it returns 1 or 2, with three or more any of 1 to 3.
     */
    public int setIndex(List<Customlist_Fragment> mGalleryModelList) {
        int answer;

        do {
            answer = new Random().nextInt(3) + 1;
        } while (mGalleryModelList.size() < answer);
        return answer;
    }


    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {

        // Runs the same preference and connectivity checks and the same ShowingAd call as the back
        // button, then the default back handling finishes the activity.
        if (!AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(this, AdFlags.purchaseFlag, "InApp"))) {
            if (isOnline()) {
                if (setting.get_Gallery_activity_native() || setting.get_Progress_activity_native() || setting.get_Output_activity_native() || setting.get_Exit_activity_native()) {
                } else {
                    if (setting.get_Gallery_Inside_activity_native()) {

                    }
                }
            }

        }

        AdSettingsGoogle.ShowingAd(this, 322, false, "Back_Output_Activity", false);
        super.onBackPressed();

    }
}
