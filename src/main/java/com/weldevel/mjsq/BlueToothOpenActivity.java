/*
 * Lists the Bluetooth door locks for the signed-in user's community, block and cell, and opens a
 * lock when its row is tapped. The list fetch and the open-door call share one C2BHttpRequest.
 * Each URL carries an FKEY built by getKey from an id and the same millisecond timestamp that is
 * sent as TIMESTAMP. Replies come back to OnResponse tagged with a command number: 1 for the lock
 * list and 2 for an open attempt. A successful open and a pull-to-refresh both call initData
 * again, so the whole list is fetched again rather than edited in place.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.BlueToothOpenAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.RsBlueToothVO;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

public class BlueToothOpenActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private ListView lvBluetooth;

    //申明对象SwipeRefreshLayout
    private SwipeRefreshLayout main_srl_view;

    /**
     * Shared by the list fetch and the open-door call. It is built in onCreate before initData,
     * because initData uses it at once to sign and send the first request.
     */
    private C2BHttpRequest c2BHttpRequest;

    /**
     * Holds the last parsed lock-list reply. Its data list backs the adapter, and the item click
     * handler reads those same objects back through getItemAtPosition.
     */
    RsBlueToothVO rsBlueToothVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_tooth_open);
        c2BHttpRequest=new C2BHttpRequest(BlueToothOpenActivity.this,this);
        initData();
        initView();
    }

    private void initData() {
        // The three location ids come from the stored user preferences. The community id also
        // seeds the FKEY, so the key and the query must use the same value and the same time
        // string.
        String communityId=PrefrenceUtils.getStringUser("COMMUNITYID", BlueToothOpenActivity.this);
        String blockId=PrefrenceUtils.getStringUser("BLOCKID", BlueToothOpenActivity.this);
        String cellId=PrefrenceUtils.getStringUser("CELLID", BlueToothOpenActivity.this);
        String time=System.currentTimeMillis()+"";
        String fkey=c2BHttpRequest.getKey(communityId,time);
        c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getBlueTooth.do?COMMUNITYID="+communityId+"&BLOCKID="+blockId+"&CELLID="+cellId+"&FKEY="+fkey+"&TIMESTAMP="+time,1);
    }

    private void initView() {
        lvBluetooth = (ListView) findViewById(R.id.lv_bluetooth);
        findViewById(R.id.iv_back).setOnClickListener(this);

        //获取对象
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);

        //设置监听
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //延迟2秒后结束刷新动画并重新加载数据
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //判断当前页面是否已经被销毁了
                        if (BlueToothOpenActivity.this.isDestroyed()) {
                            return;
                        }
                        main_srl_view.setRefreshing(false);
                        initData();
                    }
                }, 2000);
            }
        });
        //设置下拉圆圈上的颜色
        main_srl_view.setColorSchemeResources(R.color.black,
                R.color.black,
                R.color.black);

        //设置背景色
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

        lvBluetooth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the lock serial from the tapped BlueToothList item. The serial is both the
                // LOCKSN parameter and the input to getKey, paired with the same time string.
                String sn = ((RsBlueToothVO.BlueToothList) adapterView.getItemAtPosition(position)).getLOCKSN();
                String time=System.currentTimeMillis()+"";
                String fkey=c2BHttpRequest.getKey(sn,time);
                // Command 2 routes the reply to the open-door branch of OnResponse instead of the
                // list branch.
                c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/openDoor.do?LOCKSN="+sn+"&FKEY="+fkey+"&TIMESTAMP="+time,2);
            }
        });

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void OnResponse(String result, int command) {
        // A null result is ignored in both branches, so a failed request leaves the current list
        // on screen and shows no message.
        if(result!=null){
            if(command==1){
                rsBlueToothVO= DataPaser.json2Bean(result,RsBlueToothVO.class);
                if(rsBlueToothVO!=null){
                    // The adapter is replaced only when the code is "101" and the data list is
                    // non-empty. An empty list keeps whatever was shown before.
                    if(rsBlueToothVO.getCode().equals("101")){
                        if(rsBlueToothVO.getData().size()>0){
                            lvBluetooth.setAdapter(new BlueToothOpenAdapter(BlueToothOpenActivity.this,rsBlueToothVO.getData()));
                        }
                    }
                }
            }else if(command==2){
                Log.e("12345",result);
                BaseModel baseModel=DataPaser.json2Bean(result,BaseModel.class);
                if(baseModel!=null){
                    // The server's message is shown as a toast either way. Only code "101" also
                    // calls initData to fetch the lock list again.
                    if(baseModel.getCode().equals("101")){
                        ToastUtil.showMessage(BlueToothOpenActivity.this,baseModel.getMsg());
                        initData();

                    }else{
                        ToastUtil.showMessage(BlueToothOpenActivity.this,baseModel.getMsg());

                    }
                }
            }
        }

    }
}
