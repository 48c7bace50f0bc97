/*
 * Checked-change listener for five settings switches, dispatched by view id. The reaction switch
 * stores its state, restores or zeroes the distance bar, and starts a ReactionOnThread or
 * ReactionOffThread. The shake switch sets the shared shake flag, registers or unregisters the
 * sensor, and saves the state in the user info. The battery switch saves its state the same way,
 * the alarm switch starts an AlarmThread, and the voice switch only stores its state.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.CompoundButton;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.network.UserStore;

/**
 * Switch change listener (handles reaction, shake, battery, alarm and voice tip switches)
 */
class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SwitchChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        switch (buttonView.getId()) {
            case R.id.setting_distance_tb:
                // States are stored as the strings "true" or "false", which is what the seek bar
                // listener compares against.
                AppSettings.saveString(activity, "reaction", checked + "");
                if (checked) {
                    int savedValue = AppSettings.loadInt(activity, "seekBar");
                    // The bar is set before the thread starts, so ReactionOnThread sends the
                    // restored level.
                    activity.distanceSeekBar.setProgress(savedValue);
                    new ReactionOnThread(this).start();
                    return;
                }
                activity.distanceSeekBar.setProgress(0);
                new ReactionOffThread(this).start();
                return;
            case R.id.setting_shake_tb:
                SettingActivity.shakeEnabled = checked;
                if (checked) {
                    activity.registerShakeSensor();
                } else {
                    activity.unregisterShakeSensor();
                }
                // User info stores "true" when the switch is on and an empty string, not "false",
                // when it is off.
                MyApp.getUserInfo().setIsShake(SettingActivity.shakeEnabled ? "true" : "");
                UserStore.saveUser(activity, MyApp.getUserInfo());
                return;
            case R.id.setting_akey_tb:
                // The battery state is kept in three places: the preference manager under isBat,
                // the user info, and AppSettings under power.
                SettingActivity.sendingLocked = checked;
                PreferenceManager.getInstance().putBoolean("isBat", SettingActivity.sendingLocked);
                MyApp.getUserInfo().setIsBat(SettingActivity.sendingLocked ? "true" : "");
                AppSettings.saveString(activity, "power", checked + "");
                UserStore.saveUser(activity, MyApp.getUserInfo());
                return;
            case R.id.setting_alarm_tb:
                AppSettings.saveString(activity, "mobileAlarm", checked + "");
                // The captured state decides whether AlarmThread sends the start or the stop
                // command.
                new AlarmThread(this, checked).start();
                return;
            case R.id.setting_voice_tb:
                AppSettings.saveString(activity, "speakTips", checked + "");
                return;
            default:
                return;
        }
    }
}
