package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

/**
 * Background thread that disconnects the device when the given state is "disconnected".
 */
class UserSettingDisconnectThread extends Thread {

    final UserSettingActivity activity;
    final String state;

    UserSettingDisconnectThread(UserSettingActivity activityRef, String stateName) {
        activity = activityRef;
        state = stateName;
    }

    @Override
    public void run() {
        // The literal comes first, so a null state simply skips. Any other state leaves the
        // connection untouched.
        if ("disconnected".equals(state)) {
            MyApp.getBluetoothClient().disconnect();
        }
    }
}
