/*
 * Binds the six views of `HealthMonitorXlXdActivity` by resource id onto its fields and clears
 * them again on unbind.
 */
package com.android.sqwsxms.mvp.view.monitor.Xlxd;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class HealthMonitorXlXdActivity_ViewBinding implements Unbinder {
  private HealthMonitorXlXdActivity target;

  @UiThread
  public HealthMonitorXlXdActivity_ViewBinding(HealthMonitorXlXdActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthMonitorXlXdActivity_ViewBinding(HealthMonitorXlXdActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails if the id is absent or the view has the wrong type. The
    // quoted field name appears only in that error message.
    target.re_back = Utils.findRequiredViewAsType(source, R.id.re_back, "field 're_back'", RelativeLayout.class);
    target.tvSportMile = Utils.findRequiredViewAsType(source, R.id.tv_sport_mile, "field 'tvSportMile'", TextView.class);
    target.tvSportCount = Utils.findRequiredViewAsType(source, R.id.tv_sport_count, "field 'tvSportCount'", TextView.class);
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tvSportTime'", TextView.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.btStart, "field 'btStart'", Button.class);
    target.re_record = Utils.findRequiredViewAsType(source, R.id.re_record, "field 're_record'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthMonitorXlXdActivity target = this.target;
    // A second unbind throws, because the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_back = null;
    target.tvSportMile = null;
    target.tvSportCount = null;
    target.tvSportTime = null;
    target.btStart = null;
    target.re_record = null;
  }
}
