/*
 * Lists the health package cards a user can sign up for. initData starts one request for all
 * sign-service cards; on a success code the callback splits them by whether their code starts with
 * "V" and passes the "V" cards to setSignComboCard. That method adds one PluginSignService view
 * per card to layout_content, in list order. Only the back icon reacts to clicks.
 */
package com.android.sqwsxms.mvp.view.hospital;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.SystemNoticeServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.CardType;
import com.android.sqwsxms.widget.customControl.PluginSignService;
import com.android.sqwsxms.widget.titleBar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 *  健康套餐服务签约
 */
public class HealthyComboServiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.nav_title_bar)
    TitleBar titleBar;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    //卡列表
    private List<CardType> list_sign_card;
    /**
     * Cards whose code does not start with "V" collect here and those that do go into the next
     * list; the response callback is the only place either is filled.
     */
    private List<CardType> list_sign_card1 = new ArrayList<>();
    private List<CardType> list_sign_card2 = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_service_sign_vip;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleBar.setRightTitleAttrs(R.dimen.size_14, R.color.last_msg_tv_color);
        titleBar.setLeftIconOnClickListener(this);
        titleBar.setRightLayoutOnClickListener(this);
        titleBar.setBarBackgroundColor(0, R.drawable.shape_green_gradient2);
        titleBar.setRightTitleAttrs(R.dimen.font_16, R.color.white);
        titleBar.setTitleTextColor(R.color.white);
    }

    @Override
    protected void initData() {
        super.initData();
        doGetAllSignServiceComboCard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * 设置卡签约
     */
    public void setSignComboCard(List<CardType> list) {
        // Overwrites list_sign_card with the given list and appends one view per card in order;
        // views already present stay, so a second call adds duplicates, and a null list throws
        // NullPointerException.
        this.list_sign_card = list;
        for (CardType obj : list_sign_card) {
            PluginSignService sign_service = new PluginSignService(this, obj);
            layout_content.addView(sign_service);

        }

    }

    /**
     * 查询所有签约卡信息
     */
    private void doGetAllSignServiceComboCard(){
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<CardType>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<CardType>> baseResultBean) {
                    if("1".equals(baseResultBean.code+"")){
                        list_sign_card = baseResultBean.entity;
                        // A null or empty entity leaves the screen without cards, and a code other
                        // than "1" is dropped with no message.
                        if(list_sign_card != null && list_sign_card.size()>0){

                            for (CardType obj:list_sign_card) {
                                // The prefix test is case sensitive: codes "V01" and "v01" end up
                                // in the second and the first list respectively.
                                if(obj.getFcode().startsWith("V")){
                                    list_sign_card2.add(obj);
                                }else {
                                    list_sign_card1.add(obj);
                                }

                            }

                            setSignComboCard(list_sign_card2);
                        }

                    }
                }
            };
            // The request parameter is null here, unlike the org code sent from the clinic screen.
            SystemNoticeServiceApi.doGetAllSignServiceComboCard(new OnSuccessAndFaultSub(listener, this), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
