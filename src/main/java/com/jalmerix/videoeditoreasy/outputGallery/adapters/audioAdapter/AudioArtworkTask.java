/*
 * Background task holding an ImageView and an AdapterAudio; its background step returns null and
 * its result step takes no action.
 */
package com.jalmerix.videoeditoreasy.outputGallery.adapters.audioAdapter;

import android.os.AsyncTask;
import android.widget.ImageView;

class AudioArtworkTask extends AsyncTask<Void, Void, Object> {
    ImageView imageView;
    AdapterAudio adapter;


    @Override protected Object doInBackground(Void... voids) {

        return null;
    }

    @Override protected void onPostExecute(Object result) {
    }
}
