/*
 * Shows a contact's name in the title bar and, when a photo path is passed in the intent, loads
 * that photo with Picasso into the full-size image view. The back button closes the screen through
 * AppManager.
 */
package com.android.sqwsxms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.sdk.StringUtils;

public class ContactPhotoActivity extends Activity {
	private ImageView user_bg;
	private ImageButton backBtn;
	private TextView titleTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_photo_layout);
		user_bg = (ImageView) findViewById(R.id.user_bg);
		backBtn = (ImageButton) findViewById(R.id.backBtn);
		titleTv = (TextView) findViewById(R.id.titleTv);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the screen through the shared AppManager rather than calling finish()
				// directly.
				AppManager.getAppManager().finishActivity(ContactPhotoActivity.this);
			}
		});
		String photoPath = getIntent().getStringExtra("photoPath");
		String name = getIntent().getStringExtra("name");
		titleTv.setText(name);
		// A null or empty path skips loading, so the image view keeps whatever its layout defines.
		if (!StringUtils.isNullOrEmpty(photoPath)) {
			PicassoUtils.load(this, photoPath, user_bg);
		}
	}
	/**
	 * Only passes the result on to the superclass; this screen starts nothing for a result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
