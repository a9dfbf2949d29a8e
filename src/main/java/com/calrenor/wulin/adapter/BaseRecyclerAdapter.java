/*
 * Holds a list of items and a Context for RecyclerView adapters, with methods to read, replace and
 * extend the list. Only appendItem and refreshItems notify the view. clearItems and initItems swap
 * the list without notifying, so the caller must call notifyAdapter to redraw.
 */
package com.calrenor.wulin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected Context mContext;
    protected List<T> items;

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    public void clearItems() {
        items = new ArrayList<T>();
    }


    public void appendItem(List<T> datas) {
        items.addAll(datas);
        notifyDataSetChanged();
    }

    public void initItems(List<T> datas) {
        // Keeps the caller's list object itself, so later changes to that list show up at the next
        // notify.
        items = datas;
    }

    public void refreshItems(List<T> datas) {
        // A null argument clears the current list instead of storing null, so getItemCount keeps
        // working.
        if (datas == null) {
            items.clear();
        } else {
            items = datas;
        }
        notifyDataSetChanged();
    }

    public void notifyAdapter() {
        notifyDataSetChanged();
    }

}
