/*
 * Shows TempPassword entries as rows of layout_temp_pw_item, each with its name, effective and
 * invalid times and a status label. setData swaps the whole list and notifies observers. Until
 * setData is first called the list is null and getCount reports zero rows. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.weldevel.mjsq.R;
import com.weldevel.util.GetTimeUtil;

import java.util.List;

public class TempPwListAdapter extends BaseAdapter {

    private Context mContext;

    private List<TempPassword> tempPasswords;


    public TempPwListAdapter(Context context){
        this.mContext = context;
    }

    /**
     * The list is held by reference, not copied, so later edits to it by the caller reach the rows
     * only after another setData or notifyDataSetChanged.
     */
    public void setData(List<TempPassword> list){
        tempPasswords = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(tempPasswords==null){
            return 0;
        }
        return tempPasswords.size();
    }

    @Override
    public Object getItem(int position) {
        return tempPasswords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_temp_pw_item, null);

            holder.pwTitle = (TextView) convertView.findViewById(R.id.pw_title);

            holder.invalidTime = (TextView) convertView.findViewById(R.id.invalidTime);

            holder.effectiveTime = (TextView) convertView.findViewById(R.id.effectiveTime);

            holder.status = (TextView) convertView.findViewById(R.id.status);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getView reads the list with no null check, which works because it is only asked for
        // positions below getCount, and getCount returns 0 while the list is null.
        TempPassword tempPassword = tempPasswords.get(position);
        if(tempPassword!=null){


            holder.pwTitle.setText(String.valueOf(tempPassword.name));

            holder.invalidTime.setText(GetTimeUtil.long2StringHHmm(tempPassword.invalidTime));

            holder.effectiveTime.setText(GetTimeUtil.long2StringHHmm(tempPassword.effectiveTime));

            // Status codes 0 to 5 each map to a fixed label, so status 3 gives "使用中"; any other
            // code leaves the label empty.
            String status = "";
            if(tempPassword.status==0){
                status = "已删除";
            }else if(tempPassword.status==1){
                status = "已失效";
            }else if(tempPassword.status==2){
                status = "待下发";
            }else if(tempPassword.status==3){
                status = "使用中";
            }else if(tempPassword.status==4){
                status = "待删除";
            }else if(tempPassword.status==5){
                status = "已过期";
            }

            holder.status.setText(status);
        }

        return convertView;
    }


    class ViewHolder {
        TextView pwTitle;
        TextView invalidTime;
        TextView effectiveTime;

        TextView status;
    }
}
