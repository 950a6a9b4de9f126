// Account area of the stand-in backend: SMS codes (the SMS gateway is stood in for: the code is
// printed on the server's console), password reset and change, e-mail change.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

final class Account {
	private static final SecureRandom RANDOM = new SecureRandom();

	private Account() {
	}

	/** GET sendMessage?mobile&type: a new 6-digit code for a registered number, sent by "SMS". */
	static Object sendMessage(StubServer s, StubServer.Call c) {
		String mobile = str(c.p.get("mobile"));
		if (byMobile(s, mobile) == null) throw new StubServer.Fail("该手机号未注册");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		s.table("smsCode").put(mobile, obj("id", mobile, "type", str(c.p.get("type")), "code", code, "createDate", StubServer.now()));
		System.out.println("SMS to " + mobile + ": 验证码 " + code);
		c.desc = "验证码已发送";
		return null;
	}

	/** POST updatePassword (mobile, randomCode, newPassword): reset with the code sent to the number. */
	static Object resetPassword(StubServer s, StubServer.Call c) {
		String mobile = str(c.p.get("mobile"));
		JSONObject player = byMobile(s, mobile);
		if (player == null) throw new StubServer.Fail("该手机号未注册");
		useCode(s, mobile, str(c.p.get("randomCode")));
		player.put("password", str(c.p.get("newPassword")));
		c.desc = "密码已重置";
		return null;
	}

	/** POST updatePass (oldPass, newPass) of the logged-in player. */
	static Object changePassword(StubServer s, StubServer.Call c) {
		if (!str(c.me.get("password")).equals(str(c.p.get("oldPass")))) throw new StubServer.Fail("原密码错误");
		c.me.put("password", str(c.p.get("newPass")));
		c.desc = "密码修改成功";
		return null;
	}

	/** PUT updateEmailOrMobileNumber (email, randomCode): the code went to the player's own number. */
	static Object changeEmail(StubServer s, StubServer.Call c) {
		useCode(s, str(c.me.get("mobileNumber")), str(c.p.get("randomCode")));
		c.me.put("email", str(c.p.get("email")));
		c.desc = "邮箱修改成功";
		return null;
	}

	private static JSONObject byMobile(StubServer s, String mobile) {
		for (JSONObject p : s.table("player").values()) {
			if (!mobile.isEmpty() && mobile.equals(str(p.get("mobileNumber")))) return p;
		}
		return null;
	}

	/** A code is good once, for the number it was sent to. */
	private static void useCode(StubServer s, String mobile, String code) {
		JSONObject sent = s.rec("smsCode", mobile);
		if (sent == null || !code.equals(str(sent.get("code")))) throw new StubServer.Fail("验证码错误");
		s.table("smsCode").remove(mobile);
	}
}
