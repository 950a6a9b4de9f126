/*
 * Lets the user pick the app's display language from a list of four labels and applies the choice
 * at once. The choice is saved under key "id" in the "language_choice" preferences. initContent
 * reads it to mark the current row, and a row tap writes the new index there. setLanguage then
 * reads it back, maps it to a Locale, updates the resource configuration and restarts the app at
 * MainActivity.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleRoleBean;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语言选择
 */
public class MessageSelect_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private RelativeLayout initLayout;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout liner_goodstype;
	private TextView restartTextView;
	private ProgressBar progressBar;
	private ListView mListView;
	private Handler mHandler;

	private CustomizeToast customizeToast;
	private ListAdapter listAdapter;
	private Button item3;
	/**
	 * Language index loaded from preferences in initContent; getView marks the row whose position
	 * equals it.
	 */
	public int id;
	private ArrayList<CircleRoleBean> totalArrayList = new ArrayList<CircleRoleBean>();

	private Intent intent;

	private ShowProgress showProgress;
	/**
	 * Label of the row last tapped.
	 */
	public String message = "";
	/**
	 * Index chosen by the last tap and then reread from preferences in setLanguage; it is -1 until
	 * a row is tapped.
	 */
	public int language_id = -1;
	public SharedPreferences sharedPreferences;
	
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_messageselect);
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();

	}

	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.moremessage_string));

		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (ListView) findViewById(R.id.xListView);
		mHandler = new Handler();
		
		
		// The row order here fixes the stored index: 0 to 3 follow these four labels and match
		// cases 0 to 3 of setLanguage.
		String[] messagestr = {getResources().getString(R.string.yy_gssystem_string),getResources().getString(R.string.yy_jtzw_string),getResources().getString(R.string.yy_ftzw_string),getResources().getString(R.string.yy_yw_string)};
		ListAdapter listAdapter = new ListAdapter(messagestr);
		mListView.setAdapter(listAdapter);
		
		getResources().getStringArray(R.array.language_choice);
		sharedPreferences = getSharedPreferences("language_choice", 0);
		// Defaults to 0, the first row, when nothing has been saved.
		id = sharedPreferences.getInt("id", 0);

		

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.restart_textView:
			doQuery();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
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

	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MessageSelect_Activity.this);
			}
		});
	}

	public void hideSuggestMsg() {

	}

	/**
	 * Any report just shows the retry text and hides the spinner.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
	}

	private void linkDead() {

		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	class ListAdapter extends BaseAdapter {

		String[] messagestr;
		public ListAdapter(String[] messagestr) {
			this.messagestr = messagestr;
		}
		@Override
		public int getCount() {
			return messagestr.length;
		}

		@Override
		public Object getItem(int arg0) {
			return messagestr[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		private List<CircleRoleBean> mObjects;
		/**
		 * Position of the row tapped while this adapter exists; -1 means no row has been tapped
		 * yet.
		 */
		int positionid = -1;
		@Override
		public View getView(final int arg0, View convertView, ViewGroup arg2) {

			ViewHolder v;
			if (convertView == null) {
				v = new ViewHolder();
				convertView = LayoutInflater.from(MessageSelect_Activity.this).inflate(R.layout.adapter_messageselect, null);

				v.circle_role_name =(TextView) convertView.findViewById(R.id.circle_role_name);
				v.select_image =(ImageView) convertView.findViewById(R.id.select_image);
				v.select_item_bg =(LinearLayout) convertView.findViewById(R.id.select_item_bg);

				convertView.setTag(v);
			} else {
				v = (ViewHolder) convertView.getTag();
			}
			

			
			
			
			
			v.circle_role_name.setText(""+messagestr[arg0]);
			
			// A row shows the check if it was just tapped or, failing that, if its position equals
			// the saved id. For example, a saved value of 1 with nothing tapped marks only the
			// second row.
			if (positionid == arg0) {
				v.select_image.setVisibility(View.VISIBLE);
			} else {
				if(id == arg0){
					v.select_image.setVisibility(View.VISIBLE);
				}else{
					v.select_image.setVisibility(View.GONE);
				}
				
			}
			 convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					message = ""+messagestr[arg0];
					positionid = arg0;
					notifyDataSetChanged();
					
					// The index is stored as it is; with four rows, only 0 to 3 reach this point.
					if(arg0 == 0){
						language_id= 0;
					} else if(arg0 == 1){
						language_id= 1;
					} else if(arg0 == 2){
						language_id= 2;
					} else if(arg0 == 3){
						language_id= 3;
					} else if(arg0 == 4){
						language_id= 4;
					}

					
					// commit writes the value before setLanguage runs, so its reread of "id" sees
					// the new index.
					sharedPreferences.edit().putInt("id", language_id).commit();
					setLanguage();

				}
			});

			return convertView;
		}

	}

	/**
	 * Rereads the saved index, defaulting to 0, and picks the locale: 0 the device default, 1
	 * simplified Chinese, 2 Taiwan, 3 English, 4 Japanese; any other value leaves the current
	 * locale. For example, tapping the fourth row stores 3 and selects Locale.ENGLISH.
	 */
	private void setLanguage() {

		Resources resources = getResources();
		
		sharedPreferences = getSharedPreferences("language_choice", 0);
		language_id = sharedPreferences.getInt("id", 0);
		System.out.println("id==" + language_id);

		Configuration configuration = resources.getConfiguration();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();

		switch (language_id) {
		case 0:
			configuration.locale = Locale.getDefault();
			break;
		case 1:
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case 2:
			configuration.locale = Locale.TAIWAN;
			break;
		case 3:
			configuration.locale = Locale.ENGLISH;
			break;
		case 4:
			configuration.locale = Locale.JAPANESE;
			break;
		}

		System.out.println("configuration==" + configuration.locale);
		// Applies the locale to this Resources object. Every activity tracked by ScreenManager is
		// then cleared and MainActivity starts in a fresh task with typeid "1", so the screens are
		// rebuilt with the new strings.
		getResources().updateConfiguration(configuration, displayMetrics);

		ScreenManager.getScreenManager().clearAllActivity();
		Intent intent = new Intent(MessageSelect_Activity.this, MainActivity.class);
		intent.putExtra("typeid", "1");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ScreenManager.getScreenManager().StartPage(MessageSelect_Activity.this, intent, false);
	}
	
	
	/**
	 * Caches one row's views for recycling in getView.
	 */
	public class  ViewHolder {
		private TextView circle_role_name;
		private ImageView select_image;
		private LinearLayout select_item_bg;
	}
}
