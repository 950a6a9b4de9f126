/*
 * Shows one checkbox for new-message notifications and writes each change straight to the private
 * "messagepush" preferences under NEWMESSAGE; a value never saved reads as enabled.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.com.renvarex.manager.ScreenManager;

/**
 * 新消息通知设置 (设置页 newmessage_select_liner): 开关保存在 SharedPreferences "messagepush"
 */
public class MessagePush_Activity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Public, so other code can read the same preference key.
	 */
	public static final String NEWMESSAGE = "newmessage";
	private SharedPreferences pushPreferences;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_messagepush);
		pushPreferences = getSharedPreferences("messagepush", Context.MODE_PRIVATE);
		LinearLayout back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		CheckBox messagepush_check = (CheckBox) findViewById(R.id.messagepush_check);
		messagepush_check.setChecked(pushPreferences.getBoolean(NEWMESSAGE, true));
		// The listener is attached after setChecked, so restoring the saved state does not write
		// it back.
		messagepush_check.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// commit writes the preference at once, on the calling thread.
		pushPreferences.edit().putBoolean(NEWMESSAGE, isChecked).commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_image_left) {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
	}
}
