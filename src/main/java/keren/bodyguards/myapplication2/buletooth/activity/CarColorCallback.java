/*
 * Handles the colour-list reply: it parses the colours into the activity, appends a 其他 entry and
 * then opens the colour popup. A network failure shows a retry toast instead.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;

class CarColorCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CarSettingActivity activity;

	CarColorCallback(CarSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		System.out.println("车的颜色:" + response);
		
		activity.parseColorList(response);
		// Added after parsing, so 其他 is the last row; CarColorItemClickListener opens a free-text
		// dialog when that row is picked.
		CarInfo item = new CarInfo("其他");
		activity.items.add(item);
		activity.showColorPopup();
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
				.show();
	}
}
