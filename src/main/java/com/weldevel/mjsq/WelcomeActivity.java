/*
 * Splash screen that counts down six seconds and then goes to the guide on first launch, or to
 * login afterwards. When OPERID in preferences isn't "0", it fetches an ad list and loads the
 * first picture into ivPic with Glide. Tapping the layout skips the countdown. Tapping the picture
 * sends a count request whose reply is ignored.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.ReAdVO;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;
import com.weldevel.util.statusbar.StatusBarUtil;

public class WelcomeActivity extends BaseActivity implements HttpListener {

	private ImageView ivPic;
	private LinearLayout llWelcome;
	private TextView tvTime;
	private TimeCount time = null;
	private int index = 1;
	private C2BHttpRequest c2BHttpRequest;

	ReAdVO reAdVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity_layout);
		StatusBarUtil.transparentStatusBar(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		c2BHttpRequest.setShow(false);
		initView();
		initData();
	}

	private void initData() {
		String OPERID = PrefrenceUtils.getStringUser("OPERID", this);

		// When OPERID is "0" no ad is requested and the layout's own image stays.
		if (!OPERID.equals("0")) {
			String timestamp = System.currentTimeMillis() + "";
			String fkey = c2BHttpRequest.getKey(OPERID + "", timestamp);
			c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getAdByPosition.do?OPERID=" + OPERID
					+ "&COVERS=E&FKEY=" + fkey + "&TIMESTAMP=" + timestamp, 1);
		}
	}

	private void initView() {
		ivPic = (ImageView) findViewById(R.id.iv_pic);
		llWelcome = (LinearLayout) findViewById(R.id.ll_welcome);
		tvTime = (TextView) findViewById(R.id.tv_wl_time);
		llWelcome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// loadMain finishes the activity; cancelling the timer as well keeps onFinish from
				// calling loadMain a second time.
				loadMain();
				time.cancel();
			}
		});
		ivPic.setOnClickListener(new View.OnClickListener() {//点击广告图片

			@Override
			public void onClick(View v) {
				c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appCount.do?&ID=3", 2);
			}
		});
		// Counts 6000 ms in 1000 ms ticks; onFinish navigates away.
		time = new TimeCount(6000, 1000);// 构造CountDownTimer对象
		time.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (index == 2) {
			time = new TimeCount(5000, 1000);// 构造CountDownTimer对象
			time.start();
		}
	}

	private void loadMain() {
		// is_first defaults to true and is stored as false before the guide starts, so only the
		// first launch goes to Guide_Activity.
		if ((Boolean) PrefrenceUtils.get(this, "is_first", true)) {
			PrefrenceUtils.put(this, "is_first", false);
			startActivity(new Intent(this.getApplicationContext(), Guide_Activity.class));
		} else {
			startActivity(new Intent(getBaseContext(), Login_Activity.class));
		}
		this.finish();
	}

	@Override
	public void OnResponse(String response, int requestFlag) {
		if (response != null) {
			switch (requestFlag) {
			case 1:
				reAdVO = DataPaser.json2Bean(response, ReAdVO.class);
				// Only the first ad is used, and an empty list leaves the default image.
				if ("101".equals(reAdVO.getCode()) && !reAdVO.getData().isEmpty()) {
 					String img = reAdVO.getData().get(0).getPICURL();
					// Skips loading once the activity is finishing or destroyed, since Glide
					// refuses to start a load for a destroyed activity.
					if (!isDestroyed() && !isFinishing() && Util.isNotEmpty(img)) {
						Glide.with(this).load("http://203.0.113.10:8080/images/" + img).into(ivPic);
					}
				}
				break;
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so onFinish cannot call loadMain after the activity is gone.
		time.cancel();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		public void onFinish() {// 计时完毕时触发
			loadMain();
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer seconds, e.g. 4200 ms left shows "4" followed by the breakp string.
			tvTime.setText(millisUntilFinished / 1000 + getResources().getString(R.string.breakp));

		}
	}

}
