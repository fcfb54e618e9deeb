/*
 * Main menu screen that sends each of ten tool buttons to the video gallery and the creations
 * button to the output gallery. Each onCreate stores this activity and a new empty FrameLayout in
 * public static fields, wires the buttons, then raises the in-app rating counter before setting
 * the rating plan. Back does not close the menu at once: it opens the exit screen for a result,
 * and only RESULT_OK from that screen finishes the menu.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.gallery.Ig_GalleryActivityNew;
import com.jalmerix.videoeditoreasy.outputGallery.ActivityOutputGallery;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

/**
 * The main menu: each tool opens the gallery with its flag, "My creations" opens the output
 * gallery, and Back asks the exit dialog.
 */
public class FirstActivity extends Activity {

    public static FirstActivity context;
    /**
     * Only compress sets 3 and convert sets 4; the other tools never reset it, so after one of
     * those runs it keeps 3 or 4 for later tools.
     */
    public static int SelectOperation;
    public static View adViewExitLayout;

    private static final int EXIT_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        context = this;
        adViewExitLayout = new FrameLayout(this);
        joinToolsToGallery();

        findViewById(R.id.menuMyCreations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstActivity.this, ActivityOutputGallery.class));
            }
        });

        AdSettingsGoogle.RateInappcounterIncrease(this);
        AdSettingsGoogle.setRateInappPlan(this);
    }

    /**
     * Every tool opens the full gallery for videos with the flag the gallery routes by; compress
     * and convert also say which of the two StartFfmpegProcess runs.
     */
    private void joinToolsToGallery() {
        // buttons and flags are paired by index, so both arrays must keep the same length and
        // order; for example index 8 pairs menuCompress with "Compressvideo".
        int[] buttons = {R.id.menuTrim, R.id.menuVideoToMp3, R.id.menuSpeed, R.id.menuMerge,
                R.id.menuAddAudio, R.id.menuOverlay, R.id.menuEffect, R.id.menuText,
                R.id.menuCompress, R.id.menuConvert};
        String[] flags = {"trimvideo", "videotomp3", "videospeed", "Mergevideo", "AddAudio",
                "filter", "Effect", "textonvideo", "Compressvideo", "Convertvideo"};
        for (int i = 0; i < buttons.length; i++) {
            // Java needs a final local for the listener to capture, so each listener keeps its own
            // flag instead of reading the loop counter later.
            final String flag = flags[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag.equals("Compressvideo")) {
                        SelectOperation = 3;
                    } else if (flag.equals("Convertvideo")) {
                        SelectOperation = 4;
                    }
                    // inputType and galleryType are the same for every tool; only the flag extra
                    // tells the gallery which tool called it.
                    Intent intent = new Intent(FirstActivity.this, Ig_GalleryActivityNew.class);
                    intent.putExtra("flag", flag);
                    intent.putExtra("inputType", "video");
                    intent.putExtra("galleryType", "common");
                    startActivity(intent);
                }
            });
        }
    }

    public static boolean isOnline(Context c) {
        return AdSettingsGoogle.isOnline(c);
    }

    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, ActivityExitApp.class), EXIT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result code from the exit screen leaves the menu open.
        if (requestCode == EXIT_REQUEST && resultCode == RESULT_OK) {
            finish();
        }
    }
}
