// Stand-in for the app's backend, which can't be had here (endpoints.md §3.2): records in memory from
// seed.json, one route table (routes.txt), replies in the shapes the app's JsonParse reads.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {

	/** In-band "not logged in" reply (endpoints.md 1.5): HTTP 200, code 2, login_status "2". */
	static final String EXPIRED = "{\"r\":{\"code\":2,\"desc\":\"登录已失效，请重新登录\",\"login_status\":\"2\"},\"d\":[]}";

	private final HttpServer http;
	private final LiveMeeting.Rooms socket;
	private final List<Route> routes = new ArrayList<>();
	/** resource name -> id -> record */
	private final Map<String, Map<String, JSONObject>> store = new HashMap<>();
	/** JSESSIONID_M token -> player id */
	private final Map<String, String> sessions = new HashMap<>();
	private long nextId = 1000;

	/** Starts a server with a fresh store on the port (0 = any free port). */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	/** The app's Static.fixedtDomain for this server. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/max";
	}

	/** The app's Static.socketurl for this server: the meeting WebSocket. */
	public String socketUrl() {
		return "ws://127.0.0.1:" + socket.getPort() + LiveMeeting.SOCKET_PATH;
	}

	public void stop() {
		http.stop(0);
		socket.close();
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in backend at " + s.baseUrl());
		System.out.println("Meeting WebSocket at " + s.socketUrl());
	}

	private StubServer(int port) throws IOException {
		seed(resource("seed.json"));
		for (String line : resource("routes.txt").split("\n")) {
			line = line.replaceAll("#.*", "").trim();
			if (line.startsWith("SEED ")) seed(resource(line.substring(5).trim()));
			else if (!line.isEmpty()) routes.add(new Route(line));
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
		// the meeting WebSocket (Static.socketurl, endpoints.md 1.8) on a port of its own
		socket = LiveMeeting.socket();
	}

	/** Loads seed records ({resource: [records]}); routes.txt names more seed files with SEED lines. */
	private void seed(String json) {
		JSONObject seed = JSON.parseObject(json, Feature.OrderedField);
		for (String res : seed.keySet()) {
			if (res.startsWith("_")) continue;
			for (Object o : seed.getJSONArray(res)) {
				JSONObject x = (JSONObject) o;
				table(res).put(x.getString("id"), x);
				nextId = Math.max(nextId, Long.parseLong(x.getString("id")) + 1);
			}
		}
	}

	/** One line of routes.txt: METHOD PATH OP RESOURCE SHAPE [options]. */
	static final class Route {
		final String methods, op, res, shape;
		final Pattern path;
		final List<String> vars = new ArrayList<>();
		final Map<String, String> opt = new HashMap<>();

		Route(String line) {
			String[] f = line.split("\\s+");
			methods = "|" + f[0] + "|";
			op = f[2];
			res = f[3];
			shape = f[4];
			StringBuilder re = new StringBuilder();
			String p = norm(f[1]);
			Matcher m = Pattern.compile("\\{(\\w+)}").matcher(p);
			int at = 0;
			while (m.find()) {
				re.append(Pattern.quote(p.substring(at, m.start()))).append("([^/]*)");
				vars.add(m.group(1));
				at = m.end();
			}
			path = Pattern.compile(re.append(Pattern.quote(p.substring(at))).toString());
			for (int i = 5; i < f.length; i++) {
				int eq = f[i].indexOf('=');
				opt.put(eq < 0 ? f[i] : f[i].substring(0, eq), eq < 0 ? "" : f[i].substring(eq + 1));
			}
		}
	}

	/** One request: params = path vars + query + body; me = the session's player or null. */
	static final class Call {
		final Route route;
		final Map<String, Object> p;
		final JSONObject me;
		String desc = "操作成功";
		String newSession;
		/** Extra keys of the reply's r (e.g. gmPlayer's workload). */
		final JSONObject r = new JSONObject(true);

		Call(Route route, Map<String, Object> p, JSONObject me) {
			this.route = route;
			this.p = p;
			this.me = me;
		}
	}

	/** An application error: HTTP 200 with code 0 and this desc. */
	static final class Fail extends RuntimeException {
		Fail(String desc) {
			super(desc);
		}
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod(), path = norm(ex.getRequestURI().getPath());
			Route route = null;
			Matcher vars = null;
			for (Route r : routes) {
				Matcher m = r.path.matcher(path);
				if (r.methods.contains("|" + method + "|") && m.matches()
						&& (route == null || r.vars.size() < route.vars.size())) {
					route = r;
					vars = m;
				}
			}
			if (route == null) {
				send(ex, 404, "text/plain", ("No route: " + method + " " + path).getBytes(UTF_8));
				return;
			}
			Map<String, Object> p = new LinkedHashMap<>();
			form(p, ex.getRequestURI().getRawQuery());
			body(p, ex);
			for (int i = 0; i < route.vars.size(); i++) p.put(route.vars.get(i), vars.group(i + 1));
			String player = sessions.get(session(ex));
			Call c = new Call(route, p, player == null ? null : rec("player", player));
			if (c.me == null && !route.opt.containsKey("public")) {
				sendJson(ex, EXPIRED);
				return;
			}
			Object out;
			try {
				out = run(c);
			} catch (Fail f) {
				sendJson(ex, JSON.toJSONString(obj("r", obj("code", 0, "desc", f.getMessage()))));
				return;
			}
			if (c.newSession != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID_M=" + c.newSession + "; Path=/");
			if (out instanceof byte[]) send(ex, 200, "image/png", (byte[]) out);
			else if (route.shape.matches("HTML|TEXT"))
				send(ex, 200, (route.shape.equals("HTML") ? "text/html" : "text/plain") + ";charset=UTF-8", str(out).getBytes(UTF_8));
			else sendJson(ex, JSON.toJSONString(shape(c, out)));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		}
	}

	/** The operation of a route; records come out through view(). */
	private Object run(Call c) {
		String res = c.route.res;
		Object out;
		switch (c.route.op) {
			case "LIST":
				out = table(res).values().stream().filter(x -> matches(c, x)).collect(Collectors.toList());
				break;
			case "GET":
				out = found(res, id(c));
				break;
			case "SAVE":
				out = save(c, res);
				break;
			case "UPDATE":
				out = write(c, found(res, id(c)));
				break;
			case "DELETE":
				table(res).remove(found(res, id(c)).getString("id"));
				out = null;
				break;
			case "login":
				out = login(c);
				break;
			case "me":
				out = c.me;
				break;
			case "myCircles":
				out = circlesOf(c.me.getString("id"));
				break;
			case "unread": {
				// feed items of others newer than the player's last look (updateDynamicTimestamp)
				String me = c.me.getString("id"), since = str(c.me.get("dynamicTimestamp"));
				out = table(res).values().stream()
						.filter(x -> !me.equals(str(x.get("playerId"))) && str(x.get("storeTime")).compareTo(since) > 0).count();
				break;
			}
			case "photo":
				out = png();
				break;
			default:
				out = area(c);
		}
		if (out instanceof JSONObject) return view(res, (JSONObject) out);
		if (out instanceof List) return ((List<?>) out).stream().map(x -> x instanceof JSONObject ? view(res, (JSONObject) x) : x)
				.collect(Collectors.toList());
		return out;
	}

	/** An op named Class.method runs that static method of stubserver.Class, (StubServer, Call) -> result. */
	private Object area(Call c) {
		int dot = c.route.op.indexOf('.');
		if (dot < 0) throw new IllegalStateException("Unknown op " + c.route.op);
		try {
			return Class.forName("stubserver." + c.route.op.substring(0, dot))
					.getDeclaredMethod(c.route.op.substring(dot + 1), StubServer.class, Call.class).invoke(null, this, c);
		} catch (java.lang.reflect.InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Unknown op " + c.route.op, e);
		}
	}

	private JSONObject login(Call c) {
		String user = str(c.p.get("username")).trim(), pass = str(c.p.get("password"));
		if (user.isEmpty() || pass.isEmpty()) throw new Fail("用户名和密码不能为空");
		for (JSONObject x : table("player").values()) {
			if ((user.equals(str(x.get("loginName"))) || user.equals(str(x.get("mobileNumber"))) || user.equals(str(x.get("email"))))
					&& pass.equals(str(x.get("password")))) {
				c.newSession = UUID.randomUUID().toString().replace("-", "");
				sessions.put(c.newSession, x.getString("id"));
				c.desc = "登录成功";
				return x;
			}
		}
		throw new Fail("用户名或密码错误");
	}

	/** Wraps an op's result in the reply shape JsonParse reads for the route. */
	private Object shape(Call c, Object out) {
		List<?> list = out instanceof List ? (List<?>) out : out == null ? List.of() : List.of(out);
		int size = num(c.p.get("size"), 0), number = num(c.p.get("number"), 0);
		if (size > 0) {
			int from = Math.min(list.size(), number * size);
			list = list.subList(from, Math.min(list.size(), from + size));
		}
		JSONObject r = obj("code", 1, "desc", c.desc);
		r.putAll(c.r);
		switch (c.route.shape) {
			case "A": return obj("r", r);
			case "L": return obj("r", r, "d", list);
			case "L0":
				for (Object x : list) {
					for (String k : c.route.opt.getOrDefault("keys", "").split(",")) {
						if (!k.isEmpty()) ((JSONObject) x).putIfAbsent(k, "");
					}
				}
				return obj("r", r, "d", List.of(list));
			case "PG": {
				int total = out instanceof List ? ((List<?>) out).size() : list.size();
				return obj("r", r, "d", List.of(obj("content", list, "totalElements", total, "number", number,
						"size", size > 0 ? size : total, "last", size <= 0 || (number + 1) * size >= total)));
			}
			case "O":
			case "S": return obj("r", r, "d", List.of(out == null ? "" : out));
			case "D": return obj("r", r, "d", out == null ? obj() : out);
			case "TA": return list;
			case "TC": return obj("content", list);
			case "TO": return out == null ? obj() : out;
			default: throw new IllegalStateException("Unknown shape " + c.route.shape);
		}
	}

	/** A record as the app sees it: no password; a circle gets its sub-circles with their players. */
	JSONObject view(String res, JSONObject x) {
		JSONObject v = new JSONObject(true);
		v.putAll(x);
		v.remove("password");
		if (res.equals("sysCircle") && "0".equals(str(x.get("isCircle")))) {
			JSONArray subs = new JSONArray();
			for (JSONObject s : Circles.nodes(this, str(x.get("id")), "0"))
				subs.add(obj("id", s.get("id"), "name", s.get("name"), "playerIds", String.join(",", playerIds(s))));
			v.put("sysCircles", subs);
		}
		return v;
	}

	/** Players who are members of the circle itself or of one of its roles. */
	Set<String> playerIds(JSONObject circle) {
		return table("member").values().stream().filter(m -> inCircle(str(m.get("circleId")), circle.getString("id")))
				.map(m -> str(m.get("playerId"))).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	/** The node (a sysCircle id) is the circle or one of its roles. */
	boolean inCircle(String node, String circle) {
		JSONObject x = rec("sysCircle", node);
		return node.equals(circle) || x != null && "1".equals(str(x.get("isCircle"))) && circle.equals(str(x.get("parentId")));
	}

	/** The circles (not roles) of which the player is a member. */
	List<JSONObject> circlesOf(String player) {
		return table("sysCircle").values().stream().filter(x -> "0".equals(str(x.get("isCircle"))) && playerIds(x).contains(player))
				.collect(Collectors.toList());
	}

	/** The records of the resource that keep takes, newest (last made) first. */
	List<JSONObject> newest(String res, Predicate<JSONObject> keep) {
		List<JSONObject> out = table(res).values().stream().filter(keep).collect(Collectors.toList());
		Collections.reverse(out);
		return out;
	}

	/** A record's name, "" when there is no such record. */
	String name(String res, Object id) {
		JSONObject x = rec(res, str(id));
		return x == null ? "" : str(x.get("name"));
	}

	/** A record's {id, name}, as replies show a record's circle, role or player. */
	JSONObject ref(String res, Object id) {
		return obj("id", str(id), "name", name(res, id));
	}

	boolean matches(Call c, JSONObject x) {
		for (String f : c.route.opt.getOrDefault("filter", "").split(",")) {
			if (f.isEmpty()) continue;
			int eq = f.indexOf('=');
			String want = eq < 0 ? str(c.p.get(f)) : value(c, f.substring(eq + 1));
			if (!want.isEmpty() && !want.equals(str(x.get(eq < 0 ? f : f.substring(0, eq))))) return false;
		}
		return true;
	}

	/** The param k, when sent, equals the record's k. */
	static boolean same(Call c, JSONObject x, String k) {
		String want = str(c.p.get(k));
		return want.isEmpty() || want.equals(str(x.get(k)));
	}

	/** The player the param k names, else the session's player. */
	static String orMe(Call c, String k) {
		return str(c.p.get(k)).isEmpty() ? c.me.getString("id") : str(c.p.get(k));
	}

	/** A new record of the resource: fresh id, creation time and creator. */
	JSONObject create(Call c, String res) {
		JSONObject x = new JSONObject(true);
		x.put("id", String.valueOf(nextId++));
		x.put("createDate", now());
		if (c.me != null) {
			x.put("createUserId", c.me.get("id"));
			x.put("createUserName", c.me.get("name"));
		}
		table(res).put(x.getString("id"), x);
		return x;
	}

	/** SAVE: a new record, or the one the id names, written. */
	JSONObject save(Call c, String res) {
		JSONObject x = rec(res, id(c));
		return write(c, x == null ? create(c, res) : x);
	}

	/** SAVE/UPDATE: the params (not the id) and the route's set= values go into the record. */
	JSONObject write(Call c, JSONObject x) {
		c.p.forEach((k, v) -> {
			if (!k.equals("id")) x.put(k, v);
		});
		for (String kv : c.route.opt.getOrDefault("set", "").split(",")) {
			int eq = kv.indexOf('=');
			if (eq > 0) x.put(kv.substring(0, eq), value(c, kv.substring(eq + 1)));
		}
		return x;
	}

	String id(Call c) {
		return c.route.opt.containsKey("id") ? value(c, c.route.opt.get("id")) : str(c.p.get("id"));
	}

	static String value(Call c, String v) {
		return v.equals("$me") ? c.me.getString("id") : v.equals("$now") ? now() : v;
	}

	Map<String, JSONObject> table(String res) {
		return store.computeIfAbsent(res, k -> new LinkedHashMap<>());
	}

	JSONObject rec(String res, String id) {
		return table(res).get(id);
	}

	JSONObject found(String res, String id) {
		JSONObject x = rec(res, id);
		if (x == null) throw new Fail("记录不存在");
		return x;
	}

	// ---- input ----

	/** The route path: without the /max context path, // collapsed, no trailing slash. */
	static String norm(String path) {
		String p = path.replaceAll("/+", "/").replaceFirst("^/max(?=/|$)", "");
		return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
	}

	private static void body(Map<String, Object> p, HttpExchange ex) throws IOException {
		byte[] b = ex.getRequestBody().readAllBytes();
		String type = str(ex.getRequestHeaders().getFirst("Content-Type")), text = new String(b, UTF_8);
		if (b.length == 0) return;
		if (type.contains("json") || text.trim().startsWith("{")) {
			JSONObject o = JSON.parseObject(text, Feature.OrderedField);
			if (o != null) p.putAll(o);
		} else if (type.contains("multipart/")) {
			String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
			for (String part : new String(b, ISO_8859_1).split(Pattern.quote(boundary))) {
				int sep = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
				if (sep < 0 || !name.find() || name.start() > sep) continue;
				byte[] v = part.substring(sep + 4).replaceFirst("\r\n$", "").getBytes(ISO_8859_1);
				// a file part is kept as its bytes
				p.put(name.group(1), part.substring(0, sep).contains("filename=") ? v : new String(v, UTF_8));
			}
		} else {
			form(p, text);
		}
	}

	/** x-www-form-urlencoded pairs (query or body); undecodable text is kept as sent. */
	private static void form(Map<String, Object> p, String s) {
		if (s == null) return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int eq = kv.indexOf('=');
			p.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static String session(HttpExchange ex) {
		for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String kv : h.split(";")) {
				if (kv.trim().startsWith("JSESSIONID_M=")) return kv.trim().substring("JSESSIONID_M=".length());
			}
		}
		return "";
	}

	// ---- output and helpers ----

	private static void sendJson(HttpExchange ex, String json) throws IOException {
		send(ex, 200, "application/json;charset=UTF-8", json.getBytes(UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** A small solid square, served for every image the app asks for. */
	static byte[] png() {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, 0x4CAF50);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static String resource(String name) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream(name)) {
			if (in == null) throw new IOException("Missing " + name + " next to StubServer on the class path");
			return new String(in.readAllBytes(), UTF_8);
		}
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static int num(Object o, int dflt) {
		try {
			return Integer.parseInt(str(o).trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
