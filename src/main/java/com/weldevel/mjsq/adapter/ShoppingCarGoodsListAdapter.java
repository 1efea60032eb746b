/*
 * Lists the goods of one shop in the cart: image, name, quantity as "x" plus num, price, and a
 * selection icon. Selection lives on the Goods objects in the list passed in, so the caller sees
 * every toggle. Tapping the icon flips the flag, redraws, then calls the
 * GoodsSelectedClickListener so the owner can recompute that shop's totals.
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

import com.bumptech.glide.Glide;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.model.ShoppingCarListBean;

import java.util.List;

/**
 * 购物车商品
 */
public class ShoppingCarGoodsListAdapter extends RecyclerView.Adapter<ShoppingCarGoodsListAdapter.ViewHolder>{

    /**
     * The caller's list itself, not a copy; setSelected calls here change objects the caller also
     * holds.
     */
    private List<ShoppingCarListBean.Goods> mData;
    private Context mContext;
    /**
     * Called without a null check on every toggle, so it must be set before rows can be tapped.
     */
    private GoodsSelectedClickListener mGoodsSelectedClickListener;

    public ShoppingCarGoodsListAdapter(Context context,List<ShoppingCarListBean.Goods> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rl_shopping_car_goods_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final ShoppingCarListBean.Goods goods = mData.get(position);

        // The image value is loaded as given, with no server prefix added.
        Glide.with(mContext).load(goods.getGoodImg()).into(holder.shopCarGoodImg);

        holder.shopCarGoodName.setText(goods.getGoodName());
        holder.shopCarGoodNum.setText("x" + goods.getNum());
        holder.shopCarGoodPrice.setText("¥" + goods.getPrice());

        // The icon is chosen on every bind so a recycled row reflects the current flag: me_08 for
        // selected, off2 for not selected.
        if (goods.isSelected()){
            holder.shopCarGoodSelect.setImageResource(R.drawable.me_08);
        }else{
            holder.shopCarGoodSelect.setImageResource(R.drawable.off2);
        }

        holder.shopCarGoodSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the flag flips first and rows redraw, so the listener's
                // recomputation reads the new value.
                goods.setSelected(!goods.isSelected());
                notifyDataSetChanged();
                mGoodsSelectedClickListener.onClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView shopCarGoodSelect;
        private ImageView shopCarGoodImg;
        private TextView shopCarGoodName;
        private TextView shopCarGoodNum;
        private TextView shopCarGoodPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            shopCarGoodSelect = (ImageView) itemView.findViewById(R.id.shop_car_good_select);
            shopCarGoodImg = (ImageView) itemView.findViewById(R.id.shop_car_good_img);
            shopCarGoodName = (TextView) itemView.findViewById(R.id.shop_car_good_name);
            shopCarGoodNum = (TextView) itemView.findViewById(R.id.shop_car_good_num);
            shopCarGoodPrice = (TextView) itemView.findViewById(R.id.shop_car_good_price);
        }
    }

    public void setOnClickListener(GoodsSelectedClickListener goodsSelectedClickListener){
        this.mGoodsSelectedClickListener = goodsSelectedClickListener;
    }

    public interface GoodsSelectedClickListener{
        void onClick();
    }
}
