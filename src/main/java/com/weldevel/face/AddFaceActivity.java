/*
 * Collects a name, an 18-character ID card number and a resident identity for a face image handed
 * over by the launching Intent, then uploads the image and face data files with those fields. The
 * Intent extras must be read before the views are set up, because setup loads the image path into
 * the ImageView. When FaceListActivity.isShow passes the check against "T", identity, name and ID
 * card are prefilled from stored user preferences. Submitting validates the fields, shows a
 * loading dialog and posts through OkHttpUtil. The success callback dismisses the dialog, sets
 * FaceListActivity.isRefresh on code "101", and finishes the activity in both outcomes.
 */
package com.weldevel.face;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.OkHttpUtil;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;
import com.weldevel.widget.ClearEditText;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AddFaceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivFace;
    private TextView tvIdentity;
    /**
     * Local file paths from the IMG and FILE extras; faceImg is shown on screen and both files are
     * uploaded.
     */
    private String faceImg, faceData;
    private String UNITID, MOBILE;
    /**
     * One-letter code O, F or R sent as TYPE; set by the prefill or by the identity dialog, and
     * null if neither ran.
     */
    private String type;
    private ClearEditText etName;
    private ClearEditText etIdCard;
    private String isShow = "F";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_face);
        // Must precede initView, which builds a File from faceImg; a null path there makes new
        // File throw.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        MOBILE = intent.getStringExtra("MOBILE");
        UNITID = intent.getStringExtra("UNITID");
        faceImg = intent.getStringExtra("IMG");
        faceData = intent.getStringExtra("FILE");
        isShow = intent.getStringExtra("ISSHOW");
        Log.w("1234", MOBILE + "/" + UNITID + "/" + faceImg + "/" + faceData);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvIdentity = findViewById(R.id.tv_identity);
        tvIdentity.setOnClickListener(this);
        findViewById(R.id.btn_commit_face).setOnClickListener(this);
        etName = findViewById(R.id.et_name);
        etIdCard = findViewById(R.id.et_idCard);
        ivFace = findViewById(R.id.iv_face);
        Glide.with(this).load(new File(faceImg)).into(ivFace);
        if (FaceListActivity.isShow == "T") {
            // Maps the stored code to its label; a code other than O, F or R leaves the label as
            // it was, while type below still takes that code.
            switch (PrefrenceUtils.getStringUser("USERTYPE", AddFaceActivity.this)) {
                case "O":
                    tvIdentity.setText("业主");
                    break;
                case "F":
                    tvIdentity.setText("家属");
                    break;
                case "R":
                    tvIdentity.setText("租客");
                    break;
            }
            type = PrefrenceUtils.getStringUser("USERTYPE", AddFaceActivity.this);
            String idCard = PrefrenceUtils.getStringUser("IDCARD", AddFaceActivity.this);
            String name = PrefrenceUtils.getStringUser("REALNAME", AddFaceActivity.this);
            etIdCard.setText(idCard);
            etName.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_identity:
                // The index chosen here maps to O, F, R in the same order, so the labels and the
                // switch below must change together.
                final String[] items = {"业主", "家属", "租客"};
                AlertDialog dialog = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvIdentity.setText(items[which]);
                        switch (which) {
                            case 0:
                                type = "O";
                                break;
                            case 1:
                                type = "F";
                                break;
                            case 2:
                                type = "R";
                                break;
                        }
                    }
                }).create();
                // Requested before show(), since window features cannot be requested once the
                // dialog's content is in place.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                break;
            case R.id.btn_commit_face:
                // Checks run in order and the first failure shows its toast and returns without
                // uploading.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etIdCard.getText().toString())) {
                    Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked, not the characters: 17 characters are rejected,
                // while any 18 characters pass.
                if (etIdCard.getText().toString().length() != 18) {
                    Toast.makeText(this, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Tests the displayed label, not type, so a prefilled label with an unrecognised
                // code still passes.
                if (TextUtils.isEmpty(tvIdentity.getText().toString())) {
                    Toast.makeText(this, "请选择身份", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog opened here is dismissed in the upload's success callback.
                Util.showLoadDialog(this, "正在上传人脸数据,请稍后...");
                commitFace();
                break;
        }
    }

    private void commitFace() {
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        String url = "http://203.0.113.1:8080/hxcloud/appcity/addFaceFile.do?";
        Map<String, String> mapPara = new HashMap<>();
        mapPara.put("MOBILE", MOBILE);
        mapPara.put("UNITID", UNITID);
        // Community, block and cell come from stored preferences through getStringUser_, not from
        // the Intent.
        mapPara.put("COMMUNITYID", PrefrenceUtils.getStringUser_("COMMUNITYID", AddFaceActivity.this));
        mapPara.put("BLOCKID", PrefrenceUtils.getStringUser_("BLOCKID", AddFaceActivity.this));
        mapPara.put("CELLID", PrefrenceUtils.getStringUser_("CELLID", AddFaceActivity.this));
        mapPara.put("TYPE", type);
        mapPara.put("IDCARD", etIdCard.getText().toString());
        mapPara.put("VERSION", "1");
        mapPara.put("NAME", etName.getText().toString());
        // Sends the form map with MOBILE, the face data file and the face image file, in that
        // argument order.
        okHttpUtil.postMapByFile(url, mapPara, MOBILE, new File(faceData), new File(faceImg), new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String arg) {
                Util.dismissLoadDialog();
                Log.w("1234", arg);
                BaseModel baseModel = DataPaser.json2Bean(arg, BaseModel.class);
                // Only code "101" counts as success; any other code shows the failure toast, and
                // the activity closes either way.
                if (baseModel.getCode().equals("101")) {
                    Toast.makeText(AddFaceActivity.this, "人脸认证成功", Toast.LENGTH_SHORT).show();
                    FaceListActivity.isRefresh = true;
                } else {
                    Toast.makeText(AddFaceActivity.this, "人脸认证失败", Toast.LENGTH_SHORT).show();
                }
                AddFaceActivity.this.finish();
            }
        });
    }
}
