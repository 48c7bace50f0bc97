/*
 * Processes one reply frame on a worker thread. Frames longer than two bytes are parsed with
 * ReceiveMessage. A tire frame makes deviceWriter send the connect frame and then the address
 * frame. While isScanningBle is set, a battery or status frame stops the keep-alive and heartbeat
 * timers, and a type-B frame shows a message and clears the session. Frames of two bytes or fewer
 * are read as text codes.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.ReceiveMessage;

class ResponseProcessThread extends Thread {
    final HomePageActivity activity;
    final byte[] data;

    ResponseProcessThread(HomePageActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        if (data.length > 2) {
            System.out.println("长度6");

            // isProcessing lets only one frame at a time pay the initial delay. It is cleared once
            // the frame is handled, after the scanning branch and its post delay.
            if (AppSettings.connected && !AppSettings.isProcessing) {
                System.out.println("长度7");

                AppSettings.isProcessing = true;
                try {
                    Thread.sleep(AppSettings.initialDelayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // isRecording is cleared for every long frame, before it is parsed.
            activity.isRecording = false;

            String address = AppSettings.getStringValue(activity.context, "address");
            ReceiveMessage receiveMessage = new ReceiveMessage(data, activity.context, address, activity);
            if (receiveMessage.parseTireFrame()) {
                if (activity.deviceWriter != null) {
                    activity.isScanningBle = true;
                    // isScanningBle is set before each write, so the branch below also runs for
                    // this same frame whenever a writer exists.
                    activity.deviceWriter.onDataSent(CommandBuilder.buildConnectFrame());
                    activity.isScanningBle = true;
                    activity.deviceWriter.onDataSent(CommandBuilder.buildAddressFrame());
                }
            }
            if (activity.isScanningBle) {
                if (activity.deviceWriter != null) {
                    System.out.println("长度6" + receiveMessage.parseBatteryFrame() + " " + receiveMessage.handleStatusFrame
                            (true, false));

                    if (receiveMessage.parseBatteryFrame() || receiveMessage.handleStatusFrame(true, false)) {
                        System.out.println("长度4" + "operation".getBytes().length);

                        // Both timers are cancelled and nulled, so later null checks treat them as
                        // stopped.
                        if (activity.keepAliveTimer != null) {
                            activity.keepAliveTimer.cancel();
                            activity.keepAliveTimer = null;
                        }
                        activity.isAlarming = false;
                        if (activity.heartbeatTimer != null) {
                            activity.heartbeatTimer.cancel();
                            activity.heartbeatTimer = null;
                        }
                        // A null or empty address is not written back, so this step never replaces
                        // a stored address with an empty one.
                        if (address != null && !"".equals(address)) {
                            AppSettings.putStringValue(activity.context, "address", address);
                        }
                        activity.isScanningBle = true;
                    }
                    // A type-B frame ends the session. The message is shown on the UI thread, the
                    // connection flags are cleared, the stored address is emptied, the activity is
                    // locked and notifyDisconnected is called.
                    if (receiveMessage.isTypeB()) {
                        activity.runOnUiThread(new ShowMessageRunnable(this));
                        AppSettings.connected = false;
                        AppSettings.autoReconnect = false;
                        AppSettings.disconnectRequested = true;
                        AppSettings.autoReconnect = false;
                        AppSettings.putStringValue(activity.context, "address", "");
                        activity.isLocked = true;
                        activity.notifyDisconnected();
                    }
                    // The post delay applies to every frame that reaches this branch, whatever it
                    // matched, and comes before isProcessing is cleared.
                    try {
                        Thread.sleep(AppSettings.postDelayMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached by every long frame, including one that skipped the initial delay because
            // the flag was already set.
            AppSettings.isProcessing = false;

        } else {
            // Short frames are turned into a string with the platform charset. Only "2" changes
            // state here: it stops recording and locks the activity.
            String code = new String(data);
            if (("2").equals(code)) {
                activity.isRecording = false;
                activity.isLocked = true;
            }
            if (("3").equals(code)) {
            }
            if (("4").equals(code) && !AppSettings.sessionLocked) {
            }
            if (("5").equals(code)) {
            }
        }
    }
}
