/*
 * Looks up each required view by its id under a root view and stores it in the matching field of
 * PersonalSettingActivity, and unbind later sets those same fields back to null. The one-argument
 * constructor searches the activity's whole window, while the two-argument one searches only the
 * given root.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private PersonalSettingActivity target;

  @UiThread
  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
    // The decor view is the window's top view, so every view in the inflated layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target, View source) {
    this.target = target;

    // If a view with this id is missing or is not a LinearLayout, Butterknife throws an exception
    // whose message names the field, so layout and fields must stay in step.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_cpassworld = Utils.findRequiredViewAsType(source, R.id.lv_cpassworld, "field 'lv_cpassworld'", LinearLayout.class);
    target.lv_update = Utils.findRequiredViewAsType(source, R.id.lv_update, "field 'lv_update'", LinearLayout.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    target.lv_update_wrist_band = Utils.findRequiredViewAsType(source, R.id.lv_update_wrist_band, "field 'lv_update_wrist_band'", LinearLayout.class);
    target.lv_xieyi = Utils.findRequiredViewAsType(source, R.id.lv_xieyi, "field 'lv_xieyi'", LinearLayout.class);
    target.lv_tixing = Utils.findRequiredViewAsType(source, R.id.lv_tixing, "field 'lv_tixing'", LinearLayout.class);
    target.lv_yuyan = Utils.findRequiredViewAsType(source, R.id.lv_yuyan, "field 'lv_yuyan'", LinearLayout.class);
    target.lv_guanyu = Utils.findRequiredViewAsType(source, R.id.lv_guanyu, "field 'lv_guanyu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSettingActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.lv_cpassworld = null;
    target.lv_update = null;
    target.tv_update = null;
    target.lv_update_wrist_band = null;
    target.lv_xieyi = null;
    target.lv_tixing = null;
    target.lv_yuyan = null;
    target.lv_guanyu = null;
  }
}
