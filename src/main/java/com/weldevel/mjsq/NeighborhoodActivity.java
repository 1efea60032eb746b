/*
 * Shows neighbour posts for the user's community, with a header row holding the user's avatar.
 * onCreate builds the header and reads the photo, community id and user id from preferences. It
 * then wires the clicks and pull-to-refresh, and loads the posts with a signed GET whose reply
 * OnResponse binds to the list. The static isRefresh flag is cleared by every load and checked in
 * onResume. A screen that sets it to true therefore gets the list reloaded when the user comes
 * back.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevel.mjsq.adapter.NeighborhoodAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.model.Neighborhood;
import com.weldevel.mjsq.view.CircleImageView;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * 邻里界面
 */

public class NeighborhoodActivity extends BaseActivity implements HttpListener,View.OnClickListener {
    private ListView lvNbh;
    private C2BHttpRequest c2BHttpRequest;
    Neighborhood neighborhood;
    private String COMMUNITYID;
    private NeighborhoodAdapter adapter;
    private String userId;
    private RelativeLayout relNeighbor;
    private CircleImageView ivHeadImage;
    /**
     * Static, so it is shared by all instances and reachable from other classes. A true value
     * forces a reload in onResume.
     */
    public static boolean isRefresh=true;
    private String imgUrl;
    private ImageView ivMeImage,ivBack;
    private SwipeRefreshLayout refreshNeoghbor;
    private TextView tvAdd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neighborhood);
        c2BHttpRequest=new C2BHttpRequest(this,this);
        initView();
        initEvent();
        initData();
    }
    private void initView(){
        // Inflated without a parent, so its views are looked up on headView rather than on the
        // activity.
        View headView = LayoutInflater.from(this).inflate(R.layout.listview_head_item, null);
        ivBack= (ImageView) findViewById(R.id.iv_back);
        tvAdd= (TextView) findViewById(R.id.add_neighborhood);
        lvNbh= (ListView) findViewById(R.id.lv_nbh);
        ivMeImage= (ImageView) headView.findViewById(R.id.iv_me_image);
        ivHeadImage= (CircleImageView) headView.findViewById(R.id.civ_userHead);
        imgUrl=PrefrenceUtils.getStringUser("photo",this);
        // When the stored photo value equals "0", no image is loaded. Any other value is appended
        // to the images path and loaded into the header avatar with Glide.
        if (!imgUrl.equals("0")){
            Glide.with(this).load("http://203.0.113.10:8080/images/"+imgUrl).into(ivHeadImage);
        }
        relNeighbor= (RelativeLayout) findViewById(R.id.rel_neighbor);
        relNeighbor.setVisibility(View.GONE);
        // Added here, before OnResponse sets an adapter, which older ListView versions require.
        // The header then takes list position 0.
        lvNbh.addHeaderView(headView);
        ivHeadImage.setOnClickListener(this);
        // Both ids are read once at creation and reused by every later initData call.
        COMMUNITYID= PrefrenceUtils.getStringUser("COMMUNITYID",this);
        userId=PrefrenceUtils.getStringUser("userId",this);
    }

    private void initData(){
        String time=System.currentTimeMillis()+"";
        String productFkey = c2BHttpRequest.getKey(userId,time);
        // FKEY comes from the user id plus the same millisecond time sent as TIMESTAMP.
        StringBuffer url = new StringBuffer("http://203.0.113.10:8080"
                + "/hxcloud/appcf/getUfrienddatas.do?USERID=" + userId
                + "&COMMUNITYID=" + COMMUNITYID+ "&FKEY=" + productFkey + "&TIMESTAMP=" + time);
        c2BHttpRequest.getHttpResponse(url.toString(), 1);
        // Cleared as soon as the request is sent, not when the reply arrives.
        isRefresh=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. Because initData has just cleared the flag, the
        // first display sends only one request.
        if (isRefresh){
            initData();
        }
    }
    private void initEvent(){
        ivBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        refreshNeoghbor= (SwipeRefreshLayout) findViewById(R.id.refresh_neoghbor);
        refreshNeoghbor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshNeoghbor.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Here the request is sent before the spinner is stopped, after the same
                        // 2000 ms delay.
                        initData();
                        refreshNeoghbor.setRefreshing(false);
                    }

                }, 2000);
            }

        });
        relNeighbor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_neighborhood:
                startActivity(new Intent(this,AddNeighborhoodActivity.class));
                break;
            case R.id.civ_userHead:
                Intent intent=new Intent(this,SpaceActivity.class);
                intent.putExtra("USERNAME",PrefrenceUtils.getStringUser("USERNAME",this));
                intent.putExtra("photo",imgUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void OnResponse(String result, int requestType) {
        if (result != null) {
            switch (requestType) {
                case 1:
                    neighborhood= DataPaser.json2Bean(result,Neighborhood.class);
                    // Only a "101" code replaces the adapter; any other code leaves the current
                    // list shown.
                    if ("101".equals(neighborhood.getCode())) {
                        adapter=new NeighborhoodAdapter(this,neighborhood.getData());
                        lvNbh.setAdapter(adapter);
                    }
                    break;

            }
        }
    }
}
