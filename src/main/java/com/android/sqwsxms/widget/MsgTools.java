package com.android.sqwsxms.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;

@SuppressLint("ResourceAsColor")
public class MsgTools {
	public static  void toast(Context con,String str,int timeTag) {
		// The message goes into the TextView added below, inside the toast's own LinearLayout
		// (text toasts have no default view since Android 11). timeTag is passed as the
		// duration, for example Toast.LENGTH_SHORT.
		final Toast toast = new Toast(con);
		toast.setDuration(timeTag);
		LinearLayout layout = new LinearLayout(con);
		toast.setView(layout);
		layout.setBackgroundResource(R.drawable.abs__toast_frame);
		layout.setOrientation(layout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		TextView tv = new TextView(con, null,
				android.R.attr.textAppearanceMedium);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setGravity(Gravity.CENTER_VERTICAL);

		tv.setTextColor(Color.parseColor("#ffffff"));
		tv.setText(str);
		layout.addView(tv);
		toast.show();
	}
}
