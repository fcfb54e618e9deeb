/*
 * Runs FFmpegBroadCastReciever's trim path under Robolectric through Host.
 * startAllProcessAndRegisterBroadcast gets the trim screen's five entries, and the recorded
 * progress screen and TrimVideoService are then run by hand, because Host only records starts. The
 * tests wait on progressShowActivity.mProgressStatus or on the screen finishing. They then check
 * the output with ffprobe and the flag kept in FFmpegSettings, which is 2 for a finished job and 3
 * for a failed one. The third test calls onReceive directly to check which result of a run takes
 * effect.
 */
package com.dorsalia.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.dorsalia.ffmpeg.services.TrimVideoService;
import com.jalmerix.videoeditoreasy.Host;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.SharedPref;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The receiver with the trim service: the trim screen's Done, the job service, the result and the progress screen. */
@RunWith(RobolectricTestRunner.class)
public class FFmpegBroadCastRecieverTest {

    /**
     * One output path for every test; setUp makes its folder so a test can put a stale file there
     * first.
     */
    private File output;

    @Before
    public void setUp() {
        // Host.start comes first, so the service processes are listed and System.exit is trapped
        // before any app code runs.
        Host.start();
        output = new File(Environment.getExternalStorageDirectory(), "VideoEditors/TrimVideo/trimmed.mp4");
        output.getParentFile().mkdirs();
    }

    /** As the trim screen's Done does for a kept range: the clip's length as total time, then the receiver with five entries. */
    private progressShowActivity startTrim(File input, long startMs, long endMs) {
        // 4000 ms matches the 4-second clip of the first test; it is stored under TotalTime_string
        // as the trim screen would store it.
        SharedPref.setPreferences(Host.app(), SharedPref.TotalTime_string, 4000);
        // The entries are the input path, start ms, end ms, output path and "1"; the job name
        // "trimvideo" is expected to start TrimVideoService.
        new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(
                new String[]{input.getPath(), "" + startMs, "" + endMs, output.getPath(), "1"}, "trimvideo", Host.app());
        // Each of these calls fails unless the next recorded start is of the named class.
        progressShowActivity screen = Host.runNextActivity(progressShowActivity.class);
        Host.runNextService(TrimVideoService.class);
        return screen;
    }

    @Test
    public void trimJobWritesTheKeptRangeAndTheProgressScreenEnds() {
        File input = Host.clip("DCIM/clip.mp4", 4, true);
        progressShowActivity screen = startTrim(input, 1000, 3000);
        Button done = screen.findViewById(R.id.nbtnCancel);
        // Up to 60 s, idling the main looper while ffmpeg runs.
        Host.await("progress screen end", 60000, () -> progressShowActivity.mProgressStatus == 100);

        assertEquals(screen.getString(R.string.progress_done), done.getText().toString());
        assertEquals(2.0, Host.duration(output), 0.25);
        assertEquals("video\naudio", Host.probe(output, "stream=codec_type"));
        // 2 is the flag for a finished job.
        assertEquals(2, FFmpegSettings.getSettings(Host.app()).getSuccessFlagVideo());
        done.performClick();
        assertTrue(screen.isFinishing());
        assertTrue(output.exists());
    }

    @Test
    public void failedJobDeletesItsOutputAndClosesTheProgressScreen() throws Exception {
        File input = new File(Environment.getExternalStorageDirectory(), "DCIM/broken.mp4");
        input.getParentFile().mkdirs();
        // Text under a .mp4 name, so ffmpeg cannot read the input.
        Files.write(input.toPath(), "not a video".getBytes());
        // A stale output that the failed job is expected to delete.
        Files.write(output.toPath(), "partial".getBytes());
        progressShowActivity screen = startTrim(input, 0, 2000);
        Host.await("progress screen closed", 60000, screen::isFinishing);

        assertFalse(output.exists());
        assertEquals(screen.getString(R.string.video_failed_toast), ShadowToast.getTextOfLatestToast());
        // 3 is the flag for a failed job.
        assertEquals(3, FFmpegSettings.getSettings(Host.app()).getSuccessFlagVideo());
    }

    @Test
    public void startEndsRunningJobProcessesAndOnlyTheFirstResultOfARunCounts() throws Exception {
        // Cleared so that wasKilled reflects only the start below.
        ShadowProcess.clearKilledProcesses();
        File input = Host.clip("DCIM/clip.mp4", 2, false);
        FFmpegBroadCastReciever receiver = new FFmpegBroadCastReciever();
        receiver.startAllProcessAndRegisterBroadcast(
                new String[]{input.getPath(), "0", "1000", output.getPath(), "1"}, "trimvideo", Host.app());
        // Each string is a part of a manifest process name, and Host.pid returns the pid
        // listProcesses gave it; all seven, the trim process included, must be ended by the start.
        for (String process : new String[]{"videospeedservice1", "trimvideoservice2", "videotomp3service3",
                "videotomergeservice4", "ApplyGifService2", "ApplyEffectService2", "ApplyTextService"}) {
            assertTrue(process, ShadowProcess.wasKilled(Host.pid(process)));
        }
        Files.write(output.toPath(), "done".getBytes());
        // A success, then a fail for the same run: the first sets the flag, and the later fail
        // must leave the output in place.
        receiver.onReceive(Host.app(), new Intent().putExtra("success", "success"));
        receiver.onReceive(Host.app(), new Intent().putExtra("success", "fail"));
        assertTrue(FFmpegBroadCastReciever.FFmpegResultFlag);
        assertTrue(output.exists());

        // A new start clears the flag, so a fail counts again and deletes the output.
        receiver.startAllProcessAndRegisterBroadcast(
                new String[]{input.getPath(), "0", "1000", output.getPath(), "1"}, "trimvideo", Host.app());
        assertFalse(FFmpegBroadCastReciever.FFmpegResultFlag);
        receiver.onReceive(Host.app(), new Intent().putExtra("success", "fail"));
        assertFalse(output.exists());
    }
}
