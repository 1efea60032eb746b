/*
 * Lists payment options in a list view, one row per map in listMaps, and ticks the row whose key
 * equals the selected mode. Callers pass rows with setData and the chosen type code with setMode.
 * Both call notifyDataSetChanged, so getView redraws the visible rows. For each row, getView reads
 * the map's entry: the key picks the icon and the value is the label. Rows reuse inflated views
 * through ViewHolder tags.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.mjsq.R;

import java.util.ArrayList;
import java.util.Map;

public class PayModeAdapter extends BaseAdapter {

    Context context;
    /**
     * Each map is read as a single entry: the key is the payment type code and the value is its
     * display label.
     */
    ArrayList<Map<Integer,String>> listMaps;
    public PayModeAdapter(Context context){
        this.context = context;
    }

    public void setData(ArrayList<Map<Integer,String>> listMaps){
        this.listMaps = listMaps;
        notifyDataSetChanged();
    }

    /**
     * Type code of the selected mode; it starts at 0, so until setMode is called the row keyed 0
     * is shown checked.
     */
    int mWhichMode;

    public void setMode(int mWhichMode) {
        this.mWhichMode = mWhichMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returning 0 before setData lets the list show empty without reading a null list.
        if(listMaps==null){
            return 0;
        }
        return listMaps.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the row and caches its child views only for a fresh row; a recycled convertView
        // already carries its ViewHolder as a tag.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_mode_item,null);

            viewHolder.icon = (ImageView)convertView.findViewById(R.id.icon);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.pay_mode_select);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.pay_mode_type);
            viewHolder.balance_textview = convertView.findViewById(R.id.balance_textview);
            viewHolder.rechargeBtn = convertView.findViewById(R.id.recharge);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int type =0;
        String typeStr = null;
        // If a map holds several entries, the last one iterated wins; an empty map leaves type 0
        // and a null label.
        for (Map.Entry<Integer,String> entry: listMaps.get(position).entrySet()){
            type = entry.getKey();
            typeStr = entry.getValue();
        }
        setImageViewIcon(type, viewHolder.icon);
        viewHolder.textView.setText(typeStr);
        Log.d("community2","mWhichMode=="+mWhichMode);
        // Both branches set the checkbox because a recycled row may still be checked from another
        // position; for example, with mode 1 only the row keyed 1 is ticked.
        if(mWhichMode==type){
            viewHolder.checkBox.setChecked(true);
        }else{
            viewHolder.checkBox.setChecked(false);
        }

        return convertView;
    }


    /**
     * Codes other than 0, 1 or 2 leave the background untouched, so a recycled row keeps the icon
     * it showed before.
     */
    void setImageViewIcon(int type, ImageView imageView){
        switch (type){
            case 0:
                imageView.setBackgroundResource(R.drawable.alipay_img);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.wechat_img);
                break;

            case 2:
                imageView.setBackgroundResource(R.drawable.ysf_icon);
                break;
        }
    }

    class ViewHolder{
        ImageView icon;
        CheckBox checkBox;
        TextView textView;
        TextView balance_textview;
        Button rechargeBtn;
    }
}
