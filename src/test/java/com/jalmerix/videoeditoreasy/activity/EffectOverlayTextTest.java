/*
 * Drives the effect, overlay and text tools as a user would under Robolectric. GalleryPick opens
 * each screen from a menu button, and Host.prepare hands the VideoView's player the clip. Clicks
 * and dispatched touches work the controls, and the recorded screens and job services are run by
 * hand. Sticker and text screens are built from the intent their parent started for a result, and
 * the parent is then given RESULT_CANCELED. After that, the static lists
 * StickerListsDetails.stickerLists and TextListsDetails.stickerLists are expected to hold what was
 * kept. Outputs are checked with ffprobe for size and length, and by marked for visible drawing.
 */
package com.jalmerix.videoeditoreasy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.services.ApplyEffectService;
import com.dorsalia.ffmpeg.services.ApplyGifService;
import com.dorsalia.ffmpeg.services.ApplyTextService;
import com.dorsalia.ffmpeg.services.SucessFlagGetService;
import com.jalmerix.videoeditoreasy.Host;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.gallery.GalleryPick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The effect, overlay-with-stickers and text-on-video tools, each from the menu through the gallery and
 * the screens' own controls and the job service to an output checked with ffprobe.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectOverlayTextTest {

    @Before
    public void setUp() {
        // Before any screen is built, so exits are trapped and the service processes are listed.
        Host.start();
        // The screens cache overlay and sticker frames under the device path: start without them.
        File files = new File("/sdcard/Android/data/com.jalmerix.videoeditoreasy");
        // The path is absolute on the machine running the tests, so the host's rm -r clears it.
        if (files.exists()) {
            Host.run("rm", "-r", files.getPath());
        }
    }

    /** Menu button, gallery, tap on the clip: the tool screen, its player having prepared the clip. */
    private static <T extends Activity> T open(int menuButton, File clip, Class<T> screen) {
        // The clip must be known to the player through Host.media, which Host.clip calls.
        T activity = GalleryPick.run(menuButton, clip, screen);
        prepare(activity, clip);
        return activity;
    }

    private static void prepare(Activity activity, File file) {
        Host.prepare((VideoView) activity.findViewById(R.id.video_view), file);
    }

    @Test
    public void effectIsPreviewedThenRenderedWhole() {
        File clip = Host.clip("DCIM/effect.mp4", 6, true);
        ActivityEffect_Apply apply = open(R.id.menuEffect, clip, ActivityEffect_Apply.class);

        // A tap on an effect renders only a preview: a preview progress screen and
        // ApplyEffectService, then SucessFlagGetService, then the preview screen, run in that
        // order.
        apply.findViewById(R.id.effectSepia).performClick();
        ActivityEffect_PreviewProgress previewProgress = Host.runNextActivity(ActivityEffect_PreviewProgress.class);
        Host.runNextService(ApplyEffectService.class);
        Host.await("the preview", 60000, previewProgress::isFinishing);
        Host.runNextService(SucessFlagGetService.class);
        ActivityEffect_Preview preview = Host.runNextActivity(ActivityEffect_Preview.class);
        File previewFile = new File(preview.getIntent().getStringExtra("videouri"));
        // The preview is expected to be 270 high and 5 s long, against the whole render below at
        // 720 high and the clip's full 6 s.
        assertEquals("270", Host.probe(previewFile, "stream=height"));
        assertEquals(5.0, Host.duration(previewFile), 0.2);
        // The new file must be registered before its player can prepare it.
        Host.media(previewFile);
        prepare(preview, previewFile);

        // Done is expected to finish the preview, delete its file and start the full render.
        preview.findViewById(R.id.btnDone).performClick();
        assertTrue(preview.isFinishing());
        assertFalse(previewFile.exists());
        progressShowActivity progress = Host.runNextActivity(progressShowActivity.class);
        Host.runNextService(ApplyEffectService.class);
        // mProgressStatus is static, so it is read without holding the screen.
        Host.await("the whole video", 60000, () -> progressShowActivity.mProgressStatus == 100);
        // The render's path is read back from the preferences under outputfilepath_string.
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        assertEquals("720", Host.probe(out, "stream=height"));
        assertEquals(6.0, Host.duration(out), 0.2);
    }

    @Test
    public void overlayWithOneStickerIsRendered() throws IOException {
        File clip = Host.clip("DCIM/overlay.mp4", 3, true);
        BgOverlayActivity overlay = open(R.id.menuOverlay, clip, BgOverlayActivity.class);
        // Open the overlay list and pick one; the wait idles the main looper for up to 20 s until
        // the ImageView shows a frame.
        overlay.findViewById(R.id.overlaySelectBtn).performClick();
        overlay.findViewById(R.id.overlayOldMovie).performClick();
        ImageView shown = overlay.findViewById(R.id.imOverlay);
        Host.await("the overlay frames", 20000, () -> shown.getDrawable() != null);
        overlay.findViewById(R.id.trim_button_next).performClick();

        // A one-slot array lets addStickers hand back the intent it found, for receiveResult
        // later.
        Intent[] asked = new Intent[1];
        AddMultyStickerActivity stickers = addStickers(overlay, clip, asked);
        stickers.findViewById(R.id.btnaddSticker).performClick();
        stickers.findViewById(R.id.btn_stkr_turtle).performClick();
        // stickerListsLocal is the sticker screen's own list; one entry means the sticker's frames
        // are ready.
        Host.await("the sticker frames", 20000, () -> stickers.stickerListsLocal.size() == 1);
        stickers.findViewById(R.id.trim_button).performClick();
        assertTrue(stickers.isFinishing());
        // The result carries no data, so the size check below reads the static shared list.
        shadowOf(overlay).receiveResult(asked[0], Activity.RESULT_CANCELED, null);
        assertEquals(1, StickerListsDetails.stickerLists.size());

        overlay.findViewById(R.id.trim_button).performClick();
        progressShowActivity progress = Host.runNextActivity(progressShowActivity.class);
        Host.runNextService(ApplyGifService.class);
        Host.await("the overlay job", 60000, () -> progressShowActivity.mProgressStatus == 100);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        assertEquals("540", Host.probe(out, "stream=height"));
        assertEquals(3.0, Host.duration(out), 0.2);
        // More than 300 strongly changed pixels at 1.5 s show that the overlay or sticker was
        // drawn over the frame.
        assertTrue(marked(out, clip, 1.5) > 300);
    }

    @Test
    public void aDiscardedOverlayAndADeletedStickerLeaveAPlainCopy() {
        File clip = Host.clip("DCIM/plain.mp4", 3, true);
        BgOverlayActivity overlay = open(R.id.menuOverlay, clip, BgOverlayActivity.class);
        overlay.findViewById(R.id.overlaySelectBtn).performClick();
        overlay.findViewById(R.id.overlayRainFall).performClick();
        ImageView shown = overlay.findViewById(R.id.imOverlay);
        Host.await("the overlay frames", 20000, () -> shown.getDrawable() != null);
        overlay.findViewById(R.id.backButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button is Discard; idling runs what it posted, after which the overlay
        // image is empty and the sticker button shows again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shown.getDrawable());
        assertTrue(overlay.findViewById(R.id.gifSelectBtn).isShown());

        Intent[] asked = new Intent[1];
        AddMultyStickerActivity stickers = addStickers(overlay, clip, asked);
        stickers.findViewById(R.id.btnaddSticker).performClick();
        stickers.findViewById(R.id.btn_stkr_bird).performClick();
        Host.await("the sticker frames", 20000, () -> stickers.stickerListsLocal.size() == 1);
        // The sticker's view in gifLayout; a click on its second child must empty
        // stickerListsLocal.
        ViewGroup edited = (ViewGroup) ((ViewGroup) stickers.findViewById(R.id.gifLayout)).getChildAt(0);
        edited.getChildAt(1).performClick();
        assertEquals(0, stickers.stickerListsLocal.size());
        stickers.findViewById(R.id.trim_button).performClick();
        shadowOf(overlay).receiveResult(asked[0], Activity.RESULT_CANCELED, null);

        overlay.findViewById(R.id.trim_button).performClick();
        progressShowActivity progress = Host.runNextActivity(progressShowActivity.class);
        Host.runNextService(ApplyGifService.class);
        Host.await("the copy", 60000, () -> progressShowActivity.mProgressStatus == 100);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        // With no overlay and no sticker left, the output keeps the source's codec, width and
        // height instead of the 540-high renders.
        assertEquals(Host.probe(clip, "stream=codec_name,width,height"), Host.probe(out, "stream=codec_name,width,height"));
        assertEquals(3.0, Host.duration(out), 0.2);
    }

    @Test
    public void aDiscardedStickerEditLeavesTheStickerAsItWas() {
        File clip = Host.clip("DCIM/undo.mp4", 3, false);
        BgOverlayActivity overlay = open(R.id.menuOverlay, clip, BgOverlayActivity.class);
        Intent[] asked = new Intent[1];
        AddMultyStickerActivity stickers = addStickers(overlay, clip, asked);
        stickers.findViewById(R.id.btnaddSticker).performClick();
        stickers.findViewById(R.id.btn_stkr_bird).performClick();
        Host.await("the sticker frames", 20000, () -> stickers.stickerListsLocal.size() == 1);
        stickers.findViewById(R.id.trim_button).performClick();
        shadowOf(overlay).receiveResult(asked[0], Activity.RESULT_CANCELED, null);
        // The start time as first saved, kept to compare after the discarded edit.
        long start = StickerListsDetails.stickerLists.get(0).getStickerStartTime();

        // The reopened screen is expected to list the saved sticker; a click on its entry in
        // gifLayoutMulti selects it.
        AddMultyStickerActivity again = addStickers(overlay, clip, asked);
        ((ViewGroup) again.findViewById(R.id.gifLayoutMulti)).getChildAt(0).performClick();
        // A drag from the bar's left edge to its middle must move the start later.
        drag(((ViewGroup) again.findViewById(R.id.seekLayout)).getChildAt(1), 0f, 0.5f);
        assertTrue(again.stickerListsLocal.get(0).getStickerStartTime() > start);
        // Discard must leave the shared sticker's start as saved.
        discard(again);
        assertEquals(start, StickerListsDetails.stickerLists.get(0).getStickerStartTime());
    }

    /** The sticker screen as the overlay screen's sticker button opens it. */
    private static AddMultyStickerActivity addStickers(BgOverlayActivity overlay, File clip, Intent[] asked) {
        // The sticker button starts the screen for a result; Robolectric only records it, so the
        // screen is built from that intent.
        overlay.findViewById(R.id.gifSelectBtn).performClick();
        asked[0] = shadowOf(overlay).getNextStartedActivityForResult().intent;
        AddMultyStickerActivity stickers = Robolectric.buildActivity(AddMultyStickerActivity.class, asked[0]).setup().get();
        prepare(stickers, clip);
        return stickers;
    }

    /** The screen's back button and Discard in the dialog it asks. */
    private static void discard(Activity screen) {
        // Back asks before leaving; the positive button is Discard.
        screen.findViewById(R.id.backButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the dialog posted, after which the screen must be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** A user's drag on a bar from one point to another, as fractions of its width. */
    private static void drag(View bar, float from, float to) {
        // Both events are at half the bar's height.
        float y = bar.getHeight() / 2f;
        // A down at from and an up at to with nothing between, so equal fractions make a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from * bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to * bar.getWidth(), y, 0));
    }

    /** Pixels of the output's frame at t far from the source's frame there, scaled as the job scales it. */
    private static int marked(File out, File source, double t) throws IOException {
        // Both images go next to the output and are overwritten on each call (-y).
        File a = new File(out.getParentFile(), "out.png"), b = new File(out.getParentFile(), "source.png");
        Host.run("ffmpeg", "-v", "error", "-y", "-ss", "" + t, "-i", out.getPath(), "-frames:v", "1", a.getPath());
        // The source frame is scaled to 540 high with an even width (-2), the size the renders are
        // checked at, so the pixels line up.
        Host.run("ffmpeg", "-v", "error", "-y", "-ss", "" + t, "-i", source.getPath(), "-vf", "scale=-2:540",
                "-frames:v", "1", b.getPath());
        BufferedImage x = ImageIO.read(a), y = ImageIO.read(b);
        int n = 0;
        for (int i = 0; i < x.getWidth(); i++) {
            for (int j = 0; j < x.getHeight(); j++) {
                // most is the largest of the blue, green and red differences (shifts 0, 8 and 16);
                // alpha is not compared.
                int p = x.getRGB(i, j), q = y.getRGB(i, j), most = 0;
                for (int shift = 0; shift < 24; shift += 8) {
                    most = Math.max(most, Math.abs((p >> shift & 255) - (q >> shift & 255)));
                }
                // A pixel counts only when a channel differs by more than 96 of 255: red at 200
                // against 80 gives 120 and counts, while 10 off in every channel does not.
                n += most > 96 ? 1 : 0;
            }
        }
        return n;
    }

    /** The text screen as TextPreviewActivity's add button opens it; it opens its first text's dialog itself. */
    private AddMultyTextActivity addText(TextPreviewActivity preview, File clip, Intent[] asked) {
        // The add button starts the text screen for a result, which is built here from the
        // recorded intent.
        preview.findViewById(R.id.btnaddText).performClick();
        asked[0] = shadowOf(preview).getNextStartedActivityForResult().intent;
        AddMultyTextActivity text = Robolectric.buildActivity(AddMultyTextActivity.class, asked[0]).setup().get();
        prepare(text, clip);
        // Idling lets the screen show the dialog it opens for its first text, which typeText then
        // fills.
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    private static void typeText(String words) {
        // The latest dialog is the text entry; its view is taken as the EditText, then OK is
        // pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(words);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what OK posted before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The NATIVE graphics mode gives the text images that the screen draws real pixels, which the
     * marked checks below look for.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textIsRenderedOverItsTimeWindow() throws IOException {
        // 3:4 portrait: kept at 540 high, its width (405) is rounded to an even one for the encoder.
        File clip = Host.clip("DCIM/text.mp4", 4, true, "240x320");
        TextPreviewActivity preview = open(R.id.menuText, clip, TextPreviewActivity.class);
        Intent[] asked = new Intent[1];
        AddMultyTextActivity text = addText(preview, clip, asked);
        typeText("Hello");
        // Picks the Chewy font, checked below as fonts/Chewy.ttf.
        text.findViewById(R.id.Chewy).performClick();
        View palette = ((ViewGroup) text.findViewById(R.id.Selficolorpicker)).getChildAt(0);
        // A tap at 30% of the palette's width, which is expected to give red.
        drag(palette, 0.3f, 0.3f);
        View window = ((ViewGroup) text.findViewById(R.id.seekLayout)).getChildAt(1);
        // Left end dragged from 0 to 30% and right end from 100% to 70%; over 4000 ms that is
        // about 1200 to 2800 ms, so whole seconds 1 and 2 below.
        drag(window, 0f, 0.3f);
        drag(window, 1f, 0.7f);
        text.findViewById(R.id.btnFontDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        text.findViewById(R.id.trim_button).performClick();
        // The text images are made before the screen finishes, so the test waits up to 20 s.
        Host.await("the text images", 20000, text::isFinishing);
        shadowOf(preview).receiveResult(asked[0], Activity.RESULT_CANCELED, null);
        // The texts' shared list is also named stickerLists.
        TextListsDetails made = TextListsDetails.stickerLists.get(0);
        assertEquals("fonts/Chewy.ttf", made.getTextFace());
        assertEquals(Color.RED, made.getTextColor());
        assertEquals(1, made.getStickerStartTime() / 1000);
        assertEquals(2, made.getStickerEndTime() / 1000);

        preview.findViewById(R.id.trim_button).performClick();
        progressShowActivity progress = Host.runNextActivity(progressShowActivity.class);
        Host.runNextService(ApplyTextService.class);
        Host.await("the text job", 60000, () -> progressShowActivity.mProgressStatus == 100);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        assertEquals("406\n540", Host.probe(out, "stream=width,height"));
        assertEquals(4.0, Host.duration(out), 0.2);
        // Outside the text's window (0.5 s and 3.5 s) fewer than 100 pixels differ; inside it (1.5
        // s) more than 300 do.
        assertTrue(marked(out, clip, 0.5) < 100);
        assertTrue(marked(out, clip, 1.5) > 300);
        assertTrue(marked(out, clip, 3.5) < 100);
    }

    @Test
    public void aDiscardedTextEditLeavesTheTextAsItWas() {
        File clip = Host.clip("DCIM/undotext.mp4", 3, false);
        TextPreviewActivity preview = open(R.id.menuText, clip, TextPreviewActivity.class);
        Intent[] asked = new Intent[1];
        AddMultyTextActivity text = addText(preview, clip, asked);
        typeText("Kept");
        text.findViewById(R.id.btnFontDone).performClick();
        text.findViewById(R.id.trim_button).performClick();
        Host.await("the text images", 20000, text::isFinishing);
        shadowOf(preview).receiveResult(asked[0], Activity.RESULT_CANCELED, null);
        // The start time as first saved, to compare after the discarded edit.
        long start = TextListsDetails.stickerLists.get(0).getStickerStartTime();

        AddMultyTextActivity again = addText(preview, clip, asked);
        ((ViewGroup) again.findViewById(R.id.gifLayoutMulti)).getChildAt(0).performClick();
        // A drag from the left edge to the middle must move the start later on the local copy
        // only.
        drag(((ViewGroup) again.findViewById(R.id.seekLayout)).getChildAt(1), 0f, 0.5f);
        assertTrue(again.stickerListsLocal.get(0).getStickerStartTime() > start);
        discard(again);
        // Discard must leave the shared text's start as saved.
        assertEquals(start, TextListsDetails.stickerLists.get(0).getStickerStartTime());
    }

    @Test
    public void aSixthTextIsRefusedWithTheMaxAlert() {
        File clip = Host.clip("DCIM/five.mp4", 2, false);
        TextPreviewActivity preview = open(R.id.menuText, clip, TextPreviewActivity.class);
        AddMultyTextActivity text = addText(preview, clip, new Intent[1]);
        // The first text's dialog opens by itself, so the add button is pressed only from the
        // second text on.
        for (int n = 1; n <= 5; n++) {
            if (n > 1) {
                text.findViewById(R.id.btnaddSticker).performClick();
            }
            typeText("Text " + n);
            text.findViewById(R.id.btnFontDone).performClick();
        }
        assertEquals(5, text.stickerListsLocal.size());
        // The fifth text's dialog, kept to show that the sixth press opens no new one.
        Dialog fifth = ShadowDialog.getLatestDialog();

        text.findViewById(R.id.btnaddSticker).performClick();
        // The sixth press only shows the text_max_alert toast and adds nothing.
        assertEquals(text.getString(R.string.text_max_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(fifth, ShadowDialog.getLatestDialog());
        assertEquals(5, text.stickerListsLocal.size());
    }
}
