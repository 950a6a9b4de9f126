// Governance and tactical meetings, the live meeting on the stand-in backend: tensions put on a
// meeting's agenda, the circle's check items, indicators and projects with their health records, and the
// meeting WebSocket (Static.socketurl, endpoints.md 1.8) with one room of attendees per meeting.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class LiveMeeting {
	static final String SOCKET_PATH = "/max/websocket/meetting";

	private LiveMeeting() {
	}

	/** setMeetingId: puts the tensions (tensionIds, comma separated) on the meeting's agenda. */
	static Object setMeetingId(StubServer s, StubServer.Call c) {
		String meeting = s.found("meeting", str(c.p.get("meetingId"))).getString("id");
		for (String id : str(c.p.get("tensionIds")).split(",")) s.found("tension", id.trim()).put("meetingId", meeting);
		return null;
	}

	/** listCirlceProject: the circle's projects with their health status, counts of tasks to do and done, and members. */
	static Object projects(StubServer s, StubServer.Call c) {
		return s.table("project").values().stream().filter(x -> str(c.p.get("circleId")).equals(str(x.get("circleId")))).map(x -> {
			JSONObject v = obj("healthStatus", "1");
			v.putAll(x);
			v.putAll(obj("toDoTaskCount", tasks(s, x, "0"), "doneTaskCount", tasks(s, x, "2"), "memberList", Projects.members(s, x)));
			return v;
		}).collect(Collectors.toList());
	}

	/** The number of the project's tasks in the state (Tasks.state: 0 to do, 2 done). */
	private static String tasks(StubServer s, JSONObject project, String state) {
		return String.valueOf(s.table("task").values().stream()
				.filter(t -> project.getString("id").equals(str(t.get("projectId"))) && state.equals(Tasks.state(t))).count());
	}

	/** projectHealthStatusRecords/findByProject: a project's health records, newest first. */
	static Object healthRecords(StubServer s, StubServer.Call c) {
		return s.newest("healthStatus", x -> str(c.p.get("projectId")).equals(str(x.get("projectId"))));
	}

	/** projectHealthStatusRecord: a new health record (status, reason) by the player; it becomes the project's health status. */
	static Object addHealth(StubServer s, StubServer.Call c) {
		JSONObject project = s.found("project", str(c.p.get("projectId")));
		JSONObject x = s.write(c, s.create(c, "healthStatus"));
		x.putAll(obj("formaterDate", x.getString("createDate").substring(0, 16), "playerId", c.me.get("id"), "playerName", c.me.get("name")));
		project.put("healthStatus", str(x.get("status")));
		return null;
	}

	/** Starts the meeting WebSocket on a free port of this machine and returns once it listens. */
	static Rooms socket() {
		Rooms r = new Rooms();
		r.setReuseAddr(true);
		r.start();
		try {
			r.started.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return r;
	}

	/**
	 * The meeting WebSocket: envelopes {meettingId, type, messageBody (a JSON string)}. A join ("1") adds the
	 * attendee to the meeting's room and sends everyone there the attendee list {members}; a leave ("0") or a
	 * closed connection removes them and tells the others {member} with type "0"; a tension change ("2") and
	 * the end of the meeting ("-1") go as sent to the others in the room.
	 */
	static final class Rooms extends WebSocketServer {
		private final CountDownLatch started = new CountDownLatch(1);
		/** meeting id -> connection -> the attendee it joined as */
		private final Map<String, Map<WebSocket, JSONObject>> rooms = new HashMap<>();

		Rooms() {
			super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
		}

		void close() {
			try {
				stop(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		@Override
		public void onStart() {
			started.countDown();
		}

		@Override
		public void onOpen(WebSocket conn, ClientHandshake handshake) {
			if (!SOCKET_PATH.equals(handshake.getResourceDescriptor())) conn.close();
		}

		@Override
		public synchronized void onMessage(WebSocket conn, String text) {
			JSONObject in = JSON.parseObject(text), body = JSON.parseObject(in.getString("messageBody"));
			String meeting = in.getString("meettingId"), type = in.getString("type");
			Map<WebSocket, JSONObject> room = rooms.computeIfAbsent(meeting, k -> new LinkedHashMap<>());
			if ("1".equals(type)) {
				room.put(conn, obj("id", str(body.get("id")), "username", body.get("username"), "type", body.get("type"), "rolename", body.get("rolename")));
				Map<String, JSONObject> members = new LinkedHashMap<>();
				room.values().forEach(m -> members.putIfAbsent(m.getString("id"), m));
				send(room, meeting, "1", obj("members", members.values()));
			} else if ("0".equals(type)) {
				leave(conn);
			} else {
				for (WebSocket o : room.keySet()) {
					if (o != conn && o.isOpen()) o.send(text);
				}
			}
		}

		@Override
		public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
			leave(conn);
		}

		@Override
		public void onError(WebSocket conn, Exception e) {
			e.printStackTrace();
		}

		/** The connection leaves its rooms; the others hear of it once the attendee has no connection left there. */
		private void leave(WebSocket conn) {
			rooms.forEach((meeting, room) -> {
				JSONObject m = room.remove(conn);
				if (m != null && room.values().stream().noneMatch(o -> o.get("id").equals(m.get("id"))))
					send(room, meeting, "0", obj("member", m));
			});
		}

		private static void send(Map<WebSocket, JSONObject> room, String meeting, String type, JSONObject body) {
			String text = JSON.toJSONString(obj("meettingId", meeting, "type", type, "messageBody", body.toJSONString()));
			for (WebSocket o : room.keySet()) {
				if (o.isOpen()) o.send(text);
			}
		}
	}
}
