package com.brameria.scarsale;

public final class R {

    public static final class anim {

        public static final int s_autoinsurance_pophidden_anim = 2130968576;

        public static final int s_autoinsurance_popshow_anim = 2130968577;

        public static final int s_loading = 2130968578;

        public static final int s_popup_hide = 2130968579;

        public static final int s_popup_show = 2130968580;

        public static final int slide_in_from_bottom = 2130968581;

        public static final int slide_in_from_top = 2130968582;

        public static final int slide_out_to_bottom = 2130968583;

        public static final int slide_out_to_top = 2130968584;
    }

    public static final class attr {

        public static final int bgColor = 2130771987;

        public static final int leftImage = 2130771990;

        public static final int leftText = 2130771991;

        public static final int leftTextColor = 2130771992;

        public static final int lineColor = 2130771996;

        public static final int ptrAdapterViewBackground = 2130771984;

        public static final int ptrAnimationStyle = 2130771980;

        public static final int ptrDrawable = 2130771974;

        public static final int ptrDrawableBottom = 2130771986;

        public static final int ptrDrawableEnd = 2130771976;

        public static final int ptrDrawableStart = 2130771975;

        public static final int ptrDrawableTop = 2130771985;

        public static final int ptrHeaderBackground = 2130771969;

        public static final int ptrHeaderSubTextColor = 2130771971;

        public static final int ptrHeaderTextAppearance = 2130771978;

        public static final int ptrHeaderTextColor = 2130771970;

        public static final int ptrListViewExtrasEnabled = 2130771982;

        public static final int ptrMode = 2130771972;

        public static final int ptrOverScroll = 2130771977;

        public static final int ptrRefreshableViewBackground = 2130771968;

        public static final int ptrRotateDrawableWhilePulling = 2130771983;

        public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;

        public static final int ptrShowIndicator = 2130771973;

        public static final int ptrSubHeaderTextAppearance = 2130771979;

        public static final int rightImage = 2130771993;

        public static final int rightText = 2130771994;

        public static final int rightTextColor = 2130771995;

        public static final int titleColor = 2130771989;

        public static final int titleName = 2130771988;
    }

    public static final class color {

        public static final int possible_result_points = 2131296278;

        public static final int result_view = 2131296276;

        public static final int s_black = 2131296260;

        public static final int s_black_1 = 2131296261;

        public static final int s_black_dark = 2131296262;

        public static final int s_black_light = 2131296259;

        public static final int s_blue = 2131296268;

        public static final int s_grey_dark = 2131296266;

        public static final int s_grey_light = 2131296263;

        public static final int s_grey_light_1 = 2131296264;

        public static final int s_grey_light_2 = 2131296265;

        public static final int s_lightgray = 2131296273;

        public static final int s_lightorange = 2131296275;

        public static final int s_line_thick = 2131296258;

        public static final int s_line_thin = 2131296257;

        public static final int s_main_bg = 2131296256;

        public static final int s_menu_color = 2131296279;

        public static final int s_orange = 2131296269;

        public static final int s_orange_dark = 2131296270;

        public static final int s_red = 2131296271;

        public static final int s_white = 2131296272;

        public static final int s_wirte = 2131296274;

        public static final int s_yellow = 2131296267;

        public static final int viewfinder_mask = 2131296277;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131165189;

        public static final int activity_vertical_margin = 2131165190;

        public static final int header_footer_left_right_padding = 2131165187;

        public static final int header_footer_top_bottom_padding = 2131165188;

        public static final int indicator_corner_radius = 2131165185;

        public static final int indicator_internal_padding = 2131165186;

        public static final int indicator_right_padding = 2131165184;

        public static final int titlebar_height = 2131165191;
    }

    public static final class drawable {

        public static final int car = 2130837504;

        public static final int data = 2130837505;

        public static final int dd = 2130837506;

        public static final int default_ptr_flip = 2130837507;

        public static final int default_ptr_rotate = 2130837508;

        public static final int erweima = 2130837509;

        public static final int indicator_arrow = 2130837510;

        public static final int indicator_bg_bottom = 2130837511;

        public static final int indicator_bg_top = 2130837512;

        public static final int s_arrow_down = 2130837513;

        public static final int s_arrow_long_button_orange = 2130837514;

        public static final int s_arrow_right = 2130837515;

        public static final int s_autoinsurance_selector_company = 2130837516;

        public static final int s_autoinsurance_shape_imageview = 2130837517;

        public static final int s_autoinsurance_shape_textview = 2130837518;

        public static final int s_autoinsurance_shape_textview_package = 2130837519;

        public static final int s_bujimianpei_check = 2130837520;

        public static final int s_bujimianpei_uncheck = 2130837521;

        public static final int s_checkbox_selector = 2130837522;

        public static final int s_chuxianlipei = 2130837523;

        public static final int s_dd = 2130837524;

        public static final int s_default_add = 2130837525;

        public static final int s_default_photo = 2130837526;

        public static final int s_default_photo_smail = 2130837527;

        public static final int s_default_selectphoto = 2130837528;

        public static final int s_drivinglicense = 2130837529;

        public static final int s_drivinglicense_newcar = 2130837530;

        public static final int s_fujiaxian_white = 2130837531;

        public static final int s_fujiaxian_yellow = 2130837532;

        public static final int s_guanggao_1 = 2130837533;

        public static final int s_guanggao_2 = 2130837534;

        public static final int s_guanggao_3 = 2130837535;

        public static final int s_guanggao_hide = 2130837536;

        public static final int s_guanggao_show = 2130837537;

        public static final int s_home_menu_home_n = 2130837538;

        public static final int s_home_menu_home_p = 2130837539;

        public static final int s_home_menu_mine_n = 2130837540;

        public static final int s_home_menu_mine_p = 2130837541;

        public static final int s_home_menu_purse_n = 2130837542;

        public static final int s_home_menu_purse_p = 2130837543;

        public static final int s_home_menu_record_n = 2130837544;

        public static final int s_home_menu_record_p = 2130837545;

        public static final int s_icon_add = 2130837546;

        public static final int s_icon_close = 2130837547;

        public static final int s_icon_download = 2130837548;

        public static final int s_icon_info = 2130837549;

        public static final int s_icon_remove = 2130837550;

        public static final int s_icon_select_n = 2130837551;

        public static final int s_icon_select_p = 2130837552;

        public static final int s_icon_true_n = 2130837553;

        public static final int s_icon_true_n_grey = 2130837554;

        public static final int s_icon_true_p = 2130837555;

        public static final int s_icon_validate = 2130837556;

        public static final int s_idcard_back = 2130837557;

        public static final int s_idcard_front = 2130837558;

        public static final int s_imageviewback = 2130837559;

        public static final int s_jiaoqiangxian = 2130837560;

        public static final int s_jinjimoshi = 2130837561;

        public static final int s_lipei = 2130837562;

        public static final int s_loading_01 = 2130837563;

        public static final int s_loading_02 = 2130837564;

        public static final int s_loading_03 = 2130837565;

        public static final int s_loading_04 = 2130837566;

        public static final int s_loading_05 = 2130837567;

        public static final int s_loading_06 = 2130837568;

        public static final int s_loading_07 = 2130837569;

        public static final int s_loading_08 = 2130837570;

        public static final int s_loading_09 = 2130837571;

        public static final int s_loading_10 = 2130837572;

        public static final int s_loading_11 = 2130837573;

        public static final int s_loading_12 = 2130837574;

        public static final int s_login_agree = 2130837575;

        public static final int s_login_agree_n = 2130837576;

        public static final int s_login_agree_p = 2130837577;

        public static final int s_login_icon_password = 2130837578;

        public static final int s_login_icon_telephone = 2130837579;

        public static final int s_login_select = 2130837580;

        public static final int s_logo = 2130837581;

        public static final int s_menu_btn_home = 2130837582;

        public static final int s_menu_btn_mine = 2130837583;

        public static final int s_menu_btn_purse = 2130837584;

        public static final int s_menu_btn_record = 2130837585;

        public static final int s_mine_head_bg = 2130837586;

        public static final int s_mine_icon_clear = 2130837587;

        public static final int s_mine_icon_feedback = 2130837588;

        public static final int s_mine_icon_myorder = 2130837589;

        public static final int s_mine_icon_telphone = 2130837590;

        public static final int s_mine_icon_update = 2130837591;

        public static final int s_mine_lovecar_select_n = 2130837592;

        public static final int s_mine_lovecar_select_p = 2130837593;

        public static final int s_mine_order_weixin = 2130837594;

        public static final int s_mine_order_yinlian = 2130837595;

        public static final int s_mine_order_zhifubao = 2130837596;

        public static final int s_order_background_list = 2130837597;

        public static final int s_progress = 2130837598;

        public static final int s_progress_bg = 2130837599;

        public static final int s_progress_horizontal = 2130837600;

        public static final int s_purse_bxz = 2130837601;

        public static final int s_purse_headbg = 2130837602;

        public static final int s_purse_icon_bankcard = 2130837603;

        public static final int s_purse_icon_cash = 2130837604;

        public static final int s_purse_icon_tradepwd = 2130837605;

        public static final int s_purse_icon_wx = 2130837606;

        public static final int s_purse_icon_wxz = 2130837607;

        public static final int s_purse_icon_yl = 2130837608;

        public static final int s_purse_icon_yxz = 2130837609;

        public static final int s_purse_icon_zfb = 2130837610;

        public static final int s_purse_wxz = 2130837611;

        public static final int s_purse_yxz = 2130837612;

        public static final int s_scan_line = 2130837613;

        public static final int s_selector_spinner = 2130837614;

        public static final int s_shape_black = 2130837615;

        public static final int s_shape_black_uppart = 2130837616;

        public static final int s_shape_blue = 2130837617;

        public static final int s_shape_grey_around = 2130837618;

        public static final int s_shape_imageview = 2130837619;

        public static final int s_shape_loading = 2130837620;

        public static final int s_shape_rec_b_button = 2130837621;

        public static final int s_shape_rec_b_write_button = 2130837622;

        public static final int s_shape_white = 2130837623;

        public static final int s_shape_white_around = 2130837624;

        public static final int s_shape_white_downpart = 2130837625;

        public static final int s_showhide_listview_down = 2130837626;

        public static final int s_showhide_listview_right = 2130837627;

        public static final int s_spinner = 2130837628;

        public static final int s_titlebar_back = 2130837629;

        public static final int s_titlebar_back_white = 2130837630;

        public static final int s_titlebar_scan = 2130837631;

        public static final int s_titlebar_search = 2130837632;

        public static final int s_toubao = 2130837633;

        public static final int s_toubao_express_new = 2130837634;

        public static final int s_toubao_express_past = 2130837635;

        public static final int s_weizhang = 2130837636;

        public static final int s_welcome = 2130837637;

        public static final int s_widget_selectphoto_select = 2130837638;

        public static final int s_widget_selectphoto_unselect = 2130837639;

        public static final int s_yellow_check_select = 2130837640;

        public static final int s_youhuiquan = 2130837641;

        public static final int s_zhuxian_white = 2130837642;

        public static final int s_zhuxian_yellow = 2130837643;
    }

    public static final class id {

        public static final int about_version_code = 2131099672;

        public static final int action_settings = 2131099904;

        public static final int agreement_wv = 2131099779;

        public static final int auto_focus = 2131099660;

        public static final int both = 2131099651;

        public static final int bt_baojia = 2131099720;

        public static final int bt_cancel = 2131099721;

        public static final int bt_cancle = 2131099714;

        public static final int bt_chabaodan = 2131099719;

        public static final int bt_choose = 2131099713;

        public static final int bt_commit = 2131099823;

        public static final int bt_pay1 = 2131099724;

        public static final int bt_pay2 = 2131099728;

        public static final int bt_sendsms = 2131099717;

        public static final int bt_submitorder = 2131099888;

        public static final int btn_camera = 2131099763;

        public static final int btn_cancel = 2131099765;

        public static final int btn_check = 2131099879;

        public static final int btn_commit = 2131099793;

        public static final int btn_confirm = 2131099857;

        public static final int btn_exit = 2131099855;

        public static final int btn_getcode = 2131099781;

        public static final int btn_login = 2131099778;

        public static final int btn_next = 2131099862;

        public static final int btn_photo = 2131099764;

        public static final int btn_register = 2131099786;

        public static final int btn_search = 2131099878;

        public static final int button_toubao_searchexpress = 2131099718;

        public static final int card_list = 2131099859;

        public static final int cb_agree = 2131099784;

        public static final int cb_edit = 2131099807;

        public static final int cb_icon = 2131099805;

        public static final int decode = 2131099661;

        public static final int decode_failed = 2131099662;

        public static final int decode_succeeded = 2131099663;

        public static final int dialog_message = 2131099702;

        public static final int dialog_progressbar = 2131099705;

        public static final int dialog_status = 2131099706;

        public static final int disabled = 2131099648;

        public static final int encode_failed = 2131099664;

        public static final int encode_succeeded = 2131099665;

        public static final int et_address = 2131099716;

        public static final int et_cardno = 2131099861;

        public static final int et_carnum = 2131099803;

        public static final int et_code = 2131099780;

        public static final int et_content = 2131099851;

        public static final int et_linknum = 2131099852;

        public static final int et_money = 2131099869;

        public static final int et_name = 2131099808;

        public static final int et_number = 2131099866;

        public static final int et_password = 2131099776;

        public static final int et_phone = 2131099809;

        public static final int et_realname = 2131099788;

        public static final int et_repassword = 2131099782;

        public static final int et_sms = 2131099715;

        public static final int et_telephone = 2131099775;

        public static final int fl_inner = 2131099681;

        public static final int flip = 2131099656;

        public static final int gridview = 2131099657;

        public static final int gv_number = 2131099761;

        public static final int home_lv = 2131099767;

        public static final int ib_sfz_back = 2131099811;

        public static final int ib_sfz_back_licence = 2131099812;

        public static final int ib_sfz_front = 2131099810;

        public static final int item_bg = 2131099892;

        public static final int item_circle = 2131099741;

        public static final int item_date = 2131099745;

        public static final int item_image = 2131099893;

        public static final int item_line = 2131099742;

        public static final int item_name = 2131099743;

        public static final int item_select = 2131099894;

        public static final int item_status = 2131099744;

        public static final int iv_arrow = 2131099735;

        public static final int iv_autoinsurance = 2131099821;

        public static final int iv_bujimianpei = 2131099753;

        public static final int iv_card = 2131099789;

        public static final int iv_card_side = 2131099790;

        public static final int iv_close = 2131099697;

        public static final int iv_download = 2131099837;

        public static final int iv_guanggao_fragment = 2131099830;

        public static final int iv_home = 2131099766;

        public static final int iv_icon = 2131099732;

        public static final int iv_job = 2131099791;

        public static final int iv_job_side = 2131099792;

        public static final int iv_listview_showorhide = 2131099688;

        public static final int iv_logo = 2131099737;

        public static final int iv_photo = 2131099759;

        public static final int iv_photo1_check_baodan = 2131099826;

        public static final int iv_photo2_check_baodan = 2131099827;

        public static final int iv_photo_check_baodan = 2131099825;

        public static final int iv_select_freechose = 2131099755;

        public static final int iv_touabo_express = 2131099729;

        public static final int iv_true = 2131099696;

        public static final int iv_xianzhong = 2131099754;

        public static final int launch_product_query = 2131099666;

        public static final int linearlayout_main = 2131099800;

        public static final int listview_fragment_freechose = 2131099690;

        public static final int listview_toubao_express = 2131099680;

        public static final int ll_agreement = 2131099783;

        public static final int ll_bujimianpei = 2131099752;

        public static final int ll_card = 2131099867;

        public static final int ll_editcar = 2131099806;

        public static final int ll_insuranceCompany = 2131099816;

        public static final int ll_jinjijiuyuan = 2131099834;

        public static final int ll_lipei = 2131099832;

        public static final int ll_newcar = 2131099804;

        public static final int ll_nickname = 2131099854;

        public static final int ll_nodata = 2131099840;

        public static final int ll_number = 2131099760;

        public static final int ll_pay = 2131099725;

        public static final int ll_photo = 2131099853;

        public static final int ll_toubao = 2131099831;

        public static final int ll_viewpager_scroll = 2131099708;

        public static final int ll_weizhang = 2131099833;

        public static final int lv_card = 2131099691;

        public static final int lv_cash = 2131099870;

        public static final int lv_city = 2131099829;

        public static final int lv_income = 2131099874;

        public static final int lv_list = 2131099817;

        public static final int lv_order = 2131099839;

        public static final int lv_paytype = 2131099884;

        public static final int lv_province = 2131099841;

        public static final int lv_purse = 2131099858;

        public static final int main_content = 2131099794;

        public static final int main_navigation = 2131099795;

        public static final int manualOnly = 2131099652;

        public static final int menu_home = 2131099797;

        public static final int menu_main = 2131099796;

        public static final int menu_mine = 2131099799;

        public static final int menu_purse = 2131099798;

        public static final int mine_list = 2131099850;

        public static final int mylistview_autoinsurance_cheap = 2131099689;

        public static final int photo_list = 2131099891;

        public static final int preview_view = 2131099773;

        public static final int pullDownFromTop = 2131099653;

        public static final int pullFromEnd = 2131099650;

        public static final int pullFromStart = 2131099649;

        public static final int pullUpFromBottom = 2131099654;

        public static final int pull_to_refresh_image = 2131099682;

        public static final int pull_to_refresh_progress = 2131099683;

        public static final int pull_to_refresh_sub_text = 2131099685;

        public static final int pull_to_refresh_text = 2131099684;

        public static final int quit = 2131099667;

        public static final int rb_bxy = 2131099699;

        public static final int rb_weixin = 2131099887;

        public static final int rb_xly = 2131099700;

        public static final int rb_xsy = 2131099701;

        public static final int rb_yinlian = 2131099885;

        public static final int rb_zhifubao = 2131099886;

        public static final int restart_preview = 2131099668;

        public static final int return_scan_result = 2131099669;

        public static final int rg_job = 2131099698;

        public static final int rl_listview_showorhide = 2131099686;

        public static final int rl_toubaocity = 2131099813;

        public static final int rotate = 2131099655;

        public static final int s_divider_height = 2131099736;

        public static final int scrollview = 2131099659;

        public static final int search_book_contents_failed = 2131099670;

        public static final int search_book_contents_succeeded = 2131099671;

        public static final int slv = 2131099762;

        public static final int split = 2131099673;

        public static final int textview_grideview = 2131099709;

        public static final int titlebar = 2131099895;

        public static final int titlebar_left = 2131099897;

        public static final int titlebar_leftImage = 2131099898;

        public static final int titlebar_leftText = 2131099899;

        public static final int titlebar_line = 2131099903;

        public static final int titlebar_name = 2131099896;

        public static final int titlebar_right = 2131099900;

        public static final int titlebar_rightImage = 2131099901;

        public static final int titlebar_rightText = 2131099902;

        public static final int tv_add = 2131099860;

        public static final int tv_agreement = 2131099785;

        public static final int tv_bankname = 2131099864;

        public static final int tv_banktype = 2131099865;

        public static final int tv_call = 2131099703;

        public static final int tv_cancel = 2131099693;

        public static final int tv_card = 2131099868;

        public static final int tv_cardno = 2131099740;

        public static final int tv_carno = 2131099676;

        public static final int tv_cash = 2131099692;

        public static final int tv_chosecity = 2131099802;

        public static final int tv_city = 2131099815;

        public static final int tv_commit = 2131099694;

        public static final int tv_company = 2131099677;

        public static final int tv_date = 2131099746;

        public static final int tv_day = 2131099871;

        public static final int tv_detail = 2131099687;

        public static final int tv_done = 2131099845;

        public static final int tv_end = 2131099877;

        public static final int tv_exit = 2131099695;

        public static final int tv_findpwd = 2131099777;

        public static final int tv_fragmentPosition = 2131099822;

        public static final int tv_info = 2131099863;

        public static final int tv_item1 = 2131099768;

        public static final int tv_item2 = 2131099769;

        public static final int tv_item3 = 2131099770;

        public static final int tv_item4 = 2131099771;

        public static final int tv_item5 = 2131099772;

        public static final int tv_jine = 2131099751;

        public static final int tv_kuaidi = 2131099679;

        public static final int tv_message = 2131099734;

        public static final int tv_money = 2131099747;

        public static final int tv_month = 2131099873;

        public static final int tv_mony = 2131099883;

        public static final int tv_myMoney = 2131099882;

        public static final int tv_name = 2131099733;

        public static final int tv_nameofcarnumber = 2131099801;

        public static final int tv_nickname = 2131099848;

        public static final int tv_number = 2131099748;

        public static final int tv_orderNum = 2131099710;

        public static final int tv_ordernum = 2131099674;

        public static final int tv_package = 2131099678;

        public static final int tv_payed = 2131099844;

        public static final int tv_paying = 2131099843;

        public static final int tv_position = 2131099838;

        public static final int tv_price = 2131099712;

        public static final int tv_price1 = 2131099723;

        public static final int tv_price2 = 2131099727;

        public static final int tv_province = 2131099828;

        public static final int tv_result = 2131099824;

        public static final int tv_safe1 = 2131099722;

        public static final int tv_safe2 = 2131099726;

        public static final int tv_safe3 = 2131099818;

        public static final int tv_safe4 = 2131099819;

        public static final int tv_safe5 = 2131099820;

        public static final int tv_saleMoney = 2131099881;

        public static final int tv_selectjob = 2131099787;

        public static final int tv_single = 2131099749;

        public static final int tv_start = 2131099842;

        public static final int tv_status = 2131099738;

        public static final int tv_telephone = 2131099849;

        public static final int tv_time = 2131099675;

        public static final int tv_tip = 2131099856;

        public static final int tv_toubao_express_station = 2131099730;

        public static final int tv_toubao_express_time = 2131099731;

        public static final int tv_toubaocity = 2131099814;

        public static final int tv_type = 2131099739;

        public static final int tv_typeofinsurance = 2131099750;

        public static final int tv_update = 2131099704;

        public static final int tv_updatepwd = 2131099880;

        public static final int tv_useTime = 2131099711;

        public static final int tv_version = 2131099890;

        public static final int tv_week = 2131099872;

        public static final int update_progress = 2131099889;

        public static final int v_end = 2131099876;

        public static final int v_line = 2131099846;

        public static final int v_start = 2131099875;

        public static final int viewGroup = 2131099836;

        public static final int viewPager = 2131099835;

        public static final int viewfinder_view = 2131099774;

        public static final int viewpager_main = 2131099707;

        public static final int vp_pager = 2131099847;

        public static final int webview = 2131099658;

        public static final int wv_day = 2131099758;

        public static final int wv_month = 2131099757;

        public static final int wv_year = 2131099756;
    }

    public static final class layout {

        public static final int activity_tou_bao_express = 2130903040;

        public static final int pull_to_refresh_header_horizontal = 2130903041;

        public static final int pull_to_refresh_header_vertical = 2130903042;

        public static final int s_autoinsurance_fragment_cheap = 2130903043;

        public static final int s_autoinsurance_fragment_freechose = 2130903044;

        public static final int s_autoinsurance_fragment_safedrive = 2130903045;

        public static final int s_autoinsurance_fragment_supersave = 2130903046;

        public static final int s_autoinsurance_fragment_totalchose = 2130903047;

        public static final int s_dialog_card = 2130903048;

        public static final int s_dialog_download = 2130903049;

        public static final int s_dialog_exit = 2130903050;

        public static final int s_dialog_job = 2130903051;

        public static final int s_dialog_loading = 2130903052;

        public static final int s_dialog_normal = 2130903053;

        public static final int s_dialog_telephone = 2130903054;

        public static final int s_dialog_update = 2130903055;

        public static final int s_dialog_upload = 2130903056;

        public static final int s_fragment_home_viewpager = 2130903057;

        public static final int s_item_autoinsurance_gridview = 2130903058;

        public static final int s_item_home = 2130903059;

        public static final int s_item_listview_singleline = 2130903060;

        public static final int s_item_main_company = 2130903061;

        public static final int s_item_main_order_accounting = 2130903062;

        public static final int s_item_main_order_payed = 2130903063;

        public static final int s_item_main_order_payfinish = 2130903064;

        public static final int s_item_main_order_paying = 2130903065;

        public static final int s_item_main_toubao_expresslistview = 2130903066;

        public static final int s_item_mine = 2130903067;

        public static final int s_item_popup_money = 2130903068;

        public static final int s_item_purse = 2130903069;

        public static final int s_item_purse_bankcard = 2130903070;

        public static final int s_item_purse_bankcard_select = 2130903071;

        public static final int s_item_purse_bankcard_type = 2130903072;

        public static final int s_item_purse_cash_details = 2130903073;

        public static final int s_item_purse_cash_record = 2130903074;

        public static final int s_item_purse_income = 2130903075;

        public static final int s_item_purse_tradepwd_input = 2130903076;

        public static final int s_item_single_line = 2130903077;

        public static final int s_item_taocan_listview_selected = 2130903078;

        public static final int s_item_taocan_listview_unselected = 2130903079;

        public static final int s_popup_date = 2130903080;

        public static final int s_popup_inputpwd = 2130903081;

        public static final int s_popup_moneylist = 2130903082;

        public static final int s_popup_photo = 2130903083;

        public static final int s_ui_home = 2130903084;

        public static final int s_ui_home_details = 2130903085;

        public static final int s_ui_home_scan = 2130903086;

        public static final int s_ui_login = 2130903087;

        public static final int s_ui_login_agreement = 2130903088;

        public static final int s_ui_login_register = 2130903089;

        public static final int s_ui_login_validate = 2130903090;

        public static final int s_ui_main = 2130903091;

        public static final int s_ui_main_autoinsurance = 2130903092;

        public static final int s_ui_main_check_baodan = 2130903093;

        public static final int s_ui_main_city = 2130903094;

        public static final int s_ui_main_fragment_guanggao = 2130903095;

        public static final int s_ui_main_home = 2130903096;

        public static final int s_ui_main_order_browse_photo = 2130903097;

        public static final int s_ui_main_order_page = 2130903098;

        public static final int s_ui_main_province = 2130903099;

        public static final int s_ui_main_toubao_order = 2130903100;

        public static final int s_ui_mine = 2130903101;

        public static final int s_ui_mine_feedback = 2130903102;

        public static final int s_ui_mine_personinfo = 2130903103;

        public static final int s_ui_mine_updatename = 2130903104;

        public static final int s_ui_purse = 2130903105;

        public static final int s_ui_purse_b_bankcard = 2130903106;

        public static final int s_ui_purse_b_bankcard_add = 2130903107;

        public static final int s_ui_purse_b_bankcard_checkphone = 2130903108;

        public static final int s_ui_purse_b_bankcard_info = 2130903109;

        public static final int s_ui_purse_b_cash = 2130903110;

        public static final int s_ui_purse_b_cash_details = 2130903111;

        public static final int s_ui_purse_b_cash_record = 2130903112;

        public static final int s_ui_purse_b_income = 2130903113;

        public static final int s_ui_purse_b_income_page = 2130903114;

        public static final int s_ui_purse_b_income_result = 2130903115;

        public static final int s_ui_purse_b_income_search = 2130903116;

        public static final int s_ui_purse_b_tradepwd_pwdcheck = 2130903117;

        public static final int s_ui_purse_b_tradepwd_pwdinput = 2130903118;

        public static final int s_ui_purse_b_tradepwd_pwdmanager = 2130903119;

        public static final int s_ui_purse_head = 2130903120;

        public static final int s_ui_purse_pay = 2130903121;

        public static final int s_ui_softupdate_progress = 2130903122;

        public static final int s_ui_splash = 2130903123;

        public static final int s_widget_selectphoto = 2130903124;

        public static final int s_widget_selectphoto_item = 2130903125;

        public static final int s_widget_titlebar = 2130903126;
    }

    public static final class menu {

        public static final int tou_bao_express = 2131427328;
    }

    public static final class raw {

        public static final int beep = 2131034112;
    }

    public static final class string {

        public static final int InsuranceCompany = 2131230727;

        public static final int Insurancecity = 2131230728;

        public static final int action_settings = 2131230746;

        public static final int app_name = 2131230726;

        public static final int carNumber = 2131230743;

        public static final int cheap = 2131230734;

        public static final int choseCheap = 2131230739;

        public static final int choseFree = 2131230742;

        public static final int choseSafedrive = 2131230740;

        public static final int choseSupersave = 2131230738;

        public static final int choseTotal = 2131230741;

        public static final int freechose = 2131230737;

        public static final int hello_world = 2131230747;

        public static final int pingan = 2131230730;

        public static final int pull_to_refresh_from_bottom_pull_label = 2131230723;

        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230725;

        public static final int pull_to_refresh_from_bottom_release_label = 2131230724;

        public static final int pull_to_refresh_pull_label = 2131230720;

        public static final int pull_to_refresh_refreshing_label = 2131230722;

        public static final int pull_to_refresh_release_label = 2131230721;

        public static final int renbao = 2131230729;

        public static final int safedrive = 2131230735;

        public static final int scan_text = 2131230744;

        public static final int supersave = 2131230733;

        public static final int taipingyang = 2131230731;

        public static final int title_activity_tou_bao_express = 2131230745;

        public static final int title_activity_tou_bao_order_detail = 2131230748;

        public static final int totalchose = 2131230736;

        public static final int zhonghua = 2131230732;
    }

    public static final class style {

        public static final int choseToubao = 2131361803;

        public static final int dialog_style = 2131361793;

        public static final int dialog_style_white = 2131361794;

        public static final int main_navigation_style = 2131361792;

        public static final int mypopwindow_anim_style = 2131361800;

        public static final int popwin_anim_style = 2131361795;

        public static final int s_button = 2131361802;

        public static final int s_login_edit_button = 2131361799;

        public static final int s_login_edit_icon = 2131361798;

        public static final int s_login_edit_input = 2131361797;

        public static final int s_login_edit_item = 2131361796;

        public static final int spinner_style = 2131361801;
    }

    public static final class styleable {

        public static final int[] PullToRefresh = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
                2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};

        public static final int PullToRefresh_ptrAdapterViewBackground = 16;

        public static final int PullToRefresh_ptrAnimationStyle = 12;

        public static final int PullToRefresh_ptrDrawable = 6;

        public static final int PullToRefresh_ptrDrawableBottom = 18;

        public static final int PullToRefresh_ptrDrawableEnd = 8;

        public static final int PullToRefresh_ptrDrawableStart = 7;

        public static final int PullToRefresh_ptrDrawableTop = 17;

        public static final int PullToRefresh_ptrHeaderBackground = 1;

        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

        public static final int PullToRefresh_ptrHeaderTextColor = 2;

        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

        public static final int PullToRefresh_ptrMode = 4;

        public static final int PullToRefresh_ptrOverScroll = 9;

        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

        public static final int PullToRefresh_ptrShowIndicator = 5;

        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

        public static final int[] TitleBarView = {2130771987, 2130771988, 2130771989, 2130771990, 2130771991,
                2130771992, 2130771993, 2130771994, 2130771995, 2130771996};

        public static final int TitleBarView_bgColor = 0;

        public static final int TitleBarView_leftImage = 3;

        public static final int TitleBarView_leftText = 4;

        public static final int TitleBarView_leftTextColor = 5;

        public static final int TitleBarView_lineColor = 9;

        public static final int TitleBarView_rightImage = 6;

        public static final int TitleBarView_rightText = 7;

        public static final int TitleBarView_rightTextColor = 8;

        public static final int TitleBarView_titleColor = 2;

        public static final int TitleBarView_titleName = 1;
    }
}
