/*
 * Robolectric tests that drive the compress and convert screens end to end. Each test builds a
 * source clip under external storage, opens the tool through the gallery, sets options through the
 * screen's dialogs and taps start. The run helper then takes the started services and the progress
 * screen in turn and waits for the job's result flags. Finally the file named by the static
 * CompletionReciever.rotVideoPath is checked with probes. Static fields such as
 * ActivityCompress.requiredSize and FirstActivity.SelectOperation carry state between screens, so
 * some tests set or assert them directly.
 */
package com.jalmerix.videoeditoreasy.videoutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.Host;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.FirstActivity;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.gallery.GalleryPick;
import com.jalmerix.videoeditoreasy.videoutility.BroadcastReciever.CompletionReciever;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CompressConvertTest {

    /**
     * A double, so out.length() / MB keeps the fraction: 1,100,000 bytes gives about 1.05 MB, not
     * 1.
     */
    private static final double MB = 1024 * 1024;

    @Before
    public void setUp() {
        Host.start();
    }

    /** A 4 s clip with a tone: the test pattern at the given size, encoded with the given options. */
    private static File video(String name, String size, String... encode) {
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        file.getParentFile().mkdirs();
        String[] head = {"ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=" + size + ":rate=25:duration=4,noise=alls=60:allf=t",
                "-f", "lavfi", "-i", "sine=duration=4", "-c:a", "aac", "-c:v", "libx264", "-preset", "ultrafast",
                "-pix_fmt", "yuv420p"};
        // The command is laid out as the fixed head, then the caller's encode options, then the
        // output path in the one extra slot at the end.
        String[] cmd = new String[head.length + encode.length + 1];
        System.arraycopy(head, 0, cmd, 0, head.length);
        System.arraycopy(encode, 0, cmd, head.length, encode.length);
        cmd[cmd.length - 1] = file.getPath();
        Host.run(cmd);
        Host.media(file);
        return file;
    }

    /** Menu entry → gallery → the tool on the video, its player prepared as a device would. */
    private static <T extends Activity> T open(int menuEntry, Class<T> tool, File video) {
        T screen = GalleryPick.run(menuEntry, video, tool);
        // Without this step the player stays unprepared, which is the state
        // playBeforeTheVideoHasPreparedDoesNothing builds on purpose.
        Host.prepare((VideoView) screen.findViewById(R.id.addcutsvideoview), video);
        return screen;
    }

    /** Taps the screen's start button, runs the job's services and progress screen to the job's end. */
    private static progressShowActivity run(Activity screen, int startButton, boolean succeeds) {
        screen.findViewById(startButton).performClick();
        // After the start click, Service3 runs first, then progressService, and only then is the
        // progress screen opened.
        Host.runNextService(Service3.class);
        Host.runNextService(progressService.class);
        progressShowActivity progress = Host.runNextActivity(progressShowActivity.class);
        Button button = progress.findViewById(R.id.nbtnCancel);
        // The settings are read through the tool screen, not through the progress screen.
        FFmpegSettings settings = FFmpegSettings.getSettings(screen);
        // StartFfmpegProcess puts the flag back to 3 once its loop has taken the result.
        Host.await("the job's result", 120000, () -> CompletionReciever.FFmpegResultFlag
                && settings.getSuccessFlagVideo() == 3 && (!succeeds || "Done".contentEquals(button.getText())));
        return progress;
    }

    private static File output(String folder) {
        File out = new File(CompletionReciever.rotVideoPath);
        // The job must write into VideoEditors/<folder> on external storage, for example
        // VideoEditors/CompressVideo.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "VideoEditors/" + folder), out.getParentFile());
        return out;
    }

    /** Opens one of the convert screen's option dialogs, picks the value in one of its lists and confirms. */
    private static void choose(ActivityConvert screen, int button, int list, String value) {
        screen.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(list);
        // There is no break, so a value listed twice ends on its last position. A value not listed
        // leaves the selection as it was, and the assert below then fails.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        assertEquals(value, spinner.getSelectedItem());
        // The pick only takes effect through OK; the spinner alone is not read back here.
        dialog.findViewById(R.id.ok_button).performClick();
    }

    private static Dialog customSizeDialog(ActivityCompress screen) {
        screen.findViewById(R.id.btncustom).performClick();
        // This is the dialog the custom button has just shown.
        return ShadowDialog.getLatestDialog();
    }

    private static void enter(Dialog dialog, String megabytes) {
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(megabytes);
        // Whether the dialog closes depends on the screen's check of the entered text, which the
        // tests below exercise.
        dialog.findViewById(R.id.ok_button).performClick();
    }

    @Test
    public void compressAtMediumHalvesTheWidthAndShrinksTheFile() {
        File clip = Host.clip("Movies/medium.mp4", 4, true);
        ActivityCompress screen = open(R.id.menuCompress, ActivityCompress.class, clip);
        // Compress sets the shared operation code to 3; convert sets it to 4, as asserted further
        // down.
        assertEquals(3, FirstActivity.SelectOperation);
        screen.findViewById(R.id.btnmedium).performClick();
        run(screen, R.id.CompressButton, true);

        File out = output("CompressVideo");
        // The probe gives width and height on separate lines, so 80x60 reads "80\n60".
        assertEquals("80\n60", Host.probe(out, "stream=width,height"));
        assertEquals(4.0, Host.duration(out), 0.2);
        assertTrue(out.length() < clip.length());
    }

    @Test
    public void compressToACustomSizeHitsTheSizeAtThreeQuartersOfTheWidth() {
        // 2.2 MB of 4.6 Mbit/s: 1 MB asks for (8192 / 4 − 128) × 1024 bit/s, between a quarter and a
        // half of the input's, which keeps three quarters of the width.
        File clip = video("custom.mp4", "320x240", "-b:v", "5M", "-maxrate", "5M", "-bufsize", "2M");
        ActivityCompress screen = open(R.id.menuCompress, ActivityCompress.class, clip);
        Dialog dialog = customSizeDialog(screen);
        enter(dialog, "1");
        // An accepted size closes the dialog and shows up in the size label.
        assertFalse(dialog.isShowing());
        assertEquals("1 MB", ((TextView) screen.findViewById(R.id.textcompressSize)).getText().toString());
        run(screen, R.id.CompressButton, true);

        File out = output("CompressVideo");
        // 240x180 is three quarters of the 320x240 source on each side.
        assertEquals("240\n180", Host.probe(out, "stream=width,height"));
        // Accepts 0.85 to 1.15 MB, about 891,000 to 1,206,000 bytes.
        assertEquals(1.0, out.length() / MB, 0.15);
    }

    @Test
    public void compressAtLowKeepsTheFullAudioOfAVideoWiderThan200() {
        File clip = Host.clip("Movies/wide.mp4", 4, true, "320x240");
        ActivityCompress screen = open(R.id.menuCompress, ActivityCompress.class, clip);
        screen.findViewById(R.id.btnlow).performClick();
        run(screen, R.id.CompressButton, true);

        // The audio is cut to 32 kbit/s only for a video 200 pixels wide or less; the source's is 69.
        String[] rates = Host.probe(output("CompressVideo"), "stream=bit_rate").split("\n");
        assertTrue(Integer.parseInt(rates[1]) > 48000);
    }

    @Test
    public void customLeftWithoutASizeAsksForOneAtCompress() {
        File clip = video("nosize.mp4", "320x240");
        // requiredSize is static, so the test sets it rather than relying on what earlier code
        // stored.
        ActivityCompress.requiredSize = "0"; // as on a fresh start, no custom size stored yet
        ActivityCompress screen = open(R.id.menuCompress, ActivityCompress.class, clip);
        enter(customSizeDialog(screen), "");
        screen.findViewById(R.id.CompressButton).performClick();

        // With no size entered, compress shows the custom size dialog again, and no service is
        // started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivityCompress.CustomDialogClassRate);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(Host.app()).getNextStartedService());
    }

    @Test
    public void playBeforeTheVideoHasPreparedDoesNothing() {
        File clip = Host.clip("Movies/unprepared.mp4", 2, true);
        // Both screens are opened with GalleryPick.run alone, so neither VideoView is prepared.
        for (Activity screen : new Activity[]{GalleryPick.run(R.id.menuCompress, clip, ActivityCompress.class),
                GalleryPick.run(R.id.menuConvert, clip, ActivityConvert.class)}) {
            screen.findViewById(R.id.videoplaybtn).performClick();
            assertFalse(((VideoView) screen.findViewById(R.id.addcutsvideoview)).isPlaying());
        }
    }

    @Test
    public void customSizeDialogRefusesZeroAndSizesAboveTheRangeAndCancelGoesBackToMedium() {
        // 4 s at 4.6 Mbit/s is 2 MB as comparesize counts it.
        File clip = video("refuse.mp4", "320x240", "-b:v", "5M", "-maxrate", "5M", "-bufsize", "2M");
        ActivityCompress screen = open(R.id.menuCompress, ActivityCompress.class, clip);
        TextView size = screen.findViewById(R.id.textcompressSize);
        String medium = size.getText().toString();
        Dialog dialog = customSizeDialog(screen);
        EditText input = dialog.findViewById(R.id.editTextDialogUserInput);

        // Zero is refused: the dialog stays open, the field is emptied and its hint reads "Invalid
        // Value".
        enter(dialog, "0");
        assertTrue(dialog.isShowing());
        assertEquals("", input.getText().toString());
        assertEquals("Invalid Value", input.getHint().toString());

        // 3 is above the 2 MB this clip counts as, so a got-it notice opens on top while the size
        // dialog stays behind it.
        enter(dialog, "3");
        Dialog gotIt = ShadowDialog.getLatestDialog();
        assertTrue(gotIt instanceof ActivityCompress.DialogGotIt);
        assertTrue(gotIt.isShowing());
        assertTrue(dialog.isShowing());
        gotIt.findViewById(R.id.gotit).performClick();

        // 2 equals the clip's size and is accepted, so the upper bound includes the clip's own
        // size.
        enter(dialog, "2");
        assertFalse(dialog.isShowing());
        assertEquals("2 MB", size.getText().toString());

        dialog = customSizeDialog(screen);
        // Cancel restores type 7 and the label text read before any custom entry.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(7, screen.type);
        assertEquals(medium, size.getText().toString());
        // None of the steps above started a job.
        assertNull(shadowOf(Host.app()).getNextStartedService());
    }

    @Test
    public void aFailedCompressIsTakenAsNotDone() {
        // Half of 200x150 is 100x75, whose odd height the H.264 encoder refuses.
        File clip = video("odd.mp4", "200x150");
        ActivityCompress screen = open(R.id.menuCompress, ActivityCompress.class, clip);
        // Passing false means the wait does not require the progress button to read "Done".
        progressShowActivity progress = run(screen, R.id.CompressButton, false);
        // File.length is 0 both for an empty file and for one that does not exist, so either
        // outcome passes.
        assertEquals(0, output("CompressVideo").length());
        assertTrue(progress.isFinishing());
        assertEquals(progress.getString(R.string.video_failed_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void convertToAviAtAChosenResolution() {
        File clip = Host.clip("Movies/convert.mp4", 4, true);
        ActivityConvert screen = open(R.id.menuConvert, ActivityConvert.class, clip);
        assertEquals(4, FirstActivity.SelectOperation);

        // The format and the resolution come from separate dialogs, through spinner and spinner2.
        choose(screen, R.id.btnformat, R.id.spinner, ".avi");
        choose(screen, R.id.btnvideo, R.id.spinner2, "176:144");
        run(screen, R.id.ConvertButton, true);

        File out = output("ConvertVideo");
        assertTrue(out.getName().endsWith(".avi"));
        assertEquals("avi", Host.probe(out, "format=format_name"));
        // Streams are probed in order, video then audio, so the codec, width and height of the
        // video come before the audio codec.
        assertEquals("mpeg4\n176\n144\naac", Host.probe(out, "stream=codec_name,width,height"));
        assertEquals(4.0, Host.duration(out), 0.2);
    }

    @Test
    public void convertKeepsTheChosenResolutionWhenTheScreenIsHiddenAndShownAgain() {
        File clip = Host.clip("Movies/hidden.mp4", 2, true);
        // A controller is used here so the screen's lifecycle can be driven by hand; setup brings
        // it to resumed.
        ActivityController<ActivityConvert> controller =
                Robolectric.buildActivity(ActivityConvert.class, GalleryPick.pick(R.id.menuConvert, clip)).setup();
        ActivityConvert screen = controller.get();
        Host.prepare((VideoView) screen.findViewById(R.id.addcutsvideoview), clip);
        choose(screen, R.id.btnvideo, R.id.spinner2, "176:144");
        // The screen is hidden and shown again, and the run that follows must still use 176:144.
        controller.pause().stop().restart().start().resume();
        run(screen, R.id.ConvertButton, true);

        assertEquals("176\n144", Host.probe(output("ConvertVideo"), "stream=width,height"));
    }

    @Test
    public void convertAtAChosenFrameRateKeepsTheLength() {
        File clip = Host.clip("Movies/rate.mp4", 4, true);
        ActivityConvert screen = open(R.id.menuConvert, ActivityConvert.class, clip);
        // Frame rate is picked through spinner1 in the same video dialog that holds the resolution
        // list.
        choose(screen, R.id.btnvideo, R.id.spinner1, "24");
        run(screen, R.id.ConvertButton, true);

        File out = output("ConvertVideo");
        assertEquals("24/1", Host.probe(out, "stream=r_frame_rate").split("\n")[0]);
        // The first stream's length must stay near 4 s at 24 fps, so its frames were not simply
        // retimed.
        assertEquals(4.0, Double.parseDouble(Host.probe(out, "stream=duration").split("\n")[0]), 0.2);
    }
}
