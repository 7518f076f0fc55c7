/*
 * Holds the strings behind the diet lists. setList replaces the contents and refreshes the list;
 * subclasses supply only getView.
 */
package com.android.sqwsxms.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 饮食列表的公共适配器：持有数据list，子类只负责行视图
 */
public abstract class DietBaseAdapter extends BaseAdapter {
    protected List<String> list = new ArrayList<String>();

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's collection do
     * not show; null data throws.
     */
    public void setList(Collection<String> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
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
        return position;
    }
}
