package net.dalsatec.entity;

/**
 * A city or district read from the city JSON data: id is its code, city_name its name.
 */
public class Cityinfo {

	private String id;// 编码
	private String city_name;// 名称

	public void setId(String id) {
		this.id = id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getId() {
		return id;
	}

	public String getCity_name() {
		return city_name;
	}
}
