/*
 * Generic list adapter base that holds the context and backing list; subclasses supply getView,
 * while count, item lookup and item id all read that list.
 */
package com.weldevel.app;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：数据放在 list 中，子类只需实现 getView
 */
public abstract class JwyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> list;

    public JwyBaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, not items.
        return position;
    }
}
