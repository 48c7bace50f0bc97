/*
 * Dialog handler that unbinds the current vehicle and restarts the app flow at QuitActivity in a
 * fresh task.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 已被移出用车人名单：清除车辆绑定，回到配对页
 */
class BlacklistDismissListener implements DialogInterface.OnClickListener {
    final FailureReportingActivity activity;

    BlacklistDismissListener(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Writing an empty VEHICLE_ID drops the stored vehicle. commit writes synchronously, so
        // the value is saved before QuitActivity starts.
        SharedPreferences.Editor editor = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
        editor.putString("VEHICLE_ID", "");
        editor.commit();
        Intent intent = new Intent(activity, QuitActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return to a
        // screen of the dropped vehicle.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
