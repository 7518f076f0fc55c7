/*
 * Shows one list of a patient's health archive, and uses the "title" argument to decide whether it
 * loads anything. When the title equals the previous-history label, it asks the server for the
 * current user's disease states. The callback then fills the list with their names and shows the
 * "no record" text only when there are none. For any other title no request is made.
 */
package com.android.sqwsxms.mvp.view.friend.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.http.api.LoginServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.Diseasestate;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康档案-既往史/家族史，由参数title区分；既往史为服务器记录的疾病情况
 */
public class PatientPreviousHistoryFragment extends BaseFragment {

    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    /**
     * The bundle should carry a "title" string; without it initData loads nothing.
     */
    public static Fragment getInstance(Bundle bundle) {
        PatientPreviousHistoryFragment fragment = new PatientPreviousHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_previous_history;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Sets the placeholder text shown when the list ends up empty.
        tv_no_record.setText(R.string.label_text_no_input);
    }

    @Override
    protected void initData() {
        super.initData();
        // Missing arguments or a missing key give a null title, which never equals the label, so
        // no request is sent.
        String title = getArguments() == null ? null : getArguments().getString("title");
        if (getString(R.string.archives_label_previous_history).equals(title)) {
            doGetDiseasestate();
        }
    }

    /**
     * 获取疾病情况
     */
    private void doGetDiseasestate() {
        // Runs when the request completes; any list it builds replaces the adapter.
        OnSuccessAndFaultListener<BaseResultBean<List<Diseasestate>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<Diseasestate>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<Diseasestate>> result) {
                // The code is compared as text, so a numeric 1 and the string "1" both pass. The
                // isAdded check drops replies that arrive after the fragment has left its
                // activity, when its context and views can no longer be used.
                if (!"1".equals(result.code + "") || !isAdded()) {
                    return;
                }
                List<String> items = new ArrayList<>();
                // A null entity is treated like an empty list, so the placeholder shows.
                if (result.entity != null) {
                    for (Diseasestate state : result.entity) {
                        items.add(state.getFdisName());
                    }
                }
                // For example, three disease states give three rows and hide the placeholder; zero
                // states show it.
                tv_no_record.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                list_view.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
            }
        };
        // Requests the disease states of the user currently held by AppManager.
        LoginServiceApi.doGetDiseasestate(new OnSuccessAndFaultSub<>(listener, mContext, false), AppManager.getUserId());
    }
}
