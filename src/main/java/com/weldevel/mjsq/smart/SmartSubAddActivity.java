/*
 * Searches for sub-devices that join through a gateway. The gateway id arrives as an intent extra,
 * and a radar animation runs while the SDK's gateway sub-device activator searches. The screen
 * closes when pairing fails or when a device is added. The activator is kept in a field so that
 * the error path, the success path and onDestroy can each stop it. onDestroy also stops the radar,
 * so leaving the screen early ends the search.
 */
package com.weldevel.mjsq.smart;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.widget.RadarView;


public class SmartSubAddActivity extends BaseActivity implements View.OnClickListener {


    private RadarView radarView;
    private ITuyaActivator mTuyaGWSubActivator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_add_search);

        radarView = (RadarView) findViewById(R.id.radar);


        String tuyaDevId = getIntent().getStringExtra("gateway_dev_id");
        Log.d("weldevel1","tuyaDevId======"+tuyaDevId);

        // With a null or empty gateway id no search starts and the radar is left idle.
        if (!TextUtils.isEmpty(tuyaDevId)) {
            searchSubDev(tuyaDevId);
        }
    }

    private void searchSubDev(String tuyaDevId){
        radarView.start();

        // setTimeOut(100) sets the activator's search time limit. The builder only describes the
        // search; it begins when start() is called on the activator built from it below.
        TuyaGwSubDevActivatorBuilder builder = new TuyaGwSubDevActivatorBuilder()
                .setDevId(tuyaDevId)
                .setTimeOut(100)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.d("weldevel1","子设备配网onError=="+errorCode);
                        // On failure the user sees a long "pairing failed" toast. The radar and
                        // activator are then stopped before the screen closes, so no further
                        // callbacks keep the search alive.
                        ToastUtil.show(SmartSubAddActivity.this,"配网失败",Toast.LENGTH_LONG);
                        radarView.stop();
                        if(mTuyaGWSubActivator!=null) {
                            mTuyaGWSubActivator.stop();
                        }
                        finish();

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        Log.d("weldevel1","子设备配网subDev=="+devResp.getDevId() +" img:"+devResp.getIconUrl()+" name="+devResp.getName());

                        // Here finish() sits inside the null check, so after a success the screen
                        // closes only when the activator field is set.
                        if(mTuyaGWSubActivator!=null) {
                            mTuyaGWSubActivator.stop();
                            finish();
                        }
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        Log.d("weldevel1","onStep=="+step);
                    }
                });
        mTuyaGWSubActivator =TuyaHomeSdk.getActivatorInstance().newGwSubDevActivator(builder);
        mTuyaGWSubActivator.start();
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        radarView.stop();
        if(mTuyaGWSubActivator!=null) {
            mTuyaGWSubActivator.stop();
        }
    }
}
