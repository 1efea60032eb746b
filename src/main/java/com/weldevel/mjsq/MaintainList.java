/*
 * Lists the current user's trouble reports. Each onResume requests them for the stored userId, and
 * OnResponse parses the reply into RsTrouble and binds a new TroubleAdapter. The add button opens
 * MaintainListAdd with the type this screen was started with. Pull-to-refresh re-runs the same
 * request after a delay. Because loading happens in onResume, the list also reloads on return from
 * the add screen.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsTrouble;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.List;

/**
 * 我的维修申报
 */
public class MaintainList extends MBaseActivity implements View.OnClickListener, HttpListener {
    private SwipeRefreshLayout main_srl_view;
    private MaintainList mContext;
    private ListView message_listView1;
    private C2BHttpRequest c2BHttpRequest;
    /** wuye：维修申报，传给上报页面 */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.maintain_list_layout);
        mContext = this;
        type = getIntent().getStringExtra("type");
        // A missing "type" extra falls back to "wuye", so MaintainListAdd always receives a
        // non-null type.
        if (type == null) {
            type = "wuye";
        }
        initView();
        // c2BHttpRequest is created before the first onResume, which is the first place initData
        // uses it.
        c2BHttpRequest = new C2BHttpRequest(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate makes a report added on MaintainListAdd appear
        // once the user comes back.
        initData();
    }

    private void initData() {
        String userId = PrefrenceUtils.getStringUser("userId", mContext);
        long currentTimeMillis = System.currentTimeMillis();
        // FKEY comes from getKey over the same userId and timestamp that go into the query. All
        // three parameters must therefore be built from one currentTimeMillis value.
        String key = c2BHttpRequest.getKey(userId, currentTimeMillis + "");
        String url = Http.GETMYTROUBLE + "USERID=" + userId
                + "&FKEY=" + key + "&TIMESTAMP=" + currentTimeMillis;
        // OnResponse ignores tag 1 because this screen sends only one kind of request.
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
                // The reload waits 2000 ms, and the runnable can fire after the activity is
                // destroyed. The isDestroyed check (an API 17 method, hence the NewApi
                // suppression) stops it from touching the view or starting another request then.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!MaintainList.this.isDestroyed()) {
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
            Intent intent = new Intent(this, MaintainListAdd.class);
            intent.putExtra("type", type);
            startActivity(intent);
        } else if (i == R.id.regis_back) {
            finish();
        }
    }

    @Override
    public void OnResponse(String result, int tag) {
        if (result != null) {
            RsTrouble rsTrouble = DataPaser.json2Bean(result, RsTrouble.class);
            // A null result, an unparsable reply or a code other than "101" leaves the list
            // untouched without any message.
            if (rsTrouble != null && "101".equals(rsTrouble.getCode())) {
                // An empty or missing list only shows a toast and returns, so the adapter from a
                // previous load, if any, stays on screen.
                if (rsTrouble.getData() == null || rsTrouble.getData().size() == 0) {
                    ToastUtil.showMessage1(MaintainList.this, "当前没有消息数据！", 300);
                    return;
                }
                message_listView1.setAdapter(new TroubleAdapter(rsTrouble.getData()));
            }
        }
    }

    /**
     * Adapter over the reply's list as received; positions double as item ids.
     */
    class TroubleAdapter extends BaseAdapter {
        private List<RsTrouble.Trouble> list;

        TroubleAdapter(List<RsTrouble.Trouble> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their TextViews are cached in a ViewHolder on the view's
            // tag, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.maintain_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.state = (TextView) convertView.findViewById(R.id.state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RsTrouble.Trouble trouble = list.get(position);
            holder.title.setText(trouble.getTROUBLETITLE());
            holder.date.setText(trouble.getCREDATE());
            holder.content.setText(trouble.getREMARK());
            holder.state.setText(trouble.getSTATUS_DSC());
            return convertView;
        }

        class ViewHolder {
            TextView title, date, content, state;
        }
    }
}
