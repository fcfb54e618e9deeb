/*
 * Declares an AsyncTask holding an ImageView field; its background step returns null and its
 * completion step does nothing.
 */
package com.jalmerix.videoeditoreasy.videoutility;

import android.os.AsyncTask;
import android.widget.ImageView;

final class ImageTask extends AsyncTask<Void, Void, Object> {

    ImageView iv;

    @Override
    protected Object doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
    }
}
