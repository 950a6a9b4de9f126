/*
 * Lets the user enter a workload amount, pick its unit from a popup and hand both back to the
 * screen that opened this one. setTitle wires the title bar and reads an optional "value" extra,
 * which findById then puts into a decimal-only input; the unit code starts as "H". Tapping the
 * unit row opens a popup whose ListAdapter8 rows set workloadtype to "H" or "D" and update the
 * unit label. The confirm button rejects an empty amount; otherwise it sets result code 111 with
 * the amount, unit, stored user id and a fixed "1", then finishes. Of the Qry callbacks, only
 * showSuggestMsg does anything.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

public class TaskUpdateWorkLoad_Activity extends BaseActivity implements
		Qry, View.OnClickListener {
	private EditText gzl_num_input;
	private TextView workload_type_text;
	private TextView gzfzr_task_text;
	private LinearLayout username_liner;
	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private RelativeLayout initView_layout;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private LinearLayout gzl_type_task_liner;
	private ImageView item1;
	private Button reg_btn_auth;

	private CustomizeToast customizeToast;
	private CustomizeDialog customizeDialog;
	public Intent intent;
	private Button item3;

	/**
	 * Unit code returned as the "workloadtype" extra; findById sets it to "H" and the popup rows
	 * change it to "H" or "D".
	 */
	public String workloadtype = "";

	/**
	 * Prefill for the amount input, taken from the launching intent's "value" extra; it stays ""
	 * when that extra is absent.
	 */
	public String value = "";

	private ShowProgress showProgress;

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_taskupdate_info);
		setTitle();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);

		// The extra must be read before findById runs, because findById copies value into the
		// input.
		intent = getIntent();
		if (intent.hasExtra("value")) {
			value = intent.getStringExtra("value");
		}

		TextView tv2 = (TextView) findViewById(R.id.item2);
		tv2.setText(getResources().getString(R.string.task_pggzltitle_string));
		tv2.setVisibility(View.VISIBLE);

		// The same item1 view is stored again in the item1 field below; both registrations route
		// clicks to onClick, which closes the screen.
		ImageView button = (ImageView) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);

		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.video_lywc_string));
		item3.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);

		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setOnClickListener(this);

		// Must follow the read of value above; it also resets workloadtype to "H", so the label
		// and code start at popup row 0.
		findById();
		gzl_type_task_liner = (LinearLayout) findViewById(R.id.gzl_type_task_liner);
		gzl_type_task_liner.setOnClickListener(this);
	}

	private void findById() {
		gzl_num_input = (EditText) findViewById(R.id.gzl_num_input);
		gzl_num_input.setText(value);
		// 输入小数，必须这样写才有小数点
		gzl_num_input.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		workload_type_text = (TextView) findViewById(R.id.workload_type_text);
		gzfzr_task_text = (TextView) findViewById(R.id.gzfzr_task_text);
		// The label shows the stored user name, while the confirm button returns getUid as
		// "workfzr", not this text.
		gzfzr_task_text.setText(this.preferencesUtil.getname());
		workloadtype = "H";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			// Back and item1 both finish without calling setResult, so the caller receives
			// RESULT_CANCELED and no data.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			// Only an empty field is rejected; the text is sent unparsed, as a String.
			if (gzl_num_input.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.task_txgzltitle_string));
			} else {
				// This local intent shadows the field holding the launching intent; only the local
				// one carries the result.
				Intent intent = new Intent();
				intent.putExtra("workload", gzl_num_input.getText().toString());
				intent.putExtra("workloadtype", this.workloadtype);
				intent.putExtra("workfzr", this.preferencesUtil.getUid());
				intent.putExtra("workpgtool", "1");
				// The caller must match result code 111 to pick up these extras.
				this.setResult(111, intent);

				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;
		case R.id.gzl_type_task_liner:
			showPopupWindow(gzl_type_task_liner);
			break;
		default:
			break;
		}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showResult(int id, Object object) {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through a post to handler so it runs on the UI thread;
		// hideSuggestMsg is empty, so nothing in this class hides it.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(TaskUpdateWorkLoad_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	private PopupWindow popupWindowcheck;
	private View view;
	private ListView xListView;

	private void showPopupWindow(View parent) {
		// A fresh popup view and PopupWindow are built on every tap of the unit row.
		view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popupwindows_circle1, null);
		xListView = (ListView) view.findViewById(R.id.xListView);
		// The order of this array fixes the codes: getView maps index 0 to "H" and index 1 to "D".
		final String[] str = new String[] {
				getResources().getString(R.string.task_pgxstitle_string),
				getResources().getString(R.string.task_pgtiantitle_string) };
		ListAdapter8 groupAdapter = new ListAdapter8(str);
		xListView.setAdapter(groupAdapter);

		Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕分辨率
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		// The popup is half the screen wide; on a 1080-pixel-wide display, for example, it is 540
		// pixels.
		popupWindowcheck = new PopupWindow(view, width / 2,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupWindowcheck.setFocusable(true);
		popupWindowcheck.setOutsideTouchable(true);
		// A background drawable lets outside touches and Back dismiss a focusable popup on older
		// platform versions.
		popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());

		WindowManager windowManager2 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// 取屏幕宽度的一半作为x的偏移量
		int xPos = windowManager2.getDefaultDisplay().getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Alpha is set to 1 both before showing and on dismiss, so the window behind is never left
		// dimmed.
		params.alpha = 1f;
		getWindow().setAttributes(params);
		popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		popupWindowcheck.showAsDropDown(parent, xPos, 0);
	}

	public class ViewHolder8 {
		private TextView circle_role_name;
		private ImageView select_image;
		private ImageView xingdong_logo_image;
	}

	class ListAdapter8 extends BaseAdapter {

		public String[] str;

		public ListAdapter8(String[] str) {
			this.str = str;
		}

		@Override
		public int getCount() {
			return str.length;
		}

		@Override
		public Object getItem(int position) {
			return str[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are told apart only by position.
			return 0;
		}

		@Override
		public View getView(final int position, View rowView, ViewGroup parent) {
			final ViewHolder8 viewHolder;
			if (rowView == null) {
				viewHolder = new ViewHolder8();
				rowView = LayoutInflater.from(TaskUpdateWorkLoad_Activity.this)
						.inflate(R.layout.adapter_circleriteminfo, null);
				viewHolder.circle_role_name = (TextView) rowView
						.findViewById(R.id.circle_role_name);
				viewHolder.select_image = (ImageView) rowView
						.findViewById(R.id.select_image);
				viewHolder.xingdong_logo_image = (ImageView) rowView
						.findViewById(R.id.xingdong_logo_image);
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder8) rowView.getTag();
			}
			// Both images are hidden on every bind, so recycled rows never show them.
			viewHolder.select_image.setVisibility(View.GONE);
			viewHolder.xingdong_logo_image.setVisibility(View.GONE);
			viewHolder.circle_role_name.setText("" + str[position]);

			// The listener is reset on each bind so that it captures the row's current position.
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is dismissed before the code and label change; positions other
					// than 0 and 1 cannot occur with two items.
					popupWindowcheck.dismiss();

					if (position == 0) {
						workloadtype = "H";
						workload_type_text.setText(getResources().getString(
								R.string.task_pgxstitle_string));
					} else if (position == 1) {
						workloadtype = "D";
						workload_type_text.setText(getResources().getString(
								R.string.task_pgtiantitle_string));
					}

				}

			});
			return rowView;
		}
	}
}
