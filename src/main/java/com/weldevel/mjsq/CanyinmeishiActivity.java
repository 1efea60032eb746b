/*
 * Shows one shop category screen, made up of an ad banner, the category's sub-categories and a
 * grid of recommended shops. getData fills each part with its own OkHttpUtil request. The category
 * id comes from the "rid" extra and decides where sub-categories appear: a horizontal list for id
 * 1, a grid for any other id. Both views share one adapter and one click handler. Picking a
 * sub-category runs getShopRecommend again with that sub-category's id, which swaps the shop
 * grid's data. A banner tap opens either a web page or a shop depending on the ad, and a shop tile
 * opens SaleDetailsActivity.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.weldevel.mjsq.adapter.HorizontalListViewAdapter;
import com.weldevel.mjsq.adapter.Shop_Recommend_lv_Adapter;
import com.weldevel.mjsq.pay.weixin.Constants;
import com.weldevel.mjsq.view.HorizontalListView;
import com.weldevel.mjsq.view.MyGridView;
import com.weldevel.mjsq.view.NoScrollGridView;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.ReAdVO;
import com.weldevel.mjsq.vo.RecommondShopsVo;
import com.weldevel.mjsq.vo.SecondCategoryVo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.GlideImageLoader;
import com.weldevel.util.MD5Util;
import com.weldevel.util.OkHttpUtil;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class CanyinmeishiActivity extends BaseActivity implements OnBannerListener, View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Read from the "rid" extra, or 0 if it is absent. It sets the layout choice and is sent as
     * SHOPCATEGORYID in every shop query.
     */
    private int canyinCategoryID;
    OkHttpUtil okHttpUtil;
    String communityId;
    /**
     * Set by the banner reply. OnBannerClick indexes into its data, so that order must match the
     * order of the banner images.
     */
    ReAdVO adVO;
    private MyGridView myGridView;
    private List<RecommondShopsVo.RecommondShop> list;
    private Shop_Recommend_lv_Adapter recommend_lv_adapter;
    private HorizontalListView mHlv;
    private NoScrollGridView other_category_gridview;

    /**
     * One adapter serves whichever of mHlv or other_category_gridview is visible.
     */
    private HorizontalListViewAdapter mHlvAdapter;

    private Banner mBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canyinmeishi);
        okHttpUtil = new OkHttpUtil();
        // initView runs first because getData's callbacks write into the banner and adapters it
        // creates. It also loads communityId, which the shop query needs.
        initView();
        getData();
    }

    private void initView() {
        canyinCategoryID = getIntent().getIntExtra("rid", 0);
        Log.d("weldevel", "canyinfenleiId:" + canyinCategoryID);
        String title_name = getIntent().getStringExtra("title_name");
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title)).setText(title_name);
        mBanner = (Banner) findViewById(R.id.canyin_banner);
        mHlv = (HorizontalListView) findViewById(R.id.hlv);
        other_category_gridview = (NoScrollGridView) findViewById(R.id.other_category_gridview);
        mHlvAdapter = new HorizontalListViewAdapter(CanyinmeishiActivity.this);
        if (canyinCategoryID == 1) {// 到家餐饮显示横向列表，其他分类显示网格
            mHlv.setVisibility(View.VISIBLE);
            other_category_gridview.setVisibility(View.GONE);
            mHlv.setAdapter(mHlvAdapter);
        } else {
            mHlv.setVisibility(View.GONE);
            other_category_gridview.setVisibility(View.VISIBLE);
            other_category_gridview.setAdapter(mHlvAdapter);
        }
        // Listeners are set on both views whatever the layout choice. Only the visible one can be
        // tapped, so onItemClick always sees items from mHlvAdapter.
        mHlv.setOnItemClickListener(this);
        other_category_gridview.setOnItemClickListener(this);
        communityId = PrefrenceUtils.getStringUser("COMMUNITYID", CanyinmeishiActivity.this);

        myGridView = (MyGridView) findViewById(R.id.shop_recommend_lv);
        recommend_lv_adapter = new Shop_Recommend_lv_Adapter(CanyinmeishiActivity.this);
        myGridView.setAdapter(recommend_lv_adapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 进入商家详情
                RecommondShopsVo.RecommondShop shop = (RecommondShopsVo.RecommondShop) recommend_lv_adapter.getItem(position);
                if (shop != null) {
                    Intent intent = new Intent();
                    intent.setClass(CanyinmeishiActivity.this, SaleDetailsActivity.class);
                    // The shop's remark is sent under both the REMARK and the notice keys.
                    intent.putExtra("SHOPID", Integer.valueOf(shop.getRid()));
                    intent.putExtra("IMG", shop.getShopImage());
                    intent.putExtra("NAME", shop.getShopName());
                    intent.putExtra("REMARK", shop.getRemark());
                    intent.putExtra("notice", shop.getRemark());
                    startActivity(intent);
                }
            }
        });
    }

    private void getData() {
        // 查询banner 数据
        String operID = PrefrenceUtils.getStringUser("OPERID", CanyinmeishiActivity.this);
        String time = System.currentTimeMillis() + "";
        // MD5Util.getFKey derives the FKEY from the operator id and the same timestamp sent as
        // TIMESTAMP, so both must use one time string.
        String httpUrl = "http://203.0.113.10:8080/hxcloud/appcity/getAdByPosition.do?OPERID=" + operID
                + "&COVERS=A" + "&FKEY=" + MD5Util.getFKey("" + operID, time)
                + "&TIMESTAMP=" + time;
        // The three requests in getData start back to back without waiting for each other. Their
        // replies may arrive in any order, and each one fills a different view.
        okHttpUtil.getRequestJson(httpUrl, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSusscess(String result) {
                Log.d("weldevel", "result=== GETADBYPOSITION onSusscess" + result);
                // The reply is parsed twice: first as BaseModel to check the code, then as ReAdVO
                // to get the ad list.
                BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
                if (baseModel != null) {
                    if (baseModel.getCode().equals("101")) {
                        adVO = DataPaser.json2Bean(result, ReAdVO.class);
                        List<String> list_path = new ArrayList<String>();
                        // Each ad's PICURL is a path appended to the images base URL. For example,
                        // PICURL "a/1.jpg" becomes a URL ending in "/images/a/1.jpg", in the same
                        // order as adVO's data.
                        for (ReAdVO.AdVO ad : adVO.getData()) {
                            String url = "http://203.0.113.10:8080/images/" + ad.getPICURL();
                            list_path.add(url);
                        }

                        // The banner is set up and started only when at least one ad came back.
                        // Otherwise it is left untouched.
                        if (list_path.size() > 0) {
                            mBanner.setImageLoader(new GlideImageLoader()).setDelayTime(3000).setOnBannerListener(CanyinmeishiActivity.this).setImages(list_path)
                                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                                    .setBannerAnimation(Transformer.Default).start();
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                Log.d("weldevel", "result=== QUERY_SHOP_CATEGORY onError");
            }
        });
        // 查询二级分类
        String httpUrl2 = "http://203.0.113.10:8080/hxcloud/appOto/prodCategory?shopCategoryId=" + canyinCategoryID;
        okHttpUtil.getRequestJson(httpUrl2, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                Log.d("weldevel", "result=== canyinCategory onSusscess" + result);
                SecondCategoryVo categoryVo = DataPaser.json2Bean(result, SecondCategoryVo.class);
                if (categoryVo != null) {
                    List<SecondCategoryVo.SecondCategory> categoryList = categoryVo.getData();

                    // Both branches give the list to the same adapter. The view chosen in initView
                    // decides how the list is laid out.
                    if (canyinCategoryID == 1) { // 到家餐饮
                        mHlvAdapter.setData(categoryList);
                    } else {
                        mHlvAdapter.setData(categoryList);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                Log.d("weldevel", "result=== canyinCategory onError");
            }
        });
        // Starts with subID 0, which fetches all shops in the category with no sub-category
        // filter.
        getShopRecommend(0);
    }

    // 推荐商家
    private void getShopRecommend(int subID) {
        Log.d("weldevel", "result=== getShopRecommend smallCategoryId==" + subID);
        String httpUrl = null;
        // For example, subID 0 leaves PRODCATENAME_ID out of the query, while subID 7 appends
        // "&PRODCATENAME_ID=7" to it.
        if (subID == 0) {// 查原分类下
            httpUrl = "http://203.0.113.10:8080/hxcloud/appShop/shopByProdList.do?" + "&SHOPCATEGORYID=" + canyinCategoryID
                    + "&COMMUNITYID=" + communityId;
        } else {
            httpUrl = "http://203.0.113.10:8080/hxcloud/appShop/shopByProdList.do?" + "&SHOPCATEGORYID=" + canyinCategoryID
                    + "&COMMUNITYID=" + communityId + "&PRODCATENAME_ID=" + subID;
        }

        okHttpUtil.getRequestJson(httpUrl, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSusscess(String result) {
                Log.d("weldevel", "result=== recommendShop onSusscess" + result);
                RecommondShopsVo recommondShopVo = DataPaser.json2Bean(result, RecommondShopsVo.class);
                // The shop data is replaced only for code "101" with a non-null list. On an error
                // or any other code, the previous shops stay on screen.
                if (recommondShopVo != null && recommondShopVo.getCode().equals("101")) {
                    List<RecommondShopsVo.RecommondShop> recommondshops = recommondShopVo.getData();
                    if (recommondshops != null) {
                        recommend_lv_adapter.setData(recommondshops);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                Log.d("weldevel", "result=== recommendShop onError:" + errorMsg);
            }
        });
    }

    @Override
    public void OnBannerClick(int position) {
        // 判断广告信息拿到的是链接还是商店id,如果点击商店可以进去商店
        ReAdVO.AdVO ad = adVO.getData().get(position);
        // The ad URL takes priority. The shop id is used only when the URL is empty, and an id of
        // 0 counts as no shop.
        if (!TextUtils.isEmpty(ad.getADURL())) {// 网址有效，进入网页
            Constants.htmlstatus = 3;
            startActivity(new Intent(CanyinmeishiActivity.this, HtmlLoad.class).putExtra("TITLE", adVO.getData().get(position).getTITLE())
                    .putExtra("URL", adVO.getData().get(position).getADURL()));
        } else if (ad.getShopId() != 0) {//商店 id 有效，进入商店
            Intent intent = new Intent();
            intent.setClass(CanyinmeishiActivity.this, SaleDetailsActivity.class);
            intent.putExtra("SHOPID", ad.getShopId());
            intent.putExtra("IMG", ad.getPICURL());
            intent.putExtra("NAME", ad.getTITLE());
            intent.putExtra("REMARK", "");
            intent.putExtra("notice", "");
            startActivity(intent);
        } else {
            Toast.makeText(CanyinmeishiActivity.this, "无广告链接", Toast.LENGTH_SHORT).show();
        }

        // 记录点击数
        String httpUrl = "http://203.0.113.10:8080/hxcloud/appCount.do?&ID=1";
        okHttpUtil.getRequestJson(httpUrl, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                Log.d("weldevel", "result=== APP_COUNT onSusscess" + result);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                Log.d("weldevel", "result=== APP_COUNT onError");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:

                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped sub-category's id becomes subID, so the shop grid reloads filtered to that
        // sub-category.
        int id = ((SecondCategoryVo.SecondCategory) mHlvAdapter.getItem(i)).getId();
        getShopRecommend(id);
    }
}
