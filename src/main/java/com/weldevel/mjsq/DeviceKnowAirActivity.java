/*
 * Sends air-conditioner commands to the infrared device named by the SmartControl passed in the
 * intent. Each button stores a key code in mKey and calls workDevice. workDevice broadcasts a
 * "smart.control" intent inside this app, and then work shows a loading dialog and starts a
 * one-shot timer. If a broadcast with DeviceKnowTVActivity's UPDATE_STATE action arrives, the
 * receiver cancels the timer, hides the dialog, and shows success with the returned temperature or
 * shows failure. If the timer fires first, the handler reports the device as offline.
 */
package com.weldevel.mjsq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.model.KeyModelDetail;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通过超级遥控器遥控空调
 *
 */
public class DeviceKnowAirActivity extends BaseIRActivity implements View.OnClickListener
{

    /**
     * Holds the timer of the latest command; work replaces it on each call, and cancelTimer stops
     * it.
     */
    private Timer mTimer;
    public Map<String,KeyModelDetail>keyModelContor = new HashMap<String,KeyModelDetail>();
    private TextView titleName;
    private SmartControl smartControl;
    private TextView mTextViewMode,mTextViewSpeed,mTextViewDir,mTextViewTemp;
    /**
     * Key code of the last pressed button, read by workDevice when it builds the broadcast.
     */
    private int mKey;
    public static String UPDATE_STATE = "UPDATE_MAIN_DEVICEKNOWAirACTIVITY_STATE";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_know_air);
        initViews();
        // The receiver is registered here and unregistered in onDestroy, so the two calls stay
        // paired over the activity's life.
        IntentFilter filter = new IntentFilter();
        filter.addAction(DeviceKnowTVActivity.UPDATE_STATE);
        registerReceiver(receiver, filter);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initData()
    {
        // The smartControl extra is a precondition, because its name is read here and its UID and
        // cell ID are read in workDevice.
        smartControl = (SmartControl)getIntent().getSerializableExtra("smartControl");
        titleName.setText(this.getString(R.string.str_device_study_air)+smartControl.getNAME());
    }

    private void initViews()
    {
        titleName = (TextView)findViewById(R.id.top_tv_name);
        ((TextView)findViewById(R.id.text_fragment_step_know_air_power)).setOnClickListener(this);
        mTextViewMode = (TextView)findViewById(R.id.image_fragment_step_know_air_mode);
        mTextViewSpeed = (TextView)findViewById(R.id.image_fragment_step_know_air_speed);
        mTextViewDir = (TextView)findViewById(R.id.image_fragment_step_know_air_dir);
        mTextViewTemp = (TextView)findViewById(R.id.text_fragment_step_know_air_temp);
        // The font is loaded from assets on each create. The temperature shows 25 until a
        // successful reply replaces it.
        Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/Clockopia.ttf");
        mTextViewTemp.setTypeface(typeFace);
        mTextViewTemp.setText("25");
        ((TextView)findViewById(R.id.text_fragment_step_know_air_mode)).setOnClickListener(this);
        ((TextView)findViewById(R.id.text_fragment_step_know_air_speed)).setOnClickListener(this);
        ((TextView)findViewById(R.id.text_fragment_step_know_air_hand)).setOnClickListener(this);
        ((TextView)findViewById(R.id.text_fragment_step_know_air_auto)).setOnClickListener(this);
        ((TextView)findViewById(R.id.text_fragment_step_know_air_tempadd)).setOnClickListener(this);
        ((TextView)findViewById(R.id.text_fragment_step_know_air_tempsub)).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);

    }


    @Override
    public void onClick(View v)
    {
        // Each command case stores its own key code, 49153 to 49159 in the order of the cases, and
        // sends it with workDevice.
        switch (v.getId())
        {
        case R.id.text_fragment_step_know_air_power:
            //开机power
            mKey=49153;
            workDevice();
            break;
        case R.id.text_fragment_step_know_air_mode:
            //模式mode
            mKey=49154;
            workDevice();
            break;
        case R.id.text_fragment_step_know_air_speed:
            //风速
            mKey=49155;

            workDevice();
            break;
        case R.id.text_fragment_step_know_air_hand:
            //上下摆风手动
            mKey=49156;

            workDevice();
            break;
        case R.id.text_fragment_step_know_air_auto:
            //上下摆风自动
            mKey  = 49157;

            workDevice();
            break;
        case R.id.text_fragment_step_know_air_tempadd:
            //温度+
            mKey = 49158;

            workDevice();
            break;
        case R.id.text_fragment_step_know_air_tempsub:
            //温度-
            mKey = 49159;

            workDevice();
            break;
        case R.id.regis_back:
            finish();

            break;
        default:
            break;
        }
    }

    /**
     * The null check covers a reply that arrives before any command has created a timer.
     */
    @Override
    protected void cancelTimer()
    {
        if (mTimer!=null)
        {
            mTimer.cancel();
        }

    }

    private BroadcastReceiver receiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context,Intent intent)
        {
            // Type "1" means success and carries the new temperature in "content"; any other type
            // is shown as a failure.
            String type = intent.getStringExtra("type");
            // Cancelling first stops a pending timeout from later reporting the device as offline
            // for a command that has already answered.
            cancelTimer();
            Util.dismissLoadDialog();
            if (type.equals("1"))
            {
                ToastUtil.showMessage(getApplicationContext(),"操作成功");
                mTextViewTemp.setText(intent.getStringExtra("content"));
            }
            else
            {
                ToastUtil.showMessage(getApplicationContext(),"操作失败，请检测红外转发器");
            }
        }
    };

    /**
     * Runs on the main thread, where this Handler was created. Timer tasks run on the timer's own
     * thread and must not touch the UI directly.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            ToastUtil.showMessage(DeviceKnowAirActivity.this,"操作失败，请检查设备是否在线");
            cancelTimer();
            Util.dismissLoadDialog();
        }
    };

    @Override
    protected void work()
    {
        // A new Timer is created for each command, because a cancelled Timer cannot schedule tasks
        // again.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask()
        {

            @Override
            public void run()
            {
                handler.sendEmptyMessage(1);
            }
        },SmartHomeGlobalChildActivity.StudyShowTimeOut);
        Util.showLoadDialog(this,"操作中，请等待");
    }

    private void workDevice(){
        Intent intent = new Intent("smart.control");
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        // Type 9 and status 0 are fixed for every command, while uid and currentCellid come from
        // smartControl.
        intent.putExtra("type", 9);
        intent.putExtra("uid", smartControl.getUID());
        intent.putExtra("status", 0);
        intent.putExtra("currentCellid", smartControl.getCELLID());
        // The key code is sent as decimal text; for example, temperature up sends "49158".
        intent.putExtra("mKey", "" + mKey);
        sendBroadcast(intent);
        // The timeout and the loading dialog start right after the command is sent.
        work();
    }
}
