/*
 * Tells single taps from double taps on one view. Each onTap arms an 800 ms ClickTimeoutTask if
 * none is pending. A tap within 800 ms of the previous one that makes clickCount odd cancels the
 * timer and calls onDoubleClick. If the timer expires instead, onSingleClick is called from the
 * Timer's own thread, not the UI thread.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.view.View;

import java.util.Timer;

/**
 * 手势双击SDK
 * 
 *  <BR/><div><b>example</b>
 *  <BR/> 
 *  view.setOnClickListener(new OnClickListener(){
 *		public void onClick(View arg0) {
 *			detec.onTap();
 *		}
 *	});
 * private ClickDetector detec = new ClickDetector(view1, new ClickListener() {
		@Override
		public void onSingleClick() {
			
		}

		@Override
		public void onDoubleClick(View v) {
	
		}
	});
 *  </div> 
 */
public class ClickDetector {

    private View view = null;

    private long lastClickTime = 0;
    private int clickCount = 0;

    ClickListener listener = null;
    private Timer timer = null;

    public ClickDetector(View view, ClickListener l) {
        this.view  = view;
        this.listener  = l;
    }

    private void scheduleTimeout() {
        if (null == timer) {
            timer = new Timer();
            ClickTimeoutTask task = new ClickTimeoutTask(this);
            final int WAIT_TIME = 800;
            timer.schedule(task, WAIT_TIME);
        }
    }

    final void cancelTimeout() {
          if (null != timer) {
              timer.cancel();
              timer = null;
          }
    }

    // call in onClick()
	public void onTap() {
		scheduleTimeout();
		// A lastClickTime of 0 marks the very first tap, which only records the time.
		if (0 == lastClickTime) {
			lastClickTime = System.currentTimeMillis();
		} else {
			if ((System.currentTimeMillis() - lastClickTime) > 800) {
				lastClickTime = System.currentTimeMillis();
				// After a long gap an odd count is lowered to even, so the next quick tap
				// completes a new pair. For example, taps at 0 and 500 ms give a double, a tap at
				// 2000 ms resets the count to 0, and a tap at 2300 ms gives another double.
				if (clickCount % 2 == 1) {
					--clickCount;
				}
			} else {
				++clickCount;
				lastClickTime = System.currentTimeMillis();
				if (clickCount % 2 == 1) {
					if (null != listener) {
						this.cancelTimeout();
						listener.onDoubleClick(view);
					}
				}
			}
		}
	}

}
