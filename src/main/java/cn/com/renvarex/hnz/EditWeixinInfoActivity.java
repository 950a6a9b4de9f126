/*
 * Runs the photo-related steps of a profile-edit screen and a result handler for an update
 * request. initViewAc reads the "type" and "rtx" extras and builds the header, showing rtx in
 * user_rtx. Photo results arrive in onActivityResult: request 101 sends the camera file tempFile
 * to the system crop activity through startPhotoZoom, which returns as request 102. There the
 * cropped bitmap is compressed to JPEG in memory by sentPicToNext and written to external storage
 * as a PNG by saveBitmap. doQuery runs MyTask, whose result string chooses between a success toast
 * followed by a jump to MainActivity and a failure toast.
 */
package cn.com.renvarex.hnz;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.LoginReturn;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditWeixinInfoActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	private String timetype = "1";

	private LoginReturn loginReturn;

	private LinearLayout liner_goodstype;

	private LinearLayout menu_image_right;

	private LinearLayout search_image_left;

	private CustomizeToast customizeToast;

	private ShowProgress showProgress;

	private TextView user_rtx;

	private Button item3;

	private LinearLayout back_image_left;

	private static final int SCANNIN_GREQUEST_CODE = 1;

	private PopupWindow mPopupWindow;

	public static final int TO_SELECT_PHOTO = 3;

	private String picPath;

	private Intent intent;

	private Bitmap photo;

	private AlertDialog dialog;

	private DisplayImageOptions options;



	private static final int PHOTO_REQUEST_CUT = 3;
	

	private Commonality commonality;

	private int crop = 300;

	/**
	 * Named when the activity instance is constructed, so the path stays fixed for the activity's
	 * lifetime, and request codes 100 and 101 both read this same file.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName()); // 照相后的原图

	private String type = "";
	private boolean flag = false;
	private TextView alter;

	private String areaId = "";
	private String userId = "";
	private String textsure = "";
	private String email = "";
	private String tel = "";
	private String telphone = "";
	private String rtx = "";

	/**
	 * The extras are read before setTitle runs because setTitle writes rtx into user_rtx; a
	 * missing extra leaves the empty-string default.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void initViewAc() {
		setContentView(R.layout.activity_editweixininfo);
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("rtx")) {
			rtx = intent.getStringExtra("rtx");
		}
		flag = false;
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, and one placeholder
		// drawable covers the loading, empty-URI and failure cases.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.infotop_image)
				.showImageForEmptyUri(R.drawable.infotop_image)
				.showImageOnFail(R.drawable.infotop_image).build();
		setTitle();
		findByID();
	}

	/**
	 * Binds the shared header bar: item1 and back_image_left both get this activity as their click
	 * listener, and the search area is hidden.
	 */
	private void setTitle() {
		ImageView button = (ImageView) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.weixin_bagnding_string));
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
		alter = (TextView) findViewById(R.id.alter);
		alter.setOnClickListener(this);
		user_rtx = (TextView) findViewById(R.id.user_rtx);
		user_rtx.setText(rtx);
	}

	private void findByID() {
		// 显示图片的配置
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();
	}

	@Override
	public void onClick(View v) {
		// item1 and back_image_left behave the same way: ScreenManager steps back a page, then
		// finish closes this activity.
		switch (v.getId()) {
		case R.id.item1:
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
	protected void onResume() {
		if (flag) {
		}
		super.onResume();
	}

	/**
	 * A new MyTask is created on every call because an AsyncTask instance can be executed only
	 * once; the "" argument is not read by doInBackground.
	 */
	@Override
	public void doQuery() {
		MyTask mTask = new MyTask();
		mTask.execute("");
	}



	public String sendPost(String url) {
		return "";
	}

	/**
	 * doInBackground runs on a worker thread, and onPostExecute runs on the UI thread, which is
	 * why the toasts and navigation are placed there.
	 */
	private class MyTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... strings) {
			return sendPost("");
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {

		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("result==" + result);
			// Only the exact string "success" counts as success; any other result, including an
			// empty string, shows the failure toast.
			if (result.equals("success")) {
				customizeToast.SetToastShow(getResources().getString(R.string.update_success_string));
				// The activity stack is cleared before MainActivity is started with id "2", so the
				// new page is not stacked on top of this one.
				ScreenManager.getScreenManager().clearAllActivity();
				Intent intent = new Intent(EditWeixinInfoActivity.this,
						MainActivity.class);
				intent.putExtra("id", "2");
				ScreenManager.getScreenManager().StartPage(
						EditWeixinInfoActivity.this, intent, false);
			} else {
				customizeToast.SetToastShow(getResources().getString(R.string.update_failes_string));

			}
		}

		@Override
		protected void onCancelled() {

		}

	}

	@Override
	public void showSuggestMsg() {
		// Showing the dialog is posted through the inherited handler instead of being done
		// directly in this method.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(EditWeixinInfoActivity.this);
			}
		});
	}

	public void setContent() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showResult(int id, Object object) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Display currDisplay = getWindowManager().getDefaultDisplay();
		int dw = currDisplay.getWidth();
		int dh = currDisplay.getHeight();
		int newFramwidth = dw / 3;
		// Request 100 reads the camera's output back from tempFile, the same path that request 101
		// later hands to the cropper.
		if (requestCode == 100) {
			 String imageurl;
			Bitmap bitmaps = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
			imageurl = tempFile.getAbsolutePath();
			System.out.println(""+imageurl);
		} else if (requestCode == 101) {
			startPhotoZoom(Uri.fromFile(tempFile));
		} else if (requestCode == 102) {
			// The crop intent sets return-data, so the cropped bitmap comes back inline under the
			// "data" extra rather than as a file.
			if (data != null && data.getExtras() != null) {
				sentPicToNext(data);
				photo = (Bitmap) data.getExtras().getParcelable("data");
				if (photo != null) {
					 String imageurl = saveBitmap(photo);
					System.out.println(""+imageurl);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 */
	private void startPhotoZoom(Uri uri) {

		// Requests a square 1:1 crop scaled to 200×200 pixels, with face detection turned off; the
		// result returns to onActivityResult under request code 102.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 102);
	}

	/**
	 * 将裁剪之后的图片压缩为JPEG数据
	 */
	private void sentPicToNext(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = (Bitmap) bundle.getParcelable("data");
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] photodata = baos.toByteArray();
				System.out.println(photodata.toString());

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (Exception e) {
						e.printStackTrace();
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
	 * The quoted 'IMG' is a literal, so names take the form IMG_ followed by 8 date digits, an
	 * underscore, 6 time digits and .jpg; two calls within the same second give the same name.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Holds the path of the most recent saveBitmap call.
	 */
	private File fileNew;

	/**
	 * A file of the same name is deleted first, which happens when two saves land in the same
	 * second. PNG is lossless, so the quality value 50 has no effect. The path is returned even if
	 * writing failed, because IO errors are only printed.
	 */
	public String saveBitmap(Bitmap bm) {
		fileNew = new File(Environment.getExternalStorageDirectory(),
				getPhotoFileName());
		if (fileNew.exists()) {
			fileNew.delete();
		}
		FileOutputStream out = null;
		try {
			fileNew.createNewFile();
			out = new FileOutputStream(fileNew);
			bm.compress(Bitmap.CompressFormat.PNG, 50, out);
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileNew.getAbsolutePath();
	}


	@Override
	public void hideSuggestMsg() {
		
	}
}
