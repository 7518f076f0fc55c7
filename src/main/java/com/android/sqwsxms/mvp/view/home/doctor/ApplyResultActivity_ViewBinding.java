/*
 * Binds the apply-result activity's back icon, title, apply-record button and two prompt texts
 * into its fields, and nulls them on unbind. The one-argument constructor searches the window's
 * decor view; the two-argument form takes any source view. Each lookup throws, naming the field,
 * if the view is absent or of another type.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class ApplyResultActivity_ViewBinding implements Unbinder {
  private ApplyResultActivity target;

  @UiThread
  public ApplyResultActivity_ViewBinding(ApplyResultActivity target) {
    // The activity's content must be set before this runs, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyResultActivity_ViewBinding(ApplyResultActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_search_apply_record = Utils.findRequiredViewAsType(source, R.id.btn_search_apply_record, "field 'btn_search_apply_record'", Button.class);
    target.tv_apply_prompt = Utils.findRequiredViewAsType(source, R.id.tv_apply_prompt, "field 'tv_apply_prompt'", TextView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyResultActivity target = this.target;
    // Prevents clearing twice; the first unbind leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.btn_search_apply_record = null;
    target.tv_apply_prompt = null;
    target.tv_prompt = null;
  }
}
