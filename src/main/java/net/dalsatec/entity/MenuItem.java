/*
 * Holds one menu entry: an id, a name, an icon resource id and a flag for the new-message dot.
 */
package net.dalsatec.entity;

public class MenuItem {
	private int id;//菜单的id
	private String name;//菜单的名称
	private int iconResId;//菜单的图标id
	/**
	 * 菜单项中是否要显示新消息的小红点
	 */
	private boolean hasNews = false;
	public MenuItem() {}
	public MenuItem(int id, String name,int iconResId) {
		this.id = id;
		this.name = name;
		this.setIconResId(iconResId);
	}
	public MenuItem(int id, String name,int iconResId,boolean hasNews) {
		// Chains to the three-argument constructor so id, name and icon are set the same way, then
		// replaces the hasNews default of false.
		this(id,name,iconResId);
		this.hasNews = hasNews;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isHasNews() {
		return hasNews;
	}
	public void setHasNews(boolean hasNews) {
		this.hasNews = hasNews;
	}
	public int getIconResId() {
		return iconResId;
	}
	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
	
	
}
