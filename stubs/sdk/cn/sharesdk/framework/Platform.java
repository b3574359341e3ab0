// Stand-in for cn.sharesdk.framework.Platform (ShareSDK, not available here).
// Just a named share target ("Wechat", "QQ", "ShortMessage"), as the app compares getName().
package cn.sharesdk.framework;

public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
