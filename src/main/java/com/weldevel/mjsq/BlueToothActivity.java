/*
 * Lists the Bluetooth door devices assigned to the user's community, block and cell, and opens
 * doors with them through the intelligoo SDK. initData posts the stored location ids to the
 * server. OnResponse builds the list adapter from the returned devices and starts a scan whose
 * hits are matched by serial number against that list and passed to adapter.sortList. A tap opens
 * the chosen device's door, and a long press reads its configuration and shows it in a dialog. SDK
 * callback results are posted with runOnUiThread before they touch views or show toasts. adapter
 * and deviceList are set only by a successful response, and the tap, long-press and scan handlers
 * all read them.
 */
package com.weldevel.mjsq;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;
import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.adapter.BlueToothAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.BlueToothDeviceBean;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;

import java.util.ArrayList;

/**
 * @explain: 蓝牙钥匙对应的一个类
 */
public class BlueToothActivity extends BaseActivity implements View.OnClickListener, HttpListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private ListView lvDevices;
    /**
     * Default local adapter; onItemClick checks isEnabled on it before any door opening.
     */
    private BluetoothAdapter bluetoothAdapter;
    private SwipeRefreshLayout booltoothRefresh;
    private C2BHttpRequest c2BHttpRequest;
    /**
     * Holds the last parsed device response; scan callbacks update its entries in place.
     */
    private BlueToothDeviceBean deviceList;
    /**
     * Created anew on each successful response; taps and long presses map list positions to
     * devices through getDev.
     */
    private BlueToothAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_tooth);
        // Created before initData runs, because initData uses it to sign and send the request.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        //初始化本地蓝牙
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.regis_back);
        lvDevices = (ListView) findViewById(R.id.device_listview);
        booltoothRefresh = (SwipeRefreshLayout) findViewById(R.id.bluetooth_regresh);

        booltoothRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2 seconds the list is re-requested; a successful response then creates a
                // new adapter and starts another scan.
                booltoothRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        booltoothRefresh.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        ivBack.setOnClickListener(this);
        lvDevices.setOnItemClickListener(this);
    }

    private void initData() {
        String commultyId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String blockId = PrefrenceUtils.getStringUser("BLOCKID", this);
        String cellId = PrefrenceUtils.getStringUser("CELLID", this);
        String time = System.currentTimeMillis() + "";
        // Only COMMUNITYID goes into the key; block and cell ids are sent but not signed.
        String fkey = c2BHttpRequest.getKey(commultyId, time);
        RequestParams params = new RequestParams();
        params.addBodyParameter("COMMUNITYID", commultyId);
        //楼栋编号
        if (Util.isNotEmpty(blockId)) {
            params.addBodyParameter("BLOCKID", blockId);
        } else {
            params.addBodyParameter("BLOCKID", "0");
        }
        //单元编号
        if (Util.isNotEmpty(cellId)) {
            params.addBodyParameter("CELLID", cellId);
        } else {
            params.addBodyParameter("CELLID", "0");
        }
        params.addBodyParameter("FKEY", fkey);
        params.addBodyParameter("TIMESTAMP", time);
        // Response id 1 matches the only case OnResponse handles.
        c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getBlueTooth", params, 1);
    }

    private void initEvent() {
        // Returning true consumes the long press, so the ordinary tap handler does not also open
        // the door.
        lvDevices.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LibDevModel dev = adapter.getDev(position);
                BlueToothActivity.this.getConfig(dev);
                return true;
            }
        });
    }

    /**
     * 得到设备的配置信息
     *
     * @param dev
     */
    private void getConfig(LibDevModel dev) {
        // Result 0 reads five values from the bundle on the callback's thread and posts the dialog
        // to the UI thread; 48 shows the check-online toast; any other result shows nothing.
        LibDevModel.getDeviceConfig(BlueToothActivity.this,dev, new LibInterface.ManagerCallback() {
            @Override
            public void setResult(int result, Bundle billData) {
                if (result == 0) {
                    // Bundle.getInt returns 0 for a key that is absent, so a missing value appears
                    // as 0 in the dialog.
                    final int openDelay = billData.getInt("com.intelligoo.sdk.ConstantsUtils.OPEN_DELAY");
                    final int control = billData.getInt("com.intelligoo.sdk.ConstantsUtils.CONTROL");
                    final int nums = billData.getInt("com.intelligoo.sdk.ConstantsUtils.REG_CARDS_NUMS");
                    final int version = billData.getInt("com.intelligoo.sdk.ConstantsUtils.DEV_VERSION");
                    final int maxNums = billData.getInt("com.intelligoo.sdk.ConstantsUtils.MAX_CONTAINER");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showConfigDialog(openDelay, control, nums, version, maxNums);
                        }
                    });

                } else if (result == 48) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BlueToothActivity.this, "请检查设备是否在线", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 配置显示dialog
     *
     * @param openDelay
     * @param control
     * @param nums
     * @param version
     * @param maxNums
     */
    private void showConfigDialog(int openDelay, int control, int nums, int version, int maxNums) {
        // For example, openDelay 3 and control 1 produce "开门时间:3" and "控制方式:电锁"; only control 0
        // shows "电气".
        AlertDialog.Builder builder = new AlertDialog.Builder(BlueToothActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("设备信息");
        StringBuilder sb = new StringBuilder();
        sb.append("开门时间:")
                .append(openDelay)
                .append("\n")
                .append("控制方式:").append(control == 0 ? "电气" : "电锁")
                .append("\n")
                .append("已登记卡数量:")
                .append(nums)
                .append("\n")
                .append("固件版本号:")
                .append(version).append("\n").append("最大容量数:")
                .append(maxNums);
        builder.setMessage(sb.toString());
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other views are ignored.
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long ids) {
        // Stops with a toast before touching adapter, so nothing is sent to the SDK while
        // Bluetooth is off.
        if (!bluetoothAdapter.isEnabled()) {
            Toast.makeText(this, "请打开蓝牙", Toast.LENGTH_SHORT).show();
            return;
        }
        LibDevModel dev = adapter.getDev(position);
        openDoor(dev);
    }

    @Override
    public void OnResponse(String json, int ResponseId) {
        // A null body is ignored; an unparsable one shows the network toast; a code other than
        // "101" shows the no-keys toast and keeps the previous adapter.
        if (json != null) {
            switch (ResponseId) {
                case 1:
                    deviceList = DataPaser.json2Bean(json, BlueToothDeviceBean.class);
                    if (deviceList != null) {
                        if ("101".equals(deviceList.getCode())) {
                            // The scan starts only after the adapter exists, because its callbacks
                            // call adapter.sortList.
                            adapter = new BlueToothAdapter(this,deviceList.getData());
                            lvDevices.setAdapter(adapter);
                            initScanList();
                        } else {
                            Toast.makeText(BlueToothActivity.this,"当前没有蓝牙钥匙",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BlueToothActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * 开门
     */
    private void openDoor(LibDevModel dev) {
        // Results arrive two ways: the returned code reports at once, and the callback reports
        // later (0 success toast, 48 timeout toast, -1 and other codes only logged).
        int result = LibDevModel.openDoor(BlueToothActivity.this,dev, new LibInterface.ManagerCallback() {
            @Override
            public void setResult(final int result, Bundle billData) {
                BlueToothActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            Toast.makeText(BlueToothActivity.this, "开门成功", Toast.LENGTH_SHORT).show();
                        } else if (result == 48) {
                            Toast.makeText(getApplicationContext(), "开门超时", Toast.LENGTH_SHORT).show();

                        } else if (result == -1) {
                            Log.e("error", "卡号为空" + result);
                        } else {
                            Log.e("error", "开门失败----->错误码:" + result);

                        }

                    }
                });
            }
        });
        // -107 shows the please-wait toast and other nonzero codes are logged; 0 shows nothing
        // here, leaving the outcome to the callback.
        if (-107 == result) {
            Toast.makeText(this, "正在开门中请稍后...", Toast.LENGTH_SHORT).show();
        } else if (result != 0) {
            Log.e("error", "开门失败----->错误码:" + result);
        }
    }

    /**
     * 扫描设备列表
     */
    private void initScanList() {
        // A nonzero return code is shown raw in a toast below.
        int isStartBle = LibDevModel.scanDevice(BlueToothActivity.this,false,2*1000, new ScanCallback() {
            @Override
            public void onScanResult(ArrayList<String> devSnList, ArrayList<Integer> rssi) {

                BlueToothActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every listed device is compared with every scanned serial, ignoring
                        // case; a match overwrites the stored serial with the scanned spelling and
                        // passes the device to sortList, e.g. listed "ab12" and scanned "AB12"
                        // leave "AB12" stored.
                        if (deviceList.getData().size() != 0 && !deviceList.getData().isEmpty()) {
                            for (int x = 0; x < deviceList.getData().size(); x++) {
                                for (int y = 0; y < devSnList.size(); y++) {
                                    if (deviceList.getData().get(x).getDevSn().equalsIgnoreCase(devSnList.get(y))) {
                                        deviceList.getData().get(x).setDevSn(devSnList.get(y));
                                        adapter.sortList(deviceList.getData().get(x));
                                    }
                                }
                            }

                        }
                    }
                });

            }

            @Override
            public void onScanResultAtOnce(final String devSn, int rssi) {
                // The log tag is the scanned serial itself, followed by its signal value.
                Log.e(devSn,devSn+" :["+rssi+"]");
                BlueToothActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        // Same matching as the batch callback, but for a single scanned serial.
                        if (deviceList.getData().size() != 0 && !deviceList.getData().isEmpty()) {

                            for (int x = 0; x < deviceList.getData().size(); x++) {
                                if (deviceList.getData().get(x).getDevSn().equalsIgnoreCase(devSn)) {
                                    deviceList.getData().get(x).setDevSn(devSn);
                                    adapter.sortList(deviceList.getData().get(x));
                                }

                            }
                        }
                    }
                });
            }
        });
        // A return of 0 shows nothing; any other code is shown as bare digits.
        if (isStartBle != 0) {
            Toast.makeText(this, "" + isStartBle, Toast.LENGTH_SHORT).show();
        }
    }
}
