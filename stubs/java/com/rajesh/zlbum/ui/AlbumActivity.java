// Stand-in for zlbum's com.rajesh.zlbum.ui.AlbumActivity (image browser library, not served): shows
// the picture at "extra_index" of the "extra_image" URL list full screen; a tap closes it.
package com.rajesh.zlbum.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AlbumActivity extends Activity {

    public static final String EXTRA_IMAGE = "extra_image";
    public static final String EXTRA_INDEX = "extra_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);

        ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGE);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        if (images != null && index >= 0 && index < images.size()) {
            Glide.with(this).load(images.get(index)).into(imageView);
        }
    }
}
