/*
 * Wraps a list of LoginReturn records in field d; the list is null until setD is called.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回 d:[LoginReturn]
 */
public class LoginReturnModel implements Serializable {
	private List<LoginReturn> d;

	public List<LoginReturn> getD() {
		return d;
	}

	public void setD(List<LoginReturn> d) {
		this.d = d;
	}
}
