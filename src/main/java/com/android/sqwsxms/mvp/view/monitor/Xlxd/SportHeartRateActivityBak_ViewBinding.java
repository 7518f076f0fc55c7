/*
 * Binds the four views of SportHeartRateActivityBak by id and clears them again. The constructor
 * looks up each required view in the source view and stores it in the activity's field; unbind
 * nulls those fields and can run only once.
 */
package com.android.sqwsxms.mvp.view.monitor.Xlxd;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.MyHelloCharts.GLineChartView;

public class SportHeartRateActivityBak_ViewBinding implements Unbinder {
  private SportHeartRateActivityBak target;

  @UiThread
  public SportHeartRateActivityBak_ViewBinding(SportHeartRateActivityBak target) {
    // The activity's window decor view serves as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportHeartRateActivityBak_ViewBinding(SportHeartRateActivityBak target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has a
    // different type.
    target.re_back = Utils.findRequiredViewAsType(source, R.id.re_back, "field 're_back'", RelativeLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.chart_xdt = Utils.findRequiredViewAsType(source, R.id.chart_xdt, "field 'chart_xdt'", GLineChartView.class);
    target.tv_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tv_heart_rate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportHeartRateActivityBak target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_back = null;
    target.ll_share = null;
    target.chart_xdt = null;
    target.tv_heart_rate = null;
  }
}
