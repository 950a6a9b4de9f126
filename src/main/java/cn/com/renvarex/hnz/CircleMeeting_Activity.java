/*
 * Shows a paged list of meetings for one circle and opens a meeting's detail screen when a row is
 * tapped. initViewAc reads the circle extras, builds the header tabs and the pull-to-refresh list,
 * and sets gettype to "1". onResume, tab clicks, pull-down, pull-up and the retry text all call
 * doQuery, which posts the page number start and page size end. The reply arrives in showResult,
 * which replaces or extends totalArrayList and then calls setContent, or linkDead for an empty or
 * failed load. The flags isRefresh and isSucceed, plus start and gettype, carry state from each
 * request to its response.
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MeetingListBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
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
 * Acts as its own request callback through Qry (doQuery, showResult, showSuggestMsg,
 * hideSuggestMsg, isSucceed) and as the XListView listener for pull-down and pull-up gestures.
 */
public class CircleMeeting_Activity extends BaseActivity implements Qry,
        View.OnClickListener, XListView.IXListViewListener {
    /**
     * Created in initContent; refresh and load-more work is posted through it so that it runs
     * after the list's gesture callback has returned.
     */
    private Handler mHandler;// 声明一个Handler用于实现发送等待
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;
    // 可下拉刷新的listView
    private XListView mListView;
    private RelativeLayout initLayout;
    private ListAdapter listAdapter;
    private CustomizeToast customizeToast;
    private Commonality commonality;
    // 服务器返回的会议集合
    private ArrayList<MeetingListBean> totalArrayList = new ArrayList<MeetingListBean>();
    /**
     * Page index sent as "number": 0 on refresh, tab switch or resume, and one higher for each
     * pull-up; end is the fixed page size of 10 sent as "size".
     */
    private int start = 0;
    private int end = 10;
    /**
     * True means the next non-empty response replaces the list and setContent builds a new
     * adapter; false means rows are appended and the existing adapter is notified.
     */
    private boolean isRefresh = true;
    /**
     * Set by every meeting response; gestures send a new query only while it is true and clear it
     * at once, so repeated pulls before a reply send nothing.
     */
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private int pisition_id = -1;
    private ShowProgress showProgress;
    public String name = "";
    public String id = "";
    public String roletype = "";
    // 圈组
    public String circle = "";
    // 圈组名称
    public String circlename = "";
    public String zhangli = "";
    private DisplayImageOptions options;
    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restartTextView;
    private TextView restart_textView2;
    private Intent intent;
    private TextView text_dbrw, text_ybrw;
    private LinearLayout liner_info1, liner_info2;
    private TextView text_line1, text_line2;
    private String circletype = "";
    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_circlemeeting);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image).build();
        customizeToast = new CustomizeToast(this);
        // Each extra replaces its empty-string default only when present, so a missing "circle"
        // sends an empty circleId.
        intent = getIntent();
        if (intent.hasExtra("circle")) {
            circle = intent.getStringExtra("circle");
        }
        if (intent.hasExtra("circlename")) {
            circlename = intent.getStringExtra("circlename");
        }
        if (intent.hasExtra("circletype")) {
            circletype = intent.getStringExtra("circletype");
        }
        // setTitle highlights the first tab, and initContent sets gettype to "1"; together they
        // match the state that onResume's first query expects.
        setTitle();
        initContent();

    }
    private LinearLayout liner_goodstype;
    private Button item3;
    private LinearLayout back_image_left;// 返回
    private LinearLayout search_image_left;// 搜索
    private LinearLayout menu_image_right;
    /**
     * Sets up the header: back actions on item1 and back_image_left, hides item3 and the search
     * box, and wires both tab containers to onClick.
     */
    private void setTitle() {
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setVisibility(View.VISIBLE);
        item2.setText(getResources().getString(R.string.huiyi_name_string));

        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);// 返回
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        text_line1 = (TextView) findViewById(R.id.text_line1);
        text_line2 = (TextView) findViewById(R.id.text_line2);
        text_line1.setVisibility(View.VISIBLE);
        text_line2.setVisibility(View.GONE);
        liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
        liner_info1.setOnClickListener(this);
        liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
        liner_info2.setOnClickListener(this);
        text_dbrw = (TextView) findViewById(R.id.text_dbrw);
        text_ybrw = (TextView) findViewById(R.id.text_ybrw);
        // Same colours and underline as the liner_info1 branch of onClick, so the first tab looks
        // selected before any click.
        text_dbrw.setTextColor(getResources().getColor(R.color.black));
        text_ybrw.setTextColor(getResources().getColor(R.color.orange));

        text_line1.setBackgroundColor(getResources().getColor(
                R.color.hyjlpressed));
        text_line1.setHeight(2);
        text_line2.setBackgroundColor(getResources().getColor(
                R.color.hyjlnormal));

    }


    /**
     * Finds the loading overlay views and the list, and turns on pull-up loading with this
     * activity as listener.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);// 加载进度
        p_textView = (TextView) findViewById(R.id.p_textView);// 加载进度文本
        restartTextView = (TextView) findViewById(R.id.restart_textView);// 重新加载
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);// 重新加载按钮

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        // 展示列表
        mListView = (XListView) findViewById(R.id.xListView);
        // 设置上拉下拉
        mListView.setPullLoadEnable(true);
        // 设置监听
        mListView.setXListViewListener(this);
        // 设置Handler实现发送等待
        mHandler = new Handler();

        // "1" selects the first tab: no status filter, and onResume reloads it; "2" adds status=1
        // and marks opened meetings with "yijieshu".
        gettype = "1";

    }

    private String flag = "";

    /**
     * Hides the loading overlay; on a refresh a new adapter is set, which also scrolls back to the
     * top, otherwise only a redraw is requested.
     */
    private void setContent() {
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

    private String gettype = "";

    /**
     * Reloads page 0 every time the screen comes back to the front, but only on the first tab;
     * while gettype is "2" the shown rows are kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (gettype.equals("1")) {
            isRefresh = true;
            start = 0;
            doQuery();
        }
    }

    // 滑动下拉刷新
    @Override
    public void onRefresh() {
        // Only reloads once a meeting response has arrived since the last request, so pulling
        // again while a query is pending sends nothing new; before the first response it only
        // stops the header and updates the refresh time.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSucceed) {
                    isRefresh = true;
                    start = 0;
                    doQuery();
                    isSucceed = false;
                } else {
                    onResetLoad();
                }
                // Runs on both branches, so the header shows the current time even when no query
                // was sent.
                onLoad();
            }
        });
    }

    // 滑动上拉刷新
    @Override
    public void onLoadMore() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSucceed) {
                    isRefresh = false;
                    // After the first page start is 0, so the first pull-up sends number=1,
                    // size=10; isRefresh false makes showResult append those rows.
                    start++;
                    doQuery();
                    isSucceed = false;
                    isLoadMore = true;
                } else {
                    onResetLoad();
                }
                onLoad();
            }
        });
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm" for the header's last-refresh label.
     */
    private void onLoad() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowTime = df.format(new Date(System.currentTimeMillis()));
        mListView.setRefreshTime(nowTime);
    }

    /**
     * Ends both the pull-down header and the pull-up footer animations.
     */
    private void onResetLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        int idinfo = v.getId();
        switch (idinfo) {
            // First tab: swaps the highlight colours, shows the loading overlay and empties the
            // list with a redraw before querying, so the other tab's rows never show beside the
            // new ones.
            case R.id.liner_info1:
                text_dbrw.setTextColor(getResources().getColor(R.color.black));
                text_ybrw.setTextColor(getResources().getColor(
                        R.color.orange));

                text_line1.setBackgroundColor(getResources().getColor(
                        R.color.hyjlpressed));
                text_line1.setHeight(2);
                text_line2.setBackgroundColor(getResources().getColor(
                        R.color.hyjlnormal));
                flag = "1";
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setVisibility(View.VISIBLE);
                text_line2.setVisibility(View.VISIBLE);

                isRefresh = true;
                start = 0;
                // Besides the status filter, gettype decides whether onResume reloads and whether
                // a tapped row gets "yijieshu".
                gettype = "1";
                totalArrayList.clear();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                doQuery();

                break;
            // Second tab: same reset as the first tab, but gettype "2" makes doQuery add status=1.
            case R.id.liner_info2:
                text_dbrw.setTextColor(getResources()
                        .getColor(R.color.orange));
                text_ybrw.setTextColor(getResources().getColor(
                        R.color.black));

                text_line1.setBackgroundColor(getResources().getColor(
                        R.color.hyjlnormal));
                text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
                text_line2.setHeight(2);

                flag = "2";

                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setVisibility(View.VISIBLE);
                text_line2.setVisibility(View.VISIBLE);

                isRefresh = true;
                start = 0;
                gettype = "2";
                totalArrayList.clear();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                doQuery();

                break;
            // Both back controls go back through ScreenManager and then close this activity.
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Retries with the current start, gettype and isRefresh; after a failed pull-up the
            // same page number is requested again.
            case R.id.restart_textView:// 重新加载按钮
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                doQuery();
                break;

        }
    }

    /**
     * the implement of Qry
     */
    @Override
    public void showResult(int id, Object object) {
        // Replies with any other request id are ignored; isSucceed is set even when the object is
        // null, which lets gestures query again.
        if (id == Static.getMeetting) {
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                // The list is emptied before the page size is checked, so an empty refresh leaves
                // no rows and linkDead then shows the full overlay.
                if (isRefresh) {
                    // 刷新时先清空totalArrayList
                    totalArrayList.clear();
                }
                if (commonality.getMeetingListBean().size() != 0) {
                    int size = commonality.getMeetingListBean().size();
                    // 遍历取得的每一个会议
                    for (int i = 0; i < size; i++) {
                        totalArrayList.add(commonality.getMeetingListBean().get(i));
                    }

                    setContent();
                    // Later pages append until a pull-down, tab switch or resume sets isRefresh
                    // back to true.
                    isRefresh = false;
                } else {
                    // Empty page: after a pull-up the old rows stay and only the retry text
                    // appears; after a refresh the list is empty, so the overlay covers it.
                    linkDead();
                }
                isLoadMore = false;
            } else {
                // A null reply only shows a toast; the list, overlay and refresh flags are left
                // unchanged.
                customizeToast.SetToastShow(getResources().getString(R.string.huoq_filesmeetrecord_string));
            }
        }
    }

    /**
     * 查询
     */
    @Override
    public void doQuery() {
        // All values are sent as strings; for example a first-tab refresh sends number=0, size=10,
        // circleId=circle.
        Map<String, String> params = new HashMap<String, String>();
        params.put("number", "" + start);//当前第几页
        params.put("size", "" + end);//每页个数
        params.put("circleId", circle);
        // Any gettype other than "1", which in practice is only "2", adds the status filter.
        if (!gettype.equals("1")) {
            params.put("status", "1");
        }

        // Posts the form with request id Static.getMeetting and no files; this activity is passed
        // as the callback, so the reply comes back through showResult or isSucceed.
        new LLAsyPostImageTask("", true, this, this, false,
                true).execute(new HttpQry("POST",
                Static.getMeetting, Static.urlgetMeetting,
                params, (File[]) null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // 加载框
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(CircleMeeting_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * the implement of Qry end
     */

    /**
     * 服务器是否访问成功
     *
     * @param isSucceed
     *            true成功，false失败
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        // The flag argument is not read: every call shows the retry views and stops both pull
        // animations.
        linkDead();
        onResetLoad();
    }

    /**
     * 重新加载界面
     */
    private void linkDead() {
        // Creates the adapter if none exists yet, so a first load that fails still leaves a
        // working, empty list.
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The full overlay stays visible only while there are no rows; with rows, the retry text
        // shows without hiding them.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    // ListAdapter
    class ListAdapter extends BaseAdapter {
        int positionid;

        public ListAdapter() {
            positionid = -1;
        }

        @Override
        public int getCount() {

            // Reads the shared list directly, so every change to totalArrayList must be followed
            // by notifyDataSetChanged on the main thread.
            return totalArrayList.size();

        }

        @Override
        public Object getItem(int arg0) {

            return totalArrayList.get(arg0);

        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0; rows are read by position, not by id.
            return 0;
        }

        @Override
        public View getView(final int arg0, View arg1, ViewGroup arg2) {

            ViewHolder holderinfo;
            // Inflates a row only when no recycled view is given, and keeps its child views in the
            // tag so later binds skip findViewById.
            if (arg1 == null) {
                holderinfo = new ViewHolder();
                arg1 = LayoutInflater.from(CircleMeeting_Activity.this).inflate(
                        R.layout.adapter_circlemeetingitem, null);

                holderinfo.zhilihuiyi_circlename = (TextView) arg1.findViewById(R.id.zhilihuiyi_circlename);
                holderinfo.zhilihuiyi_content = (TextView) arg1.findViewById(R.id.zhilihuiyi_content);

                holderinfo.zhilihuiyi_time = (TextView) arg1.findViewById(R.id.zhilihuiyi_time);
                holderinfo.enter_metting = (TextView) arg1.findViewById(R.id.enter_metting);
                holderinfo.meeting_type = (TextView) arg1.findViewById(R.id.meeting_type);
                arg1.setTag(holderinfo);
            } else {
                holderinfo = (ViewHolder) arg1.getTag();
            }
            // Every row shows the circle name passed in with the intent, not a value from the
            // meeting.
            holderinfo.zhilihuiyi_circlename.setText(circlename);
            holderinfo.zhilihuiyi_content.setText(totalArrayList.get(arg0)
                    .getTitle());
            holderinfo.zhilihuiyi_time.setText(totalArrayList.get(arg0)
                    .getCreateDate());
            // Type "0" gets the zhili label, and any other value gets the zhanshu label.
            if (totalArrayList.get(arg0)
                    .getType().equals("0")) {
                holderinfo.meeting_type.setText(getResources().getString(R.string.zhili_type_string));
            } else {
                holderinfo.meeting_type.setText(getResources().getString(R.string.zhanshu_type_string));
            }
            // A new listener is bound on each getView; it reads totalArrayList at click time, so
            // it opens whatever meeting sits at that position then.
            arg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (totalArrayList.get(arg0)
                            .getType().equals("0")) {
                        Intent angecgmgr = new Intent(CircleMeeting_Activity.this, GovernanCecongerDetail_Activity.class);
                        angecgmgr.putExtra("huiyiid", totalArrayList.get(arg0)
                                .getId());
                        angecgmgr.putExtra("title", totalArrayList.get(arg0)
                                .getTitle());
                        angecgmgr.putExtra("circleid", totalArrayList.get(arg0)
                                .getCircleId());
                        // Both branches open the same detail screen with the same extras; only
                        // meetingtype differs, "11" for type "0" and "22" otherwise.
                        angecgmgr.putExtra("meetingtype", "11");
                        angecgmgr.putExtra("hasPodomToEnd",totalArrayList.get(arg0)
                                .getHasPodomToEnd());
                        angecgmgr.putExtra("meetingtime", totalArrayList.get(arg0)
                                .getCreateDate());
                        // "yijieshu" = "over" is added only while the second tab is selected.
                        if (gettype.equals("2")) {
                            angecgmgr.putExtra("yijieshu", "over");
                        }

                        ScreenManager.getScreenManager().StartPage(
                                CircleMeeting_Activity.this, angecgmgr, true);
                    } else {
                        Intent angecgmgr = new Intent(CircleMeeting_Activity.this, GovernanCecongerDetail_Activity.class);
                        angecgmgr.putExtra("title", totalArrayList.get(arg0)
                                .getTitle());
                        angecgmgr.putExtra("huiyiid", totalArrayList.get(arg0)
                                .getId());
                        angecgmgr.putExtra("circleid", totalArrayList.get(arg0)
                                .getCircleId());
                        // Other-type meetings use meetingtype "22"; the title, ids, hasPodomToEnd
                        // and date extras match the type "0" branch.
                        angecgmgr.putExtra("meetingtype", "22");
                        angecgmgr.putExtra("hasPodomToEnd",totalArrayList.get(arg0)
                                .getHasPodomToEnd());
                        angecgmgr.putExtra("meetingtime", totalArrayList.get(arg0)
                                .getCreateDate());
                        if (gettype.equals("2")) {
                            angecgmgr.putExtra("yijieshu", "over");
                        }
                        ScreenManager.getScreenManager().StartPage(
                                CircleMeeting_Activity.this, angecgmgr, true);
                    }

                }
            });
            return arg1;
        }
    }

    // ViewHolder
    public class ViewHolder {
        // 圈组名称
        private TextView zhilihuiyi_circlename;
        // 内容
        private TextView zhilihuiyi_content;
        // 时间
        private TextView zhilihuiyi_time;
        // 进入会议
        private TextView enter_metting;
        // 会议类型
        private TextView meeting_type;
    }


}
