// Stand-in backend, tension detail area: the persons one can elect in a circle and the tension's
// processing records (proposals).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class TensionDetail {

	private TensionDetail() {
	}

	/** findCirclePersonForElect: the members of the circle (of itself or its roles), id = the player's id. */
	static Object electable(StubServer s, StubServer.Call c) {
		List<Object> out = new ArrayList<>();
		for (String id : s.playerIds(s.found("sysCircle", str(c.p.get("id"))))) {
			JSONObject p = s.rec("player", id);
			out.add(obj("id", id, "name", p.get("name"), "playerId", id, "playerName", p.get("name")));
		}
		return out;
	}

	/** tensionPropesal (POST new, PUT {id} edit): the record keeps optObj as sent and the tension's meeting. */
	static Object propose(StubServer s, StubServer.Call c) {
		JSONObject tension = s.found("tension", str(c.p.get("tensionId")));
		JSONObject x = s.save(c, "tensionProposal");
		x.put("optType", str(x.get("optType")));
		x.put("meetingId", str(tension.get("meetingId")));
		return null;
	}
}
