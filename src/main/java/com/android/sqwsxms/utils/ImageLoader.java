package com.android.sqwsxms.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide 图片加载
 */
public class ImageLoader {

    /**
     * 加载图片，加载中和失败时都显示 placeholder
     */
    public static void loadImage(RequestManager loader, ImageView view, String path, int placeholder) {
        loadImage(loader, view, path, placeholder, placeholder);
    }

    /**
     * 加载图片
     *
     * @param placeholder 加载中显示的图片
     * @param error       加载失败(或地址为空)时显示的图片
     */
    public static void loadImage(RequestManager loader, ImageView view, String path, int placeholder, int error) {
        loader.load(path).placeholder(placeholder).error(error).into(view);
    }

    /**
     * 把图片加载为布局的背景
     */
    public static void loadImageRelativeLayout(Context context, RelativeLayout layout, String path, int placeholder) {
        Glide.with(context).load(path).placeholder(placeholder).error(placeholder)
                .into(new CustomViewTarget<RelativeLayout, Drawable>(layout) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        view.setBackground(errorDrawable);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        view.setBackground(placeholder);
                    }
                });
    }
}
