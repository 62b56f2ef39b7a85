/*
 * Maps each drawable name to a fixed int id, with one public static final int field per name and
 * no methods beyond a private constructor. Each field is set from an int literal, which makes it a
 * compile-time constant: javac copies the number into any class that reads it, so a changed value
 * only reaches code that is recompiled against this class. The fields hold no mutable state and
 * need no call order. Across this class, sorting the names by ASCII character order gives the same
 * order as sorting their values. Source order differs in one place, and the values have jumps, so
 * no id can be worked out from a neighbour's.
 */
package com.evvozo.facee.detail;

/**
 * Final, so it cannot be subclassed, and with only the private constructor at the end it cannot be
 * instantiated from outside, so the constants are read only through the class name. Every value
 * lies between 2131230729 and 2131231419, well below Integer.MAX_VALUE of 2147483647, so each is a
 * positive int and is safe in int arithmetic or comparisons without sign surprises.
 */
public final class R$drawable {
	  /**
	   * This is the lowest value in the class and starts an unbroken run. The abc_ names from here
	   * to abc_vector_test take 2131230729 through 2131230807, which is 79 names for 79 values.
	   * Within that run each value equals 2131230729 plus the name's position counted from zero.
	   */
	  public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
	  public static final int abc_action_bar_item_background_material = 2131230730;
	  public static final int abc_btn_borderless_material = 2131230731;
	  public static final int abc_btn_check_material = 2131230732;
	  public static final int abc_btn_check_material_anim = 2131230733;
	  /**
	   * The numeric suffixes in names do not feed into the ids. Here _000 and _015 get 2131230734
	   * and 2131230735, which are adjacent ids, even though the suffixes differ by fifteen.
	   */
	  public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
	  public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
	  public static final int abc_btn_colored_material = 2131230736;
	  public static final int abc_btn_default_mtrl_shape = 2131230737;
	  public static final int abc_btn_radio_material = 2131230738;
	  public static final int abc_btn_radio_material_anim = 2131230739;
	  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
	  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
	  /**
	   * The same holds for _00001 and _00012, which get 2131230742 and 2131230743, one apart. The
	   * order comes from comparing the name strings, not from the embedded digits.
	   */
	  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
	  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
	  public static final int abc_cab_background_internal_bg = 2131230744;
	  public static final int abc_cab_background_top_material = 2131230745;
	  public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
	  public static final int abc_control_background_material = 2131230747;
	  public static final int abc_dialog_material_background = 2131230748;
	  public static final int abc_edit_text_material = 2131230749;
	  public static final int abc_ic_ab_back_material = 2131230750;
	  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
	  public static final int abc_ic_clear_material = 2131230752;
	  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
	  public static final int abc_ic_go_search_api_material = 2131230754;
	  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
	  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
	  public static final int abc_ic_menu_overflow_material = 2131230757;
	  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
	  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
	  public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
	  public static final int abc_ic_search_api_material = 2131230761;
	  public static final int abc_ic_voice_search_api_material = 2131230762;
	  public static final int abc_item_background_holo_dark = 2131230763;
	  public static final int abc_item_background_holo_light = 2131230764;
	  public static final int abc_list_divider_material = 2131230765;
	  public static final int abc_list_divider_mtrl_alpha = 2131230766;
	  public static final int abc_list_focused_holo = 2131230767;
	  public static final int abc_list_longpressed_holo = 2131230768;
	  public static final int abc_list_pressed_holo_dark = 2131230769;
	  public static final int abc_list_pressed_holo_light = 2131230770;
	  public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
	  public static final int abc_list_selector_background_transition_holo_light = 2131230772;
	  public static final int abc_list_selector_disabled_holo_dark = 2131230773;
	  public static final int abc_list_selector_disabled_holo_light = 2131230774;
	  public static final int abc_list_selector_holo_dark = 2131230775;
	  public static final int abc_list_selector_holo_light = 2131230776;
	  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
	  public static final int abc_popup_background_mtrl_mult = 2131230778;
	  public static final int abc_ratingbar_indicator_material = 2131230779;
	  public static final int abc_ratingbar_material = 2131230780;
	  public static final int abc_ratingbar_small_material = 2131230781;
	  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
	  /**
	   * As a third example, _000 and _005 map to 2131230783 and 2131230784. Any code that derives
	   * one of these ids from a frame number in the name would get the wrong value.
	   */
	  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
	  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
	  public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
	  public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
	  public static final int abc_seekbar_thumb_material = 2131230787;
	  public static final int abc_seekbar_tick_mark_material = 2131230788;
	  public static final int abc_seekbar_track_material = 2131230789;
	  public static final int abc_spinner_mtrl_am_alpha = 2131230790;
	  public static final int abc_spinner_textfield_background_material = 2131230791;
	  public static final int abc_star_black_48dp = 2131230792;
	  public static final int abc_star_half_black_48dp = 2131230793;
	  public static final int abc_switch_thumb_material = 2131230794;
	  public static final int abc_switch_track_mtrl_alpha = 2131230795;
	  public static final int abc_tab_indicator_material = 2131230796;
	  public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
	  public static final int abc_text_cursor_material = 2131230798;
	  public static final int abc_text_select_handle_left_mtrl = 2131230799;
	  public static final int abc_text_select_handle_middle_mtrl = 2131230800;
	  public static final int abc_text_select_handle_right_mtrl = 2131230801;
	  public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
	  public static final int abc_textfield_default_mtrl_alpha = 2131230803;
	  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
	  public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
	  public static final int abc_textfield_search_material = 2131230806;
	  /**
	   * This is the last abc_ name. Its value of 2131230807 is 2131230729 plus 78, which closes
	   * the 79-name run begun at abc_ab_share_pack_mtrl_alpha.
	   */
	  public static final int abc_vector_test = 2131230807;
	  /**
	   * The count carries on straight from the abc_ run. ad_icon_close is 2131230808, and the two
	   * admob_ names take 2131230809 and 2131230810, matching ASCII order because "ad_" sorts
	   * before "adm" ('_' is 95, 'm' is 109).
	   */
	  public static final int ad_icon_close = 2131230808;
	  public static final int admob_close_button_black_circle_white_cross = 2131230809;
	  public static final int admob_close_button_white_circle_black_cross = 2131230810;

	  /**
	   * This line is out of numeric order in the source. Its value of 2131230865 belongs between
	   * bg_icon_right (2131230864) and bg_loading_angle (2131230866), which is also where "bg_img"
	   * falls in ASCII order after "bg_icon". Reading the file top to bottom therefore does not
	   * give ascending ids.
	   */
	  public static final int bg_img_scroll_tip = 2131230865;
	  
	  /**
	   * Numeric order picks up here from admob_close_button_white_circle_black_cross at
	   * 2131230810. This line is 2131230811, as if the bg_img_scroll_tip line above were absent.
	   */
	  public static final int app_titlebar_bg = 2131230811;
	  /**
	   * The values jump from 2131230811 to 2131230814, so two adjacent names can differ by more
	   * than one. Never compute an id as the previous id plus one.
	   */
	  public static final int arrow = 2131230814;
	  public static final int avd_hide_password = 2131230815;
	  public static final int avd_show_password = 2131230816;

	  /**
	   * backward_disable through bg_bottom_ads_dialog form a run of six consecutive values,
	   * 2131230817 to 2131230822.
	   */
	  public static final int backward_disable = 2131230817;
	  public static final int backward_enable = 2131230818;
	  public static final int base_dialog_shape = 2131230819;
	  public static final int bd_icon_template_more = 2131230820;
	  public static final int bg_ad_tip = 2131230821;
	  public static final int bg_bottom_ads_dialog = 2131230822;

	  /**
	   * This is a jump from 2131230822 to 2131230824. The next eight names, up to
	   * bg_dialog_album_items_background_easy_photos, then run without a break to 2131230831.
	   */
	  public static final int bg_btn_common_cancel = 2131230824;
	  public static final int bg_btn_common_round = 2131230825;
	  public static final int bg_btn_common_true = 2131230826;
	  public static final int bg_button_ad = 2131230827;
	  public static final int bg_change_clothes = 2131230828;
	  public static final int bg_common_ai = 2131230829;
	  public static final int bg_common_ai_item = 2131230830;
	  public static final int bg_dialog_album_items_background_easy_photos = 2131230831;

	  /**
	   * This is the widest early jump, from 2131230831 straight to 2131230852. The thirteen names
	   * from here to bg_icon_right are consecutive, ending at 2131230864, the value just below the
	   * one on the bg_img_scroll_tip line.
	   */
	  public static final int bg_download_no_watermark = 2131230852;
	  public static final int bg_download_now = 2131230853;
	  public static final int bg_drag_tip_btn = 2131230854;
	  public static final int bg_edit_icon_no_background = 2131230855;
	  public static final int bg_facee_dialog = 2131230856;
	  public static final int bg_facee_dialog_neg = 2131230857;
	  public static final int bg_facee_dialog_pos = 2131230858;
	  public static final int bg_generate_error_dialog_ok_shape = 2131230859;
	  public static final int bg_generate_error_dialog_shape = 2131230860;
	  public static final int bg_icon_back = 2131230861;
	  public static final int bg_icon_gallery = 2131230862;
	  public static final int bg_icon_home = 2131230863;
	  public static final int bg_icon_right = 2131230864;

	  /**
	   * This value, 2131230866, follows the 2131230865 of the bg_img_scroll_tip line numerically,
	   * not the 2131230864 of the line just above it. The eleven names through bg_progressbar_bg
	   * run on to 2131230876.
	   */
	  public static final int bg_loading_angle = 2131230866;
	  public static final int bg_loading_center_bg = 2131230867;
	  public static final int bg_menu_done_easy_photos = 2131230868;
	  public static final int bg_photo_error_dialog = 2131230869;
	  public static final int bg_photo_error_dialog_neg = 2131230870;
	  public static final int bg_photo_error_dialog_pos = 2131230871;
	  public static final int bg_photo_tip_dialog = 2131230872;
	  public static final int bg_photo_tip_dialog_btn = 2131230873;
	  public static final int bg_photo_tip_dialog_btn_disable = 2131230874;
	  public static final int bg_progress_loading = 2131230875;
	  public static final int bg_progressbar_bg = 2131230876;

	  /**
	   * The values jump from 2131230876 to 2131230878. These two bg_relation_template_select names
	   * are 2131230878 and 2131230879, and the shorter name comes first because it is a prefix of
	   * the longer one.
	   */
	  public static final int bg_relation_template_select = 2131230878;
	  public static final int bg_relation_template_select_circle = 2131230879;

	  /**
	   * These nineteen consecutive values run from 2131230880 to 2131230898 at
	   * bg_text_sticker_editor_easy_photos. That is a span of 18 over 19 names, so there is no gap
	   * inside the group.
	   */
	  public static final int bg_round_black = 2131230880;
	  public static final int bg_second_level_menu_easy_photos = 2131230881;
	  public static final int bg_seek_bar_alpha_easy_photos = 2131230882;
	  public static final int bg_select_false_easy_photos = 2131230883;
	  public static final int bg_select_false_unable_easy_photos = 2131230884;
	  public static final int bg_select_true_easy_photos = 2131230885;
	  public static final int bg_selected_frame_easy_photos = 2131230886;
	  public static final int bg_selected_frame_puzzle_easy_photos = 2131230887;
	  public static final int bg_shape_share_bottom = 2131230888;
	  public static final int bg_share = 2131230889;
	  public static final int bg_share_activity_image_view = 2131230890;
	  public static final int bg_share_view_pop = 2131230891;
	  public static final int bg_show_ad_dialog_btn_1 = 2131230892;
	  public static final int bg_show_ad_dialog_btn_2 = 2131230893;
	  public static final int bg_switch_tab = 2131230894;
	  public static final int bg_tab_selected = 2131230895;
	  public static final int bg_tab_un_selected = 2131230896;
	  public static final int bg_template_placeholder = 2131230897;
	  public static final int bg_text_sticker_editor_easy_photos = 2131230898;

	  /**
	   * This single value, 2131230900, sits between runs, with jumps on both sides: 2131230898
	   * before it and 2131230903 after it.
	   */
	  public static final int bottom_dialog_bg = 2131230900;

	  /**
	   * These sixteen btn_ names run without a break from 2131230903 to 2131230918.
	   * btn_sub_bg_darkbg_press (2131230916) comes before btn_subsub_bg (2131230917) because '_'
	   * sorts before 's'.
	   */
	  public static final int btn_bg_disable = 2131230903;
	  public static final int btn_checkbox_checked_mtrl = 2131230904;
	  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230905;
	  public static final int btn_checkbox_unchecked_mtrl = 2131230906;
	  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230907;
	  public static final int btn_dialog_bg = 2131230908;
	  public static final int btn_dialog_bg_press = 2131230909;
	  public static final int btn_disable_bg_darkbg = 2131230910;
	  public static final int btn_radio_off_mtrl = 2131230911;
	  public static final int btn_radio_off_to_on_mtrl_animation = 2131230912;
	  public static final int btn_radio_on_mtrl = 2131230913;
	  public static final int btn_radio_on_to_off_mtrl_animation = 2131230914;
	  public static final int btn_sub_bg_darkbg = 2131230915;
	  public static final int btn_sub_bg_darkbg_press = 2131230916;
	  public static final int btn_subsub_bg = 2131230917;
	  public static final int btn_subsub_bg_press = 2131230918;

	  /**
	   * These twenty-three com_facebook_ names take 2131230920 through 2131230942 consecutively,
	   * after a jump of two from 2131230918.
	   */
	  public static final int com_facebook_auth_dialog_background = 2131230920;
	  public static final int com_facebook_auth_dialog_cancel_background = 2131230921;
	  public static final int com_facebook_auth_dialog_header_background = 2131230922;
	  public static final int com_facebook_button_background = 2131230923;
	  public static final int com_facebook_button_icon = 2131230924;
	  public static final int com_facebook_button_like_background = 2131230925;
	  public static final int com_facebook_button_like_icon_selected = 2131230926;
	  public static final int com_facebook_button_send_background = 2131230927;
	  public static final int com_facebook_button_send_icon_blue = 2131230928;
	  public static final int com_facebook_button_send_icon_white = 2131230929;
	  public static final int com_facebook_close = 2131230930;
	  public static final int com_facebook_favicon_blue = 2131230931;
	  public static final int com_facebook_profile_picture_blank_portrait = 2131230932;
	  public static final int com_facebook_profile_picture_blank_square = 2131230933;
	  public static final int com_facebook_send_button_icon = 2131230934;
	  public static final int com_facebook_tooltip_black_background = 2131230935;
	  public static final int com_facebook_tooltip_black_bottomnub = 2131230936;
	  public static final int com_facebook_tooltip_black_topnub = 2131230937;
	  public static final int com_facebook_tooltip_black_xout = 2131230938;
	  public static final int com_facebook_tooltip_blue_background = 2131230939;
	  public static final int com_facebook_tooltip_blue_bottomnub = 2131230940;
	  public static final int com_facebook_tooltip_blue_topnub = 2131230941;
	  public static final int com_facebook_tooltip_blue_xout = 2131230942;
	  /**
	   * com_loading comes right after the com_facebook_ names at 2131230943, and the common_ names
	   * come after both. This is because "com_" sorts before "comm" ('_' is 95, 'm' is 109), not
	   * because of the word order a reader might expect.
	   */
	  public static final int com_loading = 2131230943;
	  public static final int com_loading_static = 2131230944;
	  public static final int common_full_open_on_phone = 2131230945;
	  /**
	   * These eighteen names take 2131230946 through 2131230963 with no break. Within the run,
	   * each name with a suffix, such as _focused, _normal or _normal_background, follows the
	   * shorter name it extends.
	   */
	  public static final int common_google_signin_btn_icon_dark = 2131230946;
	  public static final int common_google_signin_btn_icon_dark_focused = 2131230947;
	  public static final int common_google_signin_btn_icon_dark_normal = 2131230948;
	  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230949;
	  public static final int common_google_signin_btn_icon_disabled = 2131230950;
	  public static final int common_google_signin_btn_icon_light = 2131230951;
	  public static final int common_google_signin_btn_icon_light_focused = 2131230952;
	  public static final int common_google_signin_btn_icon_light_normal = 2131230953;
	  public static final int common_google_signin_btn_icon_light_normal_background = 2131230954;
	  public static final int common_google_signin_btn_text_dark = 2131230955;
	  public static final int common_google_signin_btn_text_dark_focused = 2131230956;
	  public static final int common_google_signin_btn_text_dark_normal = 2131230957;
	  public static final int common_google_signin_btn_text_dark_normal_background = 2131230958;
	  public static final int common_google_signin_btn_text_disabled = 2131230959;
	  public static final int common_google_signin_btn_text_light = 2131230960;
	  public static final int common_google_signin_btn_text_light_focused = 2131230961;
	  public static final int common_google_signin_btn_text_light_normal = 2131230962;
	  public static final int common_google_signin_btn_text_light_normal_background = 2131230963;
	  /**
	   * These five common_ names run from 2131230964 to 2131230968. The five design_ names that
	   * follow continue straight on from 2131230969 to 2131230973.
	   */
	  public static final int common_icon_back = 2131230964;
	  public static final int common_icon_back_white = 2131230965;
	  public static final int common_icon_close_black = 2131230966;
	  public static final int common_icon_home = 2131230967;
	  public static final int common_toast_shape_bg = 2131230968;
	  public static final int design_fab_background = 2131230969;
	  public static final int design_ic_visibility = 2131230970;
	  public static final int design_ic_visibility_off = 2131230971;
	  public static final int design_password_eye = 2131230972;
	  public static final int design_snackbar_background = 2131230973;

	  /**
	   * This is 2131230975, one past the 2131230973 of design_snackbar_background. From here to
	   * h5_wv_progress at 2131231118, the values form one unbroken run of 144 names, even across
	   * the blank line before the font_ group.
	   */
	  public static final int easy_photo_question_mark = 2131230975;
	  public static final int edit_icon_no_effect_selected = 2131230976;
	  public static final int edit_icon_play_white_large = 2131230977;
	  public static final int edit_icon_save = 2131230978;
	  public static final int edit_icon_share = 2131230979;
	  /**
	   * These 81 exo_ names run from 2131230980 to 2131231060. The group falls into blocks whose
	   * prefixes are exo_controls_, exo_edit_, exo_ic_, exo_icon_, exo_notification_, exo_ripple_,
	   * exo_rounded_ and exo_styled_controls_, each in ASCII order.
	   */
	  public static final int exo_controls_fastforward = 2131230980;
	  public static final int exo_controls_fullscreen_enter = 2131230981;
	  public static final int exo_controls_fullscreen_exit = 2131230982;
	  public static final int exo_controls_next = 2131230983;
	  public static final int exo_controls_pause = 2131230984;
	  public static final int exo_controls_play = 2131230985;
	  public static final int exo_controls_previous = 2131230986;
	  public static final int exo_controls_repeat_all = 2131230987;
	  public static final int exo_controls_repeat_off = 2131230988;
	  public static final int exo_controls_repeat_one = 2131230989;
	  public static final int exo_controls_rewind = 2131230990;
	  public static final int exo_controls_shuffle_off = 2131230991;
	  public static final int exo_controls_shuffle_on = 2131230992;
	  public static final int exo_controls_vr = 2131230993;
	  public static final int exo_edit_mode_logo = 2131230994;
	  public static final int exo_ic_audiotrack = 2131230995;
	  public static final int exo_ic_check = 2131230996;
	  public static final int exo_ic_chevron_left = 2131230997;
	  public static final int exo_ic_chevron_right = 2131230998;
	  public static final int exo_ic_default_album_image = 2131230999;
	  public static final int exo_ic_forward = 2131231000;
	  public static final int exo_ic_fullscreen_enter = 2131231001;
	  public static final int exo_ic_fullscreen_exit = 2131231002;
	  public static final int exo_ic_pause_circle_filled = 2131231003;
	  public static final int exo_ic_play_circle_filled = 2131231004;
	  public static final int exo_ic_rewind = 2131231005;
	  public static final int exo_ic_settings = 2131231006;
	  public static final int exo_ic_skip_next = 2131231007;
	  public static final int exo_ic_skip_previous = 2131231008;
	  public static final int exo_ic_speed = 2131231009;
	  public static final int exo_ic_subtitle_off = 2131231010;
	  public static final int exo_ic_subtitle_on = 2131231011;
	  /**
	   * The exo_icon_ names come after every exo_ic_ name (2131231012 versus 2131231011 for
	   * exo_ic_subtitle_on), because '_' (95) sorts before 'o' (111) at the character where "ic_"
	   * and "ico" differ.
	   */
	  public static final int exo_icon_circular_play = 2131231012;
	  public static final int exo_icon_fastforward = 2131231013;
	  public static final int exo_icon_fullscreen_enter = 2131231014;
	  public static final int exo_icon_fullscreen_exit = 2131231015;
	  public static final int exo_icon_next = 2131231016;
	  public static final int exo_icon_pause = 2131231017;
	  public static final int exo_icon_play = 2131231018;
	  public static final int exo_icon_previous = 2131231019;
	  public static final int exo_icon_repeat_all = 2131231020;
	  public static final int exo_icon_repeat_off = 2131231021;
	  public static final int exo_icon_repeat_one = 2131231022;
	  public static final int exo_icon_rewind = 2131231023;
	  public static final int exo_icon_shuffle_off = 2131231024;
	  public static final int exo_icon_shuffle_on = 2131231025;
	  public static final int exo_icon_stop = 2131231026;
	  public static final int exo_icon_vr = 2131231027;
	  public static final int exo_notification_fastforward = 2131231028;
	  public static final int exo_notification_next = 2131231029;
	  public static final int exo_notification_pause = 2131231030;
	  public static final int exo_notification_play = 2131231031;
	  public static final int exo_notification_previous = 2131231032;
	  public static final int exo_notification_rewind = 2131231033;
	  public static final int exo_notification_small_icon = 2131231034;
	  public static final int exo_notification_stop = 2131231035;
	  public static final int exo_ripple_ffwd = 2131231036;
	  public static final int exo_ripple_rew = 2131231037;
	  public static final int exo_rounded_rectangle = 2131231038;
	  public static final int exo_styled_controls_audiotrack = 2131231039;
	  public static final int exo_styled_controls_check = 2131231040;
	  public static final int exo_styled_controls_fastforward = 2131231041;
	  public static final int exo_styled_controls_fullscreen_enter = 2131231042;
	  public static final int exo_styled_controls_fullscreen_exit = 2131231043;
	  public static final int exo_styled_controls_next = 2131231044;
	  public static final int exo_styled_controls_overflow_hide = 2131231045;
	  public static final int exo_styled_controls_overflow_show = 2131231046;
	  public static final int exo_styled_controls_pause = 2131231047;
	  public static final int exo_styled_controls_play = 2131231048;
	  public static final int exo_styled_controls_previous = 2131231049;
	  public static final int exo_styled_controls_repeat_all = 2131231050;
	  public static final int exo_styled_controls_repeat_off = 2131231051;
	  public static final int exo_styled_controls_repeat_one = 2131231052;
	  public static final int exo_styled_controls_rewind = 2131231053;
	  public static final int exo_styled_controls_settings = 2131231054;
	  public static final int exo_styled_controls_shuffle_off = 2131231055;
	  public static final int exo_styled_controls_shuffle_on = 2131231056;
	  public static final int exo_styled_controls_speed = 2131231057;
	  public static final int exo_styled_controls_subtitle_off = 2131231058;
	  public static final int exo_styled_controls_subtitle_on = 2131231059;
	  public static final int exo_styled_controls_vr = 2131231060;

	  /**
	   * These twelve font_ names take 2131231061 through 2131231072. They continue the run that
	   * started at easy_photo_question_mark, despite the blank line above.
	   */
	  public static final int font_close_disable = 2131231061;
	  public static final int font_close_enable = 2131231062;
	  public static final int font_size1_disable = 2131231063;
	  public static final int font_size1_enable = 2131231064;
	  public static final int font_size2_disable = 2131231065;
	  public static final int font_size2_enable = 2131231066;
	  public static final int font_size3_disable = 2131231067;
	  public static final int font_size3_enable = 2131231068;
	  public static final int font_size4_disable = 2131231069;
	  public static final int font_size4_enable = 2131231070;
	  /**
	   * font_size_disable (2131231071) comes after font_size4_enable (2131231070), not before
	   * font_size1_disable. This is because the digit '4' (52) sorts before '_' (95) at the
	   * character where the names first differ.
	   */
	  public static final int font_size_disable = 2131231071;
	  public static final int font_size_enable = 2131231072;
	  public static final int googleg_disabled_color_18 = 2131231073;
	  public static final int googleg_standard_color_18 = 2131231074;
	  /**
	   * These 44 h5_ names run from 2131231075 to 2131231118. The h5_font_size*_selector names
	   * repeat the digit-before-underscore order, with size4 at 2131231084 and the plain size at
	   * 2131231085.
	   */
	  public static final int h5_backward_selector = 2131231075;
	  public static final int h5_bottom_bg = 2131231076;
	  public static final int h5_bottom_btn_text = 2131231077;
	  public static final int h5_bt_titlebar = 2131231078;
	  public static final int h5_dialog_button_bg = 2131231079;
	  public static final int h5_font_close_selector = 2131231080;
	  public static final int h5_font_size1_selector = 2131231081;
	  public static final int h5_font_size2_selector = 2131231082;
	  public static final int h5_font_size3_selector = 2131231083;
	  public static final int h5_font_size4_selector = 2131231084;
	  public static final int h5_font_size_selector = 2131231085;
	  public static final int h5_loading_circular = 2131231086;
	  public static final int h5_loading_more = 2131231087;
	  public static final int h5_mini_widget_toast_bg = 2131231088;
	  public static final int h5_nav_back_selector = 2131231089;
	  public static final int h5_nav_browse_enable = 2131231090;
	  public static final int h5_nav_btn_text = 2131231091;
	  public static final int h5_nav_close_selector = 2131231092;
	  public static final int h5_nav_complain = 2131231093;
	  public static final int h5_nav_copy = 2131231094;
	  public static final int h5_nav_default = 2131231095;
	  public static final int h5_nav_font = 2131231096;
	  public static final int h5_nav_menu_bg = 2131231097;
	  public static final int h5_nav_menu_selector = 2131231098;
	  public static final int h5_nav_options_normal = 2131231099;
	  public static final int h5_nav_options_pressed = 2131231100;
	  public static final int h5_nav_options_selector = 2131231101;
	  public static final int h5_nav_refresh = 2131231102;
	  public static final int h5_nav_share = 2131231103;
	  public static final int h5_options_selector = 2131231104;
	  public static final int h5_popup_item_selector = 2131231105;
	  public static final int h5_pull_refresh = 2131231106;
	  public static final int h5_refresh_selector = 2131231107;
	  public static final int h5_simple_tip_warn = 2131231108;
	  public static final int h5_simple_toast_false = 2131231109;
	  public static final int h5_sub_button_sub = 2131231110;
	  public static final int h5_sub_button_sub_darkbg = 2131231111;
	  public static final int h5_subsub_btn_color = 2131231112;
	  public static final int h5_title_bar_back_btn = 2131231113;
	  public static final int h5_title_bar_back_btn_press = 2131231114;
	  public static final int h5_title_bar_close_btn = 2131231115;
	  public static final int h5_title_bar_close_btn_press = 2131231116;
	  /**
	   * h5_titlebar_sub (2131231117) follows h5_title_bar_close_btn_press (2131231116), because
	   * '_' sorts before 'b' where "title_" and "titleb" first differ. Names that look alike to a
	   * reader can still sit apart in the id order.
	   */
	  public static final int h5_titlebar_sub = 2131231117;
	  public static final int h5_wv_progress = 2131231118;

	  /**
	   * The values jump from 2131231118 to 2131231121, which ends the 144-name run.
	   */
	  public static final int home_icon_pro = 2131231121;
	  /**
	   * The values jump again from 2131231121 to 2131231125. The eight iap_ names then run to
	   * 2131231132.
	   */
	  public static final int iap_btn_bg_blue = 2131231125;
	  public static final int iap_image_bg = 2131231126;
	  public static final int iap_item_select = 2131231127;
	  public static final int iap_item_selected_bg = 2131231128;
	  public static final int iap_item_unselect = 2131231129;
	  public static final int iap_item_unselected_bg = 2131231130;
	  public static final int iap_restore_btn_bg = 2131231131;
	  public static final int iap_text_hot_bg = 2131231132;
	  /**
	   * ic_ad at 2131231133 carries on straight from iap_text_hot_bg at 2131231132. The
	   * consecutive run goes on until ic_clear_easy_photos at 2131231146.
	   */
	  public static final int ic_ad = 2131231133;
	  public static final int ic_ad_video = 2131231134;
	  public static final int ic_ad_video_next = 2131231135;
	  public static final int ic_album_item_choose_easy_photos = 2131231136;
	  public static final int ic_album_items_name_easy_photos = 2131231137;
	  public static final int ic_arrow_back_easy_photos = 2131231138;
	  public static final int ic_arrow_down_easy_photos = 2131231139;
	  public static final int ic_arrow_up_easy_photos = 2131231140;
	  public static final int ic_back_n = 2131231141;
	  public static final int ic_black_easy_photos = 2131231142;
	  public static final int ic_blue_easy_photos = 2131231143;
	  public static final int ic_cam = 2131231144;
	  public static final int ic_camera_easy_photos = 2131231145;
	  public static final int ic_clear_easy_photos = 2131231146;
	  /**
	   * The values skip from 2131231146 to 2131231148, so ic_clock_black_24dp is two above the
	   * line before it.
	   */
	  public static final int ic_clock_black_24dp = 2131231148;
	  public static final int ic_cyan_easy_photos = 2131231149;
	  public static final int ic_delete_easyy_photos = 2131231150;

	  /**
	   * The blank line above does not mark a jump. ic_delete_water_mark_br is 2131231151, one past
	   * ic_delete_easyy_photos at 2131231150.
	   */
	  public static final int ic_delete_water_mark_br = 2131231151;
	  public static final int ic_delete_water_mark_tl = 2131231152;
	  public static final int ic_diamond = 2131231153;
	  public static final int ic_diamond_next = 2131231154;
	  /**
	   * The values jump by 23, from ic_diamond_next at 2131231154 to 2131231177. This is the
	   * largest jump among the ic_ names.
	   */
	  public static final int ic_down = 2131231177;
	  public static final int ic_download_vip = 2131231178;
	  public static final int ic_edit_easy_photos = 2131231179;
	  public static final int ic_finger_guide = 2131231180;
	  public static final int ic_gray_easy_photos = 2131231181;
	  public static final int ic_green_easy_photos = 2131231182;
	  public static final int ic_home_n = 2131231183;
	  /**
	   * The values jump from 2131231183 to 2131231186, and the two ic_launcher_ names that follow
	   * take 2131231187 and 2131231188.
	   */
	  public static final int ic_keyboard_black_24dp = 2131231186;
	  public static final int ic_launcher_background = 2131231187;
	  public static final int ic_launcher_foreground = 2131231188;
	  /**
	   * The values jump from 2131231188 to 2131231191. The four ic_mtrl_ names and
	   * ic_need_show_ad_dialog_close then run through 2131231195.
	   */
	  public static final int ic_mtrl_checked_circle = 2131231191;
	  public static final int ic_mtrl_chip_checked_black = 2131231192;
	  public static final int ic_mtrl_chip_checked_circle = 2131231193;
	  public static final int ic_mtrl_chip_close_circle = 2131231194;
	  public static final int ic_need_show_ad_dialog_close = 2131231195;
	  /**
	   * The values skip 2131231196, so ic_notifications_easy_photos is 2131231197, and the run
	   * continues to ic_purple_easy_photos at 2131231201.
	   */
	  public static final int ic_notifications_easy_photos = 2131231197;
	  public static final int ic_orange_easy_photos = 2131231198;
	  public static final int ic_photo_tip_close = 2131231199;
	  public static final int ic_play_easy_photos = 2131231200;
	  public static final int ic_purple_easy_photos = 2131231201;
	  /**
	   * The values skip from 2131231201 to 2131231203. Ten consecutive names then follow, from the
	   * ic_puzzle_ group through ic_selector_true_easy_photos at 2131231212.
	   */
	  public static final int ic_puzzle_corner_easy_photos = 2131231203;
	  public static final int ic_puzzle_flip_easy_photos = 2131231204;
	  public static final int ic_puzzle_mirror_easy_photos = 2131231205;
	  public static final int ic_puzzle_padding_easy_photos = 2131231206;
	  public static final int ic_puzzle_replace_easy_photos = 2131231207;
	  public static final int ic_puzzle_rotate_easy_photos = 2131231208;
	  public static final int ic_red_easy_photos = 2131231209;
	  public static final int ic_remove_water = 2131231210;
	  public static final int ic_selector_easy_photos = 2131231211;
	  public static final int ic_selector_true_easy_photos = 2131231212;

	  /**
	   * The blank line above again does not mark a jump. ic_settings_easy_photos is 2131231213,
	   * and the run carries on to ic_yelow_easy_photos at 2131231218.
	   */
	  public static final int ic_settings_easy_photos = 2131231213;
	  public static final int ic_share_video_play = 2131231214;
	  public static final int ic_sponsored = 2131231215;
	  public static final int ic_watermark = 2131231216;
	  public static final int ic_white_easy_photos = 2131231217;
	  public static final int ic_yelow_easy_photos = 2131231218;
	  /**
	   * icon_ names come after all ic_ names for the same reason as exo_icon_ after exo_ic_. They
	   * start at 2131231219 and run to icon_facebook at 2131231225.
	   */
	  public static final int icon_aip_arrow = 2131231219;
	  public static final int icon_app_logo_round = 2131231220;
	  public static final int icon_back_arrow = 2131231221;
	  public static final int icon_camera = 2131231222;
	  public static final int icon_download = 2131231223;
	  public static final int icon_drag = 2131231224;
	  public static final int icon_facebook = 2131231225;

	  /**
	   * The values jump from 2131231225 to 2131231230. Fifteen consecutive names follow, up to
	   * icon_player_play at 2131231244.
	   */
	  public static final int icon_instagram = 2131231230;
	  public static final int icon_line = 2131231231;
	  public static final int icon_loading = 2131231232;
	  public static final int icon_man_more_old = 2131231233;
	  public static final int icon_man_old = 2131231234;
	  public static final int icon_man_strong = 2131231235;
	  public static final int icon_man_young = 2131231236;
	  public static final int icon_more = 2131231237;
	  public static final int icon_no_effect_selected = 2131231238;
	  public static final int icon_permission_close = 2131231239;
	  public static final int icon_photo = 2131231240;
	  public static final int icon_pintrest = 2131231241;
	  public static final int icon_player_large = 2131231242;
	  public static final int icon_player_pause = 2131231243;
	  public static final int icon_player_play = 2131231244;

	  /**
	   * This is 2131231245, directly after icon_player_play's 2131231244, despite the blank line.
	   * Only on the next line do the values skip, to 2131231247.
	   */
	  public static final int icon_player_small = 2131231245;
	  /**
	   * The values skip from 2131231245 to 2131231247. icon_reset through icon_selected then run
	   * to 2131231250.
	   */
	  public static final int icon_reset = 2131231247;
	  public static final int icon_right_colorful = 2131231248;
	  public static final int icon_right_selector = 2131231249;
	  public static final int icon_selected = 2131231250;

	  
	  /**
	   * The values jump by ten, from icon_selected at 2131231250 to 2131231260. The eleven names
	   * through icon_woman_young then run without a break to 2131231270.
	   */
	  public static final int icon_share_saved = 2131231260;
	  public static final int icon_sharechat = 2131231261;
	  public static final int icon_snapchat = 2131231262;
	  public static final int icon_tiktok = 2131231263;
	  public static final int icon_unselect = 2131231264;
	  public static final int icon_web_authorize_titlebar_back = 2131231265;
	  public static final int icon_whatsapp = 2131231266;
	  public static final int icon_woman_more_old = 2131231267;
	  public static final int icon_woman_old = 2131231268;
	  public static final int icon_woman_strong = 2131231269;
	  public static final int icon_woman_young = 2131231270;

	  /**
	   * This follows icon_woman_young directly at 2131231271. The next line, list_bg_share, then
	   * jumps to 2131231274.
	   */
	  public static final int img_template_placeholder = 2131231271;
	  public static final int list_bg_share = 2131231274;
	  /**
	   * This is 2131231276, after a jump of two. The nine material_ic_ names after it run
	   * consecutively from 2131231277 to 2131231285.
	   */
	  public static final int material_cursor_drawable = 2131231276;
	  public static final int material_ic_calendar_black_24dp = 2131231277;
	  public static final int material_ic_clear_black_24dp = 2131231278;
	  public static final int material_ic_edit_black_24dp = 2131231279;
	  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231280;
	  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231281;
	  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231282;
	  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231283;
	  public static final int material_ic_menu_arrow_down_black_24dp = 2131231284;
	  public static final int material_ic_menu_arrow_up_black_24dp = 2131231285;
	  /**
	   * These nine messenger_ names take 2131231286 through 2131231294. The more_options_, msg_
	   * and mtrl_ names continue the same run without a break.
	   */
	  public static final int messenger_bubble_large_blue = 2131231286;
	  public static final int messenger_bubble_large_white = 2131231287;
	  public static final int messenger_bubble_small_blue = 2131231288;
	  public static final int messenger_bubble_small_white = 2131231289;
	  public static final int messenger_button_blue_bg_round = 2131231290;
	  public static final int messenger_button_blue_bg_selector = 2131231291;
	  public static final int messenger_button_send_round_shadow = 2131231292;
	  public static final int messenger_button_white_bg_round = 2131231293;
	  public static final int messenger_button_white_bg_selector = 2131231294;
	  public static final int more_options_bg = 2131231295;
	  public static final int more_options_divider = 2131231296;
	  public static final int more_options_selector = 2131231297;
	  public static final int msg_flag_bg = 2131231298;
	  /**
	   * These ten mtrl_ names run from 2131231299 to 2131231308, followed by navigation_empty_icon
	   * at 2131231309.
	   */
	  public static final int mtrl_dialog_background = 2131231299;
	  public static final int mtrl_dropdown_arrow = 2131231300;
	  public static final int mtrl_ic_arrow_drop_down = 2131231301;
	  public static final int mtrl_ic_arrow_drop_up = 2131231302;
	  public static final int mtrl_ic_cancel = 2131231303;
	  public static final int mtrl_ic_error = 2131231304;
	  public static final int mtrl_navigation_bar_item_background = 2131231305;
	  public static final int mtrl_popupmenu_background = 2131231306;
	  public static final int mtrl_popupmenu_background_dark = 2131231307;
	  public static final int mtrl_tabs_default_indicator = 2131231308;
	  public static final int navigation_empty_icon = 2131231309;
	  
	  /**
	   * This is 2131231310, one past navigation_empty_icon, so the blank line marks no jump here
	   * either.
	   */
	  public static final int need_show_ad = 2131231310;
	  public static final int need_show_ad_dialog_btn = 2131231311;
	  /**
	   * These eleven notification_ names run from 2131231312 to 2131231322. Each longer name
	   * follows its prefix, as notification_bg_low_pressed (2131231316) does before
	   * notification_bg_normal (2131231317).
	   */
	  public static final int notification_action_background = 2131231312;
	  public static final int notification_bg = 2131231313;
	  public static final int notification_bg_low = 2131231314;
	  public static final int notification_bg_low_normal = 2131231315;
	  public static final int notification_bg_low_pressed = 2131231316;
	  public static final int notification_bg_normal = 2131231317;
	  public static final int notification_bg_normal_pressed = 2131231318;
	  public static final int notification_icon_background = 2131231319;
	  public static final int notification_template_icon_bg = 2131231320;
	  public static final int notification_template_icon_low_bg = 2131231321;
	  public static final int notification_tile_bg = 2131231322;
	  public static final int notify_panel_notification_icon_bg = 2131231323;
	  public static final int options_disable = 2131231324;
	  public static final int options_enable = 2131231325;
	  /**
	   * These six order_pic_ names take 2131231326 through 2131231331 in ASCII order of their
	   * middle words, from _ad_ to _template_.
	   */
	  public static final int order_pic_ad_nrm = 2131231326;
	  public static final int order_pic_export_nrm = 2131231327;
	  public static final int order_pic_hd_nrm = 2131231328;
	  public static final int order_pic_other_nrm = 2131231329;
	  public static final int order_pic_paid_nrm = 2131231330;
	  public static final int order_pic_template_nrm = 2131231331;
	  public static final int payment_icon_close_nrm = 2131231332;
	  public static final int photo_little_face = 2131231333;
	  public static final int photo_tip_angle = 2131231334;
	  public static final int photo_tip_face_sample = 2131231335;
	  public static final int pic_face_tip_error = 2131231336;
	  public static final int pic_face_tip_rignt = 2131231337;

	  /**
	   * The values skip from pic_face_tip_rignt at 2131231337 to 2131231339. The run continues
	   * through progress_seekbar at 2131231343.
	   */
	  public static final int pop_icon_failed_n = 2131231339;
	  public static final int pop_icon_notice_n = 2131231340;
	  public static final int pop_icon_successed_n = 2131231341;
	  public static final int pop_menu_bg = 2131231342;
	  public static final int progress_seekbar = 2131231343;

	  /**
	   * This is the largest jump in the class, 33, from 2131231343 to 2131231376. The ten names
	   * after it, through selector_web_authorize_titlebar_back, run consecutively to 2131231386.
	   */
	  public static final int redpoint = 2131231376;
	  public static final int refresh_disable = 2131231377;
	  public static final int refresh_enable = 2131231378;
	  public static final int ripple_000000_p10 = 2131231379;
	  public static final int ripple_ffffff_p33 = 2131231380;
	  public static final int ripple_mask = 2131231381;
	  public static final int selector_icon_ls = 2131231382;
	  public static final int selector_icon_player = 2131231383;
	  public static final int selector_seekbar_btn = 2131231384;
	  public static final int selector_tab = 2131231385;
	  public static final int selector_web_authorize_titlebar_back = 2131231386;

	  /**
	   * The values jump from 2131231386 to 2131231392.
	   */
	  public static final int shape_btn_bg_com = 2131231392;

	  /**
	   * The values jump from 2131231392 to 2131231398. These three shape_dialog_ names take
	   * 2131231398 to 2131231400.
	   */
	  public static final int shape_dialog_btn_round_left_bottom_red = 2131231398;
	  public static final int shape_dialog_btn_round_right_bottom_red = 2131231399;
	  public static final int shape_dialog_common_bg = 2131231400;

	  /**
	   * The values skip from 2131231400 to 2131231402. Eleven consecutive names follow, ending at
	   * title_bar_btn_bg_press at 2131231412.
	   */
	  public static final int shape_player_control_bottom = 2131231402;
	  public static final int simple_toast_false = 2131231403;
	  public static final int simple_toast_ok = 2131231404;
	  public static final int temp_body = 2131231405;
	  public static final int temp_cloud = 2131231406;
	  public static final int temp_face = 2131231407;
	  public static final int test_custom_background = 2131231408;
	  public static final int thumb_seek_bar_alpha_easy_photos = 2131231409;
	  public static final int tile_progress = 2131231410;
	  public static final int title_bar_btn_bg = 2131231411;
	  public static final int title_bar_btn_bg_press = 2131231412;

	  /**
	   * The values jump from 2131231412 to 2131231416, and the two tooltip_frame_ names take
	   * 2131231416 and 2131231417.
	   */
	  public static final int tooltip_frame_dark = 2131231416;
	  public static final int tooltip_frame_light = 2131231417;
	  
	  /**
	   * This is the highest value in the class, 2131231419, after a skip of two. The whole class
	   * spans 690 from the lowest value, 2131230729.
	   */
	  public static final int vidstatus_green_back = 2131231419;

	  /**
	   * Private, so only this class could create an instance, and it never does. The empty body
	   * does nothing when called.
	   */
	  private R$drawable() {}
}
