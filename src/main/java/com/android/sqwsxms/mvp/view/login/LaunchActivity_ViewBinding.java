/*
 * Finds the launch screen's two image views and two SecretTextViews in a root view and assigns
 * them to LaunchActivity's fields; unbind sets those fields back to null.
 */
package com.android.sqwsxms.mvp.view.login;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.textView.SecretTextView;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws an error that quotes this field name.
    target.hintImage = Utils.findRequiredViewAsType(source, R.id.hintImage, "field 'hintImage'", ImageView.class);
    target.aboutText = Utils.findRequiredViewAsType(source, R.id.aboutText, "field 'aboutText'", SecretTextView.class);
    target.hintText_version = Utils.findRequiredViewAsType(source, R.id.hintText_version, "field 'hintText_version'", SecretTextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintImage = null;
    target.aboutText = null;
    target.hintText_version = null;
    target.hintText = null;
  }
}
