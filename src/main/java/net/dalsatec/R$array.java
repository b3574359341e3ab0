/*
 * Maps eight names to distinct int ids that together fill 0x7f060000 through 0x7f060007. The names
 * are declared alphabetically, so the values appear out of order.
 */
package net.dalsatec;

public final class R$array {
    public static final int banks = 0x7f060003;
    public static final int countries = 0x7f060004;
    public static final int exchangecharge_money = 0x7f060000;
    public static final int left = 0x7f060007;
    public static final int province = 0x7f060002;
    public static final int rechares = 0x7f060005;
    public static final int rechares2 = 0x7f060006;
    public static final int user_place = 0x7f060001;
}
