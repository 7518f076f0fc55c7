/*
 * Binds the health package activity's title bar and content layout to their views by id, and nulls
 * both fields again on unbind.
 */
package com.android.sqwsxms.mvp.view.hospital;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.titleBar.TitleBar;

public class HealthyComboServiceActivity_ViewBinding implements Unbinder {
    private HealthyComboServiceActivity target;

    @UiThread
    public HealthyComboServiceActivity_ViewBinding(HealthyComboServiceActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthyComboServiceActivity_ViewBinding(HealthyComboServiceActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the named type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'titleBar'", TitleBar.class);
        target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthyComboServiceActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.layout_content = null;
    }
}
