package com.dorsalia.ffmpeg.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorsalia.ffmpeg.FFmpegSettings;

/**
 * Runs in the app's own process. A job service, which runs in a process of its own, starts it
 * with its result as the int extra "flag" (2 success, 3 fail) and "intent" ("video"), so the
 * success flag is also written from the process that shows the progress screen.
 */
public class SucessFlagGetService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			FFmpegSettings.getSettings(this).SetSuccessFlagVideo(intent.getIntExtra("flag", 0));
		}
		stopSelf();
		return START_NOT_STICKY;
	}
}
