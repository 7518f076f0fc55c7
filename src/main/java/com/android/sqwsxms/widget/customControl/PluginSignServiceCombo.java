/*
 * Shows one selectable service package with its name and total price, and tells a registered
 * callback whenever its check box becomes checked. The constructor writes the given total into the
 * CardType it receives. The object returned by getCardType and passed to the callback therefore
 * carries that price.
 */
package com.android.sqwsxms.widget.customControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.CardType;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * 签约服务套餐
 */
public class PluginSignServiceCombo extends LinearLayout {
    private TextView tv_sign_combo_name;
    private TextView tv_sign_combo_price;
    private CheckBox ckb_sign_combo;
    private CardType cardType;

    private CustomCallBack customCallBack;

    public PluginSignServiceCombo(Context context, CardType signCombo, BigDecimal fsignServicePrice) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.plugin_item_sign_service_combo, this, true);
        tv_sign_combo_name = findViewById(R.id.tv_sign_combo_name);
        tv_sign_combo_price = findViewById(R.id.tv_sign_combo_price);
        ckb_sign_combo = findViewById(R.id.ckb_sign_combo);
        cardType = signCombo;


        tv_sign_combo_name.setText(cardType.getFname());


        // A zero or negative total shows the health-card label. A positive total is formatted by
        // the default locale's NumberFormat, which adds grouping and keeps up to three decimals;
        // for example 1234.5 gives "1,234.5" in an English locale.
        if (fsignServicePrice.compareTo(BigDecimal.ZERO) <= 0) {
            tv_sign_combo_price.setText("健康卡");
        } else {
            String format = NumberFormat.getInstance().format(fsignServicePrice);

            tv_sign_combo_price.setText(getResources().getString(R.string.service_total_price, format));

        }

        // This check runs after the price label is set, so a card-only package always ends with
        // the health-card label, whatever its total.
        if ("1".equals(cardType.getFcardOnly())) {
            //仅健康卡时不显示价格
            tv_sign_combo_price.setText("健康卡");
        }

        // This changes the caller's own CardType instance, so the caller sees this price through
        // its reference too.
        cardType.setFmoney(fsignServicePrice);

        ckb_sign_combo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked is reported, and unchecking is silent.
                // setCustomCallBack must be called before the box can become checked, including
                // through setCheckBoxValue(true), because customCallBack is called here without a
                // null check.
                if (isChecked) {
                    customCallBack.onCheckedChanged(buttonView, cardType);
                }
            }
        });
    }

    public void setCheckBoxValue(boolean checkBoxValue) {
        ckb_sign_combo.setChecked(checkBoxValue);
    }

    public CardType getCardType() {
        return cardType;
    }

    public boolean getCheckBoxState() {
        return ckb_sign_combo.isChecked();
    }

    public void setCustomCallBack(CustomCallBack customCallBack) {
        this.customCallBack = customCallBack;
    }

    public interface CustomCallBack {
        void onCheckedChanged(View view, CardType cardType);
    }
}
