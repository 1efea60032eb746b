/*
 * RecyclerView adapter for search results: each row shows a goods image loaded by Glide from a
 * fixed server prefix plus the item's image name, and the product name, stock and price. Tapping a
 * row passes its DataBean to the SearchCheckListener. setdate swaps in a new list and redraws
 * every row.
 */
package com.weldevel.mjsq.adapter;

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
import com.weldevel.mjsq.vo.SearchGoodsBean;

import java.util.List;

/**
 * 搜索结果
 */
public class ShopGoodsSearchAdapter extends RecyclerView.Adapter<ShopGoodsSearchAdapter.ViewHolder> {

    private List<SearchGoodsBean.DataBean> mGoodsList;
    private Context mContext;
    /**
     * Assigned through setOnListener; the row click handler calls it without a null check, so it
     * must be set before any row can be tapped.
     */
    private SearchCheckListener mSearchCheckListener;

    public ShopGoodsSearchAdapter(Context mContext,  List<SearchGoodsBean.DataBean> goodsList) {
        this.mContext = mContext;
        this.mGoodsList = goodsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rl_search_result_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        final SearchGoodsBean.DataBean dataBean = mGoodsList.get(position);

        // The URL is the server prefix followed directly by the GOODSIMAGE value, so that value
        // must be a path relative to that images directory.
        Glide.with(mContext).load("http://203.0.113.10:8080/images/" + dataBean.getGOODSIMAGE()).into(viewHolder.searchImg);

        viewHolder.nameTv.setText(dataBean.getPRODNAME());
        // Stock is prefixed with the label "库存" and price with a yuan sign; both values are shown
        // as returned.
        viewHolder.numTv.setText("库存 " + dataBean.getSTOCK());
        viewHolder.priceTv.setText("¥ " + dataBean.getPRICE());

        // dataBean is final so the listener reports the item this row was bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchCheckListener.onClick(dataBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoodsList.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws all rows.
     */
    public void setdate(List<SearchGoodsBean.DataBean> goodsList){
        this.mGoodsList = goodsList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView searchImg;
        private TextView nameTv;
        private TextView numTv;
        private TextView priceTv;

        public ViewHolder(@NonNull View view) {
            super(view);
            searchImg = (ImageView) view.findViewById(R.id.search_img);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            numTv = (TextView) view.findViewById(R.id.num_tv);
            priceTv = (TextView) view.findViewById(R.id.price_tv);
        }
    }

    public void setOnListener(SearchCheckListener searchCheckListener){
        this.mSearchCheckListener = searchCheckListener;
    }

    public interface SearchCheckListener{
        void onClick(SearchGoodsBean.DataBean dataBean);
    }
}
