/*
 * Posted by RegisterCallback for a failure reply; on the UI thread it cancels all of the
 * activity's pending requests.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

class HideProgressOnErrorRunnable implements Runnable {
	final RegisterCallback parent;

	HideProgressOnErrorRunnable(RegisterCallback parent) {
		this.parent = parent;
	}

	public void run() {
		this.parent.activity.requestHelper.cancelAll();
	}
}
