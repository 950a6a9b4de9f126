/*
 * Shows the detail screen for one role. The intent extras name, id and circlename fill the header,
 * and each onResume sends a GET for that id through LLAsyPostImageTask, which answers through the
 * Qry callbacks. On a response with code 1, showResult stores the RoleInfoBean in roleinfo, shows
 * its purpose text and attaches two list adapters that read roleinfo's lists live. When a list is
 * empty, a placeholder layout is shown in its place. Pull-to-refresh and load-more only requery
 * while isSucceed is true.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleZengCeZhiDuBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.RoleInfoBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Role_Detail_Activity extends BaseActivity implements Qry,View.OnClickListener,XListView.IXListViewListener{
	private CustomizeToast customizeToast;
	private LinearLayout back_image_left,liner_goodstype,search_image_left,menu_image_right;
	private Intent intent;
	/**
	 * start is a page index: refresh resets it to 0 and load-more adds 1 to it.
	 */
	private int start = 0,end = 20;
	private ShowProgress showProgress;
	private Commonality commonality;
	/**
	 * Stays null until the first successful response. Both adapters dereference it on every call,
	 * so they are only attached after it is set.
	 */
	public RoleInfoBean roleinfo ;
	private ArrayList<RoleInfoBean> totalArrayList = new ArrayList<RoleInfoBean>();
	private Handler mHandler;
	private boolean isRefresh = true,isSucceed=false,isLoadMore = false;
	private ListAdapterzz listAdapterzz;
	private DisplayImageOptions options;
	private ListAdaptergxly listAdaptergxly;
	/**
	 * Each field keeps "" when its extra is absent; id is appended to the request URL in doQuery.
	 */
	private String id="",name="",circlename="";
	public TextView role_mubiaotext,myrole_name,myrole_circle;
	private ListView xListViewzz,xListViewgxly;
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	public LinearLayout role_mubiaotext_moren1,role_mubiaotext_moren2;
	private int pisition_id=-1;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_roledetail);
		// RGB_565 uses two bytes per pixel instead of four, and images are cached both in memory
		// and on disc.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_launcher) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_launcher) // 设置图片加载或解码过程中发生错误显示的图片
				.build();
		customizeToast= new CustomizeToast(this);
		intent = getIntent();
		// Each extra is read only if present, so a missing one leaves the "" default rather than
		// null.
		if(intent.hasExtra("name")){
			name = intent.getStringExtra("name");
		}
		if(intent.hasExtra("id")){
			id = intent.getStringExtra("id");
		}
		if(intent.hasExtra("circlename")){
			circlename = intent.getStringExtra("circlename");
		}
		setTitle();
		// Runs after the extras are read, because it copies name and circlename into the header
		// views.
		initContent();
	}


	/**
	 * Both the item1 image and back_image_left route their clicks to onClick, which closes the
	 * screen; the search area is hidden.
	 */
	private void setTitle(){
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		TextView textView = (TextView)findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(name);
		
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout)findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	private void initContent(){
		xListViewzz = (ListView) findViewById(R.id.xListViewzz);
		xListViewgxly = (ListView) findViewById(R.id.xListViewgxly);
		// Bound to the thread that runs initContent; onRefresh and onLoadMore post their work to
		// it.
		mHandler = new Handler();
		role_mubiaotext = (TextView) findViewById(R.id.role_mubiaotext);
		myrole_name= (TextView) findViewById(R.id.myrole_name);
		myrole_circle= (TextView) findViewById(R.id.myrole_circle);
		role_mubiaotext_moren1 = (LinearLayout) findViewById(R.id.role_mubiaotext_moren1);
		role_mubiaotext_moren2 = (LinearLayout) findViewById(R.id.role_mubiaotext_moren2);
		myrole_name.setText(name);
		myrole_circle.setText(circlename);
	}
	private void setContent(){
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Requerying on every resume reloads the role whenever the user comes back to this screen.
		doQuery();
	}
	@Override
	public void onRefresh() {
		// Only acts while isSucceed is true: it resets to page 0, requeries, then clears the flag,
		// so a second pull before the flag is set again does nothing. onLoad runs either way.
		mHandler.post(new Runnable() {
			@SuppressWarnings("static-access")
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = true ;
					start = 0 ;
					doQuery();
					isSucceed= false;
				}
				onLoad();
			}
		});
	}
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@SuppressWarnings("static-access")
			@Override
			public void run() {
				// Moves start forward one page and marks isLoadMore under the same isSucceed gate
				// as onRefresh.
				if (isSucceed) {
					isRefresh = false ;
					start = start +1;
					doQuery();
					isSucceed= false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}
	private void dataIsEmpty(){
	}
	private void onLoad() {
	}
	private void linkDead(){
	}
	
	public class ViewHolderzz {
		private TextView circle_zhizeitem_content;
	}

	/**
	 * Backs xListViewzz from roleinfo.getZhizeList(), read on each call, so the row count follows
	 * whatever roleinfo holds now. Every row reports item id 0.
	 */
	class ListAdapterzz extends BaseAdapter{
		public List<CircleZengCeZhiDuBean> zhengcebean;
		@Override
		public int getCount() {
			return roleinfo.getZhizeList().size();
		}
		@Override
		public Object getItem(int position) {
			return roleinfo.getZhizeList().get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolderzz holder;
			if (convertView == null) {
				holder = new ViewHolderzz();
				// Inflated with a null parent; the holder is tagged on the view so recycled rows
				// skip findViewById.
				convertView = LayoutInflater.from(Role_Detail_Activity.this).inflate(R.layout.adapter_roledetail, null);
				holder.circle_zhizeitem_content = (TextView) convertView.findViewById(R.id.circle_zhizeitem_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderzz) convertView.getTag();
			}
			holder.circle_zhizeitem_content.setText(roleinfo.getZhizeList().get(position).getContent());
			return convertView;
		}
	}
	
	public class ViewHoldergxly {
		private TextView circle_zhizeitem_content;
	}

	/**
	 * Same row layout as ListAdapterzz, but it reads the public gxlyList field directly instead of
	 * a getter.
	 */
	class ListAdaptergxly extends BaseAdapter{
		public List<CircleZengCeZhiDuBean> zhengcebean;
		@Override
		public int getCount() {
			return roleinfo.gxlyList.size();
		}
		@Override
		public Object getItem(int position) {
			return roleinfo.gxlyList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHoldergxly holder;
			if (convertView == null) {
				holder = new ViewHoldergxly();
				convertView = LayoutInflater.from(Role_Detail_Activity.this).inflate(R.layout.adapter_roledetail, null);
				holder.circle_zhizeitem_content = (TextView) convertView.findViewById(R.id.circle_zhizeitem_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHoldergxly) convertView.getTag();
			}
			holder.circle_zhizeitem_content.setText(roleinfo.gxlyList.get(position).getContent());
			return convertView;
		}
	}
	@Override
	public void onClick(View v) {
		// restart_textView requeries; back_image_left and item1 both go back through ScreenManager
		// and then finish.
		switch (v.getId()) {
		case R.id.restart_textView:
			doQuery();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showResult(int id,Object object) {
		// Responses with any other request id are ignored here.
		if(id == Static.roledetile){
			Commonality commonality = (Commonality)object;
			if(commonality != null){
				// Only code 1 updates the screen; any other code shows the qingxianlogin_string
				// toast and leaves the current content as it is.
				if(commonality.getCode()==1){
					totalArrayList.clear();
					roleinfo = commonality.getRoleInfoBean();
					if(roleinfo != null && roleinfo.getBean() != null){
						role_mubiaotext.setText(roleinfo.getBean().getPurpose());
					}
					// A new adapter is attached on each response so the list shows the new
					// roleinfo. For example, with zero gxly entries and three zhize entries,
					// moren1 is visible, moren2 is gone and xListViewzz shows three rows.
					if(roleinfo != null && roleinfo.getGxlyList().size()>0){
						ListAdaptergxly gxly = new ListAdaptergxly();
						xListViewgxly.setAdapter(gxly);
						role_mubiaotext_moren1.setVisibility(View.GONE);
					}else{
						role_mubiaotext_moren1.setVisibility(View.VISIBLE);
					}
					if(roleinfo != null && roleinfo.getZhizeList().size()>0){
						ListAdapterzz zhize = new ListAdapterzz();
						xListViewzz.setAdapter(zhize);
						role_mubiaotext_moren2.setVisibility(View.GONE);
					}else{
						role_mubiaotext_moren2.setVisibility(View.VISIBLE);
					}
				}else{
					customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
				}
				
			}
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String,String>();
		LLAsyPostImageTask asytask = new LLAsyPostImageTask("", true, this, this,true, true);
		// Sends a GET to Static.urlroledetile with id appended, an empty parameter map and no
		// files; with id "42" the path ends in 42.
		asytask.execute(new HttpQry("GET", Static.roledetile,Static.urlroledetile + id, params, (File[])null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// Posts to the inherited handler so the progress dialog is shown from that handler's
		// thread.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(Role_Detail_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		
	}
}
