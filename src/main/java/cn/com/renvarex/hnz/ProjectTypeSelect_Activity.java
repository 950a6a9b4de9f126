/*
 * Presents a fixed list of five project states, built from string resources and paired by index
 * with the codes "0" to "4", and hands the chosen one back to the calling screen. initViewAc reads
 * an optional "jianchaxiang" extra, then sets up the title bar and fills the list through
 * initContent and setContent. Tapping a row stores its name and code in the public name and id
 * fields, highlights it, sets result code 6 with "name" and "id" extras and finishes. The confirm
 * button returns the same extras with result code 1. doQuery is empty, so resuming, retrying and
 * pulling to refresh send no request.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListViewTop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

//选择项目状态；
public class ProjectTypeSelect_Activity extends BaseActivity implements Qry,
        View.OnClickListener, XListViewTop.IXListViewListener {

    private CustomizeToast customizeToast;
    private PopupWindow mPopupWindow;
    private ShowProgress showProgress;
    private ListView mListView;
    private TextView restartTextView, restart_textView2, p_textView;// 重新加载
    private ProgressBar progressBar;
    private LinearLayout back_image_left;// 返回
    private LinearLayout liner_goodstype;// 标题
    private LinearLayout search_image_left;// 头像
    private LinearLayout menu_image_right;
    private Button item3;
    private RelativeLayout initLayout;// 缺省界面
    private DisplayImageOptions options;
    private int pisition_id = -1;// 更多操作标记位置点

    private int start = 0, end = 20;
    private boolean isRefresh = true;
    private Handler mHandler;
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private Commonality commonality;
    private Intent intent;
    public String[] strnum;
    /**
     * Stays empty until a row is tapped; the confirm branch in onClick treats an empty name as no
     * choice made.
     */
    public String name = "";// 选中状态的名称
    public String id = "";// 选中状态的编号
    public String jianchaxiang = "";
    private ListAdapter listAdapter;
    private ImageView imageView_pop;

    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_pinlvselect);

        // These options cache in memory and on disk, decode with in-sample scaling to RGB_565
        // bitmaps, and show main_myinfo_image while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image).build();
        customizeToast = new CustomizeToast(this);

        intent = getIntent();
        // The extra is optional; without it jianchaxiang keeps its empty default.
        if (intent.hasExtra("jianchaxiang")) {
            jianchaxiang = intent.getStringExtra("jianchaxiang");
        }

        // setTitle binds the title bar, then initContent binds the list views and fills the list.
        setTitle();
        initContent();

    }

    // 标题
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.project_xmstatusinfo_string));

        item3 = (Button) findViewById(R.id.item3);
        // The confirm button starts hidden, so its branch in onClick is reached only once the
        // button is made visible.
        item3.setVisibility(View.GONE);
        item3.setText(getResources().getString(R.string.makesure_title_string));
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

    }

    private void initContent() {

        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);


        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        mListView = (ListView) findViewById(R.id.xListView);

        // The handler is created on the UI thread here, and onRefresh posts its work to it.
        mHandler = new Handler();
        setContent();
    }

    //项目状态列表
    private void setContent() {
        // The list comes from local resources, so the loading text, progress bar and empty-state
        // layout are hidden straight away.
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);

        // The order must match strnum index by index: position 2 is the
        // myproject_jinxingzhong_string entry and returns id "2".
        String[] str=new String[]{getResources().getString(R.string.myproject_jihua_string),
                getResources().getString(R.string.myproject_dengdai_string),
                getResources().getString(R.string.myproject_jinxingzhong_string),
                getResources().getString(R.string.myproject_yiwancheng_string),
                getResources().getString(R.string.myproject_guidang_string)};

        String[] strnum=new String[]{"0","1","2","3","4"};
        listAdapter = new ListAdapter(str,strnum);
        mListView.setAdapter(listAdapter);

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets paging to the first page and calls doQuery, which does nothing in
        // this class.
        isRefresh = true;
        start = 0;
        doQuery();

    }

    @Override
    public void onClick(View v) {
        Intent intent;

        int idinfo = v.getId();
        switch (idinfo) {
            case R.id.item1:
            case R.id.back_image_left://返回
                finish();

                break;
            case R.id.item3:
                // Without a selection a toast asks the user to choose first, and the screen stays
                // open.
                if (name.equals("")) {
                    customizeToast.SetToastShow(getResources().getString(R.string.xian_selectcircle_string));
                } else {

                    intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("id", id);
                    // Result code 1 marks the confirm path, unlike code 6 from a row tap, so the
                    // caller can tell them apart by resultCode.
                    setResult(1, intent);
                    finish();
                }


                break;
            case R.id.restart_textView:
                // Retry swaps the retry texts for the loading text and progress bar before calling
                // doQuery.
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                doQuery();
                break;

            default:
                break;
        }
    }

    // 选择项目状态
    class ListAdapter extends BaseAdapter {
        /**
         * Index of the highlighted row; -1 means none, so no row is gray at first.
         */
        int positionid = -1;
        String[] str;
        public String[] strnum ;

        public ListAdapter(String[] str,String[] strnum){
            this.str=str;
            this.strnum=strnum;
        }

        @Override
        public int getCount() {
            return str.length;
        }

        @Override
        public Object getItem(int position) {
            return str[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the codes are read from strnum instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // once per inflated view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ProjectTypeSelect_Activity.this).inflate(
                        R.layout.adapter_circlechengyuanselect, null);

                holder.circle_chengyuansele_name = (TextView) convertView.findViewById(R.id.circle_chengyuansele_name);
                holder.select_image = (ImageView) convertView.findViewById(R.id.select_image);
                holder.select_item_bg = (LinearLayout) convertView.findViewById(R.id.select_item_bg);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.circle_chengyuansele_name.setText(str[position] + "");

            // Both branches set the check image and the background, because a recycled view keeps
            // whatever the previous row left on it.
            if (positionid == position) {
                holder.select_image.setVisibility(View.VISIBLE);
                holder.select_item_bg.setBackgroundColor(getResources()
                        .getColor(R.color.gray));
            } else {
                holder.select_image.setVisibility(View.GONE);
                holder.select_item_bg.setBackgroundColor(getResources()
                        .getColor(R.color.white));
            }

            // A new listener is set on every bind so that it captures this row's position, not the
            // position the recycled view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    name = str[position] + "";
                    id = strnum[position] + "";
                    // positionid is updated and the list is refreshed before finish, so the tapped
                    // row is marked as selected as the screen closes.
                    positionid = position;
                    notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("id", id);
                    // Result code 6 carries the row's name and its code from strnum, for example
                    // "3" for the fourth row.
                    setResult(6, intent);
                    finish();

                }
            });

            return convertView;
        }

    }

    public class ViewHolder {
        private TextView circle_chengyuansele_name;
        private ImageView select_image;
        private LinearLayout select_item_bg;
    }

    @Override
    public void showResult(int requestID, Object obj) {

    }

    @Override
    public void doQuery() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // The progress instance comes from ShowProgress.getInstance with the loading text, and the
        // call that shows it is posted through handler rather than made in place.
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(ProjectTypeSelect_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean flag) {
        // The flag is ignored: every call ends in the retry state.
        linkDead();

    }

    private void linkDead() {
        // Shows both retry texts and hides the loading text and progress bar.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

    }

// -------------------------------------上拉下拉刷新----------------------------------------------
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // doQuery runs only when isSucceed is true, and the flag is cleared at once, so
                // another pull waits for it to be set again.
                if (isSucceed) {
                    isRefresh = true;
                    start = 0;
                    doQuery();
                    isSucceed = false;

                }

            }
        });
    }

    @Override
    public void onLoadMore() {

    }

}
