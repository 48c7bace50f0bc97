package keren.bodyguards.myapplication2.buletooth.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;

import java.util.HashMap;

public class UserStore {
	private static final String tag = UserStore.class.getSimpleName();

	public static UserInfo loadUser(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		UserInfo user = new UserInfo();

		user.setId(prefs.getInt("id", 0));
		user.setMobile(prefs.getString("mobile", ""));
		user.setSignKey(prefs.getString("sign_key", ""));
		user.setPassword(prefs.getString("password", ""));
		user.setIsShake(prefs.getString("isshake", ""));
		user.setIsBat(prefs.getString("isbat", ""));
		user.setTitle(prefs.getString("title", ""));
		user.setFrameNum(prefs.getString("framenum", ""));
		user.setBuyDate(prefs.getString("buydate", ""));
		user.setBuyArea(prefs.getString("buyarea", ""));
		user.setBuyAddress(prefs.getString("buyaddress", ""));
		user.setDealer(prefs.getString("dealer", ""));
		user.setTelNo(prefs.getString("telno", ""));
		user.setBleMac(prefs.getString("blemac", ""));
		user.setStyle(prefs.getString("style", "style"));
		user.setColor(prefs.getString("color", "color"));
		user.setSpecs(prefs.getString("specs", "specs"));
		user.setImei(prefs.getString("imei", ""));
		user.setGpsPassword(prefs.getString("gps_password", ""));

		Log.i(tag, "getUser() - saved mac: " + prefs.getString("blemac", ""));
		return user;

	}

	public static void saveUser(Context paramContext, UserInfo paramUserInfo) {
		SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		localEditor.putInt("id", paramUserInfo != null ? paramUserInfo.getId() : 0);

		localEditor.putString("mobile", ((paramUserInfo != null) && (paramUserInfo.getMobile() != null)) ? paramUserInfo.getMobile() : localSharedPreferences.getString("mobile", ""));

		localEditor.putString("password", ((paramUserInfo != null) && (paramUserInfo.getPassword() != null)) ? paramUserInfo.getPassword() : localSharedPreferences.getString("password", ""));

		localEditor.putString("sign_key", ((paramUserInfo != null) && (paramUserInfo.getSignKey() != null)) ? paramUserInfo.getSignKey() : localSharedPreferences.getString("sign_key", ""));

		localEditor.putString("isshake", ((paramUserInfo != null) && (paramUserInfo.getIsShake() != null)) ? paramUserInfo.getIsShake() : localSharedPreferences.getString("isshake", ""));

		localEditor.putString("title", ((paramUserInfo != null) && (paramUserInfo.getTitle() != null)) ? paramUserInfo.getTitle() : localSharedPreferences.getString("title", ""));

		localEditor.putString("isbat", ((paramUserInfo != null) && (paramUserInfo.getIsBat() != null)) ? paramUserInfo.getIsBat() : localSharedPreferences.getString("isbat", ""));

		localEditor.putString("framenum", ((paramUserInfo != null) && (paramUserInfo.getFrameNum() != null)) ? paramUserInfo.getFrameNum() : localSharedPreferences.getString("framenum", ""));

		localEditor.putString("buydate", ((paramUserInfo != null) && (paramUserInfo.getBuyDate() != null)) ? paramUserInfo.getBuyDate() : localSharedPreferences.getString("buydate", ""));

		localEditor.putString("buyarea", ((paramUserInfo != null) && (paramUserInfo.getBuyArea() != null)) ? paramUserInfo.getBuyArea() : localSharedPreferences.getString("buyarea", ""));

		localEditor.putString("buyaddress", ((paramUserInfo != null) && (paramUserInfo.getBuyAddress() != null)) ? paramUserInfo.getBuyAddress() : localSharedPreferences.getString("buyaddress", ""));

		localEditor.putString("dealer", ((paramUserInfo != null) && (paramUserInfo.getDealer() != null)) ? paramUserInfo.getDealer() : localSharedPreferences.getString("dealer", ""));

		localEditor.putString("telno", ((paramUserInfo != null)	&& (paramUserInfo.getTelNo() != null)) ? paramUserInfo.getTelNo() : localSharedPreferences.getString("telno", ""));

		localEditor.putString("blemac", ((paramUserInfo != null) && (paramUserInfo.getBleMac() != null)) ? paramUserInfo.getBleMac() : localSharedPreferences.getString("blemac", ""));

		localEditor.putString("style", ((paramUserInfo != null) && (paramUserInfo.getStyle() != null)) ? paramUserInfo.getStyle() : localSharedPreferences.getString("style", ""));

		localEditor.putString("color", ((paramUserInfo != null) && (paramUserInfo.getColor() != null)) ? paramUserInfo.getColor() : localSharedPreferences.getString("color", ""));

		localEditor.putString("specs", ((paramUserInfo != null) && (paramUserInfo.getSpecs() != null)) ? paramUserInfo.getSpecs() : localSharedPreferences.getString("specs", ""));
		localEditor.putString("imei", ((paramUserInfo != null) && (paramUserInfo.getImei() != null)) ? paramUserInfo.getImei() : localSharedPreferences.getString("imei", ""));
		localEditor.putString("gps_password", ((paramUserInfo != null) && (paramUserInfo.getGpsPassword() != null)) ? paramUserInfo.getGpsPassword() : localSharedPreferences.getString("gps_password", ""));
		localEditor.commit();
	}

	public static void login(RequestHelper requester, String mobile, String password, ResponseCallback callback) {
		String urlString = AppUrls.route("https://api.example/index.php?g=Api&m=User&a=Login&");

		HashMap params = new HashMap();
		params.put("product_key", "YOUR_PRODUCT_KEY");
		params.put("mobile", mobile);
		params.put("member_pass", password);

		requester.postWithProgress(new Object(), urlString, new LoginResponseHandler(password, requester, callback), new LoginErrorListener(callback), params);
	}

}
