/*
 * Shows a server-backed, paged list of action items in a pull-to-refresh list with three status
 * tabs, and lets the user toggle an item's status, edit it, or delete it. Tab clicks, onResume,
 * the retry label and list pulls set the page counter `start`, the `isRefresh` flag and the
 * `gettype` filter, then call doQuery. doQuery posts a request, and showResult handles three kinds
 * of reply, told apart by id: a page, a delete, or a status update. All three change the shared
 * `totalArrayList` that ListAdapter2 renders. The `isSucceed` field allows only one page request
 * from a pull at a time. `delposition` and `states` carry the row and the target status from a row
 * action to its reply.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MyActionBean;
import cn.com.renvarex.mvc.model.MyActionContentBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;
import cn.com.renvarex.wight.XListView.IXListViewListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Qry, so it supplies doQuery and receives showResult, showSuggestMsg, hideSuggestMsg
 * and isSucceed. It also implements the list's pull listener (onRefresh, onLoadMore) and one click
 * handler shared by the header and tab views.
 */
public class MyAction_Activity extends BaseActivity implements Qry,
		OnClickListener, IXListViewListener {

	private LinearLayout search_image_left, menu_image_right;
	private PopupWindow mPopupWindow;
	private LinearLayout back_image_left;
	private TextView  p_textView, restartTextView;
	private ProgressBar progressBar;
	private XListView xListView2;
	private Handler mHandler;
	private RelativeLayout initLayout;
	/**
	 * Page number sent as "number". A refresh, tab switch or retry resets it to 0, load-more adds
	 * 1, and a failed load-more takes the 1 back.
	 */
	private int start = 0;
	/**
	 * Sent as "size", so each page asks for 10 rows; nothing in this class changes it.
	 */
	private int end = 10;
	/**
	 * Rows rendered by ListAdapter2. Pages are appended here, and delete or status replies remove
	 * or edit rows by index.
	 */
	private ArrayList<MyActionBean> totalArrayList = new ArrayList<MyActionBean>();
	/**
	 * When true, the next page reply clears the list first and setContent builds a new adapter
	 * instead of notifying the old one.
	 */
	private boolean isRefresh = true;
	public ListAdapter2 listAdapter2;
	private boolean ifRefresh = false;
	/**
	 * Gate for pulls. It is false at start, so a pull before any reply only stops the indicators.
	 * It is cleared when a pull sends a request, and set again by a page reply or by a failure
	 * callback.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks a pending load-more so that a failure can step `start` back to the page that was last
	 * loaded.
	 */
	private boolean isLoadMore = false;
	private ShowProgressHide showProgress;
	private Button item3, item4;
	private ImageView item_imageView, item_imageView2,imageView_pop;
	private CustomizeToast customizeToast;
	private int pisition_id = -1;
	private Commonality commonality;
	public String name = "";
	public String id = "";
	public String roletype = "";
	public String circle="";
	public String zhangli="";
	public String type = "";
	public String show = "";
	private PopupWindow popupWindow1;	
	private Intent intent;
	private TextView restart_textView2;
	private LinearLayout liner_goodstype;
	private TextView text_line1,text_line2,text_line3;
	private View view;
	private LinearLayout liner_info1,liner_info2,liner_info3;
	private TextView text_dbrw,text_ybrw,text_text3;
	private DisplayImageOptions options;
	ArrayList<View> allView=new ArrayList<View>();
	ArrayList<View> allView1=new ArrayList<View>();
	public int beforeid=-1;
	/**
	 * Status filter sent as "status": "0", "1" or "2" from the three tabs. It stays empty until
	 * onResume or a tab click sets it.
	 */
	private String gettype="";
	/**
	 * Row index of the last long-press or status tap. The delete and status replies act on the row
	 * at this index.
	 */
	public int delposition=-1;
	/**
	 * Target status of the last status request, written into the row only after the server answers
	 * with code 1.
	 */
	public String states="";
	/**
	 * True while the row popup is open, so another long press does not open a second popup.
	 */
	public boolean iflong=false;
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_myaction); 
		
		// Placeholder image for loading, empty URI and failure; images are held in memory and disk
		// caches, downsampled, and decoded as RGB_565.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		
		customizeToast = new CustomizeToast(MyAction_Activity.this);
		// Each extra is optional; a missing one leaves its field as the empty string.
		intent=getIntent();
		if(intent.hasExtra("zhangli")){
			zhangli=intent.getStringExtra("zhangli");
		}
		if(intent.hasExtra("circle")){
			circle=intent.getStringExtra("circle");
		}
		if(intent.hasExtra("type")){
			type=intent.getStringExtra("type");
		}
		if(intent.hasExtra("show")){
			show=intent.getStringExtra("show");
		}
		// Both steps bind the views that doQuery's reply handlers and linkDead use, so they must
		// run before any query is sent.
		setTitle();
		initContent();
	}
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.myxingdong_xd_string));
		
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);
		
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.add_circle_action_image);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		
		item4 = (Button) findViewById(R.id.item4);
		item4.setVisibility(View.GONE);
		item4.setOnClickListener(this);
		
		item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		item_imageView2.setImageResource(R.drawable.all_searchimage);
		item_imageView2.setOnClickListener(this);
		item_imageView2.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		text_line1=(TextView)findViewById(R.id.text_line1);
		text_line2=(TextView)findViewById(R.id.text_line2);
		text_line3=(TextView)findViewById(R.id.text_line3);
		
		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.GONE);
		liner_info1=(LinearLayout)findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		liner_info2=(LinearLayout)findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		liner_info3=(LinearLayout)findViewById(R.id.liner_info3);
		liner_info3.setOnClickListener(this);
		text_dbrw=(TextView)findViewById(R.id.text_dbrw);
		text_ybrw=(TextView)findViewById(R.id.text_ybrw);
		text_text3=(TextView)findViewById(R.id.text_text3);
		// 默认选择文字下方加上背景颜色 和其他俩的区分
		text_dbrw.setTextColor(getResources().getColor(R.color.black));
		text_ybrw.setTextColor(getResources().getColor(R.color.orange));
		text_text3.setTextColor(getResources().getColor(R.color.orange));
		
		// Each tab has a 2-pixel bar under it; the selected tab gets the pressed colour and black
		// text, the others the normal colour and orange text.
		text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
		text_line1.setHeight(2);
		text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
		text_line2.setHeight(2);
		text_line3.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
		text_line3.setHeight(2);
		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.VISIBLE);
		text_line3.setVisibility(View.VISIBLE);
		
	}
	
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		
		xListView2 = (XListView) findViewById(R.id.xListView2);
		// Enables the load-more footer so onLoadMore can fire.
		xListView2.setPullLoadEnable(true);
		xListView2.setXListViewListener(MyAction_Activity.this);
		xListView2.setVisibility(View.VISIBLE);
		// onRefresh and onLoadMore post to this handler, so it must exist before the first pull.
		mHandler = new Handler();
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
		super.onResume();
		// Coming back from the add, edit or search screens reloads the selected tab from the first
		// page. Tab "0" is used when no tab has been chosen yet.
		if(gettype.equals("")){
			gettype="0";
		}
		// Resetting `start` and `isRefresh` makes the reply replace the list instead of appending
		// to it.
		isRefresh = true;
		start = 0;
		doQuery();
	}

	@Override
	public void onRefresh() {
		// The work is posted to mHandler instead of run directly inside the listener call.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A new request goes out only if the last one has finished. Otherwise the
				// indicators are stopped and nothing is sent.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed=false;
				} else {
					onResetLoad();
				}
				// The refresh time label is updated whether or not a request was sent.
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
					// Example: after the first page (start 0), this sends number=1&size=10. If
					// that request fails, isSucceed(false) sets start back to 0.
					start = start + 1;
					doQuery();
					isSucceed=false;
					isLoadMore = true;
				} else {
					onResetLoad();
				}

				onLoad();

			}
		});
	}

	private void onLoad() {
		// Example label: "2024-05-01 09:30", shown by the list header as the last refresh time.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		xListView2.setRefreshTime(nowTime);
	}

	/**
	 * This stops both the refresh and load-more indicators. It is called from the isSucceed
	 * callback and from a pull that sends no new request.
	 */
	private void onResetLoad() {

		xListView2.stopRefresh();
		xListView2.stopLoadMore();

	}

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
        // Each tab repeats the same steps: restyle the tabs, show the loading views, empty the
        // list, set the filter, then reload from page 0. Only the colours and the gettype value
        // differ between tabs.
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
			
			isRefresh = true;
			start = 0;
			gettype="0";
			xListView2.setVisibility(View.VISIBLE);
			// The old tab's rows are dropped now, not only when the reply arrives.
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
			
			isRefresh = true;
			start = 0;
			gettype="1";
			xListView2.setVisibility(View.VISIBLE);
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
			
			isRefresh = true;
			start = 0;
			gettype="2";
			xListView2.setVisibility(View.VISIBLE);
			totalArrayList.clear();
			doQuery();
			break;
		// The back area and the item1 icon both pop the page through ScreenManager and close this
		// activity.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Retry reloads page 0 of the current tab.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			isRefresh = true;
			start = 0;
			doQuery();
			break;
		case R.id.item_imageView:// 添加兴动
			Intent intent = new Intent(MyAction_Activity.this,
					AddAction_XD_Activity.class);
			ScreenManager.getScreenManager().StartPage(MyAction_Activity.this, intent, true);
			break;
		case R.id.item_imageView2://搜索兴动
			Intent intent2 = new Intent(MyAction_Activity.this,
					SourchActionListActivity.class);
			ScreenManager.getScreenManager().StartPage(MyAction_Activity.this, intent2, true);
			break;
			
			
		
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void showResult(int id, Object object) {
		
		// Page reply. Setting isSucceed allows the next pull even if the page turns out empty or
		// null.
		if (id == Static.findMyAct) {
			isSucceed=true;
			Commonality commonality=(Commonality)object;
			if(commonality!=null){
				if(isRefresh){
					totalArrayList.clear();
				}
				// Only the first element of getMyActionBean() is read, cast to
				// MyActionContentBean, and its content rows are appended. Example: a refresh reply
				// with 0 rows has already cleared the list, so linkDead shows the empty layout and
				// the retry label.
				if(((MyActionContentBean) commonality.getMyActionBean().get(0)).getContent().size()!=0 ){
					int size = ((MyActionContentBean) commonality.getMyActionBean().get(0)).getContent().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(((MyActionContentBean) commonality.getMyActionBean().get(0)).getContent().get(i));
					}
					// setContent reads isRefresh before it is cleared, so a refresh builds a new
					// adapter while later pages only notify the existing one.
					setContent();
					isRefresh = false;
				}else{
					linkDead();
				}
				isLoadMore = false;
			}else{
				linkDead();
			}
		}
		// Delete reply. Code 1 removes the row at delposition, set by the long press that opened
		// the popup.
		if(id==Static.deleteAct){
			Commonality commonality=(Commonality)object;
			if(commonality.getCode()==1){
				totalArrayList.remove(delposition);
				listAdapter2.notifyDataSetChanged();
				linkDead();
			}else{
				// login_status "2" sends the user to LoginActivity with logintype "2"; any other
				// failure shows the server's description as a toast.
				if (commonality.getLogin_status()!=null && commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(MyAction_Activity.this,
							LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(
							MyAction_Activity.this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality
							.getDesc());
				}
				
			}
		}
		// Status reply. On tab "0" the row stays and its icon changes to the new status; on tabs
		// "1" and "2" the row is removed from the list.
		if(id==Static.updateStatusAct){
			Commonality commonality=(Commonality)object;
			if(commonality.getCode()==1){
				if(states.equals("2")){
					totalArrayList.get(delposition).setStatus("2");
				}else if(states.equals("3")){
					totalArrayList.get(delposition).setStatus("3");
				}
				
				if(!gettype.equals("0")){
					totalArrayList.remove(delposition);
				}
				
				listAdapter2.notifyDataSetChanged();
				linkDead();
			}else{
				if (commonality.getLogin_status()!=null && commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(MyAction_Activity.this,
							LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(
							MyAction_Activity.this, intent, true);
				} else {
					customizeToast.SetToastShow(commonality
							.getDesc());
				}
				
			}
		}

	}

	/**
	 * Hides the loading views. A new adapter is built only when the reply was a refresh.
	 */
	private void setContent() {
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
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, MyAction_Activity.this,
				MyAction_Activity.this, false, true)
				.execute(new HttpQry("POST", Static.findMyAct, Static.urlfindMyAct
						+ "?number=" + start + "&size="+ end +"&status="+gettype+"&type=1" , params, (File[]) null));

	}

	@Override
	public void showSuggestMsg() {
		// Shows the loading indicator through `handler`, which is a different object from
		// mHandler.
		showProgress = ShowProgressHide.getInstance(MyAction_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(MyAction_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Caches one row's views in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder2 {
		private TextView myxingdong_content, myxingdong_createname,myxingdong_role, myxingdong_circle;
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
			return 0;
		}

		/**
		 * Reuses the recycled row if there is one, then binds title, player, role and circle
		 * names. Status "3" shows the pressed icon and "2" the normal one; other status values set
		 * no background here.
		 */
		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolder2 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder2();
				
				view = LayoutInflater.from(MyAction_Activity.this).inflate(
						R.layout.adapter_myactionitem, null);
				viewHolder.myxingdong_content = (TextView) view
						.findViewById(R.id.myxingdong_content);
				viewHolder.myxingdong_createname = (TextView) view
						.findViewById(R.id.myxingdong_createname);
				viewHolder.myxingdong_role = (TextView) view
						.findViewById(R.id.myxingdong_role);
				viewHolder.myxingdong_circle = (TextView) view
						.findViewById(R.id.myxingdong_circle);
				viewHolder.select_check_text = (ImageView) view
						.findViewById(R.id.select_check_text);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}
			
			viewHolder.myxingdong_content.setText(totalArrayList.get(arg0).getTitle());
			viewHolder.myxingdong_createname.setText(totalArrayList.get(arg0).getPlayer().getName());
			viewHolder.myxingdong_role.setText(totalArrayList.get(arg0).getRole().getName());
			viewHolder.myxingdong_circle.setText(totalArrayList.get(arg0).getCircle().getName());
			if(totalArrayList.get(arg0).getStatus().equals("3")){
				viewHolder.select_check_text.setBackgroundResource(R.drawable.xingdong_pressed);
			}else if(totalArrayList.get(arg0).getStatus().equals("2")){
				viewHolder.select_check_text.setBackgroundResource(R.drawable.xingdong_normal);
			}
			
			
			// The listeners are set again on every bind so they capture this row's current
			// position, not the position the recycled view had before.
			view.setOnLongClickListener(new OnLongClickListener() {
				
			
				@Override
				public boolean onLongClick(View v) {
					// Recorded before the popup opens so that a later delete reply removes this
					// row.
					delposition=arg0;
					 if(!iflong){
						MyActionBean myaction = totalArrayList.get(arg0);
						popWindow(v, totalArrayList.get(arg0).getId(), myaction);
					 }
					 
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			
			viewHolder.select_check_text.setOnClickListener(new OnClickListener() {
				
			
				@Override
				public void onClick(View v) {
					// Toggles between "3" and "2". The target is kept in `states` and written to
					// the row only when the update reply reports code 1.
					delposition=arg0;
					if(totalArrayList.get(arg0).getStatus().equals("3")){
						System.out.println("");
						states="2";
						updateActionState(totalArrayList.get(arg0).getId(), "2");
					}else if(totalArrayList.get(arg0).getStatus().equals("2")){
						System.out.println("");
						states="3";
						updateActionState(totalArrayList.get(arg0).getId(), "3");
					}
					
				}
			});

			return view;
		}

	}
	
	/**
	 * The item id goes in the path and the status in the query. Example: xdid "15", states "3"
	 * gives urlupdateStatusAct + "15?status=3". The reply arrives under Static.updateStatusAct.
	 */
	public void updateActionState(String xdid,String states){
		Map<String, String> params = new HashMap<String, String>();
		 new LLAsyPostImageTask("", true,
		 this, this, false, true).execute(new HttpQry("POST",
		 Static.updateStatusAct, Static.urlupdateStatusAct + xdid + "?status=" + states, params, (File[]) null));
	}
	
	/**
	 * Opens the row menu with edit and delete buttons. iflong stays true until the popup is
	 * dismissed.
	 */
	private void popWindow(View viewinfo,String xdid,MyActionBean myaction) {
		iflong=true;
		 view = ((LayoutInflater)
		 getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
		 R.layout.pop_window, null);
		 
		  popupWindow1 = new PopupWindow(view,
		 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		  // Focusable, outside-touchable and a background drawable together let a tap outside the
		  // popup dismiss it.
		  popupWindow1.setFocusable(true);
		  popupWindow1.setOutsideTouchable(true);
		  popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		  
		//获取屏幕宽度
		  WindowManager windowManager=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
		  // Half the screen width, used as the x offset for the popup. Example: a 1080-pixel-wide
		  // screen gives 540, so the popup starts mid-row.
		  int xPos=(windowManager.getDefaultDisplay().getWidth()/2); 
		  Log.i("coder","xPos:"+xPos);
		  
		  WindowManager.LayoutParams params = getWindow().getAttributes(); //activity的参数获取 
		  // Window alpha is set to 1 both on open and on dismiss, so the activity is never dimmed.
		  params.alpha = 1f; 
		  getWindow().setAttributes(params);
		  
		  popupWindow1.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				  WindowManager.LayoutParams params = getWindow().getAttributes(); //activity的参数获取 
				  params.alpha = 1f; 
				  getWindow().setAttributes(params);
				  
				  iflong=false;
			}
		});
		 // 用来设置popupwindow的显示效果
		 popupWindow1.showAsDropDown(viewinfo,xPos,0);
		 View lin_cy_view = (View) view.findViewById(R.id.lin_cy_view);
		 lin_cy_view.setVisibility(View.VISIBLE);
		 
		 Button update_cy_but = (Button) view
		 .findViewById(R.id.update_cy_but);
		 update_cy_but.setVisibility(View.VISIBLE);
		 Button delete_cy_but = (Button) view
		 .findViewById(R.id.delete_cy_but);
		  
		 delete_cy_but.setText(getResources().getText(R.string.xd_deletexingdong_string));
		 // Delete closes the popup first, then asks for confirmation before anything is sent.
		 delete_cy_but.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View arg0) {
				 iflong=false;
				 popupWindow1.dismiss();
				 DeleteItem(xdid);
			 }
		 });
		update_cy_but.setText(getResources().getText(R.string.xd_updatexingdong_string));
		// Opens the add screen in edit mode: a marker extra plus the row's bean passed as
		// Serializable under "myactiondetail".
		update_cy_but.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iflong=false;
				popupWindow1.dismiss();
				Intent intent = new Intent(MyAction_Activity.this,AddAction_XD_Activity.class);
				intent.putExtra("updateactionxd", "updateactionxd");
				
				Bundle bundle=new Bundle();
				bundle.putSerializable("myactiondetail", myaction);
				intent.putExtras(bundle);
				ScreenManager.getScreenManager().StartPage(MyAction_Activity.this, intent, true);
			}
		});
	}
	
	
	/**
	 * Kept in a field so the OK listener can dismiss the dialog it belongs to.
	 */
	protected CustomizeDialog m_updateDlg = null;
	
	/**
	 * Only the left (OK) button sends the delete; the right button just cancels.
	 */
	public void DeleteItem(String xdid) {
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(
				R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						deleteCheckItem(xdid);
					}
				});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}
	
	/**
	 * Example: xdid "15" posts to urldeleteAct + "15". The reply arrives under Static.deleteAct
	 * and removes the row at delposition.
	 */
	public void deleteCheckItem(String xdid){
		Map<String, String> params = new HashMap<String, String>();
		 new LLAsyPostImageTask("", true,
		 this, this, false, true).execute(new HttpQry("POST",
		 Static.deleteAct, Static.urldeleteAct + xdid, params, (File[]) null));
	}

	/**
	 * Whatever the flag's value, this refreshes the list UI and stops the pull indicators. A
	 * failure also undoes a pending load-more's page step and lets the next pull send a request.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		// Example: a load-more from start 1 to 2 fails, so start goes back to 1 and the next
		// load-more asks for page 2 again.
		if (!isSucceed) {
			if (isLoadMore) {
				start = start - 1;
				isLoadMore = false;
			}
			this.isSucceed = true;
		}
		linkDead();
		onResetLoad();
	}

	/**
	 * Runs after every reply path and after failures. It shows the retry views, hides the progress
	 * views, makes sure an adapter is attached, and redraws the list.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter2 == null) {
			listAdapter2 = new ListAdapter2();
			xListView2.setAdapter(listAdapter2);
		} else {
			listAdapter2.notifyDataSetChanged();
		}
		// The empty layout covers the list only when there are no rows to show.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
}
