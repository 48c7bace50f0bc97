package keren.bodyguards.myapplication2.buletooth.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障申报结果：result "1" 提示并关闭，"-1" 已被移出用车人名单，其他提示 message
 */
class ReportResponseCallback extends AsyncHttpResponseHandler {
    final FailureReportingActivity activity;

    ReportResponseCallback(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        activity.timer.cancel();
        activity.progressHelper.cancel();
        try {
            JSONObject jsonObject = new JSONObject(s);
            String result = jsonObject.getString("result");
            if (result.equals("1")) {
                activity.showToast(jsonObject.getString("message"));
                activity.finish();
            } else if (result.equals("-1")) {
                activity.showBlacklistDialog();
            } else {
                activity.showToast(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.timer.cancel();
        activity.progressHelper.cancel();
        activity.showToast("操作失败，请检查网络后重试");
    }
}
