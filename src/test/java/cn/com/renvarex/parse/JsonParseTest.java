/*
 * Checks how JsonParse.toJsonParse turns a reply body into a Commonality, using the type ids from
 * Static. Each body is wrapped in a Jresp with status 200. A body with code 1 fills the bean list
 * for its type from d. Code 2 with login_status gives a result that carries that status. Code 2
 * without login_status, and code 0, give null.
 */
package cn.com.renvarex.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.LoginReturn;
import cn.com.renvarex.mvc.model.MyZhangLiBean;
import cn.com.renvarex.tcpip.Jresp;
import cn.com.renvarex.util.Static;

/**
 * The reply rules every screen rests on: envelope {r:{code,desc,login_status},d}.
 */
public class JsonParseTest {

	private static Commonality parse(String body, int typeId) {
		// Casting null is allowed, so this helper also works for the cases that expect no result.
		return (Commonality) JsonParse.getInstance().toJsonParse(new Jresp(body, 200, body, null), typeId);
	}

	@Test
	public void code1FillsBeansFromD() {
		// userlogin: d -> LoginReturn list (fastjson, numbers into String fields)
		Commonality c = parse("{\"r\":{\"code\":1,\"desc\":\"ok\"},\"d\":[{\"id\":7,\"name\":\"张三\","
				+ "\"rootCircleId\":\"100\",\"gmServiceAreaId\":\"3\",\"huanxinId\":\"hx7\"}]}", Static.userlogin);
		assertEquals(1, c.getCode());
		LoginReturn user = c.getLoginReturn().get(0);
		// The JSON number 7 lands in a String field as "7", and rootCircleId keeps the string it
		// was sent as.
		assertEquals("7", user.getId());
		assertEquals("张三", user.getName());
		assertEquals("100", user.getRootCircleId());
		assertEquals("hx7", user.getHuanxinId());

		// getListTension: page d:[{content:[…]}] with nested role and files
		c = parse("{\"r\":{\"code\":1,\"desc\":\"ok\"},\"d\":[{\"content\":[{\"id\":\"5\",\"content\":\"缺少会议室\","
				+ "\"role\":{\"id\":\"21\",\"name\":\"秘书\"},\"file\":[{\"id\":\"9\",\"type\":\"amr\",\"times\":\"4\"}]}]}]}",
				Static.getListTension);
		// The first get(0) takes the page from d, and the second takes the first tension in that
		// page's content list.
		MyZhangLiBean tension = c.getMyZhangLiBean().get(0).getContent().get(0);
		assertEquals("缺少会议室", tension.getContent());
		assertEquals("秘书", tension.getRole().getName());
		assertEquals("amr", tension.getFile().get(0).getType());
	}

	@Test
	public void code2CarriesLoginStatus() {
		Commonality c = parse("{\"r\":{\"code\":2,\"desc\":\"未登录\",\"login_status\":\"2\"}}", Static.getListTension);
		assertEquals(2, c.getCode());
		assertEquals("2", c.getLogin_status());
		// this branch requires login_status with code 2; other codes give no result
		assertNull(parse("{\"r\":{\"code\":2,\"desc\":\"未登录\"}}", Static.getListTension));
		assertNull(parse("{\"r\":{\"code\":0,\"desc\":\"错误\"}}", Static.getListTension));
	}

	@Test
	public void listWithMissingKeyIsNull() {
		String member = "{\"is_core\":\"1\",\"playerName\":\"李四\",\"email\":\"l@x.cn\",\"playerId\":\"8\","
				+ "\"can_be_del\":\"0\",\"imageurl\":\"\",\"defaulturl\":\"\"";
		// Here d is a list of lists, [[member]], and that shape is what this type id parses.
		Commonality c = parse("{\"r\":{\"code\":1,\"desc\":\"ok\"},\"d\":[[" + member + ",\"roleNames\":\"秘书\"}]]}",
				Static.findSyscriclePlayerList);
		assertEquals("李四", c.getCircleChengYuanListBean().get(0).getPlayerName());
		// org.json getString on a missing key drops the whole list
		assertNull(parse("{\"r\":{\"code\":1,\"desc\":\"ok\"},\"d\":[[" + member + "}]]}", Static.findSyscriclePlayerList));
	}
}
