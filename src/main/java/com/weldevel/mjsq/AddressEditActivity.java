/*
 * Edits one delivery address or creates a new one, depending on whether the launching intent
 * carries an "address" extra. With the extra, initView fills the fields and region parts from it;
 * without it, initData prefills the detail field from the stored "HOUSING" value. The default
 * switch, refreshCity and the contact-picker result in onActivityResult each update state that
 * save later posts through C2BHttpRequest with request type 1. OnResponse finishes the screen on
 * code "101", also closing SaleDetailsConfirmOrderActivity, and otherwise shows the server
 * message.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.base.MyActivityManager;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.popuwindow.CitySelectWindow;
import com.weldevel.mjsq.view.SwitchButton;
import com.weldevel.mjsq.vo.AddressList;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * @title:添加/修改收货地址
 */
@SuppressLint("InlinedApi")
public class AddressEditActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private static final String TAG = "AddressEditActivity";
    private SwitchButton sb_set_default;
    private EditText et_consignee, et_contact, et_details_address;
    private TextView et_region;
    private AddressList address;
    BaseModel baseModel;
    /**
     * Created as a field initializer with this activity as both context and listener, so the
     * replies to save arrive in OnResponse.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    /**
     * Holds "T" or "F" and changes only through the switch listener registered in initView.
     */
    private String ISDEFAULT = "F";
    /**
     * In add mode these start empty and are sent empty unless a region is chosen; save sends these
     * fields, not the text shown in et_region.
     */
    private String PROVINCE = "", CITY = "", DISTRICT = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_edit_activity_layout);
        initView();
        initData();
    }

    /**
     * @Title: initView
     * @Description: 初始化UI
     */
    protected void initView() {
        // The extra may be absent; a null address selects add mode in initView, initData and save.
        address = (AddressList) getIntent().getSerializableExtra("address");
        sb_set_default = (SwitchButton) findViewById(R.id.sb_set_default);
        findViewById(R.id.rel_region).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        et_consignee = (EditText) findViewById(R.id.et_consignee);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_region = (TextView) findViewById(R.id.et_region);
        et_details_address = (EditText) findViewById(R.id.et_details_address);
        // Set off before the listener is attached, matching the initial "F" in ISDEFAULT.
        sb_set_default.setOn(false);
        sb_set_default.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean state) {
                if (state) {
                    ISDEFAULT = "T";
                } else {
                    ISDEFAULT = "F";
                }
            }
        });
        // 如果收货地址存在,显示收货地址信息
        if (address != null) {
            et_contact.setText(address.getMOBILE());
            et_consignee.setText(address.getNAME());
            et_details_address.setText(address.getADDRESS());
            et_region.setText(address.getPROVINCE() + " " + address.getCITY() + " " + address.getDISTRICT());
            PROVINCE = address.getPROVINCE(); CITY = address.getCITY(); DISTRICT = address.getDISTRICT();
            if ("T".equals(address.getISDEFAULT())) {
                sb_set_default.setOn(true);
            } else {
                sb_set_default.setOn(false);
            }
        }
    }

    /**
     * @Title: initData
     * @Description: 初始化填充数据
     */
    protected void initData() {
        // Runs only in add mode, so an edited address keeps its own detail text.
        if (address == null) et_details_address.setText(PrefrenceUtils.getStringUser("HOUSING", this));
    }
    protected void save() {
        String details = et_details_address.getText().toString();
        String contact = et_contact.getText().toString();
        String consignee = et_consignee.getText().toString();
        // Spaces are removed everywhere, not just at the ends: whitespace-only input becomes empty
        // and fails the checks, and "Room 3 B" is sent as "Room3B".
        details = details.replace(" ", "");
        contact = contact.replace(" ", "");
        consignee = consignee.replace(" ", "");
        // Checked in the order details, consignee, contact; only the first empty one is reported,
        // and nothing is sent.
        if (details.equals("")) {
            ToastUtil.showMessage(this, "详细地址不能为空");
        }else if (consignee.equals("")) {
            ToastUtil.showMessage(this, "收货人姓名不能为空");
        }else if (contact.equals("")) {
            ToastUtil.showMessage(this, "联系电话不能为空");
        } else {
            String OPERID = PrefrenceUtils.getStringUser("OPERID", this);
            String timeStamp = System.currentTimeMillis() + "";
            RequestParams params = new RequestParams();
            params.addBodyParameter("NAME", consignee);
            params.addBodyParameter("MOBILE", contact);
            params.addBodyParameter("PROVINCE", PROVINCE);
            params.addBodyParameter("CITY", CITY);
            params.addBodyParameter("DISTRICT", DISTRICT);
            params.addBodyParameter("ISDEFAULT", ISDEFAULT);
            params.addBodyParameter("ADDRESS", details);
            params.addBodyParameter("OPERID", OPERID);
            params.addBodyParameter("USERID", PrefrenceUtils.getStringUser("userId", this));
            // Edit mode signs with OPERID and sends RID to the update endpoint; add mode signs
            // with the cleaned phone number instead. Both use the same timeStamp for getKey and
            // TIMESTAMP.
            if (address != null) {
                params.addBodyParameter("FKEY", c2BHttpRequest.getKey(OPERID + "", timeStamp));
                params.addBodyParameter("TIMESTAMP", timeStamp);
                params.addBodyParameter("RID", address.getRID() + "");
                c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appOto/updateRecevieAdrr.do", params, 1);
            } else {
                params.addBodyParameter("FKEY", c2BHttpRequest.getKey(contact + "", timeStamp));
                params.addBodyParameter("TIMESTAMP", timeStamp);
                c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appOto/addRecevieAdrr.do", params, 1);
            }

        }
    }
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the contact returned with request code 1: each contact row's phone rows are
        // queried by CONTACT_ID, and the last number read is the one kept.
        if (requestCode == 1 && data != null) {
            String phoneNumber = "";
            String displayName = "";
            Uri contactData = data.getData();
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(contactData, null, null, null, null);
            while (cursor.moveToNext()) {
                displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                while (phone.moveToNext()) {
                    phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
            }
            cursor.close();
            // Both branches overwrite the fields, so a pick that yields no name or number clears
            // what was typed.
            if (!"".equals(displayName)) {
                et_consignee.setText(displayName);
            }else {
                et_consignee.setText("");
            }
            if (!"".equals(phoneNumber)) {
                // Spaces are stripped from the picked number, for example "123 456" becomes
                // "123456".
                phoneNumber = phoneNumber.replace(" ", "");
                et_contact.setText(phoneNumber);
            }else {
                et_contact.setText("");
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.rel_region:
                new CitySelectWindow(this, v);
                break;
        }
    }

    /**
     * Stores the three parts that save sends and shows them joined by single spaces.
     */
    public void refreshCity(String province, String city, String district) {
        PROVINCE = province;
        CITY = city;
        DISTRICT = district;
        et_region.setText(province + " " + city + " " + district);

    }

    /**
     * A null reply or unparseable JSON is ignored. On "101" the confirm-order activity is closed
     * through the activity manager before this one finishes, and the toast is shown after finish.
     */
    @Override
    public void OnResponse(String jsonString, int RequestType) {
        if (jsonString != null) {
            baseModel = DataPaser.json2Bean(jsonString, BaseModel.class);
            if (baseModel != null) {
                if ("101".equals(baseModel.getCode())) {
                    MyActivityManager.getInstance().killActivity(SaleDetailsConfirmOrderActivity.class);
                    finish();
                    ToastUtil.showMessage(this, baseModel.getMsg());
                } else {
                    ToastUtil.showMessage(this, baseModel.getMsg());
                }
            }
        }
    }
}
