package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.SmartParkingVo;

/**
 * Adapter for one parking record. Each row is one entry of getDetail(), and the car number and
 * park id from the parent repeat on every row.
 */
public class SmartSparkAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private SmartParkingVo.DataBean dataBean;

    public SmartSparkAdapter(Context context,SmartParkingVo.DataBean dataBean) {
        this.dataBean = dataBean;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBean.getDetail().size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.getDetail()
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched before binding so each row reads start, end, paid amount and date from its own
        // detail entry.
        SmartParkingVo.DataBean.DetailBean detail = dataBean.getDetail().get(position);
        Blurb blurb;
        if (convertView == null) {
            blurb = new Blurb();
            convertView = inflater.inflate(R.layout.smart_spark_item, null);
            blurb.numberplate = (TextView) convertView.findViewById(R.id.numberplate);
            blurb.checname = (TextView) convertView.findViewById(R.id.checname);
            blurb.parkingtime = (TextView) convertView.findViewById(R.id.parkingtime);
            blurb.paymount = (TextView) convertView.findViewById(R.id.paymount);
            blurb.paytime = (TextView) convertView.findViewById(R.id.paytime);
            // keep the layout's label texts so values are not appended twice on reuse
            blurb.numberplateLabel = blurb.numberplate.getText().toString();
            blurb.checnameLabel = blurb.checname.getText().toString();
            blurb.parkingtimeLabel = blurb.parkingtime.getText().toString();
            blurb.paymountLabel = blurb.paymount.getText().toString();
            blurb.paytimeLabel = blurb.paytime.getText().toString();
            convertView.setTag(blurb);
        } else {
            blurb = (Blurb) convertView.getTag();
        }

        // Each text is the stored layout label plus the value, which rebuilds the text from the
        // label on every bind. The parking time shows as start, then "至", then end.
        blurb.numberplate.setText(blurb.numberplateLabel + dataBean.getCarno());
        blurb.checname.setText(blurb.checnameLabel + dataBean.getParkid());
        blurb.parkingtime.setText(blurb.parkingtimeLabel + detail.getStart()+"至"+detail.getEnd());
        blurb.paymount.setText(blurb.paymountLabel + detail.getPaid());
        blurb.paytime.setText(blurb.paytimeLabel + detail.getDate());
        return convertView;
    }

    class Blurb {
        TextView numberplate;
        TextView checname;
        TextView parkingtime;
        TextView paymount;
        TextView paytime;
        String numberplateLabel;
        String checnameLabel;
        String parkingtimeLabel;
        String paymountLabel;
        String paytimeLabel;
    }

}
