/*
 * Shows a grid of five extra service entries and opens the matching screen when one is tapped.
 * initData builds WyfwDetail items from two parallel arrays and hands them to the adapter.
 * onItemClick switches on the grid position, so the order of names in initData must match the
 * cases there.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.weldevel.mjsq.adapter.WyfwAdapter;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.WyfwDetail;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/** 返回图片*/
	private ImageView ivBack;
	/** 物业服务*/
	private GridView mWyfwGv;
	/**
	 * Created and attached in initView and filled in initData; onCreate calls them in that order,
	 * so the adapter exists before setData.
	 */
	private WyfwAdapter mWyfwAdapter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initView();
		initData();
	}

	private void initView() {
		ivBack	= (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		mWyfwGv	= (GridView) findViewById(R.id.id_wyfw_gv);
		mWyfwGv.setOnItemClickListener(this);
		mWyfwAdapter = new WyfwAdapter(this);
		mWyfwGv.setAdapter(mWyfwAdapter);
	}

	private void initData() {
		List<WyfwDetail> data = new ArrayList<>();

		// names and imgResIds are parallel. The loop runs to names.length, so imgResIds needs at
		// least as many entries.
		String[] names = {"访客通行", "户户通", "投诉", "秒杀", "蓝牙锁"};
		int[] imgResIds = {R.drawable.wyfw, R.drawable.account, R.drawable.consume_record, R.drawable.miaosha, R.drawable.bluetooth_icon};
		for (int i =0;i<names.length;i++){
			WyfwDetail wyfwDetail = new WyfwDetail();
			wyfwDetail.setId(i);
			wyfwDetail.setName(names[i]);
			wyfwDetail.setImgResId(imgResIds[i]);
			data.add(wyfwDetail);
		}
		mWyfwAdapter.setData(data);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
			case 0:
				openActivity(GuestPassActivity.class);
				break;
			case 1:
				openActivity(HuhutongActivity.class);
				break;
			// Positions follow the array order: 0 visitor pass, 1 huhutong, 2 complaints, 3 flash
			// sale, 4 Bluetooth lock.
			case 2://投诉
				openActivity(FeedbackList.class);
				break;
			case 3://秒杀
				// The flash-sale entry reuses the search results screen, passing miaosha=1 and a
				// title.
				Intent in = new Intent(MoreActivity.this, SearchResActivity.class);
				in.putExtra("miaosha", 1);
				in.putExtra("title", "秒杀中的商品");
				startActivity(in);
				break;
			case 4://蓝牙锁
				// The Bluetooth lock entry only shows a coming-soon message.
				ToastUtil.showMessage(this, "敬请期待");
				break;
		}
	}
}
