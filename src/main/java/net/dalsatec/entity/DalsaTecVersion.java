package net.dalsatec.entity;

/**
 * The newest app version. versionRape 2 lets the user put the update off.
 */
public class DalsaTecVersion {

	private String versionDesc;// 版本说明
	private Integer versionRape;// 更新方式 2可以下次再说
	private String versionUrl;// 安装包地址

	public String getVersionDesc() {
		return versionDesc;
	}

	public Integer getVersionRape() {
		return versionRape;
	}

	public String getVersionUrl() {
		return versionUrl;
	}
}
