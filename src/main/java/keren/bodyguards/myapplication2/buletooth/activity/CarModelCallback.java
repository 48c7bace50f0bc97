/*
 * Response handler for the car-model request of CarSettingActivity; its success path hands the
 * reply to the activity and shows a popup.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

/**
 * Parses the model reply before showModelPopup, so the popup sees the parsed data.
 */
class CarModelCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CarSettingActivity activity;

	CarModelCallback(CarSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		System.out.println("url_getCarModel:" + response);
		
		activity.parseModelList(response);
		activity.showModelPopup();
	}
	
	/**
	 * On failure no popup opens, so the model field keeps its current value and only the retry
	 * toast appears.
	 */
	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
				.show();
	}
}
