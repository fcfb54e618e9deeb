/*
 * Presents the text-on-video outputs stored under the path configured in
 * configureOutputLibrary.fragmentTextOnVideo. ShowVideo queries MediaStore for non-empty external
 * videos whose DATA path contains that value, ordered newest first. It builds one
 * Customlist_Fragment per path and shows them through a new AdapterVideo, or shows the empty view
 * when none are found. onCreateView fills the static view and settings fields that ShowVideo and
 * handler depend on, so it has to run before either is used.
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

public class  Fragment_TextOnVideo extends Fragment
{
    public static RecyclerView imagegrid;
    static FFmpegSettings setting;
    public static AdapterVideo mVideoAdapter;
    static TextView textFinish;
    static RelativeLayout layoutFinish;
    RelativeLayout btnFinish;
    Button btnGrid_ListView;

    /**
     * Projection passed to the query; DATA is the only column read per row, and SIZE and
     * DATE_TAKEN drive the filter and the order.
     */
    static String[] proj = { MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN };
   static LinearLayout emptyLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Just the framework call; initialization lives in onCreateView.
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View  view = inflater.inflate(
                R.layout.fragment_textonvideonew, container, false);
        super.onCreate(savedInstanceState);
        // ShowVideo is static and reads this field when calling showfacebookAdsOutputGallary.
        setting = FFmpegSettings
                .getSettings(getActivity());
        btnFinish = (RelativeLayout) view.findViewById(R.id.btnFinish);

        layoutFinish = (RelativeLayout) view.findViewById(R.id.layoutFinish);
        textFinish = (TextView) view.findViewById(R.id.textFinish);

        emptyLayout = (LinearLayout) view
                .findViewById(R.id.emptyView);
        // The empty view starts hidden here. A later reload that finds videos hides it again.
        emptyLayout.setVisibility(View.GONE);

        // Set before the ShowVideo call just below, which depends on imagegrid being non-null.
        imagegrid = (RecyclerView) view.findViewById(R.id.gridview12);

        ShowVideo();

        return  view;
    }

    public static void ShowVideo() {
        try {

            final String orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC";

            // The selection is DATA like "%value%" AND SIZE > "0": any path containing the
            // configured value passes, provided the file has a positive size.
            CursorLoader cursorLoader = new CursorLoader(ActivityOutputGallery.activityContext,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
                    MediaStore.Video.Media.DATA
                            + " like ?"
                            + " AND "
                            + MediaStore.Video.Media.SIZE + " > ?",

                    new String[] {  "%"+ configureOutputLibrary.fragmentTextOnVideo +"%"  ,"0"},
                    orderBy );


            // Runs the query at once on the calling thread; a null cursor is possible and is
            // handled below.
            Cursor videocursor = cursorLoader.loadInBackground();

            if (videocursor != null && videocursor.getCount() > 0) {

                ArrayList<Customlist_Fragment> mGalleryModelList = new ArrayList<>();


                try {
                // Reading rows by index keeps the newest-first order of the query.
                for (int i = 0; i < videocursor.getCount(); i++) {
                    videocursor.moveToPosition(i);

                    int dataColumnIndex = videocursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    Customlist_Fragment galleryModel = new Customlist_Fragment(
                            videocursor.getString(dataColumnIndex).toString(), "V", false);
                    mGalleryModelList.add(galleryModel);

            }
                } catch (RuntimeException e) {
                    // On a RuntimeException from the loop, the cursor is closed and the exception
                    // rethrown to the outer catch. An Error would bypass this close.
                    videocursor.close();
                    throw e;
                }


                try {
                    // The normal path closes the cursor here after the loop, ignoring any failure
                    // from close.
                    videocursor.close();
                } catch (Exception e) {}


                // Brings the grid back and hides the empty view left by a possible earlier empty
                // reload.
                imagegrid.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);


                final ArrayList listfbAds = new ArrayList<>();

                // A view type of 1 gives one column; other values use
                // ActivityOutputGallery.gridCol, passed to both the layout manager and the
                // adapter.
                if (FFmpegSettings
                    .getSettings(ActivityOutputGallery.activityContext).getViewType() == 1) {
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityOutputGallery.activityContext, 1);
                imagegrid.setLayoutManager(mLayoutManager);
                imagegrid.setHasFixedSize(true);

                // A new adapter per reload; the public static mVideoAdapter is updated to point to
                // it.
                mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, mGalleryModelList,
                         false,ActivityOutputGallery.activityContext,1);
                imagegrid.setAdapter(mVideoAdapter);


                // The ad list is handed to addNativeAdGrid only when showfacebookAdsOutputGallary
                // returns true for this video list and settings.
                if(configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList,setting,listfbAds)) {
                    mVideoAdapter.addNativeAdGrid(listfbAds);
                }

                // Issued after the optional ad insertion so the grid redraws with everything
                // added.
                mVideoAdapter.notifyDataSetChanged();



            } else {

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol);
                imagegrid.setLayoutManager(mLayoutManager);
                imagegrid.setHasFixedSize(true);

                mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, mGalleryModelList,
                       false,ActivityOutputGallery.activityContext,ActivityOutputGallery.gridCol);
                imagegrid.setAdapter(mVideoAdapter);



                if(configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList,setting,listfbAds)) {
                    mVideoAdapter.addNativeAdGrid(listfbAds);
                }

                mVideoAdapter.notifyDataSetChanged();


            }



            } else {
                // Closes a cursor that exists but has no rows before showing the empty view.
                if (videocursor != null) {
                    videocursor.close();
                }
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            // Failures anywhere above, including static views that are not yet set, are printed
            // and not rethrown.
            e.printStackTrace();

        }

    }


    public void actFinish(View v) {
        // Finishes the activity that hosts this fragment; the View argument is ignored.
        getActivity().finish();
    }
    // Reloads the video list whenever a message is posted
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Whatever the message holds, handling it reruns the complete query and rebuild on
            // this Handler's Looper thread.
            ShowVideo();

        }
    };


}
