/*
 * Feeds a list of option strings to a dropdown ListView. The row at checkItemPosition is coloured
 * with the main colour and all other rows with the normal text colour. setCheckItem moves the
 * highlight and redraws every row; a null list shows no rows.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;

import java.util.List;

/**
 * 下拉筛选菜单的选项列表，选中项以主题色显示
 */
public class ListDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first option is highlighted until setCheckItem is called; a position
     * outside the list highlights nothing.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_list_drop_down, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_text = convertView.findViewById(R.id.tv_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_text.setText(list.get(position));
        // The colour is set on every bind, not only for the checked row, so a recycled row that
        // was highlighted before is reset.
        viewHolder.tv_text.setTextColor(context.getResources().getColor(
                position == checkItemPosition ? R.color.app_main_color : R.color.normal_text_color));
        return convertView;
    }

    static class ViewHolder {
        TextView tv_text;
    }
}
