/*
 * Volley error listener: on any request error, it passes the stored payload to
 * RequestHelper.cancelRequests. The activity reference is kept but not used here.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import keren.bodyguards.myapplication2.buletooth.network.RequestHelper;

class ErrorCallbackWrapper implements Response.ErrorListener {
   final BaseActivity activity;
   final RequestHelper callback;
   final Object payload;

   ErrorCallbackWrapper(BaseActivity activity, RequestHelper callback, Object payload) {
      this.activity = activity;
      this.callback = callback;
      this.payload = payload;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      // The VolleyError itself is not passed on.
      this.callback.cancelRequests(this.payload);
   }
}
