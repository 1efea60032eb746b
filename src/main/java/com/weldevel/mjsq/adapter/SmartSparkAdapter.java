/*
 * Shows one vehicle's parking record, with one row per detail entry. The plate number and park ID
 * come from the shared DataBean and repeat on every row. Each row's time period, amount paid and
 * payment date come from its own detail entry. Each value is appended after the label text the
 * layout already holds.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.SmartParkingVo;

public class SmartSparkAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Set once in the constructor. No setter is shown, so showing another record takes a new
     * adapter.
     */
    private SmartParkingVo.DataBean dataBean;

    public SmartSparkAdapter(Context context,SmartParkingVo.DataBean dataBean) {
        this.dataBean = dataBean;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the number of detail entries, so a record with no details shows an
        // empty list.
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
        // Fetched before view reuse is settled, because every bind needs the detail for this
        // position.
        SmartParkingVo.DataBean.DetailBean detail = dataBean.getDetail().get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.smart_spark_item, null);
            holder.numberplate = (TextView) convertView.findViewById(R.id.numberplate);
            holder.checname = (TextView) convertView.findViewById(R.id.checname);
            holder.parkingtime = (TextView) convertView.findViewById(R.id.parkingtime);
            holder.paymount = (TextView) convertView.findViewById(R.id.paymount);
            holder.paytime = (TextView) convertView.findViewById(R.id.paytime);
            // keep the layout's label texts so values are not appended twice on reuse
            holder.numberplateLabel = holder.numberplate.getText().toString();
            holder.checnameLabel = holder.checname.getText().toString();
            holder.parkingtimeLabel = holder.parkingtime.getText().toString();
            holder.paymountLabel = holder.paymount.getText().toString();
            holder.paytimeLabel = holder.paytime.getText().toString();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Built from the saved label, not from the current text. A label L with plate P gives L+P
        // on each bind, rather than L+P+P on the second.
        holder.numberplate.setText(holder.numberplateLabel + dataBean.getCarno());
        holder.checname.setText(holder.checnameLabel + dataBean.getParkid());
        // The period is shown as the start value, the "至" separator, then the end value.
        holder.parkingtime.setText(holder.parkingtimeLabel + detail.getStart()+"至"+detail.getEnd());
        holder.paymount.setText(holder.paymountLabel + detail.getPaid());
        holder.paytime.setText(holder.paytimeLabel + detail.getDate());
        return convertView;
    }

    /**
     * The label strings are captured once, when the view is inflated, and reused on every later
     * bind of that view.
     */
    class ViewHolder {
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
