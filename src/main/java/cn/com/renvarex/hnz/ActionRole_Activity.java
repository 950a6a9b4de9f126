/*
 * Shows a form with name and purpose fields, two fixed content fields, and two lists of extra
 * content rows, then posts it as one JSON payload. initViewAc copies the launch intent's extras
 * into fields and then calls setTitle, which wires the top bar, the fields and the buttons that
 * add extra rows. When editjuese is "editjuese", getGxlyZz fetches the existing entries and
 * showResult fills the fields and rows from them. Submitting checks the four fixed fields, and
 * doQuery1 gathers the rows into the payload. Network replies come back through the Qry callbacks
 * showSuggestMsg and showResult, which branch on the request id.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleZengCeZhiDuBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.ZhangLiFileBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionRole_Activity extends BaseActivity implements Qry,View.OnClickListener{


	private CustomizeToast customizeToast;
	private Button cancel_topbut,item3;
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout search_image_left;
	private LinearLayout liner_goodstype;
	private String name = "";
	private DisplayImageOptions options;
	private String type = "";
	private Intent intent;
	private LinearLayout	addcyqiehuan_image,addcyqiehuan_image2;
	public TextView delete_text,delete_text2;
	public ImageView clcytag_image,clcytag_image2;
	/**
	 * Delete-mark state, flipped by addcyqiehuan_image2. While it is true, doQuery1 sends
	 * deleteinfo as optType and adds isDelete to the payload.
	 */
	public boolean flag=false;
	public String jueseinfo="";
	public String jueseroletype = "";
	public String chengyuaninfo = "";
	public String circleid="";
	public String zltype="";
	public String zlid="";
	public String content="";
	public String description="";
	public String tensionType="";
	public String circleid2="";
	public String circlename="";
	public String meetingtype="";
	/**
	 * The operation type sent as optType. It starts from the ifadd extra, and doQuery1 may
	 * overwrite it with "4" or with deleteinfo.
	 */
	public String ifadd="";
	public String deleteinfo="";
	
	public String ifdelete="false";
	
	/**
	 * Extra type 0 rows (allView) and type 1 rows (allView2), kept in step with add_layout and
	 * add_layout2 so a tapped delete button can be traced back to its row view.
	 */
	ArrayList<View> allView = new ArrayList<View>();  
	ArrayList<View> allView2 = new ArrayList<View>();
	/**
	 * Running counts of extra rows. Each new row's title, delete button and edit text are tagged
	 * with the count at creation time, and the tags are not renumbered when rows are removed.
	 */
	private int num = 0,num2 = 0;
	
    private ShowProgress showProgress;
    
    public EditText clrole_rolename_edit,clrole_rolemubiao_edit,clrole_rolegxly1_edit,clrole_rolezz1_edit;
    public EditText clrole_rolegxly1_info,clrole_rolegxly1_info2;
    public EditText addcy_chezd_edit;
    public List<ZhangLiFileBean> zhanlgifile;
    public String editjuese="";
    public String id="";
    public String parentId="";
    public String isCircle="";
    
    public String name_name="";
    public String purpose="";
    public String type_type="";
    
    
    public ImageView delete_file_image;
    public ImageView addzhangli_zlmeeting_image,addzhangli_zsmeeting_image;
    public ImageView id_recorder_anim;
    private LinearLayout add_guanxialingyu_liner,add_zhize_liner;
    /**
     * Contents list created by getAnQuanItem. doQuery1 then appends the two fixed fields to this
     * same list, so getAnQuanItem has to run first.
     */
    List<Object> item4;
    
    private LinearLayout add_zhizeinfo_liners;
    private LinearLayout add_layout,add_layout2;
    
    public TextView title_text,title_text2;
    public TextView gxlytitle_text;
    
    private Commonality commonality;
    
    /**
     * Existing entries from the findByList reply, split by type: "0" goes into totalArrayList2 and
     * any other value into totalArrayList3.
     */
    private ArrayList<CircleZengCeZhiDuBean> totalArrayList2 = new ArrayList<CircleZengCeZhiDuBean>();
    private ArrayList<CircleZengCeZhiDuBean> totalArrayList3 = new ArrayList<CircleZengCeZhiDuBean>();

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_actionrole);
		// Keeps the keyboard hidden on entry and resizes the window when it opens, so the lower
		// rows can still be scrolled to.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		customizeToast=new CustomizeToast(this);
		intent=getIntent();
		if (intent.hasExtra("circleid")) {
			this.circleid=intent.getStringExtra("circleid");
		}
		if (intent.hasExtra("circlename")) {
			this.circlename=intent.getStringExtra("circlename");
		}
		if (intent.hasExtra("zlid")) {
			this.zlid=intent.getStringExtra("zlid");
		}
		
		if (intent.hasExtra("ifadd")) {
			this.ifadd=intent.getStringExtra("ifadd");
		}
		if (intent.hasExtra("editjuese")) {
			this.editjuese=intent.getStringExtra("editjuese");
		}
		if (intent.hasExtra("id")) {
			this.id=intent.getStringExtra("id");
		}
		if (intent.hasExtra("parentId")) {
			this.parentId=intent.getStringExtra("parentId");
		}
		if (intent.hasExtra("isCircle")) {
		this.isCircle=intent.getStringExtra("isCircle");
		}
		if (intent.hasExtra("name")) {
			this.name_name=intent.getStringExtra("name");
		}
		if (intent.hasExtra("purpose")) {
			this.purpose=intent.getStringExtra("purpose");
		}
		if (intent.hasExtra("type")) {
			this.type_type=intent.getStringExtra("type");
		}
		
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image).showImageOnFail(R.drawable.main_myinfo_image).build();	
	     
		setTitle();
	}

	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.GONE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		// An empty editjuese picks the add title. Otherwise isCircle "0" picks one update title
		// and any other value picks the other.
		if (editjuese.equals("")) {
			item2.setText(getResources().getString(R.string.add_roleaction_string));
		} else {
			if (isCircle.equals("0")) {
				item2.setText(getResources().getString(R.string.updateedit_roleaction_string));
			} else {
				item2.setText(getResources().getString(R.string.update_roleaction_string));
			}
		}
		item2.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.add_tijiao_string));
		item3.setOnClickListener(this);

		/* 取消 */
		cancel_topbut = (Button) findViewById(R.id.cancel_topbut);
		cancel_topbut.setVisibility(View.VISIBLE);
		cancel_topbut.setText(getResources().getString(R.string.add_quxiao_string));
		cancel_topbut.setOnClickListener(this);
		
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		clcytag_image=(ImageView)findViewById(R.id.clcytag_image);
		addcyqiehuan_image=(LinearLayout)findViewById(R.id.addcyqiehuan_image);
		addcyqiehuan_image.setOnClickListener(this);
		clcytag_image2=(ImageView)findViewById(R.id.clcytag_image2);
		addcyqiehuan_image2=(LinearLayout)findViewById(R.id.addcyqiehuan_image2);
		addcyqiehuan_image2.setOnClickListener(this);
		
		clrole_rolename_edit=(EditText) findViewById(R.id.clrole_rolename_edit);
		clrole_rolemubiao_edit=(EditText) findViewById(R.id.clrole_rolemubiao_edit);
		clrole_rolegxly1_edit=(EditText) findViewById(R.id.clrole_rolegxly1_edit);
		clrole_rolezz1_edit=(EditText) findViewById(R.id.clrole_rolezz1_edit);
		
		gxlytitle_text=(TextView) findViewById(R.id.gxlytitle_text);
		gxlytitle_text.setText(getResources().getString(R.string.gxlydetial1_title_string));
		
		add_guanxialingyu_liner=(LinearLayout) findViewById(R.id.add_guanxialingyu_liner);
		add_zhizeinfo_liners=(LinearLayout) findViewById(R.id.add_zhizeinfo_liners);
		
		add_layout=(LinearLayout) findViewById(R.id.add_layout);
		add_layout2=(LinearLayout) findViewById(R.id.add_layout2);
		
		// Only the exact value "editjuese" prefills name and purpose and calls getGxlyZz. Any
		// other non-empty value still gets an update title above, but the form stays empty.
		if (editjuese.equals("editjuese")) {
			clrole_rolename_edit.setText(name_name);
			clrole_rolemubiao_edit.setText(purpose);
			if (isCircle.equals("0")) {
				addcyqiehuan_image.setVisibility(View.VISIBLE);
			}else{
				addcyqiehuan_image.setVisibility(View.GONE);				
			}
			getGxlyZz();
		}else{
			addcyqiehuan_image.setVisibility(View.GONE);
		}
		
		// Each tap appends one fresh type 0 row to add_layout and records it in allView. The
		// title_text, delete_text and clrole_rolegxly1_info fields are overwritten to point at the
		// newest row.
		add_guanxialingyu_liner.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				View newChildView = LayoutInflater.from(ActionRole_Activity.this).inflate(R.layout.view_childlayout1,null);
				
				title_text = (TextView) newChildView.findViewById(R.id.title_text);
				title_text.setTag(num);
				delete_text = (TextView) newChildView.findViewById(R.id.delete_text);
				delete_text.setTag(num);
				delete_text.setOnClickListener(goalclickListener); 
				clrole_rolegxly1_info=(EditText) newChildView.findViewById(R.id.clrole_rolegxly1_info);
				clrole_rolegxly1_info.setTag(num);

				add_layout.addView(newChildView);
				allView.add(newChildView);  
				num++; 
				title_text.setText(getResources().getString(R.string.gxlydetial1_title_string));
				
			}
		});
		
		// Same as the handler above, but for type 1 rows in add_layout2 and allView2, wired to
		// zhizeclickListener.
		add_zhizeinfo_liners.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				View newChildView = LayoutInflater.from(ActionRole_Activity.this).inflate(R.layout.view_childlayout2,null);
				
				title_text2 = (TextView) newChildView.findViewById(R.id.title_text2);
				title_text2.setTag(num2);
				delete_text2 = (TextView) newChildView.findViewById(R.id.delete_text2);
				delete_text2.setTag(num2);
				delete_text2.setOnClickListener(zhizeclickListener); 
				clrole_rolegxly1_info2=(EditText) newChildView.findViewById(R.id.clrole_rolegxly1_info2);
				clrole_rolegxly1_info2.setTag(num2);

				add_layout2.addView(newChildView);
				allView2.add(newChildView);  
				num2++; 
				title_text2.setText(getResources().getString(R.string.hint_zhizedetail_string));
				
			}
		});
	
	}
	
	 /**
	  * Sends a GET with the id extra as roleId, an empty parameter map and no files. The reply
	  * arrives in showResult under Static.findByList.
	  */
	 public void getGxlyZz(){
		  String url =Static.urlfindByList+"?roleId="+id;		
		  HttpQry getProvinceQry = new HttpQry("GET", Static.findByList, url,new HashMap<String,String>(),(File[])null);
	      LLAsyPostImageTask provQry=new LLAsyPostImageTask("",true,this,ActionRole_Activity.this,false,true);
	      provQry.execute(getProvinceQry);
	}

	/**
	 * Finds the tapped row by comparing each row's delete_text with v by identity, not by tag. The
	 * row is then removed from both add_layout and allView, so getAnQuanItem no longer reads it.
	 */
	private View.OnClickListener goalclickListener = new View.OnClickListener() {  
        
        @Override  
        public void onClick(View v) {  
            // 找到被点击的删除按钮所在的条目
             LinearLayout view = null;
             for (View item : allView) {
                 if (item.findViewById(R.id.delete_text) == v) {
                     view = (LinearLayout) item;
                     break;
                 }
             }
             // A tap whose row is not in allView changes nothing, and num is left as it was.
             if (view == null) {
                 return;
             }
             // 删除  
             add_layout.removeView(view);  
             allView.remove(view);  
             num--;  
        }  
    };
    
    /**
     * Same lookup and removal as goalclickListener, for type 1 rows in add_layout2 and allView2.
     */
    private View.OnClickListener zhizeclickListener = new View.OnClickListener() {  
        
        @Override  
        public void onClick(View v) {  
            // 找到被点击的删除按钮所在的条目
             LinearLayout view = null;
             for (View item : allView2) {
                 if (item.findViewById(R.id.delete_text2) == v) {
                     view = (LinearLayout) item;
                     break;
                 }
             }
             if (view == null) {
                 return;
             }
             // 删除  
             add_layout2.removeView(view);  
             allView2.remove(view);  
             num2--;  
        }  
    };  

    
	/**
	 * Reads the current text of every child of add_layout as a type "0" map, then every child of
	 * add_layout2 as type "1", in on-screen order. Empty texts are still included. Example: type 0
	 * rows "A", "B" and a type 1 row "C" give [{type 0, A}, {type 0, B}, {type 1, C}].
	 */
	public List<Object> getAnQuanItem(){
		item4 = new ArrayList<Object>();
		
		for (int i=0; i < add_layout.getChildCount(); i++) {  
			   LinearLayout item = (LinearLayout)add_layout.getChildAt(i);  
				EditText clrole_rolegxly1_info=(EditText)item.findViewById(R.id.clrole_rolegxly1_info);
				String guanxialingyu = clrole_rolegxly1_info.getText().toString();
				Map<String,Object> params11= new HashMap<String,Object>();  
				params11.put("type","0"); 
				params11.put("content", guanxialingyu); 
				item4.add(params11);
		}
		
		for (int j=0; j < add_layout2.getChildCount(); j++) {  
			   LinearLayout item = (LinearLayout)add_layout2.getChildAt(j);  
				EditText clrole_rolegxly1_info2=(EditText)item.findViewById(R.id.clrole_rolegxly1_info2);
				String zhize = clrole_rolegxly1_info2.getText().toString();
				Map<String,Object> params22= new HashMap<String,Object>();  
				params22.put("type","1"); 
				params22.put("content", zhize); 
				item4.add(params22);
		}
		
		return item4;
	}
	



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The first tap sets flag, sets ifdelete to "true" and sets deleteinfo to "5". The next
		// tap clears flag and ifdelete but leaves deleteinfo at "5"; doQuery1 reads deleteinfo
		// only while flag is true.
		case R.id.addcyqiehuan_image2:
			if (!flag) {
				clcytag_image2.setBackgroundResource(R.drawable.select_kxcy_pressed);
				flag = true;
				ifdelete = "true";
				deleteinfo = "5";
			} else {
				clcytag_image2.setBackgroundResource(R.drawable.select_kxcy_normal);
				flag = false;
				ifdelete = "false";
			}
			break;
			
		case R.id.item3:
			// The keyboard is hidden before the checks, whether or not they pass.
			View hide_view = getCurrentFocus();
			if (hide_view != null) {
				hideKeyboard(hide_view.getWindowToken());
			}
			// Checks run in order and stop at the first empty field, so each tap shows at most one
			// toast. Text made only of spaces passes.
			if (clrole_rolename_edit.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.input_rolename_string));
				break;
			}
			if (clrole_rolemubiao_edit.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.input_mubiaotitle_string));
				break;
			}
			if (clrole_rolegxly1_edit.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.input_guanxlytitle_string));
				break;
			}
			if (clrole_rolezz1_edit.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.input_zhiztitle_string));
				break;
			}
			
				doQuery1();
			
			
			break;
		// Cancel, the back arrow and the back key all open MyRole_Activity with the same extras.
		case R.id.back_image_left:
		case R.id.cancel_topbut:

			intent = new Intent(ActionRole_Activity.this,MyRole_Activity.class);
			intent.putExtra("roletype", "roletype");
			intent.putExtra("circleid", circleid);
			intent.putExtra("circlename", circlename);
			intent.putExtra("zlid", zlid);
		    
			ScreenManager.getScreenManager().StartPage(this, intent, false);


			break;
		}
	}

	@Override
	public void doQuery() {
		
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Chooses the operation type, builds the contents list, wraps the form as {"obj": ...} in a
	 * JSON string, and posts it with the zlid extra as tensionId. The reply comes back to
	 * showResult under Static.tensionPropesal.
	 */
	public void doQuery1(){
	    // optType precedence: the delete mark gives deleteinfo ("5"); otherwise isCircle "0" gives
	    // "4"; otherwise the ifadd extra is kept, or "" if none was passed.
	    if (flag) {
	    	ifadd=deleteinfo;
		}else {
			if(this.isCircle.equals("0")){
				ifadd="4";
			}
			
		}
	    
		List<Object> listinfo = null;
		// Must come before the item4.add calls below, because it creates the list they append to.
		listinfo = getAnQuanItem();
		    
		// Prints each content map to standard output before sending.
		for (int i = 0; i < listinfo.size(); i++) {
			System.out.println(listinfo.get(i)+"");
		}
		 
	
		Map<String,Object> params2= new HashMap<String,Object>();
		Map<String,Object> params1= new HashMap<String,Object>();
		
		Map<String,Object> params11= new HashMap<String,Object>();  
		params11.put("type","0"); 
		params11.put("content", clrole_rolegxly1_edit.getText().toString()); 
		
		Map<String,Object> params22= new HashMap<String,Object>();  
		params22.put("type","1"); 
		params22.put("content",clrole_rolezz1_edit.getText().toString()); 
		
		// The fixed fields go last. Example: one extra type 0 row "A" and fixed fields "B" and "C"
		// give contents [{0, A}, {0, B}, {1, C}].
		item4.add(params11);
		item4.add(params22);
		
		// isCircle and type are sent as the numbers 1 and 4, whatever the isCircle extra says.
		params1.put("isCircle", 1);
		params1.put("type", 4);
		params1.put("name", clrole_rolename_edit.getText().toString());
		params1.put("purpose", clrole_rolemubiao_edit.getText().toString());
		params1.put("circleName", circlename);
		params1.put("circleId", circleid);
		
		params1.put("contents", item4);
		
		// id is added only in prefill mode, and isDelete only while the delete mark is set.
		if (editjuese.equals("editjuese")) {
			params1.put("id", id);
		}
		if (flag) {
			params1.put("isDelete", ifdelete);	
		}
		
		
	
		params2.put("obj", params1);


        Map<String,Object>params6= new HashMap<String,Object>();
        params6.put("tensionId", zlid);
        params6.put("optType", ifadd);
        // The payload travels as a JSON string inside the outer form, for example optObj =
        // {"obj":{"name":...,"contents":[...]}}.
        params6.put("optObj",JSON.toJSONString(params2).toString());
        
        
        LLAsyPostJsonTask provQry=new LLAsyPostJsonTask("",true,this,ActionRole_Activity.this,true,true);
    	HttpQry getProvinceQry = new HttpQry("POST", Static.tensionPropesal,Static.urltensionPropesal,params6,(String)null);
    	provQry.execute(getProvinceQry);
	}
	
	
	@Override
	public void hideSuggestMsg() {
		
	}
	@Override
	public void showSuggestMsg() {
	    // Gets the shared progress instance and shows it by posting to handler rather than calling
	    // it directly.
	    showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ActionRole_Activity.this);
			}
		});
	}
	@Override
	public void isSucceed(boolean issucceed) {
		
	}
	@Override
	public void showResult(int id, Object object) {
		// Each response id is checked in its own if. In the meeting and proposal branches, a reply
		// whose code is not 1 but whose login_status is "2" opens LoginActivity with logintype
		// "2"; any other failure shows the server's desc text.
		if(id==Static.meeting){
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {// 如果成功
			
				customizeToast.SetToastShow(getResources().getString(R.string.add_meetingsuccess_string));
				// meetingtype "0" opens GovernanceConference_Activity with meetingtype "11". Any
				// other value, including the default "", opens TacticsMeeting_Activity with "22".
				if (meetingtype.equals("0")) {
					intent=new Intent(ActionRole_Activity.this,GovernanceConference_Activity.class);
					intent.putExtra("meetingtype", "11");
					ScreenManager.getScreenManager().StartPage(this, intent, false);
				}else{
					intent=new Intent(ActionRole_Activity.this,TacticsMeeting_Activity.class);
					intent.putExtra("meetingtype", "22");
					ScreenManager.getScreenManager().StartPage(this, intent, false);
				}
				
			} else if(commonality.getLogin_status()!=null&&commonality.getLogin_status().equals("2")){
				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		
		if(id==Static.tensionPropesal){
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {// 如果成功
			
				customizeToast.SetToastShow(getResources().getString(R.string.addzlkapiansuccess_title_string));
				// On success the screen leaves through goBlackPage and finish, instead of opening
				// MyRole_Activity the way cancel does.
				ScreenManager.getScreenManager().goBlackPage(); 
				finish();

			} else if(commonality.getLogin_status()!=null&&commonality.getLogin_status().equals("2")){
				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		
		// Unlike the other branches, a null reply is skipped here. A code other than 1 shows the
		// login-prompt toast without checking login_status.
		if(id==Static.findByList){
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {// 如果成功
					int size = commonality.getCircleZengCeZhiDuBean().size();
					if (size > 0) {
						// Entries are appended to the field lists: type "0" goes to
						// totalArrayList2 and everything else to totalArrayList3.
						for (int i = 0; i < size; i++) {
							if(commonality.getCircleZengCeZhiDuBean().get(i).getType().equals("0")){
								totalArrayList2.add(commonality.getCircleZengCeZhiDuBean().get(i));
							}else{
								totalArrayList3.add(commonality.getCircleZengCeZhiDuBean().get(i));
							}
						}
						
						// The first type 0 entry fills clrole_rolegxly1_edit and the first other
						// entry fills clrole_rolezz1_edit. Removing them leaves only the extras
						// for rows. Example: types 0, 1, 0, 0 fill both fixed fields and add two
						// add_layout rows and no add_layout2 rows.
						if(totalArrayList2.size()>0){
							clrole_rolegxly1_edit.setText(totalArrayList2.get(0).getContent());
							totalArrayList2.remove(0);
						}
						
						if(totalArrayList3.size()>0){
							clrole_rolezz1_edit.setText(totalArrayList3.get(0).getContent());
							totalArrayList3.remove(0);
						}
						
						if(totalArrayList2.size()>0){
							// Builds rows the same way as the add-row handler, then sets each
							// row's text. Prefilled rows can therefore be deleted and are read
							// back by getAnQuanItem on submit.
							for(int m=0;m<totalArrayList2.size();m++){
								View newChildView = LayoutInflater.from(ActionRole_Activity.this).inflate(R.layout.view_childlayout1,null);
								
								title_text = (TextView) newChildView.findViewById(R.id.title_text);
								title_text.setTag(num);
								delete_text = (TextView) newChildView.findViewById(R.id.delete_text);
								delete_text.setTag(num);
								delete_text.setOnClickListener(goalclickListener); 
								clrole_rolegxly1_info=(EditText) newChildView.findViewById(R.id.clrole_rolegxly1_info);
								clrole_rolegxly1_info.setTag(num);

								add_layout.addView(newChildView);
								allView.add(newChildView);  
								num++; 
								title_text.setText(getResources().getString(R.string.gxlydetial1_title_string));
								clrole_rolegxly1_info.setText(totalArrayList2.get(m).getContent());
							}
							
						}
						
						if(totalArrayList3.size()>0){
							// Same row building for the remaining non-0 entries, into add_layout2
							// with zhizeclickListener.
							for(int n=0;n<totalArrayList3.size();n++){
								View newChildView = LayoutInflater.from(ActionRole_Activity.this).inflate(R.layout.view_childlayout2,null);
								
								title_text2 = (TextView) newChildView.findViewById(R.id.title_text2);
								title_text2.setTag(num2);
								delete_text2 = (TextView) newChildView.findViewById(R.id.delete_text2);
								delete_text2.setTag(num2);
								delete_text2.setOnClickListener(zhizeclickListener); 
								clrole_rolegxly1_info2=(EditText) newChildView.findViewById(R.id.clrole_rolegxly1_info2);
								clrole_rolegxly1_info2.setTag(num2);

								add_layout2.addView(newChildView);
								allView2.add(newChildView);  
								num2++; 
								title_text2.setText(getResources().getString(R.string.hint_zhizedetail_string));
								clrole_rolegxly1_info2.setText(totalArrayList3.get(n).getContent());
							}
						}
						
					}
					
					
				} else {
					customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
				}
			}
		}
		

	}
	

	public static final int TO_SELECT_PHOTO = 3;
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN events can hide the keyboard. The event is still passed on either
		// way.
		if(ev.getAction()==MotionEvent.ACTION_DOWN){
		    // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
		    View v = getCurrentFocus();
		    if (isShouldHideKeyboard(v, ev)) {
		        hideKeyboard(v.getWindowToken());
		    }
		}
		return super.dispatchTouchEvent(ev);
		}
		/**
		* 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
		*/
		private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Compares the touch point with the focused view's bounds in window coordinates. The
		// bounds are exclusive, so a touch exactly on an edge counts as outside. Example: for a
		// view at left 100 and width 200, x 150 keeps the keyboard, while x 100 or 300 hides it.
		if (v != null) {
		        int[] l = { 0, 0 };
		        v.getLocationInWindow(l);
		        int left = l[0],
		            top = l[1],
		            bottom = top + v.getHeight(),
		            right = left + v.getWidth();
		        if (event.getX() > left && event.getX() < right
		                && event.getY() > top && event.getY() < bottom) {
		        	// 点击EditText的事件，忽略它。
		            return false;
		        } else {
		            return true;
		        }
		    }
		    // 如果没有获得焦点的View则忽略
		    return false;
		}
		/**
		* 获取InputMethodManager，隐藏软键盘
		*/
		private void hideKeyboard(IBinder token) {
		    // A null token does nothing. HIDE_NOT_ALWAYS hides the keyboard unless it was opened
		    // with the forced flag.
		    if (token != null) {
		    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		}
	
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is first mapped to layoutid. Every other key leaves it at 0 and reaches the
			// default branch, which passes the key to the superclass.
			int layoutid = 0;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				layoutid = KeyEvent.KEYCODE_BACK;
				break;
			}
			switch (layoutid) {
			case KeyEvent.KEYCODE_BACK: // 点了返回键执行的内容

				
				intent = new Intent(ActionRole_Activity.this,MyRole_Activity.class);
				intent.putExtra("roletype", "roletype");
				intent.putExtra("circleid", circleid);
				intent.putExtra("circlename", circlename);
				intent.putExtra("zlid", zlid);
			    
				ScreenManager.getScreenManager().StartPage(this, intent, false);

				// Returning true consumes the back key, so the default back handling does not run
				// and the only navigation is the MyRole_Activity start above.
				return true;
			default:
				return super.onKeyDown(keyCode, event);
			}
		}
	
		
}
