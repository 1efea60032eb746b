/*
 * Lists the sub-devices attached to one gateway, whose id arrives in the "gateway_dev_id" extra.
 * The list is fetched asynchronously from the home SDK in every onResume, so coming back from the
 * add screen shows any newly paired devices. Tapping an online device whose category is "ms" opens
 * the lock detail screen, while tapping an offline device only shows a toast. The add button
 * passes the same gateway id on to SmartSubAddActivity.
 */
package com.weldevel.mjsq.smart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.adapter.SmartDeviceAdapter;
import com.weldevel.mjsq.dialog.ToastUtil;

import java.util.List;

public class GatewaySubDevicesListActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener{
    private ListView mSubDevList;
    private Button mAddSubDev;
    private SmartDeviceAdapter smartDeviceAdapter;
    /**
     * Read once in initView. Used for every list fetch and forwarded unchanged to the add screen.
     */
    private String mGatewayDevId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_sub_devices_list);
        initView();
    }

    private void initView(){
        mGatewayDevId = getIntent().getStringExtra("gateway_dev_id");
        mSubDevList = (ListView)findViewById(R.id.gateway_list);
        mAddSubDev = (Button)findViewById(R.id.add_sub_dev);
        mAddSubDev.setOnClickListener(this);
        smartDeviceAdapter = new SmartDeviceAdapter(this);
        mSubDevList.setAdapter(smartDeviceAdapter);
        mSubDevList.setOnItemClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * The callback replaces the adapter's data only on success. onError is empty, so a failed
     * fetch leaves the previously shown list in place.
     */
    private void getDevice(){
        TuyaHomeSdk.newGatewayInstance(mGatewayDevId).getSubDevList(new ITuyaDataCallback<List<DeviceBean>>(){

            @Override
            public void onSuccess(List<DeviceBean> data) {
                Log.d("weldevel1", "获取网关子设备列表成功："+data.size());
                if(data != null){
                    smartDeviceAdapter.setData(data);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list each time the screen becomes
        // visible again, for example after returning from SmartSubAddActivity.
        getDevice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.add_sub_dev:
                Intent intent = new Intent(this, SmartSubAddActivity.class);
                intent.putExtra("gateway_dev_id", mGatewayDevId);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceBean deviceBean = (DeviceBean)smartDeviceAdapter.getItem(position);
        Log.d("weldevel1","name:"+deviceBean.getName()+"  onLIne:"+deviceBean.getIsOnline()+"   productId"+deviceBean.getProductId());
        // The online check comes before any intent is built, so an offline device never opens a
        // detail screen whatever its category.
        if(!deviceBean.getIsOnline()) {
            ToastUtil.show(this, "当前设备已离线，无法操作", Toast.LENGTH_LONG);
            return;
        }

        Intent intent = new Intent();
        String category = deviceBean.getProductBean().getCategory();
        // Only category "ms" has a target screen. For any other category the intent stays empty,
        // is never started, and the tap does nothing.
        switch(category) {
            case "ms":
                intent.setClass(this, DawenxiLockDetailActivity.class);
                intent.putExtra("dev_name", deviceBean.getName());
                // The tapped sub-device's own id, not mGatewayDevId, is sent under the
                // "gateway_dev_id" key.
                intent.putExtra("gateway_dev_id", deviceBean.getDevId());
                intent.putExtra("dev_url", deviceBean.getIconUrl());
                startActivity(intent);
                break;
        }
    }
}
