/*
 * A wheel-picker dialog for waist line that builds a number from two wheels and writes it to up to
 * two text views. The constructor stores the target views, and onCreate builds the wheels. The OK
 * button copies the choice out and dismisses the dialog; either view may be null, and then it is
 * skipped.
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

public class BMIWaistLineDialog extends Dialog {

	public static final int FSSYCT = 0;
	public static final int FSZYCT = 1;
	public static final int FXLCT = 3;
	WheelView view1, view2;
	NumericWheelAdapter viewAdapter1, viewAdapter2;
	private Context context;
	private TextView mTextView, mTextView1;

	public BMIWaistLineDialog(Context context, TextView textView,
			TextView textView1) {
		super(context);

		this.context = context;
		this.mTextView = textView;
		this.mTextView1 = textView1;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bmi_waistline_wheel);

		Button okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Uses the text of each wheel's current item, not its index.
				String v1 = (String) viewAdapter1.getItemText(view1
						.getCurrentItem());
				String v2 = (String) viewAdapter2.getItemText(view2
						.getCurrentItem());

				// The two texts are joined and written unchanged to the first view. The second
				// view gets the joined text parsed as a float, multiplied by 33.33 and rounded.
				// For example, a joined value of 2.4 gives 79.99, which shows as "80".
				String value = v1 + v2;

				if (mTextView != null)
					mTextView.setText(value);
				if (mTextView1 != null){
					float fvalue = Float.parseFloat(value);
					fvalue = ((float) (fvalue*33.33));
					mTextView1.setText(String.valueOf(Math.round(fvalue)));
				}
				BMIWaistLineDialog.this.dismiss();
			}
		});

		view1 = (WheelView) findViewById(R.id.view1);
		// The first wheel spans 1 to 7 and the second 0 to 9, and both are cyclic, so scrolling
		// past either end wraps around. The first wheel starts at index 1 and the second at index
		// 6.
		viewAdapter1 = new NumericWheelAdapter(context, 1, 7, ".");
		viewAdapter1.setItemResource(R.layout.wheel_text_item);
		viewAdapter1.setItemTextResource(R.id.text);
		view1.setViewAdapter(viewAdapter1);
		view1.setCurrentItem(1);
		view1.setCyclic(true);

		view2 = (WheelView) findViewById(R.id.view2);
		viewAdapter2 = new NumericWheelAdapter(context, 0, 9, null);
		viewAdapter2.setItemResource(R.layout.wheel_text_item);
		viewAdapter2.setItemTextResource(R.id.text);
		view2.setViewAdapter(viewAdapter2);
		view2.setCyclic(true);
		view2.setCurrentItem(6);

	}

}
