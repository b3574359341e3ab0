/*
 * Gives sixteen int ids that together use each value from 0x7f080000 to 0x7f08000f exactly once.
 * The value order is unrelated to the order of the declarations.
 */
package net.dalsatec;

public final class R$dimen {
    public static final int BasicTextSize = 0x7f080003;
    /** 聊天消息最小高度 */
    public static final int ChattingContentMinHeight = 0x7f080009;
    /** 聊天消息文本大小 */
    public static final int ChattingTextSize = 0x7f080008;
    /** 会话列表item高度 */
    public static final int ConversationItemHeight = 0x7f08000b;


    /**
     * The two activity margins take the two lowest values in the class, 0x7f080000 and 0x7f080001.
     */
    public static final int activity_horizontal_margin = 0x7f080000;
    public static final int activity_vertical_margin = 0x7f080001;
    public static final int LargeAvatarSize = 0x7f08000c;
    public static final int TitleTextSize = 0x7f080004;
    public static final int SmallTextSize = 0x7f080005;
    public static final int SmallerTextSize = 0x7f080006;
    /** 巨大的文本尺寸 */
    public static final int LargestTextSize = 0x7f080007;
    public static final int LargeTextSize = 0x7f080002;
    public static final int PreferenceItemHeight = 0x7f08000a;

    /**
     * expand_tab_item_height and expand_tab_eara_height sit at 0x7f08000e and 0x7f08000f, and
     * home_banner_heigth sits just below them at 0x7f08000d.
     */
    public static final int expand_tab_item_height = 0x7f08000e;
    public static final int expand_tab_eara_height = 0x7f08000f;
    public static final int home_banner_heigth=0x7f08000d;

}
