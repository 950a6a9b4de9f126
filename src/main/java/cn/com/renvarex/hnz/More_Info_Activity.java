/*
 * Shows a simple "more" screen whose title bar offers back navigation and whose two rows open the
 * forgot-password and registration screens through ScreenManager. Setup happens in initViewAc, an
 * override of BaseActivity: it loads the layout, creates the toast helper and image options, then
 * calls setTitle to bind the views and listeners. After that, every tap arrives at onClick.
 * Network results come back through the Qry callbacks, where only showResult reacts, and only to
 * one request id.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.LoginReturn;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.hyphenate.chatuidemo.PreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class More_Info_Activity extends BaseActivity implements Qry,
		View.OnClickListener
{

	private LinearLayout liner_goodstype;
	/**
	 * 右侧菜单按钮点击
	 */
	private LinearLayout menu_image_right;
	private LinearLayout back_image_left;
	/**
	 * 搜索按钮点击
	 */
	private LinearLayout search_image_left;
	private Button item3;
	/**
	 * 进度条框
	 */
	private ShowProgress showProgress;
	/**
	 * Toast
	 */
	private CustomizeToast customizeToast;
	/**
	 * 获取回传数据
	 */
	private Intent intent;

	/**
	 * playerId
	 */
	private String playerId = "";
	private String circle = "";
	private String name = "";
	/**
	 * 返回对象
	 */
	private LoginReturn loginReturn;
	private Commonality commonality;
	/**
	 * 标记
	 */
	public boolean flag = false;
	/**
	 * 忘记密码点击
	 */
	private LinearLayout more_forgetpassword_liner;
	/**
	 * 立即注册点击
	 */
	private LinearLayout more_lijiregister_liner;
	/**
	 * 存储获取传递参数
	 */
	public PreferencesUtil preferencesUtil2;
	
	public static final int TO_SELECT_PHOTO = 3;
	
	private DisplayImageOptions options;
	
	protected CustomizeDialog m_updateDlg = null;
	
	public String type = "";

	/**
	 * 存储首选项
	 */
	public SharedPreferences sharedPreferences;

	@Override
	public void initViewAc()
	{
		setContentView(R.layout.activity_moreinfo);
		customizeToast=new CustomizeToast(this);
		intent = getIntent();
		// Image options cache in memory and on disc, stretch images to the exact target size and
		// decode them as RGB_565. The same placeholder drawable is shown while loading, for an
		// empty URI and on failure.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.main_myinfo_image)
		.showImageForEmptyUri(R.drawable.main_myinfo_image)
		.showImageOnFail(R.drawable.main_myinfo_image).build();
		// setTitle must run after setContentView, because every findViewById inside it needs the
		// inflated layout.
		setTitle();

	}

	/**
	 * @Description 标题栏设置
	 */
	private void setTitle()
	{
		// Here the item1 view is looked up as an ImageView; its click leads to the same back
		// handling as back_image_left.
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		(button1).setVisibility(View.VISIBLE);
		(button1).setOnClickListener(this);
		TextView title=(TextView) findViewById(R.id.item2);
		title.setText(getResources().getString(R.string.more_title_string));
		title.setVisibility(View.VISIBLE);
		// item3 is hidden but still gets a listener, so a tap can only reach doQuery if other code
		// makes it visible again.
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		more_forgetpassword_liner = (LinearLayout) findViewById(R.id.more_forgetpassword_liner);
		more_forgetpassword_liner.setOnClickListener(this);
		more_lijiregister_liner = (LinearLayout) findViewById(R.id.more_lijiregister_liner);
		more_lijiregister_liner.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int idinfo = v.getId();
		// This local intent shadows the field set in initViewAc, so starting a screen here leaves
		// the field holding the launching intent.
		Intent intent = null;
		switch (idinfo)
		{
		// The forgot-password and register rows start their screens the same way and differ only
		// in the boolean passed to StartPage.
		case R.id.more_forgetpassword_liner:
			intent = new Intent(More_Info_Activity.this,
					ForgetPassActivity.class);
			ScreenManager.getScreenManager().StartPage(More_Info_Activity.this,
					intent, true);
			break;
		case R.id.more_lijiregister_liner:
			intent = new Intent(More_Info_Activity.this,
					RegisterActivity.class);
			ScreenManager.getScreenManager().StartPage(More_Info_Activity.this,
					intent, false);
			break;
		case R.id.back_image_left:
			// Both back routes call goBlackPage on ScreenManager and then finish this activity, so
			// the manager's page handling runs before the activity closes.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			doQuery();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	public void doQuery()
	{

	}

	@Override
	public void hideSuggestMsg()
	{
	}

	@Override
	public void showSuggestMsg()
	{
		// The dialog instance is fetched here, but it is shown inside a Runnable posted to the
		// inherited handler, so the show runs when that handler's queue processes it.
		showProgress = ShowProgress.getInstance(More_Info_Activity.this,getResources().getString(R.string.loading));
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				showProgress.showProgress(More_Info_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed)
	{
	}

	@Override
	public void showResult(int id, Object object)
	{

		// Only the Static.addroletension result is handled; results with any other id are ignored.
		if (id == Static.addroletension)
		{
			Commonality commonality = (Commonality) object;
			// A code of 1 counts as success and shows nothing; any other code shows the server's
			// description in a toast.
			if (commonality.getCode() != 1)
			{
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
