/*
 * Lets the user edit a single text value. The caller passes the header title and the current value
 * as the "title" and "name" intent extras. initViewAc loads the layout, then setTitle fills the
 * header and wires its buttons before findById prefills the input. Pressing item3 returns the
 * edited text under "name" with result code 111, while the back area and item1 close the screen
 * without setting a result. Of the Qry callbacks, only showSuggestMsg does any work: it shows a
 * loading indicator.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

/**
 
 * 功能描述：编辑名称界面
 
 */
public class UpdateInfo_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private LinearLayout back_image_left, liner_goodstype, menu_image_right;
	private ImageView item1;
	private Button item3;
	private RelativeLayout initView_layout;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private Button reg_btn_auth;
	private LinearLayout username_liner;
	private EditText userphone_input;// 姓名
	public Intent intent;
	/**
	 * Both default to the empty string, so a missing extra leaves the header text and the input
	 * empty rather than null.
	 */
	public String title = "", name = "";
	/** 提示数据 */
	private CustomizeToast customizeToast;
	private CustomizeDialog customizeDialog;

	@Override
	public void initViewAc() {

		setContentView(R.layout.activity_update_info);
		// 初始化标题栏
		setTitle();
	}

	/** 设置标题栏 */
	private void setTitle() {
		// 初始化 Toast
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}

		TextView itemnText = (TextView) findViewById(R.id.item2);
		itemnText.setText(title);
		itemnText.setVisibility(View.VISIBLE);
		// 显示home
		ImageView homeBtn = (ImageView) findViewById(R.id.item1);
		homeBtn.setVisibility(View.VISIBLE);
		homeBtn.setOnClickListener(this);

		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.video_lywc_string));
		item3.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		// R.id.item1 is the same view as homeBtn above, so this sets the same listener again and
		// keeps the view in a field.
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setOnClickListener(this);
		findById();

	}

	/** 根据id查找控件 */
	private void findById() {

		userphone_input = (EditText) findViewById(R.id.userphone_input);

		userphone_input.setText(name);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_image_left:// 返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:// 返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:// 完成

			// The text is not trimmed, so input made only of spaces passes this check and is
			// returned unchanged.
			if (userphone_input.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.inputmsg_click_string));
				return;
			}
			// The caller receives the text under the "name" key with code 111; goBlackPage runs
			// before finish, the same order the back buttons use.
			Intent mIntent = new Intent();
			mIntent.putExtra("name", userphone_input.getText().toString());
			// 设置结果，并进行传送
			this.setResult(111, mIntent);
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		}
	}

	@Override
	public void showResult(int id, Object result) {

	}
	@Override
	public void isSucceed(boolean flag) {

	}
	@Override
	public void doQuery() {

	}
	@Override
	public void showSuggestMsg() {

		// The progress dialog comes from ShowProgress.getInstance and is shown through a post to
		// the inherited handler rather than directly.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(UpdateInfo_Activity.this);
			}
		});

	}


	@Override
	public void hideSuggestMsg() {

	}

	private ShowProgress showProgress;


}
