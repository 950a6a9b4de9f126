/*
 * Shows a searchable list of action items loaded from the server and lets the user toggle the
 * status of each one, edit it or delete it. A search from the input box or the retry text resets
 * the page number and sends a POST through LLAsyPostImageTask. Answers come back through the Qry
 * callbacks showResult and isSucceed, which fill totalArrayList and redraw ListAdapter2.
 * Pull-to-refresh and load-more on the XListView wait for the isSucceed flag before sending
 * another request. Row taps and the long-press popup store the row in delposition and the new
 * status in states, and showResult later uses both to update or remove that row.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import cn.com.renvarex.mvc.model.MyActionBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索行动列表
 * 
 */
@SuppressWarnings("unused")
public class SourchActionListActivity extends BaseActivity  implements Qry, View.OnClickListener, XListView.IXListViewListener {
	private XListView mListView;
	private RelativeLayout initLayout;
	/**
	 * Zero-based page number sent as the number query parameter. A new search sets it to 0, each
	 * load-more raises it by one, and a failed load-more lowers it again.
	 */
	private int start = 0;
	/**
	 * Page size sent as the size parameter, so every list request asks for 100 rows.
	 */
	private int end = 100;
	/**
	 * Rows drawn by ListAdapter2, shared by the adapter, showResult and the row click handlers. It
	 * is cleared only when a list response arrives while isRefresh is set.
	 */
	private ArrayList<MyActionBean> totalArrayList = new ArrayList<MyActionBean>();
	public ListAdapter2 listAdapter2;
	/**
	 * True when the next list response should replace the rows instead of being appended to them.
	 * showResult sets it back to false after adding rows.
	 */
	private boolean isRefresh = true;
	private Handler mHandler;
	private TextView restartTextView, restart_textView2, p_textView;
	private Commonality commonality;
	private Commonality commonalityyb;
	private CustomizeToast customizeToast;
	private ProgressBar progressBar;
	private Intent intent;
	/**
	 * Gate for pulls. It starts false, so any pull before the first search answer only stops the
	 * indicators.
	 */
	private boolean isSucceed = false;
	private String type = "";
	private DisplayImageOptions options;
	private LinearLayout liner_goodstype, back_image_left;
	private LinearLayout search_image_left, menu_image_right;
	private LinearLayout search_notdate_liner, search_listdate_liner;
	public EditText circlerole_search;
	/**
	 * gettype is set to "1" in initViewAc and not changed elsewhere in this class, so showResult
	 * removes the row after every successful status change.
	 */
	private String flag = "", gettype = "";
	private SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	private TextView cancel_serach_text;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_sourchactionlist);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image).showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		intent = getIntent();
		// type keeps its empty default when the launching intent carries no type extra.
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		gettype = "1";
		flag = "1";
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.search_meeting_string));
		textView.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		search_notdate_liner = (LinearLayout) findViewById(R.id.search_notdate_liner);
		search_notdate_liner.setVisibility(View.VISIBLE);
		search_listdate_liner = (LinearLayout) findViewById(R.id.search_listdate_liner);
		search_listdate_liner.setVisibility(View.GONE);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		p_textView.setVisibility(View.GONE);
		cancel_serach_text = (TextView) findViewById(R.id.cancel_serach_text);
		cancel_serach_text.setOnClickListener(this);
		circlerole_search = (EditText) findViewById(R.id.circlerole_search);
		circlerole_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// This local flag hides the field of the same name. It becomes true only when a
				// search is started, which tells the editor the action was handled.
				boolean flag = false;
				View hide_view = getCurrentFocus();
				hideKeyboard(hide_view.getWindowToken());
				// IME_NULL also covers an Enter key that reports no IME action, so both
				// trigger the search, the Enter key only on its down event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (actionId == EditorInfo.IME_NULL && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))) {
					// A blank or whitespace-only query sends nothing and only shows a hint toast.
					if (circlerole_search.getText().toString().trim().equals("")) {
						customizeToast.SetToastShow(getResources().getString(R.string.input_guanjiankey_string));
					} else {
						// A search from the box always starts at page 0 and replaces the current
						// rows.
						isRefresh = true;
						start = 0;
						getybQuest(true);
						flag = true;
					}
				}
				return flag;
			}
		});
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 隐藏键盘
	 * 
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the first touch of a gesture is checked, so the keyboard hides when the user taps
		// outside the focused field. The event is still passed on to the views.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true when the touch falls outside the focused view's bounds in window coordinates.
	 * Example: a field at left 20 and top 100 that is 300 wide and 50 high spans x 20–320 and y
	 * 100–150, so a touch at (50, 120) keeps the keyboard and one at (50, 200) hides it. Edges
	 * count as outside because the checks are strict, and a null focus never hides it.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// A view that is not attached to a window has no token, and then nothing happens.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A new request is sent only after the previous search result has arrived or failed,
				// because showResult (or isSucceed on a failure) sets isSucceed. Until then a pull
				// only stops the header and updates the refresh time, so requests never overlap.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getybQuest(false);
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// onLoad runs on both paths, so the header's last-refresh time updates even when
				// no request is sent.
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					// Example: after page 0 has loaded, start becomes 1 and the request asks for
					// number=1&size=100. If that request fails, isSucceed sets start back to 0.
					start = start + 1;
					getybQuest(false);
					isSucceed = false;
					// This marks the page step so that a failure can undo it.
					isLoadMore = true;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	private boolean isLoadMore = false;

	private void onLoad() {
		// The header time uses a 24-hour clock, such as 2 pm shown as 14:00.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.cancel_serach_text:
			// All three back controls leave the same way: first ScreenManager's goBlackPage, then
			// finish.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			// The retry text runs the current query again from page 0, without the blank-text
			// check that the search box applies.
			isRefresh = true;
			start = 0;
			getybQuest(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.findMyAct) {
			// Any list response opens the pull gate again, even an empty one.
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				search_notdate_liner.setVisibility(View.GONE);
				search_listdate_liner.setVisibility(View.VISIBLE);
				// On a refresh the old rows are dropped before the new page is added.
				if (isRefresh) {
					totalArrayList.clear();
				}
				// Only the content of the first MyActionBean is read. Its rows are added after the
				// existing ones, so page 1 from a load-more extends the rows of page 0.
				if (commonality.getMyActionBean().get(0).getContent().size() != 0) {
					int size = commonality.getMyActionBean().get(0).getContent().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getMyActionBean().get(0).getContent().get(i));
					}
					setContent();
					isRefresh = false;
				} else {
					// An empty page adds nothing. After a refresh the list has just been cleared,
					// so linkDead then shows initLayout.
					linkDead();
				}
				isLoadMore = false;
			} else {
				// A null result keeps the placeholder layout and only updates the empty-state
				// view.
				linkDead();
			}
		}

		if (id == Static.deleteAct) {
			Commonality commonality = (Commonality) object;
			// delposition is the row whose popup was opened last. Code 1 is treated as success,
			// and that row is removed from the list without fetching it again.
			if (commonality.getCode() == 1) {
				totalArrayList.remove(delposition);
				listAdapter2.notifyDataSetChanged();
				linkDead();
			} else if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
				Intent intent3 = new Intent(this, LoginActivity.class);
				intent3.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(this, intent3, true);
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}

		if (id == Static.updateStatusAct) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				// states holds the status sent by the last toggle, so the local row takes that
				// status before the adapter redraws.
				if (states.equals("2")) {
					totalArrayList.get(delposition).setStatus("2");
				} else if (states.equals("3")) {
					totalArrayList.get(delposition).setStatus("3");
				}
				if (!gettype.equals("0")) {
					totalArrayList.remove(delposition);
				}
				listAdapter2.notifyDataSetChanged();
				linkDead();
			} else if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
				Intent intent3 = new Intent(this, LoginActivity.class);
				intent3.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(this, intent3, true);
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// On a refresh a new adapter is attached, which redraws the whole list. Otherwise the
		// existing adapter is told about the appended rows.
		if (isRefresh) {
			listAdapter2 = new ListAdapter2();
			mListView.setAdapter(listAdapter2);
		} else {
			listAdapter2.notifyDataSetChanged();
		}
	}

	private ShowProgressHide showProgress;
	private View view;
	private PopupWindow popupWindow1;

	@Override
	public void doQuery() {

	}

	private void getybQuest(boolean type) {
		Map<String, String> params = new HashMap<String, String>();
		// A new task is created for each request, with this activity passed in for the callbacks.
		LLAsyPostImageTask loadImageTask = new LLAsyPostImageTask("", true, this, this, false, true);
		// Status and type are fixed at 0 and 1. The title is the search box text, URL-encoded.
		// Paging comes from start and end.
		loadImageTask.execute(new HttpQry("POST", Static.findMyAct, Static.urlfindMyAct + "?number=" + start + "&size=" + end + "&status=0&type=1&title=" + Uri.encode(circlerole_search.getText().toString()), params, (File[]) null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// The loading dialog is shown by posting to the inherited handler instead of being opened
		// directly.
		showProgress = ShowProgressHide.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(SourchActionListActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Sends a new status for one action. Example: xdid 42 and status 3 give urlupdateStatusAct +
	 * "42?status=3". The answer returns to showResult as updateStatusAct, which relies on the
	 * delposition and states that the caller set first.
	 */
	public void updateActionState(String xdid, String states) {

		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask loadImageTask = new LLAsyPostImageTask("", true, this, this, false, true);

		loadImageTask.execute(new HttpQry("POST", Static.updateStatusAct, Static.urlupdateStatusAct + xdid + "?status=" + states, params, (File[]) null));
	}

	/**
	 * Row index of the pending row request. The adapter's handlers write it before a request and
	 * showResult reads it afterwards. It stays -1 until a row is touched.
	 */
	public int delposition = -1;
	public String states = "";
	/**
	 * True while the long-press popup is open, so a second long press does not open another popup.
	 */
	public boolean iflong = false;

	/**
	 * Caches the child views of one row so that recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder2 {
		private TextView myxingdong_content, myxingdong_createname, myxingdong_role, myxingdong_circle;
		public ImageView select_check_text;
	}

	class ListAdapter2 extends BaseAdapter {
		int positionid = -1;

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0. This class only works with positions.
			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			final ViewHolder2 viewHolder;
			// A null view means there is no recycled row, so one is inflated and its holder is
			// stored as the tag.
			if (view == null) {
				viewHolder = new ViewHolder2();
				view = LayoutInflater.from(SourchActionListActivity.this).inflate(R.layout.adapter_myactionitem, null);
				viewHolder.myxingdong_content = (TextView) view.findViewById(R.id.myxingdong_content);
				viewHolder.myxingdong_createname = (TextView) view.findViewById(R.id.myxingdong_createname);
				viewHolder.myxingdong_role = (TextView) view.findViewById(R.id.myxingdong_role);
				viewHolder.myxingdong_circle = (TextView) view.findViewById(R.id.myxingdong_circle);
				viewHolder.select_check_text = (ImageView) view.findViewById(R.id.select_check_text);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}
			viewHolder.myxingdong_content.setText(totalArrayList.get(arg0).getTitle());
			viewHolder.myxingdong_createname.setText(totalArrayList.get(arg0).getPlayer().getName());
			viewHolder.myxingdong_role.setText(totalArrayList.get(arg0).getRole().getName());
			viewHolder.myxingdong_circle.setText(totalArrayList.get(arg0).getCircle().getName());
			// Status "3" shows the pressed icon and status "2" shows the normal icon.
			if (totalArrayList.get(arg0).getStatus().equals("3")) {
				viewHolder.select_check_text.setBackgroundResource(R.drawable.xingdong_pressed);
			} else if (totalArrayList.get(arg0).getStatus().equals("2")) {
				viewHolder.select_check_text.setBackgroundResource(R.drawable.xingdong_normal);
			}
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The row is recorded before the popup opens, so a later delete or update
					// response acts on this position.
					delposition = arg0;
					if (!iflong) {
						popWindow(v, totalArrayList.get(arg0).getId(), totalArrayList.get(arg0));
					}
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});
			viewHolder.select_check_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					delposition = arg0;
					// Tapping the icon switches between "3" and "2". states is stored first so
					// that showResult can apply the same value when the answer arrives.
					if (totalArrayList.get(arg0).getStatus().equals("3")) {
						System.out.println("");
						states = "2";
						updateActionState(totalArrayList.get(arg0).getId(), "2");

					} else if (totalArrayList.get(arg0).getStatus().equals("2")) {
						System.out.println("");
						states = "3";
						updateActionState(totalArrayList.get(arg0).getId(), "3");
					}

				}
			});

			return view;
		}
	}

	private void popWindow(View viewinfo, final String xdid, final MyActionBean myaction) {
		// iflong is set here, and it is cleared again by the dismiss listener or by either button.
		iflong = true;
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.pop_window, null);
		popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow1.setFocusable(true);
		popupWindow1.setOutsideTouchable(true);
		// A background drawable lets touches outside the popup dismiss it on older platform
		// versions.
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		// The popup is shifted right by half the screen width, for example 540 px on a display
		// 1080 px wide.
		int xPos = (wm.getDefaultDisplay().getWidth() / 2);
		Log.i("coder", "xPos:" + xPos);

		// The window alpha is set to 1 here and again on dismiss, so the screen behind the popup
		// is never dimmed.
		android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
		popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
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
		delete_cy_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				iflong = false;
				popupWindow1.dismiss();
				// Deleting goes through a confirmation dialog first, not straight to the request.
				DeleteItem(xdid);
			}
		});
		update_cy_but.setText(getResources().getText(R.string.xd_updatexingdong_string));
		update_cy_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				iflong = false;
				popupWindow1.dismiss();
				// Editing opens AddAction_XD_Activity with the marker extra and the whole row bean
				// passed as a serializable.
				Intent intent = new Intent(SourchActionListActivity.this, AddAction_XD_Activity.class);
				intent.putExtra("updateactionxd", "updateactionxd");
				Bundle bundle = new Bundle();
				bundle.putSerializable("myactiondetail", myaction);
				intent.putExtras(bundle);
				ScreenManager.getScreenManager().StartPage(SourchActionListActivity.this, intent, true);
			}
		});
	}

	protected CustomizeDialog m_updateDlg = null;

	/**
	 * Asks the user to confirm. Only the OK button sends the delete, and the cancel button sends
	 * nothing.
	 */
	public void DeleteItem(final String xdid) {
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				deleteCheckItem(xdid);
			}
		});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}

	public void deleteCheckItem(final String xdid) {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask loadImageTask = new LLAsyPostImageTask("", true, this, this, false, true);
		// The action id is appended to the delete URL, and the answer returns to showResult as
		// deleteAct.
		loadImageTask.execute(new HttpQry("POST", Static.deleteAct, Static.urldeleteAct + xdid, params, (File[]) null));
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failure undoes a pending load-more's page step and lets the next pull send a request.
		if (!isSucceed) {
			if (isLoadMore) {
				start = start - 1;
				isLoadMore = false;
			}
			this.isSucceed = true;
		}
		// Both outcomes update the empty-state view and stop the pull indicators.
		linkDead();
		onResetLoad();
	}

	/**
	 * Puts the screen back in its idle state: the retry texts are shown, progress is hidden and
	 * the adapter is attached, being created on first use. initLayout is shown only when there are
	 * no rows.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter2 == null) {
			listAdapter2 = new ListAdapter2();
			mListView.setAdapter(listAdapter2);
		} else {
			listAdapter2.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

}
