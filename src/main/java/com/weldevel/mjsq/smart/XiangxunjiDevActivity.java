/*
 * Shows a device control screen. The device id and display name come from intent extras, and the
 * name becomes the title. A device handle created from the id registers this activity as its
 * listener for data-point, removal, online-status, network and info updates. Clicks on the back,
 * settings and three control views all reach onClick, whose cases have empty bodies, as do all
 * five device callbacks.
 */
package com.weldevel.mjsq.smart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;

public class XiangxunjiDevActivity extends BaseActivity implements View.OnClickListener , IDevListener {

    private String mDevId;
    private ITuyaDevice mDevice;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;


    private ImageView mPenwuSwitchIv;
    private ImageView mPenwuIv;
    private ImageView mLightIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiangxunji_dev);
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);

        ImageView functionIv= (ImageView) findViewById(R.id.funtion_iv);
        functionIv.setBackgroundResource(R.drawable.smart_set);
        functionIv.setOnClickListener(this);

        Intent intent = getIntent();
        // The device id is read from the extra named gateway_dev_id and passed as is to
        // newDeviceInstance below, so an absent extra gives a null id.
        mDevId=intent.getStringExtra("gateway_dev_id");
        String dev_name=intent.getStringExtra("dev_name");
        String dev_url=intent.getStringExtra("dev_url");


        TextView titleTv= (TextView) findViewById(R.id.base_title);
        titleTv.setText(dev_name);

        mPenwuSwitchIv = (ImageView) findViewById(R.id.id_penwu_switch_iv);
        mPenwuIv = (ImageView) findViewById(R.id.id_penwu_iv);
        mLightIv = (ImageView) findViewById(R.id.id_light_iv);

        mPenwuSwitchIv.setOnClickListener(this);
        mPenwuIv.setOnClickListener(this);
        mLightIv.setOnClickListener(this);


        fragmentManager = this.getSupportFragmentManager();
        // The transaction is begun here and kept in a field; no fragment operation or commit
        // follows in this class.
        fragmentTransaction = fragmentManager.beginTransaction();

        mDevice=TuyaHomeSdk.newDeviceInstance(mDevId);

        // The listener is registered only when the SDK returns a device handle; with none, the
        // callbacks below are not invoked for this device.
        if(mDevice!=null) {
            mDevice.registerDevListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.funtion_iv:
                break;
            case R.id.id_penwu_switch_iv:
                break;
            case R.id.id_penwu_iv:
                break;
            case R.id.id_light_iv:
                break;

        }
    }

    /**
     * dpStr carries the device's reported data-point values as delivered by the SDK; the three
     * control images are not changed from it.
     */
    @Override
    public void onDpUpdate(String devId, String dpStr) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }
}
