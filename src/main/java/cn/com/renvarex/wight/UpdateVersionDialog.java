/*
 * A themed Dialog for a version prompt loaded from R.layout.dialog_window_show. setText fills the
 * title and body and sizes the info panel from the display size. The three setters attach click
 * listeners to views in the layout, and updateShow shows the dialog.
 */
package cn.com.renvarex.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.hnz.R;

/**
 * 自定义dialog
 */
public class UpdateVersionDialog extends Dialog{
	public UpdateVersionDialog(Context context) {  
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
        setContentView(R.layout.dialog_window_show);  
    }
	
	public Context mContext;
	
	public void setText(String title, String content) {
		TextView vtitle = (TextView) findViewById(R.id.version_title_text);
		TextView vcontent = (TextView) findViewById(R.id.version_content_text);

		vtitle.setText(title);
		vcontent.setText(content);

		LinearLayout vheight = (LinearLayout) findViewById(R.id.bg_info_liner);
		// The cast needs bg_info_liner's parent to be a LinearLayout; other params throw
		// ClassCastException.
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) vheight.getLayoutParams();

		Display display = getWindow().getWindowManager().getDefaultDisplay();

		Point outSize = new Point();
		display.getSize(outSize);

		int with = outSize.x;
		int height = outSize.y;
		System.out.print("" + with);
		// The panel is the display width minus 100 and the height minus 220 pixels; a 1080 x 1920
		// display gives 980 x 1700.
		params3.width = with - 100;
		params3.height = height - 220;
		vheight.setLayoutParams(params3);
	}
   
	/**
	 * 左边按钮
	 */
    public void setLeftButton(android.view.View.OnClickListener listener) {
        // Only the listener is attached; the label and look come from the layout.
        TextView button = (TextView) findViewById(R.id.version_shupdate_text);
        button.setOnClickListener(listener);
    }
	/**
	 * 右边按钮 
	 */
    public void setRightButton(android.view.View.OnClickListener listener) {
        TextView button = (TextView) findViewById(R.id.version_shengji_text);
        button.setOnClickListener(listener);
    }
    
	/**
	 * 取消按钮 
	 */
    public void setCancelButton(android.view.View.OnClickListener listener) {
        ImageView button = (ImageView) findViewById(R.id.version_cancel_text);
        button.setOnClickListener(listener);
    }

	 /**
	  * Calling setText before this applies the panel size before the window appears.
	  */
	 public void updateShow(){
		 show();
	 }
    
}
