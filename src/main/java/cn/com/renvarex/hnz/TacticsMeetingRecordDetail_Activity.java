/*
 * Shows the detail records of one meeting in a pull-to-refresh list. Startup reads the meeting id,
 * name and creation time from the launching intent. getMeeting then posts the meeting id to fetch
 * that meeting's tensions. showResult turns that answer into a header summary and a comma-joined
 * id string in zhangli_id, then calls doQuery, whose answer fills totalArrayList for ListAdapter.
 * A filter screen can return a single tension, which replaces zhangli_id and reruns doQuery. Both
 * answers set isSucceed, which pull-to-refresh checks before starting a new round, and failures go
 * through linkDead to show the retry texts.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MyZhangLiBean;
import cn.com.renvarex.mvc.model.ZSMeetingRecordDetailBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListViewTop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//战术会议记录详情
public class  TacticsMeetingRecordDetail_Activity extends BaseActivity implements Qry,
        View.OnClickListener, XListViewTop.IXListViewListener{
	//初始化ACTIVITY布局文件
	public void initViewAc() {

		setContentView(R.layout.activity_zhanshurecorddetail);
		/**
		 * 设置图片的显示属性
		 */
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.main_myinfo_image)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.main_myinfo_image)// 设置图片加载或解码过程中发生错误显示的图片
				.build();// 构建完成
		customizeToast = new CustomizeToast(this);

		// Each extra is read only if present, so a missing one leaves its field at the
		// empty-string default, and the title or time text then shows empty.
		intent = getIntent();
		if (intent.hasExtra("huiyiid")) {
			huiyiid = intent.getStringExtra("huiyiid");
		}
		if (intent.hasExtra("huiyiname")) {
			huiyiname = intent.getStringExtra("huiyiname");
		}
		if (intent.hasExtra("createtime")) {
			createtime = intent.getStringExtra("createtime");
		}

		// The order matters: setTitle and initContent look up the header, progress and list views
		// that showResult, setContent and linkDead write to, so both must finish before getMeeting
		// can deliver a result.
		setTitle();
		initContent();
		getMeeting();

	}

	//设置头部标题
	private void setTitle() {
		//返回
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(huiyiname);
		//筛选
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.all_shaixuan_string));
		item3.setOnClickListener(this);
		//返回
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		tijiaoren_text = (TextView) findViewById(R.id.tijiaoren_text);
		juese_text = (TextView) findViewById(R.id.juese_text);
		time_text = (TextView) findViewById(R.id.time_text);
		shifuchengg_image = (ImageView) findViewById(R.id.shifuchengg_image);
		// This frame holds the header summary; showResult shows it only when the meeting returned
		// at least one tension.
		top_states_framelay = (FrameLayout) findViewById(R.id.top_states_framelay);
	}

	//初始化内容
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListViewTop) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		// Pull gestures on the list call back into onRefresh and onLoadMore of this activity.
		mListView.setXListViewListener(this);
		// Refresh work is posted through this handler rather than run inside the list callback.
		mHandler = new Handler();
	}

	/**
	 * Called only when the detail answer held at least one record: it hides the loading and empty
	 * overlay and binds a new adapter over totalArrayList.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	protected void onResume() {
		super.onResume();
		// No request is sent here; resetting isRefresh only makes the next detail answer replace
		// the list instead of appending to it.
		isRefresh = true;
		start = 0;
	};

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			public void run() {
				// isSucceed is true only after an answer or a failure callback has arrived, so a
				// pull while a request is still pending just stops the indicators. Clearing it
				// after sending keeps a second pull from firing a duplicate request.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getMeeting();
					isSucceed = false;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {

	}

	private void onLoad() {
		// Stamps the list header with the current time at minute precision as the last refresh
		// time.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	public void onClick(View v) {
		Intent intent;
		int idinfo = v.getId();
		switch (idinfo) {
			case R.id.item1://上一页
			case R.id.back_image_left:
				// The back arrow and the back area both pop the page through ScreenManager and
				// then close this activity.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;

			case R.id.item3://过滤
				// 跳转到筛选条件页面
				intent = new Intent(this,
						MeetingRecordZhangLiDetail_Activity.class);
				// The filter screen gets the meeting id; its choice comes back through
				// onActivityResult with result code 1.
				intent.putExtra("huiyiid", huiyiid);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
				break;
			// This puts the loading indicators back and sends the request again.
			case R.id.restart_textView:// 再次请求
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				p_textView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				isRefresh = true;
				start = 0;
				getMeeting();
				break;
			default:
				break;

		}
	}

	@SuppressWarnings("unchecked")
	public void showResult(int id, Object object) {
		// Answer to doQuery: the detail records for the ids held in zhangli_id.
		if (id == Static.meetingrecordfindTensionList) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Only code 1 counts as success; any other code, or an empty record list, ends in
				// linkDead, which shows the retry texts.
				if (commonality.getCode() == 1) {
					// On a refresh the old rows are dropped first; otherwise the new records are
					// appended after the existing ones.
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getzSMeetingRecordDetailBean().size() != 0) {
						int size = commonality.getzSMeetingRecordDetailBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getzSMeetingRecordDetailBean().get(i));
						}
						setContent();
						// Later answers append until something sets isRefresh again.
						isRefresh = false;
					} else {
						linkDead();
					}
					isLoadMore = false;
				} else {
					linkDead();
				}
			} else {
				// A null answer only shows a toast; the progress views stay as they are.
				customizeToast.SetToastShow(getResources().getString(
						R.string.huoq_filesmeetrecord_string));
			}
		}

		// Answer to getMeeting: the tensions of this meeting, used both for the header and to
		// build the id list for doQuery.
		if (id == Static.getListTensionByMeetingId) {//获取到最新的
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getMeetingDetailBean() != null) {
					commonality.getMeetingDetailBean();
				}
				// The tension list is rebuilt from scratch on every answer.
				totalArrayList2.clear();
				if (commonality.getMyZhangLiBean2().size() != 0) {
					int size = commonality.getMyZhangLiBean2().size();
					for (int i = 0; i < size; i++) {
						totalArrayList2.add(commonality.getMyZhangLiBean2().get(i));
					}
				}
				if (totalArrayList2.size() > 0) {
					top_states_framelay.setVisibility(View.VISIBLE);
					boolean isbo_true = false;
					StringBuffer strbuffer = new StringBuffer();
					// Each tension whose result is "0" overwrites the header with its circle name
					// and the success icon, so the last such tension in the list is the one shown.
					for (int i = 0; i < totalArrayList2.size(); i++) {
						if (totalArrayList2.get(i).getResult().equals("0")) {
							isbo_true = true;
							if (totalArrayList2.get(i).getRole() != null) {
								juese_text.setText("圈子: " + totalArrayList2.get(i).getRole().getName());
							} else {
								juese_text.setText("圈子: ");
							}
							time_text.setText(createtime);
							shifuchengg_image.setBackgroundResource(R.drawable.meeting_rz_success);
						}
						// Every id is followed by a comma; for ids a and b this builds "a,b," and
						// the substring below trims it to "a,b".
						strbuffer.append(totalArrayList2.get(i).getId() + ",");
					}
					String strResource = "";
					String str = strbuffer.toString();
					if (!str.equals("")) {
						strResource = str.substring(0, str.length() - 1);
					}

					// When no tension has result "0", the first tension fills the header with the
					// failure icon.
					if (!isbo_true) {
						if (totalArrayList2.get(0).getRole() != null) {
							juese_text.setText("圈子: " + totalArrayList2.get(0).getRole().getName());
						} else {
							juese_text.setText("圈子: ");
						}
						time_text.setText(createtime);
						shifuchengg_image.setBackgroundResource(R.drawable.meeting_rz_failer);
					}

					// The submitter line stays hidden here; it is shown only after a tension is
					// chosen on the filter screen.
					tijiaoren_text.setVisibility(View.INVISIBLE);
					zhangli_id = strResource;
				} else {
					// With no tensions the header is reset and hidden and zhangli_id becomes
					// empty, so doQuery still runs with an empty tensionIds value.
					tijiaoren_text.setText("提交人: ");
					juese_text.setText("圈子: ");
					time_text.setText("");
					top_states_framelay.setVisibility(View.GONE);
					zhangli_id = "";
				}
				// doQuery runs for every non-null answer, whether or not any tension came back.
				doQuery();
			} else {
				linkDead();
			}
		}

	}

	//从服务器获取新的
	public void getMeeting() {//根据会议ID查询张力id
		// Asks the server for the tensions of the meeting in huiyiid; the answer arrives in
		// showResult under getListTensionByMeetingId.
		Map<String, String> params = new HashMap<String, String>();
		params.put("meetingId", huiyiid);
		params.put("searchType", "3");
		// 发送查询请求
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry("POST", Static.getListTensionByMeetingId, Static.urlgetListTensionByMeetingId, params, (File[]) null));
	}

	//请求数据
	@SuppressWarnings("unchecked")
	public void doQuery() {
		// The ids travel only in the URL as the tensionIds query value, so the parameter map stays
		// empty.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry("GET",
						Static.meetingrecordfindTensionList,
						Static.urlmeetingrecordfindTensionList + "?tensionIds=" + zhangli_id,
						params, (File[]) null));
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public void showSuggestMsg() {
		// Builds the loading dialog with the loading text and posts its display onto the handler.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(TacticsMeetingRecordDetail_Activity.this);
			}
		});
	}

	public void hideSuggestMsg() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A null data intent is ignored, and so is any result code other than 1.
		if (data != null) {
			switch (resultCode) {
				case 1:
					data.getExtras().getString("name");
					String id = data.getExtras().getString("id");
					String tijiaoren = data.getExtras().getString("tijiaoren");
					String shijiantime = data.getExtras().getString("shijiantime");
					String resultinfo = data.getExtras().getString("resultinfo");
					String circlename = data.getExtras().getString("circlename");
					tijiaoren_text.setVisibility(View.VISIBLE);
					// A chosen tension shows the submitter line, which the tension-list answer
					// hides.
					tijiaoren_text.setText("提交人: " + tijiaoren);
					juese_text.setText("圈子: " + circlename);
					time_text.setText(shijiantime);
					// As in showResult, the result "0" marks success and any other value shows the
					// failure icon.
					if (resultinfo.equals("0")) {
						shifuchengg_image.setBackgroundResource(R.drawable.meeting_rz_success);
					} else {
						shifuchengg_image.setBackgroundResource(R.drawable.meeting_rz_failer);
					}
					// The list is narrowed to the chosen tension: its id replaces the comma-joined
					// list, and the refresh flag makes the next answer replace the rows.
					zhangli_id = id;
					isRefresh = true;
					start = 0;
					doQuery();
					break;
				default:
					break;
			}
		}
	}

	public void isSucceed(boolean isSucceed) {
		// The flag is set to true whatever the argument is, so a failed request still lets the
		// next pull start a new round.
		this.isSucceed = true;
		linkDead();
		onResetLoad();
	}

	/**
	 * 链接失败
	 */
	private void linkDead() {
		// Creates the adapter if no answer has bound one yet, so the list is never left without an
		// adapter after a failure.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}
		else{
			listAdapter.notifyDataSetChanged();
		}

		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		// The overlay that holds the retry texts stays hidden while rows are already loaded and
		// covers the list only when there are none.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	private Commonality commonality;

	private TextView p_textView;

	private ProgressBar progressBar;

	private LinearLayout liner_goodstype;

	private LinearLayout search_image_left;

	private LinearLayout menu_image_right;

	private LinearLayout back_image_left;

	private RelativeLayout initLayout;

	/**
	 * Both refresh paths and onResume reset start to 0.
	 */
	private int start = 0;
	private int end = 20;

	/**
	 * Detail rows shown by ListAdapter; filled by the doQuery answer and cleared when isRefresh is
	 * set.
	 */
	private ArrayList<ZSMeetingRecordDetailBean> totalArrayList = new ArrayList<ZSMeetingRecordDetailBean>();
	/**
	 * Tensions of the meeting from the last getMeeting answer, used for the header and the id
	 * list.
	 */
	private ArrayList<MyZhangLiBean> totalArrayList2 = new ArrayList<MyZhangLiBean>();
	private XListViewTop mListView;
	private ListAdapter listAdapter;

	/**
	 * When true, the next successful detail answer clears totalArrayList before adding rows.
	 */
	private boolean isRefresh = true;
	/**
	 * Set by each answer or failure callback and cleared when onRefresh sends a new request; it
	 * gates pull-to-refresh.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private int pisition_id = -1;
	private Handler mHandler;
	private PopupWindow mPopupWindow;
	private TextView restartTextView;
	private Intent intent;
	private CustomizeToast customizeToast;

	private TextView restart_textView2;
	private ShowProgress showProgress;
	private TextView juese_text;
	private TextView time_text;
	private ImageView shifuchengg_image;

	private Button item3;//筛选

	public String name = "";
	public String id = "";
	public String roletype = "";
	public String huiyiid = "";
	public String huiyiname = "";
	/**
	 * Comma-joined tension ids, or a single id chosen on the filter screen, sent as tensionIds by
	 * doQuery.
	 */
	public String zhangli_id = "";
	public String createtime = "";
	private TextView tijiaoren_text;
	public FrameLayout top_states_framelay;
	private ImageView imageView_pop;
	private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类

	/**
	 * Caches the four row text views on each row view so a reused row skips the view lookups.
	 */
	public class ViewHolder {
		private TextView zshuiyirecord_circlename;
		private TextView zshuiyirecord_juese;
		private TextView zshuiyirecord_content;//会议内容
		private TextView meeting_type;//会议类型
	}

	/**
	 * Reads totalArrayList directly, so a change to that list shows once the adapter is rebound or
	 * notified.
	 */
	class ListAdapter extends BaseAdapter {
		int positionid = -1;

		// 创建构造方法
		public ListAdapter() {

		}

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
			// Every row reports id 0, so row ids cannot tell items apart.
			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolder viewHolder;
			// A null view means no row is left to reuse, so one is inflated and its holder
			// attached as the tag; otherwise the holder is taken back from the tag.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(TacticsMeetingRecordDetail_Activity.this)
						.inflate(R.layout.adapter_zhanshurecorddetailitem, null);

				viewHolder.zshuiyirecord_content = (TextView) view
						.findViewById(R.id.zshuiyirecord_content);
				viewHolder.zshuiyirecord_circlename = (TextView) view.findViewById(R.id.zshuiyirecord_circlename);
				viewHolder.zshuiyirecord_juese = (TextView) view.findViewById(R.id.zshuiyirecord_juese);
				viewHolder.meeting_type = (TextView) view.findViewById(R.id.meeting_type);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Circle and role names are written for every row, whatever its type code.
			viewHolder.zshuiyirecord_circlename.setText(
					totalArrayList.get(arg0).getData().getObj().getCircleName());

			viewHolder.zshuiyirecord_juese.setText(
					totalArrayList.get(arg0).getData().getObj().getRolename());
			// The type code is trimmed before matching 11 to 15. For any other code both texts
			// are cleared.
			if (totalArrayList.get(arg0).getOpttype().trim()
					.equals("11")) {//行动

				viewHolder.meeting_type.setText(getResources().getString(R.string.yy_xingdongtitle_string));

				viewHolder.zshuiyirecord_content.setText(
						totalArrayList.get(arg0).getData().getObj().getRemark());

			} else if (totalArrayList.get(arg0).getOpttype().trim()
					.equals("12")) {//新项目

				viewHolder.meeting_type.setText(getResources().getString(R.string.yy_xiangmutitle_string));

				viewHolder.zshuiyirecord_content.setText(
						totalArrayList.get(arg0).getData().getObj().getRemark());

			} else if (totalArrayList.get(arg0).getOpttype().trim()
					.equals("13")) {//张力

				viewHolder.meeting_type.setText(getResources().getString(R.string.yy_zlname_string));

				viewHolder.zshuiyirecord_content.setText(
						totalArrayList.get(arg0).getData().getObj().getRemark());

			} else if (totalArrayList.get(arg0).getOpttype().trim()
					.equals("15")) {//分享张力

				viewHolder.meeting_type.setText(getResources().getString(R.string.fx_zlname_string));

				viewHolder.zshuiyirecord_content.setText(
						totalArrayList.get(arg0).getData().getObj().getRemark());

			} else if (totalArrayList.get(arg0).getOpttype().trim()
					.equals("14")) {//任务

				viewHolder.meeting_type.setText(getResources().getString(R.string.rw_zlname_string));

				viewHolder.zshuiyirecord_content.setText(
						totalArrayList.get(arg0).getData().getObj().getRemark());
			} else {
				viewHolder.meeting_type.setText("");
				viewHolder.zshuiyirecord_content.setText("");
			}

			return view;
		}

	}

}
