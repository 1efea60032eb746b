/*
 * Shows one lock device with a tap target that publishes a remote-unlock data point, plays a
 * one-shot spinning ring while the request goes out, and links to a settings screen. onCreate runs
 * initView, initDevice and initAnim in that order, and the click handler needs the views, device
 * handle and animation those three set up. The activity also acts as an SDK result callback: it
 * shows a deletion message on error and closes itself on success.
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

public class Q7LockDetailActivity extends BaseActivity implements IDevListener, View.OnClickListener, IResultCallback {
    private ITuyaDevice mDevice;
    /**
     * Set to this instance in initView, so it holds the most recently created screen for code that
     * reaches it statically.
     */
    public static Q7LockDetailActivity mQ7Context;
    private String mDevId;
    private ImageView mLockImg;
    private ImageView mCircleImg;
    /**
     * Built once in initAnim and restarted on each tap of the lock image.
     */
    private RotateAnimation rotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q7_lock_detail);
        initView();
        initDevice();
        initAnim();
    }

    /**
     * One full turn about the view's centre over 1500 ms at constant speed, played once because
     * the repeat count is 0. The end listener hides the ring again, so it shows only while
     * spinning.
     */
    private void initAnim() {
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(0);
        rotate.setDuration(1500);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                mCircleImg.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initView() {
        mQ7Context = this;
       mLockImg =  findViewById(R.id.smart_mid_bg);
        mLockImg.setOnClickListener(this);
        mCircleImg = findViewById(R.id.circle_change);
        mCircleImg.setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(this);
        final ImageView functionIv = findViewById(R.id.funtion_iv);
        functionIv.setBackgroundResource(R.drawable.smart_set);
        functionIv.setOnClickListener(this);
    }

    /**
     * Reads the device id and title from the extras and registers this activity as the device
     * listener. The "dev_url" extra is read and discarded.
     */
    private void initDevice() {
        Intent intent = getIntent();
        mDevId = intent.getStringExtra("gateway_dev_id");
        String name = intent.getStringExtra("dev_name");
        intent.getStringExtra("dev_url");
        TextView textView = findViewById(R.id.base_title);
        textView.setText(name);
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        mDevice.registerDevListener(this);
        Log.d("weldevel1", "mDevId==:"+mDevId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (mDevice != null) {
                    mDevice.unRegisterDevListener();
                }
                finish();
                break;
            case R.id.funtion_iv:
                // The settings screen receives the device type tag "Q7" and the device id.
                Intent intent = new Intent(this, SmardDevSettingsActivity.class);
                intent.putExtra("which_dev","Q7");
                intent.putExtra("gateway_dev_id",mDevId);
                startActivity(intent);
                break;
            case R.id.smart_mid_bg:
                // The ring is shown and spun before the publish; its length is fixed at 1500 ms
                // and not tied to the device's reply.
                mCircleImg.setVisibility(View.VISIBLE);
                mCircleImg.startAnimation(rotate);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("10",true);//10表示开锁
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On error the SDK's error text is shown in a long toast; on success a
                // remote-unlock confirmation toast appears.
                mDevice.publishDps(jsonObject.toString(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Log.d("weldevel1", "onError:"+code+"  "+error);
                        ToastUtil.show(Q7LockDetailActivity.this,error,Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("weldevel1", "open onSuccess");
                        ToastUtil.show(Q7LockDetailActivity.this,"远程开锁成功",Toast.LENGTH_LONG);
                    }
                });
                break;
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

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

    /**
     * Result callback for the activity itself: it logs and shows a long toast saying the device
     * cannot be deleted right now.
     */
    @Override
    public void onError(String code, String error) {
        Log.d("weldevel1", "移除设备失败");
        ToastUtil.show(this, "该设备暂时无法删除", Toast.LENGTH_LONG);
    }

    /**
     * After a long toast saying the device was deleted, the screen is closed.
     */
    @Override
    public void onSuccess() {
        Log.d("weldevel1", "移除设备成功");
        ToastUtil.show(this, "该设备已删除", Toast.LENGTH_LONG);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when the device handle exists.
        super.onDestroy();
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
        }
    }
}
