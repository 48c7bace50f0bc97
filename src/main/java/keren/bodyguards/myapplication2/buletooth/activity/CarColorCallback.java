package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;

/**
 * After parsing, "其他" is appended to items, so it follows whatever parsing added.
 */
class CarColorCallback extends com.a.a.a.f {
	final CarSettingActivity activity;

	CarColorCallback(CarSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(String response) {
		super.a(response);
		System.out.println("车的颜色:" + response);
		
		activity.parseColorResponse(response);
		// Picking this entry opens the free-text colour dialog in CarColorItemClickListener.
		CarInfo item = new CarInfo("其他");
		activity.items.add(item);
		activity.showColorPopup();
	}
	
	@Override
	public void a(Throwable t, String strMsg) {
		super.a(t, strMsg);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
				.show();
	}
}
