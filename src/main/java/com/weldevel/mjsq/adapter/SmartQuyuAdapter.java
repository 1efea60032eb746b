/*
 * Lists areas, each with a name and an icon. The icon is taken from SelectPopuWindow.quyuPaths,
 * using the number stored in the area's ICONURL field as the index. Replacing the list through
 * setDeviceInfos redraws it.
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
import com.weldevel.mjsq.popuwindow.SelectPopuWindow;
import com.weldevel.mjsq.vo.SmartQuyu;

import java.util.List;

public class SmartQuyuAdapter extends BaseAdapter {

    Context context;
    List<SmartQuyu> deviceInfos;

    public SmartQuyuAdapter(Context context, List<SmartQuyu> deviceInfos) {
        this.context = context;
        this.deviceInfos = deviceInfos;
    }

    public void setDeviceInfos(List<SmartQuyu> deviceInfos) {
        this.deviceInfos = deviceInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.smart_home_quyu_item, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.img=(ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        // The area name is read from the master record's SCENENAME field.
        viewHolder.tv_name.setText(deviceInfos.get(position).getMaster().getSCENENAME());

        // Set visible on every bind, whatever state the recycled view was left in.
        viewHolder.img.setVisibility(View.VISIBLE);
        String iconurl = deviceInfos.get(position).getMaster().getICONURL();

        // A null ICONURL falls back to the first icon, and "2" gives quyuPaths[2]. An empty or
        // non-numeric value makes parseInt throw NumberFormatException.
        int index=0;
        if (iconurl != null) {

            index=Integer.parseInt(iconurl);

        }

        viewHolder.img.setBackgroundResource(SelectPopuWindow.quyuPaths[index]);


        return convertView;
    }


    class ViewHolder {
        TextView tv_name;
        ImageView img;
    }


}
