// Stand-in backend, roles area: role details, a circle's policies, the role market
// (open recruitments, roles people want) and a circle's recruitments. A recruitment has status "2" open, "1" closed.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class Roles {

	private Roles() {
	}

	/** circleinfo2/{id}: the role with its domains (gxlyList) and duties (zhizeList). */
	static Object detail(StubServer s, StubServer.Call c) {
		JSONObject role = s.found("sysCircle", str(c.p.get("id")));
		return obj("bean", s.view("sysCircle", role), "gxlyList", contents(s, role, "0"), "zhizeList", contents(s, role, "1"));
	}

	/** findRolePolicyListByCircleId: the circle's policies grouped by the domain they govern ("-1": the whole circle). */
	static Object policies(StubServer s, StubServer.Call c) {
		String cid = str(c.p.get("cid"));
		List<JSONObject> groups = new ArrayList<>();
		groups.add(obj("id", "-1", "content", "圈子内所有的功能和活动"));
		groups.addAll(contents(s, s.found("sysCircle", cid), "0"));
		List<Object> out = new ArrayList<>();
		for (JSONObject g : groups) {
			List<Object> rp = s.table("rolePolicy").values().stream()
					.filter(p -> cid.equals(str(p.get("circleId"))) && str(g.get("id")).equals(str(p.get("roleContentId"))))
					.map(p -> obj("handleContent", str(p.get("handleContent")), "roleId", str(p.get("roleId")), "title", str(p.get("title")),
							"content", str(p.get("content")), "roleContentId", str(p.get("roleContentId")), "linkUrl", str(p.get("linkUrl")),
							"rootCircleId", str(p.get("rootCircleId"))))
					.collect(Collectors.toList());
			if (!rp.isEmpty()) out.add(obj("id", g.get("id"), "content", g.get("content"), "rpList", rp));
		}
		return out;
	}

	/** findRecruits: open recruitments, newest first, by part of the role name and by a tag of the role. */
	static Object recruits(StubServer s, StubServer.Call c) {
		String name = str(c.p.get("roleName")), tag = str(c.p.get("tagId"));
		return s.table("recruit").values().stream()
				.filter(r -> "2".equals(str(r.get("status"))) && (tag.isEmpty() || tags(s, str(r.get("roleId"))).contains(tag)))
				.sorted(Comparator.comparing((JSONObject r) -> str(r.get("publishDate"))).thenComparing(r -> Long.parseLong(r.getString("id"))).reversed())
				.map(r -> card(s, r)).filter(r -> str(r.get("roleName")).contains(name)).collect(Collectors.toList());
	}

	/** findExpectRoles: the roles people want, newest first, by part of the person's name. */
	static Object expected(StubServer s, StubServer.Call c) {
		String name = str(c.p.get("playerName"));
		return s.table("expectedRole").values().stream()
				.sorted(Comparator.comparing((JSONObject r) -> str(r.get("createDate"))).reversed()).map(r -> {
					JSONObject v = (JSONObject) r.clone();
					v.put("playerName", s.found("player", str(r.get("playerId"))).get("name"));
					v.put("createDateType", ago(str(r.get("createDate"))));
					return v;
				}).filter(r -> str(r.get("playerName")).contains(name)).collect(Collectors.toList());
	}

	/** recruit/{id}/getDetail: the recruitment with its role's domains and duties and the circle's lead link. */
	static Object recruit(StubServer s, StubServer.Call c) {
		JSONObject r = s.found("recruit", str(c.p.get("id"))), v = card(s, r), role = s.found("sysCircle", str(r.get("roleId")));
		List<JSONObject> contents = contents(s, role, "0");
		contents.addAll(contents(s, role, "1"));
		v.put("roleContents", contents);
		v.put("roleExpReq", str(r.get("roleExpReq")));
		v.put("otherDesc", str(r.get("otherDesc")));
		for (JSONObject m : s.table("member").values()) {
			JSONObject node = s.rec("sysCircle", str(m.get("circleId")));
			if (node != null && "1".equals(str(node.get("roletype"))) && str(role.get("parentId")).equals(str(node.get("parentId")))) {
				JSONObject lead = s.found("player", str(m.get("playerId")));
				v.put("leadLink", obj("playerId", lead.get("id"), "playerName", lead.get("name"), "phone", str(lead.get("mobileNumber"))));
				break;
			}
		}
		return v;
	}

	/** findCircleRecruits: each role of the circle with its latest recruitment (no id and status "0" if never posted). */
	static Object circleRecruits(StubServer s, StubServer.Call c) {
		String cid = str(c.p.get("circleId"));
		List<Object> out = new ArrayList<>();
		for (JSONObject role : Circles.nodes(s, cid, "1")) {
			String rid = role.getString("id");
			JSONObject v = obj("roleId", rid, "roleName", role.get("name"), "status", "0", "memberCounts", Circles.holders(s, rid).size());
			for (JSONObject r : s.table("recruit").values()) {
				if (rid.equals(str(r.get("roleId")))) v.putAll(obj("id", r.get("id"), "status", str(r.get("status")),
						"roleExpReq", str(r.get("roleExpReq")), "otherDesc", str(r.get("otherDesc"))));
			}
			out.add(v);
		}
		return out;
	}

	/** POST recruit: a new open recruitment of the role, published now. */
	static Object post(StubServer s, StubServer.Call c) {
		s.found("sysCircle", str(c.p.get("roleId")));
		JSONObject r = s.write(c, s.create(c, "recruit"));
		r.put("status", "2");
		r.put("publishDate", now());
		return null;
	}

	/** A recruitment as the market lists it: role, circle, purpose and tag names from the role. */
	private static JSONObject card(StubServer s, JSONObject r) {
		JSONObject role = s.found("sysCircle", str(r.get("roleId")));
		List<String> tags = tags(s, role.getString("id")).stream().map(id -> str(s.found("tag", id).get("name"))).collect(Collectors.toList());
		return obj("id", r.get("id"), "roleName", role.get("name"), "circleName", s.name("sysCircle", role.get("parentId")),
				"purpose", str(role.get("purpose")), "playerId", str(r.get("createUserId")), "publishDate", str(r.get("publishDate")),
				"publishDateType", ago(str(r.get("publishDate"))), "tagNames", String.join(",", tags), "badgesNames", "");
	}

	/** The ids of the role's tags. */
	private static List<String> tags(StubServer s, String roleId) {
		return s.table("roleTag").values().stream().filter(t -> roleId.equals(str(t.get("roleId")))).map(t -> str(t.get("tagId")))
				.collect(Collectors.toList());
	}

	/** The domains (type "0") or duties ("1") of a circle or role. */
	private static List<JSONObject> contents(StubServer s, JSONObject node, String type) {
		return s.table("roleContent").values().stream()
				.filter(x -> node.getString("id").equals(str(x.get("roleId"))) && type.equals(str(x.get("type"))))
				.collect(Collectors.toList());
	}

	/** How long ago a date was: 今天 or N天前. */
	private static String ago(String date) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			long days = TimeUnit.MILLISECONDS.toDays(f.parse(now()).getTime() - f.parse(date).getTime());
			return days <= 0 ? "今天" : days + "天前";
		} catch (ParseException e) {
			return "";
		}
	}
}
