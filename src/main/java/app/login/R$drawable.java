/*
 * Maps each of several hundred names to a distinct int identifier, with no methods and no state
 * that changes at run time. Every field is a public static final int initialised from a literal,
 * so each is a compile-time constant that the Java compiler copies into any class that reads it.
 * Values rise by exactly one per field in declaration order, from 2130837504 on the first field to
 * 2130837974 on clickMenu, so no two fields share a value. Fields up to zhezhao are sorted by name
 * in plain character order, and that sort, not any number inside a name, decides each value.
 */
package app.login;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one, but
 * every member is static and an instance would carry nothing. Callers read fields as
 * R$drawable.name. Because each value is inlined where it is used, changing a number here leaves
 * already-compiled callers holding the old number until they are rebuilt too. Removing or
 * reordering fields has the same effect for any caller that depends on the values.
 */
public final class R$drawable {
    /**
     * Within the sorted run the value of a field follows from its position. Counting this field as
     * 0, the field k places later holds 2130837504 + k. For example, abs__toast_frame is 109
     * places later, so it holds 2130837504 + 109 = 2130837613.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
    /**
     * Every value is a constant expression and no value repeats, so these fields can serve as case
     * labels in one switch statement without a duplicate-label compile error.
     */
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
    public static final int abs__ab_bottom_solid_light_holo = 2130837506;
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
    public static final int abs__ab_share_pack_holo_dark = 2130837509;
    public static final int abs__ab_share_pack_holo_light = 2130837510;
    public static final int abs__ab_solid_dark_holo = 2130837511;
    public static final int abs__ab_solid_light_holo = 2130837512;
    public static final int abs__ab_solid_shadow_holo = 2130837513;
    public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
    public static final int abs__ab_stacked_solid_light_holo = 2130837515;
    public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
    public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
    public static final int abs__ab_transparent_dark_holo = 2130837518;
    public static final int abs__ab_transparent_light_holo = 2130837519;
    public static final int abs__activated_background_holo_dark = 2130837520;
    public static final int abs__activated_background_holo_light = 2130837521;
    /**
     * Names that differ only in their last word still sit next to each other when nothing sorts
     * between them. Here the _dark and _light forms alternate, so each _light field is its _dark
     * partner plus one, for example 2130837522 and 2130837523.
     */
    public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
    public static final int abs__btn_cab_done_default_holo_light = 2130837523;
    public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
    public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
    public static final int abs__btn_cab_done_holo_dark = 2130837526;
    public static final int abs__btn_cab_done_holo_light = 2130837527;
    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
    public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
    public static final int abs__cab_background_bottom_holo_dark = 2130837530;
    public static final int abs__cab_background_bottom_holo_light = 2130837531;
    public static final int abs__cab_background_top_holo_dark = 2130837532;
    public static final int abs__cab_background_top_holo_light = 2130837533;
    public static final int abs__ic_cab_done_holo_dark = 2130837534;
    public static final int abs__ic_cab_done_holo_light = 2130837535;
    /**
     * A name that is a prefix of another sorts first. abs__ic_clear (2130837536) therefore comes
     * before abs__ic_clear_disabled (2130837537), which in turn comes before
     * abs__ic_clear_holo_light because 'd' is below 'h'.
     */
    public static final int abs__ic_clear = 2130837536;
    public static final int abs__ic_clear_disabled = 2130837537;
    public static final int abs__ic_clear_holo_light = 2130837538;
    public static final int abs__ic_clear_normal = 2130837539;
    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837540;
    public static final int abs__ic_clear_search_api_holo_light = 2130837541;
    public static final int abs__ic_commit_search_api_holo_dark = 2130837542;
    public static final int abs__ic_commit_search_api_holo_light = 2130837543;
    public static final int abs__ic_go = 2130837544;
    public static final int abs__ic_go_search_api_holo_light = 2130837545;
    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837546;
    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837547;
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837548;
    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837549;
    public static final int abs__ic_menu_share_holo_dark = 2130837550;
    public static final int abs__ic_menu_share_holo_light = 2130837551;
    public static final int abs__ic_search = 2130837552;
    public static final int abs__ic_search_api_holo_light = 2130837553;
    public static final int abs__ic_voice_search = 2130837554;
    public static final int abs__ic_voice_search_api_holo_light = 2130837555;
    public static final int abs__item_background_holo_dark = 2130837556;
    public static final int abs__item_background_holo_light = 2130837557;
    /**
     * Sorting compares characters, not words. abs__list_activated_holo falls between the
     * item_background pair and the list_divider pair, so the list_ names do not start at a round
     * position.
     */
    public static final int abs__list_activated_holo = 2130837558;
    public static final int abs__list_divider_holo_dark = 2130837559;
    public static final int abs__list_divider_holo_light = 2130837560;
    public static final int abs__list_focused_holo = 2130837561;
    public static final int abs__list_longpressed_holo = 2130837562;
    public static final int abs__list_pressed_holo_dark = 2130837563;
    public static final int abs__list_pressed_holo_light = 2130837564;
    public static final int abs__list_selector_background_transition_holo_dark = 2130837565;
    public static final int abs__list_selector_background_transition_holo_light = 2130837566;
    public static final int abs__list_selector_disabled_holo_dark = 2130837567;
    public static final int abs__list_selector_disabled_holo_light = 2130837568;
    public static final int abs__list_selector_holo_dark = 2130837569;
    public static final int abs__list_selector_holo_light = 2130837570;
    public static final int abs__menu_dropdown_panel_holo_dark = 2130837571;
    public static final int abs__menu_dropdown_panel_holo_light = 2130837572;
    public static final int abs__progress_bg_holo_dark = 2130837573;
    public static final int abs__progress_bg_holo_light = 2130837574;
    public static final int abs__progress_horizontal_holo_dark = 2130837575;
    public static final int abs__progress_horizontal_holo_light = 2130837576;
    public static final int abs__progress_medium_holo = 2130837577;
    public static final int abs__progress_primary_holo_dark = 2130837578;
    public static final int abs__progress_primary_holo_light = 2130837579;
    public static final int abs__progress_secondary_holo_dark = 2130837580;
    public static final int abs__progress_secondary_holo_light = 2130837581;
    public static final int abs__search_dropdown_dark = 2130837582;
    public static final int abs__search_dropdown_light = 2130837583;
    /**
     * Digits sort below lowercase letters ('4' is 52, 'a' is 97). That places
     * abs__spinner_48_inner_holo and abs__spinner_48_outer_holo (2130837584 and 2130837585) ahead
     * of every abs__spinner_ab_ field.
     */
    public static final int abs__spinner_48_inner_holo = 2130837584;
    public static final int abs__spinner_48_outer_holo = 2130837585;
    public static final int abs__spinner_ab_default_holo_dark = 2130837586;
    public static final int abs__spinner_ab_default_holo_light = 2130837587;
    public static final int abs__spinner_ab_disabled_holo_dark = 2130837588;
    public static final int abs__spinner_ab_disabled_holo_light = 2130837589;
    public static final int abs__spinner_ab_focused_holo_dark = 2130837590;
    public static final int abs__spinner_ab_focused_holo_light = 2130837591;
    public static final int abs__spinner_ab_holo_dark = 2130837592;
    public static final int abs__spinner_ab_holo_light = 2130837593;
    public static final int abs__spinner_ab_pressed_holo_dark = 2130837594;
    public static final int abs__spinner_ab_pressed_holo_light = 2130837595;
    public static final int abs__tab_indicator_ab_holo = 2130837596;
    public static final int abs__tab_selected_focused_holo = 2130837597;
    public static final int abs__tab_selected_holo = 2130837598;
    public static final int abs__tab_selected_pressed_holo = 2130837599;
    public static final int abs__tab_unselected_pressed_holo = 2130837600;
    public static final int abs__textfield_search_default_holo_dark = 2130837601;
    public static final int abs__textfield_search_default_holo_light = 2130837602;
    public static final int abs__textfield_search_right_default_holo_dark = 2130837603;
    public static final int abs__textfield_search_right_default_holo_light = 2130837604;
    public static final int abs__textfield_search_right_selected_holo_dark = 2130837605;
    public static final int abs__textfield_search_right_selected_holo_light = 2130837606;
    public static final int abs__textfield_search_selected_holo_dark = 2130837607;
    public static final int abs__textfield_search_selected_holo_light = 2130837608;
    public static final int abs__textfield_searchview_holo_dark = 2130837609;
    public static final int abs__textfield_searchview_holo_light = 2130837610;
    public static final int abs__textfield_searchview_right_holo_dark = 2130837611;
    public static final int abs__textfield_searchview_right_holo_light = 2130837612;
    /**
     * Last of the 110 fields with the abs__ prefix, which together cover 2130837504 through
     * 2130837613. The next field takes 2130837614.
     */
    public static final int abs__toast_frame = 2130837613;
    /**
     * First field after the abs__ block. It takes the next free value, 2130837614, so the sorted
     * numbering carries on with no gap between prefixes.
     */
    public static final int add = 2130837614;
    public static final int alipay = 2130837615;
    public static final int amount_screen_backgroud = 2130837616;
    public static final int anim_trade_fail = 2130837617;
    public static final int anim_trade_process = 2130837618;
    public static final int anim_trade_success = 2130837619;
    public static final int app_manual = 2130837620;
    public static final int app_weixin = 2130837621;
    public static final int arrow = 2130837622;
    public static final int audio = 2130837623;
    public static final int avatar_default = 2130837624;
    public static final int balance_inquiry = 2130837625;
    public static final int beijing = 2130837626;
    public static final int bluetooth = 2130837627;
    public static final int bottom_reg = 2130837628;
    public static final int bottom_y = 2130837629;
    public static final int bottom_y_p = 2130837630;
    public static final int btn_backward_w = 2130837631;
    public static final int btn_bg_p = 2130837632;
    public static final int btn_call = 2130837633;
    public static final int btn_card = 2130837634;
    public static final int btn_card_p = 2130837635;
    public static final int btn_cash = 2130837636;
    public static final int btn_cash_p = 2130837637;
    public static final int btn_clear = 2130837638;
    public static final int btn_clear_dark = 2130837639;
    public static final int btn_delete = 2130837640;
    public static final int btn_delete_p = 2130837641;
    public static final int btn_disabled = 2130837642;
    public static final int btn_forward_w = 2130837643;
    /**
     * A longer suffix can push a partner name away. btn_home_cash_long and btn_home_cash_long_p
     * sort before btn_home_cash_p, because 'l' is below 'p'. So btn_home_cash is 2130837646 but
     * btn_home_cash_p is 2130837649, not one above it.
     */
    public static final int btn_home_card = 2130837644;
    public static final int btn_home_card_p = 2130837645;
    public static final int btn_home_cash = 2130837646;
    public static final int btn_home_cash_long = 2130837647;
    public static final int btn_home_cash_long_p = 2130837648;
    public static final int btn_home_cash_p = 2130837649;
    public static final int btn_loadmore = 2130837650;
    public static final int btn_member_add = 2130837651;
    public static final int btn_member_add_w = 2130837652;
    public static final int btn_member_exist = 2130837653;
    public static final int btn_new_big = 2130837654;
    public static final int btn_new_small = 2130837655;
    public static final int btn_nomore = 2130837656;
    public static final int btn_notify = 2130837657;
    public static final int btn_notify_no = 2130837658;
    public static final int btn_notify_no_big = 2130837659;
    public static final int btn_pink = 2130837660;
    public static final int btn_pink_p = 2130837661;
    public static final int btn_qa = 2130837662;
    public static final int btn_qa_sel = 2130837663;
    public static final int btn_qpossetting = 2130837664;
    public static final int btn_resend = 2130837665;
    public static final int btn_revocation = 2130837666;
    public static final int btn_revocation_s = 2130837667;
    public static final int btn_save_w = 2130837668;
    public static final int btn_see = 2130837669;
    public static final int btn_selecticon = 2130837670;
    /**
     * The extra space before the equals sign is ignored by the compiler. The field still holds the
     * next value in sequence, 2130837671.
     */
    public static final int btn_selecticon_sel  = 2130837671;
    public static final int btn_statistics = 2130837672;
    public static final int btn_statistics_p = 2130837673;
    public static final int btn_title_bg_p = 2130837674;
    public static final int btn_update_big = 2130837675;
    public static final int btn_update_small = 2130837676;
    public static final int btn_yellow = 2130837677;
    public static final int btn_yellow_p = 2130837678;
    public static final int card = 2130837679;
    public static final int card_input = 2130837680;
    public static final int cash_price_bg = 2130837681;
    public static final int cell_more = 2130837682;
    public static final int cell_more_pressed = 2130837683;
    public static final int close = 2130837684;
    public static final int connect_phone = 2130837685;
    public static final int credit_card_payment = 2130837686;
    public static final int detail_card_bg = 2130837687;
    public static final int dialog_style_xml_icon = 2130837688;
    public static final int dian1 = 2130837689;
    public static final int dian2 = 2130837690;
    public static final int dots = 2130837691;
    public static final int drawable_xuxian = 2130837692;
    public static final int fail = 2130837693;
    public static final int feed_item_track = 2130837694;
    public static final int fold_bg = 2130837695;
    /**
     * guid_btn_normal sorts before guide_btn_normal because '_' (95) is below 'e' (101). Their
     * values are 2130837696 and 2130837697.
     */
    public static final int guid_btn_normal = 2130837696;
    public static final int guide_btn_normal = 2130837697;
    public static final int guide_btn_p = 2130837698;
    /**
     * ic_launcher and the other ic_ names come before icon because '_' (95) sorts below 'o' (111).
     * So icon lands at 2130837705, after ic_title_list.
     */
    public static final int ic_launcher = 2130837699;
    public static final int ic_mine_favr = 2130837700;
    public static final int ic_mine_push = 2130837701;
    public static final int ic_mine_setting = 2130837702;
    public static final int ic_nightmode = 2130837703;
    public static final int ic_title_list = 2130837704;
    public static final int icon = 2130837705;
    public static final int icon_blog = 2130837706;
    public static final int icon_edit = 2130837707;
    public static final int icon_failed = 2130837708;
    public static final int icon_info = 2130837709;
    public static final int icon_new = 2130837710;
    public static final int icon_ok = 2130837711;
    public static final int icon_setting = 2130837712;
    public static final int icon_sport = 2130837713;
    public static final int icon_tech = 2130837714;
    public static final int icon_toutiao = 2130837715;
    public static final int icon_yule = 2130837716;
    public static final int id_card_photo_camera_reg = 2130837717;
    public static final int image_pingpu = 2130837718;
    public static final int inner_dash_spline = 2130837719;
    public static final int inner_pinkblock_bg = 2130837720;
    public static final int inner_rightarrow = 2130837721;
    public static final int input_box_p_reg = 2130837722;
    public static final int input_box_reg = 2130837723;
    public static final int input_tips_reg = 2130837724;
    public static final int ji_card = 2130837725;
    public static final int ji_cash = 2130837726;
    /**
     * Numbered names sort as text, not as numbers. After ji_falling_1 come ji_falling_10 through
     * ji_falling_19, then ji_falling_2, then 20 through 28, then 3 through 9. As a result,
     * ji_falling_1 + 1 is 2130837728, which is ji_falling_10, not ji_falling_2. ji_falling_2 is
     * 2130837738 and ji_falling_9 is 2130837754. Code that steps through these by adding an offset
     * to ji_falling_1 reaches the wrong constant.
     */
    public static final int ji_falling_1 = 2130837727;
    public static final int ji_falling_10 = 2130837728;
    public static final int ji_falling_11 = 2130837729;
    public static final int ji_falling_12 = 2130837730;
    public static final int ji_falling_13 = 2130837731;
    public static final int ji_falling_14 = 2130837732;
    public static final int ji_falling_15 = 2130837733;
    public static final int ji_falling_16 = 2130837734;
    public static final int ji_falling_17 = 2130837735;
    public static final int ji_falling_18 = 2130837736;
    public static final int ji_falling_19 = 2130837737;
    /**
     * ji_falling_2 sits eleven places after ji_falling_1, because ji_falling_10 through
     * ji_falling_19 sort between them. Its value is therefore 2130837727 + 11 = 2130837738.
     */
    public static final int ji_falling_2 = 2130837738;
    public static final int ji_falling_20 = 2130837739;
    public static final int ji_falling_21 = 2130837740;
    public static final int ji_falling_22 = 2130837741;
    public static final int ji_falling_23 = 2130837742;
    public static final int ji_falling_24 = 2130837743;
    public static final int ji_falling_25 = 2130837744;
    public static final int ji_falling_26 = 2130837745;
    public static final int ji_falling_27 = 2130837746;
    public static final int ji_falling_28 = 2130837747;
    public static final int ji_falling_3 = 2130837748;
    public static final int ji_falling_4 = 2130837749;
    public static final int ji_falling_5 = 2130837750;
    public static final int ji_falling_6 = 2130837751;
    public static final int ji_falling_7 = 2130837752;
    public static final int ji_falling_8 = 2130837753;
    public static final int ji_falling_9 = 2130837754;
    /**
     * The same text ordering applies here. ji_running_10, _11 and _12 sort between ji_running_1
     * (2130837755) and ji_running_2 (2130837759). So ji_running_2 is four above ji_running_1, and
     * ji_running_9 is the last of this group at 2130837766.
     */
    public static final int ji_running_1 = 2130837755;
    public static final int ji_running_10 = 2130837756;
    public static final int ji_running_11 = 2130837757;
    public static final int ji_running_12 = 2130837758;
    public static final int ji_running_2 = 2130837759;
    public static final int ji_running_3 = 2130837760;
    public static final int ji_running_4 = 2130837761;
    public static final int ji_running_5 = 2130837762;
    public static final int ji_running_6 = 2130837763;
    public static final int ji_running_7 = 2130837764;
    public static final int ji_running_8 = 2130837765;
    public static final int ji_running_9 = 2130837766;
    public static final int ji_saving_1 = 2130837767;
    /**
     * Single-digit suffixes sort in numeric order. jiazai1 through jiazai4 run from 2130837768 to
     * 2130837771, so jiazaiN equals jiazai1 + (N - 1).
     */
    public static final int jiazai1 = 2130837768;
    public static final int jiazai2 = 2130837769;
    public static final int jiazai3 = 2130837770;
    public static final int jiazai4 = 2130837771;
    public static final int jiuyaozhushou = 2130837772;
    public static final int keyboard_confirm = 2130837773;
    public static final int keyboard_confirm_p = 2130837774;
    public static final int land_bg = 2130837775;
    /**
     * The leading space in this declaration has no effect on the field name or its value,
     * 2130837776.
     */
    public static final int  left_nav_channel_clicked = 2130837776;
    public static final int light_emitting = 2130837777;
    /**
     * Two-digit, zero-padded suffixes keep text order and numeric order the same. line01 through
     * line06 run from 2130837778 to 2130837783, so line0N equals line01 + (N - 1). For example,
     * line04 is 2130837778 + 3 = 2130837781.
     */
    public static final int line01 = 2130837778;
    public static final int line02 = 2130837779;
    public static final int line03 = 2130837780;
    public static final int line04 = 2130837781;
    public static final int line05 = 2130837782;
    public static final int line06 = 2130837783;
    public static final int list_bg_p = 2130837784;
    public static final int list_expand_bg = 2130837785;
    public static final int list_expand_border = 2130837786;
    public static final int list_item_bg = 2130837787;
    public static final int list_title_bg = 2130837788;
    public static final int list_title_bg_qmm = 2130837789;
    /**
     * loading_happy_1 through loading_happy_4 have single-digit suffixes and nothing sorts between
     * them, so they are consecutive. For example, loading_happy_3 is 2130837790 + 2 = 2130837792.
     */
    public static final int loading_happy_1 = 2130837790;
    public static final int loading_happy_2 = 2130837791;
    public static final int loading_happy_3 = 2130837792;
    public static final int loading_happy_4 = 2130837793;
    public static final int logo = 2130837794;
    public static final int logo2 = 2130837795;
    /**
     * Missing numbers in names leave no holes in values. mod00, mod1 and mod5 hold 2130837796,
     * 2130837797 and 2130837798.
     */
    public static final int mod00 = 2130837796;
    public static final int mod1 = 2130837797;
    public static final int mod5 = 2130837798;
    public static final int moment_avatar = 2130837799;
    public static final int moment_bigdot = 2130837800;
    public static final int moment_smalldot = 2130837801;
    public static final int nav_back_btn_a1 = 2130837802;
    public static final int nav_bg = 2130837803;
    /**
     * nav_leftside_btn_a1 through a6 are consecutive, from 2130837804 to 2130837809. nav_logo
     * follows at 2130837810 because 'o' sorts above 'e'.
     */
    public static final int nav_leftside_btn_a1 = 2130837804;
    public static final int nav_leftside_btn_a2 = 2130837805;
    public static final int nav_leftside_btn_a3 = 2130837806;
    public static final int nav_leftside_btn_a4 = 2130837807;
    public static final int nav_leftside_btn_a5 = 2130837808;
    public static final int nav_leftside_btn_a6 = 2130837809;
    public static final int nav_logo = 2130837810;
    public static final int nav_refresh_btn = 2130837811;
    public static final int nav_rightside_btn_a1 = 2130837812;
    public static final int nav_text_btn_bg = 2130837813;
    public static final int no_content = 2130837814;
    public static final int no_content_cash = 2130837815;
    public static final int pay_bg = 2130837816;
    public static final int pay_btn = 2130837817;
    public static final int pay_btn_card = 2130837818;
    public static final int pay_btn_cash = 2130837819;
    public static final int pay_btn_delete = 2130837820;
    public static final int pay_btn_sel = 2130837821;
    public static final int pay_ji = 2130837822;
    public static final int pay_price_bg_red = 2130837823;
    public static final int pay_price_spline_onebtn = 2130837824;
    public static final int popup_bg = 2130837825;
    /**
     * Same text ordering as the other numbered groups. pr1 (2130837826) is followed by pr10
     * through pr13 (2130837827 to 2130837830), then pr2 (2130837831) through pr9 (2130837838). So
     * pr9 minus pr1 is 12, not 8.
     */
    public static final int pr1 = 2130837826;
    public static final int pr10 = 2130837827;
    public static final int pr11 = 2130837828;
    public static final int pr12 = 2130837829;
    public static final int pr13 = 2130837830;
    public static final int pr2 = 2130837831;
    public static final int pr3 = 2130837832;
    public static final int pr4 = 2130837833;
    public static final int pr5 = 2130837834;
    public static final int pr6 = 2130837835;
    public static final int pr7 = 2130837836;
    public static final int pr8 = 2130837837;
    public static final int pr9 = 2130837838;
    public static final int progress_drawables = 2130837839;
    public static final int progress_horizontal = 2130837840;
    /**
     * qmm1 through qmm3 are consecutive, from 2130837841 to 2130837843. They sit after
     * progress_horizontal because 'q' sorts after 'p'.
     */
    public static final int qmm1 = 2130837841;
    public static final int qmm2 = 2130837842;
    public static final int qmm3 = 2130837843;
    public static final int qpos = 2130837844;
    public static final int qposback = 2130837845;
    /**
     * These four fields sort by the second word first: radio_in_ before radio_out_, then _check
     * before _null. That gives 2130837846 through 2130837849 in the order shown.
     */
    public static final int radio_in_check = 2130837846;
    public static final int radio_in_null = 2130837847;
    public static final int radio_out_check = 2130837848;
    public static final int radio_out_null = 2130837849;
    public static final int sample_upload = 2130837850;
    public static final int sanliuling = 2130837851;
    public static final int save_chick = 2130837852;
    public static final int save_chick_p = 2130837853;
    public static final int scan = 2130837854;
    /**
     * The selector_ prefix covers 33 consecutive fields, from 2130837855 to 2130837887. As with
     * every prefix group here, its boundaries depend only on which other names sort nearby.
     */
    public static final int selector_add_widget = 2130837855;
    public static final int selector_app_press = 2130837856;
    public static final int selector_btn_reg = 2130837857;
    public static final int selector_btn_takepic = 2130837858;
    public static final int selector_cash_save = 2130837859;
    public static final int selector_choose_income_radio = 2130837860;
    public static final int selector_choose_payment_radio = 2130837861;
    public static final int selector_credit_pay_banklist = 2130837862;
    public static final int selector_emptyview2 = 2130837863;
    public static final int selector_go2_weix = 2130837864;
    public static final int selector_guide_btn = 2130837865;
    public static final int selector_home_card = 2130837866;
    public static final int selector_home_cash = 2130837867;
    public static final int selector_home_long_cash = 2130837868;
    public static final int selector_imag_press = 2130837869;
    public static final int selector_input_amount = 2130837870;
    public static final int selector_input_reg = 2130837871;
    public static final int selector_item_member_manage = 2130837872;
    public static final int selector_keyboard_close = 2130837873;
    public static final int selector_keyboard_input = 2130837874;
    public static final int selector_member_more = 2130837875;
    public static final int selector_mod_choose = 2130837876;
    public static final int selector_next_normal = 2130837877;
    public static final int selector_nextstep = 2130837878;
    public static final int selector_num_color = 2130837879;
    public static final int selector_qmm_app_press = 2130837880;
    public static final int selector_qmm_qa = 2130837881;
    /**
     * selector_qmm_app_press and selector_qmm_qa come before selector_qmmdetail_del because '_'
     * (95) is below 'd' (100).
     */
    public static final int selector_qmmdetail_del = 2130837882;
    public static final int selector_statistics = 2130837883;
    public static final int selector_tab_activitygroup = 2130837884;
    public static final int selector_title_right_background = 2130837885;
    public static final int selector_yellow_paint = 2130837886;
    public static final int selector_yellowbar = 2130837887;
    public static final int shadow = 2130837888;
    public static final int shape_drak = 2130837889;
    public static final int shibai = 2130837890;
    public static final int shoushi = 2130837891;
    public static final int shoushi2 = 2130837892;
    public static final int side_avatar_border = 2130837893;
    public static final int side_dash_spline = 2130837894;
    public static final int side_level_bg = 2130837895;
    public static final int side_mission_btn = 2130837896;
    public static final int side_posinfo_btn = 2130837897;
    public static final int sign_tip = 2130837898;
    public static final int sign_up_now = 2130837899;
    public static final int sign_up_now_p = 2130837900;
    public static final int signature_bg = 2130837901;
    public static final int spline = 2130837902;
    public static final int sub_btn_rest = 2130837903;
    public static final int sub_btn_sel = 2130837904;
    public static final int success = 2130837905;
    /**
     * In the tab_ block each base name is followed directly by its suffixed partner, since nothing
     * sorts between them. The partner is therefore the base plus one: for example, tab_shuaka
     * 2130837912 and tab_shuaka_s 2130837913.
     */
    public static final int tab_income = 2130837906;
    public static final int tab_income_sel = 2130837907;
    public static final int tab_liushui = 2130837908;
    public static final int tab_liushui_s = 2130837909;
    public static final int tab_payout = 2130837910;
    public static final int tab_payout_sel = 2130837911;
    public static final int tab_shuaka = 2130837912;
    public static final int tab_shuaka_s = 2130837913;
    public static final int tab_yingyong = 2130837914;
    public static final int tab_yingyong_s = 2130837915;
    public static final int tag_bg = 2130837916;
    public static final int tag_bg_none = 2130837917;
    public static final int tip_bg = 2130837918;
    /**
     * The tl_ fields run consecutively from 2130837919 to 2130837929. tl_bg comes first because
     * "tl_b" sorts below every other "tl_" continuation present.
     */
    public static final int tl_bg = 2130837919;
    public static final int tl_cashmoney_btn = 2130837920;
    public static final int tl_date_bg = 2130837921;
    public static final int tl_dot_card = 2130837922;
    public static final int tl_dot_cash = 2130837923;
    public static final int tl_dot_cashout = 2130837924;
    public static final int tl_section_bg = 2130837925;
    public static final int tl_section_cancel_bg = 2130837926;
    public static final int tl_stat_bg = 2130837927;
    public static final int tl_time_bg = 2130837928;
    public static final int tl_today_bg = 2130837929;
    public static final int toast_back = 2130837930;
    public static final int trade_process_picture = 2130837931;
    /**
     * The umeng_ prefix spans 2130837932 to 2130837950, 19 fields. umeng_common_ sorts before
     * umeng_fb_, which sorts before umeng_socialize_.
     */
    public static final int umeng_common_gradient_green = 2130837932;
    public static final int umeng_common_gradient_orange = 2130837933;
    public static final int umeng_common_gradient_red = 2130837934;
    public static final int umeng_fb_bar_bg = 2130837935;
    public static final int umeng_fb_blank_selector = 2130837936;
    public static final int umeng_fb_bottom_banner = 2130837937;
    public static final int umeng_fb_dev_bubble = 2130837938;
    public static final int umeng_socialize_light_bar_bg_pad = 2130837939;
    public static final int umeng_socialize_nav_bar_bg_pad = 2130837940;
    public static final int umeng_socialize_oauth_check_off = 2130837941;
    public static final int umeng_socialize_oauth_check_on = 2130837942;
    public static final int umeng_socialize_share_music = 2130837943;
    public static final int umeng_socialize_share_pic = 2130837944;
    public static final int umeng_socialize_share_video = 2130837945;
    public static final int umeng_socialize_switchbutton_bottom = 2130837946;
    public static final int umeng_socialize_switchbutton_btn_pressed = 2130837947;
    public static final int umeng_socialize_switchbutton_btn_unpressed = 2130837948;
    public static final int umeng_socialize_switchbutton_frame = 2130837949;
    public static final int umeng_socialize_switchbutton_mask = 2130837950;
    public static final int unknow = 2130837951;
    public static final int update_key_background = 2130837952;
    public static final int update_key_progress = 2130837953;
    public static final int wblock_bg = 2130837954;
    public static final int weibo = 2130837955;
    public static final int weixin_android = 2130837956;
    public static final int weixin_tip_icon = 2130837957;
    public static final int wheel_bg = 2130837958;
    public static final int wheel_val = 2130837959;
    /**
     * white_background_p and white_background_reg come before white_bg_bottom because "bac" sorts
     * below "bg_" ('a' is below 'g').
     */
    public static final int white_background_p = 2130837960;
    public static final int white_background_reg = 2130837961;
    public static final int white_bg_bottom = 2130837962;
    public static final int white_bg_top = 2130837963;
    public static final int widget_4x1_bg = 2130837964;
    public static final int widget_4x1_bg_p = 2130837965;
    public static final int widget_icon = 2130837966;
    public static final int wuliebiao = 2130837967;
    /**
     * Zero-padded like the line0N fields. ydy_01 through ydy_05 run from 2130837968 to 2130837972,
     * so ydy_0N equals ydy_01 + (N - 1).
     */
    public static final int ydy_01 = 2130837968;
    public static final int ydy_02 = 2130837969;
    public static final int ydy_03 = 2130837970;
    public static final int ydy_04 = 2130837971;
    public static final int ydy_05 = 2130837972;
    /**
     * Last field of the sorted run, at 2130837973. The first field is 2130837504, so the run holds
     * 470 values with none skipped.
     */
    public static final int zhezhao = 2130837973;

    /**
     * Set apart from the sorted run. By name it would fall between cell_more_pressed and close,
     * but its value is the next one after zhezhao, 2130837974. Giving a new field the next free
     * value leaves every existing value unchanged, which matters because those values are already
     * copied into compiled callers. The sort-position arithmetic used for the fields above does
     * not apply to this one.
     */
    public static final int clickMenu = 2130837974;
}
