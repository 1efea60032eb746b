/*
 * Shows one product passed in the intent and lets the user pick a quantity within stock, then
 * write it into the local cart store for its shop. onCreate also fetches the shop's record (type
 * 1) so the cart entry can carry the shop name and shipping values. The cart-count badge is
 * refreshed on resume and after each add.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.adapter.GoodsDescAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.base.db.dao.ShopsCartDao;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.DetailsListVo;
import com.weldevel.mjsq.vo.SaleListVo;
import com.weldevel.util.DataPaser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情: 图片、价格、库存, 选择数量加入购物车
 */
public class SaleDetailsGoodActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private DetailsListVo good;
    private int shopId;
    private String shopName = "";
    /**
     * Both stay "0" unless the shop response supplies non-empty values, so adding to the cart
     * before the reply arrives stores "0".
     */
    private String detailsExpenses = "0";
    private String detailsExpensesFree = "0";
    /**
     * Chosen quantity; the minus button keeps it at 1 or more, and the plus button keeps it at
     * stock or less.
     */
    private int num = 1;

    private TextView tvNum;
    private TextView carNumTv;
    private ShopsCartDao shopsCartDao;
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_details_good);
        // Created before initView, which queries the cart for this product's current quantity.
        shopsCartDao = new ShopsCartDao(this);
        initView();
        // 商家名称与运费, 加入购物车时要用
        c2BHttpRequest.setShow(false);
        // shopId is read from the intent inside initView, so that call must come before this
        // request.
        c2BHttpRequest.getHttpResponse(Http.SHOPLIST + "RID=" + shopId, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume so changes made in the cart screen show in the badge.
        carNumTv.setText(shopsCartDao.queryBySidAll(shopId) + "");
    }

    private void initView() {
        Intent intent = getIntent();
        good = (DetailsListVo) intent.getSerializableExtra("data");
        shopId = intent.getIntExtra("SHOPID", 0);
        String name = intent.getStringExtra("NAME");
        String img = intent.getStringExtra("IMG");
        // A missing data extra is replaced by an empty product so the getters below can still be
        // called.
        if (good == null) {
            good = new DetailsListVo();
        }
        // NAME and IMG extras take priority; empty ones fall back to the product's own fields.
        if (TextUtils.isEmpty(name)) {
            name = good.getPRODNAME();
        }
        if (TextUtils.isEmpty(img)) {
            img = good.getGOODSIMAGE();
        }

        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.add_minus).setOnClickListener(this);
        findViewById(R.id.add_car).setOnClickListener(this);
        findViewById(R.id.add_to_car_tv).setOnClickListener(this);
        findViewById(R.id.to_car_tv).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title)).setText("商品详情");
        ((TextView) findViewById(R.id.good_name_tv)).setText(name);
        ((TextView) findViewById(R.id.good_remark_tv)).setText(good.getREMARKS());
        ((TextView) findViewById(R.id.good_price_tv)).setText(good.getStrPrice(this));
        ((TextView) findViewById(R.id.good_stock_tv)).setText("库存 " + good.getSTOCK());
        tvNum = (TextView) findViewById(R.id.tv_num);
        carNumTv = (TextView) findViewById(R.id.car_num_tv);

        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(img)) {
            // IMG is a comma-separated list, so "a.jpg,b.jpg" yields two rows in the image list.
            images.addAll(Arrays.asList(img.split(",")));
        }
        ((ListView) findViewById(R.id.goods_img_lv)).setAdapter(new GoodsDescAdapter(this, images));

        // 已在购物车中的从其数量开始
        int inCar = shopsCartDao.queryByGidAll(good.getRID());
        // A product already in the cart with quantity 3 starts at 3; otherwise the count starts at
        // 1.
        num = inCar > 0 ? inCar : 1;
        tvNum.setText(num + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.add_car:
                // With stock 3 and num 3, the next press is refused, so num never goes past stock.
                if (num + 1 > good.getSTOCK()) {
                    ToastUtil.showMessage(this, "库存不够");
                    return;
                }
                num++;
                tvNum.setText(num + "");
                break;
            case R.id.add_minus:
                if (num > 1) {
                    num--;
                    tvNum.setText(num + "");
                }
                break;
            case R.id.add_to_car_tv:
                // This is checked again because the starting count comes from the cart and can
                // already exceed current stock.
                if (num > good.getSTOCK()) {
                    ToastUtil.showMessage(this, "库存不够");
                    return;
                }
                // Price and image URL come from SaleDetailsActivity helpers. Shop name and
                // shipping values are whatever OnResponse has filled in by now.
                shopsCartDao.update(shopId, good.getRID(), good.getPRODNAME(), SaleDetailsActivity.priceOf(good), num,
                        good.getPTNADDUP(), good.getBARCODE(), SaleDetailsActivity.imageUrlOf(good), shopName,
                        detailsExpenses, detailsExpensesFree);
                carNumTv.setText(shopsCartDao.queryBySidAll(shopId) + "");
                ToastUtil.showMessage(this, "已加入购物车");
                break;
            case R.id.to_car_tv:
                startActivity(new Intent(this, ShoppingCarListActivity.class));
                break;
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        // Only the first shop in a "101" reply is used; empty fee fields keep the "0" defaults.
        if (result != null && type == 1) {
            SaleListVo shopVo = DataPaser.json2Bean(result, SaleListVo.class);
            if (shopVo != null && "101".equals(shopVo.getCode()) && shopVo.getData() != null
                    && shopVo.getData().size() > 0) {
                SaleListVo.SaleVo shop = shopVo.getData().get(0);
                shopName = shop.getSHOPNAME();
                if (!TextUtils.isEmpty(shop.getDETAILSEXPENSES())) {
                    detailsExpenses = shop.getDETAILSEXPENSES();
                }
                if (!TextUtils.isEmpty(shop.getDETAILSEXPENSESFREE())) {
                    detailsExpensesFree = shop.getDETAILSEXPENSESFREE();
                }
            }
        }
    }
}
