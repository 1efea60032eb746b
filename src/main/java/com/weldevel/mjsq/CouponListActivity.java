/*
 * Lists the user's coupons and, when opened from an order with a shop ID, flags the ones that
 * cannot apply to it. initView reads the "where", "order_price" and "shopid" extras, attaches an
 * empty adapter and requests the coupons for the stored user ID. OnResponse fills the adapter and
 * sets each coupon's heightShow flag. onItemClick then either returns a usable coupon with result
 * code 3 or opens its rule text in CouponDetailActivity.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.adapter.CouponAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.CouponVo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.List;

public class CouponListActivity extends BaseActivity implements View.OnClickListener
		,HttpListener, AdapterView.OnItemClickListener{
	private ListView mCouponLV;
	private C2BHttpRequest c2BHttpRequest;

	private String mWhere;
	private CouponAdapter mAdapter;
	private double mOrderPrice;
	private int shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_list);
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		mWhere = intent.getStringExtra("where");
		// Both the price and the shop ID default to 0, and a shop ID of 0 turns off the
		// eligibility marking in OnResponse.
		mOrderPrice = intent.getDoubleExtra("order_price", 0);
		shopId = intent.getIntExtra("shopid",0);

		findViewById(R.id.back).setOnClickListener(this);
		((TextView)findViewById(R.id.base_title)).setText("我的优惠券列表");
		mCouponLV = (ListView)findViewById(R.id.coupon_list);
		mAdapter = new CouponAdapter(this);
		// The adapter is attached before the request, so the list stays empty until the reply is
		// handled.
		mCouponLV.setAdapter(mAdapter);
		mCouponLV.setOnItemClickListener(this);

		String userID = PrefrenceUtils.getStringUser("userId", this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		String serverUrl = "http://203.0.113.10:8080/hxcloud/appShop/findCouponByUserId.do?userId=" + userID;
		c2BHttpRequest.getHttpResponse(serverUrl, 1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back){
			finish();
		}
	}

	@Override
	public void OnResponse(String data, int requestCode) {
		if (requestCode == 1){
			Log.d("weldevel", "couponlist===" + data);
			if (!TextUtils.isEmpty(data)){
				CouponVo couponVo = DataPaser.json2Bean(data, CouponVo.class);
				// Any code other than "101" leaves the list empty.
				if (couponVo != null && couponVo.getCode().equals("101")){
					List<CouponVo.Coupon> coupons = couponVo.getData();
					if (coupons != null){
						mAdapter.setData(coupons);
						// Marking runs only in order mode with a known shop. Otherwise every
						// coupon keeps the heightShow value it was parsed with.
						if (mWhere != null && mWhere.equals("order") && shopId != 0){
							for (CouponVo.Coupon coupon : coupons){
								// Example: with an order price of 80 and a type-2 coupon from this
								// shop whose max is 100, the check 80 >= 100 fails, so heightShow
								// is true and a tap is refused. Other types from this shop are
								// false, and coupons from any other shop are true.
								if (coupon.getShopId() == shopId){
									if (coupon.getType() == 2){//满减
										if (mOrderPrice >= coupon.getMax()){//符合要求
											coupon.setHeightShow(false);
										} else {
											coupon.setHeightShow(true);
										}
									} else {
										coupon.setHeightShow(false);
									}
								} else {
									coupon.setHeightShow(true);
								}
							}
							// The flags changed after setData, so the rows are redrawn to show
							// them.
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CouponVo.Coupon coupon = (CouponVo.Coupon) mAdapter.getItem(position);
		// In order mode only coupons with heightShow false are returned. The result goes to
		// whichever activity started this one for a result, with code 3.
		if (mWhere != null && mWhere.equals("order")){//从下单页面进入
			if (!coupon.isHeightShow()){
				Intent intent = new Intent(this, SaleDetailsConfirmOrderActivity.class);
				intent.putExtra("coupon_vo",coupon);
				setResult(3,intent);
				finish();
			} else {
				ToastUtil.showMessage(this, "此优惠券不满足该订单条件");
			}
		} else {
			// Outside order mode a tap only shows the coupon's remark as its rules.
			Intent intent = new Intent(this, CouponDetailActivity.class);
			intent.putExtra("rule_text", coupon.getRemark());
			startActivity(intent);
		}
	}
}
