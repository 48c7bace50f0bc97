package keren.bodyguards.myapplication2.buletooth.activity;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the vehicle's logo (the "logo" extra) into splashBitmap, off the main thread, before
 * ShowLogoRunnable looks at it. A failed load leaves splashBitmap null.
 */
class LogoLoadThread extends Thread {
	final StartActivity activity;
	final String logoUrl;

	LogoLoadThread(StartActivity activity, String logoUrl) {
		this.activity = activity;
		this.logoUrl = logoUrl;
	}

	@Override
	public void run() {
		try (InputStream in = new URL(logoUrl).openStream()) {
			activity.splashBitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
