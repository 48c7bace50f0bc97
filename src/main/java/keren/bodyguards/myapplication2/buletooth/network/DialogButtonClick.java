/*
 * Sends a press of either dialog button to the matching DialogButtonListener held by the
 * DialogBuilder, along with the pressed Button and the inflated content view.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * DialogBuilder 的确定/取消：先回调对应的 DialogButtonListener，对话框随后关闭
 */
class DialogButtonClick implements DialogInterface.OnClickListener {
    final DialogBuilder builder;
    final AlertDialog dialog;
    final View dialogView;

    DialogButtonClick(DialogBuilder builder, AlertDialog dialog, View dialogView) {
        this.builder = builder;
        this.dialog = dialog;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Any button other than BUTTON_POSITIVE goes to the negative listener.
        DialogButtonListener listener = which == DialogInterface.BUTTON_POSITIVE ? builder.positiveListener : builder.negativeListener;
        // With no listener set, the press does nothing beyond the dialog closing.
        if (listener != null) {
            listener.onButtonClick(dialog.getButton(which), dialogView);
        }
    }
}
