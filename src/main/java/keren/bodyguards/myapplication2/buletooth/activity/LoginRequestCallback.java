package keren.bodyguards.myapplication2.buletooth.activity;

import org.json.JSONException;
import org.json.JSONObject;

import keren.bodyguards.myapplication2.buletooth.data.db.dao.BreakdownDao;
import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;
import keren.bodyguards.myapplication2.buletooth.network.RequestHelper;
import keren.bodyguards.myapplication2.buletooth.network.UserStore;

/**
 * Login response listener. On "status" == 0 it reports the breakdown again and saves the
 * user info from the "data" object.
 */
class LoginRequestCallback implements com.android.volley.Response.Listener {

    final BaseActivity activity;
    final String cause;
    final String macAddress;
    final String recordDate;
    final BreakdownDao dao;
    final String userPass;
    final String passWord;
    final String mobile;
    final RequestHelper callback;
    final Object tag;

    LoginRequestCallback(
            BaseActivity activityRef,
            String causeField,
            String macAddressField,
            String recordDateField,
            BreakdownDao daoField,
            String userPassField,
            String passWordField,
            String mobileField,
            RequestHelper callbackField,
            Object tagField) {
        activity = activityRef;
        cause    = causeField;
        macAddress    = macAddressField;
        recordDate    = recordDateField;
        dao    = daoField;
        userPass    = userPassField;
        passWord    = passWordField;
        mobile    = mobileField;
        callback    = callbackField;
        tag    = tagField;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to String, so any other type throws ClassCastException.
        handleResponse((String) response);
    }

    public void handleResponse(String json) {
        // Parse the response JSON; save the user if status==0
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only status 0 saves anything. Other statuses and parse errors leave the stored data
            // unchanged.
            if (jsonObject.getInt("status") == 0) {
                // The breakdown is reported again before "data" is read. A missing or incomplete
                // "data" object still leaves the report sent but no user saved.
                BaseActivity.accessReportBreakdown(this.activity, cause, macAddress, recordDate, dao);
                JSONObject data = jsonObject.getJSONObject("data");
                UserInfo u = new UserInfo();
                u.setMobile(data.getString("mobile"));
                u.setSignKey(data.getString("sign_key"));
                u.setId(data.getInt("user_id"));
                // userPass, passWord and mobile come from the caller, not the response, and fill in
                // the account, shake alarm and battery alarm.
                u.setAccount(userPass);
                u.setIsShake(passWord);
                u.setIsBat(mobile);
                UserStore.saveUser(activity.context, u);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success, other statuses and JSON errors alike, so the tagged requests are
        // cancelled once a response is handled.
        callback.cancelRequests(tag);
    }
}
