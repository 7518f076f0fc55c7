/*
 * Shows a fixed set of five sample conversations, built in the constructor, as rows with avatar,
 * sender name, last time and last message text. Nothing adds or removes entries, so the count
 * stays at five. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.android.sqwsxms.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MessageBean;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter
{
    private List<MessageBean> myDoctorBeanList = new ArrayList<>();
    private Context context;

    public MessageAdapter( Context context )
    {
        this.context = context;

        // The five entries are added in display order with ids 0 to 4.
        myDoctorBeanList.add(new MessageBean(0,"http://n3.hdfimg.com/g2/M00/01/40/pIYBAFIlv4SASvChAABxVkuy1iQ164_110_110_1.jpg?b11d","陈医生","11:24","好的，那就这么定了，明天中午这个时候来。"));
        myDoctorBeanList.add(new MessageBean(1,"http://n3.hdfimg.com/g1/M00/17/BD/oYYBAFIlv0OAcDFmABORzKf8Nj093_110_110_1.jpeg?0aaa","王医师","10:14","您的健康状况并不是很好，建议您做检查"));
        myDoctorBeanList.add(new MessageBean(2,"http://n1.hdfimg.com/g3/M00/43/FE/p4YBAFIwhECAAEfZAAAH4eTfEf0542_110_110_1.jpg?40d1","李医生","8:35","没问题"));
        myDoctorBeanList.add(new MessageBean(3,"http://n4.hdfimg.com/g2/M00/01/42/pIYBAFIlv4iASrLZAAAwg-Csgoo56_110_110_1.jpeg?81e4","刘医生","8:12","您的大脑供血不好，所以请做一项检查"));
        myDoctorBeanList.add(new MessageBean(4,"http://n2.hdfimg.com/g2/M00/01/37/pIYBAFIlvy6AJ8ZKAAAGQUWLfqY944_110_110_1.jpg?2c95","康医生","8:11","嗯。"));
    }

    @Override
    public int getCount()
    {
        return myDoctorBeanList.size();
    }

    @Override
    public Object getItem( int position )
    {
        // Positions past the end yield null instead of throwing.
        return position >= getCount() ? null : myDoctorBeanList.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView( int position, View convertView, ViewGroup parent )
    {
        ViewHolder holder;
        if( convertView == null )
        {
            // Inflated against the parent without attaching, so the XML layout parameters apply
            // while the list still adds the row itself.
            convertView = LayoutInflater.from( context ).inflate( R.layout.message_row,parent, false );

            holder = new ViewHolder();
            holder.user_bg = (CircleImageView)    convertView.findViewById( R.id.user_bg );
            holder.name = (TextView)     convertView.findViewById( R.id.name );
            holder.lasttime = (TextView)     convertView.findViewById( R.id.time );
            holder.lasttext = (TextView)     convertView.findViewById( R.id.last_text );
            convertView.setTag( holder );
        }
        else
        {
            // A recycled row reuses the holder stored when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rebound on each call, so a recycled row shows nothing from its previous
        // position; the avatar is requested through PicassoUtils.
        PicassoUtils.load( context, myDoctorBeanList.get(position).getIcon(), holder.user_bg );
        holder.name.setText( myDoctorBeanList.get(position).getName() );
        holder.lasttime.setText( myDoctorBeanList.get(position).getLasttime() );
        holder.lasttext.setText( myDoctorBeanList.get(position).getLasttext() );

        return convertView;
    }

    static class ViewHolder
    {
        public CircleImageView user_bg;
        public TextView name;
        public TextView lasttime;
        public TextView lasttext;
    }
}
