/*
 * A splash screen: two SecretTextViews are shown while the same 3-second alpha animation runs on
 * two images. When the animation ends, the app routes to the main tabs or to login based on the
 * stored session, and the splash finishes itself.
 */
package com.android.sqwsxms.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.view.login.LoginActivity;
import com.android.sqwsxms.sdk.BadgeUtil;
import com.android.sqwsxms.widget.textView.SecretTextView;

public class SplanshActivity extends FragmentActivity {
	private ImageView hintText;
	private ImageView hintImage;
	private SecretTextView hintText_version;
	private SecretTextView aboutText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splansh);
		hintText = (ImageView) findViewById(R.id.hintText);
		aboutText = (SecretTextView) findViewById(R.id.aboutText);
		hintText_version = (SecretTextView) findViewById(R.id.hintText_version);
		hintImage = (ImageView) findViewById(R.id.hintImage);
		// Both SecretTextViews get a 3000 ms duration and are shown at once, running alongside the
		// 3000 ms alpha animation below.
		hintText_version.setmDuration(3000);
		hintText_version.setIsVisible(true);
		aboutText.setmDuration(3000);
		aboutText.setIsVisible(true);
		aboutText.show();
		hintText_version.show();
		// The alpha only changes from 0.9 to 1.0, so the animation works mainly as a 3-second
		// delay whose end triggers routing.
		final Animation aAnimation = new AlphaAnimation(0.9f, 1.0f);
		aAnimation.setDuration(3000);

		aAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// A user bean on the application plus haveBeenLogOut false (false when unset)
				// opens NewMainTabHost, tagged with this class's simple name as "source".
				// Otherwise the badge count is reset and LoginActivity opens.
				SharedPreferences sp = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				boolean haveBeenLogOut = sp.getBoolean("haveBeenLogOut", false);
				Intent intent;
				if (getContext().getUserBean()!=null && !haveBeenLogOut) {
					intent = new Intent(SplanshActivity.this, NewMainTabHost.class);
					intent.putExtra("source", SplanshActivity.class.getSimpleName());
					startActivity(intent);
				} else {
					BadgeUtil.resetBadgeCount(SplanshActivity.this, R.drawable.app_icon);
					intent = new Intent(SplanshActivity.this, LoginActivity.class);
					startActivity(intent);
				}
				// The splash finishes in both branches, so it is removed from the back stack.
				AppManager.getAppManager().finishActivity(SplanshActivity.this);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});
		hintImage.startAnimation(aAnimation);
		hintText.startAnimation(aAnimation);

	}
	
	/**
	 * Casts the application context, which throws ClassCastException if the app's Application is
	 * not an ApplicationController.
	 */
	public ApplicationController getContext() {
		return (ApplicationController) this.getApplicationContext();
	}
	
	@Override
	public void onBackPressed() {
		// The back key finishes the splash directly rather than through AppManager.
		finish();
	}

}
