/*
 * Shows the text of one system notification passed in the launching intent, and posts a request
 * for that notification's id to the notification-detail endpoint. setTitle copies the extras into
 * fields and builds the title bar; findById then shows the text and, when read is "1", calls
 * doQuery, which is marked in the code as flagging the item read. initViewAc calls doQuery again
 * after setTitle returns. The back controls return positionid under result code 111 so the caller
 * can find the matching row.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * As Qry, this activity is passed to LLAsyPostPutTask, and the request outcome comes back to it
 * through showResult.
 */
public class MessageDetail_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    private LinearLayout liner_goodstype;
    private ProgressBar progressBar;

    public Intent intent;

    private CustomizeToast customizeToast;
    /**
     * 按钮项
     */
    private Button item3;
    private ImageView item1;

    private ShowProgress showProgress;
    private CustomizeDialog customizeDialog;
    private Button reg_btn_auth;
    private TextView userdetail_text;
    private TextView restartTextView;
    /**
     * These defaults apply when an extra is missing; an empty id puts an empty value into the
     * request URL.
     */
    public String messagedetail = "";
    public String read = "";
    public String id = "";
    public int positionid = 0;

    @Override
    public void initViewAc() {
        // The layout is set before setTitle because setTitle looks up views in it.
        setContentView(R.layout.activity_noterecord);
        setTitle();
        doQuery();
    }

    /* 标题栏中的标题 */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if(intent.hasExtra("messagedetail")) {
            messagedetail = intent.getStringExtra("messagedetail");
        }
        if(intent.hasExtra("read")) {
            read = intent.getStringExtra("read");
        }
        if(intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
        if(intent.hasExtra("positionid")) {
            positionid = intent.getIntExtra("positionid", 0);
        }
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText("详情");
        textView.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
        findById();
    }

    private void findById() {
        userdetail_text = (TextView) findViewById(R.id.userdetail_text);
        userdetail_text.setText(messagedetail);
        // read is compared as the string "1"; any other value shows the text without sending the
        // request.
        if(read.equals("1")){
            //标记已读
            doQuery();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_image_left:
                // Both back controls return positionid under result code 111, pop the screen
                // stack, and close the screen.
                Intent intent = new Intent();
                intent.putExtra("positionid",positionid);
                setResult(111, intent);
                ScreenManager.getScreenManager().goBlackPage();
                MessageDetail_Activity.this.finish();
                break;
            case R.id.item1:
                Intent intent2 = new Intent();
                intent2.putExtra("positionid",positionid);
                setResult(111, intent2);
                ScreenManager.getScreenManager().goBlackPage();
                MessageDetail_Activity.this.finish();
                break;
        }
    }

    @Override
    public void doQuery() {
        // The body parameters are empty; the notification id is carried only in the URL,
        // substituted into the urlsysNotifysDetail template.
        Map<String, String> params = new HashMap<String, String>();

        new LLAsyPostPutTask("", true,
                MessageDetail_Activity.this,MessageDetail_Activity.this, false, true)
                .execute(new HttpQry[] { new HttpQry("POST",
                        Static.sysNotifysDetail, String.format(Static.urlsysNotifysDetail, id),
                        params, (File[]) null) });
    }

    /**
     * Posts showing the dialog to the handler, so it runs on the handler's thread rather than
     * directly in this call.
     */
    @Override
    public void showSuggestMsg() {
		/* 把Activity put进去 用来关闭activity */
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MessageDetail_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void showResult(int id, Object object) {
        if (id == Static.sysNotifysDetail) {
            Commonality commonality = (Commonality) object;
            if (commonality.getCode() == 1) {

            }
        }
    }

    @Override
    public void isSucceed(boolean is) {

    }

    /* hide keyboard */
    private void hideKeyboard(IBinder token) {
        // A null token skips the call, so this is safe to invoke when no view holds focus.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
