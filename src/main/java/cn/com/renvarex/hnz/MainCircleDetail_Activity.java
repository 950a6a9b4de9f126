/*
 * Shows the detail page of one circle, chosen by the "name" and "id" extras, with a menu grid of
 * sections, a list of child circles and a list of roles. Each onResume calls doQuery for the
 * circle info. showResult handles each reply by its request id. A non-null circle-info reply fills
 * the child-circle list and then calls getRole, so the role request always follows the circle
 * request. Menu taps open other pages through ScreenManager. The recruitment cell first runs a
 * permission POST, and its reply decides whether that list opens. The grid switches between a
 * collapsed 8-cell view and the full 11-cell view through the shared modeltype field.
 */
package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleListBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.RoleListBean;
import cn.com.renvarex.mvc.model.SysCircles;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageDialogTask;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.MyGridView;
import cn.com.renvarex.wight.NoScrollListView;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own Qry callback: the post tasks below are given "this", and they report back
 * through showResult, showSuggestMsg, hideSuggestMsg and isSucceed.
 */
public class MainCircleDetail_Activity extends BaseActivity implements Qry, View.OnClickListener, XListView.IXListViewListener{
	public Activity activity;

	private LinearLayout back_image_left, search_image_left,liner_goodstype,menu_image_right;
	public LinearLayout child_circle_liner,child_role_liner,title_loading;
	private TextView zicircle_more_text,role_more_text;

	/**
	 * start is the page counter: onRefresh resets it to 0 and onLoadMore increments it before
	 * calling doQuery.
	 */
	private int start = 0, end = 20;
	private NoScrollListView mListView,mListView1;
	private MyGridView xListView2;
	/**
	 * Holds the circle-info reply; the code reads only element 0, whose getSysCircles() supplies
	 * the child circles and whose purpose and strategy feed menu cell 1.
	 */
	private ArrayList<CircleListBean> totalArrayList = new ArrayList<CircleListBean>();
	/**
	 * Holds the role reply; ListAdapter1 shows the first rolenum entries, and the "more" link
	 * passes the whole list on.
	 */
	private ArrayList<RoleListBean> totalArrayList1 = new ArrayList<RoleListBean>();
	private Handler mHandler;
	private DisplayImageOptions options;
	
	/**
	 * onRefresh and onLoadMore act only while isSucceed is true, and they clear it after queuing a
	 * query, so a second pull does not start another request.
	 */
	private boolean isRefresh = true;
	private boolean isSucceed = false;
	private boolean isLoadMore = false;

	private Commonality commonality;

	private RelativeLayout initLayout;
	private TextView restartTextView;
	private ProgressBar progressBar;
	private CustomizeToast customizeToast;

	private Intent intent;
	
	// 列表Item的控件
	public class ViewHolder {
		private TextView circle_centeritem_name;
		private ImageView circle_centeritem_image;
	}
	public class ViewHolder1 {
		private TextView circle_centeritem_name;
		private ImageView circle_centeritem_image;
		private ImageView jiantou_arraw;
	}
	public class ViewHolder2 {
		private TextView circle_topitem_name;
		private ImageView circle_topitem_image;
	}
	/**
	 * Menu icons indexed by grid position 0 to 10, parallel to modelinfo; both arrays must keep
	 * the same order as the position cases in ListAdapter2's click handler.
	 */
	private int[] image = new int []{
			R.drawable.circle_detail_cy_image,
			R.drawable.circle_detail_zlxx_image,R.drawable.circle_detail_qzdt_image,
			R.drawable.circle_detail_zl_image,R.drawable.circle_detail_qzhy_image,
			R.drawable.jianchaxiang_image,
			R.drawable.xingdong_image,
			R.drawable.xiangmucircle_image,
			R.drawable.zhaopin_image,
			R.drawable.zhibiaoindex_title_image,
			R.drawable.shouqimodel_image
	};

	private ListAdapter listAdapter;
	private ListAdapter1 listAdapter1;
	private ListAdapter2 listAdapter2;

	// 二级圈子信息返回字段
	private String name = "";
	private String circleid = "";
	private int pisition_id = -1;
	// 二级分类圈子显示个数
	public int circlenum = 0;
	public int rolenum = 0;
	// 二级圈子展开布局图标
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	private ArrayList<String>modelinfo=new ArrayList<String>();
	//显示菜单的类型
	public int modeltype=0;
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_maincircledetail);
		// Image options cache in memory and on disk, subsample large images, decode as RGB_565 (2
		// bytes per pixel instead of 4), and use the launcher icon while loading, for empty URIs
		// and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
				.build();
		customizeToast = new CustomizeToast(this);
		activity = this;
		intent = getIntent();
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if (intent.hasExtra("id")) {
			circleid = intent.getStringExtra("id");
		}
		if (intent.hasExtra("sysCircles")) {
		}
		setTitle();
		initContent();
		// Labels are added in the same order as the image array: index 0 is members, 7 is
		// projects, 8 is recruitment, 9 is indicators and 10 is the collapse entry.
		modelinfo.add(getResources().getString(R.string.circle_detail_cy_string));
		modelinfo.add(getResources().getString(R.string.circle_detail_zlxx2_string));
		modelinfo.add(getResources().getString(R.string.circle_detail_qzdt_string));
		modelinfo.add(getResources().getString(R.string.circle_detail_zl_string));
		modelinfo.add(getResources().getString(R.string.circle_detail_qzhy_string));
		modelinfo.add(getResources().getString(R.string.circle_jcxmk_string));
		modelinfo.add(getResources().getString(R.string.circle_xindgonginfotit_string));
		modelinfo.add(getResources().getString(R.string.circle_xiangmuinfotit_string));
		modelinfo.add(getResources().getString(R.string.zhaopin_titlefinfo_string));
		modelinfo.add(getResources().getString(R.string.zhibiao_zbtitle_string));
		modelinfo.add(getResources().getString(R.string.xd_shouqimodel_string));

		//顶部添加显示信息
		listAdapter2 = new ListAdapter2(modelinfo);
		xListView2.setAdapter(listAdapter2);
	}

	/**
	 * Wires the title bar: item1 and back_image_left both close the page, menu_image_right opens
	 * the group chat, and both "more" links get this as click listener. The search area is hidden.
	 */
	private void setTitle() {
		ImageView button1=(ImageView)findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView button2=(TextView)findViewById(R.id.item2);
		button2.setVisibility(View.VISIBLE);
		button2.setText(name);
		// 返回按钮
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype=(LinearLayout) findViewById(R.id.liner_goodstype);
		
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setOnClickListener(this);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		title_loading=(LinearLayout) findViewById(R.id.title_loading);
		
		// The two section containers are shown or hidden later in showResult, depending on how
		// many children and roles come back.
		child_circle_liner=(LinearLayout)findViewById(R.id.child_circle_liner);
		child_role_liner=(LinearLayout)findViewById(R.id.child_role_liner);

		zicircle_more_text=(TextView) findViewById(R.id.zicircle_more_text);
		role_more_text=(TextView) findViewById(R.id.role_more_text);

		zicircle_more_text.setOnClickListener(this);
		role_more_text.setOnClickListener(this);
		
	}

	@SuppressWarnings("deprecation")
	private void initContent() {

		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		
		
		mListView = (NoScrollListView) findViewById(R.id.xListView);
		mListView1 = (NoScrollListView) findViewById(R.id.xListView1);
		xListView2=(MyGridView)findViewById(R.id.xListView2);
		mHandler = new Handler();
		
	}

	/**
	 * Called only after circle info with at least one child arrives. It hides the loading views
	 * and attaches a fresh ListAdapter, which reads circlenum at that moment.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		doQuery();
	}
	
	@Override
	public void onRefresh() {
		// mHandler was created on the UI thread, so the posted Runnable runs there after the
		// current event finishes.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				}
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
					// Moves to the next page and marks the load as "more" rather than a refresh
					// before querying.
					start++;
					doQuery();
					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}

	private void onLoad() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.zicircle_more_text:
			if (totalArrayList.get(0).getSysCircles().size()>0) {
				Intent item_intent=new Intent(MainCircleDetail_Activity.this,ItemInfo_Activity.class);
				item_intent.putExtra("name", "1");
				Bundle bundle=new Bundle();
				bundle.putSerializable("circle", totalArrayList);
				item_intent.putExtras(bundle);
				
				ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this,item_intent,true);
			}

			break;
		case R.id.role_more_text:
			if (totalArrayList1.size()>0) {
				Intent item_intent=new Intent(MainCircleDetail_Activity.this,ItemInfo_Activity.class);
				item_intent.putExtra("circlename", name);
				item_intent.putExtra("name", "2");
				Bundle bundle=new Bundle();
				bundle.putSerializable("role", totalArrayList1);
				item_intent.putExtras(bundle);
				
				ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this,item_intent,true);
			}
			break;
		case R.id.back_image_left:

			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:

			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// The retry text, shown by linkDead, simply reruns the circle query.
		case R.id.restart_textView:
			doQuery();
			break;			 
		case R.id.menu_image_right:// 群聊
			// Sends message 1 carrying the stored group id to handler, whose case 1 opens the
			// group chat screen.
			handler.obtainMessage(1, preferencesUtil.gethuanXinGroupId()).sendToTarget();
			break;
		}
	}

	@Override
	public void showResult(int id, Object obj) {
		// Dispatches on the request id that each post task was created with; the three ids come
		// from Static.
		if (id == Static.circleinfo) {// 圈子信息
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getCode()==1) {
					// Cleared before copying, so the query on each resume replaces the previous
					// contents instead of adding to them.
					totalArrayList.clear();
					int datanum=commonality.getCircleListBean().size();
					for (int i = 0; i < datanum; i++) {
						totalArrayList.add(commonality.getCircleListBean().get(i));
					}
					// With 7 children, circlenum becomes 5 and the "more" link and section are
					// shown. With 3 children, circlenum becomes 3 and the link is hidden. With
					// none, both the link and the section are hidden, and setContent is not
					// called.
					if (totalArrayList.get(0).getSysCircles()!=null&&totalArrayList.get(0).getSysCircles().size()>0) {
						if (totalArrayList.get(0).getSysCircles().size()>=5) {
							zicircle_more_text.setVisibility(View.VISIBLE);
							child_circle_liner.setVisibility(View.VISIBLE);
							circlenum=5;
						}else {
							circlenum=totalArrayList.get(0).getSysCircles().size();
							zicircle_more_text.setVisibility(View.GONE);
						}
						setContent();
					}
					else {
						zicircle_more_text.setVisibility(View.GONE);
						child_circle_liner.setVisibility(View.GONE);
						initLayout.setVisibility(View.GONE);
					}
				} else{
					customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
				}	
				// Runs for any non-null reply, whatever its code, so the role request always
				// follows the circle-info request.
				getRole();
			}
		}
		if (id == Static.getcirclerole) {// 圈子角色
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				// Cleared before the code check, so a reply with code other than 1 leaves the role
				// list empty and the role "more" click does nothing.
				totalArrayList1.clear();
				if (commonality.getCode()==1) {
					int datanum=commonality.getRoleListBean().size();
					for (int i = 0; i < datanum; i++) {
						totalArrayList1.add(commonality.getRoleListBean().get(i));
					}
					if (totalArrayList1.size() > 0) {
						if (totalArrayList1.size()>=5) {
							role_more_text.setVisibility(View.VISIBLE);
							child_role_liner.setVisibility(View.VISIBLE);
							rolenum=5;
						}else {
							rolenum=totalArrayList1.size();
							role_more_text.setVisibility(View.GONE);
						}
						listAdapter1 = new ListAdapter1();
						mListView1.setAdapter(listAdapter1);
					} else {
						role_more_text.setVisibility(View.GONE);
						child_role_liner.setVisibility(View.GONE);
					}
				} else {
					customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
				}
			}
		}
		//招聘列表权限
		if (id == Static.zpopentype) {// 招聘权限
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getCode()==1) {
					Intent intent=new Intent(MainCircleDetail_Activity.this,ZhaoPinList_Activity.class);
					intent.putExtra("circle", circleid);
					intent.putExtra("opentype", commonality.getDesc());
					ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, intent, true);
				}else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageDialogTask postTask = new LLAsyPostImageDialogTask("",true, MainCircleDetail_Activity.this, this,false,true);
		postTask.execute(new HttpQry[]{new HttpQry("GET", Static.circleinfo,
				Static.urlcircleinfo + circleid, map, (File[]) null)});
	}
	/**
	 * GET of the circle's children path, built as base URL + circleid + "/findChildrenByParentId".
	 * The reply arrives under Static.getcirclerole. Called only from the circle-info branch of
	 * showResult.
	 */
	public void getRole(){
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageTask postTask = new LLAsyPostImageTask("",true, MainCircleDetail_Activity.this, this,false,true);
		postTask.execute(new HttpQry[]{new HttpQry("GET", Static.getcirclerole,
				Static.urlgetcirclerole+circleid+"/findChildrenByParentId",
				map, (File[]) null)});
		
	 }
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	/**
	 * Created in a field initializer while the activity is built on the main thread, so its
	 * messages and posted Runnables run on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 单聊
				// msg.obj must be the chat id (group id) as a String. Both URLs end in an open parameter
				// ("ids=" and "huanxinId="), ready for ids to be appended.
				String tochatid = (String) msg.obj;
				// The chat screen is opened in group mode (chatType 2) with the session cookie,
				// and it receives the name and photo lookup URLs built from the stored area id.
				Intent i=new Intent(MainCircleDetail_Activity.this, ChatActivity.class);
				i.putExtra("userId", tochatid);
				i.putExtra("cookie", preferencesUtil.getCookie());
				i.putExtra("nemeurl",Static.getURL("/player/gmPlayer/list/getGmPlayerNameByHuanxinIds?areaId="+preferencesUtil.getfuwuquid()+"&ids="));
				i.putExtra("chatType",2);
				i.putExtra("url",Static.getURL("/comm/gmPlayer/huanxin/photo?areaId="+preferencesUtil.getfuwuquid()+"&huanxinId="));
				
				ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, i, true);
				
				break;
			default:
				break;
			}
		}
	};
	private ShowProgressHide showProgress;
	@Override
	public void showSuggestMsg() {
		showProgress=ShowProgressHide.getInstance(MainCircleDetail_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(MainCircleDetail_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		// The null check covers a hide that arrives before any show has created showProgress.
		if (showProgress != null) {
			showProgress.dismissProgressHide(MainCircleDetail_Activity.this);
		}
	}
	/**
	 * 招聘列表权限
	 */
	public void zpQuanXian(){
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("circleId", circleid);
		map2.put("popedomType", "1");
		LLAsyPostImageTask postTask2 = new LLAsyPostImageTask("6",true, MainCircleDetail_Activity.this, this,true,true);
		postTask2.execute(new HttpQry[]{new HttpQry("POST", Static.zpopentype,Static.urlzpopentype+circleid+"/checkHasPopedom", map2, (File[]) null)});
		
	}
	@Override
	public void isSucceed(boolean is) {
		linkDead();
	}
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	// 菜单
	class ListAdapter2 extends BaseAdapter{
		public ArrayList<String>modelinfo;
		public ListAdapter2 (ArrayList<String>modelinfo) {
			this.modelinfo=modelinfo;
		}
		
		@Override
		public int getCount() {
			// modeltype 0 gives 8 cells (positions 0 to 7); modeltype 1 gives modelinfo.size(),
			// which is 11 with the labels added in initViewAc.
			return modeltype==0?8:modelinfo.size();
		}

		@Override
		public Object getItem(int arg0) {
			return modelinfo.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder2 holder = null;
			if (view == null) {
				holder = new ViewHolder2();
				view = LayoutInflater.from(MainCircleDetail_Activity.this).inflate(R.layout.adapter_circledetailitem, null);
				holder.circle_topitem_name = (TextView) view.findViewById(R.id.circle_topitem_name);
				holder.circle_topitem_image = (ImageView) view.findViewById(R.id.circle_topitem_image);
				view.setTag(holder);
			} else {
				holder = (ViewHolder2) view.getTag();
			}
			// In collapsed mode, position 7 shows the "all" icon and label instead of image[7],
			// and it acts as the expand button.
			if (modeltype==0) {
				if (position == 7) {
					holder.circle_topitem_image.setBackgroundResource(R.drawable.allmodel_image);
					holder.circle_topitem_name.setText(getResources().getString(R.string.xd_allmodel_string));
				} else {
					holder.circle_topitem_image.setBackgroundResource(image[position]);
					holder.circle_topitem_name.setText(modelinfo.get( position).toString());

				}
			}else {
				holder.circle_topitem_image.setBackgroundResource(image[position]);
				holder.circle_topitem_name.setText(modelinfo.get( position).toString());
			}
			// A new listener is set on every bind so it captures the position the recycled view
			// now shows.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (position == 0) {// 圈子成员

						Intent intent = new Intent(MainCircleDetail_Activity.this,CircleChengYuan_Activity.class);
						intent.putExtra("id", circleid);
						intent.putExtra("name", name);
						ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this,intent, true);
					} else if (position == 1 && totalArrayList.size() > 0) {// 职能信息
						Intent intent = new Intent(MainCircleDetail_Activity.this,Circle_ZhiLiInfo_Activity.class);
						intent.putExtra("circle", circleid);
						intent.putExtra("purpose", totalArrayList.get(0).getPurpose());
						intent.putExtra("strategy", totalArrayList.get(0).getStrategy());
							ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this,intent, true);
					} else if (position == 2) {// 圈子动态
						Intent intent = new Intent(MainCircleDetail_Activity.this,Circle_DongTai_Activity.class);
						intent.putExtra("circle",circleid);
						intent.putExtra("circletype","1");
						ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, intent, true);
					} else if (position == 3) {// 圈子张歷
						// Cells 3, 4 and, in full mode, 7 check Static.isLog and open
						// LoginActivity instead when it is false.
						if (Static.isLog) {
							Intent intent2 = new Intent(MainCircleDetail_Activity.this,MyZhangLi_Activity.class);
							intent2.putExtra("show", "show");
							intent2.putExtra("zhangli", "circleinfo");
							intent2.putExtra("circle",circleid);
							ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, intent2, true);
						} else {
							Intent intent2 = new Intent(MainCircleDetail_Activity.this,LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this,intent2, true);
						}
					} else if (position == 4) {// 会议
						if (Static.isLog) {
							Intent intent = new Intent(MainCircleDetail_Activity.this,CircleMeeting_Activity.class);
							intent.putExtra("circle",circleid);
							intent.putExtra("circlename", name);
							intent.putExtra("circletype", "circlemeeting");
							ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, intent,true);
						} else {
							Intent intent2 = new Intent(MainCircleDetail_Activity.this,LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, intent2,true);
						}
					} else if (position == 5) {
						Intent intent1 = new Intent(MainCircleDetail_Activity.this, MyCheckItemListActivity.class);
						intent1.putExtra("circlejcx", "circlejcx");
						intent1.putExtra("circle",circleid);
						intent1.putExtra("name", name);
						ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, intent1, true);
					} else if (position == 6) {// 行动
						Intent intent = new Intent(MainCircleDetail_Activity.this,CircleAction_Activity.class);
						intent.putExtra("circlejcx", "circlejcx");
						intent.putExtra("circle",circleid);
						intent.putExtra("name", name);
						ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, intent,true);
					}else if (position == 7) {

						if (modeltype==1) {
							if (Static.isLog) {
								//我的项目列表
								Intent intent=new Intent(MainCircleDetail_Activity.this,MyProjectListActivity.class);
								ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, intent, true);
							} else {
								Intent intent3 = new Intent(MainCircleDetail_Activity.this,LoginActivity.class);
								ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, intent3, true);
							}
						}else {
							// modeltype is set before the new adapter is attached, so its getCount
							// returns 11 and getView binds image[7] for position 7.
							modeltype=1;
							//显示出所有的菜单
							listAdapter2 =new ListAdapter2(modelinfo);
							xListView2.setAdapter(listAdapter2);
						}
					}else if (position == 8) {
						
						// Cell 8 does not navigate directly; it waits for the permission reply in
						// showResult.
						zpQuanXian();
					}else if(position==9){
						Intent intent=new Intent(MainCircleDetail_Activity.this,MyZhiBiaoListActivity.class);
						intent.putExtra("circleindex", "circleindex");
						intent.putExtra("circle",circleid);
						intent.putExtra("name", name);
						ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, intent, true);
					} else if (position == 10) {//收起
						//恢复之前的显示内容
						modeltype=0;
						listAdapter2 =new ListAdapter2(modelinfo);
						xListView2.setAdapter(listAdapter2);
					}
				}
			});

			return view;
		}

	}
	// 角色选项目
	class ListAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {

			return rolenum;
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
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder1 holder = null;
			if (view == null) {
				holder = new ViewHolder1();
				view = LayoutInflater.from(MainCircleDetail_Activity.this)
						.inflate(R.layout.adapter_maincirclecenteritem, null);
				holder.circle_centeritem_name = (TextView) view
						.findViewById(R.id.circle_centeritem_name);
				holder.circle_centeritem_image = (ImageView) view
						.findViewById(R.id.circle_centeritem_image);
				holder.jiantou_arraw = (ImageView) view
						.findViewById(R.id.jiantou_arraw);
				view.setTag(holder);
			} else {
				holder = (ViewHolder1) view.getTag();
			}
			// The icon is fixed and the arrow is always visible; only the name comes from the
			// data.
			holder.circle_centeritem_name.setText(totalArrayList1.get(position).getName());
				holder.circle_centeritem_image.setBackgroundResource(R.drawable.main_my_jueshe_image);
				holder.jiantou_arraw.setVisibility(View.VISIBLE);
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opens role detail with the role's name and id plus the current circle name.
					Intent intent = new Intent(MainCircleDetail_Activity.this,Role_Detail_Activity.class);
					intent.putExtra("name", totalArrayList1.get(position).getName());
					intent.putExtra("circlename", name);
					intent.putExtra("id", totalArrayList1.get(position).getId());
					ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this,intent, true);
				}
			});

			return view;
		}

	}

	// 圈子selfView
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return circlenum;
		}

		@Override
		public Object getItem(int arg0) {

			return totalArrayList.get(0).getSysCircles().get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(MainCircleDetail_Activity.this)
						.inflate(R.layout.adapter_maincirclecenteritem, null);
				holder.circle_centeritem_name = (TextView) view
						.findViewById(R.id.circle_centeritem_name);
				holder.circle_centeritem_image = (ImageView) view
						.findViewById(R.id.circle_centeritem_image);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.circle_centeritem_name.setText(totalArrayList.get(0).getSysCircles().get(position).getName());
				holder.circle_centeritem_image.setBackgroundResource(R.drawable.circle_secents_image);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// A child circle opens another instance of this same activity with the child's
					// name and id, which then loads its own data in its own onResume. The bundled
					// sysCircles list is new and empty.
					Intent intent = new Intent(MainCircleDetail_Activity.this,MainCircleDetail_Activity.class);
					intent.putExtra("name", totalArrayList.get(0).getSysCircles().get(position).getName());
					intent.putExtra("id", totalArrayList.get(0).getSysCircles().get(position).getId());
					ArrayList<SysCircles> sysCircles=new ArrayList<SysCircles>();
					Bundle bundle=new Bundle();
					bundle.putSerializable("sysCircles", sysCircles);
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(MainCircleDetail_Activity.this, intent, true);
				}
			});

			return view;

		}

	}
}
