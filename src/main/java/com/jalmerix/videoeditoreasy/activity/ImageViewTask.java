/*
 * Background task whose background step returns null and whose post-execute step returns at once;
 * it carries an ImageView field.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.os.AsyncTask;
import android.widget.ImageView;

final class ImageViewTask extends AsyncTask<Void, Void, Object> {

	ImageView imageView;

	@Override
	protected Object doInBackground(Void... params) {

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		return;
	}
}
