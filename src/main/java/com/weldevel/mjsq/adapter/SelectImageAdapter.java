/*
 * Shows one ImageView per entry of an array of drawable resource ids, setting each id as that
 * view's background; getItem returns the id boxed as an Integer. Rows are recycled through a
 * ViewHolder stored in the view tag.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weldevel.mjsq.R;

/**
 * 场景背景图选择Adapter
 */
public class SelectImageAdapter extends BaseAdapter {
    /**
     * Holds drawable resource ids rather than file paths; must be non-null, since getCount reads
     * its length.
     */
    private int[] paths = null;
    private LayoutInflater inflater;


    public SelectImageAdapter(Context context, int[] paths) {
        this.paths = paths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.add_scene_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Set on every bind, so a recycled view shows the current position's image instead of the
        // one it showed before.
        viewHolder.image.setBackgroundResource(paths[position]);

        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
