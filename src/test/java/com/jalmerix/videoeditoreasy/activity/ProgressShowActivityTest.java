/*
 * Tests for progressShowActivity, the screen that follows a running FFmpeg job. Before each test,
 * a trim job is registered through FFmpegBroadCastReciever with a total time of 4000, and a
 * partial output file is left at the trim output path. The tests check three things. First, each
 * "flag" extra makes the screen register its receiver for one matching result action, or for none.
 * Second, the percentage and button text follow the progress file, and back press is ignored until
 * the job ends. Third, cancel kills the job processes, deletes the output and resets the shared
 * progress counter.
 */
package com.jalmerix.videoeditoreasy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.services.TrimVideoService;
import com.jalmerix.videoeditoreasy.Host;
import com.jalmerix.videoeditoreasy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class ProgressShowActivityTest {

    /**
     * Path of the trim job's output. setUp writes bytes here, so one test can see it kept and
     * another can see it deleted.
     */
    private File output;

    @Before
    public void setUp() throws Exception {
        Host.start();
        output = new File(Environment.getExternalStorageDirectory(), "VideoEditors/TrimVideo/out.mp4");
        output.getParentFile().mkdirs();
        File input = Host.clip("DCIM/clip.mp4", 2, false);
        // A trim job as the trim screen starts it (its service is not run): the receiver resets the run state.
        SharedPref.setPreferences(Host.app(), SharedPref.TotalTime_string, 4000);
        // Registers the job the way the trim screen does, with the input and output paths inside
        // the argument array, without running its service.
        new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(
                new String[]{input.getPath(), "0", "1000", output.getPath(), "1"}, "trimvideo", Host.app());
        Files.write(output.toPath(), "partial".getBytes());
    }

    private static ActivityController<progressShowActivity> open(Intent intent) {
        return Robolectric.buildActivity(progressShowActivity.class, intent).setup();
    }

    @Test
    public void eachJobFlagListensForItsJobsResult() {
        // Each row pairs a flag extra with the action suffix its receiver should match. A null
        // suffix means no receiver is expected, and the last row sends no flag at all.
        String[][] flagActions = {{"Fragment_TrimVideo", "videoeditortrim"}, {"videotomp3", "videoeditorvideotomp3"},
                {"videospeed", "videoeditorvideospeed"}, {"Mergevideo", "videoeditormerge"}, {"filter", "applygiffilter"},
                {"effect", "applyeffectfilter"}, {"textonvideo", "applytextfilter"}, {"Fragment_AddAudio", null},
                {"Conandcom", null}, {null, null}};
        for (String[] fa : flagActions) {
            ActivityController<progressShowActivity> c = open(new Intent(Host.app(), progressShowActivity.class)
                    .putExtra("flag", fa[0]));
            int listening = 0;
            for (ShadowApplication.Wrapper w : shadowOf(Host.app()).getRegisteredReceivers()) {
                // The screen's receiver is picked out by identity among every receiver registered
                // on the application.
                if (w.broadcastReceiver == c.get().resisterBroadCastReciever) {
                    assertTrue(fa[0], w.intentFilter.matchAction("com.dorsalia.ffmpeg." + fa[1]));
                    listening++;
                }
            }
            // Exactly one registration is required for flags that have an action, so a duplicate
            // registration also fails.
            assertEquals(fa[0], fa[1] == null ? 0 : 1, listening);
            // Each row's screen is finished and destroyed before the next row opens a fresh one.
            c.get().finish();
            c.destroy();
        }
    }

    /** Atomic, so the polling screen never reads half a file. */
    private static void progress(String text) throws Exception {
        // The temporary file sits in the same directory, so the move stays on one file system.
        // ATOMIC_MOVE throws rather than falling back to a copy.
        File tmp = new File(FFmpegBroadCastReciever.getVideoTextFilePath1() + ".tmp");
        Files.write(tmp.toPath(), text.getBytes());
        Files.move(tmp.toPath(), new File(FFmpegBroadCastReciever.getVideoTextFilePath1()).toPath(),
                StandardCopyOption.ATOMIC_MOVE);
    }

    @Test
    public void notificationScreenFollowsTheProgressFileAndOnlyClosesAfterTheEnd() throws Exception {
        // Creating the service posts its foreground notification. The saved intent of that
        // notification's content is used to open the screen as a tap on it would.
        TrimVideoService service = Robolectric.buildService(TrimVideoService.class).create().get();
        Intent fromNotification = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        progressShowActivity screen = open(fromNotification).get();
        TextView percent = screen.findViewById(R.id.textView1);
        TextView button = screen.findViewById(R.id.nbtnCancel);

        // 1,000,000 against the total of 4000 is expected to read 25%. While progress is
        // "continue", back press must not close the screen.
        progress("out_time_ms=1000000\nprogress=continue\n");
        Host.await("25%", 10000, () -> percent.getText().toString().equals("25%"));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // progress=end turns the button to Done and the text to 100%. Only then does back press
        // finish the screen, and the output is kept.
        progress("out_time_ms=4000000\nprogress=end\n");
        Host.await("end", 10000, () -> button.getText().toString().equals(screen.getString(R.string.progress_done)));
        assertEquals("100%", percent.getText().toString());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(output.exists());
    }

    @Test
    public void cancelEndsTheJobProcessesAndDeletesThePartialOutput() {
        // Kills recorded by earlier tests are cleared, so wasKilled reflects only this cancel.
        ShadowProcess.clearKilledProcesses();
        progressShowActivity screen = open(new Intent(Host.app(), progressShowActivity.class)
                .putExtra("flag", "Fragment_TrimVideo")).get();
        screen.findViewById(R.id.nbtnCancel).performClick();

        assertTrue(screen.isFinishing());
        assertFalse(output.exists());
        // Cancel must kill all four named processes, not only the trim one; Host.pid maps each
        // name to its pid.
        for (String process : new String[]{"trimvideoservice2", "filterser", "add_audio_with_video_process", "conandcom"}) {
            assertTrue(process, ShadowProcess.wasKilled(Host.pid(process)));
        }
        // The static progress counter must be back at 0, so the next screen starts from zero.
        assertEquals(0, progressShowActivity.mProgressStatus);
    }
}
