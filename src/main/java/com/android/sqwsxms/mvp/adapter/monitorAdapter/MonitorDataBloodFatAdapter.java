/*
 * Renders blood-lipid rows of the expandable tree and lets the user delete entries. Level-1 nodes
 * become title rows. Level-2 nodes show a time, four values, a warning icon, an input-type label
 * and, when is_oneself is true, a delete column. Delete clicks go to the DeleteClickListener kept
 * in this class's own field, which the overriding setDeleteClickListener fills.
 */
package com.android.sqwsxms.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 特制: 血脂
 * <p>
 * ==================
 */
public class MonitorDataBloodFatAdapter<UserRecBfat> extends ExpandRefreshHeaderListViewAdapter<UserRecBfat> {
    /**
     * Shadows the private base-class field of the same name; only this one is read by the delete
     * buttons.
     */
    private DeleteClickListener deleteClickListener;
    private List<UserRecBfat> mList = new ArrayList<>();
    /**
     * Fixed at construction; false hides the delete column on every row.
     */
    private boolean is_oneself;
    public MonitorDataBloodFatAdapter(ListView listView, Context context, List<UserRecBfat> data, int defaultExpandLevel,boolean is_oneself) throws IllegalAccessException {
        super(listView, context, data, defaultExpandLevel);
        this.is_oneself=is_oneself;
        this.mList=data;
    }

    @Override
    public void onListDataChange(List<UserRecBfat> datas, int defaultExpandLevel) throws IllegalAccessException {
        super.onListDataChange(datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Each row is inflated anew and only levels 1 and 2 are handled; other levels return
        // convertView unchanged.
        switch (node.getLevel()) {
            case 1:
                convertView = mInflater.inflate(R.layout.list_item_first, null);
                TextView tv = (TextView) convertView.findViewById(R.id.textView);
                tv.setText(node.getName());
                // Each title row built resets the static Constants.position to 0.
                Constants.position=0;
                break;
            case 2:
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_blood_fat, null);
                viewHolder.layout_monitor_item=(LinearLayout) convertView.findViewById(R.id.layout_monitor_item);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_value1 = (TextView) convertView.findViewById(R.id.tv_value1);
                viewHolder.tv_value2 = (TextView) convertView.findViewById(R.id.tv_value2);
                viewHolder.tv_value3 = (TextView) convertView.findViewById(R.id.tv_value3);
                viewHolder.tv_value4 = (TextView) convertView.findViewById(R.id.tv_value4);
                viewHolder.iv_warning = (ImageView) convertView.findViewById(R.id.iv_warning);
                viewHolder.tv_in_type = (TextView) convertView.findViewById(R.id.tv_in_type);
                viewHolder.layout_item_delete= (LinearLayout)convertView.findViewById(R.id.layout_item_delete);
                viewHolder.btn_delete=(Button) convertView.findViewById(R.id.btn_delete);
                viewHolder.tv_state=(TextView)convertView.findViewById(R.id.tv_state);
                viewHolder.tv_time.setText(node.getName());
                viewHolder.tv_value1.setText(node.getFvalue1());
                viewHolder.tv_value2.setText(node.getFvalue2());
                viewHolder.tv_value3.setText(node.getFvalue3());
                // The fourth value field is filled from Fvalue5, not Fvalue4.
                viewHolder.tv_value4.setText(node.getFvalue5());
                if (!StringUtils.isTrimEmpty(node.getFflag()) && "1".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(node.getFflag()) && "2".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_red);
                }
                // The input-type label appears only when FinType is "1"; otherwise it keeps its
                // inflated visibility.
                if (!StringUtils.isTrimEmpty(node.getFinType()) && "1".equals(node.getFinType())) {
                    viewHolder.tv_in_type.setVisibility(View.VISIBLE);
                }
                if(!is_oneself){
                    // With the delete column gone, the row's child weights are divided by a sum of
                    // 5.
                    viewHolder.layout_monitor_item.setWeightSum(5f);
                    viewHolder.layout_item_delete.setVisibility(View.GONE);
                }
                // The handler is attached even when the button is hidden by is_oneself or FisDel.
                // It reports the node and the unshifted adapter position, unlike row clicks, which
                // arrive one higher.
                viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteClickListener != null) {
                            deleteClickListener.OnDeleteClickListener(v, node, position);
                        }
                    }
                });
                 // Entries already flagged deleted ("1") lose the button and show the state text
                 // instead.
                 if("1".equals(node.getFisDel())) {
                     viewHolder.btn_delete.setVisibility(View.GONE);
                     viewHolder.tv_state.setVisibility(View.VISIBLE);
                 }

                break;

        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout layout_monitor_item;
        TextView tv_time;
        TextView tv_value1;
        TextView tv_value2;
        TextView tv_value3;
        TextView tv_value4;
        ImageView iv_warning;
        TextView tv_in_type;
        LinearLayout layout_item_delete;
        Button btn_delete;
        TextView tv_state;
    }

    @Override
    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void onDataChange(List<UserRecBfat> mList) {

    }
}
