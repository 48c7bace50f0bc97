/*
 * Gets one location fix from the AMap SDK and posts it as a breakdown report for the stored user.
 * The caller builds a reporter with the cause id and mac, then calls startLocating. The first
 * error-free fix stops updates and, guarded by reported, sends the report.
 * BreakdownResponseListener cancels the tagged request on success. On status 2 it calls autoLogin,
 * whose reply lets AutoLoginResponseListener refresh the stored credentials.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;

import java.util.HashMap;

public class LocationReporter implements AMapLocationListener {
	private final String tag = getClass().getSimpleName();
	Activity activity;
	
	private LocationManagerProxy locationManager;
	/**
	 * Never reset, so one reporter posts at most one report even if another fix arrives.
	 */
	private boolean reported=false;
	private String causeId;
	private String mac;
	


	public LocationReporter(String causeId, String mac,Activity activity){
		this.causeId = causeId;
		this.mac = mac;
		this.activity=activity;
		reported=false;
	}

	/**
	 * Each report uses its own RequestHelper, and so its own Volley queue, plus a fresh tag object
	 * that the listeners use to cancel just this request.
	 */
	private void reportBreakdown(String causeId, double lat, double lng, String strLocation, String mac) {

		RequestHelper requester = new RequestHelper(activity);
		UserInfo user = UserStore.loadUser(activity);
		Object tag = new Object();

		// loadUser always returns an object, so the id test is what skips sending when no user is
		// saved.
		if (user != null && user.getId() != 0) {
			String urlString = AppUrls.route("https://api.example/index.php?g=Api&m=User&a=Breakdowns&");

			HashMap params = new HashMap();
			params.put("user_id", user.getId() + "");
			params.put("product_key", "YOUR_PRODUCT_KEY");
			params.put("framenum", user.getFrameNum());
			params.put("mobile", user.getMobile());
			params.put("content", "");
			params.put("cause", causeId);
			params.put("mac", mac);
			// Concatenation with "" uses Double.toString, so a latitude of 30.5 is sent as "30.5".
			params.put("lat", lat + "");
			params.put("lon", lng + "");
			params.put("location", strLocation);
			params.put("record_date", StringCodec.currentDate());

			// The sign is built only from a constant prefix and the stored sign key, then
			// uppercased.
			String signStr = StringCodec.encode("smartphone" + user.getSignKey());
			String sign = AsciiCaseConverter.toUpperAscii(signStr);
			params.put("sign", sign);

			requester.post(tag, urlString, new BreakdownResponseListener(this, requester, tag, user, causeId, lat, lng, strLocation, mac),
					new BreakdownErrorListener(this, requester, tag), params);

		}
	}

	
	 /**
	  * Posts a login with the stored mobile and password when the user has a positive id and the
	  * network is available; otherwise it returns without doing anything.
	  */
	 final void autoLogin(UserInfo user, String causeId, double lat, double lng, String strLocation, String mac) {
		if (user != null && user.getId() > 0) {
			if (NetworkChecker.isNetworkAvailable(activity)) {
				RequestHelper requester = new RequestHelper(activity);
				Object tag = new Object();
				String password = user.getPassword();

				String urlString = AppUrls.route("https://api.example/index.php?g=Api&m=User&a=Login&");

				HashMap params = new HashMap();
				params.put("product_key", "YOUR_PRODUCT_KEY");
				params.put("mobile", user.getMobile());
				params.put("member_pass", password);

				requester.post(tag, urlString, new AutoLoginResponseListener(this, requester, tag, password), new AutoLoginErrorListener(this, requester, tag), params);
			}
		}
	}

	public void startLocating() {
		locationManager = LocationManagerProxy.getInstance(activity);
		// GPS is switched off right after this call, so fixes come from the lbs provider.
		locationManager.requestLocationData("lbs", 5, 15, this);
		locationManager.setGpsEnable(false);
	}

	public void stopLocating() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Cleared even when already null, so startLocating always obtains a fresh proxy.
		locationManager = null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes with a nonzero error code are skipped, and updates keep running until a good fix
		// arrives.
		if (amapLocation.getAMapException().getErrorCode() != 0) {
			return;
		}
		double lat = amapLocation.getLatitude();
		double lng = amapLocation.getLongitude();
		String strLocation = amapLocation.getAddress();
		
		// Updates stop before the report is sent, so one startLocating yields one report.
		stopLocating();
		if (!reported) {
			reported = true;

			reportBreakdown(causeId, lat, lng, strLocation, mac);

		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status,
			Bundle extras) {
	}
}
