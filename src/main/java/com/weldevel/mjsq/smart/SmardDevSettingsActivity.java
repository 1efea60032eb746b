/*
 * Settings screen for one smart lock, driven by the device id and lock-type string read from its
 * starting Intent. Each row tap does one of three things: it forwards both values to a sub-screen
 * (temporary passwords, dynamic passwords, open-door records), it opens a three-choice volume
 * dialog, or it asks to confirm removing the device. Volume choices are applied only when the lock
 * type is "dawenxi"; any other type gets a toast instead. Volume changes and removal both use the
 * device handle created once in initView.
 */
package com.weldevel.mjsq.smart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.model.Dialogchoosephoto;

import org.json.JSONException;
import org.json.JSONObject;

public class SmardDevSettingsActivity extends BaseActivity implements View.OnClickListener {
    private String mDevId;
    private ITuyaDevice mDevice;
    /**
     * Only ever compared against "dawenxi"; every other value, Q7 included, goes to the else
     * branches for volume and for removal.
     */
    private String mWhichLockDev;//当前锁是大文曦还是Q7锁等

    private Dialogchoosephoto mChooseDialog;//设置音量大小弹框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smard_dev_settings);
        initView();
    }

    private void initView() {
        mWhichLockDev = getIntent().getStringExtra("which_dev");
        mDevId = getIntent().getStringExtra("gateway_dev_id");
        // Created before any click handler can fire, so setDevVolume and the delete dialog can
        // rely on it; openSet forwards the same id.
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title)).setText("设置");
        findViewById(R.id.id_temp_pw).setOnClickListener(this);
        findViewById(R.id.id_random_temp_pw).setOnClickListener(this);
        findViewById(R.id.id_lock_vol).setOnClickListener(this);
        findViewById(R.id.id_lock_open_rec).setOnClickListener(this);
        findViewById(R.id.id_dev_del).setOnClickListener(this);

        // Built once here and only shown from onClick; its three buttons map to the volume values
        // "high", "normal" and "low", in that order.
        mChooseDialog = new Dialogchoosephoto(SmardDevSettingsActivity.this) {
            @Override
            public void btnPickBySelect() {//高音量
                Log.d("weldevel1", "点击了音量高" + mWhichLockDev);
                if (mWhichLockDev.equals("dawenxi")) {
                    setDevVolume("high");
                } else {
                    ToastUtil.show(SmardDevSettingsActivity.this, "该锁暂不支持音量设置", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void btnPickByTake() {
                Log.d("weldevel1", "点击了音量中" + mWhichLockDev);
                if (mWhichLockDev.equals("dawenxi")) {
                    setDevVolume("normal");
                } else {
                    ToastUtil.show(SmardDevSettingsActivity.this, "该锁暂不支持音量设置", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void btnPickLow() {
                Log.d("weldevel1", "点击了音量低:" + mWhichLockDev);
                if (mWhichLockDev.equals("dawenxi")) {
                    setDevVolume("low");
                } else {
                    ToastUtil.show(SmardDevSettingsActivity.this, "该锁暂不支持音量设置", Toast.LENGTH_LONG);
                }

            }
        };

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.id_temp_pw://临时密码
                openSet(SmartDevTempPwActivity.class);
                break;
            case R.id.id_random_temp_pw://动态密码
                openSet(GeneratTempPwActivity.class);
                break;
            case R.id.id_lock_vol://音量设置
                mChooseDialog.show();
                break;
            case R.id.id_lock_open_rec://开锁记录
                openSet(SmartLockOpenDoorRecordActivity.class);
                break;
            case R.id.id_dev_del:
                showDialog("温馨提示", "您确定要删除此设备？");
                break;
        }
    }

    public void showDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Removal is started and the screen is closed right away without waiting for the result.
        // The result goes to the static field of the matching lock detail screen, not to this
        // activity, so this screen shows no success or failure message.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //判断是大文熙还是Q7锁，因为对应不同Activity
                if (mWhichLockDev.equals("dawenxi")) {
                    mDevice.removeDevice(DawenxiLockDetailActivity.mContext);//大文熙
                } else {
                    mDevice.removeDevice(Q7LockDetailActivity.mQ7Context);//Q7锁
                }
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();//关键这句话会让dialog自动关闭
            }
        });
        builder.create().show();
    }

    //设置锁界面跳转
    private void openSet(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // Both extras are forwarded under the same keys this activity read, so each sub-screen
        // picks up the device id and lock type the same way.
        intent.putExtra("gateway_dev_id", mDevId);
        intent.putExtra("which_dev", mWhichLockDev);
        startActivity(intent);
    }


    //设置音量
    private void setDevVolume(String volume) {
        // publishDps sends a JSON map from dp key to value. For the high button the body is
        // {"16":"high"}.
        if (mDevice == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("16", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both outcomes are reported only by toast; the error toast shows the SDK's message text
        // unchanged.
        mDevice.publishDps(jsonObject.toString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.d("weldevel1", "set volume onError:" + code + "  " + error);
                ToastUtil.show(SmardDevSettingsActivity.this, error, Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess() {
                Log.d("weldevel1", "set volume  onSuccess");
                ToastUtil.show(SmardDevSettingsActivity.this, "音量设置成功", Toast.LENGTH_LONG);
            }

        });
    }
}
