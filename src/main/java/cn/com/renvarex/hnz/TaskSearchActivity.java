/*
 * Searches the user's tasks by keyword and project, and lists them with pull-to-refresh and
 * paging. At start it fetches the project list. Later, the editor's search key or a project picked
 * in the popup resets paging and sends a task query through doQuery. Each answer comes back to
 * showResult as the Qry callback, which fills totalArrayList for tasks or totalArrayList2 for
 * projects; the two adapters read those lists directly. The flags isRefresh and isSucceed and the
 * counter start are shared by the editor listener, the XListView callbacks and showResult:
 * together they decide whether a result replaces or extends the list, and whether a new pull may
 * send a request.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.TaskLogBean;
import cn.com.renvarex.mvc.model.TaskProjectBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TaskSearchActivity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {
	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private LinearLayout menu_image_right;
	private LinearLayout search_image_left, liner_changdu;
	public TextView item2, item3;
	public Button item4;

	public EditText circlerole_search;

	public ImageView item_imageView, item_imageView2;

	private LinearLayout task_log_search_liner;
	public ImageView type_biaoshi_image1;
	private PopupWindow popupWindow;
	private ListView xListViewdialog;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private Intent intent;
	private TextView p_textView, restartTextView, restart_textView2;
	private XListView mListView;
	private Handler mHandler;
	/**
	 * Page counter, sent as the fourth URL argument. A new search resets it to 0 and each
	 * load-more raises it by one, so after two load-mores it is 2.
	 */
	private int start = 0;
	/**
	 * Sent as the last URL argument and never changed in this class, so every task request carries
	 * 10.
	 */
	private int end = 10;
	private ListAdapter listAdapter;
	/**
	 * Tasks shown by ListAdapter. Cleared only when a task result arrives while isRefresh is true.
	 */
	private ArrayList<TaskLogBean> totalArrayList = new ArrayList<TaskLogBean>();

	/**
	 * Projects shown by ListAdapter3 in the popup. Replaced in full on every successful project
	 * result.
	 */
	private ArrayList<TaskProjectBean> totalArrayList2 = new ArrayList<TaskProjectBean>();
	/**
	 * When true, the next task result replaces totalArrayList instead of being appended.
	 * showResult turns it off after adding a non-empty page.
	 */
	private boolean isRefresh = true;
	/**
	 * Starts false, so no pull sends a request until the first task result or the isSucceed
	 * callback sets it.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private ShowProgress showProgress;
	private DisplayImageOptions options;
	/**
	 * Taken from the "type" extra when present, otherwise stays empty.
	 */
	private String type = "";
	private CustomizeToast customizeToast;
	// "-1": all circles (tasks are not filtered by circle), so load-more pages
	private String circle = "-1";

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_tasksearch);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(TaskSearchActivity.this);
		intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		// Order matters: setTitle assigns circlerole_search, and initContent attaches the editor
		// listener to it.
		setTitle();
		initContent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.item2);
		item3 = (TextView) findViewById(R.id.item3);
		item3.setOnClickListener(this);
		item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		item_imageView2.setImageResource(R.drawable.checkitem_list_image);
		item_imageView2.setOnClickListener(this);
		item_imageView2.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);

		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.GONE);
		back_image_left.setVisibility(View.GONE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.VISIBLE);
		liner_changdu = (LinearLayout) findViewById(R.id.liner_changdu);
		circlerole_search = (EditText) findViewById(R.id.circlerole_search);
		task_log_search_liner = (LinearLayout) findViewById(R.id.task_log_search_liner);
		task_log_search_liner.setOnClickListener(this);
		type_biaoshi_image1 = (ImageView) findViewById(R.id.type_biaoshi_image1);
		// Closed-arrow image. The popup's dismiss listener restores it after showPopupWindow swaps
		// it.
		type_biaoshi_image1
				.setBackgroundResource(R.drawable.selectxuanzhe_image);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

		// 点击回车检索
		circlerole_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean flag = false;
						// The keyboard is hidden for any editor action, before the action id is
						// checked.
						View v2 = getCurrentFocus();
						hideKeyboard(v2.getWindowToken());
						// IME_ACTION_UNSPECIFIED covers the enter key. Returning true consumes the
						// action only when a query was sent.
						if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
							// Blank or whitespace-only input shows a prompt and sends nothing.
							if (circlerole_search.getText().toString().trim()
									.equals("")) {
								customizeToast
										.SetToastShow(getResources()
												.getString(
														R.string.input_guanjiankey_string));
							} else {
								// 调用查询数据
								isRefresh = true;
								start = 0;
								doQuery();
								flag = true;
							}

						}
						return flag;
					}

				});

		// The project list is fetched once at start, so the selector can open without waiting. Its
		// answer lands in showResult under Static.allMyProjects.
		queryAllProject();
	}

	private void setContent() {
		// Installs a new adapter on every call instead of notifying the old one, and hides the
		// loading and placeholder views.
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The request is sent only after the previous task query has returned, since
				// showResult sets isSucceed back to true. Clearing it here stops repeated pulls
				// from sending duplicate requests. Before the first result arrives, a pull
				// stops the header at once.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// The refresh-time label is updated whether or not a request went out.
				onLoad();

			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (circle.equals("-1")) {
					// Same isSucceed gate as onRefresh. With isRefresh false the next page is
					// appended, and start moves from, say, 0 to 1 for the second page.
					if (isSucceed) {
						isRefresh = false;
						start = start + 1;
						doQuery();
						isSucceed = false;
						isLoadMore = true;
					} else {
						onResetLoad();
					}
					onLoad();
				} else {
					onLoad();
					onResetLoad();
				}
			}
		});
	}

	/**
	 * Formats the current time to the minute and shows it as the last refresh time. It does not
	 * stop the header or footer.
	 */
	private void onLoad() {
		// XListView的Head实现
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = (df).format(new java.util.Date(System
				.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * Ends both the pull-down header and the load-more footer animations.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the back area and item3 pop the screen stack and finish this activity.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.task_log_search_liner:
			// With projects loaded, the arrow image switches and the popup opens at once.
			// Otherwise the list is fetched, and showAfterFetch lets showResult open the popup
			// when a non-empty list arrives.
			if (totalArrayList2.size() > 0) {
				type_biaoshi_image1
						.setBackgroundResource(R.drawable.dialog_type_image);
				showPopupWindow(task_log_search_liner);
			} else {
				showAfterFetch = true;
				queryAllProject();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Posts an empty parameter map to the projects URL. The answer reaches showResult tagged
	 * Static.allMyProjects.
	 */
	public void queryAllProject() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, TaskSearchActivity.this,
				TaskSearchActivity.this, false, true)
				.execute(new HttpQry[] { new HttpQry(
						"POST",
						Static.allMyProjects,
						String.format(Static.urlallMyProjects),
						params, (File[]) null) });

	}

	@Override
	public void showResult(int type, Object object) {
		if (type == Static.doingTask) {
			// Set before the body is checked, so the next pull can send even when the result is
			// null or its code is not 1.
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// A code other than 1 leaves the list and views as they were.
				if (commonality.getCode() == 1) {
					// Replace on refresh, append on load-more. A first page of 3 rows followed by
					// a load-more page of 2 leaves 5 rows.
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getTaskLogBean().size() != 0) {
						int length = commonality.getTaskLogBean().size();
						for (int i = 0; i < length; i++) {
							totalArrayList.add(commonality.getTaskLogBean()
									.get(i));
						}
						setContent();
						isRefresh = false;
					} else {
						// An empty page still installs the adapter. linkDead then shows the retry
						// texts, and also the placeholder layout when no rows are held.
						setContent();
						linkDead();
					}
					isLoadMore = false;
				}
			} else {
				linkDead();
			}

		}
		if (type == Static.allMyProjects) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Cleared first, so a repeated fetch does not duplicate projects.
					totalArrayList2.clear();

					if (commonality.getTaskProjectBean().size() != 0) {
						int length = commonality.getTaskProjectBean().size();
						for (int i = 0; i < length; i++) {
							totalArrayList2.add(commonality
									.getTaskProjectBean().get(i));
						}

					} else {
						// setContent and linkDead act on the task list and its views, not on the
						// project list.
						setContent();
						linkDead();
					}
					// The popup opens by itself after a fetch when typeposition equals 1, or when a
					// tap on the selector asked for the list and it is not empty.
					if (typeposition == 1
							|| (showAfterFetch && totalArrayList2.size() > 0)) {
						// Cleared before the popup shows, so after this a fetch opens the popup
						// only after another tap, unless typeposition is 1.
						showAfterFetch = false;
						
						showPopupWindow(task_log_search_liner);
					}
				}
			} else {
				linkDead();
			}

		}

	}

	@Override
	public void doQuery() {// 进行查询
		// The body map stays empty; every filter travels in the URL. The URL is built from the
		// stored user id, the URI-encoded keyword, projectId (empty until a project is picked),
		// start and end. The answer comes back to showResult tagged Static.doingTask.
		Map<String, String> params = new HashMap<String, String>();

		new LLAsyPostImageTask("", true, TaskSearchActivity.this,
				TaskSearchActivity.this, false, true)
				.execute(new HttpQry[] { new HttpQry(
						"POST",
						Static.doingTask,
						String.format(Static.urlmyTask, preferencesUtil
								.getUid(), Uri.encode(circlerole_search.getText()
								.toString()), projectId, start, end), params,
						(File[]) null) });

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void showSuggestMsg() {
		// Gets ShowProgress through getInstance with the loading text and shows it from a posted
		// runnable. hideSuggestMsg is empty, so nothing here hides it.
		showProgress = ShowProgress.getInstance(TaskSearchActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(TaskSearchActivity.this);

			}
		});

	}

	@Override
	public void isSucceed(boolean issucceed) {
		// Sets isSucceed true whatever the argument is, so pulls work again. It then shows the
		// retry state and stops both pull animations.
		isSucceed = true;
		linkDead();
		onResetLoad();
	}

	private void dataIsEmpty() {

		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);

	}

	/**
	 * Attaches an adapter on the first call and only refreshes it afterwards. It shows both retry
	 * texts and hides loading; the placeholder layout appears only while totalArrayList is empty.
	 */
	private void linkDead() {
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

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private void showPopupWindow(View parent) {
		// 一个自定义的布局，作为显示的内容
		View layout = ((LayoutInflater) getSystemService("layout_inflater"))
				.inflate(R.layout.popupwindows_circle1, null);
		xListViewdialog = (ListView) layout.findViewById(R.id.xListView);
		ListAdapter3 groupAdapter = new ListAdapter3();
		xListViewdialog.setAdapter(groupAdapter);
		popupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus, outside touch and a background drawable together let a touch outside the popup or
		// the back key dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Width is FILL_PARENT, which is -1. Negating it gives 1, halving gives 0 in integer
		// division, and adding 55 makes xPos 55.
		int xPos = -popupWindow.getWidth() / 2 + 55;
		// Drops the popup below the selector row, 55 pixels across and 4 pixels down.
		popupWindow.showAsDropDown(parent, xPos, 4);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
				type_biaoshi_image1
						.setBackgroundResource(R.drawable.selectxuanzhe_image);
			}
		});
	}

	/**
	 * Does nothing for a null token. HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Caches a task row's five text views on the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		private TextView tasklog_circle_text;
		private TextView tasklog_content_text;
		private TextView tasklog_time_text;
		private TextView tasklog_timenum_text;
		private TextView tasklog_code_text;

	}

	/**
	 * Reads totalArrayList directly, so any change to that list must be followed by setContent or
	 * linkDead before rows refresh. getItemId returns 0 for every row.
	 */
	class ListAdapter extends BaseAdapter {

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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(TaskSearchActivity.this)
						.inflate(R.layout.adapter_taskloglist, null);
				holder.tasklog_circle_text = (TextView) convertView
						.findViewById(R.id.tasklog_circle_text);
				holder.tasklog_content_text = (TextView) convertView
						.findViewById(R.id.tasklog_content_text);
				holder.tasklog_time_text = (TextView) convertView
						.findViewById(R.id.tasklog_time_text);
				holder.tasklog_timenum_text = (TextView) convertView
						.findViewById(R.id.tasklog_timenum_text);
				holder.tasklog_code_text = (TextView) convertView
						.findViewById(R.id.tasklog_code_text);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Row text: project name, task name rendered from HTML, estimated end date through
			// DateUtil, and estimate time with its unit appended, so 3 and "h" show "3h". The id
			// is shown with a leading #.
			holder.tasklog_circle_text.setText(totalArrayList.get(position)
					.getGmProject().getName());
			 holder.tasklog_content_text.setText(Html.fromHtml(totalArrayList
			 .get(position).getName()));
			holder.tasklog_time_text.setText(DateUtil
					.getTimeDelsfm(totalArrayList.get(position)
							.getEstimateEndDate()));
			String unit = totalArrayList.get(position).getEstimateUnit();
			holder.tasklog_timenum_text.setText(totalArrayList.get(position)
					.getEstimateTime()
					+ unit);
			 holder.tasklog_code_text.setText("#"+totalArrayList
			 .get(position).getId());
			// The listener is set again on each bind, so a recycled view opens the task now at
			// this position. The detail screen receives the task id, project name and id, group
			// name and a "show" flag.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TaskSearchActivity.this,
							TeskInfoDetailActivity.class);
					intent.putExtra("taskid", totalArrayList.get(position)
							.getId());
					intent.putExtra("projectname", totalArrayList.get(position)
							.getGmProject().getName());
					intent.putExtra("projectid", totalArrayList.get(position)
							.getGmProject().getId());
					intent.putExtra("lichengbeititle",
							totalArrayList.get(position).getGroupName());
					intent.putExtra("show", "show");
					ScreenManager.getScreenManager().StartPage(
							TaskSearchActivity.this, intent, true);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Project filter sent by doQuery. Empty until a project row is tapped, then kept for later
	 * searches and pages.
	 */
	private String projectId = "";
	public class ViewHolder5 {
		private TextView circle_role_name;
		private ImageView select_image;
	}
	/**
	 * Index of the picked project row; -1 means none picked. While it equals 1, every project
	 * result opens the popup by itself.
	 */
	private int typeposition = -1;
	/**
	 * Set when a tap on the selector fetches the project list, so the popup opens once it arrives.
	 */
	private boolean showAfterFetch = false;
	/**
	 * Popup list over totalArrayList2. A tap picks a project and reruns the search from the first
	 * page.
	 */
	class ListAdapter3 extends BaseAdapter {
		int positionid = -1;

		@Override
		public int getCount() {
			return totalArrayList2.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder5 holder;
			if (convertView == null) {
				holder = new ViewHolder5();
				convertView = LayoutInflater.from(TaskSearchActivity.this)
						.inflate(R.layout.adapter_circleritem, null);
				holder.circle_role_name = (TextView) convertView
						.findViewById(R.id.circle_role_name);
				holder.select_image = (ImageView) convertView
						.findViewById(R.id.select_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder5) convertView.getTag();
			}
			holder.circle_role_name.setText(totalArrayList2.get(position)
					.getTitle());
			// With a pick, only that row shows its marker. Without one, rows after 0 hide it, and
			// row 0 keeps whatever visibility its view already had.
			if (typeposition != -1) {
				if(typeposition==position){
					holder.select_image.setVisibility(View.VISIBLE);
				}else{
					holder.select_image.setVisibility(View.GONE);
				}
			} else if (position != 0) {
				holder.select_image.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The keyword is not checked here, so picking a project sends a search even
					// when the box is empty.
					typeposition = position;
					projectId = totalArrayList2.get(position).getId();
					popupWindow.dismiss();
					isRefresh = true;
					start = 0;
					doQuery();
				}
			});
			return convertView;
		}
	}
}
