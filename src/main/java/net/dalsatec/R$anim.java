/*
 * Holds seven int ids as compile-time constants. Their values run from 0x7f040000 to 0x7f040006
 * without a gap, so no two are the same.
 */
package net.dalsatec;

public final class R$anim {
        public static final int coins_drop=0x7f040000;
        public static final int dialog_enter=0x7f040001;
        public static final int dialog_exit=0x7f040002;
        public static final int logo1_anim=0x7f040003;
        public static final int logo2_anim=0x7f040004;
        public static final int pophidden_anim=0x7f040005;
    public static final int popshow_anim = 0x7f040006;
}
