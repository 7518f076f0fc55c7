/*
 * Shows the health competition ranking, one row per CompetitionBean, with a rank badge, display
 * name, address, count text, trend arrow and avatar. Avatars go through loadPhoto, which reads a
 * copy cached in the app's files directory under the last segment of the URL, or else starts
 * GetHttpBitmap. That task downloads the image, caches it through cachePhoto and sets it only if
 * the view's tag still holds the URL it started with. Tapping an avatar opens GalleryOneActivity
 * with the avatar URL.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.CompetitionBean;
import com.android.sqwsxms.fragment.personal.photo.activity.GalleryOneActivity;
import com.android.sqwsxms.sdk.BitmapUtil;
import com.android.sqwsxms.sdk.FunctionToolsUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.imageUtils.ImageLoader;
import com.android.sqwsxms.widget.imageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HealthyCompetitionAdapter extends BaseAdapter
{
    private List<CompetitionBean> myHealthyCompetitionList = new ArrayList<>();
    private Context context;

    private ImageLoader mImageLoader;

    public HealthyCompetitionAdapter(Context context )
    {
        this.context = context;

    }

    @Override
    public int getCount()
    {
        return myHealthyCompetitionList.size();
    }

    @Override
    public Object getItem( int position )
    {
        return position >= getCount() ? null : myHealthyCompetitionList.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        return 0;
    }

    public void setDataForLoader( List<CompetitionBean> list, boolean clear )
    {
        // Only the clear depends on the flag; the batch is always appended and the list refreshed.
        if( clear ) myHealthyCompetitionList.clear(); myHealthyCompetitionList.addAll( list );
        notifyDataSetChanged();
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        ViewHolder holder;
        if( convertView == null )
        {
            convertView = LayoutInflater.from( context ).inflate( R.layout.healthy_ranking_row,parent, false );

            holder = new ViewHolder();
            holder.rankingIv = (TextView)    convertView.findViewById( R.id.rankingIv );
            holder.user_bg = (CircleImageView) convertView.findViewById(R.id.user_bg );
            holder.nicknameTv = (TextView)     convertView.findViewById( R.id.nicknameTv );
            holder.addressTv = (TextView)     convertView.findViewById( R.id.addressTv );
            holder.rateTv = (TextView)     convertView.findViewById( R.id.rateTv );
            holder.trendIv = (ImageView)     convertView.findViewById( R.id.trendTv );
            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final CompetitionBean cb = myHealthyCompetitionList.get( position );
        // FRANKING must be numeric text or parseInt throws; ranks below 4, e.g. "3", get the top
        // badge, and "4" upward get the bottom one.
        if(Integer.parseInt(cb.getFRANKING())<4)
        {
            holder.rankingIv.setBackgroundResource( R.drawable.ranking_top );
        }else
        {
            holder.rankingIv.setBackgroundResource( R.drawable.ranking_bottom );
        }

        holder.rankingIv.setText( cb.getFRANKING());
        String fname = FunctionToolsUtils.getLinkmanName(cb.getFACCOUNT(), "", cb.getFNICKNAME(),"2");
        holder.nicknameTv.setText(fname);
        // A missing address is shown as the placeholder for unknown.
        holder.addressTv.setText( (cb.getFADDRESS()==null?"未知":cb.getFADDRESS()) );
        holder.rateTv.setText(cb.getFTIMES());
        // Trend codes: 1 shows the up arrow, 0 the steady one, 2 the down one, and any other
        // number also the up arrow; non-numeric text throws.
        int intTrend = Integer.parseInt(cb.getFTREND());
        if(intTrend==1)
            holder.trendIv.setImageResource(R.drawable.trend_up);
        else if(intTrend==0)
            holder.trendIv.setImageResource(R.drawable.trend_keep);
        else if(intTrend==2)
            holder.trendIv.setImageResource(R.drawable.trend_down);
        else
            holder.trendIv.setImageResource(R.drawable.trend_up);

        mImageLoader = ImageLoader.getInstance( 3, ImageLoader.Type.LIFO );
        final String icon = cb.getFICON();
        // The empty-string test comes first, and "".equals(null) is false, so a null icon reaches
        // the null check without an exception.
        if( "".equals( icon ) || icon == null )
        {
            // Clearing the tag and listener stops a recycled view from keeping the previous row's
            // click target. It also makes a download still running for that view fail its tag
            // check in onPostExecute.
            holder.user_bg.setTag( null );
            holder.user_bg.setOnClickListener( null );
            holder.user_bg.setImageResource( R.drawable.ic_user );
        }
        else
        {
            loadPhoto(icon, holder.user_bg);

            // The listener captures this row's icon URL, so each bind replaces the previous row's
            // target.
            holder.user_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GalleryOneActivity.class);
                    intent.putExtra("url", icon);
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    static class ViewHolder
    {
        public TextView rankingIv;
        public CircleImageView user_bg;
        public TextView nicknameTv;
        public TextView addressTv;
        public TextView rateTv;
        public ImageView trendIv;
    }

    // Uses the locally cached copy if present, otherwise downloads it
    private void loadPhoto(String strUrlIcon, ImageView imageView){
        final String ficon =strUrlIcon;
        // The tag is set before any download starts because GetHttpBitmap copies it in its
        // constructor and compares it on completion.
        imageView.setTag(strUrlIcon);
        if(!StringUtils.isEmpty(strUrlIcon)){
            // The cache file name is the text after the last slash, e.g. "a/b/c.jpg" gives
            // "c.jpg"; any query string stays in the name, and URLs ending in the same segment
            // share one file.
            String filename = ficon.substring(strUrlIcon.lastIndexOf("/") + 1);
            FileInputStream fileIn;
            try {
                // openFileInput throws FileNotFoundException when no cached copy exists, which
                // sends control to the download branch below.
                fileIn = context.openFileInput(filename);
                Log.e("TimelineAdapter", "image exist local");
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while( (len = fileIn.read(buffer)) != -1){
                    outStream.write(buffer, 0, len);
                }
                outStream.close();
                fileIn.close();
                byte[] content_byte = outStream.toByteArray();
                Bitmap bitmap = BitmapUtil.Bytes2Bimap(content_byte);
                imageView.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                Log.e("TimelineAdapter", "image not exist local");
                new GetHttpBitmap(imageView)
                                	.execute(ficon);
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads one avatar off the main thread, stores it in the local cache and hands it to the
     * view captured at construction.
     */
    class GetHttpBitmap extends AsyncTask<Object, Object, Bitmap> {
        private ImageView bt;
        private final Object tag;

        public GetHttpBitmap(ImageView bt) {
            this.bt = bt;
            this.tag = bt.getTag();
        }

        @Override
        protected Bitmap doInBackground(Object... arg0) {
            String url = arg0[0].toString();
            Bitmap bitmap = null;
            try {
                InputStream is = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
                String filename = url.substring(url.lastIndexOf("/") + 1);
                // The bitmap is cached under the same last-segment name that loadPhoto looks up,
                // so the next bind reads it locally.
                cachePhoto(bitmap, filename);
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The view may have been rebound to another row meanwhile.
            if (!tag.equals(bt.getTag())) {
                return;
            }
            if (result == null) {
                bt.setImageResource(R.drawable.ic_user);
            } else {
                bt.setImageBitmap(result);
            }
        }

    }

    private void cachePhoto(Bitmap bitmap, String filename){
        try {
            // The bytes are made before the file is opened, so a null bitmap leaves no file behind.
            byte[] bytes = BitmapUtil.getBitMapByte(bitmap);
            // MODE_PRIVATE writes into the app's own files directory and replaces any existing
            // file of that name. Errors are logged and the partly written file is deleted.
            FileOutputStream outStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                outStream.write(bytes);
            } finally {
                outStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            context.deleteFile(filename);
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the adapter; the empty message from doInBackground reaches only the default handling.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
