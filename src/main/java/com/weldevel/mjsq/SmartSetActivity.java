/*
 * Shows a menu of smart-home settings and opens a different screen for each tapped entry, while
 * the back button closes this one.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class SmartSetActivity extends  MBaseActivity implements View.OnClickListener
{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws because
		// the window content already exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.smart_set);
		initView();
	 
	}
	
	private void initView()
	{
		findViewById(R.id.tongzhi).setOnClickListener(this);
		findViewById(R.id.weixiu).setOnClickListener(this);
		findViewById(R.id.tusu).setOnClickListener(this);
		findViewById(R.id.zhangdan).setOnClickListener(this);
		findViewById(R.id.lianxi).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.hongwai).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Entries open their screens through two different inherited helpers, openActivity and
		// setClass.
		switch (v.getId()) {
		case R.id.tongzhi:
			openActivity(SmartHomeQuYuActivity.class);
			break;
		case R.id.weixiu:
			setClass(this, SmartHomeChangjingActivity.class);
			break;
		case R.id.tusu:
			setClass(this, SmartLinkageMainActivity.class);
			break;
		case R.id.lianxi:
			setClass(this, SmartHomeChangjingSetActivity.class);
			break;
		case R.id.regis_back:
			finish();
			break;
		case R.id.hongwai:
			openActivity(SmartHomeHongwaiActivity.class);
			break;
		}
	}
}
