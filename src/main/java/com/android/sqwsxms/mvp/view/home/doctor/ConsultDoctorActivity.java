/*
 * Hosts two doctor tabs, "my doctors" and the doctor library, in a ViewPager with a tab strip and
 * a search box. initWidget builds the fragments, titles and pager and sets a static handle to this
 * instance. initData opens the tab named by the "tabIndex" extra. It also sends each search to the
 * fragment of the visible page. The record button on the right only shows on the first tab and
 * opens ConsultRecordActivity. A static helper fetches a doctor's details and then opens
 * DoctorInfoActivity with them.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.ConsultServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.MyTabFragmentPagerAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqwsxms.mvp.view.home.doctor.fragment.DoctorLibraryFragment;
import com.android.sqwsxms.mvp.view.home.doctor.fragment.MyDoctorFragment;
import com.android.sqwsxms.widget.SearchEditText;
import com.longsh.longshlibrary.PagerSlidingTabStrip;

import java.util.ArrayList;

public class ConsultDoctorActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.right_layout)
    LinearLayout right_layout;

    @BindView(R.id.search)
    SearchEditText searchView;

    /**
     * The order is the page index: 0 is MyDoctorFragment and 1 is DoctorLibraryFragment. The
     * search callback casts by this index, so the order must match the titles.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 要显示的tab选项卡
     */
    private int tabIndex = 0;
    /**
     * Static handle to the most recently created instance, set in initWidget and cleared in
     * onDestroy.
     */
    public static ConsultDoctorActivity consultDoctorActivity;

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_doctor;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Set before the views are set up, so code that reaches the static handle can call
        // doSelectTab on this instance.
        consultDoctorActivity = this;
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//改变状态栏字体颜色为黑色


        /*设置上方导航页*/
        ArrayList<String> titles = new ArrayList<String>();
        /*我的医生*/
        titles.add(getString(R.string.home_label_mydoctor));
        /*医生库*/
        titles.add(getString(R.string.home_label_librarydoctor));


        Bundle bundle;//传值
        // Each fragment gets its own Bundle carrying its tab title.
        bundle = new Bundle();
        bundle.putString("title", titles.get(0));
        fragments.add(MyDoctorFragment.getInstance(bundle));//我的医生

        bundle = new Bundle();
        bundle.putString("title", titles.get(1));
        fragments.add(DoctorLibraryFragment.getInstance(bundle));//医生库

        pager.setAdapter(new MyTabFragmentPagerAdapter(getSupportFragmentManager(), 1, titles, fragments));

        // The tab strip is bound after the pager has its adapter, so it reads the page count and
        // titles from it.
        tabs.setViewPager(pager);
        tabs.setShouldExpand(true);
        tabs.setIndicatorColorResource(R.color.app_main_color);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 15sp to pixels with the display's scaled density. For example, a scaled density
        // of 2 gives 30.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));

        layout_back.setOnClickListener(this);
        right_layout.setOnClickListener(this);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the current scroll. The button stays visible
                // while the user drags from page 0 toward page 1, and hides once page 1 is the
                // left page.
                if (position == 0) {
                    right_layout.setVisibility(View.VISIBLE);
                } else {
                    right_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        // With no extra this opens the first tab.
        pager.setCurrentItem(tabIndex);

        searchView.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(String key) {
                // The key goes to the fragment of the page now visible. Indexes other than 0 and 1
                // are ignored.
                int index = pager.getCurrentItem();

                if (index == 0) {//我的医生
                    MyDoctorFragment myDoctorFragment = (MyDoctorFragment) fragments.get(index);
                    myDoctorFragment.doSearchDoctorByKewWord(key);
                } else if (index == 1) {//医生库
                    DoctorLibraryFragment doctorLibraryFragment = (DoctorLibraryFragment) fragments.get(index);
                    doctorLibraryFragment.doSearchDoctorByKewWord(key);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the handle only if it still points to this instance, so an older instance being
        // destroyed does not clear a newer one.
        if (consultDoctorActivity == this) {
            consultDoctorActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.right_layout:
                Intent intent = new Intent(ConsultDoctorActivity.this, ConsultRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Lets other code switch tabs, for example through the static handle.
     */
    public void doSelectTab(int index) {
        pager.setCurrentItem(index);
    }

    /**
     * Asks for the doctor's details for the current user. Only a response code of 1 opens
     * DoctorInfoActivity, with the model as the "doctorInfo" extra. Any other code does nothing.
     * The try block only covers exceptions thrown while the request is built and sent, not the
     * later callback.
     */
    public static void doGetDoctorDetailInfo(final Context context, String doctorId) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ReturnDoctorInfoDetailModel>>() {
                @Override
                public void onSuccess(BaseResultBean<ReturnDoctorInfoDetailModel> userDoctorInfoBaseResultBean) {
                    if ("1".equals(userDoctorInfoBaseResultBean.code + "")) {
                        ReturnDoctorInfoDetailModel doctorInfo = userDoctorInfoBaseResultBean.entity;
                        Intent intent = new Intent(context, DoctorInfoActivity.class);
                        intent.putExtra("doctorInfo", doctorInfo);
                        context.startActivity(intent);
                    }
                }
            };
            ConsultServiceApi.getDoctorInfoByPrimaryKey(new OnSuccessAndFaultSub<>(mListener, context), doctorId, AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
