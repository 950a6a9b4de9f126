/*
 * Shows a paged list of circle members loaded over HTTP, with pull-to-refresh, pull-to-load-more
 * and a tap-to-retry screen. doQuery sends a GET carrying the page number start and the page size
 * end. The Qry callbacks showResult and isSucceed take the reply. Members are appended to
 * totalArrayList, which ListAdapter reads directly, so the list and the adapter must change
 * together. The flags isSucceed, isRefresh and isLoadMore coordinate this: they gate new pulls,
 * choose between replacing and appending rows, and let a failed load-more roll back its page step.
 * Tapping a member's avatar opens PeopleInfo_Activity for that player.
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
import cn.com.renvarex.mvc.model.CircleChengYuanListBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 选人组队_圈子-成员资料
 * */
public class ChengYuanDate_Activity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, Qry {
	/**
	 * Null until the first non-empty reply, which is why showResult checks it before notifying;
	 * setContent replaces it on each refreshed reply and only notifies it on appends.
	 */
	public ListAdapter listAdapter;

	/**
	 * Created in initContent; onRefresh and onLoadMore post their work through it, so it runs as a
	 * later message on that thread instead of inside the list's callback.
	 */
	private Handler mHandler;

	private LinearLayout back_image_left, liner_goodstype, menu_image_right,
			search_image_left;

	private Button item3;

	private ProgressBar progressBar;
	private TextView p_textView, restartTextView, restart_textView2;

	private RelativeLayout initLayout;

	private ShowProgressHide showProgress;
	/**
	 * Pull-down calls onRefresh and pull-up calls onLoadMore, because this activity is registered
	 * as its listener.
	 */
	private XListView mListView;
	// 开始页
	private int start = 0;
	// 一次加载数据
	private int end = 15;
	// 成员集合
	private ArrayList<CircleChengYuanListBean> totalArrayList = new ArrayList<CircleChengYuanListBean>();

	/**
	 * True while the next successful reply should replace the list rather than append to it;
	 * showResult clears it once rows have been added.
	 */
	private boolean isRefresh = true;
	// 是否成功
	private boolean isSucceed = false;

	// 是否加载更多
	private boolean isLoadMore = false;
	/**
	 * Avatar options: memory and disc caching, RGB_565 bitmaps, and the same placeholder drawable
	 * while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions options;

	private CustomizeToast customizeToast;
	private Intent intent;
	/**
	 * Both stay empty when the starting intent lacks the matching extra.
	 */
	private String id = "";
	private String name = "";
	private Commonality commonality;
	private int pisition_remove_id = -1;

	@SuppressWarnings("deprecation")
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_chengyuandate);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();

		intent = getIntent();
		if (intent.hasExtra("id")) {
			id = intent.getStringExtra("id");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
	}

	/**
	 * 设置标题
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) this.findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(
				R.string.chengyuandeta_title_string));
		item3 = (Button) this.findViewById(R.id.item3);

		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);

		back_image_left = (LinearLayout) this
				.findViewById(R.id.back_image_left);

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
		restart_textView2 = (TextView) this.findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);
		mListView = (XListView) this.findViewById(R.id.mListView);
		// Enables the footer pull alongside the header pull so both gestures reach the listener
		// set next.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// On a refresh a fresh adapter is bound over the whole list; on an append the existing
		// adapter only needs to redraw with the new rows.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every resume, including the return from PeopleInfo_Activity, reloads the list from the
		// first batch. Until its answer, refresh and load-more send nothing.
		isRefresh = true;
		start = 0;
		doQuery();
		// Cleared after sending, so pulls stay inert until showResult or a failure sets it again.
		isSucceed = false;
	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A pull only requests when the previous reply reached showResult or isSucceed, so
				// overlapping requests are not stacked. Until then it only stops the header and
				// updates the refresh time.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				// Runs on both branches, so the header's time label updates even when no request
				// was sent.
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {

					isRefresh = false;
					// start is a page index, not a row offset: after two load-mores it is 2 and
					// doQuery asks for number=2&size=15.
					start++;
					doQuery();
					isSucceed = false;
					// Marks the step just taken, so isSucceed(false) knows there is a page
					// increment to undo.
					isLoadMore = true;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	private void onLoad() {
		// Formats the current time to minutes, for example 2-digit month and day as yyyy-MM-dd
		// HH:mm, for the list header.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		// Resends with start and isRefresh unchanged, so a failed first load retries page 0 as a
		// refresh and a failed append retries the same page.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;

		}

	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.getCirclePlayerData) {
			// Set before any check, so every reply to this request, even an error or an empty
			// page, lets the next pull send again.
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {// 验证成功
					// Clears old rows only when a refresh reply actually succeeds, so a failed
					// refresh leaves the previous list on screen.
					if (isRefresh) {
						totalArrayList.clear();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					}
					// An empty page (for example a load-more past the last member) adds nothing
					// and shows the retry state; existing rows stay visible.
					if (commonality.getCircleChengYuanListBean().size() != 0) {
						int size = commonality.getCircleChengYuanListBean()
								.size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality
									.getCircleChengYuanListBean().get(i));
						}
						setContent();
						// Set only after rows arrive, so an empty refreshed reply keeps the next
						// reply in replace mode.
						isRefresh = false;
					} else {
						linkDead();
					}
					isLoadMore = false;
				} else {
					linkDead();
				}
			} else {
				linkDead();
			}
		}
	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// With start 0 the request is the member URL plus ?number=0&size=15; the params map is
		// sent empty.
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry(
						"GET",
						Static.getCirclePlayerData,
						Static.urlgetCirclePlayerData + "?number=" + start
								+ "&size=" + end, params, (File[]) null));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Every call shows the retry state and stops both list indicators. A failure also undoes a
		// pending load-more's page step and lets the next pull send a request.
		if (!isSucceed) {
			// Example: a load-more from page 1 moved start to 2; on failure it returns to 1 so the
			// next pull asks for page 2 again.
			if (isLoadMore) {
				start--;
				isLoadMore = false;
			}
			this.isSucceed = true;
		}
		linkDead();
		onResetLoad();

	}

	/**
	 *------------------------------
	 *------------------------------
	 * 
	 *            网络异常
	 * 
	 *------------------------------
	 *------------------------------
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		// The overlay with the retry text covers the screen only when no member rows exist;
		// otherwise the list stays visible underneath.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 列表的ListView
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts straight from the shared list, so every change to totalArrayList must be
			// followed by notifyDataSetChanged.
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are told apart only by position.
			return 0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			ViewHolder viewHolder = null;

			// A recycled row already carries its ViewHolder as its tag, so the view lookups happen
			// once per inflated row.
			if (arg1 == null) {
				viewHolder = new ViewHolder();
				arg1 = LayoutInflater.from(ChengYuanDate_Activity.this)
						.inflate(R.layout.adapter_chengyuandata, null);
				viewHolder.circle_chengyuan_name = (TextView) arg1
						.findViewById(R.id.circle_chengyuan_name);
				viewHolder.circle_chengyuan_quanzhi = (TextView) arg1
						.findViewById(R.id.circle_chengyuan_quanzhi);

				viewHolder.circle_chengyuan_juese = (TextView) arg1
						.findViewById(R.id.circle_chengyuan_juese);
				viewHolder.circle_chengyuan_xiangmu = (TextView) arg1
						.findViewById(R.id.circle_chengyuan_xiangmu);
				// 活动数
				viewHolder.circle_chengyuan_xingdong = (TextView) arg1
						.findViewById(R.id.circle_chengyuan_xingdong);
				viewHolder.circle_chengyuan_zhangli = (TextView) arg1
						.findViewById(R.id.circle_chengyuan_zhangli);
				viewHolder.circle_chengyuan_image = (ImageView) arg1
						.findViewById(R.id.circle_chengyuan_image);
				arg1.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) arg1.getTag();
			}

			viewHolder.circle_chengyuan_name.setText(totalArrayList.get(
					position).getName());
			viewHolder.circle_chengyuan_quanzhi.setText(totalArrayList.get(
					position).getCircleNum());
			viewHolder.circle_chengyuan_juese.setText(totalArrayList.get(
					position).getRoleNum());
			viewHolder.circle_chengyuan_xiangmu.setText(totalArrayList.get(
					position).getProjectNum());
			viewHolder.circle_chengyuan_xingdong.setText(totalArrayList.get(
					position).getActNum());
			viewHolder.circle_chengyuan_zhangli.setText(totalArrayList.get(
					position).getTensionNum());
			// 根据id获取用户头像
			mImagerLoader.displayImage(
					Static.getImgUrl(totalArrayList.get(position).getPlayerId()),
					viewHolder.circle_chengyuan_image, options);
			// Re-attached on every bind because a recycled view now shows a different position;
			// the list is read at click time, not at bind time.
			viewHolder.circle_chengyuan_image
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Rows with a null or empty player id open nothing when their avatar
							// is tapped.
							if (totalArrayList.get(position).getPlayerId() != null
									&& !totalArrayList.get(position)
											.getPlayerId().equals("")) {
								Intent intent = new Intent(
										ChengYuanDate_Activity.this,
										PeopleInfo_Activity.class);
								intent.putExtra("id", totalArrayList
										.get(position).getPlayerId());
								ScreenManager.getScreenManager().StartPage(
										ChengYuanDate_Activity.this, intent,
										true);
							}
						}
					});

			return arg1;
		}

	}

	/**
	 * Caches one row's views, stored as the row's tag, for getView to refill.
	 */
	public class ViewHolder {
		private TextView circle_chengyuan_name, circle_chengyuan_quanzhi,
				circle_chengyuan_juese, circle_chengyuan_xiangmu,
				circle_chengyuan_xingdong, circle_chengyuan_zhangli;
		private ImageView circle_chengyuan_image;
	}

}
