/*
 * An AsyncTask holding an adapter and an ImageView; doInBackground returns null and onPostExecute
 * has an empty body.
 */
package com.jalmerix.videoeditoreasy.gallery;

import android.os.AsyncTask;
import android.widget.ImageView;

class Ig_GridViewAdapterVideoNewTask extends AsyncTask<Void, Void, Object> {

    Ig_GridViewAdapterVideoNew adapter;
    ImageView imageView;

    @Override
    protected Object doInBackground(final Void... param) {
        return null;
    }

    @Override
    protected void onPostExecute(final Object param) {


    }
}
