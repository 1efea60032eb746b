/*
 * Fills the detail text views from the lease passed under extra "msg" by HouseLeaseList; its only
 * control is the back button, which closes the screen.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.weldevel.mjsq.vo.RsHouseLease;

/**
 * 租赁详情 (extra "msg")
 */
public class HouseLease_detail extends MBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_lease_detail_layout);
        findViewById(R.id.regis_back).setOnClickListener(this);
        RsHouseLease.HouseLease lease = (RsHouseLease.HouseLease) getIntent().getSerializableExtra("msg");
        // Without the extra, every field keeps whatever text the layout defines.
        if (lease != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(lease.getTITLE());
            ((TextView) findViewById(R.id.tv_address)).setText(lease.getADDRESS());
            ((TextView) findViewById(R.id.tv_area)).setText(lease.getAREA());
            ((TextView) findViewById(R.id.tv_price)).setText(lease.getPRICE());
            ((TextView) findViewById(R.id.tv_contacts)).setText(lease.getCONTACTS());
            ((TextView) findViewById(R.id.tv_mobile)).setText(lease.getMOBILE());
            ((TextView) findViewById(R.id.tv_remark)).setText(lease.getREMARK());
            ((TextView) findViewById(R.id.tv_date)).setText(lease.getCREDATE());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regis_back) {
            finish();
        }
    }
}
