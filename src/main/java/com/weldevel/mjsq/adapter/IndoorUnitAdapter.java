/*
 * Adapter listing indoor units by MAC address. It marks with "当前" the row whose INDOORUNITID
 * equals the one stored in user preferences, and setDate replaces the list and redraws.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.model.RsIndoor;
import com.weldevel.util.PrefrenceUtils;

import java.util.List;

/**
 * 室内机列表：室内机 mac，当前使用的室内机标"当前"
 */
public class IndoorUnitAdapter extends BaseAdapter {

    private List<RsIndoor.Indoor> list;
    private Context mContext;

    public IndoorUnitAdapter(Context mContext, List<RsIndoor.Indoor> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setDate(List<RsIndoor.Indoor> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so layout params from the row XML's root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.indoor_unit_item, null);
            holder.mac = (TextView) convertView.findViewById(R.id.tv_indoor_mac);
            holder.current = (TextView) convertView.findViewById(R.id.tv_indoor_current);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RsIndoor.Indoor indoor = list.get(position);
        holder.mac.setText("室内机MAC：" + indoor.getMAC());
        // The stored id is read from preferences each time a row is bound, so a change shows on
        // the next redraw.
        String current = PrefrenceUtils.getStringUser("INDOORUNITID", mContext);
        // The numeric id is turned into text for the compare, so id 12 matches the stored "12".
        if (current.equals(indoor.getINDOORUNITID() + "")) {
            holder.current.setText("当前");
        } else {
            // The label must be cleared because a recycled row may still show "当前" from its last
            // position.
            holder.current.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView mac, current;
    }
}
