/*
 * Routes checked changes from UserSettingActivity's switches by view id. Each switch stores its
 * new state, as a "true"/"false" string in AppSettings, a PreferenceManager boolean or the saved
 * UserInfo, and some also act: the reaction switch sets the reaction bar and starts a thread that
 * sends a limit or sense-off command, the mobile alarm switch starts a thread that sends start or
 * stop alarm, and the shake switch registers or unregisters the shake listener. Ids not listed
 * fall to default and do nothing.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.CompoundButton;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.network.UserStore;

/**
 * The toggle switches for reaction/mobileAlarm etc.
 */
class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final UserSettingActivity activity;

    SwitchCheckedListener(UserSettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case 2131493248:
                // reaction switch
                AppSettings.putString(this.activity, "reaction", new StringBuilder().append(isChecked).toString());
                if (isChecked) {
                    // on: restore the saved seekBar value
                    int saved = AppSettings.getInt(this.activity, "seekBar");
                    // Progress is set first because UserSettingReactionOnThread reads it
                    // to build the command.
                    this.activity.reactionSeekBar.setProgress(saved);
                    new UserSettingReactionOnThread(this).start();
                } else {
                    // off: reset the seekbar to 0
                    this.activity.reactionSeekBar.setProgress(0);
                    // Progress 0 is set first. The off thread sends senseOffCommand instead of a limit
                    // value.
                    new UserSettingReactionOffThread(this).start();
                }
                break;

            case 2131493254:
                // shake alarm switch
                UserSettingActivity.shakeEnabled = isChecked;
                if (isChecked) {
                    this.activity.registerShake();
                } else {
                    this.activity.unregisterShake();
                }
                // The shake flag is stored as "true" when on and as an empty string when off, then
                // the whole user record is saved.
                MyApp.getUserInfo().setIsShake(isChecked ? "true" : "");
                UserStore.saveUser(this.activity, MyApp.getUserInfo());
                break;

            case 2131493255:
                // battery alarm switch
                UserSettingActivity.alarmTriggered = isChecked;
                // The battery alarm goes to two stores: the "isBat" boolean here and the UserInfo
                // string saved below.
                PreferenceManager.getInstance().putBoolean("isBat", isChecked);
                MyApp.getUserInfo().setIsBat(isChecked ? "true" : "");
                UserStore.saveUser(this.activity, MyApp.getUserInfo());
                break;

            case 2131493262:
                // mobile alarm switch
                AppSettings.putString(this.activity, "mobileAlarm", new StringBuilder().append(isChecked).toString());
                new UserSettingAlarmThread(this, isChecked).start();
                break;

            case 2131493264:
                // speakTips switch
                AppSettings.putString(this.activity, "speakTips", new StringBuilder().append(isChecked).toString());
                break;

            default:
                break;
        }
    }
}
