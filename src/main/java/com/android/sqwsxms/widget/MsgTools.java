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
		// The toast is built with null text. The message goes into the TextView added below, which
		// depends on the default toast view being a LinearLayout. timeTag is passed as the
		// duration, for example Toast.LENGTH_SHORT.
		final Toast toast=Toast.makeText(con, null, timeTag);
		LinearLayout layout = (LinearLayout) toast.getView();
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
