/*
 * Keeps a list of scenes, with a checked flag for each row, and draws each row with a checked or
 * unchecked checkbox image. setDeviceInfos rebuilds the flags from each scene's POSITION value.
 * setIndex toggles one flag, with a cap of four checked rows, and getMap lets a caller read which
 * rows are chosen. Both mutators call notifyDataSetChanged, so getView repaints from the map.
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
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.mjsq.vo.SceneMaster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartChangjingSetAdapter extends BaseAdapter {

    Context context;
    List<SceneList> deviceInfos;
    /**
     * Maps row index to checked flag. setDeviceInfos fills one entry per row, so the keys run from
     * 0 to size-1, and the counting loop in setIndex relies on that.
     */
    Map<Integer,Boolean> map=new HashMap<>();
    public SmartChangjingSetAdapter(Context context, List<SceneList> deviceInfos) {
        this.context = context;
        setDeviceInfos(deviceInfos);

    }

    /**
     * Returns the live map, not a copy, so any change the caller makes also changes what getView
     * draws.
     */
    public Map<Integer, Boolean> getMap() {
        return map;
    }

    public void setDeviceInfos(List<SceneList> deviceInfos) {
        this.deviceInfos = deviceInfos;
        // Cleared first so that flags from a longer earlier list do not survive; otherwise
        // map.size() in setIndex would also count rows that no longer exist.
        map.clear();
        for(int i=0;i<this.deviceInfos.size();i++){
            String position = this.deviceInfos.get(i).getMaster().getPOSITION();
            if(position!=null){
                // A row starts checked only when POSITION is exactly "1"; values such as "0" or
                // "", and null, all give false.
                map.put(i,position.equals("1")?true:false);
            }else{
                map.put(i,false);
            }

        }
        notifyDataSetChanged();
    }


    /**
     * Flips the checked state of one row. It first counts rows already checked. If 4 are checked
     * and this row is not, it shows a toast and changes nothing.
     */
    public void setIndex(int index){
        int  k=0;
        // Counts by reading keys 0 through size-1; for example, flags {0:true, 1:false, 2:true}
        // give k=2.
        for(int i=0;i<map.size();i++){
           if(map.get(i))
               k++;
        }
        // The cap only blocks turning a row on; with k=4, a row that is already checked can still
        // be unchecked.
        if(k>=4&&!map.get(index)){
            ToastUtil.showMessage(context,"最多只能选择4个场景");
            return;
        }
        if(map.get(index)) {
            map.put(index, false);
        }else{
            map.put(index, true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.smart_home_qingjing_set_item, null);
            viewHolder=new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.check=(ImageView)convertView.findViewById(R.id.check);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(deviceInfos.get(position).getMaster().getSCENENAME());
        if(map.get(position))
            viewHolder.check.setBackgroundResource(R.drawable.checkbox_true);
        else
            viewHolder.check.setBackgroundResource(R.drawable.checkbox_false);
        // A new listener is attached on every bind, so a recycled view carries the position and
        // scene of the row it now shows.
        viewHolder.check.setOnClickListener(new MyOnClickListener(position,deviceInfos.get(position).getMaster()));

        return convertView;
    }

    class MyOnClickListener  implements View.OnClickListener{
        private SceneMaster sceneMaster;
        private int position;

        public MyOnClickListener(int position,SceneMaster m){
            this.sceneMaster = m;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holds the looked-up child views in the row's tag, so findViewById runs only when a row is
     * first inflated.
     */
    class ViewHolder{
        TextView tv_name;
        ImageView check;
    }



}
