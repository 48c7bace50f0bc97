/*
 * Builds an AlertDialog around a custom layout. The setters only store values and return the
 * builder for chaining. create() inflates the layout, lets the DialogViewInitializer fill it, and
 * attaches one DialogButtonClick to both buttons and a DialogWidthListener for the width. The
 * button listener fields are read back only when a button is pressed, so a listener set after
 * create() still takes effect.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 自定义布局的对话框：标题、内容布局、确定/取消按钮、宽度
 */
public class DialogBuilder {

    private Activity activity;
    private int layout;
    private String title;
    /**
     * Window width in pixels; the default 0 leaves the width to the system.
     */
    private int width;
    private DialogViewInitializer viewInitializer;
    /**
     * Package-visible so DialogButtonClick can read them at click time.
     */
    DialogButtonListener positiveListener;
    DialogButtonListener negativeListener;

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
        View dialogView = activity.getLayoutInflater().inflate(layout, null);
        if (viewInitializer != null) {
            viewInitializer.initView(dialogView);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(dialogView).create();
        DialogInterface.OnClickListener onClick = new DialogButtonClick(this, dialog, dialogView);
        // One listener serves both buttons and picks the callback from the which argument.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", onClick);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", onClick);
        dialog.setOnShowListener(new DialogWidthListener(width));
        return dialog;
    }
}
