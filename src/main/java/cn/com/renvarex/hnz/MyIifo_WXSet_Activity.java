/*
 * Shows a binding screen that draws a QR code for a fixed string into an ImageView, next to
 * title-bar controls and password input fields. initViewAc, an override of BaseActivity, binds the
 * title views, calls setTitle and setContent, finds the image view and only then calls
 * Create2DCode. Encoding errors are caught there and printed, so the screen still opens without an
 * image. Only the back controls react to taps; the Qry callbacks do nothing except show a progress
 * dialog.
 */
package cn.com.renvarex.hnz;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.manager.ScreenManager;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ShowProgress;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class MyIifo_WXSet_Activity extends BaseActivity implements Qry,
		View.OnClickListener
{
	private LinearLayout back_image_left;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private Button item3;
	private LinearLayout liner_goodstype,menu_image_right,search_image_left;
	private ImageView myinfo_scane_image;
	private Bitmap bitmap;
	private TextView alter;
	private EditText oldPass,newPass,affirmPass;
	private String oldPassContent,newPassContent,affirmPassContent;

	@Override
	public void initViewAc()
	{
		setContentView(R.layout.activity_weixin_set);
		
		TextView title=(TextView) findViewById(R.id.item2);
		title.setText(getResources().getString(R.string.weixin_bagnding_string));
		title.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		//搜索按钮点击
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		//右侧菜单按钮点击
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		menu_image_right.setVisibility(View.VISIBLE);
		Button title_btn=(Button)findViewById(R.id.item3);
		// item3 is hidden twice here, but setTitle runs next and makes it visible, so its final
		// state is VISIBLE.
		title_btn.setVisibility(View.GONE);
		
		setTitle();
		setContent();
		// The image view must be found before Create2DCode, because that method writes the bitmap
		// straight into myinfo_scane_image.
		myinfo_scane_image=(ImageView)findViewById(R.id.myinfo_scane_image);
		try
		{
			Create2DCode("13800000000");
		} catch (WriterException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds the three password fields and the alter label and creates the toast helper; nothing in
	 * this class reads the fields afterwards.
	 */
	private void setContent(){
		oldPass=(EditText)findViewById(R.id.old_pass);
		newPass=(EditText)findViewById(R.id.new_pass);
		affirmPass=(EditText)findViewById(R.id.affirm_pass);
		alter=(TextView) findViewById(R.id.alter);
		
		customizeToast=new CustomizeToast(MyIifo_WXSet_Activity.this);
	}
	
	/*
	 * @description 生成二维码
	 */
	public void Create2DCode(String code) throws WriterException
	{
			// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
			BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
			// The matrix is requested at 300 by 300, and its real width and height are read back
			// so the pixel loops match it exactly.
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];
			// Pixels are stored row by row at index y * width + x; for example, x=5, y=2 with
			// width 300 lands at index 605.
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					// Unset modules keep the array's default 0, which in ARGB_8888 is fully
					// transparent, so only set modules appear as opaque black.
					if (matrix.get(x, y))
						pixels[y * width + x] = 0xff000000;
				}
			}
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			myinfo_scane_image.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		default:
			break;
		}
	}

	private void setTitle()
	{
		// item1 is looked up as a Button here, and this class never gives it a click listener.
		Button button1 = (Button) findViewById(R.id.item1);
		Button btn = (Button) findViewById(R.id.item3);
		button1.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		// This re-shows item3 after initViewAc has hidden it.
		btn.setVisibility(View.VISIBLE);
	}

	@Override
	public void doQuery()
	{
	}

	@Override
	public void hideSuggestMsg()
	{
	}

	@Override
	public void showSuggestMsg()
	{
		showProgress = ShowProgress.getInstance(MyIifo_WXSet_Activity.this,
				getResources().getString(R.string.loading));

		// Showing the dialog is posted to the inherited handler rather than done inside this call.
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				showProgress.showProgress(MyIifo_WXSet_Activity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object)
	{

	}

	@Override
	public void isSucceed(boolean isSucceed)
	{
	}
}
