/*
 * Shows a searchable list of entries loaded for one circle and returns the tapped entry to the
 * screen that opened it. initViewAc reads roletype and circleid from the launching intent and
 * wires up the title bar, the retry text and the list. onResume and pull-to-refresh call doQuery,
 * and its reply arrives in showResult, which rebuilds totalArrayList with a leading entry of id
 * "-1" and installs a new ListAdapter. Text typed into circlerole_search goes to the adapter's
 * filter, which narrows and highlights rows by a case-insensitive substring match. The isSucceed
 * flag is shared by the reply callbacks and onRefresh, and keeps pull-to-refresh from sending a
 * second request while one is outstanding.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleZengCeZhiDuBean;
import cn.com.renvarex.mvc.model.Commonality;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Passes itself twice to LLAsyPostImageTask in doQuery, and receives list refresh events from
 * XListViewTop.
 */
public class GuanXiaLYList_Activity extends BaseActivity implements Qry, View.OnClickListener,
        XListViewTop.IXListViewListener {

    //标题栏左侧图标
    private LinearLayout back_image_left;
    //标题栏收索框
    public EditText circlerole_search;
    //商品类型框
    private LinearLayout liner_goodstype;
    //标题栏左侧图标
    private LinearLayout search_image_left;
    //标题栏右侧侧图标
    private LinearLayout menu_image_right;
    //下拉刷新组件
    private XListViewTop mListView;
    //适配器
    private ListAdapter listAdapter;
    private Handler mHandler;
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;
    //数据加载显示
    private ProgressBar progressBar;
    //数据获取等待文字提示
    private TextView p_textView;
    //链接失败请点击重链TextView
    private TextView restartTextView, restart_textView2;
    //请求返回
    private Commonality commonality;
    private int start = 0;
    private int end = 20;
    //标题栏右侧按钮
    private Button item3;
    //初始化页面组件
    private RelativeLayout initLayout;
    //列表赋值
    private ArrayList<CircleZengCeZhiDuBean> totalArrayList = new ArrayList<>();
    //页面刷新数据
    private boolean isRefresh = true;
    /**
     * Starts false. showResult sets it on a code-1 reply and isSucceed(false) sets it on failure;
     * onRefresh sends a request only while it is true and clears it after sending.
     */
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private int pisition_id = -1;
    private DisplayImageOptions options;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private Intent intent;
    /**
     * name and id hold the content and id of the last tapped row; name is also reset to "" on
     * every keystroke in the search box.
     */
    public String name = "";
    public String id = "";
    public String roletype = "";
    public String circleid = "";

    @Override
    public void initViewAc() {
        // Must run before setTitle and initContent, since both look up views in this layout.
        setContentView(R.layout.activity_zhengcelist);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置为RGB565比起默认的ARGB_8888要节省大量的内存
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image).build();//构建完成

        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // Both extras are optional. Without circleid, doQuery sends an empty roleId value.
        if (intent.hasExtra("roletype")) {
            roletype = intent.getStringExtra("roletype");
        }
        if (intent.hasExtra("circleid")) {
            circleid = intent.getStringExtra("circleid");
        }
        setTitle();
        initContent();
    }

    private void setTitle() {
        //标题栏左侧返回按钮
        ImageView button = (ImageView) findViewById(R.id.item1);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        //标题栏标题
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.gxlyhint_title_string));

        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setBackgroundResource(R.drawable.add_circle_action_image);
        item3.setOnClickListener(this);

        //获取全局标题控件基本控件组
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

        //根据页面UI切换并显示或者隐藏基本组件
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
    }

    private void initContent() {
        //数据加载显示层
        progressBar = (ProgressBar) findViewById(R.id.progress);
        //等待文字提示
        p_textView = (TextView) findViewById(R.id.p_textView);
        //链接加载失败提示控件
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        //页面初始化层
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        mListView = (XListViewTop) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();

        //搜索框
        circlerole_search = (EditText) findViewById(R.id.circlerole_search);
        // Each change to the search text refilters the current adapter. Before the first
        // successful load listAdapter is null, so typing then has no effect.
        circlerole_search.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int startIndex, int beforeCount,
                                      int count) {
                System.out.println("queryText=" + s.toString());
                if (listAdapter != null) {
                    // Filter computes results on a worker thread and publishes them on the UI
                    // thread, so the rows change shortly after the keystroke rather than inside
                    // this call.
                    listAdapter.getFilter().filter(s.toString());
                }
                name = "";
            }

            public void beforeTextChanged(CharSequence s, int startIndex, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Called only after a code-1 reply. A fresh ListAdapter is built each time, so selection,
     * keyword highlight and the filter's saved list all start empty for the new data.
     */
    private void setContent() {
        //关闭数据加载显示层和等待文字提示
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        //关闭列表初始化布局
        initLayout.setVisibility(View.GONE);
        //设置列表适配器
        listAdapter = new ListAdapter(totalArrayList);
        mListView.setAdapter(listAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to this screen, so the list is reloaded each
        // time the activity comes to the front.
        isRefresh = true;
        start = 0;
        doQuery();
    }

    /**
     * Caches the row's views in the row tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private TextView circle_chengyuansele_name;
        private ImageView select_image;
        private LinearLayout select_item_bg;
    }

    /**
     * 可按关键字过滤的列表适配器
     */
    class ListAdapter extends BaseAdapter implements Filterable {
        /**
         * Guards the copies to and from mOriginalValues, because performFiltering runs off the UI
         * thread.
         */
        private final Object mLock = new Object();
        private List<CircleZengCeZhiDuBean> mObjects;
        /**
         * Snapshot of all rows, taken on the first filter call. Later filters search this
         * snapshot, not the rows currently shown, so shortening the query brings rows back.
         */
        private ArrayList<CircleZengCeZhiDuBean> mOriginalValues;
        /**
         * Index of the tapped row within mObjects, the filtered list; -1 marks no selection.
         */
        int positionid = -1;
        private String keyWrold = "";

        public ListAdapter(ArrayList<CircleZengCeZhiDuBean> items) {
            mObjects = items;
        }

        @Override
        public int getCount() {
            return mObjects.size();
        }

        @Override
        public Object getItem(int position) {
            return mObjects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A row view is inflated only when none is recycled; otherwise its holder is read back
            // from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(GuanXiaLYList_Activity.this).inflate(R.layout.adapter_circlechengyuanselect, null);
                viewHolder.circle_chengyuansele_name = (TextView) convertView
                        .findViewById(R.id.circle_chengyuansele_name);
                viewHolder.select_image = (ImageView) convertView
                        .findViewById(R.id.select_image);
                viewHolder.select_item_bg = (LinearLayout) convertView
                        .findViewById(R.id.select_item_bg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The selected row gets a visible check image and a gray background. Every other row
            // is reset to white, which matters because views are reused.
            if (positionid == position) {
                viewHolder.select_image.setVisibility(View.VISIBLE);
                viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.gray));

            } else {
                viewHolder.select_image.setVisibility(View.GONE);
                viewHolder.select_item_bg.setBackgroundColor(getResources().getColor(R.color.white));
            }

            //关键字高亮显示
            String str = mObjects.get(position).getContent().toLowerCase();
            if (!keyWrold.equals("")) {
                String patten = "" + keyWrold;
                // Pattern.quote makes characters like "." or "(" in the search text match
                // literally. Example: content "ABC abc" with keyword "ab" shows "ABC abc" with
                // spans 0-2 and 4-6.
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(str);
                // The span is built on the original content, so the row keeps its case while the
                // match offsets come from the lowercased copy.
                SpannableString spannableString = new SpannableString(mObjects.get(position).getContent());
                while (m.find()) {
                    if (str.contains(m.group())) {
                        spannableString.setSpan(new ForegroundColorSpan(0xffec8b44), m.start(), m.end(),
                                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.circle_chengyuansele_name.setText(spannableString);
            } else {
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new ForegroundColorSpan(0xff000000), 0, Math.max(0, str.length() - 1),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.circle_chengyuansele_name.setText(mObjects.get(position).getContent());
            }
            // The listener is set on every bind, so it always captures the position the row
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    name = mObjects.get(position).getContent();
                    id = mObjects.get(position).getId();
                    positionid = position;
                    notifyDataSetChanged();


                    Intent intent = new Intent();
                    intent.putExtra("name", mObjects.get(position).getContent());
                    intent.putExtra("id", mObjects.get(position).getId());
                    intent.putExtra("type", mObjects.get(position).getType());
                    intent.putExtra("roleid", mObjects.get(position).getRoleId());
                    // Returns result code 1 with the row's content, id, type and role id as
                    // extras, then closes the screen. The leading "-1" entry goes back the same
                    // way, with empty type and roleid.
                    setResult(1, intent);
                    finish();

                }
            });

            return convertView;
        }

        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // From here on getCount, getView and the click handler index into the filtered
                // list. A row's position therefore refers to the filtered list, not to
                // totalArrayList.
                mObjects = (List<CircleZengCeZhiDuBean>) results.values; // has the filtered values
                // An empty result invalidates the data set instead of only reporting a change.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults filterResults = new FilterResults();
                // The first call copies whatever mObjects holds at that moment; usually this is
                // the full loaded list.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<CircleZengCeZhiDuBean>(mObjects); // saves the original data in mOriginalValues
                    }
                }
                // An empty or null query restores every row and clears the highlight keyword.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<CircleZengCeZhiDuBean> list;
                    synchronized (mLock) {
                        list = new ArrayList<CircleZengCeZhiDuBean>(mOriginalValues);
                    }
                    filterResults.values = list;
                    filterResults.count = list.size();
                    keyWrold = "";

                } else {
                    // Example: rows "Sales Plan" and "Budget" with query "PL" give prefixString
                    // "pl", so only "Sales Plan" is kept and keyWrold becomes "pl".
                    String prefixString = prefix.toString().toLowerCase();
                    ArrayList<CircleZengCeZhiDuBean> values;
                    synchronized (mLock) {
                        values = new ArrayList<CircleZengCeZhiDuBean>(mOriginalValues);
                    }

                    int count = values.size();
                    ArrayList<CircleZengCeZhiDuBean> newValues = new ArrayList<CircleZengCeZhiDuBean>();
                    for (int i = 0; i < count; i++) {
                        CircleZengCeZhiDuBean value = values.get(i);
                        String valueText = value.getContent().toLowerCase();
                        // Match against the content text
                        if (valueText.contains(prefixString)) {
                            newValues.add(value);
                            // keyWrold changes only when a row matches. If nothing matches, it
                            // keeps its earlier value, but no rows are shown in that case.
                            keyWrold = prefixString;
                        }
                    }

                    filterResults.values = newValues;
                    filterResults.count = newValues.size();
                }
                return filterResults;

            }
        };

        @Override
        public Filter getFilter() {
            return filter;
        }


    }


    // 更新刷新时间
    private void onLoad() {
        // The refresh time shown in the list header is precise to the minute.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = df.format(new Date(System.currentTimeMillis())); // new Date() 为获取当前系统时间
        mListView.setRefreshTime(date);
    }

    // 停止下拉刷新和加载更多
    private void onResetLoad() {
        // Both are called so that whichever indicator is running (refresh header or load-more
        // footer) returns to its idle state.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        int idinfo = v.getId();
        switch (idinfo) {
            // The back area and the item1 icon behave the same: they notify ScreenManager, then
            // finish.
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Tapping the retry text hides both retry texts, shows the loading indicator again and
            // resends the same request.
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                doQuery();
                break;
        }
    }

    @Override
    public void showResult(int id, Object object) {

        // Only replies for Static.clfindByCircleId are handled; a null reply is ignored.
        if (id == Static.clfindByCircleId) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                // Code 1 replaces the whole list. A leading entry with id "-1" and empty type and
                // role id is always inserted before the returned items.
                if (commonality.getCode() == 1) {
                    isSucceed = true;
                    totalArrayList.clear();
                    int size = commonality.getCircleZengCeZhiDuBean().size();
                    CircleZengCeZhiDuBean circlezengce = new CircleZengCeZhiDuBean();
                    circlezengce.setId("-1");
                    circlezengce.setType("");
                    circlezengce.setContent("圈子内所有的功能和活动");
                    circlezengce.setRoleId("");
                    totalArrayList.add(circlezengce);
                    for (int i = 0; i < size; i++) {
                        totalArrayList.add(commonality.getCircleZengCeZhiDuBean().get(i));
                    }
                    setContent();
                } else {
                    // A login_status of "2" opens LoginActivity with logintype "2". Any other
                    // failure only shows a toast.
                    if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
                        Intent intent3 = new Intent(this, LoginActivity.class);
                        intent3.putExtra("logintype", "2");
                        ScreenManager.getScreenManager().StartPage(this, intent3, true);
                    } else {
                        customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
                    }
                }
            }
        }
    }


    /**
     * Sends a GET with an empty parameter map; the query is built into the URL. For example,
     * circleid "12" gives Static.urlgxlyfindByList + "roleId=12&type=0".
     */
    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask mLLAsyPostImageTask = new LLAsyPostImageTask("", true, this,
                this, false, true);

        HttpQry httpQry2 = new HttpQry("GET", Static.clfindByCircleId,
                Static.urlgxlyfindByList + "roleId=" + circleid + "&type=0", params, (File[]) null);

        mLLAsyPostImageTask.execute(httpQry2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // The dialog is displayed through a post on handler rather than inline, so it appears once
        // the current UI work finishes.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(GuanXiaLYList_Activity.this);
            }

        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // A failed request also lets the next pull-to-refresh send a request.
        if (!isSucceed) {
            this.isSucceed = true;
        }
        // linkDead and onResetLoad run for either argument, so the retry text is shown and the
        // refresh indicators stop whenever this callback fires.
        linkDead();
        onResetLoad();
    }

    private void linkDead() {
        // 当链接的时候不成功
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // With rows already loaded, only the retry text is shown and the list stays visible. With
        // no rows, the init layout is shown again.
        if (totalArrayList.size() > 0) {
            // 当列表有数据时，隐藏初始化布局
            initLayout.setVisibility(View.GONE);
        } else {
            // 当列表不显示时，提示链接失败请点击重链
            initLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRefresh() {
        // The work is posted to mHandler, so it runs after the list finishes handling the pull
        // gesture.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // A new request is sent only after the previous one succeeded or failed, and the
                // flag is cleared right after sending. After a reply with a code other than 1,
                // pull-to-refresh only stops the header and updates the time; the retry text or
                // onResume has to reload.
                if (isSucceed) { // 判断URL访问的数据是否准备好
                    isRefresh = true;
                    start = 0;
                    doQuery();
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

    @Override
    public void hideSuggestMsg() {

    }
}
