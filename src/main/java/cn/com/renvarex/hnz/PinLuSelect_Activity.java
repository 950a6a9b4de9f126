/*
 * Shows a fixed list of six frequency labels read from string resources and returns the chosen
 * label and its code "1" to "6" to the calling activity. Tapping a row stores the label and code
 * in the activity fields name and id, highlights the row, sets result code 6 with both extras and
 * finishes. The title bar offers back and close, which finish without a result, and a confirm
 * button that returns result code 1 only when a row was chosen. onResume resets the paging state
 * and calls doQuery, the isSucceed callback swaps in the retry views, and tapping retry swaps them
 * back and queries again.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListViewTop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Serves as the Qry callback for loading and failure views, the click listener for the title bar
 * and retry text, and the XListViewTop pull-to-refresh listener.
 */
public class PinLuSelect_Activity extends BaseActivity implements Qry,View.OnClickListener,XListViewTop.IXListViewListener{
	private CustomizeToast customizeToast;
	private Button item3;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView  restartTextView,restart_textView2;
	private RelativeLayout initLayout;
	private ShowProgress showProgress;
	private ListView mListView;
	private Handler mHandler;
	/**
	 * Paging offset, set back to 0 before each full reload in onResume and onRefresh.
	 */
	private int start=0;
	private int end=20;
	private boolean isRefresh=true;
	private boolean isSucceed=false;
	private boolean isLoadMore=false;
	private  LinearLayout back_image_left,liner_goodstype,search_image_left,menu_image_right;
	private ListAdapter listAdapter;
	public String[] strnum;
	private int pisition_id=-1;
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	private Commonality commonality;
	/**
	 * name and id hold the current selection; an empty name means no row has been picked yet,
	 * which the confirm button checks.
	 */
	public String name="";
	public String id="";
	private Intent intent;//接受从其他Activity传过来的值
	public String jianchaxiang="";
	private DisplayImageOptions options;//头像展示设置
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_pinlvselect);
		
		// Image options: cached in memory and on disk, decoded as RGB_565 with integer
		// subsampling, and the same placeholder drawable is used while loading, for an empty URI
		// and on failure.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.main_myinfo_image)
		.showImageForEmptyUri(R.drawable.main_myinfo_image)
		.showImageOnFail(R.drawable.main_myinfo_image)
		.build();
		
		customizeToast=new CustomizeToast(this);
		intent=getIntent();
		// The hasExtra guard keeps the "" default when the caller sends no such extra.
		if(intent.hasExtra("jianchaxiang")){
			jianchaxiang=intent.getStringExtra("jianchaxiang");
		}
		setTitle();
		// Runs after setContentView so that every findViewById in initContent finds views in
		// activity_pinlvselect.
		initContent();//初始化各个控件
	   }
	
	private void setTitle() {
		ImageView button1=(ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		TextView button2=(TextView) findViewById(R.id.item2);
		button2.setVisibility(View.VISIBLE);
		button2.setText(getResources().getString(R.string.jcx_selectpinlv_string));//选择频率
		
		item3=(Button) findViewById(R.id.item3);
		// The confirm button starts hidden, so a selection normally comes back through a row tap.
		item3.setVisibility(View.GONE);
		item3.setText(getResources().getString(R.string.makesure_title_string));//确定
		item3.setOnClickListener(this);
		
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		
		// In the title bar the goods-type, back and menu areas are shown, while the search area is
		// hidden.
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}
	
	
	/**
	 *初始化各个控件
	 */
	private void initContent() {
		progressBar=(ProgressBar) findViewById(R.id.progress);
		p_textView=(TextView) findViewById(R.id.p_textView);
		
		restartTextView=(TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		
		restart_textView2=(TextView) findViewById(R.id.restart_textView2);
		
		initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
		
		mListView=(ListView) findViewById(R.id.xListView);
		mHandler=new Handler();
		setContent();
	}
	
	/**
	 * 初始化数据
	 */
	private void setContent() {
		// The list is built from local resources, so the progress and retry layout are hidden
		// straight away.
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		
		// Labels pair with the codes below by index; for example, the row at position 2 is sent
		// back with id "3".
		String[] str={getResources().getString(R.string.jcx_mr_string),
				getResources().getString(R.string.jcx_mz_string),
				getResources().getString(R.string.jcx_my_string),
				getResources().getString(R.string.jcx_mjd_string),
				getResources().getString(R.string.jcx_mbn_string),
				getResources().getString(R.string.jcx_mnd_string)};//每日    每周    每月   每季度   半年   每年
		String[] strnum={"1","2","3","4","5","6"};
		listAdapter=new ListAdapter(str,strnum);
		mListView.setAdapter(listAdapter);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting the refresh flag and offset makes each return to this screen start again from
		// the first page.
		isRefresh=true;
		start=0;
		doQuery();
	}
	
	@Override
	public void onClick(View v) {
		int idinfo=v.getId();
		switch (idinfo) {
		case R.id.back_image_left:
			finish();
			break;
			
		case R.id.item1:
			finish();
			break;
			
		case R.id.item3:
			// No row tapped yet, so a toast asks for a choice instead of returning an empty
			// result.
			if(name.equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.xian_selectcircle_string));
			}else{
				Intent intent =new Intent();
				intent.putExtra("name",name);
				intent.putExtra("id",id);
				// Result code 1 here and 6 from a row tap let the caller tell which path produced
				// the selection.
				this.setResult(1, intent);
				finish();
			}
			break;
		case R.id.restart_textView:
			// Retry hides the failure texts and shows the progress views before querying again;
			// the case then falls through to default, which only breaks.
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
		default:
			break;
		}
	}
	
	@Override
	public void showResult(int id, Object object) {
		
	}

	@Override
	public void doQuery() {
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is posted through the handler inherited from BaseActivity rather
		// than shown inline.
		showProgress=ShowProgress.getInstance(this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				showProgress.showProgress(PinLuSelect_Activity.this);	
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		// The flag is not read: linkDead runs for both outcomes.
		linkDead();
	}
	
	/**
	 * Shows both retry texts and hides the progress views.
	 */
	private void linkDead() {//刷新失败
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// The reload is guarded by isSucceed and clears it afterwards, so a second pull
				// does not start another query until the flag is set again.
				if(isSucceed){//如果刷新成功
					isRefresh=true;
					start=0;
					doQuery();
					isSucceed=false;
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Pairs labels and codes by index; positionid marks the highlighted row, with -1 meaning none.
	 */
	class ListAdapter extends BaseAdapter{
	  
	  
	  String[] str;
	  public String[] strnum;
	  int positionid=-1;  
	  	public ListAdapter(String[] str,String[] strnum){
	  			this.str = str;
	  			this.strnum=strnum;
			}
		 @Override
		 public int getCount()
		 {
		     // The row count comes from the labels, so strnum must be at least as long as str.
		     return str.length;  
		 }
		
		 
		@Override
		public Object getItem(int arg0) {
			return str[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			
			// Every id is 0; selection relies on position instead.
			return 0;
		}

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {   
	    	
	    	 ViewHolder holder=null;//声明 ViewHolder
	    	
	         // Inflate and cache child views only for new rows; recycled rows reuse the ViewHolder
	         // stored in their tag.
	         if(convertView == null)
	         {
	        	 holder = new ViewHolder();
	             convertView = LayoutInflater.from(PinLuSelect_Activity.this).inflate(R.layout.adapter_circlechengyuanselect,null);   
	             holder.circle_chengyuansele_name = (TextView) convertView.findViewById(R.id.circle_chengyuansele_name);
	             holder.select_image = (ImageView) convertView.findViewById(R.id.select_image);
	             holder.select_item_bg = (LinearLayout) convertView.findViewById(R.id.select_item_bg);
	             convertView.setTag(holder);
	         }
	         else
	         {      
	              holder = (ViewHolder) convertView.getTag();
	         }
		
	     	holder.circle_chengyuansele_name.setText(""+str[position]);
	         
	     	// Both branches set the image and background because a recycled row may still show an
	     	// earlier highlight.
	     	if(positionid ==position){
	     		holder.select_image.setVisibility(View.VISIBLE);
				holder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.gray));
			}else{
				holder.select_image.setVisibility(View.GONE);
				holder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.white));
			}
	    	
	     	convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// For example, tapping position 0 stores the first label and id "1",
					// highlights that row, then returns them with result code 6 and closes the
					// screen.
					name=""+str[position];
					id=""+strnum[position];
					positionid=position;
					ListAdapter.this.notifyDataSetChanged();
					Intent intent =new Intent();
					intent.putExtra("name",name);
					intent.putExtra("id",id);
					PinLuSelect_Activity.this.setResult(6, intent);
					finish();
				}
			});
	         return convertView;
	   
	    }
	}
	
	/**
	 * Holds the three row views found once per inflated row.
	 */
	public class ViewHolder{  	
		private TextView circle_chengyuansele_name;
		private ImageView select_image;
		private LinearLayout select_item_bg;
	}  
	
	
}
