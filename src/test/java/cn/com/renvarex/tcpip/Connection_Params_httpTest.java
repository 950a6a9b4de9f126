/*
 * Runs Connection_Params_http's request methods against a local JDK HttpServer that records each
 * request it receives in seen. The server answers every path with a fixed code-1 JSON body, adds a
 * session cookie on /login and returns 404 on /missing. The tests check the method, the path, the
 * query encoding, the content type, the cookie and the body as they arrive. They also check
 * multipart uploads, storing the session cookie in SharedPreferencesUtil and sending it back, and
 * that a server that cannot be reached gives null.
 */
package cn.com.renvarex.tcpip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.renvarex.util.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class Connection_Params_httpTest {
	private HttpServer server;
	private String base;
	private Context ctx;
	/** one line per request: method uri | content-type | cookie | body */
	private final List<String> seen = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A single context on "/" receives every path, so the handler itself picks the replies for
		// /login and /missing.
		server.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Raw path and raw query keep the percent escapes exactly as sent. getFirst gives null
			// for a missing header, so the expected lines contain the text "null".
			seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath()
					+ (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery())
					+ " | " + ex.getRequestHeaders().getFirst("Content-Type")
					+ " | " + ex.getRequestHeaders().getFirst("Cookie") + " | " + body);
			if (ex.getRequestURI().getPath().equals("/login")) {
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID_M=tok42; Path=/; HttpOnly");
			}
			int status = ex.getRequestURI().getPath().equals("/missing") ? 404 : 200;
			byte[] out = ("{\"r\":{\"code\":1,\"desc\":\"好\"}}").getBytes(StandardCharsets.UTF_8);
			// The length is given in bytes of the UTF-8 body, and the Chinese desc takes more
			// bytes than characters.
			ex.sendResponseHeaders(status, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		// stop(0) closes at once, so the next test can start its own server.
		server.stop(0);
	}

	@Test
	public void methodsBodiesAndContentTypesArriveAsSent() throws Exception {
		// LinkedHashMap keeps insertion order, so the expected form and JSON bodies have a fixed
		// field order.
		Map<String, String> form = new LinkedHashMap<>();
		form.put("username", "张三");
		form.put("password", "a b&c");
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("name", "会议");
		json.put("ids", java.util.Arrays.asList(1, 2));

		Jresp r = Connection_Params_http.get(ctx, "", true, base + "/list?name=张 三&number=0", null);
		assertEquals(200, r.response);
		assertEquals("{\"r\":{\"code\":1,\"desc\":\"好\"}}", r.message);
		Connection_Params_http.postParam(ctx, "", true, base + "/form", form, null, "file");
		Connection_Params_http.postParamJson(ctx, "", true, base + "/json", json, null, "file");
		Connection_Params_http.postParamJsonPut(ctx, "", true, base + "/json", json, null, "file");
		Connection_Params_http.postPut(ctx, "", true, base + "/put", form, null, "PUT");
		// The empty map and the double slash are sent as they are, and only the method and path of
		// this request are checked.
		Connection_Params_http.postPut(ctx, "", true, base + "/system//7", new LinkedHashMap<String, String>(), null, "DELETE");
		// A 404 still gives a Jresp that carries the status, not null.
		assertEquals(404, Connection_Params_http.get(ctx, "", true, base + "/missing", null).response);

		// URL form encoding: UTF-8 bytes become percent escapes, the space becomes + and & becomes
		// %26, so a value cannot split the body.
		String formBody = "username=%E5%BC%A0%E4%B8%89&password=a+b%26c";
		String form_ct = "application/x-www-form-urlencoded; charset=UTF-8";
		String json_ct = "application/json; charset=UTF-8";
		String jsonBody = "{\"name\":\"会议\",\"ids\":[1,2]}";
		assertEquals("GET /list?name=%E5%BC%A0%20%E4%B8%89&number=0 | null | null | ", seen.get(0));
		assertEquals("POST /form | " + form_ct + " | null | " + formBody, seen.get(1));
		assertEquals("POST /json | " + json_ct + " | null | " + jsonBody, seen.get(2));
		assertEquals("PUT /json | " + json_ct + " | null | " + jsonBody, seen.get(3));
		assertEquals("PUT /put | " + form_ct + " | null | " + formBody, seen.get(4));
		assertTrue(seen.get(5), seen.get(5).startsWith("DELETE /system//7 |"));
	}

	@Test
	public void filesGoAsMultipart() throws Exception {
		// The file holds the marker AMRDATA, so its bytes can be found in the recorded body.
		File f = File.createTempFile("voice", ".amr");
		try (FileOutputStream os = new FileOutputStream(f)) {
			os.write("AMRDATA".getBytes(StandardCharsets.UTF_8));
		}
		Map<String, String> fields = new LinkedHashMap<>();
		fields.put("type", "1");
		Jresp r = Connection_Params_http.postP(ctx, "", true, base + "/upload", fields, new File[] { f }, "file");
		assertEquals(200, r.response);
		String line = seen.get(0);
		// The boundary is chosen by the client, so only the prefix of the content type is fixed.
		assertTrue(line, line.startsWith("POST /upload | multipart/form-data; boundary="));
		// A plain field part is its header, a blank line (CRLF CRLF), the value, then CRLF.
		assertTrue(line, line.contains("name=\"type\"\r\n\r\n1\r\n"));
		assertTrue(line, line.contains("name=\"file\"; filename=\"" + f.getName() + "\"")
				&& line.contains("AMRDATA"));
		f.delete();
	}

	@Test
	public void sessionCookieIsStoredAndSentBack() {
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(ctx);
		// The stored cookie is emptied first, so the value checked next can only come from the
		// /login reply.
		prefs.setCookie("");
		Connection_Params_http.postP(ctx, "", true, base + "/login", new LinkedHashMap<String, String>(), null, "file");
		// Only the name=value part of Set-Cookie is kept; Path and HttpOnly are dropped.
		assertEquals("JSESSIONID_M=tok42", prefs.getCookie());
		Jresp r = Connection_Params_http.get(ctx, "", true, base + "/info", null);
		assertEquals("JSESSIONID_M=tok42", r.sessID);
		// Index 1 because the /login request is entry 0 in seen.
		assertTrue(seen.get(1), seen.get(1).startsWith("GET /info | null | JSESSIONID_M=tok42 |"));
	}

	@Test
	public void unreachableServerGivesNull() throws Exception {
		int port;
		// The socket takes a free port and is closed at once, so nothing listens there and a
		// connection is refused, which both methods turn into null.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		assertNull(Connection_Params_http.get(ctx, "", true, "http://127.0.0.1:" + port + "/x", null));
		assertNull(Connection_Params_http.postParamJson(ctx, "", true, "http://127.0.0.1:" + port + "/x",
				new LinkedHashMap<String, Object>(), null, "file"));
	}
}
