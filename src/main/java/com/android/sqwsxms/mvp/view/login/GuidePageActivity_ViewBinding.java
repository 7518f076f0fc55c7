/*
 * Binds the guide page's views into fields of a GuidePageActivity and clears them again. Each
 * constructor looks up every view by id under a root view and assigns it to the matching field,
 * failing if a view is missing or has the wrong type. unbind then nulls the same fields and may
 * run only once per binding.
 */
package com.android.sqwsxms.mvp.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

public class GuidePageActivity_ViewBinding implements Unbinder {

    private GuidePageActivity target;

    @UiThread
    public GuidePageActivity_ViewBinding(GuidePageActivity target) {
        // With only the activity given, the window's decor view is used as the root, so the
        // activity's content layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view cannot be
        // cast to the given class; the quoted field name is used in that error message.
        target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
        target.btn_skip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btn_skip'", Button.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.group_sex = Utils.findRequiredViewAsType(source, R.id.group_sex, "field 'group_sex'", RadioGroup.class);
        target.layout_birthday = Utils.findRequiredViewAsType(source, R.id.layout_birthday, "field 'layout_birthday'", LinearLayout.class);
        target.et_birthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'et_birthday'", TextView.class);
        target.layout_waistline = Utils.findRequiredViewAsType(source, R.id.layout_waistline, "field 'layout_waistline'", LinearLayout.class);
        target.tv_waistline = Utils.findRequiredViewAsType(source, R.id.tv_waistline, "field 'tv_waistline'", TextView.class);
        target.layout_height_weight = Utils.findRequiredViewAsType(source, R.id.layout_height_weight, "field 'layout_height_weight'", LinearLayout.class);
        target.tv_height_weight = Utils.findRequiredViewAsType(source, R.id.tv_height_weight, "field 'tv_height_weight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuidePageActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind hit the check above.
        this.target = null;

        // Nulling every bound field drops the activity's references to the views.
        target.layout_back = null;
        target.btn_skip = null;
        target.btn_next = null;
        target.et_name = null;
        target.group_sex = null;
        target.layout_birthday = null;
        target.et_birthday = null;
        target.layout_waistline = null;
        target.tv_waistline = null;
        target.layout_height_weight = null;
        target.tv_height_weight = null;
    }
}
