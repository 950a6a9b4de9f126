/*
 * Screen for entering or editing a share remark for a circle. The intent extras supply the circle,
 * the target id and whether this is an edit; in edit mode the text box is prefilled with the old
 * remark. The confirm button hides the keyboard, rejects an empty remark and otherwise sends a
 * JSON body. Edit mode uses PUT on a URL formatted with the record id, and add mode uses POST.
 * When the result code is 1 the screen toasts success and closes; other codes toast the server's
 * description.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class ShareRecord_Activity extends BaseActivity implements Qry,
        View.OnClickListener {
    private LinearLayout back_image_left, menu_image_right;
    private ProgressBar progressBar;
    private TextView restartTextView;
    private EditText userdetail_text;
    public Intent intent;
    /**
     * Filled from intent extras in setTitle, and each stays empty when its extra is absent. edit
     * equal to "edit" switches doQuery to update mode, and id is the record sent in that mode.
     */
    public String circleid = "", circlename = "", zlid = "", edit = "",
            remark = "", id = "";
    private Button item3, reg_btn_auth;
    private ImageView item1;
    private LinearLayout liner_goodstype;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private CustomizeDialog customizeDialog;

    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_sharerecord);
        this.setTitle();
    }

    /**
     * Reads the extras first, because findById, called at the end, needs edit and remark already
     * set.
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        this.intent = this.getIntent();
        if (intent.hasExtra("circleid"))
            circleid = intent.getStringExtra("circleid");
        if (intent.hasExtra("circlename"))
            circlename = intent.getStringExtra("circlename");
        if (intent.hasExtra("zlid"))
            zlid = intent.getStringExtra("zlid");
        if (intent.hasExtra("edit"))
            edit = intent.getStringExtra("edit");
        if (intent.hasExtra("remark"))
            remark = intent.getStringExtra("remark");
        if (intent.hasExtra("id"))
            id = intent.getStringExtra("id");
        TextView textview = (TextView) findViewById(R.id.item2);
        textview.setText(this.getResources().getString(R.string.select_typefx_title_string));
        textview.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.VISIBLE);
        item3.setText(getResources().getString(R.string.video_lywc_string));
        item3.setOnClickListener(this);
        // ==状态栏
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);

        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setOnClickListener(this);

        this.findById();
    }

    /**
     * findID
     */
    private void findById() {
        // Only edit mode prefills the box with remark; in add mode it starts empty.
        userdetail_text = (EditText) this.findViewById(R.id.userdetail_text);
        if (edit.equals("edit")) {
            userdetail_text.setText(remark);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                // 返回时关闭该页面
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                // 返回时关闭该页面
                finish();
                break;
            case R.id.item3:
                // getCurrentFocus can return null when nothing has focus, and hideKeyboard then
                // does nothing.
                View view = getCurrentFocus();
                hideKeyboard(view != null ? view.getWindowToken() : null);
                // The check is an exact match on "", so a remark made only of spaces passes and is
                // sent.
                if (userdetail_text.getText().toString().equals(""))
                    customizeToast.SetToastShow(getResources().getString(R.string.startseleshare_title_string));
                else
                    doQuery();
                break;
            default:
                break;
        }
    }

    @Override
    public void doQuery() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("remark", userdetail_text.getText().toString());
        params.put("circleName", circlename);
        params.put("circleId", circleid);
        Map<String, Object> params2 = new HashMap<String, Object>();
        params2.put("obj", params);
        Map<String, Object> params3 = new HashMap<String, Object>();
        params3.put("show", "false");
        // =========optObj
        Map<String, Object> params5 = new HashMap<String, Object>();
        params5.put("remark", userdetail_text.getText().toString());
        params5.put("circleName", circlename);
        params5.put("circleId", circleid);
        Map<String, Object> params51 = new HashMap<String, Object>();
        params51.put("obj", params5);
        // =========MAP===
        Map<String, Object> params4 = new HashMap<String, Object>();
        params4.put("optType", "15");
        params4.put("isEdit", "false");
        params4.put("optMap", params2);
        params4.put("tensionId", zlid);
        params4.put("invalid", params3);
        params4.put("circleName", circlename);
        params4.put("optObj", params51);
        // The body sent holds tensionId, optType "15" and optObj. optObj is a JSON string rather
        // than a nested object: params51 serialised by fastjson, giving an "obj" object with
        // remark, circleName and circleId as strings.
        Map<String, Object> params1 = new HashMap<String, Object>();
        params1.put("tensionId", zlid);
        params1.put("optType", "15");
        String info = JSON.toJSONString(params51);
        System.out.println("info" + info);
        params1.put("optObj", info.toString());
        // In edit mode the record id goes into the body and is also formatted into the URL for a
        // PUT. Both branches use Static.tensionPropesalshare as the request id, so showResult
        // handles both the same way.
        if (edit.equals("edit")) {
            params1.put("id", id);
            LLAsyPostJsonTask poster = new LLAsyPostJsonTask("", true, this,
                    this, true, true);
            poster.execute(new HttpQry("PUT",
                    Static.tensionPropesalshare, String.format(Static.urltensionPropesalshare, id),
                    params1, (String) null));
        } else {
            LLAsyPostJsonTask poster = new LLAsyPostJsonTask("", true, this,
                    this, true, true);
            // String.format with no arguments returns urltensionPropesalshare2 unchanged as long
            // as it holds no format specifiers.
            poster.execute(new HttpQry("POST",
                    Static.tensionPropesalshare, String.format(Static.urltensionPropesalshare2),
                    params1, (String) null));
        }
    }

    @Override
    public void showSuggestMsg() {
        // Gets the progress instance on the calling thread, then shows it through the inherited
        // handler.
        showProgress = ShowProgress.getInstance(ShareRecord_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                // 显示
                showProgress.showProgress(ShareRecord_Activity.this);
            }
        });
    }

    @Override
    public void showResult(int id, Object object) {
        // A null result is ignored without a message. On success the screen toasts, pops through
        // ScreenManager and finishes.
        if (id == Static.tensionPropesalshare) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.addshareseccess_title_string));
                    ScreenManager.getScreenManager().goBlackPage();
                    // 返回时关闭该页面
                    finish();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * 关闭键盘事件
     */
    private void hideKeyboard(IBinder token) {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; a null token
        // skips the call entirely.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
