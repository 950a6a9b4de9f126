/*
 * A Dialog that remembers whether a touch outside should cancel it and applies that choice when
 * the dialog is created. The two shorter constructors default the choice to true, and the third
 * takes it as an argument.
 */
package cn.com.renvarex.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

public class APPDialog extends Dialog {

	Context context;
	
	boolean isanceledOnTouchOutside;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs when the dialog is first shown, so the flag chosen in the constructor
		// takes effect here rather than at construction.
		setCanceledOnTouchOutside(isanceledOnTouchOutside);
	}


	public APPDialog(Context context) {
		super(context);
		this.context = context;
		this.isanceledOnTouchOutside = true;
	}
	
	
	public APPDialog(Context context,int theme){  
        super(context, theme);  
        this.context = context;
        this.isanceledOnTouchOutside = true;
    }  
	
	
	public APPDialog(Context context,int theme, boolean isanceledOnTouchOutside){  
        super(context, theme);  
        this.context = context;
        this.isanceledOnTouchOutside = isanceledOnTouchOutside;
    }  
	
	
	Button btn_close;
	Button btn_dismiss;
	

	public Button getCloseBtn() {
		return btn_close;
	}

	public Button getDismissBtn(){
		return btn_dismiss;
	}
}
