package keren.bodyguards.myapplication2.buletooth.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

// 上传位置信息；回复不做处理
class QueryCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    QueryCallback(HomePageActivity act) {
        super();
        activity = act;
    }
}
