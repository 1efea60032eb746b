/*
 * Renames a device: the name typed by the user is sent with the device UID, cell id and a
 * one-letter type code to the indoor-unit synEt endpoint. onClick validates the name and builds
 * the request, and OnResponse closes the screen on success. The unit id used for signing is read
 * from the INDOORUNITID preference.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class IREditActivity extends BaseActivity implements View.OnClickListener,HttpListener{

    private ImageView ivBack;
    private TextView tvFinsh;
    private int TYPE;
    private String STYPE;
    private String NAME;
    private EditText etIrName;
    private String UID;
    private String currentCellid;
    private C2BHttpRequest c2bHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iredit);
        // Created with this activity as the listener, so the reply to the rename request arrives
        // in OnResponse with tag 1.
        c2bHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvFinsh = (TextView) findViewById(R.id.tv_finsh);
        etIrName = (EditText) findViewById(R.id.et_irname);
    }

    private void initData() {
        UID = getIntent().getStringExtra("UID");
        NAME = getIntent().getStringExtra("NAME");
        // The "TYPE" extra is read both ways: getIntExtra gives 0 unless it holds an int, and
        // getStringExtra gives null unless it holds a String.
        TYPE = getIntent().getIntExtra("TYPE", 0);
        STYPE = getIntent().getStringExtra("TYPE");
        currentCellid = getIntent().getStringExtra("CELLID");

        // The current name is only a hint, so the field starts empty and the user must type a name
        // to pass the check below.
        etIrName.setHint(NAME);
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvFinsh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finsh:
                if (etIrName.getText().toString().isEmpty()){
                    Toast.makeText(this,"设备名称不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }

                // A string TYPE is used as the code directly, otherwise "A"; three integer types
                // override it, e.g. 0x2000004 gives "C", and any other int keeps the default.
                String dType = STYPE != null ? STYPE : "A";
                switch (TYPE){
                    case 0x2000002:
                        dType = "B";
                        break;
                    case 0x2000004:
                        dType = "C";
                        break;
                    case 0x2000007:
                        dType = "D";
                        break;
                }

                String name =etIrName.getText().toString();
                try {
                    // Only the name is URL-encoded as UTF-8 for the query string; the other values
                    // are appended as they are.
                    name = URLEncoder.encode(name, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String UNITID = PrefrenceUtils.getStringUser_("INDOORUNITID", this);
                String TIMESTAMP = "" + System.currentTimeMillis();
                // The key is derived from the indoor-unit id and the timestamp sent with it.
                String FKEY = c2bHttpRequest.getKey("" + UNITID, TIMESTAMP);

                c2bHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/" + "appIndoorUnit/synEt.do?INDOORUNITID="
                        + UNITID + "&CELLID=" + currentCellid+"&UID="+UID+"&TYPE="+dType+"&NAME="+name+"&FKEY="+ FKEY + "&TIMESTAMP=" + TIMESTAMP,1);

                break;
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        if (result!=null){
            switch (type){
                case 1:
                    BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
                    if (baseModel == null) {
                        break;
                    }
                    // On "101" the server's message is shown and the screen closes; any other code
                    // shows the message and keeps the screen open for another try.
                    if (baseModel.getCode().equals("101")){
                        Toast.makeText(this,baseModel.getMsg(),Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(this,baseModel.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
