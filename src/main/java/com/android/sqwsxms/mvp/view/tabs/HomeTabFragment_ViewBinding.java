/*
 * Binds fourteen views of the home tab layout to fields of a HomeTabFragment and clears them again
 * in unbind(). The constructor resolves each id inside the given root view and fails with an
 * exception if one is missing or has another type. unbind() nulls the same fields and may succeed
 * only once.
 */
package com.android.sqwsxms.mvp.view.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;
import com.android.sqwsxms.widget.titleBar.TitleHomeBar;

public class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  /**
   * source must contain all fourteen ids; a missing one makes findRequiredViewAsType throw with
   * the quoted field name in its message.
   */
  @UiThread
  public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
    this.target = target;

    // The field titleHomeBar is read from id nav_title_bar, the one place here where field and id
    // names differ.
    target.titleHomeBar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'titleHomeBar'", TitleHomeBar.class);
    target.title_bar_mydoctor = Utils.findRequiredViewAsType(source, R.id.title_bar_mydoctor, "field 'title_bar_mydoctor'", SubTitleBar.class);
    target.layout_sport = Utils.findRequiredViewAsType(source, R.id.layout_sport, "field 'layout_sport'", LinearLayout.class);
    target.layout_sleep = Utils.findRequiredViewAsType(source, R.id.layout_sleep, "field 'layout_sleep'", LinearLayout.class);
    target.layout_xlxd = Utils.findRequiredViewAsType(source, R.id.layout_xlxd, "field 'layout_xlxd'", LinearLayout.class);
    target.layout_consult_doctor = Utils.findRequiredViewAsType(source, R.id.layout_consult_doctor, "field 'layout_consult_doctor'", LinearLayout.class);
    target.layout_outpatient_service = Utils.findRequiredViewAsType(source, R.id.layout_outpatient_service, "field 'layout_outpatient_service'", LinearLayout.class);
    target.layout_monitor_index1 = Utils.findRequiredViewAsType(source, R.id.layout_monitor_index1, "field 'layout_monitor_index1'", LinearLayout.class);
    target.layout_monitor_index2 = Utils.findRequiredViewAsType(source, R.id.layout_monitor_index2, "field 'layout_monitor_index2'", LinearLayout.class);
    target.tv_steps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tv_steps'", TextView.class);
    target.layout_jkzx_news = Utils.findRequiredViewAsType(source, R.id.layout_jkzx_news, "field 'layout_jkzx_news'", LinearLayout.class);
    target.layout_jkzx_knowledge = Utils.findRequiredViewAsType(source, R.id.layout_jkzx_knowledge, "field 'layout_jkzx_knowledge'", LinearLayout.class);
    target.layout_jkzx_tool = Utils.findRequiredViewAsType(source, R.id.layout_jkzx_tool, "field 'layout_jkzx_tool'", LinearLayout.class);
    // list_view is a ListView; the other fields are TitleHomeBar, SubTitleBar, LinearLayout or
    // TextView, each type checked on lookup.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabFragment target = this.target;
    // Throws on a second call because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's, field for field.
    target.titleHomeBar = null;
    target.title_bar_mydoctor = null;
    target.layout_sport = null;
    target.layout_sleep = null;
    target.layout_xlxd = null;
    target.layout_consult_doctor = null;
    target.layout_outpatient_service = null;
    target.layout_monitor_index1 = null;
    target.layout_monitor_index2 = null;
    target.tv_steps = null;
    target.layout_jkzx_news = null;
    target.layout_jkzx_knowledge = null;
    target.layout_jkzx_tool = null;
    target.list_view = null;
  }
}
