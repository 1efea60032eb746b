/*
 * Lists the user's cars fetched from the server, with a back button and an add-car button. The
 * list request is sent on every onResume, so the list is fetched again when the user returns from
 * AddCarActivity. The reply arrives in OnResponse under request id 1 and replaces the adapter's
 * data. An is_fee extra of 1 changes only the title, turning it into a prompt to pick a car to pay
 * for.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.adapter.MyCarListAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.car.AddCarActivity;
import com.weldevel.mjsq.model.MyCar;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.List;

public class MyCarActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private ListView mCarListV;
    private MyCarListAdapter myCarListAdapter;

    private TextView mTitleView;

    /**
     * 1 when the launching intent carries is_fee=1; it defaults to 0 when the extra is absent.
     */
    private int isFee;//是否是缴费查询

	C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        init();
    }

    private void init() {
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.add_car_iv).setOnClickListener(this);
        mTitleView = findViewById(R.id.title);

        mCarListV = findViewById(R.id.my_car_lv);
        myCarListAdapter = new MyCarListAdapter(this);
        mCarListV.setAdapter(myCarListAdapter);

        // Called after mTitleView is assigned, because it may set the title text.
        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryMyCar();
    }

    private void queryMyCar() {
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String mobile = PrefrenceUtils.getStringUser("MOBILE", this);
        // A new request object is made on each query, with this activity as the listener.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        // The stored mobile number is sent as the PHONE query parameter; request id 1 is the only
        // id OnResponse handles.
        c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/apppark/myCarList.do?" + "&PHONE=" + mobile, 1);

    }

    private void getIntentData() {
        isFee = getIntent().getIntExtra("is_fee", 0);
        if (isFee == 1) mTitleView.setText("请选择交费车辆");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_car_iv:
                openActivity(AddCarActivity.class);
                break;
        }
    }

	@Override public void OnResponse(String response, int reqId) {
		// Other request ids and a null reply are ignored, and the current list stays shown.
		if (reqId == 1 && response != null) {
            Log.d("weldevel", "MY car result===reqId=" + reqId + "     " + response);
			MyCar myCar = DataPaser.json2Bean(response, MyCar.class);
			// If the JSON cannot be parsed into MyCar, the previous list is kept.
			if (myCar != null) {
				List<MyCar.Car> data = myCar.getData();
				myCarListAdapter.setData(data);
			}
		}
	}

}
