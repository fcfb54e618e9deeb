/*
 * Shows, in a RecyclerView, the non-empty videos whose path contains the speed output folder,
 * newest first, or an empty view when none match. onCreateView stores the views in static fields
 * and calls the static ShowVideo. ShowVideo queries MediaStore, turns each row's path into a
 * Customlist_Fragment and installs a fresh AdapterVideo, and handler reruns it whenever a message
 * arrives. ShowVideo needs onCreateView to have run, since it uses those static views and
 * ActivityOutputGallery.activityContext, and it prints any failure rather than rethrowing it.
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

public class Fragment_VideoSpeed extends Fragment  {
	static RelativeLayout layoutFinish;
	static LinearLayout emptyLayout;
	public static AdapterVideo mVideoAdapter;
	RelativeLayout btnFinish;
	Button btnGrid_ListView;
	static FFmpegSettings setting;
	public static RecyclerView imagegrid;
	static String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN};
	static TextView textFinish;
	@Override
	public void onCreate (@Nullable Bundle savedInstanceState){
		super.onCreate (savedInstanceState);

	}
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_videospeednew, container, false);
		super.onCreate (savedInstanceState);
		// Cached for the ad check in ShowVideo.
		setting = FFmpegSettings.getSettings(getActivity());
		btnFinish = (RelativeLayout) rootView.findViewById(R.id.btnFinish);
		layoutFinish = (RelativeLayout) rootView.findViewById(R.id.layoutFinish);
		textFinish = (TextView) rootView.findViewById(R.id.textFinish);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyView);
		// Starts hidden; ShowVideo shows it only for an empty result.
		emptyLayout.setVisibility(View.GONE);
		imagegrid = (RecyclerView) rootView.findViewById(R.id.gridview12);
		ShowVideo();

		return rootView;

	}

	public static void ShowVideo(){

		try{
			// Non-empty videos whose path contains the speed output folder, newest first
			CursorLoader cursorLoader = new CursorLoader(ActivityOutputGallery.activityContext,
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					proj,
					MediaStore.Video.Media.DATA + " like ? AND " + MediaStore.Video.Media.SIZE + " > ?", new String[]{"%" + configureOutputLibrary.fragmentVidSpeedVideo + "%", "0"},
					MediaStore.Video.Media.DATE_TAKEN + " DESC");
			// loadInBackground queries synchronously on the caller's thread; the cursor is scoped
			// to the try, so each branch below closes it itself.
			Cursor videocursor = cursorLoader.loadInBackground();

			if (videocursor != null && videocursor.getCount() > 0) {
				ArrayList<Customlist_Fragment> mGalleryModelList = new ArrayList<>();
				// The finally closes the cursor even when a null path makes getString throw; that
				// exception then reaches the outer catch and the grid stays unchanged.
				try {
				for (int i = 0; i < videocursor.getCount(); i++) {
					videocursor.moveToPosition(i);
					int dataColumnIndex = videocursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					final Customlist_Fragment galleryModel = new Customlist_Fragment(
							videocursor.getString(dataColumnIndex).toString(),
							"V",false);
					mGalleryModelList.add(galleryModel);
				}
				} finally {
					try {
						videocursor.close();
					} catch (Exception ignore) {
					}
				}
				imagegrid.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);

				ArrayList list = new ArrayList<>();
				// A view type of 1 gives one column; otherwise ActivityOutputGallery.gridCol
				// columns are used, and the adapter gets the same count.
				if((FFmpegSettings.getSettings(ActivityOutputGallery.activityContext).getViewType() == 1)){
					RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityOutputGallery.activityContext,1);
					imagegrid.setLayoutManager(mLayoutManager);
					imagegrid.setHasFixedSize(true);
					// Reassigned on each successful reload, so the public static field points at
					// the adapter from the latest one.
					mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext,
							0, mGalleryModelList, false,
							ActivityOutputGallery.activityContext,1);

					imagegrid.setAdapter(mVideoAdapter);

					// list goes in empty and reaches addNativeAdGrid only when the check returns
					// true.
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
				imagegrid.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				// A cursor with zero rows still holds a result and is closed here; a null one is
				// skipped.
				if (videocursor != null) {
					videocursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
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
	 * Finishes the host activity; getActivity() is null after detachment, which would throw here.
	 */
	public void actFinish(View v)
	{
		getActivity().finish();
	}
}
