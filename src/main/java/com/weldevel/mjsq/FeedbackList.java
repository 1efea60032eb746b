/*
 * Lists the signed-in user's complaints and suggestions, and posts new ones. The list is fetched
 * with a GET under tag 1 when the screen opens, on pull-to-refresh and after a successful submit.
 * A new entry is sent as a POST under tag 2. OnResponse handles tag 2 first and treats any other
 * tag as a list reply. Both requests sign USERID and the timestamp through getKey.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.adapter.FeedBackAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.RsFeedBackVO;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * 投诉建议：我的投诉建议列表，并可提交新的投诉或建议
 */
public class FeedbackList extends MBaseActivity implements View.OnClickListener, HttpListener {
    private SwipeRefreshLayout main_srl_view;
    /**
     * Holds this activity, used as the context for preferences and the adapter.
     */
    private FeedbackList mContext;
    private ListView message_listView1;
    private EditText et_memo;
    private RadioGroup rg_type;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedback_list_layout);
        mContext = this;
        initView();
        // initData uses this request, so it is created before the first load; initView only wires
        // views and listeners.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initData();
    }

    private void initData() {
        String userId = PrefrenceUtils.getStringUser("userId", mContext);
        long currentTimeMillis = System.currentTimeMillis();
        String key = c2BHttpRequest.getKey(userId, currentTimeMillis + "");
        String url = Http.GETMYSUGGESTION + "USERID=" + userId
                + "&FKEY=" + key + "&TIMESTAMP=" + currentTimeMillis;
        c2BHttpRequest.getHttpResponse(url, 1);
    }

    @SuppressLint("NewApi")
    private void initView() {
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        et_memo = (EditText) findViewById(R.id.et_memo);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        findViewById(R.id.lv_sumbut).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops and the list is requested again two seconds after the pull,
                // not when the reply arrives.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped if the activity was destroyed during the delay, so no view is
                        // touched and no request is sent.
                        if (!FeedbackList.this.isDestroyed()) {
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

    /**
     * 提交投诉建议
     */
    private void addSuggestion() {
        String memo = et_memo.getText().toString().trim();
        // The input is trimmed first, so spaces alone count as empty and nothing is sent.
        if (memo.equals("")) {
            DisplayToast("请输入完整信息");
            return;
        }
        String userId = PrefrenceUtils.getStringUser("userId", mContext);
        String timestamp = System.currentTimeMillis() + "";
        RequestParams params = new RequestParams();
        params.addBodyParameter("USERID", userId);
        params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", mContext));
        params.addBodyParameter("MEMO", memo);
        // Any checked button other than rb_suggest, or no button at all, is sent as a complaint.
        params.addBodyParameter("TYPE_DSC", rg_type.getCheckedRadioButtonId() == R.id.rb_suggest ? "建议" : "投诉");
        params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
        params.addBodyParameter("TIMESTAMP", timestamp);
        c2BHttpRequest.postHttpResponse(Http.ADDSUGGESTION, params, 2);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lv_sumbut) {
            addSuggestion();
        } else if (i == R.id.regis_back) {
            finish();
        }
    }

    @Override
    public void OnResponse(String result, int tag) {
        if (result == null) {
            return;
        }
        // Submit replies end here: the message is shown for any parsed reply, and only code "101"
        // clears the input and reloads.
        if (tag == 2) {
            BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
            if (model != null) {
                DisplayToast(model.getMsg());
                if ("101".equals(model.getCode())) {
                    et_memo.setText("");
                    initData();
                }
            }
            return;
        }
        RsFeedBackVO rsFeedBackVO = DataPaser.json2Bean(result, RsFeedBackVO.class);
        if (rsFeedBackVO != null && "101".equals(rsFeedBackVO.getCode())) {
            // An empty list only shows a toast and keeps whatever adapter is already set.
            if (rsFeedBackVO.getData() == null || rsFeedBackVO.getData().size() == 0) {
                ToastUtil.showMessage1(FeedbackList.this, "当前没有消息数据！", 300);
                return;
            }
            // A fresh adapter replaces the previous one on each non-empty "101" reply.
            message_listView1.setAdapter(new FeedBackAdapter(mContext, rsFeedBackVO.getData()));
        }
    }
}
