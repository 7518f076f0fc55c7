/*
 * Shows a full-screen pager of images with a current/total counter at the bottom. Each page is a
 * new ImageView filled through the shared ImageLoader, which treats every address as a network
 * one. Pages are added when the pager asks for them and removed when it drops them. Tapping any
 * image closes the activity.
 */
package com.android.sqwsxms.widget.imageUtils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 全屏左右滑动查看图片。
 * extra "image_urls"：图片地址列表；"image_index"：先显示第几张。点图片关闭。
 */
public class ImagePagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required: the page count and every page read this list directly.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
        // Zero-based; defaults to the first image.
        int index = getIntent().getIntExtra("image_index", 0);
        // Only the first getInstance call in the process fixes thread count and order, so these
        // arguments may not apply if the loader already exists.
        final ImageLoader imageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the ImageViews themselves, since instantiateItem returns the view it
                // adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The new view has width 0 here, so the loader decodes to a third of the screen
                // width.
                imageLoader.loadImage(urls.get(position), imageView, true);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: position 0 of 5 images shows 1/5.
                indicator.setText(String.format(Locale.CHINA, "%d/%d", position + 1, urls.size()));
            }
        });
        pager.setCurrentItem(index);
        // Set directly because selecting the page that is already current, such as index 0, does
        // not fire onPageSelected.
        indicator.setText(String.format(Locale.CHINA, "%d/%d", index + 1, urls.size()));

        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }
}
