/*
 * Shows the detail of one role listing whose id comes in the "id" intent extra. initViewAc reads
 * the extras, builds the avatar image options, sets up the views in setTitle, then getUserInfo
 * issues a GET for that id through LLAsyPostImageDialogTask. showResult handles responses tagged
 * Static.recruit: it copies the beans into totalArrayList, fills the text views from element 0,
 * and splits its role contents by type into two lists, each shown by a ListAdapter2.
 * totalArrayList is the shared state here: the avatar click and phoneCall also read element 0, so
 * they depend on showResult having filled it. Tapping the phone field goes through the runtime
 * CALL_PHONE permission flow before phoneCall dials the leader's number.
 */
package cn.com.renvarex.hnz;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.RoleShiChangDetailBean;
import cn.com.renvarex.mvc.model.roleContents;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageDialogTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RoleShiChangRoleDetail_Activity extends BaseActivity implements Qry,View.OnClickListener{
    private LinearLayout liner_goodstype, search_image_left,zhulianjie_info_liner;
    private LinearLayout back_image_left, menu_image_right;
    private Button item3;
    public ListView xListView_item1;
    public ListView xListView_item2;
    public TextView roleshichangdt_name,roleshichangdt_jynlyq;//角色名字，经验要求
    public TextView roleshichangdt_time,roleshichangdt_other,rolesc_dt_phone;//发布时间
    public TextView roleshichangdt_content;//角色说明
    public TextView roleshichangdt_start;//角色来源
    public TextView myinfo_name_edit,zhaopeop_chengyuandt_name;
    public ImageView zhaopeop_chengyuandt_image,head_click,addcytag_image;
    private LinearLayout circle_select_cyliner;
    private Intent intent;
    private Commonality commonality;
    private ShowProgressHide showProgress;
    private CustomizeToast customizeToast;
    /**
     * Filled only by showResult; every reader uses element 0.
     */
    private ArrayList<RoleShiChangDetailBean> totalArrayList = new ArrayList<RoleShiChangDetailBean>();
    /**
     * Role contents whose type is "0", shown in xListView_item1.
     */
    private ArrayList<roleContents> totalArrayList1 = new ArrayList<roleContents>();
    /**
     * Role contents of any other type, shown in xListView_item2.
     */
    private ArrayList<roleContents> totalArrayList2 = new ArrayList<roleContents>();
    private DisplayImageOptions options;
    private String name = "";
    private String id = "";
    public boolean flag = false;

    private final int CAMERA_REQUEST_CODE = 1; // 请求码
    public static final int TO_SELECT_PHOTO = 3;// 选择相册
    /**
     * Request code for the CALL_PHONE permission; onRequestPermissionsResult matches on it.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_rolescdetail);
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        // Caches avatars in memory and on disc, decodes them as RGB_565, and uses
        // main_myinfo_image while loading, for empty URIs and on failure. imageScaleType is set
        // twice, and the builder keeps the later NONE.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image)
                .imageScaleType(ImageScaleType.NONE).build();
        // setTitle must run first so the views showResult writes to are bound before the request
        // goes out.
        setTitle();
        getUserInfo();
    }

    private void setTitle() {
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        TextView item2 = (TextView) findViewById(R.id.item2);
        // The title is the "name" extra, or "" when the extra is absent.
        item2.setText(name);
        item2.setVisibility(View.VISIBLE);

        item3 = (Button) findViewById(R.id.item3);

        // item3 is hidden but still gets this listener; onClick has no case for its id.
        item3.setVisibility(View.GONE);
        item3.setText(getResources().getString(R.string.wurao_save));
        item3.setOnClickListener(this);


        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        zhulianjie_info_liner = (LinearLayout) findViewById(R.id.zhulianjie_info_liner);
        roleshichangdt_name = (TextView) findViewById(R.id.roleshichangdt_name);
        roleshichangdt_time = (TextView) findViewById(R.id.roleshichangdt_time);
        roleshichangdt_content = (TextView) findViewById(R.id.roleshichangdt_content);
        roleshichangdt_start = (TextView) findViewById(R.id.roleshichangdt_start);

        zhaopeop_chengyuandt_image = (ImageView) findViewById(R.id.zhaopeop_chengyuandt_image);
        zhaopeop_chengyuandt_name = (TextView) findViewById(R.id.zhaopeop_chengyuandt_name);

        rolesc_dt_phone = (TextView) findViewById(R.id.rolesc_dt_phone);
        rolesc_dt_phone.setOnClickListener(this);

        roleshichangdt_jynlyq = (TextView) findViewById(R.id.roleshichangdt_jynlyq);
        roleshichangdt_other = (TextView) findViewById(R.id.roleshichangdt_other);
        xListView_item1 =  (ListView) findViewById(R.id.xListView_item1);
        xListView_item2 = (ListView) findViewById(R.id.xListView_item2);

        zhaopeop_chengyuandt_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the leader's profile only when a leader exists and its player id is not
                // "". Element 0 exists only after showResult has filled totalArrayList.
                if (totalArrayList.get(0).getLeadLink() != null && !totalArrayList.get(0).getLeadLink().getPlayerId().equals("")) {
                    Intent intent = new Intent(RoleShiChangRoleDetail_Activity.this, PeopleInfo_Activity.class);
                    intent.putExtra("id", totalArrayList.get(0).getLeadLink().getPlayerId());
                    ScreenManager.getScreenManager().StartPage(RoleShiChangRoleDetail_Activity.this, intent, true);
                }

            }
        });
    }
    /*
   * 网络请求
   */
    public void getUserInfo() {
        // The map stays empty because the id travels in the path: for id "42" the URL is
        // Static.urlrecruit + "42/getDetail".
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageDialogTask task = new LLAsyPostImageDialogTask("1", true,
                RoleShiChangRoleDetail_Activity.this, RoleShiChangRoleDetail_Activity.this, true, true);
        // Static.recruit is the request id that showResult checks when the response arrives.
        task.execute(new HttpQry[]{new HttpQry("GET",
                Static.recruit, Static.urlrecruit + id + "/getDetail", map,
                (File[]) null)});
    }
    @Override
    public void onClick(View v) {
        int idinfo = v.getId();
        switch (idinfo) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // The phone field does not dial directly; it goes through the permission check first.
            case R.id.rolesc_dt_phone:
                requestPermission();
                break;
        }
    }

    /**
     * Dials the leader's phone when a leader exists and the number is not ""; with no leader it
     * shows roleshichang_zhulianjie_string instead.
     */
    public void phoneCall(){
        if (totalArrayList.get(0).getLeadLink() != null) {
            String number = totalArrayList.get(0).getLeadLink().getPhone();
            if (!number.equals("")) {
                // ACTION_CALL places the call without a dialer step, which is why CALL_PHONE must
                // be granted first. FLAG_ACTIVITY_NEW_TASK is set on the intent.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            customizeToast.SetToastShow(getResources().getString(R.string.roleshichang_zhulianjie_string));
        }

    }
    /**
     * Takes one of three paths: if the permission is already granted it calls phoneCall at once.
     * If the platform asks for a rationale, a dialog is shown whose confirm button makes the
     * request. Otherwise the request is made directly. Both request paths end in
     * onRequestPermissionsResult.
     */
    @TargetApi(23)
    private void requestPermission(){
        //判断是否已有该权限
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CALL_PHONE)){
                new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.callphone_sqjzpress_string)).setPositiveButton(getResources().getString(R.string.all_queding_string), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(RoleShiChangRoleDetail_Activity.this,new String[]{ Manifest.permission.CALL_PHONE},MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                }).show();
            }else{
                ActivityCompat.requestPermissions(this,new String[]{ Manifest.permission.CALL_PHONE},MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        }else{
            //调用拨打电话
            System.out.print("11111111");
            phoneCall();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:{
                //如果请求被取消，那么 permissions 和 grantResults 都将是空的数组
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //调用拨打电话
                    phoneCall();
                }else{
                    // When a denial leaves shouldShowRequestPermissionRationale false, the system
                    // will not prompt again, so a toast with callphone_jzpress_string is shown
                    // instead.
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CALL_PHONE)){
                        customizeToast.SetToastShow(getResources().getString(R.string.callphone_jzpress_string));
                    }
                }
            }
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {
        // Gets the shared ShowProgressHide with the loading text and posts its display through the
        // inherited handler; hideSuggestMsg dismisses it.
        showProgress = ShowProgressHide.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgressHide(RoleShiChangRoleDetail_Activity.this);
            }
        });

    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void showResult(int requestID, Object object) {
        // Responses with any other request id are ignored.
        if (requestID == Static.recruit) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                // Only code 1 fills the screen; a null result or any other code leaves the views
                // unchanged.
                if (commonality.getCode() == 1) {
                    // Clearing first keeps a repeated response from stacking entries in
                    // totalArrayList.
                    totalArrayList.clear();
                    if (commonality.getRoleShiChangDetailBean().size() != 0) {
                        for (int i = 0; i < commonality.getRoleShiChangDetailBean().size(); i++) {
                            totalArrayList.add(commonality.getRoleShiChangDetailBean().get(i));
                        }

                        // All header fields come from the first bean, even if the response holds
                        // more than one.
                        roleshichangdt_name.setText(totalArrayList.get(0).getRoleName());

                        String time = DateUtil.getTimeDelsfm(totalArrayList.get(0).getPublishDate());
                        // The text is the title string, the formatted publish date, and the
                        // publish date type in parentheses.
                        roleshichangdt_time.setText(getResources().getString(R.string.rolesc_fbtimetitle_string) + time + "(" + totalArrayList.get(0).getPublishDateType() + ")");
                        roleshichangdt_content.setText(totalArrayList.get(0).getPurpose());
                        roleshichangdt_start.setText(getResources().getString(R.string.rolesc_laiyuantitle_string) + totalArrayList.get(0).getCircleName());
                        // With a leader, the avatar is loaded from the image URL for the leader's
                        // player id. Without one, the name is cleared but the row stays visible; a
                        // phone click then reaches phoneCall's toast branch.
                        if (totalArrayList.get(0).getLeadLink() != null) {
                            String urlimage = Static.getImgUrl(totalArrayList.get(0).getLeadLink().getPlayerId());
                            mImagerLoader.displayImage(urlimage, zhaopeop_chengyuandt_image, options);
                            zhaopeop_chengyuandt_name.setText(totalArrayList.get(0).getLeadLink().getPlayerName());
                            zhulianjie_info_liner.setVisibility(View.VISIBLE);
                        } else {
                            zhaopeop_chengyuandt_name.setText("");
                            zhulianjie_info_liner.setVisibility(View.VISIBLE);
                            rolesc_dt_phone.setFocusable(false);
                        }


                        roleshichangdt_jynlyq.setText(totalArrayList.get(0).getRoleExpReq());
                        // Treats null, "" and the literal text "null" alike, showing
                        // rolesc_myszjs_string in their place.
                        if (totalArrayList.get(0).getOtherDesc() != null && !totalArrayList.get(0).getOtherDesc().equals("")
                                && !totalArrayList.get(0).getOtherDesc().equals("null") ) {
                            roleshichangdt_other.setText(totalArrayList.get(0).getOtherDesc());

                        }else{
                            roleshichangdt_other.setText(getResources().getString(R.string.rolesc_myszjs_string));
                        }

                        // Splits by type: for contents with types "0", "1" and "0", two go to
                        // totalArrayList1 and one to totalArrayList2.
                        for (int i =0 ;i< totalArrayList.get(0).getRoleContents().size();i++){
                            if(totalArrayList.get(0).getRoleContents().get(i).getType().equals("0")){
                                totalArrayList1.add(totalArrayList.get(0).getRoleContents().get(i));
                            }else{
                                totalArrayList2.add(totalArrayList.get(0).getRoleContents().get(i));
                            }
                        }

                        // Each adapter keeps a reference to its list, not a copy.
                        ListAdapter2 listadapter1 = new ListAdapter2(totalArrayList1);
                        xListView_item1.setAdapter(listadapter1);
                        ListAdapter2 listadapter2 = new ListAdapter2(totalArrayList2);
                        xListView_item2.setAdapter(listadapter2);
                    }
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void hideSuggestMsg() {
        // The null check covers a hide call that arrives before showSuggestMsg has created
        // showProgress.
        if ((showProgress != null)) {
            showProgress.dismissProgressHide(this);
        }
    }

    public class ViewHolder2 {
        private TextView circle_zhiduitem_content;
        public LinearLayout gxly_zz_liner;
    }

    /**
     * Shows one row per roleContents entry, using its content text; getItemId returns 0 for every
     * row.
     */
    class ListAdapter2 extends BaseAdapter {
        public ArrayList<roleContents> totalArrayList1;

        public ListAdapter2(ArrayList<roleContents> totalArrayList1) {
            this.totalArrayList1 = totalArrayList1;
        }

        @Override
        public int getCount() {
            return totalArrayList1.size();
        }

        @Override
        public Object getItem(int arg0) {
            return totalArrayList1.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int arg0, View convertView, ViewGroup arg2) {
            ViewHolder2 viewholder = null;
            // A row layout is inflated only when no recycled view is offered, and its holder is
            // stored in the tag. Recycled rows take the holder back from the tag and only rebind
            // the text.
            if (convertView == null) {
                viewholder = new ViewHolder2();
                convertView = LayoutInflater.from(
                        RoleShiChangRoleDetail_Activity.this).inflate(R.layout.adapter_zhilimeetingitem,
                        null);
                viewholder.gxly_zz_liner = (LinearLayout) convertView
                        .findViewById(R.id.gxly_zz_liner);
                viewholder.circle_zhiduitem_content = (TextView) convertView
                        .findViewById(R.id.circle_zhiduitem_content);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder2) convertView.getTag();
            }
            viewholder.circle_zhiduitem_content.setText(totalArrayList1.get(arg0).getContent());
            // A fresh listener is attached on every bind, replacing the one left on a recycled
            // row.
            viewholder.circle_zhiduitem_content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }
    }
}
