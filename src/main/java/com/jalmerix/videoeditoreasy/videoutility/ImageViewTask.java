/*
 * An AsyncTask holding an ImageView field, whose background and completion steps both do nothing.
 */
package com.jalmerix.videoeditoreasy.videoutility;

import android.os.AsyncTask;
import android.widget.ImageView;

final class ImageViewTask extends AsyncTask<Void, Void, Void> {
    ImageView iv;

    protected Void doInBackground(Void... params) {
        return null;
    }

    protected void onPostExecute(Void result) {
    }
}
