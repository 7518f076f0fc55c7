/*
 * Supplies one RecentMonitorRecordComp card per UserRecCommon record to a ListView, and returns no
 * rows when the list is null.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.sqwsxms.mvp.model.MonitorBean.UserRecCommon;
import com.android.sqwsxms.widget.customControl.RecentMonitorRecordComp;

import java.util.List;

/**
 * 首页监测指标卡片：每项最近一次的监测数据显示为一张卡片
 */
public class MonitorIndexAdapter extends BaseAdapter {

    private Context context;
    private List<UserRecCommon> list;

    public MonitorIndexAdapter(Context context, List<UserRecCommon> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled card is refilled in place through refreshData. Any other or missing
        // convertView is replaced by a new card built from the record, so the type check also
        // guards the cast.
        if (convertView instanceof RecentMonitorRecordComp) {
            ((RecentMonitorRecordComp) convertView).refreshData(list.get(position));
            return convertView;
        }
        return new RecentMonitorRecordComp(context, list.get(position));
    }
}
