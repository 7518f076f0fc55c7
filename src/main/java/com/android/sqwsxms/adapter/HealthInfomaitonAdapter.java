/*
 * Shows health articles as rows with a picture, title and author, loaded into the list in batches
 * through setDataForLoader. Pictures are fetched by PicassoUtils from each bean's image address,
 * and rows are recycled through a ViewHolder kept in the view's tag.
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
import com.android.sqwsxms.bean.HealthInfomaitonBean;
import com.android.sqwsxms.sdk.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthInfomaitonAdapter extends BaseAdapter
{
    private Context context;

    private List<HealthInfomaitonBean> mList = new ArrayList<>();

    public HealthInfomaitonAdapter( final Context context )
    {
        this.context = context;
    }

    public void setDataForLoader( List<HealthInfomaitonBean> list, boolean clear )
    {
        // Only the clear depends on the flag: with clear false the new batch is appended after the
        // existing items, and the list is refreshed either way.
        if( clear ) mList.clear(); mList.addAll( list ); notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem( int position )
    {
        // Positions past the end yield null instead of throwing.
        return position >= getCount() ? null : mList.get( position );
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
        ViewHolder holder;
        if( convertView == null )
        {
            // Inflating against the parent without attaching lets the row's layout parameters from
            // the XML take effect while the list adds the row itself.
            convertView = LayoutInflater.from( context ).inflate( R.layout.infomation_row,parent, false );

            holder = new ViewHolder();
            holder.infomation_image  = (ImageView)    convertView.findViewById( R.id.infomation_image );
            holder.infomation_title  = (TextView)     convertView.findViewById( R.id.infomation_title );
            holder.infomation_author  = (TextView)     convertView.findViewById( R.id.infomation_author );
            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final HealthInfomaitonBean infomation = mList.get( position );
        // The image is requested on every bind, so a recycled row gets the new article's picture.
        PicassoUtils.load( context, infomation.getFIMG(), holder.infomation_image );


        // An author that is null or the literal text "null" is shown as the placeholder for an
        // unknown author.
        if(infomation.getFAUTHOR()!=null && !infomation.getFAUTHOR().equals("null"))
        {
            holder.infomation_author.setText(infomation.getFAUTHOR());
        }
        else
        {
            holder.infomation_author.setText("未知作者");
        }
            final String title = infomation.getFTITLE();

            holder.infomation_title.setText( title );
        return convertView;
    }

    static class ViewHolder
    {
        public TextView infomation_title;
        public TextView infomation_author;
        public ImageView infomation_image;
    }
}
