/*
 * Shows the user's ID number, birthday, phone and address as one tab of the health archive,
 * reading all of them from stored values when initData runs. getInstance is the way this class is
 * created with its Bundle; the Bundle is stored as the fragment's arguments but is not read in
 * this class.
 */
package com.android.sqwsxms.mvp.view.friend.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseFragment;
import com.blankj.utilcode.util.StringUtils;

public class PatientBasisInfoFragment extends BaseFragment {
    @BindView(R.id.tv_id_num)
    TextView tv_id_num;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;


    /**
     * Creates the fragment and attaches the caller's Bundle as its arguments.
     */
    public static Fragment getInstance(Bundle bundle) {
        PatientBasisInfoFragment fragment = new PatientBasisInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_base_info;
    }

    /**
     * 描    述: 显示用户基本信息
     * 类    名: PatientBasisInfoFragment
     */
    @Override
    protected void initData() {
        super.initData();
        // ID number, birthday and address each show the label_text_no_input text when the stored
        // value is missing, empty or only whitespace. Otherwise the stored string is shown
        // unchanged, so a birthday appears in whatever format it was saved in.
        tv_id_num.setText(StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("user_idcd", ""))
                ? getResources().getString(R.string.label_text_no_input)
                : DrpApplication.appPreferences.getString("user_idcd", ""));
        tv_birthday.setText(StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("user_bdate", ""))
                ? getResources().getString(R.string.label_text_no_input)
                : DrpApplication.appPreferences.getString("user_bdate", ""));
        // The phone row shows the account from AppManager directly, with no check for an empty
        // value.
        tv_phone.setText(AppManager.getUserAccount());
        tv_address.setText(StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("user_address", ""))
                ? getResources().getString(R.string.label_text_no_input)
                : DrpApplication.appPreferences.getString("user_address", ""));
    }
}
