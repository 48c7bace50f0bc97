/*
 * Posted by connectDelayed; calls LeProxy.connectAuto for targetAddress on the dialog's handler
 * thread.
 */
package keren.bodyguards.myapplication2.buletooth.dialog;

class ConnectTask implements Runnable {
	final OadDialog dialog;

	ConnectTask(OadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.service.connectAuto(dialog.targetAddress, true);
	}
}
