/*
 * Shows a paged list of feedback entries, each naming an evaluator, an evaluatee, a role, a
 * suggestion, a date and a score. From the list the user can open a profile, open a
 * combined-feedback page, expand per-item norm scores, delete an entry or start a new one.
 * Requests go out through getybQuest or deleteZL, and their replies come back through the Qry
 * callbacks showResult and isSucceed. The fields start, isRefresh, isSucceed and isLoadMore carry
 * paging state between the pull handlers, onResume and those callbacks. The gtfk marker decides
 * whether onResume reloads page zero when the user comes back.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.GiveTaFeedBackItemInfoBean;
import cn.com.renvarex.mvc.model.normItems;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;
import cn.com.renvarex.wight.XListView.IXListViewListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the title bar and the retry text, as the XListView pull
 * listener, and as the Qry callback target for both network tasks.
 */
public class GiveTaFeedBackListActivity extends BaseActivity implements
		Qry, OnClickListener, IXListViewListener{

	private LinearLayout back_image_left;
	
	private CustomizeToast customizeToast;
	
	private LinearLayout search_image_left;
	
	private LinearLayout menu_image_right;
	
	private LinearLayout liner_goodstype;
	
	public Button item3;
	
	public ImageView item_imageView;
	
	private Intent intent;

	private ShowProgress showProgress;
	
	private ProgressBar progressBar;
	
	private TextView p_textView;
	
	private TextView restartTextView;

	private TextView restart_textView2;

	private XListView mListView;

	private RelativeLayout initLayout;

	/**
	 * Page number sent as number= in the list URL; 0 is the first page, load-more adds one, and a
	 * failed load-more takes it back.
	 */
	private int start = 0;

	/**
	 * Page size sent as size= with every list request; nothing here changes it.
	 */
	private int end = 10;

	private ListAdapter listAdapter;
	
	/**
	 * Every loaded row in display order; a refresh clears it, each page appends to it, and a
	 * successful delete removes one index. The positions used by ListAdapter point into it.
	 */
	private ArrayList<GiveTaFeedBackItemInfoBean> totalArrayList = new ArrayList<GiveTaFeedBackItemInfoBean>();
	
	/**
	 * True while the next list reply should replace the rows and bind a new adapter; showResult
	 * turns it off after a non-empty page.
	 */
	private boolean isRefresh = true;

	/**
	 * Gate for the pull handlers: true once the pending list request has answered or failed, false
	 * from the moment a new one is sent.
	 */
	private boolean isSucceed = false;

	/**
	 * Marks the pending list request as a load-more, so that a failure knows to undo the start
	 * increment.
	 */
	private boolean isLoadMore = false;

	private String type = "";

	private String flag = "";

	private String gettype = "";
	
	private SimpleDateFormat simpleFormat;

	private Commonality commonality;
	
	private Commonality commonalityyb;
	
	private Handler mHandler;
	
	private DisplayImageOptions options;
	
	/**
	 * Index in totalArrayList of the row whose delete was started; showResult removes this index
	 * when the server reports success.
	 */
	private int pisition_removeid = -1;
	
	/**
	 * Set to 1 before opening a profile or the combined-feedback page, and to 0 before opening the
	 * add page. onResume reloads only when it is not 1, so the initial empty value also loads on
	 * first show.
	 */
	private String gtfk = "";
	
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_givetafeedbacklist);
		
		simpleFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		
		// Avatars are cached in memory and on disk and decoded as RGB_565. The same default
		// drawable shows while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image)
				.showImageForEmptyUri(R.drawable.main_myinfo_image)
				.showImageOnFail(R.drawable.main_myinfo_image).build();
		
		customizeToast = new CustomizeToast(this);
		
		setTitle();
		initContent();
	}
	
	@Override
	protected void onResume() {
		// Coming back from the add page (gtfk 0), or the first resume, reloads page zero; coming
		// back from a detail page keeps the current rows.
		if(!gtfk.equals("1")) {
			isRefresh = true;
			start = 0;
			gettype = "1";
			flag = "1";
			getybQuest();
			// Cleared after sending, so pulls are ignored until showResult or isSucceed answers.
			isSucceed = false;
		}
		
		super.onResume();
	}
	
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(Button.VISIBLE);

		button1.setOnClickListener(this);
		
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.fk_geitafeedbacktitle_string));
		textView.setVisibility(TextView.VISIBLE);

		item3 = (Button) findViewById(R.id.item3);
		// The text button is hidden; the add icon item_imageView is shown instead and opens the
		// new-feedback page.
		item3.setVisibility(Button.GONE);

		item3.setOnClickListener(this);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		
		item_imageView.setImageResource(R.drawable.add_circle_action_image);

		item_imageView.setOnClickListener(this);

		item_imageView.setVisibility(ImageView.VISIBLE);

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
	
	private void initContent(){
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		
		restartTextView.setOnClickListener(this);
		
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (XListView) findViewById(R.id.xListView);
		// Pull-up loading is enabled, so the footer drives onLoadMore.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// The pull callbacks post their work through this handler rather than running it inside
		// the listener call.
		mHandler = new Handler();
	}

	/**
	 * Hides the loading views and the empty layout. On a refresh it binds a new ListAdapter;
	 * otherwise it only notifies, so rows appended by load-more appear below the existing ones.
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// isSucceed is true only after a list response or a failure has arrived. This
				// keeps a second page request from starting while one is still pending. A pull
				// made during that time only stops the header and updates the refresh time.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					getybQuest();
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
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					// Example: with pages 0 and 1 shown, start goes from 1 to 2 and the URL asks
					// for number=2&size=10.
					start += 1;
					getybQuest();
					isSucceed = false;
					// Set after the request is sent, so that a failure reported through isSucceed
					// can roll back start.
					isLoadMore = true;
				} else {
					onResetLoad();
				}
				onLoad();
			}
		});
	}

	/**
	 * Stamps the header's last-refresh label with the current time as year-month-day and 24-hour
	 * hour:minute.
	 */
	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowTime = df.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(nowTime);
	}

	/**
	 * Ends both the header refresh and the footer load-more animations; it runs when a pull is
	 * ignored and after every isSucceed callback.
	 */
	private void onResetLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// The title icon does the same as the back layout.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);

			// Retry asks again for page zero, and the rows are replaced when the reply arrives.
			isRefresh = true;
			start = 0;
			getybQuest();
			break;
		case R.id.item_imageView:
			// Marks that returning from the add page should reload in onResume.
			gtfk = "0";
			
			Intent intent = new Intent(this, GiveTaFeedback_Activity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Holds the views of one inflated row, so getView looks them up once and reuses them when the
	 * ListView recycles the row.
	 */
	public class ViewHolder{
		public LinearLayout query_zhibiao_liner;
		private TextView gtfkfkjg_info_text;
		public ImageView feedback_zhfk_image;
		public ImageView feedback_delete_image;
		public ImageView givetafeedback_image;
		private TextView givetafeedback_name;
		private TextView feedback_time_text;
		private TextView givetafeedback_roledetail;
		private TextView givetafeedback_content;
		public RatingBar e_ratingbar2;
		public ListView xListView_fkzb_list;
	}
	
	/**
	 * Binds totalArrayList to the main list. Every getView call rebinds all text, images, ratings
	 * and listeners, because a recycled row still holds the previous item's content.
	 */
	class ListAdapter extends BaseAdapter{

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
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder();

				view = LayoutInflater.from(GiveTaFeedBackListActivity.this).inflate(R.layout.adapter_givetafeedbacklist, null);
				
				viewHolder.givetafeedback_name = (TextView) view.findViewById(R.id.givetafeedback_name);
				viewHolder.givetafeedback_roledetail = (TextView) view.findViewById(R.id.givetafeedback_roledetail);
				viewHolder.givetafeedback_content = (TextView) view.findViewById(R.id.givetafeedback_content);
				viewHolder.feedback_time_text = (TextView) view.findViewById(R.id.feedback_time_text);
				viewHolder.feedback_zhfk_image = (ImageView) view.findViewById(R.id.feedback_zhfk_image);
				viewHolder.feedback_delete_image = (ImageView) view.findViewById(R.id.feedback_delete_image);
				viewHolder.givetafeedback_image = (ImageView) view.findViewById(R.id.givetafeedback_image);
				
				viewHolder.e_ratingbar2 = (RatingBar) view.findViewById(R.id.e_ratingbar2);
				viewHolder.gtfkfkjg_info_text = (TextView) view.findViewById(R.id.gtfkfkjg_info_text);
				viewHolder.xListView_fkzb_list = (ListView) view.findViewById(R.id.xListView_fkzb_list);
				viewHolder.query_zhibiao_liner = (LinearLayout) view.findViewById(R.id.query_zhibiao_liner);
				
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			viewHolder.givetafeedback_name.setText(totalArrayList.get(position).getEvaluatername());
			
			// Type 0 and any other type differ only in the leading string resource. Both then add
			// the evaluatee, the role and the closing text, and Html.fromHtml renders the font
			// tags.
			if (totalArrayList.get(position).getType().equals("0")) {
				String name_info = "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info1dui_string) + "</font>" + totalArrayList.get(position).getEvaluateename();
				String role_info = name_info + "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info2_string) + "</font>"
				+ totalArrayList.get(position).getRoleName() + "<font color='#333333' size=15>"+ getResources().getString(R.string.fankui_info3_string) + "</font>";
				viewHolder.givetafeedback_roledetail.setText(Html.fromHtml(role_info));
			} else {
				String name_info = "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_infoqqdui_string) + "</font>" + totalArrayList.get(position).getEvaluateename();
				String role_info = name_info + "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info2_string) + "</font>"
				+ totalArrayList.get(position).getRoleName() + "<font color='#333333' size=15>"+ getResources().getString(R.string.fankui_info3_string) + "</font>";
				viewHolder.givetafeedback_roledetail.setText(Html.fromHtml(role_info));
			}
			
			// A null or empty suggestion shows a fixed placeholder resource after the label
			// instead.
			if (totalArrayList.get(position).getSuggestion() != null && !totalArrayList.get(position).getSuggestion().equals("")) {
				String content_info = "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info4_string) + "</font>"
				+ totalArrayList.get(position).getSuggestion();
				viewHolder.givetafeedback_content.setText(Html.fromHtml(content_info));
			} else {
				String content_info = "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info4_string) + "</font>" + getResources().getString(R.string.fankui_info7_string);
				viewHolder.givetafeedback_content.setText(Html.fromHtml(content_info));
			}
			
			String time_info = "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info5_string) + "</font>" + totalArrayList.get(position).getEvaluateDate();
			viewHolder.feedback_time_text.setText(Html.fromHtml(time_info));
			
			// The max/ segment is removed from the stored path before Static.getImgUrlMsg builds
			// the full URL.
			String urlimage = Static.getImgUrlMsg(totalArrayList.get(position).getEvaluateeimage().replace("max/", ""));
			mImagerLoader.displayImage(urlimage, viewHolder.givetafeedback_image, options);
			
			
			// The evaluation must parse as an int; it is divided by ten and mapped to half-stars
			// in bands of one. For example, 35 gives 3.5, which falls in the 3-4 band and shows 2
			// stars. A value of 10 gives exactly 1.0, which the first band catches, so 0.5 stars.
			// A value of 0, a negative value or one above 100 matches no band and leaves the
			// rating at 0.
			int evaluation = Integer.parseInt(totalArrayList.get(position).getEvaluation());
			
			double evalu = (double) evaluation / 10.0;
			
			double evalu2 = 0;
			
			if (evalu > 0 && evalu <= 1) {
				evalu2 = 0.5;
			} else if (evalu >= 1 && evalu <= 2) {
				evalu2 = 1;
			} else if (evalu >= 2 && evalu <= 3) {
				evalu2 = 1.5;
			}else if (evalu >= 3 && evalu <= 4) {
				evalu2 = 2;
			}else if (evalu >= 4 && evalu <= 5) {
				evalu2 = 2.5;
			}else if (evalu >= 5 && evalu <= 6) {
				evalu2 = 3;
			}else if (evalu >= 6 && evalu <= 7) {
				evalu2 = 3.5;
			}else if (evalu >= 7 && evalu <= 8) {
				evalu2 = 4;
			}else if (evalu >= 8 && evalu <= 9) {
				evalu2 = 4.5;
			}else if (evalu >= 9 && evalu <= 10) {
				evalu2 = 5;
			}
			viewHolder.e_ratingbar2.setRating((float) evalu2);
			
			// The score text shows the divided value, so 35 reads as 3.5 followed by the unit
			// string.
			viewHolder.gtfkfkjg_info_text.setText(evalu+ "" + getResources().getString(R.string.fankui_info6_string));
			
			viewHolder.givetafeedback_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Marks that returning from the profile should not reload the list.
					gtfk = "1";
					
					Intent intent = new Intent(GiveTaFeedBackListActivity.this, PeopleInfo_Activity.class);
					
					intent.putExtra("id", totalArrayList.get(position).getEvaluatee());
					
					intent.putExtra("type", "gtfk");
					
					ScreenManager.getScreenManager().StartPage(GiveTaFeedBackListActivity.this, intent, true);
				}
			});
			
			viewHolder.feedback_zhfk_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					gtfk = "1";
					
					// The combined-feedback page receives this row's bean as a one-element list
					// under the file extra. It also receives the evaluatee, the role, the feedback
					// date, and the start and end dates of the evaluatee's total info.
					List<GiveTaFeedBackItemInfoBean> List1 = new ArrayList<GiveTaFeedBackItemInfoBean>();

					List1.add(totalArrayList.get(position));
					
					Intent intent = new Intent(GiveTaFeedBackListActivity.this,
							ZhongHeFeedback_Activity.class);
					
					intent.putExtra("evaluateeId", totalArrayList.get(position).getEvaluatee());
					
					intent.putExtra("roleId", totalArrayList.get(position).getRoleId());
					
					intent.putExtra("feedBackDate", totalArrayList.get(position).getEvaluateDate());
					
					intent.putExtra("startDate", totalArrayList.get(position).getEvaluateeTotalInfo().getStartDate());
					
					intent.putExtra("endDate", totalArrayList.get(position).getEvaluateeTotalInfo().getEndDate());
					
					Bundle bundle = new Bundle();
					bundle.putSerializable("file", (Serializable) List1);
					intent.putExtras(bundle);
					
					ScreenManager.getScreenManager().StartPage(GiveTaFeedBackListActivity.this, intent, true);
				}
			});
			
			viewHolder.feedback_delete_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The row index is stored before the confirmation dialog, so the delete reply
					// knows which row to drop; the id sent to the server comes from the bean.
					pisition_removeid = position;
					
					DeleteItem(totalArrayList.get(position).getId());
				}
			});
			
			// Captured as final so the click listener below toggles this row's nested list.
			final ListView listview = viewHolder.xListView_fkzb_list;
			
			viewHolder.query_zhibiao_liner.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only rows with at least one norm toggle. An ifshow of 1 means expanded and
					// any other value means collapsed, and the state is kept on the bean so it
					// survives row recycling.
					if (totalArrayList.get(position).getNorms() != null) {
						
						if (totalArrayList.get(position).getNorms().size() > 0) {
							
							if (totalArrayList.get(position).getIfshow() != null && totalArrayList.get(position)
									.getIfshow().equals("1")) {
								listview.setVisibility(View.GONE);
								totalArrayList.get(position).setIfshow("2");
							} else {
								listview.setVisibility(View.VISIBLE);
								totalArrayList.get(position).setIfshow("1");
							}
						}
					}
				}
			});
			
			// Reset first, because a recycled row may still carry another item's nested adapter
			// and visibility. A fresh ListAdapter2 is then bound, and it is shown only when the
			// bean says expanded.
			viewHolder.xListView_fkzb_list.setAdapter(null);
			viewHolder.xListView_fkzb_list.setVisibility(View.GONE);
			if (totalArrayList.get(position).getNorms() != null) {
				
				if (totalArrayList.get(position).getNorms().size() > 0) {
					ListAdapter2 listadapter = new ListAdapter2(
							totalArrayList.get(position).getNorms());

					viewHolder.xListView_fkzb_list.setAdapter(listadapter);
					if (totalArrayList.get(position).getIfshow() != null && totalArrayList.get(position)
							.getIfshow().equals("1")) {
						viewHolder.xListView_fkzb_list.setVisibility(View.VISIBLE);
					}
				}
			}
			
			return view;
		}
		
	}
	
	/**
	 * Row view cache for one nested norm row.
	 */
	public class ViewHolder2{
		private TextView zb_info_text;
		private TextView zbpf_info_text;
		public RatingBar e_ratingbar2;
	}
	
	/**
	 * Lists one item's norms, each with a running number and a star rating; it only reads the list
	 * passed in.
	 */
	class ListAdapter2 extends BaseAdapter{
		
		private List<normItems> norms;
		
		
		public ListAdapter2(List<normItems> norms) {
			super();
			this.norms = norms;
		}


		@Override
		public int getCount() {
			return norms.size();
		}

		@Override
		public Object getItem(int arg0) {
			return norms.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder2 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder2();

				view = LayoutInflater.from(GiveTaFeedBackListActivity.this).inflate(R.layout.adapter_givetafeedbackzb, null);
				
				viewHolder.e_ratingbar2 = (RatingBar) view.findViewById(R.id.e_ratingbar2);
				viewHolder.zb_info_text = (TextView) view.findViewById(R.id.zb_info_text);
				viewHolder.zbpf_info_text = (TextView) view.findViewById(R.id.zbpf_info_text);
				
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}

			// Numbering starts at 1, so the first norm shows as 1. followed by its name.
			int num = position + 1;
			viewHolder.zb_info_text.setText(num + "." + norms.get(position).getName());
			
			// An empty score clears the stars and the score text.
			if (!norms.get(position).getScore().equals("")) {
				int score = Integer.parseInt(norms.get(position)
						.getScore());

				// Example: a score of 80 gives 8.0, then 4.0 on the half scale, so the bar gets 4
				// stars and a rating of 4, and the text shows 8.0 and the unit string. The star
				// count is the truncated int of the half-scale value.
				double evalu = (double) score / 10.0;
				double evalu2 = evalu / 2;

				viewHolder.e_ratingbar2.setNumStars((int) evalu2);
				viewHolder.e_ratingbar2.setRating((float) evalu2);

				viewHolder.zbpf_info_text.setText(evalu + ""
						+ getResources().getString(R.string.fankui_info6_string));
			} else {
				viewHolder.e_ratingbar2.setRating(0);
				viewHolder.zbpf_info_text.setText("");
			}
			
			return view;
		}
	}
	
	/**
	 * Handles both replies. A list reply opens the pull gate, replaces or extends the rows, and
	 * goes to linkDead when a page has no rows. A delete reply drops the stored row on code 1,
	 * opens login when login_status is 2, and otherwise shows the server's description.
	 */
	@Override
	public void showResult(int requestCode, Object result) {
		if (requestCode == Static.getFeedback) {
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			
			if (commonality != null) {
				
				// Clearing only on a refresh makes a load-more reply append after the rows already
				// shown.
				if (isRefresh) {
					totalArrayList.clear();
				}
				
				// An empty page after a load-more keeps the current rows and shows the retry views
				// through linkDead; after a refresh the rows are empty, so the empty layout
				// appears as well.
				if (commonality.getGiveTaFeedBackItemInfoBean().size() != 0) {
					int size = commonality.getGiveTaFeedBackItemInfoBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getGiveTaFeedBackItemInfoBean().get(i));
					}
					setContent();
					// Later pages only notify the existing adapter until a new refresh sets this
					// back.
					isRefresh = false;
				} else {

					linkDead();
				}
				isLoadMore = false;
			} else {

				linkDead();
			}
		}
		
		if (requestCode == Static.deleteFeedback) {
			Commonality commonality = (Commonality) result;

			if (commonality.getCode() == 1) {
				
				totalArrayList.remove(pisition_removeid);
				
				listAdapter.notifyDataSetChanged();
				
				// Deleting the last row shows the empty layout.
				if (totalArrayList.size() <= 0) {
					linkDead();
				}
			} else if(commonality.getLogin_status()!=null&&commonality.getLogin_status().equals("2")){//未登录
				Intent intent = new Intent(GiveTaFeedBackListActivity.this,LoginActivity.class);
				intent.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(GiveTaFeedBackListActivity.this, intent, true);
			}else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	public void doQuery() {

	}
	
	/**
	 * Builds the list request with showtype 1 in the body and the page in the query, for example
	 * number=0&size=10 for the first page. The reply reaches showResult under Static.getFeedback.
	 */
	private void getybQuest() {
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("showtype", "1");
		
		new LLAsyPostDataTask("", true, this, this, false, true)
				.execute(new HttpQry("POST", Static.getFeedback, Static.urlgetFeedback + "?number=" 
						+ start + "&size=" + end, params, (File[]) null));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void showSuggestMsg() {
		// The instance is fetched now, but the dialog is shown only when the post on the inherited
		// handler runs.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(GiveTaFeedBackListActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {

		// A failed request lets the next pull query again, a failed load-more the same page.
		if (!isSucceed) {
			this.isSucceed = true;
			if (isLoadMore) {
				// Example: a load-more moved start from 1 to 2 and failed, so start returns to 1
				// and the next pull-up asks for number=2 again.
				start -= 1;
				isLoadMore = false;
			}
		}
		linkDead();
		onResetLoad();
	}
	
	/**
	 * Binds a new ListAdapter over the current rows and shows the retry text with the loading
	 * views hidden.
	 */
	private void dataIsEmpty() {
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows the retry views and hides the loading views; the empty layout appears only when no
	 * rows are loaded. It creates the adapter on first use so that later notify calls have one.
	 */
	private void linkDead() {
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);

		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
	
	 protected CustomizeDialog m_updateDlg = null;
     
	 /**
	  * Receives the bean's id and sends the delete request only when the left button is pressed;
	  * the right button only cancels.
	  */
	 public void DeleteItem(final String position){
		 
		 m_updateDlg = new CustomizeDialog(this);
		 m_updateDlg.setTitle(R.string.warm_prompt);
		 m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
		 m_updateDlg.setLeftButton(R.string.common_ok_makesure, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				deleteZL(position);
			}
		});
		 m_updateDlg.setRightButtonCancel();
		 m_updateDlg.FullWithCostomizeShow();
	 }
	 
	 /**
	  * Posts the id to the delete URL; the reply reaches showResult under Static.deleteFeedback,
	  * which then removes the row at pisition_removeid.
	  */
	 public void deleteZL(String id){
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("id", id);
		 new LLAsyPostDataTask("", true, GiveTaFeedBackListActivity.this, GiveTaFeedBackListActivity.this, true, true)
			.execute(new HttpQry("POST", Static.deleteFeedback, Static.urldeleteFeedback,
					params, (File[]) null));
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null)
		{
			switch (resultCode)
			{
				default:
					break;
			}
		}
	}
}
