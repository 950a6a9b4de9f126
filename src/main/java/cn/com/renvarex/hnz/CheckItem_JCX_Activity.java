/*
 * Screen for adding or editing a custom check item: the user types a title, description and link,
 * picks a frequency, a circle and a role in separate selection screens, and submits the item to
 * the server. initViewAc reads the launch extras and calls setTitle, which wires the views. In
 * edit mode, marked by the extra updatecheckitem equal to "updatecheckitem", setTitle also
 * prefills the form and may request the circle's roles. Selections come back through
 * onActivityResult and are kept in pinlvid, circleid and roleid, which doQuery1 checks before
 * posting. Server replies arrive in showResult keyed by request id, and touches outside the
 * focused view hide the soft keyboard.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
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
import cn.com.renvarex.mvc.model.CircleRoleBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义检查项--编辑
 */
public class CheckItem_JCX_Activity extends BaseActivity implements Qry, View.OnClickListener {
    public static final int TO_SELECT_PHOTO = 3;
    private Commonality commonality;
    private String name = "";
    private String type = "";
    private ArrayList<CircleRoleBean> totalArrayList = new ArrayList<CircleRoleBean>();
    /**
     * updatecheckitem marks edit mode; pinlvid, circleid and roleid hold the current frequency,
     * circle and role selections that doQuery1 validates and sends; the other strings carry launch
     * extras used to prefill the form. All start as "" so the equals checks in setTitle and
     * doQuery1 have a value when an extra is absent.
     */
    private String updatecheckitem = "",circleid = "",roleid = "",pinlvid = "",frequency = "",remark = "",alink = "",roleId = "",crid = "",title = "",id = "",circlename = "",crname = "",type22 = "";
    private Button item3, cancel_topbut;
    public EditText jcx_inputkey_edit, jcx_inputmiaoshu_edit, jcx_inputlianjie_edit;
    public TextView jcx_selectpinlv_text, jcx_selectjuese_text, jcx_selectquanzi_text;
    private LinearLayout jianchaxiang_pl_liner, jianchaxiang_qz_liner, jianchaxiang_js_liner,back_image_left,liner_goodstype,search_image_left,menu_image_right;
    private DisplayImageOptions options;// 图片加载
    private ShowProgress showProgress;
    private Intent intent;
    private CustomizeToast customizeToast;//Toast
    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_checkitemjcx);
        customizeToast = new CustomizeToast(this);
        // Each extra below is copied only when its key is present, so a missing key keeps the ""
        // default; the "type" extra is stored in type22, not in the type field.
        intent = getIntent();
        if (intent.hasExtra("circleid")) {
        }
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }

        if (intent.hasExtra("updatecheckitem")) {
            updatecheckitem = intent.getStringExtra("updatecheckitem");
        }
        if (intent.hasExtra("frequency")) {
            frequency = intent.getStringExtra("frequency");
        }
        if (intent.hasExtra("remark")) {
            remark = intent.getStringExtra("remark");
        }
        if (intent.hasExtra("alink")) {
            alink = intent.getStringExtra("alink");
        }
        if (intent.hasExtra("roleId")) {
            roleId = intent.getStringExtra("roleId");
        }
        if (intent.hasExtra("crid")) {
            crid = intent.getStringExtra("crid");
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("circlename")) {
            circlename = intent.getStringExtra("circlename");
        }
        if (intent.hasExtra("crname")) {
            crname = intent.getStringExtra("crname");
        }
        if (intent.hasExtra("type")) {
            type22 = intent.getStringExtra("type");
        }
        // Images are cached in memory and on disc, decoded as RGB_565 and stretched to the target
        // size, with the same drawable shown while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image) // resource
                // or
                // drawable
                .showImageForEmptyUri(R.drawable.main_myinfo_image) // resource
                // or
                // drawable
                .showImageOnFail(R.drawable.main_myinfo_image)// resource
                // or
                // drawable
                .build();
        // setTitle must run after setContentView because it looks up views in that layout and, in
        // edit mode, fills them from the extras read above.
        setTitle();
    }
    //初始化控件
    private void setTitle() {

        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.GONE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        if (updatecheckitem.equals("updatecheckitem")) {//判断添加自定义检查项还是修改自定义检查项
            textView.setText(getResources().getString(R.string.jcx_updatejcxtitle_string));
        } else {
            textView.setText(getResources().getString(R.string.jcx_addjcxtitle_string));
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
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        jcx_inputkey_edit = (EditText) findViewById(R.id.jcx_inputkey_edit);
        jcx_inputmiaoshu_edit = (EditText) findViewById(R.id.jcx_inputmiaoshu_edit);
        jcx_inputlianjie_edit = (EditText) findViewById(R.id.jcx_inputlianjie_edit);

        jianchaxiang_pl_liner = (LinearLayout) findViewById(R.id.jianchaxiang_pl_liner);
        jianchaxiang_pl_liner.setOnClickListener(this);
        jcx_selectpinlv_text = (TextView) findViewById(R.id.jcx_selectpinlv_text);

        jianchaxiang_qz_liner = (LinearLayout) findViewById(R.id.jianchaxiang_qz_liner);
        jianchaxiang_qz_liner.setOnClickListener(this);
        jcx_selectquanzi_text = (TextView) findViewById(R.id.jcx_selectquanzi_text);

        jianchaxiang_js_liner = (LinearLayout) findViewById(R.id.jianchaxiang_js_liner);
        jianchaxiang_js_liner.setOnClickListener(this);
        jcx_selectjuese_text = (TextView) findViewById(R.id.jcx_selectjuese_text);

        if (updatecheckitem.equals("updatecheckitem")) {//修改自定义检查项赋值
            jcx_inputkey_edit.setText(title);
            jcx_inputmiaoshu_edit.setText(remark);
            // A link stored as the text "null" is shown as an empty field, the same as a real
            // null.
            if(alink==null||alink.equals("null")){
                jcx_inputlianjie_edit.setText("");
            }else{
                jcx_inputlianjie_edit.setText(alink);
            }
            // Frequency codes "1" to "6" each map to one label; any other code leaves the
            // frequency text as laid out, although pinlvid still receives that code below.
            if (frequency.equals("1")) {
                jcx_selectpinlv_text.setText(getResources().getString(R.string.jcx_mr_string));
            } else if (frequency.equals("2")) {
                jcx_selectpinlv_text.setText(getResources().getString(R.string.jcx_mz_string));
            } else if (frequency.equals("3")) {
                jcx_selectpinlv_text.setText(getResources().getString(R.string.jcx_my_string));
            } else if (frequency.equals("4")) {
                jcx_selectpinlv_text.setText(getResources().getString(R.string.jcx_mjd_string));
            } else if (frequency.equals("5")) {
                jcx_selectpinlv_text.setText(getResources().getString(R.string.jcx_mbn_string));
            } else if (frequency.equals("6")) {
                jcx_selectpinlv_text.setText(getResources().getString(R.string.jcx_mnd_string));
            }
            jcx_selectquanzi_text.setText(circlename);
            jcx_selectjuese_text.setText(crname);
            // Copying the extras into the selection fields lets an unchanged edit pass doQuery1's
            // checks: the roleId extra holds the circle id and crid holds the role id, mirroring
            // the keys doQuery1 sends.
            pinlvid = frequency;
            circleid = roleId;
            roleid = crid;
            // The role list is fetched only when no type extra was supplied; showResult then
            // replaces the role label with the name whose id equals crid.
            if (type22.equals("")) {
                getRole();
            }
        }
    }
    /**
     * 查询圈子下的角色
     */
    public void getRole() {

        Map<String, String> params;

        params = new HashMap<String, String>();
        // A GET to Static.urlfindMyRoles with circleid appended to the URL and an empty params
        // map; the task gets this activity as its Qry, and the reply is matched in showResult by
        // Static.findMyRoles.
        new LLAsyPostImageTask("", true, CheckItem_JCX_Activity.this,
                this, false, true).execute(new HttpQry("GET",
                Static.findMyRoles, Static.urlfindMyRoles + circleid,
                params, (File[]) null));

    }
    @Override
    public void onClick(View v) {
        final int idinfo = v.getId();
        switch (idinfo) {
            // 提交
            case R.id.item3:
                //获取当前获得用户焦点的View
                View view = getCurrentFocus();
                //强制隐藏当前输入法键盘
                if (view != null) {
                    // The keyboard is closed before submitting; a focused view whose token is null
                    // is skipped inside hideKeyboard.
                    hideKeyboard(view.getWindowToken());
                }
                doQuery1();
                break;
            case R.id.cancel_topbut:
                // Cancel steps back through ScreenManager and finishes without calling setResult,
                // unlike a successful save.
                ScreenManager.getScreenManager().goBlackPage();
                CheckItem_JCX_Activity.this.finish();
                break;

            case R.id.jianchaxiang_pl_liner:  //选择频率
                Intent intent0 = new Intent(this, PinLuSelect_Activity.class);
                intent0.putExtra("jianchaxiang", "jianchaxiang");
                // Selection screens are started through ScreenManager; their choices are handled
                // in onActivityResult, whose result codes 1, 5 and 6 are labelled circle, role and
                // frequency.
                ScreenManager.getScreenManager().StartPage(this, intent0, true);
                break;

            case R.id.jianchaxiang_qz_liner:  //选择圈子
                Intent intent1 = new Intent(this, CircleSelect_Activity.class);
                intent1.putExtra("jianchaxiang", "jianchaxiang");
                ScreenManager.getScreenManager().StartPage(this, intent1, true);
                break;

            case R.id.jianchaxiang_js_liner:  //选择角色

                // A role is picked within a circle, so the role screen is given circleid; with no
                // circle chosen a toast asks for one instead.
                if (circleid.equals("")) {
                    customizeToast.SetToastShow(getResources().getString(R.string.jcx_selcircleinfo_string));

                } else {
                    Intent intent2 = new Intent(this, CircleRoleSelect_Activity.class);
                    intent2.putExtra("actionselect", "jianchaxiang");
                    intent2.putExtra("circleid", circleid);
                    ScreenManager.getScreenManager().StartPage(this, intent2, true);
                }
                break;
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

    @Override
    public void doQuery() {
    }

    /**
     * Validation runs in a fixed order, title, frequency, circle, role, and shows one toast for
     * the first empty value without sending anything; for example, with a title but no frequency
     * the frequency toast appears and circle and role are not checked. A title of only spaces is
     * not equal to "" and passes.
     */
    public void doQuery1() {

        if (jcx_inputkey_edit.getText().toString().equals("")) {//输入框不能为空

            customizeToast.SetToastShow(getResources().getString(R.string.ztnotnull_add_string));

        } else if (pinlvid.equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.jcx_selectpinl_string));
        } else if (circleid.equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.jcx_selectqunzi_string));
        } else if (roleid.equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.jcx_selectkuese_string));
        } else {
            Map<String, Object> params6 = new HashMap<String, Object>();

            params6.put("title", jcx_inputkey_edit.getText().toString());
            params6.put("remark", jcx_inputmiaoshu_edit.getText().toString());
            params6.put("alink", jcx_inputlianjie_edit.getText().toString());
            // status and dataType are sent as the same fixed values on every add and update.
            params6.put("status", "0");
            params6.put("dataType", "1");
            params6.put("frequency", pinlvid);
            // The circle id goes under roleId and the role id under crid, the same pairing the
            // edit extras arrive with.
            params6.put("roleId", circleid);
            params6.put("crid", roleid);
            // Adding id is what separates an update from an add; in add mode the request carries
            // no id.
            if (updatecheckitem.equals("updatecheckitem")) {
                params6.put("id", id);
            }

            // Add and update both post this map as JSON to Static.urladdRoleAction, and the reply
            // is routed to showResult by Static.addRoleAction.
            new LLAsyPostJsonTask("", true, CheckItem_JCX_Activity.this,
                    this, true, true).execute(new HttpQry("POST",
                    Static.addRoleAction, Static.urladdRoleAction, params6,
                    (String) null));
        }

    }
    @Override
    public void showSuggestMsg() {
        // The progress dialog is obtained from ShowProgress.getInstance and its show call is
        // posted through handler rather than made directly.
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(CheckItem_JCX_Activity.this);
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void showResult(int id, Object object) {

        // Code 1 means success: edit mode sets result code 1, add mode result code 6, then the
        // screen closes. Otherwise a login_status of "2" opens LoginActivity with logintype "2"
        // while this screen stays open, and any other failure shows the server's desc text.
        if (id == Static.addRoleAction) {//添加自定义检查项显示结果
            Commonality commonality = (Commonality) object;
            if (commonality.getCode() == 1) {
                if (updatecheckitem.equals("updatecheckitem")) {//判断添加自定义检查项还是修改自定义检查项

                    customizeToast.SetToastShow(getResources().getString(R.string.jianchaxiang_updateadd_string));
                    Intent intent = new Intent();
                    CheckItem_JCX_Activity.this.setResult(1, intent);
                    CheckItem_JCX_Activity.this.finish();

                } else {
                    customizeToast.SetToastShow(getResources().getString(R.string.jianchaxiang_add_string));
                    Intent intent = new Intent();
                    CheckItem_JCX_Activity.this.setResult(6, intent);
                    CheckItem_JCX_Activity.this.finish();
                }
            } else if (commonality.getLogin_status() != null
                    && commonality.getLogin_status().equals("2")) {
                Intent intent3 = new Intent(CheckItem_JCX_Activity.this,
                        LoginActivity.class);
                intent3.putExtra("logintype", "2");
                ScreenManager.getScreenManager().StartPage(
                        CheckItem_JCX_Activity.this, intent3, true);
            } else {
                customizeToast.SetToastShow(commonality.getDesc());
            }
        }
        // The search stops at the first role whose id equals crid and shows its name; if none
        // matches, or the list is empty, the label set earlier from crname remains.
        if (id == Static.findMyRoles) {//查找所有关系角色
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                totalArrayList.clear();
                if (commonality.getRoleListBean().size() != 0) {
                    int size = commonality.getRoleListBean().size();
                    for (int i = 0; i < size; i++) {
                        if (crid.equals(commonality.getRoleListBean().get(i).getId())) {
                            jcx_selectjuese_text.setText(commonality.getRoleListBean().get(i).getName());
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored, so a selection screen closed without returning data
        // changes nothing.
        if (data != null) {
            switch (resultCode) {
                case 1://圈子
                    String qzname = data.getExtras().getString("name");
                    String qzid = data.getExtras().getString("id");
                    // Picking the circle whose name is already shown keeps the chosen role; a
                    // different name resets the role label to its prompt and clears roleid, so
                    // doQuery1 asks for a role again. The comparison is by displayed name, not by
                    // id.
                    if (jcx_selectquanzi_text.getText().toString().equals(qzname)) {
                        jcx_selectquanzi_text.setText(qzname);
                        circleid = qzid;
                    } else {
                        jcx_selectquanzi_text.setText(qzname);
                        circleid = qzid;
                        jcx_selectjuese_text.setText(getResources().getString(R.string.selectrole_title_string));
                        roleid = "";
                    }
                    break;

                case 5://角色
                    String jsname = data.getExtras().getString("name");
                    String jsid = data.getExtras().getString("id");
                    // A role choice replaces only the role label and roleid; circleid is left as
                    // it was.
                    jcx_selectjuese_text.setText(jsname);
                    roleid = jsid;
                    break;

                case 6://频率
                    String plname = data.getExtras().getString("name");
                    String plid = data.getExtras().getString("id");
                    // The frequency screen returns both the label to show and the code kept in
                    // pinlvid, which doQuery1 sends as frequency.
                    jcx_selectpinlv_text.setText(plname);
                    pinlvid = plid;
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void hideSuggestMsg() {

    }
    /**
     * @param event  获得手指触屏点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN events are checked. Other events pass straight to super without
        // hiding the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得用户焦点的View
            View view = getCurrentFocus();
            // getCurrentFocus can be null when nothing has focus; isShouldHideKeyboard then
            // returns false, so getWindowToken is called only on a non-null view.
            if (isShouldHideKeyboard(view, event)) {//如果需要隐藏键盘
                hideKeyboard(view.getWindowToken());
            }
        }
        // The event is passed on in every case, so hiding the keyboard never swallows the touch
        // itself.
        return super.dispatchTouchEvent(event);
    }
    /**
     * 是否需要隐藏键盘
     * @param view
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View view, MotionEvent event) {
        boolean state = false;
        if (view != null) {
            // The focused view's bounds are taken in window coordinates and compared with the
            // touch point; a view at left 100, top 200, 300 wide and 50 high spans x 100 to 400
            // and y 200 to 250, so a touch at (150, 220) keeps the keyboard and one at (50, 220)
            // hides it. The comparisons are strict, so a touch exactly on an edge counts as
            // outside.
            int[] coordinate = {0, 0};
            view.getLocationInWindow(coordinate);
            int left = coordinate[0];
            int top = coordinate[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            state = !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return state;
    }
    /**
     * 隐藏键盘
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // Without a window token there is no window to hide the keyboard from; HIDE_NOT_ALWAYS
        // leaves a keyboard that was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
