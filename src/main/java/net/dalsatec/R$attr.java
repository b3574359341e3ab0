/*
 * Defines ten int ids, 0x7f010000 to 0x7f010009, with none skipped or repeated. They are listed by
 * name rather than by value, so normalTextColor holds the lowest value and isEnable the highest.
 */
package net.dalsatec;

public final class R$attr {
    public static final int isEnable = 0x7f010009;
    public static final int itemNumber = 0x7f010005;
    public static final int lineColor = 0x7f010006;
    public static final int maskHight = 0x7f010007;
    public static final int noEmpty = 0x7f010008;
    public static final int normalTextColor = 0x7f010000;
    public static final int normalTextSize = 0x7f010001;
    public static final int selecredTextColor = 0x7f010002;
    public static final int selecredTextSize = 0x7f010003;
    public static final int unitHight = 0x7f010004;
}
