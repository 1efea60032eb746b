/*
 * Lists the user's wallet top-up records. initData builds a signed request URL from the stored
 * user id, the current time and a key that C2BHttpRequest derives from both. The result comes back
 * through OnResponse, which parses it into RecordVo. On code "101" it fills the list, or shows a
 * toast when the list is empty.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.weldevel.mjsq.adapter.WalletRecordAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.RecordVo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

public class RecordActivity extends BaseActivity implements HttpListener {

    private ImageView ivBack;
    private C2BHttpRequest c2BHttpRequest;
    private WalletRecordAdapter adapter;
    private ListView lvRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // The activity is both the context and the HttpListener, so responses arrive at
        // OnResponse.
        c2BHttpRequest = new C2BHttpRequest(RecordActivity.this,RecordActivity.this);
        initView();
        initData();
    }

    private void initView() {
        lvRecord = (ListView) findViewById(R.id.lv_record);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        String userId = PrefrenceUtils.getStringUser_("userId",this);
        String time = System.currentTimeMillis()+"";
        // The key comes from the user id and this timestamp, and the same timestamp string is sent
        // in the URL.
        String key = c2BHttpRequest.getKey(userId+"",time);
        String url = "http://203.0.113.1:8080/hxcloud/appcity/getWalletAddRecord.do?USERID="+userId+"&FKEY="+key+"&TIMESTAMP="+time;
        // Request code 1 is passed but OnResponse does not check it.
        c2BHttpRequest.getHttpResponse(url,1);
    }

    @Override
    public void OnResponse(String json, int req_code) {
        // A null response is ignored and the list stays empty.
        if (json!=null){
            RecordVo recordVo = DataPaser.json2Bean(json,RecordVo.class);
            // Codes other than "101" show nothing.
            if (recordVo.getCode().equals("101")){
                if (recordVo.getData().size()>0){
                    // The "充值" label is passed to the adapter with each record list.
                    adapter = new WalletRecordAdapter(RecordActivity.this,recordVo.getData(),"充值");
                    lvRecord.setAdapter(adapter);
                }else {
                    Toast.makeText(RecordActivity.this,"您还没充值记录哦",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
