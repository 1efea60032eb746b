/*
 * Shows the line items of one bill, identified by the "uuid" extra. onResume fetches the detail
 * from the server, and OnResponse fills the list and uses the first item's state to decide whether
 * the pay button appears. Tapping pay forwards the index, price and uuid this screen received to
 * PayActivity. The displayed price comes from the launching intent, not from the response.
 * c2BHttpRequest is created at the end of onCreate, and onResume runs after onCreate, so initData
 * always has a request object.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.adapter.BillDetailsAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsMsg;
import com.weldevel.mjsq.vo.RsPaymentDetail;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * 账单详情
 */
@SuppressLint("NewApi")
public class BillDetails extends MBaseActivity implements View.OnClickListener,
		HttpListener {
	private  BillDetails mContext;
	private  C2BHttpRequest c2BHttpRequest;
	private TextView title,tv_pay,tv_price;
	private ListView message_listView1;
	RsMsg rsPropertypaymentListResultVO;
	private String price,uuid;
	/**
	 * Defaults to -1 when the launching intent has no "index" extra; this class only passes it on
	 * to PayActivity.
	 */
	private int index;
	private SwipeRefreshLayout main_srl_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bill_details_laout);
		index=getIntent().getIntExtra("index", -1);
		mContext=this;
		uuid=getIntent().getStringExtra("uuid");
		initView();
		c2BHttpRequest=new C2BHttpRequest(this,this);
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		initData();
	}
	
	/**
	 * One clock reading feeds both the key and the TIMESTAMP parameter, so the signed value and
	 * the sent value always match; response id 1 is passed but OnResponse does not check it.
	 */
	private void initData() {
		String timeStamp=System.currentTimeMillis()+"";
		// uuid+"" yields the text "null" when the extra is missing, so getKey never receives a
		// null reference.
		String key = c2BHttpRequest.getKey(uuid+"", timeStamp);
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getMyBillDetail.do"+"?BILLUUID="+uuid+"&FKEY="+key+"&TIMESTAMP="+timeStamp, 1);
	}
	
	private void initView() {
		// Kept as the raw intent string, shown as-is and forwarded unchanged to PayActivity.
		price=getIntent().getStringExtra("price");
        title = (TextView) findViewById(R.id.title);
        tv_price = (TextView) findViewById(R.id.price);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        
        tv_price.setText(price);
        
        title.setText(PrefrenceUtils.getStringUser("HOUSING", this));
        message_listView1=(ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        main_srl_view=(SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The posted runnable can outlive the activity, so the spinner is hidden and the
                // data re-requested only if the activity is not destroyed when the 2-second delay
                // ends.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!BillDetails.this.isDestroyed()) {
                            main_srl_view.setRefreshing(false);//收回刷新
                            initData();
                        }
                    }
                }, 2000);//延迟2s
            }
        });
        main_srl_view.setColorSchemeResources(R.color.black,
                R.color.black,//渐变的颜色
                R.color.black);
        //下拉刷新的圆圈背景颜色
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		// tv_pay gets this listener only in OnResponse when the bill is unpaid, so this case is
		// reachable only after such a response.
		case R.id.tv_pay:
			Intent intent=new Intent(this, PayActivity.class);
			intent.putExtra("index", index);
			intent.putExtra("price", price);
			intent.putExtra("uuid", uuid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResponse(String json, int ResponseId) {
		// A null parse result or any code other than "101" leaves the screen unchanged and shows
		// no message.
		RsPaymentDetail rsP=DataPaser.json2Bean(json, RsPaymentDetail.class);
		if (rsP!=null) {
		if ("101".equals(rsP.getCode())) {
			// Empty data shows a toast and keeps whatever adapter was set before.
			if(rsP.getData().size()==0){
				ToastUtil.showMessage1(BillDetails.this, "当前没有消息数据！", 300);
				return;
			}
			// Only the first item's BILLSTATE decides: "P" hides the pay button, and any other
			// value, e.g. "N", shows it and wires the click.
			if(rsP.getData().get(0).getBILLSTATE().equals("P")){
				tv_pay.setVisibility(View.GONE);
			}else{
				tv_pay.setVisibility(View.VISIBLE);
				tv_pay.setOnClickListener(this);
			}
			message_listView1.setAdapter(new BillDetailsAdapter(BillDetails.this, rsP.getData()));
		}
		}
	}
	 
}
