package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

/**
 * Parses the model reply before showPaymentPopup, so the popup sees the parsed data.
 */
class CarModelCallback extends com.a.a.a.f {
	final CarSettingActivity activity;

	CarModelCallback(CarSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(String response) {
		super.a(response);
		System.out.println("url_getCarModel:" + response);
		
		activity.parseModelResponse(response);
		activity.showPaymentPopup();
	}
	
	@Override
	public void a(Throwable t, String strMsg) {
		super.a(t, strMsg);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
				.show();
	}
}
