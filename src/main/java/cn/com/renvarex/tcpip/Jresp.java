/*
 * Carries a server reply (body text, status code, message and session id) back from the HTTP
 * helpers. It decides whether that reply counts as success and, when it does not, can show a modal
 * alert with its message.
 */
package cn.com.renvarex.tcpip;

import android.app.Activity;
import android.view.View;

import cn.com.renvarex.hnz.R;
import cn.com.renvarex.wight.CustomizeDialog;

/**
 * json响应数据类
 */
public class Jresp {
	/** Json数据*/
	public String data;
	/** Json响应status*/
	public int response;
	/** Json响应message用于Toast提示*/
	public String message = "请求失败!";
	/** 服务器sessionId*/
	public String sessID;
	/**
	 * Kept in a field so the button listener can dismiss the same dialog; each new alert replaces
	 * it.
	 */
	protected CustomizeDialog customizeDialog;

	public Jresp(){}

	public Jresp(int response, String message){
		this.response = response;
		this.message = message;
	}
	
	public Jresp(String data, int response, String message, String sessID){
		this.data = data;
		this.response = response;
		this.message = message;
		this.sessID = sessID;
		
	}

	/**
	 * 请求过程中提示
	 * @param mActivity
	 * @param isShowErrAlert
	 * @return boolean
	 */
	public boolean successisOK(Activity mActivity, boolean isShowErrAlert) {
		// Only status 200 returns true. Any other code, such as 404 or 500, returns false and
		// shows the alert when isShowErrAlert is set.
		boolean b = false;
		switch (response) {
		case 200:
			b = true;
			break;
			default:
				if(isShowErrAlert){
					errAlert(mActivity);
				}
				b = false;
				break;
		}
		return b;
	}

	private void errAlert(Activity mActivity) {
		if (mActivity == null) {
			return;
		}
		try {
			customizeDialog=new CustomizeDialog(mActivity, true);
			customizeDialog.setTitle(R.string.warm_prompt);
			customizeDialog.setMessage(message);
			customizeDialog.setCenterButton(R.string.dilog_ok, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					customizeDialog.dismiss();
				}
			});
			customizeDialog.FullWithCostomizeShow();

		} catch (Exception e) {
			System.out.println(e);
		}
		
	}
}
