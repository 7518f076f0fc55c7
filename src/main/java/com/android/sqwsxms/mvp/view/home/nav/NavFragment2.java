/*
 * Drives a bottom navigation of four tabs, swapping each tab's fragment in and out of a container
 * owned by the host. initWidget finds the four buttons and gives each an icon, label and fragment
 * class. The host must then call setup with a FragmentManager and container id, because any
 * selection builds a transaction on them. Selecting a tab detaches the previous tab's fragment and
 * attaches the new one, creating it on first use under its class-name tag. Tapping the already
 * current tab calls the reselect listener instead of switching.
 */
package com.android.sqwsxms.mvp.view.home.nav;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.mvp.view.message.fragment.PatientMessageFragment;
import com.android.sqwsxms.mvp.view.tabs.HealthTabFragment;
import com.android.sqwsxms.mvp.view.tabs.HomeTabFragment;
import com.android.sqwsxms.mvp.view.tabs.MeTabFragment;

/**
 * 首页底部导航：首页、消息、健康、我的
 */
public class NavFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Fixed order: 0 home, 1 message, 2 health, 3 me; select and setRedPoint index into this
     * array.
     */
    private NavigationButton[] mNavButtons;
    private int mContainerId;
    private FragmentManager mFragmentManager;
    /**
     * Null until the first selection, which is made by setup.
     */
    private NavigationButton mCurrentNavButton;
    private OnNavigationReselectListener mOnNavigationReselectListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Each lookup is assigned as a NavigationButton, so the layout must use that view for all
        // four ids.
        mNavButtons = new NavigationButton[]{
                root.findViewById(R.id.nav_item_home),
                root.findViewById(R.id.nav_item_message),
                root.findViewById(R.id.nav_item_health),
                root.findViewById(R.id.nav_item_me)};
        mNavButtons[0].init(android.R.drawable.ic_menu_compass, R.string.nav_tab_home, HomeTabFragment.class);
        mNavButtons[1].init(android.R.drawable.ic_dialog_email, R.string.nav_tab_message, PatientMessageFragment.class);
        mNavButtons[2].init(android.R.drawable.ic_menu_agenda, R.string.nav_tab_health, HealthTabFragment.class);
        mNavButtons[3].init(android.R.drawable.ic_menu_myplaces, R.string.nav_tab_me, MeTabFragment.class);
        for (NavigationButton button : mNavButtons) {
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the navigation buttons registered in initWidget reach here.
        if (v instanceof NavigationButton) {
            doSelect((NavigationButton) v);
        }
    }

    public void setup(Context context, FragmentManager fragmentManager, int contentId, OnNavigationReselectListener listener) {
        // Replaces the fragment's context; its class loader is later used to create tab fragments.
        mContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = contentId;
        mOnNavigationReselectListener = listener;
        // 页面重建后沿用已恢复的页签 Fragment
        for (NavigationButton button : mNavButtons) {
            // After recreation the manager restores tab fragments by tag. Handing them back to
            // their buttons prevents a second copy being added, and detaching them keeps every tab
            // hidden until doSelect attaches one.
            Fragment fragment = fragmentManager.findFragmentByTag(button.getFragmentTag());
            if (fragment != null) {
                button.setFragment(fragment);
                fragmentManager.beginTransaction().detach(fragment).commit();
            }
        }
        // Always starts on the home tab after setup.
        doSelect(mNavButtons[0]);
    }

    /**
     * 切换到第 index 个页签
     */
    public void select(int index) {
        // Indexes outside 0 to 3, or calls made before initWidget, are ignored.
        if (mNavButtons != null && index >= 0 && index < mNavButtons.length) {
            doSelect(mNavButtons[index]);
        }
    }

    /**
     * 第 index 个页签的未读数
     */
    public void setRedPoint(int index, int count) {
        // The index must be 0 to 3; unlike select, it is not range-checked here.
        if (mNavButtons != null) {
            mNavButtons[index].showRedDot(count);
        }
    }

    private void doSelect(NavigationButton newNavButton) {
        NavigationButton oldNavButton = null;
        if (mCurrentNavButton != null) {
            oldNavButton = mCurrentNavButton;
            // Same button as the current one: only the reselect callback runs, and no transaction
            // is made.
            if (oldNavButton == newNavButton) {
                onReselect(oldNavButton);
                return;
            }
            oldNavButton.setSelected(false);
        }
        newNavButton.setSelected(true);
        // Runs before the current button is updated; on the first selection oldNavButton is null,
        // so nothing is detached.
        doTabChanged(oldNavButton, newNavButton);
        mCurrentNavButton = newNavButton;
    }

    private void doTabChanged(NavigationButton oldNavButton, NavigationButton newNavButton) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (oldNavButton != null && oldNavButton.getFragment() != null) {
            // Detach keeps the fragment and its state in the manager but tears down its view;
            // attach rebuilds it later.
            ft.detach(oldNavButton.getFragment());
        }
        if (newNavButton.getFragment() == null) {
            // The class name serves as both the class to instantiate and the tag, matching the
            // lookup in setup.
            Fragment fragment = mFragmentManager.getFragmentFactory()
                    .instantiate(mContext.getClassLoader(), newNavButton.getClx().getName());
            ft.add(mContainerId, fragment, newNavButton.getFragmentTag());
            newNavButton.setFragment(fragment);
        } else {
            ft.attach(newNavButton.getFragment());
        }
        // Commit is queued and runs later on the main thread, not immediately.
        ft.commit();
    }

    private void onReselect(NavigationButton navigationButton) {
        if (mOnNavigationReselectListener != null) {
            mOnNavigationReselectListener.onReselect(navigationButton);
        }
    }

    public interface OnNavigationReselectListener {
        void onReselect(NavigationButton navigationButton);
    }
}
