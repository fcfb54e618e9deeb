/*
 * Drives the add-audio screen end to end under Robolectric, with a real ffmpeg making and checking
 * the media. Each test opens the screen through the menu and gallery (openScreen). It may then
 * pick and trim a song in the song list (addSong) and place it over part of the video with the
 * window bar (placeSong). It then presses Done and runs the job service and its progress screen
 * (runJob). The song's chosen range and its span in the video pass between these steps through the
 * static AddAudioStaticMember.listof_add_Audio list, whose first entry the tests read back. The
 * result is found through the output path saved in SharedPref and checked with Host.probe,
 * Host.duration and ffmpeg's volumedetect filter.
 */
package com.jalmerix.videoeditoreasy.addaudiotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.Host;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.SharedPref;
import com.jalmerix.videoeditoreasy.activity.progressShowActivity;
import com.jalmerix.videoeditoreasy.addaudiotovideo.Process.AddAudioWithVideoProcess;
import com.jalmerix.videoeditoreasy.addaudiotovideo.Process.TrimAudioProcess;
import com.jalmerix.videoeditoreasy.addaudiotovideo.audio.ActivityAudioGallery;
import com.jalmerix.videoeditoreasy.addaudiotovideo.util.AddAudioStaticMember;
import com.jalmerix.videoeditoreasy.addaudiotovideo.videorangeseekbar.WindowedSeekBar;
import com.jalmerix.videoeditoreasy.gallery.GalleryPick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AddMusicActivityTest {

    /**
     * The 4 s clip made in setUp; openScreen opens it and meanVolume uses it as the reference
     * level, and the failing test deletes it before pressing Done.
     */
    private File clip;
    /**
     * The 8 s generated song; addSong asserts it is the one row the song list shows.
     */
    private File song;

    @Before
    public void setUp() {
        // Host.start comes before any other Host call, as GalleryPick also requires.
        Host.start();
        // Key frames every second, as a camera records: the job cuts the span by stream copy.
        clip = Host.clip("DCIM/Camera/clip.mp4", 4, true);
        // A song longer than the clip; a part shorter than the clip is looped by the service with -f concat.
        song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        // ffmpeg does not create missing folders, so the Music folder must exist before it writes
        // the song.
        song.getParentFile().mkdirs();
        // -y overwrites any song left on storage; lavfi's sine source gives an 8 s, 880 Hz tone,
        // twice the clip's length.
        Host.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=880:duration=8",
                "-c:a", "libmp3lame", song.getPath());
        // The song goes through Host.media like every file whose duration the app reads back, as
        // the trimmed song does in addSong.
        Host.media(song);
    }

    /** Menu "Add audio" → gallery → the clip: the screen, its video prepared. */
    private AddMusicActivity openScreen() throws Exception {
        // GalleryPick.run asserts that the gallery started AddMusicActivity and builds it with the
        // gallery's Intent.
        AddMusicActivity screen = GalleryPick.run(R.id.menuAddAudio, clip, AddMusicActivity.class);
        // With the VideoView prepared on the 4 s clip, placeSong's percents become ms of the
        // video: 25 % gives 1000.
        Host.prepare((VideoView) screen.findViewById(R.id.video_view_for_add_audio), clip);
        return screen;
    }

    /**
     * One down-move-up gesture at y = 5 with event times 0, 1 and 2 ms; the down lands at from,
     * the move and up at to, so a thumb resting at from ends at to.
     */
    private static void drag(View bar, float from, float to) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], i == 0 ? from : to, 5, 0));
        }
    }

    /** Add music, the song's row in the song list, its range dragged to fromMs..toMs (ms of the song), Done. */
    private void addSong(AddMusicActivity screen, int fromMs, int toMs, boolean trimmed) {
        // The button starts the song list for a result; that Intent then builds a real
        // ActivityAudioGallery.
        screen.findViewById(R.id.addmusicbtn).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityAudioGallery list = Robolectric.buildActivity(ActivityAudioGallery.class, asked).setup().get();
        ListView rows = list.videoList;
        assertEquals(1, rows.getCount());
        // A click on row 0, with a view taken from the list's adapter, opens the trim dialog read
        // next.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Dialog trim = ShadowDialog.getLatestDialog();
        // Child 1 of seekLayout is the range bar; the looper is idled so the bar is laid out and
        // has a width before the thumbs are placed.
        View bar = ((ViewGroup) trim.findViewById(R.id.seekLayout)).getChildAt(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Thumbs of radius r = 12 dp rest at r and r + span, so time t maps to r + span * t /
        // songMs; with span 300 px and songMs 8000, fromMs 2000 gives r + 75.
        float r = 12 * bar.getResources().getDisplayMetrics().density, span = bar.getWidth() - 2 * r;
        int songMs = ActivityAudioGallery.MP_DURATION;
        // The left thumb moves from its rest at r, then the right one from r + span.
        drag(bar, r, r + span * fromMs / songMs);
        drag(bar, r + span, r + span * toMs / songMs);
        trim.findViewById(R.id.btnDone).performClick();
        // Only a sub-range starts TrimAudioProcess; with the whole song the list keeps the song's
        // own path, as the second test asserts.
        if (trimmed) {
            Host.runNextService(TrimAudioProcess.class);
        }
        // The list closes only once the trim service has finished, so this waits up to 30 s.
        Host.await("the song list to close", 30000, list::isFinishing);
        if (trimmed) {
            // The job reads the trimmed song's duration back, as the device's media framework would.
            Host.media(new File(AddAudioStaticMember.listof_add_Audio.get(0).getTrimed_audio_path()));
        }
        // Hands the list's result back to the add-audio screen, as the system would on return.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    /** Drags the window bar's thumbs to the given percents of the video. */
    private static void placeSong(AddMusicActivity screen, int fromPercent, int toPercent) {
        WindowedSeekBar bar = (WindowedSeekBar) screen.findViewById(R.id.windowedseekbar);
        // Thumbs of half-width 8 dp rest at half and half + span; with span 400 px, 25 % puts the
        // left thumb at half + 100.
        float half = 8 * bar.getResources().getDisplayMetrics().density, span = bar.getWidth1() - 2 * half;
        drag(bar, half, half + span * fromPercent / 100);
        drag(bar, half + span, half + span * toPercent / 100);
    }

    /** Runs the started job and its progress screen until the screen shows Done or closes. */
    private progressShowActivity runJob() {
        // The progress screen is built before the service runs so it is there to take the job's
        // outcome.
        progressShowActivity progress = Host.runNextActivity(progressShowActivity.class);
        Host.runNextService(AddAudioWithVideoProcess.class);
        Button button = (Button) progress.findViewById(R.id.nbtnCancel);
        // The screen either closes (failure) or shows Done on its cancel button (success); both
        // end the wait.
        Host.await("the add-audio job", 60000,
                () -> progress.isFinishing() || button.getText().toString().equals(progress.getString(R.string.progress_done)));
        return progress;
    }

    private static File output(Activity activity) {
        // The job's output path is stored in SharedPref under outputfilepath_string.
        return new File(SharedPref.getPreferencesPath(activity, SharedPref.outputfilepath_string));
    }

    private static double meanVolume(File file) {
        // volumedetect prints a mean_volume line; the group takes its signed decimal value in dB.
        Matcher m = Pattern.compile("mean_volume: (-?[\\d.]+) dB")
                .matcher(Host.run("ffmpeg", "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void songTrimmedInTheListIsAddedOverTheSelectedSpan() throws Exception {
        AddMusicActivity screen = openScreen();
        // Song range 2000..5000 ms, so the trimmed song lasts 3 s.
        addSong(screen, 2000, 5000, true);
        assertEquals(3, Host.duration(new File(AddAudioStaticMember.listof_add_Audio.get(0).getTrimed_audio_path())), 0.2);
        // 25..75 % of the 4 s video is 1000..3000 ms, as the next two asserts show.
        placeSong(screen, 25, 75);
        assertEquals(1000, AddAudioStaticMember.listof_add_Audio.get(0).getVideoStartTimeofAudio());
        assertEquals(3000, AddAudioStaticMember.listof_add_Audio.get(0).getVideoEndTimeofAudio());

        screen.findViewById(R.id.add_music_audio_done).performClick();
        // Done in the dialog without the save-unselected option keeps only the 2 s span.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        progressShowActivity progress = runJob();

        assertFalse(progress.isFinishing());
        // 2 is the flag value this suite treats as success; the failing test expects 3.
        assertEquals(2, FFmpegSettings.getSettings(progress).getSuccessFlagVideo());
        File out = output(progress);
        assertEquals("video\naudio", Host.probe(out, "stream=codec_type"));
        assertEquals(2, Host.duration(out), 0.3);
        String[] streams = Host.probe(out, "stream=duration").split("\n");
        // The video and audio streams end within 0.1 s of each other.
        assertEquals(Double.parseDouble(streams[0]), Double.parseDouble(streams[1]), 0.1);
    }

    @Test
    public void wholeSongOverPartOfTheVideoKeepsTheWholeVideo() throws Exception {
        AddMusicActivity screen = openScreen();
        // The range 0..8000 ms covers the whole song, so no trim runs.
        addSong(screen, 0, (int) Math.round(Host.duration(song) * 1000), false);
        assertEquals(song.getAbsolutePath(), AddAudioStaticMember.listof_add_Audio.get(0).getTrimed_audio_path());
        placeSong(screen, 25, 75);

        screen.findViewById(R.id.add_music_audio_done).performClick();
        Dialog done = ShadowDialog.getLatestDialog();
        // Picking save_unselected keeps the rest of the video, so the output stays 4 s long.
        done.findViewById(R.id.save_unselected_layout).performClick();
        done.findViewById(R.id.btnDone).performClick();
        progressShowActivity progress = runJob();

        assertFalse(progress.isFinishing());
        File out = output(progress);
        assertEquals("video\naudio", Host.probe(out, "stream=codec_type"));
        assertEquals(4, Host.duration(out), 0.3);
    }

    @Test
    public void doneOffersTheRestOnlyWhenTheSongLeavesSomeAndRefusesAnEmptyWindow() throws Exception {
        AddMusicActivity screen = openScreen();
        addSong(screen, 0, (int) Math.round(Host.duration(song) * 1000), false);
        screen.findViewById(R.id.add_music_audio_done).performClick();
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // With the window over the whole video, the song leaves none of it, so the save-unselected
        // option is hidden.
        assertEquals(View.GONE, done.findViewById(R.id.save_unselected_layout).getVisibility());
        done.findViewById(R.id.btnCancel).performClick();

        // Both thumbs at 50 % give an empty window.
        placeSong(screen, 50, 50);
        screen.findViewById(R.id.add_music_audio_done).performClick();
        assertEquals(screen.getString(R.string.done_button_alert), ShadowToast.getTextOfLatestToast());
        // No new dialog opens and, below, no job is started.
        assertSame(done, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(Host.app()).getNextStartedService());
    }

    @Test
    public void withoutASongOnlyTheVideoVolumeChanges() throws Exception {
        AddMusicActivity screen = openScreen();
        // The volume dialog's slider is set with no song added.
        screen.findViewById(R.id.video_volume_setting).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.all_video_volume)).setProgress(50);
        // With no song, Done starts the job directly, without the dialog.
        screen.findViewById(R.id.add_music_audio_done).performClick();
        progressShowActivity progress = runJob();

        assertFalse(progress.isFinishing());
        File out = output(progress);
        assertEquals("video\naudio", Host.probe(out, "stream=codec_type"));
        assertEquals(4, Host.duration(out), 0.3);
        // 50 on the slider is a gain of 1 - ln 50 / ln 100 = 0.15, about -16.5 dB.
        assertEquals(-16.5, meanVolume(out) - meanVolume(clip), 1);
    }

    @Test
    public void failedJobClosesTheProgressAndSaysSo() throws Exception {
        AddMusicActivity screen = openScreen();
        // With the clip gone the job cannot read its input.
        assertTrue(clip.delete());
        screen.findViewById(R.id.add_music_audio_done).performClick();
        progressShowActivity progress = runJob();

        // On failure the progress screen closes with a toast, the flag is 3 and no output file is
        // written.
        assertTrue(progress.isFinishing());
        assertEquals(progress.getString(R.string.video_failed_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(3, FFmpegSettings.getSettings(progress).getSuccessFlagVideo());
        assertFalse(output(progress).exists());
    }
}
