/*
 * Shows the user's circles in a pull-to-refresh list, filling it from the circle cache in
 * MainActivity when that has entries and otherwise fetching the list over HTTP. The rows, the
 * adapter and the ListView are static, so the static getcircle can refresh whichever instance is
 * alive, and onDestroy releases them only while they still belong to the closing instance. A fetch
 * started by getData comes back through showResult, which replaces the rows, rewrites the shared
 * cache and installs a new adapter, while isSucceed stops the refresh spinner. A receiver for the
 * logout broadcast wipes the stored login data and sends the user to the login screen.
 */
package cn.com.renvarex.hnz;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleListBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.SysCircles;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageDialogTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.RefreshLayout;
import cn.com.renvarex.wight.ShowProgressHide;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("Instantiatable")
public class MainCircle_Activity extends BaseActivity implements Qry,OnClickListener,
SwipeRefreshLayout.OnRefreshListener {
	private LinearLayout liner_goodstype,search_image_left,menu_image_right,back_image_left;
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;
	/**
	 * Static so that getcircle, which has no instance, can reach the list; onDestroy nulls it
	 * together with listAdapter.
	 */
	private static ListView mListView;
	private RefreshLayout swipeLayout;
	private Handler mHandler;
	private PopupWindow mPopupWindow;
	private Intent intent;
	private static ListAdapter listAdapter;
	private TextView  restartTextView;
	private ShowProgressHide showProgress;
	private RelativeLayout initLayout;
	private Commonality commonality;
	private LinearLayout zuzhijiegou_liner,chengyuandata_liner;
	private ProgressBar progressBar;
	private ImageView imageView_pop; 
	private View header;
	private int start = 0;
    private int end = 20;
    private boolean isRefresh = true;
    private boolean isSucceed=false; 
	private boolean isLoadMore = false;
	/**
	 * Rows shown by every ListAdapter; it is cleared and refilled in place, so all adapters over
	 * it see the same data after notifyDataSetChanged.
	 */
	private static ArrayList<CircleListBean> totalArrayList =new ArrayList<CircleListBean>();
	private ReBroadcast reBroadcast;
	private String type="";
	private int pisition_id=-1;
	@SuppressLint("InflateParams")
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_maincircle);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Every row image falls back to the same drawable while loading, on failure and for an
		// empty URL, which is how rows without an affix id get a picture; RGB_565 drops alpha to
		// halve bitmap memory.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.maincircle_image1)
				.showImageForEmptyUri(R.drawable.maincircle_image1)
				.showImageOnFail(R.drawable.maincircle_image1)
				.build();
		customizeToast=new CustomizeToast(this);
		setTitle();
		initContent();
		//注册一个Receiver接收退出登录状态
		regiestReceiver();
		// The optional "type" extra replaces the empty default only when the starting intent
		// carries it.
		intent=getIntent();
		if(intent.hasExtra("type")){
			type=intent.getStringExtra("type");
		}
	   
	}
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView=(TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) this
				.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
		search_image_left= (LinearLayout) this.findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) this.findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView=(TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView=(ListView)findViewById(R.id.xListView);
		mListView.setVisibility(View.GONE);
		mHandler = new Handler();
		header = getLayoutInflater().inflate(R.layout.header, null);
		swipeLayout=(RefreshLayout)findViewById(R.id.swipe_container);
		swipeLayout.setColorSchemeResources(R.color.color_bule2,
				R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
		setListener();
		// Inflated against the list with attachToRoot false so it gets list layout params, and
		// added before any setAdapter call, which older ListView versions require for header
		// views.
		View listViewHeader = getLayoutInflater().inflate(
				R.layout.view_maincircleitem, mListView,false);
		mListView.addHeaderView(listViewHeader);
		// 如果适配器为空
		if(listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			// An adapter left by another instance is only notified here and not set on this list;
			// onResume installs a fresh adapter on this list anyway.
			listAdapter.notifyDataSetChanged();
		}

		zuzhijiegou_liner=(LinearLayout) listViewHeader.findViewById(R.id.zuzhijiegou_liner);
		zuzhijiegou_liner.setOnClickListener(this);
		chengyuandata_liner=(LinearLayout) listViewHeader.findViewById(R.id.chengyuandata_liner);
		chengyuandata_liner.setOnClickListener(this);
	}
	private void regiestReceiver() {
		reBroadcast = new ReBroadcast();
		// Registered once per instance; reBroadcast is set to null after unregistering, either
		// here in the receiver itself or in onDestroy, so the other path skips a second
		// unregister.
		IntentFilter tokenFilter = new IntentFilter("com.login.login_out");
		MainCircle_Activity.this.registerReceiver(reBroadcast, tokenFilter);
	}
	private void setListener() {

		swipeLayout.setOnRefreshListener(this);
	}
	@Override
	public void onRefresh() {
		// Deferred by 10 ms. With an empty cache it only fetches; otherwise it shows the cached
		// rows and stops the spinner at once, then fetches anyway so showResult can replace them
		// with fresh data.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(MainActivity.totalArrayListcircle.size()<=0) {
					getData(false);
				} else {
					totalArrayList.clear();
					swipeLayout.setRefreshing(false);
					totalArrayList.addAll(MainActivity.totalArrayListcircle);
					if(listAdapter == null) {
						listAdapter = new ListAdapter();
						mListView.setAdapter(listAdapter);
					} else {
						listAdapter.notifyDataSetChanged();
					}
					getData(false);
				}
			}
		}, 10);

	}
	/**
	 * Called only after a successful response: hides the loading indicator and placeholder layout
	 * and binds a new adapter to the refilled rows.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		mListView.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The list is hidden and then made visible again at the end of both branches. With an
		// empty cache it shows whatever rows the static list still holds until the response
		// arrives; with a non-empty cache it copies the cache and binds a fresh adapter.
		mListView.setVisibility(View.GONE);
		if(MainActivity.totalArrayListcircle.size()<=0) {
			getData(true);
		} else {
			totalArrayList.clear();
			swipeLayout.setRefreshing(false);
			totalArrayList.addAll(MainActivity.totalArrayListcircle);
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
			mListView.setVisibility(View.VISIBLE);
		}
		mListView.setVisibility(View.VISIBLE);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zuzhijiegou_liner:
			Intent intent1 = new Intent(this,OrganizationStructure_Activity.class);
			ScreenManager.getScreenManager().StartPage(this,intent1,true);
			break;
		case R.id.back_image_left:
		case R.id.item1:
			// Back arrow and title image both leave the same way: the screen manager steps back,
			// then this activity finishes.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.chengyuandata_liner:
			Intent intent2 = new Intent(this,ChengYuanDate_Activity.class);
			ScreenManager.getScreenManager().StartPage(this,intent2,true);
			break;
		default:
			break;
		}
	}
	@Override
	public void doQuery() {

	}
	@Override
	public void showResult(int id, Object obj) {
		// Only results tagged with the query id that getData sends are handled; any other id and a
		// null result are ignored.
		if(id==Static.findMySysCircleList){
				Commonality commonality=(Commonality) obj;
				if(commonality!=null){
					// Code 1 is success: the server's circle list is copied into the rows, then
					// into MainActivity's cache, so a later onResume or refresh shows it without
					// waiting for the network.
					if(commonality.getCode() == 1){
						totalArrayList.clear();
						int size= commonality.getCircleListBean().size();
						for(int i=0;i<size;i++){
							totalArrayList.add(commonality.getCircleListBean().get(i));
						}
						MainActivity.totalArrayListcircle.clear();
						MainActivity.totalArrayListcircle.addAll(totalArrayList);
						setContent();
					}else {// 此处会有失败原因
						// A login status of "2" opens the login screen and passes that status on
						// as "logintype"; any other failure only shows a please-log-in toast.
						if(commonality.getLogin_status()!=null && commonality.getLogin_status().equals("2")){
							Intent intent = new Intent(MainCircle_Activity.this,LoginActivity.class);
							intent.putExtra("logintype",commonality.getLogin_status());
							ScreenManager.getScreenManager().StartPage(
									this, intent, true);
						} else {
							customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
						}
					}
				}
		}
		}


	@Override
	public void isSucceed(boolean isSucceed) {
		// Stops the pull-to-refresh spinner whatever flag arrives, so a failed request does not
		// leave it spinning.
		swipeLayout.setRefreshing(false);
	}
	//请求圈子列表
	public void getData(boolean type){
		// GET with no parameters; the boolean is passed straight to the task and is true from
		// onResume and false from pull-to-refresh.
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageDialogTask asy=new LLAsyPostImageDialogTask("",
				true,this,this,type,true);
		asy.execute(new HttpQry("GET",
				Static.findMySysCircleList,Static.urlfindMySysCircleList,
				params,(File[]) null));
	}

	@Override
	protected void onDestroy() {
		if (reBroadcast != null) {
			unregisterReceiver(reBroadcast);
			reBroadcast = null;
		}
		// Another instance may have replaced the static list and adapter since this one was
		// created, so they are cleared only when the list was built with this activity as its
		// context.
		if (mListView != null && mListView.getContext() == this) {
			mListView = null;
			listAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// The progress view comes from ShowProgressHide.getInstance and is shown through the
		// inherited handler; hideSuggestMsg dismisses that same instance and does nothing if
		// nothing was shown.
		showProgress = ShowProgressHide.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(MainCircle_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		if (showProgress != null) {
			showProgress.dismissProgressHide(this);
		}
	}

	/**
	 * Lets other screens push MainActivity's cache into the visible list; with no live adapter it
	 * does nothing, and the next onResume copies the cache instead.
	 */
	public static void getcircle() {
		if(listAdapter != null) {
			totalArrayList.clear();
			totalArrayList.addAll(MainActivity.totalArrayListcircle);
			listAdapter.notifyDataSetChanged();
		}
			
	}
	
	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView  circle_name,circle_content;
		
		private ImageView circle_image;

	}
	/**
	 * ListView wraps this adapter to account for the header, so the positions passed here index
	 * totalArrayList directly.
	 */
	public class ListAdapter extends BaseAdapter {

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

		@SuppressLint("NewApi")
        @Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its holder; only a new row is inflated and tagged.
			if (convertView == null) {
				
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MainCircle_Activity.this).inflate(
						R.layout.adapter_maincircle, null);
				holder.circle_name = (TextView) convertView
						.findViewById(R.id.circle_name);
				holder.circle_content = (TextView) convertView
						.findViewById(R.id.circle_content);
				holder.circle_image = (ImageView) convertView
						.findViewById(R.id.circle_image);
			
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.circle_name.setText(totalArrayList.get(position).getName());
			// A purpose that is null or the literal text "null" shows the default placeholder;
			// otherwise its line breaks are stripped, so "a\nb" becomes "ab".
			if(totalArrayList.get(position).getPurpose()!=null &&
					!totalArrayList.get(position).getPurpose().equals("null") ){
				holder.circle_content.setText(totalArrayList.get(position)
						.getPurpose().replace("\n", ""));
			}else{
				holder.circle_content.setText(getResources().getString(R.string.zanwu_morenzhi_string));
			}
			
			// A non-empty affix id, for example 42, becomes the image URL for
			// /manager/affix/42/showFile; a null, empty or "null" id passes an empty URL so the
			// loader shows the fallback drawable.
			if(totalArrayList.get(position).getAffixId()!=null && (!totalArrayList.get(position).getAffixId().equals("") 
					&&!totalArrayList.get(position).getAffixId().equals("null"))){
				String urlimage=Static.getImgUrlMsg("/manager/affix/"+totalArrayList.get(position).getAffixId()
					+ "/showFile");
				mImagerLoader.displayImage(urlimage, holder.circle_image, options);
			}else{
				mImagerLoader.displayImage("", holder.circle_image, options);
			}

			// A new listener is set on each bind so a recycled row opens the circle at its current
			// position, not the one it was first built for.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(MainCircle_Activity.this,MainCircleDetail_Activity.class);
					intent.putExtra("name", totalArrayList.get(position).getName());
					intent.putExtra("id", totalArrayList.get(position).getId());
					// The row's sub-circles are copied into a new ArrayList for the bundle, which
					// only works when SysCircles is serializable; with none the detail screen gets
					// an empty list.
					ArrayList<SysCircles> sysCircles=new ArrayList<SysCircles>();
					if(totalArrayList.get(position).getSysCircles().size()>0){
						for (int i = 0; i < totalArrayList.get(position).getSysCircles().size(); i++) {
							sysCircles.add(totalArrayList.get(position).getSysCircles().get(i));
						}
					}
					Bundle bundle=new Bundle();
					bundle.putSerializable("sysCircles", sysCircles);
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(MainCircle_Activity.this,intent,true);
				}
			});
		return convertView;
		}
	}
	
    
	/**
	 * Handles the logout broadcast, sent when the same account logs in on another device.
	 */
	class ReBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            preferencesUtil.setIsLog(false);
            Static.isLog = false;
            // Unregisters itself first and nulls the field so onDestroy does not unregister it a
            // second time.
            MainCircle_Activity.this.unregisterReceiver(reBroadcast);
            reBroadcast = null;
            customizeToast.SetToastShow("同一账号已在其他设备登录");
            preferencesUtil.setUid("");
            preferencesUtil.setfuwuquid("");
            preferencesUtil.setname("");
            preferencesUtil.setlevel("");
			preferencesUtil.setlevelName("");
			preferencesUtil.setemail("");
			preferencesUtil.setmobileNumber("");
            preferencesUtil.sethuanXinGroupId("");
			preferencesUtil.sethuanxinId("");
			preferencesUtil.setareaName("");
            // All open activities are cleared before the login screen starts, so back cannot
            // return to a screen that assumes a logged-in user.
            ScreenManager.getScreenManager().clearAllActivity();
            Intent loginIntent = new Intent(MainCircle_Activity.this, LoginActivity.class);
            ScreenManager.getScreenManager().StartPage(MainCircle_Activity.this,
            		loginIntent, false);
        }
    }   
	
}
