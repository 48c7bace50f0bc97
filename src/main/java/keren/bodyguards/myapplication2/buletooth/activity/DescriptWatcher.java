/*
 * Watches the fault description field and warns about unsupported characters.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 故障描述输入框：出现不支持的字符（如表情）时提示
 */
class DescriptWatcher implements TextWatcher {
    final FailureReportingActivity activity;
    final EditText editText;

    DescriptWatcher(FailureReportingActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit and checks the whole text, not just the change. The toast
        // therefore repeats on each keystroke while an invalid character remains, and the text
        // itself is never altered.
        if (activity.containsInvalidChar(s)) {
            activity.showToast("不支持输入表情");
        }
    }
}
