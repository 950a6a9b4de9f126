/*
 * Shows the member names passed in through the launching Intent as "savechengyuan" in a
 * pull-to-refresh list, and relays a member selection made on another screen back to this screen's
 * caller. initViewAc reads the extras, then setTitle wires the title bar and initContent wires the
 * list, whose adapter reads savechengyuan directly. The add icon opens
 * ProjectChengYuanSelect_Activity with the project id, the chosen member id and "selectcyxx".
 * onActivityResult takes that screen's result code 8, passes its extras back with the same code
 * and closes this page. Refresh and the query callbacks share isSucceed, isRefresh and
 * totalArrayList: a pull re-queries only after a result callback has set isSucceed.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.NumberBean;
import cn.com.renvarex.mvc.model.noMembers;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListViewTop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own Qry callback target (showSuggestMsg, showResult, isSucceed, hideSuggestMsg), its
 * own click listener and its own pull listener for the list.
 */
public class ProjectSaveCYInfo_Activity extends BaseActivity implements Qry, View.OnClickListener, XListViewTop.IXListViewListener {
    private Intent intent;

    private RelativeLayout initLayout;
    private XListViewTop mListView;
    private Handler mHandler;

    /**
     * Paging window for the query; a refresh resets start to 0 before querying.
     */
    private int start = 0;
    private int end = 20;
    private ListAdapter listAdapter;
    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restartTextView,restart_textView2;
    public EditText circlerole_search;

    /**
     * Cleared when a refresh result arrives; its size decides whether linkDead shows the
     * empty-state layout.
     */
    private List<noMembers> totalArrayList = new ArrayList<noMembers>();
    /**
     * Starts true so the first result clears totalArrayList; showResult sets it false after a
     * non-empty result and onRefresh sets it true again.
     */
    private boolean isRefresh = true;
    private ShowProgress showProgress;
    private Commonality commonality;
    /**
     * Starts false, so pull-to-refresh issues no query until showResult or the isSucceed callback
     * has run once.
     */
    private boolean isSucceed = false;
    private boolean isLoadMore = false;

    private Button item3;
    private ImageView imageView_pop, item_imageView;
    private LinearLayout back_image_left,menu_image_right;

    private CustomizeToast customizeToast;
    private PopupWindow mPopupWindow;
    private LinearLayout search_image_left, liner_goodstype;
    public ArrayList<noMembers> mObjects;
    private int pisition_id = -1;
    public String name = "";
    public String id = "";

    private DisplayImageOptions options;

    private String projectId = "";
    private String enterType = "";
    private String chengyuanid = "";
    /**
     * Both lists default to empty ArrayLists, so the adapter shows zero rows when the
     * "savechengyuan" extra is absent.
     */
    public List<noMembers> selectcyxx = new ArrayList<noMembers>();
    public List<NumberBean> savechengyuan = new ArrayList<NumberBean>();

    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_circlechengyuanselect);
        // Images are cached in memory and on disk, decoded with power-of-two subsampling in
        // RGB_565 (2 bytes per pixel), and one placeholder drawable covers loading, empty URI and
        // failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image).build();

        customizeToast = new CustomizeToast(this);

        intent = getIntent();
        // Each extra is read only if present, so missing extras leave the empty-string or
        // empty-list defaults in place.
        if(intent.hasExtra("projectId")){
            projectId = intent.getStringExtra("projectId");
        }
        if(intent.hasExtra("enterType")){
            enterType = intent.getStringExtra("enterType");
        }
        if(intent.hasExtra("chengyuanid")){
            chengyuanid = intent.getStringExtra("chengyuanid");
        }
        if(intent.hasExtra("selectcyxx")){
            // Because of generic erasure the cast checks only that the extra is a List; element
            // types are checked only when elements are used.
            selectcyxx = (List<noMembers>) getIntent().getSerializableExtra("selectcyxx");
        }
        if(intent.hasExtra("savechengyuan")){
            savechengyuan = (List<NumberBean>) getIntent().getSerializableExtra("savechengyuan");
        }

        setTitle();
        initContent();
    }

    /**
     * Sets up the shared title bar: back icon item1, title text, a hidden confirm button item3 and
     * the add icon item_imageView; the search field is hidden.
     */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.task_projectyychengyuantitle_string));

        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setText(getResources().getString(R.string.makesure_title_string));
        item3.setOnClickListener(this);

        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.add_circle_action_image);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);

        search_image_left.setVisibility(View.GONE);
        circlerole_search = (EditText) findViewById(R.id.circlerole_search);
        circlerole_search.setVisibility(View.GONE);
    }

    private void initContent() {

        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (XListViewTop) findViewById(R.id.xListView);
        // Pull-up loading is enabled and this activity receives the refresh and load-more
        // callbacks.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        // onRefresh posts to this Handler, so it must exist before the user can pull the list.
        mHandler = new Handler();
        setContent();
    }

    /**
     * Hides the progress, loading text and empty layout, then attaches a new adapter; showResult
     * calls this again, which rebinds the list to the current savechengyuan contents.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onRefresh() {
        // Posting runs the body on the thread that created mHandler in initContent, so the list
        // views are touched on the UI thread. onLoad and onResetLoad run whether or not a query
        // was issued, so each pull's indicator is closed.
        mHandler.post(new Runnable() {

            @Override
            public void run() {

                // The query is re-issued only after the previous one has delivered a result, which
                // keeps pulls from stacking requests. The flag is cleared right after issuing so
                // that it stays false until showResult or isSucceed sets it again.
                if (isSucceed) {
                    isRefresh = true;
                    start = 0;
                    doQuery();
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
        // Refresh time is shown to the minute in year-month-day hour:minute form.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowTime = df.format(new Date(System.currentTimeMillis()));
        mListView.setRefreshTime(nowTime);
    }

    /**
     * Stops both the pull-down header and the pull-up footer.
     */
    private void onResetLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * Holds a row's three child views in the row's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private TextView circle_chengyuansele_name;
        private ImageView select_image;
        private LinearLayout select_item_bg;

    }

    /**
     * Reads savechengyuan on every call, so the rows follow that list as long as the adapter is
     * notified or replaced after it changes.
     */
    class ListAdapter extends BaseAdapter {
        int positionid = -1;

        @Override
        public int getCount() {
            return savechengyuan.size();
        }

        @Override
        public Object getItem(int arg0) {
            return savechengyuan.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int arg0, View view, ViewGroup arg2) {
            ViewHolder viewHolder = null;
            // Inflates only when no recycled row is offered; with a null parent the row root's
            // layout params from XML are not applied.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(ProjectSaveCYInfo_Activity.this).inflate(R.layout.adapter_circlechengyuanselect, null);
                viewHolder.circle_chengyuansele_name = (TextView) view.findViewById(R.id.circle_chengyuansele_name);
                viewHolder.select_image = (ImageView) view.findViewById(R.id.select_image);
                viewHolder.select_item_bg = (LinearLayout) view.findViewById(R.id.select_item_bg);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            viewHolder.circle_chengyuansele_name.setText(savechengyuan.get(arg0).getMemberName());
            // The check mark is hidden because this screen only lists the saved members.
            viewHolder.select_image.setVisibility(View.GONE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return view;
        }

    }

    public void doQuery() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // Shows the loading dialog with the localized loading text, posted through handler rather
        // than this class's mHandler.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(ProjectSaveCYInfo_Activity.this);
            }
        });
    }

    @Override
    public void showResult(int id, Object object) {
        // Only the members query is handled; other ids are ignored. The local commonality shadows
        // the field of the same name. Example: the first result with three entries clears
        // totalArrayList (isRefresh is true), calls setContent and sets isRefresh false, while an
        // empty or null result shows the retry views.
        if (id == Static.getMembersAndNoMembers) {
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (isRefresh)
                    totalArrayList.clear();

                if (commonality.getProjectChengYuanListBean().size() != 0) {
                    setContent();
                    isRefresh = false;
                } else linkDead();
                isLoadMore = false;
            } else
                linkDead();
        }
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // Whatever flag is passed, the field is set true so a later pull can query again; the
        // retry views are shown and the indicators closed.
        this.isSucceed = true;
        linkDead();
        onResetLoad();
    }

    @Override
    public void onClick(View v) {
        int idinfo = v.getId();
        switch (idinfo) {
            case R.id.back_image_left:
                View hide_view1 = this.getCurrentFocus();
                // getCurrentFocus returns null when no view has focus; hideKeyboard then does
                // nothing.
                hideKeyboard(hide_view1 != null ? hide_view1.getWindowToken() : null);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                View hide_view2 = this.getCurrentFocus();
                hideKeyboard(hide_view2 != null ? hide_view2.getWindowToken() : null);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Retry swaps the retry texts for the progress indicator before querying again.
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                doQuery();
                break;
            case R.id.item_imageView:
                Intent intent = new Intent(ProjectSaveCYInfo_Activity.this, ProjectChengYuanSelect_Activity.class);
                intent.putExtra("projectId",projectId);
                // The selection screen is always opened with enterType "0", independent of the
                // enterType this screen received.
                intent.putExtra("enterType","0");
                intent.putExtra("chengyuanid",chengyuanid);
                Bundle bundle = new Bundle();
                // The cast holds because selectcyxx is either the default ArrayList or the value
                // of getSerializableExtra.
                bundle.putSerializable("selectcyxx", (Serializable) selectcyxx);
                intent.putExtras(bundle);
                ScreenManager.getScreenManager().StartPage(ProjectSaveCYInfo_Activity.this, intent, true);
                break;

            default:
                break;
        }
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Shows both retry texts and hides the progress; the empty-state layout is visible only while
     * totalArrayList is empty.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (totalArrayList.size() > 0)
            initLayout.setVisibility(View.GONE);

        else
            initLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8 with non-null data is handled; requestCode is not checked.
        if (data != null) {
            switch (resultCode) {
                case 8:
                    String cyname = data.getExtras().getString("name");
                    String cyid = data.getExtras().getString("id");
                    // Keeps the returned id so a later trip to the selection screen starts from
                    // it.
                    chengyuanid = cyid;
                    Bundle bundle = data.getExtras();
                    // The returned "menbercy" list is read and put back into the same extras
                    // bundle, then the bundle goes to a fresh Intent. This screen's caller
                    // receives code 8 with the same extras as the selection screen returned, and
                    // this page closes.
                    List<noMembers> selectCYinfo = (List<noMembers>) data.getSerializableExtra("menbercy");
                    Intent intent = new Intent();
                    bundle.putSerializable("menbercy", (Serializable)selectCYinfo);
                    intent.putExtras(bundle);
                    setResult(8,intent);
                    finish();
                    break;
            }
        }
    }
}
