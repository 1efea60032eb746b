/*
 * Shows the house chosen on the previous screen, taken from the intent extras, together with the
 * stored phone number and an editable real name. It then posts an authentication request for that
 * house. On success it may move the stored user state from "1" to "2", asks MyActivityManager to
 * kill HousingAuthorityActivity, and opens HousingList, where the house appears as under review.
 * Display values and request fields come from the same extras bundle, so both read the same keys.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.base.MyActivityManager;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * 房屋认证详情：确认选中的房屋并提交认证申请 (authentication.do)，审核中的房屋出现在我的房屋
 */
public class HousingAuthorityDetailsActivity extends BaseActivity implements HttpListener, View.OnClickListener {

    private EditText et_realname;
    /**
     * Never null after onCreate; an empty bundle makes every lookup return its "" or 0 default.
     */
    private Bundle extras;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housing_authority_details);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        ((TextView) findViewById(R.id.base_title)).setText("房屋认证");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_city)).setText(extras.getString("citys", ""));
        ((TextView) findViewById(R.id.tv_community)).setText(extras.getString("communitys", ""));
        ((TextView) findViewById(R.id.tv_house)).setText(extras.getString("blocks", "")
                + extras.getString("STRCELL", "") + extras.getString("units", ""));
        // Price 0 or negative (including a missing extra) leaves the text empty; e.g. 2 shows
        // "物业费：2元/㎡·月".
        int price = extras.getInt("community_price", 0);
        ((TextView) findViewById(R.id.tv_price)).setText(price > 0 ? "物业费：" + price + "元/㎡·月" : "");

        et_realname = (EditText) findViewById(R.id.et_realname);
        String realName = PrefrenceUtils.getStringUser_("REALNAME", this);
        // The stored name can hold the literal string "null", which is not shown as a name.
        if (!"null".equals(realName)) {
            et_realname.setText(realName);
        }
        ((TextView) findViewById(R.id.tv_phone)).setText(PrefrenceUtils.getStringUser_("MOBILE", this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                String realName = et_realname.getText().toString().trim();
                // Trimmed input, so a name of only spaces is also rejected.
                if (realName.equals("")) {
                    ToastUtil.showMessage1(this, "真实姓名不能为空", 300);
                    return;
                }
                // IDs and numbers come from uppercase extras keys, while the display names come
                // from the lowercase keys used in onCreate; a missing key is sent as "".
                String userId = PrefrenceUtils.getStringUser("userId", this);
                String timestamp = System.currentTimeMillis() + "";
                RequestParams params = new RequestParams();
                params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
                params.addBodyParameter("TIMESTAMP", timestamp);
                params.addBodyParameter("USERID", userId);
                params.addBodyParameter("REALNAME", realName);
                params.addBodyParameter("MOBILE", PrefrenceUtils.getStringUser_("MOBILE", this));
                params.addBodyParameter("CITY", extras.getString("citys", ""));
                params.addBodyParameter("COMMUNITYID", extras.getString("COMMUNITYID", ""));
                params.addBodyParameter("COMMUNITYNAME", extras.getString("communitys", ""));
                params.addBodyParameter("BLOCKID", extras.getString("BLOCKID", ""));
                params.addBodyParameter("BLOCKNO", extras.getString("BLOCKNO", ""));
                params.addBodyParameter("BLOCKNAME", extras.getString("blocks", ""));
                params.addBodyParameter("CELLNAME", extras.getString("STRCELL", ""));
                params.addBodyParameter("UNITID", extras.getString("UNITID", ""));
                params.addBodyParameter("UNITNO", extras.getString("UNITNO", ""));
                c2BHttpRequest.postHttpResponse(Http.AUTHENTICATION, params, 1);
                break;
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        // Null or unparsable replies are dropped silently; otherwise the server message is always
        // shown.
        if (result == null) {
            return;
        }
        BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
        if (model == null) {
            return;
        }
        ToastUtil.showMessage(getApplicationContext(), model.getMsg());
        if ("101".equals(model.getCode())) {
            // 未认证的用户提交后为审核中（与登录时的判断一致）
            if (PrefrenceUtils.getStringUser("state", this).equals("1")) {
                PrefrenceUtils.saveUser("state", "2", this);
            }
            // HousingAuthorityActivity is killed before HousingList is started and this screen
            // finishes.
            MyActivityManager.getInstance().killActivity(HousingAuthorityActivity.class);
            startActivity(new Intent(this, HousingList.class));
            finish();
        }
    }
}
