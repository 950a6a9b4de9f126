/*
 * Lets the user add a member to a circle: two picker screens supply a member and a role, a toggle
 * marks the member as core, and a submit button posts these to the server. Picks come back through
 * onActivityResult, which fills chengyuaninfo, jueseinfo and jueseroletype. doQuery will not send
 * anything until the member and role values are both non-empty. The circle id from the launch
 * intent is handed to the role picker and appended to the request URL. showResult handles the
 * reply for that request id, and a code of 1 closes the screen.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.LoginReturn;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CircleAddChengYuan_Activity extends BaseActivity implements Qry,
        View.OnClickListener {
    private LinearLayout menu_image_right;
    private LinearLayout back_image_left;//返回按钮   
    private Button item3;
    private LinearLayout search_image_left, liner_goodstype;
    private LoginReturn loginReturn;
    private Intent intent;
    private String name="";
    private String playerId="";
    /**
     * Circle id from the "id" extra. It stays empty when the extra is absent; the role picker then
     * gets an empty circleid, and the submit URL ends at the bare base path.
     */
    private String circle="";
    private DisplayImageOptions options;
    private CustomizeToast customizeToast;
    private TextView circle_select_juese,circle_select_chengyuan;
    private LinearLayout circle_select_cyliner,circle_select_jsliner;
    private Commonality commonality;
    /**
     * Only onActivityResult fills these: jueseinfo and jueseroletype come from resultCode 0,
     * chengyuaninfo from resultCode 1. All start empty, and doQuery treats empty as not chosen.
     */
    public String jueseinfo="",jueseroletype="",chengyuaninfo="";
    public EditText addcy_chezd_edit;
    private LinearLayout addcyqiehuan_image;
    /**
     * flag and ifcore change together in onClick. False pairs with "0" and true pairs with "1".
     */
    public boolean flag=false;
    public ImageView addcytag_image;
    private Button cancel_topbut;
    /**
     * Sent as is_core. It is empty until setTitle sets it to "0"; after that, the toggle only
     * switches it between "0" and "1".
     */
    public String ifcore="";
    private ShowProgress showProgress;
    public static final int TO_SELECT_PHOTO = 3;
    public void initViewAc() {
        setContentView(R.layout.activity_addcircle);
        customizeToast=new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("playerId")) {
            playerId = intent.getStringExtra("playerId");
        }
        if (intent.hasExtra("id")) {
            circle = intent.getStringExtra("id");
        }
        // Cached in memory and on disc, stretched to exact size, and decoded as RGB_565. The same
        // placeholder drawable shows while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image).showImageOnFail(R.drawable.main_myinfo_image).build();
        setTitle();
    }
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.GONE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.tianjiachengyuan_string));
        textView.setVisibility(View.VISIBLE);
        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.VISIBLE);
        item3.setText(getResources().getString(R.string.add_tijiao_string));
        item3.setOnClickListener(this);
        cancel_topbut=(Button)findViewById(R.id.cancel_topbut);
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
        circle_select_cyliner=(LinearLayout)findViewById(R.id.circle_select_cyliner);
        circle_select_cyliner.setOnClickListener(this);
        circle_select_chengyuan=(TextView)findViewById(R.id.circle_select_chengyuan);
        circle_select_jsliner=(LinearLayout)findViewById(R.id.circle_select_jsliner);
        circle_select_jsliner.setOnClickListener(this);
        circle_select_juese=(TextView)findViewById(R.id.circle_select_juese);
        addcy_chezd_edit=(EditText)findViewById(R.id.addcy_chezd_edit);
        addcyqiehuan_image=(LinearLayout)findViewById(R.id.addcyqiehuan_image);
        addcyqiehuan_image.setOnClickListener(this);
        addcytag_image=(ImageView)findViewById(R.id.addcytag_image);
        // Starts the core toggle in its off state, which agrees with flag's initial false.
        ifcore="0";
    }
    public void onClick(View v) {
        int idinfo=v.getId();
        switch (idinfo){
            //选择成员
            case R.id.circle_select_cyliner:
                Intent intent = new Intent(CircleAddChengYuan_Activity.this,CircleChengYuanSelect_Activity.class);
                // onActivityResult reads resultCode 1 as the pick coming back from this member
                // selection.
                ScreenManager.getScreenManager().StartPage(CircleAddChengYuan_Activity.this, intent, true);
                break;
            case R.id.addcyqiehuan_image:
                // Each tap flips the state. The first tap sets the pressed drawable, flag true and
                // ifcore "1"; the next tap restores the normal drawable and "0".
                if(!flag){
                    addcytag_image.setBackgroundResource(R.drawable.select_kxcy_pressed);
                    flag=true;
                    ifcore="1";
                }else{
                    addcytag_image.setBackgroundResource(R.drawable.select_kxcy_normal);
                    flag=false;
                    ifcore="0";
                }
                break;
            //选择角色
            case R.id.circle_select_jsliner:
                Intent intent1=new Intent(CircleAddChengYuan_Activity.this,CircleRoleSelect_Activity.class);
                // The role picker receives the circle id under "circleid". onActivityResult reads
                // resultCode 0 as its reply.
                intent1.putExtra("circleid",circle);
                ScreenManager.getScreenManager().StartPage(CircleAddChengYuan_Activity.this, intent1, true);
                break;
                //提交
            case R.id.item3:
                doQuery();
                break;
            case R.id.cancel_topbut:
                // Cancel goes back through ScreenManager and then finishes, without sending
                // anything.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    public void doQuery() {
        // The member is checked before the role, so with neither chosen only the member prompt
        // appears. Each failed check shows a toast and sends nothing.
        if(chengyuaninfo==null||chengyuaninfo.equals("")){
            customizeToast.SetToastShow(getResources().getString(R.string.xuanzchengyuan_string));
        }else {
            if(jueseinfo==null||jueseinfo.equals("")){
                customizeToast.SetToastShow(getResources().getString(R.string.xuanzhejuese_string));
            }else{
                // chengyuaninfo goes under playerId, jueseinfo under circleId and jueseroletype
                // under roleType. The circle from the launch intent travels only in the URL.
                Map<String, String> objectobject = new HashMap<String, String>();
                objectobject.put("playerId", chengyuaninfo);
                objectobject.put("circleId", jueseinfo);
                objectobject.put("roleType", jueseroletype);
                // The emphasis text is sent as typed, including when it is empty.
                objectobject.put("emphasis", addcy_chezd_edit.getText().toString());
                objectobject.put("is_core", ifcore);
                File[] filesimages = null;
                // A POST with no files. Static.addSysCircleGmPlayerJoin is the id that showResult
                // later compares against.
                new LLAsyPostDataTask("", true, this, this, true, true)
                        .execute(new HttpQry("POST", Static.addSysCircleGmPlayerJoin,
                                Static.urladdSysCircleGmPlayerJoin+circle, objectobject, filesimages));
            }
        }
    }
    @Override
    public void isSucceed(boolean isSucceed) {

    }
    @Override
    public void showResult(int id, Object object) {
        // Other ids are ignored. The reply is cast to Commonality, and code 1 means the member was
        // added.
        if (id == Static.addSysCircleGmPlayerJoin) {
            Commonality commonality=(Commonality) object;
            if (commonality.getCode() == 1) {
                customizeToast.SetToastShow(getResources().getString(R.string.addsuccess_tag_string));
                finish();
            }else{
                // On failure the screen stays open and shows the server's own description.
                customizeToast.SetToastShow(commonality.getDesc());
            }
        }
    }
    @Override
    public void showSuggestMsg() {
        // The progress dialog is created with the loading text, and the show call is queued on
        // handler rather than run immediately.
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(CircleAddChengYuan_Activity.this);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child that returns no Intent leaves the earlier picks unchanged.
        if (data == null) {
            return;
        }
        // Branches on resultCode, not requestCode. Code 0 carries a role (name, id, roletype),
        // code 1 carries a member (name, id), and any other code is ignored.
        switch (resultCode) {
            case 0:
                String name= data.getExtras().getString("name");
                String id= data.getExtras().getString("id");
                String roletype=data.getExtras().getString("roletype");
                circle_select_juese.setText(name);
                jueseinfo=id;
                jueseroletype=roletype;
                break;
            case 1:
                String cyname= data.getExtras().getString("name");
                String cyid= data.getExtras().getString("id");
                circle_select_chengyuan.setText(cyname);
                chengyuaninfo=cyid;
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Left empty, so this screen has no dismissal of its own for the ShowProgress opened in
     * showSuggestMsg.
     */
    @Override
    public void hideSuggestMsg() {
    }
}
