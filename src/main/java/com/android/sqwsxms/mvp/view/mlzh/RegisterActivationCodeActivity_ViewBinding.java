/*
 * Binds RegisterActivationCodeActivity's back button, title, code input and activate button by id
 * under a root view, and nulls them on unbind so the activity stops referring to its views. The
 * one-argument constructor searches the decor view, so the layout must already be set on the
 * window.
 */
package com.android.sqwsxms.mvp.view.mlzh;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class RegisterActivationCodeActivity_ViewBinding implements Unbinder {
  private RegisterActivationCodeActivity target;

  @UiThread
  public RegisterActivationCodeActivity_ViewBinding(RegisterActivationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivationCodeActivity_ViewBinding(RegisterActivationCodeActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The input has to be an EditText in the layout, since onClick reads its text; any other view
    // type makes binding throw.
    target.et_activation_code = Utils.findRequiredViewAsType(source, R.id.et_activation_code, "field 'et_activation_code'", EditText.class);
    target.btn_active = Utils.findRequiredViewAsType(source, R.id.btn_active, "field 'btn_active'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivationCodeActivity target = this.target;
    // Guards against a second unbind, which throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.et_activation_code = null;
    target.btn_active = null;
  }
}
