/*
 * Backs the output gallery RecyclerView for video files, where each Customlist_Fragment entry
 * becomes a file row or an ad row, chosen by its flag in getItemViewType. onCreateViewHolder picks
 * list or grid layouts from FFmpegSettings.getViewType(). onBindViewHolder fills file rows from
 * the entry's url and sends play, delete, share and rename taps to
 * ActivityOutputGallery.activityContext. addNativeAdGrid edits mGalleryModelList in place,
 * removing old ad rows and inserting new ones at positions based on AD_INDEX, then calls
 * notifyDataSetChanged. The constructor stores the caller's list reference, so these insertions
 * and removals also change the caller's list.
 */
package com.jalmerix.videoeditoreasy.outputGallery.adapters.videoAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.fragmentexample.ActivityViewVideo;
import com.bumptech.glide.Glide;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.MethodsClass;
import com.jalmerix.videoeditoreasy.outputGallery.ActivityOutputGallery;
import com.jalmerix.videoeditoreasy.outputGallery.Customlist_Fragment;
import com.jalmerix.videoeditoreasy.outputGallery.config.configureOutputLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context main;
    private List<Customlist_Fragment> mGalleryModelList;
    private boolean mIsFromVideo;
    public static Dialog progressdialog;
    /**
     * Position of the first ad row; it stays 2 unless the constructor gets a non-empty list and
     * asks the activity for an index.
     */
    public int AD_INDEX = 2;
    public static int persistState = 0;
    LayoutInflater viewInflater;
    private int mWidth;
    int numberofitem = 0;
    int segcounter = 0;
    int columnCount = 2;
    FFmpegSettings setting;
    /**
     * Counts ad insertions across calls, so the even/odd placement in addNativeAdGrid continues
     * where the previous call stopped.
     */
    int evenOdd = 0;
    List<Object> viewObect = new ArrayList<>();
    /**
     * Index of the next ad object in adob for an ad row; it wraps back to 0 once it reaches
     * adob.size().
     */
    int showAdNumber = 0;
    private int POST_TYPE = 1;
    private int AD_TYPE = 2;
    private List adob = new ArrayList<>();

    public AdapterVideo(Context context, int resource, List<Customlist_Fragment> categories,
                        boolean isFromVideo, Context bucketadapter, int colCount) {

        mGalleryModelList = categories;
        main = context;
        setting = FFmpegSettings.getSettings(main);
        mIsFromVideo = isFromVideo;
        viewInflater = LayoutInflater.from(main);
        columnCount = colCount;
        // An empty list keeps the default AD_INDEX of 2.
        if (mGalleryModelList.size() >= 1) {
            AD_INDEX = ActivityOutputGallery.activityContext.setIndex(mGalleryModelList);
        }
        Log.e("GridViewAdapter", "columnCount==" + columnCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("GridViewAdapter", "setting.getViewType()==" + setting.getViewType());
        Log.e("GridViewAdapter", "viewType==" + viewType);

        RecyclerView.ViewHolder holder;
        // View type 1 selects the list layouts and any other value selects the grid layouts;
        // within each mode the row's view type picks the ad or file layout.
        if (setting.getViewType() == 1) {
            if (viewType == AD_TYPE) {
                View adsinflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_list_ad_unit, parent, false);
                holder = new AdHolder(adsinflatedView);
            } else {
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_list_adapter, parent, false);
                holder = new ViewHolder(inflatedView);
            }
        } else {

            if (viewType == AD_TYPE) {
                View adsinflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_grid_ad_unit, parent, false);
                holder = new AdHolder(adsinflatedView);
            } else {
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_grid_adapter, parent, false);
                holder = new ViewHolder(inflatedView);
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position1) {

        if (viewHolder.getItemViewType() == AD_TYPE) {
            if (adob != null) {
                // Cycles through the ad objects, so with 3 ads the fourth ad row bound reuses
                // index 0.
                if (showAdNumber >= adob.size()) {
                    showAdNumber = 0;
                }

                AdHolder holder = (AdHolder) viewHolder;
                adob.get(showAdNumber);
                showAdNumber++;
            }
        } else {
            Log.e("GridViewAdapter", "columnCount==" + columnCount);


            ViewHolder holder = (ViewHolder) viewHolder;

            // Any exception here is ignored, so the thumbnail and the click handlers below are
            // still set up.
            try {
                File f = new File(
                        mGalleryModelList.get(position1).url);

                holder.sizeTextView.setText(new MethodsClass().setBytes(f.length()));
                File file = new File(mGalleryModelList.get(position1).url);
                String strFileName = file.getName();
                holder.videoname.setText(strFileName);
                // Takes the text after the last dot as the type label; with no dot, lastIndexOf
                // gives -1, so the whole url is used.
                String ext = mGalleryModelList.get(position1).url.substring((mGalleryModelList.get(position1).url.lastIndexOf(".") + 1), mGalleryModelList.get(position1).url.length());
                holder.videoDurationView.setText("" + ext.toUpperCase());
            } catch (Exception e) {
            }
            // Glide shows the output_backgroundvideo drawable while loading and if the load fails.
            Glide.with(main)
                    .load(mGalleryModelList.get(position1).url.toString())
                    .placeholder(R.drawable.output_backgroundvideo)
                    .error(R.drawable.output_backgroundvideo)
                    .into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the url at tap time using the position captured when this row was
                    // bound.
                    String uri = AdapterVideo.this.mGalleryModelList.get(position1).url;
                    Intent intent = new Intent(main, ActivityViewVideo.class);
                    intent.putExtra("videofilename", uri);
                    main.startActivity(intent);

                }
            });
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String uri = AdapterVideo.this.mGalleryModelList.get(position1).url;

                    // Deletion, sharing and renaming are handled by the activity; "V" marks the
                    // request as a video.
                    ActivityOutputGallery.activityContext.deleteFile(uri, "V");
                }
            });
            holder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String uri = AdapterVideo.this.mGalleryModelList.get(position1).url;

                    ActivityOutputGallery.activityContext.shareFile(uri, "V");



                }
            });
            holder.imgRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String uri = AdapterVideo.this.mGalleryModelList.get(position1).url;
                    // Same extension rule as the bound label, passed along so the rename dialog
                    // can keep the extension.
                    String ext = uri.substring((uri.lastIndexOf(".") + 1), uri.length());
                    ActivityOutputGallery.activityContext.createAlertForRename(uri, ext, "V");
                }
            });
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        Button imgShare;
        Button imgDelete;
        Button imgRename;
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

            // Screen width in pixels, used to size the thumbnail square.
            mWidth = main.getResources().getDisplayMetrics().widthPixels;
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

            // On a 1080 px wide screen, list mode gives a 216 x 216 thumbnail; grid mode with 2
            // columns gives 540 wide and 540 minus dpToPixels(4) tall.
            if (setting.getViewType() == 1) {
                imageParams.width = mWidth / 5;
                imageParams.height = (mWidth / 5);
            } else {
                imageParams.width = mWidth / columnCount;
                imageParams.height = (mWidth / columnCount) - dpToPixels(4);
            }
            imageView.setLayoutParams(imageParams);
        }
    }


    @Override
    public int getItemCount() {
        return mGalleryModelList.size();
    }


    /**
     * @return The type of View to inflate
     */
    @Override
    public int getItemViewType(int position) {
        // Flagged entries become ad rows (type 2) and all other entries become file rows (type 1).
        return (mGalleryModelList.get(position).getFlag()) ? AD_TYPE : POST_TYPE;
    }

    public class AdHolder extends RecyclerView.ViewHolder {
        private ImageView nativeAdIcon;
        private TextView nativeAdTitle;
        private TextView nativeAdBody;
        private Button nativeAdCallToAction;
        private View adview;
        private RelativeLayout adchoiceView;

        public AdHolder(View v) {
            super(v);
            adview = v;

            nativeAdIcon = (ImageView) v.findViewById(R.id.nativeAdIcon);
            nativeAdTitle = (TextView) v.findViewById(R.id.nativeAdTitle);
            nativeAdCallToAction = (Button) v.findViewById(R.id.nativeAdCallToAction);
            adchoiceView = (RelativeLayout) v.findViewById(R.id.adChoiceView);
            // The body text view is looked up only in list mode; in grid mode nativeAdBody stays
            // null.
            if (setting.getViewType() == 1) {
                nativeAdBody = (TextView) v.findViewById(R.id.nativeAdBody);
            }
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel; for example, 4 dp at density 2.0
     * gives 4 * 2 + 0.5 = 8.5, which casts to 8.
     */
    public int dpToPixels(int input) {
        final float scale = main.getResources().getDisplayMetrics().density;
        return (int) (input * scale + 0.5f);
    }

    /**
     * Returns the shorter side of the default display, so a 1080 x 1920 screen gives 1080.
     */
    private int getDimension() {
        Display display = ActivityOutputGallery.activityContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        if (width > height) {
            width = height;
        }
        return width;
    }

    public synchronized void addNativeAdGrid(List adob) {
        // A null or empty ad list leaves both the rows and the stored ads unchanged.
        if (adob == null || adob.size() < 1) {
            return;
        }

        // Existing ad rows are removed only when a previous call stored ads, which keeps ad rows
        // from piling up on repeated calls.
        if (this.adob.size() > 0) {
            for (int i = 0; i < this.adob.size(); i++) {
                this.adob.get(i);
            }
            // remove ads
            if (configureOutputLibrary.getmultflagforOutputgallary(main)) {
                for (int k = 0; k < mGalleryModelList.size(); k++) {
                    boolean b = mGalleryModelList.get(k).getFlag();
                    if (b) {
                        mGalleryModelList.remove(k);
                        // Steps back after a removal so the entry that shifted into index k is
                        // checked too.
                        k--;
                    }
                }
            } else {
                // In single-ad mode the ad row, when one was inserted, sits at AD_INDEX.
                if (AD_INDEX < mGalleryModelList.size() && mGalleryModelList.get(AD_INDEX).getFlag()) {
                    mGalleryModelList.remove(AD_INDEX);
                }
            }
            this.adob.clear();
            this.notifyDataSetChanged();
        }
        this.adob = adob;
        this.viewObect.clear();
        // add ads to your posts list
        if (configureOutputLibrary.getmultflagforOutputgallary(main)) {
            // Steps through the list by the configured count, re-reading size() on each pass
            // because every insertion grows the list. With AD_INDEX 2, a step of 4 and 10 files:
            // an ad goes in at 2 (size 11), then the odd turn with an even AD_INDEX inserts at 7
            // (size 12), then at 10 (size 13), and at l = 12 the check 14 <= 13 fails.
            for (int l = 0; l < mGalleryModelList.size(); l = l + configureOutputLibrary.getmultflagCountforOutputgallary(main)) {
                try {
                    // Equal to size() is allowed, which appends the ad at the end.
                    if ((AD_INDEX + l) <= mGalleryModelList.size()) {
                        if (evenOdd % 2 == 0) {
                            evenOdd = evenOdd + 1;
                            mGalleryModelList.add(AD_INDEX + l, new Customlist_Fragment(true));
                        } else {
                            evenOdd = evenOdd + 1;


                            // On odd turns the ad moves one slot later when AD_INDEX is even and
                            // one slot earlier when it is odd, which staggers ads across grid
                            // columns.
                            if (AD_INDEX % 2 == 0) {
                                if ((AD_INDEX + l + 1) < mGalleryModelList.size()) {
                                    mGalleryModelList.add(AD_INDEX + l + 1, new Customlist_Fragment(true));
                                }
                            } else {
                                mGalleryModelList.add(AD_INDEX + l - 1, new Customlist_Fragment(true));
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

        } else {

            // Single-ad mode inserts one ad row at AD_INDEX, appending it when AD_INDEX equals the
            // list size.
            if (AD_INDEX <= mGalleryModelList.size()) {
                mGalleryModelList.add(AD_INDEX, new Customlist_Fragment(true));
            }
        }

        notifyDataSetChanged();
    }

}
