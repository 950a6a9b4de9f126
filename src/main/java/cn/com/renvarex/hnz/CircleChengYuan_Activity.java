/*
 * Shows the members of one circle in a pull-to-refresh list, in one of two modes picked by the
 * "people" intent extra. When that extra equals "people", rows come from the serialized "menber"
 * list passed in the intent and no network call is made. Otherwise the activity posts requests for
 * the member list, for core-member status and for member removal, and handles every reply in
 * showResult by the request id it was sent with. A long-press popup, then a confirmation dialog,
 * then a removal request, then its reply form the delete path, linked by the row index saved on
 * long press.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleChengYuanListBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.NumberBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListViewTop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Qry so that LLAsyPostImageTask can hand replies back through showResult and call
 * doQuery, and implements the list listener so that pull-to-refresh reaches onRefresh.
 */
public class CircleChengYuan_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListViewTop.IXListViewListener {

	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	
	
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;

	private RelativeLayout initLayout;
	private XListViewTop mListView;
	private Button item3;

	public ListAdapter listAdapter;
	private int start = 0;
	private int end = 20;

	private Handler mHandler;
	/**
	 * Rows for server mode; each successful list reply clears it and refills it from the reply, so
	 * it never holds entries from two replies.
	 */
	private ArrayList<CircleChengYuanListBean> totalArrayList=new ArrayList<CircleChengYuanListBean>();

	private DisplayImageOptions options;
	private Intent intent;
	/**
	 * Rows for local mode, taken from the intent; it starts as an empty list so linkDead can check
	 * its size even when the extra is absent.
	 */
	private List<NumberBean> menber=new ArrayList<NumberBean>();
	private ShowProgressHide showProgress;

	private Commonality commonality;

	/**
	 * isSucceed gates onRefresh: a pull only requeries once the previous list reply has arrived or
	 * a failure has been reported.
	 */
	private boolean isRefresh = true;
	private boolean isSucceed = false;
	private boolean isLoadMore = false;

	public ImageView item_imageView;
	private View view;
	private PopupWindow popupWindow;

	/**
	 * The extras default to empty strings so the many people.equals and peopletype.equals checks
	 * work when an extra is absent.
	 */
	private String id = "";
	private String name = "";
	private String people= "";
	private String peopletype= "";
	private CustomizeToast customizeToast;
	
	/**
	 * Row index saved on long press; the removal reply removes this index from totalArrayList, so
	 * it must still point at the same row when the reply arrives.
	 */
	private int pisition_remove_id=-1;
	/**
	 * True while the delete popup is showing; the long-press handler opens no second popup until
	 * dismiss or the delete button clears it.
	 */
	public boolean iflong=false;
	
	//刪除彈出框
	protected CustomizeDialog m_updateDlg = null;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_circlechengyuan);
		// Avatars are cached in memory and on disc and decoded as RGB_565 (2 bytes per pixel
		// instead of 4 for ARGB_8888); the same placeholder is used while loading, for an empty
		// URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast=new CustomizeToast(this);
		intent = getIntent();

		// All extras are read before setTitle and initContent, because both branch on people.
		if (intent.hasExtra("id")) {
			id = intent.getStringExtra("id");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if (intent.hasExtra("people")) {
			people = intent.getStringExtra("people");
		}
		if (intent.hasExtra("peopletype")) {
			peopletype = intent.getStringExtra("peopletype");
		}
		if (intent.hasExtra("menber")) {
			// Unchecked cast; the extra must hold a serialized List of NumberBean.
			menber=(List<NumberBean>) getIntent().getSerializableExtra("menber");
		}

		setTitle();
		initContent();
	}

	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.chengyuan_title_string));
		item3=(Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.circle_addchengyuaniamge);
		item_imageView.setOnClickListener(this);
		// Local mode never shows the add-member icon; in server mode its visibility is decided
		// later by the checkIsCore reply.
		if(people.equals("people")){
			item_imageView.setVisibility(View.GONE);
		}
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	private void initContent() {

		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) this.findViewById(R.id.restart_textView2);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListViewTop) findViewById(R.id.mListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		mHandler = new Handler();
		// Only server mode asks whether the current user is a core member of circle id.
		if(!people.equals("people")){
			addPeopleQuanXian();
		}

	}
	
	/**
	 * 判断是否是核心成员
	 */
	public void addPeopleQuanXian(){
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask llayPostImageTask = new LLAsyPostImageTask(
				"", true, this, this, false, true);
		// The URL is formatted from the circle id and the literal "0"; the reply is routed to
		// showResult under Static.checkIsCore.
		HttpQry httpQry = new HttpQry("POST", Static.checkIsCore,
				String.format(Static.urlcheckIsCore, id, "0"), params, (File[]) null);
		llayPostImageTask.execute(httpQry);

	}
	
	/**
	 * Called after a successful list reply: it hides the loading and empty views and attaches a
	 * fresh adapter, so the list redraws from totalArrayList.
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}


	private void popWindow(View viewinfo, final int position) {
		iflong=true;
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.pop_window, null);
		Display display = getWindowManager().getDefaultDisplay();
		Point point=new Point();
		display.getSize(point);//获取屏幕大小
		int x=point.x;//宽
		int y=point.y;//高
		// Wrap-content popup; being focusable and outside-touchable lets a tap outside it dismiss
		// it.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background is what lets outside touches and the back key dismiss a
		// PopupWindow on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		// Horizontal offset of half the screen width, so on a 1080-pixel-wide screen the popup
		// opens 540 pixels to the right of the row's left edge.
		int xPos = wm.getDefaultDisplay().getWidth()/2;
		Log.i("coder", "xPos:" + xPos);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Window alpha is set to 1 here and again on dismiss, so the screen behind the popup stays
		// fully opaque.
		params.alpha = 1f;
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
				// Clearing the flag on dismiss re-enables long press, whether the popup closed by
				// an outside tap or by the delete button.
				iflong=false;
			}
		});
		popupWindow.showAsDropDown(viewinfo,xPos,0);

		// Only the delete action is offered; the separator and the update button are hidden.
		view.findViewById(R.id.lin_cy_view).setVisibility(View.GONE);
		Button update_cy_but=(Button) view.findViewById(R.id.update_cy_but);
		update_cy_but.setVisibility(View.GONE);
		Button delete_cy_but=(Button) view.findViewById(R.id.delete_cy_but);
		delete_cy_but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iflong=false;
				popupWindow.dismiss();
				// Looks up the player id of the row that was long-pressed, using the position
				// captured when the row was bound.
				DeleteItem(totalArrayList.get(position).getPlayerId());
			}
		});
		
		
	}

	/**
	 * 刪除botuiclick
	 */
	public void DeleteItem(final String idinfo) {

		// Confirmation dialog: the removal request is sent only from the OK button; the right
		// button only cancels.
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure, new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				Map<String, String> params = new HashMap<String, String>();
				LLAsyPostImageTask llayPostImageTask = new LLAsyPostImageTask(
						"", true, CircleChengYuan_Activity.this, CircleChengYuan_Activity.this, true, true);
				HttpQry httpQry = new HttpQry("POST", Static.removeSysCircleGmPlayer,
						Static.urlremoveSysCircleGmPlayer +idinfo+"/"+id, params, (File[]) null);
				llayPostImageTask.execute(httpQry);
			}
		});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Server mode fetches only while the list is empty, so coming back to this screen with
		// rows already loaded does not requery; local mode rebuilds its adapter on every resume.
		if(!people.equals("people")){
			if(totalArrayList.size()<=0){
				isRefresh = true;
				start = 0;
				doQuery();
			}
		}else{
			// Local mode has nothing to load, so the header button and all loading and empty views
			// are hidden straight away.
			item3.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			p_textView.setVisibility(View.GONE);
			initLayout.setVisibility(View.GONE);

			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);

		}
	}

	@Override
	public void onRefresh() {
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(!people.equals("people")){
					// Refetches only after the previous list reply or failure has arrived. That sets
					// isSucceed, and it is cleared here so repeated pulls do not stack requests.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						doQuery();
						isSucceed = false;
					}else{
						onResetLoad();
					}
					//设置时间跟状态
					onLoad();
				}else{
					// Local mode has no data to reload, so a pull just updates the time label and
					// stops the animation.
					onLoad();
					onResetLoad();
				}
			}
		});

	}

	@Override
	public void onLoadMore() {
	}

	private void onLoad() {
		// Label format: for example "2020-01-31 09:05" style, minutes precision, in the device's
		// default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	private void onResetLoad() {
		// Both the header and footer animations are stopped, whichever one was running.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		// Both the back area and the item1 icon pop this page from ScreenManager before finishing,
		// so the manager's page stack stays in step with the activity.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;	
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Retry swaps the retry views for the progress views and sends the list query again.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;
		// The add-member page receives only the circle id.
		case R.id.item_imageView:
			Intent intent = new Intent(CircleChengYuan_Activity.this, CircleAddChengYuan_Activity.class);
			intent.putExtra("id", id);
			ScreenManager.getScreenManager().StartPage(CircleChengYuan_Activity.this, intent, true);
			break;
		}
	}

	/**
	 * 回调訪問
	 */
	@Override
	public void showResult(int id, Object object) {

		// isSucceed is set on any list reply, even a null one or one whose code is not 1, so the
		// next pull can query again.
		if (id == Static.findSyscriclePlayerList) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					totalArrayList.clear();
					int size = commonality.getCircleChengYuanListBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getCircleChengYuanListBean().get(i));
					}
					setContent();
				} else {
					// Any code other than 1 leaves the current rows in place and shows the
					// qingxianlogin_string message.
					customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
				}
			}
		}
		
		if (id == Static.removeSysCircleGmPlayer) {
			Commonality commonality = (Commonality) object;
			// On success the row saved at long press is removed locally and the adapter is
			// notified, with no refetch of the list.
			if (commonality.getCode() == 1) {
				
				totalArrayList.remove(pisition_remove_id);
				listAdapter.notifyDataSetChanged();
				customizeToast.SetToastShow(getResources().getString(R.string.deletecy_success_string));
				
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		if (id == Static.checkIsCore) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				// Only the exact strings "true" and "false" change the icon; any other desc leaves
				// its visibility as it was.
				if(commonality.getDesc().equals("true")){
					item_imageView.setVisibility(View.VISIBLE);
				}else if(commonality.getDesc().equals("false")){
					item_imageView.setVisibility(View.GONE);
				}
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask llayPostImageTask = new LLAsyPostImageTask(
				"", true, this, this, false, true);
		// The list URL is the base URL with the circle id appended; the reply arrives in
		// showResult under Static.findSyscriclePlayerList.
		HttpQry httpQry = new HttpQry("POST", Static.findSyscriclePlayerList,
				Static.urlfindSyscriclePlayerList + id, params, (File[]) null);
		llayPostImageTask.execute(httpQry);
	}

	/**
	 * Every adapter method checks people again, so the same adapter class serves totalArrayList in
	 * server mode and menber in local mode.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return !people.equals("people")?totalArrayList.size():menber.size();
		}

		@Override
		public Object getItem(int position) {
			return !people.equals("people")?totalArrayList.get(position):menber.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are not used; every row reports 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled rows reuse their ViewHolder from the tag, so each field below must be set
			// on every bind to overwrite the previous row's values.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(CircleChengYuan_Activity.this).inflate(R.layout.adapter_circlechengyuan,null);
				viewHolder.circle_chengyuan_name = (TextView) convertView.findViewById(R.id.circle_chengyuan_name);
				viewHolder.circle_chengyuan_content = (TextView) convertView.findViewById(R.id.circle_chengyuan_content);
				viewHolder.circle_chengyuan_image = (ImageView) convertView.findViewById(R.id.circle_chengyuan_image);
				viewHolder.circle_cy_bzimage= (ImageView) convertView.findViewById(R.id.circle_cy_bzimage);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if(!people.equals("people")){
				viewHolder.circle_chengyuan_name.setText(totalArrayList.get(position).getPlayerName());
				// A role list that is "[]" after trimming is shown with the zhanwu_name_string
				// placeholder instead.
				if(totalArrayList.get(position).getRoleNames().trim().equals("[]")){
					viewHolder.circle_chengyuan_content.setText(getResources().getString(R.string.zhanwu_name_string));
				}else{
					viewHolder.circle_chengyuan_content.setText(totalArrayList.get(position).getRoleNames());
				}
				// Only is_core equal to "1" shows the badge; the else branch hides it again on
				// recycled rows.
				if(totalArrayList.get(position).getIs_core().equals("1")){
					viewHolder.circle_cy_bzimage.setVisibility(View.VISIBLE);
				}else{
					viewHolder.circle_cy_bzimage.setVisibility(View.GONE);
				}
				mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getPlayerId()), viewHolder.circle_chengyuan_image, options);
			}else{
				viewHolder.circle_chengyuan_name.setText(menber.get(position).getMemberName());
				// In local mode a null role name gets the placeholder, and the core badge is
				// always hidden.
				if(menber.get(position).getRoleName()==null){
					viewHolder.circle_chengyuan_content.setText(getResources().getString(R.string.zhanwu_name_string));
				}else{
					viewHolder.circle_chengyuan_content.setText(menber.get(position).getRoleName());
				}
				viewHolder.circle_cy_bzimage.setVisibility(View.GONE);
				mImagerLoader.displayImage(Static.getImgUrl(menber.get(position).getMemberId()), viewHolder.circle_chengyuan_image, options);
			}

			// A tap on the avatar opens the profile page for that row's player or member id.
			viewHolder.circle_chengyuan_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(!people.equals("people")){
						Intent intent=new Intent(CircleChengYuan_Activity.this, PeopleInfo_Activity.class);
						intent.putExtra("id", totalArrayList.get(position).getPlayerId());
						ScreenManager.getScreenManager().StartPage(CircleChengYuan_Activity.this, intent, true);
					}else{
						Intent intent=new Intent(CircleChengYuan_Activity.this, PeopleInfo_Activity.class);
						intent.putExtra("id", menber.get(position).getMemberId());
						ScreenManager.getScreenManager().StartPage(CircleChengYuan_Activity.this, intent, true);
					}

				}
			});	
			
			// The long press is consumed only in server mode; in local mode it returns false so
			// the event is not claimed and no popup opens.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View viewinfo) {
					if(!people.equals("people")){
						if(iflong==false){
							pisition_remove_id=position;
							popWindow(viewinfo,position);
						}
						
					}
					return !people.equals("people");
				}
			});
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When peopletype equals "peopletype" the screen acts as a picker: it returns
					// the tapped member's id under result code 112 and closes, reading from
					// menber.
					if(!peopletype.equals("peopletype")){

						if(!people.equals("people")){
							Intent intent=new Intent(CircleChengYuan_Activity.this, CircleChengYuanDetail_Activity.class);
							intent.putExtra("name", totalArrayList.get(position).getPlayerName());
							intent.putExtra("circlename", name);
							intent.putExtra("playerId", totalArrayList.get(position).getPlayerId());
							intent.putExtra("circleId", id);
							ScreenManager.getScreenManager().StartPage(CircleChengYuan_Activity.this, intent, true);

						}else{
							Intent intent=new Intent(CircleChengYuan_Activity.this, CircleChengYuanDetail_Activity.class);
							intent.putExtra("name", menber.get(position).getMemberName());
							intent.putExtra("circlename", name);
							intent.putExtra("playerId", menber.get(position).getMemberId());
							intent.putExtra("circleId", id);
							ScreenManager.getScreenManager().StartPage(CircleChengYuan_Activity.this, intent, true);
						}
					}else{
						Intent intent = new Intent();
						intent.putExtra("memberid", menber.get(position).getMemberId());
						setResult(112, intent);
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}
				}
			});	

			return convertView;
		}

	}

	/**
	 * Holds one row's child views so getView skips findViewById on recycled rows.
	 */
	public class ViewHolder {
		private TextView circle_chengyuan_name;
		private TextView circle_chengyuan_content;
		private ImageView circle_chengyuan_image;
		private ImageView circle_cy_bzimage;
	}

	public void showSuggestMsg() {

	}

	/**
	 * A false flag lets the next pull query again. This always shows the retry views and stops the
	 * pull animations.
	 */
	public void isSucceed(boolean isSucceed) {
		if (!isSucceed) {
			this.isSucceed = true;
		}
		linkDead();
		onResetLoad();
	}

	/**
	 * Shows the retry views; the empty-state layout is shown only when both the server list and
	 * the local list are empty.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		if (totalArrayList.size() <= 0&&menber.size() <= 0) {
			initLayout.setVisibility(View.VISIBLE);
		}else{
			initLayout.setVisibility(View.GONE);
		}
	}

	public void hideSuggestMsg() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
