/*
 * Lists the user's scene areas from getArea.do with ISUSED=B and lets the user add, edit or delete
 * one. Each request is signed with an FKEY from c2bHttpRequest.getKey and the current time, and
 * carries a code that OnResponse switches on: 1 loads the list, 2 is an add, 3 a delete, 4 an
 * edit. Adds and edits fetch the list again on success, while a delete removes the entry locally,
 * along with any paired 布防/撤防 entry. The position field carries the chosen row from getChoiceData
 * to the later code-3 reply, so it must be set before that request goes out. The remaining
 * overrides take the callbacks of the long-press dialog and the add and edit popups.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.SmartQuyuAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.popuwindow.AddSelectName;
import com.weldevel.mjsq.popuwindow.EditQyPopuWindow;
import com.weldevel.mjsq.view.EditAndDelDialog;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.RsSmartQuyuList;
import com.weldevel.mjsq.vo.SmartQuyu;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 情景区域
 * 
 */
public class SmartHomeQuYuActivity extends BaseActivity implements HttpListener, View.OnClickListener,
        AddSelectName.OnNameImageListener, EditQyPopuWindow.OnNameImageListener2, EditAndDelDialog.onCheckedChanged {
    private List<SmartQuyu> deviceInfos;
    private Context context;
    private C2BHttpRequest c2bHttpRequest;
    private SmartQuyuAdapter sceneAdapter;
    /**
     * Kept as the anchor view for the edit popup opened from goEditWindow.
     */
    private View addview;
    /**
     * Row chosen for deletion; it is read back when the code-3 reply arrives.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.smart_home_quyu_s_add);
        ListView message = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        addview = findViewById(R.id.add);
        addview.setOnClickListener(this);
        deviceInfos = new ArrayList<>();
        c2bHttpRequest = new C2BHttpRequest(this, this);
        // The list is fetched only here at creation; later fetches come from successful add (code
        // 2) and edit (code 4) replies.
        inResume();
        sceneAdapter = new SmartQuyuAdapter(context, deviceInfos);
        message.setAdapter(sceneAdapter);
        message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("deviceInfo", deviceInfos.get(position));
                openActivity(SmartHomeControlActivity.class, bundle);
            }
        });
        message.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                EditAndDelDialog dialog = new EditAndDelDialog(SmartHomeQuYuActivity.this, R.style.dialog, 2);
                dialog.setPosition(position);
                // Appending an empty string turns a null RID or name into the text null rather
                // than passing null to the dialog.
                dialog.setRid(deviceInfos.get(position).getMaster().getRID() + "");
                dialog.setNameVal(deviceInfos.get(position).getMaster().getSCENENAME() + "");
                //判断不为空
                if (deviceInfos.get(position).getMaster().getICONURL() != null) {
                    // ICONURL is treated as an icon index, so it must hold a decimal integer, or
                    // parseInt throws NumberFormatException.
                    dialog.setImgIndex(Integer.parseInt(deviceInfos.get(position).getMaster().getICONURL()));
                }
                dialog.setOnCheckedChanged(SmartHomeQuYuActivity.this);
                dialog.show();
                return true;
            }

        });

    }

    public void inResume() {
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
        String time = System.currentTimeMillis() + "";
        String FKEY = c2bHttpRequest.getKey(INDOORUNITID + "", time);
        String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getArea.do"
                + "?INDOORUNITID=" + INDOORUNITID
                +"&ISUSED=B&FKEY=" + FKEY + "&TIMESTAMP=" + time;
        c2bHttpRequest.getHttpResponse(url, 1);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void OnResponse(String response, int requestCode) {
        if (response == null) {
            return;
        }
        switch (requestCode) {

            case 1:
                RsSmartQuyuList result = DataPaser.json2Bean(response, RsSmartQuyuList.class);
                if ("101".equals(result.getCode())) {//正确
                    // The field is pointed at the parsed list itself, so later local removals in
                    // case 3 act on this same list.
                    deviceInfos = result.getData();
                    sceneAdapter.setDeviceInfos(deviceInfos);
                } else {//错误
                    ToastUtil.showMessage(context, result.getMsg());
                }
                break;
            case 2:
                BaseModel bs = DataPaser.json2Bean(response, BaseModel.class);
                if ("101".equals(bs.getCode())) {//正确
                    inResume();
                } else {//错误
                    ToastUtil.showMessage(context, bs.getMsg());
                }

                break;
            case 3:
                BaseModel b = DataPaser.json2Bean(response, BaseModel.class);
                // The delete reply is the only one checked for a null parse result before use.
                if (b != null) {
                    if ("101".equals(b.getCode())) {//正确
                        ToastUtil.showMessage(this, b.getMsg());
                        // The name is read before the row is removed, because the removal shifts
                        // every later row up by one.
                        String name = deviceInfos.get(position).getMaster().getSCENENAME();
                        deviceInfos.remove(position);
                        if (name.equals("布防")) {
                            // Deleting 布防 also drops 撤防 from the local list, and the reverse, with
                            // no new fetch; for example, with [布防, 撤防, 客厅] and position 0, the
                            // list becomes [撤防, 客厅] and then [客厅].
                            for (int i = 0; i < deviceInfos.size(); i++) {
                                if (deviceInfos.get(i).getMaster().getSCENENAME().equals("撤防")) {
                                    deviceInfos.remove(i);
                                }
                            }
                        } else if (name.equals("撤防")) {
                            for (int i = 0; i < deviceInfos.size(); i++) {
                                if (deviceInfos.get(i).getMaster().getSCENENAME().equals("布防")) {
                                    deviceInfos.remove(i);
                                }
                            }
                        }

                        sceneAdapter.setDeviceInfos(deviceInfos);
                        sceneAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showMessage(this, b.getMsg());
                    }
                }
                break;
            case 4:
                BaseModel b2 = DataPaser.json2Bean(response, BaseModel.class);
                if ("101".equals(b2.getCode())) {//正确
                    inResume();
                } else {
                    ToastUtil.showMessage(context, b2.getMsg());
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.add:
                // The add popup reports the chosen name and icon back to getNameImage, which sends
                // request code 2.
                new AddSelectName(this, v).setNameImageListener(this);
                break;
        }
    }

    @Override
    public void getNameImage(String name, int imageUrl) {
        // 获取名称和图片UL
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
        String time = System.currentTimeMillis() + "";
        String FKEY = c2bHttpRequest.getKey(INDOORUNITID + "", time);
        String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/addArea.do"
                + "?INDOORUNITID=" + INDOORUNITID + "&SCENENAME=" + name +
                "&ICONURL=" + imageUrl+"&ISUSED=B" + "&FKEY=" + FKEY + "&TIMESTAMP=" + time;
        c2bHttpRequest.getHttpResponse(url, 2);
    }

    @Override
    public void getNameImage2(String rid, String name, int imageUrl) {
        // 获取名称和图片UL
        String time = System.currentTimeMillis() + "";
        // Unlike the other requests, the edit key is built from the row's RID instead of the
        // indoor-unit id.
        String FKEY = c2bHttpRequest.getKey(rid + "", time);
        String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/editScene.do"
                + "?RID=" + rid + "&SCENENAME=" + name +
                "&ICONURL=" + imageUrl+"&ISUSED=B&FKEY=" + FKEY + "&TIMESTAMP=" + time;
        c2bHttpRequest.getHttpResponse(url, 4);
    }

    @Override
    public void getChoiceData(int position) {
        // Stored so the code-3 branch of OnResponse knows which row to remove once the server
        // confirms the delete.
        this.position = position;
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
        // The server deletes by indoor-unit id and scene name, not by RID.
        String SCENENAME = deviceInfos.get(position).getMaster().getSCENENAME();
        String time = System.currentTimeMillis() + "";
        String FKEY = c2bHttpRequest.getKey(INDOORUNITID + "", time);
        String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/delScene.do"
                + "?INDOORUNITID=" + INDOORUNITID + "&SCENENAME=" + SCENENAME +
                "&FKEY=" + FKEY + "&TIMESTAMP=" + time;
        c2bHttpRequest.getHttpResponse(url, 3);
    }

    @Override
    public void goEditWindow(int position, View v, String rid, String name,int index) {
        // The popup is anchored on the add button rather than the long-pressed row, and it reports
        // back through getNameImage2, which sends request code 4.
        new EditQyPopuWindow(SmartHomeQuYuActivity.this,
                addview, rid, name,index)
                .setNameImageListener2(SmartHomeQuYuActivity.this);
    }
}
