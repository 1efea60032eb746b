/*
 * Shows a list of controllable devices, each row with a title, a name, an area, an ID and an
 * online or offline suffix. Rows whose DEVICESTATE is "1" and whose TYPE contains "A" or "H" get a
 * light cyan background, and all others get white. Once an area has been set through
 * setDeviceInfo, the area text is hidden. Replacing the list through setDeviceInfos redraws it.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.mjsq.vo.SmartQuyu;

import java.util.List;

public class SmartControlAdapter extends BaseAdapter {
    Context context;
    List<SmartControl> deviceInfos;
    /**
     * Set by setDeviceInfo. Only whether it is null is read, in getView.
     */
    private SmartQuyu quyu;

    public SmartControlAdapter(Context context, List<SmartControl> deviceInfos) {
        this.context = context;
        this.deviceInfos = deviceInfos;


    }

/**
 * Does not call notifyDataSetChanged, so rows already on screen keep showing the area text until
 * the list is next redrawn.
 */
public void  setDeviceInfo(SmartQuyu quyu){
this.quyu=quyu;
}

    public void setDeviceInfos(List<SmartControl> deviceInfos) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.smart_home_control_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.state = (TextView) convertView.findViewById(R.id.state);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_quyu = (TextView) convertView.findViewById(R.id.tv_quyu);
            viewHolder.tv_id=(TextView)convertView.findViewById(R.id.tv_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SmartControl deviceInfo = deviceInfos.get(position);

        // Both branches set a colour, so a recycled row never keeps the highlight of the item it
        // showed before.
        if(deviceInfo.getDEVICESTATE().equals("1")&&(deviceInfo.getTYPE().contains("A")||deviceInfo.getTYPE().contains("H"))){
            System.out.println(deviceInfo.getTYPE()+","+deviceInfo.getDEVICESTATE()+","+deviceInfo.getNAME());
            convertView.setBackgroundColor(Color.parseColor("#80FFFF"));
        }else{
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }




        if (deviceInfo != null) {
            // The area view is only ever hidden here and never made visible again, so a recycled
            // row stays hidden once quyu is set.
            if(quyu!=null){
                viewHolder.tv_quyu.setVisibility(View.GONE);
            }

            viewHolder.state.setText(deviceStatus(deviceInfo.getDEVICESTATUS()));
            viewHolder.tv_title.setText(deviceInfo.getDEVICENAME()
            );
            viewHolder.tv_quyu.setText(deviceInfo.getAREANAME());
            viewHolder.tv_name.setText(deviceInfo.getNAME());
            // The ID is prefixed with a full-width colon, the same character as the status labels
            // use.
            viewHolder.tv_id.setText("ID："+deviceInfo.getUID());
        }
        return convertView;
    }


    /**
     * Maps "0" to the offline label and any other value to the online label; for example, "1" and
     * "2" both show as online.
     */
    private String deviceStatus(String status) {



        return status.equals("0") ? "（离线）" : "（在线）";

    }

    class ViewHolder {
        TextView state;
        TextView tv_title;
        TextView tv_quyu;
        TextView tv_name;
        TextView tv_id;
    }

}
