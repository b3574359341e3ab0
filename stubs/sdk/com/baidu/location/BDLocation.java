// Stand-in for com.baidu.location.BDLocation of the Baidu location SDK (not available here).
// A plain holder of one fix: only the members the app and its LocationHelper use.
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private String city;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** The city name, e.g. "北京市". */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
