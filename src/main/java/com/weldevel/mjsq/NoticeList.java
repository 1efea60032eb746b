/*
 * Shows the community notices for the stored COMMUNITYID. onCreate sends one request, and
 * OnResponse parses the reply into RsMsg and binds a NoticeListAdapter. Pull-to-refresh repeats
 * the request after a delay. The list is fetched only on creation and on refresh, not on resume.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.NoticeListAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsMsg;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * 社区公告
 */
public class NoticeList extends MBaseActivity implements View.OnClickListener, HttpListener {
    private SwipeRefreshLayout main_srl_view;
    private NoticeList mContext;
    private ListView message_listView1;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notice_list_layout);
        mContext = this;
        initView();
        c2BHttpRequest = new C2BHttpRequest(this, this);
        // initData needs c2BHttpRequest, so it runs only after the request object exists.
        initData();
    }

    private void initData() {
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        long currentTimeMillis = System.currentTimeMillis();
        // The key is computed from the community id, paired with the same timestamp sent as
        // TIMESTAMP.
        String key = c2BHttpRequest.getKey(communityId, currentTimeMillis + "");
        String url = Http.GETNOTICE + "COMMUNITYID=" + communityId
                + "&FKEY=" + key + "&TIMESTAMP=" + currentTimeMillis;
        c2BHttpRequest.getHttpResponse(url, 1);
    }

    @SuppressLint("NewApi")
    private void initView() {
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed runnable may run after the screen is closed. The isDestroyed
                        // check keeps it from touching the view or issuing a request then.
                        if (!NoticeList.this.isDestroyed()) {
                            main_srl_view.setRefreshing(false);
                            initData();
                        }
                    }
                }, 2000);
            }
        });
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black,
                R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regis_back) {
            finish();
        }
    }

    @Override
    public void OnResponse(String result, int tag) {
        if (result != null) {
            RsMsg rsMsg = DataPaser.json2Bean(result, RsMsg.class);
            if (rsMsg != null && "101".equals(rsMsg.getCode())) {
                // Empty data only shows a toast and keeps any previously bound adapter. A null,
                // unparsable or non-"101" reply does nothing at all.
                if (rsMsg.getData() == null || rsMsg.getData().size() == 0) {
                    ToastUtil.showMessage1(NoticeList.this, "当前没有消息数据！", 300);
                    return;
                }
                message_listView1.setAdapter(new NoticeListAdapter(mContext, rsMsg.getData()));
            }
        }
    }
}
