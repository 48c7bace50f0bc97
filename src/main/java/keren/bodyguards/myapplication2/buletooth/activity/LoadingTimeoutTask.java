/*
 * Timer task that cancels CarSettingActivity's loading dialog when the timer fires, whatever state
 * the load is in.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.TimerTask;

class LoadingTimeoutTask extends TimerTask {
   final CarSettingActivity activity;

   LoadingTimeoutTask(CarSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.loadingDialog.cancel();
   }
}
