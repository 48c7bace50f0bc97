/*
 * Callbacks for ClickDetector: onSingleClick comes from its timeout task, and onDoubleClick
 * receives the tapped view.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.view.View;

/**
 * 点击监听 SDK
 */
public interface ClickListener {
	public void onSingleClick();
	public void onDoubleClick(View v);
}
