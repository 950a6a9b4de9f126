/*
 * Lets the user choose one of three do-not-disturb modes for Hyphenate offline push notifications
 * and saves the choice to the server. On start, if the stored login flag is not "true", an
 * AsyncTask logs in to the IM service with the stored id, and a successful login sets that flag.
 * setTitle wires the title bar and the three check boxes, which onCheckedChanged keeps mutually
 * exclusive while recording the choice in status. processPushConfigs ticks the box that matches
 * the current push settings, read from the SDK's cache or fetched from the server on a worker
 * thread. The save button shows a progress dialog, applies status through the push manager on a
 * worker thread, and closes the screen on success.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.LoginReturn;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMPushConfigs;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.PreferencesUtil;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.widget.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Acts as click listener for the two back controls and as checked-change listener for the three
 * mode boxes.
 */
public class MessageCancel_Activity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public static final int TO_SELECT_PHOTO = 3;
    public ImageView addcytag_image;
    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    private LinearLayout liner_goodstype;
    private LinearLayout search_image_left;
    private Intent intent;
    private String playerId = "";
    private String circle = "";
    private String name = "";
    private DisplayImageOptions options;
    private ShowProgress showProgress;
    public boolean flag = false;
    private CustomizeToast customizeToast;
    private Commonality commonality;
    private LoginReturn loginReturn;
    protected CustomizeDialog m_updateDlg = null;
    public PreferencesUtil preferencesUtil2;
    /**
     * 按钮项
     */
    private Button item3;

    private CheckBox noDisturbOn;
    private CheckBox noDisturbOff;
    private CheckBox noDisturbInNight;

    /**
     * Each value maps to one push-manager call in the save handler: ON blocks pushes all day, OFF
     * re-enables them, and ON_IN_NIGHT blocks them overnight.
     */
    private enum Status {
        ON,
        OFF,
        ON_IN_NIGHT;
    }
    /**
     * Starts as OFF and changes only when a box is ticked, so saving before any box is ticked
     * re-enables offline push.
     */
    private Status status = Status.OFF;

    /**
     * Written by the fetch thread and then read by processPushConfigs, which runs on the UI thread
     * through runOnUiThread.
     */
    EMPushConfigs mPushConfigs;

    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_messagecancel);
        customizeToast = new CustomizeToast(this);
        preferencesUtil2 = new PreferencesUtil(this);
        intent = getIntent();
        setTitle();
        //登录环信
        if(!preferencesUtil2.getIfLogin().equals("true")){
            MyTask mTask = new MyTask();
            mTask.execute("");
        }
    }

    /* 标题栏中的标题 */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.wurao_moshi_string));
        textView.setVisibility(View.VISIBLE);
        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.VISIBLE);
        item3.setText(getResources().getString(R.string.wurao_save));
        item3.setOnClickListener(this);
        // showProgress is only assigned in showSuggestMsg, so on first start this is null and
        // nothing is dismissed.
        if (null != showProgress) {
            showProgress.dismissProgress(context);
        }
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        addcytag_image = (ImageView) findViewById(R.id.addcytag_image);

        noDisturbOn = (CheckBox) findViewById(R.id.cb_no_disturb_on);
        noDisturbOff = (CheckBox) findViewById(R.id.cb_no_disturb_off);
        noDisturbInNight = (CheckBox) findViewById(R.id.cb_no_disturb_only_night);
        noDisturbOn.setOnCheckedChangeListener(this);
        noDisturbOff.setOnCheckedChangeListener(this);
        noDisturbInNight.setOnCheckedChangeListener(this);

        // Replaces the listener set on item3 a few lines above, so saving is handled here and
        // never reaches onClick.
        item3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is shown before the worker starts, and the worker dismisses it on
                // both the success path and the error path.
                showSuggestMsg();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if(status == Status.ON){
                                // Hours 0 to 24 cover the whole day.
                                EMClient.getInstance().pushManager().disableOfflinePush(0, 24);
                            }else if(status == Status.OFF){
                                EMClient.getInstance().pushManager().enableOfflinePush();
                            }else{
                                // ON_IN_NIGHT blocks from hour 22 to hour 7, a span that wraps
                                // past midnight.
                                EMClient.getInstance().pushManager().disableOfflinePush(22, 7);
                            }
                            if (null != showProgress) {
                                showProgress.dismissProgress(context);
                                showProgress = null;
                            }
                            // The screen closes only after the push call succeeds; on
                            // HyphenateException it stays open so the user can save again.
                            finish();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != showProgress) {
                                        showProgress.dismissProgress(context);
                                        showProgress = null;
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        // May return null when no settings are cached locally, in which case they are fetched from
        // the server off the UI thread.
        mPushConfigs = EMClient.getInstance().pushManager().getPushConfigs();
        if(mPushConfigs == null){
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // 从服务器获取最新配置信息
                        mPushConfigs = EMClient.getInstance().pushManager().getPushConfigsFromServer();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // 显示方式设置信息
                                processPushConfigs();
                            }
                        });
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Without the settings no box is ticked; save waits until one is.
                                item3.setEnabled(false);
                            }
                        });
                    }
                }
            }).start();
        }else{
            // Settings are already cached, so the boxes are ticked immediately.
            processPushConfigs();
        }
    }

    public void showSuggestMsg() {
        // Dismisses any earlier dialog before a new one is obtained, so two dialogs are not left
        // open at once.
        if (null != showProgress) {
            showProgress.dismissProgress(context);
        }
		/* 把Activity put进去 用来关闭activity */
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        // Showing is posted to the handler, so it runs on the thread that owns the handler rather
        // than directly in this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MessageCancel_Activity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int idinfo = v.getId();
        // Both the back icon and the back layout pop the screen stack and close the screen without
        // saving.
        if (idinfo == R.id.item1) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else if (idinfo == R.id.back_image_left) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Any newly ticked box re-enables save, undoing the disable applied when the server
            // fetch failed.
            item3.setEnabled(true);
        }
        int idinfo = buttonView.getId();
        if (idinfo == R.id.cb_no_disturb_on) {
            if(isChecked){
                // Unticking the other boxes calls this method again with isChecked false, which
                // changes nothing, so status always reflects the box ticked last. Unticking a box
                // by hand also leaves status unchanged.
                noDisturbOff.setChecked(false);
                noDisturbInNight.setChecked(false);
                status = Status.ON;
            }
        } else if (idinfo == R.id.cb_no_disturb_off) {
            if(isChecked){
                noDisturbOn.setChecked(false);
                noDisturbInNight.setChecked(false);
                status = Status.OFF;
            }
        } else if (idinfo == R.id.cb_no_disturb_only_night) {
            if(isChecked){
                noDisturbOn.setChecked(false);
                noDisturbOff.setChecked(false);
                status = Status.ON_IN_NIGHT;
            }
        }
    }
    private void processPushConfigs(){
        // Does nothing when the settings are null. For example, with no-disturb on and start hour
        // 22, ticking On sets ON, and ticking Night then unticks On through onCheckedChanged,
        // leaving ON_IN_NIGHT. With start hour 0 the mode stays ON.
        if(mPushConfigs != null){
            // 判断是否开启免打扰
            if(mPushConfigs.isNoDisturbOn()){
                status = Status.ON;
                noDisturbOn.setChecked(true);
                if(mPushConfigs.getNoDisturbStartHour() > 0){
                    status = Status.ON_IN_NIGHT;
                    noDisturbInNight.setChecked(true);
                }
            }else{
                status = Status.OFF;
                noDisturbOff.setChecked(true);
            }
        }
    }

    public void login(String username,String password) {
        // Shows a toast when there is no network. Empty trimmed values return silently, and null
        // arguments would fail at trim.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            customizeToast.SetToastShow(getString(R.string.network_isnot_available));
        } else {
            String currentUsername = username.trim();
            String currentPassword = password.trim();

            if (TextUtils.isEmpty(currentUsername)) {
                return;
            } else if (TextUtils.isEmpty(currentPassword)) {
                return;
            }

            // After logout，the DemoDB may still be accessed due to async callback, so the DemoDB will be re-opened again.
            // close it before login to make sure DemoDB not overlap
            DemoDBManager.getInstance().closeDB();

            // reset current user name before login
            DemoHelper.getInstance().setCurrentUserName(currentUsername);

            final long start = System.currentTimeMillis();
            // call login method
            EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

                @Override
                public void onSuccess() {
                    // Loads groups and conversations into memory, updates the push nickname,
                    // requests the user profile, and finally stores the login flag so later visits
                    // skip logging in.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    //update current user's display name for APNs
                    EMClient.getInstance().pushManager().updatePushNickname(
                            DemoApplication.currentUserNick.trim());
                    DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                    preferencesUtil2.setIfLogin("true");
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, final String message) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                }
            });
        }
    }

    /**
     * 创建AsyncTask异步任务去登录环信
     */
    private class MyTask extends AsyncTask<String, Integer, String> {
        // 方法1：在执行后台任务前做一些UI操作
        @Override
        protected void onPreExecute() {
        }

        // 方法2：doInBackground()方法内部执行后台任务,不可在此方法内修改UI（本方法运行在另外一条线程之中）
        @Override
        protected String doInBackground(String... params) {
            // Runs login off the UI thread with the IM id kept in preferences. The returned empty
            // string is not used, because onPostExecute is empty.
            login(preferencesUtil.gethuanxinId(),"YOUR_IM_PASSWORD");
            return "";
        }

        // 方法3：onProgressUpdate()方法用于更新进度信息
        @Override
        protected void onProgressUpdate(Integer... progresses) {
        }

        // 方法4：当doInBackground()完成后，系统将自动调用此方法,并将doInBackground()返回的值传递给此方法
        @Override
        protected void onPostExecute(String result) {
        }

        // 方法5：将异步任务设置为：取消状态
        @Override
        protected void onCancelled() {
        }
    }
}
