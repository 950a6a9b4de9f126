/*
 * Performs one request in the background and reports to a Qry callback on the UI thread, like the
 * other tasks in this package. POST goes through postP with paramsImage, files and "file", and
 * other methods go through a GET with params. The address index "1001" changes failure handling:
 * with no network the request is still sent, and null or 404 replies call isSucceed(false) without
 * showing an alert. Other indexes behave like LLAsyPostImageDialogTask, except that onPostExecute
 * calls showSuggestMsg again instead of hideSuggestMsg.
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
public class LLAsyPostImageTask extends AsyncTask<HttpQry, Integer, Jresp> {
	public SoftReference<Activity> actref;
	public SoftReference<Qry> qryref;
	private  Context context;
	public HttpQry httpQry;
	private JsonParse jsonParse;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private String string;
	private boolean falg;

	/**
	 * 异步POST任务
	 * @param string 地址索引
	 * @param falg 是否测试
	 * @param act
	 * @param qry 接口
	 * @param isShowSuggestMsg 是否显示过程提示
	 * @param isShowErrAlert 
	 */
	public LLAsyPostImageTask(String string,boolean falg,Activity act, Qry qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
		this.string = string;
		this.falg=falg;
		actref = new SoftReference<Activity>(act);
		context = act;
		qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
	}

	@Override
	protected Jresp doInBackground(HttpQry... params) {
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		httpQry = params[0];
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
			// isSucceed(false) is sent even for index "1001", which then still attempts the
			// request below.
			qryref.get().isSucceed(false);
			// 地址索引 "1001" 在无网络时仍继续请求，不返回错误
			if (!string.equals("1001")) {
				return new Jresp(Static.NETWORK_ERR, context.getResources().getString(R.string.internetbzc_title_string));
			}

		}

		if (httpQry.method.equals("POST")) {
			return Connection_Params_http.postP(context,string,falg, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files,"file");
		}
		return Connection_Params_http.get(context,string,falg, Static.getURL(httpQry.url), httpQry.params);
	}

	@Override
	protected void onPostExecute(Jresp result) {
		super.onPostExecute(result);
		Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		// For example, index "1001" with a null reply only calls isSucceed(false); any other index
		// also shows a 500 alert with the check-internet text.
		if (result == null&& !actref.get().isFinishing()  ) {
			qryref.get().isSucceed(false);
			if (!string.equals("1001")) {
				new Jresp(500, context.getResources().getString(R.string.checkinternet_title_string)).successisOK(actref.get(), isShowErrAlert);

			}
			

			return;
		} else if (!actref.get().isFinishing()  ) {
			if (result.response==404) {
				qryref.get().isSucceed(false);
				if (!string.equals("1001")) {
					new Jresp(404,context.getResources().getString(R.string.addrescuowu_title_string)).successisOK(actref.get(), isShowErrAlert);

				}
			}else {
				// This path has no "1001" check, so a reply on that index that is neither 200 nor
				// 404 can still show an alert.
				if (result.successisOK(actref.get(), isShowErrAlert)) {
					qryref.get().isSucceed(true);
					Commonality commbean = (Commonality) jsonParse.toJsonParse(result, httpQry.id);
					qry.showResult(httpQry.id, commbean);
				}
			}
		}
	}
}
