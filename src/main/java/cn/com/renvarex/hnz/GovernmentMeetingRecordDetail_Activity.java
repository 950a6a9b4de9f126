/*
 * Shows the record detail of one meeting: a header naming a tension's submitter, role, time and
 * outcome, and below it a list of records, each drawn in a different layout depending on its
 * opttype. initViewAc reads the meeting id and name from the launching Intent, binds the views and
 * starts two requests. initdoQuery asks for the records and getMeeting asks for the header items,
 * and showResult routes each reply by its request id into totalArrayList or totalArrayList2. The
 * filter button opens another screen, and onActivityResult with result code 1 rewrites the header
 * and reloads the records for the chosen tension through doQuery. The isRefresh, start and
 * isSucceed fields are shared by the query starters, showResult and the pull-to-refresh handler,
 * so isRefresh must be set true before a query whose reply should replace the list.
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
import android.widget.ListView;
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
import java.util.List;
import java.util.Map;

/**
 * 会议纪要详情
 *
 */
public class GovernmentMeetingRecordDetail_Activity extends BaseActivity implements Qry, View.OnClickListener, XListViewTop.IXListViewListener {

    /**
     * 标题
     */
    private ImageView item1;
    /**
     * Title text, set to huiyiname in setTitle, so the extras must be read before setTitle runs.
     */
    private TextView item2;
    /**
     * Filter button, labelled from a string resource; a click opens
     * MeetingRecordZhangLiDetail_Activity with this meeting's id.
     */
    private Button item3;
    /**
     * Found in setTitle and hidden there; nothing else in this class touches it.
     */
    private LinearLayout search_image_left;
    /**
     * 返回，菜单，搜索
     */
    private LinearLayout back_image_left, menu_image_right, liner_goodstype;
    /**
     * 网络加载
     */
    private ProgressBar progressBar;
    /**
     * Loading text shown with progressBar; setContent and linkDead hide both, and the retry click
     * shows both again.
     */
    private TextView p_textView;
    /**
     * Retry link: a click hides the retry views, shows the loading views and runs initdoQuery
     * again from the start.
     */
    private TextView restartTextView;
    /**
     * Always shown and hidden together with restartTextView.
     */
    private TextView restart_textView2;
    /**
     * 提交人,角色,时间
     */
    private TextView tijiaoren_text,juese_text,time_text;
    /**
     * 是否成功
     */
    private ImageView shifuchengg_image;

    /**
     * 初始化界面
     */
    private RelativeLayout initLayout;
    /**
     * ListView
     */
    private XListViewTop mListView;
    /**
     * Created in initContent; onRefresh posts its work to it instead of running it inside the
     * list's callback.
     */
    private Handler mHandler;
    /**
     * Reset to 0 together with isRefresh before each records query, by initContent, onRefresh, the
     * retry click and onActivityResult.
     */
    private int start = 0;
    private int end = 20;
    /**
     * Records drawn by ListAdapter; a code 1 reply appends to it after clearing it when isRefresh
     * is true, and linkDead shows initLayout only while it is empty.
     */
    private ArrayList<ZSMeetingRecordDetailBean> totalArrayList;
    /**
     * Header items from the getMeeting reply; each reply clears and refills it, and it is read
     * only to fill the header views.
     */
    private ArrayList<MyZhangLiBean> totalArrayList2;
    /**
     * Stays null until the first non-empty records reply (setContent) or the first linkDead call;
     * setContent replaces it on every non-empty reply.
     */
    private ListAdapter listAdapter;
    /**
     * Starts true; a non-empty code 1 reply sets it false, so a later reply would append rather
     * than replace unless a query starter sets it true again.
     */
    private boolean isRefresh = true;
    /**
     * Set by any reply that reaches showResult, and by a failed request. onRefresh only queries
     * again while it is true.
     */
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private int pisition_id = -1;
    private Intent intent;
    /**
     * Used in showResult to show a message when the records reply object is null.
     */
    private CustomizeToast customizeToast;
    private Commonality commonality;
    /**
     * Built in initViewAc with memory and disk caching, RGB_565 bitmaps and the same placeholder
     * drawable for loading, an empty URI and failure.
     */
    private DisplayImageOptions options;
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;
    /**
     * 传值进来
     */
    public String name = "";
    public String id = "";
    public String roletype = "";
    /**
     * Read from the "huiyiid" extra; sent as meetingId by initdoQuery and getMeeting and passed to
     * the filter screen. Stays "" when the extra is absent.
     */
    public String huiyiid = "";
    /**
     * Read from the "huiyiname" extra and shown as the title; stays "" when absent.
     */
    public String huiyiname = "";
    /**
     * Set from the "id" extra returned by the filter screen and sent as tensionId by doQuery; it
     * is "" until a result with code 1 arrives.
     */
    public String zhangli_id = "";
    /**
     * 各种状态
     */
    public FrameLayout top_states_framelay;
    /**
     * 加载动画
     */
    private ShowProgress showProgress;

    /**
     * Builds the screen and starts both requests. The order matters: the layout must be set before
     * any findViewById, the lists must exist before a reply can reach showResult, and huiyiid and
     * huiyiname must be read before setTitle shows the name and initContent sends the id.
     */
    @Override
    public void initViewAc() {

        // Every findViewById in setTitle, initContent and linkDead depends on this layout being
        // set first.
        setContentView(R.layout.activity_zhilirecorddetail);

        // Both lists are created before any request starts, so showResult, linkDead and the
        // adapter never see them null.
        totalArrayList = new ArrayList<ZSMeetingRecordDetailBean>();
        totalArrayList2 = new ArrayList<MyZhangLiBean>();

        // Display options for the image loader, using the same placeholder for the loading, empty
        // and failed states.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image).build();

        customizeToast = new CustomizeToast(this);

        // Kept in a field; onClick declares its own local Intent for the filter screen and does
        // not change this one.
        intent = getIntent();

        // A missing extra leaves huiyiid as "", and both requests then send an empty meeting id.
        if (intent.hasExtra("huiyiid")) {
            huiyiid = intent.getStringExtra("huiyiid");

        }
        if (intent.hasExtra("huiyiname")) {
            huiyiname = intent.getStringExtra("huiyiname");

        }

        // setTitle only binds views, initContent binds the list and starts the records query, and
        // getMeeting starts the header query. The two replies may arrive in either order because
        // showResult handles each one by its id.
        setTitle();
        initContent();
        //会议的张力列表
        getMeeting();
    }

    /**
     * Binds the title bar and header views and wires the clicks. item1 and back_image_left both
     * close the screen, and item3 opens the filter. The header text and image views bound here are
     * written later by showResult and onActivityResult, so this must run before any reply arrives.
     */
    private void setTitle() {
        item1 = (ImageView) this.findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        item2 = (TextView) this.findViewById(R.id.item2);
        item2.setVisibility(View.VISIBLE);
        item2.setText(huiyiname);
        item3 = (Button) this.findViewById(R.id.item3);
        item3.setVisibility(View.VISIBLE);
        item3.setText(getResources().getString(R.string.all_shaixuan_string));
        item3.setOnClickListener(this);
        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) this.findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) this.findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        tijiaoren_text = (TextView) this.findViewById(R.id.tijiaoren_text);
        juese_text = (TextView) this.findViewById(R.id.juese_text);
        time_text = (TextView) this.findViewById(R.id.time_text);
        shifuchengg_image = (ImageView) this.findViewById(R.id.shifuchengg_image);
        top_states_framelay = (FrameLayout) this.findViewById(R.id.top_states_framelay);
    }

    /**
     * 初始化列表并加载数据
     */
    private void initContent() {
        // Binds the loading, retry and list views and makes the activity the list's listener for
        // pulls, then sends the first records query with isRefresh true so its reply starts from
        // an empty list.
        progressBar = (ProgressBar) this.findViewById(R.id.progress);
        p_textView = (TextView) this.findViewById(R.id.p_textView);
        restartTextView = (TextView) this.findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) this.findViewById(R.id.restart_textView2);
        initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);
        mListView = (XListViewTop) this.findViewById(R.id.xListView);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // Created here on the thread that runs initViewAc; onRefresh posts its Runnables to this
        // handler.
        mHandler = new Handler();

        isRefresh = true;
        start = 0;
        initdoQuery();

    }

    /**
     * Called after each code 1 reply that carries at least one record. It hides the loading and
     * empty views and attaches a fresh ListAdapter, so the list is redrawn from totalArrayList.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        /**
         * 从服务器返回的数据列表
         */
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Queues the check on mHandler, so it runs after the list's refresh callback returns
        // rather than inside it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // This only queries again when the last request has answered. The flag is
                // cleared right after, so a second pull before the reply arrives does not start
                // another request. The network failure callback sets the flag again, so a pull
                // after a failed request queries again. The refresh time is updated either way.
                if (isSucceed) {
                    isRefresh = true;
                    start = 0;
                    initdoQuery();
                    isSucceed = false;
                }
                onLoad();
            }
        });
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 刷新界面时间记录
     */
    private void onLoad() {
        // Formats the current time to minutes, stops the pull indicator and shows that time as the
        // last refresh time; onRefresh calls it whether or not a query was sent.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowTime = df.format(new Date(System.currentTimeMillis()));
        mListView.stopRefresh();
        mListView.setRefreshTime(nowTime);
    }

    /**
     * 重置刷新界面，停止刷新
     */
    private void onResetLoad() {
        // Stops both the pull-down and the load-more indicators; isSucceed calls it after linkDead
        // on every network callback.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids that match no case are ignored.
        int idinfo = v.getId();
        switch (idinfo) {
            case R.id.back_image_left:
                // Back and item1 do the same thing: tell ScreenManager to go back, then finish
                // this activity.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item3:
                // Passes only the meeting id. The chosen tension comes back through
                // onActivityResult with result code 1.
                Intent intent = new Intent(GovernmentMeetingRecordDetail_Activity.this, MeetingRecordZhangLiDetail_Activity.class);
                intent.putExtra("huiyiid", huiyiid);
                ScreenManager.getScreenManager().StartPage(GovernmentMeetingRecordDetail_Activity.this, intent, true);
                break;
            case R.id.restart_textView:
                // Retry switches from the retry views back to the loading views, then starts the
                // records query as a fresh refresh so the reply replaces any old rows.
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                isRefresh = true;
                start = 0;

                initdoQuery();
                break;
        }
    }

    @Override
    public void showResult(int id, Object object) {
        // Both initdoQuery and doQuery send their requests with
        // Static.meetingrecordfindTensionList, so replies from the meeting-wide query and the
        // per-tension query both land in this branch.
        if (id == Static.meetingrecordfindTensionList) {
            // Any reply, even an empty or failed one, sets the flag so the next pull may query
            // again.
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // On a refresh the old rows are dropped before the new ones are added. For
                    // example, with 5 rows shown and a refresh reply of 3, the list ends with 3;
                    // without a refresh the same reply would give 8.
                    if (isRefresh) {
                        totalArrayList.clear();
                    }
                    // A non-empty reply redraws the list and clears isRefresh. An empty reply goes
                    // to linkDead, which shows initLayout when the list ended up empty, such as
                    // after a refresh that cleared it.
                    if (commonality.getzSMeetingRecordDetailBean().size() != 0) {
                        for (int i= 0;i<commonality.getzSMeetingRecordDetailBean().size(); i++){
                            totalArrayList.add(commonality.getzSMeetingRecordDetailBean().get(i));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        linkDead();
                    }
                    isLoadMore = false;
                } else {
                    // Any code other than 1 keeps the current rows and shows the retry state
                    // through linkDead.
                    linkDead();
                }

            } else {
                // A null reply only shows a message; the loading views stay as they are.
                customizeToast.SetToastShow(getResources().getString(R.string.huoq_filesmeetrecord_string));
            }
        }
        // Reply to getMeeting; it fills only the header and never touches totalArrayList.
        if (id == Static.getListTensionByMeetingId) {
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getMeetingDetailBean() != null) {
                    commonality.getMeetingDetailBean();
                }
                // Cleared on every reply, so the header always reflects only the latest reply.
                totalArrayList2.clear();
                if (commonality.getMyZhangLiBean2().size() != 0) {
                    for (int i= 0;i<commonality.getMyZhangLiBean2().size(); i++){
                        totalArrayList2.add(commonality.getMyZhangLiBean2().get(i));
                    }
                }
                // Picks the first item whose result is "0" and shows it with the success image,
                // returning at once. If none has "0", the first item is shown with the failure
                // image. For example, results "1","0","1" show the second item as a success, and
                // "1","1" show the first item as a failure. Each result must be non-null, because
                // equals is called on it.
                if (totalArrayList2.size() > 0) {
                    top_states_framelay.setVisibility(View.VISIBLE);
                    boolean bb = false;
                    for (int i = 0; i < totalArrayList2.size(); i++) {
                        if (totalArrayList2.get(i).getResult().equals("0")) {
                            tijiaoren_text.setText(getResources().getString(R.string.meetingrecord_tjr_string) + totalArrayList2.get(i).getDiscoverer());
                            if (totalArrayList2.get(i).getRole() != null) {
                                juese_text.setText(getResources().getString(R.string.meetingrecord_juese_string));
                            } else {
                                juese_text.setText(getResources().getString(R.string.meetingrecord_juese_string));
                            }
                            time_text.setText(totalArrayList2.get(i).getCreateTime());
                            shifuchengg_image.setBackgroundResource(R.drawable.meeting_rz_success);
                            // Returning here ends showResult, which is safe only because this
                            // branch is the last one in the method.
                            return;
                        }
                    }
                    if (!bb) {
                        tijiaoren_text.setText(getResources().getString(R.string.meetingrecord_tjr_string) + totalArrayList2.get(0).getDiscoverer());
                        if (totalArrayList2.get(0).getRole() != null) {
                            juese_text.setText(getResources().getString(R.string.meetingrecord_juese_string));
                        } else {
                            juese_text.setText(getResources().getString(R.string.meetingrecord_juese_string));
                        }
                        time_text.setText(totalArrayList2.get(0).getCreateTime());
                        shifuchengg_image.setBackgroundResource(R.drawable.meeting_rz_failer);
                    }
                } else {
                    // With no items the header keeps only the label prefixes, clears the time and
                    // hides the status frame.
                    tijiaoren_text.setText(getResources().getString(R.string.meetingrecord_tjr_string));
                    juese_text.setText(getResources().getString(R.string.meetingrecord_juese_string));
                    time_text.setText("");
                    top_states_framelay.setVisibility(View.GONE);
                }
            } else {
                // A null reply here shows the retry state through linkDead, unlike the records
                // branch, which shows a message.
                linkDead();
            }
        }
    }

    /**
     * 获取会议的张力列表
     */
    public void getMeeting() {
        // POSTs the meeting id with searchType "3"; the reply comes back to showResult under
        // Static.getListTensionByMeetingId and fills the header.
        Map<String, String> params = new HashMap<String, String>();
        params.put("meetingId", huiyiid);
        params.put("searchType", "3");
        LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this, GovernmentMeetingRecordDetail_Activity.this, false, true);
        HttpQry qry1 = new HttpQry("POST", Static.getListTensionByMeetingId, Static.urlgetListTensionByMeetingId,
                params, (File[]) null);
        // The task is given this activity as its Qry, which is how showResult, isSucceed and the
        // progress callbacks on this class are reached.
        task.execute(qry1);
    }

    @Override
    public void doQuery() {
        // GETs the records of the tension in zhangli_id, passing it in the query string while the
        // params map stays empty. Its reply shares its id with initdoQuery, so the caller must set
        // isRefresh true first if the old rows should be replaced.
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("",
                true, this, GovernmentMeetingRecordDetail_Activity.this, false, true);
        // zhangli_id is appended to the URL as it is; it holds "" until a filter result has set
        // it.
        HttpQry qry1 = new HttpQry("GET", Static.meetingrecordfindTensionList, Static.urlmeetingrecordfindTensionList + "?" + "tensionId=" + zhangli_id, params, (File[]) null);
        task.execute(qry1);
    }

    public void initdoQuery() {
        // GETs the records of the whole meeting by appending meetingId to a different URL from
        // doQuery's, while reusing the same reply id, so showResult treats both replies alike.
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("",
                true, this, GovernmentMeetingRecordDetail_Activity.this, false, true);
        HttpQry qry1 = new HttpQry("GET", Static.meetingrecordfindTensionList, Static.urlfindTensionProposalList + "?" + "meetingId=" + huiyiid, params, (File[]) null);
        task.execute(qry1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // Gets the shared ShowProgress instance with the loading text and shows it through a post
        // on handler, so the dialog is shown from that handler's thread.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(GovernmentMeetingRecordDetail_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * 筛选张力返回后刷新纪要
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data is ignored. Only result code 1 is handled, whatever the request code, and it
        // expects getExtras to be non-null and "resultinfo" to be present, because equals is
        // called on it.
        if (data != null) {
            switch (resultCode) {
                case 1:
                    data.getExtras().getString("name");
                    String id = data.getExtras().getString("id");
                    String tijiaoren = data.getExtras().getString("tijiaoren");
                    String shijiantime = data.getExtras().getString("shijiantime");
                    String resultinfo = data.getExtras().getString("resultinfo");

                    // The header is rewritten straight from the returned extras, without waiting
                    // for a new getMeeting reply.
                    tijiaoren_text.setText(getResources().getString(R.string.meetingrecord_tjr_string) + tijiaoren);
                    juese_text.setText(getResources().getString(R.string.meetingrecord_juese_string));
                    time_text.setText(shijiantime);

                    // Result "0" shows the success image and any other value shows the failure
                    // image, the same rule showResult uses.
                    if (resultinfo.equals("0")) {
                        shifuchengg_image.setBackgroundResource(R.drawable.meeting_rz_success);
                    } else {
                        shifuchengg_image.setBackgroundResource(R.drawable.meeting_rz_failer);
                    }

                    // The chosen tension id is stored and a refresh is started, so the doQuery
                    // reply replaces the meeting-wide rows with that tension's rows.
                    zhangli_id = id;
                    isRefresh = true;
                    start = 0;
                    doQuery();
                    break;
            }
        }
    }

    /**
     * 网络问题
     *
     * @see cn.com.renvarex.interfaces.Qry#isSucceed(boolean)
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        // Every call shows the retry state and stops both list indicators. A failure also sets
        // the isSucceed field, so the next pull sends a request.
        if (!isSucceed) {
            // Sets the field, not the parameter, so onRefresh will query again after a failed
            // request.
            this.isSucceed = true;
        }
        linkDead();
        onResetLoad();
    }

    /**
     * Shows the error or empty state. It makes sure the list has an adapter, by creating one or
     * notifying the existing one, then shows the retry views, hides the loading views and shows
     * initLayout only when there are no records. The literals 8 and 0 are the values of View.GONE
     * and View.VISIBLE.
     */
    private void linkDead() {
        // On a first reply that fails or is empty, setContent has not run yet, so the adapter is
        // created here.
        if (listAdapter == null) {
            /**
             * 从服务器返回的数据列表
             */
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(8);
        p_textView.setVisibility(8);
        // When rows exist they stay visible and initLayout is hidden; with no rows initLayout
        // covers the list.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(8);

        } else {
            initLayout.setVisibility(0);
        }
    }

    /**
     * Draws one row per record in totalArrayList, choosing which sections to show from the
     * record's trimmed opttype. Each row's lists of contents, policies or circles are drawn by
     * ListAdapter2 inside nested ListViews.
     */
    class ListAdapter extends BaseAdapter {
        int positionid = -1;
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

        /**
         * Reuses recycled rows through ViewHolder. Each opttype branch from "0" to "10" sets the
         * visibility of all five section containers and both title bars, so a reused row does not
         * keep the sections of the record it showed before. A row whose opttype matches no branch
         * keeps its old layout. getOpttype must be non-null, because trim is called on it.
         */
        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            ViewHolder viewHolder = null;
            // A new row is inflated and all its views are looked up once, then stored with setTag;
            // a recycled row gets them back from getTag.
            if (arg1 == null) {
                viewHolder = new ViewHolder();
                arg1 = LayoutInflater.from(GovernmentMeetingRecordDetail_Activity.this).inflate(R.layout.adapter_zhilirecorddetailitem, null);

                viewHolder.zhiliinfo_title = (TextView) arg1.findViewById(R.id.zhiliinfo_title);
                viewHolder.zhiliinfo_name = (TextView) arg1.findViewById(R.id.zhiliinfo_name);
                viewHolder.zhiliinfo_type = (TextView) arg1.findViewById(R.id.zhiliinfo_type);
                viewHolder.zhiliinfo_type2 = (TextView) arg1.findViewById(R.id.zhiliinfo_type2);
                /**
                 * 规则中的角色
                 */
                viewHolder.bianjichuangjian_role_liner = (LinearLayout) arg1.findViewById(R.id.bianjichuangjian_role_liner);
                /**
                 * 规则中的政策
                 */
                viewHolder.bianjichuangjian_zc_liner = (LinearLayout) arg1.findViewById(R.id.bianjichuangjian_zc_liner);
                /**
                 * 规则中的选举
                 */
                viewHolder.bianjichuangjian_xj_liner = (LinearLayout) arg1.findViewById(R.id.bianjichuangjian_xj_liner);
                /**
                 * 规则中的重构
                 */
                viewHolder.bianjichuangjian_cg_liner = (LinearLayout) arg1.findViewById(R.id.bianjichuangjian_cg_liner);

                /**
                 * 圈子信息布局(规则/执例)
                 */
                viewHolder.circle_info_liner = (LinearLayout) arg1.findViewById(R.id.circle_info_liner);
                /**
                 * 标题(规则/执例)布局
                 */
                viewHolder.title_liner = (LinearLayout) arg1.findViewById(R.id.title_liner);
                viewHolder.title_liner2 = (LinearLayout) arg1.findViewById(R.id.title_liner2);

                /**
                 * 角色
                 */
                viewHolder.zhiliinfo_role_name = (TextView) arg1.findViewById(R.id.zhiliinfo_role_name);
                viewHolder.zhiliinfo_mubiao_name = (TextView) arg1.findViewById(R.id.zhiliinfo_mubiao_name);
                viewHolder.xListView_item = (ListView) arg1.findViewById(R.id.xListView_item);
                viewHolder.xListView_item1 = (ListView) arg1.findViewById(R.id.xListView_item1);
                viewHolder.juese_delete_liner = (LinearLayout) arg1.findViewById(R.id.juese_delete_liner);
                viewHolder.juese_nodelete_liner = (LinearLayout) arg1.findViewById(R.id.juese_nodelete_liner);
                viewHolder.juese_name_text = (TextView) arg1.findViewById(R.id.juese_name_text);
                /**
                 * 新增连接
                 */
                viewHolder.zhiliinfo_lianjie_name = (TextView) arg1.findViewById(R.id.zhiliinfo_lianjie_name);
                /**
                 * 内容
                 */
                viewHolder.zhiliinfo_lianjie_ms = (TextView) arg1.findViewById(R.id.zhiliinfo_lianjie_ms);
                /**
                 * 链接信息
                 */
                viewHolder.zhiliinfo_lianjie_info = (TextView) arg1.findViewById(R.id.zhiliinfo_lianjie_info);
                /**
                 * 删除/未删除政策布局
                 */
                viewHolder.zhegnc_delete_liner = (LinearLayout) arg1.findViewById(R.id.zhegnc_delete_liner);
                viewHolder.zhegnc_nodelete_liner = (LinearLayout) arg1.findViewById(R.id.zhegnc_nodelete_liner);
                /**
                 * title
                 */
                viewHolder.shanchuzcbiaoti_text = (TextView) arg1.findViewById(R.id.shanchuzcbiaoti_text);
                /**
                 *删除政策
                 */
                viewHolder.zcbiaoti_text = (TextView) arg1.findViewById(R.id.zcbiaoti_text);
                /**
                 *关系领域
                 */
                viewHolder.guanxialingyu_contentname = (TextView) arg1.findViewById(R.id.guanxialingyu_contentname);
                /**
                 *连接listview
                 */
                viewHolder.xListView_item_lianjie = (ListView) arg1.findViewById(R.id.xListView_item_lianjie);
                /**
                 * 选举
                 */
                viewHolder.chengyuan_zhu_text = (TextView) arg1.findViewById(R.id.chengyuan_zhu_text);
                viewHolder.chengyuan_fu_text = (TextView) arg1.findViewById(R.id.chengyuan_fu_text);
                viewHolder.renqi_zhu_text = (TextView) arg1.findViewById(R.id.renqi_zhu_text);
                viewHolder.renqi_fu_text = (TextView) arg1.findViewById(R.id.renqi_fu_text);

                /**
                 * 重构
                 */
                viewHolder.zhiliinfo_cg_circle_name = (TextView) arg1.findViewById(R.id.zhiliinfo_cg_circle_name);
                viewHolder.zhiliinfo_cg_circle_mubiao = (TextView) arg1.findViewById(R.id.zhiliinfo_cg_circle_mubiao);
                viewHolder.zhiliinfo_cg_yichu = (TextView) arg1.findViewById(R.id.zhiliinfo_cg_yichu);
                viewHolder.zhiliinfo_cg_yiru = (TextView) arg1.findViewById(R.id.zhiliinfo_cg_yiru);
                viewHolder.zhiliinfo_name2 = (TextView) arg1.findViewById(R.id.zhiliinfo_name2);
                viewHolder.zhiliinfo_title2 = (TextView) arg1.findViewById(R.id.zhiliinfo_title2);
                viewHolder.xListView_item_zc_yc_list = (ListView) arg1.findViewById(R.id.xListView_item_zc_yc_list);
                viewHolder.xListView_item_js_yc_list = (ListView) arg1.findViewById(R.id.xListView_item_js_yc_list);
                viewHolder.xListView_item_zc_yr_list = (ListView) arg1.findViewById(R.id.xListView_item_zc_yr_list);
                viewHolder.xListView_item_js_yr_list = (ListView) arg1.findViewById(R.id.xListView_item_js_yr_list);

                viewHolder.circle_name_text = (TextView) arg1.findViewById(R.id.circle_name_text);
                viewHolder.zhiliinfo_circle2_name = (TextView) arg1.findViewById(R.id.zhiliinfo_circle2_name);
                viewHolder.circle_mubiao_name = (TextView) arg1.findViewById(R.id.circle_mubiao_name);
                viewHolder.xListView_item_circle = (ListView) arg1.findViewById(R.id.xListView_item_circle);
                viewHolder.xListView_item1_circle = (ListView) arg1.findViewById(R.id.xListView_item1_circle);

                viewHolder.circle_delete_liner = (LinearLayout) arg1.findViewById(R.id.circle_delete_liner);
                viewHolder.circle_nodelete_liner = (LinearLayout) arg1.findViewById(R.id.circle_nodelete_liner);
                arg1.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) arg1.getTag();
            }
            // Branch "9" hides zhiliinfo_type, so it is made visible again here before any branch
            // runs, which keeps a recycled election row from hiding it on another record.
            viewHolder.zhiliinfo_type.setVisibility(View.VISIBLE);


            // Opttypes "0" and "1" share the role layout, with the delete part hidden, and differ
            // only in the type label chosen below.
            if (totalArrayList.get(arg0).getOpttype().trim().equals("0") || totalArrayList.get(arg0).getOpttype().trim().equals("1")) {
                viewHolder.bianjichuangjian_role_liner.setVisibility(View.VISIBLE);
                viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_xj_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_cg_liner.setVisibility(View.GONE);
                viewHolder.circle_info_liner.setVisibility(View.GONE);
                //删除角色布局隐藏
                viewHolder.juese_delete_liner.setVisibility(View.GONE);
                viewHolder.juese_nodelete_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner2.setVisibility(View.GONE);

                List<String> list1 = new ArrayList<String>();
                List<String> list2 = new ArrayList<String>();
                // Splits the contents by type: "0" goes to list1 and "1" goes to list2, and any
                // other type is dropped. For example, types "0","1","0" give two entries in list1
                // and one in list2.
                for (int i = 0; i < totalArrayList.get(arg0).getData().getObj().getContents().size(); i++) {
                    if (totalArrayList.get(arg0).getData().getObj().getContents().get(i).getType().equals("0")) {
                        list1.add(totalArrayList.get(arg0).getData().getObj().getContents().get(i).getContent());
                    } else if (totalArrayList.get(arg0).getData().getObj().getContents().get(i).getType().equals("1")) {
                        list2.add(totalArrayList.get(arg0).getData().getObj().getContents().get(i).getContent());
                    }
                }
                // An empty list sets a null adapter, so a recycled row does not keep the nested
                // list of the record it showed before.
                if (list1 != null && list1.size() > 0) {
                    ListAdapter2 listAdapter2 = new ListAdapter2(list1);
                    viewHolder.xListView_item.setAdapter(listAdapter2);
                } else {
                    viewHolder.xListView_item.setAdapter(null);
                }
                if (list2 != null && list2.size() > 0) {
                    ListAdapter2 listAdapter2 = new ListAdapter2(list2);
                    viewHolder.xListView_item1.setAdapter(listAdapter2);
                } else {
                    viewHolder.xListView_item1.setAdapter(null);
                }
                viewHolder.zhiliinfo_role_name.setText(totalArrayList.get(arg0).getData().getObj().getName());
                viewHolder.zhiliinfo_mubiao_name.setText(totalArrayList.get(arg0).getData().getObj().getPurpose());
                // "0" shows the new label and "1" shows the edit label; the name and icon are the
                // same for both.
                if (totalArrayList.get(arg0).getOpttype().trim().equals("0")) {
                    viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.chengyuandetail_js_string));
                    viewHolder.zhiliinfo_type.setText(getResources().getString(R.string.time_zhengceenew_string));
                    viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.juese_image1);
                } else {
                    viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.chengyuandetail_js_string));
                    viewHolder.zhiliinfo_type.setText(getResources().getString(R.string.time_zhengceedit_string));
                    viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.juese_image1);
                }

            } else if (totalArrayList.get(arg0).getOpttype().trim().equals("2")) {
                //删除角色
                viewHolder.bianjichuangjian_role_liner.setVisibility(View.VISIBLE);
                // Opttype "2" shows only the deleted role's name, with the non-delete part hidden,
                // and fills no nested lists.
                viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_xj_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_cg_liner.setVisibility(View.GONE);
                viewHolder.circle_info_liner.setVisibility(View.GONE);
                viewHolder.juese_delete_liner.setVisibility(View.VISIBLE);
                viewHolder.juese_nodelete_liner.setVisibility(View.GONE);

                viewHolder.title_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner2.setVisibility(View.GONE);

                viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.chengyuandetail_js_string));
                viewHolder.zhiliinfo_type.setText(getResources().getString(R.string.time_zhengcedel_string));
                viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.juese_image1);
                viewHolder.juese_name_text.setText(totalArrayList.get(arg0).getData().getObj().getName());
            } else if ((totalArrayList.get(arg0).getOpttype().trim().equals("3") || totalArrayList.get(arg0).getOpttype().trim().equals("4"))) {
                // Opttypes "3" and "4" use the circle layout with the delete part hidden; their
                // contents are split by type as in the role branch, but into the circle lists.
                viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_xj_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_cg_liner.setVisibility(View.GONE);
                viewHolder.circle_info_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner2.setVisibility(View.GONE);

                viewHolder.circle_delete_liner.setVisibility(View.GONE);
                viewHolder.circle_nodelete_liner.setVisibility(View.VISIBLE);

                viewHolder.circle_mubiao_name.setText(totalArrayList.get(arg0).getData().getObj().getPurpose());
                List<String> list1 = new ArrayList<String>();
                List<String> list2 = new ArrayList<String>();
                for (int i = 0; i < totalArrayList.get(arg0).getData().getObj().getContents().size(); i++) {
                    if (totalArrayList.get(arg0).getData().getObj().getContents().get(i).getType().equals("0")) {
                        list1.add(totalArrayList.get(arg0).getData().getObj().getContents().get(i).getContent());
                    } else if (totalArrayList.get(arg0).getData().getObj().getContents().get(i).getType().equals("1")) {
                        list2.add(totalArrayList.get(arg0).getData().getObj().getContents().get(i).getContent());
                    }
                }
                if (list1 != null && list1.size() > 0) {
                    ListAdapter2 listAdapter2 = new ListAdapter2(list1);
                    viewHolder.xListView_item_circle.setAdapter(listAdapter2);
                } else {
                    viewHolder.xListView_item_circle.setAdapter(null);
                }
                if (list2 != null && list2.size() > 0) {
                    ListAdapter2 listAdapter2 = new ListAdapter2(list2);
                    viewHolder.xListView_item1_circle.setAdapter(listAdapter2);
                } else {
                    viewHolder.xListView_item1_circle.setAdapter(null);
                }

                // "3" shows the name as it is. "4" shows "old-> new" when oldname is non-null, not
                // "" and not the text "null", so oldname "A" and name "B" give "A-> B".
                if (totalArrayList.get(arg0).getOpttype().trim().equals("3")) {
                    viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.main_circle));
                    viewHolder.zhiliinfo_type.setText(getResources().getString(R.string.time_zhengceenew_string));
                    viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.quanzhi_image);
                    viewHolder.circle_name_text.setText(totalArrayList.get(arg0).getData().getObj().getName());
                    viewHolder.zhiliinfo_circle2_name.setText(totalArrayList.get(arg0).getData().getObj().getName());
                } else {
                    viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.main_circle));
                    viewHolder.zhiliinfo_type.setText(getResources().getString(R.string.time_zhengceedit_string));
                    viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.quanzhi_image);
                    if (totalArrayList.get(arg0).getData().getObj().getOldname() != null && !totalArrayList.get(arg0).getData().getObj().getOldname().equals("") && !totalArrayList.get(arg0).getData().getObj().getOldname().equals("null")) {
                        viewHolder.zhiliinfo_circle2_name.setText(totalArrayList.get(arg0).getData().getObj().getOldname() + "-> " + totalArrayList.get(arg0).getData().getObj().getName());
                        viewHolder.circle_name_text.setText(totalArrayList.get(arg0).getData().getObj().getOldname() + "-> " + totalArrayList.get(arg0).getData().getObj().getName());
                    } else {
                        viewHolder.zhiliinfo_circle2_name.setText(totalArrayList.get(arg0).getData().getObj().getName());
                        viewHolder.circle_name_text.setText(totalArrayList.get(arg0).getData().getObj().getName());
                    }
                }

            } else if (totalArrayList.get(arg0).getOpttype().trim().equals("5")) {
                //删除圈子
                viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);
                // Opttype "5" shows the circle delete part with only the circle's name.
                viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_xj_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_cg_liner.setVisibility(View.GONE);
                viewHolder.circle_info_liner.setVisibility(View.VISIBLE);
                viewHolder.circle_delete_liner.setVisibility(View.VISIBLE);
                viewHolder.circle_nodelete_liner.setVisibility(View.GONE);
                viewHolder.title_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner2.setVisibility(View.GONE);

                viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.main_circle));
                viewHolder.zhiliinfo_type.setText(getResources().getString(R.string.time_zhengcedel_string));
                viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.quanzhi_image);
                viewHolder.circle_name_text.setText(totalArrayList.get(arg0).getData().getObj().getName());
            } else if (totalArrayList.get(arg0).getOpttype().trim().equals("6")) {
                // Opttype "6" shows a new policy's title, content, link and related content name,
                // with the delete part hidden.
                viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_zc_liner.setVisibility(View.VISIBLE);
                viewHolder.bianjichuangjian_xj_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_cg_liner.setVisibility(View.GONE);
                viewHolder.circle_info_liner.setVisibility(View.GONE);
                viewHolder.zhegnc_delete_liner.setVisibility(View.GONE);
                viewHolder.zhegnc_nodelete_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner2.setVisibility(View.GONE);

                viewHolder.zhiliinfo_lianjie_name.setText(totalArrayList.get(arg0).getData().getObj().getTitle());
                viewHolder.zhiliinfo_lianjie_ms.setText(totalArrayList.get(arg0).getData().getObj().getContent());
                viewHolder.zhiliinfo_lianjie_info.setText(totalArrayList.get(arg0).getData().getObj().getLinkUrl());

                viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.zhengche_image);
                viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.time_zhengce_string));
                viewHolder.zhiliinfo_type.setText(getResources().getString(R.string.time_zhengceenew_string));
                viewHolder.guanxialingyu_contentname.setText(totalArrayList.get(arg0).getData().getObj().getRoleContentName());
            } else if (totalArrayList.get(arg0).getOpttype().trim().equals("7")) {
                // Opttype "7" is like "6", but the title and content show "old->new" when the old
                // value is non-null, not "" and not "null". Old title "A" and title "B" give
                // "A->B", here without a space.
                viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_zc_liner.setVisibility(View.VISIBLE);
                viewHolder.bianjichuangjian_xj_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_cg_liner.setVisibility(View.GONE);
                viewHolder.circle_info_liner.setVisibility(View.GONE);
                viewHolder.zhegnc_delete_liner.setVisibility(View.GONE);
                viewHolder.zhegnc_nodelete_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner2.setVisibility(View.GONE);

                if (totalArrayList.get(arg0).getData().getObj().getOldtitle() != null && !totalArrayList.get(arg0).getData().getObj().getOldtitle().equals("") && !totalArrayList.get(arg0).getData().getObj().getOldtitle().equals("null")) {
                    viewHolder.zhiliinfo_lianjie_name.setText(totalArrayList.get(arg0).getData().getObj().getOldtitle() + "->" + totalArrayList.get(arg0).getData().getObj().getTitle());
                } else {
                    viewHolder.zhiliinfo_lianjie_name.setText(totalArrayList.get(arg0).getData().getObj().getTitle());
                }
                if (totalArrayList.get(arg0).getData().getObj().getOldcontent() != null && !totalArrayList.get(arg0).getData().getObj().getOldcontent().equals("") && !totalArrayList.get(arg0).getData().getObj().getOldcontent().equals("null")) {
                    viewHolder.zhiliinfo_lianjie_ms.setText(totalArrayList.get(arg0).getData().getObj().getOldcontent() + "->" + totalArrayList.get(arg0).getData().getObj().getContent());
                } else {
                    viewHolder.zhiliinfo_lianjie_ms.setText(totalArrayList.get(arg0).getData().getObj().getContent());
                }
                viewHolder.zhiliinfo_lianjie_info.setText(totalArrayList.get(arg0).getData().getObj().getLinkUrl());
                viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.zhengche_image);
                viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.time_zhengce_string));
                viewHolder.zhiliinfo_type.setText(getResources().getString(R.string.time_zhengceedit_string));
                viewHolder.guanxialingyu_contentname.setText(totalArrayList.get(arg0).getData().getObj().getRoleContentName());
            } else if (totalArrayList.get(arg0).getOpttype().trim().equals("8")) {
                // Opttype "8" shows the policy delete part, with a fixed label and the deleted
                // policy's title.
                viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_zc_liner.setVisibility(View.VISIBLE);
                viewHolder.bianjichuangjian_xj_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_cg_liner.setVisibility(View.GONE);
                viewHolder.circle_info_liner.setVisibility(View.GONE);
                viewHolder.zhegnc_delete_liner.setVisibility(View.VISIBLE);
                viewHolder.zhegnc_nodelete_liner.setVisibility(View.GONE);
                viewHolder.title_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner2.setVisibility(View.GONE);
                viewHolder.shanchuzcbiaoti_text.setText(getResources().getString(R.string.delete_zctitle_string));
                viewHolder.zcbiaoti_text.setText(totalArrayList.get(arg0).getData().getObj().getTitle());

                viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.zhengche_image);
                viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.time_zhengce_string));
                viewHolder.zhiliinfo_type.setText(getResources().getString(R.string.time_zhengcedel_string));
            } else if (totalArrayList.get(arg0).getOpttype().trim().equals("9")) {
                // Opttype "9" shows the election section and hides the type label. Each master and
                // assistant text is its label prefix, followed by the name or prefecture when that
                // value is non-null, not "" and not "null".
                viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_xj_liner.setVisibility(View.VISIBLE);
                viewHolder.bianjichuangjian_cg_liner.setVisibility(View.GONE);
                viewHolder.circle_info_liner.setVisibility(View.GONE);
                viewHolder.title_liner.setVisibility(View.VISIBLE);
                viewHolder.title_liner2.setVisibility(View.GONE);
                viewHolder.zhiliinfo_name.setText(getResources().getString(R.string.xuanju_title_string));
                viewHolder.zhiliinfo_title.setBackgroundResource(R.drawable.xuanju_image);
                viewHolder.zhiliinfo_type.setVisibility(View.GONE);
                // When master is null, the two master texts are left as they were; the assistant
                // texts follow the same rule.
                if (totalArrayList.get(arg0).getData().getObj().getMaster() != null) {
                    if (totalArrayList.get(arg0).getData().getObj().getMaster().getName() != null && !totalArrayList.get(arg0).getData().getObj().getMaster().getName().equals("null") && !totalArrayList.get(arg0).getData().getObj().getMaster().getName().equals("")) {
                        viewHolder.chengyuan_zhu_text.setText(getResources().getString(R.string.xuanju_zhu_string) + totalArrayList.get(arg0).getData().getObj().getMaster().getName());
                    } else {
                        viewHolder.chengyuan_zhu_text.setText(getResources().getString(R.string.xuanju_zhu_string));
                    }
                    if (totalArrayList.get(arg0).getData().getObj().getMaster().getPrefecture() != null && !totalArrayList.get(arg0).getData().getObj().getMaster().getPrefecture().equals("null") && !totalArrayList.get(arg0).getData().getObj().getMaster().getPrefecture().equals("")) {
                        viewHolder.renqi_zhu_text.setText(getResources().getString(R.string.xuanju_zhu_string) + totalArrayList.get(arg0).getData().getObj().getMaster().getPrefecture());
                    } else {
                        viewHolder.renqi_zhu_text.setText(getResources().getString(R.string.xuanju_zhu_string));
                    }
                }
                if (totalArrayList.get(arg0).getData().getObj().getAssistant() != null) {
                    if (totalArrayList.get(arg0).getData().getObj().getAssistant().getName() != null && !totalArrayList.get(arg0).getData().getObj().getAssistant().getName().equals("null") && !totalArrayList.get(arg0).getData().getObj().getAssistant().getName().equals("")) {
                        viewHolder.chengyuan_fu_text.setText(getResources().getString(R.string.xuanju_fu_string) + totalArrayList.get(arg0).getData().getObj().getAssistant().getName());
                    } else {
                        viewHolder.chengyuan_fu_text.setText(getResources().getString(R.string.xuanju_fu_string));
                    }
                    if (totalArrayList.get(arg0).getData().getObj().getAssistant() != null) {
                        if (totalArrayList.get(arg0).getData().getObj().getAssistant().getPrefecture() != null && !totalArrayList.get(arg0).getData().getObj().getAssistant().getPrefecture().equals("null") && !totalArrayList.get(arg0).getData().getObj().getAssistant().getPrefecture().equals("")) {
                            viewHolder.renqi_fu_text.setText(getResources().getString(R.string.xuanju_fu_string) + totalArrayList.get(arg0).getData().getObj().getAssistant().getPrefecture());
                        } else {
                            viewHolder.renqi_fu_text.setText(getResources().getString(R.string.xuanju_fu_string));
                        }
                    }
                }
            } else if (totalArrayList.get(arg0).getOpttype().trim().equals("10")) {
                // Opttype "10" uses the second title bar and the restructure section. The move-out
                // and move-in lines both append the circle's own name after their label.
                viewHolder.bianjichuangjian_role_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_zc_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_xj_liner.setVisibility(View.GONE);
                viewHolder.bianjichuangjian_cg_liner.setVisibility(View.VISIBLE);
                viewHolder.circle_info_liner.setVisibility(View.GONE);
                viewHolder.title_liner.setVisibility(View.GONE);
                viewHolder.title_liner2.setVisibility(View.VISIBLE);
                viewHolder.zhiliinfo_name2.setBackgroundResource(R.drawable.quanzhi_image);
                viewHolder.zhiliinfo_type2.setVisibility(View.GONE);
                viewHolder.zhiliinfo_title2.setText(getResources().getString(R.string.cgqz_title_string));
                viewHolder.zhiliinfo_cg_circle_name.setText(totalArrayList.get(arg0).getData().getObj().getName());
                viewHolder.zhiliinfo_cg_circle_mubiao.setText(totalArrayList.get(arg0).getData().getObj().getPurpose());
                viewHolder.zhiliinfo_cg_yichu.setText(getResources().getString(R.string.chonggou_yichu_string) + totalArrayList.get(arg0).getData().getObj().getName());
                viewHolder.zhiliinfo_cg_yiru.setText(getResources().getString(R.string.chonggou_yiru_string) + totalArrayList.get(arg0).getData().getObj().getName());

                List<String> list1 = new ArrayList<String>();
                List<String> list2 = new ArrayList<String>();
                List<String> list3 = new ArrayList<String>();
                List<String> list4 = new ArrayList<String>();

                // Null collections are skipped. Policy titles are taken as they are, but a circle
                // is kept only when isCheck is exactly "true", so isCheck values "true", null and
                // "false" keep only the first circle.
                if (totalArrayList.get(arg0).getData().getObj().getMoveInPolicys() != null) {
                    for (int i = 0; i < totalArrayList.get(arg0).getData().getObj().getMoveInPolicys().size(); i++) {
                        list1.add(totalArrayList.get(arg0).getData().getObj().getMoveInPolicys().get(i).getTitle());
                    }
                }
                if (totalArrayList.get(arg0).getData().getObj().getMoveInCircles() != null) {
                    for (int i = 0; i < totalArrayList.get(arg0).getData().getObj().getMoveInCircles().size(); i++) {
                        if (totalArrayList.get(arg0).getData().getObj().getMoveInCircles().get(i).getIsCheck() != null) {
                            if (totalArrayList.get(arg0).getData().getObj().getMoveInCircles().get(i).getIsCheck().equals("true")) {
                                list2.add(totalArrayList.get(arg0).getData().getObj().getMoveInCircles().get(i).getName());
                            }
                        }
                    }
                }
                if (totalArrayList.get(arg0).getData().getObj().getMoveOutPolicys() != null) {
                    for (int i = 0; i < totalArrayList.get(arg0).getData().getObj().getMoveOutPolicys().size(); i++) {
                        list3.add(totalArrayList.get(arg0).getData().getObj().getMoveOutPolicys().get(i).getTitle());
                    }
                }
                if (totalArrayList.get(arg0).getData().getObj().getMoveOutCircles() != null) {
                    for (int i = 0; i < totalArrayList.get(arg0).getData().getObj().getMoveOutCircles().size(); i++) {
                        if (totalArrayList.get(arg0).getData().getObj().getMoveOutCircles().get(i).getIsCheck() != null) {
                            if (totalArrayList.get(arg0).getData().getObj().getMoveOutCircles().get(i).getIsCheck().equals("true")) {
                                list4.add(totalArrayList.get(arg0).getData().getObj().getMoveOutCircles().get(i).getName());
                            }
                        }
                    }
                }
                // list3 holds policies moved out, list4 circles moved out, list1 policies moved in
                // and list2 circles moved in; each empty list clears its nested ListView.
                if (list3 != null && list3.size() > 0) {
                    ListAdapter2 listAdapter2 = new ListAdapter2(list3);
                    viewHolder.xListView_item_zc_yc_list.setAdapter(listAdapter2);
                } else {
                    viewHolder.xListView_item_zc_yc_list.setAdapter(null);
                }
                if (list4 != null && list4.size() > 0) {
                    ListAdapter2 listAdapter2 = new ListAdapter2(list4);
                    viewHolder.xListView_item_js_yc_list.setAdapter(listAdapter2);
                } else {
                    viewHolder.xListView_item_js_yc_list.setAdapter(null);
                }
                if (list1 != null && list1.size() > 0) {
                    ListAdapter2 listAdapter2 = new ListAdapter2(list1);
                    viewHolder.xListView_item_zc_yr_list.setAdapter(listAdapter2);
                } else {
                    viewHolder.xListView_item_zc_yr_list.setAdapter(null);
                }
                if (list2 != null && list2.size() > 0) {
                    ListAdapter2 listAdapter2 = new ListAdapter2(list2);
                    viewHolder.xListView_item_js_yr_list.setAdapter(listAdapter2);
                } else {
                    viewHolder.xListView_item_js_yr_list.setAdapter(null);
                }

            }
            return arg1;
        }

    }

    /**
     * Per-row cache of the views found by ListAdapter.getView, stored as the row's tag so a
     * recycled row skips findViewById.
     */
    public class ViewHolder {
        /**
         * 标题，名字
         */
        private TextView zhiliinfo_title, zhiliinfo_name, zhiliinfo_type, zhiliinfo_type2;
        /**
         * 变成角色
         */
        private LinearLayout bianjichuangjian_role_liner;
        /**
         * 变成政策
         */
        private LinearLayout bianjichuangjian_zc_liner;
        /**
         * 选举
         */
        private LinearLayout bianjichuangjian_xj_liner;
        /**
         * 重构
         */
        private LinearLayout bianjichuangjian_cg_liner;

        /**
         * 圈子信息布局（規則／執例）
         */
        private LinearLayout circle_info_liner;
        /**
         * 标题布局(规则)
         */
        private LinearLayout title_liner, title_liner2;

        /**
         * 角色
         */
        private TextView zhiliinfo_role_name;
        /**
         * Role contents of type "0", filled for opttypes "0" and "1".
         */
        private ListView xListView_item;
        /**
         * Role contents of type "1", filled for opttypes "0" and "1".
         */
        private ListView xListView_item1;
        /**
         * 角色删除布局，未删除布局
         */
        private LinearLayout juese_delete_liner, juese_nodelete_liner;
        /**
         * 删除的角色名字
         */
        private TextView juese_name_text;

        /**
         * 角色，目标
         */
        private TextView zhiliinfo_mubiao_name;

        /**
         * 新增连接，内容
         */
        private TextView zhiliinfo_lianjie_name, zhiliinfo_lianjie_ms;
        /**
         * 链接信息
         */
        private TextView zhiliinfo_lianjie_info;

        /**
         * 删除，未删除的政策，状态
         */
        private LinearLayout zhegnc_delete_liner, zhegnc_nodelete_liner;
        /**
         * 删除政策
         */
        private TextView shanchuzcbiaoti_text;
        /**
         * 删除的政策标题
         */
        private TextView zcbiaoti_text;
        /**
         * 关系领域名字
         */
        private TextView guanxialingyu_contentname;

        /**
         * 连接ListView
         */
        private ListView xListView_item_lianjie;
        /**
         * 选举，角色名字
         */
        private TextView chengyuan_zhu_text,  chengyuan_fu_text,  renqi_zhu_text,  renqi_fu_text;


        /**
         * 重构
         */
        private TextView zhiliinfo_cg_circle_name, zhiliinfo_cg_circle_mubiao, zhiliinfo_cg_yichu, zhiliinfo_cg_yiru, zhiliinfo_name2, zhiliinfo_title2;
        /**
         * The four lists for opttype "10", in order: policies moved out, circles moved out,
         * policies moved in and circles moved in.
         */
        private ListView xListView_item_zc_yc_list;
        private ListView xListView_item_js_yc_list;
        private ListView xListView_item_zc_yr_list;
        private ListView xListView_item_js_yr_list;

        /**
         * 规则的圈子布局
         */
        private TextView circle_name_text, zhiliinfo_circle2_name;
        /**
         * Toggled against each other: the delete part shows for opttype "5", and the non-delete
         * part shows for "3" and "4".
         */
        private LinearLayout circle_delete_liner, circle_nodelete_liner;
        /**
         * The circle's purpose, filled for opttypes "3" and "4".
         */
        private TextView circle_mubiao_name;
        /**
         * Circle contents of type "0" and, on the next line, type "1", for opttypes "3" and "4".
         */
        private ListView xListView_item_circle;
        private ListView xListView_item1_circle;

    }

    /**
     * Draws a list of strings as numbered lines inside one row of the main list. getView builds a
     * new instance for each nested list it fills.
     */
    class ListAdapter2 extends BaseAdapter {
        public List<String> list1;
        public ListAdapter2(List<String> list1) {
            // Keeps the caller's list itself; getView builds a new list for each call and does not
            // change it afterwards.
            this.list1 = list1;
        }

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list1.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int arg0, View arg1, ViewGroup arg2) {
            ViewHolder2 viewHolder = null;
            if (arg1 == null) {
                viewHolder = new ViewHolder2();
                arg1 = LayoutInflater.from(GovernmentMeetingRecordDetail_Activity.this).inflate(R.layout.adapter_zhilimeetingitem, null);

                viewHolder.circle_zhiduitem_content = (TextView) arg1.findViewById(R.id.circle_zhiduitem_content);
                arg1.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) arg1.getTag();
            }

            // Numbering starts at 1, so position 0 with text "x" is shown as "1、x".
            int id = arg0 + 1;

            viewHolder.circle_zhiduitem_content.setText(id + "、" + list1.get(arg0).toString());
            viewHolder.circle_zhiduitem_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return arg1;
        }
    }

    /**
     * Caches the single text view of a nested list row, stored as the row's tag by
     * ListAdapter2.getView.
     */
    public class ViewHolder2 {
        private TextView circle_zhiduitem_content;
    }
}
