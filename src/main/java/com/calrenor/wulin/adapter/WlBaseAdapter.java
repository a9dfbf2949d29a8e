/*
 * Base list adapter that keeps a Context and the item list. appendItem adds to the list, while
 * initItems and refreshItems adopt the caller's list itself, and each is followed by a redraw.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class WlBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> items;

    public WlBaseAdapter(){}

    public WlBaseAdapter(Context mContext) {
        this.mContext = mContext;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, e.g. after the no-argument constructor.
        return null == items ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void clearItems() {
        // Does not notify; call notifyAdapter afterwards to redraw.
        items = new ArrayList<T>();
    }

    public void appendItem(List<T> datas) {
        if (datas != null) {
            if (items == null) {
                items = new ArrayList<T>();
            }
            items.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void initItems(List<T> datas) {
        if (null == items) {
            items = new ArrayList<>();
        }
        // The caller's list becomes the adapter's own, so later edits to it show on the next
        // redraw.
        items = datas;
        notifyDataSetChanged();
    }

    public void refreshItems(List<T> datas) {
        if (null == items) {
            items = new ArrayList<>();
        }
        items = datas;
        notifyDataSetChanged();
    }

    public void notifyAdapter() {
        notifyDataSetChanged();
    }

}
