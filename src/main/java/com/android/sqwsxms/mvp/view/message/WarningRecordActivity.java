package com.android.sqwsxms.mvp.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.database.ConversationSqlManager;
import com.android.sqwsxms.mvp.adapter.MyTabFragmentPagerAdapter;
import com.android.sqwsxms.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.WarningMeFragment;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.longsh.longshlibrary.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Warning records shown in two tabs. Both tabs are WarningMeFragment and differ only by the
 * "userType" in their bundle.
 */
public class WarningRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * This view is bound as a TextView. Its text and visibility are set in initWidget.
     */
    @BindView(R.id.iv_more)
    TextView tv_more;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    private ExpandRefreshHeaderListViewAdapter mAdapter;//数据列表配置器

    /**
     * 界面点击事件
     **/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                //后退
                WarningRecordActivity.this.finish();
                break;
            case R.id.iv_more:
                //了解预警规则
                Intent intent_gen = new Intent(this, AgreementActivity.class);
                intent_gen.putExtra("ftitle", getResources().getString(R.string.warning_rule));
                intent_gen.putExtra("ftype", Constants.A_WARING_AGREEMENT);
                startActivity(intent_gen);
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_monitor_data_warning;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //状态栏沉浸模式 字体暗色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //绑定头部标题
        tv_title.setText(getString(R.string.msg_type1));
        btn_back.setOnClickListener(this);
        tv_more.setText(R.string.warning_rule);
        tv_more.setVisibility(View.VISIBLE);
        tv_more.setTextColor(getResources().getColor(R.color.app_main_color));
        tv_more.setOnClickListener(this);

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tabs_my_mine));
        titles.add(getString(R.string.msg_type4));

        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle bundle_0 = new Bundle();
        bundle_0.putString("title", titles.get(0));
        // "1" goes with the first tab and "2" with the second. The titles list must stay in the
        // same order as the fragments.
        bundle_0.putString("userType", "1");

        fragments.add(WarningMeFragment.getInstance(bundle_0));

        Bundle bundle_1 = new Bundle();
        bundle_1.putString("title", titles.get(1));
        bundle_1.putString("userType", "2");
        fragments.add(WarningMeFragment.getInstance(bundle_1));

        //ViewPager和tabs都需要找到view对象
        pager.setAdapter(new MyTabFragmentPagerAdapter(getSupportFragmentManager(), 0, titles, fragments));
        //绑定ViewPager
        tabs.setViewPager(pager);
        //设置第一页显示
        pager.setCurrentItem(0);
        //设置各个属性
        tabs.setShouldExpand(true);//tab平分
        tabs.setIndicatorColorResource(R.color.app_main_color);//选中的下划线颜色
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The size is converted from 15 sp to pixels. At a scaled density of 2.0 this gives 30 px.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));

        // true counts unread warnings for tab 0 and false counts them for tab 1. Badges are only
        // switched on here.
        int msgNum_0 = ConversationSqlManager.queryWarningUnreadCount(AppManager.getUserAccount(), AppManager.getUserId(), true);
        if (msgNum_0 > 0) {
            tabs.setMsgToast(0,true);
        }
        int msgNum_1 = ConversationSqlManager.queryWarningUnreadCount(AppManager.getUserAccount(), AppManager.getUserId(), false);
        if (msgNum_1 > 0) {
            tabs.setMsgToast(1,true);
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Type "1" is marked read only when the screen is destroyed. So the badges on opening
        // still show the unread state from before entry.
        ConversationSqlManager.updateMsgReadCount(AppManager.getUserAccount(), "1");
    }
}
