package keren.bodyguards.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.entity.BleDevice;

/**
 * 扫描到的设备列表：名称和地址
 */
public class DeviceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BleDevice> devices = new ArrayList<BleDevice>();

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList items) {
        setDevices(items);
    }

    public void setDevices(ArrayList<BleDevice> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    /**
     * 清空显示的列表（不改动传入的列表）
     */
    public void clear() {
        devices = new ArrayList<BleDevice>();
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
        }
        BleDevice device = devices.get(position);
        ((TextView) convertView.findViewById(R.id.device_name)).setText(device.getDevice().getName());
        ((TextView) convertView.findViewById(R.id.device_address)).setText(device.getDevice().getAddress());
        return convertView;
    }
}
