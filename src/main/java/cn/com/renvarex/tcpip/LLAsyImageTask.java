/*
 * Runs one image POST on a background thread and hands the parsed reply to a Qry callback on the
 * UI thread. doInBackground checks connectivity, then posts the HttpQry's paramsImage and files.
 * onPostExecute shows alerts through Jresp and, on status 200, parses the body by request id into
 * a Commonality for showResult. The activity and callback are held by soft references, so the task
 * does not keep them strongly reachable.
 */
package cn.com.renvarex.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.com.renvarex.hnz.R;
import cn.com.renvarex.interfaces.Qry;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.parse.JsonParse;
import cn.com.renvarex.util.NetWorkConnected;
import cn.com.renvarex.util.Static;

import java.lang.ref.SoftReference;

/**
 * 异步图片POST任务
 */
public class LLAsyImageTask extends AsyncTask<HttpQry, Integer, Jresp> {
	public SoftReference<Activity> actref;
	public SoftReference<Qry> qryref;
	public HttpQry httpQry;
	private JsonParse jsonParse;
	private boolean isShowSuggestMsg = false;
	private Context context;
	private boolean isShowErrAlert = false;

	/**
	 * 异步POST任务
	 * @param act
	 * @param qry 接口
	 * @param isShowSuggestMsg 是否显示过程提示
	 * @param isShowErrAlert 
	 */
	public LLAsyImageTask(Activity act, Qry qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
		actref = new SoftReference<Activity>(act);
		qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
		// context keeps a strong reference to the same activity so that string resources can be
		// read.
		context = act;
	}

	@Override
	protected Jresp doInBackground(HttpQry... params) {
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		// Only the first HttpQry is used; any further arguments are ignored.
		httpQry = params[0];
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
			return new Jresp(Static.NETWORK_ERR, context.getResources().getString(R.string.internetbzc_title_string));
		}

		if (httpQry.method.equals("POST")) {
			return Connection_Params_http.postImageOnlen(context, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files);
		}
		// Any method other than "POST" returns null, which onPostExecute reports as a 500 alert
		// with the check-internet text.
		return null;
	}

	@Override
	protected void onPostExecute(Jresp result) {
		super.onPostExecute(result);
		Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		// When the activity is finishing, neither branch runs, so no callback or alert happens.
		if (result == null && !actref.get().isFinishing()) {
			qryref.get().isSucceed(false);
			new Jresp(500, context.getResources().getString(R.string.checkinternet_title_string)).successisOK(actref.get(), isShowErrAlert);
			return;
		} else if (!actref.get().isFinishing()) {
			// Only 200 goes on to parsing. NETWORK_ERR shows its own message; every other code shows
			// the address-error text instead of the server message, and isSucceed is not called.
			if (result.response == 200) {
				if (result.successisOK(actref.get(), isShowErrAlert)) {
					qryref.get().isSucceed(true);
					Commonality commbean = (Commonality) jsonParse.toJsonParse(result, httpQry.id);
					qry.showResult(httpQry.id, commbean);
				}
			} else if (result.response == Static.NETWORK_ERR) {
				result.successisOK(actref.get(), isShowErrAlert);
			} else {
				new Jresp(500, context.getResources().getString(R.string.addrescuowu_title_string)).successisOK(actref.get(),
						isShowErrAlert);
			}
		}
	}
}
