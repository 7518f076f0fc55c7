/*
 * Shows the sleep page's layout with its title set and nothing else. Both factory methods leave
 * the arguments Bundle empty and write the account into a static field instead.
 */
package com.android.sqwsxms.fragment.monitor2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.sqwsxms.R;

/**
 * 描述：检测数据-睡眠
 */
public class SqwsMonitorSleepFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and the last newInstance call wins; it is not kept
     * in the arguments, so it does not survive re-creation from arguments alone.
     */
    private static String account;

    private ScrollView scroll_monitor_data;
    private TextView tv_ftitle;

    /**
     * 构造函数
     *
     * @return
     */
    public static SqwsMonitorSleepFragment newInstance() {
        SqwsMonitorSleepFragment fragment = new SqwsMonitorSleepFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        // The no-argument factory clears the shared account for all instances.
        account = null;
        return fragment;
    }

    /**
     * 构造函数
     *
     * @param arg 用户账号
     * @return
     */
    public static SqwsMonitorSleepFragment newInstance(String arg) {
        SqwsMonitorSleepFragment fragment = new SqwsMonitorSleepFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        account = arg;
        return fragment;
    }

    /**
     * Public no-argument constructor that the framework needs to re-instantiate the fragment.
     */
    public SqwsMonitorSleepFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_monitor_data_sleep_fragment, container, false);

        tv_ftitle = (TextView) view.findViewById(R.id.tv_ftitle);
        tv_ftitle.setText(getResources().getString(R.string.monitor_index_5_3));

        scroll_monitor_data = (ScrollView) view.findViewById(R.id.scroll_monitor_data);

        return view;
    }
}
