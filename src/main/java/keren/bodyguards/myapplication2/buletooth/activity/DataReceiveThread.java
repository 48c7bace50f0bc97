/*
 * Handles one incoming frame on its own thread. With the frame protocol on, it restarts the
 * activity's delay timer and wraps the bytes in a ReceiveMessage built with the stored address. It
 * then runs a chain of checks on that message. A type-A frame disconnects and ends handling.
 * Status frames pick a fault text or a message for the UI handler, and battery frames become a
 * DeviceStatus. The full-charge and type-H checks start or stop the alarm. With the protocol off,
 * only status or battery frames get a reply. Apart from the type-A return, the frame is finally
 * passed to sendInBackground.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.Timer;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.entity.DeviceStatus;
import keren.bodyguards.myapplication2.buletooth.bytes.ByteCursor;
import keren.bodyguards.myapplication2.buletooth.bytes.FrameParser;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.ReceiveMessage;

class DataReceiveThread extends Thread {
    final HomePageActivity activity;
    /**
     * The received array itself, not a copy, is also stored into incomingData and pendingMessage
     * and handed to the senders, so it must not be changed after the thread starts.
     */
    final byte[] data;

    DataReceiveThread(HomePageActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        if (MyApp.getConnection().isConnected()) {

        }
        Log.e("HomePageActivity", "接收数据");

        if (AppSettings.useFrameProtocol) {
            Log.e("HomePageActivity", "执行receSrcData");

            // The delay timer is restarted for every protocol frame before any parsing, so even a
            // type-A frame resets it.
            activity.startDelayTimer();
            String address = AppSettings.getStringValue(activity.context, "address");
            ReceiveMessage receiveMessage = new ReceiveMessage(data, activity, address, activity);
            // incomingData is set before the checks, so it holds the newest frame even when
            // handling stops at type A.
            activity.incomingData = data;
            // For a type-A frame, disconnectRequested is raised before disconnect is called, and
            // onCodeReceived(0) follows. When there is no connection, nothing is done here, but
            // the method still returns.
            if (receiveMessage.isTypeA()) {
                Log.e("HomePageActivity", "执行receSrcData1");

                if (MyApp.getConnection() != null) {
                    AppSettings.disconnectRequested = true;
                    MyApp.getConnection().disconnect();

                    activity.onCodeReceived(0);
                }
                return;
            } else {
                // A frame passing handleStatusFrame(true, true) is first echoed through
                // sendInBackground. Message 14 is then sent, except for the two frames ending in
                // 12 or 13, which the next check turns into messages 4 and 5.
                if (receiveMessage.handleStatusFrame(true, true)) {
                    Log.e("HomePageActivity", "执行receSrcData2");

                    activity.sendInBackground(data);
                    if (!Arrays.equals(data, new byte[]{-61, 1, 12}) && !Arrays.equals(data, new byte[]{-61, 1, 13})) {
                        // The message is obtained before faultContent is chosen but sent only at
                        // the end, after the field is set. If no branch matches, faultContent
                        // keeps its earlier text and message 14 is still sent.
                        Message msg = activity.uiHandler.obtainMessage(14);
                        // Three-byte frames are matched by exact content. A third byte from 1 to
                        // 11, or 14, picks a string resource, and 4 and 7 both give u2_ok.
                        if (Arrays.equals(data, new byte[]{-61, 1, 1})) {
                            activity.faultContent = activity.getResources().getString(R.string.motor_fault);
                        } else if (Arrays.equals(data, new byte[]{-61, 1, 2})) {
                            activity.faultContent = activity.getResources().getString(R.string.scn_dis);
                        } else if (Arrays.equals(data, new byte[]{-61, 1, 3})) {
                            activity.faultContent = activity.getResources().getString(R.string.u1_ok);
                        } else if (Arrays.equals(data, new byte[]{-61, 1, 4})) {
                            activity.faultContent = activity.getResources().getString(R.string.u2_ok);
                        } else if (Arrays.equals(data, new byte[]{-61, 1, 5})) {
                            activity.faultContent = activity.getResources().getString(R.string.i1_ok);
                        } else if (Arrays.equals(data, new byte[]{-61, 1, 6})) {
                            activity.faultContent = activity.getResources().getString(R.string.motor_stuck);
                        } else if (Arrays.equals(data, new byte[]{-61, 1, 7})) {
                            activity.faultContent = activity.getResources().getString(R.string.u2_ok);
                        } else if (Arrays.equals(data, new byte[]{-61, 1, 8})) {
                            activity.faultContent = activity.getResources().getString(R.string.hall_err);
                        } else if (Arrays.equals(data, new byte[]{-61, 1, 9})) {
                            activity.faultContent = activity.getResources().getString(R.string.r_ok);
                        } else if (Arrays.equals(data, new byte[]{-61, 1, 10})) {
                            activity.faultContent = activity.getResources().getString(R.string.cap_dis);
                        } else if (Arrays.equals(data, new byte[]{-61, 1, 11})) {
                            activity.faultContent = activity.getResources().getString(R.string.ad_bat_fail);
                        } else if (!Arrays.equals(data, new byte[]{-61, 1, 12}) && !Arrays.equals(data, new byte[]{-61, 1, 13})) {
                            if (Arrays.equals(data, new byte[]{-61, 1, 14})) {
                                activity.faultContent = activity.getResources().getString(R.string.battery_low);
                            } else {
                                // Any other frame is read as a fault record. The same cursor,
                                // started at 0, is handed to each of the three readByte calls,
                                // giving a leading value, a fault bit field and a battery value.
                                ByteCursor offset = new ByteCursor(0);
                                final int charCode = FrameParser.readByte(data, offset.position(), offset);
                                if (charCode == 0xC5) {
                                    final short faultCode = FrameParser.readByte(data, offset.position(), offset);
                                    // The bit checks run in a fixed order and each hit overwrites
                                    // faultContent, so the last match wins. For faultCode 0x48
                                    // (bits 8 and 64) the text ends as controller_fault_line. A
                                    // battery value of 32 overrides every bit. Bits 2, 4 and 128
                                    // are not tested.
                                    int OVERVOLTAGE = faultCode & 8;
                                    int UNDERVOLTAGE = faultCode & 0x10;
                                    int MOS_TUBE = faultCode & 0x20;
                                    int LINE_FAULT = faultCode & 0x40;
                                    if ((faultCode & 1) == 1) {
                                        activity.faultContent = activity.getResources().getString(R.string.mime_fault_unusual);
                                    }
                                    if (OVERVOLTAGE == 8) {
                                        activity.faultContent = activity.getResources().getString(R.string.controller_fault_normal);
                                    }
                                    if (UNDERVOLTAGE == 16) {
                                        activity.faultContent = activity.getResources().getString(R.string.controller_fault_normal);
                                    }
                                    if (MOS_TUBE == 32) {
                                        activity.faultContent = activity.getResources().getString(R.string.controller_fault_normal);
                                    }
                                    if (LINE_FAULT == 64) {
                                        activity.faultContent = activity.getResources().getString(R.string.controller_fault_line);
                                    }
                                    final int batteryFault = FrameParser.readByte(data, offset.position(), offset);
                                    if (batteryFault == 32) {
                                        activity.faultContent = activity.getResources().getString(R.string.batterys_faults);
                                    }
                                }
                            }
                        }
                        msg.sendToTarget();
                    }

                }
                // handleStatusFrame(false, false) maps the frame ending in 13 to message 5 and the
                // one ending in 12 to message 4. Other frames passing this check send nothing
                // here.
                if (receiveMessage.handleStatusFrame(false, false)) {
                    Log.e("HomePageActivity", "执行receSrcData3");

                    if (Arrays.equals(data, new byte[]{-61, 1, 13})) {
                        activity.uiHandler.obtainMessage(5).sendToTarget();
                    } else if (Arrays.equals(data, new byte[]{-61, 1, 12})) {
                        activity.uiHandler.obtainMessage(4).sendToTarget();
                    }
                }
                // Each check from here on is an independent if, so one frame can pass several of
                // them. A battery frame is posted as a DeviceStatus in message 1 and kept as
                // pendingMessage.
                if (receiveMessage.parseBatteryFrame()) {
                    Log.e("HomePageActivity", "执行receSrcData4");

                    DeviceStatus deviceStatus = new DeviceStatus();
                    deviceStatus.setTireSize(receiveMessage.getTireSize());
                    deviceStatus.setBattery(receiveMessage.getBattery());
                    deviceStatus.setCurrent(receiveMessage.getCurrent());
                    deviceStatus.setStatus(receiveMessage.getStatus());
                    deviceStatus.setTemperature(receiveMessage.getTemperature());
                    deviceStatus.setTimeMillis(receiveMessage.getTimeMillis());
                    deviceStatus.setDistance(receiveMessage.getDistance());
                    deviceStatus.setRange(receiveMessage.getRange());
                    activity.uiHandler.obtainMessage(1, deviceStatus).sendToTarget();
                    activity.pendingMessage = data;
                }
                // A battery frame is also echoed through sendInBackground, in addition to the send
                // at the end of run.
                if (receiveMessage.parseBatteryFrame()) {
                    Log.e("HomePageActivity", "执行receSrcData5");

                    activity.sendInBackground(data);
                }
                if (receiveMessage.isFullCharge()) {
                    Log.e("HomePageActivity", "执行receSrcData6");

                    String mobileAlarm = AppSettings.getStringValue(activity, "mobileAlarm");
                    AppSettings.alarmEnabled = true;
                    // alarmEnabled is set even when the setting is off. The poll timer is created
                    // only once while the field is null (frames run on threads of their own, so the
                    // check and the set hold the activity's lock); it starts at once and repeats
                    // every 3000 ms, and only when mobileAlarm holds the string "true".
                    synchronized (activity) {
                        if (("true".equals(mobileAlarm)) && activity.alarmTimer == null) {
                            activity.alarmTimer = new Timer();
                            activity.alarmTimer.schedule(new VibrateTask(activity), 0, 3000L);
                        }
                    }
                }
                // A type-H frame stops the alarm. The poll timer is cancelled and nulled so the
                // full-charge branch can create a new one, and the player is stopped and dropped.
                if (receiveMessage.isTypeH()) {
                    Log.e("HomePageActivity", "执行receSrcData7");

                    AppSettings.alarmEnabled = false;
                    if (activity.alarmTimer != null) {
                        activity.alarmTimer.cancel();
                        activity.alarmTimer = null;
                    }
                    if (activity.alarmPlayer != null) {
                        activity.alarmPlayer.stop();
                        activity.alarmPlayer = null;
                    }
                }
                // Frames of types D to G are echoed back through sendInBackground.
                if (receiveMessage.isTypeD() || receiveMessage.isTypeE() || receiveMessage.isTypeF() || receiveMessage.isTypeG()) {

                    activity.sendInBackground(data);
                }
                // Each protocol frame that gets this far pauses 100 ms before the final send.
                SystemClock.sleep(100);
            }
        } else {
            // With the frame protocol off, a frame passing handleStatusFrame(true, false) or
            // parseBatteryFrame is answered with the bytes of "operation" through onDataSent.
            String address = AppSettings.getStringValue(activity.context, "address");
            ReceiveMessage receiveMessage = new ReceiveMessage(data, activity, address, activity);
            if (receiveMessage.handleStatusFrame(true, false) || receiveMessage.parseBatteryFrame()) {
                activity.onDataSent("operation".getBytes());
                System.out.println("长度3" + "operation".getBytes().length);
            }
        }

        // Either value of connected leads to sendInBackground with the frame; the flag is read
        // separately by each check.
        if (AppSettings.connected) {

            activity.sendInBackground(data);
        }

        if (!AppSettings.connected) {
            activity.sendInBackground(data);
        }
    }
}
