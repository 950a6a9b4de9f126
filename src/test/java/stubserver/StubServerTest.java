package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class StubServerTest {

	private StubServer server;
	private String cookie;

	@Before
	public void start() throws IOException {
		server = StubServer.start(0);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void loginChecksThePasswordAndSetsTheSession() throws IOException {
		JSONObject bad = JSON.parseObject(call("POST", "/uuap/app/login_do", "username=zhangsan&password=wrong"));
		assertEquals(0, bad.getJSONObject("r").getIntValue("code"));
		assertEquals("用户名或密码错误", bad.getJSONObject("r").getString("desc"));
		assertNull(cookie);

		// the mobile number works as user name too
		JSONObject ok = JSON.parseObject(call("POST", "/uuap/app/login_do", "username=13800000001&password=123456"));
		assertEquals(1, ok.getJSONObject("r").getIntValue("code"));
		assertEquals("10", ok.getJSONArray("d").getJSONObject(0).getString("rootCircleId"));
		assertNotNull(cookie);
		assertEquals("张三", JSON.parseObject(call("GET", "/hola/gmPlayer/loginPlayer/", null)).getString("name"));
	}

	@Test
	public void requestWithoutSessionGetsCode2() throws IOException {
		cookie = "JSESSIONID_M=unknown";
		JSONObject r = JSON.parseObject(call("GET", "/system/player/findMySysCircleList", null)).getJSONObject("r");
		assertEquals(2, r.getIntValue("code"));
		assertEquals("2", r.getString("login_status"));
	}

	@Test
	public void findMySysCircleListGivesTheUsersCircles() throws IOException {
		call("POST", "/uuap/app/login_do", "username=zhangsan&password=123456");
		JSONArray circles = JSON.parseObject(call("GET", "//system/player/findMySysCircleList", null))
				.getJSONArray("d").getJSONArray(0);
		assertEquals(3, circles.size());
		JSONObject root = circles.getJSONObject(0);
		assertEquals("禾农合作社", root.getString("name"));
		assertEquals(3, root.getJSONArray("sysCircles").size());
		assertEquals("1,2,3", root.getJSONArray("sysCircles").getJSONObject(0).getString("playerIds"));
		assertEquals("销售圈", circles.getJSONObject(2).getString("name"));
	}

	/** Sends a request with the stored cookie (form body if given) and keeps a new session cookie. */
	private String call(String method, String path, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setRequestMethod(method);
		if (cookie != null) c.setRequestProperty("Cookie", cookie);
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		assertEquals(200, c.getResponseCode());
		String set = c.getHeaderField("Set-Cookie");
		if (set != null) cookie = set.split(";")[0];
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
