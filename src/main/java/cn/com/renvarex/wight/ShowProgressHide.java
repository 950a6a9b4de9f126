/*
 * A lazily built singleton that toggles one ProgressCustomizeCancelDialog. showProgressHide opens
 * it when none is showing and closes it when one is, and dismissProgressHide only closes. The
 * message is static and fixed when the singleton is first built.
 */
package cn.com.renvarex.wight;

import android.content.Context;

public class ShowProgressHide {
	
	private Context context;
	
	private static ShowProgressHide showProgress = null;
	
   private static String progressMsg = "请稍候...";
   
   private ProgressCustomizeCancelDialog progressDialog;
	
	private ShowProgressHide(Context context, String msg ) {
		this.context = context;
		progressMsg = msg;
	}

	/**
	 * The check is unsynchronized, and once the instance exists the msg and context of later calls
	 * are ignored.
	 */
	public static ShowProgressHide  getInstance(Context context, String msg){
		if(showProgress == null){
			showProgress = new ShowProgressHide(context, msg);
		}
		return showProgress;
	}
	
   public void showProgressHide(Context mContext) {
       if (mContext != null) {
           // A second call while the dialog is showing acts as a dismiss, so calls must match the
           // dialog's state.
           if (this.progressDialog != null && this.progressDialog.isShowing()) {
               this.progressDialog.dismiss();
               this.progressDialog = null;
           } else {
               this.progressDialog = null;
               this.progressDialog = ProgressCustomizeCancelDialog.CreatProgressCustomize(mContext, progressMsg, true);
               this.progressDialog.setCancelable(false);
               // Unlike ShowProgress, a touch outside is allowed to cancel this dialog.
               this.progressDialog.setCanceledOnTouchOutside(true);
               if (!this.progressDialog.isShowing()) {
                   this.progressDialog.HalfWithCostomizeShow();
               }
           }
       }
   }
   
   public void dismissProgressHide(Context mContext) {
       if (mContext != null && this.progressDialog != null && this.progressDialog.isShowing()) {
           this.progressDialog.dismiss();
           this.progressDialog = null;
       }
   }
}
