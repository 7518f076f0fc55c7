/*
 * Connects the activity's view fields to views in its layout by id and releases them again. The
 * one-argument constructor searches the window's decor view, and each field is looked up as a
 * required view of a given type. unbind sets every field to null so the views are not held
 * afterwards, and a second call throws.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private FriendDetailInfoActivity target;

  @UiThread
  public FriendDetailInfoActivity_ViewBinding(FriendDetailInfoActivity target) {
    // Searches the whole window, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendDetailInfoActivity_ViewBinding(FriendDetailInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.image_avatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'image_avatar'", CircleImageView.class);
    target.et_contact_name = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'et_contact_name'", EditText.class);
    target.tv_contact_sex = Utils.findRequiredViewAsType(source, R.id.tv_contact_sex, "field 'tv_contact_sex'", TextView.class);
    target.qr_layout = Utils.findRequiredViewAsType(source, R.id.qr_layout, "field 'qr_layout'", LinearLayout.class);
    target.btn_entrance_chat = Utils.findRequiredViewAsType(source, R.id.btn_entrance_chat, "field 'btn_entrance_chat'", Button.class);
    target.btn_add_friend = Utils.findRequiredViewAsType(source, R.id.btn_add_friend, "field 'btn_add_friend'", Button.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailInfoActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared.
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.image_avatar = null;
    target.et_contact_name = null;
    target.tv_contact_sex = null;
    target.qr_layout = null;
    target.btn_entrance_chat = null;
    target.btn_add_friend = null;
    target.btn_delete = null;
  }
}
