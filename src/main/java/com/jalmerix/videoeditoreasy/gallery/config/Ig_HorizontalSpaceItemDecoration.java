/*
 * RecyclerView asks this decoration for each item's offsets, and it answers with one fixed width
 * on the right edge.
 */
package com.jalmerix.videoeditoreasy.gallery.config;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space in pixels right of every grid item.
 */
public class Ig_HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpaceWidth;

    public Ig_HorizontalSpaceItemDecoration(int horizontalSpaceWidth) {
        this.horizontalSpaceWidth = horizontalSpaceWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // There is no position check, so the last item gets the gap too.
        outRect.right = horizontalSpaceWidth;
    }
}
