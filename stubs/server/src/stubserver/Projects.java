// Stand-in backend, projects area: projects and their members, milestones (projectGroup), the
// board's columns and its task cards (add, list, move) (routes.txt, section "Projects").
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class Projects {

	private Projects() {
	}

	/** listMyProjects: the projects I own or am a member of, newest first, of one status when sent. */
	static Object mine(StubServer s, StubServer.Call c) {
		String me = c.me.getString("id"), status = str(c.p.get("status"));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject x : s.table("project").values()) {
			if (involves(s, x, me) && (status.isEmpty() || status.equals(str(x.get("status"))))) out.add(0, view(s, x));
		}
		return out;
	}

	/** DELETE project/{id}: the project with its members, milestones, columns and tasks. */
	static Object delete(StubServer s, StubServer.Call c) {
		String id = s.found("project", str(c.p.get("id"))).getString("id");
		s.table("project").remove(id);
		for (String res : List.of("projectMember", "milestone", "column", "task")) {
			s.table(res).values().removeIf(x -> id.equals(str(x.get("projectId"))));
		}
		return null;
	}

	/** projectMembers/{id}/findByProjectId or /getMembers. */
	static Object members(StubServer s, StubServer.Call c) {
		return members(s, s.found("project", str(c.p.get("id"))));
	}

	/** projectMembers/batchAdd: members [{memberId}] join the project (once each). */
	static Object addMembers(StubServer s, StubServer.Call c) {
		String pid = s.found("project", str(c.p.get("projectId"))).getString("id");
		for (Object o : (List<?>) c.p.get("members")) {
			String id = s.found("player", str(((JSONObject) o).get("memberId"))).getString("id");
			if (memberIds(s, pid).contains(id)) continue;
			JSONObject m = s.create(c, "projectMember");
			m.put("projectId", pid);
			m.put("memberId", id);
		}
		return null;
	}

	/** getMembersAndNoMembers?projectId (-1: a new one): its members, and the people of my organisation who could join. */
	static Object candidates(StubServer s, StubServer.Call c) {
		JSONObject project = s.rec("project", str(c.p.get("projectId")));
		String owner = project == null ? c.me.getString("id") : str(project.get("playerId")), root = str(c.me.get("rootCircleId"));
		Set<String> in = project == null ? Set.of() : memberIds(s, project.getString("id"));
		List<JSONObject> no = s.table("player").values().stream()
				.filter(p -> root.equals(str(p.get("rootCircleId"))) && !owner.equals(p.get("id")) && !in.contains(p.getString("id")))
				.map(p -> obj("playerId", p.get("id"), "playerName", p.get("name"))).collect(Collectors.toList());
		return List.of(obj("members", project == null ? List.of() : members(s, project), "noMembers", no));
	}

	/** gmProject/{id}/group: the project's milestones, pinned first. */
	static Object milestones(StubServer s, StubServer.Call c) {
		return milestones(s, str(c.p.get("id")));
	}

	/** POST gmProjectGroup (new, json) / PUT gmProjectGroup/{id} (edit, form); a new milestone's board gets three columns. */
	static Object saveMilestone(StubServer s, StubServer.Call c) {
		JSONObject m = s.rec("milestone", str(c.p.get("id")));
		if (m != null) return s.write(c, m);
		String pid = s.found("project", str(c.p.get("projectId"))).getString("id");
		m = s.write(c, s.create(c, "milestone"));
		m.put("orderBy", milestones(s, pid).stream().mapToInt(x -> num(x.get("orderBy"), 0)).max().orElse(0) + 1);
		String[] names = { "待处理", "进行中", "已完成" };
		for (int i = 0; i < names.length; i++) {
			JSONObject col = s.create(c, "column");
			col.putAll(obj("name", names[i], "orderBy", i + 1, "projectId", pid, "projectGroupId", m.getString("id")));
		}
		return m;
	}

	/** DELETE gmProjectGroup/{id}: the milestone with its columns and their tasks. */
	static Object deleteMilestone(StubServer s, StubServer.Call c) {
		String id = s.found("milestone", str(c.p.get("id"))).getString("id");
		s.table("milestone").remove(id);
		s.table("column").values().removeIf(x -> id.equals(str(x.get("projectGroupId"))));
		s.table("task").values().removeIf(x -> id.equals(str(x.get("groupId"))));
		return null;
	}

	/** projectGroup/{id}/sticky: the milestone goes first. */
	static Object pin(StubServer s, StubServer.Call c) {
		JSONObject m = s.found("milestone", str(c.p.get("id")));
		m.put("orderBy", milestones(s, str(m.get("projectId"))).stream().mapToInt(x -> num(x.get("orderBy"), 0)).min().orElse(0) - 1);
		return null;
	}

	/** gmProject/{id}/gmProjectGroup/{gid}: the columns of the milestone's board. */
	static Object columns(StubServer s, StubServer.Call c) {
		return columns(s, str(c.p.get("gid")));
	}

	/** POST projectColumn: a new column (the name sent) at place orderBy of the board of column id. */
	static Object addColumn(StubServer s, StubServer.Call c) {
		JSONObject ref = s.found("column", str(c.p.get("id")));
		List<JSONObject> cols = columns(s, str(ref.get("projectGroupId")));
		JSONObject col = s.create(c, "column");
		col.putAll(obj("name", str(c.p.get("name")), "projectId", ref.get("projectId"), "projectGroupId", ref.get("projectGroupId")));
		cols.add(Math.max(0, Math.min(num(c.p.get("orderBy"), cols.size()), cols.size())), col);
		for (int i = 0; i < cols.size(); i++) cols.get(i).put("orderBy", i + 1);
		return null;
	}

	/** PUT projectColumn/{id}: renames the column. */
	static Object renameColumn(StubServer s, StubServer.Call c) {
		s.found("column", str(c.p.get("id"))).put("name", str(c.p.get("name")));
		return null;
	}

	/** DELETE projectColumn/{id}: the column and its tasks. */
	static Object deleteColumn(StubServer s, StubServer.Call c) {
		String id = s.found("column", str(c.p.get("id"))).getString("id");
		s.table("column").remove(id);
		s.table("task").values().removeIf(x -> id.equals(str(x.get("columnId"))));
		return null;
	}

	/** gmProject/gmProjectTask: the tasks of a column in their order; with playerId only that member's. */
	static Object tasks(StubServer s, StubServer.Call c) {
		String player = str(c.p.get("playerId"));
		return tasks(s, str(c.p.get("columnId"))).stream().filter(t -> player.isEmpty() || Tasks.has(t, player, null)).collect(Collectors.toList());
	}

	/** POST gmProjectTask: a task named by the board's field at the end of its column; d carries it. */
	static Object addTask(StubServer s, StubServer.Call c) {
		JSONObject col = s.found("column", str(c.p.get("columnId")));
		JSONObject t = s.create(c, "task");
		t.putAll(obj("name", str(c.p.get("name")), "projectId", col.get("projectId"), "memberIds", "", "memberNames", "",
				"orderBy", tasks(s, col.getString("id")).size() + 1));
		place(s, t, col);
		return t;
	}

	/** gmProjectTasks/move: task sourceId into column columnId, before (position 0) or after (1) task destId. */
	static Object move(StubServer s, StubServer.Call c) {
		JSONObject t = s.found("task", str(c.p.get("sourceId"))), col = s.found("column", str(c.p.get("columnId")));
		List<JSONObject> list = tasks(s, col.getString("id"));
		list.remove(t);
		int at = list.size();
		for (int i = 0; i < list.size(); i++) {
			if (str(c.p.get("destId")).equals(list.get(i).getString("id"))) at = "0".equals(str(c.p.get("position"))) ? i : i + 1;
		}
		list.add(at, t);
		for (int i = 0; i < list.size(); i++) list.get(i).put("orderBy", i + 1);
		place(s, t, col);
		return null;
	}

	/** The task is in the column, and so in its milestone; its state follows the column's place: first to do, last done. */
	static void place(StubServer s, JSONObject task, JSONObject col) {
		List<JSONObject> cols = columns(s, str(col.get("projectGroupId")));
		int i = cols.indexOf(col);
		task.putAll(obj("columnId", col.get("id"), "groupId", col.get("projectGroupId"),
				"status", i == 0 ? "0" : i == cols.size() - 1 ? "2" : "1"));
	}

	/** A project as the lists read it: its circle, role, members and milestones. */
	static JSONObject view(StubServer s, JSONObject x) {
		JSONObject v = new JSONObject(true);
		v.putAll(x);
		v.put("circleName", s.name("sysCircle", x.get("circleId")));
		v.put("circle", s.ref("sysCircle", x.get("circleId")));
		v.put("role", s.ref("sysCircle", x.get("roleId")));
		v.put("members", members(s, x));
		v.put("millStones", milestones(s, x.getString("id")));
		return v;
	}

	/** The members as NumberBeans: roleName names the roles they hold in the project's circle. */
	static List<JSONObject> members(StubServer s, JSONObject project) {
		List<JSONObject> out = new ArrayList<>();
		for (String id : memberIds(s, project.getString("id"))) {
			JSONObject p = s.rec("player", id);
			if (p == null) continue;
			out.add(obj("memberId", id, "memberName", str(p.get("name")), "roleName",
					String.join(",", Circles.roleNames(s, id, str(project.get("circleId"))))));
		}
		return out;
	}

	/** The player made the project or is a member of it. */
	static boolean involves(StubServer s, JSONObject project, String player) {
		return player.equals(str(project.get("playerId"))) || memberIds(s, project.getString("id")).contains(player);
	}

	private static Set<String> memberIds(StubServer s, String project) {
		return s.table("projectMember").values().stream().filter(m -> project.equals(str(m.get("projectId"))))
				.map(m -> str(m.get("memberId"))).collect(Collectors.toCollection(java.util.LinkedHashSet::new));
	}

	private static List<JSONObject> milestones(StubServer s, String project) {
		return sorted(s, "milestone", "projectId", project);
	}

	private static List<JSONObject> columns(StubServer s, String milestone) {
		return sorted(s, "column", "projectGroupId", milestone);
	}

	private static List<JSONObject> tasks(StubServer s, String column) {
		return sorted(s, "task", "columnId", column);
	}

	/** The records whose key is the value, by orderBy. */
	private static List<JSONObject> sorted(StubServer s, String res, String key, String value) {
		return s.table(res).values().stream().filter(x -> value.equals(str(x.get(key))))
				.sorted(Comparator.comparingInt(x -> num(x.get("orderBy"), 0))).collect(Collectors.toList());
	}
}
