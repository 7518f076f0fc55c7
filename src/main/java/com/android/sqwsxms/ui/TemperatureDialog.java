/*
 * A dialog for picking a body temperature from a cyclic wheel built on NumericDoubleWheelAdapter
 * with bounds 32 and 42. On OK, the text of the selected item is written into the TextView passed
 * to the constructor, if there is one, and the dialog closes. The wheel starts at item index 40.
 */
package com.android.sqwsxms.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.wheel.NumericDoubleWheelAdapter;
import com.android.sqwsxms.widget.wheel.WheelView;

/**
 * 体温选择Dialog
 **/
public class TemperatureDialog extends Dialog{
	public static final  int FTWJCT = 0;
	
	private Context context;
	private TextView mTextView;

	WheelView value;
	NumericDoubleWheelAdapter valueAdapter;
	
	/**
	 * mTextView receives the chosen text on OK and may be null.
	 */
	public TemperatureDialog(Context context, TextView mTextView) { 
		super(context);
		this.context = context;
		this.mTextView = mTextView;
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.blood_pressure_wheel);
		Button okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null target the choice is discarded and the dialog just closes.
				if(mTextView!=null)
					mTextView.setText(valueAdapter.getItemText(value.getCurrentItem()));
				dismiss();
			}
		});
		// The wheel is bound after the listener is set. This works because the listener only reads
		// value and valueAdapter on click, after onCreate has finished.
		value = (WheelView) findViewById(R.id.value);
		
		// The bounds 32 and 42 go to NumericDoubleWheelAdapter, which decides the item steps and
		// their text.
		int minValue = 32;
		int maxValue = 42;
		valueAdapter = new NumericDoubleWheelAdapter(context, minValue, maxValue,null);
		valueAdapter.setItemResource(R.layout.wheel_text_item);
		valueAdapter.setItemTextResource(R.id.text);
		value.setViewAdapter(valueAdapter);
		// Because the wheel is cyclic, scrolling past the last item wraps to the first.
		value.setCyclic(true);
		//设置默认项
		value.setCurrentItem(40);
	}
}
