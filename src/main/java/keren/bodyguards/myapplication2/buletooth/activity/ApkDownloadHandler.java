/*
 * Updates a BaseActivity's APK download UI from handler messages. What 1 carries a percent in
 * arg1, which goes to the progress bar, the static downloadProgress and the progress text. What 2
 * closes the update dialog and opens a fixed APK file from the app's files directory with the
 * package installer. What -1 shows the bundle's "error" string as a toast; other codes do nothing
 * here.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

class ApkDownloadHandler extends Handler {
    final BaseActivity activity;
    ApkDownloadHandler(BaseActivity activity){
        this.activity=activity;

    }
    public void handleMessage(Message msg) {

        // When the looper thread has been interrupted, every case is skipped, but the superclass
        // call below still runs.
        if (!Thread.currentThread().isInterrupted()){
            switch (msg.what){
                case 1:
                    activity.progressBar.setProgress(msg.arg1);
                    // Static, so the last percent is shared by every BaseActivity instance rather
                    // than kept per screen.
                    BaseActivity.downloadProgress=msg.arg1;
                    activity.progressText.setText("已为您加载了："+BaseActivity.downloadProgress+"%");
                    break;
                case 2:
                    activity.updateDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The file is exposed through the app's FileProvider authority, so the
                    // installer gets a content URI instead of a file path; the authority string
                    // must match the provider declared for the app.
                    intent.setDataAndType(FileProvider.getUriForFile(activity, "keren.bodyguards.myapplication2.fileprovider", new File(activity.getFilesDir(), "com.tencent.token_70.apk")), "application/vnd.android.package-archive");
                    // NEW_TASK lets the installer start in its own task, and
                    // GRANT_READ_URI_PERMISSION lets it read the content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                    break;
                case -1:
                    String error=msg.getData().getString("error");
                    Toast.makeText(activity.context, error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        super.handleMessage(msg);
    }

}
