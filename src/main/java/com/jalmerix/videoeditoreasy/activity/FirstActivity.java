package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

/**
 * The main menu: each tool opens the gallery with its flag, "My creations" opens the output
 * gallery, and Back asks the exit dialog.
 */
public class FirstActivity extends Activity {

    public static FirstActivity context;
    public static int SelectOperation;
    public static View adViewExitLayout;

    private static final int EXIT_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        context = this;
        adViewExitLayout = new FrameLayout(this);

        findViewById(R.id.menuMyCreations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstActivity.this,
                        com.jalmerix.videoeditoreasy.outputGallery.ActivityOutputGallery.class));
            }
        });

        AdSettingsGoogle.RateInappcounterIncrease(this);
        AdSettingsGoogle.setRateInappPlan(this);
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
        if (requestCode == EXIT_REQUEST && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
