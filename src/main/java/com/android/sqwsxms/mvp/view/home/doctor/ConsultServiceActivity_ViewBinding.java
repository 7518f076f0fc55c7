/*
 * Binds the consult-service activity's twelve views into its fields. These are the header, the two
 * payment check boxes, the doctor's avatar, name and office, the total amount, the request text
 * box, the pay button and the agreement check box and text. unbind nulls all twelve. The
 * one-argument constructor searches the window's decor view; the other takes an explicit source.
 * Any missing view, or one whose type differs from its field, makes construction throw with the
 * field name. Fields are assigned in the same order they are cleared.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ConsultServiceActivity_ViewBinding implements Unbinder {
  private ConsultServiceActivity target;

  @UiThread
  public ConsultServiceActivity_ViewBinding(ConsultServiceActivity target) {
    // The activity's content must be in place before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultServiceActivity_ViewBinding(ConsultServiceActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The two payment check boxes are bound as plain CheckBox views; nothing here links them to
    // each other.
    target.ckb_weixin = Utils.findRequiredViewAsType(source, R.id.ckb_weixin, "field 'ckb_weixin'", CheckBox.class);
    target.ckb_zhifubao = Utils.findRequiredViewAsType(source, R.id.ckb_zhifubao, "field 'ckb_zhifubao'", CheckBox.class);
    // The avatar must be a CircleImageView in the layout, not just any ImageView, or the typed
    // lookup fails.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_office = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tv_office'", TextView.class);
    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    target.et_consult_apply_content = Utils.findRequiredViewAsType(source, R.id.et_consult_apply_content, "field 'et_consult_apply_content'", EditText.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    // The agreement check box and its text are two separate views bound independently.
    target.checkbox_agreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'checkbox_agreement'", CheckBox.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultServiceActivity target = this.target;
    // Stops a second unbind, which would otherwise touch fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.ckb_weixin = null;
    target.ckb_zhifubao = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_office = null;
    target.total_money = null;
    target.et_consult_apply_content = null;
    target.btn_pay = null;
    target.checkbox_agreement = null;
    target.tv_agreement = null;
  }
}
