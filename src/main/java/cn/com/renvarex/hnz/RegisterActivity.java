/*
 * Runs the registration screen: initViewAc loads the layout, reads an optional "logintype" extra,
 * then setTitle sets up the title bar and the code label, and setTitle ends by calling findById to
 * bind the form fields. onClick closes the page from either back control, and for the register
 * button copies the four inputs into a parameter map. MyCount is a CountDownTimer that writes the
 * remaining seconds onto the code label and keeps it disabled until it finishes. Of the Qry
 * callbacks, only showSuggestMsg acts here: it shows a loading indicator.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements Qry, View.OnClickListener {
    private LinearLayout back_image_left;
    private CustomizeDialog customizeDialog;
    private CustomizeToast customizeToast;
    private ImageView image_registerinfo;
    private RelativeLayout initView_layout;
    private Intent intent;
    private ImageView item1;
    private LinearLayout liner_goodstype;
    private MyCount mc;
    private ProgressBar progressBar;
    private Button reg_btn_auth;
    private TextView regist_butn;
    private LinearLayout register_info;
    private TextView restartTextView;
    private LinearLayout search_image_left;
    private ShowProgress showProgress;
    private LinearLayout username_liner;
    private EditText userpassword_input;
    private EditText userphone_input;
    private EditText usersurepassword_input;
    private EditText useryzmcode_input;
    private TextView yanzhengma_input;
    private boolean ifSH = false;
    private String shangid = "";
    private String shiid = "";
    private String quid = "";
    private String xiangid = "";
    private String cunid = "";
    private String type = "";
    private boolean flag = false;
    /**
     * Stays "" unless the launching intent carries a "logintype" extra.
     */
    private String logintype = "";

    @Override
    public void initViewAc() {
        // The layout must be set before setTitle and findById run, because every findViewById call
        // below looks views up in it.
        setContentView(R.layout.activity_register);
        intent = getIntent();
        // The hasExtra check keeps the "" default when the key is absent, instead of the null that
        // getStringExtra returns for a missing key.
        if (intent.hasExtra("logintype")) {
            logintype = intent.getStringExtra("logintype");
        }
        flag = false;
        setTitle();
    }

    /**
     * Shows the title text, close icon and back area, hides the search area, then calls findById,
     * so every view used in onClick is bound once this returns.
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.register));
        item2.setVisibility(View.VISIBLE);

        ImageView button = (ImageView) findViewById(R.id.item1);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        // Registered as a click target, but onClick has no case for this id, so its clicks reach
        // the default branch.
        yanzhengma_input = (TextView) findViewById(R.id.yanzhengma_input);
        yanzhengma_input.setOnClickListener(this);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setOnClickListener(this);
        register_info = (LinearLayout) findViewById(R.id.register_info);
        register_info.setOnClickListener(this);
        image_registerinfo = (ImageView) findViewById(R.id.image_registerinfo);
        findById();
    }

    /**
     * Binds the register button and the four inputs whose text onClick reads.
     */
    private void findById() {
        regist_butn = (TextView) findViewById(R.id.regist_butn);
        regist_butn.setOnClickListener(this);
        userphone_input = (EditText) findViewById(R.id.userphone_input);
        useryzmcode_input = (EditText) findViewById(R.id.useryzmcode_input);
        userpassword_input = (EditText) findViewById(R.id.userpassword_input);
        usersurepassword_input = (EditText) findViewById(R.id.usersurepassword_input);
    }

    @Override
    protected void onResume() {
        if (flag) {
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Both this case and item1 pop the page through ScreenManager before finishing the
            // activity.
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.regist_butn:
                // 收集注册表单参数（此处未发送请求）
                Map<String, String> map = new HashMap<String, String>();
                // getText().toString() gives "" for an empty field; no field is checked and the
                // two passwords are not compared at this point.
                map.put("username", userphone_input.getText().toString());
                map.put("password", userpassword_input.getText().toString());
                map.put("repassword", usersurepassword_input.getText().toString());
                map.put("randomCode", useryzmcode_input.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void doQuery() {

    }

    /**
     * Gets the shared ShowProgress with the loading text and posts its display through the
     * inherited handler, so the view work runs on that handler's thread.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(RegisterActivity.this);
            }
        });
    }

    @Override
    public void showResult(int id, Object object) {
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void hideSuggestMsg() {
    }

    /*
     * 验证码倒计时
     */
    class MyCount extends CountDownTimer {
        /**
         * millisInFuture is the total length and countDownInterval the gap between onTick calls,
         * both in milliseconds.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the label and puts back the get_auth text once the countdown ends.
            yanzhengma_input.setEnabled(true);
            yanzhengma_input.setText(getResources().getString(R.string.get_auth));
            yanzhengma_input.setTextColor(getResources().getColor(R.color.black));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on each tick keeps the label unclickable while counting. The number shown
            // is whole seconds by integer division: with 59400 ms left, 59400 / 1000 gives "59".
            yanzhengma_input.setEnabled(false);
            yanzhengma_input.setText("" + millisUntilFinished / 1000);
            yanzhengma_input.setTextColor(getResources().getColor(R.color.black));
        }
    }
}
