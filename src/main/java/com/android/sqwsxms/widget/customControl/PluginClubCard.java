/*
 * Shows a membership-card tile whose text and click target depend on whether the user already
 * holds an active card. For an active card it switches the labels, and a click opens the card
 * information screen. Otherwise a click reads the stored organisation code and ID number. Only if
 * CommonUtils accepts them does it open a web page at the result map's "url", with the current
 * user id appended as the faccount query parameter.
 */
package com.android.sqwsxms.widget.customControl;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.view.mlzh.MembershipCardActivity;
import com.android.sqwsxms.mvp.view.web.SingleWebH5Activity;
import com.android.sqwsxms.utils.CommonUtils;

import java.util.Map;

/**
 * 会员卡插件
 */
public class PluginClubCard extends LinearLayout {
    TextView tv_state;
    TextView tv_ad_content;
    TextView tv_btn_operate;
    LinearLayout layout_event;

    public PluginClubCard(Context context, boolean isActive, Map<String, String> result) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.plugin_club_card_mlzh, this, true);

        layout_event = findViewById(R.id.layout_event);
        tv_state = findViewById(R.id.tv_state);
        tv_ad_content = findViewById(R.id.tv_ad_content);
        tv_btn_operate = findViewById(R.id.tv_btn_operate);

        // When the card is inactive, the labels keep the text from the layout. When it is active,
        // INVISIBLE hides the advert line but keeps its space, so the tile's height does not
        // change.
        if (isActive) {
            tv_state.setText("已开卡");
            tv_ad_content.setVisibility(INVISIBLE);
            tv_btn_operate.setText("查看会员信息");
        }

        /**
         * 监听事件
         */
        layout_event.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 根据是否开卡跳转到不同页面
                 */
                if (isActive) {

                    /**
                     * 会员信息页面
                     */
                    Intent intent = new Intent(context, MembershipCardActivity.class);
                    context.startActivity(intent);
                } else {

                    /**
                     * 根据机构号和证件号确认是否可以跳转
                     */
                    String fOrgCode = DrpApplication.appPreferences.getString("user_org_code", "");
                    String fIDCard = DrpApplication.appPreferences.getString("user_idcd", "");
                    if (CommonUtils.isCanChangeIDNumber(fOrgCode, fIDCard)) {

                        String fName = result.get("path");
                        String fUrl = result.get("url");
                        Intent intent = new Intent(context, SingleWebH5Activity.class);
                        // The user id is appended to the url as it stands. For example, a url
                        // ending in /card becomes /card?faccount= followed by
                        // AppManager.getUserId().
                        intent.putExtra("url", fUrl + "?faccount=" + AppManager.getUserId());
                        intent.putExtra("isSupportZoom", false);
                        intent.putExtra("send_type", "get");
                        context.startActivity(intent);
                    }
                }
            }
        });
    }
}
