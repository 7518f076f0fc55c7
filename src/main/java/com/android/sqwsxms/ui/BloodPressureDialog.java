/*
 * Wheel dialog for picking one integer measurement. The type chooses the range and default value.
 * On confirm the chosen value goes into the first TextView, and for waistline also into the second
 * TextView converted to chi.
 */
package com.android.sqwsxms.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.wheel.NumericWheelAdapter;
import com.android.sqwsxms.widget.wheel.WheelView;

/**
 * 数值选择Dialog：血压、心率、身高、腰围、步长
 **/
public class BloodPressureDialog extends Dialog {
	/**
	 * The type codes skip 2; any value not handled below, 2 included, is treated as step length.
	 */
	public static final int FSSYCT = 0; // 收缩压
	public static final int FSZYCT = 1; // 舒张压
	public static final int FXLCT = 3; // 心率
	public static final int HEIGHT = 4; // 身高(CM)
	public static final int WAISTLINE = 5; // 腰围(CM)，同时换算成尺
	public static final int STEP_LENGTH = 6; // 步长(CM)

	private Context context;
	private TextView mTextView, mTextView1;
	private int type;

	WheelView value;
	NumericWheelAdapter valueAdapter;

	public BloodPressureDialog(Context context, TextView textView, TextView textView1, int type) {
		super(context);
		this.context = context;
		this.mTextView = textView;
		this.mTextView1 = textView1;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blood_pressure_wheel);

		// 取值范围和默认值
		int minValue, maxValue, defValue;
		// Each type sets an inclusive range and a preselected value inside it.
		switch (type) {
		case FSSYCT:
			minValue = 60; maxValue = 250; defValue = 120;
			break;
		case FSZYCT:
			minValue = 30; maxValue = 150; defValue = 80;
			break;
		case FXLCT:
			minValue = 30; maxValue = 200; defValue = 75;
			break;
		case HEIGHT:
			minValue = 50; maxValue = 250; defValue = 165;
			break;
		case WAISTLINE:
			minValue = 40; maxValue = 150; defValue = 80;
			break;
		// Catches STEP_LENGTH and every other unmatched type.
		default: // 步长
			minValue = 30; maxValue = 120; defValue = 65;
			break;
		}

		Button okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = (String) valueAdapter.getItemText(value.getCurrentItem());
				if (mTextView != null)
					mTextView.setText(text);
				// For example 80 cm / 33.33 = 2.40, shown as 2.4; String.format uses the default
				// locale, so the decimal separator can differ.
				if (mTextView1 != null && type == WAISTLINE) {
					// 1尺 = 33.33厘米
					mTextView1.setText(String.format("%.1f", Integer.parseInt(text) / 33.33f));
				}
				dismiss();
			}
		});

		value = (WheelView) findViewById(R.id.value);
		// The item index is the value minus minValue.
		valueAdapter = new NumericWheelAdapter(context, minValue, maxValue, null);
		valueAdapter.setItemResource(R.layout.wheel_text_item);
		valueAdapter.setItemTextResource(R.id.text);
		value.setViewAdapter(valueAdapter);
		value.setCyclic(true);
		// For example systolic uses 120 - 60 = 60, the index of value 120.
		value.setCurrentItem(defValue - minValue);
	}
}
