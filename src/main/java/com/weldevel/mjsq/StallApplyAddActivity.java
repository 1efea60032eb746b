/*
 * Parking space application form. The car number is required and the memo optional, and both are
 * trimmed before posting. The request carries the user, community and unit IDs from stored
 * preferences, plus a key signed with the same timestamp it sends. On response code "101" the
 * screen closes, and the server message is toasted for every parsed response.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * 车位申请
 */
public class StallApplyAddActivity extends MBaseActivity implements View.OnClickListener, HttpListener {

    private EditText et_carno, et_memo;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as requestWindowFeature requires; calling it after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stall_apply_add_layout);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        et_carno = (EditText) findViewById(R.id.et_carno);
        et_memo = (EditText) findViewById(R.id.et_memo);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.lv_sumbut).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.regis_back) {
            finish();
        } else if (i == R.id.lv_sumbut) {
            String carNo = et_carno.getText().toString().trim();
            // Because the text is trimmed first, a car number of only spaces is rejected here.
            if (carNo.equals("")) {
                DisplayToast("请输入完整信息");
                return;
            }
            String userId = PrefrenceUtils.getStringUser("userId", this);
            String timestamp = System.currentTimeMillis() + "";
            RequestParams params = new RequestParams();
            params.addBodyParameter("USERID", userId);
            params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
            params.addBodyParameter("UNITID", PrefrenceUtils.getStringUser("UNITID", this));
            params.addBodyParameter("CARNO", carNo);
            // An empty memo is still sent, as an empty string.
            params.addBodyParameter("MEMO", et_memo.getText().toString().trim());
            params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
            params.addBodyParameter("TIMESTAMP", timestamp);
            c2BHttpRequest.postHttpResponse(Http.ADDCARAPPLY, params, 1);
        }
    }

    @Override
    public void OnResponse(String result, int tag) {
        // A null result or unparsable body ends silently, with no toast.
        if (result != null) {
            BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
            if (model != null) {
                // The toast below still runs after finish() is requested, so the message also
                // shows on success.
                if ("101".equals(model.getCode())) {
                    finish();
                }
                DisplayToast(model.getMsg());
            }
        }
    }
}
