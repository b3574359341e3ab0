/*
 * Describes the attributes a NumberPicker accepts from XML: the NumberPicker array lists their
 * attribute IDs, and each index constant names one slot in that array. Reading code passes the
 * array to obtainStyledAttributes and queries the returned TypedArray at these indices.
 */
package net.dalsatec;

public final class R$styleable {
    /**
     * Ten IDs in ascending order, 2130771968 to 2130771977, the order the platform's attribute
     * lookup expects.
     */
    public static final int[] NumberPicker = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
    /**
     * The ten index constants cover 0 to 9 once each; for example NumberPicker_isEnable is 9 and
     * selects 2130771977.
     */
    public static final int NumberPicker_isEnable = 9;
    public static final int NumberPicker_itemNumber = 5;
    public static final int NumberPicker_lineColor = 6;
    public static final int NumberPicker_maskHight = 7;
    public static final int NumberPicker_noEmpty = 8;
    public static final int NumberPicker_normalTextColor = 0;
    public static final int NumberPicker_normalTextSize = 1;
    public static final int NumberPicker_selecredTextColor = 2;
    public static final int NumberPicker_selecredTextSize = 3;
    public static final int NumberPicker_unitHight = 4;
}
