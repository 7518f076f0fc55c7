/*
 * Binds the my-doctor fragment's views into its fields and nulls them on unbind. These are the
 * find-doctor entry, the no-doctor layout, the recycler list, the letter side bar and the letter
 * popup text. Only the constructor with an explicit source view exists, as for the other
 * fragments. A missing or wrongly typed view makes construction throw with the field's name.
 */
package com.android.sqwsxms.mvp.view.home.doctor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.SideBarView;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

public class MyDoctorFragment_ViewBinding implements Unbinder {
  private MyDoctorFragment target;

  @UiThread
  public MyDoctorFragment_ViewBinding(MyDoctorFragment target, View source) {
    this.target = target;

    target.lv_find_doctor = Utils.findRequiredViewAsType(source, R.id.lv_find_doctor, "field 'lv_find_doctor'", LinearLayout.class);
    target.layout_no_doctor = Utils.findRequiredViewAsType(source, R.id.layout_no_doctor, "field 'layout_no_doctor'", LinearLayout.class);
    // The recycler list must be the library's LucklyRecyclerView type in the layout for this typed
    // lookup to succeed.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", LucklyRecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarView.class);
    // Text view paired with the side bar, bound separately from it.
    target.tv_letter_show = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'tv_letter_show'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDoctorFragment target = this.target;
    // Throws if unbind already ran, since the target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_find_doctor = null;
    target.layout_no_doctor = null;
    target.recycler_view = null;
    target.sidebar = null;
    target.tv_letter_show = null;
  }
}
