/*
 * Shows the user's point total. onCreate sets up the view and requests the running total for the
 * stored user id, and OnResponse writes the first returned entry into the text view with one
 * decimal place.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.JifenVo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

public class JifenListActivity extends BaseActivity implements View.OnClickListener,HttpListener {

    private TextView jifenTv;
    private C2BHttpRequest c2BHttpRequest ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_list);
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView)findViewById(R.id.base_title)).setText("我的积分");
        jifenTv = (TextView) findViewById(R.id.jifen_tv);
        String userId = PrefrenceUtils.getStringUser("userId", this);
        c2BHttpRequest = new C2BHttpRequest(this,this);
        // Only the user id is sent, with no key or timestamp, and the reply comes back with tag 1.
        c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/"+"appCommunity/ptnAddUp.do?RID="+userId,1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        switch (type){
            case 1:
                // Logs the raw reply before the null check, so a failed request is logged as null.
                Log.d("weldevel","jifenlist==="+result);
                if (result!=null){
                    JifenVo jifenVo = DataPaser.json2Bean(result, JifenVo.class);
                    // The text changes only when the code is "101" and at least one entry is
                    // returned; in every other case it keeps its layout value.
                    if (jifenVo!=null&&"101".equals(jifenVo.getCode())&&jifenVo.getData()!=null&&!jifenVo.getData().isEmpty()){
                        JifenVo.Jifen jifen = jifenVo.getData().get(0);
                        double ptnAddUp = jifen.getPtnAddUp();
                        // String.format uses the default locale, so 12.34 shows as "12.3" in most
                        // locales but with a comma in some.
                        jifenTv.setText("您的积分为："+ String.format("%.1f",ptnAddUp));
                    }

                }
                break;
        }
    }
}
