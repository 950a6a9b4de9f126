/*
 * Form screen that collects a title, a body text, an optional link and one item chosen on a picker
 * screen, then submits them as a JSON proposal tied to the id passed in as "zlid". initViewAc
 * copies intent extras into string fields, and setTitle binds the views. In edit mode setTitle
 * fills the form and starts a GET whose answer sets the label of the chosen item. The picker
 * reports its choice through onActivityResult, and the submit button checks the form and sends a
 * POST. Both network answers come back through showResult and are told apart by request id, so the
 * string fields act as state shared between these callbacks.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleZengCeZhiDuBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.ZhangLiFileBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the Qry callbacks that the async HTTP tasks invoke: showSuggestMsg while loading and
 * showResult with the request id given to HttpQry. The class also handles its own clicks.
 */
public class ActionZhengCe_Activity extends BaseActivity implements Qry, View.OnClickListener {
    public static final int TO_SELECT_PHOTO = 3;
    public ImageView delete_file_image, addzhangli_zsmeeting_image, addzhangli_zlmeeting_image;
    public EditText clrole_rolename_edit, clrole_rolemubiao_edit, clrole_lianjie_edit, addcy_chezd_edit;
    public TextView zhengce_select_gxly;
    public ImageView id_recorder_anim;
    private LinearLayout back_image_left, search_image_left;
    private Button cancel_topbut, item3;
    private Commonality commonality;
    private CustomizeToast customizeToast;
    private LinearLayout menu_image_right, liner_goodstype,
            zhengce_gxly_cyliner;
    private ShowProgress showProgress;
    private String name = "";
    private String type = "";
    public boolean flag = false;
    private Intent intent;
    /**
     * guanxialingyuinfo holds the id of the chosen item. Edit mode sets it from roleContentId and
     * the picker result overwrites it. Submission is refused while it is null or empty, and it is
     * sent both as roleContentId and as the id inside the second map.
     */
    public String jueseinfo = "", jueseroletype = "", guanxialingyuinfo = "", circleid = "";
    private ArrayList<CircleZengCeZhiDuBean> totalArrayList = new ArrayList<CircleZengCeZhiDuBean>();
    public List<ZhangLiFileBean> zhanlgifile;
    /**
     * All of these default to "", so equals checks on extras that were never passed compare
     * against "" instead of null. gxlytypeinfo and gxlyroleIdinfo are only filled by
     * onActivityResult, so an edit that never reopens the picker leaves them "".
     */
    public String zltype = "", zlid = "", description = "", tensionType = "", circleid2 = "", circlename = "", meetingtype = "",
            ifcore = "", gxlytypeinfo = "", gxlyroleIdinfo = "", ifadd = "", editzhengce = "", content = "", title = "", linkUrl = "",
            id = "", roleContentId = "";
    private DisplayImageOptions options;

    /**
     * Each extra is copied only when its key is present, and an absent key keeps the field's ""
     * default. setTitle must run after this copying because it branches on editzhengce and fills
     * the form from title, content and linkUrl.
     */
    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_actionzhengce);
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("circleid")) {
            circleid = intent.getStringExtra("circleid");
        }
        if (intent.hasExtra("circlename")) {
            circlename = intent.getStringExtra("circlename");
        }
        if (intent.hasExtra("zlid")) {
            zlid = intent.getStringExtra("zlid");
        }
        if (intent.hasExtra("ifadd")) {
            ifadd = intent.getStringExtra("ifadd");
        }
        if (intent.hasExtra("editzhengce")) {
            editzhengce = intent.getStringExtra("editzhengce");
        }
        if (intent.hasExtra("content")) {
            content = intent.getStringExtra("content");
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("linkUrl")) {
            linkUrl = intent.getStringExtra("linkUrl");
        }
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
        if (intent.hasExtra("roleContentId")) {
            roleContentId = intent.getStringExtra("roleContentId");
        }

        options = new DisplayImageOptions.Builder().
                cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image).build();

        setTitle();
    }

    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.GONE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        // Any non-empty editzhengce selects the update title, but the form is filled only for the
        // exact value "editzhengce". For example, editzhengce "x" shows the update title over an
        // empty form.
        if (editzhengce.equals("")) {
            textView.setText(getResources().getString(R.string.addzhengceinfo_title_string));
        } else {
            textView.setText(getResources().getString(R.string.updatezhengceinfo_title_string));
        }
        textView.setVisibility(View.VISIBLE);
        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.VISIBLE);
        item3.setText(getResources().getString(R.string.add_tijiao_string));
        item3.setOnClickListener(this);
        cancel_topbut = (Button) findViewById(R.id.cancel_topbut);
        cancel_topbut.setVisibility(View.VISIBLE);
        cancel_topbut.setText(getResources().getString(R.string.add_quxiao_string));
        cancel_topbut.setOnClickListener(this);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
        zhengce_gxly_cyliner = (LinearLayout) findViewById(R.id.zhengce_gxly_cyliner);
        zhengce_gxly_cyliner.setOnClickListener(this);
        zhengce_select_gxly = (TextView) findViewById(R.id.zhengce_select_gxly);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        clrole_rolename_edit = (EditText) findViewById(R.id.clrole_rolename_edit);
        clrole_rolemubiao_edit = (EditText) findViewById(R.id.clrole_rolemubiao_edit);
        clrole_lianjie_edit = (EditText) findViewById(R.id.clrole_lianjie_edit);

        if (editzhengce.equals("editzhengce")) {
            clrole_rolename_edit.setText(title);
            clrole_rolemubiao_edit.setText(content);
            clrole_lianjie_edit.setText(linkUrl);
            // A null roleContentId becomes the sentinel "-1", which showResult maps to the fixed
            // "all" label. The sentinel also keeps the submit check from rejecting an edit whose
            // item was never set.
            if (roleContentId == null) {
                guanxialingyuinfo = "-1";
            } else {
                guanxialingyuinfo = roleContentId;
            }
            // The label for the chosen item is not passed in by intent. It is resolved later in
            // showResult from the list this request returns.
            getGxyy();//获取关系领域名称
        }
    }

    /**
     * The query is built by plain concatenation, for example base + "roleId=" + circleid +
     * "&type=0", and the params map stays empty. No files are attached, and the answer is routed
     * under Static.clfindByCircleId.
     */
    public void getGxyy() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, this, ActionZhengCe_Activity.this, false, true).execute(new HttpQry("GET", Static.clfindByCircleId, Static.urlgxlyfindByList + "roleId=" + circleid + "&type=0", params, (File[]) null));
    }

    @Override
    public void onClick(View v) {
        int idinfo = v.getId();
        switch (idinfo) {
            // Opens the picker for the current circle id. The choice comes back through
            // onActivityResult with result code 1.
            case R.id.zhengce_gxly_cyliner: {
                Intent selectIntent = new Intent(ActionZhengCe_Activity.this, GuanXiaLYList_Activity.class);
                selectIntent.putExtra("circleid", circleid);
                ScreenManager.getScreenManager().StartPage(ActionZhengCe_Activity.this, selectIntent, true);
                break;
            }
            // The keyboard is hidden first so the toast is not covered. The checks run in order
            // (title, then body, then chosen item), and only the first failing one shows a toast.
            // The link field is never checked, so an empty link is submitted as "".
            case R.id.item3:
                View hide_view = getCurrentFocus();
                if (hide_view != null) {
                    hideKeyboard(hide_view.getWindowToken());
                }
                if (clrole_rolename_edit.getText().toString().equals("")) {
                    customizeToast.SetToastShow(getResources().getString(R.string.add_zhengcetitle_string));
                } else if (clrole_rolemubiao_edit.getText().toString().equals("")) {
                    customizeToast.SetToastShow(getResources().getString(R.string.add_zhengcedetail_string));
                } else if (guanxialingyuinfo == null || guanxialingyuinfo.equals("")) {
                    customizeToast.SetToastShow(getResources().getString(R.string.select_gxlytitle_string));
                } else {
                    doQuery1();
                }
                break;
            // Cancel opens the list screen with the same circle extras instead of just finishing,
            // and it matches the back-key handling in onKeyDown.
            case R.id.cancel_topbut: {
                Intent backIntent = new Intent(ActionZhengCe_Activity.this, ZhengCheList_Activity.class);
                backIntent.putExtra("roletype", "roletype");
                backIntent.putExtra("circleid", circleid);
                backIntent.putExtra("circlename", circlename);
                backIntent.putExtra("zlid", zlid);
                ScreenManager.getScreenManager().StartPage(ActionZhengCe_Activity.this, backIntent, false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Left empty; submission is done by doQuery1, which the submit button calls directly.
     */
    @Override
    public void doQuery() {

    }

    /**
     * The form values go into params1, and params1 is wrapped under the key "obj" in params5. The
     * request body params8 carries tensionId, optType (the ifadd extra) and optObj, which holds
     * params5 as a JSON string, for example {"obj":{"title":"...","content":"...",...}}.
     */
    public void doQuery1() {
        Map<String, Object> params1 = new HashMap<String, Object>();
        params1.put("roleContentId", guanxialingyuinfo);//这个是选择关系领域的时候返回所需要上传的值
        params1.put("title", clrole_rolename_edit.getText().toString());
        params1.put("content", clrole_rolemubiao_edit.getText().toString());
        params1.put("linkUrl", clrole_lianjie_edit.getText().toString());
        params1.put("circleName", circlename);
        params1.put("circleId", circleid);
        params1.put("roleContentName", zhengce_select_gxly.getText().toString());
        // Only edit mode adds the existing id. An add request therefore has no "id" key inside
        // "obj".
        if (editzhengce.equals("editzhengce")) {
            params1.put("id", id);
        }

        Map<String, Object> params5 = new HashMap<String, Object>();
        params5.put("obj", params1);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("show", "false");

        Map<String, Object> params6 = new HashMap<String, Object>();
        params6.put("id", guanxialingyuinfo);
        params6.put("type", gxlytypeinfo);
        params6.put("content", zhengce_select_gxly.getText().toString());
        params6.put("roleId", gxlyroleIdinfo);
        params6.put("rootCircleId", "");

        Map<String, Object> params7 = new HashMap<String, Object>();
        params7.put("optType", ifadd);
        params7.put("isEdit", "True");
        params7.put("tensionId", zlid);
        params7.put("circleName", circlename);
        params7.put("optMap", params5);
        params7.put("invalid", params);
        params7.put("roleContent", params6);
        params7.put("optObj", "");

        // optObj is sent as a string, not as a nested map, so the JSON is serialised twice. The
        // inner object is text inside the outer body.
        Map<String, Object> params8 = new HashMap<String, Object>();
        params8.put("tensionId", zlid);
        params8.put("optType", ifadd);
        params8.put("optObj", JSON.toJSONString(params5).toString());
        // The answer is routed to showResult under Static.tensionPropesal.
        new LLAsyPostJsonTask("", true, this, ActionZhengCe_Activity.this, true, true).execute(new HttpQry("POST", Static.tensionPropesal, Static.urltensionPropesal, params8, (String) null));
    }

    /**
     * The progress dialog is shown through a posted Runnable. This way the display runs on the
     * thread that handler serves, whichever thread the task calls back on.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(ActionZhengCe_Activity.this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(ActionZhengCe_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

    /**
     * Both requests share this callback. The id argument chooses the branch, and object is cast to
     * Commonality in each branch.
     */
    @Override
    public void showResult(int id, Object object) {
        Intent intent = null;
        Commonality commonality;
        // Code 1 means success: a toast is shown, the screen manager steps back a page and this
        // activity finishes. On any other code, login_status "2" opens the login screen with
        // logintype "2", and otherwise the server's desc text is shown as a toast.
        if (id == Static.tensionPropesal) {
            commonality = (Commonality) object;
            if (commonality.getCode() == 1) {
                customizeToast.SetToastShow(getResources().getString(R.string.addzlkapiansuccess_title_string));
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
            } else {
                if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
                    intent = new Intent(ActionZhengCe_Activity.this, LoginActivity.class);
                    intent.putExtra("logintype", "2");
                    ScreenManager.getScreenManager().StartPage(ActionZhengCe_Activity.this, intent, true);
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        // This branch resolves the label for an edit. roleContentId null, "-1" or the literal text
        // "null" gets the fixed label. Any other value is looked up by a linear scan over the
        // returned list, and the first entry whose id matches wins. If nothing matches, the label
        // keeps whatever text it already had.
        if (id == Static.clfindByCircleId) {//获取圈子所有关系领域
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    int size = commonality.getCircleZengCeZhiDuBean().size();
                    if (roleContentId == null || roleContentId.equals("-1") || roleContentId.equals("null")) {
                        zhengce_select_gxly.setText("圈子内所有的功能和活动");
                    } else {
                        for (int i = 0; i < size; i++) {
                            if (roleContentId.equals(commonality.getCircleZengCeZhiDuBean().get(i).getId())) {
                                zhengce_select_gxly.setText(commonality.getCircleZengCeZhiDuBean().get(i).getTitle());
                                break;
                            }
                        }
                    }
                } else {
                    if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
                        intent = new Intent(ActionZhengCe_Activity.this, LoginActivity.class);
                        intent.putExtra("logintype", "2");
                        ScreenManager.getScreenManager().StartPage(ActionZhengCe_Activity.this, intent, true);
                    } else {
                        customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only result code 1 with non-null data is handled, as sent by the picker. It supplies name,
     * id, type and roleid, which become the label, the chosen id and the two extra fields sent in
     * the second map.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 1:
                    String cyname = data.getExtras().getString("name");
                    String cyid = data.getExtras().getString("id");
                    String gxlytype = data.getExtras().getString("type");
                    String gxlyroleId = data.getExtras().getString("roleid");
                    zhengce_select_gxly.setText(cyname);
                    guanxialingyuinfo = cyid;
                    gxlytypeinfo = gxlytype;
                    gxlyroleIdinfo = gxlyroleId;
                    break;
            }
        }
    }

    /**
     * The focused view is read before the touch is dispatched. A touch outside it closes the
     * keyboard, and the event is then passed on as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is only hidden for ACTION_DOWN events; other touch actions pass straight
        // through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The touch point is compared with the focused view's bounds in window coordinates. The
     * comparisons are strict, so a touch exactly on an edge counts as outside. For example, with
     * left 10 and width 100, x = 50 keeps the keyboard while x = 10 or x = 110 hides it. With no
     * focused view the result is false and nothing is hidden.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {

        boolean shouldHide = false;
        if (v != null) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                shouldHide = false;
            } else {
                shouldHide = true;
            }
        }
        return shouldHide;
    }

    /**
     * A null token is ignored. HIDE_NOT_ALWAYS lets the input method keep a keyboard that the user
     * opened explicitly.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            final InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The back key is always consumed, because true is returned. It opens the list screen with the
     * circle and "zlid" extras, the same as the cancel button, and does not finish this screen.
     * Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = true;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    Intent backIntent = new Intent(ActionZhengCe_Activity.this, ZhengCheList_Activity.class);
                    backIntent.putExtra("roletype", "roletype");
                    backIntent.putExtra("circleid", circleid);
                    backIntent.putExtra("circlename", circlename);
                    backIntent.putExtra("zlid", zlid);
                    ScreenManager.getScreenManager().StartPage(ActionZhengCe_Activity.this, backIntent, false);
                    break;
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
