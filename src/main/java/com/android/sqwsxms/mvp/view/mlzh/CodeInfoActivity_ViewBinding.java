/*
 * Binds CodeInfoActivity's four view fields by looking each id up under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity's decor view as that root,
 * so it must run after the content view is set.
 */
package com.android.sqwsxms.mvp.view.mlzh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class CodeInfoActivity_ViewBinding implements Unbinder {
  private CodeInfoActivity target;

  @UiThread
  public CodeInfoActivity_ViewBinding(CodeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeInfoActivity_ViewBinding(CodeInfoActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the requested type, naming the field in the
    // message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_card_barcode = Utils.findRequiredViewAsType(source, R.id.iv_card_barcode, "field 'iv_card_barcode'", ImageView.class);
    target.tv_membership_no = Utils.findRequiredViewAsType(source, R.id.tv_membership_no, "field 'tv_membership_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeInfoActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.iv_card_barcode = null;
    target.tv_membership_no = null;
  }
}
