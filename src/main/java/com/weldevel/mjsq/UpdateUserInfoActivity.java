/*
 * Edits one profile field and then posts the whole profile to the server. The "index" extra
 * chooses the field: 1, which is also the default, means the user name, and any other value means
 * the signature. initData shows the matching input and fills it from the UserInfo extra. A single
 * watcher shows Save only when the visible field is non-empty and differs from the value held in
 * userInfo. Save writes the edit into userInfo and posts every field with a timestamp-based FKEY.
 * OnResponse stores the profile in preferences on code "101" and then closes the screen.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.UserInfo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.widget.ClearEditText;

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener,HttpListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSave;
    private String title;
    private ClearEditText etUpdate;
    private EditText etSintrue;
    private UserInfo userInfo; //用户信息
    /**
     * Defaults to 1 when the extra is missing.
     */
    private int index; //编辑第几项，1为用户名，其他为个性签名
    private C2BHttpRequest c2bHttpRequest;    //请求
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);
        c2bHttpRequest=new C2BHttpRequest(this,this);
        initView();
        initData();
    }

    private void initData() {
        Intent intent=getIntent();
        title=intent.getStringExtra("title");
        index=intent.getIntExtra("index", 1);
        userInfo= (UserInfo) intent.getSerializableExtra("userInfo");
        tvTitle.setText(title);
        if(index==1){
            etUpdate.setText(userInfo.getUserName());
            // Moves the cursor to the end of the prefilled text. The same is done for the
            // signature below.
            etUpdate.setSelection(userInfo.getUserName().length());
            etUpdate.setVisibility(View.VISIBLE);
            etSintrue.setVisibility(View.GONE);
        }else {
            etUpdate.setVisibility(View.GONE);
            etSintrue.setVisibility(View.VISIBLE);
            etSintrue.setText(userInfo.getSignature());
            etSintrue.setSelection(userInfo.getSignature().length());
        }
        // The watcher is added after the prefill, so the setText calls above do not trigger it.
        // Both fields share one watcher, which branches on index.
        etUpdate.addTextChangedListener(inputWatcher);
        etSintrue.addTextChangedListener(inputWatcher);
    }

    private void initView() {
        ivBack= (ImageView) findViewById(R.id.iv_back);
        tvTitle= (TextView) findViewById(R.id.tv_title);
        tvSave= (TextView) findViewById(R.id.tv_save);
        etUpdate= (ClearEditText) findViewById(R.id.et_update);
        etSintrue= (EditText) findViewById(R.id.et_sintrue);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save: //保存用户信息
                RequestParams params=new RequestParams();
                if(index==1){
                    // The user name is written into userInfo before the empty check, so a rejected
                    // empty name still replaces userName in memory. The signature branch checks
                    // before writing.
                    userInfo.setUserName(etUpdate.getText().toString());
                    if(etUpdate.getText().toString().equals("")){
                        Toast.makeText(this,"用户名不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else {
                    if(etSintrue.getText().toString().equals("")){
                        Toast.makeText(this,"签名不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    userInfo.setSignature(etSintrue.getText().toString());
                }
                String timeStamp=System.currentTimeMillis()+"";
                // The user id is turned into a String for getKey. The same timestamp is also sent
                // as TIMESTAMP, because FKEY is computed from it.
                String fkey=c2bHttpRequest.getKey(userInfo.getUserId()+"",timeStamp);
                params.addBodyParameter("USERID", userInfo.getUserId());
                params.addBodyParameter("USERNAME", userInfo.getUserName());
                params.addBodyParameter("HEADIMGURL",userInfo.getHeadImgUrl());
                params.addBodyParameter("SEX",userInfo.getSex());
                params.addBodyParameter("BIRTHDATE",userInfo.getBirthday());
                params.addBodyParameter("EDUCATION",userInfo.getSchool());
                params.addBodyParameter("JOB",userInfo.getJob());
                params.addBodyParameter("SIGNATURE",userInfo.getSignature());
                // Fields that were not edited, including the real name, are sent again from
                // userInfo because the request carries the full profile.
                params.addBodyParameter("REALNAME",userInfo.getRealName());
                params.addBodyParameter("FKEY",fkey);
                params.addBodyParameter("TIMESTAMP",timeStamp);
                // Tag 1 comes back in OnResponse, which does not look at it.
                c2bHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/perfectAppUser",params, 1);
                break;
        }
    }
    //用户信息输入框改变
    TextWatcher inputWatcher=new TextWatcher()
    {

        @Override
        public void afterTextChanged(Editable s)
        {
            // Compares against userInfo, which onClick may already have updated, so after a save
            // attempt the saved value becomes the new baseline.
            if(index==1){
                if(userInfo.getUserName().equals(etUpdate.getText().toString()) || etUpdate.getText().toString().equals("")){
                    tvSave.setVisibility(View.GONE);
                }else {
                    tvSave.setVisibility(View.VISIBLE);
                }
            }else {
                if(userInfo.getSignature().equals(etSintrue.getText().toString()) || etSintrue.getText().toString().equals("")){
                    tvSave.setVisibility(View.GONE);
                }else {
                    tvSave.setVisibility(View.VISIBLE);
                }
                // Only shows a warning and does not cut the text, e.g. every change while the text
                // is over 50 characters shows the toast again.
                if(etSintrue.getText().toString().length()>50){
                    Toast.makeText(UpdateUserInfoActivity.this,"最多只能输入50个字符",Toast.LENGTH_SHORT).show();
                }
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start,int count, int after)
        {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count)
        {

        }
    };
    @Override
    public void OnResponse(String msg, int tag) {
        if(msg!=null){
            BaseModel baseModel= DataPaser.json2Bean(msg,BaseModel.class);
            // userInfo already holds the edited value set in onClick, so it is saved as is. The
            // toast text depends on index.
            if("101".equals(baseModel.getCode())){
                PrefrenceUtils.saveUser("REALNAME",userInfo.getRealName(),this);
                PrefrenceUtils.saveUser("USERNAME",userInfo.getUserName(),this);
                PrefrenceUtils.saveUser("SEX",userInfo.getSex(),this);
                PrefrenceUtils.saveUser("BIRTHDATE",userInfo.getBirthday(),this);
                PrefrenceUtils.saveUser("EDUCATION",userInfo.getSchool(),this);
                PrefrenceUtils.saveUser("JOB",userInfo.getJob(),this);
                PrefrenceUtils.saveUser("SIGNATURE",userInfo.getSignature(),this);
                finish();
                if(index==1){
                    Toast.makeText(this, "修改用户名成功!", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this,"修改个性签名成功!", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
