/*
 * Offers an app update in a dialog and can also download and install an APK. CheckUpdate shows
 * contentstr; confirming opens updateURL through ACTION_VIEW, while cancelling or backing out
 * reports false to the UpdateListener. A second path posts UPDATA_CLIENT from a worker thread
 * through CheckVersionTask to the Handler, which runs downLoadApk. That method shows a progress
 * dialog and streams updateURL to external storage on a worker thread. After a three-second wait
 * it installs the file only if the dialog is still showing. Failures reach the listener as false
 * through GET_UNDATAINFO_ERROR or DOWN_ERROR messages.
 */
package cn.com.renvarex.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.renvarex.hnz.R;
import cn.com.renvarex.wight.CustomizeDialog;
import cn.com.renvarex.wight.CustomizeToast;
import cn.com.renvarex.wight.ProgressCustomizeDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdate {
	private CustomizeToast customizeToast;
	private Context context;// 上下文
	private String updateURL;
	private String versionId;
	private String contentstr;
	
	private int id;

	/**
	 * Created anew on each CheckUpdate call and read by its button listeners.
	 */
	protected CustomizeDialog m_updateDlg = null;

	/**
	 * Handler message codes: UPDATA_CLIENT starts the download, and both error codes only report
	 * false.
	 */
	private static final int UPDATA_CLIENT = 0;
	private static final int GET_UNDATAINFO_ERROR = 1;
	private static final int DOWN_ERROR = 2;
	private Handler handler = null;
	/**
	 * May be null; each use checks it first.
	 */
	private UpdateListener listener = null;

	public ApkUpdate(Context cont, String updateURL, String versionId,
			String contentstr, int id) {
		this.context = cont;
		this.updateURL = updateURL;
		this.versionId = versionId;
		this.contentstr = contentstr;
		this.id = id;
		customizeToast = new CustomizeToast(context);
		intialData();
	}

	public void setUpdateListener(UpdateListener list) {
		this.listener = list;
	}

	private void intialData() {
		// The no-argument Handler binds to the looper of the thread that constructs ApkUpdate.
		// That thread must have a looper, and handleMessage runs on it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case UPDATA_CLIENT:
					downLoadApk();
					break;
				case GET_UNDATAINFO_ERROR:
					if (listener != null)
						listener.updateResult(false);
					break;
				case DOWN_ERROR:
					if (listener != null)
						listener.updateResult(false);
					break;
				}
			}
		};
	}

	protected class CheckVersionTask implements Runnable {
		@Override
		public void run() {
			// Only sendMessage is guarded, so the error message is sent only if posting the first
			// message throws.
			try {
				Message msg = new Message();
				msg.what = UPDATA_CLIENT;
				handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = GET_UNDATAINFO_ERROR;
				handler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}

	public void CheckUpdate() {
		m_updateDlg = new CustomizeDialog(context);
		m_updateDlg.setTitle(R.string.warm_prompt);// 设置标题
		m_updateDlg.setMessage(contentstr);// 升级提示的问答
		m_updateDlg.setLeftButton(R.string.common_ok_new,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is closed before the viewer opens; the listener is not called
						// on this branch.
						m_updateDlg.dismiss();
						// 形成一个跳转界面
						Intent webIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(updateURL));
						context.startActivity(webIntent);
					}

				});
		m_updateDlg.setRightButton(R.string.common_cancel_new,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						if (listener != null)
							listener.updateResult(false);
					}
				});
		m_updateDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				if (listener != null)
					listener.updateResult(false);
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	/**
	 * The thread only posts UPDATA_CLIENT, so downLoadApk itself runs on the handler's thread.
	 */
	private void Update() {// 执行发送下载消息的线程
		CheckVersionTask check = new CheckVersionTask();
		new Thread(check).start();
	}

	// 下载apk，并写入SD卡
	private void downLoadApk() {
		final ProgressCustomizeDialog pd; // 进度条对话框
		pd = new ProgressCustomizeDialog(context);
		pd.setProgressStyle(ProgressCustomizeDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载最新版本");
		// Cancelling reports false; the read loop also sees isShowing() turn false and stops.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null)
					listener.updateResult(false);
			}
		});
		pd.FullWithCostomizeShow();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = getFileFromServer(updateURL, pd);
					// The install is gated on the dialog still showing after the pause, so a
					// cancel during download or during the pause skips installation.
					sleep(3000);
					if (pd.isShowing()) {
						installApk(file);
					}
					pd.dismiss(); // 结束掉进度条对话框
				} catch (Exception e) {
					System.out.println("" + e.getMessage());
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 从服务器获取下载apk文件
	private File getFileFromServer(String path, ProgressCustomizeDialog pd)
			throws Exception {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(20000);
			// 获取到文件的大小
			int leng = conn.getContentLength();
			pd.setMax(leng);
			InputStream is = null;
			FileOutputStream fos = null;
			BufferedInputStream bis = null;
			try {
				is = conn.getInputStream();
				// Written to the external storage root under the R.string.apk_name name;
				// FileOutputStream truncates any earlier file.
				File file = new File(Environment.getExternalStorageDirectory(),
						context.getResources().getString(R.string.apk_name));
				fos = new FileOutputStream(file);
				bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				// Progress is the running byte total. For a 2500-byte body read in full chunks it
				// goes 1024, 2048, 2500. A break leaves a partial file, which is still returned.
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					if (pd.isShowing()) {
						pd.setProgress(total);
					} else {
						break;
					}
				}
				return file;
			} finally {
				// The nested finally blocks close fos, then bis and is, and always disconnect,
				// even if an earlier close throws.
				try {
					if (fos != null)
						fos.close();
				} finally {
					try {
						if (bis != null)
							bis.close();
						if (is != null)
							is.close();
					} finally {
						conn.disconnect();
					}
				}
			}
		} else {
			// Returned when external storage is not mounted; the caller passes this on to
			// installApk.
			return null;
		}
	}

	// 安装apk
	private void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public interface UpdateListener {
		boolean updateResult(boolean blRet);
	}
}
