/*
 * Lets the user add or edit a proposal on the tension given by zlid: pick a role, then a member
 * holding that role, write a description and submit. initViewAc reads the launch extras and calls
 * setTitle, which binds views and sets the type. In edit mode it also prefills the fields and
 * sends two GET lookups, whose replies reach showResult and turn the stored role and member ids
 * into names. The role and member pickers are separate screens; their picks return through
 * onActivityResult into jueseinfo and chengyuaninfo. onClick validates that state and doQuery1
 * sends it; the submit reply also lands in showResult, which closes the screen on success.
 */
package cn.com.renvarex.hnz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.XuanJuInfoBean;
import cn.com.renvarex.mvc.model.ZSMeetingRecordDetailBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ScrollListView;
import cn.com.renvarex.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Passed as the callback to every HTTP task it starts. Replies come back to showResult and are
 * told apart by the request id given to each HttpQry.
 */
public class ActionZhanShu_Activity extends BaseActivity implements Qry,View.OnClickListener{

	private ScrollListView xListView;
	private LinearLayout menu_image_right,back_image_left,search_image_left;
	public ImageView addzhangli_zlmeeting_image,addzhangli_zsmeeting_image;
	
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private LinearLayout liner_goodstype;
	private LinearLayout chuli_juese_cyliner,chuli_juese_cyliner2;
	private TextView chuli_juese_text,chuli_juese_text2;

	private String name = "";
	private String type = "";
	
	private Intent intent;
	private DisplayImageOptions options;
	public ImageView action_type_image,id_recorder_anim,delete_file_image;
	
	private Commonality commonality;
	
	public ZSMeetingRecordDetailBean zhanlgifile;
	public boolean flag = false;
	
	private LinearLayout circle_select_cyliner;
	public EditText addcy_chezd_edit;
	public EditText zsmeeting_miaoshu_edit;
	/**
	 * Id of the chosen role. Empty means no role is chosen, which blocks the member picker and
	 * submission. It is filled from roleId1 in edit mode, or from the role picker result.
	 */
	public String jueseinfo = "";
	/**
	 * Id of the chosen member. It is cleared in onActivityResult whenever a different role is
	 * picked.
	 */
	public String chengyuaninfo = "";
	public String guanxialingyuinfo = "";
	public String circleid = "";//圈子id
	public String zltype = "";
	public String zlid = "";//张力id
	public String content = "";
	public String description = "";
	public String tensionType = "";
	public String circleid2 = "";
	public String circlename = "";
	public String meetingtype = "";
	public String ifcore = "";
	public String gxlytypeinfo="";//关系领域
	public String gxlyroleIdinfo="";//关系领域
	public String ifadd = "";
	/**
	 * Holds the literal "editzslist" when the screen edits an existing entry. Any other value,
	 * including the empty default, means a new entry.
	 */
	public String editzslist = "";
	/**
	 * Launch type for a new entry. setTitle maps "1", "2" and "3" to optType 13, 11 and 12.
	 */
	public String typeinfo = "";
	/**
	 * Id of the entry being edited. It is appended to the PUT URL and also sent in the request
	 * body.
	 */
	public String id = "";
	private Button cancel_topbut;
	public static final int TO_SELECT_PHOTO = 3;
	/**
	 * Toggle state for the circle_select_cyliner row: true after a tap that shows the type list,
	 * false after a tap that hides it.
	 */
	public boolean seltype = false;
	
	private Button item3;
	private TextView circle_select_chengyuan;
	private ArrayList<XuanJuInfoBean> roleArrayList = new ArrayList<XuanJuInfoBean>();
	
	public ActionZhanShu_Activity() {
	}

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_actionzhangshu);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		customizeToast = new CustomizeToast(ActionZhanShu_Activity.this);
		// Each extra is read only when present, so an absent one keeps the empty-string default
		// that the equals() checks below rely on.
		intent = getIntent();
		
		if(intent.hasExtra("circleid")){
			circleid = intent.getStringExtra("circleid");
		}
		if(intent.hasExtra("circlename")){
			circlename = intent.getStringExtra("circlename");
		}
		if(intent.hasExtra("zlid")){
			zlid = intent.getStringExtra("zlid");
		}
		if(intent.hasExtra("ifadd")){
			ifadd = intent.getStringExtra("ifadd");
		}
		if(intent.hasExtra("editzslist")){
			editzslist = intent.getStringExtra("editzslist");
		}
		if(intent.hasExtra("typeinfo")){
			typeinfo = intent.getStringExtra("typeinfo");
		}
		
		// Edit-mode extras describe the stored entry: its type (opttype), its description
		// (remark1), and the role and member ids that setTitle later resolves to names.
		if(editzslist.equals("editzslist")){
			if(intent.hasExtra("id")){
				id = intent.getStringExtra("id");
			}
			
			if(intent.hasExtra("opttype")){
				opttype = intent.getStringExtra("opttype");
			}
			if(intent.hasExtra("remark1")){
				remark1 = intent.getStringExtra("remark1");
			}
			if(intent.hasExtra("circleName1")){
				circleName1 = intent.getStringExtra("circleName1");
			}
			if(intent.hasExtra("circleId1")){
				circleId1 = intent.getStringExtra("circleId1");
			}
			if(intent.hasExtra("roleId1")){
				roleId1 = intent.getStringExtra("roleId1");
			}
			if(intent.hasExtra("playerId1")){
				playerId1 = intent.getStringExtra("playerId1");
			}
		}
		
		// Image loader options: cache in memory and on disk, decode as RGB_565, and use one
		// placeholder drawable while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image).showImageOnFail(R.drawable.main_myinfo_image).build();
		// Must run after the extras are read, because setTitle branches on editzslist, opttype and
		// typeinfo.
		setTitle();
	}
	@SuppressLint("ResourceAsColor")
	private void setTitle(){
		// 设置最上侧TitleBar属性
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView button2 = (TextView) findViewById(R.id.item2);
		if(editzslist.equals("editzslist")){
			button2.setText(getResources().getString(R.string.zlactionedit_title_string));
		}else{
			button2.setText(getResources().getString(R.string.zlaction_title_string));
		}
		button2.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.add_tijiao_string));
		item3.setOnClickListener(this);
		cancel_topbut = (Button) findViewById(R.id.cancel_topbut);
		// The cancel button is hidden but still wired to onClick, so showing it later needs no
		// extra code.
		cancel_topbut.setVisibility(View.GONE);
		cancel_topbut.setText(getResources().getString(R.string.add_quxiao_string));
		cancel_topbut.setOnClickListener(this);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		
		
		xListView = (ScrollListView) findViewById(R.id.xListView);
		
		chuli_juese_cyliner = (LinearLayout) findViewById(R.id.chuli_juese_cyliner);
		chuli_juese_cyliner.setOnClickListener(this);
		chuli_juese_text = (TextView) findViewById(R.id.chuli_juese_text);
		
		chuli_juese_cyliner2 = (LinearLayout) findViewById(R.id.chuli_juese_cyliner2);
		chuli_juese_cyliner2.setOnClickListener(this);
		chuli_juese_text2 = (TextView) findViewById(R.id.chuli_juese_text2);
		
		
		circle_select_cyliner = (LinearLayout) findViewById(R.id.circle_select_cyliner);
		circle_select_cyliner.setOnClickListener(this);
		
		
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		zsmeeting_miaoshu_edit = (EditText) findViewById(R.id.zsmeeting_miaoshu_edit);
		
		
		
		
		action_type_image = (ImageView) findViewById(R.id.action_type_image);
		action_type_image.setBackgroundResource(R.drawable.arrows);
		
		
		// Each opttype keeps its own number as typeid and maps to a row of the type list: 13 is
		// row 0, 11 is row 1, 12 is row 2. This matches the title order in getTypeInfo and the
		// image array. Any other value leaves both at -1, so no row is marked.
		if(editzslist.equals("editzslist")){
			xListView.setVisibility(View.VISIBLE);
			zsmeeting_miaoshu_edit.setText(remark1);
			if(opttype.equals("11")){
				typeid = 11;
				positionid = 1;
			}else if(opttype.equals("12")){
				typeid = 12;
				positionid = 2;
			}else if(opttype.equals("13")){
				typeid = 13;
				positionid = 0;
			}
			// Seeds the selection from the stored entry, then requests the role and member lists.
			// The intent supplies only ids, so showResult matches roleId1 and playerId1 against
			// those lists to fill in the names.
			jueseinfo = roleId1;
			chengyuaninfo = playerId1;
			getRole();
			getPeople();
		}else{
			xListView.setVisibility(View.VISIBLE);
			// Maps typeinfo "1" to optType 13 at row 0, "2" to 11 at row 1, and "3" to 12 at row
			// 2. For example, typeinfo "2" highlights the second row and later sends optType 11.
			if(typeinfo.equals("1")){
				typeid = 13;
				positionid = 0;
			}else if(typeinfo.equals("2")){
				typeid = 11;
				positionid = 1;
			}else if(typeinfo.equals("3")){
				typeid = 12;
				positionid = 2;
			}
		}
		
		
		// The adapter reads positionid when it draws rows, so the highlight follows the value set
		// above.
		getTypeInfo();
	}
	
	
	
	/**
	 * Requests the children of circle circleid with searchType=4. The reply reaches showResult
	 * under Static.findsysCircle, where it is used only to find the name for roleId1.
	 */
	public  void getRole(){
		// 查询职务list
		if (circleid != null) {
			Map<String, String> params = new HashMap<String, String>();
			LLAsyPostImageTask find = new LLAsyPostImageTask("", true,
					ActionZhanShu_Activity.this, ActionZhanShu_Activity.this, false, true);

			find.execute(new HttpQry("GET", Static.findsysCircle,
					 Static.urlfindsysCircle +circleid+"/findChildrenByParentId?searchType=4", params, (File[]) null));
		}
	}
	
	/**
	 * Requests the members who hold role jueseinfo. The reply reaches showResult under
	 * Static.cysysCircle, where playerId1 is matched to a player name. It is called here only in
	 * edit mode, after jueseinfo has been set from roleId1.
	 */
	public  void getPeople(){
		// 查询成员list
		if (jueseinfo != null) {
			Map<String, String> params = new HashMap<String, String>();
			LLAsyPostImageTask find = new LLAsyPostImageTask("", true,
					ActionZhanShu_Activity.this, ActionZhanShu_Activity.this, false, true);

			find.execute(new HttpQry("GET", Static.cysysCircle,
					Static.urlcysysCircle + jueseinfo+"/findPersonsByRoleId", params, (File[]) null));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_select_cyliner:
			if(seltype){
				xListView.setVisibility(View.GONE);
				seltype = false;
				action_type_image.setBackgroundResource(R.drawable.arrows);
			}else{
				xListView.setVisibility(View.VISIBLE);
				seltype = true;
				action_type_image.setBackgroundResource(R.drawable.select_type_down_image);
			}
			break;
			
			
		case R.id.chuli_juese_cyliner:
			// Opens the role picker with the circle to list roles from. The pick comes back
			// through onActivityResult with result code 1.
			Intent intent2 = new Intent(ActionZhanShu_Activity.this, CircleRoleSelect_Activity.class);
			intent2.putExtra("circleid", circleid);
			intent2.putExtra("actionselect", "actionselect");//记录位置
			ScreenManager.getScreenManager().StartPage(ActionZhanShu_Activity.this, intent2, true);
			break;
		case R.id.chuli_juese_cyliner2:
			// Members are listed per role, so the member picker is refused until a role is chosen.
			// A member pick comes back with result code 2.
			if(jueseinfo.equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.startselerole_title_string));
			}else{
				Intent intent3 = new Intent(ActionZhanShu_Activity.this, CircleChengYuanSelect_Activity.class);
				intent3.putExtra("jueseinfo", jueseinfo);
				intent3.putExtra("actionselect", "actionselect");//记录位置
				ScreenManager.getScreenManager().StartPage(ActionZhanShu_Activity.this, intent3, true);
			}
			break;
		
		
		
		case R.id.item3:
			View hide_view = this.getCurrentFocus();
			if(hide_view!=null){
				hideKeyboard(hide_view.getWindowToken());
			}
			// Checks run in the order role, member, description, and only the first missing one is
			// reported. doQuery1 runs only when all three are non-empty. The description is
			// compared to "" without trimming, so text of only spaces passes.
			if(jueseinfo.equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.startselerole_title_string));
			}else if(chengyuaninfo.equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.selectchengyuan2_title_string));
			}else if(zsmeeting_miaoshu_edit.getText().toString().equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.zldetailinfo2_title_string));
			}else{
				doQuery1();
			}
			break;
		case R.id.back_image_left:
			// Back, item1 and cancel all do the same thing: tell ScreenManager to go back, then
			// finish this activity.
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.cancel_topbut:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
			
			
		}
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
	 * Values of the entry being edited, copied from the intent in initViewAc. remark1 prefills the
	 * description; roleId1 and playerId1 seed the selection and the name lookups.
	 */
	public String opttype="";
	public String remark1="";
	public String circleName1="";
	public String circleId1="";
	public String roleId1="";
	public String playerId1="";
	public String roleName1="";
	/**
	 * Left empty. Submission goes through doQuery1, which the item3 handler calls after
	 * validation.
	 */
	@Override
	public void doQuery() {
		
	}
	/**
	 * Builds the body params6 from three values: tensionId from zlid, optType from typeid, and
	 * optObj, a string holding {"obj":{remark, circleName, circleId, roleId, playerId}}. For
	 * example, remark "call them" with role r1 and member p1 gives a string like
	 * {"obj":{"remark":"call them","roleId":"r1","playerId":"p1",...}}; key order follows the
	 * HashMap. Edit mode adds id and sends a PUT to the base URL plus "/" and the id; otherwise it
	 * sends a POST to the base URL. Both replies reach showResult under Static.tensionPropesal.
	 */
	public void doQuery1(){
		Map<String, Object> params3 = new HashMap<String, Object>();
		Map<String, Object> params1 = new HashMap<String, Object>();
		params1.put("remark", zsmeeting_miaoshu_edit.getText().toString());
		params1.put("circleName", circlename);
		params1.put("circleId", circleid);
		params1.put("roleId", jueseinfo);
		params1.put("playerId", chengyuaninfo);
		
		Map<String, Object> params2 = new HashMap<String, Object>();
		params2.put("obj", params1);
		
		params3.put("show", "false");
		
		Map<String, Object> params52 = new HashMap<String, Object>();
		params52.put("remark", zsmeeting_miaoshu_edit.getText().toString());
		params52.put("circleName", circlename);
		params52.put("circleId", circleid);
		params52.put("roleId", jueseinfo);
		params52.put("playerId", chengyuaninfo);
		Map<String, Object> params51 = new HashMap<String, Object>();
		params51.put("obj", params52);
		Map<String, Object> params5 = new HashMap<String, Object>();
		params5.put("optType", typeid);
		params5.put("isEdit", "false");
		params5.put("optMap", params2);
		params5.put("tensionId", zlid);
		params5.put("invalid", params3);
		params5.put("circleName", circlename);
		params5.put("optObj", params51);
		
		Map<String, Object> params6 = new HashMap<String, Object>();
		params6.put("tensionId", zlid);
		params6.put("optType", typeid);
		
		String info = JSON.toJSONString(params51);
		System.out.println("info"+info);
		params6.put("optObj", info.toString());
		if(editzslist.equals("editzslist")){
			// 编辑
			params6.put("id", id);
			LLAsyPostJsonTask find = new LLAsyPostJsonTask("", true, ActionZhanShu_Activity.this, ActionZhanShu_Activity.this, true, true);
			find.execute(new HttpQry("PUT", Static.tensionPropesal, Static.urltensionPropesal + "/"+ id, params6,(String) null));
		}else{
			// 新增
			LLAsyPostJsonTask find = new LLAsyPostJsonTask("", true, ActionZhanShu_Activity.this, ActionZhanShu_Activity.this, true, true);
			find.execute(new HttpQry("POST", Static.tensionPropesal, Static.urltensionPropesal, params6,(String) null));
		}
	
	
	}
	@Override
	public void showSuggestMsg() {
		// Gets the shared ShowProgress instance and posts the call that shows it through handler.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ActionZhanShu_Activity.this);
			}
		});
	}
	@Override
	public void hideSuggestMsg() {
	}
	@Override
	public void isSucceed(boolean isSucceed) {
	}
	
	/**
	 * Three titles in a fixed order. positionid refers to their index, and getView uses the same
	 * index into the image array, so the two arrays must keep the same length and order.
	 */
	public void getTypeInfo(){
		String[] title =new String[]{getResources().getString(R.string.yy_zlname_string),getResources().getString(R.string.yy_xingdongtitle_string),getResources().getString(R.string.yy_xiangmutitle_string)};
		ListAdapter2 listAdapter = new ListAdapter2(title);
		xListView.setAdapter(listAdapter);
	}
	private int[] image = new int[]{R.drawable.zhangli_action_iamge,R.drawable.xingdong_action_iamge,R.drawable.xiangmu_action_iamge};
	/**
	 * optType sent with the entry: 11, 12 or 13 as set in setTitle, or -1 when the launch value
	 * matched none of them.
	 */
	public int typeid = -1;
	@Override
	public void showResult(int id, Object object) {
		 // A reply code of 1 means the save succeeded: a success toast is shown and the screen
		 // closes.
		 if (id == Static.tensionPropesal) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(R.string.addzlkapiansuccess_title_string));
				finish();
			}else {
				// Login status "2" sends the user to LoginActivity with logintype "2" instead of
				// showing the error text. Any other failure shows the server's desc message.
				if(commonality.getLogin_status()!=null&&commonality.getLogin_status().equals("2")){
					Intent intent = new Intent(ActionZhanShu_Activity.this,LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(ActionZhanShu_Activity.this, intent, true);
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		 
		 // Walks the role list and shows the name of the first role whose id equals roleId1. If
		 // nothing matches, the label stays as it was.
		 if(id == Static.findsysCircle){
			 //	查询职务列表
				Commonality commonality = (Commonality) object;
				if (commonality!=null && commonality.getRoleListBean().size() != 0) {
					int size = commonality.getRoleListBean().size();
					for(int j=0;j<size;j++){
						if(roleId1!=null){
							if(commonality.getRoleListBean()!=null){
								if(roleId1.equals(commonality.getRoleListBean().get(j).getId())){
									chuli_juese_text.setText(commonality.getRoleListBean().get(j).getName());
									break;
								}
							}
						}
					}
				}
		 }
		 
		 // Same walk over the member list, which is also read through getRoleListBean. It matches
		 // playerId1 against each entry's player id and shows that player's name.
		 if(id == Static.cysysCircle){
			 //	查询成员列表
				Commonality commonality = (Commonality) object;
				if (commonality!=null && commonality.getRoleListBean().size() != 0) {
					int size = commonality.getRoleListBean().size();
					for(int j=0;j<size;j++){
						if(playerId1.equals(commonality.getRoleListBean().get(j).getPlayerId())){
							chuli_juese_text2.setText(commonality.getRoleListBean().get(j).getPlayerName());
							break;
						}
					}
				}
		 }
	}
	/**
	 * Row of the type list to mark as selected: 0, 1 or 2, or -1 for none.
	 */
	public int positionid = -1;
	
	@SuppressLint("InflateParams") 
	class ListAdapter2 extends BaseAdapter {
		private String[] title;
		
		public ListAdapter2(String[] title){
			this.title = title;
		}

		@Override
		public int getCount() {
			return title.length;
		}

		@Override
		public Object getItem(int arg0) {
			return title[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressWarnings("static-access")
		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			final ViewHolder1 viewHolder;
			// On first use it inflates the row and caches its child views in a ViewHolder1 kept in
			// the tag; recycled rows reuse that holder.
			if (view == null) {
				viewHolder = new ViewHolder1();
				view = LayoutInflater.from(context).inflate(R.layout.dialog_xuanjulistitem, null);
				viewHolder.xuanju_type_name = (TextView) view.findViewById(R.id.xuanju_type_name);
				viewHolder.xuanju_type_image = (ImageView) view.findViewById(R.id.xuanju_type_image);
				viewHolder.select_image = (ImageView) view.findViewById(R.id.select_image);
				viewHolder.addzhangli_zlmeeting_line = (LinearLayout) view.findViewById(R.id.addzhangli_zlmeeting_line);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder1) view.getTag();
			}
			viewHolder.xuanju_type_name.setText(""+title[arg0]);
			viewHolder.xuanju_type_image.setBackgroundResource(image[arg0]);
			
			// Both branches set visibility because a recycled row may still carry the mark from
			// the row it showed before.
			if(positionid==arg0){
				viewHolder.select_image.setVisibility(View.VISIBLE);
				viewHolder.addzhangli_zlmeeting_line.setVisibility(View.VISIBLE);
			}else{
				viewHolder.select_image.setVisibility(View.GONE);
				viewHolder.addzhangli_zlmeeting_line.setVisibility(View.GONE);
			}
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			return view;
		}
	}
	/**
	 * Caches one row's views so getView can skip findViewById when a row is recycled.
	 */
	public class ViewHolder1 {
		private TextView xuanju_type_name;
		private ImageView xuanju_type_image,select_image;
		private LinearLayout addzhangli_zlmeeting_line;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, not requestCode: 1 is a role pick and 2 is a member pick. A
		// null data intent is ignored.
		if(data!=null){
			switch (resultCode) {
			case 1:
				String cyname = data.getExtras().getString("name");
				String cyid = data.getExtras().getString("id");
				chuli_juese_text.setText(cyname);
				// Picking a different role, or one with no id, drops the chosen member and its
				// label, because that member came from the old role's list. Picking the same role
				// again keeps the member.
				if(cyid == null || !cyid.equals(jueseinfo)){
					chengyuaninfo = "";
					chuli_juese_text2.setText("");
				}
				jueseinfo = cyid;
				break;
			case 2:
				String cyname2 = data.getExtras().getString("name");
				String cyid2 = data.getExtras().getString("id");
				chuli_juese_text2.setText(cyname2);
				// The member id is stored as returned. Only the label and chengyuaninfo change;
				// the role is left alone.
				chengyuaninfo = cyid2;
				break;
			}
		}
	}
	
	 //点击EditText编辑框之外的区域，应该隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers hiding. Every event is still passed to super, so normal
        // dispatch is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {  
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }  
        return super.dispatchTouchEvent(ev);
    }
    // 根据EditText是否焦点及触屏的位置来判断是否隐藏软键盘
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when some view has focus and the touch lands outside its bounds. The
        // bounds are the view's position in the window plus its size. For example, a view at
        // (20,100) sized 300x50 spans x 20..320 and y 100..150: a touch at (200,120) keeps the
        // keyboard, while one at (200,160) hides it. The tests are strict, so a touch exactly on
        // an edge counts as outside.
        if (v != null) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        // A null token, as returned by a view not attached to a window, does nothing.
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) ActionZhanShu_Activity.this.getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	    
}
