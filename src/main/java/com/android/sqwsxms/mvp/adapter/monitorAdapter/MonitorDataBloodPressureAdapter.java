/*
 * Renders a two-level expandable list of blood pressure records for a ListView. Level-1 nodes
 * become header rows that show the node name. Level-2 nodes become record rows that show the time,
 * three readings, a warning icon, an entry-type label and a delete control. Each call to
 * getConvertView inflates a row with the base adapter's mInflater and maps Node getters onto its
 * views. The delete button passes its node and position to whatever listener
 * setDeleteClickListener stored, read at click time. The is_oneself flag, fixed at construction,
 * decides whether record rows keep their delete column.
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

public class MonitorDataBloodPressureAdapter<UserRecBp> extends ExpandRefreshHeaderListViewAdapter<UserRecBp> {

    /**
     * Points to the same list object passed to the constructor, not a copy; getItem indexes it
     * directly, so its positions refer to the raw data list rather than to expanded nodes.
     */
    private List<UserRecBp> mList = new ArrayList<>();
    /**
     * When false, every record row hides its delete column and gets a reduced weight sum.
     */
    private boolean is_oneself;

    private ExpandRefreshHeaderListViewAdapter.DeleteClickListener deleteClickListener;

    public MonitorDataBloodPressureAdapter(ListView mTree, Context context, List<UserRecBp> mDatas, int defaultExpandLevel,boolean is_oneself)
            throws IllegalAccessException {
        super(mTree, context, mDatas, defaultExpandLevel);
        this.is_oneself=is_oneself;
        mList = mDatas;
    }

    @Override
    public void onListDataChange(List<UserRecBp> extend_mDatas, int defaultExpandLevel) throws IllegalAccessException {
        super.onListDataChange(extend_mDatas, defaultExpandLevel);
    }

    /**
     * Does nothing; only onListDataChange passes a new list on to the base adapter.
     */
    public void onDataChange(List<UserRecBp> mDatas) {

    }

    @Override
    public Object getItem(int i) {
        // Returns the raw record at index i from the constructor's list; an index outside that
        // list throws IndexOutOfBoundsException.
        return mList.get(i);
    }



    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        //获取节点层级
        int Level = node.getLevel();
        // The row type is chosen by node level: 1 gives a header, 2 gives a record row, and any
        // other level returns the convertView passed in, untouched.
        switch (Level) {
            case 1:
                convertView = mInflater.inflate(R.layout.list_item_first, null);
                TextView textView = (TextView) convertView.findViewById(R.id.textView);
                textView.setText(node.getName());
                // Resets the shared static Constants.position each time a header row is built.
                Constants.position=0;
                break;
            case 2:
                ViewHolder viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_blood_pressure, null);

                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_ssy = (TextView) convertView.findViewById(R.id.tv_value_ssy);
                viewHolder.tv_szy = (TextView) convertView.findViewById(R.id.tv_value_szy);
                viewHolder.tv_xl = (TextView) convertView.findViewById(R.id.tv_value_xl);
                viewHolder.iv_warning = (ImageView) convertView.findViewById(R.id.iv_warning);
                viewHolder.tv_in_type = (TextView) convertView.findViewById(R.id.tv_in_type);
                viewHolder.layout_monitor_item = (LinearLayout) convertView.findViewById(R.id.layout_monitor_item);
                viewHolder.layout_item_delete = (LinearLayout) convertView.findViewById(R.id.layout_item_delete);
                viewHolder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
                viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                // node and position are final and captured per row, so each button reports its own
                // record; the listener field is read only when clicked, so a listener set after
                // rows exist still applies, and a null one makes the click do nothing.
                viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteClickListener != null) {
                            deleteClickListener.OnDeleteClickListener(view, node, position);
                        }
                    }
                });

                viewHolder.tv_time.setText(node.getName());
                viewHolder.tv_ssy.setText(node.getFvalue1());
                viewHolder.tv_szy.setText(node.getFvalue2());
                viewHolder.tv_xl.setText(node.getFvalue3());
                // Flag "1" shows the yellow alarm and "2" the red one; a blank or any other value
                // leaves the icon as the layout defines it.
                if (!StringUtils.isTrimEmpty(node.getFflag())) {
                    if ("1".equals(node.getFflag())) {
                        viewHolder.iv_warning.setVisibility(View.VISIBLE);
                        viewHolder.iv_warning.setImageResource(R.mipmap.alarm_yellow);
                    } else if ("2".equals(node.getFflag())) {
                        viewHolder.iv_warning.setVisibility(View.VISIBLE);
                        viewHolder.iv_warning.setImageResource(R.mipmap.alarm_red);
                    }
                }
                // Only entry type "1" reveals the entry-type label; other values keep the layout's
                // default.
                if (!StringUtils.isTrimEmpty(node.getFinType())) {
                    if ("1".equals(node.getFinType())) {
                        viewHolder.tv_in_type.setVisibility(View.VISIBLE);
                    }
                }
                if (!is_oneself) {
                    // The weight sum is set to 5 for the columns that stay once the delete column
                    // is gone.
                    viewHolder.layout_monitor_item.setWeightSum(5);
                    viewHolder.layout_item_delete.setVisibility(View.GONE);
                }
                // A record whose delete mark is "1" swaps its delete button for the state label,
                // so that row offers no way to delete it again.
                if ("1".equals(node.getFisDel())) {
                    viewHolder.btn_delete.setVisibility(View.GONE);
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                }
                break;

        }
        return convertView;
    }

    /**
     * Holds the views of one record row; a fresh holder is filled on each call and is not stored
     * on the view.
     */
    class ViewHolder {
        TextView tv_time, tv_ssy, tv_szy, tv_xl, tv_in_type,tv_state;
        ImageView iv_warning;
        Button btn_delete;
        LinearLayout layout_monitor_item, layout_item_delete;
    }

    @Override
    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }
}
