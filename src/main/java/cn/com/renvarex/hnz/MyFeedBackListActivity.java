/*
 * Lists feedback entries fetched page by page from the server and lets the user open an
 * evaluator's profile, add follow-up feedback, or delete an entry. initViewAc builds the title bar
 * and list, then getybQuest posts the first request; answers return through showResult, keyed by
 * the Static tag, and failures return through isSucceed. start, isRefresh, isSucceed and
 * isLoadMore are shared by the pull callbacks, the request and the answer handlers, so that a
 * refresh replaces the rows, a load-more appends them, and only one list request runs at a time. A
 * delete runs from the row icon through DeleteItem and deleteZL back to showResult, which removes
 * the row saved in pisition_removeid. Each row also holds a nested ListAdapter2 that shows that
 * entry's per-criterion scores.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.GiveTaFeedBackItemInfoBean;
import cn.com.renvarex.mvc.model.normItems;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;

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
 * The activity is passed twice to each LLAsyPostDataTask it creates, and it is registered as the
 * list's listener, so request answers and pull gestures both end up in its methods.
 */
public class MyFeedBackListActivity extends BaseActivity implements Qry,View.OnClickListener,XListView.IXListViewListener {
	
	public Button item3;

	private XListView mListView;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	private ListAdapter listAdapter;
	private Handler mHandler;
	private Intent intent;
	private Commonality commonality;
	private Commonality commonalityyb;
	
	/**
	 * Paging state sent in the list URL: start goes out as number, begins at 0 and rises by 1 per
	 * load-more; end goes out as size and stays 10.
	 */
	private int start=0;
    private int end=10;
    /**
     * Rows shown by ListAdapter; a refresh answer clears it before appending the new page, a
     * load-more appends, and a confirmed delete removes one entry.
     */
    private ArrayList<GiveTaFeedBackItemInfoBean> totalArrayList = new ArrayList<GiveTaFeedBackItemInfoBean>();
    /**
     * True means the next list answer replaces the data and installs a fresh adapter; it turns
     * false only after a non-empty page arrives, so later pages just notify the adapter.
     */
    private boolean isRefresh = true;
    /**
     * Gate for pull gestures: false at start and right after each request is sent, true once a
     * list answer or a failure arrives. Gestures made before then only stop the list animations
     * instead of sending a second request.
     */
    private boolean isSucceed = false;
    /**
     * Marks a pending load-more so that isSucceed(false) can step start back by one.
     */
    private boolean isLoadMore = false;
    private String type = "";
    private String flag = "";
    private String gettype = "";
    
  //公共对象
    private LinearLayout liner_goodstype;
    private LinearLayout back_image_left;
    private LinearLayout search_image_left;
    private LinearLayout menu_image_right;
    private CustomizeToast customizeToast;
	private SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    private ShowProgress showProgress;
    /**
     * Row index saved when a delete icon is tapped and removed from totalArrayList once the server
     * confirms; -1 until a row is chosen.
     */
    private int pisition_removeid = -1;
    /**
     * Holds the latest confirmation dialog so that its OK listener can dismiss it.
     */
    protected CustomizeDialog m_updateDlg = null;
    
    /**
     * Avatar options used by every row in ListAdapter; built in initViewAc before any row is
     * drawn.
     */
    private DisplayImageOptions options;
    
	@Override
	public void initViewAc() {
		// The layout must be set first because setTitle and initContent look up their views in it,
		// and initContent must create mListView and mHandler before getybQuest's answer reaches
		// setContent or linkDead.
		setContentView(R.layout.activity_myfeedbacklist);
		 // 使用DisplayImageOption.Builder()创建DisplayImageOptions  
        options = new DisplayImageOptions.Builder()  
         .cacheInMemory(true)  
         .cacheOnDisc(true)  
         .imageScaleType(ImageScaleType.IN_SAMPLE_INT)  
         .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
         .showImageOnLoading(R.drawable.main_myinfo_image)//设置图片在下载期间显示的图片  
         .showImageForEmptyUri(R.drawable.main_myinfo_image)//设置图片Uri为空或是错误的时候显示的图片  
         .showImageOnFail(R.drawable.main_myinfo_image)//设置图片加载/解码过程中错误时候显示的图片
         .build();//构建完成
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		gettype = "1";
		flag = "1";
		// First page request: start is 0 and isRefresh is true, so its answer replaces the empty
		// list and installs the adapter.
		getybQuest();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 设置标题
	private void setTitle() {

		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		//布局样式对应
		TextView textView=(TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.fk_myfeedbacktitle_string));
		textView.setVisibility(View.VISIBLE);

		item3 = (Button) findViewById(R.id.item3);
		// item3 is hidden here, so its onClick branch runs only if the button is made visible
		// again.
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);
		
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		//标题
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		//菜单
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		//返回键
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		
		search_image_left.setVisibility(View.GONE);
	}
	
	/**
	 * 方法说明：初始化刷新列表
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		// 初始化页面
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		// 反馈列表
		mListView = (XListView) findViewById(R.id.xListView);
		// Enables the footer gesture that calls onLoadMore; the header pull calls onRefresh.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		// Used by onRefresh and onLoadMore to post their work instead of running it inside the
		// list callback.
		mHandler = new Handler();
	}
	
	/**
	 * Called only after a non-empty page: hides the loading views and either installs a new
	 * adapter on refresh or tells the existing one that rows were appended.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

	}
	
	@Override
	public void onRefresh() {
		// If the previous request has answered, restarts at number 0 with isRefresh set so
		// showResult clears the list; otherwise only stops the header and footer animations. Both
		// paths stamp the refresh time.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getybQuest();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		// Same gate as onRefresh, but advances start by one and sets isLoadMore; for example from
		// start 2 a load-more asks for number=3, and if it fails isSucceed returns start to 2.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					start = start+1;
					getybQuest();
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
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		// Hands the current time, to the minute, to the list for its refresh-time display.
		mListView.setRefreshTime(nowTime);
	}

	private void onResetLoad() {
		// Ends both the pull-down and the load-more states, since either gesture may be active.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_image_left:
			// The back arrow and item1 behave the same: ScreenManager goes back and this activity
			// finishes.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			//额外反馈
			Intent intent = new Intent(MyFeedBackListActivity.this,GiveTaFeedback_Activity.class);
			ScreenManager.getScreenManager().StartPage(MyFeedBackListActivity.this, intent, true); 
			break;
		case R.id.restart_textView:
			//重新加载
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			
			isRefresh = true;
			start=0;
			getybQuest();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void showResult(int tag, Object result) {
		
		if (tag==Static.getFeedback) {
			//反馈列表
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			if (commonality!=null) {
				if (isRefresh) {
					// Clearing only here, after an answer has arrived, keeps the old rows visible
					// while a refresh is in flight.
					totalArrayList.clear();
				}
				if (commonality.getGiveTaFeedBackItemInfoBean().size()!=0) {
					
					int size = commonality.getGiveTaFeedBackItemInfoBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getGiveTaFeedBackItemInfoBean().get(i));
					}
					setContent();
					isRefresh = false;
				}else {
					// An empty page leaves isRefresh unchanged; on a load-more the existing rows
					// stay and the retry texts appear, and when the list is empty linkDead also
					// shows the initial layout.
					linkDead();
				}
				isLoadMore = false;
			}else {
				linkDead();
			}
		}
		// Delete answer. Code 1 removes the row saved in pisition_removeid, so that index must
		// still point at the entry whose delete icon was tapped.
		if (tag==Static.deleteFeedback && result!=null) {
			//删除反馈
			Commonality commonality = (Commonality) result;
			if (commonality.getCode()==1) {
				totalArrayList.remove(pisition_removeid);
				listAdapter.notifyDataSetChanged();
				if (totalArrayList.size()<=0) {
					linkDead();
				}
			}else if (commonality.getLogin_status()!=null && commonality.getLogin_status().equals("2")) {
				Intent intent = new Intent(MyFeedBackListActivity.this,LoginActivity.class);
	    		intent.putExtra("logintype", "2");
	    		ScreenManager.getScreenManager().StartPage(MyFeedBackListActivity.this, intent, true); 
			}else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	public void doQuery() {

	}
	
	/**
	 * 方法说明：获取评价信息
	 */
	private void getybQuest() {
		// The body carries only showtype "2"; paging goes in the query string, so start 1 gives
		// ?number=1&size=10.
		Map<String, String> param = new HashMap<String, String>();
		// "number"：查询开始点，"size"：查询大小
		param.put("showtype", "2");
		// Answers return to showResult under the Static.getFeedback tag.
		new LLAsyPostDataTask("",true, this, this,false,true).execute(new HttpQry[] { new HttpQry("POST", 
				Static.getFeedback, Static.urlgetFeedback+"?number="+start+"&size="+end, param,(File[]) null) });
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
    	// The progress dialog is shown from a posted runnable rather than directly in this call.
    	handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MyFeedBackListActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean bl) {
		//加载失败
		if (!bl) {
			// On failure, a pending load-more is undone by decreasing start, and isSucceed is set
			// so the next gesture can retry. In both cases linkDead refreshes the adapter and
			// retry views and onResetLoad stops the list animations.
			if (isLoadMore) {
				start = start-1;
				isLoadMore = false;
			}
			isSucceed = true;
		}
		linkDead();
		onResetLoad();
    }
	
	private void dataIsEmpty() {
		// Unlike linkDead, this always replaces the adapter and leaves initLayout as it is.
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		// 加载失败
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		
		
	}


	private void linkDead() {
		// Creates the adapter on first use so the list always has one, then shows the retry texts;
		// initLayout appears only when no rows remain, for example after the last entry is
		// deleted.
		if (listAdapter==null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else {
			listAdapter.notifyDataSetChanged();
		}
		// 加载失败
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		
		if (totalArrayList.size()>0) {
			initLayout.setVisibility(View.GONE);
		}else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/** Item删除 */  
    public void DeleteItem(final String position) {  
        // Asks for confirmation first; only the OK button dismisses the dialog and calls deleteZL
        // with the entry id, while cancel sends nothing.
        m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));// 提示信息
		//点击确定
		m_updateDlg.setLeftButton(R.string.common_ok_makesure, new View.OnClickListener() {
					public void onClick(View v) {
						m_updateDlg.dismiss();
						deleteZL(position);
					}

				});
		//点击取消
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
    }  
    
    public void deleteZL(String id) {
    	// Posts the entry id to the delete URL under the deleteFeedback tag; showResult handles
    	// the answer and removes the row at pisition_removeid.
    	Map<String, String> param = new HashMap<String, String>();
    	param.put("id", id);
        new LLAsyPostDataTask("",true, this, this,true,true).execute(new HttpQry[] { new HttpQry("POST", 
				Static.deleteFeedback,Static.urldeleteFeedback, param,(File[]) null) });
	}
	
  //列表数据对象
    public class ViewHolder {  
    	/**
    	 * Views of one feedback row, looked up once per inflated row and reused while the row is
    	 * recycled.
    	 */
    	private TextView givetafeedback_name;//评价人
        private TextView givetafeedback_roledetail;//评价人角色信息
        private TextView givetafeedback_content;//评价内容
        private TextView feedback_time_text;//评价时间
        public ImageView feedback_zhfk_image;
        public ImageView feedback_delete_image;
        public ImageView givetafeedback_image;
        public RatingBar e_ratingbar2;
        private TextView gtfkfkjg_info_text;
        public ListView xListView_fkzb_list;
        public LinearLayout query_zhibiao_liner;
    }  
  
    /**
     * Reads totalArrayList directly, so any change to that list must be followed by
     * notifyDataSetChanged or by a new adapter.
     */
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
            return 0;  
        }  
  
        @Override  
        public View getView(final int position, View convertView, ViewGroup parent) {  
        	View v = convertView;  
        	final ViewHolder holder;  
            // New rows inflate the layout and cache their views in a ViewHolder tagged on the row;
            // recycled rows reuse it, so every field below is set again for each position.
            if (convertView == null) {  
            	holder = new ViewHolder();
            	v = LayoutInflater.from(MyFeedBackListActivity.this).inflate(R.layout.adapter_givetafeedbacklist, null);
            	holder.givetafeedback_name = (TextView) v.findViewById(R.id.givetafeedback_name);
            	holder.givetafeedback_roledetail=(TextView) v.findViewById(R.id.givetafeedback_roledetail);
            	holder.givetafeedback_content=(TextView) v.findViewById(R.id.givetafeedback_content);
            	holder.feedback_time_text=(TextView) v.findViewById(R.id.feedback_time_text);
            	holder.feedback_zhfk_image=(ImageView) v.findViewById(R.id.feedback_zhfk_image);
            	holder.feedback_delete_image=(ImageView) v.findViewById(R.id.feedback_delete_image);
            	holder.givetafeedback_image=(ImageView) v.findViewById(R.id.givetafeedback_image);
            	holder.e_ratingbar2 =(RatingBar) v.findViewById(R.id.e_ratingbar2);
            	holder.gtfkfkjg_info_text = (TextView) v.findViewById(R.id.gtfkfkjg_info_text);
            	holder.xListView_fkzb_list =(ListView) v.findViewById(R.id.xListView_fkzb_list);
            	holder.query_zhibiao_liner=(LinearLayout) v.findViewById(R.id.query_zhibiao_liner); 
            	
            	v.setTag(holder);  
            } else {  
            	holder = (ViewHolder) v.getTag();
            }  
            String name_info = totalArrayList.get(position).getEvaluatername();
            
            holder.givetafeedback_name.setText(name_info);
            
            // Type "0" picks one label prefix and any other value another; both wrap the role name
            // with the same suffix. getType must not return null.
            if (totalArrayList.get(position).getType().equals("0")) {
            	//互评角色
				String role_info = "<font color='#333333' size=15>"+getResources().getString(R.string.fankui_info2_0_string)+"</font>"+totalArrayList.get(position).getRoleName()+
						"<font color='#333333' size=15>"+getResources().getString(R.string.fankui_info3_1_string)+"</font>";
            	holder.givetafeedback_roledetail.setText(Html.fromHtml(role_info));
			}else {
				//全Q互评角色
				String role_info = "<font color='#333333' size=15>"+getResources().getString(R.string.fankui_infoqq2_0_string)+"</font>"+totalArrayList.get(position).getRoleName()+
						"<font color='#333333' size=15>"+getResources().getString(R.string.fankui_info3_1_string)+"</font>";
				holder.givetafeedback_roledetail.setText(Html.fromHtml(role_info));
			}
            // A null or empty suggestion shows a placeholder label and placeholder text instead of
            // the content.
            if (totalArrayList.get(position).getSuggestion()!=null && !totalArrayList.get(position).getSuggestion().equals("")) {
            	//互评内容
				String content_info = "<font color='#333333' size=15>"+getResources().getString(R.string.fankui_info4_string)+"</font>"+totalArrayList.get(position).getSuggestion();
            	holder.givetafeedback_content.setText(Html.fromHtml(content_info));
			}else {
				//互评内容
				String content_info = "<font color='#333333' size=15>"+getResources().getString(R.string.fankui_info4_1_string)+"</font>"+getResources().getString(R.string.fankui_info7_string);
            	holder.givetafeedback_content.setText(Html.fromHtml(content_info));
			}
            
            
            //互评时间
            String time_info = "<font color='#333333' size=15>"+getResources().getString(R.string.fankui_info5_string)+"</font>"+totalArrayList.get(position).getEvaluateDate();
            holder.feedback_time_text.setText(Html.fromHtml(time_info));
            // Strips "max/" from the stored image path before Static.getImgUrlMsg builds the
            // address.
            String urlimage = Static.getImgUrlMsg(totalArrayList.get(position).getEvaluaterimage().replace("max/", ""));
    		mImagerLoader.displayImage(urlimage, holder.givetafeedback_image, options);
    		//互评结果
    		int evaluation = Integer.parseInt(totalArrayList.get(position).getEvaluation());
    		double evalu = evaluation/10.0;
			double evalu2 = 0;
    		if (evalu>0 && evalu<=1) {
    			evalu2 = 0.5;
			}else if (evalu>=1 && evalu<=2) {
				evalu2 = 1.0;
			}else if (evalu>=2 && evalu<=3) {
				evalu2 = 1.5;
			}else if (evalu>=3 && evalu<=4) {
				evalu2 = 2;
			}else if (evalu>=4 && evalu<=5) {
				evalu2 = 2.5;
			}else if (evalu>=5 && evalu<=6) {
				evalu2 = 3;
			}else if (evalu>=6 && evalu<=7) {
				evalu2 = 3.5;
			}else if (evalu>=7 && evalu<=8) {
				evalu2 = 4.0;
			}else if (evalu>=8 && evalu<=9) {
				evalu2 = 4.5;
			}else if (evalu>=9 && evalu<=10) {
				evalu2 = 5.0;
			}
    		holder.e_ratingbar2.setRating((float)evalu2);
    		// The text shows the ten-point value followed by the unit string, so 73 appears as
    		// 7.3.
    		holder.gtfkfkjg_info_text.setText(evalu+""+getResources().getString(R.string.fankui_info6_string));
    		
    		// Listeners are attached again on every bind, so a recycled row acts on its current
    		// position.
    		holder.givetafeedback_image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//互评查看人物资料
					Intent intent = new Intent(MyFeedBackListActivity.this,PeopleInfo_Activity.class);
					// Opens the evaluator's profile, keyed by the getEvaluater id.
					intent.putExtra("id", totalArrayList.get(position).getEvaluater());
					ScreenManager.getScreenManager().StartPage(MyFeedBackListActivity.this, intent, true); 
				}
			});
    		
    		holder.feedback_zhfk_image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the single entry as a serializable list under "file", together with
					// the evaluatee, role, feedback date and the evaluatee's total-info start and
					// end dates; getEvaluateeTotalInfo must not return null.
					List<GiveTaFeedBackItemInfoBean> list1 = new ArrayList<GiveTaFeedBackItemInfoBean>();
					list1.add(totalArrayList.get(position));
					//互评追加反馈
					Intent intent = new Intent(MyFeedBackListActivity.this,ZhongHeFeedback_Activity.class);
					intent.putExtra("evaluateeId", totalArrayList.get(position).getEvaluatee());
					intent.putExtra("roleId",totalArrayList.get(position).getRoleId());
					intent.putExtra("feedBackDate",totalArrayList.get(position).getEvaluateDate());
					intent.putExtra("startDate", totalArrayList.get(position).getEvaluateeTotalInfo().getStartDate());
					intent.putExtra("endDate",totalArrayList.get(position).getEvaluateeTotalInfo().getEndDate());
					Bundle bundle=new Bundle();
					bundle.putSerializable("file", (Serializable)list1);
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(MyFeedBackListActivity.this, intent, true); 
				}
			});
    		
    		holder.feedback_delete_image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Saved before the dialog opens so showResult knows which row to remove once
					// the server confirms.
					pisition_removeid = position;
					//删除反馈
					DeleteItem(totalArrayList.get(position).getId());
				}
			});
    		
    		final ListView listview = holder.xListView_fkzb_list;
    		//互评指标收缩按钮
    		holder.query_zhibiao_liner.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only rows with norms toggle. ifshow "1" means the nested list is open, so a
					// tap hides it and stores "2"; any other value, null included, shows it and
					// stores "1". The state lives on the bean, not on the view.
					if (totalArrayList.get(position).getNorms()!=null && totalArrayList.get(position).getNorms().size()>0) {
						if (totalArrayList.get(position).getIfshow()!=null && totalArrayList.get(position).getIfshow().equals("1")) {
							listview.setVisibility(View.GONE);
							totalArrayList.get(position).setIfshow("2");
						}else {
							listview.setVisibility(View.VISIBLE);
							totalArrayList.get(position).setIfshow("1");
						}
					}
				}
			});
    		
    		// A row without items clears and hides its recycled nested list.
    		if (totalArrayList.get(position).getNorms()!=null && totalArrayList.get(position).getNorms().size()>0) {
    			// Each bind builds a new nested adapter over this entry's norms, so a recycled row
    			// never keeps another entry's criteria.
    			ListAdapter2 listadapter = new ListAdapter2(totalArrayList.get(position).getNorms());
            	holder.xListView_fkzb_list.setAdapter(listadapter);
			}else {
				holder.xListView_fkzb_list.setAdapter(null);
				holder.xListView_fkzb_list.setVisibility(View.GONE);
			}
            
            return v;  
        }  
  
        
    }
    
  //列表数据对象
  	public class ViewHolder2 {  
  		private TextView zb_info_text;
        private TextView zbpf_info_text;
        public RatingBar e_ratingbar2;
  	}
    
    /**
     * Nested adapter over one entry's norms; it keeps the list it is given and reads it on every
     * call.
     */
    class ListAdapter2 extends BaseAdapter { 
    	private List<normItems> norms;
		public ListAdapter2(List<normItems> norms) {
			this.norms = norms;
		}
        @Override  
        public int getCount() {  
            return norms.size();  
        }  
  
        @Override  
        public Object getItem(int position) {  
            return norms.get(position);  
        }  
  
        @Override  
        public long getItemId(int position) {  
            return 0;  
        }  
  
        @Override  
        public View getView(final int position, View convertView, ViewGroup parent) {  
        	View v = convertView;  
        	ViewHolder2 holder;  
            if (convertView == null) {  
            	holder = new ViewHolder2();
            	v = LayoutInflater.from(MyFeedBackListActivity.this).inflate(R.layout.adapter_givetafeedbackzb, null);
            	holder.e_ratingbar2 =(RatingBar) v.findViewById(R.id.e_ratingbar2);
            	holder.zb_info_text = (TextView) v.findViewById(R.id.zb_info_text);
            	holder.zbpf_info_text = (TextView) v.findViewById(R.id.zbpf_info_text);
            	
            	v.setTag(holder);  
            } else {  
            	holder = (ViewHolder2) v.getTag();
            }  
            
            // Criteria are numbered from 1, so position 0 shows "1." before the name.
            holder.zb_info_text.setText((position+1)+"."+norms.get(position).getName());
            // An empty score skips the stars and the score text; any other score must parse as an
            // integer, and getScore must not return null.
            if (!norms.get(position).getScore().equals("")) {
            	int score = Integer.parseInt(norms.get(position).getScore());
            	
            	// A score of 85 gives 8.5 on the ten-point scale and 4.25 of five stars.
            	double evalu1 = score/10.0;
            	double evalu2 = evalu1/2.0;
        		holder.e_ratingbar2.setNumStars(5);
        		holder.e_ratingbar2.setRating((float)evalu2);
        		holder.zbpf_info_text.setText(evalu1+getResources().getString(R.string.fankui_info6_string));
			}
            return v;  
        }  
    }
}
