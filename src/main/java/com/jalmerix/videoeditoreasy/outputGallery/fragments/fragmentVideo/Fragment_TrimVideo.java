/*
 * Lists the device's non-empty videos whose stored path contains the trim output folder, newest
 * first, in a RecyclerView, or shows an empty view when none match. onCreateView inflates the
 * layout, stores the list and empty views in static fields, then calls the static ShowVideo.
 * ShowVideo queries MediaStore, builds one Customlist_Fragment per row and installs a fresh
 * AdapterVideo. ShowVideo and handler work only through those static fields and
 * ActivityOutputGallery.activityContext, so a view must have been created first; before that the
 * null views make ShowVideo throw, and its catch only prints the trace.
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

public class Fragment_TrimVideo extends Fragment {
    static RelativeLayout layoutFinish;
    static LinearLayout emptyLayout;
    public static AdapterVideo mVideoAdapter;
    RelativeLayout btnFinish;
    Button btnGrid_ListView;
    static FFmpegSettings setting;
    public static RecyclerView imagegrid;
    /**
     * Columns requested from MediaStore; of these, only DATA is read when building the list.
     */
    static String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN};
    static TextView textFinish;

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate (savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trimnew, container, false);
        super.onCreate (savedInstanceState);

        // Cached statically and passed to the ad check in ShowVideo, while the view-type check
        // there fetches the settings again.
        setting = FFmpegSettings.getSettings(getActivity());
        btnFinish = (RelativeLayout) rootView.findViewById(R.id.btnFinish);
        layoutFinish = (RelativeLayout) rootView.findViewById(R.id.layoutFinish);
        textFinish = (TextView) rootView.findViewById(R.id.textFinish);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyView);
        // Starts hidden; ShowVideo makes it visible only when the query returns no rows.
        emptyLayout.setVisibility(View.GONE);
        imagegrid = (RecyclerView) rootView.findViewById(R.id.gridview12);
        ShowVideo();

        return rootView;

    }

    public static void ShowVideo(){
        // Declared outside the try so the finally block can close it on every path, including a
        // failed query.
        Cursor videocursor = null;
        try{
            // Non-empty videos whose path contains the trim output folder, newest first
            CursorLoader cursorLoader = new CursorLoader(ActivityOutputGallery.activityContext,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj,
                    MediaStore.Video.Media.DATA + " like ? AND " + MediaStore.Video.Media.SIZE + " > ?", new String[]{"%" + configureOutputLibrary.fragmentTrimVideo + "%", "0"},
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");
            // loadInBackground runs the query synchronously on whichever thread called ShowVideo.
            videocursor = cursorLoader.loadInBackground();

            if (videocursor != null && videocursor.getCount() > 0) {
                ArrayList<Customlist_Fragment> mGalleryModelList = new ArrayList<>();
                for (int i = 0; i < videocursor.getCount(); i++) {
                    videocursor.moveToPosition(i);
                    // Images.Media.DATA and Video.Media.DATA name the same _data column, so this
                    // finds the path column requested in proj.
                    int dataColumnIndex = videocursor
                            .getColumnIndex(MediaStore.Images.Media.DATA);
                    // A row with a null path throws here, and the catch then ends the whole reload
                    // with the grid untouched.
                    final Customlist_Fragment galleryModel = new Customlist_Fragment(
                            videocursor.getString(dataColumnIndex).toString(),
                            "V",false);
                    mGalleryModelList.add(galleryModel);
                }
                if (videocursor != null) {
                    try {
                        // Closed as soon as the paths are copied out; the isClosed check in
                        // finally then skips a second close.
                        videocursor.close();
                    } catch (Exception ignore) {
                    }
                }
                imagegrid.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                ArrayList list = new ArrayList<>();
                // A view type of 1 gives a single-column grid; any other value uses
                // ActivityOutputGallery.gridCol columns, e.g. 3 columns when gridCol is 3, and the
                // adapter receives the same count as its last argument.
                if((FFmpegSettings.getSettings(ActivityOutputGallery.activityContext).getViewType() == 1)){
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityOutputGallery.activityContext,1);
                    imagegrid.setLayoutManager(mLayoutManager);
                    imagegrid.setHasFixedSize(true);
                    // A new adapter replaces the public static one on every successful reload, so
                    // a reference taken earlier points at the old data.
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext,
                            0, mGalleryModelList, false,
                            ActivityOutputGallery.activityContext,1);

                    imagegrid.setAdapter(mVideoAdapter);

                    // list goes into the check empty and is handed to addNativeAdGrid only when
                    // the check returns true.
                    if(configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList, setting, list)) {
                        mVideoAdapter.addNativeAdGrid(list);
                    }
                    mVideoAdapter.notifyDataSetChanged();

                }else {
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityOutputGallery.activityContext,ActivityOutputGallery.gridCol);
                    imagegrid.setLayoutManager(mLayoutManager);
                    imagegrid.setHasFixedSize(true);
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext,
                            0, mGalleryModelList, false,
                            ActivityOutputGallery.activityContext,ActivityOutputGallery.gridCol);

                    imagegrid.setAdapter(mVideoAdapter);

                    if(configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList, setting, list)) {
                        mVideoAdapter.addNativeAdGrid(list);
                    }
                    mVideoAdapter.notifyDataSetChanged();

                }
            } else {
                // Reached when the cursor is null or has zero rows.
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Covers the empty branch and any exception thrown before the inner close.
            if (videocursor != null && !videocursor.isClosed()) {
                videocursor.close();
            }
        }
    }


    // Reloads the video list on any message
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ShowVideo();
        }
    };
    /**
     * Finishes the host activity; getActivity() returns null once the fragment is detached, so a
     * call then would throw.
     */
    public void actFinish(View v)
    {
        getActivity().finish();
    }

}
