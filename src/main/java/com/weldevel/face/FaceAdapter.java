/*
 * Binds a list of FaceList records to face_item rows in a BaseAdapter, reusing row views through a
 * ViewHolder kept in each row's tag. Each row's delete label carries its position as its own tag,
 * and the adapter itself is the click listener: it reads that position back, looks up the record
 * and hands it to the FaceListListener given at construction. The list reference is stored without
 * copying, so every call sees the caller's current contents.
 */
package com.weldevel.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.RsFaceList.FaceList;

import java.util.List;

public class FaceAdapter extends BaseAdapter implements View.OnClickListener {

    private List<FaceList> list;
    private Context context;
    private FaceListListener mFaceListListener;

    public FaceAdapter(Context context, List<FaceList> list, FaceListListener faceListListener) {
        this.context = context;
        this.list = list;
        this.mFaceListListener = faceListListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        //1.加载布局，缓存convertView
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.face_item, null);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvType = convertView.findViewById(R.id.tv_type);
            holder.tvDate = convertView.findViewById(R.id.tv_date);
            holder.tvDelete = convertView.findViewById(R.id.tv_delete);
            holder.Img = convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listener and position tag are set on every bind, not only at inflation, because a
        // recycled row moves to a new position; a row reused from position 0 for position 7 gets
        // tag 7.
        holder.tvDelete.setOnClickListener(this);
        holder.tvDelete.setTag(position);
        FaceList faceList = list.get(position);
        //2.写入数据
        holder.tvName.setText("姓名：" + faceList.getNAME());
        holder.tvDate.setText("创建时间：" + faceList.getCREATEDATE());
        holder.tvType.setText("类型：" + faceList.getTYPE());
        // The image URL is a fixed server prefix followed by the record's IMAGE value.
        Glide.with(context).load("http://203.0.113.1:8080/images/" + faceList.getIMAGE()).into(holder.Img);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvDate;
        TextView tvDelete;
        ImageView Img;
    }

    @Override
    public void onClick(View v) {
        // Parses the position stored by getView; only the delete label is given this listener and
        // tag.
        int index = Integer.valueOf(v.getTag().toString());
        final FaceList item = list.get(index);
        switch (v.getId()) {
            case R.id.tv_delete:
                // With no listener supplied, delete clicks are ignored.
                if (mFaceListListener != null) {
                    mFaceListListener.onItemDelete(item);
                }
                break;
        }
    }

    public interface FaceListListener {
        void onItemDelete(FaceList item);
    }
}
