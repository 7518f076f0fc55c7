/*
 * Looks up the twelve views of EquipmentBindDetailActivity by id under a root view and stores each
 * one in its field, and unbind later sets all twelve back to null. The one-argument constructor
 * uses the window's decor view as the root, so the whole layout is searched.
 */
package com.android.sqwsxms.mvp.view.mine.equipment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.ListView.MyListView;

public class EquipmentBindDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private EquipmentBindDetailActivity target;

  @UiThread
  public EquipmentBindDetailActivity_ViewBinding(EquipmentBindDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentBindDetailActivity_ViewBinding(EquipmentBindDetailActivity target,
                                                 View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has a different
    // class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_sacn = Utils.findRequiredViewAsType(source, R.id.iv_sacn, "field 'iv_sacn'", ImageView.class);
    target.layout_blue = Utils.findRequiredViewAsType(source, R.id.layout_blue, "field 'layout_blue'", RelativeLayout.class);
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", Button.class);
    target.btn_update_storage = Utils.findRequiredViewAsType(source, R.id.btn_update_storage, "field 'btn_update_storage'", Button.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", Button.class);
    target.tv_equip_name = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tv_equip_name'", TextView.class);
    // The field et_equip_code is filled from the id tv_equip_code, so the view with that id must
    // be an EditText.
    target.et_equip_code = Utils.findRequiredViewAsType(source, R.id.tv_equip_code, "field 'et_equip_code'", EditText.class);
    target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", Button.class);
    target.img_loading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'img_loading'", ImageView.class);
    // The field listview_bluetooth comes from the id list_view_bluetooth and must be a MyListView.
    target.listview_bluetooth = Utils.findRequiredViewAsType(source, R.id.list_view_bluetooth, "field 'listview_bluetooth'", MyListView.class);
    target.tv_receive_data = Utils.findRequiredViewAsType(source, R.id.tv_receive_data, "field 'tv_receive_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentBindDetailActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, and then each view field is set to null.
    this.target = null;

    target.iv_back = null;
    target.iv_sacn = null;
    target.layout_blue = null;
    target.btn_update = null;
    target.btn_update_storage = null;
    target.btn_scan = null;
    target.tv_equip_name = null;
    target.et_equip_code = null;
    target.btn_bind = null;
    target.img_loading = null;
    target.listview_bluetooth = null;
    target.tv_receive_data = null;
  }
}
