package keren.bodyguards.myapplication2.buletooth.network;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 振动器
 *
 */
public class VibrateUtil {
	
	/**
	 * 
	 * @param activity
	 * @param pattern	type: long[] 设置振动模式
	 * @param isRepeat  	是否循环
	 */
	public static void vibrate(Activity activity, long[] pattern, boolean isRepeat){
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(pattern, isRepeat ? 1 : -1);	//-1 只震动一次    0则循环震动
	}
	


   
}
