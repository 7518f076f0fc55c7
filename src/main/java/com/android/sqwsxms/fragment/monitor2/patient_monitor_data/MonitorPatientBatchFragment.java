/*
 * Shows measurement pages for one account under a tab strip, placing the chosen page in the
 * R.id.main_content container through this fragment's child fragment manager. Each of the first
 * four tabs replaces the content with a fresh page built for mAccount. The fifth tab toggles a
 * drop-down overflow menu, and a tap on one of its items picks a further page. onCreate reads the
 * account from the arguments that both newInstance factories set. The overflow helper is only
 * built in onViewCreated, so menu calls made before then do nothing.
 */
package com.android.sqwsxms.fragment.monitor2.patient_monitor_data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.android.sqwsxms.R;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorBaseIndexFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorBloodFatFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorBloodPressureFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorBloodSugarFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorBloodUricAcidFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorHeartRateFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorSleepFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorSpo2ContinuousHistoryFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorSpo2YFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorTemperatFragment;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.PagerSlidingTabStrip;
import com.yuntongxun.ecdemo.common.base.OverflowAdapter;
import com.yuntongxun.ecdemo.common.base.OverflowHelper;

/**
 * 批量测量界面（全部诊室页面）
 */

public class MonitorPatientBatchFragment extends Fragment {

    /**
     * Account of this instance, kept in the arguments Bundle and read back in onCreate.
     */
    private String mAccount;

    /**
     * Key under which newInstance(String) stores the account and under which onCreate reads it
     * back.
     */
    private static final String ARG_ACCOUNT = "account";

    /**
     * Leaves mAccount null, so the sub-pages show the logged-in user's own data.
     */
    public static MonitorPatientBatchFragment newInstance() {
        MonitorPatientBatchFragment fragment = new MonitorPatientBatchFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passing null here gives the same result as the no-argument factory, because onCreate then
     * reads a null account either way.
     */
    public static MonitorPatientBatchFragment newInstance(String faccount) {
        MonitorPatientBatchFragment fragment = new MonitorPatientBatchFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        // Kept in the arguments of the returned instance only.
        bundle.putString(ARG_ACCOUNT, faccount);

        return fragment;
    }


    private PagerSlidingTabStrip tabStrip;

    // 滑动模块
    public ViewPager content_pager;

    private SqwsMonitorBloodPressureFragment monitorBloodPressureFragment;
    private SqwsMonitorBloodSugarFragment monitorBloodSugarFragment;
    private SqwsMonitorBloodFatFragment monitorBloodFatFragment;
    private SqwsMonitorBloodUricAcidFragment monitorBloodUricAcidFragment;

    private SqwsMonitorBaseIndexFragment monitorBaseIndexFragment;

    private SqwsMonitorSpo2YFragment monitorSpo2Fragment;
    private SqwsMonitorSpo2ContinuousHistoryFragment monitorSpo2ContinuousHistoryFragment;
    private SqwsMonitorHeartRateFragment monitorHeartRateFragment;

    private SqwsMonitorTemperatFragment monitorTemperatureFragment;
    private SqwsMonitorSleepFragment monitorSleepFragment;

    private FrameLayout mMonitorFragment;

    private OverflowHelper mOverflowHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both factories always attach a Bundle, so getArguments is non-null for instances they
        // build. When the key is absent, getString returns null.
        mAccount = getArguments().getString(ARG_ACCOUNT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and not attached here. The fragment manager attaches the
        // returned view to the container itself.
        View contentView = inflater.inflate(R.layout.sqws_monitor_batch_fragment, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        String[] pageItems = new String[]{"血压", "血糖", "血脂", "血尿酸", "综合指标"};

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

        // Highlights tab 0 so the strip matches the blood pressure page that is committed at the
        // end of this method.
        tabStrip.selectedTab(0);
        tabStrip.scrollToChild(0, 0);

        mMonitorFragment = (FrameLayout) view.findViewById(R.id.main_content);

        // index is the tapped tab's position. Positions 0 to 3 swap the content for a new page for
        // the same account. Position 4 only opens or closes the overflow menu and leaves the
        // current page in place.
        tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
            @Override
            public void onClickTab(View tab, int index) {
                tabStrip.selectedTab(index);
                tabStrip.scrollToChild(index, 0);

                switch (index) {
                    case 0:
                        monitorBloodPressureFragment = SqwsMonitorBloodPressureFragment.newInstance(mAccount);
                        // Uses this fragment's child fragment manager, so R.id.main_content is
                        // found in this fragment's view hierarchy.
                        getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBloodPressureFragment).commit();
                        break;
                    case 1:
                        monitorBloodSugarFragment = SqwsMonitorBloodSugarFragment.newInstance(mAccount);
                        getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBloodSugarFragment).commit();
                        break;
                    case 2:
                        monitorBloodFatFragment = SqwsMonitorBloodFatFragment.newInstance(mAccount);
                        getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBloodFatFragment).commit();
                        break;
                    case 3:
                        monitorBloodUricAcidFragment = SqwsMonitorBloodUricAcidFragment.newInstance(mAccount);
                        getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBloodUricAcidFragment).commit();
                        break;
                    case 4:
                        // The three entries are rebuilt from string resources on every fifth-tab
                        // tap, so this needs an attached activity. Slots 0, 1 and 2 become
                        // overflow positions 0, 1 and 2 in the item listener.
                        mItems[0] = new OverflowAdapter.OverflowItem(getActivity().getResources().getString(R.string.monitor_index_5_1));
                        mItems[1] = new OverflowAdapter.OverflowItem(getActivity().getResources().getString(R.string.monitor_index_5_2));
                        mItems[2] = new OverflowAdapter.OverflowItem(getActivity().getResources().getString(R.string.monitor_index_5_3));
                        // Works as a toggle, so a second tap on tab 4 while the menu is open
                        // closes it instead.
                        controlPlusSubMenu();
                        break;
                    default:
                        break;
                }
            }
        });

        // Sets an initial page so the container is not empty before the first tab tap.
        monitorBloodPressureFragment = SqwsMonitorBloodPressureFragment.newInstance(mAccount);
        getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBloodPressureFragment).commit();

        // Assigned after the tab listener is registered. The null check in controlPlusSubMenu
        // makes any menu call before this point return without effect.
        mOverflowHelper = new OverflowHelper(getContext());

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shadows the base getContext with the application context, cast to ApplicationController. It
     * throws ClassCastException if the app's Application is another type, and NullPointerException
     * when detached, because getActivity is then null.
     */
    public ApplicationController getContext() {
        return (ApplicationController) getActivity().getApplicationContext();
    }

    /**
     * Opens the menu if it is closed, or closes it if it is open. The anchor is looked up in this
     * fragment's view each time, so getView must be non-null, which holds once onViewCreated has
     * run.
     */
    private void controlPlusSubMenu() {
        if (mOverflowHelper == null) {
            return;
        }
        if (mOverflowHelper.isOverflowShowing()) {
            mOverflowHelper.dismiss();
        } else {
            // The items and the listener are set just before showing, so the popup lists whatever
            // tab 4 last wrote into mItems.
            mOverflowHelper.setOverflowItems(mItems);
            mOverflowHelper.setOnOverflowItemClickListener(mOverflowItemCliclListener);
            mOverflowHelper.showAsDropDown(getView().findViewById(R.id.monitor_index_5));
        }

    }

    /**
     * Initialized when the fragment is constructed, before any click can happen, so tab 4 can fill
     * its three slots even though the field is declared below its first use.
     */
    private OverflowAdapter.OverflowItem[] mItems = new OverflowAdapter.OverflowItem[3];

    private final AdapterView.OnItemClickListener mOverflowItemCliclListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The menu is showing when an item is tapped, so this call dismisses it before the
            // content is swapped. For example, tapping position 1 closes the menu, then replaces
            // the content with a SqwsMonitorSpo2YFragment for mAccount.
            controlPlusSubMenu();
            if (position == 0) {
                monitorBaseIndexFragment = SqwsMonitorBaseIndexFragment.newInstance(mAccount);
                getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorBaseIndexFragment).commit();
                return;
            } else if (position == 1) {
                // 血氧-spo2
                monitorSpo2Fragment = SqwsMonitorSpo2YFragment.newInstance(mAccount, "1");
                // The two blood-oxygen pages get different second arguments: "1" here and "2"
                // below, each passed along with the account.
                getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorSpo2Fragment).commit();
                return;
            } else if (position == 2) {
                // 血氧-OXY
                monitorSpo2ContinuousHistoryFragment = SqwsMonitorSpo2ContinuousHistoryFragment.newInstance(mAccount, "2");
                // Unlike the other branches there is no return here, but nothing follows the if
                // chain, so control leaves the method the same way.
                getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorSpo2ContinuousHistoryFragment).commit();
            } else if (position == 3) {
                // 心率
                monitorHeartRateFragment = SqwsMonitorHeartRateFragment.newInstance(mAccount);
                getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorHeartRateFragment).commit();
                return;
            } else if (position == 4) {
                // 体温
                monitorTemperatureFragment = SqwsMonitorTemperatFragment.newInstance(mAccount);
                getChildFragmentManager().beginTransaction().replace(R.id.main_content, monitorTemperatureFragment).commit();

            }
        }
    };

}
