/*
 * Lists a project's members from the server and lets the user pick one who is not yet in the
 * discussion group. Each onResume calls doQuery, which sends a GET for the project's members.
 * showResult rebuilds totalArrayList, flagging members whose id appears in the passed-in "menber"
 * list as "1" (already added) and the rest as "0", then attaches a fresh ListAdapter. Tapping a
 * row flagged "0" returns its member id with result code 112 and closes the screen, while tapping
 * an avatar opens that member's profile. The isSucceed callback shows the retry views instead of
 * the list.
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
import cn.com.renvarex.mvc.model.NumberBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListViewTop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目讨论组添加成员
 */
public class ProjectCircleChengYuan_Activity extends BaseActivity implements
		Qry, View.OnClickListener,XListViewTop.IXListViewListener {

	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView, restart_textView2;
	private RelativeLayout initLayout;
	private XListViewTop mListView;
	private Button item3;// 修改

	private Commonality commonality;
	private int start = 0, end = 20;
	/**
	 * Backing list for ListAdapter, cleared and refilled on every successful response, so it holds
	 * only the latest server list.
	 */
	private ArrayList<NumberBean> totalArrayList = new ArrayList<NumberBean>();
	private boolean isRefresh = true;
	public ListAdapter listAdapter;
	/**
	 * Set when a members response or the isSucceed callback arrives, and cleared when a
	 * pull-to-refresh starts a new query.
	 */
	private boolean isSucceed = false;
	private Intent intent;
	public ImageView item_imageView;

	private CustomizeToast customizeToast;
	private Handler mHandler;// 处理下拉刷新
	private boolean isLoadMore = false;
	private LinearLayout back_image_left, liner_goodstype, search_image_left,
			menu_image_right;

	private DisplayImageOptions options;
	/**
	 * Default to empty strings when the intent lacks the extra, so doQuery then builds its URL
	 * with an empty project id.
	 */
	private String projectid = "", memberid = "";
	private int pisition_remove_id = -1;
	private ShowProgressHide showProgress;
	/**
	 * Members already in the group; starts empty, so without the extra every fetched member is
	 * flagged "0" and selectable.
	 */
	private List<NumberBean> menber = new ArrayList<NumberBean>();

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_circlechengyuan);

		// Shared display options for every avatar: RGB_565 halves bitmap memory, and the same
		// placeholder shows while loading, for empty URLs and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();// 构建完成

		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("projectid")) {
			projectid = intent.getStringExtra("projectid");
		}
		if (intent.hasExtra("memberid")) {
			memberid = intent.getStringExtra("memberid");
		}
		if (intent.hasExtra("menber")) {
			menber = (List<NumberBean>) getIntent().getSerializableExtra(
					"menber");
		}
		// setTitle and initContent must run after setContentView, since both look up views in that
		// layout.
		setTitle();
		initContent();
	}

	private void setTitle() {
		// 返回
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		// 标题
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.chengyuan_title_string));
		// 确定
		item3 = (Button) findViewById(R.id.item3);
		// The confirm button and the add-member icon are wired to onClick but hidden, and onClick
		// has no case for either.
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);
		// 添加项目成员
				item_imageView = (ImageView) findViewById(R.id.item_imageView);
				item_imageView.setImageResource(R.drawable.circle_addchengyuaniamge);
				item_imageView.setOnClickListener(this);
				item_imageView.setVisibility(View.GONE);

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

		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (XListViewTop) findViewById(R.id.mListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		mHandler = new Handler();
	}

	/**
	 * Called only after a successful response; it hides the loading views and replaces the
	 * adapter, so the list shows the freshly rebuilt totalArrayList.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);

		initLayout.setVisibility(View.GONE);

		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the list is refetched each time, not only on
		// first launch.
		doQuery();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Posted to the main-thread handler; whether or not a query starts, the refresh time is
		// stamped and both pull indicators are stopped, so the header does not stay spinning.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only re-queries after the members request has answered; the flag is cleared here
				// and set again when it answers, so pulling again before the reply does not start a
				// second request.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				}
				onLoad();
				onResetLoad();
			}
		});
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
	}

	private void onLoad() {
		// Formats the current time with the "yyyy-MM-dd HH:mm" pattern and shows it as the list's
		// last refresh time.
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
		// Both the back area and the back icon leave through ScreenManager before finish().
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		// restart
		case R.id.restart_textView:
			// Retry: hides the retry texts, shows the progress views again and re-sends the same
			// request.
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

	@Override
	@SuppressWarnings("unchecked")
	public void showResult(int id_proper, Object value) {
		// Only responses tagged with the members request id are handled; a null body leaves the
		// list untouched.
		if (id_proper == Static.projectMembers) {
			isSucceed = true;
			Commonality commonality = (Commonality) value;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Built from new NumberBean objects rather than the server's instances, so the
					// flag is set without changing the response data.
					totalArrayList.clear();
					// 设置就是添加成员时的 原有成员（且不可去除的）
					NumberBean numberBean = null;
					int size = commonality.getNumberBean().size();
					for (int i = 0; i < size; i++) {
						String memberid = "";
						numberBean = null;
						memberid = commonality.getNumberBean().get(i)
								.getMemberId();
						// Compares by member id. For example, with server members A, B and C and
						// "menber" holding only B, the flags become "0", "1" and "0", so only A
						// and C can be picked.
						for (int j = 0; j < menber.size(); j++) {
							String menberinfo = menber.get(j).getMemberId();
							if (menberinfo.equals(memberid)) {
								numberBean = new NumberBean();
								numberBean.setFlagtype("1");
								numberBean.setMemberName(commonality
										.getNumberBean().get(i).getMemberName());
								numberBean.setMemberId(commonality
										.getNumberBean().get(i).getMemberId());
								numberBean.setRoleName(commonality
										.getNumberBean().get(i).getRoleName());
							}
						}

						// No id match in "menber", so the member is copied with flag "0", which
						// makes its row selectable.
						if (numberBean == null) {
							numberBean = new NumberBean();
							numberBean.setFlagtype("0");
							numberBean.setMemberName(commonality
									.getNumberBean().get(i).getMemberName());
							numberBean.setMemberId(commonality.getNumberBean()
									.get(i).getMemberId());
							numberBean.setRoleName(commonality.getNumberBean()
									.get(i).getRoleName());
						}
						totalArrayList.add(numberBean);
					}
					setContent();
				} else {
					// Any code other than 1 shows a toast from a string resource and keeps the
					// previous list.
					customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
				}
			}
		}
	}

	/**
	 * 获取集合
	 */
	@Override
	public void doQuery() {
		/*
		 * 获取项目成员
		 */
		Map<String, String> params = new HashMap<String, String>();
		// The request id Static.projectMembers is the id that showResult checks, and the URL is
		// formed as the base URL, then projectid, then "/getMembers"; the parameter map is empty.
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry(
						"GET",
						Static.projectMembers,
						Static.urlprojectMembers + projectid + "/getMembers",
						params, (File[]) null) });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// The argument is not read; the flag is set so a later pull-to-refresh may query again,
		// and the pull indicators are stopped.
		this.isSucceed = true;
		linkDead();
		onResetLoad();
	}

	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);

		// The initial layout stays hidden when members were already loaded, so an earlier list
		// remains visible behind the retry texts.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Reads totalArrayList directly, so it shows whatever the last showResult built.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// A constant id is returned for every row; row identity is taken from the position in
			// totalArrayList.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			final ViewHolder viewHolder;
			// Recycled rows reuse the views cached in their ViewHolder tag, so findViewById runs
			// only when a row is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						ProjectCircleChengYuan_Activity.this).inflate(R.layout.adapter_circlechengyuan,
						null);
				viewHolder.circle_chengyuan_name = (TextView) convertView.findViewById(R.id.circle_chengyuan_name);// 讨论组成员名字
				viewHolder.circle_chengyuan_content = (TextView) convertView.findViewById(R.id.circle_chengyuan_content);// 讨论组成员角色
				viewHolder.circle_chengyuan_image = (ImageView) convertView.findViewById(R.id.circle_chengyuan_image);// 讨论组成员头像
				viewHolder.circle_cy_bzimage = (ImageView) convertView.findViewById(R.id.circle_cy_bzimage);// 班子成员
				viewHolder.task_cy_bzimage = (ImageView) convertView.findViewById(R.id.task_cy_bzimage);// 选中状态
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.circle_chengyuan_name.setText(totalArrayList
					.get(position).getMemberName());

			// A member with no role name shows a placeholder string from resources instead of an
			// empty text.
			if (totalArrayList.get(position).getRoleName() == null) {
				viewHolder.circle_chengyuan_content.setText(getResources().getString(R.string.zhanwu_name_string));
			} else {
				viewHolder.circle_chengyuan_content.setText(totalArrayList.get(
						position).getRoleName());
			}

			viewHolder.circle_cy_bzimage.setVisibility(View.GONE);// 班子成员背景图片隐藏

			// The avatar URL is derived from the member id, so the image is fetched per id with
			// the shared options.
			mImagerLoader.displayImage(
					Static.getImgUrl(totalArrayList.get(position).getMemberId()),
					viewHolder.circle_chengyuan_image, options);
			// Rows flagged "1" show the selected mark; every row is rebound here because recycled
			// rows keep their old visibility.
			if (totalArrayList.get(position).getFlagtype().equals("1")) {// 已添加
				viewHolder.task_cy_bzimage.setVisibility(View.VISIBLE);
			} else {// 未添加
				viewHolder.task_cy_bzimage.setVisibility(View.GONE);
			}
			/**
			 * 查看成员信息
			 */
			viewHolder.circle_chengyuan_image
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									ProjectCircleChengYuan_Activity.this,
									PeopleInfo_Activity.class);
							intent.putExtra("id",
									totalArrayList.get(position).getMemberId());
							ScreenManager.getScreenManager().StartPage(
									ProjectCircleChengYuan_Activity.this,
									intent, true);

						}
					});

			/**
			 * 选择未添加的成员并返回
			 */
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rows flagged "1" ignore taps, so an existing member cannot be returned a
					// second time.
					if (totalArrayList.get(position).getFlagtype().equals(
							"0")) {
						Intent intent = new Intent();
						intent.putExtra("memberid",
								totalArrayList.get(position).getMemberId());
						setResult(112, intent);
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one row's views so getView can rebind them without looking them up again.
	 */
	public class ViewHolder {
		private TextView circle_chengyuan_name;// 讨论组成员名字
		private TextView circle_chengyuan_content;// 讨论组成员角色
		private ImageView circle_chengyuan_image;// 讨论组成员头像
		private ImageView circle_cy_bzimage;// 班子成员
		private ImageView task_cy_bzimage;// 选中状态
	}

}
