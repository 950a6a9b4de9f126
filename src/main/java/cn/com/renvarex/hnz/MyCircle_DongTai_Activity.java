/*
 * Shows a paged, pull-to-refresh list of circle posts fetched from the server, each with an
 * avatar, HTML content, an image grid and its replies, and lets the user delete a post or reply to
 * it. doQuery, doMoreQuery, huifu and DeleteItem each start an LLAsyPostImageTask with this
 * activity, which implements Qry, as the listener. Answers are handled in showResult by request
 * id, and isSucceed handles the end of each request. totalArrayList backs ListAdapter: isRefresh
 * decides whether a page replaces it or is appended to it, and more is the paging cursor from the
 * last page. Row taps record positionnewid, pisition_del and dymId, and the reply bar, popup menu
 * and result handlers later act on those values.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleActionBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.sonDynamic;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.NoTouchLinearLayout;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;

import com.example.imagedemo.ImagePagerActivity;
import com.example.imagedemo.ItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的圈子---我的动态
public class MyCircle_DongTai_Activity extends BaseActivity implements Qry, View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Each row that has images builds its own GridAdapter, so this field only points at the one
	 * built most recently.
	 */
	private GridAdapter gridAdapter;
	private CustomizeToast customizeToast;
	private ProgressBar progressBar;
	private TextView p_textView, restartTextView,restart_textView2;
	private RelativeLayout initLayout;
	private XListView mListView;
	private Handler mHandler;
	private ListAdapter listAdapter;
	public Button but_comment_send;
	/**
	 * Page counter: reset to 0 on every full reload and raised by one on each load-more.
	 */
	private int start = 0, end = 20;
	/**
	 * Rows backing ListAdapter. A refresh replaces them, later pages append to them, a successful
	 * delete removes one, and a successful reply swaps in a longer reply list.
	 */
	private ArrayList<CircleActionBean> totalArrayList = new ArrayList<CircleActionBean>();
	/**
	 * Scratch list that each successful reply response clears and refills; only its first element
	 * is used.
	 */
	private ArrayList<CircleActionBean> totalArrayList2 = new ArrayList<CircleActionBean>();
	/**
	 * isRefresh true means the next page result clears the list and builds a new adapter.
	 * isSucceed gates the pull gestures, and isLoadMore marks a load-more in progress.
	 */
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
	private Intent intent;
	private String type = "";
	private LinearLayout back_image_left;
	private ShowProgress showProgress;
	private ImageView imageView_pop;
	public ImageView item_imageView;
	private PopupWindow mMorePopupWindow;
	private int mShowMorePopupWindowWidth;
	private int mShowMorePopupWindowHeight;
	private int pisition_id = -1;
	private DisplayImageOptions options, options2;
	private PopupWindow mPopupWindow;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left, menu_image_right;
	private Commonality commonality;
	/**
	 * more is the cursor the server returns with each page and is sent back as the more query
	 * parameter; dymId is the id of the post the reply bar and popup act on.
	 */
	private String more = "", circle = "", dymId = "";
	public NoTouchLinearLayout mLytEdittextVG;
	private EditText mCommentEdittext;
	/**
	 * position of the item being replied to
	 */
	private int positionnewid = -1;
	/**
	 * Cleared just before the image viewer opens, so the next onResume skips its reload; onResume
	 * then sets it back to true.
	 */
	private boolean falg = true;

	/**
	 * Row index removed from totalArrayList when a delete succeeds.
	 */
	private int pisition_del=-1;
	
	protected CustomizeDialog m_updateDlg=null;

	
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_workcircle);
		// options is used for avatars and options2 for grid images. Both cache in memory and on
		// disk, decode as RGB_565 and show one fixed drawable while loading, for an empty URI and
		// on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		 
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.morentu_image).showImageForEmptyUri(R.drawable.morentu_image)
				.showImageOnFail(R.drawable.morentu_image).build();

		customizeToast = new CustomizeToast(this);
		// The extras are read before setTitle and initContent build the views.
		intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("circle")) {
			circle = intent.getStringExtra("circle");
		}
		setTitle();
		initContent();
	}

	@Override
	protected void onResume() {
		// Each resume reloads the first page from scratch, except the one right after returning
		// from the image viewer.
		if(falg){
		isRefresh=true;
		start=0;
		doQuery();
		}
		falg=true;
		super.onResume();

	}

	private void setTitle() {
		// Both item1 and back_image_left act as back buttons; item3 is hidden but still wired to
		// onClick.
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);// 返回按钮
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) this.findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.myinfo_dt_string));
		textView.setVisibility(View.VISIBLE);
		Button btn = (Button) this.findViewById(R.id.item3);
		btn.setVisibility(View.GONE);
		btn.setOnClickListener(this);

		item_imageView = (ImageView) this.findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.add_circle_action_image);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		but_comment_send = (Button) this.findViewById(R.id.but_comment_send);
		but_comment_send.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		// The reply input and its container stay hidden until a reply action shows them;
		// onFocusChange(false) hides them again.
		mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
		mLytEdittextVG = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
		
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView);
		// Enabling pull-up makes the list call onLoadMore as well as onRefresh on this activity.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// Created on the main thread, so the runnables posted by the pull callbacks run there and
		// may touch views.
		mHandler = new Handler();
	}

	/********** 设置listview内容 ************/
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// The first page gets a new adapter. Later pages only notify, because showResult clears
		// isRefresh after binding a page.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	// 刷新
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// isSucceed is set when a getMyDynamicAll result arrives or a request fails, and
				// cleared here once a request is sent. So a pull made while a request is still
				// running sends nothing and only stops the header, though the refresh time is still
				// updated.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					more = "";
					doQuery();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	// 加载
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Mirrors onRefresh, but clears isRefresh so the result is appended, and keeps
				// more so doMoreQuery asks for the page after the last cursor.
				if (isSucceed) {
					isRefresh = false;
					start = start + 1;
					doMoreQuery();
					isSucceed = false;
					isLoadMore = true;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	/*************** 重置时间 *************/
	private void onLoad() {
		// Minute-precision stamp shown in the pull header as the last refresh time.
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
		// Both back controls pop ScreenManager's page record before finishing, so the two must
		// stay in this order.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.but_comment_send:
			huifu();
			break;
		case R.id.restart_textView:
			// Retry swaps the retry views for the progress views and sends the first-page query
			// again. Whether the result replaces or extends the list depends on isRefresh at that
			// moment.
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;
		case R.id.item_imageView:
			// Opens the posting screen; because falg is still true, coming back triggers a full
			// reload in onResume.
			Intent intent1 = new Intent(MyCircle_DongTai_Activity.this, PostedAction_Activity.class);
			ScreenManager.getScreenManager().StartPage(MyCircle_DongTai_Activity.this, intent1, true);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void showResult(int id, Object object) {
		Commonality commonality;
		if (id == Static.getMyDynamicAll) {
			// Set for any answer to this id, even a null one, so the next pull gesture can send a
			// request.
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if (isRefresh) {
						// Only a refresh clears the rows, so a load-more page is added after the
						// rows already shown.
						totalArrayList.clear();
					}
					if (commonality.getCircleActionBean().size() != 0) {
						int size = commonality.getCircleActionBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getCircleActionBean().get(i));
						}
						setContent();
						// After the first page is bound, later pages of this id append to the
						// list.
						isRefresh = false;
						more = commonality.getMore();
					} else {
						// An empty page still refreshes the adapter and shows the retry views;
						// initLayout stays hidden when rows are already listed.
						linkDead();
					}
					isLoadMore = false;
				} else {
					linkDead();
					// The toast depends on the cursor. With a non-empty cursor the server's desc
					// is shown; with an empty cursor and rows present, the all-loaded message is
					// shown; otherwise nothing is shown.
					if (commonality.getMore() != null) {
						if (!more.equalsIgnoreCase("")) {
							customizeToast.SetToastShow(commonality.getDesc());
						} else {
							if (totalArrayList.size() > 0) {
								customizeToast
										.SetToastShow(getResources().getString(R.string.loadalldate_string));
							}
						}
					}
				}
			} else {
				customizeToast.SetToastShow(getResources().getString(R.string.hqqzdtfailer_string));
			}
		}
		if(id==Static.deleteCirclesDynamicById){
			commonality=(Commonality) object;
			if(commonality.getCode()==1){
				customizeToast.SetToastShow(getResources().getString(R.string.deletemsgsuccess_string));
			 	// pisition_del is the row last recorded by the delete icon or the popup's opener, and it
			 	// must still point at the same item when this answer comes back. A refresh in between can
			 	// shift the indexes.
			 	totalArrayList.remove(pisition_del);
				listAdapter.notifyDataSetChanged();
			}else{
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		if(id==Static.replyCirclesDynamic && object!=null){
			commonality=(Commonality) object;
			if(commonality.getCode()==1){
				customizeToast.SetToastShow(getResources().getString(R.string.hfdtsuccess_string));
				// The response carries the new reply as a post bean; only its first element is
				// turned into a reply.
				totalArrayList2.clear();
				if (commonality.getCircleActionBean().size() != 0) {
					int size = commonality.getCircleActionBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList2.add(commonality.getCircleActionBean().get(i));
					}	
					// Builds a new reply list by copying each existing reply field by field and
					// then appending the new one. For example, a post with 2 replies ends up with
					// 3, and its counter shows the prefix followed by 3.
					List<sonDynamic> sonDynamic=new ArrayList<sonDynamic>();
					if(totalArrayList.get(positionnewid).getSonDynamic()!=null)
					for(int j=0;j<totalArrayList.get(positionnewid).getSonDynamic().size();j++){
						sonDynamic sonDynamicinfo=new sonDynamic();
						sonDynamicinfo.setId(totalArrayList.get(positionnewid).getSonDynamic().get(j).getId());
						sonDynamicinfo.setContent(totalArrayList.get(positionnewid).getSonDynamic().get(j).getContent());
						sonDynamicinfo.setParentId(totalArrayList.get(positionnewid).getSonDynamic().get(j).getParentId());
						sonDynamicinfo.setTime(totalArrayList.get(positionnewid).getSonDynamic().get(j).getTime());
						sonDynamicinfo.setFlag(totalArrayList.get(positionnewid).getSonDynamic().get(j).getFlag());
						sonDynamicinfo.setPlayerId(totalArrayList.get(positionnewid).getSonDynamic().get(j).getPlayerId());
						sonDynamicinfo.setStoreTime(totalArrayList.get(positionnewid).getSonDynamic().get(j).getStoreTime());
						sonDynamicinfo.setName(totalArrayList.get(positionnewid).getSonDynamic().get(j).getName());
						sonDynamicinfo.setImgsrc(totalArrayList.get(positionnewid).getSonDynamic().get(j).getImgsrc());
						sonDynamicinfo.setDelflag(totalArrayList.get(positionnewid).getSonDynamic().get(j).getDelflag());
						sonDynamic.add(sonDynamicinfo);
					}
					cn.com.renvarex.mvc.model.sonDynamic sonDynamicinfo=new cn.com.renvarex.mvc.model.sonDynamic();
					sonDynamicinfo.setId(totalArrayList2.get(0).getId());
					sonDynamicinfo.setContent(totalArrayList2.get(0).getContent());
					sonDynamicinfo.setParentId(totalArrayList2.get(0).getParentId());
					sonDynamicinfo.setTime(totalArrayList2.get(0).getTime());
					sonDynamicinfo.setFlag(totalArrayList2.get(0).getFlag());
					sonDynamicinfo.setPlayerId(totalArrayList2.get(0).getPlayerId());
					sonDynamicinfo.setStoreTime(totalArrayList2.get(0).getStoreTime());
					sonDynamicinfo.setName(totalArrayList2.get(0).getName());
					sonDynamicinfo.setImgsrc(totalArrayList2.get(0).getImgsrc());
					sonDynamicinfo.setDelflag(totalArrayList2.get(0).getDelflag());
					sonDynamic.add(sonDynamicinfo);	
					// Swapping the list on the row at positionnewid assumes the rows have not
					// shifted since the reply icon was tapped.
					totalArrayList.get(positionnewid).setSonDynamic(sonDynamic);
				}
				if (listAdapter!=null) {
					listAdapter.notifyDataSetChanged();
				}
				// The text is cleared only on success, but the reply bar is hidden and the
				// keyboard dismissed on every answer to this id.
				mCommentEdittext.setText("");
			}else{
				customizeToast.SetToastShow(commonality.getDesc());
			}
			
			mLytEdittextVG.setVisibility(View.GONE);
			onFocusChange(false);
		}
	}

	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// The first page is requested with an empty parameter map; the server picks the user and
		// page.
		LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this, this, false, true);
		task.execute(new HttpQry("GET", Static.getMyDynamicAll, Static.urlgetMyDynamicAll, params, (File[])null));
	}

	/************ 分页查询 *******************/
	public void doMoreQuery() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this, this, false, true);
		// The cursor is appended to the URL as received, without URL encoding.
		task.execute(new HttpQry("GET", Static.getMyDynamicAll, Static.urlgetCirclesMoreDynamicByMore + "?more=" + more, params, (File[])null));
	}

	
	public void huifu(){
		Map<String, String> params = new HashMap<String, String>();
		// The circle id comes from stored preferences, not from the post being replied to; dymId
		// must already be set by a row or popup tap.
		params.put("circleId", preferencesUtil.getmaincircle());
		params.put("dymId", dymId);
		params.put("content", mCommentEdittext.getText().toString());
		LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this, this, true, true);
		// The current paging cursor is also sent as a query parameter.
		task.execute(new HttpQry("POST", Static.replyCirclesDynamic, Static.urlreplyCirclesDynamic+"?more=" + more, params, (File[])null));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// Obtains the shared progress dialog with the loading text and shows it from a posted
		// runnable.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MyCircle_DongTai_Activity.this);
			}
		});
	}
	
	

	/**
	 * show delete / reply popup menu
	 * @param moreBtnView
	 */

	private void showMore(View moreBtnView, final String positionid) {
		
		// The popup is built and measured once and then reused, so its listeners read dymId and
		// positionnewid at click time rather than capturing a row.
		if (mMorePopupWindow == null) {
			// Inflate layout
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View content = layoutInflater.inflate(R.layout.pop_window_workcircle, null, false);

			// Setup popupw window
			mMorePopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mMorePopupWindow.setOutsideTouchable(true);
			mMorePopupWindow.setTouchable(true);

			// measure
			content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			mShowMorePopupWindowWidth = content.getMeasuredWidth();
			mShowMorePopupWindowHeight = content.getMeasuredHeight();
			View parent = mMorePopupWindow.getContentView();
			LinearLayout dt_message_delete = (LinearLayout) parent.findViewById(R.id.dt_message_delete);
			dt_message_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// the popup is reused, so take the id of the item it was last opened for
					DeleteItem(dymId);
					mMorePopupWindow.dismiss();
				}
			});
			LinearLayout dt_message_send = (LinearLayout) parent.findViewById(R.id.dt_message_send);
			dt_message_send.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup is dismissed before the reply bar appears; the reply targets the
					// dymId and positionnewid recorded by the row's dialog image.
					mMorePopupWindow.dismiss();
					mLytEdittextVG.setVisibility(View.VISIBLE);
					onFocusChange(true);
				}
			});
		}
		
		// Show
		if (mMorePopupWindow.isShowing()) {
			mMorePopupWindow.dismiss();
		} else {
			int heightMoreBtnView = moreBtnView.getHeight();
			// The popup opens to the left of the button and is centred on it vertically. For
			// example, with a popup 40 high and a button 20 high, the y offset is -(40+20)/2 = -30
			// from the button's bottom, so both centres sit 10 above that bottom.
			mMorePopupWindow.showAsDropDown(moreBtnView, -mShowMorePopupWindowWidth, -(mShowMorePopupWindowHeight + heightMoreBtnView)/2);
		}
	}

	/**
	 * ViewHolder
	 */
	public class ViewHolder {
		/**
		 * Caches one post row's child views so recycled rows skip findViewById.
		 */
		private ImageView dt_massage_image, dt_message_send, dialog_image;
		private TextView dt_message_name, dt_message_content, dt_message_time, dt_message_hfnumber, line_center,circle_name;
		private ImageView dt_message_delete;
		private LinearLayout mysend_message_liner;
		private ListView huifu_date_list;
		private GridView dt_message_imagesource;
	}

	/**
	 * ListAdapter
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The count includes rows whose flag is null; those rows are laid out but their
			// content is hidden.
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
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;

			// A recycled row keeps its holder in its tag, and every field below is rebound because
			// the view may have shown another post.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(MyCircle_DongTai_Activity.this).inflate(R.layout.adapter_workcircle, null);
				viewHolder.mysend_message_liner=(LinearLayout)view.findViewById(R.id.mysend_message_liner);
				viewHolder.dt_massage_image = (ImageView) view.findViewById(R.id.dt_massage_image);
				viewHolder.dt_message_name = (TextView) view.findViewById(R.id.dt_message_name);
				viewHolder.dt_message_content = (TextView) view.findViewById(R.id.dt_message_content);
				viewHolder.dt_message_time = (TextView) view.findViewById(R.id.dt_message_time);
				viewHolder.dt_message_delete = (ImageView) view.findViewById(R.id.dt_message_delete);
				viewHolder.dt_message_send = (ImageView) view.findViewById(R.id.dt_message_send);
				viewHolder.dt_message_imagesource = (GridView) view.findViewById(R.id.dt_message_imagesource);
				viewHolder.huifu_date_list = (ListView) view.findViewById(R.id.huifu_date_list);
				viewHolder.line_center = (TextView) view.findViewById(R.id.line_center);
				viewHolder.dialog_image = (ImageView) view.findViewById(R.id.dialog_image);
				viewHolder.dt_message_hfnumber = (TextView) view.findViewById(R.id.dt_message_hfnumber);
				viewHolder.circle_name=(TextView) view.findViewById(R.id.circle_name);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Visibility is reset before binding so a recycled row does not keep a shown state.
			// Rows whose flag is null stay hidden and skip all binding and listener setup.
			viewHolder.mysend_message_liner.setVisibility(View.GONE);
			viewHolder.dt_massage_image.setVisibility(View.GONE);
			if(totalArrayList.get(position).getFlag()!=null){
				
				viewHolder.mysend_message_liner.setVisibility(View.VISIBLE);
				viewHolder.dt_massage_image.setVisibility(View.VISIBLE);
            
			// The image path is built by Static.getImgUrlMsg, and any doubled max/max segment is
			// collapsed to a single max.
			mImagerLoader.displayImage(Static.getImgUrlMsg(totalArrayList.get(position).getImgsrc()).replace("max/max", "max"), viewHolder.dt_massage_image, options);
			viewHolder.dt_message_name.setText(totalArrayList.get(position).getName());
			// Post content is parsed as HTML, so tags from the server render as formatting.
			viewHolder.dt_message_content.setText(Html.fromHtml(totalArrayList.get(position).getContent()));
			viewHolder.dt_message_time.setText(totalArrayList.get(position).getTime());
			viewHolder.circle_name.setText(totalArrayList.get(position).getCircleName());
			// Listeners are set on every bind, so each one captures the position of the post
			// currently shown in this view.
			viewHolder.dt_message_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The delete result handler removes the row at pisition_del.
					pisition_del=position;
					DeleteItem(totalArrayList.get(position).getId());
				}
			});
			viewHolder.dt_message_send.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Records both the row and the post id that huifu and the reply result handler
					// will use, then opens the reply bar.
					positionnewid=position;
					dymId=totalArrayList.get(position).getId();
					mLytEdittextVG.setVisibility(View.VISIBLE);
					onFocusChange(true);

				}
			});

			final View viewdialog = viewHolder.dialog_image;
			viewHolder.dialog_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup's delete and reply actions rely on these three values, so they are
					// set before the popup is shown.
					pisition_del=position;
					positionnewid=position;
					dymId=totalArrayList.get(position).getId();
					if (mMorePopupWindow != null) {
						if (mMorePopupWindow.isShowing()) {
							mMorePopupWindow.dismiss();
						} else {
							showMore(viewdialog, totalArrayList.get(position).getId());
						}
					} else {
						showMore(viewdialog, totalArrayList.get(position).getId());
					}
				}
			});
			if(Html.fromHtml(totalArrayList.get(position).getContent()).toString().equalsIgnoreCase("2323")){
				System.out.println("");
			}
			// /imageview
			if (totalArrayList.get(position).getImages() == null || totalArrayList.get(position).getImages().equals("")) {
				viewHolder.dt_message_imagesource.setVisibility(View.GONE);
			} else {
				String imageurl = totalArrayList.get(position).getImages().toString().replace("[", "")
						.replace("]", "").trim();
				if (!imageurl.equals("")) {
					viewHolder.dt_message_imagesource.setVisibility(View.VISIBLE);
					String[] image = imageurl.split(",");
					gridAdapter = new GridAdapter(image);
					viewHolder.dt_message_imagesource.setAdapter(gridAdapter);
				} else {
					viewHolder.dt_message_imagesource.setVisibility(View.GONE);
					if (gridAdapter != null) {
						gridAdapter.notifyDataSetChanged();
					}
				}
			}
			// The counter shows the reply prefix plus the number of replies, or 0 when the list is
			// null.
			viewHolder.dt_message_hfnumber.setText(getResources().getString(R.string.huifu_name_string)+ (totalArrayList.get(position).getSonDynamic() == null ? 0 : totalArrayList.get(position).getSonDynamic().size()));
			if (totalArrayList.get(position).getSonDynamic() != null
					&& totalArrayList.get(position).getSonDynamic().size() > 0) {
				viewHolder.line_center.setVisibility(View.VISIBLE);
				viewHolder.huifu_date_list.setVisibility(View.VISIBLE);
				// A new inner adapter is built on each bind, holding this post's reply list.
				ListAdapter2 list2 = new ListAdapter2(totalArrayList.get(position).getSonDynamic());
				viewHolder.huifu_date_list.setAdapter(list2);
			} else {
				viewHolder.line_center.setVisibility(View.VISIBLE);
				viewHolder.huifu_date_list.setVisibility(View.GONE);
			}
				viewHolder.dt_message_send.setVisibility(View.VISIBLE);
			
			viewHolder.dt_massage_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the avatar opens the poster's profile, keyed by player id.
					Intent intent2 = new Intent(MyCircle_DongTai_Activity.this, PeopleInfo_Activity.class);
		            intent2.putExtra("id", totalArrayList.get(position).getPlayerId());
					ScreenManager.getScreenManager().StartPage(MyCircle_DongTai_Activity.this, intent2, true);;
				}
			});
			
			}
			
			return view;
		}
	}

	// ListAdapter2
	public class ViewHolder2 {
		private TextView dthuifu_massage_time;
		private TextView dthuifu_massage_content;
		private TextView dthuifu_massage_name;
	}

	class ListAdapter2 extends BaseAdapter {
		/**
		 * The post's own reply list, held by reference, so changes made through setSonDynamic show
		 * only after a new adapter is built.
		 */
		public List<sonDynamic> zhengcebean;

		public ListAdapter2(List<sonDynamic> zhengcebean) {
			super();
			this.zhengcebean = zhengcebean;
		}

		@Override
		public int getCount() {
			return zhengcebean.size();
		}

		@Override
		public Object getItem(int position) {
			return zhengcebean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder2 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder2();
				view = LayoutInflater.from(MyCircle_DongTai_Activity.this).inflate(R.layout.adapter_circleactionitem,
						null);
				viewHolder.dthuifu_massage_name = (TextView) view.findViewById(R.id.dthuifu_massage_name);
				viewHolder.dthuifu_massage_content = (TextView) view.findViewById(R.id.dthuifu_massage_content);
				viewHolder.dthuifu_massage_time = (TextView) view.findViewById(R.id.dthuifu_massage_time);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}
			// The name is followed by a colon and a space so it reads as a prefix to the content.
			viewHolder.dthuifu_massage_name.setText(zhengcebean.get(position).getName()+": ");
			viewHolder.dthuifu_massage_content.setText(zhengcebean.get(position).getContent());
			viewHolder.dthuifu_massage_time.setText(zhengcebean.get(position).getTime());

			return view;
		}
	}

	/**
	 * GridAdapter
	 * 
	 */
	public class ViewHolder1 {
		private ImageView image_item;
	}

	class GridAdapter extends BaseAdapter {
		public String[] image;

		public GridAdapter(String[] image) {
			super();
			this.image = image;
		}

		@Override
		public int getCount() {
			return image.length;
		}

		@Override
		public Object getItem(int position) {
			return image[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder1 viewHolder=null;
			if (view == null) {
				viewHolder = new ViewHolder1();
				view = LayoutInflater.from(MyCircle_DongTai_Activity.this).inflate(R.layout.adapter_anquanimageshow,null);
				viewHolder.image_item = (ImageView) view.findViewById(R.id.image_item);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder1) view.getTag();
			}
			
			// Each entry still carries the quotes left over from splitting, so they are removed
			// before the URL is built.
			final String imageurl=image[position].toString().replace("\"", "");
			mImagerLoader.displayImage(Static.getImgUrlMsg(imageurl).replace("max/max", "max"), viewHolder.image_item, options2);
			viewHolder.image_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing falg keeps onResume from reloading the list when the viewer closes.
					falg=false;
				    Intent intent=new Intent(MyCircle_DongTai_Activity.this,ImagePagerActivity.class);
					String imageurl=image[position].toString().replace("\"", "");
					String urlimage=Static.getImgUrlMsg(imageurl).replace("max/max", "max");
					System.out.println("urlimage="+urlimage);
					 ArrayList<ItemEntity> itemEntities=new ArrayList<ItemEntity>();
					 ArrayList<String> urls_2=new ArrayList<String>();
					// The viewer receives every image of this post, not just the tapped one, with
					// the tapped entry's index as image_index.
					for (int i = 0; i < image.length; i++) {
						final String imageurlinfo=image[i].toString().replace("\"", "");
						urls_2.add(Static.getImgUrlMsg(imageurlinfo).replace("max/max", "max"));
					}
					ItemEntity entity3 = new ItemEntity("", "", "",urls_2);
					itemEntities.add(entity3); 
					ItemEntity itemEntity = itemEntities.get(0); // 子节点内容实体
					ArrayList<String> imageUrls = itemEntity.getImageUrls(); // 获取图片链接组
					intent.putExtra("image_urls", imageUrls);
					intent.putExtra("image_index",position);
					startActivity(intent);	
				}
			});
			return view;
		}
	}
 
	//删除圈子动态
	public void DeleteItem(final String id){
		// A new confirmation dialog is built on each call; the delete request is sent only when OK
		// is pressed, and cancel sends nothing.
		m_updateDlg=new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg.setLeftButton	(R.string.common_ok_makesure, new View.OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();

				Map<String, String> params = new HashMap<String, String>();
				LLAsyPostImageTask task = new LLAsyPostImageTask("", true, MyCircle_DongTai_Activity.this, MyCircle_DongTai_Activity.this, true, true);
				// The post id is appended directly to the delete URL, and the answer comes back as
				// deleteCirclesDynamicById.
				task.execute(new HttpQry("GET", Static.deleteCirclesDynamicById,Static.urldeleteCirclesDynamicById+id, params, (File[])null));
			}
		});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}
	
	@Override
	public void isSucceed(boolean isSucceed) {
		// Every call refreshes the list state and stops the pull-to-refresh and load-more
		// indicators. A failure also lets the next pull send a request.
		if (!isSucceed) {
			isLoadMore = false;
			this.isSucceed = true;
		}
		linkDead();
		onResetLoad();
	}

	/**************** 数据加载为空 ****************/
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**************** 链接失败 ****************/
	private void linkDead() {
		// Makes sure an adapter exists even when no page has loaded, so the list can show its
		// empty state.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		// The initial layout is shown only when no rows are held.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	private void onFocusChange(final boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Showing requests focus and toggles the soft keyboard; hiding closes the keyboard
				// and also hides the reply bar.
				if (isFocus) {
					mCommentEdittext.requestFocus();
					// 显示软键盘
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
					mLytEdittextVG.setVisibility(View.GONE);
				}
			}
		}, 100L);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
		boolean ret = false;
		View view = null;
		// Only touch-down events check for hiding the keyboard and still go through the normal
		// dispatch; other events go to the window and then to onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			view = getCurrentFocus();
			// 触摸屏幕时隐藏软键盘
			if (isShouldHideInput(view, ev)) {
				onFocusChange(false);
			}
			// 必不可少，否则所有的组件都不会有TouchEvent了
			ret = super.dispatchTouchEvent(ev);
		} else {
			ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
		}

		return ret;
	}

	public boolean isShouldHideInput(View v, MotionEvent event) {
		boolean ret = false;
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			// The box around the focused EditText is widened, so touches near the input do not
			// close it. For example, an input at (100, 800) sized 400 by 60 keeps the keyboard
			// open for x between 50 and 570 and y between 750 and 1110.
			int left = leftTop[0]-50;
			int top = leftTop[1]-50;
			int bottom = top + v.getHeight()+300;
			int right = left + v.getWidth()+120;
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				ret = false;
			} else {
				ret = true;
			}
		}
		return ret;
	}
	
	@Override
	public void hideSuggestMsg() {
	}

 
}
