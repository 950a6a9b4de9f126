/*
 * Sends HTTP requests and wraps the outcome in a Jresp. Each public method funnels into get, form
 * or json, which build the body and then call request. request opens the connection, attaches the
 * stored cookie, writes the body, saves any new JSESSIONID_M cookie and reads the whole response
 * as UTF-8 text. The cookie lives in SharedPreferencesUtil, so it carries over between calls.
 * Failures in encoding, file reading or I/O return null, while HTTP error statuses still return a
 * Jresp.
 */
package cn.com.renvarex.tcpip;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.renvarex.util.SharedPreferencesUtil;

/**
 * HTTP请求. 返回 Jresp(响应体, HTTP状态码, 响应体, cookie), 网络异常返回 null.
 * string(地址索引) 和 falg(是否测试) 原样传入, 不影响请求.
 */
public class Connection_Params_http {
	private static final String UTF8 = "UTF-8";
	private static final String SESSION = "JSESSIONID_M=";

	/**
	 * Uses & when the URL already has a query and ? otherwise, so a?x=1 with y=2 becomes
	 * a?x=1&y=2; null or empty params leave the URL untouched.
	 */
	public static Jresp get(Context context, String string, boolean falg, String url, Map<String, String> params) {
		try {
			if (params != null && !params.isEmpty()) {
				url += (url.contains("?") ? "&" : "?") + encodeForm(params);
			}
		} catch (IOException e) {
			return null;
		}
		return request(context, "GET", url, null, null);
	}

	/**
	 * postP and postParam behave identically: a POST of the fields plus optional files, with
	 * fileField as the part name of every file.
	 */
	public static Jresp postP(Context context, String string, boolean falg, String url,
			Map<String, String> paramsImage, File[] files, String fileField) {
		return form(context, "POST", url, paramsImage, files, fileField);
	}

	public static Jresp postParam(Context context, String string, boolean falg, String url,
			Map<String, String> paramsImage, File[] files, String fileField) {
		return form(context, "POST", url, paramsImage, files, fileField);
	}

	/** method: "PUT" 或 "DELETE" */
	public static Jresp postPut(Context context, String string, boolean falg, String url,
			Map<String, String> paramsImage, File[] files, String method) {
		// Files always go under the part name file here, because the last parameter selects the
		// HTTP method instead.
		return form(context, method, url, paramsImage, files, "file");
	}

	public static Jresp postParamJson(Context context, String string, boolean falg, String url,
			Map<String, Object> paramsImagebase64, File[] files, String fileField) {
		return json(context, "POST", url, paramsImagebase64);
	}

	public static Jresp postParamJsonPut(Context context, String string, boolean falg, String url,
			Map<String, Object> paramsImagebase64, File[] files, String fileField) {
		return json(context, "PUT", url, paramsImagebase64);
	}

	public static Jresp postImageOnlen(Context context, String url, Map<String, String> paramsImage, File[] files) {
		return form(context, "POST", url, paramsImage, files, "file");
	}

	/** 勋章服务器: url 为完整地址, 参数拼在查询串里 */
	public static Jresp excuteGetToken(Context context, String string, boolean falg, String url,
			Map<String, String> paramsImage) {
		return get(context, string, falg, url, paramsImage);
	}

	private static Jresp json(Context context, String method, String url, Map<String, Object> map) {
		try {
			// A null map is sent as an empty JSON object; fastjson builds the text, which is then
			// encoded as UTF-8 bytes.
			byte[] body = JSON.toJSONString(map == null ? new HashMap<String, Object>() : map).getBytes(UTF8);
			return request(context, method, url, "application/json; charset=UTF-8", body);
		} catch (IOException e) {
			return null;
		}
	}

	/** 有文件时 multipart/form-data, 否则 application/x-www-form-urlencoded */
	private static Jresp form(Context context, String method, String url, Map<String, String> fields,
			File[] files, String fileField) {
		try {
			// Without files the body is form-encoded; with null fields it is empty but still
			// written, so a Content-Type header and a zero length are sent.
			if (files == null || files.length == 0) {
				String body = fields == null ? "" : encodeForm(fields);
				return request(context, method, url, "application/x-www-form-urlencoded; charset=UTF-8",
						body.getBytes(UTF8));
			}
			// The boundary comes from the current time in milliseconds, and the whole multipart
			// body, every file included, is built in memory before sending, so its size is bounded
			// by the heap.
			String boundary = "----hnz" + System.currentTimeMillis();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (fields != null) {
				for (Map.Entry<String, String> e : fields.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(UTF8));
				}
			}
			for (File f : files) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
						+ "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes(UTF8));
				InputStream in = new FileInputStream(f);
				copy(in, out);
				in.close();
				out.write("\r\n".getBytes(UTF8));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
			return request(context, method, url, "multipart/form-data; boundary=" + boundary, out.toByteArray());
		} catch (IOException e) {
			return null;
		}
	}

	private static Jresp request(Context context, String method, String url, String contentType, byte[] body) {
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(context);
		HttpURLConnection conn = null;
		try {
			// Cookie, timeouts and method must be set before the body is written or the status
			// read, because the connection is made at that point and HttpURLConnection rejects
			// later request settings.
			conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			String cookie = prefs.getCookie();
			if (cookie != null && cookie.length() > 0) {
				conn.setRequestProperty("Cookie", cookie);
			}
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			int status = conn.getResponseCode();
			// 保存服务器下发的会话 cookie
			for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
				// The status line is listed under a null key; equalsIgnoreCase(null) returns
				// false, so it is skipped without a separate null check.
				if (!"Set-Cookie".equalsIgnoreCase(h.getKey())) {
					continue;
				}
				for (String v : h.getValue()) {
					// The value is cut at the first semicolon, so JSESSIONID_M=abc; Path=/ is
					// stored as JSESSIONID_M=abc; if several headers match, the last one wins.
					if (v.startsWith(SESSION)) {
						int end = v.indexOf(';');
						prefs.setCookie(end < 0 ? v : v.substring(0, end));
					}
				}
			}
			// For error statuses the error stream can be null; the text is then empty, and a Jresp
			// carrying that status is still returned.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				copy(in, out);
				in.close();
			}
			String text = out.toString(UTF8);
			// The cookie is read back after the Set-Cookie loop, so it holds the newly saved
			// session whenever the server sent one.
			return new Jresp(text, status, text, prefs.getCookie());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String encodeForm(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// URLEncoder applies form encoding, so a space becomes + and a null value is sent as
			// an empty value after =.
			sb.append(URLEncoder.encode(e.getKey(), UTF8)).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), UTF8));
		}
		return sb.toString();
	}

	/** 查询串由界面直接拼接: 只编码URL中不合法的字符(空格、中文等), 已有的 %xx 不变 */
	private static String encodeUrl(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(UTF8)) {
			int c = b & 0xff;
			// Works per UTF-8 byte: a space or control byte, and each byte of a non-ASCII
			// character, becomes %XX, so a b turns into a%20b and a three-byte character into
			// three escapes.
			if (c > ' ' && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append((char) c);
			} else {
				sb.append(String.format("%%%02X", c));
			}
		}
		return sb.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
