/*
 * Handles the user opening a push notification, choosing what to do from the "type" entry of the
 * notification's extra map. Most types open a screen in a new task, with Start_Main as the
 * fallback. Type "14" also starts the connection service and stores the summary in
 * Util.dooraddress first. Type "110" opens no screen; it starts a looping alarm sound and a
 * repeating vibration. The mp and vibrator fields are shared with the inner TimeCount, which stops
 * both after 40 seconds.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.weldevel.util.Util;
import com.yzx.service.ConnectionService;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PopupPushActivity extends AndroidPopupActivity {
	private static final String TAG = "PopupPushActivity";
	/**
	 * Created and started only in the "110" branch; its onFinish ends the alarm.
	 */
	private TimeCount time;
	/**
	 * Set only in the "110" branch and read by TimeCount.onFinish to cancel the vibration.
	 */
	private Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pop);
	}

	//MediaPlayer对象
	MediaPlayer mp = null;


	@Override
	protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
		PushServiceFactory.getCloudPushService();
		// The default "1" matches no branch, so a notification without a "type" entry opens
		// Start_Main.
		String type = "1";
		if (extraMap != null) {
			Set<Entry<String, String>> entrySet = extraMap.entrySet();
			for (Entry<String, String> entry : entrySet) {
				if(entry.getKey().equals("type")){
					type = entry.getValue();
				}
				Log.i(TAG, "自定义参数 Key=" + entry.getKey() + " , Value=" + entry.getValue());
			}
		}

		// Util.dooraddress is set before startActivity, so Start_Main can read the summary when it
		// starts.
		if(type.equals("14")){
			startYZX();
			Util.dooraddress = summary;
			Intent intent = new Intent(this,Start_Main.class);
			// NEW_TASK allows the start from this popup context, and CLEAR_TOP removes activities
			// above an existing Start_Main.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(type.equals("2")){
			Intent intent= new Intent(this, HousingList.class);
			intent.putExtra("index",1);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(type.equals("13")){
			Intent intent= new Intent(this, NoticeList.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(type.equals("15")){
			Intent intent= new Intent(this, BillList.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(type.equals("110")){
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			long[] pattern = { 500, 2000, 500, 2000 }; // OFF/ON/OFF/ON...
			// Repeat index 2 plays the whole pattern once, then loops from index 2 (500 ms off,
			// 2000 ms on) until cancel() is called.
			vibrator.vibrate(pattern, 2);
			mp = MediaPlayer.create(this, R.raw.alarm);
			mp.setLooping(true);
			mp.start();//开始播放
			// 40000 ms total with 1000 ms ticks; onTick does nothing, so only onFinish matters.
			time = new TimeCount(40000, 1000);// 构造CountDownTimer对象
			time.start();
		}else{
			Intent intent= new Intent(this, Start_Main.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		public void onFinish() {// 计时完毕时触发

			// Uses the player and vibrator created in the "110" branch, the only place this timer
			// is started.
			mp.stop();
			mp.release();
			vibrator.cancel();

		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Starts ConnectionService and sends the "YZXLOGIIN" broadcast; used only by the type "14"
	 * branch.
	 */
	private void startYZX(){
		startService(new Intent(this,ConnectionService.class));
		sendBroadcast(new Intent("YZXLOGIIN"));
	}
}
