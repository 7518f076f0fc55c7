/*
 * Extends the check record screen with medicine name, dosage and frequency fields. The fields are
 * made visible and, when editing, prefilled after the base onCreate builds the layout.
 * putRecordParams then adds them to the request ahead of the shared fields.
 */
package com.android.sqwsxms.fragment.personal.photo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.MsgTools;

/**
 * 添加/修改用药记录：在化验检查的界面上增加药物名称、用药剂量、用药频次。
 * 修改时Intent还带fname、fdosage、ftimes
 */
public class AddMedicineActivity extends AddCheckActivity {
	private EditText et_name, et_dosage, et_times;

	@Override
	protected String[] getTypeNames() {
		return new String[] {"口服", "注射", "外用", "其他"};
	}

	@Override
	protected String getRecordName() {
		return "用药记录";
	}

	@Override
	protected String getUrl() {
		return "http://www.clinic.example/drp/patient/" + (isUpdate ? "updateMyMedicineAPI" : "saveMyMedicineAPI");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate sets the content view and isUpdate, so the extra fields can be looked
		// up and prefilled only after it returns.
		super.onCreate(savedInstanceState);
		et_name = (EditText) findViewById(R.id.et_medication_name);
		et_dosage = (EditText) findViewById(R.id.et_medication_dosage);
		et_times = (EditText) findViewById(R.id.et_medication_times);
		et_name.setVisibility(View.VISIBLE);
		et_dosage.setVisibility(View.VISIBLE);
		et_times.setVisibility(View.VISIBLE);
		if (isUpdate) {
			et_name.setText(getIntent().getStringExtra("fname"));
			et_dosage.setText(getIntent().getStringExtra("fdosage"));
			et_times.setText(getIntent().getStringExtra("ftimes"));
		}
	}

	@Override
	protected boolean putRecordParams(RequestParams rp) {
		String fname = et_name.getText().toString().trim();
		// A blank name stops the save before the base adds any parameter; dosage and frequency may
		// be left empty.
		if (StringUtils.isEmpty(fname)) {
			MsgTools.toast(this, "请输入药物名称", 2000);
			return false;
		}
		rp.put("fname", fname);
		// The trimmed dosage and frequency are sent even when empty, because put skips only null
		// values.
		rp.put("fdosage", et_dosage.getText().toString().trim());
		rp.put("ftimes", et_times.getText().toString().trim());
		return true;
	}
}
