package net.dalsatec.entity;

/**
 * One attribute row (name, value) of a merchant or goods item; the value may be HTML.
 */
public class DalsaTecMerchantsAttribute {

	private String attributeName;// 属性名称
	private String attributeValue;// 属性内容 可为HTML

	public String getAttributeName() {
		return attributeName;
	}

	public String getAttributeValue() {
		return attributeValue;
	}
}
