/*
 * Shows one project as a board of columns for a chosen milestone, each column holding a vertical
 * list of tasks, and lets the user drag tasks between columns, create tasks, manage columns, and
 * switch or pin milestones. Loading runs as a chain through showResult. The milestone response
 * picks a milestone in setContent, and the column response fills totalArrayList. Then one task
 * request per column is sent, each only after the previous response arrives, with the pending
 * column's key held in testInfoDate. Task lists live in map under comma-joined keys that
 * RecyclerViewManager and OnBaseDragListener split or rebuild to find a column's list. Every
 * reload first clears map, totalArrayList, numid, the adapter and allView.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.bean.ImageTextBean;
import cn.com.renvarex.bean.TextDragBean;
import cn.com.renvarex.dragview.TextViewDragManager;
import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.ProjectInfoBean;
import cn.com.renvarex.mvc.model.ProjectListModel;
import cn.com.renvarex.mvc.model.ProjectTaskBean;
import cn.com.renvarex.mvc.model.millStonesBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;

import com.freelib.multiitem.adapter.BaseItemAdapter;
import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.freelib.multiitem.helper.ItemDragHelper;
import com.freelib.multiitem.helper.ViewScaleHelper;
import com.freelib.multiitem.item.UniqueItemManager;
import com.freelib.multiitem.listener.OnItemClickListener;
import com.freelib.multiitem.listener.OnItemDragListener;
import com.freelib.multiitem.listener.OnItemLongClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as its own Qry callback, so every network task started here reports back through
 * showResult with the id it was created with, and that id picks the branch that handles the reply.
 */
public class PanelActivity extends BaseActivity implements Qry,
		View.OnClickListener {

	/**
	 * Default for deleteType, meaning no scroll position needs restoring after a reload.
	 */
	public static final int NONE = -1;
	private CustomizeToast customizeToast;
	/**
	 * Columns in display order, rebuilt from each column response. Regular columns get orderBy
	 * "1", "2", … matching their index plus one. When the current user owns the project, a
	 * trailing entry without orderBy is appended, acting as the create-column slot.
	 */
	private ArrayList<ProjectInfoBean> totalArrayList = new ArrayList<>();
	/**
	 * Maps a key of the form name,projectId,index,columnId,groupId (built in getListRenWu) to that
	 * column's tasks. The insertion order of the LinkedHashMap is the request order, so the
	 * adapter built from it shows columns in totalArrayList order.
	 */
	public Map<String, ArrayList<ProjectTaskBean>> map = new LinkedHashMap<String, ArrayList<ProjectTaskBean>>();
	/**
	 * The milestone list handed in by the intent. setContent overwrites its contents with the
	 * server's list, and the milestone popup reads and marks entries here.
	 */
	public List<millStonesBean> millStones = null;
	public List<ProjectListModel> projectinfo = null;  //项目信息
	public String name = "";
	public String projectid = "";
	public String lichengbei_id = "";
	public String lichengbei_name = "";
	/**
	 * "lcb" means the caller preselected milestone lichengbei_id, so setContent and ListAdapter
	 * use that id instead of the first milestone or the lcbseltype flags. It is cleared once the
	 * user picks or pins a milestone.
	 */
	public String lichengbeiType = "";
	/**
	 * Id of the milestone currently shown. It goes into the column request URL and is sent as
	 * groupId when a task is created.
	 */
	public String stormid = "";
	/**
	 * Key of the column whose task request is in flight. This is only correct because each task
	 * request is sent after the previous response has been stored.
	 */
	public String testInfoDate = "";
	/**
	 * One-based order string of the in-flight column, copied onto every task of its response.
	 */
	public String testOrderBy = "";
	public String testInfoDate2 = "";
	public int positionid = 0;
	/**
	 * Index of the next column whose tasks should be requested. After a request for column k it
	 * already equals k+1, so when the response arrives, numid == totalArrayList.size() marks the
	 * last column.
	 */
	public int numid = 0;
	/**
	 * Buffer for the latest milestone response; setContent copies it into millStones only when it
	 * is non-empty.
	 */
	private ArrayList<millStonesBean> millStonesBean = new ArrayList<>();
	/**
	 * Column item views stored at their column index as last bound; drag handling and column
	 * renaming look a column up here by its index.
	 */
	ArrayList<View> allView = new ArrayList<>();
	private LinearLayout back_image_left, search_image_left,menu_image_right;
	private RecyclerView horizontalRecycler;
	private ItemDragHelper dragHelper;
	private ViewScaleHelper scaleHelper;
	public TextView item2;
	public EditText item_edittask_name;
	public ImageView item_imageView, item_imageView2;
	public Button item3;
	public Button item4;
	public EditText timeyh_tzyuanyin_edit;
	public TextView cancel_timeyh_text;
	public TextView makesure_timeyh_text;
	/**
	 * Set from the edit screen's result. When it is "1", leaving this screen returns result code 1
	 * instead of going through ScreenManager.
	 */
	public String ifedit = "";
	private LinearLayout lcb_liner_changdu,liner_goodstype;
	private TextView lichengbei_title_text,p_textView,restart_textView2;
	private ListView xListView;
	private PopupWindow popupWindow,popupWindow1;
	private BaseItemAdapter adapter;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	/**
	 * Column index of the most recent create-task request; the addgmProjectTask reply uses it to
	 * find which list receives the new task.
	 */
	public int taskcode = 0;
	/**
	 * Chooses the task query. When false, tasks are filtered by project, group and column; when
	 * true, they are filtered by the current user's id and the column.
	 */
	public boolean ifRefresh = false;
	/**
	 * Set to 6 by results 7 and 122 so the next full load keeps the existing layout manager and
	 * scrolls to positionTastid.
	 */
	public int deleteType = NONE;
	/**
	 * Column index to scroll to after a reload that was triggered from the task detail screen.
	 */
	public int positionTastid = -1;

	private DisplayImageOptions options;
	private View contentView;
	public LinearLayout topclick_addlietype_liner;
	protected CustomizeDialog m_updateDlg = null;
	private ShowProgressHide showProgress;
	private Intent intent;

	/**
	 * Builds the image options used for member avatars: memory and disc caching, sampled RGB_565
	 * decoding, and one placeholder for loading, empty and failed images. It then wires the views,
	 * and the views' setup starts the load chain.
	 */
	@Override
	public void initViewAc() {
		this.setContentView(R.layout.activity_panel);
		customizeToast = new CustomizeToast(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.main_myinfo_image) // 空图片
				.showImageForEmptyUri(R.drawable.main_myinfo_image) // 空图片
				.showImageOnFail(R.drawable.main_myinfo_image) // 空图片
				.build();
		initView();
	}

	/**
	 * Reads the intent extras, each of which is optional and keeps its default if absent. It binds
	 * the title bar and milestone title, attaches the drag and scale helpers to the horizontal
	 * board, and starts loading by requesting milestones. Columns are only requested after a
	 * milestone is chosen.
	 */
	protected void initView() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setOnClickListener(this);
		item3.setVisibility(View.GONE);
		intent = getIntent();
		if(intent.hasExtra("millStones")){
			millStones = (List<millStonesBean>) getIntent().getSerializableExtra("millStones");
		}
		if(intent.hasExtra("projectinfo")){
			projectinfo = (List<ProjectListModel>) getIntent().getSerializableExtra("projectinfo");
		}
		if(intent.hasExtra("name")){
			name = intent.getStringExtra("name");
		}
		if(intent.hasExtra("projectid")){
			projectid = intent.getStringExtra("projectid");
		}
		if(intent.hasExtra("lichengbei_id")){
			lichengbei_id = intent.getStringExtra("lichengbei_id");
		}
		if(intent.hasExtra("lichengbeiType")){
			lichengbeiType = intent.getStringExtra("lichengbeiType");
		}
		if(intent.hasExtra("lichengbei_name")){
			lichengbei_name = intent.getStringExtra("lichengbei_name");
		}

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.refresh_metask_not_image);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		item_imageView2.setImageResource(R.drawable.project_edit_image);
		item_imageView2.setOnClickListener(this);
		item_imageView2.setVisibility(View.VISIBLE);
		item2.setText(name);
		item4 = (Button) findViewById(R.id.item4);
		item4.setVisibility(View.GONE);
		item4.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		liner_goodstype.setOnClickListener(this);
		lcb_liner_changdu = (LinearLayout) findViewById(R.id.lcb_liner_changdu);
		lichengbei_title_text = (TextView) findViewById(R.id.lichengbei_title_text);
		lichengbei_title_text.setOnClickListener(this);
		horizontalRecycler = (RecyclerView) findViewById(R.id.recyclerView);
		adapter = new BaseItemAdapter();
		// One drag helper serves the whole board: every column's long-click listener calls
		// startDrag on it, and dispatchTouchEvent feeds it every touch.
		dragHelper = new ItemDragHelper(horizontalRecycler);
		dragHelper.setOnItemDragListener(new OnBaseDragListener());
		scaleHelper = new ViewScaleHelper();
		scaleHelper.setContentView(contentView);
		scaleHelper.setHorizontalView(horizontalRecycler);
		// Must run after horizontalRecycler is assigned, since it installs a touch listener on it.
		doubleTapToggleScale();
		getLiChengBei();
	}

	/**
	 * Intercepts Back with the same rule as the title bar back buttons: after an edit that
	 * reported ifedit "1", result 1 is returned to the caller; otherwise ScreenManager handles the
	 * navigation.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (!ifedit.equals("1")) {
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}else {
					Intent intent = new Intent();
					setResult(1,intent);
					finish();
				}
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1: // 返回
		case R.id.back_image_left://返回标题栏
			if (!ifedit.equals("1")) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}else {
				Intent intent = new Intent();
				setResult(1,intent);
				finish();
			}
			break;
		// Toggles between the general task query and the current user's task query, swaps the icon
		// to match, then clears all board state and reloads columns. The reload goes through
		// getPeojectGroup, so the new ifRefresh value is applied to every column.
		case R.id.item_imageView: //刷新任务列表
		if (ifRefresh){
			map.clear();
			totalArrayList.clear();
			numid = 0;
			adapter.clearAllData();
			allView.clear();
			getPeojectGroup();
			item_imageView.setImageResource(R.drawable.refresh_metask_not_image);
			ifRefresh = false;
		}else {
			item_imageView.setImageResource(R.drawable.refresh_metask_yes_image);
			ifRefresh = true;
			map.clear();
			totalArrayList.clear();
			numid = 0;
			adapter.clearAllData();
			allView.clear();
			getPeojectGroup();
		}
			break;
		case R.id.item_imageView2: //编辑
			Intent intent3 = new Intent(PanelActivity.this, ProjectSimpleDetailActivity.class);
			intent3.putExtra("name", name);
			intent3.putExtra("projectid", projectid);
			intent3.putExtra("lichengbeiinfo", lichengbei_title_text.getText().toString());
			Bundle bundle = new Bundle();
			bundle.putSerializable("projectdate", (Serializable) projectinfo);
			intent3.putExtras(bundle);
			ScreenManager.getScreenManager().StartPage(PanelActivity.this,
					intent3, true);
			break;
			// Both the milestone bar and its title open the milestone popup, but only when at
			// least one milestone was loaded.
			case R.id.liner_goodstype:
				if (millStones.size() > 0){
					showPopupWindow(liner_goodstype);
				}
				break;
		case R.id.lichengbei_title_text:
			if (millStones.size() > 0){
				showPopupWindow(liner_goodstype);
			}
			break;
		}
	}

	/**
	 * Requests the columns of milestone stormid. The progress dialog is only created when none is
	 * showing, so a reload started while one is up reuses it; the chain dismisses it when the
	 * column list is empty or when the last column's tasks have arrived.
	 */
	public void getPeojectGroup() {
		if (showProgress == null) {
			showProgress = ShowProgressHide.getInstance(this, getResources().getString(R.string.loading));
			showProgress.showProgressHide(PanelActivity.this);
		}
		Map<String,String> params =new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.gmProject,
						Static.urlgmProject + projectid + "/gmProjectGroup/"+stormid,
						params, (File[]) null));
	}

	/**
	 * Requests the tasks of one column and records that column's map key and order string in
	 * shared fields for the response handler. For example, column index 2 named Done yields a key
	 * like "Done,p1,2,c9,g3". The index, not the column's orderBy, is embedded, which is why later
	 * lookups subtract one from orderBy to rebuild the same key.
	 */
	public void getListRenWu(ProjectInfoBean projectstr, int numberid) {
		Map<String,String> params =new HashMap<String, String>();
		if (!ifRefresh){
			params.put("projectId",projectstr.getProjectId());
			params.put("groupId",projectstr.getProjectGroupId());
			params.put("columnId",projectstr.getId());
		}else {
			params.put("playerId",preferencesUtil.getUid());
			params.put("columnId",projectstr.getId());
		}
		testInfoDate ="";
		testOrderBy = projectstr.getOrderBy();
		testInfoDate = projectstr.getName()+","+projectstr.getProjectId()+","+numberid+","+projectstr.getId()+","+projectstr.getProjectGroupId();
		new LLAsyPostImageTask("6", true, this, this, false, true)
				.execute(new HttpQry("POST", Static.gmProjectTask,
						Static.urlgmProjectTask,
						params, (File[]) null));
	}

	/**
	 * Handles every server reply, branching on the request id; several ids can reach this one
	 * method, and each branch checks the reply for null before using it.
	 */
	@Override
	public void showResult(int id, Object object) {
		if (id == Static.gmProject) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				totalArrayList.clear();
				// 判断列表里是否有数据
				if (commonality.getProjectInfoBean().size() != 0) {
					int size = commonality.getProjectInfoBean().size();
					for (int i = 0; i < size; i++) {
						ProjectInfoBean project = new ProjectInfoBean();
						project.setName(commonality.getProjectInfoBean().get(i).getName());
						project.setId(commonality.getProjectInfoBean().get(i).getId());
						project.setProjectGroupId(commonality.getProjectInfoBean().get(i).getProjectGroupId());
						project.setProjectId(commonality.getProjectInfoBean().get(i).getProjectId());
						// Order strings are one-based positions in this list, which later code
						// turns back into the index embedded in map keys.
						project.setOrderBy(""+(i+1));
						totalArrayList.add(project);
					}
					// Only the project owner, identified by the first project entry's player id,
					// gets the extra trailing pseudo-column. Its name is the new-column label plus
					// "@" plus the last real column's name, and it reuses that column's ids but
					// has no orderBy.
					if (preferencesUtil.getUid().equals(projectinfo.get(0).getPlayerId())){
						ProjectInfoBean project = new ProjectInfoBean();
						project.setName(getResources().getText(R.string.xinjianlie_title_string)+"@"+commonality.getProjectInfoBean().get(size-1).getName());
						project.setId(commonality.getProjectInfoBean().get(size-1).getId());
						project.setProjectGroupId(commonality.getProjectInfoBean().get(size-1).getProjectGroupId());
						project.setProjectId(commonality.getProjectInfoBean().get(size-1).getProjectId());
						totalArrayList.add(project);
					}
					// Starts the per-column task chain at numid, which every caller resets to 0
					// before reloading.
					getListRenWu(totalArrayList.get(numid), numid);
					numid++;
				} else if (showProgress != null) {
					showProgress.dismissProgressHide(PanelActivity.this);
					showProgress = null;
				}
			}
		}
		// Stores one column's tasks, then either sends the next column's request or, after the
		// last one, builds the board.
		if (id == Static.gmProjectTask) {
			ArrayList<ProjectTaskBean> totalArrayListtask = new ArrayList<>();
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				totalArrayListtask.clear();
				// 判断列表里是否有数据
					if (commonality.getProjectTaskBean() != null){
						if (commonality.getProjectTaskBean().size() != 0) {
							int size = commonality.getProjectTaskBean().size();
							for (int i = 0; i < size; i++) {
								// Every task takes its column's one-based order string, so a task
								// carries the position of the column it was loaded into.
								commonality.getProjectTaskBean().get(i).setOrderBy(testOrderBy);
								totalArrayListtask.add(commonality.getProjectTaskBean().get(i));
							}
						}
					}
				if (preferencesUtil.getUid().equals(projectinfo.get(0).getPlayerId())){
					// For the owner, the last response belongs to the pseudo-column, so it is
					// stored with an empty list whatever the server returned.
					if (numid == totalArrayList.size()){
						ArrayList<ProjectTaskBean> totalArrayListtask2 = new ArrayList<>();
						map.put(testInfoDate,totalArrayListtask2);
					}else {
						map.put(testInfoDate,totalArrayListtask);
					}
				}else {
					map.put(testInfoDate,totalArrayListtask);
				}
				// All columns are stored; the adapter gets one column item per map entry, in
				// insertion order, each managed by a RecyclerViewManager over that entry's list.
				if (numid >= totalArrayList.size()){
					if (showProgress != null) {
						showProgress.dismissProgressHide(PanelActivity.this);
						showProgress = null;
					}
					Set<String> keySet = map.keySet();
					for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
						String key = it.next();
						ArrayList<ProjectTaskBean> value = map.get(key);
						System.out.println("key:" + key + ",value:" + value);
						adapter.addDataItems(Arrays.asList(new UniqueItemManager(key, new RecyclerViewManager(value,value.size()))));
					}
					horizontalRecycler.removeAllViews();
					// A reload coming back from the task detail screen keeps the current layout
					// manager and then jumps to the column the user came from.
					if (deleteType != 6){
						horizontalRecycler.setLayoutManager(new LinearLayoutManager(PanelActivity.this, LinearLayoutManager.HORIZONTAL, false));
					}
					horizontalRecycler.setAdapter(adapter);
					if (deleteType == 6){
						horizontalRecycler.scrollToPosition(positionTastid);
					}
				}else {
					if (numid <= totalArrayList.size()-1){
						getListRenWu(totalArrayList.get(numid), numid);
						numid++;
					}
				}
			}
		}
		// Milestone reply. A non-empty list goes through setContent, which picks the milestone and
		// loads its columns; an empty list only sets the placeholder title.
		if (id == Static.gmProjectlcb) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					millStonesBean.clear();
					// 判断列表里是否有数据
					if (commonality.getMillStonesBean().size() != 0) {
						int size = commonality.getMillStonesBean().size();
						for (int i = 0; i < size; i++) {
							millStonesBean.add(commonality.getMillStonesBean().get(i));
						}
						setContent();
					}else {
						lichengbei_title_text.setText(getResources().getText(R.string.lichengbei_title_string));
					}
				}
			}
		}
		if (id == Static.gmProjectTaskmove) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {

				}
			}
		}
		// Any successful column create, rename or delete reply triggers a full reload of the
		// current milestone's columns.
		if (id == Static.projectColumn){
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					map.clear();
					totalArrayList.clear();
					numid = 0;
					adapter.clearAllData();
					allView.clear();
					getPeojectGroup();
				}
			}
		}
		// Adds the created task to the list of column taskcode without reloading. The key is
		// rebuilt from that column's fields, with orderBy minus one standing in for the index, so
		// it matches the key written by getListRenWu. The new task gets the column's one-based
		// order string.
		if (id == Static.addgmProjectTask){
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					String dyd_name = totalArrayList.get(taskcode).getName();
					String dyd_xmid = totalArrayList.get(taskcode).getProjectId();
					int dyd_xuhao = 0;
					if (totalArrayList.get(taskcode).getOrderBy() != null){
						dyd_xuhao = Integer.parseInt(totalArrayList.get(taskcode).getOrderBy())-1;
					}
					String dyd_id = totalArrayList.get(taskcode).getId();
					String dyd_groupid = totalArrayList.get(taskcode).getProjectGroupId();
					String daiyidong_key = dyd_name+","+dyd_xmid+","+dyd_xuhao+","+dyd_id+","+dyd_groupid;
					System.out.print("待移动任务key----======"+daiyidong_key);
					ArrayList<ProjectTaskBean> totalArrayListtask2 = map.get(daiyidong_key);
					ProjectTaskBean project = new ProjectTaskBean();
					project.setId(commonality.getTaskListBean().get(0).getId());
					project.setName(commonality.getTaskListBean().get(0).getName());
					project.setTaskcode(taskcode);
					project.setOrderBy(""+(taskcode+1));
					totalArrayListtask2.add(project);
					horizontalRecycler.removeAllViews();
					adapter.notifyDataSetChanged();
					horizontalRecycler.scrollToPosition(taskcode);
				}
			}
		}
		// After a milestone is pinned, lcb mode is cleared so setContent falls back to the first
		// milestone of the refreshed list, and the whole chain restarts from the milestone
		// request.
		if (id == Static.stickylcb){ //置顶里程碑后
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					lichengbeiType ="";
					map.clear();
					totalArrayList.clear();
					numid = 0;
					adapter.clearAllData();
					allView.clear();
					getLiChengBei();
				}
			}
		}
	}

	/**
	 * Copies the fetched milestones into millStones and chooses which one to show: the intent's
	 * lichengbei_id in lcb mode, otherwise the first. It flags the first entry as selected in
	 * either case, then reloads columns for stormid.
	 */
	private void setContent() {
        if (millStonesBean !=null && millStonesBean.size() >0){
			millStones.clear();
			millStones.addAll(millStonesBean);
			if (lichengbeiType.equals("lcb")) {
				lichengbei_title_text.setText(lichengbei_name);
				stormid = lichengbei_id;
			}else {
				lichengbei_title_text.setText(millStones.get(0).getName());
				stormid = millStones.get(0).getId();
			}
			millStones.get(0).setLcbseltype("1");
			map.clear();
			totalArrayList.clear();
			numid = 0;
			adapter.clearAllData();
			allView.clear();
			getPeojectGroup();
        }else {
			lichengbei_title_text.setText(getResources().getText(R.string.lichengbei_title_string));
        }
	}

	/**
	 * A double tap on the board toggles the zoomed-out view. The detector's return value is passed
	 * back, so other touches are not consumed by this listener.
	 */
	private void doubleTapToggleScale() {
		final GestureDetector doubleTapGesture = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				scaleHelper.toggleScaleModel();
				return super.onDoubleTap(e);
			}
		});
		horizontalRecycler.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return doubleTapGesture.onTouchEvent(event);
			}
		});
	}



	/**
	 * Offers every touch to the drag helper before normal dispatch; while it consumes events,
	 * child views do not receive them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return dragHelper.onTouch(ev) || super.dispatchTouchEvent(ev);
	}


	@Override
	public void doQuery() {

	}

	@Override
	public void isSucceed(boolean success) {

	}

	/**
	 * Creates a fresh progress dialog and shows it on the handler's thread. It replaces
	 * showProgress, which getPeojectGroup checks before creating its own.
	 */
	@Override
	public void showSuggestMsg() {

		showProgress = ShowProgressHide.getInstance(this, getResources().getString(R.string.loading));
			handler.post(new Runnable() {
				public void run() {
					showProgress.showProgressHide(PanelActivity.this);
				}
			});

	}


	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Binds one task card inside a column list: number, optional due date, optional estimate,
	 * member avatars and a click through to task details.
	 */
	public class ImageAndTextManager
			extends BaseViewHolderManager<ImageTextBean> {
		@Override
		protected int getItemLayoutId() {

			return R.layout.adapter_renwulist;
		}
		@Override
		public void onBindViewHolder(@NonNull BaseViewHolder holder,
						   final @NonNull ImageTextBean data) {
			LinearLayout project_hors_liner = (LinearLayout) getView(holder,R.id.project_hors_liner);
			LinearLayout project_time_liner = (LinearLayout) getView(holder,R.id.project_time_liner);
			LinearLayout task_info_text = (LinearLayout) getView(holder,R.id.task_info_text);
			GridView dt_message_imagesourcepro = (GridView) getView(holder,R.id.dt_message_imagesourcepro);
			TextView number_info_text = (TextView) getView(holder,R.id.number_info_text);
			number_info_text.setText("#"+data.getNumcode());
			TextView project_name_text = (TextView) getView(holder,R.id.project_name_text);
			project_name_text.setText(data.getContent());
			TextView project_time_text = (TextView) getView(holder,R.id.project_time_text);
			// Null and empty values are handled alike: the date row is hidden.
			if (data.getTimedate() != null){
				if (!data.getTimedate().equals("")){
					project_time_text.setVisibility(View.VISIBLE);
					project_time_liner.setVisibility(View.VISIBLE);
					project_time_text.setText(DateUtil.getTimeDelsfm(data.getTimedate()));
				}else {
					project_time_text.setVisibility(View.GONE);
					project_time_liner.setVisibility(View.GONE);
				}
			}else {
				project_time_text.setVisibility(View.GONE);
				project_time_liner.setVisibility(View.GONE);
			}
			TextView project_hors_text = (TextView) getView(holder,R.id.project_hors_text);
			if (data.getHorse() != null){
				if (!data.getHorse().equals("")){
					project_hors_text.setVisibility(View.VISIBLE);
					project_hors_liner.setVisibility(View.VISIBLE);
					project_hors_text.setText(data.getHorse()+data.getHorsetype());
				}else {
					project_hors_text.setVisibility(View.GONE);
					project_hors_liner.setVisibility(View.GONE);
				}
			}else {
				project_hors_text.setVisibility(View.GONE);
				project_hors_liner.setVisibility(View.GONE);
			}
			// Member ids are comma-separated, and each becomes one avatar cell in a single-row
			// grid.
			if (data.getMemberid() !=null){
				if (!data.getMemberid().equals("")){
					dt_message_imagesourcepro.setVisibility(View.VISIBLE);
					String[] memberid = data.getMemberid().split(",");
					LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) dt_message_imagesourcepro
							.getLayoutParams();
					Display display = getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					// Sizes the grid from the screen width. For example, on a 1080-pixel-wide
					// screen each cell gets 120, so three members give a grid 350 wide and 50
					// high.
					int width = size.x/9;
					System.out.print(""+width);
					params3.width = memberid.length * width-10;
					params3.height = width-70;
					dt_message_imagesourcepro.setLayoutParams(params3);
					GridAdapter gridAdapter = new GridAdapter(memberid);
					dt_message_imagesourcepro.setNumColumns(memberid.length);
					dt_message_imagesourcepro.setAdapter(gridAdapter);
				}else {
					dt_message_imagesourcepro.setVisibility(View.GONE);
				}
			}else {
				dt_message_imagesourcepro.setVisibility(View.GONE);
			}
			task_info_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent3 = new Intent(PanelActivity.this, TeskInfoDetailActivity.class);
					intent3.putExtra("taskid", data.getNumcode());
					intent3.putExtra("projectname", name);
					intent3.putExtra("projectid", projectid);
					intent3.putExtra("lichengbeititle", lichengbei_title_text.getText().toString());
					// The card's position string is parsed and reduced by one and passed on as
					// positionTastid; results 7 and 122 hand that value back to choose which
					// column to scroll to after the reload.
					int position =  Integer.parseInt(data.getPosition());
					int positionid = position - 1;
					intent3.putExtra("positionTastid", positionid);
					ScreenManager.getScreenManager().StartPage(PanelActivity.this, intent3, true);
				}
			});
		}

		/**
		 * Feeds member ids to the avatar grid, one cell per id, loading each image from the URL
		 * built by Static.getImgUrl with the options set up in initViewAc.
		 */
		class GridAdapter extends BaseAdapter {
			//创建一个字符串数组
			public String[] memberid ;
			public GridAdapter(String[] memberid) {
				this.memberid = memberid;
			}
			@Override
			public int getCount() {
				return memberid.length;
			}

			@Override
			public Object getItem(int i) {
				return memberid[i];
			}

			@Override
			public long getItemId(int i) {
				return 0;
			}

			@Override
			public View getView(int position, View view, ViewGroup viewGroup) {
				// Reuses a recycled cell's holder from its tag, and inflates and tags a new cell
				// only when none is offered.
				ViewHolder1 viewHolder = null;
				if (view == null) {
					viewHolder = new ViewHolder1();
					view = LayoutInflater.from(PanelActivity.this).inflate(
							R.layout.adapter_projectphotoitem, null);
					viewHolder.image_item = (ImageView) view
							.findViewById(R.id.image_item);
					view.setTag(viewHolder); // 将ViewHolder存储在View中

				} else {
					viewHolder = (ViewHolder1) view.getTag(); // 重新获取ViewHolder
				}
				String imageurl = ""+memberid[position];
				mImagerLoader.displayImage(Static.getImgUrl(imageurl),
						viewHolder.image_item, options);
				return view;
			}
		}
		public class ViewHolder1 {

			private ImageView image_item;

		}
	}
	/**
	 * Manages one board column. It is created per map entry with that entry's task list, so
	 * changes made to that list through map are what this column counts and shows.
	 */
	class RecyclerViewManager
			extends BaseViewHolderManager<UniqueItemManager> {

		/**
		 * Overwritten in the constructor with the list's size; getItemList does not read it.
		 */
		private int length = 25;
		public ArrayList<ProjectTaskBean> totalArrayListtask;

		RecyclerViewManager(ArrayList<ProjectTaskBean> totalArrayListtask,int length) {
			this.length = length;
			this.totalArrayListtask = totalArrayListtask;
		}

		@Override
		protected int getItemLayoutId() {
			return R.layout.item_panel_column;
		}

		/**
		 * Configures a column once when its view is created: full width, registered with the scale
		 * helper, and an inner vertical list whose items are fixed here from this manager's tasks.
		 * Long-pressing an item starts a drag on the board-wide helper.
		 */
		@Override
		protected void onCreateViewHolder(@NonNull BaseViewHolder holder) {
			super.onCreateViewHolder(holder);
			View view = holder.itemView;
			view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			// 将View添加到ViewScaleHelper中，为之缩放
			scaleHelper.addVerticalView(view);
			RecyclerView recyclerView = getView(view, R.id.item_group_recycler);
			final Context context = view.getContext();
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			final BaseItemAdapter adapter = new BaseItemAdapter();
			adapter.register(TextDragBean.class, new TextViewDragManager());
			adapter.register(ImageTextBean.class, new ImageAndTextManager());
			adapter.setDataItems(getItemList(length));
			recyclerView.setAdapter(adapter);
			adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				protected void onItemLongClick(BaseViewHolder holder) {
					// 必须要手动调用一下显示拖动效果的View
					dragHelper.startDrag(holder);
				}
			});
			adapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(BaseViewHolder holder) {
				}
			});

		}


		@Override
		public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull UniqueItemManager data) {
			// 根据数据显示不同的内容
			TextView groupTxt = getView(holder.itemView, R.id.item_group_name);
			topclick_addlietype_liner = (LinearLayout) getView(holder.itemView, R.id.topclick_addlietype_liner);

			// The key splits into name, projectId, column index, column id and group id, in that
			// order. The name of the owner's pseudo-column also contains "@", and only the part
			// before it is displayed.
			final String[] nametype = data.name.split(",");
			final String[] name1 = nametype[0].split("@");
			if (nametype[0].contains("@")){
				groupTxt.setText(""+name1[0]);
			}else {
				groupTxt.setText(""+nametype[0]);
			}
			final EditText item_createtask_name = getView(holder.itemView, R.id.item_createtask_name);
			item_edittask_name = getView(holder.itemView, R.id.item_edittask_name);
			item_edittask_name.getTag(Integer.parseInt(""+nametype[2]));
			topclick_addlietype_liner.getTag(Integer.parseInt(""+nametype[2]));
			RecyclerView item_group_recycler = (RecyclerView) getView(holder.itemView, R.id.item_group_recycler);
			TextView project_number_text = (TextView)getView(holder.itemView, R.id.project_number_text);
			project_number_text.getTag(Integer.parseInt(""+nametype[2]));
			project_number_text.setText(""+totalArrayListtask.size());
			if (preferencesUtil.getUid().equals(projectinfo.get(0).getPlayerId())){
				// For the owner, the column whose name equals the last entry of totalArrayList is
				// the pseudo-column: it shows no task list or inputs and is drawn in a different
				// colour.
				if (nametype[0].equals(totalArrayList.get(totalArrayList.size()-1).getName())){
					topclick_addlietype_liner.setVisibility(View.GONE);
					item_createtask_name.setVisibility(View.GONE);
					item_group_recycler.setVisibility(View.GONE);
					groupTxt.setTextColor(Color.parseColor("#04C3E9"));
				}else {
					topclick_addlietype_liner.setVisibility(View.VISIBLE);
					item_createtask_name.setVisibility(View.VISIBLE);
					item_group_recycler.setVisibility(View.VISIBLE);
					groupTxt.setTextColor(Color.parseColor("#333333"));
				}
			}else {
				topclick_addlietype_liner.setVisibility(View.VISIBLE);
				item_createtask_name.setVisibility(View.VISIBLE);
				item_group_recycler.setVisibility(View.VISIBLE);
			}
			LinearLayout topclick_addlie_liner = (LinearLayout) getView(holder.itemView, R.id.topclick_addlie_liner);
			topclick_addlie_liner.getTag(Integer.parseInt(""+nametype[2]));
			// Stored at the column index from the key on every bind; reloads clear it first.
			int columnIndex = Integer.parseInt(""+nametype[2]);
			while (allView.size() <= columnIndex) {
				allView.add(null);
			}
			allView.set(columnIndex, holder.itemView);

			// Header clicks do something only for the project owner. On the pseudo-column, the
			// header posts a column request built from the last real column's name, id and index;
			// on other columns, it opens the column action sheet.
			topclick_addlie_liner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (preferencesUtil.getUid().equals(projectinfo.get(0).getPlayerId())){
						if (nametype[0].equals(totalArrayList.get(totalArrayList.size()-1).getName())){
							Map<String,Object> params6 =new HashMap<String, Object>();
							params6.put("name",""+name1[1]);
							params6.put("id",""+nametype[3]);
							params6.put("orderBy",""+nametype[2]);
							params6.put("projectId",""+nametype[1]);
							new LLAsyPostJsonTask("", true, PanelActivity.this,
									PanelActivity.this, true, true)
									.execute(new HttpQry("POST", Static.projectColumn,
											Static.urlprojectColumn,
											params6, (String) null));
						}else {
							showPopwindow(""+name1[0],""+nametype[1],""+nametype[2],""+nametype[3],""+nametype[4]);
						}
					}
				}
			});
			// 建任务
			item_createtask_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						if (item_createtask_name.getText().toString().trim()
								.equals("")) {
							customizeToast.SetToastShow(getResources().getString(R.string.input_guanjiankey_string));
						} else {
							taskcode = Integer.parseInt(""+nametype[2]);
							Map<String,String> params =new HashMap<String, String>();
							params.put("id",projectid);
							params.put("name",name);
							Map<String,Object> params6 =new HashMap<String, Object>();
							params6.put("columnId",""+nametype[3]);
							params6.put("groupId",stormid);
							params6.put("name",item_createtask_name.getText().toString());
							params6.put("project",params);
							new LLAsyPostJsonTask("", true, PanelActivity.this,
									PanelActivity.this, true, true)
									.execute(new HttpQry("POST", Static.addgmProjectTask,
											Static.urladdgmProjectTask,
											params6, (String) null));
						}
						return true;
					}
					return false;
				}
			});
		}



		/**
		 * 创建data
		 *
		 * @param length recyclerView的长度
		 */
		private List<Object> getItemList(final int length) {
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < totalArrayListtask.size(); i++) {
				list.add(new ImageTextBean(totalArrayListtask.get(i).getId(),totalArrayListtask.get(i).getName(),totalArrayListtask.get(i).getEstimateEndDate(),
						totalArrayListtask.get(i).getEstimateTime(),totalArrayListtask.get(i).getEstimateUnit(),totalArrayListtask.get(i).getMemberIds(),totalArrayListtask.get(i).getOrderBy()));
			}
			return list;
		}

		/**
		 * Builds a label that gains a not-draggable notice whenever isCanDragMove is false.
		 */
		private String getText(int index, int length) {
			String text = "事项：\n不可被切换RecyclerView==" + index;
			if (!isCanDragMove(index, length)) {
				text += "\n不可以被拖动\n不可以被移动";
			}
			return text;
		}

		/**
		 * False only for the first item of a list holding ten or more entries. For example, index
		 * 0 with length 12 gives false, and index 0 with length 9 gives true.
		 */
		private boolean isCanDragMove(int index, int length) {
			return index != 0 || length < 10;
		}
	}

	/**
	 * 拖动监听
	 */
	class OnBaseDragListener extends OnItemDragListener {
		/**
		 * While the board is zoomed out, the dragged view uses the same scale as the columns.
		 */
		@Override
		public float getScale() {
			return scaleHelper.isInScaleMode() ? scaleHelper.getScale() : super.getScale();
		}


		/**
		 * Mirrors a finished drop in the local lists and on the server. The dragged task is moved
		 * from its source list to the end of the target list, both column counters are refreshed,
		 * and a move request is posted naming the target column, the task and a reference task.
		 * The source and target lists are found by rebuilding their map keys from totalArrayList.
		 */
		@Override
		public void onDragFinish(RecyclerView parentRecycler, int parentPosition, int childPosition) {
			super.onDragFinish(parentRecycler, parentPosition, childPosition);
			final String text = String.format("拖动起始第%s个列表的第%s项 结束第%s个列表的第%s项 \n\n拖动数据:%s",
					originalRecyclerPosition, originalItemPosition,
					parentPosition, childPosition, dragItemData);
			System.out.print("text----======"+text);
			String mubiao_id = totalArrayList.get(parentPosition).getId();
			System.out.print("目标列id----======"+mubiao_id);
			String dyd_name = totalArrayList.get(originalRecyclerPosition).getName();
			String dyd_xmid = totalArrayList.get(originalRecyclerPosition).getProjectId();
			int dyd_xuhao = 0;
			if (totalArrayList.get(originalRecyclerPosition).getOrderBy() != null){
				dyd_xuhao = Integer.parseInt(totalArrayList.get(originalRecyclerPosition).getOrderBy())-1;
			}
			String dyd_id = totalArrayList.get(originalRecyclerPosition).getId();
			String dyd_groupid = totalArrayList.get(originalRecyclerPosition).getProjectGroupId();
			String daiyidong_key = dyd_name+","+dyd_xmid+","+dyd_xuhao+","+dyd_id+","+dyd_groupid;
			System.out.print("待移动任务key----======"+daiyidong_key);
			ArrayList<ProjectTaskBean> totalArrayListtask2 = map.get(daiyidong_key);
			System.out.print("带移动任务集合----======"+totalArrayListtask2.size());
			String daiyidong_id = totalArrayListtask2.get(originalItemPosition).getId();
			System.out.print("带移动任务id----======"+daiyidong_id);
			String ck_name = totalArrayList.get(parentPosition).getName();
			String ck_xmid = totalArrayList.get(parentPosition).getProjectId();
			// A target without orderBy is the owner's pseudo-column; the drop is not sent and the
			// board is rebuilt from the unchanged map instead.
			if (totalArrayList.get(parentPosition).getOrderBy() != null){
				int ck_xuhao = Integer.parseInt(totalArrayList.get(parentPosition).getOrderBy())-1;
				String ck_id = totalArrayList.get(parentPosition).getId();
				String ck_groupid = totalArrayList.get(parentPosition).getProjectGroupId();
				String cankao_key = ck_name+","+ck_xmid+","+ck_xuhao+","+ck_id+","+ck_groupid;
				System.out.print("参考任务key----======"+cankao_key);
				ArrayList<ProjectTaskBean> totalArrayListtask3 = map.get(cankao_key);
				// Appending before removing keeps originalItemPosition valid even when the source
				// and target are the same list, since the append goes to the end.
				totalArrayListtask3.add(totalArrayListtask2.get(originalItemPosition));
				totalArrayListtask2.remove(originalItemPosition);
				// allView holds each column's view at its index, which matches the adapter
				// position reported by the drag.
				LinearLayout view = (LinearLayout) allView.get(parentPosition);
				TextView project_number_text = (TextView) view.findViewById(R.id.project_number_text);
				project_number_text.setText(""+totalArrayListtask3.size());
				LinearLayout view2 = (LinearLayout) allView.get(originalRecyclerPosition);
				TextView project_number_text2 = (TextView) view2.findViewById(R.id.project_number_text);
				project_number_text2.setText(""+totalArrayListtask2.size());
				System.out.print("参考任务集合----======"+totalArrayListtask3.size());
				String cankao_id; //参考id处理  childPosition 移动后的位置的id
				// destId and position describe the drop slot: at the top, position "0" with the
				// first task; otherwise position "1" with the task before the slot. Past the end
				// the last task is used, or "0" if the list was empty. The dragged task, already
				// appended at the end, is not counted.
				if (childPosition > totalArrayListtask3.size()-2 ){
					if (totalArrayListtask3.size() > 1){
						cankao_id = totalArrayListtask3.get(totalArrayListtask3.size()-2).getId();
					}else {
						cankao_id = "0";
					}
				}else if (childPosition == 0){
					cankao_id = totalArrayListtask3.get(childPosition).getId();
				}
					else {
						cankao_id = totalArrayListtask3.get(childPosition-1).getId();
				}
				System.out.print("参考任务id----======"+cankao_id);
				System.out.print("参考任务id----======"+cankao_id);
				// Worked example: the target held A, B, C, so after the append it holds A, B, C,
				// D. A drop at 0 sends A with position 0, a drop at 2 sends B with position 1, and
				// a drop at 3 sends C with position 1. An empty target sends "0" with position 0.
				Map<String,String> params6 =new HashMap<String, String>();
				params6.put("columnId",mubiao_id);
				params6.put("sourceId",daiyidong_id);
				params6.put("destId",cankao_id);
				if (childPosition == 0){
					params6.put("position","0");
				}else {
					params6.put("position","1");
				}
				new LLAsyPostImageTask("0", true, PanelActivity.this, PanelActivity.this,true, true)
						.execute(new HttpQry("POST", Static.gmProjectTaskmove,
								Static.urlgmProjectTaskmove,
								params6, (File[]) null));
			}else {
				// Rebuilding from map restores every column, which places the dragged view back
				// where it came from.
				numid = 0;
				adapter.clearAllData();
				allView.clear();
				Set<String> keySet = map.keySet();
				for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
					String key = it.next();
					ArrayList<ProjectTaskBean> value = map.get(key);
					System.out.println("key:" + key + ",value:" + value);
					adapter.addDataItems(Arrays.asList(new UniqueItemManager(key, new RecyclerViewManager(value,value.size()))));
				}
				horizontalRecycler.removeAllViews();
				horizontalRecycler.setLayoutManager(new LinearLayoutManager(PanelActivity.this, LinearLayoutManager.HORIZONTAL, false));
				horizontalRecycler.setAdapter(adapter);

			}

		}
	}
	/**
	 * Holder for one row of the milestone popup.
	 */
	public class ViewHolder {
		//自定义控件集合
		private TextView circle_role_name;
		private ImageView select_image,task_change_image;
	}

	/**
	 * Lists millStones in the popup. A row marks the active milestone; every row but the first has
	 * a pin action that moves that milestone to the top.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return millStones.size();
		}

		@Override
		public Object getItem(int i) {
			return millStones.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(PanelActivity.this).inflate(
						R.layout.adapter_prolichengbeititle, null);
				viewHolder.circle_role_name = (TextView) view
						.findViewById(R.id.circle_role_name);
				viewHolder.select_image = (ImageView) view
						.findViewById(R.id.select_image);
				viewHolder.task_change_image = (ImageView) view
						.findViewById(R.id.task_change_image);
				view.setTag(viewHolder); // 将ViewHolder存储在View中

			} else {
				viewHolder = (ViewHolder) view.getTag(); // 重新获取ViewHolder
			}
			viewHolder.circle_role_name.setText(millStones.get(position)
					.getName());
			// In lcb mode, the row matching the preselected id is marked; otherwise, only rows
			// flagged "1" are marked.
			if (lichengbeiType.equals("lcb")){
				if (millStones.get(position).getId().equals(lichengbei_id)){
					viewHolder.select_image.setVisibility(View.VISIBLE);
				}else {
					viewHolder.select_image.setVisibility(View.INVISIBLE);
				}
			}else {
				if (millStones.get(position).getLcbseltype() != null){
					if (millStones.get(position).getLcbseltype().equals("1")){
						viewHolder.select_image.setVisibility(View.VISIBLE);
					}else {
						viewHolder.select_image.setVisibility(View.INVISIBLE);
					}
				}else {
					viewHolder.select_image.setVisibility(View.INVISIBLE);
				}
			}

			// The first milestone is already at the top, so its pin icon is hidden but still takes
			// up its space.
			if (position == 0) {
				viewHolder.task_change_image.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.task_change_image.setVisibility(View.VISIBLE);
			}
			// Choosing a row leaves lcb mode, makes this milestone the only one flagged, returns
			// to the general task query and reloads the board for it.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					lichengbeiType = "";
					for (int i = 0; i < millStones.size(); i++) {
						millStones.get(i).setLcbseltype("0");
					}
					item_imageView.setImageResource(R.drawable.refresh_metask_not_image);
					ifRefresh = false;
					millStones.get(position).setLcbseltype("1");
					lichengbei_title_text.setText(millStones.get(position).getName());
					stormid = millStones.get(position).getId();
					map.clear();
					totalArrayList.clear();
					numid = 0;
					adapter.clearAllData();
					allView.clear();
					getPeojectGroup();

				}
			});
			// Pins this milestone on the server with a progress dialog showing; the stickylcb
			// reply reloads the milestones and columns.
			viewHolder.task_change_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					popupWindow.dismiss();
					showProgress = ShowProgressHide.getInstance(PanelActivity.this, getResources().getString(R.string.loading));
					showProgress.showProgressHide(PanelActivity.this);
					Map<String,String> params6 =new HashMap<String, String>();
					new LLAsyPostImageTask("", true, PanelActivity.this, PanelActivity.this, false, true)
							.execute(new HttpQry("POST", Static.stickylcb,
									Static.urlstickylcb+millStones.get(position).getId()+"/sticky",
									params6, (File[]) null));
				}
			});
			return view;
		}

	}

	/**
	 * Opens the action sheet for one real column. Delete asks for confirmation, new posts a column
	 * request built from this column's fields, and edit turns the column header into an inline
	 * name editor. The orderBy argument is the column index from the key, which the edit path uses
	 * to look up the column in allView.
	 */
	private void showPopwindow(final String name, final String projectid, final String orderBy, final String id, final String projectGroupId) {
		contentView = LayoutInflater.from(PanelActivity.this).inflate(
				R.layout.pop_create_edit, null);
		popupWindow1 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow1.setFocusable(true);
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		popupWindow1.setOutsideTouchable(true);// 设置点击popupWindow外屏幕其它地方消失
		popupWindow1.setTouchable(true);
		popupWindow1
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popupWindow1
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow1.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);


		TextView project_lie_delete_text = (TextView) contentView
				.findViewById(R.id.project_lie_delete_text);
		project_lie_delete_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow1.dismiss();
				DeleteItem(id);
			}
		});
		TextView project_lie_xinjian_text = (TextView) contentView.findViewById(R.id.project_lie_xinjian_text);
		//创建节点
		project_lie_xinjian_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow1.dismiss();
				Map<String,Object> params6 =new HashMap<String, Object>();
				params6.put("name",name);
				params6.put("id",id);
				params6.put("orderBy",orderBy);
				params6.put("projectId",projectid);
				new LLAsyPostJsonTask("", true, PanelActivity.this,
						PanelActivity.this, true, true)
						.execute(new HttpQry("POST", Static.projectColumn,
								Static.urlprojectColumn,
								params6, (String) null));
			}
		});
		TextView project_lie_bianji_text = (TextView) contentView.findViewById(R.id.project_lie_bianji_text);
		project_lie_bianji_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow1.dismiss();
				// Uses the column view stored by onBindViewHolder at this index; it is only there
				// if the column has been bound since the last reload.
				LinearLayout view1 = (LinearLayout) allView.get(Integer.parseInt(orderBy));
				LinearLayout topclick_addlie_liner = (LinearLayout) view1.findViewById(R.id.topclick_addlie_liner);
				final TextView item_edittask_name =  (TextView) view1.findViewById(R.id.item_edittask_name);
				item_edittask_name.setText(name);

				topclick_addlie_liner.setVisibility(View.GONE);
				item_edittask_name.setVisibility(View.VISIBLE);
				// 新增列 编辑列
				item_edittask_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							if (item_edittask_name.getText().toString().trim()
									.equals("")) {
								customizeToast.SetToastShow(getResources().getString(R.string.input_guanjiankey_string));
							} else {
								Map<String,String> params6 =new HashMap<String, String>();
								params6.put("id",""+id);
								params6.put("name",item_edittask_name.getText().toString());
								params6.put("projectId",""+projectid);
								// The server expects one-based order, so index "2" is sent as "3".
								params6.put("orderBy",""+(Integer.parseInt(""+orderBy)+1));
								params6.put("projectGroupId",""+projectGroupId);
								new LLAsyPostPutTask("", true, PanelActivity.this,
										PanelActivity.this, true, true)
										.execute(new HttpQry("POST", Static.projectColumn,
												Static.urlprojectColumn+"/"+id,
												params6, (File[]) null));
							}
							return true;
						}
						return false;
					}
				});

			}
		});
		TextView project_lie_cancel_text = (TextView) contentView.findViewById(R.id.project_lie_cancel_text);
		project_lie_cancel_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow1.dismiss();
			}
		});
	}

	/**
	 * Asks for confirmation before sending a DELETE for the column id; the reply reaches
	 * showResult as a column reply and reloads the board.
	 */
	public void DeleteItem(final String id) {

		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
		m_updateDlg.setLeftButton(R.string.common_ok_makesure,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg
								.dismiss();
						Map<String,String> params =new HashMap<String, String>();
						new LLAsyPostPutTask("", true, PanelActivity.this,
								PanelActivity.this, true, true)
								.execute(new HttpQry("DELETE", Static.projectColumn,
										Static.urlprojectColumn+"/"+id,
										params, (File[]) null));
					}
				});
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();

	}

	/**
	 * Shows the milestone list as a dropdown under the milestone bar, rebuilt each time from
	 * millStones.
	 */
	private void showPopupWindow(LinearLayout p_rl_head) {
		// 一个自定义的布局，作为显示的内容
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View popupWindow_view = inflater.inflate(R.layout.popupwindows_projectlcb, null, false);
		xListView = (ListView) popupWindow_view.findViewById(R.id.xListView);
		ListAdapter groupAdapter = new ListAdapter();
		xListView.setAdapter(groupAdapter);
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置点击窗口外边窗口消失
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// getWidth returns the width passed to the constructor, MATCH_PARENT, which is -1. The
		// expression is therefore 1 / 2, which is 0 in integer division, plus 55, giving an offset
		// of 55.
		int xPos = -popupWindow.getWidth() / 2 + 55;
		popupWindow.showAsDropDown(p_rl_head, xPos, 4);
	}

	/**
	 * Requests the project's milestone list; the reply enters showResult as gmProjectlcb and
	 * continues the load chain through setContent.
	 */
	public void getLiChengBei() {
		Map<String,String> params =new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.gmProjectlcb,
						Static.urlgmProjectlcb + projectid + "/group",
						params, (File[]) null));
	}


	/**
	 * Handles codes returned by the project edit and task detail screens. Code 1 updates the title
	 * and edit flag and reloads milestones when type is "1". Code 6 closes this screen with result
	 * 8. Codes 7 and 122 reload the board and restore the column given by positionTastid.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
				case 1: // 项目编辑
					String type = data.getExtras().getString("type");
					String ifeditinfo = data.getExtras().getString("ifedit");
					String nameinfo = data.getExtras().getString("name");
					item2.setText(nameinfo);
					ifedit = ifeditinfo;
					if (type.equals("1")) {
						getLiChengBei();
					}

					break;
				case 6: // 任务详情页面详情删除页面
					Intent intent = new Intent();
					setResult(8, intent);
					finish();
					break;
				case 7: // 任务详情页面详情页面没有删除的返回
					deleteType = 6;
					positionTastid = data.getExtras().getInt("positionTastid");
					map.clear();
					totalArrayList.clear();
					numid = 0;
					adapter.clearAllData();
					allView.clear();
					getPeojectGroup();
					break;
				case 122: // 任务详情页面任务显示 修改位置该了 展开关闭页面位置改变
					deleteType = 6;
					positionTastid = data.getExtras().getInt("positionTastid");
					map.clear();
					totalArrayList.clear();
					numid = 0;
					adapter.clearAllData();
					allView.clear();
					getPeojectGroup();
					break;
			}
		}
	}

}
