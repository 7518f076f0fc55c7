/*
 * Lists MyDoctorBean entries with avatar, a composed name line, organisation and online icon, fed
 * in batches through setDataForLoader. Each getView inflates a fresh row and a new holder, so
 * nothing from an earlier row carries over.
 */
package com.android.sqwsxms.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyDoctorAdapter extends BaseAdapter
{

    private List<MyDoctorBean> myDoctorBeanList = new ArrayList<>();
    private Context context;

    public MyDoctorAdapter( Context context )
    {
        this.context = context;
    }

    public void setDataForLoader( List<MyDoctorBean> list, boolean clear )
    {
        // Only the clear depends on the flag; the batch is always appended and the list refreshed.
        if( clear ) myDoctorBeanList.clear(); myDoctorBeanList.addAll( list ); notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return myDoctorBeanList.size();
    }

    @Override
    public Object getItem( int position )
    {
        return position >= getCount() ? null : myDoctorBeanList.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        return 0;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // convertView is ignored, so every call inflates the row and looks up its views again.
        View rowView =LayoutInflater.from( context ).inflate( R.layout.my_doctor_row,parent, false ) ;

        final ViewHolder holder = new ViewHolder();
        holder.user_bg = (CircleImageView)    rowView.findViewById( R.id.user_bg );
        holder.personalTv = (TextView)     rowView.findViewById( R.id.personalTv );
        holder.courseTv = (TextView)    rowView.findViewById(R.id.courseTv);
        holder.explainTv = (TextView)    rowView.findViewById(R.id.explainTv);
        holder.onlineIV = (ImageView)     rowView.findViewById( R.id.online );
        rowView.setTag(holder);

        final MyDoctorBean doc = myDoctorBeanList.get( position );

        // A null or empty icon falls back to the ic_user_d drawable instead of a Picasso request.
        if(!StringUtils.isNullOrEmpty(doc.getFICON()))
        {
            PicassoUtils.load( context, doc.getFICON(), holder.user_bg );
        }
        else
            holder.user_bg.setImageResource( R.drawable.ic_user_d );

        // The name line is the name, then the title unless it is null or the text "null", then a
        // bracketed focus label: group "1" gives both_focus, otherwise type "2" gives has_focus,
        // and anything else adds nothing. E.g. name "A", title "B" and group "1" yield
        // "AB（<both_focus>）". A null name becomes "null" once anything is appended to it.
        String str = doc.getFNAME();
        if(doc.getFTITLE()!=null && !doc.getFTITLE().equals("null"))
            str +=doc.getFTITLE();

        // Putting the literal first in equals keeps a null group or type from throwing.
        if("1".equals(doc.getFGROUP()))
            str +="（"+context.getResources().getString(R.string.both_focus)+"）";
        else
            if("2".equals(doc.getFTYPE()))
                str +="（"+context.getResources().getString(R.string.has_focus)+"）";
        holder.personalTv.setText( str );

        holder.courseTv.setText( "" );

        holder.explainTv.setText( doc.getFORG() );

        // Only FONLINE "1" shows online1; null or any other value shows online2.
        if("1".equals( doc.getFONLINE()))
            holder.onlineIV.setImageResource(R.drawable.online1);
        else
            holder.onlineIV.setImageResource(R.drawable.online2);

        return rowView;
    }

    static class ViewHolder
    {
        public CircleImageView user_bg;
        public TextView personalTv;
        public TextView courseTv;
        public TextView explainTv;
        public ImageView onlineIV;
    }

}
