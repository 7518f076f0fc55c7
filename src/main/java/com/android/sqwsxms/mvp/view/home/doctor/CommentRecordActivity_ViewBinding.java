/*
 * Binds the comment-record activity's title, back layout, loading list and "no record" text into
 * its fields, and nulls them on unbind. By default it searches the window's decor view. A view
 * that is missing or of the wrong type makes construction throw.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.ListView.LoadListView;

public class CommentRecordActivity_ViewBinding implements Unbinder {
  private CommentRecordActivity target;

  @UiThread
  public CommentRecordActivity_ViewBinding(CommentRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentRecordActivity_ViewBinding(CommentRecordActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    // The field name listView differs from the layout id list_view; the lookup goes by the id.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_back = null;
    target.listView = null;
    target.tv_no_record = null;
  }
}
