/*
 * Shows a player's time-allocation shares, grouped by circle, with a workload percentage and an
 * edit mode for changing the shares. initViewAc reads the playerId and people extras, builds the
 * views, and starts two requests: one for workload and one for all role times. Every response
 * comes back through showResult, which switches on the request id. Role-time data goes into two
 * lists, and setContent turns them into nested circle and role rows, recording each role row in
 * allView2 by a running index. The item3 button toggles opt: the first press rebuilds the rows
 * with plus and minus controls, and the second press validates the shares, asks for a reason in a
 * popup and posts the new allocation, whose success triggers a reload.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.TimeYinHangListBean;
import cn.com.renvarex.mvc.model.normItems;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own request callback (Qry), click listener and seek bar listener, so every request
 * in this class reports back to showResult with a Static id.
 */
public class MyTimeYinHangListActivity extends BaseActivity implements Qry,OnClickListener,OnSeekBarChangeListener {

    private RelativeLayout initLayout;
    private Handler mHandler;
    private Intent intent;
    private LinearLayout menu_image_right;
    private LinearLayout back_image_left;
    private LinearLayout search_image_left;
    private LinearLayout liner_goodstype;
    public Button item3;
    private ProgressBar progressBar;
    private TextView p_textView,restartTextView,restart_textView2;
    private CustomizeToast customizeToast;
    private TextView timeyh_rolename_text,timeyh_rolepeie_text,timeyh_roleid_text,timeyh_timepeie_text,timeyh_circleinfo_text,timeyh_circlename_text,timeyh_zongallpeie_text;
    public SeekBar zhfeedback_progress_info1;
    public ProgressBar people_progress_info1;
    private TextView zhfk_selqj_text1;
    private LinearLayout add_layout2,jiajianinfo_liner;
    private LinearLayout add_layout;
    private TextView text_subtract_cld,text_add_cld,text_number_cld;
    private DisplayImageOptions options;
    private ShowProgress showProgress;
    /**
     * Holds one entry per circle group: the first role entry seen each time the circle id changes
     * while parsing the response.
     */
    private ArrayList<TimeYinHangListBean> totalArrayList = new ArrayList<TimeYinHangListBean>();
    /**
     * Holds every role entry from the response, in response order; its roletime values feed both
     * the total and the editable numbers.
     */
    private ArrayList<TimeYinHangListBean> totalArrayList2 = new ArrayList<TimeYinHangListBean>();
    /**
     * Stores the inflated circle rows, in the order they were added to add_layout.
     */
    ArrayList<View> allView = new ArrayList<View>();
    /**
     * Stores the inflated role rows. A row's position here equals the num2 tag set on its
     * controls, which is how the plus and minus handlers find their row.
     */
    ArrayList<View> allView2 = new ArrayList<View>();
    /**
     * Running tag counters for circle rows and role rows; setContent resets both to zero before
     * rebuilding, so allView and allView2 must be cleared at the same time.
     */
    private int num = 0;
    private int num2 = 0;
    /**
     * Marks edit mode. When true, setContent shows plus and minus controls instead of the plain
     * share text, and item3 acts as save.
     */
    public boolean opt = false;
    /**
     * Holds the integer shares parsed from the role rows by the latest getFuJiaInfo call; both
     * validation paths sum it.
     */
    public List<Integer> peie = null;
    public StringBuffer str;
    public String playerId = "";
    /**
     * Holds the last seek bar position sent to the server; it is applied to the bar and label only
     * after the server confirms.
     */
    public int press;
    /**
     * Holds "1" for the own-view title and "0" for a read-only view that hides the edit button and
     * shows a plain progress bar. Any other value, including the empty default, gets the other
     * title and an editable layout.
     */
    public String people = "";
    private ListAdapter listAdapter;
    private View contentView; //弹窗子类的布局视图

    private PopupWindow popupWindow; //声明弹窗

    public EditText timeyh_tzyuanyin_edit;

    public TextView makesure_timeyh_text,cancel_timeyh_text;//确定 取消
    @Override
    public void initViewAc() {
        // Configures image loading to cache in memory and on disk, decode downsampled in RGB_565,
        // and use the same placeholder while loading, for an empty URI and on failure.
        setContentView(R.layout.activity_mytimeyinhanglist);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image)
                .build();
        customizeToast = new CustomizeToast(MyTimeYinHangListActivity.this);
        // The extras must be read before setTitle, because setTitle branches on people and both
        // requests append playerId to their URLs.
        intent = getIntent();
        if(intent.hasExtra("playerId")){
            playerId = intent.getStringExtra("playerId");
        }
        if(intent.hasExtra("people")){
            people = intent.getStringExtra("people");
        }
        // setTitle must run before initContent, since initContent attaches the seek bar listener
        // to zhfeedback_progress_info1, which only setTitle looks up.
        setTitle();
        initContent();
        getWorkBH();
        getybQuest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wires the title bar and looks up the workload and list container views that setContent and
     * showResult use later.
     */
    private void setTitle(){
        ImageView button1 = ((ImageView)findViewById(R.id.item1));
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = ((TextView)findViewById(R.id.item2));
        // Only "1" selects the own title; every other value, including an empty one, selects the
        // detail title.
        if(people.equals("1")){
            textView.setText(getResources().getString(R.string.my_timeyinhang_string));
        }else{
            textView.setText(getResources().getString(R.string.people_detailtimeyh_string));
        }

        textView.setVisibility(View.VISIBLE);
        item3 = (Button)findViewById(R.id.item3);
        item3.setVisibility(View.VISIBLE);
        item3.setText(getResources().getString(R.string.timeyinh_edit_string));
        item3.setOnClickListener(this);
        // In read-only mode ("0") the edit button is hidden, so opt can never be switched on.
        if(people.equals("0")){
            item3.setVisibility(View.GONE);
        }else{
            item3.setVisibility(View.VISIBLE);
        }
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        timeyh_zongallpeie_text = (TextView)findViewById(R.id.timeyh_zongallpeie_text);
        zhfeedback_progress_info1 = (SeekBar) findViewById(R.id.zhfeedback_progress_info1);
        people_progress_info1 = (ProgressBar) findViewById(R.id.people_progress_info1);
        zhfk_selqj_text1 = (TextView)findViewById(R.id.zhfk_selqj_text1);
        add_layout = (LinearLayout)findViewById(R.id.add_layout);
    }

    /**
     * Looks up the loading and retry views that setContent and linkDead toggle. The retry text
     * reissues the role-time request.
     */
    private void initContent() {
        progressBar =  (ProgressBar)findViewById(R.id.progress);
        p_textView = (TextView)findViewById(R.id.p_textView);
        restartTextView = (TextView)findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView)findViewById(R.id.restart_textView2);
        initLayout = (RelativeLayout)findViewById(R.id.initView_layout);

        mHandler = new Handler();
        zhfeedback_progress_info1.setOnSeekBarChangeListener(this);
    }

    /**
     * Builds the nested rows from the two lists. It expects add_layout to be empty and allView and
     * allView2 to be cleared, because the tags start again at zero. For example, circles A and B
     * with roles A1, A2 and B1 give circle tags 0 and 1, role tags 0, 1 and 2, and allView2 is
     * [A1, A2, B1].
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        num = 0;
        num2 = 0;

        // The total is the sum of every roletime, parsed as an integer. For example, "30", "50"
        // and "20" display 100.
        int count = 0;
        for (int m = 0; m < totalArrayList2.size(); m++) {
            count += Integer.parseInt(totalArrayList2.get(m).getRoletime());
        }

        timeyh_zongallpeie_text.setText("" + count);
        // For each circle group, every role entry with the same circle id is scanned and attached
        // under that group's add_layout2.
        for (int n = 0; n < totalArrayList.size(); n++) {
            View newChildView = LayoutInflater.from(this).inflate(R.layout.adapter_timeyinhanglist, null);
            timeyh_circlename_text = (TextView)newChildView.findViewById(R.id.timeyh_circlename_text);
            // Tags mirror the position in allView, because num is incremented right after the row
            // is added.
            timeyh_circlename_text.setTag(num);
            timeyh_timepeie_text = (TextView)newChildView.findViewById(R.id.timeyh_timepeie_text);
            timeyh_timepeie_text.setTag(num);
            add_layout2 = (LinearLayout)newChildView.findViewById(R.id.add_layout2);
            add_layout2.setTag(num);
            add_layout.addView(newChildView);
            allView.add(newChildView);
            num++;
            timeyh_circlename_text.setText(totalArrayList.get(n).getCircleName());
            timeyh_timepeie_text.setVisibility(View.GONE);
            // Matches are attached in response order. num2 increases once per attached role, so
            // each role's tag is its index in allView2.
            for (int m = 0; m < totalArrayList2.size(); m++) {
                if (totalArrayList.get(n).getCircleId().equals(totalArrayList2.get(m).getCircleId())) {
                    View newChildView2 = LayoutInflater.from(this).inflate(R.layout.adapter_timeyhitem, null);
                    timeyh_rolename_text = (TextView)newChildView2.findViewById(R.id.timeyh_rolename_text);
                    timeyh_rolename_text.setTag(num2);
                    timeyh_rolepeie_text = (TextView)newChildView2.findViewById(R.id.timeyh_rolepeie_text);
                    timeyh_rolepeie_text.setTag(num2);
                    timeyh_roleid_text = (TextView)newChildView2.findViewById(R.id.timeyh_roleid_text);
                    timeyh_roleid_text.setTag(num2);
                    timeyh_circleinfo_text = (TextView)newChildView2.findViewById(R.id.timeyh_circleinfo_text);
                    timeyh_circleinfo_text.setTag(num2);
                    jiajianinfo_liner = (LinearLayout)newChildView2.findViewById(R.id.jiajianinfo_liner);
                    jiajianinfo_liner.setTag(num2);

                    // In edit mode the plus and minus controls replace the read-only share text,
                    // and text_number_cld gets the roletime as its starting value.
                    if (opt) {
                        jiajianinfo_liner.setVisibility(View.VISIBLE);
                        timeyh_rolepeie_text.setVisibility(View.GONE);
                        text_subtract_cld = (TextView)newChildView2.findViewById(R.id.text_subtract_cld);
                        text_subtract_cld.setTag(num2);
                        text_subtract_cld.setOnClickListener(jianshaonum);
                        text_add_cld = (TextView)newChildView2.findViewById(R.id.text_add_cld);
                        text_add_cld.setTag(num2);
                        text_add_cld.setOnClickListener(addnum);
                        text_number_cld = (TextView)newChildView2.findViewById(R.id.text_number_cld);
                        text_number_cld.setTag(num2);
                    } else {
                        jiajianinfo_liner.setVisibility(View.GONE);
                        timeyh_rolepeie_text.setVisibility(View.VISIBLE);
                    }
                    add_layout2.addView(newChildView2);
                    allView2.add(newChildView2);
                    num2++;
                    timeyh_roleid_text.setText(totalArrayList2.get(m).getId());
                    timeyh_circleinfo_text.setText(totalArrayList2.get(m).getCircleName());
                    timeyh_rolename_text.setText(totalArrayList2.get(m).getRoleName());
                    timeyh_rolepeie_text.setText(totalArrayList2.get(m).getRoletime());

                    // text_number_cld is set only in edit mode; getFuJiaInfo reads it, so it is
                    // meaningful only after an edit-mode rebuild.
                    if (opt) {
                        text_number_cld.setText(totalArrayList2.get(m).getRoletime());
                    }
                }
            }
        }
    }

    /**
     * Recomputes the displayed total from the editable numbers after each plus or minus click, by
     * reparsing every row through getFuJiaInfo.
     */
    public void getAllFree(){
        getFuJiaInfo();
        int zje = 0;
        for (int i = 0; i < peie.size(); i++) {
            zje += peie.get(i);
        }
        timeyh_zongallpeie_text.setText("" + zje);
    }

    /**
     * Finds the row through its tag index in allView2, increments the value in text_number_cld,
     * then refreshes the total. For example, 30 becomes 31, and a 100 total becomes 101.
     */
    private OnClickListener addnum = new OnClickListener() {
        public void onClick(View v) {
            int ob = (Integer) v.getTag();//getTag方法获取绑定的对象
            LinearLayout view = (LinearLayout)allView2.get(ob);
            TextView text_number_cld = (TextView)view.findViewById(R.id.text_number_cld);
            String number = text_number_cld.getText().toString();
            int num1 = Integer.parseInt(number);
            // A negative value is left unchanged; anything zero or above is incremented with no
            // upper bound.
            if (num1 >= 0) {
                num1++;
                text_number_cld.setText("" + num1);
            }
            getAllFree();
        }
    };

    /**
     * Decrements the tagged row's share and refreshes the total.
     */
    private OnClickListener jianshaonum = new OnClickListener() {
        public void onClick(View v) {
            int ob = (Integer) v.getTag();//getTag方法获取绑定的对象

            LinearLayout view = (LinearLayout)allView2.get(ob);
            TextView text_number_cld = (TextView)view.findViewById(R.id.text_number_cld);
            String number = text_number_cld.getText().toString();
            int num1 = Integer.parseInt(number);
            // A share stops at zero, so a value of 0 is left as it is.
            if (num1 > 0) {
                num1--;
                text_number_cld.setText("" + num1);
            }
            getAllFree();
        }
    };

    public double otherfree = 0;

    /**
     * Walks every role row in allView2 order. Each row with a non-empty number appends
     * roleid@-circlename@-rolename@-number@; to str, and its parsed number goes into peie. The
     * accumulated string is returned, or null when no row contributed.
     */
    public String getFuJiaInfo() {
        peie = new ArrayList<Integer>();
        str = new StringBuffer();
        for (int i = 0; i < allView2.size(); i++) {
            LinearLayout view = (LinearLayout)allView2.get(i);
            TextView text_number_cld = (TextView)view.findViewById(R.id.text_number_cld);
            TextView timeyh_rolename_text = (TextView)view.findViewById(R.id.timeyh_rolename_text);

            TextView timeyh_roleid_text = (TextView)view.findViewById(R.id.timeyh_roleid_text);
            TextView timeyh_circleinfo_text = (TextView)view.findViewById(R.id.timeyh_circleinfo_text);

            String sf_roleid = timeyh_roleid_text.getText().toString();
            String sf_circlename = timeyh_circleinfo_text.getText().toString();
            String sf_rolename = timeyh_rolename_text.getText().toString();
            String sf_number = text_number_cld.getText().toString();

            // An empty number adds no record but still reaches the parse below, so peie keeps one
            // slot per row.
            if (!sf_number.equals("")) {
                String info = sf_roleid + "@-" + sf_circlename + "@-" + sf_rolename + "@-" + sf_number + "@;";
                str.append(info);
            }
            peie.add(Integer.parseInt(sf_number));
        }
        // For example, two rows ("7", circle X, role R, "60") and ("8", circle X, role S, "40")
        // produce 7@-X@-R@-60@;8@-X@-S@-40@; and peie [60, 40].
        String strlxr = str.toString();
        String strRes = null;
        if (!strlxr.equals("")) {
            strlxr.substring(0, strlxr.length() - 1);
            strRes = strlxr;
        }
        return strRes;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        System.out.println("");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        System.out.println("");
    }

    /**
     * Sends the position only when the drag ends, appended straight to the workload URL; dropping
     * at 40 requests urlworkload + 40.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // press is kept so showResult can apply the value once the server answers with success.
        press = seekBar.getProgress();
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostDataTask("", true, MyTimeYinHangListActivity.this, MyTimeYinHangListActivity.this, false, true)
                .execute(new HttpQry("POST", Static.workload,
                        Static.urlworkload + press, params, null));
    }

    /**
     * Both back controls pop the screen manager's stack and finish the activity. item3 either
     * enters edit mode or validates and opens the reason popup.
     */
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
            case R.id.item3:
                // In edit mode, a press validates the current shares and, if they pass, opens the
                // popup; the actual submission happens in submitPeie.
                if (opt) {

                    getFuJiaInfo();

                    double zje = 0;//总金额
                    double iferor = 0;
                    // Sums the shares and flags any row that is exactly zero.
                    for (int i = 0; i < peie.size(); i++) {
                        zje += peie.get(i);
                        if (peie.get(i) == 0) {
                            iferor = 1;
                        }
                    }
                    // The total must be exactly 100, and this check runs before the zero check.
                    // For example, 60 and 30 fail here with the total message, while 100 and 0
                    // reach the zero check and fail there.
                    if (zje != 100) {
                        customizeToast.SetToastShow(getResources().getString(R.string.peie_save_string));
                        return;
                    }

                    if (iferor == 1) {
                        customizeToast.SetToastShow(getResources().getString(R.string.timeyinh_savepeerror_string));
                        return;
                    }

                    showPopwindow();
                } else {
                    // Entering edit mode relabels the button as save and rebuilds every row with
                    // plus and minus controls.
                    item3.setText(getResources().getString(R.string.timeyinh_save_string));
                    opt = true;
                    // Clearing both view lists and the container is required, because setContent
                    // resets the tags to zero and the handlers index allView2 by those tags.
                    allView.clear();
                    allView2.clear();
                    add_layout.removeAllViews();
                    if (add_layout2 != null) {
                        add_layout2.removeAllViews();
                    }
                    setContent();
                }
                break;
            case R.id.restart_textView:
                getybQuest();
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches responses by request id. Several ids are tested one after another with
     * independent if blocks, and each casts the result to Commonality.
     */
    @Override
    public void showResult(int id, Object object) {

        if (id == Static.getMyAllRoleTime) {
            Commonality commonality = (Commonality)object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    totalArrayList.clear();
                    totalArrayList2.clear();
                    // A code other than 1 leaves the lists and the screen unchanged; only a null
                    // result or an empty list shows the retry state.
                    if (commonality.getTimeYinHangListBean().size() != 0) {
                        String circleid = "";
                        int size = commonality.getTimeYinHangListBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList2.add(commonality.getTimeYinHangListBean().get(i));
                            // Grouping compares each entry only with the previous one's circle id,
                            // so it relies on entries of the same circle arriving together. For
                            // example, A, A, B yields groups A and B.
                            if (!circleid.equals(commonality.getTimeYinHangListBean().get(i).getCircleId())) {
                                totalArrayList.add(commonality.getTimeYinHangListBean().get(i));
                                circleid = commonality.getTimeYinHangListBean().get(i).getCircleId();
                            }
                        }
                        setContent();
                    } else {
                        linkDead();
                    }
                }
            } else {
                linkDead();
            }
        }

        // On success the slider and label take the value sent in onStopTrackingTouch; otherwise
        // the server's description is shown.
        if (id == Static.workload) {
            Commonality commonality = (Commonality)object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    zhfeedback_progress_info1.setProgress(press);
                    zhfk_selqj_text1.setText(press + "%");
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        // On success the rows are discarded and everything is reloaded from the server, which
        // rebuilds them in read-only mode because submitPeie already cleared opt.
        if (id == Static.updateMyAllRoleTime) {
            Commonality commonality = (Commonality)object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    allView.clear();
                    allView2.clear();
                    add_layout.removeAllViews();
                    add_layout2.removeAllViews();
                    getybQuest();
                } else {
                    // On failure edit mode is restored, undoing what submitPeie set before
                    // sending, so the user can adjust the shares and save again.
                    opt = true;
                    item3.setText(getResources().getString(R.string.timeyinh_save_string));
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        // The description carries the workload percentage as integer text. Read-only viewers get a
        // plain progress bar, and others get the draggable seek bar.
        if(id == Static.getMyWorkLoad){
            Commonality commonality =  (Commonality)object;
            if(commonality != null){
                if(commonality.getCode() == 1){
                    String progressText =  commonality.getDesc();
                    // For example, a description of "65" sets the chosen bar to 65 and the label
                    // to 65%.
                    if(people.equals("0")){
                        people_progress_info1.setProgress(Integer.parseInt(progressText));
                        people_progress_info1.setVisibility(View.VISIBLE);
                        zhfeedback_progress_info1.setVisibility(View.GONE);
                    }else{
                        zhfeedback_progress_info1.setProgress(Integer.parseInt(progressText));
                        zhfeedback_progress_info1.setVisibility(View.VISIBLE);
                        people_progress_info1.setVisibility(View.GONE);
                    }
                    zhfk_selqj_text1.setText(commonality.getDesc()+"%");
                }else{
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        // On success the list is refreshed and the retry state is shown when no groups remain. A
        // login_status of "2" sends the user to the login screen with logintype "2" instead of
        // showing the error text.
        if (id == Static.deleteFeedback) {
            Commonality commonally = (Commonality)object;
            if (commonally.getCode() == 1) {
                listAdapter.notifyDataSetChanged();
                if (totalArrayList.size() <= 0) {
                    linkDead();
                }
            } else {
                if (commonally.getLogin_status() != null && commonally.getLogin_status().equals("2")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("logintype", "2");
                    ScreenManager.getScreenManager().StartPage(this, intent, true);
                } else {
                    customizeToast.SetToastShow(commonally.getDesc());
                }
            }
        }
    }

    @Override
    public void doQuery() {
    }

    /**
     * Requests every role-time entry for playerId; the answer arrives in showResult under
     * getMyAllRoleTime.
     */
    private void getybQuest() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostDataTask("", true, MyTimeYinHangListActivity.this, MyTimeYinHangListActivity.this, false, true)
                .execute(new HttpQry("GET", Static.getMyAllRoleTime,
                        Static.urlgetMyAllRoleTime + "?playerId=" + playerId, params, null));
    }
    /**
     * Requests the workload percentage for playerId; the answer arrives in showResult under
     * getMyWorkLoad.
     */
    private void getWorkBH() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostDataTask("",
                true, MyTimeYinHangListActivity.this, MyTimeYinHangListActivity.this, false, true).execute(new HttpQry(
                "GET", Static.getMyWorkLoad, Static.urlgetMyWorkLoad + "?playerId=" + playerId, params, null));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the shared loading dialog and shows it through a Runnable posted on handler.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(MyTimeYinHangListActivity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(MyTimeYinHangListActivity.this);
            }
        });

    }

    /**
     * Shows the retry state whatever the isSucceed flag is.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
    }

    /**
     * Reveals both retry texts and hides the loading indicator.
     */
    private void linkDead(){
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // The initial placeholder layout stays hidden once at least one circle group has loaded,
        // so a failed reload keeps the existing rows visible.
        if(totalArrayList.size() > 0){
            initLayout.setVisibility(View.GONE);
        }else{
            initLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void hideSuggestMsg() {
    }

    //显示popupwindow
    private void showPopwindow(){
        //利用layoutInflater获得View
        contentView = LayoutInflater.from(MyTimeYinHangListActivity.this).inflate(R.layout.pop_peieinfo, null);

        // Uses full width and content height. Focus plus a background drawable and
        // outside-touchable lets a tap outside dismiss the popup and lets the reason field take
        // input.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置焦点
        popupWindow.setFocusable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setTouchable(true);

        // Each call replaces the mode, so adjust-resize is the mode that takes effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //再设置模式，调整大小
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        // Anchored at the bottom of the window.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM,0,0);

        timeyh_tzyuanyin_edit = (EditText)contentView.findViewById(R.id.timeyh_tzyuanyin_edit);
        makesure_timeyh_text = (TextView)contentView.findViewById(R.id.makesure_timeyh_text);
        cancel_timeyh_text = (TextView)contentView.findViewById(R.id.cancel_timeyh_text);
        //设置确定、取消按钮的点击事件
        makesure_timeyh_text.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {
                submitPeie();
            }


        });

        cancel_timeyh_text.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Repeats the item3 checks on fresh values, because the shares could be read again while the
     * popup is open, and also requires a non-empty reason.
     */
    public void submitPeie(){

        String fjinfo = getFuJiaInfo();
        double zje = 0;//总金额
        double iferor = 0;
        for (int i = 0; i < peie.size(); i++) {
            zje += peie.get(i);
            if (peie.get(i) == 0) {
                iferor = 1;
            }
        }
        if (zje != 100) {
            customizeToast.SetToastShow(getResources().getString(R.string.peie_save_string));
            return;
        }
        if (iferor == 1) {
            customizeToast.SetToastShow(getResources().getString(R.string.timeyinh_savepeerror_string));
            return;
        }
        // The reason check comes after the share checks, so an empty reason is reported only when
        // the shares already total 100 with no zero.
        if (timeyh_tzyuanyin_edit.getText().toString().equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.timeyinh_wrighttiaozyy_string));
            return;
        }
        // Edit mode ends before the request is sent; showResult turns it back on if the server
        // rejects the update.
        popupWindow.dismiss();

        item3.setText(getResources().getString(R.string.timeyinh_edit_string));
        opt = false;
        System.out.println("" + fjinfo);
        Map<String, String> params = new HashMap<String, String>();
        // Sends the serialized allocation string built by getFuJiaInfo together with the reason
        // text, posted through the image task.
        params.put("updateInfo", fjinfo);
        params.put("reason", timeyh_tzyuanyin_edit.getText().toString());
        new LLAsyPostImageTask("", true, MyTimeYinHangListActivity.this, MyTimeYinHangListActivity.this, false, true).execute(new HttpQry("POST",
                Static.updateMyAllRoleTime, Static.urlupdateMyAllRoleTime, params, null));
    }

    /**
     * Holds the fields for a recycled rating-item row used by ListAdapter2.
     */
    public class ViewHolder2{
        private TextView zb_info_text,zbpf_info_text;
        public RatingBar e_ratingbar2;
    }

    /**
     * Lists normItems entries using adapter_timeyhitem rows. getView reuses a recycled view and
     * its tagged holder, or inflates a new one.
     */
    class ListAdapter2 extends BaseAdapter {
        private List<normItems> norms;// 数据集合
        public ListAdapter2(List<normItems> norms) {
            this.norms = norms;// 传递数据集合
        }

        public int getCount() {
            return norms.size();
        }

        public Object getItem(int position) { // 获取指定选项
            return norms.get(position);
        }

        /**
         * Every position reports id 0.
         */
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Only inflates or recycles the row and attaches the holder; no field of the item at
         * position is written into the view.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(MyTimeYinHangListActivity.this).inflate(R.layout.adapter_timeyhitem, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            return convertView;
        }
    }

    /**
     * Holds the fields for a recycled feedback row used by ListAdapter.
     */
    public class ViewHolder{
        public LinearLayout query_zhibiao_liner;
        private TextView givetafeedback_name,givetafeedback_roledetail,gtfkfkjg_info_text,feedback_time_text,givetafeedback_content;
        public  RatingBar e_ratingbar2;
        public  ImageView feedback_delete_image,feedback_zhfk_image;
        public ListView xListView_fkzb_list;
        public ImageView givetafeedback_image;
    }

    /**
     * Presents totalArrayList, one entry per circle group. The count and items follow that list
     * directly, so notifyDataSetChanged reflects its current contents.
     */
    class ListAdapter extends BaseAdapter {
        public ListAdapter() {
        }

        public int getCount() {
            return totalArrayList.size();
        }

        public Object getItem(int position) { // 获取指定选项
            return totalArrayList.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates adapter_timeyinhanglist when no recycled view is passed; otherwise it takes the
         * holder back from the view's tag.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MyTimeYinHangListActivity.this).inflate(R.layout.adapter_timeyinhanglist, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
           return convertView;
        }
    }
}
