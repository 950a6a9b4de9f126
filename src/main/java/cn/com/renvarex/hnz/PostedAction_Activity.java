/*
 * Posts a circle dynamic, with optional pictures. Each picture picked through the content picker
 * is copied into the cache directory and uploaded at once. On success, showResult adds the
 * returned attachment id to affixIds and a small preview to the image row. doQuery then posts the
 * trimmed text, the circle id and every collected attachment id joined by commas; a code 1 reply
 * returns RESULT_OK to the caller. The target circle is the "circle" extra, or the stored main
 * circle when that extra is missing or empty.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.tcpip.HttpQry;
import cn.com.renvarex.tcpip.LLAsyPostDataTask;
import cn.com.renvarex.tcpip.LLAsyPostImageTask;
import cn.com.renvarex.util.Static;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布圈子动态. extra circle: 圈子id, 没有时发到主圈子. 选的图片先上传(uploadaffix), 发布时带上附件id
 */
public class PostedAction_Activity extends BaseActivity implements Qry,
		View.OnClickListener {
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private EditText postedaction_content_edit;
	private String circle = "";
	/**
	 * Request code for the picker; onActivityResult ignores results with any other code.
	 */
	private static final int TO_SELECT_PHOTO = 3;
	private LinearLayout postedaction_images;
	/**
	 * The cached copy of the latest picked picture; showResult decodes its preview from this file
	 * after the upload succeeds.
	 */
	private File uploading;
	/**
	 * Ids of successful uploads, in the order they finished. They are sent joined by commas, so
	 * ["7","9"] becomes "7,9" and an empty list sends "".
	 */
	private ArrayList<String> affixIds = new ArrayList<String>();

	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_postedaction);
		customizeToast = new CustomizeToast(this);
		Intent intent = getIntent();
		if (intent.hasExtra("circle")) {
			circle = intent.getStringExtra("circle");
		}
		// Falls back to the main circle saved at login when the extra is absent, null or empty.
		if (circle == null || circle.equals("")) {
			circle = preferencesUtil.getmaincircle();
		}
		LinearLayout back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		Button item3 = (Button) findViewById(R.id.item3);
		item3.setOnClickListener(this);
		postedaction_content_edit = (EditText) findViewById(R.id.postedaction_content_edit);
		postedaction_images = (LinearLayout) findViewById(R.id.postedaction_images);
		findViewById(R.id.postedaction_image_add).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			doQuery();
			break;
		case R.id.postedaction_image_add:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, TO_SELECT_PHOTO);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result with no data URI, ends here without an upload.
		if (requestCode != TO_SELECT_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// 图片复制到缓存目录后上传
		uploading = new File(getCacheDir(), "post_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(data.getData());
			out = new FileOutputStream(uploading);
			byte[] buf = new byte[8192];
			// Copies 8 KB at a time until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			// Any failure while reading or writing shows a message and skips the upload.
			customizeToast.SetToastShow(getResources().getString(R.string.dynamics_image_failed));
			return;
		} finally {
			// Closes the streams when the copy stopped before the closes above were reached.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
		// Uploads the single file; the reply arrives with id Static.uploadaffix.
		new LLAsyPostImageTask("", true, this, this, true, true).execute(
				new HttpQry("POST", Static.uploadaffix, Static.urluploadaffix,
						new HashMap<String, String>(), new File[] { uploading }));
	}

	@Override
	public void doQuery() {
		String content = postedaction_content_edit.getText().toString().trim();
		if (content.equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.inputmsg_click_string));
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("circleId", circle);
		params.put("affixIds", TextUtils.join(",", affixIds));
		new LLAsyPostDataTask("", true, this, this, true, true).execute(
				new HttpQry("POST", Static.addCirclesDynamic, Static.urladdCirclesDynamic,
						params, (File[]) null));
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.uploadaffix) {
			Commonality commonality = (Commonality) object;
			// An upload counts as successful unless status is "0"; the attachment id comes from
			// the reply's id field.
			if (commonality != null && !"0".equals(commonality.getStatus())) {
				affixIds.add(commonality.getId());
				ImageView image = new ImageView(this);
				BitmapFactory.Options small = new BitmapFactory.Options();
				// inSampleSize 8 decodes at one eighth of the width and height, so a 4000x3000
				// picture becomes 500x375.
				small.inSampleSize = 8;
				image.setImageBitmap(BitmapFactory.decodeFile(uploading.getPath(), small));
				// Converts 72 dp to pixels; for example, density 3.0 gives 216 px.
				int side = (int) (72 * getResources().getDisplayMetrics().density);
				postedaction_images.addView(image, new LinearLayout.LayoutParams(side, side));
			} else {
				customizeToast.SetToastShow(commonality == null
						? getResources().getString(R.string.dynamics_image_failed) : commonality.getMessage());
			}
		}
		// Request ids differ, so at most one of these two blocks runs for a reply.
		if (id == Static.addCirclesDynamic) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
				return;
			}
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(R.string.fabu_success_string));
				// RESULT_OK tells the caller that a dynamic was posted.
				setResult(RESULT_OK);
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			} else if ("2".equals(commonality.getLogin_status())) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("logintype", "2");
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(PostedAction_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}
}
