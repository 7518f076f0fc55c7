/*
 * A wheel-picker dialog for body weight that builds a whole number from three digit wheels. The
 * constructor stores the target view, and onCreate builds the wheels and the OK button. On OK the
 * digits are joined with leading zeros dropped, the result is written to the view if one was
 * given, and the dialog is dismissed.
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

public class BMIWeightDialog extends Dialog {

	public static final int FSSYCT = 0;
	public static final int FSZYCT = 1;
	public static final int FXLCT = 3;
	WheelView view1, view2, view4;
	NumericWheelAdapter viewAdapter1, viewAdapter2, viewAdapter4;
	private Context context;
	private TextView mTextView;

	public BMIWeightDialog(Context context, TextView textView) {
		super(context);

		this.context = context;
		this.mTextView = textView;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bmi_weight_wheel);

		Button okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (mTextView != null) {
					String v1 = (String) viewAdapter1.getItemText(view1
							.getCurrentItem());
					String v2 = (String) viewAdapter2.getItemText(view2
							.getCurrentItem());
					String v4 = (String) viewAdapter4.getItemText(view4
							.getCurrentItem());
					// Leading zeros are stripped by testing the wheels from the left. For example,
					// 0,7,5 gives "75", 0,0,8 gives "8" and 1,0,5 gives "105". All three at 0
					// gives "1" instead of "0", so the view never receives zero from here.
					if (v1.equals("0") && v2.equals("0") && v4.equals("0")) {
						mTextView.setText("1");
					} else if (v1.equals("0") && v2.equals("0")) {
						mTextView.setText(v4);
					} else if (v1.equals("0")) {
						mTextView.setText(v2 + v4);
					} else
						mTextView.setText(v1 + v2 + v4);
				}

				BMIWeightDialog.this.dismiss();
			}
		});

		view1 = (WheelView) findViewById(R.id.view1);
		// The hundreds wheel only covers 0 to 2, so the largest value that can be picked is 299.
		viewAdapter1 = new NumericWheelAdapter(context, 0, 2, null);
		viewAdapter1.setItemResource(R.layout.wheel_text_item);
		viewAdapter1.setItemTextResource(R.id.text);
		view1.setViewAdapter(viewAdapter1);
		view1.setCyclic(true);
		view1.setCurrentItem(0);

		view2 = (WheelView) findViewById(R.id.view2);
		viewAdapter2 = new NumericWheelAdapter(context, 0, 9, null);
		viewAdapter2.setItemResource(R.layout.wheel_text_item);
		viewAdapter2.setItemTextResource(R.id.text);
		view2.setViewAdapter(viewAdapter2);
		view2.setCyclic(true);
		// The tens wheel starts at index 7, and the hundreds wheel is set to index 0. The units
		// wheel gets no setCurrentItem call and keeps its default position.
		view2.setCurrentItem(7);

		view4 = (WheelView) findViewById(R.id.view4);
		viewAdapter4 = new NumericWheelAdapter(context, 0, 9, null);
		viewAdapter4.setItemResource(R.layout.wheel_text_item);
		viewAdapter4.setItemTextResource(R.id.text);
		view4.setViewAdapter(viewAdapter4);
		view4.setCyclic(true);

	}

}
