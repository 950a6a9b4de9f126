/*
 * Pairs a read-only label, name, with an info value that the binding layout can read and write
 * through setInfo.
 */
package cn.com.renvarex.hnz;

/**
 * 名称 + 可编辑内容（ItemInfoInputDataBindBinding 双向绑定 info）
 */
public class ItemInfoDataBind {

	private String name;
	private String info;

	public String getName() {
		return name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
