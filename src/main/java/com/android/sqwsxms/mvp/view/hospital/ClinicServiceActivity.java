/*
 * Shows the clinic service screen: a title bar, an auto-playing banner of three fixed images and
 * six tappable tiles. initWidget styles the bar, sets up the banner and registers every tile's
 * clicks. initData then starts one request whose callback fills four page-address fields, matched
 * by the label each returned entry carries. onClick routes taps by view id: the back icon closes
 * the screen, the health package tile opens HealthyComboServiceActivity, and the remaining tiles
 * show a toast.
 */
package com.android.sqwsxms.mvp.view.hospital;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.SystemNoticeServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.titleBar.TitleBar;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.List;
import java.util.Map;

/**
 * 就诊服务
 */

public class ClinicServiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.nav_title_bar)
    TitleBar titleBar;
    //轮播图
    @BindView(R.id.roll_pager_view)
    RollPagerView mRollViewPager;
    @BindView(R.id.layout_model_about_hospital)
    LinearLayout layout_model_about_hospital;
    @BindView(R.id.layout_yuyueguahao)
    LinearLayout layout_yuyueguahao;
    @BindView(R.id.layout_jianchabaogao)
    LinearLayout layout_jianchabaogao;
    @BindView(R.id.layout_jiankangtaocan)
    LinearLayout layout_jiankangtaocan;
    @BindView(R.id.layout_yuanneixinxi)
    LinearLayout layout_yuanneixinxi;
    @BindView(R.id.layout_more)
    LinearLayout layout_more;
    
    /**
     * Each of these four holds the FNAME of the response entry whose FDESC equals the label in its
     * comment; a label the server never returns leaves its field null.
     */
    private String url_hospital_introduce;//医院介绍
    private String url_appointment;//预约挂号
    private String url_check_report;//检查报告
    private String url_hospital_info;//院内信息


    @Override
    protected int getContentView() {
        return R.layout.activity_clinic_service;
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

        // The banner turns a page automatically every 1000 and animates each turn for 500, so half
        // of each interval is spent sliding.
        mRollViewPager.setPlayDelay(1000);
        mRollViewPager.setAnimationDurtion(500);
        mRollViewPager.setAdapter(new CarouselNormalAdapter());

        // The hint dots use the main app color for the current page and the divider color for the
        // others.
        mRollViewPager.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.app_main_color), getResources().getColor(R.color.list_divider_color)));

        // All six tiles share this activity as their listener, and onClick tells them apart by
        // view id.
        layout_model_about_hospital.setOnClickListener(this);
        layout_yuyueguahao.setOnClickListener(this);
        layout_jianchabaogao.setOnClickListener(this);
        layout_jiankangtaocan.setOnClickListener(this);
        layout_yuanneixinxi.setOnClickListener(this);
        layout_more.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The request runs asynchronously, so the address fields can still be null while the user
        // is already tapping tiles.
        doGetHosServUrl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // iv_left is expected to be the id of the back icon that setLeftIconOnClickListener
            // wires to this listener.
            case R.id.iv_left:
                finish();
                break;
            case R.id.layout_model_about_hospital:
                ToastSimple.show(this,"正在开发中。。。");
                break;
            case R.id.layout_yuyueguahao:
                ToastSimple.show(this,"正在开发中。。。");
                break;
            case R.id.layout_jianchabaogao:
                ToastSimple.show(this,"正在开发中。。。");
                break;
            case R.id.layout_jiankangtaocan:
                // This tile opens the package sign-up screen with no extras in the intent.
                Intent intent2 = new Intent(this, HealthyComboServiceActivity.class);
                startActivity(intent2);
                break;
            case R.id.layout_yuanneixinxi:
                ToastSimple.show(this,"正在开发中。。。");
                break;
            case R.id.layout_more:
                ToastSimple.show(this,"正在开发中。。。");
                break;
        }
    }

    /**
     * Serves a fixed set of three drawables; getCount returns 3, so position runs from 0 to 2 and
     * indexes imgs directly.
     */
    private class CarouselNormalAdapter extends StaticPagerAdapter {
        private int[] imgs = {
                R.mipmap.icon_bg_news3,
                R.mipmap.icon_bg_news2,
                R.mipmap.icon_bg_news,
        };
        @Override
        public View getView(ViewGroup container, int position){
            // A new ImageView is built for each page, sized to fill the container and cropped to
            // cover it.
            ImageView view = new ImageView(container.getContext());
            view.setImageResource(imgs[position]);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
        @Override
        public int getCount(){
            return imgs.length;
        }
    }

    /**
     * 获取卫生信息地址
     */
    private void doGetHosServUrl() {
        try {
            // The callback compares the code as text, so an Integer 1 or a String "1" both pass,
            // while a null code turns into "null" and falls through to the error toast.
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<Map<String,String>>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<Map<String,String>>> baseResultBean) {
                    if("1".equals(baseResultBean.code+"")){
                        List<Map<String,String>> result = baseResultBean.entity;
                        // A null entity list is skipped without a message; entries with an unknown
                        // FDESC are ignored, and a repeated label keeps the last FNAME seen, e.g.
                        // two 预约挂号 entries with FNAME a then b leave url_appointment as b.
                        if (result != null)
                        for (Map<String,String> obj : result) {
                            if("医院介绍".equals(obj.get("FDESC"))){
                                url_hospital_introduce = obj.get("FNAME");
                            }else if("预约挂号".equals(obj.get("FDESC"))){
                                url_appointment = obj.get("FNAME");
                            }else if("检查报告".equals(obj.get("FDESC"))){
                                url_check_report = obj.get("FNAME");
                            }else if("院内信息".equals(obj.get("FDESC"))){
                                url_hospital_info = obj.get("FNAME");
                            }
                        }


                    }else {
                        // Any code other than "1" shows the server's desc text to the user.
                        ToastSimple.show(ClinicServiceActivity.this,baseResultBean.desc);
                    }
                }
            };
            // Sends the org code constant as the request parameter; the listener runs later,
            // outside this try block.
            SystemNoticeServiceApi.doGetHosServUrl(new OnSuccessAndFaultSub(mListener, this, true), Constants.forg_code);
        } catch (Exception e) {
            // Only failures while building the request reach here; they are printed and the
            // address fields stay null.
            e.printStackTrace();
        }
    }



}
