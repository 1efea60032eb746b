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

/**
 * List adapter for door-open records; the list can be replaced later through setDate.
 */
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
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Blurb blurb = null;
        if (view == null) {
            blurb = new Blurb();
            view = inflater.inflate(R.layout.open_door_record_item, null);
            blurb.title = (TextView) view.findViewById(R.id.title);
            blurb.time = (TextView) view.findViewById(R.id.time);
            blurb.LockName = (TextView) view.findViewById(R.id.tv_LockName);
            view.setTag(blurb);
        } else {
            blurb = (Blurb) view.getTag();
        }
        // Every recycled row must set all three fields, or it keeps text from the row it showed
        // before.
        OpenDoorAccess.Access sub_model = list.get(position);
        // Maps the one-letter record type to a label. An unlisted type leaves the title unchanged,
        // so a recycled row can show the previous label. A null type throws here.
        if (sub_model.getTYPE().equals("A")) {
            blurb.title.setText("手机");
        } else if (sub_model.getTYPE().equals("D")) {
            blurb.title.setText("室内机");
        } else if (sub_model.getTYPE().equals("M")) {
            blurb.title.setText("访客密码");
        } else if (sub_model.getTYPE().equals("N")) {
            blurb.title.setText("业主密码");
        } else if (sub_model.getTYPE().equals("S")) {
            blurb.title.setText("刷卡");
        } else if (sub_model.getTYPE().equals("H")) {
            blurb.title.setText("呼叫");
        } else if (sub_model.getTYPE().equals("F")) {
            blurb.title.setText("人脸");
        }
        // A null lock name is blanked explicitly so a reused row does not keep the old name.
        if (sub_model.getLOCKNAME() == null) {
            blurb.LockName.setText("");
        } else {
            blurb.LockName.setText(sub_model.getLOCKNAME());
        }
        blurb.time.setText(sub_model.getCREDATE());

        return view;
    }

    class Blurb {
        TextView title;
        TextView time;
        TextView LockName;
    }

    /**
     * Swaps in a new list and redraws. The passed list is kept by reference, not copied.
     */
    public void setDate(List<OpenDoorAccess.Access> result) {
        this.list = result;
        notifyDataSetChanged();
    }
}
