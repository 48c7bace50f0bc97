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
    final String mobile;
    final String password;
    final String signKey;
    final BreakdownDao entityHolder;
    final String extra1;
    final String extra2;
    final String extra3;
    final RequestHelper callback;
    final Object tag;

    LoginRequestCallback(
            BaseActivity activityRef,
            String mobileField,
            String passwordField,
            String signKeyField,
            BreakdownDao entityHolderField,
            String extra1Value,
            String extra2Value,
            String extra3Value,
            RequestHelper callbackField,
            Object tagField) {
        activity = activityRef;
        mobile    = mobileField;
        password    = passwordField;
        signKey    = signKeyField;
        entityHolder    = entityHolderField;
        extra1    = extra1Value;
        extra2    = extra2Value;
        extra3    = extra3Value;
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
                BaseActivity.accessReportBreakdown(this.activity, mobile, password, signKey, entityHolder);
                JSONObject data = jsonObject.getJSONObject("data");
                UserInfo u = new UserInfo();
                u.setMobile(data.getString("mobile"));
                u.setSignKey(data.getString("sign_key"));
                u.setId(data.getInt("user_id"));
                // extra1 to extra3 come from the caller, not the response, and fill in the
                // account, shake alarm and battery alarm.
                u.setAccount(extra1);
                u.setIsShake(extra2);
                u.setIsBat(extra3);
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
