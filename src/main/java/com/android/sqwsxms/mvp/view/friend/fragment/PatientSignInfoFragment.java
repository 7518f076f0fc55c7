/*
 * Lists the patient's signed doctors, read from the local contact database rather than the server.
 * initData queries the current account's doctors of type "1". It formats each one through a string
 * resource with the doctor's name and title, and toggles the "no record" text by whether any rows
 * resulted.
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
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康档案-签约信息：列出已签约的医生
 */
public class PatientSignInfoFragment extends BaseFragment {

    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    public static Fragment getInstance(Bundle bundle) {
        PatientSignInfoFragment fragment = new PatientSignInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_sign_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // 本地保存的我的医生中，Type_d为1的是已签约医生
        List<ContactBean> doctors = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), "1", null);
        // Each row is one formatted string shown by a plain one-line list item.
        List<String> items = new ArrayList<>();
        if (doctors != null) {
            for (ContactBean doctor : doctors) {
                // Prefers the title name and falls back to the raw title; if both are null an
                // empty string is passed, so the row never shows "null".
                String title = doctor.getTitleName() == null ? doctor.getTitle() : doctor.getTitleName();
                items.add(getString(R.string.archives_sign_doctor_item, doctor.getUser_name(), title == null ? "" : title));
            }
        }
        // A null or empty query result leaves no rows, so the placeholder becomes visible.
        tv_no_record.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        list_view.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
    }
}
