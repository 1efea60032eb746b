/*
 * Shows the user's areas as a three-column grid and opens SmartHomeGlobalChildActivity for the
 * tapped area. The list is reloaded by inResume on every onResume and on each pull-to-refresh. The
 * request goes through C2BHttpRequest, which reports back to OnResponse with request id 1.
 * OnResponse swaps in the parsed list and hands the same list to the adapter, and the click
 * listener reads that field at tap time, so a tap resolves against the latest loaded list.
 */
package com.weldevel.mjsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.SmartHomeGlobalChildActivity;
import com.weldevel.mjsq.adapter.GlobalAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.RsSmartQuyuList;
import com.weldevel.mjsq.vo.SmartQuyu;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域界面：每个区域一格，点击进入区域里的设备
 */
public class SmartHomeGlobalFragment extends Fragment implements HttpListener {

	private List<SmartQuyu> deviceInfos = new ArrayList<>();
	private GlobalAdapter sceneAdapter;
	private C2BHttpRequest c2bHttpRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.smart_home_global_fragment, null);
		GridView gridView = (GridView) view.findViewById(R.id.message_listView1);
		final SwipeRefreshLayout refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_security);
		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is cleared right after the request is sent, not when the response
				// arrives.
				inResume();
				refresh.setRefreshing(false);
			}
		});
		gridView.setNumColumns(3);
		c2bHttpRequest = new C2BHttpRequest(getActivity(), this);
		c2bHttpRequest.setShow(false);
		sceneAdapter = new GlobalAdapter(getActivity(), deviceInfos);
		gridView.setAdapter(sceneAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), SmartHomeGlobalChildActivity.class);
				// position indexes deviceInfos, which lines up with the grid only because
				// OnResponse passes this same list to setDeviceInfos.
				intent.putExtra("deviceInfo", deviceInfos.get(position));
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		inResume();
	}

	public void inResume() {
		String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getActivity());
		String time = System.currentTimeMillis() + "";
		// The key is derived from the unit id and the same timestamp that is sent as TIMESTAMP, so
		// both must come from this one time value.
		String FKEY = c2bHttpRequest.getKey(INDOORUNITID + "", time);
		c2bHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appIndoorUnit/getArea.do"
				+ "?INDOORUNITID=" + INDOORUNITID + "&ISUSED=B&FKEY=" + FKEY + "&TIMESTAMP=" + time, 1);
	}

	@Override
	public void OnResponse(String response, int requestID) {
		RsSmartQuyuList result = DataPaser.json2Bean(response, RsSmartQuyuList.class);
		// A null parse, any code other than "101" or a null data list leaves the previous list on
		// screen unchanged.
		if (result != null && "101".equals(result.getCode()) && result.getData() != null) {
			deviceInfos = result.getData();
			sceneAdapter.setDeviceInfos(deviceInfos);
		}
	}
}
