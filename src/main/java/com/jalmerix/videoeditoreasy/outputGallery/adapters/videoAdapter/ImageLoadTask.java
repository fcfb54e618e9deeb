/*
 * Declares an AsyncTask holding an ImageView and an AdapterVideo whose background step returns
 * null and whose post-execute step does nothing.
 */
package com.jalmerix.videoeditoreasy.outputGallery.adapters.videoAdapter;

import android.os.AsyncTask;
import android.widget.ImageView;

class ImageLoadTask extends AsyncTask {

    ImageView imageView;
    AdapterVideo adapter;

    @Override
    protected Object doInBackground(Object[] objects) {
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
    }

}
