/*
 * Maps 426 names to fixed int values, all between 2131099648 (wrap_content) and 2131100073
 * (menu_settings), so other code can name a value instead of writing its number. The class has no
 * methods and no state beyond these constants, so there is no call order to respect. Fields are
 * sorted by name in character-code order, so upper-case names such as RB1 and RG come first and
 * webView precedes webview, while the values follow a different order. Each field is a public
 * static final int set from a literal, so it is a compile-time constant that Java copies into
 * every class reading it, and those classes must be recompiled after a value changes.
 */
package app.login;

/**
 * Declared final, so it cannot be extended; no constructor is written, so Java supplies a default
 * one, though no instance is needed to read the static fields.
 */
public final class R$id {
    /**
     * RG (2131099973) and RB1 through RB3 (2131099974 to 2131099976) hold four consecutive values,
     * so within this group RB1, RB2 and RB3 equal RG plus 1, 2 and 3; sorting by name puts RG
     * after the RB fields even though its value is lowest.
     */
    public static final int RB1 = 2131099974;
    public static final int RB2 = 2131099975;
    public static final int RB3 = 2131099976;
    public static final int RG = 2131099973;
    /**
     * Fields sharing the abs__ prefix do not form one value block: abs__home is 2131099658 and
     * abs__search_voice_btn is 2131099707, and edit_query (2131099696) falls between
     * abs__action_mode_bar (2131099695) and abs__search_bar (2131099697), so the prefix says
     * nothing about the number.
     */
    public static final int abs__action_bar = 2131099690;
    public static final int abs__action_bar_container = 2131099689;
    public static final int abs__action_bar_subtitle = 2131099675;
    public static final int abs__action_bar_title = 2131099674;
    public static final int abs__action_context_bar = 2131099691;
    public static final int abs__action_menu_divider = 2131099660;
    public static final int abs__action_menu_presenter = 2131099661;
    public static final int abs__action_mode_bar = 2131099695;
    public static final int abs__action_mode_bar_stub = 2131099694;
    public static final int abs__action_mode_close_button = 2131099678;
    public static final int abs__activity_chooser_view_content = 2131099679;
    public static final int abs__checkbox = 2131099686;
    public static final int abs__content = 2131099692;
    public static final int abs__default_activity_button = 2131099682;
    public static final int abs__expand_activities_button = 2131099680;
    public static final int abs__home = 2131099658;
    public static final int abs__icon = 2131099684;
    public static final int abs__image = 2131099681;
    public static final int abs__imageButton = 2131099676;
    public static final int abs__list_item = 2131099683;
    public static final int abs__progress_circular = 2131099662;
    public static final int abs__progress_horizontal = 2131099663;
    public static final int abs__radio = 2131099687;
    /**
     * The ten abs__search_ fields, together with abs__submit_area (2131099705), fill the unbroken
     * run 2131099697 to 2131099707, but they are declared alphabetically, so abs__search_badge
     * here is 2131099698 rather than the start of the run.
     */
    public static final int abs__search_badge = 2131099698;
    public static final int abs__search_bar = 2131099697;
    public static final int abs__search_button = 2131099699;
    public static final int abs__search_close_btn = 2131099704;
    public static final int abs__search_edit_frame = 2131099700;
    public static final int abs__search_go_btn = 2131099706;
    public static final int abs__search_mag_icon = 2131099701;
    public static final int abs__search_plate = 2131099702;
    public static final int abs__search_src_text = 2131099703;
    public static final int abs__search_voice_btn = 2131099707;
    public static final int abs__shortcut = 2131099688;
    public static final int abs__split_action_bar = 2131099693;
    public static final int abs__submit_area = 2131099705;
    public static final int abs__textButton = 2131099677;
    public static final int abs__title = 2131099685;
    public static final int abs__up = 2131099659;
    public static final int amountTV = 2131099855;
    public static final int balance_textView = 2131100015;
    /**
     * bottom (2131099672) and top (2131099673) are adjacent, as are left (2131099664) and right
     * (2131099665); they are separate from bottom_layout (2131100050), left_menu_frame
     * (2131099823) and right_menu_frame (2131099972).
     */
    public static final int bottom = 2131099672;
    public static final int bottom_layout = 2131100050;
    /**
     * btn1 to btn9 run consecutively from 2131099952 to 2131099960, then btnPoint is 2131099961,
     * btn0 is 2131099962 and btnDel 2131099963; a digit d from 1 to 9 maps to btn1 + d - 1, but 0
     * does not fit, since btn1 - 1 is 2131099951, the value of line_01.
     */
    public static final int btn0 = 2131099962;
    public static final int btn1 = 2131099952;
    public static final int btn2 = 2131099953;
    public static final int btn3 = 2131099954;
    public static final int btn4 = 2131099955;
    public static final int btn5 = 2131099956;
    public static final int btn6 = 2131099957;
    public static final int btn7 = 2131099958;
    public static final int btn8 = 2131099959;
    public static final int btn9 = 2131099960;
    /**
     * btnDel, btnPoint and btnSubmit are different constants from btn_del (2131099820), btn_point
     * (2131099816) and btn_submit (2131100022); Java names are exact, so the wrong spelling still
     * compiles but yields another value.
     */
    public static final int btnDel = 2131099963;
    public static final int btnPoint = 2131099961;
    public static final int btnSubmit = 2131099822;
    /**
     * The word-named keys btn_one to btn_zero, with btn_add, btn_point, btn_del and btn_equal, lie
     * in the block 2131099801 to 2131099821 but are interleaved: btn_one is 2131099808, btn_four
     * 2131099809 and btn_two 2131099810, so unlike btn1 to btn9 their values do not rise with the
     * digit.
     */
    public static final int btn_add = 2131099814;
    public static final int btn_add_member = 2131099931;
    public static final int btn_add_trade = 2131099801;
    public static final int btn_again = 2131099988;
    public static final int btn_agree = 2131099903;
    public static final int btn_ancor = 2131099802;
    /**
     * btn_back (2131099710), btn_icon_back (2131099720), linear_back (2131099718), layout_back
     * (2131099725) and iv_back (2131100011) are five distinct values; a shared word in the name
     * does not mean a shared number.
     */
    public static final int btn_back = 2131099710;
    public static final int btn_by = 2131099806;
    public static final int btn_cancle = 2131099971;
    public static final int btn_card = 2131099829;
    public static final int btn_close = 2131099993;
    public static final int btn_confirm = 2131099748;
    public static final int btn_contact = 2131099989;
    public static final int btn_contact_qf = 2131099746;
    public static final int btn_contract_us = 2131099847;
    public static final int btn_del = 2131099820;
    public static final int btn_delAll = 2131099803;
    public static final int btn_divid = 2131099805;
    public static final int btn_eight = 2131099817;
    public static final int btn_equal = 2131099821;
    public static final int btn_five = 2131099811;
    public static final int btn_four = 2131099809;
    public static final int btn_icon_back = 2131099720;
    public static final int btn_ignore = 2131100046;
    public static final int btn_jump = 2131099741;
    public static final int btn_left = 2131099750;
    public static final int btn_login = 2131099876;
    public static final int btn_next = 2131100049;
    public static final int btn_nine = 2131099819;
    public static final int btn_ok = 2131099761;
    public static final int btn_one = 2131099808;
    /**
     * btn_payment_one (2131099769) and btn_payment_two (2131099771) are split by payment_gap
     * (2131099770), and btn_repeal_one, repeal_gap and btn_repeal_two (2131099773 to 2131099775)
     * repeat that shape right after repeal_layout (2131099772), which itself follows
     * payment_layout (2131099768).
     */
    public static final int btn_payment_one = 2131099769;
    public static final int btn_payment_two = 2131099771;
    public static final int btn_point = 2131099816;
    public static final int btn_qq_login = 2131100055;
    public static final int btn_refund = 2131099929;
    public static final int btn_repeal_one = 2131099773;
    public static final int btn_repeal_two = 2131099775;
    public static final int btn_resend = 2131099928;
    public static final int btn_return = 2131100017;
    public static final int btn_right = 2131099751;
    public static final int btn_search = 2131100003;
    public static final int btn_searchReceipt = 2131099860;
    public static final int btn_send_msg = 2131099932;
    public static final int btn_set_mode = 2131099745;
    public static final int btn_seven = 2131099815;
    public static final int btn_sign = 2131099804;
    public static final int btn_six = 2131099813;
    public static final int btn_start = 2131099978;
    public static final int btn_start_bond = 2131099738;
    public static final int btn_submit = 2131100022;
    public static final int btn_substract = 2131099807;
    public static final int btn_success = 2131099986;
    public static final int btn_three = 2131099812;
    public static final int btn_tiaozhuan = 2131099930;
    public static final int btn_try_again = 2131099744;
    public static final int btn_two = 2131099810;
    public static final int btn_update_swape_record = 2131099991;
    public static final int btn_visit_baidu = 2131099732;
    public static final int btn_zero = 2131099818;
    public static final int cardTV = 2131099857;
    public static final int card_number = 2131100016;
    public static final int circle_progress = 2131100012;
    public static final int clear_btn = 2131100040;
    public static final int contact_progress = 2131099909;
    public static final int contact_webview = 2131099723;
    public static final int content_frame = 2131099913;
    public static final int content_text_view = 2131099785;
    /**
     * day, hour and min hold 2131099994, 2131099995 and 2131099996, message follows at 2131099997,
     * and timePicker1 (2131099992) and btn_close (2131099993) come just before, so these six
     * values are consecutive though declared far apart.
     */
    public static final int day = 2131099994;
    /**
     * dialog_ok is 2131099787 and dialog_cancel 2131099788, the reverse of their declaration
     * order; title_text_view, content_text_view and option_bar precede them at 2131099784 to
     * 2131099786, and ok_text_view follows at 2131099789.
     */
    public static final int dialog_cancel = 2131099788;
    public static final int dialog_ok = 2131099787;
    public static final int disableHome = 2131099657;
    public static final int edit_query = 2131099696;
    public static final int et_api = 2131099977;
    public static final int et_cash_amt = 2131099887;
    public static final int et_cash_profit = 2131099891;
    public static final int et_comments = 2131099907;
    public static final int et_confirm = 2131100021;
    public static final int et_count = 2131099756;
    public static final int et_date = 2131099760;
    public static final int et_goodname = 2131099754;
    public static final int et_goods_name = 2131099901;
    public static final int et_new = 2131100020;
    public static final int et_original = 2131100019;
    /**
     * et_password (2131100048) is unrelated to et_pwd (2131099874); et_pwd is the one sitting
     * between et_username (2131099873) and tv_forget_pwd (2131099875), with btn_login at
     * 2131099876.
     */
    public static final int et_password = 2131100048;
    public static final int et_pwd = 2131099874;
    public static final int et_quota = 2131099758;
    public static final int et_smsValue = 2131100045;
    public static final int et_time = 2131099899;
    public static final int et_username = 2131099873;
    public static final int footer_saled_list = 2131099870;
    public static final int frame_view_layout = 2131100042;
    public static final int fullscreen = 2131099667;
    public static final int group_sex = 2131099880;
    public static final int gv_cash_choose_pic = 2131099908;
    public static final int help_progress = 2131099781;
    public static final int help_webview = 2131099728;
    public static final int homeAsUp = 2131099654;
    public static final int hour = 2131099995;
    public static final int ib_avtor = 2131100064;
    public static final int ib_choose_pic = 2131099893;
    public static final int ib_pic = 2131099935;
    public static final int id_tv_loadingmsg = 2131099791;
    public static final int img_refresh = 2131100056;
    public static final int indicator = 2131099911;
    public static final int info_wv = 2131100061;
    public static final int instruction_booklet = 2131099981;
    public static final int iv_back = 2131100011;
    public static final int iv_bank_icon = 2131099837;
    public static final int iv_begin = 2131099797;
    public static final int iv_bg = 2131100063;
    public static final int iv_card = 2131100043;
    public static final int iv_close = 2131099918;
    public static final int iv_device = 2131100006;
    public static final int iv_go2next = 2131099825;
    public static final int iv_image = 2131099762;
    public static final int iv_income = 2131099832;
    public static final int iv_left_icon = 2131099715;
    public static final int iv_light = 2131100047;
    public static final int iv_load_more = 2131099964;
    public static final int iv_mem_pic = 2131099905;
    public static final int iv_mod = 2131099926;
    public static final int iv_new = 2131100070;
    public static final int iv_no_content = 2131099800;
    public static final int iv_payment = 2131099833;
    public static final int iv_picture = 2131100060;
    public static final int iv_qpos = 2131100008;
    public static final int iv_result = 2131099982;
    public static final int iv_right_icon = 2131099716;
    public static final int iv_rignt = 2131100033;
    public static final int iv_sanliuling = 2131100051;
    public static final int iv_scan = 2131100009;
    public static final int iv_sign = 2131099999;
    public static final int iv_sign_tip = 2131100037;
    public static final int iv_social_weibo_login = 2131100054;
    public static final int iv_title = 2131099708;
    public static final int iv_trade_mod = 2131099853;
    public static final int iv_trade_type = 2131099849;
    public static final int iv_weixin_kefu = 2131099979;
    /**
     * layout_1 (2131099854), amountTV (2131099855), layout_2 (2131099856), cardTV (2131099857) and
     * timeTV (2131099858) form one consecutive run despite their scattered names.
     */
    public static final int layout_1 = 2131099854;
    public static final int layout_2 = 2131099856;
    public static final int layout_about = 2131100031;
    public static final int layout_avatar = 2131099934;
    public static final int layout_back = 2131099725;
    public static final int layout_bindPos = 2131100024;
    public static final int layout_bind_chongxin = 2131099796;
    public static final int layout_booklet = 2131099980;
    public static final int layout_bq = 2131099894;
    public static final int layout_bq_parent = 2131099896;
    public static final int layout_button_payment = 2131100072;
    public static final int layout_buttons = 2131100052;
    public static final int layout_cash_account = 2131099828;
    public static final int layout_cash_account_only = 2131099831;
    public static final int layout_cash_only = 2131099830;
    /**
     * From 2131100024 the values come in layout, text and line triples: layout_bindPos, tv_bindpos
     * and line_binPOS hold 2131100024 to 2131100026, and layout_changepwd, tv_xiugaimima and
     * line_changepwd hold 2131100027 to 2131100029; layout_qpos_set and line_qpos_set later sit at
     * 2131100034 and 2131100035 with no text field between.
     */
    public static final int layout_changepwd = 2131100027;
    public static final int layout_chengben = 2131099886;
    public static final int layout_content = 2131099752;
    public static final int layout_contract_us = 2131099845;
    public static final int layout_del = 2131099835;
    public static final int layout_desc_qingsuan = 2131099843;
    public static final int layout_desc_tradelist = 2131099859;
    public static final int layout_empty = 2131099799;
    public static final int layout_extra = 2131099884;
    public static final int layout_extra1 = 2131099889;
    public static final int layout_forward = 2131099726;
    public static final int layout_full = 2131099827;
    public static final int layout_group_time = 2131099865;
    public static final int layout_guide = 2131100030;
    public static final int layout_line1 = 2131099862;
    public static final int layout_main = 2131100044;
    public static final int layout_marchant = 2131099765;
    public static final int layout_member_pic = 2131099904;
    public static final int layout_no_qfid = 2131100053;
    public static final int layout_nodata = 2131099735;
    public static final int layout_out = 2131100036;
    public static final int layout_parent = 2131099872;
    public static final int layout_qg = 2131099939;
    public static final int layout_qingsuanjilu = 2131099965;
    public static final int layout_qmm_card = 2131099923;
    public static final int layout_qpos_set = 2131100034;
    public static final int layout_refresh = 2131099727;
    public static final int layout_repeal = 2131099861;
    public static final int layout_search = 2131099824;
    public static final int layout_static = 2131100065;
    public static final int layout_task = 2131099937;
    public static final int layout_text = 2131099850;
    public static final int layout_time = 2131099898;
    public static final int layout_title = 2131099776;
    public static final int layout_title1 = 2131099709;
    public static final int layout_title2 = 2131099712;
    public static final int layout_title_normal = 2131099877;
    public static final int layout_touch_area = 2131099920;
    /**
     * layout_trade_count (2131100066) is one below tv_trade_counts (2131100067), and
     * layout_trade_amt (2131100068) one below tv_trade_amt (2131100069); name sorting separates
     * these pairs in the listing.
     */
    public static final int layout_trade_amt = 2131100068;
    public static final int layout_trade_count = 2131100066;
    public static final int layout_tradelist = 2131099966;
    public static final int left = 2131099664;
    public static final int left_menu_frame = 2131099823;
    public static final int line_01 = 2131099951;
    public static final int line_binPOS = 2131100026;
    public static final int line_changepwd = 2131100029;
    public static final int line_desc_tv = 2131099846;
    public static final int line_qpos_set = 2131100035;
    public static final int linearLayout1 = 2131099883;
    public static final int linearLayout2 = 2131099897;
    public static final int linear_action = 2131099927;
    public static final int linear_amount = 2131099949;
    public static final int linear_back = 2131099718;
    public static final int linear_bad_net = 2131099731;
    public static final int linear_blue_qpos = 2131099740;
    public static final int linear_failure = 2131099987;
    public static final int linear_help = 2131099729;
    public static final int linear_help1 = 2131099711;
    public static final int linear_help2 = 2131099714;
    public static final int linear_icon_back = 2131099719;
    public static final int linear_network = 2131099914;
    public static final int linear_no_net = 2131099730;
    public static final int linear_notify = 2131099916;
    public static final int linear_start_qpos = 2131100004;
    public static final int linear_success = 2131099985;
    public static final int linear_success_text = 2131099764;
    public static final int linear_voice_qpos = 2131099739;
    public static final int linear_wire_mode_tip = 2131099743;
    public static final int linear_wireless_mode_tip = 2131099742;
    /**
     * list (2131099721) and listview (2131099734) are different constants, and neither is near
     * listMode (2131099650), which sits among the lowest values.
     */
    public static final int list = 2131099721;
    public static final int listMode = 2131099650;
    public static final int list_balance_history = 2131099878;
    public static final int list_liushui = 2131100018;
    public static final int list_qingsuan = 2131099912;
    public static final int listview = 2131099734;
    public static final int load_fail = 2131099724;
    public static final int loadingImageView = 2131099790;
    public static final int margin = 2131099666;
    public static final int menu_settings = 2131100073;
    public static final int message = 2131099997;
    public static final int min = 2131099996;
    /**
     * next_btn (2131100041) and btn_next (2131100049) are separate fields eight apart; clear_btn
     * (2131100040) is directly below next_btn.
     */
    public static final int next_btn = 2131100041;
    public static final int nodata_layout = 2131099722;
    public static final int none = 2131099669;
    public static final int normal = 2131099649;
    public static final int numTV = 2131099950;
    public static final int ok_text_view = 2131099789;
    public static final int option_bar = 2131099786;
    public static final int pager = 2131099910;
    public static final int paint_container = 2131100039;
    public static final int payment_gap = 2131099770;
    public static final int payment_layout = 2131099768;
    public static final int pb_line = 2131100005;
    public static final int pg_loading = 2131100000;
    public static final int pg_loading_account = 2131099780;
    /**
     * progress (2131099778), progressBar (2131099733), progressBar1 (2131099798), pg_loading
     * (2131100000) and pg_loading_account (2131099780) are five separate values.
     */
    public static final int progress = 2131099778;
    public static final int progressBar = 2131099733;
    public static final int progressBar1 = 2131099798;
    public static final int pull_refresh_list = 2131099779;
    /**
     * rb_toutiao and tv_toutiao (2131099942, 2131099943), then rb_shanghushequ and tv_shanghushequ
     * (2131099944, 2131099945), pair each rb_ value with the next tv_ value; rb_notify
     * (2131099946) breaks this, since tv_notify is 2131099917, while rb_setting (2131099947) is
     * followed by tv_setting (2131099948).
     */
    public static final int rb_notify = 2131099946;
    public static final int rb_setting = 2131099947;
    public static final int rb_shanghushequ = 2131099944;
    public static final int rb_toutiao = 2131099942;
    public static final int rdo_income = 2131099881;
    public static final int rdo_payment = 2131099882;
    public static final int relativeLayout1 = 2131100058;
    public static final int relative_swipe = 2131100007;
    public static final int relative_update = 2131100010;
    public static final int repeal_gap = 2131099774;
    public static final int repeal_layout = 2131099772;
    public static final int right = 2131099665;
    public static final int right_menu_frame = 2131099972;
    public static final int scroll_parent = 2131099879;
    public static final int search_layout = 2131100002;
    public static final int selected_view = 2131099668;
    public static final int showCustom = 2131099656;
    public static final int showHome = 2131099653;
    public static final int showTitle = 2131099655;
    public static final int slidingmenumain = 2131099990;
    public static final int sp_bq = 2131099895;
    public static final int tabMode = 2131099651;
    /**
     * textView1 to textView4 (2131099753, 755, 757, 759) alternate with et_goodname, et_count,
     * et_quota and et_date (2131099754, 756, 758, 760), with btn_ok next at 2131099761; textView6,
     * textView7 and textView9 jump to 2131099967, 2131099968 and 2131099970, with tv_enhance_email
     * at 2131099969 between.
     */
    public static final int textView1 = 2131099753;
    public static final int textView2 = 2131099755;
    public static final int textView3 = 2131099757;
    public static final int textView4 = 2131099759;
    public static final int textView6 = 2131099967;
    public static final int textView7 = 2131099968;
    public static final int textView9 = 2131099970;
    public static final int timePicker1 = 2131099992;
    public static final int timeTV = 2131099858;
    public static final int timeline_track = 2131099848;
    public static final int timepickerview = 2131099902;
    /**
     * title (2131100023) is distinct from tv_title (2131099717), title_text_view (2131099784) and
     * abs__title (2131099685); it follows btn_submit (2131100022), which follows et_original,
     * et_new and et_confirm at 2131100019 to 2131100021.
     */
    public static final int title = 2131100023;
    public static final int title_text_view = 2131099784;
    public static final int today_deal_count = 2131099867;
    public static final int today_deal_money = 2131099868;
    public static final int top = 2131099673;
    public static final int topGroup = 2131100059;
    public static final int triangle = 2131099670;
    public static final int tv_account_time = 2131099838;
    public static final int tv_amount = 2131099851;
    public static final int tv_balance_history = 2131099826;
    public static final int tv_bind_card = 2131099794;
    public static final int tv_bind_mobile = 2131099793;
    public static final int tv_bindpos = 2131100025;
    public static final int tv_bond_status = 2131099737;
    public static final int tv_cancle = 2131099924;
    public static final int tv_card = 2131099836;
    public static final int tv_certificate__chongpai_tip = 2131099906;
    public static final int tv_chengben = 2131099890;
    public static final int tv_clearData = 2131099871;
    public static final int tv_comment = 2131099852;
    public static final int tv_content = 2131099783;
    public static final int tv_dateStr = 2131099863;
    public static final int tv_dateStr2 = 2131099866;
    public static final int tv_deal_type = 2131099998;
    public static final int tv_desc_qingsuan = 2131099844;
    public static final int tv_enhance_email = 2131099969;
    public static final int tv_error = 2131099747;
    public static final int tv_extra1 = 2131099888;
    public static final int tv_extra2 = 2131099892;
    public static final int tv_forget_pwd = 2131099875;
    public static final int tv_likify_desc2 = 2131100001;
    public static final int tv_login_confirm = 2131099713;
    public static final int tv_merchant = 2131099766;
    public static final int tv_mess = 2131099749;
    public static final int tv_money = 2131099834;
    public static final int tv_more = 2131099933;
    public static final int tv_my_mission = 2131099938;
    public static final int tv_net_tip = 2131099915;
    public static final int tv_nickName = 2131099936;
    public static final int tv_nikename = 2131099792;
    public static final int tv_notify = 2131099917;
    public static final int tv_payamt = 2131099840;
    public static final int tv_pos_bind_status = 2131099795;
    public static final int tv_profit = 2131099922;
    public static final int tv_progressNum = 2131100014;
    public static final int tv_qianggou = 2131099940;
    public static final int tv_qianggou2 = 2131099941;
    public static final int tv_qpos_name = 2131099736;
    public static final int tv_reader_status = 2131100013;
    public static final int tv_recipient = 2131100038;
    public static final int tv_refresh = 2131100057;
    public static final int tv_reslut_text = 2131099983;
    /**
     * tv_result (2131099763) is unrelated to tv_reslut_text (2131099983), which lies between
     * iv_result (2131099982) and tv_settings_text (2131099984).
     */
    public static final int tv_result = 2131099763;
    public static final int tv_setting = 2131099948;
    public static final int tv_settings_text = 2131099984;
    public static final int tv_shanghushequ = 2131099945;
    public static final int tv_shouldDateTag = 2131099841;
    public static final int tv_shouldPayDate = 2131099842;
    public static final int tv_shouru = 2131099885;
    public static final int tv_status = 2131099839;
    public static final int tv_syssn = 2131099925;
    public static final int tv_time = 2131099782;
    public static final int tv_tip_account_time = 2131099869;
    public static final int tv_tip_content = 2131099919;
    public static final int tv_tips = 2131099767;
    public static final int tv_title = 2131099717;
    public static final int tv_toutiao = 2131099943;
    public static final int tv_trade_amt = 2131100069;
    public static final int tv_trade_counts = 2131100067;
    public static final int tv_trade_time = 2131099921;
    public static final int tv_version = 2131100032;
    public static final int tv_xiugaimima = 2131100028;
    public static final int underline = 2131099671;
    public static final int useLogo = 2131099652;
    public static final int view_group_line_switch = 2131099864;
    public static final int view_line = 2131099900;
    /**
     * webView (2131100062) and webview (2131099777) differ only in case yet hold values 285 apart;
     * help_webview (2131099728) and contact_webview (2131099723) are further separate values.
     */
    public static final int webView = 2131100062;
    public static final int webview = 2131099777;
    /**
     * wrap_content holds the lowest value, 2131099648, and the next nine, through 2131099657,
     * belong to normal, listMode, tabMode, useLogo, showHome, homeAsUp, showTitle, showCustom and
     * disableHome.
     */
    public static final int wrap_content = 2131099648;
    /**
     * Although declared last, this field's 2131100071 is not the largest: layout_button_payment
     * (2131100072) and menu_settings (2131100073) are higher.
     */
    public static final int xlistview_header_progressbar = 2131100071;
}
