/*
 * Shows a dynamic visitor password for a Wi-Fi lock. The lock handle is obtained once in initView
 * from the "gateway_dev_id" extra. Each tap on the generate button requests a fresh password from
 * the SDK and writes it into the password widget. The widget is made non-clickable and
 * non-focusable, so it only displays the value.
 */
package com.weldevel.mjsq.smart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.view.CustomPwdWidget;

public class GeneratTempPwActivity extends AppCompatActivity implements View.OnClickListener{

    private Button mGeneratBtn;
    private CustomPwdWidget customPwdWidget;
    /**
     * Obtained once in initView; every generate tap reuses it.
     */
    private ITuyaWifiLock tuyaLockDevice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generat_temp_pw);
        initView();
    }

    private void initView(){
        TextView baseTitle = (TextView) findViewById(R.id.base_title);
        baseTitle.setText("随机访客密码");
        findViewById(R.id.back).setOnClickListener(this);
        String gatewayDevId = getIntent().getStringExtra("gateway_dev_id");
        mGeneratBtn = (Button)findViewById(R.id.id_generat_pw);
        mGeneratBtn.setOnClickListener(this);
        customPwdWidget = (CustomPwdWidget)findViewById(R.id.pwdEdit);
        // Turning off both click and focus keeps the widget display-only, so the user cannot type
        // into it or open a keyboard.
        customPwdWidget.setClickable(false);
        customPwdWidget.setFocusable(false);
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(gatewayDevId);
    }

    @Override
    public void onClick(View v) {
       switch(v.getId()){
           case R.id.back:
               finish();
               break;
           case R.id.id_generat_pw:
               getDynamicPw();
               break;
       }
    }


    private void getDynamicPw(){
        // Asynchronous. A success overwrites whatever the widget showed before. A failure is only
        // logged, so the widget keeps the previous password and the user sees no message.
        tuyaLockDevice.getDynamicPassword(new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String dynamicPassword) {
                Log.i("weldevel1", "get lock dynamic password success");
                customPwdWidget.setText(dynamicPassword);
            }

            @Override
            public void onError(String code, String error) {
                Log.e("weldevel1", "get lock dynamic password failed: code = " + code + "  message = " + error);
            }
        });
    }
}
