package com.jalmerix.videoeditoreasy.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.dynamicgrid.Ig_DynamicGridView;

import java.util.ArrayList;

/**
 * The merge list under the gallery: a square thumbnail per chosen clip, the clip being previewed
 * marked, and a delete control that takes the clip out through deleteMergeSegment. Dragging
 * reorders this adapter's own copy of the list; the activity applies the same steps to its list.
 */
public class Ig_DragDropGripAdapterNew extends BaseAdapter implements Ig_DynamicGridView.DynamicGridAdapter {

    private final Ig_GalleryActivityNew main;
    private final ArrayList<Ig_CustomListCutInfo> items;
    private final int columnCount;

    public Ig_DragDropGripAdapterNew(Ig_GalleryActivityNew context, ArrayList<Ig_CustomListCutInfo> items, int columnCount) {
        this.main = context;
        this.items = new ArrayList<Ig_CustomListCutInfo>(items);
        this.columnCount = columnCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getProgressVal();
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        items.add(newPosition, items.remove(originalPosition));
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(main).inflate(R.layout.ig_merge_grid_item, parent, false);
        }
        // Square cells: the grid's width shared among its columns.
        int size = main.getResources().getDisplayMetrics().widthPixels / columnCount;
        ImageView thumb = (ImageView) convertView.findViewById(R.id.mergeThumb);
        thumb.getLayoutParams().width = size;
        thumb.getLayoutParams().height = size;
        Glide.with(main)
                .load(items.get(position).getSegmentname())
                .placeholder(R.drawable.ig_gallery_backgroundvideo)
                .error(R.drawable.ig_gallery_backgroundvideo)
                .into(thumb);
        convertView.setBackgroundResource(position == main.currentPosition
                ? R.color.ig_merge_current : R.color.ig_merge_other);
        convertView.findViewById(R.id.mergeDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.deleteMergeSegment(position);
            }
        });
        return convertView;
    }
}
