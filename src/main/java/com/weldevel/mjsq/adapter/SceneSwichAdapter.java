/*
 * Backs a list with one row layout in either device mode (type 0, SmartControl items) or scene
 * mode (type 1, SceneList items), and lets a row add its item to the static deviceInfos or
 * senceInfos lists of SmartSceneSwichActivity. The constructor used fixes the mode, and getItem
 * and getView branch on it. The size field, not the list, drives getCount. Each click adds its
 * item on a new thread only if the target list does not already contain it, so repeated taps leave
 * one entry.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.SmartSceneSwichActivity;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.mjsq.vo.SceneMaster;
import com.weldevel.mjsq.vo.SmartControl;

import java.util.ArrayList;
import java.util.List;

public class SceneSwichAdapter extends BaseAdapter {
    Context context;
    ArrayList<SmartControl> deviceInfos;
    List<SceneList> senceInfos;
    SmartControl deviceInfo;
    /**
     * Mode flag: 0 reads deviceInfos, 1 reads senceInfos; only the constructors set it.
     */
    int type;
    /**
     * Row count copied from the list length whenever a list is assigned, so items appended to that
     * list later are not counted until a setter runs again.
     */
    int size;

    public ArrayList<SmartControl> getDeviceInfos() {
        return deviceInfos;
    }

    /**
     * Updates size but leaves type as the constructor set it, so this list is read only when the
     * adapter was built in device mode; no change notification is sent here.
     */
    public void setDeviceInfos(ArrayList<SmartControl> deviceInfos) {
        this.size = deviceInfos.size();
        this.deviceInfos = deviceInfos;
    }

    public List<SceneList> getSenceInfos() {
        return senceInfos;
    }

    public void setSenceInfos(List<SceneList> senceInfos) {
        this.size = senceInfos.size();
        this.senceInfos = senceInfos;
    }

    public SmartControl getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(SmartControl deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Device-mode constructor; type becomes 0.
     */
    public SceneSwichAdapter(Context context, ArrayList<SmartControl> deviceInfos, SmartControl deviceInfo) {
        this.context = context;
        this.deviceInfos = deviceInfos;
        this.type = 0;
        this.size = deviceInfos.size();
        this.deviceInfo = deviceInfo;
    }


    /**
     * Scene-mode constructor; the type argument is not read, and type is set to 1 regardless.
     */
    public SceneSwichAdapter(Context context, List<SceneList> senceInfos, SmartControl deviceInfo,int type) {
        this.context = context;
        this.senceInfos = senceInfos;
        this.type = 1;
        this.size = senceInfos.size();
        this.deviceInfo = deviceInfo;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns a SceneList in scene mode and a SmartControl in device mode.
        if (type == 1) {
            return senceInfos.get(position);
        } else {
            return deviceInfos.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sence, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.bt_1 = (Button) convertView.findViewById(R.id.bt_1);
            holder.bt_2 = (Button) convertView.findViewById(R.id.bt_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (type == 0) {
            // The local deviceInfo shadows the field so each row's listeners capture that row's
            // own device.
            final SmartControl deviceInfo = deviceInfos.get(position);
            holder.tv_name.setText(deviceInfo.getDEVICENAME());
            holder.bt_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // List.contains uses equals, so whether a tap is treated as a
                            // duplicate depends on SmartControl's equals; both buttons perform
                            // this same add.
                            if (!SmartSceneSwichActivity.deviceInfos.contains(deviceInfo)) SmartSceneSwichActivity.deviceInfos.add(deviceInfo);
                        }
                    }).start();
                }
            });
            holder.bt_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (!SmartSceneSwichActivity.deviceInfos.contains(deviceInfo)) SmartSceneSwichActivity.deviceInfos.add(deviceInfo);
                        }
                    }).start();
                }
            });
        } else {
            SceneMaster sceneMaster = senceInfos.get(position).getMaster();
            holder.tv_name.setText(sceneMaster.getSCENENAME());
            // Scene rows hide bt_1, so only bt_2 adds the scene.
            holder.bt_1.setVisibility(View.GONE);
            holder.bt_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // senceInfos.get(position) is evaluated when the thread runs, so the
                            // scene added is whatever sits at that position in the adapter's list
                            // at that moment.
                            if (!SmartSceneSwichActivity.senceInfos.contains(senceInfos.get(position))) SmartSceneSwichActivity.senceInfos.add(senceInfos.get(position));
                        }
                    }).start();
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's views in the view tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_name;
        Button bt_1;
        Button bt_2;
    }
}
