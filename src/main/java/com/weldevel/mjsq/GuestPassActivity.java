/*
 * Lets the user create a random six-digit pass code for a named guest, lists the guests already
 * registered for the current unit, and voids a still-valid code after confirmation. Every request
 * goes through one C2BHttpRequest. The request type (1 list, 2 create, 3 void) tells OnResponse
 * which parser and branch to use. A successful create or void reloads the list, so the screen
 * shows what the server holds. The guests list and the rows list are filled together, so that a
 * tapped row position also indexes its Guest.
 */
package com.weldevel.mjsq;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.RsGuestVO;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 访客通行：为访客生成通行密码 (reduceGuestPassword.do)，查看我的访客 (getMyGuest.do)，点击有效的密码可作废
 * (updateGuestStatus.do)
 */
public class GuestPassActivity extends BaseActivity implements HttpListener, View.OnClickListener,
        AdapterView.OnItemClickListener {

    private EditText et_guest_name;
    private TextView tv_password, tv_empty;
    /**
     * Holds the code sent by the latest create request, so that the type 2 response can show the
     * same value the server received.
     */
    private String password;
    /**
     * Kept index-aligned with rows; onItemClick looks up the tapped guest here by the adapter
     * position.
     */
    private List<RsGuestVO.Guest> guests = new ArrayList<RsGuestVO.Guest>();
    /**
     * The adapter's backing list, so it must be cleared and refilled in place and followed by
     * notifyDataSetChanged; the adapter was built on this instance.
     */
    private List<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_pass);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        ((TextView) findViewById(R.id.base_title)).setText("访客通行");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_create).setOnClickListener(this);
        et_guest_name = (EditText) findViewById(R.id.et_guest_name);
        tv_password = (TextView) findViewById(R.id.tv_password);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        ListView lv_guest = (ListView) findViewById(R.id.lv_guest);
        adapter = new ArrayAdapter<String>(this, R.layout.housing_item, R.id.title, rows);
        lv_guest.setAdapter(adapter);
        lv_guest.setOnItemClickListener(this);
        loadData();
    }

    /**
     * Requests this user's guests for the stored unit as type 1. The same timestamp is sent both
     * as TIMESTAMP and as the input to getKey together with the user id.
     */
    private void loadData() {
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String unitId = PrefrenceUtils.getStringUser("UNITID", this);
        String timestamp = System.currentTimeMillis() + "";
        c2BHttpRequest.getHttpResponse(Http.GETMYGUEST + "USERID=" + userId + "&UNITID=" + unitId + "&FKEY="
                + c2BHttpRequest.getKey(userId, timestamp) + "&TIMESTAMP=" + timestamp, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_create:
                String name = et_guest_name.getText().toString().trim();
                if (name.equals("")) {
                    ToastUtil.showMessage1(this, "访客姓名不能为空", 300);
                    return;
                }
                // nextInt(900000) yields 0..899999, so the code ranges from 100000 to 999999 and
                // always has six digits; e.g. 42 gives "100042".
                password = String.valueOf(100000 + new Random().nextInt(900000));
                String userId = PrefrenceUtils.getStringUser("userId", this);
                String timestamp = System.currentTimeMillis() + "";
                RequestParams params = new RequestParams();
                // The key is built from the user id and the timestamp, the same pair sent in
                // USERID and TIMESTAMP.
                params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
                params.addBodyParameter("TIMESTAMP", timestamp);
                params.addBodyParameter("USERID", userId);
                params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
                params.addBodyParameter("BLOCKID", PrefrenceUtils.getStringUser("BLOCKID", this));
                params.addBodyParameter("CELLID", PrefrenceUtils.getStringUser("CELLID", this));
                params.addBodyParameter("UNITID", PrefrenceUtils.getStringUser("UNITID", this));
                params.addBodyParameter("GUESTNAME", name);
                params.addBodyParameter("PASSWORD", password);
                params.addBodyParameter("STATUS", "Y");
                // Type 2 routes the reply to the create branch of OnResponse, which shows the code
                // only if the server returns "101".
                c2BHttpRequest.postHttpResponse(Http.REDUCEGUESTPASSWORD, params, 2);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final RsGuestVO.Guest guest = guests.get(position);
        // Only entries with STATUS "Y" (shown as valid) can be voided; tapping a voided entry does
        // nothing.
        if (!"Y".equals(guest.getSTATUS())) {
            return;
        }
        new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确定作废该访客密码？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String timestamp = System.currentTimeMillis() + "";
                        // Unlike the other requests, this key is built from the guest's RID rather
                        // than the user id; STATUS=N marks the code as void and the reply comes
                        // back as type 3.
                        c2BHttpRequest.getHttpResponse(Http.UPDATEGUESTSTATUS + "RID=" + guest.getRID()
                                + "&STATUS=N&FKEY=" + c2BHttpRequest.getKey("" + guest.getRID(), timestamp)
                                + "&TIMESTAMP=" + timestamp, 3);
                    }
                }).show();
    }

    @Override
    public void OnResponse(String result, int type) {
        // A null result ends handling without any message, whatever the request type.
        if (result == null) {
            return;
        }
        switch (type) {
            case 1:
                RsGuestVO guestVO = DataPaser.json2Bean(result, RsGuestVO.class);
                // Only code "101" replaces the list. Any other parsed code shows the server
                // message and keeps the current rows, and an unparsable reply is ignored.
                if (guestVO != null && "101".equals(guestVO.getCode())) {
                    guests.clear();
                    rows.clear();
                    if (guestVO.getData() != null) {
                        for (RsGuestVO.Guest guest : guestVO.getData()) {
                            guests.add(guest);
                            // The row text is the name, the code and a status tag; any STATUS
                            // other than "Y" is shown as voided.
                            rows.add(guest.getGUESTNAME() + "  密码：" + guest.getPASSWORD()
                                    + ("Y".equals(guest.getSTATUS()) ? "（有效）" : "（已作废）"));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty-state text shows only when the refreshed list has no rows,
                    // including when data was null.
                    tv_empty.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
                } else if (guestVO != null) {
                    ToastUtil.showMessage(this, guestVO.getMsg());
                }
                break;
            case 2:
            // Create and void replies share BaseModel parsing, and the server message is shown
            // whether or not the call succeeded.
            case 3:
                BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
                if (model != null) {
                    ToastUtil.showMessage(this, model.getMsg());
                    if ("101".equals(model.getCode())) {
                        // Only a successful create shows the new code and clears the name field; a
                        // successful void just refreshes the list.
                        if (type == 2) {
                            tv_password.setText("访客密码：" + password);
                            et_guest_name.setText("");
                        }
                        loadData();
                    }
                }
                break;
        }
    }
}
