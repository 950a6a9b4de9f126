// Stand-in backend, tasks area: a task's detail with its subtasks and files, its members, tags and
// place on the board, comments and their likes, the player's work log and projects, a project's members.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.same;
import static stubserver.StubServer.str;

final class Tasks {

	/** The task states of the work log's lists; myTask has them all. */
	private static final Map<String, String> STATES = Map.of("toDoTask", "0", "doingTask", "1", "doneTask", "2");

	private Tasks() {
	}

	/** projectTask/{id}/detail: the task with its subtasks (taskCheck) and files (affix). */
	static Object detail(StubServer s, StubServer.Call c) {
		JSONObject t = new JSONObject(true);
		t.putAll(s.found("task", str(c.p.get("id"))));
		t.put("projectTaskChecks", of(s, "taskCheck", t.getString("id")));
		t.put("affixs", of(s, "affix", t.getString("id")));
		return t;
	}

	/** gmProjectTask/{id}/addMember/{player}: the player joins the task. */
	static Object addMember(StubServer s, StubServer.Call c) {
		return member(s, c, true);
	}

	/** gmProjectTask/{id}/delMember/{player}: the player leaves the task. */
	static Object delMember(StubServer s, StubServer.Call c) {
		return member(s, c, false);
	}

	private static Object member(StubServer s, StubServer.Call c, boolean add) {
		JSONObject t = s.found("task", str(c.p.get("id")));
		String player = s.found("player", str(c.p.get("player"))).getString("id");
		List<String> ids = split(t.get("memberIds"));
		ids.remove(player);
		if (add) ids.add(player);
		t.put("memberIds", String.join(",", ids));
		t.put("memberNames", ids.stream().map(id -> s.rec("player", id)).filter(Objects::nonNull).map(p -> str(p.get("name")))
				.collect(Collectors.joining(",")));
		return null;
	}

	/** gmProjectTasks/moveFree: the task goes to the end of the column (columnId) of the milestone (groupId). */
	static Object moveFree(StubServer s, StubServer.Call c) {
		JSONObject t = s.found("task", str(c.p.get("taskId")));
		JSONObject col = s.found("column", str(c.p.get("columnId")));
		String column = col.getString("id");
		int last = s.table("task").values().stream().filter(x -> x != t && column.equals(str(x.get("columnId"))))
				.mapToInt(x -> StubServer.num(x.get("orderBy"), 0)).max().orElse(0);
		Projects.place(s, t, col);
		t.put("orderBy", last + 1);
		return null;
	}

	/** projectTaskCheck: a subtask named name of the task projectTask.id. */
	static Object addCheck(StubServer s, StubServer.Call c) {
		Object task = c.p.get("projectTask");
		String id = task instanceof JSONObject ? str(((JSONObject) task).get("id")) : "";
		if (str(c.p.get("name")).trim().isEmpty()) throw new StubServer.Fail("子任务名称不能为空");
		JSONObject x = s.create(c, "taskCheck");
		x.put("name", str(c.p.get("name")));
		x.put("taskId", s.found("task", id).getString("id"));
		return null;
	}

	/** gmProjectTaskTag/{taskId}: the project's tag of that name, made with the colour sent when new, goes on the task. */
	static Object tag(StubServer s, StubServer.Call c) {
		JSONObject t = s.found("task", str(c.p.get("taskId")));
		String name = str(c.p.get("name")), project = str(t.get("projectId"));
		if (name.trim().isEmpty()) throw new StubServer.Fail("标签名称不能为空");
		JSONObject tag = s.table("tag").values().stream()
				.filter(x -> project.equals(str(x.get("projectId"))) && name.equals(str(x.get("name")))).findFirst().orElse(null);
		if (tag == null) {
			tag = s.create(c, "tag");
			tag.putAll(obj("name", name, "color", str(c.p.get("color")), "projectId", project));
		}
		List<String> ids = split(t.get("tagIds"));
		if (!ids.contains(tag.getString("id"))) {
			String names = str(t.get("tagNames"));
			ids.add(tag.getString("id"));
			t.put("tagIds", String.join(",", ids));
			t.put("tagNames", (names.isEmpty() ? "" : names + ",") + tag.get("name") + "@" + str(tag.get("color")));
		}
		return null;
	}

	/** comments/list/{sourceType}/{sourceId}/{type}/..: the comments on a record, each with its likes and writer. */
	static Object comments(StubServer s, StubServer.Call c) {
		String me = c.me.getString("id");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject x : s.table("comment").values()) {
			if (!same(c, x, "sourceType") || !same(c, x, "sourceId") || !same(c, x, "type")) continue;
			out.add(obj("id", x.get("id"), "content", str(x.get("content")), "curDate", x.get("createDate"), "praiseCount",
					likes(x).size(), "myPraise", String.valueOf(likes(x).contains(me)),
					"gmPlayer", obj("id", x.get("createUserId"), "name", x.get("createUserName"))));
		}
		return out;
	}

	/** comment: type "1" likes the comment sourceId; otherwise a comment (content) on the record sourceType/sourceId. */
	static Object comment(StubServer s, StubServer.Call c) {
		if ("1".equals(str(c.p.get("type")))) {
			JSONArray likes = likes(s.found("comment", str(c.p.get("sourceId"))));
			if (!likes.contains(c.me.getString("id"))) likes.add(c.me.getString("id"));
			return null;
		}
		s.write(c, s.create(c, "comment"));
		return null;
	}

	/** comments/{id}/{sourceType}/cancelPraise: takes my like back. */
	static Object unlike(StubServer s, StubServer.Call c) {
		likes(s.found("comment", str(c.p.get("id")))).remove(c.me.getString("id"));
		return null;
	}

	/**
	 * projectTasks/{player}/{list}: the tasks the player is a member of, with their project and milestone;
	 * toDoTask, doingTask, doneTask by status (none is to do), myTask all of them by name and projectId.
	 */
	static Object log(StubServer s, StubServer.Call c) {
		String player = str(c.p.get("player")), state = STATES.get(str(c.p.get("list"))), name = str(c.p.get("name"));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject t : s.table("task").values()) {
			if (!has(t, player, state) || !str(t.get("name")).contains(name) || !same(c, t, "projectId")) continue;
			JSONObject project = s.rec("project", str(t.get("projectId")));
			JSONObject x = new JSONObject(true);
			x.putAll(t);
			x.put("groupName", s.name("milestone", t.get("groupId")));
			x.put("gmProject", obj("id", str(t.get("projectId")), "name", project == null ? "" : str(project.get("title"))));
			out.add(x);
		}
		return out;
	}

	/** allMyProjects: the projects I made or am a member of. */
	static Object myProjects(StubServer s, StubServer.Call c) {
		return s.table("project").values().stream().filter(p -> Projects.involves(s, p, c.me.getString("id"))).collect(Collectors.toList());
	}

	/** The player is a member of the task, in the state when one is given. */
	static boolean has(JSONObject t, String player, String state) {
		return split(t.get("memberIds")).contains(player) && (state == null || state.equals(state(t)));
	}

	/** The task's state: 0 (or none) to do, 1 doing, 2 done. */
	static String state(JSONObject t) {
		return str(t.get("status")).isEmpty() ? "0" : str(t.get("status"));
	}

	/** The number of tasks the player is a member of in the state. */
	static long count(StubServer s, String player, String state) {
		return s.table("task").values().stream().filter(t -> has(t, player, state)).count();
	}

	/** The records of a resource that belong to the task (taskId). */
	private static List<JSONObject> of(StubServer s, String res, String task) {
		return s.table(res).values().stream().filter(x -> task.equals(str(x.get("taskId")))).collect(Collectors.toList());
	}

	private static JSONArray likes(JSONObject comment) {
		if (!(comment.get("likes") instanceof JSONArray)) comment.put("likes", new JSONArray());
		return comment.getJSONArray("likes");
	}

	private static List<String> split(Object list) {
		return new ArrayList<>(Arrays.stream(str(list).split(",")).filter(v -> !v.isEmpty()).collect(Collectors.toList()));
	}
}
