/*
 * Shows one project's details. The project list, id, name and milestone text arrive as Intent
 * extras, and the first project in that list is drawn as a single ListView row. That row nests a
 * grid of up to six member avatars (GridAdapter) and a list of milestones (ListAdapter2). Each
 * resume fetches the milestones again, and showResult routes every server reply by its request id:
 * it refills milestones or members and rebuilds the adapter, or finishes after a delete. The
 * caller gets its answer through setResult, with code 1 carrying type, ifedit and name, or code 6
 * after the project is deleted.
 */
package cn.com.renvarex.hnz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.NumberBean;
import cn.com.renvarex.mvc.model.ProjectListModel;
import cn.com.renvarex.mvc.model.millStonesBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;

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

public class ProjectSimpleDetailActivity extends BaseActivity implements Qry,
		OnClickListener {

	private LinearLayout back_image_left;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView p_textView;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	/**
	 * Adapter for the single project row; it is replaced, not reused, each time setContent or
	 * setContent1 runs.
	 */
	private ListAdapter listAdapter;
	private ListView mListView;;
	public EditText circlerole_search;
	private Commonality commonality;
	/**
	 * Rows of the outer list; every method that edits the model reads or writes index 0 only, so
	 * the list must hold at least one project before those calls.
	 */
	private ArrayList<ProjectListModel> totalArrayList = new ArrayList<ProjectListModel>();
	/**
	 * Members last received from the server. setContent1 hands this same list to the model, so a
	 * later clear() in showResult also empties the model's members.
	 */
	private ArrayList<NumberBean> numberBean = new ArrayList<NumberBean>();
	private ArrayList<ProjectListModel> totalArrayListcircle = new ArrayList<ProjectListModel>();
	private boolean isRefresh = true;
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	public String status = "";
	public int circlepositio = -1;
	public LinearLayout liner_changdu;
	private LinearLayout liner_goodstype;
	private TextView restartTextView;
	private TextView restart_textView2;
	private ShowProgressHide showProgress;
	private Handler mHandler;
	/**
	 * Project list passed in under "projectdate"; it fills totalArrayList on the first setContent
	 * and is sent on to the edit screen.
	 */
	public List<ProjectListModel> projectinfo = null;
	public String name = "";
	public TextView item2;
	private Intent intent;
	public String projectid = "";
	/**
	 * Milestone heading passed in by the caller; if it is empty or equals the default heading
	 * string, the row uses the first milestone's name instead.
	 */
	public String lichengbeiinfo = "";
	private CustomizeToast customizeToast;
	/**
	 * Returned to the caller as "type": "1" once server milestones or members have replaced the
	 * passed-in data, "0" while the passed-in list is shown.
	 */
	public String ifclearlcb = "";
	private View contentView;
	/**
	 * Returned to the caller as "ifedit"; it becomes "1" on every resume and after any edit
	 * result.
	 */
	public String ifedit = "";
	private PopupWindow popupWindow1;
	public ImageView item_imageView;
	public ImageView item_imageView2;
	public Button item3;
	public Button item4;
	public TextView cancel_timeyh_text;
	public TextView makesure_timeyh_text;
	public EditText timeyh_tzyuanyin_edit;
	private int start = 0;
	private int end = 10;
	/**
	 * Image options shared by every GridAdapter cell; one placeholder drawable covers loading,
	 * empty URIs and failures.
	 */
	private DisplayImageOptions options;
	@SuppressWarnings("unused")
	@Override
	public void initViewAc() {
		// RGB_565 bitmaps use two bytes per pixel instead of four, which helps keep a grid of
		// avatars inside memory limits.
		setContentView(R.layout.activity_projectsimpleinfo);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)// 缓存内存
				.cacheOnDisc(true)// 缓存硬盘
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 从内存中,避免引发OOM,解析小达到节省内存的目的
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置位图的细节
				.showImageOnLoading(R.drawable.main_myinfo_image)// 加载图片时显示的图片
				.showImageForEmptyUri(R.drawable.main_myinfo_image)// 加载空白时显示的图片
				.showImageOnFail(R.drawable.main_myinfo_image).build(); // 设置配置参数
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		// Each extra is read only if present, so a missing one leaves its field at the default set
		// above ("" or null).
		if (intent.hasExtra("projectdate")) {
			projectinfo = (List<ProjectListModel>) getIntent()
					.getSerializableExtra("projectdate");
		}
		if (intent.hasExtra("projectid")) {
			projectid = intent.getStringExtra("projectid");
		}

		if (intent.hasExtra("lichengbeiinfo")) {
			lichengbeiinfo = intent.getStringExtra("lichengbeiinfo");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		// setTitle must run before initContent, because setContent reads item_imageView2 to decide
		// whether the owner-only menu icon is shown.
		setTitle();
		initContent();
	}

	@Override
	protected void onResume() {
		// Fetches milestones on every resume, so the row is refreshed after returning from the
		// add, update or edit screens.
		getdbQuest();
		super.onResume();
	}

	/**
	 * Binds the title bar: item1 and back_image_left act as back, item_imageView2 opens the
	 * project menu, and item3 and item_imageView stay hidden.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setOnClickListener(this);
		item3.setVisibility(View.GONE);
		// Title text is later read back when building results, so a rename applied in
		// onActivityResult is what the caller receives.
		item2.setText(name);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.wancheng_project_image);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.GONE);
		item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		item_imageView2.setImageResource(R.drawable.project_moreinfo_image);
		item_imageView2.setOnClickListener(this);
		item_imageView2.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		liner_changdu = (LinearLayout) findViewById(R.id.liner_changdu);
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initContent() {
		// Grabs the loading, retry and empty-state views and the outer ListView, then fills the
		// list right away from the Intent data.
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (ListView) findViewById(R.id.xListView);
		mHandler = new Handler();
		setContent();
	}

	/**
	 * Hides the loading views and fills totalArrayList. If a milestone response has arrived, it
	 * puts a copy of it on project 0. Otherwise it appends the passed-in projectinfo. It then
	 * installs a new adapter.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// On the first call no milestone reply has been stored yet, so the else branch copies
		// projectinfo in; later calls come from showResult after millStonesBean was filled.
		if (millStonesBean.size() > 0) {
			ifclearlcb = "1";
			// The old milestone list of project 0 is emptied and replaced by a fresh copy, so the
			// model never shares the activity's millStonesBean list.
			totalArrayList.get(0).getMillStones().clear();
			List<millStonesBean> millStones = new ArrayList<millStonesBean>();
			millStones.addAll(millStonesBean);
			totalArrayList.get(0).setMillStones(millStones);
		} else {
			ifclearlcb = "0";
			totalArrayList.addAll(projectinfo);
		}
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		// Only the user whose uid matches project 0's playerId sees the more-menu icon, so only
		// that user can edit, add milestones or delete.
		if (preferencesUtil.getUid().equals(
				totalArrayList.get(0).getPlayerId())) {
			item_imageView2.setVisibility(View.VISIBLE);
		} else {
			item_imageView2.setVisibility(View.GONE);
		}
	}

	private void onLoad() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String date = df.format(new Date(System.currentTimeMillis()));
	}

	private void onResetLoad() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			Intent intent2 = new Intent();
			intent2.putExtra("type", ifclearlcb);
			intent2.putExtra("ifedit", ifedit);
			intent2.putExtra("name", item2.getText().toString());
			setResult(1, intent2);
			finish();
			break;
		case R.id.item1:
			Intent intent = new Intent();
			intent.putExtra("type", ifclearlcb);
			intent.putExtra("ifedit", ifedit);
			intent.putExtra("name", item2.getText().toString());
			setResult(1, intent);
			finish();
			break;
		case R.id.item_imageView2:
			this.showPopwindow();
			break;
		default:
			break;
		}
	}

	/**
	 * Requests project milestones with GET on urlgmProjectlcb + projectid + "/group"; the reply
	 * comes back through showResult under Static.gmProjectlcb. For example, projectid "42" gives
	 * the path suffix "42/group".
	 */
	public void getLiChengBei() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, true, true)
				.execute(new HttpQry("GET", Static.gmProjectlcb,
						Static.urlgmProjectlcb + projectid + "/group", params,
						(File[]) null));
	}

	/**
	 * Requests project members with GET on urlprojectMembers + projectid + "/findByProjectId"; the
	 * reply returns under Static.projectMembers.
	 */
	public void getProjectCY() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, true, true)
				.execute(new HttpQry("GET", Static.projectMembers,
						Static.urlprojectMembers + projectid + "/findByProjectId",
						params, (File[]) null));
	}

	/**
	 * 计划更多
	 */
	private void showPopwindow() {
		// A new popup is inflated on each call and shown at the bottom of the screen; each of its
		// four actions dismisses it before doing anything else.
		contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_projectinfo_more, null);
		popupWindow1 = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Focusable plus a background drawable is what lets a PopupWindow close on an outside
		// touch or the back key.
		popupWindow1.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setTouchable(true);
		popupWindow1.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// This second call replaces the mode set just above, so the popup ends up with
		// SOFT_INPUT_ADJUST_RESIZE.
		popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow1.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

		TextView project_lie_cancel_text = (TextView) contentView
				.findViewById(R.id.project_lie_cancel_text);
		project_lie_cancel_text.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				popupWindow1.dismiss();
			}
		});
		TextView project_bianjiedit_text = (TextView) contentView
				.findViewById(R.id.project_bianjiedit_text);
		project_bianjiedit_text.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				popupWindow1.dismiss();
				// Opens the edit screen with the original projectinfo list; a returned result with
				// code 1 and "projectname" is handled in onActivityResult.
				Intent intent = new Intent(ProjectSimpleDetailActivity.this,
						ProjectEditActivity.class);
				intent.putExtra("editproject", "editproject");
				Bundle bundle = new Bundle();
				bundle.putSerializable("projectdate",
						(Serializable) projectinfo);
				intent.putExtras(bundle);
				ScreenManager.getScreenManager().StartPage(
						ProjectSimpleDetailActivity.this, intent, true);
			}
		});
		TextView project_add_lichengbei_text = (TextView) contentView
				.findViewById(R.id.project_add_lichengbei_text);
		project_add_lichengbei_text.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				popupWindow1.dismiss();
				// Opens the add-milestone screen with the project name and id; milestones are
				// fetched again on resume or on result code 7.
				Intent intent = new Intent(ProjectSimpleDetailActivity.this,
						AddLiChengBi_Activity.class);
				intent.putExtra("name", name);
				intent.putExtra("projectid",projectid);
				ScreenManager.getScreenManager().StartPage(
						ProjectSimpleDetailActivity.this, intent, true);
			}
		});

		TextView project_delete_text = (TextView) contentView
				.findViewById(R.id.project_delete_text);
		project_delete_text.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				popupWindow1.dismiss();
				DeleteItem();
			}
		});
	}

	protected CustomizeDialog m_updateDlg = null;
	/**
	 * Asks for confirmation, then sends DELETE to urlproject + "/" + projectid; showResult handles
	 * the reply under Static.project.
	 */
	public void DeleteItem() {
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(
				R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure,
				new android.view.View.OnClickListener() {
					public void onClick(View v) {
						m_updateDlg.dismiss();
						Map<String, String> params = new HashMap<String, String>();
						new LLAsyPostPutTask("", true, ProjectSimpleDetailActivity.this, ProjectSimpleDetailActivity.this, true, true)
								.execute(new HttpQry("DELETE", Static.project,
										Static.urlproject + "/" + projectid,
										params, (File[]) null));
					}
				});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.gmProjectlcb) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Cleared before copying so the stored milestones match only the latest reply;
					// an empty reply leaves it cleared and shows the retry views.
					millStonesBean.clear();
					if (commonality.getMillStonesBean().size() != 0) {
						int size = commonality.getMillStonesBean().size();
						for (int i = 0; i < size; i++) {
							millStonesBean.add(commonality.getMillStonesBean()
									.get(i));
						}
						setContent();
					} else {
						linkDead();
					}
				}
			} else {
				linkDead();
			}
		}
		if (id == Static.projectMembers) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					this.numberBean.clear();
					if (commonality.getNumberBean().size() != 0) {
						int size = commonality.getNumberBean().size();
						for (int i = 0; i < size; i++) {
							this.numberBean.add(commonality.getNumberBean().get(i));
						}
						// Project 0 briefly gets an empty member list, which setContent1 then
						// replaces with the numberBean field, since this branch runs only when
						// that list is non-empty.
						ArrayList<NumberBean> numberBean = new ArrayList<NumberBean>();
						totalArrayList.get(0).setMembers(numberBean);
						setContent1();
					} else {
						linkDead();
					}
				}
			} else {
				linkDead();
			}
		}
		if (id == Static.project) {
			Commonality commonality = (Commonality) object;
			// A deleted project ends this screen with result code 6 and no extras, so the caller
			// can tell deletion apart from the normal code 1.
			if (commonality.getCode() == 1) {
				Intent intent = new Intent();
                setResult(6,intent);
                finish();
			}else {
				// Login status "2" sends the user to the login screen with logintype "2"; any
				// other failure shows the server's description as a toast.
				if (commonality.getLogin_status()!=null&&commonality.getLogin_status().equals("2")) {
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}else{
					 customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (id == Static.deletelcb) {
			Commonality commonality = (Commonality) object;
			// After a milestone is deleted, the screen closes with type "1" and ifedit "1", so the
			// caller treats its data as changed.
			if (commonality.getCode() == 1) {
				ifedit = "1";
				Intent intent = new Intent();
				intent.putExtra("type", "1");
				intent.putExtra("ifedit", ifedit);
				intent.putExtra("name", item2.getText().toString());
				setResult(1, intent);
				finish();
			} 
		}
	}

	/**
	 * Hides the loading views, puts the member list on project 0 and rebuilds the adapter so the
	 * avatar grid is redrawn.
	 */
	private void setContent1() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (numberBean.size() > 0) {
			ifclearlcb = "1";
			totalArrayList.get(0).setMembers(numberBean);
		}
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);

	}

	@Override
	public void doQuery() {
	}

	/**
	 * 获取里程碑数据
	 * 
	 */
	private void getdbQuest() {
		// Because this runs on every resume, ifedit is "1" in any result sent after the first
		// resume.
		getLiChengBei();
		ifedit = "1";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Caches the views of the project row so a recycled row skips findViewById.
	 */
	public class ViewHolder {
		public LinearLayout project_people_liner;
		public LinearLayout project_lichengbei_liner;
		private TextView lichengbei_title_text;
		public LinearLayout enter_project_propleliner;
		private TextView project_name_text;
		private TextView project_type_text;
		private TextView project_circle_text;
		private TextView project_time_text;
		private TextView project_jztime_text;
		private GridView dt_message_imagesource;
		public ListView xListView_fkzb_list;
		public ImageView lichengbei_item;
	}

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
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			final ViewHolder viewHolder;
			if (null == view) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(ProjectSimpleDetailActivity.this)
						.inflate(R.layout.adapter_projectsimple, null);
				viewHolder.project_name_text = (TextView) view
						.findViewById(R.id.project_name_text);
				viewHolder.project_type_text = (TextView) view
						.findViewById(R.id.project_type_text);
				viewHolder.project_circle_text = (TextView) view
						.findViewById(R.id.project_circle_text);
				viewHolder.project_time_text = (TextView) view
						.findViewById(R.id.project_time_text);
				viewHolder.project_jztime_text = (TextView) view
						.findViewById(R.id.project_jztime_text);
				viewHolder.project_people_liner = (LinearLayout) view
						.findViewById(R.id.project_people_liner);
				viewHolder.project_lichengbei_liner = (LinearLayout) view
						.findViewById(R.id.project_lichengbei_liner);
				viewHolder.lichengbei_title_text = (TextView) view
						.findViewById(R.id.lichengbei_title_text);
				viewHolder.enter_project_propleliner = (LinearLayout) view
						.findViewById(R.id.enter_project_propleliner);
				viewHolder.dt_message_imagesource = (GridView) view
						.findViewById(R.id.dt_message_imagesource);
				viewHolder.xListView_fkzb_list = (ListView) view
						.findViewById(R.id.xListView_fkzb_list);
				viewHolder.lichengbei_item = (ImageView) view
						.findViewById(R.id.lichengbei_item);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// Heading choice, for example: lichengbeiinfo "" and milestones [A, B] gives "A";
			// lichengbeiinfo "Phase 1" gives "Phase 1" whatever the milestones are.
			if (!lichengbeiinfo.equals("")
					&& !lichengbeiinfo.equals(getResources().getText(
							R.string.lichengbei_title_string))) {
				viewHolder.lichengbei_title_text.setText(lichengbeiinfo);
			} else if (totalArrayList.get(position).getMillStones() != null
					&& totalArrayList.get(position).getMillStones().size() > 0) {
				viewHolder.lichengbei_title_text.setText(totalArrayList
						.get(position).getMillStones().get(0).getName());
			} else {
				viewHolder.lichengbei_title_text.setText(lichengbeiinfo);
			}
			viewHolder.project_name_text
					.setText(totalArrayList.get(position).getTitle());
			if (totalArrayList.get(position).getCircle() != null) {
				viewHolder.project_circle_text.setText(totalArrayList
						.get(position).getCircle().getName());
			} else {
				viewHolder.project_circle_text.setText("");
			}
			viewHolder.project_time_text.setText(totalArrayList.get(position)
					.getCreateDate());
			viewHolder.project_jztime_text.setText(totalArrayList.get(position)
					.getEstimateKnotDate());
			// A null member list hides the grid; a non-empty one gets a new GridAdapter that shows
			// at most six avatars.
			if (totalArrayList.get(position).getMembers() != null) {
				if (totalArrayList.get(position).getMembers().size() > 0) {
					viewHolder.dt_message_imagesource.setVisibility(View.VISIBLE);
					GridAdapter gridAdapter = new GridAdapter(totalArrayList
							.get(position).getMembers());
					viewHolder.dt_message_imagesource.setAdapter(gridAdapter);
				}
			} else {
				viewHolder.dt_message_imagesource.setVisibility(View.GONE);
			}
			viewHolder.lichengbei_item.setVisibility(View.GONE);
			// The nested milestone list is filled and shown only when project 0 has at least one
			// milestone.
			if (totalArrayList.get(position).getMillStones() != null
					&& totalArrayList.get(position).getMillStones().size() > 0) {
				ListAdapter2 listadapter = new ListAdapter2(totalArrayList
						.get(position).getMillStones());
				viewHolder.xListView_fkzb_list.setAdapter(listadapter);
				viewHolder.xListView_fkzb_list.setVisibility(View.VISIBLE);
			}
			viewHolder.lichengbei_item
					.setBackgroundResource(R.drawable.project_enter_image);
			viewHolder.enter_project_propleliner
					.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							// The member screen opens only when there is at least one member; it
							// receives the circle name, circle id and the member list under the
							// "menber" key.
							if (totalArrayList.get(position).getMembers() != null
									&& totalArrayList.get(position).getMembers()
											.size() > 0) {
								Intent intent = new Intent(
										ProjectSimpleDetailActivity.this,
										CircleChengYuan_Activity.class);
								intent.putExtra("people", "people");
								intent.putExtra("name", totalArrayList.get(
										position).getCircleName());
								intent.putExtra("id", totalArrayList.get(
										position).getCircleId());
								Bundle bundle = new Bundle();
								bundle.putSerializable(
										"menber",
										(Serializable) totalArrayList.get(
												position).getMembers());
								intent.putExtras(bundle);
								ScreenManager.getScreenManager().StartPage(
										ProjectSimpleDetailActivity.this,
										intent, true);
							}
						}
					});
			return view;
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
		onResetLoad();
	}

	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows the retry texts and refreshes the list, creating the adapter if none exists yet. The
	 * empty-state layout is visible only when totalArrayList holds no project.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void showSuggestMsg() {
		// The progress indicator is shown through a post on handler, so it runs on that handler's
		// thread instead of inside the network task's callback.
		showProgress = ShowProgressHide.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(ProjectSimpleDetailActivity.this);
			}
		});
	}

	/**
	 * Adapter for the milestone rows nested inside the project row; it holds the list passed in
	 * and does not copy it.
	 */
	class ListAdapter2 extends BaseAdapter {
		private List<millStonesBean> norms;

		public ListAdapter2(List<millStonesBean> norms) {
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
			if (null == view) {
				viewHolder = new ViewHolder2();
				view = LayoutInflater.from(ProjectSimpleDetailActivity.this)
						.inflate(R.layout.adapter_lichengbei, null);
				viewHolder.project_lcbname_text = (TextView) view
						.findViewById(R.id.project_lcbname_text);
				viewHolder.project_lcbtime_text = (TextView) view
						.findViewById(R.id.project_lcbtime_text);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}
			viewHolder.project_lcbname_text.setText(norms.get(position)
					.getName());
			viewHolder.project_lcbtime_text.setText(DateUtil
					.getTimeDelsfm(norms.get(position).getStartDate()));
			// Long press opens the delete popup only when none is open, and returns true so the
			// click listener below does not also fire.
			view.setOnLongClickListener(new OnLongClickListener() {// 长按
				public boolean onLongClick(View view) {
					if (iflong == false) {
						popWindow(view, norms.get(position).getId());
					}
					return true;
				}
			});
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A plain tap opens the milestone screen in "update" mode, prefilled with the
					// milestone's id, name, purpose and start and end dates.
					Intent intent = new Intent(
							ProjectSimpleDetailActivity.this,
							AddLiChengBi_Activity.class);
					intent.putExtra("name", name);
					intent.putExtra("projectid",projectid);
					intent.putExtra("entertype", "update");
					intent.putExtra("lcbid", norms.get(position).getId());
					intent.putExtra("lcbname", norms.get(position).getName());
					intent.putExtra("lcbdetail", norms.get(position)
							.getPurpose());
					intent.putExtra("starttime", norms.get(position)
							.getStartDate());
					intent.putExtra("endtime", norms.get(position).getEndDate());
					ScreenManager.getScreenManager().StartPage(
							ProjectSimpleDetailActivity.this, intent, true);
				}
			});

			return view;
		}
	}

	public class ViewHolder2 {
		private TextView project_lcbname_text;
		private TextView project_lcbtime_text;
	}

	/**
	 * True while a milestone popup is open; cleared on dismiss or when delete is chosen, so a
	 * second long press cannot stack popups.
	 */
	public boolean iflong = false;
	private PopupWindow popupWindow;
	private View view;
	/**
	 * Latest milestones from the server; setContent copies from it, and showResult clears and
	 * refills it.
	 */
	private ArrayList<millStonesBean> millStonesBean = new ArrayList<millStonesBean>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results without data are ignored; code 1 means the project was edited and code 7 means
		// milestones changed.
		if (null != data) {
			switch (resultCode) {
			case 1:
				// A rename updates both the title bar and project 0, then fetches members again
				// because the edit may have changed them.
				String projectname = data.getExtras().getString("projectname");
				item2.setText(projectname);
				totalArrayList.get(0).setTitle(projectname);
				ifedit = "1";
				getProjectCY();
				break;
			case 7:
				getLiChengBei();
				ifedit = "1";
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(android.view.KeyEvent event) {
			// The back key returns the same extras as the on-screen back button before finishing;
			// the event is still passed on to super afterwards.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				Intent intent2 = new Intent();
				intent2.putExtra("type", ifclearlcb);
				intent2.putExtra("ifedit", ifedit);
				intent2.putExtra("name", item2.getText().toString());
				setResult(1, intent2);
			finish();
			}
			return super.dispatchKeyEvent(event);
		}

	/**
	 * Shows a small popup next to the pressed milestone row, offering only a delete action for the
	 * milestone id passed in.
	 */
	private void popWindow(View viewinfo, final String idinfo) {
		iflong = true;
		view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pop_window, null);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
	    // The popup is shifted right by half the display width from the anchor's left edge; for
	    // example, a 1080-pixel-wide screen gives xPos 540.
	    int xPos = wm.getDefaultDisplay().getWidth()/2;
		Log.i("coder", "xPos:" + xPos);
		WindowManager.LayoutParams params = ProjectSimpleDetailActivity.this
				.getWindow().getAttributes();
		// Alpha is set to 1.0 here and again on dismiss, so the activity window stays fully opaque
		// while the popup is shown.
		params.alpha = 1.0f;
		ProjectSimpleDetailActivity.this.getWindow().setAttributes(params); // 设置背景透明度
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = ProjectSimpleDetailActivity.this
						.getWindow().getAttributes();
				params.alpha = 1.0f;
				ProjectSimpleDetailActivity.this.getWindow().setAttributes(
						params);
				iflong = false;
			}
		});
		popupWindow.showAsDropDown(viewinfo, xPos, 0);
		// The shared pop_window layout is trimmed down: the divider view and update button are
		// hidden, and the delete button is relabelled for milestones.
		view.findViewById(R.id.lin_cy_view).setVisibility(View.GONE);
		Button update_cy_but = (Button) view
				.findViewById(R.id.update_cy_but);
		update_cy_but.setVisibility(View.GONE);
		Button delete_cy_but = (Button) view
				.findViewById(R.id.delete_cy_but);
		delete_cy_but.setText(getResources().getString(R.string.task_deletelichengbeiinfo_string));
		delete_cy_but.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				iflong = false;
				popupWindow.dismiss();
				DeleteItem2(idinfo);
			}
		});

	}
	protected CustomizeDialog m_updateDlg2 = null;
	/**
	 * Confirms, then sends DELETE to urldeletelcb + idinfo; showResult handles the reply under
	 * Static.deletelcb.
	 */
	public void DeleteItem2(final String idinfo) {
		m_updateDlg2 = new CustomizeDialog(this);
		m_updateDlg2.setTitle(R.string.warm_prompt);
		m_updateDlg2.setMessage(getResources().getString(
				R.string.makesuredelete_string));
		m_updateDlg2.setLeftButton(R.string.common_ok_makesure,
				new android.view.View.OnClickListener() {
					public void onClick(View v) {
						m_updateDlg2.dismiss();
						Map<String, String> params = new HashMap<String, String>();
						new LLAsyPostPutTask("", true, ProjectSimpleDetailActivity.this, ProjectSimpleDetailActivity.this, true, true)
								.execute(new HttpQry("DELETE", Static.deletelcb,
										Static.urldeletelcb + idinfo,
										params, (File[]) null));
					}
				});
		m_updateDlg2.setRightButtonCancel();
		m_updateDlg2.FullWithCostomizeShow();
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN events are checked. A press outside the focused view hides the
		// keyboard before the event passes on to super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true when the touch falls outside the focused view's rectangle in window
	 * coordinates, and false when nothing has focus. For example, a view at left 100 and width 200
	 * keeps the keyboard for x 150 and hides it for x 300; a touch exactly on an edge counts as
	 * outside.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;

	}

	/**
	 * A null token does nothing; HIDE_NOT_ALWAYS does not hide a keyboard that was opened with
	 * SHOW_FORCED.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public class ViewHolder1 {
		private ImageView image_item;

	}

	/**
	 * Member avatar grid; getCount caps the cells at six, so 9 members show 6 and 4 members show
	 * 4.
	 */
	class GridAdapter extends BaseAdapter {
		public List<NumberBean> image;

		public GridAdapter(List<NumberBean> image) {
			this.image = image;
		}

		@Override
		public int getCount() {
			return image.size() < 6 ? image.size() : 6;
		}

		@Override
		public Object getItem(int arg0) {
			return image.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			final ViewHolder1 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder1();
				view = LayoutInflater.from(ProjectSimpleDetailActivity.this)
						.inflate(R.layout.adapter_projectitem, null);

				viewHolder.image_item = (ImageView) view
						.findViewById(R.id.image_item);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder1) view.getTag();
			}
			// The member id is turned into an image URL by Static.getImgUrl and loaded with the
			// shared placeholder options.
			String imageurl = image.get(position).getMemberId();
			mImagerLoader.displayImage(
					Static.getImgUrl(imageurl),
					viewHolder.image_item, options);

			return view;
		}
	}
}
