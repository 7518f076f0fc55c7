/*
 * Shows the currently signed doctors, one sqws_personal_friend_info row per MyDoctorBean. A row
 * shows name, start and end dates, and the fee for the chosen billing period. setDataForLoader
 * replaces or extends the list and asks for a redraw. getView recycles rows through a ViewHolder
 * kept in the view tag and fills them from the bean at that position.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyDoctorBean;

import java.util.ArrayList;
import java.util.List;

// 当前签约医生
public class SignDoctorAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context context;

    private List<MyDoctorBean> list = new ArrayList<MyDoctorBean>();

    public SignDoctorAdapter(Context context) {
        this.context = context;
    }

    /**
     * isClear true clears the held list first, and false appends. Items are added to this
     * adapter's own list, so adding to or removing from the caller's list object afterwards does
     * not change the adapter.
     */
    public void setDataForLoader(List<MyDoctorBean> list, boolean isClear) {

        if (isClear) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= getCount())
            return null;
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
            inflater = LayoutInflater.from(parent.getContext());
            // The row is inflated with a null parent, so the layout_ attributes on the layout's
            // root element are not applied.
            convertView = inflater.inflate(R.layout.sqws_personal_friend_info, null);
            viewHolder = new ViewHolder();

            viewHolder.doctorName = (TextView) convertView.findViewById(R.id.tv_sign_doctor);
            // 签约费用
            viewHolder.signCost = (TextView) convertView.findViewById(R.id.tv_sign_content);
            viewHolder.beginDate = (TextView) convertView.findViewById(R.id.tv_begin_time);
            viewHolder.endDate = (TextView) convertView.findViewById(R.id.tv_end_time);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A position beyond the list returns the row without changing what it shows.
        if (position < list.size()) {
            MyDoctorBean myDoctor = list.get(position);
            // Null fields are shown as empty text rather than as "null".
            viewHolder.doctorName.setText(myDoctor.getFNAME() == null ? "" : myDoctor.getFNAME());
            viewHolder.beginDate.setText(myDoctor.getFOP_SDATE() == null ? "" : myDoctor.getFOP_SDATE());
            viewHolder.endDate.setText(myDoctor.getFOP_EDATE() == null ? "" : myDoctor.getFOP_EDATE());

            // FOP_TYPE picks the billing period: "1" monthly, "2" quarterly, "3" yearly. For
            // example, type "2" with FCHARGE_QUARTER "90" shows "90元/季度". A null charge gives
            // empty text, and a null or unlisted FOP_TYPE leaves signCost as it was.
            if (myDoctor.getFOP_TYPE() != null && "1".equals(myDoctor.getFOP_TYPE())) {
                viewHolder.signCost.setText(myDoctor.getFCHARGE_MONTH() == null ? "" : myDoctor.getFCHARGE_MONTH() + "元/月");
            } else if (myDoctor.getFOP_TYPE() != null && "2".equals(myDoctor.getFOP_TYPE())) {
                viewHolder.signCost.setText(myDoctor.getFCHARGE_QUARTER() == null ? "" : myDoctor.getFCHARGE_QUARTER() + "元/季度");
            } else if (myDoctor.getFOP_TYPE() != null && "3".equals(myDoctor.getFOP_TYPE())) {
                viewHolder.signCost.setText(myDoctor.getFCHARGE_YEAR() == null ? "" : myDoctor.getFCHARGE_YEAR() + "元/年");
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView doctorName;
        public TextView signCost;
        public TextView beginDate, endDate;
    }
}
