/*
 * Shows a coupon's rule text, received in the "rule_text" extra, under a fixed title; any
 * registered click closes the screen.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class CouponDetailActivity extends AppCompatActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_detail);

		findViewById(R.id.back).setOnClickListener(this);
		((TextView)findViewById(R.id.base_title)).setText("优惠券规则");
		((TextView)findViewById(R.id.rule_text)).setText(getIntent().getStringExtra("rule_text"));
	}

	@Override
	public void onClick(View v) {
		// The back view is the only one given this listener, so every click here means back.
		finish();
	}
}
