/*
 * Renders blood-glucose rows of the expandable tree with optional deletion. Level-1 nodes become
 * title rows. Level-2 nodes show a time, a measurement-type label chosen from Fvalue1, the reading
 * from Fvalue2, a warning icon, an input-type label and, when is_oneself is true, a delete column.
 * Delete clicks reach the listener stored by this class's overriding setDeleteClickListener rather
 * than the base-class field.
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
 * 特制: 血糖
 * <p>
 * ==================
 */
public class MonitorDataBloodGlucoseAdapter<UserRecGlu> extends ExpandRefreshHeaderListViewAdapter<UserRecGlu> {
    /**
     * Separate from the base class's private field; the delete buttons read only this one.
     */
    private DeleteClickListener deleteClickListener;
    private List<UserRecGlu> mList = new ArrayList<>();
    /**
     * Set once in the constructor; false hides the delete column on every row.
     */
    private boolean is_oneself;


    public MonitorDataBloodGlucoseAdapter(ListView listView, Context context, List<UserRecGlu> data, int defaultExpandLevel,boolean is_oneself) throws IllegalAccessException {
        super(listView, context, data, defaultExpandLevel);
        this.is_oneself=is_oneself;
        this.mList=data;
    }

    @Override
    public void onListDataChange(List<UserRecGlu> datas, int defaultExpandLevel) throws IllegalAccessException {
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
                // Building a title row resets the static Constants.position to 0.
                Constants.position=0;
                break;
            case 2:
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_blood_glucose, null);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                viewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                viewHolder.iv_warning = (ImageView) convertView.findViewById(R.id.iv_warning);
                viewHolder.tv_in_type = (TextView) convertView.findViewById(R.id.tv_in_type);
                viewHolder.layout_monitor_item=(LinearLayout) convertView.findViewById(R.id.layout_monitor_item);
                viewHolder.layout_item_delete= (LinearLayout)convertView.findViewById(R.id.layout_item_delete);
                viewHolder.btn_delete=(Button) convertView.findViewById(R.id.btn_delete);
                viewHolder.tv_state=(TextView)convertView.findViewById(R.id.tv_state);

                viewHolder.tv_time.setText(node.getName());
                // Fvalue1 must be a decimal integer string, since parseInt throws
                // NumberFormatException on null or text and the row is then never built. Values 0
                // to 4 pick one of five type strings, e.g. "2" yields type_blood_glucose_value2;
                // any other number leaves tv_type as inflated.
                if (Integer.parseInt(node.getFvalue1()) == 0) {
                    viewHolder.tv_type.setText(convertView.getResources().getString(R.string.type_blood_glucose_value0));
                } else if (Integer.parseInt(node.getFvalue1()) == 1) {
                    viewHolder.tv_type.setText(convertView.getResources().getString(R.string.type_blood_glucose_value1));
                } else if (Integer.parseInt(node.getFvalue1()) == 2) {
                    viewHolder.tv_type.setText(convertView.getResources().getString(R.string.type_blood_glucose_value2));
                } else if (Integer.parseInt(node.getFvalue1()) == 3) {
                    viewHolder.tv_type.setText(convertView.getResources().getString(R.string.type_blood_glucose_value3));
                } else if (Integer.parseInt(node.getFvalue1()) == 4) {
                    viewHolder.tv_type.setText(convertView.getResources().getString(R.string.type_blood_glucose_value4));
                }
                viewHolder.tv_value.setText(node.getFvalue2());
                // Flag "1" means yellow alarm and "2" red; anything else leaves the icon's
                // inflated visibility untouched.
                if (!StringUtils.isTrimEmpty(node.getFflag()) && "1".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(node.getFflag()) && "2".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_red);
                }
                // Only FinType "1" reveals the input-type label.
                if (!StringUtils.isTrimEmpty(node.getFinType()) && "1".equals(node.getFinType())) {
                    viewHolder.tv_in_type.setVisibility(View.VISIBLE);
                }

                if(!is_oneself){
                    // After the delete column is hidden, the row's weights are divided by 4.
                    viewHolder.layout_monitor_item.setWeightSum(4f);
                    viewHolder.layout_item_delete.setVisibility(View.GONE);
                }
                // Attached even when the button ends up hidden. The listener field is read at
                // click time, and the position passed is the unshifted adapter position.
                viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(deleteClickListener!=null){
                          deleteClickListener.OnDeleteClickListener(v,node,position);
                        }
                    }
                });
                // Rows already marked deleted ("1") swap the delete button for the state text.
                if("1".equals(node.getFisDel())){
                    viewHolder.btn_delete.setVisibility(View.GONE);
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                }
                break;
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout  layout_monitor_item;
        TextView tv_time;
        TextView tv_type;
        TextView tv_value;
        ImageView iv_warning;
       TextView tv_in_type;
        LinearLayout layout_item_delete;
        Button btn_delete;
        TextView tv_state;
    }

    public void onDataChange(List<UserRecGlu> mList) {
    }
    @Override
    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

}
