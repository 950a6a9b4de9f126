// Stand-in backend, check items and indicators: "roleAction" records, dataType 1 check item / 2
// indicator, frequency 1 day … 6 year; roleId is the circle, crid the role, unitPrice an indicator's value.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class Checks {
	/** Every key JsonParse reads of an item of findRoleActionList (one missing key drops the item). */
	private static final String[] KEYS = {"id", "title", "frequency", "remark", "alink", "status", "roleId", "dataType",
			"circleRootId", "crid", "crname", "editFlag", "unitPrice", "createTime"};

	private Checks() {
	}

	/** addRoleAction: a new item, or the edit of the one named by id; the circle and role must exist. */
	static Object save(StubServer s, StubServer.Call c) {
		JSONObject circle = s.found("sysCircle", str(c.p.get("roleId"))), role = s.found("sysCircle", str(c.p.get("crid")));
		String id = str(c.p.get("id"));
		JSONObject x = s.write(c, id.isEmpty() ? s.create(c, "roleAction") : s.found("roleAction", id));
		x.put("crname", role.get("name"));
		x.put("circleName", circle.get("name"));
		x.put("circleRootId", str(circle.get("rootCircleId")));
		x.putIfAbsent("createTime", x.get("createDate"));
		return null;
	}

	/** findRoleActionList/{circle}/1/{dataType}?title: the circle's items grouped by frequency, {"1":[…],…,"6":[…]}. */
	static Object ofCircle(StubServer s, StubServer.Call c) {
		JSONObject groups = new JSONObject(true);
		for (int f = 1; f <= 6; f++) groups.put(String.valueOf(f), new JSONArray());
		for (JSONObject x : found(s, c)) {
			JSONArray group = groups.getJSONArray(str(x.get("frequency")));
			if (str(c.p.get("circle")).equals(str(x.get("roleId"))) && group != null) group.add(item(s, c, x));
		}
		return groups;
	}

	/** listMyRoleAction (title, dataType, number, size): the items of my roles and those I made, newest first. */
	static Object mine(StubServer s, StubServer.Call c) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject x : found(s, c)) {
			if (!mayEdit(s, c, x)) continue;
			JSONObject v = item(s, c, x);
			v.put("circleName", str(x.get("circleName")));
			v.put("creatDate", str(x.get("createTime")));
			v.put("circle", obj("id", x.get("roleId"), "name", str(x.get("circleName"))));
			v.put("role", obj("id", x.get("crid"), "name", str(x.get("crname"))));
			out.add(v);
		}
		Collections.reverse(out);
		return out;
	}

	/** The items of the asked dataType whose title holds the searched text. */
	private static List<JSONObject> found(StubServer s, StubServer.Call c) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject x : s.table("roleAction").values()) {
			if (str(c.p.get("dataType")).equals(str(x.get("dataType"))) && str(x.get("title")).contains(str(c.p.get("title")))) out.add(x);
		}
		return out;
	}

	private static JSONObject item(StubServer s, StubServer.Call c, JSONObject x) {
		JSONObject v = new JSONObject(true);
		for (String k : KEYS) v.put(k, str(x.get(k)));
		v.put("editFlag", mayEdit(s, c, x) ? "1" : "0");
		return v;
	}

	/** Its maker and whoever holds its role may change an item. */
	private static boolean mayEdit(StubServer s, StubServer.Call c, JSONObject x) {
		String me = c.me.getString("id");
		return me.equals(str(x.get("createUserId"))) || Circles.holds(s, me, str(x.get("crid")));
	}
}
