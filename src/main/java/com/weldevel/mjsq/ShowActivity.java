/*
 * Hosts a single fragment picked by the "type" intent extra: News for "news" and SmartLockFragment
 * for "smart_lock". Any other value adds nothing.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.weldevel.mjsq.fragment.SmartLockFragment;

/**
 * 新闻展示页
 */

@SuppressLint("NewApi")
public class ShowActivity extends BaseActivity{
	private News mNewsFragment;
	public SmartLockFragment mSmartLockFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_activity);
		if (savedInstanceState == null) {//重建时FragmentManager会恢复原fragment
			initView();
		}
	}

	private void initView() {
		String type = getIntent().getStringExtra("type");
		// The launching intent must carry "type". Switching on a null String throws
		// NullPointerException.
		switch (type) {
		case "news":
		    mNewsFragment = new News();
			//加载fragment
			getSupportFragmentManager().beginTransaction()
					.add(R.id.news_fragment,mNewsFragment).commit();
			break;
		case "smart_lock":
			mSmartLockFragment = new SmartLockFragment();
			//加载fragment
			getSupportFragmentManager().beginTransaction()
					.add(R.id.news_fragment,mSmartLockFragment).commit();
			break;
		default:
			break;
		}

	}


}
