// Meeting scheduling on the stand-in backend. A meeting has type "0" governance / "1" tactical and
// status "2" planned, "0" running, "1" ended; plan meetings are the player's recurring meeting plans.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.stream.Collectors;

import static stubserver.StubServer.now;
import static stubserver.StubServer.str;

final class Meetings {
	private Meetings() {
	}

	/** POST meeting: a planned one (flag 1, planStartDate) waits to be started, any other runs from now. */
	static Object create(StubServer s, StubServer.Call c) {
		if (str(c.p.get("title")).trim().isEmpty()) throw new StubServer.Fail("会议主题不能为空");
		JSONObject circle = s.found("sysCircle", str(c.p.get("circleId")));
		JSONObject m = s.write(c, s.create(c, "meeting"));
		m.put("sysCircle", s.ref("sysCircle", circle.get("id")));
		boolean planned = "1".equals(str(m.get("flag")));
		m.put("status", planned ? "2" : "0");
		if (!planned) m.put("meettingStartDate", now());
		return null;
	}

	/** meetings/findAll[?type] (GET or POST): the planned and running meetings of the player's circles. */
	static Object joinable(StubServer s, StubServer.Call c) {
		String me = c.me.getString("id"), type = str(c.p.get("type"));
		return s.table("meeting").values().stream()
				.filter(m -> !"1".equals(str(m.get("status"))) && (type.isEmpty() || type.equals(str(m.get("type")))))
				.filter(m -> concerns(s, m, me))
				.map(m -> forMe(s, c, m)).collect(Collectors.toList());
	}

	/** POST meetings/getListMeetting: a circle's meetings of the given status, or all not yet ended. */
	static Object ofCircle(StubServer s, StubServer.Call c) {
		String circleId = str(c.p.get("circleId")), status = str(c.p.get("status"));
		return s.table("meeting").values().stream()
				.filter(m -> circleId.equals(str(m.get("circleId")))
						&& (status.isEmpty() ? !"1".equals(str(m.get("status"))) : status.equals(str(m.get("status")))))
				.map(m -> forMe(s, c, m)).collect(Collectors.toList());
	}

	/** GET meeting/{id}/hasPodomToStartMeeting: its leaders start a planned meeting; a running one is open. */
	static Object start(StubServer s, StubServer.Call c) {
		JSONObject m = s.found("meeting", str(c.p.get("id")));
		String status = str(m.get("status"));
		if ("1".equals(status)) throw new StubServer.Fail("会议已结束");
		if ("2".equals(status)) {
			if (!leads(s, c, m)) throw new StubServer.Fail("您没有开始该会议的权限");
			m.put("status", "0");
			m.put("meettingStartDate", now());
		}
		return null;
	}

	/** POST planMeeting (new) or PUT planMeeting/{id}: the form, with the chosen circle's name. */
	static Object savePlan(StubServer s, StubServer.Call c) {
		JSONObject circle = s.found("sysCircle", str(c.p.get("circleId")));
		String id = str(c.p.get("id"));
		JSONObject x = s.write(c, id.isEmpty() ? s.create(c, "planMeeting") : s.found("planMeeting", id));
		x.put("circleName", circle.get("name"));
		return null;
	}

	/** The meeting as this player sees it: may they enter (or start) it, may they end it. */
	private static JSONObject forMe(StubServer s, StubServer.Call c, JSONObject m) {
		JSONObject v = new JSONObject(true);
		v.putAll(m);
		boolean lead = leads(s, c, m);
		v.put("hasPodom", lead || !"2".equals(str(m.get("status"))) ? "1" : "0");
		v.put("hasPodomToEnd", lead ? "1" : "0");
		return v;
	}

	/** The creator and the core members of the meeting's circle or of its roles lead the meeting. */
	private static boolean leads(StubServer s, StubServer.Call c, JSONObject m) {
		String me = c.me.getString("id");
		return me.equals(str(m.get("createUserId"))) || Circles.core(s, me, str(m.get("circleId")));
	}

	/** The player made the meeting or is a member of its circle. */
	static boolean concerns(StubServer s, JSONObject m, String player) {
		JSONObject circle = s.rec("sysCircle", str(m.get("circleId")));
		return player.equals(str(m.get("createUserId"))) || circle != null && s.playerIds(circle).contains(player);
	}
}
