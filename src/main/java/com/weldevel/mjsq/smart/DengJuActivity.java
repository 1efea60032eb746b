/*
 * Controls one light: turning it on and off, switching between white and colour mode, and setting
 * brightness, saturation and colour. initView reads the device id, the current data points ("dps")
 * and a code-to-schema map from the intent. From these it sets the on/off state, the brightness
 * bar and the visible panels, then hooks up the listeners. The seekbars and the colour picker
 * recolour a preview circle while they move, and send a command only on release or selection.
 * Every command goes through sendCommandStringCommands, which adds a "_v2" key suffix for colour
 * and brightness and falls back to the plain key if publishing throws.
 */
package com.weldevel.mjsq.smart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.view.CircleView;
import com.weldevel.widget.colorpicker.ColorPicker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DengJuActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mDengJuImg;//open and close
    private TextView dengju_tips;
    private LinearLayout mBottomBar,mWhiteLightLl,mColorLightLl,mBhLL,mBrightnessLL;
    private ColorPicker mColorPicker;
    private ImageView mWhiteLightImg,mColorLightImg;//white and color changing
    private AppCompatSeekBar mSaturationSeekBar;//saturation seekbar
    private AppCompatSeekBar mBrightnessSeekBar;//brightness seekbar
    private TextView tvSaturation,tvBrightness;
    private CircleView mDengjuBj;//background

    private ITuyaDevice mDevice;//tuya device
    private String mDevId;
    /**
     * 1 means white, 0 means colour or any other mode, and 2 means the light has no work mode. It
     * is set from workMode at open and by the mode buttons, and it is read when the light is
     * turned back on.
     */
    private int workModeType = 0;
    /**
     * Local switch state. Each tap on the lamp image flips it before the device confirms.
     */
    private boolean isOn;
    /**
     * This stays empty when the schema has no work_mode, which maps to workModeType 2.
     */
    String workMode = "";

    private int mBrightnessProgress;//brightness
    private int mBaoheProgress;//saturation
    //color
    private int mColor;
    /**
     * The last HSV written by the brightness, saturation or picker listener. Each of them
     * overwrites all three, and colour_data is sent from whatever the fields hold at that moment.
     */
    private float mHue;
    private float mSat;
    private float mVal;
    /**
     * Set at open from the schema (true when it has bright_value_v2), then true once a "_v2" command
     * succeeds and false once one throws. It selects how seekbar progress is scaled.
     */
    private boolean isV2;
    /** The switch code of the schema: "switch_led", or "led_switch" for a light without it. */
    private String mSwitchCode = "switch_led";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deng_ju);
        initView();




    }


    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        ImageView functionIv = findViewById(R.id.funtion_iv);
        functionIv.setBackgroundResource(R.drawable.smart_set);
        functionIv.setOnClickListener(this);
        functionIv.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        mDevId = intent.getStringExtra("gateway_dev_id");
        String devName = intent.getStringExtra("dev_name");
        intent.getStringExtra("dev_url");
        // dps maps data point ids to current values, and codeSchemaMap maps codes such as
        // switch_led to their SchemaBean. Both are read only here in initView.
        Map dps = (Map)intent.getSerializableExtra("dps");
        Map codeSchemaMap = (Map) intent.getSerializableExtra("codeSchemaMap");
        ((TextView) findViewById(R.id.base_title)).setText(devName);
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);

        mDengJuImg = findViewById(R.id.id_dj_img);
        mDengJuImg.setOnClickListener(this);
        dengju_tips = findViewById(R.id.dengju_tips);
        mDengjuBj = findViewById(R.id.id_dj_bj);

        mBottomBar = findViewById(R.id.bottom_bar);
        mWhiteLightLl = findViewById(R.id.id_white_light_ll);
        mColorLightLl = findViewById(R.id.id_color_light_ll);
        mBrightnessLL = findViewById(R.id.id_brightness_ll);
        mWhiteLightImg = findViewById(R.id.id_white_light_img);
        mColorLightImg = findViewById(R.id.id_color_light_img);
        mBhLL = findViewById(R.id.id_bh_ll);
        mWhiteLightLl.setOnClickListener(this);
        mColorLightLl.setOnClickListener(this);
        mBrightnessSeekBar = findViewById(R.id.seek2);
        mSaturationSeekBar = findViewById(R.id.seek1);
        tvSaturation = findViewById(R.id.tv_seek1);
        tvBrightness = findViewById(R.id.tv_seek2);
        // This default shade colours the preview until a colour is picked, and the white button
        // resets to it.
        mColor = Color.parseColor("#C1D4FE");
        mColorPicker = (ColorPicker) findViewById(R.id.color_picker);
        mColorPicker.setColor(mColor);
        //brightness
        mBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tvBrightness.setText(i + "%");

                float[] colors = new float[3];
                Color.colorToHSV(mColor, colors);
                mHue = colors[0];
                mSat = colors[1];
                // Preview brightness is the bar fraction with a floor of 0.35, so the circle never
                // goes near black. With a bar max of 100, i = 20 gives 0.2, which is raised to
                // 0.35.
                mVal = (float) i / seekBar.getMax();
                if (mVal < 0.35){
                    mVal = 0.35f;
                }
                mDengjuBj.changeCvColor(Color.HSVToColor(new float[]{mHue, mSat, mVal}));

                // With v2 the stored value is i * 10 and is kept only if it is at least 10, so i =
                // 0 leaves the last value. Otherwise it is i * 2.5, truncated. For example, i = 40
                // gives 400 with v2, or 100 without.
                if (isV2){
                    int progress = i * 10;
                    if (progress >= 10){
                        mBrightnessProgress = progress;
                    }
                }else {
                    double progress = i * 2.5;
                    if(progress >= 0) {
                        mBrightnessProgress = (int) progress;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("weldevel1","亮度改变后："+mBrightnessProgress);
                // Values below 10 are not sent. Because useV2Key is true, the key first goes out
                // as bright_value_v2.
                if (mBrightnessProgress >= 10){
                    sendCommandStringCommands("bright_value",mBrightnessProgress,true);
                }
            }
        });
        //Saturation Scroll Bar
        mSaturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tvSaturation.setText(i + "%");

                float[] colors = new float[3];
                Color.colorToHSV(mColor, colors);
                mHue = colors[0];
                // Only saturation comes from the bar; hue and value come from mColor, so mVal here
                // drops any value the brightness bar set.
                mSat = (float) i / seekBar.getMax();
                mVal = colors[2];

                mDengjuBj.changeCvColor(Color.HSVToColor(new float[]{mHue, mSat, mVal}));

                // The scale is the same as for brightness, but here a v2 value of 0 is still
                // stored.
                if (isV2){
                    int progress = i * 10;
                    if (progress >= 0){
                        mBaoheProgress = progress;
                    }
                }else {
                    double progress = i * 2.5;
                    if(progress >= 0) {
                        mBaoheProgress = (int) progress;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("weldevel1","饱和度改变后："+mBaoheProgress);
                // Sent only once the stored saturation value is at least 10, as the colour shown.
                if (mBaoheProgress >= 10){
                    sendCommandStringCommands("colour_data","{\"h\":"+mHue+",\"s\":"+mSat+",\"v\":"+mVal+"}",true);
                }

            }
        });

        mColorPicker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // mColor is kept so the seekbars take hue and value from the picked colour.
                mColor = color;
                float[] colors=new float[3];
                Color.colorToHSV(color, colors);
                mHue=colors[0];
                mSat=colors[1];
                mVal=colors[2];
                Map map = new HashMap();
                map.put("h",(int)mHue);
                map.put("s",(int)mSat);
                map.put("v",(int)mVal);
                JSONObject obj = new JSONObject();
                try {
                    // colorToHSV gives hue in 0..360 and saturation and value in 0..1, and they
                    // are sent as floats. For example, pure red gives h 0.0, s 1.0, v 1.0.
                    obj.put("h",mHue);
                    obj.put("s",mSat);
                    obj.put("v",mVal);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("weldevel1","colors hsv:"+mHue+"  "+mSat+"  "+mVal);

                Log.d("weldevel1","jsonObject==:"+obj.toString());
                // This is sent as colour_data_v2, with colour_data as the fallback.
                sendCommandStringCommands("colour_data",obj.toString(),true);
            }
        });
        mColorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Dragging only recolours the preview; a command is sent in onColorSelected.
                mDengjuBj.changeCvColor(color);//change color
            }
        });

        // The switch dp is looked up by its schema id. switch_led wins when both codes exist;
        // otherwise later switch commands use led_switch.
        if(null != codeSchemaMap.get("switch_led")) {
            isOn = (boolean)dps.get(((SchemaBean)codeSchemaMap.get("switch_led")).getId());
        }else {
            isOn = (boolean)dps.get(((SchemaBean)codeSchemaMap.get("led_switch")).getId());
            mSwitchCode = "led_switch";
        }
        if(null != codeSchemaMap.get("bright_value")){
            int brightValue = (int)dps.get(((SchemaBean)codeSchemaMap.get("bright_value")).getId());
            // bright_value was sent as progress times 2.5, so it is divided back onto the bar.
            // setProgress fires onProgressChanged, which updates the label, the preview and
            // mBrightnessProgress. isV2 is still false at this point, so the 2.5 scale applies.
            mBrightnessSeekBar.setProgress(Math.round(brightValue / 2.5f));
        }
        isV2 = null != codeSchemaMap.get("bright_value_v2");
        // white---》白模式 colour---》彩色模式
        if (null != codeSchemaMap.get("work_mode")){
            // The dp value is read only if the schema defines work_mode, and it is cast to String.
            workMode = (String)dps.get(((SchemaBean)codeSchemaMap.get("work_mode")).getId());
        }
        // For example, "colour" gives 0, "white" gives 1 and an absent mode gives 2.
        workModeType = workMode.equals("white") ? 1 : workMode.equals("") ? 2 : 0;

        //开关状态
        if (isOn){
            // On shows the bottom bar and the brightness row, and the mode then decides which
            // colour panels appear. Off hides them all and shows the tip.
            mDengJuImg.setBackgroundResource(R.drawable.dj_img_on);
            dengju_tips.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.VISIBLE);
            mBrightnessLL.setVisibility(View.VISIBLE);
            // Any work_mode value other than these three leaves the panels as set above.
            if(workMode .equals("white")) {
                mWhiteLightImg.setBackgroundResource(R.drawable.white_light_click);
                mColorLightImg.setBackgroundResource(R.drawable.color_light);
                mColorPicker.setVisibility(View.INVISIBLE);
                mBhLL.setVisibility(View.INVISIBLE);
            }else if (workMode .equals("colour")){
                mWhiteLightImg.setBackgroundResource(R.drawable.white_light);
                mColorLightImg.setBackgroundResource(R.drawable.color_light_click);
                mColorPicker.setVisibility(View.VISIBLE);
                mBhLL.setVisibility(View.VISIBLE);
            }else if(workMode.equals("")){// no work mode
                mBottomBar.setVisibility(View.INVISIBLE);
                mBrightnessLL.setVisibility(View.VISIBLE);
            }
        }else {
            mDengJuImg.setBackgroundResource(R.drawable.dj_img_off);
            dengju_tips.setVisibility(View.VISIBLE);
            mBottomBar.setVisibility(View.INVISIBLE);
            mBrightnessLL.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When useV2Key is true, "_v2" is appended to the key. If publishCommands throws, isV2 is
     * cleared, and a useV2Key command is resent once with the suffix removed. Errors reported through
     * the callback are only shown as a toast and are not retried.
     */
    private void sendCommandStringCommands(String key,Object value,boolean useV2Key){
        // Nothing is sent when the SDK returned no device instance.
        if(null != mDevice) {
            Map map =new HashMap();
            if(useV2Key){
                // key is changed in place, so the fallback below has to strip the suffix again.
                key += "_v2";
            }
            map.put(key, value);
            Log.d("weldevel1","map command:"+map);
            try {
                mDevice.publishCommands(map, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Log.d("weldevel1","发送命令失败map command:"+code+"   "+error);
                        ToastUtil.show(DengJuActivity.this, "操作失败，请重试", Toast.LENGTH_LONG);

                    }

                    @Override
                    public void onSuccess() {
                        Log.d("weldevel1","发送命令成功map command");
                        if (useV2Key){
                            // A command without the suffix (switch, mode) leaves isV2 as it is.
                            isV2 = true;
                        }
                    }
                });
            }catch (Exception e){
                // A thrown exception, not an onError callback, is what triggers the fallback. isV2
                // is cleared here even for keys without the suffix.
                isV2 = false;
                Log.d("weldevel1","发送命令失败map command  exception");
                e.printStackTrace();
                if (useV2Key){
                    // lastIndexOf removes only the final part, because the base keys contain
                    // underscores themselves. "colour_data_v2" becomes "colour_data", and
                    // "bright_value_v2" becomes "bright_value".
                    String baseKey = key.substring(0,key.lastIndexOf("_"));
                    // The same map is reused, so it is cleared to drop the suffixed entry first.
                    map.clear();
                    map.put(baseKey,value);
                    Log.d("weldevel1","map command2222222222:"+map);
                    try {
                        mDevice.publishCommands(map, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                Log.d("weldevel1","发送命令失败map command222222:"+code+"   "+error);
                                ToastUtil.show(DengJuActivity.this, "操作失败，请重试", Toast.LENGTH_LONG);

                            }

                            @Override
                            public void onSuccess() {
                                Log.d("weldevel1","发送命令成功map command2222222222222222");
                            }
                        });
                    }catch (Exception ee){
                        // A second throw is only logged; there is no further retry.
                        Log.d("weldevel1","发送命令失败map command  exception222222222");
                        ee.printStackTrace();
                    }
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.id_dj_img:
                // The view and isOn change at once. A failed command only shows a toast and does
                // not undo them.
                if (isOn){
                    mDengJuImg.setBackgroundResource(R.drawable.dj_img_off);
                    isOn = false;
                    dengju_tips.setVisibility(View.VISIBLE);
                    mBottomBar.setVisibility(View.INVISIBLE);
                    mBrightnessLL.setVisibility(View.INVISIBLE);
                    mBhLL.setVisibility(View.INVISIBLE);
                    mColorPicker.setVisibility(View.INVISIBLE);
                    // Switch commands use the code chosen at open and never take the _v2 suffix.
                    sendCommandStringCommands(mSwitchCode,false,false);
                }else {
                    mDengJuImg.setBackgroundResource(R.drawable.dj_img_on);
                    isOn = true;
                    dengju_tips.setVisibility(View.GONE);
                    mBottomBar.setVisibility(View.VISIBLE);
                    mBrightnessLL.setVisibility(View.VISIBLE);
                    // This restores the panels for the mode last chosen. Mode 2 also hides the
                    // bottom bar and keeps only the brightness row.
                    if (workModeType == 1){
                        mBhLL.setVisibility(View.INVISIBLE);
                        mColorPicker.setVisibility(View.INVISIBLE);
                        mWhiteLightImg.setBackgroundResource(R.drawable.white_light_click);
                        mColorLightImg.setBackgroundResource(R.drawable.color_light);

                    }else if (workModeType == 0){
                        mBhLL.setVisibility(View.VISIBLE);
                        mColorPicker.setVisibility(View.VISIBLE);

                        mWhiteLightImg.setBackgroundResource(R.drawable.white_light);
                        mColorLightImg.setBackgroundResource(R.drawable.color_light_click);

                    }else if (workModeType == 2){
                        mColorPicker.setVisibility(View.INVISIBLE);
                        mBottomBar.setVisibility(View.INVISIBLE);
                    }
                    sendCommandStringCommands(mSwitchCode,true,false);
                }
                break;
            case R.id.id_white_light_ll:
                mWhiteLightImg.setBackgroundResource(R.drawable.white_light_click);
                mColorLightImg.setBackgroundResource(R.drawable.color_light);
                mColorPicker.setVisibility(View.INVISIBLE);
                mBhLL.setVisibility(View.INVISIBLE);
                mBrightnessLL.setVisibility(View.VISIBLE);
                workModeType = 1;
                // White mode resets the colour and moves the bar to 100. That fires
                // onProgressChanged when the value changes (at 100, mBrightnessProgress becomes
                // 1000 with v2, else 250) but not onStopTrackingTouch, so no brightness command is
                // sent.
                mColor = Color.parseColor("#C1D4FE");
                mBrightnessSeekBar.setProgress(100);
                // This runs after setProgress, so the default shade replaces the preview the
                // listener just drew.
                mDengjuBj.changeCvColor(mColor);
                sendCommandStringCommands("work_mode","white",false);
                break;
            case R.id.id_color_light_ll:
                mWhiteLightImg.setBackgroundResource(R.drawable.white_light);
                mColorLightImg.setBackgroundResource(R.drawable.color_light_click);
                mColorPicker.setVisibility(View.VISIBLE);
                mBrightnessLL.setVisibility(View.VISIBLE);
                mBhLL.setVisibility(View.VISIBLE);
                // Colour mode keeps the last mColor. Nothing more is sent until the picker or the
                // saturation bar is used.
                workModeType = 0;
                sendCommandStringCommands("work_mode","colour",false);
                break;
            default:
                break;
        }
    }
}
