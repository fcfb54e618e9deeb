/*
 * An AsyncTask holding an ImageView and adapter reference; its background step returns null and
 * its completion step does nothing.
 */
package com.jalmerix.videoeditoreasy.outputGallery.adapters.alloutputAdapter;

import android.os.AsyncTask;
import android.widget.ImageView;

class ImageLoadTask extends AsyncTask<Void, Void, Object> {
    ImageView iv;
    AdapterAllOutput adapter;
    @Override
    protected Object doInBackground(Void... params) {
        return null;
    }
    @Override
    protected void onPostExecute(Object result) {
    }
}
