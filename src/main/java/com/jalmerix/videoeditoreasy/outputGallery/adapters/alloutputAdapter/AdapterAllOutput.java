/*
 * Shows a list of output media entries (audio, video and others) in a RecyclerView and mixes in
 * placeholder entries whose flag marks them as ad slots. getItemViewType reads each entry's flag
 * to choose AD_TYPE or POST_TYPE. onCreateViewHolder then inflates the list or grid layout, based
 * on the FFmpegSettings view type. onBindViewHolder fills in the name, size and extension, loads a
 * thumbnail with Glide, and sends play, delete, share and rename taps to the gallery activity.
 * addNativeAdGrid stores a new ad list and inserts flagged placeholders into the same model list
 * the adapter displays, so positions shift before notifyDataSetChanged runs.
 */
package com.jalmerix.videoeditoreasy.outputGallery.adapters.alloutputAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class AdapterAllOutput extends RecyclerView.Adapter
{
    private Context main;
    private boolean mIsFromVideo;
    private List<Customlist_Fragment> mGalleryModelList;
    private int mWidth;
    /**
     * Position where the first placeholder is inserted. It defaults to 2 and is replaced in the
     * constructor when the list is not empty.
     */
    public int AD_INDEX = 2;
    public static int persistState = 0;

    FFmpegSettings setting;
    int numberofitem = 0;
    int segcounter = 0;
    int columnCount = 2;
    /**
     * Counts placeholder insertions in repeating mode. Its parity picks the direct or the shifted
     * insert position, and it is never reset, so the parity carries over between calls to
     * addNativeAdGrid.
     */
    int evenOdd=0;
    List<Object> viewObect = new ArrayList<Object>();

    LayoutInflater viewInflater;
    public static Dialog progressdialog;
    /**
     * Rotating index into adob. Each ad bind advances it, and it wraps back to 0 once it reaches
     * the ad count.
     */
    int showAdNumber = 0;
    private int POST_TYPE = 1;
    private int AD_TYPE = 2;
    /**
     * Holds the list last passed to addNativeAdGrid. Its size drives the rotation in
     * onBindViewHolder and decides whether old placeholders must be removed first.
     */
    private List adob = new ArrayList();

    /**
     * The categories list is kept by reference, so the placeholder inserts and removals in
     * addNativeAdGrid change the caller's list too.
     */
    public AdapterAllOutput(Context context, int resource, List<Customlist_Fragment> categories, boolean isFromVideo, Context bucketadapter, int columnCount) {

        mGalleryModelList = categories;
        main = context;
        setting = FFmpegSettings.getSettings(main);
        mIsFromVideo = isFromVideo;
        viewInflater = LayoutInflater.from(main);
        this.columnCount = columnCount;
        // An empty list skips setIndex and keeps the default index of 2.
        if (mGalleryModelList.size() >= 1) {
            AD_INDEX = ActivityOutputGallery.activityContext.setIndex(mGalleryModelList);
        }
        Log.e("AdapterAllOutput","columnCount=="+columnCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        RecyclerView.ViewHolder holder = null;
        View adsinflatedView;
        Log.e("AdapterAllOutput","setting.getViewType()=="+setting.getViewType());
        Log.e("AdapterAllOutput","viewType=="+viewType);
        // View type 1 inflates the output_list layouts; any other value inflates the output_grid
        // layouts. The same choice is made again inside both holder constructors.
        if (setting.getViewType() == 1) {
            if (viewType == AD_TYPE) {
                adsinflatedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.output_list_ad_unit, parent, false);
                holder = new AdHolder(adsinflatedView);
            } else {
                inflatedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.output_list_adapter, parent, false);
                holder = new ViewHolder(inflatedView);
            }
        } else {
            if (viewType == AD_TYPE) {
                adsinflatedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.output_grid_ad_unit, parent, false);
                holder = new AdHolder(adsinflatedView);
            } else {
                inflatedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.output_grid_adapter, parent, false);
                holder = new ViewHolder(inflatedView);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        if (holder1.getItemViewType() == AD_TYPE) {
            if (adob != null) {
                    // Cycle through the loaded ads
                    if (showAdNumber >= adob.size()) {
                        showAdNumber = 0;
                    }
                    AdHolder holder = ((AdHolder) holder1);

                    adob.get(showAdNumber);
                    showAdNumber = showAdNumber + 1;
            }
        } else {
            Log.e("AdapterAllOutput", "columnCount==" + columnCount);
            ViewHolder holder = ((ViewHolder) holder1);


            // Any exception while reading the file length or name is swallowed here, so the
            // thumbnail and button wiring below still run.
            try {
                File f = new File(mGalleryModelList.get(position).url);
                holder.sizeTextView.setText(new MethodsClass().setBytes(f.length()));

                File file = new File(mGalleryModelList.get(position).url);
                String strFileName = file.getName();
                holder.videoname.setText(strFileName);
                // Takes the text after the last dot, so "/out/clip.mp4" shows "MP4". A path with
                // no dot gives an index of 0 and returns the whole path.
                String ext = mGalleryModelList.get(position).url.substring(mGalleryModelList.get(position).url.lastIndexOf(".") + 1, mGalleryModelList.get(position).url.length());
                holder.videoDurationView.setText("" + ext.toUpperCase());

            } catch (Exception e) {
            }

            // Entries with status "A" load album art looked up by album ID, with an audio
            // placeholder; every other status loads the file path directly.
            if (mGalleryModelList.get(position).status == "A") {
                Glide.with(main)
                        .load(ActivityOutputGallery.getAlbumartUri(ActivityOutputGallery.activityContext, mGalleryModelList.get(position).getAlbumID()))
                        .placeholder(R.drawable.thumb_audio)
                        .error(R.drawable.thumb_audio)
                        .into(holder.imageView);
            } else {
                if (mGalleryModelList.get(position).status == "V") {
                    Glide.with(main)
                            .load(mGalleryModelList.get(position).url.toString())
                            .placeholder(R.drawable.output_backgroundvideo)
                            .error(R.drawable.output_backgroundvideo)

                            .into(holder.imageView);
                } else {
                    Glide.with(main)
                            .load(mGalleryModelList.get(position).url.toString())
                            .placeholder(R.drawable.output_backgroundvideo)
                            .error(R.drawable.output_backgroundvideo)

                            .into(holder.imageView);
                }

            }
            // Each listener captures the position passed to this bind and re-reads the entry at
            // that index when tapped.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uri = mGalleryModelList.get(position).url;
                    if (mGalleryModelList.get(position).status == "A") {
                        Uri playUri = Uri.fromFile(new File(uri));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(playUri, "audio/*");
                        main.startActivity(intent);
                    } else if (mGalleryModelList.get(position).status == "V") {

                        Intent videoOpen = new Intent(main, ActivityViewVideo.class);
                        videoOpen.putExtra("videofilename", uri);
                        main.startActivity(videoOpen);
                    }
                }
            });

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uri = mGalleryModelList.get(position).url;
                    // The gallery activity receives the path plus a one-letter type: "A", "V", or
                    // "I" for any other status.
                    if (mGalleryModelList.get(position).status == "A") {
                        ActivityOutputGallery.activityContext.deleteFile(uri, "A");
                    } else if (mGalleryModelList.get(position).status == "V") {
                        ActivityOutputGallery.activityContext.deleteFile(uri, "V");
                    } else {
                        ActivityOutputGallery.activityContext.deleteFile(uri, "I");
                    }
                }
            });

            holder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uri = mGalleryModelList.get(position).url;
                    if (mGalleryModelList.get(position).status == "A") {
                        ActivityOutputGallery.activityContext.shareFile(uri, "A");
                    } else if (mGalleryModelList.get(position).status == "V") {
                        ActivityOutputGallery.activityContext.shareFile(uri, "V");
                    } else {
                        ActivityOutputGallery.activityContext.shareFile(uri, "I");
                    }
                }
            });

            holder.imgRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uri = mGalleryModelList.get(position).url;
                    // The extension is taken the same way as for the label above and passed to the
                    // rename dialog together with the full path.
                    String ext = uri.substring(uri.lastIndexOf(".") + 1, uri.length());
                    if (mGalleryModelList.get(position).status == "A") {
                        ActivityOutputGallery.activityContext.createAlertForRename(uri, ext, "A");
                    } else if (mGalleryModelList.get(position).status == "V") {
                        ActivityOutputGallery.activityContext.createAlertForRename(uri, ext, "V");
                    } else {
                        ActivityOutputGallery.activityContext.createAlertForRename(uri, ext, "I");
                    }
                }
            });
        }
    }

    /**
     * Caches the row's views and sizes the thumbnail from the screen width when the holder is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        Button imgDelete;
        Button imgShare;
        Button imgRename;
        TextView videoname;
        TextView sizeTextView;
        TextView videoDurationView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);

            imgDelete = (Button) view.findViewById(R.id.delete_img);
            imgShare = (Button) view.findViewById(R.id.share_img);
            imgRename = (Button) view.findViewById(R.id.rename_img);
            videoname = (TextView) view.findViewById(R.id.videoname);
            sizeTextView = (TextView) view.findViewById(R.id.videoSize);
            videoDurationView = (TextView) view.findViewById(R.id.videoDuration);
            // Writes the shared mWidth field on every holder creation, using the current screen
            // width in pixels.
            mWidth = main.getResources().getDisplayMetrics().widthPixels;
            // The cast requires the thumbnail's parent layout to be a LinearLayout.
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

            // List mode gives a square of one fifth of the screen width. In grid mode, a 1080 px
            // wide screen with 2 columns at density 3 gives a width of 540 and a height of 540 −
            // 12 = 528.
            if (setting.getViewType() == 1) {
                imageParams.width = mWidth / 5;
                imageParams.height = mWidth / 5;
            } else {
                imageParams.width = mWidth / (columnCount);
                imageParams.height = (mWidth / columnCount) - dpToPixels(4);
            }
            imageView.setLayoutParams(imageParams);
        }
    }

    /**
     * Converts dp to pixels using the display density and rounds by adding 0.5 before truncating,
     * so 4 dp at density 2.625 gives 10.5 + 0.5 = 11.
     */
    public int dpToPixels(int input) {

        float scale = main.getResources().getDisplayMetrics().density;
        int pixels = (int) (input * scale + 0.5f);
        return pixels;
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so they shift whenever placeholders are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return mGalleryModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries whose flag is true, such as those built with Customlist_Fragment(true), render
        // as ad holders.
        return (mGalleryModelList.get(position).getFlag() ? AD_TYPE : POST_TYPE);
    }

    public class AdHolder extends RecyclerView.ViewHolder {
        private TextView nativeAdTitle;
        private TextView nativeAdBody;
        private Button nativeAdCallToAction;
        private ImageView nativeAdIcon;
        private RelativeLayout adchoiceView;
        private View adview;

        public AdHolder(View view) {
            super(view);
            adview = view;
            nativeAdIcon = (ImageView) view.findViewById(R.id.nativeAdIcon);
            nativeAdTitle = (TextView) view.findViewById(R.id.nativeAdTitle);
            nativeAdCallToAction = (Button) view.findViewById(R.id.nativeAdCallToAction);
            adchoiceView = (RelativeLayout) view.findViewById(R.id.adChoiceView);
            // Only the list ad layout is searched for a body view; in grid mode nativeAdBody stays
            // null.
            if (setting.getViewType() == 1) {
                nativeAdBody = (TextView) view.findViewById(R.id.nativeAdBody);
            }
        }
    }

    /**
     * Returns true only when there is an active network and it reports itself connected; it
     * returns false when there is no active network.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo
                .isConnected();
    }


    /**
     * Replaces the current ads with the given list and inserts placeholder entries into the model
     * list. It is synchronized, so two callers cannot interleave their inserts and removals.
     */
    public synchronized void addNativeAdGrid(List data) {
        Log.e("AdapterAllOutput", "addNativeAdGrid method ad.size==" + data.size());
        if (data != null && data.size() >= 1) {
            // On a repeat call, the earlier placeholders are removed first. Repeating mode removes
            // every flagged entry; single mode removes the one entry at AD_INDEX, which must still
            // be a placeholder there.
            if (adob.size() > 0) {
                // Drop the previously inserted ad placeholders
                for (int i = 0; i < adob.size(); i++) {
                    adob.get(i);
                }
                if (configureOutputLibrary.getmultflagforOutputgallary(main)) {
                    for (int k = 0; k < mGalleryModelList.size(); k++) {
                        boolean b = mGalleryModelList.get(k).getFlag();
                        if (b) {
                            mGalleryModelList.remove(k);
                            // Stepping back rechecks index k, because removal shifts the next
                            // entry into it.
                            k--;
                        }
                    }
                } else {
                    mGalleryModelList.remove(AD_INDEX);

                }
                adob.clear();
                notifyDataSetChanged();
            }
            adob = data;
            viewObect.clear();
          for (int i = 0; i < adob.size(); i++) {
            }

            int kk = 0;
            if (configureOutputLibrary.getmultflagforOutputgallary(main)) {
                // The loop steps by the configured count and re-reads the list size each pass, so
                // placeholders added during the loop lengthen it.
                for (int l = 0; l < mGalleryModelList.size(); l = l + configureOutputLibrary.getmultflagCountforOutputgallary(main)) {
                    try {
                        // Using <= lets a placeholder be appended at the very end of the list.
                        if ((AD_INDEX + l) <= mGalleryModelList.size()) {
                            // With AD_INDEX 2 and a step of 4, starting from an even count: l=0
                            // inserts at 2; l=4 is an odd pass and, since AD_INDEX is even,
                            // inserts at 7 if 7 is below the size; l=8 inserts at 10.
                            if (evenOdd % 2 == 0) {
                                evenOdd++;
                                mGalleryModelList.add(AD_INDEX + l, new Customlist_Fragment(true));
                                if (kk >= viewObect.size()) {
                                    kk = 0;

                                } else {
                                    kk++;
                                }
                            } else {
                                evenOdd++;
                                // Shift the placeholder so it lines up in the grid row
                                if (AD_INDEX % 2 == 0) {
                                    if (((AD_INDEX + l + 1) < mGalleryModelList.size())) {
                                        mGalleryModelList.add(AD_INDEX + l + 1, new Customlist_Fragment(true));
                                    }
                                } else {
                                    // When AD_INDEX is odd, the odd passes insert one slot
                                    // earlier, at AD_INDEX + l − 1.
                                    mGalleryModelList.add(AD_INDEX + l - 1, new Customlist_Fragment(true));
                                }
                                if (kk >= viewObect.size()) {
                                    kk = 0;

                                } else {
                                    kk++;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                // Clamps the index so the insert cannot go past the end. For example, a one-item
                // list with AD_INDEX 2 inserts at 1, and the clamped value is kept for the next
                // removal.
                if (AD_INDEX > mGalleryModelList.size()) {
                    AD_INDEX = mGalleryModelList.size();
                }
                mGalleryModelList.add(AD_INDEX, new Customlist_Fragment(true));
                if (kk >= viewObect.size()) {
                    kk = 0;

                } else {
                }
            }
            // Refreshes every row, because both the item count and the positions have changed.
            notifyDataSetChanged();
        }
    }


}
