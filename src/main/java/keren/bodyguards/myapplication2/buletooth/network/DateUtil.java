/*
 * Formats a millisecond epoch time with a SimpleDateFormat pattern, using a new formatter on each
 * call so none is shared between threads.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	

	
	@SuppressLint("SimpleDateFormat")
	public static String format(long time, String formatStr) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		return sdf.format(date);
	}
	
}
