/*
 * Tests the "My creations" screen on one real output. A trim job writes a 2 s file under
 * VideoEditors/TrimVideo, and the screen is opened from the menu and checked in its All and Trim
 * tabs. The tests play, share, rename and delete that row and switch the screen between list and
 * grid. The Scanner shadow replaces MediaScannerConnection.scanFile for the whole class so scan
 * callbacks fire at once. Rows are read through the static imagegrid fields of Fragment_All and
 * Fragment_TrimVideo, so steps idle the main looper (settle) or wait before reading them.
 */
package com.jalmerix.videoeditoreasy.outputGallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.services.TrimVideoService;
import com.dorsalia.fragmentexample.ActivityViewVideo;
import com.jalmerix.videoeditoreasy.Host;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.FirstActivity;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentAll.Fragment_All;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentVideo.Fragment_TrimVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivityOutputGalleryTest.Scanner.class)
public class ActivityOutputGalleryTest {

    /** The device's scanner answers every scanned path; Robolectric's never calls back. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * Calls the callback at once for each path, in order, with a null Uri; the MIME types are
         * not read.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                callback.onScanCompleted(path, null);
            }
        }
    }

    /** Trims 1-3 s of a 4 s clip with the trim job service into VideoEditors/TrimVideo. */
    private static File trimmedOutput() {
        Host.start();
        File clip = Host.clip("DCIM/walk.mp4", 4, true);
        File out = new File(Environment.getExternalStorageDirectory(), "VideoEditors/TrimVideo/walk_trim.mp4");
        out.getParentFile().mkdirs();
        // The job gets clip, start 1000 ms, end 3000 ms, the output path and "1", with the
        // "trimvideo" operation.
        new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(
                new String[]{clip.getPath(), "1000", "3000", out.getPath(), "1"}, "trimvideo", Host.app());
        Host.runNextService(TrimVideoService.class);
        // Success sets the flag to 2; the wait allows up to 60 s.
        Host.await("the trim job", 60000, () -> FFmpegSettings.getSettings(Host.app()).getSuccessFlagVideo() == 2);
        assertEquals(2.0, Host.duration(out), 0.3);
        // Drains the started activities so the later chooser check sees only what the gallery
        // starts.
        while (shadowOf(Host.app()).getNextStartedActivity() != null) {
            // the progress screen: not under test here
        }
        return out;
    }

    /** The menu's "My creations", laid out. */
    private static ActivityOutputGallery openGallery() {
        FirstActivity menu = Robolectric.buildActivity(FirstActivity.class).setup().get();
        menu.findViewById(R.id.menuMyCreations).performClick();
        // The menu button starts ActivityOutputGallery, built and run here.
        ActivityOutputGallery gallery = Host.runNextActivity(ActivityOutputGallery.class);
        settle();
        return gallery;
    }

    private static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Jumps to a tab through the jump-to-tab popup. */
    private static void jumpTo(ActivityOutputGallery gallery, String tab) {
        gallery.findViewById(R.id.btnTabs).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        LinearLayout buttons = popup.findViewById(R.id.buttonParentLayout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            // Clicks the popup button whose text is the tab name; if none matches, the popup stays
            // open and the assert below fails.
            if (child instanceof Button && ((Button) child).getText().toString().equals(tab)) {
                child.performClick();
            }
        }
        assertFalse(popup.isShowing());
        settle();
    }

    private static View row(RecyclerView list, int position) {
        // Throws if the row is not laid out; name returns null instead, so it can be polled in a
        // wait.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row's shown name, or null while the row is not laid out. */
    private static String name(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.videoname)).getText().toString();
    }

    @Test
    public void trimOutputIsListedInItsTabAndInAllAndPlaysAndShares() {
        File out = trimmedOutput();
        ActivityOutputGallery gallery = openGallery();

        assertEquals(1, Fragment_All.imagegrid.getAdapter().getItemCount());
        assertEquals("walk_trim.mp4", name(Fragment_All.imagegrid, 0));

        jumpTo(gallery, "Trim");
        // The Trim tab is page 1 of the pager.
        assertEquals(1, gallery.mViewPager.getCurrentItem());
        RecyclerView trim = Fragment_TrimVideo.imagegrid;
        assertEquals(1, trim.getAdapter().getItemCount());
        assertEquals("walk_trim.mp4", name(trim, 0));

        // A tap on the thumbnail opens ActivityViewVideo playing the output's own path.
        row(trim, 0).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
        ActivityViewVideo player = Host.runNextActivity(ActivityViewVideo.class);
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(out.getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());

        // Sharing starts a chooser wrapping ACTION_SEND; its content Uri resolves, through the
        // _data column, to the output's path.
        row(trim, 0).findViewById(R.id.share_img).performClick();
        settle();
        Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // try-with-resources closes the cursor even when an assert fails.
        try (Cursor c = gallery.getContentResolver().query(shared, new String[]{"_data"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(out.getPath(), c.getString(0));
        }
    }

    /** Opens the first Trim row's rename dialog, types the name and presses OK. */
    private static void renameTo(String typed) {
        row(Fragment_TrimVideo.imagegrid, 0).findViewById(R.id.rename_img).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) ((ViewGroup) shadowOf(rename).getView()).getChildAt(0);
        // The rename field starts with the file's name without its extension.
        assertEquals("walk_trim", input.getText().toString());
        input.setText(typed);
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void renameGivesTheNewNameAndDeleteRemovesFileAndRow() {
        File out = trimmedOutput();
        ActivityOutputGallery gallery = openGallery();
        jumpTo(gallery, "Trim");

        // A name starting with '.' is refused with a toast; the file stays.
        renameTo(".holiday");
        assertEquals("Pl. Enter Valid name,Special char not allowed", ShadowToast.getTextOfLatestToast());
        assertTrue(out.exists());
        // A name the copy cannot be written under keeps the file.
        renameTo("trip/day");
        // With a slash in the name the file keeps its old path.
        assertTrue(out.exists());

        renameTo("holiday");
        File renamed = new File(out.getParent(), "holiday.mp4");
        // The row shows the new name once the rename is done, waited for up to 30 s.
        Host.await("the renamed row", 30000, () -> "holiday.mp4".equals(name(Fragment_TrimVideo.imagegrid, 0)));
        assertFalse(out.exists());
        // The renamed file still lasts 2 s, and the tab still lists one row.
        assertEquals(2.0, Host.duration(renamed), 0.3);
        assertEquals(1, Fragment_TrimVideo.imagegrid.getAdapter().getItemCount());

        // Cancel keeps the file; OK deletes it and the row.
        row(Fragment_TrimVideo.imagegrid, 0).findViewById(R.id.delete_img).performClick();
        // Cancel keeps the file; the second delete confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(renamed.exists());
        row(Fragment_TrimVideo.imagegrid, 0).findViewById(R.id.delete_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tab's grid is hidden once it has no rows.
        Host.await("the empty tab", 30000, () -> Fragment_TrimVideo.imagegrid.getVisibility() == View.GONE);
        assertFalse(renamed.exists());
    }

    @Test
    public void toggleSwitchesBetweenListAndGrid() {
        trimmedOutput();
        ActivityOutputGallery gallery = openGallery();
        View toggle = gallery.findViewById(R.id.btnView);
        // The grid's column count is read from the screen's static gridCol, not written here.
        int grid = ActivityOutputGallery.gridCol;
        // view type, columns, toggle icon: grid at first, then list, then grid again
        int[][] states = {{2, grid, R.drawable.mycreations_grid_icon}, {1, 1, R.drawable.mycreations_list_icon},
                {2, grid, R.drawable.mycreations_grid_icon}};
        for (int i = 0; i < states.length; i++) {
            if (i > 0) {
                // The first state is checked before any toggle; each later one follows one click.
                toggle.performClick();
                settle();
            }
            // The settings store 2 for grid and 1 for list.
            assertEquals(states[i][0], FFmpegSettings.getSettings(gallery).getViewType());
            assertEquals(states[i][1], ((GridLayoutManager) Fragment_All.imagegrid.getLayoutManager()).getSpanCount());
            // The toggle's icon is checked by the resource its background was created from.
            assertEquals(states[i][2], shadowOf(toggle.getBackground()).getCreatedFromResId());
        }
    }
}
