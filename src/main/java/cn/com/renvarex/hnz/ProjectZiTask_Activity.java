/*
 * Lists the check items of one task, named by the "taskid" extra, and lets the user add and delete
 * them against the server. Every onResume calls getdbQuest; its GET reply reaches showResult under
 * gmProjectTaskdetail, where the task beans go into totalArrayList2 and setContent replaces
 * zitask, the adapter's backing list, with the first bean's checks. Pressing done in the text
 * field posts a new check through doQuery, and each row's delete icon sends a DELETE for that
 * check's id; a successful reply to either loads the detail again. Leaving by the back icons or
 * the back key returns zitask's size under "numner" with result code 2.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.NumberBean;
import cn.com.renvarex.mvc.model.TaskListBean;
import cn.com.renvarex.mvc.model.projectTaskChecks;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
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

//子任务；
public class ProjectZiTask_Activity extends BaseActivity implements Qry, View.OnClickListener, XListViewTop.IXListViewListener {

    private CustomizeToast customizeToast;
    private ShowProgressHide showProgress;
    private XListViewTop mListView;
    private TextView restartTextView, restart_textView2, p_textView;// 重新加载
    private ProgressBar progressBar;
    private LinearLayout back_image_left;// 返回
    private LinearLayout liner_goodstype;// 标题
    private LinearLayout search_image_left;// 头像
    private LinearLayout menu_image_right;
    private Button item3;
    public ImageView item_imageView;
    public EditText task_addzitask_text;
    private RelativeLayout initLayout;// 缺省界面
    private DisplayImageOptions options;
    private int start = 0, end = 20;
    private ArrayList<NumberBean> totalArrayList = new ArrayList<NumberBean>();
    private boolean isRefresh = true;
    private Handler mHandler;
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private Commonality commonality;
    private Intent intent;
    public ListAdapter listAdapter;
    /**
     * Empty unless the "taskid" extra is given; it goes into the detail URL and into the nested
     * map that doQuery posts.
     */
    private String taskid = "";
    /**
     * Refilled from each successful detail reply; setContent reads only its first element.
     */
    private ArrayList<TaskListBean> totalArrayList2 = new ArrayList<TaskListBean>();// 获取数据
    private int pisition_remove_id = -1;// 移交操作标记位置点
    /**
     * Backs the adapter and the count returned on exit. It starts empty, may be replaced by the
     * "zitask" extra, and is cleared and refilled on each detail load.
     */
    private List<projectTaskChecks> zitask = new ArrayList<projectTaskChecks>();

    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_zitask);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image).showImageOnFail(R.drawable.main_myinfo_image).build();
        customizeToast = new CustomizeToast(this);

        intent = getIntent();
        if (intent.hasExtra("taskid")) {
            taskid = intent.getStringExtra("taskid");
        }
        // The cast is unchecked; the elements are not checked to be projectTaskChecks until they
        // are read.
        if (intent.hasExtra("zitask")) {
            zitask = (List<projectTaskChecks>) getIntent().getSerializableExtra(
                    "zitask");
        }
        setTitle();
        initContent();
    }

    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.task_zrwbttitle_string));

        item3 = (Button) findViewById(R.id.item3);
        // item3 is hidden and has no branch in onClick, so a click on it would fall to default.
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);

        // 右上角按钮
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.circle_addchengyuaniamge);
        item_imageView.setOnClickListener(this);
        // The add icon gets an image and a listener but is hidden; adding goes through the text
        // field's done action instead.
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

        task_addzitask_text = (EditText) findViewById(R.id.task_addzitask_text);
        task_addzitask_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Blank or whitespace-only input shows a hint
                // instead of posting. The done action is consumed either way, while other actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (task_addzitask_text.getText().toString().trim().equals("")) {
                        customizeToast.SetToastShow(getResources().getString(R.string.task_zrwinfotitle_string));
                    } else {
                        // doQuery reads the field itself, so the posted name is whatever the field
                        // holds at this moment.
                        doQuery();
                    }
                    flag = true;
                }
                return flag;
            }

        });

    }

    // 按键关闭键盘
    private void hideKeyboard(IBinder token) {
        // A null token is ignored; otherwise the soft keyboard for that window is asked to hide
        // unless it was shown forcibly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);

        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        mListView = (XListViewTop) findViewById(R.id.mListView);
        // Pull-up loading is enabled and this activity receives both pull callbacks, though
        // onLoadMore is empty.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        // initContent loads no data; the first request is left to onResume.
        mHandler = new Handler();

    }

    private void setContent() {
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);

        // get(0) needs at least one element in totalArrayList2; the detail branch calls this only
        // after adding a nonzero count.
        zitask.clear();
        zitask.addAll(totalArrayList2.get(0).getProjectTaskChecks());
        // A fresh adapter is set on each load rather than notifying the old one.
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);

        // linkDead also runs after a successful load, so the retry views show and the empty layout
        // follows zitask's size.
        linkDead();
    }

    /**
     * Rebuilds the adapter from zitask as it stands, without a new request. It is used after a
     * local add when no adapter exists yet.
     */
    private void setContent2() {
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);

        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);

    }

    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Count, items and names all come from zitask, so changing that list and then
            // notifying the adapter changes the rows.
            return zitask.size();
        }

        @Override
        public Object getItem(int position) {
            return zitask.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder kept in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ProjectZiTask_Activity.this).inflate(R.layout.adapter_projectszitask, null);

                holder.zi_task_name = (TextView) convertView
                        .findViewById(R.id.zi_task_name);
                holder.delete_zitask_iamge = (ImageView) convertView
                        .findViewById(R.id.delete_zitask_iamge);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.zi_task_name.setText(zitask.get(position).getName());

            holder.delete_zitask_iamge.setVisibility(View.VISIBLE);
            // The listener is rebound on each getView so it uses this row's position when tapped.
            holder.delete_zitask_iamge.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<String, String>();
                    // The DELETE sends an empty map, with the check's id appended to
                    // urlprojectTaskCheck; its reply comes back under Static.projectTaskCheck. The
                    // row stays until that reply triggers a reload.
                    new LLAsyPostPutTask("", true, ProjectZiTask_Activity.this,
                            ProjectZiTask_Activity.this, true, true)
                            .execute(new HttpQry(
                                    "DELETE",
                                    Static.projectTaskCheck,Static.urlprojectTaskCheck + zitask.get(position).getId(), params,
                                    (File[]) null));
                }
            });

            return convertView;
        }

    }

    public class ViewHolder {
        private TextView zi_task_name;
        private ImageView delete_zitask_iamge;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is reloaded on every resume, including the first one after initViewAc, so any
        // "zitask" extra is replaced once a reply with at least one task arrives.
        getdbQuest();
    }

    // 巡查员件子任务；
    private void getdbQuest() {
        Map<String, String> params = new HashMap<String, String>();
        // The URL is urlgmProjectTaskdetail, then taskid, then "/detail"; with taskid "12" it ends
        // in "12/detail". The reply is routed by Static.gmProjectTaskdetail.
        new LLAsyPostImageTask("6", true, this, this, true, true).execute(new HttpQry(
                "GET", Static.gmProjectTaskdetail, Static.urlgmProjectTaskdetail + taskid+ "/detail", params, (File[]) null));
    }

// --------------------------------------刷新更多操作---------------------------------------------
    @Override
    public void onRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A reload starts only if a reply has set isSucceed since the last pull, and the
                // flag is cleared so repeated pulls do not stack requests. The time stamp and stop
                // calls below run in either case.
                if (isSucceed) {
                    isRefresh = true;
                    start = 0;
                    getdbQuest();
                    isSucceed = false;

                }
                onLoad();
                onResetLoad();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    private void onLoad() {
        // The refresh label gets the current time to the minute, as year-month-day hour:minute.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowTime = df.format(new Date(System.currentTimeMillis()));
        mListView.setRefreshTime(nowTime);

    }

    private void onResetLoad() {
        // Both the refresh header and the load-more footer are stopped, whichever pull started.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int idinfo = v.getId();
        switch (idinfo) {
            case R.id.item1:
            case R.id.back_image_left:// 返回
                intent = new Intent();
                // The count goes back under the key "numner" as spelled, with result code 2, the
                // same as in dispatchKeyEvent.
                intent.putExtra("numner", zitask.size() + "");
                setResult(2, intent);
                finish();
                break;
            case R.id.restart_textView:
                // Retry repeats the detail GET without changing any views first.
                getdbQuest();
                break;


            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // dispatchKeyEvent sees both the down and up events of the back key, so this runs for
        // each. As on the item1 and back_image_left path, the result carries the count. The event
        // is still passed on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 监听到是返回按钮

            Intent intent = new Intent();
            intent.putExtra("numner", zitask.size() + "");
            setResult(2, intent);
            finish();

        }
        return super.dispatchKeyEvent(event);// 不能忘记返回操作
    }

    @Override
    public void showResult(int requestID, Object obj) {
        // This branch sets isSucceed and, on code 1, clears totalArrayList before calling
        // setContent; any other code shows the login hint.
        if (requestID == Static.projectMembers) {// 显示所有成员
            isSucceed = true;
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                int code = commonality.getCode();
                if (code == 1) {
                    totalArrayList.clear();
                    int size = commonality.getNumberBean().size();
                    for (int i = 0; i < size; i++) {
                    }

                    setContent();
                } else {
                    customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
                }

            }

        }
        // linkDead runs after either outcome of a non-null delete reply; a null reply changes
        // nothing here.
        if (requestID == Static.projectTaskCheck) {// 删除任务
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                int code = commonality.getCode();
                if (code == 1) {
                    // The detail is loaded again instead of removing a row by position, so the
                    // list matches the server whichever delete this reply answers.
                    getdbQuest();
                } else {
                    // On failure the server's own description is shown.
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                linkDead();
            }
        }
        // 添加子任务；
        if (requestID == Static.addziTaskprojectTaskCheck) {
            // isSucceed is set before the null check, so even a null add reply lets
            // pull-to-refresh load again.
            isSucceed = true;

            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                int code = commonality.getCode();
                if (code == 1) {
                    // The new item gets only the text the field holds when the reply arrives. No
                    // id is set on it here, so the detail is loaded again to replace the list
                    // with items that carry ids.
                    projectTaskChecks project=new projectTaskChecks();
                    project.setName(task_addzitask_text.getText().toString());
                    zitask.add(project);
                    if (listAdapter == null) {
                        setContent2();
                    } else {
                        listAdapter.notifyDataSetChanged();
                    }
                    getdbQuest();

                } else {
                    // A failed add leaves zitask and the text field as they were.
                    customizeToast.SetToastShow(getResources().getString(
                            R.string.qingxianlogin_string));
                }
            }

        }
        // 巡查员件子任务；
        if (requestID == Static.gmProjectTaskdetail) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                int code = commonality.getCode();
                if (code == 1) {
                    totalArrayList2.clear();
                    if (commonality.getTaskListBean().size() != 0) {
                        int size = commonality.getTaskListBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList2.add(commonality.getTaskListBean().get(i));
                        }
                        setContent();
                    } else {
                        linkDead();
                    }
                }
            }else {
                linkDead();
            }

        }
    }

    @Override
    public void doQuery() {

        // params holds the task id and the field's text and is nested under "projectTask" in
        // params2, next to the same text under "name". With taskid "12" and text "Check roof",
        // params2 holds name "Check roof" and projectTask with id "12" and name "Check roof".
        Map<String, String> params = new HashMap<String, String>();
        params.put("id",taskid);
        params.put("name",task_addzitask_text.getText().toString());

        Map<String, Object> params2 = new HashMap<String, Object>();
        params2.put("name",task_addzitask_text.getText().toString());
        params2.put("projectTask",(Map<String, String>)params);
        new LLAsyPostJsonTask("", true, ProjectZiTask_Activity.this,
                ProjectZiTask_Activity.this, true, true)
                .execute(new HttpQry("POST", Static.addziTaskprojectTaskCheck,
                        Static.urladdziTaskprojectTaskCheck, params2, (String) null));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // Uses ShowProgressHide, and the call that shows it is posted through handler.
        showProgress = ShowProgressHide.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgressHide(ProjectZiTask_Activity.this);
            }
        });
    }

    @Override
    public void isSucceed(boolean flag) {
        // The flag is ignored. Any reply lets pull-to-refresh load again, shows the retry views
        // and stops both pull animations.
        isSucceed = true;
        linkDead();
        onResetLoad();
    }

    private void linkDead() {
        // The retry texts show and the progress views hide on every call. The empty layout shows
        // only when zitask is empty, for example when the first task in a detail reply has no
        // checks.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (zitask.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSuggestMsg() {

    }

}
