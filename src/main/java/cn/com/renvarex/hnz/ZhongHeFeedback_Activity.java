/*
 * Shows the combined feedback summary for one evaluated person. initViewAc reads the person, role,
 * feedback date and period from the launching Intent, binds the views, writes the period label and
 * sends one POST request. The answer arrives in showResult. On code 1 it goes to
 * getzhFeedBackDetail, which fills the average score, the star rating, five star-share bars with
 * their labels, and the evaluation count. Other codes either send the user to LoginActivity or
 * show the server message. Name, role and photo come from the optional "file" extra, not from the
 * response.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.GiveTaFeedBackItemInfoBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**************************
 * 综合反馈详情
 */
public class ZhongHeFeedback_Activity extends BaseActivity implements Qry,
        View.OnClickListener {

    private LinearLayout back_image_left;
    public Button item3;
    private LinearLayout liner_goodstype;
    private LinearLayout search_image_left;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private DisplayImageOptions options;
    private Intent intent;
    private Handler mHandler;
    private LinearLayout menu_image_right;
    private TextView zhfk_info_score,zhfk_info_number,zhfk_info_name
            ,zhfk_info_role,feedback_fanwei_text;
    private TextView zhfk_selqj_text1,zhfk_selqj_text2

            ,zhfk_selqj_text3,zhfk_selqj_text4,zhfk_selqj_text5;
    /**
     * Stays empty unless the "file" extra is passed. getzhFeedBackDetail reads element 0 only
     * when it holds at least one item.
     */
    private List<GiveTaFeedBackItemInfoBean> totalArrayList = new ArrayList<GiveTaFeedBackItemInfoBean>();
    /**
     * Request parameters taken from the Intent. Each stays an empty string when its extra is
     * absent, and doQuery puts all three into the query URL.
     */
    public String evaluateeId = "";
    public String roleId = "";
    public String feedBackDate = "";
    /**
     * Bounds of the statistics period. initContent shows them only when both are non-empty.
     */
    public String startDate = "";
    public String endDate = "";
    public RatingBar e_ratingbar2;
    public ProgressBar zhfeedback_progress_info1,zhfeedback_progress_info2,zhfeedback_progress_info3
            ,zhfeedback_progress_info4,zhfeedback_progress_info5;
    public ImageView givetafeedback_image;
    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_zhonghefeedback);
        // Photo options: cached in memory and on disc, decoded as RGB_565, and the default profile
        // drawable is shown while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image)
                .build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // When present, the list serialized under "file" replaces the empty default list. Only its
        // first item is read later.
        if(intent.hasExtra("file")){
            totalArrayList = (List<GiveTaFeedBackItemInfoBean>)getIntent().getSerializableExtra("file");
        }

        if(intent.hasExtra("evaluateeId")){
            evaluateeId = intent.getStringExtra("evaluateeId");
        }

        if(intent.hasExtra("roleId")){
            roleId = intent.getStringExtra("roleId");
        }

        if(intent.hasExtra("feedBackDate")){
            feedBackDate = intent.getStringExtra("feedBackDate");
        }
        if(intent.hasExtra("startDate")){
            startDate = intent.getStringExtra("startDate");
        }
        if(intent.hasExtra("endDate")){
            endDate = intent.getStringExtra("endDate");
        }
        // The extras must be read before these calls because initContent uses startDate and
        // endDate, and doQuery builds its URL from the ids. setTitle binds every view that
        // initContent and the response handler write to, so it must run first.
        setTitle();
        initContent();
        doQuery();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Configures the title bar (back icon and title shown, item3 and search area hidden) and also
     * looks up all summary views into fields. These lookups must happen before initContent or any
     * response.
     */
    private void setTitle(){
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.fk_zhfeedbacktitle_string));
        textView.setVisibility(View.VISIBLE);
        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype  = (LinearLayout)findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout)findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);


        zhfk_info_score = (TextView)findViewById(R.id.zhfk_info_score);
        zhfk_info_number = (TextView)findViewById(R.id.zhfk_info_number);
        zhfk_info_name = (TextView)findViewById(R.id.zhfk_info_name);
        zhfk_info_role = (TextView)findViewById(R.id.zhfk_info_role);
        zhfk_selqj_text1 = (TextView)findViewById(R.id.zhfk_selqj_text1);
        zhfk_selqj_text2 = (TextView)findViewById(R.id.zhfk_selqj_text2);
        zhfk_selqj_text3 = (TextView)findViewById(R.id.zhfk_selqj_text3);
        zhfk_selqj_text4 = (TextView)findViewById(R.id.zhfk_selqj_text4);
        zhfk_selqj_text5 = (TextView)findViewById(R.id.zhfk_selqj_text5);
        zhfeedback_progress_info1 = (ProgressBar)findViewById(R.id.zhfeedback_progress_info1);
        zhfeedback_progress_info2 = (ProgressBar)findViewById(R.id.zhfeedback_progress_info2);
        zhfeedback_progress_info3 = (ProgressBar)findViewById(R.id.zhfeedback_progress_info3);
        zhfeedback_progress_info4 = (ProgressBar)findViewById(R.id.zhfeedback_progress_info4);
        zhfeedback_progress_info5 = (ProgressBar)findViewById(R.id.zhfeedback_progress_info5);
        e_ratingbar2 = (RatingBar)findViewById(R.id.e_ratingbar2);
        givetafeedback_image = (ImageView)findViewById(R.id.givetafeedback_image);
        feedback_fanwei_text = (TextView)findViewById(R.id.feedback_fanwei_text);
    }

    private void initContent(){
        // Both bounds must be non-null and non-empty. For example, startDate A and endDate B give
        // the label prefix followed by "A ~ B". If either bound is missing, the label says no
        // feedback period is set and all data is taken.
        if(startDate != null && endDate != null && !startDate.equals("") && !endDate.equals("")) {
            feedback_fanwei_text.setText(getResources().getString(R.string.fankui_tongjijl_string) + startDate + " ~ " + endDate);
        }else{
            feedback_fanwei_text.setText(getResources().getString(R.string.fankui_tongjijl_string) + "未设置反馈周期，默认取全部数据");
        }
    }

    @Override
    public void onClick(View v) {
        // The title back icon and the back area leave the same way: ScreenManager's goBlackPage
        // first, then finish.
        switch (v.getId()) {
            case R.id.item1://返回按钮
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void showResult(int httpId, Object object) {
        // Only the findEvaluateeTotalInfo request is handled; other ids are ignored.
        if(httpId == Static.findEvaluateeTotalInfo){
            Commonality commonality = (Commonality) object;
            if ((commonality.getCode() == 1)) {
               getzhFeedBackDetail(commonality);
            }else {
                // A login_status of "2" opens LoginActivity with logintype "2" through
                // ScreenManager.StartPage. Any other failure shows the server's desc as a toast.
                if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("logintype", "2");
                    ScreenManager.getScreenManager().StartPage(ZhongHeFeedback_Activity.this, intent, true);
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }


    /**
     * Fills the summary from the first detail bean and the first item of totalArrayList. The
     * detail list must be non-empty; name, role and image are skipped when totalArrayList is empty.
     */
    public void getzhFeedBackDetail(Commonality commonality){
        // PERAVG is parsed as an integer and divided by 10 to get the displayed score, so "73"
        // becomes 7.3. A string that is not an integer makes parseInt throw.
        int evaluation = Integer.parseInt(commonality.getzHFeedBackDetailBean().get(0).getPERAVG());
        double evalu = (double) (evaluation)/10.0d;
        double evalu2 = 0.0;
        // Maps the 0–10 score onto five stars in half-star steps, one step per whole point: 7.3
        // falls in the 7–8 band and gives 4.0. The first matching branch wins, so a boundary value
        // takes the lower band (exactly 1.0 gives 0.5). A score of 0 or less, or above 10, leaves
        // 0.0.
        if(evalu > 0.0 && evalu <= 1.0){
            evalu2 = 0.5;
        }else if(evalu >= 1.0 && evalu <= 2.0){
            evalu2 = 1.0;
        }else if(evalu >= 2.0 && evalu <= 3.0){
            evalu2 = 1.5;
        }else if(evalu >= 3.0 && evalu <= 4.0){
            evalu2 = 2.0;
        }else if(evalu >= 4.0 && evalu <= 5.0){
            evalu2 = 2.5;
        }else if(evalu >= 5.0 && evalu <= 6.0){
            evalu2 = 3.0;
        }else if(evalu >= 6.0 && evalu <= 7.0){
            evalu2 = 3.5;
        }else if(evalu >= 7.0 && evalu <= 8.0){
            evalu2 = 4.0;
        }else if(evalu >= 8.0 && evalu <= 9.0){
            evalu2 = 4.5;
        }else if(evalu >= 9.0 && evalu <= 10.0){
            evalu2 = 5.0;
        }
        e_ratingbar2.setRating((float)evalu2);
        // The label shows the unrounded score, for example "7.3", not the star value.
        zhfk_info_score.setText(evalu+"");

        // Each STARn value is cut at its last '.' to get the integer part for the progress bar, so
        // "45.50" gives 45. The value must contain a '.', or lastIndexOf returns -1 and substring
        // throws. Bar 1 takes STAR5 and bar 5 takes STAR1.
        String star5Percent=
                commonality.getzHFeedBackDetailBean().get(0).getSTAR5().substring(0,
                        commonality.getzHFeedBackDetailBean().get(0).getSTAR5().lastIndexOf(".")) ;
        zhfeedback_progress_info1.setProgress(Integer.parseInt(star5Percent));
        String star4Percent=
                commonality.getzHFeedBackDetailBean().get(0).getSTAR4().substring(0,
                        commonality.getzHFeedBackDetailBean().get(0).getSTAR4().lastIndexOf(".")) ;
        zhfeedback_progress_info2.setProgress(Integer.parseInt(star4Percent));
        String star3Percent=
                commonality.getzHFeedBackDetailBean().get(0).getSTAR3().substring(0,
                        commonality.getzHFeedBackDetailBean().get(0).getSTAR3().lastIndexOf(".")) ;
        zhfeedback_progress_info3.setProgress(Integer.parseInt(star3Percent));
        String star2Percent=
                commonality.getzHFeedBackDetailBean().get(0).getSTAR2().substring(0,
                        commonality.getzHFeedBackDetailBean().get(0).getSTAR2().lastIndexOf(".")) ;
        zhfeedback_progress_info4.setProgress(Integer.parseInt(star2Percent));
        String star1Percent=
                commonality.getzHFeedBackDetailBean().get(0).getSTAR1().substring(0,
                        commonality.getzHFeedBackDetailBean().get(0).getSTAR1().lastIndexOf(".")) ;
        zhfeedback_progress_info5.setProgress(Integer.parseInt(star1Percent));
        // The text labels keep the full value with a percent sign, for example "45.50%", in the
        // same reversed order as the bars.
        zhfk_selqj_text1.setText(commonality.getzHFeedBackDetailBean().get(0).getSTAR5()+"%");
        zhfk_selqj_text2.setText(commonality.getzHFeedBackDetailBean().get(0).getSTAR4()+"%");
        zhfk_selqj_text3.setText(commonality.getzHFeedBackDetailBean().get(0).getSTAR3()+"%");
        zhfk_selqj_text4.setText(commonality.getzHFeedBackDetailBean().get(0).getSTAR2()+"%");
        zhfk_selqj_text5.setText(commonality.getzHFeedBackDetailBean().get(0).getSTAR1()+"%");

        
        // PERCOUNT is shown followed by a suffix string resource.
        zhfk_info_number.setText(commonality.getzHFeedBackDetailBean().get(0).getPERCOUNT()+getResources().getString(R.string.fankui_info3_4_string));
        // Name, role and photo come from the first item passed in through "file", not from the
        // response. Without that extra, these views keep their layout content.
        if (!totalArrayList.isEmpty()) {
        zhfk_info_name.setText(totalArrayList.get(0).getEvaluateename());
        zhfk_info_role.setText(totalArrayList.get(0).getRoleName());      
        // Removes every "max/" from the image path before Static.getImgUrlMsg builds the URL. The
        // loader uses the options above, so the default drawable appears while loading or if
        // loading fails.
        String urlimage = Static.getImgUrlMsg(totalArrayList.get(0).getEvaluateeimage().replace("max/",""));        
        mImagerLoader.displayImage(urlimage, givetafeedback_image, options);
        }

    }




    @Override
    public void doQuery() {
        // The form map is empty; all parameters travel in the URL. evaluateeId follows the base
        // URL directly, then come roleId and feedBackDate passed through DateUtil.getTimeDelsfm.
        // The request carries id findEvaluateeTotalInfo, the id showResult checks for.
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostDataTask queryTask = new LLAsyPostDataTask("", true, this,
                this, false, true);
        queryTask.execute(new HttpQry[]{new HttpQry("POST", Static.findEvaluateeTotalInfo, Static.urlfindEvaluateeTotalInfo + evaluateeId+"&roleId="+roleId+"&feedBackDate="+ DateUtil.getTimeDelsfm(feedBackDate), map, (File[]) null)});
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // Gets the shared ShowProgress with the loading text and shows it by posting to handler
        // instead of calling it directly.
        showProgress = ShowProgress.getInstance(this,
                this.getResources().getString(R.string.loading));

        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(ZhongHeFeedback_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean paramBoolean) {
        // Every completion status, true or false, goes to linkDead, which has an empty body.
        linkDead();
    }

    private void dataIsEmpty() {

    }

    private void linkDead() {
    }
}
