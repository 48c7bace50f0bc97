/*
 * Handles the server reply to saving CarSettingModifyActivity's car info. A "1" result shows a
 * success toast and finishes the activity. Any other result shows the server's message and keeps
 * the activity open for another try. A network failure shows a toast and also finishes the
 * activity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import keren.bodyguards.myapplication2.buletooth.network.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCarInfoCallback extends AsyncHttpResponseHandler {
   final CarSettingModifyActivity activity;

   UpdateCarInfoCallback(CarSettingModifyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(String t) {
      super.onSuccess(t);
      System.out.println("修改车辆信息接口" + t);

      try {
         // Cancelled before parsing, so the dialog closes even on malformed JSON, which is only
         // printed.
         this.activity.loadingDialog.cancel();
         JSONObject json = new JSONObject(t);
         if(json.getString("result").equals("1")) {
            ToastUtil.show(this.activity.context, "修改车辆信息成功");
            this.activity.finish();
         } else {
            ToastUtil.show(this.activity.context, json.getString("message"));
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onFailure(Throwable t, String strMsg) {
      super.onFailure(t, strMsg);
      Toast.makeText(this.activity.context, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
      this.activity.loadingDialog.cancel();
      this.activity.finish();
   }
}
