// Stand-in for com.sunday.common.widgets.loadingdialog.CommonLoadingDialog (a helper library that
// is not served): a plain modal dialog with a spinner; callers only dismiss it.
package com.sunday.common.widgets.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

public class CommonLoadingDialog extends Dialog {

    public CommonLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        setCancelable(false);
    }
}
