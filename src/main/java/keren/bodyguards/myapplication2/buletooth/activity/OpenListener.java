package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import com.android.volley.Response;

/**
 * Reply to a vehicle-cloud instruction; it is only logged.
 */
class OpenListener implements Response.Listener<String> {
    final HomePageActivity activity;

    OpenListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.i("HomePageActivity", "Instructions" + response);
    }
}
