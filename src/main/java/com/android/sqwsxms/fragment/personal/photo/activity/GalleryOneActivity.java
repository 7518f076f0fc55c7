/*
 * Shows one image from the url Intent extra and closes on tap. The activity stays registered in
 * PublicWay.activityList until it is destroyed.
 */
package com.android.sqwsxms.fragment.personal.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.fragment.personal.photo.util.PublicWay;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.sdk.StringUtils;

/**
 * 查看单张图片，Intent参数url为图片地址
 */
public class GalleryOneActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_one);
		PublicWay.activityList.add(this);
		ImageView imageView = (ImageView) findViewById(R.id.gallery_image);
		// 点击图片关闭
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String url = getIntent().getStringExtra("url");
		// With a null or empty url nothing is loaded, and the view keeps whatever the layout
		// defines.
		if (!StringUtils.isNullOrEmpty(url)) {
			PicassoUtils.load(this, url, imageView);
		}
	}

	@Override
	protected void onDestroy() {
		PublicWay.activityList.remove(this);
		super.onDestroy();
	}
}
