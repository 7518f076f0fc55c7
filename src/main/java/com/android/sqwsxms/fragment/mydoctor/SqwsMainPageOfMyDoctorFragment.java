/*
 * Builds the my-doctor page from a notice entry with a red dot badge and a child container that
 * holds the doctor list. The dot follows the fflag string in the notifyStatus preferences. That
 * flag is read again on every onResume and cleared when the entry is tapped. The tap then opens
 * the notice list in SingleFragmentActivity.
 */
package com.android.sqwsxms.fragment.mydoctor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.RedPointView;

/**
 * 我的医生主页：上方是医生通知入口（有新通知时显示红点），下方是我的医生列表
 */
public class SqwsMainPageOfMyDoctorFragment extends Fragment {
    private RedPointView noticePoint;

    public static SqwsMainPageOfMyDoctorFragment newInstance() {
        SqwsMainPageOfMyDoctorFragment fragment = new SqwsMainPageOfMyDoctorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sqws_main_page_of_my_doctor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView noticeTv = (TextView) view.findViewById(R.id.tv_doctor_notice);
        // The badge is attached to the notice text view and styled as a small plain red dot with
        // no text.
        noticePoint = new RedPointView(getActivity(), noticeTv);
        noticePoint.setPointMargin(0);
        noticePoint.setSizeContent(11);
        noticePoint.setText("");
        noticePoint.setColorContent(Color.RED);
        noticePoint.setColorBg(Color.RED);
        noticePoint.setPosition(5, 48);
        // The dot starts hidden; onResume then calls showRedPoint, which decides its state from
        // preferences.
        noticePoint.hide();
        noticeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看通知后清除标志
                getActivity().getSharedPreferences("notifyStatus", Context.MODE_PRIVATE).edit()
                        .putString("fflag", "").commit();
                // The dot is hidden at once so the badge already matches the cleared flag before
                // the list opens.
                noticePoint.hide();
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                intent.putExtra("action", "newMsgFromDoctor_list");
                startActivity(intent);
            }
        });

        // After recreation the child fragment manager restores MyDoctorFragment on its own, so
        // adding only when the container is empty avoids a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.my_doctor_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.my_doctor_container, MyDoctorFragment.newInstance()).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showRedPoint();
    }

    /**
     * 医生发来通知（推送标志31）时显示红点
     */
    public void showRedPoint() {
        // The method is public, so it returns early when called before onViewCreated has built the
        // dot or after the fragment is detached.
        if (noticePoint == null || getActivity() == null) {
            return;
        }
        SharedPreferences sp = getActivity().getSharedPreferences("notifyStatus", Context.MODE_PRIVATE);
        // A missing key reads as empty, so only an exact 31 shows the dot; the tap handler resets
        // the key to empty.
        if ("31".equals(sp.getString("fflag", ""))) {
            noticePoint.show();
        } else {
            noticePoint.hide();
        }
    }
}
