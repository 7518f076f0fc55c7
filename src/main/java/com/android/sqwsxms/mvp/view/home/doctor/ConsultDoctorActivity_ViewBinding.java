/*
 * Binds the consult-doctor activity's tab strip, view pager, back and right layouts and search box
 * into its fields, and nulls them on unbind. The tab strip here is the external library's class,
 * not the app's own widget used on the health archives screen. A missing or mistyped view makes
 * construction throw with the field name.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.SearchEditText;
import com.longsh.longshlibrary.PagerSlidingTabStrip;

public class ConsultDoctorActivity_ViewBinding implements Unbinder {
  private ConsultDoctorActivity target;

  @UiThread
  public ConsultDoctorActivity_ViewBinding(ConsultDoctorActivity target) {
    // Uses the window's decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultDoctorActivity_ViewBinding(ConsultDoctorActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.right_layout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'right_layout'", LinearLayout.class);
    // Field searchView is looked up under the id search.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultDoctorActivity target = this.target;
    // Throws if bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
    target.layout_back = null;
    target.right_layout = null;
    target.searchView = null;
  }
}
