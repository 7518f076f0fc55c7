/*
 * Finds the pending-task screen's back button, title and load-more list, and assigns them to
 * UnDealTaskActivity's fields; unbind sets them back to null.
 */
package com.android.sqwsxms.mvp.view.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.ListView.LoadListView;

public class UnDealTaskActivity_ViewBinding implements Unbinder {
  private UnDealTaskActivity target;

  @UiThread
  public UnDealTaskActivity_ViewBinding(UnDealTaskActivity target) {
    // The search root defaults to the window's decor view, so this works only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnDealTaskActivity_ViewBinding(UnDealTaskActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnDealTaskActivity target = this.target;
    // The stored activity is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.listView = null;
  }
}
