/*
 * Collects and submits feedback about one chosen person. setTitle binds the views, sets the
 * default type "0" and requests the list of norm items. The GET reply reaches showResult, which
 * stores each item in totalArrayList2 and inflates one rated row per item into add_layout. The
 * shared rating listener writes each item's score and refreshes the overall average in
 * number_info_text2. The person and role pickers report back through onActivityResult. The submit
 * button checks that a person, a role and every row are filled in, then doQuery1 POSTs everything,
 * and showResult handles the reply by its request id.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.ZhangLiFileBean;
import cn.com.renvarex.mvc.model.normItems;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiveTaFeedback_Activity extends BaseActivity implements Qry,
		View.OnClickListener {
	private LinearLayout menu_image_right, back_image_left, search_image_left;
	private DisplayImageOptions options;
	private ShowProgress showProgress;
	private LinearLayout liner_goodstype, add_layout, feedback_select_fkrliner,
			fk_select_jsliner;
	private Commonality commonality;
	private Button cancel_topbut, item3;
	public TextView title_text, number_info_text, number_info_text2,
			fk_select_fkrtext, fk_select_jstext;
	public EditText addcy_chezd_edit, clrole_rolemubiao_edit,
			clrole_rolegxly1_info, clrole_rolegxly1_info2;
	private RatingBar e_ratingbar, e_ratingbar2;
	public List<ZhangLiFileBean> zhanlgifile;
	private String name = "", type = "";
	public boolean flag = false;
	private Intent intent;

	/**
	 * jueseinfo and feedbackpeoinfo hold the ids set in onActivityResult; an empty string means
	 * nothing is chosen yet, which is what onClick tests before opening the role picker or
	 * submitting.
	 */
	public String jueseinfo = "", jueseroletype = "", feedbackpeoinfo = "",
			zltype = "", zlid = "", content = "", description = "",
			tensionType = "", circleid2 = "", circlename = "",
			meetingtype = "", ifadd = "", deleteinfo = "", ifdelete = "false";
	public ImageView delete_file_image, addzhangli_zlmeeting_image,
			addzhangli_zsmeeting_image, fankui_taikasj_image,
			fankui_qqtaikta_image, id_recorder_anim;
	private LinearLayout fankui_taikasj_line, fankui_qqtaikta_line;
	private CustomizeToast customizeToast;

	public void initViewAc() {
		// The content view must be set before setTitle, because every findViewById there reads
		// from this layout.
		setContentView(R.layout.activity_gavetafeedback);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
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
	 * Does more than set the title: it binds every view the screen uses, selects type "0" by
	 * default and starts loading the norm items.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.GONE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) this.findViewById(R.id.item2);
		textView.setText(getResources().getString(
				R.string.fk_addfeedbacktitle_string));
		textView.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.add_tijiao_string));
		item3.setOnClickListener(this);
		cancel_topbut = (Button) this.findViewById(R.id.cancel_topbut);
		cancel_topbut.setVisibility(View.VISIBLE);
		cancel_topbut.setText(getResources()
				.getString(R.string.add_quxiao_string));
		cancel_topbut.setOnClickListener(this);
		menu_image_right = (LinearLayout) this
				.findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) this
				.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) this
				.findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) this
				.findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		clrole_rolemubiao_edit = (EditText) findViewById(R.id.clrole_rolemubiao_edit);

		add_layout = (LinearLayout) findViewById(R.id.add_layout);

		feedback_select_fkrliner = (LinearLayout) findViewById(R.id.feedback_select_fkrliner);
		feedback_select_fkrliner.setOnClickListener(this);
		fk_select_fkrtext = (TextView) findViewById(R.id.fk_select_fkrtext);
		fk_select_jsliner = (LinearLayout) findViewById(R.id.fk_select_jsliner);
		fk_select_jsliner.setOnClickListener(this);
		fk_select_jstext = (TextView) findViewById(R.id.fk_select_jstext);

		e_ratingbar2 = (RatingBar) this.findViewById(R.id.e_ratingbar2);
		number_info_text2 = (TextView) this.findViewById(R.id.number_info_text2);

		fankui_taikasj_line = (LinearLayout) findViewById(R.id.fankui_taikasj_line);
		fankui_taikasj_line.setOnClickListener(this);
		fankui_taikasj_image = (ImageView) findViewById(R.id.fankui_taikasj_image);
		fankui_qqtaikta_line = (LinearLayout) findViewById(R.id.fankui_qqtaikta_line);
		fankui_qqtaikta_line.setOnClickListener(this);
		fankui_qqtaikta_image = (ImageView) findViewById(R.id.fankui_qqtaikta_image);
		// The default highlight matches infotype "0", so the visible choice and the value that is
		// sent agree before any click.
		fankui_taikasj_image
				.setBackgroundResource(R.drawable.select_kxcypre_pressed);
		fankui_qqtaikta_image
				.setBackgroundResource(R.drawable.select_kxcynor_normal);
		infotype = "0";

		// This runs last because the reply builds rows into add_layout, which must already be
		// bound.
		getFeedBackZB();
	}

	/**
	 * Holds "0" or "1" from the two toggle rows and is sent as "type" in doQuery1.
	 */
	public String infotype = "";

	public void getFeedBackZB() {
		// 封装请求体
		Map<String, String> params = new HashMap<String, String>();
		// The GET is sent with no parameters; its reply comes back to showResult under
		// Static.gettafeedback, the branch that builds the rating rows.
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.gettafeedback,
						Static.urlgettafeedback, params, (File[]) null));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_select_fkrliner:
			Intent circlechengyuan_intent = new Intent(this,
					CircleChengYuanSelect_Activity.class);
			ScreenManager.getScreenManager().StartPage(this,
					circlechengyuan_intent, true);
			break;
		case R.id.fk_select_jsliner:
			// The role picker opens only after a person is chosen, because it is given that
			// person's id along with the action tag "geitafeedback".
			if (feedbackpeoinfo.equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.fankui_fkr_string));
			} else {
				Intent circlerole_intent = new Intent(this,
						CircleRoleSelect_Activity.class);
				circlerole_intent
						.putExtra("feedbackpeoinfo", feedbackpeoinfo);
				circlerole_intent.putExtra("actionselect", "geitafeedback");
				ScreenManager.getScreenManager().StartPage(this,
						circlerole_intent, true);
			}
			break;
		// The two type rows are mutually exclusive: each one highlights its own image, resets the
		// other and sets infotype to "0" or "1".
		case R.id.fankui_taikasj_line:
			fankui_taikasj_image
					.setBackgroundResource(R.drawable.select_kxcypre_pressed);
			fankui_qqtaikta_image
					.setBackgroundResource(R.drawable.select_kxcynor_normal);
			infotype = "0";
			break;
		case R.id.fankui_qqtaikta_line:
			fankui_taikasj_image
					.setBackgroundResource(R.drawable.select_kxcynor_normal);
			fankui_qqtaikta_image
					.setBackgroundResource(R.drawable.select_kxcypre_pressed);
			infotype = "1";
			break;
		// Submit runs its checks in this order: hide the keyboard, require a person, require a
		// role, then require every norm row to be rated.
		case R.id.item3:
			View hide_view = getCurrentFocus();
			if (hide_view != null) {
				hideKeyboard(hide_view.getWindowToken());
			}
			if (feedbackpeoinfo.equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.fk_xzbfkr_string));
			} else {
				float fkmunber = 10 * Float.parseFloat(number_info_text2
						.getText().toString());
				String fknum = String.valueOf(fkmunber).replace(".0", "");

				if (jueseinfo.equals("")) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.fk_xzfkjs_string));
				} else {
					// A row whose number text still equals the unrated default string blocks
					// submission; the first one found shows a toast and returns before doQuery1.
					for (int i = 0; i < add_layout.getChildCount(); i++) {
						LinearLayout DataList = (LinearLayout) add_layout
								.getChildAt(i);
						TextView number_info = (TextView) DataList
								.findViewById(R.id.number_info_text);
						number_info.setTag(num);
						
						String guanxialingyu = number_info.getText().toString();
						if (guanxialingyu.equals(getResources().getText(R.string.fankui_info6_1_string))) {
							customizeToast.SetToastShow(getResources()
									.getString(R.string.fk_weipingjiadzhibiao_string));
							
							return;
						}

					}
					doQuery1();
				}
			}
			break;

		case R.id.cancel_topbut:
			// Cancel pops this page from ScreenManager's stack and then finishes the activity.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		default:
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

	public void doQuery() {
	}

	/**
	 * Builds the POST body from the chosen person, the suggestion text, the average score, the
	 * type, the role id and the scored norm items.
	 */
	public void doQuery1() {
		Map<String, Object> params6 = new HashMap<String, Object>();
		params6.put("evaluatee", feedbackpeoinfo);
		params6.put("suggestion", clrole_rolemubiao_edit.getText().toString());

		// number_info_text2 holds the average on a 0 to 10 scale, set by the rating listener; it
		// is scaled by 10 and a ".0" is removed, e.g. "7.0" → 70.0 → "70".
		float fkmunber = 10 * Float.parseFloat(number_info_text2
				.getText().toString());
		String fknum = String.valueOf(fkmunber).replace(".0", "");
		params6.put("evaluation", "" + fknum);
		
		params6.put("type", infotype);
		params6.put("roleId", jueseinfo);
		String qqinfoarray = JSON.toJSONString(totalArrayList2);
		// Each normItems in the list carries the score that the rating listener wrote for its row.
		params6.put("norms", totalArrayList2);

		// The reply comes back to showResult under Static.commitFeedback.
		new LLAsyPostJsonTask("", true, this, this, true, true)
				.execute(new HttpQry("POST", Static.commitFeedback,
						Static.urlcommitFeedback, params6, (String) null));
	}

	public void showSuggestMsg() {
		// The progress dialog is obtained with a loading text and then shown from a Runnable
		// posted to handler.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			// 显示加载
			public void run() {
				showProgress.showProgress(GiveTaFeedback_Activity.this);
			}
		});
	}

	public void isSucceed(boolean isSucceed) {
	}

	/**
	 * Routes each reply by its request id: the commit reply ends the page, and the load reply
	 * builds the rows.
	 */
	public void showResult(int id, Object object) {
		if (id == Static.commitFeedback) {
			Commonality commonality = (Commonality) object;
			// Code 1 means success: show a toast, pop the page and finish.
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.fk_fksuccess_string));
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			} else {
				// login_status "2" opens LoginActivity with logintype "2"; any other failure shows
				// the server's desc text. The null check comes before equals.
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent,
							true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (id == Static.gettafeedback) {
			Commonality commonality = (Commonality) object;
			 int number = 0;
			if (commonality != null
					&& commonality.getGaveTaFeedbackBean().getNormItems() != null) {
				int BarList_size = commonality.getGaveTaFeedbackBean()
						.getNormItems().size();
				if (BarList_size > 0) {
					// Items are copied in server order, so a row's index in totalArrayList2
					// matches its index in allView.
					for (int i = 0; i < BarList_size; i++) {
						totalArrayList2.add(commonality.getGaveTaFeedbackBean()
								.getNormItems().get(i));
					}
					if (commonality.getGaveTaFeedbackBean().getNormItems() != null
							&& commonality.getGaveTaFeedbackBean()
									.getNormItems().size() > 0) {
						for (int i = 0; i < totalArrayList2.size(); i++) {

							View child = LayoutInflater.from(this).inflate(
									R.layout.view_childlayout, null);
							title_text = (TextView) child
									.findViewById(R.id.title_text);
							// Each row's views are tagged with num, its index in allView and
							// totalArrayList2; the shared rating listener uses this tag to find
							// the right row and item.
							title_text.setTag(num);
							number_info_text = (TextView) child
									.findViewById(R.id.number_info_text);
							number_info_text.setTag(num);

							e_ratingbar = (RatingBar) child
									.findViewById(R.id.e_ratingbar);
							e_ratingbar.setTag(num);
							e_ratingbar.setOnRatingBarChangeListener(ratingbar);

							add_layout.addView(child);
							allView.add(child);

							// num is incremented after tagging, so tags start at 0 while titles
							// start at 1, e.g. the first item gets tag 0 and the title "1.name".
							++num;
							
							number = num;
							title_text.setText(number
									+ "." + totalArrayList2.get(i).getName());
						}

					}

				}
			}
		}

	}

	/**
	 * Holds one inflated row per norm item, in the same order as totalArrayList2.
	 */
	ArrayList<View> allView = new ArrayList<View>();
	/**
	 * The index the next inflated row receives as its tag.
	 */
	private int num = 0;

	/**
	 * Norm items from the server, whose scores are filled in by the rating listener and then sent
	 * as "norms".
	 */
	private ArrayList<normItems> totalArrayList2 = new ArrayList<normItems>();

	/**
	 * All rows share this one listener. Every inflated row reuses the id R.id.e_ratingbar, so only
	 * the tag tells the rows apart.
	 */
	RatingBar.OnRatingBarChangeListener ratingbar = new RatingBar.OnRatingBarChangeListener() {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			switch (ratingBar.getId()) {
			case R.id.e_ratingbar:
				// The float rating is turned into an int by removing ".0" from its text, e.g. 4.0
				// → "4.0" → "4" → 4.
				String ratingBarSize = "" + ratingBar.getRating();
				int ob = (Integer) ratingBar.getTag();

				TextView number_info_text = (TextView) ((LinearLayout) allView.get(ob))
						.findViewById(R.id.number_info_text);
				int number = Integer.parseInt(ratingBarSize
						.replace(".0", ""));
				// A row shows 2 points per star: 4 stars shows 8 followed by the unit string.
				number_info_text.setText(2 * number + getResources().getString(R.string.meeting_recordtimefen_string));
				// The stored score is 10 times the shown points: 4 stars is saved as "80".
				totalArrayList2.get(ob).setScore((10 * 2 * number) + "");
				int numinfo = 0;
				// Adds up each item's points (score / 10) and skips scores that are null, empty or
				// the text "null".
				for (int i = 0; i < totalArrayList2.size(); i++) {
					if (totalArrayList2.get(i).getScore() != null
							&& !totalArrayList2.get(i).getScore().equals("")
							&& !totalArrayList2.get(i).getScore()
									.equals("null")) {
						int numberlist1 = Integer.parseInt(totalArrayList2.get(
								i).getScore().replace(".0", "")) / 10;
						numinfo = numinfo + numberlist1;
					}

				}
				// The divisor is the count of all items, rated or not, so an unrated item counts
				// as 0: three items with one row at 8 points average 8/3 ≈ 2.67.
				double evalu = numinfo / (double) totalArrayList2.size();
				double evalu2 = 0;
				// Maps the 0 to 10 average to half stars by rounding up to the next whole number
				// and halving it. On an exact boundary the earlier branch wins, so 2.0 gives 1 and
				// 2.67 gives 1.5. An average of 0 keeps 0.
				if (evalu > 0 && evalu <= 1) {
					evalu2 = 0.5;
				} else if (evalu >= 1 && evalu <= 2) {
					evalu2 = 1;
				} else if (evalu >= 2 && evalu <= 3) {
					evalu2 = 1.5;
				} else if (evalu >= 3 && evalu <= 4) {
					evalu2 = 2;
				} else if (evalu >= 4 && evalu <= 5) {
					evalu2 = 2.5;
				} else if (evalu >= 5 && evalu <= 6) {
					evalu2 = 3;
				} else if (evalu >= 6 && evalu <= 7) {
					evalu2 = 3.5;
				} else if (evalu >= 7 && evalu <= 8) {
					evalu2 = 4;
				} else if (evalu >= 8 && evalu <= 9) {
					evalu2 = 4.5;
				} else if (evalu >= 9 && evalu <= 10) {
					evalu2 = 5;
				}
				e_ratingbar2.setRating((float) evalu2);
				// The raw, unrounded average is shown here, and this text is what doQuery1 scales
				// by 10.
				number_info_text2.setText("" + evalu);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public static final int TO_SELECT_PHOTO = 3;

	/**
	 * Results are told apart by resultCode, not requestCode: 0 fills the role text and jueseinfo,
	 * and 1 fills the person text and feedbackpeoinfo. A null data is ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (resultCode) {
			case 0:
				String name = data.getExtras().getString("name");
				String id = data.getExtras().getString("id");
				fk_select_jstext.setText(name);
				jueseinfo = id;
				break;
			case 1:
				String cyname = data.getExtras().getString("name");
				String cyid = data.getExtras().getString("id");
				fk_select_fkrtext.setText(cyname);
				feedbackpeoinfo = cyid;
				break;
			default:
				break;
			}
		}
	}

	public void hideSuggestMsg() {
	}

	/**
	 * 点击空白区域隐藏键盘.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN events are checked here; every event is still handed to the
		// superclass.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// The keyboard is hidden only when the touch falls outside the view that has focus.
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 是否隐藏软件盘.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 }; // 像素
			v.getLocationInWindow(l);
			// The view's window position and size give its box. The comparisons are strict, so a
			// touch exactly on an edge counts as outside.
			int left = l[0], top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText上面
				return false;
			} else {
				// 隐藏
				return true;
			}
		}
		// With no focused view there is no keyboard to hide, so it returns false.
		return false;
	}

	// 隐藏软键盘
	private void hideKeyboard(IBinder token) {
		// A null window token is skipped before the input method service is asked to hide the
		// keyboard.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
