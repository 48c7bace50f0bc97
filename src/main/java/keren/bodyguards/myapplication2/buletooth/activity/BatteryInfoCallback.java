/*
 * Handles the battery-info reply by loading capacity and rated voltage into the home activity and
 * deriving maxMileage from them. For result "1" it takes CAPACITY and VOLTAGE from the reply,
 * caches them in PreferenceManager under two key pairs, and passes them to
 * HomePageActivity.scaleMileage. On a network failure it restores the pair cached under getVOLTAGE
 * and getBATTERY, which default to 1 each when nothing is cached, and recomputes mileage the same
 * way.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

// 电瓶信息回调
class BatteryInfoCallback extends AsyncHttpResponseHandler {

    /**
     * Activity whose batteryCapacity, ratedVoltage and maxMileage fields this handler overwrites.
     */
    final HomePageActivity activity;

    BatteryInfoCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a result of "1" changes state; any other result leaves batteryCapacity, ratedVoltage and
     * maxMileage as they were.
     */
    public void onSuccess(String s) {
        super.onSuccess(s);
        Log.i("HomePageActivity", "接口测试postPicture"+s);
        JSONObject jsonObject = null;
        try {
            // A body that is not JSON or has no result key throws here, and every field stays
            // unchanged.
            jsonObject = new JSONObject(s);
            String msg = jsonObject.getString("result");
            if (msg.equals("1")) {
                Log.i("HomePageActivity", "接口测试走了着吗");
                // If VOLTAGE is missing, the caught JSONException stops here after batteryCapacity is
                // already overwritten and before anything is cached.
                activity.batteryCapacity = jsonObject.getInt("CAPACITY");
                activity.ratedVoltage = jsonObject.getInt("VOLTAGE");
                Log.i("HomePageActivity", "接口测试走了着吗"+activity.batteryCapacity+" "+activity.ratedVoltage);
                // Both key pairs receive the same two values; onFailure below reads back
                // getVOLTAGE and getBATTERY.
                PreferenceManager.getInstance().putInt("VOLTAGE", activity.ratedVoltage);
                PreferenceManager.getInstance().putInt("batteryCapacity", activity.batteryCapacity);
                PreferenceManager.getInstance().putInt("getVOLTAGE", activity.ratedVoltage);
                PreferenceManager.getInstance().putInt("getBATTERY", activity.batteryCapacity);
                System.out.println("batteryCapacity="+activity.batteryCapacity+" ratedVoltage="+activity.ratedVoltage);
                activity.maxMileage = HomePageActivity.scaleMileage(activity.batteryCapacity, activity.ratedVoltage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        // With an empty cache both defaults are 1, so scaleMileage receives (1, 1) rather than
        // zeros.
        activity.ratedVoltage = PreferenceManager.getInstance().getInt("getVOLTAGE", 1);
        activity.batteryCapacity = PreferenceManager.getInstance().getInt("getBATTERY", 1);
        System.out.println("getBATTERY="+activity.batteryCapacity+"getVOLTAGE="+activity.ratedVoltage);
        activity.maxMileage = HomePageActivity.scaleMileage(activity.batteryCapacity, activity.ratedVoltage);
    }

}
