/*
 * Builds the order-confirmation screen from the shopping-cart shops passed in the intent, keeping
 * only selected goods. initData fills shopRequests and the running totals. countTotal turns them
 * into the amount to pay, minus any coupon. The address is reloaded on every resume, and the
 * coupon comes back through onActivityResult. Submitting posts the order (response type 2), and a
 * "101" reply opens the payment screen with the same order number and detail JSON. Both network
 * replies arrive in OnResponse and are told apart by the type number passed with each request.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.adapter.OrderSubmitListAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.model.ShoppingCarListBean;
import com.weldevel.mjsq.vo.AddressList;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.CouponVo;
import com.weldevel.mjsq.vo.Detail;
import com.weldevel.mjsq.vo.OrderRequest;
import com.weldevel.mjsq.vo.OrderShopRequest;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单: 购物车中选中的商品、收货地址、优惠券, 提交后去支付
 */
public class SaleDetailsConfirmOrderActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private static final String TAG = "ConfirmOrder";
    private static final int REQUEST_COUPON = 2;

    /** 选中的商品, 按商家 */
    private ArrayList<OrderShopRequest> shopRequests = new ArrayList<>();
    /**
     * Sum of price times quantity over all selected goods in every kept shop, before shipping and
     * coupon.
     */
    private BigDecimal goodsTotal = new BigDecimal("0");
    /**
     * Goods total of the first kept shop only; the coupon screen receives it as the order price.
     */
    private BigDecimal firstShopTotal = new BigDecimal("0");
    /**
     * Sum of shipping fees for each kept shop whose goods total stays below its free-shipping
     * threshold.
     */
    private BigDecimal feeTotal = new BigDecimal("0");
    /**
     * Amount actually charged, rounded to two decimals by countTotal and sent as TOTALVAL and as
     * the payment price.
     */
    private BigDecimal payTotal = new BigDecimal("0");
    /**
     * Stays null until a type-1 response yields an address; submitOrder refuses to run while it is
     * null.
     */
    private AddressList address;
    private CouponVo.Coupon coupon;
    /**
     * Set by submitOrder and reused by toPay, so the payment screen gets the number that was
     * posted.
     */
    private String orderNo;

    private TextView noAddressTv, addressNameTv, addressPhoneTv, addressDetailTv;
    private TextView couponTv, totalTv;

    /**
     * Separate request objects for the address lookup (type 1) and the order post (type 2); both
     * report to OnResponse.
     */
    private C2BHttpRequest addressRequest = new C2BHttpRequest(this, this);
    private C2BHttpRequest orderRequest = new C2BHttpRequest(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_details_confirm_order);
        // initData must run before initView because the list adapter is given shopRequests.
        // countTotal must run after initView because it writes into totalTv.
        initData();
        initView();
        countTotal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up an address added or changed in the address screen opened from
        // address_ll.
        loadAddress();
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // A missing extra leaves shopRequests empty, which blocks both the coupon screen and
        // submission.
        List<ShoppingCarListBean> beans = (List<ShoppingCarListBean>) getIntent().getSerializableExtra("order_data");
        if (beans == null) {
            return;
        }
        // 只取勾选的商品
        for (ShoppingCarListBean bean : beans) {
            OrderShopRequest shopRequest = new OrderShopRequest();
            shopRequest.setShopId(bean.getShopid());
            shopRequest.setShopName(bean.getShopName());
            // Missing fee values become "0", so the BigDecimal parsing below does not see null. A
            // free threshold of "0" means no fee is ever added.
            shopRequest.setDetailsExpenses(bean.getDetailsExpenses() == null ? "0" : bean.getDetailsExpenses());
            shopRequest.setDetailsExpensesFree(bean.getDetailsExpensesFree() == null ? "0" : bean.getDetailsExpensesFree());
            BigDecimal shopTotal = new BigDecimal("0");
            for (ShoppingCarListBean.Goods goods : bean.getCarLists()) {
                if (goods.isSelected()) {
                    OrderShopRequest.GoodsBean goodsBean = new OrderShopRequest.GoodsBean();
                    goodsBean.setGoodsId(goods.getRid());
                    goodsBean.setGoodsName(goods.getGoodName());
                    goodsBean.setTotal(goods.getNum());
                    goodsBean.setPrice(goods.getPrice());
                    shopRequest.getGoods().add(goodsBean);
                    // For example, price 12.5 and quantity 2 add 25 to this shop's total.
                    shopTotal = shopTotal.add(new BigDecimal(goods.getPrice()).multiply(new BigDecimal(goods.getNum())));
                }
            }
            // Shops with no selected goods are dropped entirely and contribute no fee.
            if (shopRequest.getGoods().size() > 0) {
                shopRequests.add(shopRequest);
                // Only the shop that makes the list size 1 sets this, so it stays the first kept
                // shop's total.
                firstShopTotal = shopRequests.size() == 1 ? shopTotal : firstShopTotal;
                goodsTotal = goodsTotal.add(shopTotal);
                // 未满免运费金额加运费
                if (shopTotal.compareTo(new BigDecimal(shopRequest.getDetailsExpensesFree())) == -1) {
                    feeTotal = feeTotal.add(new BigDecimal(shopRequest.getDetailsExpenses()));
                }
            }
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.base_title)).setText("确认订单");
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.address_ll).setOnClickListener(this);
        findViewById(R.id.coupon_ll).setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
        noAddressTv = (TextView) findViewById(R.id.no_address_tv);
        addressNameTv = (TextView) findViewById(R.id.address_name_tv);
        addressPhoneTv = (TextView) findViewById(R.id.address_phone_tv);
        addressDetailTv = (TextView) findViewById(R.id.address_detail_tv);
        couponTv = (TextView) findViewById(R.id.coupon_tv);
        totalTv = (TextView) findViewById(R.id.total_tv);

        RecyclerView listRv = (RecyclerView) findViewById(R.id.list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRv.setLayoutManager(layoutManager);
        listRv.setAdapter(new OrderSubmitListAdapter(this, shopRequests));
    }

    /** 商品 + 运费 - 优惠券 */
    private void countTotal() {
        // Recomputed from scratch each time, so choosing a new coupon replaces the old discount
        // rather than stacking on it.
        payTotal = goodsTotal.add(feeTotal);
        if (coupon != null) {
            // For example, goods 100 plus fee 5 minus a coupon worth 10 gives 95.00. A coupon
            // larger than the sum is clamped to 0 below.
            payTotal = payTotal.subtract(new BigDecimal(String.valueOf(coupon.getVal())));
            if (payTotal.compareTo(new BigDecimal("0")) < 0) {
                payTotal = new BigDecimal("0");
            }
        }
        payTotal = payTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
        totalTv.setText("¥" + payTotal.toString());
    }

    /** 默认收货地址 */
    private void loadAddress() {
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String timeStamp = System.currentTimeMillis() + "";
        addressRequest.setShow(false);
        // The request carries the user id, a key from getKey over user id and timestamp, and that
        // same timestamp.
        addressRequest.getHttpResponse(Http.GETADRRBYUSERID + "USERID=" + userId + "&FKEY="
                + addressRequest.getKey(userId, timeStamp) + "&TIMESTAMP=" + timeStamp, 1);
    }

    private void showAddress() {
        // With no address, the placeholder is shown and the old text is cleared, so a removed
        // address does not stay on screen.
        if (address == null) {
            noAddressTv.setVisibility(View.VISIBLE);
            addressNameTv.setText("");
            addressPhoneTv.setText("");
            addressDetailTv.setText("");
        } else {
            noAddressTv.setVisibility(View.GONE);
            addressNameTv.setText(address.getNAME());
            addressPhoneTv.setText(address.getMOBILE());
            addressDetailTv.setText(fullAddress(address));
        }
    }

    /**
     * Joins province, city, district and street with no separators; null parts are skipped as
     * empty strings. Used for both display and the ADDRESS parameter.
     */
    private static String fullAddress(AddressList address) {
        return nonNull(address.getPROVINCE()) + nonNull(address.getCITY()) + nonNull(address.getDISTRICT())
                + nonNull(address.getADDRESS());
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.address_ll:
                startActivity(new Intent(this, AddressManageActivity1.class));
                break;
            case R.id.coupon_ll:
                // With nothing to order there is no shop to pick a coupon for.
                if (shopRequests.size() == 0) {
                    return;
                }
                Intent intent = new Intent(this, CouponListActivity.class);
                intent.putExtra("where", "order");
                intent.putExtra("order_price", firstShopTotal.doubleValue());
                intent.putExtra("shopid", shopRequests.get(0).getShopId());
                // The coupon list is given only the first shop's id and total; the result comes
                // back in onActivityResult under REQUEST_COUPON.
                startActivityForResult(intent, REQUEST_COUPON);
                break;
            case R.id.submit_tv:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        if (shopRequests.size() == 0) {
            ToastUtil.showMessage(this, "请选择商品");
            return;
        }
        if (address == null) {
            ToastUtil.showMessage(this, "请添加收货地址");
            return;
        }
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String timeStamp = System.currentTimeMillis() + "";
        // The order number is the timestamp text followed by the user id, so timestamp 1000 and
        // user 42 give "100042".
        orderNo = timeStamp + userId;

        // Shop names are joined with "、"; for example, shops A and B give "A、B". SHOPID, by
        // contrast, carries only the first shop's id.
        StringBuilder shopNames = new StringBuilder();
        for (OrderShopRequest shopRequest : shopRequests) {
            if (shopNames.length() > 0) {
                shopNames.append("、");
            }
            shopNames.append(shopRequest.getShopName());
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("ORDERNUM", orderNo);
        params.addBodyParameter("USERID", userId);
        params.addBodyParameter("OPERID", PrefrenceUtils.getStringUser("OPERID", this));
        params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        params.addBodyParameter("SHOPID", shopRequests.get(0).getShopId() + "");
        params.addBodyParameter("SHOPNAME", shopNames.toString());
        params.addBodyParameter("TOTALVAL", payTotal.toString());
        params.addBodyParameter("EXPENSES", feeTotal.toString());
        // "0" is sent when no coupon was chosen.
        params.addBodyParameter("COUPONID", coupon == null ? "0" : coupon.getId() + "");
        params.addBodyParameter("STATE", "WZF");
        params.addBodyParameter("NAME", address.getNAME());
        params.addBodyParameter("MOBILE", address.getMOBILE());
        params.addBodyParameter("ADDRESS", fullAddress(address));
        // DATA holds the master record and one detail per selected goods item, built from the same
        // orderNo set above.
        params.addBodyParameter("DATA", DataPaser.bean2Json(buildOrderRequest()));
        params.addBodyParameter("FKEY", orderRequest.getKey(userId, timeStamp));
        params.addBodyParameter("TIMESTAMP", timeStamp);
        orderRequest.postHttpResponse(Http.GETORDERNUM, params, 2);
    }

    /**
     * Flattens every selected goods item from all shops into one detail list under a master
     * holding orderNo and state "WZF". It needs orderNo set first.
     */
    private OrderRequest buildOrderRequest() {
        OrderRequest request = new OrderRequest();
        OrderRequest.Master master = new OrderRequest.Master();
        master.setORDERNO(orderNo);
        master.setSTATE("WZF");
        request.setMaster(master);
        List<Detail> details = new ArrayList<>();
        for (OrderShopRequest shopRequest : shopRequests) {
            for (OrderShopRequest.GoodsBean goodsBean : shopRequest.getGoods()) {
                Detail detail = new Detail();
                detail.setProdId(goodsBean.getGoodsId());
                // The price text is parsed through BigDecimal and then stored as a double.
                detail.setVal(new BigDecimal(goodsBean.getPrice()).doubleValue());
                detail.setCount(goodsBean.getTotal());
                details.add(detail);
            }
        }
        request.setDetail(details);
        return request;
    }

    /** 去支付 */
    private void toPay() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("index", 3);
        intent.putExtra("NAME", shopRequests.get(0).getShopName());
        intent.putExtra("IMG", "");
        // Rebuilt rather than cached; with orderNo unchanged it gives the same content that was
        // posted as DATA.
        intent.putExtra("data", DataPaser.bean2Json(buildOrderRequest()));
        intent.putExtra("SHOPID", shopRequests.get(0).getShopId() + "");
        intent.putExtra("STATE", "WZF");
        intent.putExtra("ORDERNO", orderNo);
        intent.putExtra("price", payTotal.toString());
        intent.putExtra("jifen", 0d);
        intent.putExtra("coupon_id", coupon == null ? 0 : coupon.getId());
        startActivity(intent);
        // 订单已生成, 购物车页随之关闭; 未支付的订单可在我的订单中支付
        setResult(1);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 from the coupon screen carries a coupon; other results leave the
        // current coupon and total unchanged.
        if (requestCode == REQUEST_COUPON && resultCode == 3 && data != null) {
            coupon = (CouponVo.Coupon) data.getSerializableExtra("coupon_vo");
            if (coupon != null) {
                couponTv.setText(coupon.getCouponName());
            }
            // Recomputing here makes the displayed and submitted total include the new coupon.
            countTotal();
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        if (result == null) {
            return;
        }
        Log.d(TAG, type + "==" + result);
        switch (type) {
            case 1:
                AddressList.AddressListVo addressVo = DataPaser.json2Bean(result, AddressList.AddressListVo.class);
                // The "101" code together with a non-empty list is needed before an address is
                // taken; anything else clears it.
                if (addressVo != null && "101".equals(addressVo.getCode()) && addressVo.getData() != null
                        && addressVo.getData().size() > 0) {
                    // The first entry is the fallback, and the first item marked ISDEFAULT "T"
                    // replaces it.
                    address = addressVo.getData().get(0);
                    for (AddressList item : addressVo.getData()) {
                        if ("T".equals(item.getISDEFAULT())) {
                            address = item;
                            break;
                        }
                    }
                } else {
                    address = null;
                }
                showAddress();
                break;
            case 2:
                BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
                if (baseModel != null) {
                    // Only "101" proceeds to payment; otherwise the server message is shown and
                    // the user can submit again. An unparsable reply does nothing.
                    if ("101".equals(baseModel.getCode())) {
                        toPay();
                    } else {
                        ToastUtil.showMessage(this, baseModel.getMsg());
                    }
                }
                break;
        }
    }
}
