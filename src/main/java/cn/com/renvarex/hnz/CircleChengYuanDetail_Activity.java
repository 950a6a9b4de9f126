/*
 * Shows one player's profile and the circles where that player holds a role. Every onResume calls
 * doQuery, which fetches the player by playerId. When showResult receives that reply with code 1,
 * it fills the contact fields and avatar, keeps userinfo for the avatar click, and chains a second
 * request for the player's circle roles. The role reply is filtered, merged per circle name and
 * handed to ListAdapter, which renders one row per circle. The two replies are told apart by their
 * Static ids, and the second request is issued only inside the first reply's success branch.
 */
package cn.com.renvarex.hnz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CircleChengYuanListBean;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.LoginReturn;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageDialogTask;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CircleChengYuanDetail_Activity extends BaseActivity implements
        Qry, View.OnClickListener {
    private static final int SCANNIN_GREQUEST_CODE = 1;
    public static final int TO_SELECT_PHOTO = 3;
    private LinearLayout menu_image_right;
    private LinearLayout back_image_left;//返回按钮   
    private Button item3;
    private LinearLayout search_image_left, liner_goodstype;
    private LoginReturn loginReturn;
    private Commonality commonality;
    private Intent intent;
    private CustomizeToast customizeToast;
    /**
     * name becomes the title text. Both name and circlename default to empty when their extras are
     * absent.
     */
    private String name="",circlename="";
    private String playerId="";
    private String circleId="";
    public Activity activity;
    private DisplayImageOptions options;
    private ImageView head_click;
    private ListAdapter listAdapter;
    private ListView mListView;
    public TextView email_text,phone_text,weixin_text,role_num_text;
    public LinearLayout title_loading;
    /**
     * Set from a successful player reply and null until then. The avatar click checks it before
     * opening the profile.
     */
    public LoginReturn userinfo;
    private ShowProgressHide showProgress;
    /**
     * Filtered roles before merging. It is cleared on each role reply, so repeated reloads from
     * onResume replace the list rather than append to it.
     */
    private ArrayList<CircleChengYuanListBean> totalArrayList = new ArrayList<CircleChengYuanListBean>();
    public void initViewAc() {
        setContentView(R.layout.activity_circlecydetail);
        customizeToast = new CustomizeToast(this);
        activity = this;
        intent = getIntent();
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("circlename")) {
            circlename = intent.getStringExtra("circlename");
        }
        if (intent.hasExtra("playerId")) {
            playerId = intent.getStringExtra("playerId");
        }
        if (intent.hasExtra("circleId")) {
            circleId = intent.getStringExtra("circleId");
        }
        // Used for the avatar. The placeholder drawable shows while loading, for an empty URI and
        // on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image).build();
        setTitle();
    }
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(name);
        textView.setVisibility(View.VISIBLE);
        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.VISIBLE);
        item3.setOnClickListener(this);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        head_click=(ImageView)findViewById(R.id.head_click);
        head_click.setVisibility(View.VISIBLE);
        mListView=(ListView)findViewById(R.id.xListView);
        email_text=(TextView)findViewById(R.id.email_text);
        phone_text=(TextView)findViewById(R.id.phone_text);
        weixin_text=(TextView)findViewById(R.id.weixin_text);
        role_num_text=(TextView)findViewById(R.id.role_num_text);
        title_loading=(LinearLayout)findViewById(R.id.title_loading);
        // Opens PeopleInfo_Activity for the loaded player, passing userinfo's id under "id".
        head_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户信息尚未加载时不跳转
                if (userinfo == null) {
                    return;
                }
                Intent intent = new Intent(CircleChengYuanDetail_Activity.this,PeopleInfo_Activity.class);
                intent.putExtra("id",userinfo.getId());
                ScreenManager.getScreenManager().StartPage(CircleChengYuanDetail_Activity.this, intent, true);
            }
        });
    }
    /**
     * item1 and back_image_left behave the same: both step back through ScreenManager and then
     * finish.
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            //返回
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        // Querying on every resume refreshes the profile and role list each time this screen
        // returns to the front, for example after PeopleInfo_Activity closes.
        doQuery();
        super.onResume();
    }
    @Override
    public void doQuery() {
        // 根据ID查询用户信息和角色
        Map<String, String> objectobject = new HashMap<String, String>();
        File[] filesimages = null;
        // The player id is placed in the path and the service area from
        // preferencesUtil.getfuwuquid() goes in as serviceAreaIdL. The parameter map stays empty
        // because everything travels in the URL.
        new LLAsyPostImageDialogTask("", true, this, this, true, true)
                .execute(new HttpQry("GET", Static.gmPlayer,
                        Static.urlgmPlayer+playerId+"?serviceAreaIdL="+preferencesUtil.getfuwuquid(), objectobject, filesimages));
    }
    @Override
    public void isSucceed(boolean isSucceed) {
    }
    /**
     * Caches a row's two TextViews on the recycled view, so getView skips findViewById on reuse.
     */
    public class ViewHolder {
        private TextView circle_chengyuandetail_name,chengyuandetail_circlename;
    }
    @Override
    public void showResult(int id, Object object) {

        //根据ID查询用户信息和角色
        if (id == Static.gmPlayer) {
            Commonality commonality = (Commonality) object;
            // A null reply is ignored. A code other than 1 shows the login prompt and skips the
            // role request entirely.
            if(commonality!=null){
                if (commonality.getCode() == 1) {
                   userinfo=commonality.getLoginReturnbean();
                    if(userinfo!=null){
                        email_text.setText(userinfo.getEmail());
                        phone_text.setText(userinfo.getMobileNumber());
                        // When the reply has no WeChat name, a null or empty value, a fixed
                        // placeholder string is shown instead.
                        if(commonality.getWeixinname()!=null&&!commonality.getWeixinname().equals("")){
                            weixin_text.setText(commonality.getWeixinname());
                        }else{
                            weixin_text.setText(getResources().getString(R.string.weixin_weibgtitle_string));
                        }
                        // The avatar URL is built from userinfo's id, not from the playerId extra.
                        mImagerLoader.displayImage(Static.getImgUrl(userinfo.getId()), head_click,
                                options);
                    }
                    // This second request is reached only after a successful player reply. It
                    // queries by the playerId extra.
                    Map<String, String> objectobject = new HashMap<String, String>();
                    File[] filesimages = null;
                    new LLAsyPostImageTask("", true, this, this, false, true)
                            .execute(new HttpQry("GET", Static.findAsideMyRoleSysCircleListByPlayerId,
                                    Static.urlfindAsideMyRoleSysCircleListByPlayerId+"playerId="+playerId, objectobject, filesimages));
                }else{
                    customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
                }
            }
        }

        //getCircle角色信息
        if (id == Static.findAsideMyRoleSysCircleListByPlayerId) {
            Commonality commonality = (Commonality) object;
            if(commonality!=null){
                if (commonality.getCode() == 1) {
                    totalArrayList.clear();
                    int size=commonality.getCircleChengYuanList().size();
                    for(int i=0;i<size;i++){
                        // Entries whose roletype is the string "5" are dropped before merging, so
                        // they appear neither in the count nor in the rows.
                        if(!commonality.getCircleChengYuanList().get(i).getRoletype().equals("5")){
                            totalArrayList.add(commonality.getCircleChengYuanList().get(i));
                        }
                    }
                    // 同一圈子的多个角色合并为一项,角色名用"/"连接
                    ArrayList<CircleChengYuanListBean> totalArrayList2=new ArrayList<CircleChengYuanListBean>();
                    for(int i=0;i<totalArrayList.size();i++){
                        if(totalArrayList2.size()>0){
                            int num=0;
                            String circlename=totalArrayList.get(i).getName();
                            boolean isAddFlag=false;
                            String rolename="";
                            // A duplicate name merges instead of being added, so names in
                            // totalArrayList2 stay unique and at most one j matches.
                            for(int j=0;j<totalArrayList2.size();j++){
                                if(circlename.equals(totalArrayList2.get(j).getName())){
                                    isAddFlag=true;
                                    num=j;
                                    rolename=totalArrayList2.get(j).getRolename();
                                }
                            }
                            // Example: the filtered list c1/r1, c2/r2, c1/r3 yields rows c1 and
                            // c2, and the third entry rewrites c1's rolename to "r3/r1", with the
                            // newer role first. The merged bean is the same object held in
                            // totalArrayList, so that rewrite also changes the bean seen there.
                            if(isAddFlag){
                                totalArrayList2.get(num).setRolename(totalArrayList.get(i).getRolename()+"/"+rolename);
                            }else{
                                totalArrayList2.add(totalArrayList.get(i));
                            }
                        }else{
                            totalArrayList2.add(totalArrayList.get(i));
                        }
                    }
                    // When no roles remain, the count reads 0 and the list is emptied.
                    if(totalArrayList.size()>0){
                        // The count uses the list before merging: the example above shows 3 while
                        // the list has 2 rows.
                        role_num_text.setText(""+totalArrayList.size());
                        listAdapter = new ListAdapter(totalArrayList2);
                        mListView.setAdapter(listAdapter);
                    }else{
                        role_num_text.setText("0");
                        listAdapter = new ListAdapter(totalArrayList2);
                        mListView.setAdapter(listAdapter);
                    }
                }else{
                    customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
                }
            }
        }
    }
    /**
     * Holds the merged list by reference. getItemId returns 0 for every row, so ids do not
     * distinguish rows.
     */
    class ListAdapter extends BaseAdapter {
        public ArrayList<CircleChengYuanListBean> totalArrayList2;
        public ListAdapter(ArrayList<CircleChengYuanListBean> totalArrayList2) {
            this.totalArrayList2 = totalArrayList2;
        }
        public int getCount() {
            return totalArrayList2.size();
        }
        public Object getItem(int position) {
            return totalArrayList2.get(position);
        }
        public long getItemId(int position) {
            return 0;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no view to recycle. Otherwise the holder is
            // read back from the recycled view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CircleChengYuanDetail_Activity.this).inflate(R.layout.adapter_chengyuandetailitem, null);
                holder.circle_chengyuandetail_name = (TextView) convertView.findViewById(R.id.circle_chengyuandetail_name);
                holder.chengyuandetail_circlename = (TextView) convertView.findViewById(R.id.chengyuandetail_circlename);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row shows the circle name and the merged, "/"-joined role names.
            holder.chengyuandetail_circlename.setText(totalArrayList2.get(position).getName());
            holder.circle_chengyuandetail_name.setText(totalArrayList2.get(position).getRolename());
            return convertView;
        }
    }
    /**
     * Ignores any result, so returning here relies on onResume to reload the data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void hideSuggestMsg() {
        // Guards against a hide call arriving before showSuggestMsg has created the dialog.
        if (showProgress != null) {
            showProgress.dismissProgressHide(this);
        }
    }
    @Override
    public void showSuggestMsg() {
        // The dialog is created with the loading text, and its showing is queued on handler
        // instead of run immediately.
        showProgress = ShowProgressHide.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgressHide(CircleChengYuanDetail_Activity.this);
            }
        });
    }
}
