/*
 * Binds the twelve view fields of SignServicePayActivity to their views by id, and clears them
 * again on unbind, following the ButterKnife Unbinder pattern.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class SignServicePayActivity_ViewBinding implements Unbinder {
  private SignServicePayActivity target;

  @UiThread
  public SignServicePayActivity_ViewBinding(SignServicePayActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignServicePayActivity_ViewBinding(SignServicePayActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.ckb_weixin = Utils.findRequiredViewAsType(source, R.id.ckb_weixin, "field 'ckb_weixin'", CheckBox.class);
    target.ckb_zhifubao = Utils.findRequiredViewAsType(source, R.id.ckb_zhifubao, "field 'ckb_zhifubao'", CheckBox.class);
    target.ckb_card = Utils.findRequiredViewAsType(source, R.id.ckb_card, "field 'ckb_card'", CheckBox.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_office = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tv_office'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.sign_service_price = Utils.findRequiredViewAsType(source, R.id.sign_service_price, "field 'sign_service_price'", TextView.class);
    target.need_pay = Utils.findRequiredViewAsType(source, R.id.need_pay, "field 'need_pay'", TextView.class);
    target.et_card_no = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'et_card_no'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignServicePayActivity target = this.target;
    // A second unbind throws, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled, so no later call can reach the
    // activity through this binding.
    this.target = null;

    target.iv_back = null;
    target.btn_pay = null;
    target.ckb_weixin = null;
    target.ckb_zhifubao = null;
    target.ckb_card = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_office = null;
    target.tv_title = null;
    target.sign_service_price = null;
    target.need_pay = null;
    target.et_card_no = null;
  }
}
