package com.jalmerix.videoeditoreasy.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorsalia.ffmpeg.services.ser.TrimSegments;
import com.jalmerix.videoeditoreasy.Host;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.FirstActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * From the main menu through the gallery, as a user goes: tap a tool of the menu, open the clip's
 * folder in the gallery's folder list, tap the clip. Call Host.start() first; the clips must be on
 * the external storage (Host.clip).
 */
public final class GalleryPick {

    private GalleryPick() {
    }

    /** Taps the menu button and opens the gallery it starts, showing its folder list. */
    public static Ig_GalleryActivityNew open(int menuButtonId) {
        FirstActivity menu = Robolectric.buildActivity(FirstActivity.class).setup().get();
        shadowOf(Host.app()).clearNextStartedActivities();
        menu.findViewById(menuButtonId).performClick();
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        assertNotNull("the menu started nothing", intent);
        assertEquals(Ig_GalleryActivityNew.class.getName(), intent.getComponent().getClassName());
        Ig_GalleryActivityNew gallery = Robolectric.buildActivity(Ig_GalleryActivityNew.class, intent)
                .setup().visible().get();
        idle();
        return gallery;
    }

    /**
     * In an open gallery: opens the clip's folder from the folder list and taps the clip. A clip
     * the gallery first gives a silent track (merge, add audio) is made by running TrimSegments;
     * the services the tap started are taken off the started list.
     */
    public static void tap(Ig_GalleryActivityNew gallery, File clip) {
        if (gallery.isBucketload != 1) {
            gallery.btnBack.performClick();
            idle();
        }
        View bucket = find(gallery.imagegrid, R.id.imageViewFromMediaChooserBucketRowView,
                clip.getParentFile().getName(), null);
        ((View) bucket.getParent()).performClick();
        idle();
        View thumb = find(gallery.imagegrid, R.id.imageViewFromMediaChooserGridItemRowView, null,
                clip.getAbsolutePath());
        thumb.performClick();
        idle();
        Intent service;
        while ((service = shadowOf(Host.app()).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(TrimSegments.class.getName())) {
                Robolectric.buildService(TrimSegments.class, service).create().startCommand(0, 1);
                Host.await("the silent track", 60000,
                        () -> !Ig_GridViewAdapterVideoNew.progressdialog.isShowing());
                File segment = new File(Environment.getExternalStorageDirectory(),
                        ".videoseg/" + service.getStringExtra("pos") + "."
                                + clip.getName().substring(clip.getName().lastIndexOf('.') + 1));
                assertTrue("no segment " + segment, segment.isFile());
                Host.media(segment);
                idle();
            }
        }
    }

    /** Menu → gallery → tap: the Intent the gallery started for the tool (not yet run). */
    public static Intent pick(int menuButtonId, File clip) {
        tap(open(menuButtonId), clip);
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        assertNotNull("the gallery started no tool", intent);
        return intent;
    }

    /** Menu → gallery → tap, then runs the tool screen, which must be of the given class. */
    public static <T extends Activity> T run(int menuButtonId, File clip, Class<T> tool) {
        Intent intent = pick(menuButtonId, clip);
        assertEquals(tool.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(tool, intent).setup().get();
    }

    /** Menu "Merge" → gallery, taps each clip in turn (each from its folder): the gallery with them listed. */
    public static Ig_GalleryActivityNew select(File... clips) {
        Ig_GalleryActivityNew gallery = open(R.id.menuMerge);
        for (File clip : clips) {
            tap(gallery, clip);
        }
        return gallery;
    }

    /**
     * select, then Done (the merge preview) and Merge: the merge is started (MergeVideoService
     * and the progress screen are the next started service and activity).
     */
    public static Ig_GalleryActivityNew merge(File... clips) {
        Ig_GalleryActivityNew gallery = select(clips);
        gallery.findViewById(R.id.doneBtn).performClick();
        idle();
        gallery.mergeDoneButton.performClick();
        idle();
        return gallery;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view with the given id in the grid's item whose text (a bucket's name) or model url
     * (a clip) is the one asked for; scrolls the grid to each item in turn.
     */
    private static View find(RecyclerView grid, int viewId, String name, String url) {
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        assertNotNull("the gallery shows nothing", adapter);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (url != null && !url.equals(urlAt(adapter, i))) {
                continue;
            }
            grid.scrollToPosition(i);
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            View view = holder == null ? null : holder.itemView.findViewById(viewId);
            if (view == null) {
                continue;
            }
            if (name == null || name.equals(((TextView) holder.itemView
                    .findViewById(R.id.nameTextViewFromMediaChooserBucketRowView)).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("the gallery does not show " + (name != null ? name : url));
    }

    private static String urlAt(RecyclerView.Adapter<?> adapter, int position) {
        try {
            Field list = adapter.getClass().getDeclaredField("mGalleryModelList");
            list.setAccessible(true);
            return ((List<Ig_MediaModel>) list.get(adapter)).get(position).url;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
