/*
 * Shows every device of the user's saved home and sends each tap to a control screen chosen by the
 * device's product category. The home id is read from preferences, and the list is reloaded on
 * each onResume and after a successful removal. The activity is itself the result callback for
 * removeDevice, so its onSuccess and onError answer the long-press delete dialog. Extras for the
 * target screen are packed into the Intent: device id, name, icon URL, and for some categories the
 * dps and schema maps.
 */
package com.weldevel.mjsq.smart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.adapter.SmartDeviceAdapter;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.util.PrefrenceUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmartDevicesListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IResultCallback {
    private ListView mGatewayList;
    private Button mAddSubDev;
    private SmartDeviceAdapter smartDeviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_smart_son_jiaju);
        initView();
    }


    private void initView() {
        mGatewayList = (ListView) findViewById(R.id.gateway_list);
        mAddSubDev = (Button) findViewById(R.id.add_sub_dev);
        mAddSubDev.setOnClickListener(this);
        smartDeviceAdapter = new SmartDeviceAdapter(this);
        mGatewayList.setAdapter(smartDeviceAdapter);
        mGatewayList.setOnItemClickListener(this);
        mGatewayList.setOnItemLongClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right_pic).setOnClickListener(this);

    }

    //获取设备列表
    private void getDevice() {
        String homeId = PrefrenceUtils.getStringUser_("tuya_homeId", this);
        // Without a saved home id no request is made, and the adapter keeps its current data.
        if (TextUtils.isEmpty(homeId)) return;
        TuyaHomeSdk.newHomeInstance(Long.parseLong(homeId)).getHomeDetail(new ITuyaHomeResultCallback() {
            // 响应 TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail() 方法，返回 HomeBean 对象。
            @Override
            public void onSuccess(HomeBean homeBean) {
                List<DeviceBean> deviceList = homeBean.getDeviceList();
                Log.d("weldevel1", "获取设备列表成功：" + deviceList.size());
                // Replaces the adapter contents with the home's device list; onError is empty, so
                // a failed fetch leaves the old list showing.
                smartDeviceAdapter.setData(deviceList);
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDevice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_pic:
                openActivity(AddDevicesListActivity.class);
                break;
            case R.id.add_sub_dev:
                Intent subIntent = new Intent(this, SmartSubAddActivity.class);
                // Scans every item for the gateway category "wfcon". If several match, the last
                // one's id is sent; if none match, the add screen starts with no gateway id.
                for (int i = 0; i < smartDeviceAdapter.getCount(); i++) {//子设备加到家里的网关下
                    DeviceBean bean = (DeviceBean) smartDeviceAdapter.getItem(i);
                    if ("wfcon".equals(bean.getProductBean().getCategory())) subIntent.putExtra("gateway_dev_id", bean.getDevId());
                }
                startActivity(subIntent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceBean deviceBean = (DeviceBean) smartDeviceAdapter.getItem(position);
        String productCategory = deviceBean.getProductBean().getCategory();
        String name = deviceBean.getName();
        boolean isOnLine = deviceBean.getIsOnline();//是否在线
        String productId = deviceBean.getProductId();
        Log.d("weldevel1", "name:" + name + "  onLIne:" + isOnLine + "   productId:" + productId + "  productCategory:" + productCategory);

        //个数判断
        int functionCount = deviceBean.getProductBean().getsSchema().getFunctionSchemaList().size();
        Log.d("weldevel1", "几路开关:==" + functionCount);
        Map<String, Object> dps = deviceBean.getDps();
        int capability = deviceBean.getProductBean().getCapability();

        Map codeSchemaMap = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap();
        // Only logged here; the same map is passed whole to the light, curtain and smoke-alarm
        // screens.
        for (String key : (Set<String>) codeSchemaMap.keySet()) {
            Log.d("weldevel1", "codeSchema key:" + key + "  value:" + codeSchemaMap.get(key));
        }

        //在线
        if (!isOnLine) {
            ToastUtil.show(this, "当前设备已离线，无法操作", Toast.LENGTH_LONG);
            return;
        }
        Intent intent = new Intent();
        //wfcon：套装，ms：门锁,kg:开关
        switch (productCategory) {
            case "wfcon":
                intent.setClass(this, GatewaySubDevicesListActivity.class);//智能网关
                break;
            case "ms":
                // Lock models are told apart by capability: 1 opens the Q7 screen, 4096 the
                // dawenxi screen. Any other value is refused like an unsupported category.
                if (capability == 1) {
                    intent.setClass(this, Q7LockDetailActivity.class);//Q7锁
                } else if (capability == 4096) {
                    intent.setClass(this, DawenxiLockDetailActivity.class);//大文熙锁
                } else {
                    ToastUtil.show(this, "暂时不支持该设备:" + productCategory, Toast.LENGTH_LONG);
                    return;
                }
                break;
            //1,2,3,4路开关
            case "kg":
                intent.setClass(this, MianBanSwitchActivity.class);
                intent.putExtra("dps", (Serializable) dps);
                // Counts 1 to 4 become the string extra "num", for example a three-function switch
                // sends "3". Any other count sends no "num" extra.
                if (functionCount == 1) {
                    intent.putExtra("num", "1");
                } else if (functionCount == 2) {
                    intent.putExtra("num", "2");
                } else if (functionCount == 3) {
                    intent.putExtra("num", "3");
                } else if (functionCount == 4) {
                    intent.putExtra("num", "4");
                }
                break;
            case "dj"://灯具
                intent.setClass(this, DengJuActivity.class);
                intent.putExtra("dps", (Serializable) dps);
                // These three categories each receive both dps and codeSchemaMap, while the switch
                // case receives dps plus the count.
                intent.putExtra("codeSchemaMap", (Serializable) codeSchemaMap);
                break;
            case "cl"://窗帘
                intent.setClass(this, CurtainActivity.class);
                intent.putExtra("dps", (Serializable) dps);
                intent.putExtra("codeSchemaMap", (Serializable) codeSchemaMap);
                break;
            case "ywbj"://烟雾报警
                intent.setClass(this, YanwuBaojingActivity.class);
                intent.putExtra("dps", (Serializable) dps);
                intent.putExtra("codeSchemaMap", (Serializable) codeSchemaMap);
                break;
            default:
                ToastUtil.show(this, "暂时不支持该设备:" + productCategory, Toast.LENGTH_LONG);
                return;
        }
        // Common extras for every category that got this far; "gateway_dev_id" carries this
        // device's own id, whatever its category.
        intent.putExtra("dev_name", deviceBean.getName());
        intent.putExtra("gateway_dev_id", deviceBean.getDevId());
        intent.putExtra("dev_url", deviceBean.getIconUrl());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {//长按删除设备
        DeviceBean deviceBean = (DeviceBean) smartDeviceAdapter.getItem(position);
        showDialog("提示", "您确定要删除该设备？", deviceBean.getDevId());
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    public void showDialog(String title, String msg, String devId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(devId);
                // This activity is passed as the callback, so the result arrives in onSuccess or
                // onError below.
                device.removeDevice(SmartDevicesListActivity.this);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();//关键这句话会让dialog自动关闭
            }
        });
        builder.create().show();
    }

    @Override
    public void onError(String code, String error) {
        Log.d("weldevel1", "移除设备失败");
        ToastUtil.show(this, "该设备暂时无法删除", Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess() {
        Log.d("weldevel1", "移除设备成功");
        // Reloads the home's device list so the removed device disappears from the screen.
        getDevice();
    }
}
