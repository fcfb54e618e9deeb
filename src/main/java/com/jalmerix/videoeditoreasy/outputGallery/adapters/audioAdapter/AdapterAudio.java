/*
 * Drives a RecyclerView of audio output files shown as list or grid rows, with ad placeholder rows
 * mixed into the same list. Each Customlist_Fragment whose flag is true is an ad row bound through
 * AdHolder; every other item is a file row bound through ViewHolder. The FFmpegSettings view type
 * picks list layouts (value 1) or grid layouts. addNativeAdGrid inserts placeholders straight into
 * the list that getItemCount reads, once at AD_INDEX or repeatedly at a configured spacing, after
 * first removing any earlier ones. Play opens an ACTION_VIEW intent, while delete, share, rename
 * and album-art lookup go through the static ActivityOutputGallery.activityContext, which must be
 * set before use.
 */
package com.jalmerix.videoeditoreasy.outputGallery.adapters.audioAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.bumptech.glide.Glide;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.MethodsClass;
import com.jalmerix.videoeditoreasy.outputGallery.ActivityOutputGallery;
import com.jalmerix.videoeditoreasy.outputGallery.Customlist_Fragment;
import com.jalmerix.videoeditoreasy.outputGallery.config.configureOutputLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterAudio extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Screen width in pixels, read again each time a ViewHolder is built and used to size its
     * thumbnail.
     */
    private int mWidth;
    public static Dialog progressdialog;
    /**
     * Position of the first ad row; 2 unless the constructor replaces it with the activity's
     * setIndex result for a non-empty list.
     */
    public int AD_INDEX = 2;
    int numberofitem = 0;
    int segcounter = 0;
    int columnCount = 2;
    /**
     * Counts insertions in multi-ad mode and decides which offset each one uses; it is never
     * reset, so its parity carries over between addNativeAdGrid calls.
     */
    int evenOdd = 0;
    List<Object> viewObect = new ArrayList<>();
/**
 * Cyclic index into adob used by ad-row binding.
 */
int showAdNumber = 0;
    FFmpegSettings setting;
    LayoutInflater viewInflater;

    /**
     * POST_TYPE and AD_TYPE are the values getItemViewType returns and onCreateViewHolder tests.
     */
    private int POST_TYPE = 1;
    private int AD_TYPE = 2;


    private boolean mIsFromVideo;
    private List<Customlist_Fragment> mGalleryModelList;
    private Context main;


    /**
     * Ads most recently passed to addNativeAdGrid; a non-empty list means placeholder rows were
     * inserted and must be cleared before the next insertion.
     */
    private List adob = new ArrayList<>();

    public static int persistState = 0;

    /**
     * The list is stored by reference, so rows that addNativeAdGrid adds or removes also change
     * the caller's list object.
     */
    public AdapterAudio(Context main, int resource, List<Customlist_Fragment> GalleryModelList, boolean isFromVideo,
                        Context bucketadapter, int ColumnCount) {

        this.mGalleryModelList = GalleryModelList;
        this.main = main;

        setting = FFmpegSettings.getSettings(main);
        if (isFromVideo) {
            mIsFromVideo = true;
        } else {
            mIsFromVideo = false;
        }

        viewInflater = LayoutInflater.from(main);
        columnCount = ColumnCount;

        if (mGalleryModelList.size() >= 1) {
            AD_INDEX = ActivityOutputGallery.activityContext.setIndex(mGalleryModelList);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Log.e("GridViewAdapterAudio", "setting.getViewType()==" + setting.getViewType());
        Log.e("GridViewAdapterAudio", "viewType==" + viewType);


        RecyclerView.ViewHolder mainHolder = null;


        // View type 1 uses the list layouts and any other value uses the grid layouts, with a
        // separate ad layout in each.
        if (setting.getViewType() == 1) {

            if (viewType == AD_TYPE) {

                View adsinflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_list_ad_unit, parent, false);

                mainHolder = new AdHolder(adsinflatedView);

            } else {
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_list_adapter, parent, false);

                mainHolder = new ViewHolder(inflatedView);
            }
        } else {

            if (viewType == AD_TYPE) {

                View adsinflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_grid_ad_unit, parent, false);

                mainHolder = new AdHolder(adsinflatedView);

            } else {
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_grid_adapter, parent, false);

                mainHolder = new ViewHolder(inflatedView);
            }
        }

        return mainHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        // Ad rows step showAdNumber through adob and wrap to 0: with three ads, successive binds
        // use indices 0, 1, 2, 0.
        if (holder1.getItemViewType() == AD_TYPE) {

            if (adob != null) {
                if (showAdNumber>=adob.size())
                {
                    showAdNumber=0;
                }
               AdHolder holder2 = (AdHolder) holder1;
                adob.get(showAdNumber);
                showAdNumber++;
            } else {
                AdHolder holder2 = (AdHolder) holder1;

            }

        } else {
            final ViewHolder holder = (ViewHolder) holder1;


            // If reading the size, name or extension throws, the exception is swallowed and the
            // row still gets its artwork and click listeners.
            try {

                File f = new File(mGalleryModelList.get(position).url);
                holder.sizeTextView.setText(new MethodsClass().setBytes(f.length()));

                File file = new File(mGalleryModelList.get(position).url);
                String strFileName = file.getName();
                holder.videoname.setText(strFileName);

                // The extension is the text after the last dot, upper-cased: "/music/song.mp3"
                // shows "MP3". With no dot, lastIndexOf gives -1 and the whole path is shown.
                String ext = mGalleryModelList.get(position).url.substring(mGalleryModelList.get(position).url.lastIndexOf(".") + 1, mGalleryModelList.get(position).url.length());
                holder.videoDurationView.setText("" + ext.toUpperCase());

            } catch (Exception e) {
            }

            // thumb_audio is shown while the album-art URI loads and stays if loading fails.
            Glide.with(main).load(ActivityOutputGallery.getAlbumartUri(ActivityOutputGallery.activityContext, Long.valueOf(mGalleryModelList.get(position).getAlbumID()))).placeholder(R.drawable.thumb_audio).error(R.drawable.thumb_audio).into(holder.imageView);

            // Each listener reads the list at click time, using the position captured when the row
            // was bound.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String uri = mGalleryModelList.get(position).url;
                    Uri intentUri = Uri.fromFile(new File(uri));

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(intentUri, "audio/*");

                    main.startActivity(intent);

                }
            });

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String uri = mGalleryModelList.get(position).url;

                    // Deletion is handed to the activity; the adapter does not remove the row
                    // itself.
                    ActivityOutputGallery.activityContext.deleteFile(uri, "A");
                }
            });


            holder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String uri = mGalleryModelList.get(position).url;

                    ActivityOutputGallery.activityContext.shareFile(uri, "A");
                }
            });

            holder.imgRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String uri = mGalleryModelList.get(position).url;

                    // The extension is derived the same way as the one shown in the row and is
                    // passed along with the full path.
                    String ext = uri.substring(uri.lastIndexOf(".") + 1, uri.length());
                    ActivityOutputGallery.activityContext.createAlertForRename(uri, ext, "A");

                }
            });


        }

    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so every row after an inserted ad row gets a new ID.
        return position;
    }

    @Override
    public int getItemCount() {
        return mGalleryModelList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A true flag marks an ad placeholder created by addNativeAdGrid.
        return mGalleryModelList.get(position).getFlag() ? AD_TYPE : POST_TYPE;
    }


    /**
     * Looks up the native-ad views inside an ad row; nativeAdBody stays null in grid mode.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        private View adview;
        //============= Ads Holder =============================================================//

        private ImageView nativeAdIcon;
        private TextView nativeAdTitle;
        private TextView nativeAdBody;
        private Button nativeAdCallToAction;
        private RelativeLayout adchoiceView;

        public AdHolder(View itemView) {
            super(itemView);
            adview = itemView;

            nativeAdIcon = (ImageView) itemView.findViewById(R.id.nativeAdIcon);
            nativeAdTitle = (TextView) itemView.findViewById(R.id.nativeAdTitle);
            nativeAdCallToAction = (Button) itemView.findViewById(R.id.nativeAdCallToAction);
            adchoiceView = (RelativeLayout) itemView.findViewById(R.id.adChoiceView);
            if (setting.getViewType() == 1) {
                nativeAdBody = (TextView) itemView.findViewById(R.id.nativeAdBody);
            }

        }
    }


    /**
     * Sizes the thumbnail when the holder is created. At a width of 1080 px, list mode gives
     * 216×216. Grid mode with 2 columns at density 3 gives 540 wide and 540 − 12 = 528 high.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView imageView;
        Button imgDelete, imgShare, imgRename;
        TextView videoname, sizeTextView, videoDurationView;


        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            imgDelete = (Button) itemView.findViewById(R.id.delete_img);
            imgShare = (Button) itemView.findViewById(R.id.share_img);
            imgRename = (Button) itemView.findViewById(R.id.rename_img);

            videoname = (TextView) itemView.findViewById(R.id.videoname);
            sizeTextView = (TextView) itemView.findViewById(R.id.videoSize);
            videoDurationView = (TextView) itemView.findViewById(R.id.videoDuration);


            LinearLayout.LayoutParams imageParams;
            mWidth = main.getResources().getDisplayMetrics().widthPixels;
            // Both item layouts need the image view's parent to be a LinearLayout, or this cast
            // throws.
            imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

            if (setting.getViewType() == 1) {

                imageParams.width = (mWidth / 5);
                imageParams.height = (mWidth / 5);

            } else {
                imageParams.width = (mWidth / columnCount);
                imageParams.height = (mWidth / columnCount) - dpToPixels(4);
            }

            imageView.setLayoutParams(imageParams);


        }
    }

    /**
     * Converts a dp value to pixels.
     */
    public int dpToPixels(int dp) {
        float scale = main.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 4 dp at density 2.625 is 10.5
        // + 0.5 = 11.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Replaces the ad rows with one placeholder row or several, based on the given ads; a null or
     * empty list leaves the adapter unchanged.
     */
    public synchronized void addNativeAdGrid(List object) {
        if (object == null) {
            return;
        }
        if (object.size() < 1) {
            return;
        }
        // Rows from an earlier call are removed before new ones go in, so placeholders do not pile
        // up.
        if (adob.size() > 0) {

            for (int k = 0; k < adob.size(); k++) {
                adob.get(k);
            }
            if (configureOutputLibrary.getmultflagforOutputgallary(main)) {

                //remove previous ad
                for (int k = 0; k < mGalleryModelList.size(); k++) {
                    boolean b = mGalleryModelList.get(k).getFlag();
                    if (b == true) {
                        mGalleryModelList.remove(k);
                        // Stepping k back rechecks the element that moved into the removed slot,
                        // so two adjacent ad rows are both removed.
                        k--;
                    }
                }
            } else {

                // With a single ad slot, the earlier ad row, when one was inserted, sits at AD_INDEX.
                if (AD_INDEX < mGalleryModelList.size() && mGalleryModelList.get(AD_INDEX).getFlag()) {
                    mGalleryModelList.remove(AD_INDEX);
                }
            }

            adob.clear();
            // The view is refreshed once the old placeholders are gone and before new ones are
            // added.
            this.notifyDataSetChanged();


        }

        adob = object;

        viewObect.clear();
        for (int i = 0; i < adob.size(); i++) {
        }

        int kk = 0;
        if (configureOutputLibrary.getmultflagforOutputgallary(main)) {
            // The loop steps by the configured spacing while the list grows inside it. Example:
            // size 12, AD_INDEX 2, spacing 5, evenOdd even. At jj=0 a row goes in at 2. At jj=5
            // the odd branch with an even AD_INDEX inserts at 8. At jj=10 a row goes in at 12. At
            // jj=15 the loop stops at size 15.
            for (int jj = 0; jj < mGalleryModelList.size(); jj = jj + configureOutputLibrary.getmultflagCountforOutputgallary(main)) {

                try {
                    // Using <= allows an index equal to the size, which List.add treats as an
                    // append at the end.
                    if (AD_INDEX + jj <= mGalleryModelList.size()) {
                        if (evenOdd % 2 == 0) {

                            evenOdd = evenOdd + 1;
                            mGalleryModelList.add(AD_INDEX + jj, new Customlist_Fragment(true));

                            if (kk >= viewObect.size()) {
                            }
                        } else {
                            evenOdd = evenOdd + 1;

                            // Odd-turn rows move one slot past the base when AD_INDEX is even and
                            // one slot before it when AD_INDEX is odd.
                            if (AD_INDEX % 2 == 0) {
                                if (AD_INDEX + jj + 1 < mGalleryModelList.size()) {
                                    mGalleryModelList.add(AD_INDEX + jj + 1, new Customlist_Fragment(true));
                                }
                            } else {
                                mGalleryModelList.add(AD_INDEX + jj - 1, new Customlist_Fragment(true));

                            }

                            if (kk >= viewObect.size()) {
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // Single-ad mode adds exactly one placeholder at AD_INDEX, appending it when AD_INDEX
            // equals the size.
            if (AD_INDEX <= mGalleryModelList.size()) {
                mGalleryModelList.add(AD_INDEX, new Customlist_Fragment(true));
            }

            if (kk >= viewObect.size()) {
            }

        }
        // One refresh after all insertions rebinds every row against the final positions.
        this.notifyDataSetChanged();
    }
}
