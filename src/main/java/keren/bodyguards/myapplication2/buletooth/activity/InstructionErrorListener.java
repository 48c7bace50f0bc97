/*
 * Volley error callback for instruction requests; its body is empty, so a failed request shows no
 * message and changes no state on the home screen.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed vehicle-cloud instruction is dropped.
 */
class InstructionErrorListener implements Response.ErrorListener {
    final HomePageActivity activity;

    InstructionErrorListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
