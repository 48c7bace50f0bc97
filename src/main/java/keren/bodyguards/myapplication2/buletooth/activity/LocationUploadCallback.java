/*
 * AsyncHttp handler for the location upload; it overrides no callback, so the library's defaults
 * handle every reply.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

// 上传位置信息；回复不做处理
class LocationUploadCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    LocationUploadCallback(HomePageActivity act) {
        activity = act;
    }
}
