/*
 * Binds eight views of the workout screen into SportMapActivity's fields and later clears them.
 * The one-argument constructor uses the activity window's decor view as the search root. The
 * two-argument one looks up each id there, checks its type and assigns it. unbind nulls the same
 * eight fields and the target reference, so it may be called only once.
 */
package com.android.sqwsxms.mvp.view.monitor.Xlxd;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class SportMapActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which makes another unbind throw.
   */
  private SportMapActivity target;

  @UiThread
  public SportMapActivity_ViewBinding(SportMapActivity target) {
    // The decor view holds the whole content view, so every id from the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportMapActivity_ViewBinding(SportMapActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.tv_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tv_heart_rate'", TextView.class);
    target.layout_heart_rate = Utils.findRequiredViewAsType(source, R.id.layout_heart_rate, "field 'layout_heart_rate'", LinearLayout.class);
    // btn_stop must be a Button while btn_back and layout_heart_rate are LinearLayouts; a type
    // mismatch throws during binding.
    target.btn_stop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btn_stop'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportMapActivity target = this.target;
    // Fails on a second call instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_distance = null;
    target.tv_speed = null;
    target.tv_heart_rate = null;
    target.layout_heart_rate = null;
    target.btn_stop = null;
  }
}
