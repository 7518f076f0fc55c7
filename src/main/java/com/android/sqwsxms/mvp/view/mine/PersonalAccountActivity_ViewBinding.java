/*
 * Connects the personal account screen's views to fields of PersonalAccountActivity by id and
 * disconnects them on unbind. The constructor stores the activity, then fills the back button,
 * title, card number text and three LinearLayout rows. unbind drops the activity reference first,
 * so any later unbind throws, and then nulls those fields.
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

public class PersonalAccountActivity_ViewBinding implements Unbinder {
  private PersonalAccountActivity target;

  @UiThread
  public PersonalAccountActivity_ViewBinding(PersonalAccountActivity target) {
    // The decor view serves as the root, so the activity layout has to be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAccountActivity_ViewBinding(PersonalAccountActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
    // The three lv_ rows are bound as LinearLayout; if the layout declares another class there,
    // the lookup throws IllegalStateException naming the quoted field.
    target.lv_health_card = Utils.findRequiredViewAsType(source, R.id.lv_health_card, "field 'lv_health_card'", LinearLayout.class);
    target.lv_personal_recharge = Utils.findRequiredViewAsType(source, R.id.lv_personal_recharge, "field 'lv_personal_recharge'", LinearLayout.class);
    target.lv_personal_payment = Utils.findRequiredViewAsType(source, R.id.lv_personal_payment, "field 'lv_personal_payment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_card_num = null;
    target.lv_health_card = null;
    target.lv_personal_recharge = null;
    target.lv_personal_payment = null;
  }
}
