/*
 * Wires the views of PersonalEvaluateActivity: the constructor looks up each bound id in the
 * source view and stores it in the matching field, and unbind clears those fields and the target
 * reference. Binding must happen before the fields are used, and unbind may run only once.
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

public class PersonalEvaluateActivity_ViewBinding implements Unbinder {
    private PersonalEvaluateActivity target;

    @UiThread
    public PersonalEvaluateActivity_ViewBinding(PersonalEvaluateActivity target) {
        // With no source given, lookups run against the activity's window decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalEvaluateActivity_ViewBinding(PersonalEvaluateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.lv_fordoctor = Utils.findRequiredViewAsType(source, R.id.lv_fordoctor, "field 'lv_fordoctor'", LinearLayout.class);
        target.lv_forme = Utils.findRequiredViewAsType(source, R.id.lv_forme, "field 'lv_forme'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalEvaluateActivity target = this.target;
        // A second unbind call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.tv_title = null;
        target.lv_fordoctor = null;
        target.lv_forme = null;
    }
}
