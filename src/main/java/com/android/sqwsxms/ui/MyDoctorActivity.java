/*
 * A support-library fragment activity that also acts as a view click listener.
 */
package com.android.sqwsxms.ui;

import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("NewApi")
public class MyDoctorActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}

}
