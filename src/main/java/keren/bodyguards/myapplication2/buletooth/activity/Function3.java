package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed vehicle-cloud instruction is only logged.
 */
class Function3 implements Response.ErrorListener {
    final HomePageActivity activity;

    Function3(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("HomePageActivity", "检查网络");
    }
}
