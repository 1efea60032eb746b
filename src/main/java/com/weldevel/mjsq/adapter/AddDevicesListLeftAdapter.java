/*
 * Shows the category names of an AddDevicesListBean as a vertical list of text rows, one row per
 * entry of data.getData().getCategories(). Each row's colours come from that category's isClick
 * flag. A tap reports the row position to the listener set through setOnItemClickListener. The
 * adapter itself never changes any isClick flag, so the caller must update the flags and refresh
 * the list for the highlight to move.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.model.AddDevicesListBean;

public class AddDevicesListLeftAdapter extends RecyclerView.Adapter<AddDevicesListLeftAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Whole response bean; every bind and count reads the categories list through
     * getData().getCategories(), so that chain must be non-null whenever the list lays out.
     */
    private AddDevicesListBean data;
    private ItemClickListener itemClickListener;

    public AddDevicesListLeftAdapter(Context mContext, AddDevicesListBean data) {
        this.data = data;
        this.mContext =mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.add_devices_left_list_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.leftListItem.setText(data.getData().getCategories().get(i).getName());


        // A category with isClick true gets color_5 text on white_line, the others black on
        // cameralist_gray; both branches set both colours so a recycled row never keeps the
        // previous row's look.
        if (data.getData().getCategories().get(i).isClick()) {
            viewHolder.leftListItem.setTextColor(mContext.getResources().getColor(R.color.color_5));
            viewHolder.leftListItem.setBackgroundColor(mContext.getResources().getColor(R.color.white_line));
        } else {
            viewHolder.leftListItem.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.leftListItem.setBackgroundColor(mContext.getResources().getColor(R.color.cameralist_gray));
        }

    }

    @Override
    public int getItemCount() {
        return data.getData().getCategories().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView leftListItem;
        private RelativeLayout leftListItemRl;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            leftListItemRl = itemView.findViewById(R.id.left_list_item_rl);
            leftListItem = itemView.findViewById(R.id.left_list_item);
            // Set once per holder rather than per bind; getLayoutPosition is read at tap time so
            // the index matches the row even after recycling. setOnItemClickListener must be
            // called before the first tap, since the listener is invoked without a null check.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClick(getLayoutPosition());
                }
            });

        }
    }

    public void setOnItemClickListener(ItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    public interface ItemClickListener{
        //参数为左列表的下标
        void itemClick(int position);
    }
}
