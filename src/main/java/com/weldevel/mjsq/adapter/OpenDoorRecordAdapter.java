/*
 * Shows door-opening records, one row per access entry with a label for how the door was opened,
 * the lock name and the creation time. setDate swaps in a new list and asks the list widget to
 * redraw, so getCount and getView then read the new entries. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.OpenDoorAccess;

import java.util.List;

public class OpenDoorRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<OpenDoorAccess.Access> list;

    @Override
    public int getCount() {
        return list.size();
    }

    public OpenDoorRecordAdapter(Context context, List<OpenDoorAccess.Access> list) {
        super();
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.open_door_record_item, null);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.LockName = (TextView) view.findViewById(R.id.tv_LockName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The item is read after the holder is ready because only the binding below needs it.
        OpenDoorAccess.Access access = list.get(position);
        // TYPE is compared against single-letter codes in turn and the first match sets a fixed
        // label. A code outside this set sets no label, and equals is called on TYPE itself, so a
        // null TYPE throws.
        if (access.getTYPE().equals("A")) {
            holder.title.setText("手机");
        } else if (access.getTYPE().equals("D")) {
            holder.title.setText("室内机");
        } else if (access.getTYPE().equals("M")) {
            holder.title.setText("访客密码");
        } else if (access.getTYPE().equals("N")) {
            holder.title.setText("业主密码");
        } else if (access.getTYPE().equals("S")) {
            holder.title.setText("刷卡");
        } else if (access.getTYPE().equals("H")) {
            holder.title.setText("呼叫");
        } else if (access.getTYPE().equals("F")) {
            holder.title.setText("人脸");
        }
        // A null lock name is written as empty text rather than skipped, so a recycled row does
        // not keep the previous record's lock name.
        if (access.getLOCKNAME() == null) {
            holder.LockName.setText("");
        } else {
            holder.LockName.setText(access.getLOCKNAME());
        }
        holder.time.setText(access.getCREDATE());

        return view;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView LockName;
    }

    /**
     * This replaces the list reference instead of copying it, then notifyDataSetChanged makes the
     * widget call getCount and getView again against the new list.
     */
    public void setDate(List<OpenDoorAccess.Access> result) {
        this.list = result;
        notifyDataSetChanged();
    }
}
