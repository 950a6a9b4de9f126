/*
 * Shows the title and text of one policy item passed in by the calling activity. initViewAc reads
 * the optional "name" and "content" extras, which stay empty strings when absent, wires the top
 * bar, then calls setTitle to put name in the title view and content in the view with id webview.
 * The back area and the item1 icon both call ScreenManager's goBlackPage before finishing.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ProgressWebView;

/***
 * 政策规章列表详情
 *
 */

public class PolicySystemDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private ProgressWebView webview;
	
	private CustomizeToast customizeToast;
	
	
	private String name = "";
	private String content = "";
	


	/**
	 * 初始化页面
	 */
	public void initViewAc() {
		// 加载主页面
		setContentView(R.layout.activity_policysystem);
		
		customizeToast = new CustomizeToast(this);
		
		
		//获取父页面传回来的数据
		Intent	intent = getIntent();
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		
		if (intent.hasExtra("content")) {
			content = intent.getStringExtra("content");
		}
		
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		// setTitle must run after the extras are read, since it copies name and content into the
		// views.
		setTitle();// 顶部栏设置
	}


	
	/*** 设置顶部栏 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(name);
		textView.setVisibility(View.VISIBLE);
		
		// The view with id webview is handled here as a TextView, so content is set as plain text.
		TextView webview = (TextView) findViewById(R.id.webview);
		webview.setText(content);

		

	};

	/**
	 * 按钮点击事件
	 */
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.back_image_left:
			// Both close paths call goBlackPage on the ScreenManager singleton before finish.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();						
			break;
			
		default:
			break;
		}

	}

}
