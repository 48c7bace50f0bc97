/*
 * Applies the home page's messages to HomePageActivity's fields and views and to the shared
 * AppSettings flags. Message 1 carries a DeviceStatus and refreshes the connection, battery, speed
 * and signal displays. It posts the status's lock state to the activity's uiHandler as message 4,
 * 5 or 6, whose cases redraw the lock, unlock, silent and pair buttons and stop any running alarm.
 * Other codes cancel the alarm timer, start location and weather updates, shade the battery icon
 * by the stored percentage, show the RSSI, or send the unlock command after the one-time
 * connection delay shared with DelayedCommandThread.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.amap.api.location.LocationManagerProxy;

import java.util.Timer;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.entity.DeviceStatus;
import keren.bodyguards.myapplication2.buletooth.network.AdcConverter;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

class HomePageHandler extends Handler {
    /**
     * Every case reads and writes this activity's views directly, so messages must be handled on
     * the thread that created those views, as Android requires.
     */
    final HomePageActivity activity;

    HomePageHandler(HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // obj must be a DeviceStatus; a null obj fails at getState before any display
                // changes.
                DeviceStatus deviceStatus = (DeviceStatus) message.obj;
                int state = deviceStatus.getState();
                Log.e("HomePageActivity", "state" + state);
                switch (state) {
                    case 15:
                        // State 15 restarts the alarm timer. A running Timer is cancelled first so
                        // that just one AlarmTimerTask ticks. The new one runs at once and then
                        // every 1000 ms.
                        if (this.activity.alarmFlagTimer != null) {
                            this.activity.alarmFlagTimer.cancel();
                            this.activity.alarmFlagTimer = null;
                        }
                        if (this.activity.alarmFlagTimer == null) {
                            this.activity.alarmFlagTimer = new Timer();
                            this.activity.alarmFlagTimer.schedule(new AlarmTimerTask(this.activity), 0, 1000);
                            break;
                        }
                        break;
                    case 16:
                        // States 16, 17 and 18 are not drawn here; they are posted as messages 4,
                        // 5 and 6, whose cases handle the buttons. Any other state leaves the
                        // buttons unchanged, though the rest of this case still runs.
                        this.activity.uiHandler.obtainMessage(4).sendToTarget();
                        Log.e("HomePageActivity", "设防");
                        break;
                    case 17:
                        this.activity.uiHandler.obtainMessage(5).sendToTarget();
                        Log.e("HomePageActivity", "解锁");
                        break;
                    case 18:
                        this.activity.uiHandler.obtainMessage(6).sendToTarget();
                        Log.e("HomePageActivity", "启动");
                        break;
                }
                // While connected, every status restyles the Bluetooth icon, status text and
                // mileage colours and refreshes the mileage. This case has no branch that restores
                // the disconnected look.
                if (AppSettings.connected) {
                    this.activity.bluetoothIcon.setImageResource(2130903081);
                    this.activity.statusText.setText("已连接");
                    this.activity.statusText.setTextColor(this.activity.getResources().getColor(2131624029));
                    this.activity.mileageText.setTextColor(-16711936);
                    this.activity.rangeValueText.setTextColor(-16711936);
                    this.activity.pairCancelButton.setText("取消配对");
                    this.activity.updateMileageDisplay();
                }
                int voltageAdc = deviceStatus.getVoltageAdc();
                // The charge shown below comes from voltageRatio. Only the stored voltage at the
                // check below is guarded against a zero or negative reading.
                this.activity.computeBatteryPercent(AdcConverter.adcToVoltage(voltageAdc));
                int speed = deviceStatus.getSpeed();
                long timestamp = deviceStatus.getTimestamp();
                deviceStatus.getRawData();
                int index = deviceStatus.getIndex();
                int signal = deviceStatus.getSignal();
                // The timestamp, index, signal and speed from this status are passed on in this
                // order. signalStrength is stored only after updateSignalDisplay has run.
                this.activity.onTimerTick(timestamp);
                this.activity.onIndexChanged(index);
                this.activity.updateSignalDisplay(signal);
                this.activity.updateSpeedFromIndex(speed);
                Log.e("HomePageActivity", "速度11：" + speed);
                this.activity.updateBatteryDisplay(this.activity.voltageRatio);
                Log.e("HomePageActivity", "mNow_Electricity：" + this.activity.voltageRatio);
                this.activity.signalStrength = signal;
                if (voltageAdc != 0 && voltageAdc > 0) {
                    this.activity.voltage = AdcConverter.adcToVoltage(voltageAdc);
                    Log.e("HomePageActivity", "电压" + this.activity.voltage);
                }
                break;
            case 2:
                this.activity.isGuardOn = false;
                break;
            case 3:
                // Message 3 sets isBoostOn and swings the needle to 0 over 500 ms. When anti-theft
                // is off, it also sends stopAlarm to the device and clears the signal display.
                this.activity.isBoostOn = true;
                this.activity.updateSpeedDisplay(0.0d, 500);
                Log.i("HomePageActivity", "速度测试");
                if (!this.activity.antiTheftOn) {
                    if (this.activity.deviceWriter != null) {
                        this.activity.deviceWriter.onDataSent("stopAlarm".getBytes());
                    }
                    this.activity.updateSignalDisplay(0);
                    break;
                }
                break;
            case 4:
                // Message 4 is the armed state. vehicleState and the mute flag are set on every
                // message 4. The timer cancel, the stopAlarm write and the button redraw happen
                // only while needRefresh is true, and message 23333 sets it false. So after a
                // mute, a later message 4 leaves the buttons as the mute drew them.
                AppSettings.alarmMuted = true;
                HomePageActivity.vehicleState = 1;
                if (this.activity.needRefresh) {
                    System.out.println("sdmute" + this.activity.needRefresh);
                    this.activity.isGuardOn = false;
                    if (this.activity.alarmFlagTimer != null) {
                        this.activity.alarmFlagTimer.cancel();
                        this.activity.alarmFlagTimer = null;
                        AppSettings.alarmRunning = false;
                    }
                    if (this.activity.deviceWriter != null) {
                        this.activity.deviceWriter.onDataSent("stopAlarm".getBytes());
                    }
                    // Mode 1 uses another icon set. Those drawables get explicit bounds from their
                    // minimum size because setCompoundDrawables draws nothing without bounds. The
                    // other modes use setCompoundDrawablesWithIntrinsicBounds, which sizes the
                    // drawables itself.
                    if (this.activity.modeIndex != 1) {
                        this.activity.lockButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903100), null, null);
                        this.activity.lockButton.setText("已设防");
                        this.activity.unlockButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903168), null, null);
                        this.activity.unlockButton.setText("解锁");
                        this.activity.silentButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903120), null, null);
                        this.activity.silentButton.setText("静音设防");
                        this.activity.pairButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903162), null, null);
                        this.activity.pairButton.setText("启动");
                        break;
                    }
                    Log.i("HomePageActivity", "测试启动是否设防");
                    this.activity.lockButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903100), null, null);
                    this.activity.lockButton.setText("已设防");
                    this.activity.getResources().getDrawable(2130903144);
                    Drawable drawable = this.activity.getResources().getDrawable(2130903169);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    this.activity.unlockButton.setCompoundDrawables(null, drawable, null, null);
                    Drawable drawable2 = this.activity.getResources().getDrawable(2130903145);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    this.activity.silentButton.setCompoundDrawables(null, drawable2, null, null);
                    Drawable drawable3 = this.activity.getResources().getDrawable(2130903164);
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    this.activity.pairButton.setCompoundDrawables(null, drawable3, null, null);
                    this.activity.unlockButton.setText("解锁");
                    this.activity.pairButton.setText("启动");
                    this.activity.silentButton.setText("静音设防");
                    break;
                }
                break;
            case 5:
                // Message 5 is the unlocked state. It stops the alarm timer and the device alarm,
                // rereads mode from preferences with 3 as the default, then draws the unlocked
                // buttons in that mode's icon set and clears isStarted. Messages 4, 6 and 23333
                // use the cached modeIndex instead, so a newly saved mode takes effect from the
                // next unlock.
                AppSettings.alarmMuted = true;
                HomePageActivity.vehicleState = 2;
                this.activity.isGuardOn = false;
                if (this.activity.alarmFlagTimer != null) {
                    this.activity.alarmFlagTimer.cancel();
                    this.activity.alarmFlagTimer = null;
                    AppSettings.alarmRunning = false;
                }
                if (this.activity.deviceWriter != null) {
                    this.activity.deviceWriter.onDataSent("stopAlarm".getBytes());
                }
                // Assigned before the branch, so later messages 4, 6 and 23333 see the reread
                // mode.
                this.activity.modeIndex = PreferenceManager.getInstance().getInt("mode", 3);
                if (this.activity.modeIndex == 1) {
                    this.activity.unlockButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903170), null, null);
                    this.activity.unlockButton.setText("已解锁");
                    Drawable drawable4 = this.activity.getResources().getDrawable(2130903144);
                    drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                    this.activity.lockButton.setCompoundDrawables(null, drawable4, null, null);
                    this.activity.lockButton.setText("设防 ");
                    Drawable drawable5 = this.activity.getResources().getDrawable(2130903164);
                    drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                    this.activity.pairButton.setCompoundDrawables(null, drawable5, null, null);
                    Drawable drawable6 = this.activity.getResources().getDrawable(2130903145);
                    drawable6.setBounds(0, 0, drawable6.getMinimumWidth(), drawable6.getMinimumHeight());
                    this.activity.silentButton.setCompoundDrawables(null, drawable6, null, null);
                    this.activity.pairButton.setText("启动");
                    this.activity.silentButton.setText("静音设防");
                    this.activity.isStarted = false;
                    break;
                }
                this.activity.unlockButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903170), null, null);
                this.activity.unlockButton.setText("已解锁");
                this.activity.lockButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903099), null, null);
                this.activity.lockButton.setText("设防 ");
                this.activity.pairButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903162), null, null);
                this.activity.pairButton.setText("启动");
                this.activity.silentButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903120), null, null);
                this.activity.silentButton.setText("静音设防");
                this.activity.isStarted = false;
                break;
            case 6:
                // Message 6 is the started state, and it is the one case here that unmutes the
                // alarm and sets isGuardOn to true. Like 4 and 5, it stops the alarm timer and the
                // device alarm. It then shows the pair button as starting and sets isStarted.
                AppSettings.alarmMuted = false;
                HomePageActivity.vehicleState = 3;
                this.activity.isGuardOn = true;
                if (this.activity.alarmFlagTimer != null) {
                    this.activity.alarmFlagTimer.cancel();
                    this.activity.alarmFlagTimer = null;
                    AppSettings.alarmRunning = false;
                }
                if (this.activity.deviceWriter != null) {
                    this.activity.deviceWriter.onDataSent("stopAlarm".getBytes());
                }
                if (this.activity.modeIndex != 1) {
                    Log.e("HomePageActivity", "启动中");
                    this.activity.pairButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903163), null, null);
                    this.activity.pairButton.setText("启动中");
                    this.activity.unlockButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903168), null, null);
                    this.activity.unlockButton.setText("解锁");
                    this.activity.lockButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903099), null, null);
                    this.activity.lockButton.setText("设防 ");
                    this.activity.silentButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903120), null, null);
                    this.activity.silentButton.setText("静音设防");
                    this.activity.isStarted = true;
                    break;
                }
                this.activity.pairButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903163), null, null);
                this.activity.pairButton.setText("启动中");
                this.activity.getResources().getDrawable(2130903144);
                Drawable drawable7 = this.activity.getResources().getDrawable(2130903169);
                drawable7.setBounds(0, 0, drawable7.getMinimumWidth(), drawable7.getMinimumHeight());
                this.activity.unlockButton.setCompoundDrawables(null, drawable7, null, null);
                Drawable drawable8 = this.activity.getResources().getDrawable(2130903144);
                drawable8.setBounds(0, 0, drawable8.getMinimumWidth(), drawable8.getMinimumHeight());
                this.activity.lockButton.setCompoundDrawables(null, drawable8, null, null);
                Drawable drawable9 = this.activity.getResources().getDrawable(2130903145);
                drawable9.setBounds(0, 0, drawable9.getMinimumWidth(), drawable9.getMinimumHeight());
                this.activity.silentButton.setCompoundDrawables(null, drawable9, null, null);
                this.activity.unlockButton.setText("解锁");
                this.activity.lockButton.setText("设防 ");
                this.activity.silentButton.setText("静音设防");
                this.activity.isStarted = true;
                break;
            case 8:
                this.activity.isGuardOn = false;
                break;
            case 9:
                HomePageActivity.scanToggle = false;
                break;
            case 10:
                this.activity.sensorEnabled = true;
                this.activity.cancelPollTimer();
                break;
            case 11:
                this.activity.isRequesting = false;
                break;
            case 12:
                // Hands the delayed unlock to DelayedCommandThread so that the sleep does not
                // block this handler's thread. That thread writes through the activity's
                // deviceWriter and sends nothing when deviceWriter is null, while message 30
                // writes through MyApp.
                new DelayedCommandThread(this).start();
                return;
            case 14:
                // Message 14 sets vehicleState 4, reports the fault, and turns the signal image
                // into a button that opens the fault record screen.
                HomePageActivity.vehicleState = 4;
                this.activity.reportFault();
                if (this.activity.signalImage != null) {
                    this.activity.signalImage.setImageResource(2130903050);
                }
                this.activity.signalImage.setOnClickListener(new FaultRecordClickListener(this));
                return;
            case 30:
                // Unlike message 12, this sleeps on the handler's own thread. The first time after
                // connecting, every message queued behind it waits delayMillis. The unlock command
                // then goes through MyApp with the true flag.
                if (AppSettings.connected && !AppSettings.delayApplied) {
                    AppSettings.delayApplied = true;
                    try {
                        Thread.sleep(AppSettings.delayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                MyApp.getInstance().writeCommand(CommandBuilder.unlockCommand, true);
                return;
            case 88:
                // Messages 88 and 99 do the same work: clear isGuardOn and stop the alarm timer.
                // Unlike 4, 5 and 6, they send no stopAlarm to the device.
                this.activity.isGuardOn = false;
                if (this.activity.alarmFlagTimer != null) {
                    this.activity.alarmFlagTimer.cancel();
                    this.activity.alarmFlagTimer = null;
                    AppSettings.alarmRunning = false;
                    return;
                }
                return;
            case 99:
                this.activity.isGuardOn = false;
                if (this.activity.alarmFlagTimer != null) {
                    this.activity.alarmFlagTimer.cancel();
                    this.activity.alarmFlagTimer = null;
                    AppSettings.alarmRunning = false;
                    return;
                }
                return;
            case 112:
                // The toast appears only when no pairing is pending; otherwise message 112 does
                // nothing.
                if (!this.activity.isPairingPending) {
                    this.activity.showToastResource(2131165257);
                    return;
                }
                return;
            case 1111:
                // There is no break here, so after setting the signal image, message 1111 goes on
                // into the location and battery work of 2222.
                if (this.activity.signalImage != null) {
                    this.activity.signalImage.setImageResource(2130903128);
                }
            case 2222:
                // Builds the AMap location proxy, requests weather with the activity as listener,
                // and requests lbs location updates at most every 5000 ms or 10 m, delivered to
                // locationListener.
                this.activity.locationManager = LocationManagerProxy.getInstance(this.activity);
                this.activity.locationManager.requestWeatherUpdates(2, this.activity);
                this.activity.locationManager.requestLocationUpdates("lbs", 5000, 10.0f, this.activity.locationListener);
                // Electricity is the stored percentage and reads 0 when nothing has been saved.
                // Each band of 10 picks its own icon; for example, 47 fails the earlier tests and
                // lands in the below-50 branch. Values below 10, negatives included, take the
                // first branch, and anything from 100 up takes the last one. The text shows the
                // raw number with a percent sign.
                int electricity = PreferenceManager.getInstance().getInt("Electricity", 0);
                if (electricity < 10) {
                    this.activity.batteryIcon.setImageResource(2130903087);
                    this.activity.batteryText.setTextColor(this.activity.getResources().getColor(2131624155));
                } else if (electricity < 20) {
                    this.activity.batteryText.setTextColor(-65536);
                    this.activity.batteryIcon.setImageResource(2130903088);
                } else if (electricity < 30) {
                    this.activity.batteryText.setTextColor(-16711936);
                    this.activity.batteryIcon.setImageResource(2130903090);
                } else if (electricity < 40) {
                    this.activity.batteryText.setTextColor(-16711936);
                    this.activity.batteryIcon.setImageResource(2130903091);
                } else if (electricity < 50) {
                    this.activity.batteryText.setTextColor(-16711936);
                    this.activity.batteryIcon.setImageResource(2130903092);
                } else if (electricity < 60) {
                    this.activity.batteryText.setTextColor(-16711936);
                    this.activity.batteryIcon.setImageResource(2130903093);
                } else if (electricity < 70) {
                    this.activity.batteryText.setTextColor(-16711936);
                    this.activity.batteryIcon.setImageResource(2130903094);
                } else if (electricity < 80) {
                    this.activity.batteryText.setTextColor(-16711936);
                    this.activity.batteryIcon.setImageResource(2130903095);
                } else if (electricity < 90) {
                    this.activity.batteryText.setTextColor(-16711936);
                    this.activity.batteryIcon.setImageResource(2130903096);
                } else if (electricity < 100) {
                    this.activity.batteryText.setTextColor(-16711936);
                    this.activity.batteryIcon.setImageResource(2130903097);
                } else {
                    this.activity.batteryText.setTextColor(-16711936);
                    this.activity.batteryIcon.setImageResource(2130903089);
                }
                this.activity.batteryText.setText(electricity + "%");
                return;
            case 1230:
                // The bundle comes from HomeEventReceiver, which always puts the rssi key, so 0
                // here means the broadcast itself carried 0 or no extra.
                int rssi = message.getData().getInt("rssi");
                this.activity.rssiText.setText("灵敏度:" + rssi);
                return;
            case 11111:
                Log.e("HomePageActivity", "3333333333333");
                // Message 11111 handles a disconnect. The activity is always notified. Only when
                // it is not locked does it show a toast and empty dataList.
                this.activity.notifyDisconnected();
                if (!this.activity.isLocked) {
                    this.activity.showToastResource(2131165274);
                    this.activity.dataList.clear();
                    return;
                }
                return;
            case 12121:
                // vehicleId must be non-null here. The empty string skips only the vehicle info
                // request, not the location setup.
                if (!this.activity.vehicleId.equals("")) {
                    this.activity.requestVehicleInfo();
                }
                this.activity.locationManager = LocationManagerProxy.getInstance(this.activity);
                this.activity.locationManager.requestWeatherUpdates(2, this.activity);
                this.activity.locationManager.requestLocationUpdates("lbs", 5000, 10.0f, this.activity.locationListener);
                // Keeps the screen on while this window is visible. The flag is added on every
                // message 12121 and is never cleared in this handler.
                this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                return;
            case 23333:
                // Message 23333 is the muted state. Clearing needRefresh makes later message 4
                // skip its timer cancel and button redraw. The silent button shows muted, and the
                // other buttons get the not-armed look in the current mode's icon set.
                AppSettings.alarmMuted = true;
                this.activity.needRefresh = false;
                Log.e("HomePageActivity", "已静音");
                this.activity.silentButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903121), null, null);
                this.activity.silentButton.setText("已静音");
                if (this.activity.modeIndex == 1) {
                    this.activity.lockButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903144), null, null);
                    this.activity.lockButton.setText("设防 ");
                    this.activity.getResources().getDrawable(2130903144);
                    Drawable drawable10 = this.activity.getResources().getDrawable(2130903169);
                    drawable10.setBounds(0, 0, drawable10.getMinimumWidth(), drawable10.getMinimumHeight());
                    this.activity.unlockButton.setCompoundDrawables(null, drawable10, null, null);
                    Drawable drawable11 = this.activity.getResources().getDrawable(2130903145);
                    drawable11.setBounds(0, 0, drawable11.getMinimumWidth(), drawable11.getMinimumHeight());
                    Drawable drawable12 = this.activity.getResources().getDrawable(2130903164);
                    drawable12.setBounds(0, 0, drawable12.getMinimumWidth(), drawable12.getMinimumHeight());
                    this.activity.pairButton.setCompoundDrawables(null, drawable12, null, null);
                    this.activity.unlockButton.setText("解锁");
                    this.activity.pairButton.setText("启动");
                    return;
                }
                this.activity.lockButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903099), null, null);
                this.activity.lockButton.setText("设防 ");
                this.activity.pairButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903162), null, null);
                this.activity.pairButton.setText("启动");
                this.activity.unlockButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(2130903168), null, null);
                this.activity.unlockButton.setText("解锁");
                return;
            // Codes not listed, such as 7 and 13, are ignored.
            default:
                return;
        }
    }
}
