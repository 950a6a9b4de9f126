/*
 * Shows an application menu as a list of four titled sections, each holding a grid of option tiles
 * that open other screens. On every resume, setmodelInfo reads the stored option list from
 * ListDataSave, or seeds and saves the defaults from OptionDate when nothing is stored. setinit
 * then sorts the options into four buckets by modeltype, keeping only those whose optiontype is 1.
 * setContent sets a fresh ListAdapter1, whose rows choose a per-section grid adapter through
 * title2. Tile clicks start the matching activity through ScreenManager, and most targets send the
 * user to LoginActivity first when Static.isLog is false.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.db.ListDataSave;
import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.OptionBean;
import cn.com.renvarex.mvc.model.OptionDate;
import cn.com.renvarex.mvc.model.OptionTypeBean;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.MyGridView;
import cn.com.renvarex.wight.ScrollListView;
import cn.com.renvarex.wight.ShowProgress;

import java.util.ArrayList;
import java.util.List;

/**应用模块
 */
public class MainYingYongModel_Activity extends BaseActivity implements Qry, View.OnClickListener{

    /**
     * Loading overlay and spinner; setContent hides both once the sections are built.
     */
    private RelativeLayout initLayout;
    /**
     * Outer list with one row per section; each row holds a title and a MyGridView of tiles.
     */
    public ScrollListView mainpage_listview;
    private ProgressBar progressBar;
    private TextView restartTextView;
    private CustomizeToast customizeToast;
    private LinearLayout back_image_left, search_image_left;
    private LinearLayout menu_image_right,liner_goodstype;
    private ShowProgress showProgress;
    private Handler mHandler;

    /**
     * Rebuilt by setContent, so it is a new instance after every onResume.
     */
    public ListAdapter1 listAdapter1;

    /**
     * Four buckets for modeltype 1 to 4, cleared and refilled by setinit. The grid adapters keep
     * references to these same list objects rather than copies, so a refill changes what an
     * existing grid would show.
     */
    public List<OptionBean> optiondate = new ArrayList<>();
    public List<OptionBean> optiondate2 = new ArrayList<>();
    public List<OptionBean> optiondate3 = new ArrayList<>();
    public List<OptionBean> optiondate4 = new ArrayList<>();
    /**
     * Section codes matched to title1 by index: row N reads title2[N] to pick its bucket and
     * adapter. The array needs at least as many entries as title1 (four), or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] title2 = {"1", "2", "3", "4"};
    /**
     * Store opened under the name "saveOption" and recreated on each setmodelInfo call.
     */
    public ListDataSave listDataSave;

    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_mainyingyongmodel);
        customizeToast = new CustomizeToast(this);
        setTitle();
        initContent();
        doQuery();
    }

    /**
     * Binds the header bar. The back area and item1 both go back, and the right menu opens the
     * common-function settings screen. The search area is hidden while the goods-type area is
     * shown.
     */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        menu_image_right.setOnClickListener(this);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
    }

    /**
     * Looks up the loading views and the outer list. It also wires restart_textView, whose click
     * calls doQuery.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mHandler = new Handler();
        mainpage_listview = (ScrollListView) findViewById(R.id.mainpage_listview);
    }

    @Override
    protected void onResume() {
        setmodelInfo();
        super.onResume();
    }

    /**
     * The saved list decides both the order and which options appear. setinit keeps the stored
     * order within each bucket.
     */
    public void setmodelInfo(){
        listDataSave = new ListDataSave(getApplicationContext(), "saveOption");
        //获取顺序
        List<OptionBean> optionlist = listDataSave.getDataList("saveOptionList");
        // A null or empty stored list counts as the first run. For example, getDataList returning
        // an empty list takes the else branch, which sorts the OptionDate defaults and then writes
        // them under "saveOptionList". The next resume then takes the first branch.
        if (optionlist!=null && optionlist.size()>0) {
            setinit(optionlist);
        }else{
            OptionDate optionDate = new OptionDate();
            List<OptionBean> optioninit = optionDate.initDate();
            setinit(optioninit);
            listDataSave.setDataList("saveOptionList", optioninit);
        }
        // Runs on both branches, so the outer list is re-adapted even when the stored list was
        // present.
        setContent();
    }

    /**
     * The buckets are cleared first, so repeated resumes never duplicate tiles. For example, an
     * input of {modeltype 2 / optiontype 1, modeltype 2 / optiontype 0, modeltype 5 / optiontype
     * 1} leaves optiondate2 with one entry and every other bucket empty. The optiontype 0 item is
     * filtered out, and modeltype 5 matches no branch.
     */
    public void setinit(List<OptionBean> optioninit){
        optiondate.clear();
        optiondate2.clear();
        optiondate3.clear();
        optiondate4.clear();
        for (int i = 0; i < optioninit.size(); i++) {
            int modeltype = optioninit.get(i).getModeltype();
            OptionTypeBean typeBean = new OptionTypeBean();
            // In every branch, only optiontype 1 gets through. Any other optiontype value is
            // silently skipped, as is a modeltype outside 1 to 4.
            if (modeltype == 1) {//张力模块
                if (optioninit.get(i).getOptiontype()==1) {
                    optiondate.add(optioninit.get(i));
                }
            } else if (modeltype == 2) {//会议模块
                if (optioninit.get(i).getOptiontype()==1) {
                    optiondate2.add(optioninit.get(i));
                }
            } else if (modeltype == 3) {//反馈功能
                if (optioninit.get(i).getOptiontype()==1) {
                    optiondate3.add(optioninit.get(i));
                }
            } else if (modeltype == 4) {//其他
                if (optioninit.get(i).getOptiontype()==1) {
                    optiondate4.add(optioninit.get(i));
                }
            }
        }
    }

    /**
     * Hides the loading overlay and attaches a new section adapter. An existing grid is not
     * refreshed in place; the list rebuilds from the new adapter.
     */
    private void setContent(){

        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // The title order here must match the codes in title2: row 0 pairs with "1" (optiondate),
        // row 1 with "2" (optiondate2), and so on.
        String[] title1 = {getResources().getString(R.string.zhangli_name_info), getResources().getString(R.string.huiyi_name_info),
                getResources().getString(R.string.fankui_name_info), getResources().getString(R.string.qita_name_info)};
        listAdapter1 = new  ListAdapter1(title1);
        mainpage_listview.setAdapter(listAdapter1);
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showResult(int operationCode, Object data) {

    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MainYingYongModel_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean flag) {

    }

    @Override
    public void onClick(View v) {
        // One listener serves the header buttons, the reload text and zhilihuiyi_liner. Any other
        // view id falls through without action.
        switch (v.getId()) {
            case R.id.zhilihuiyi_liner://智理会议
                Intent intent1 = new Intent(MainYingYongModel_Activity.this, GovernanceConference_Activity.class);
                // GovernanceConference_Activity receives the meeting type as the string "11". The
                // ListAdapter2 tile with id 3 sends the same extra.
                intent1.putExtra("meetingtype", "11");
                ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent1, true);
                break;
            case R.id.menu_image_right://设置常用功能
                ScreenManager.getScreenManager().StartPage(this, new Intent(this, YingYongMoreModel_Activity.class), true);
                break;
            case R.id.restart_textView://重新加载
                doQuery();
                break;
            // back_image_left and item1 share one case: ScreenManager steps back first, then this
            // activity finishes.
            case R.id.back_image_left:
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter for the outer list; its count and items come only from the title array it was given.
     */
    class ListAdapter1 extends BaseAdapter {
        public String[] title1;

        public ListAdapter1(String[] title1) {
            this.title1 = title1;
        }

        @Override
        public int getCount() {
            // With the title1 built in setContent, this is 4, so title2 is read at indices 0 to 3.
            return title1.length;
        }

        @Override
        public Object getItem(int position) {
            return title1[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = LayoutInflater.from(MainYingYongModel_Activity.this).inflate(R.layout.adapter_mainpagelist_item, null);
                holder.mainpage_title_text = (TextView) convertView.findViewById(R.id.mainpage_title_text);
                holder.maianpage_info_gridview = (MyGridView) convertView.findViewById(R.id.maianpage_info_gridview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.mainpage_title_text.setText("" + title1[position]);
            // The grid itself is made non-clickable, unpressed and disabled. Taps are still
            // handled, because each tile view gets its own OnClickListener inside the grid
            // adapters.
            holder.maianpage_info_gridview.setClickable(false);
            holder.maianpage_info_gridview.setPressed(false);
            holder.maianpage_info_gridview.setEnabled(false);

            // Prefixing with "" turns the code into a String for the equals checks. A code outside
            // "1" to "4" leaves the grid with whatever adapter the recycled row already had.
            String titletype = ""+title2[position];
            if (titletype.equals("1")) {
                // A new grid adapter is created on every bind, but it wraps the shared bucket
                // list, not a copy.
                ListAdapter listAdapter = new ListAdapter(optiondate);
                holder.maianpage_info_gridview.setAdapter(listAdapter);
            }else if (titletype.equals("2")) {
                ListAdapter2 listAdapter2 = new ListAdapter2(optiondate2);
                holder.maianpage_info_gridview.setAdapter(listAdapter2);
            }else if (titletype.equals("3")) {
                ListAdapter3 listAdapter3 = new ListAdapter3(optiondate3);
                holder.maianpage_info_gridview.setAdapter(listAdapter3);
            }else if (titletype.equals("4")) {
                ListAdapter4 listAdapter4 = new ListAdapter4(optiondate4);
                holder.maianpage_info_gridview.setAdapter(listAdapter4);
            }
            return convertView;
        }
    }

    /**
     * Grid adapter for the modeltype 1 bucket. Only an option with id 1 gets an icon and a click
     * action here.
     */
    class ListAdapter extends BaseAdapter {
        public List<OptionBean> optionlist;
        public ListAdapter(List<OptionBean> optionlist) {
            this.optionlist = optionlist;
        }

        @Override
        public int getCount() {
            return optionlist.size();
        }

        @Override
        public Object getItem(int position) {
            return optionlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainYingYongModel_Activity.this).inflate(R.layout.adapter_maianpagelist_item, null);
                holder.mainpage_info_logo_image = (ImageView) convertView.findViewById(R.id.mainpage_info_logo_image);
                holder.mainpage_info_name_text = (TextView) convertView.findViewById(R.id.mainpage_info_name_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only id 1 sets an image. For any other id, the icon stays as inflated or as last set
            // on the recycled tile.
            if (optionlist.get(position).getId()==1) {
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_zl_image);
            }
            holder.mainpage_info_name_text.setText(optionlist.get(position).getName());
            //应用张力
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the global login flag at tap time. When the user is logged out,
                    // LoginActivity opens instead and the target screen is not started.
                    if (optionlist.get(position).getId()==1) {
                        //应用张力
                        if (Static.isLog) {
                            //已经登录
                            Intent intent4 = new Intent(MainYingYongModel_Activity.this, YingYongZhangLi_Activity.class);
                            intent4.putExtra("show", "show");
                            // The circle value comes from the inherited preferencesUtil and is
                            // read when the tap happens.
                            intent4.putExtra("circle", preferencesUtil.getmaincircle());
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent4, true);
                        }else{
                            //没有登录
                            Intent intent5 = new Intent(MainYingYongModel_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent5, true);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the icon and name views for a ListAdapter tile.
     */
    public class ViewHolder {
        private ImageView mainpage_info_logo_image;
        private TextView mainpage_info_name_text;
    }

    /**
     * Grid adapter for the meeting bucket, modeltype 2. Ids 2 to 5 each map to an icon and a
     * target screen, and any other id gets neither.
     */
    class ListAdapter2 extends BaseAdapter {
        public List<OptionBean> optionlist;
        public ListAdapter2(List<OptionBean> optionlist) {
            this.optionlist = optionlist;
        }

        @Override
        public int getCount() {
            return optionlist.size();
        }

        @Override
        public Object getItem(int position) {
            return optionlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(MainYingYongModel_Activity.this).inflate(R.layout.adapter_maianpagelist_item, null);
                holder.mainpage_info_name_text = (TextView) convertView.findViewById(R.id.mainpage_info_name_text);
                holder.mainpage_info_logo_image = (ImageView) convertView.findViewById(R.id.mainpage_info_logo_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            holder.mainpage_info_name_text.setText(optionlist.get(position).getName());
            // The name is always set, but the icon only for ids 2 to 5. For example, id 4 shows
            // icon_jhhy_image.
            if (optionlist.get(position).getId()==2) {
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_zshy_image);
            }else if (optionlist.get(position).getId()==3) {
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_zlhy_image);
            }else if (optionlist.get(position).getId()==4) {
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_jhhy_image);
            }else if (optionlist.get(position).getId()==5) {
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_hyjl_image);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only id 4 (plan meeting) checks the login flag. Ids 2, 3 and 5 open their
                    // screens whether or not the user is logged in.
                    if (optionlist.get(position).getId()==2) {
                        //战术会议
                        Intent intent3 = new Intent(MainYingYongModel_Activity.this, TacticsMeeting_Activity.class);
                        // TacticsMeeting_Activity receives the meeting type as the string "22",
                        // just as GovernanceConference_Activity receives "11".
                        intent3.putExtra("meetingtype", "22");
                        ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent3, true);
                    }else if (optionlist.get(position).getId()==3) {
                        //智理会议
                        Intent intent1 = new Intent(MainYingYongModel_Activity.this, GovernanceConference_Activity.class);
                        intent1.putExtra("meetingtype", "11");
                        ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent1, true);
                    }else if (optionlist.get(position).getId()==4) {
                        //计划会议
                        if (Static.isLog) {
                            //已经登录
                            Intent intent4 = new Intent(MainYingYongModel_Activity.this, PlanMeetingListActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent4, true);
                        }else{
                            //没有登录
                            Intent intent5 = new Intent(MainYingYongModel_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent5, true);
                        }
                    } else if (optionlist.get(position).getId()==5) {
                        //会议记录
                        Intent intent2 = new Intent(MainYingYongModel_Activity.this, MeetingRrcordListActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent2, true);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the tile views for ListAdapter2; the layout is the same as in ViewHolder.
     */
    public class ViewHolder2 {
        private ImageView mainpage_info_logo_image;
        private TextView mainpage_info_name_text;
    }

    /**
     * Grid adapter for the feedback bucket, modeltype 3. It handles ids 6 to 9, and every one of
     * them requires login.
     */
    class ListAdapter3 extends BaseAdapter {
        public List<OptionBean> optionlist;
        public ListAdapter3(List<OptionBean> optionlist) {
            this.optionlist = optionlist;
        }

        @Override
        public int getCount() {
            return optionlist.size();
        }

        @Override
        public Object getItem(int position) {
            return optionlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder3 holder;
            if (convertView == null) {
                holder = new ViewHolder3();
                convertView = LayoutInflater.from(MainYingYongModel_Activity.this).inflate(R.layout.adapter_maianpagelist_item, null);
                holder.mainpage_info_name_text = (TextView) convertView.findViewById(R.id.mainpage_info_name_text);
                holder.mainpage_info_logo_image = (ImageView) convertView.findViewById(R.id.mainpage_info_logo_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder3) convertView.getTag();
            }
            holder.mainpage_info_name_text.setText(optionlist.get(position).getName());
            // The icon is chosen by id 6 to 9. Other ids show the name only and keep the existing
            // image.
            if(optionlist.get(position).getId()==6){
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_jxfk_image);
                //绩效考评
            }else if(optionlist.get(position).getId()==7){
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_gtfk_image);
                //感铜反馈
            }else if(optionlist.get(position).getId()==8){
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_qbfk_image);
                //圈标反馈
            }else if(optionlist.get(position).getId()==9){
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_yqfk_image);
                //邀请反馈
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For every handled id, the same gate applies: if Static.isLog is true the
                    // feedback screen opens, otherwise LoginActivity opens. Only id 6 also passes
                    // the circle extra.
                    if(optionlist.get(position).getId()==6){
                        //绩效考评
                        if (Static.isLog) {
                            //已经登录
                            Intent intent4 = new Intent(MainYingYongModel_Activity.this, JiXiaoKaoPing_Activity.class);
                            intent4.putExtra("circle", preferencesUtil.getmaincircle());
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent4, true);
                        }else{
                            //没有登录
                            Intent intent5 = new Intent(MainYingYongModel_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent5, true);
                        }
                    }else if(optionlist.get(position).getId()==7){
                        //感铜反馈
                        if (Static.isLog) {
                            //已经登录
                            Intent intent4 = new Intent(MainYingYongModel_Activity.this, GiveTaFeedBackListActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent4, true);
                        }else{
                            //没有登录
                            Intent intent5 = new Intent(MainYingYongModel_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent5, true);
                        }
                    }else if(optionlist.get(position).getId()==8){
                        //圈标反馈
                        if (Static.isLog) {
                            //已经登录
                            Intent intent4 = new Intent(MainYingYongModel_Activity.this, AllFeedBackListActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent4, true);
                        }else{
                            //没有登录
                            Intent intent5 = new Intent(MainYingYongModel_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent5, true);
                        }
                    }else if(optionlist.get(position).getId()==9){
                        //邀请反馈
                        if (Static.isLog) {
                            //已经登录
                            Intent intent4 = new Intent(MainYingYongModel_Activity.this, YaoQingFeedback_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent4, true);
                        }else{
                            //没有登录
                            Intent intent5 = new Intent(MainYingYongModel_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent5, true);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the tile views for ListAdapter3.
     */
    public class ViewHolder3 {
        private ImageView mainpage_info_logo_image;
        private TextView mainpage_info_name_text;
    }

    /**
     * Grid adapter for the "other" bucket, modeltype 4. It handles ids 10 to 12 in a different
     * order from the icon checks, and every one of them requires login.
     */
    class ListAdapter4 extends BaseAdapter {
        public List<OptionBean> optionlist;
        public ListAdapter4(List<OptionBean> optionlist) {
            this.optionlist = optionlist;
        }

        @Override
        public int getCount() {
            return optionlist.size();
        }

        @Override
        public Object getItem(int position) {
            return optionlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder4 holder;
            if (convertView == null) {
                holder = new ViewHolder4();
                convertView = LayoutInflater.from(MainYingYongModel_Activity.this).inflate(R.layout.adapter_maianpagelist_item, null);
                holder.mainpage_info_name_text = (TextView) convertView.findViewById(R.id.mainpage_info_name_text);
                holder.mainpage_info_logo_image = (ImageView) convertView.findViewById(R.id.mainpage_info_logo_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder4) convertView.getTag();
            }
            holder.mainpage_info_name_text.setText(optionlist.get(position).getName());
            // Id 12 is tested before 10 and 11. The order has no effect on the result, since each
            // tile has exactly one id.
            if(optionlist.get(position).getId()==12){
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_gzq_image);
                //工作圈
            }else if(optionlist.get(position).getId()==10){
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_jssc_image);
                //角色适场
            }else if(optionlist.get(position).getId()==11){
                holder.mainpage_info_logo_image.setImageResource(R.drawable.icon_sjtzjl_image);
                //时间投资记录
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For each of ids 10, 11 and 12, Static.isLog picks between the target screen
                    // and LoginActivity. Any other id does nothing on tap.
                    if(optionlist.get(position).getId()==12){
                        //工作圈
                        if (Static.isLog) {
                            //已经登录
                            Intent intent4 = new Intent(MainYingYongModel_Activity.this, WorkCircle_DongTai_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent4, true);
                        }else{
                            //没有登录
                            Intent intent5 = new Intent(MainYingYongModel_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent5, true);
                        }
                    }else if(optionlist.get(position).getId()==10){
                        //角色适场
                        if (Static.isLog) {
                            //已经登录
                            Intent intent4 = new Intent(MainYingYongModel_Activity.this, RoleShiChangActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent4, true);
                        }else{
                            //没有登录
                            Intent intent5 = new Intent(MainYingYongModel_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent5, true);
                        }
                    }else if(optionlist.get(position).getId()==11){
                        //时间投资记录
                        if (Static.isLog) {
                            //已经登录
                            Intent intent4 = new Intent(MainYingYongModel_Activity.this, TimeChangeRecord_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent4, true);
                        }else{
                            //没有登录
                            Intent intent5 = new Intent(MainYingYongModel_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainYingYongModel_Activity.this, intent5, true);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the tile views for ListAdapter4.
     */
    public class ViewHolder4 {
        private ImageView mainpage_info_logo_image;
        private TextView mainpage_info_name_text;
    }

    /**
     * Holds the title text and inner grid for an outer list row; it is stored in the row's tag by
     * ListAdapter1.
     */
    public class ViewHolder1 {
        private TextView mainpage_title_text;
        private MyGridView maianpage_info_gridview;
    }
}
