/*
 * Shows hint as a long toast; it must be called on a thread with a Looper, normally the UI thread.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	
	public static void show(Context context, String hint){
		Toast.makeText(context, hint, Toast.LENGTH_LONG).show();
	}
	

	   
}
