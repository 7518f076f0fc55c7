/*
 * Keeps an in-memory list of BLE devices for a ListView and renders each row from its live
 * connection state as reported by BleManager. Scan results come in through addDevice or
 * addOnlyDevice, and the clear methods prune the list by that same live state. Row buttons forward
 * connect, disconnect and detail taps to the one listener set with setOnDeviceClickListener. None
 * of the mutators calls notifyDataSetChanged, so callers must do so after changing the list.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备列表：扫描到的设备与已连接的设备，已连接的可断开，未连接的可连接
 */
public class DeviceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Devices are matched by getMac() string equality throughout, so every stored device and every
     * argument needs a non-null MAC.
     */
    private List<BleDevice> bleDeviceList = new ArrayList<>();
    private OnDeviceClickListener mListener;

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * 添加设备，同一MAC只保留最新的一条
     */
    public void addDevice(BleDevice bleDevice) {
        // Dropping the old entry first means a device seen again moves to the end of the list
        // instead of keeping its place; for example, [A, B, C] plus a fresh B gives [A, C, B].
        removeDevice(bleDevice);
        bleDeviceList.add(bleDevice);
    }

    /**
     * 只显示这一个设备
     */
    public void addOnlyDevice(BleDevice bleDevice) {
        bleDeviceList.clear();
        bleDeviceList.add(bleDevice);
    }

    private void removeDevice(BleDevice bleDevice) {
        // Walks backwards so that removing index i does not shift the entries that are still to be
        // checked.
        for (int i = bleDeviceList.size() - 1; i >= 0; i--) {
            if (bleDeviceList.get(i).getMac().equals(bleDevice.getMac())) {
                bleDeviceList.remove(i);
            }
        }
    }

    public boolean hasMacDevice(String mac) {
        for (BleDevice device : bleDeviceList) {
            if (device.getMac().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Connection state is asked of BleManager at call time, not stored, so a device that has just
     * connected or dropped is judged by its current state.
     */
    public void clearConnectedDevice() {
        for (int i = bleDeviceList.size() - 1; i >= 0; i--) {
            if (BleManager.getInstance().isConnected(bleDeviceList.get(i))) {
                bleDeviceList.remove(i);
            }
        }
    }

    /**
     * The mirror of clearConnectedDevice: keeps only the devices that BleManager currently reports
     * as connected.
     */
    public void clearScanDevice() {
        for (int i = bleDeviceList.size() - 1; i >= 0; i--) {
            if (!BleManager.getInstance().isConnected(bleDeviceList.get(i))) {
                bleDeviceList.remove(i);
            }
        }
    }

    public void clear() {
        bleDeviceList.clear();
    }

    @Override
    public int getCount() {
        return bleDeviceList.size();
    }

    @Override
    public BleDevice getItem(int position) {
        return bleDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then reused; the holder caches the child views so
        // findViewById runs only when a row is created.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_device, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_mac = convertView.findViewById(R.id.tv_mac);
            holder.tv_state = convertView.findViewById(R.id.tv_state);
            holder.btn_connect = convertView.findViewById(R.id.btn_connect);
            holder.btn_disconnect = convertView.findViewById(R.id.btn_disconnect);
            holder.btn_detail = convertView.findViewById(R.id.btn_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BleDevice bleDevice = getItem(position);
        // Read once per bind so the state text and all three button visibilities agree: connect
        // shows only when disconnected, and disconnect and detail only when connected.
        boolean isConnected = BleManager.getInstance().isConnected(bleDevice);
        holder.tv_name.setText(bleDevice.getName());
        holder.tv_mac.setText(bleDevice.getMac());
        holder.tv_state.setText(isConnected ? R.string.device_state_connected : R.string.device_state_unconnected);
        holder.btn_connect.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        holder.btn_disconnect.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        holder.btn_detail.setVisibility(isConnected ? View.VISIBLE : View.GONE);

        // Listeners are reassigned on every bind because a recycled row would otherwise keep the
        // device captured for its previous position.
        holder.btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before any listener is set is ignored.
                if (mListener != null) {
                    mListener.onConnect(bleDevice);
                }
            }
        });
        holder.btn_disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDisConnect(bleDevice);
                }
            }
        });
        holder.btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDetail(bleDevice);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_mac;
        TextView tv_state;
        Button btn_connect;
        Button btn_disconnect;
        Button btn_detail;
    }

    public interface OnDeviceClickListener {
        void onConnect(BleDevice bleDevice);

        void onDisConnect(BleDevice bleDevice);

        void onDetail(BleDevice bleDevice);
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.mListener = listener;
    }
}
