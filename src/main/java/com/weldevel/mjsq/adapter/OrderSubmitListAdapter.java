/*
 * Shows one card per shop on the order-submit screen with the shop name, a nested RecyclerView of
 * that shop's goods and a shipping fee. The fee is chosen by comparing the shop's goods subtotal
 * with its free-shipping threshold. Each bind builds a new layout manager and a new
 * OrderSubmitGoodsListAdapter for the nested list. Each holder hides the total and submit views
 * and loads a fixed icon into the selection view once, when it is created.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.OrderShopRequest;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderSubmitListAdapter extends RecyclerView.Adapter<OrderSubmitListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<OrderShopRequest> mData;

    public OrderSubmitListAdapter(Context context, ArrayList<OrderShopRequest> shopRequests) {
        this.mContext = context;
        this.mData = shopRequests;
    }

    @NonNull
    @Override
    public OrderSubmitListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.rl_shopping_car_list, parent, false);
        return new OrderSubmitListAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderSubmitListAdapter.ViewHolder holder, int position) {

        final OrderShopRequest shopRequestBean = mData.get(position);

        // 店铺信息
        holder.shopNameTv.setText(shopRequestBean.getShopName());

        // A new vertical layout manager is set on every bind, replacing whatever a recycled holder
        // had.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.itemRv.setLayoutManager(linearLayoutManager);

        // 商品信息
        final ArrayList<OrderShopRequest.GoodsBean> goodsData = shopRequestBean.getGoods();

        OrderSubmitGoodsListAdapter goodsAdapter = new OrderSubmitGoodsListAdapter(mContext, goodsData);
        holder.itemRv.setAdapter(goodsAdapter);

        // 总额
        String moneyTemp = "0";
        // The subtotal is summed as price times total using BigDecimal and carried between
        // iterations as a string. For example, prices 2.50 and 1.00 with totals 3 and 2 give 0 +
        // 7.50 = 7.50, then 7.50 + 2.00 = 9.50. With no goods it stays "0". A value BigDecimal
        // cannot parse throws NumberFormatException.
        for (OrderShopRequest.GoodsBean goodsBean : goodsData) {
            moneyTemp = new BigDecimal(moneyTemp)
                    .add(new BigDecimal(goodsBean.getPrice())
                            .multiply(new BigDecimal(goodsBean.getTotal())))
                    .toString();
        }
        //  运费
        if (new BigDecimal(moneyTemp).compareTo(new BigDecimal(shopRequestBean.getDetailsExpensesFree())) == -1) {
            holder.shippingFeeTv.setText("¥" + shopRequestBean.getDetailsExpenses());
        } else {
            holder.shippingFeeTv.setText("¥" + 0);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView shopSelectedIv;
        private TextView shopNameTv;
        private RecyclerView itemRv;
        private LinearLayout shoppingFeeLl;
        private TextView shippingFeeTv;
        private TextView shopTotalTv;
        private TextView shopSubmitOrderTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            shopSelectedIv = itemView.findViewById(R.id.shop_selected_iv);
            shopNameTv = itemView.findViewById(R.id.shop_name_tv);
            itemRv = itemView.findViewById(R.id.item_rv);
            shoppingFeeLl = itemView.findViewById(R.id.shopping_fee_ll);
            shippingFeeTv = itemView.findViewById(R.id.shipping_fee_tv);
            shopTotalTv = itemView.findViewById(R.id.shop_total_tv);
            shopSubmitOrderTv = itemView.findViewById(R.id.shop_submit_order_tv);
            // The selection icon is loaded once per holder through Glide with this holder's
            // context, so it is not reloaded on each bind.
            Glide.with(mContext).load(R.drawable.order06).into(shopSelectedIv);
            shopTotalTv.setVisibility(View.GONE);
            shopSubmitOrderTv.setVisibility(View.GONE);
        }
    }
}
