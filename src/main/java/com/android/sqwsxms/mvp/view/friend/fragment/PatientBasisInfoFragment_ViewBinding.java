/*
 * Binds the four text views of the patient basic-info fragment from its inflated view into its
 * fields, and nulls them again on unbind. Unlike the activity bindings, it has only the
 * constructor that takes an explicit source view. Each lookup fails with an exception naming the
 * field if its view is missing or of another type.
 */
package com.android.sqwsxms.mvp.view.friend.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class PatientBasisInfoFragment_ViewBinding implements Unbinder {
  private PatientBasisInfoFragment target;

  @UiThread
  public PatientBasisInfoFragment_ViewBinding(PatientBasisInfoFragment target, View source) {
    this.target = target;

    target.tv_id_num = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tv_id_num'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientBasisInfoFragment target = this.target;
    // Clearing twice throws, because the first unbind already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_id_num = null;
    target.tv_birthday = null;
    target.tv_phone = null;
    target.tv_address = null;
  }
}
