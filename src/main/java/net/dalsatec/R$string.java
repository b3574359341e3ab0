/*
 * Maps each string resource name to the integer ID that the Android resource system uses to look
 * up its text, for example through getString or a view's setText. The class holds only constants:
 * 278 int fields whose values lie between 2131361792 and 2131362069, a span of exactly 278
 * numbers. Declaration order, which is mostly alphabetical, does not follow the numbering. Because
 * every field is a compile-time constant, javac copies its value into each class that reads it, so
 * a changed value only reaches callers that are recompiled with it.
 */
package net.dalsatec;

/**
 * Declared final and holding only static fields, so callers read values as R$string.name and
 * nothing here needs an instance.
 */
public final class R$string {
    /**
     * Values must match the compiled resource table they were produced with; an edited number
     * makes a lookup return another entry's text or throw Resources.NotFoundException.
     */
    public static final int action_settings = 2131361866;
    public static final int aliPay = 2131361969;
    /**
     * app_name, app_ok, app_cancel and app_share take the consecutive values 2131361862 to
     * 2131361865 in that order, not in the order declared, so code should go through the field
     * names and never through copied literals or arithmetic on neighbours.
     */
    public static final int app_cancel = 2131361864;
    public static final int app_name = 2131361862;
    public static final int app_ok = 2131361863;
    public static final int app_share = 2131361865;
    /**
     * about_bingjuntitle is 2131361991 and about_bingjun1 is 2131361992, the reverse of their
     * declared order.
     */
    public static final int about_bingjun1 = 2131361992;
    public static final int about_bingjuntitle = 2131361991;
    public static final int area_your_love = 2131362015;
    public static final int area_gold_goods = 2131362014;
    public static final int bill_datail_desc = 2131362032;
    public static final int bluetooth = 2131361853;
    public static final int bt_coinsyese = 2131362036;
    public static final int bt_coinsnote = 2131362028;
    public static final int btn_delete = 2131362042;
    /**
     * The six btn_ fields declared from here are 2131361867 to 2131361872, while btn_delete and
     * btn_save sit near the top of the range at 2131362042 and 2131362043, so a shared prefix does
     * not imply neighbouring IDs.
     */
    public static final int btn_forget_password = 2131361869;
    public static final int btn_get_identify = 2131361871;
    public static final int btn_login = 2131361867;
    public static final int btn_regist = 2131361870;
    public static final int btn_regist_submit = 2131361868;
    public static final int btn_save = 2131362043;
    public static final int btn_seconds = 2131361872;
    public static final int cancel = 2131361792;
    /**
     * The 16 cash_ fields cover 2131361926 to 2131361941, mostly in declared order; cash_title
     * (926) is declared after cash_title_affirm (927), and cash_select_bank (931) after cash_email
     * (932).
     */
    public static final int cash_title_affirm = 2131361927;
    public static final int cash_title = 2131361926;
    public static final int cash_name = 2131361928;
    public static final int cash_id = 2131361929;
    public static final int cash_bankname = 2131361930;
    public static final int cash_email = 2131361932;
    public static final int cash_select_bank = 2131361931;
    public static final int cash_bankno = 2131361933;
    public static final int cash_identify = 2131361934;
    public static final int cash_current = 2131361935;
    public static final int cash_huabi = 2131361936;
    public static final int cash_cash = 2131361937;
    public static final int cash_dikou = 2131361938;
    public static final int cash_commit = 2131361939;
    public static final int cash_history = 2131361940;
    public static final int cash_audit = 2131361941;
    /**
     * The 11 center_ fields run 2131361907 to 2131361917 in declared order, and the income block
     * picks up directly at 2131361918.
     */
    public static final int center_yq = 2131361907;
    public static final int center_dd = 2131361908;
    public static final int center_sy = 2131361909;
    public static final int center_tx = 2131361910;
    public static final int center_dh = 2131361911;
    public static final int center_bz = 2131361912;
    public static final int center_gx = 2131361913;
    public static final int center_cz = 2131361914;
    public static final int center_sz = 2131361915;
    public static final int center_about = 2131361916;
    public static final int center_feedback = 2131361917;
    /**
     * In numeric order these three are charge_commit 2131361970, charge_phonenum_title 2131361971
     * and charge_alter 2131361972, the reverse of how they are declared.
     */
    public static final int charge_alter = 2131361972;
    public static final int charge_commit = 2131361970;
    public static final int charge_phonenum_title = 2131361971;
    public static final int confirmorder = 2131362029;
    public static final int douban = 2131361834;
    public static final int dropbox = 2131361844;
    /**
     * The eight edit_ fields run 2131361952 to 2131361959 in declared order, continuing straight
     * on from user_perplex at 2131361951.
     */
    public static final int edit_name = 2131361952;
    public static final int edit_sex = 2131361953;
    public static final int edit_birth = 2131361954;
    public static final int edit_county = 2131361955;
    public static final int edit_profession = 2131361956;
    public static final int edit_plant = 2131361957;
    public static final int edit_perplex = 2131361958;
    public static final int edit_20huabi = 2131361959;
    public static final int email = 2131361829;
    /**
     * The three error_ fields run 2131361889 to 2131361891 in the reverse of their declared order:
     * error_null_phone is lowest and error_error_phone highest.
     */
    public static final int error_error_phone = 2131361891;
    public static final int error_null_pwd = 2131361890;
    public static final int error_null_phone = 2131361889;
    public static final int evernote = 2131361836;
    /**
     * expense_myself (2131361925) and expense_come (2131361924) close the block that starts with
     * income_title at 2131361918, just below cash_title at 2131361926.
     */
    public static final int expense_myself = 2131361925;
    public static final int expense_come = 2131361924;
    public static final int facebook = 2131361825;
    /**
     * The eight feedback_ fields run 2131361973 to 2131361980 in declared order, between
     * charge_alter (972) and setting_checkversion (981).
     */
    public static final int feedback_welcome = 2131361973;
    public static final int feedback_welcome2 = 2131361974;
    public static final int feedback_contact = 2131361975;
    public static final int feedback_phonenum = 2131361976;
    public static final int feedback_phonenum2 = 2131361977;
    public static final int feedback_submit = 2131361978;
    public static final int feedback_content = 2131361979;
    public static final int feedback_content2 = 2131361980;
    public static final int finish = 2131361793;
    public static final int flash = 2131362004;
    public static final int flickr = 2131361842;
    public static final int foursquare = 2131361839;
    public static final int game = 2131362010;
    public static final int gold_exchange = 2131362003;
    public static final int gold_game = 2131362005;
    public static final int google_plus_client_inavailable = 2131361811;
    public static final int googleplus = 2131361838;
    public static final int heroescnt = 2131362046;
    /**
     * The 16 hint_ fields fill 2131361873 to 2131361888, but not alphabetically: hint_seconds
     * holds the lowest value and hint_storejoin the highest, while hint_click_hide is 874 and
     * hint_do_task 883.
     */
    public static final int hint_click_hide = 2131361874;
    public static final int hint_do_task = 2131361883;
    public static final int hint_do_task2 = 2131361884;
    public static final int hint_forget = 2131361881;
    public static final int hint_identify = 2131361877;
    public static final int hint_invitefriends = 2131361886;
    public static final int hint_no_integral = 2131361882;
    public static final int hint_password = 2131361876;
    public static final int hint_phone_num = 2131361875;
    public static final int hint_receive_integral = 2131361885;
    public static final int hint_referees = 2131361879;
    public static final int hint_regist_password = 2131361878;
    public static final int hint_register = 2131361880;
    public static final int hint_seconds = 2131361873;
    public static final int hint_settled_in = 2131361887;
    public static final int hint_storejoin = 2131361888;
    public static final int dalsatec_user = 2131362000;
    public static final int dalsatec_window_hint = 2131362068;
    public static final int dalsatec_store = 2131362067;
    /**
     * In numeric order these six are income_title 918, list_income 919, list_expense 920,
     * income_date 921, income_come 922 and income_myself 923, which is their declared order here.
     */
    public static final int income_title = 2131361918;
    public static final int list_income = 2131361919;
    public static final int list_expense = 2131361920;
    public static final int income_date = 2131361921;
    public static final int income_come = 2131361922;
    public static final int income_myself = 2131361923;
    public static final int instagram = 2131361846;
    public static final int instagram_client_inavailable = 2131361814;
    /**
     * The invitefriend_ fields run 2131361994 to 2131361998 in declared order, directly after
     * replay_title at 2131361993.
     */
    public static final int invitefriend_result1 = 2131361994;
    public static final int invitefriend_result2 = 2131361995;
    public static final int invitefriend_result3 = 2131361996;
    public static final int invitefriend_result4 = 2131361997;
    public static final int invitefriend_weixin = 2131361998;
    public static final int invite_friend = 2131362011;
    public static final int invite_text = 2131362002;
    public static final int invite_url = 2131362001;
    public static final int kaixin = 2131361828;
    public static final int kakaostory = 2131361851;
    public static final int kakaostory_client_inavailable = 2131361818;
    public static final int kakaotalk = 2131361850;
    public static final int kakaotalk_client_inavailable = 2131361817;
    public static final int kefu = 2131362009;
    public static final int line = 2131361852;
    public static final int line_client_inavailable = 2131361816;
    public static final int linkedin = 2131361837;
    public static final int list_friends = 2131361801;
    public static final int lottery = 2131362045;
    public static final int lottery_error = 2131362019;
    public static final int mingdao = 2131361849;
    public static final int mingdao_share_content = 2131361858;
    public static final int more = 2131362013;
    public static final int multi_share = 2131361797;
    public static final int my_advert_list = 2131362047;
    public static final int my_collection = 2131362007;
    public static final int nearby_shops = 2131362006;
    public static final int neteasemicroblog = 2131361833;
    public static final int news_title = 2131361999;
    public static final int no_data = 2131362069;
    /**
     * order_title through order_info hold 2131361960 to 2131361967, with order_state1 (964) below
     * order_state0 (965); save follows at 968.
     */
    public static final int order_title = 2131361960;
    public static final int order_index = 2131361961;
    public static final int order_product = 2131361962;
    public static final int order_price = 2131361963;
    public static final int order_state1 = 2131361964;
    public static final int order_state0 = 2131361965;
    public static final int order_state = 2131361966;
    public static final int order_info = 2131361967;
    public static final int save = 2131361968;
    /**
     * The six scan_ fields run 2131362048 to 2131362053 in declared order, and the 13 order_status
     * fields after them continue from 2131362054 to 2131362066, also in declared order.
     */
    public static final int scan_title = 2131362048;
    public static final int scan_alert = 2131362049;
    public static final int scan_text = 2131362050;
    public static final int scan_nofind = 2131362051;
    public static final int scan_cancel = 2131362052;
    public static final int scan_result = 2131362053;
    public static final int order_status0 = 2131362054;
    public static final int order_status1 = 2131362055;
    public static final int order_status2 = 2131362056;
    public static final int order_status4 = 2131362057;
    public static final int order_status5 = 2131362058;
    public static final int order_status6 = 2131362059;
    public static final int order_status7 = 2131362060;
    public static final int order_status8 = 2131362061;
    public static final int order_status9 = 2131362062;
    public static final int order_status10 = 2131362063;
    public static final int order_status11 = 2131362064;
    public static final int order_status12 = 2131362065;
    public static final int order_status13 = 2131362066;
    public static final int pinterest = 2131361841;
    public static final int pinterest_client_inavailable = 2131361813;
    /**
     * please_wait is 2131362018, please_wait_huafei 2131362020 and please_wait_chongzhi
     * 2131362021, with lottery_error taking 2131362019 between them.
     */
    public static final int please_wait = 2131362018;
    public static final int please_wait_chongzhi = 2131362021;
    public static final int please_wait_huafei = 2131362020;
    public static final int plese_input_num = 2131362031;
    public static final int pocket = 2131361855;
    /**
     * pull_to_refresh, release_to_refresh and refreshing are 2131361803, 2131361804 and 2131361805
     * in that order, which differs from the alphabetical order of their declarations.
     */
    public static final int pull_to_refresh = 2131361803;
    public static final int qq = 2131361840;
    public static final int qq_client_inavailable = 2131361812;
    public static final int qzone = 2131361821;
    public static final int refreshing = 2131361805;
    public static final int release_to_refresh = 2131361804;
    public static final int renren = 2131361827;
    public static final int replay_defult = 2131362017;
    public static final int replay_title = 2131361993;
    public static final int select_one_plat_at_least = 2131361800;
    /**
     * The ten setting_ fields fill 2131361981 to 2131361990; setting_checkversion is lowest and
     * setting_unsubscribe highest, while setting_update_content (982) is declared last.
     */
    public static final int setting_changepwd = 2131361983;
    public static final int setting_checkversion = 2131361981;
    public static final int setting_cleandata = 2131361987;
    public static final int setting_comment = 2131361988;
    public static final int setting_helper = 2131361989;
    public static final int setting_locked = 2131361984;
    public static final int setting_ringing_ad = 2131361985;
    public static final int setting_sound = 2131361986;
    public static final int setting_unsubscribe = 2131361990;
    public static final int setting_update_content = 2131361982;
    public static final int setup = 2131362012;
    public static final int shake2share = 2131361806;
    /**
     * The sharing messages sit at the very bottom of the range: sharing 2131361794, share_to 795,
     * share 796, multi_share 797, share_completed 798, share_canceled 799 and share_failed 802.
     */
    public static final int share = 2131361796;
    public static final int share_canceled = 2131361799;
    public static final int share_completed = 2131361798;
    public static final int share_failed = 2131361802;
    public static final int share_to = 2131361795;
    public static final int share_to_mingdao = 2131361859;
    public static final int share_to_qq = 2131361857;
    public static final int share_to_qzone = 2131361856;
    public static final int share_to_qzone_default = 2131361860;
    public static final int sharing = 2131361794;
    public static final int shop_datail = 2131362030;
    public static final int shortmessage = 2131361830;
    public static final int sign = 2131362008;
    public static final int sinaweibo = 2131361819;
    public static final int sohumicroblog = 2131361831;
    public static final int sohusuishenkan = 2131361832;
    /**
     * Numerically the tab_ order is home 892, store 893, task 894, center 895, and title_home
     * follows at 896.
     */
    public static final int tab_center = 2131361895;
    public static final int tab_home = 2131361892;
    public static final int tab_store = 2131361893;
    public static final int tab_task = 2131361894;
    public static final int tencentweibo = 2131361820;
    public static final int text_buy_golds = 2131362044;
    /**
     * Ten of the text_ fields fill 2131361897 to 2131361906, starting with text_phone_notify;
     * text_loading (2016), text_ranking_list (2022) and text_buy_golds (2044) lie outside that
     * run.
     */
    public static final int text_chat = 2131361901;
    public static final int text_content = 2131361906;
    public static final int text_earn_coins = 2131361899;
    public static final int text_enter_website = 2131361898;
    public static final int text_forget = 2131361903;
    public static final int text_loading = 2131362016;
    public static final int text_phone_notify = 2131361897;
    public static final int text_ranking_list = 2131362022;
    public static final int text_register = 2131361900;
    public static final int text_title = 2131361905;
    public static final int text_update = 2131361904;
    public static final int text_waiter = 2131361902;
    public static final int title_home = 2131361896;
    public static final int tumblr = 2131361843;
    /**
     * tv_ IDs fall between 2131362023 and 2131362041 but share that span with other names, for
     * example bt_coinsnote at 2131362028 and confirmorder at 2131362029.
     */
    public static final int tv_consignee_name = 2131362039;
    public static final int tv_exchange = 2131362027;
    public static final int tv_exchangerate = 2131362026;
    public static final int tv_lacation = 2131362037;
    public static final int tv_lacation_datail = 2131362038;
    public static final int tv_marketvalue = 2131362024;
    public static final int tv_phone_num = 2131362040;
    public static final int tv_points = 2131362033;
    public static final int tv_postal_code = 2131362041;
    public static final int tv_purchasequantity = 2131362034;
    public static final int tv_recharge = 2131362023;
    public static final int tv_stock = 2131362025;
    public static final int tv_total = 2131362035;
    public static final int twitter = 2131361826;
    public static final int use_login_button = 2131361861;
    /**
     * The ten user_ fields fill 2131361942 to 2131361951; user_title, declared last, holds the
     * lowest of them.
     */
    public static final int user_editinfo = 2131361943;
    public static final int user_name = 2131361944;
    public static final int user_sex = 2131361945;
    public static final int user_birth = 2131361946;
    public static final int user_county = 2131361947;
    public static final int user_address = 2131361948;
    public static final int user_profession = 2131361949;
    public static final int user_plant = 2131361950;
    public static final int user_perplex = 2131361951;
    public static final int user_title = 2131361942;
    public static final int vkontakte = 2131361845;
    public static final int website = 2131361808;
    public static final int wechat = 2131361822;
    public static final int wechat_client_inavailable = 2131361810;
    public static final int wechatfavorite = 2131361824;
    public static final int wechatmoments = 2131361823;
    public static final int weibo_oauth_regiseter = 2131361807;
    public static final int weibo_upload_content = 2131361809;
    public static final int whatsapp = 2131361854;
    public static final int yixin = 2131361847;
    public static final int yixin_client_inavailable = 2131361815;
    public static final int yixinmoments = 2131361848;
    public static final int youdao = 2131361835;
}
