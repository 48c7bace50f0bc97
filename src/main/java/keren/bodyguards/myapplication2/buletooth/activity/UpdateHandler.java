/*
 * Handles an update-check result. It copies UP_NEWS and DOWNLOAD_URL from the activity's
 * jsonResult into updateNotes and apkUrl, then shows a dialog titled with updateMessage. The
 * dialog's buttons get UpdateConfirmListener and DismissConfirmListener built around this handler.
 * The Message itself is never read, and jsonResult must already be set because has is called on it
 * directly.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;

class UpdateHandler extends Handler {
    final BaseActivity activity;

    UpdateHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg){
        // A missing key or a JSONException leaves updateNotes and apkUrl unchanged, so the dialog
        // can show values left from an earlier result.
        if(activity.jsonResult.has("UP_NEWS")){
            try {
                activity.updateNotes=activity.jsonResult.getString("UP_NEWS");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(activity.jsonResult.has("DOWNLOAD_URL")){
            try {
                activity.apkUrl=activity.jsonResult.getString("DOWNLOAD_URL");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The dialog is built on activity.context and uses the notes as its message text, so a
        // null updateNotes gives a dialog with no message.
        new AlertDialog.Builder(activity.context)
                .setTitle(activity.updateMessage)
                .setMessage(activity.updateNotes)
                .setPositiveButton("马上更新", new UpdateConfirmListener(this))
                .setNegativeButton("以后再说", new DismissConfirmListener(this)).create()
                .show();
    }
}
