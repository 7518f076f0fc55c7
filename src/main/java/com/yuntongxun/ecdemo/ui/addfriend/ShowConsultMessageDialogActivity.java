/*
 * Displays the text from the message extra in the consult-message layout, with a single OK button
 * that only closes the dialog.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;

public class ShowConsultMessageDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_consult_message_dialog_activity);
		init();
	}
  private void init() {
	  Intent intent = getIntent();
	  String remark = intent.getStringExtra("message");

	   TextView mTextView = (TextView) findViewById(R.id.showString);
	   Button mOkButton = (Button) findViewById(R.id.okButton);
	   mTextView.setText(remark);

	   // Closing is the only action here. No result is set, so a caller waiting for one receives
	   // the default canceled result.
	   mOkButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	finish();
		    }
		   });
	   }
  
}
