/*
 * Shows the note recorded for one meeting and opens editNoteInfo_Activity to add or change it. The
 * meeting id huiyiid and the mode bijitype come from the Intent; in "showbiji" mode the edit icon
 * is hidden. Each onResume calls getNote, which sends a GET request. showResult stores the answer
 * in commonality and shows the first note's text, author, time and photo, or an empty-note hint.
 * The edit icon passes the stored notes to the editor, and returning from it triggers a fresh load
 * through onResume.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**************************
 * 添加笔记
 */
public class addNoteInfo_Activity extends BaseActivity implements Qry,
        View.OnClickListener {

    private LinearLayout back_image_left;
    private Button item3;
    private LinearLayout liner_goodstype;
    private CustomizeToast customizeToast;
    private CustomizeDialog customizeDialog;
    private ShowProgress showProgress;
    private ImageView item1;
    private DisplayImageOptions options;
    public Intent intent;
    /**
     * Meeting id read from the "huiyiid" extra, empty when absent. It is sent in the note query
     * and passed on to the editor.
     */
    public String huiyiid = "";
    private LinearLayout menu_image_right;
    private TextView note_content_edit, note_notinfo_text, note_peoplename_text, note_time_text;
    private ImageView note_people_image, item_imageView1;
    /**
     * Last response from the note query. It is null until the first answer arrives, and while null
     * the edit icon opens the editor with ifupdate "0".
     */
    public Commonality commonality;
    private LinearLayout top_peopleinfo_liner;
    private RelativeLayout initView_layout;
    private ProgressBar progressBar;
    private Button reg_btn_auth;
    private TextView restartTextView;
    private LinearLayout username_liner;
    /**
     * Set from the "bijitype" extra. "showbiji" hides the edit icon; anything else, including the
     * empty default, leaves it visible.
     */
    public String bijitype = "";

    @Override
    public void initViewAc() {
        setContentView(R.layout.activity_addnote_info);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image)
                .imageScaleType(ImageScaleType.NONE)
                .build();

        setTitle();
    }

    /**
     * The extras must be read before findById runs, because findById decides the edit icon's
     * visibility from bijitype.
     */
    private void setTitle(){
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if(intent.hasExtra("huiyiid")){
            huiyiid = intent.getStringExtra("huiyiid");
        }
        if(intent.hasExtra("bijitype")){
            bijitype = intent.getStringExtra("bijitype");
        }
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText("笔记");
        textView.setVisibility(View.VISIBLE);
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        item_imageView1 = (ImageView) findViewById(R.id.item_imageView1);
        item_imageView1.setVisibility(View.VISIBLE);
        item_imageView1.setImageResource(R.drawable.meeting_add_note_image);
        item_imageView1.setOnClickListener(this);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype  = (LinearLayout)findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right = (LinearLayout)findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
        item1 = (ImageView)findViewById(R.id.item1);
        item1.setOnClickListener(this);

        findById();
    }

    private void findById(){
        note_peoplename_text = (TextView)findViewById(R.id.note_peoplename_text);
        note_time_text = (TextView)findViewById(R.id.note_time_text);
        note_people_image = (ImageView)findViewById(R.id.note_people_image);
        note_content_edit = (TextView)findViewById(R.id.note_content_edit);
        note_notinfo_text = (TextView)findViewById(R.id.note_notinfo_text);
        top_peopleinfo_liner = (LinearLayout)findViewById(R.id.top_peopleinfo_liner);


        if(bijitype.equals("showbiji")){
            item_imageView1.setVisibility(View.GONE);
        }else{
            item_imageView1.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        // Reloads the note on every resume, including the first one after initViewAc and each
        // return from the editor, so a saved note appears without extra code.
        getNote();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1://返回按钮
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();

                break;
            case R.id.item_imageView1:
                Intent intent = new Intent(this, editNoteInfo_Activity.class);
                // Existing notes go to the editor as a Serializable list with ifupdate "1". With
                // no response yet or an empty list, ifupdate is "0" and no notes are sent. huiyiid
                // is passed in both cases.
                if(commonality != null && commonality.getNoteRecordBean() != null && commonality.getNoteRecordBean().size() > 0) {
                    intent.putExtra("notecontent", (Serializable) commonality.getNoteRecordBean());
                    intent.putExtra("ifupdate", "1");
                }else{
                    intent.putExtra("ifupdate", "0");
                }
                intent.putExtra("huiyiid",huiyiid);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
                break;
            default:
                break;
        }

    }

    public void getNote(){
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask queryTask = new LLAsyPostImageTask("", true, this,
                this, true, true);
        // Fills the list URL template with the user id from preferencesUtil and then the meeting
        // id. The request carries id meettingNotefindList, which showResult checks for.
        queryTask.execute(new HttpQry[]{new HttpQry("GET", Static.meettingNotefindList, String.format(Static.urlmeettingNotefindList, preferencesUtil.getUid(), huiyiid), map, (File[]) null)});

    }




    @Override
    public void doQuery() {
    }
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this,
                this.getResources().getString(R.string.loading));

        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(addNoteInfo_Activity.this);
            }
        });
    }


    @Override
    public void showResult(int httpId, Object object) {
        if(httpId == Static.meettingNotefindList){
            // The response is kept in the field so onClick can hand the notes to the editor later.
            commonality = (Commonality) object;
            if(commonality != null){
                // Only the first note is shown. Its remark fills the content view, which is made
                // non-focusable, and the empty hint is hidden. The author row shows the player
                // name, the creation time passed through DateUtil.timeCancleYear, and the image
                // from Static.getImgUrl with the player id.
                if(commonality.getNoteRecordBean() != null && commonality.getNoteRecordBean().size() > 0){
                    note_content_edit.setText(commonality.getNoteRecordBean().get(0).getRemark());
                    note_content_edit.setFocusable(false);
                    note_notinfo_text.setVisibility(View.GONE);
                    top_peopleinfo_liner.setVisibility(View.VISIBLE);
                    note_peoplename_text.setText(commonality.getNoteRecordBean().get(0).getPlayerName());
                    note_time_text.setText(DateUtil.timeCancleYear(commonality.getNoteRecordBean().get(0).getCreateDate()));
                    mImagerLoader.displayImage(Static.getImgUrl(commonality.getNoteRecordBean().get(0).getPlayerId()), note_people_image, options);
                }else{
                    note_notinfo_text.setVisibility(View.VISIBLE);
                    top_peopleinfo_liner.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void isSucceed(boolean paramBoolean) {
    }
}
