/*
 * Runs the detail screen of one meeting, whose id arrives in the huiyiid extra, as a row of pages
 * stepped by the pre and next images or by horizontal flings. SCRIALLNUMBER holds the current page
 * and refreshType picks which list request a pull-to-refresh or retry sends. Page 0 shows
 * sign_option_liner; every later page shows meeting_zl_liner, whose single mListView is rebound to
 * the check-item, indicator, project or agenda adapter, and a meetingtype of "11" has only pages 0
 * and 1. Requests go out through the LL task classes and come back in showResult keyed by qryID.
 * The role-name response opens a WebSocket: sendSocketMessage builds its join, edit and leave
 * messages, and getSocketJson turns its pushes into member-grid updates, reloads or closing the
 * screen. Attachments are fetched with DownloadManager, and a ContentObserver on the downloads
 * provider feeds progress through updateView into handler2, which opens or plays the finished
 * file.
 */
package cn.com.renvarex.hnz;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.renvarex.hnz.video.MediaManager;
import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.CheckItemListBean;
import cn.com.renvarex.mvc.model.CheckItemListType;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.MeetingDetailBean;
import cn.com.renvarex.mvc.model.MeetingListBean;
import cn.com.renvarex.mvc.model.MemberBean;
import cn.com.renvarex.mvc.model.MenberListBean;
import cn.com.renvarex.mvc.model.MyZhangLiBean;
import cn.com.renvarex.mvc.model.SocketPushBean;
import cn.com.renvarex.mvc.model.SocketPushItemBean;
import cn.com.renvarex.mvc.model.ZhangLiFileBean;
import cn.com.renvarex.push.WebSocketWorker;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.tcpip.LLAsyPostPutTask;
import cn.com.renvarex.util.DateUtil;
import cn.com.renvarex.util.SdcardUtil;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgressHide;
import cn.com.renvarex.wight.XListViewTop;
import cn.com.renvarex.wight.XListViewTop.IXListViewListener;

import com.alibaba.fastjson.JSON;
import com.example.imagedemo.ImagePagerActivity;
import com.example.imagedemo.ItemEntity;
import com.example.imagedemo.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议详情
 */
@SuppressWarnings("deprecation")
public class GovernanCecongerDetail_Activity extends BaseActivity implements Qry, OnClickListener, IXListViewListener, GestureDetector.OnGestureListener {
    /**
     * Title bar text; it starts as the title extra and is replaced by the title in the agenda list
     * response.
     */
    public TextView textView;
    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restartTextView;
    private TextView restart_textView2;
    private LinearLayout liner_goodstype;
    private LinearLayout menu_image_right;
    private Button item3;
    private ImageView item_imageView;
    private RelativeLayout initLayout;
    private Intent intent;
    /**
     * The one pull-to-refresh list shared by every list page. Whichever response or page switch
     * ran last decides which adapter it shows.
     */
    private XListViewTop mListView;
    private ListAdapter listAdapter;
    private ListAdapter2 listAdapter2;
    private ListAdapter3 listAdapter3;
    private ListAdapter4 listAdapter4;
    private Handler mHandler;
    private LinearLayout add_myzhangli;
    private LinearLayout select_myzhangli;
    /**
     * Agenda rows from the getListTensionByMeetingId response, kept in server order. ListAdapter,
     * delete, open, the long-press popup and result code 111 all address rows by their index here,
     * so the list must not change between binding a row and those callbacks.
     */
    private ArrayList<MyZhangLiBean> totalArrayList = new ArrayList<MyZhangLiBean>();
    /**
     * Raw check-item response. Only element 0 is read, and setContent2 flattens its per-frequency
     * lists into listview.
     */
    private ArrayList<CheckItemListType> totalArrayList2 = new ArrayList<CheckItemListType>();
    /**
     * Raw indicator response, read the same way as the check items: element 0 only, flattened by
     * setContent3 into listview3.
     */
    private ArrayList<CheckItemListType> totalArrayList3 = new ArrayList<CheckItemListType>();
    /**
     * Project rows shown by ListAdapter4. Each meetingprojects response clears and refills this
     * list.
     */
    private ArrayList<MeetingListBean> totalArrayList4 = new ArrayList<MeetingListBean>();
    private boolean isRefresh = true;
    /**
     * Starts false, so a pull made before the first list response arrives sends nothing and only
     * stops the header.
     */
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private LinearLayout back_image_left;
    private String circle = "";
    private ViewFlipper rs_viewFlipper;
    private LinearLayout meeting_zl_liner;
    private LinearLayout sign_option_liner;
    private LinearLayout meeting_other_liner;
    private LinearLayout meeting_change_bg_liner;
    private TextView meeting_titlename_text;
    private TextView lond_userinfo_text;
    private TextView item_title_text;
    public GridView task_project_chengyuan_gridview;
    private ImageView pre_option_image;
    private ImageView next_option_image;
    private ImageView imageView_pop;
    private int pisition_id = -1;
    public String title = "";
    /**
     * Intent extras default to the empty string, so the equals checks below still work when an
     * extra is absent.
     */
    public String huiyiid = "";
    public String roletype = "";
    public String circleid = "";
    /**
     * Selects the page set. "22" gives five pages and three extra list requests, and "11" gives
     * two pages. With any other value the pre, next and fling handlers change nothing.
     */
    public String meetingtype = "";
    public String pushtype = "";
    /**
     * The value "over" hides the add controls on the agenda page and the end button.
     */
    public String yijieshu = "";
    /**
     * The value "1" shows the end button item3 in setTitle.
     */
    public String hasPodomToEnd = "";
    public String circlename = "";
    public String meetingtime = "";
    /**
     * Holds at most one view: the voice icon of the row tapped last. handler2 animates
     * allView.get(0) when a voice download finishes.
     */
    ArrayList<View> allView = new ArrayList<View>();
    /**
     * Holds the icon of the row that playvideo handled last, so the next tap or a row click can
     * stop its animation and reset its drawable.
     */
    ArrayList<View> allView1 = new ArrayList<View>();
    /**
     * Position of the row played last. When another row is tapped, playvideo clears that row's
     * ifbf flag, so its next tap starts playback instead of stopping it.
     */
    public int beforeid = -1;
    /**
     * Set on a long press by the row's creator. A successful deleteroletension response removes
     * this index from totalArrayList.
     */
    public int positionremid = -1;
    /**
     * Row index of the box tapped last. typeinfo (0 check items, 1 indicators) tells the
     * checkgetRoleAction response which list to update.
     */
    public int positioncheck = -1;
    public int typeinfo = -1;
    private TextView meetingtime_info_text;
    private ImageView meeting_add_select_image;
    private ImageView meeting_biji_image;
    private ImageView meeting_chengyuan_image;
    private ImageView meeting_shitu_image;
    private ImageView meeting_opting_line_image;
    private ShowProgressHide showProgress;
    private CustomizeToast customizeToast;
    GestureDetector mGestureDetector;
    /**
     * Live member list built from socket pushes. gridAdapter is built over this same list, so adds
     * and removes show after notifyDataSetChanged.
     */
    private List<MemberBean> members;
    private PopupWindow popupWindow;//需要做为全局变量，否则popup会消失
    private PopupWindow popupWindowcheck;//需要做为全局变量，否则popup会消失
    private WebSocketWorker webSocketWorker;
    /**
     * Reconnect timer from doubleLianjie. Every successful connect path cancels it and sets it to
     * null.
     */
    private Timer timer;
    /**
     * timerNUm counts ticks toward the next attempt (3 ticks per attempt). connectNUM counts
     * attempts, and only the first three are posted.
     */
    private int timerNUm = 0;
    int connectNUM = 0;
    /**
     * Kind of socket message to send next (1 join, 2 leave, 3 add, 4 delete, 5 edit, 6 end).
     * sendData resets it to -1 after each send, so -1 means nothing is pending.
     */
    public int socketType = -1;
    /**
     * Text carried in the add, delete and edit messages. onActivityResult sets it from the
     * returned content.
     */
    public String contentinfo = "";
    public String userid = "";
    public String username = "";
    private View view;
    //上下文切换的距离
    final int FLIP_DISTANCE = 100;
    /**
     * Index of the page shown. For "22": 0 sign-in, 1 check items, 2 indicators, 3 projects, 4
     * agenda. For "11": 0 sign-in, 1 agenda.
     */
    public int SCRIALLNUMBER = 0;
    public String roleid = "", rolename = "", createuserid = "";
    /**
     * Request a pull or retry sends for "22": 2 check items, 3 indicators, 4 projects, 5 agenda.
     * Value 1, the sign-in page, sends nothing. Type "11" ignores it and always reloads the
     * agenda.
     */
    public int refreshType = 1;
    protected CustomizeDialog m_updateDlg = null;
    /**
     * Set from the agenda list response. When pushtype is "pushtype", the add menu reads the group
     * id from here instead of circleid, so that response must have arrived first.
     */
    public MeetingDetailBean meetingDetailBean = null;
    private Animation in_righttoleft;
    private Animation out_righttoleft;
    private Animation out_lefttoright;
    private Animation in_lefttoright;
    private DisplayImageOptions options;
    /**
     * Id and type of the last non-voice file of a tapped row. getFileInfo uses them, and handler2
     * uses them to open a finished download.
     */
    private String AffixId = "", AffixType = "";
    /**
     * Id and type of the last voice (amr) file of a tapped row. playvideo uses them to find or
     * fetch the cached sound.
     */
    private String VideoId = "", VideoType = "";
    /**
     * True while the long-press popup is open. Either popup button or a dismissal sets it back to
     * false.
     */
    public boolean iflong = false;
    protected CustomizeDialog m_updateDlg2;
    List<ImageView> str = new ArrayList<ImageView>();
    private GridAdapter gridAdapter;//讨论组头像
    //请求下载
    private DownloadManager downloadManager;
    //通过查询下载Id的状态获取下载文件所在的本地路径
    private DownloadChangeObserver downloadObserver;
    /**
     * Starts at -1 and is replaced by each enqueue. The back key handler and handler2's failure
     * branch check it against -1.
     */
    private long downloadId = -1;
    /**
     * File type of the last enqueued download.
     */
    private String downloadType = "";

    /**
     * Receives one message per download-provider change from updateView: obj holds the status,
     * arg1 the bytes so far and arg2 the total. It is created on the main thread, so it can touch
     * views and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            // obj is a boxed status int. The string round trip turns, for example,
            // STATUS_SUCCESSFUL (8) back into 8 for the switch.
            int state = Integer.parseInt(msg.obj + "");
            switch (state) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Acts only when the byte count equals the total, e.g. 40960 of 40960 bytes.
                    if (msg.arg1 == msg.arg2) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor c = downloadManager.query(query);
                        int columnCount = c.getColumnCount();
                        String s1 = null;
                        // Scans every column of the matching row for local_uri. The value is only
                        // logged, because the open and play paths below rebuild the path from the
                        // stored ids.
                        while (c.moveToNext()) {
                            //遍历指定请求id的当前的列属性值和它对应的列名
                            for (int j = 0; j < columnCount; ++j) {
                                String columnName = c.getColumnName(j);
                                String string = c.getString(j);
                                if (columnName.equals("local_uri")) {
                                    s1 = string;
                                    break;
                                }
                            }
                        }
                        c.close();
                        System.out.println("下载文件地址为：" + s1);
                        // The progress dialog that download() shows is dismissed here on success.
                        showProgress.dismissProgressHide(GovernanCecongerDetail_Activity.this);
                        System.out.println(msg.obj + "");
                        // The office and text branches run only when the last enqueued download
                        // was not a voice file. They rebuild the path from AffixId and AffixType,
                        // which match the name download saved under as long as no other row was
                        // tapped in between.
                        if (!downloadType.equals("amr") && (AffixType.equals("xlsx") || AffixType.equals("xls"))) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromFile(new File(SdcardUtil.filecache + AffixId + "file." + AffixType));
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                            startActivity(intent);
                        } else if (!downloadType.equals("amr") && AffixType.equals("txt")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromFile(new File(SdcardUtil.filecache + AffixId + "file." + AffixType));
                            intent.setDataAndType(uri, "text/plain");
                            startActivity(intent);
                        } else if (!downloadType.equals("amr") && (AffixType.equals("doc") || AffixType.equals("docx"))) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromFile(new File(SdcardUtil.filecache + AffixId + "file." + AffixType));
                            intent.setDataAndType(uri, "application/msword");
                            startActivity(intent);
                        } else if (downloadType.equals("amr")) {
                            //下载完成后播放语音
                            String filePath = SdcardUtil.filecache + VideoId + "file." + VideoType;
                            // allView.get(0) is the voice icon of the last tapped row, put there
                            // by the row click listeners before playvideo starts the download.
                            // The branch follows the type of the last enqueued download, and the
                            // path follows the last tap. The icon animates while MediaManager
                            // plays and is reset on completion.
                            allView.get(0).setBackgroundResource(R.drawable.play);
                            final AnimationDrawable xxxanimationDrawable = (AnimationDrawable) allView.get(0).getBackground();
                            xxxanimationDrawable.start();
                            MediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    allView.get(0).setBackgroundResource(R.drawable.v_anim3);
                                }
                            });
                        }
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                case 0:
                    // A failed download, or one whose row is gone after a cancel, closes the dialog.
                    if (downloadId != -1 && showProgress != null) {
                        showProgress.dismissProgressHide(GovernanCecongerDetail_Activity.this);
                    }
                    break;
            }
        }
    };

    //websocket连接状态与推送消息处理
    @SuppressLint("HandlerLeak")
    Handler handlerSocket = new Handler() {
        // Reacts to the socket codes: 1 and 5 mean connected and reset the retry counters, -1
        // starts the reconnect timer, -2 is one reconnect attempt posted by the doubleLianjie
        // timer, and -3 carries pushed text for getSocketJson. An exception here is printed
        // instead of propagating.
        @Override
        @RequiresApi(api = 13)
        public void dispatchMessage(Message msg) {
            // The base dispatch runs first, which runs any message callback or handleMessage. The
            // branches below then react to what.
            super.dispatchMessage(msg);
            msg.getData();
            try {
                if (msg.what == 1) {
                    timerNUm = 0;
                    connectNUM = 0;
                } else if (msg.what == -1) {//定时重连
                    doubleLianjie();
                } else if (msg.what == -2) {//重连
                    System.out.print("重连");
                    // connectBlocking inside webSocketConnect waits for the handshake, so the
                    // attempt runs on a new thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean connect = webSocketConnect(handlerSocket, Static.socketurl);
                            // A successful reconnect cancels the timer and resets both counters,
                            // so no more -2 messages are posted.
                            if (connect) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                timerNUm = 0;
                                connectNUM = 0;
                            }
                        }
                    }).start();
                } else if (msg.what == -3) {//推送消息
                    String content = (String) msg.obj;
                    // An empty payload is ignored rather than parsed.
                    if (!content.equals("")) {
                        getSocketJson(content);
                    }
                } else if (msg.what == 5) {//连接成功
                    System.out.print("链接成功");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    timerNUm = 0;
                    connectNUM = 0;
                    // sendData resets socketType to -1 after every send, so this sends only a kind
                    // that was set but not yet sent.
                    if (socketType != -1) {
                        sendSocketMessage(socketType);
                    }
                } else if (msg.what == 6) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void initViewAc() {
        // Runs once when the screen is built. It reads the extras, prepares downloads and
        // animations, then setTitle binds the views that initContent and the page handlers use, so
        // this order must stay.
        setContentView(R.layout.activity_governancecongerdetail);
        // Avatar options shared by both grid adapters: images are cached in memory and on disk,
        // decoded as RGB_565, and the same placeholder shows while loading, for an empty url and
        // on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.main_myinfo_image)
                .showImageForEmptyUri(R.drawable.main_myinfo_image)
                .showImageOnFail(R.drawable.main_myinfo_image).build();
        customizeToast = new CustomizeToast(GovernanCecongerDetail_Activity.this);
        // Each extra is read only if present, so missing ones keep their empty-string defaults.
        intent = getIntent();
        if (intent.hasExtra("meetingtype")) {
            meetingtype = intent.getStringExtra("meetingtype");
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("huiyiid")) {
            huiyiid = intent.getStringExtra("huiyiid");
        }
        if (intent.hasExtra("circleid")) {
            circleid = intent.getStringExtra("circleid");
        }
        if (intent.hasExtra("pushtype")) {
            pushtype = intent.getStringExtra("pushtype");
        }
        if (intent.hasExtra("yijieshu")) {
            yijieshu = intent.getStringExtra("yijieshu");
        }
        if (intent.hasExtra("circlename")) {
            circlename = intent.getStringExtra("circlename");
        }
        if (intent.hasExtra("hasPodomToEnd")) {
            hasPodomToEnd = intent.getStringExtra("hasPodomToEnd");
        }
        if (intent.hasExtra("circlename")) {
            circlename = intent.getStringExtra("circlename");
        }
        if (intent.hasExtra("meetingtime")) {
            meetingtime = intent.getStringExtra("meetingtime");
        }
        if (intent.hasExtra("createuserid")) {
            createuserid = intent.getStringExtra("createuserid");
        }
        //下载
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadObserver = new DownloadChangeObserver();
        in_lefttoright = AnimationUtils.loadAnimation(GovernanCecongerDetail_Activity.this, R.anim.enter_lefttoright);
        out_lefttoright = AnimationUtils.loadAnimation(GovernanCecongerDetail_Activity.this, R.anim.out_lefttoright);
        in_righttoleft = AnimationUtils.loadAnimation(GovernanCecongerDetail_Activity.this, R.anim.enter_righttoleft);
        out_righttoleft = AnimationUtils.loadAnimation(GovernanCecongerDetail_Activity.this, R.anim.out_righttoleft);
        rs_viewFlipper = (ViewFlipper) this.findViewById(R.id.rs_ViewFlipper);
        mGestureDetector = new GestureDetector(getApplicationContext(), this);
        // The cache directory must exist before DownloadManager writes into it and before
        // fileIsExists looks there.
        File file = new File(SdcardUtil.filecache);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Watching the whole my_downloads tree, descendants included, makes every provider change
        // call updateView, which then asks only about downloadId.
        Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
        context.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
        setTitle();
        initContent();
        // The screen opens on the first page, so pre is drawn pressed and next normal.
        pre_option_image.setImageResource(R.drawable.pre_option_pressed_image);
        next_option_image.setImageResource(R.drawable.next_option_image);
    }

    /**
     * Starts a timer whose first tick comes after 1 s and then every 2 s, and every third tick
     * makes one reconnect attempt. Ticks land at 1, 3 and 5 s, so the attempts come at 5, 11 and
     * 17 s. At 23 s connectNUM reaches 4 and nothing more is posted, but the timer keeps running
     * until a connect path cancels it.
     */
    public void doubleLianjie() {
        //定时重连
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A daemon Timer, so it does not keep the process alive. The field is assigned
                // from this worker thread.
                timer = new Timer(true);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.e("schedule", timerNUm + "====" + connectNUM);
                        timerNUm++;
                        // Three ticks make one attempt, and only attempts 1 to 3 post -2 to
                        // handlerSocket.
                        if (timerNUm >= 3) {
                            timerNUm = 0;
                            connectNUM++;
                            if (connectNUM <= 3) {
                                System.out.print("connectNUM=" + connectNUM);
                                handlerSocket.sendEmptyMessage(-2);
                            }
                        }
                    }
                }, 1000, 2 * 1000);
            }
        }).start();
    }

    /**
     * Binds the title bar and page controls and registers this activity as their click listener.
     * initContent, onClick and onFling use the views found here, so this must run first.
     */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
        item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        // The end button is hidden by default. Its visibility is decided below from hasPodomToEnd.
        item3.setText("结束");
        item3.setOnClickListener(this);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.zuzhi_view_image);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.GONE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        add_myzhangli = (LinearLayout) findViewById(R.id.add_myzhangli);
        add_myzhangli.setOnClickListener(this);
        select_myzhangli = (LinearLayout) findViewById(R.id.select_myzhangli);
        select_myzhangli.setOnClickListener(this);
        lond_userinfo_text = (TextView) findViewById(R.id.lond_userinfo_text);
        task_project_chengyuan_gridview = (GridView) findViewById(R.id.task_project_chengyuan_gridview);
        meeting_titlename_text = (TextView) findViewById(R.id.meeting_titlename_text);
        meetingtime_info_text = (TextView) findViewById(R.id.meetingtime_info_text);
        item_title_text = (TextView) findViewById(R.id.item_title_text);
        pre_option_image = (ImageView) findViewById(R.id.pre_option_image);
        pre_option_image.setOnClickListener(this);
        next_option_image = (ImageView) findViewById(R.id.next_option_image);
        next_option_image.setOnClickListener(this);
        meeting_zl_liner = (LinearLayout) findViewById(R.id.meeting_zl_liner);
        sign_option_liner = (LinearLayout) findViewById(R.id.sign_option_liner);
        meeting_opting_line_image = (ImageView) findViewById(R.id.meeting_opting_line_image);
        meeting_other_liner = (LinearLayout) findViewById(R.id.meeting_other_liner);
        meeting_add_select_image = (ImageView) findViewById(R.id.meeting_add_select_image);
        meeting_add_select_image.setOnClickListener(this);
        meeting_change_bg_liner = (LinearLayout) findViewById(R.id.meeting_change_bg_liner);
        meeting_biji_image = (ImageView) findViewById(R.id.meeting_biji_image);
        meeting_chengyuan_image = (ImageView) findViewById(R.id.meeting_chengyuan_image);
        meeting_shitu_image = (ImageView) findViewById(R.id.meeting_shitu_image);
        meeting_biji_image.setOnClickListener(this);
        meeting_chengyuan_image.setOnClickListener(this);
        meeting_shitu_image.setOnClickListener(this);
        // The subtitle gets a suffix by meeting type. Any other type keeps the layout's text.
        if (meetingtype.equals("22")) {
            item_title_text.setText(circlename + "-战术");
        } else if (meetingtype.equals("11")) {
            item_title_text.setText(circlename + "-治理");
        }
        meetingtime_info_text.setText(DateUtil.timeCancleYear(meetingtime));
        // item3 shows only when hasPodomToEnd is "1". Any other value or null hides it.
        if (hasPodomToEnd != null) {
            if (hasPodomToEnd.equals("1")) {
                item3.setVisibility(View.VISIBLE);
            } else if (hasPodomToEnd.equals("0")) {
                item3.setVisibility(View.GONE);
            }
        } else {
            item3.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the loading and retry views and the list, then sends the first requests.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (XListViewTop) findViewById(R.id.xListView);
        // Registers this activity for the list's pull callbacks: onRefresh and onLoadMore.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        // A finished meeting hides both add entry points and the end button, overriding what
        // setTitle chose.
        if (yijieshu.equals("over")) {
            add_myzhangli.setVisibility(View.INVISIBLE);
            select_myzhangli.setVisibility(View.INVISIBLE);
            item3.setVisibility(View.GONE);
        }
        isRefresh = true;
        // Every list is requested up front, so later page switches only rebind adapters to data
        // already held. Each response binds its own adapter to mListView when it arrives, so until
        // the first page switch the list shown belongs to whichever response came last.
        doQuery();
        getRoleInfo();
        if (meetingtype.equals("22")) {
            getJianChaXiangInfo();
            getZhiBiaoInfo();
            getProjectInfo();
        } else if (meetingtype.equals("11")) {

        }
    }

    /**
     * 获取所有角色名字拼接
     */
    public void getRoleInfo() {
        // Asks for the role names of the group given by circleid for the current user. The
        // response builds rolename and then opens the socket, so the join message carries it.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostJsonTask("", true, GovernanCecongerDetail_Activity.this, GovernanCecongerDetail_Activity.this, false, true).execute(new HttpQry("GET", Static.circleroleinfo, Static.urlcircleroleinfo + "?isCircle=1&parentGroupId=" + circleid + "&ownerId=" + preferencesUtil.getUid(), params, null));
    }

    private void onLoad() {
        // Stamps the list header with the current time in yyyy-MM-dd HH:mm form after each pull.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm"); //设置时间格式  
        String nowTime = sdf.format(new Date(System.currentTimeMillis()));//获取当前时间  
        mListView.setRefreshTime(nowTime);//设置刷新时间  
    }

    private void onResetLoad() {
        // Ends both the header and footer animations. It runs after a failed request and after a
        // pull that was not allowed to send.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Posted to mHandler, which was created on the main thread, so the request and view
        // updates run there.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // isSucceed gates pull-to-refresh: a new request goes out only after the previous
                // list result has arrived; otherwise the pull only stops the header. The refresh
                // time is updated either way.
                if (isSucceed) {
                    isRefresh = true;
                    // For "22" the request follows the current page, as refreshType records it.
                    // Value 1, the sign-in page, sends nothing but still clears isSucceed.
                    if (meetingtype.equals("22")) {
                        if (refreshType == 2) {//检查箱刷新
                            getJianChaXiangInfo();
                        } else if (refreshType == 3) {//指标刷新
                            getZhiBiaoInfo();
                        } else if (refreshType == 4) {//会议项目刷新
                            getProjectInfo();
                        } else if (refreshType == 5) {//治理刷新
                            doQuery();
                        }
                    } else if (meetingtype.equals("11")) {
                        doQuery();
                    }
                    isSucceed = false;
                } else {
                    onResetLoad();
                }
                onLoad();
            }
        });
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 显示议程列表
     */
    private void setContent() {
        // Shows the agenda list. It hides the loading views, binds a fresh ListAdapter over
        // totalArrayList, and shows initLayout as the empty state when there are no rows.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
        if (totalArrayList != null && totalArrayList.size() > 0) {
            // initLayout is the empty-state view: hidden when the list has rows, shown when it has
            // none.
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }


    //pix单位转换
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void deleteZL(String id) {
        // Sends a DELETE for one row id. The answer reaches showResult under deleteroletension,
        // which removes the row at positionremid.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostPutTask("", true, GovernanCecongerDetail_Activity.this, GovernanCecongerDetail_Activity.this, true, true).execute(new HttpQry("DELETE", Static.deleteroletension, Static.urldeleteroletension + id, params, null));
    }

    /**
     * 删除治理有的项
     *
     * @param position
     */
    private void delete(int position) {
        // Maps a row index to its id. The index must still point at the row chosen by the long
        // press.
        deleteZL(totalArrayList.get(position).getId());
    }

    private void open(int position) {
        // Opens the editing screen with every field of the row, marked zltype "update". The
        // circleid passed is the row's role id, not this screen's circleid.
        Intent intent1 = new Intent(this, AddZhangLi_Activity.class);
        intent1.putExtra("zltype", "update");
        intent1.putExtra("zlid", totalArrayList.get(position).getId());
        intent1.putExtra("content", totalArrayList.get(position).getContent());
        intent1.putExtra("description", totalArrayList.get(position).getDescription());
        intent1.putExtra("tensionType", totalArrayList.get(position).getTensionType());
        intent1.putExtra("discoverer", totalArrayList.get(position).getDiscoverer());
        intent1.putExtra("circleid", totalArrayList.get(position).getRole().getId());
        intent1.putExtra("circlename", totalArrayList.get(position).getRole().getName());
        intent1.putExtra("name", getResources().getString(R.string.yy_zlname_string2));
        intent1.putExtra("createuserid", totalArrayList.get(position).getCreateUserId());
        intent1.putExtra("createusername", totalArrayList.get(position).getCreateUserName());
        intent1.putExtra("type", "1");
        intent1.putExtra("meetingtype", meetingtype);
        intent1.putExtra("huiyiid", huiyiid);
        String urlimage = "";
        // Both null and the text "null" count as no affix and leave imageurl empty.
        if (totalArrayList.get(position).getAffixId() != null && !totalArrayList.get(position).getAffixId().equals("null")) {
            String imageurl = totalArrayList.get(position).getAffixId().toString();
            urlimage = Static.getImgUrlMsg("/manager/affix/" + imageurl + "/showFile");
        }
        intent1.putExtra("imageurl", urlimage);
        intent1.putExtra("imageid", totalArrayList.get(position).getAffixId());
        Bundle bundle = new Bundle();
        // The row's file list goes into a Bundle as Serializable, so the cast needs the list
        // object to be serializable.
        bundle.putSerializable("file", (Serializable) totalArrayList.get(position).getFile());
        intent1.putExtras(bundle);
        ScreenManager.getScreenManager().StartPage(GovernanCecongerDetail_Activity.this, intent1, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @RequiresApi(api = 13)
    @Override
    public void onClick(View v) {
        // Routes clicks from every view that registered this activity. The pre and next cases make
        // the same page changes as onFling, without setting flip animations.
        int idinfo = v.getId();
        switch (idinfo) {
            case R.id.pre_option_image:
                // For "22", pre steps one page back. Going from 1 to 0 shows sign-in through
                // preOpt. From 2, 3 or 4 it moves back one list page and rebinds that page's
                // adapter over data already loaded, without a new request.
                if (meetingtype.equals("22")) {
                    if (SCRIALLNUMBER == 1) {//检查箱切换至签到状态
                        pre_option_image.setImageResource(R.drawable.pre_option_pressed_image);
                        next_option_image.setImageResource(R.drawable.next_option_image);
                        meeting_titlename_text.setText("签到");
                        preOpt();
                        meeting_other_liner.setVisibility(View.GONE);
                        meeting_add_select_image.setVisibility(View.GONE);
                        SCRIALLNUMBER = 0;
                        refreshType = 1;
                    } else if (SCRIALLNUMBER == 2) {//指标切换至检查箱状态
                        pre_option_image.setImageResource(R.drawable.pre_option_image);
                        next_option_image.setImageResource(R.drawable.next_option_image);
                        meeting_titlename_text.setText("检查项");
                        nextOpt();
                        meeting_other_liner.setVisibility(View.GONE);
                        meeting_add_select_image.setVisibility(View.GONE);
                        SCRIALLNUMBER = 1;
                        refreshType = 2;
                        listAdapter2 = new ListAdapter2(listview);
                        mListView.setAdapter(listAdapter2);
                        if (listview.size() > 0) {
                            initLayout.setVisibility(View.GONE);
                        } else {
                            initLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (SCRIALLNUMBER == 3) {//项目切换至指标状态
                        pre_option_image.setImageResource(R.drawable.pre_option_image);
                        next_option_image.setImageResource(R.drawable.next_option_image);
                        meeting_titlename_text.setText("指标");
                        nextOpt();
                        meeting_other_liner.setVisibility(View.GONE);
                        meeting_add_select_image.setVisibility(View.GONE);
                        SCRIALLNUMBER = 2;
                        refreshType = 3;
                        listAdapter3 = new ListAdapter3(listview3);
                        mListView.setAdapter(listAdapter3);
                        if (listview3.size() > 0) {
                            initLayout.setVisibility(View.GONE);
                        } else {
                            initLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (SCRIALLNUMBER == 4) {//议程刷至项目状态
                        pre_option_image.setImageResource(R.drawable.pre_option_image);
                        next_option_image.setImageResource(R.drawable.next_option_image);
                        meeting_titlename_text.setText("项目");
                        nextOpt();
                        meeting_other_liner.setVisibility(View.GONE);
                        meeting_add_select_image.setVisibility(View.GONE);
                        SCRIALLNUMBER = 3;
                        refreshType = 4;
                        listAdapter4 = new ListAdapter4(totalArrayList4);
                        mListView.setAdapter(listAdapter4);
                        if (totalArrayList4.size() > 0) {
                            initLayout.setVisibility(View.GONE);
                        } else {
                            initLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (meetingtype.equals("11")) {
                    // For "11" the only back step is from the agenda (1) to sign-in (0).
                    if (SCRIALLNUMBER == 1) {
                        pre_option_image.setImageResource(R.drawable.pre_option_pressed_image);
                        next_option_image.setImageResource(R.drawable.next_option_image);
                        meeting_titlename_text.setText("签到");
                        preOpt();
                        meeting_other_liner.setVisibility(View.GONE);
                        meeting_add_select_image.setVisibility(View.GONE);
                        SCRIALLNUMBER = 0;
                    }
                }
                break;
            case R.id.next_option_image:
                if (meetingtype.equals("22")) {
                    // For "22", next steps forward through the same five pages. Each list page
                    // rebinds its adapter and shows the empty state when its data is empty.
                    if (SCRIALLNUMBER == 0) {//签到刷至检查箱状态
                        pre_option_image.setImageResource(R.drawable.pre_option_image);
                        next_option_image.setImageResource(R.drawable.next_option_image);
                        meeting_titlename_text.setText("检查项");
                        nextOpt();
                        meeting_other_liner.setVisibility(View.GONE);
                        meeting_add_select_image.setVisibility(View.GONE);
                        SCRIALLNUMBER = 1;
                        refreshType = 2;
                        listAdapter2 = new ListAdapter2(listview);
                        mListView.setAdapter(listAdapter2);
                        if (listview.size() > 0) {
                            initLayout.setVisibility(View.GONE);
                        } else {
                            initLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (SCRIALLNUMBER == 1) {//检查箱刷至指标状态
                        pre_option_image.setImageResource(R.drawable.pre_option_image);
                        next_option_image.setImageResource(R.drawable.next_option_image);
                        meeting_titlename_text.setText("指标");
                        nextOpt();
                        meeting_other_liner.setVisibility(View.GONE);
                        meeting_add_select_image.setVisibility(View.GONE);
                        SCRIALLNUMBER = 2;
                        refreshType = 3;
                        listAdapter3 = new ListAdapter3(listview3);
                        mListView.setAdapter(listAdapter3);
                        if (listview3.size() > 0) {
                            initLayout.setVisibility(View.GONE);
                        } else {
                            initLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (SCRIALLNUMBER == 2) {//指标刷至项目状态
                        pre_option_image.setImageResource(R.drawable.pre_option_image);
                        next_option_image.setImageResource(R.drawable.next_option_image);
                        meeting_titlename_text.setText("项目");
                        nextOpt();
                        meeting_other_liner.setVisibility(View.VISIBLE);
                        meeting_add_select_image.setVisibility(View.VISIBLE);
                        SCRIALLNUMBER = 3;
                        refreshType = 4;
                        listAdapter4 = new ListAdapter4(totalArrayList4);
                        mListView.setAdapter(listAdapter4);
                        if (totalArrayList4.size() > 0) {
                            initLayout.setVisibility(View.GONE);
                        } else {
                            initLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (SCRIALLNUMBER == 3) {//项目刷至议程状态
                        // Reaching the agenda page rebinds it through setContent. The add controls
                        // stay hidden when the meeting is over.
                        pre_option_image.setImageResource(R.drawable.pre_option_image);
                        next_option_image.setImageResource(R.drawable.next_option_pressed_image);
                        meeting_titlename_text.setText("议程");
                        nextOpt();
                        if (yijieshu.equals("over")) {
                            meeting_other_liner.setVisibility(View.GONE);
                            meeting_add_select_image.setVisibility(View.GONE);
                        } else {
                            meeting_other_liner.setVisibility(View.VISIBLE);
                            meeting_add_select_image.setVisibility(View.VISIBLE);
                        }
                        SCRIALLNUMBER = 4;
                        refreshType = 5;
                        setContent();
                    }
                } else if (meetingtype.equals("11")) {
                    // For "11" the only forward step is from sign-in (0) to the agenda (1), whose
                    // adapter setContent or linkDead already bound.
                    if (SCRIALLNUMBER == 0) {
                        pre_option_image.setImageResource(R.drawable.pre_option_image);
                        next_option_image.setImageResource(R.drawable.next_option_pressed_image);
                        meeting_titlename_text.setText("议程");
                        nextOpt();
                        if (yijieshu.equals("over")) {
                            meeting_other_liner.setVisibility(View.GONE);
                            meeting_add_select_image.setVisibility(View.GONE);
                        } else {
                            meeting_other_liner.setVisibility(View.VISIBLE);
                            meeting_add_select_image.setVisibility(View.VISIBLE);
                        }
                        SCRIALLNUMBER = 1;
                    }
                }
                break;
            case R.id.meeting_biji_image:
                Intent intent1 = new Intent(GovernanCecongerDetail_Activity.this, addNoteInfo_Activity.class);
                intent1.putExtra("huiyiid", huiyiid);
                ScreenManager.getScreenManager().StartPage(GovernanCecongerDetail_Activity.this, intent1, true);
                break;
            case R.id.meeting_chengyuan_image:
                Intent intent2 = new Intent(GovernanCecongerDetail_Activity.this, MeetingPeople_Activity.class);
                // members stays null until the first member push. Before then the members screen
                // opens without that extra.
                if (members != null) {
                    intent2.putExtra("meetingmembers", (Serializable) members);
                }
                ScreenManager.getScreenManager().StartPage(GovernanCecongerDetail_Activity.this, intent2, true);
                break;
            case R.id.meeting_shitu_image:
                Intent intent = new Intent(GovernanCecongerDetail_Activity.this, OrganizationStructure_Activity.class);
                ScreenManager.getScreenManager().StartPage(GovernanCecongerDetail_Activity.this, intent, true);
                break;
            case R.id.meeting_add_select_image:
                showPopupWindow(meeting_add_select_image);
                break;
            case R.id.back_image_left:
                // Leaving sends the leave message (type 2) before finish, while the socket is
                // still open. onDestroy closes the socket afterwards.
                socketType = 2;
                sendSocketMessage(socketType);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                socketType = 2;
                sendSocketMessage(socketType);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item3:
                overMeet();
                break;
            case R.id.restart_textView:
                // Retry hides the retry texts, shows the progress views and resends the current
                // page's request. Unlike onRefresh, it does not wait on isSucceed.
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                isRefresh = true;
                if (meetingtype.equals("22")) {
                    if (refreshType == 2) {
                        getJianChaXiangInfo();
                    } else if (refreshType == 3) {
                        getZhiBiaoInfo();
                    } else if (refreshType == 4) {
                        getProjectInfo();
                    } else if (refreshType == 5) {
                        doQuery();
                    }
                } else if (meetingtype.equals("11")) {
                    doQuery();
                }
                break;
        }
    }

    /**
     * 结束会议
     */
    public void overMeet() {
        // Asks for confirmation first. Only the right button sends overMeeting; the left button
        // just closes the dialog.
        m_updateDlg = new CustomizeDialog(GovernanCecongerDetail_Activity.this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        String strDesc = getResources().getString(R.string.makesure_jieshuhuiyi_string);
        m_updateDlg.setMessage(strDesc);
        m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.common_ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                overMeeting();
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * 结束会议
     */
    public void overMeeting() {
        // POSTs to the end path built from huiyiid. On code 1, showResult broadcasts message type
        // 6 and leaves the screen.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostPutTask("", true, GovernanCecongerDetail_Activity.this, GovernanCecongerDetail_Activity.this, true, true).execute(new HttpQry("POST", Static.endMeeting, Static.urlendMeeting + huiyiid + "/endMeeting", params, null));
    }

    public void getMeetingDetail() {
    }

    @Override
    public void showResult(int qryID, Object result) {
        // isSucceed is set when a list result arrives (or a request fails); it is what lets
        // onRefresh send the next request.
        if (qryID == Static.getListTensionByMeetingId) {
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                // Cleared before refilling, so a refresh replaces the rows instead of appending to
                // them.
                totalArrayList.clear();
                if (commonality.getMeetingDetailBean() != null) {
                    meetingDetailBean = commonality.getMeetingDetailBean();
                    // The title from the response replaces the one passed in the intent.
                    textView.setText(meetingDetailBean.getTitle());
                }
                // An empty list goes to linkDead, which shows the retry views and the empty state
                // over an empty ListAdapter.
                if (commonality.getMyZhangLiBean2().size() != 0) {
                    int size = commonality.getMyZhangLiBean2().size();
                    for (int i = 0; i < size; i++) {
                        totalArrayList.add(commonality.getMyZhangLiBean2().get(i));
                    }
                    setContent();
                    isRefresh = false;
                } else {
                    linkDead();
                }
                isLoadMore = false;
            } else {
                linkDead();
            }
            if (pushtype.equals("pushtype")) {
                getMeetingDetail();
            }
        }
        if (qryID == Static.deleteroletension) {
            Commonality commonality = (Commonality) result;
            // On success the row is removed locally instead of reloading, and message type 4 goes
            // out with opttype "3". getSocketJson answers that opttype with a reload.
            if (commonality.getCode() == 1) {
                totalArrayList.remove(positionremid);
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                socketType = 4;
                sendSocketMessage(socketType);
            } else {
                // login_status "2" sends the user to LoginActivity with logintype "2". Any other
                // failure shows the server's desc as a toast.
                if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
                    Intent intent3 = new Intent(GovernanCecongerDetail_Activity.this, LoginActivity.class);
                    intent3.putExtra("logintype", "2");
                    ScreenManager.getScreenManager().StartPage(GovernanCecongerDetail_Activity.this, intent3, true);
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        if (qryID == Static.endMeeting) {
            Commonality commonality = (Commonality) result;
            // Code 1 broadcasts the end message (type 6) before leaving. Receivers close their
            // screens when they get envelope type "-1".
            if (commonality.getCode() == 1) {
                socketType = 6;
                sendSocketMessage(socketType);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            } else {
                if (commonality.getLogin_status() != null && commonality.getLogin_status().equals("2")) {
                    Intent intent3 = new Intent(GovernanCecongerDetail_Activity.this, LoginActivity.class);
                    intent3.putExtra("logintype", "2");
                    ScreenManager.getScreenManager().StartPage(GovernanCecongerDetail_Activity.this, intent3, true);
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        //检查箱列表接口返回
        if (qryID == Static.findRoleActionListjcx) {
            // A null result leaves the check-item list as it was. A non-empty one is flattened by
            // setContent2, and an empty one shows the retry views.
            Commonality commonality = (Commonality) result;
            isSucceed = true;
            if (commonality != null) {
                totalArrayList2.clear();
                if (commonality.getCheckItemListType().size() != 0) {
                    int size = commonality.getCheckItemListType().size();
                    for (int i = 0; i < size; i++) {
                        totalArrayList2.add(commonality.getCheckItemListType().get(i));
                    }
                    setContent2();
                    isRefresh = false;
                } else {
                    linkDead();
                }
                isLoadMore = false;
            }
        }
        //指标列表接口返回
        if (qryID == Static.findRoleActionListzb) {
            // Handled the same way as the check items, with setContent3 flattening into listview3.
            Commonality commonality = (Commonality) result;
            isSucceed = true;
            if (commonality != null) {
                totalArrayList3.clear();
                if (commonality.getCheckItemListType().size() != 0) {
                    int size = commonality.getCheckItemListType().size();
                    for (int i = 0; i < size; i++) {
                        totalArrayList3.add(commonality.getCheckItemListType().get(i));
                    }
                    setContent3();
                    isRefresh = false;
                } else {
                    linkDead();
                }
                isLoadMore = false;
            }
        }
        //项目列表接口返回
        if (qryID == Static.meetingprojects) {
            // Project rows are copied as they come and bound by setContent4.
            Commonality commonality = (Commonality) result;
            isSucceed = true;
            if (commonality != null) {
                totalArrayList4.clear();
                if (commonality.getMeetingProjectListBean().size() != 0) {
                    int size = commonality.getMeetingProjectListBean().size();
                    for (int i = 0; i < size; i++) {
                        totalArrayList4.add(commonality.getMeetingProjectListBean().get(i));
                    }
                    setContent4();
                    isRefresh = false;
                } else {
                    linkDead();
                }
                isLoadMore = false;
            }
        }
        //检查箱勾选指标
        if (qryID == Static.checkgetRoleAction) {
            // Only a code-1 answer changes the list. The row at positioncheck in the list chosen
            // by typeinfo is set to status "1" and its adapter is rebuilt, which draws the box
            // pressed and ignores later taps on it.
            Commonality commonality = (Commonality) result;
            if (commonality != null && commonality.getCode() == 1) {
                if (typeinfo == 0) {
                    listview.get(positioncheck).setStatus("1");
                    if (listview.size() > 0) {
                        initLayout.setVisibility(View.GONE);
                    } else {
                        initLayout.setVisibility(View.VISIBLE);
                    }
                    nextOpt();
                    listAdapter2 = new ListAdapter2(listview);
                    mListView.setAdapter(listAdapter2);
                } else {
                    listview3.get(positioncheck).setStatus("1");
                    if (listview3.size() > 0) {
                        initLayout.setVisibility(View.GONE);
                    } else {
                        initLayout.setVisibility(View.VISIBLE);
                    }
                    nextOpt();
                    listAdapter3 = new ListAdapter3(listview3);
                    mListView.setAdapter(listAdapter3);
                }
            }
        }
        //根据群id获取群角色信息
        if (qryID == Static.circleroleinfo) {
            Commonality commonality = (Commonality) result;
            // Joins the role names with "/" and drops the trailing one. Names A and B give "A/B/",
            // which becomes "A/B", and no roles leave rolename empty.
            if (commonality.getCode() == 1) {
                String str = "";
                StringBuffer strbuffer = new StringBuffer();
                int count = commonality.getCircleRoleBean().size();
                for (int i = 0; i < count; i++) {
                    strbuffer.append(commonality.getCircleRoleBean().get(i).getName() + "/");
                }
                str = strbuffer.toString();
                if (!str.equals("")) {
                    str = str.substring(0, str.length() - 1);
                }
                rolename = str;
            }
            // The socket opens whatever the code, on a new thread because connectBlocking waits
            // for the handshake. socketType 1 makes the first send the join message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    socketType = 1;
                    webSocketConnect(handlerSocket, Static.socketurl);
                }
            }).start();
            // The reconnect timer starts at the same time. A successful webSocketConnect cancels
            // it.
            doubleLianjie();
        }
    }

    @Override
    public void doQuery() {
        // Loads the agenda list for huiyiid with searchType "3". The answer arrives in showResult
        // under getListTensionByMeetingId. Socket pushes and edit results also call this to
        // reload.
        Map<String, String> params = new HashMap<String, String>();
        params.put("meetingId", huiyiid);
        params.put("searchType", "3");
        new LLAsyPostImageTask("1001", true, GovernanCecongerDetail_Activity.this, GovernanCecongerDetail_Activity.this, false, true).execute(new HttpQry("POST", Static.getListTensionByMeetingId, Static.urlgetListTensionByMeetingId, params, null));
    }

    @Override
    protected void onDestroy() {
        // Releases what this screen started: audio, the reconnect timer, the socket, the progress
        // dialog and the download observer.
        super.onDestroy();
        MediaManager.pause();
        MediaManager.release();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (webSocketWorker != null) {
            webSocketWorker.close();
            webSocketWorker = null;
        }
        if (showProgress != null) {
            showProgress.dismissProgressHide(GovernanCecongerDetail_Activity.this);
        }
        if (downloadObserver != null) {
            context.getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    @Override
    protected void onPause() {
        // Playback is paused and released whenever the screen is left.
        MediaManager.pause();
        MediaManager.release();
        super.onPause();
    }

    /**
     * 点击弹出菜单
     */
    @SuppressLint("InflateParams")
    @RequiresApi(api = 13)
    private void popWindow(View imageView, final int position) {
        // Menu shown on a long-pressed agenda row, with edit and delete. iflong stays true while
        // it is open.
        iflong = true;
        //pop_view 是pop的布局，自己写的，根据布局写。
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_window, null);
        Display display = getWindowManager().getDefaultDisplay();
        /*获取屏幕的宽度*/
        Point point = new Point();
        display.getSize(point);
        int x;//屏幕的宽度
        int y;//屏幕的高度

        x = point.x;
        y = point.y;
        //pop width height
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // 点击窗口以外，窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The popup drops below the row, shifted right by half the screen width: 540 px on a 1080
        // px wide display.
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2;
        Log.i("coder", "xPos:" + xPos);
        //可以用来控制透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Alpha 1 leaves the window undimmed. The dismiss listener sets it to 1 again and clears
        // iflong.
        params.alpha = 1;//设置透明度
        getWindow().setAttributes(params);
        //关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1;
                getWindow().setAttributes(params);
                iflong = false;
            }
        });

        popupWindow.showAsDropDown(imageView, xPos, 0);
        view.findViewById(R.id.lin_cy_view).setVisibility(View.VISIBLE);
        Button update_cy_but = (Button) view.findViewById(R.id.update_cy_but);
        update_cy_but.setVisibility(View.VISIBLE);
        update_cy_but.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                iflong = false;
                popupWindow.dismiss();
                // Edit reuses the row index captured when the popup was built.
                open(position);
            }
        });
        Button delete_cy_but = (Button) view.findViewById(R.id.delete_cy_but);
        delete_cy_but.setText(getResources().getText(R.string.myzl_sczl_string));
        delete_cy_but.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                iflong = false;
                popupWindow.dismiss();
                // Delete goes through a confirmation dialog before anything is sent.
                DeleteItem(position);
            }
        });
    }

    //删除张力的弹框
    public void DeleteItem(final int position) {
        // Confirmation before deleting. The left button runs delete for the captured index, and
        // the right button only cancels.
        m_updateDlg2 = new CustomizeDialog(GovernanCecongerDetail_Activity.this);
        m_updateDlg2.setTitle(R.string.warm_prompt);
        String strDesc = getResources().getString(R.string.makesuredelete_string);
        m_updateDlg2.setMessage(strDesc);
        m_updateDlg2.setLeftButton(R.string.common_ok_makesure, new OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg2.dismiss();
                popupWindow.dismiss();
                delete(position);
            }
        });

        m_updateDlg2.setRightButtonCancel();
        m_updateDlg2.FullWithCostomizeShow();
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // Called when a request fails: shows the retry state and stops both the refresh and
        // load-more animations. A failure also lets the next pull send a request.
        if (!isSucceed) {
            // Only a failure opens the gate; a true argument leaves isSucceed as it is.
            this.isSucceed = true;
        }
        linkDead();
        onResetLoad();
    }

    private void linkDead() {
        // Always rebinds the agenda adapter and shows both retry texts, whatever page is shown.
        // The empty state follows totalArrayList.
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (totalArrayList != null && totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Agenda rows over totalArrayList. Views are recycled through ViewHolder, so each branch below
     * sets every view it touches; otherwise a recycled row would keep the previous row's badges
     * and icons.
     */
    class ListAdapter extends BaseAdapter {
        int positionid = -1;

        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GovernanCecongerDetail_Activity.this).inflate(R.layout.adapter_meetingzlitem, null);
                holder.myzhangli_content = (TextView) convertView.findViewById(R.id.myzhangli_content);
                holder.myzhangli_detail = (TextView) convertView.findViewById(R.id.myzhangli_detail);
                holder.myzhangli_time = (TextView) convertView.findViewById(R.id.myzhangli_time);
                holder.myzhangli_query = (TextView) convertView.findViewById(R.id.myzhangli_query);
                holder.chuangjianren_text = (TextView) convertView.findViewById(R.id.chuangjianren_text);
                holder.roledetailitem_image = (ImageView) convertView.findViewById(R.id.roledetailitem_image);
                holder.play_videoitem_fram = (FrameLayout) convertView.findViewById(R.id.play_videoitem_fram);
                holder.roledetailfileitem_image = (ImageView) convertView.findViewById(R.id.roledetailfileitem_image);
                holder.zhanlgilist_time_text = (TextView) convertView.findViewById(R.id.zhanlgilist_time_text);
                holder.receipt_jujue_type_image = (ImageView) convertView.findViewById(R.id.receipt_jujue_type_image);
                convertView.setTag(holder);//绑定ViewHolder对象
            } else {
                holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
            }
            holder.myzhangli_content.setText(totalArrayList.get(position).getContent());
            // Every row starts with the idle voice drawable. Only playvideo and handler2 animate
            // it.
            holder.roledetailitem_image.setBackgroundResource(R.drawable.v_anim3);
            // Takes characters 5–6 and 8–9 of createTime and drops one leading zero, so a month
            // field "04" and day field "07" show as 4月7日. createTime must be at least 10
            // characters long.
            String yue = totalArrayList.get(position).getCreateTime().substring(5, 7).replaceFirst("^0", "");
            String ri = totalArrayList.get(position).getCreateTime().substring(8, 10).replaceFirst("^0", "");
            holder.myzhangli_time.setText(yue + "月" + ri + "日");
            holder.chuangjianren_text.setVisibility(View.VISIBLE);
            holder.chuangjianren_text.setText(totalArrayList.get(position).getDiscoverer());
            // A status of "1" shows the result badge: accept when result is "0", refuse for
            // anything else. Other statuses hide it but keep its space.
            if (totalArrayList.get(position).getStatus().equals("1")) {
                holder.receipt_jujue_type_image.setVisibility(View.VISIBLE);
                if (totalArrayList.get(position).getResult().equals("0")) {
                    holder.receipt_jujue_type_image.setBackgroundResource(R.drawable.accept_image);//接受
                } else {
                    holder.receipt_jujue_type_image.setBackgroundResource(R.drawable.refuse_image);//拒绝
                }
            } else {
                holder.receipt_jujue_type_image.setVisibility(View.INVISIBLE);
            }
            // Chooses icons by file count. One voice file shows the play frame and duration, one
            // other file shows the file icon, and no files hide all three.
            if (totalArrayList.get(position).getFile() != null && totalArrayList.get(position).getFile().size() > 0) {
                List<ZhangLiFileBean> zlfile = totalArrayList.get(position).getFile();
                if (zlfile.size() == 1) {
                    if (zlfile.get(0).getType().equals("amr")) {
                        holder.play_videoitem_fram.setVisibility(View.VISIBLE);
                        holder.zhanlgilist_time_text.setVisibility(View.VISIBLE);
                        holder.roledetailfileitem_image.setVisibility(View.GONE);
                        if (zlfile.get(0).getTimes() != null && !zlfile.get(0).getTimes().equals("")) {
                            // The duration gets a trailing quote mark, e.g. "12" shows as 12". A
                            // null or empty value clears the text.
                            holder.zhanlgilist_time_text.setText(zlfile.get(0).getTimes() + "\"");
                        } else {
                            holder.zhanlgilist_time_text.setText("");
                        }
                    } else {
                        holder.play_videoitem_fram.setVisibility(View.GONE);
                        holder.zhanlgilist_time_text.setVisibility(View.GONE);
                        holder.roledetailfileitem_image.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Two or more files show both the play frame and the file icon. The duration
                    // comes from the first file if it is a voice file, otherwise from the second.
                    holder.play_videoitem_fram.setVisibility(View.VISIBLE);
                    holder.zhanlgilist_time_text.setVisibility(View.VISIBLE);
                    holder.roledetailfileitem_image.setVisibility(View.VISIBLE);
                    if (zlfile.get(0).getType().equals("amr")) {
                        if (zlfile.get(0).getTimes() != null && !zlfile.get(0).getTimes().equals("")) {
                            holder.zhanlgilist_time_text.setText(zlfile.get(0).getTimes() + "\"");
                        } else {
                            holder.zhanlgilist_time_text.setText("");
                        }
                    } else {
                        if (zlfile.get(1).getTimes() != null && !zlfile.get(1).getTimes().equals("")) {
                            holder.zhanlgilist_time_text.setText(zlfile.get(1).getTimes() + "\"");
                        } else {
                            holder.zhanlgilist_time_text.setText("");
                        }
                    }
                }
            } else {
                holder.play_videoitem_fram.setVisibility(View.GONE);
                holder.zhanlgilist_time_text.setVisibility(View.GONE);
                holder.roledetailfileitem_image.setVisibility(View.GONE);
            }
            final ImageView fileimage = holder.roledetailitem_image;
            // Stops any playback, makes this row's icon the target in allView, and records the
            // row's voice and other file ids before playvideo.
            holder.roledetailitem_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaManager.pause();
                    MediaManager.release();
                    allView.clear();
                    allView.add(fileimage);
                    fileimage.setTag(position);
                    VideoId = "";
                    VideoType = "";
                    // The scan keeps the last amr file as VideoId and the last other file as
                    // AffixId. VideoId is cleared first, so a row without voice leaves it empty
                    // and playvideo does nothing.
                    List<ZhangLiFileBean> videofile = totalArrayList.get(position).getFile();
                    if (videofile != null && videofile.size() > 0) {
                        for (int i = 0; i < videofile.size(); i++) {
                            if (videofile.get(i).getType().equals("amr")) {
                                VideoId = videofile.get(i).getId();
                                VideoType = videofile.get(i).getType();
                            } else {
                                AffixId = videofile.get(i).getId();
                                AffixType = videofile.get(i).getType();
                            }
                        }
                    }
                    playvideo(fileimage, position);
                }
            });
            // Same steps as the voice icon above, so tapping anywhere in the play frame starts the
            // same toggle.
            holder.play_videoitem_fram.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaManager.pause();
                    MediaManager.release();
                    allView.clear();
                    allView.add(fileimage);
                    fileimage.setTag(position);
                    VideoId = "";
                    VideoType = "";
                    List<ZhangLiFileBean> videofile = totalArrayList.get(position).getFile();
                    if (videofile != null && videofile.size() > 0) {
                        for (int i = 0; i < videofile.size(); i++) {
                            if (videofile.get(i).getType().equals("amr")) {
                                VideoId = videofile.get(i).getId();
                                VideoType = videofile.get(i).getType();
                            } else {
                                AffixId = videofile.get(i).getId();
                                AffixType = videofile.get(i).getType();
                            }
                        }
                    }
                    playvideo(fileimage, position);
                }
            });
            // Records the row's file ids without stopping audio, then opens the non-voice
            // attachment through getFileInfo.
            holder.roledetailfileitem_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ZhangLiFileBean> videofile = totalArrayList.get(position).getFile();
                    if (videofile != null && videofile.size() > 0) {
                        for (int i = 0; i < videofile.size(); i++) {
                            if (videofile.get(i).getType().equals("amr")) {
                                VideoId = videofile.get(i).getId();
                                VideoType = videofile.get(i).getType();
                            } else {
                                AffixId = videofile.get(i).getId();
                                AffixType = videofile.get(i).getType();
                            }
                        }
                    }
                    getFileInfo();
                }
            });
            // Stops audio, resets the icon played last, and opens the detail screen. positionid
            // goes with it so result code 111 can update this row.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaManager.pause();
                    MediaManager.release();
                    if (allView1.size() > 0) {
                        allView1.get(0).setBackgroundResource(R.drawable.play);
                        final AnimationDrawable xxxanimationDrawable = (AnimationDrawable) allView1.get(0).getBackground();
                        xxxanimationDrawable.stop();
                        allView1.get(0).setBackgroundResource(R.drawable.v_anim3);
                    }
                    Intent intent3 = new Intent(GovernanCecongerDetail_Activity.this, MyZhangLiDetailActivity.class);
                    intent3.putExtra("content", totalArrayList.get(position).getContent());
                    intent3.putExtra("description", totalArrayList.get(position).getDescription());
                    intent3.putExtra("circlename", totalArrayList.get(position).getRole().getName());
                    intent3.putExtra("zhenglitime", totalArrayList.get(position).getCreateTime());
                    intent3.putExtra("tensionType", totalArrayList.get(position).getTensionType());
                    intent3.putExtra("discoverer", totalArrayList.get(position).getDiscoverer());
                    intent3.putExtra("zlid", totalArrayList.get(position).getId());
                    intent3.putExtra("circleid", circleid);
                    intent3.putExtra("showchuli", "showchuli");
                    intent3.putExtra("meetingtype", meetingtype);
                    intent3.putExtra("result", totalArrayList.get(position).getResult());
                    intent3.putExtra("positionid", position + "");
                    intent3.putExtra("rolename", rolename);
                    intent3.putExtra("hasPodomToEnd", hasPodomToEnd);
                    intent3.putExtra("createuserid", totalArrayList.get(position).getCreateUserId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("file", (Serializable) totalArrayList.get(position).getFile());
                    intent3.putExtras(bundle);
                    ScreenManager.getScreenManager().StartPage(GovernanCecongerDetail_Activity.this, intent3, true);
                }
            });
            // Only the row's creator, compared by user id, gets the edit and delete popup.
            // positionremid is set so the delete response removes the right row.
            convertView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    userid = totalArrayList.get(position).getCreateUserId();
                    String userinfo = preferencesUtil.getUid();
                    if (userinfo.equals(userid)) {
                        positionremid = position;
                        popWindow(view, position);
                        return true;
                    }
                    // For anyone else, returning false leaves the long press unconsumed, so the
                    // row's click can still fire on release.
                    return false;
                }
            });
            return convertView;
        }

    }

    /**
     * Caches the row views found once per inflated layout.
     */
    public class ViewHolder {
        private TextView myzhangli_content;
        private TextView myzhangli_detail;
        private TextView myzhangli_time;
        private TextView myzhangli_query;
        private TextView chuangjianren_text;
        private TextView zhanlgilist_time_text;
        public ImageView roledetailitem_image;
        public FrameLayout play_videoitem_fram;
        public ImageView roledetailfileitem_image;
        public ImageView receipt_jujue_type_image;
    }

    /**
     * Toggles voice playback for one row and acts only when the tapped row has an amr file. A file
     * not yet cached is downloaded and handler2 plays it when done. Otherwise the row's ifbf flag
     * decides between stopping and playing.
     */
    public void playvideo(final ImageView fileimage, final int position) {
        if (VideoType.equals("amr")) {
            fileimage.setBackgroundResource(R.drawable.v_anim3);
            // Resets the icon played last and clears the previous row's ifbf when a different row
            // is tapped. Tapping row 5 after row 2 lets row 2 start fresh on its next tap.
            if (allView1.size() > 0) {//停止上次点击了的
                if (beforeid != -1 && beforeid != position) {
                    totalArrayList.get(beforeid).setIfbf("");
                }
                allView1.get(0).setBackgroundResource(R.drawable.play);
                final AnimationDrawable xxxanimationDrawable1 = (AnimationDrawable) allView1.get(0).getBackground();
                xxxanimationDrawable1.stop();
                allView1.get(0).setBackgroundResource(R.drawable.v_anim3);
            }
            //点击的本次
            fileimage.setBackgroundResource(R.drawable.play);
            // The tapped icon gets the animation drawable in a stopped state. It starts only when
            // playback starts.
            final AnimationDrawable xxxanimationDrawable = (AnimationDrawable) fileimage.getBackground();
            xxxanimationDrawable.stop();
            // The tapped icon and position become the previous ones for the next call.
            allView1.clear();
            beforeid = -1;
            allView1.add(fileimage);
            beforeid = position;
            if (!fileIsExists(VideoType, VideoId)) {
                download(VideoId, VideoType);
            } else {
                // A non-empty ifbf means this row is playing, so the tap stops it. The first tap
                // on a cached file plays and sets ifbf to "1", and a second tap stops and clears
                // it.
                if (totalArrayList.get(position).getIfbf() != null && !totalArrayList.get(position).getIfbf().equals("")) {
                    xxxanimationDrawable.stop();
                    fileimage.setBackgroundResource(R.drawable.v_anim3);
                    MediaManager.pause();
                    MediaManager.release();
                    totalArrayList.get(position).setIfbf("");
                } else {
                    String filePath = SdcardUtil.filecache + VideoId + "file." + VideoType;
                    xxxanimationDrawable.start();
                    // On completion the icon, the animation and ifbf are reset, so the next tap
                    // plays again.
                    MediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            fileimage.setBackgroundResource(R.drawable.v_anim3);
                            xxxanimationDrawable.stop();
                            totalArrayList.get(position).setIfbf("");
                        }
                    });
                    totalArrayList.get(position).setIfbf("1");
                }
            }
        }
    }

    /**
     * 文件是否存在
     *
     * @param fileType
     * @param fileName
     * @return
     */
    public boolean fileIsExists(String fileType, String fileName) {
        // Reports whether filecache + fileName + "file." + fileType exists: id "a1" and type "amr"
        // look for a1file.amr. Any exception counts as missing.
        String strFilePath;
        boolean tag = false;
        try {
            //1.获取sd卡所在文件目录
            File SDdir = Environment.getExternalStorageDirectory();
            //2.拼合文件路径
            strFilePath = SDdir.getPath() + File.separator;
            File f = new File(SdcardUtil.filecache + fileName + "file." + fileType);
            if (f.exists()) {
                tag = true;
            }
        } catch (Exception e) {
        }
        return tag;
    }

    /**
     * 附件下载
     *
     * @param fileid
     * @param fileType
     */
    void download(String fileid, String fileType) {
        // Shows the loading dialog, which handler2 dismisses on success or failure, then enqueues
        // the download.
        showProgress = ShowProgressHide.getInstance(GovernanCecongerDetail_Activity.this, getResources().getString(R.string.loading));
        showProgress.showProgressHide(GovernanCecongerDetail_Activity.this);
        //这个返回的结果为bytes！！！！ 获取的sd卡，ROM，
        long sdsize = SdcardUtil.getAvailSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
        long romsize = SdcardUtil.getAvailSpace(Environment.getDataDirectory().getAbsolutePath());
        System.out.println("SD卡上可用的空间为：" + Formatter.formatFileSize(this, sdsize) +
                "手机内存中可用空间为：" + Formatter.formatFileSize(this, romsize));
        // Free SD space as formatted text decides cache trimming. "250 MB" parses to 250 and
        // empties the cache directory, and so does up to "300 KB". Text in GB leaves the cache
        // alone.
        String sdmemory = Formatter.formatFileSize(this, sdsize);
        if (!sdmemory.contains("GB")) {
            if (sdmemory.contains("MB")) {
                double intsizemem = Double.parseDouble(sdmemory.replace("MB", "").trim());
                if (intsizemem <= 300) {
                    SdcardUtil.deleteFilesByDirectory(new File(SdcardUtil.filecache));
                }
            } else if (sdmemory.contains("KB")) {
                double intsizemem = Double.parseDouble(sdmemory.replace("KB", "").trim());
                if (intsizemem <= 300) {
                    SdcardUtil.deleteFilesByDirectory(new File(SdcardUtil.filecache));
                }
            }
        }
        // The download url is built from the file id the same way the image urls in getFileInfo
        // are.
        String apkUrl = Static.getImgUrlMsg("/manager/affix/" + fileid + "/showFile");
        System.out.println("下载路径＝＝" + apkUrl);
        //点击下载后在下载栏就可以看到
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // The session cookie goes with the request so the download carries the same login as the
        // app's other requests.
        request.addRequestHeader("Cookie", preferencesUtil.getCookie());
        // The MIME type comes from the extension; "txt" gives text/plain.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Saved as <fileid>file.<type> in SdcardUtil.filecache, where fileIsExists and the open
        // intents look for it. enqueue returns the id that updateView and the back key handler use.
        request.setDestinationUri(Uri.fromFile(new File(SdcardUtil.filecache, fileid + "file." + fileType)));
        //获得唯一下载id
        downloadType = fileType;
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * Reads bytes so far, total bytes and status of one download. The defaults -1, -1 and 0 remain
     * when no row matches, and handler2 treats status 0 like a failure.
     */
    public int[] getBytesAndStatus(long downloadId) {
        int[] bytesAndStatus = new int[]{
                -1, -1, 0
        };
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * 监听下载状态
     */
    public void updateView() {
        // Packs what 0, bytes into arg1, total into arg2 and the status into obj, the fields
        // handler2 reads.
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        handler2.sendMessage(handler2.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The observer is unregistered here and in onDestroy. The pending download is removed only
        // when the back key is released; leaving the screen any other way keeps it.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
            if (downloadId != -1) {
                downloadManager.remove(downloadId);
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Opens the non-voice attachment of the last tapped row. Image types, and an empty type, open
     * ImagePagerActivity on the remote url without downloading. Spreadsheet, text and Word types
     * open the cached file in an outside viewer, or download it first and let handler2 open it.
     * Any other type does nothing.
     */
    public void getFileInfo() {
        if (!AffixType.equals("")) {
            if (AffixType.equals("jpg") || AffixType.equals("jpeg") || AffixType.equals("png") || AffixType.equals("bmp")) {
                Intent intent = new Intent(GovernanCecongerDetail_Activity.this, ImagePagerActivity.class);
                String urlimage = Static.getImgUrlMsg("/manager/affix/" + AffixId + "/showFile");
                System.out.println("urlimage=" + urlimage);
                // The pager takes a list of urls and a start index. Here the list holds one url at
                // index 0.
                ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(urlimage);
                ItemEntity entity = new ItemEntity("", "", "", urls);
                itemEntities.add(entity);
                ItemEntity itemEntity = itemEntities.get(0);
                ArrayList<String> imageUrls = itemEntity.getImageUrls();
                intent.putExtra("image_urls", imageUrls);
                intent.putExtra("image_index", 0);
                startActivity(intent);
            } else if (AffixType.equals("xlsx") || AffixType.equals("xls")) {
                // A cached copy opens at once; otherwise handler2 opens it when the download
                // completes.
                if (!fileIsExists(AffixType, AffixId)) {
                    download(AffixId, AffixType);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(new File(SdcardUtil.filecache + AffixId + "file." + AffixType));
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                    startActivity(intent);
                }
            } else if (AffixType.equals("txt")) {
                if (!fileIsExists(AffixType, AffixId)) {
                    download(AffixId, AffixType);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(new File(SdcardUtil.filecache + AffixId + "file." + AffixType));
                    intent.setDataAndType(uri, "text/plain");
                    startActivity(intent);
                }
            } else if (AffixType.equals("doc") || AffixType.equals("docx")) {
                if (!fileIsExists(AffixType, AffixId)) {
                    download(AffixId, AffixType);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(new File(SdcardUtil.filecache + AffixId + "file." + AffixType));
                    intent.setDataAndType(uri, "application/msword");
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(GovernanCecongerDetail_Activity.this, ImagePagerActivity.class);
            String urlimage = Static.getImgUrlMsg("/manager/affix/" + AffixId + "/showFile");
            System.out.println("urlimage=" + urlimage);
            ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
            ArrayList<String> urls = new ArrayList<String>();
            urls.add(urlimage);
            ItemEntity entity = new ItemEntity("", "", "", urls);
            itemEntities.add(entity);
            ItemEntity itemEntity = itemEntities.get(0);
            ArrayList<String> imageUrls = itemEntity.getImageUrls();
            intent.putExtra("image_urls", imageUrls);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }
    }

    @Override
    public void showSuggestMsg() {
        // Called when a request starts. The dialog is shown through a post to handler, so it
        // appears on that handler's thread.
        showProgress = ShowProgressHide.getInstance(GovernanCecongerDetail_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgressHide(GovernanCecongerDetail_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Sends only over an open socket. socketType is reset to -1 either way, so each built message
     * is sent at most once.
     */
    private void sendData(String message) {
        if (webSocketWorker != null && webSocketWorker.isOpen()) {
            Log.e("Toast", message);
            webSocketWorker.send(message);
        }
        socketType = -1;
    }

    /**
     * 建立websocket
     *
     * @param uriStr
     */
    public boolean webSocketConnect(Handler handler, String uriStr) {
        // Opens a new WebSocketWorker on handler and blocks until the handshake finishes, so
        // callers run it on their own thread. An empty url, a bad URI or an interrupt returns
        // false. On success the pending socketType is sent and the reconnect timer cancelled.
        boolean isConnect = false;
        if (uriStr.equals("")) {
            isConnect = false;
        } else {
            try {
                URI uri = new URI(uriStr);
                webSocketWorker = new WebSocketWorker(uri, handler);
                isConnect = webSocketWorker.connectBlocking();
                if (isConnect) {
                    sendSocketMessage(socketType);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return isConnect;
    }

    /**
     * 发送socket信息
     *
     * @param sockettype
     */
    public void sendSocketMessage(int sockettype) {
        // Builds one envelope with meettingId, a type and messageBody, then hands it to sendData.
        // Kinds 1, 2 and 6 carry the user id; kinds 3 to 5 carry the content text instead. Any
        // other kind, including -1, sends nothing.
        if (sockettype == 1) {//进入社区
            //发送对象信息
            Map<String, String> messagebody = new HashMap<String, String>();
            messagebody.put("id", preferencesUtil.getUid());
            messagebody.put("username", preferencesUtil.getname());
            messagebody.put("type", "0");
            messagebody.put("roleId", "");
            messagebody.put("rolename", rolename);

            Map<String, Object> id = new HashMap<String, Object>();
            id.put("meettingId", huiyiid);
            id.put("type", "1");
            // messageBody is itself a JSON string inside the envelope, so a receiver parses twice,
            // as getSocketJson does.
            id.put("messageBody", JSON.toJSONString(messagebody));
            String JsonStr = JSON.toJSONString(id);
            sendData(JsonStr);
        } else if (sockettype == 2) {//离开社区
            Map<String, String> messagebody = new HashMap<String, String>();
            messagebody.put("id", preferencesUtil.getUid());
            messagebody.put("username", preferencesUtil.getname());
            messagebody.put("type", "0");
            messagebody.put("roleId", "");
            messagebody.put("rolename", rolename);
            Map<String, Object> id = new HashMap<String, Object>();
            id.put("meettingId", huiyiid);
            id.put("type", "0");
            id.put("messageBody", JSON.toJSONString(messagebody));
            String JsonStr = JSON.toJSONString(id);
            sendData(JsonStr);
        } else if (sockettype == 3) {//新增张力
            Map<String, String> messagebody = new HashMap<String, String>();
            messagebody.put("username", preferencesUtil.getname());
            messagebody.put("content", contentinfo);
            messagebody.put("opttype", "1");
            messagebody.put("type", "0");
            messagebody.put("roleId", "");
            messagebody.put("rolename", rolename);
            Map<String, Object> id = new HashMap<String, Object>();
            id.put("meettingId", huiyiid);
            id.put("type", "2");
            id.put("messageBody", JSON.toJSONString(messagebody));
            String JsonStr = JSON.toJSONString(id);
            sendData(JsonStr);
        } else if (sockettype == 4) {//删除张力
            Map<String, String> messagebody = new HashMap<String, String>();
            messagebody.put("username", preferencesUtil.getname());
            messagebody.put("content", contentinfo);
            messagebody.put("opttype", "3");
            messagebody.put("type", "0");
            messagebody.put("roleId", "");
            messagebody.put("rolename", rolename);
            Map<String, Object> id = new HashMap<String, Object>();
            id.put("meettingId", huiyiid);
            id.put("type", "2");
            id.put("messageBody", JSON.toJSONString(messagebody));
            String JsonStr = JSON.toJSONString(id);
            sendData(JsonStr);
        } else if (sockettype == 5) {//编辑张力
            Map<String, String> messagebody = new HashMap<String, String>();
            messagebody.put("username", preferencesUtil.getname());
            messagebody.put("content", contentinfo);
            messagebody.put("opttype", "2");
            messagebody.put("type", "0");
            messagebody.put("roleId", "");
            messagebody.put("rolename", rolename);
            Map<String, Object> id = new HashMap<String, Object>();
            id.put("meettingId", huiyiid);
            id.put("type", "2");
            id.put("messageBody", JSON.toJSONString(messagebody));
            String JsonStr = JSON.toJSONString(id);
            sendData(JsonStr);
        } else if (sockettype == 6) { //结束会议
            Map<String, String> messagebody = new HashMap<String, String>();
            messagebody.put("id", preferencesUtil.getUid());
            messagebody.put("username", preferencesUtil.getname());
            messagebody.put("type", "0");
            messagebody.put("roleId", "");
            messagebody.put("rolename", rolename);
            Map<String, Object> id = new HashMap<String, Object>();
            id.put("meettingId", huiyiid);
            // Envelope type "-1" is what getSocketJson answers by closing the screen.
            id.put("type", "-1");
            id.put("messageBody", JSON.toJSONString(messagebody));
            String JsonStr = JSON.toJSONString(id);
            sendData(JsonStr);
        }
    }

    /**
     * 调取socket信息
     *
     * @param content
     */
    @RequiresApi(api = 13)
    public void getSocketJson(String content) {
        // Parses a pushed envelope, then its messageBody string as a second JSON object. Only the
        // first shape present is handled: a full members list, one member change, or an opttype.
        // Envelope type "-1" is checked separately afterwards. A messageBody that is not JSON is
        // dropped.
        SocketPushBean response = JSON.parseObject(content, SocketPushBean.class);
        System.out.print("response==" + response.getMessageBody());
        JSONObject jsonObj1 = null;
        try {
            jsonObj1 = new JSONObject(response.getMessageBody());
            SocketPushItemBean responseItem = JSON.parseObject(jsonObj1.toString(), SocketPushItemBean.class);
            if (responseItem.getMembers() != null) {
                if (members != null) {
                    members.clear();
                }
                // Rebuilds the list from the push, keeping the first member with each id: ids a,
                // b, a give a, b.
                members = new ArrayList<MemberBean>();
                for (int m = 0; m < responseItem.getMembers().size(); m++) {
                    String id1 = responseItem.getMembers().get(m).getId();
                    int info = 0;
                    if (members.size() > 0) {
                        for (int n = 0; n < members.size(); n++) {
                            String id2 = members.get(n).getId();
                            if (id1.equals(id2)) {
                                info = 1;
                                break;
                            }
                        }
                    } else {
                        info = 1;
                        members.add(responseItem.getMembers().get(m));
                    }
                    if (info == 0) {
                        members.add(responseItem.getMembers().get(m));
                    }
                }
                LinearLayout.LayoutParams params3 = (android.widget.LinearLayout.LayoutParams) task_project_chengyuan_gridview.getLayoutParams();
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // Each column is a seventh of the screen width. On a 1080 px screen that is 154
                // px, so five members make the grid 5 × 154 + 30 = 800 px wide and 154 − 70 = 84
                // px high.
                int width = (size.x / 7);
                System.out.print(width + "");
                params3.width = width * members.size() + 30;
                params3.height = width - 70;
                task_project_chengyuan_gridview.setLayoutParams(params3);
                gridAdapter = new GridAdapter(members);
                task_project_chengyuan_gridview.setNumColumns(members.size());
                task_project_chengyuan_gridview.setAdapter(gridAdapter);
                // A full list clears the count line; single-member changes below fill it in.
                lond_userinfo_text.setText("");
            } else if (responseItem.getMember() != null) {
                // Envelope type "0" removes the member with that id. Type "1" adds the member
                // unless the id is already present, so a repeated join does not duplicate it.
                if (response.getType().equals("0")) {
                    for (int i = 0; i < members.size(); i++) {
                        String userId = members.get(i).getId();
                        if (userId.equals(responseItem.getMember().getId())) {
                            members.remove(i);
                        }
                    }
                } else if (response.getType().equals("1")) {
                    int ifhave = 0;
                    for (int i = 0; i < members.size(); i++) {
                        String userId = members.get(i).getId();
                        if (userId.equals(responseItem.getMember().getId())) {
                            ifhave = 1;
                            break;
                        }
                    }
                    if (ifhave == 0) {
                        MemberBean menber = new MemberBean();
                        menber.setId(responseItem.getMember().getId());
                        menber.setUsername(responseItem.getMember().getUsername());
                        menber.setType(responseItem.getMember().getType());
                        members.add(menber);
                    }
                }
                LinearLayout.LayoutParams params3 = (android.widget.LinearLayout.LayoutParams) task_project_chengyuan_gridview.getLayoutParams();
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = (size.x / 7);
                System.out.print(width + "");
                params3.width = width * members.size() + 30;
                params3.height = width - 70;
                task_project_chengyuan_gridview.setLayoutParams(params3);
                task_project_chengyuan_gridview.setNumColumns(members.size());
                // The existing gridAdapter holds this same members list, so notifying it is enough
                // after the resize and column change.
                gridAdapter.notifyDataSetChanged();
                lond_userinfo_text.setText(getResources().getString(R.string.meeting_loaduser_string) + members.size() + getResources().getString(R.string.meeting_loadinfo_string));
            } else if (responseItem.getOpttype() != null) {
                // Add, edit and delete all reload the agenda list with doQuery rather than
                // patching rows.
                if (responseItem.getOpttype().equals("1")) {//新增
                    isRefresh = true;
                    doQuery();
                } else if (responseItem.getOpttype().equals("2")) {//编辑
                    isRefresh = true;
                    doQuery();
                } else if (responseItem.getOpttype().equals("3")) {//删除
                    isRefresh = true;
                    doQuery();
                } else if (responseItem.getOpttype().equals("4")) {
                } else if (responseItem.getOpttype().equals("5")) {
                }
            }
            // Envelope type "-1" ends the meeting for everyone: a toast, then the screen closes.
            if (response.getType() != null && response.getType().equals("-1")) {//结束会议
                customizeToast.SetToastShow(getResources().getString(R.string.meeting_jieshu_string));
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Avatar and name for each member in the top grid, over the list it is given.
     */
    class GridAdapter extends BaseAdapter {
        public List<MemberBean> members;

        public GridAdapter(List<MemberBean> members) {
            this.members = members;
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder1 holder;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = LayoutInflater.from(GovernanCecongerDetail_Activity.this).inflate(R.layout.adapter_socketuseritem, null);
                holder.meeting_cyr_image = (ImageView) convertView.findViewById(R.id.meeting_cyr_image);
                holder.meeting_cyrname_text = (TextView) convertView.findViewById(R.id.meeting_cyrname_text);
                holder.meeting_cyrrole_text = (TextView) convertView.findViewById(R.id.meeting_cyrrole_text);
                convertView.setTag(holder);//绑定ViewHolder对象
            } else {
                holder = (ViewHolder1) convertView.getTag();//取出ViewHolder对象
            }
            // The avatar url comes from the member id and loads with the shared placeholder
            // options.
            String photoinfo = Static.getImgUrl(members.get(position).getId());
            mImagerLoader.displayImage(photoinfo, holder.meeting_cyr_image, options);
            holder.meeting_cyrname_text.setText(members.get(position).getUsername());
            return convertView;
        }

    }

    public class ViewHolder1 {
        private ImageView meeting_cyr_image;
        private TextView meeting_cyrname_text;
        private TextView meeting_cyrrole_text;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles result codes from the screens this one opened. A null data Intent does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 1:
                    // Code 1 is an edit: broadcast message kind 5 with the new content, then
                    // reload the list.
                    String editzhanglicontent = data.getStringExtra("content");
                    String useridinfo = data.getStringExtra("userid");
                    String usernameinfo1 = data.getStringExtra("username");
                    contentinfo = editzhanglicontent;
                    userid = useridinfo;
                    username = usernameinfo1;
                    socketType = 5;
                    sendSocketMessage(socketType);
                    isRefresh = true;
                    doQuery();
                    break;
                case 6:
                    String addzhanglicontent = data.getStringExtra("content");
                    String usernameinfo = data.getStringExtra("username");
                    String type = data.getStringExtra("type");
                    contentinfo = addzhanglicontent;
                    // Code 6 is an add: type "6" takes the returned username, any other type uses
                    // the logged-in name, then kind 3 is broadcast and the list reloaded.
                    if (type.equals("6")) {
                        username = usernameinfo;
                    } else {
                        username = preferencesUtil.getname();
                    }
                    socketType = 3;
                    sendSocketMessage(socketType);
                    isRefresh = true;
                    doQuery();
                    break;
                case 111:
                    String positionid = data.getStringExtra("positionid");
                    String status = data.getStringExtra("status");
                    String result = data.getStringExtra("result");
                    // Code 111 comes from the detail screen, with positionid as sent from the row
                    // click: "3" parses to row 3. An empty status leaves the row unchanged, and
                    // the adapter is notified either way.
                    int positi = Integer.parseInt(positionid);
                    if (!status.equals("")) {
                        totalArrayList.get(positi).setStatus(status);
                        totalArrayList.get(positi).setResult(result);
                    }
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 弹出选择框
     *
     * @param parent
     */
    @RequiresApi(api = 13)
    public void showPopupWindow(View parent) {
        // Full-width menu over the dimmed screen, with two ways to add a row and two ways to
        // cancel. Every exit sets the window alpha back to 1.
        View view = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_meeting_menu_layout, null);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int x = size.x;
        int y = size.y;

        popupWindowcheck = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        popupWindowcheck.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindowcheck.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindowcheck.setBackgroundDrawable(dw);
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) GovernanCecongerDetail_Activity.this.getSystemService(Context.WINDOW_SERVICE);

        //可以用来控制透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Half alpha dims the screen while the menu is up.
        params.alpha = 0.5f;//设置透明度
        getWindow().setAttributes(params);
        //关闭事件
        popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1;
                getWindow().setAttributes(params);
            }
        });
        // 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        popupWindowcheck.showAtLocation(meeting_add_select_image, Gravity.CENTER, 0, 0);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        Button btnTakePhoto = (Button) view
                .findViewById(R.id.btn_take_photo);
        // 设置按钮的点击事件
        btnTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                Intent intent = new Intent(GovernanCecongerDetail_Activity.this, MeetingSelectZhangLi_Activity.class);
                // For a screen opened from a push, the group id comes from meetingDetailBean, so
                // the agenda list response must have arrived first.
                if (pushtype.equals("pushtype")) {
                    intent.putExtra("circleid", meetingDetailBean.getSysCircle().getId());
                } else {
                    intent.putExtra("circleid", circleid);
                }
                intent.putExtra("huiyiid", huiyiid);
                intent.putExtra("meetingtype", meetingtype);
                ScreenManager.getScreenManager().StartPage(GovernanCecongerDetail_Activity.this, intent, true);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        Button btnCheckFromGallery = (Button) view
                .findViewById(R.id.btn_check_from_gallery);
        btnCheckFromGallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                // Opens the add screen as a new row for this meeting. Its result code 6 leads to
                // the add broadcast in onActivityResult.
                Intent intent = new Intent(GovernanCecongerDetail_Activity.this, AddZhangLi_Activity.class);
                intent.putExtra("name", getResources().getString(R.string.yy_zlname_string2));
                intent.putExtra("type", "1");
                intent.putExtra("meetingtype", meetingtype);
                intent.putExtra("huiyiid", huiyiid);
                if (pushtype.equals("pushtype")) {
                    intent.putExtra("circleid", meetingDetailBean.getSysCircle().getId());
                } else {
                    intent.putExtra("circleid", circleid);
                }
                ScreenManager.getScreenManager().StartPage(GovernanCecongerDetail_Activity.this, intent, true);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        Button btn_cancel = (Button) view
                .findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1;
                getWindow().setAttributes(params);
            }
        });
        RelativeLayout pop_dialog_relative = (RelativeLayout) view.findViewById(R.id.pop_dialog_relative);
        // Tapping the menu's backdrop closes it like cancel.
        pop_dialog_relative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        System.out.print("1111");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        System.out.print("2222");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a focused view, a touch the children leave unhandled hides the keyboard and returns
        // whether it was hidden. Otherwise the gesture detector decides.
        boolean hideSoftInputFromWindow = false;
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            hideSoftInputFromWindow = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            //将事件交给 监听实例 处理，并将返回值返回给界面
            hideSoftInputFromWindow = mGestureDetector.onTouchEvent(event);
        }
        return hideSoftInputFromWindow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //与 onTouchEvent 在某些特定情况下的执行结果是一致的
        mGestureDetector.onTouchEvent(ev);
        // On each press, the keyboard hides when the touch falls outside rs_viewFlipper.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = rs_viewFlipper;
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token means no window to act on, so nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏任意键盘方法
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // True when the event lies outside v's window rectangle. With the flipper at (0, 200) and
        // 1080 × 1500 in size, a touch at y = 100 is outside and returns true. A null view returns
        // false.
        boolean result = false;
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            System.out.println("位置:(" + left + "," + top + ")" + "(" + right + "," + bottom + ")");
            System.out.println("event-x:" + event.getX());
            System.out.println("event-y:" + event.getY());
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击位置在该区域内，不收起键盘。
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * A horizontal fling of more than 250 px changes page: right to left goes forward and left to
     * right goes back. From x 800 to x 500 is a 300 px move, so it goes to the next page. Flings
     * of 250 px or less do nothing.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (e1.getX() - e2.getX() > 250) {//下一屏
            if (meetingtype.equals("22")) {
                if (SCRIALLNUMBER == 0) {//签到刷至检查箱状态
                    rs_viewFlipper.setInAnimation(in_righttoleft);
                    rs_viewFlipper.setOutAnimation(out_righttoleft);
                    pre_option_image.setImageResource(R.drawable.pre_option_image);
                    next_option_image.setImageResource(R.drawable.next_option_image);
                    meeting_titlename_text.setText("检查项");
                    nextOpt();
                    meeting_other_liner.setVisibility(View.GONE);
                    meeting_add_select_image.setVisibility(View.GONE);
                    SCRIALLNUMBER = 1;
                    refreshType = 2;
                    listAdapter2 = new ListAdapter2(listview);
                    mListView.setAdapter(listAdapter2);
                    if (listview.size() > 0) {
                        initLayout.setVisibility(View.GONE);
                    } else {
                        initLayout.setVisibility(View.VISIBLE);
                    }
                } else if (SCRIALLNUMBER == 1) {//检查箱刷至指标状态
                    rs_viewFlipper.setInAnimation(in_righttoleft);
                    rs_viewFlipper.setOutAnimation(out_righttoleft);
                    pre_option_image.setImageResource(R.drawable.pre_option_image);
                    next_option_image.setImageResource(R.drawable.next_option_image);
                    meeting_titlename_text.setText("指标");
                    nextOpt();
                    meeting_other_liner.setVisibility(View.GONE);
                    meeting_add_select_image.setVisibility(View.GONE);
                    SCRIALLNUMBER = 2;
                    refreshType = 3;
                    listAdapter3 = new ListAdapter3(listview3);
                    mListView.setAdapter(listAdapter3);
                    if (listview3.size() > 0) {
                        initLayout.setVisibility(View.GONE);
                    } else {
                        initLayout.setVisibility(View.VISIBLE);
                    }
                } else if (SCRIALLNUMBER == 2) {//指标刷至项目状态
                    pre_option_image.setImageResource(R.drawable.pre_option_image);
                    next_option_image.setImageResource(R.drawable.next_option_image);
                    meeting_titlename_text.setText("项目");
                    nextOpt();
                    meeting_other_liner.setVisibility(View.GONE);
                    meeting_add_select_image.setVisibility(View.GONE);
                    SCRIALLNUMBER = 3;
                    refreshType = 4;
                    listAdapter4 = new ListAdapter4(totalArrayList4);
                    mListView.setAdapter(listAdapter4);
                    if (totalArrayList4.size() > 0) {
                        initLayout.setVisibility(View.GONE);
                    } else {
                        initLayout.setVisibility(View.VISIBLE);
                    }
                } else if (SCRIALLNUMBER == 3) {//项目刷至议程状态
                    rs_viewFlipper.setInAnimation(in_righttoleft);
                    rs_viewFlipper.setOutAnimation(out_righttoleft);
                    pre_option_image.setImageResource(R.drawable.pre_option_image);
                    next_option_image.setImageResource(R.drawable.next_option_pressed_image);
                    meeting_titlename_text.setText("议程");
                    nextOpt();
                    if (yijieshu.equals("over")) {
                        meeting_other_liner.setVisibility(View.GONE);
                        meeting_add_select_image.setVisibility(View.GONE);
                    } else {
                        meeting_other_liner.setVisibility(View.VISIBLE);
                        meeting_add_select_image.setVisibility(View.VISIBLE);
                    }
                    SCRIALLNUMBER = 4;
                    refreshType = 5;
                    setContent();
                }
            } else if (meetingtype.equals("11")) {
                // For "11" the forward fling goes from sign-in to the agenda and sets refreshType
                // to 4.
                if (SCRIALLNUMBER == 0) {
                    rs_viewFlipper.setInAnimation(in_lefttoright);
                    rs_viewFlipper.setOutAnimation(out_lefttoright);
                    pre_option_image.setImageResource(R.drawable.pre_option_image);
                    next_option_image.setImageResource(R.drawable.next_option_pressed_image);
                    meeting_titlename_text.setText("议程");
                    nextOpt();
                    if (yijieshu.equals("over")) {
                        meeting_other_liner.setVisibility(View.GONE);
                        meeting_add_select_image.setVisibility(View.GONE);
                    } else {
                        meeting_other_liner.setVisibility(View.VISIBLE);
                        meeting_add_select_image.setVisibility(View.VISIBLE);
                    }
                    SCRIALLNUMBER = 1;
                    refreshType = 4;
                }
            }

            // false is returned in every case, so the fling is not reported as consumed.
            return false;
        }
        // Backward flings mirror the pre button, and page 1 returns to sign-in through preOpt.
        if (e2.getX() - e1.getX() > 250) {//上一屏
            if (meetingtype.equals("22")) {
                if (SCRIALLNUMBER == 1) {
                    rs_viewFlipper.setInAnimation(in_righttoleft);
                    rs_viewFlipper.setOutAnimation(out_righttoleft);
                    pre_option_image.setImageResource(R.drawable.pre_option_pressed_image);
                    next_option_image.setImageResource(R.drawable.next_option_image);
                    meeting_titlename_text.setText("签到");
                    preOpt();
                    meeting_other_liner.setVisibility(View.GONE);
                    meeting_add_select_image.setVisibility(View.GONE);
                    SCRIALLNUMBER = 0;
                    refreshType = 1;
                } else if (SCRIALLNUMBER == 2) {
                    rs_viewFlipper.setInAnimation(in_righttoleft);
                    rs_viewFlipper.setOutAnimation(out_righttoleft);
                    pre_option_image.setImageResource(R.drawable.pre_option_image);
                    next_option_image.setImageResource(R.drawable.next_option_image);
                    meeting_titlename_text.setText("检查项");
                    nextOpt();
                    meeting_other_liner.setVisibility(View.GONE);
                    meeting_add_select_image.setVisibility(View.GONE);
                    SCRIALLNUMBER = 1;
                    refreshType = 2;
                    listAdapter2 = new ListAdapter2(listview);
                    mListView.setAdapter(listAdapter2);
                    if (listview.size() > 0) {
                        initLayout.setVisibility(View.GONE);
                    } else {
                        initLayout.setVisibility(View.VISIBLE);
                    }
                } else if (SCRIALLNUMBER == 3) {
                    rs_viewFlipper.setInAnimation(in_righttoleft);
                    rs_viewFlipper.setOutAnimation(out_righttoleft);
                    pre_option_image.setImageResource(R.drawable.pre_option_image);
                    next_option_image.setImageResource(R.drawable.next_option_image);
                    meeting_titlename_text.setText("指标");
                    nextOpt();
                    meeting_other_liner.setVisibility(View.GONE);
                    meeting_add_select_image.setVisibility(View.GONE);
                    SCRIALLNUMBER = 2;
                    refreshType = 3;
                    listAdapter3 = new ListAdapter3(listview3);
                    mListView.setAdapter(listAdapter3);
                    if (listview3.size() > 0) {
                        initLayout.setVisibility(View.GONE);
                    } else {
                        initLayout.setVisibility(View.VISIBLE);
                    }
                } else if (SCRIALLNUMBER == 4) {
                    pre_option_image.setImageResource(R.drawable.pre_option_image);
                    next_option_image.setImageResource(R.drawable.next_option_image);
                    meeting_titlename_text.setText("项目");
                    nextOpt();
                    meeting_other_liner.setVisibility(View.GONE);
                    meeting_add_select_image.setVisibility(View.GONE);
                    SCRIALLNUMBER = 3;
                    refreshType = 4;
                    listAdapter4 = new ListAdapter4(totalArrayList4);
                    mListView.setAdapter(listAdapter4);
                    if (totalArrayList4.size() > 0) {
                        initLayout.setVisibility(View.GONE);
                    } else {
                        initLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (meetingtype.equals("11")) {
                if (SCRIALLNUMBER == 1) {
                    rs_viewFlipper.setInAnimation(in_righttoleft);
                    rs_viewFlipper.setOutAnimation(out_righttoleft);
                    pre_option_image.setImageResource(R.drawable.pre_option_pressed_image);
                    next_option_image.setImageResource(R.drawable.next_option_image);
                    meeting_titlename_text.setText("签到");
                    preOpt();
                    meeting_other_liner.setVisibility(View.GONE);
                    meeting_add_select_image.setVisibility(View.GONE);
                    SCRIALLNUMBER = 0;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Shows the sign-in block and its divider and hides the list block. nextOpt does the reverse,
     * and these two calls are what visibly change between page 0 and the list pages.
     */
    public void preOpt() {
        sign_option_liner.setVisibility(View.VISIBLE);
        meeting_opting_line_image.setVisibility(View.VISIBLE);
        meeting_zl_liner.setVisibility(View.GONE);
    }

    public void nextOpt() {
        sign_option_liner.setVisibility(View.GONE);
        meeting_opting_line_image.setVisibility(View.GONE);
        meeting_zl_liner.setVisibility(View.VISIBLE);
    }

    //检查箱列表
    public void getJianChaXiangInfo() {
        // Requests the check items of the group given by circleid. The answer reaches showResult
        // under findRoleActionListjcx.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostJsonTask("", true, GovernanCecongerDetail_Activity.this, GovernanCecongerDetail_Activity.this, false, true).execute(new HttpQry("GET", Static.findRoleActionListjcx, String.format(Static.urlfindRoleActionListjcx, circleid), params, null));
    }

    /**
     * Flattened rows for the check-item and indicator pages. Adapters and the box-tap results
     * index into them.
     */
    private ArrayList<CheckItemListBean> listview = new ArrayList<CheckItemListBean>();
    private ArrayList<CheckItemListBean> listview3 = new ArrayList<CheckItemListBean>();

    //检查项内容处理
    private void setContent2() {
        // Precondition: totalArrayList2 has at least one element, which showResult checks. Buckets
        // are appended daily, weekly, monthly, quarterly, half-yearly, then yearly, so two daily
        // items and one monthly item give rows d1, d2, m1. Null buckets are skipped.
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (listview != null) {
            listview.clear();
        }
        if (totalArrayList2.get(0).getMr() != null) {//每日
            setItem("1", totalArrayList2.get(0).getMr());
        }
        if (totalArrayList2.get(0).getMz() != null) {//每周
            setItem("2", totalArrayList2.get(0).getMz());
        }
        if (totalArrayList2.get(0).getMy() != null) {//每月
            setItem("3", totalArrayList2.get(0).getMy());
        }
        if (totalArrayList2.get(0).getMjd() != null) {//每季度
            setItem("4", totalArrayList2.get(0).getMjd());
        }
        if (totalArrayList2.get(0).getMbn() != null) {//每半年
            setItem("5", totalArrayList2.get(0).getMbn());
        }
        if (totalArrayList2.get(0).getMnd() != null) {//每年
            setItem("6", totalArrayList2.get(0).getMnd());
        }
        listAdapter2 = new ListAdapter2(listview);
        mListView.setAdapter(listAdapter2);
        if (listview.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends every item of one bucket to listview in its given order.
     */
    public void setItem(String framtype, List<CheckItemListBean> item) {
        for (int i = 0; i < item.size(); i++) {
            listview.add(item.get(i));
        }
    }

    /**
     * Check-item rows over the list passed in, which is the listview field. A tap on an unchecked
     * box sends setJianChaXiangInfo.
     */
    class ListAdapter2 extends BaseAdapter {
        List<CheckItemListBean> listview;
        public String idtypefinal = "";
        String idtype = "";

        public ListAdapter2(List<CheckItemListBean> listview) {
            this.listview = listview;
        }

        @Override
        public int getCount() {
            return listview.size();
        }

        @Override
        public Object getItem(int position) {
            return listview.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(GovernanCecongerDetail_Activity.this).inflate(R.layout.adapter_meetingcheckitemlist, null);
                holder.jcx_title_text = (TextView) convertView.findViewById(R.id.jcx_title_text);
                holder.jcx_checkitem_image = (ImageView) convertView.findViewById(R.id.jcx_checkitem_image);
                holder.jcx_circle_text = (TextView) convertView.findViewById(R.id.jcx_circle_text);
                holder.jcx_time_text = (TextView) convertView.findViewById(R.id.jcx_time_text);
                holder.jcx_type_text = (TextView) convertView.findViewById(R.id.jcx_type_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            holder.jcx_title_text.setText(listview.get(position).getTitle());
            holder.jcx_circle_text.setText(circlename);
            // Empty, null or the text "null" shows no date. Otherwise year, month and day come
            // from fixed positions with leading zeros dropped, e.g. a month field "04" becomes 4.
            if (listview.get(position).getCreateTime() != null && !listview.get(position).getCreateTime().equals("") && !listview.get(position).getCreateTime().equals("null")) {
                String nian = listview.get(position).getCreateTime().substring(0, 4);
                String yue = listview.get(position).getCreateTime().substring(5, 7).replaceFirst("^0", "");
                String ri = listview.get(position).getCreateTime().substring(8, 10).replaceFirst("^0", "");
                holder.jcx_time_text.setText(nian + "年" + yue + "月" + ri + "日");
            } else {
                holder.jcx_time_text.setText("");
            }
            // Status "0" draws the empty box. Any other status draws it checked.
            if (listview.get(position).getStatus().equals("0")) {
                holder.jcx_checkitem_image.setImageResource(R.drawable.checkitem_normal_image);
            } else {
                holder.jcx_checkitem_image.setImageResource(R.drawable.checkitem_pressed_image);
            }
            // Frequency "1" to "6" pick the label string. Other values keep the label of a
            // recycled row.
            if (listview.get(position).getFrequency().equals("1")) {
                holder.jcx_type_text.setText(getResources().getString(R.string.jcx_mr_string));//每日
                idtype = getResources().getString(R.string.jcx_mr_string);
            } else if (listview.get(position).getFrequency().equals("2")) {
                holder.jcx_type_text.setText(getResources().getString(R.string.jcx_mz_string));//每周
                idtype = getResources().getString(R.string.jcx_mz_string);
            } else if (listview.get(position).getFrequency().equals("3")) {
                holder.jcx_type_text.setText(getResources().getString(R.string.jcx_my_string));//每月
                idtype = getResources().getString(R.string.jcx_my_string);
            } else if (listview.get(position).getFrequency().equals("4")) {
                holder.jcx_type_text.setText(getResources().getString(R.string.jcx_mjd_string));//每季度
                idtype = getResources().getString(R.string.jcx_mjd_string);
            } else if (listview.get(position).getFrequency().equals("5")) {
                holder.jcx_type_text.setText(getResources().getString(R.string.jcx_mbn_string));//每半年
                idtype = getResources().getString(R.string.jcx_mbn_string);
            } else if (listview.get(position).getFrequency().equals("6")) {
                holder.jcx_type_text.setText(getResources().getString(R.string.jcx_mnd_string));//每年
                idtype = getResources().getString(R.string.jcx_mnd_string);
            }
            holder.jcx_checkitem_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only unchecked rows send a request. typeinfo 0 and the position tell the
                    // response which row to mark.
                    if (listview.get(position).getStatus().equals("0")) {
                        typeinfo = 0;//检查箱
                        positioncheck = position;
                        setJianChaXiangInfo(listview.get(position).getId());
                    }
                }
            });
            return convertView;
        }
    }

    public class ViewHolder2 {
        private TextView jcx_title_text;
        public ImageView jcx_checkitem_image;
        private TextView jcx_circle_text;
        private TextView jcx_time_text;
        private TextView jcx_type_text;
    }

    //勾选检查项或指标
    public void setJianChaXiangInfo(String checkid) {
        // Shared by both lists: POSTs status 1 for one id. The response uses typeinfo and
        // positioncheck to mark the row.
        Map<String, String> params = new HashMap<String, String>();
        params.put("status", "1");
        new LLAsyPostPutTask("", true, GovernanCecongerDetail_Activity.this, GovernanCecongerDetail_Activity.this, false, true).execute(new HttpQry("POST", Static.checkgetRoleAction, String.format(Static.urlcheckgetRoleAction, checkid), params, null));
    }

    //指标列表
    public void getZhiBiaoInfo() {
        // Requests the indicators for circleid. The answer reaches showResult under
        // findRoleActionListzb.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostJsonTask("", true, GovernanCecongerDetail_Activity.this, GovernanCecongerDetail_Activity.this, false, true).execute(new HttpQry("GET", Static.findRoleActionListzb, String.format(Static.urlfindRoleActionListzb, circleid), params, null));
    }

    //项目列表
    public void getProjectInfo() {
        // Requests the projects for circleid. The answer reaches showResult under meetingprojects.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostJsonTask("", true, GovernanCecongerDetail_Activity.this, GovernanCecongerDetail_Activity.this, false, true).execute(new HttpQry("GET", Static.meetingprojects, String.format(Static.urlmeetingprojects2, circleid), params, null));
    }

    /**
     * Same flattening as setContent2, into listview3. It also expects totalArrayList3 to hold at
     * least one element.
     */
    private void setContent3() {
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (listview3 != null) {
            listview3.clear();
        }
        if (totalArrayList3.get(0).getMr() != null) {//每日
            setItem3("1", totalArrayList3.get(0).getMr());
        }
        if (totalArrayList3.get(0).getMz() != null) {//每周
            setItem3("2", totalArrayList3.get(0).getMz());
        }
        if (totalArrayList3.get(0).getMy() != null) {//每月
            setItem3("3", totalArrayList3.get(0).getMy());
        }
        if (totalArrayList3.get(0).getMjd() != null) {//每季度
            setItem3("4", totalArrayList3.get(0).getMjd());
        }
        if (totalArrayList3.get(0).getMbn() != null) {//每半年
            setItem3("5", totalArrayList3.get(0).getMbn());
        }
        if (totalArrayList3.get(0).getMnd() != null) {//每年
            setItem3("6", totalArrayList3.get(0).getMnd());
        }
        listAdapter3 = new ListAdapter3(listview3);
        mListView.setAdapter(listAdapter3);
        if (listview3.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 指标
     *
     * @param framtype
     * @param item
     */
    public void setItem3(String framtype, List<CheckItemListBean> item) {
        // Appends every item of one indicator bucket to listview3.
        for (int i = 0; i < item.size(); i++) {
            listview3.add(item.get(i));
        }
    }


    /**
     * Indicator rows over listview3. They show value, frequency, role and date, and have the same
     * check-box behaviour as the check items with typeinfo 1.
     */
    class ListAdapter3 extends BaseAdapter {
        List<CheckItemListBean> listview3;
        public String idtypefinal = "";
        String idtype = "";

        public ListAdapter3(List<CheckItemListBean> listview) {
            this.listview3 = listview;
        }

        @Override
        public int getCount() {
            return listview3.size();
        }

        @Override
        public Object getItem(int position) {
            return listview3.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder3 holder;
            if (convertView == null) {
                holder = new ViewHolder3();
                convertView = LayoutInflater.from(GovernanCecongerDetail_Activity.this).inflate(R.layout.adapter_meetingzhibiaolist, null);
                holder.zb_title_text = (TextView) convertView.findViewById(R.id.zb_title_text);
                holder.zb_checkitem_image = (ImageView) convertView.findViewById(R.id.zb_checkitem_image);
                holder.zb_value_text = (TextView) convertView.findViewById(R.id.zb_value_text);
                holder.zb_valuetype_text = (TextView) convertView.findViewById(R.id.zb_valuetype_text);
                holder.zb_role_text = (TextView) convertView.findViewById(R.id.zb_role_text);
                holder.zb_time_text = (TextView) convertView.findViewById(R.id.zb_time_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder3) convertView.getTag();
            }
            // The title passes through Html.fromHtml, so markup in it is rendered rather than
            // shown as text.
            holder.zb_title_text.setText(Html.fromHtml(listview3.get(position).getTitle()));
            holder.zb_value_text.setText(listview3.get(position).getUnitPrice());
            holder.zb_role_text.setText(listview3.get(position).getCrname());
            if (listview3.get(position).getCreateTime() != null && !listview3.get(position).getCreateTime().equals("") && !listview3.get(position).getCreateTime().equals("null")) {
                String nian = listview3.get(position).getCreateTime().substring(0, 4);
                String yue = listview3.get(position).getCreateTime().substring(5, 7).replaceFirst("^0", "");
                String ri = listview3.get(position).getCreateTime().substring(8, 10).replaceFirst("^0", "");
                holder.zb_time_text.setText(" / " + nian + "年" + yue + "月" + ri + "日");
            } else {
                holder.zb_time_text.setText("");
            }
            if (listview3.get(position).getStatus().equals("0")) {
                holder.zb_checkitem_image.setImageResource(R.drawable.checkitem_normal_image);
            } else {
                holder.zb_checkitem_image.setImageResource(R.drawable.checkitem_pressed_image);
            }
            if (listview3.get(position).getFrequency().equals("1")) {
                holder.zb_valuetype_text.setText(" / " + getResources().getString(R.string.jcx_mr_string2));//每日
                idtype = getResources().getString(R.string.jcx_mr_string2);
            } else if (listview3.get(position).getFrequency().equals("2")) {
                holder.zb_valuetype_text.setText(" / " + getResources().getString(R.string.jcx_mz_string2));//每周
                idtype = getResources().getString(R.string.jcx_mz_string2);
            } else if (listview3.get(position).getFrequency().equals("3")) {
                holder.zb_valuetype_text.setText(" / " + getResources().getString(R.string.jcx_my_string2));//每月
                idtype = getResources().getString(R.string.jcx_my_string2);
            } else if (listview3.get(position).getFrequency().equals("4")) {
                holder.zb_valuetype_text.setText(" / " + getResources().getString(R.string.jcx_mjd_string2));//每季度
                idtype = getResources().getString(R.string.jcx_mjd_string2);
            } else if (listview3.get(position).getFrequency().equals("5")) {
                holder.zb_valuetype_text.setText(" / " + getResources().getString(R.string.jcx_mbn_string2));//每半年
                idtype = getResources().getString(R.string.jcx_mbn_string2);
            } else if (listview3.get(position).getFrequency().equals("6")) {
                holder.zb_valuetype_text.setText(" / " + getResources().getString(R.string.jcx_mnd_string2));//每年
                idtype = getResources().getString(R.string.jcx_mnd_string2);
            }
            holder.zb_checkitem_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listview3.get(position).getStatus().equals("0")) {
                        typeinfo = 1;//指标
                        positioncheck = position;
                        setJianChaXiangInfo(listview3.get(position).getId());
                    }
                }
            });
            return convertView;
        }
    }

    public class ViewHolder3 {
        private TextView zb_title_text;
        public ImageView zb_checkitem_image;
        private TextView zb_value_text;
        private TextView zb_valuetype_text;
        private TextView zb_role_text;
        private TextView zb_time_text;
    }

    //检查箱显示项目相关
    private void setContent4() {
        // Hides the loading views and binds the project list, showing the empty state when there
        // are no projects.
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        ListAdapter4 listAdapter4 = new ListAdapter4(totalArrayList4);
        mListView.setAdapter(listAdapter4);
        if (totalArrayList4.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Project rows: title, remark, to-do and done counts, an end date, a health color strip and a
     * member avatar grid.
     */
    class ListAdapter4 extends BaseAdapter {
        public List<MeetingListBean> meetingprojcet;

        public ListAdapter4(List<MeetingListBean> meetingprojcet) {
            this.meetingprojcet = meetingprojcet;
        }

        @Override
        public int getCount() {
            return meetingprojcet.size();
        }

        @Override
        public Object getItem(int position) {
            return meetingprojcet.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder4 holder;
            if (convertView == null) {
                holder = new ViewHolder4();
                convertView = LayoutInflater.from(GovernanCecongerDetail_Activity.this).inflate(R.layout.adapter_meetingprojectlist, null);
                holder.project_title_text = (TextView) convertView.findViewById(R.id.project_title_text);
                holder.project_content_text = (TextView) convertView.findViewById(R.id.project_content_text);
                holder.project_cylist_gridView = (NoScrollGridView) convertView.findViewById(R.id.project_cylist_gridView);
                holder.project_db_text = (TextView) convertView.findViewById(R.id.project_db_text);
                holder.project_wc_text = (TextView) convertView.findViewById(R.id.project_wc_text);
                holder.project_time_text = (TextView) convertView.findViewById(R.id.project_time_text);
                holder.project_changetype_text = (TextView) convertView.findViewById(R.id.project_changetype_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder4) convertView.getTag();
            }
            holder.project_title_text.setText(meetingprojcet.get(position).getTitle());
            holder.project_content_text.setText(meetingprojcet.get(position).getRemark());
            holder.project_db_text.setText(meetingprojcet.get(position).getToDoTaskCount());
            holder.project_wc_text.setText(meetingprojcet.get(position).getDoneTaskCount());
            holder.project_time_text.setText(DateUtil.getTimeDelsfm(meetingprojcet.get(position).getEstimateKnotDate()));
            // Health status "1", "2" and "3" each set a fixed strip color.
            if (meetingprojcet.get(position).getHealthStatus().equals("1")) {//正常
                holder.project_changetype_text.setBackgroundColor(Color.parseColor("#1EDED6"));
            } else if (meetingprojcet.get(position).getHealthStatus().equals("2")) {//滞后
                holder.project_changetype_text.setBackgroundColor(Color.parseColor("#FFBC35"));
            } else if (meetingprojcet.get(position).getHealthStatus().equals("3")) {//卡顿
                holder.project_changetype_text.setBackgroundColor(Color.parseColor("#F02C17"));
            }
            // Each row builds its own GridAdapter2 over that project's member list.
            GridAdapter2 gridAdapter2 = new GridAdapter2(meetingprojcet.get(position).getMemberList());
            holder.project_cylist_gridView.setAdapter(gridAdapter2);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap opens the project screen with its counts and state, and passes the
                    // whole bean as "memberlist".
                    Intent intent5 = new Intent(GovernanCecongerDetail_Activity.this, ProjectChange_Activity.class);
                    intent5.putExtra("title", meetingprojcet.get(position).getTitle());
                    intent5.putExtra("id", meetingprojcet.get(position).getId());
                    intent5.putExtra("todo", meetingprojcet.get(position).getToDoTaskCount());
                    intent5.putExtra("done", meetingprojcet.get(position).getDoneTaskCount());
                    intent5.putExtra("state", meetingprojcet.get(position).getHealthStatus());
                    intent5.putExtra("time", DateUtil.getTimeDelsfm(meetingprojcet.get(position).getEstimateKnotDate()));
                    intent5.putExtra("memberlist", meetingprojcet.get(position));
                    ScreenManager.getScreenManager().StartPage(GovernanCecongerDetail_Activity.this, intent5, true);
                }
            });
            return convertView;
        }
    }

    public class ViewHolder4 {
        private TextView project_title_text;
        private TextView project_content_text;
        public NoScrollGridView project_cylist_gridView;
        private TextView project_db_text;
        private TextView project_wc_text;
        private TextView project_time_text;
        private TextView project_changetype_text;
    }

    /**
     * Project member avatars, one image each, loaded from the member id.
     */
    class GridAdapter2 extends BaseAdapter {
        public List<MenberListBean> members;

        public GridAdapter2(List<MenberListBean> members) {
            this.members = members;
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder5 holder;
            if (convertView == null) {
                holder = new ViewHolder5();
                convertView = LayoutInflater.from(GovernanCecongerDetail_Activity.this).inflate(R.layout.adapter_meetingprouseritem, null);
                holder.meeting_project_image = (ImageView) convertView.findViewById(R.id.meeting_project_image);
                convertView.setTag(holder);//绑定ViewHolder对象
            } else {
                holder = (ViewHolder5) convertView.getTag();//取出ViewHolder对象
            }
            String photoinfo = Static.getImgUrl(members.get(position).getMemberId());
            mImagerLoader.displayImage(photoinfo, holder.meeting_project_image, options);
            return convertView;
        }

    }

    public class ViewHolder5 {
        private ImageView meeting_project_image;
    }

    //下载监听
    class DownloadChangeObserver extends ContentObserver {

        /**
         * Passing handler2 makes onChange run on handler2's thread, the main thread, so updateView
         * queries and posts from there.
         */
        public DownloadChangeObserver() {
            super(handler2);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Any provider change, including ones for other downloads, queries downloadId. Before
            // the first download that id is -1, nothing matches, and handler2 ignores the
            // resulting status 0 because of its downloadId check.
            updateView();
        }
    }
}
