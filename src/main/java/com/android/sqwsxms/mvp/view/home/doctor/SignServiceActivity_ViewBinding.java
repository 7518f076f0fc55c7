/*
 * Binds the sign-service activity's back icon, plan layout, next button, application text box and
 * agreement text and check box into its fields, and nulls them on unbind. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. Each
 * lookup throws, naming the field, if its view is missing or of another type.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class SignServiceActivity_ViewBinding implements Unbinder {
  private SignServiceActivity target;

  @UiThread
  public SignServiceActivity_ViewBinding(SignServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignServiceActivity_ViewBinding(SignServiceActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Bound as a plain LinearLayout; its children are not looked up here.
    target.layout_sign_combo = Utils.findRequiredViewAsType(source, R.id.layout_sign_combo, "field 'layout_sign_combo'", LinearLayout.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    // The application text is an EditText, so its input can be read back from the field.
    target.et_sign_apply_text = Utils.findRequiredViewAsType(source, R.id.et_sign_apply_text, "field 'et_sign_apply_text'", EditText.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.checkbox_agreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'checkbox_agreement'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignServiceActivity target = this.target;
    // Guards against clearing twice; the first call leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.layout_sign_combo = null;
    target.btn_next = null;
    target.et_sign_apply_text = null;
    target.tv_agreement = null;
    target.checkbox_agreement = null;
  }
}
