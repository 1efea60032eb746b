/*
 * Manages the user's list of indoor units through one response handler keyed by tag: 1 loads the
 * list, 2 deletes a unit and 3 registers a new one by MAC. A pull-to-refresh, or a successful
 * registration, reloads the list. A long press opens a hint dialog that calls back getChoiceData
 * with the row to delete. Tapping a row saves that unit's MAC and id as the current ones and then
 * closes the screen through the handler. The parsed list in rsIndoor and the pending delete index
 * in position are shared state, so clicks and deletes depend on a list response having arrived
 * first.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.adapter.IndoorUnitAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.model.RsIndoor;
import com.weldevel.mjsq.view.CommonHintDialog;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;

/**
 * 室内列表
 *
 */
@SuppressLint("NewApi")
public class IndoorUnitActivity extends MBaseActivity implements
        View.OnClickListener, HttpListener, CommonHintDialog.onCheckedChanged {

    private SwipeRefreshLayout main_srl_view;
    private ListView message_listView1;

    private IndoorUnitAdapter myadapter;
    // 网络工具类

    private C2BHttpRequest c2BHttpRequest;

    /**
     * The last list parsed from a tag-1 response; row clicks and deletes index into its data by
     * list position.
     */
    RsIndoor rsIndoor;
    private String onResponseResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 其中this为当前类
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.indoor_unit_layout);
        initView();

        c2BHttpRequest = new C2BHttpRequest(this, this);
        c2BHttpRequest.setShow(true);

        // 第一次进来加载网络接口获取室内机列表
        initData();
    }

    // 加载网络数据
    private void initData() {
        // The list request is signed with the user id and the timestamp; UNITID narrows the query
        // to the current unit.
        String USERID = PrefrenceUtils.getStringUser("userId",
                IndoorUnitActivity.this);
        String UNITID = PrefrenceUtils.getStringUser("UNITID",
                IndoorUnitActivity.this);
        String TIMESTAMP = "" + System.currentTimeMillis();
        String FKEY = c2BHttpRequest.getKey(USERID, TIMESTAMP);
        c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/" + "appIndoorUnit/getIndoorUnit.do?USERID=" + USERID + "&UNITID=" + UNITID + "&FKEY="+ FKEY + "&TIMESTAMP=" + TIMESTAMP, 1);
    }

    // 初始化view
    private void initView() {
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Waits two seconds so the spinner stays visible, then stops it and reloads the
                // list.
                main_srl_view.postDelayed(new Runnable() {// 为了显示刷新过程，我们可以使用定时器延时

                    @Override
                    public void run() {
                        // This skips the work if the activity was destroyed during the delay;
                        // isDestroyed needs API 17, which the class-level NewApi suppression
                        // allows.
                        if (!isDestroyed()) {// 加上这句防止当Activity销毁后报错

                            main_srl_view.setRefreshing(false);

                            // 在这里重新获取数据重新绑定主界面
                            initData();
                        }
                    }
                }, 2000);// 2秒
            }
        });
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black,
                R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

        // 读取列表的组件
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        message_listView1.setOnItemClickListener(new myOnitemClick());
        message_listView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int itemPosition, long id) {
                // 获取列表长按事件
                CommonHintDialog commonHintDialog = new CommonHintDialog(

                        IndoorUnitActivity.this, R.style.dialog, 7);
                // The dialog gets the pressed row index and this activity as its listener, and
                // getChoiceData receives the row index back.
                commonHintDialog.setPosition(itemPosition);
                commonHintDialog.setOnCheckedChanged(IndoorUnitActivity.this);

                commonHintDialog.show();

                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });

        findViewById(R.id.add_housing).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
    }

    /**
     * Index of the row whose delete request is pending, used to drop that row when the tag-2 reply
     * succeeds.
     */
    private int position;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_housing:
                final EditText et = new EditText(this);
                new AlertDialog.Builder(this)
                        .setTitle("请输入室内机mac")
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String input = et.getText().toString();
                                if (input.equals("")) {
                                    Toast.makeText(getApplicationContext(), "室内主机的mac不能为空！"+input, Toast.LENGTH_LONG).show();
                                } else {
                                    String USERID = PrefrenceUtils.getStringUser("userId",
                                            getApplicationContext());
                                    String UNITID = PrefrenceUtils.getStringUser("UNITID",
                                            getApplicationContext());
                                    String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID",
                                            getApplicationContext());
                                    String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID",
                                            getApplicationContext());

                                    // Registration is sent as a POST body rather than a query
                                    // string, signed with the user id and tagged 3.
                                    RequestParams params = new RequestParams();
                                    String TIMESTAMP = "" + System.currentTimeMillis();
                                    String FKEY = c2BHttpRequest.getKey("" + USERID, TIMESTAMP);
                                    params.addBodyParameter("FKEY", FKEY);
                                    params.addBodyParameter("TIMESTAMP", TIMESTAMP);
                                    params.addBodyParameter("USERID", USERID);
                                    params.addBodyParameter("UNITID", UNITID);
                                    params.addBodyParameter("BLOCKID", BLOCKID);
                                    params.addBodyParameter("COMMUNITYID", COMMUNITYID);
                                    params.addBodyParameter("MAC", input);
                                    c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/" + "appIndoorUnit/register.do", params, 3);
                                }
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();
                break;
            case R.id.regis_back:
                finish();
                break;
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        onResponseResult = result;
        if (onResponseResult != null) {
            switch (type) {
                case 1:
                    // 把返回数据转换成实体类

                    rsIndoor = DataPaser.json2Bean(
                            onResponseResult, RsIndoor.class);

                    if (rsIndoor != null

                            && "101".equals(rsIndoor

                            .getCode())) {

                        // An empty list still gets a new adapter, which clears any rows shown
                        // before.
                        if (rsIndoor.getData().size() == 0) {
                            // 当前没有消息数据
                            ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
                        }
                        // 把返回数据显示在列表中
                        myadapter = new IndoorUnitAdapter(
                                this,
                                rsIndoor

                                        .getData());

                        // 为listView设置适配器
                        message_listView1.setAdapter(myadapter);
                    }
                    break;
                case 2:
                    BaseModel model = DataPaser.json2Bean(
                            onResponseResult, BaseModel.class);
                    if (model != null) {
                        if ("101".equals(model.getCode())) {
                            ToastUtil.showMessage(IndoorUnitActivity.this, model.getMsg());
                            // The server confirmed the delete, so the stored row is removed
                            // locally and the adapter refreshed without refetching.
                            rsIndoor.getData() .remove(position);
                            // getData()是获取列表中的数据
                            myadapter.setDate(rsIndoor

                                    .getData());
                        }
                        else {
                            ToastUtil.showMessage(IndoorUnitActivity.this, model.getMsg());
                        }
                    }
                    break;
                case 3:
                    BaseModel model1 = DataPaser.json2Bean(
                            onResponseResult, BaseModel.class);
                    if (model1 != null) {
                        if ("101".equals(model1.getCode())) {
                            ToastUtil.showMessage(IndoorUnitActivity.this, model1.getMsg());
                            // After a successful registration the whole list is fetched again so
                            // the new unit appears.
                            initData();
                        }
                        else {
                            ToastUtil.showMessage(IndoorUnitActivity.this, model1.getMsg());
                        }
                    }
                    break;

            }
        }
    }

    public class myOnitemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                long id) {
            RsIndoor.Indoor item = rsIndoor.getData().get(itemPosition);
            // Stores the chosen unit's MAC and id as strings; other screens read INDOORUNITID as
            // the current unit.
            PrefrenceUtils.saveUser("MAC", item.getMAC() + "", IndoorUnitActivity.this);
            PrefrenceUtils.saveUser("INDOORUNITID", item.getINDOORUNITID() + "", IndoorUnitActivity.this);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void getChoiceData(int position) {
        this.position = position;
        // The unit id of the long-pressed row goes into the delete request, tagged 2.
        int rid = rsIndoor.getData().get(position).getINDOORUNITID();
        String USERID = PrefrenceUtils.getStringUser("userId", IndoorUnitActivity.this);
        String TIMESTAMP = "" + System.currentTimeMillis();
        String FKEY = c2BHttpRequest.getKey("" + USERID, TIMESTAMP);
        c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/" + "appIndoorUnit/delIndoorUnit.do?USERID=" + USERID + "&INDOORUNITID=" + rid + "&FKEY="+ FKEY + "&TIMESTAMP=" + TIMESTAMP, 2);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 follows a row selection: it confirms the switch, hides any loading
                // dialog and returns to the previous screen.
                case 1:
                    ToastUtil.showMessage(getApplicationContext(), "切换成功");

                    Util.dismissLoadDialog();
                    finish();
                    break;
                case 2:
                    ToastUtil.showMessage(getApplicationContext(), "认证成功");
                    Util.dismissLoadDialog();
                    break;

            }
        }
    };
}
