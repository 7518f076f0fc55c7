/*
 * Binds the view fields of MonitorDataAddDietActivity to views in its layout, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root it is given. Each lookup writes straight into a package-visible field of the
 * activity, so the activity reads those fields directly after construction. unbind may run once:
 * it drops the activity reference, then nulls each field the constructor set, and a second call
 * throws.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.nicespinner.NiceSpinner;

public class MonitorDataAddDietActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are written. It is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private MonitorDataAddDietActivity target;

    @UiThread
    public MonitorDataAddDietActivity_ViewBinding(MonitorDataAddDietActivity target) {
        // Searching from the decor view reaches any view in the activity's window. The activity's
        // content view must already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonitorDataAddDietActivity_ViewBinding(MonitorDataAddDietActivity target, View source) {
        this.target = target;

        // Each lookup is required. A missing id or a view of another class ends the constructor
        // with an exception whose message carries the quoted field text, and fields assigned
        // before that point keep their values.
        target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
        target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The field and the id differ here: mRecyclerView is filled from R.id.recycler, so
        // renaming either side means updating this line.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
        // Three NiceSpinner fields come from the app's own widget package. The lookup checks their
        // class, so the layout must declare that exact type or a subclass.
        target.type_group = Utils.findRequiredViewAsType(source, R.id.type_group, "field 'type_group'", NiceSpinner.class);
        target.type_frequency_unit = Utils.findRequiredViewAsType(source, R.id.type_frequency_unit, "field 'type_frequency_unit'", NiceSpinner.class);
        target.type_measure_unit = Utils.findRequiredViewAsType(source, R.id.type_measure_unit, "field 'type_measure_unit'", NiceSpinner.class);
        target.text_select = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'text_select'", TextView.class);
        target.et_checkName = Utils.findRequiredViewAsType(source, R.id.et_checkName, "field 'et_checkName'", EditText.class);
        target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", EditText.class);
        target.layout_check_name = Utils.findRequiredViewAsType(source, R.id.layout_check_name, "field 'layout_check_name'", LinearLayout.class);
        target.layout_medicine_name = Utils.findRequiredViewAsType(source, R.id.layout_medicine_name, "field 'layout_medicine_name'", LinearLayout.class);
        target.et_medication_name = Utils.findRequiredViewAsType(source, R.id.et_medication_name, "field 'et_medication_name'", EditText.class);
        target.type_measure = Utils.findRequiredViewAsType(source, R.id.type_measure, "field 'type_measure'", TextView.class);
        target.type_frequency = Utils.findRequiredViewAsType(source, R.id.type_frequency, "field 'type_frequency'", TextView.class);
        // Field and id differ again: layout_select_time comes from R.id.selectTime.
        target.layout_select_time = Utils.findRequiredViewAsType(source, R.id.selectTime, "field 'layout_select_time'", RelativeLayout.class);
        target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking a local copy lets the field be cleared first, so the null check and the reset
        // happen before any view field is touched.
        MonitorDataAddDietActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The list of fields nulled matches the constructor's assignments one for one. A field
        // added there and not here would keep its view referenced after unbind.
        target.r_layout_title = null;
        target.iv_back_icon = null;
        target.btn_back = null;
        target.tv_title = null;
        target.mRecyclerView = null;
        target.tv_prompt = null;
        target.btn_save = null;
        target.type_group = null;
        target.type_frequency_unit = null;
        target.type_measure_unit = null;
        target.text_select = null;
        target.et_checkName = null;
        target.et_remarks = null;
        target.layout_check_name = null;
        target.layout_medicine_name = null;
        target.et_medication_name = null;
        target.type_measure = null;
        target.type_frequency = null;
        target.layout_select_time = null;
        target.tv_record_time = null;
    }
}
