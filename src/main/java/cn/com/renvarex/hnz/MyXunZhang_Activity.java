/*
 * Shows a grid of badges for the signed-in user, or for another user when the launching intent has
 * people set to "people" plus that user's email. onResume and the three tab headers set gettype
 * and call doQuery, which starts a network task tagged with a Static request id; results come back
 * to showResult(id, object) keyed by that id, and failures come back to isSucceed. List replies
 * refill totalArrayList, which ListAdapter2 reads on every bind, and setContent or linkDead then
 * rebinds or refreshes the grid. Tab "2" needs three chained requests (followed list, then a
 * token, then the list from the badge host). Row buttons send follow or unfollow requests whose
 * replies either re-query or drop the row at delposition.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MyActionBean;
import cn.com.renvarex.mvc.model.XunZhangListBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.tcpip.LLAsyXunZhangToken;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Qry so the network tasks, which are built with this activity as both context and
 * listener, can deliver replies to showResult and failures to isSucceed; OnClickListener serves
 * the title bar, the tab headers and the retry text.
 */
public class MyXunZhang_Activity extends BaseActivity implements Qry, OnClickListener {

	private LinearLayout back_image_left;
	private CustomizeToast customizeToast;
	private ShowProgressHide showProgress;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	private RelativeLayout initLayout;
	public GridView main_grid;
	public ListAdapter2 listAdapter2;
	private Handler mHandler;
	private DisplayImageOptions options;
	private Intent intent;
	/**
	 * Rows the grid shows: ListAdapter2 reads this list directly, each list reply replaces its
	 * whole content, and tapping a tab clears it before querying.
	 */
	private ArrayList<XunZhangListBean> totalArrayList = new ArrayList<XunZhangListBean>();
	/**
	 * Receives the followed-badge list from the first step of the tab "2" chain, before the token
	 * request is sent.
	 */
	private ArrayList<XunZhangListBean> totalArrayList2 = new ArrayList<XunZhangListBean>();
	public String name = "";
	public String id = "";
	public String roletype = "";
	public String circle = "";
	public String zhangli = "";
	public String type = "";
	public String show = "";
	public String email = "";
	/**
	 * Set to "people" by the caller to show another user's badges, found by email; any other value
	 * gives the current user's own three tabs.
	 */
	public String people = "";

	public ArrayList<View> allView = new ArrayList<View>();
	public ArrayList<View> allView1 = new ArrayList<View>();

	public int beforeid = -1;
	private LinearLayout liner_info1;
	private LinearLayout liner_info2;
	private LinearLayout liner_info3;
	private TextView text_ybrw;
	private TextView text_dbrw;
	private TextView text_text3;
	private Commonality commonality;
	private TextView text_line1;
	private TextView text_line2;
	private TextView text_line3;
	private Button item4;
	private Button item3;
	/**
	 * Current tab: "0" own shown badges, "1" followed badges, "2" all badges. doQuery, getView,
	 * the row click handlers and the deletesUserToMedal reply all read it, so it must be set
	 * before doQuery runs.
	 */
	private String gettype = "";
	/**
	 * Index of the row whose follow or unfollow label was last tapped; on tab "1" the
	 * deletesUserToMedal reply removes this index, so it has to match totalArrayList when the
	 * reply arrives.
	 */
	public int delposition = -1;
	public String states = "";
	private LinearLayout top_liner;

	/**
	 * True while the popup from popWindow is open; the popup's delete button and its dismiss
	 * listener reset it.
	 */
	public boolean iflong = false;

	private PopupWindow popupWindow1;
	private View view;
	protected CustomizeDialog m_updateDlg = null;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_myxunzhang);
		// Every badge image is cached in memory and on disc, decoded as RGB_565 with sampled
		// scaling to cut memory use, and shows the same logo drawable while loading, for an empty
		// URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.xunzhang_logo_image).showImageForEmptyUri(R.drawable.xunzhang_logo_image)
				.showImageOnFail(R.drawable.xunzhang_logo_image).build();

		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		// Each extra is read only if present, so a missing extra keeps its empty-string default
		// and the later equals checks on these fields have a value to compare.
		if (intent.hasExtra("zhangli")) {
			zhangli = intent.getStringExtra("zhangli");
		}
		if (intent.hasExtra("circle")) {
			circle = intent.getStringExtra("circle");
		}
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("show")) {
			show = intent.getStringExtra("show");
		}
		if (intent.hasExtra("email")) {
			email = intent.getStringExtra("email");
		}
		if (intent.hasExtra("people")) {
			people = intent.getStringExtra("people");
		}
		// setTitle looks up text_dbrw, text_ybrw, text_text3 and the three text_line views, which
		// onResume recolours, so it has to run here first.
		setTitle();
		initContent();
	}

	/**
	 * Wires the title bar and the tab row. In people mode the title text changes and top_liner,
	 * the tab row, is hidden, so only the email query in doQuery applies.
	 */
	private void setTitle() {

		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		if (people.equals("people")) {
			textView.setText(getResources().getString(R.string.people_detailxunz_string));
		} else {
			textView.setText(getResources().getString(R.string.myxunzhang_title_string));
		}

		// item3 and item4 are hidden yet still get this activity as listener; onClick opens
		// AddAction_XD_Activity for item3 and has no case for item4.
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setBackgroundResource(R.drawable.add_circle_action_image);
		item3.setOnClickListener(this);

		item4 = (Button) findViewById(R.id.item4);
		item4.setVisibility(View.GONE);
		item4.setBackgroundResource(R.drawable.all_searchimage);
		item4.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		text_line1 = (TextView) findViewById(R.id.text_line1);
		text_line2 = (TextView) findViewById(R.id.text_line2);
		text_line3 = (TextView) findViewById(R.id.text_line3);
		text_line1.setVisibility(View.VISIBLE);
		// text_line2 is hidden here, but the end of this method makes all three underline bars
		// visible again.
		text_line2.setVisibility(View.GONE);

		liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
		liner_info3.setOnClickListener(this);
		top_liner = (LinearLayout) findViewById(R.id.top_liner);
		if (people.equals("people")) {
			top_liner.setVisibility(View.GONE);
		} else {
			top_liner.setVisibility(View.VISIBLE);
		}

		text_dbrw = (TextView) findViewById(R.id.text_dbrw);
		text_ybrw = (TextView) findViewById(R.id.text_ybrw);
		text_text3 = (TextView) findViewById(R.id.text_text3);

		// Starts with the first tab selected: its label is black and its bar has the pressed
		// colour, while the other two labels are orange with normal bars. onResume and each
		// liner_info case repeat this pattern for their own tab.
		text_dbrw.setTextColor(getResources().getColor(R.color.black));
		text_ybrw.setTextColor(getResources().getColor(R.color.orange));
		text_text3.setTextColor(getResources().getColor(R.color.orange));

		text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
		// TextView.setHeight takes pixels, so every underline bar is exactly 2 px tall.
		text_line1.setHeight(2);
		text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
		text_line2.setHeight(2);
		text_line3.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
		text_line3.setHeight(2);

		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.VISIBLE);
		text_line3.setVisibility(View.VISIBLE);

	}

	/**
	 * Finds the loading, retry and empty-state views and the grid, then calls setContent, which
	 * binds an adapter over the still-empty list and hides the loading layout until a reply
	 * arrives.
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		main_grid = (GridView) findViewById(R.id.main_grid);
		mHandler = new Handler();
		setContent();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs on the first show and again on every return to this screen, so the highlight and
		// gettype go back to the first tab ("0") and the list is fetched anew each time, for
		// example after coming back from AddAction_XD_Activity or LoginActivity.
		super.onResume();

		text_dbrw.setTextColor(getResources().getColor(R.color.black));
		text_ybrw.setTextColor(getResources().getColor(R.color.orange));
		text_text3.setTextColor(getResources().getColor(R.color.orange));

		text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
		text_line1.setHeight(2);
		text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
		text_line2.setHeight(2);
		text_line3.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
		text_line3.setHeight(2);

		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.VISIBLE);
		text_line3.setVisibility(View.VISIBLE);
		gettype = "0";
		doQuery();
	}

	/**
	 * The three tab cases differ only in which label turns black, which bar gets the pressed
	 * colour and which gettype is set; each one shows the loading views, hides the retry text,
	 * clears the list and queries.
	 */
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		case R.id.liner_info1:
			text_dbrw.setTextColor(getResources().getColor(R.color.black));
			text_ybrw.setTextColor(getResources().getColor(R.color.orange));
			text_text3.setTextColor(getResources().getColor(R.color.orange));

			text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
			text_line2.setHeight(2);
			text_line3.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
			text_line3.setHeight(2);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);

			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.VISIBLE);
			gettype = "0";
			// The list is emptied before the request, so if the reply fails or is empty, linkDead
			// finds no rows and shows initLayout.
			totalArrayList.clear();
			doQuery();
			break;
		case R.id.liner_info2:
			text_dbrw.setTextColor(getResources().getColor(R.color.orange));
			text_ybrw.setTextColor(getResources().getColor(R.color.black));
			text_text3.setTextColor(getResources().getColor(R.color.orange));

			text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
			text_line2.setHeight(2);
			text_line3.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
			text_line3.setHeight(2);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);

			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.VISIBLE);
			gettype = "1";
			totalArrayList.clear();
			doQuery();
			break;
		case R.id.liner_info3:
			text_dbrw.setTextColor(getResources().getColor(R.color.orange));
			text_ybrw.setTextColor(getResources().getColor(R.color.orange));
			text_text3.setTextColor(getResources().getColor(R.color.black));

			text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
			text_line2.setHeight(2);
			text_line3.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
			text_line3.setHeight(2);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);

			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.VISIBLE);
			gettype = "2";
			totalArrayList.clear();
			doQuery();
			break;
		case R.id.back_image_left:
			// The back area and item1 both call goBlackPage on ScreenManager and then finish this
			// activity.
			ScreenManager.getScreenManager().goBlackPage();
			MyXunZhang_Activity.this.finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			MyXunZhang_Activity.this.finish();
			break;
		case R.id.item3:
			Intent intent1 = new Intent(MyXunZhang_Activity.this, AddAction_XD_Activity.class);
			ScreenManager.getScreenManager().StartPage(MyXunZhang_Activity.this, intent1, true);
			break;
		// Retry hides the retry texts, shows the progress views and repeats doQuery with the
		// current gettype and people mode unchanged.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);

			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showResult(final int id, final Object object) {
		if (id == Static.xzfindList) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Cleared before copying, so the grid never mixes rows from an earlier query with
				// rows from this one.
				totalArrayList.clear();
				if (commonality.getXunZhangListBean().size() != 0) {
					int size = commonality.getXunZhangListBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getXunZhangListBean().get(i));
					}
					setContent();
				} else {
					linkDead();
				}
			} else {
				linkDead();
			}
		}

		if (id == Static.getAllMedelList) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				totalArrayList.clear();
				if (commonality.getXunZhangListBean().size() != 0) {
					int size = commonality.getXunZhangListBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getXunZhangListBean().get(i));
					}
					setContent();
				} else {
					linkDead();
				}
			} else {
				linkDead();
			}
		}

		// First step of tab "2": the followed list is stored in totalArrayList2, and then the
		// token request is sent in every case, even after a null or empty reply.
		if (id == Static.xzfindList11) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				totalArrayList2.clear();
				if (commonality.getXunZhangListBean().size() != 0) {
					int size = commonality.getXunZhangListBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList2.add(commonality.getXunZhangListBean().get(i));
					}
				} else {
					linkDead();
				}
			} else {
				linkDead();
			}
			Map<String, String> params = new HashMap<String, String>();
			LLAsyPostImageTask llaz = new LLAsyPostImageTask("", true, MyXunZhang_Activity.this,
					MyXunZhang_Activity.this, false, true);
			llaz.execute(new HttpQry("POST", Static.getToken, Static.urlgetToken, params, (File[]) null));

		}
		if (id == Static.xzfindList2) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				totalArrayList.clear();
				if (commonality.getXunZhangListBean().size() != 0) {
					int size = commonality.getXunZhangListBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getXunZhangListBean().get(i));
					}
					setContent();
				} else {
					linkDead();
				}
			} else {
				linkDead();
			}
		}
		if (id == Static.deletesUserToMedal) {
			Commonality commonality = (Commonality) object;
			// On code 1, tab "1" removes the row locally, since a badge that was unfollowed no
			// longer belongs in the followed list. Other tabs query again, so the row's follow
			// label is redrawn from fresh data.
			if (commonality.getCode() == 1) {
				if (gettype.equals("1")) {
					totalArrayList.remove(delposition);
					listAdapter2.notifyDataSetChanged();
					linkDead();
				} else {
					doQuery();
				}
			} else {
				// A login_status of "2" opens LoginActivity with logintype "2"; any other failure
				// shows the reply's desc as a toast. The userToMedal and getToken replies handle
				// failure the same way.
				if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
					Intent intent2 = new Intent(MyXunZhang_Activity.this, LoginActivity.class);
					intent2.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(MyXunZhang_Activity.this, intent2, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}

		if (id == Static.userToMedal) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				// A successful follow re-runs the current tab's query, so the tapped row comes
				// back with its new isInerested value.
				doQuery();
			} else {
				if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
					Intent intent2 = new Intent(MyXunZhang_Activity.this, LoginActivity.class);
					intent2.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(MyXunZhang_Activity.this, intent2, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}

		if (id == Static.getToken) {
			Commonality commonality = (Commonality) object;
			// Second step of tab "2": the badge-host URL is the reply's tokenurl followed by
			// badges?status=2&compCode= and the reply's tokenip, so tokenurl must end where that
			// path can be appended. The token goes as a parameter, and the result returns tagged
			// xzfindList2 to fill totalArrayList.
			if (commonality.getCode() == 1) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", commonality.getAllXunZhangBean().getToken());
				LLAsyXunZhangToken llaz = new LLAsyXunZhangToken("", true, MyXunZhang_Activity.this,
						MyXunZhang_Activity.this, false, true);
				llaz.execute(new HttpQry("GET", Static.xzfindList2,
						commonality.getAllXunZhangBean().getTokenurl() + "badges?status=2&compCode="
								+ commonality.getAllXunZhangBean().getTokenip(),
						params, (File[]) null));
			} else {
				if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
					Intent intent2 = new Intent(MyXunZhang_Activity.this, LoginActivity.class);
					intent2.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(MyXunZhang_Activity.this, intent2, true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	/**
	 * Hides the progress views and the init layout, then binds a new ListAdapter2; because the
	 * adapter reads totalArrayList itself, creating one is enough to show the current rows.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);

		initLayout.setVisibility(View.GONE);
		listAdapter2 = new ListAdapter2();
		main_grid.setAdapter(listAdapter2);
	}

	/**
	 * Picks the endpoint and parameters from the mode. "people" lists the given email's shown
	 * badges. Tab "0" lists the user's own shown badges, tab "1" lists followed badges, and tab
	 * "2" starts the chain to all medals on the badge host. Any other gettype sends no request.
	 */
	public void doQuery() {

		// People mode ignores gettype and always asks for the badges that email has marked as
		// shown.
		if (people.equals("people")) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("isShowyu", "1");
			params.put("recipient", email);
			LLAsyPostImageTask llaz = new LLAsyPostImageTask("", true, MyXunZhang_Activity.this,
					MyXunZhang_Activity.this, false, true);
			llaz.execute(
					new HttpQry("POST", Static.xzfindList, Static.urlxzfindList, params, (File[]) null));
		} else {
			Map<String, String> params = new HashMap<String, String>();
			if (gettype.equals("0")) {
				params.put("isShowyu", "1");
				LLAsyPostImageTask llaz = new LLAsyPostImageTask("", true, MyXunZhang_Activity.this,
						MyXunZhang_Activity.this, false, true);
				llaz.execute(new HttpQry("POST", Static.xzfindList, Static.urlxzfindList, params,
						(File[]) null));
			} else if (gettype.equals("1")) {
				params.put("isInerested", "1");
				LLAsyPostImageTask llaz = new LLAsyPostImageTask("", true, MyXunZhang_Activity.this,
						MyXunZhang_Activity.this, false, true);
				llaz.execute(new HttpQry("POST", Static.xzfindList, Static.urlxzfindList, params,
						(File[]) null));
			} else if (gettype.equals("2")) {
				// 全部: 关注的勋章 (xzfindList11), 其回复取 token, 再从勋章服务器取全部勋章
				params.put("isInerested", "1");
				LLAsyPostImageTask llaz = new LLAsyPostImageTask("", true, MyXunZhang_Activity.this,
						MyXunZhang_Activity.this, false, true);
				llaz.execute(new HttpQry("POST", Static.xzfindList11, Static.urlxzfindList,
						params, (File[]) null));
			}
		}
	}

	/**
	 * Gets the progress display with the loading text and shows it through a Runnable posted to
	 * handler, which is inherited from BaseActivity and is not the mHandler set up in initContent.
	 */
	public void showSuggestMsg() {
		// 提示
		showProgress = ShowProgressHide.getInstance(MyXunZhang_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgressHide(MyXunZhang_Activity.this);
			}
		});
	}

	public void hideSuggestMsg() {
	}

	/**
	 * GET request with gzid appended directly after the base URL, then isInerested=1 and the
	 * URL-encoded recipient. For example, gzid "7" and recipient "a@b" end with
	 * 7&isInerested=1&recipient=a%40b.
	 */
	public void cancelGuanzhu(String gzid, String receipt) {
		Map<String, String> params = new HashMap<String, String>();
		String recipient = receipt;
		// Only a non-null recipient is URL-encoded; if encoding throws, the raw value goes into
		// the URL unchanged.
		if (receipt != null) {
			try {
				recipient = URLEncoder.encode(receipt, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		LLAsyPostImageTask llaz = new LLAsyPostImageTask("", true, MyXunZhang_Activity.this,
				MyXunZhang_Activity.this, true, true);
		// The reply is tagged deletesUserToMedal, and showResult relies on delposition having been
		// set by the row tap.
		llaz.execute(new HttpQry("GET", Static.deletesUserToMedal,
				Static.urldeletesUserToMedal + gzid + "&isInerested=1&recipient=" + recipient, params, (File[]) null));
	}

	// 计算时间差
	public long dateDiff(String startTime, String endTime, String format) {
		// 按照传入的格式生成一个simpledateformate对象
		SimpleDateFormat sd = new SimpleDateFormat(format);
		// Millisecond sizes for one day, hour, minute and second; only nd affects the return
		// value, and the others feed the printed breakdown.
		long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
		long nh = 1000 * 60 * 60;// 一小时的毫秒数
		long nm = 1000 * 60;// 一分钟的毫秒数
		long ns = 1000;// 一秒钟的毫秒数
		long diff;
		long day = 0;
		// 获得两个时间的毫秒时间差异
		try {
			// Parses both strings with the given format and truncates the difference to whole
			// days: an endTime three days after startTime gives 3, and the same day gives 0.
			diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
			day = diff / nd;// 计算差多少天
			// 输出结果
			System.out.println("时间相差：" + day + "天" + (diff % nd / nh) + "小时" + (diff % nd % nh / nm) + "分钟"
					+ (diff % nd % nh % nm / ns) + "秒。");
			// Maps the day count to a result: 1 or more is returned as is, 0 returns 1 so that an
			// expiry falling today still counts as one day left, and a negative count returns 0,
			// as does a parse failure. Through getView's bands, 0 shows the expired label, 1 to 10
			// the expiring-soon label and anything above 10 the normal label.
			if (day >= 1) {
				return day;
			} else if (day == 0) {
				return 1;
			} else {
				return 0;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Posts a status change with empty params: for example, xdid "5" and states "2" produce a URL
	 * that ends in 5?status=2. The reply comes back tagged updateStatusAct.
	 */
	public void updateActionState(String xdid, String states) {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask llaz = new LLAsyPostImageTask("", true, MyXunZhang_Activity.this,
				MyXunZhang_Activity.this, false, true);
		llaz.execute(new HttpQry("POST", Static.updateStatusAct, Static.urlupdateStatusAct + xdid + "?status=" + states,
				params, (File[]) null));
	}

	/**
	 * Adapter over totalArrayList. It reads gettype at bind time, so after a tab switch the rows
	 * take the new tab's layout as soon as they are rebound.
	 */
	class ListAdapter2 extends BaseAdapter {
		int positionid = -1;
		int positiontype = -1;

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns 0 for every row; nothing in this class looks rows up by item id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder2 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = LayoutInflater.from(MyXunZhang_Activity.this).inflate(R.layout.adapter_myxunzhangitem,
						null);
				viewHolder.xunzhang_jijiangguoqi_text = (TextView) convertView
						.findViewById(R.id.xunzhang_jijiangguoqi_text);
				viewHolder.xunzhang_name_text = (TextView) convertView.findViewById(R.id.xunzhang_name_text);
				viewHolder.xunzhang_youxiaoqi_text = (TextView) convertView.findViewById(R.id.xunzhang_youxiaoqi_text);
				viewHolder.xunzhang_bianhao_text = (TextView) convertView.findViewById(R.id.xunzhang_bianhao_text);
				viewHolder.xunzhang_logo_image = (ImageView) convertView.findViewById(R.id.xunzhang_logo_image);
				viewHolder.liner_line = (TextView) convertView.findViewById(R.id.liner_line);
				viewHolder.xunzhang_gz_qx_text = (TextView) convertView.findViewById(R.id.xunzhang_gz_qx_text);
				viewHolder.xunzhang_gz_text = (TextView) convertView.findViewById(R.id.xunzhang_gz_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			if (gettype.equals("0")) {
				viewHolder.xunzhang_youxiaoqi_text.setVisibility(View.VISIBLE);
				viewHolder.xunzhang_bianhao_text.setVisibility(View.VISIBLE);
				viewHolder.xunzhang_jijiangguoqi_text.setVisibility(View.VISIBLE);
				viewHolder.liner_line.setVisibility(View.VISIBLE);
				viewHolder.xunzhang_gz_qx_text.setVisibility(View.GONE);
				viewHolder.xunzhang_gz_text.setVisibility(View.GONE);
				viewHolder.xunzhang_name_text.setText(totalArrayList.get(position).getBadgeName());
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				// The expiry is read as a numeric string of epoch milliseconds. Both it and today
				// are formatted to yyyy-MM-dd before dateDiff, so the time of day plays no part in
				// the expiry label.
				if (totalArrayList.get(position).getExpires() != null) {
					Date d = new Date(Long.parseLong(totalArrayList.get(position).getExpires()));
					viewHolder.xunzhang_youxiaoqi_text.setText("有效期: " + sf.format(d));
					viewHolder.xunzhang_bianhao_text.setText("编号: " + totalArrayList.get(position).getCode());
					// 系统时间
					Date curDate = new Date(System.currentTimeMillis());
					String str = sf.format(curDate);
					System.out.println("当前日期=" + str);
					int daynumber = (int) dateDiff(str, sf.format(d), "yyyy-MM-dd");
					System.out.println("daynumber=" + daynumber);
					if (daynumber > 0 && daynumber <= 10) {
						viewHolder.xunzhang_jijiangguoqi_text.setText("即将过期");
					} else if (daynumber > 10) {
						viewHolder.xunzhang_jijiangguoqi_text.setText("正常");
					} else {
						viewHolder.xunzhang_jijiangguoqi_text.setText("已过期");
					}
				} else {
					// With no expiry, the validity text is left with an empty value, the code is
					// still shown and the status label is blank.
					viewHolder.xunzhang_youxiaoqi_text.setText("有效期: ");
					viewHolder.xunzhang_bianhao_text.setText("编号: " + totalArrayList.get(position).getCode());
					viewHolder.xunzhang_jijiangguoqi_text.setText("");
				}
				mImagerLoader.displayImage(totalArrayList.get(position).getImage(), viewHolder.xunzhang_logo_image,
						options);
			} else if (gettype.equals("1")) {
				viewHolder.xunzhang_youxiaoqi_text.setVisibility(View.GONE);
				viewHolder.xunzhang_bianhao_text.setVisibility(View.GONE);
				viewHolder.xunzhang_jijiangguoqi_text.setVisibility(View.GONE);
				viewHolder.liner_line.setVisibility(View.GONE);
				viewHolder.xunzhang_gz_qx_text.setVisibility(View.VISIBLE);
				viewHolder.xunzhang_gz_text.setVisibility(View.GONE);
				viewHolder.xunzhang_name_text.setText(totalArrayList.get(position).getBadgeName());
				mImagerLoader.displayImage(totalArrayList.get(position).getImage(), viewHolder.xunzhang_logo_image,
						options);
				viewHolder.xunzhang_gz_qx_text.setText(getResources().getText(R.string.xz_quxiaoguanzhu_string));
			} else if (gettype.equals("2")) {
				viewHolder.xunzhang_youxiaoqi_text.setVisibility(View.GONE);
				viewHolder.xunzhang_bianhao_text.setVisibility(View.GONE);
				viewHolder.xunzhang_jijiangguoqi_text.setVisibility(View.GONE);
				viewHolder.liner_line.setVisibility(View.GONE);
				viewHolder.xunzhang_gz_qx_text.setVisibility(View.VISIBLE);
				viewHolder.xunzhang_gz_text.setVisibility(View.VISIBLE);
				viewHolder.xunzhang_name_text.setText(totalArrayList.get(position).getBadgeName());
				mImagerLoader.displayImage(totalArrayList.get(position).getImage(), viewHolder.xunzhang_logo_image,
						options);
				// On the all-badges tab, isInerested "1" shows only the unfollow label and any
				// other value shows only the follow label; getIsInerested must not be null here.
				if (totalArrayList.get(position).getIsInerested().equals("1")) {
					viewHolder.xunzhang_gz_qx_text.setText(getResources().getText(R.string.xz_quxiaoguanzhu_string));
					viewHolder.xunzhang_gz_qx_text.setVisibility(View.VISIBLE);
					viewHolder.xunzhang_gz_text.setVisibility(View.GONE);
				} else {
					viewHolder.xunzhang_gz_qx_text.setText(getResources().getText(R.string.xz_guanzhu_string));
					viewHolder.xunzhang_gz_qx_text.setVisibility(View.GONE);
					viewHolder.xunzhang_gz_text.setVisibility(View.VISIBLE);
				}
			}
			// Listeners are attached again on every bind, so the captured position always matches
			// the row this reused view now shows.
			viewHolder.xunzhang_gz_qx_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delposition = position;
					// On tab "1" the unfollow uses the row's own recipient; on other tabs it uses
					// the current user's stored email.
					if (gettype.equals("1")) {
						cancelGuanzhu(totalArrayList.get(position).getBadgeId(),
								totalArrayList.get(position).getRecipient());
					} else {
						cancelGuanzhu(totalArrayList.get(position).getBadgeId(), preferencesUtil.getemail());
					}
				}
			});
			viewHolder.xunzhang_gz_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delposition = position;
					// Copies the badge's fields into the follow request with id and style left
					// empty, isInerested "1" and the current user's email as recipient.
					// LLAsyPostJsonTask sends it tagged userToMedal, and a successful reply
					// re-queries the tab.
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("id", "");
					params.put("name", totalArrayList.get(position).getBadgeName());
					params.put("description", totalArrayList.get(position).getDescription());
					params.put("image", totalArrayList.get(position).getImage());
					params.put("criteria", totalArrayList.get(position).getCriteria());
					params.put("compCode", totalArrayList.get(position).getCompCode());
					params.put("issuerId", totalArrayList.get(position).getIssuerId());
					params.put("issuer", totalArrayList.get(position).getIssuer());
					params.put("issuerName", totalArrayList.get(position).getIssuerName());
					params.put("itemBigType", totalArrayList.get(position).getItemBigType());
					params.put("itemBigTypeName", totalArrayList.get(position).getItemBigTypeName());
					params.put("itemSmallType", totalArrayList.get(position).getItemSmallType());
					params.put("itemSmallTypeName", totalArrayList.get(position).getItemSmallTypeName());
					params.put("number", totalArrayList.get(position).getNumber());
					params.put("status", totalArrayList.get(position).getStatus());
					params.put("optLock", totalArrayList.get(position).getOptLock());
					params.put("style", "");
					params.put("badgeId", totalArrayList.get(position).getBadgeId());
					params.put("isInerested", "1");
					params.put("recipient", preferencesUtil.getemail());
					params.put("badgeName", totalArrayList.get(position).getBadgeName());
					LLAsyPostJsonTask llaz = new LLAsyPostJsonTask("", true, MyXunZhang_Activity.this,
							MyXunZhang_Activity.this, true, true);
					llaz.execute(new HttpQry("POST", Static.userToMedal, Static.urluserToMedal, params,
							(String) null));
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one row's subviews and is stored as the row view's tag, so findViewById runs only when
	 * a row is first inflated.
	 */
	public class ViewHolder2 {
		private TextView xunzhang_jijiangguoqi_text;
		private TextView xunzhang_name_text;
		private TextView xunzhang_youxiaoqi_text;
		private TextView xunzhang_bianhao_text;
		public ImageView xunzhang_logo_image;
		public TextView liner_line;
		public TextView xunzhang_gz_text;
		public TextView xunzhang_gz_qx_text;
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
	}

	/**
	 * Shows the retry texts and hides the progress views. It reuses the adapter if there is one
	 * and binds a new one otherwise, and it shows initLayout only when totalArrayList is empty,
	 * for example after an unfollow on tab "1" removes the last row.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter2 == null) {
			listAdapter2 = new ListAdapter2();
			main_grid.setAdapter(listAdapter2);
		} else {
			listAdapter2.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a drop-down popup under viewinfo, offset to the right by half the display width, and
	 * keeps iflong true until the popup is dismissed or its delete button is pressed.
	 */
	private void popWindow(View viewinfo, final String xdid, MyActionBean myaction) {
		iflong = true;
		view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window, null);
		popupWindow1 = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow1.setFocusable(true);
		popupWindow1.setOutsideTouchable(true);
		// The popup gets a background drawable so that, together with being focusable and
		// outside-touchable, a tap outside it or the back key can dismiss it.
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());

		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		int xPos = manager.getDefaultDisplay().getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);

		// The window alpha is set to 1 both before showing and in the dismiss listener, so the
		// activity behind the popup is never left dimmed.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
		popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
				iflong = false;
			}
		});
		popupWindow1.showAsDropDown(viewinfo, xPos, 0);

		View lin_cy_view = view.findViewById(R.id.lin_cy_view);
		lin_cy_view.setVisibility(View.VISIBLE);
		Button update_cy_but = (Button) view.findViewById(R.id.update_cy_but);
		update_cy_but.setVisibility(View.VISIBLE);

		Button delete_cy_but = (Button) view.findViewById(R.id.delete_cy_but);
		delete_cy_but.setText(getResources().getText(R.string.xd_deletexingdong_string));
		// The delete button closes the popup first and then asks for confirmation through
		// DeleteItem.
		delete_cy_but.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				iflong = false;
				popupWindow1.dismiss();
				DeleteItem(xdid);
			}
		});
	}

	/**
	 * Shows a confirmation dialog. The left button only closes it, and the right button is set up
	 * by CustomizeDialog as its cancel button.
	 */
	public void DeleteItem(final String xdid) {
		m_updateDlg = new CustomizeDialog(MyXunZhang_Activity.this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));

		m_updateDlg.setLeftButton(R.string.common_ok_makesure, new View.OnClickListener() {
			public void onClick(View arg0) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}
}
