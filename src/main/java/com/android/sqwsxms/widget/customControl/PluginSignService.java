/*
 * Displays one signable service package from a CardType: its code badge, its name, its price or a
 * health-card label, an accept box that starts ticked when the card says so, and an underlined
 * agreement link. After building the view, the host reads the user's choices back through the
 * three getters. The badge background is looked up at run time from a drawable named after the
 * lower-cased code or its one-letter prefix.
 */
package com.android.sqwsxms.widget.customControl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.CardType;
import com.android.sqwsxms.mvp.view.protocol.AgreementByUrlActivity;

import java.math.BigDecimal;

/**
 * 签约服务
 */
public class PluginSignService extends LinearLayout {
    private TextView tv_sign_combo_card_code;
    private TextView tv_sign_combo_card_name;
    private CheckBox ckb_accept_sign;
    private TextView tv_price;
    private EditText et_price;
    private TextView tv_agreement;
    private CheckBox ckb_agreement;
    private LinearLayout layout_sign_combo_card_detail;
    private TextView tv_edit_price;

    private CardType cardType;

    private int flag = 0;

    /**
     * This constructor inflates no layout and binds no views, so the getters below only work on
     * instances built with the CardType constructor.
     */
    public PluginSignService(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public PluginSignService(Context context, CardType signCombo) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.adapter_sign_service, this, true);
        tv_sign_combo_card_code = (TextView) findViewById(R.id.tv_sign_combo_card_code);
        tv_sign_combo_card_name = (TextView) findViewById(R.id.tv_sign_combo_card_name);
        ckb_accept_sign = (CheckBox) findViewById(R.id.ckb_accept_sign);
        tv_price = (TextView) findViewById(R.id.tv_price);
        et_price = (EditText) findViewById(R.id.et_price);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        ckb_agreement = (CheckBox) findViewById(R.id.ckb_agreement);
        layout_sign_combo_card_detail = (LinearLayout) findViewById(R.id.layout_sign_combo_card_detail);
        tv_edit_price = (TextView) findViewById(R.id.tv_edit_price);
        cardType = signCombo;
        tv_sign_combo_card_code.setText(cardType.getFcode());
        // Codes starting with "a" or "b" collapse to that letter; all others are used whole in
        // lower case. For example, "A12" looks up shape_health_combo_a and "C1" looks up
        // shape_health_combo_c1.
        String mStr = cardType.getFcode().toLowerCase();
        if (mStr.startsWith("a")) {
            mStr = "a";
        }
        if (mStr.startsWith("b")) {
            mStr = "b";
        }
        // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
        // Resources.NotFoundException. So every code in use needs a matching shape_health_combo_
        // drawable.
        int drawbleID = getResources().getIdentifier("shape_health_combo_" + mStr, "drawable", AppManager.getContext().getPackageName());
        tv_sign_combo_card_code.setBackground(getResources().getDrawable(drawbleID));
        tv_sign_combo_card_name.setText(cardType.getFname());
        //签约服务的费用为0时显示健康卡，否则显示费用
        if(cardType.getFmoney().compareTo(new BigDecimal(0))==0) {
            tv_price.setText(getResources().getString(R.string.service_health_card));
        } else {
            tv_price.setText(getResources().getString(R.string.service_detail, cardType.getFmoney().stripTrailingZeros().toPlainString()));
        }
        // Only a true value is copied; false leaves whatever checked state the layout declares.
        if (cardType.isChecked()) {
            ckb_accept_sign.setChecked(cardType.isChecked());
        }

        // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing is
        // switched back on right after.
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agreement.getPaint().setAntiAlias(true);

        tv_agreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgreementByUrlActivity.class);
                intent.putExtra("ftitle", "协议");
                // The doctor agreement URL is passed in the "ftype" extra, so a CardType without
                // an agreement object fails here when the link is tapped.
                intent.putExtra("ftype", cardType.getAgreement().getFdoctorUrl());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Reports the accept box, which starts from CardType.isChecked as set in the constructor.
     */
    public boolean getCheckBoxState() {
        return ckb_accept_sign.isChecked();
    }

    public boolean getCheckBoxAgreementState() {
        return ckb_agreement.isChecked();
    }

    /**
     * Returns the CardType's stored amount, the same value that decided the price label.
     */
    public BigDecimal getPrice() {
        return cardType.getFmoney();
    }
}
