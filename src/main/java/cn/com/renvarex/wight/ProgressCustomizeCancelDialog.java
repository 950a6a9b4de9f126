/*
 * A ProgressCustomizeDialog that also closes on a tap outside it, with a factory that builds this
 * subclass the same way as the parent's.
 */
package cn.com.renvarex.wight;

import android.content.Context;

/**
 * 可取消的进度dialog：点外面或返回键即关闭。
 */
public class ProgressCustomizeCancelDialog extends ProgressCustomizeDialog {

	public ProgressCustomizeCancelDialog(Context context) {
		super(context);
		// Only the outside-tap rule is set here; closing on the back key comes from Dialog being
		// cancelable by default.
		setCanceledOnTouchOutside(true);
	}

	/**
	 * indeterminate为true时转圈，否则为横向进度条
	 */
	public static ProgressCustomizeCancelDialog CreatProgressCustomize(Context context, String msg,
			boolean indeterminate) {
		ProgressCustomizeCancelDialog dialog = new ProgressCustomizeCancelDialog(context);
		dialog.setMessage(msg);
		dialog.setProgressStyle(indeterminate ? STYLE_SPINNER : STYLE_HORIZONTAL);
		return dialog;
	}
}
