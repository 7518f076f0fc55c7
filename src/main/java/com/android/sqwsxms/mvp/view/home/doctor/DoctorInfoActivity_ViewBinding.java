/*
 * Finds each widget of a DoctorInfoActivity layout by resource id under a root view and stores it
 * in the matching activity field, then sets those fields back to null in unbind. The one-argument
 * constructor takes the window's decor view as the root and hands off to the two-argument one,
 * which does every lookup. Each lookup goes through Butter Knife's findRequiredViewAsType, which
 * throws if the id is absent or the view has another type; the quoted string names the field for
 * that error. unbind works once: it clears target and throws on a later call.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.textView.CollapsibleTextView;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private DoctorInfoActivity target;

  @UiThread
  public DoctorInfoActivity_ViewBinding(DoctorInfoActivity target) {
    // The decor view is the window's root, so this form must run after the activity's layout is
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorInfoActivity_ViewBinding(DoctorInfoActivity target, View source) {
    this.target = target;

    // Lookups run in order and the first failure throws, so fields assigned before a missing id
    // stay set.
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.btn_focus = Utils.findRequiredViewAsType(source, R.id.btn_focus, "field 'btn_focus'", Button.class);
    target.btn_sign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btn_sign'", Button.class);
    target.btn_consult = Utils.findRequiredViewAsType(source, R.id.btn_consult, "field 'btn_consult'", Button.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
    target.btn_on_duty = Utils.findRequiredViewAsType(source, R.id.btn_on_duty, "field 'btn_on_duty'", Button.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_office = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tv_office'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Field names and ids need not match: signNum comes from sign_num, listView from list_comments
    // and myScrollView from scrollView.
    target.signNum = Utils.findRequiredViewAsType(source, R.id.sign_num, "field 'signNum'", TextView.class);
    target.consultNum = Utils.findRequiredViewAsType(source, R.id.consultNum, "field 'consultNum'", TextView.class);
    target.attentionNum = Utils.findRequiredViewAsType(source, R.id.attentionNum, "field 'attentionNum'", TextView.class);
    target.goodComment = Utils.findRequiredViewAsType(source, R.id.goodComment, "field 'goodComment'", TextView.class);
    target.collapsibletextview = Utils.findRequiredViewAsType(source, R.id.collapsibletextview, "field 'collapsibletextview'", CollapsibleTextView.class);
    target.all_comments = Utils.findRequiredViewAsType(source, R.id.all_comments, "field 'all_comments'", SubTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_comments, "field 'listView'", ListView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'myScrollView'", ScrollView.class);
    target.layout_duty = Utils.findRequiredViewAsType(source, R.id.layout_duty, "field 'layout_duty'", LinearLayout.class);
    target.layout_sign = Utils.findRequiredViewAsType(source, R.id.layout_sign, "field 'layout_sign'", LinearLayout.class);
    target.layout_consult = Utils.findRequiredViewAsType(source, R.id.layout_consult, "field 'layout_consult'", LinearLayout.class);
    target.layout_registration = Utils.findRequiredViewAsType(source, R.id.layout_registration, "field 'layout_registration'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorInfoActivity target = this.target;
    // A second unbind call lands here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    // After this, the activity no longer refers to the bound views, and any code reading these
    // fields sees null.
    target.rv_title = null;
    target.iv_back = null;
    target.iv_share = null;
    target.btn_focus = null;
    target.btn_sign = null;
    target.btn_consult = null;
    target.btn_register = null;
    target.btn_on_duty = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_office = null;
    target.tv_title = null;
    target.signNum = null;
    target.consultNum = null;
    target.attentionNum = null;
    target.goodComment = null;
    target.collapsibletextview = null;
    target.all_comments = null;
    target.listView = null;
    target.myScrollView = null;
    target.layout_duty = null;
    target.layout_sign = null;
    target.layout_consult = null;
    target.layout_registration = null;
  }
}
