/*
 * Shows a screen for choosing frequently used features. A header grid lists the options whose
 * optiontype is 1, and the list below shows every option with an add or cancel button. Options are
 * read from ListDataSave under the key saveOptionList, or taken from the OptionDate defaults when
 * nothing is stored. setinit splits them into two shared lists that both adapters read. Tapping
 * add or cancel flips that option's type, saves the whole list, reloads it through setDate2 and
 * redraws both views.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.db.ListDataSave;
import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.OptionBean;
import cn.com.renvarex.mvc.model.OptionDate;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.MyGridView;
import cn.com.renvarex.wight.ShowProgress;

import java.util.ArrayList;
import java.util.List;

public class YingYongMoreModel_Activity extends BaseActivity implements
		Qry ,View.OnClickListener {


    public View header;
	public MyGridView maianpage_info_gridview;
    public  ListView mainpage_listview;
	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private ShowProgress showProgress;
	/**
	 * Recreated by each setDate and setDate2 call. The add and cancel click handler writes through
	 * it, and setDate runs before any row exists, so it is set before a row can be tapped.
	 */
	public ListDataSave listDataSave;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	public ListAdapter listAdapter1;
	public ListAdapter4 listAdapter4;
	/**
	 * Holds the options whose optiontype is 1, shown in the header grid. setinit refills it in
	 * place so listAdapter1 keeps reading the same list object.
	 */
	public List<OptionBean> optiondate = new ArrayList<OptionBean>();
	/**
	 * Holds every loaded option, shown in the main list. Like optiondate, it is cleared and
	 * refilled in place rather than replaced, because listAdapter4 holds a reference to it.
	 */
	public List<OptionBean> optiondate2= new ArrayList<OptionBean>();
	
	

	private CustomizeToast customizeToast;

	private Handler mHandler;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_yingyongmoremodel);
		customizeToast = new CustomizeToast(this);
		setTitle();

		initContent();
		
		doQuery();


	}

	private void setTitle(){
		ImageView button1 = (ImageView)findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView)findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText("设置常用功能");
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}


	/**
	 * Finds the progress and list views, then adds the grid header before loading data. setContent
	 * needs both the header's grid and the list view, and on older Android versions a ListView
	 * header can only be added before its adapter is set.
	 */
	private void initContent(){
        progressBar = (ProgressBar) findViewById(R.id.progress);
        restartTextView = (TextView)findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout)findViewById(R.id.initView_layout);
        mHandler = new Handler();
        mainpage_listview=(ListView) findViewById(R.id.mainpage_listview);
        showLunch();
       optiondate2.clear();
  	  optiondate.clear();
  	  setDate();
  	  
    }
	
	
	
	/**
	 * Loads the options and builds fresh adapters. A null or empty stored list falls back to
	 * OptionDate.initDate(), so on first use with nothing saved, both views are filled from the
	 * defaults.
	 */
	public void setDate(){
		
		listDataSave = new ListDataSave(getApplicationContext(), "saveOption");
		List<OptionBean> groupNames = listDataSave.getDataList("saveOptionList");
		if(groupNames != null && groupNames.size() > 0){
			setinit(groupNames);
		}else{
			OptionDate optiondate = new OptionDate();
			List<OptionBean> groupName2 = optiondate.initDate();
			setinit(groupName2);
		}
		 setContent();
		
		
	}
	

	
/**
 * Loads options the same way as setDate but skips setContent. The existing adapters are kept and
 * only the lists they share change, so callers must call notifyDataSetChanged afterwards.
 */
public void setDate2(){
		
		listDataSave = new ListDataSave(getApplicationContext(), "saveOption");
		List<OptionBean> groupNames = listDataSave.getDataList("saveOptionList");
		if(groupNames != null && groupNames.size() > 0){
			setinit(groupNames);
		}else{
			OptionDate optiondate = new OptionDate();
			List<OptionBean> groupName2 = optiondate.initDate();
			setinit(groupName2);
		}
		
		
	}

/**
 * Inflates the grid header and keeps a reference to its MyGridView, which setContent uses later.
 */
public void showLunch(){

    header =  View.inflate(this,R.layout.view_modelinfo, null);
    maianpage_info_gridview =(MyGridView) header.findViewById(R.id.maianpage_info_gridview);

    mainpage_listview.addHeaderView(header);

}

	

	 /**
	  * Copies every option into optiondate2 and only those with optiontype 1 into optiondate,
	  * keeping the source order. For example, types [1,0,1] give three list rows and a grid
	  * holding the first and third. Both lists are cleared first, so repeated calls do not
	  * duplicate entries. groupNames must not be either of these two lists, or clearing would
	  * empty it before the copy.
	  */
	 public void setinit(List<OptionBean> groupNames){
		 optiondate2.clear();
	 	  optiondate.clear();
		 optiondate2.addAll(groupNames);	    
		
		 for(int i=0;i<groupNames.size();i++){
	    	if(groupNames.get(i).getOptiontype()==1){
	    		
	    		optiondate.add(groupNames.get(i));
	    		
	    		
	    	}
	    	
	        }
	    
	    }
	
	
	/**
	 * Hides the loading views and binds new adapters over the two shared lists. The adapters keep
	 * these references, which is why setinit refills the lists rather than replacing them.
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		
		 
		listAdapter1=new ListAdapter(optiondate);
		maianpage_info_gridview.setAdapter(listAdapter1);
		
		listAdapter4= new ListAdapter4(optiondate2);
    	mainpage_listview.setAdapter(listAdapter4);
		
	}



	 /**
	  * Adapter for the header grid, showing one icon and name per option. Views are recycled
	  * through a ViewHolder kept in each view's tag.
	  */
	 class ListAdapter extends BaseAdapter{
        public List<OptionBean> optionlist;
		
		public ListAdapter(List<OptionBean> optiondate1){
			this.optionlist = optiondate1;
		
		}
		@Override
		public int getCount() {
			return optionlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return optionlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			// A null convertView means no view can be reused, so a new cell is inflated and its
			// child views are cached. Otherwise the cached holder is read back from the tag.
			if (arg1 == null) {
				viewHolder = new ViewHolder();
				arg1 = LayoutInflater.from(YingYongMoreModel_Activity.this).inflate(
						R.layout.adapter_maianpagelist_item, null); 
				viewHolder.mainpage_info_logo_image = (ImageView) arg1.findViewById(R.id.mainpage_info_logo_image);
				viewHolder.mainpage_info_name_text = (TextView) arg1.findViewById(R.id.mainpage_info_name_text);
				arg1.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) arg1.getTag();
			}
			
			// Ids 1 to 12 each map to one icon, and any other id sets no image on the cell.
			if(optionlist.get(arg0).getId()==1){
				viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_zl_image);
			 }else if(optionlist.get(arg0).getId()==2){
				 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_zshy_image);
			 }else if(optionlist.get(arg0).getId()==3){
				 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_zlhy_image);
			 }else if(optionlist.get(arg0).getId()==4){
				 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_jhhy_image);
			 }else if(optionlist.get(arg0).getId()==5){
				 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_hyjl_image);
			 }else if(optionlist.get(arg0).getId()==6){
				 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_jxfk_image);
			 }else if(optionlist.get(arg0).getId()==7){
				 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_gtfk_image);
			 }else if(optionlist.get(arg0).getId()==8){
				 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_qbfk_image);
			 }else if(optionlist.get(arg0).getId()==9){
				 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_yqfk_image);
			 }else if(optionlist.get(arg0).getId()==12){
				 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_gzq_image);
			 }else if(optionlist.get(arg0).getId()==10){
				 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_jssc_image);
			 }else if(optionlist.get(arg0).getId()==11){
				 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_sjtzjl_image);
			 }
			viewHolder.mainpage_info_name_text.setText(optionlist.get(arg0).getName());
			
			
			
			return arg1;
		}

	}
	 
	 /**
	  * Adapter for the full list. Each row carries an add or cancel button whose label follows the
	  * option's optiontype.
	  */
	 class ListAdapter4 extends BaseAdapter{
	        public List<OptionBean> optionlist;
			
			public ListAdapter4(List<OptionBean> optiondate1){
				this.optionlist = optiondate1;
			
			}
			@Override
			public int getCount() {
				return optionlist.size();
			}

			@Override
			public Object getItem(int arg0) {
				return optionlist.get(arg0);
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public View getView(final int arg0, View arg1, ViewGroup arg2) {
				ViewHolder4 viewHolder = null;
				if (arg1 == null) {
					viewHolder = new ViewHolder4();
					arg1 = LayoutInflater.from(YingYongMoreModel_Activity.this).inflate(
							R.layout.adapter_yymorepagelist_item, null); 
					viewHolder.mainpage_info_logo_image = (ImageView) arg1.findViewById(R.id.mainpage_info_logo_image);
					viewHolder.mainpage_info_name_text = (TextView) arg1.findViewById(R.id.mainpage_info_name_text);
					viewHolder.add_cancel_text=(TextView) arg1.findViewById(R.id.add_cancel_text);
					arg1.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder4) arg1.getTag();
				}
				
				
				viewHolder.mainpage_info_name_text.setText(optionlist.get(arg0).getName());
				
				// Type 1 shows the cancel label and type 0 shows the add label. Any other type
				// leaves the button's text and style as they were.
				if(optionlist.get(arg0).getOptiontype()==1){
					viewHolder.add_cancel_text.setText("取消");
					viewHolder.add_cancel_text.setBackgroundResource(R.drawable.model_cancel_image);
					viewHolder.add_cancel_text.setTextColor(Color.parseColor("#999999"));
				}else if(optionlist.get(arg0).getOptiontype()==0){
					viewHolder.add_cancel_text.setText("添加");
					viewHolder.add_cancel_text.setBackgroundResource(R.drawable.model_add_image);
					viewHolder.add_cancel_text.setTextColor(Color.parseColor("#67DBF2"));
				}
				
				// Uses the same id-to-icon mapping as the grid adapter, so an option shows the
				// same icon in both views.
				if(optionlist.get(arg0).getId()==1){
					viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_zl_image);
				 }else if(optionlist.get(arg0).getId()==2){
					 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_zshy_image);
				 }else if(optionlist.get(arg0).getId()==3){
					 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_zlhy_image);
				 }else if(optionlist.get(arg0).getId()==4){
					 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_jhhy_image);
				 }else if(optionlist.get(arg0).getId()==5){
					 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_hyjl_image);
				 }else if(optionlist.get(arg0).getId()==6){
					 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_jxfk_image);
				 }else if(optionlist.get(arg0).getId()==7){
					 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_gtfk_image);
				 }else if(optionlist.get(arg0).getId()==8){
					 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_qbfk_image);
				 }else if(optionlist.get(arg0).getId()==9){
					 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_yqfk_image);
				 }else if(optionlist.get(arg0).getId()==12){
					 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_gzq_image);
				 }else if(optionlist.get(arg0).getId()==10){
					 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_jssc_image);
				 }else if(optionlist.get(arg0).getId()==11){
					 viewHolder.mainpage_info_logo_image.setImageResource(R.drawable.icon_sjtzjl_image);
				 }
				
				// A new listener is set on every bind, replacing the one from a recycled row. This
				// keeps the captured position arg0 matched to the row now shown.
				viewHolder.add_cancel_text.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// toggle the option between added (1) and not added (0)
						if(optionlist.get(arg0).getOptiontype()==1){
							optionlist.get(arg0).setOptiontype(0);
						 }else{
							 optionlist.get(arg0).setOptiontype(1);
						 }
								
						 
						  // Saves the whole list at once, including the toggled type, so setDate2
						  // reads it back in its new state.
						  listDataSave.setDataList("saveOptionList", optionlist);
						  // Scans the grid list for the same id; when the option was just
						  // cancelled, its entry there is removed.
						  for(int i=0;i<optiondate.size();i++){
								if(optiondate.get(i).getId()==optionlist.get(arg0).getId()){
									if(optionlist.get(arg0).getOptiontype()==1){
										optiondate.add(optionlist.get(arg0));
									}else{
										optiondate.remove(i);
									}
									
								}
						  }
						  
						 // Reloads from storage and refills both shared lists in place, so the
						 // grid and list reflect the saved types. The two notify calls then redraw
						 // them.
						 setDate2();

					    notifyDataSetChanged();
					    listAdapter1.notifyDataSetChanged();
					}
				});
				
				
				return arg1;
			}

		}
	


	 public class  ViewHolder{
		 private ImageView mainpage_info_logo_image;
	  	    private TextView mainpage_info_name_text;
	        
	     }

	 

	 public class  ViewHolder4{
		 private ImageView mainpage_info_logo_image;
	  	    private TextView mainpage_info_name_text;
	  	    private TextView add_cancel_text;
	       
	     }
	 
	 public class ViewHolder1{
		   private TextView    mainpage_title_text;
    	   private MyGridView maianpage_info_gridview;
    	 
    }


	@Override
	public void doQuery() {
		
	}

	
	@Override
	public void isSucceed(boolean isSuccess) {
		
	}

	
	
	/**
	 * Gets the ShowProgress instance with the loading text and posts the show call to the
	 * inherited handler, so it runs on that handler's thread.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(YingYongMoreModel_Activity.this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
			    showProgress.showProgress(YingYongMoreModel_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	
	/**
	 * The title icon and the back button both go back through ScreenManager and finish this
	 * activity. The governance item opens GovernanceConference_Activity with meetingtype "11", and
	 * the retry text calls doQuery.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()){
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.zhilihuiyi_liner:
			Intent intent = new Intent(this,GovernanceConference_Activity.class);
			intent.putExtra("meetingtype", "11");
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		default:
			break;
		}
	}



	

	@Override
	public void showResult(int flag, Object obj) {

		
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	
	
	

	
}
