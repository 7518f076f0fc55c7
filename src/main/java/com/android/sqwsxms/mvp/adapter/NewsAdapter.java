/*
 * Lists NewsBean items with an image, text and date, and opens the item's URL in
 * SingleWebThirdPartyActivity when its row is tapped. Images are loaded through the ImageLoader
 * helper with one Glide RequestManager, which getImgLoader creates on first use. A null list shows
 * no rows.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.model.NewsBean;
import com.android.sqwsxms.mvp.view.web.SingleWebThirdPartyActivity;
import com.android.sqwsxms.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * 首页健康资讯列表，点击条目打开文章页面
 */
public class NewsAdapter extends BaseAdapter {

    private List<NewsBean> list;
    private Context context;
    private RequestManager mImgLoader;

    public NewsAdapter(List<NewsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Synchronized lazy creation gives every row the same RequestManager. Binding it to the
     * application instance rather than the adapter's context ties its requests to the app's
     * lifecycle instead of any one screen.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(DrpApplication.getInstance());
        }
        return mImgLoader;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_news, parent, false);
            holder = new ViewHolder();
            holder.iv_image = convertView.findViewById(R.id.iv_image);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture the item bound at this position.
        final NewsBean obj = list.get(position);
        ImageLoader.loadImage(getImgLoader(), holder.iv_image, obj.getImage(), R.mipmap.icon_load_image);
        holder.tv_content.setText(obj.getFcontent());
        holder.tv_date.setText(obj.getFdate());
        // Set on every bind so a recycled row opens its current item, not the one it showed
        // before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingleWebThirdPartyActivity.class);
                // The page always opens with the same title string and a type extra of "get"; only
                // the URL differs between items.
                intent.putExtra("title", context.getResources().getString(R.string.home_label_hospital_5));
                intent.putExtra("type", "get");
                intent.putExtra("url", obj.getFurl());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_image;
        TextView tv_content;
        TextView tv_date;
    }
}
