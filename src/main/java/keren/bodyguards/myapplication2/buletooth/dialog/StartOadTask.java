package keren.bodyguards.myapplication2.buletooth.dialog;

/**
 * Hands path and the useBuiltIn flag to oadController. An exception ends the update as an
 * interrupted one.
 */
class StartOadTask implements Runnable {
	final OadDialog dialog;
	final String path;

	StartOadTask(OadDialog dialog, String path) {
		this.dialog = dialog;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			dialog.oadController.a(dialog.targetAddress, path, dialog.useBuiltIn);
		} catch (Exception e) {
			e.printStackTrace();
			dialog.handler.sendEmptyMessage(7);
		}
	}
}
