/*
 * Shows an exit prompt. If the app is not purchased, the device is online and the settings enable
 * it, the prompt also shows the shared native ad view held by FirstActivity. Tapping outside the
 * prompt or Cancel only closes it; Exit returns RESULT_OK and also finishes FirstActivity through
 * its static reference. Back presses are ignored.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.showad.AdFlags;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

public class ActivityExitApp extends Activity {

	public static ActivityExitApp context;
	Button btnExit, btnCancel;
	private FFmpegSettings setting;
	private LinearLayout topLayout, nativeAdContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_ads_popup);
		context = this;
		setting = FFmpegSettings.getSettings(ActivityExitApp.this);

		// All three conditions must hold before the ad container is shown and filled.
		if(!AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(context, AdFlags.purchaseFlag,"InApp"))
				&& isOnline()
				&& setting.get_Exit_activity_native()) {

			nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
			nativeAdContainer.setVisibility(View.VISIBLE);
			// The ad view is shared and can have only one parent, so it is detached from any
			// previous parent and the container is cleared before it is added.
			nativeAdContainer.removeAllViews();
			if (FirstActivity.adViewExitLayout.getParent() instanceof ViewGroup) {
				((ViewGroup) FirstActivity.adViewExitLayout.getParent()).removeView(FirstActivity.adViewExitLayout);
			}
			nativeAdContainer.addView(FirstActivity.adViewExitLayout);

		}


		topLayout = (LinearLayout) findViewById(R.id.topLayout);
		topLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		Button btnExit = (Button) findViewById(R.id.btnExit);



		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent returnIntent = new Intent();
				setResult(RESULT_OK, returnIntent);
				finish();

				try {
					// The try absorbs failures, such as FirstActivity.context being null.
					FirstActivity.context.finish();
				} catch (Exception e) {
				}
			}
		});

	}

	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public int dpToPixels(int input) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (input * scale + 0.5f);
	}

	@Override
	protected void onDestroy() {
		// Clearing the container detaches the shared ad view, so FirstActivity can attach it to
		// another parent later.
		context = null;
		if (nativeAdContainer != null) {
			nativeAdContainer.removeAllViews();
		}

		super.onDestroy();
	}

	/**
	 * An empty override, so the back key does nothing on this prompt.
	 */
	@Override
	public void onBackPressed() {

	}

}
