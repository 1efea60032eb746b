/*
 * Shows door-opening records for the stored user, community and unit. A single adapter starts with
 * an empty list, and each reply replaces its data through setDate. tvEmpty is shown whenever a
 * reply yields no rows. The request runs on creation and on every pull-to-refresh.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.adapter.OpenDoorRecordAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.OpenDoorAccess;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;

/**
 * 开门记录
 */
public class OpenDoorRecordActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private ListView lvRecord;
    private TextView tvEmpty;
    private SwipeRefreshLayout main_srl_view;
    private C2BHttpRequest c2BHttpRequest;
    private OpenDoorRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door_record);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        lvRecord = (ListView) findViewById(R.id.lv_record);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // Binding an empty adapter up front lets OnResponse just swap data instead of creating new
        // adapters.
        adapter = new OpenDoorRecordAdapter(this, new ArrayList<OpenDoorAccess.Access>());
        lvRecord.setAdapter(adapter);
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once and the request is issued immediately, with no
                // delay or destroyed check.
                main_srl_view.setRefreshing(false);
                initData();
            }
        });
    }

    private void initData() {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String TIMESTAMP = "" + System.currentTimeMillis();
        // Only USERID and the timestamp are passed to getKey; COMMUNITYID and UNITID are appended
        // to the query without taking part in it.
        String FKEY = c2BHttpRequest.getKey(USERID, TIMESTAMP);
        c2BHttpRequest.getHttpResponse(Http.OPENDOORACCESS + "USERID=" + USERID
                + "&COMMUNITYID=" + PrefrenceUtils.getStringUser("COMMUNITYID", this)
                + "&UNITID=" + PrefrenceUtils.getStringUser("UNITID", this)
                + "&FKEY=" + FKEY + "&TIMESTAMP=" + TIMESTAMP, 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        // A null result only shows a network-error toast, and the current rows stay.
        if (result == null) {
            ToastUtil.showMessage(this, "网络异常");
            return;
        }
        OpenDoorAccess access = DataPaser.json2Bean(result, OpenDoorAccess.class);
        // An unparsable reply is ignored without changing the list.
        if (access == null) {
            return;
        }
        // Anything other than code "101" with at least one record clears the rows and shows the
        // empty text. For example, "101" with an empty list counts as empty.
        if ("101".equals(access.getCode()) && access.getData() != null && access.getData().size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            adapter.setDate(access.getData());
        } else {
            adapter.setDate(new ArrayList<OpenDoorAccess.Access>());
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
