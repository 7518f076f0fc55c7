/*
 * Binds SportsmanAssessActivity's four views to its fields and clears them on unbind, following
 * the Butter Knife Unbinder pattern; unbind may run only once.
 */
package com.android.sqwsxms.mvp.view.health;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class SportsmanAssessActivity_ViewBinding implements Unbinder {

    private SportsmanAssessActivity target;

    @UiThread
    public SportsmanAssessActivity_ViewBinding(SportsmanAssessActivity target) {
        // Looks up views under the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportsmanAssessActivity_ViewBinding(SportsmanAssessActivity target, View source) {
        this.target = target;

        // The field name differs from the id: layout_back is bound to R.id.btn_back. A missing or
        // wrongly typed view fails with a message naming the field.
        target.layout_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'layout_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.lv_basic_info = Utils.findRequiredViewAsType(source, R.id.lv_basic_info, "field 'lv_basic_info'", LinearLayout.class);
        target.lv_assess = Utils.findRequiredViewAsType(source, R.id.lv_assess, "field 'lv_assess'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SportsmanAssessActivity target = this.target;
        // Calling unbind a second time throws instead of ignoring the call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout_back = null;
        target.tv_title = null;
        target.lv_basic_info = null;
        target.lv_assess = null;
    }
}
