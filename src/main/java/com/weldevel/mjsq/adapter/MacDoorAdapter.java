/*
 * Adapter listing door stations by LOCKNAME, with a status line showing 在线 in the online colour
 * when GAP is "T" and 不在线 in the offline colour otherwise.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.RsUsersKeysListResultVO;

import java.util.List;

/**
 * 可视门口机列表：门口机名称和在线状态
 */
public class MacDoorAdapter extends BaseAdapter {

    private List<RsUsersKeysListResultVO.UsersKeys> list;
    private Context mContext;

    public MacDoorAdapter(Context mContext, List<RsUsersKeysListResultVO.UsersKeys> list) {
        this.mContext = mContext;
        this.list = list;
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
            // A null root on inflate means the row's own root layout params are not used.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.macdoor_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_mac_name);
            holder.state = (TextView) convertView.findViewById(R.id.tv_mac_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Holder fields are filled once per inflated row, and every bind rewrites both of them.
        RsUsersKeysListResultVO.UsersKeys keys = list.get(position);
        holder.name.setText(keys.getLOCKNAME());
        // Any GAP other than "T", null included, counts as offline.
        if ("T".equals(keys.getGAP())) {
            holder.state.setText("在线");
            // Both branches set text and colour, because a recycled row keeps the colour of the
            // row it last showed.
            holder.state.setTextColor(mContext.getResources().getColor(R.color.door_online));
        } else {
            holder.state.setText("不在线");
            holder.state.setTextColor(mContext.getResources().getColor(R.color.door_offline));
        }
        return convertView;
    }

    class ViewHolder {
        TextView name, state;
    }
}
