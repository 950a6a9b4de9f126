/*
 * A progress dialog whose layout holds both a spinner and a horizontal bar above a message, of
 * which setProgressStyle shows exactly one. The constructor inflates the layout and looks the
 * three views up, so every setter works on them as soon as the dialog exists. The two show methods
 * size the window from Static.windos_With_ before showing it.
 */
package cn.com.renvarex.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.renvarex.hnz.R;
import cn.com.renvarex.util.Static;

/**
 * 自定义进度dialog：转圈或横向进度条，下面一行文字。
 * setMax/setProgress可在下载线程里调用(ProgressBar自己转到界面线程)。
 */
public class ProgressCustomizeDialog extends Dialog {

	public static final int STYLE_SPINNER = 0;
	public static final int STYLE_HORIZONTAL = 1;

	private ProgressBar spinner;
	private ProgressBar bar;
	private TextView message;

	public ProgressCustomizeDialog(Context context) {
		// setContentView must run before the findViewById calls below, or they would find nothing
		// and the fields would stay null.
		super(context, R.style.AlertDialogStyle);
		setContentView(R.layout.progresscustomize_dialog);
		spinner = (ProgressBar) findViewById(R.id.progresscustomize_spinner);
		bar = (ProgressBar) findViewById(R.id.progresscustomize_bar);
		message = (TextView) findViewById(R.id.progresscustomize_message);
	}

	/**
	 * indeterminate为true时转圈，否则为横向进度条
	 */
	public static ProgressCustomizeDialog CreatProgressCustomize(Context context, String msg,
			boolean indeterminate) {
		ProgressCustomizeDialog dialog = new ProgressCustomizeDialog(context);
		dialog.setMessage(msg);
		dialog.setProgressStyle(indeterminate ? STYLE_SPINNER : STYLE_HORIZONTAL);
		return dialog;
	}

	public void setProgressStyle(int style) {
		// Any style other than STYLE_HORIZONTAL, not just STYLE_SPINNER, shows the spinner.
		spinner.setVisibility(style == STYLE_HORIZONTAL ? View.GONE : View.VISIBLE);
		bar.setVisibility(style == STYLE_HORIZONTAL ? View.VISIBLE : View.GONE);
	}

	public void setMessage(CharSequence msg) {
		message.setText(msg);
	}

	public void setMax(int max) {
		bar.setMax(max);
	}

	/**
	 * Only the horizontal bar takes these values; while the spinner style is shown they change
	 * nothing visible.
	 */
	public void setProgress(int value) {
		bar.setProgress(value);
	}

	/**
	 * 全宽：Static.windos_With_的7/8
	 */
	public void FullWithCostomizeShow() {
		// Multiplying before dividing keeps precision: a width of 1080 gives 7560 / 8 = 945 px,
		// while the height wraps the content.
		getWindow().setLayout((Static.windos_With_ * 7) / 8, LinearLayout.LayoutParams.WRAP_CONTENT);
		show();
	}

	/**
	 * 半宽：Static.windos_With_的一半
	 */
	public void HalfWithCostomizeShow() {
		getWindow().setLayout(Static.windos_With_ / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		show();
	}
}
