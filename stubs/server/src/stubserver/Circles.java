// Stand-in backend, circles and members area: the circle/role tree, memberships (join, leave, core
// check), member lists and statistics, a person's profile, the organisation chart page and chat nicknames.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class Circles {

	private Circles() {
	}

	/** findChildrenByParentId: the circles and roles under a node; isCircle narrows to one kind. */
	static Object children(StubServer s, StubServer.Call c) {
		String core = str(c.p.get("isCore")); // isCore=1: the elected roles (election proposal)
		return nodes(s, str(c.p.get("id")), str(c.p.get("isCircle"))).stream().filter(x -> core.isEmpty() || core.equals(str(x.get("isCore"))))
				.collect(Collectors.toList());
	}

	/** findMyRoles: the roles under parentGroupId that the player (ownerId, else me) holds; typeid is the role type. */
	static Object myRoles(StubServer s, StubServer.Call c) {
		String owner = StubServer.orMe(c, "ownerId");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : nodes(s, str(c.p.get("parentGroupId")), "1")) {
			if (holds(s, owner, r.getString("id"))) {
				JSONObject v = obj("typeid", str(r.get("roletype")));
				v.putAll(r);
				out.add(v);
			}
		}
		return out;
	}

	/** findMySysCircleAndRoleList: the circles in which I hold a role. */
	static Object roleCircles(StubServer s, StubServer.Call c) {
		Set<String> ids = new LinkedHashSet<>();
		for (JSONObject r : roles(s, c.me.getString("id"))) ids.add(str(r.get("parentId")));
		return ids.stream().map(id -> s.rec("sysCircle", id)).filter(Objects::nonNull).collect(Collectors.toList());
	}

	/** findMyRoleSysCircleList / findAsideMyRoleSysCircleListByPlayerId: one row per role the player (playerId, else me) holds; name is its circle's. */
	static Object roleRows(StubServer s, StubServer.Call c) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : roles(s, StubServer.orMe(c, "playerId"))) {
			out.add(obj("id", r.get("id"), "roleid", r.get("id"), "rolename", str(r.get("name")), "name", s.name("sysCircle", r.get("parentId")),
					"purpose", str(r.get("purpose")), "parentId", str(r.get("parentId")), "parentCircleId", str(r.get("parentId")),
					"roletype", str(r.get("roletype")), "isCircle", "1", "isCricle", "1", "flag", "1"));
		}
		return out;
	}

	/** findRolesListByCircleId: the roles of a circle as [id, name, roletype]. */
	static Object rolesOf(StubServer s, StubServer.Call c) {
		List<Object> out = new ArrayList<>();
		for (JSONObject r : nodes(s, str(c.p.get("id")), "1")) out.add(List.of(r.get("id"), str(r.get("name")), str(r.get("roletype"))));
		return out;
	}

	/** findSyscriclePlayerList: the members of a circle (in it or in one of its roles) with their roles there. */
	static Object members(StubServer s, StubServer.Call c) {
		JSONObject circle = s.found("sysCircle", str(c.p.get("id")));
		String cid = circle.getString("id");
		List<JSONObject> out = new ArrayList<>();
		for (String id : s.playerIds(circle)) {
			JSONObject p = s.rec("player", id);
			if (p == null) continue;
			out.add(obj("playerId", id, "playerName", str(p.get("name")), "email", str(p.get("email")), "is_core", core(s, id, cid) ? "1" : "0",
					"can_be_del", "1", "imageurl", "/comm/gmPlayer/" + id + "/photo", "defaulturl", "", "roleNames", roleNames(s, id, cid).toString()));
		}
		return out;
	}

	/** checkIsCore / checkHasPopedom: whether I am a core member of the circle. */
	static Object isCore(StubServer s, StubServer.Call c) {
		return core(s, c.me.getString("id"), str(c.p.get("id")));
	}

	/** addSysCircleGmPlayerJoin: puts the player into the role (circleId), or updates the membership held. */
	static Object join(StubServer s, StubServer.Call c) {
		JSONObject p = s.found("player", str(c.p.get("playerId"))), role = s.found("sysCircle", str(c.p.get("circleId")));
		JSONObject m = null;
		for (JSONObject x : s.table("member").values()) {
			if (p.get("id").equals(x.get("playerId")) && role.get("id").equals(x.get("circleId"))) m = x;
		}
		if (m == null) {
			m = s.create(c, "member");
			m.put("playerId", p.get("id"));
			m.put("circleId", role.get("id"));
		}
		m.put("roleType", str(c.p.get("roleType")));
		m.put("is_core", str(c.p.get("is_core")));
		m.put("emphasis", str(c.p.get("emphasis")));
		return null;
	}

	/** removeSysCircleGmPlayer: takes the player out of the circle and its roles. */
	static Object leave(StubServer s, StubServer.Call c) {
		String player = str(c.p.get("playerId")), cid = s.found("sysCircle", str(c.p.get("circle"))).getString("id");
		if (!s.table("member").values().removeIf(m -> player.equals(str(m.get("playerId"))) && s.inCircle(str(m.get("circleId")), cid))) {
			throw new StubServer.Fail("该成员不在此圈子中");
		}
		return null;
	}

	/** getCirclePlayerData: per player the roles, circles, actions, projects and tensions counted from the records. */
	static Object playerData(StubServer s, StubServer.Call c) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : s.table("player").values()) {
			String id = p.getString("id");
			out.add(obj("playerId", id, "playerName", p.get("name"), "name", p.get("name"), "roleNum", roles(s, id).size(),
					"circleNum", s.circlesOf(id).size(), "actNum", count(s, "act", "playerId", id), "projectNum", count(s, "project", "playerId", id),
					"tensionNum", count(s, "tension", "createUserId", id)));
		}
		return out;
	}

	/** gmPlayer/{id}: the person (basicInfo) and the counts of their tasks; r carries WeChat name and workload. */
	static Object player(StubServer s, StubServer.Call c) {
		JSONObject p = s.view("player", s.found("player", str(c.p.get("id"))));
		String id = p.getString("id");
		c.r.put("weixinname", str(p.get("weixin")));
		c.r.put("workload", str(p.get("workload")));
		return obj("basicInfo", p, "projectInfo", obj("toDoNumbers", Tasks.count(s, id, "0"), "doingNumbers", Tasks.count(s, id, "1"),
				"doneNumbers", Tasks.count(s, id, "2")));
	}

	/** openpage/circle.html?circleId=Base64(id@salt): the organisation under that circle, each node tappable. */
	static Object chart(StubServer s, StubServer.Call c) {
		String id = new String(Base64.getMimeDecoder().decode(str(c.p.get("circleId")).replace(' ', '+')), UTF_8).split("@")[0];
		return "<html><head><meta charset=\"utf-8\"></head><body>" + tree(s, s.found("sysCircle", id)) + "</body></html>";
	}

	/** getGmPlayerNameByHuanxinIds: the names of the chat ids, as text. */
	static Object nick(StubServer s, StubServer.Call c) {
		List<String> ids = Arrays.asList(str(c.p.get("ids")).split(","));
		return s.table("player").values().stream().filter(p -> ids.contains(str(p.get("huanxinId")))).map(p -> str(p.get("name")))
				.collect(Collectors.joining(","));
	}

	private static String tree(StubServer s, JSONObject node) {
		String id = node.getString("id");
		StringBuilder sb = new StringBuilder("<ul><li><a href=\"#\" onclick=\"AndroidWebView.showInfoFromJs('").append(id).append("','")
				.append(node.get("name")).append("','").append("0".equals(str(node.get("isCircle"))) ? "circle" : "role").append("')\">")
				.append(node.get("name")).append("</a>");
		for (JSONObject p : holders(s, id)) sb.append(" ").append(p.get("name"));
		for (JSONObject child : nodes(s, id, "")) sb.append(tree(s, child));
		return sb.append("</li></ul>").toString();
	}

	static List<JSONObject> nodes(StubServer s, String parent, String isCircle) {
		return s.table("sysCircle").values().stream().filter(x -> parent.equals(str(x.get("parentId")))
				&& (isCircle.isEmpty() || isCircle.equals(str(x.get("isCircle"))))).collect(Collectors.toList());
	}

	/** The player's memberships of roles. */
	static List<JSONObject> memberships(StubServer s, String player) {
		return s.table("member").values().stream().filter(m -> {
			JSONObject node = s.rec("sysCircle", str(m.get("circleId")));
			return player.equals(str(m.get("playerId"))) && node != null && "1".equals(str(node.get("isCircle")));
		}).collect(Collectors.toList());
	}

	/** The roles the player holds. */
	static List<JSONObject> roles(StubServer s, String player) {
		return memberships(s, player).stream().map(m -> s.rec("sysCircle", str(m.get("circleId")))).collect(Collectors.toList());
	}

	/** The names of the roles the player holds in the circle. */
	static List<String> roleNames(StubServer s, String player, String circle) {
		return roles(s, player).stream().filter(r -> circle.equals(str(r.get("parentId")))).map(r -> str(r.get("name"))).collect(Collectors.toList());
	}

	static boolean holds(StubServer s, String player, String node) {
		return s.table("member").values().stream().anyMatch(m -> player.equals(str(m.get("playerId"))) && node.equals(str(m.get("circleId"))));
	}

	/** The players who are members of the node itself (a circle or a role). */
	static List<JSONObject> holders(StubServer s, String node) {
		return s.table("member").values().stream().filter(m -> node.equals(str(m.get("circleId"))))
				.map(m -> s.rec("player", str(m.get("playerId")))).filter(Objects::nonNull).collect(Collectors.toList());
	}

	/** A core membership of the player in the circle or one of its roles. */
	static boolean core(StubServer s, String player, String circle) {
		return s.table("member").values().stream().anyMatch(m -> player.equals(str(m.get("playerId"))) && "1".equals(str(m.get("is_core")))
				&& s.inCircle(str(m.get("circleId")), circle));
	}

	private static long count(StubServer s, String res, String key, String id) {
		return s.table(res).values().stream().filter(x -> id.equals(str(x.get(key)))).count();
	}
}
