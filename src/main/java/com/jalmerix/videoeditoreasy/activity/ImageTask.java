/*
 * AsyncTask whose background step returns null and whose completion callback gets that null and
 * does nothing.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.os.AsyncTask;
import android.widget.ImageView;

final class ImageTask extends AsyncTask<Void, Void, Object> {

	ImageView imageView;

	@Override
	protected void onPostExecute(Object result) {

	}

	@Override
	protected Object doInBackground(Void... arg0) {
		return null;
	}
}
