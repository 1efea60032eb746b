/*
 * Supplies a fixed set of eight infrared device types, each shown as an icon with a Chinese label.
 * No data is passed in, and getItem and getItemId both return just the position. Rows are reused
 * through the convertView pattern, with a ViewHolder kept in the view's tag.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.mjsq.R;

public class AddIRSceneAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public AddIRSceneAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the item root's layout parameters are not applied at
            // inflate time.
            convertView = inflater.inflate(R.layout.add_ir_scene_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
		// Reset on every call so a recycled view never keeps the old row's icon or label.
		int imgId = 0;
		String name = "";
		// Position alone picks icon and label; positions 3 and 5 share ic_stb and differ only in
		// label. The default case leaves imgId at 0, and setBackgroundResource(0) clears the
		// background, though a count of 8 keeps positions within 0 to 7.
		switch (position) {
			case 0:
				imgId = R.drawable.ic_air;
				name = "空调";
				break;
			case 1:
				imgId = R.drawable.ic_dvd;
				name = "影碟机";
				break;
			case 2:
				name = "风扇";
				imgId = R.drawable.ic_fans;
				break;
			case 3:
				imgId = R.drawable.ic_stb;
				name = "网络机顶盒";
				break;
			case 4:
				name = "投影仪";
				imgId = R.drawable.ic_pjt;
				break;
			case 5:
				name = "机顶盒";
				imgId = R.drawable.ic_stb;
				break;
			case 6:
				imgId = R.drawable.ic_tv;
				name = "电视";
				break;
			case 7:
				name = "电灯";
				imgId = R.drawable.ic_grid_light;
				break;

			default:
				break;
		}
		viewHolder.name.setText(name);
        viewHolder.image.setBackgroundResource(imgId);
        return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView image;
		ImageView checkBox;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// Must stay equal to the number of cases in getView; adding a device needs both a new case
		// and a larger count.
		return 8;
	}

}
