/*
 * Temperature entry form built on the blood sugar form. It swaps the value name and the upload
 * endpoint, and relabels the category buttons as measurement sites.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.sqwsxms.R;

/**
 * 体温数据录入，ftype：0-腕部,1-腋下,2-耳内,3-其他
 */
public class SqwsMonitorTemperatureInputFragment extends SqwsMonitorBloodSugarInputFragment {

    public static SqwsMonitorTemperatureInputFragment newInstance() {
        SqwsMonitorTemperatureInputFragment fragment = new SqwsMonitorTemperatureInputFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getValueName() {
        return "体温";
    }

    @Override
    protected String getUploadUrl() {
        return "http://health.example/drp/patient/uploadDataTw";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the form and its listeners first; only labels and visibility change
        // here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 与血糖录入共用布局，测量类别改为体温的测量部位
        ((RadioButton) view.findViewById(R.id.button_0)).setText("腕部");
        ((RadioButton) view.findViewById(R.id.button_1)).setText("腋下");
        ((RadioButton) view.findViewById(R.id.button_2)).setText("耳内");
        ((RadioButton) view.findViewById(R.id.button_3)).setText("其他");
        // Hiding the fifth button leaves codes 0 to 3 to choose from, since the code is the
        // checked button's index; for example, armpit sends "1".
        view.findViewById(R.id.button_4).setVisibility(View.GONE);
        ((EditText) view.findViewById(R.id.fvalue)).setHint("体温(℃)");
        return view;
    }
}
