/*
 * Lists smart devices from the SDK's DeviceBean, showing each device's name, an online or offline
 * label, and its icon loaded from a URL with Glide. The list starts empty and is replaced as a
 * whole by setData, which triggers a redraw.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.weldevel.mjsq.R;

import java.util.List;

public class SmartDeviceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until setData is first called; getCount guards for that.
     */
    private List<DeviceBean> mList;

    public SmartDeviceAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DeviceBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so getView and getItem are not
        // asked for items before data arrives.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_smart_device_item, null);
            holderView = new HolderView();
            holderView.iv = (ImageView) convertView.findViewById(R.id.coupon_iv);
            holderView.devName = (TextView) convertView.findViewById(R.id.coupon_name);
            holderView.devOnline = (TextView) convertView.findViewById(R.id.dev_online);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        DeviceBean deviceBean = mList.get(position);
        // A null entry skips binding, so the row keeps whatever it showed before.
        if (deviceBean!= null) {
            holderView.devName.setText(deviceBean.getName());
            if (deviceBean.getIsOnline()) {
                holderView.devOnline.setText("在线");
            }else {
                holderView.devOnline.setText("离线");
            }
            // Glide is tied to the adapter's context and crops the image to fill the view. Loading
            // into the same ImageView again replaces the earlier request when a row is recycled.
            Glide.with(mContext).load(deviceBean.getIconUrl()).centerCrop().into(holderView.iv);
        }
        return convertView;
    }

    class HolderView{
        ImageView iv;
        TextView devName;
        TextView devOnline;
    }
}
