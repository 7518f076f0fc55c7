/*
 * Looks up every widget of the add-family form in a view tree and stores each one in the matching
 * field of an AddFamilyActivity, then clears those fields again on unbind. One constructor
 * searches the activity's window decor view and the other searches any given root. Every lookup is
 * required, so either constructor has to run on the UI thread after the layout is in place. The
 * only state is the activity reference, and unbind may be called at most once, because a second
 * call throws.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.nicespinner.NiceSpinner;

/**
 * AddFamilyActivity 绑定xml文件
 */
public class AddFamilyActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it is held until unbind, which sets it to null so the
     * binding lets go of the activity and a repeated unbind can be detected.
     */
    private AddFamilyActivity target;

    @UiThread
    public AddFamilyActivity_ViewBinding(AddFamilyActivity target) {
        // Uses the decor view as the root so any view in the activity's content layout can be
        // found; the activity must already have set its content view, or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFamilyActivity_ViewBinding(AddFamilyActivity target, View source) {
        this.target = target;

        // Each lookup is required: if the id is not under source, or the view is not of the given
        // class, ButterKnife's Utils throws and quotes the field description in its message, so
        // the layout and these fields must stay in step.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.layout_sign = Utils.findRequiredViewAsType(source, R.id.layout_sign, "field 'layout_sign'", LinearLayout.class);
        target.layout_rondom = Utils.findRequiredViewAsType(source, R.id.layout_rondom, "field 'layout_rondom'", LinearLayout.class);
        target.layout_qinshu = Utils.findRequiredViewAsType(source, R.id.layout_qinshu, "field 'layout_qinshu'", LinearLayout.class);

        // The view at this id must be the app's NiceSpinner class in the layout, because the
        // lookup casts to that type.
        target.patient_qinshu_rela = Utils.findRequiredViewAsType(source, R.id.patient_qinshu_rela, "field 'patient_qinshu_rela'", NiceSpinner.class);
        target.patient_phone_number = Utils.findRequiredViewAsType(source, R.id.patient_phone_number, "field 'patient_phone_number'", EditText.class);
        target.patient_name = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patient_name'", EditText.class);
        target.sex_choice = Utils.findRequiredViewAsType(source, R.id.sex_choice, "field 'sex_choice'", RadioGroup.class);
        // The two radio buttons are bound from the ids man and woman, not from ids named after the
        // fields, so renaming either id in the layout means changing these two lines.
        target.r_man = Utils.findRequiredViewAsType(source, R.id.man, "field 'r_man'", RadioButton.class);
        target.r_woman = Utils.findRequiredViewAsType(source, R.id.woman, "field 'r_woman'", RadioButton.class);

        target.patient_id_number = Utils.findRequiredViewAsType(source, R.id.patient_id_number, "field 'patient_id_number'", EditText.class);
        target.patient_addr = Utils.findRequiredViewAsType(source, R.id.patient_addr, "field 'patient_addr'", EditText.class);
        target.patient_qinshu_name = Utils.findRequiredViewAsType(source, R.id.patient_qinshu_name, "field 'patient_qinshu_name'", EditText.class);
        target.patient_qinshu_phone_number = Utils.findRequiredViewAsType(source, R.id.patient_qinshu_phone_number, "field 'patient_qinshu_phone_number'", EditText.class);


        target.layout_scan = Utils.findRequiredViewAsType(source, R.id.layout_scan, "field 'layout_scan'", LinearLayout.class);
        target.patient_device_number = Utils.findRequiredViewAsType(source, R.id.patient_device_number, "field 'patient_device_number'", EditText.class);
        target.patient_device_number2 = Utils.findRequiredViewAsType(source, R.id.patient_device_number2, "field 'patient_device_number2'", EditText.class);
        target.patient_device_number3 = Utils.findRequiredViewAsType(source, R.id.patient_device_number3, "field 'patient_device_number3'", EditText.class);


        target.patient_age = Utils.findRequiredViewAsType(source, R.id.patient_age, "field 'patient_age'", TextView.class);
        target.layout_start_date = Utils.findRequiredViewAsType(source, R.id.layout_start_date, "field 'layout_start_date'", LinearLayout.class);
        target.patient_start_time = Utils.findRequiredViewAsType(source, R.id.patient_start_time, "field 'patient_start_time'", TextView.class);
        target.layout_scan_card = Utils.findRequiredViewAsType(source, R.id.layout_scan_card, "field 'layout_scan_card'", LinearLayout.class);
        target.health_card_number = Utils.findRequiredViewAsType(source, R.id.health_card_number, "field 'health_card_number'", EditText.class);


        // These lookups only store references and attach no listeners, so anything these buttons
        // do on click has to be set up elsewhere.
        target.et_setRondom = Utils.findRequiredViewAsType(source, R.id.et_setRondom, "field 'et_setRondom'", EditText.class);
        target.btn_getRondom = Utils.findRequiredViewAsType(source, R.id.btn_getRondom, "field 'btn_getRondom'", Button.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local so the view fields can still be cleared through it after
        // this.target is set to null.
        AddFamilyActivity target = this.target;
        if (target == null) {
            // A second unbind, or any call after clearing, finds target null and fails at once
            // instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding drops its activity reference before the view
        // fields below are reset.
        this.target = null;

        // Nulling every bound field releases the view references the activity holds; any activity
        // code that runs after unbind and touches these fields will hit a NullPointerException.
        target.iv_back = null;
        target.layout_sign = null;
        target.layout_rondom = null;
        target.layout_qinshu = null;

        target.patient_qinshu_rela = null;
        target.patient_phone_number = null;
        target.patient_name = null;
        target.sex_choice = null;
        target.r_man = null;
        target.r_woman = null;

        target.patient_id_number = null;
        target.patient_addr = null;
        target.patient_qinshu_name = null;
        target.patient_qinshu_phone_number = null;

        target.layout_scan = null;
        target.patient_device_number = null;
        target.patient_device_number2 = null;
        target.patient_device_number3 = null;

        target.patient_age = null;
        target.layout_start_date = null;
        target.patient_start_time = null;
        target.layout_scan_card = null;
        target.health_card_number = null;

        target.et_setRondom = null;
        target.btn_getRondom = null;
        target.btn_save = null;

    }
}
