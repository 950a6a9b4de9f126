// Stand-in backend, tensions area: the tension lists, the tension form, the player's roles
// for its role picker and the attachments' bytes (routes.txt, section "Tensions").
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.same;
import static stubserver.StubServer.str;

final class Tensions {

	/** getListTension: the player's own tensions; status "4" (the "to do" tab) is every status but processed ("1"). */
	static Object mine(StubServer s, StubServer.Call c) {
		String me = c.me.getString("id");
		return all(s, c).stream().filter(x -> me.equals(str(x.get("createUserId")))).collect(Collectors.toList());
	}

	/**
	 * findTensionList, gloableTensionData: the tensions of the organisation. Filters roleId (a role, or a circle:
	 * its roles' tensions), status, result, tensionType, bestTension (each when sent) and content (a part of it); newest first.
	 */
	static List<JSONObject> all(StubServer s, StubServer.Call c) {
		String role = str(c.p.get("roleId")), status = str(c.p.get("status")), content = str(c.p.get("content"));
		return s.table("tension").values().stream()
				.filter(x -> role.isEmpty() || role.equals(str(x.get("roleId"))) || role.equals(str(x.get("circleId"))))
				.filter(x -> status.isEmpty() || (status.equals("4") ? !"1".equals(str(x.get("status"))) : status.equals(str(x.get("status")))))
				.filter(x -> same(c, x, "result") && same(c, x, "tensionType") && same(c, x, "bestTension"))
				.filter(x -> str(x.get("content")).contains(content))
				.sorted(Comparator.comparing((JSONObject x) -> str(x.get("createTime"))).reversed())
				.collect(Collectors.toList());
	}

	/** addroletension: a new tension from the form, or the changes to one (params.id); its role and circle from roleId. */
	static Object save(StubServer s, StubServer.Call c) {
		if (str(c.p.get("content")).trim().isEmpty()) throw new StubServer.Fail("张力内容不能为空");
		JSONObject role = s.rec("sysCircle", str(c.p.get("roleId")));
		if (role == null) throw new StubServer.Fail("请选择角色");
		JSONObject x = s.rec("tension", str(c.p.get("id")));
		if (x == null) {
			x = s.create(c, "tension");
			x.putAll(obj("createTime", x.get("createDate"), "discoverer", c.me.get("name"), "status", "0", "result", "",
					"bestTension", "0", "affixId", "", "file", new JSONArray()));
		}
		s.write(c, x);
		x.put("role", s.ref("sysCircle", role.get("id")));
		x.put("circleId", role.get("parentId"));
		x.put("circleName", s.name("sysCircle", role.get("parentId")));
		return null;
	}

	/** showFile: an attachment's bytes; a voice note (amr) is a stand-in sound of silent frames, anything else an image. */
	static Object affix(StubServer s, StubServer.Call c) {
		JSONObject a = s.rec("affix", str(c.p.get("id")));
		if (a == null || !"amr".equals(str(a.get("type")))) return StubServer.png();
		byte[] head = "#!AMR\n".getBytes(ISO_8859_1);
		// one NO_DATA frame (header byte 0x7C) per 20 ms
		byte[] out = Arrays.copyOf(head, head.length + 50 * Math.max(1, num(a.get("times"), 1)));
		Arrays.fill(out, head.length, out.length, (byte) 0x7C);
		return out;
	}
}
