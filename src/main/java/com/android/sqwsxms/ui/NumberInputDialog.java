/*
 * Dialog with a cyclic number wheel spanning intMin to intMax; pressing OK copies the selected
 * item's text into the target TextView, if one was given, and closes the dialog.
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

public class NumberInputDialog extends Dialog {
	private Context context;
	WheelView value;
	NumericWheelAdapter valueAdapter;
	private TextView mTextView;
	private int intMax;
	private int intMin;
	private int intDefault;
	/**
	 * Only stores the arguments; the wheel is built in onCreate, which runs when the dialog is
	 * first shown.
	 */
	public NumberInputDialog(Context context,TextView TextView,int min,int max,int defaultNumber) {
		super(context);
		this.context = context;
		this.mTextView = TextView;
		this.intMax = max;
		this.intMin = min;
		this.intDefault = defaultNumber;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blood_pressure_wheel);

		// 布局设置
		Button okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mTextView != null) {
					mTextView.setText(valueAdapter.getItemText(value.getCurrentItem()));
				}
				
				dismiss();
			}
		});

		value = (WheelView) findViewById(R.id.value);
		// The adapter takes its range from the constructor arguments, and intDefault is then
		// applied as the wheel's starting position through setCurrentItem.
		valueAdapter = new NumericWheelAdapter(context, intMin, intMax, null);
		valueAdapter.setItemResource(R.layout.wheel_text_item);
		valueAdapter.setItemTextResource(R.id.text);
		value.setViewAdapter(valueAdapter);
		// Cyclic, so scrolling past the last number wraps around to the first.
		value.setCyclic(true);
		value.setCurrentItem(intDefault);
	}
}
