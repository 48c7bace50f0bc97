package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * "后台下载": only the progress dialog closes; the download goes on.
 */
class CancelDownloadListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	CancelDownloadListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
