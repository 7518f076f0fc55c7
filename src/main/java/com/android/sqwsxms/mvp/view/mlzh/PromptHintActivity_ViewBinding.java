/*
 * Binds PromptHintActivity's background layout, background image, close button and register layout
 * by looking each id up under a root view, and nulls the same four fields on unbind. The
 * one-argument constructor searches the activity's decor view, so the layout must already be
 * inflated.
 */
package com.android.sqwsxms.mvp.view.mlzh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.RatioRelativeLayout;

public class PromptHintActivity_ViewBinding implements Unbinder {
  private PromptHintActivity target;

  @UiThread
  public PromptHintActivity_ViewBinding(PromptHintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromptHintActivity_ViewBinding(PromptHintActivity target, View source) {
    this.target = target;

    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", LinearLayout.class);
    target.image_background = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'image_background'", ImageView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageView.class);
    // The register area is bound as RatioRelativeLayout, so the layout must declare that class or
    // a subclass for the type check to pass.
    target.layout_register = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layout_register'", RatioRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptHintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_bg = null;
    target.image_background = null;
    target.btn_close = null;
    target.layout_register = null;
  }
}
