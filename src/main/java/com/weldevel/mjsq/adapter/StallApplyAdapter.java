/*
 * Supplies list rows for stall applications: each RsStallApplyVO.StallApplyVO in the caller's list
 * becomes one stall_apply_item row showing its CARNO, CREDATE, MEMO and STATUS_DSC. getView
 * inflates a row only when the list widget has none to recycle. It caches the row's four TextViews
 * in a ViewHolder stored as the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.RsStallApplyVO;

import java.util.List;

public class StallApplyAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference and must be non-null, since getCount and getView read
     * it without a check. There is no setter, so edits to the list show up only after
     * notifyDataSetChanged is called.
     */
    private List<RsStallApplyVO.StallApplyVO> list;
    private LayoutInflater inflater;

    public StallApplyAdapter(Context mContext, List<RsStallApplyVO.StallApplyVO> list) {
        this.list = list;
        inflater = LayoutInflater.from(mContext);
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
        RsStallApplyVO.StallApplyVO vo = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.stall_apply_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.state = (TextView) convertView.findViewById(R.id.state);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(vo.getCARNO());
        holder.date.setText(vo.getCREDATE());

        if (vo.getMEMO() != null) {
            holder.content.setText(vo.getMEMO());
        }

        holder.state.setText(vo.getSTATUS_DSC());

        return convertView;
    }

    class ViewHolder {
        TextView title, date, content, state;
    }
}
