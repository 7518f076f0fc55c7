/*
 * Finds the warning record screen's back button, title, more text, tab strip and view pager, and
 * assigns them to WarningRecordActivity's fields; unbind sets all five back to null.
 */
package com.android.sqwsxms.mvp.view.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.longsh.longshlibrary.PagerSlidingTabStrip;

public class WarningRecordActivity_ViewBinding implements Unbinder {
  private WarningRecordActivity target;

  @UiThread
  public WarningRecordActivity_ViewBinding(WarningRecordActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarningRecordActivity_ViewBinding(WarningRecordActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field tv_more is bound to the id iv_more and must be a TextView there.
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'tv_more'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningRecordActivity target = this.target;
    // unbind may run only once; after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_more = null;
    target.tabs = null;
    target.pager = null;
  }
}
