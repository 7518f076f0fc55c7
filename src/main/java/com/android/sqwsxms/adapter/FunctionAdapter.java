/*
 * Builds a fixed three-row menu in which each position has its own layout: a statistics cover, a
 * consultation entry showing the current time, and a monitor entry. Each position is reported as
 * its own view type, so the list only hands a recycled row back to the same position and the
 * content set at inflation stays in place.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;

import java.text.DateFormat;
import java.util.Date;

public class FunctionAdapter extends BaseAdapter{

    private LayoutInflater layoutInflater;
    private Context context;

    private int ViewTypeCount = 3;


    public FunctionAdapter(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return ViewTypeCount;
    }

    public int getViewTypeCount()
    {
        return 3;
    }

    public int getItemViewType(int position)
    {
        // Using the position as the type keeps the types at 0 to 2, within the count of 3 returned
        // above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(position == 0){
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.function_statistics, null);
                FrameLayout statisticsLayout = (FrameLayout)convertView.findViewById(R.id.coverLayout);
                // The cover is made half as tall as the screen is wide, e.g. 540 px on a display
                // 1080 px wide.
                statisticsLayout.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels/2;
            }
        }else if(position == 1){
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.function_consult, null);
                TextView view = (TextView)convertView.findViewById(R.id.userTitle);
                TextView time = (TextView)convertView.findViewById(R.id.time);
                // The time is formatted only when the row is first inflated, so a recycled row
                // keeps the time of its first display.
                DateFormat df = DateFormat.getInstance();
                String str =df.format(new Date());
                time.setText(str);
            }
        }else if(position == 2){
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.function_monitor,null );
            }
        }

        return convertView;
    }
}
