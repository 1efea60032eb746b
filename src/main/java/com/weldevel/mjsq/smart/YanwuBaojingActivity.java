/*
 * Sets up a device screen from intent extras: the device id, the name and two serializable maps.
 * It titles the page with the name, creates a device handle from the id and finds the list view.
 * onClick handles only the back button.
 */
package com.weldevel.mjsq.smart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.weldevel.mjsq.R;

import java.util.Map;

public class YanwuBaojingActivity extends AppCompatActivity implements View.OnClickListener{

    private String mDevId;
    private ITuyaDevice mDevice;
    private ListView baojing_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanwu_baojing);

        initView();

    }


    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);

        ImageView functionIv= (ImageView) findViewById(R.id.funtion_iv);
        functionIv.setBackgroundResource(R.drawable.smart_set);
        functionIv.setOnClickListener(this);
        // The settings icon still gets a listener but is made invisible, and onClick has no case
        // for it.
        functionIv.setVisibility(View.INVISIBLE);


        Intent intent = getIntent();
        mDevId=intent.getStringExtra("gateway_dev_id");
        String dev_name=intent.getStringExtra("dev_name");
        String dev_url=intent.getStringExtra("dev_url");
        // The unchecked casts assume the extras were put as serializable maps; a missing extra
        // yields null and another type would throw ClassCastException.
        Map<String, Object> dps = (Map<String, Object>) intent.getSerializableExtra("dps");
        Map<String, Object> codeSchemaMap = (Map<String, Object>) intent.getSerializableExtra("codeSchemaMap");


        TextView titleTv= (TextView) findViewById(R.id.base_title);
        titleTv.setText(dev_name);

        // The handle is stored in a field, but no listener is registered on it here.
        mDevice=TuyaHomeSdk.newDeviceInstance(mDevId);


        baojing_list= (ListView) findViewById(R.id.baojing_list);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
