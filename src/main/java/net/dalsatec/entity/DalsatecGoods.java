/*
 * Describes one goods item as a mutable bean: name, stock and price numbers, status and time
 * values, image and attribute data, and flags for whether the item can be collected or removed.
 * The three constructors each fill a different subset of fields, either name, detail and prices,
 * or id and type with or without resId, and leave the rest at Java defaults. Five Integer
 * constants, 0 to 4, label the status values. Getters return the stored objects and setters store
 * what they are given, so a list passed in stays shared with the caller.
 */
package net.dalsatec.entity;

import java.util.List;

public class DalsatecGoods {
	private Integer goodsId;

    private String goodsName;

    private Integer num;

    /**
     * A primitive float, so it reads 0.0 until set, unlike the boxed convertPrice below, which
     * reads null.
     */
    private float marketPrice;

    private Float convertPrice;

    /**
     * A plain int, so it reads 0 until setAlipayOk is called.
     */
    private int alipayOk;

    private Integer status;

    private Integer orgid;

    private String imageids;

    private String upTime;

    private String dowTime;

    private Integer createUser;

    private Integer updateUser;

    private String goodsThumbnailurl;

    private String goodsMainpic;
    
    /**
     * Defaults to 0 unless set through setResId or the three-argument constructor.
     */
    private int resId;
    
    private Integer exchangeNum;

	private float goldCount;
	
	private String detail;
	
	private String goodsType;
	
	private String diffTime;//离开始的时间差,活动剩余时间
	
	private boolean canCollect;//是否可以领取
	
	private String attribute;
	
	/**
	 * These are Integer objects, so DALSATEC_GOODS_STATUS1.equals(status) gives false, rather than
	 * throwing, when status is null.
	 */
	public final static Integer DALSATEC_GOODS_STATUS0 = 0;//下架商品

	public final static Integer DALSATEC_GOODS_STATUS1 = 1;//上架商品    
	
	public final static Integer DALSATEC_GOODS_STATUS2 = 2;//排期商品
	
	public final static Integer DALSATEC_GOODS_STATUS3 = 3;//推荐商品
	
	public final static Integer DALSATEC_GOODS_STATUS4 = 4;//不可领取

	public DalsatecGoods() {}
	
	
	/**
	 * Sets only name, detail, market price and gold count; goodsId stays null, so calling
	 * getGoodsId() on such an object throws NullPointerException.
	 */
	public DalsatecGoods(String goodsName, String detail, float marketPrice,
			float goldCount) {
		super();
		this.goodsName = goodsName;
		this.detail = detail;
		this.marketPrice = marketPrice;
		this.goldCount = goldCount;
	}


	/**
	 * The int goodsId is boxed into the Integer field, so getGoodsId() works after this
	 * constructor and after the two-argument one.
	 */
	public DalsatecGoods(int goodsId, int resId, String goodsType) {
		super();
		this.goodsId = goodsId;
		this.resId = resId;
		this.goodsType = goodsType;
	}
	
	

	public DalsatecGoods(int goodsId, String goodsType) {
		super();
		this.goodsId = goodsId;
		this.goodsType = goodsType;
	}


	/**
	 * Returns an int from an Integer field by unboxing: with goodsId 7 it returns 7, and with
	 * goodsId null it throws NullPointerException.
	 */
	public int getGoodsId() {
		return goodsId;
	}


	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}


	public String getDiffTime() {
		return diffTime;
	}


	public String getGoodsType() {
		return goodsType;
	}


	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}


	public void setDiffTime(String diffTime) {
		this.diffTime = diffTime;
	}



	public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public float getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }

    public Float getConvertPrice() {
        return convertPrice;
    }

    public void setConvertPrice(Float convertPrice) {
        this.convertPrice = convertPrice;
    }

    public int getAlipayOk() {
        return alipayOk;
    }

    public void setAlipayOk(int alipayOk) {
        this.alipayOk = alipayOk;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getOrgid() {
        return orgid;
    }

    public void setOrgid(Integer orgid) {
        this.orgid = orgid;
    }

    public String getImageids() {
        return imageids;
    }

    public void setImageids(String imageids) {
        this.imageids = imageids;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getDowTime() {
        return dowTime;
    }

    public void setDowTime(String dowTime) {
        this.dowTime = dowTime;
    }

    public Integer getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Integer createUser) {
        this.createUser = createUser;
    }

    public Integer getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Integer updateUser) {
        this.updateUser = updateUser;
    }

    public String getGoodsThumbnailurl() {
        return goodsThumbnailurl;
    }

    public void setGoodsThumbnailurl(String goodsThumbnailurl) {
        this.goodsThumbnailurl = goodsThumbnailurl;
    }

    public String getGoodsMainpic() {
        return goodsMainpic;
    }

    public void setGoodsMainpic(String goodsMainpic) {
        this.goodsMainpic = goodsMainpic;
    }

	public boolean isCanCollect() {
		return canCollect;
	}


	public void setCanCollect(boolean canCollect) {
		this.canCollect = canCollect;
	}


	public int getResId() {
		return resId;
	}


	public void setResId(int resId) {
		this.resId = resId;
	}


	public String getDetail() {
		return detail;
	}


	public void setDetail(String detail) {
		this.detail = detail;
	}


	public float getGoldCount() {
		return goldCount;
	}


	public void setGoldCount(float goldCount) {
		this.goldCount = goldCount;
	}


	public Integer getExchangeNum() {
		return exchangeNum;
	}


	public void setExchangeNum(Integer exchangeNum) {
		this.exchangeNum = exchangeNum;
	}


	public String getAttribute() {
		return attribute;
	}


	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}


	/**
	 * A single String, separate from the attribute String and from the two DalsatecGoodsAttribute
	 * lists; setting one leaves the others unchanged.
	 */
	private String goodsAttrbutes;
	
	public String getGoodsAttrbutes() {
		return goodsAttrbutes;
	}

	public void setGoodsAttrbutes(String goodsAttrbutes) {
		this.goodsAttrbutes = goodsAttrbutes ;
	}


	public boolean isCanRemove() {
		return canRemove;
	}


	public void setCanRemove(boolean canRemove) {
		this.canRemove = canRemove;
	}

	/**
	 * Starts true, while canCollect starts false, so a new item counts as removable but not
	 * collectable until the setters change them.
	 */
	private boolean canRemove = true;
	
	/**
	 * 商品相关字段
	 */
	private List<DalsatecGoodsImage> imgLists;
	
	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public List<DalsatecGoodsImage> getImgLists() {
		return imgLists;
	}


	public void setImgLists(List<DalsatecGoodsImage> imgLists) {
		this.imgLists = imgLists;
	}


	/**
	 * Separate from goodsAttributes below, although both hold DalsatecGoodsAttribute; filling one
	 * does not fill the other.
	 */
	private List<DalsatecGoodsAttribute> attributeLists;

	public List<DalsatecGoodsAttribute> getAttributeLists() {
		return attributeLists;
	}


	public void setAttributeLists(List<DalsatecGoodsAttribute> attributeLists) {
		this.attributeLists = attributeLists;
	}
	
	private List<DalsatecGoodsAttribute> goodsAttributes;
	/**
	 * Held apart from status; setting one does not change the other.
	 */
	private Integer goodsstatus;
	private String imgId;
	private String rek;
	/**
	 * Primitive, so it reads 0.0 when never set and cannot hold null.
	 */
	private float goodsMoney;



	public List<DalsatecGoodsAttribute> getGoodsAttributes() {
		return goodsAttributes;
	}


	public void setGoodsAttributes(List<DalsatecGoodsAttribute> goodsAttributes) {
		this.goodsAttributes = goodsAttributes;
	}


	public Integer getGoodsstatus() {
		return goodsstatus;
	}


	public void setGoodsstatus(Integer goodsstatus) {
		this.goodsstatus = goodsstatus;
	}


	public String getImgId() {
		return imgId;
	}


	public void setImgId(String imgId) {
		this.imgId = imgId;
	}


	public String getRek() {
		return rek;
	}


	public void setRek(String rek) {
		this.rek = rek;
	}


	public float getGoodsMoney() {
		return goodsMoney;
	}


	public void setGoodsMoney(float goodsMoney) {
		this.goodsMoney = goodsMoney;
	}


}
