/*
 * A lazily built singleton that toggles one progress dialog. showProgress opens a
 * ProgressCustomizeDialog when none is showing and closes the current one when one is, and
 * dismissProgress only closes. The message is static and set only when the singleton is first
 * built.
 */
package cn.com.renvarex.wight;

import android.content.Context;

public class ShowProgress {
	
	private Context context;
	
	private static ShowProgress showProgress = null;
	
    private static String progressMsg = "请稍候...";
    
    private ProgressCustomizeDialog progressDialog;
	
	private ShowProgress(Context context, String msg ) {
		this.context = context;
		progressMsg = msg;
	}

	/**
	 * The check is unsynchronized, and once the instance exists the msg and context of later calls
	 * are ignored.
	 */
	public static ShowProgress  getInstance(Context context, String msg){
		if(showProgress == null){
			showProgress = new ShowProgress(context, msg);
		}
		return showProgress;
	}
	
    public void showProgress(Context mContext) {
        if (mContext != null) {
            // A second call while the dialog is showing acts as a dismiss, so calls must match the
            // dialog's state.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            } else {
                this.progressDialog = null;
                this.progressDialog = ProgressCustomizeDialog.CreatProgressCustomize(mContext, progressMsg, true);
                // Back and outside touches are both turned off, leaving dismissProgress or a
                // repeat call to close it.
                this.progressDialog.setCancelable(false);
                this.progressDialog.setCanceledOnTouchOutside(false);
                if (!this.progressDialog.isShowing()) {
                    this.progressDialog.HalfWithCostomizeShow();
                }
            }
        }
    }
    
    public void dismissProgress(Context mContext) {
        if (mContext != null && this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
