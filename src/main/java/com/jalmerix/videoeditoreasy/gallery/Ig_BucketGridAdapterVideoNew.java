/*
 * Shows media folders ("buckets") as a RecyclerView grid or list inside Ig_GalleryActivityNew, and
 * replaces itself with a grid of that folder's files when a folder is tapped. The activity's
 * galleryType string picks the span count, the row and ad layouts, the thumbnail size and which
 * optional views are used, and the same string tests are repeated in the constructor, the holders
 * and binding. Ad slots are extra entries mixed into the shared bucket list and given their own
 * view type. Tapping a folder queries MediaStore for that bucket, hands the cursor to the activity
 * and installs an Ig_GridViewAdapterVideoNew on the activity's imagegrid. addNativeAd can be
 * called later to insert or re-place ad slots and refresh the list.
 */
package com.jalmerix.videoeditoreasy.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.bumptech.glide.Glide;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.gallery.config.Ig_appCode;
import com.jalmerix.videoeditoreasy.util.MyResources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Ig_BucketGridAdapterVideoNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as is, so the ad slots added and removed by addNativeAd change
     * that same list object.
     */
    private ArrayList<Ig_BucketEntry> mBucketEntryList;

    private Ig_GalleryActivityNew mContext;

    private boolean mIsFromVideo;
    /**
     * Position of the first ad slot; starts at 2 and is replaced by setIndex in the constructor
     * when the list has entries.
     */
    public int AD_INDEX = 2;
    /**
     * Bucket id of the folder tapped most recently; written by the click handler in
     * onBindViewHolder.
     */
    int BucketId = 0;

    /**
     * Parity counter for addNativeAd's placement; it is a field, so the even/odd pattern carries
     * on across calls instead of restarting.
     */
    int evenOdd = 0;
    List<Object> viewObect = new ArrayList<Object>();
    /**
     * Round-robin cursor into adob, advanced once per bound ad row and wrapped to 0 when it
     * reaches adob.size().
     */
    int showAdNumber = 0;
    /**
     * The ad list given to the last addNativeAd call; a non-empty value tells addNativeAd that
     * slots were already inserted and must be removed first.
     */
    private List adob = new ArrayList<>();
    /**
     * View types returned by getItemViewType: POST_TYPE (1) for folder rows, AD_TYPE (2) for ad
     * slots.
     */
    private int POST_TYPE = 1;
    private int mWidth;
    private int AD_TYPE = 2;
    /**
     * Selection flags for the media of the opened folder, rebuilt by setAdapterPicsVideo together
     * with numberofitems.
     */
    boolean thumbnailsselectionimage[];
    int numberofitems = 0;
    /**
     * Static handle to the most recently constructed adapter, set at the end of the constructor.
     */
    public static Ig_BucketGridAdapterVideoNew context;

    LayoutInflater viewInflater;

    public Ig_BucketGridAdapterVideoNew(Ig_GalleryActivityNew context, int resource,
                                        ArrayList<Ig_BucketEntry> categories, boolean isFromVideo) {
        // Sets the activity's static navigation flag to 1 as soon as a bucket adapter is built,
        // before anything else.
        Ig_GalleryActivityNew.navigation.isBucketload = 1;

        mBucketEntryList = categories;
        mContext = context;

        if (mContext instanceof Ig_GalleryActivityNew) {

            // Span count follows galleryType: 2 columns for the four two-column types,
            // mContext.gridCol for VideoPopup, and 1 for every other type, which is why
            // CreateviewCommon inflates list layouts.
            if (mContext.galleryType.equals("AddAudio") || mContext.galleryType.equals("VidSpeed") ||
                    mContext.galleryType.equals("VidMp3")||
                    mContext.galleryType.equals("PicsVideo")) {

                final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                mContext.imagegrid.setLayoutManager(layoutManager);


            } else if (mContext.galleryType.equals("VideoPopup")) {

                final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, mContext.gridCol);
                mContext.imagegrid.setLayoutManager(layoutManager);

            } else {
                final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 1);
                mContext.imagegrid.setLayoutManager(layoutManager);
            }
        }
        // setIndex loops until it draws a value no larger than the list size, so it is only called
        // when the list has at least one entry.
        if (mBucketEntryList.size() >= 1) {
            AD_INDEX = setIndex();
        }
        mIsFromVideo = isFromVideo;
        viewInflater = LayoutInflater.from(mContext);

        Ig_BucketGridAdapterVideoNew.context=this;
    }


    @Override
    public int getItemViewType(int position) {
        // Entries whose flag is set are the ad slots that addNativeAd inserts; every other entry
        // is a folder row.
        return (mBucketEntryList.get(position).getFlag() ? AD_TYPE : POST_TYPE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder vH;

        // Dispatches on the same galleryType strings as the constructor so each type gets layouts
        // that match its span count; unknown types fall through to the list layouts.
        Log.e("BucketGridAdapter", "mContext.config.get_GalleryType()==" + mContext.config.get_GalleryType());
        //Creating the view based on type
        if (mContext.galleryType.equals("AddAudio")) {
            vH = CreateviewAddAudio(viewGroup, i);
        } else if (mContext.galleryType.equals("VidSpeed")) {
            vH = CreateviewVidSpeed(viewGroup, i);
        } else if (mContext.galleryType.equals("VidMp3")) {
            vH = CreateviewVidMp3(viewGroup, i);
        } else if (mContext.galleryType.equals("PicsVideo")) {
            vH = CreateviewPicsVideo(viewGroup, i);
        } else if (mContext.galleryType.equals("VideoPopup")) {
            vH = CreateviewVideoPopup(viewGroup, i);
        } else {
            vH = CreateviewCommon(viewGroup, i);
        }
        return vH;
    }


    /**
     * AddAudio and VidSpeed share the bucket row layout; VidSpeed, VidMp3 and PicsVideo share one
     * ad layout.
     */
    private RecyclerView.ViewHolder CreateviewAddAudio(ViewGroup parent, int viewtype) {
        RecyclerView.ViewHolder holder;
        if (viewtype == AD_TYPE) {
            View adsinflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_aa_gallery_grid_ad_adapter, parent, false);
            holder = new AdHolder(adsinflatedView);
        } else {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_aa_gallery_grid_bucket_adapter, parent, false);
            holder = new ViewHolder(inflatedView);
        }

        return holder;
    }

    private RecyclerView.ViewHolder CreateviewVidSpeed(ViewGroup parent, int viewtype) {
        RecyclerView.ViewHolder holder;
        if (viewtype == AD_TYPE) {
            View adsinflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_vs_gallery_grid_ad_adapter, parent, false);
            holder = new AdHolder(adsinflatedView);
        } else {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_aa_gallery_grid_bucket_adapter, parent, false);
            holder = new ViewHolder(inflatedView);
        }
        return holder;
    }

    /**
     * VidMp3 and PicsVideo share the ig_vtm bucket row layout.
     */
    private RecyclerView.ViewHolder CreateviewVidMp3(ViewGroup parent, int viewtype) {
        RecyclerView.ViewHolder holder;
        if (viewtype == AD_TYPE) {
            View adsinflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_vs_gallery_grid_ad_adapter, parent, false);
            holder = new AdHolder(adsinflatedView);
        } else {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_vtm_gallery_grid_bucket_adapter, parent, false);
            holder = new ViewHolder(inflatedView);
        }
        return holder;
    }

    private RecyclerView.ViewHolder CreateviewPicsVideo(ViewGroup parent, int viewtype){
        RecyclerView.ViewHolder holder;
        if (viewtype == AD_TYPE) {
            View adsinflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_vs_gallery_grid_ad_adapter, parent, false);
            holder = new AdHolder(adsinflatedView);
        } else {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_vtm_gallery_grid_bucket_adapter, parent, false);
            holder = new ViewHolder(inflatedView);
        }
        return holder;
    }

    private RecyclerView.ViewHolder CreateviewVideoPopup(ViewGroup parent, int viewtype) {

        RecyclerView.ViewHolder holder;
        if (viewtype == AD_TYPE) {
            View adsinflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_gallery_grid_ad_adapter, parent, false);
            holder = new AdHolder(adsinflatedView);
        } else {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_gallery_grid_bucket_adapter, parent, false);
            holder = new ViewHolder(inflatedView);
        }
        return holder;
    }

    private RecyclerView.ViewHolder CreateviewCommon(ViewGroup parent, int viewtype) {
        RecyclerView.ViewHolder holder;
        if (viewtype == AD_TYPE) {
            View adsinflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_gallery_list_ad_adapter, parent, false);
            holder = new AdHolder(adsinflatedView);
        } else {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_gallery_list_bucket_adapter, parent, false);
            holder = new ViewHolder(inflatedView);
        }
        return holder;
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * The count includes ad slots, because they are stored as entries in the same list.
     */
    @Override
    public int getItemCount() {
        return mBucketEntryList.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // Screen width is read on every bind; the setImageparams helpers size thumbnails from it.
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        if (viewHolder.getItemViewType() == AD_TYPE) /*POST ADS*/ {

            AdHolder holder = (AdHolder) viewHolder;
            Log.e("Ig_BucketGridAdapter", "adob==" + adob);
            if (adob != null) {
                // Wraps the round-robin index before reading, e.g. with 3 ads the rows use entries
                // 0, 1, 2, 0, 1 and so on.
                if (showAdNumber >= adob.size()) {
                    showAdNumber = 0;
                }
                adob.get(showAdNumber);
                showAdNumber++;
            }


        } else {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // The row layout must have the thumbnail directly inside a LinearLayout; this cast
            // runs outside the try below, and that parent becomes the tap target.
            LinearLayout frame = (LinearLayout) holder.imageView.getParent();
            try {

                // Each type group gets its own thumbnail size and a placeholder that is also used
                // on error, so a missing file still shows an image; any exception is shown to the
                // user as a long Toast.
                if (mContext.galleryType.equals("AddAudio") || mContext.galleryType.equals("VidSpeed") ||
                        mContext.galleryType.equals("VidMp3")) {

                    setImageparamsAddAudio(holder);

                    Glide.with(mContext)
                                .load(mBucketEntryList.get(position).bucketUrl.toString())
                                .placeholder(R.drawable.ig_aa_error_video_thumbnail)
                                .error(R.drawable.ig_aa_error_video_thumbnail)
                                .into(holder.imageView);

                }else  if (mContext.galleryType.equals("PicsVideo")){


                    setImageparamsPicsVideo(holder);



                    Glide.with(mContext)
                            .load(mBucketEntryList.get(position).bucketUrl.toString())
                            .placeholder(R.drawable.ig_pv_error_image_thumbnail)
                            .error(R.drawable.ig_pv_error_image_thumbnail)
                            .into(holder.imageView);
                } else if (mContext.galleryType.equals("VideoPopup")) {

                    setImageparamsVideoPopup(holder);

                    Glide.with(mContext)
                            .load(mBucketEntryList.get(position).bucketUrl.toString())
                            .placeholder(R.drawable.ig_gallery_backgroundvideo)
                            .error(R.drawable.ig_gallery_backgroundvideo)
                            .into(holder.imageView);

                } else {

                    setImageparamsCommon(holder);

                    Glide.with(mContext)
                            .load(mBucketEntryList.get(position).bucketUrl.toString())
                            .placeholder(R.drawable.ig_gallery_backgroundvideo)
                            .error(R.drawable.ig_gallery_backgroundvideo)
                            .into(holder.imageView);
                }
            } catch (Exception e) {
                Toast.makeText(mContext, "exception==" + e, Toast.LENGTH_LONG).show();
            }


            // position is captured when the row is bound, so the listener reads the entry that was
            // at that index at bind time.
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The folder name is read back from the tapped row's text view, which
                    // holder.nameTextView fills with bucketName further down.
                    TextView t = (TextView) v.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
                    // Runs the query and swaps the grid's adapter first, then updates the path
                    // label and BucketId.
                    initPhoneImages(t.getText().toString(), mBucketEntryList.get(position).bucketId);
                    if (mContext instanceof Ig_GalleryActivityNew) {
                        mContext.currentPath.setText(t.getText().toString());
                    }
                    BucketId = mBucketEntryList.get(position).bucketId;
                    // Only the other types hide the gallery spinner once a folder is opened; the
                    // four grid types leave it as it is.
                    if (mContext.galleryType.equals("AddAudio") || mContext.galleryType.equals("VidSpeed") ||
                            mContext.galleryType.equals("VidMp3")||
                            mContext.galleryType.equals("PicsVideo")) {
                    } else {
                        mContext.gallerySpinner.setVisibility(View.GONE);
                    }

                }
            });
            holder.nameTextView.setText(mBucketEntryList.get(position).bucketName);
            try {
                // Same four-type test as in ViewHolder, so pathTextView is only used for types
                // where the constructor looked it up. The label shows the folder that contains the
                // entry's file, e.g. a bucketUrl of "/a/b/c.mp4" gives "/a/b".
                if (!mContext.galleryType.equals("AddAudio") && !mContext.galleryType.equals("VidSpeed") && !mContext.galleryType.equals("VidMp3")&&
                        !mContext.galleryType.equals("PicsVideo")) {
                    String path = mBucketEntryList.get(position).bucketUrl;
                    holder.pathTextView.setText(new File(path).getParent());
                }
            } catch (Exception e) {}
        }

    }

    /**
     * Square thumbnails half the screen wide, matching the 2-column span set in the constructor;
     * e.g. 1080 px gives 540 x 540.
     */
    private void setImageparamsAddAudio(ViewHolder holder) {
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        imageParams.width = mWidth / 2;
        imageParams.height = mWidth / 2;
        holder.imageView.setLayoutParams(imageParams);
    }
    private void setImageparamsPicsVideo(ViewHolder holder) {
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        imageParams.width = mWidth / 2;
        imageParams.height = mWidth / 2;
        holder.imageView.setLayoutParams(imageParams);
    }
    /**
     * For gridCol 2 each side is shortened by 30 px, e.g. 1080 / 2 - 30 = 510; for gridCol 3 it is
     * 1080 / 3 = 360. A gridCol of 0 would throw ArithmeticException, which the try in
     * onBindViewHolder reports as a Toast.
     */
    private void setImageparamsVideoPopup(ViewHolder holder) {
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        if (mContext.gridCol == 2) {
            imageParams.width = mWidth / mContext.gridCol - 30;
            imageParams.height = mWidth / mContext.gridCol - 30;
        } else {
            imageParams.width = mWidth / mContext.gridCol;
            imageParams.height = mWidth / mContext.gridCol;
        }
        holder.imageView.setLayoutParams(imageParams);
    }
    /**
     * List rows use a quarter-width square, e.g. 270 x 270 on a 1080 px screen.
     */
    private void setImageparamsCommon(ViewHolder holder) {
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        imageParams.width = mWidth / 4;
        imageParams.height = mWidth / 4;
        holder.imageView.setLayoutParams(imageParams);
    }

    /**
     * Holds the native-ad views of an ad row; binding only advances showAdNumber and does not fill
     * these views.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        private View adview;
        private ImageView nativeAdIcon;
        private TextView nativeAdTitle;
        private TextView nativeAdBody;
        private Button nativeAdCallToAction;
        private RelativeLayout adchoiceView;

        public AdHolder(View view) {
            super(view);
            adview = view;
            nativeAdIcon = (ImageView) view.findViewById(R.id.nativeAdIcon);
            nativeAdTitle = (TextView) view.findViewById(R.id.nativeAdTitle);
            // nativeAdBody is looked up only outside the five grid types, so for those types it
            // stays null.
            if (!mContext.galleryType.equals("AddAudio") && !mContext.galleryType.equals("VidSpeed") &&
                    !mContext.galleryType.equals("VideoPopup") && !mContext.galleryType.equals("VidMp3")&&
                    !mContext.galleryType.equals("PicsVideo")) {
                nativeAdBody = (TextView) view.findViewById(R.id.nativeAdBody);
            }

            nativeAdCallToAction = (Button) view.findViewById(R.id.nativeAdCallToAction);
            adchoiceView = (RelativeLayout) view.findViewById(R.id.adChoiceView);


        }

    }

    /**
     * Folder row views; pathTextView stays null for AddAudio, VidSpeed, VidMp3 and PicsVideo.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameTextView;
        TextView pathTextView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
            nameTextView = (TextView) view.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
            if (!mContext.galleryType.equals("AddAudio") && !mContext.galleryType.equals("VidSpeed") &&
                    !mContext.galleryType.equals("VidMp3")&&
                    !mContext.galleryType.equals("PicsVideo")) {
                pathTextView = (TextView) view.findViewById(R.id.nameTextViewBucketPath);
            }
        }
    }


    /**
     * Queries MediaStore for the files of one folder and passes the cursor to one of the two
     * setAdapter methods. Any exception is only printed, so a failed query leaves the folder grid
     * in place.
     */
    private void initPhoneImages(String bucketName, int bucketid) {

        try {

            String[] projection;
            String sortOrder;
            String selection;
            Uri mediaUri;
            // inputType "video" selects the video table and its columns; every other value selects
            // the images table.
            if (mContext.inputType.equals("video")) {
                projection = new String[]{
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media._ID
                };
                mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                sortOrder = MediaStore.Video.Media.DATE_TAKEN;

            } else {
                projection = new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID
                };
                mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                sortOrder = MediaStore.Images.Media.DATE_TAKEN;
            }
            // The bucket name is a bound argument while the numeric id is appended to the SQL
            // text; both must match. The Images column constants are used for both tables.
            selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? And " +
                    MediaStore.Images.Media.BUCKET_ID + " = " + bucketid;

            // The old cursor is closed only after the new one is stored, and only if it is a
            // different object that is still open, so the activity's field never points to a
            // cursor closed here.
            Cursor previousCursor = mContext.videoCursor;
            mContext.videoCursor = mContext.getContentResolver().query(mediaUri,
                    projection, // Which columns to return
                    selection, // Which rows to return
                    new String[]{bucketName}, // Selection arguments
                    sortOrder + " DESC" // Ordering
            );
            if (previousCursor != null && previousCursor != mContext.videoCursor && !previousCursor.isClosed()) {
                previousCursor.close();
            }


            if (mContext.galleryType.equals("PicsVideo")){
                setAdapterPicsVideo(mContext.videoCursor, bucketName, bucketid);
            }else
                setAdapter(mContext.videoCursor, bucketName, bucketid);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds one Ig_MediaModel per file path in the cursor, skipping paths ending in ".flv". It
     * then replaces the RecyclerView's adapter with a file grid that keeps a reference back to
     * this adapter, bucket name and id. An empty cursor leaves the grid unchanged.
     */
    private void setAdapter(Cursor videocursor, String bucketname, int bucketid) {
        String datakey;

        if (mContext.inputType.equals("video")) {
            datakey = MediaStore.Video.Media.DATA;
        } else {
            datakey = MediaStore.Images.Media.DATA;
        }

        if (videocursor.getCount() > 0) {

            ArrayList<Ig_MediaModel> mGalleryModelList = new ArrayList<>();
            for (int i = 0; i < videocursor.getCount(); i++) {
                // Rows are read by absolute position, so the cursor's current position does not
                // matter on entry.
                videocursor.moveToPosition(i);
                int dataColumnIndex = videocursor.getColumnIndex(datakey);

                // A null path would throw here; initPhoneImages' catch absorbs it and the grid is
                // left as it was.
                if(!videocursor.getString(dataColumnIndex).toString().endsWith(".flv")){

                    Ig_MediaModel galleryModel = new Ig_MediaModel(videocursor.getString(dataColumnIndex).toString(),
                            false);

                    mGalleryModelList.add(galleryModel);
                }

            }
            if (mContext instanceof Ig_GalleryActivityNew) {
                mContext.mGridAdapterVideo = new Ig_GridViewAdapterVideoNew(mContext, 0, mGalleryModelList,
                        false, this, bucketname, bucketid);

                mContext.imagegrid.setAdapter(mContext.mGridAdapterVideo);

                // Native ads from MyResources.adObj are added to the new grid only when Ig_appCode
                // decides ads are shown for this list and the FFmpeg settings.
                if (Ig_appCode.showfacebookAdsInputGallaryinside(mGalleryModelList, mContext, FFmpegSettings.getSettings(mContext))) {
                    mContext.mGridAdapterVideo.addNativeAdGrid(MyResources.adObj);
                }
            }
        }
    }

    /**
     * Same as setAdapter, but each model also carries the row's _ID as a string, and selection
     * state is restored from the activity's imageuri list before the grid is installed.
     */
    private void setAdapterPicsVideo(Cursor videocursor, String bucketname, int bucketid) {
        String datakey;

        if (mContext.inputType.equals("video")) {
            datakey = MediaStore.Video.Media.DATA;
        } else {
            datakey = MediaStore.Images.Media.DATA;
        }

        if (videocursor.getCount() > 0) {

            ArrayList<Ig_MediaModel> mGalleryModelList = new ArrayList<>();
            for (int i = 0; i < videocursor.getCount(); i++) {
                videocursor.moveToPosition(i);
                int dataColumnIndex = videocursor.getColumnIndex(datakey);
                int dataColumnId = videocursor.getColumnIndex(MediaStore.Images.Media._ID);
                if(!videocursor.getString(dataColumnIndex).toString().endsWith(".flv")){

                    Ig_MediaModel galleryModel = new Ig_MediaModel(videocursor.getString(dataColumnIndex).toString(),
                            videocursor.getInt(dataColumnId)+"",
                            false);

                    mGalleryModelList.add(galleryModel);
                }

            }
            // Media already in mContext.imageuri start out selected, and numberofitems counts
            // them. The array is sized from the cursor count. numberofitems is a field that is
            // reset before this loop.
            thumbnailsselectionimage = new boolean[videocursor.getCount()];
            numberofitems = 0;


            if (mContext instanceof Ig_GalleryActivityNew) {

                // i indexes the filtered model list, which is never longer than the cursor because
                // .flv rows are only dropped, so it stays inside the array; flags match filtered
                // positions, not cursor rows. E.g. 5 rows with one .flv give 4 models and a 5-slot
                // array.
                for (int i = 0; i < mGalleryModelList.size(); i++) {

                    if (mContext.imageuri.contains(mGalleryModelList.get(i).url)) {
                        //already chosen items start out selected
                        thumbnailsselectionimage[i] = true;
                        numberofitems++;
                    }
                }

                mContext.mGridAdapterVideo = new Ig_GridViewAdapterVideoNew(mContext, 0, mGalleryModelList,
                        false, this, bucketname, bucketid);

                mContext.imagegrid.setAdapter(mContext.mGridAdapterVideo);

                if (Ig_appCode.showfacebookAdsInputGallaryinside(mGalleryModelList, mContext, FFmpegSettings.getSettings(mContext))) {
                    mContext.mGridAdapterVideo.addNativeAdGrid(MyResources.adObj);
                }
            }
        }
    }


    class ImageLoadTask extends AsyncTask<Void, Void, Object> {

        ImageView imageView;

        @Override
        protected Object doInBackground(Void... params) {
            return null;

        }

        @Override
        protected void onPostExecute(Object drawable) {
        }
    }


    /**
     * Puts ad slots into the bucket list, first removing those from an earlier call; synchronized
     * so two calls on this adapter cannot interleave their removals and insertions. A null or
     * empty list does nothing and keeps any existing slots.
     */
    public synchronized void addNativeAd(List ads) {
        if (ads != null) {
            if (ads.size() >= 1) {
                if (this.adob.size() > 0) {

                    // In multi-ad mode every flagged entry is removed, and l is stepped back after
                    // each removal so the entry that shifted into that index is checked too; in
                    // single mode only the entry at AD_INDEX is removed.
                    if (Ig_appCode.getmultflagforgallaryOutside(mContext)) {
                        for (int l = 0; l < mBucketEntryList.size(); l++) {
                            boolean b = mBucketEntryList.get(l).getFlag();
                            if (b)
                                mBucketEntryList.remove(l--);
                        }
                    } else
                        mBucketEntryList.remove(AD_INDEX);

                    this.adob.clear();
                    this.notifyDataSetChanged();

                }
                // adob now holds the new ads, so the next call knows slots exist and removes them.
                this.adob = ads;
                viewObect.clear();
                if (Ig_appCode.getmultflagforgallaryOutside(mContext)) {

                    // and adding ads in between the object list
                    int kk = 0;
                    // Slots are placed every N entries, N from Ig_appCode, while the list grows as
                    // they go in. Even turns insert at AD_INDEX + l; odd turns insert one later
                    // when AD_INDEX is even (only if that index is inside the list) or one earlier
                    // when it is odd. E.g. AD_INDEX 2, N 4, 10 entries, evenOdd 0: inserts at 2
                    // (11 entries), at 7 (12), at 10 (13); at l 12, 14 > 13, so nothing more is
                    // added.
                    for (int l = 0; l < mBucketEntryList.size(); l = l + Ig_appCode.getmultflagCountforgallaryOutside(mContext)) {
                        try {
                            if (AD_INDEX + l <= mBucketEntryList.size()) {
                                if (evenOdd % 2 == 0) {
                                    evenOdd++;
                                    mBucketEntryList.add(AD_INDEX + l, new Ig_BucketEntry(true));
                                    if (kk < viewObect.size()) {
                                    }
                                } else {
                                    evenOdd++;
                                    if (AD_INDEX % 2 == 0) {
                                        if ((AD_INDEX + l + 1) < mBucketEntryList.size()) {
                                            mBucketEntryList.add(AD_INDEX + l + 1, new Ig_BucketEntry(true));
                                        }
                                    } else {
                                        mBucketEntryList.add(AD_INDEX + l - 1, new Ig_BucketEntry(true));
                                    }
                                    if (viewObect.size() > 0) {
                                    }

                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    int kk = 0;
                    // Single mode puts one slot at AD_INDEX, which setIndex kept at or below the
                    // list size.
                    mBucketEntryList.add(AD_INDEX, new Ig_BucketEntry(true));
                    if (kk < viewObect.size()) {
                    }
                }

                // One refresh after every insertion, so the RecyclerView rebinds against the final
                // list.
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Converts dp to pixels with density and rounds to nearest through the +0.5 truncation, e.g.
     * 10 dp at density 2.0 gives 20.5, stored as 20.
     */
    public int dpToPixels(int input) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) ((input * density) + 0.5f);
    }

    /**
     * Draws 1, 2 or 3 and draws again while the value exceeds the list size, so the index is never
     * past the end for insertion; e.g. with 2 entries a 3 is redrawn until 1 or 2 comes up.
     */
    public int setIndex() {
        int i;
        do {
            i = new Random().nextInt(3) + 1;
        } while (mBucketEntryList.size() < i);
        return i;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Returns the shorter side of the default display, e.g. 1080 for a 1080 x 1920 screen, using
     * the activity held in the static navigation field.
     */
    @SuppressLint("NewApi")
    private int getDimension() {
        Display display = Ig_GalleryActivityNew.navigation.getWindowManager()
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        return (width > height) ? height : width;
    }

}
