/*
 * Lets the user search one shop's goods by name and then open the detail page of a chosen result.
 * The shop id comes from the launching intent. The search button posts the typed name, and the
 * parsed results go to the adapter. Tapping a result stores it in searchReason and requests every
 * product of that result's category. OnResponse sorts the two replies by request type: 0 for the
 * name search and 1 for the category list. searchGood then finds the stored item by RID among the
 * category goods and opens SaleDetailsGoodActivity.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.adapter.ShopGoodsSearchAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.view.recyclerview.SpacesItemDecoration;
import com.weldevel.mjsq.vo.DetailsListVo;
import com.weldevel.mjsq.vo.SaleDetailsListVo;
import com.weldevel.mjsq.vo.SearchGoodsBean;
import com.weldevel.util.DataPaser;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺商品页面的搜索
 */

public class ShopGoodsSearch extends BaseActivity implements View.OnClickListener , HttpListener{
    private ImageView regisBack;
    private RelativeLayout searchIv;
    private EditText searchContentEt;
    private RecyclerView itemRv;
    private ImageView editCleanAllIv;
    public ShopGoodsSearchAdapter mSearchAdapter;
    private static final String TAG = "ShopGoodsSearch";
    /**
     * The result tapped most recently. searchGood reads it when the category reply arrives, so it
     * is set before the type 1 request is sent.
     */
    private SearchGoodsBean.DataBean searchReason;
    /**
     * Built in a field initializer with this activity as both context and listener, so every reply
     * comes back through OnResponse.
     */
    public C2BHttpRequest mC2BHttpRequest = new C2BHttpRequest(this, this);
    public List<SearchGoodsBean.DataBean> mData = new ArrayList<>();///搜索出的商品
    private List<DetailsListVo> data1 = new ArrayList<>();///该分类下的所有商品
    /**
     * Set from the "shopid" extra, or -1 when the extra is missing, and sent unchanged in both
     * requests and in signing.
     */
    public int mShopid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_search);
        initData();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the result list and refreshes the adapter each time the activity comes to the
        // foreground. mSearchAdapter already exists here because onCreate runs initView before the
        // first onResume.
        mData.clear();
        mSearchAdapter.notifyDataSetChanged();
    }

    private void initData() {
        Intent intent = getIntent();
        mShopid = intent.getIntExtra("shopid", -1);

    }
    private void initView() {
        regisBack = (ImageView) findViewById(R.id.regis_back);
        searchIv = (RelativeLayout) findViewById(R.id.search_iv);
        searchContentEt = (EditText) findViewById(R.id.search_content_et);
        itemRv = (RecyclerView) findViewById(R.id.item_rv);
        editCleanAllIv = (ImageView) findViewById(R.id.edit_clean_all_iv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemRv.addItemDecoration(new SpacesItemDecoration(10));
        itemRv.setLayoutManager(layoutManager);
        mSearchAdapter = new ShopGoodsSearchAdapter(this,mData);
        itemRv.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnListener(new ShopGoodsSearchAdapter.SearchCheckListener() {
            @Override
            public void onClick(SearchGoodsBean.DataBean bean) {
                searchReason = bean;
                // The same millisecond timestamp goes into the signing key and into the query, so
                // the key and the request match.
                String timeStamp = System.currentTimeMillis() + "";
                String fkey = mC2BHttpRequest.getKey(String.valueOf(mShopid), timeStamp);
                // Request type 1 tells OnResponse to parse a category product list. The category
                // id is taken from the tapped result.
                mC2BHttpRequest.getHttpResponse("http://203.0.113.1:8080/hxcloud/appOto/getProd.do?SHOPID=" + mShopid + "&PRODCATEGORYID="+ bean.getPRODCATEGORYID() + "&FKEY=" + fkey + "&TIMESTAMP=" + timeStamp, 1);
            }
        });

        regisBack.setOnClickListener(this);
        searchIv.setOnClickListener(this);
        editCleanAllIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.search_iv:
                getSearchData();
                break;
            case R.id.edit_clean_all_iv:
                // Only the text field is cleared. The results on screen stay until the next search
                // or resume.
                searchContentEt.setText("");
                break;
        }
    }

    private void getSearchData() {
        String prodName = searchContentEt.getText().toString();
        // An empty field sends nothing. Text made only of spaces is not empty, so it is sent.
        if (!"".equals(prodName)) {
            RequestParams params = new RequestParams();
            String timeStamp = System.currentTimeMillis() + "";
            String fkey = mC2BHttpRequest.getKey(String.valueOf(mShopid), timeStamp);
            params.addBodyParameter("SHOPID", mShopid + "");
            params.addBodyParameter("PRODNAME", prodName);
            params.addBodyParameter("TIMESTAMP", timeStamp);
            params.addBodyParameter("FKEY", fkey);
            // Request type 0 tells OnResponse to parse the reply as a SearchGoodsBean.
            mC2BHttpRequest.postHttpResponse("http://203.0.113.1:8080/hxcloud/appOto/fuzzySearchProd", params, 0);
        }
    }

    @Override
    public void OnResponse(String request, int requestType) {
        // A null reply is ignored for both request types.
        if (request != null) {
            switch (requestType) {
                case 0://模糊查询
                    SearchGoodsBean searchGoodsBean = DataPaser.json2Bean(request, SearchGoodsBean.class);
                    // Only code "101" replaces the results. Any other code is only logged, and the
                    // list shown before stays as it was.
                    if (searchGoodsBean.getCode().equals("101")) {
                        // mData is pointed at the parsed list, replacing the list the adapter was
                        // built with, and setdate hands the new list to the adapter.
                        mData = searchGoodsBean.getData();
                        mSearchAdapter.setdate(mData);
                    } else {
                        Log.i(TAG, "OnResponse: " + searchGoodsBean.getMsg());
                    }
                    break;

                case 1://商品列表
                    SaleDetailsListVo detailData = DataPaser.json2Bean(request, SaleDetailsListVo.class);
                    if (detailData != null) {
                        // For any code other than "101", the category list is emptied and the
                        // server message is shown, and searchGood is not reached.
                        if (detailData.getCode().equals("101")) {
                            data1 = detailData.getData();
                            searchGood();
                        } else {
                            data1.clear();
                            ToastUtil.showMessage(getApplicationContext(), detailData.getMsg());
                        }
                    }
                    break;
            }




        }
    }

    /**
     * Opens the detail page once for each category item whose RID equals the tapped result's RID.
     * The item goes in as "data", and the name and image are taken from the search result. With no
     * match, nothing opens.
     */
    private void searchGood() {
        for (DetailsListVo detailsListVo : data1) {
            if (detailsListVo.getRID() == searchReason.getRID()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", detailsListVo);
                bundle.putString("NAME", searchReason.getPRODNAME());
                bundle.putString("IMG", searchReason.getGOODSIMAGE());
                bundle.putInt("SHOPID", mShopid);
                openActivity(SaleDetailsGoodActivity.class, bundle);
            }
        }
    }
}
