/*
 * Shows the cart grouped by shop: each row holds the shop name, a nested RecyclerView of that
 * shop's goods, a shop-wide select toggle, the shipping fee, the total and a submit button.
 * initView derives the selection count, select-all state, submit availability, shipping and total
 * from the Goods flags; it runs on each bind and after each goods toggle. Changes go upward
 * through GoodsSelectedCheckListener: onClick after any selection change, onOrderSubmit when
 * submit is tapped. setdate must be called before the adapter is attached, since getItemCount
 * reads the list without a null check.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.model.ShoppingCarListBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCarListAdapter extends RecyclerView.Adapter<ShoppingCarListAdapter.ViewHolder> {

    private List<ShoppingCarListBean> mCartList ;
    private Context mContext;
    private GoodsSelectedCheckListener mGoodsSelectedCheckListener;
    public DividerItemDecoration mDividerItemDecoration;

    public ShoppingCarListAdapter(Context context,DividerItemDecoration divider) {
        mContext = context;
        mDividerItemDecoration = divider;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rl_shopping_car_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final ShoppingCarListBean shoppingCarListBean = mCartList.get(position);
        viewHolder.shopNameTv.setText(shoppingCarListBean.getShopName());

        // A new layout manager and child adapter are built on every bind; the child wraps the
        // bean's own Goods list, so toggles in it change the same objects initView reads.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.itemRv.setLayoutManager(layoutManager);

        final ShoppingCarGoodsListAdapter adapter = new ShoppingCarGoodsListAdapter(mContext, shoppingCarListBean.getCarLists());
        viewHolder.itemRv.setAdapter(adapter);

        //初始化商家选择、运费、合计
        initView(viewHolder, shoppingCarListBean);

        //商品项选择
        adapter.setOnClickListener(new ShoppingCarGoodsListAdapter.GoodsSelectedClickListener() {
            @Override
            public void onClick() {
                //重新计算
                initView(viewHolder, shoppingCarListBean);
                // After this row is recomputed, the outer listener is told so the screen can
                // refresh anything spanning all shops.
                mGoodsSelectedCheckListener.onClick();
            }
        });

        //商家选择
        viewHolder.shopSelectedRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否全选，全选的话点击，则全部变成没选
                boolean selected = shoppingCarListBean.isSelectAllGoods();
                // If every goods item is already selected the tap clears them all; otherwise it
                // selects all, e.g. with 2 of 3 selected, one tap selects all 3.
                if (selected){
                    shoppingCarListBean.setSelectAllGoods(false);
                    viewHolder.shopSelectedIv.setImageResource(R.drawable.off2);

                    List<ShoppingCarListBean.Goods> carLists = shoppingCarListBean.getCarLists();
                    for (ShoppingCarListBean.Goods goods: carLists) {
                        goods.setSelected(false);
                    }
                    // Rebinds every shop row, which reruns initView and rebuilds the child
                    // adapters, so goods icons, shipping and totals all refresh.
                    notifyDataSetChanged();
                }else{
                    shoppingCarListBean.setSelectAllGoods(true);
                    viewHolder.shopSelectedIv.setImageResource(R.drawable.me_08);

                    List<ShoppingCarListBean.Goods> carLists = shoppingCarListBean.getCarLists();
                    for (ShoppingCarListBean.Goods goods: carLists) {
                        goods.setSelected(true);
                    }
                    notifyDataSetChanged();
                }
                mGoodsSelectedCheckListener.onClick();
            }
        });

        viewHolder.shopSubmitOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initView disables this view when no goods are selected, so submit is offered
                // only with at least one selection; the bean passed on carries the totalPrice
                // stored by the latest initView.
                if (v.isClickable()) {
                    mGoodsSelectedCheckListener.onOrderSubmit(shoppingCarListBean);
                }
            }
        });
    }

    /**
     * 商家选中的项、运费、合计
     */
    private void initView(ViewHolder viewHolder ,ShoppingCarListBean shoppingCarListBean){
        //选中的项
        int select = 0;
        //选中商品的合计
        String total = "0";
        // Counts selected goods and sums num times price as BigDecimal, rebuilding total from its
        // string each step; e.g. 2 at 9.90 plus 1 at 5 gives 19.80 then 24.80.
        List<ShoppingCarListBean.Goods> carLists = shoppingCarListBean.getCarLists();
        for (ShoppingCarListBean.Goods goods : carLists) {
            if (goods.isSelected()){
                select++;
                total = new BigDecimal(total).add(new BigDecimal(goods.getNum()).multiply(new BigDecimal(goods.getPrice()))).toString();
            }
        }

        // With nothing selected submit is disabled and gray; otherwise enabled and orange.
        if (select == 0){
            viewHolder.shopSubmitOrderTv.setEnabled(false);
            viewHolder.shopSubmitOrderTv.setBackgroundResource(R.drawable.btn_gray_selector);
        }else{
            viewHolder.shopSubmitOrderTv.setEnabled(true);
            viewHolder.shopSubmitOrderTv.setBackgroundResource(R.drawable.btn_orange_selector);
        }

        // Select-all is on only when the shop has goods and every one is selected; an empty shop
        // shows unselected even though select equals size.
        if (carLists.size() > 0 && select == carLists.size()){
            shoppingCarListBean.setSelectAllGoods(true);
            viewHolder.shopSelectedIv.setImageResource(R.drawable.me_08);
        }else{
            shoppingCarListBean.setSelectAllGoods(false);
            viewHolder.shopSelectedIv.setImageResource(R.drawable.off2);
        }

        //相加和是否大于商家配置的免运费
        BigDecimal amount = new BigDecimal(total);
        // The free-shipping threshold comes from the bean and is compared with the goods amount
        // before shipping is added.
        BigDecimal free = new BigDecimal(shoppingCarListBean.getDetailsExpensesFree());
        // Shipping is added only when goods are selected and their amount is below the free threshold.
        // With a threshold of 50 and an amount of 49.99, the fee is added; at exactly 50 it is free.
        if (select > 0 && amount.compareTo(free) == -1){
            //小于
            amount = amount.add(new BigDecimal(shoppingCarListBean.getDetailsExpenses()));
            // The fee label shows the bean's raw expense value, while the added amount feeds the
            // rounded total.
            viewHolder.shippingFeeTv.setText("¥" + shoppingCarListBean.getDetailsExpenses());
        }else{
            viewHolder.shippingFeeTv.setText("¥0");
        }

        //最后的合计
        String totalPrice = amount.setScale(2,  BigDecimal.ROUND_HALF_UP).toString();
        // The total is rounded half-up to two decimals, e.g. 24.805 becomes 24.81, and stored on
        // the bean so onOrderSubmit receives the displayed figure.
        shoppingCarListBean.setTotalPrice(totalPrice);
        viewHolder.shopTotalTv.setText("¥" + totalPrice);
    }

    @Override
    public int getItemCount() {
        return mCartList.size();
    }

    /**
     * Stores the list without notifying observers; the caller must refresh the view itself.
     */
    public void setdate(List<ShoppingCarListBean> mCartList){
        this.mCartList = mCartList;
    }

    public void setOnListener(GoodsSelectedCheckListener goodsSelectedCheckListener){
        this.mGoodsSelectedCheckListener = goodsSelectedCheckListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView shopNameTv;
        private RecyclerView itemRv;
        private LinearLayout shoppingFeeLl;
        private TextView shippingFeeTv;
        private ImageView shopSelectedIv;
        private TextView shopTotalTv;
        private TextView shopSubmitOrderTv;
        private RelativeLayout shopSelectedRl;

        public ViewHolder(@NonNull View view) {
            super(view);
            shopNameTv = (TextView) view.findViewById(R.id.shop_name_tv);
            shopSelectedRl = (RelativeLayout) view.findViewById(R.id.shop_selected_rl);
            itemRv = (RecyclerView) view.findViewById(R.id.item_rv);
            shoppingFeeLl = (LinearLayout) view.findViewById(R.id.shopping_fee_ll);
            shippingFeeTv = (TextView) view.findViewById(R.id.shipping_fee_tv);
            shopSelectedIv = (ImageView) view.findViewById(R.id.shop_selected_iv);
            shopTotalTv = (TextView) view.findViewById(R.id.shop_total_tv);
            shopSubmitOrderTv = (TextView) view.findViewById(R.id.shop_submit_order_tv);

        }
    }

    /**
     * onClick fires after any goods or shop selection change; onOrderSubmit fires with the shop
     * whose submit was tapped.
     */
    public interface GoodsSelectedCheckListener{
        void onClick();
        void onOrderSubmit(ShoppingCarListBean shoppingCarListBean);
    }
}
