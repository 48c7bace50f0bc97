/*
 * Lists scanned BLE devices by name and address. setDevices stores the caller's list itself rather
 * than a copy, so later changes to that list appear after refresh, which only redraws.
 */
package keren.bodyguards.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.entity.BleDevice;

/**
 * 扫描到的设备列表：名称和地址
 */
public class DeviceAdapter extends ItemAdapter {

    public DeviceAdapter(Context context) {
        super(context, new ArrayList<BleDevice>(), R.layout.item_device);
    }

    /**
     * Raw-typed entry point that forwards to setDevices; its elements must be BleDevice, or bind
     * throws a cast error when rows are drawn.
     */
    public void setItems(ArrayList items) {
        setDevices(items);
    }

    public void setDevices(ArrayList<BleDevice> devices) {
        this.items = devices;
        notifyDataSetChanged();
    }

    /**
     * 清空显示的列表（不改动传入的列表）
     */
    public void clear() {
        items = new ArrayList<BleDevice>();
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    void bind(View row, Object item) {
        // Each element must wrap a non-null platform device, since its name and address are read
        // directly.
        BleDevice device = (BleDevice) item;
        ((TextView) row.findViewById(R.id.device_name)).setText(device.getDevice().getName());
        ((TextView) row.findViewById(R.id.device_address)).setText(device.getDevice().getAddress());
    }
}
