package com.android.sqwsxms.mvp.view.friend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.ListView.LoadListView;

public class FriendRequestRecordActivity_ViewBinding implements Unbinder {
  private FriendRequestRecordActivity target;

  @UiThread
  public FriendRequestRecordActivity_ViewBinding(FriendRequestRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendRequestRecordActivity_ViewBinding(FriendRequestRecordActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRequestRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btn_back = null;
    target.tv_title = null;
    target.tv_no_record = null;
  }
}
