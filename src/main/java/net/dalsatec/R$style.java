/*
 * Maps each style resource name to the integer ID that Android uses to apply that style, for
 * example as an activity theme or as a view's style attribute. The 46 int fields take every value
 * from 2131427328 to 2131427373 exactly once, in an order that does not follow their declared
 * order. As compile-time constants they are copied into the classes that read them, so any change
 * needs those classes recompiled.
 */
package net.dalsatec;

public final class R$style {
    public static final int AdvertBtnTheme = 2131427332;
    public static final int AdvertTextTheme = 2131427333;
    /**
     * AppBaseTheme holds the lowest value, 2131427328, and AppTheme the next one, 2131427329.
     */
    public static final int AppBaseTheme = 2131427328;
    public static final int AppTheme = 2131427329;
    public static final int Add20HuabiTheme = 2131427353;
    public static final int BtnLoginTheme = 2131427361;
    public static final int ButtonTextTheme = 2131427340;
    public static final int CenterBottomTextTheme = 2131427339;
    public static final int CenterTextTheme = 2131427338;
    public static final int DialogTheme = 2131427337;
    /**
     * EditInputTheme, EditInputTheme1 and EditInputTheme2 are consecutive, from 2131427358 to
     * 2131427360.
     */
    public static final int EditInputTheme = 2131427358;
    public static final int EditInputTheme1 = 2131427359;
    public static final int EditInputTheme2 = 2131427360;
    public static final int EditTheme = 2131427335;
    public static final int EditUserinfoTextTheme = 2131427351;
    public static final int IncomeTextTheme = 2131427345;
    public static final int IncomeTextTheme2 = 2131427346;
    public static final int IncomeTitleTextTheme = 2131427347;
    public static final int IntegralCashEditTextTheme = 2131427344;
    public static final int IntegralCashLayTheme = 2131427341;
    public static final int IntegralCashTextTheme = 2131427342;
    public static final int IntegralcashAffirmTextTheme = 2131427343;
    public static final int MarqueeTextTheme = 2131427362;
    public static final int MyDialogStyle = 2131427355;
    /**
     * The My-prefixed view styles fill 2131427368 to 2131427372 from MyRatingBar upward, with
     * MyEditTextViewStyle the highest.
     */
    public static final int MyEditTextViewStyle = 2131427372;
    public static final int MyImageViewStyle = 2131427371;
    public static final int MyProgressBar = 2131427365;
    public static final int MyRatingBar = 2131427368;
    public static final int MyTextViewStyle = 2131427369;
    public static final int MyTextViewStyle2 = 2131427370;
    public static final int OrderinfoTextTheme = 2131427352;
    public static final int OrderinfoTextTheme2 = 2131427349;
    public static final int PopupWindowAnimation = 2131427330;
    public static final int ProductTextTheme = 2131427350;
    public static final int SettingTextTheme = 2131427354;
    public static final int SetupTextTheme = 2131427363;
    public static final int ShopTypeTheme = 2131427364;
    public static final int StoreJoinStyle = 2131427356;
    public static final int StoreJoinTextTheme = 2131427336;
    public static final int TabBtnTheme = 2131427331;
    public static final int TopBarTextTheme = 2131427334;
    public static final int TopTabStyle = 2131427366;
    public static final int UserinfoTextTheme = 2131427348;
    public static final int dialog_anim = 2131427357;
    /**
     * mystyle holds the highest value in this class, 2131427373.
     */
    public static final int mystyle = 2131427373;
    public static final int textview_line = 2131427367;
}
