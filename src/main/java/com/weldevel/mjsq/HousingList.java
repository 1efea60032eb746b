/*
 * Lists the user's houses, both authenticated and under review, reloading every time the screen
 * resumes. A long press asks for confirmation before deleting a house, and the add button opens
 * HousingAuthorityActivity to authenticate another. The housings list and the adapter's names list
 * are rebuilt together so that a position in one matches the other. The request type (1 list, 2
 * delete) routes each reply in OnResponse.
 */
package com.weldevel.mjsq;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.RsHousing;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的房屋：已认证和审核中的房屋 (getMyUnit.do)，长按删除 (deleteMyUnit.do)，右上角认证新房屋
 */
public class HousingList extends BaseActivity implements HttpListener, View.OnClickListener,
        AdapterView.OnItemLongClickListener {

    private TextView tv_empty;
    /**
     * Index-aligned with names; the long-press handler picks the house to delete by the adapter
     * position.
     */
    private List<RsHousing.Housing> housings = new ArrayList<RsHousing.Housing>();
    /**
     * The adapter's backing list; it is cleared and refilled in place and then
     * notifyDataSetChanged is called.
     */
    private List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housing_list_layout);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        ((TextView) findViewById(R.id.base_title)).setText("我的房屋");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        ListView lv_housing = (ListView) findViewById(R.id.lv_housing);
        adapter = new ArrayAdapter<String>(this, R.layout.housing_item, R.id.title, names);
        lv_housing.setAdapter(adapter);
        lv_housing.setOnItemLongClickListener(this);
    }

    /**
     * Loading on resume also refreshes the list after an authentication flow that started a new
     * HousingList, or after returning from HousingAuthorityActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        c2BHttpRequest.getHttpResponse(Http.GETMYUNIT + "USERID=" + userId + "&FKEY="
                + c2BHttpRequest.getKey(userId, timestamp) + "&TIMESTAMP=" + timestamp, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_add:
                openActivity(HousingAuthorityActivity.class);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确定删除该房屋？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteHousing(housings.get(position));
                    }
                }).show();
        return true;
    }

    /**
     * Sends the delete as type 2. The key uses the user id and timestamp, and the unit id only
     * goes in the query string.
     */
    private void deleteHousing(RsHousing.Housing housing) {
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        c2BHttpRequest.getHttpResponse(Http.DELETEMYUNIT + "USERID=" + userId + "&UNITID=" + housing.getUNITID()
                + "&FKEY=" + c2BHttpRequest.getKey(userId, timestamp) + "&TIMESTAMP=" + timestamp, 2);
    }

    @Override
    public void OnResponse(String result, int type) {
        if (result == null) {
            return;
        }
        switch (type) {
            case 1:
                RsHousing rsHousing = DataPaser.json2Bean(result, RsHousing.class);
                // An unparsable list reply leaves the current rows unchanged.
                if (rsHousing == null) {
                    return;
                }
                if ("101".equals(rsHousing.getCode())) {
                    housings.clear();
                    names.clear();
                    if (rsHousing.getData() != null) {
                        for (RsHousing.Housing housing : rsHousing.getData()) {
                            housings.add(housing);
                            // Only the cell name is null-checked. E.g. community "A", block "1栋",
                            // cell null, unit "101", state "P" gives "A1栋101室（审核中）"; any state
                            // other than "P" is labelled as authenticated.
                            names.add(housing.getCOMMUNITYNAME() + housing.getBLOCKNAME()
                                    + (housing.getCEllNAME() == null ? "" : housing.getCEllNAME())
                                    + housing.getUNITNO() + "室"
                                    + ("P".equals(housing.getSTATE()) ? "（审核中）" : "（已认证）"));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty-state text shows only when the refreshed list is empty.
                    tv_empty.setVisibility(names.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showMessage(this, rsHousing.getMsg());
                }
                break;
            case 2:
                BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
                if (model != null) {
                    ToastUtil.showMessage(this, model.getMsg());
                    // A parsed delete reply reloads the list whatever its code, so the rows always
                    // reflect the server.
                    loadData();
                }
                break;
        }
    }
}
