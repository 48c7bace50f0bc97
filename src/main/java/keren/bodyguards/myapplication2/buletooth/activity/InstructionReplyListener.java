package keren.bodyguards.myapplication2.buletooth.activity;

import com.android.volley.Response;

/**
 * Reply to a vehicle-cloud instruction; nothing reads it.
 */
class InstructionReplyListener implements Response.Listener<String> {
    final HomePageActivity activity;

    InstructionReplyListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
    }
}
