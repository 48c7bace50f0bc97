/*
 * Resizes the dialog window to a fixed pixel width, with its height wrapping the content, once the
 * dialog is shown.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

/**
 * DialogBuilder 的宽度：对话框显示时设置
 */
class DialogWidthListener implements DialogInterface.OnShowListener {
    final int width;

    DialogWidthListener(int width) {
        this.width = width;
    }

    @Override
    public void onShow(DialogInterface d) {
        // Zero or negative widths, including the builder's unset default, leave the window size
        // untouched.
        if (width > 0) {
            ((Dialog) d).getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
