/*
 * Renders a two-level expandable list of blood uric acid records. Level-1 nodes become header rows
 * that show the node name. Level-2 nodes become record rows that show the time, one reading, a
 * warning icon, an entry-type label and a delete control. getConvertView inflates each row with
 * the base adapter's mInflater and fills it from Node getters. The delete button reports its node
 * and position to the listener stored by setDeleteClickListener, which is looked up only when the
 * button is clicked. The is_oneself flag from the constructor decides whether the delete column
 * stays visible.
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

public class MonitorDataBloodUricAcidAdapter<UserRecBua> extends ExpandRefreshHeaderListViewAdapter<UserRecBua> {

    /**
     * When false, record rows drop the delete column and use a weight sum of 4.
     */
    private boolean is_oneself;
    /**
     * Set to the constructor's list object itself; nothing else in this class reads it.
     */
    private List<UserRecBua> mList = new ArrayList<>();

    private ExpandRefreshHeaderListViewAdapter.DeleteClickListener deleteClickListener;

    public MonitorDataBloodUricAcidAdapter(ListView mTree, Context context, List<UserRecBua> mDatas, int defaultExpandLevel,boolean is_oneself)
            throws IllegalAccessException {
        super(mTree, context, mDatas, defaultExpandLevel);
        this.is_oneself=is_oneself;
        mList = mDatas;
    }

    @Override
    public void onListDataChange(List<UserRecBua> extend_mDatas, int defaultExpandLevel) throws IllegalAccessException {
        super.onListDataChange(extend_mDatas, defaultExpandLevel);
    }

    /**
     * Empty; new data reaches the base adapter only through onListDataChange.
     */
    public void onDataChange(List<UserRecBua> mDatas) {

    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        //获取节点层级
        int Level = node.getLevel();
        // Level 1 builds a header, level 2 a record row; any other level returns the incoming
        // convertView unchanged.
        switch (Level) {
            case 1:
                convertView = mInflater.inflate(R.layout.list_item_first, null);
                TextView textView = (TextView) convertView.findViewById(R.id.textView);
                textView.setText(node.getName());
                // Resets the shared static Constants.position whenever a header row is built.
                Constants.position=0;
                break;
            case 2:
                ViewHolder viewHolder = new ViewHolder();
                // A new layout is inflated on every call, so each record row gets its own views
                // and holder.
                convertView = mInflater.inflate(R.layout.list_item_blood_uric_acid, null);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_value1 = (TextView) convertView.findViewById(R.id.tv_value);
                viewHolder.iv_warning = (ImageView) convertView.findViewById(R.id.iv_warning);
                viewHolder.tv_in_type = (TextView) convertView.findViewById(R.id.tv_in_type);
                viewHolder.layout_monitor_item = (LinearLayout) convertView.findViewById(R.id.layout_monitor_item);
                viewHolder.layout_item_delete = (LinearLayout) convertView.findViewById(R.id.layout_item_delete);
                viewHolder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
                viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                viewHolder.tv_time.setText(node.getName());
                viewHolder.tv_value1.setText(node.getFvalue1());
                // Flag "1" shows the yellow alarm, "2" the red one; a blank or any other flag
                // leaves the icon at its layout default.
                if (!StringUtils.isTrimEmpty(node.getFflag())) {
                    if ("1".equals(node.getFflag())) {
                        viewHolder.iv_warning.setVisibility(View.VISIBLE);
                        viewHolder.iv_warning.setImageResource(R.mipmap.alarm_yellow);
                    } else if ("2".equals(node.getFflag())) {
                        viewHolder.iv_warning.setVisibility(View.VISIBLE);
                        viewHolder.iv_warning.setImageResource(R.mipmap.alarm_red);
                    }
                }
                // Only entry type "1" makes the entry-type label visible.
                if (!StringUtils.isTrimEmpty(node.getFinType())) {
                    if ("1".equals(node.getFinType())) {
                        viewHolder.tv_in_type.setVisibility(View.VISIBLE);
                    }
                }
                if (!is_oneself) {
                    // With one reading column this layout uses 4 here, one less than the
                    // three-reading blood pressure row.
                    viewHolder.layout_monitor_item.setWeightSum(4);
                    viewHolder.layout_item_delete.setVisibility(View.GONE);
                }
                // Captures this row's node and position; a null listener at click time makes the
                // click do nothing.
                viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteClickListener != null) {
                            deleteClickListener.OnDeleteClickListener(view, node, position);
                        }
                    }
                });
                // A delete mark of "1" hides the delete button and shows the state label in its
                // place.
                if ("1".equals(node.getFisDel())) {
                    viewHolder.btn_delete.setVisibility(View.GONE);
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                }
                break;

        }
        return convertView;
    }

    /**
     * View references for one record row, filled fresh on each call and not stored on the view.
     */
    class ViewHolder {
        TextView tv_time, tv_value1, tv_in_type,tv_state;
        ImageView iv_warning;
        Button btn_delete;
        LinearLayout layout_monitor_item, layout_item_delete;
    }

    @Override
    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }
}
