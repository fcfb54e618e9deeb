/*
 * Lists the audio files whose path contains configureOutputLibrary.fragmentVideotoAudio, newest
 * first, in a RecyclerView shown as one column or as ActivityOutputGallery.gridCol columns.
 * onCreateView inflates the layout, stores its views in static fields and calls showAudio. The
 * static handler calls showAudio again on any message, so other code can ask for a reload without
 * holding a fragment instance. showAudio works only through these static fields and
 * ActivityOutputGallery.activityContext, so it needs onCreateView to have filled imagegrid and
 * emptyLayout first. When no row matches, the empty view takes the list's place.
 */
package com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentAudio;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.outputGallery.ActivityOutputGallery;
import com.jalmerix.videoeditoreasy.outputGallery.Customlist_Fragment;
import com.jalmerix.videoeditoreasy.outputGallery.adapters.audioAdapter.AdapterAudio;
import com.jalmerix.videoeditoreasy.outputGallery.config.configureOutputLibrary;

import java.util.ArrayList;

public class Fragment_VideoToMp3 extends Fragment {

    /**
     * Static so that showAudio and the handler can reach the list without an instance; each
     * onCreateView replaces it with the newest view.
     */
    public static RecyclerView imagegrid;
    Button btnGrid_ListView;
    RelativeLayout btnFinish;
    static RelativeLayout layoutFinish;
    static LinearLayout emptyLayout;
    static TextView textFinish;
    /**
     * Replaced by a new adapter on every showAudio call that finds rows.
     */
    public static AdapterAudio mAudioAdapter;
    /**
     * Reassigned to a new list at the start of each non-empty query; an empty query leaves the
     * previous list in place.
     */
    static ArrayList<Customlist_Fragment> mGalleryModelList;
    /**
     * Set from settings in onCreateView, but showAudio reads the view type from settings again and
     * does not use this field.
     */
    static int viewType = 2;
    static FFmpegSettings setting;

    /**
     * Requested columns; only DATA and ALBUM_ID are read back in showAudio.
     */
    static String[] proj = { MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Audio.AudioColumns.DATE_ADDED,
            MediaStore.Audio.AudioColumns.ALBUM_ID };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vidmp3new, container, false);

        // Kept in a static field so showAudio can pass it to the ad check.
        setting = FFmpegSettings.getSettings(getActivity());

        btnFinish = (RelativeLayout) rootView.findViewById(R.id.btnFinish);
        layoutFinish = (RelativeLayout) rootView.findViewById(R.id.layoutFinish);

        textFinish = (TextView) rootView.findViewById(R.id.textFinish);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyView);
        // Hidden until showAudio finds out whether any rows exist.
        emptyLayout.setVisibility(View.GONE);
        viewType = setting.getViewType();
        imagegrid = (RecyclerView) rootView.findViewById(R.id.gridview12);
        // The query runs on this thread before the view is returned, because showAudio calls
        // loadInBackground directly rather than through a LoaderManager.
        showAudio();

        return rootView;
    }

    // Any message reloads the audio list
    public static Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that loads this class, so the
        // reload runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            showAudio();
        }
    };


    /**
     * Queries the audio store, turns each row into a list item, then installs a new layout manager
     * and adapter. Any exception stops the rebuild part-way and is only printed.
     */
    public static void showAudio() {

        try {
            // LIKE with % on both sides keeps rows whose DATA contains the marker anywhere in the
            // path. SIZE > 0 drops zero-byte files, and DATE_ADDED DESC puts the newest first.
            CursorLoader cursorLoader = new CursorLoader(
                    ActivityOutputGallery.activityContext,
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    proj,
                    MediaStore.Audio.Media.DATA + " like ? AND " + MediaStore.Audio.Media.SIZE + " > ?",
                    new String[]{"%" + configureOutputLibrary.fragmentVideotoAudio + "%", "0"},
                    MediaStore.Audio.Media.DATE_ADDED + " DESC");

            Cursor videocursor = cursorLoader.loadInBackground();
            try {
            // A null cursor and an empty cursor both lead to the empty view.
            if (videocursor != null && videocursor.getCount() > 0) {
                mGalleryModelList = new ArrayList<>();
                int i = 0;

                int itemCount = videocursor.getCount();
                // Visits positions 0 to count-1 in cursor order: with three rows, moveToPosition
                // gets 0, 1 and 2, giving three items.
                while (i < itemCount) {

                    videocursor.moveToPosition(i);
                    int dataColumnIndex = videocursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    // Each item gets the file path, the type "A" and the album id. A null DATA
                    // value makes toString() throw. The outer catch then prints the error, and the
                    // adapter on screen is not replaced.
                    Customlist_Fragment mv = new Customlist_Fragment(videocursor.getString(dataColumnIndex).toString(), "A", false, videocursor.getLong(videocursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID)));
                    mGalleryModelList.add(mv);
                    ++i;


                }
                // Closed as soon as the rows are copied. The finally block checks isClosed, so the
                // cursor is not closed twice.
                try {
                    if (videocursor != null)
                        videocursor.close();

                } catch (Exception e) {
                }
                imagegrid.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // Passed to the ad check; only when that call returns true does the list go to
                // addNativeAdGrid.
                ArrayList ads = new ArrayList();

                // View type 1 gives a single column; any other value uses gridCol columns. The
                // same column count is passed to the adapter as its last argument.
                if (FFmpegSettings.getSettings(ActivityOutputGallery.activityContext).getViewType() == 1) {


                    RecyclerView.LayoutManager mLayoutManager;
                    mLayoutManager = new GridLayoutManager(ActivityOutputGallery.activityContext, 1);
                    imagegrid.setLayoutManager(mLayoutManager);
                    imagegrid.setHasFixedSize(true);

                    mAudioAdapter = new AdapterAudio(ActivityOutputGallery.activityContext, 0, mGalleryModelList,
                            false, ActivityOutputGallery.activityContext,1);

                    imagegrid.setAdapter(mAudioAdapter);

                    if(configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList,setting,ads)) {
                        mAudioAdapter.addNativeAdGrid(ads);
                    }
                    // Called after the ad step, so the redraw includes whatever addNativeAdGrid
                    // added.
                    mAudioAdapter.notifyDataSetChanged();

                } else {
                    RecyclerView.LayoutManager mLayoutManager;
                    mLayoutManager = new GridLayoutManager(ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol);
                    imagegrid.setLayoutManager(mLayoutManager);
                    imagegrid.setHasFixedSize(true);

                    mAudioAdapter = new AdapterAudio(ActivityOutputGallery.activityContext, 0, mGalleryModelList,
                            false, ActivityOutputGallery.activityContext,ActivityOutputGallery.gridCol);
                    imagegrid.setAdapter(mAudioAdapter);

                    if(configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList,setting,ads)) {
                        mAudioAdapter.addNativeAdGrid(ads);
                    }
                    mAudioAdapter.notifyDataSetChanged();

                }
            } else {
                // No matching file, or no cursor at all, ends here.
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            } finally {
                if (videocursor != null && !videocursor.isClosed())
                    videocursor.close();
            }
        } catch (Exception e) {
            // This also catches the null-field error when showAudio runs before onCreateView.
            e.printStackTrace();
        }

    }


    /**
     * Closes the hosting activity; the View argument is not used.
     */
    public void actFinish(View v) {
        getActivity().finish();
    }

}
