package com.jalmerix.videoeditoreasy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.services.ApplyEffectService;
import com.dorsalia.ffmpeg.services.ApplyGifService;
import com.dorsalia.ffmpeg.services.SucessFlagGetService;
import com.jalmerix.videoeditoreasy.Host;
import com.jalmerix.videoeditoreasy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * The effect, overlay-with-stickers and text-on-video tools, each from the gallery's hand-off through
 * the screens' own controls and the job service to an output checked with ffprobe.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectOverlayTextTest {

    @Before
    public void setUp() {
        Host.start();
        // The device has room: the screens' memory check asks StatFs for more than 200 MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** What the gallery does for a picked video (Ig_appCode.selectOnevideo), then the player prepares it. */
    private static <T extends Activity> T open(Class<T> screen, File clip) {
        T activity = Robolectric.buildActivity(screen,
                new Intent(Host.app(), screen).putExtra("videouri", clip.getPath())).setup().get();
        prepare(activity, clip);
        return activity;
    }

    /** The host's part of VideoView: the player has prepared the file. */
    private static void prepare(Activity activity, File file) {
        VideoView view = activity.findViewById(R.id.video_view);
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(file.getPath());
            player.prepare();
            shadowOf(view).getOnPreparedListener().onPrepared(player);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void effectIsPreviewedThenRenderedWhole() {
        File clip = Host.clip("DCIM/effect.mp4", 3, true);
        ActivityEffect_Apply apply = open(ActivityEffect_Apply.class, clip);

        apply.findViewById(R.id.effectSepia).performClick();
        ActivityEffect_PreviewProgress previewProgress = Host.runNextActivity(ActivityEffect_PreviewProgress.class);
        Host.runNextService(ApplyEffectService.class);
        Host.await("the preview", 60000, previewProgress::isFinishing);
        Host.runNextService(SucessFlagGetService.class);
        ActivityEffect_Preview preview = Host.runNextActivity(ActivityEffect_Preview.class);
        File previewFile = new File(preview.getIntent().getStringExtra("videouri"));
        assertEquals("270", Host.probe(previewFile, "stream=height"));
        Host.media(previewFile);
        prepare(preview, previewFile);

        preview.findViewById(R.id.btnDone).performClick();
        assertTrue(preview.isFinishing());
        assertFalse(previewFile.exists());
        progressShowActivity progress = Host.runNextActivity(progressShowActivity.class);
        Host.runNextService(ApplyEffectService.class);
        Host.await("the whole video", 60000, () -> progressShowActivity.mProgressStatus == 100);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        assertEquals("720", Host.probe(out, "stream=height"));
        assertEquals(3.0, Host.duration(out), 0.2);
    }

    @Test
    public void overlayWithOneStickerIsRendered() {
        File clip = Host.clip("DCIM/overlay.mp4", 3, true);
        BgOverlayActivity overlay = open(BgOverlayActivity.class, clip);
        overlay.findViewById(R.id.overlaySelectBtn).performClick();
        overlay.findViewById(R.id.overlayOldMovie).performClick();
        ImageView shown = overlay.findViewById(R.id.imOverlay);
        Host.await("the overlay frames", 20000, () -> shown.getDrawable() != null);
        overlay.findViewById(R.id.trim_button_next).performClick();

        overlay.findViewById(R.id.gifSelectBtn).performClick();
        Intent asked = shadowOf(overlay).getNextStartedActivityForResult().intent;
        AddMultyStickerActivity stickers = Robolectric.buildActivity(AddMultyStickerActivity.class, asked).setup().get();
        prepare(stickers, clip);
        stickers.findViewById(R.id.btnaddSticker).performClick();
        stickers.findViewById(R.id.btn_stkr_turtle).performClick();
        Host.await("the sticker frames", 20000, () -> stickers.stickerListsLocal.size() == 1);
        stickers.findViewById(R.id.trim_button).performClick();
        assertTrue(stickers.isFinishing());
        shadowOf(overlay).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals(1, StickerListsDetails.stickerLists.size());

        overlay.findViewById(R.id.trim_button).performClick();
        progressShowActivity progress = Host.runNextActivity(progressShowActivity.class);
        Host.runNextService(ApplyGifService.class);
        Host.await("the overlay job", 60000, () -> progressShowActivity.mProgressStatus == 100);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        assertEquals("540", Host.probe(out, "stream=height"));
        assertEquals(3.0, Host.duration(out), 0.2);
    }
}
