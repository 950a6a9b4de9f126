/*
 * Shows a pageable list of feedback entries fetched by POST, with pull-to-refresh, load-more,
 * deletion of the user's own entries and links to other screens. getybQuest sends the page
 * request, and the result comes back through showResult, which adds it to totalArrayList and
 * redraws through setContent or linkDead. The isSucceed callback and onResetLoad stop the pull
 * indicators. The flags isRefresh, isSucceed and isLoadMore and the page counter start are shared
 * by the pull handlers and the callbacks. They decide whether a result replaces or extends the
 * list and whether a pull may send a new request. Deleting runs through a confirm dialog,
 * deleteZL, and the deleteFeedback branch of showResult, which removes the row remembered in
 * pisition_removeid.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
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

public class AllFeedBackListActivity extends BaseActivity implements Qry, View.OnClickListener, XListView.IXListViewListener {


    /**
     * Shown when there is nothing to list; linkDead makes it visible only while totalArrayList is
     * empty.
     */
    private RelativeLayout initLayout;
    private TextView restartTextView, restart_textView2;

    private ProgressBar progressBar;
    private TextView p_textView;
    private XListView mListView;
    private Handler mHandler;
    /**
     * start is sent as the "number" query parameter, a page counter that a refresh resets to 0 and
     * each load-more raises by one; end is sent as "size", so every page asks for 10 items.
     */
    private int start = 0, end = 10;


    /**
     * Backing data for ListAdapter; showResult clears it on a refresh, appends to it on a
     * load-more and removes from it on a delete, so the adapter must be notified after each
     * change.
     */
    private ArrayList<GiveTaFeedBackItemInfoBean> totalArrayList = new ArrayList<GiveTaFeedBackItemInfoBean>();

    private CustomizeToast customizeToast;
    private ListAdapter listAdapter;
    private Intent intent;


    private ShowProgress showProgress;

    /**
     * isRefresh makes the next result replace the list and rebuild the adapter; isSucceed starts
     * false, so no pull sends a request before the first page has come back.
     */
    private boolean isRefresh = true, isSucceed = false;
    /**
     * Set only by a load-more that sent a request, so a failed request can step start back one
     * page.
     */
    private boolean isLoadMore = false;
    private String type = "", flag = "", gettype = "";

    private DisplayImageOptions options;

    // 外部
    private LinearLayout liner_goodstype, back_image_left, search_image_left, menu_image_right;
    private Commonality commonality, commonalityyb;
    private SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /**
     * Row index chosen for deletion; it stays -1 until a delete icon is tapped and is read when
     * the delete response arrives.
     */
    private int pisition_removeid = -1;

    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_givetafeedbacklist);
        // Row avatars are cached in memory and on disk, decoded as RGB_565, and the same
        // placeholder drawable is shown while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image).build();
        customizeToast = new CustomizeToast(this);

        setTitle();
        initContent();
        gettype = "1";
        flag = "1";

        // The first page request is sent at once with start 0 and isRefresh true, so its result
        // builds a new adapter.
        getybQuest();

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    private void setTitle() {
        ImageView button1 = (ImageView) this.findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) this.findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.fk_allfeedbacktitle_string));
        textView.setVisibility(View.VISIBLE);
        // item3 is hidden here, so its click branch in onClick is reached only if another piece of
        // code makes the button visible.
        item3 = (Button) this.findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);
        // 外部
        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) this.findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) this.findViewById(R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
    }

    private void initContent() {

        progressBar = (ProgressBar) this.findViewById(R.id.progress);
        p_textView = (TextView) this.findViewById(R.id.p_textView);
        restartTextView = (TextView) this.findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) this.findViewById(R.id.restart_textView2);
        initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);

        mListView = (XListView) this.findViewById(R.id.xListView);
        // Enables the footer that triggers onLoadMore; this activity is registered for both pull
        // callbacks.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
    }

    /**
     * Hides the loading and empty views and shows the list. A refresh sets a fresh adapter, which
     * also scrolls back to the top, while a load-more only notifies the current adapter so the
     * position is kept.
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

    /**
     * 刷新重新获取Json数据
     */
    @Override
    public void onRefresh() {
        // The work is posted to the main-thread Handler, so the flags and the list view change on
        // the UI thread.
        mHandler.post(new Runnable() {

            @Override
            public void run() {

                // A new request starts only after the previous one has delivered a result.
                // isSucceed is cleared here and set again in showResult (or in isSucceed after a
                // failure), so a pull made while a request is in flight only stops the header and
                // updates the refresh time.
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

    /**
     * 加载新的数据
     */
    @Override
    public void onLoadMore() {
        // Asks for the next page. After the first page, start goes from 0 to 1 and the URL carries
        // number=1&size=10; a failure later puts start back to 0 in the isSucceed callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (isSucceed) {
                    isRefresh = false;
                    start = start + 1;
                    getybQuest();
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
     * Updates the refresh time shown in the list header, in 24-hour form such as 2 digits for the
     * hour and minute.
     */
    private void onLoad() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowTime = df.format(new Date(System.currentTimeMillis()));
        mListView.setRefreshTime(nowTime);
    }

    /**
     * Stops the pull-to-refresh and load-more indicators. It is called from the request-finished
     * callback and from a pull that sends no request.
     */
    private void onResetLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        // The back arrow and item1 do the same thing: they step the screen stack back and close
        // this activity.
        int id = v.getId();
        switch (id) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                AllFeedBackListActivity.this.finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                AllFeedBackListActivity.this.finish();
                break;
            case R.id.item3:
                Intent feedbackIntent = new Intent(this, GiveTaFeedback_Activity.class);
                ScreenManager.getScreenManager().StartPage(this,
                        feedbackIntent, true);
                break;
            // The retry link restarts from page 0 as a refresh and shows the progress views again
            // until a result arrives.
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                isRefresh = true;
                start = 0;
                getybQuest();
                break;
            default:
                break;
        }
    }

    @Override
    public void showResult(int id, Object object) {

        // Any reply to the list request, even an empty one, reopens the gate for the next pull.
        if (id == Static.getFeedback) {
            isSucceed = true;
            Commonality commonality = ((Commonality) object);
            if (commonality != null) {
                // On a refresh the old rows are dropped first, so a refresh that returns no items
                // ends with an empty list and linkDead shows the empty view.
                if (isRefresh) {
                    totalArrayList.clear();
                }
                // An empty page skips setContent and leaves isRefresh unchanged; existing rows
                // stay on screen after an empty load-more.
                if (commonality.getGiveTaFeedBackItemInfoBean().size() != 0) {
                    int size = commonality.getGiveTaFeedBackItemInfoBean()
                            .size();
                    for (int i = 0; i < size; i++) {
                        totalArrayList.add(commonality
                                .getGiveTaFeedBackItemInfoBean().get(i));
                    }
                    setContent();
                    // Cleared after a successful page, so later calls to setContent notify the
                    // adapter instead of replacing it.
                    isRefresh = false;
                } else {
                    linkDead();
                }
                isLoadMore = false;
            } else {
                linkDead();
            }
        }

        // The delete reply depends on pisition_removeid still pointing at the same row. Code 1
        // removes that row; a login_status of "2" opens the login screen with logintype "2"; any
        // other reply shows the server's desc text as a toast.
        if (id == Static.deleteFeedback) {

            Commonality commonality = ((Commonality) object);
            if (commonality.getCode() == 1) {
                totalArrayList.remove(pisition_removeid);
                listAdapter.notifyDataSetChanged();
                // Removing the last row falls back to the empty view.
                if (totalArrayList.size() <= 0) {
                    linkDead();
                }

            } else if (commonality.getLogin_status() != null
                    && commonality.getLogin_status().equals("2")) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("logintype", "2");
                ScreenManager.getScreenManager().StartPage(this,
                        loginIntent, true);
            } else {
                customizeToast.SetToastShow(commonality.getDesc());
            }
        }

    }

    @Override
    public void doQuery() {

    }

    /**
     * Sends the list request for the page in start. The body holds only showtype=0, while the page
     * number and size travel in the query string; for example the first call posts to
     * urlgetFeedback?number=0&size=10.
     */
    private void getybQuest() {
        String tag = "";
        boolean isShowPop = true;
        boolean isShowAllDialog = false;

        Map<String, String> params = new HashMap<String, String>();
        params.put("showtype", "0");
        // The reply is delivered to this activity's showResult under the Static.getFeedback id,
        // and the activity's isSucceed callback gets the outcome.
        new LLAsyPostDataTask(tag, isShowPop, AllFeedBackListActivity.this,
                AllFeedBackListActivity.this, isShowAllDialog, true).execute(new HttpQry(
                "POST", Static.getFeedback, Static.urlgetFeedback + "?number="
                + start + "&size=" + end, params, (File[]) null));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    public Button item3;

    /**
     * Builds the loading indicator with the localized loading text and shows it through a posted
     * Runnable, so it appears on the UI thread.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(AllFeedBackListActivity.this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(AllFeedBackListActivity.this);

            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // Runs when a request finishes, whatever the outcome. It always shows the retry views and
        // stops both pull indicators. A failure also undoes a pending load-more's page step and
        // lets the next pull send a request.
        if (!isSucceed) {
            // Only a failed load-more undoes the page step; a failed refresh already has start at
            // 0.
            if (isLoadMore) {
                start = start - 1;
                isLoadMore = false;
            }
            this.isSucceed = true;
        }
        linkDead();
        onResetLoad();
    }

    private void dataIsEmpty() {

        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Shows the retry texts and hides the progress views, creating the adapter if none was set
     * yet. The empty layout is visible only when totalArrayList has no rows, so the rows loaded
     * earlier remain visible after a failure.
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

    /**
     * Row adapter over totalArrayList; each row shows one entry and may show an inner list of its
     * norms through ListAdapter2.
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

            // Every row reports id 0, so this adapter does not tell rows apart by id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row views are looked up once per inflated row and kept in a ViewHolder tag; a
            // recycled row reuses them and only its content and listeners are set again below.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(AllFeedBackListActivity.this).inflate(
                        R.layout.adapter_givetafeedbacklist, null);

                viewHolder.givetafeedback_name = (TextView) convertView
                        .findViewById(R.id.givetafeedback_name);
                viewHolder.givetafeedback_roledetail = (TextView) convertView
                        .findViewById(R.id.givetafeedback_roledetail);
                viewHolder.givetafeedback_content = (TextView) convertView
                        .findViewById(R.id.givetafeedback_content);

                viewHolder.feedback_time_text = (TextView) convertView
                        .findViewById(R.id.feedback_time_text);
                viewHolder.feedback_zhfk_image = (ImageView) convertView
                        .findViewById(R.id.feedback_zhfk_image);
                viewHolder.feedback_delete_image = (ImageView) convertView
                        .findViewById(R.id.feedback_delete_image);
                viewHolder.givetafeedback_image = (ImageView) convertView
                        .findViewById(R.id.givetafeedback_image);

                viewHolder.e_ratingbar2 = (RatingBar) convertView
                        .findViewById(R.id.e_ratingbar2);
                viewHolder.gtfkfkjg_info_text = (TextView) convertView
                        .findViewById(R.id.gtfkfkjg_info_text);

                // 指标
                viewHolder.xListView_fkzb_list = (ListView) convertView
                        .findViewById(R.id.xListView_fkzb_list);
                viewHolder.query_zhibiao_liner = (LinearLayout) convertView
                        .findViewById(R.id.query_zhibiao_liner);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String name_info = totalArrayList.get(position).getEvaluatername();
            viewHolder.givetafeedback_name.setText(name_info);
            // Builds HTML in which each localized label is wrapped in a dark grey font tag and the
            // evaluatee name and role name are placed between them without markup.
            final String role_info = "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info1_1_string) + "</font>" +
                    totalArrayList.get(position).getEvaluateename() + "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info2_string) +
                    "</font>" + totalArrayList.get(position).getRoleName() + "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info3_string) + "</font>";
            viewHolder.givetafeedback_roledetail.setText(Html.fromHtml(role_info));
            // A null or empty suggestion shows the label followed by the fankui_info7_string text.
            if (totalArrayList.get(position).getSuggestion() != null && !totalArrayList.get(position).getSuggestion().equals("")) {
                final String content_info = "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info4_string)
                        + "</font>" + totalArrayList.get(position).getSuggestion();
                viewHolder.givetafeedback_content.setText(Html.fromHtml(content_info));
            } else {
                final String content_info = "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info4_string) + "</font>" + getResources().getString(R.string.fankui_info7_string);
                viewHolder.givetafeedback_content.setText(Html.fromHtml(content_info));
            }
            final String time_info = "<font color='#333333' size=15>" + getResources().getString(R.string.fankui_info5_string)
                    + "</font>" + totalArrayList.get(position).getEvaluateDate();
            viewHolder.feedback_time_text.setText(Html.fromHtml(time_info));
            // Removes every "max/" part from the evaluater image path before Static.getImgUrlMsg
            // builds the URL.
            String urlimage = Static.getImgUrlMsg(totalArrayList.get(position).getEvaluaterimage().replace("max/", ""));
            mImagerLoader.displayImage(urlimage,
                    viewHolder.givetafeedback_image, options);

            // The delete icon is shown only on entries whose evaluater equals the current uid.
            if (preferencesUtil.getUid().equals(
                    totalArrayList.get(position).getEvaluater())) {
                viewHolder.feedback_delete_image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.feedback_delete_image.setVisibility(View.GONE);
            }
            // The evaluation string must be an integer; any other text makes parseInt throw
            // NumberFormatException.
            int evaluation = Integer.parseInt(totalArrayList.get(position)
                    .getEvaluation());
            // Maps a score from 0 to 100 onto half stars. For evaluation 35 the value is 3.5,
            // which is in the 3–4 band, so 2.0 stars. A value on a boundary takes the first band
            // it fits: 10 gives 1.0 and 0.5 stars. Zero, negative values and scores over 100 keep
            // 0.0.
            double evalu = evaluation / 10.0;
            double evalu2 = 0.0;
            if (evalu > 0 && evalu <= 1) {
                evalu2 = 0.5;
            } else if (evalu >= 1 && evalu <= 2) {
                evalu2 = 1.0;
            } else if (evalu >= 2 && evalu <= 3) {
                evalu2 = 1.5;
            } else if (evalu >= 3 && evalu <= 4) {
                evalu2 = 2.0;
            } else if (evalu >= 4 && evalu <= 5) {
                evalu2 = 2.5;
            } else if (evalu >= 5 && evalu <= 6) {
                evalu2 = 3.0;
            } else if (evalu >= 6 && evalu <= 7) {
                evalu2 = 3.5;
            } else if (evalu >= 7 && evalu <= 8) {
                evalu2 = 4.0;
            } else if (evalu >= 8 && evalu <= 9) {
                evalu2 = 4.5;
            } else if ((evalu >= 9 && evalu <= 10)) {
                evalu2 = 5.0;
            }
            viewHolder.e_ratingbar2.setRating((float) evalu2);
            // The label shows the divided value itself, so 35 appears as "3.5" followed by the
            // fankui_info6_string suffix.
            viewHolder.gtfkfkjg_info_text.setText(evalu + ""
                    + getResources().getString(R.string.fankui_info6_string));

            // Listeners are set again on every bind, so a recycled row acts on its current
            // position and not on the position it showed before.
            viewHolder.givetafeedback_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent peopleIntent = new Intent(
                            AllFeedBackListActivity.this, PeopleInfo_Activity.class);
                    peopleIntent
                            .putExtra("id", totalArrayList.get(position).getEvaluater());
                    ScreenManager.getScreenManager().StartPage(
                            AllFeedBackListActivity.this, peopleIntent, true);
                }
            });

            viewHolder.feedback_zhfk_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The chosen entry is sent alone in a one-item list under the "file" key,
                    // together with its evaluatee, role, date and the start and end dates from its
                    // total info.
                    List<GiveTaFeedBackItemInfoBean> List1 = new ArrayList<GiveTaFeedBackItemInfoBean>();
                    List1.add(totalArrayList.get(position));
                    Intent zhIntent = new Intent(AllFeedBackListActivity.this, ZhongHeFeedback_Activity.class);
                    zhIntent.putExtra("evaluateeId", totalArrayList.get(position).getEvaluatee());
                    zhIntent.putExtra("roleId", totalArrayList.get(position).getRoleId());
                    zhIntent.putExtra("feedBackDate", totalArrayList.get(position).getEvaluateDate());
                    zhIntent.putExtra("startDate", totalArrayList.get(position).getEvaluateeTotalInfo().getStartDate());
                    zhIntent.putExtra("endDate", totalArrayList.get(position).getEvaluateeTotalInfo().getEndDate());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("file", (Serializable) List1);
                    zhIntent.putExtras(bundle);
                    ScreenManager.getScreenManager().StartPage(AllFeedBackListActivity.this, zhIntent, true);
                }
            });

            viewHolder.feedback_delete_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row index is stored before the dialog opens, because the delete reply
                    // reads it to know which row to drop.
                    pisition_removeid = position;
                    DeleteItem(totalArrayList.get(position).getId());
                }
            });
            final ListView listview = viewHolder.xListView_fkzb_list;
            viewHolder.query_zhibiao_liner.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap toggles the norms list only when the entry has norms. The ifshow value
                    // "1" means visible, so a tap on a shown list hides it and stores "2".
                    if (totalArrayList.get(position).getNorms() != null
                            && totalArrayList.get(position).getNorms().size() > 0) {
                        if (totalArrayList.get(position).getIfshow() != null
                                && totalArrayList.get(position).getIfshow()
                                .equals("1")) {
                            listview.setVisibility(View.GONE);
                            totalArrayList.get(position).setIfshow("2");
                        } else {
                            listview.setVisibility(View.VISIBLE);
                            totalArrayList.get(position).setIfshow("1");
                        }
                    }
                }
            });
            // Entries without norms get no inner adapter and a hidden inner list, so a recycled
            // row does not show norms from another entry.
            if (totalArrayList.get(position).getNorms() != null
                    && totalArrayList.get(position).getNorms().size() > 0) {
                ListAdapter2 listadapter = new ListAdapter2(totalArrayList.get(
                        position).getNorms());
                viewHolder.xListView_fkzb_list.setAdapter(listadapter);
            } else {
                viewHolder.xListView_fkzb_list.setAdapter(null);
                viewHolder.xListView_fkzb_list.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    public class ViewHolder {
        public ImageView givetafeedback_image;
        public ImageView feedback_zhfk_image;
        public ImageView feedback_delete_image;
        private TextView givetafeedback_name;
        private TextView givetafeedback_roledetail;
        private TextView givetafeedback_content;
        public RatingBar e_ratingbar2;
        private TextView feedback_time_text;
        private TextView gtfkfkjg_info_text;


        public ListView xListView_fkzb_list;
        public LinearLayout query_zhibiao_liner;

    }

    /**
     * The parameter holds the entry id that is sent to the server, not a row index; the row index
     * is kept in pisition_removeid.
     */
    public void DeleteItem(final String position) {

        m_updateDlg = new CustomizeDialog(this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        m_updateDlg.setMessage(getResources().getString(R.string.makesuredelete_string));
        m_updateDlg.setLeftButton(R.string.common_ok_makesure,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request is sent only after the user confirms; the right
                        // button only dismisses the dialog.
                        m_updateDlg.dismiss();
                        deleteZL(position);
                    }
                });
        m_updateDlg.setRightButtonCancel();
        m_updateDlg.FullWithCostomizeShow();
    }

    protected CustomizeDialog m_updateDlg = null;

    /**
     * Sends the delete request with the entry id as the only parameter; the reply comes back to
     * showResult under Static.deleteFeedback.
     */
    public void deleteZL(String id) {
        String tag = "";
        boolean isShowPop = true;

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        new LLAsyPostDataTask(tag, isShowPop, AllFeedBackListActivity.this,
                AllFeedBackListActivity.this, true, true).execute(new HttpQry(
                "POST", Static.deleteFeedback, Static.urldeleteFeedback, params, (File[]) null));
    }

    // 指标适配器
    class ListAdapter2 extends BaseAdapter {
        private List<normItems> norms;

        public ListAdapter2(List<normItems> list) {
            this.norms = list;
        }

        @Override
        public int getCount() {
            return norms.size();
        }

        @Override
        public Object getItem(int position) {
            return norms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder2;
            if (convertView == null) {
                viewHolder2 = new ViewHolder2();
                convertView = LayoutInflater.from(AllFeedBackListActivity.this).inflate(
                        R.layout.adapter_givetafeedbackzb, null);

                viewHolder2.e_ratingbar2 = (RatingBar) convertView
                        .findViewById(R.id.e_ratingbar2);
                viewHolder2.zb_info_text = (TextView) convertView
                        .findViewById(R.id.zb_info_text);
                viewHolder2.zbpf_info_text = (TextView) convertView
                        .findViewById(R.id.zbpf_info_text);
                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }
            // Numbers the rows from 1, so the first norm is shown as "1." followed by its name.
            viewHolder2.zb_info_text.setText((position + 1) + "."
                    + norms.get(position).getName());
            // An empty score skips the rating; a non-empty score must be an integer or parseInt
            // throws.
            if (!norms.get(position).getScore().equals("")) {
                int score = Integer.parseInt(norms.get(position).getScore());
                // A score of 70 gives 7.0 as the label value and 3.5 as the rating. setNumStars
                // gets the truncated 3, so the number of stars drawn follows the score.
                double evalu = score / 10.0;
                double evalu2 = evalu / 2.0;
                viewHolder2.e_ratingbar2.setNumStars((int) evalu2);
                viewHolder2.e_ratingbar2.setRating((float) evalu2);
                viewHolder2.zbpf_info_text.setText(evalu
                        + getResources().getString(R.string.fankui_info6_string));
            }

            return convertView;
        }

    }

    /**
     * Keeps the views of one norm row so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder2 {
        public RatingBar e_ratingbar2;
        private TextView zb_info_text;
        private TextView zbpf_info_text;
    }

}
