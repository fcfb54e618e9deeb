/*
 * End-to-end tests for the trim, video-to-audio and speed tools. Each test makes a clip with
 * Host.clip and reaches the tool screen through the menu and gallery with pick. It then sets a
 * range by dragging the range bar's thumbs or through the exact-time dialog, and presses the
 * tool's button. runJob then runs the progress screen and the job service the tool started, waits
 * for Done and returns the output file. The output path is read from SharedPref, and durations are
 * checked within 0.3 seconds. Refusal cases instead check for a toast or alert and that no service
 * was started.
 */
package com.jalmerix.videoeditoreasy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.services.ChangeSpeedSlowFast;
import com.dorsalia.ffmpeg.services.TrimVideoService;
import com.dorsalia.ffmpeg.services.VideoToMp3Service;
import com.jalmerix.videoeditoreasy.Host;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.gallery.GalleryPick;
import com.jalmerix.videoeditoreasy.seekbar.MvideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Trim, video to audio and speed: from the menu through the gallery, the screen, the receiver and the job service. */
@RunWith(RobolectricTestRunner.class)
public class TrimMp3SpeedTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /** Menu → gallery → tap the clip: the tool screen started, its video view prepared by the player. */
    private static <T extends Activity> T pick(int menuButtonId, File clip, Class<T> screen) throws Exception {
        T activity = GalleryPick.run(menuButtonId, clip, screen);
        // The video view of the tool screen is prepared with the same clip before any drag or
        // button press.
        Host.prepare((MvideoView) activity.findViewById(R.id.video_view), clip);
        return activity;
    }

    /** Drags a thumb of the screen's range bar from one fraction of the clip to another. */
    private static void drag(Activity screen, double from, double to) {
        // The range bar is taken as the first child of seekLayout.
        View bar = ((ViewGroup) screen.findViewById(R.id.seekLayout)).getChildAt(0);
        // The inset is 12 dp converted to pixels. For example, at density 2 it is 24 px each side,
        // so on a 500 px bar the track spans 452 px and a fraction of 0.25 lands at x = 24 + 113 =
        // 137.
        slide(bar, 12 * screen.getResources().getDisplayMetrics().density, from, to);
    }

    /** A finger down at one fraction of the bar's track (inset by pad each side), moved to another, lifted. */
    private static void slide(View bar, float r, double from, double to) {
        // A fraction of 0 maps to x = r and a fraction of 1 maps to the bar width minus r.
        float span = bar.getWidth() - 2 * r;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // DOWN at from, then MOVE and UP both at to, so the thumb is released where it was moved.
        double[] at = {from, to, to};
        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            // Each event is at half the bar's height, with its down and event times taken from the
            // current uptime.
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], (float) (r + at[i] * span), bar.getHeight() / 2f, 0));
        }
    }

    /** Types start and end seconds into the exact-time dialog and presses OK; returns the dialog. */
    private static Dialog exactTime(Activity screen, int start, int end) {
        // accurateBtn opens the exact-time dialog, which is then fetched as the latest dialog.
        screen.findViewById(R.id.accurateBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.start_time_ss)).setText("" + start);
        ((EditText) dialog.findViewById(R.id.end_time3)).setText("" + end);
        // OK can leave the dialog showing when the times are refused, so the caller checks
        // isShowing.
        dialog.findViewById(R.id.pick_ok).performClick();
        return dialog;
    }

    /** Runs the progress screen and the job service until the screen says Done; returns the output. */
    private static File runJob(Class<? extends android.app.Service> service) {
        // The progress screen the tool started is run before its service, so the screen is already
        // listening when the result arrives.
        progressShowActivity progress = Host.runNextActivity(progressShowActivity.class);
        Host.runNextService(service);
        Button done = progress.findViewById(R.id.nbtnCancel);
        // the result broadcast reached the receiver and the progress screen says Done
        Host.await("the job", 60000, () -> FFmpegBroadCastReciever.FFmpegResultFlag
                && done.getText().toString().equals(progress.getString(R.string.progress_done)));
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        // length() is 0 for a missing file too, so this checks both that the output exists and
        // that it is non-empty.
        assertTrue(out + " made", out.length() > 0);
        return out;
    }

    @Test
    public void trimKeepsTheDraggedRange() throws Exception {
        File clip = Host.clip("DCIM/trim.mp4", 4, true);
        TrimVideoActivity trim = pick(R.id.menuTrim, clip, TrimVideoActivity.class);
        // Dragging the start thumb from 0 to a quarter and the end thumb from 1 to three quarters
        // of a 4 s clip keeps 1 s to 3 s, so 2 s is expected.
        drag(trim, 0, 0.25);
        drag(trim, 1, 0.75);
        trim.findViewById(R.id.trim_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        File out = runJob(TrimVideoService.class);
        assertTrue(out.getParent().endsWith("VideoEditors/TrimVideo"));
        assertEquals(2.0, Host.duration(out), 0.3);
    }

    @Test
    public void trimCutsOutTheMiddleAfterTheExactTimeDialogRefusedAStartAfterTheEnd() throws Exception {
        File clip = Host.clip("DCIM/cut.mp4", 5, true);
        TrimVideoActivity trim = pick(R.id.menuTrim, clip, TrimVideoActivity.class);
        // A start of 3 after an end of 2 is refused: the dialog stays open and shows the
        // start-time toast.
        Dialog dialog = exactTime(trim, 3, 2);
        assertTrue(dialog.isShowing());
        assertEquals(trim.getString(R.string.trimStartTimeSet_toast), ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        // A range of 1 to 3 is accepted and the dialog closes.
        assertTrue(!exactTime(trim, 1, 3).isShowing());
        trim.findViewById(R.id.trim_button).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // trimNonSelected removes the chosen 1 to 3 s of a 5 s clip, leaving 0 to 1 and 3 to 5, so
        // 3 s are expected, with both the video and audio streams kept.
        options.findViewById(R.id.trimNonSelected).performClick();
        options.findViewById(R.id.btnDone).performClick();
        File out = runJob(TrimVideoService.class);
        assertEquals(3.0, Host.duration(out), 0.3);
        assertEquals("video\naudio", Host.probe(out, "stream=codec_type"));
    }

    @Test
    public void anExactEndAtTheVideosEndReplacesADraggedEnd() throws Exception {
        File clip = Host.clip("DCIM/exact.mp4", 4, true);
        TrimVideoActivity trim = pick(R.id.menuTrim, clip, TrimVideoActivity.class);
        // The end is first dragged to 2 s. The exact times of 1 and 4 then set the end to the
        // clip's 4 s end, so 3 s are expected rather than 1.
        drag(trim, 1, 0.5);
        exactTime(trim, 1, 4);
        trim.findViewById(R.id.trim_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        assertEquals(3.0, Host.duration(runJob(TrimVideoService.class)), 0.3);
    }

    @Test
    public void videoToMp3ExtractsTheRangeOrAnswersNoAudio() throws Exception {
        File clip = Host.clip("DCIM/song.mp4", 4, true);
        VideoToMp3Activity toMp3 = pick(R.id.menuVideoToMp3, clip, VideoToMp3Activity.class);
        // The end dragged to half of 4 s keeps 0 to 2 s.
        drag(toMp3, 1, 0.5);
        toMp3.findViewById(R.id.trim_button).performClick();
        // an aac track: keep it or make mp3
        ShadowDialog.getLatestDialog().findViewById(R.id.trimNonSelected).performClick();
        // The output must have an .mp3 name, an mp3 codec, and a length of 2 s.
        File out = runJob(VideoToMp3Service.class);
        assertTrue(out.getPath().endsWith(".mp3"));
        assertEquals("mp3", Host.probe(out, "stream=codec_name"));
        assertEquals(2.0, Host.duration(out), 0.3);

        File silent = Host.clip("DCIM/silent.mp4", 2, false);
        toMp3 = pick(R.id.menuVideoToMp3, silent, VideoToMp3Activity.class);
        toMp3.findViewById(R.id.trim_button).performClick();
        // The silent clip gives the no-audio toast, and no job service is started.
        assertEquals(toMp3.getString(R.string.no_audio_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Host.app()).getNextStartedService());
    }

    @Test
    public void speedTwiceMakesItHalfAsLongAndSpeedOneIsRefused() throws Exception {
        File clip = Host.clip("DCIM/fast.mp4", 4, true);
        VidSpeedActivity speed = pick(R.id.menuSpeed, clip, VidSpeedActivity.class);
        // Pressing the button before any speed is chosen shows the alert and starts no service.
        speed.findViewById(R.id.vidspeed_btn).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("You have not select any Speed.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(Host.app()).getNextStartedService());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        SeekBar bar = speed.findViewById(R.id.speed_seek);
        // The inset is the SeekBar's own left padding. The slide must end at progress 50, and the
        // 4 s clip is expected to come out at 2 s, twice as fast.
        slide(bar, bar.getPaddingLeft(), 0.25, 0.49);
        assertEquals(50, bar.getProgress());
        speed.findViewById(R.id.vidspeed_btn).performClick();
        File out = runJob(ChangeSpeedSlowFast.class);
        // Speed output goes to the VideoEditors/VideoSpeed folder.
        assertTrue(out.getParent().endsWith("VideoEditors/VideoSpeed"));
        assertEquals(2.0, Host.duration(out), 0.3);
    }
}
