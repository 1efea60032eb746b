/*
 * Lists every lease for the community stored in preferences, reloading each time the screen
 * resumes and after a pull-to-refresh. The latest non-empty response is kept in rsHouseLease, and
 * item clicks use it to hand the tapped lease to HouseLease_detail. The add button opens
 * HouseLeaseAdd, and its results appear here on return through onResume.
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
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsHouseLease;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * 房屋租赁：本社区全部租赁信息，可发布租赁
 */
public class HouseLeaseList extends MBaseActivity implements View.OnClickListener, HttpListener {

    private ListView message_listView1;
    private SwipeRefreshLayout main_srl_view;
    private C2BHttpRequest c2BHttpRequest;
    /**
     * The same object as this, kept so that the anonymous listener classes can pass the activity
     * as a Context.
     */
    private HouseLeaseList mContext;
    /**
     * Set only by a non-empty "101" response, so its data matches the adapter currently on the
     * list that item clicks index into.
     */
    RsHouseLease rsHouseLease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_lease_list_layout);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        mContext = this;
        initView();
    }

    /**
     * Reloading here rather than in onCreate refreshes the list on first show and again after
     * returning from HouseLeaseAdd or the detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * The key is computed from the community id and the timestamp, and both are also sent in the
     * query string.
     */
    private void initData() {
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        String time = System.currentTimeMillis() + "";
        String fkey = c2BHttpRequest.getKey(communityId, time);
        String url = Http.GETALLLEASEHOUSE + "COMMUNITYID=" + communityId + "&FKEY=" + fkey + "&TIMESTAMP=" + time;
        c2BHttpRequest.getHttpResponse(url, 1);
    }

    private void initView() {
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner stays for a fixed 2000 ms and is then hidden before the reload is
                // sent, so it does not follow the actual request.
                main_srl_view.postDelayed(new Runnable() {

                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        // The delayed task can run after the activity is gone; the isDestroyed
                        // check stops it from touching the views or sending a request then.
                        if (!isDestroyed()) {
                            main_srl_view.setRefreshing(false);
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
        findViewById(R.id.add_lease).setOnClickListener(this);
        message_listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, HouseLease_detail.class);
                // The position indexes rsHouseLease's data, which backs the current adapter;
                // HouseLease_detail reads the lease back under the key "msg".
                intent.putExtra("msg", rsHouseLease.getData().get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.add_lease:
                openActivity(HouseLeaseAdd.class);
                break;
        }
    }

    @Override
    public void OnResponse(String result, int requestType) {
        if (result != null) {
            RsHouseLease rs = DataPaser.json2Bean(result, RsHouseLease.class);
            if (rs != null && "101".equals(rs.getCode())) {
                // An empty or missing list only shows a toast and returns, leaving the previous
                // adapter and rsHouseLease in place, so earlier rows stay visible.
                if (rs.getData() == null || rs.getData().size() == 0) {
                    ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
                    return;
                }
                rsHouseLease = rs;
                // A new adapter is set on each successful load instead of updating the old one.
                message_listView1.setAdapter(new MyHouseLeaseAdapter(this, rs.getData()));
            }
        }
    }
}
