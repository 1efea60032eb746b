/*
 * Shows one lock device and lets the user open it remotely. onCreate sets up the views, then
 * builds a device instance from the "gateway_dev_id" extra and registers this activity as its
 * listener, then builds the spin animation. Tapping the lock image shows a ring that spins once
 * and publishes a fixed data point to the device, with the result reported in a toast. The gear
 * icon opens the settings screen for the same id. The device listener is removed on back, and
 * again in onDestroy.
 */
package com.weldevel.mjsq.smart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DawenxiLockDetailActivity extends BaseActivity implements IDevListener, View.OnClickListener, IResultCallback {
    /**
     * Holds the most recently created instance; it is assigned in initView.
     */
    public static DawenxiLockDetailActivity mContext;
    private String mDevId;
    private ITuyaDevice mDevice;
    private ImageView mLockImg;
    private ImageView mCircleImg;
    private RotateAnimation rotate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_smart_sub_dev_detail);
        // initView runs before initDevice and initAnim, but clicks reach onClick only after
        // onCreate returns, and by then rotate exists.
        initView();
        initDevice();
        initAnim();
    }

    private void initAnim() {
        // One linear turn about the view's own centre (pivot 0.5, 0.5) over 1500 ms. A repeat
        // count of 0 means it plays once per tap.
        rotate = new RotateAnimation(0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setRepeatCount(0);
        rotate.setDuration(1500);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ring is visible only while it spins; onClick makes it visible again before
                // each start.
                mCircleImg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initView() {
        mContext = this;
        mLockImg = findViewById(R.id.smart_mid_bg);
        mLockImg.setOnClickListener(this);
        mCircleImg = findViewById(R.id.circle_change);
        mCircleImg.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        ImageView functionIv = findViewById(R.id.funtion_iv);
        functionIv.setBackgroundResource(R.drawable.smart_set);
        functionIv.setOnClickListener(this);

    }

    private void initDevice() {
        Intent intent = getIntent();
        // The same id builds the device instance and is passed on to the settings screen.
        mDevId = intent.getStringExtra("gateway_dev_id");
        String devName = intent.getStringExtra("dev_name");
        intent.getStringExtra("dev_url");
        ((TextView) findViewById(R.id.base_title)).setText(devName);

        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        // The listener is registered only when the SDK returned an instance.
        if(null != mDevice){
            //Registered Binding Events
            mDevice.registerDevListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.smart_mid_bg:
                mCircleImg.setVisibility(View.VISIBLE);
                // The spin starts on the tap and does not wait for publishDps, so it plays whether
                // the command succeeds or fails.
                mCircleImg.startAnimation(rotate);
                //open lock
                JSONObject object = new JSONObject();
                try {
                    // The whole payload is data point "40" with a fixed string value.
                    object.put("40","123456");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On failure the SDK's error text is shown; on success a fixed message is shown.
                mDevice.publishDps(object.toString(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Log.d("weldevel1","onError:"+code+"  "+error);
                        ToastUtil.show(DawenxiLockDetailActivity.this,error, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("weldevel1","open onSuccess");
                        ToastUtil.show(DawenxiLockDetailActivity.this,"远程开锁成功", Toast.LENGTH_LONG);
                    }
                });
                break;
            case R.id.funtion_iv:
                Intent intent = new Intent(this,SmardDevSettingsActivity.class);
                intent.putExtra("which_dev","dawenxi");
                intent.putExtra("gateway_dev_id",mDevId);
                startActivity(intent);
                break;
            case R.id.back:
                // The listener is removed here before finish, and onDestroy removes it again when
                // mDevice is not null.
                mDevice.unRegisterDevListener();
                this.finish();
                break;
            default:
                break;

        }
    }

    /**
     * Device events from the registered listener take no action on this screen.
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
    public void onNetworkStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    /**
     * These are the activity's own IResultCallback methods. Both show a toast, and only onSuccess
     * closes the screen.
     */
    @Override
    public void onError(String code, String error) {
        Log.d("weldevel1","移除设备失败");
        ToastUtil.show(this, "该设备暂时无法删除", Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess() {
        Log.d("weldevel1","移除设备成功");
        ToastUtil.show(this, "该设备已删除", Toast.LENGTH_LONG);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != mDevice){
            // This stops the device from calling back into an activity that is being destroyed.
            mDevice.unRegisterDevListener();
        }
    }
}
