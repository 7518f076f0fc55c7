/*
 * Wheel dialog for picking a heart rate from 30 to 220. On confirm it writes the value into the
 * first TextView and, when a birth year is stored, writes the value as a percentage of 220 minus
 * age into the second TextView.
 */
package com.android.sqwsxms.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.wheel.NumericWheelAdapter;
import com.android.sqwsxms.widget.wheel.WheelView;

import java.util.Calendar;

/**
 * 心率选择Dialog，同时显示占最大心率（220-年龄）的百分比
 **/
public class BloodHeartRateDialog extends Dialog {
	private Context context;
	private TextView mTextView, mPercentView;

	WheelView value;
	NumericWheelAdapter valueAdapter;

	public BloodHeartRateDialog(Context context, TextView textView, TextView percentView, int type) {
		super(context);
		this.context = context;
		this.mTextView = textView;
		this.mPercentView = percentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blood_pressure_wheel);
		Button okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = (String) valueAdapter.getItemText(value.getCurrentItem());
				if (mTextView != null)
					mTextView.setText(text);
				int age = getAge();
				if (mPercentView != null && age > 0) {
					// Integer arithmetic: for example 150 at age 40 gives 15000 / 180 = 83, shown
					// as 83%.
					mPercentView.setText(Integer.parseInt(text) * 100 / (220 - age) + "%");
				}
				dismiss();
			}
		});

		value = (WheelView) findViewById(R.id.value);
		// The wheel lists 30 to 220 inclusive, so an item index equals the value minus 30.
		valueAdapter = new NumericWheelAdapter(context, 30, 220, null);
		valueAdapter.setItemResource(R.layout.wheel_text_item);
		valueAdapter.setItemTextResource(R.id.text);
		value.setViewAdapter(valueAdapter);
		// Cyclic scrolling wraps from 220 back to 30.
		value.setCyclic(true);
		// Index 45 preselects 30 + 45 = 75.
		value.setCurrentItem(45);
	}

	/**
	 * 由出生日期（如 1980-01-01）算年龄，没有时返回0
	 */
	private int getAge() {
		// The birth date is read from the fage key of the userInfo preferences.
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String fbdate = sp.getString("fage", "");
		try {
			// Age is the current calendar year minus the first four characters parsed as a year;
			// month and day are ignored.
			return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(fbdate.substring(0, 4));
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
