/*
 * Callback for a DialogBuilder button, given the pressed button and the dialog's content view.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.view.View;

/**
 * DialogBuilder 按钮监听
 */
public interface DialogButtonListener {
    void onButtonClick(View clicked, View dialogView);
}
