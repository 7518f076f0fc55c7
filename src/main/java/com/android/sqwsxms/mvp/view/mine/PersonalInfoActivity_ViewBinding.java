/*
 * Binds the views of PersonalInfoActivity's layout to that activity's fields, looking each one up
 * by resource ID under a root view. Later, unbind sets every one of those fields back to null. The
 * single-argument constructor passes the window's decor view to the two-argument one, which does
 * all the lookups in one pass. Each field is filled through ButterKnife's findRequiredViewAsType,
 * so a missing ID or a view of the wrong class stops construction with an exception. The quoted
 * field description appears in that exception's message. A binding may be unbound only once:
 * unbind clears its target reference, and a second call throws.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is null after unbind, and unbind uses that
   * null to refuse a second call.
   */
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The decor view is the window's root, so the lookups search the whole content. This
    // constructor must therefore run after the activity's layout is set; otherwise the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // Lookups run in this fixed order and stop at the first failure. Fields after a missing ID
    // stay unassigned, because the exception leaves the constructor.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field tv_more is filled from the view whose ID is iv_more. Whatever view the layout puts
    // under that ID must be a TextView or a subclass of it.
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'tv_more'", TextView.class);
    // Avatar row: a LinearLayout container plus a CircleImageView from the de.hdodenhof library.
    // The cast fails unless the layout declares that exact widget class or a subclass.
    target.lv_personal_avatar = Utils.findRequiredViewAsType(source, R.id.lv_personal_avatar, "field 'lv_personal_avatar'", LinearLayout.class);
    target.image_user_bg = Utils.findRequiredViewAsType(source, R.id.image_user_bg, "field 'image_user_bg'", CircleImageView.class);
    // Name row. Unlike several rows below, its value field et_name is bound as an EditText, so the
    // layout must supply an editable view here.
    target.lv_personal_name = Utils.findRequiredViewAsType(source, R.id.lv_personal_name, "field 'lv_personal_name'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.iv_name = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'iv_name'", ImageView.class);
    // Height, weight, waist, waist-inch and step-length rows each follow the pattern container,
    // label, value, icon. Their value fields are bound as plain TextView, so a TextView or any
    // subclass such as EditText satisfies the lookup.
    target.lv_height = Utils.findRequiredViewAsType(source, R.id.lv_height, "field 'lv_height'", LinearLayout.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", TextView.class);
    target.iv_height = Utils.findRequiredViewAsType(source, R.id.iv_height, "field 'iv_height'", ImageView.class);
    target.lv_weight = Utils.findRequiredViewAsType(source, R.id.lv_weight, "field 'lv_weight'", LinearLayout.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", TextView.class);
    target.iv_weight = Utils.findRequiredViewAsType(source, R.id.iv_weight, "field 'iv_weight'", ImageView.class);
    // The waistline row and the waistline_inch row that follows are separate rows. Each has its
    // own four IDs, and each must be present in the layout.
    target.lv_waistline = Utils.findRequiredViewAsType(source, R.id.lv_waistline, "field 'lv_waistline'", LinearLayout.class);
    target.tv_waistline = Utils.findRequiredViewAsType(source, R.id.tv_waistline, "field 'tv_waistline'", TextView.class);
    target.et_waistline = Utils.findRequiredViewAsType(source, R.id.et_waistline, "field 'et_waistline'", TextView.class);
    target.iv_waistline = Utils.findRequiredViewAsType(source, R.id.iv_waistline, "field 'iv_waistline'", ImageView.class);
    target.lv_waistline_inch = Utils.findRequiredViewAsType(source, R.id.lv_waistline_inch, "field 'lv_waistline_inch'", LinearLayout.class);
    target.tv_waistline_inch = Utils.findRequiredViewAsType(source, R.id.tv_waistline_inch, "field 'tv_waistline_inch'", TextView.class);
    target.et_waistline_inch = Utils.findRequiredViewAsType(source, R.id.et_waistline_inch, "field 'et_waistline_inch'", TextView.class);
    target.iv_waistline_inch = Utils.findRequiredViewAsType(source, R.id.iv_waistline_inch, "field 'iv_waistline_inch'", ImageView.class);
    target.lv_step_length = Utils.findRequiredViewAsType(source, R.id.lv_step_length, "field 'lv_step_length'", LinearLayout.class);
    target.tv_step_length = Utils.findRequiredViewAsType(source, R.id.tv_step_length, "field 'tv_step_length'", TextView.class);
    target.et_step_length = Utils.findRequiredViewAsType(source, R.id.et_step_length, "field 'et_step_length'", TextView.class);
    target.iv_step_length = Utils.findRequiredViewAsType(source, R.id.iv_step_length, "field 'iv_step_length'", ImageView.class);
    // The sex row adds a RadioGroup and its two RadioButtons. All three are bound separately, so
    // each button can be read or set directly without going through the group.
    target.lv_personal_sex = Utils.findRequiredViewAsType(source, R.id.lv_personal_sex, "field 'lv_personal_sex'", LinearLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.sex_choice = Utils.findRequiredViewAsType(source, R.id.sex_choice, "field 'sex_choice'", RadioGroup.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.radio_man = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'radio_man'", RadioButton.class);
    target.radio_woman = Utils.findRequiredViewAsType(source, R.id.radio_woman, "field 'radio_woman'", RadioButton.class);
    // The ID card, address, relative-name and relative-phone rows bind their value fields as
    // EditText. These rows have no LinearLayout container field, only label, value and icon.
    target.tv_idcd = Utils.findRequiredViewAsType(source, R.id.tv_idcd, "field 'tv_idcd'", TextView.class);
    target.et_idcd = Utils.findRequiredViewAsType(source, R.id.et_idcd, "field 'et_idcd'", EditText.class);
    target.iv_idcd = Utils.findRequiredViewAsType(source, R.id.iv_idcd, "field 'iv_idcd'", ImageView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    target.tv_relatives_name = Utils.findRequiredViewAsType(source, R.id.tv_relatives_name, "field 'tv_relatives_name'", TextView.class);
    target.et_relatives_name = Utils.findRequiredViewAsType(source, R.id.et_relatives_name, "field 'et_relatives_name'", EditText.class);
    target.iv_relatives_name = Utils.findRequiredViewAsType(source, R.id.iv_relatives_name, "field 'iv_relatives_name'", ImageView.class);
    target.tv_relatives_phone = Utils.findRequiredViewAsType(source, R.id.tv_relatives_phone, "field 'tv_relatives_phone'", TextView.class);
    target.et_relatives_phone = Utils.findRequiredViewAsType(source, R.id.et_relatives_phone, "field 'et_relatives_phone'", EditText.class);
    target.iv_relatives_phone = Utils.findRequiredViewAsType(source, R.id.iv_relatives_phone, "field 'iv_relatives_phone'", ImageView.class);
    // The relation-type and birth-date rows bind their value fields as TextView, not EditText. The
    // birth-date container uses the layout_ prefix instead of lv_.
    target.lv_relation_type = Utils.findRequiredViewAsType(source, R.id.lv_relation_type, "field 'lv_relation_type'", LinearLayout.class);
    target.tv_relation_type = Utils.findRequiredViewAsType(source, R.id.tv_relation_type, "field 'tv_relation_type'", TextView.class);
    target.et_relation_type = Utils.findRequiredViewAsType(source, R.id.et_relation_type, "field 'et_relation_type'", TextView.class);
    target.iv_relation_type = Utils.findRequiredViewAsType(source, R.id.iv_relation_type, "field 'iv_relation_type'", ImageView.class);
    target.layout_bdate = Utils.findRequiredViewAsType(source, R.id.layout_bdate, "field 'layout_bdate'", LinearLayout.class);
    target.tv_bdate = Utils.findRequiredViewAsType(source, R.id.tv_bdate, "field 'tv_bdate'", TextView.class);
    target.et_bdate = Utils.findRequiredViewAsType(source, R.id.et_bdate, "field 'et_bdate'", TextView.class);
    target.iv_bdate = Utils.findRequiredViewAsType(source, R.id.iv_bdate, "field 'iv_bdate'", ImageView.class);
    // The QR code, phone and weixin rows bind only some of their parts: the weixin row binds just
    // its container, and the phone row binds no icon.
    target.lv_personal_qrcode = Utils.findRequiredViewAsType(source, R.id.lv_personal_qrcode, "field 'lv_personal_qrcode'", LinearLayout.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.lv_personal_phone = Utils.findRequiredViewAsType(source, R.id.lv_personal_phone, "field 'lv_personal_phone'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.lv_personal_weixin = Utils.findRequiredViewAsType(source, R.id.lv_personal_weixin, "field 'lv_personal_weixin'", LinearLayout.class);
    target.iv_base_info = Utils.findRequiredViewAsType(source, R.id.iv_base_info, "field 'iv_base_info'", ImageView.class);
    target.layout_base_info = Utils.findRequiredViewAsType(source, R.id.layout_base_info, "field 'layout_base_info'", LinearLayout.class);
    // These tv_necessary_ labels are bound apart from their rows: one each for ID card, height,
    // weight, waistline, waistline-inch and step length.
    target.tv_necessary_idcd = Utils.findRequiredViewAsType(source, R.id.tv_necessary_idcd, "field 'tv_necessary_idcd'", TextView.class);
    target.tv_necessary_height = Utils.findRequiredViewAsType(source, R.id.tv_necessary_height, "field 'tv_necessary_height'", TextView.class);
    target.tv_necessary_weight = Utils.findRequiredViewAsType(source, R.id.tv_necessary_weight, "field 'tv_necessary_weight'", TextView.class);
    target.tv_necessary_waistline = Utils.findRequiredViewAsType(source, R.id.tv_necessary_waistline, "field 'tv_necessary_waistline'", TextView.class);
    target.tv_necessary_waistline_inch = Utils.findRequiredViewAsType(source, R.id.tv_necessary_waistline_inch, "field 'tv_necessary_waistline_inch'", TextView.class);
    target.tv_necessary_step = Utils.findRequiredViewAsType(source, R.id.tv_necessary_step, "field 'tv_necessary_step'", TextView.class);
    // The last two lookups are the BMI value and its detail text. Both are TextViews with no row
    // container.
    target.tv_bmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tv_bmi'", TextView.class);
    target.tv_bmi_detail = Utils.findRequiredViewAsType(source, R.id.tv_bmi_detail, "field 'tv_bmi_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so the field can be cleared before the views are
    // released. Every later line then works on the local copy.
    PersonalInfoActivity target = this.target;
    // A null target means unbind has already run, so a repeated call fails fast here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means that if a later line throws, the binding still counts as
    // unbound and will not try again.
    this.target = null;

    // Setting each field to null drops the activity's references to the views. Any activity code
    // that touches these fields after unbind will see null.
    target.btn_back = null;
    target.tv_title = null;
    target.tv_more = null;
    target.lv_personal_avatar = null;
    target.image_user_bg = null;
    target.lv_personal_name = null;
    target.tv_name = null;
    target.et_name = null;
    target.iv_name = null;
    target.lv_height = null;
    target.tv_height = null;
    target.et_height = null;
    target.iv_height = null;
    target.lv_weight = null;
    target.tv_weight = null;
    target.et_weight = null;
    target.iv_weight = null;
    target.lv_waistline = null;
    target.tv_waistline = null;
    target.et_waistline = null;
    target.iv_waistline = null;
    target.lv_waistline_inch = null;
    target.tv_waistline_inch = null;
    target.et_waistline_inch = null;
    target.iv_waistline_inch = null;
    target.lv_step_length = null;
    target.tv_step_length = null;
    target.et_step_length = null;
    target.iv_step_length = null;
    target.lv_personal_sex = null;
    target.tv_sex = null;
    target.sex_choice = null;
    target.iv_sex = null;
    target.radio_man = null;
    target.radio_woman = null;
    target.tv_idcd = null;
    target.et_idcd = null;
    target.iv_idcd = null;
    target.tv_address = null;
    target.et_address = null;
    target.iv_address = null;
    target.tv_relatives_name = null;
    target.et_relatives_name = null;
    target.iv_relatives_name = null;
    target.tv_relatives_phone = null;
    target.et_relatives_phone = null;
    target.iv_relatives_phone = null;
    target.lv_relation_type = null;
    target.tv_relation_type = null;
    target.et_relation_type = null;
    target.iv_relation_type = null;
    target.layout_bdate = null;
    target.tv_bdate = null;
    target.et_bdate = null;
    target.iv_bdate = null;
    target.lv_personal_qrcode = null;
    target.iv_qr_code = null;
    target.lv_personal_phone = null;
    target.tv_phone = null;
    target.lv_personal_weixin = null;
    target.iv_base_info = null;
    target.layout_base_info = null;
    target.tv_necessary_idcd = null;
    target.tv_necessary_height = null;
    target.tv_necessary_weight = null;
    target.tv_necessary_waistline = null;
    target.tv_necessary_waistline_inch = null;
    target.tv_necessary_step = null;
    target.tv_bmi = null;
    target.tv_bmi_detail = null;
  }
}
