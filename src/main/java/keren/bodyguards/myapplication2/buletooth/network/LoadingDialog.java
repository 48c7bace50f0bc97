/*
 * Dialog subclass whose showLoading builds and shows a second LoadingDialog with a theme and
 * layout resource, centred, with the background dimmed to 0.2. The new dialog is kept in dialog.
 * Calling cancel on the instance that ran showLoading dismisses that inner dialog. The inner
 * dialog starts the frame animation of its image view whenever its window focus changes.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/** 自定义加载框 */
public class LoadingDialog extends Dialog {
	LoadingDialog dialog;

	public LoadingDialog(Context context) {
		super(context);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 
	 * @param context
	 * @param message
	 * @param cancelable
	 * @param cancelListener
	 */
	public void showLoading(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		
		
		dialog = new LoadingDialog(context, 2131361982);
		dialog.setTitle("");
		dialog.setContentView(2130968688);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);

		dialog.getWindow().getAttributes().gravity = Gravity.CENTER; // 显示到中间
																		

		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.dimAmount = 0.2f; // dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全暗。
		win.setAttributes(params);

		dialog.show();
	}
	
	@Override
	public void cancel(){
		if(dialog!=null){
			// dismiss does not fire the cancel listener set on the inner dialog; only a cancel of
			// that dialog itself does, through super.cancel.
			dialog.dismiss();
		}else{
			super.cancel();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		// Runs on every focus change, gaining or losing. The layout must contain this view with an
		// AnimationDrawable background, or the cast or the call throws.
		ImageView loadingImageView = (ImageView) findViewById(2131493369);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getBackground();
		animationDrawable.start();
	}
	
	
	

}
