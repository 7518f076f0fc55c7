/*
 * Looks up the fragment's drop-down menu and load-more list by id and assigns them to its fields,
 * and unbind sets both fields back to null.
 */
package com.android.sqwsxms.mvp.view.home.doctor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.DropDownMenu;
import com.android.sqwsxms.widget.ListView.LoadListView;

public class DoctorLibraryFragment_ViewBinding implements Unbinder {
  private DoctorLibraryFragment target;

  @UiThread
  public DoctorLibraryFragment_ViewBinding(DoctorLibraryFragment target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type; the quoted field name goes into the
    // error if it does not.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorLibraryFragment target = this.target;
    // Clearing target on the first unbind makes any later unbind throw here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.listView = null;
  }
}
