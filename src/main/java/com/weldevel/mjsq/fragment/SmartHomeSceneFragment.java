/*
 * Shows the resident's scenes in a three-column grid and triggers a scene when it is tapped. The
 * list comes from an HTTP request with request id 1, and the answer arrives in OnResponse. A tap
 * sends a "smart.control" broadcast, then work() starts a timeout and a loading dialog. Whichever
 * comes first ends the wait. An UPDATE_STATE broadcast naming a listed scene cancels the timer,
 * reports success and reloads the list. If the timer fires first, the handler reports failure
 * instead. The receiver is registered in onCreateView and unregistered in onDestroyView, so the
 * two must stay paired.
 */
package com.weldevel.mjsq.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.SmartHomeGlobalChildActivity;
import com.weldevel.mjsq.adapter.SmartHomeSceneAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsSceneList;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;
import com.yzx.api.UCSService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 情景模式界面
 */
@SuppressLint("ValidFragment")
public class SmartHomeSceneFragment extends Fragment implements HttpListener, View.OnClickListener {

    private Context context;
    /**
     * Must stay the same list object the adapter shows, because item clicks index into it by grid
     * position.
     */
    private List<SceneList> deviceInfos = new ArrayList<>();
    private SmartHomeSceneAdapter sceneAdapter;

    private C2BHttpRequest c2bHttpRequest;
    private SwipeRefreshLayout swipeRefreshScene;
    public static String UPDATE_STATE = "UPDATE_SMARTHOMESCENEFRAGMENT_STATE";

    /**
     * Matches the broadcast's "name" extra against the loaded scene names. A name that matches no
     * scene, or is missing, is ignored, so the timeout stays armed.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {//广播监听控制状态
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("name");
            for (int i = 0; i < deviceInfos.size(); i++) {
                if (deviceInfos.get(i).getMaster().getSCENENAME().equals(name)) {
                    cancelTimer();
                    Util.dismissLoadDialog();
                    ToastUtil.showMessage(getActivity(), "设置成功");
                    inResume();
                    return;
                }
            }
        }
    };

    public SmartHomeSceneFragment() {
    }

    @Override
    public void onClick(View v) {

    }

    public static SmartHomeSceneFragment newInstance() {
        return new SmartHomeSceneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        IntentFilter filter = new IntentFilter();//注册广播接收者
        filter.addAction(UPDATE_STATE);
        context.registerReceiver(receiver, filter);

        View view = inflater.inflate(R.layout.smart_home_global_fragment, null);
        GridView gridView = (GridView) view
                .findViewById(R.id.message_listView1);
        swipeRefreshScene = (SwipeRefreshLayout) view.findViewById(R.id.refresh_security);

        gridView.setNumColumns(3);
        // Replaced before the adapter is built, so the adapter and the fragment start out sharing
        // this list.
        deviceInfos = new ArrayList<>();
        c2bHttpRequest = new C2BHttpRequest(getActivity(), this);

        //下拉刷新
        swipeRefreshScene.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared 2000 ms after the pull, whether or not the reload has
                // answered by then.
                swipeRefreshScene.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inResume();
                        swipeRefreshScene.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        sceneAdapter = new SmartHomeSceneAdapter(getActivity(), deviceInfos);
        gridView.setAdapter(sceneAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the UCS service is not connected, no broadcast is sent and no timer or
                // dialog is started.
                if (!UCSService.isConnected()) {
                    Toast.makeText(context, "操作异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                SceneList deviceInfo = deviceInfos.get(position);
                Intent mIntent = new Intent("smart.control");
                mIntent.putExtra("type", 1);
                mIntent.putExtra("senceName", deviceInfo.getMaster().getSCENENAME());//设置场景名称
                mIntent.putExtra("uid", "1");
                mIntent.putExtra("status", 0);
                context.sendBroadcast(mIntent);
                // Arms the timeout only after the control broadcast has gone out.
                work();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        inResume();
    }

    /**
     * 获取数据
     */
    public void inResume() {
        String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID", context);
        String timestamp = System.currentTimeMillis() + "";
        // The same timestamp string is used for the key and for the TIMESTAMP parameter, so the
        // two stay paired in one request.
        String fkey = c2bHttpRequest.getKey(indoorUnitId + "", timestamp);
        String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getScene.do?INDOORUNITID=" + indoorUnitId +
                "&ISUSED=A&FKEY=" + fkey + "&TIMESTAMP=" + timestamp;
        c2bHttpRequest.getHttpResponse(url, 1);
    }

    // 10秒内未收到响应则提示操作失败
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.showMessage(getActivity(), "操作失败，请检查设备是否在线");
            cancelTimer();
            Util.dismissLoadDialog();
        }
    };


    private Timer mTimer;
    protected void cancelTimer() {
        // mTimer is null until the first tap, and the receiver can fire before that.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    protected void work() {
        // Each call replaces mTimer, so cancelTimer reaches only the most recently started timer.
        mTimer = new Timer();
        // 定时器
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // A one-shot task whose delay is read from SmartHomeGlobalChildActivity.StudyShowTimeOut.
        mTimer.schedule(mTimerTask, SmartHomeGlobalChildActivity.StudyShowTimeOut);
        Util.showLoadDialog(getActivity(), "操作中，请等待");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void OnResponse(String response, int requestID) {
        // A null response, or any request id other than 1, leaves the grid as it is.
        if (response != null) {
            if (requestID == 1) {
                RsSceneList list = DataPaser.json2Bean(response, RsSceneList.class);
                // Only code "101" replaces the list. Any other code empties the grid.
                if ("101".equals(list.getCode())) {
                    deviceInfos = list.getData();
                    sceneAdapter.setDeviceInfos(deviceInfos);
                } else {
                    // Clears whichever list is current, which may be the one taken from an earlier
                    // response, and keeps the adapter pointing at it.
                    deviceInfos.clear();
                    sceneAdapter.setDeviceInfos(deviceInfos);
                }
            }
        }
    }
}
