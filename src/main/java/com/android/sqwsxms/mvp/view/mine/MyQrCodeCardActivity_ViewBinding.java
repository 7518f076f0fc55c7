/*
 * Binds the back button, the text view and the QR image view of MyQrCodeCardActivity by id, and
 * nulls them on unbind, which throws if called again.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class MyQrCodeCardActivity_ViewBinding implements Unbinder {
  private MyQrCodeCardActivity target;

  @UiThread
  public MyQrCodeCardActivity_ViewBinding(MyQrCodeCardActivity target) {
    // The decor view is the search root, so this must follow setting the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQrCodeCardActivity_ViewBinding(MyQrCodeCardActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.personalTv = Utils.findRequiredViewAsType(source, R.id.personalTv, "field 'personalTv'", TextView.class);
    // The field qrImgImageView is filled from the id iv_qr_image, so renaming either side means
    // changing this line.
    target.qrImgImageView = Utils.findRequiredViewAsType(source, R.id.iv_qr_image, "field 'qrImgImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.personalTv = null;
    target.qrImgImageView = null;
  }
}
