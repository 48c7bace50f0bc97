package keren.bodyguards.myapplication2.buletooth.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义布局的对话框：标题、内容布局、确定/取消按钮、宽度
 */
public class DialogBuilder {

    private Activity activity;
    private int layout;
    private String title;
    private int width;
    private DialogViewInitializer viewInitializer;
    private DialogButtonListener positiveListener;
    private DialogButtonListener negativeListener;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public DialogBuilder setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public DialogBuilder setViewInitializer(DialogViewInitializer viewInitializer) {
        this.viewInitializer = viewInitializer;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setPositiveListener(DialogButtonListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeListener(DialogButtonListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public Dialog create() {
        final View dialogView = activity.getLayoutInflater().inflate(layout, null);
        if (viewInitializer != null) {
            viewInitializer.initView(dialogView);
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(dialogView).create();
        // 点击按钮后先回调，再关闭对话框
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                DialogButtonListener listener = which == DialogInterface.BUTTON_POSITIVE ? positiveListener : negativeListener;
                if (listener != null) {
                    listener.onButtonClick(dialog.getButton(which), dialogView);
                }
            }
        };
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", onClick);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", onClick);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (width > 0) {
                    dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        return dialog;
    }
}
