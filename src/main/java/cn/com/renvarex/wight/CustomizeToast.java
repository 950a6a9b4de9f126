/*
 * Shows a short toast whose view is rebuilt on each call as a padded LinearLayout holding a
 * centered TextView. One Toast is created on the first call and reused afterwards, so the position
 * and the single cancel scheduled on that first call apply to every later call.
 */
package cn.com.renvarex.wight;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.renvarex.hnz.R;

public class CustomizeToast {

	private Context context;
	private Toast toast;
	
	public CustomizeToast(Context context) {
		this.context = context;
	}
	
	public final void SetToastShow(String msg, int weizhi) {
		 
		// Gravity and the cancel timer are set only here, so later calls ignore weizhi.
		if(toast == null){
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			//毫秒
			Handler handler = new Handler();
			// new Handler() binds to the calling thread's Looper, so the first call needs a thread
			// that has one, such as the main thread.
			handler.postDelayed(new Runnable() {
			    @Override
			    public void run() {
			    	toast.cancel();
			    }
			}, 1100);
			float nY = toast.getYOffset();
			float nX = toast.getXOffset();
			 // 0 is bottom-center, 1 is center, and 2 is top-center 30 pixels down; any other
			 // value keeps the default gravity.
			 switch (weizhi) {
			case 0:
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, (int)nX, (int)nY);
				break;
			case 1:
				toast.setGravity(Gravity.CENTER, (int)nX, (int)nY);
				break;
			case 2:
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, (int)nX, 30);
				break;

			default:
				break;
			}

		}
        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.HORIZONTAL);
		linear.setPadding(0, 0, 0, 0);
        TextView tv = new TextView(context);
        // 设置字体颜色
        tv.setTextColor(context.getResources().getColor(R.color.key_text_color));
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        // Concatenating with an empty string turns a null msg into the text "null" instead of
        // throwing.
        tv.setText("" + msg);
        tv.setPadding(15, 15, 15, 15);
        linear.setBackgroundResource(R.drawable.tosak_pop_image);
        linear.addView(tv);
        toast.setView(linear);
        toast.show();
    }
	
    public final void SetToastShow(String msg) {
    	SetToastShow(msg, 0);
	}

}
