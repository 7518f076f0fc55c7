/*
 * Shows a fixed network-error message (R.string.errormsg_net) in a pink strip built entirely in
 * code; hideWarnBannerView is the only control it offers.
 */
package com.android.sqwsxms.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;

/**
 * 列表顶部的网络不可用提示条，隐藏时不占高度
 */
public class NetWarnBannerView extends LinearLayout {

    private final TextView mWarnText;

    public NetWarnBannerView(Context context) {
        super(context);
        // 10dp converted to pixels, e.g. 20px at density 2, used on all four sides.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        mWarnText = new TextView(context);
        mWarnText.setBackgroundColor(0xFFFFE4E1);
        mWarnText.setGravity(Gravity.CENTER_VERTICAL);
        mWarnText.setPadding(pad, pad, pad, pad);
        mWarnText.setText(R.string.errormsg_net);
        addView(mWarnText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void hideWarnBannerView() {
        mWarnText.setVisibility(View.GONE);
    }
}
