/*
 * Posted by RegisterCallback for a network error; it cancels every request held by the activity's
 * request helper.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

class HideProgressRunnable implements Runnable {
	final RegisterCallback parent;

	HideProgressRunnable(RegisterCallback parent) {
		this.parent = parent;
	}

	public void run() {
		this.parent.activity.requestHelper.cancelAll();
	}
}
