package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.data.db.dao.BreakdownDao;
import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;
import keren.bodyguards.myapplication2.buletooth.network.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

class StatusResponseListener implements com.android.volley.Response.Listener {
    final String token;
    final UserInfo user;
    final String name;

    final BreakdownDao callback;
    final String extra;
    final BaseActivity activity;
    final RequestHelper listener;
    final Object data;

    StatusResponseListener(final BaseActivity activity, final BreakdownDao breakdownDao, final String token, final UserInfo user, final String name, final String extra, final RequestHelper listener, final Object data) {
        this.activity = activity;
        this.callback = breakdownDao;
        this.token = token;
        this.user = user;
        this.name = name;
        this.extra = extra;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onResponse(final Object o) {
        // Throws ClassCastException unless the argument is a String.
        this.handleResponse((String) o);
    }

    public void handleResponse(final String s) {
        try {
            final int status = new JSONObject(s).getInt("status");
            // Any status other than 0 or 2 leads only to the cancel below.
            if (status == 0) {
                this.callback.delete(this.token);
            } else if (status == 2) {
                // Log in again, then retry
                this.activity.loginAndReport(this.user, this.name, this.extra, this.token, this.callback);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Reached on every path, including a JSON parse failure.
        this.listener.cancelRequests(this.data);
    }
}
