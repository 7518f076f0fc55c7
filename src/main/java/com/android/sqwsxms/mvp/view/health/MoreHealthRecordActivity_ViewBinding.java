/*
 * Binds the views of MoreHealthRecordActivity by id into its fields and clears them again,
 * following the Butter Knife Unbinder pattern. The one-argument constructor looks the views up
 * from the activity's decor view. unbind may be called only once, and after it the fields are
 * null.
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

public class MoreHealthRecordActivity_ViewBinding implements Unbinder {
    private MoreHealthRecordActivity target;

    @UiThread
    public MoreHealthRecordActivity_ViewBinding(MoreHealthRecordActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreHealthRecordActivity_ViewBinding(MoreHealthRecordActivity target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field if the id is missing or the view has
        // another type, so the layout must contain all five ids.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", TextView.class);

        target.layout_questionnaire = Utils.findRequiredViewAsType(source, R.id.layout_questionnaire, "field 'layout_questionnaire'", LinearLayout.class);
        target.layout_gene = Utils.findRequiredViewAsType(source, R.id.layout_gene, "field 'layout_gene'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MoreHealthRecordActivity target = this.target;
        // A second call to unbind is an error, not a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.btn_back = null;
        target.tv_title = null;
        target.iv_more = null;
        target.layout_questionnaire = null;
        target.layout_gene = null;
    }
}
