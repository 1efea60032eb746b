/*
 * Lists the signed-in user's lease houses. onCreate wires the views and sends a GET built from the
 * stored user id, a key signed with the current time, and that time. OnResponse parses the reply
 * into an RsHouseLease, keeps it in rsHouseLease and binds its data to the list. Pull-to-refresh
 * repeats the same request two seconds later. Tapping a row opens the detail screen with the entry
 * at that position in rsHouseLease.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.MyHouseLeaseAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsHouseLease;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

public class MyHouseLeaseList extends MBaseActivity implements View.OnClickListener, HttpListener {

    private ListView message_listView1;
    private SwipeRefreshLayout main_srl_view;
    private C2BHttpRequest c2BHttpRequest;
    /**
     * The same object as this, kept so the inner listeners can pass the activity as a context.
     */
    private MyHouseLeaseList mContext;
    /**
     * Holds the last reply whose data list was non-empty. Row clicks index into its data, so it
     * must stay the list the current adapter was built from.
     */
    RsHouseLease rsHouseLease;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_house_lease_layout);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        mContext = this;
        initView();
        initData();
    }

    private void initData() {
        String userId = PrefrenceUtils.getStringUser("userId", mContext);
        String time = System.currentTimeMillis() + "";
        String fkey = c2BHttpRequest.getKey(userId, time);
        // FKEY is derived by getKey from the user id and the same millisecond time sent as
        // TIMESTAMP, so both must come from the one time value.
        String url = "http://203.0.113.10:8080/hxcloud/appcity/getMyLeaseHouse.do?USERID=" + userId + "&FKEY=" + fkey + "&TIMESTAMP=" + time;
        // Request type 1. OnResponse ignores the type, so every reply on this screen is parsed as
        // a lease list.
        c2BHttpRequest.getHttpResponse(url, 1);
    }


    private void initView() {
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is held for 2000 ms before the reload. The activity may be gone by
                // then, which is why run checks isDestroyed first.
                main_srl_view.postDelayed(new Runnable() {

                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        if (!isDestroyed()) {//在fragment中使用isAdded()
                            main_srl_view.setRefreshing(false);
                            // setRefreshing(false) runs before the request is sent, so the spinner
                            // does not follow the network call.
                            initData();
                        }
                    }

                }, 2000);
            }

        });
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        message_listView1.setOnItemClickListener(new myOnitemClick());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
        }
    }

    @Override
    public void OnResponse(String result, int requestType) {
        if (result != null) {
            RsHouseLease lease = DataPaser.json2Bean(result, RsHouseLease.class);
            if (lease != null) {
                if ("101".equals(lease.getCode())) {
                    // An empty list shows a toast and returns early, leaving the previous adapter
                    // and rsHouseLease in place.
                    if (lease.getData().size() == 0) {
                        ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
                        return;
                    }
                    rsHouseLease = lease;
                    // A fresh adapter is built and set on each non-empty reply.
                    MyHouseLeaseAdapter myHouseLeaseAdapter = new MyHouseLeaseAdapter(this, rsHouseLease.getData());
                    message_listView1.setAdapter(myHouseLeaseAdapter);
                }
            }
        }
    }


    public class myOnitemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(mContext, HouseLease_detail.class);
            // The tapped position indexes straight into rsHouseLease's data list, and that entry
            // is passed to HouseLease_detail as "msg".
            intent.putExtra("msg", rsHouseLease.getData().get(position));
            startActivity(intent);
        }
    }


}
