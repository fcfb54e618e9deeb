/*
 * RecyclerView asks this decoration for each item's offsets, and it answers with one fixed height
 * on the bottom edge.
 */
package com.jalmerix.videoeditoreasy.gallery.config;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space in pixels below every grid item.
 */
public class Ig_VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;

    public Ig_VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // There is no position check, so the items of the last row get the gap too.
        outRect.bottom = verticalSpaceHeight;
    }
}
