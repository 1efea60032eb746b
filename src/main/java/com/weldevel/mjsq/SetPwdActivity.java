/*
 * Password change screen. onClick checks the three fields in order and, only when all pass, posts
 * the old and new passwords with a signed key to Http.EDITPASSWORD. The new password is kept in a
 * field so that OnResponse, which runs when the request returns, can store it. A response with
 * code "101" updates the remembered password if one exists and closes the screen, and any parsed
 * response shows its message.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * 修改密码 (editPassword.do)
 */
public class SetPwdActivity extends BaseActivity implements HttpListener, View.OnClickListener {

    private EditText et_old_pwd, et_new_pwd, et_new_pwd2;
    /**
     * Set on each submit tap and read later in OnResponse.
     */
    private String newPwd;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        ((TextView) findViewById(R.id.base_title)).setText("修改密码");
        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_new_pwd2 = (EditText) findViewById(R.id.et_new_pwd2);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                String oldPwd = et_old_pwd.getText().toString();
                newPwd = et_new_pwd.getText().toString();
                // Checks stop at the first failure: the old password must not be empty (it is not
                // trimmed, so a single space passes), the new one must be 6 to 12 characters
                // inclusive (5 fails, 12 passes), then the confirmation must match exactly.
                if (oldPwd.equals("")) {
                    ToastUtil.showMessage1(this, "原密码不能为空", 300);
                } else if (newPwd.length() < 6 || newPwd.length() > 12) {
                    ToastUtil.showMessage1(this, "密码长度应为6-12位", 300);
                } else if (!newPwd.equals(et_new_pwd2.getText().toString())) {
                    ToastUtil.showMessage1(this, "两次密码输入不一样", 300);
                } else {
                    String userId = PrefrenceUtils.getStringUser("userId", this);
                    // One timestamp feeds both FKEY and the TIMESTAMP field, so the key is
                    // computed from the value actually sent.
                    String timestamp = System.currentTimeMillis() + "";
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
                    params.addBodyParameter("TIMESTAMP", timestamp);
                    params.addBodyParameter("USERID", userId);
                    params.addBodyParameter("OLDPASSWORD", oldPwd);
                    params.addBodyParameter("PASSWORD", newPwd);
                    // Request tag 1; OnResponse does not branch on it.
                    c2BHttpRequest.postHttpResponse(Http.EDITPASSWORD, params, 1);
                }
                break;
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        // A null result or unparsable JSON is ignored without any message.
        if (result != null) {
            BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
            if (model != null) {
                ToastUtil.showMessage(getApplicationContext(), model.getMsg());
                if ("101".equals(model.getCode())) {
                    // 记住了密码时，登录页回填新密码
                    if (!"".equals(PrefrenceUtils.getStringUser_("LOGIN_PWD", this))) {
                        PrefrenceUtils.saveUser("LOGIN_PWD", newPwd, this);
                    }
                    finish();
                }
            }
        }
    }
}
