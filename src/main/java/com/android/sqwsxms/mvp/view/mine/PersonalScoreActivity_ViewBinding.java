/*
 * Binds the six annotated fields of PersonalScoreActivity by looking up each resource ID under a
 * root view, and clears them again in unbind. Every lookup is required, so a missing ID or a view
 * of the wrong class throws while the binding is being built. unbind may be called only once: it
 * nulls the stored target first and throws if that target is already null.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class PersonalScoreActivity_ViewBinding implements Unbinder {
  private PersonalScoreActivity target;

  @UiThread
  public PersonalScoreActivity_ViewBinding(PersonalScoreActivity target) {
    // Uses the window's decor view as the root, so this constructor must run after the layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalScoreActivity_ViewBinding(PersonalScoreActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.all_score = Utils.findRequiredViewAsType(source, R.id.all_score, "field 'all_score'", TextView.class);
    target.score_list = Utils.findRequiredViewAsType(source, R.id.score_list, "field 'score_list'", LinearLayout.class);
    target.score_exchange = Utils.findRequiredViewAsType(source, R.id.score_exchange, "field 'score_exchange'", LinearLayout.class);
    target.score_rule = Utils.findRequiredViewAsType(source, R.id.score_rule, "field 'score_rule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalScoreActivity target = this.target;
    // A second unbind finds the target already null and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's view references. The activity must not touch
    // these fields afterwards.
    target.btn_back = null;
    target.tv_title = null;
    target.all_score = null;
    target.score_list = null;
    target.score_exchange = null;
    target.score_rule = null;
  }
}
