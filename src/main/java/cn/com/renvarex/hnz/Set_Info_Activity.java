/*
 * Settings screen: it builds a title bar and a list of rows, and each row either opens another
 * screen through ScreenManager or raises a confirm dialog (log out, clear cache). During setup it
 * creates the cache folder if needed, shows the cache size and labels the saved language choice.
 * onResume then applies that same choice to the app's resource configuration. The Qry callbacks
 * handle one POST whose result is shown only when it fails, as a toast of the server's
 * description. The language index is stored under "id" in the "language_choice" preferences and
 * read in two places, the label in setTitle and the locale switch in setLanguage, so both mappings
 * must be changed together.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.LoginReturn;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.util.DataCleanManager;
import cn.com.renvarex.util.SdcardUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.hyphenate.chatuidemo.PreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 设置模块
 */
public class Set_Info_Activity extends BaseActivity implements Qry,
        View.OnClickListener {
    private LinearLayout back_image_left, menu_image_right,
            circle_select_wxbdliner, myinfo_updateemail_liner, search_image_left,
            liner_goodstype;
    private LinearLayout message_select_liner, clearchche_select_liner,
            messgaewurao_select_liner, newmessage_select_liner;
    private String playerId = "";
    /**
     * circle is appended to Static.urladdroletension to build the doQuery URL.
     */
    private String circle = "", name = "";
    public TextView clearchche_text;
    public ImageView addcytag_image;
    public SharedPreferences sharedPreferences;
    public boolean flag = false;
    /**
     * Shared by clearCache and MakesureCancel. Each call replaces it with a new dialog, and the
     * button listeners read this field rather than a local, so they act on whichever dialog was
     * built last.
     */
    protected CustomizeDialog m_updateDlg = null;
    // 文件存储
    public PreferencesUtil preferencesUtil2;

    public String type = "";
    public static final int TO_SELECT_PHOTO = 3;
    private TextView myinfo_updateemail_text, myinfo_wxbdinfo;
    private TextView lugense_selsect;
    private CustomizeToast customizeToast;
    private Button item3;
    private LoginReturn loginReturn;
    private Commonality commonality;
    private DisplayImageOptions options;
    private Intent intent;
    private ShowProgress showProgress;

    @Override
    public void initViewAc() {
        this.setContentView(R.layout.activity_setinfo);
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                // 图片的缩放类 以什么样的方式显示图像
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image) // 设置图片正在下载时显示的图片
                .showImageForEmptyUri(R.drawable.main_myinfo_image)// 设置图片Uri错误时显示的图片
                .showImageOnFail(R.drawable.main_myinfo_image) //
                .build(); // 创建配置过得DisplayImageOption对象

        // setTitle must run after setContentView, because every findViewById inside it depends on
        // the inflated layout.
        setTitle();
    }

    /**
     * Wires the title bar: item1 and back_image_left both act as back, and item3 gets the listener
     * but is hidden. It then sets this activity as click listener on each settings row, and
     * finally fills in the cache size and the language label.
     */
    private void setTitle() {
        ImageView button = (ImageView) findViewById(R.id.item1);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        TextView textview = (TextView) findViewById(R.id.item2);
        textview.setText(this.getResources().getString(R.string.set_title_string));
        textview.setVisibility(View.VISIBLE);
        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);
        // ==状态栏
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        // ==退出登录
        circle_select_wxbdliner = (LinearLayout) this
                .findViewById(R.id.circle_select_wxbdliner);
        circle_select_wxbdliner.setOnClickListener(this);
        // ==修改密码
        myinfo_updateemail_liner = (LinearLayout) findViewById(R.id.myinfo_updateemail_liner);
        myinfo_updateemail_liner.setOnClickListener(this);
        // ==信息通知
        message_select_liner = (LinearLayout) findViewById(R.id.message_select_liner);
        message_select_liner.setOnClickListener(this);
        // ==推送消息
        newmessage_select_liner = (LinearLayout) findViewById(R.id.newmessage_select_liner);
        newmessage_select_liner.setOnClickListener(this);
        // ==新消息免打扰
        messgaewurao_select_liner = (LinearLayout) findViewById(R.id.messgaewurao_select_liner);
        messgaewurao_select_liner.setOnClickListener(this);
        // ==清除缓存
        clearchche_select_liner = (LinearLayout) findViewById(R.id.clearchche_select_liner);
        clearchche_select_liner.setOnClickListener(this);
        myinfo_updateemail_text = (TextView) findViewById(R.id.myinfo_updateemail_text);
        myinfo_wxbdinfo = (TextView) findViewById(R.id.myinfo_wxbdinfo);
        addcytag_image = (ImageView) findViewById(R.id.addcytag_image);
        clearchche_text = (TextView) findViewById(R.id.clearchche_text);
        lugense_selsect = (TextView) findViewById(R.id.lugense_selsect);
        // =====文件夹不存在时创建============
        File file = new File(SdcardUtil.filecache);
        // Creates the cache folder on first run; the boolean from mkdirs is not checked.
        if (!file.exists())
            file.mkdirs();
        // 初始化控件数据
        try {
            // 设置存储大小
            clearchche_text.setText(DataCleanManager.getCacheSize(SdcardUtil
                    .getFileUrl(this)));
        } catch (Exception e1) {
            // If reading the size fails, the text keeps whatever the layout gave it and only the
            // stack trace is printed.
            e1.printStackTrace();
        }
        // Mode 0 is Context.MODE_PRIVATE. The id defaults to 0, the follow-system entry, when
        // nothing has been saved yet.
        sharedPreferences = this.getSharedPreferences("language_choice", 0);
        int language_id = sharedPreferences.getInt("id", 0);
        // Ids 0 to 4 follow the same order as the cases in setLanguage. Any other id leaves the
        // label unchanged, while setLanguage falls back to the default locale for it.
        if (language_id == 0)
            lugense_selsect.setText(this.getResources().getString(
                    R.string.yy_gssystem_string));
        else if (language_id == 1)
            lugense_selsect.setText(this.getResources().getString(
                    R.string.yy_jtzw_string));
        else if (language_id == 2)
            lugense_selsect.setText(this.getResources().getString(
                    R.string.yy_ftzw_string));
        else if (language_id == 3)
            lugense_selsect.setText(this.getResources().getString(
                    R.string.yy_yw_string));
        else if (language_id == 4)
            lugense_selsect.setText(this.getResources().getString(
                    R.string.yy_rby_string));
    }

    /**
     * 事件点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Rows that open sub-pages pass true to StartPage,
        // and the logout path passes false.
        int idinfo = v.getId();
        switch (idinfo) {
            case R.id.myinfo_updateemail_liner:
                Intent phIntent = new Intent(Set_Info_Activity.this,
                        UpdatePasswordActivity.class);
                ScreenManager.getScreenManager().StartPage(
                        Set_Info_Activity.this, phIntent, true);
                break;
            case R.id.circle_select_wxbdliner:
                MakesureCancel();
                break;
            case R.id.back_image_left:
                // Both back controls pop through ScreenManager and then finish this activity.
                ScreenManager.getScreenManager().goBlackPage();
                // 返回时关闭该页面
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                // 返回时关闭该页面
                finish();
                break;
            // item3 is set to GONE in setTitle, so this branch runs only if the button is made
            // visible elsewhere.
            case R.id.item3:
                doQuery();
                break;
            case R.id.clearchche_select_liner:
                clearCache();
                break;
            case R.id.message_select_liner:
                Intent phIntent2 = new Intent(this,
                        MessageSelect_Activity.class);
                ScreenManager.getScreenManager().StartPage(this, phIntent2, true);
                break;
            case R.id.newmessage_select_liner:
                Intent phIntent3 = new Intent(this, MessagePush_Activity.class);
                ScreenManager.getScreenManager().StartPage(this, phIntent3, true);
                break;
            case R.id.messgaewurao_select_liner:
                Intent phIntent4 = new Intent(this, MessageCancel_Activity.class);
                ScreenManager.getScreenManager().StartPage(this, phIntent4, true);
                break;
            default:
                break;
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // =====弹出界面====确定清除缓存===============
        m_updateDlg = new CustomizeDialog(this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        m_updateDlg.setMessage(getResources().getString(
                R.string.qdqlmeney_title_string));
        m_updateDlg
                .setLeftButton(R.string.common_cancel, new View.OnClickListener() {
                    public void onClick(View v) {
                        m_updateDlg.dismiss();
                    }
                });
        m_updateDlg.setRightButton(R.string.common_ok, new View.OnClickListener() {
            public void onClick(View v) {
                // Cleans the folder returned by SdcardUtil.getUrl, then re-reads the size from
                // that same path. The figure shown when the screen opened came from getFileUrl
                // instead.
                DataCleanManager.cleanApplicationData(Set_Info_Activity.this,
                        SdcardUtil.getUrl(Set_Info_Activity.this));
                try {
                    // 设置存储大小
                    File file = new File(SdcardUtil
                            .getUrl(Set_Info_Activity.this));
                    clearchche_text.setText(DataCleanManager
                            .getCacheSize(file));
                } catch (Exception e1) {
                    // A failed size read keeps the old text, but the dialog is still dismissed
                    // below because the exception is caught.
                    e1.printStackTrace();
                }
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * 确定退出登录
     */
    public void MakesureCancel() {
        // =====弹出界面====确定退出登录===============
        m_updateDlg = new CustomizeDialog(this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        m_updateDlg.setMessage(getResources().getString(
                R.string.qdtcyy_title_string));
        m_updateDlg
                .setLeftButton(R.string.common_cancel, new View.OnClickListener() {
                    public void onClick(View v) {
                        m_updateDlg.dismiss();
                    }
                });
        m_updateDlg.setRightButton(R.string.common_ok, new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed and the field set to null before the stored session is
                // wiped and the activities are cleared.
                m_updateDlg.dismiss();
                m_updateDlg = null;
                // =================这个地方处理清空=======
                preferencesUtil.setIsLog(false);
                Static.isLog = false;
                preferencesUtil.setUid("");
                preferencesUtil.setfuwuquid("");
                preferencesUtil.setname("");
                preferencesUtil.setlevel("");
                preferencesUtil.setlevelName("");
                preferencesUtil.setemail("");
                preferencesUtil.setmobileNumber("");
                // =================这个地方处理清空环信==============
                preferencesUtil.sethuanXinGroupId("");
                preferencesUtil.sethuanxinId("");
                preferencesUtil.setareaName("");
                // ==清空所有的activity===
                ScreenManager.getScreenManager().clearAllActivity();
                Intent localIntent = new Intent(Set_Info_Activity.this,
                        LoginActivity.class);
                ScreenManager.getScreenManager().StartPage(
                        Set_Info_Activity.this, localIntent, false);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * 重新生成界面
     */
    @Override
    protected void onResume() {
        // The locale is set before super.onResume, so resource lookups from here on use the chosen
        // language. Views inflated earlier keep their text.
        this.setLanguage();
        super.onResume();
    }

    // **设置语言选项**/
    private void setLanguage() {
        Resources resources = this.getResources();
        // Reads the same preference as setTitle. For example, id 3 selects Locale.ENGLISH and id 2
        // selects Locale.TAIWAN; id 0 and unknown ids both use Locale.getDefault().
        sharedPreferences = this.getSharedPreferences("language_choice", 0);
        int language_id = sharedPreferences.getInt("id", 0);
        System.out.println("id==" + language_id);
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        switch (language_id) {
            // **跟随系统**/
            case 0:
                config.locale = Locale.getDefault();
                break;
            // 简体中文
            case 1:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            // 繁体中文
            case 2:
                config.locale = Locale.TAIWAN;
                break;
            // 英文
            case 3:
                config.locale = Locale.ENGLISH;
                break;
            // 日文
            case 4:
                config.locale = Locale.JAPANESE;
                break;
            default:
                config.locale = Locale.getDefault();
                break;
        }
        System.out.println("configuration==" + config.locale);
        // Writes the changed configuration back together with the current display metrics. config
        // is the object returned by getConfiguration, so the assignments above change it directly.
        getResources().updateConfiguration(config, dm);
    }

    @Override
    public void doQuery() {
        // Sends an empty parameter map. Static.addroletension is the request id that showResult
        // later matches.
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostDataTask poster = new LLAsyPostDataTask("", true, this, this,
                true, true);
        poster.execute(
                new HttpQry("POST", Static.addroletension,
                        Static.urladdroletension + circle, params, (File[]) null));
    }

    @Override
    public void showSuggestMsg() {
        // Gets the progress instance on the calling thread but shows it through the inherited
        // handler, so showing it runs on that handler's thread.
        showProgress = ShowProgress.getInstance(Set_Info_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(Set_Info_Activity.this);
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    /**
     * 结果加载
     */
    @Override
    public void showResult(int id, Object object) {
        // Only addroletension results are handled. A code of 1 counts as success and shows
        // nothing; any other code toasts the server's description.
        if (id == Static.addroletension) {
            Commonality commonality = (Commonality) object;
            if (commonality.getCode() != 1) {
                customizeToast.SetToastShow(commonality.getDesc());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent inputdata) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideSuggestMsg() {
    }
}
