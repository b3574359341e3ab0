/*
 * Assigns each of 185 names a distinct int id, numbered in declaration order with no gaps from
 * 0x7f030000 to 0x7f0300b8. Any entry's value is therefore 0x7f030000 plus its position counted
 * from zero. The names fall into runs by prefix (activity_, adapter_, dialog_, fragment_,
 * include_, item_, view_, and a few loose names between them), and each run fills a contiguous
 * slice of that range. Because each value is a static final int constant, code compiled against
 * this class holds the number itself, and any two switch labels drawn from it cannot clash.
 */
package net.dalsatec;

public final class R$layout {
    /**
     * The activity_ run is the largest, with 82 values from 0x7f030000 to 0x7f030051, and
     * activity_abouthuake starts it at offset zero.
     */
    public static final int activity_abouthuake = 0x7f030000;
    public static final int activity_addbankcard = 0x7f030001;
    public static final int activity_advert_display = 0x7f030002;
    public static final int activity_adverts = 0x7f030003;
    public static final int activity_bill_exchangge = 0x7f030004;
    public static final int activity_chat = 0x7f030005;
    public static final int activity_codescan = 0x7f030006;
    public static final int activity_collect = 0x7f030007;
    public static final int activity_comment_merchant = 0x7f030008;
    public static final int activity_contact = 0x7f030009;
    public static final int activity_creategoods_list = 0x7f03000a;
    public static final int activity_creation_commercial = 0x7f03000b;
    public static final int activity_edit_param = 0x7f03000c;
    public static final int activity_edit_place = 0x7f03000d;
    public static final int activity_edituserinfo = 0x7f03000e;
    public static final int activity_exchangecharge = 0x7f03000f;
    public static final int activity_feedback = 0x7f030010;
    public static final int activity_feedbackreplay = 0x7f030011;
    public static final int activity_game = 0x7f030012;
    public static final int activity_get_money_fragment = 0x7f030013;
    public static final int activity_gold_exchange = 0x7f030014;
    public static final int activity_gold_exchanges = 0x7f030015;
    public static final int activity_goldrecord = 0x7f030016;
    public static final int activity_goodsexchange = 0x7f030017;
    public static final int activity_helper = 0x7f030018;
    public static final int activity_huakemoney_detail = 0x7f030019;
    public static final int activity_integralcash = 0x7f03001a;
    public static final int activity_integralcash_affirm = 0x7f03001b;
    public static final int activity_integralcash_history = 0x7f03001c;
    public static final int activity_invitefriends = 0x7f03001d;
    public static final int activity_lock = 0x7f03001e;
    public static final int activity_login = 0x7f03001f;
    public static final int activity_look_advert = 0x7f030020;
    /**
     * activity_main is at offset 33, which gives 0x7f030000 + 33 = 0x7f030021. The same sum gives
     * any other entry's value from its position.
     */
    public static final int activity_main = 0x7f030021;
    public static final int activity_manage_address = 0x7f030022;
    public static final int activity_merachart_order = 0x7f030023;
    public static final int activity_merchant_comment = 0x7f030024;
    public static final int activity_merchant_comment_manage = 0x7f030025;
    public static final int activity_merchant_data_perfect = 0x7f030026;
    public static final int activity_merchant_datail = 0x7f030027;
    public static final int activity_merchant_manage = 0x7f030028;
    public static final int activity_merchant_order_details = 0x7f030029;
    /**
     * The entry ending in 2 is a separate id one higher than its partner (0x7f03002a against
     * 0x7f030029), so a caller gets exactly the one it names.
     */
    public static final int activity_merchant_order_details2 = 0x7f03002a;
    public static final int activity_merchant_replay = 0x7f03002b;
    public static final int activity_my_advert = 0x7f03002c;
    public static final int activity_mygolds = 0x7f03002d;
    public static final int activity_myorder = 0x7f03002e;
    public static final int activity_myorders = 0x7f03002f;
    public static final int activity_myscores = 0x7f030030;
    public static final int activity_mytreasure_details = 0x7f030031;
    public static final int activity_newadvert = 0x7f030032;
    public static final int activity_newgoods = 0x7f030033;
    public static final int activity_news = 0x7f030034;
    public static final int activity_orderinfo = 0x7f030035;
    public static final int activity_orderinfo2 = 0x7f030036;
    public static final int activity_post_advertisement = 0x7f030037;
    public static final int activity_products = 0x7f030038;
    public static final int activity_ranking_list = 0x7f030039;
    public static final int activity_read_advert_info = 0x7f03003a;
    public static final int activity_recharge = 0x7f03003b;
    /**
     * Value order follows the declarations, not the alphabet: activity_recharge_gold_to_huabi at
     * 0x7f03003c comes before activity_recharge_dalsatec_money at 0x7f03003d.
     */
    public static final int activity_recharge_gold_to_huabi = 0x7f03003c;
    public static final int activity_recharge_dalsatec_money = 0x7f03003d;
    public static final int activity_redpacketexchange = 0x7f03003e;
    public static final int activity_register = 0x7f03003f;
    public static final int activity_selectcity = 0x7f030040;
    public static final int activity_sendadvert = 0x7f030041;
    public static final int activity_setting = 0x7f030042;
    public static final int activity_shake = 0x7f030043;
    public static final int activity_shippingaddress = 0x7f030044;
    public static final int activity_shop_datail = 0x7f030045;
    public static final int activity_shop_list = 0x7f030046;
    public static final int activity_sign_list = 0x7f030047;
    public static final int activity_splash = 0x7f030048;
    public static final int activity_storejoin = 0x7f030049;
    public static final int activity_succeedexchange = 0x7f03004a;
    /**
     * activity_task and activity_task2 differ by one, at 0x7f03004b and 0x7f03004c. fragment_task
     * and task_content each have a separate 2 entry further down.
     */
    public static final int activity_task = 0x7f03004b;
    public static final int activity_task2 = 0x7f03004c;
    public static final int activity_updatecontext = 0x7f03004d;
    public static final int activity_waiters = 0x7f03004e;
    public static final int activity_web = 0x7f03004f;
    public static final int activity_web_coins = 0x7f030050;
    public static final int activity_welcome = 0x7f030051;
    /**
     * The adapter_ run continues straight on from the last activity_ value and holds seventeen
     * ids, 0x7f030052 to 0x7f030062.
     */
    public static final int adapter_charges = 0x7f030052;
    public static final int adapter_cityname = 0x7f030053;
    public static final int adapter_item = 0x7f030054;
    public static final int adapter_merchant_comment_item = 0x7f030055;
    public static final int adapter_merchant_comment_item2 = 0x7f030056;
    public static final int adapter_merchant_goods_item = 0x7f030057;
    public static final int adapter_merchants_all_goods = 0x7f030058;
    public static final int adapter_myfriend = 0x7f030059;
    public static final int adapter_myorder = 0x7f03005a;
    public static final int adapter_news = 0x7f03005b;
    public static final int adapter_product = 0x7f03005c;
    public static final int adapter_replay = 0x7f03005d;
    public static final int adapter_replay_item = 0x7f03005e;
    public static final int adapter_scores = 0x7f03005f;
    public static final int adapter_shippingaddress_item = 0x7f030060;
    public static final int adapter_sign_item = 0x7f030061;
    public static final int adapter_updatecontext = 0x7f030062;
    /**
     * The names without a shared prefix, from cash_to_buy to default_popwin, take 0x7f030063 to
     * 0x7f030067 before the dialog_ run begins.
     */
    public static final int cash_to_buy = 0x7f030063;
    public static final int choose_item = 0x7f030064;
    public static final int city_picker = 0x7f030065;
    public static final int city_province = 0x7f030066;
    public static final int default_popwin = 0x7f030067;
    /**
     * The six dialog_ ids run from 0x7f030068 to 0x7f03006d.
     */
    public static final int dialog_datepicker = 0x7f030068;
    public static final int dialog_loading = 0x7f030069;
    public static final int dialog_remark = 0x7f03006a;
    public static final int dialog_share = 0x7f03006b;
    public static final int dialog_sign = 0x7f03006c;
    public static final int dialog_view_editext = 0x7f03006d;
    /**
     * Fifteen fragment_ ids follow, 0x7f03006e to 0x7f03007c. fragment_home has two siblings,
     * fragment_home_advert and fragment_home_new, and each has its own value.
     */
    public static final int fragment_ad_consume = 0x7f03006e;
    public static final int fragment_center = 0x7f03006f;
    public static final int fragment_center_new = 0x7f030070;
    public static final int fragment_gold_exchange = 0x7f030071;
    public static final int fragment_home = 0x7f030072;
    public static final int fragment_home_advert = 0x7f030073;
    public static final int fragment_home_new = 0x7f030074;
    public static final int fragment_huabi_detail = 0x7f030075;
    public static final int fragment_orders = 0x7f030076;
    public static final int fragment_read_advert_info = 0x7f030077;
    public static final int fragment_read_advert_info2 = 0x7f030078;
    public static final int fragment_store = 0x7f030079;
    public static final int fragment_store_earnings = 0x7f03007a;
    public static final int fragment_task = 0x7f03007b;
    public static final int fragment_task2 = 0x7f03007c;
    public static final int head = 0x7f03007d;
    public static final int imgview_goodsdetails = 0x7f03007e;
    /**
     * The include_ run holds nine ids, 0x7f03007f to 0x7f030087. Each _new form, such as
     * include_userinfo_new, is a distinct id one above its plain partner.
     */
    public static final int include_gold_goods = 0x7f03007f;
    public static final int include_home_area = 0x7f030080;
    public static final int include_home_area_new = 0x7f030081;
    public static final int include_home_banner = 0x7f030082;
    public static final int include_identity = 0x7f030083;
    public static final int include_listview = 0x7f030084;
    public static final int include_userinfo = 0x7f030085;
    public static final int include_userinfo_new = 0x7f030086;
    public static final int include_your_love = 0x7f030087;
    /**
     * The item_ run spans 0x7f030088 to 0x7f03009e, twenty-three entries in all.
     */
    public static final int item_advert = 0x7f030088;
    public static final int item_advert_type = 0x7f030089;
    public static final int item_center = 0x7f03008a;
    public static final int item_centre_menu_grid = 0x7f03008b;
    public static final int item_chat = 0x7f03008c;
    public static final int item_collect = 0x7f03008d;
    public static final int item_configure = 0x7f03008e;
    public static final int item_contact = 0x7f03008f;
    public static final int item_game_list = 0x7f030090;
    public static final int item_home_menu_grid = 0x7f030091;
    /**
     * item_dalsatec_money is declared after item_home_menu_grid and so takes the next value,
     * 0x7f030092, even though it sorts earlier by name.
     */
    public static final int item_dalsatec_money = 0x7f030092;
    public static final int item_look_advert = 0x7f030093;
    public static final int item_merchant_comment = 0x7f030094;
    public static final int item_my_advert = 0x7f030095;
    public static final int item_my_goods = 0x7f030096;
    public static final int item_my_treasure = 0x7f030097;
    public static final int item_ranking_list = 0x7f030098;
    public static final int item_replay_comment = 0x7f030099;
    public static final int item_shops = 0x7f03009a;
    public static final int item_task = 0x7f03009b;
    public static final int item_text = 0x7f03009c;
    public static final int item_togglebutton = 0x7f03009d;
    public static final int item_waiter = 0x7f03009e;
    public static final int list_footview = 0x7f03009f;
    public static final int listview_head = 0x7f0300a0;
    public static final int news_item = 0x7f0300a1;
    public static final int pop_producttype = 0x7f0300a2;
    public static final int tablelayout_textview = 0x7f0300a3;
    /**
     * task_content, task_content2 and task_title take three consecutive values, 0x7f0300a4 to
     * 0x7f0300a6.
     */
    public static final int task_content = 0x7f0300a4;
    public static final int task_content2 = 0x7f0300a5;
    public static final int task_title = 0x7f0300a6;
    public static final int toggle_button = 0x7f0300a7;
    /**
     * The view_ run goes from view_anim at 0x7f0300a8 to view_welcome4 at 0x7f0300b7, sixteen ids
     * in all.
     */
    public static final int view_anim = 0x7f0300a8;
    public static final int view_call_idle = 0x7f0300a9;
    public static final int view_call_ringing = 0x7f0300aa;
    public static final int view_cityselect_layout = 0x7f0300ab;
    public static final int view_exp_progress = 0x7f0300ac;
    public static final int view_list_menu = 0x7f0300ad;
    public static final int view_list_popup = 0x7f0300ae;
	public static final int view_merchant_attribute = 0x7f0300af;
	public static final int view_merchant_attribute2 = 0x7f0300b0;
	public static final int view_merchant_special_attribute = 0x7f0300b1;
	public static final int view_progress = 0x7f0300b2;
	public static final int view_region = 0x7f0300b3;
	/**
	 * view_welcome1 through view_welcome4 are consecutive, so view_welcome1 + n - 1 gives the
	 * value of view_welcomeN for n from 1 to 4; for n = 3 that is 0x7f0300b6.
	 */
	public static final int view_welcome1 = 0x7f0300b4;
	public static final int view_welcome2 = 0x7f0300b5;
	public static final int view_welcome3 = 0x7f0300b6;
	public static final int view_welcome4 = 0x7f0300b7;
	/**
	 * wheel_timelayout ends the class with its highest value, 0x7f0300b8, which is offset 184 from
	 * 0x7f030000.
	 */
	public static final int wheel_timelayout = 0x7f0300b8;
}
