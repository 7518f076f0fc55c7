/*
 * Renders a two-level expandable list of step records through the base expandable adapter. Level-1
 * nodes become header rows whose name is split on a space across two text views. Level-2 nodes
 * become detail rows. Each detail row shows summary values plus separate step, distance, calorie
 * and minute figures for slow and fast walking, all taken straight from Node value getters. This
 * class has no delete handling and no per-user flag, unlike the blood record adapters.
 */
package com.android.sqwsxms.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;

import java.util.ArrayList;
import java.util.List;

public class MonitorDataRecStepsAdapter<UserRecSteps> extends ExpandRefreshHeaderListViewAdapter<UserRecSteps> {

    private List<UserRecSteps> mList = new ArrayList<>();

    public MonitorDataRecStepsAdapter(ListView mTree, Context context, List<UserRecSteps> mDatas, int defaultExpandLevel)
            throws IllegalAccessException {
        super(mTree, context, mDatas, defaultExpandLevel);
    }

    @Override
    public void onListDataChange(List<UserRecSteps> extend_mDatas, int defaultExpandLevel) throws IllegalAccessException {
        super.onListDataChange(extend_mDatas, defaultExpandLevel);
    }

    /**
     * Does nothing; onListDataChange is the path that hands new data to the base adapter.
     */
    public void onDataChange(List<UserRecSteps> mDatas) {

    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        //获取节点层级
        int Level = node.getLevel();
        // Level 1 builds a header and level 2 a detail row; any other level returns the
        // convertView passed in.
        switch (Level) {
            case 1:
                convertView = mInflater.inflate(R.layout.list_item_first, null);
                TextView textView = (TextView) convertView.findViewById(R.id.textView);
                TextView textView2 = (TextView) convertView.findViewById(R.id.textView2);
                // Splits the header name on single spaces: for example "Week Total" gives ["Week",
                // "Total"], filling both views. A name without a space yields one element, and an
                // empty name yields [""].
                String[] s=node.getName().split(" ");
                // With fewer than two parts, only the first view is set and textView2 keeps its
                // layout text; parts after the second are ignored.
                if (s.length<2){
                    textView.setText(s[0]);
                }else {
                    textView.setText(s[0]);
                    textView2.setText(s[1]);
                }
                // Resets the shared static Constants.position on every header row.
                Constants.position=0;
                break;
            case 2:
                ViewHolder viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_rec_steps, null);
                viewHolder.tv_value1 = (TextView) convertView.findViewById(R.id.tv_value1);
                viewHolder.tv_value2 = (TextView) convertView.findViewById(R.id.tv_value2);
                viewHolder.tv_value3 = (TextView) convertView.findViewById(R.id.tv_value3);
                viewHolder.tv_value5 = (TextView) convertView.findViewById(R.id.tv_value5);
                viewHolder.tv_slow_step = (TextView) convertView.findViewById(R.id.tv_slow_step);
                viewHolder.tv_slow_km = (TextView) convertView.findViewById(R.id.tv_slow_km);
                viewHolder.tv_slow_kcal = (TextView) convertView.findViewById(R.id.tv_slow_kcal);
                viewHolder.tv_slow_min = (TextView) convertView.findViewById(R.id.tv_slow_min);
                viewHolder.tv_fast_step = (TextView) convertView.findViewById(R.id.tv_fast_step);
                viewHolder.tv_fast_km = (TextView) convertView.findViewById(R.id.tv_fast_km);
                viewHolder.tv_fast_kcal = (TextView) convertView.findViewById(R.id.tv_fast_kcal);
                viewHolder.tv_fast_min = (TextView) convertView.findViewById(R.id.tv_fast_min);

                // Values 1, 2, 3 and 5 fill the summary fields; value 4 is not displayed.
                viewHolder.tv_value1.setText(node.getFvalue1());
                viewHolder.tv_value2.setText(node.getFvalue2());
                viewHolder.tv_value3.setText(node.getFvalue3());
                viewHolder.tv_value5.setText(node.getFvalue5());
                // Values 6 to 9 map to slow steps, minutes, calories and distance, in that order,
                // not in the order the views were found.
                viewHolder.tv_slow_step.setText(node.getFvalue6());
                viewHolder.tv_slow_min.setText(node.getFvalue7());
                viewHolder.tv_slow_kcal.setText(node.getFvalue8());
                viewHolder.tv_slow_km.setText(node.getFvalue9());
                // Values 10 to 13 follow the same order for the fast figures: steps, minutes,
                // calories, distance.
                viewHolder.tv_fast_step.setText(node.getFvalue10());
                viewHolder.tv_fast_min.setText(node.getFvalue11());
                viewHolder.tv_fast_kcal.setText(node.getFvalue12());
                viewHolder.tv_fast_km.setText(node.getFvalue13());
                break;

        }
        return convertView;
    }

    /**
     * Views for one detail row; a fresh holder is built on each call and not kept on the view.
     */
    class ViewHolder {
        TextView tv_value1, tv_value2, tv_value3, tv_value5;
        TextView tv_slow_step, tv_slow_km, tv_slow_kcal, tv_slow_min, tv_fast_step, tv_fast_km, tv_fast_kcal, tv_fast_min;
    }

}
