/*
 * Holds a city id and name as Strings; both have setters only, so neither can be read back through
 * this class.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 省市区
 */
public class CityBean implements Serializable {
	private String cityId;
	private String cityName;

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
