/*
 * About screen that shows a back area and a title-bar close icon, and displays the installed app
 * version. initViewAc sets the layout and then calls setTitle, which binds the title bar and looks
 * up the version text view. The version is written only after that call, because version_code is
 * null until setTitle has run. Both the back area and the close icon call ScreenManager's
 * goBlackPage and then finish the activity.
 */
package cn.com.renvarex.hnz;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.manager.ScreenManager;

/*
 * 关于我们界面，显示当前版本号
 */
public class AboutMyActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private TextView version_code;

	@Override
	public void initViewAc() {

		setContentView(R.layout.activity_aboutme);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);// 我的消息
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);// 分享
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);// 菜单

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		// Must run before the next line, since setTitle is where version_code gets its view.
		setTitle();
		version_code.setText(getVersion());
	}

	/**
	 * Reads the versionName of this package and prefixes it with "v", so "1.2" becomes "v1.2"; if
	 * the lookup throws, the version_not_string resource text is returned instead.
	 */
	public String getVersion() {
		try {
			// 从包装中获取版本号信息
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return "v" + version;

		} catch (Exception e) {
			e.printStackTrace();
			
			 return getResources().getString(R.string.version_not_string);

		}
	}

	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.about_my_string));
		item2.setVisibility(View.VISIBLE);
		version_code = (TextView) findViewById(R.id.version_code);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Both ids take the same path, goBlackPage and then finish; any other id does nothing.
		switch (i) {
		case R.id.back_image_left:
			// 关闭当前页面
			ScreenManager.getScreenManager().goBlackPage(); // 删除/返回显示
			finish();
			break;
		case R.id.item1:
			// 关闭当前页面
			ScreenManager.getScreenManager().goBlackPage(); // 删除/返回显示
			finish();
			break;
		default:
			break;
		}

	}

}
