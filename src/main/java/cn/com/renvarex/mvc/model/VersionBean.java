/*
 * Carries a version record as three Strings stored exactly as set, with no logic beyond the
 * accessors.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 版本: versionId (版本号, 与 versionCode 比较), 下载地址 url, 更新说明 content
 */
public class VersionBean implements Serializable {
	/**
	 * Kept as text and never parsed here, so comparing it numerically means converting it first.
	 */
	private String versionId;
	private String url;
	private String content;

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
