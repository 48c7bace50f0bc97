package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

/**
 * Parses the brand reply and then calls recordErrorTime. A failure only shows the network toast.
 */
class CarBrandCallback extends com.a.a.a.f {
	final CarSettingActivity activity;

	CarBrandCallback(CarSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(String response) {
		super.a(response);
		System.out.println("url_getCarBrand:" + response);
		
		activity.parseBrandResponse(response);
		activity.recordErrorTime();
	}
	
	@Override
	public void a(Throwable t, String strMsg) {
		super.a(t, strMsg);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
				.show();
	}
}
