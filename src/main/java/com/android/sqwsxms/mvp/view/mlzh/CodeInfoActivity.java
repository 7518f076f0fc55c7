/*
 * Shows one membership card: reads the card number passed in the launching Intent under "card_no",
 * prints it as text and renders it as a barcode sized to the screen width. initWidget wires the
 * back button and title; initData then reads the number, measures the display and draws the
 * bitmap, so the bound views must already exist when it runs.
 */
package com.android.sqwsxms.mvp.view.mlzh;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.utils.Barcode;

/**
 * 会员卡号条码信息
 */

public class CodeInfoActivity extends BaseActivity implements View.OnClickListener {

    private String card_number;// 卡号
    /**
     * Barcode width in pixels; 720 holds only until initData replaces it with the display width,
     * e.g. 1080 on a 1080-pixel-wide screen.
     */
    private int width = 720;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;// 返回按钮
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_card_barcode)
    ImageView iv_card_barcode;// 会员卡条码
    @BindView(R.id.tv_membership_no)
    TextView tv_membership_no;
    private CodeInfoActivity activity;

    @Override
    protected int getContentView() {
        return R.layout.activity_barcode_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(R.string.app_name);

        activity = this;
        btn_back.setOnClickListener(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        // getStringExtra gives null when the launcher put no "card_no" extra, and that same value
        // feeds both the text and the barcode.
        card_number = this.getIntent().getStringExtra("card_no");
        tv_membership_no.setText(card_number);
        // 根据设备宽度创建条码图片
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        // Height stays fixed at 300 pixels while width follows the screen.
        Bitmap bitmap = Barcode.getBarcodeBitmap(card_number, width, 300, false);
        iv_card_barcode.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:// 返回按钮
                finish();
                break;
        }
    }

    /**
     * Rebuilds the barcode from the current card_number and width; it sets the ImageView, so it
     * has to run on the UI thread.
     */
    Runnable doCreateBarCode = new Runnable() {
        @Override
        public void run() {
            Bitmap bitmap = Barcode.getBarcodeBitmap(card_number, width, 300, false);
            iv_card_barcode.setImageBitmap(bitmap);
        }
    };

}
