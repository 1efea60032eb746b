/*
 * Fills a grid of lock keys from RsUsersKeysListResultVO.UsersKeys entries, one unlockgrid_item
 * per key with its LOCKNAME, an online or offline label and a matching key icon. The online state
 * comes from the GAP field. Rows are reused through a ViewHolder stored as the view's tag, and
 * setList replaces the list and refreshes the grid.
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
import com.weldevel.mjsq.vo.RsUsersKeysListResultVO;

import java.util.List;

public class UnLockAdapter extends BaseAdapter {

    private List<RsUsersKeysListResultVO.UsersKeys> list;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The list must be non-null, because getCount and getView read it without a check. The context
     * is kept to look up the state colours.
     */
    public UnLockAdapter(Context mContext, List<RsUsersKeysListResultVO.UsersKeys> list) {
        this.list = list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
    }

    public void setList(List<RsUsersKeysListResultVO.UsersKeys> list) {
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
        RsUsersKeysListResultVO.UsersKeys keys = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.unlockgrid_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.unlock_image);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.textKey = (TextView) convertView.findViewById(R.id.unlock_key);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textKey.setText(keys.getLOCKNAME());
        // Only the exact string "T" counts as online, so "F", "t" or an empty string all take the
        // offline branch. A null GAP skips both branches and leaves the state text, colour and
        // icon unchanged.
        if (keys.getGAP() != null) {

            if (keys.getGAP().equals("T")) {
                holder.state.setText("在线");
                holder.state.setTextColor(mContext.getResources().getColor(R.color.door_online));
                holder.icon.setBackgroundResource(R.drawable.key7);
            } else {
                holder.state.setText("不在线");
                holder.state.setTextColor(mContext.getResources().getColor(R.color.door_offline));
                holder.icon.setBackgroundResource(R.drawable.key4);
            }

        }

        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView textKey, state;
    }
}
