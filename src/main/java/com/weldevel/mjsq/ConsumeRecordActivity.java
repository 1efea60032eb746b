/*
 * Shows the current user's wallet consumption records in a list. initData sends one signed request
 * whose FKEY comes from the user id and a millisecond timestamp. OnResponse parses the reply into
 * RecordVo and hands its data to WalletRecordAdapter with the "消费" label.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.WalletRecordAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.RecordVo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

public class ConsumeRecordActivity extends BaseActivity implements HttpListener {
    private C2BHttpRequest c2BHttpRequest;

    private ListView lvConsumeRecord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_record);
        c2BHttpRequest=new C2BHttpRequest(ConsumeRecordActivity.this,this);
        initView();
        initData();
    }

    private void initView() {
        lvConsumeRecord=(ListView)findViewById(R.id.lv_consume_record);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        // The user id is read with getStringUser_, a different accessor from the one used for
        // location ids. It seeds both the USERID parameter and the FKEY.
        String user_id=PrefrenceUtils.getStringUser_("userId", ConsumeRecordActivity.this);
        String time=System.currentTimeMillis()+"";
        String fkey=c2BHttpRequest.getKey(""+user_id,time);

        c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getWalletConsumeRecord.do?USERID="+user_id+"&FKEY="+fkey+"&TIMESTAMP="+time,1);


    }

    @Override
    public void OnResponse(String result, int command) {
        // The command number is not checked, since this screen sends only command 1. The list is
        // set only for a non-null reply whose code is "101".
        if(result!=null){
            Log.e("1234",result);
            RecordVo recordVo = DataPaser.json2Bean(result, RecordVo.class);
            if (recordVo != null && "101".equals(recordVo.getCode())) {
                lvConsumeRecord.setAdapter(new WalletRecordAdapter(ConsumeRecordActivity.this, recordVo.getData(), "消费"));
            }
        }
    }
}
