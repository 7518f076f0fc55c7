/*
 * Builds one row of a vital-sign record list from a single UserRecCommon, choosing the row layout
 * and which fields to show from the record's data type. The constructor does all the work: it
 * inflates a layout into itself, binds views by id, copies the record's values into them and shows
 * a yellow or red alarm icon from the flag. Blood pressure and single blood oxygen share the
 * three-value layout, while blood glucose uses a one-value layout whose label depends on the
 * measurement type. There is no method to update the row afterwards, so a changed record needs a
 * new instance.
 */
package com.android.sqwsxms.widget.customControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecCommon;
import com.blankj.utilcode.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 体征监测记录
 */
public class NewMonitorRecordComp extends RelativeLayout {
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_value1;
    private TextView tv_value2;
    private TextView tv_value3;
    private CircleImageView civ_icon;
    private ImageView iv_warning;
    /**
     * The switch on a String throws NullPointerException if data_type is null. Any type other than
     * the three cases inflates nothing, which leaves an empty view with every view field null.
     */
    public NewMonitorRecordComp(Context context, UserRecCommon data) {
        super(context);
        switch (data.getData_type()) {
            case "BloodPressure":
                // Only the values are written in this case, fssy, fszy and fxl into the first,
                // second and third slots. The tv_name labels keep the text the layout gives them,
                // unlike the blood oxygen case, which overwrites them.
                LayoutInflater.from(context).inflate(R.layout.item_new_monitor_record, this, true);
                civ_icon = (CircleImageView) findViewById(R.id.civ_icon);
                tv_name1 = (TextView) findViewById(R.id.tv_name1);
                tv_name2 = (TextView) findViewById(R.id.tv_name2);
                tv_name3 = (TextView) findViewById(R.id.tv_name3);
                tv_value1 = (TextView) findViewById(R.id.tv_value1);
                tv_value2 = (TextView) findViewById(R.id.tv_value2);
                tv_value3 = (TextView) findViewById(R.id.tv_value3);
                iv_warning = (ImageView) findViewById(R.id.iv_warning);
                tv_value1.setText(data.getFssy());
                tv_value2.setText(data.getFszy());
                tv_value3.setText(data.getFxl());
                // getImage() is used directly as a drawable resource id, so it must name a
                // resource in this app.
                civ_icon.setImageResource(data.getImage());

                // Flag "1" shows the yellow alarm and "2" the red one. Any other value, including
                // null or blank, leaves iv_warning at the visibility the layout declares. Each
                // case repeats the same check.
                if (!StringUtils.isTrimEmpty(data.getFlag()) && "1".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(data.getFlag()) && "2".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_red);
                }
                break;
            case "BloodGlucose":
                LayoutInflater.from(context).inflate(R.layout.item_new_monitor_record2, this, true);
                civ_icon = (CircleImageView) findViewById(R.id.civ_icon);
                tv_name1 = (TextView) findViewById(R.id.tv_name1);
                tv_value1 = (TextView) findViewById(R.id.tv_value1);
                iv_warning = (ImageView) findViewById(R.id.iv_warning);
                // Ftype is parsed again in each branch. A value from 0 to 4 picks one of five
                // label strings; for example "2" gives type_blood_glucose_value2. Any other number
                // leaves the layout's label, and null or non-numeric text makes Integer.parseInt
                // throw NumberFormatException, which stops construction.
                if (Integer.parseInt(data.getFtype()) == 0) {
                    tv_name1.setText(context.getResources().getString(R.string.type_blood_glucose_value0));
                } else if (Integer.parseInt(data.getFtype()) == 1) {
                    tv_name1.setText(context.getResources().getString(R.string.type_blood_glucose_value1));
                } else if (Integer.parseInt(data.getFtype()) == 2) {
                    tv_name1.setText(context.getResources().getString(R.string.type_blood_glucose_value2));
                } else if (Integer.parseInt(data.getFtype()) == 3) {
                    tv_name1.setText(context.getResources().getString(R.string.type_blood_glucose_value3));
                } else if (Integer.parseInt(data.getFtype()) == 4) {
                    tv_name1.setText(context.getResources().getString(R.string.type_blood_glucose_value4));
                }
                tv_value1.setText(data.getFvalue());
                civ_icon.setImageResource(data.getImage());

                if (!StringUtils.isTrimEmpty(data.getFlag()) && "1".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(data.getFlag()) && "2".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_red);
                }
                break;
            case "BloodOxygenSingle":
                LayoutInflater.from(context).inflate(R.layout.item_new_monitor_record, this, true);
                civ_icon = (CircleImageView) findViewById(R.id.civ_icon);
                tv_name1 = (TextView) findViewById(R.id.tv_name1);
                tv_name2 = (TextView) findViewById(R.id.tv_name2);
                tv_name3 = (TextView) findViewById(R.id.tv_name3);
                tv_value1 = (TextView) findViewById(R.id.tv_value1);
                tv_value2 = (TextView) findViewById(R.id.tv_value2);
                tv_value3 = (TextView) findViewById(R.id.tv_value3);
                iv_warning = (ImageView) findViewById(R.id.iv_warning);
                // This case reuses the blood pressure layout but replaces all three labels with
                // its own strings, so the same slots hold fxybhd, fxl and ftw.
                tv_name1.setText(R.string.label_monitor_xybhd);
                tv_name2.setText(R.string.label_monitor_unit_xl);
                tv_name3.setText(R.string.label_monitor_body_temperature);
                tv_value1.setText(data.getFxybhd());
                tv_value2.setText(data.getFxl());
                tv_value3.setText(data.getFtw());
                civ_icon.setImageResource(data.getImage());

                if (!StringUtils.isTrimEmpty(data.getFlag()) && "1".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(data.getFlag()) && "2".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_red);
                }
                break;
        }
    }
}
