/*
 * Shows one list screen in two modes, chosen by the "name" intent extra: "1" lists the sub-circles
 * of the first CircleListBean passed in the "circle" extra, and any other value lists the
 * RoleListBean entries from the "role" extra. initViewAc reads the extras, sets the title, finds
 * both ListViews and attaches an adapter to only the matching one. Tapping a row opens a circle
 * detail or role detail screen through ScreenManager. The back and title icons both leave the
 * screen, and a progress dialog is shown and hidden through the Qry callbacks.
 */
package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import cn.com.renvarex.mvc.model.CircleListBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.RoleListBean;
import cn.com.renvarex.mvc.model.SysCircles;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 子版块
 * */
public class ItemInfo_Activity extends BaseActivity implements Qry,View.OnClickListener {
	/**
	 * Set to this in initViewAc.
	 */
	public Activity activity;
	public LinearLayout title_loading;
	private LinearLayout liner_goodstype,back_image_left,search_image_left,
	menu_image_right;
	private Handler mHandler;
	private Intent intent;
	private Commonality commonality;
	private DisplayImageOptions options;
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	private ListView mListView,mListView1;
	private CustomizeToast customizeToast;
	private int start = 0,end = 20;
	private ListAdapter listAdapter;
	private ListAdapter1 listAdapter1;
	/**
	 * Starts as an empty list, so a missing extra gives an empty screen instead of a null list.
	 */
	private ArrayList<CircleListBean> totalArrayList=new ArrayList<CircleListBean>();
	private ArrayList<RoleListBean> totalArrayList1=new ArrayList<RoleListBean>();
	private boolean isRefresh=true,isSucceed=false,isLoadMore=false;
	private ShowProgressHide showProgress;
	private int[] image={
			R.drawable.circle_detail_cy_image,
			R.drawable.circle_detail_zlxx_image,
			R.drawable.circle_detail_qzdt_image,
			R.drawable.circle_detail_zl_image,
			R.drawable.circle_detail_qzhy_image,
			R.drawable.circle_detail_qzht_image,
			R.drawable.jianchaxiang_image,
	};
	private String name="",circlename="",id="";//name为"1"时显示圈子列表,否则显示角色列表
	private int pisition_id=-1;
	/**listview item image*/
	public class ViewHolder {
		private TextView circle_centeritem_name;
		private ImageView circle_centeritem_image;
	}
	/**listview item image*/
	public class ViewHolder1 {
		private TextView circle_centeritem_name;
		private ImageView circle_centeritem_image,jiantou_arraw;
	}
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_iteminfo);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
		.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher).build();
		customizeToast=new CustomizeToast(ItemInfo_Activity.this);
		activity=this;
		intent=getIntent();
		if(intent.hasExtra("name"))
			name=intent.getStringExtra("name");
		if(intent.hasExtra("circlename"))
			circlename=intent.getStringExtra("circlename");
		// The serializable extras are cast unchecked to the list type, so a wrong element type
		// fails only when an adapter reads the list.
		if(name.equals("1")){
			if(intent.hasExtra("circle"))
				totalArrayList=(ArrayList<CircleListBean>) intent.getSerializableExtra("circle");
		}else{
			if(intent.hasExtra("role"))
				totalArrayList1=(ArrayList<RoleListBean>) intent.getSerializableExtra("role");
		}
		setTitle();
		initContent();
		// Only one ListView gets an adapter. The other keeps none and so shows no rows.
		if(name.equals("1")){
			listAdapter=new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter1=new ListAdapter1();
			mListView1.setAdapter(listAdapter1);
		}
	}
	/**设置头标题*/
	private void setTitle() {
		ImageView button1=(ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView=(TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		if(name.equals("1"))
			textView.setText(getResources().getString(R.string.zicircle_infotitle_string));
		else
			textView.setText(getResources().getString(R.string.role_infotitle_string));
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		title_loading = (LinearLayout) findViewById(R.id.title_loading);
	}
	private void initContent() {
		mListView=(ListView) findViewById(R.id.xListView);
		mListView1=(ListView) findViewById(R.id.xListView1);
		mHandler=new Handler();
	}
	private void setContent(){
		listAdapter=new ListAdapter();
		mListView.setAdapter(listAdapter);
	}
	/**
	 * Lists the SysCircles of totalArrayList's first element. For example, a "circle" extra with
	 * two beans, whose first holds 5 circles, gives 5 rows.
	 */
	class ListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Only the circles of the first CircleListBean are listed. An empty totalArrayList
			// gives an empty list.
			if(totalArrayList.isEmpty())
				return 0;
			return totalArrayList.get(0).getSysCircles().size();
		}

		@Override
		public Object getItem(int arg0) {
			// getCount returns 0 for an empty totalArrayList, so the ListView never calls this
			// with nothing to read.
			return totalArrayList.get(0).getSysCircles().get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Returns 0 for every row, so ids do not tell rows apart.
			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolder viewHolder;
			if(view==null){
				viewHolder=new ViewHolder();
				view=LayoutInflater.from(ItemInfo_Activity.this).inflate(R.layout.adapter_maincirclecenteritem, null);
				viewHolder.circle_centeritem_name=(TextView) view.findViewById(R.id.circle_centeritem_name);
				viewHolder.circle_centeritem_image=(ImageView) view.findViewById(R.id.circle_centeritem_image);
				view.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) view.getTag();
			}
			viewHolder.circle_centeritem_name.setText(totalArrayList.get(0).getSysCircles().get(arg0).getName());
			// The row image gets a background but is then set to GONE, so only the name is
			// visible.
			viewHolder.circle_centeritem_image.setBackgroundResource(R.drawable.circle_secents_image);
			viewHolder.circle_centeritem_image.setVisibility(View.GONE);
			// A new listener is set on every bind, so a recycled row opens the circle at its
			// current position and not the one it first showed.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(ItemInfo_Activity.this,MainCircleDetail_Activity.class);
					intent.putExtra("name", totalArrayList.get(0).getSysCircles().get(arg0).getName());
					intent.putExtra("id", totalArrayList.get(0).getSysCircles().get(arg0).getId());
					// The list put under "sysCircles" is created empty here, so the detail screen
					// receives an empty list.
					ArrayList<SysCircles> sysCircles=new ArrayList<SysCircles>();
					Bundle bundle=new Bundle();//可序列化
					bundle.putSerializable("sysCircles", sysCircles);
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(ItemInfo_Activity.this,
							intent, true);
				}
			});
			return view;
		}
	}
	/**
	 * One row per RoleListBean, in the order the "role" extra gave them.
	 */
	class ListAdapter1 extends BaseAdapter{
		@Override
		public int getCount() {
			return totalArrayList1.size();
		}
		@Override
		public Object getItem(int arg0) {
			return totalArrayList1.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolder1 viewHolder;
			if(view==null){
				viewHolder=new ViewHolder1();
				view=LayoutInflater.from(ItemInfo_Activity.this).inflate(R.layout.adapter_maincirclecenteritem, null);
				viewHolder.circle_centeritem_name=(TextView) view.findViewById(R.id.circle_centeritem_name);
				viewHolder.circle_centeritem_image=(ImageView) view.findViewById(R.id.circle_centeritem_image);
				viewHolder.jiantou_arraw=(ImageView) view.findViewById(R.id.jiantou_arraw);
				view.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder1) view.getTag();
			}
			viewHolder.circle_centeritem_name.setText(totalArrayList1.get(arg0).getName());
			viewHolder.circle_centeritem_image.setBackgroundResource(R.drawable.main_my_jueshe_image);
			viewHolder.circle_centeritem_image.setVisibility(View.GONE);
			// Role rows show the arrow, which circle rows never touch.
			viewHolder.jiantou_arraw.setVisibility(View.VISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(ItemInfo_Activity.this,Role_Detail_Activity.class);
					intent.putExtra("name", totalArrayList1.get(arg0).getName());
					// Passes on the circlename extra this screen received, which stays "" if it
					// was absent.
					intent.putExtra("circlename", circlename);
					intent.putExtra("id", totalArrayList1.get(arg0).getId());
					ScreenManager.getScreenManager().StartPage(ItemInfo_Activity.this,
							intent, true);
				}
			});
			return view;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		doQuery();
	}

	@Override
	public void showResult(int id, Object object) {}

	@Override
	public void doQuery() {}

	private void linkDead(){}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void dataIsEmpty(){}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		default:
			break;
		}
	}
	@Override
	public void showSuggestMsg() {
		// Gets the progress instance with the loading text, then shows it from a Runnable posted
		// to handler rather than at once.
		showProgress = ShowProgressHide.getInstance(ItemInfo_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgressHide(ItemInfo_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		// The null check lets hide be called before any show without failing.
		if (showProgress != null)
			showProgress.dismissProgressHide(ItemInfo_Activity.this);
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
	}

}
