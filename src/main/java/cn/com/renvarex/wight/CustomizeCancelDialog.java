/*
 * A themed Dialog built from R.layout.alert_cancel_dialog whose title, message, custom-content and
 * button panels are reached by findViewById. Each setter makes its panel visible and fills it. The
 * constructors load the layout first, so the setters work any time after construction. The dialog
 * is sized and shown through CustomizeShow or the two width presets.
 */
package cn.com.renvarex.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.hnz.R;
import cn.com.renvarex.util.Static;

/**
 * 自定义dialog
 */
public class CustomizeCancelDialog extends Dialog{
	/**
	 * setContentView must come before setTitle, because the overridden setTitle looks up its views
	 * in this layout and would get null otherwise.
	 */
	public CustomizeCancelDialog(Context context) {  
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
        setContentView(R.layout.alert_cancel_dialog);  
        
        setTitle(R.string.warm_prompt);
    }
	
	/**
	 * Assigned only by the Context and Context, String constructors; the other two leave it null.
	 */
	public Context mContext;
	
	public CustomizeCancelDialog(Context context, String type) {  
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
        setContentView(R.layout.alert_cancel_dialog);
        
        setTitle(R.string.warm_prompt);
   }
	
	public CustomizeCancelDialog(Context context,int theme) {  
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.alert_cancel_dialog);
        
        setTitle(R.string.warm_prompt);
   }
	
   /**
    * With haveTitle false, the title panel keeps whatever visibility the layout gives it, because
    * setTitle is the only step in this constructor that shows it.
    */
   public CustomizeCancelDialog(Context context, boolean haveTitle) {  
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.alert_cancel_dialog);
        if(haveTitle){
        	setTitle(R.string.warm_prompt);
        }
   }
   
   public void setContentPanelVisible() {
	   LinearLayout panelContent = (LinearLayout)findViewById(R.id.contentPanel);
       panelContent.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the message text with GONE so it takes no space, while the content panel keeps its
	 * visibility.
	 */
	public void setMessageVisible() {
	    TextView textview = (TextView)findViewById(R.id.message);
	    textview.setVisibility(View.GONE);
	}
   
   /**
    * Like setTitle, but it takes literal text and a caller-chosen icon resource.
    */
   public void setTitleImage(String title,int imgId) {
       View titleLayout = findViewById(R.id.title_panel);
       titleLayout.setVisibility(View.VISIBLE);
       TextView view = (TextView) titleLayout.findViewById(R.id.dialog_title_text);
       view.setText(title);
       ImageView iamgeview = (ImageView) titleLayout.findViewById(R.id.dialog_icon);
       iamgeview.setImageResource(imgId);
   }
    
    @Override
    public void setTitle(int titleId) {
    	View titleLayout = findViewById(R.id.title_panel);
        titleLayout.setVisibility(View.VISIBLE);
        TextView view = (TextView) titleLayout.findViewById(R.id.dialog_title_text);
        view.setText(titleId);
        ImageView iamgeview = (ImageView) titleLayout.findViewById(R.id.dialog_icon);
        iamgeview.setImageResource(R.drawable.dialog_image);
    }
    
    public void setMessage(CharSequence mesage) {
    	View contentLayout = findViewById(R.id.contentPanel);
    	contentLayout.setVisibility(View.VISIBLE);
        TextView view = (TextView) contentLayout.findViewById(R.id.message);
        view.setText(mesage);
    }
    
    /**
     * Views are added, not replaced, so repeated calls stack them; call ClearContent first to swap
     * content. addView throws IllegalStateException if the view already has a parent.
     */
    public void setCustomView(View view) {
        View customPanelLayout = findViewById(R.id.customPanel);
        customPanelLayout.setVisibility(View.VISIBLE);
        FrameLayout custom = (FrameLayout) customPanelLayout.findViewById(R.id.custom);
        custom.addView(view);
    }
    
    /**
     * Removes the custom views but leaves the custom panel visible.
     */
    public void ClearContent(){
        View customPanelLayout = findViewById(R.id.customPanel);
        FrameLayout custom = (FrameLayout) customPanelLayout.findViewById(R.id.custom);
        custom.removeAllViews();
    }
    
	/**
	 * 左边按钮
	 */
    public void setLeftButton(int btnName, android.view.View.OnClickListener listener) {
        // Each button setter shows the button panel and the button, then sets its text from a
        // string resource id and its listener. Left maps to positiveButton, center to
        // neutralButton and right to negativeButton.
        View buttonSpacer = findViewById(R.id.buttonPanel);//buttonPanel
        buttonSpacer.setVisibility(View.VISIBLE);
        Button button = (Button) buttonSpacer.findViewById(R.id.positiveButton);
        button.setVisibility(View.VISIBLE);
        button.setText(btnName);
        button.setOnClickListener(listener);
    }
	/**
	 * 中间按钮 
	 */
    public void setCenterButton(int btnName, android.view.View.OnClickListener listener) {
        View buttonSpacer = findViewById(R.id.buttonPanel);//buttonPanel
        buttonSpacer.setVisibility(View.VISIBLE);
        Button button = (Button) buttonSpacer.findViewById(R.id.neutralButton);
        button.setVisibility(View.VISIBLE);
        button.setText(btnName);
        button.setOnClickListener(listener);
    }
	/**
	 * 右边按钮 
	 */
    public void setRightButton(int btnName, android.view.View.OnClickListener listener) {
        View buttonSpacer = findViewById(R.id.buttonPanel);//buttonPanel
        buttonSpacer.setVisibility(View.VISIBLE);
        Button button = (Button) buttonSpacer.findViewById(R.id.negativeButton);
        button.setVisibility(View.VISIBLE);
        button.setText(btnName);
        button.setOnClickListener(listener);
    }
    
	/**
	 * 右边按钮取消 
	 */
    public void setRightButtonCancel() {
        // Only the negativeButton is hidden; the panel is still made visible, so buttons set
        // earlier stay on screen.
        View buttonSpacer = findViewById(R.id.buttonPanel);//buttonPanel
        buttonSpacer.setVisibility(View.VISIBLE);
        Button button = (Button) buttonSpacer.findViewById(R.id.negativeButton);
        button.setVisibility(View.GONE);
    }
    
	/**
	 * 右边按钮第二种样式
	 * @param btnName
	 * @param listener
	 */
    public void setCancel(int btnName, android.view.View.OnClickListener listener) {
    	
        // Targets the same negativeButton as setRightButton, so whichever of the two runs last
        // sets its text and listener.
        View buttonSpacer = findViewById(R.id.buttonPanel);//buttonPanel
        buttonSpacer.setVisibility(View.VISIBLE);
        Button button = (Button) buttonSpacer.findViewById(R.id.negativeButton);
        button.setVisibility(View.VISIBLE);
        button.setText(btnName);
        button.setOnClickListener(listener);
		
	}
    
	 /**
	  * 
	  * @Description: 自定义显示
	  * @param with
	  * @param height
	  */
	 public void CustomizeShow(int with, int height){
		 // The window size is set before show() so the dialog opens at that size. The values are
		 // pixels or a LayoutParams constant such as WRAP_CONTENT.
		 Window wind = this.getWindow(); 
		 wind.setLayout(with, height);
		 show();
	 }
	    
    /**
     * 
     * @Description: 全宽
     */
	 public void FullWithCostomizeShow(){
			// Multiplies before dividing: a Static.windos_With_ of 1080 gives 7560 / 8 = 945 wide,
			// with the height wrapping the content.
			CustomizeShow((Static.windos_With_ * 7)/8, LinearLayout.LayoutParams.WRAP_CONTENT);
	 }
	 
    /**
     * 
     * @Description: 半宽
     */
	 public void HalfWithCostomizeShow(){
			// Uses integer division, so 1080 and 1081 both give 540.
			CustomizeShow(Static.windos_With_/2, LinearLayout.LayoutParams.WRAP_CONTENT);
	 }
    
}
