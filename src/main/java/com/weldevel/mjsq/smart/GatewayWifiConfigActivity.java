/*
 * Collects the Wi-Fi name and password that the gateway should join. Once coarse location
 * permission is granted, it prefills the name with the network the phone is currently connected
 * to. On "next" it requires both fields to be non-empty. It then hands type, SSID, password and
 * home id to GatewayZigbeeSearchActivity and finishes itself, so back does not return here. The
 * type and home id are passed through unchanged from its own intent.
 */
package com.weldevel.mjsq.smart;

import android.Manifest;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.widget.ClearEditText;

import io.reactivex.functions.Consumer;

import java.util.List;

public class  GatewayWifiConfigActivity extends BaseActivity implements View.OnClickListener{
    private ClearEditText mWifiName;
    private ClearEditText mWifiPw;
    private Button mNextBtn;
    private String mGatewayType;
    private String mHomeId;
    public RxPermissions rxPermissions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_wifi_config);
        initView();
    }

    private void initView(){
        findViewById(R.id.id_config_cancel).setOnClickListener(this);
        mWifiName = (ClearEditText) findViewById(R.id.et_wifi_name);
        mWifiPw = (ClearEditText)findViewById(R.id.et_wifi_pw);
        mNextBtn = (Button) findViewById(R.id.next);
        mNextBtn.setOnClickListener(this);
        // "type" and "tuyaHomeId" are not used on this screen; they are only carried through to
        // the search screen.
        mGatewayType = getIntent().getStringExtra("type");
        mHomeId = getIntent().getStringExtra("tuyaHomeId");
        rxPermissions = new RxPermissions(this);
        // The request starts during onCreate and its answer arrives later. If an SSID is found, it
        // overwrites whatever the user has typed into the name field by then.
        getPermission();
    }
    private void getPermission() {
        // requestEach emits one Permission per requested permission, here exactly one. Both denial
        // branches do nothing, so the user must type the network name by hand.
        rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    String ssidStr = getConnectWifiSsid();
                    if (!TextUtils.isEmpty(ssidStr)) {
                        mWifiName.setText(ssidStr);
                        mWifiPw.requestFocus();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) { // 用户拒绝了该权限，没有选中『不再提醒』（也就是第一次拒绝）的时候，返回true
                } else { // 用户拒绝了该权限，并且选中『不再提醒』，返回false
                }
            }
        });
    }

    /**
     * Finds the SSID by matching the active connection's network id against the list of configured
     * networks. Returns "" when there is no WifiManager, no configured list, or no matching entry.
     */
    private String getConnectWifiSsid() {
        String wifiSSID = "";
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager != null) {
            int netId = wifiManager.getConnectionInfo().getNetworkId();
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks != null) {
                for (WifiConfiguration configuredNetwork : configuredNetworks) {
                    if (configuredNetwork.networkId == netId) {
                        wifiSSID = configuredNetwork.SSID;
                        break;
                    }
                }
            }
            // WifiConfiguration stores UTF-8 SSIDs wrapped in double quotes. For example
            // "\"Home\"" becomes Home before it is shown in the name field.
            if (wifiSSID.contains("\"")) {
                wifiSSID = wifiSSID.replace("\"", "");
            }
        }
        return wifiSSID;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_config_cancel:
                finish();
                break;
            case R.id.next:
                // Nothing is trimmed, so a field holding only spaces counts as filled in.
                if(TextUtils.isEmpty(mWifiName.getText().toString()) || TextUtils.isEmpty(mWifiPw.getText().toString())){
                    ToastUtil.show(this, "请输入wifi名字和密码", Toast.LENGTH_LONG);
                    break;
                }
                Intent intent = new Intent(this, GatewayZigbeeSearchActivity.class);
                intent.putExtra("type", mGatewayType);
                intent.putExtra("ssid", mWifiName.getText().toString());
                intent.putExtra("pw", mWifiPw.getText().toString());
                intent.putExtra("tuyaHomeId", mHomeId);
                startActivity(intent);
                // Finishing removes this screen from the back stack once the search screen has
                // been started.
                finish();

        }
    }
}
