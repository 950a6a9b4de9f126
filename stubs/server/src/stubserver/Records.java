// Stand-in backend, meeting records and notes: past meetings, a meeting's tensions, the
// proposals (outcomes) of its tensions, and each player's note on a meeting.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class Records {

	private Records() {
	}

	/** getHistoryListMeetting: ended meetings, newest first; by title, and with playerCircleId those of that player's circles. */
	static Object history(StubServer s, StubServer.Call c) {
		String title = str(c.p.get("title")).trim(), player = str(c.p.get("playerCircleId"));
		return s.table("meeting").values().stream()
				.filter(m -> "1".equals(str(m.get("status"))) && str(m.get("title")).contains(title))
				.filter(m -> player.isEmpty() || Meetings.concerns(s, m, player))
				.sorted(Comparator.comparing((JSONObject m) -> str(m.get("meettingEndDate"))).reversed())
				.collect(Collectors.toList());
	}

	/** getListTensionByMeetingId: the meeting (in r.meeting) and its tensions (by content when given), each with its role. */
	static Object meetingTensions(StubServer s, StubServer.Call c) {
		JSONObject meeting = s.found("meeting", str(c.p.get("meetingId")));
		List<JSONObject> tensions = s.table("tension").values().stream()
				.filter(t -> meeting.getString("id").equals(str(t.get("meetingId"))) && str(t.get("content")).contains(str(c.p.get("content"))))
				.map(t -> {
					JSONObject v = s.view("tension", t);
					if (v.get("role") == null && s.rec("sysCircle", str(t.get("roleId"))) != null) v.put("role", s.ref("sysCircle", t.get("roleId")));
					// a running meeting's open tension has no result yet (the detail then lets it be processed)
					if (!"1".equals(str(meeting.get("status"))) && str(v.get("result")).isEmpty()) v.remove("result");
					else v.putIfAbsent("result", "");
					return v;
				}).collect(Collectors.toList());
		return obj("r", obj("code", 1, "desc", c.desc, "meeting", meeting), "d", tensions);
	}

	/** findTensionList?tensionId(s) and app/findTensionProposalList?meetingId: the proposals, with optObj also parsed as data. */
	static Object proposals(StubServer s, StubServer.Call c) {
		List<String> ids = Arrays.asList((str(c.p.get("tensionId")) + "," + str(c.p.get("tensionIds"))).split(","));
		String meetingId = str(c.p.get("meetingId"));
		return s.table("tensionProposal").values().stream().filter(x -> {
			JSONObject t = s.rec("tension", str(x.get("tensionId")));
			return meetingId.isEmpty() ? ids.contains(str(x.get("tensionId")))
					: meetingId.equals(str(x.get("meetingId"))) || t != null && meetingId.equals(str(t.get("meetingId")));
		}).map(x -> {
			JSONObject v = new JSONObject(true);
			v.putAll(x);
			JSONObject data = JSON.parseObject(str(x.get("optObj")));
			JSONObject o = data == null ? null : data.getJSONObject("obj");
			JSONObject role = o == null ? null : s.rec("sysCircle", str(o.get("roleId")));
			if (role != null) o.putIfAbsent("rolename", role.get("name"));
			v.put("data", data);
			return v;
		}).collect(Collectors.toList());
	}

	/** meettingNote/findList: a player's notes on a meeting (playerId, or queryPlayerId in the older form). */
	static Object notes(StubServer s, StubServer.Call c) {
		String meeting = str(c.p.get("meettingId")), player = str(c.p.get(c.p.containsKey("playerId") ? "playerId" : "queryPlayerId"));
		return s.table("meetingNote").values().stream()
				.filter(n -> meeting.equals(str(n.get("meettingId"))) && player.equals(str(n.get("playerId"))))
				.collect(Collectors.toList());
	}

	/** POST meettingNote: writes my note on the meeting, a new one or the one id names. */
	static Object saveNote(StubServer s, StubServer.Call c) {
		s.found("meeting", str(c.p.get("meettingId")));
		JSONObject x = s.save(c, "meetingNote");
		x.put("playerId", c.me.get("id"));
		x.put("playerName", c.me.get("name"));
		x.put("rootCirlceId", c.me.get("rootCircleId"));
		return null;
	}
}
