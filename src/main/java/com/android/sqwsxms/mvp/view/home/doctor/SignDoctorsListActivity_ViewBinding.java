/*
 * Binds the sign-doctors list activity's search box, loading list, back layout and drop-down menu
 * into its fields, and nulls them on unbind. By default it searches the window's decor view. A
 * view that is missing or of a different type than its field makes construction throw.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.DropDownMenu;
import com.android.sqwsxms.widget.ListView.LoadListView;
import com.android.sqwsxms.widget.SearchEditText;

public class SignDoctorsListActivity_ViewBinding implements Unbinder {
  private SignDoctorsListActivity target;

  @UiThread
  public SignDoctorsListActivity_ViewBinding(SignDoctorsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDoctorsListActivity_ViewBinding(SignDoctorsListActivity target, View source) {
    this.target = target;

    // Field names differ from ids here: searchView comes from search and listView from list_view.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchEditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    // The field mDropDownMenu is looked up by the id dropDownMenu.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDoctorsListActivity target = this.target;
    // A second unbind throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.listView = null;
    target.layout_back = null;
    target.mDropDownMenu = null;
  }
}
