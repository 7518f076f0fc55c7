/*
 * Binds the three views of ConsultRecordActivity to its fields and clears them again. The
 * one-argument constructor looks the views up in the activity's decor view. Each required lookup
 * finds the id and casts it to the field's type. unbind sets the fields to null and works only
 * once.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.ListView.LoadListView;

public class ConsultRecordActivity_ViewBinding implements Unbinder {
  private ConsultRecordActivity target;

  @UiThread
  public ConsultRecordActivity_ViewBinding(ConsultRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultRecordActivity_ViewBinding(ConsultRecordActivity target, View source) {
    this.target = target;

    // A required lookup fails at once if the id is missing or the view has a different type. The
    // quoted field name appears in that error.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultRecordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity release its views after unbinding.
    target.btn_back = null;
    target.listView = null;
    target.tv_no_record = null;
  }
}
