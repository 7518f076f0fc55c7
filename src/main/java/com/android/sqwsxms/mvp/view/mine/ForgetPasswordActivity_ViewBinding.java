/*
 * Attaches the views of the password-reset screen to fields of ForgetPasswordActivity and detaches
 * them on unbind. The constructor resolves each id under the root view and stores the view in the
 * activity. unbind first drops its own reference to the activity, then nulls each field it set, so
 * the activity keeps no view after unbind and a second unbind throws.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;
import com.android.sqwsxms.widget.titleBar.TitleBar;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Defaults the root to the window's decor view, so the activity must have inflated its layout
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Lookups throw IllegalStateException when an id is absent or the view is not of the requested
    // class, and the quoted field name appears in that message. Some field names differ from their
    // ids, such as titleBar from title_bar and sub_title from sub_title_forget_pwd.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.btn_send_auth_code = Utils.findRequiredViewAsType(source, R.id.btn_send_auth_code, "field 'btn_send_auth_code'", Button.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title_forget_pwd, "field 'sub_title'", SubTitleBar.class);
    target.layout_phone_number = Utils.findRequiredViewAsType(source, R.id.layout_phone_number, "field 'layout_phone_number'", LinearLayout.class);
    // The divider lines are bound as plain View, so any view class in the layout satisfies the
    // type check.
    target.v_diviler_line1 = Utils.findRequiredViewAsType(source, R.id.v_diviler_line1, "field 'v_diviler_line1'", View.class);
    target.layout_new_pwd = Utils.findRequiredViewAsType(source, R.id.layout_new_pwd, "field 'layout_new_pwd'", LinearLayout.class);
    target.v_diviler_line2 = Utils.findRequiredViewAsType(source, R.id.v_diviler_line2, "field 'v_diviler_line2'", View.class);
    target.layout_pwd_success = Utils.findRequiredViewAsType(source, R.id.layout_pwd_success, "field 'layout_pwd_success'", LinearLayout.class);
    target.layout_phone_auth_code = Utils.findRequiredViewAsType(source, R.id.layout_phone_auth_code, "field 'layout_phone_auth_code'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_auth_code = null;
    target.et_password = null;
    target.et_phone = null;
    target.btn_next = null;
    target.btn_send_auth_code = null;
    target.sub_title = null;
    target.layout_phone_number = null;
    target.v_diviler_line1 = null;
    target.layout_new_pwd = null;
    target.v_diviler_line2 = null;
    target.layout_pwd_success = null;
    target.layout_phone_auth_code = null;
  }
}
