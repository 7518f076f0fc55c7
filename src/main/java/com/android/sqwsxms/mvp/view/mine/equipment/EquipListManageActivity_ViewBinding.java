/*
 * Binds the LucklyRecyclerView list and the back image of EquipListManageActivity by id and nulls
 * them on unbind, which throws if repeated.
 */
package com.android.sqwsxms.mvp.view.mine.equipment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

public class EquipListManageActivity_ViewBinding implements Unbinder {
  private EquipListManageActivity target;

  @UiThread
  public EquipListManageActivity_ViewBinding(EquipListManageActivity target) {
    // Takes the decor view as the root, which holds the views only after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipListManageActivity_ViewBinding(EquipListManageActivity target, View source) {
    this.target = target;

    // The recycler field mLRecyclerView is read from the id load_list_data; a missing id or
    // another class throws.
    target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_list_data, "field 'mLRecyclerView'", LucklyRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipListManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLRecyclerView = null;
    target.iv_back = null;
  }
}
