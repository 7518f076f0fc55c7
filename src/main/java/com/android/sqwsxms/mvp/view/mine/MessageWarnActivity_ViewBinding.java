/*
 * Binds MessageWarnActivity's four annotated fields to their views by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * fails when a view is missing or has the wrong type, and puts the quoted field name in its
 * message.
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
import com.android.sqwsxms.widget.SettingItem;

public class MessageWarnActivity_ViewBinding implements Unbinder {
    private MessageWarnActivity target;

    @UiThread
    public MessageWarnActivity_ViewBinding(MessageWarnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageWarnActivity_ViewBinding(MessageWarnActivity target, View source) {
        this.target = target;

        target.btn_back = Utils.findRequiredViewAsType(source,  R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source,  R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mSettingSound = Utils.findRequiredViewAsType(source,  R.id.settings_new_msg_sound, "field 'mSettingSound'", SettingItem.class);
        target.mSettingShake = Utils.findRequiredViewAsType(source,  R.id.settings_new_msg_shake, "field 'mSettingShake'", SettingItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageWarnActivity target = this.target;
        // unbind may run only once: target is set to null the first time, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.tv_title = null;
        target.mSettingSound = null;
        target.mSettingShake = null;
    }
}
