/*
 * Shows a circle's governance page: the purpose and strategy texts come from the launching Intent,
 * and three lists are loaded from the server in a fixed chain. onResume calls doQuery, and its
 * response reaches showResult under findRolePolicyListByCircleId. That branch fills totalArrayList
 * and then calls getZhiZe, whose findByList response fills totalArrayList2 and calls getGuanXiaLY,
 * whose findByList2 response fills totalArrayList3. Each list has its own BaseAdapter that reads
 * the matching shared ArrayList field, and each policy row nests a ListAdapter2 over its own
 * rpList. A call to isSucceed shows the retry views, and tapping retry restarts the chain from the
 * first request.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleZengCeZhiDuBean;
import cn.com.renvarex.mvc.model.CircleZengCeZhiDuModel;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子 治理信息
 */
public class Circle_ZhiLiInfo_Activity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {

	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private RelativeLayout initLayout;
	// 没有网的时候要显示的视图跟加载数据的时候要显示的视图
	private ProgressBar progressBar;

	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private DisplayImageOptions options;
	private Intent intent;

	// 策略制度
	private ListView mListView;
	// 职责职能
	private ListView xListViewzz;
	// 管辖利益
	private ListView xListViewgxly;

	private Handler mHandler;
	private TextView restartTextView, restart_textView2;
	/**
	 * onRefresh resets start to 0 and onLoadMore raises it by one; doQuery does not read start or
	 * end.
	 */
	private int start = 0;
	private int end = 20;

	/**
	 * Backing data for ListAdapter. It is cleared and refilled only when a policy response has
	 * code 1.
	 */
	private ArrayList<CircleZengCeZhiDuModel> totalArrayList = new ArrayList<CircleZengCeZhiDuModel>();
	// 职责职能
	private ArrayList<CircleZengCeZhiDuBean> totalArrayList2 = new ArrayList<CircleZengCeZhiDuBean>();
	// 管辖利益
	private ArrayList<CircleZengCeZhiDuBean> totalArrayList3 = new ArrayList<CircleZengCeZhiDuBean>();

	private boolean isRefresh = true;
	private boolean isSucceed = false;
	private boolean isLoadMore = false;

	private ListAdapter listAdapter;
	private ListAdapter2 listAdapter2;
	private ListAdapterzz listAdapterzz;
	private ListAdaptergxly listAdaptergxly;
	private Commonality commonality;

	private String[] title = { "满满学院", "和弄制", "计生委", "电信项目群" };
	private PopupWindow mPopupWindow;
	// 新建圈子
	private ImageView imageView_pop;

	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	public TextView circle_not_guanxialytext, circle_not_zhizetext,
			circle_not_zczdtext;
	private String purpose = "";
	private String strategy = "";
	public TextView circle_zlifo_mubiaotext;
	public TextView circle_zlifo_cheluotext;

	/**
	 * Circle id taken from the "circle" extra, or "" when that extra is absent. It is sent as
	 * "cid" in the POST and appended as "roleId" to both GET URLs.
	 */
	private String circle = "";
	private int pisition_id = -1;

	@Override
	public void initViewAc() {
		// The extras are read before initContent runs, because initContent picks between the
		// purpose and strategy texts and their placeholder strings.
		setContentView(R.layout.activity_circlezhiliinfo);
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four for ARGB_8888. The launcher icon is shown while loading, for an
		// empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();
		customizeToast = new CustomizeToast(this);

		intent = getIntent();
		// Each field keeps its "" default when its extra is missing. getStringExtra can still
		// return null for a present extra, which is why initContent also checks for null.
		if (intent.hasExtra("circle")) {
			circle = intent.getStringExtra("circle");
		}
		if (intent.hasExtra("purpose")) {
			purpose = intent.getStringExtra("purpose");
		}
		if (intent.hasExtra("strategy")) {
			strategy = intent.getStringExtra("strategy");
		}
		setTitle();
		initContent();
	}

	/**
	 * item1 is handled in onClick exactly like back_image_left, so the title bar has two ways
	 * back.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(
				R.string.circle_detail_zlxx2_string));

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (ListView) findViewById(R.id.xListView);
		xListViewzz = (ListView) findViewById(R.id.xListViewzz);
		xListViewgxly = (ListView) findViewById(R.id.xListViewgxly);

		mHandler = new Handler();

		circle_not_guanxialytext = (TextView) findViewById(R.id.circle_not_guanxialytext);// 管辖利益
		circle_not_zhizetext = (TextView) findViewById(R.id.circle_not_zhizetext);// 职责
		circle_not_zczdtext = (TextView) findViewById(R.id.circle_not_zczdtext);// 政策制度
		circle_zlifo_mubiaotext = (TextView) findViewById(R.id.circle_zlifo_mubiaotext);
		circle_zlifo_cheluotext = (TextView) findViewById(R.id.circle_zlifo_cheluotext);
		// A null or empty purpose falls back to the "no target info" placeholder string, and
		// strategy is handled the same way below.
		if (purpose != null && !purpose.equals("")) {
			circle_zlifo_mubiaotext.setText(purpose);
		} else {
			circle_zlifo_mubiaotext.setText(getResources().getString(
					R.string.zanwumubiaoxinxi_string));
		}
		if (strategy != null && !strategy.equals("")) {
			circle_zlifo_cheluotext.setText(strategy);
		} else {
			circle_zlifo_cheluotext.setText(getResources().getString(
					R.string.zanwuceluoxinxi_string));
		}
	}

	/**
	 * Hides the loading views and attaches a new ListAdapter, so the list redraws from the freshly
	 * refilled totalArrayList.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so all three requests repeat and every list is
		// rebuilt each time the screen is resumed.
		doQuery();
	}

	@Override
	public void onRefresh() {

		// Posted to mHandler, so the body runs after the current callback on the same thread. It
		// queries only while isSucceed is true and clears the flag afterwards, so a second pull
		// starts nothing until the flag is set again.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				}

				onLoad();
			}
		});

	}

	@Override
	public void onLoadMore() {

		// Uses the same isSucceed gate as onRefresh, but sets isRefresh to false, moves start one
		// page forward and marks isLoadMore.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					start++;
					doQuery();
					isSucceed = false;
					isLoadMore = true;
				}

				onLoad();
			}
		});

	}

	/**
	 * Called after every refresh or load-more attempt, whether or not a query started; its body is
	 * empty.
	 */
	private void onLoad() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left: {
			// The screen manager is told to go back before finish() closes this activity.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
			break;
		case R.id.item1: {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
			break;

		// 重试
		case R.id.restart_textView:
			// Retry restarts the whole chain from the policy request, because each later request
			// is started only from showResult.
			doQuery();
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {

		// The two earlier branches start the next request after handling their response, even when
		// commonality is null or its code is not 1. A failed step therefore still moves the chain
		// on.
		if (id == Static.findRolePolicyListByCircleId) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Code 1 means success. Any other code shows the login prompt toast and leaves the
				// previous list contents in place.
				if (commonality.getCode() == 1) {
					// Clearing before copying makes a reload replace the list instead of appending
					// to it. For example, 3 old items followed by a 2-item response leave 2.
					totalArrayList.clear();
					int size = commonality.getCircleZengCeZhiDuModel().size();
					for (int i = 0; i < size; i++) {
						totalArrayList
								.add(commonality.getCircleZengCeZhiDuModel()
										.get(i));
					}
					if (totalArrayList.size() > 0) {
						circle_not_zczdtext.setVisibility(View.GONE);
						setContent();
					} else {
						// A successful but empty result only reveals circle_not_zczdtext. A later
						// non-empty result hides that text again.
						circle_not_zczdtext.setVisibility(View.VISIBLE);
					}

				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.qingxianlogin_string));
				}
			}
			getZhiZe();
		}
		if (id == Static.findByList) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					totalArrayList2.clear();
					int size = commonality.getCircleZengCeZhiDuBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList2.add(commonality
								.getCircleZengCeZhiDuBean().get(i));
					}
					if (totalArrayList2.size() > 0) {
						circle_not_zhizetext.setVisibility(View.GONE);
						// A new adapter is attached on each non-empty result instead of notifying
						// the old one.
						listAdapterzz = new ListAdapterzz();
						xListViewzz.setAdapter(listAdapterzz);
					} else {
						circle_not_zhizetext.setVisibility(View.VISIBLE);
					}

				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.qingxianlogin_string));
				}
			}
			getGuanXiaLY();
		}

		// Last step of the chain, so no further request follows.
		if (id == Static.findByList2) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					totalArrayList3.clear();
					int size = commonality.getCircleZengCeZhiDuBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList3.add(commonality
								.getCircleZengCeZhiDuBean().get(i));
					}
					if (totalArrayList3.size() > 0) {
						circle_not_guanxialytext.setVisibility(View.GONE);
						listAdaptergxly = new ListAdaptergxly();
						xListViewgxly.setAdapter(listAdaptergxly);
					} else {
						circle_not_guanxialytext.setVisibility(View.VISIBLE);
					}

				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.qingxianlogin_string));
				}
			}
		}

	}

	@Override
	public void doQuery() {
		// Sends "cid" as the circle id and "is_core" as "0" in a POST with no files. The reply
		// comes back through showResult under findRolePolicyListByCircleId.
		Map<String, String> params = new HashMap<String, String>();
		params.put("cid", circle);
		params.put("is_core", "0");

		new LLAsyPostImageTask("", true, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry(
						"POST",
						Static.findRolePolicyListByCircleId,
						Static.urlfindRolePolicyListByCircleId,
						params,
						(File[]) null) });
	}

	/**
	 * GET with the parameters built into the URL ("roleId" set to circle, "type" set to 1) and an
	 * empty params map. circle is appended to the query string exactly as it was received.
	 */
	public void getZhiZe() {
		Map<String, String> params = new HashMap<String, String>();

		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry("GET", Static.findByList,
						Static.urlfindByList + "?roleId=" + circle + "&type=1",
						params, (File[]) null) });
	}

	/**
	 * Uses the same URL as getZhiZe but with "type" set to 0. It is tagged findByList2 so that
	 * showResult sends the reply to the jurisdiction list instead of the duties list.
	 */
	public void getGuanXiaLY() {
		Map<String, String> params = new HashMap<String, String>();

		new LLAsyPostImageTask("", true, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry("GET", Static.findByList2,
						Static.urlfindByList + "?roleId=" + circle + "&type=0",
						params, (File[]) null) });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// Shows the progress dialog through the handler inherited from BaseActivity, since no
		// handler field is declared in this class.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(Circle_ZhiLiInfo_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
	}

	/** 数据为空 */
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/** 断网的情况 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Caches a policy row's text view and nested list, so a recycled row skips findViewById.
	 */
	public class ViewHolder {
		private ListView xListView_item;
		private TextView circle_zhidu_content;
	}

	/** 策略制度 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(Circle_ZhiLiInfo_Activity.this)
						.inflate(R.layout.adapter_circlezhidu, null);
				viewHolder.circle_zhidu_content = (TextView) view
						.findViewById(R.id.circle_zhidu_content);
				viewHolder.xListView_item = (ListView) view
						.findViewById(R.id.xListView_item);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.circle_zhidu_content
					.setText(totalArrayList.get(position).getContent());

			if (totalArrayList.get(position).getRpList() != null
					&& totalArrayList.get(position).getRpList().size() > 0) {
				List<CircleZengCeZhiDuBean> zhengcebean = totalArrayList.get(
						position).getRpList();
				// The shared listAdapter2 field is overwritten for every row that is drawn, so it
				// refers only to the most recently bound row's adapter.
				listAdapter2 = new ListAdapter2(zhengcebean);
				viewHolder.xListView_item.setAdapter(listAdapter2);
			} else {
				// 复用的视图不保留上一项的子列表
				viewHolder.xListView_item.setAdapter(null);
			}
			return view;
		}

	}

	public class ViewHolder2 {

		private TextView circle_zhiduitem_content;
	}

	/**
	 * Child adapter over one policy row's rpList. It keeps a reference to the list it was given
	 * and reads titles and contents from it.
	 */
	class ListAdapter2 extends BaseAdapter {

		public List<CircleZengCeZhiDuBean> zhengcebean;

		public ListAdapter2(List<CircleZengCeZhiDuBean> zhengcebean) {
			this.zhengcebean = zhengcebean;
		}

		@Override
		public int getCount() {
			return zhengcebean.size();
		}

		@Override
		public Object getItem(int position) {
			return zhengcebean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder2 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder2();
				view = LayoutInflater.from(Circle_ZhiLiInfo_Activity.this)
						.inflate(R.layout.adapter_circlezhiduitem, null);
				viewHolder.circle_zhiduitem_content = (TextView) view
						.findViewById(R.id.circle_zhiduitem_content);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}
			viewHolder.circle_zhiduitem_content.setText(zhengcebean
					.get(position).getTitle());
			// The listener is set again on every bind, so a recycled view always opens the item at
			// its current position. The final position is captured for the click.
			viewHolder.circle_zhiduitem_content
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Opens PolicySystemDetailActivity with "name" set to the item's title
							// and "content" set to its content.
							Intent intent = new Intent(
									Circle_ZhiLiInfo_Activity.this,
									PolicySystemDetailActivity.class);
							intent.putExtra("name",
									zhengcebean.get(position).getTitle());
							intent.putExtra("content", zhengcebean
									.get(position).getContent());
							ScreenManager.getScreenManager().StartPage(
									Circle_ZhiLiInfo_Activity.this, intent,
									true);

						}
					});
			return view;
		}

	}

	public class ViewHolderzz {
		private TextView circle_zhizeitem_content;
	}

	/** 职责 */
	class ListAdapterzz extends BaseAdapter {
		public List<CircleZengCeZhiDuBean> zhengcebean;

		@Override
		public int getCount() {
			return totalArrayList2.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolderzz viewHolder;
			if (view == null) {
				viewHolder = new ViewHolderzz();
				view = LayoutInflater.from(Circle_ZhiLiInfo_Activity.this)
						.inflate(R.layout.adapter_circlezhizeitem, null);
				viewHolder.circle_zhizeitem_content = (TextView) view
						.findViewById(R.id.circle_zhizeitem_content);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderzz) view.getTag();
			}
			viewHolder.circle_zhizeitem_content.setText(totalArrayList2.get(
					position).getContent());
			return view;
		}
	}

	public class ViewHoldergxly {
		private TextView circle_zhizeitem_content;
	}

	/** 管辖利益 */
	class ListAdaptergxly extends BaseAdapter {
		public List<CircleZengCeZhiDuBean> zhengcebean;

		@Override
		public int getCount() {
			return totalArrayList3.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList3.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHoldergxly viewHolder;
			if (view == null) {
				viewHolder = new ViewHoldergxly();
				view = LayoutInflater.from(Circle_ZhiLiInfo_Activity.this)
						.inflate(R.layout.adapter_circlezhizeitem, null);
				viewHolder.circle_zhizeitem_content = (TextView) view
						.findViewById(R.id.circle_zhizeitem_content);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHoldergxly) view.getTag();
			}
			viewHolder.circle_zhizeitem_content.setText(totalArrayList3.get(
					position).getContent());
			return view;
		}
	}
}
