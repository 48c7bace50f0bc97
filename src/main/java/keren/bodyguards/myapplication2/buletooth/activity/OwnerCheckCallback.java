/*
 * Handles the vehicle-ownership check reply by closing the loading dialog and adjusting the home
 * screen according to the result code. "0" hides topLayout, settingsButton and bottomLayout. "1"
 * marks the owner, stores vehicleId under chezhu and shows the rights dialog unless AlertDialog
 * was saved as 0. "2" marks a vehicle user, hides the same controls, clears chezhu and schedules
 * the fault popup unless mPopupWindow is 0. "-1" shows a non-cancelable removal notice whose
 * button logs out through OwnerLogoutListener. Any other code changes nothing except closing the
 * loading dialog.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

//验证车辆
class OwnerCheckCallback extends AsyncHttpResponseHandler {

    final HomePageActivity activity;

    OwnerCheckCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String s) {
        super.onSuccess(s);
        System.out.println("测试接口:"+s);
        // The dialog is cancelled before parsing, so a malformed body still closes it.
        activity.loadingDialog.cancel();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
            String msg = jsonObject.getString("result");
            if (msg.equals("0")) {

                activity.topLayout.setVisibility(View.GONE);
                activity.settingsButton.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.GONE);
            } else if (msg.equals("1")) {
                // 车主权限说明布局
                LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(2130968655, null);
                activity.ownerText.setText("您是该车车主");
                // The owner branch stores vehicleId under "chezhu"; the user branch clears it to
                // "".
                PreferenceManager.getInstance().putString("chezhu", activity.vehicleId);
                // Both settings default to 1, so on a first check the dialog is shown and its
                // button then schedules the popup.
                int mPopupWindow = PreferenceManager.getInstance().getInt("mPopupWindow",1);
                int alertDialog = PreferenceManager.getInstance().getInt("AlertDialog",1);
                System.out.println("AlertDialogi   "+mPopupWindow+"a  "+alertDialog);
                // When AlertDialog is 0 this branch schedules neither the dialog nor the popup,
                // unlike the "2" branch, which checks mPopupWindow directly.
                if (alertDialog != 0) {
                    new AlertDialog.Builder(activity)
                            .setTitle("恭喜您成为本车车主，您将有如下权限。")
                            .setView(layout)
                            .setNegativeButton("知道了", new OwnerAlertListener(this,mPopupWindow))
                            .setCancelable(false)
                            .show();
                }
            } else if (msg.equals("2")) {
                activity.ownerText.setText("您是该车用车人");
                activity.topLayout.setVisibility(View.GONE);
                activity.settingsButton.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.GONE);
                PreferenceManager.getInstance().putString("chezhu", "");
                int mPopupWindow = PreferenceManager.getInstance().getInt("mPopupWindow",1);
                // Example: after FaultPopupDismissListener has saved mPopupWindow as 0, this check
                // is false and no popup is scheduled.
                if (mPopupWindow != 0) {
                    new Timer().schedule(new ShowPopupTask(activity), 100);
                }
            } else if (msg.equals("-1")) {
                // With setCancelable(false) the user can only leave through the logout button;
                // show() does not block, so the controls below are hidden while the notice is
                // already up.
                AlertDialog.Builder ba = new AlertDialog.Builder(activity);
                ba.setTitle("提示");
                ba.setMessage("您已被车主移出用车人名单，不能使用该车，如需继续使用,请联系车主。");
                ba.setPositiveButton("知道了", new OwnerLogoutListener(this));
                ba.setCancelable(false);
                ba.show();
                activity.topLayout.setVisibility(View.GONE);
                activity.settingsButton.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        // The failure path also cancels loadingDialog, so it never stays running after either
        // outcome.
        activity.loadingDialog.cancel();
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

}
