package cn.com.renvarex.hnz;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.hnz.video.MediaManager;
import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MyZhangLiBean;
import cn.com.renvarex.mvc.model.YingYongZhangLiContentBean;
import cn.com.renvarex.mvc.model.ZhangLiFileBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.SdcardUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;

import com.example.imagedemo.ImagePagerActivity;
import com.example.imagedemo.ItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to the network tasks in doQuery and deleteZL, and showResult tells the replies
 * apart by the request id given to HttpQry. XListView reports pull-to-refresh and load-more
 * through onRefresh and onLoadMore, and onClick serves the title bar and retry text.
 */
public class ZhangLiSearch_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {
	private RelativeLayout initLayout;// 初始化布局
	private ProgressBar progressBar;// 进度
	private TextView p_textView;// 界面内容
	private TextView restartTextView, restart_textView2;// 重新加载
	private ShowProgressHide showProgress;// 进度条提示
	private CustomizeToast customizeToast;// 轻弹提示
	public PopupWindow popWindow;
	private LinearLayout liner_goodstype, search_image_left, menu_image_right;
	private LinearLayout top_liner, back_image_left;
	private TextView cancel_serach_text;// 取消搜索
	public EditText circlerole_search;// 搜索内容
	private Button item3;
	private Intent intent;
	public ListAdapter listAdapter;
	public ListAdapter2 listAdapter2;
	public ListAdapter3 listAdapter3;
	// 获取自定义listview
	private XListView xListView;
	// 默认创建
	private Handler mHandler;
	// 初始的界面布局
	private LinearLayout search_listdate_liner, search_notdate_liner;
	/**
	 * Page index sent as "number", with end (10) sent as "size". A refresh or a new search sets it
	 * to 0 and each load more adds 1, so the third page is start 2.
	 */
	private int start = 0;
	// 获取数据的条数
	private int end = 10;
	/**
	 * Rows for gettype "1" (getListTension) and "3" (findTensionList). ListAdapter shows them, and
	 * the edit, delete and play-flag code index into this list by adapter position.
	 */
	private ArrayList<MyZhangLiBean> totalArrayList = new ArrayList<MyZhangLiBean>();
	/**
	 * Rows for gettype "2", filled from getListTension replies and shown by ListAdapter2.
	 */
	private ArrayList<MyZhangLiBean> totalArrayList2 = new ArrayList<MyZhangLiBean>();
	/**
	 * Rows for the search without a gettype extra (gloableTensionData), shown by ListAdapter3.
	 */
	private ArrayList<YingYongZhangLiContentBean> totalArrayListyy = new ArrayList<YingYongZhangLiContentBean>();
	/**
	 * True when the next reply replaces the list: showResult clears the list and setContent
	 * installs a fresh adapter. After a non-empty page it turns false, so later pages append and
	 * only notify.
	 */
	private boolean isRefresh = true;
	/**
	 * Set when the edit or delete menu is used, so onResume runs the search again from page 0 when
	 * the user comes back.
	 */
	private boolean ifRefresh = false;// 刷新数据
	/**
	 * Gate for onRefresh and onLoadMore: each list reply and the isSucceed callback open it, and
	 * starting a refresh or load more closes it, so a pull does not start another page while one
	 * is pending. It starts false, so pulling before the first reply sends nothing.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private int pisition_id = -1;
	public String name = "";
	public String id = "";
	public String roletype = "";
	public String zhangli = "";
	/**
	 * onKeyDown leaves to MainActivity only when this equals "1"; it starts empty.
	 */
	public String type = "";
	/**
	 * ListAdapter2 shows the creator name only when this equals "show"; the other two adapters
	 * show it either way.
	 */
	public String show = "";
	private DisplayImageOptions options;
	/**
	 * Holds the voice icon of the row tapped last. handler2 animates allView.get(0) when a
	 * downloaded clip is ready, so the tap handlers fill it before playvideo can call download.
	 */
	ArrayList<View> allView = new ArrayList<View>();
	/**
	 * Holds at most one icon, the one playvideo set up last, so the next tap, a row click or an
	 * attachment open can put it back to the idle v_anim3 image.
	 */
	ArrayList<View> allView1 = new ArrayList<View>();
	/**
	 * Adapter position of the row whose icon is in allView1, or -1. playvideo uses it to clear
	 * that row's play flag when a different row is tapped.
	 */
	public int beforeid = -1;
	private String flag = "";
	/**
	 * Search mode from the "gettype" extra: "1" and "2" query getListTension with status "0" and
	 * "1", "3" queries findTensionList for the role in circle, and an empty value queries
	 * gloableTensionData.
	 */
	private String gettype = "";
	private String circle = "";
	/**
	 * Row chosen by the latest long-press. A delete reply with code 1 removes this index from
	 * totalArrayList.
	 */
	private int pisition_removeid = -1;
	/**
	 * The tap handlers scan the tapped row's files: the last non-amr file goes into
	 * AffixId/AffixType and the last amr file into VideoId/VideoType. A row that lacks one kind
	 * leaves the earlier values in place, and getFileInfo, playvideo and handler2 all read these
	 * four fields.
	 */
	private String AffixId = "";
	private String AffixType = "";
	private String VideoId = "";
	private String VideoType = "";
	private Commonality commonality;
	private PopupWindow mPopupWindow;
	/**
	 * True while the edit/delete popup is up. A long-press is ignored then, and the dismiss
	 * listener and both menu buttons set it back to false.
	 */
	public boolean iflong = false;
	private TextView text_line1, text_line2;
	private TextView text_ybrw, text_dbrw;
	protected CustomizeDialog m_updateDlg = null;
	private DownloadManager downloadManager;
	List<ImageView> str = new ArrayList<ImageView>();
	/**
	 * downloadId is -1 until an enqueue and again once that download has been handled; the Back
	 * handler uses that to skip the cancel.
	 */
	private long downloadId = -1L;
	private ImageView imageView_pop;
	private LinearLayout liner_info1, liner_info2;

	/**
	 * Builds the screen. It reads the gettype, circle and zhangli extras (each stays "" when
	 * absent), prepares the download pieces, then wires the title bar and the content views.
	 */
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_zhanglitysearch);
		// Image loader options: memory and disc caching, sampled decoding, RGB_565 bitmaps, and
		// main_myinfo_image while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("gettype")) {
			gettype = intent.getStringExtra("gettype");
		}
		if (intent.hasExtra("circle")) {
			circle = intent.getStringExtra("circle");
		}
		if (intent.hasExtra("zhangli")) {
			zhangli = intent.getStringExtra("zhangli");
		}
		// downloadManager and downloadObserver must exist before any row tap, since download and
		// getBytesAndStatus use the manager and onDestroy unregisters the observer.
		downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadObserver = new DownloadChangeObserver();
		// Creating the cache folder up front gives download a destination directory, the same
		// folder fileIsExists looks in.
		File file = new File(SdcardUtil.filecache);
		if (file.exists() == false) {
			// 创建文件夹
			file.mkdirs();
		}
		// Watches the download provider's my_downloads URI with notifyForDescendants true, so
		// changes to single download rows arrive too. onChange runs on handler2, because the
		// observer was built with it.
		Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
		context.getContentResolver().registerContentObserver(CONTENT_URI, true,
				downloadObserver);
		setTitle();
		initContent();
	}

	/**
	 * Sets up the title bar: the back icon, the title from addzl_xzqz_string, and the goods-type,
	 * back and menu containers. item3 and search_image_left stay hidden on this screen.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView button2 = (TextView) findViewById(R.id.item2);
		button2.setVisibility(View.VISIBLE);
		button2.setText(getResources().getString(R.string.addzl_xzqz_string));
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setText(getResources()
				.getString(R.string.makesure_title_string));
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

	/**
	 * Binds the status views, the list and the search box. The screen starts on
	 * search_notdate_liner with the list layout hidden, and showResult swaps them when a reply
	 * arrives.
	 */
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
		xListView = (XListView) findViewById(R.id.xListView);
		// With the footer enabled, scrolling to the end calls onLoadMore.
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		// Created on the main thread; onRefresh and onLoadMore post their work through it.
		mHandler = new Handler();
		cancel_serach_text = (TextView) findViewById(R.id.cancel_serach_text);
		cancel_serach_text.setOnClickListener(this);
		circlerole_search = (EditText) findViewById(R.id.circlerole_search);
		circlerole_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning true consumes the action. It stays false when the box is blank or the
				// action is neither search nor unspecified, so the event goes on to default
				// handling.
				boolean ifinter = false;
				View hide_view = getCurrentFocus();
				hideKeyboard(hide_view.getWindowToken());
				// IME_ACTION_UNSPECIFIED is what a hardware Enter key reports, so Enter searches
				// as well as the keyboard's search key.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
					// Whitespace-only input only shows a toast. The trim applies to this check
					// alone; doQuery sends the box text as typed, spaces included.
					if (circlerole_search.getText().toString().trim().equals("")) {
						customizeToast.SetToastShow(getResources().getString(
								R.string.input_guanjiankey_string));
					} else {
						// A new search always restarts at page 0 and replaces the current list, so
						// no row of the old list is left marked as the one played last.
						isRefresh = true;
						start = 0;
						beforeid = -1;
						doQuery();
						ifinter = true;
					}
				}
				return ifinter;
			}
		});
	}

	/**
	 * On every ACTION_DOWN, the keyboard is hidden if the touch lands outside the focused view.
	 * The event is still dispatched normally, so the touch reaches its target.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true when v exists and the touch lies outside its rectangle in window coordinates.
	 * Example: a view at (20, 100) sized 300 by 50 spans x 20..320 and y 100..150, so a touch at
	 * (200, 120) keeps the keyboard and one at (200, 400) hides it. The comparisons are strict, so
	 * a touch exactly on an edge counts as outside, and a null v gives false.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		boolean ishid = false;
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				ishid = false;
			} else {
				ishid = true;
			}
		}
		return ishid;
	}

	/**
	 * A null token, as from a view with no window, is skipped.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// With HIDE_NOT_ALWAYS a keyboard that was forced open stays up.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Hides the progress and empty layouts and shows totalArrayList. showResult calls it while
	 * isRefresh is still true for the first page, which installs a new ListAdapter and returns the
	 * list to the top; later pages only notify. Calling it after isRefresh turned false could
	 * reach notifyDataSetChanged while listAdapter is still null.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh == true) {
			listAdapter = new ListAdapter();
			xListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stops and releases the shared player whenever another screen covers this one, so a clip does
	 * not keep playing behind it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MediaManager.pause();
		MediaManager.release();
	}

	/**
	 * Unregisters the observer registered in initViewAc, then stops the player.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		context.getContentResolver().unregisterContentObserver(downloadObserver);
		MediaManager.pause();
		MediaManager.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After an edit or a delete (ifRefresh) the search runs again from page 0.
		if (ifRefresh) {
			ifRefresh = false;
			isRefresh = true;
			start = 0;
			doQuery();
		}
	}

	/**
	 * 设置当前刷新时间
	 */
	private void onLoad() {
		// The header's last-refresh label shows year-month-day hour:minute in the device's time
		// zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		xListView.setRefreshTime(nowTime);
	}

	/**
	 * Stops both the pull header and the load-more footer. showResult calls it first for every
	 * reply, so neither keeps spinning.
	 */
	private void onResetLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		// The cancel text, the back container and the back icon all pop this screen through
		// ScreenManager and finish it.
		int idinfo = v.getId();
		switch (idinfo) {
		case R.id.cancel_serach_text:
		case R.id.back_image_left:
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Retry reruns doQuery with the current start and isRefresh, so after a failed load more
		// the same page is requested again.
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

	/**
	 * The body is posted through mHandler and runs on the main thread after this callback returns.
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// This uses the same gate as load more: a pull while a request is outstanding only
				// stops the header and updates the refresh time.
				if (isSucceed == true) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// The refresh time label is updated whether or not a query was started.
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// gettype "3" fetches a single page of 50 and never pages, so load more only
				// updates the label and resets the footer.
				if (!gettype.equals("3")) {
					if (isSucceed == true) {
						isRefresh = false;
						// Example: after the first page (start 0) this asks for start 1 with size
						// 10, and showResult appends the rows because isRefresh is now false.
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
	 * Sends the delete for the id of the row at position in totalArrayList. The row leaves the
	 * screen only when showResult gets code 1, and that step uses pisition_removeid from the
	 * long-press.
	 */
	private void delete(int position) {
		deleteZL(totalArrayList.get(position).getId());
	}

	// 传递数据
	private void open(int position) {
		// Opens AddZhangLi_Activity in "update" mode with the texts, tension type and role id and
		// name of the totalArrayList row. StartPage is used with true, as for the other child
		// screens here.
		Intent intent = new Intent(this, AddZhangLi_Activity.class);
		intent.putExtra("zltype", "update");
		intent.putExtra("zlid", totalArrayList.get(position).getId());
		intent.putExtra("content", totalArrayList.get(position).getContent());
		intent.putExtra("description", totalArrayList.get(position)
				.getDescription());
		intent.putExtra("tensionType", totalArrayList.get(position)
				.getTensionType());
		intent.putExtra("circleid", totalArrayList.get(position).getRole()
				.getId());
		intent.putExtra("circlename", totalArrayList.get(position).getRole()
				.getName());
		intent.putExtra("name",
				getResources().getString(R.string.yy_zlname_string));
		// The image URL stays empty when affixId is null or the text "null"; otherwise it is the
		// affix path run through Static.getImgUrlMsg, e.g. id 7 gives /manager/affix/7/showFile.
		// The imageid extra carries the raw value either way.
		String urlimage = "";
		if (totalArrayList.get(position).getAffixId() != null
				&& !totalArrayList.get(position).getAffixId().equals("null")) {
			String imageurl = totalArrayList.get(position).getAffixId()
					.toString();
			urlimage = Static.getImgUrlMsg("/manager/affix/" + imageurl
					+ "/showFile");
		}
		intent.putExtra("imageurl", urlimage);
		intent.putExtra("imageid", totalArrayList.get(position).getAffixId());
		Bundle bundle = new Bundle();
		// The row's file list travels as a Serializable in a Bundle, so the edit screen receives
		// the attachments too.
		bundle.putSerializable("file", (Serializable) totalArrayList
				.get(position).getFile());
		intent.putExtras(bundle);
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}

	/**
	 * Handles each reply by the request id given to HttpQry, after first stopping the list
	 * animations. The three list replies set isSucceed, swap in the list layout, clear their list
	 * when isRefresh is true, append the page and redraw. An empty page or a null reply goes to
	 * linkDead.
	 */
	@Override
	public void showResult(int id, Object object) {
		Commonality commonality;
		onResetLoad();
		if (id == Static.getListTension) {
			isSucceed = true;
			// A null Commonality is handled as a failed load.
			commonality = (Commonality) object;
			if (commonality != null) {
				search_notdate_liner.setVisibility(View.GONE);
				search_listdate_liner.setVisibility(View.VISIBLE);
				// getListTension serves gettype "1" and "2": "1" fills totalArrayList through
				// setContent, and any other value fills totalArrayList2 through setContent2.
				if (gettype.equals("1")) {
					if (isRefresh == true) {
						// The clear comes before the page is checked, so a refresh that returns no
						// rows leaves the list empty and linkDead then shows initLayout.
						totalArrayList.clear();
					}
					// This assumes the reply holds at least one entry. An empty page, including
					// the one past the last, goes through linkDead and shows the retry text.
					if (commonality.getMyZhangLiBean().get(0)
							.getContent().size() != 0) {
						int size = commonality
								.getMyZhangLiBean().get(0).getContent().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality
									.getMyZhangLiBean().get(0).getContent()
									.get(i));
						}
						setContent();
						// isRefresh turns false only after setContent has installed the adapter,
						// so the next page appends.
						isRefresh = false;
					} else {
						linkDead();
					}
					isLoadMore = false;
				} else {
					if (isRefresh == true) {
						totalArrayList2.clear();
					}
					if (commonality.getMyZhangLiBean().get(0)
							.getContent().size() != 0) {
						int size = commonality
								.getMyZhangLiBean().get(0).getContent().size();
						for (int i = 0; i < size; i++) {
							totalArrayList2.add(commonality
									.getMyZhangLiBean().get(0).getContent()
									.get(i));
						}
						setContent2();
						isRefresh = false;
					} else {
						linkDead();
					}
					isLoadMore = false;
				}
			} else {
				linkDead();
			}
		}
		// Reply to the gettype "3" query. It always fills totalArrayList and goes through
		// setContent, like gettype "1".
		if (id == Static.findTensionList) {
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				search_notdate_liner.setVisibility(View.GONE);
				search_listdate_liner.setVisibility(View.VISIBLE);
				if (isRefresh == true) {
					totalArrayList.clear();
				}
				if (commonality.getMyZhangLiBean().get(0)
						.getContent().size() != 0) {
					int size = commonality
							.getMyZhangLiBean().get(0).getContent().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality
								.getMyZhangLiBean().get(0).getContent().get(i));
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
		// Delete reply. Code 1 removes the long-pressed row and redraws; a login_status of "2"
		// opens LoginActivity with logintype "2"; any other reply shows the server's desc text. A
		// null reply is ignored and isSucceed is left as it was.
		if (id == Static.deleteroletension) {
			commonality = (Commonality) object;
			if (commonality == null) {
				return;
			} else if (commonality.getCode() == 1) {
				// This assumes pisition_removeid still indexes the row that was long-pressed.
				totalArrayList.remove(pisition_removeid);
				listAdapter.notifyDataSetChanged();
			} else {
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
		// Global-search reply. If the YingYongZhangLiBean list or its content is null, the rows
		// are not touched and linkDead is not called; only the layouts are swapped.
		if (id == Static.gloableTensionData) {
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				search_notdate_liner.setVisibility(View.GONE);
				search_listdate_liner.setVisibility(View.VISIBLE);
				if (isRefresh == true) {
					totalArrayListyy.clear();
				}
				if (commonality.getYingYongZhangLiBean() != null
						&& commonality
								.getYingYongZhangLiBean().get(0).getContent() != null) {
					if (commonality
							.getYingYongZhangLiBean().get(0).getContent()
							.size() != 0) {
						int size = commonality
								.getYingYongZhangLiBean().get(0).getContent()
								.size();
						for (int i = 0; i < size; i++) {
							totalArrayListyy.add(commonality
									.getYingYongZhangLiBean().get(0)
									.getContent().get(i));
						}
						setContent3();
						isRefresh = false;
					} else {
						linkDead();
					}
				}
				isLoadMore = false;
			} else {
				linkDead();
			}
		}
	}

	// 设置内容
	private void setContent3() {
		// Same pattern as setContent, for ListAdapter3 and totalArrayListyy.
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh == true) {
			listAdapter3 = new ListAdapter3();
			xListView.setAdapter(listAdapter3);
		} else {
			listAdapter3.notifyDataSetChanged();
		}
	}

	/**
	 * Same pattern as setContent, for ListAdapter2 and totalArrayList2.
	 */
	private void setContent2() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh == true) {
			listAdapter2 = new ListAdapter2();
			xListView.setAdapter(listAdapter2);
		} else {
			listAdapter2.notifyDataSetChanged();
		}
	}

	// 网络请求
	@Override
	public void doQuery() {
		// Builds the POST for the current mode from start, end and the search text. gettype "1"
		// and "2" differ only in status ("0" or "1"); "3" ignores paging and passes circle as
		// roleId in the query string; an empty gettype searches gloableTensionData. Any other
		// non-empty gettype sends nothing.
		if (!gettype.equals("")) {
			if (gettype.equals("1")) {
				Map<String, String> params = new HashMap<String, String>();
				// The paging values go as strings, e.g. start 2 and end 10 become number "2" and
				// size "10".
				params.put("number", "" + start);
				params.put("size", "" + end);
				params.put("status", "0");
				params.put("content", circlerole_search.getText().toString());
				new LLAsyPostImageTask("", true, this, this, true, true)
						.execute(new HttpQry("POST", Static.getListTension,
								Static.urlgetListTension, params, null));
			} else if (gettype.equals("2")) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("number", "" + start);
				params.put("size", "" + end);
				params.put("status", "1");
				params.put("content", circlerole_search.getText().toString());
				new LLAsyPostImageTask("", true, this, this, true, true)
						.execute(new HttpQry("POST", Static.getListTension,
								Static.urlgetListTension, params, null));
			} else if (gettype.equals("3")) {
				// Always page 0 with 50 entries, which is why onLoadMore does not page this mode.
				Map<String, String> params = new HashMap<String, String>();
				params.put("number", "0");
				params.put("size", "50");
				params.put("content", circlerole_search.getText().toString());
				new LLAsyPostImageTask("", true, this, this, false, true)
						.execute(new HttpQry("POST", Static.findTensionList,
								Static.urlfindTensionList + "?roleId=" + circle,
								params, null));
			}
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("number", "" + start);
			params.put("size", "" + end);
			params.put("content", circlerole_search.getText().toString());
			new LLAsyPostImageTask("", true, this, this, true, true)
					.execute(new HttpQry("POST", Static.gloableTensionData,
							Static.urlgloableTensionData, params, null));
		}
	}

	/**
	 * Sends a DELETE to urldeleteroletension with the id appended and no parameters. The reply
	 * reaches showResult as deleteroletension.
	 */
	public void deleteZL(String id) {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostPutTask("", true, this, this, true, true)
				.execute(new HttpQry("DELETE", Static.deleteroletension,
						Static.urldeleteroletension + id, params, null));
	}

	@Override
	public void showSuggestMsg() {
		// Gets the shared loading indicator and posts the show call through handler rather than
		// showing it directly.
		showProgress = ShowProgressHide.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(ZhangLiSearch_Activity.this);
			}
		});
	}

	/**
	 * Shows the edit/delete menu below the long-pressed row. iflong is set first so a second
	 * long-press cannot open another menu.
	 */
	private void popWindow(View viewinfo, final int position) {
		iflong = true;
		// 一个自定义的布局，作为显示的内容
		View pop_contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_window, null);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The popup is 1.5 times the screen width, e.g. 1620 px on a 1080 px wide screen, and as
		// tall as its content. It is focusable, so it takes key and touch input while open.
		int swidth = size.x;
		int sHeigh = size.y;
		// 创建PopupWindow实例
		popWindow = new PopupWindow(pop_contentView, swidth * 3 / 2,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 点击空白处时，隐藏掉pop窗口
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		// Window alpha is set to 1 here and again on dismiss, so the activity stays fully opaque
		// around the menu.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
		popWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams params = getWindow()
								.getAttributes();
						params.alpha = 1f;
						getWindow().setAttributes(params);
						iflong = false;
					}
				});
		popWindow.showAsDropDown(viewinfo);
		// 修改项目按钮
		pop_contentView.findViewById(R.id.lin_cy_view).setVisibility(
				View.VISIBLE);
		Button update_cy_but = (Button) pop_contentView
				.findViewById(R.id.update_cy_but);
		update_cy_but.setVisibility(View.VISIBLE);
		// Edit sets ifRefresh before leaving, so the list reloads when the edit screen returns.
		update_cy_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iflong = false;
				popWindow.dismiss();
				ifRefresh = true;
				open(position);
			}
		});
		// 删除项目按钮
		Button delete_cy_but = (Button) pop_contentView
				.findViewById(R.id.delete_cy_but);
		delete_cy_but.setText(getResources().getText(R.string.myzl_sczl_string));
		// ifRefresh is set before the confirmation dialog, so the list reloads on the next resume
		// even if the user cancels.
		delete_cy_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iflong = false;
				popWindow.dismiss();
				ifRefresh = true;
				DeleteItem(position);
			}
		});
	}

	/**
	 * Confirmation dialog: the left button closes the dialog and the popup and sends the delete;
	 * the right button only cancels.
	 */
	public void DeleteItem(final int position) {
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(
				R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						popWindow.dismiss();
						ifRefresh = true;
						delete(position);
					}
				});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}

	/**
	 * Ignores its argument. It reopens the paging gate, shows the retry state through linkDead and
	 * stops the list animations.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		this.isSucceed = true;
		linkDead();
		onResetLoad();
	}

	/**
	 * 断网，网络连接错误
	 */
	private void linkDead() {
		// Shows both retry texts, hides the progress, then makes sure the mode's adapter is set
		// and redrawn. initLayout appears only when that mode's list is empty, so a failed load
		// more keeps the loaded rows on screen. For the global search no adapter is created here.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);

		if (!gettype.equals("")) {
			if (gettype.equals("1") || gettype.equals("3")) {
				// If no page has loaded yet, an adapter is created here so the list view has one.
				if (listAdapter == null) {
					listAdapter = new ListAdapter();
					xListView.setAdapter(listAdapter);
				} else {
					listAdapter.notifyDataSetChanged();
				}
			} else {
				if (listAdapter2 == null) {
					listAdapter2 = new ListAdapter2();
					xListView.setAdapter(listAdapter2);
				} else {
					listAdapter2.notifyDataSetChanged();
				}
			}
			if (gettype.equals("1") || gettype.equals("3")) {
				if (totalArrayList.size() > 0) {
					initLayout.setVisibility(View.GONE);
				} else {
					initLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (totalArrayList2.size() > 0) {
					initLayout.setVisibility(View.GONE);
				} else {
					initLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (totalArrayListyy.size() > 0) {
				initLayout.setVisibility(View.GONE);
			} else {
				initLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Back leaves the screen here without calling super: with type "1" it clears the activity
	 * stack and opens MainActivity with typeid "1", otherwise it pops this screen. Other keys go
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ifup = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (type.equals("1")) {
				ScreenManager.getScreenManager().clearAllActivity();
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("typeid", "1");
				ScreenManager.getScreenManager().StartPage(this, intent, false);
				finish();
			} else {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		} else {
			ifup = super.onKeyDown(keyCode, event);
		}
		return ifup;
	}

	/**
	 * Converts dp to pixels with the display density and truncates, e.g. 10 dp at density 2.75
	 * gives 27 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips findViewById.
	 * ViewHolder2 and ViewHolder3 hold the same fields for the other two adapters.
	 */
	public class ViewHolder {
		private TextView chuangjianren_text;
		private TextView myzhangli_content, myzhangli_circle, myzhangli_detail,
				myzhangli_time, myzhangli_query;
		public ImageView roledetailitem_image, roledetailfileitem_image;
		public FrameLayout play_videoitem_fram;
		private TextView zhanlgilist_time_text;
	}

	/**
	 * Draws totalArrayList. It is the only adapter whose rows have the long-press edit/delete
	 * menu.
	 */
	class ListAdapter extends BaseAdapter {
		int positionid = -1;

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

		/**
		 * Inflates adapter_myzhangliitem only for new rows, but rebinds every field on each call,
		 * since a recycled row still carries the previous row's text and visibility.
		 */
		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (v == null) {
				viewHolder = new ViewHolder();
				v = LayoutInflater.from(ZhangLiSearch_Activity.this).inflate(
						R.layout.adapter_myzhangliitem, null);
				viewHolder.myzhangli_content = (TextView) v
						.findViewById(R.id.myzhangli_content);
				viewHolder.myzhangli_circle = (TextView) v
						.findViewById(R.id.myzhangli_circle);
				viewHolder.myzhangli_detail = (TextView) v
						.findViewById(R.id.myzhangli_detail);
				viewHolder.myzhangli_time = (TextView) v
						.findViewById(R.id.myzhangli_time);
				viewHolder.myzhangli_query = (TextView) v
						.findViewById(R.id.myzhangli_query);
				viewHolder.chuangjianren_text = (TextView) v
						.findViewById(R.id.chuangjianren_text);
				viewHolder.roledetailitem_image = (ImageView) v
						.findViewById(R.id.roledetailitem_image);
				viewHolder.play_videoitem_fram = (FrameLayout) v
						.findViewById(R.id.play_videoitem_fram);
				viewHolder.roledetailfileitem_image = (ImageView) v
						.findViewById(R.id.roledetailfileitem_image);
				viewHolder.zhanlgilist_time_text = (TextView) v
						.findViewById(R.id.zhanlgilist_time_text);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}
			viewHolder.myzhangli_content.setText(totalArrayList.get(position)
					.getContent());
			// Each bind resets the voice icon to the idle v_anim3 image, because a recycled row
			// may still show another row's play animation.
			viewHolder.roledetailitem_image
					.setBackgroundResource(R.drawable.v_anim3);
			viewHolder.myzhangli_circle.setText(totalArrayList.get(position)
					.getRole().getName());
			viewHolder.myzhangli_time.setText(totalArrayList.get(position)
					.getCreateTime());
			// Both branches show the creator name, so show does not change this list.
			if (show.equals("show")) {
				viewHolder.chuangjianren_text.setVisibility(View.VISIBLE);
				viewHolder.chuangjianren_text.setText(totalArrayList.get(
						position).getCreateUserName());
			} else {
				viewHolder.chuangjianren_text.setVisibility(View.VISIBLE);
				viewHolder.chuangjianren_text.setText(totalArrayList.get(
						position).getCreateUserName());
			}
			// Attachment layout: with no files, the voice frame, duration and file icon are all
			// hidden; a single amr shows the voice frame and duration; a single other file shows
			// only the file icon; two or more show all three.
			if (totalArrayList.get(position).getFile() != null
					&& totalArrayList.get(position).getFile().size() > 0) {
				List<ZhangLiFileBean> zlfile = totalArrayList.get(position)
						.getFile();
				if (zlfile.size() == 1) {
					if (zlfile.get(0).getType().equals("amr")) {
						viewHolder.play_videoitem_fram
								.setVisibility(View.VISIBLE);
						viewHolder.zhanlgilist_time_text
								.setVisibility(View.VISIBLE);
						viewHolder.roledetailfileitem_image
								.setVisibility(View.GONE);
						// The duration is the times value plus a double quote, e.g. "12" shows as
						// 12"; a null or empty value clears the text.
						if (zlfile.get(0).getTimes() != null
								&& !zlfile.get(0).getTimes().equals("")) {
							viewHolder.zhanlgilist_time_text.setText(zlfile
									.get(0).getTimes() + "\"");
						} else {
							viewHolder.zhanlgilist_time_text.setText("");
						}
					} else {
						viewHolder.play_videoitem_fram
								.setVisibility(View.GONE);
						viewHolder.zhanlgilist_time_text
								.setVisibility(View.GONE);
						viewHolder.roledetailfileitem_image
								.setVisibility(View.VISIBLE);
					}
				} else {
					viewHolder.play_videoitem_fram.setVisibility(View.VISIBLE);
					viewHolder.zhanlgilist_time_text.setVisibility(View.VISIBLE);
					viewHolder.roledetailfileitem_image
							.setVisibility(View.VISIBLE);
					// With several files, the duration comes from file 0 if it is amr, otherwise
					// from file 1, e.g. [jpg, amr] reads file 1. A clip at index 2 or later is not
					// looked at here.
					if (zlfile.get(0).getType().equals("amr")) {
						if (zlfile.get(0).getTimes() != null
								&& !zlfile.get(0).getTimes().equals("")) {
							viewHolder.zhanlgilist_time_text.setText(zlfile
									.get(0).getTimes() + "\"");
						} else {
							viewHolder.zhanlgilist_time_text.setText("");
						}
					} else {
						if (zlfile.get(1).getTimes() != null
								&& !zlfile.get(1).getTimes().equals("")) {
							viewHolder.zhanlgilist_time_text.setText(zlfile
									.get(1).getTimes() + "\"");
						} else {
							viewHolder.zhanlgilist_time_text.setText("");
						}
					}
				}
			} else {
				viewHolder.play_videoitem_fram.setVisibility(View.GONE);
				viewHolder.zhanlgilist_time_text.setVisibility(View.GONE);
				viewHolder.roledetailfileitem_image.setVisibility(View.GONE);
			}
			// Captured so the click listeners, playvideo and handler2 all work on this row's icon.
			final ImageView fileimage = viewHolder.roledetailitem_image;

			// Voice icon tap: stops any clip, makes this icon the only entry in allView with its
			// position as tag, scans the row's files into the Video and Affix fields, then calls
			// playvideo.
			viewHolder.roledetailitem_image
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MediaManager.pause();
							MediaManager.release();
							allView.clear();
							allView.add(fileimage);
							fileimage.setTag(position);
							List<ZhangLiFileBean> videofile = totalArrayList
									.get(position).getFile();
							if (videofile != null && videofile.size() > 0) {
								for (int i = 0; i < videofile.size(); i++) {
									if (videofile.get(i).getType()
											.equals("amr")) {
										VideoId = videofile.get(i).getId();
										VideoType = videofile.get(i).getType();
									} else {
										AffixId = videofile.get(i).getId();
										AffixType = videofile.get(i).getType();
									}
								}
							}
							playvideo(fileimage, position);
						}
					});

			// The frame around the icon runs the same steps, so the whole voice area is tappable.
			viewHolder.play_videoitem_fram
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MediaManager.pause();
							MediaManager.release();
							allView.clear();
							allView.add(fileimage);
							fileimage.setTag(position);
							List<ZhangLiFileBean> videofile = totalArrayList
									.get(position).getFile();
							if (videofile != null && videofile.size() > 0) {
								for (int i = 0; i < videofile.size(); i++) {
									if (videofile.get(i).getType()
											.equals("amr")) {
										VideoId = videofile.get(i).getId();
										VideoType = videofile.get(i).getType();
									} else {
										AffixId = videofile.get(i).getId();
										AffixType = videofile.get(i).getType();
									}
								}
							}
							playvideo(fileimage, position);
						}
					});
			// File icon tap: the same scan, then getFileInfo opens the attachment. The player is
			// not stopped here; getFileInfo does that for non-empty types.
			viewHolder.roledetailfileitem_image
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							List<ZhangLiFileBean> videofile = totalArrayList
									.get(position).getFile();
							if (videofile != null && videofile.size() > 0) {
								for (int i = 0; i < videofile.size(); i++) {
									if (videofile.get(i).getType()
											.equals("amr")) {
										VideoId = videofile.get(i).getId();
										VideoType = videofile.get(i).getType();
									} else {
										AffixId = videofile.get(i).getId();
										AffixType = videofile.get(i).getType();
									}
								}
							}
							getFileInfo();
						}
					});
			// The long-press records the row for a later delete even when no menu is shown. The
			// menu is held back when zhangli is "circleinfo" or one is already open, and returning
			// true keeps the row click from firing.
			v.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					pisition_removeid = position;
					if (!zhangli.equals("circleinfo") && !iflong) {
						popWindow(v, position);
					}
					return true;
				}
			});
			// 点击查看详情
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Before opening the detail screen, any clip is stopped and the last animated
					// icon goes back to idle.
					MediaManager.pause();
					MediaManager.release();
					if (allView1.size() > 0) {
						allView1.get(0).setBackgroundResource(R.drawable.play);
						AnimationDrawable animationDrawable = (AnimationDrawable) allView1
								.get(0).getBackground();
						animationDrawable.stop();
						allView1.get(0).setBackgroundResource(
								R.drawable.v_anim3);
					}
					// The detail extras carry the row's texts, the zhangli mode and the file list
					// as a Serializable.
					Intent intent = new Intent(ZhangLiSearch_Activity.this,
							MyZhangLiDetailActivity.class);
					intent.putExtra("content", totalArrayList.get(position)
							.getContent());
					intent.putExtra("description", totalArrayList.get(position)
							.getDescription());

					intent.putExtra("circlename", totalArrayList.get(position)
							.getRole().getName());
					intent.putExtra("zhenglitime", totalArrayList.get(position)
							.getCreateTime());
					intent.putExtra("tensionType", totalArrayList.get(position)
							.getTensionType());
					intent.putExtra("zhangli", zhangli);
					Bundle bundle = new Bundle();
					bundle.putSerializable("file",
							(Serializable) totalArrayList.get(position)
									.getFile());
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(
							ZhangLiSearch_Activity.this, intent, true);
				}
			});
			return v;
		}
	}

	public class ViewHolder2 {
		private TextView chuangjianren_text;
		private TextView myzhangli_content, myzhangli_circle, myzhangli_detail,
				myzhangli_time, myzhangli_query;
		public ImageView roledetailitem_image, roledetailfileitem_image;
		public FrameLayout play_videoitem_fram;
		private TextView zhanlgilist_time_text;
	}

	/**
	 * Draws totalArrayList2 like ListAdapter, with no long-press menu.
	 */
	class ListAdapter2 extends BaseAdapter {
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
		public View getView(final int position, View v, ViewGroup parent) {
			final ViewHolder2 viewHolder;
			if (v == null) {
				viewHolder = new ViewHolder2();
				v = LayoutInflater.from(ZhangLiSearch_Activity.this).inflate(
						R.layout.adapter_myzhangliitem, null);
				viewHolder.myzhangli_content = (TextView) v
						.findViewById(R.id.myzhangli_content);
				viewHolder.myzhangli_circle = (TextView) v
						.findViewById(R.id.myzhangli_circle);
				viewHolder.myzhangli_detail = (TextView) v
						.findViewById(R.id.myzhangli_detail);
				viewHolder.myzhangli_time = (TextView) v
						.findViewById(R.id.myzhangli_time);
				viewHolder.myzhangli_query = (TextView) v
						.findViewById(R.id.myzhangli_query);
				viewHolder.chuangjianren_text = (TextView) v
						.findViewById(R.id.chuangjianren_text);
				viewHolder.roledetailitem_image = (ImageView) v
						.findViewById(R.id.roledetailitem_image);
				viewHolder.play_videoitem_fram = (FrameLayout) v
						.findViewById(R.id.play_videoitem_fram);
				viewHolder.roledetailfileitem_image = (ImageView) v
						.findViewById(R.id.roledetailfileitem_image);
				viewHolder.zhanlgilist_time_text = (TextView) v
						.findViewById(R.id.zhanlgilist_time_text);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) v.getTag();
			}
			viewHolder.myzhangli_content.setText(totalArrayList2.get(position)
					.getContent());
			viewHolder.roledetailitem_image
					.setBackgroundResource(R.drawable.v_anim3);
			viewHolder.myzhangli_circle.setText(totalArrayList2.get(position)
					.getRole().getName());
			viewHolder.myzhangli_time.setText(totalArrayList2.get(position)
					.getCreateTime());
			// Unlike ListAdapter, the creator name is hidden unless show is "show".
			if (show.equals("show")) {
				viewHolder.chuangjianren_text.setVisibility(View.VISIBLE);
				viewHolder.chuangjianren_text.setText(totalArrayList2.get(
						position).getCreateUserName());
			} else {
				viewHolder.chuangjianren_text.setVisibility(View.GONE);
			}
			if (totalArrayList2.get(position).getFile() != null
					&& totalArrayList2.get(position).getFile().size() > 0) {
				List<ZhangLiFileBean> zlfile = totalArrayList2.get(position)
						.getFile();
				if (zlfile.size() == 1) {
					if (zlfile.get(0).getType().equals("amr")) {
						viewHolder.play_videoitem_fram
								.setVisibility(View.VISIBLE);
						viewHolder.zhanlgilist_time_text
								.setVisibility(View.VISIBLE);
						viewHolder.roledetailfileitem_image
								.setVisibility(View.GONE);
						if (zlfile.get(0).getTimes() != null
								&& !zlfile.get(0).getTimes().equals("")) {
							viewHolder.zhanlgilist_time_text.setText(zlfile
									.get(0).getTimes() + "\"");
						} else {
							viewHolder.zhanlgilist_time_text.setText("");
						}
					} else {
						viewHolder.play_videoitem_fram
								.setVisibility(View.GONE);
						viewHolder.zhanlgilist_time_text
								.setVisibility(View.GONE);
						viewHolder.roledetailfileitem_image
								.setVisibility(View.VISIBLE);
					}
				} else {
					viewHolder.play_videoitem_fram.setVisibility(View.VISIBLE);
					viewHolder.zhanlgilist_time_text.setVisibility(View.VISIBLE);
					viewHolder.roledetailfileitem_image
							.setVisibility(View.VISIBLE);
					if (zlfile.get(0).getType().equals("amr")) {
						if (zlfile.get(0).getTimes() != null
								&& !zlfile.get(0).getTimes().equals("")) {
							viewHolder.zhanlgilist_time_text.setText(zlfile
									.get(0).getTimes() + "\"");
						} else {
							viewHolder.zhanlgilist_time_text.setText("");
						}
					} else {
						if (zlfile.get(1).getTimes() != null
								&& !zlfile.get(1).getTimes().equals("")) {
							viewHolder.zhanlgilist_time_text.setText(zlfile
									.get(1).getTimes() + "\"");
						} else {
							viewHolder.zhanlgilist_time_text.setText("");
						}
					}
				}
			} else {
				viewHolder.play_videoitem_fram.setVisibility(View.GONE);
				viewHolder.zhanlgilist_time_text.setVisibility(View.GONE);
				viewHolder.roledetailfileitem_image.setVisibility(View.GONE);
			}
			final ImageView fileimage = viewHolder.roledetailitem_image;

			viewHolder.roledetailitem_image
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MediaManager.pause();
							MediaManager.release();
							allView.clear();
							allView.add(fileimage);
							fileimage.setTag(position);
							List<ZhangLiFileBean> videofile = totalArrayList2
									.get(position).getFile();
							if (videofile != null && videofile.size() > 0) {
								for (int i = 0; i < videofile.size(); i++) {
									if (videofile.get(i).getType()
											.equals("amr")) {
										VideoId = videofile.get(i).getId();
										VideoType = videofile.get(i).getType();
									} else {
										AffixId = videofile.get(i).getId();
										AffixType = videofile.get(i).getType();
									}
								}
							}
							// ListAdapter2 is used only when gettype is not empty, "1" or "3", so
							// playvideo keeps this list's play flags through getIfbf/setIfbf.
							playvideo(fileimage, position);
						}
					});

			viewHolder.play_videoitem_fram
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MediaManager.pause();
							MediaManager.release();
							allView.clear();
							allView.add(fileimage);
							fileimage.setTag(position);
							List<ZhangLiFileBean> videofile = totalArrayList2
									.get(position).getFile();
							if (videofile != null && videofile.size() > 0) {
								for (int i = 0; i < videofile.size(); i++) {
									if (videofile.get(i).getType()
											.equals("amr")) {
										VideoId = videofile.get(i).getId();
										VideoType = videofile.get(i).getType();
									} else {
										AffixId = videofile.get(i).getId();
										AffixType = videofile.get(i).getType();
									}
								}
							}
							playvideo(fileimage, position);
						}
					});
			viewHolder.roledetailfileitem_image
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							List<ZhangLiFileBean> videofile = totalArrayList2
									.get(position).getFile();
							if (videofile != null && videofile.size() > 0) {
								for (int i = 0; i < videofile.size(); i++) {
									if (videofile.get(i).getType()
											.equals("amr")) {
										VideoId = videofile.get(i).getId();
										VideoType = videofile.get(i).getType();
									} else {
										AffixId = videofile.get(i).getId();
										AffixType = videofile.get(i).getType();
									}
								}
							}
							getFileInfo();
						}
					});

			// 点击查看详情
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MediaManager.pause();
					MediaManager.release();
					if (allView1.size() > 0) {
						allView1.get(0).setBackgroundResource(R.drawable.play);
						AnimationDrawable animationDrawable = (AnimationDrawable) allView1
								.get(0).getBackground();
						animationDrawable.stop();
						allView1.get(0).setBackgroundResource(
								R.drawable.v_anim3);
					}
					Intent intent = new Intent(ZhangLiSearch_Activity.this,
							MyZhangLiDetailActivity.class);
					intent.putExtra("content", totalArrayList2.get(position)
							.getContent());
					intent.putExtra("description", totalArrayList2
							.get(position).getDescription());

					intent.putExtra("circlename", totalArrayList2.get(position)
							.getRole().getName());
					intent.putExtra("zhenglitime", totalArrayList2.get(position)
							.getCreateTime());
					intent.putExtra("tensionType", totalArrayList2.get(position)
							.getTensionType());
					intent.putExtra("zhangli", zhangli);
					Bundle bundle = new Bundle();
					bundle.putSerializable("file",
							(Serializable) totalArrayList2.get(position)
									.getFile());
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(
							ZhangLiSearch_Activity.this, intent, true);
				}
			});
			return v;
		}
	}

	public class ViewHolder3 {
		private TextView chuangjianren_text;
		private TextView myzhangli_content, myzhangli_circle, myzhangli_detail,
				myzhangli_time, myzhangli_query;
		public ImageView roledetailitem_image, roledetailfileitem_image;
		public FrameLayout play_videoitem_fram;
		private TextView zhanlgilist_time_text;
	}

	/**
	 * Draws totalArrayListyy for the global search. The circle text comes from getCircleName,
	 * there is no long-press menu, and the detail screen gets no zhangli extra.
	 */
	class ListAdapter3 extends BaseAdapter {
		int positionid = -1;

		@Override
		public int getCount() {
			return totalArrayListyy.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayListyy.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			final ViewHolder3 viewHolder;
			if (v == null) {
				viewHolder = new ViewHolder3();
				v = LayoutInflater.from(ZhangLiSearch_Activity.this).inflate(
						R.layout.adapter_myzhangliitem, null);
				viewHolder.myzhangli_content = (TextView) v
						.findViewById(R.id.myzhangli_content);
				viewHolder.myzhangli_circle = (TextView) v
						.findViewById(R.id.myzhangli_circle);
				viewHolder.myzhangli_detail = (TextView) v
						.findViewById(R.id.myzhangli_detail);
				viewHolder.myzhangli_time = (TextView) v
						.findViewById(R.id.myzhangli_time);
				viewHolder.myzhangli_query = (TextView) v
						.findViewById(R.id.myzhangli_query);
				viewHolder.chuangjianren_text = (TextView) v
						.findViewById(R.id.chuangjianren_text);
				viewHolder.roledetailitem_image = (ImageView) v
						.findViewById(R.id.roledetailitem_image);
				viewHolder.play_videoitem_fram = (FrameLayout) v
						.findViewById(R.id.play_videoitem_fram);
				viewHolder.roledetailfileitem_image = (ImageView) v
						.findViewById(R.id.roledetailfileitem_image);
				viewHolder.zhanlgilist_time_text = (TextView) v
						.findViewById(R.id.zhanlgilist_time_text);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder3) v.getTag();
			}
			viewHolder.myzhangli_content.setText(totalArrayListyy.get(position)
					.getContent());
			viewHolder.roledetailitem_image
					.setBackgroundResource(R.drawable.v_anim3);
			viewHolder.myzhangli_circle.setText(totalArrayListyy.get(position)
					.getCircleName());
			viewHolder.myzhangli_time.setText(totalArrayListyy.get(position)
					.getCreateTime());
			// The creator name shows in both branches.
			if (show.equals("show")) {
				viewHolder.chuangjianren_text.setVisibility(View.VISIBLE);
				viewHolder.chuangjianren_text.setText(totalArrayListyy.get(
						position).getCreateUserName());
			} else {
				viewHolder.chuangjianren_text.setText(totalArrayListyy.get(
						position).getCreateUserName());
				viewHolder.chuangjianren_text.setVisibility(View.VISIBLE);
			}
			if (totalArrayListyy.get(position).getFile() != null
					&& totalArrayListyy.get(position).getFile().size() > 0) {
				List<ZhangLiFileBean> zlfile = totalArrayListyy.get(position)
						.getFile();
				if (zlfile.size() == 1) {
					if (zlfile.get(0).getType().equals("amr")) {
						viewHolder.play_videoitem_fram
								.setVisibility(View.VISIBLE);
						viewHolder.zhanlgilist_time_text
								.setVisibility(View.VISIBLE);
						viewHolder.roledetailfileitem_image
								.setVisibility(View.GONE);
						if (zlfile.get(0).getTimes() != null
								&& !zlfile.get(0).getTimes().equals("")) {
							viewHolder.zhanlgilist_time_text.setText(zlfile
									.get(0).getTimes() + "\"");
						} else {
							viewHolder.zhanlgilist_time_text.setText("");
						}
					} else {
						viewHolder.play_videoitem_fram
								.setVisibility(View.GONE);
						viewHolder.zhanlgilist_time_text
								.setVisibility(View.GONE);
						viewHolder.roledetailfileitem_image
								.setVisibility(View.VISIBLE);
					}
				} else {
					viewHolder.play_videoitem_fram.setVisibility(View.VISIBLE);
					viewHolder.zhanlgilist_time_text.setVisibility(View.VISIBLE);
					viewHolder.roledetailfileitem_image
							.setVisibility(View.VISIBLE);
					if (zlfile.get(0).getType().equals("amr")) {
						if (zlfile.get(0).getTimes() != null
								&& !zlfile.get(0).getTimes().equals("")) {
							viewHolder.zhanlgilist_time_text.setText(zlfile
									.get(0).getTimes() + "\"");
						} else {
							viewHolder.zhanlgilist_time_text.setText("");
						}
					} else {
						if (zlfile.get(1).getTimes() != null
								&& !zlfile.get(1).getTimes().equals("")) {
							viewHolder.zhanlgilist_time_text.setText(zlfile
									.get(1).getTimes() + "\"");
						} else {
							viewHolder.zhanlgilist_time_text.setText("");
						}
					}
				}
			} else {
				viewHolder.play_videoitem_fram.setVisibility(View.GONE);
				viewHolder.zhanlgilist_time_text.setVisibility(View.GONE);
				viewHolder.roledetailfileitem_image.setVisibility(View.GONE);
			}
			final ImageView fileimage = viewHolder.roledetailitem_image;

			viewHolder.roledetailitem_image
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MediaManager.pause();
							MediaManager.release();
							allView.clear();
							allView.add(fileimage);
							fileimage.setTag(position);
							List<ZhangLiFileBean> videofile = totalArrayListyy
									.get(position).getFile();
							if (videofile != null && videofile.size() > 0) {
								for (int i = 0; i < videofile.size(); i++) {
									if (videofile.get(i).getType()
											.equals("amr")) {
										VideoId = videofile.get(i).getId();
										VideoType = videofile.get(i).getType();
									} else {
										AffixId = videofile.get(i).getId();
										AffixType = videofile.get(i).getType();
									}
								}
							}
							playvideo(fileimage, position);
						}
					});

			viewHolder.play_videoitem_fram
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MediaManager.pause();
							MediaManager.release();
							allView.clear();
							allView.add(fileimage);
							fileimage.setTag(position);
							List<ZhangLiFileBean> videofile = totalArrayListyy
									.get(position).getFile();
							if (videofile != null && videofile.size() > 0) {
								for (int i = 0; i < videofile.size(); i++) {
									if (videofile.get(i).getType()
											.equals("amr")) {
										VideoId = videofile.get(i).getId();
										VideoType = videofile.get(i).getType();
									} else {
										AffixId = videofile.get(i).getId();
										AffixType = videofile.get(i).getType();
									}
								}
							}
							playvideo(fileimage, position);
						}
					});
			viewHolder.roledetailfileitem_image
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							List<ZhangLiFileBean> videofile = totalArrayListyy
									.get(position).getFile();
							if (videofile != null && videofile.size() > 0) {
								for (int i = 0; i < videofile.size(); i++) {
									if (videofile.get(i).getType()
											.equals("amr")) {
										VideoId = videofile.get(i).getId();
										VideoType = videofile.get(i).getType();
									} else {
										AffixId = videofile.get(i).getId();
										AffixType = videofile.get(i).getType();
									}
								}
							}
							getFileInfo();
						}
					});

			// 点击查看详情
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MediaManager.pause();
					MediaManager.release();
					if (allView1.size() > 0) {
						allView1.get(0).setBackgroundResource(R.drawable.play);
						AnimationDrawable animationDrawable = (AnimationDrawable) allView1
								.get(0).getBackground();
						animationDrawable.stop();
						allView1.get(0).setBackgroundResource(
								R.drawable.v_anim3);
					}
					Intent intent = new Intent(ZhangLiSearch_Activity.this,
							MyZhangLiDetailActivity.class);
					intent.putExtra("content", totalArrayListyy.get(position)
							.getContent());
					intent.putExtra("description", totalArrayListyy
							.get(position).getDescription());

					intent.putExtra("circlename", totalArrayListyy.get(position)
							.getCircleName());
					intent.putExtra("zhenglitime", totalArrayListyy.get(
							position).getCreateTime());
					intent.putExtra("tensionType", totalArrayListyy.get(
							position).getTensionType());
					Bundle bundle = new Bundle();
					bundle.putSerializable("file",
							(Serializable) totalArrayListyy.get(position)
									.getFile());
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(
							ZhangLiSearch_Activity.this, intent, true);
				}
			});
			return v;
		}
	}

	/**
	 * Does nothing, so this callback does not close the indicator from showSuggestMsg.
	 */
	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Starts or stops the tapped row's voice clip, downloading it first when it is not cached.
	 * Only VideoType "amr" takes effect, and that value may be left over from an earlier tap.
	 */
	public void playvideo(final ImageView fileimage, final int position) {
		if (VideoType.equals("amr")) {
			// For gettype "1" and "3" the play flags are kept on totalArrayList; for the global
			// search on totalArrayListyy, for any other value on totalArrayList2, and position
			// indexes that list.
			if (gettype.equals("1") || gettype.equals("3")) {
				fileimage.setBackgroundResource(R.drawable.v_anim3);
				// If an icon was animating before, its row's play flag is cleared unless it is
				// this row, whose flag decides the toggle below, and that icon goes back to idle.
				if (allView1.size() > 0) {
					if (beforeid != -1 && beforeid != position) {
						totalArrayList.get(beforeid)
								.setIfbf("");
					}
					allView1.get(0).setBackgroundResource(R.drawable.play);
					AnimationDrawable animationDrawable = (AnimationDrawable) allView1
							.get(0).getBackground();
					animationDrawable.stop();
					allView1.get(0).setBackgroundResource(R.drawable.v_anim3);
				}
				// The tapped icon gets the play animation but stays stopped until a clip starts.
				// It becomes the single entry in allView1, and beforeid records its row.
				fileimage.setBackgroundResource(R.drawable.play);
				final AnimationDrawable animationDrawable = (AnimationDrawable) fileimage
						.getBackground();
				animationDrawable.stop();
				allView1.clear();
				beforeid = -1;
				allView1.add(fileimage);
				beforeid = position;
				// When the clip is not cached, download enqueues it, and handler2 later starts
				// playback on allView's icon without setting the play flag.
				final boolean ifdown = fileIsExists(VideoType, VideoId);
				if (ifdown == false) {
					download(VideoId, VideoType);
				} else {
					// The play flag is the toggle. A non-empty flag means this row is playing, so
					// the tap stops it and clears the flag; otherwise it starts the clip, sets
					// "1", and the completion listener clears it again. Example: tapping row 3
					// plays it and a second tap stops it; tapping row 5 meanwhile clears row 3's
					// flag and plays row 5.
					if (totalArrayList.get(position).getIfbf() != null
							&& !totalArrayList.get(position).getIfbf()
									.equals("")) {
						// 停止
						animationDrawable.stop();
						fileimage.setBackgroundResource(R.drawable.v_anim3);
						MediaManager.pause();
						MediaManager.release();
						totalArrayList.get(position)
								.setIfbf("");
					} else {
						// The path matches the name download writes, e.g. id 8 and amr give
						// filecache + "8file.amr".
						String path = SdcardUtil.filecache + VideoId + "file."
								+ VideoType;
						animationDrawable.start();
						MediaManager.playSound(path,
								new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										fileimage
												.setBackgroundResource(R.drawable.v_anim3);
										animationDrawable.stop();
										totalArrayList
												.get(position).setIfbf("");
									}
								});
						totalArrayList.get(position)
								.setIfbf("1");
					}
				}
			} else {
				// Same steps as above, with the flags read and written through getIfbf and
				// setIfbf.
				fileimage.setBackgroundResource(R.drawable.v_anim3);
				if (allView1.size() > 0) {
					if (beforeid != -1 && beforeid != position) {
						setIfbf(beforeid, "");
					}
					allView1.get(0).setBackgroundResource(R.drawable.play);
					AnimationDrawable animationDrawable = (AnimationDrawable) allView1
							.get(0).getBackground();
					animationDrawable.stop();
					allView1.get(0).setBackgroundResource(R.drawable.v_anim3);
				}
				fileimage.setBackgroundResource(R.drawable.play);
				final AnimationDrawable animationDrawable = (AnimationDrawable) fileimage
						.getBackground();
				animationDrawable.stop();
				allView1.clear();
				beforeid = -1;
				allView1.add(fileimage);
				beforeid = position;
				final boolean ifdown = fileIsExists(VideoType, VideoId);
				if (ifdown == false) {
					download(VideoId, VideoType);
				} else {
					if (getIfbf(position) != null
							&& !getIfbf(position).equals("")) {
						// 停止
						animationDrawable.stop();
						fileimage.setBackgroundResource(R.drawable.v_anim3);
						MediaManager.pause();
						MediaManager.release();
						setIfbf(position, "");
					} else {
						String path = SdcardUtil.filecache + VideoId + "file."
								+ VideoType;
						animationDrawable.start();
						MediaManager.playSound(path,
								new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										fileimage
												.setBackgroundResource(R.drawable.v_anim3);
										animationDrawable.stop();
										setIfbf(position, "");
									}
								});
						setIfbf(position, "1");
					}
				}
			}
		}
	}

	/** The play flag of the row at the position, in the list that the global search or ListAdapter2 shows. */
	private String getIfbf(int position) {
		return gettype.equals("") ? totalArrayListyy.get(position).getIfbf()
				: totalArrayList2.get(position).getIfbf();
	}

	/**
	 * Writes the flag into the same list that getIfbf reads, so the two always refer to the same
	 * row.
	 */
	private void setIfbf(int position, String ifbf) {
		if (gettype.equals("")) {
			totalArrayListyy.get(position).setIfbf(ifbf);
		} else {
			totalArrayList2.get(position).setIfbf(ifbf);
		}
	}

	/**
	 * 判断本地是否存在目标文件
	 * 
	 * @param filetype
	 *            文件类型
	 * @param fileid
	 *            文件id
	 * @return 是否存在
	 */
	public boolean fileIsExists(final String filetype, String fileid) {
		boolean ifexists = false;
		try {
			File sdf = Environment.getExternalStorageDirectory();
			String path = sdf.getPath() + File.separator;
			// Only the cache folder is checked, for the name fileid + "file." + filetype. Any
			// exception counts as absent, so the caller downloads.
			File f = new File(SdcardUtil.filecache + fileid + "file."
					+ filetype);
			if (f.exists()) {
				ifexists = true;
			} else {
				ifexists = false;
			}
		} catch (Exception e) {
			return false;
		}
		return ifexists;
	}

	/**
	 * 根据文件id下载文件
	 * 
	 * @param fileid
	 *            文件id
	 * @param filename
	 *            文件类型
	 */
	void download(String fileid, final String filename) {
		// Shows the loading indicator, which handler2 dismisses when the finished file is handled.
		showProgress = ShowProgressHide.getInstance(this,
				getResources().getString(R.string.loading));
		showProgress.showProgressHide(this);
		long sdsize = SdcardUtil.getAvailSpace(Environment
				.getExternalStorageDirectory().getAbsolutePath());
		long romsize = SdcardUtil.getAvailSpace(Environment
				.getDataDirectory().getAbsolutePath());
		System.out.println("SD卡上可用的空间为："
				+ Formatter.formatFileSize(this, sdsize) + "手机内存中可用空间为："
				+ Formatter.formatFileSize(this, romsize));
		// 获得后面的大小值
		String sdmemory = Formatter.formatFileSize(this, sdsize);
		// Free external space is judged from the formatted text. Below a gigabyte, a value of 300
		// or less in MB, or 300 or less in KB, empties the whole cache folder first, earlier
		// downloads included. Examples: "250 MB" clears it, "512 MB" and "1.2 GB" do not, and a
		// plain byte value matches neither unit. Decimal commas become points before parsing.
		if (!sdmemory.contains("GB")) {
			if (sdmemory.contains("MB")) {
				String removestr = sdmemory.replace("MB", "").trim();
				double intsizemem = Double.parseDouble(removestr.replace(',', '.'));
				if (intsizemem <= 300) {
					// 删除缓存的文件夹
					SdcardUtil.deleteFilesByDirectory(new File(
							SdcardUtil.filecache));
				}
			} else if (sdmemory.contains("KB")) {
				String removestr = sdmemory.replace("KB", "").trim();
				double intsizemem = Double.parseDouble(removestr.replace(',', '.'));
				if (intsizemem <= 300) {
					// 删除缓存的文件夹
					SdcardUtil.deleteFilesByDirectory(new File(
							SdcardUtil.filecache));
				}
			}
		}
		// Same server path as the image URLs, e.g. fileid 8 gives /manager/affix/8/showFile.
		String apkUrl = Static.getImgUrlMsg("/manager/affix/" + fileid
				+ "/showFile");
		System.out.println("下载路径＝＝" + apkUrl);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
		// DownloadManager fetches the file as a system service, outside this app's request code,
		// so the stored cookie is added to the request here.
		request.addRequestHeader("Cookie", preferencesUtil.getCookie());
		// The MIME type is looked up from the extension, e.g. "txt" maps to text/plain.
		request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename));

		// 在通知栏中显示
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		// The file is saved in SdcardUtil.filecache as fileid + "file." + type, the same path that
		// fileIsExists, playvideo and handler2 build. For id "42" and type "amr" the name is
		// "42file.amr". If the folder or the pattern here changes, a finished download is no
		// longer found and every tap downloads again.
		request.setDestinationUri(Uri.fromFile(new File(SdcardUtil.filecache, fileid + "file." + filename)));
		// The new id replaces any earlier one, so handler2 and the Back cancel follow only the
		// most recent download.
		downloadId = downloadManager.enqueue(request);
	}

	private DownloadChangeObserver downloadObserver;

	/**
	 * Reads the bytes so far, total size and status of one download into a three-slot array. With
	 * no matching row it returns -1, -1 and status 0, which handler2 ignores. The finally block
	 * closes the cursor even when a column lookup throws.
	 */
	public int[] getBytesAndStatus(long downloadId) {
		int[] bytesAndStatus = new int[] { -1, -1, 0 };
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(downloadId);
		Cursor c = null;
		try {
			c = downloadManager.query(query);
			if (c != null && c.moveToFirst()) {
				bytesAndStatus[0] = c.getInt(c
						.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				bytesAndStatus[1] = c.getInt(c
						.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				bytesAndStatus[2] = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return bytesAndStatus;
	}

	/**
	 * Packs the byte count into arg1, the total into arg2 and the status into obj, then queues the
	 * message for handler2.
	 */
	public void updateView() {
		int[] bytesAndStatus = getBytesAndStatus(downloadId);
		handler2.sendMessage(handler2.obtainMessage(0, bytesAndStatus[0],
				bytesAndStatus[1], bytesAndStatus[2]));
	}

	/**
	 * Created with no looper argument while the activity is built, so it uses the main looper. The
	 * observer delivers onChange through it, so updateView and handleMessage both run on the main
	 * thread.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// obj holds the boxed status. Only STATUS_SUCCESSFUL with bytes equal to total goes
			// on, e.g. arg1 = arg2 = 5120 for a finished 5120-byte file.
			int state = Integer.parseInt(msg.obj + "");
			if (state == DownloadManager.STATUS_SUCCESSFUL) {
				if (msg.arg1 == msg.arg2) {
					// Scans the download row's columns for local_uri, the finished file's
					// location.
					String columnValue = null;
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadId);
					Cursor c = downloadManager.query(query);
					int columnCount = c.getColumnCount();
					while (c.moveToNext()) {
						for (int j = 0; j < columnCount; j++) {
							String columnName = c.getColumnName(j);
							String columnvalue0 = c.getString(j);
							if (columnName.equals("local_uri")) {
								columnValue = columnvalue0;
								break;
							}
						}
					}
					c.close();
					// After the reset, later change notifications query no row and stop at the
					// status check, and Back has nothing to cancel.
					downloadId = -1L;
					System.out.println("下载文件地址为：" + columnValue);
					// The file is the voice clip when its URI ends with VideoId + "file." +
					// VideoType, e.g. .../8file.amr. The document viewers below are then skipped.
					boolean isVoice = columnValue != null
							&& columnValue.endsWith(VideoId + "file." + VideoType);
					// 下载完成
					if (showProgress != null) {
						showProgress
								.dismissProgressHide(ZhangLiSearch_Activity.this);
					}
					System.out.println("" + state);
					// The viewer is chosen from the AffixType and VideoType left by the most
					// recent row tap; a finished voice clip always plays.
					if (!isVoice && (AffixType.equals("xlsx") || AffixType.equals("xls"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Uri data = Uri
								.fromFile(new File(SdcardUtil.filecache
										+ AffixId + "file." + AffixType));
						intent.setDataAndType(data,
								"application/vnd.ms-excel");
						startActivity(intent);
					} else if (!isVoice && AffixType.equals("txt")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Uri data = Uri
								.fromFile(new File(SdcardUtil.filecache
										+ AffixId + "file." + AffixType));
						intent.setDataAndType(data, "text/plain");
						startActivity(intent);
					} else if (!isVoice && (AffixType.equals("doc")
							|| AffixType.equals("docx"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Uri data = Uri
								.fromFile(new File(SdcardUtil.filecache
										+ AffixId + "file." + AffixType));
						intent.setDataAndType(data, "application/msword");
						startActivity(intent);
					} else if (AffixType.equals("amr") || VideoType.equals("amr")) {
						if (showProgress != null) {
							showProgress
									.dismissProgressHide(ZhangLiSearch_Activity.this);
						}
						// Plays on the icon in allView, set by the last voice tap. The completion
						// listener only resets that icon and does not touch any play flag.
						String path = SdcardUtil.filecache + VideoId + "file."
								+ VideoType;
						allView.get(0).setBackgroundResource(R.drawable.play);
						final AnimationDrawable animationDrawable = (AnimationDrawable) allView
								.get(0).getBackground();
						animationDrawable.start();
						MediaManager.playSound(path,
								new MediaPlayer.OnCompletionListener() {  
									@Override 
									public void onCompletion(MediaPlayer mp) {
										allView.get(0).setBackgroundResource(
												R.drawable.v_anim3);
									}
								});
					}
				}
			}
		}
	};

	// 如果手动取消下载的话，要删除数据库中该条目
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On key-up of Back this stops watching download changes and cancels the last enqueued
		// download. A downloadId of -1 means none is pending.
		if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			getContentResolver().unregisterContentObserver(downloadObserver);
			if (downloadId != -1) {
				downloadManager.remove(downloadId);
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 打开当前选中的附件，本地没有时先下载
	 */
	public void getFileInfo() {
		// An empty AffixType falls to the image viewer below, with AffixId used as it is.
		if (!AffixType.equals("")) {
			// Any playing clip is stopped and its icon reset before an attachment opens.
			MediaManager.pause();
			MediaManager.release();
			if (allView1.size() > 0) {
				allView1.get(0).setBackgroundResource(R.drawable.play);
				AnimationDrawable animationDrawable = (AnimationDrawable) allView1
						.get(0).getBackground();
				animationDrawable.stop();
				allView1.get(0).setBackgroundResource(R.drawable.v_anim3);
			}
			// Images are never downloaded: the viewer gets the server URL as a one-item list,
			// opened at index 0.
			if (AffixType.equals("jpg") || AffixType.equals("jpeg")
					|| AffixType.equals("png") || AffixType.equals("bmp")) {
				Intent intent = new Intent(this, ImagePagerActivity.class);
				String urlimage = Static.getImgUrlMsg("/manager/affix/"
						+ AffixId + "/showFile");
				System.out.println("urlimage=" + urlimage);
				final ArrayList<String> list = new ArrayList<String>();
				final ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
				// 将获取到到图片下载链接放到列表中
				list.add(urlimage);
				ItemEntity entity3 = new ItemEntity("", "", "", list);
				itemEntities.add(entity3);
				final ItemEntity itemEntity = itemEntities.get(0);
				final ArrayList<String> imageUrls = itemEntity.getImageUrls();
				intent.putExtra("image_urls", imageUrls);
				intent.putExtra("image_index", 0);
				startActivity(intent);
			} else if (AffixType.equals("xlsx") || AffixType.equals("xls")) {
				// Spreadsheet, text and Word files open from the cache when present; otherwise
				// download runs and handler2 opens them when it finishes. Any other non-empty type
				// does nothing.
				boolean ifdown = fileIsExists(AffixType, AffixId);
				if (ifdown == false) {
					download(AffixId, AffixType);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri data = Uri.fromFile(new File(SdcardUtil.filecache
							+ AffixId + "file." + AffixType));
					intent.setDataAndType(data, "application/vnd.ms-excel");
					startActivity(intent);
				}
			} else if (AffixType.equals("txt")) {
				boolean ifdown = fileIsExists(AffixType, AffixId);
				if (ifdown == false) {
					download(AffixId, AffixType);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri data = Uri.fromFile(new File(SdcardUtil.filecache
							+ AffixId + "file." + AffixType));
					intent.setDataAndType(data, "text/plain");
					startActivity(intent);
				}
			} else if (AffixType.equals("doc") || AffixType.equals("docx")) {
				boolean ifdown = fileIsExists(AffixType, AffixId);
				if (ifdown == false) {
					download(AffixId, AffixType);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri data = Uri.fromFile(new File(SdcardUtil.filecache
							+ AffixId + "file." + AffixType));
					intent.setDataAndType(data, "application/msword");
					startActivity(intent);
				}
			}
		} else {
			Intent intent = new Intent(this, ImagePagerActivity.class);
			String urlimage = Static.getImgUrlMsg("/manager/affix/" + AffixId
					+ "/showFile");
			System.out.println("urlimage=" + urlimage);
			final ArrayList<String> list = new ArrayList<String>();
			final ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
			// 将获取到到图片下载链接放到列表中
			list.add(urlimage);
			ItemEntity entity3 = new ItemEntity("", "", "", list);
			itemEntities.add(entity3);
			final ItemEntity itemEntity = itemEntities.get(0);
			final ArrayList<String> imageUrls = itemEntity.getImageUrls();
			intent.putExtra("image_urls", imageUrls);
			intent.putExtra("image_index", 0);
			startActivity(intent);
		}
	}

	// 下载状态变化时刷新下载进度
	class DownloadChangeObserver extends ContentObserver {
		/**
		 * Built with handler2, so onChange is delivered on that handler's thread.
		 */
		public DownloadChangeObserver() {
			super(handler2);
		}

		@Override
		public void onChange(boolean selfChange) {
			// Any change under the downloads URI, including other downloads, triggers a query for
			// downloadId alone.
			updateView();
		}
	}
}
