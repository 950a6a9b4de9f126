/*
 * Shows a list of roles fetched over HTTP and lets the user open or edit each one. initViewAc
 * reads the launching intent's extras, builds the header and list, and calls doQuery, which picks
 * one of three GET requests: a member's roles when people is "0", the children of a circle when
 * roletype is "roletype", or otherwise the user's own roles. Responses come back through the Qry
 * callbacks: showResult fills the shared totalArrayList and setContent attaches a new ListAdapter
 * over it, while isSucceed and linkDead show a retry state. Pull-to-refresh goes back through
 * doQuery, gated by the isSucceed flag so a new request is sent only after the previous one has
 * answered or failed.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import cn.com.renvarex.mvc.model.CircleChengYuanListBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.RoleListBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;
import cn.com.renvarex.wight.XListViewTop;
import cn.com.renvarex.wight.XListViewTop.IXListViewListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的角色列表界面
 */
public class MyRole_Activity extends BaseActivity implements Qry, OnClickListener, IXListViewListener {

    private XListViewTop mListView;
    private ListAdapter listAdapter;
    private ImageView imageView_pop;
    private Intent intent;
    private LinearLayout liner_goodstype, back_image_left, menu_image_right,
            search_image_left;
    private TextView p_textView;
    private ProgressBar progressBar;
    private RelativeLayout initLayout;
    private Button item3;
    private Commonality commonality;
    private CustomizeToast customizeToast;
    private TextView restartTextView, restart_textView2;

    private Handler mHandler;
    /**
     * start is reset to 0 whenever a full reload begins, in initViewAc and onRefresh.
     */
    private int start = 0, end = 20;
    // 集合
    private ArrayList<RoleListBean> totalArrayList = new ArrayList<RoleListBean>();
    private PopupWindow mPopupWindow;

    // 下拉刷新，加载更多
    private boolean isRefresh = true;
    /**
     * Gate for pull-to-refresh: onRefresh sends a request only while this is true and clears it
     * afterwards. It becomes true when a findMyRoleSysCircleList response arrives or when
     * isSucceed(false) reports a failure. It starts false, so a pull before the first answer only
     * stops the indicators.
     */
    private boolean isSucceed = false;
    private boolean isLoadMore = false;

    private DisplayImageOptions options;
    private int pisition_id = -1;
    /**
     * 全局变量 显示等待条件
     */
    private ShowProgress showProgress;

    // 其他界面传值
    public String name = "";
    public String id = "";
    /**
     * Compared against the literal "roletype" throughout the screen. When they match, the title,
     * add icon, row layout, row click target and request all switch to circle-role editing mode.
     */
    public String roletype = "";
    public String circleid = "";
    public String circlename = "";
    /**
     * When exactly "0", the screen shows another member's roles: the title changes and doQuery
     * calls the by-player endpoint with playerId.
     */
    public String people = "";
    public String playerId = "";
    public String zlid = "";
    private ImageView item_imageView;

    /**
     * Each hasExtra guard keeps the empty-string default when an extra is absent. setTitle must
     * run after these reads because it branches on people and roletype, and initContent must run
     * before doQuery so the views touched by the result callbacks already exist.
     */
    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_myrole);
        // 图片缓存类
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image).build();

        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("roletype")) {
            roletype = intent.getStringExtra("roletype");
        }
        if (intent.hasExtra("circleid")) {
            circleid = intent.getStringExtra("circleid");
        }
        if (intent.hasExtra("circlename")) {
            circlename = intent.getStringExtra("circlename");
        }
        if (intent.hasExtra("people")) {
            people = intent.getStringExtra("people");
        }
        if (intent.hasExtra("playerId")) {
            playerId = intent.getStringExtra("playerId");
        }
        if (intent.hasExtra("zlid")) {
            zlid = intent.getStringExtra("zlid");
        }
        setTitle();
        initContent();
        // Begins with a clean first page, so the first response replaces the list instead of
        // appending to it.
        isRefresh = true;
        start = 0;
        doQuery();
    }

    /**
     * 顶部
     */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        // Title precedence: people "0" wins over roletype, so a member view gets the member-role
        // title even in circle mode.
        if (people.equals("0")) {
            textView.setText(getResources().getString(
                    R.string.chengyuandetail_js_string));
        } else {
            if (roletype.equals("roletype")) {
                textView.setText(getResources().getString(
                        R.string.zlhyactionrole_title_string));
            } else {
                textView.setText(getResources().getString(
                        R.string.myrole_title_string));
            }

        }

        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        // The add icon shows only in circle mode. The listener is attached in both cases, but a
        // GONE view receives no taps.
        if (roletype.equals("roletype")) {
            item_imageView.setVisibility(View.VISIBLE);
            item_imageView.setImageResource(R.drawable.add_circle_action_image);
        } else {
            item_imageView.setVisibility(View.GONE);
        }
        item_imageView.setOnClickListener(this);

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

    /**
     * 绑定用户页面上的控件
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        mListView = (XListViewTop) findViewById(R.id.xListView);
        // Pull-up loading is enabled, but onLoadMore has an empty body, so only onRefresh leads to
        // a new request.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // The handler binds to the looper of the thread running initContent; onRefresh posts
        // through it, so this must run before any refresh.
        mHandler = new Handler();

    }

    /**
     * 显示角色列表
     */
    private void setContent() {
        // Hides the loading and empty placeholders and attaches a new adapter each time, so every
        // successful response rebuilds the adapter over totalArrayList instead of notifying the
        // old one.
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
        // Posted through mHandler, so the work runs after the pull callback returns. After a prior
        // answer it resets start, marks a full reload and queries; otherwise it only stops both
        // indicators. The refresh-time label is updated in both cases.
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
                onLoad();
            }
        });
    }

    @Override
    public void onLoadMore() {
    }

    private void onLoad() {
        // The pattern gives minute precision, a 16-character year-month-day hour:minute text shown
        // under the pull header.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowTime = df.format(new Date(System.currentTimeMillis()));
        mListView.setRefreshTime(nowTime);
    }

    private void onResetLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        // The back area and item1 both pop the screen through ScreenManager and finish it.
        // restart_textView hides the retry views, shows the progress views and sends the same
        // query again without resetting isRefresh or start.
        int idinfo = v.getId();
        switch (idinfo) {
        case R.id.back_image_left:
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;
        case R.id.item1:
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;
        case R.id.restart_textView:// 重新获取
            restartTextView.setVisibility(View.GONE);
            restart_textView2.setVisibility(View.GONE);
            p_textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            doQuery();
            break;
        case R.id.item_imageView:
            // Opens the role editor in add mode ("ifadd" "0") for the current circle, with false
            // as StartPage's third argument; row taps that open the detail screen pass true
            // instead.
            Intent intent1 = new Intent(MyRole_Activity.this,
                    ActionRole_Activity.class);
            intent1.putExtra("roletype", "roletype");
            intent1.putExtra("circleid", circleid);
            intent1.putExtra("circlename", circlename);
            intent1.putExtra("zlid", zlid);
            intent1.putExtra("ifadd", "0");// 0为添加 1为编辑
            ScreenManager.getScreenManager()
                    .StartPage(MyRole_Activity.this, intent1, false);
            break;

        default:
            break;
        }
    }

    /**
     * Holds a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        // 姓名
        private TextView myrole_name;
        // 角色称谓
        private TextView myrole_circle;
        // 目标
        private TextView myrole_mubiao;
        public ImageView enter_next_image, exit_next_image, role_image;
    }

    // 适配器
    class ListAdapter extends BaseAdapter {
        int positionid = -1;

        @Override
        public int getCount() {
            // Reads the shared list directly, so any change to totalArrayList needs
            // notifyDataSetChanged or a new adapter before the list redraws.
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns 0 for every row; click handling uses the captured position instead of an id.
            return 0;
        }

        @SuppressWarnings("static-access")
        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and binds children only for a new row; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MyRole_Activity.this)
                        .inflate(R.layout.adapter_myroleitem, null);

                holder.myrole_name = (TextView) convertView
                        .findViewById(R.id.myrole_name);
                holder.myrole_circle = (TextView) convertView
                        .findViewById(R.id.myrole_circle);
                holder.myrole_mubiao = (TextView) convertView
                        .findViewById(R.id.myrole_mubiao);

                holder.enter_next_image = (ImageView) convertView
                        .findViewById(R.id.enter_next_image);
                holder.exit_next_image = (ImageView) convertView
                        .findViewById(R.id.exit_next_image);
                holder.role_image = (ImageView) convertView
                        .findViewById(R.id.role_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Circle mode shows the bean's name and hides the circle label with INVISIBLE, so its
            // space is kept. The goal line shows a dark label and a lighter value, and falls back
            // to 暂无 when purpose is null.
            if (roletype.equals("roletype")) {
                holder.myrole_name.setText(totalArrayList.get(position)
                        .getName());
                holder.myrole_circle.setVisibility(View.INVISIBLE);
                if (totalArrayList.get(position).getPurpose() != null) {
                    // Two font runs, the label in #333333 and the value in #999999; Html.fromHtml
                    // turns them into styled text.
                    String source = "<font color='#333333' size=15>"
                            + getResources()
                                    .getString(R.string.myrole_mubiao_string)
                            + "</font>"
                            + "<font color='#999999' size=15>"
                            + totalArrayList.get(position).getPurpose()
                            + "</font>";
                    holder.myrole_mubiao.setText(Html.fromHtml(source));
                } else {
                    String source = "<font color='#333333' size=15>"
                            + getResources()
                                    .getString(R.string.myrole_mubiao_string)
                            + "</font>"
                            + "<font color='#999999' size=15>"
                            + "暂无"
                            + "</font>";
                    holder.myrole_mubiao.setText(Html.fromHtml(source));
                }
                holder.enter_next_image.setVisibility(View.GONE);
                holder.exit_next_image.setVisibility(View.GONE);

                // Assumes isCircle is non-null. "0" selects one background drawable, and any other
                // value selects the role image.
                if (totalArrayList.get(position).getIsCircle().equals("0")) {
                    holder.role_image
                            .setBackgroundResource(R.drawable.select_kxcynor_normal_iamge);
                } else {
                    holder.role_image
                            .setBackgroundResource(R.drawable.juese_imageimage);
                }
            } else {
                // Personal mode uses the role name as the title and the bean's name as the circle
                // line below it.
                holder.myrole_name.setText(totalArrayList.get(position)
                        .getRolename());
                holder.myrole_circle.setText(totalArrayList.get(position)
                        .getName());
                String source = "<font color='#333333' size=15>"
                        + getResources()
                                .getString(R.string.myrole_mubiao_string)
                        + "</font>"
                        + "<font color='#999999' size=15>"
                        + totalArrayList.get(position).getPurpose() + "</font>";
                holder.myrole_mubiao.setText(Html.fromHtml(source));

                // Only personal rows show the forward arrow; the exit arrow is hidden in both
                // modes.
                holder.enter_next_image.setVisibility(View.VISIBLE);
                holder.exit_next_image.setVisibility(View.GONE);

            }
            // A new listener is set on every bind, so a recycled row opens the bean at its current
            // position.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Personal rows open Role_Detail_Activity with the role name, circle name and
                    // role id. Circle rows open the editor with ifadd "1" and each field it edits.
                    if (!roletype.equals("roletype")) {
                        Intent intent = new Intent(MyRole_Activity.this,
                                Role_Detail_Activity.class);
                        intent.putExtra("name", totalArrayList.get(position)
                                .getRolename());
                        intent.putExtra("circlename", totalArrayList
                                .get(position).getName());
                        intent.putExtra("id", totalArrayList.get(position)
                                .getRoleid());
                        ScreenManager.getScreenManager().StartPage(
                                MyRole_Activity.this, intent, true);
                    } else {
                        Intent intent = new Intent(MyRole_Activity.this,
                                ActionRole_Activity.class);
                        intent.putExtra("roletype", "roletype");
                        intent.putExtra("circleid", circleid);
                        intent.putExtra("circlename", circlename);
                        intent.putExtra("zlid", zlid);
                        intent.putExtra("ifadd", "1");// 0为添加 1为编辑
                        intent.putExtra("editjuese", "editjuese");
                        intent.putExtra("id",
                                totalArrayList.get(position).getId());
                        intent.putExtra("parentId", totalArrayList
                                .get(position).getParentId());
                        intent.putExtra("isCircle", totalArrayList
                                .get(position).getIsCircle());
                        intent.putExtra("name", totalArrayList.get(position)
                                .getName());
                        intent.putExtra("purpose", totalArrayList
                                .get(position).getPurpose());
                        intent.putExtra("type", totalArrayList.get(position)
                                .getType());

                        ScreenManager.getScreenManager().StartPage(
                                MyRole_Activity.this, intent, false);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Handles two response ids. The circle and personal queries share findMyRoleSysCircleList, so
     * they meet in the first branch and differ only in the roletype "5" filter.
     */
    @Override
    public void showResult(int id, Object object) {
        if (id == Static.findMyRoleSysCircleList) {
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (isRefresh) {
                    totalArrayList.clear();
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
                // An empty answer leaves isRefresh true, and a refresh has already cleared the
                // list above. linkDead then finds size 0 and shows the empty placeholder.
                if (commonality.getRoleListBean().size() != 0) {// 有数据
                    int size = commonality.getRoleListBean().size();
                    if (roletype.equals("roletype")) {
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getRoleListBean()
                                    .get(i));
                        }
                    } else {
                        // Example: for three beans with roletypes 1, 5 and 2, only the first and
                        // third are appended.
                        for (int i = 0; i < size; i++) {
                            if (!commonality.getRoleListBean().get(i)
                                    .getRoletype().equals("5")) {// 不显示角色类型为5的角色
                                totalArrayList.add(commonality
                                        .getRoleListBean().get(i));
                            }
                        }
                    }
                    setContent();
                    isRefresh = false;
                } else {
                    linkDead();
                }
                isLoadMore = false;
            } else {
                linkDead();
            }
        }
        // On code 1 this branch clears and rebuilds the list whatever isRefresh is, copying only
        // rolename, name, purpose and roleid into new beans. It never sets isSucceed, so pulls
        // stay gated here until isSucceed(false) is called.
        if (id == Static.findAsideMyRoleSysCircleListByPlayerId) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    totalArrayList.clear();
                    int size = commonality.getCircleChengYuanList().size();
                    for (int i = 0; i < size; i++) {
                        if (!commonality.getCircleChengYuanList().get(i)
                                .getRoletype().equals("5")) {// 不显示角色类型为5的角色
                            RoleListBean roleListBean = new RoleListBean();
                            roleListBean.setRolename(commonality
                                    .getCircleChengYuanList().get(i)
                                    .getRolename());
                            roleListBean.setName(commonality
                                    .getCircleChengYuanList().get(i).getName());
                            roleListBean.setPurpose(commonality
                                    .getCircleChengYuanList().get(i)
                                    .getPurpose());
                            roleListBean.setRoleid(commonality
                                    .getCircleChengYuanList().get(i)
                                    .getRoleid());
                            totalArrayList.add(roleListBean);
                        }
                    }
                    setContent();
                } else {
                    // Any code other than 1 shows the login prompt and leaves the list unchanged.
                    customizeToast
                            .SetToastShow(getResources().getString(
                                    R.string.qingxianlogin_string));
                }
            }
        }

    }

    /**
     * Uses the same precedence as the title: people "0" first, then roletype. All three are GET
     * requests with an empty params map and no files. Circle mode puts circleid into the path
     * before /findChildrenByParentId; the member URL ends with playerId=<playerId>.
     */
    @Override
    public void doQuery() {
        if (people.equals("0")) {
            // 获取指定成员的角色数据
            Map<String, String> params = new HashMap<String, String>();
            new LLAsyPostImageTask("", true, this, this, false, true)
                    .execute(new HttpQry(
                            "GET",
                            Static.findAsideMyRoleSysCircleListByPlayerId,
                            Static.urlfindAsideMyRoleSysCircleListByPlayerId
                                    + "playerId=" + playerId, params,
                            (File[]) null));
        } else {
            if (roletype.equals("roletype")) {
                Map<String, String> params = new HashMap<String, String>();
                new LLAsyPostImageTask("", true, this, this, false, true)
                        .execute(new HttpQry("GET",
                                Static.findMyRoleSysCircleList,
                                Static.urlclrolesysCircle + circleid
                                        + "/findChildrenByParentId", params,
                                (File[]) null));
            } else {
                Map<String, String> params = new HashMap<String, String>();
                new LLAsyPostImageTask("", true, this, this, false, true)
                        .execute(new HttpQry("GET",
                                Static.findMyRoleSysCircleList,
                                Static.urlfindMyRoleSysCircleList, params,
                                (File[]) null));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // Gets the progress dialog with the loading text and shows it through the inherited
        // handler, so the display runs on that handler's thread.
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(MyRole_Activity.this);
            }
        });
    }

    /**
     * Any call shows the retry state and stops both list indicators. A failure also lets the next
     * pull send a request.
     */
    @Override
    public void isSucceed(boolean is) {
        if (!is) {
            isSucceed = true;
        }
        linkDead();
        onResetLoad();
    }

    /**
     * 链接失败
     */
    private void linkDead() {
        // Shows both retry labels and hides the spinner. The full-screen initial layout appears
        // only when the list is empty, so a failed refresh over 20 loaded rows keeps those rows
        // visible.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has an empty body; the screen does nothing when the task calls it.
     */
    @Override
    public void hideSuggestMsg() {

    }

}
