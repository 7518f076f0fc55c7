/*
 * Lets the user enter a keyword for a quick doctor search and hands it to the result screen
 * through static fields, not intent extras. When the search button is clicked, the fragment sets
 * SearchDoctorResultFragment.intFlag to 3 and param6 to the typed text, then starts
 * SingleFragmentActivity with action "search_doctor_by_quick_result". An empty entry only shows a
 * toast. SearchDoctorResultFragment reads those statics in its onViewCreated, so they must be set
 * before the activity is started.
 */
package com.android.sqwsxms.fragment.searchdoctor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;

public class SearchDoctorByQuicklyFragment extends Fragment implements View.OnClickListener {
	
	public AlertDialog.Builder builder;
	private Button search_now;
	private EditText et_key_words;
	private String str_key_words;
	private AlertDialog pDialog;
	
	
    public static SearchDoctorByQuicklyFragment newInstance() {
    	SearchDoctorByQuicklyFragment fragment = new SearchDoctorByQuicklyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_doctor_by_quickly, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // The builder is made here because a Context is only available once the fragment is
        // attached.
        builder = new AlertDialog.Builder(getActivity());
        
        et_key_words = (EditText) view.findViewById(R.id.key_words);
        search_now = (Button) view.findViewById(R.id.search_now);
        // The fragment is the click listener, so onClick tells buttons apart by view id.
        search_now.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.search_now:
			// The search mode is switched to keyword search even when the text turns out to be
			// empty, so a later result screen would also run in mode 3.
			SearchDoctorResultFragment.intFlag = 3; 
			str_key_words = et_key_words.getText().toString();
			// Only a non-empty string passes. Text made only of spaces still counts as a keyword
			// and is sent unchanged.
			if (str_key_words != null && !"".equals(str_key_words)) {
				
				// The keyword is stored in a static field before the activity starts, because the
				// result fragment reads it when its view is created.
				SearchDoctorResultFragment.param6 = str_key_words;
				
				Intent cIntent = new Intent(getActivity(), SingleFragmentActivity.class);
				cIntent.putExtra("action", "search_doctor_by_quick_result");
				startActivity(cIntent);
			} else {
				MsgTools.toast(getActivity(), "请输入关键字", 1000);
			}
			break;
		}
	}
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 根据Activity的上下文，获取应用ApplicationController对象
     */
    @Override
    public ApplicationController getContext() {
        // This needs the fragment to be attached (getActivity() non-null), and the cast assumes
        // the application object is an ApplicationController.
        return ((ApplicationController) getActivity().getApplicationContext());
    }

}
