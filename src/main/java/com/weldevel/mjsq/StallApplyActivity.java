/*
 * Lists the applications that getMyCarApply returns for the stored user id, and lets the user open
 * the add screen or go back. The list is requested in every onResume, so coming back from the add
 * screen reloads it. A pull-down refresh reloads it after a two-second delay. OnResponse parses
 * each reply and puts a new adapter on the list when data arrives.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.StallApplyAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsStallApplyVO;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

public class StallApplyActivity extends MBaseActivity implements View.OnClickListener, HttpListener {
    private SwipeRefreshLayout main_srl_view;
    private StallApplyActivity mContext;
    RsStallApplyVO rsStallApply;
    private ListView message_listView1;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stall_apply_layout);
        mContext = this;
        initView();
        // Created after initView but before any request: initData runs only from onResume and the
        // refresh callback, and both come after onCreate.
        c2BHttpRequest = new C2BHttpRequest(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        String userId = PrefrenceUtils.getStringUser("userId", mContext);
        long currentTimeMillis = System.currentTimeMillis();
        // The same timestamp feeds both the key and the TIMESTAMP parameter.
        String key = c2BHttpRequest.getKey(userId, currentTimeMillis + "");
        String url = "http://203.0.113.10:8080/hxcloud/appcity/getMyCarApply.do?USERID=" + userId
                + "&FKEY=" + key + "&TIMESTAMP=" + currentTimeMillis;
        c2BHttpRequest.getHttpResponse(url, 1);
    }

    @SuppressLint("NewApi")
    private void initView() {
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.add_maintain).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays visible for 2000 ms before the reload is sent; the reply comes
                // later through OnResponse.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the screen is gone, so it is skipped once
                        // the activity is destroyed. isDestroyed needs API 17, which is why
                        // initView carries the NewApi suppression.
                        if (!StallApplyActivity.this.isDestroyed()) {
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
        int i = v.getId();
        if (i == R.id.add_maintain) {
            openActivity(StallApplyAddActivity.class);

        } else if (i == R.id.regis_back) {
            finish();

        }
    }

    @Override
    public void OnResponse(String result, int tag) {
        if (result != null) {
            // The tag is not checked, because this screen only sends tag 1 requests.
            rsStallApply = DataPaser.json2Bean(result, RsStallApplyVO.class);
            if (rsStallApply != null && "101".equals(rsStallApply.getCode())) {
                // An empty list shows a short notice and returns early, so any adapter set by an
                // earlier reply stays on screen.
                if (rsStallApply.getData().size() == 0) {
                    ToastUtil.showMessage1(StallApplyActivity.this, "当前没有消息数据！", 300);
                    return;
                }
                // Each successful reply builds a new adapter rather than updating the one already
                // set.
                StallApplyAdapter adapter = new StallApplyAdapter(StallApplyActivity.this, rsStallApply.getData());
                message_listView1.setAdapter(adapter);
            }
        }
    }
}
