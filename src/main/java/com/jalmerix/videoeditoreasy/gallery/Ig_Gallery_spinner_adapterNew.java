package com.jalmerix.videoeditoreasy.gallery;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The gallery's spinner: all videos (or images) of the device, or the folder list. Each row is
 * the layout given, whose root is a TextView.
 */
public class Ig_Gallery_spinner_adapterNew extends ArrayAdapter<String> {

    public Ig_Gallery_spinner_adapterNew(Ig_GalleryActivityNew context, List<String> values, int resource) {
        super(context, resource, values);
    }
}
