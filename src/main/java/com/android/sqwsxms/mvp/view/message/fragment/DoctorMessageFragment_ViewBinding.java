package com.android.sqwsxms.mvp.view.message.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.view.chat.conversation.ConversationLayoutDoctor;

/**
 * Binds conversation_layout into the fragment. The constructor throws if the view is missing or
 * has another type.
 */
public class DoctorMessageFragment_ViewBinding implements Unbinder {
  private DoctorMessageFragment target;

  @UiThread
  public DoctorMessageFragment_ViewBinding(DoctorMessageFragment target, View source) {
    this.target = target;

    target.conversation_layout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'conversation_layout'", ConversationLayoutDoctor.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorMessageFragment target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversation_layout = null;
  }
}
