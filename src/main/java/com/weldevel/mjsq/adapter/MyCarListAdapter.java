/*
 * Adapter listing the user's cars by CARNO and PARKNAME; it has no data until setData supplies a
 * list.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.model.MyCar;

import java.util.List;

/**
 * 我的车辆列表
 */
public class MyCarListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until setData is called; getCount treats null as zero rows, so no row is requested
     * before then.
     */
    private List<MyCar.Car> mList;

    public MyCarListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<MyCar.Car> list) {
        // A null list is accepted and shows no rows.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        Holder holder;
        if (convertView == null) {
            // The holder caches both TextViews on first inflate, and recycled rows reuse it
            // through the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_car_item, null);
            holder = new Holder();
            holder.carNoTv = (TextView) convertView.findViewById(R.id.tv_carno);
            holder.parkTv = (TextView) convertView.findViewById(R.id.tv_park);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MyCar.Car car = mList.get(position);
        holder.carNoTv.setText(car.getCARNO());
        holder.parkTv.setText(car.getPARKNAME());
        return convertView;
    }

    class Holder {
        TextView carNoTv;
        TextView parkTv;
    }
}
