/*
 * Collects a two-person assignment for one entry of a server-supplied list, then posts it as JSON.
 * initViewAc reads the circle and tension ids from the Intent, binds the views in setTitle and
 * calls getRole, whose GET response reaches showResult and fills roleArrayList and the
 * ListAdapter. Tapping a row sets positionid, the two member rows open XuanJuCYSelect_Activity
 * with cytype recording which slot onActivityResult fills, and dates come from the quick-pick
 * buttons or the PopupWindows calendar, routed by iftime. The submit button checks every field in
 * a fixed order before doQuery1 posts, and a successful POST response closes the screen.
 */
package cn.com.renvarex.hnz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.XuanJuInfoBean;
import cn.com.renvarex.mvc.model.ZhangLiFileBean;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.tcpip.LLAsyPostJsonTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.KCalendar;
import cn.com.renvarex.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionXuanJu_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private LinearLayout back_image_left;
	public ImageView zhucy_dqtime_image;
	public ImageView sangeyue_zhu_image;
	public ImageView liugeyue_zhu_image;
	public ImageView yinian_zhu_image;
	private LinearLayout menu_image_right;
	public TextView fuchengyuan_text;
	public TextView zhuchengyuan_text;
	public ImageView sangeyue_fu_image;
	public ImageView liugeyue_fu_image;
	public ImageView yinian_fu_image;
	public ImageView fucy_dqtime_image;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private Commonality commonality;
	/**
	 * Taken from the "circleid" extra; used both as a path segment in the getRole URL and as
	 * "circleId" in the submitted payload.
	 */
	private String circleid = "";
	private String type = "";
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout fu_chengyuan_liner;
	private Intent intent;
	public boolean flag = false;
	/**
	 * True while the type list is expanded; circle_select_cyliner flips it together with the list
	 * visibility and the arrow icon.
	 */
	public boolean seltype = false;
	/**
	 * Id of the member chosen for the first slot, set in onActivityResult when cytype is 1; an
	 * empty string means none chosen and blocks submission.
	 */
	public String zhuchengyuaninfo = "";
	/**
	 * Id of the member chosen for the second slot, set in onActivityResult when cytype is 2; an
	 * empty string blocks submission.
	 */
	public String fuchengyuaninfo = "";
	public String zltype = "";
	/**
	 * Taken from the "zlid" extra and sent as "tensionId" in the POST.
	 */
	public String zlid = "";
	public String content = "";
	public String description = "";
	public String tensionType = "";
	public String circleid2 = "";
	public List<ZhangLiFileBean> zhanlgifile;
	private LinearLayout main_chengyuan_liner;
	public ImageView shibieanimation_image;
	public TextView fucy_dqtime_text;
	public TextView zhucy_dqtime_text;
	private LinearLayout circle_select_cyliner;
	public ImageView addcytag_image;
	public ImageView id_recorder_anim;
	public ImageView delete_file_image;
	public ImageView action_type_image;
	private ListView xListView;
	private Button cancel_topbut;
	private Button item3;
	public String circlename="";
	private DisplayImageOptions options;
	@SuppressWarnings("deprecation")
	@Override
	public void initViewAc() {
			// The layout must be set before setTitle, because setTitle looks up every view by id.
			setContentView(R.layout.activity_actionxuanju);
			customizeToast = new CustomizeToast(this);
			intent = getIntent();
			// Each extra is read only when present, so a missing one leaves its field at the
			// empty-string default.
			if(intent.hasExtra("circleid")){
				circleid = intent.getStringExtra("circleid");
			}
			if(intent.hasExtra("zlid")){
				zlid = intent.getStringExtra("zlid");
			}
			if(intent.hasExtra("circlename")){
				circlename = intent.getStringExtra("circlename");
			}
			// Image options: cache in memory and on disk, stretch to the exact view size, decode
			// as RGB_565, and show one placeholder drawable while loading, for an empty URI and on
			// failure.
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.main_myinfo_image).showImageForEmptyUri(R.drawable.main_myinfo_image)
					.showImageOnFail(R.drawable.main_myinfo_image).build();
			// setTitle binds xListView before getRole starts its request, so the response handler
			// in showResult can attach its adapter to the list.
			setTitle();
			getRole();
	}
	/**
	 * Requests the selectable entries for this circle. The URL is the base plus circleid plus a
	 * fixed path and query (isCircle=1, isCore=1, noType=0), sent with no parameters, and the
	 * response comes back in showResult under id Static.getxuanjusysCircle.
	 */
	public void getRole(){
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostDataTask("",true,this,this,true,true).execute(
				new HttpQry("GET", Static.getxuanjusysCircle, Static.urlgetxuanjusysCircle + circleid + "/findChildrenByParentId?isCircle=1&isCore=1&noType=0", params,(File[])null));
	}
	@SuppressWarnings("static-access")
	private void setTitle() {
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.GONE);
		button1.setOnClickListener(this);
		TextView textButton2 = (TextView) this.findViewById(R.id.item2);
		textButton2.setText(getResources().getString(R.string.xuanjuchuli_title_string));
		textButton2.setVisibility(View.VISIBLE);
		item3 = (Button) this.findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText(getResources().getString(R.string.add_tijiao_string));
		item3.setOnClickListener(this);
		cancel_topbut = (Button) this.findViewById(R.id.cancel_topbut);
		cancel_topbut.setVisibility(View.VISIBLE);
		cancel_topbut.setText(getResources().getString(R.string.add_quxiao_string));
		cancel_topbut.setOnClickListener(this);
		menu_image_right = (LinearLayout) this
				.findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) this
				.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) this
				.findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) this
				.findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		zhucy_dqtime_image = (ImageView) findViewById(R.id.zhucy_dqtime_image);
		zhucy_dqtime_image.setOnClickListener(this);
		zhucy_dqtime_text = (TextView) findViewById(R.id.zhucy_dqtime_text);
		fucy_dqtime_image =  (ImageView) findViewById(R.id.fucy_dqtime_image);
		fucy_dqtime_image.setOnClickListener(this);
		fucy_dqtime_text = (TextView) findViewById(R.id.fucy_dqtime_text);
		zhuchengyuan_text = (TextView) findViewById(R.id.zhuchengyuan_text);
		fuchengyuan_text = (TextView) findViewById(R.id.fuchengyuan_text);
		sangeyue_zhu_image = (ImageView) findViewById(R.id.sangeyue_zhu_image);
		sangeyue_zhu_image.setOnClickListener(this);
		liugeyue_zhu_image = (ImageView) findViewById(R.id.liugeyue_zhu_image);
		liugeyue_zhu_image.setOnClickListener(this);
		yinian_zhu_image = (ImageView) findViewById(R.id.yinian_zhu_image);
		yinian_zhu_image.setOnClickListener(this);
		sangeyue_fu_image = (ImageView) findViewById(R.id.sangeyue_fu_image);
		sangeyue_fu_image.setOnClickListener(this);
		liugeyue_fu_image = (ImageView) findViewById(R.id.liugeyue_fu_image);
		liugeyue_fu_image.setOnClickListener(this);
		yinian_fu_image = (ImageView) findViewById(R.id.yinian_fu_image);
		yinian_fu_image.setOnClickListener(this);
		main_chengyuan_liner = (LinearLayout) findViewById(R.id.main_chengyuan_liner);
		main_chengyuan_liner.setOnClickListener(this);
		fu_chengyuan_liner = (LinearLayout) findViewById(R.id.fu_chengyuan_liner);
		fu_chengyuan_liner.setOnClickListener(this);
		action_type_image = (ImageView) findViewById(R.id.action_type_image);
		action_type_image.setBackgroundResource(R.drawable.arrows);
		sangeyue_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
		liugeyue_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
		yinian_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
		sangeyue_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
		liugeyue_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
		yinian_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
		circle_select_cyliner = (LinearLayout) findViewById(R.id.circle_select_cyliner);
		circle_select_cyliner.setOnClickListener(this);
		xListView = (ListView) findViewById(R.id.xListView);
		String[] ss = new String[]{
				getResources().getString(R.string.xietiaoyuan_title_string),
				getResources().getString(R.string.mishu_title_string),
				getResources().getString(R.string.daibiaolianjie_title_string)
		};
		// Calendar.MONTH is zero-based, hence the +1, so that January shows as 1.
		Calendar CD = Calendar.getInstance();
		int YY = CD.get(Calendar.YEAR);// 年
		int MM = CD.get(Calendar.MONTH) + 1;// 月
		int DD = CD.get(Calendar.DATE);// 日
		// The four branches pad the month and the day with a leading zero when below 10, so month
		// 3 and day 5 appear as "03" and "05" and the text has the same yyyy-MM-dd shape the other
		// date paths write.
		if (MM <= 9) {
			if (DD <= 9) {
				zhucy_dqtime_text.setText(YY + "-" + "0" +MM + "-" + "0" +DD );
				fucy_dqtime_text.setText(YY + "-" + "0" +MM + "-" + "0" +DD );
			} else {
				zhucy_dqtime_text.setText(YY + "-" + "0" +MM + "-"  + DD );
				fucy_dqtime_text.setText(YY + "-" + "0" +MM + "-"  + DD );
			}
		} else {
			if (DD <= 9) {
				zhucy_dqtime_text.setText(YY + "-" +MM + "-" + "0" + DD);
				fucy_dqtime_text.setText(YY + "-" +MM + "-" + "0" + DD);
			} else {
				zhucy_dqtime_text.setText(YY + "-" +MM + "-"  + DD);
				fucy_dqtime_text.setText(YY + "-" +MM + "-"  + DD);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo) {
			// Each quick-pick button marks itself pressed and resets its two siblings in the same
			// group, then writes today plus the offset as yyyy-MM-dd. Calendar.add clamps the day
			// to the target month's length, so day 31 plus three months into a 30-day month gives
			// day 30.
			case R.id.sangeyue_zhu_image:// 三个月之后
				sangeyue_zhu_image.setBackgroundResource(R.drawable.select_time_imagepressed);
				liugeyue_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				yinian_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c1 = Calendar.getInstance();
				c1.add(Calendar.MONTH, 3);
				System.out.println(f1.format(c1.getTime()));
				// Only the quick-pick buttons set zhuriqi. The submit check and doQuery1 both use
				// the displayed text instead.
				zhuriqi = f1.format(c1.getTime()).toString();
				zhucy_dqtime_text.setText(zhuriqi);
				break;
			case R.id.liugeyue_zhu_image:// 半年
				sangeyue_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				liugeyue_zhu_image.setBackgroundResource(R.drawable.select_time_imagepressed);
				yinian_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c2 = Calendar.getInstance();
				c2.add(Calendar.MONTH, 6);
				System.out.println(f2.format(c2.getTime()));
				zhuriqi = f2.format(c2.getTime()).toString();
				zhucy_dqtime_text.setText(zhuriqi);
				break;
			case R.id.yinian_zhu_image:// 一年
				sangeyue_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				liugeyue_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				yinian_zhu_image.setBackgroundResource(R.drawable.select_time_imagepressed);
				SimpleDateFormat f3 = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c3 = Calendar.getInstance();
				c3.add(Calendar.YEAR, 1);
				System.out.println(f3.format(c3.getTime()));
				zhuriqi = f3.format(c3.getTime()).toString();
				zhucy_dqtime_text.setText(zhuriqi);
				break;
			// Opens the calendar popup centred on the screen. iftime is set after the constructor
			// returns, which is still before any Confirm tap, and "1" tells Confirm to write into
			// zhucy_dqtime_text.
			case R.id.zhucy_dqtime_image:
				new PopupWindows(ActionXuanJu_Activity.this, zhucy_dqtime_image);
				iftime = "1";
				break;

			case R.id.sangeyue_fu_image:// 三个月之后
				sangeyue_fu_image.setBackgroundResource(R.drawable.select_time_imagepressed);
				liugeyue_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				yinian_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				SimpleDateFormat f11 = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c11 = Calendar.getInstance();
				c11.add(Calendar.MONTH, 3);
				System.out.println(f11.format(c11.getTime()));
				furiqi = f11.format(c11.getTime()).toString();
				fucy_dqtime_text.setText(furiqi);
				break;
			case R.id.liugeyue_fu_image:// 半年
				sangeyue_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				liugeyue_fu_image.setBackgroundResource(R.drawable.select_time_imagepressed);
				yinian_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				SimpleDateFormat f22 = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c22 = Calendar.getInstance();
				c22.add(Calendar.MONTH, 6);
				System.out.println(f22.format(c22.getTime()));
				furiqi = f22.format(c22.getTime()).toString();
				fucy_dqtime_text.setText(furiqi);
				break;
			case R.id.yinian_fu_image:// 一年
				sangeyue_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				liugeyue_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
				yinian_fu_image.setBackgroundResource(R.drawable.select_time_imagepressed);
				SimpleDateFormat f33 = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c33 = Calendar.getInstance();
				c33.add(Calendar.YEAR, 1);
				System.out.println(f33.format(c33.getTime()));
				furiqi = f33.format(c33.getTime()).toString();
				fucy_dqtime_text.setText(furiqi);
				break;
			// "2" routes Confirm to fucy_dqtime_text; Confirm's else branch writes the second date
			// for any value other than "1".
			case R.id.fucy_dqtime_image:
				new PopupWindows(ActionXuanJu_Activity.this, fucy_dqtime_image);
				iftime = "2";
				break;
			// cytype 1 tells onActivityResult to fill the first slot with the returned member. The
			// extra "chengyuaninfo" carries the id currently held by the other slot.
			case R.id.main_chengyuan_liner:
				cytype = 1;
				Intent intent = new Intent(this, XuanJuCYSelect_Activity.class);
				intent.putExtra("xjtype", "xuanju");
				intent.putExtra("circleid", circleid);
				intent.putExtra("chengyuaninfo", fuchengyuaninfo);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
				break;
			// cytype 2 routes the returned member into the second slot; the first slot's id is
			// passed as "chengyuaninfo".
			case R.id.fu_chengyuan_liner:
				cytype = 2;
				Intent intent1 = new Intent(this, XuanJuCYSelect_Activity.class);
				intent1.putExtra("xjtype", "xuanju");
				intent1.putExtra("circleid", circleid);
				intent1.putExtra("chengyuaninfo", zhuchengyuaninfo);
				ScreenManager.getScreenManager().StartPage(this, intent1, true);
				break;
			// When the list is still empty, because the first load has not returned or failed, the
			// request is sent again. The request is asynchronous, so the list toggles open before
			// any new rows arrive.
			case R.id.circle_select_cyliner:
				if(roleArrayList.size()<=0){
					getRole();
				}
				if (seltype) {
					xListView.setVisibility(View.GONE);
					action_type_image.setBackgroundResource(R.drawable.arrows);
					seltype = false;
				} else {
					xListView.setVisibility(View.VISIBLE);
					action_type_image.setBackgroundResource(R.drawable.select_type_down_image);
					seltype = true;
				}
				break;
			// Steps back through ScreenManager and then finishes this activity, discarding all
			// input.
			case R.id.cancel_topbut:
				ScreenManager.getScreenManager().goBlackPage();
				ActionXuanJu_Activity.this.finish();
				break;
			// The checks run in order: type chosen, first member, first date, second member,
			// second date. The first one that fails shows its toast and stops, and only a fully
			// filled form reaches doQuery1.
			case R.id.item3:
				if (positionid == -1) {
					customizeToast.SetToastShow(getResources().getString(R.string.selectxjtype_title_string));
				} else if (zhuchengyuaninfo.equals("")) {
					customizeToast.SetToastShow(getResources().getString(R.string.selectzhucy_title_string));
				} else if (!zhuchengyuaninfo.equals("") && zhucy_dqtime_text.getText().toString().equals("")) {
					customizeToast.SetToastShow(getResources().getString(R.string.selectzhucytime_title_string));
				} else if (fuchengyuaninfo.equals("")) {
					customizeToast.SetToastShow(getResources().getString(R.string.selectfucy_title_string));
				} else if (!fuchengyuaninfo.equals("") && fucy_dqtime_text.getText().toString().equals("")) {
					customizeToast.SetToastShow(getResources().getString(R.string.selectfucytime_title_string));
				} else {
					doQuery1();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * The Qry interface requires this method; this screen sends its requests from getRole and
	 * doQuery1.
	 */
	@Override
	public void doQuery() {
		
	}
	/**
	 * Builds the submission. The "master" and "assistant" maps each hold a member id, the
	 * displayed name and, under "prefecture", the displayed date text. params1 copies the fields
	 * of the row at positionid plus the circle name and id and nests both member maps. It is
	 * wrapped as {"obj": params1}. positionid must be a valid index, which the submit check
	 * guarantees by rejecting -1.
	 */
	public void doQuery1() {
		Map<String, Object> params11 = new HashMap<String, Object>();
		params11.put("id", zhuchengyuaninfo);
		params11.put("name", zhuchengyuan_text.getText().toString());
		params11.put("prefecture", zhucy_dqtime_text.getText().toString());
		Map<String, Object> params22 = new HashMap<String, Object>();
		params22.put("id", fuchengyuaninfo);
		params22.put("name", fuchengyuan_text.getText().toString());
		params22.put("prefecture", fucy_dqtime_text.getText().toString());
		Map<String, Object> params1 = new HashMap<String, Object>();
		params1.put("id", roleArrayList.get(positionid).getId());
		params1.put("parentId", roleArrayList.get(positionid).getParentId());
		params1.put("isCircle", roleArrayList.get(positionid).getIsCircle());
		params1.put("name", roleArrayList.get(positionid).getName());
		params1.put("purpose", roleArrayList.get(positionid).getPurpose());
		params1.put("type", roleArrayList.get(positionid).getType());
		params1.put("circleName", circlename);
		params1.put("circleId", circleid);
		params1.put("master", params11);
		params1.put("assistant", params22);
		Map<String, Object> params2 = new HashMap<String, Object>();
		params2.put("obj", params1);
		Map<String, Object> params3 = new HashMap<String, Object>();
		params3.put("show", "false");
		Map<String, Object> params5 = new HashMap<String, Object>();
		params5.put("optType", "9");
		params5.put("isEdit", "True");
		params5.put("tensionId", zlid);
		params5.put("circleName", circlename);
		params5.put("optMap", params2);
		params5.put("invalid", params3);
		params5.put("optObj", "");
		// The body actually sent: tensionId, optType "9" and optObj. optObj is the wrapper
		// serialised to a JSON string, so the server receives nested JSON text inside a string
		// field, not a nested object.
		Map<String, Object> params6 = new HashMap<String, Object>();
		params6.put("tensionId", zlid);
		params6.put("optType", "9");
		params6.put("optObj", JSON.toJSONString(params2).toString());
		// The response returns to showResult under id Static.tensionPropesal.
		new LLAsyPostJsonTask("",true,this,this,true,true).execute(new HttpQry("POST", Static.tensionPropesal, Static.urltensionPropesal, params6,(String)null));
	}
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ActionXuanJu_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	@SuppressWarnings("unused")
	@Override
	public void showResult(int id, Object object) {
		if (id == Static.meeting) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(R.string.add_meetingsuccess_string));
			} else {
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent3 = new Intent(this, LoginActivity.class);
					intent3.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent3,
							true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// On code 1 the list is cleared and refilled from getXuanJuInfoBean, then a new adapter is
		// built over the same list object. The list is cleared only on success, so the rows and
		// positionid from an earlier load stay when a reload fails.
		if (id == Static.getxuanjusysCircle) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					roleArrayList.clear();
					int size = commonality.getXuanJuInfoBean().size();
					for (int i = 0; i < size; i++) {
						roleArrayList.add(commonality.getXuanJuInfoBean().get(i));
					}
					ListAdapter listAdapter = new ListAdapter(roleArrayList);
					xListView.setAdapter(listAdapter);
				} else {
					customizeToast.SetToastShow(getResources().getString(R.string.qingxianlogin_string));
				}
			}
		}
		// On success a toast is shown and the activity finishes.
		if (id == Static.tensionPropesal) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(R.string.addzlkapiansuccess_title_string));
				finish();
			} else {
				if (commonality.getLogin_status() != null
						&& commonality.getLogin_status().equals("2")) {
					Intent intent3 = new Intent(this, LoginActivity.class);
					intent3.putExtra("logintype", "2");
					ScreenManager.getScreenManager().StartPage(this, intent3,
							true);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	/**
	 * Shared with the PopupWindows listeners. date holds the currently chosen day as zero-padded
	 * yyyy-MM-dd and is what Confirm writes. date2 is today unpadded and serves only as the lower
	 * bound for clicks.
	 */
	String date = null;
	String date2 = null;
	/**
	 * 0 until a member row is tapped; onActivityResult ignores a returned member while it is 0.
	 */
	public int cytype = 0;
	/**
	 * Written only by the first group's quick-pick buttons.
	 */
	public String zhuriqi = "";
	public String furiqi = "";
	/**
	 * A full-screen calendar popup that shows itself from its constructor. It is focusable and
	 * outside-touchable with an empty BitmapDrawable background, which lets taps outside it and
	 * the back key dismiss it.
	 */
	public class PopupWindows extends PopupWindow {
		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			update();
			final TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
			final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
			Button jihuameeting_selecttime = (Button) view.findViewById(R.id.jihuameeting_selecttime);
			Button jihuameeting_canceltime = (Button) view.findViewById(R.id.jihuameeting_canceltime);
			TextView tvTime = (TextView) view.findViewById(R.id.jihuameeting_select_time);
			LinearLayout select_time_liner = (LinearLayout) view.findViewById(R.id.select_time_liner);
			// Hides the time-of-day row, so only a day can be picked.
			select_time_liner.setVisibility(View.GONE);
			// Header from the calendar's own year and month; it is overwritten a few lines below
			// with the values parsed from date.
			popupwindow_calendar_month.setText(calendar.getCalendarYear()
					+ getResources().getString(R.string.time_dataynian_string)
					+ calendar.getCalendarMonth()
					+ getResources().getString(R.string.time_datayyue_string));
			Calendar CD = Calendar.getInstance();
			int YY = CD.get(Calendar.YEAR);// 年
			int MM = CD.get(Calendar.MONTH) + 1;// 月
			int DD = CD.get(Calendar.DATE);// 日
			int HH = CD.get(Calendar.HOUR);// 时
			int MI = CD.get(Calendar.MINUTE);// 分
			// date starts as today padded to "yyyy-MM-dd", for example month 3 gives "-03-". This
			// is the value Confirm writes if no later day is clicked.
			date = String.format("%d-%02d-%02d", YY, MM, DD);
			// Unpadded, so month 3 and day 5 give "-3-5". SimpleDateFormat parsing with
			// "yyyy-MM-dd" still accepts single-digit fields, which is what lets the click handler
			// compare against it.
			date2 = YY + "-" + MM + "-" + DD;
			// date was just assigned and so is always set here. The year is the text before the
			// first '-' and the month the text between the first and last '-', so "-03-" parses to
			// 3; the calendar jumps to that month and today's cell is highlighted.
			if (date != null) {
				int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
				int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
				popupwindow_calendar_month.setText(years + getResources().getString(R.string.time_dataynian_string) + month + getResources().getString(R.string.time_datayyue_string));
				calendar.showCalendar(years, month);
				calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused2);
			}
			// dateFormat is the clicked cell's date. A cell one month before the shown month moves
			// the calendar back, and a cell one month after moves it forward. The -11 and +11
			// differences cover the year boundary: clicking a December cell while January is shown
			// gives 1 - 12 = -11 and goes back.
			calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
				public void onCalendarClick(int row, int col, String dateFormat) {
					int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
					if (calendar.getCalendarMonth() - month == 1// 跨年跳转
							|| calendar.getCalendarMonth() - month == -11) {
						calendar.lastMonth();
					} else if (month - calendar.getCalendarMonth() == 1 // 跨年跳转
							|| month - calendar.getCalendarMonth() == -11) {
						calendar.nextMonth();
					} else {
						// A click inside the shown month is compared with today (date2). Earlier
						// days are ignored, while today or later clears every highlight, marks the
						// clicked cell and stores it in date for Confirm.
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
						Calendar c1 = Calendar.getInstance();
						Calendar c2 = Calendar.getInstance();
						try {
							c1.setTime(df.parse(dateFormat));
							c2.setTime(df.parse(date2));
						} catch (ParseException e) {
							System.err.println("格式不正确");
						}
						int result = c1.compareTo(c2);
						if (result < 0) {
							System.out.println("c1小于c2");
						} else//包括大于C2和 等于C2 两种状态
						{
							System.out.println("c1大于c2  或者  相等");
							calendar.removeAllBgColor();
							calendar.setCalendarDayBgColor(dateFormat,
									R.drawable.calendar_date_focused2);
							calendar.setCalendarDayBgColor(dateFormat,
									R.color.selecttime_selcet);
							date = dateFormat;//最后返回给全局 date
						}
					}
				}
			});
			calendar
					.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
						public void onCalendarDateChanged(int year, int month) {
							popupwindow_calendar_month.setText(year
									+ getResources().getString(
											R.string.time_dataynian_string)
									+ month
									+ getResources().getString(
											R.string.time_datayyue_string));
						}
					});
			// Closes the popup and writes date into the first or second date text according to
			// iftime. All six quick-pick buttons in both groups return to normal, even though only
			// one group's text changed.
			jihuameeting_selecttime.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismiss();
							if(iftime.equals("1")){
								zhucy_dqtime_text.setText(""+date);
							}else{
								fucy_dqtime_text.setText(""+date);
							}
							sangeyue_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
							liugeyue_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
							yinian_zhu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
							sangeyue_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
							liugeyue_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
							yinian_fu_image.setBackgroundResource(R.drawable.select_time_imagenormal);
						}
					});
			// Closes the popup and leaves both date texts unchanged.
			jihuameeting_canceltime.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismiss();
						}
					});
		}
	}
	/**
	 * Set to "1" or "2" by the two calendar buttons before Confirm reads it.
	 */
	public String iftime = "";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			case 1:
				String cyname = data.getExtras().getString("name");
				String cyid = data.getExtras().getString("id");
				if (cytype == 1) {
					zhuchengyuan_text.setText(cyname);
					zhuchengyuaninfo = cyid;
				} else if (cytype == 2) {
					fuchengyuan_text.setText(cyname);
					fuchengyuaninfo = cyid;
				}
				break;
			}
		}
	}
	public static final int TO_SELECT_PHOTO = 3;

	/**
	 * Filled by showResult and shared by reference with ListAdapter; doQuery1 reads the row at
	 * positionid from it.
	 */
	private ArrayList<XuanJuInfoBean> roleArrayList = new ArrayList<XuanJuInfoBean>();
	/**
	 * Row icons, indexed in getView by row position, so they cover positions 0 to 2.
	 */
	private int[] image = new int[]{
			R.drawable.xietiaoyuan_iamge,
			R.drawable.mishu_image,
			R.drawable.daibiaolianjie_image
	};
	/**
	 * Index of the chosen row, or -1 when none is chosen; set by a row tap and checked by the
	 * submit button.
	 */
	public int positionid = -1;
	/**
	 * Displays the loaded entries with a check mark on the row at positionid. A tap stores that
	 * row's position and redraws the list, so exactly one row shows the mark.
	 */
	class ListAdapter extends BaseAdapter {
		private ArrayList<XuanJuInfoBean>  roleArrayList;

		public ListAdapter(ArrayList<XuanJuInfoBean>  roleArrayList) {
			this.roleArrayList = roleArrayList;
		}

		@Override
		public int getCount() {
			return roleArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return roleArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolder1 viewHolder;
			// A new row view is inflated only when no recycled view is passed in; its child views
			// are cached in a ViewHolder1 tag so later binds skip the lookups.
			if (view == null) {
				viewHolder = new ViewHolder1();
				view = LayoutInflater.from(BaseActivity.context).inflate(
						R.layout.dialog_xuanjulistitem, null);
				viewHolder.xuanju_type_name = (TextView) view
						.findViewById(R.id.xuanju_type_name);
				viewHolder.xuanju_type_image = (ImageView) view
						.findViewById(R.id.xuanju_type_image);
				viewHolder.select_image = (ImageView) view.findViewById(R.id.select_image);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder1) view.getTag();
			}
			viewHolder.xuanju_type_name.setText(roleArrayList.get(arg0).getName());
			viewHolder.xuanju_type_image.setBackgroundResource(image[arg0]);
			// The check mark's visibility is set both ways on every bind, because a recycled view
			// may still show the mark from another row.
			if (positionid == arg0) {
				viewHolder.select_image.setVisibility(View.VISIBLE);
			}else {
				viewHolder.select_image.setVisibility(View.GONE);
			}
			// The listener is replaced on every bind, so a recycled view always reports its
			// current position, not the one it was first created for.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					positionid = arg0;
					notifyDataSetChanged();
				}
			});
			return view;
		}
	}
	/**
	 * Cache of one row's name text, icon and check mark, stored as the row view's tag.
	 */
	public class ViewHolder1 {
		private TextView xuanju_type_name;
		private ImageView xuanju_type_image;
		private ImageView select_image;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
