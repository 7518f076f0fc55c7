/*
 * Shows a titled screen with two swipeable tabs, a history list and a trend chart, for continuous
 * blood-oxygen measurements handed in through the launching Intent. initWidget reads the Intent
 * extras, packs them into one Bundle, builds both fragments from it and wires them to the tab
 * strip and pager. The title bar's back button closes the screen. The view fields below are set by
 * MonitorSpo2ContinuousActivity_ViewBinding.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.adapter.MyTabFragmentPagerAdapter;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSpo2;
import com.android.sqwsxms.widget.PagerSliding.PagerSlidingTabStrip;
import com.android.sqwsxms.widget.TabViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 连续测量历史数据
 */
public class MonitorSpo2ContinuousActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    TabViewPager pager;


    @Override
    protected int getContentView() {
        return R.layout.activity_health_archives;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn_back.setOnClickListener(this);
        // 布局延伸到状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The title bar gets the app's main color, a white back icon and white title text, so it
        // stays readable when drawn under the status bar.
        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        // Tab labels: index 0 is the history tab and index 1 the trend tab, matching the order in
        // which the fragments are added below.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.label_monitor_history));
        titles.add(getString(R.string.label_monitor_tendency));
        Intent intent = getIntent();
        tv_title.setText(intent.getStringExtra("title"));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        String fbatch = intent.getStringExtra("fbatch");
        // A missing boolean extra defaults to false, so a caller that omits is_oneself gets false
        // under both is_self and is_oneself.
        boolean is_self = intent.getBooleanExtra("is_oneself", false);

        String user_id = intent.getStringExtra("user_id");
        ArrayList<Fragment> fragments = new ArrayList<>();
        // One Bundle is shared by both fragments. Only "title" is changed between the two
        // getInstance calls, and is_self and is_oneself both carry the same is_oneself extra.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoading", false);
        bundle.putBoolean("is_self", is_self);
        bundle.putString("fbatch", fbatch);
        bundle.putString("user_id", user_id);
        bundle.putBoolean("is_oneself", intent.getBooleanExtra("is_oneself", false));
        // Unchecked cast: the extra must hold a List of UserRecSpo2 that is also Serializable. If
        // the extra is absent, list is null and null is stored under spo2_list.
        List<UserRecSpo2> list = (List<UserRecSpo2>) intent.getSerializableExtra("spo2_list");
        bundle.putSerializable("spo2_list", (Serializable) list);
        bundle.putString("title", titles.get(0));
        fragments.add(MonitorDataBloodOxygenContinuousSingleRecordFragment.getInstance(bundle));
        bundle.putString("title", titles.get(1));
        fragments.add(MonitorDataBloodOxygenSingleChartFragment.getInstance(bundle));
        pager.setAdapter(new MyTabFragmentPagerAdapter(getSupportFragmentManager(), 1, titles, fragments));
        tabs.setViewPager(pager);
        // Opens on index 1, so the trend chart shows first and the history tab is one swipe away.
        pager.setCurrentItem(1);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; clicks from any other view fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

}
