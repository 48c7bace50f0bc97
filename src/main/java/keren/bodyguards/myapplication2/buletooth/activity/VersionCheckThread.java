package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Message;

import org.json.JSONException;

import keren.bodyguards.myapplication2.buletooth.network.AppUrls;

/**
 * Fetches the server version and posts to updateHandler when it is newer. The request runs on this
 * thread, not the caller's.
 */
class VersionCheckThread extends Thread {
   final BaseActivity activity;

   VersionCheckThread(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.jsonResult = this.activity.fetchJson(AppUrls.getVersionUrl);
      // If the reply is null or has no VERSION_CODE, serverVersionCode keeps whatever value it had
      // before.
      if(this.activity.jsonResult != null && this.activity.jsonResult.has("VERSION_CODE")) {
         try {
            this.activity.serverVersionCode = this.activity.jsonResult.getInt("VERSION_CODE");
            if(this.activity.jsonResult.has("VERSION_NAME")) {
               this.activity.updateMessage = this.activity.jsonResult.getString("VERSION_NAME");
               // For example, VERSION_NAME "2.1" gives "2.1版本更新内容".
               this.activity.updateMessage = this.activity.updateMessage + "版本更新内容";
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      // Notify the activity when the server has a newer version
      if(this.activity.serverVersionCode > this.activity.appVersionCode) {
         Message msg = this.activity.updateHandler.obtainMessage();
         this.activity.updateHandler.sendMessage(msg);
      }
   }
}
