/*
 * Shows a circle's recruitment list, page by page, in a pull-to-refresh list, and lets a user
 * whose "opentype" extra is "true" open, edit or close the recruitment for each role. Each way
 * into the list (onResume, pull-to-refresh, load-more and the retry text) sets start and isRefresh
 * and then calls getybQuest. Replies come back through the Qry callbacks: showResult fills
 * totalArrayList and rebuilds or refreshes the adapter, and isSucceed(false) undoes a load-more's
 * page step. Tapping a row opens either a close-confirm dialog or a popup form, and a successful
 * reply to either one reloads the list from page 0.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.ZhaoPinListBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;
import cn.com.renvarex.wight.XListView.IXListViewListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the Qry receiver for its own network tasks, so replies arrive in showResult and
 * isSucceed; it also handles clicks and the XListView's refresh and load-more callbacks.
 */
public class ZhaoPinList_Activity extends BaseActivity implements Qry,
		OnClickListener, IXListViewListener {
	private ListAdapter listAdapter;
	private XListView mListView;
	private ProgressBar progressBar;
	private TextView restartTextView, p_textView, restart_textView2;
	private DisplayImageOptions options;
	private RelativeLayout initLayout;
	private Intent intent;
	/**
	 * start is the zero-based page number sent as "number", and end is the page size sent as
	 * "size"; end stays 10 here, so after two load-mores the request carries number=2&size=10.
	 */
	private int start = 0, end = 10;
	private ShowProgress showProgress;
	/**
	 * Backs the adapter; a reply to a refresh clears it first, and a load-more reply appends to
	 * it.
	 */
	private ArrayList<ZhaoPinListBean> totalArrayList = new ArrayList<ZhaoPinListBean>();
	private Handler mHandler;
	/**
	 * isSucceed is set only when a list response arrives or a request fails. Pull-to-refresh and
	 * load-more do nothing until then, which keeps a second page request from going out while one
	 * is pending.
	 */
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;

	private LinearLayout back_image_left, liner_goodstype, search_image_left,
			menu_image_right;
	public Button item3;
	private String type = "", flag = "", gettype = "";
	private SimpleDateFormat simpleFormat = new SimpleDateFormat(
			"yyyy-MM-dd hh:mm:ss");
	private CustomizeToast customizeToast;
	private int pisition_removeid = -1;
	/**
	 * circle and opentype come from the intent extras; any opentype other than "true" leaves rows
	 * read-only, with a dimmed icon and a toast on tap.
	 */
	public String yaoqingrenid = "", yaoqingroleid = "", circle = "",
			opentype = "";
	private PopupWindow popupWindow;
	private Commonality commonalityyb, commonality;
	private View contentView;
	public TextView zhaopinopt_title_text, makesure_zhaopin_text,
			cancel_zhaopin_text;
	public EditText zhaopinopt_jingyan_edit, zhaopinopt_othershuoming_edit;
	protected CustomizeDialog m_updateDlg = null;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_zhaopinlist);
		// The same placeholder image is used while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		// Without the extra, the field keeps its initial value, and that value is what goes out as
		// circleId.
		if (intent.hasExtra("circle")) {
			circle = intent.getStringExtra("circle");
		}
		if (intent.hasExtra("opentype")) {
			opentype = intent.getStringExtra("opentype");
		}
		setTitle();
		initContent();
	}

	@Override
	protected void onResume() {
		// The list reloads from page 0 every time the activity comes to the front, for example
		// after coming back from the login or add page, and the reply replaces the rows.
		gettype = "1";
		isRefresh = true;
		start = 0;
		getybQuest();
		super.onResume();
	}

	private void setTitle() {
		ImageView button1 = ((ImageView) this.findViewById(R.id.item1));
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		TextView textView = ((TextView) this.findViewById(R.id.item2));
		textView.setText(getResources().getString(
				R.string.zhaopin_titlefinfo_string));
		textView.setVisibility(View.VISIBLE);
		item3 = (Button) this.findViewById(R.id.item3);
		// The add button is hidden here; when it is visible, a click on it opens the add page.
		item3.setVisibility(View.GONE);
		item3.setBackgroundResource(R.drawable.add_circle_action_image);
		item3.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView);
		// Load-more is turned on, so scrolling to the end calls onLoadMore.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	/**
	 * Called from showResult before isRefresh is cleared, so a page-0 reply gets a new adapter
	 * while later pages only notify the existing one.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	// 刷新操作
	@Override
	public void onRefresh() {
		// The work is posted to the main-thread handler. While a request is pending (isSucceed
		// false), a pull only stops the indicators; the refresh time label is updated either way.
		mHandler.post(new Runnable() {
			public void run() {
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getybQuest();
					// Cleared after the async request is sent, so further pulls are ignored until
					// showResult or isSucceed(false) sets it again.
					isSucceed = false;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	// 加载操作
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					// The page moves forward before the request goes out; if it fails,
					// isSucceed(false) steps it back, for example from 2 to 1, so the same page is
					// asked for again.
					start = start + 1;
					getybQuest();
					isSucceed = false;
					// This marks the request as a load-more so that a failure knows to roll back
					// start.
					isLoadMore = true;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	/**
	 * Shows the current time to the minute, in 24-hour form, as the list's last-refresh label.
	 */
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * Stops both the pull-to-refresh and the load-more indicators; this runs when a pull is
	 * ignored and after every isSucceed callback.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		// Both the back layout and the item1 image go back a page through ScreenManager and finish
		// this activity. The retry text reloads from page 0.
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item3:// 发布招聘
			Intent intent4 = new Intent(this,
					AddYaoQing_XD_Activity.class);
			ScreenManager.getScreenManager().StartPage(this, intent4, true);
			break;
		case R.id.restart_textView:
			isRefresh = true;
			start = 0;
			getybQuest();
			break;
		default:
			break;
		}
	}

	// 列表适配器
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes straight from the shared list, so the adapter reflects any change to
			// totalArrayList once it is notified.
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0; rows are read by position instead.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			final ViewHolder viewHolder;
			// A recycled row keeps its ViewHolder in its tag, so the views are looked up only when
			// the row is first inflated.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(ZhaoPinList_Activity.this).inflate(
						R.layout.adapter_zhaopinitem, null);
				viewHolder.zhaopin_name_text = (TextView) view
						.findViewById(R.id.zhaopin_name_text);
				viewHolder.zhaopin_number_text = (TextView) view
						.findViewById(R.id.zhaopin_number_text);
				viewHolder.zhaopin_type_image = (ImageView) view
						.findViewById(R.id.zhaopin_type_image);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.zhaopin_name_text.setText(totalArrayList.get(position)
					.getRoleName());
			viewHolder.zhaopin_number_text.setText(getResources().getString(
					R.string.zhaopin_xyrs_string)
					+ totalArrayList.get(position).getMemberCounts()
					+ getResources().getString(R.string.zhaopin_xyrsnum_string));
			// Status "2" shows the open icon; any other status shows the closed icon.
			if (totalArrayList.get(position).getStatus().equals("2")) {
				viewHolder.zhaopin_type_image
						.setBackgroundResource(R.drawable.ease_open_icon);
			} else {
				viewHolder.zhaopin_type_image
						.setBackgroundResource(R.drawable.ease_close_icon);
			}
			// 权限控制
			if (opentype.equals("true")) {
			} else {
				viewHolder.zhaopin_type_image.setAlpha(200);
			}
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// With permission, an open row (status "2") asks to close it. A row with no id
					// opens an empty application form (type "0"), and a row with an id opens an
					// edit form (type "1") filled with its stored values and id.
					if (opentype.equals("true")) {
						if (totalArrayList.get(position).getStatus()
								.equals("2")) {
							closeZhaoPinItem(totalArrayList.get(position)
									.getId());
						} else {
							if (totalArrayList.get(position).getId() == null) {
								showPopwindow(totalArrayList.get(position)
										.getRoleName(), totalArrayList.get(
										position).getRoleId(), "0", "", "", "");
							} else {
								showPopwindow(totalArrayList.get(position)
										.getRoleName(), totalArrayList.get(
										position).getRoleId(), "1",
										totalArrayList.get(position)
												.getRoleExpReq(),
										totalArrayList.get(position)
												.getOtherDesc(),
										totalArrayList.get(position).getId());
							}
						}
					} else {
						customizeToast.SetToastShow(getResources().getString(
								R.string.zp_kqqx_string));
					}
				}
			});
			return view;
		}
	}

	/**
	 * Holds one row's views so that getView can rebind them without searching the layout again.
	 */
	public class ViewHolder {
		private TextView yaoqingfeedback_content;
		private TextView zhaopin_name_text;
		private TextView zhaopin_number_text;
		public ImageView zhaopin_type_image;
	}

	@Override
	public void showResult(int requesttype, Object messageobj) {
		// Of the replies, only a list response sets isSucceed, so only this reply (or a failed
		// request) re-enables pull-to-refresh and load-more.
		if (requesttype == Static.findCircleRecruits) {
			isSucceed = true;
			Commonality commonality = (Commonality) messageobj;
			if (commonality != null) {
				// A refresh reply replaces the rows, and a load-more reply adds to them: page 0
				// with 10 rows and then page 1 with 4 rows gives 14.
				if (isRefresh) {
					totalArrayList.clear();
				}
				// An empty page, or a null reply, shows the retry text through linkDead and keeps
				// the rows already loaded; isRefresh stays as it was.
				if (commonality.getZhaoPinListBean().size() != 0) {
					for (int i = 0, size = commonality.getZhaoPinListBean()
							.size(); i < size; i++) {
						totalArrayList.add(commonality.getZhaoPinListBean()
								.get(i));
					}
					setContent();
					isRefresh = false;
				} else {
					linkDead();
				}
				isLoadMore = false;
			} else {
				linkDead();
			}
		}
		// Reply to a new application: code 1 reloads from page 0. Otherwise, a login_status of "2"
		// opens the login page with logintype "2", and any other failure shows the server's desc
		// as a toast.
		if (requesttype == Static.recruitzp) {
			Commonality commonality = (Commonality) messageobj;
			if (commonality.getCode() == 1) {
				isRefresh = true;
				start = 0;
				getybQuest();
			} else {
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent3 = new Intent(this, LoginActivity.class);
					intent3.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent3,
							true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// Both closing a recruitment and saving an edit use this request code, so both replies
		// follow the same reload, login or toast rule as a new application.
		if (requesttype == Static.recruitclosezp) {
			Commonality commonality = (Commonality) messageobj;
			if (commonality.getCode() == 1) {
				isRefresh = true;
				start = 0;
				getybQuest();
			} else {
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent3 = new Intent(this, LoginActivity.class);
					intent3.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent3,
							true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	public void doQuery() {
	}

	/**
	 * Sends the page number and size both in the POST body and in the query string. The request
	 * code findCircleRecruits routes the reply to the first branch of showResult.
	 */
	private void getybQuest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("circleId", circle);
		params.put("number", start + "");
		params.put("size", end + "");
		LLAsyPostImageTask llAsyPostTask = new LLAsyPostImageTask(
				"6", true, this, this, false, true);
		llAsyPostTask.execute(new HttpQry("POST",
				Static.findCircleRecruits, Static.urlfindCircleRecruits
						+ "?number=" + start + "&size=" + end, params, null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 显示加载进度
	public void showSuggestMsg() {
		// Showing the progress is posted to the inherited handler, so it runs on the thread that
		// handler belongs to.
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(ZhaoPinList_Activity.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Only the dialog's confirm button sends the request: it dismisses the dialog, then posts
	 * status "1" with the row's id to the recruitment URL followed by id + "/updateStatus".
	 */
	public void closeZhaoPinItem(final String idinfo) {
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(
				R.string.makesurezhaopin_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						Map<String, String> params = new HashMap<String, String>();
						params.put("status", "1");
						params.put("id", idinfo);
						LLAsyPostPutTask llAsyPost = new LLAsyPostPutTask("",
								true, ZhaoPinList_Activity.this, ZhaoPinList_Activity.this, true, true);
						llAsyPost.execute(new HttpQry("POST",
								Static.recruitclosezp,
								Static.urlrecruitclosezp + idinfo
										+ "/updateStatus", params, null));
					}
				});
		// The right button only cancels, so no request is sent.
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}

	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean flag) {
		// 数据加载失败取消等待菜单
		// A failure also undoes a pending load-more's page step and lets the next pull send a
		// request.
		if (!flag) {
			if (isLoadMore) {
				start = start - 1;
				isLoadMore = false;
			}
			isSucceed = true;
		}
		// These two run whatever the flag is, so after every request the indicators stop, the
		// adapter refreshes and the retry text is shown.
		linkDead();
		onResetLoad();
	}

	// 数据为空
	private void dataIsEmpty() {
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	// 链接失败
	private void linkDead() {
		// The adapter is created on the first call; later calls only notify it. The empty-state
		// layout shows only when no rows are loaded.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	private void showPopwindow(final String rolename, final String roleid, final String type,
			String roleExpReq, String otherDesc, final String id) {
		// A new popup is built on each tap and shown at the bottom over the list. Making it
		// focusable lets its edit fields take input, and the background drawable together with
		// outside-touch lets a tap outside close it.
		contentView = LayoutInflater.from(this).inflate(R.layout.pop_zhaopin,
				null);
		popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
		zhaopinopt_title_text = (TextView) contentView
				.findViewById(R.id.zhaopinopt_title_text);
		zhaopinopt_jingyan_edit = (EditText) contentView
				.findViewById(R.id.zhaopinopt_jingyan_edit);
		zhaopinopt_othershuoming_edit = (EditText) contentView
				.findViewById(R.id.zhaopinopt_othershuoming_edit);
		makesure_zhaopin_text = (TextView) contentView
				.findViewById(R.id.makesure_zhaopin_text);
		cancel_zhaopin_text = (TextView) contentView
				.findViewById(R.id.cancel_zhaopin_text);
		// Only the edit form (type "1") is filled in with the stored experience requirement and
		// other description.
		if (!type.equals("0")) {
			zhaopinopt_jingyan_edit.setText(roleExpReq);
			zhaopinopt_othershuoming_edit.setText(otherDesc);
		}
		// The title is a fixed label followed by the role's name.
		zhaopinopt_title_text.setText(getResources().getString(
				R.string.xd_zhaopincytitlepop_string)
				+ rolename);
		makesure_zhaopin_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The experience field is required: if it is empty, a toast is shown and the popup
				// stays open.
				if (!zhaopinopt_jingyan_edit.getText().toString().equals("")) {
					popupWindow.dismiss();
					if (type.equals("0")) {
						// 提交申请
						submitZhaoPin(rolename, roleid);
					} else {
						// 修改保存
						Map<String, String> params = new HashMap<String, String>();
						// Saving an edit sends status "2" with the new texts under the close
						// request code, so the same showResult branch handles the reply.
						params.put("status", "2");
						params.put("id", id);
						params.put("roleExpReq", zhaopinopt_jingyan_edit
								.getText().toString());
						params.put("otherDesc", zhaopinopt_othershuoming_edit
								.getText().toString());
						LLAsyPostPutTask llAsyPost = new LLAsyPostPutTask("",
								true, ZhaoPinList_Activity.this, ZhaoPinList_Activity.this, true, true);
						llAsyPost.execute(new HttpQry("POST",
								Static.recruitclosezp, Static.urlrecruitclosezp
										+ id + "/updateStatus", params, null));
					}

				} else {
					customizeToast
							.SetToastShow(getResources().getString(
									R.string.zhaopin_jsjynl2_string));
				}
			}
		});
		cancel_zhaopin_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
	}

	private void submitZhaoPin(String rolename, String roleid) {
		// The experience field is checked again, so this method also refuses an empty experience
		// field on its own.
		if (zhaopinopt_jingyan_edit.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.zhaopin_jsjynl2_string));
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("roleName", rolename);
			params.put("roleId", roleid);
			params.put("roleExpReq", zhaopinopt_jingyan_edit.getText()
					.toString());
			params.put("otherDesc", zhaopinopt_othershuoming_edit.getText()
					.toString());
			// Posts the role name, the role id and both texts with the data task under recruitzp;
			// the reply reaches the matching branch of showResult.
			LLAsyPostDataTask llAsyPost = new LLAsyPostDataTask("", true, this,
					this, true, true);
			llAsyPost.execute(new HttpQry("POST", Static.recruitzp,
					Static.urlrecruitzp, params, null));
		}
	}
}
