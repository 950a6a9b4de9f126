/*
 * Pairs a LoginReturn with a nested ProjectInfo that holds three count strings.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 个人信息 d:{basicInfo,projectInfo}
 */
public class PeopleInfoBean implements Serializable {
	private LoginReturn basicInfo;
	private ProjectInfo projectInfo;

	public LoginReturn getBasicInfo() {
		return basicInfo;
	}

	public void setBasicInfo(LoginReturn basicInfo) {
		this.basicInfo = basicInfo;
	}

	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}

	public void setProjectInfo(ProjectInfo projectInfo) {
		this.projectInfo = projectInfo;
	}

	/**
	 * Static nested, so it can be created without an outer instance, and Serializable itself,
	 * because serializing the outer bean with a non-null projectInfo would otherwise throw
	 * NotSerializableException.
	 */
	public static class ProjectInfo implements Serializable {
		/**
		 * The counts are strings, so callers must parse them before doing arithmetic; parsing null
		 * or non-numeric text fails.
		 */
		private String toDoNumbers;
		private String doingNumbers;
		private String doneNumbers;

		public String getToDoNumbers() {
			return toDoNumbers;
		}

		public void setToDoNumbers(String toDoNumbers) {
			this.toDoNumbers = toDoNumbers;
		}

		public String getDoingNumbers() {
			return doingNumbers;
		}

		public void setDoingNumbers(String doingNumbers) {
			this.doingNumbers = doingNumbers;
		}

		public String getDoneNumbers() {
			return doneNumbers;
		}

		public void setDoneNumbers(String doneNumbers) {
			this.doneNumbers = doneNumbers;
		}
	}
}
