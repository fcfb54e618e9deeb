/*
 * Tests the gallery that sits between the main menu and each tool, using GalleryPick to tap
 * through the menu and the folder list as a user does. The tests cover which screen each menu
 * button leads to and under which extra the clip path travels, and the silent track a clip without
 * audio gets for add audio. They also merge a clip with audio and one without through
 * MergeVideoService, and check the gallery's limits: a 1 s minimum, at most ten clips and at least
 * two for a merge. The remaining tests reorder and delete clips in the merge preview and record
 * clips with the camera. Each test calls Host.start itself and makes its clips with Host.clip or
 * with ffmpeg through Host.run.
 */
package com.jalmerix.videoeditoreasy.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorsalia.ffmpeg.services.MergeVideoService;
import com.jalmerix.videoeditoreasy.dynamicgrid.Ig_DynamicGridView;
import com.jalmerix.videoeditoreasy.Host;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.ActivityEffect_Apply;
import com.jalmerix.videoeditoreasy.activity.BgOverlayActivity;
import com.jalmerix.videoeditoreasy.activity.FirstActivity;
import com.jalmerix.videoeditoreasy.activity.SharedPref;
import com.jalmerix.videoeditoreasy.activity.TextPreviewActivity;
import com.jalmerix.videoeditoreasy.activity.TrimVideoActivity;
import com.jalmerix.videoeditoreasy.activity.VidSpeedActivity;
import com.jalmerix.videoeditoreasy.activity.VideoToMp3Activity;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.addaudiotovideo.AddMusicActivity;
import com.jalmerix.videoeditoreasy.videoutility.ActivityCompress;
import com.jalmerix.videoeditoreasy.videoutility.ActivityConvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void everyMenuToolGetsTheTappedClipUnderItsExtra() {
        Host.start();
        // One 2 s clip with audio serves all nine tools; each pick goes through the menu and
        // gallery again.
        File clip = Host.clip("DCIM/Clips/a.mp4", 2, true);
        // Each row holds a menu button id, the tool screen it must start and the extra that
        // carries the clip path; only VidSpeedActivity reads "VideoPath".
        Object[][] tools = {
                {R.id.menuTrim, TrimVideoActivity.class, "videouri"},
                {R.id.menuVideoToMp3, VideoToMp3Activity.class, "videouri"},
                {R.id.menuSpeed, VidSpeedActivity.class, "VideoPath"},
                {R.id.menuAddAudio, AddMusicActivity.class, "videouri"},
                {R.id.menuOverlay, BgOverlayActivity.class, "videouri"},
                {R.id.menuEffect, ActivityEffect_Apply.class, "videouri"},
                {R.id.menuText, TextPreviewActivity.class, "videouri"},
                {R.id.menuCompress, ActivityCompress.class, "videouri"},
                {R.id.menuConvert, ActivityConvert.class, "videouri"}};
        for (Object[] tool : tools) {
            // pick returns the Intent without building the tool, so no tool screen runs here.
            Intent started = GalleryPick.pick((Integer) tool[0], clip);
            assertEquals(((Class<?>) tool[1]).getName(), started.getComponent().getClassName());
            assertEquals(clip.getAbsolutePath(), started.getStringExtra((String) tool[2]));
        }
        // After the last pick, through menuConvert, the static SelectOperation holds 4.
        assertEquals(4, FirstActivity.SelectOperation);

        // A clip without audio gets a silent track before "add audio" opens it.
        File silent = Host.clip("DCIM/Clips/silent.mp4", 2, false);
        // tap runs TrimSegments for this clip, so the extra points to the segment under .videoseg,
        // not to the original file.
        Intent addMusic = GalleryPick.pick(R.id.menuAddAudio, silent);
        assertEquals(AddMusicActivity.class.getName(), addMusic.getComponent().getClassName());
        File segment = new File(addMusic.getStringExtra("videouri"));
        // The segment has a video and an audio stream and keeps the clip's 2 s.
        assertEquals("video\naudio", Host.probe(segment, "stream=codec_type"));
        assertEquals(2.0, Host.duration(segment), 0.3);
    }

    @Test
    public void mergeOfAClipWithAndOneWithoutAudioGivesOneVideoAsLongAsBoth() {
        Host.start();
        File a = Host.clip("DCIM/Merge/a.mp4", 2, true);
        File b = Host.clip("DCIM/Camera/b.mp4", 3, false);
        // The receiver sets the holder and the await lambda reads it; a plain local could not be
        // written from the callback.
        AtomicReference<String> result = new AtomicReference<>();
        // Listens for the merge broadcast, whose "success" extra is the outcome.
        Host.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result.set(intent.getStringExtra("success"));
            }
        }, new IntentFilter("com.dorsalia.ffmpeg.videoeditormerge"));

        // merge leaves the progress screen and MergeVideoService as the next started activity and
        // service, run in that order.
        GalleryPick.merge(a, b);
        Host.runNextActivity(progressShowActivity.class);
        Host.runNextService(MergeVideoService.class);
        Host.await("the merge", 120000, () -> result.get() != null);
        assertEquals("success", result.get());
        File out = new File(SharedPref.getPreferencesPath(Host.app(), SharedPref.outputfilepath_string));
        assertEquals("video\naudio", Host.probe(out, "stream=codec_type"));
        // 2 s from a plus 3 s from b gives 5 s; the output has both streams though b has no audio.
        assertEquals(5.0, Host.duration(out), 0.3);
    }

    @Test
    public void theGalleryRefusesClipsUnderOneSecondMoreThanTenClipsAndAMergeOfFewerThanTwo() {
        Host.start();
        File clip = Host.clip("DCIM/Clips/a.mp4", 2, true);
        // A 0.5 s clip without audio, written next to a.mp4 so it shows in the same folder.
        File brief = new File(clip.getParentFile(), "brief.mp4");
        Host.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=15:duration=0.5",
                "-c:v", "libx264", "-preset", "ultrafast", brief.getPath());
        Host.media(brief);

        Ig_GalleryActivityNew gallery = GalleryPick.open(R.id.menuTrim);
        GalleryPick.tap(gallery, brief);
        // Nothing starts for a clip under 1 s; an alert shows instead.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Video should be more than 1 second.", shadowOf(alert).getMessage());

        gallery = GalleryPick.open(R.id.menuMerge);
        GalleryPick.tap(gallery, clip);
        gallery.findViewById(R.id.doneBtn).performClick();
        // Done with one clip selected is refused with a toast.
        assertEquals(gallery.getString(R.string.gallery_atleast_two_videos_toast), ShadowToast.getTextOfLatestToast());
        // Nine more taps on the same clip make ten; a clip may be chosen more than once.
        for (int i = 1; i < 10; i++) {
            GalleryPick.tap(gallery, clip);
        }
        assertEquals(10, gallery.selectedVideoPathLocal.size());
        // The counter text keeps its leading space.
        assertEquals(" 10 Clip", gallery.tv_videoCounter.getText().toString());
        GalleryPick.tap(gallery, clip);
        // The eleventh tap is refused: the count stays 10 and a toast shows.
        assertEquals(10, gallery.selectedVideoPathLocal.size());
        assertEquals(gallery.getString(R.string.gallery_max_video_alert), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clipsDraggedAndDeletedInTheMergePreviewAreMergedInTheOrderShown() {
        Host.start();
        File a = Host.clip("DCIM/Merge/a.mp4", 2, true);
        File c = Host.clip("DCIM/Merge/c.mp4", 3, true);
        File d = Host.clip("DCIM/Merge/d.mp4", 4, true);
        // a, c and d last 2, 3 and 4 s, selected in that order.
        Ig_GalleryActivityNew gallery = GalleryPick.select(a, c, d);
        gallery.findViewById(R.id.doneBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Long press on the first clip, drag it onto the third, lift: c, d, a.
        Ig_DynamicGridView grid = gallery.gridView;
        // Every event of the gesture shares this down time so the grid sees one gesture.
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, grid.getChildAt(0)));
        // Waiting past the long-press timeout lets the long press start the drag before the moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        grid.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, grid.getChildAt(1)));
        // Moving over the second child and lifting on the third puts a last: c, d, a.
        grid.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, grid.getChildAt(2)));
        grid.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, grid.getChildAt(2)));
        shadowOf(Looper.getMainLooper()).idle();

        // Delete d (now second): the summed time keeps only c and a.
        grid.getChildAt(1).findViewById(R.id.mergeDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // c's 3000 ms plus a's 2000 ms gives 5000, within 100 ms.
        assertEquals(5000, gallery.TotalTime, 100);

        gallery.mergeDoneButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent merge = shadowOf(Host.app()).getNextStartedService();
        assertEquals(MergeVideoService.class.getName(), merge.getComponent().getClassName());
        // The merge gets c then a, the preview's order after the drag and delete.
        assertEquals(Arrays.asList(c.getAbsolutePath(), a.getAbsolutePath()),
                merge.getStringArrayListExtra("allPathStringList"));
    }

    @Test
    public void aCameraRecordingGoesToTheToolAndOneUnderASecondIsRecordedAgain() {
        Host.start();
        Host.clip("DCIM/Clips/a.mp4", 2, true);
        Ig_GalleryActivityNew gallery = GalleryPick.open(R.id.menuText);
        // A 2 s recording goes straight to the text tool with the path the gallery chose for the
        // camera.
        Intent tool = record(gallery, "2");
        assertEquals(TextPreviewActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(gallery.videoUri.getPath(), tool.getStringExtra("videouri"));

        // A 0.5 s recording starts nothing and shows an alert.
        assertNull(record(gallery, "0.5"));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pl.Record another video. Video should be more than 1 second.", shadowOf(again).getMessage());
        // The alert's positive button asks the camera again.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(gallery).getNextStartedActivityForResult().intent.getAction());
    }

    /** Taps the camera button, records seconds of video where the camera is asked to: what the gallery started. */
    private static Intent record(Ig_GalleryActivityNew gallery, String seconds) {
        gallery.videocaptureBtn.performClick();
        // The camera is asked for a result; the next line clears started activities so the return
        // value holds only what the result starts.
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        shadowOf(Host.app()).clearNextStartedActivities();
        File video = new File(gallery.videoUri.getPath());
        // Writes the recording where the gallery told the camera to save it.
        Host.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=15:duration=" + seconds,
                "-c:v", "libx264", "-preset", "ultrafast", video.getPath());
        Host.media(video);
        // The result carries no data; the gallery reads the file from its own videoUri.
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, null);
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    /**
     * The child's centre, taken relative to its parent's position in the window, as the grid's
     * touch coordinates need.
     */
    private static MotionEvent touch(long downTime, int action, View at) {
        int[] xy = new int[2];
        at.getLocationInWindow(xy);
        int[] grid = new int[2];
        ((View) at.getParent()).getLocationInWindow(grid);
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                xy[0] - grid[0] + at.getWidth() / 2f, xy[1] - grid[1] + at.getHeight() / 2f, 0);
    }
}
