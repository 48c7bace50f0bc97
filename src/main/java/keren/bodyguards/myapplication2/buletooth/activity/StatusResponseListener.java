/*
 * Handles the server's reply to a report for a record kept in BreakdownDao. Status 0 deletes the
 * local record keyed by recordDate. Status 2 hands the captured details to the activity's
 * loginAndReport. Other statuses leave the record in place. The constructor captures everything
 * the retry needs, because the listener runs only when the reply arrives.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.data.db.dao.BreakdownDao;
import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;
import keren.bodyguards.myapplication2.buletooth.network.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

class StatusResponseListener implements com.android.volley.Response.Listener {
    final String recordDate;
    final UserInfo user;
    final String cause;

    final BreakdownDao dao;
    final String macAddress;
    final BaseActivity activity;
    final RequestHelper requestHelper;
    final Object requestTag;

    StatusResponseListener(final BaseActivity activity, final BreakdownDao dao, final String recordDate, final UserInfo user, final String cause, final String macAddress, final RequestHelper requestHelper, final Object requestTag) {
        this.activity = activity;
        this.dao = dao;
        this.recordDate = recordDate;
        this.user = user;
        this.cause = cause;
        this.macAddress = macAddress;
        this.requestHelper = requestHelper;
        this.requestTag = requestTag;
    }

    @Override
    public void onResponse(final Object o) {
        this.handleResponse((String) o);
    }

    public void handleResponse(final String s) {
        try {
            // Only the status field is read. A body without it throws and skips both branches.
            final int status = new JSONObject(s).getInt("status");
            if (status == 0) {
                this.dao.delete(this.recordDate);
            } else if (status == 2) {
                // Log in again, then retry
                this.activity.loginAndReport(this.user, this.cause, this.macAddress, this.recordDate, this.dao);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // This call sits outside the try, so the tagged requests are cancelled after every reply,
        // including unparsable ones.
        this.requestHelper.cancelRequests(this.requestTag);
    }
}
