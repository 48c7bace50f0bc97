package keren.bodyguards.myapplication2.buletooth.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed vehicle-cloud instruction is dropped.
 */
class Function3 implements Response.ErrorListener {
    final HomePageActivity activity;

    Function3(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
