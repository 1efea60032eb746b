/*
 * Shows the subcategories of one category as rows of an icon and a name. Each icon is found by
 * treating the item's icon_url as the name of a drawable in the app package, then loading that
 * resource id with Glide. setData swaps in another subcategory list and redraws every row. A tap
 * hands the listener the tapped position together with the list currently held, so the receiver
 * reads the item itself.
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
import com.weldevel.mjsq.model.AddDevicesListBean;

import java.util.List;

public class AddDevicesRightListAdapter extends RecyclerView.Adapter<AddDevicesRightListAdapter.ViewHolder> {
    private Context mContext;
    private List<AddDevicesListBean.DataBean.CategoriesBean.SubcategoriesBean>  data;
    private ItemClickListener itemClickListener;

    public AddDevicesRightListAdapter(Context mContext,List<AddDevicesListBean.DataBean.CategoriesBean.SubcategoriesBean>  data) {
        this.data = data;
        this.mContext =mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.add_devices_right_list_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.addDevicesRightListTv.setText(data.get(i).getName());
        // getIdentifier returns 0 when no drawable has that name, for example when icon_url holds
        // a web address rather than a resource name, and that 0 is passed to Glide as is.
        int iconResId = mContext.getResources().getIdentifier(data.get(i).getIcon_url(),   "drawable", mContext.getPackageName());
        Glide.with(mContext)
                .load(iconResId)
                .into(viewHolder.addDevicesRightListIv);


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView addDevicesRightListTv;
        private ImageView addDevicesRightListIv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            addDevicesRightListIv = itemView.findViewById(R.id.add_devices_right_list_iv);
            addDevicesRightListTv = itemView.findViewById(R.id.add_devices_right_list_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data is read from the adapter field at tap time, so after setData the new
                    // list is passed, matching the rows on screen.
                    itemClickListener.itemClick(getLayoutPosition(), data);
                }
            });

        }
    }

    /**
     * Keeps the given list reference without copying it and calls notifyDataSetChanged, which
     * rebinds all visible rows; later edits to the same list appear on the next bind.
     */
    public void setData( List<AddDevicesListBean.DataBean.CategoriesBean.SubcategoriesBean>  data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }
    public interface ItemClickListener{
        //参数为右列表点击的下标，和要跳转的页面的数据
        void itemClick(int position, List<AddDevicesListBean.DataBean.CategoriesBean.SubcategoriesBean>  data);
    }
}
