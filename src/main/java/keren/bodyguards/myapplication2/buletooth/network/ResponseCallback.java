/*
 * Three request outcomes: body text on success, a message on failure, and a VolleyError for
 * network faults, which LoginErrorListener supplies.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import com.android.volley.VolleyError;

/**
 * 登录、注册等请求的结果回调
 */
public interface ResponseCallback {
    void onSuccess(String response);

    void onFailure(String message);

    void onNetError(VolleyError error);
}
