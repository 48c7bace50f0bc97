/*
 * Response handler for the key-command record request; it overrides no callback, so every reply
 * keeps the library's default handling.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

// 记录按键指令；回复不做处理
class SaveInstructCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    SaveInstructCallback(HomePageActivity act) {
        activity = act;
    }
}
