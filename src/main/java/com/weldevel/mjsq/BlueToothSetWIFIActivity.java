/*
 * Sends Wi-Fi credentials to a door device through the intelligoo SDK's LibDevModel.configWifi.
 * The device model is rebuilt from intent extras (serial, type, MAC and eKey) and given fixed
 * values for its access fields. The SSID box is pre-filled with the phone's current network name.
 * Tapping the set button packs the IP, port, SSID and password into a Bundle and reports the SDK's
 * result code as a toast.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.weldevel.util.EasyLinkWifiManager;

public class BlueToothSetWIFIActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private EditText etWIFIName;
    private EditText etWIFIPWD;
    private TextView tvSetWIFI;
    /**
     * Built once in iniData and reused for every configWifi attempt made from this screen.
     */
    private LibDevModel device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_tooth_set_wifi);
        // initView must run first, because iniData writes the current SSID into etWIFIName.
        initView();
        iniData();
    }

    private void iniData() {
        EasyLinkWifiManager easyLinkWifiManager=new EasyLinkWifiManager(BlueToothSetWIFIActivity.this);
        etWIFIName.setText(easyLinkWifiManager.getCurrentSSID());

        Intent intent=getIntent();

        device = new LibDevModel();
        device.devSn = intent.getStringExtra("devSn");
        // devType falls back to 1 when the extra is absent. Missing string extras stay null.
        device.devType = intent.getIntExtra("devType",1);
        device.devMac = intent.getStringExtra("devMac");
        device.eKey = intent.getStringExtra("eKey");

        // Fields not passed in the intent get fixed values: empty dates, a zero use count, and
        // constant open type, privilege, verified flag and card number.
        device.endDate = "";
        device.openType = 1;
        device.privilege = 4;
        device.startDate = "";
        device.useCount = 0;
        device.verified = 1;
        device.cardno = "123";
    }

    private void initView() {
        ivBack=(ImageView)findViewById(R.id.iv_back);
        etWIFIName=(EditText)findViewById(R.id.et_wifi_name);
        etWIFIPWD=(EditText)findViewById(R.id.et_wifi_pwd);
        tvSetWIFI=(TextView)findViewById(R.id.tv_set_wifi);
        ivBack.setOnClickListener(this);
        tvSetWIFI.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_set_wifi:


                // Only the SSID is required. An empty password field is sent as an empty string.
                if(etWIFIName.getText().toString().equals("")){
                    Toast.makeText(BlueToothSetWIFIActivity.this,"WIFI名称不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    Bundle bundle = new Bundle();
                    // The bundle keys are the SDK's ConstantsUtils names written out as literals.
                    // The IP and port 8169 go to the device along with the credentials.
                    bundle.putString("com.intelligoo.sdk.ConstantsUtils.IP_ADDRESS", "203.0.113.20");
                    bundle.putInt("com.intelligoo.sdk.ConstantsUtils.PORT", 8169);
                    bundle.putString("com.intelligoo.sdk.ConstantsUtils.AP_NAME", etWIFIName.getText().toString());
                    bundle.putString("com.intelligoo.sdk.ConstantsUtils.AP_PASSWORD", etWIFIPWD.getText().toString());

                    LibDevModel.configWifi(BlueToothSetWIFIActivity.this, device, bundle, new LibInterface.ManagerCallback() {
                        @Override
                        public void setResult(final int result, Bundle bundle) {

                            // The toasts are posted through runOnUiThread, so they run on the main
                            // thread whichever thread the SDK calls back on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Result 0 shows a success message and 48 a timeout message.
                                    // Any other code is logged with its number and reported as a
                                    // failure.
                                    if (result == 0) {
                                        Toast.makeText(BlueToothSetWIFIActivity.this, "WIFI设置成功", Toast.LENGTH_SHORT).show();
                                    } else if (result == 48) {
                                        Toast.makeText(BlueToothSetWIFIActivity.this, "WIFI设置超时", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Log.e("error", "开门失败----->错误码:" + result);

                                        Toast.makeText(BlueToothSetWIFIActivity.this, "WIFI设置失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });

                }
                break;
        }
    }

}
