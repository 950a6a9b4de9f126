/*
 * Lists the meeting participants passed in by the launching Intent under "meetingmembers", showing
 * each member's avatar, name and optional role. initViewAc reads that extra before setTitle,
 * because the title shows the list size. initContent ends in setContent, which hides the loading
 * views and binds a ListAdapter over that same list. The back controls call
 * ScreenManager.goBlackPage and then finish the activity.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MemberBean;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListViewTop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MeetingPeople_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListViewTop.IXListViewListener {

	public void initViewAc() {
		this.setContentView(R.layout.activity_meetingmember);
		// Avatar options: images are cached in memory and on disc and decoded as RGB_565 with
		// IN_SAMPLE_INT scaling. main_myinfo_image is shown while loading, for an empty URI and
		// when loading fails.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // Without this extra, menber stays the empty list from its field initializer, so the title
        // reads 参与人(0) and the list shows no rows.
        if(intent.hasExtra("meetingmembers")){
        	menber = (List<MemberBean>) getIntent().getSerializableExtra("meetingmembers");
        }
		setTitle();
		initContent();
	}

	/**
	 * title
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView item2 = (TextView) this.findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		// The count comes from menber, so this must run after the extra is read. For example,
		// three members give the title 参与人(3).
		item2.setText("参与人("+menber.size()+")");
		item3 = (Button) this.findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setText("关闭");
		item3.setOnClickListener(this);
		back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) this
				.findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) this
				.findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) this
				.findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	private void initContent() {
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		p_textView = (TextView) this.findViewById(R.id.p_textView);
		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) this
				.findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);
		mListView = (XListViewTop) this.findViewById(R.id.mListView);
		// Load-more is enabled, and this activity receives both the refresh and the load-more
		// callbacks from the list view.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		// setContent runs at once, because the members arrive with the Intent rather than from a
		// query.
		setContent();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			// Retry swaps both retry labels for the progress text and spinner before calling
			// doQuery.
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;
		default:
			break;

		}
	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// The adapter holds a reference to menber itself rather than a copy. Later changes to
		// menber appear after notifyDataSetChanged.
		listAdapter = new ListAdapter(menber);
		mListView.setAdapter(listAdapter);
	}
	
	private int start = 0;
	private int end = 20;
	private boolean isRefresh = true;

	@Override
	public void onRefresh() {
		// No query backs this list, so a pull only folds the header back.
		mListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		
	}

	public void doQuery() {

	}

	public void showSuggestMsg() {
		
	}

	public void hideSuggestMsg() {
		
	}

	/**
	 * position indexes straight into members, so getItem and getView expect a value from 0 to size
	 * minus 1.
	 */
	class ListAdapter extends BaseAdapter {

		public List<MemberBean> members;

		public ListAdapter(List<MemberBean> members) {
			this.members = members;
		}

		@Override
		public int getCount() {

			return members.size();
		}

		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every row reports id 0, so ids do not tell members apart.
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder1 holder = null;
			// A row is inflated, and its three views cached in a ViewHolder1 tag, only when no
			// view is recycled. Recycled views reuse the tag, so every field below is rewritten on
			// each call.
			if (view == null) {
				holder = new ViewHolder1();
				view = LayoutInflater.from(MeetingPeople_Activity.this).inflate(
						R.layout.adapter_socketuseritem, null);
				holder.meeting_cyr_image = (ImageView) view
						.findViewById(R.id.meeting_cyr_image);
				holder.meeting_cyrname_text = (TextView) view
						.findViewById(R.id.meeting_cyrname_text);
				holder.meeting_cyrrole_text = (TextView) view
						.findViewById(R.id.meeting_cyrrole_text);
				view.setTag(holder);
			} else {
				holder = (ViewHolder1) view.getTag();
			}
			
			// The avatar URL comes from Static.getImgUrl with the member's id, and the placeholder
			// in options covers loading, an empty URI and failure.
			mImagerLoader.displayImage(
					Static.getImgUrl(members.get(position).getId()),
					holder.meeting_cyr_image, options);
			holder.meeting_cyrname_text.setText(members.get(position).getUsername());
			
			// The role is shown in parentheses only when it is non-null, non-empty and not the
			// literal text "null". For example, "Host" becomes (Host). null, "" or "null" clear
			// the text, which a recycled row needs so it does not keep the previous member's role.
			if(members.get(position).getRolename() !=null && !members.get(position).getRolename().equals("") && !members.get(position).getRolename().equals("null"))
			    holder.meeting_cyrrole_text.setText("("+members.get(position).getRolename()+")");
			else
				holder.meeting_cyrrole_text.setText("");

			return view;
		}
	}

	/**
	 * Per-row cache of the avatar, name and role views, stored as each row view's tag by getView.
	 */
	public class ViewHolder1 {
		private ImageView meeting_cyr_image;
		private TextView meeting_cyrname_text;
		private TextView meeting_cyrrole_text;
	}

	@Override
	public void showResult(int memberid, Object object) {
	
	}

	/***************************************获取控件属性开始*********************************/

	private LinearLayout back_image_left, menu_image_right,
			search_image_left, liner_goodstype;
	private ProgressBar progressBar;
	private TextView p_textView;
	private RelativeLayout initLayout;
	private TextView restartTextView;
	private CustomizeToast customizeToast;
	private Button item3;
	private DisplayImageOptions options;
	private Intent intent;
	private XListViewTop mListView;
	private TextView restart_textView2;

	/***************************************获取控件属性结束*********************************/

	private Commonality commonality;
	/**
	 * Starts as an empty list, so the title and the adapter have a list to read when no extra was
	 * passed. It is replaced by the Intent's list when that extra is present.
	 */
	private List<MemberBean> menber = new ArrayList<MemberBean>();

	public ImageView item_imageView;
	/***************************************初始化常量和变量开始********************************/
	private Handler mHandler;// 主线程handler
	public ListAdapter listAdapter;

	/***************************************初始化常量变量结束********************************/

	private boolean isSucceed = false;

	public void isSucceed(boolean isSucceed) {
	}

	private boolean isLoadMore = false;

	private ShowProgressHide showProgress;
}
