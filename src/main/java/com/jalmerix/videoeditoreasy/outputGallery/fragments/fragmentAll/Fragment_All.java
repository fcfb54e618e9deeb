/*
 * Shows, in a single RecyclerView, every video, audio and image entry in MediaStore whose file
 * path contains "VideoEditors" and whose size is above zero. onCreateView stores the views and
 * settings in static fields and then calls allVideoShow, and the static handler calls allVideoShow
 * again on any message. This lets other code refresh the list without holding the fragment.
 * Because allVideoShow reads those static views and ActivityOutputGallery.activityContext, it
 * depends on onCreateView having run and on that context being set. Rows are grouped by type:
 * videos first, then audio, then images, with each group sorted newest first.
 */
package com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentAll;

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
import android.util.Log;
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
import com.jalmerix.videoeditoreasy.outputGallery.adapters.alloutputAdapter.AdapterAllOutput;
import com.jalmerix.videoeditoreasy.outputGallery.config.configureOutputLibrary;

import java.util.ArrayList;

public class Fragment_All extends Fragment {
	

	/**
	 * Static so that the static allVideoShow, and the handler through it, can reach the grid after
	 * the view is created.
	 */
	public static RecyclerView imagegrid;

	Button btnGrid_ListView;

	/**
	 * Replaced with a new adapter on every run of allVideoShow.
	 */
	public static AdapterAllOutput mAdapterAllOutput;

	static int viewType=2;

	/**
	 * Only DATA is read back from these rows, plus ALBUM_ID for audio; the other columns are just
	 * fetched.
	 */
	static String[] projVideo = {
		MediaStore.Video.Media._ID,
		MediaStore.Video.Media.DATA,
		MediaStore.Video.Media.DISPLAY_NAME,
		MediaStore.Video.Media.SIZE,
		MediaStore.Video.Media.DATE_TAKEN
	};

	static String[] projAudio = {
			MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.DISPLAY_NAME,
			MediaStore.Audio.Media.SIZE,
			MediaStore.Audio.Media.DATE_ADDED,
			MediaStore.Audio.Media.ALBUM_ID
	};

	static String[] projImage = {
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.SIZE,
			MediaStore.Images.Media.DATE_TAKEN
	};
	
	RelativeLayout btnFinish;
	static RelativeLayout layoutFinish;
	static TextView textFinish;
	static LinearLayout emptyLayout;
	/**
	 * Assigned in onCreateView and then passed on by allVideoShow to showfacebookAdsOutputGallary.
	 */
	static FFmpegSettings setting;


	@Override
	public View onCreateView(LayoutInflater inflater,
					@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_allaudiovideonew, container, false);
		super.onCreate(savedInstanceState);
		setting = FFmpegSettings.getSettings(getActivity());
		btnFinish = (RelativeLayout) rootView.findViewById(R.id.btnFinish);
		layoutFinish = (RelativeLayout) rootView.findViewById(R.id.layoutFinish);
		textFinish = (TextView) rootView.findViewById(R.id.textFinish);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyView);
		// Starts hidden; allVideoShow shows it only when all three queries together return no
		// rows.
		emptyLayout.setVisibility(View.GONE);
		viewType =setting.getViewType();
		imagegrid = (RecyclerView)rootView.findViewById(R.id.gridview12);

		// loadInBackground is called directly inside allVideoShow, so the three MediaStore queries
		// run on the thread that calls it, here the one creating the view.
		allVideoShow();


		return rootView;
	}




	// For List view and grid View on output Gallary ---|| 

		public static void allVideoShow(){

			Cursor videocursor = null;
			ArrayList<Customlist_Fragment> mGalleryModelList = new ArrayList<Customlist_Fragment>();

			// Any exception, for example from a null context or views that are not inflated yet,
			// is caught and printed. In that case the grid and empty view are left as they were.
			try {

				// The arguments bind to "%VideoEditors%" and "0", so a path containing the folder
				// name anywhere matches and zero-byte entries are skipped. Videos are sorted
				// newest first by date taken.
				CursorLoader cursorLoader = new CursorLoader(
						ActivityOutputGallery.activityContext,
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projVideo,
						"_data like ? AND _size > ?",
						new String[] { "%" + configureOutputLibrary.fragmentAllAudioVideo + "%", "0" },
						"datetaken DESC");

				videocursor = cursorLoader.loadInBackground();

				if (videocursor != null && videocursor.getCount() > 0) {

					Customlist_Fragment videoModel;
					for (int i = 0; i < videocursor.getCount(); i++) {
						videocursor.moveToPosition(i);
						int dataColumnIndex = videocursor
								.getColumnIndex(MediaStore.Video.Media.DATA);
						// "V" tags the row as video; the adapter receives only the file path and
						// this type marker.
						videoModel = new Customlist_Fragment(videocursor.getString(
								dataColumnIndex).toString(),"V",false);
						
						mGalleryModelList.add(videoModel);
					}

				}

				// The same cursor variable is reused for the next query, so it is closed here
				// first; an exception from close is ignored.
				if (videocursor != null)
				{
					try
					{
						videocursor.close();
					}catch (Exception e){}
				}



				// Same path and size filter as the video query, but audio is sorted by DATE_ADDED
				// because the audio projection carries that column.
				CursorLoader cursorLoader1 = new CursorLoader(
						ActivityOutputGallery.activityContext,
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projAudio,
						"_data like ? AND _size > ?",
						new String[]{"%" + configureOutputLibrary.fragmentAllAudioVideo + "%", "0"},
						MediaStore.Audio.Media.DATE_ADDED + " DESC");

				videocursor = cursorLoader1.loadInBackground();

				if(videocursor != null && videocursor.getCount()>0)
				{

					Customlist_Fragment imageModel;
					for (int i = 0; i < videocursor.getCount(); i++) {
						videocursor.moveToPosition(i);
						int dataColumnIndex = videocursor.getColumnIndex(MediaStore.Audio.Media.DATA);
						// Audio rows are tagged "A" and also carry their ALBUM_ID as a fourth
						// constructor argument.
						imageModel=new Customlist_Fragment(videocursor.getString(dataColumnIndex).toString(),"A",false,videocursor.getLong(videocursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
						mGalleryModelList.add(imageModel);

					}

				}

				if (videocursor != null)
				{
					try
					{
						videocursor.close();
					}catch (Exception E){}

				}


				// Images use the same filter, built from column constants, and are sorted by date
				// taken. Their rows are tagged "I".
				CursorLoader cursorLoader2 = new CursorLoader(
						ActivityOutputGallery.activityContext,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projImage,
						MediaStore.Images.Media.DATA  + " like ? AND " + MediaStore.Images.Media.SIZE + " > ?",
						new String[] { "%" + configureOutputLibrary.fragmentAllAudioVideo+ "%" , "0" },
						MediaStore.Images.Media.DATE_TAKEN + " DESC");

				videocursor = cursorLoader2.loadInBackground();

				if (videocursor != null && videocursor.getCount() > 0) {

					Customlist_Fragment imageModel;
					for (int i = 0; i < videocursor.getCount(); i++) {
						videocursor.moveToPosition(i);
						int dataColumnIndex = videocursor.getColumnIndex(MediaStore.Images.Media.DATA);
						imageModel = new Customlist_Fragment(videocursor.getString(dataColumnIndex).toString(),"I",false);
			
						mGalleryModelList.add(imageModel);

					}

				}

				if (videocursor != null)
				{
					try
					{
						videocursor.close();
					}catch(Exception e){}
				}

				// A list holding rows from any of the three queries shows the grid. Only a fully
				// empty result switches to the empty view.
				if (mGalleryModelList.size() > 0)
				{
					imagegrid.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);

					// Passed to showfacebookAdsOutputGallary, which returns false, so
					// addNativeAdGrid is not reached and this list stays empty.
					ArrayList adsOutputGallary = new ArrayList();




					// The setting is read fresh here, not taken from viewType. A value of 1 means
					// list mode, built as a grid with a single column; any other value uses the
					// grid branch.
					if (FFmpegSettings.getSettings(ActivityOutputGallery.activityContext).getViewType() == 1) {

						// For List view

						RecyclerView.LayoutManager mLayoutManager=new GridLayoutManager(ActivityOutputGallery.activityContext,1);
						imagegrid.setLayoutManager(mLayoutManager);
						imagegrid.setHasFixedSize(true);
						Log.e("FragmentAll", "fragmentAudio  addd " );
						mAdapterAllOutput =new AdapterAllOutput(ActivityOutputGallery.activityContext,0,mGalleryModelList,
								false,ActivityOutputGallery.activityContext,1);
						imagegrid.setAdapter(mAdapterAllOutput);






						if (configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList, setting,adsOutputGallary)) {

							Log.e("FragmentAll", "fragmentAudio 11 addd");
							mAdapterAllOutput.addNativeAdGrid(adsOutputGallary);

						}


						mAdapterAllOutput.notifyDataSetChanged();

					} else {


						// For Grid View
						RecyclerView.LayoutManager mLayoutManager=new GridLayoutManager(ActivityOutputGallery.activityContext,ActivityOutputGallery.gridCol);
						imagegrid.setLayoutManager(mLayoutManager);
						imagegrid.setHasFixedSize(true);

						Log.e("FragmentAll", "fragmentAudio  addd  " );

						mAdapterAllOutput=new AdapterAllOutput(ActivityOutputGallery.activityContext,0,mGalleryModelList,
								false,ActivityOutputGallery.activityContext,ActivityOutputGallery.gridCol);
						imagegrid.setAdapter(mAdapterAllOutput);





						if (configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList, setting, adsOutputGallary)) {

							Log.e("FragmentAll", "fragmentAudio grid 11 addd");

							mAdapterAllOutput.addNativeAdGrid(adsOutputGallary);




						}



						// Refreshes the newly set adapter, which would also cover any native-ad
						// rows added just above.
						mAdapterAllOutput.notifyDataSetChanged();
					}

				} else {

					// Hides the grid when nothing matched, leaving the old adapter attached but
					// not visible.
					imagegrid.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);

				}

			} catch (Exception e) {
				e.printStackTrace();

			}


		}


	/**
	 * Created when the class is loaded, so it is bound to the looper of the thread that loads it.
	 * handleMessage ignores the message contents, and any message runs a full reload.
	 */
	public static Handler handler= new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			allVideoShow();

		}
	};

	
	// For finish Activity

	public void actFinish(View v) {
		// Closes the hosting activity, which removes this fragment along with it.
		getActivity().finish();
		
	}


}
