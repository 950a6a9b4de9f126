/*
 * Screen for writing a meeting note, or for editing an existing one. initViewAc sets the layout,
 * builds image options and calls setTitle, which reads the intent extras, wires the title bar and
 * then calls findById to prefill the text box. Tapping the finish button calls getNote, which
 * posts the note through LLAsyPostJsonTask. The task reports back through the Qry callbacks, and
 * showResult closes the screen when the reply code is 1. Both back controls pop the page through
 * ScreenManager and finish.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.NoteRecordBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加会议笔记界面
 * */
public class editNoteInfo_Activity extends BaseActivity implements Qry ,View.OnClickListener{
	private LinearLayout back_image_left;//返回
	private ImageView item1;//图标set_image_right
	private TextView restartTextView;//重新开始
	private Button reg_btn_auth,item3;//提交
	private DisplayImageOptions options;
	private ProgressBar progressBar;//刷新
	private RelativeLayout initView_layout;
	private LinearLayout username_liner;//输入框
	private EditText note_content_edit;
	private LinearLayout liner_goodstype;
	private LinearLayout menu_image_right;//显示图标
	/**
	 * Set from the "ifupdate" extra; only the value "1" selects edit mode, and any other value,
	 * including the default empty string, means add.
	 */
	public String ifupdate="";//修改或者添加
	/**
	 * Meeting id from the "huiyiid" extra, sent as meettingId; it stays empty if the extra is
	 * absent.
	 */
	public String huiyiid="";
	public Intent intent;
	private ShowProgress  showProgress;//进度条
	private CustomizeDialog customizeDialog;//dialog
	private CustomizeToast customizeToast;//提示
	/**
	 * Notes passed in the "notecontent" extra; only the first entry is read, both for prefilling
	 * and for the fields sent when editing.
	 */
	public ArrayList<NoteRecordBean> noteRecordBean;



	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_editnote_info);
		options =  new DisplayImageOptions.Builder()
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.main_myinfo_image) // 设置图片加载/解码过程中错误时候显示的图片
				.imageScaleType(ImageScaleType.NONE)
				.build();
		setTitle();//设置标题

	}

	//设置标题
	private void setTitle() {
		customizeToast = new CustomizeToast(editNoteInfo_Activity.this);
		intent=getIntent();
		//接受修改的信息
		if(intent.hasExtra("notecontent")){
			// The extras must be read before findById runs, because findById uses ifupdate and
			// noteRecordBean to choose between prefilled text and a hint.
			noteRecordBean =(ArrayList<NoteRecordBean> )getIntent().getSerializableExtra("notecontent");
		}
		if(intent.hasExtra("ifupdate")){
			ifupdate=intent.getStringExtra("ifupdate");
		}
		if(intent.hasExtra("huiyiid")){
			huiyiid=intent.getStringExtra("huiyiid");
		}
		//标题
		TextView tycgTextView3 = (TextView) findViewById(R.id.item2);
		tycgTextView3.setText("笔记");
		tycgTextView3.setVisibility(View.VISIBLE);
		//左箭头图标
		ImageView back_image_view  = (ImageView) findViewById(R.id.item1);
		back_image_view.setVisibility(View.VISIBLE);
		back_image_view.setOnClickListener(this);
		//提交
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText("完成");
		item3.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		// 显示图标
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setOnClickListener(this);
		findById();//实例化控件

	}
	//实例化控件
	private void findById() {
		note_content_edit = (EditText) findViewById(R.id.note_content_edit);
		// In edit mode with at least one note, the box starts with that note's remark; otherwise
		// it shows only the hint "填写笔记".
		if(ifupdate.equals("1")){
			if(noteRecordBean.size()>0){
				note_content_edit.setText(noteRecordBean.get(0).getRemark());
			}else{
				note_content_edit.setHint("填写笔记");
			}

		}else{
			note_content_edit.setHint("填写笔记");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			// Both back controls leave the same way: the page is popped from ScreenManager's
			// stack, then the activity finishes.
			case R.id.item1://左箭头
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.back_image_left:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.item3://完成
				getNote();
				break;
			default:
				break;
		}
	}

	/**
	 * 添加修改会议笔记
	 */
	public void getNote(){
		Map<String,Object> params=new HashMap<String,Object>();
		// The existing note's id and its author and creation fields are sent only when editing
		// with a non-empty list. Otherwise a new note is built with the current user's id from
		// preferencesUtil as playerId.
		if(ifupdate.equals("1") && noteRecordBean.size()>0){
			params.put("remark",note_content_edit.getText().toString());
			params.put("meettingId",huiyiid);
			params.put("id",noteRecordBean.get(0).getId());
			params.put("playerId",noteRecordBean.get(0).getPlayerId());
			params.put("playerName",noteRecordBean.get(0).getPlayerName());
			params.put("createDate",noteRecordBean.get(0).getCreateDate());
			params.put("rootCirlceId",noteRecordBean.get(0).getRootCirlceId());
		}else{
			params.put("remark",note_content_edit.getText().toString());
			params.put("meettingId",huiyiid);
			params.put("playerId",preferencesUtil.getUid());
		}
		// The request code Static.editaddmeettingNote is passed so that showResult can recognise
		// this reply.
		new LLAsyPostJsonTask("", true, editNoteInfo_Activity.this,
				editNoteInfo_Activity.this, true, true).execute(new HttpQry(
				"POST", Static.editaddmeettingNote,
				Static.urleditaddmeettingNote, params, (String) null));
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		// Builds the progress dialog with the loading text, then shows it through the handler so
		// it appears on the handler's thread.
		showProgress = ShowProgress.getInstance(
				editNoteInfo_Activity.this, getResources().getString(
						R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(editNoteInfo_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void showResult(int requestCode, Object obj) {
		// Replies with other request codes are ignored, and a null reply does nothing.
		if(requestCode==Static.editaddmeettingNote){
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				// Code 1 means the note was saved and the screen closes; any other code leaves the
				// screen open and shows the server's description in a toast.
				if (commonality.getCode() == 1) {
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

}
