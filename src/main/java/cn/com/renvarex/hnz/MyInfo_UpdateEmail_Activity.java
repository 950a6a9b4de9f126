/*
 * Lets the user change the account email: they enter a new address and a verification code sent by
 * SMS to the stored mobile number, then save. onClick drives both requests: a GET for the code,
 * which also starts the MyCount countdown on the code button, and a POST with the new email. Their
 * replies come back to showResult, keyed by Static ids. A successful update clears the stored
 * login data, logs out of the chat helper and, on either callback outcome, clears all activities
 * and opens LoginActivity.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.os.CountDownTimer;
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
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 更改Email界面
 */
public class MyInfo_UpdateEmail_Activity extends BaseActivity implements Qry,
		View.OnClickListener
{
	private ImageView item1;
	private LinearLayout back_image_left;
	/**
	 * 进度条框
	 */
	private ShowProgress showProgress;
	private LinearLayout username_liner;
	/**
	 * EditText
	 */
	private EditText userphone_input,useryzmcode_input;
	/**
	 * 计时器
	 */
	private MyCount mc;
	private LinearLayout liner_goodstype;
	private CustomizeDialog customizeDialog;
	
	/**
	 * 右侧菜单按钮点击
	 */
	private LinearLayout menu_image_right;
	
	private Button item3,reg_btn_auth;
	private TextView yanzhengma_input,dianhua_info_text;
	/**
	 * 获取回传数据
	 */
	public Intent intent;
	
	private ProgressBar progressBar;
	/**
	 * Toast
	 */
	private CustomizeToast customizeToast;

	private boolean ifSH = false;
	private RelativeLayout initView_layout;
	
	private TextView restartTextView;
	
	public String phone="";
	public String email = "";

	/**
	 * setTitle does all view binding here, so it must follow setContentView.
	 */
	@Override
	public void initViewAc()
	{
		setContentView(R.layout.activity_update_email);
		setTitle();
	}

	/**
	 * @Description 标题栏设置
	 */
	private void setTitle()
	{
		customizeToast=new CustomizeToast(this);
		intent = getIntent();
		// phone and email stay empty strings when the launching intent has no such extra.
		if(intent.hasExtra("phone")){
			phone = intent.getStringExtra("phone");
		}
		if(intent.hasExtra("email")){
			email = intent.getStringExtra("email");
		}
		TextView title=(TextView) findViewById(R.id.item2);
		title.setText(getResources().getString(R.string.updateemail_string));
		title.setVisibility(View.VISIBLE);
		ImageView button = (ImageView) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.wurao_save));
		item3.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		yanzhengma_input = (TextView) findViewById(R.id.yanzhengma_input);
		yanzhengma_input.setOnClickListener(this);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setOnClickListener(this);
		dianhua_info_text = (TextView) findViewById(R.id.dianhua_info_text);
		// The number shown comes from preferencesUtil, inherited from BaseActivity; the
		// code-request branch later validates this text, not user input.
		dianhua_info_text.setText(preferencesUtil.getmobileNumber());
		findById();
		// findById must run before this line, because userphone_input is null until it is bound.
		userphone_input.setText(email);
	}
	
	private void findById()
	{
		userphone_input = (EditText) findViewById(R.id.userphone_input);
		useryzmcode_input = (EditText) findViewById(R.id.useryzmcode_input);
	}


	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			// The email is checked before the code, so if both are empty only the email toast
			// appears and no request is sent.
			if (userphone_input.getText().toString().equals(""))
			{
				customizeToast.SetToastShow(getResources().getString(R.string.null_email_string));
			}
			else if (useryzmcode_input.getText().toString().equals(""))
			{
				customizeToast.SetToastShow(getResources().getString(R.string.yanzhengma_null_string));
			}else{
				Map<String,String> params = new HashMap<String,String>();
				// The POST carries a fixed updateType of "3", the new email, the entered code and
				// the stored mobile number.
				params.put("updateType", "3");
				params.put("email", userphone_input.getText().toString());
				params.put("randomCode", useryzmcode_input.getText().toString());
				params.put("mobileNumber", preferencesUtil.getmobileNumber());
				LLAsyPostPutTask asyPostTask = new LLAsyPostPutTask("1", true, MyInfo_UpdateEmail_Activity.this,MyInfo_UpdateEmail_Activity.this, true, true);	
				// The request id Static.updateEmailOrMobileNumber is the one showResult matches to
				// handle the reply.
				asyPostTask.execute(new HttpQry("POST", Static.updateEmailOrMobileNumber, Static.urlupdateEmailOrMobileNumber, params, (File[])null));
			}
			break;
		case R.id.yanzhengma_input:
			if (dianhua_info_text.getText().toString().equals(""))
			{
				customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
				break;
			}else if (dianhua_info_text.getText().toString().equals("") || dianhua_info_text.getText().toString().length() < 11)
			{
				customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
				break;
			}
			else
			{
				// The timer is created once, for 60000 ms with 1000 ms ticks, and the same
				// instance is reused on later taps.
				if (mc == null)
				{
					mc = new MyCount(60000, 1000);
				}
			}
			// The countdown starts before the request is sent, so the button locks whether or not
			// the SMS request later succeeds.
			mc.start();
			Map<String, String> param = new HashMap<String, String>();
			LLAsyPostImageTask asyPostTask = new LLAsyPostImageTask("1", true, MyInfo_UpdateEmail_Activity.this,MyInfo_UpdateEmail_Activity.this, true, true);
			// For this GET the query is built into the URL (mobile plus type=1), so the parameter
			// map stays empty.
			asyPostTask.execute(new HttpQry("GET", Static.sendMessage, Static.urlsendMessage + "mobile="+dianhua_info_text.getText().toString()+"&type=1", param, (File[])null));
			break;
		default:
			break;
		}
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
		showProgress = ShowProgress.getInstance(MyInfo_UpdateEmail_Activity.this, getResources().getString(R.string.loading));

		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				showProgress.showProgress(MyInfo_UpdateEmail_Activity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object)
	{
		Commonality commonality;
		// Each branch casts the reply to Commonality and skips null replies; code 1 counts as
		// success.
		if(id==Static.sendMessage){
			commonality=(Commonality)object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					customizeToast.SetToastShow(getResources().getString(R.string.yzmfscg_chashou_string));
				}
				else{
					customizeToast.SetToastShow(commonality.getDesc());
					// On a failed send the button is re-enabled and relabelled here, while the
					// countdown started in onClick keeps ticking.
					yanzhengma_input.setEnabled(true);
					yanzhengma_input.setText(getResources().getString(R.string.get_auth));
					yanzhengma_input.setTextColor(getResources().getColor(R.color.white));
				}
			}
			
		}
		if(id==Static.updateEmailOrMobileNumber){
			commonality=(Commonality)object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					customizeToast.SetToastShow(getResources().getString(R.string.update_email_string));
					// After the new email is stored, the login fields (including email) are reset
					// to empty strings. The logged-in flag is cleared both in preferences and in
					// Static.isLog, so the user must log in again.
					preferencesUtil.setemail(userphone_input.getText().toString());
					preferencesUtil.setIsLog(false);
					Static.isLog = false;
					preferencesUtil.setUid("");
					preferencesUtil.setfuwuquid("");
					preferencesUtil.setname("");
					preferencesUtil.setlevel("");
					preferencesUtil.setlevelName("");
					preferencesUtil.setemail("");
					preferencesUtil.setmobileNumber("");
					preferencesUtil.sethuanXinGroupId("");
					preferencesUtil.sethuanxinId("");
					preferencesUtil.setareaName("");
					DemoHelper.getInstance().logout(false,new EMCallBack()
					{
						
						@Override
						public void onSuccess()
						{
							// Both logout outcomes lead to the same result: all activities are
							// cleared and LoginActivity starts. The work is wrapped in
							// runOnUiThread so it runs on the main thread whichever thread
							// delivers the callback.
							runOnUiThread(new Runnable()
							{
								public void run()
								{
									ScreenManager.getScreenManager().clearAllActivity();
									Intent intent = new Intent(MyInfo_UpdateEmail_Activity.this,LoginActivity.class);
									ScreenManager.getScreenManager().StartPage(MyInfo_UpdateEmail_Activity.this,
											intent, false);
								}
							});
						}
						
						@Override
						public	void onProgress(int progress, String status)
						{
							
						}
						
						@Override
						public void onError(int code, String message)
						{
							runOnUiThread(new Runnable()
							{
								public void run()
								{
									ScreenManager.getScreenManager().clearAllActivity();
									Intent intent = new Intent(MyInfo_UpdateEmail_Activity.this,LoginActivity.class);
									ScreenManager.getScreenManager().StartPage(MyInfo_UpdateEmail_Activity.this,
											intent, false);
								}
							});
						}
					});
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
			
		}

	}

	@Override
	public void isSucceed(boolean isSucceed)
	{
	}

	/**
	 * @Description 验证码内部类
	 */
	class MyCount extends CountDownTimer
	{
		/**
		 * Drives the code button's label during the wait after a code request, using the duration
		 * and tick interval passed by onClick.
		 */
		public MyCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// When time runs out the button is enabled again and shows its original label.
			yanzhengma_input.setEnabled(true);
			yanzhengma_input.setText(getResources().getString(R.string.get_auth));
			yanzhengma_input.setTextColor(getResources().getColor(R.color.white));
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Disabling the button on every tick stops repeated code requests while the countdown
			// runs.
			yanzhengma_input.setEnabled(false);
			// Remaining whole seconds come from integer division: 45300 ms left shows 45.
			yanzhengma_input.setText(getResources().getString(R.string.shengyushijian_string)
					+ millisUntilFinished / 1000 + getResources().getString(R.string.sysj_miao_string));
			yanzhengma_input.setTextColor(getResources().getColor(R.color.white));
		}
	};
}
