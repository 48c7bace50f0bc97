package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

/**
 * Parses the brand reply and then calls showBrandPopup. A failure only shows the network toast.
 */
class CarBrandCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CarSettingActivity activity;

	CarBrandCallback(CarSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		System.out.println("url_getCarBrand:" + response);
		
		activity.parseBrandList(response);
		activity.showBrandPopup();
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
				.show();
	}
}
