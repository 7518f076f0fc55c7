/*
 * Lists Faccount records as envelope_desc_row rows. Each row names the signing service that the
 * record's FTYPE refers to and shows its validity start date. setDataForLoader fills or extends
 * the held list. getView recycles row views through a ViewHolder stored as the view tag, so
 * inflation and view lookups happen only when the list has no view to reuse.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.Faccount;
import com.android.sqwsxms.ui.Constants;

import java.util.ArrayList;
import java.util.List;

public class RedRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only setDataForLoader changes this list; getCount, getItem and getView all read from it.
     */
    private List<Faccount> faccountList = new ArrayList<Faccount>();

    /**
     * Holds the cached child views of one row. It is stored in the row's tag so a recycled row can
     * skip findViewById.
     */
    static class ViewHolder {
        public TextView name;
        public TextView from;
        public TextView validity_period;
        public ImageView redimg;
    }

    public RedRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return faccountList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= getCount())
            return null;
        return faccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    /**
     * isClear true discards the current records before adding, and false appends.
     * notifyDataSetChanged makes the list ask getCount and getView again.
     */
    public void setDataForLoader(List<Faccount> list, boolean isClear) {
        if (isClear) {
            faccountList.clear();
        }
        faccountList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params but leaves attaching it to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.envelope_desc_row, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.redEnvelopeTv);
            holder.from = (TextView) convertView.findViewById(R.id.explainTv);
            holder.validity_period = (TextView) convertView.findViewById(R.id.validity_period);
            holder.redimg = (ImageView) convertView.findViewById(R.id.user_bg);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so its views are updated in place. Every
            // path below sets the name and validity text, so these two never show the previous
            // row's values.
            holder = (ViewHolder) convertView.getTag();
        }

        Faccount record = faccountList.get(position);
        // FTYPE is matched against the Constants codes in order. An unmatched type shows the
        // layout's generic signing service name.
        if (Constants.Signing_Service_A.equals(record.getFTYPE())) {
            holder.name.setText(R.string.signing_service5);
        } else if (Constants.Signing_Service_B.equals(record.getFTYPE())) {
            holder.name.setText(R.string.signing_service6);
        } else if (Constants.Signing_Service_C.equals(record.getFTYPE())) {
            holder.name.setText(R.string.signing_service7);
        } else if (Constants.Signing_Service_V1.equals(record.getFTYPE())) {
            holder.name.setText(R.string.signing_service1);
        } else if (Constants.Signing_Service_V2.equals(record.getFTYPE())) {
            holder.name.setText(R.string.signing_service2);
        } else if (Constants.Signing_Service_V3_1.equals(record.getFTYPE())) {
            holder.name.setText(R.string.signing_service3);
        } else {
            holder.name.setText(R.string.signing_service0);
        }

        holder.validity_period.setText("有效期：" + record.getFDATE() + " - ");

        return convertView;
    }

}
