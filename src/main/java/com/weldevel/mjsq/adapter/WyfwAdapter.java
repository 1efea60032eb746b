/*
 * Lists WyfwDetail entries as rows of layout_wyfw_item, each showing the detail's name and using
 * its image resource id as the icon background. setData supplies the list, and getCount reports
 * zero while the list is null or empty. Views are reused through a Holder kept in the row's tag.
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
import com.weldevel.mjsq.vo.WyfwDetail;

import java.util.List;

public class WyfwAdapter extends BaseAdapter {

    Context mContext;

    List<WyfwDetail> mList;

    public WyfwAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Observers are notified only when the new list holds at least one item, so a null or empty
     * list is stored without a notifyDataSetChanged call.
     */
    public void setData(List<WyfwDetail> list){
        mList = list;
        if(mList!=null&&mList.size()>0){
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        if(mList!=null&&mList.size()>0){
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_wyfw_item,null);

            holder = new Holder();

            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.nameTv = convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // getView is reached only for positions below getCount, so mList is non-null here.
        WyfwDetail detail = mList.get(position);//取数据
        if(detail!=null){
            holder.nameTv.setText(detail.getName());
            holder.icon.setBackgroundResource(detail.getImgResId());
        }

        return convertView;
    }

    class Holder{

        ImageView icon;

        TextView nameTv;

    }


}
