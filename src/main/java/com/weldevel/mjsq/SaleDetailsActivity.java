/*
 * Shows one shop's goods and lets the user put them in the local cart. The shop id, name, image,
 * remark and notice arrive as intent extras. initData fetches the shop's fees (reply type 1) and
 * its categories (type 2). The category reply selects the first category and requests its goods
 * (type 3), and tapping a category requests that category's goods. Quantity changes from the goods
 * adapter go straight to ShopsCartDao with the fees last received. refreshCar recomputes count and
 * total from the DAO after each change and on every resume.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevel.mjsq.adapter.Sale_Details_Adapter;
import com.weldevel.mjsq.adapter.Sale_Details_Adapter2;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.base.db.dao.ShopsCartDao;
import com.weldevel.mjsq.base.db.entity.ShopsCart;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.DetailsListVo;
import com.weldevel.mjsq.vo.SaleCategoryVo;
import com.weldevel.mjsq.vo.SaleDetailsListVo;
import com.weldevel.mjsq.vo.SaleListVo;
import com.weldevel.util.DataPaser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情: 商家的商品分类、分类下的商品、加入购物车
 */
public class SaleDetailsActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private static final String TAG = "SaleDetailsActivity";

    private int shopId;
    private String shopName;
    /**
     * Both fees stay "0" until the shop reply arrives, so items added before then are stored with
     * "0" fees.
     */
    private String detailsExpenses = "0"; //运费
    private String detailsExpensesFree = "0"; //满多少免运费

    private ListView categoryLv;
    private ListView goodsLv;
    private TextView carNumTv;
    private TextView carTotalTv;
    private TextView shopFeeTv;

    private Sale_Details_Adapter categoryAdapter;
    private Sale_Details_Adapter2 goodsAdapter;
    private List<SaleCategoryVo.CategoryVo> categoryList = new ArrayList<>();
    private List<DetailsListVo> goodsList = new ArrayList<>();

    /** 每种请求各用一个, 以免返回类型互相覆盖 */
    private C2BHttpRequest shopRequest = new C2BHttpRequest(this, this);
    /**
     * All three share this activity as listener. The tag passed with each getHttpResponse call
     * tells OnResponse which reply arrived.
     */
    private C2BHttpRequest categoryRequest = new C2BHttpRequest(this, this);
    private C2BHttpRequest goodsRequest = new C2BHttpRequest(this, this);
    private ShopsCartDao shopsCartDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_details);
        shopsCartDao = new ShopsCartDao(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 商品详情页或购物车可能改了数量
        goodsAdapter.notifyDataSetChanged();
        // Count and total are read back from ShopsCartDao rather than kept in memory, so changes
        // made on other screens are included.
        refreshCar();
    }

    private void initView() {
        Intent intent = getIntent();
        // A missing SHOPID becomes 0, which is then used in every request.
        shopId = intent.getIntExtra("SHOPID", 0);
        shopName = intent.getStringExtra("NAME");
        String img = intent.getStringExtra("IMG");
        String remark = intent.getStringExtra("REMARK");
        String notice = intent.getStringExtra("notice");

        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.shop_search_iv).setOnClickListener(this);
        findViewById(R.id.to_car_tv).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title)).setText(shopName);
        ((TextView) findViewById(R.id.shop_name_tv)).setText(shopName);
        ((TextView) findViewById(R.id.shop_remark_tv)).setText(remark);
        TextView noticeTv = (TextView) findViewById(R.id.shop_notice_tv);
        // The notice line becomes visible only when a notice was passed.
        if (!TextUtils.isEmpty(notice)) {
            noticeTv.setText("公告: " + notice);
            noticeTv.setVisibility(View.VISIBLE);
        }
        shopFeeTv = (TextView) findViewById(R.id.shop_fee_tv);
        if (!TextUtils.isEmpty(img)) {
            Glide.with(this).load(Http.FILE_URL + img).into((ImageView) findViewById(R.id.shop_img));
        }
        carNumTv = (TextView) findViewById(R.id.car_num_tv);
        carTotalTv = (TextView) findViewById(R.id.car_total_tv);

        categoryLv = (ListView) findViewById(R.id.category_lv);
        categoryAdapter = new Sale_Details_Adapter(this, this, categoryList);
        categoryLv.setAdapter(categoryAdapter);
        categoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped category is highlighted at once. The goods list keeps its old rows
                // until the new reply arrives.
                categoryAdapter.setPostion(position);
                categoryAdapter.notifyDataSetChanged();
                // categoryList must be the list the adapter shows, since the click position
                // indexes into it.
                loadGoods(categoryList.get(position).getRID());
            }
        });

        goodsLv = (ListView) findViewById(R.id.goods_lv);
        goodsAdapter = new Sale_Details_Adapter2(this, this, goodsList);
        goodsAdapter.setOnCheckedChanged(new Sale_Details_Adapter2.onSaleDetailsAdapterListener() {
            @Override
            public void getChoiceData(int position, int count, int type) {
                // goodsList must match the adapter's list for the same reason; the listener's type
                // argument is not used.
                DetailsListVo vo = goodsList.get(position);
                addToCar(vo, count);
            }
        });
        goodsLv.setAdapter(goodsAdapter);
        goodsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DetailsListVo vo = goodsList.get(position);
                Bundle bundle = new Bundle();
                // The detail screen gets the whole item plus its name, the image field as stored,
                // and this shop's id.
                bundle.putSerializable("data", vo);
                bundle.putString("NAME", vo.getPRODNAME());
                bundle.putString("IMG", vo.getGOODSIMAGE());
                bundle.putInt("SHOPID", shopId);
                openActivity(SaleDetailsGoodActivity.class, bundle);
            }
        });
    }

    private void initData() {
        // 商家信息(运费)
        shopRequest.setShow(false);
        // OnResponse reads only the first shop in this reply.
        shopRequest.getHttpResponse(Http.SHOPLIST + "RID=" + shopId, 1);
        // 商家商品分类
        String timeStamp = System.currentTimeMillis() + "";
        // Category and goods requests both derive their key from the shop id and their own
        // timestamp.
        String fkey = categoryRequest.getKey(String.valueOf(shopId), timeStamp);
        categoryRequest.getHttpResponse(Http.GETSHOPPORDCATEGORY + "SHOPID=" + shopId + "&FKEY=" + fkey
                + "&TIMESTAMP=" + timeStamp, 2);
    }

    /** 查询分类下的商品 */
    private void loadGoods(int categoryId) {
        String timeStamp = System.currentTimeMillis() + "";
        String fkey = goodsRequest.getKey(String.valueOf(shopId), timeStamp);
        goodsRequest.getHttpResponse(Http.GETPROD + "SHOPID=" + shopId + "&PRODCATEGORYID=" + categoryId
                + "&FKEY=" + fkey + "&TIMESTAMP=" + timeStamp, 3);
    }

    /** 把商品数量写入购物车, count 为 0 时移出购物车 */
    private void addToCar(DetailsListVo vo, int count) {
        // The row stores the price text, the full image URL, and the shop name and fees current at
        // this moment.
        shopsCartDao.update(shopId, vo.getRID(), vo.getPRODNAME(), priceOf(vo), count, vo.getPTNADDUP(),
                vo.getBARCODE(), imageUrlOf(vo), shopName, detailsExpenses, detailsExpensesFree);
        refreshCar();
    }

    /** 购物车中本店商品的件数与金额 */
    private void refreshCar() {
        carNumTv.setText(shopsCartDao.queryBySidAll(shopId) + "");
        // Sums price times quantity over this shop's cart rows in BigDecimal, then rounds half-up
        // to two places. For example, rows of 12.5 × 3 and 0.333 × 1 give 37.833, shown as ¥37.83.
        BigDecimal total = new BigDecimal("0");
        for (ShopsCart cart : shopsCartDao.queryBySidGoodAll(shopId)) {
            total = total.add(new BigDecimal(cart.getPrice()).multiply(new BigDecimal(cart.getNum())));
        }
        carTotalTv.setText("¥" + total.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
    }

    static String priceOf(DetailsListVo vo) {
        // An empty price becomes "0", so refreshCar's new BigDecimal over stored prices gets a
        // number.
        return TextUtils.isEmpty(vo.getPRICE()) ? "0" : vo.getPRICE();
    }

    /** 购物车直接显示 gimage, 所以存完整地址(取第一张图) */
    static String imageUrlOf(DetailsListVo vo) {
        if (TextUtils.isEmpty(vo.getGOODSIMAGE())) {
            return "";
        }
        // Keeps only the first comma-separated name: "a.jpg,b.jpg" yields FILE_URL followed by
        // a.jpg.
        return Http.FILE_URL + vo.getGOODSIMAGE().split(",")[0];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.shop_search_iv:
                Intent intent = new Intent(this, ShopGoodsSearch.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.to_car_tv:
                startActivity(new Intent(this, ShoppingCarListActivity.class));
                break;
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        if (result == null) {
            return;
        }
        // Every reply is logged with its type before parsing.
        Log.d(TAG, type + "==" + result);
        switch (type) {
            case 1:
                SaleListVo shopVo = DataPaser.json2Bean(result, SaleListVo.class);
                if (shopVo != null && "101".equals(shopVo.getCode()) && shopVo.getData() != null
                        && shopVo.getData().size() > 0) {
                    SaleListVo.SaleVo shop = shopVo.getData().get(0);
                    // Empty fee fields keep the previous values.
                    if (!TextUtils.isEmpty(shop.getDETAILSEXPENSES())) {
                        detailsExpenses = shop.getDETAILSEXPENSES();
                    }
                    if (!TextUtils.isEmpty(shop.getDETAILSEXPENSESFREE())) {
                        detailsExpensesFree = shop.getDETAILSEXPENSESFREE();
                    }
                    // The reply's shop name is used only if the intent gave none. It affects only
                    // cart rows stored later, not the titles already set.
                    if (TextUtils.isEmpty(shopName)) {
                        shopName = shop.getSHOPNAME();
                    }
                    shopFeeTv.setText("运费¥" + detailsExpenses + "，满¥" + detailsExpensesFree + "免运费");
                }
                break;
            case 2:
                SaleCategoryVo categoryVo = DataPaser.json2Bean(result, SaleCategoryVo.class);
                if (categoryVo != null) {
                    if ("101".equals(categoryVo.getCode()) && categoryVo.getData() != null) {
                        categoryList = categoryVo.getData();
                        // The first category is selected and its goods requested automatically. An
                        // empty category list leaves the goods list as it was.
                        categoryAdapter.setPostion(0);
                        categoryAdapter.setdata(categoryList);
                        if (categoryList.size() > 0) {
                            loadGoods(categoryList.get(0).getRID());
                        }
                    } else {
                        // A parsed reply with another code shows its message and keeps the
                        // previous categories.
                        ToastUtil.showMessage(this, categoryVo.getMsg());
                    }
                }
                break;
            case 3:
                SaleDetailsListVo goodsVo = DataPaser.json2Bean(result, SaleDetailsListVo.class);
                if (goodsVo != null) {
                    if ("101".equals(goodsVo.getCode()) && goodsVo.getData() != null) {
                        goodsList = goodsVo.getData();
                    } else {
                        // A failed goods reply clears the list and shows the message; an
                        // unparsable reply changes nothing.
                        goodsList = new ArrayList<>();
                        ToastUtil.showMessage(this, goodsVo.getMsg());
                    }
                    goodsAdapter.setList(goodsList);
                }
                break;
        }
    }
}
