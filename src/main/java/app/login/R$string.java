/*
 * Holds 614 named int constants, one field per line, that other classes use to refer to string
 * entries by number instead of by text. Nothing here runs: there are no methods, no mutable state
 * and no call order to respect, so data flows only from these literals into whichever classes name
 * them. Every field is public static final with a literal initializer, which makes it a
 * compile-time constant that the Java compiler copies into each class that reads it. Fields are
 * listed by name in character-code order, so capitalised names come before lowercase ones, while
 * the numbers follow a different order.
 */
package app.login;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one, and
 * an instance would carry no data because every member is static. Since the constants are inlined
 * at compile time, changing a number here does not reach callers that were already compiled
 * against the old value; they keep the old literal until rebuilt, so this class and its users must
 * be compiled together. Every value is positive and none is 0, and because they are constants they
 * can serve as switch case labels, where two equal values in one switch would fail to compile.
 */
public final class R$string {
    /**
     * Names that look alike here are separate constants with unrelated numbers, so the exact
     * spelling matters. ConnectServerTimeOut holds 2131427348, and cannotConnectServer further
     * down holds 2131427347, one below it; reg_account 2131427346, sysBuzy 2131427349 and netError
     * 2131427350 fill the neighbouring values. Worked example: using cannotConnectServer where
     * ConnectServerTimeOut was meant shifts the reference by exactly 1 to a neighbouring entry.
     * The compiler raises no error, because both are plain ints.
     */
    public static final int ConnectServerTimeOut = 2131427348;
    /**
     * Alphabetical position says nothing about numeric order. IdentificationUp holds 2131427387,
     * IdentificationDown 2131427388 and IdentificationProve 2131427389, so code that walks the
     * range 2131427387 to 2131427389 meets Up, Down, Prove in that order, not Down, Prove, Up as
     * listed. uploadIdentification at 2131427386 sits directly below this run.
     */
    public static final int IdentificationDown = 2131427388;
    public static final int IdentificationProve = 2131427389;
    public static final int IdentificationUp = 2131427387;
    public static final int MonthTradeDefault = 2131427359;
    public static final int ReciptName = 2131427415;
    public static final int TariffDefault = 2131427360;
    public static final int about_qf = 2131427619;
    /**
     * The thirteen abs__ fields from here through abs__shareactionprovider_share_with_application
     * take every value from 2131427328 to 2131427340 exactly once, but not in listing order. The
     * five searchview entries, for instance, run search 2131427336, query 2131427337, clear
     * 2131427338, submit 2131427339 and voice 2131427340. app_name (2131427341), hello_world
     * (2131427342) and menu_settings (2131427343) continue directly after this block.
     */
    public static final int abs__action_bar_home_description = 2131427328;
    public static final int abs__action_bar_up_description = 2131427329;
    public static final int abs__action_menu_overflow_description = 2131427330;
    public static final int abs__action_mode_done = 2131427331;
    public static final int abs__activity_chooser_view_see_all = 2131427332;
    public static final int abs__activitychooserview_choose_application = 2131427333;
    public static final int abs__searchview_description_clear = 2131427338;
    public static final int abs__searchview_description_query = 2131427337;
    public static final int abs__searchview_description_search = 2131427336;
    public static final int abs__searchview_description_submit = 2131427339;
    public static final int abs__searchview_description_voice = 2131427340;
    public static final int abs__shareactionprovider_share_with = 2131427334;
    public static final int abs__shareactionprovider_share_with_application = 2131427335;
    /**
     * login (2131427447), account (2131427448) and password (2131427449) are three consecutive
     * values. They are distinct from username (2131427689), phone_number (2131427690) and pwd
     * (2131427691), which form another consecutive run further on. Substituting pwd for password
     * compiles without complaint but points 242 entries away.
     */
    public static final int account = 2131427448;
    public static final int account_first_swipe = 2131427627;
    public static final int account_help = 2131427617;
    public static final int account_input = 2131427458;
    public static final int account_loading = 2131427625;
    public static final int account_settings = 2131427616;
    public static final int account_teach = 2131427628;
    public static final int account_update_version = 2131427634;
    /**
     * acquiring, acquiring_name, acquiring_amount and acquiring_submit hold 2131427451 to
     * 2131427454 in that numeric order. acquiring_ok sits apart at 2131427598, so grouping these
     * constants by name prefix does not yield a contiguous numeric range.
     */
    public static final int acquiring = 2131427451;
    public static final int acquiring_amount = 2131427453;
    public static final int acquiring_name = 2131427452;
    public static final int acquiring_ok = 2131427598;
    public static final int acquiring_submit = 2131427454;
    /**
     * The active_ family spans widely: active is 2131427477, active_loading 2131427503,
     * active_success 2131427515, active_relate_msg 2131427522, active_pos_update_key_failed
     * 2131427749, active_faild 2131427762 and active_result_msg 2131427767. Any check that treats
     * a numeric interval as "the active entries" would also include many unrelated fields in
     * between.
     */
    public static final int active = 2131427477;
    public static final int active_faild = 2131427762;
    public static final int active_loading = 2131427503;
    public static final int active_pos_update_key_failed = 2131427749;
    public static final int active_relate_msg = 2131427522;
    public static final int active_result_msg = 2131427767;
    public static final int active_success = 2131427515;
    /**
     * addMemberSuccess holds 2131427847, addMember 2131427848 and modifyMemberSuccess 2131427849,
     * while the two title constants are adjacent at addMemberTitle 2131427862 and
     * modifyMemberTitle 2131427863. add_member2sys, with its underscore spelling, is unrelated at
     * 2131427878.
     */
    public static final int addMember = 2131427848;
    public static final int addMemberSuccess = 2131427847;
    public static final int addMemberTitle = 2131427862;
    public static final int add_member2sys = 2131427878;
    public static final int after_resolve_then = 2131427900;
    public static final int agree = 2131427459;
    /**
     * Name order and value order disagree here. agreeMent is 2131427430, agreeMentQF 2131427431,
     * agreeMentPrivacy 2131427432 and agreeMentUnionpay 2131427433, so Privacy sorts before QF by
     * name but follows it by number.
     */
    public static final int agreeMent = 2131427430;
    public static final int agreeMentPrivacy = 2131427432;
    public static final int agreeMentQF = 2131427431;
    public static final int agreeMentUnionpay = 2131427433;
    public static final int alreadyHavePhoneNumber = 2131427405;
    public static final int amount = 2131427498;
    public static final int amtAndTradeCounts = 2131427903;
    public static final int announce_center = 2131427636;
    public static final int app_name = 2131427341;
    public static final int applyEnchance = 2131427614;
    public static final int apply_enhance_loading = 2131427626;
    public static final int askAddMember = 2131427856;
    public static final int attention_weixin = 2131427796;
    public static final int auth_id = 2131427666;
    public static final int avaliable_blue_device = 2131427823;
    public static final int back = 2131427702;
    public static final int back_and_try_again = 2131427834;
    public static final int back_sign = 2131427739;
    public static final int bad_net_message = 2131427527;
    public static final int balance = 2131427771;
    /**
     * balance (2131427771) and balance_card_number (2131427770) are adjacent, as are balance_faild
     * (2131427650) and balance_cancel (2131427651). check_balance (2131427472),
     * check_balance_loading (2131427506) and check_balance_tip (2131427649) are scattered
     * elsewhere. reader_disconnect_retry_balance sits at 2131427652, right after balance_cancel.
     */
    public static final int balance_cancel = 2131427651;
    public static final int balance_card_number = 2131427770;
    public static final int balance_faild = 2131427650;
    public static final int bankAccountName = 2131427378;
    public static final int bankAccountNum = 2131427380;
    public static final int bankName_reg = 2131427376;
    public static final int bankNetPoint = 2131427377;
    public static final int begin_activie = 2131427764;
    public static final int beyond_the_limits_tip = 2131427724;
    public static final int bind_failed = 2131427792;
    public static final int bind_sina_message = 2131427789;
    public static final int bind_sina_title = 2131427788;
    public static final int bind_success = 2131427791;
    public static final int blue_mode = 2131427812;
    public static final int bold_failed = 2131427821;
    public static final int bold_success = 2131427822;
    public static final int bolding_now = 2131427820;
    public static final int brief_one = 2131427590;
    public static final int brief_two = 2131427591;
    public static final int business_record = 2131427797;
    public static final int bussiness_news = 2131427794;
    public static final int call = 2131427860;
    public static final int can_not_ignore_tip = 2131427679;
    public static final int cancel = 2131427456;
    public static final int cancel_swipe = 2131427751;
    public static final int cancel_swipe_process_tip = 2131427753;
    public static final int cancel_swipe_tip = 2131427750;
    public static final int cancel_trade_tip = 2131427737;
    public static final int cannotConnectServer = 2131427347;
    /**
     * Four fields with unrelated names form one consecutive run: cannotfindsdcard 2131427864,
     * failCreateFile 2131427865, filepathException 2131427866 and confirmFileExist 2131427867.
     * They are far from download_failure_nosdcard at 2131427585, which sits in a different run.
     */
    public static final int cannotfindsdcard = 2131427864;
    public static final int card_acquiring = 2131427471;
    public static final int card_number = 2131427665;
    public static final int card_reader_issue = 2131427468;
    /**
     * certificateTip0, certificateTip1 and certificateTip2 hold 2131427889, 2131427890 and
     * 2131427891, so the numeric suffix does match value order here. Just below them, getPicture
     * holds 2131427886, uploadCertificate 2131427887 and dialogCertificateTip 2131427888.
     */
    public static final int certificateTip0 = 2131427889;
    public static final int certificateTip1 = 2131427890;
    public static final int certificateTip2 = 2131427891;
    public static final int change_later = 2131427605;
    public static final int change_pwd = 2131427639;
    public static final int change_pwd_error = 2131427644;
    public static final int change_pwd_loading = 2131427646;
    public static final int change_pwd_not_blank = 2131427647;
    public static final int change_pwd_success = 2131427645;
    public static final int change_pwd_tip = 2131427603;
    public static final int change_pwd_too_small = 2131427648;
    public static final int change_rightnow = 2131427604;
    public static final int check_balance = 2131427472;
    public static final int check_balance_loading = 2131427506;
    public static final int check_balance_tip = 2131427649;
    public static final int check_loading = 2131427704;
    /**
     * Eighteen check_network_ fields and dialog_finish together cover every value from 2131427533
     * to 2131427551. The run goes: title_text 533, main_title 534, wifi_title 535, wifi steps 1 to
     * 4 at 536 to 539, wifi_title2 540, gprs_title2 541, gprs steps 1 to 4 at 542 to 545,
     * dialog_finish 546, and bad steps 1 to 5 at 547 to 551. Step numbers therefore rise with the
     * values inside each sub-group.
     */
    public static final int check_network_bad_step1 = 2131427547;
    public static final int check_network_bad_step2 = 2131427548;
    public static final int check_network_bad_step3 = 2131427549;
    public static final int check_network_bad_step4 = 2131427550;
    public static final int check_network_bad_step5 = 2131427551;
    public static final int check_network_gprs_step1 = 2131427542;
    public static final int check_network_gprs_step2 = 2131427543;
    public static final int check_network_gprs_step3 = 2131427544;
    public static final int check_network_gprs_step4 = 2131427545;
    public static final int check_network_gprs_title2 = 2131427541;
    public static final int check_network_main_title = 2131427534;
    public static final int check_network_title_text = 2131427533;
    public static final int check_network_wifi_step1 = 2131427536;
    public static final int check_network_wifi_step2 = 2131427537;
    public static final int check_network_wifi_step3 = 2131427538;
    public static final int check_network_wifi_step4 = 2131427539;
    public static final int check_network_wifi_title = 2131427535;
    public static final int check_network_wifi_title2 = 2131427540;
    public static final int checkinMemberSys = 2131427874;
    public static final int checking_reader = 2131427507;
    public static final int choose_bluetooth_tip = 2131427815;
    public static final int choose_date = 2131427561;
    public static final int choose_issue_category = 2131427467;
    public static final int choose_mode_by_qposback = 2131427817;
    public static final int choose_qpos_mode = 2131427810;
    public static final int choose_qpos_type = 2131427804;
    public static final int choose_refund = 2131427491;
    public static final int choose_voice_tip = 2131427813;
    public static final int city = 2131427375;
    public static final int clear = 2131427480;
    public static final int clear_all = 2131427463;
    public static final int click_here_try_again = 2131427901;
    public static final int commitReg = 2131427392;
    public static final int complete = 2131427423;
    public static final int confirmExit = 2131427455;
    public static final int confirmFileExist = 2131427867;
    public static final int confirmPassword = 2131427412;
    public static final int confirm_pwd = 2131427642;
    /**
     * A long consecutive run mixes many prefixes. no_sign 2131427731, confirm_trade 732,
     * confirm_sign_tip 733, sign_too_simple 734, not_accordant 735, re_sign 736, cancel_trade_tip
     * 737, sign_confirm_tip 738, back_sign 739 and confirm_sign_success 740 are followed by
     * holder_sign 741 and needReversal 742. The run then continues unbroken through trade_faild
     * 743, trade_cancel 744 and server_timeout 745, up to connect_server at 2131427754.
     */
    public static final int confirm_sign_success = 2131427740;
    public static final int confirm_sign_tip = 2131427733;
    public static final int confirm_trade = 2131427732;
    public static final int confirmationCode = 2131427402;
    public static final int confirmationCodenotnull = 2131427398;
    public static final int connect_reader = 2131427478;
    public static final int connect_server = 2131427754;
    public static final int consume = 2131427668;
    public static final int consume_repeal = 2131427700;
    public static final int contact_qf = 2131427565;
    public static final int contractUSGetMoreInfo = 2131427780;
    public static final int customServicesCall = 2131427858;
    public static final int daozhangTip = 2131427782;
    /**
     * The deal_ constants are split across two runs. deal_date, deal_type and deal_number are
     * 2131427659 to 2131427661. deal_finish is 2131427707, deal_continue 2131427710, deal_result
     * 2131427711, deal_success 2131427713, deal_failure 2131427714 and deal_exception 2131427715.
     * repeal_result takes 2131427712, between deal_result and deal_success, so a range check from
     * 711 to 715 would include it.
     */
    public static final int deal_continue = 2131427710;
    public static final int deal_date = 2131427659;
    public static final int deal_exception = 2131427715;
    public static final int deal_failure = 2131427714;
    public static final int deal_finish = 2131427707;
    public static final int deal_number = 2131427661;
    public static final int deal_result = 2131427711;
    public static final int deal_success = 2131427713;
    public static final int deal_type = 2131427660;
    public static final int detail_profit = 2131427911;
    public static final int dia_phone = 2131427808;
    public static final int dia_qf_phone = 2131427807;
    public static final int dial_qf_phone = 2131427723;
    public static final int dialogCertificateTip = 2131427888;
    public static final int dialog_finish = 2131427546;
    public static final int dialogbutton_setting_later = 2131427757;
    public static final int dialogbutton_setting_rightnow = 2131427756;
    public static final int dialogmessage_setting_qpos_mode = 2131427755;
    public static final int didnot_choose_receipt = 2131427570;
    public static final int disagree = 2131427460;
    public static final int donothasSIM = 2131427882;
    public static final int dont_need_receipt = 2131427497;
    public static final int download_failure = 2131427584;
    public static final int download_failure_nosdcard = 2131427585;
    public static final int email = 2131427500;
    public static final int email_digits = 2131427774;
    public static final int enhanceEmail = 2131427608;
    public static final int error_msg_member = 2131427845;
    public static final int exist_member2info1 = 2131427879;
    public static final int exist_member2info2 = 2131427880;
    public static final int exist_member_receipt_tip = 2131427875;
    public static final int exit_confirm = 2131427595;
    public static final int failCreateFile = 2131427865;
    public static final int feedback = 2131427474;
    public static final int feedback_failed = 2131427519;
    public static final int feedback_header = 2131427473;
    public static final int feedback_success = 2131427516;
    public static final int feedback_success_message = 2131427517;
    public static final int filepathException = 2131427866;
    public static final int follow_weibo = 2131427656;
    public static final int forget_pwd = 2131427693;
    public static final int forget_pwd_tip = 2131427694;
    public static final int getConfirAfter = 2131427408;
    public static final int getConfirmationCode = 2131427406;
    public static final int getDataFromServer = 2131427352;
    public static final int getPicture = 2131427886;
    public static final int getTradeRecordFail = 2131427623;
    public static final int get_account_Quota_faild = 2131427622;
    public static final int get_account_info_faild = 2131427624;
    public static final int get_list_faild = 2131427553;
    public static final int get_list_success = 2131427555;
    public static final int get_new_key = 2131427825;
    public static final int getnum_cancel = 2131427913;
    /**
     * getnum_cancel (2131427913) and getnum_reader_pause (2131427914) sit between known
     * (2131427912) and sweet_tips_1 (2131427915). sweet_tips_1 is a separate constant from
     * sweet_tips (2131427578), even though the two names differ only by a suffix.
     */
    public static final int getnum_reader_pause = 2131427914;
    public static final int go_on_operate = 2131427752;
    public static final int gotit = 2131427765;
    public static final int groupPhoto = 2131427391;
    public static final int hello_world = 2131427342;
    public static final int help = 2131427501;
    public static final int hintInputCode = 2131427396;
    public static final int hintPhonenumber = 2131427401;
    public static final int hintRecipt = 2131427429;
    public static final int hitBankAccountName = 2131427379;
    public static final int hitBankAccountNum = 2131427381;
    public static final int holder_sign = 2131427741;
    public static final int horseNumber = 2131427417;
    public static final int how_to_check_network = 2131427525;
    public static final int huakuanTip = 2131427781;
    public static final int i_know_it = 2131427526;
    public static final int ignore = 2131427674;
    public static final int ignore_receipt = 2131427682;
    public static final int important_tip = 2131427599;
    public static final int important_tip_message = 2131427600;
    public static final int init_failed = 2131427450;
    public static final int init_process_tip = 2131427606;
    public static final int inputAndFindMember = 2131427872;
    public static final int inputBankAccountAgain = 2131427382;
    public static final int inputMemberMobile = 2131427853;
    public static final int inputPassWord = 2131427403;
    public static final int inputSecondTime = 2131427404;
    public static final int input_null = 2131427465;
    public static final int instruction_booklet = 2131427799;
    public static final int invalidateCode = 2131427411;
    public static final int invalidateNumber = 2131427410;
    public static final int is_searching = 2131427721;
    public static final int iv_desc = 2131427371;
    public static final int known = 2131427912;
    public static final int large_amount_tip = 2131427601;
    public static final int last_trade = 2131427492;
    public static final int later = 2131427487;
    public static final int laterSet = 2131427353;
    public static final int latest_version = 2131427485;
    public static final int loading_more_tradelist = 2131427559;
    public static final int loading_pos = 2131427446;
    public static final int loading_send_receipt = 2131427567;
    public static final int loading_sign_failed = 2131427572;
    public static final int loading_tradelist = 2131427558;
    /**
     * loan holds 2131427873. From there, checkinMemberSys 874, exist_member_receipt_tip 875,
     * member_menu 876, member_send_msg 877, add_member2sys 878, exist_member2info1 879,
     * exist_member2info2 880 and member_start 881 continue one apart. exist_member2info1 and
     * exist_member2info2 follow their numeric suffix order.
     */
    public static final int loan = 2131427873;
    public static final int login = 2131427447;
    public static final int login_help = 2131427692;
    public static final int login_loading = 2131427509;
    public static final int loginout = 2131427620;
    public static final int logout = 2131427475;
    public static final int mail = 2131427672;
    public static final int manageMentAddr = 2131427416;
    public static final int managementPlace = 2131427422;
    public static final int managementType = 2131427413;
    public static final int memberInfo = 2131427857;
    public static final int memberManage = 2131427851;
    public static final int memberMobileError = 2131427854;
    public static final int memberTrade = 2131427852;
    public static final int member_bootstap = 2131427885;
    public static final int member_cash_save_sucucess = 2131427868;
    public static final int member_menu = 2131427876;
    public static final int member_send_msg = 2131427877;
    public static final int member_start = 2131427881;
    public static final int menu_settings = 2131427343;
    public static final int merchant = 2131427664;
    public static final int merchantInfo = 2131427428;
    public static final int minorType = 2131427414;
    public static final int mmert_content_login_use_Qf_account = 2131427908;
    public static final int mmert_title = 2131427907;
    public static final int modifyMemberSuccess = 2131427849;
    public static final int modifyMemberTitle = 2131427863;
    public static final int month = 2131427490;
    public static final int monthtradeamount = 2131427363;
    public static final int more_member = 2131427844;
    public static final int needInputIdNumber = 2131427437;
    public static final int needInputManageAddr = 2131427438;
    public static final int needInputMcc = 2131427435;
    public static final int needInputMcca = 2131427434;
    public static final int needInputRecipt = 2131427436;
    public static final int needReversal = 2131427742;
    public static final int needUseQfAccountLoginContent = 2131427909;
    public static final int needUseQfAccountTip = 2131427910;
    public static final int need_input_member_dup = 2131427842;
    public static final int need_input_member_phone = 2131427841;
    public static final int need_update = 2131427484;
    public static final int netError = 2131427350;
    public static final int netException = 2131427846;
    public static final int net_question_tip = 2131427523;
    /**
     * Three network constants that read alike are far apart: network_disable is 2131427520,
     * network_disconnected 2131427466 and network_issue 2131427469. no_net (2131427586) and
     * no_net_and_check (2131427587) are adjacent, but no_net_message is at 2131427524.
     */
    public static final int network_disable = 2131427520;
    public static final int network_disconnected = 2131427466;
    public static final int network_issue = 2131427469;
    public static final int network_slowly = 2131427528;
    public static final int network_tip = 2131427607;
    public static final int newMember = 2131427871;
    public static final int new_pwd = 2131427641;
    public static final int next = 2131427462;
    public static final int noAvaliableData = 2131427351;
    public static final int no_announce = 2131427773;
    public static final int no_avaliable_bluedevice = 2131427824;
    public static final int no_mail_server = 2131427657;
    public static final int no_net = 2131427586;
    public static final int no_net_and_check = 2131427587;
    public static final int no_net_message = 2131427524;
    public static final int no_pwd = 2131427688;
    public static final int no_sign = 2131427731;
    public static final int no_tradedata = 2131427560;
    public static final int no_username = 2131427687;
    public static final int not_accordant = 2131427735;
    public static final int not_good_network = 2131427676;
    public static final int not_support_bluetooth = 2131427819;
    public static final int now_update = 2131427486;
    /**
     * ok (2131427461) belongs to a run from confirmExit 2131427455 through other_issue 2131427470.
     * The run goes cancel 456, termsTitle 457, account_input 458, agree 459, disagree 460, ok 461,
     * next 462, clear_all 463, verify 464, input_null 465, and then four issue-related entries up
     * to 470.
     */
    public static final int ok = 2131427461;
    public static final int or = 2131427675;
    public static final int ori_pwd = 2131427640;
    public static final int ori_pwd_error = 2131427643;
    public static final int other_issue = 2131427470;
    public static final int other_trade = 2131427493;
    public static final int password = 2131427449;
    public static final int pertradeDefault = 2131427358;
    public static final int pertradeamount = 2131427362;
    public static final int phone = 2131427671;
    /**
     * Four phone-number fields that differ only in case or underscores hold different values:
     * phonenumber 2131427393, rightPhoneNumber 2131427399, phoneNumberError 2131427400 and
     * phone_number_error 2131427843. Worked example: code that means the 2131427400 entry but
     * writes phone_number_error compiles and points 443 entries away.
     */
    public static final int phoneNumberError = 2131427400;
    public static final int phone_number = 2131427690;
    public static final int phone_number_error = 2131427843;
    public static final int phonenumber = 2131427393;
    public static final int phonenumbernotnull = 2131427397;
    public static final int pin_pwd = 2131427818;
    public static final int pleaseChoose = 2131427344;
    public static final int please_choose_receipt = 2131427670;
    public static final int please_contact_qf = 2131427719;
    public static final int please_hold = 2131427658;
    public static final int please_input_amount = 2131427596;
    public static final int please_input_email_address = 2131427685;
    public static final int please_input_phone_number = 2131427684;
    /**
     * The five preDateTag constants occupy 2131427775 to 2131427779 in the order HuaK, DaoZ, YanC,
     * TPYC, TPCH, not in name order. contractUSGetMoreInfo takes 780. Then huakuanTip 781,
     * daozhangTip 782, yanchiTip 783, tuipiaoyanchiTip 784 and tuipiaoChonghuaTip 785 each sit
     * exactly 6 above the tag in the same position.
     */
    public static final int preDateTagDaoZ = 2131427776;
    public static final int preDateTagHuaK = 2131427775;
    public static final int preDateTagTPCH = 2131427779;
    public static final int preDateTagTPYC = 2131427778;
    public static final int preDateTagYanC = 2131427777;
    /**
     * priceStep5 is 2131427418, priceUnit 2131427419 and priceStep5Num 2131427420, so priceUnit
     * falls numerically between the two priceStep5 names even though it sorts after them.
     * purchaseMode (421) and managementPlace (422) follow directly.
     */
    public static final int priceStep5 = 2131427418;
    public static final int priceStep5Num = 2131427420;
    public static final int priceUnit = 2131427419;
    public static final int proofTip = 2131427390;
    public static final int province = 2131427372;
    /**
     * The four pull_to_refresh fields cover 2131427925 to 2131427928 in the order pull, release,
     * refreshing, tap, which differs from their alphabetical listing of pull, refreshing, release,
     * tap.
     */
    public static final int pull_to_refresh_pull_label = 2131427925;
    public static final int pull_to_refresh_refreshing_label = 2131427927;
    public static final int pull_to_refresh_release_label = 2131427926;
    public static final int pull_to_refresh_tap_label = 2131427928;
    public static final int purchaseMode = 2131427421;
    public static final int pwd = 2131427691;
    public static final int pwd_error = 2131427686;
    public static final int pwd_limit_tip = 2131427730;
    public static final int qf_announce = 2131427772;
    public static final int qf_mail = 2131427655;
    public static final int qf_phone = 2131427654;
    public static final int qpos_is_restart = 2131427816;
    public static final int qpos_is_shutdown = 2131427814;
    public static final int qpos_mode_settings_failed = 2131427832;
    public static final int qpos_mode_settings_success = 2131427831;
    public static final int qpos_mode_update_failed = 2131427838;
    public static final int qpos_mode_update_success = 2131427837;
    /**
     * For the four success and failure pairs, success is always one below failed: settings_success
     * 829 and settings_failed 830, update_success 835 and update_failed 836,
     * qpos_mode_settings_success 831 and failed 832, and qpos_mode_update_success 837 and failed
     * 838 (all offsets from 2131427000). qpos_one (805) and qpos_two (806) follow choose_qpos_type
     * (804).
     */
    public static final int qpos_one = 2131427805;
    public static final int qpos_setting = 2131427803;
    public static final int qpos_two = 2131427806;
    public static final int qpos_use_error = 2131427839;
    public static final int quota = 2131427635;
    public static final int quota_formal = 2131427787;
    public static final int quota_tip6 = 2131427611;
    public static final int quota_tip7 = 2131427612;
    public static final int quota_tip9 = 2131427613;
    public static final int reGetconfirmation = 2131427407;
    public static final int re_sign = 2131427736;
    public static final int reader_connected = 2131427758;
    public static final int reader_count_time = 2131427747;
    public static final int reader_disconnect_retry_again = 2131427827;
    public static final int reader_disconnect_retry_balance = 2131427652;
    public static final int reader_disconnect_retry_trade = 2131427766;
    public static final int reader_disconnected = 2131427521;
    public static final int reader_error = 2131427760;
    public static final int reader_guide = 2131427508;
    public static final int reader_illegal = 2131427594;
    public static final int reader_pause = 2131427746;
    public static final int reader_pause_retry_again = 2131427828;
    public static final int reader_retry = 2131427759;
    public static final int reader_reversal = 2131427748;
    public static final int reader_timeout = 2131427761;
    public static final int receiver = 2131427494;
    public static final int recipient = 2131427663;
    public static final int reciveGoodsAddr = 2131427424;
    public static final int recommond_app = 2131427629;
    public static final int recommond_us = 2131427786;
    public static final int refer_code = 2131427667;
    public static final int refresh = 2131427552;
    public static final int refresh_deal_result = 2131427728;
    public static final int refresh_success = 2131427554;
    /**
     * refund (2131427698), repeal (2131427699) and consume_repeal (2131427700) start a run that
     * continues with refund_recheck 701, back 702, refund_wrong_pw 703, check_loading 704,
     * repeal_check 705 and repeal_check_title 706, then deal_finish 707 and repeal_finish 708.
     * refunded and repealed sit separately, at 2131427768 and 2131427769.
     */
    public static final int refund = 2131427698;
    public static final int refund_loading = 2131427504;
    public static final int refund_recheck = 2131427701;
    public static final int refund_wrong_pw = 2131427703;
    public static final int refunded = 2131427768;
    public static final int regClickTakePic = 2131427384;
    /**
     * The numbered registration tips are not evenly spaced. regTip0 is 2131427354, regTip1 357,
     * regTip1_1 361, regTip2 364, regTip3 365, regTip4 366, regTip5 367 and regTip6 369, with
     * regNeed1 and regNeed2 at 355 and 356 and tv_price_equipment taking 368. regTip1_1 is its own
     * constant, not an alias of regTip1.
     */
    public static final int regNeed1 = 2131427355;
    public static final int regNeed2 = 2131427356;
    public static final int regTip0 = 2131427354;
    public static final int regTip1 = 2131427357;
    public static final int regTip1_1 = 2131427361;
    public static final int regTip2 = 2131427364;
    public static final int regTip3 = 2131427365;
    public static final int regTip4 = 2131427366;
    public static final int regTip5 = 2131427367;
    public static final int regTip6 = 2131427369;
    public static final int reg_account = 2131427346;
    /**
     * A 2 suffix on reg_title names is not always one above its base: account2 (395) and bank2
     * (374) are base plus 1, while id2 is 385 against id at 383 (regClickTakePic takes 384) and
     * marchant2 is 427 against marchant at 425 (user_pro takes 426). reg_title_submit stands alone
     * at 2131427441.
     */
    public static final int reg_title_account = 2131427394;
    public static final int reg_title_account2 = 2131427395;
    public static final int reg_title_bank = 2131427373;
    public static final int reg_title_bank2 = 2131427374;
    public static final int reg_title_id = 2131427383;
    public static final int reg_title_id2 = 2131427385;
    public static final int reg_title_marchant = 2131427425;
    public static final int reg_title_marchant2 = 2131427427;
    public static final int reg_title_submit = 2131427441;
    public static final int register = 2131427588;
    public static final int register_address = 2131427696;
    public static final int register_foot_tip = 2131427697;
    public static final int register_head_tip = 2131427695;
    public static final int relate_please_sign = 2131427662;
    public static final int relation_info = 2131427630;
    public static final int relogin = 2131427716;
    public static final int repeal = 2131427699;
    public static final int repeal_check = 2131427705;
    public static final int repeal_check_title = 2131427706;
    public static final int repeal_finish = 2131427708;
    public static final int repeal_loading = 2131427505;
    public static final int repeal_overtime = 2131427566;
    public static final int repeal_result = 2131427712;
    public static final int repealed = 2131427769;
    public static final int result_deal_amount = 2131427726;
    public static final int result_merchant_name = 2131427725;
    public static final int result_repeal_amount = 2131427727;
    public static final int return_main = 2131427709;
    public static final int return_main_member_trade = 2131427869;
    public static final int rightPhoneNumber = 2131427399;
    public static final int rightnow_search_result = 2131427718;
    public static final int saving = 2131427883;
    public static final int search_reader_pause = 2131427653;
    public static final int search_timeout_dialog_title = 2131427722;
    public static final int send = 2131427673;
    public static final int send_elec_receipt = 2131427681;
    public static final int send_loading = 2131427510;
    public static final int send_receipt = 2131427496;
    public static final int send_receipt_again = 2131427575;
    public static final int send_receipt_failed = 2131427574;
    public static final int send_receipt_success = 2131427568;
    public static final int send_receipt_tip = 2131427680;
    public static final int send_success = 2131427511;
    public static final int serverError = 2131427850;
    public static final int server_timeout = 2131427745;
    public static final int serviceCallNumber = 2131427859;
    public static final int setNetwork = 2131427855;
    public static final int setPassword = 2131427409;
    public static final int set_mode_once_more = 2131427902;
    public static final int setting_later = 2131427809;
    public static final int setting_qpos_mode = 2131427802;
    public static final int settings_failed = 2131427830;
    public static final int settings_success = 2131427829;
    public static final int share_content = 2131427633;
    public static final int share_software = 2131427631;
    public static final int share_title = 2131427632;
    public static final int showMembertrades = 2131427884;
    public static final int show_balance = 2131427476;
    public static final int sign_confirm_tip = 2131427738;
    /**
     * sign_name (2131427479), clear (2131427480) and sing_name_orientation (2131427481) are
     * consecutive; the last name is spelled as written and has no constant spelled
     * sign_name_orientation. transfer (482) and transfer_amount (483) follow.
     */
    public static final int sign_name = 2131427479;
    public static final int sign_too_simple = 2131427734;
    public static final int sing_name_orientation = 2131427481;
    public static final int slogan = 2131427576;
    public static final int sms = 2131427499;
    public static final int snot_good_network = 2131427577;
    public static final int software_brief = 2131427589;
    public static final int software_update = 2131427637;
    public static final int software_update_tip = 2131427638;
    public static final int sorry_cannot_send_receipt = 2131427569;
    public static final int startSignUp = 2131427370;
    public static final int start_active = 2131427513;
    public static final int start_swipe = 2131427514;
    public static final int start_swipe_train = 2131427916;
    public static final int start_use = 2131427833;
    public static final int success = 2131427495;
    public static final int sumbit_loading = 2131427518;
    public static final int sweet_tips = 2131427578;
    public static final int sweet_tips_1 = 2131427915;
    public static final int swipe_card = 2131427593;
    public static final int swipe_train_first_guide = 2131427592;
    public static final int sysBuzy = 2131427349;
    public static final int take_photo = 2131427602;
    public static final int termsTitle = 2131427457;
    public static final int think_money = 2131427795;
    public static final int tip = 2131427763;
    public static final int tipEnhanceFail = 2131427610;
    public static final int tipEnhanceSuccess = 2131427609;
    public static final int tip_please_input = 2131427597;
    public static final int today = 2131427488;
    public static final int today_trade_count = 2131427615;
    public static final int trade_cancel = 2131427744;
    public static final int trade_detail = 2131427573;
    public static final int trade_detail_desc2 = 2131427571;
    public static final int trade_error = 2131427870;
    public static final int trade_faild = 2131427743;
    public static final int trade_loading = 2131427502;
    public static final int trade_location = 2131427669;
    public static final int trade_result = 2131427720;
    public static final int trade_success = 2131427512;
    /**
     * Trade-list constants run consecutively from refresh at 2131427552: get_list_faild 553,
     * refresh_success 554, get_list_success 555, view_more 556, tradelist_failure 557,
     * loading_tradelist 558, loading_more_tradelist 559, no_tradedata 560, choose_date 561, and
     * tradelist_first_swipe, tradelist_more_detail and tradelist_max_len_tip at 562 to 564.
     */
    public static final int tradelist_failure = 2131427557;
    public static final int tradelist_first_swipe = 2131427562;
    public static final int tradelist_max_len_tip = 2131427564;
    public static final int tradelist_more_detail = 2131427563;
    public static final int transfer = 2131427482;
    public static final int transfer_amount = 2131427483;
    public static final int try_again = 2131427717;
    public static final int tuipiaoChonghuaTip = 2131427785;
    public static final int tuipiaoyanchiTip = 2131427784;
    public static final int tv_price_equipment = 2131427368;
    /**
     * The eight consecutive fields starting here share one prefix and cover 2131427917 to
     * 2131427924 exactly once. They appear in the order cancel 921, continue 920, info_exist 917,
     * pause 919, download_failed 924, notification_prefix 922, info_interrupt 918 and
     * network_break_alert 923. They sit between start_swipe_train (916) and the pull_to_refresh
     * block (925).
     */
    public static final int umeng_common_action_cancel = 2131427921;
    public static final int umeng_common_action_continue = 2131427920;
    public static final int umeng_common_action_info_exist = 2131427917;
    public static final int umeng_common_action_pause = 2131427919;
    public static final int umeng_common_download_failed = 2131427924;
    public static final int umeng_common_download_notification_prefix = 2131427922;
    public static final int umeng_common_info_interrupt = 2131427918;
    public static final int umeng_common_network_break_alert = 2131427923;
    /**
     * The thirteen fields starting here share another prefix and take every value from 2131427929
     * to 2131427941 exactly once. network_break_alert is lowest at 929, and the two
     * ucenter_login_title fields are the two highest, guide at 940 and platform at 941.
     */
    public static final int umeng_socialize_back = 2131427931;
    public static final int umeng_socialize_comment = 2131427930;
    public static final int umeng_socialize_friends = 2131427933;
    public static final int umeng_socialize_msg_hor = 2131427939;
    public static final int umeng_socialize_msg_min = 2131427938;
    public static final int umeng_socialize_msg_sec = 2131427937;
    public static final int umeng_socialize_near_At = 2131427932;
    public static final int umeng_socialize_network_break_alert = 2131427929;
    public static final int umeng_socialize_send = 2131427934;
    public static final int umeng_socialize_tip_blacklist = 2131427935;
    public static final int umeng_socialize_tip_loginfailed = 2131427936;
    public static final int umeng_socialize_ucenter_login_title_guide = 2131427940;
    public static final int umeng_socialize_ucenter_login_title_platform = 2131427941;
    public static final int unbind_sina_title = 2131427790;
    /**
     * update_dialog_title (2131427579), update_dialog_message (580), update_dialog_now_button
     * (581), update_dialog_later_button (582) and update_progress_dialog_message (583) are
     * consecutive. download_failure (584) and download_failure_nosdcard (585) follow immediately.
     */
    public static final int update_dialog_later_button = 2131427582;
    public static final int update_dialog_message = 2131427580;
    public static final int update_dialog_now_button = 2131427581;
    public static final int update_dialog_title = 2131427579;
    public static final int update_failed = 2131427836;
    public static final int update_key_tip = 2131427826;
    public static final int update_progress_dialog_message = 2131427583;
    public static final int update_safe_key_now = 2131427840;
    public static final int update_success = 2131427835;
    public static final int uploadCertificate = 2131427887;
    public static final int uploadIdentification = 2131427386;
    public static final int uploadMessageAllTip = 2131427439;
    public static final int uploadSuccess = 2131427440;
    public static final int uploadSuccess1 = 2131427442;
    public static final int uploadSuccess2 = 2131427443;
    public static final int uploadSuccess3 = 2131427444;
    public static final int uploadSuccess4 = 2131427445;
    public static final int user_pact = 2131427618;
    public static final int user_pro = 2131427426;
    public static final int username = 2131427689;
    public static final int v2_send_receipt = 2131427683;
    public static final int validateError = 2131427345;
    public static final int verify = 2131427464;
    public static final int version = 2131427621;
    public static final int view_more = 2131427556;
    public static final int voice_mode = 2131427811;
    public static final int wait_load_member_info = 2131427861;
    public static final int week = 2131427489;
    public static final int weibo_content = 2131427729;
    public static final int weibo_success_tip = 2131427793;
    public static final int weichat_circle = 2131427801;
    public static final int weichat_friends = 2131427800;
    public static final int weixin_server = 2131427798;
    /**
     * The wireless group comes numerically before the wire group even though it sorts after it:
     * wireless_failed_title is 2131427892 with methods 1 to 3 at 893 to 895, and wire_failed_title
     * is 896 with methods 1 to 3 at 897 to 899. after_resolve_then (900) and click_here_try_again
     * (901) follow.
     */
    public static final int wire_failed_resolve_method1 = 2131427897;
    public static final int wire_failed_resolve_method2 = 2131427898;
    public static final int wire_failed_resolve_method3 = 2131427899;
    public static final int wire_failed_title = 2131427896;
    public static final int wireless_failed_resolve_method1 = 2131427893;
    public static final int wireless_failed_resolve_method2 = 2131427894;
    public static final int wireless_failed_resolve_method3 = 2131427895;
    public static final int wireless_failed_title = 2131427892;
    public static final int wrong_mail = 2131427678;
    public static final int wrong_mobile_num = 2131427677;
    /**
     * xlistview_header_hint_normal is 2131427904, hint_ready 2131427905 and hint_loading
     * 2131427906, so value order is normal, ready, loading. amtAndTradeCounts (903) sits just
     * below this group, and the mmert_ pair (907, 908) just above.
     */
    public static final int xlistview_header_hint_loading = 2131427906;
    public static final int xlistview_header_hint_normal = 2131427904;
    public static final int xlistview_header_hint_ready = 2131427905;
    public static final int yanchiTip = 2131427783;
    /**
     * The four yellow_strip fields fill 2131427529 to 2131427532 as no_net, bad_net, process and
     * click_check. bad_net_message (527) and network_slowly (528) sit directly below them, and
     * check_network_title_text (533) starts directly after, so these values join the network-check
     * run without a gap.
     */
    public static final int yellow_strip_bad_net_message = 2131427530;
    public static final int yellow_strip_click_check = 2131427532;
    public static final int yellow_strip_no_net_message = 2131427529;
    public static final int yellow_strip_process = 2131427531;
}
