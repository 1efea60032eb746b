/*
 * Shows the shopping cart grouped by shop, keeps the selection state, and totals the selected
 * goods together with each shop's delivery charge. initData reads every cart row from ShopsCartDao
 * and groups the rows into one ShoppingCarListBean per shop id. selectAllGoods and checkSelected
 * keep these in step: the goods' selected flags, the all-select icon, the submit button's
 * background and clickability, and mTotal. The adapter calls checkSelected back after each
 * selection change. Submitting the whole cart, or one shop from the adapter, opens
 * SaleDetailsConfirmOrderActivity for result. A result code of 1 for request 1 also closes this
 * screen.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldevel.mjsq.adapter.ShoppingCarListAdapter;
import com.weldevel.mjsq.base.db.dao.ShopsCartDao;
import com.weldevel.mjsq.base.db.entity.ShopsCart;
import com.weldevel.mjsq.model.ShoppingCarListBean;
import com.weldevel.mjsq.view.recyclerview.SpacesItemDecoration;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表页面
 */

public class ShoppingCarListActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView listRv;
    private List<ShoppingCarListBean> mCarBeanList = new ArrayList<>();
    private TextView shopCarTotalTv;
    private TextView shopCarSubmitOrderTv;
    private ImageView shopCarSelectedIv;
    /**
     * Starts true, so a cart opened for the first time has every good selected. checkSelected
     * later rewrites it from the goods' real flags.
     */
    private boolean isAllSelected = true;
    private TextView baseTitle;
    public ShoppingCarListAdapter mShoppingCarListAdapter;
    public ShopsCartDao mShopsCartDao;
    public List<ShopsCart> mCartList;
    /**
     * The total sent as "total_value". checkSelected writes it rounded to two decimals, and the
     * per-shop submit overwrites it with that shop's own total.
     */
    public String mTotal;
    private List<ShoppingCarListBean> mShopCarBeanList;
    private TextView shoppingCarEmptyTv;
    private RelativeLayout shoppingCarButtonRl;
    private ImageView back;
    private RelativeLayout shopCarSelectedRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car_list);
        initData();
        initView();
        // Applies the starting all-selected state to every shop and good. selectAllGoods also sets
        // the icon and button and computes the total.
        selectAllGoods(isAllSelected);
        checkSelected();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the groups from the database on each resume. The selection is then reset to
        // whatever isAllSelected holds, and checkSelected last set that value.
        initData();
        selectAllGoods(isAllSelected);
        checkSelected();
        // Only the empty case changes visibility here. For a non-empty cart, the button bar and
        // the empty text keep the visibility they already have.
        if (mCartList == null || mCartList.size() == 0) {
            shoppingCarButtonRl.setVisibility(View.GONE);
            shoppingCarEmptyTv.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The list must be cleared first because onResume calls this method again. Without the
        // clear, every resume would append a second copy of each shop. The list object is refilled
        // in place, never replaced.
        mCarBeanList.clear();

        mShopsCartDao = new ShopsCartDao(this);
        mCartList = mShopsCartDao.queryGoodAll();

        for (ShopsCart bean : mCartList) {
            // The first row always starts a new shop group. Each group takes its delivery fee and
            // free-delivery threshold from its first row; later rows of the same shop only add
            // goods.
            if (mCarBeanList.size() == 0) {
                ShoppingCarListBean shopCarBean = new ShoppingCarListBean();
                shopCarBean.setDetailsExpensesFree(bean.getDetailsExpensesFree());
                shopCarBean.setDetailsExpenses(bean.getDetailsExpenses());
                ShoppingCarListBean.Goods carListsBean = new ShoppingCarListBean.Goods();
                carListsBean.setGoodName(bean.getName());
                carListsBean.setGoodImg(bean.getImg());
                carListsBean.setNum(bean.getNum());
                carListsBean.setPrice(bean.getPrice());
                carListsBean.setRid(bean.getGid());
                shopCarBean.getCarLists().add(carListsBean);
                shopCarBean.setShopid(bean.getSid());
                shopCarBean.setShopName(bean.getShopName());
                mCarBeanList.add(shopCarBean);
            }else{
                ShoppingCarListBean.Goods carListsBean = new ShoppingCarListBean.Goods();
                // Rows join the group that already has their shop id. Shops appear in the order of
                // their first row. Example: rows (shop 5, A), (shop 7, B), (shop 5, C) give 5:[A,
                // C] and 7:[B].
                ShoppingCarListBean sameShop = findShop(bean.getSid());
                if (sameShop == null) {
                    ShoppingCarListBean shopCarBean = new ShoppingCarListBean();
                    carListsBean.setGoodName(bean.getName());
                    carListsBean.setGoodImg(bean.getImg());
                    carListsBean.setNum(bean.getNum());
                    carListsBean.setPrice(bean.getPrice());
                    carListsBean.setRid(bean.getGid());
                    shopCarBean.getCarLists().add(carListsBean);
                    shopCarBean.setShopid(bean.getSid());
                    shopCarBean.setDetailsExpensesFree(bean.getDetailsExpensesFree());
                    shopCarBean.setDetailsExpenses(bean.getDetailsExpenses());
                    shopCarBean.setShopName(bean.getShopName());
                    mCarBeanList.add(shopCarBean);
                }else{
                    carListsBean.setGoodName(bean.getName());
                    carListsBean.setGoodImg(bean.getImg());
                    carListsBean.setNum(bean.getNum());
                    carListsBean.setPrice(bean.getPrice());
                    carListsBean.setRid(bean.getGid());
                    sameShop.getCarLists().add(carListsBean);
                }

            }

        }
    }

    /**
     * Returns the first group whose shop id matches, or null when there is no match or the list is
     * empty.
     */
    private ShoppingCarListBean findShop(int shopId) {
        if (mCarBeanList.size() > 0) {
            for (ShoppingCarListBean bean : mCarBeanList) {
                if (bean.getShopid() == shopId) {
                    return bean;
                }
            }
        }
        return null;
    }

    private void initView() {
        listRv = (RecyclerView) findViewById(R.id.list_rv);
        shopCarTotalTv = (TextView) findViewById(R.id.shop_car_total_tv);
        shopCarSubmitOrderTv = (TextView) findViewById(R.id.shop_car_submit_order_tv);
        shopCarSelectedIv = (ImageView) findViewById(R.id.shop_car_selected_iv);
        baseTitle = (TextView) findViewById(R.id.base_title);
        shoppingCarButtonRl = (RelativeLayout) findViewById(R.id.shopping_car_button_rl);
        shoppingCarEmptyTv = (TextView) findViewById(R.id.shopping_car_empty_tv);
        shopCarSelectedRl = (RelativeLayout) findViewById(R.id.shop_car_selected_rl);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRv.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The adapter is given mCarBeanList. initData clears and refills that same list object
        // rather than assigning a new one.
        mShoppingCarListAdapter = new ShoppingCarListAdapter(this,divider);
        mShoppingCarListAdapter.setdate(mCarBeanList);
        listRv.addItemDecoration(new SpacesItemDecoration(30));
        listRv.setAdapter(mShoppingCarListAdapter);
        baseTitle.setText("购物车");
        shopCarSelectedRl.setOnClickListener(this);
        shopCarSubmitOrderTv.setOnClickListener(this);
        mShoppingCarListAdapter.setOnListener(new ShoppingCarListAdapter.GoodsSelectedCheckListener() {
            @Override
            public void onClick() {
                // Every selection change in a row recomputes the total, the button state and the
                // all-select icon.
                checkSelected();
            }
            ///立即结算
            @Override
            public void onOrderSubmit(ShoppingCarListBean shoppingCarListBean) {
                // Wraps one shop in a list so the confirm page gets the same list-of-shops shape
                // as a whole-cart submit. mTotal is replaced by that shop's total.
                mShopCarBeanList = new ArrayList<>();
                mShopCarBeanList.add(shoppingCarListBean);
                mTotal = shoppingCarListBean.getTotalPrice();
                Intent intent = new Intent(ShoppingCarListActivity.this, SaleDetailsConfirmOrderActivity.class);
                intent.putExtra("from", "shopping_car");
                intent.putExtra("order_data", (Serializable) mShopCarBeanList);
                intent.putExtra("total_value", shoppingCarListBean.getTotalPrice());
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_car_selected_rl:
                // Flips the flag and pushes it to every good. checkSelected, called inside
                // selectAllGoods, then recomputes from those flags.
                isAllSelected = !isAllSelected;
                selectAllGoods(isAllSelected);
                break;
            case R.id.shop_car_submit_order_tv:
                Intent intent = new Intent(ShoppingCarListActivity.this, SaleDetailsConfirmOrderActivity.class);
                intent.putExtra("from", "shopping_car");
                // Sends the whole mCarBeanList, unselected goods and their flags included,
                // together with mTotal, which counts only the selected goods.
                intent.putExtra("order_data", (Serializable) mCarBeanList);
                intent.putExtra("total_value", mTotal);
                startActivityForResult(intent, 1);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 全选或反选所有商品
     * @param isAllSelected true表示全选
     */
    private void selectAllGoods(boolean isAllSelected) {
        for (ShoppingCarListBean bean : mCarBeanList) {
            bean.setSelectAllGoods(isAllSelected);
            for (ShoppingCarListBean.Goods goods : bean.getCarLists()) {
                goods.setSelected(isAllSelected);
            }

        }
        // Disables the submit button when everything is deselected. checkSelected repeats this
        // decision from the actual flags.
        if (isAllSelected) {
            shopCarSelectedIv.setImageResource(R.drawable.me_08);
            shopCarSubmitOrderTv.setBackgroundResource(R.drawable.btn_orange_selector);
            shopCarSubmitOrderTv.setClickable(true);
        } else {
            shopCarSelectedIv.setImageResource(R.drawable.off2);
            shopCarSubmitOrderTv.setBackgroundResource(R.drawable.btn_gray_selector);
            shopCarSubmitOrderTv.setClickable(false);
        }
        mShoppingCarListAdapter.notifyDataSetChanged();
        checkSelected();//总价含运费
    }

    /**
     * 1.按钮颜色、点击事件的处理
     * 2.所有商品选中状态的处理
     * 3.总价格的处理
     */
    private void checkSelected() {
        // With no shop groups the method returns early, so the total text and the button keep
        // their last state.
        if (mCarBeanList == null || mCarBeanList.size() == 0) {
            return;
        }
        int goodsCount = 0;
        int unselected = 0;
        // Money is kept as decimal strings and turned into BigDecimal at each step, so sums carry
        // no floating-point rounding.
        String price = "0";///商品总价
        String priceTotal = "0";///商品总价加运费的价格
        for (ShoppingCarListBean bean : mCarBeanList) {
            String priceCount = "0";///每个商家商品总价
            int shopSelected = 0;///每个商家选中的商品数
            for (ShoppingCarListBean.Goods goods : bean.getCarLists()) {
                goodsCount++;
                if (!goods.isSelected()) {
                    unselected++;
                } else {
                    shopSelected++;
                    // Adds quantity times unit price to this shop's sum. Example: num 2 and price
                    // "3.50" add 7.00.
                    BigDecimal priceBig = new BigDecimal(priceCount);
                    BigDecimal numBig = new BigDecimal(goods.getNum());
                    BigDecimal realPrice = new BigDecimal(goods.getPrice());
                    priceCount = priceBig.add(numBig.multiply(realPrice)).toString();
                }
            }
            ////计算运费方法（如果商家有选中商品且商品总价小于免运费条件则按总和加运费  否则直接为总和的价格）
            BigDecimal bigFree = new BigDecimal(priceTotal).add(new BigDecimal(priceCount));///总价加总运费总价
            BigDecimal bigFreePrice = new BigDecimal(priceCount);////商品总价
            BigDecimal IfFree = new BigDecimal(bean.getDetailsExpensesFree());///条件免运费
            // Example: selected goods 25, threshold 30, fee 5, so the shop adds 30. With goods of
            // 30 or more, the shop adds only the goods total. A shop with nothing selected adds 0
            // and no fee. compareTo == -1 means strictly less than.
            if(shopSelected > 0 && bigFreePrice.compareTo(IfFree) == -1){//有选中商品且选中商品总价小于IfFree则要加运费
                priceTotal = bigFree.add(new BigDecimal(bean.getDetailsExpenses())).toString();
            }else {
                priceTotal = bigFree.toString();
            }
        }


        // When every good is unselected, price stays "0" and the button is greyed and not
        // clickable. Otherwise the total including delivery is shown.
        if (unselected == goodsCount) {
            shopCarSubmitOrderTv.setBackgroundResource(R.drawable.btn_gray_selector);
            shopCarSubmitOrderTv.setClickable(false);
        } else {
            shopCarSubmitOrderTv.setBackgroundResource(R.drawable.btn_orange_selector);
            shopCarSubmitOrderTv.setClickable(true);
            price = priceTotal;
        }
        // isAllSelected follows the real selection, so the next tap on the all-select row toggles
        // from the current state.
        if (unselected == 0) {
            isAllSelected = true;
            shopCarSelectedIv.setImageResource(R.drawable.me_08);
        } else {
            isAllSelected = false;
            shopCarSelectedIv.setImageResource(R.drawable.off2);
        }
        // Rounds half up to two places. Example: "30.005" becomes "30.01", and "0" becomes "0.00".
        mTotal = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        shopCarTotalTv.setText("¥" + mTotal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both submit paths use request code 1. When the confirm page returns result code 1, the
        // cart closes too. Any other result leaves it open, and onResume reloads it.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }
}
