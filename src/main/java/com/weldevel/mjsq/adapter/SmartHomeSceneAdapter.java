/*
 * Shows scenes as a title plus an icon. The icon is picked from arrays on SelectPopuWindow by the
 * number stored in the scene's ICONURL field. Two scenes, matched by name, switch to a separate
 * icon array depending on their state. Replacing the list through setDeviceInfos redraws it.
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
import com.weldevel.mjsq.popuwindow.SelectPopuWindow;
import com.weldevel.mjsq.vo.SceneList;

import java.util.List;

public class SmartHomeSceneAdapter extends BaseAdapter {

    Context context;
    List<SceneList> deviceInfos;


    public SmartHomeSceneAdapter(Context context, List<SceneList> deviceInfos) {
        this.context = context;
        this.deviceInfos = deviceInfos;
    }

    public void setDeviceInfos(List<SceneList> deviceInfos) {
        this.deviceInfos = deviceInfos;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.smart_home_global_item, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        SceneList deviceInfo = deviceInfos.get(position);

        String name = deviceInfo.getMaster().getSCENENAME();

        viewHolder.tv_title.setText(name);
        String iconurl = deviceInfos.get(position).getMaster().getICONURL();
        // ICONURL holds an array index, not a URL: null or "" gives 0, and "3" gives 3. Text that
        // is not a number makes parseInt throw.
        int index=0;
        if (iconurl != null && !iconurl.equals("")) {

            index=Integer.parseInt(iconurl);

        }

        // -1 is treated as no icon and falls back to the first entry; for example, "-1" gives
        // index 0.
        if(-1==index)
            index=0;
        // Only these two names can use the selected icons. State "T" picks qingjingPathsSelect;
        // any other state, or null, picks qingjingPaths with the same index.
        if(name.equals("布防") || name.equals("撤防")){  //特殊下
            String state = deviceInfo.getMaster().getState();

            if(state!=null){
                if(state.equals("T")){
                    viewHolder.image.setBackgroundResource(SelectPopuWindow. qingjingPathsSelect[index]);
                }else
                viewHolder.image.setBackgroundResource(SelectPopuWindow.qingjingPaths[index]);
            }else
            viewHolder.image.setBackgroundResource(SelectPopuWindow.qingjingPaths[index]);

        }else
            viewHolder.image.setBackgroundResource(SelectPopuWindow.qingjingPaths[index]);


        // Every branch above sets a background, so a recycled row never keeps the previous scene's
        // icon.
        return convertView;
    }


    class ViewHolder {
        TextView tv_title;
        ImageView image;
    }



}
