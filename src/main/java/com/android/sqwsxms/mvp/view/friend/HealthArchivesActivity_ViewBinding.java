/*
 * Binds the health archives activity's views from its layout into the activity's fields, and
 * clears them again. The constructor looks up each view by resource id under a source view and
 * casts it to the field's type. The one-argument form uses the window's decor view as that source.
 * A missing view, or one of the wrong type, makes the lookup fail with an exception naming the
 * field. unbind first nulls the stored target, then every field, so a binding can be cleared only
 * once.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.PagerSliding.PagerSlidingTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

public class HealthArchivesActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which then marks the binding as cleared.
   */
  private HealthArchivesActivity target;

  @UiThread
  public HealthArchivesActivity_ViewBinding(HealthArchivesActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthArchivesActivity_ViewBinding(HealthArchivesActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.image_user_bg = Utils.findRequiredViewAsType(source, R.id.image_user_bg, "field 'image_user_bg'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthArchivesActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.image_user_bg = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tabs = null;
    target.pager = null;
  }
}
