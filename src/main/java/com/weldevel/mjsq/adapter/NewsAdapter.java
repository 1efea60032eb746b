/*
 * Shows news items as rows with a title, a source, an author and a center-cropped image from the
 * server's image folder. The list stays empty until setData supplies one and triggers a redraw,
 * and getView reuses recycled rows through a cached holder.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.NewsVo;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    private List<NewsVo> data;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NewsVo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both a null list and an empty one give zero rows, so the adapter can sit attached before
        // any data arrives.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder holder;
        // A new row is inflated and its four views cached only when no recycled row is given.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_news_item, null);
            holder.title = (TextView) view.findViewById(R.id.news_title);
            holder.img = (ImageView) view.findViewById(R.id.news_iv);
            holder.source = (TextView) view.findViewById(R.id.new_source);
            holder.auhtor = (TextView) view.findViewById(R.id.new_author);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        NewsVo newsVo = data.get(i);

        // A null entry leaves the row's previous content showing.
        if (newsVo != null) {
            holder.title.setText(newsVo.getTitle());
            // The source and the author are shown after fixed label text.
            holder.source.setText("来源： " + newsVo.getSource());
            holder.auhtor.setText("作者： " + newsVo.getAuthor());

            Glide.with(context)
                    .load("http://203.0.113.10:8080/images/" + newsVo.getImages())
                    .centerCrop()
                    .into(holder.img);
        }


        return view;
    }

    class ViewHolder {
        TextView title;
        ImageView img;
        TextView source;
        TextView auhtor;

    }
}
