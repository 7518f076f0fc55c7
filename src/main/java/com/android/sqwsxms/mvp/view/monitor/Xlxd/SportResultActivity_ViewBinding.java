/*
 * Connects SportResultActivity's three view fields to views found by id in a source view. The
 * constructor looks up each id and casts it to the field's type, failing if a view is missing or
 * of the wrong type. unbind clears those fields and can run only once.
 */
package com.android.sqwsxms.mvp.view.monitor.Xlxd;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.MyHelloCharts.GLineChartView;

public class SportResultActivity_ViewBinding implements Unbinder {
  private SportResultActivity target;

  @UiThread
  public SportResultActivity_ViewBinding(SportResultActivity target) {
    // When no source is given, the views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportResultActivity_ViewBinding(SportResultActivity target, View source) {
    this.target = target;

    target.re_back = Utils.findRequiredViewAsType(source, R.id.re_back, "field 're_back'", RelativeLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.chart_xdt = Utils.findRequiredViewAsType(source, R.id.chart_xdt, "field 'chart_xdt'", GLineChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportResultActivity target = this.target;
    // Because target is set to null just after this check, a second unbind call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_back = null;
    target.ll_share = null;
    target.chart_xdt = null;
  }
}
