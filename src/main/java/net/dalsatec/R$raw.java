/*
 * Defines six distinct int ids, 0x7f050000 to 0x7f050005.
 */
package net.dalsatec;

public final class R$raw {
    public static final int beep = 0x7f050000;
    public static final int city1 = 0x7f050001;
    public static final int city2 = 0x7f050002;
    /**
     * This coins_drop differs from R$anim.coins_drop (0x7f040000) despite sharing its name.
     */
    public static final int coins_drop = 0x7f050003;
    public static final int sound_end = 0x7f050004;
    public static final int sound_wxshake = 0x7f050005;
}
