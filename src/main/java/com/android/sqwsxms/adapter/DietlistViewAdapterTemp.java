/*
 * Lists a plain string array, one diet_taboos_item row per entry, with the array supplied through
 * setArrStrs and each row's text read straight from it by position.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;

public class DietlistViewAdapterTemp extends BaseAdapter {
    LayoutInflater inflater;
    protected String[] arrStrs;
    public Context mcontext;
    public int count;

    public String[] getArrStrs() {
        return arrStrs;
    }

    public void setArrStrs(String[] mStr) {
        arrStrs = mStr;
    }

    public DietlistViewAdapterTemp(Context context) {
        mcontext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count reads the array directly, so setArrStrs must be called before the list first
        // asks for its size; a null array throws here.
        return arrStrs.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the string, so callers need getArrStrs()[i] for
        // the text.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewholder;
        if (view == null) {
            viewholder = new ViewHolder();
            view = inflater.inflate(R.layout.diet_taboos_item, null);
            viewholder.name_tv = (TextView) view.findViewById(R.id.diet_item_name);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        viewholder.name_tv.setText(arrStrs[i]);

        return view;
    }

    public class ViewHolder {
        TextView name_tv;
    }
}
