/*
 * Runs on the activity's looper and turns numbered messages from worker threads and timers into UI
 * and connection-state changes for a QuitActivity. Most cases switch which of the progress bar,
 * empty view and device list is visible, and push the devices list into the adapter. Others
 * restart location updates, send the unlock command, check the vehicle, or show the upgrade and
 * no-permission dialogs, whose buttons are the listener classes that hold this handler. State is
 * shared through the activity's fields and the static AppSettings flags, which worker threads also
 * change.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.amap.api.location.LocationManagerProxy;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.adapter.DeviceAdapter;
import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

class QuitActivityHandler extends Handler {
    final QuitActivity activity;

    QuitActivityHandler(QuitActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Posted by ReceiveDataThread 10 s after a code "4". It shows the list only when there
            // is no connection, disconnect or pending reconnect and the app is active. It sets
            // reconnectPending so a repeated "4" schedules no second message.
            case 100:
                if (!AppSettings.connected &&
                        !AppSettings.disconnecting &&
                        !AppSettings.reconnectPending &&
                        AppSettings.active) {
                    AppSettings.reconnectPending = true;

                    activity.progressBar.setVisibility(ProgressBar.GONE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.deviceListView.setVisibility(View.VISIBLE);
                }
                break;

            case 1:
                // notifyDisconnected runs every time; the toast and list reset are skipped once
                // disconnected is set, which ReceiveDataThread does for code "2" and for a type-B
                // frame.
                activity.notifyDisconnected();
                if (!activity.disconnected) {
                    activity.showToastResource(R.string.switch_server_info);
                    activity.progressBar.setVisibility(ProgressBar.GONE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.devices.clear();
                    activity.deviceListView.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                // Existing location updates are stopped before the proxy is fetched and registered
                // again.
                if (activity.locationManager != null) {
                    activity.stopLocationUpdates();
                }
                activity.locationManager = LocationManagerProxy.getInstance(activity);
                // Requests "lbs" updates at most every 5000 ms or after 10 m of movement,
                // delivered to locationListener.
                activity.locationManager.requestLocationUpdates("lbs", 5000, 10, activity.locationListener);
                break;

            case 3:
                // Ends pairing and shows the list; the adapter is created on the first case 3 and
                // reused afterwards.
                AppSettings.pairing = false;
                activity.progressBar.setVisibility(ProgressBar.GONE);
                activity.deviceListView.setVisibility(View.VISIBLE);

                if (activity.deviceAdapter == null) {
                    activity.deviceAdapter = new DeviceAdapter(MyApp.getContext());
                    activity.deviceAdapter.setDevices(activity.devices);
                    activity.deviceListView.setAdapter(activity.deviceAdapter);
                } else {
                    activity.deviceAdapter.setDevices(activity.devices);
                    // refreshing is cleared only on this reuse path, not when the adapter is first
                    // created.
                    activity.refreshing = false;
                }

                break;

            case 4:
                // -1 means no row is selected; the timeout is reported through reportError with
                // the current vehicleCode either way.
                if (activity.selectedIndex != -1) {
                    if (activity.devices.size() > 0) {
                        activity.devices.get(activity.selectedIndex).setConnected(false);
                        if (activity.deviceAdapter != null) {
                            activity.deviceAdapter.setDevices(activity.devices);
                        }
                        activity.showToastResource(R.string.connect_timeout);
                    }
                }
                activity.reportError("超时", "连接超时", activity.vehicleCode);
                break;

            case 5:
                activity.progressBar.setVisibility(ProgressBar.GONE);
                activity.emptyView.setVisibility(View.GONE);
                activity.deviceListView.setVisibility(View.VISIBLE);
                break;

            case 6:
                // Posted by ReceiveDataThread after a type-B frame: it forgets the saved address
                // and vehicleCode, then unmarks the selected row and clears paired.
                AppSettings.putString(activity.context, "address", "");
                activity.deviceListView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(ProgressBar.GONE);
                activity.emptyView.setVisibility(View.GONE);

                activity.vehicleCode = "";

                if (activity.selectedIndex != -1) {
                    activity.devices.get(activity.selectedIndex).setConnected(false);
                    if (activity.deviceAdapter != null) {
                        activity.deviceAdapter.setDevices(activity.devices);
                    }
                    activity.paired = false;
                }
                break;

            case 7:
                activity.progressBar.setVisibility(View.GONE);
                break;

            case 8:
                // The loading view is shown only while the app is active, but refreshing is
                // cleared in both cases.
                if(AppSettings.active){
                    Log.e("QuitActivity","mProgressBar:"+activity.progressBar);
                    activity.progressBar.setVisibility(ProgressBar.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.deviceListView.setVisibility(View.GONE);
                }

                activity.refreshing = false;
                break;

            case 30:
                // Skipped while deviceStatus, the status CommandThread takes from the last battery
                // frame, equals 18.
                if (QuitActivity.deviceStatus != 18) {
                    // When connected and not busy, this claims busy and blocks this handler's
                    // thread for preDelayMs; ReceiveDataThread is what clears busy after its
                    // post-delay.
                    if (AppSettings.connected && !AppSettings.busy) {
                        AppSettings.busy = true;

                        try {
                            Thread.sleep(AppSettings.preDelayMs);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The unlock command is sent whether or not the busy check passed; that check
                    // only decides whether to wait first.
                    MyApp.getBleClient().sendBytes(CommandBuilder.unlockCommand, true);
                }
                break;

            case 13:
                // The vehicle check needs a non-empty vehicleCode, while FLAG_KEEP_SCREEN_ON is
                // added in every case and stays until cleared.
                if (activity.vehicleCode != null && !activity.vehicleCode.equals("")) {
                    activity.requestCheckVehicle();
                }

                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case 9:
                // Posted by ReceiveDataThread for code "5"; it hides the progress and empty views
                // without changing the list's visibility.
                Log.e("QuitActivity","\ufffd\ufffd\ufffd\ufffd\ufffd\u0631\ufffd\ufffd\ufffdQuit");
                activity.progressBar.setVisibility(ProgressBar.GONE);
                activity.emptyView.setVisibility(View.GONE);

                break;

            case 6666:
                // deviceId comes from the bundle's "ID" string, while the voltage is read from the
                // currently selected device.
                final String deviceId=msg.getData().getString("ID");
                int power=activity.devices.get(activity.selectedIndex).getVoltage();
                // For power 0x18 (24): m = 1 and (24 - 6) / 10 = 1.8, below 1.9, so the
                // confirmation dialog appears; 0x21 (33) gives m = 2 and (33 - 12) / 10 = 2.1, so
                // pairing runs after 3 s.
                int m=power/16;
                // BCD to decimal, in tenths
                float voltage=(power-(m*6))/10F;
                // Below 1.9 the user either confirms, opening the OAD dialog, or cancels, stopping
                // quitTimer; otherwise PairedRunnable runs after 3000 ms.
                if(voltage<1.9F){
                    AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                    builder.setTitle("温馨提示");
                    builder.setMessage("此次升级，需时约3-5分钟，请耐心等待，若一次升级不成功，请尝试多次升级，如多次升仍然不成功，请重新下载1.7版本app使用。");
                    builder.setPositiveButton("确定", new ConfirmPairClickListener(this, deviceId));
                    builder.setNegativeButton("取消", new CancelScanClickListener(this));
                    builder.show();
                }else{
                    // new Handler() binds to the current looper, this handler's thread, so
                    // PairedRunnable runs there.
                    new Handler().postDelayed(new PairedRunnable(this,deviceId), 3000);
                }



                break;
            case 2333:
                // quitTimer is stopped before a non-cancelable dialog, so only its buttons close
                // it: NoPermissionCancelListener, or CallPhoneClickListener, which dials
                // phoneNumber.
                activity.quitTimer.cancel();
                AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("您当前没有使用该车的权限，请联系车主，将您添为用车人，然后重试。");
                builder.setPositiveButton("取消",new NoPermissionCancelListener(this));
                builder.setNegativeButton("呼叫", new CallPhoneClickListener(this));
                builder.setCancelable(false);
                builder.show();
                Log.e("QuitActivity", "接口执行了");
                break;
            // Unlisted codes, such as 12121 from ConnectCheckThread, are ignored here.
            default:
                break;
        }
    }
}
