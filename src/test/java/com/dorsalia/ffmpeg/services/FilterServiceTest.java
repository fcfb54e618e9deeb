/*
 * Starts FilterService with the extras it reads: input, output, and the hue, saturation and
 * brightness parts. The service is run through Host, and the test polls the FFmpegSettings flag
 * until it is non-zero, expecting 2. A saturation of 0 should turn the colour test pattern grey,
 * which ffprobe's signalstats confirms, and a clip without sound should come out with only a video
 * stream.
 */
package com.dorsalia.ffmpeg.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilterServiceTest {

    /**
     * Both tests write to this one path.
     */
    private static File output() {
        return new File(Environment.getExternalStorageDirectory(), "VideoEditors/filtered.mp4");
    }

    /** Starts the filter service with its extras on the input, runs it and returns the job's result flag. */
    private static int filter(File input) {
        FFmpegSettings settings = FFmpegSettings.getSettings(Host.app());
        // hue=<h>:s=<s>:<b>: saturation 0 turns the colour test pattern grey.
        Host.app().startService(new Intent(Host.app(), FilterService.class).putExtra("videoUri", input.getPath())
                .putExtra("outPutPath", output().getPath()).putExtra("hColor", "0").putExtra("sColor", "0")
                .putExtra("bColor", "b=0"));
        Host.runNextService(FilterService.class);
        // 0 means no result yet; any non-zero flag ends the wait and becomes the return value.
        Host.await("filter result", 60000, () -> settings.getSuccessFlagVideo() != 0);
        return settings.getSuccessFlagVideo();
    }

    @Test
    public void filterServiceStartedWithItsExtrasWritesTheFilteredVideo() {
        Host.start();
        File input = Host.clip("DCIM/colour.mp4", 2, true);

        assertEquals(2, filter(input));
        assertEquals(2.0, Host.duration(output()), 0.2);
        assertEquals("video\naudio", Host.probe(output(), "stream=codec_type"));
        // The output's mean saturation is within 1 of 0 while the input's is above 20, so the grey
        // comes from the filter, not the source.
        assertEquals(0.0, saturation(output()), 1.0);
        assertTrue(saturation(input) > 20);
    }

    @Test
    public void aVideoWithoutSoundIsFilteredToo() {
        Host.start();

        assertEquals(2, filter(Host.clip("DCIM/silent.mp4", 2, false)));
        assertEquals("video", Host.probe(output(), "stream=codec_type"));
    }

    /** Mean saturation of the first frame (signalstats SATAVG, 0 for grey). */
    private static double saturation(File video) {
        // movie= reads the file through lavfi so signalstats can tag its frames; -read_intervals
        // %+#1 stops after the first frame.
        String out = Host.run("ffprobe", "-v", "error", "-f", "lavfi", "-i", "movie=" + video.getPath() + ",signalstats",
                "-read_intervals", "%+#1", "-show_entries", "frame_tags=lavfi.signalstats.SATAVG", "-of", "default=nw=1:nk=1");
        // Only the first printed line is parsed.
        return Double.parseDouble(out.trim().split("\n")[0]);
    }
}
