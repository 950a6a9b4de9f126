/*
 * Shows a self-description passed in through the "descripation" extra. When the extra is missing
 * or empty, it shows a default string resource instead. initViewAc sets the layout and then calls
 * setTitle, which reads the extra, sets up the header and finally calls findById. The description
 * must therefore be read before findById fills the text view. Back and item1 taps close the screen
 * through ScreenManager; doQuery is empty, so the screen never loads anything over the network.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

public class SelfDescription_Activity extends BaseActivity implements Qry,View.OnClickListener{
	private ImageView item1;
	public Intent intent;
	private CustomizeToast customizeToast;
	private LinearLayout back_image_left,liner_goodstype,menu_image_right;
	private Button item3;
	private TextView restartTextView,userdetail_text;
	private ShowProgress showProgress;
	private Button reg_btn_auth;
	private ProgressBar progressBar;
	public String descripation="";
	private CustomizeDialog customizeDialog;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_salfdesrcition);
		setTitle();
	}

	private void setTitle(){
		customizeToast= new CustomizeToast(this);
		intent = getIntent();
		// The field stays "" when the extra is absent.
		if(intent.hasExtra("descripation")){
			descripation= intent.getStringExtra("descripation");
		}
		TextView textView = (TextView)findViewById(R.id.item2);
		textView.setText(this.getResources().getString(R.string.people_detailziwomiaos_string));
		textView.setVisibility(View.VISIBLE);
		ImageView button = (ImageView) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		
		// item3 is hidden, and onClick has no case for its id, so a tap on it would fall to
		// default.
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setText(this.getResources().getString(R.string.video_lywc_string));
		item3.setOnClickListener(this);
		
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout)findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout)findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		// Looks up the same item1 view as button above and sets the same listener again.
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setOnClickListener(this);
		findById();
	}
	private void findById(){
		userdetail_text= (TextView) findViewById(R.id.userdetail_text);
		// Both null and "" lead to the default resource text.
		if(descripation != null && !descripation.equals("")){
			userdetail_text.setText(descripation);
		}else{
			userdetail_text.setText(this.getResources().getString(R.string.people_detailziwomiaos1_string));
		}
		
	}

	@Override
	public void showResult(int id, Object object) {
	}

	@Override
	public void doQuery() {
	}
	@Override
	public void onClick(View v) {
		// Both branches pop the page in ScreenManager before finish, so the back stack tracking
		// and the activity stay in step.
		switch (v.getId()) {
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
	public void showSuggestMsg() {
		// Posts to the inherited handler so the progress dialog is shown from that handler's
		// thread.
		showProgress = ShowProgress.getInstance(this, this.getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(SelfDescription_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}
}
