/*
 * Shows the videos whose path contains configureOutputLibrary.fragmentConvertedVideo, sorted
 * newest first by DATE_TAKEN, in a RecyclerView with one column or ActivityOutputGallery.gridCol
 * columns. onCreateView inflates the layout, saves its views into static fields and runs ShowVideo
 * once. The static handler reruns ShowVideo on every message it receives. ShowVideo uses only
 * static fields and ActivityOutputGallery.activityContext, so it depends on onCreateView having
 * set imagegrid and emptyLayout. When nothing matches, the empty view is shown and the list is
 * hidden.
 */
package com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentVideo;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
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
import com.jalmerix.videoeditoreasy.outputGallery.adapters.videoAdapter.AdapterVideo;
import com.jalmerix.videoeditoreasy.outputGallery.config.configureOutputLibrary;

import java.util.ArrayList;

public class Fragment_ConvertedVideo extends Fragment {

    /**
     * Static so that ShowVideo and the handler can use it without an instance; each onCreateView
     * overwrites it.
     */
    public static RecyclerView imagegrid;
    Button btnGrid_ListView;
    RelativeLayout btnFinish;
    static RelativeLayout layoutFinish;
    static LinearLayout emptyLayout;
    static TextView textFinish;
    /**
     * Rebuilt on each ShowVideo call that finds rows.
     */
    public static AdapterVideo mVideoAdapter;
    static FFmpegSettings setting;

    /**
     * Requested columns; only DATA is used to build items.
     */
    static String[] proj = { MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Images.Media.DATE_TAKEN
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_convertedvideonew, container, false);

        super.onCreate(savedInstanceState);

        // Kept statically for the ad check inside ShowVideo.
        setting = FFmpegSettings.getSettings(getActivity());

        btnFinish = (RelativeLayout) view.findViewById(R.id.btnFinish);
        layoutFinish = (RelativeLayout) view.findViewById(R.id.layoutFinish);

        textFinish = (TextView) view.findViewById(R.id.textFinish);
        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyView);
        // Stays hidden until ShowVideo knows whether rows exist.
        emptyLayout.setVisibility(View.GONE);


        imagegrid = (RecyclerView) view.findViewById(R.id.gridview12);


        // Runs the query synchronously before the view is handed back.
        ShowVideo();


        return view;

    }

    /**
     * Loads matching videos, turns them into items and installs a new layout manager and adapter.
     * Exceptions end the rebuild and are only printed.
     */
    public static void ShowVideo() {
        CursorLoader cursorLoader;
        // Declared outside the try so the finally block can still close it when the loop throws.
        Cursor videocursor = null;

        try {
            // LIKE with % on each side matches the marker anywhere in DATA; SIZE > 0 drops empty
            // files; DATE_TAKEN DESC lists the newest first.
            cursorLoader = new CursorLoader(
                    ActivityOutputGallery.activityContext,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj,
                    MediaStore.Images.Media.DATA + " like ? AND " + MediaStore.Video.Media.SIZE + " > ?",
                    new String[]{"%" + configureOutputLibrary.fragmentConvertedVideo + "%","0"},
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");

            // Called directly, so it blocks the current thread.
            videocursor = cursorLoader.loadInBackground();
            if (videocursor != null && videocursor.getCount() > 0) {

                ArrayList<Customlist_Fragment> mGalleryModelList = new ArrayList<>();
                int i = 0;
                int itemCount = videocursor.getCount();
                // Walks positions 0 to count-1 in cursor order; one row gives position 0 and a
                // single item.
                while (i < itemCount) {

                    videocursor.moveToPosition(i);
                    int dataColumnIndex = videocursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    // Items get the path, type "V" and false. A null DATA throws at toString();
                    // the catch below prints it and the earlier adapter stays.
                    Customlist_Fragment mv = new Customlist_Fragment(videocursor.getString(dataColumnIndex).toString(), "V", false);
                    mGalleryModelList.add(mv);


                    ++i;
                }
                // Closed once the rows are copied; the isClosed check in finally avoids closing
                // again.
                try {
                    if (videocursor != null)
                        videocursor.close();
                } catch (Exception localException) {
                }
                imagegrid.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // Handed to the ad check; only if that returns true is it passed to
                // addNativeAdGrid.
                ArrayList ads = new ArrayList();
                // View type 1 means one column; anything else uses gridCol, which also goes to the
                // adapter.
                if (FFmpegSettings.getSettings(ActivityOutputGallery.activityContext).getViewType() == 1) {
                    RecyclerView.LayoutManager mLayoutManager;
                    mLayoutManager = new GridLayoutManager(ActivityOutputGallery.activityContext, 1);
                    imagegrid.setLayoutManager(mLayoutManager);
                    imagegrid.setHasFixedSize(true);


                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, mGalleryModelList,
                            false, ActivityOutputGallery.activityContext, 1);
                    imagegrid.setAdapter(mVideoAdapter);

                    if (configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList, setting, ads)) {
                        mVideoAdapter.addNativeAdGrid(ads);
                    }
                    // Notified after the ad step so the redraw covers the added entries.
                    mVideoAdapter.notifyDataSetChanged();


                } else {

                    RecyclerView.LayoutManager mLayoutManager;
                    mLayoutManager = new GridLayoutManager(ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol);
                    imagegrid.setLayoutManager(mLayoutManager);
                    imagegrid.setHasFixedSize(true);

                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, mGalleryModelList,
                            false, ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol);
                    imagegrid.setAdapter(mVideoAdapter);

                    if (configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList, setting, ads)) {
                        mVideoAdapter.addNativeAdGrid(ads);
                    }
                    mVideoAdapter.notifyDataSetChanged();

                }
            } else {

                // Reached when the cursor is null or has no rows.
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (videocursor != null && !videocursor.isClosed())
                videocursor.close();
        }

    }


    // Any message reloads the video list
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler uses the Looper of the thread that loaded this class, so the
            // reload runs there.
            Fragment_ConvertedVideo.ShowVideo();
        }
    };


    /**
     * Closes the hosting activity; the View argument is not used.
     */
    public void actFinish(View v) {

        getActivity().finish();

    }
}
