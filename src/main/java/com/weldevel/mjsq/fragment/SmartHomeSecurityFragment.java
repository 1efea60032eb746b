/*
 * Shows alarm records for the resident's indoor unit and cell unit in a list. It loads them once
 * when the view is created and again on pull-to-refresh. One HTTP request (id 1) is built from
 * stored preferences, and OnResponse either puts the parsed records in the list or shows the
 * server's message.
 */
package com.weldevel.mjsq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.adapter.RecordAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.RsRecord;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

public class SmartHomeSecurityFragment extends Fragment implements HttpListener {

    private ListView lvSmartSecurity;
    private View mView;
    private RecordAdapter recordAdapter;
    private C2BHttpRequest c2bHttpRequest;
    private SwipeRefreshLayout refreshSecurity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.smart_home_security, null);
        c2bHttpRequest = new C2BHttpRequest(getActivity(), this);
        // initView must run first, because OnResponse writes into lvSmartSecurity.
        initView();
        initData();
        return mView;
    }

    private void initData() {
        String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID", getActivity());
        String unitId = PrefrenceUtils.getStringUser("UNITID", getActivity());
        String timeStamp = System.currentTimeMillis() + "";
        // The key is derived from the indoor unit id and the timestamp only. UNITID is sent but
        // takes no part in the key.
        String key = c2bHttpRequest.getKey(indoorUnitId + "", timeStamp);
        String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID=" + indoorUnitId +
                "&UNITID=" + unitId + "&FKEY=" + key + "&TIMESTAMP=" + timeStamp;
        c2bHttpRequest.getHttpResponse(url, 1);
    }

    private void initView() {
        lvSmartSecurity = (ListView) mView.findViewById(R.id.lv_smart_security);
        refreshSecurity = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_security);
        refreshSecurity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads 2000 ms after the pull and hides the spinner right away, before the new
                // data arrives.
                refreshSecurity.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();

                        refreshSecurity.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void OnResponse(String response, int requestID) {
        // Other request ids are ignored.
        if (requestID == 1) {
            RsRecord rsRecord = DataPaser.json2Bean(response, RsRecord.class);

            if ("101".equals(rsRecord.getCode())) {
                // A fresh adapter is built for every successful response, which replaces the whole
                // list rather than merging into it.
                recordAdapter = new RecordAdapter(rsRecord.getData(), getActivity());
                lvSmartSecurity.setAdapter(recordAdapter);
            } else {
                // On any code other than "101", the list keeps its previous contents and only the
                // server's message is shown.
                Toast.makeText(getActivity(), rsRecord.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
