/*
 * Shows planned meetings from one POST request in a pull-to-refresh list, and opens the add screen
 * from the title bar or from a tapped row. getdbQuest sends the request tagged
 * Static.planMeetings. showResult either replaces totalArrayList or extends it, depending on
 * isRefresh, and then setContent or linkDead updates the adapter and the loading, retry and empty
 * views. isSucceed acts as a gate, so a pull-to-refresh sends a new request only after the
 * previous one has answered or failed. The inner ListAdapter turns each bean's codes into string
 * resources and passes the tapped row's fields to AddPlanMeeting_Activity.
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
import cn.com.renvarex.mvc.model.PlanMeetingListBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own Qry callback for the request, click listener for the title bar and retry text,
 * and XListView listener for pull-to-refresh and load-more.
 */
public class PlanMeetingListActivity extends BaseActivity implements Qry,View.OnClickListener,XListView.IXListViewListener{
    private Intent intent;
    private LinearLayout menu_image_right, back_image_left, search_image_left,liner_goodstype;
    public Button item3;
    public ImageView item_imageView;
    private TextView restartTextView, restart_textView2,p_textView;
    private ProgressBar progressBar;
    private RelativeLayout initLayout;
    private XListView mListView;
    private ListAdapter listAdapter;
    private Handler mHandler;
    private int  start = 0,end = 10;
    /**
     * Backing rows for ListAdapter. A successful reply to a refresh clears it, and every
     * successful non-empty reply appends to it.
     */
    private ArrayList<PlanMeetingListBean> totalArrayList=new ArrayList<PlanMeetingListBean>();
    /**
     * When isRefresh is true, the next accepted reply clears totalArrayList and installs a fresh
     * adapter; after a non-empty reply showResult sets it false, so later replies append.
     * isSucceed is the pull-to-refresh gate used in onRefresh.
     */
    private boolean isRefresh = true, isSucceed =false,isLoadMore=false;
    private Commonality commonality,commonalityyb;
    private String flag="";
    private DisplayImageOptions options;
    private ShowProgress showProgress;
    private SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    private CustomizeToast customizeToast;
    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_planmeetinglist);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image).showImageOnFail(R.drawable.main_myinfo_image).build();
        customizeToast=new CustomizeToast(this);
        intent=getIntent();
        setTitle();
        initContent();
        isRefresh = true;
        start=0;
        getdbQuest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets up the title bar: item1 and back_image_left both go back, item_imageView opens the add
     * screen, and item3 and the search area are hidden.
     */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.task_planmeetinginfo_string));
        textView.setVisibility(View.VISIBLE);
        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.circle_addchengyuaniamge);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
    }

    /**
     * Turns on the load-more footer and registers this activity for XListView callbacks; mHandler
     * binds to the looper of the thread that calls this.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView=(TextView) findViewById(R.id.p_textView);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (XListView) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
    }
    /**
     * Called only after a non-empty successful reply. On a refresh it installs a new ListAdapter,
     * otherwise it notifies the existing one of the appended rows. It must run before showResult
     * clears isRefresh, or the first reply would notify an adapter that was never set.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if(isRefresh){
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // isSucceed is true only if a reply or failure callback has arrived since the last
                // query. Clearing it after sending blocks a second request: pulling twice quickly
                // sends once, and the second pull only stops the indicators.
                if (isSucceed) {
                    isRefresh=true;
                    start=0;
                    getdbQuest();
                    isSucceed=false;
                }else{
                    onResetLoad();
                }
                // Only the refresh time is stamped here. The header is stopped by onResetLoad,
                // which this class calls from isSucceed(boolean), onLoadMore and above when no
                // query is sent.
                onLoad();
            }
        });
    }

    @Override
    public void onLoadMore() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // No further page is requested here. The time is stamped, header and footer stop,
                // and totalArrayList stays as it is.
                if(isSucceed){
                }
                onLoad();
                onResetLoad();
            }
        });
    }

    /**
     * Uses a 24-hour, minute-precision pattern for the last-refresh text that XListView shows.
     */
    private void onLoad() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowTime = df.format(new Date(System.currentTimeMillis()));
        mListView.setRefreshTime(nowTime);
    }
    /**
     * Stops both the pull-down header and the load-more footer.
     */
    private void onResetLoad(){
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
            // Opens the add screen without the updateplanmeeting extra, unlike a row tap in
            // ListAdapter.
            case R.id.item_imageView:
                Intent intent2 = new Intent(this, AddPlanMeeting_Activity.class);
                ScreenManager.getScreenManager().StartPage(this, intent2, true);
                break;
            // Retry text shown by linkDead: reloads from scratch, replacing the list on success.
            case R.id.restart_textView:
                isRefresh=true;
                start=0;
                getdbQuest();
                break;
        }
    }

    @Override
    public void showResult(int type, Object obj) {
        // Replies of other types are ignored.
        if (type==Static.planMeetings) {
            // Set before any checks, so even a null reply or one with a failing code lets the next
            // pull-to-refresh query again.
            isSucceed = true;
            Commonality commonality= (Commonality)obj;
            if(commonality!=null){
                // A non-null reply whose code is not 1 falls through without changing any view.
                if(commonality.getCode()==1){
                    if(isRefresh){
                        // Clearing comes before the size check, so an empty reply to a refresh
                        // still empties the list, and linkDead then shows initLayout because the
                        // size is 0.
                        totalArrayList.clear();
                    }
                    if(commonality.getPlanMeetingListBean().size()!=0){
                        int size= commonality.getPlanMeetingListBean().size();
                        for(int i=0;i<size;i++){
                            totalArrayList.add(commonality.getPlanMeetingListBean().get(i));
                        }
                        setContent();
                        // Cleared only after setContent has installed the new adapter, so later
                        // replies append and notify instead.
                        isRefresh=false;
                    }else{
                        linkDead();
                    }
                    isLoadMore=false;
                }
            }else{
                linkDead();
            }
        }
    }


    @Override
    public void doQuery() {

    }

    /**
     * Sends a POST with no parameters to Static.urlplanMeetings, tagged with the same
     * Static.planMeetings value that showResult checks. The whole list comes from this one
     * request, so every reload path sets isRefresh and start first.
     */
    private void getdbQuest() {
        Map<String, Object> params = new HashMap<String , Object>();
        new LLAsyPostJsonTask("", true, this, this, false, true) .execute(new HttpQry("POST", Static.planMeetings, Static.urlplanMeetings, params,null ));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // Fetches the ShowProgress instance with the loading text, then posts the show call to
        // handler instead of showing it directly.
        showProgress= ShowProgress.getInstance(this,getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(PlanMeetingListActivity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Any call lets the next pull-to-refresh send a request, hides the loading state and stops the
     * list indicators, whatever the flag value.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        this.isSucceed = true;
        linkDead();
        onResetLoad();
    }
    private void dataIsEmpty(){
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Shared path for failure and empty results. If no adapter is set yet it creates one, so the
     * list view always has one; otherwise it re-notifies the current rows. initLayout appears only
     * when totalArrayList is empty, so rows from an earlier load stay visible after a failed
     * reload.
     */
    private void linkDead() {
        if(listAdapter==null){
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if(totalArrayList.size()>0){
            initLayout.setVisibility(View.GONE);
        }else{
            initLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 6 with a non-null Intent triggers a full reload; other codes and null
        // data leave the list as it is.
        if (data != null) {
            switch(resultCode){
                case 6:
                    isRefresh=true;
                    start=0;
                    getdbQuest();
                    break;
            }
        }
    }

    /**
     * Kept in the row's tag, so recycled rows reuse these six TextViews without calling
     * findViewById again.
     */
    public class ViewHolder {
        private TextView planmeeting_title_text,
                planmeeting_type_text,planmeeting_lv_text,planmeeting_tx_text,planmeeting_circle_text,planmeeting_time_text;
    }
    /**
     * Reads totalArrayList directly, so showResult's edits become visible once setContent or
     * linkDead installs or notifies the adapter.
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
            // Always 0; rows are addressed by position, as in the click listener below.
            return 0;
        }
        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder viewHolder;
            // A null view means a new row is inflated and its holder built; otherwise the holder
            // is taken from the recycled view's tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(PlanMeetingListActivity.this).inflate(R.layout.adapter_planmeetinglist, null);
                viewHolder.planmeeting_title_text = (TextView) view.findViewById(R.id.planmeeting_title_text);
                viewHolder.planmeeting_type_text= (TextView) view.findViewById(R.id.planmeeting_type_text);
                viewHolder.planmeeting_lv_text= (TextView) view.findViewById(R.id.planmeeting_lv_text);
                viewHolder.planmeeting_tx_text= (TextView) view.findViewById(R.id.planmeeting_tx_text);
                viewHolder.planmeeting_circle_text= (TextView) view.findViewById(R.id.planmeeting_circle_text);
                viewHolder.planmeeting_time_text= (TextView) view.findViewById(R.id.planmeeting_time_text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.planmeeting_title_text.setText((totalArrayList.get(position)).getTitle());
            // meetingType "1" selects one label and any other value selects the other.
            if((totalArrayList.get(position)).getMeetingType().equals("1")){
                viewHolder.planmeeting_type_text.setText(getResources().getString(R.string.zhanshu_type_string));
            }else {
                viewHolder.planmeeting_type_text.setText(getResources().getString(R.string.zhili_type_string));
            }
            // planFrequency codes "1" to "6" each map to their own string resource; any other
            // value does not set this TextView.
            if((totalArrayList.get(position)).getPlanFrequency().equals("1")){
                viewHolder.planmeeting_lv_text.setText(getResources().getString(R.string.task_planmeetingjycinfo_string));
            }else if((totalArrayList.get(position)).getPlanFrequency().equals("2")){
                viewHolder.planmeeting_lv_text.setText(getResources().getString(R.string.task_planmeetingmtinfo_string));
            }else if((totalArrayList.get(position)).getPlanFrequency().equals("3")){
                viewHolder.planmeeting_lv_text.setText(getResources().getString(R.string.task_planmeetingmzinfo_string));
            }else if((totalArrayList.get(position)).getPlanFrequency().equals("4")){
                viewHolder.planmeeting_lv_text.setText(getResources().getString(R.string.task_planmeetingmlzinfo_string));
            }else if((totalArrayList.get(position)).getPlanFrequency().equals("5")){
                viewHolder.planmeeting_lv_text.setText(getResources().getString(R.string.task_planmeetingmyinfo_string));
            }else if((totalArrayList.get(position)).getPlanFrequency().equals("6")){
                viewHolder.planmeeting_lv_text.setText(getResources().getString(R.string.task_planmeetingmninfo_string));
            }

            // noticeTimeType codes "1" to "3" each map to a string resource; any other value does
            // not set this TextView.
            if((totalArrayList.get(position)).getNoticeTimeType().equals("1")){
                viewHolder.planmeeting_tx_text.setText(getResources().getString(R.string.task_planmeetingsfzinfo_string));
            }else if((totalArrayList.get(position)).getNoticeTimeType().equals("2")){
                viewHolder.planmeeting_tx_text.setText(getResources().getString(R.string.task_planmeetingbxsinfo_string));
            }else if((totalArrayList.get(position)).getNoticeTimeType().equals("3")){
                viewHolder.planmeeting_tx_text.setText(getResources().getString(R.string.task_planmeetingyxsinfo_string));
            }
            viewHolder.planmeeting_circle_text.setText((totalArrayList.get(position)).getCircleName());
            viewHolder.planmeeting_time_text.setText(DateUtil.getTimeDelSs((totalArrayList.get(position)).getPlanStartDate()));
            // position is final and captured for each bind, so the listener reads the row at that
            // index when tapped. The launch adds the updateplanmeeting marker extra, which the add
            // button's launch lacks, plus the row's fields and id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2 = new Intent(PlanMeetingListActivity.this, AddPlanMeeting_Activity.class);
                    intent2.putExtra("updateplanmeeting","updateplanmeeting");
                    intent2.putExtra("title",(totalArrayList.get(position)).getTitle());
                    intent2.putExtra("place",(totalArrayList.get(position)).getPlace());
                    intent2.putExtra("circlename",(totalArrayList.get(position)).getCircleName());
                    intent2.putExtra("circleid",(totalArrayList.get(position)).getCircleId());
                    intent2.putExtra("meetingType",(totalArrayList.get(position)).getMeetingType());
                    intent2.putExtra("planStartDate",(totalArrayList.get(position)).getPlanStartDate());
                    intent2.putExtra("timeZone",(totalArrayList.get(position)).getTimeZone());
                    intent2.putExtra("planFrequency",(totalArrayList.get(position)).getPlanFrequency());
                    intent2.putExtra("noticeTimeType",(totalArrayList.get(position)).getNoticeTimeType());
                    intent2.putExtra("id",(totalArrayList.get(position)).getId());
                    ScreenManager.getScreenManager().StartPage(PlanMeetingListActivity.this, intent2, true);
                }
            });
            return view;
        }
    }
}
