/*
 * Persists the signed-in user in the private "user" preferences file and starts the login request.
 * loadUser always returns a fresh UserInfo, filling absent keys with defaults; an id of 0 means
 * nobody is stored. saveUser writes every key in one commit. A non-null field overwrites its key,
 * while a null field keeps the stored value, so a partly filled UserInfo updates only what it
 * carries. login posts the credentials with a progress dialog and hands the reply to
 * LoginResponseHandler with the password.
 */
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

		// An id of 0 stands for no saved user; LocationReporter checks for it before reporting.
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
		// These three default to their own key names rather than "". Once saveUser has run with
		// them null, "" is written and loaded instead: style reads "style" before the first save
		// and "" after it.
		user.setStyle(prefs.getString("style", "style"));
		user.setColor(prefs.getString("color", "color"));
		user.setSpecs(prefs.getString("specs", "specs"));
		user.setImei(prefs.getString("imei", ""));
		user.setGpsPassword(prefs.getString("gps_password", ""));

		Log.i(tag, "getUser() - saved mac: " + prefs.getString("blemac", ""));
		return user;

	}

	public static void saveUser(Context context, UserInfo user) {
		SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The id is always overwritten, unlike the string keys, so a partial UserInfo must still
		// carry the right id. A null user writes 0 and keeps every string.
		editor.putInt("id", user != null ? user.getId() : 0);

		// Each string key follows the same rule: the new value if non-null, else the stored one,
		// else "".
		editor.putString("mobile", ((user != null) && (user.getMobile() != null)) ? user.getMobile() : prefs.getString("mobile", ""));

		editor.putString("password", ((user != null) && (user.getPassword() != null)) ? user.getPassword() : prefs.getString("password", ""));

		editor.putString("sign_key", ((user != null) && (user.getSignKey() != null)) ? user.getSignKey() : prefs.getString("sign_key", ""));

		editor.putString("isshake", ((user != null) && (user.getIsShake() != null)) ? user.getIsShake() : prefs.getString("isshake", ""));

		editor.putString("title", ((user != null) && (user.getTitle() != null)) ? user.getTitle() : prefs.getString("title", ""));

		editor.putString("isbat", ((user != null) && (user.getIsBat() != null)) ? user.getIsBat() : prefs.getString("isbat", ""));

		editor.putString("framenum", ((user != null) && (user.getFrameNum() != null)) ? user.getFrameNum() : prefs.getString("framenum", ""));

		editor.putString("buydate", ((user != null) && (user.getBuyDate() != null)) ? user.getBuyDate() : prefs.getString("buydate", ""));

		editor.putString("buyarea", ((user != null) && (user.getBuyArea() != null)) ? user.getBuyArea() : prefs.getString("buyarea", ""));

		editor.putString("buyaddress", ((user != null) && (user.getBuyAddress() != null)) ? user.getBuyAddress() : prefs.getString("buyaddress", ""));

		editor.putString("dealer", ((user != null) && (user.getDealer() != null)) ? user.getDealer() : prefs.getString("dealer", ""));

		editor.putString("telno", ((user != null)	&& (user.getTelNo() != null)) ? user.getTelNo() : prefs.getString("telno", ""));

		editor.putString("blemac", ((user != null) && (user.getBleMac() != null)) ? user.getBleMac() : prefs.getString("blemac", ""));

		editor.putString("style", ((user != null) && (user.getStyle() != null)) ? user.getStyle() : prefs.getString("style", ""));

		editor.putString("color", ((user != null) && (user.getColor() != null)) ? user.getColor() : prefs.getString("color", ""));

		editor.putString("specs", ((user != null) && (user.getSpecs() != null)) ? user.getSpecs() : prefs.getString("specs", ""));
		editor.putString("imei", ((user != null) && (user.getImei() != null)) ? user.getImei() : prefs.getString("imei", ""));
		editor.putString("gps_password", ((user != null) && (user.getGpsPassword() != null)) ? user.getGpsPassword() : prefs.getString("gps_password", ""));
		// commit writes on the calling thread before returning, and its success result is ignored.
		editor.commit();
	}

	public static void login(RequestHelper requester, String mobile, String password, ResponseCallback callback) {
		// The request's tag is a new Object that is not kept, so only cancelAll or release on the
		// helper can cancel it.
		String urlString = AppUrls.route("https://api.example/index.php?g=Api&m=User&a=Login&");

		HashMap params = new HashMap();
		params.put("product_key", "YOUR_PRODUCT_KEY");
		params.put("mobile", mobile);
		params.put("member_pass", password);

		requester.postWithProgress(new Object(), urlString, new LoginResponseHandler(password, requester, callback), new LoginErrorListener(callback), params);
	}

}
