/*
 * Collects an invitee and a role, then submits them as an invite feedback. setTitle sets up the
 * title bar and makes the two selection rows open picker screens. The picks come back through
 * onActivityResult, which fills feedback_yaoqingren_text and yaoqingrenid, or
 * feedback_yaoqingrole_text and yaoqingroleid. The submit button runs doQuery1, which posts
 * nothing until both ids are set and then sends them through LLAsyPostDataTask. showResult reads
 * the Commonality reply and then closes the screen, sends the user to log in again, or shows the
 * server's message.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleRoleBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Qry methods below are this screen's callbacks. doQuery1 passes this to LLAsyPostDataTask,
 * and showResult matches the reply by Static.commitInviteFeedback, the id the post carries.
 */
public class AddYaoQing_XD_Activity extends BaseActivity implements Qry,
		View.OnClickListener {
	private Commonality commonality;
	private Button cancel_topbut;

	private Intent intent;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private Button item3;
	private String name = "";
	private String type = "";
	private LinearLayout liner_goodstype;
	private DisplayImageOptions options;
	private ArrayList<CircleRoleBean> totalArrayList = new ArrayList<CircleRoleBean>();
	private String updateactionxd = "";
	private String circleid = "";// 圈子id
	private String roleid = "";// 圈子角色id
	public TextView feedback_yaoqingren_text;
	public LinearLayout feedback_yaoqingren_liner;
	public LinearLayout feedback_yaoqingrole_liner;
	public TextView feedback_yaoqingrole_text;
	/**
	 * Id of the chosen invitee, stored exactly as the picker returned it. An empty value means
	 * nothing has been chosen yet, and doQuery1 checks for that before posting.
	 */
	public String yaoqingrenid = "";// 反馈意见选择
	/**
	 * Id of the chosen role. Like yaoqingrenid, an empty value means it is not set.
	 */
	public String yaoqingroleid = "";// 反馈意见选择
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	@Override
	public void initViewAc() {
		// The layout must be set before setTitle runs, because every findViewById there looks
		// inside it.
		setContentView(R.layout.activity_addyaoqingfk);
		customizeToast = new CustomizeToast(AddYaoQing_XD_Activity.this);
		intent = getIntent();
		if (intent.hasExtra("circleid")) {
		}
		// Image options: cached in memory and on disc, stretched to the exact target size, decoded
		// as RGB_565, with main_myinfo_image shown while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		setTitle();
	}

	/**
	 * Sets up the title bar: item1 hidden, item2 showing the screen title, item3 as submit and
	 * cancel_topbut as cancel. It then wires the two selection rows to their pickers.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.GONE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.yaoqing_add_string));
		textView.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3); // 提交按钮
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.add_tijiao_string));
		item3.setOnClickListener(this);
		cancel_topbut = (Button) findViewById(R.id.cancel_topbut);
		cancel_topbut.setVisibility(View.VISIBLE);
		cancel_topbut.setText(getResources()
				.getString(R.string.add_quxiao_string));
		cancel_topbut.setOnClickListener(this);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left); // 返回按钮
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype); // 一级标题
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		feedback_yaoqingren_liner = (LinearLayout) findViewById(R.id.feedback_yaoqingren_liner);
		feedback_yaoqingrole_liner = (LinearLayout) findViewById(R.id.feedback_yaoqingrole_liner);
		feedback_yaoqingren_text = (TextView) findViewById(R.id.feedback_yaoqingren_text);
		feedback_yaoqingrole_text = (TextView) findViewById(R.id.feedback_yaoqingrole_text);
		makesure_yaoqing_text = (TextView)findViewById(R.id.makesure_yaoqing_text);
		// Opens the invitee picker, whose answer arrives in onActivityResult with resultCode 1.
		feedback_yaoqingren_liner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddYaoQing_XD_Activity.this,
						YaoQingFeedBackSelectCY_Activity.class);
				ScreenManager.getScreenManager()
						.StartPage(AddYaoQing_XD_Activity.this, intent, true);
			}
		});
		// Opens the role picker, with actionselect telling it that it serves this feedback screen.
		// Its answer arrives with resultCode 0.
		feedback_yaoqingrole_liner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddYaoQing_XD_Activity.this,
						CircleRoleSelect_Activity.class);
				intent.putExtra("actionselect", "yaoqingfeedback");
				ScreenManager.getScreenManager()
						.StartPage(AddYaoQing_XD_Activity.this, intent, true);
			}
		});
		
	}

	public static final int TO_SELECT_PHOTO = 3;

	public TextView makesure_yaoqing_text;

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		case R.id.item3:
			doQuery1();
			break;
		case R.id.cancel_topbut:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void doQuery() {

	}

	/**
	 * Validates the invitee first, then the role, so with both empty only the invitee message is
	 * shown. The form is built and posted only when both ids are non-empty.
	 */
	public void doQuery1() {
		if(yaoqingrenid.equals("")){
			customizeToast.SetToastShow(getResources().getString(R.string.yqfk_xzsdnfk_string));
		}else if(yaoqingroleid.equals("")){
			customizeToast.SetToastShow(getResources().getString(R.string.yqfk_xzxwdnngfk_string));
		}else{
		Map<String, String> params = new HashMap<String, String>();
		// inviteRoleId and invitedIds are the form field names. invitedIds receives yaoqingrenid
		// unchanged.
		params.put("inviteRoleId", yaoqingroleid);
		params.put("invitedIds", yaoqingrenid);
		// Runs one POST HttpQry tagged Static.commitInviteFeedback, sent to
		// Static.urlcommitInviteFeedback with no files attached. showResult looks for that same
		// id.
		new LLAsyPostDataTask(
				 "", true, this,
				 this, true, true).execute(new HttpQry[] { new HttpQry("POST",
				 Static.commitInviteFeedback,
				 Static.urlcommitInviteFeedback, params,
				 (File[]) null) });
		}
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is built here but shown through the static handler created in
		// BaseActivity.onCreate. The show therefore runs on that handler's thread, whichever
		// thread calls this method.
		showProgress = ShowProgress.getInstance(
				AddYaoQing_XD_Activity.this,
				AddYaoQing_XD_Activity.this.getResources().getString(
						R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {

				showProgress.showProgress(AddYaoQing_XD_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean flag) {

	}

	@Override
	public void showResult(int qryResultId, Object qryResultObj) {
		// Replies with any other id are ignored.
		if (qryResultId == Static.commitInviteFeedback) {
			Commonality commonality = (Commonality) qryResultObj;
			// Code 1 means success: the screen is left the same way cancel leaves it.
			if (commonality.getCode() == 1) {
				  ScreenManager.getScreenManager().goBlackPage();
				  finish();
			} else if (commonality.getLogin_status() != null
					&& commonality.getLogin_status().equals("2")) {
				Intent intent = new Intent(AddYaoQing_XD_Activity.this,
						LoginActivity.class);
				intent.putExtra("logintype", "2");
				ScreenManager.getScreenManager()
						.StartPage(AddYaoQing_XD_Activity.this, intent, true);
			} else {
				// Any other outcome shows the server's desc text.
				customizeToast.SetToastShow(commonality.getDesc());
			}
		} 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (resultCode) {
			case 0:
				String name = data.getExtras().getString("name");
				String id = data.getExtras().getString("id");
				feedback_yaoqingrole_text.setText(name);
				yaoqingroleid = id;
				break;
			case 1:
				String cyname = data.getExtras().getString("name");
				String cyid = data.getExtras().getString("id");
				feedback_yaoqingren_text.setText(cyname);
				yaoqingrenid = cyid;
				break;
			}
		}
	}

	@Override
	public void hideSuggestMsg() {

	}
	
	 /**
	  * A touch-down outside the focused view hides the keyboard. Every event still reaches
	  * super, so normal dispatch is unchanged.
	  */
	 @Override
	    public boolean dispatchTouchEvent(MotionEvent ev) {
	        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	            View v = getCurrentFocus();

	            // v is null when nothing has focus. isShouldHideKeyboard returns false in that
	            // case, so v.getWindowToken() is never called on null.
	            if (isShouldHideKeyboard(v, ev)) {
	                hideKeyboard(v.getWindowToken());
	            }
	        }
	        return super.dispatchTouchEvent(ev);
	    }

	    // 触点是否落在当前焦点控件之外
	    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
	        if (v != null) {
	            int[] l = { 0, 0 };
	            // The view's window coordinates are compared with the event's x and y. The edges
	            // count as outside: with left 100 and width 200, right is 300, so x = 300 is not
	            // below right and a tap there hides the keyboard.
	            v.getLocationInWindow(l);
	            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
	                    + v.getWidth();
	            if (event.getX() > left && event.getX() < right
	                    && event.getY() > top && event.getY() < bottom) {
	                return false;
	            } else {
	                return true;
	            }
	        }
	        return false;
	    }

	    private void hideKeyboard(IBinder token) {
	        // A view that is not attached has no window token, so nothing is hidden.
	        if (token != null) {
	                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                im.hideSoftInputFromWindow(token,
	                        InputMethodManager.HIDE_NOT_ALWAYS);
	        }
	    }

}
