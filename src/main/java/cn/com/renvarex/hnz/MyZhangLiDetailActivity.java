/*
 * Shows one record's details, attachment and amr voice clip, plus the operation records filed
 * under it, and lets the user conclude, reject or delete. initViewAc reads the intent extras, and
 * init either fills views from them or requests the details by zlid. Every network task reports
 * back through showResult, keyed by the request's Static type. Records go into totalArrayListcl
 * and are drawn by ListAdapter6 when meetingtype is "11" or by ListAdapter7 when it is "22". Files
 * are downloaded into SdcardUtil.filecache, and a ContentObserver forwards download changes to
 * handler2, which opens or plays them. A null result keeps the conclusion, delete and long-press
 * actions available.
 */
package cn.com.renvarex.hnz;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.hnz.video.MediaManager;
import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleChengYuanListBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MyZhangLiBean;
import cn.com.renvarex.mvc.model.RoleListBean;
import cn.com.renvarex.mvc.model.ZSMeetingRecordDetailBean;
import cn.com.renvarex.mvc.model.ZhangLiFileBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.tcpip.LLAsyPostImageDialogTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.SdcardUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ScrollListView;
import cn.com.renvarex.wight.ShowProgressHide;

import com.example.imagedemo.ImagePagerActivity;
import com.example.imagedemo.ItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * @Title: MyZhangLiDetailActivity.java
 * @Type: MyZhangLiDetailActivity
 * @Description: 我的章立的详情页面
 */
public class MyZhangLiDetailActivity extends BaseActivity implements Qry,
		OnClickListener {
	public static final int TO_SELECT_PHOTO = 3;
	private LinearLayout back_image_left;
	private CustomizeDialog customizeDialog;
	private CustomizeToast customizeToast;
	/**
	 * Each of these strings starts empty. initViewAc replaces it only when the launching intent
	 * has an extra under the same key, so an absent extra leaves "" rather than null.
	 */
	private String content = "";
	private String circlename = "";
	private String rolename="";
	private String zhenglitime = "";
	private String description = "";
	private String tensionType = "";
	/**
	 * Id and extension of the non-amr attachment; the last such entry in the file list wins. They
	 * build the showFile URL for the thumbnail and decide how a tap opens the file, and handler2
	 * reads AffixType again once a download finishes.
	 */
	private String AffixId="";// 附件id
	private String AffixType="";// 附件类型
	/**
	 * Id and extension of the voice attachment, set only from entries whose type is "amr".
	 * playvideo and handler2 build the cached path <VideoId>file.<VideoType> from them.
	 */
	private String VideoId="";// 视频id
	private String VideoType="";// 视频类型
	private String discoverer="";// 张立人
	/**
	 * downloadId stays -1 until download enqueues a request, and dispatchKeyEvent removes a
	 * download only when the id is not -1. Only the most recent request is tracked, so a second
	 * download replaces the id. downloadType holds that request's extension, which handler2
	 * compares with "amr".
	 */
	private DownloadManager downloadManager;
	private long downloadId = -1;
	private String downloadType = "";
	/**
	 * Voice clip length as delivered with the file entry. It is shown with a trailing double
	 * quote, so "12" reads 12" on screen, and a null or empty value clears the label.
	 */
	private String times = "";
	/**
	 * When this is exactly "loading", init requests the details by zlid instead of using the text
	 * extras.
	 */
	private String loading="";
	private Intent intent;
	private TextView item5;
	private LinearLayout liner_goodstype;
	public LinearLayout ifshow_video_liner;
	/**
	 * Record id appended to the detail, action-query, process and reject URLs and passed to every
	 * page opened from here.
	 */
	private String zlid = "";
	private String circleid="";
	/**
	 * Exactly "showchuli" shows the record list and action icon in init and makes onResume reload
	 * the records; any other value skips both.
	 */
	private String showchuli="";
	/**
	 * "11" and "22" select the query type, the list adapter and the popup for the action icon.
	 * Other values make queryZhangLiAction send nothing, and a tap on the action icon then does
	 * nothing.
	 */
	private String meetingtype="";
	/**
	 * Null only when the intent carries a "result" extra holding null, because the field starts as
	 * "" and hasExtra guards the read. Null keeps the conclusion button, row delete icons and
	 * long-press delete active. A successful process or reject sets it to "0", which turns them
	 * off.
	 */
	private String result="";
	private ScrollListView mListView;
	private DisplayImageOptions options;
	private ListAdapter6 listAdapter;
	/**
	 * Beans from the detail response; only the first one is displayed.
	 */
	private ArrayList< MyZhangLiBean> totalArrayList = new ArrayList<MyZhangLiBean>();
	/**
	 * Operation records from the last successful action query, read live by ListAdapter6 and
	 * ListAdapter7. Both conclusion buttons require it to be non-empty.
	 */
	private ArrayList< ZSMeetingRecordDetailBean> totalArrayListcl = new ArrayList<ZSMeetingRecordDetailBean>();
	/**
	 * Members from getCYList, requested only when meetingtype is "11". ListAdapter6 looks up
	 * master and assistant ids here to show player names for optType "9" rows, and while it is
	 * empty the names from the JSON stay.
	 */
	private ArrayList< RoleListBean> totalArrayList2 = new ArrayList<RoleListBean>();
	/**
	 * Attachment entries passed in the "file" extra; null when the extra is absent.
	 */
	public List<ZhangLiFileBean> zhanlgifile;//文件对象集合
	private ShowProgressHide showProgress ;
	private ImageView item1;
	private Button item3;
	private LinearLayout menu_image_right;
	public LinearLayout liner_changdu;
	public FrameLayout play_video_fram;
	private TextView video_timesshow_text;
	private ImageView myzhangli_query;
	public ListView xListView1;
	private ListView xListView;
	private PopupWindow popupWindow;
	private PopupWindow popupWindow11;
	private PopupWindow popupWindowcheck;
	private View view;
	private TextView myzhangli_detail;
	private TextView zhangli_info_time;
	private TextView zhangli_info_name;
	private TextView zhanlgi_info_role;
	public ImageView zhiliinfo_onclick;
	private String picPath;
	private Button reg_btn_auth;
	/**
	 * positionid, statusinfo and resultinfo go back to the caller with result code 111 when one of
	 * the on-screen back buttons is tapped. statusinfo and resultinfo stay empty unless a process
	 * or reject succeeded.
	 */
	public String positionid="";
	public String statusinfo="";
	public String resultinfo="";
	public String hasPodomToEnd="";
	/**
	 * Sent as ownerId in getRoleInfo.
	 */
	public String createuserid = "";
	/**
	 * Setup runs in a fixed order: copy the intent extras into fields, bind the views, register
	 * the download observer, then apply the file entries and visibility rules. The later steps use
	 * views found in init.
	 */
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_zhenglidetail);
		this.customizeToast = new CustomizeToast(this);
		// Thumbnail options are memory and disk caching, IN_SAMPLE_INT downsampling and RGB_565
		// pixels, which take two bytes per pixel instead of four. The same placeholder image is
		// used for loading, an empty URI and failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.mormal_bg_logo_image)
				.showImageForEmptyUri(R.drawable.mormal_bg_logo_image)
				.showImageOnFail(R.drawable.mormal_bg_logo_image).build();
		intent = getIntent();
		if (intent.hasExtra("tensionType")) {
			tensionType = intent.getStringExtra("tensionType");
		}
		if (intent.hasExtra("content")) {
			content = intent.getStringExtra("content");
		}
		if (intent.hasExtra("description")) {
			description = intent.getStringExtra("description");
		}
		if (intent.hasExtra("circlename")) {
			circlename = intent.getStringExtra("circlename");
		}
		if (intent.hasExtra("rolename")){
			rolename = intent.getStringExtra("rolename");
		}
		if (intent.hasExtra("zhenglitime")) {
			zhenglitime = intent.getStringExtra("zhenglitime");
		}
		if (intent.hasExtra("hasPodomToEnd")) {
			hasPodomToEnd = intent.getStringExtra("hasPodomToEnd");
		}
		if (intent.hasExtra("loading")) {
			loading = intent.getStringExtra("loading");
		}
		if (intent.hasExtra("discoverer")) {
			discoverer = intent.getStringExtra("discoverer");
		}
		if (intent.hasExtra("zlid")) {
			zlid = intent.getStringExtra("zlid");
		}
		if (intent.hasExtra("circleid")) {
			circleid = intent.getStringExtra("circleid");
		}
		if (intent.hasExtra("showchuli")) {
			showchuli = intent.getStringExtra("showchuli");
		}
		if (intent.hasExtra("meetingtype")) {
			meetingtype = intent.getStringExtra("meetingtype");
		}
		if (intent.hasExtra("createuserid")) {
			createuserid = intent.getStringExtra("createuserid");
		}
		if (intent.hasExtra("result")) {
			result = intent.getStringExtra("result");
		}
		if (intent.hasExtra("positionid")) {
			positionid = intent.getStringExtra("positionid");
		}
		if (intent.hasExtra("file")) {
			// Unchecked cast: the extra must be a Serializable List whose elements are
			// ZhangLiFileBean, such as an ArrayList, for the loop below to read getType on each
			// entry.
			zhanlgifile =(List<ZhangLiFileBean>) getIntent().getSerializableExtra("file");
		}
		// init must follow the extra reads because it tests showchuli and loading and shows
		// content. It must precede the loop below because it finds ifshow_video_liner and
		// myzhangli_query. It also starts the role request and, for "loading", the detail request.
		init();
		//管理下载
				downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				downloadObserver = new DownloadChangeObserver();
				Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
				context.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
		// Each "amr" entry overwrites the voice fields and each other entry overwrites the
		// attachment fields, so with several of one kind only the last is kept. For files jpg id
		// 5, amr id 7 and png id 9 the result is AffixId 9, AffixType png and VideoId 7. The
		// comparison is case sensitive, so "AMR" counts as an attachment.
		if (zhanlgifile != null && zhanlgifile.size() > 0) {
			for (int i = 0; i < zhanlgifile.size(); i++) {
				if (zhanlgifile.get(i).getType().equals("amr")){
					ifshow_video_liner.setVisibility(View.VISIBLE);
					VideoId=zhanlgifile.get(i).getId();
					VideoType=zhanlgifile.get(i).getType();
					times=zhanlgifile.get(i).getTimes();
				}else{
					myzhangli_query.setVisibility(View.VISIBLE);
					AffixId=zhanlgifile.get(i).getId();
					AffixType=zhanlgifile.get(i).getType();
				}
			}
		}
		if (times!=null && !times.equals("")){
			video_timesshow_text.setText(""+times+"\"");
		}else{
			video_timesshow_text.setText("");
		}
		// These rules override what init set for zhiliinfo_onclick. With result null, item5 is
		// shown for hasPodomToEnd "1", hidden for "0" or null, and left visible for any other
		// value. With any non-null result, both item5 and the action icon are hidden.
		if (result==null) {
			item5.setVisibility(View.VISIBLE);
			zhiliinfo_onclick.setVisibility(View.VISIBLE);
			if (this.hasPodomToEnd!=null){
				if (hasPodomToEnd.equals("1")){
					item5.setVisibility(View.VISIBLE);
				}else if(hasPodomToEnd.equals("0")){
					item5.setVisibility(View.GONE);
				}
			}else{
				item5.setVisibility(View.GONE);
			}
		}else{
			item5.setVisibility(View.GONE);
			zhiliinfo_onclick.setVisibility(View.GONE);
		}
		// The URL is built even when AffixId is empty but is only loaded when it is not; an empty
		// id hides the thumbnail.
		String urlimage = Static.getImgUrlMsg("/manager/affix/" + AffixId + "/showFile");
		if (AffixId!=null && !AffixId.equals("")){
			myzhangli_query.setVisibility(View.VISIBLE);
			mImagerLoader.displayImage(urlimage, myzhangli_query,
								  options);
		}else{
			myzhangli_query.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Binds every view and click listener, applies the showchuli visibility, and fills the header
	 * either from extras or by a detail request. It always ends with the role request. It reads
	 * content, showchuli, loading, discoverer, zhenglitime and description, so those fields must
	 * already be set.
	 */
	private void init() {
		TextView tv= (TextView) findViewById(R.id.item2);
		tv.setText(content);
		tv.setVisibility(View.VISIBLE);
		ImageView button = (ImageView) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		item5=(TextView) findViewById(R.id.item5);
		item5.setVisibility(View.VISIBLE);
		item5.setOnClickListener(this);
		item5.setText("结论");
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setOnClickListener(this);
		mListView = (ScrollListView)findViewById(R.id.xListView);
		myzhangli_query = (ImageView) findViewById(R.id. myzhangli_query);
		myzhangli_query.setOnClickListener(this);
		roledetail_image=(ImageView) findViewById(R.id.roledetail_image);
		roledetail_image.setOnClickListener(this);
		zhiliinfo_onclick=(ImageView) findViewById(R.id.zhiliinfo_onclick);
		zhiliinfo_onclick.setOnClickListener(this);
		play_video_fram=(FrameLayout) findViewById(R.id.play_video_fram);
		play_video_fram.setOnClickListener(this);
		// Hiding the list here also hides the action icon, but initViewAc decides that icon again
		// from result right after init returns.
		if (showchuli.equals("showchuli")){
			mListView.setVisibility(View.VISIBLE);
			zhiliinfo_onclick.setVisibility(View.VISIBLE);
		}else{
			mListView.setVisibility(View.GONE);
			zhiliinfo_onclick.setVisibility(View.GONE);
		}
		liner_changdu = (LinearLayout) findViewById(R.id.liner_changdu);
		zhangli_info_time=(TextView) findViewById(R.id.zhangli_info_time);
		myzhangli_detail=(TextView) findViewById(R.id.myzhangli_detail);
		zhangli_info_name=(TextView) findViewById(R.id.zhangli_info_name);
		zhanlgi_info_role=(TextView) findViewById(R.id.zhanlgi_info_role);
		zhangli_info_time=(TextView) findViewById(R.id.zhangli_info_time);
		ifshow_video_liner=(LinearLayout)findViewById(R.id.ifshow_video_liner);
		video_timesshow_text=(TextView) findViewById(R.id.video_timesshow_text);

		// Any value other than "loading" means the caller passed the details. The time goes
		// through DateUtil.timeCancleYear, and description is rendered as HTML unless it is null,
		// empty or the literal text "null". With "loading", the tensiondetail branch of showResult
		// fills the same views later.
		if(!loading.equals("loading")){
				zhangli_info_time.setText(DateUtil.timeCancleYear(zhenglitime));
				zhangli_info_name.setText(this.discoverer);
				if (description!=null && !description.equals("") && !description.equals("null")){
					String source = description;
					 myzhangli_detail.setText(Html.fromHtml(source)); 
				}else{
					myzhangli_detail.setText("");
				}
				// v_anim3 is the idle voice icon; playback swaps in the play animation, and
				// completion restores v_anim3.
				roledetail_image.setBackgroundResource(R.drawable.v_anim3);
		}else{
			getZhangLiDetail();//按章立id获取详情
		}
		getRoleInfo();//获取章立所关联角色的名称
	}

    //获取章立所关联角色的名称
	public void getRoleInfo(){
		// The GET carries its filters in the query string: isCircle=1, parentGroupId=circleid and
		// ownerId=createuserid, so params stays empty. The reply comes back to showResult as
		// circleroleinfo, which joins the role names into the role label.
		int type = Static.circleroleinfo;
		String url = Static.urlcircleroleinfo + "?isCircle=1&parentGroupId=" + circleid + "&ownerId=" + createuserid;
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostJsonTask parseTask = new LLAsyPostJsonTask("", true, this, this, false,true);
		parseTask.execute(new HttpQry("GET", type, url, params, null));
	}
	//按章立id获取详情
	public void getZhangLiDetail() {
		// GET urltensiondetail followed by zlid. The reply reaches showResult as tensiondetail and
		// overwrites the header text, attachment fields and role label.
		int type = Static.tensiondetail;
		String url = Static.urltensiondetail + zlid;
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageDialogTask parseTask = new LLAsyPostImageDialogTask(
				"", true, this, this, true,true);
		parseTask.execute(new HttpQry("GET", type, url, params, null));
	}
	/**
	 * Stops and releases the shared MediaManager player whenever the screen leaves the foreground,
	 * so a clip stops when another page covers this one.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MediaManager.pause();
		MediaManager.release();
	}
	/**
	 * Resumes MediaManager. When the list is shown, it also refreshes the records on each return
	 * to the screen, which picks up changes made in pages opened from the action popups. For
	 * meetingtype "11" the member list is requested too, since ListAdapter6 uses it for names.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		 MediaManager.resume();
		if (showchuli.equals("showchuli")){
			if (meetingtype.equals("11")){
				getCYList();
			}else if(meetingtype.equals("22")){
			}
			queryZhangLiAction();
		}
	}
	/**
	 * Unregisters the download observer and stops playback when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(downloadObserver);
		MediaManager.pause();
		MediaManager.release();
	}
	//获取关联圈子所以的成员列表
	public void getCYList(){
		// POSTs to the member endpoint for circleid; the reply fills totalArrayList2 under
		// findCirclePersonForElect.
		int type = Static.findCirclePersonForElect;	
		String url=Static.urlfindCirclePersonForElect + circleid;
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostDataTask parseTask = new LLAsyPostDataTask("", true, this,
				this, false,true);
		parseTask.execute(new HttpQry("POST", type, url, params, null));
	}
 //查询章立下所有的操作记录
	public void queryZhangLiAction() {
		// Both branches hit the same URL but tag the request with different type constants.
		// showResult therefore renders the reply with ListAdapter6 for "11" (findListzlaction) or
		// with ListAdapter7 for "22" (findListzlaction2).
		if (meetingtype.equals("11")){
		int type = Static.findListzlaction;
		String url = Static.urlfindListzlaction + "?tensionId=" + zlid;
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageDialogTask parseTask = new LLAsyPostImageDialogTask(
				"", true, this, this, true,true);
		parseTask.execute(new HttpQry("GET", type, url, params, null));
	}else if(meetingtype.equals("22")){
		int type = Static.findListzlaction2;
		String url = Static.urlfindListzlaction + "?tensionId=" + zlid;
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageDialogTask parseTask = new LLAsyPostImageDialogTask("", true, this, this, true,true);
		parseTask.execute(new HttpQry("GET", type, url, params, null));
	}
	}
	//处理提案
	public void recipterTiAn() {
		// POSTs the record id to the process endpoint; showResult handles the reply under
		// processCards.
		int type = Static.processCards;
		String url = Static.urlprocessCards + zlid;
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageDialogTask parseTask = new LLAsyPostImageDialogTask("", true, this, this, true,true);
		parseTask.execute(new HttpQry("POST", type, url, params, null));
	}
	//驳回提案
	public void cancelTiAn(){
	// Same shape as recipterTiAn but against the reject endpoint; the reply comes back as
	// rejectCards.
	int type = Static.rejectCards;
	String url = Static.urlrejectCards + zlid;
	Map<String, String> params = new HashMap<String, String>();
	LLAsyPostImageDialogTask parseTask = new LLAsyPostImageDialogTask("", true, this, this, true,true);
	parseTask.execute(new HttpQry("POST", type, url, params, null));
	}

	/**
	 * Consumes the back key: it stops audio and finishes the activity, while other keys go to the
	 * superclass. Unlike the two on-screen back buttons it sets no result, so the caller receives
	 * no positionid, status or result extras.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			b = true;
			MediaManager.pause();
			MediaManager.release();
			switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				if (ScreenManager.getScreenManager().goBlackPage()) {
					finish();
				} else {
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}
				break;
			}
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	/**
	 * Routes taps on the views registered in init. The two back controls return code 111 with
	 * positionid, statusinfo and resultinfo, for example status "1" and result "1" after a
	 * successful reject, and then leave the screen.
	 */
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		    case R.id.item5:
             tianOptionWindow(item5);
		    	break;
			case R.id.back_image_left:
				Intent intent1 = new Intent();
				intent1.putExtra("positionid", positionid);
				intent1.putExtra("status", statusinfo);
				intent1.putExtra("result", resultinfo);
				setResult(111, intent1);
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.item1:
				Intent intent2 = new Intent();
				intent2.putExtra("positionid", positionid);
				intent2.putExtra("status", statusinfo);
				intent2.putExtra("result", resultinfo);
				setResult(111, intent2);
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id. myzhangli_query:
				// Image extensions jpg, jpeg, png and bmp open ImagePagerActivity on a one-element
				// URL list at index 0. An empty AffixType takes the outer else branch and does the
				// same with the showFile URL.
				if (!AffixType.equals("")) {
					if (AffixType.equals("jpg")
							|| AffixType.equals("jpeg")
							|| AffixType.equals("png")
							|| AffixType.equals("bmp")) {
						Intent intent = new Intent(this,
								ImagePagerActivity.class);
						String urlimage = Static.getImgUrlMsg("/manager/affix/" + AffixId + "/showFile");
						System.out.println("urlimage="+urlimage);
						ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
						ArrayList<String> urls2 = new ArrayList<String>();
						urls2.add(urlimage);
						ItemEntity entity3 = new ItemEntity("", "", "", urls2);
						itemEntities.add(entity3);
						ItemEntity itemEntity = itemEntities.get(0);
						ArrayList<String> imageUrls = itemEntity
								.getImageUrls();
						intent.putExtra("image_urls", imageUrls);
						intent.putExtra("image_index", 0);
						startActivity(intent);
					}else if (AffixType.equals("xlsx")
							|| AffixType.equals("xls")) {
						// Spreadsheet, text and Word attachments are downloaded on the first tap,
						// and handler2 opens them once the download completes. A later tap
						// finds the cached file and opens it directly with the matching MIME type.
						// Types not listed here, such as pdf, do nothing.
						if (!fileIsExists(AffixType, AffixId)) {
							download(AffixId, AffixType);
						} else {
							Intent mIntent = new Intent(
									"android.intent.action.VIEW");
							mIntent.addCategory("android.intent.category.DEFAULT");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Uri uri = Uri.fromFile(new File(SdcardUtil.filecache + AffixId + "file" + "." + AffixType));
							// xls and xlsx both open with the application/vnd.ms-excel MIME type,
							// txt with text/plain, and doc and docx with application/msword,
							// matching the choices handler2 makes after a download.
							mIntent.setDataAndType(uri,"application/vnd.ms-excel");
							startActivity(mIntent);
						}
					}else if (AffixType.equals("txt")) {
						if (!fileIsExists(AffixType, AffixId)) {
							download(AffixId, AffixType);
						} else {
							Intent mIntent = new Intent(
									"android.intent.action.VIEW");
							mIntent.addCategory("android.intent.category.DEFAULT");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Uri uri = Uri.fromFile(new File(SdcardUtil.filecache + AffixId + "file" + "." + AffixType));
							mIntent.setDataAndType(uri,"text/plain");
							startActivity(mIntent);
						}
					}else if(AffixType.equals("doc") || AffixType.equals("docx")){
						if (!fileIsExists(AffixType, AffixId)) {
							download(AffixId, AffixType);
						} else {
							Intent mIntent = new Intent(
									"android.intent.action.VIEW");
							mIntent.addCategory("android.intent.category.DEFAULT");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Uri uri = Uri.fromFile(new File(
									SdcardUtil.filecache + AffixId + "file"
											+ "." + AffixType));
							mIntent.setDataAndType(uri,
									"application/msword");
							startActivity(mIntent);
						}
					}
				} else {
					Intent intent = new Intent(this,
							ImagePagerActivity.class);
					String urlimage = Static.getImgUrlMsg("/manager/affix/" + AffixId + "/showFile");
					System.out.println("urlimage="+urlimage);
					ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
					ArrayList<String> urls2 = new ArrayList<String>();
					urls2.add(urlimage);
					ItemEntity entity3 = new ItemEntity("", "", "", urls2);
					itemEntities.add(entity3);
					ItemEntity itemEntity = itemEntities.get(0);
					ArrayList<String> imageUrls = itemEntity
							.getImageUrls();
					intent.putExtra("image_urls", imageUrls);
					intent.putExtra("image_index", 0);
					startActivity(intent);
				}
				break;
			// The frame and the voice icon both toggle playback through playvideo.
			case R.id.play_video_fram:
				playvideo();
				break;
			case R.id.roledetail_image:
				playvideo();
			   break;
			// meetingtype "11" shows the three-option popup and "22" the four-option one; other
			// values do nothing.
			case R.id.zhiliinfo_onclick:
			 	if (meetingtype.equals("11")){
					showPopupWindow(zhiliinfo_onclick);
				}else if(meetingtype.equals("22")){
					ChuLi_PopupWindow(zhiliinfo_onclick);
				}
				break;
		}
	}

	/**
	 * Drops a full-width, 550-pixel-high list of three options below parent. getWidth returns the
	 * MATCH_PARENT value -1 given to the constructor, so xPos is -(-1)/2 + 15 = 0 + 15 = 15 in
	 * integer arithmetic. The empty BitmapDrawable background is there because older Android
	 * versions only honour outside-touch and back dismissal when a popup has a background.
	 */
	private void showPopupWindow(View parent) {

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.popupwindows_zlinfoaction,null);
		xListView = (ListView) view.findViewById(R.id.xListView);
		// ListAdapter maps this array's order to pages: MyRole_Activity at position 0,
		// ZhengCheList_Activity at 1 and ActionXuanJu_Activity at 2.
		String[] title = new String[]{getResources().getString(R.string.juesechuli_title_string),getResources().getString(R.string.zhengcechuli_title_string),getResources().getString(R.string.xuanjuchuli_title_string)};
		ListAdapter listAdapter = new ListAdapter(title);
		xListView.setAdapter(listAdapter);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 550);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 坐标
		int xPos = -popupWindow.getWidth() / 2 + 15;
		popupWindow.showAsDropDown(parent, xPos, 4);

	}
	/***
	 * @Title: MyZhangLiDetailActivity.java
	 * @Type: ListAdapter
	 * @Description: 界面-显示的选项的
	 */
	class ListAdapter extends BaseAdapter {
		/**
		 * Row labels. The row position, not the label, decides which page a tap opens.
		 */
		public  String[] title;
		public ListAdapter(String[] title2) {
			this.title = title2;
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
		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolder viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.dialog_zhanglilistitem, null);
				viewHolder.message_name = (TextView) view.findViewById(R.id.message_name);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.message_name.setText(title[arg0] + "");
			// A new listener is attached on every bind, so a recycled row opens the page for its
			// current position. Each tap dismisses popupWindow first and then opens the page
			// through ScreenManager with circleid, circlename and zlid; onResume reloads the
			// records on return.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					if (arg0==0)
					{
						Intent intent=new Intent(MyZhangLiDetailActivity.this,MyRole_Activity.class);
						intent.putExtra("roletype", "roletype");
						intent.putExtra("circleid",circleid);
						intent.putExtra("circlename",circlename);
						intent.putExtra("zlid", zlid);
						ScreenManager.getScreenManager().StartPage(MyZhangLiDetailActivity.this, intent, true);
					}else
					if (arg0==1)
					{
						Intent intent=new Intent(MyZhangLiDetailActivity.this,ZhengCheList_Activity.class);
						intent.putExtra("roletype", "roletype");
						intent.putExtra("circleid",circleid);
						intent.putExtra("circlename",circlename);
						intent.putExtra("zlid", zlid);
						ScreenManager.getScreenManager().StartPage(MyZhangLiDetailActivity.this, intent, true);
					}else
					if (arg0==2)
					{
						Intent intent=new Intent(MyZhangLiDetailActivity.this,ActionXuanJu_Activity.class);
						intent.putExtra("roletype", "roletype");
						intent.putExtra("circleid",circleid);
						intent.putExtra("circlename",circlename);
						intent.putExtra("zlid", zlid);
						ScreenManager.getScreenManager().StartPage(MyZhangLiDetailActivity.this, intent, true);
					}
				}
			});
			return view;
		}
	}
	/**
	 * Holds the label view so a recycled row skips findViewById.
	 */
	public class ViewHolder {
		private TextView message_name;
	}

	/**
	 * Same popup mechanics as showPopupWindow, but 700 pixels high with four options. It reuses
	 * the popupWindow field, so ListAdapter3's taps dismiss this window.
	 */
	public void ChuLi_PopupWindow(View parent) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.popupwindows_zlinfoaction,null);
		xListView1 = (ListView) view.findViewById(R.id.xListView);
		String[] title = new String[]{getResources().getString(R.string.select_typezl_title_string),getResources().getString(R.string.select_typexd_title_string),getResources().getString(R.string.select_typexm_title_string),getResources().getString(R.string.select_typefx_title_string)};
		ListAdapter3 listAdapter = new ListAdapter3(title);
		xListView1.setAdapter(listAdapter);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 700);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int xPos = -popupWindow.getWidth() / 2 + 15;
		popupWindow.showAsDropDown(parent, xPos, 4);
	}
	/***
	 * @Type: ListAdapter3
	 * @Description: 会议类型22的处理选项
	 */
	class ListAdapter3 extends BaseAdapter {
		public  String[] title;
		public ListAdapter3(String[] title2) {
			this.title = title2;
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
		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolder3 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder3();
				view = LayoutInflater.from(context).inflate(
						R.layout.dialog_zhanglilistitem, null);
				viewHolder.message_name = (TextView) view.findViewById(R.id.message_name);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder3) view.getTag();
			}
			viewHolder.message_name.setText(title[arg0] + "");
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Positions 0 to 3 map to typeinfo "1" to "4", so tapping row 2 sends "3".
					// Types 1 to 3 open ActionZhanShu_Activity with typeinfo, while type 4, the
					// last row, opens ShareRecord_Activity without it.
					popupWindow.dismiss();
					String typeinfo = "";
					if (arg0==0){
						typeinfo = "1";
					}else if (arg0==1){
						typeinfo = "2";
					}else if (arg0==2){
						typeinfo = "3";
					}else if (arg0==3){
						typeinfo = "4";
					}
					if (!typeinfo.equals("4")){
						Intent intent=new Intent(MyZhangLiDetailActivity.this,ActionZhanShu_Activity.class);
						intent.putExtra("circleid",circleid);
						intent.putExtra("circlename",circlename);
						intent.putExtra("zlid", zlid);
						intent.putExtra("typeinfo", typeinfo);
						ScreenManager.getScreenManager().StartPage(MyZhangLiDetailActivity.this, intent, true);
					}else{
						Intent intent=new Intent(MyZhangLiDetailActivity.this,ShareRecord_Activity.class);
						intent.putExtra("circleid",circleid);
						intent.putExtra("circlename",circlename);
						intent.putExtra("zlid", zlid);
						ScreenManager.getScreenManager().StartPage(MyZhangLiDetailActivity.this, intent, true);
					}
				}
			});
			return view;
		}
	}
	public class ViewHolder3 {
		private TextView message_name;
	}

	/**
	 * Toggles the voice clip, and only when VideoType is "amr". If <VideoId>file.amr is not cached
	 * yet, it is downloaded and handler2 plays it on success. Otherwise the first tap starts the
	 * animation and MediaManager and sets ifbofang, and a tap while playing stops both and clears
	 * it. The play drawable must be an animation list, because the background is cast to
	 * AnimationDrawable.
	 */
	@SuppressWarnings("deprecation")
	public void playvideo(){
			if (VideoType.equals("amr")) {
				if (!fileIsExists(VideoType, VideoId)) {
					download(VideoId, VideoType);
				} else {
					final String  url = SdcardUtil.filecache + VideoId + "file."
							+ VideoType;
					roledetail_image.setBackgroundResource(R.drawable.play);
					final AnimationDrawable drawable = (AnimationDrawable) roledetail_image.getBackground();
					if(!ifbofang){
					drawable.start();
						MediaManager.playSound(url,
							new OnCompletionListener() {
								@Override
								public void onCompletion(
										MediaPlayer mp) {
									roledetail_image.setBackgroundResource(R.drawable.v_anim3);
									ifbofang=false;
								}
							});
						ifbofang=true;
				}else{
					    drawable.stop();
						roledetail_image.setBackgroundResource(R.drawable.v_anim3);
						MediaManager.pause();
						MediaManager.release();
						ifbofang=false;
				}
				}
			}
		}
	/**
	 * True between a playvideo start and either a second tap or the completion callback; the
	 * playback handler2 starts after a download does not change it.
	 */
	private boolean ifbofang=false;
	/**
	 * 文件是否存在
	 * @param type
	 * @param ruleId
	 * @return
	 */
	public boolean fileIsExists(String type, String ruleId) {
		try {
			File sdPath = Environment.getExternalStorageDirectory();
			String sdcardPath = sdPath.getPath() + File.separator;
			File f = new File(SdcardUtil.filecache + ruleId + "file" + "." + type);
			if (f.exists()) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


	}
	/**
	 * Loading indicator shown while a request runs. The instance is obtained now and shown from a
	 * Runnable posted to handler. download assigns showProgress as well, so hideSuggestMsg and
	 * handler2 dismiss whichever instance was stored last.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgressHide.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(MyZhangLiDetailActivity.this);
			}
		});
	}
	/**
	 * The null check covers a call made before showSuggestMsg or download has created an
	 * indicator.
	 */
	@Override
	public void hideSuggestMsg() {
		if (showProgress != null) {
			showProgress.dismissProgressHide(this);
		}
	}
	/**
	 * Single callback for every request started here. Each block tests the type constant with its
	 * own if and casts obj to Commonality, and a null reply is either ignored or answered with a
	 * toast, depending on the block.
	 */
	@Override
	public void showResult(int type, Object obj) {
		if (type==Static.tensiondetail){
			Commonality commonality = (Commonality) obj;
			if(commonality != null){
				// The bean list is replaced, but only its first element feeds the header. The role
				// label set from getRole() here and the one set by the circleroleinfo branch write
				// the same view, so whichever reply is processed last decides it.
				totalArrayList.clear();
				if (commonality.getMyZhangLiBean2().size() != 0) {
					int size = commonality.getMyZhangLiBean2().size();
					for(int i = 0;i < size;i++){
						totalArrayList.add(commonality.getMyZhangLiBean2().get(i));
					}
					if(totalArrayList.size()>0){
						zhangli_info_time.setText(DateUtil.timeCancleYear(totalArrayList.get(0).getCreateTime()));
						zhangli_info_name.setText(totalArrayList.get(0).getDiscoverer());
						zhanlgi_info_role.setText(totalArrayList.get(0).getRole().getName());
						if (totalArrayList.get(0).getDescription()!=null && !totalArrayList.get(0).getDescription().equals("") && !totalArrayList.get(0).getDescription().equals("null")){
							String source = totalArrayList.get(0).getDescription();
							myzhangli_detail.setText(Html.fromHtml(source));
						}else{
							// An empty description falls back to the zhanwu_name_string resource,
							// rendered as HTML like a real description.
							String source =getResources().getString(R.string.zhanwu_name_string);
							myzhangli_detail.setText(Html.fromHtml(source));
						}
						roledetail_image.setBackgroundResource(R.drawable.v_anim3);
						// Same split as in initViewAc. The attachment and voice fields are not
						// cleared first, so values from the intent's file extra stay when the
						// reply lacks that kind of file.
						if (totalArrayList.get(0).getFile() != null && totalArrayList.get(0).getFile().size() > 0) {
							for (int i = 0; i < totalArrayList.get(0).getFile().size(); i++) {
								if (totalArrayList.get(0).getFile().get(i).getType().equals("amr")){
									ifshow_video_liner.setVisibility(View.VISIBLE);
									VideoId=totalArrayList.get(0).getFile().get(i).getId();
									VideoType=totalArrayList.get(0).getFile().get(i).getType();
									times=totalArrayList.get(0).getFile().get(i).getTimes();
								}else{
									myzhangli_query.setVisibility(View.VISIBLE);
									AffixId=totalArrayList.get(0).getFile().get(i).getId();
									AffixType=totalArrayList.get(0).getFile().get(i).getType();
								}
							}
						}
						String urlimage = Static.getImgUrlMsg("/manager/affix/" + AffixId + "/showFile");

						if (AffixId!=null && !AffixId.equals("")){
							myzhangli_query.setVisibility(View.VISIBLE);
							mImagerLoader.displayImage(urlimage, myzhangli_query,
									options);
						}else{
							myzhangli_query.setVisibility(View.GONE);
						}
						if (times!=null && !times.equals("")){
									video_timesshow_text.setText(""+times+"\"");
								}else{
									video_timesshow_text.setText("");
							    }
					}
				}
		}
		}
		if (type==Static.findListzlaction){
			Commonality commonality = (Commonality) obj;
			if(commonality != null){
			// Only code 1 replaces the records. The list is rebound even when the reply holds
			// none, which empties the screen, while any other code keeps the old rows.
			if (commonality.getCode() == 1) {
				totalArrayListcl.clear();
				if (commonality.getzSMeetingRecordDetailBean().size() != 0) {
					int size = commonality.getzSMeetingRecordDetailBean().size();
					for(int i = 0;i < size;i++){
						totalArrayListcl.add(commonality.getzSMeetingRecordDetailBean().get(i));
					}
					setContent2();
				}else{
					setContent2();
				}
			}
		}
		}
		if (type==Static.findListzlaction2){
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				// Code 1 replaces the records and binds ListAdapter7, and a null reply clears them
				// and binds an empty ListAdapter7. Other codes leave the list as it is.
				if (commonality.getCode() == 1) {
					totalArrayListcl.clear();
					if (commonality.getzSMeetingRecordDetailBean().size() != 0) {
						int size = commonality.getzSMeetingRecordDetailBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayListcl.add(commonality.getzSMeetingRecordDetailBean().get(i));
						}
					}
					setContent3();
				}
			}else{
				totalArrayListcl.clear();
				ListAdapter7 listAdapter=new ListAdapter7();
				mListView.setAdapter(listAdapter);
			}
		}
		// On code 1 the actions are hidden and result becomes "0", so getView stops showing delete
		// icons; statusinfo "1" and resultinfo "0" are what the back buttons will return. A
		// failure shows the server's desc and keeps the actions. Either way the records are
		// reloaded, and a null reply only shows a toast.
		if (type==Static.processCards){
			Commonality commonality = (Commonality) obj;
			if(commonality != null){
				if (commonality.getCode()==1){
					customizeToast.SetToastShow(getResources().getString(R.string.jstasuccess_title_string));
					item5.setVisibility(View.GONE);
					zhiliinfo_onclick.setVisibility(View.GONE);
					result="0";
					statusinfo="1";
					resultinfo="0";
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
					item5.setVisibility(View.VISIBLE);
					zhiliinfo_onclick.setVisibility(View.VISIBLE);
				}
				queryZhangLiAction();
			}else{
				customizeToast.SetToastShow(getResources().getString(R.string.huoq_filesmeetrecord_string));
			}
		}
		// Mirrors processCards, except that resultinfo becomes "1"; that value is the only
		// difference the caller receives between a rejected and a processed record.
		if (type==Static.rejectCards){
			Commonality commonality = (Commonality) obj;
			if(commonality != null){
				if (commonality.getCode()==1){
					customizeToast.SetToastShow(getResources().getString(R.string.jjtasuccess_title_string));
					item5.setVisibility(View.GONE);
					zhiliinfo_onclick.setVisibility(View.GONE);
					result="0";
					statusinfo="1";
					resultinfo="1";
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
					item5.setVisibility(View.VISIBLE);
					zhiliinfo_onclick.setVisibility(View.VISIBLE);
				}
				queryZhangLiAction();
			}else{
				customizeToast.SetToastShow(getResources().getString(R.string.huoq_filesmeetrecord_string));
			}
		}
		// Code 1 refills the member list. A login_status of "2" opens LoginActivity with logintype
		// "2", and any other failure shows the qingxianlogin_string toast.
		if (type==Static.findCirclePersonForElect){
			Commonality commonality = (Commonality) obj;
			if(commonality != null){
				if (commonality.getCode()==1){
					totalArrayList2.clear();
					int size=commonality.getRoleListBean().size();
					for (int i = 0; i < size; i++)  {
						totalArrayList2.add(commonality.getRoleListBean().get(i));
					}
				}else  if(commonality.getLogin_status()!=null && commonality.getLogin_status().equals("2")){
					Intent intent=new Intent(this,LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}else{
					customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
				}
			}
		}
		// After a successful delete, the members (for "11") and the records are reloaded, which
		// rebinds the list. A login_status of "2" sends the user to LoginActivity, and other
		// failures show the server's desc.
		if (type==Static.deletetensionPropesal){
			Commonality commonality = (Commonality) obj;
			if (commonality == null) {
				return;
			}
				if (commonality.getCode()==1){
					customizeToast.SetToastShow(getResources().getString(R.string.kapian_deletesuccess_string));
					if (meetingtype.equals("11")){
						getCYList();
					}else if(meetingtype.equals("22")){
					}
					queryZhangLiAction();
				}else if(commonality.getLogin_status()!=null && commonality.getLogin_status().equals("2")){
						Intent intent=new Intent(this,LoginActivity.class);
						intent.putExtra("logintype", "2");
						ScreenManager.getScreenManager().StartPage(this, intent, true);
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
				}
		}
		if (type == Static.circleroleinfo){
			Commonality commonality = (Commonality) obj;
			if (commonality == null) {
				return;
			}
			// Role names are joined with "/" and the trailing slash is cut, so names A and B give
			// "A/B/" and then "A/B". With no roles the buffer stays empty, substring is skipped
			// and the label is cleared.
			if (commonality.getCode() == 1) {
				String strResource = "";
				StringBuffer strbuffer = new StringBuffer();
				int count = commonality.getCircleRoleBean().size();
				for (int i = 0; i < count; i++) {
					strbuffer.append(commonality.getCircleRoleBean().get(i).getName() + "/");
				}

				String str = strbuffer.toString();
				if (!str.equals("")){
					strResource = str.substring(0, (str.length()-1));
				}
				rolename = strResource;
				if (rolename != null && !rolename.equals("")) {
					zhanlgi_info_role.setText(rolename);
				}else{
					zhanlgi_info_role.setText("");
				}
			}
		}
	}
	/**
	 * Binds a fresh ListAdapter6, which keeps no copy and reads totalArrayListcl on every getCount
	 * and getView.
	 */
	private void setContent2() {
		listAdapter=new ListAdapter6();
		mListView.setAdapter(listAdapter);
	}
	/**
	 * Binds a fresh ListAdapter7 that reads totalArrayListcl in the same live way.
	 */
	private void setContent3() {
		ListAdapter7 listAdapter=new ListAdapter7();
		mListView.setAdapter(listAdapter);
	}
		
	@Override
	public void isSucceed(boolean result) {
		
	}
	@Override
	public void doQuery() {
		
	}
	private ImageView roledetail_image;

	private MyZhangLiDetailActivity.DownloadChangeObserver downloadObserver;// 监听

	/**
	 * Created with the no-argument Handler constructor while the activity is constructed, so it
	 * runs on the main thread's looper. The download observer is built on it, so onChange and the
	 * status messages are handled on that thread too.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This runs once per download change notification but acts only once the download has
			// succeeded; a failed download just dismisses the progress view. A finished voice file
			// is played, and any other file is opened according to AffixType.
			int status = (Integer) msg.obj;
			if (status != DownloadManager.STATUS_SUCCESSFUL) {
				if (status == DownloadManager.STATUS_FAILED && showProgress != null) {
					showProgress.dismissProgressHide(MyZhangLiDetailActivity.this);
				}
				return;
			}
			showProgress.dismissProgressHide(MyZhangLiDetailActivity.this);
			// A voice download is told apart by downloadType: when it is "amr", the first three
			// branches are skipped. For example, downloadType "amr" with AffixType "doc" plays
			// <VideoId>file.amr, while downloadType "doc" opens <AffixId>file.doc as
			// application/msword. Image types have no branch here because onClick never downloads
			// them.
			if (!"amr".equals(downloadType) && (AffixType.equals("xlsx") || AffixType.equals("xls"))) {
				Intent mIntent = new Intent("android.intent.action.VIEW");
				mIntent.addCategory("android.intent.category.DEFAULT");
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.fromFile(new File(SdcardUtil.filecache + AffixId
						+ "file" + "." + AffixType));
				mIntent.setDataAndType(uri, "application/vnd.ms-excel");
				startActivity(mIntent);
			} else if (!"amr".equals(downloadType) && AffixType.equals("txt")) {
				Intent mIntent = new Intent("android.intent.action.VIEW");
				mIntent.addCategory("android.intent.category.DEFAULT");
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.fromFile(new File(SdcardUtil.filecache + AffixId
						+ "file" + "." + AffixType));
				mIntent.setDataAndType(uri, "text/plain");
				startActivity(mIntent);
			} else if (!"amr".equals(downloadType) && (AffixType.equals("doc") || AffixType.equals("docx"))) {
					Intent mIntent = new Intent("android.intent.action.VIEW");
					mIntent.addCategory("android.intent.category.DEFAULT");
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri uri = Uri.fromFile(new File(SdcardUtil.filecache
							+ AffixId + "file" + "." + AffixType));
					mIntent.setDataAndType(uri, "application/msword");
					startActivity(mIntent);
			}else if(AffixType.equals("amr") || VideoType.equals("amr")){
				String url = SdcardUtil.filecache + VideoId
						+ "file." + VideoType;
				roledetail_image.setBackgroundResource(R.drawable.play);
				final AnimationDrawable drawable = (AnimationDrawable) roledetail_image.getBackground();
				drawable.start();
				MediaManager.playSound(url,
						new OnCompletionListener() {
							@Override
							public void onCompletion(
									MediaPlayer mp) {
								roledetail_image.setBackgroundResource(R.drawable.v_anim3);
							}
						});
				if (showProgress != null) {
					showProgress.dismissProgressHide(MyZhangLiDetailActivity.this);
				}
			}
		}
	};

	/**
	 * Starts a DownloadManager request for the same showFile URL the thumbnail uses; fileName is
	 * the extension, not a file name. The loading indicator stays up until handler2 sees success
	 * or failure. downloadType and downloadId replace any earlier download's values.
	 */
	void download(String ruleId, String fileName) {

		showProgress = ShowProgressHide.getInstance(this,
				getResources().getString(R.string.loading));
		showProgress.showProgressHide(this);
		String apkUrl = Static.getImgUrlMsg("/manager/affix/" + ruleId + "/showFile");
		File sdPath = getExternalFilesDir(null);
		String sdcardPath = sdPath.getPath() + "/holamax/file/";

		String fullFileName = ruleId + "file" + "." + fileName;
		
		String logcatpath=ruleId + "file";
		System.out.println("下载路径＝＝"+apkUrl);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
		// DownloadManager performs the HTTP request itself, so the cookie kept by preferencesUtil
		// is added explicitly; without this header the request carries no cookie.
		request.addRequestHeader("Cookie", preferencesUtil.getCookie());
		request.setMimeType("application/cn.trinea.download.file");
		// VISIBILITY_VISIBLE shows a system notification while the download runs.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		String fileinfo=ruleId + "file" + "." + fileName;
		// The file lands in SdcardUtil.filecache as <id>file.<ext>. For example, id 42 with type
		// doc becomes 42file.doc there, the name fileIsExists and the open paths look for.
		request.setDestinationUri(Uri.fromFile(new File(SdcardUtil.filecache, fileinfo)));
		 // downloadType is set before enqueue, so handler2 can pick its branch as soon as the
		 // first change notification arrives.
		 downloadType = fileName;
		 downloadId = downloadManager.enqueue(request);
	}

	/**
	 * Returns {bytes so far, total bytes, status} for one download. With no matching row, for
	 * example while downloadId is still -1 or after the download was removed, it returns {-1, -1,
	 * 0}. Status 0 is neither successful nor failed, so handler2 ignores it. The cursor is closed
	 * in finally even if a column lookup throws.
	 */
	public int[] getBytesAndStatus(long downloadId) {
		int[] bytesAndStatus = new int[] { -1, -1, 0 };
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor c = null;
		try {
			c = downloadManager.query(query);
			if (c != null && c.moveToFirst()) {
				bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return bytesAndStatus;
	}

	class DownloadChangeObserver extends ContentObserver {

		/**
		 * Passing handler2 to the superclass makes onChange run on handler2's thread. Every change
		 * to the download rows, progress updates included, calls updateView, so handler2 receives
		 * many messages per download.
		 */
		public DownloadChangeObserver() {
			super(handler2);
		}

		@Override
		public void onChange(boolean selfChange) {
			updateView();
		}
	}

	/**
	 * Runs inside onChange; it queries the tracked download and forwards the result to handler2.
	 */
	public void updateView() {
		int[] bytesAndStatus = getBytesAndStatus(downloadId);
		// The message carries bytes downloaded so far in arg1, total bytes in arg2 and the status,
		// boxed, in obj. handler2 acts on a successful status and decides what to open from the
		// downloaded type, AffixType and VideoType.
		handler2.sendMessage(handler2.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1],bytesAndStatus[2]));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			getContentResolver().unregisterContentObserver(downloadObserver);
			if (downloadId != -1) {
				downloadManager.remove(downloadId);
			}
		}
		return super.dispatchKeyEvent(event);
	}


	/***
	 * @Title: MyZhangLiDetailActivity.java
	 * @Type: ListAdapter
	 * @Description: 普通章立
	 */
	class ListAdapter6 extends BaseAdapter {
		int positionid = -1;
		/**
		 * Renders operation records for meetingtype "11" by decoding each record's optObj JSON and
		 * choosing a layout section by optType. "0" and "1" fill bianjichuangjian_role_liner, and
		 * "2" shows its juese_delete_liner form. "3", "4" and "5" fill circle_info_liner, and "6"
		 * to "8" fill bianjichuangjian_zc_liner. "9" fills bianjichuangjian_xj_liner, and "10"
		 * fills bianjichuangjian_cg_liner under title_liner2.
		 */
		public ListAdapter6() {
		}

		@Override
		public int getCount() {
			return totalArrayListcl.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayListcl.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			ViewHolder6 viewHolder;
			// All lookups happen once per inflated row, and a recycled row reuses them. That is
			// why every branch below sets the visibility of each section it relies on.
			if (view == null) {
				viewHolder = new ViewHolder6();
				view = LayoutInflater.from(MyZhangLiDetailActivity.this).inflate(
						R.layout.adapter_zhilirecorddetailitem, null);
				//整个用于是头部操作记录
				viewHolder.zhiliinfo_title = (TextView)view.findViewById(R.id.zhiliinfo_title);
				viewHolder.zhiliinfo_name= (TextView)view.findViewById(R.id.zhiliinfo_name);
				viewHolder.zhiliinfo_type = (TextView)view.findViewById(R.id.zhiliinfo_type);
				viewHolder.zhiliinfo_type2 = (TextView)view.findViewById(R.id.zhiliinfo_type2);
				viewHolder.bianjichuangjian_role_liner = (LinearLayout)view.findViewById(R.id.bianjichuangjian_role_liner);//即修改角色类型中间显示编辑创建信息
				viewHolder.bianjichuangjian_zc_liner = (LinearLayout)view.findViewById(R.id.bianjichuangjian_zc_liner);//即修改政策类型中间显示编辑创建信息
				viewHolder. bianjichuangjian_xj_liner= (LinearLayout)view.findViewById(R.id.bianjichuangjian_xj_liner);//即修改宣举类型中间显示编辑创建信息
				viewHolder. bianjichuangjian_cg_liner= (LinearLayout)view.findViewById(R.id.bianjichuangjian_cg_liner);//即修改重构圈子类型中间显示编辑创建信息
				viewHolder. circle_info_liner= (LinearLayout)view.findViewById(R.id.circle_info_liner);//即修改圈子类型中间显示编辑创建信息
				//圈子
				viewHolder.title_liner= (LinearLayout)view.findViewById(R.id.title_liner);//即修改除重构圈子类型外的显示编辑创建信息
				viewHolder.title_liner2 = (LinearLayout)view.findViewById(R.id.title_liner2);//即修改重构圈子类型顶部显示编辑创建信息
				//用于显示角色 目标 游入 游出的信息
				viewHolder.zhiliinfo_role_name = (TextView)view.findViewById(R.id.zhiliinfo_role_name);//角色名字
				viewHolder.zhiliinfo_mubiao_name = (TextView)view.findViewById(R.id.zhiliinfo_mubiao_name);//目标
				viewHolder.xListView_item = (ListView)view.findViewById(R.id.xListView_item);//游入区域
				viewHolder.xListView_item1 = (ListView)view.findViewById(R.id.xListView_item1);//游出区域
				viewHolder.juese_delete_liner = (LinearLayout)view.findViewById(R.id.juese_delete_liner);//即可删除的id
				viewHolder.juese_nodelete_liner = (LinearLayout)view.findViewById(R.id.juese_nodelete_liner);//不可删除的id
				viewHolder.juese_name_text = (TextView)view.findViewById(R.id.juese_name_text);//角色名字
				viewHolder.delete_info_type = (ImageView)view.findViewById(R.id.delete_info_type);//显示删除的标识
				viewHolder.delete_info_type2 = (ImageView)view.findViewById(R.id.delete_info_type2);//显示删除的标识
				//链接类型
				viewHolder.zhiliinfo_lianjie_name = (TextView)view.findViewById(R.id.zhiliinfo_lianjie_name);//链接名称
				viewHolder.zhiliinfo_lianjie_ms = (TextView)view.findViewById(R.id.zhiliinfo_lianjie_ms);//描述
				viewHolder.zhiliinfo_lianjie_info = (TextView)view.findViewById(R.id.zhiliinfo_lianjie_info);//链接信息
				viewHolder.zhegnc_delete_liner = (LinearLayout)view.findViewById(R.id.zhegnc_delete_liner);//即可删除的政策
				viewHolder.zhegnc_nodelete_liner = (LinearLayout)view.findViewById(R.id.zhegnc_nodelete_liner);//不即可删除的政策
				//章程类型
				viewHolder.shanchuzcbiaoti_text = (TextView)view.findViewById(R.id.shanchuzcbiaoti_text);//政策名称//即可删除的政策
				viewHolder.zcbiaoti_text = (TextView)view.findViewById(R.id.zcbiaoti_text);//政策名称//不即可删除的政策
				viewHolder.guanxialingyu_contentname= (TextView)view.findViewById(R.id.guanxialingyu_contentname);//显示关系名称
				viewHolder.xListView_item_lianjie = (ListView)view.findViewById(R.id.xListView_item_lianjie);//链接区域
				//宣举
				viewHolder.chengyuan_zhu_text = (TextView)view.findViewById(R.id.chengyuan_zhu_text);//主成员
				viewHolder.chengyuan_fu_text = (TextView)view.findViewById(R.id.chengyuan_fu_text);//副成员
				viewHolder.renqi_zhu_text = (TextView)view.findViewById(R.id.renqi_zhu_text);//主人气
				viewHolder.renqi_fu_text = (TextView)view.findViewById(R.id.renqi_fu_text);//副人气
				//重构圈子
				viewHolder.zhiliinfo_cg_circle_name = (TextView)view.findViewById(R.id.zhiliinfo_cg_circle_name);//圈子名称
				viewHolder.zhiliinfo_cg_circle_mubiao = (TextView)view.findViewById(R.id.zhiliinfo_cg_circle_mubiao);//目标
				viewHolder.zhiliinfo_cg_yichu = (TextView)view.findViewById(R.id.zhiliinfo_cg_yichu);//游出
				viewHolder.zhiliinfo_cg_yiru = (TextView)view.findViewById(R.id.zhiliinfo_cg_yiru);//游入
				viewHolder.zhiliinfo_name2 = (TextView)view.findViewById(R.id.zhiliinfo_name2);
				viewHolder.zhiliinfo_title2 = (TextView)view.findViewById(R.id.zhiliinfo_title2);//重构圈子操作类型
				viewHolder.xListView_item_zc_yc_list = (ListView)view.findViewById(R.id.xListView_item_zc_yc_list);//政策游出集合列表
				viewHolder.xListView_item_js_yc_list = (ListView)view.findViewById(R.id.xListView_item_js_yc_list);//角色游出集合列表
				viewHolder.xListView_item_zc_yr_list = (ListView)view.findViewById(R.id.xListView_item_zc_yr_list);//政策游入集合列表
				viewHolder.xListView_item_js_yr_list = (ListView)view.findViewById(R.id.xListView_item_js_yr_list);//角色游入集合列表
				//圈子
				viewHolder.circle_name_text = (TextView)view.findViewById(R.id.circle_name_text);//圈子名称
				viewHolder.zhiliinfo_circle2_name = (TextView)view.findViewById(R.id.zhiliinfo_circle2_name);//圈子
				viewHolder.circle_mubiao_name= (TextView)view.findViewById(R.id.circle_mubiao_name);//圈子目标
				viewHolder.xListView_item_circle = (ListView)view.findViewById(R.id.xListView_item_circle);//目标列表
				viewHolder.xListView_item1_circle = (ListView)view.findViewById(R.id.xListView_item1_circle);//目标列表
				viewHolder. circle_delete_liner = (LinearLayout)view.findViewById(R.id.circle_delete_liner);//即可删除
				viewHolder. circle_nodelete_liner = (LinearLayout)view.findViewById(R.id.circle_nodelete_liner);//不即可删除
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder6) view.getTag();
			}

			// optObj must be JSON with an "obj" member that is a JSON object or JSON text;
			// getString returns it as text either way. Keys are read in order and the first
			// missing one throws, leaving the rest null: an obj without "linkUrl" keeps title and
			// content but leaves linkUrl and roleContentName null. circleName and circleId are
			// read but their values are discarded.
			String optobj=totalArrayListcl.get(arg0).getOptObj().toString();//获取opobj的json对象
			JSONObject jsonObj2 = null;
			String objinfo2=null;//操作对象
			JSONObject info = null;//操作对象中obj里面的信息
			String title=null;//标题
			String content=null;//描述内容
			String linkUrl=null;//链接URL
			String roleContentName = null;
			try {
				jsonObj2 = new JSONObject(optobj);
				objinfo2=jsonObj2.getString("obj");
				info = new JSONObject(objinfo2);
				title=info.getString("title");
				content=info.getString("content");
				linkUrl=info.getString("linkUrl");
				info.getString("circleName");
				info.getString("circleId");
				roleContentName=info.getString("roleContentName");
			} catch (JSONException e2) {
				e2.printStackTrace();
			}

			String title2=null;//标题
			String content2=null;//描述内容
			// The log object is parsed only for optType 7, 1 and 4, and only when present. Of its
			// values only title2 and content2 are used, by the optType 7 branch, which prefers
			// them over title and content.
			if ((totalArrayListcl.get(arg0).getOptType().trim().equals("7") || totalArrayListcl.get(arg0).getOptType().trim().equals("1") || totalArrayListcl.get(arg0).getOptType().trim().equals("4")) && totalArrayListcl.get(arg0).getOptObjLog()!=null) {
				String optobjlog = totalArrayListcl.get(arg0).getOptObjLog().toString();//获取opobjLog的json对象
				try {
					JSONObject jsonObj21 = new JSONObject(optobjlog);
					String objinfo21 = jsonObj21.getString("obj");//获取关联的内容存储里面
					JSONObject info2 = new JSONObject(objinfo21);
					title2 = info2.getString("title");
					content2 = info2.getString("content");
					info2.getString("linkUrl");
					info2.getString("circleName");
					info2.getString("circleId");
					info2.getString("roleContentName");
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
			}
			// optType 0 and 1 skip to the final else, and 2 to 10 each have a branch. Any other
			// value matches none, so the row keeps the visibility and text it had.
			if(!totalArrayListcl.get(arg0).getOptType().trim().equals("0") && !totalArrayListcl.get(arg0).getOptType().trim().equals("1")){

				 if(totalArrayListcl.get(arg0).getOptType().trim().equals("2")){//角色删除
					String name=null;
					try {
						name=info.getString("name");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					viewHolder.bianjichuangjian_role_liner.setVisibility(View.VISIBLE);//即修改角色类型中间显示编辑创建信息
					viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);//即修改政策类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_xj_liner.setVisibility(View.GONE);//即修改宣举类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_cg_liner.setVisibility(View.GONE);//即修改重构圈子类型中间显示编辑创建信息
					viewHolder. circle_info_liner.setVisibility(View.GONE);
					viewHolder.juese_delete_liner.setVisibility(View.VISIBLE);//即可删除的id
					viewHolder.juese_nodelete_liner.setVisibility(View.GONE);//不可删除的id
					viewHolder.title_liner.setVisibility(View.VISIBLE);
					viewHolder.title_liner2.setVisibility(View.GONE);
					// A non-null result hides the delete icon, and the click listener attached at
					// the end checks result again at tap time.
					if (result==null){
					viewHolder.delete_info_type.setVisibility(View.VISIBLE);
					}else{
						viewHolder.delete_info_type.setVisibility(View.GONE);
					}
					viewHolder.zhiliinfo_name.setText("角色");
					viewHolder.zhiliinfo_type.setVisibility(View.VISIBLE);
					viewHolder.zhiliinfo_type.setText("删除");
					viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.juese_image1);
					 viewHolder.juese_name_text.setText(name);

				}else
					if (totalArrayListcl.get(arg0).getOptType().trim().equals("3") || totalArrayListcl.get(arg0).getOptType().trim().equals("4")){//圈子新建/编辑

						viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);//即修改角色类型中间显示编辑创建信息
						viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);//即修改政策类型中间显示编辑创建信息
						viewHolder. bianjichuangjian_xj_liner.setVisibility(View.GONE);//即修改宣举类型中间显示编辑创建信息
						viewHolder. bianjichuangjian_cg_liner.setVisibility(View.GONE);//即修改重构圈子类型中间显示编辑创建信息
						viewHolder. circle_info_liner.setVisibility(View.VISIBLE);
						viewHolder.title_liner.setVisibility(View.VISIBLE);
						viewHolder.title_liner2.setVisibility(View.GONE);
						viewHolder.circle_delete_liner.setVisibility(View.GONE);//即可删除
						viewHolder.circle_nodelete_liner.setVisibility(View.VISIBLE);//不即可删除
						if (result==null){
						viewHolder.delete_info_type.setVisibility(View.VISIBLE);
						}else{
							viewHolder.delete_info_type.setVisibility(View.GONE);
						}
						String name = null;
						String purpose = null;
						String contents = null;
						JSONArray jsonArray = null;
						List<String> list11= null;
						List<String> list22= null;
						// contents is a JSON array of entries with a "type" and a "content". Type
						// "0" goes to list11 and xListView_item_circle, type "1" goes to list22
						// and xListView_item1_circle, and other types are dropped, so [{type 0,
						// a}, {type 1, b}, {type 2, c}] gives [a] and [b]. A missing contents key
						// leaves both lists null, and both ListViews get a null adapter.
						try {
							name=info.getString("name");
							purpose=info.getString("purpose");
							contents=info.getString("contents");
							jsonArray = new JSONArray(contents);
							list11 = new ArrayList<String>();
							list22 = new ArrayList<String>();
							for (int i =0;i<jsonArray.length();i++){
								CircleChengYuanListBean item=new CircleChengYuanListBean();
								JSONObject temp=(JSONObject) jsonArray.get(i);
								String type_post=temp.getString("type");
								String title_post=temp.getString("content");
								if (type_post.equals("0")){
									list11.add(title_post) ;
								}else if (type_post.equals("1")){
									list22.add(title_post) ;
								}
							}
						}catch (JSONException e) {
							e.printStackTrace();
						}
						viewHolder.circle_mubiao_name.setText(purpose);
						if (list11!=null && list11.size()>0) {
							ListAdapter2 listAdapterinfo = new ListAdapter2(
									list11);
							viewHolder.xListView_item_circle.setAdapter(listAdapterinfo);
						}else{
							viewHolder.xListView_item_circle.setAdapter(null);
						}
						if (list22!=null && list22.size()>0) {
							ListAdapter2 listAdapterinfo = new ListAdapter2(
									list22);
							viewHolder.xListView_item1_circle.setAdapter(listAdapterinfo);
						}else{
							viewHolder.xListView_item1_circle.setAdapter(null);
						}

						// The same section serves creation ("3") and editing ("4"); only the
						// header type text differs.
						if (totalArrayListcl.get(arg0).getOptType().trim().equals("3")){
						viewHolder.zhiliinfo_name.setText("圈子");
						viewHolder.zhiliinfo_type.setVisibility(View.VISIBLE);
						viewHolder.zhiliinfo_type.setText("新建");
						viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.quanzhi_image);
						viewHolder.circle_name_text.setText(name);
						viewHolder.zhiliinfo_circle2_name.setText(name);
					    }else{
							viewHolder.zhiliinfo_name.setText("圈子");
							viewHolder.zhiliinfo_type.setVisibility(View.VISIBLE);
							viewHolder.zhiliinfo_type.setText("编辑");
							viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.quanzhi_image);
							if(name!=null && !name.equals("") && !name.equals("null")){
								viewHolder.zhiliinfo_circle2_name.setText(name);
								viewHolder.circle_name_text.setText(name);
							}else{
								viewHolder.zhiliinfo_circle2_name.setText(name);
								viewHolder.circle_name_text.setText(name);
							}
						}


				}else if (totalArrayListcl.get(arg0).getOptType().trim().equals("5")){//圈子删除

					viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);//即修改角色类型中间显示编辑创建信息
					viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);//即修改政策类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_xj_liner.setVisibility(View.GONE);//即修改宣举类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_cg_liner.setVisibility(View.GONE);//即修改重构圈子类型中间显示编辑创建信息
					viewHolder. circle_info_liner.setVisibility(View.VISIBLE);
					String name=null;
					try {
						name=info.getString("name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Deletion swaps circle_nodelete_liner for circle_delete_liner and shows only
					// the circle name.
					viewHolder.circle_delete_liner.setVisibility(View.VISIBLE);//即可删除
					viewHolder.circle_nodelete_liner.setVisibility(View.GONE);//不即可删除
					viewHolder.title_liner.setVisibility(View.VISIBLE);
					viewHolder.title_liner2.setVisibility(View.GONE);
					if (result==null){
					viewHolder.delete_info_type.setVisibility(View.VISIBLE);
					}else{
						viewHolder.delete_info_type.setVisibility(View.GONE);
					}
					viewHolder.zhiliinfo_name.setText("圈子");
					viewHolder.zhiliinfo_type.setVisibility(View.VISIBLE);
					viewHolder.zhiliinfo_type.setText("删除");
					viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.quanzhi_image);
					viewHolder.circle_name_text.setText(name);
				}else if (totalArrayListcl.get(arg0).getOptType().trim().equals("6")){//政策新建

					viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);//即修改角色类型中间显示编辑创建信息
					viewHolder.bianjichuangjian_zc_liner.setVisibility(View.VISIBLE);//即修改政策类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_xj_liner.setVisibility(View.GONE);//即修改宣举类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_cg_liner.setVisibility(View.GONE);//即修改重构圈子类型中间显示编辑创建信息
					viewHolder. circle_info_liner.setVisibility(View.GONE);
					viewHolder.zhegnc_delete_liner.setVisibility(View.GONE);//即可删除
					viewHolder.zhegnc_nodelete_liner.setVisibility(View.VISIBLE);//不即可删除
					viewHolder.title_liner.setVisibility(View.VISIBLE);
					viewHolder.title_liner2.setVisibility(View.GONE);
					if (result==null){
					viewHolder.delete_info_type.setVisibility(View.VISIBLE);
					}else{
						viewHolder.delete_info_type.setVisibility(View.GONE);
					}
					viewHolder.zhiliinfo_lianjie_name.setText(title);//链接名称
					viewHolder.zhiliinfo_lianjie_ms.setText(content);//描述内容
					// A linkUrl that is null, empty or the text "null" leaves the link line blank
					// instead of showing that text.
					if (linkUrl!=null && !linkUrl.equals("") && !linkUrl.equals("null")){
					viewHolder.zhiliinfo_lianjie_info.setText(linkUrl);//链接URL
					}else{
						viewHolder.zhiliinfo_lianjie_info.setText("");//链接URL
					}
					viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.zhengche_image);
					viewHolder.zhiliinfo_name.setText("政策");
					viewHolder.zhiliinfo_type.setVisibility(View.VISIBLE);
					viewHolder.zhiliinfo_type.setText("新建");
					viewHolder.guanxialingyu_contentname.setText(roleContentName);


				}else if (totalArrayListcl.get(arg0).getOptType().trim().equals("7")){//政策编辑

					viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);//即修改角色类型中间显示编辑创建信息
					viewHolder.bianjichuangjian_zc_liner.setVisibility(View.VISIBLE);//即修改政策类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_xj_liner.setVisibility(View.GONE);//即修改宣举类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_cg_liner.setVisibility(View.GONE);//即修改重构圈子类型中间显示编辑创建信息
					viewHolder. circle_info_liner.setVisibility(View.GONE);
					viewHolder.zhegnc_delete_liner.setVisibility(View.GONE);//即可删除
					viewHolder.zhegnc_nodelete_liner.setVisibility(View.VISIBLE);//不即可删除
					viewHolder.title_liner.setVisibility(View.VISIBLE);
					viewHolder.title_liner2.setVisibility(View.GONE);
					if (result==null){
					viewHolder.delete_info_type.setVisibility(View.VISIBLE);
					}else{
						viewHolder.delete_info_type.setVisibility(View.GONE);
					}

					// Each of title2 and content2 falls back to the record's own title or content
					// when it is null, empty or "null".
					if (title2!=null && !title2.equals("") && ! title2.equals("null")){
						viewHolder.zhiliinfo_lianjie_name.setText(title2);//链接名称
					}else{
						viewHolder.zhiliinfo_lianjie_name.setText(title);//链接名称
					}

					if (content2!=null && !content2.equals("") && ! content2.equals("null")){
						viewHolder.zhiliinfo_lianjie_ms.setText(content2);//描述内容
					}else{
						viewHolder.zhiliinfo_lianjie_ms.setText(content);//描述内容
					}
					if (linkUrl!=null && !linkUrl.equals("") && !linkUrl.equals("null")){
						viewHolder.zhiliinfo_lianjie_info.setText(linkUrl);//链接URL
					}else{
						viewHolder.zhiliinfo_lianjie_info.setText("");//链接URL
					}
					viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.zhengche_image);
					viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.chulizc_title_string));
					viewHolder.zhiliinfo_type.setVisibility(View.VISIBLE);
					viewHolder.zhiliinfo_type.setText(getResources().getString(R.string.chulizcbj_title_string));
					viewHolder.guanxialingyu_contentname.setText(roleContentName);

				}else if (totalArrayListcl.get(arg0).getOptType().trim().equals("8")){//政策删除

					viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);//即修改角色类型中间显示编辑创建信息
					viewHolder.bianjichuangjian_zc_liner.setVisibility(View.VISIBLE);//即修改政策类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_xj_liner.setVisibility(View.GONE);//即修改宣举类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_cg_liner.setVisibility(View.GONE);//即修改重构圈子类型中间显示编辑创建信息
					viewHolder. circle_info_liner.setVisibility(View.GONE);
					viewHolder.zhegnc_delete_liner.setVisibility(View.VISIBLE);//即可删除
					viewHolder.zhegnc_nodelete_liner.setVisibility(View.GONE);//不即可删除
					viewHolder.title_liner.setVisibility(View.VISIBLE);
					viewHolder.title_liner2.setVisibility(View.GONE);
					if (result==null){
					viewHolder.delete_info_type.setVisibility(View.VISIBLE);
					}else{
						viewHolder.delete_info_type.setVisibility(View.GONE);
					}
					// Deletion shows zhegnc_delete_liner with a fixed heading string and the
					// record's title in zcbiaoti_text.
					viewHolder.shanchuzcbiaoti_text.setText(getResources().getString(R.string.delete_zctitle_string));
					viewHolder.zcbiaoti_text.setText(title);
					viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.zhengche_image);
					viewHolder.zhiliinfo_name.setText("政策");
					viewHolder.zhiliinfo_type.setVisibility(View.VISIBLE);
					viewHolder.zhiliinfo_type.setText("删除");


				}else if (totalArrayListcl.get(arg0).getOptType().trim().equals("9")){//宣举

					viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);//即修改角色类型中间显示编辑创建信息
					viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);//即修改政策类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_xj_liner.setVisibility(View.VISIBLE);//即修改宣举类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_cg_liner.setVisibility(View.GONE);//即修改重构圈子类型中间显示编辑创建信息
					viewHolder. circle_info_liner.setVisibility(View.GONE);
					viewHolder.title_liner.setVisibility(View.VISIBLE);
					viewHolder.title_liner2.setVisibility(View.GONE);
					if (result==null){
					viewHolder.delete_info_type.setVisibility(View.VISIBLE);
					}else{
						viewHolder.delete_info_type.setVisibility(View.GONE);
					}

					String master=null;//主角色
					String masterid=null;
					String mastername=null;
					String masterprefecture=null;
					String assistant=null;
					String assistantid=null;
					String assistantname=null;
					String assistantprefecture=null;
					try {
						// The presence tests are substring matches over the whole serialized
						// object, so text anywhere in it containing "master" or "assistant" also
						// enters a branch. A branch entered without the key throws, and the catch
						// below leaves the remaining fields null.
						if (info.toString().contains("master")){
							master=info.getString("master");
							JSONObject masterinfo=new JSONObject(master);
							if (master.contains("name")){
								mastername=masterinfo.getString("name");
							}

							 masterid=masterinfo.getString("id");
							masterprefecture=masterinfo.getString("prefecture");
							// A member whose id equals masterid replaces the name from the JSON
							// with getPlayerName, and the loop stops at the first match.
							// totalArrayList2 is filled only by getCYList, so while it is empty
							// the JSON name stays.
							for (int i = 0; i < totalArrayList2.size(); i++)  {
								if (totalArrayList2.get(i).getId().equals(masterid)){
									mastername=totalArrayList2.get(i).getPlayerName();
									break;
								}
							}
						}
						if (info.toString().contains("assistant")){
							 assistant = info.getString("assistant");
							JSONObject assistantinfo=new JSONObject(assistant);
							if (assistant.contains("name")){
								assistantname=assistantinfo.getString("name");
							}
							 assistantid=assistantinfo.getString("id");
							assistantprefecture=assistantinfo.getString("prefecture");
							for (int i = 0; i < totalArrayList2.size(); i++)  {
								if (totalArrayList2.get(i).getId().equals(assistantid)){
									assistantname=totalArrayList2.get(i).getPlayerName();
									break;
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.xuanju_title_string));
					viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.xuanju_image);
					viewHolder.zhiliinfo_type.setVisibility(View.GONE);
					// Each text is the xuanju_zhu_string prefix plus the name or prefecture, or
					// the prefix alone when that value is null, empty or "null". Without a master,
					// the two texts keep what the recycled row showed; the assistant texts below
					// follow the same rule with xuanju_fu_string.
					if (master!=null) {
						if (mastername != null && !mastername.equals("null") && !mastername.equals("")) {
							viewHolder.chengyuan_zhu_text.setText(getResources().getString(R.string.xuanju_zhu_string) + mastername);
						} else {
							viewHolder.chengyuan_zhu_text.setText(getResources().getString(R.string.xuanju_zhu_string));
						}
						if (masterprefecture != null && !masterprefecture.equals("null") && !masterprefecture.equals("")) {
							viewHolder.renqi_zhu_text.setText(getResources().getString(R.string.xuanju_zhu_string) + masterprefecture);
						} else {
							viewHolder.renqi_zhu_text.setText(getResources().getString(R.string.xuanju_zhu_string));
						}
					}
					if (assistant!=null){
					if (assistantname!=null && !assistantname.equals("null") && !assistantname.equals("") ){
						viewHolder.chengyuan_fu_text.setText(getResources().getString(R.string.xuanju_fu_string)+assistantname);
					}else{
						viewHolder.chengyuan_fu_text.setText(getResources().getString(R.string.xuanju_fu_string));
					}
					if (assistant!=null){
					if (assistantprefecture!=null && !assistantprefecture.equals("null") && !assistantprefecture.equals("") ){
						viewHolder.renqi_fu_text.setText(getResources().getString(R.string.xuanju_fu_string)+assistantprefecture);
					}else{
						viewHolder.renqi_fu_text.setText(getResources().getString(R.string.xuanju_fu_string));
					}

			       }
					}


				}else if (totalArrayListcl.get(arg0).getOptType().trim().equals("10")){//重构圈子

					viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);//即修改角色类型中间显示编辑创建信息
					viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);//即修改政策类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_xj_liner.setVisibility(View.GONE);//即修改宣举类型中间显示编辑创建信息
					viewHolder. bianjichuangjian_cg_liner.setVisibility(View.VISIBLE);//即修改重构圈子类型中间显示编辑创建信息
					viewHolder. circle_info_liner.setVisibility(View.GONE);
					viewHolder.title_liner.setVisibility(View.GONE);
					viewHolder.title_liner2.setVisibility(View.VISIBLE);
					if (result==null){
						viewHolder.delete_info_type2.setVisibility(View.VISIBLE);
					}else{
						viewHolder.delete_info_type2.setVisibility(View.GONE);
					}
					// optType 10 rows use delete_info_type2 in title_liner2 instead of the shared
					// icon, and its listener also checks result at tap time.
					viewHolder.delete_info_type2.setOnClickListener(new OnClickListener() {//删除操作记录
						@Override
						public void onClick(View v) {
							if (result==null){
								DeleteItem(totalArrayListcl.get(arg0).getId());
							}
						}
					});

					String name7 = null;
					String purpose7 = null;
					String moveInPolicys7 = null;
					String moveInCircles7 = null;
					String moveOutPolicys7 = null;
					String moveOutCircles7 = null;
					JSONArray moveInPolicysinfo = null;
					JSONArray moveInCirclesinfo = null;
					JSONArray moveOutCirclesinfo = null;
					JSONArray moveOutPolicysinfo = null;
					List<String> list3= null;
					List<String> list4= null;
					List<String> list5= null;
					List<String> list6= null;
					try {
						name7=info.getString("name");
						purpose7=info.getString("purpose");
						// Each of the four arrays is parsed only if its name appears in the
						// serialized object. An entry is listed only when its text contains
						// "isCheck", whatever that key's value, so moveInPolicys [{title A,
						// isCheck true}, {title B}] gives list3 [A]. Policy arrays contribute
						// titles and circle arrays contribute names.
						if (info.toString().contains("moveInPolicys")){
							 moveInPolicys7=info.getString("moveInPolicys");
							 moveInPolicysinfo = new JSONArray(moveInPolicys7);
						}
						if (info.toString().contains("moveInCircles")){
						 moveInCircles7=info.getString("moveInCircles");
						 moveInCirclesinfo = new JSONArray(moveInCircles7);
						}
						if (info.toString().contains("moveOutPolicys")){
							 moveOutPolicys7=info.getString("moveOutPolicys");
							 moveOutPolicysinfo = new JSONArray(moveOutPolicys7);
						}
						if (info.toString().contains("moveOutCircles")){
						moveOutCircles7=info.getString("moveOutCircles");
						moveOutCirclesinfo = new JSONArray(moveOutCircles7);
						}
						list3= new ArrayList<String>();
						list4= new ArrayList<String>();
						list5= new ArrayList<String>();
						list6= new ArrayList<String>();
						if (moveInPolicysinfo!=null && moveInPolicysinfo.length()>0) {
							for (int i = 0; i < moveInPolicysinfo.length(); i++) {
								JSONObject temp = (JSONObject) moveInPolicysinfo.get(i);
								if (temp.toString().contains("isCheck")) {
									String title3 = temp.getString("title");
									list3.add(title3);
								}
							}
						}
						if (moveInCirclesinfo!=null && moveInCirclesinfo.length()>0) {
							for (int i = 0; i < moveInCirclesinfo.length(); i++) {
								JSONObject temp = (JSONObject) moveInCirclesinfo.get(i);
								if (temp.toString().contains("isCheck")) {
									String name5 = temp.getString("name");
									list4.add(name5);
								}
							}
						}
						if (moveOutPolicysinfo!=null && moveOutPolicysinfo.length()>0) {
							for (int i = 0; i < moveOutPolicysinfo.length(); i++) {
								JSONObject temp = (JSONObject) moveOutPolicysinfo.get(i);
								if (temp.toString().contains("isCheck")) {
									String title3 = temp.getString("title");
									list5.add(title3);
								}
							}
						}
						if (moveOutCirclesinfo!=null && moveOutCirclesinfo.length()>0) {
							for (int i = 0; i < moveOutCirclesinfo.length(); i++) {
								JSONObject temp = (JSONObject) moveOutCirclesinfo.get(i);
								if (temp.toString().contains("isCheck")) {
									String name6 = temp.getString("name");
									list6.add(name6);
								}
							}
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
					viewHolder.zhiliinfo_name2.setBackgroundResource(R.drawable.quanzhi_image);
					viewHolder.zhiliinfo_type2.setVisibility(View.GONE);
					viewHolder.zhiliinfo_title2.setText(getResources().getString(R.string.cgqz_title_string));
					viewHolder.zhiliinfo_cg_circle_name.setText(name7);
					// A purpose that is null, empty or "null" shows the zanwu_morenzhi_string
					// placeholder.
					if (purpose7!=null && !purpose7.equals("") && !purpose7.equals("null")){
						viewHolder.zhiliinfo_cg_circle_mubiao.setText(purpose7);
					}else{
						viewHolder.zhiliinfo_cg_circle_mubiao.setText(getResources().getString(R.string.zanwu_morenzhi_string));
					}

					viewHolder.zhiliinfo_cg_yichu.setText(getResources().getString(R.string.chonggou_yichu_string)+name7);
					viewHolder.zhiliinfo_cg_yiru.setText(getResources().getString(R.string.chonggou_yiru_string)+name7);
					// The lists are paired like this: move-out policies (list5) and move-out
					// circles (list6) fill the two move-out lists, and move-in policies (list3)
					// and move-in circles (list4) fill the two move-in lists. A list that is empty
					// or missing clears its ListView's adapter, so a reused row keeps no old entries.
					if (list5 != null && list5.size() >0){
						ListAdapter2 listAdapter=new ListAdapter2(list5);
						viewHolder.xListView_item_zc_yc_list.setAdapter(listAdapter);
					}else{
						viewHolder.xListView_item_zc_yc_list.setAdapter(null);
					}
					if (list6 != null && list6.size() >0){
						ListAdapter2 listAdapter=new ListAdapter2(list6);
						viewHolder.xListView_item_js_yc_list.setAdapter(listAdapter);
					}else{
						viewHolder.xListView_item_js_yc_list.setAdapter(null);
					}
					if (list3 != null && list3.size() >0){
						ListAdapter2 listAdapter=new ListAdapter2(list3);
						viewHolder.xListView_item_zc_yr_list.setAdapter(listAdapter);
					}else{
						viewHolder.xListView_item_zc_yr_list.setAdapter(null);
					}
					if (list4 != null && list4.size() >0){
						ListAdapter2 listAdapter=new ListAdapter2(list4);
						viewHolder.xListView_item_js_yr_list.setAdapter(listAdapter);
					}else{
						viewHolder.xListView_item_js_yr_list.setAdapter(null);
					}

				}

			} else{
				// optType 0 and 1 share this branch: the non-deletable juese layout, the name and
				// purpose texts, and the contents array split into xListView_item (type "0") and
				// xListView_item1 (type "1") as in the circle branch. Only the header type text
				// differs between the two.
				viewHolder.bianjichuangjian_role_liner.setVisibility(View.VISIBLE);//即修改角色类型中间显示编辑创建信息
				viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);//即修改政策类型中间显示编辑创建信息
				viewHolder. bianjichuangjian_xj_liner.setVisibility(View.GONE);//即修改宣举类型中间显示编辑创建信息
				viewHolder. bianjichuangjian_cg_liner.setVisibility(View.GONE);//即修改重构圈子类型中间显示编辑创建信息
				viewHolder. circle_info_liner.setVisibility(View.GONE);
				viewHolder.juese_delete_liner.setVisibility(View.GONE);//即可删除的id
				viewHolder.juese_nodelete_liner.setVisibility(View.VISIBLE);//不可删除的id
				viewHolder.title_liner.setVisibility(View.VISIBLE);
				viewHolder.title_liner2.setVisibility(View.GONE);
				if (result==null){
				viewHolder.delete_info_type.setVisibility(View.VISIBLE);
				}else{
					viewHolder.delete_info_type.setVisibility(View.GONE);
				}
					String name = null;
					String purpose = null;
					String contents = null;
					JSONArray jsonArray = null;
					List<String> list1= null;
					List<String> list2= null;
					try {
						name=info.getString("name");
						purpose=info.getString("purpose");
						contents=info.getString("contents");
						jsonArray = new JSONArray(contents);
						list1 = new ArrayList<String>();
						list2 = new ArrayList<String>();
						for (int i =0;i<jsonArray.length();i++){
							CircleChengYuanListBean item=new CircleChengYuanListBean();
							JSONObject temp=(JSONObject) jsonArray.get(i);
							String type_post=temp.getString("type");
							String title_post=temp.getString("content");
							if (type_post.equals("0")){
								list1.add(title_post) ;
							}else if (type_post.equals("1")){
								list2.add(title_post) ;
							}
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}


					if (list1!=null && list1.size()>0) {
						ListAdapter2 listAdapterinfo = new ListAdapter2(
								list1);
						viewHolder.xListView_item.setAdapter(listAdapterinfo);
					}else{
						viewHolder.xListView_item.setAdapter(null);
					}
					if (list2!=null && list2.size()>0) {
						ListAdapter2 listAdapterinfo = new ListAdapter2(
								list2);
						viewHolder.xListView_item1.setAdapter(listAdapterinfo);
					}else{
						viewHolder.xListView_item1.setAdapter(null);
					}
					viewHolder.zhiliinfo_role_name.setText(name);
					viewHolder.zhiliinfo_mubiao_name.setText(purpose);

				if (totalArrayListcl.get(arg0).getOptType().trim().equals("0")){
					viewHolder.zhiliinfo_name.setText("角色");
					viewHolder.zhiliinfo_type.setVisibility(View.VISIBLE);
					viewHolder.zhiliinfo_type.setText("新建");
					viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.juese_image1);
				}else{
					viewHolder.zhiliinfo_name.setText("角色");
					viewHolder.zhiliinfo_type.setVisibility(View.VISIBLE);
					viewHolder.zhiliinfo_type.setText("编辑");
					viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.juese_image1);
				}

			}
			// Attached on every bind so a recycled row deletes its current record. Only while
			// result is null does DeleteItem ask for confirmation before deleteCheckItem sends the
			// DELETE.
			viewHolder.delete_info_type.setOnClickListener(new OnClickListener() {//删除操作记录
				@Override
				public void onClick(View v) {
					if (result==null){
				       DeleteItem(totalArrayListcl.get(arg0).getId());
					}
				}
			});

			return view;
		}
	}
	/**
	 * Caches the views of one adapter_zhilirecorddetailitem row. Every getView branch toggles
	 * several of these sections, so a recycled row switches to the section its optType selects.
	 */
	public class ViewHolder6 {
		private LinearLayout bianjichuangjian_role_liner;
		private LinearLayout bianjichuangjian_zc_liner;
		private LinearLayout bianjichuangjian_xj_liner;
		private LinearLayout bianjichuangjian_cg_liner;
		private LinearLayout circle_info_liner;
		private LinearLayout title_liner;
		private LinearLayout title_liner2;
		private TextView zhiliinfo_role_name;
		private TextView zhiliinfo_mubiao_name;
		private ListView xListView_item;
		private ListView xListView_item1;
		private  LinearLayout juese_delete_liner;
		private  LinearLayout juese_nodelete_liner;
		private TextView juese_name_text;
		public ImageView delete_info_type;
		public ImageView delete_info_type2;
		private TextView zhiliinfo_title;
		private TextView zhiliinfo_type;
		private TextView zhiliinfo_type2;
		private TextView zhiliinfo_lianjie_name;
		private TextView zhiliinfo_lianjie_ms;
		private TextView zhiliinfo_lianjie_info;
		private LinearLayout zhegnc_delete_liner;
		private LinearLayout zhegnc_nodelete_liner;
		private TextView shanchuzcbiaoti_text;
		private TextView zcbiaoti_text;
		private TextView guanxialingyu_contentname;
		private ListView xListView_item_lianjie;
		private TextView zhiliinfo_name;
		private TextView zhiliinfo_name2;
		private TextView zhiliinfo_title2;
		private TextView chengyuan_zhu_text;
		private TextView chengyuan_fu_text;
		private TextView renqi_zhu_text;
		private TextView renqi_fu_text;
		private TextView zhiliinfo_cg_circle_name;
		private TextView zhiliinfo_cg_circle_mubiao;
		private TextView zhiliinfo_cg_yichu;
		private TextView zhiliinfo_cg_yiru;
		private ListView xListView_item_zc_yc_list;
		private ListView xListView_item_js_yc_list;
		private ListView xListView_item_zc_yr_list;
		private ListView xListView_item_js_yr_list;
		private TextView zhiliinfo_circle2_name;
		private TextView circle_mubiao_name;
		private TextView circle_name_text;
		private LinearLayout circle_delete_liner;
		private LinearLayout circle_nodelete_liner;
		private ListView xListView_item_circle;
		private ListView xListView_item1_circle;
	}

	class ListAdapter2 extends BaseAdapter {
		/**
		 * Text lines for one nested ListView, kept by reference rather than copied.
		 */
		public List<String> list1;

		public ListAdapter2(List<String> list) {
			this.list1 = list;
		}

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list1.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolder2 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder2();
				view = LayoutInflater.from(MyZhangLiDetailActivity.this).inflate(
						R.layout.adapter_zhilimeetingitem, null);
				viewHolder.circle_zhiduitem_content = (TextView) view.findViewById(R.id.circle_zhiduitem_content);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}
			// Rows are numbered from 1 with a 、 separator, so ["A", "B"] displays "1、A" and "2、B".
			int count=arg0+1;
			viewHolder.circle_zhiduitem_content.setText(count+"、"+list1.get(arg0).toString());
			viewHolder.circle_zhiduitem_content.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			return view;
		}
	}
	public class ViewHolder2 {
		private TextView circle_zhiduitem_content;
	}



	/**
	 * Long-press menu for a ListAdapter7 row. iflong stays true while it is open, blocking a
	 * second popup, and the dismiss listener clears it. lin_cy_view and update_cy_but are hidden.
	 * The delete label is set for opttype 11, 12 and 13 and keeps the layout text otherwise.
	 * position is the record id passed on to DeleteItem.
	 */
	private void popWindow(View v,final String position,final String opttype) {
		iflong=true;
	 	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		//引入窗口配置文件
	 	view = inflater.inflate(R.layout.pop_window, null);
	 	Display display = this.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;
		popupWindow11= new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		//点击其他地方消失
		popupWindow11.setFocusable(true);
		popupWindow11.setOutsideTouchable(true);
		//设置背景
		popupWindow11.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManagers= (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The menu is offset by half the display width, for example 540 pixels on a
		// 1080-pixel-wide display. Window alpha is set to 1.0, so unlike tianOptionWindow the
		// screen is not dimmed.
		int xPos = windowManagers.getDefaultDisplay().getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);

		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
		popupWindow11.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
				iflong=false;
			}
		});
		popupWindow11.showAsDropDown(v, xPos, 0);
		View retweet = view.findViewById(R.id.lin_cy_view);
		retweet.setVisibility(View.GONE);
		Button update_cy_but=(Button)view.findViewById(R.id.update_cy_but);
		update_cy_but.setVisibility(View.GONE);
		Button delete_cy_but =(Button)view.findViewById(R.id.delete_cy_but);
		//设置按钮的文字和点击事件
		if (opttype.equals("11")){
		   delete_cy_but.setText(getResources().getText(R.string.kapian_deletekptitle_string));
		}else if(opttype.equals("12")){
		   delete_cy_but.setText(getResources().getText(R.string.kapian_deletekptitle_string));
		}else if(opttype.equals("13")){
		   delete_cy_but.setText(getResources().getText(R.string.kapian_deletekptitle_string));
		}
		delete_cy_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				iflong=false;
			   popupWindow11.dismiss();//关闭弹框
                //删除条目的信息
				DeleteItem(position);
			}
		});
	}

	/**
	 * Dialog from the most recent DeleteItem call. The OK listener dismisses this field, so it
	 * must still refer to the dialog that is showing.
	 */
	protected CustomizeDialog m_updateDlg = null;


	/**
	 * 删除提醒
	 * @param position
	 */
	public void DeleteItem(final String position){
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					  deleteCheckItem(position);
					}
				});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}
	/*
			删除操作记录
		 */
	public void deleteCheckItem(String postionid){
		// Sends DELETE to urldeletetensionPropesal plus the record id through LLAsyPostPutTask.
		// showResult handles the reply under deletetensionPropesal and reloads the list on
		// success.
		int type = Static.deletetensionPropesal;
		String  url=Static.urldeletetensionPropesal + postionid;
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostPutTask parseTask = new LLAsyPostPutTask("",
				true, this, this, false,true);
		parseTask.execute(new HttpQry("DELETE", type, url, params, null));
	}
	/*
		选择
	 */
	private void  tianOptionWindow(View v) {
		// Conclusion menu opened by item5. It dims the activity to alpha 0.5 while open and
		// restores 1.0 on dismiss. btn_take_photo calls recipterTiAn and btn_check_from_gallery
		// calls cancelTiAn, but each needs at least one loaded record and otherwise only shows the
		// msg_dqzlxmytakp_string toast. btn_cancel and a tap on pop_dialog_relative close it.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_zldetail_menu_layout, null, false);
		//获取屏幕的高宽度
		Display display =MyZhangLiDetailActivity.this.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int X = size.x;
		int Y = size.y;
		popupWindowcheck = new PopupWindow(view,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		//设置弹框有效果
		popupWindowcheck.setFocusable(true);
		popupWindowcheck.setOutsideTouchable(true);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹窗背景颜色
		popupWindowcheck.setBackgroundDrawable(dw);
		popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
		WindowManager systemService = (WindowManager) getSystemService(WINDOW_SERVICE);

		//设置响应窗口弹出锁屏，屏幕背景变暗
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);

		//弹框关闭时恢复背景
		popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		// Shown centred over the window that holds item5.
		popupWindowcheck.showAtLocation(item5, Gravity.CENTER, 0, 0);
		//计算view的宽高
		view.measure(0, 0);

		//设置弹框按钮事件
		Button btnTakePhoto= (Button) view.findViewById(R.id.btn_take_photo);
		btnTakePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowcheck.dismiss();

				if (totalArrayListcl.size()>0){
				recipterTiAn();
				}else {
					customizeToast.SetToastShow(getResources().getString(R.string.msg_dqzlxmytakp_string));
				}
			}
		});
		Button btnCheckFromGallery = (Button) view.findViewById(R.id.btn_check_from_gallery);
		btnCheckFromGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowcheck.dismiss();
				if (totalArrayListcl.size()>0){
				cancelTiAn();
				}else {
					customizeToast.SetToastShow(getResources().getString(R.string.msg_dqzlxmytakp_string));
				}
			}
		});
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowcheck.dismiss();
			}
		});

		RelativeLayout pop_dialog_relative = (RelativeLayout) view.findViewById(R.id.pop_dialog_relative);
		pop_dialog_relative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowcheck.dismiss();
				//恢复背景透明度
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
	}
	/**
	 * Set by popWindow and cleared when that popup is dismissed or its delete button is tapped.
	 * ListAdapter7 opens no long-press menu while it is true.
	 */
	public boolean iflong=false;
	/***
	 * @Type: ListAdapter7
	 * @Description: 会议类型22的操作记录列表
	 */
	class ListAdapter7 extends BaseAdapter {
		int positionid = -1;
		/**
		 * Renders operation records for meetingtype "22". Each row shows the circle name, and
		 * optType 11, 12, 13, 14 and 15 also get a type label and the remark. Other types keep the
		 * label and content the recycled row had. juesinfo_liner and select_myzhangli are always
		 * hidden.
		 */
		public ListAdapter7() {
		}

		@Override
		public int getCount() {
			return totalArrayListcl.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayListcl.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolderzs viewHolder;
			if (view == null) {
				viewHolder = new ViewHolderzs();
				view = LayoutInflater.from(MyZhangLiDetailActivity.this).inflate(
						R.layout.adapter_zhanshurecorddetailitem, null);

				viewHolder.zshuiyirecord_content= (TextView)view.findViewById(R.id.zshuiyirecord_content);//记录内容
				viewHolder.zshuiyirecord_circlename = (TextView)view.findViewById(R.id.zshuiyirecord_circlename);//圈子名称
				viewHolder.zshuiyirecord_juese = (TextView)view.findViewById(R.id.zshuiyirecord_juese);//角色
				viewHolder.meeting_type = (TextView)view.findViewById(R.id.meeting_type);//圈子内容类型
				viewHolder.juesinfo_liner= (LinearLayout)view.findViewById(R.id.juesinfo_liner);//即修改角色类型中间显示编辑创建信息
				viewHolder.select_myzhangli= (LinearLayout)view.findViewById(R.id.select_myzhangli);//整个界面

				view.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolderzs) view.getTag();
			}
			String content=null;
			String circleid=null;
			String circlename=null;
			String roleId=null;
			String playerId=null;
			String optobj=totalArrayListcl.get(arg0).getOptObj().toString();//获取opobj的json对象
			JSONObject jsonObj2 = null;
			String objinfo2=null;//操作对象
			JSONObject info = null;//操作对象中obj里面的信息
			// optType 15 reads circleId, circleName and remark. Other types also read playerId and
			// roleId when the raw obj text contains those keys. A missing key throws and leaves
			// later values null, so with no circleName the remark is not read either.
			try {
				jsonObj2 = new JSONObject(optobj);
				objinfo2=jsonObj2.getString("obj");
				info = new JSONObject(objinfo2);
				String optType=totalArrayListcl.get(arg0).getOptType().trim() ;//操作类型
				if(optType.equals("15")){
					circleid=info.getString("circleId");
					circlename=info.getString("circleName");
					content=info.getString("remark");
				}else{
					circleid=info.getString("circleId");
					circlename=info.getString("circleName");
					if (objinfo2.contains("playerId")){
						playerId=info.getString("playerId");
					}
					content=info.getString("remark");
					if (objinfo2.contains("roleId")) {
						roleId = info.getString("roleId");
					}
					if (objinfo2.contains("roleName")) {
						String roleName = info.getString("roleName");
					}
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			viewHolder.zshuiyirecord_circlename.setText(circlename);
			viewHolder.juesinfo_liner.setVisibility(View.GONE);//即修改角色类型中间显示编辑创建信息
			viewHolder.select_myzhangli.setVisibility(View.GONE);//即修改角色类型中间显示编辑创建信息
			if (totalArrayListcl.get(arg0).getOptType().trim().equals("11")){
				viewHolder.meeting_type.setText(getResources().getString(R.string.yy_xingdongtitle_string));
				viewHolder.zshuiyirecord_content.setText(content);
			}else if(totalArrayListcl.get(arg0).getOptType().trim().equals("12")){
				viewHolder.meeting_type.setText(getResources().getString(R.string.yy_xiangmutitle_string));
				viewHolder.zshuiyirecord_content.setText(content);
			}else if(totalArrayListcl.get(arg0).getOptType().trim().equals("13")){
				viewHolder.meeting_type.setText(getResources().getString(R.string.yy_zlname_string));
				viewHolder.zshuiyirecord_content.setText(content);
			}
			else if(totalArrayListcl.get(arg0).getOptType().trim().equals("15")){
				viewHolder.meeting_type.setText(getResources().getString(R.string.fx_zlname_string));
				viewHolder.zshuiyirecord_content.setText(content);
			}
			else if(totalArrayListcl.get(arg0).getOptType().trim().equals("14")){
				viewHolder.meeting_type.setText(getResources().getString(R.string.rw_zlname_string));
				viewHolder.zshuiyirecord_content.setText(content);
			}

			view.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Long press opens the delete menu only while no menu is open and result is
					// null. It always returns true, so the press is not also handled as a click.
					if (!iflong && result==null){
						popWindow(v, totalArrayListcl.get(arg0).getId(),totalArrayListcl.get(arg0).getOptType());//长按删除操作记录
					}
					return true;
				}
			});
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tap re-parses the record the same way getView does and then opens it for
					// editing. optType 15 goes to ShareRecord_Activity with "edit" and the remark.
					// Anything else goes to ActionZhanShu_Activity with "editzslist", the opttype
					// and the parsed remark, circle, role and player values.
					String content=null;
					String circleid=null;
					String circlename=null;
					String roleId=null;
					String playerId=null;
					String optobj=totalArrayListcl.get(arg0).getOptObj().toString();//获取opobj的json对象
					JSONObject jsonObj2 = null;
					String objinfo2=null;//操作对象
					JSONObject info = null;//操作对象中obj里面的信息
					try {
						jsonObj2 = new JSONObject(optobj);
						objinfo2=jsonObj2.getString("obj");
						info = new JSONObject(objinfo2);
						String optType=totalArrayListcl.get(arg0).getOptType().trim() ;//操作类型
						if(optType.equals("15")){
							circleid=info.getString("circleId");
							circlename=info.getString("circleName");
							content=info.getString("remark");
						}else{
							circleid=info.getString("circleId");
							circlename=info.getString("circleName");
							if (objinfo2.contains("playerId")){
								playerId=info.getString("playerId");
							}
							content=info.getString("remark");
							if (objinfo2.contains("roleId")) {
								roleId = info.getString("roleId");
							}
							if (objinfo2.contains("roleName")) {
								String roleName = info.getString("roleName");
							}
						}
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					if (!totalArrayListcl.get(arg0).getOptType().trim().equals("15")) {
					Intent intent6 = new Intent(MyZhangLiDetailActivity.this,ActionZhanShu_Activity.class);
					// The locals circleid and circlename shadow the fields, so the screen's own
					// circle is read through MyZhangLiDetailActivity.this. circleId1 and
					// circleName1 carry the values parsed from the record.
					intent6.putExtra("circleid", MyZhangLiDetailActivity.this.circleid);
					intent6.putExtra("circlename", MyZhangLiDetailActivity.this.circlename);
					intent6.putExtra("zlid", zlid);
					intent6.putExtra("id", totalArrayListcl.get(arg0).getId());
					intent6.putExtra("editzslist", "editzslist");
					intent6.putExtra("opttype", totalArrayListcl.get(arg0).getOptType());
					intent6.putExtra("remark1", content);
					intent6.putExtra("circleName1", circlename);
					intent6.putExtra("circleId1", circleid);
					intent6.putExtra("roleId1", roleId);
					intent6.putExtra("playerId1", playerId);
					ScreenManager.getScreenManager().StartPage(MyZhangLiDetailActivity.this, intent6, true);
				}else{
						Intent intent5 = new Intent(MyZhangLiDetailActivity.this,ShareRecord_Activity.class);
						intent5.putExtra("circleid", MyZhangLiDetailActivity.this.circleid);
						intent5.putExtra("circlename", MyZhangLiDetailActivity.this.circlename);
						intent5.putExtra("zlid", zlid);
						intent5.putExtra("edit", "edit");
						intent5.putExtra("remark", content);
						intent5.putExtra("id", totalArrayListcl.get(arg0).getId());
						ScreenManager.getScreenManager().StartPage(MyZhangLiDetailActivity.this, intent5, true);
					}
				}
			});

			return view;
		}
	}
	/**
	 * Caches the views of one adapter_zhanshurecorddetailitem row.
	 */
	public class ViewHolderzs {
		public LinearLayout juesinfo_liner;
		private TextView zshuiyirecord_content;
		private TextView zshuiyirecord_circlename;
		private TextView zshuiyirecord_juese;
		private TextView meeting_type;
		public LinearLayout select_myzhangli;
	}

}
