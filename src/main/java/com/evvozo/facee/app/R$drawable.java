/*
 * Maps drawable names to integer ids through static final int fields on a class that can't be
 * instantiated, so other code reads a field by name and passes the int wherever a drawable id is
 * expected. Read in name order, the 691 fields hold consecutive values from 2131230729 to
 * 2131231419, one apart. 674 fields are compile-time constants, which the compiler copies into
 * calling code. The other 17 are blank finals that the static block at the end assigns; they are
 * read from this class at run time, and the first such read triggers its initialization. The class
 * has no methods and no mutable state, so no call order matters.
 */
package com.evvozo.facee.app;

/**
 * Being final, with only a private constructor, the class can't be subclassed or instantiated, so
 * all use goes through its static fields. A field's behaviour depends on its form. With an
 * initializer it is a constant variable: callers inline its value, and it can be a switch case
 * label. Without one it is assigned later, read at run time, and not usable as a case label.
 */
public final class R$drawable {

    /**
     * A blank final that the static block sets to 2131230943 (0x7F0800DF in hex). By name it sorts
     * after the com_facebook_ fields and before the common_ fields, because '_' sorts before 'm'.
     * Its number falls in that alphabetical slot even though it is declared at the head of the
     * class.
     */
    public final static int com_loading;

    /**
     * Paired with the field above, which is one lower. The static block writes both numbers as
     * literals, so moving these declarations within the class changes neither id. Reading either
     * from another class runs this class's initialization first if it has not already run.
     */
    public final static int com_loading_static;

    /**
     * Opens the run at 2131230729, which is 0x7F080009. In Android's packed id layout the top byte
     * is the package (0x7F), the next byte is the resource type (0x08, shared by every field
     * here), and the low 16 bits are the entry. As a constant, this value is stored directly in
     * code compiled against it, so editing it here does not reach callers until they are
     * recompiled too.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230729;

    /**
     * One above the previous field. The same step of one holds through the abc_ fields: 79 of them
     * cover 2131230729 to 2131230807 with no gap.
     */
    public final static int abc_action_bar_item_background_material = 2131230730;

    public final static int abc_btn_borderless_material = 2131230731;

    public final static int abc_btn_check_material = 2131230732;

    public final static int abc_btn_check_material_anim = 2131230733;

    public final static int abc_btn_check_to_on_mtrl_000 = 2131230734;

    public final static int abc_btn_check_to_on_mtrl_015 = 2131230735;

    public final static int abc_btn_colored_material = 2131230736;

    public final static int abc_btn_default_mtrl_shape = 2131230737;

    public final static int abc_btn_radio_material = 2131230738;

    public final static int abc_btn_radio_material_anim = 2131230739;

    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230740;

    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230741;

    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230742;

    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230743;

    public final static int abc_cab_background_internal_bg = 2131230744;

    public final static int abc_cab_background_top_material = 2131230745;

    public final static int abc_cab_background_top_mtrl_alpha = 2131230746;

    public final static int abc_control_background_material = 2131230747;

    public final static int abc_dialog_material_background = 2131230748;

    public final static int abc_edit_text_material = 2131230749;

    public final static int abc_ic_ab_back_material = 2131230750;

    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230751;

    public final static int abc_ic_clear_material = 2131230752;

    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230753;

    public final static int abc_ic_go_search_api_material = 2131230754;

    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;

    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230756;

    public final static int abc_ic_menu_overflow_material = 2131230757;

    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;

    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230759;

    public final static int abc_ic_menu_share_mtrl_alpha = 2131230760;

    public final static int abc_ic_search_api_material = 2131230761;

    public final static int abc_ic_voice_search_api_material = 2131230762;

    public final static int abc_item_background_holo_dark = 2131230763;

    public final static int abc_item_background_holo_light = 2131230764;

    public final static int abc_list_divider_material = 2131230765;

    public final static int abc_list_divider_mtrl_alpha = 2131230766;

    public final static int abc_list_focused_holo = 2131230767;

    public final static int abc_list_longpressed_holo = 2131230768;

    public final static int abc_list_pressed_holo_dark = 2131230769;

    public final static int abc_list_pressed_holo_light = 2131230770;

    public final static int abc_list_selector_background_transition_holo_dark = 2131230771;

    public final static int abc_list_selector_background_transition_holo_light = 2131230772;

    public final static int abc_list_selector_disabled_holo_dark = 2131230773;

    public final static int abc_list_selector_disabled_holo_light = 2131230774;

    public final static int abc_list_selector_holo_dark = 2131230775;

    public final static int abc_list_selector_holo_light = 2131230776;

    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230777;

    public final static int abc_popup_background_mtrl_mult = 2131230778;

    /**
     * Halfway through the abc_ run: 2131230729 plus 50 gives 2131230779, the value below, because
     * this field is the 51st of the run.
     */
    public final static int abc_ratingbar_indicator_material = 2131230779;

    public final static int abc_ratingbar_material = 2131230780;

    public final static int abc_ratingbar_small_material = 2131230781;

    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230782;

    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;

    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;

    public final static int abc_scrubber_primary_mtrl_alpha = 2131230785;

    public final static int abc_scrubber_track_mtrl_alpha = 2131230786;

    public final static int abc_seekbar_thumb_material = 2131230787;

    public final static int abc_seekbar_tick_mark_material = 2131230788;

    public final static int abc_seekbar_track_material = 2131230789;

    public final static int abc_spinner_mtrl_am_alpha = 2131230790;

    public final static int abc_spinner_textfield_background_material = 2131230791;

    public final static int abc_star_black_48dp = 2131230792;

    public final static int abc_star_half_black_48dp = 2131230793;

    public final static int abc_switch_thumb_material = 2131230794;

    public final static int abc_switch_track_mtrl_alpha = 2131230795;

    public final static int abc_tab_indicator_material = 2131230796;

    public final static int abc_tab_indicator_mtrl_alpha = 2131230797;

    public final static int abc_text_cursor_material = 2131230798;

    public final static int abc_text_select_handle_left_mtrl = 2131230799;

    public final static int abc_text_select_handle_middle_mtrl = 2131230800;

    public final static int abc_text_select_handle_right_mtrl = 2131230801;

    public final static int abc_textfield_activated_mtrl_alpha = 2131230802;

    public final static int abc_textfield_default_mtrl_alpha = 2131230803;

    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230804;

    public final static int abc_textfield_search_default_mtrl_alpha = 2131230805;

    public final static int abc_textfield_search_material = 2131230806;

    /**
     * Last of the abc_ run. 2131230729 plus 78 is 2131230807, which matches 79 consecutive fields
     * from the first one.
     */
    public final static int abc_vector_test = 2131230807;

    /**
     * Continues straight from 2131230807 with 2131230808, which is 0x7F080058 (entry 88). Java
     * does not check these numbers for uniqueness, so two fields holding one value would make both
     * names resolve to the same drawable. Keeping each constant one above its predecessor rules
     * that out.
     */
    public final static int ad_icon_close = 2131230808;

    public final static int admob_close_button_black_circle_white_cross = 2131230809;

    public final static int admob_close_button_white_circle_black_cross = 2131230810;

    public final static int app_titlebar_bg = 2131230811;

    public final static int app_update_dialog_btn = 2131230812;

    public final static int app_update_dialog_cancel_btn = 2131230813;

    public final static int arrow = 2131230814;

    public final static int avd_hide_password = 2131230815;

    public final static int avd_show_password = 2131230816;

    public final static int backward_disable = 2131230817;

    public final static int backward_enable = 2131230818;

    public final static int base_dialog_shape = 2131230819;

    public final static int bd_icon_template_more = 2131230820;

    /**
     * Starts the bg_ fields at 2131230821 (0x7F080065). The 79 of them run to 2131230899. For
     * example, bg_facee_dialog is 35 places in, so it holds 2131230821 plus 35, which is
     * 2131230856.
     */
    public final static int bg_ad_tip = 2131230821;

    public final static int bg_bottom_ads_dialog = 2131230822;

    public final static int bg_bottom_sheet = 2131230823;

    public final static int bg_btn_common_cancel = 2131230824;

    public final static int bg_btn_common_round = 2131230825;

    public final static int bg_btn_common_true = 2131230826;

    public final static int bg_button_ad = 2131230827;

    public final static int bg_change_clothes = 2131230828;

    public final static int bg_common_ai = 2131230829;

    public final static int bg_common_ai_item = 2131230830;

    public final static int bg_dialog_album_items_background_easy_photos = 2131230831;

    public final static int bg_did_act_bottom = 2131230832;

    public final static int bg_did_act_btn_bg = 2131230833;

    public final static int bg_did_act_intro_bottom = 2131230834;

    public final static int bg_did_act_top_banner = 2131230835;

    public final static int bg_did_btn = 2131230836;

    public final static int bg_did_btn_create = 2131230837;

    public final static int bg_did_btn_disable = 2131230838;

    public final static int bg_did_dub_bg = 2131230839;

    public final static int bg_did_dub_top = 2131230840;

    public final static int bg_did_generate = 2131230841;

    public final static int bg_did_guide_txt = 2131230842;

    public final static int bg_did_language_fore = 2131230843;

    public final static int bg_did_loading_center_bg = 2131230844;

    public final static int bg_did_photo_list_shadow = 2131230845;

    public final static int bg_did_photo_select = 2131230846;

    public final static int bg_did_photo_selected = 2131230847;

    public final static int bg_did_progressbar_bg = 2131230848;

    public final static int bg_did_toast_make_done = 2131230849;

    public final static int bg_did_tutorials = 2131230850;

    public final static int bg_did_video_btn = 2131230851;

    public final static int bg_download_no_watermark = 2131230852;

    public final static int bg_download_now = 2131230853;

    public final static int bg_drag_tip_btn = 2131230854;

    public final static int bg_edit_icon_no_background = 2131230855;

    /**
     * 2131230856 here checks the arithmetic: 35 fields after 2131230821, counted in declaration
     * order within the bg_ run.
     */
    public final static int bg_facee_dialog = 2131230856;

    public final static int bg_facee_dialog_neg = 2131230857;

    public final static int bg_facee_dialog_pos = 2131230858;

    public final static int bg_generate_error_dialog_ok_shape = 2131230859;

    public final static int bg_generate_error_dialog_shape = 2131230860;

    public final static int bg_icon_back = 2131230861;

    public final static int bg_icon_gallery = 2131230862;

    public final static int bg_icon_home = 2131230863;

    public final static int bg_icon_right = 2131230864;

    public final static int bg_img_scroll_tip = 2131230865;

    public final static int bg_loading_angle = 2131230866;

    public final static int bg_loading_center_bg = 2131230867;

    public final static int bg_menu_done_easy_photos = 2131230868;

    public final static int bg_photo_error_dialog = 2131230869;

    public final static int bg_photo_error_dialog_neg = 2131230870;

    public final static int bg_photo_error_dialog_pos = 2131230871;

    public final static int bg_photo_tip_dialog = 2131230872;

    public final static int bg_photo_tip_dialog_btn = 2131230873;

    public final static int bg_photo_tip_dialog_btn_disable = 2131230874;

    public final static int bg_progress_loading = 2131230875;

    public final static int bg_progressbar_bg = 2131230876;

    public final static int bg_push_message = 2131230877;

    public final static int bg_relation_template_select = 2131230878;

    public final static int bg_relation_template_select_circle = 2131230879;

    public final static int bg_round_black = 2131230880;

    public final static int bg_second_level_menu_easy_photos = 2131230881;

    public final static int bg_seek_bar_alpha_easy_photos = 2131230882;

    public final static int bg_select_false_easy_photos = 2131230883;

    public final static int bg_select_false_unable_easy_photos = 2131230884;

    public final static int bg_select_true_easy_photos = 2131230885;

    public final static int bg_selected_frame_easy_photos = 2131230886;

    public final static int bg_selected_frame_puzzle_easy_photos = 2131230887;

    public final static int bg_shape_share_bottom = 2131230888;

    public final static int bg_share = 2131230889;

    public final static int bg_share_activity_image_view = 2131230890;

    public final static int bg_share_view_pop = 2131230891;

    public final static int bg_show_ad_dialog_btn_1 = 2131230892;

    public final static int bg_show_ad_dialog_btn_2 = 2131230893;

    public final static int bg_switch_tab = 2131230894;

    public final static int bg_tab_selected = 2131230895;

    public final static int bg_tab_un_selected = 2131230896;

    public final static int bg_template_placeholder = 2131230897;

    public final static int bg_text_sticker_editor_easy_photos = 2131230898;

    /**
     * Ends the bg_ run at 2131230899. The next constant steps on to 2131230900, so there is no
     * hole between the two name groups.
     */
    public final static int bg_txt_charge_for_pro = 2131230899;

    public final static int bottom_dialog_bg = 2131230900;

    /**
     * Both brvah_ fields take 2131230901 and 2131230902, one after another, and they have no
     * separate numbering of their own.
     */
    public final static int brvah_sample_footer_loading = 2131230901;

    public final static int brvah_sample_footer_loading_progress = 2131230902;

    /**
     * The btn_ fields begin at 2131230903. Like every constant here, they are usable as case
     * labels; a switch that lists two fields with equal values would fail to compile with a
     * duplicate label.
     */
    public final static int btn_bg_disable = 2131230903;

    public final static int btn_checkbox_checked_mtrl = 2131230904;

    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230905;

    public final static int btn_checkbox_unchecked_mtrl = 2131230906;

    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230907;

    public final static int btn_dialog_bg = 2131230908;

    public final static int btn_dialog_bg_press = 2131230909;

    public final static int btn_disable_bg_darkbg = 2131230910;

    public final static int btn_radio_off_mtrl = 2131230911;

    public final static int btn_radio_off_to_on_mtrl_animation = 2131230912;

    public final static int btn_radio_on_mtrl = 2131230913;

    public final static int btn_radio_on_to_off_mtrl_animation = 2131230914;

    public final static int btn_sub_bg_darkbg = 2131230915;

    public final static int btn_sub_bg_darkbg_press = 2131230916;

    public final static int btn_subsub_bg = 2131230917;

    public final static int btn_subsub_bg_press = 2131230918;

    public final static int cancel_vip_dialog_shape = 2131230919;

    /**
     * First of 23 com_facebook_ fields, covering 2131230920 to 2131230942. Where this run ends,
     * the constant sequence skips two numbers, which the blank finals at the top of the class
     * take.
     */
    public final static int com_facebook_auth_dialog_background = 2131230920;

    public final static int com_facebook_auth_dialog_cancel_background = 2131230921;

    public final static int com_facebook_auth_dialog_header_background = 2131230922;

    public final static int com_facebook_button_background = 2131230923;

    public final static int com_facebook_button_icon = 2131230924;

    public final static int com_facebook_button_like_background = 2131230925;

    public final static int com_facebook_button_like_icon_selected = 2131230926;

    public final static int com_facebook_button_send_background = 2131230927;

    public final static int com_facebook_button_send_icon_blue = 2131230928;

    public final static int com_facebook_button_send_icon_white = 2131230929;

    public final static int com_facebook_close = 2131230930;

    public final static int com_facebook_favicon_blue = 2131230931;

    public final static int com_facebook_profile_picture_blank_portrait = 2131230932;

    public final static int com_facebook_profile_picture_blank_square = 2131230933;

    public final static int com_facebook_send_button_icon = 2131230934;

    public final static int com_facebook_tooltip_black_background = 2131230935;

    public final static int com_facebook_tooltip_black_bottomnub = 2131230936;

    public final static int com_facebook_tooltip_black_topnub = 2131230937;

    public final static int com_facebook_tooltip_black_xout = 2131230938;

    public final static int com_facebook_tooltip_blue_background = 2131230939;

    public final static int com_facebook_tooltip_blue_bottomnub = 2131230940;

    public final static int com_facebook_tooltip_blue_topnub = 2131230941;

    /**
     * 2131230942 (0x7F0800DE) is the last number before the hole. The constant after it is
     * 2131230945, and 2131230943 and 2131230944 are assigned in the static block.
     */
    public final static int com_facebook_tooltip_blue_xout = 2131230942;

    /**
     * 2131230945 resumes the constants three above the previous field. This matches the two blank
     * finals that sort between com_facebook_ and common_ and are missing from the run. The 24
     * common_ fields then fill 2131230945 to 2131230968.
     */
    public final static int common_full_open_on_phone = 2131230945;

    public final static int common_google_signin_btn_icon_dark = 2131230946;

    public final static int common_google_signin_btn_icon_dark_focused = 2131230947;

    public final static int common_google_signin_btn_icon_dark_normal = 2131230948;

    public final static int common_google_signin_btn_icon_dark_normal_background = 2131230949;

    public final static int common_google_signin_btn_icon_disabled = 2131230950;

    public final static int common_google_signin_btn_icon_light = 2131230951;

    public final static int common_google_signin_btn_icon_light_focused = 2131230952;

    public final static int common_google_signin_btn_icon_light_normal = 2131230953;

    public final static int common_google_signin_btn_icon_light_normal_background = 2131230954;

    public final static int common_google_signin_btn_text_dark = 2131230955;

    public final static int common_google_signin_btn_text_dark_focused = 2131230956;

    public final static int common_google_signin_btn_text_dark_normal = 2131230957;

    public final static int common_google_signin_btn_text_dark_normal_background = 2131230958;

    public final static int common_google_signin_btn_text_disabled = 2131230959;

    public final static int common_google_signin_btn_text_light = 2131230960;

    public final static int common_google_signin_btn_text_light_focused = 2131230961;

    public final static int common_google_signin_btn_text_light_normal = 2131230962;

    public final static int common_google_signin_btn_text_light_normal_background = 2131230963;

    public final static int common_icon_back = 2131230964;

    public final static int common_icon_back_white = 2131230965;

    public final static int common_icon_close_black = 2131230966;

    public final static int common_icon_home = 2131230967;

    public final static int common_toast_shape_bg = 2131230968;

    /**
     * The design_ fields continue at 2131230969, directly after the last common_ value of
     * 2131230968.
     */
    public final static int design_fab_background = 2131230969;

    public final static int design_ic_visibility = 2131230970;

    public final static int design_ic_visibility_off = 2131230971;

    public final static int design_password_eye = 2131230972;

    public final static int design_snackbar_background = 2131230973;

    public final static int did_edittext_cursor = 2131230974;

    public final static int easy_photo_question_mark = 2131230975;

    public final static int edit_icon_no_effect_selected = 2131230976;

    public final static int edit_icon_play_white_large = 2131230977;

    public final static int edit_icon_save = 2131230978;

    public final static int edit_icon_share = 2131230979;

    /**
     * First of 81 exo_ fields, from 2131230980 (0x7F080104) to 2131231060. The run crosses the
     * 0x100 boundary of the low byte partway through the class. That needs no special handling,
     * because the entry field is 16 bits wide.
     */
    public final static int exo_controls_fastforward = 2131230980;

    public final static int exo_controls_fullscreen_enter = 2131230981;

    public final static int exo_controls_fullscreen_exit = 2131230982;

    public final static int exo_controls_next = 2131230983;

    public final static int exo_controls_pause = 2131230984;

    public final static int exo_controls_play = 2131230985;

    public final static int exo_controls_previous = 2131230986;

    public final static int exo_controls_repeat_all = 2131230987;

    public final static int exo_controls_repeat_off = 2131230988;

    public final static int exo_controls_repeat_one = 2131230989;

    public final static int exo_controls_rewind = 2131230990;

    public final static int exo_controls_shuffle_off = 2131230991;

    public final static int exo_controls_shuffle_on = 2131230992;

    public final static int exo_controls_vr = 2131230993;

    public final static int exo_edit_mode_logo = 2131230994;

    public final static int exo_ic_audiotrack = 2131230995;

    public final static int exo_ic_check = 2131230996;

    public final static int exo_ic_chevron_left = 2131230997;

    public final static int exo_ic_chevron_right = 2131230998;

    public final static int exo_ic_default_album_image = 2131230999;

    public final static int exo_ic_forward = 2131231000;

    public final static int exo_ic_fullscreen_enter = 2131231001;

    public final static int exo_ic_fullscreen_exit = 2131231002;

    public final static int exo_ic_pause_circle_filled = 2131231003;

    public final static int exo_ic_play_circle_filled = 2131231004;

    public final static int exo_ic_rewind = 2131231005;

    public final static int exo_ic_settings = 2131231006;

    public final static int exo_ic_skip_next = 2131231007;

    public final static int exo_ic_skip_previous = 2131231008;

    public final static int exo_ic_speed = 2131231009;

    public final static int exo_ic_subtitle_off = 2131231010;

    public final static int exo_ic_subtitle_on = 2131231011;

    public final static int exo_icon_circular_play = 2131231012;

    public final static int exo_icon_fastforward = 2131231013;

    public final static int exo_icon_fullscreen_enter = 2131231014;

    public final static int exo_icon_fullscreen_exit = 2131231015;

    public final static int exo_icon_next = 2131231016;

    public final static int exo_icon_pause = 2131231017;

    public final static int exo_icon_play = 2131231018;

    public final static int exo_icon_previous = 2131231019;

    public final static int exo_icon_repeat_all = 2131231020;

    public final static int exo_icon_repeat_off = 2131231021;

    public final static int exo_icon_repeat_one = 2131231022;

    public final static int exo_icon_rewind = 2131231023;

    public final static int exo_icon_shuffle_off = 2131231024;

    public final static int exo_icon_shuffle_on = 2131231025;

    public final static int exo_icon_stop = 2131231026;

    public final static int exo_icon_vr = 2131231027;

    public final static int exo_notification_fastforward = 2131231028;

    public final static int exo_notification_next = 2131231029;

    public final static int exo_notification_pause = 2131231030;

    public final static int exo_notification_play = 2131231031;

    public final static int exo_notification_previous = 2131231032;

    public final static int exo_notification_rewind = 2131231033;

    public final static int exo_notification_small_icon = 2131231034;

    public final static int exo_notification_stop = 2131231035;

    public final static int exo_ripple_ffwd = 2131231036;

    public final static int exo_ripple_rew = 2131231037;

    public final static int exo_rounded_rectangle = 2131231038;

    public final static int exo_styled_controls_audiotrack = 2131231039;

    public final static int exo_styled_controls_check = 2131231040;

    public final static int exo_styled_controls_fastforward = 2131231041;

    public final static int exo_styled_controls_fullscreen_enter = 2131231042;

    public final static int exo_styled_controls_fullscreen_exit = 2131231043;

    public final static int exo_styled_controls_next = 2131231044;

    public final static int exo_styled_controls_overflow_hide = 2131231045;

    public final static int exo_styled_controls_overflow_show = 2131231046;

    public final static int exo_styled_controls_pause = 2131231047;

    public final static int exo_styled_controls_play = 2131231048;

    public final static int exo_styled_controls_previous = 2131231049;

    public final static int exo_styled_controls_repeat_all = 2131231050;

    public final static int exo_styled_controls_repeat_off = 2131231051;

    public final static int exo_styled_controls_repeat_one = 2131231052;

    public final static int exo_styled_controls_rewind = 2131231053;

    public final static int exo_styled_controls_settings = 2131231054;

    public final static int exo_styled_controls_shuffle_off = 2131231055;

    public final static int exo_styled_controls_shuffle_on = 2131231056;

    public final static int exo_styled_controls_speed = 2131231057;

    public final static int exo_styled_controls_subtitle_off = 2131231058;

    public final static int exo_styled_controls_subtitle_on = 2131231059;

    /**
     * Closes the exo_ run: 2131230980 plus 80 is 2131231060, so all 81 fields are accounted for
     * with no gap.
     */
    public final static int exo_styled_controls_vr = 2131231060;

    public final static int font_close_disable = 2131231061;

    public final static int font_close_enable = 2131231062;

    public final static int font_size1_disable = 2131231063;

    public final static int font_size1_enable = 2131231064;

    public final static int font_size2_disable = 2131231065;

    public final static int font_size2_enable = 2131231066;

    public final static int font_size3_disable = 2131231067;

    public final static int font_size3_enable = 2131231068;

    public final static int font_size4_disable = 2131231069;

    public final static int font_size4_enable = 2131231070;

    public final static int font_size_disable = 2131231071;

    public final static int font_size_enable = 2131231072;

    public final static int googleg_disabled_color_18 = 2131231073;

    public final static int googleg_standard_color_18 = 2131231074;

    /**
     * Starts 44 h5_ fields at 2131231075 (0x7F080163). They run to 2131231118, one below the blank
     * final that follows them.
     */
    public final static int h5_backward_selector = 2131231075;

    public final static int h5_bottom_bg = 2131231076;

    public final static int h5_bottom_btn_text = 2131231077;

    public final static int h5_bt_titlebar = 2131231078;

    public final static int h5_dialog_button_bg = 2131231079;

    public final static int h5_font_close_selector = 2131231080;

    public final static int h5_font_size1_selector = 2131231081;

    public final static int h5_font_size2_selector = 2131231082;

    public final static int h5_font_size3_selector = 2131231083;

    public final static int h5_font_size4_selector = 2131231084;

    public final static int h5_font_size_selector = 2131231085;

    public final static int h5_loading_circular = 2131231086;

    public final static int h5_loading_more = 2131231087;

    public final static int h5_mini_widget_toast_bg = 2131231088;

    public final static int h5_nav_back_selector = 2131231089;

    public final static int h5_nav_browse_enable = 2131231090;

    public final static int h5_nav_btn_text = 2131231091;

    public final static int h5_nav_close_selector = 2131231092;

    public final static int h5_nav_complain = 2131231093;

    public final static int h5_nav_copy = 2131231094;

    public final static int h5_nav_default = 2131231095;

    public final static int h5_nav_font = 2131231096;

    public final static int h5_nav_menu_bg = 2131231097;

    public final static int h5_nav_menu_selector = 2131231098;

    public final static int h5_nav_options_normal = 2131231099;

    public final static int h5_nav_options_pressed = 2131231100;

    public final static int h5_nav_options_selector = 2131231101;

    public final static int h5_nav_refresh = 2131231102;

    public final static int h5_nav_share = 2131231103;

    public final static int h5_options_selector = 2131231104;

    public final static int h5_popup_item_selector = 2131231105;

    public final static int h5_pull_refresh = 2131231106;

    public final static int h5_refresh_selector = 2131231107;

    public final static int h5_simple_tip_warn = 2131231108;

    public final static int h5_simple_toast_false = 2131231109;

    public final static int h5_sub_button_sub = 2131231110;

    public final static int h5_sub_button_sub_darkbg = 2131231111;

    public final static int h5_subsub_btn_color = 2131231112;

    public final static int h5_title_bar_back_btn = 2131231113;

    public final static int h5_title_bar_back_btn_press = 2131231114;

    public final static int h5_title_bar_close_btn = 2131231115;

    public final static int h5_title_bar_close_btn_press = 2131231116;

    public final static int h5_titlebar_sub = 2131231117;

    /**
     * 2131231118 is the last h5_ value. The next id, 2131231119, is held back for a field assigned
     * in the static block rather than written here.
     */
    public final static int h5_wv_progress = 2131231118;

    /**
     * A blank final, so it can't appear as a case label: a switch over drawable ids has to compare
     * against it in an if/else instead. Its value is set once, during class initialization, and
     * never changes afterwards.
     */
    public final static int home_first_tab_selector;

    /**
     * Also a blank final, one above the field before it. Code that reads it from outside gets the
     * value through a run-time field access, so a change to its assignment takes effect without
     * recompiling callers.
     */
    public final static int home_icon_has_pro;

    /**
     * A true constant squeezed between blank finals. It holds 2131231121, so callers may use it as
     * a case label while its two neighbours can't be used that way.
     */
    public final static int home_icon_pro = 2131231121;

    /**
     * A blank final again. It takes 2131231122, one above the constant just before it.
     */
    public final static int home_second_tab_selector;

    /**
     * 2131231123 is the constant after the blank final above. It shows the numbering simply steps
     * past blank-final slots and never restarts.
     */
    public final static int home_third_tab_selector = 2131231123;

    public final static int home_top_tab_indicator = 2131231124;

    /**
     * The iap_ fields start at 2131231125, one above the tab indicator at 2131231124.
     */
    public final static int iap_btn_bg_blue = 2131231125;

    public final static int iap_image_bg = 2131231126;

    public final static int iap_item_select = 2131231127;

    public final static int iap_item_selected_bg = 2131231128;

    public final static int iap_item_unselect = 2131231129;

    public final static int iap_item_unselected_bg = 2131231130;

    public final static int iap_restore_btn_bg = 2131231131;

    public final static int iap_text_hot_bg = 2131231132;

    /**
     * First of 86 ic_ fields, from 2131231133 (0x7F08019D) to 2131231218. Three of the 86 are
     * blank finals spread through the run, yet the ids stay consecutive in name order.
     */
    public final static int ic_ad = 2131231133;

    public final static int ic_ad_video = 2131231134;

    public final static int ic_ad_video_next = 2131231135;

    public final static int ic_album_item_choose_easy_photos = 2131231136;

    public final static int ic_album_items_name_easy_photos = 2131231137;

    public final static int ic_arrow_back_easy_photos = 2131231138;

    public final static int ic_arrow_down_easy_photos = 2131231139;

    public final static int ic_arrow_up_easy_photos = 2131231140;

    public final static int ic_back_n = 2131231141;

    public final static int ic_black_easy_photos = 2131231142;

    public final static int ic_blue_easy_photos = 2131231143;

    public final static int ic_cam = 2131231144;

    public final static int ic_camera_easy_photos = 2131231145;

    public final static int ic_clear_easy_photos = 2131231146;

    /**
     * A blank final inside the ic_ run, so a read outside this class goes through class
     * initialization. Its number is written in the static block, not here.
     */
    public final static int ic_click_to_explore;

    public final static int ic_clock_black_24dp = 2131231148;

    public final static int ic_cyan_easy_photos = 2131231149;

    public final static int ic_delete_easyy_photos = 2131231150;

    public final static int ic_delete_water_mark_br = 2131231151;

    public final static int ic_delete_water_mark_tl = 2131231152;

    public final static int ic_diamond = 2131231153;

    public final static int ic_diamond_next = 2131231154;

    public final static int ic_did_ac_back = 2131231155;

    public final static int ic_did_add_a_face = 2131231156;

    public final static int ic_did_bg = 2131231157;

    public final static int ic_did_close = 2131231158;

    public final static int ic_did_edit_clear = 2131231159;

    public final static int ic_did_empty_bg = 2131231160;

    public final static int ic_did_guide_line1 = 2131231161;

    public final static int ic_did_guide_line2 = 2131231162;

    public final static int ic_did_language = 2131231163;

    public final static int ic_did_language_select = 2131231164;

    public final static int ic_did_loading_angle = 2131231165;

    public final static int ic_did_mine_loading = 2131231166;

    public final static int ic_did_not_play = 2131231167;

    public final static int ic_did_pay_dialog_bg = 2131231168;

    public final static int ic_did_pay_dialog_next = 2131231169;

    public final static int ic_did_play = 2131231170;

    public final static int ic_did_question = 2131231171;

    public final static int ic_did_sku_bg = 2131231172;

    public final static int ic_did_sku_bg_line = 2131231173;

    public final static int ic_did_sku_bg_line_pro = 2131231174;

    public final static int ic_did_sku_bg_pro = 2131231175;

    public final static int ic_did_voice_tip_close = 2131231176;

    public final static int ic_down = 2131231177;

    public final static int ic_download_vip = 2131231178;

    public final static int ic_edit_easy_photos = 2131231179;

    /**
     * A blank final, so it can't be a switch case label. It is set once, during class
     * initialization.
     */
    public final static int ic_finger_guide;

    public final static int ic_gray_easy_photos = 2131231181;

    public final static int ic_green_easy_photos = 2131231182;

    public final static int ic_home_n = 2131231183;

    public final static int ic_home_third_tab = 2131231184;

    public final static int ic_home_third_tab_n = 2131231185;

    public final static int ic_keyboard_black_24dp = 2131231186;

    public final static int ic_launcher_background = 2131231187;

    public final static int ic_launcher_foreground = 2131231188;

    public final static int ic_mine_did_delete = 2131231189;

    public final static int ic_mokoroom = 2131231190;

    public final static int ic_mtrl_checked_circle = 2131231191;

    public final static int ic_mtrl_chip_checked_black = 2131231192;

    public final static int ic_mtrl_chip_checked_circle = 2131231193;

    public final static int ic_mtrl_chip_close_circle = 2131231194;

    public final static int ic_need_show_ad_dialog_close = 2131231195;

    /**
     * A blank final; the static block gives it 2131231196 (0x7F0801DC). Because it is a runtime
     * read and not inlined, changing that assignment affects every caller at once, without a
     * rebuild.
     */
    public final static int ic_new;

    public final static int ic_notifications_easy_photos = 2131231197;

    public final static int ic_orange_easy_photos = 2131231198;

    public final static int ic_photo_tip_close = 2131231199;

    public final static int ic_play_easy_photos = 2131231200;

    public final static int ic_purple_easy_photos = 2131231201;

    public final static int ic_push_finger = 2131231202;

    public final static int ic_puzzle_corner_easy_photos = 2131231203;

    public final static int ic_puzzle_flip_easy_photos = 2131231204;

    public final static int ic_puzzle_mirror_easy_photos = 2131231205;

    public final static int ic_puzzle_padding_easy_photos = 2131231206;

    public final static int ic_puzzle_replace_easy_photos = 2131231207;

    public final static int ic_puzzle_rotate_easy_photos = 2131231208;

    public final static int ic_red_easy_photos = 2131231209;

    public final static int ic_remove_water = 2131231210;

    public final static int ic_selector_easy_photos = 2131231211;

    public final static int ic_selector_true_easy_photos = 2131231212;

    public final static int ic_settings_easy_photos = 2131231213;

    public final static int ic_share_video_play = 2131231214;

    public final static int ic_sponsored = 2131231215;

    public final static int ic_watermark = 2131231216;

    public final static int ic_white_easy_photos = 2131231217;

    /**
     * Ends the ic_ run at 2131231218, which is 2131231133 plus 85, so 86 slots including the three
     * blank finals.
     */
    public final static int ic_yelow_easy_photos = 2131231218;

    /**
     * First of 52 icon_ fields, covering 2131231219 (0x7F0801F3) to 2131231270. Three are blank
     * finals whose values come from the static block.
     */
    public final static int icon_aip_arrow = 2131231219;

    public final static int icon_app_logo_round = 2131231220;

    public final static int icon_back_arrow = 2131231221;

    public final static int icon_camera = 2131231222;

    public final static int icon_download = 2131231223;

    public final static int icon_drag = 2131231224;

    public final static int icon_facebook = 2131231225;

    public final static int icon_home_first_tab = 2131231226;

    public final static int icon_home_first_tab_n = 2131231227;

    public final static int icon_home_second_tab = 2131231228;

    public final static int icon_home_second_tab_n = 2131231229;

    public final static int icon_instagram = 2131231230;

    public final static int icon_line = 2131231231;

    public final static int icon_loading = 2131231232;

    public final static int icon_man_more_old = 2131231233;

    public final static int icon_man_old = 2131231234;

    public final static int icon_man_strong = 2131231235;

    public final static int icon_man_young = 2131231236;

    public final static int icon_more = 2131231237;

    public final static int icon_no_effect_selected = 2131231238;

    public final static int icon_permission_close = 2131231239;

    public final static int icon_photo = 2131231240;

    public final static int icon_pintrest = 2131231241;

    public final static int icon_player_large = 2131231242;

    public final static int icon_player_pause = 2131231243;

    public final static int icon_player_play = 2131231244;

    public final static int icon_player_small = 2131231245;

    /**
     * A blank final placed where 2131231246 falls in the icon_ run. That value is assigned at
     * class initialization, so it can't be a case label.
     */
    public final static int icon_pro;

    public final static int icon_reset = 2131231247;

    public final static int icon_right_colorful = 2131231248;

    public final static int icon_right_selector = 2131231249;

    public final static int icon_selected = 2131231250;

    public final static int icon_setting = 2131231251;

    public final static int icon_setting_cancel_vip = 2131231252;

    public final static int icon_setting_face = 2131231253;

    /**
     * Together with the next field, a blank-final pair assigned consecutive values in the static
     * block. Their order there matches their order here, so the alphabetical sequence holds.
     */
    public final static int icon_setting_face_close;

    public final static int icon_setting_face_open;

    public final static int icon_setting_feedback = 2131231256;

    public final static int icon_setting_privary_policy = 2131231257;

    public final static int icon_setting_right = 2131231258;

    public final static int icon_setting_user_agreement = 2131231259;

    public final static int icon_share_saved = 2131231260;

    public final static int icon_sharechat = 2131231261;

    public final static int icon_snapchat = 2131231262;

    public final static int icon_tiktok = 2131231263;

    public final static int icon_unselect = 2131231264;

    public final static int icon_web_authorize_titlebar_back = 2131231265;

    public final static int icon_whatsapp = 2131231266;

    public final static int icon_woman_more_old = 2131231267;

    public final static int icon_woman_old = 2131231268;

    public final static int icon_woman_strong = 2131231269;

    /**
     * Closes the icon_ run at 2131231270, which is 2131231219 plus 51.
     */
    public final static int icon_woman_young = 2131231270;

    public final static int img_template_placeholder = 2131231271;

    public final static int iv_did_down = 2131231272;

    public final static int iv_did_input_down = 2131231273;

    public final static int list_bg_share = 2131231274;

    public final static int logo = 2131231275;

    /**
     * The material_ fields continue at 2131231276, directly after the single field before them at
     * 2131231275.
     */
    public final static int material_cursor_drawable = 2131231276;

    public final static int material_ic_calendar_black_24dp = 2131231277;

    public final static int material_ic_clear_black_24dp = 2131231278;

    public final static int material_ic_edit_black_24dp = 2131231279;

    public final static int material_ic_keyboard_arrow_left_black_24dp = 2131231280;

    public final static int material_ic_keyboard_arrow_next_black_24dp = 2131231281;

    public final static int material_ic_keyboard_arrow_previous_black_24dp = 2131231282;

    public final static int material_ic_keyboard_arrow_right_black_24dp = 2131231283;

    public final static int material_ic_menu_arrow_down_black_24dp = 2131231284;

    public final static int material_ic_menu_arrow_up_black_24dp = 2131231285;

    /**
     * The messenger_ fields take 2131231286 to 2131231294, nine consecutive values.
     */
    public final static int messenger_bubble_large_blue = 2131231286;

    public final static int messenger_bubble_large_white = 2131231287;

    public final static int messenger_bubble_small_blue = 2131231288;

    public final static int messenger_bubble_small_white = 2131231289;

    public final static int messenger_button_blue_bg_round = 2131231290;

    public final static int messenger_button_blue_bg_selector = 2131231291;

    public final static int messenger_button_send_round_shadow = 2131231292;

    public final static int messenger_button_white_bg_round = 2131231293;

    public final static int messenger_button_white_bg_selector = 2131231294;

    public final static int more_options_bg = 2131231295;

    public final static int more_options_divider = 2131231296;

    public final static int more_options_selector = 2131231297;

    public final static int msg_flag_bg = 2131231298;

    /**
     * The mtrl_ fields begin at 2131231299, still one above the field before them.
     */
    public final static int mtrl_dialog_background = 2131231299;

    public final static int mtrl_dropdown_arrow = 2131231300;

    public final static int mtrl_ic_arrow_drop_down = 2131231301;

    public final static int mtrl_ic_arrow_drop_up = 2131231302;

    public final static int mtrl_ic_cancel = 2131231303;

    public final static int mtrl_ic_error = 2131231304;

    public final static int mtrl_navigation_bar_item_background = 2131231305;

    public final static int mtrl_popupmenu_background = 2131231306;

    public final static int mtrl_popupmenu_background_dark = 2131231307;

    public final static int mtrl_tabs_default_indicator = 2131231308;

    public final static int navigation_empty_icon = 2131231309;

    public final static int need_show_ad = 2131231310;

    public final static int need_show_ad_dialog_btn = 2131231311;

    /**
     * The notification_ and notify_ fields fill 2131231312 to 2131231323 in a row.
     */
    public final static int notification_action_background = 2131231312;

    public final static int notification_bg = 2131231313;

    public final static int notification_bg_low = 2131231314;

    public final static int notification_bg_low_normal = 2131231315;

    public final static int notification_bg_low_pressed = 2131231316;

    public final static int notification_bg_normal = 2131231317;

    public final static int notification_bg_normal_pressed = 2131231318;

    public final static int notification_icon_background = 2131231319;

    public final static int notification_template_icon_bg = 2131231320;

    public final static int notification_template_icon_low_bg = 2131231321;

    public final static int notification_tile_bg = 2131231322;

    public final static int notify_panel_notification_icon_bg = 2131231323;

    public final static int options_disable = 2131231324;

    public final static int options_enable = 2131231325;

    /**
     * The order_pic_ fields take 2131231326 through 2131231331.
     */
    public final static int order_pic_ad_nrm = 2131231326;

    public final static int order_pic_export_nrm = 2131231327;

    public final static int order_pic_hd_nrm = 2131231328;

    public final static int order_pic_other_nrm = 2131231329;

    public final static int order_pic_paid_nrm = 2131231330;

    public final static int order_pic_template_nrm = 2131231331;

    public final static int payment_icon_close_nrm = 2131231332;

    public final static int photo_little_face = 2131231333;

    public final static int photo_tip_angle = 2131231334;

    public final static int photo_tip_face_sample = 2131231335;

    public final static int pic_face_tip_error = 2131231336;

    public final static int pic_face_tip_rignt = 2131231337;

    /**
     * A blank final for 2131231338 (0x7F08026A). It stays 0 only if read during this class's own
     * initialization before the static block runs, and nothing in this class reads it that way.
     */
    public final static int placeholder;

    public final static int pop_icon_failed_n = 2131231339;

    public final static int pop_icon_notice_n = 2131231340;

    public final static int pop_icon_successed_n = 2131231341;

    public final static int pop_menu_bg = 2131231342;

    public final static int progress_seekbar = 2131231343;

    /**
     * First of 32 qv_ fields, from 2131231344 to 2131231375. At 2131231375 the last one equals the
     * first plus 31.
     */
    public final static int qv_faq_shape_bg_new_flag = 2131231344;

    public final static int qv_faq_shape_btn_retry_bg = 2131231345;

    public final static int qv_faq_shape_list_root_item_bg = 2131231346;

    public final static int qv_fbk_cate_list_item_end_bg = 2131231347;

    public final static int qv_fbk_cate_list_item_title_bg = 2131231348;

    public final static int qv_fbk_dialog_bottom_bg = 2131231349;

    public final static int qv_fbk_dialog_top_bg = 2131231350;

    public final static int qv_fbk_layer_file_uploading_progress = 2131231351;

    public final static int qv_fbk_layer_uploading_progress = 2131231352;

    public final static int qv_fbk_selector_dialog_btn_common = 2131231353;

    public final static int qv_fbk_shape_bg_bottom_dialog = 2131231354;

    public final static int qv_fbk_shape_bg_chat_coupons = 2131231355;

    public final static int qv_fbk_shape_bg_chat_coupons_btn = 2131231356;

    public final static int qv_fbk_shape_bg_chat_coupons_gray = 2131231357;

    public final static int qv_fbk_shape_bg_chat_end_hint = 2131231358;

    public final static int qv_fbk_shape_bg_chat_text_me = 2131231359;

    public final static int qv_fbk_shape_bg_chat_text_me_file = 2131231360;

    public final static int qv_fbk_shape_bg_chat_text_other = 2131231361;

    public final static int qv_fbk_shape_bg_draft_view = 2131231362;

    public final static int qv_fbk_shape_bg_input_text = 2131231363;

    public final static int qv_fbk_shape_bg_menu_item = 2131231364;

    public final static int qv_fbk_shape_bg_resolved_hint = 2131231365;

    public final static int qv_fbk_shape_btn_common_oval = 2131231366;

    public final static int qv_fbk_shape_btn_common_oval_gray = 2131231367;

    public final static int qv_fbk_shape_btn_draft_send_bg = 2131231368;

    public final static int qv_fbk_shape_btn_gray = 2131231369;

    public final static int qv_fbk_shape_cover_uploading = 2131231370;

    public final static int qv_fbk_shape_cover_uploading_file = 2131231371;

    public final static int qv_fbk_shape_dialog_positive_bg = 2131231372;

    public final static int qv_fbk_shape_draft_item_sel_bg = 2131231373;

    public final static int qv_fbk_shape_draft_item_title_bg = 2131231374;

    public final static int qv_fbk_shape_title_bg = 2131231375;

    public final static int redpoint = 2131231376;

    public final static int refresh_disable = 2131231377;

    public final static int refresh_enable = 2131231378;

    /**
     * The three ripple_ fields follow at 2131231379 to 2131231381. Their digit suffixes are part
     * of the names and do not affect the ids.
     */
    public final static int ripple_000000_p10 = 2131231379;

    public final static int ripple_ffffff_p33 = 2131231380;

    public final static int ripple_mask = 2131231381;

    public final static int selector_icon_ls = 2131231382;

    public final static int selector_icon_player = 2131231383;

    public final static int selector_seekbar_btn = 2131231384;

    public final static int selector_tab = 2131231385;

    public final static int selector_web_authorize_titlebar_back = 2131231386;

    /**
     * The shape_ fields run from 2131231387 to 2131231402, sixteen consecutive values.
     */
    public final static int shape_bg_did_banner_bottom = 2131231387;

    public final static int shape_bg_did_check_it_now = 2131231388;

    public final static int shape_bg_did_make_fail = 2131231389;

    public final static int shape_bg_did_mine_bottom = 2131231390;

    public final static int shape_bg_did_mine_making = 2131231391;

    public final static int shape_btn_bg_com = 2131231392;

    public final static int shape_btn_cancel_vip_no = 2131231393;

    public final static int shape_btn_cancel_vip_yes = 2131231394;

    public final static int shape_btn_cartoon_try = 2131231395;

    public final static int shape_btn_common_oval = 2131231396;

    public final static int shape_cartoon_bgg = 2131231397;

    public final static int shape_dialog_btn_round_left_bottom_red = 2131231398;

    public final static int shape_dialog_btn_round_right_bottom_red = 2131231399;

    public final static int shape_dialog_common_bg = 2131231400;

    public final static int shape_main_home_tab_dot = 2131231401;

    public final static int shape_player_control_bottom = 2131231402;

    public final static int simple_toast_false = 2131231403;

    public final static int simple_toast_ok = 2131231404;

    /**
     * The first of three blank finals in a row; the static block gives them 2131231405, 2131231406
     * and 2131231407. Any of the three used in a switch must be handled outside the case labels.
     */
    public final static int temp_body;

    public final static int temp_cloud;

    public final static int temp_face;

    /**
     * A constant at 2131231408, one past the last of the three blank finals above it, so the
     * sequence picks up again without a gap.
     */
    public final static int test_custom_background = 2131231408;

    public final static int thumb_seek_bar_alpha_easy_photos = 2131231409;

    public final static int tile_progress = 2131231410;

    public final static int title_bar_btn_bg = 2131231411;

    public final static int title_bar_btn_bg_press = 2131231412;

    /**
     * Blank finals for 2131231413 and, on the next field, 2131231414 (0x7F0802B5 and 0x7F0802B6).
     * They come just before the constant at 2131231415.
     */
    public final static int tool_popup_icon_choose_nrm;

    public final static int tool_popup_icon_choose_slc;

    public final static int tool_setting_enter_nrm = 2131231415;

    public final static int tooltip_frame_dark = 2131231416;

    public final static int tooltip_frame_light = 2131231417;

    public final static int top_defaults_view_pickerview_selected_item = 2131231418;

    /**
     * The highest id in the class: 2131231419, which is 0x7F0802BB. It equals 2131230729 plus 690,
     * the last of 691 consecutive values.
     */
    public final static int vidstatus_green_back = 2131231419;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Runs once, after every field initializer above, because class initialization runs static
        // initializers and field initializers in textual order. Java requires each blank final to
        // be assigned exactly once here, so removing an assignment or adding a second one is a
        // compile error.
        com_loading = 2131230943;
        com_loading_static = 2131230944;
        // 2131231119 comes directly after the last h5_ constant, 2131231118. This keeps the
        // name-ordered sequence unbroken through the home_ fields.
        home_first_tab_selector = 2131231119;
        // 2131231120 is one above the line before it and one below the constant home_icon_pro at
        // 2131231121.
        home_icon_has_pro = 2131231120;
        home_second_tab_selector = 2131231122;
        // 2131231147 falls between ic_clear_easy_photos at 2131231146 and ic_clock_black_24dp at
        // 2131231148.
        ic_click_to_explore = 2131231147;
        // 2131231180 fills the space between ic_edit_easy_photos at 2131231179 and
        // ic_gray_easy_photos at 2131231181.
        ic_finger_guide = 2131231180;
        // 2131231196 fills the space between ic_need_show_ad_dialog_close at 2131231195 and
        // ic_notifications_easy_photos at 2131231197.
        ic_new = 2131231196;
        // 2131231246 sits between icon_player_small at 2131231245 and icon_reset at 2131231247.
        icon_pro = 2131231246;
        // This line and the next assign 2131231254 and 2131231255. Both fall between
        // icon_setting_face at 2131231253 and icon_setting_feedback at 2131231256.
        icon_setting_face_close = 2131231254;
        icon_setting_face_open = 2131231255;
        // 2131231338 comes between pic_face_tip_rignt at 2131231337 and pop_icon_failed_n at
        // 2131231339.
        placeholder = 2131231338;
        // This line and the next two assign 2131231405 through 2131231407. That run lies between
        // simple_toast_ok at 2131231404 and test_custom_background at 2131231408.
        temp_body = 2131231405;
        temp_cloud = 2131231406;
        temp_face = 2131231407;
        // This line and the next assign 2131231413 and 2131231414. Both fall between
        // title_bar_btn_bg_press at 2131231412 and tool_setting_enter_nrm at 2131231415.
        tool_popup_icon_choose_nrm = 2131231413;
        tool_popup_icon_choose_slc = 2131231414;
    }

    /**
     * Private and empty, so nothing outside the class can create an instance. Because a
     * constructor is declared, the compiler adds no public default one.
     */
    private R$drawable() {}
}
