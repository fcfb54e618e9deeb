package com.jalmerix.videoeditoreasy.addaudiotovideo.audio;

import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * The background step returns null, so onPostExecute always receives null.
 */
final class ActivityAudioGallery$10 extends AsyncTask<Object, Void, Object> {
    ImageView iv;

    @Override
    protected Object doInBackground(Object[] params) {
        return null;
    }

    @Override
    protected void onPostExecute(Object bitmap) {
    }
}
