/*
 * Connects MonitorSpo2ContinuousActivity's annotated view fields to the views in its layout,
 * implementing ButterKnife's Unbinder interface. A constructor looks up each view by id inside a
 * source view and writes it into the activity's fields. unbind clears those fields and drops the
 * activity reference, and it may run only once.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.PagerSliding.PagerSlidingTabStrip;
import com.android.sqwsxms.widget.TabViewPager;

public class MonitorSpo2ContinuousActivity_ViewBinding implements Unbinder {

  private MonitorSpo2ContinuousActivity target;

  @UiThread
  public MonitorSpo2ContinuousActivity_ViewBinding(MonitorSpo2ContinuousActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorSpo2ContinuousActivity_ViewBinding(MonitorSpo2ContinuousActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name is used in that error message.
    target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
    target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", TabViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorSpo2ContinuousActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.r_layout_title = null;
    target.iv_back_icon = null;
    target.btn_back = null;
    target.tv_title = null;
    target.tabs = null;
    target.pager = null;
  }
}
