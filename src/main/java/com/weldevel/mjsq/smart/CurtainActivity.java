/*
 * Shows one curtain device's current state and sends open, stop or close commands to it through
 * the Tuya device SDK. The launching intent carries the device id, the title, the current
 * data-point values and a schema map keyed by function code. initView looks up the "control"
 * schema to learn which dp id to write. Each button goes through sendControl, which publishes a
 * one-key JSON object and updates the state label only after the SDK reports success. When the
 * schema has no "control" entry, mControlDpId stays null and every command ends at the
 * unsupported-curtain toast.
 */
package com.weldevel.mjsq.smart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 窗帘：打开 / 暂停 / 关闭，通过 control 功能点下发
 */
public class CurtainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "gateway_dev_id" extra and used once to create mDevice.
     */
    private String mDevId;
    private ITuyaDevice mDevice;
    private TextView mStateTv;
    //control 功能点的 dp id
    private String mControlDpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain);
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        ImageView functionIv = (ImageView) findViewById(R.id.funtion_iv);
        functionIv.setVisibility(View.INVISIBLE);
        findViewById(R.id.id_curtain_open).setOnClickListener(this);
        findViewById(R.id.id_curtain_stop).setOnClickListener(this);
        findViewById(R.id.id_curtain_close).setOnClickListener(this);
        mStateTv = (TextView) findViewById(R.id.id_curtain_state);

        Intent intent = getIntent();
        mDevId = intent.getStringExtra("gateway_dev_id");
        ((TextView) findViewById(R.id.base_title)).setText(intent.getStringExtra("dev_name"));
        // dps is keyed by dp id, so the curtain's current value is found with mControlDpId rather
        // than with the "control" code.
        Map dps = (Map) intent.getSerializableExtra("dps");
        Map codeSchemaMap = (Map) intent.getSerializableExtra("codeSchemaMap");
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);

        if (codeSchemaMap != null && codeSchemaMap.get("control") != null) {
            mControlDpId = ((SchemaBean) codeSchemaMap.get("control")).getId();
            // For example, a control dp value of "open" shows 当前状态：打开. A null dps map, or a
            // missing value, leaves the label empty.
            showState(dps == null ? null : (String) dps.get(mControlDpId));
        } else {
            mStateTv.setText("暂不支持该窗帘");
        }
    }

    /**
     * Only "open", "close" and "stop" produce a label; null or any other value clears it.
     */
    private void showState(String control) {
        if ("open".equals(control)) {
            mStateTv.setText("当前状态：打开");
        } else if ("close".equals(control)) {
            mStateTv.setText("当前状态：关闭");
        } else if ("stop".equals(control)) {
            mStateTv.setText("当前状态：暂停");
        } else {
            mStateTv.setText("");
        }
    }

    private void sendControl(final String control) {
        // Also reached when the schema lacked "control", so the buttons stay clickable but send
        // nothing.
        if (mControlDpId == null || mDevice == null) {
            ToastUtil.show(this, "暂不支持该窗帘", Toast.LENGTH_LONG);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // With a dp id of "1" and the command "stop", the payload is {"1":"stop"}.
            jsonObject.put(mControlDpId, control);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // publishDps is asynchronous. On error the label is not touched, so it keeps the last
        // state that was confirmed.
        mDevice.publishDps(jsonObject.toString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.d("weldevel1", "窗帘控制失败:" + code + "   " + error);
                ToastUtil.show(CurtainActivity.this, "操作失败，请重试", Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess() {
                Log.d("weldevel1", "窗帘控制成功:" + control);
                showState(control);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.id_curtain_open:
                sendControl("open");
                break;
            case R.id.id_curtain_stop:
                sendControl("stop");
                break;
            case R.id.id_curtain_close:
                sendControl("close");
                break;
        }
    }
}
