/*
 * Holds one sign-in entry: its id, a time text, a prize description with its type and count, an
 * image URL, and a doSign flag. Boxed fields start null, while doSign is a primitive boolean that
 * starts false until setDoSign(true) is called.
 */
package net.dalsatec.entity;

public class DalsatecSignIn {
    private Integer signId;

    private String signTimeString;

    private String signPrize;

    private Integer signPrizeType;

    /**
     * Boxed, so an unset count is null, and unboxing it into an int throws NullPointerException.
     */
    private Integer signPrizeNum;

    private String signImgUrl;

    private boolean doSign;

    public Integer getSignId() {
        return signId;
    }

    public void setSignId(Integer signId) {
        this.signId = signId;
    }

    public boolean isDoSign() {
        return doSign;
    }

    public String getSignTimeString() {
        return signTimeString;
    }

    public void setSignTimeString(String signTimeString) {
        this.signTimeString = signTimeString;
    }

    public void setDoSign(boolean doSign) {
        this.doSign = doSign;
    }

    public String getSignPrize() {
        return signPrize;
    }

    public void setSignPrize(String signPrize) {
        this.signPrize = signPrize;
    }

    public Integer getSignPrizeType() {
        return signPrizeType;
    }

    public void setSignPrizeType(Integer signPrizeType) {
        this.signPrizeType = signPrizeType;
    }

    public Integer getSignPrizeNum() {
        return signPrizeNum;
    }

    public void setSignPrizeNum(Integer signPrizeNum) {
        this.signPrizeNum = signPrizeNum;
    }

    public String getSignImgUrl() {
        return signImgUrl;
    }

    public void setSignImgUrl(String signImgUrl) {
        this.signImgUrl = signImgUrl;
    }
}
