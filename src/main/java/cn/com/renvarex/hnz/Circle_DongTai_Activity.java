/*
 * Shows a paged list of circle activity posts, either for the user's main circle or, when a circle
 * id is passed in, for one circle, with four filter tabs, pull-to-refresh and load-more. Every
 * load goes through doQuery, which builds a GET request from the shared paging state (start, size,
 * riztype, more) and runs it on LLAsyPostImageTask. The response comes back through showResult,
 * which merges posts into totalArrayList and either sets a new ListAdapter or notifies the
 * existing one. Any path that resets paging must set isRefresh=true, start=0 and more="" before
 * calling doQuery, so that the next result replaces the list instead of appending to it. Failed or
 * empty loads go to linkDead, which shows the retry views and stops the XListView's pull
 * indicators.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleActionBean;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Qry so the network task can report back through showSuggestMsg, showResult and
 * isSucceed, and implements IXListViewListener so the list's pull gestures call onRefresh and
 * onLoadMore.
 */
public class Circle_DongTai_Activity extends BaseActivity implements Qry, View.OnClickListener, XListView.IXListViewListener {


    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    private LinearLayout liner_info1, liner_info2, liner_info3,liner_info4;
    private LinearLayout liner_changdu;
    private LinearLayout liner_goodstype;
    private LinearLayout search_image_left;
    private TextView text_line1, text_line2, text_line3,text_line4;
    private TextView text_info1, text_info2, text_info3,text_info4;
    private TextView restartTextView;
    private TextView restart_textView2;
    private ProgressBar progressBar;
    private TextView p_textView;
    private RelativeLayout initLayout;
    /**
     * Zero-based page number sent as the "number" query parameter; onLoadMore increases it by one
     * and every reset sets it back to 0.
     */
    private int start = 0;
    /**
     * Page size sent as the "size" query parameter on each first-page request.
     */
    private int size = 10;
    private Handler mHandler;
    private XListView mListView;
    private ListAdapter listAdapter;
    private Intent intent;

    //开启loadpd
    private ShowProgress showProgress;

    //数据存放区域
    private ArrayList<CircleActionBean> totalArrayList = new ArrayList<CircleActionBean>();
    // true：刷新，false：加载更多
    private  boolean isRefresh=true;
    /**
     * Set to true by showResult when a list response arrives, and set to false right after each
     * request is started, so onLoadMore only fires a new page once the previous request has
     * answered.
     */
    private   boolean isSucceed=false;
    private boolean isLoadMore=false;
    private String type="";
    private int pisition_id=-1;
    private String circle="";
    private String  circletype="";
    private String dymId="";
    private ImageView imageView_pop;
    /**
     * Checked in onResume: while true, each resume reloads the first page, and it is set back to
     * true after each check.
     */
    private boolean falg=true;

    /**
     * Paging token for circle mode: "" means no token yet (request the first page by circle id),
     * "-1" means the server returned no token (stop loading), and any other value is sent to the
     * "more" endpoint.
     */
    private String more="";
    private CustomizeToast customizeToast;
    /**
     * Index into totalArrayList of the row removed when a delete response succeeds.
     */
    private int pisition_del=-1;

    private Commonality commonality;
    /**
     * Filter sent as "type": "" is the first tab and is sent as "9", while tabs two to four send
     * "1", "2" and "3".
     */
    private String riztype="";

    /**
     * Two image option sets that differ only in the placeholder drawable used while loading, for
     * an empty URI and on failure.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions options2;
    private PopupWindow mPopupWindow;

        /**
         * Reads the optional extras type, circle and circletype, keeping "" for any that is
         * missing. setTitle must run after this because it branches on circle and circletype, and
         * initContent sets up the list that later callbacks use.
         */
        @Override
    public void initViewAc() {
        setContentView(R.layout.activity_circledongtai);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image).showImageOnFail(R.drawable.main_myinfo_image)
                .build();

        options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.morentu_image)
                .showImageForEmptyUri(R.drawable.morentu_image).showImageOnFail(R.drawable.morentu_image)
                .build();
        customizeToast=new CustomizeToast(this);

        intent=getIntent();
        if(intent.hasExtra("type")){
            type=intent.getStringExtra("type");
        }

        if(intent.hasExtra("circle")){
            circle=intent.getStringExtra("circle");
        }
        if(intent.hasExtra("circletype")){
            circletype=intent.getStringExtra("circletype");
        }
        setTitle();
        initContent();
    }

    /**
     * Runs on the first show and on every return to the screen, so the list is reloaded from page
     * 0 with the current tab filter each time.
     */
    @Override
    protected void onResume() {

        if(falg==true){
            isRefresh = true;
            start = 0;
            more="";
            doQuery();
        }
        falg=true;
        super.onResume();
    }

    /**
     * Picks the general title when no circle id was given and the circle-detail title otherwise,
     * then draws tab one as selected (black text, pressed underline) and the other three in orange
     * with normal underlines. The tab strip liner_changdu is shown only when circletype is exactly
     * "1".
     */
    private void setTitle() {

        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        if(circle.equals("")){
            textView.setText(getResources().getString(R.string.qz_qzdt_string));
        }else {
            textView.setText(getResources().getString(R.string.circle_detail_qzdt_string));
        }
        textView.setVisibility(View.VISIBLE);
        Button item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
        liner_info1.setOnClickListener(this);
        liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
        liner_info2.setOnClickListener(this);
        liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
        liner_info3.setOnClickListener(this);
        liner_info4 = (LinearLayout) findViewById(R.id.liner_info4);
        liner_info4.setOnClickListener(this);
        liner_changdu= (LinearLayout) findViewById(R.id.liner_changdu);
        text_line1= (TextView) findViewById(R.id.text_line1);
        text_line2= (TextView) findViewById(R.id.text_line2);
        text_line3= (TextView) findViewById(R.id.text_line3);
        text_line4= (TextView) findViewById(R.id.text_line4);
        text_info1= (TextView) findViewById(R.id.text_info1);
        text_info2= (TextView) findViewById(R.id.text_info2);
        text_info3= (TextView) findViewById(R.id.text_info3);
        text_info4= (TextView) findViewById(R.id.text_info4);

        text_info1.setTextColor(getResources().getColor(R.color.black));
        text_info2.setTextColor(getResources().getColor(R.color.orange));
        text_info3.setTextColor(getResources().getColor(R.color.orange));
        text_info4.setTextColor(getResources().getColor(R.color.orange));

        text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
        text_line1.setHeight(2);
        text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
        text_line2.setHeight(2);
        text_line3.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
        text_line3.setHeight(2);
        text_line4.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
        text_line4.setHeight(2);



        text_line1.setVisibility(View.VISIBLE);
        text_line2.setVisibility(View.VISIBLE);
        text_line3.setVisibility(View.VISIBLE);
        text_line4.setVisibility(View.VISIBLE);
        if(circletype.equals("1")){
            liner_changdu.setVisibility(View.VISIBLE);
        }else {
            liner_changdu.setVisibility(View.GONE);
        }
    }


    /**
     * Turns on both pull directions and stores this activity as the list listener; mHandler is
     * created here, so onRefresh and onLoadMore can post to it only after this has run.
     */
    private void initContent(){

        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2= (TextView) findViewById(R.id.restart_textView2);
        initLayout= (RelativeLayout) findViewById(R.id.initView_layout);

        mListView = (XListView) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();

    }

    /**
     * Hides the loading overlay. On a refresh it creates and sets a new adapter so the list
     * redraws from the top; otherwise it only notifies the existing adapter. It relies on
     * listAdapter already existing when isRefresh is false, which holds because showResult sets
     * isRefresh false only after setContent has run once.
     */
    private void setContent(){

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

    /**
     * Posted through mHandler instead of run inline, so the reset and request happen after the
     * list has finished dispatching the pull gesture.
     */
    @Override
    public void onRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isRefresh=true;
                start = 0;
                more="";
                doQuery();
                // Cleared right after the request starts, so a load-more gesture made before this
                // response arrives only stops the indicators.
                isSucceed=false;
                onLoad();
            }
        });
    }

    /**
     * For example, with start at 0 and the last request answered, start becomes 1 and the
     * main-circle URL asks for number=1&size=10. In circle mode, once a "more" token is set,
     * doQuery ignores start and sends the token instead. If no answer has come since the last
     * request, the gesture only stops the indicators.
     */
    @Override
    public void onLoadMore() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(isSucceed){
                    isRefresh=false;
                    start=start+1;
                    doQuery();
                    isSucceed=false;
                    // Only written here and in showResult; nothing in this class reads it to
                    // decide control flow.
                    isLoadMore=true;
                }else{
                    onResetLoad();
                }
                onLoad();
            }
        });
    }

    /**
     * Stamps the list header with the current local time in "yyyy-MM-dd HH:mm" format; it does not
     * stop the refresh animation, which onResetLoad and linkDead do.
     */
    private void onLoad() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowTime = df.format(new Date(System.currentTimeMillis()));
        mListView.setRefreshTime(nowTime);
    }

    private void onResetLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }


    /**
     * The four tab cases share one pattern: show the loading overlay, hide the retry views,
     * recolor the tabs so only the clicked one is black with the pressed underline, set riztype,
     * then reset paging and reload.
     */
    @Override
    public void onClick(View v) {

        int id=v.getId();
        switch (id){


            case R.id.liner_info2:
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);

                text_info1.setTextColor(getResources().getColor(R.color.orange));
                text_info2.setTextColor(getResources().getColor(R.color.black));
                text_info3.setTextColor(getResources().getColor(R.color.orange));
                text_info4.setTextColor(getResources().getColor(R.color.orange));

                text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line1.setHeight(2);
                text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
                text_line2.setHeight(2);
                text_line3.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line3.setHeight(2);
                text_line4.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line4.setHeight(2);

                riztype="1";

                isRefresh=true;
                start=0;
                more="";
                doQuery();
                break;

            case R.id.liner_info3:
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);

                text_info1.setTextColor(getResources().getColor(R.color.orange));
                text_info2.setTextColor(getResources().getColor(R.color.orange));
                text_info3.setTextColor(getResources().getColor(R.color.black));
                text_info4.setTextColor(getResources().getColor(R.color.orange));

                text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line1.setHeight(2);
                text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line2.setHeight(2);
                text_line3.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
                text_line3.setHeight(2);
                text_line4.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line4.setHeight(2);

                riztype="2";

                isRefresh=true;
                start=0;
                more="";
                doQuery();
                break;
            case R.id.liner_info4:
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);

                text_info1.setTextColor(getResources().getColor(R.color.orange));
                text_info2.setTextColor(getResources().getColor(R.color.orange));
                text_info3.setTextColor(getResources().getColor(R.color.orange));
                text_info4.setTextColor(getResources().getColor(R.color.black));

                text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line1.setHeight(2);
                text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line2.setHeight(2);
                text_line3.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line3.setHeight(2);
                text_line4.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
                text_line4.setHeight(2);

                riztype="3";

                isRefresh=true;
                start=0;
                more="";
                doQuery();
                break;

            case R.id.liner_info1:

                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);

                text_info1.setTextColor(getResources().getColor(R.color.black));
                text_info2.setTextColor(getResources().getColor(R.color.orange));
                text_info3.setTextColor(getResources().getColor(R.color.orange));
                text_info4.setTextColor(getResources().getColor(R.color.orange));

                text_line1.setBackgroundColor(getResources().getColor(R.color.hyjlpressed));
                text_line1.setHeight(2);
                text_line2.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line2.setHeight(2);
                text_line3.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line3.setHeight(2);
                text_line4.setBackgroundColor(getResources().getColor(R.color.hyjlnormal));
                text_line4.setHeight(2);

                riztype="";

                isRefresh=true;
                start=0;
                more="";
                doQuery();
                break;
            // Both back controls pop this screen from ScreenManager's page stack and then finish
            // the activity.
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Retries with whatever start, more and riztype are current, so a failed load-more
            // asks again for the same page or token.
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                doQuery();
                break;

        }
    }

    /**
     * Results are told apart by the request id that doQuery passed in HttpQry. The two list
     * branches differ only in that the per-circle one also stores the paging token.
     */
    @Override
    public void showResult(int id, Object object) {

        if (id == Static.getAllCirclesDynamic) {
            // Set even when the response is null or has an error code, so a failed page does not
            // block later load-more gestures.
            isSucceed=true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh == true){
                        // On a refresh the old rows are dropped before the new page is appended;
                        // on load-more the new rows are added after the existing ones.
                        totalArrayList.clear();
                    }
                    if (commonality.getCircleActionBean().size() != 0) {
                        int size=commonality.getCircleActionBean().size();
                        for (int i =0; i < size; i++) {
                            totalArrayList.add(commonality.getCircleActionBean().get(i));
                        }
                        setContent();
                        // Later successes in this session append to the list until something sets
                        // isRefresh back to true.
                        isRefresh=false;
                    } else {
                        // A successful reply with no posts is shown like a failure: the retry
                        // views appear and the pull indicators stop, and on a refresh the list
                        // shows empty because it was cleared above.
                        linkDead();
                    }
                    isLoadMore=false;
                } else {
                    linkDead();
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            } else {
                customizeToast.SetToastShow(getResources().getString(R.string.hqqzdtfailer_string));
            }
        }

        if (id == Static.getAllCirclesDynamic2) {
            isSucceed=true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh == true){
                        totalArrayList.clear();
                    }
                    if (commonality.getCircleActionBean().size() != 0) {
                        int size=commonality.getCircleActionBean().size();
                        for (int i =0; i < size; i++) {
                            totalArrayList.add(commonality.getCircleActionBean().get(i));
                        }
                        setContent();
                        isRefresh=false;
                        // Stores the server's token for the next page, or "-1" when none is given,
                        // and doQuery then stops instead of requesting again.
                        if (commonality.getMore() != null && !commonality.getMore().equals("")) {
                            more = commonality.getMore();
                        } else {
                            more = "-1";
                        }
                    } else {
                        linkDead();
                    }
                    isLoadMore=false;
                } else {
                    linkDead();
                    // Shows the server's message when a token was already in use; on a first-page
                    // failure it instead shows the "all loaded" message, but only if rows are
                    // already shown.
                    if (!more.equalsIgnoreCase("")) {
                        customizeToast.SetToastShow(commonality.getDesc());
                    } else {
                        if (totalArrayList.size() > 0) {
                            customizeToast.SetToastShow(getResources().getString(R.string.loadalldate_string));
                        }
                    }
                }
            } else {
                customizeToast.SetToastShow(getResources().getString(R.string.hqqzdtfailer_string));
            }
        }

        // A successful delete removes the row at pisition_del from totalArrayList and redraws; any
        // other code shows the server's description.
        if (id == Static.deleteCirclesDynamicById) {
            Commonality commonality = (Commonality) object;
            if (commonality.getCode() == 1) {
                customizeToast.SetToastShow(getResources().getString(R.string.deletemsgsuccess_string));
                totalArrayList.remove(pisition_del);
                listAdapter.notifyDataSetChanged();
            } else {
                customizeToast.SetToastShow(commonality.getDesc());
            }
        }
    }


    /**
     * Main-circle mode (circle empty) always asks by page number, with the circle taken from
     * preferencesUtil. Circle mode asks by page number only while more is "", then follows the
     * server token through doMoreQuery, and stops at "-1". For example, circle "c1", start 0 and
     * riztype "" give the URL for c1 with "?number=0&size=10&type=9".
     */
    @Override
    public void doQuery() {
        if(circle.equals("")){
            Map<String, String> params = new HashMap<String, String>();
            if(riztype.equals("")){
                new LLAsyPostImageTask("", true, Circle_DongTai_Activity.this, this, false, true).execute(new HttpQry("GET", Static.getAllCirclesDynamic, Static.urlgetAllCirclesDynamic + preferencesUtil.getmaincircle() + "?number=" + start + "&size=" + size + "&type=" + "9", params, (File[]) null));
            }else{
                new LLAsyPostImageTask("", true, Circle_DongTai_Activity.this, this, false, true).execute(new HttpQry("GET", Static.getAllCirclesDynamic, Static.urlgetAllCirclesDynamic + preferencesUtil.getmaincircle() + "?number=" + start + "&size=" + size + "&type=" + riztype, params, (File[]) null));
            }
        } else {
            // Only the first page in circle mode is fetched by id and number; later pages depend
            // on the token that showResult stored.
            if(more.equals("")){
                Map<String, String> params = new HashMap<String, String>();
                if(riztype.equals("")){
                    new LLAsyPostImageTask("", true, Circle_DongTai_Activity.this, this, false, true).execute(new HttpQry("GET", Static.getAllCirclesDynamic2, Static.urlgetCirclesDynamicByCircleId + circle + "?number=" + start + "&size=" + size + "&type=" + "9", params, (File[]) null));
                }else{
                    new LLAsyPostImageTask("", true, Circle_DongTai_Activity.this, this, false, true).execute(new HttpQry("GET", Static.getAllCirclesDynamic2, Static.urlgetCirclesDynamicByCircleId + circle + "?number=" + start + "&size=" + size + "&type=" + riztype, params, (File[]) null));
                }
            } else {
                if (!more.equals("-1")) {
                    doMoreQuery();
                } else {
                    // The server gave no further token, so only the pull-to-load indicator is
                    // stopped and no request is sent.
                    onResetLoad();
                }
            }
        }
    }

    /**
     * Uses the same request id as the per-circle first page, so showResult handles both in the
     * getAllCirclesDynamic2 branch and refreshes the token each time.
     */
    public void doMoreQuery() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, Circle_DongTai_Activity.this, this, false, true).execute(new HttpQry("GET", Static.getAllCirclesDynamic2, Static.urlgetCirclesMoreDynamicByMore + "?more=" + more, params, (File[]) null));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Called by the task when a request begins; the dialog is shown through a posted Runnable so
     * it runs on the handler's thread and not inside the caller's stack.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(Circle_DongTai_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Handles the task's status callback by showing the retry state and stopping the pull
     * indicators, whatever the boolean passed in.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();

    }

    /**
     * Shows the retry views and hides only the spinner, leaving p_textView as it is, whereas
     * linkDead also hides the text and stops the list indicators.
     */
    private void dataIsEmpty(){
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Creates the adapter on first use so the list has one to draw even if no page ever loaded,
     * then shows the retry views and stops both pull indicators.
     */
    private void linkDead(){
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
        onResetLoad();
    }


    /**
     * ACTION_DOWN goes to the normal Activity dispatch after the focused view is checked. Every
     * other action goes to the window first and falls back to onTouchEvent only when no view in
     * the window used it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is outside an enlarged
     * box around it: 50 px above and to the left, 70 px past the right edge, 250 px below the
     * bottom. For example, an EditText at (100,200) sized 400x60 gives the box left 50, top 150,
     * right 570, bottom 510, so a touch at (600,300) returns true and one at (300,300) returns
     * false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0] - 50;
            int top = leftTop[1] - 50;
            int bottom = top + v.getHeight() + 300;
            int right = left + v.getWidth() + 120;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups; getView stores
     * it as the view's tag.
     */
    public class ViewHolder {
        private LinearLayout syssend_message_liner;
        private TextView sysdt_message_time;
        private TextView sysdt_message_circel;
        private TextView sysdt_message_content;
        private ImageView circle_rizi_image;
    }

    /**
     * Reads totalArrayList directly, so any change to that list must be followed by
     * notifyDataSetChanged or a new adapter before the ListView redraws.
     */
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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // A new row is inflated with no parent only when there is no recycled view; otherwise
            // the holder saved in the tag is reused.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(Circle_DongTai_Activity.this).inflate(R.layout.adapter_circletongtai, null);
                viewHolder.syssend_message_liner= (LinearLayout) view.findViewById(R.id.syssend_message_liner);
                viewHolder.sysdt_message_time= (TextView) view.findViewById(R.id.sysdt_message_time);
                viewHolder.sysdt_message_circel= (TextView) view.findViewById(R.id.sysdt_message_circel);
                viewHolder.sysdt_message_content= (TextView) view.findViewById(R.id.sysdt_message_content);
                viewHolder.circle_rizi_image= (ImageView) view.findViewById(R.id.circle_rizi_image);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // A row is filled only when the flag is non-null. Otherwise its content is hidden, so a
            // recycled view does not show the previous row's post.
            if(totalArrayList.get(position).getFlag()!=null){
                viewHolder.syssend_message_liner.setVisibility(View.VISIBLE);
                String time;
                // Drops the first five characters of the post time and shows the rest; for a
                // 16-character time string this leaves 11 characters. The time must be non-null
                // and at least five characters long.
                time=totalArrayList.get(position).getTime().substring(5, totalArrayList.get(position).getTime().length());
                viewHolder.sysdt_message_time.setText(time);
                viewHolder.sysdt_message_circel.setText(totalArrayList.get(position).getName());
                // Removes line breaks, <p> tags and one fixed tab run before rendering, so the
                // remaining markup goes through Html.fromHtml.
                String htmlstr = totalArrayList.get(position).getContent().replaceAll("\r", "").replaceAll("\n", "").replace("</p>","").replace("<p>","").replaceAll("\r", "").replace("\t\t\t\t\t\t\t\t\t\t \t","").trim();
                viewHolder.sysdt_message_content.setText(Html.fromHtml(htmlstr));
                // Maps the post type to its icon for six known types. Any other non-null type
                // hides the icon with INVISIBLE, which keeps its space in the row layout.
                if(totalArrayList.get(position).getType() != null){
                    if(totalArrayList.get(position).getType().equals("meeting")){
                        viewHolder.circle_rizi_image.setBackgroundResource(R.drawable.huiyi_log_image);
                        viewHolder.circle_rizi_image.setVisibility(View.VISIBLE);
                    } else {
                        if(totalArrayList.get(position).getType().equals("roleTension")) {
                            viewHolder.circle_rizi_image.setBackgroundResource(R.drawable.zhangli_log_image);
                            viewHolder.circle_rizi_image.setVisibility(View.VISIBLE);
                        }else{
                            if(totalArrayList.get(position).getType().equals("mynorm")) {
                                viewHolder.circle_rizi_image.setBackgroundResource(R.drawable.zhibiaoindex_log_image);
                                viewHolder.circle_rizi_image.setVisibility(View.VISIBLE);
                            }else{
                                if(totalArrayList.get(position).getType().equals("project")) {
                                    viewHolder.circle_rizi_image.setBackgroundResource(R.drawable.renwu_log_image);
                                    viewHolder.circle_rizi_image.setVisibility(View.VISIBLE);
                                }else{
                                    if(totalArrayList.get(position).getType().equals("act")) {
                                        viewHolder.circle_rizi_image.setBackgroundResource(R.drawable.xingdong_coirclelog_image);
                                        viewHolder.circle_rizi_image.setVisibility(View.VISIBLE);
                                    }else{
                                        if(totalArrayList.get(position).getType().equals("checklist")) {
                                            viewHolder.circle_rizi_image.setBackgroundResource(R.drawable.jianchaxiang_coirclelog_image);
                                            viewHolder.circle_rizi_image.setVisibility(View.VISIBLE);
                                        }else{
                                            viewHolder.circle_rizi_image.setVisibility(View.INVISIBLE);
                                        }

                                    }
                                }

                            }

                        }
                    }
                }

            } else {
                viewHolder.syssend_message_liner.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind, replacing the one from the row that last
            // used this recycled view; position is final so the listener reads the row bound here.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(totalArrayList.get(position).getType() != null) {
                        if (totalArrayList.get(position).getType().equals("meeting")) {

                        }else{
                            if (totalArrayList.get(position).getType().equals("roleTension")) {

                            }else{
                                if (totalArrayList.get(position).getType().equals("checklist")) {

                                }else{
                                    if (totalArrayList.get(position).getType().equals("project")) {

                                    }else{
                                        if (totalArrayList.get(position).getType().equals("act")) {

                                        }else{
                                            if (totalArrayList.get(position).getType().equals("checklist")) {

                                            }else{
                                                if(totalArrayList.get(position).getType().equals("mynorm")){

                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            });
            return view;
        }
    }
}
