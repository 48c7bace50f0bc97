package keren.bodyguards.myapplication2.buletooth.activity;

/**
 * Downloads the update from the DOWNLOAD_URL that UpdateHandler kept in apkUrl.
 */
class ApkDownloadThread extends Thread {
	final BaseActivity activity;

	ApkDownloadThread(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadApk(activity.apkUrl);
	}
}
