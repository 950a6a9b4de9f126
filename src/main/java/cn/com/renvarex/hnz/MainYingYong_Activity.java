/*
 * Builds a hub screen of tappable rows, each opening another activity, plus back controls and a
 * retry label. initViewAc sets the layout first, since setTitle and initContent look up their
 * views in it, and then calls doQuery. Every row uses this activity as its click listener, and
 * onClick switches on the clicked view's id. Some rows open their target only when Static.isLog is
 * true and go to LoginActivity otherwise, while the two meeting rows and the meeting-record row
 * open without that check. The back controls call ScreenManager.goBlackPage and then finish the
 * activity.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

public class MainYingYong_Activity extends BaseActivity implements
		Qry,View.OnClickListener{

	/**
	 * Order matters here. setContentView must run before setTitle and initContent, because both
	 * resolve views with findViewById, which returns null before a layout is set, and the
	 * setVisibility calls that follow would then throw.
	 */
	public void initViewAc() {
		this.setContentView(R.layout.activity_mainyingyong);
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		doQuery();

	}

	/**
	 * title
	 */
	private void setTitle() {
		// Besides the title bar, this binds all twelve menu rows plus the item1 image and the back
		// layout to this activity as click listener. Each of those ids has a case in onClick, so a
		// row added later needs its own case, or the default branch will ignore its taps.
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView item2 = (TextView) this.findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) this
				.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) this
				.findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) this
				.findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) this
				.findViewById(R.id.menu_image_right);

		// Shows the type bar and the back button and hides the search button. menu_image_right is
		// looked up but keeps whatever visibility the layout gives it.
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		zhilihuiyi_liner = (LinearLayout) this.findViewById(R.id.zhilihuiyi_liner);
		zhilihuiyi_liner.setOnClickListener(this);
		
		meetingrecord_liner = (LinearLayout) this.findViewById(R.id.meetingrecord_liner);
		meetingrecord_liner.setOnClickListener(this);
		
		zhanshumeeting_liner = (LinearLayout) this.findViewById(R.id.zhanshumeeting_liner);
		zhanshumeeting_liner.setOnClickListener(this);
		
		yingyongzhangli_liner = (LinearLayout) this.findViewById(R.id.yingyongzhangli_liner);
		yingyongzhangli_liner.setOnClickListener(this);
		
		jixiaokaoping_liner = (LinearLayout) this.findViewById(R.id.jixiaokaoping_liner);
		jixiaokaoping_liner.setOnClickListener(this);
		
		yingyonggongzuoquan_liner = (LinearLayout) this.findViewById(R.id.yingyonggongzuoquan_liner);
		yingyonggongzuoquan_liner.setOnClickListener(this);
		
		geitafeedback_liner = (LinearLayout) this.findViewById(R.id.geitafeedback_liner);
		geitafeedback_liner.setOnClickListener(this);
		
		allfeedback_liner = (LinearLayout) this.findViewById(R.id.allfeedback_liner);
		allfeedback_liner.setOnClickListener(this);
		
		yaoqingfeedback_liner = (LinearLayout) this.findViewById(R.id.yaoqingfeedback_liner);
		yaoqingfeedback_liner.setOnClickListener(this);
		
		roleshichang_liner = (LinearLayout) this.findViewById(R.id.roleshichang_liner);
		roleshichang_liner.setOnClickListener(this);
		
		timerocord_liner = (LinearLayout) this.findViewById(R.id.timerocord_liner);
		timerocord_liner.setOnClickListener(this);
		
		planhuiyi_liner = (LinearLayout) this.findViewById(R.id.planhuiyi_liner);
		planhuiyi_liner.setOnClickListener(this);
	}

	private void initContent() {
		// Caches the spinner, the overlay layout and the retry label. Taps on the retry label
		// reach onClick and rerun doQuery.
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) this
				.findViewById(R.id.initView_layout);

		// A Handler built with no arguments binds to the Looper of the thread running initContent,
		// which is the thread that called initViewAc.
		mHandler = new Handler();

	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		
	}
	
	
	
	@Override
	public void onClick(View v) {
		// Each navigation case builds an explicit Intent and hands it to ScreenManager.StartPage,
		// always with true as the third argument. Only the row itself decides the target and the
		// extras.
		int id = v.getId();
		switch (id) {
		case R.id.yingyonggongzuoquan_liner://应用工作圈

			// This login gate repeats in several cases. When Static.isLog is false the user is
			// sent to LoginActivity, and no extra records which screen was requested.
			if(Static.isLog){
				Intent intent4 = new Intent(this, WorkCircle_DongTai_Activity.class);
				ScreenManager.getScreenManager().StartPage(this, intent4, true);
			}
			else{
				Intent intent4 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent4, true);
			}
			
			
			break;
			
			
			
		case R.id.yingyongzhangli_liner://应用掌理
			if(Static.isLog){
				Intent intent4 = new Intent(this, YingYongZhangLi_Activity.class);
				// This row sends two extras: "show" carries the string "show", and "circle"
				// carries preferencesUtil.getmaincircle(). The jixiaokaoping row sends the same
				// "circle" extra but no "show".
				intent4.putExtra("show", "show");
				intent4.putExtra("circle", preferencesUtil.getmaincircle());
				ScreenManager.getScreenManager().StartPage(this, intent4, true);

			}
			else{
				Intent intent4 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent4, true);
			}
			
			break;
			
			
		case R.id.zhanshumeeting_liner://战术会议
			
			
			Intent intent3 = new Intent(this,TacticsMeeting_Activity.class);
			// "meetingtype" is sent as a String ("22" here, "11" for the governance row). A
			// receiver must read it with getStringExtra, because getIntExtra on a String extra
			// returns the default.
			intent3.putExtra("meetingtype", "22");
			ScreenManager.getScreenManager().StartPage(this,
					intent3, true);

			break;
			
		case R.id.zhilihuiyi_liner://治理会议

			
			Intent intent1 = new Intent(this,GovernanceConference_Activity.class);
			intent1.putExtra("meetingtype", "11");
			ScreenManager.getScreenManager().StartPage(this,intent1, true);
			
			break;
			
			
		case R.id.planhuiyi_liner://计划会议
			
			if (Static.isLog) {
				
				Intent intent4 = new Intent(this,PlanMeetingListActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent4, true);
				
				
			} else {
				Intent intent4 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent4, true);
			}
			break;

		case R.id.meetingrecord_liner://会议记录
			
			// Like the tactics and governance rows, this row opens without checking Static.isLog.
			Intent intent2 = new Intent(this, MeetingRrcordListActivity.class);
			ScreenManager.getScreenManager().StartPage(this,
					intent2, true);

			break;
		case R.id.jixiaokaoping_liner:
			if(Static.isLog){
				Intent intent4 = new Intent(this, JiXiaoKaoPing_Activity.class);
				intent4.putExtra("circle", preferencesUtil.getmaincircle());
				ScreenManager.getScreenManager().StartPage(this, intent4, true);

			}
			else{
				Intent intent4 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent4, true);
			}
			
			break;
			
		case R.id.geitafeedback_liner:
			
			if (Static.isLog) {
				
				Intent intent4 = new Intent(this,GiveTaFeedBackListActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent4, true);
				
				
			} else {
				Intent intent4 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent4, true);
			}
			
			break;
		case R.id.allfeedback_liner:
			
			if (Static.isLog) {
				
				Intent intent4 = new Intent(this,AllFeedBackListActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent4, true);
				
				
			} else {
				Intent intent4 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent4, true);
			}
			
			
			break;
		case R.id.yaoqingfeedback_liner:
			
			if (Static.isLog) {
				
				Intent intent4 = new Intent(this,YaoQingFeedback_Activity.class);
				ScreenManager.getScreenManager().StartPage(this,intent4, true);
				
				
			} else {
				Intent intent4 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent4, true);
			}
			
			
			break;
		case R.id.roleshichang_liner:
			
			if (Static.isLog) {
				
				Intent intent4 = new Intent(this,RoleShiChangActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent4, true);
				
			} else {
				Intent intent4 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent4, true);
			}
			break;
			
		case R.id.timerocord_liner:
			
			if (Static.isLog) {
				
				Intent intent4 = new Intent(this,TimeChangeRecord_Activity.class);
				ScreenManager.getScreenManager().StartPage(this,intent4, true);
				
			} else {
				Intent intent4 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent4, true);
			}
			
			break;
			
		// The back layout and the item1 image leave the same way. goBlackPage runs before
		// finish(), while this activity is still in the foreground.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:

			// The retry label reruns doQuery, the same call initViewAc makes at startup.
			doQuery();
			break;
		default:
			break;
		}

	}

	/***************************************获取控件属性开始*********************************/
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
	private TextView restartTextView;
	private CustomizeToast customizeToast;
	private LinearLayout back_image_left,menu_image_right,search_image_left,liner_goodstype;
	private LinearLayout zhilihuiyi_liner;
	private LinearLayout meetingrecord_liner,jixiaokaoping_liner;
	private LinearLayout geitafeedback_liner,allfeedback_liner;//给他反馈
	private LinearLayout yingyonggongzuoquan_liner;//应用工作圈
	private LinearLayout yaoqingfeedback_liner;//要求反馈
	private LinearLayout roleshichang_liner,timerocord_liner;
	private LinearLayout yingyongzhangli_liner;//应用掌理
	private LinearLayout zhanshumeeting_liner;//战术会议
	private LinearLayout planhuiyi_liner;//计划会议
	
	
	
	
	/***************************************获取控件属性结束*********************************/
	/***************************************初始化常量和变量开始********************************/
	private Handler mHandler;// 主线程handler

	/***************************************初始化常量变量结束********************************/
	/***************************************查询操作方法开始************************************/

	public void doQuery() {

	}

	public void showResult(int flag, Object object) {

	}

	/***************************************查询操作方法结束************************************/
								
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Gets a ShowProgress for the loading string, then posts the show call through the inherited
	 * handler rather than calling it inline. The dialog therefore appears when that handler's
	 * queue runs the Runnable. showProgress is assigned before the post, so the Runnable reads the
	 * new instance.
	 */
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				this.getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(MainYingYong_Activity.this);
			}
		});

	}

	public void hideSuggestMsg() {

	}

	public void isSucceed(boolean isSucceed) {
		
		
	}

	/**
	 * Set in showSuggestMsg and read later by the Runnable it posts.
	 */
	private ShowProgress showProgress;


	
	
	
}
