/*
 * Renders SystemNoticeBean entries as rows with an icon, name, content and an unread badge. Each
 * row is inflated once and then reused through its tag. A null list shows no rows.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.model.DataBase.SystemNoticeBean;

import java.util.List;

/**
 * 系统通知列表（新的朋友、家人圈子等），显示未读数
 */
public class SystemNoticeAdapter extends BaseAdapter {

    private List<SystemNoticeBean> list;
    private Context context;

    public SystemNoticeAdapter(List<SystemNoticeBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the layout params from the XML
            // apply while the ListView adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_system_notice, parent, false);
            holder = new ViewHolder();
            holder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_unread = convertView.findViewById(R.id.tv_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SystemNoticeBean obj = list.get(position);
        // getImg() is used directly as a drawable resource id, so it must name a valid resource in
        // this app.
        holder.iv_avatar.setImageResource(obj.getImg());
        holder.tv_name.setText(obj.getMsgName());
        holder.tv_content.setText(obj.getMsgContent());
        // 有未读消息时显示角标
        if (obj.getUnreadCount() > 0) {
            // Both branches set visibility because a recycled row may still show a badge from its
            // previous item. For example, a count of 3 shows "3", while a count of 0 or less hides
            // the badge without leaving space.
            holder.tv_unread.setVisibility(View.VISIBLE);
            holder.tv_unread.setText(String.valueOf(obj.getUnreadCount()));
        } else {
            holder.tv_unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the four child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_content;
        TextView tv_unread;
    }
}
