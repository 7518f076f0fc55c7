/*
 * Builds one tile of the recent vital-sign summary for a UserRecCommon, picking a layout by data
 * type and filling in labels, values and an icon. Blood pressure and blood oxygen share a
 * three-value layout, and blood glucose and uric acid share a one-value layout. Blood fat uses a
 * four-value layout, and any other type inflates a "more" tile with no bound views. refreshData
 * later rewrites the values of the same tile and tints its background from the record's flag, so
 * it relies on the views the constructor bound for that type.
 */
package com.android.sqwsxms.widget.customControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecCommon;
import com.blankj.utilcode.util.StringUtils;

public class RecentMonitorRecordComp extends RelativeLayout {
    private ImageView iv_logo;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_name4;
    private TextView tv_value1;
    private TextView tv_value2;
    private TextView tv_value3;
    private TextView tv_value4;
    /**
     * This is the container that refreshData tints. Every typed case binds it, but it stays null
     * for the fallback tile.
     */
    private RelativeLayout layout_backgroud;
    /**
     * Kept so that refreshData can load drawables after construction.
     */
    private Context mContext;

    public RecentMonitorRecordComp(Context context, UserRecCommon data) {
        super(context);
        mContext = context;
        // A null data_type makes the String switch throw NullPointerException.
        switch (data.getData_type()) {
            // Here the labels are set in code, replacing whatever text the three-value layout
            // holds.
            case "BloodPressure":
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_record, this, true);
                iv_logo = (ImageView) findViewById(R.id.iv_logo);
                tv_name1 = (TextView) findViewById(R.id.tv_name1);
                tv_name2 = (TextView) findViewById(R.id.tv_name2);
                tv_name3 = (TextView) findViewById(R.id.tv_name3);
                tv_value1 = (TextView) findViewById(R.id.tv_value1);
                tv_value2 = (TextView) findViewById(R.id.tv_value2);
                tv_value3 = (TextView) findViewById(R.id.tv_value3);
                layout_backgroud = (RelativeLayout) findViewById(R.id.layout_backgroud);
                tv_name1.setText(R.string.label_input_value_systolic_pressure2);
                tv_name2.setText(R.string.label_input_value_diastolic_blood_pressure2);
                tv_name3.setText(R.string.label_monitor_unit_xl);
                tv_value1.setText(data.getFssy());
                tv_value2.setText(data.getFszy());
                tv_value3.setText(data.getFxl());
                iv_logo.setImageResource(data.getImage());

                break;
            case "BloodGlucose":
                // Uric acid uses the same one-value layout below; only the label string differs.
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_record2, this, true);
                iv_logo = (ImageView) findViewById(R.id.iv_logo);
                tv_name1 = (TextView) findViewById(R.id.tv_name1);
                tv_value1 = (TextView) findViewById(R.id.tv_value1);
                layout_backgroud = (RelativeLayout) findViewById(R.id.layout_backgroud);
                tv_name1.setText(context.getResources().getString(R.string.monitor_index_blood_glucose));
                tv_value1.setText(data.getFvalue());
                iv_logo.setImageResource(data.getImage());
                break;
            case "BloodOxygenSingle":
                // This case uses the same layout as blood pressure with all three labels replaced,
                // so the slots carry fxybhd, fxl and ftw.
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_record, this, true);
                iv_logo = (ImageView) findViewById(R.id.iv_logo);
                tv_name1 = (TextView) findViewById(R.id.tv_name1);
                tv_name2 = (TextView) findViewById(R.id.tv_name2);
                tv_name3 = (TextView) findViewById(R.id.tv_name3);
                tv_value1 = (TextView) findViewById(R.id.tv_value1);
                tv_value2 = (TextView) findViewById(R.id.tv_value2);
                tv_value3 = (TextView) findViewById(R.id.tv_value3);
                layout_backgroud = (RelativeLayout) findViewById(R.id.layout_backgroud);
                tv_name1.setText(R.string.monitor_index_blood_oxygen);
                tv_name2.setText(R.string.label_monitor_unit_xl);
                tv_name3.setText(R.string.label_monitor_body_temperature);
                tv_value1.setText(data.getFxybhd());
                tv_value2.setText(data.getFxl());
                tv_value3.setText(data.getFtw());
                iv_logo.setImageResource(data.getImage());
                break;
            case "BloodUricAcid":
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_record2, this, true);
                iv_logo = (ImageView) findViewById(R.id.iv_logo);
                tv_name1 = (TextView) findViewById(R.id.tv_name1);
                tv_value1 = (TextView) findViewById(R.id.tv_value1);
                layout_backgroud = (RelativeLayout) findViewById(R.id.layout_backgroud);
                tv_name1.setText(context.getResources().getString(R.string.monitor_index_blood_uric_acid));
                tv_value1.setText(data.getFvalue());
                iv_logo.setImageResource(data.getImage());
                break;
            case "BloodFat":
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_record3, this, true);
                iv_logo = (ImageView) findViewById(R.id.iv_logo);
                tv_name1 = (TextView) findViewById(R.id.tv_name1);
                tv_value1 = (TextView) findViewById(R.id.tv_value1);
                tv_name2 = (TextView) findViewById(R.id.tv_name2);
                tv_value2 = (TextView) findViewById(R.id.tv_value2);
                tv_name3 = (TextView) findViewById(R.id.tv_name3);
                tv_value3 = (TextView) findViewById(R.id.tv_value3);
                tv_name4 = (TextView) findViewById(R.id.tv_name4);
                tv_value4 = (TextView) findViewById(R.id.tv_value4);
                layout_backgroud = (RelativeLayout) findViewById(R.id.layout_backgroud);
                // Values are written raw here, while refreshData shows "--" for blank ones. No
                // labels are set, so they come from the layout.
                tv_value1.setText(data.getFzdgc());
                tv_value2.setText(data.getFgysz());
                tv_value3.setText(data.getFdmdzdb());
                tv_value4.setText(data.getFgmdzdb());
                iv_logo.setImageResource(data.getImage());
                break;
            default:
                // Fallback tile: no view field is bound, so every view field stays null.
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_more, this, true);
                break;
        }
    }

    /**
     * Expects a record of the type the tile was built with, because each case writes only the
     * views the constructor bound for that type.
     */
    public void refreshData(UserRecCommon data) {
        // Flag "1" turns the background orange and "2" turns it red. Any other flag, including
        // null or blank, leaves the current background, so a tinted tile is not cleared by a later
        // normal reading.
        if (!StringUtils.isTrimEmpty(data.getFlag())) {
            if ("1".equals(data.getFlag())) {
                layout_backgroud.setBackground(mContext.getResources().getDrawable(R.drawable.shape_home_rect_corners_orange));
            } else if ("2".equals(data.getFlag())) {
                layout_backgroud.setBackground(mContext.getResources().getDrawable(R.drawable.shape_home_rect_corners_red));
            }

        }
        // Types without a case, such as the fallback tile's, get no value update here.
        switch (data.getData_type()) {
            case "BloodPressure":
                tv_value1.setText(data.getFssy());
                tv_value2.setText(data.getFszy());
                tv_value3.setText(data.getFxl());
                break;
            case "BloodGlucose":
                tv_value1.setText(data.getFvalue());
                break;
            case "BloodOxygenSingle":
                tv_value1.setText(data.getFxybhd());
                tv_value2.setText(data.getFxl());
                tv_value3.setText(data.getFtw());
                break;
            case "BloodUricAcid":
                tv_value1.setText(data.getFvalue());
                break;
            case "BloodFat":
                // Blank or whitespace-only values show "--". For example, a record with only fzdgc
                // set to "5.2" shows 5.2 followed by three dashes.
                tv_value1.setText(StringUtils.isTrimEmpty(data.getFzdgc()) ? "--" : data.getFzdgc());
                tv_value2.setText(StringUtils.isTrimEmpty(data.getFgysz()) ? "--" : data.getFgysz());
                tv_value3.setText(StringUtils.isTrimEmpty(data.getFdmdzdb()) ? "--" : data.getFdmdzdb());
                tv_value4.setText(StringUtils.isTrimEmpty(data.getFgmdzdb()) ? "--" : data.getFgmdzdb());
                break;
        }
    }
}
