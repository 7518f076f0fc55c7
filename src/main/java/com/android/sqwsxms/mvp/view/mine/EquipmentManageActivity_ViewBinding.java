/*
 * Looks up the Bluetooth equipment screen's views by id, stores them in fields of
 * EquipmentManageActivity, and releases them in unbind. Construction and unbind form a pair.
 * Construction fills every field. unbind clears the single target reference before nulling the
 * same fields, so a second unbind fails fast instead of running on a released activity.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.ListView.MyListView;

public class EquipmentManageActivity_ViewBinding implements Unbinder {
  private EquipmentManageActivity target;

  @UiThread
  public EquipmentManageActivity_ViewBinding(EquipmentManageActivity target) {
    // Searches from the decor view, which holds the layout only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentManageActivity_ViewBinding(EquipmentManageActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws
    // IllegalStateException, and that message reports the quoted field name. Field and id names
    // need not match, as with listview_bluetooth read from list_view_bluetooth.
    target.listview_bluetooth = Utils.findRequiredViewAsType(source, R.id.list_view_bluetooth, "field 'listview_bluetooth'", MyListView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_sacn = Utils.findRequiredViewAsType(source, R.id.iv_sacn, "field 'iv_sacn'", ImageView.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", Button.class);
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", Button.class);
    target.tv_receive_data = Utils.findRequiredViewAsType(source, R.id.tv_receive_data, "field 'tv_receive_data'", TextView.class);
    target.img_loading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'img_loading'", ImageView.class);
    // The device id boxes and register buttons are bound in pairs by their shared numeric suffix,
    // each EditText beside the button of the same number.
    target.deviceId3 = Utils.findRequiredViewAsType(source, R.id.deviceId3, "field 'deviceId3'", EditText.class);
    target.btnDeviceRegister3 = Utils.findRequiredViewAsType(source, R.id.btnDeviceRegister3, "field 'btnDeviceRegister3'", Button.class);
    target.deviceId2 = Utils.findRequiredViewAsType(source, R.id.deviceId2, "field 'deviceId2'", EditText.class);
    target.btnDeviceRegister2 = Utils.findRequiredViewAsType(source, R.id.btnDeviceRegister2, "field 'btnDeviceRegister2'", Button.class);
    target.deviceId1 = Utils.findRequiredViewAsType(source, R.id.deviceId1, "field 'deviceId1'", EditText.class);
    target.btnDeviceRegister1 = Utils.findRequiredViewAsType(source, R.id.btnDeviceRegister1, "field 'btnDeviceRegister1'", Button.class);
    target.deviceId5 = Utils.findRequiredViewAsType(source, R.id.deviceId5, "field 'deviceId5'", EditText.class);
    target.btnDeviceRegister5 = Utils.findRequiredViewAsType(source, R.id.btnDeviceRegister5, "field 'btnDeviceRegister5'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentManageActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.listview_bluetooth = null;
    target.iv_back = null;
    target.iv_sacn = null;
    target.btn_scan = null;
    target.btn_update = null;
    target.tv_receive_data = null;
    target.img_loading = null;
    target.deviceId3 = null;
    target.btnDeviceRegister3 = null;
    target.deviceId2 = null;
    target.btnDeviceRegister2 = null;
    target.deviceId1 = null;
    target.btnDeviceRegister1 = null;
    target.deviceId5 = null;
    target.btnDeviceRegister5 = null;
  }
}
