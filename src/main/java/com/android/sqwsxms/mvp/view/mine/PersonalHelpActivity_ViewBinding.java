/*
 * Binds the three view fields of PersonalHelpActivity: the constructor finds each id in the source
 * view, checks its type and assigns it to the activity, while unbind nulls the same fields and
 * drops the target so that a second unbind throws.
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

public class PersonalHelpActivity_ViewBinding implements Unbinder {
    private PersonalHelpActivity target;

    @UiThread
    public PersonalHelpActivity_ViewBinding(PersonalHelpActivity target) {
        // Uses the activity's decor view as the lookup root, so the layout must be in place before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalHelpActivity_ViewBinding(PersonalHelpActivity target, View source) {
        this.target = target;

        // Each lookup throws an error naming the field if the id is absent or the view has a
        // different type.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.lv_use_guide = Utils.findRequiredViewAsType(source, R.id.lv_use_guide, "field 'lv_use_guide'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.tv_title = null;
        target.lv_use_guide = null;
    }
}
