package net.dalsatec.entity;

/**
 * One option of a configure list (province, city, merchant category, profile option). choosed is
 * client-side only: the option screens toggle it and the server never sends it.
 */
public class DalsaTecConfigure {

	private Integer configureId;// 配置编号 -1为全部
	private String configureName;// 配置名称
	private Integer fconfigureid;// 上级配置编号
	private boolean choosed;// 是否选中(客户端使用)

	public DalsaTecConfigure() {
	}

	/**
	 * Builds a fixed entry such as the "全部分类" (-1) choice; fconfigureid stays null.
	 */
	public DalsaTecConfigure(Integer configureId, String configureName) {
		this.configureId = configureId;
		this.configureName = configureName;
	}

	public Integer getConfigureId() {
		return configureId;
	}

	public String getConfigureName() {
		return configureName;
	}

	public Integer getFconfigureid() {
		return fconfigureid;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
}
