/*
 * Shows the current user's note for one meeting. initViewAc lays out the header, reads huiyiid and
 * huiyiname from the intent, and sends one GET whose URL is built from huiyiid and the stored uid.
 * showResult puts the remark of the first returned note into userdetail_text and ignores other
 * ids. The hidden item3 button hides the keyboard, rejects empty text and sends the same query
 * again.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.NoteRecordBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 会议笔记界面
 */
public class NoteRecord_Activity extends BaseActivity implements Qry,
        OnClickListener {

    private TextView userdetail_text;
    private Button reg_btn_auth;
    // 头部
    private ImageView item1;
    private Button item3;
    private LinearLayout liner_goodstype, back_image_left, menu_image_right;
    private ProgressBar progressBar;
    private CustomizeDialog customizeDialog;
    private TextView restartTextView;
    private CustomizeToast customizeToast;
    public Intent intent;
    /**
     * 全局变量 显示等待条件
     */
    private ShowProgress showProgress;

    // 其他界面传值
    public String huiyiid = "";
    public String huiyiname = "";

    /**
     * 初始化界面调用
     */
    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_noterecord);

        setTitle();
        doQuery();
    }

    /**
     * 初始化头部及控件绑定
     */
    private void setTitle() {
        // The extras are read here rather than in initViewAc, so setTitle must run before doQuery,
        // which puts huiyiid into the URL.
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("huiyiid")) {
            huiyiid = intent.getStringExtra("huiyiid");
        }
        if (intent.hasExtra("huiyiname")) {
            huiyiname = intent.getStringExtra("huiyiname");
        }

        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.meetingrecord_biji_string));
        textView.setVisibility(View.VISIBLE);

        ImageView button = (ImageView) findViewById(R.id.item1);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);

        item3 = (Button) findViewById(R.id.item3);
        // While item3 is hidden, taps never reach its branch in onClick.
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setOnClickListener(this);
        findById();
    }

    /**
     * 控件初始化
     */
    private void findById() {
        userdetail_text = (TextView) findViewById(R.id.userdetail_text);

    }

    // 点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.back_image_left:
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;
        case R.id.item1:
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;
        case R.id.item3:
            // 先隐藏键盘，内容为空时提示
            View hide_view = getCurrentFocus();
            // getCurrentFocus can return null; a null token makes hideKeyboard do nothing.
            hideKeyboard(hide_view != null ? hide_view.getWindowToken() : null);
            // Only an exactly empty string is rejected, and whitespace passes. Non-empty text
            // leads to doQuery, the same fetch that runs on start.
            if (userdetail_text.getText().toString().equals("")) {
                customizeToast.SetToastShow(getResources().getString(
                        R.string.startseleshare_title_string));
                break;
            }

            doQuery();
            break;
        default:
            break;
        }
    }

    /**
     * 网络请求
     */
    @Override
    public void doQuery() {
        // String.format fills the first two placeholders of urlnotefindList with huiyiid and then
        // the uid from preferencesUtil. The (String) null cast selects the HttpQry constructor
        // whose last parameter is a String.
        Map<String, Object> params = new HashMap<String, Object>();
        new LLAsyPostJsonTask("", true, this, this, true, true)
                .execute(new HttpQry("GET", Static.notefindList,
                        String.format(Static.urlnotefindList, huiyiid, preferencesUtil.getUid()), params, (String) null));
    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(NoteRecord_Activity.this);
            }
        });
    }

    @Override
    public void showResult(int id, final Object object) {
        // Only the first note's remark is shown; a null or empty list leaves the text unchanged.
        if (id == Static.notefindList) {
            // 笔记请求
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getNoteRecordBean() != null
                        && commonality.getNoteRecordBean().size() > 0) {
                    userdetail_text.setText(commonality.getNoteRecordBean()
                            .get(0).getRemark());
                }
            }
        }
    }

    /**
     * Has an empty body, so a failed request leaves the screen unchanged and shows no retry view.
     */
    @Override
    public void isSucceed(boolean is) {
    }

    /**
     * 隐藏键盘
     * 
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token, as when nothing has focus, skips the call. HIDE_NOT_ALWAYS leaves open a
        // keyboard that was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void hideSuggestMsg() {

    }
}
