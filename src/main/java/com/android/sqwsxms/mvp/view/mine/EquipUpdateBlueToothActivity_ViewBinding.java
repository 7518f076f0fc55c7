/*
 * Binds the view fields of EquipUpdateBlueToothActivity to views found by id and clears them again
 * on unbind. The constructor looks up each id under the given root and assigns it to the matching
 * activity field. unbind nulls those fields, so the binding no longer holds the activity or its
 * views, and it may run only once.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class EquipUpdateBlueToothActivity_ViewBinding implements Unbinder {
  private EquipUpdateBlueToothActivity target;

  @UiThread
  public EquipUpdateBlueToothActivity_ViewBinding(EquipUpdateBlueToothActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipUpdateBlueToothActivity_ViewBinding(EquipUpdateBlueToothActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipUpdateBlueToothActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_version = null;
    target.tv_state = null;
    target.btn_update = null;
  }
}
