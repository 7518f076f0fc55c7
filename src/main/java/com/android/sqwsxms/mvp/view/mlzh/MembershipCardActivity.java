/*
 * Lists the current user's membership cards and opens CodeInfoActivity for the one tapped.
 * initData installs an empty adapter, then doLoadDatas asks CooperatingAgencyApi for the cards of
 * AppManager.getUserId() and hands a successful result to the adapter. A tap reads the card's
 * getHykh value and passes it as the "card_no" extra that CodeInfoActivity reads.
 */
package com.android.sqwsxms.mvp.view.mlzh;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.CooperatingAgencyApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.MembershipAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.Mlzh.MembershipCard;

import java.util.List;

/**
 * 会员卡列表
 */

public class MembershipCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;// 返回按钮
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    ListView listView;
    private MembershipCardActivity activity;

    private MembershipAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_membership_card;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText("示例商户-会员卡");

        activity = this;
        btn_back.setOnClickListener(activity);
        listView.setOnItemClickListener(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the activity field assigned in initWidget, so initWidget has to have run first or
        // null is passed in.
        adapter = new MembershipAdapter(activity, null);
        listView.setAdapter(adapter);
        doLoadDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:// 返回按钮
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter's items being MembershipCard objects, which is what
        // doLoadDatas supplies.
        MembershipCard obj = (MembershipCard) adapter.getItem(position);
        Intent intent = new Intent(activity, CodeInfoActivity.class);
        intent.putExtra("card_no", obj.getHykh());
        startActivity(intent);
    }

    private void doLoadDatas() {
        OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<MembershipCard>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<MembershipCard>> listBaseResultBean) {
                // Concatenating with "" compares the code as text whatever its type: 1 becomes "1"
                // and passes, while a null code becomes "null" and leaves the list unchanged.
                if ("1".equals("" + listBaseResultBean.code)) {
                    List<MembershipCard> list = listBaseResultBean.entity;
                    adapter.onListDataChange(list, true);
                }
            }
        };
        // Only onSuccess is overridden in the listener, so this screen adds no handling of its own
        // for a failed request.
        CooperatingAgencyApi.doGetCardInfo(new OnSuccessAndFaultSub(mListener, this), AppManager.getUserId());
    }
}
