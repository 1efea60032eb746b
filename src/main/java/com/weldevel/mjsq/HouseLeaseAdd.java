/*
 * Collects a lease listing from a form and posts it with the user and community ids stored in
 * preferences. On success the screen closes, and HouseLeaseList reloads in onResume, where the new
 * entry can appear. Contact name and mobile are pre-filled from stored user data but can be edited
 * before sending.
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
 * 发布房屋租赁
 */
public class HouseLeaseAdd extends MBaseActivity implements View.OnClickListener, HttpListener {

    private EditText et_title, et_address, et_area, et_price, et_contacts, et_mobile, et_remark;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_lease_add_layout);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        et_title = (EditText) findViewById(R.id.et_title);
        et_address = (EditText) findViewById(R.id.et_address);
        et_area = (EditText) findViewById(R.id.et_area);
        et_price = (EditText) findViewById(R.id.et_price);
        et_contacts = (EditText) findViewById(R.id.et_contacts);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_remark = (EditText) findViewById(R.id.et_remark);
        // Pre-fills the contact name and mobile from the stored user data, so the user usually
        // only has to enter the listing details.
        et_contacts.setText(PrefrenceUtils.getStringUser_("REALNAME", this));
        et_mobile.setText(PrefrenceUtils.getStringUser_("MOBILE", this));
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.lv_sumbut).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.lv_sumbut:
                String title = et_title.getText().toString().trim();
                String price = et_price.getText().toString().trim();
                String contacts = et_contacts.getText().toString().trim();
                String mobile = et_mobile.getText().toString().trim();
                // Only title, price, contacts and mobile are required; address, area and remark
                // may be sent as empty strings.
                if (title.equals("") || price.equals("") || contacts.equals("") || mobile.equals("")) {
                    DisplayToast("请输入完整信息");
                    // break leaves the switch without building or sending the request.
                    break;
                }
                String userId = PrefrenceUtils.getStringUser("userId", this);
                String timestamp = System.currentTimeMillis() + "";
                RequestParams params = new RequestParams();
                params.addBodyParameter("USERID", userId);
                params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
                params.addBodyParameter("TITLE", title);
                params.addBodyParameter("ADDRESS", et_address.getText().toString().trim());
                params.addBodyParameter("AREA", et_area.getText().toString().trim());
                params.addBodyParameter("PRICE", price);
                params.addBodyParameter("CONTACTS", contacts);
                params.addBodyParameter("MOBILE", mobile);
                params.addBodyParameter("REMARK", et_remark.getText().toString().trim());
                // The key is computed from the user id and the same timestamp sent in TIMESTAMP,
                // so both values come from one moment.
                params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
                params.addBodyParameter("TIMESTAMP", timestamp);
                // This screen sends only one request kind, so OnResponse ignores requestType.
                c2BHttpRequest.postHttpResponse(Http.ADDLEASEHOUSE, params, 1);
                break;
        }
    }

    @Override
    public void OnResponse(String result, int requestType) {
        // A null or unparsable reply does nothing. A parsed reply always shows its message, and
        // only code "101" also closes the form.
        if (result != null) {
            BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
            if (model != null) {
                if ("101".equals(model.getCode())) {
                    finish();
                }
                DisplayToast(model.getMsg());
            }
        }
    }
}
