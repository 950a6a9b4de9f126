/*
 * Shows two server-paged lists in one XListView and switches between them with the tabs
 * liner_info1 and liner_info2, which set gettype to "1" or "2". getdbQuest and getybQuest send
 * requests through LLAsyPostImageTask with this activity as the Qry callback. Results come back in
 * showResult by request id, and failures come back in isSucceed. The fields start, isRefresh,
 * pendingRefresh, isSucceed and isLoadMore are shared between the pull callbacks and the response
 * handlers, and they decide whether a response replaces totalArrayList or appends to it. A tag
 * list is fetched once at setup and shown in a popup grid; picking a tag reloads list "1" filtered
 * by that tag.
 */
package cn.com.renvarex.hnz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import cn.com.renvarex.mvc.model.RoleSCTagBean;
import cn.com.renvarex.mvc.model.RoleShiChangListBean;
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

/**
 * 应用之-角色市场
 */
@SuppressLint("SimpleDateFormat")
public class RoleShiChangActivity extends BaseActivity implements Qry, View.OnClickListener, XListView.IXListViewListener {
	private LinearLayout liner_info1,liner_info2,liner_changdu,liner_goodstype;
	private TextView text_line1,text_line2,text_dbrw,text_ybrw,restartTextView;
	private ProgressBar progressBar;
	private TextView p_textView,restart_textView2;
	private RelativeLayout initLayout;
	private LinearLayout back_image_left,search_image_left,menu_image_right;
	/**
	 * Built by setContent on a refresh, or lazily by linkDead; load-more responses only notify it,
	 * so they reuse the same instance.
	 */
	private ListAdapter listAdapter;
	private XListView mListView;
	private ShowProgress showProgress;
	private Handler mHandler;
	private DisplayImageOptions options;
	/**
	 * Page index sent as "number". Every refresh sets it to 0, each load-more adds 1, and a failed
	 * load-more subtracts 1 again.
	 */
	private int start = 0;
	/**
	 * Page size sent as "size"; never changed, so each request asks for 10 rows.
	 */
	private int end = 10;
	private Commonality commonality, commonalityyb;
	/**
	 * Rows of whichever tab is active. It is cleared only when a refresh response arrives, not
	 * when the request is sent, so old rows stay visible until then.
	 */
	private ArrayList<RoleShiChangListBean> totalArrayList = new ArrayList<RoleShiChangListBean>();
	/**
	 * Filled by the tags response. Entry 0 is a local "all" item with an empty id, followed by the
	 * server tags in order.
	 */
	private ArrayList<RoleSCTagBean> tagitem = new ArrayList<RoleSCTagBean>();
	private PopupWindow popupWindow;
	public Button item3;
	private CustomizeToast customizeToast;
	/**
	 * When true, the next findRecruits response replaces totalArrayList, and each request sent
	 * counts toward pendingRefresh.
	 */
	private boolean isRefresh = true;
	/**
	 * Counts refresh requests sent whose responses are not handled yet. Example: two quick tab
	 * taps make it 2; the first response drops it to 1, so isRefresh stays true and the second
	 * response clears the list again instead of appending to it.
	 */
	private int pendingRefresh = 0;
	/**
	 * Set when a findRecruits response arrives or a request fails. Pull-to-refresh and load-more
	 * do nothing until it is true, so a second page request cannot start while one is in flight.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks that start was advanced for a load-more, so isSucceed(false) knows to step it back.
	 */
	private boolean isLoadMore = false;
	private GridView xListViewdialog;
	private String type = "";
	private String flag = "";
	private Intent intent;
	/**
	 * "1" selects getdbQuest, the role row layout and the role-detail click target; "2" selects
	 * getybQuest, the player row layout and the player page.
	 */
	private String gettype = "";

	// 搜索内容
	public EditText circlerole_search;
	private String seatchName = "";
	/**
	 * Sent as tagId only by getdbQuest; the "all" entry of tagitem sets it back to empty.
	 */
	private String tagId = "";
/**
 * Index of the tag highlighted in the popup; -1 until the user picks one, and while it is -1 the
 * adapter highlights entry 0.
 */
private int positionid=-1;
	@SuppressWarnings("static-access")
	private SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

	@Override
	public void initViewAc() {
		// The layout must be set before setTitle and initContent look up views in it.
		setContentView(R.layout.activity_roleshichanglist);
		// 创建一个默认的DisplayImageOptions对象
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)//
				.showImageOnLoading(R.drawable.main_myinfo_image)// 等待下载的图片显示
				.showImageForEmptyUri(R.drawable.main_myinfo_image)// uri为空的图片显示着张图片
				.showImageOnFail(R.drawable.main_myinfo_image) // 下载失败的时候现实着张图片
				.build();
		customizeToast = new CustomizeToast(RoleShiChangActivity.this);
		setTitle();
		// initContent must run before getdbQuest below, because the request reads the search text
		// from circlerole_search.
		initContent();

		intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}

		// gettype is set to "1" no matter what extras were passed, so the first load is always
		// list 1.
		gettype = "1";
		flag = "1";
		// 请求网络数据
		if (gettype.equals("1")) {
			isRefresh = true;
			start = 0;
			getdbQuest();
		} else if (gettype.equals("2")) {
			isRefresh = true;
			start = 0;
			getybQuest();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/** 设置顶部标题 */
	private void setTitle() {
		// item1 and back_image_left lead to the same action in onClick: goBlackPage and then
		// finish.
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) this.findViewById(R.id.item2);
		textView.setText(this.getResources().getString(
				R.string.yingyong_jssctitle_string));
		textView.setVisibility(View.VISIBLE);
		// Opens the tag popup. onClick hides it on tab "2", because tags only filter list 1.
		item3 = (Button) this.findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(this.getResources().getString(R.string.rolesc_leixing_string));
		item3.setOnClickListener(this);
		back_image_left = (LinearLayout) this
				.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_changdu = (LinearLayout) this
				.findViewById(R.id.liner_changdu);
		liner_goodstype = (LinearLayout) this
				.findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) this
				.findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) this
				.findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

	}

	/** 初始化控件 */
	private void initContent() {
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		p_textView = (TextView) this.findViewById(R.id.p_textView);
		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) this.findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) this
				.findViewById(R.id.initView_layout);
		mListView = (XListView) this.findViewById(R.id.xListView);
		// Enables the footer, so this activity receives both onRefresh and onLoadMore through the
		// listener set below.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		text_line1=(TextView) this.findViewById(R.id.text_line1);
		text_line2=(TextView) this.findViewById(R.id.text_line2);
		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.GONE);
		liner_info1=(LinearLayout) this.findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		liner_info2=(LinearLayout) this.findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		text_dbrw=(TextView) this.findViewById(R.id.text_dbrw);
		text_ybrw=(TextView) this.findViewById(R.id.text_ybrw);
		
		// This initial styling matches the liner_info1 branch of onClick, so the screen opens with
		// tab 1 marked.
		text_dbrw.setTextColor(getResources().getColor(R.color.black));
		text_ybrw.setTextColor(getResources().getColor(R.color.orange));
		text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
        text_line1.setHeight(2);
        
        text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));

		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.VISIBLE);
		// 搜索名称
		circlerole_search = (EditText) this.findViewById(R.id.circlerole_search);
		// 给回车键设置事件
		circlerole_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean result = false;
						// The keyboard is hidden before the action is checked, so it also closes
						// when the search is rejected.
						View hide_view = getCurrentFocus();
						hideKeyboard(hide_view.getWindowToken());
						// IME_NULL is also accepted, because the editor passes it for the Enter
						// key.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_NULL) {

							// An empty or blank query shows a toast and returns false, so no
							// request is sent.
							if (circlerole_search.getText().toString().trim()
									.equals("")) {
								customizeToast
										.SetToastShow(getResources()
												.getString(
														R.string.input_guanjiankey_string));
							} else {
								// The query is not passed as an argument; getdbQuest and
								// getybQuest read it straight from circlerole_search.
								if (gettype.equals("1")) {
									isRefresh = true;
									start = 0;
									getdbQuest();
								} else if (gettype.equals("2")) {
									isRefresh = true;
									start = 0;
									getybQuest();
								}

								result = true;
							}

						}
						return result;

					}
				});
		// Runs once at setup; the popup shows whatever tagitem holds at the moment it is opened.
		getTag();	
	}

	/** 填充数据 */
	private void setContent() {
		// Hides the loading overlay. On a refresh it sets a new adapter, which resets the list
		// position; on a load-more it only notifies, so the scroll position is kept.
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			// 设置适配器
			listAdapter = new ListAdapter();

			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

	}

	/** 获取参数标签 */
	public void getTag() {
		// Sends no parameters; the response arrives in showResult under Static.tags.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry("POST", Static.tags,
						Static.urltags, params, (File[]) null) });

	}

	/**
	 * One holder covers both row variants; getView shows zhaorole_liner or zhaochengyuan_liner
	 * depending on gettype.
	 */
	public class ViewHolder {
		private TextView roleshichang_name, roleshichang_publictime,
				roleshichang_content, roleshichang_xunzhang,roleshichang_start;
		public LinearLayout zhaorole_liner, add_layout,zhaochengyuan_liner;
		public ImageView zhaopeop_chengyuan_image;
		private TextView zhaopeop_chengyuan_name,zhaopeop_chengyuan_time,zhaopeop_chengyuan_jinduvalue,zhaopeop_chengyuan_content;
		public ProgressBar zhaopeo_progress_info1;

	}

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

			// Every row reports id 0; the click handlers use position to find their row instead.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;

			// Recycled rows keep their holder in the view tag, so the lookups run only when a row
			// is first inflated.
			if (view == null) {

				viewHolder = new ViewHolder();
				view = LayoutInflater.from(RoleShiChangActivity.this).inflate(R.layout.adapter_roleshichangitem, null);
				viewHolder.roleshichang_name = (TextView) view.findViewById(R.id.roleshichang_name);
				viewHolder.roleshichang_publictime = (TextView) view.findViewById(R.id.roleshichang_publictime);
				viewHolder.roleshichang_content = (TextView) view.findViewById(R.id.roleshichang_content);
				viewHolder.roleshichang_xunzhang = (TextView) view.findViewById(R.id.roleshichang_xunzhang);
				viewHolder.roleshichang_start = (TextView) view.findViewById(R.id.roleshichang_start);
				viewHolder.zhaorole_liner = (LinearLayout) view.findViewById(R.id.zhaorole_liner);
				viewHolder.zhaochengyuan_liner = (LinearLayout) view.findViewById(R.id.zhaochengyuan_liner);
				viewHolder.add_layout =(LinearLayout) view.findViewById(R.id.add_layout);
				viewHolder.zhaopeop_chengyuan_image=(ImageView) view.findViewById(R.id.zhaopeop_chengyuan_image);
				viewHolder.zhaopeop_chengyuan_name=(TextView) view.findViewById(R.id.zhaopeop_chengyuan_name);
				viewHolder.zhaopeop_chengyuan_time=(TextView) view.findViewById(R.id.zhaopeop_chengyuan_time);
				viewHolder.zhaopeop_chengyuan_jinduvalue=(TextView) view.findViewById(R.id.zhaopeop_chengyuan_jinduvalue);
				viewHolder.zhaopeo_progress_info1=(ProgressBar) view.findViewById(R.id.zhaopeo_progress_info1);
				viewHolder.zhaopeop_chengyuan_content=(TextView) view.findViewById(R.id.zhaopeop_chengyuan_content);
				
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();

			}

			// gettype is read at bind time, so after a tab switch recycled rows are rebound with
			// the other layout.
			if (gettype.equals("1")) {
				viewHolder.zhaorole_liner.setVisibility(View.VISIBLE);
				viewHolder.zhaochengyuan_liner.setVisibility(View.GONE);
				viewHolder.roleshichang_name.setText(totalArrayList.get(position).getRoleName());
				viewHolder.roleshichang_start.setText(getResources().getString(R.string.rolesc_laiyuantitle_string)+totalArrayList.get(position).getCircleName());				
				// 转换一下格式
				String time = DateUtil.getTimeDelsfm(totalArrayList.get(position).getPublishDate());
				// Shows the formatted publish time followed by the server's date-type text in
				// parentheses.
				viewHolder.roleshichang_publictime.setText(getResources().getString(R.string.rolesc_fbtimetitle_string)+time+"("+totalArrayList.get(position).getPublishDateType()+")");											
				viewHolder.roleshichang_content.setText(totalArrayList.get(position).getPurpose());
				// null, "" and the literal text "null" all count as no badges and show the
				// placeholder string.
				if(totalArrayList.get(position).getBadgesNames()!=null&&!totalArrayList.get(position).getBadgesNames().equals("")&&!totalArrayList.get(position).getBadgesNames().equals("null")){
					viewHolder.roleshichang_xunzhang.setText(getResources().getString(R.string.rolesc_xunzhanginfo_string)+totalArrayList.get(position).getBadgesNames());
				}else{
					viewHolder.roleshichang_xunzhang.setText(getResources().getString(R.string.rolesc_xunzhanginfozw_string));
				}				
				
				// 标签
				viewHolder.add_layout.removeAllViews();
				String tagname=totalArrayList.get(position).getTagNames();
				if (tagname!= null
						&& !tagname.equals("")
						&& !tagname.equals("null")) {
					// Example: "a,b" splits into two entries and adds two tag views in that order.
					String[] strs = tagname.split(",");
					if (strs.length > 0) {
						for(int n=0;n<strs.length;n++){
							View newChildView = LayoutInflater.from(RoleShiChangActivity.this).inflate(R.layout.adapter_roletaginfo, null);
							TextView title_text2 = (TextView)newChildView.findViewById(R.id.role_info_name);
							viewHolder.add_layout.addView(newChildView);
							title_text2.setText(""+strs[n]);
					}
					
					
				}}
			} else if (gettype.equals("2")) {
				viewHolder.zhaorole_liner.setVisibility(View.GONE);
				viewHolder.zhaochengyuan_liner.setVisibility(View.VISIBLE);
				// The avatar URL is built from the player id, and the image loader shows the
				// placeholder from options while loading or on failure.
				String urlimage = Static.getImgUrl(totalArrayList.get(position).getPlayerId());
				mImagerLoader.displayImage(urlimage, viewHolder.zhaopeop_chengyuan_image, options);
				viewHolder.zhaopeop_chengyuan_name.setText(totalArrayList.get(position).getPlayerName());					
					// 转换一下格式
				String time = DateUtil.getTimeDelsfm(totalArrayList.get(position).getCreateDate());
				viewHolder.zhaopeop_chengyuan_time.setText(time+"("+totalArrayList.get(position).getCreateDateType()+")");
				// Example: a workload of "45" sets the bar to 45 and the label to "45%"; null, ""
				// or "null" gives 0 and "0%".
				String workload=totalArrayList.get(position).getWorkload();
				if(workload!=null&&!workload.equals("")&&!workload.equals("null")){
					viewHolder.zhaopeo_progress_info1.setProgress(Integer.parseInt(workload));
				}else{
					viewHolder.zhaopeo_progress_info1.setProgress(0);
				}
				if(totalArrayList.get(position).getWorkload()!=null&&!totalArrayList.get(position).getWorkload().equals("")&&!totalArrayList.get(position).getWorkload().equals("null")){
					viewHolder.zhaopeop_chengyuan_jinduvalue.setText(totalArrayList.get(position).getWorkload()+"%");
				}else{
					viewHolder.zhaopeop_chengyuan_jinduvalue.setText("0%");
				}

				// Without a purpose, the zpcy_zwms string takes its place in the parentheses.
				if(totalArrayList.get(position).getPurpose()!=null&&!totalArrayList.get(position).getPurpose().equals("")&&!totalArrayList.get(position).getPurpose().equals("null")){
					String source=
							"<font color='#999999' size=16>"+getResources().getString(R.string.rolesc_xiwangddtitle_string)+"</font>"
									+"<font color='#333333' size=16>"+totalArrayList.get(position).getRoleName()+"</font>"
								+"</font><font color='#999999' size=16> ("+totalArrayList.get(position).getPurpose()+") </font>";
						viewHolder.zhaopeop_chengyuan_content.setText(Html.fromHtml(source));
				}else{
					String source=
					"<font color='#999999' size=16>"+getResources().getString(R.string.rolesc_xiwangddtitle_string)+"</font>"
							+"<font color='#333333' size=16>"+totalArrayList.get(position).getRoleName()+"</font>"
						+"</font><font color='#999999' size=16> ("+getResources().getString(R.string.zpcy_zwms_string)+") </font>";
				viewHolder.zhaopeop_chengyuan_content.setText(Html.fromHtml(source));
				
				}
			
			
			}

			// The listener is set again on every bind so that it captures this position; gettype
			// is checked at click time.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (gettype.equals("1")) {
					Intent intent = new Intent(RoleShiChangActivity.this,
							RoleShiChangRoleDetail_Activity.class);
					intent.putExtra("id", totalArrayList.get(position).getId());
					intent.putExtra("name", totalArrayList.get(position).getRoleName());
					ScreenManager.getScreenManager().StartPage(
							RoleShiChangActivity.this, intent, true);
				} else if (gettype.equals("2")) {
					Intent intent = new Intent(RoleShiChangActivity.this,
							PeopleInfo_Activity.class);
					intent.putExtra("id", totalArrayList.get(position).getPlayerId());							
					ScreenManager.getScreenManager().StartPage(
							RoleShiChangActivity.this, intent, true);
				}
				}
			});

			return view;
		}
	}

	/**
	 * 下拉刷新 一页
	 */
	@Override
	public void onRefresh() {
		// Refresh starts only after the previous list response has arrived; otherwise the header is
		// just stopped. Either way, the pull header shows the current time.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A pull only sends a request when the last list response or failure has arrived;
				// isSucceed is then cleared until the next one comes.
				if (isSucceed) {
					if (gettype.equals("1")) {
						isRefresh = true;
						start = 0;
						getdbQuest();
						isSucceed = false;
					} else if (gettype.equals("2")) {
						isRefresh = true;
						start = 0;
						getybQuest();
						isSucceed = false;
					}
					
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {

				if (isSucceed) {
					if (gettype.equals("1")) {
						isRefresh = false;
						// Example: after the first page (start 0), a pull-up requests number=1
						// with size=10.
						start = start + 1;
						getdbQuest();
						isSucceed = false;
						isLoadMore = true;
					} else if (gettype.equals("2")) {
						isRefresh = false;
						start = start + 1;
						getybQuest();
						isSucceed = false;
						isLoadMore = true;
					}
				} else {
					onResetLoad();
				}
				// The refresh time is stamped even when no request was sent.
				onLoad();
			}
		});

	}

	/** 隐藏键盘 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Sets the pull header's refresh time to the current time with a 24-hour clock, e.g.
	 * "2000-01-01 14:05".
	 */
	private void onLoad() {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);

	}

	/**
	 * Stops both the header and the footer animations; called when a pull is ignored and after
	 * each failure.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 待办任务
		case R.id.liner_info1:
			text_dbrw.setTextColor(getResources().getColor(R.color.black));
			text_ybrw.setTextColor(getResources().getColor(R.color.orange));
			item3.setVisibility(View.VISIBLE);
			text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
	        text_line1.setHeight(2);
	        text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
	       
	
	        // Tab switch: shows the loading overlay and sends a refresh of list 1 from page 0.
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
			getdbQuest();
			
			break;
		// 已办任务
		case R.id.liner_info2:
			text_dbrw.setTextColor(getResources().getColor(R.color.orange));
			text_ybrw.setTextColor(getResources().getColor(R.color.black));
			// The tag filter applies only to list 1, so the button is hidden on this tab.
			item3.setVisibility(View.GONE);
		text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
        text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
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
			getybQuest();
			break;
		
		// Retry view shown by linkDead; it repeats page 0 as a refresh for the current tab.
		case R.id.restart_textView:
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			isRefresh = true;
			start = 0;
			if (gettype.equals("1")) {
				getdbQuest();
			} else if (gettype.equals("2")) {
				getybQuest();
			}
			break;
		// 返回
		case R.id.back_image_left:
			// 等同于按返回键
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			// 返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// 类型或者字段
		case R.id.item3:
			// The popup drops down from liner_changdu, not from item3.
			showPopupWindow(liner_changdu);
			break;

		default:
			break;
		}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		// Builds the shared loading dialog and posts its display through handler.
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));

		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(RoleShiChangActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void showResult(int id, Object object) {

		// 应用之-招人（当前是招角色页面）
		if (id == Static.findRecruits) {
			// Set before the null check, so a null result still unblocks the next pull.
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Only refresh responses clear the list and count down pendingRefresh.
				if (isRefresh) {
					if (pendingRefresh > 0) {
						pendingRefresh--;
					}
					totalArrayList.clear();
				}
				// An empty page shows the retry views through linkDead and leaves isRefresh
				// unchanged.
				if (commonality.getRoleShiChangListBean().size() != 0) {
					int size = commonality.getRoleShiChangListBean().size();

					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality
								.getRoleShiChangListBean().get(i));
					}
					setContent();
					// Later responses append unless another refresh is still pending.
					isRefresh = pendingRefresh > 0;
				} else {
					linkDead();
				}

				// Cleared on every non-null response, so a later failure does not step start back
				// for a page that already arrived.
				isLoadMore = false;
			} else {
				linkDead();
			}

		}
		
		// 标签
		if (id == Static.tags) {
			Commonality commonalityyb = (Commonality) object;
			if (commonalityyb != null) {
				if (commonalityyb.getCode() == 1) {
					tagitem.clear();
					// Local "all" entry: its empty id makes getdbQuest send an empty tagId.
					RoleSCTagBean roletag = new RoleSCTagBean();
					roletag.setId("");
					roletag.setName(getResources().getString(
							R.string.hyjl_qbhy_string));
					tagitem.add(roletag);
					if (commonalityyb.getRoleSCTagBean().size() != 0) {
						int size = commonalityyb.getRoleSCTagBean().size();

						for (int i = 0; i < size; i++) {
							tagitem.add(commonalityyb.getRoleSCTagBean().get(i));
						}
					}
				}
			}
		}
	}

	/** 待办角色的数据 */
	private void getdbQuest() {
		Map<String, String> params = new HashMap<String, String>();
		// number and size go both in the body and in the query string of the URL.
		params.put("roleName", circlerole_search.getText().toString().trim());
		params.put("tagId", tagId);
		params.put("type", "1");
		// Counted before sending, so showResult sees the pending refresh even when the response
		// comes back fast.
		if (isRefresh) {
			pendingRefresh++;
		}
		params.put("number", start + "");
		params.put("size", end + "");

		new LLAsyPostImageTask("6", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry("POST",
						Static.findRecruits, Static.urlfindRecruits + "?number="+start+"&size="+end, params, (File[]) null) });

	}

	/** 已办角色的数据 */
	private void getybQuest() {
		Map<String, String> params = new HashMap<String, String>();
		// Sends playerName and the page only, with no tagId or type; the response still arrives
		// under Static.findRecruits, so showResult handles both tabs in one branch.
		params.put("playerName", circlerole_search.getText().toString().trim());
		if (isRefresh) {
			pendingRefresh++;
		}
		params.put("number", start + "");
		params.put("size", end + "");
		new LLAsyPostImageTask("6", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry("POST",
						Static.findRecruits, Static.urlfindExpectRoles, params, (File[]) null) });

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * After a failure, linkDead and onResetLoad run whatever the outcome, so the list redraws, the
	 * retry views show and the pull animations stop.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		// A failure undoes a pending load-more's page step and lets the next pull send a request.
		if (!isSucceed) {
			if (isLoadMore) {
				// Example: a load-more that moved start from 0 to 1 fails, so start goes back to 0
				// and the next pull-up asks for page 1 again.
				start = start - 1;
				isLoadMore = false;
			}
			// Lets the next pull send a request after a failure; without this, pulls would keep
			// being ignored.
			this.isSucceed = true;
		}
		linkDead();
		onResetLoad();
	}

	private void dataIsEmpty() {
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Reuses the adapter if there is one. It shows the retry views, and the full-screen overlay
	 * only while no rows exist.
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
		// With rows present, the overlay is hidden, so old data stays visible under the retry
		// views.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Grid adapter for the tag popup; it reads the list it was given, which showPopupWindow passes
	 * as tagitem.
	 */
	class ListAdapter3 extends BaseAdapter {
		public final ArrayList<RoleSCTagBean> tagitem;

		public ListAdapter3(ArrayList<RoleSCTagBean> tagitem2) {
			this.tagitem = tagitem2;
		}

		@Override
		public int getCount() {
			return tagitem.size();
		}

		@Override
		public Object getItem(int position) {
			return tagitem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder5 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder5();
				convertView = LayoutInflater.from(RoleShiChangActivity.this)
						.inflate(R.layout.adapter_roletagitem, null);
				viewHolder.circle_role_name = (TextView) convertView
						.findViewById(R.id.circle_role_name);
				viewHolder.select_image = (ImageView) convertView
						.findViewById(R.id.select_image);
				viewHolder.roletag_liner = (LinearLayout) convertView
						.findViewById(R.id.roletag_liner);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder5) convertView.getTag();
			}

			viewHolder.circle_role_name.setText(tagitem.get(position).getName());
			// Once a tag is picked, only that position is highlighted; before that, entry 0
			// ("all") is.
			if(positionid != -1){
				if(positionid == position){
					viewHolder.roletag_liner.setBackgroundResource(R.drawable.rolesc_pressed_bg);
				}else{
					viewHolder.roletag_liner.setBackgroundResource(R.drawable.rolesc_mormal_bg);
				}
			}else{
			if (position == 0) {
				viewHolder.roletag_liner
				.setBackgroundResource(R.drawable.rolesc_pressed_bg);
			} else {
				viewHolder.roletag_liner
						.setBackgroundResource(R.drawable.rolesc_mormal_bg);
			}
			}
			// Closes the popup, stores the choice and reloads list 1 from page 0 with the new
			// tagId.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					positionid = position;
					// Entry 0 gives an empty id, which removes the tag filter.
					tagId = tagitem.get(position).getId();
					isRefresh = true;
					start = 0;
					getdbQuest();

				}
			});

			return convertView;
		}
	}

	public class ViewHolder5 {
		private TextView circle_role_name;
		private LinearLayout roletag_liner;
		private ImageView select_image;
	}

	/** 弹出筛选 */
	private void showPopupWindow(View parent) {
		// 加载布局
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.popupwindows_circle, null);
		xListViewdialog = (GridView) view.findViewById(R.id.xListView);
		ListAdapter3 groupAdapter = new ListAdapter3(tagitem);
		xListViewdialog.setAdapter(groupAdapter);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, touchable outside, and with a background drawable set: together these let a
		// touch outside close the popup.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 偏移量
		int xPos = -popupWindow.getWidth() / 2 + 55;
		popupWindow.showAsDropDown(parent, xPos, 4);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
			}
		});
	}

}
