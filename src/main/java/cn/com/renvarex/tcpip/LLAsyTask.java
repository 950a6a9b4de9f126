/*
 * Follows the same callback flow as LLAsyPostTask, but doInBackground only checks connectivity.
 * With no network it returns a NETWORK_ERR Jresp. Otherwise it returns null without making any
 * request, so onPostExecute reports isSucceed(false) and a 500 Jresp whenever the activity is
 * still alive. Non-null results are parsed by JsonParse only when successisOK accepts them.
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
 * 异步链接网络类
 */
public class LLAsyTask extends AsyncTask<HttpQry, Integer, Jresp> {
	public HttpQry httpQry = null;
	public SoftReference<Activity> actref;
	/**
	 * Held softly, so get() can return null if the callback has been collected.
	 */
	public SoftReference<Qry> qryref;
	private JsonParse jsonParse;
	// 是否显示当前需要网络提示框
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private Context context;

	public LLAsyTask(Activity act, Qry qry, boolean isShowSuggestMsg,
			boolean isShowErrAlert) {
		super();
		actref = new SoftReference<Activity>(act);
		qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
		this.context = act;
	}

	@Override
	protected Jresp doInBackground(HttpQry... params) {
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		// Stored so onPostExecute can key the parse and the callback on httpQry.id.
		httpQry = params[0];
		Jresp jresp = null;
		// 下面是检测是否有网络的 ，如果没有直接返回没网得正数
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
			jresp = new Jresp(Static.NETWORK_ERR, context.getResources()
					.getString(R.string.internetbzc_title_string));
			return jresp;
		}

		// Reached only when a connection exists, and jresp is still null here.
		return jresp;
	}

	@Override
	protected void onPostExecute(Jresp result) {
		super.onPostExecute(result);
		Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		// 判断用户网络
		if (result == null && actref.get().isFinishing() == false) {
			qryref.get().isSucceed(false);
			// Uses a literal message rather than a string resource.
			Jresp jresp = new Jresp(500, "请您检查网络是否正常链接!");
			jresp.successisOK(actref.get(), isShowErrAlert);
			return;
		}
		// 判断返回的状态是否正确
		if (actref.get().isFinishing() == false) {
			// There is no 404 branch here, so every non-null result goes straight to successisOK.
			if (result.successisOK(actref.get(), isShowErrAlert)) {
				qryref.get().isSucceed(true);
				Commonality commonality = (Commonality) jsonParse
						.toJsonParse(result, httpQry.id);
				qry.showResult(httpQry.id, commonality);
				return;
			}
		}
	}
}
