// Stand-in backend, area "Dynamics and actions": the circle feed with its replies and post
// images, and actions.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class Dynamics {
	/** Page size of the cursor pages (getMyDynamicAll and getCirclesMoreDynamicByMore send none). */
	private static final int PAGE = 10;
	/** Type tabs of a circle's feed: 9 is all, 1-3 group the types of the circle's log entries. */
	private static final Map<String, List<String>> TABS = Map.of("1", List.of("meeting", "roleTension"),
			"2", List.of("act", "project"), "3", List.of("checklist", "mynorm"));

	// ---- feed ----

	/** Work circle: every player's posts, by number/size. */
	static Object players(StubServer s, StubServer.Call c) {
		return page(s, "p", "", "9", num(c.p.get("number"), 0) * size(c), size(c));
	}

	/** A circle's feed (its sub-circles included) in one type tab, by number/size; s.more goes on from there. */
	static Object circle(StubServer s, StubServer.Call c) {
		return page(s, "c", str(c.p.get("circle")), str(c.p.get("type")), num(c.p.get("number"), 0) * size(c), size(c));
	}

	/** My own posts, first page. */
	static Object mine(StubServer s, StubServer.Call c) {
		return page(s, "m", c.me.getString("id"), "9", 0, PAGE);
	}

	/** The next page of a cursor kind_key_type_offset handed out in s.more. */
	static Object more(StubServer s, StubServer.Call c) {
		String[] k = str(c.p.get("more")).split("_", -1);
		if (k.length != 4) return page(s, "", "", "", 0, 0);
		return page(s, k[0], k[1], k[2], num(k[3], 0), PAGE);
	}

	/** A new post (addCirclesDynamic): content, circleId, affixIds of uploaded images. */
	static Object post(StubServer s, StubServer.Call c) {
		JSONArray images = new JSONArray();
		for (String id : str(c.p.get("affixIds")).split(",")) {
			if (!id.isEmpty()) images.add("/player/affix/" + s.found("affix", id).getString("id") + "/showFile");
		}
		entry(s, c, str(c.p.get("circleId")), "9", str(c.p.get("content"))).put("images", images.isEmpty() ? "" : images);
		return null;
	}

	/** A reply to post dymId; the reply comes back as d[0]. */
	static Object reply(StubServer s, StubServer.Call c) {
		JSONObject parent = s.found("dynamic", str(c.p.get("dymId")));
		JSONObject x = entry(s, c, str(parent.get("circleId")), "", str(c.p.get("content")));
		x.put("parentId", parent.getString("id"));
		return view(s, x);
	}

	/** Deletes a post with its replies. */
	static Object delete(StubServer s, StubServer.Call c) {
		String id = s.found("dynamic", str(c.p.get("id"))).getString("id");
		s.table("dynamic").values().removeIf(x -> id.equals(x.getString("id")) || id.equals(str(x.get("parentId"))));
		return null;
	}

	/** An uploaded file (multipart field "file"), answered as JsonParse's uploadaffix branch reads it. */
	static Object upload(StubServer s, StubServer.Call c) {
		if (!(c.p.get("file") instanceof byte[])) return obj("handleMsg", obj("status", "0", "message", "没有上传文件"));
		JSONObject x = s.create(c, "affix");
		x.put("data", c.p.get("file"));
		return obj("handleMsg", obj("status", "1", "message", "上传成功"), "id", x.getString("id"));
	}

	static Object showFile(StubServer s, StubServer.Call c) {
		return s.found("affix", str(c.p.get("id"))).get("data");
	}

	/** {r, d, s:{more}}: one page of the feed kind (p posts, m my posts, c a circle's tree), from offset on. */
	private static JSONObject page(StubServer s, String kind, String key, String type, int from, int size) {
		Set<String> circles = kind.equals("c") ? tree(s, key) : Set.of();
		List<JSONObject> all = s.table("dynamic").values().stream()
				.filter(x -> str(x.get("parentId")).isEmpty())
				.filter(x -> kind.equals("c") ? circles.contains(str(x.get("circleId"))) && (!TABS.containsKey(type)
						|| TABS.get(type).contains(str(x.get("type")))) : "9".equals(str(x.get("type")))
						&& (kind.equals("p") || kind.equals("m") && key.equals(str(x.get("playerId")))))
				.sorted(NEWEST).collect(Collectors.toList());
		int to = Math.min(all.size(), from + size);
		List<JSONObject> d = all.subList(Math.min(from, to), to).stream().map(x -> view(s, x)).collect(Collectors.toList());
		String more = to < all.size() ? String.join("_", kind, key, type, String.valueOf(to)) : "";
		return obj("r", obj("code", 1, "desc", "操作成功"), "d", d, "s", obj("more", more));
	}

	/** A feed entry as the lists read it: time, avatar path and its replies (sonDynamic). */
	private static JSONObject view(StubServer s, JSONObject x) {
		JSONObject v = new JSONObject(true);
		v.putAll(x);
		v.put("time", x.get("storeTime"));
		if (str(x.get("imgsrc")).isEmpty()) v.put("imgsrc", "/comm/gmPlayer/" + x.get("playerId") + "/photo");
		v.put("sonDynamic", s.table("dynamic").values().stream().filter(r -> x.getString("id").equals(str(r.get("parentId"))))
				.sorted(NEWEST.reversed()).map(r -> view(s, r)).collect(Collectors.toList()));
		return v;
	}

	/** A new feed entry of the session's player in the circle. */
	private static JSONObject entry(StubServer s, StubServer.Call c, String circleId, String type, String content) {
		JSONObject x = s.create(c, "dynamic");
		x.putAll(obj("parentId", "", "playerId", c.me.getString("id"), "name", c.me.get("name"), "circleId", circleId,
				"circleName", s.name("sysCircle", circleId), "content", content, "storeTime", StubServer.now(),
				"type", type, "flag", "0", "delflag", "0", "images", "", "imgsrc", ""));
		return x;
	}

	private static final Comparator<JSONObject> NEWEST = Comparator.comparing((JSONObject x) -> str(x.get("storeTime")))
			.thenComparing(x -> Long.parseLong(x.getString("id"))).reversed();

	/** The circle and all circles below it. */
	private static Set<String> tree(StubServer s, String circle) {
		Set<String> ids = new LinkedHashSet<>(List.of(circle));
		for (JSONObject x : Circles.nodes(s, circle, "0")) ids.addAll(tree(s, x.getString("id")));
		return ids;
	}

	private static int size(StubServer.Call c) {
		return num(c.p.get("size"), PAGE);
	}

	// ---- actions ----

	/** Adds an action (status 2, not done) or edits the one params.id names; a new one goes into its circle's log. */
	static Object saveAct(StubServer s, StubServer.Call c) {
		JSONObject x = s.rec("act", str(c.p.get("id")));
		if (x == null) {
			x = s.create(c, "act");
			x.put("status", "2");
			entry(s, c, str(c.p.get("circleId")), "act", c.me.get("name") + "添加了行动：" + c.p.get("title"));
		}
		for (String k : List.of("title", "remark", "linkUrl", "playerId", "circleId", "roleId")) x.put(k, str(c.p.get(k)));
		return null;
	}

	/** Actions I carry out or created; status 1 = open (2), 2 = done (3), else all; title = part of the title. */
	static Object myActs(StubServer s, StubServer.Call c) {
		String me = c.me.getString("id"), status = Map.of("1", "2", "2", "3").getOrDefault(str(c.p.get("status")), "");
		return acts(s, x -> (me.equals(str(x.get("playerId"))) || me.equals(str(x.get("createUserId"))))
				&& (status.isEmpty() || status.equals(str(x.get("status")))) && str(x.get("title")).contains(str(c.p.get("title"))),
				null);
	}

	/** A circle's actions; status -1 = all; orderType 0 by role, 1 by member, else newest first. */
	static Object circleActs(StubServer s, StubServer.Call c) {
		String status = str(c.p.get("status")), order = str(c.p.get("orderType"));
		return acts(s, x -> str(c.p.get("circle")).equals(str(x.get("circleId")))
				&& (status.equals("-1") || status.equals(str(x.get("status")))),
				order.equals("0") ? "role" : order.equals("1") ? "player" : null);
	}

	private static List<JSONObject> acts(StubServer s, Predicate<JSONObject> keep, String by) {
		Comparator<JSONObject> newest = Comparator.comparing((JSONObject x) -> Long.parseLong(x.getString("id"))).reversed();
		return s.table("act").values().stream().filter(keep).map(x -> {
			JSONObject v = new JSONObject(true);
			v.putAll(x);
			v.put("circle", s.ref("sysCircle", x.get("circleId")));
			v.put("role", s.ref("sysCircle", x.get("roleId")));
			v.put("player", s.ref("player", x.get("playerId")));
			return v;
		}).sorted(by == null ? newest : Comparator.comparing((JSONObject v) -> v.getJSONObject(by).getString("name"))
				.thenComparing(newest)).collect(Collectors.toList());
	}
}
