/*
 * Pairs a name with a score, both Strings; the score is stored as text and is never parsed or
 * range-checked here.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 反馈指标
 */
public class normItems implements Serializable {
	private String name;
	private String score;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
