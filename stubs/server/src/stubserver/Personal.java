// Stand-in backend, personal area: medals (awards, follows, the badge catalogue and the badge
// host's token), the time bank (time share per role, its history) and system messages.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class Personal {

	private Personal() {
	}

	/** userToMedal/findList: a person's (recipient e-mail, else mine) awarded (isShowyu 1) or followed (isInerested 1) medals. */
	static Object medals(StubServer s, StubServer.Call c) {
		String who = str(c.p.get("recipient")).isEmpty() ? c.me.getString("id") : byEmail(s, str(c.p.get("recipient"))).getString("id");
		String kind = "1".equals(str(c.p.get("isInerested"))) ? "isInerested" : "isShowyu";
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject x : s.table("userToMedal").values()) {
			if (who.equals(str(x.get("playerId"))) && "1".equals(str(x.get(kind)))) out.add(medal(s, x));
		}
		return out;
	}

	/** getAllMedelList: the published badges, each marked followed by me or not. */
	static Object allMedals(StubServer s, StubServer.Call c) {
		return catalogue(s, c.me.getString("id"), "2", "");
	}

	/** medalType/getToken: a token for me on the badge host, my organisation's code there, the host's address. */
	static Object token(StubServer s, StubServer.Call c) {
		String token = UUID.randomUUID().toString();
		s.table("badgeToken").put(token, obj("id", token, "playerId", c.me.get("id")));
		return List.of(token, "HNZ", s.baseUrl() + "/badge/");
	}

	/** The badge host's badges?status&compCode&token: its badges, each marked followed by the token's player. */
	static Object badges(StubServer s, StubServer.Call c) {
		JSONObject token = s.rec("badgeToken", str(c.p.get("token")));
		if (token == null) throw new StubServer.Fail("token无效");
		return catalogue(s, token.getString("playerId"), str(c.p.get("status")), str(c.p.get("compCode")));
	}

	/** POST userToMedal: the recipient follows the badge (once). */
	static Object follow(StubServer s, StubServer.Call c) {
		String who = byEmail(s, str(c.p.get("recipient"))).getString("id"), badge = str(c.p.get("badgeId"));
		s.found("badge", badge);
		if (follows(s, who, badge).isEmpty()) s.write(c, s.create(c, "userToMedal")).put("playerId", who);
		c.desc = "关注成功";
		return null;
	}

	/** deletesUserToMedal?badgeId&isInerested=1&recipient: the recipient no longer follows the badge. */
	static Object unfollow(StubServer s, StubServer.Call c) {
		List<JSONObject> gone = follows(s, byEmail(s, str(c.p.get("recipient"))).getString("id"), str(c.p.get("badgeId")));
		if (gone.isEmpty()) throw new StubServer.Fail("未关注该勋章");
		gone.forEach(x -> s.table("userToMedal").remove(x.getString("id")));
		c.desc = "已取消关注";
		return null;
	}

	/** getMyAllRoleTime?playerId: the person's roles with their circle and time share (%), circle by circle. */
	static Object roleTimes(StubServer s, StubServer.Call c) {
		return shares(s, StubServer.orMe(c, "playerId"));
	}

	private static List<JSONObject> shares(StubServer s, String who) {
		List<JSONObject> roles = roles(s, who);
		boolean none = roles.stream().allMatch(m -> str(m.get("roletime")).isEmpty());
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < roles.size(); i++) {
			JSONObject m = roles.get(i), role = s.rec("sysCircle", str(m.get("circleId")));
			JSONObject circle = s.rec("sysCircle", str(role.get("parentId")));
			// no share set yet: the roles split 100 evenly
			String time = none ? String.valueOf(100 / roles.size() + (i < 100 % roles.size() ? 1 : 0))
					: str(m.get("roletime")).isEmpty() ? "0" : str(m.get("roletime"));
			out.add(obj("id", m.get("id"), "circleId", circle.get("id"), "circleName", circle.get("name"), "roleId", role.get("id"),
					"roleName", role.get("name"), "roletime", time));
		}
		return out;
	}

	/** updateMyAllRoleTime (updateInfo "id@-circle@-role@-share@;…", reason): new shares of my roles, logged. */
	static Object redistribute(StubServer s, StubServer.Call c) {
		String me = c.me.getString("id");
		List<String> changes = new ArrayList<>();
		List<JSONObject> now = shares(s, me);
		for (String item : str(c.p.get("updateInfo")).split("@;")) {
			if (item.isEmpty()) continue;
			String[] f = item.split("@-");
			JSONObject m = s.found("member", f[0]);
			if (!me.equals(str(m.get("playerId")))) throw new StubServer.Fail("只能调整自己的角色");
			String old = now.stream().filter(x -> f[0].equals(str(x.get("id")))).map(x -> str(x.get("roletime"))).findFirst().orElse("0");
			changes.add(f[1] + " " + f[2] + ": " + old + "% → " + f[3] + "%");
			m.put("roletime", f[3]);
		}
		JSONObject log = s.create(c, "timebankLog");
		log.put("logtype", "1");
		log.put("content", "调整了时间配额");
		log.put("contentArr", "[" + String.join(",", changes) + "]");
		log.put("reason", str(c.p.get("reason")));
		log.put("rootCircleId", c.me.get("rootCircleId"));
		c.desc = "保存成功";
		return null;
	}

	/** getMyTimeBankHistory: my time bank changes, newest first. */
	static Object history(StubServer s, StubServer.Call c) {
		return s.newest("timebankLog", x -> c.me.getString("id").equals(str(x.get("createUserId"))));
	}

	/** getMyWorkLoad?playerId: the person's workload (%) as a number. */
	static Object workload(StubServer s, StubServer.Call c) {
		return StubServer.num(s.found("player", StubServer.orMe(c, "playerId")).get("workload"), 0);
	}

	/** A player's role memberships, by circle. */
	private static List<JSONObject> roles(StubServer s, String player) {
		return Circles.memberships(s, player).stream()
				.sorted(Comparator.comparing((JSONObject m) -> str(s.rec("sysCircle", str(m.get("circleId"))).get("parentId")))
						.thenComparing(m -> str(m.get("circleId")))).collect(Collectors.toList());
	}

	private static List<JSONObject> catalogue(StubServer s, String player, String status, String compCode) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject b : s.table("badge").values()) {
			if ((status.isEmpty() || status.equals(str(b.get("status")))) && (compCode.isEmpty() || compCode.equals(str(b.get("compCode"))))) {
				JSONObject x = s.view("badge", b);
				x.put("isInerested", follows(s, player, b.getString("badgeId")).isEmpty() ? "0" : "1");
				out.add(x);
			}
		}
		return out;
	}

	private static List<JSONObject> follows(StubServer s, String player, String badge) {
		return s.table("userToMedal").values().stream().filter(x -> player.equals(str(x.get("playerId"))) && badge.equals(str(x.get("badgeId")))
				&& "1".equals(str(x.get("isInerested")))).collect(Collectors.toList());
	}

	/** An award or follow with its badge's fields and the holder's current e-mail as recipient. */
	private static JSONObject medal(StubServer s, JSONObject x) {
		JSONObject v = s.view("badge", s.found("badge", str(x.get("badgeId"))));
		v.putAll(x);
		v.put("recipient", s.found("player", str(x.get("playerId"))).get("email"));
		return v;
	}

	private static JSONObject byEmail(StubServer s, String email) {
		for (JSONObject p : s.table("player").values()) {
			if (email.equals(str(p.get("email")))) return p;
		}
		throw new StubServer.Fail("用户不存在");
	}
}
