/*
 * Renders a two-level expandable list of blood oxygen group records. Level-1 nodes become header
 * rows that show the node name. Level-2 nodes become record rows that show the time, two values
 * and a warning icon, with trailing decimal zeros trimmed from the second value. Rows are inflated
 * with the base adapter's mInflater on each getConvertView call; this class has no delete control.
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

public class MonitorDataSpo2GroupAdapter<UserRecSpo2Group> extends ExpandRefreshHeaderListViewAdapter<UserRecSpo2Group> {

    private List<UserRecSpo2Group> mList = new ArrayList<>();

    public MonitorDataSpo2GroupAdapter(ListView mTree, Context context, List<UserRecSpo2Group> mDatas, int defaultExpandLevel)
            throws IllegalAccessException {
        super(mTree, context, mDatas, defaultExpandLevel);
    }

    @Override
    public void onListDataChange(List<UserRecSpo2Group> extend_mDatas, int defaultExpandLevel) throws IllegalAccessException {
        super.onListDataChange(extend_mDatas, defaultExpandLevel);
    }

    /**
     * Empty; only onListDataChange forwards new data to the base adapter.
     */
    public void onDataChange(List<UserRecSpo2Group> mDatas) {

    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        //获取节点层级
        int Level = node.getLevel();
        // Level 1 gives a header and level 2 a record row; other levels return convertView as
        // passed in.
        switch (Level) {
            case 1:
                convertView = mInflater.inflate(R.layout.list_item_first, null);
                TextView textView = (TextView) convertView.findViewById(R.id.textView);
                textView.setText(node.getName());
                // Resets the shared static Constants.position whenever a header row is built.
                Constants.position = 0;
                break;
            case 2:
                ViewHolder viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_rec_spo2_group, null);

                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_value1 = (TextView) convertView.findViewById(R.id.tv_value1);
                viewHolder.tv_value2 = (TextView) convertView.findViewById(R.id.tv_value2);
                viewHolder.iv_warning = (ImageView) convertView.findViewById(R.id.iv_warning);

                viewHolder.tv_time.setText(node.getName());
                viewHolder.tv_value1.setText(node.getFvalue1());
                // A blank second value is skipped, leaving tv_value2 with its layout text.
                if (!StringUtils.isTrimEmpty(node.getFvalue2())){
                    String tempspo2 = node.getFvalue2();
                    // Trimming runs only when a dot appears after the first character. "97.50"
                    // becomes "97.5", and "98.00" becomes "98." and then "98". "100" and ".5" are
                    // left as they are.
                    if (tempspo2.indexOf(".") > 0){
                        //正则表达：去掉小数末尾的0和小数点
                        tempspo2 = tempspo2.replaceAll("0+?$", "");
                        tempspo2= tempspo2.replaceAll("[.]$", "");
                    }
                    viewHolder.tv_value2.setText(tempspo2);
                }

                // Flag "1" shows the yellow alarm, "2" the red; any other or blank flag leaves the
                // icon at its layout default.
                if (!StringUtils.isTrimEmpty(node.getFflag())) {
                    if ("1".equals(node.getFflag())) {
                        viewHolder.iv_warning.setVisibility(View.VISIBLE);
                        viewHolder.iv_warning.setImageResource(R.mipmap.alarm_yellow);
                    } else if ("2".equals(node.getFflag())) {
                        viewHolder.iv_warning.setVisibility(View.VISIBLE);
                        viewHolder.iv_warning.setImageResource(R.mipmap.alarm_red);
                    }
                }
                break;

        }
        return convertView;
    }

    /**
     * Views for one record row, filled on each call and not attached to the view.
     */
    class ViewHolder {
        TextView tv_time, tv_value1,tv_value2;
        ImageView iv_warning;

    }

}
