/*
 * Binds the list view and the "no record" text of the previous-history fragment into its fields,
 * looking each up by id under the given source view, and nulls both on unbind. A missing or
 * wrongly typed view makes construction throw with the field's name.
 */
package com.android.sqwsxms.mvp.view.friend.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class PatientPreviousHistoryFragment_ViewBinding implements Unbinder {
  private PatientPreviousHistoryFragment target;

  @UiThread
  public PatientPreviousHistoryFragment_ViewBinding(PatientPreviousHistoryFragment target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientPreviousHistoryFragment target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.tv_no_record = null;
  }
}
