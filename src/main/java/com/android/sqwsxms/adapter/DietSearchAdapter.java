/*
 * Shows each element of the list inherited from DietBaseAdapter as one line of text in a
 * diet_search_record_item row. Recycled rows are reused through a ViewHolder kept in the view's
 * tag.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sqwsxms.R;

import java.util.TreeSet;

public class DietSearchAdapter extends DietBaseAdapter {
    LayoutInflater mlayoutInflater;
    private Context mcontext;

    public DietSearchAdapter(Context context) {
        mcontext = context;
        mlayoutInflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mviewholder;
        if (convertView == null) {
            mviewholder = new ViewHolder();
            convertView = mlayoutInflater.inflate(R.layout.diet_search_record_item, null);
            mviewholder.diet_record_item_tv = (TextView) convertView.findViewById(R.id.diet_record_item_tv);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookup in
            // the else branch.
            convertView.setTag(mviewholder);
        } else {
            mviewholder = (ViewHolder) convertView.getTag();
        }

        TreeSet<Integer> mset = new TreeSet<>();
        // Concatenating with an empty string turns any element into text, so a null element shows
        // as "null".
        mviewholder.diet_record_item_tv.setText("" + list.get(position));
        return convertView;
    }

    public class ViewHolder {
        TextView diet_record_item_tv;
    }
}
