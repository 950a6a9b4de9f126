// Stand-in backend, feedback area: feedback on a person's role, their summary, feedback invitations,
// and the person pickers (all players, persons of a role).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class Feedback {

	private Feedback() {
	}

	/** commitFeedback: stores the entry with both persons and the role, and marks the matching invitation as answered. */
	static Object commit(StubServer s, StubServer.Call c) {
		JSONObject evaluatee = s.found("player", str(c.p.get("evaluatee")));
		JSONObject role = s.found("sysCircle", str(c.p.get("roleId")));
		JSONObject x = s.write(c, s.create(c, "feedback"));
		String me = c.me.getString("id"), him = evaluatee.getString("id");
		x.put("evaluater", me);
		x.put("evaluatername", c.me.get("name"));
		x.put("evaluaterimage", "/comm/gmPlayer/" + me + "/photo");
		x.put("evaluateename", evaluatee.get("name"));
		x.put("evaluateeimage", "/comm/gmPlayer/" + him + "/photo");
		x.put("roleName", role.get("name"));
		x.put("evaluateDate", x.get("createDate"));
		// the score is kept whole (0-100): the form sends ten times its average, which may have decimals
		x.put("evaluation", String.valueOf(Math.round(Float.parseFloat(str(c.p.get("evaluation"))))));
		// no feedback period is kept: the summary uses all entries
		x.put("evaluateeTotalInfo", obj("startDate", "", "endDate", ""));
		for (JSONObject i : s.table("invite").values()) {
			if (him.equals(str(i.get("inviteId"))) && me.equals(str(i.get("invitedId"))) && role.getString("id").equals(str(i.get("inviteRoleId")))) {
				i.put("status", "1");
				i.put("state", "1");
			}
		}
		return null;
	}

	/** getFeedback: showtype 0 all, 1 given by me, 2 received by me; newest first. */
	static Object list(StubServer s, StubServer.Call c) {
		String type = str(c.p.get("showtype")), me = c.me.getString("id");
		String key = type.equals("1") ? "evaluater" : type.equals("2") ? "evaluatee" : null;
		return s.newest("feedback", x -> key == null || me.equals(str(x.get(key))));
	}

	/** findEvaluateeTotalInfo: share of entries per star (score 0-100, 20 a star), count and average score of one person on one role. */
	static Object total(StubServer s, StubServer.Call c) {
		String who = str(c.p.get("evaluateeId")), role = str(c.p.get("roleId"));
		int[] stars = new int[6];
		int n = 0, sum = 0;
		for (JSONObject x : s.table("feedback").values()) {
			if (who.equals(str(x.get("evaluatee"))) && role.equals(str(x.get("roleId")))) {
				int score = StubServer.num(x.get("evaluation"), 0);
				stars[Math.max(1, Math.min(5, Math.round(score / 20f)))]++;
				n++;
				sum += score;
			}
		}
		JSONObject d = obj("PERCOUNT", String.valueOf(n), "PERAVG", String.valueOf(n == 0 ? 0 : Math.round(sum / (float) n)));
		for (int i = 1; i <= 5; i++) d.put("STAR" + i, String.format(Locale.ROOT, "%.2f", n == 0 ? 0 : 100f * stars[i] / n));
		return d;
	}

	/** commitInviteFeedback: one invitation per invited person (invitedIds comma-joined) for one of my roles. */
	static Object invite(StubServer s, StubServer.Call c) {
		JSONObject role = s.found("sysCircle", str(c.p.get("inviteRoleId")));
		for (String id : str(c.p.get("invitedIds")).split(",")) {
			JSONObject invited = s.found("player", id.trim());
			JSONObject x = s.create(c, "invite");
			x.put("inviteId", c.me.get("id"));
			x.put("inviteName", c.me.get("name"));
			x.put("invitedId", invited.get("id"));
			x.put("invitedName", invited.get("name"));
			x.put("inviteRoleId", role.get("id"));
			x.put("inviteRoleName", role.get("name"));
			x.put("creatDate", x.get("createDate"));
			x.put("status", "0");
			x.put("state", "0");
		}
		return null;
	}

	/** getInviteFeedback: showtype 1 the invitations I sent, else those sent to me; newest first. */
	static Object invites(StubServer s, StubServer.Call c) {
		String key = str(c.p.get("showtype")).equals("1") ? "inviteId" : "invitedId", me = c.me.getString("id");
		return s.newest("invite", x -> me.equals(str(x.get(key))));
	}

	/** findGmPlayerList: every player as [id, name]. */
	static Object players(StubServer s, StubServer.Call c) {
		List<Object> out = new ArrayList<>();
		for (JSONObject p : s.table("player").values()) out.add(List.of(p.get("id"), p.get("name")));
		return out;
	}

	/** findPersonsByRoleId: the players who hold the role. */
	static Object persons(StubServer s, StubServer.Call c) {
		List<Object> out = new ArrayList<>();
		for (JSONObject p : Circles.holders(s, str(c.p.get("roleId")))) {
			out.add(obj("id", p.get("id"), "name", p.get("name"), "playerId", p.get("id"), "playerName", p.get("name")));
		}
		return out;
	}
}
