package net.dalsatec.entity;

/**
 * A game of the built-in game catalogue (GameCatalog); resId is its icon drawable. id 0 is the
 * "待续" placeholder, which opens nothing.
 */
public class DalsatecGame {

	private int id;// 游戏编号
	private String name;// 游戏名称
	private int resId;// 图标
	private String detail;// 游戏介绍
	private String url;// 游戏地址

	public DalsatecGame(int id, String name, int resId, String detail, String url) {
		this.id = id;
		this.name = name;
		this.resId = resId;
		this.detail = detail;
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getResId() {
		return resId;
	}

	public String getDetail() {
		return detail;
	}

	public String getUrl() {
		return url;
	}
}
