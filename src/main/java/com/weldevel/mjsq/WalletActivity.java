/*
 * Shows the user's wallet balance and lets the user pick one of six fixed top-up amounts before
 * opening PayActivity. initData fetches the balance with USERID, FKEY and TIMESTAMP query
 * parameters. OnResponse reads the result into the nested Wallet model and prints it with two
 * decimals. select keeps the highlighted tile, the pay label and price in step. isRefresh makes
 * later resumes reload the balance once the user has gone to pay.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * 钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener
        , HttpListener {


    private C2BHttpRequest c2BHttpRequest;
    private ImageView ivback;
    private TextView tvpay;
    private TextView tvVal;
    private TextView tv1000;
    private TextView tv500;
    private TextView tv200;
    private TextView tv100;
    private TextView tv50;
    private TextView tv20;
    private RelativeLayout relconsumerecord;
    private RelativeLayout relrecord;
    /**
     * Starts at "20" to match the select(0) call in onCreate; it is the amount string handed to
     * PayActivity.
     */
    private String price = "20";
    /**
     * Turns true on the first pay press and is never reset, so every later onResume refetches the
     * balance.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
       c2BHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initData();
        // Preselects the 20 tile so the label and price agree before any tap.
        select(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but isRefresh is still false then, so the
        // balance is not fetched twice on launch.
        if (isRefresh) {
            initData();
        }
    }

    private void initData() {
        String userid = PrefrenceUtils.getStringUser_("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        // The key is built from the same userid and timestamp that go into the query string, so
        // both must come from this one call.
        String fkey = c2BHttpRequest.getKey(userid + "", timestamp);
        // Flag 1 is the only request this screen makes, so OnResponse does not check the flag.
        c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getMyWallet.do?USERID=" + userid + "&FKEY=" + fkey + "&TIMESTAMP=" + timestamp, 1);
    }

    private void initView() {
        tvpay = (TextView) findViewById(R.id.tv_pay);
        tv1000 = (TextView) findViewById(R.id.tv_1000);
        tv500 = (TextView) findViewById(R.id.tv_500);
        tv200 = (TextView) findViewById(R.id.tv_200);
        tv100 = (TextView) findViewById(R.id.tv_100);
        tv50 = (TextView) findViewById(R.id.tv_50);
        tv20 = (TextView) findViewById(R.id.tv_20);
        relconsumerecord = (RelativeLayout) findViewById(R.id.rel_consume_record);
        relrecord = (RelativeLayout) findViewById(R.id.rel_record);
        tvVal = (TextView) findViewById(R.id.tv_val);
        ivback = (ImageView) findViewById(R.id.iv_back);


        tvpay.setOnClickListener(this);
        tv1000.setOnClickListener(this);
        tv500.setOnClickListener(this);
        tv200.setOnClickListener(this);
        tv100.setOnClickListener(this);
        tv50.setOnClickListener(this);
        tv20.setOnClickListener(this);
        relconsumerecord.setOnClickListener(this);
        relrecord.setOnClickListener(this);
        ivback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.iv_back:
                this.finish();
                break;

            case R.id.rel_consume_record: //消费记录
                intent = new Intent(this, ConsumeRecordActivity.class);
                startActivity(intent);
                break;

            case R.id.rel_record: //充值记录
                intent = new Intent(this, RecordActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_pay:  //付款
                intent = new Intent(this, PayActivity.class);
                // index 4 is the value this screen passes to PayActivity for a top-up, alongside
                // the chosen price string.
                intent.putExtra("index", 4);//充值
                intent.putExtra("price", price);
                startActivity(intent);

                // Set after launching payment so the balance is refreshed when the user returns.
                isRefresh = true;
                break;

            // Tile-to-index mapping is 20→0, 50→1, 100→2, 200→3, 500→4, 1000→5, and must match the
            // cases in select.
            case R.id.tv_20://充值金额
                select(0);
                break;
            case R.id.tv_50://充值金额
                select(1);
                break;
            case R.id.tv_100://充值金额
                select(2);
                break;
            case R.id.tv_200://充值金额
                select(3);
                break;
            case R.id.tv_500://充值金额
                select(4);
                break;
            case R.id.tv_1000://充值金额
                select(5);
                break;

        }

    }


    /**
     * Resets all six tiles to gray first so exactly one ends up red, then sets the label and price
     * for the chosen amount; an index outside 0–5 leaves every tile gray and price unchanged.
     */
    private void select(int index) {
        resetTv();
        switch (index) {
            case 0:
                tv20.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 20元");
                price = "20";
                break;
            case 1:
                tv50.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 50元");
                price = "50";
                break;
            case 2:
                tv100.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 100元");
                price = "100";
                break;
            case 3:
                tv200.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 200元");
                price = "200";
                break;
            case 4:
                tv500.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 500元");
                price = "500";
                break;
            case 5:
                tv1000.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 1000元");
                price = "1000";
                break;
        }
    }


    private void resetTv() {
        tv20.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv50.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv100.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv200.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv500.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv1000.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
    }


    @Override
    public void OnResponse(String response, int requestFlag) {
        if (response != null) {
            Log.e("1234",response);
            Wallet wallet = DataPaser.json2Bean(response, Wallet.class);
            // The balance is shown only for code "101" with a map present; otherwise tvVal keeps
            // whatever it showed before.
            if (wallet != null && "101".equals(wallet.getCode()) && wallet.getMap() != null) {
                // Formats to two decimals, e.g. a BALANCE of 12.5 shows "12.50".
                tvVal.setText(String.format("%.2f", wallet.getMap().getBALANCE()));
            }
        }
    }

    /**
     * Adds a map object to the BaseModel fields; DataPaser.json2Bean fills it from the response,
     * and getMap may be null when the reply has no map.
     */
    class Wallet extends BaseModel {

        private MapBean map;

        public void setMap(MapBean map) {
            this.map = map;
        }

        public MapBean getMap() {
            return map;
        }

        public class MapBean {

            private double BALANCE;
            private int USERID;

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public void setBALANCE(double BALANCE) {
                this.BALANCE = BALANCE;
            }

            public int getUSERID() {
                return USERID;
            }

            public double getBALANCE() {
                return BALANCE;
            }
        }
    }
}
