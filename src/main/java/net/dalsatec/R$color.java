/*
 * Collects forty-two int ids as static final constants. Java copies a constant like these into
 * each class that reads it, so a changed value reaches callers only once they are recompiled.
 */
package net.dalsatec;

public final class R$color {
    /**
     * Declaration order does not follow value order. For example, black is 0x7f07000a while the
     * next entry, black2, is 0x7f07001d. Across the class, the low half takes every value from
     * 0x0000 to 0x0029 exactly once.
     */
    public static final int black = 0x7f07000a;
    public static final int black2 = 0x7f07001d;
    public static final int blue = 0x7f070022;
    public static final int btn_bg = 0x7f070024;
    public static final int color_center_text = 0x7f070012;

    public static final int color_background = 0x7f070013;
    public static final int color_background2 = 0x7f070014;
    public static final int color_blue = 0x7f070010;
    public static final int color_blue2 = 0x7f070011;
    public static final int choose_eara_item_press_color = 0x7f070020;
    public static final int conyee_color = 0x7f070019;
    public static final int devider = 0x7f070025;
    public static final int gray = 0x7f070003;
    public static final int gray2 = 0x7f070004;
    public static final int gray3 = 0x7f070005;
    public static final int green = 0x7f07001c;
    public static final int gold = 0x7f070009;
    public static final int orange = 0x7f070006;
    public static final int orange2 = 0x7f07001e;
    public static final int ivory = 0x7f07001b;
    public static final int lucency = 0x7f070018;
    public static final int menu_color = 0x7f070028;
    /**
     * touming holds the lowest value in the class, 0x7f070000, and touming2 is one higher.
     */
    public static final int touming = 0x7f070000;
    public static final int touming2 = 0x7f070001;
    public static final int transparent = 0x7f070008;
    /**
     * cz1 to cz4 take four consecutive values, 0x7f07000b to 0x7f07000e, so cz1 plus 3 equals cz4.
     */
    public static final int cz1 = 0x7f07000b;
    public static final int cz2 = 0x7f07000c;
    public static final int cz3 = 0x7f07000d;
    public static final int cz4 = 0x7f07000e;
    public static final int textcolor = 0x7f070023;
    public static final int white = 0x7f070007;
    public static final int tab_gb = 0x7f07001a;
    public static final int tab_color = 0x7f070029;

    public static final int color_login = 0x7f07000f;
    public static final int huabi = 0x7f070002;
    
    public static final int viewfinder_mask = 0x7f070016;
    public static final int center_text_color = 0x7f070026;

    public static final int possible_result_points = 0x7f070017;

    public static final int result_view = 0x7f070015;

    public static final int popup_main_background = 0x7f07001f;
    
    public static final int icon_exchange_text_color = 0x7f070027;
    
    /**
     * no_color is an ordinary nonzero id like the others, 0x7f070021, and so differs from the 0 an
     * unset int field would hold.
     */
    public static final int no_color=0x7f070021;

}
