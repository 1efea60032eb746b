/*
 * Shows a life-services grid and a list of recommended shops loaded from the server. onCreate
 * calls initView, which binds the views and adapters and creates the HTTP helper, and then
 * requestData, which sends a signed request tagged with type 1. The reply comes back through
 * OnResponse, which parses it and fills the recommended-shop adapter. Tapping a shop goes through
 * sendSale to a web page or a detail screen. The service icon opens a confirm dialog whose
 * positive button calls dialogDisspose to dial kefuTel.
 */
package com.weldevel.mjsq;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.youth.banner.Banner;
import com.weldevel.mjsq.adapter.LifeServiceAdapter;
import com.weldevel.mjsq.adapter.Shop_Recommend_lv_Adapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.pay.weixin.Constants;
import com.weldevel.mjsq.view.MyGridView;
import com.weldevel.mjsq.view.NoScrollGridView;
import com.weldevel.mjsq.vo.RecommondShopsVo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.List;

public class LifeServicesActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	
	private Banner mBanner;
	private Banner mSmallBanner;
	private ImageView mKefu, mBack;
	/**
	 * Set once in initView and read later by both the dialog text and the call intent.
	 */
	private String kefuTel; //客服电话
	private NoScrollGridView shfyGridview;
	private MyGridView myGridView;
	private LifeServiceAdapter mLifeSAdapter;
    private Shop_Recommend_lv_Adapter mShopRecommendAdapter;
    /**
     * Created in initView, and requestData uses it right away, so initView must run first in
     * onCreate.
     */
    private C2BHttpRequest c2BHttpRequest=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_services);

		initView();
        requestData();
	}

    private void initView() {
		// The stored value is read twice. When it is empty, the fixed fallback number is used
		// instead.
		kefuTel = PrefrenceUtils.getStringUser_("TELPHONE", this).equals("") ? "000-0000000"
				: PrefrenceUtils.getStringUser_("TELPHONE", this);
		
		mKefu = (ImageView) findViewById(R.id.iv_kefu);
		mBack = (ImageView) findViewById(R.id.iv_back);
		mKefu.setOnClickListener(this);
		mBack.setOnClickListener(this);

		mBanner = (Banner) findViewById(R.id.fu_banner);
		shfyGridview = (NoScrollGridView) findViewById(R.id.shfy_gridview);
		mLifeSAdapter = new LifeServiceAdapter(this);
		shfyGridview.setAdapter(mLifeSAdapter);

		mSmallBanner = (Banner) findViewById(R.id.small_banner);
		myGridView = (MyGridView) findViewById(R.id.shop_recommend_lv);
        mShopRecommendAdapter = new Shop_Recommend_lv_Adapter(this);
        myGridView.setAdapter(mShopRecommendAdapter);
        // This activity is passed as both the context and the listener, so replies arrive in
        // OnResponse below.
        c2BHttpRequest=new C2BHttpRequest(this,this);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes every adapter item is a RecommondShop. A null item is skipped,
                // so nothing opens.
                RecommondShopsVo.RecommondShop shops=(RecommondShopsVo.RecommondShop) mShopRecommendAdapter.getItem(position);
                if (shops!=null){
                    // The rid string is parsed with Integer.valueOf, which throws
                    // NumberFormatException for a non-numeric rid.
                    sendSale(Integer.valueOf(shops.getRid()),shops.getShopImage(),shops.getShopName(),shops.getRemark(),shops.getRemark());
                }
            }
        });
	}
    public void sendSale(int shopid,String img, String title,String type, String notice){
        Intent intent = new Intent();
        // Shop id 10002 opens a fixed web page instead of the detail screen. It also writes the
        // shared static Constants.htmlstatus, which stays set after this activity ends.
        if (shopid ==10002){
            Constants.htmlstatus = 3;
            intent.setClass(LifeServicesActivity.this, HtmlLoad.class);
            intent.putExtra("TITLE", "示例电商配送平台");
            intent.putExtra("URL", "http://shop.example/lswz/otherApp.json?account=10000000000&fnickName=demoshop");
        }else {
            // Every other id opens SaleDetailsActivity and passes the shop fields as extras under
            // the keys below.
            intent.setClass(LifeServicesActivity.this, SaleDetailsActivity.class);
            intent.putExtra("SHOPID",shopid);
            intent.putExtra("IMG", img);
            intent.putExtra("NAME", title);
            intent.putExtra("REMARK",type );
            intent.putExtra("notice", notice);
        }

        startActivity(intent);
    }

    private void requestData(){
        String requestCOMMUNITYID= PrefrenceUtils.getStringUser("COMMUNITYID",this);
        // The same timestamp string is fed to getKey and sent as TIMESTAMP, so the key and the
        // parameter always match.
        String timeStampNow=""+System.currentTimeMillis();
        String requestUrl= "http://203.0.113.10:8080/hxcloud/appOto/priorityShopListByPriority"
                +"?COMMUNITYID="+requestCOMMUNITYID
                +"&FKEY="+c2BHttpRequest.getKey(requestCOMMUNITYID,timeStampNow)
                +"&TIMESTAMP="+timeStampNow;
        Log.d("weldevel", "home reqUrl======="+requestUrl);

        // Type 1 is the only value OnResponse acts on. Any other tag would be ignored.
        c2BHttpRequest.getHttpResponse(requestUrl,1);

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_kefu:
			// Index 1 selects the call branch in dialogDisspose.
			showDialog("拨打电话", "客服热线:" + kefuTel, 1);
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	public void showDialog(String title, String msg, final int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogDisspose(index);
			}
		});
		// This handler is empty, so tapping it only closes the dialog.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	protected void dialogDisspose(int index) {
		switch (index) {
			case 1: {
				// ACTION_CALL starts the call directly rather than opening the dialer.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + kefuTel));
				// Without the call permission nothing happens
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				startActivity(intent);
				break;
			}

			default:
				break;
		}
	}

    @Override
    public void OnResponse(String responseResult, int requestType) {
        // Replies tagged with any other request type are dropped.
        if (requestType == 1) {
            Log.d("weldevel", "home reqUrl result=="+responseResult);
            RecommondShopsVo  recommondShopsVo= DataPaser.json2Bean(responseResult, RecommondShopsVo.class);
            if (recommondShopsVo !=null) {
                // Only code "101" fills the list. Any other code, or a failed parse that returns
                // null, leaves the adapter unchanged.
                if (recommondShopsVo.getCode().equals("101")){
                    List<RecommondShopsVo.RecommondShop> homeShops=recommondShopsVo.getData();
                    // A missing data list also keeps whatever the adapter showed before.
                    if (homeShops!=null)
                    mShopRecommendAdapter.setData(homeShops);
                }
            }
        }
    }
}
