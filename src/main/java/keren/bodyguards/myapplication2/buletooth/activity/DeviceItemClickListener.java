package keren.bodyguards.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a scanned module selects it and asks whether to pair with it.
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final QuitActivity activity;

    DeviceItemClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.devices.get(position).setSelected(true);
        BluetoothDevice device = activity.devices.get(position).getDevice();
        activity.showDeviceConfirmDialog(device.getAddress(), device.getName());
    }
}
