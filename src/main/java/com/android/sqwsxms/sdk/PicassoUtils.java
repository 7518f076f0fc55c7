/*
 * Loads a network image into an ImageView through Picasso, asynchronously.
 */
package com.android.sqwsxms.sdk;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Picasso 图片加载（旧版界面）
 */
public class PicassoUtils {

    /**
     * 加载网络图片，地址为空时保持控件原有图片
     */
    public static void load(Context context, String url, ImageView imageView) {
        // A null, empty or whitespace-only url returns before any request is made, so the view
        // keeps its current image.
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        Picasso.with(context).load(url).into(imageView);
    }
}
