/*
 * Groups blood-oxygen readings by date for a PinnedHeaderExpandableListView. Each group header is
 * an FDATE string, and its children are the Spo2Bean records for that date. setDataForLoader
 * builds the parallel mGroups and mChilds lists, and getGroupView and getChildView draw headers
 * and rows from them. expandAllGroup opens every group through the list view passed to the
 * constructor. Each child row shows a time, three readings and an alarm icon chosen from FFLAG.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.Spo2Bean;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class Spo2Adapter extends BaseExpandableListAdapter {

    /**
     * Group headers. Index i here pairs with index i in mChilds, so the two lists must change
     * together.
     */
    private List<String> mGroups;
    private List<List<Spo2Bean>> mChilds;
    /**
     * Used only by expandAllGroup to open groups, so it must be the list view this adapter is
     * attached to.
     */
    private PinnedHeaderExpandableListView mListView;
    private LayoutInflater mInflater;

    public Spo2Adapter(Context context, PinnedHeaderExpandableListView listView) {
        mGroups = new ArrayList<String>();
        mChilds = new ArrayList<List<Spo2Bean>>();
        this.mListView = listView;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only consecutive records with the same FDATE share a group, so input should arrive ordered
     * by date. For example, dates A,A,B,A give groups A,B,A with 2,1,1 children. On append, the
     * first new date joins the last existing group if it equals its date. The
     * pairing of groups and child lists holds for any list, including an empty one.
     */
    public void setDataForLoader(List<Spo2Bean> list, boolean isClear) {
        if (isClear) {
            mChilds.clear();
            mGroups.clear();
        }

        String oldDate = null;
        List<Spo2Bean> childBean = new ArrayList<Spo2Bean>();
        // When appending, the last group's child list is taken out so that readings of the same
        // date can join it. It is added back when a new date starts or after the loop, which keeps
        // both lists the same length.
        int lastGroup = mGroups.size() - 1;
        if (lastGroup >= 0 && mGroups.get(lastGroup) != null) {
            oldDate = mGroups.get(lastGroup);
            childBean = mChilds.remove(lastGroup);
        }
        for (Spo2Bean xtyBean : list) {
            String date = xtyBean.getFDATE();
            if (oldDate == null || !oldDate.equals(date)) {

                // On the first date of a fresh load there is no open child list to close yet, so
                // only the group is added.
                if (oldDate != null) {
                    mChilds.add(childBean);
                    childBean = new ArrayList<Spo2Bean>();
                }
                mGroups.add(date);
                oldDate = date;
                childBean.add(xtyBean);
            } else {
                childBean.add(xtyBean);
            }
        }
        // Closes the last open group. The list is empty only when nothing was loaded or carried
        // over, and in that case no group was added either.
        if (!childBean.isEmpty()) {
            mChilds.add(childBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Expands groups 0 to getGroupCount()-1, so it must be called after setDataForLoader for the
     * new groups to be included.
     */
    public void expandAllGroup() {
        int count = getGroupCount();
        for (int i = 0; i < count; i++) {
            mListView.expandGroup(i);
        }
    }

    public Object getChild(int groupPosition, int childPosition) {
        return mChilds.get(groupPosition).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewgroup) {
        ChildViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.spo2_history_row, null);
            holder = new ChildViewHolder();
            // childPosition is written on both paths, so it always matches the row being shown.
            holder.childPosition = childPosition;
            holder.ftime = (TextView) view.findViewById(R.id.ftime);
            holder.fszy = (TextView) view.findViewById(R.id.fszy);
            holder.fssy = (TextView) view.findViewById(R.id.fssy);
            holder.fxl = (TextView) view.findViewById(R.id.fxl);
            holder.fwarning = (ImageView) view.findViewById(R.id.fwarning);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
            holder.childPosition = childPosition;
        }

        Spo2Bean mSpo2Bean = mChilds.get(groupPosition).get(childPosition);
        holder.ftime.setText(mSpo2Bean.getFtime());
        holder.fszy.setText(mSpo2Bean.getFXL());
        holder.fssy.setText(mSpo2Bean.getFXYBHD());
        holder.fxl.setText(mSpo2Bean.getFTW());

        // FFLAG "1" shows the yellow alarm and "2" the red one. Null or any other number hides the
        // icon but keeps its space (INVISIBLE). A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        String fflag = mSpo2Bean.getFFLAG();
        if (fflag == null) {
            holder.fwarning.setVisibility(View.INVISIBLE);
        } else {
            int flag = Integer.parseInt(fflag);
            if (flag == 1) {
                holder.fwarning.setVisibility(View.VISIBLE);
                holder.fwarning.setImageResource(R.drawable.yellow_alarm);
            } else if (flag == 2) {
                holder.fwarning.setVisibility(View.VISIBLE);
                holder.fwarning.setImageResource(R.drawable.red_alarm);
            } else {
                holder.fwarning.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    public int getChildrenCount(int groupPosition) {
        return mChilds.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    public int getGroupCount() {
        return mGroups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewgroup) {
        GroupViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.blood_pressure_history_group_detail, null);
            holder = new GroupViewHolder();
            holder.groupPosition = groupPosition;
            holder.tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
            holder.groupPosition = groupPosition;
        }

        // The header text is set through updateGroupViewInfo. That method looks up tv_group_name
        // in whatever view it is given, so it can also refresh a header view that did not come
        // from getGroupView.
        updateGroupViewInfo(view, groupPosition);
        return view;
    }

    public void updateGroupViewInfo(View view, int groupPosition) {
        TextView tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
        tv_group_name.setText(mGroups.get(groupPosition));
    }

    /**
     * Ids are the group and child positions, and they are reported as stable.
     */
    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        int groupPosition;
        TextView tv_group_name;
    }

    class ChildViewHolder {
        int childPosition;
        public TextView ftime;
        public TextView fszy;
        public TextView fssy;
        public TextView fxl;
        public ImageView fwarning;
    }
}
