/*
 * A search bar inflated from a layout holding a text field, a clear icon and a search button.
 * Typing shows or hides the clear icon, the icon empties the field, and the button adds the
 * trimmed text to the diet search history kept by SPUtil. Only a new, non-blank entry is saved; it
 * is followed by a broadcast with Contants.DIET_SEARCH_ACTION and a cleared field. Blank or
 * repeated text is not stored, though the search toast still appears.
 */
package com.android.sqwsxms.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.constant.Contants;
import com.android.sqwsxms.util.SPUtil;
import com.android.sqwsxms.util.SQWSLog;

import java.util.Set;
import java.util.TreeSet;

public class DietSearchView extends RelativeLayout implements TextWatcher,
		View.OnClickListener {

	ImageView ivDeleteText;
	EditText etSearch;
	Context mcontext;
	Button diet_search_btn;
	private String searchcontent;

	public String getSearchcontent() {
		return searchcontent;
	}

	public void setSearchcontent(String searchcontent) {
		this.searchcontent = searchcontent;
	}

	public DietSearchView(Context context) {
		super(context);
		initView(context);
	}

	public DietSearchView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initView(context);
	}

	private void initView(final Context context) {
		mcontext = context;
		// Inflating with this as root attaches the layout's views to this view and returns this
		// view, so the cast to RelativeLayout holds.
		RelativeLayout dietview = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.diet_search_widget, this);
		ivDeleteText = (ImageView) dietview
				.findViewById(R.id.diet_search_Delete_img);
		etSearch = (EditText) dietview.findViewById(R.id.diet_search_tv);
		diet_search_btn = (Button) dietview.findViewById(R.id.diet_search_btn);

		// 搜索
		diet_search_btn.setOnClickListener(this);
		// 监听设置之
		etSearch.addTextChangedListener(this);
		ivDeleteText.setOnClickListener(this);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 若输入框内容为空，则隐藏删除按钮，否向显示
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			ivDeleteText.setVisibility(View.GONE);
		} else {
			ivDeleteText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.diet_search_Delete_img:
			// Emptying the field triggers afterTextChanged, which hides the clear icon again.
			etSearch.setText("");
			Toast.makeText(mcontext, "删除", Toast.LENGTH_SHORT).show();
			break;
		case R.id.diet_search_btn:
			saveSP(etSearch);
			SQWSLog.i("etSearch");
			// 在list中保持，并通知DietFragement
			Toast.makeText(mcontext, "搜索", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 将DietSearchView中的字符串保存到list中去,并通知DietFragement
	 */
	private void saveSP(EditText etSearch) {
		// 取出sp中的数据
		SPUtil sputil = SPUtil.getInstance(mcontext);
		// Reads from the same key that setString later writes, so each save extends the existing
		// history.
		Set<String> dietset = sputil.getString(sputil.DIETSEARCH);
		if (dietset==null) {
			dietset = new TreeSet();
		}
		// 复制一份，SharedPreferences返回的Set不能直接修改
		dietset = new TreeSet<String>(dietset);

		String str = etSearch.getText().toString();
		String tempstr = str.trim();
		// Duplicates are checked on the trimmed text, so " rice " and "rice" count as one entry;
		// the TreeSet keeps the entries in alphabetical order.
		if ((tempstr.length() > 0) && (!dietset.contains(tempstr))) {
			dietset.add(str.trim());
			// Saves the whole updated set and logs whether the commit succeeded.
			SQWSLog.i(""+SPUtil.getInstance(mcontext).setString(dietset));
			Intent diet_search_intentfilter = new Intent();
			diet_search_intentfilter.setAction(Contants.DIET_SEARCH_ACTION);
			// The broadcast is sent only after a new entry is saved, letting receivers reload the
			// history.
			mcontext.sendBroadcast(diet_search_intentfilter);
			etSearch.setText("");

		}

	}

	public boolean enableStr(EditText et, String str) {
		return false;
	}

}
