/*
 * Shows a wall panel of one to five switch buttons for one cloud-connected device, and toggles
 * each button by publishing a data point to the device. The launching Intent supplies the device
 * id, the title, a "num" count that picks which layout and buttons appear, and a map of current
 * data points that sets each button's first state. Each button's on/off state is stored in its
 * ImageView's adjustViewBounds flag. onClick reads that flag to choose turnOnSwitch or
 * turnOffSwitch, and those methods change the flag and image only after the device confirms. The
 * device listener is registered in initView and unregistered on back or in onDestroy.
 */
package com.weldevel.mjsq.smart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.weldevel.mjsq.listener.YunListner;
import com.weldevel.mjsq.view.MyRelativeLayout;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MianBanSwitchActivity extends BaseActivity implements View.OnClickListener, IDevListener, YunListner.ISendDps {

    /**
     * Id of the controlled device, read from the "gateway_dev_id" extra and used to create
     * mDevice.
     */
    private String mDevId;
    /**
     * Button count taken from the "num" extra, which overwrites this empty default in initView;
     * getStringExtra returns null when the extra is absent. onClick compares it with "1" to pick
     * the data point key for the fifth-slot button.
     */
    private String mNum="";
    /**
     * SDK handle for mDevId; publishDps, renameDevice and the listener registration all go through
     * it.
     */
    private ITuyaDevice mDevice;
    private TextView title;
    /**
     * The five-button layout is reused for counts 1, 4 and 5, with only the needed slots made
     * visible.
     */
    MyRelativeLayout mFiveRl;
    ImageView mFiveRlSwitch1,mFiveRlSwitch2,mFiveRlSwitch3,mFiveRlSwitch4,mFiveRlSwitch5;
    MyRelativeLayout mThreeRl;
    ImageView mThreeRlSwitch1,mThreeRlSwitch2,mThreeRlSwitch3;
    MyRelativeLayout mTwoRl;
    ImageView mTwoRlSwitch1,mTwoRlSwitch2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mianban_switch);
        initView();
    }


    /**
     * Must run after setContentView because every view lookup depends on the inflated layout; it
     * reads the extras, sets the title, creates the device handle, then sets up the buttons for
     * the given count.
     */
    private void initView() {

        findViewById(R.id.back).setOnClickListener(this);
        ImageView functionIv = findViewById(R.id.funtion_iv);
        functionIv.setBackgroundResource(R.drawable.smart_set);
        functionIv.setOnClickListener(this);

        Intent intent = getIntent();
        mDevId = intent.getStringExtra("gateway_dev_id");
        String name = intent.getStringExtra("dev_name");
        // The "dev_url" extra is read but its value is discarded.
        intent.getStringExtra("dev_url");
        // The values are expected to be Booleans under the keys "1" to "5", since initSwitchState
        // casts each matching value to boolean.
        Map<String, Object> dps = (Map<String, Object>) intent.getSerializableExtra("dps");

        title = findViewById(R.id.base_title);
        title.setText(name);
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        // The listener is registered only when the SDK returned an instance.
        if (mDevice != null) {
            mDevice.registerDevListener(this);
        }

        mNum = intent.getStringExtra("num");
        // With an empty or missing count, no panel is made visible and no switch gets a click
        // listener.
        if(!TextUtils.isEmpty(mNum)){
            switch (mNum) {
                // A single-button panel uses the fifth slot of the five-button layout, but it is
                // driven by data point "1": it is passed as s1 here, and onClick sends key "1" for
                // it.
                case "1":
                    mFiveRl = findViewById(R.id.five_rl);
                    mFiveRl.setVisibility(View.VISIBLE);
                    mFiveRlSwitch5 = findViewById(R.id.five_rl_switch5);
                    mFiveRlSwitch5.setVisibility(View.VISIBLE);
                    mFiveRlSwitch5.setOnClickListener(this);
                    initSwitchState(1,dps, mFiveRlSwitch5,null,null,null,null);
                    break;
                case "2":
                    mTwoRl = findViewById(R.id.two_rl);
                    mTwoRl.setVisibility(View.VISIBLE);
                    mTwoRlSwitch1 = findViewById(R.id.two_rl_switch1);
                    mTwoRlSwitch2 = findViewById(R.id.two_rl_switch2);
                    mTwoRlSwitch1.setOnClickListener(this);
                    mTwoRlSwitch2.setOnClickListener(this);
                    initSwitchState(2,dps, mTwoRlSwitch1,mTwoRlSwitch2,null,null,null);
                    break;
                case "3":
                    mThreeRl = findViewById(R.id.three_rl);
                    mThreeRl.setVisibility(View.VISIBLE);
                    mThreeRlSwitch1 = findViewById(R.id.three_rl_switch1);
                    mThreeRlSwitch2 = findViewById(R.id.three_rl_switch2);
                    mThreeRlSwitch3 = findViewById(R.id.three_rl_switch3);
                    mThreeRlSwitch1.setOnClickListener(this);
                    mThreeRlSwitch2.setOnClickListener(this);
                    mThreeRlSwitch3.setOnClickListener(this);
                    initSwitchState(3,dps, mThreeRlSwitch1,mThreeRlSwitch2,mThreeRlSwitch3,null,null);
                    break;
                // Four buttons fill slots one to four of the five-button layout; slot five is not
                // looked up, so it keeps the visibility set in the layout.
                case "4":
                    mFiveRl = findViewById(R.id.five_rl);
                    mFiveRl.setVisibility(View.VISIBLE);
                    mFiveRlSwitch1 = findViewById(R.id.five_rl_switch1);
                    mFiveRlSwitch2 = findViewById(R.id.five_rl_switch2);
                    mFiveRlSwitch3 = findViewById(R.id.five_rl_switch3);
                    mFiveRlSwitch4 = findViewById(R.id.five_rl_switch4);
                    mFiveRlSwitch1.setVisibility(View.VISIBLE);
                    mFiveRlSwitch1.setOnClickListener(this);
                    mFiveRlSwitch2.setVisibility(View.VISIBLE);
                    mFiveRlSwitch2.setOnClickListener(this);
                    mFiveRlSwitch3.setVisibility(View.VISIBLE);
                    mFiveRlSwitch3.setOnClickListener(this);
                    mFiveRlSwitch4.setVisibility(View.VISIBLE);
                    mFiveRlSwitch4.setOnClickListener(this);
                    initSwitchState(4,dps, mFiveRlSwitch1,mFiveRlSwitch2,mFiveRlSwitch3,mFiveRlSwitch4,null);
                    break;
                case "5":
                    mFiveRl = findViewById(R.id.five_rl);
                    mFiveRl.setVisibility(View.VISIBLE);
                    mFiveRlSwitch1 = findViewById(R.id.five_rl_switch1);
                    mFiveRlSwitch2 = findViewById(R.id.five_rl_switch2);
                    mFiveRlSwitch3 = findViewById(R.id.five_rl_switch3);
                    mFiveRlSwitch4 = findViewById(R.id.five_rl_switch4);
                    mFiveRlSwitch5 = findViewById(R.id.five_rl_switch5);
                    mFiveRlSwitch1.setVisibility(View.VISIBLE);
                    mFiveRlSwitch1.setOnClickListener(this);
                    mFiveRlSwitch2.setVisibility(View.VISIBLE);
                    mFiveRlSwitch2.setOnClickListener(this);
                    mFiveRlSwitch3.setVisibility(View.VISIBLE);
                    mFiveRlSwitch3.setOnClickListener(this);
                    mFiveRlSwitch4.setVisibility(View.VISIBLE);
                    mFiveRlSwitch4.setOnClickListener(this);
                    mFiveRlSwitch5.setVisibility(View.VISIBLE);
                    mFiveRlSwitch5.setOnClickListener(this);
                    initSwitchState(5,dps, mFiveRlSwitch1,mFiveRlSwitch2,mFiveRlSwitch3,mFiveRlSwitch4,mFiveRlSwitch5);
                    break;
            }
        }
    }
    //判断开关状态
    private void initSwitchState(int num,Map<String, Object> dps,ImageView s1,ImageView s2,ImageView s3,ImageView s4,ImageView s5){
        for (String key : dps.keySet()) {
            if(key.equals("1") && s1!=null){//1号按键
                // A matching value must be a non-null Boolean, or the cast and unboxing throw.
                boolean isOn = (boolean) dps.get(key);
                // The adjustViewBounds flag holds the on/off state that onClick reads later; only
                // the on case changes the background, so an off switch keeps the image the layout
                // gave it.
                s1.setAdjustViewBounds(isOn);
                if(isOn){
                    s1.setBackgroundResource(R.drawable.switch_on);
                }
            }
            else if(key.equals("2") && s2!=null){//2号按键
                boolean isOn = (boolean) dps.get(key);
                s2.setAdjustViewBounds(isOn);
                if(isOn){
                    s2.setBackgroundResource(R.drawable.switch_on);
                }
            }
            else if(key.equals("3") && s3!=null){//3号按键
                boolean isOn = (boolean) dps.get(key);
                s3.setAdjustViewBounds(isOn);
                if(isOn){
                    s3.setBackgroundResource(R.drawable.switch_on);
                }
            }
            else if(key.equals("4") && s4!=null){//4号按键
                boolean isOn = (boolean) dps.get(key);
                s4.setAdjustViewBounds(isOn);
                if(isOn){
                    s4.setBackgroundResource(R.drawable.switch_on);
                }
            }
            else if(key.equals("5") && s5!=null){//5号按键
                boolean isOn = (boolean) dps.get(key);
                s5.setAdjustViewBounds(isOn);
                if(isOn){
                    s5.setBackgroundResource(R.drawable.switch_on);
                }
            }
        }
    }


    /**
     * Shows a dialog with a text field. A non-empty entry is sent through renameDevice, and the
     * title is updated only after the rename succeeds. An empty entry shows a prompt toast and
     * sends nothing.
     */
    private void showInput() {
        final EditText et = new EditText(this);
        et.setHint("请输入设备新的名字");
        et.setGravity(Gravity.CENTER);
        new AlertDialog.Builder(this).setTitle("修改名字").setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, int i) {
                final String input = et.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    // The rename is asynchronous, so the dialog is dismissed from the callback in
                    // both outcomes.
                    mDevice.renameDevice(input, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            ToastUtil.showMessage(MianBanSwitchActivity.this, error);
                            dialogInterface.dismiss();
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtil.showMessage(MianBanSwitchActivity.this, "修改成功");
                            title.setText(input);
                            dialogInterface.dismiss();
                        }
                    });
                } else {
                    ToastUtil.showMessage(MianBanSwitchActivity.this, "请输入设备新的名字");
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    /**
     * Sends every button on this screen to its action; the three panels share this handler, each
     * button keyed by its view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Unregistering before finish keeps device callbacks from reaching a closing
                // screen; onDestroy unregisters again with a null check.
                mDevice.unRegisterDevListener();
                finish();
                break;
            case R.id.funtion_iv:
                showInput();
                break;
            //三路面板1开关
            case R.id.three_rl_switch1:
                // A false flag means the switch is off, so the click asks to turn it on. The flag
                // flips only in the success callback, so after a failed publish a repeat click
                // sends the same request again.
                if(!mThreeRlSwitch1.getAdjustViewBounds()){
                    turnOnSwitch("1",mThreeRlSwitch1);
                }else{
                    turnOffSwitch("1",mThreeRlSwitch1);
                }
                break;
            //三路面板2开关
            case R.id.three_rl_switch2:
                if(!mThreeRlSwitch2.getAdjustViewBounds()){
                    turnOnSwitch("2",mThreeRlSwitch2);
                }else{
                    turnOffSwitch("2",mThreeRlSwitch2);
                }
                break;
            //三路面板3开关
            case R.id.three_rl_switch3:
                if(!mThreeRlSwitch3.getAdjustViewBounds()){
                    turnOnSwitch("3",mThreeRlSwitch3);
                }else{
                    turnOffSwitch("3",mThreeRlSwitch3);
                }
                break;
            //二路面板开关1
            case R.id.two_rl_switch1:
                if(!mTwoRlSwitch1.getAdjustViewBounds()){
                    turnOnSwitch("1",mTwoRlSwitch1);
                }else{
                    turnOffSwitch("1",mTwoRlSwitch1);
                }
                break;
            //二路面板开关2
            case R.id.two_rl_switch2:
                if(!mTwoRlSwitch2.getAdjustViewBounds()){
                    turnOnSwitch("2",mTwoRlSwitch2);
                }else{
                    turnOffSwitch("2",mTwoRlSwitch2);
                }
                break;
            //五路面板开关1
            case R.id.five_rl_switch1:
                if(!mFiveRlSwitch1.getAdjustViewBounds()){
                    turnOnSwitch("1",mFiveRlSwitch1);
                }else{
                    turnOffSwitch("1",mFiveRlSwitch1);
                }
                break;
            //五路面板开关2
            case R.id.five_rl_switch2:
                if(!mFiveRlSwitch2.getAdjustViewBounds()){
                    turnOnSwitch("2",mFiveRlSwitch2);
                }else{
                    turnOffSwitch("2",mFiveRlSwitch2);
                }
                break;
            //五路面板开关3
            case R.id.five_rl_switch3:
                if(!mFiveRlSwitch3.getAdjustViewBounds()){
                    turnOnSwitch("3",mFiveRlSwitch3);
                }else{
                    turnOffSwitch("3",mFiveRlSwitch3);
                }
                break;
            //五路面板开关4
            case R.id.five_rl_switch4:
                if(!mFiveRlSwitch4.getAdjustViewBounds()){
                    turnOnSwitch("4",mFiveRlSwitch4);
                }else{
                    turnOffSwitch("4",mFiveRlSwitch4);
                }
                break;
            //五路面板开关5
            case R.id.five_rl_switch5:
                // When the count is "1" this slot is the only button and maps to data point "1";
                // otherwise it is the fifth switch and sends "5".
                if(mNum.equals("1")){
                    if(!mFiveRlSwitch5.getAdjustViewBounds()){
                        turnOnSwitch("1",mFiveRlSwitch5);
                    }else{
                        turnOffSwitch("1",mFiveRlSwitch5);
                    }
                }else{
                    if(!mFiveRlSwitch5.getAdjustViewBounds()){
                        turnOnSwitch("5",mFiveRlSwitch5);
                    }else{
                        turnOffSwitch("5",mFiveRlSwitch5);
                    }
                }

                break;
        }
    }

    //打开对应的开关
    private void turnOnSwitch(String idx, final ImageView img){
        if(mDevice != null){
            JSONObject jsonObject = new JSONObject();
            try {
                // org.json's put(String, boolean) throws only for a null name, and idx is always a
                // literal here.
                jsonObject.put(idx,true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDevice.publishDps(jsonObject.toString(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Log.d("weldevel1", "打开开关失败:"+code+"   "+error);
                    ToastUtil.show(MianBanSwitchActivity.this,"打开失败，请重试",Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess() {
                    Log.d("weldevel1", "打开开关成功");
                    img.setBackgroundResource(R.drawable.switch_on);
                    img.setAdjustViewBounds(true);
                }
            });
        }
    }
    //关闭对应的开关
    private void turnOffSwitch(String idx, final ImageView img){
        if(mDevice != null){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(idx,false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDevice.publishDps(jsonObject.toString(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Log.d("weldevel1", "关闭开关失败:"+code+"   "+error);
                    ToastUtil.show(MianBanSwitchActivity.this,"关闭失败，请重试",Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess() {
                    Log.d("weldevel1", "关闭开关成功");
                    img.setBackgroundResource(R.drawable.switch_off);
                    img.setAdjustViewBounds(false);
                }
            });
        }
    }



    /**
     * The YunListner.ISendDps callback has an empty body, so the result it reports has no effect
     * here.
     */
    @Override
    public void sendSuccess(boolean b) {

    }

    /**
     * The device listener callbacks are empty, so changes pushed by the device do not update the
     * buttons; the buttons change only through this screen's own publish callbacks.
     */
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
     * Unregisters the listener when the screen is destroyed by any path other than the back
     * button.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
        }
    }
}
