/*
 * Binds eleven views of MeTabFragment: the logout row, the membership state text, the membership
 * card and eight tv_personal_ rows. Each is located by id inside the root view the caller passes,
 * checked against its expected class and assigned to the fragment field of the same name. unbind
 * resets all eleven fields to null and releases the fragment. A binding serves one bind and one
 * unbind, and a second unbind throws IllegalStateException.
 */
package com.android.sqwsxms.mvp.view.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class MeTabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private MeTabFragment target;

  @UiThread
  public MeTabFragment_ViewBinding(MeTabFragment target, View source) {
    this.target = target;

    target.layout_logout = Utils.findRequiredViewAsType(source, R.id.layout_logout, "field 'layout_logout'", LinearLayout.class);
    // tv_membership_state is the only field bound as a TextView; all the others are LinearLayouts.
    target.tv_membership_state = Utils.findRequiredViewAsType(source, R.id.tv_membership_state, "field 'tv_membership_state'", TextView.class);
    target.layout_membership_card = Utils.findRequiredViewAsType(source, R.id.layout_membership_card, "field 'layout_membership_card'", LinearLayout.class);
    // Despite the tv_ prefix, the tv_personal_ fields are bound as LinearLayout, so these ids must
    // sit on views that are LinearLayouts or binding throws.
    target.tv_personal_device = Utils.findRequiredViewAsType(source, R.id.tv_personal_device, "field 'tv_personal_device'", LinearLayout.class);
    target.tv_personal_column1 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column1, "field 'tv_personal_column1'", LinearLayout.class);
    target.tv_personal_score = Utils.findRequiredViewAsType(source, R.id.tv_personal_score, "field 'tv_personal_score'", LinearLayout.class);
    target.tv_personal_column0 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column0, "field 'tv_personal_column0'", LinearLayout.class);
    target.tv_personal_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_personal_evaluate, "field 'tv_personal_evaluate'", LinearLayout.class);
    target.tv_personal_order_record = Utils.findRequiredViewAsType(source, R.id.tv_personal_order_record, "field 'tv_personal_order_record'", LinearLayout.class);
    target.tv_personal_setting = Utils.findRequiredViewAsType(source, R.id.tv_personal_setting, "field 'tv_personal_setting'", LinearLayout.class);
    target.tv_personal_help = Utils.findRequiredViewAsType(source, R.id.tv_personal_help, "field 'tv_personal_help'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeTabFragment target = this.target;
    // A repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields are cleared, so the fragment keeps no views from a destroyed layout.
    target.layout_logout = null;
    target.tv_membership_state = null;
    target.layout_membership_card = null;
    target.tv_personal_device = null;
    target.tv_personal_column1 = null;
    target.tv_personal_score = null;
    target.tv_personal_column0 = null;
    target.tv_personal_evaluate = null;
    target.tv_personal_order_record = null;
    target.tv_personal_setting = null;
    target.tv_personal_help = null;
  }
}
