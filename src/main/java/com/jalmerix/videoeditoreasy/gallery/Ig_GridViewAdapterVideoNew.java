/*
 * A RecyclerView adapter over one list of media models that also holds ad placeholders: entries
 * whose getFlag() is true render as ad cells, and all others render as thumbnail cells. The
 * constructor picks the grid's column count from main.galleryType and draws a random ad slot;
 * addNativeAdGrid later strips earlier placeholders and inserts new ones before refreshing.
 * Binding loads thumbnails with Glide, shows file sizes and wires taps. In PicsVideo mode a tap
 * toggles selection in the activity's imageuri and imageids lists and the bucket adapter's
 * counters; otherwise clickOnVideo checks the duration and routes through selectSingleOrMulti.
 * Videos whose audio codec reads as null are first trimmed by an FFmpeg job, and acceptTaps blocks
 * further taps until the progress dialog's dismiss listener runs, with state shared through the
 * activity's public fields.
 */
package com.jalmerix.videoeditoreasy.gallery;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegBrocastReceiver;
import com.dorsalia.ffmpeg.services.ser.MergeAudio;
import com.dorsalia.ffmpeg.services.ser.TrimSegments;
import com.bumptech.glide.Glide;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.addaudiotovideo.AddMusicActivity;
import com.jalmerix.videoeditoreasy.gallery.config.Ig_appCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Grid adapter showing the video (or image) thumbnails of a bucket, with ad
 * placeholders mixed into the list.
 */
public class Ig_GridViewAdapterVideoNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int numberofitem = 0;
    /**
     * Incremented once each time a trimmed segment is added to the merge list in selectMultivideo.
     */
    int segcounter = 0;
    private List<Ig_MediaModel> mGalleryModelList;
    private Ig_GalleryActivityNew main;
    private boolean mIsFromVideo;
    /**
     * Square side source for thumbnails: screen width in pixels, written by every ViewHolder
     * constructor, so it is set before any bind uses it.
     */
    private int mWidth;
    /**
     * Ad objects supplied to addNativeAdGrid; onBindViewHolder walks through them in turn using
     * showAdNumber.
     */
    private List adob = new ArrayList();
    /**
     * View type values returned by getItemViewType: 1 for media entries, 2 for ad placeholders.
     */
    private int POST_TYPE = 1;
    private int AD_TYPE = 2;
    Ig_BucketGridAdapterVideoNew bucketAdapter;
    int BucketId = 0;
    /**
     * Counts placements in addNativeAdGrid's repeated mode and is never reset, so the even/odd
     * alternation carries over between calls.
     */
    int evenOdd = 0;
    private String bucketName;
    private int bucketId;
    List<Object> viewObect = new ArrayList<Object>();
    /**
     * Index into adob of the next ad to bind; wraps to 0 when it passes the end.
     */
    int showAdNumber = 0;
    /**
     * Public and static, so it can be reached without an adapter reference; every trim started
     * from this adapter replaces it with a new dialog.
     */
    public static Dialog progressdialog;
    LayoutInflater viewInflater;
    /**
     * List index of the ad placeholder; starts at 2 and is redrawn by setIndex in the constructor
     * when the list is non-empty.
     */
    public  int AD_INDEX = 2; // this one is for common grid
    /**
     * Cleared when a merge or add-audio selection starts and set again once that selection
     * finishes, so taps during a trim are dropped by clickOnVideo.
     */
    boolean acceptTaps = true;
    /**
     * One receiver instance used for every trim; each trim registers it again for the trim action.
     */
    FFmpegBrocastReceiver mybdcast = new FFmpegBrocastReceiver();

    /**
     * Stores the references, sets navigation.isBucketload to 2 and installs a GridLayoutManager on
     * main.imagegrid: 2 columns for AddAudio, VidSpeed and VidMp3, 3 for PicsVideo, and
     * main.gridCol for any other gallery type.
     */
    public Ig_GridViewAdapterVideoNew(final Ig_GalleryActivityNew context,
                                   final int resource,
                                   final List<Ig_MediaModel> categories,
                                   final boolean isFromVideo,
                                   final Ig_BucketGridAdapterVideoNew bucketadapter, String bucketName,
                                   int bucketid) {


        Ig_GalleryActivityNew.navigation.isBucketload=2;
        mGalleryModelList = categories;
        main = context;
        mIsFromVideo = isFromVideo;
        bucketAdapter = bucketadapter;
        this.bucketName = bucketName;
        this.bucketId = bucketid;
        viewInflater = LayoutInflater.from(main);

        if(main.galleryType.equals("AddAudio") || main.galleryType.equals("VidSpeed") || main.galleryType.equals("VidMp3")) {
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(main, 2);
            main.imagegrid.setLayoutManager(layoutManager);
        }else if (main.galleryType.equals("PicsVideo")) {
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(main, 3);
            main.imagegrid.setLayoutManager(layoutManager);
        }
        else {
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(main, main.gridCol);
            main.imagegrid.setLayoutManager(layoutManager);
        }

        // setIndex loops until its random pick fits the list, so it may only run on a non-empty
        // list; an empty list keeps AD_INDEX at 2.
        if (mGalleryModelList.size() >= 1) {
            AD_INDEX = setIndex();

        }
        if (main.gridCol == 2) {

        }
        acceptTaps =true;
    }

    /**
     * Flagged entries become AD_TYPE (2) and all others POST_TYPE (1); onCreateViewHolder and
     * onBindViewHolder both branch on this value.
     */
    @Override
    public int getItemViewType(int position) {
        return mGalleryModelList.get(position).getFlag() ? AD_TYPE : POST_TYPE;
    }

    /**
     * Chooses the layout pair by gallery type, each helper inflating an ad layout for AD_TYPE and
     * an item layout otherwise; the ViewHolder constructor then looks up only the views that type
     * uses.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("GridAdapterVideoNew",  "main.galleryType=="+main.galleryType);
        RecyclerView.ViewHolder vH;

        if (main.galleryType.equals("AddAudio"))
            vH = CreateviewAddAudio(parent, viewType);
        else if (main.galleryType.equals("VidSpeed"))
            vH = CreateviewVidSpeed(parent, viewType);
        else if (main.galleryType.equals("VidMp3"))
            vH = CreateviewVidMp3(parent, viewType);
        else if (main.galleryType.equals("PicsVideo"))
            vH = CreateviewPicsVideo(parent, viewType);
        else
            vH = CreateviewCommon(parent, viewType);

        return vH;
    }

    private RecyclerView.ViewHolder CreateviewAddAudio(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder vH;
        if (viewType == AD_TYPE) {
            View adsinflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ig_aa_gallery_grid_ad_adapter, parent, false);
            vH = new AdHolder(adsinflatedView);
        } else {
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ig_aa_gallery_item_adapter, parent, false);
            vH = new ViewHolder(inflatedView);
        }
        return vH;
    }

    /**
     * VidSpeed reuses the AddAudio item layout but takes the shared ad layout also used by VidMp3
     * and PicsVideo.
     */
    private RecyclerView.ViewHolder CreateviewVidSpeed(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder vH;
        if (viewType == AD_TYPE) {
            View adsinflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ig_vs_gallery_grid_ad_adapter, parent, false);
            vH = new AdHolder(adsinflatedView);
        } else {
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ig_aa_gallery_item_adapter, parent, false);
            vH = new ViewHolder(inflatedView);
        }
        return vH;
    }

    /**
     * VidMp3 has its own item layout; its ViewHolder gets a select button but no NameTextView.
     */
    private RecyclerView.ViewHolder CreateviewVidMp3(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder vH;
        if (viewType == AD_TYPE) {
            View adsinflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ig_vs_gallery_grid_ad_adapter, parent, false);
            vH = new AdHolder(adsinflatedView);
        } else {
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ig_vtm_gallery_item_adapter, parent, false);
            vH = new ViewHolder(inflatedView);
        }
        return vH;
    }

    private RecyclerView.ViewHolder CreateviewPicsVideo(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder vH;
        if (viewType == AD_TYPE) {
            View adsinflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ig_vs_gallery_grid_ad_adapter, parent, false);
            vH = new AdHolder(adsinflatedView);
        } else {
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ig_pv_gallery_item_adapter, parent, false);
            vH = new ViewHolder(inflatedView);
        }
        return vH;
    }

    /**
     * Fallback for any other gallery type, using the common grid item and ad layouts.
     */
    private RecyclerView.ViewHolder CreateviewCommon(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder vH;
        if (viewType == AD_TYPE) {
            View adsinflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ig_gallery_grid_ad_adapter, parent, false);
            vH = new AdHolder(adsinflatedView);
        } else {
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ig_gallery_item_adapter, parent, false);
            vH = new ViewHolder(inflatedView);
        }
        return vH;
    }

    /**
     * Defers to the default, so items report no stable ids and a full refresh rebinds by position.
     */
    @Override
    public long getItemId(final int position) {
        return super.getItemId(position);
    }

    /**
     * Counts ad placeholders too, since they live in the same list as the media entries.
     */
    @Override
    public int getItemCount() {
        return mGalleryModelList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        if (holder1.getItemViewType() == AD_TYPE) {
            if (adob != null) {
                // Round-robin over the ad list: with 3 ads, four ad cells in a row take ads 0, 1,
                // 2, then 0 again.
                if (showAdNumber >= adob.size()) {
                    showAdNumber = 0;
                }
                AdHolder holder = (AdHolder) holder1;
                adob.get(showAdNumber);
                showAdNumber++;

            } else {
                AdHolder holder = (AdHolder) holder1;
            }

        } else {
            final ViewHolder holder = (ViewHolder) holder1;

            // The layout-param helpers cast to the root layout of the item layout (LinearLayout
            // for these three types, RelativeLayout otherwise), so changing an item layout's root
            // needs a matching helper change or the cast fails.
            if(main.galleryType.equals("AddAudio") || main.galleryType.equals("VidSpeed") || main.galleryType.equals("VidMp3")){
                setImageparamsAddAudio(holder);
                Glide.with(main)
                        .load(mGalleryModelList.get(position).url.toString())
                        .placeholder(R.drawable.ig_aa_error_video_thumbnail)
                        .error(R.drawable.ig_aa_error_video_thumbnail)
                        .into(holder.imageView);
            }else if (main.galleryType.equals("PicsVideo")) {
                setImageparamsPicsVideo(holder);
                Glide.with(main)
                        .load(mGalleryModelList.get(position).url.toString())
                        .placeholder(R.drawable.ig_pv_error_image_thumbnail)
                        .error(R.drawable.ig_aa_error_video_thumbnail)
                        .into(holder.imageView);
            }else{
                setImageparamsCommon(holder);
                Glide.with(main)
                        .load(mGalleryModelList.get(position).url.toString())
                        .placeholder(R.drawable.ig_gallery_backgroundvideo)
                        .error(R.drawable.ig_gallery_backgroundvideo)
                        .into(holder.imageView);
            }

            // Any exception while building the File or formatting its size leaves the size label
            // as "0 byte".
            try {
                File f=new File(mGalleryModelList.get(position).url);
                holder.sizeTextView.setText(new Ig_MethodsClass().setBytes(f.length()));

                // For AddAudio and VidSpeed the file name is shown here; the select-button
                // listener set here is replaced by the same listener in the non-PicsVideo branch
                // below.
                if(main.galleryType.equals("AddAudio") || main.galleryType.equals("VidSpeed") ) {
                    holder.NameTextView.setText(f.getName());
                    holder.selectButtonView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            clickOnVideo(v, position);

                        }
                    });
                }
            } catch (Exception e) {
                holder.sizeTextView.setText("0 byte");
            }

            // PicsVideo cells toggle selection on both checkbox and image taps instead of opening
            // the video.
            if (main.galleryType.equals("PicsVideo")) {

                holder.checkBoxTextView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        ClickOnCheckboxForPicsVideo(position,v,holder);
                    }
                });

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        ClickOnImageViewForPicsVideo(position,v,holder);
                    }
                });

                // The model flag is applied first and then overwritten by membership in
                // main.imageuri, so imageuri decides the checkbox state, which recycled holders
                // need to show the right mark.
                holder.checkBoxTextView.setChecked(mGalleryModelList.get(position).flag);

                if(main.imageuri.contains(mGalleryModelList.get(position).url)){
                    holder.checkBoxTextView.setChecked(true);
                }else{
                    holder.checkBoxTextView.setChecked(false);
                }



            } else {

                // Listeners capture the position at bind time; addNativeAdGrid calls
                // notifyDataSetChanged after shifting entries, so cells are rebound with new
                // positions.
                holder.selectButtonView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        clickOnVideo(v, position);
                    }
                });

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        clickOnVideo(v, position);
                    }
                });

            }
        }
    }

    /**
     * Toggles selection of one picture: a path already in main.imageuri is unchecked and removed,
     * otherwise checked and added. Both paths update selectionCount, the photo counter,
     * bucketAdapter.thumbnailsselectionimage at this adapter position and
     * bucketAdapter.numberofitems, and keep bucketId in main.imageBucketList only while every
     * media entry of the bucket is selected.
     */
    private void ClickOnImageViewForPicsVideo(final int position, final View v, final ViewHolder holder){
        if (main.imageuri.contains(mGalleryModelList.get(position).url)) {
            holder.checkBoxTextView.setChecked(false);
            bucketAdapter.thumbnailsselectionimage[position] = false;

            if (main.imageuri.contains(mGalleryModelList.get(position).url)) {
                int index = 0;
                for (index = 0; index < main.imageuri.size(); index++) {
                    if (main.imageuri.get(index) == mGalleryModelList.get(position).url) {
                        break;
                    }
                }

                main.selectionCount--;
                main.setPhotoCount();
                // List.remove(Object) drops the first element equal to this path.
                main.imageuri.remove(mGalleryModelList.get(position).url);
                main.imageids.remove(mGalleryModelList.get(position).imgId);
            }
            bucketAdapter.numberofitems--;
            if (mGalleryModelList.size() != bucketAdapter.numberofitems) {
                if (main.imageBucketList.contains(bucketId)) {
                    // The index is looked up first because passing the int bucketId straight to
                    // remove would treat it as a position, not a value.
                    main.imageBucketList.remove(main.imageBucketList.indexOf(bucketId));
                }
            }
        } else {
            holder.checkBoxTextView.setChecked(true);
            bucketAdapter.thumbnailsselectionimage[position] = true;

            if (!main.imageuri.contains(mGalleryModelList.get(position).url)) {
                holder.checkBoxTextView.setChecked(true);
                main.imageuri.add(mGalleryModelList.get(position).url);
                main.imageids.add(mGalleryModelList.get(position).imgId);
                main.selectionCount++;
                main.setPhotoCount();
            }

            if (mGalleryModelList.size() == numberofitem) {
                main.imageBucketList.remove(main.currentPath);
            }
            bucketAdapter.numberofitems++;
            // Placeholders are excluded: a bucket of 5 media shown with 1 ad cell counts 5, so
            // selecting the fifth picture makes numberofitems 5 and adds the bucket id.
            if (mediaItemCount() == bucketAdapter.numberofitems) {
                if (!main.imageBucketList.contains(bucketId)) {
                    // The contains check keeps each bucket id at most once in imageBucketList.
                    main.imageBucketList.add(bucketId);
                }
            }
        }
    }

    /**
     * Same toggle as ClickOnImageViewForPicsVideo, reached from the checkbox; v is the holder's
     * own checkbox, so both setChecked calls act on the same view.
     */
    private void ClickOnCheckboxForPicsVideo(final int position, final View v, final ViewHolder holder){
        final CheckBox cb = (CheckBox) v;
        if (main.imageuri.contains(mGalleryModelList.get(position).url)) {
            holder.checkBoxTextView.setChecked(false);
            bucketAdapter.thumbnailsselectionimage[position] = false;

            if (main.imageuri.contains(mGalleryModelList.get(position).url)) {
                int index = 0;
                for (index = 0; index < main.imageuri.size(); index++) {
                    if (main.imageuri.get(index) == mGalleryModelList.get(position).url) {
                        break;
                    }
                }
                cb.setChecked(false);
                main.selectionCount--;
                main.setPhotoCount();
                main.imageuri.remove(mGalleryModelList.get(position).url);
                main.imageids.remove(mGalleryModelList.get(position).imgId);
            }
            bucketAdapter.numberofitems--;
            // Any count that differs from the full list size takes the bucket out of the
            // fully-selected set.
            if (mGalleryModelList.size() != bucketAdapter.numberofitems) {
                if (main.imageBucketList.contains(bucketId)) {
                    main.imageBucketList.remove(main.imageBucketList.indexOf(bucketId));
                }
            }

        } else {
            holder.checkBoxTextView.setChecked(true);
            bucketAdapter.thumbnailsselectionimage[position] = true;

            if (!main.imageuri.contains(mGalleryModelList.get(position).url)) {
                cb.setChecked(true);
                main.imageuri.add(mGalleryModelList.get(position).url);
                main.imageids.add(mGalleryModelList.get(position).imgId);
                main.selectionCount++;

                main.setPhotoCount();
            }

            bucketAdapter.numberofitems++;
            if (mediaItemCount() == bucketAdapter.numberofitems) {
                if (!main.imageBucketList.contains(bucketId)) {
                    main.imageBucketList.add(bucketId);
                }
            }

        }

    }

    /**
     * Both branches give the same square: on a 1080-pixel-wide screen each thumbnail is 540 by
     * 540.
     */
    private void setImageparamsAddAudio(ViewHolder holder){
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        if (main.gridCol == 2) {
            imageParams.width = mWidth / 2;
            imageParams.height = mWidth / 2;
        } else {
            imageParams.width = mWidth / 2;
            imageParams.height = mWidth / 2;
        }
        holder.imageView.setLayoutParams(imageParams);
    }

    /**
     * Three columns: a 1080-pixel width gives 360-pixel squares (integer division).
     */
    private void setImageparamsPicsVideo(ViewHolder holder){
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            imageParams.width = mWidth / 3;
            imageParams.height = mWidth /3;
        holder.imageView.setLayoutParams(imageParams);
    }

    /**
     * With 2 columns a 30-pixel margin is taken off: 1080 / 2 - 30 = 510; with 3 columns it is
     * 1080 / 3 = 360 and no margin.
     */
    private void setImageparamsCommon(ViewHolder holder){
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        if (main.gridCol == 2) {
            imageParams.width = mWidth / main.gridCol -30;
            imageParams.height = mWidth / main.gridCol -30;
        } else {
            imageParams.width = mWidth / main.gridCol;
            imageParams.height = mWidth / main.gridCol;
        }
        holder.imageView.setLayoutParams(imageParams);
    }

    /**
     * Taps are ignored while acceptTaps is false, that is while a trim started by an earlier tap is still running.
     */
    private void clickOnVideo(final View v, final int position){
        // The duration is read before the tool is chosen; an image has no readable duration, so it
        // keeps 0 and only passes because images skip the one-second check.
        if (acceptTaps) {
            String uri = mGalleryModelList.get(position).url;

            long timeInmillisec = 0;
            try {

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String time;
                try {
                    retriever.setDataSource(uri);
                    time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    // Released in finally so the retriever's native resources are freed even when
                    // setDataSource throws.
                    retriever.release();
                }
                // If the duration cannot be read, timeInmillisec stays 0, so a video input is
                // rejected with the under-one-second alert. main.TotalTime grows by each duration
                // that is read, and is taken off again when the clip is rejected.
                timeInmillisec = Long.parseLong(time);
                main.TotalTime = (main.TotalTime + timeInmillisec);
            } catch (Exception e) {
            }
            // Videos shorter than 1000 ms are refused: an 800 ms clip adds 800 to TotalTime, then
            // has it taken off and shows the alert.
            if (main.inputType.equals("video")) {
                if (timeInmillisec >= 1000) {
                    selectSingleOrMulti(uri,position,timeInmillisec);
                } else {
                    main.TotalTime = main.TotalTime - timeInmillisec;
                    alertDialog();
                }
            } else if (main.inputType.equals("image")) {
                selectSingleOrMulti(uri,position,timeInmillisec);

            }
        }
    }

    /**
     * Routes by main.toolFlag: Mergevideo collects clips, AddAudio opens
     * AddMusicActivity, and anything else selects a single video.
     */
    private void selectSingleOrMulti(String uri,int position,long timeInmillisec){
        if (main.toolFlag.equals("Mergevideo")) {
            selectMultivideo(uri,timeInmillisec);
        }else if(main.toolFlag.equals("AddAudio")) {
            // Taps stay blocked from here until the add-music screen is opened, either at once
            // below or from the dismiss listener after a trim.
            acceptTaps = false;
            String audiocodec = "mp3";

            try {
                // If the native library cannot load, the UnsatisfiedLinkError is swallowed and the
                // codec stays "mp3", so the video is treated as having audio and skips the trim.
                FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
                try {
                    retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);

                    retriever.setDataSource(uri.toString());
                    audiocodec = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                } finally {
                    retriever.release();
                }
            } catch (UnsatisfiedLinkError e) {
            }

            // No audio track: trim the video into a segment first, then open it
            if (audiocodec == null) {
                // The dialog cannot be cancelled by the user; the next screen opens only when
                // something dismisses it and fires the listener below.
                progressdialog = null;
                progressdialog = new Dialog(main);
                progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressdialog.setContentView(R.layout.custom_progress_dialog);
                progressdialog.setCancelable(false);
                progressdialog.show();

                // Any running merge or trim service is stopped before a new trim job is started.
                try {
                    main.stopService(new Intent(main,MergeAudio.class));
                    main.stopService(new Intent(main,TrimSegments.class));
                } catch (Exception ex) {

                }

                // The segment name is taken from the current time in milliseconds, and the dismiss
                // listener rebuilds the output path from this same name.
                final String MySegmentName = "seg" + System.currentTimeMillis();
                // Start time, the duration twice, source path and segment name, passed in this
                // order to the receiver's trim job.
                String[] array = {"0", "" + timeInmillisec, "" + timeInmillisec, uri, "" + MySegmentName};
                mybdcast.startAllProcessAndRegisterBroadcast(array, "trim", main);
                IntentFilter filter = new IntentFilter("com.dorsalia.ffmpeg.trimve");
                main.registerReceiver(mybdcast, filter);
                final String vidp = uri;
                progressdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        acceptTaps =true;

                        // The extension is the text after the last dot: "/a/clip.mp4" gives "mp4";
                        // with no dot lastIndexOf is -1, so the whole trimmed path is used.
                        String ext = vidp.trim().substring(
                                vidp.trim().lastIndexOf(".") + 1,
                                vidp.trim().length());

                        // The trimmed segment is expected in the hidden .videoseg folder on
                        // external storage with the source's extension.
                        String uri = "" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/.videoseg/" + MySegmentName + "." + ext;

                        Intent intent = new Intent(main, AddMusicActivity.class);
                        intent.putExtra("videouri", uri);
                        main.startActivity(intent);

                    }
                });
            } else {
                acceptTaps =true;
                Intent intent = new Intent(main, AddMusicActivity.class);
                intent.putExtra("videouri", uri);
                main.startActivity(intent);
            }
        }else
        if(!main.toolFlag.equals("AddAudio")){
            Ig_appCode.selectOnevideo(uri, position, main);
        }
    }

    /**
     * Adds a clip to main.selectedVideoPathLocal while it holds fewer than 10, so the tenth clip
     * is accepted and an eleventh is refused with a toast. Clips whose audio codec reads as null
     * are trimmed first and added from the dismiss listener; others are added at once, and each
     * addition rebuilds the drag-and-drop grid and the clip counter.
     */
    void selectMultivideo(String uri, long timeInmillisec){

        acceptTaps =false;
        if (main.selectedVideoPathLocal.size() < 10) {
            String audiocodec = "mp3";

            try {
                FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
                try {
                    retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);

                    retriever.setDataSource(uri.toString());
                    audiocodec = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                } finally {
                    retriever.release();
                }
            } catch (UnsatisfiedLinkError e) {
            }

            // No audio track: trim the video into a segment first, then add it
            if (audiocodec == null) {
                progressdialog = null;
                progressdialog = new Dialog(main);
                progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressdialog.setContentView(R.layout.custom_progress_dialog);
                progressdialog.setCancelable(false);
                progressdialog.show();

                try {
                    main.stopService(new Intent(main, MergeAudio.class));
                    main.stopService(new Intent(main, TrimSegments.class));
                } catch (Exception ex) {

                }

                final String MySegmentName = "seg" + System.currentTimeMillis();
                String[] array = {"0", "" + timeInmillisec, "" + timeInmillisec, uri, "" + MySegmentName};
                mybdcast.startAllProcessAndRegisterBroadcast(array, "trim", main);
                IntentFilter filter = new IntentFilter("com.dorsalia.ffmpeg.trimve");
                main.registerReceiver(mybdcast, filter);
                final String vidp = uri;
                progressdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        acceptTaps =true;
                        String ext = vidp.trim().substring(
                                vidp.trim().lastIndexOf(".") + 1,
                                vidp.trim().length());

                        String uu = "" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/.videoseg/" + MySegmentName + "." + ext;

                        // The second argument is System.currentTimeMillis() narrowed to int,
                        // keeping only its low 32 bits.
                        main.selectedVideoPathLocal.add(new Ig_CustomListCutInfo(uu, (int) System.currentTimeMillis()));

                        segcounter++;
                        // gridAdaptor is set to null right before the check, so the else branch
                        // always runs and a new drag-and-drop adapter is built over the whole
                        // selection.
                        main.gridAdaptor = null;
                        if (main.gridAdaptor != null) {
                            main.gridView.setAdapter(main.gridAdaptor);

                        } else {
                            main.gridAdaptor = new Ig_DragDropGripAdapterNew(main, main.selectedVideoPathLocal, main.getResources().getInteger(
                                    R.integer.column_count));
                            main.gridView.setAdapter(main.gridAdaptor);

                        }

                        // The counter shows the selection size, for example " 3 Clip".
                        main.tv_videoCounter.setText(" " + main.selectedVideoPathLocal.size() + " Clip");
                        main.gridAdaptor.notifyDataSetChanged();
                    }
                });
            } else {
                acceptTaps =true;
                main.selectedVideoPathLocal.add(new Ig_CustomListCutInfo(uri, (int) System.currentTimeMillis()));
                main.gridAdaptor = null;
                if (main.gridAdaptor != null) {
                    main.gridView.setAdapter(main.gridAdaptor);
                } else {
                    main.gridAdaptor = new Ig_DragDropGripAdapterNew(main, main.selectedVideoPathLocal, main.getResources().getInteger(
                            R.integer.column_count));
                    main.gridView.setAdapter(main.gridAdaptor);
                    main.gridAdaptor.notifyDataSetChanged();
                }
                main.tv_videoCounter.setText(" " + main.selectedVideoPathLocal.size() + " Clip");
                main.gridAdaptor.notifyDataSetChanged();
            }
        } else {
            // Reaching the limit sets acceptTaps back at once and shows the same limit message
            // for every input type.
            acceptTaps =true;
            if (main.inputType.equals("video")) {
                Toast.makeText(main, main.getResources().getString(
                        R.string.gallery_max_video_alert), Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(main, main.getResources().getString(
                        R.string.gallery_max_video_alert), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the shorter side of the default display: 1080 for a 1080 by 1920 screen.
     */
    @SuppressLint("NewApi")
	private int getDimension() {
        Display display= Ig_GalleryActivityNew.navigation.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        return width >height ? height : width ;
    }

    /**
     * ViewHolder class for initialising the views of a grid item from layout;
     * also stores the display width used for sizing the imageView
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView sizeTextView, NameTextView;
        TextView selectButtonView;
        CheckBox checkBoxTextView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            sizeTextView = (TextView) view.findViewById(R.id.size);

            // Views are looked up per gallery type: PicsVideo gets a checkbox and no select
            // button, VidMp3 a button but no name view, and onBindViewHolder only touches the
            // views its type has.
            if(main.galleryType.equals("AddAudio") || main.galleryType.equals("VidSpeed")){
                NameTextView = (TextView) view.findViewById(R.id.txtName);
                selectButtonView = (TextView) view.findViewById(R.id.btnopen);
            }
            if (main.galleryType.equals("PicsVideo")) {
                checkBoxTextView = (CheckBox) view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            } else {
                selectButtonView = (TextView) view.findViewById(R.id.btnopen);
            }

            // Rewrites the adapter-wide mWidth on every holder creation, which always comes before
            // that holder is bound.
            mWidth = main.getResources().getDisplayMetrics().widthPixels;
        }
    }

    public class AdHolder extends RecyclerView.ViewHolder {

        private View adview;
        private ImageView  nativeAdIcon;
        private TextView nativeAdTitle;
        private TextView  nativeAdBody;
        private Button nativeAdCallToAction;
        private RelativeLayout  adchoiceView ;


        /**
         * Looks up the native ad icon, title, call-to-action button and ad-choices container from
         * the inflated ad cell.
         */
        public AdHolder(View itemView) {
            super(itemView);

            adview = itemView;

            nativeAdIcon = (ImageView) itemView.findViewById(R.id.nativeAdIcon);
            nativeAdTitle = (TextView) itemView.findViewById(R.id.nativeAdTitle);
            nativeAdCallToAction = (Button) itemView.findViewById(R.id.nativeAdCallToAction);
            adchoiceView = (RelativeLayout) itemView.findViewById(R.id.adChoiceView) ;

        }

    }

    /**
     * Shows a non-cancelable "Info" alert that closes only with its Ok button; clickOnVideo calls
     * it for clips shorter than one second.
     */
    public void alertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(main);
        // set title
        alertDialogBuilder.setTitle("Info");
        alertDialogBuilder.setMessage("Video should be more than 1 second.");
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int id) {
                                dialog.cancel();
                            }
                        }
                );
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();

    }

    /**
     * Converts dp to pixels with rounding: at density 2.75, 10 dp gives 27.5 + 0.5, truncated to
     * 28.
     */
    public int dpToPixels(int input) {
        float scale = main.getResources().getDisplayMetrics().density;
        int p = (int) (input * scale + 0.5f);
        return p;
    }

    /**
     * Draws 1 to 3 until the value fits the list size: a 2-item list yields 1 or 2, and a 1-item
     * list always yields 1; on an empty list it would loop forever, hence the constructor's size
     * check.
     */
    public int setIndex() {
        while (true) {
            Random r = new Random();
            int answer = (r.nextInt(3) + 1);//Generate between 1 and 3 (position of the ad placeholder)
            if (mGalleryModelList.size() >= answer)//Check if list has answer number of items
            {
                return answer;
            }


        }
    }


    /**
     * Does nothing for a null or empty list. When ads were set before, it first removes the old
     * placeholders, scanning every flagged entry in repeated mode or the one at AD_INDEX
     * otherwise, then keeps adob2 and inserts new placeholders.
     */
    public synchronized void addNativeAdGrid(List adob2) {


        if (adob2 != null && adob2.size() >= 1) {
            if (adob.size() > 0) {
                for (int i = 0; i < adob.size(); i++) {
                    adob.get(i);
                }

                // remove the ad placeholders inserted before
                if (Ig_appCode.getmultflagforgallaryInside(main)) {
                    for (int k = 0; k < mGalleryModelList.size(); k++) {
                        boolean b = mGalleryModelList.get(k).getFlag();
                        // k is stepped back after a removal so the entry that shifted into index k
                        // is checked too.
                        if (b) {
                            mGalleryModelList.remove(k);
                            k--;
                        }
                    }
                } else {
                    mGalleryModelList.remove(AD_INDEX);

                }

                adob.clear();
                notifyDataSetChanged();

            }
            this.adob = adob2;


            viewObect.clear();


            for (int i = 0; i < adob.size(); i++) {
            }

            int kk = 0;

            if (Ig_appCode.getmultflagforgallaryInside(main)) {

                // The step comes from Ig_appCode, and the bound grows as placeholders are added.
                // With AD_INDEX 2, step 6 and 10 items: l = 0 inserts at 2 (size 11); l = 6, odd
                // turn with even AD_INDEX, inserts at 9 (size 12); l = 12 is not below 12, so the
                // loop ends.
                for (int l = 0; l < mGalleryModelList.size(); l += Ig_appCode.getmultflagCountforgallaryInside(main)) {
                    try {

                        if ((AD_INDEX + l) <= mGalleryModelList.size()) {
                            if (evenOdd % 2 == 0) {

                                evenOdd++;

                                mGalleryModelList.add((AD_INDEX + l), new Ig_MediaModel(true));

                            } else {

                                evenOdd++;

                                // On odd turns the slot moves one past AD_INDEX + l when AD_INDEX
                                // is even, but only if that index is inside the list, and one
                                // before it when AD_INDEX is odd.
                                if (AD_INDEX % 2 == 0) {

                                    if ((AD_INDEX + l + 1) < mGalleryModelList.size()) {
                                        mGalleryModelList.add((AD_INDEX + l + 1), new Ig_MediaModel(true));
                                    }

                                } else {
                                    mGalleryModelList.add((AD_INDEX + l - 1), new Ig_MediaModel(true));

                                }
                                if (viewObect.size() > 0) {
                                }


                            }


                        }
                    } catch (Exception e) {

                    }
                }
            } else {

                // Without repeated mode exactly one placeholder goes in, at AD_INDEX, which the
                // next call removes by that index.
                mGalleryModelList.add(AD_INDEX, new Ig_MediaModel(true));


                if (kk >= viewObect.size()) {

                }

            }
            notifyDataSetChanged();

        }
    }

    /**
     * Counts entries that are not ad placeholders: 12 entries including 2 placeholders gives 10.
     */
    private int mediaItemCount() {
        int count = 0;
        for (Ig_MediaModel model : mGalleryModelList) {
            if (!model.getFlag()) {
                count++;
            }
        }
        return count;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

}
