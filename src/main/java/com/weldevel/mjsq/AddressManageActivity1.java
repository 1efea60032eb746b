/*
 * Shows the user's delivery addresses, opens the edit screen on a tap or on the add button, and
 * deletes an address after a long press and a confirm. The list is requested in every onResume, so
 * returning from the edit screen shows its changes, and a successful delete requests the list
 * again. Both requests report to OnResponse, tag 1 for the list and tag 2 for the delete. Each
 * list response replaces addressLists and rebuilds the adapter around the new list.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.adapter.AddressManageAdapter1;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.view.CommonHintDialog;
import com.weldevel.mjsq.vo.AddressList;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理: 列表、设默认、点击修改、长按删除、新增
 */
public class AddressManageActivity1 extends BaseActivity implements View.OnClickListener, HttpListener,
        AddressManageAdapter1.onCheckedChanged {

    private ListView addressLv;
    private TextView noAddressTv;
    private AddressManageAdapter1 mAdapter;
    /**
     * Reassigned to a new list object on each list response, so the adapter has to be rebuilt
     * around it rather than just notified.
     */
    private List<AddressList> addressLists = new ArrayList<>();
    /**
     * Both requests are created when the activity object is constructed and share this activity as
     * listener; the tag passed with each call tells the replies apart.
     */
    private C2BHttpRequest listRequest = new C2BHttpRequest(this, this);
    private C2BHttpRequest deleteRequest = new C2BHttpRequest(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.add_address_tv).setOnClickListener(this);
        noAddressTv = (TextView) findViewById(R.id.no_address_tv);
        addressLv = (ListView) findViewById(R.id.address_lv);
        // Runs first with the empty list, so the empty-state text shows until the first reply
        // arrives.
        setAdapter();
        addressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AddressManageActivity1.this, AddressEditActivity.class);
                // Positions match addressLists one to one because the adapter is built from that
                // same list.
                intent.putExtra("address", addressLists.get(position));
                startActivity(intent);
            }
        });
        addressLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 删除确认, 确定后经 adapter 回调 getChoiceData(position, 1)
                CommonHintDialog dialog = new CommonHintDialog(AddressManageActivity1.this, R.style.dialog, 7);
                dialog.setPosition(position);
                // The dialog reports its result to the adapter, not straight to this activity.
                dialog.setOnCheckedChanged(mAdapter);
                dialog.show();
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so this is where the first load starts as well.
        loadAddress();
    }

    private void setAdapter() {
        mAdapter = new AddressManageAdapter1(this, addressLists);
        mAdapter.setOnCheckedChanged(this);
        addressLv.setAdapter(mAdapter);
        noAddressTv.setVisibility(addressLists.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void loadAddress() {
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String timeStamp = System.currentTimeMillis() + "";
        listRequest.getHttpResponse(Http.GETADRRBYUSERID + "USERID=" + userId + "&FKEY="
                + listRequest.getKey(userId, timeStamp) + "&TIMESTAMP=" + timeStamp, 1);
    }

    @Override
    public void getChoiceData(int position, int flag) {
        // The bounds check covers a list that a reload replaced between the long press and the
        // confirm; any flag other than 1 is ignored.
        if (flag == 1 && position >= 0 && position < addressLists.size()) {
            // Appending "" turns the RID into the string used both in the URL and in the key.
            String rid = addressLists.get(position).getRID() + "";
            String timeStamp = System.currentTimeMillis() + "";
            deleteRequest.getHttpResponse(Http.DELETERECEVIEADRR + "RID=" + rid + "&FKEY="
                    + deleteRequest.getKey(rid, timeStamp) + "&TIMESTAMP=" + timeStamp, 2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.add_address_tv:
                startActivity(new Intent(this, AddressEditActivity.class));
                break;
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        if (result == null) {
            // A null result is dropped without a message, and the list on screen stays as it was.
            return;
        }
        Log.d("AddressManageActivity1", type + "==" + result);
        switch (type) {
            case 1:
                AddressList.AddressListVo listVo = DataPaser.json2Bean(result, AddressList.AddressListVo.class);
                if (listVo != null && "101".equals(listVo.getCode()) && listVo.getData() != null) {
                    addressLists = listVo.getData();
                } else {
                    // A failed or unparsable list reply empties the list, so setAdapter then shows
                    // the empty-state text.
                    addressLists = new ArrayList<>();
                }
                setAdapter();
                break;
            case 2:
                BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
                if (baseModel != null) {
                    ToastUtil.showMessage(this, baseModel.getMsg());
                    if ("101".equals(baseModel.getCode())) {
                        // Only code "101" reloads; the message is shown for any parsed reply.
                        loadAddress();
                    }
                }
                break;
        }
    }
}
