/*
 * Renders blood-oxygen rows of the expandable tree, with no delete column. Level-1 nodes become
 * title rows, and level-2 nodes show a time label, Fvalue1 to Fvalue3, a warning icon and an
 * input-type label. Node building, expand state and row clicks are inherited from
 * ExpandRefreshHeaderListViewAdapter.
 */
package com.android.sqwsxms.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ==================
 * <p>
 * 特制: 血氧
 * <p>
 * ==================
 */
public class MonitorDataBloodOxygenAdapter<UserRecSpo2> extends ExpandRefreshHeaderListViewAdapter<UserRecSpo2> {
    private List<UserRecSpo2> mList = new ArrayList<>();

    /**
     * Forwards to the base constructor, which sorts the data into nodes and hooks the ListView's
     * row clicks.
     */
    public MonitorDataBloodOxygenAdapter(ListView listView, Context context, List<UserRecSpo2> data, int defaultExpandLevel) throws IllegalAccessException {
        super(listView, context, data, defaultExpandLevel);
    }

    @Override
    public void onListDataChange(List<UserRecSpo2> datas, int defaultExpandLevel) throws IllegalAccessException {
        // Only delegates; the base method appends new nodes after the existing tree.
        super.onListDataChange(datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        switch (node.getLevel()) {
            case 1:
                convertView = mInflater.inflate(R.layout.list_item_first, null);
                TextView tv = (TextView) convertView.findViewById(R.id.textView);
                tv.setText(node.getName());
                // Each title row rebuilt sets the static Constants.position back to 0.
                Constants.position=0;
                break;
            case 2:
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_blood_oxygen, null);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_value1 = (TextView) convertView.findViewById(R.id.tv_value1);
                viewHolder.tv_value2 = (TextView) convertView.findViewById(R.id.tv_value2);
                viewHolder.tv_value3 = (TextView) convertView.findViewById(R.id.tv_value3);
                viewHolder.iv_warning = (ImageView) convertView.findViewById(R.id.iv_warning);
                viewHolder.tv_in_type = (TextView) convertView.findViewById(R.id.tv_in_type);
                viewHolder.tv_time.setText(node.getName());
                viewHolder.tv_value1.setText(node.getFvalue1());
                viewHolder.tv_value2.setText(node.getFvalue2());
                viewHolder.tv_value3.setText(node.getFvalue3());
                // Only flags "1" (yellow) and "2" (red) make the warning icon visible; otherwise
                // it keeps the visibility it was inflated with.
                if (!StringUtils.isTrimEmpty(node.getFflag()) && "1".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(node.getFflag()) && "2".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_red);
                }
                // The input-type label shows only when FinType is exactly "1".
                if (!StringUtils.isTrimEmpty(node.getFinType()) && "1".equals(node.getFinType())) {
                    viewHolder.tv_in_type.setVisibility(View.VISIBLE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Groups the row's views during one getConvertView call; it is not set as a tag, so nothing
     * reuses it.
     */
    class ViewHolder {
        TextView tv_time;
        TextView tv_value1;
        TextView tv_value2;
        TextView tv_value3;
        ImageView iv_warning;
        TextView tv_in_type;
    }

    public void onDataChange(List<UserRecSpo2> mList) {
    }
}
