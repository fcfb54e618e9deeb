/*
 * Robolectric tests for the main menu activity. They check that every tool entry is visible and
 * that the static context points at the menu. They check that back press goes through an exit
 * screen started for a result. They also check that menu launches repeated within one test are
 * counted, so the rating dialog and the in-app purchase prompt appear only on a set launch. Each
 * test builds its own menus, and counts carry across launches made inside the same test.
 */
package com.jalmerix.videoeditoreasy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.showad.AdFlags;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * setup() drives the activity through create, start and resume, so the layout is inflated and
     * attached before any view is looked up.
     */
    private FirstActivity openMenu() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    @Test
    public void menuShowsEveryTool() {
        FirstActivity menu = openMenu();
        // Eleven entries; isShown() is true only when the view and all its ancestors are visible
        // and attached to a window.
        int[] entries = {R.id.menuTrim, R.id.menuVideoToMp3, R.id.menuSpeed, R.id.menuMerge, R.id.menuAddAudio,
                R.id.menuOverlay, R.id.menuEffect, R.id.menuText, R.id.menuCompress, R.id.menuConvert,
                R.id.menuMyCreations};
        for (int id : entries) {
            assertTrue(menu.findViewById(id).isShown());
        }
        // The static FirstActivity.context is expected to hold the menu most recently created.
        assertEquals(menu, FirstActivity.context);
    }

    /**
     * getNextStartedActivityForResult consumes the recorded start, so this helper can be called
     * again for a second back press. The recorded intent is replayed into a real ActivityExitApp
     * so its buttons can be clicked.
     */
    private ActivityExitApp openExitDialog(FirstActivity menu) {
        menu.onBackPressed();
        Intent asked = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(ActivityExitApp.class.getName(), asked.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityExitApp.class, asked).setup().get();
    }

    @Test
    public void exitDialogExitsOrCancels() {
        FirstActivity menu = openMenu();
        ActivityExitApp dialog = openExitDialog(menu);
        // Cancel must close only the exit screen and leave the menu running.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertTrue(dialog.isFinishing());
        assertFalse(menu.isFinishing());

        dialog = openExitDialog(menu);
        // Exit reports RESULT_OK, and the menu is expected to finish as a result.
        dialog.findViewById(R.id.btnExit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void ratingDialogOpensAfterCountedVisitsAndRateUsAsksForTheStore() {
        // Visits one to six show no dialog. Each controller is destroyed before the next launch,
        // so only its launch counts and no screen lingers.
        for (int visit = 1; visit < 7; visit++) {
            ActivityController<FirstActivity> c = Robolectric.buildActivity(FirstActivity.class).setup();
            assertNull(ShadowDialog.getLatestDialog());
            c.destroy();
        }
        // The seventh launch is the one expected to show the rating dialog.
        FirstActivity menu = openMenu();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate);
        assertTrue(rate.isShowing());
        ((Button) rate.findViewById(R.id.rate_us)).performClick();
        assertFalse(rate.isShowing());
        // Pressing Rate Us stores the string "true" for the never-show flag, so the dialog does
        // not return.
        assertEquals("true", AdSettingsGoogle.getPreferencesCustom(menu, AdFlags.RatingAleart_Flag_show_never, "ratedialognever"));
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void inAppPromptOpensAtItsCounterAndThePurchaseAnswersUnpaid() {
        FirstActivity menu = null;
        // Ten launches; before each new one, the previous menu must not have started anything. On
        // the first pass menu is null, so the assertion is trivially null.
        for (int visit = 1; visit <= 10; visit++) {
            assertNull(menu == null ? null : shadowOf(menu).getNextStartedActivity());
            menu = openMenu();
        }
        // Only the tenth menu is expected to start InAppActivity.
        Intent prompt = shadowOf(menu).getNextStartedActivity();
        assertEquals(InAppActivity.class.getName(), prompt.getComponent().getClassName());
        InAppActivity inApp = Robolectric.buildActivity(InAppActivity.class, prompt).setup().get();
        // The buy attempt is expected to fail here: a failure toast, the screen staying open, and
        // the purchase flag left as "false".
        inApp.findViewById(R.id.btnBuy).performClick();
        assertFalse(inApp.isFinishing());
        assertEquals(inApp.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("false", AdSettingsGoogle.getPreferencesCustom(inApp, AdFlags.purchaseFlag, "InApp"));
    }
}
