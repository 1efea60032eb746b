/*
 * Lists the goods of one shop on the order-submit screen, one row per goods entry with name,
 * quantity and price. It reuses a shopping-cart row layout and hides that layout's selection icon
 * and product image. The goods list is held by reference, and getItemCount reads its size.
 */
package com.weldevel.mjsq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.OrderShopRequest;

import java.util.ArrayList;

public class OrderSubmitGoodsListAdapter extends RecyclerView.Adapter<OrderSubmitGoodsListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<OrderShopRequest.GoodsBean> mData;

    public OrderSubmitGoodsListAdapter(Context context, ArrayList<OrderShopRequest.GoodsBean> goodsBeans) {
        this.mContext = context;
        this.mData = goodsBeans;
    }

    @NonNull
    @Override
    public OrderSubmitGoodsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the view itself.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.rl_shopping_car_goods_list, parent, false);
        return new OrderSubmitGoodsListAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderSubmitGoodsListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final OrderShopRequest.GoodsBean goodsBean = mData.get(position);
        holder.shopCarGoodName.setText(goodsBean.getGoodsName());
        // Both values are concatenated onto a prefix. For example, total 2 and price 3.5 show as
        // "x2" and "¥3.5".
        holder.shopCarGoodNum.setText("x" + goodsBean.getTotal());
        holder.shopCarGoodPrice.setText("¥" + goodsBean.getPrice());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView shopCarGoodSelect;
        private ImageView shopCarGoodImg;
        private TextView shopCarGoodName;
        private TextView shopCarGoodNum;
        private TextView shopCarGoodPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // All five views are looked up once per holder, and the two images are hidden here for
            // the holder's whole life, so binding never has to touch them.
            shopCarGoodSelect = itemView.findViewById(R.id.shop_car_good_select);
            shopCarGoodImg = itemView.findViewById(R.id.shop_car_good_img);
            shopCarGoodName = itemView.findViewById(R.id.shop_car_good_name);
            shopCarGoodNum = itemView.findViewById(R.id.shop_car_good_num);
            shopCarGoodPrice = itemView.findViewById(R.id.shop_car_good_price);
            shopCarGoodSelect.setVisibility(View.GONE);
            shopCarGoodImg.setVisibility(View.GONE);
        }
    }
}
