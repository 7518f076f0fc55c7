/*
 * Shows a patient's health archive: a header with avatar, name, sex, age, height and weight, above
 * a four-tab pager of record fragments. initWidget sets the title, builds the tab titles and a
 * matching list of fragments, each given its title in a Bundle, and hands both lists to the pager
 * adapter, which the tab strip then follows. initData fills the header from AppManager and from
 * the shared preferences in DrpApplication, so it shows whatever was last stored there. The back
 * button is the only click the activity handles.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.adapter.MyTabFragmentPagerAdapter;
import com.android.sqwsxms.mvp.view.friend.fragment.PatientBasisInfoFragment;
import com.android.sqwsxms.mvp.view.friend.fragment.PatientPreviousHistoryFragment;
import com.android.sqwsxms.mvp.view.friend.fragment.PatientSignInfoFragment;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.widget.PagerSliding.PagerSlidingTabStrip;
import com.blankj.utilcode.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 描   述：健康档案
 */
public class HealthArchivesActivity extends BaseActivity implements View.OnClickListener {

    //头像名称
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.image_user_bg)
    CircleImageView image_user_bg;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    //viewpage
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;


    @Override
    protected int getContentView() {
        return R.layout.activity_health_archives_basic;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //状态栏字体深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        tv_title.setText(R.string.health_label_health_record);
        // Tab titles by position: 0 sign-up info, 1 basic info, 2 previous history, 3 family
        // history. The fragments below must be added in the same order, because each Bundle takes
        // its title from the matching index.
        ArrayList<String> tab_items = new ArrayList<>();
        tab_items.add(getString(R.string.health_label_patient_sign_info));
        tab_items.add(getString(R.string.personal_data_label_0));
        tab_items.add(getString(R.string.archives_label_previous_history));
        tab_items.add(getString(R.string.archives_label_family_history));
        ArrayList<Fragment> fragments = new ArrayList<>();
        //签约信息
        Bundle bundle = new Bundle();
        bundle.putString("title", tab_items.get(0));
        fragments.add(PatientSignInfoFragment.getInstance(bundle));

        //基本信息
        bundle = new Bundle();
        bundle.putString("title", tab_items.get(1));
        fragments.add(PatientBasisInfoFragment.getInstance(bundle));

        //既往史
        bundle = new Bundle();
        bundle.putString("title", tab_items.get(2));
        fragments.add(PatientPreviousHistoryFragment.getInstance(bundle));

        //家族信息
        bundle = new Bundle();
        bundle.putString("title", tab_items.get(3));
        fragments.add(PatientPreviousHistoryFragment.getInstance(bundle));


        pager.setAdapter(new MyTabFragmentPagerAdapter(getSupportFragmentManager(), 1, tab_items, fragments));
        tabs.setViewPager(pager);
        // Opens on index 1, the basic-info tab, not on the first tab.
        pager.setCurrentItem(1);

        btn_back.setOnClickListener(this);
    }

    /**
     * 描    述: 显示用户基本信息
     * 类    名: HealthArchivesActivity
     */
    @Override
    protected void initData() {
        super.initData();
        loadImage(image_user_bg, AppManager.getFavatar(), R.mipmap.avater_user_p);
        tv_name.setText(AppManager.getUserName());
        // Sex falls back to "1" when nothing is stored, so a missing value shows the
        // label_patient_prompt_22 text; any other stored value shows label_patient_prompt_23.
        tv_sex.setText(getString("1".equals(DrpApplication.appPreferences.getString("user_sex", "1")) ? R.string.label_patient_prompt_22 : R.string.label_patient_prompt_23));
        try {
            String fBDate = DrpApplication.appPreferences.getString("user_bdate", "");
            // A missing or whitespace-only birth date shows "-岁" instead of an age.
            if (StringUtils.isTrimEmpty(fBDate)) {
                tv_age.setText("-岁");
            } else {
                // The stored date must match yyyy-MM-dd, for example "1990-05-12". A value that
                // fails to parse throws ParseException, which is caught below, and the age text is
                // left as it was.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//小写的mm表示的是分钟
                tv_age.setText(DateUtil.getAge(sdf.parse(fBDate)) + "岁");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Height and weight are shown as stored, with no unit added; a missing value leaves the
        // field empty.
        tv_height.setText(DrpApplication.appPreferences.getString("user_height", ""));
        tv_weight.setText(DrpApplication.appPreferences.getString("user_weight", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
        }
    }
}
