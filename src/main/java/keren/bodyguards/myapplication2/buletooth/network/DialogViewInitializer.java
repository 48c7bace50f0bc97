/*
 * Callback that fills in the freshly inflated dialog content before the dialog is built.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.view.View;

/**
 * DialogBuilder 对话框内容初始化
 */
public interface DialogViewInitializer {
    void initView(View dialogView);
}
