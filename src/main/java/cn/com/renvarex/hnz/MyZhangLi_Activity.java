/*
 * Activity that lists records fetched from the server in pages of ten and shows them in one
 * pull-to-refresh XListView, with two tabs, filter popups, a long-press edit/delete menu and a
 * tap-through to a detail screen. Every load goes through doQuery, which builds the request from
 * the mode in zhangli, the tab in gettype and the filter fields, then posts it asynchronously. The
 * reply comes back to showResult, which appends it to totalArrayList or totalArrayList2;
 * setContent, setContent2 or linkDead then attach or refresh the matching adapter. The paging
 * fields start, isRefresh, isSucceed and isLoadMore are shared by the pull callbacks, the reply
 * handlers and the failure callback isSucceed(boolean), which rolls a failed page back.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.hnz.video.MediaManager;
import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MyZhangLiBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.SdcardUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives request replies through the Qry callbacks showResult and isSucceed, and pull gestures
 * through onRefresh and onLoadMore.
 */
public class MyZhangLi_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {
	public ListAdapter listAdapter;
	private ShowProgressHide showProgress;
	private LinearLayout top_liner;
	private XListView xListView2;
	private ProgressBar progressBar;
	private TextView p_textView;
	/**
	 * Page index sent as "number"; refreshes reset it to 0 and each load-more adds 1.
	 */
	private int start = 0;
	/**
	 * Page size sent as "size"; it never changes, so every request asks for 10 rows.
	 */
	private int end = 10;
	/**
	 * Rows for tab 1 and for circle mode; ListAdapter, the long-press menu and the delete reply
	 * all index into this list.
	 */
	private ArrayList<MyZhangLiBean> totalArrayList = new ArrayList<MyZhangLiBean>();
	/**
	 * Rows for tab 2, read only by ListAdapter2.
	 */
	private ArrayList<MyZhangLiBean> totalArrayList2 = new ArrayList<MyZhangLiBean>();
	private TextView restartTextView;
	private RelativeLayout initLayout;
	/**
	 * When true, the next reply clears the current list and installs a new adapter instead of
	 * appending; showResult sets it back to false once rows arrive.
	 */
	private boolean isRefresh = true;
	private boolean ifRefresh = false;
	/**
	 * Gate for the pull gestures: set by a reply or a failure, cleared as soon as a pull sends a
	 * new query, so a second pull cannot fire while a request is in flight.
	 */
	private boolean isSucceed = false;
	/**
	 * True while a load-more request is outstanding, so a failure can undo the start++ that sent
	 * it.
	 */
	private boolean isLoadMore = false;
	private Handler mHandler;
	private CustomizeToast customizeToast;
	private Intent intent;
	private ImageView imageView_pop;
	private PopupWindow mPopupWindow;
	private LinearLayout menu_image_right;
	private LinearLayout back_image_left;
	public ListAdapter2 listAdapter2;
	private PopupWindow popupWindow;
	public String name = "";
	public String id = "";
	public String roletype = "";
	public String circle = "";
	public String zhangli = "";
	public String type = "";
	public String show = "";

	private ListView xListViewdialog;
	private ImageView type_biaoshi_image;
	private TextView text_type;
	private TextView text_dbrw;
	private TextView text_ybrw;
	private TextView text_line1;
	private TextView text_line2;

	private Commonality commonality;
	/** 图片显示的工具类 **/
	private DisplayImageOptions options;

	private LinearLayout liner_info1;
	private LinearLayout liner_info2;
	public LinearLayout liner_info11;
	public LinearLayout liner_info22;

	public TextView text_type1;
	public TextView text_type2;

	public ImageView type_biaoshi_image1;
	public ImageView type_biaoshi_image2;

	ArrayList<View> allView = new ArrayList<View>();
	ArrayList<View> allView1 = new ArrayList<View>();

	private LinearLayout liner_info3;
	public LinearLayout liner_info33;
	public TextView text_type3;
	public ImageView type_biaoshi_image3;

	private LinearLayout top_liner2;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;

	private View view;

	private TextView restart_textView2;
	/**
	 * Current tab, "1" or "2"; it picks the request status in doQuery and which list a
	 * getListTension reply fills.
	 */
	private String gettype = "";
	/**
	 * Position of the last long-pressed row; the delete reply removes this index from
	 * totalArrayList.
	 */
	private int pisition_removeid = -1;

	// 查询受力类型
	public int typedialog = -1;
	/**
	 * Status filter for circle mode: -1 none, 0 unprocessed, 1 processed, going by the labels that
	 * ListAdapter3 maps to these values.
	 */
	public int typeidcl = -1;
	/**
	 * Result filter for circle mode: -1 none, 0 accepted, 1 refused; choosing any value also
	 * forces the status filter to processed.
	 */
	public int typeidzj = -1;
	/**
	 * Meeting-type filter; 0 means all and leaves tensionType out of the request, 1 and 2 are sent
	 * as is.
	 */
	public int typeidhy = 0;
	/**
	 * Row indexes that ListAdapter3 highlights in the status, result and meeting-type popups; they
	 * are kept in step with the filter values above.
	 */
	public int typeid1 = 0;
	public int typeid2 = 0;
	public int typeid3 = 0;

	private Button item3;
	private ImageView item_imageView;
	private PopupWindow popupWindow1;

	private String AffixId = "";
	private String AffixType = "";
	private String VideoId = "";
	private String VideoType = "";

	// 弹出框是否弹出
	public boolean iflong = false;

	// 更改对话框
	protected CustomizeDialog m_updateDlg = null;

	@Override
	public void showSuggestMsg() {
		// Fetches the shared progress overlay and shows it through a posted Runnable, so the show
		// call runs on the handler's thread and not inside the caller.
		showProgress = ShowProgressHide.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(MyZhangLi_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	public int beforeid = -1;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_myzhangli);
		// Rows that load images get a placeholder while loading, on an empty URI and on failure,
		// with memory and disk caching and RGB_565 bitmaps.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		// The extras must be read before setTitle and initContent, because both choose the title
		// and header layout from zhangli.
		intent = this.getIntent();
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

		// 存放图片的文件夹
		File file = new File(SdcardUtil.filecache);
		// 判断文件夹是否已经存在
		if (!file.exists()) {
			// 若不存在，创建目录
			file.mkdirs();
		}
		// setTitle must run first: it looks up top_liner and top_liner2, which initContent then
		// shows or hides.
		setTitle();
		initContent();

		// The first load is tab 1, page 0, replacing any rows.
		gettype = "1";
		isRefresh = true;
		start = 0;
		doQuery();
	}

	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		// Both circle modes share one title string; every other value of zhangli gets the
		// personal-list title.
		if (zhangli.equals("circleinfo")) {
			item2.setText(getResources().getString(R.string.yy_zlname_string));
		} else if (zhangli.equals("circleinfo1")) {
			item2.setText(getResources().getString(R.string.yy_zlname_string));
		} else {
			item2.setText(getResources().getString(R.string.myinfo_zl_string));
		}
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.all_searchimage);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		text_line1 = (TextView) findViewById(R.id.text_line1);
		text_line2 = (TextView) findViewById(R.id.text_line2);
		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.GONE);

		liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
		liner_info3.setOnClickListener(this);

		top_liner = (LinearLayout) findViewById(R.id.top_liner);
		top_liner2 = (LinearLayout) findViewById(R.id.top_liner2);

		text_dbrw = (TextView) findViewById(R.id.text_dbrw);
		text_ybrw = (TextView) findViewById(R.id.text_ybrw);
		text_type = (TextView) findViewById(R.id.text_type);

		// Starts with tab 1 styled as selected, using the same colours that the liner_info1 click
		// applies.
		text_dbrw.setTextColor(getResources().getColor(R.color.black));
		text_ybrw.setTextColor(getResources().getColor(R.color.orange));

		text_line1.setBackgroundColor(getResources()
				.getColor(R.color.hyjlpressed));
		text_line1.setHeight(2);
		text_line2.setBackgroundColor(getResources()
				.getColor(R.color.hyjlnormal));
		text_line2.setHeight(2);
		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.VISIBLE);

		type_biaoshi_image = (ImageView) findViewById(R.id.type_biaoshi_image);

		liner_info11 = (LinearLayout) findViewById(R.id.liner_info11);
		liner_info11.setOnClickListener(this);
		text_type1 = (TextView) findViewById(R.id.text_type1);
		type_biaoshi_image1 = (ImageView) findViewById(R.id.type_biaoshi_image1);
		liner_info22 = (LinearLayout) findViewById(R.id.liner_info22);
		liner_info22.setOnClickListener(this);
		text_type2 = (TextView) findViewById(R.id.text_type2);
		type_biaoshi_image2 = (ImageView) findViewById(R.id.type_biaoshi_image2);

		liner_info33 = (LinearLayout) findViewById(R.id.liner_info33);
		liner_info33.setOnClickListener(this);
		text_type3 = (TextView) findViewById(R.id.text_type3);
		type_biaoshi_image3 = (ImageView) findViewById(R.id.type_biaoshi_image3);

		// All four filter arrows start in the collapsed icon; opening a popup swaps one of them
		// and its dismiss listener swaps it back.
		type_biaoshi_image1
				.setBackgroundResource(R.drawable.selectxuanzhe_image);
		type_biaoshi_image2
				.setBackgroundResource(R.drawable.selectxuanzhe_image);
		type_biaoshi_image3
				.setBackgroundResource(R.drawable.selectxuanzhe_image);
		type_biaoshi_image.setBackgroundResource(R.drawable.selectxuanzhe_image);

	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		type_biaoshi_image = (ImageView) findViewById(R.id.type_biaoshi_image);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		xListView2 = (XListView) findViewById(R.id.xListView2);
		// Enables the load-more footer; its callback onLoadMore pages through the current tab.
		xListView2.setPullLoadEnable(true);
		xListView2.setXListViewListener(this);
		xListView2.setVisibility(View.VISIBLE);
		mHandler = new Handler();
		// The circle modes show the filter header top_liner2 instead of the tab header top_liner.
		if (zhangli.equals("circleinfo")) {
			top_liner.setVisibility(View.GONE);
			top_liner2.setVisibility(View.VISIBLE);
		} else if (zhangli.equals("circleinfo1")) {
			top_liner.setVisibility(View.GONE);
			top_liner2.setVisibility(View.VISIBLE);
		} else {
			top_liner.setVisibility(View.VISIBLE);
			top_liner2.setVisibility(View.GONE);
		}
	}

	private void delete(int position) {
		// Sends the delete request for the row's id; the row itself is only removed when
		// showResult gets a success code.
		deleteZL(totalArrayList.get(position).getId());
	}

	private void open(int position) {
		// Opens the edit screen in "update" mode with the row's fields, its role, its attachment
		// and its file list.
		Intent intent = new Intent(MyZhangLi_Activity.this,
				AddZhangLi_Activity.class);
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
		intent.putExtra("name", getResources()
				.getString(R.string.yy_zlname_string2));
		String imageurl;
		String urlimage = "";
		// An image URL is built only when the affix id is present and is not the literal text
		// "null"; otherwise an empty string is passed while imageid still carries the raw value.
		if (totalArrayList.get(position).getAffixId() != null
				&& !totalArrayList.get(position).getAffixId().equals("null")) {
			imageurl = totalArrayList.get(position).getAffixId().toString();
			urlimage = Static.getImgUrlMsg("/manager/affix/" + imageurl
					+ "/showFile");
		}
		intent.putExtra("imageurl", urlimage);
		intent.putExtra("imageid", totalArrayList.get(position).getAffixId());
		Bundle bundle = new Bundle();
		bundle.putSerializable("file", (Serializable) totalArrayList
				.get(position).getFile());
		intent.putExtras(bundle);
		ScreenManager.getScreenManager().StartPage(MyZhangLi_Activity.this,
				intent, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops and frees any playing media whenever the screen leaves the foreground.
		MediaManager.pause();
		MediaManager.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MediaManager.pause();
		MediaManager.release();
	}

	private void setContent() {
		// Hides the progress views and the empty placeholder, since this runs only after rows
		// arrived.
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// On a refresh a fresh adapter is set so the list scrolls back to the top; on a load-more
		// the existing adapter is only told the list grew.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			xListView2.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MediaManager.resume();
	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A pull-to-refresh only re-queries once showResult has recorded a response since
				// the last request. Until the first response arrives, a pull only stops the header
				// and updates the time label.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					// The gate closes right after sending, so further pulls are ignored until the
					// reply or the failure callback reopens it.
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// On the query path the header keeps spinning here; it is stopped later, when
				// isSucceed(boolean) calls onResetLoad.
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
					// Moves to the next page and appends; if the request fails, isSucceed(boolean)
					// uses isLoadMore to step start back.
					isRefresh = false;
					start++;
					doQuery();
					isSucceed = false;
					isLoadMore = true;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	private void onLoad() {
		// Writes the current time as "yyyy-MM-dd HH:mm" into the pull header's last-refresh label.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		xListView2.setRefreshTime(nowTime);
	}

	private void onResetLoad() {
		// Stops both the pull-down header and the load-more footer, whichever one is active.
		xListView2.stopRefresh();
		xListView2.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		// Switches to tab 1: selected styling, a visible loading state, media stopped, and the old
		// rows cleared before the page-0 query is sent.
		case R.id.liner_info1:
			text_dbrw.setTextColor(getResources().getColor(R.color.black));
			text_ybrw.setTextColor(getResources().getColor(R.color.orange));
			text_line1.setBackgroundColor(getResources().getColor(
					R.color.hyjlpressed));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(getResources().getColor(
					R.color.hyjlnormal));
			text_line2.setHeight(2);
			flag = "1";
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			isRefresh = true;
			start = 0;
			gettype = "1";
			MediaManager.pause();
			MediaManager.release();
			xListView2.setVisibility(View.VISIBLE);
			// Clearing and notifying first removes the previous tab's rows at once instead of
			// leaving them on screen until the reply arrives.
			totalArrayList.clear();
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			doQuery();
			break;
		// Switches to tab 2; the same steps as tab 1, except gettype "2" makes doQuery ask for
		// status "1" and makes the reply fill totalArrayList2.
		case R.id.liner_info2:
			text_dbrw.setTextColor(getResources().getColor(R.color.orange));
			text_ybrw.setTextColor(getResources().getColor(R.color.black));
			text_line1.setBackgroundColor(getResources().getColor(
					R.color.hyjlnormal));
			text_line1.setHeight(2);
			text_line2.setBackgroundColor(getResources().getColor(
					R.color.hyjlpressed));
			text_line2.setHeight(2);
			flag = "2";
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			isRefresh = true;
			start = 0;
			gettype = "2";
			MediaManager.pause();
			MediaManager.release();
			xListView2.setVisibility(View.VISIBLE);
			totalArrayList.clear();
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			doQuery();
			break;
		case R.id.liner_info3:
			// Meeting-type popup from the tab header; unlike the circle filters it leaves start
			// and isRefresh alone, and the row click resets them anyway.
			typedialog = 2;
			type_biaoshi_image
					.setBackgroundResource(R.drawable.dialog_type_image);
			showPopupWindow(liner_info3);
			break;
		// Status popup in circle mode; typedialog tells showPopupWindow and ListAdapter3 which
		// list to show and which filter a tap changes.
		case R.id.liner_info11:
			isRefresh = true;
			start = 0;
			typedialog = 0;
			type_biaoshi_image1
					.setBackgroundResource(R.drawable.dialog_type_image);
			showPopupWindow(liner_info11);
			break;
		case R.id.liner_info22:
			isRefresh = true;
			start = 0;
			typedialog = 1;
			type_biaoshi_image2
					.setBackgroundResource(R.drawable.dialog_type_image);
			showPopupWindow(liner_info22);
			break;
		case R.id.liner_info33:
			isRefresh = true;
			start = 0;
			typedialog = 2;
			type_biaoshi_image3
					.setBackgroundResource(R.drawable.dialog_type_image);
			showPopupWindow(liner_info33);
			break;
		case R.id.back_image_left:
			// 返回按钮
			if (type.equals("1")) {
				// With type "1" the whole activity stack is cleared and MainActivity is opened
				// with typeid "1"; the same branch appears for item1 and for the back key, so a
				// change has to be made in all three places.
				ScreenManager.getScreenManager().clearAllActivity();
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("typeid", "1");
				ScreenManager.getScreenManager().StartPage(this, intent, false);
				finish();
			} else {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;
		// Title-bar back icon; it behaves the same as back_image_left.
		case R.id.item1:
			if (type.equals("1")) {
				ScreenManager.getScreenManager().clearAllActivity();
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("typeid", "1");
				ScreenManager.getScreenManager().StartPage(this, intent, false);
				this.finish();
			} else {
				ScreenManager.getScreenManager().goBlackPage();
				this.finish();
			}
			break;
		// Retry link: hides itself, shows the spinner and reloads the current tab from page 0.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			isRefresh = true;
			start = 0;
			doQuery();
			break;
		case R.id.item_imageView:
			Intent hyjlintent = new Intent(MyZhangLi_Activity.this,
					ZhangLiSearch_Activity.class);
			// In circleinfo mode the search screen is told gettype "3", the mode and the circle
			// id. Otherwise it searches the current tab.
			if (zhangli.equals("circleinfo")) {
				hyjlintent.putExtra("gettype", "3");
				hyjlintent.putExtra("zhangli", zhangli);
				hyjlintent.putExtra("circle", circle);
			} else {
				hyjlintent.putExtra("gettype", gettype);
			}
			ScreenManager.getScreenManager().StartPage(
					MyZhangLi_Activity.this, hyjlintent, true);
			break;
		default:
			break;
		}
	}
	/**
	 * Set to "1" or "2" by the tab clicks.
	 */
	private String flag = "";

	private void showPopupWindow(View parent) {
		// 一个自定义的布局，作为显示的内容
		View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popupwindows_circle1, null);

		// The popup list shows one of three fixed three-entry arrays chosen by typedialog; any
		// other typedialog value leaves the list without an adapter.
		xListViewdialog = (ListView) contentView.findViewById(R.id.xListView);
		String[] strtype1 = new String[] {
				getResources().getString(R.string.qbzt_title_string),
				getResources().getString(R.string.myzl_wcl_string),
				getResources().getString(R.string.myzl_ycl_string) };// 全部状态
		String[] strtype2 = new String[] {
				getResources().getString(R.string.qbcljg_title_string),
				getResources().getString(R.string.qbjgjs_title_string),
				getResources().getString(R.string.qbjgjj_title_string) };// 全部处理结果
		String[] strtype3 = new String[] {
				getResources().getString(R.string.quanbuhuiyi_title_string),
				getResources().getString(R.string.addzl_zlhy_string),
				getResources().getString(R.string.addzl_zshy_string) };// 全部会议
		ListAdapter3 groupAdapter = null;
		if (typedialog == 0) {
			groupAdapter = new ListAdapter3(strtype1);
		} else if (typedialog == 1) {
			groupAdapter = new ListAdapter3(strtype2);
		} else if (typedialog == 2) {
			groupAdapter = new ListAdapter3(strtype3);
		}
		xListViewdialog.setAdapter(groupAdapter);

		// Full width and wrap height; focusable and outside-touchable so that a tap outside closes
		// it.
		popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置PopupWindow能响应外部点击事件
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// getWidth returns the width passed to the constructor, here MATCH_PARENT (-1), so the
		// integer arithmetic gives 1 / 2 = 0 and xPos is 55 pixels.
		int xPos = -popupWindow.getWidth() / 2 + 55;

		popupWindow.showAsDropDown(parent, xPos, 4);

		// On close, restores the collapsed arrow for whichever filter was open; for the
		// meeting-type popup it picks the circle header's arrow or the tab header's arrow from
		// zhangli.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
				if (typedialog == 0) {
					type_biaoshi_image1
							.setBackgroundResource(R.drawable.selectxuanzhe_image);
				} else if (typedialog == 1) {
					type_biaoshi_image2
							.setBackgroundResource(R.drawable.selectxuanzhe_image);
				} else if (typedialog == 2) {
					if (zhangli.equals("circleinfo")) {
						type_biaoshi_image3
								.setBackgroundResource(R.drawable.selectxuanzhe_image);
					} else {
						type_biaoshi_image
								.setBackgroundResource(R.drawable.selectxuanzhe_image);
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 that comes with data reloads the current view from page 0; every
		// other result is ignored.
		if (data != null) {
			switch (resultCode) {
			case 1:
				isRefresh = true;
				start = 0;
				doQuery();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void showResult(int id, Object object) {
		// Reply to the tab query; it reopens the pull gate first, so a later pull can query again
		// even if this reply holds nothing.
		if (id == Static.getListTension) {
			isSucceed = true;
			commonality = ((Commonality) object);
			if (commonality != null) {
				// The target list follows gettype as it is when the reply arrives, not as it was
				// when the request was sent.
				if (gettype.equals("1")) {
					if (isRefresh) {
						totalArrayList.clear();
					}
					// Reads only the first element of getMyZhangLiBean(), so a reply whose bean
					// list is empty would throw here.
					if (commonality.getMyZhangLiBean().get(0).getContent()
							.size() != 0) {
						int size = commonality.getMyZhangLiBean().get(0)
								.getContent().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getMyZhangLiBean()
									.get(0).getContent().get(i));
						}

						setContent();
						// Cleared only after setContent has used it, so the next load-more reply
						// appends to this adapter.
						isRefresh = false;
					} else {
						// An empty page goes through linkDead, which shows the retry link and, if
						// the list is also empty, the placeholder.
						linkDead();
					}
					isLoadMore = false;
				} else {
					if (isRefresh) {
						totalArrayList2.clear();
					}
					if (commonality.getMyZhangLiBean().get(0).getContent()
							.size() != 0) {
						int size = commonality.getMyZhangLiBean().get(0)
								.getContent().size();
						for (int i = 0; i < size; i++) {
							totalArrayList2.add(commonality.getMyZhangLiBean()
									.get(0).getContent().get(i));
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

		// Reply to the circle-mode query; it always fills totalArrayList and shows it with
		// ListAdapter.
		if (id == Static.findTensionList) {
			isSucceed = true;
			commonality = ((Commonality) object);
			if (commonality != null) {
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getMyZhangLiBean().get(0).getContent().size() != 0) {
					int size = commonality.getMyZhangLiBean().get(0)
							.getContent().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getMyZhangLiBean()
								.get(0).getContent().get(i));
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

		// 删除张力
		if (id == Static.deleteroletension && object != null) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				// Success code 1 removes the long-pressed row locally instead of reloading the
				// page.
				totalArrayList.remove(pisition_removeid);
				listAdapter.notifyDataSetChanged();
			} else if (commonality.getLogin_status() != null
					&& commonality.getLogin_status().equals("2")) {
				// Login status "2" opens the login screen with logintype "2"; any other failure
				// shows the server's desc in a toast.
				Intent intent1 = new Intent(this, LoginActivity.class);
				intent1.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(
						MyZhangLi_Activity.this, intent1, true);
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	/**
	 * Same as setContent but for tab 2's list and adapter.
	 */
	private void setContent2() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter2 = new ListAdapter2();
			xListView2.setAdapter(listAdapter2);
		} else {
			listAdapter2.notifyDataSetChanged();
		}
	}

	@Override
	public void doQuery() {
		// Circle mode queries findTensionList with the circle id in the URL and adds the status,
		// result and type filters that are set.
		if (zhangli.equals("circleinfo")) {
			// circle是群的id
			Map<String, String> params2 = new HashMap<String, String>();
			// number is the page index and size the page length, so the load-more after a first
			// page sends number=1, size=10.
			params2.put("number", start + "");
			params2.put("size", end + "");
			if (typeidcl != -1) {
				params2.put("status", typeidcl + "");
			}
			// When a result filter is set, status goes out as well: picking "accepted" leaves
			// typeidcl 1 and typeidzj 0, so the request carries status=1 and result=0.
			if (typeidzj != -1) {
				if (typeidcl == -1) {
					params2.put("result", typeidzj + "");
				} else {
					text_type1.setText(getResources().getString(
							R.string.myzl_ycl_string));
					params2.put("result", typeidzj + "");
					params2.put("status", typeidcl + "");
				}
			}
			// tensionType is sent only for a non-zero meeting type; 0 means all types.
			if (typeidhy != 0) {
				params2.put("tensionType", typeidhy + "");
			}
			// The reply for this request is handled by the findTensionList branch of showResult.
			new LLAsyPostImageTask("", true, this, this, false, true)
					.execute(new HttpQry("POST",
							Static.findTensionList,
							Static.urlfindTensionList + "?roleId=" + circle,
							params2, null));
		} else if (!zhangli.equals("circleinfo1")) {
			// Outside the circle modes only typeidhy is used from the filters; with zhangli
			// "circleinfo1" no request is sent at all.
			if (gettype.equals("1")) {
				Map<String, String> params2 = new HashMap<String, String>();
				params2.put("searchType", "1");
				params2.put("number", start + "");
				params2.put("size", end + "");
				// Tab 1 always asks for status "4".
				params2.put("status", "4");
				if (typeidhy != 0) {
					params2.put("tensionType", typeidhy + "");
				}
				new LLAsyPostImageTask("", true, this, this, false, true)
						.execute(new HttpQry("POST",
								Static.getListTension,
								Static.urlgetListTension, params2, null));
			} else {
				Map<String, String> params2 = new HashMap<String, String>();
				params2.put("searchType", "1");
				params2.put("number", start + "");
				params2.put("size", end + "");
				// Tab 2 always asks for status "1".
				params2.put("status", "1");
				if (typeidhy != 0) {
					params2.put("tensionType", typeidhy + "");
				}
				new LLAsyPostImageTask("", true, this, this, false, true)
						.execute(new HttpQry("POST",
								Static.getListTension,
								Static.urlgetListTension, params2, null));
			}
		}
	}

	// 删除接口
	public void deleteZL(String id) {
		// A DELETE with an empty parameter map; the id is appended straight onto the URL.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostPutTask("", true, this, this, true, true).execute(
				new HttpQry("DELETE", Static.deleteroletension,
						Static.urldeleteroletension + id, params, null));
	}

	/**
	 * Long-press menu offering edit and delete for the row at position, anchored on the pressed
	 * row.
	 */
	private void popWindow(View viewinfo, final int position) {
		// Marks the menu as open so that further long presses are ignored until it is dismissed.
		iflong = true;
		// 一个自定义的布局，作为显示的内容
		view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pop_window, null);

		// 动态获取屏幕的宽度
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;

		popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow1.setFocusable(true);
		popupWindow1.setOutsideTouchable(true);
		// 设置PopupWindow能响应外部点击事件
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());

		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Offsets the menu by half the screen width, measured in pixels, from the row's left edge.
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);

		// Window alpha is set to 1 both when the menu opens and when it closes, so the screen is
		// never left dimmed.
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
		view.findViewById(R.id.lin_cy_view).setVisibility(View.VISIBLE);

		Button update_cy_but = (Button) view.findViewById(R.id.update_cy_but);
		update_cy_but.setVisibility(View.VISIBLE);
		update_cy_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the menu and opens the edit screen for the same row.
				iflong = false;
				popupWindow1.dismiss();
				ifRefresh = true;
				open(position);
			}
		});
		Button delete_cy_but = (Button) view.findViewById(R.id.delete_cy_but);
		delete_cy_but.setText(getResources()
				.getText(R.string.myzl_sczl_string));
		// The delete button goes to a confirmation dialog first; the request is only sent after
		// OK.
		delete_cy_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iflong = false;
				popupWindow1.dismiss();
				ifRefresh = true;
				DeleteItem(position);
			}
		});
	}

	/**
	 * Confirmation dialog; OK closes both the dialog and the long-press menu and calls delete,
	 * Cancel only closes the dialog.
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
						popupWindow1.dismiss();
						ifRefresh = true;
						delete(position);

					}
				});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}

	// 去掉月、日前导的0
	private String trimLeadingZero(String value) {
		// Drops one leading zero only: "03" becomes "3", "12" stays "12" and "00" becomes "0".
		return value.startsWith("0") ? value.substring(1) : value;
	}

	/**
	 * Rows for tab 1 and circle mode, read straight from totalArrayList, so the list must be
	 * notified after every change to it.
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
			// No stable ids; every row reports 0.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder viewHolder;
			// A new row is inflated only when there is no view to recycle; its child views are
			// cached in a ViewHolder stored as the tag.
			if (view == null) {
				viewHolder = new ViewHolder();
				// 填充布局
				LayoutInflater layoutInflater = LayoutInflater
						.from(MyZhangLi_Activity.this);
				view = layoutInflater.inflate(R.layout.adapter_myzhangliitem,
						null);
				// 获得控件
				viewHolder.myzhangli_content = (TextView) view
						.findViewById(R.id.myzhangli_content);
				viewHolder.myzhangli_circle = (TextView) view
						.findViewById(R.id.myzhangli_circle);
				viewHolder.myzhangli_detail = (TextView) view
						.findViewById(R.id.myzhangli_detail);
				viewHolder.myzhangli_time = (TextView) view
						.findViewById(R.id.myzhangli_time);
				viewHolder.myzhangli_query = (TextView) view
						.findViewById(R.id.myzhangli_query);
				viewHolder.chuangjianren_text = (TextView) view
						.findViewById(R.id.chuangjianren_text);
				viewHolder.roledetailitem_image = (ImageView) view
						.findViewById(R.id.roledetailitem_image);
				viewHolder.play_videoitem_fram = (FrameLayout) view
						.findViewById(R.id.play_videoitem_fram);
				viewHolder.roledetailfileitem_image = (ImageView) view
						.findViewById(R.id.roledetailfileitem_image);
				viewHolder.zhanlgilist_time_text = (TextView) view
						.findViewById(R.id.zhanlgilist_time_text);

				viewHolder.receipt_jujue_type_image = (ImageView) view
						.findViewById(R.id.receipt_jujue_type_image);
				viewHolder.receipt_jujue_type_image2 = (ImageView) view
						.findViewById(R.id.receipt_jujue_type_image2);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// 获取item文本数据
			viewHolder.myzhangli_content.setText(totalArrayList.get(position)
					.getContent());
			viewHolder.myzhangli_circle.setText(totalArrayList.get(position)
					.getRole().getName());
			// Takes characters 5–6 of the create time as the month and 8–9 as the day, trimmed and
			// shown with the Chinese month and day suffixes; a time string shorter than 10
			// characters throws.
			String yue = trimLeadingZero(totalArrayList.get(position)
					.getCreateTime().substring(5, 7));
			String ri = trimLeadingZero(totalArrayList.get(position)
					.getCreateTime().substring(8).substring(0, 2));
			viewHolder.myzhangli_time.setText(yue + "月" + ri + "日");

			viewHolder.chuangjianren_text.setText(totalArrayList.get(position)
					.getDiscoverer());
			// The second badge is hidden on every bind, so a recycled row never shows it.
			viewHolder.receipt_jujue_type_image2.setVisibility(View.GONE);

			// Listeners are set again on every bind, so a recycled view always acts on its current
			// position.
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// Saved on every long press, even when no menu opens, because the delete reply
					// removes this index.
					pisition_removeid = position;
					// Circle mode has no edit/delete menu, and an open menu blocks a second one.
					if (!zhangli.equals("circleinfo") && !iflong) {
						popWindow(view, position);
					}
					return true;
				}
			});

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stops any playing media before leaving; if allView1 holds a view, its
					// animation is stopped and its background reset to v_anim3.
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
					// Opens the detail screen with the row's text fields, role, ids and file list;
					// zhangli is passed on so the detail screen knows the mode.
					Intent intent = new Intent(MyZhangLi_Activity.this,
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
					intent.putExtra("discoverer", totalArrayList.get(position)
							.getDiscoverer());
					intent.putExtra("zhangli", zhangli);
					intent.putExtra("circleid", totalArrayList.get(position)
							.getRole().getId());
					intent.putExtra("zlid", totalArrayList.get(position).getId());
					intent.putExtra("createuserid", totalArrayList.get(position)
							.getCreateUserId());
					Bundle bundle = new Bundle();
					bundle.putSerializable("file", (Serializable) totalArrayList
							.get(position).getFile());
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(
							MyZhangLi_Activity.this, intent, true);
				}
			});

			return view;
		}
	}

	/**
	 * Child views of a row from adapter_myzhangliitem, cached so that recycled rows skip the
	 * findViewById calls.
	 */
	public class ViewHolder {
		private TextView myzhangli_content;
		private TextView myzhangli_circle;
		private TextView myzhangli_detail;
		private TextView myzhangli_time;
		private TextView myzhangli_query;
		private TextView chuangjianren_text;
		public ImageView roledetailitem_image;
		public FrameLayout play_videoitem_fram;
		public ImageView roledetailfileitem_image;
		private TextView zhanlgilist_time_text;
		public ImageView receipt_jujue_type_image;

		public ImageView receipt_jujue_type_image2;

	}

	/**
	 * Rows for tab 2; the same layout as ListAdapter, plus an accept/refuse badge and no
	 * long-press menu.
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
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder2 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder2();
				// 填充布局
				LayoutInflater layoutInflater = LayoutInflater
						.from(MyZhangLi_Activity.this);
				view = layoutInflater.inflate(R.layout.adapter_myzhangliitem,
						null);
				// 获得控件
				viewHolder.myzhangli_content = (TextView) view
						.findViewById(R.id.myzhangli_content);
				viewHolder.myzhangli_circle = (TextView) view
						.findViewById(R.id.myzhangli_circle);
				viewHolder.myzhangli_detail = (TextView) view
						.findViewById(R.id.myzhangli_detail);
				viewHolder.myzhangli_time = (TextView) view
						.findViewById(R.id.myzhangli_time);
				viewHolder.myzhangli_query = (TextView) view
						.findViewById(R.id.myzhangli_query);
				viewHolder.chuangjianren_text = (TextView) view
						.findViewById(R.id.chuangjianren_text);
				viewHolder.roledetailitem_image = (ImageView) view
						.findViewById(R.id.roledetailitem_image);
				viewHolder.play_videoitem_fram = (FrameLayout) view
						.findViewById(R.id.play_videoitem_fram);
				viewHolder.roledetailfileitem_image = (ImageView) view
						.findViewById(R.id.roledetailfileitem_image);
				viewHolder.zhanlgilist_time_text = (TextView) view
						.findViewById(R.id.zhanlgilist_time_text);
				viewHolder.receipt_jujue_type_image = (ImageView) view
						.findViewById(R.id.receipt_jujue_type_image);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}

			// 获取item文本数据
			viewHolder.myzhangli_content.setText(totalArrayList2.get(position)
					.getContent());
			// Reset on every bind, so a recycled row does not keep another row's background.
			viewHolder.roledetailitem_image
					.setBackgroundResource(R.drawable.v_anim3);
			viewHolder.myzhangli_circle.setText(totalArrayList2.get(position)
					.getRole().getName());
			String yue = trimLeadingZero(totalArrayList2.get(position)
					.getCreateTime().substring(5, 7));
			String ri = trimLeadingZero(totalArrayList2.get(position)
					.getCreateTime().substring(8).substring(0, 2));
			viewHolder.myzhangli_time.setText(yue + "月" + ri + "日");

			viewHolder.chuangjianren_text.setText(totalArrayList2.get(position)
					.getDiscoverer());

			// A status "1" row shows the accept badge for result "0" and the refuse badge
			// otherwise; other rows hide it with INVISIBLE, so the layout keeps its space, and
			// both branches set it so recycled rows stay correct.
			if (totalArrayList2.get(position).getStatus().equals("1")) {
				viewHolder.receipt_jujue_type_image.setVisibility(View.VISIBLE);
				if (totalArrayList2.get(position).getResult().equals("0")) {
					viewHolder.receipt_jujue_type_image
							.setBackgroundResource(R.drawable.accept_image);
				} else {
					viewHolder.receipt_jujue_type_image
							.setBackgroundResource(R.drawable.refuse_image);
				}
			} else {
				viewHolder.receipt_jujue_type_image
						.setVisibility(View.INVISIBLE);
			}

			// Like ListAdapter's click, but it also passes showchuli, the result and a meeting
			// type.
			view.setOnClickListener(new View.OnClickListener() {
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
					Intent intent = new Intent(MyZhangLi_Activity.this,
							MyZhangLiDetailActivity.class);
					intent.putExtra("content", totalArrayList2.get(position)
							.getContent());
					intent.putExtra("description", totalArrayList2.get(position)
							.getDescription());
					intent.putExtra("circlename", totalArrayList2.get(position)
							.getRole().getName());
					intent.putExtra("zhenglitime", totalArrayList2.get(position)
							.getCreateTime());
					intent.putExtra("tensionType", totalArrayList2.get(position)
							.getTensionType());
					intent.putExtra("discoverer", totalArrayList2.get(position)
							.getDiscoverer());
					intent.putExtra("zhangli", zhangli);
					intent.putExtra("zlid", totalArrayList2.get(position).getId());
					intent.putExtra("circleid", totalArrayList2.get(position)
							.getRole().getId());
					intent.putExtra("showchuli", "showchuli");
					intent.putExtra("createuserid", totalArrayList2.get(position)
							.getCreateUserId());
					// meetingtype is "11" for tension type "1" and "22" for any other non-null
					// type; with a null type the extra is left out.
					if (totalArrayList2.get(position).getTensionType() != null) {
						if (totalArrayList2.get(position).getTensionType()
								.equals("1")) {
							intent.putExtra("meetingtype", "11");
						} else {
							intent.putExtra("meetingtype", "22");
						}
					}
					intent.putExtra("result", totalArrayList2.get(position)
							.getResult());
					Bundle bundle = new Bundle();
					bundle.putSerializable("file", (Serializable) totalArrayList2
							.get(position).getFile());
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(
							MyZhangLi_Activity.this, intent, true);
				}
			});

			return view;
		}
	}

	/**
	 * Child views of a tab 2 row; the same fields as ViewHolder without the second badge.
	 */
	public class ViewHolder2 {
		private TextView myzhangli_content;
		private TextView myzhangli_circle;
		private TextView myzhangli_detail;
		private TextView myzhangli_time;
		private TextView myzhangli_query;
		private TextView chuangjianren_text;
		public ImageView roledetailitem_image;
		public FrameLayout play_videoitem_fram;
		public ImageView roledetailfileitem_image;
		private TextView zhanlgilist_time_text;
		public ImageView receipt_jujue_type_image;
	}

	/**
	 * Child views of one filter popup row: the label and its check mark.
	 */
	public class ViewHolder5 {
		private TextView circle_role_name;
		private ImageView select_image;
	}

	/**
	 * Rows of a filter popup; a tap writes the chosen filter into the activity fields and reloads
	 * page 0.
	 */
	class ListAdapter3 extends BaseAdapter {
		int positionid = -1;
		public final String[] strtype;

		public ListAdapter3(String[] strtype) {
			super();
			this.strtype = strtype;
		}

		@Override
		public int getCount() {
			return strtype.length;
		}

		@Override
		public Object getItem(int position) {
			return strtype[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder5 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder5();
				// 填充布局
				LayoutInflater layoutInflater = LayoutInflater
						.from(MyZhangLi_Activity.this);
				view = layoutInflater.inflate(R.layout.adapter_circleritem,
						null);
				// 获得控件
				viewHolder.circle_role_name = (TextView) view
						.findViewById(R.id.circle_role_name);
				viewHolder.select_image = (ImageView) view
						.findViewById(R.id.select_image);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder5) view.getTag();
			}

			// 获取item文本数据
			viewHolder.circle_role_name.setText("" + strtype[position]);

			// The row whose index equals the stored typeid for the open popup gets the check mark
			// and the highlight colour; all other rows are reset, which also clears recycled
			// views.
			if (typedialog == 0) {
				if (position == typeid1) {
					viewHolder.select_image.setVisibility(View.VISIBLE);
					viewHolder.circle_role_name.setTextColor(getResources()
							.getColor(R.color.main_addzl));
				} else {
					viewHolder.select_image.setVisibility(View.GONE);
					viewHolder.circle_role_name.setTextColor(getResources()
							.getColor(R.color.qhqz_1));
				}
			} else if (typedialog == 1) {
				if (position == typeid2) {
					viewHolder.select_image.setVisibility(View.VISIBLE);
					viewHolder.circle_role_name.setTextColor(getResources()
							.getColor(R.color.main_addzl));
				} else {
					viewHolder.select_image.setVisibility(View.GONE);
					viewHolder.circle_role_name.setTextColor(getResources()
							.getColor(R.color.qhqz_1));
				}
			} else if (typedialog == 2) {
				if (position == typeid3) {
					viewHolder.select_image.setVisibility(View.VISIBLE);
					viewHolder.circle_role_name.setTextColor(getResources()
							.getColor(R.color.main_addzl));
				} else {
					viewHolder.select_image.setVisibility(View.GONE);
					viewHolder.circle_role_name.setTextColor(getResources()
							.getColor(R.color.qhqz_1));
				}
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing here also runs the popup's dismiss listener, which restores the
					// arrow icon.
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					// typeidcl=状态 typeidzj=处理结果 typeidhy=会议类型
					String title = "" + strtype[position];
					// Filters are matched by label text against the same string resources used to
					// build the list, so the labels and these comparisons must stay in step.
					if (typedialog == 0) {
						type_biaoshi_image1
								.setBackgroundResource(R.drawable.selectxuanzhe_image);
						text_type1.setText(title);
						if (title
								.equals(getResources().getString(
										R.string.qbzt_title_string))) {// 全部
							typeidcl = -1;
							typeid1 = 0;
						} else if (title.equals(getResources().getString(
								R.string.myzl_ycl_string))) {// 已处理
							typeidcl = 1;
							typeid1 = 2;
						} else if (title.equals(getResources().getString(
								R.string.myzl_wcl_string))) {// 未处理
							// Choosing unprocessed also clears the result filter and its label,
							// since a result only exists for processed rows.
							typeidzj = -1;
							typeid2 = 0;
							text_type2.setText(getResources().getString(
									R.string.qbcljg_title_string));
							typeidcl = 0;
							typeid1 = 1;
						}
					} else if (typedialog == 1) {
						type_biaoshi_image2
								.setBackgroundResource(R.drawable.selectxuanzhe_image);
						text_type2.setText(title);
						// Any result choice forces the status filter to processed and relabels it,
						// matching the way doQuery sends status together with result.
						typeidcl = 1;
						typeid1 = 2;
						text_type1.setText(getResources().getString(
								R.string.myzl_ycl_string));
						if (title.equals(getResources().getString(
								R.string.qbcljg_title_string))) {// 全部结果
							typeidzj = -1;
							typeid2 = 0;
						} else if (title.equals(getResources().getString(
								R.string.qbjgjs_title_string))) {// 接受申请
							typeidzj = 0;
							typeid2 = 1;
						} else if (title.equals(getResources().getString(
								R.string.qbjgjj_title_string))) {// 拒绝申请
							typeidzj = 1;
							typeid2 = 2;
						}
					} else if (typedialog == 2) {
						// The meeting-type label is written to the circle header or to the tab
						// header, depending on which one is shown.
						if (zhangli.equals("circleinfo")) {
							type_biaoshi_image3
									.setBackgroundResource(R.drawable.selectxuanzhe_image);
							text_type3.setText(title);
						} else {
							type_biaoshi_image
									.setBackgroundResource(R.drawable.selectxuanzhe_image);
							text_type.setText(title);
						}
						if (title.equals(getResources().getString(
								R.string.quanbuhuiyi_title_string))) {// 全部会议
							typeidhy = 0;
							typeid3 = 0;
						} else if (title.equals(getResources().getString(
								R.string.addzl_zlhy_string))) {
							typeidhy = 1;
							typeid3 = 1;
						} else if (title.equals(getResources().getString(
								R.string.addzl_zshy_string))) {
							typeidhy = 2;
							typeid3 = 2;
						}
					}
					// Every filter change restarts from page 0 and replaces the list.
					isRefresh = true;
					start = 0;
					doQuery();
				}
			});
			return view;
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// On failure a pending load-more is undone and the pull gate reopens: if start was 2 for
		// the failed page it goes back to 1, so the next pull asks for page 2 again.
		if (!isSucceed) {
			if (isLoadMore) {
				start--;
				isLoadMore = false;
			}
			this.isSucceed = true;
		}
		// Runs for both outcomes: linkDead settles the list views and onResetLoad stops the pull
		// header and footer.
		linkDead();
		onResetLoad();
	}

	private void linkDead() {
		// Shows the retry links and hides the spinner, then makes sure the current tab's adapter
		// is attached.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);

		// Creates the adapter if the tab has none yet, re-attaches it on a refresh, and only
		// notifies it on a load-more.
		if (gettype.equals("1")) {
			if (listAdapter == null) {
				listAdapter = new ListAdapter();
				xListView2.setAdapter(listAdapter);
			} else if (isRefresh) {
				xListView2.setAdapter(listAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
			}
		} else {
			if (listAdapter2 == null) {
				listAdapter2 = new ListAdapter2();
				xListView2.setAdapter(listAdapter2);
			} else if (isRefresh) {
				xListView2.setAdapter(listAdapter2);
			} else {
				listAdapter2.notifyDataSetChanged();
			}
		}

		// The empty placeholder is shown only when the current tab's list holds no rows, so a
		// failed load-more keeps the rows already shown.
		if (gettype.equals("1")) {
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
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// 按返回键
		if (keyCode != 4) {
			return super.onKeyDown(keyCode, event);
		} else {
			// Key code 4 is the back key; it takes the same two paths as the back buttons, and
			// every other key goes to the default handling.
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
			// Returns false after the back key has been handled.
			return flag;
		}
	}

	private int dp2px(int dp) {
		// Converts dp to whole pixels using the screen density, dropping any fraction: 10 dp at
		// density 1.5 gives 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
}
