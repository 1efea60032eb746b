/*
 * Lists the door locks returned for the stored user and opens a video-door screen for the one
 * tapped. onCreate builds the request helper, wires the views, then calls initData, which builds a
 * query URL from saved preferences and sends it; the reply arrives in OnResponse, which keeps only
 * entries whose LOCKTYPE is "W" and binds them to the list. Pull-to-refresh repeats initData. The
 * filtered usersKeys list is shared with onItemClick, whose position indexes it.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.weldevel.chad4.VideoDoorActivity;
import com.weldevel.mjsq.adapter.MacDoorAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.RsUsersKeysListResultVO;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MACDoorActivity extends BaseActivity implements  HttpListener, AdapterView.OnItemClickListener{
    private C2BHttpRequest c2BHttpRequest;

    private ImageView ivBack;//返回按键
    private ListView lvMacDoor;//显示ListView
    private SwipeRefreshLayout refreshMacDoor;
    private MacDoorAdapter adapter;
    private RsUsersKeysListResultVO rsUsersKeys;
    private List<RsUsersKeysListResultVO.UsersKeys> usersKeys;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_macdoor);
        // Created before initData runs, since initData needs it; passing this as listener routes
        // replies to OnResponse.
        c2BHttpRequest = new C2BHttpRequest(MACDoorActivity.this, this);
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.mac_back);
        lvMacDoor = (ListView) findViewById(R.id.lv_mac_door);
        refreshMacDoor = (SwipeRefreshLayout) findViewById(R.id.refresh_mac_door);

        refreshMacDoor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2000 ms the request is resent and the spinner stops at once, before the
                // reply has arrived.
                refreshMacDoor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshMacDoor.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        lvMacDoor.setOnItemClickListener(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        // One timestamp feeds both getKey and the TIMESTAMP parameter, so the two carry the same
        // instant.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String FKey = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
        String url = "http://203.0.113.10:8080/hxcloud/appcity/getLock.do" + "?"
                + "USERID" + "=" + USERID + "&"
                + "BLOCKID" + "=" + PrefrenceUtils.getStringUser("BLOCKID", this) + "&"
                + "COMMUNITYID" + "=" + COMMUNITYID + "&"
                + "CELLID" + "=" + PrefrenceUtils.getStringUser_("CELLID", this) + "&"
                + "UNITID" + "=" + PrefrenceUtils.getStringUser_("UNITID", this) + "&"
                + "FKEY" + "=" + FKey + "&"
                + "TIMESTAMP" + "=" + timestamp;
        // Tag 1 is sent, but OnResponse never checks the tag.
        c2BHttpRequest.getHttpResponse(url, 1);
    }

    @Override
    public void OnResponse(String result, int tag) {
        if (result != null) {
            rsUsersKeys = DataPaser.json2Bean(result, RsUsersKeysListResultVO.class);
            if (rsUsersKeys != null) {
                // Only code "101" counts as success; any other code shows the server's message
                // instead.
                if ("101".equals(rsUsersKeys.getCode())) {
                    List<RsUsersKeysListResultVO.UsersKeys> usersKeysList = new ArrayList<>();
                    for (RsUsersKeysListResultVO.UsersKeys usersKeys: rsUsersKeys.getData()) {
                        if (usersKeys.getLOCKTYPE().equals("W")) {
                            usersKeysList.add(usersKeys);
                        }
                    }
                    // The field is swapped for the filtered list so adapter rows and onItemClick
                    // positions match: if the server returns three entries and the second is not
                    // "W", the list holds two and row 1 is the server's third.
                    usersKeys = usersKeysList;
                    adapter = new MacDoorAdapter(MACDoorActivity.this, usersKeys);
                    lvMacDoor.setAdapter(adapter);
                } else {
                    Toast.makeText(MACDoorActivity.this, rsUsersKeys.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RsUsersKeysListResultVO.UsersKeys key = usersKeys.get(position);
        Intent intent = new Intent(MACDoorActivity.this, VideoDoorActivity.class);
        // An already running VideoDoorActivity is brought to the front rather than started again.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("MacName", key.getLOCKNAME());
        // Colons are stripped from the MAC, so "AA:BB:CC" is passed as "AABBCC".
        intent.putExtra("MacId", key.getLOCKMAC().replaceAll(":", ""));
        startActivity(intent);
    }
}
