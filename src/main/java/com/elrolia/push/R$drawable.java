/*
 * Maps drawable names to fixed int resource IDs, so other code can refer to a drawable by a Java
 * name instead of a raw number. Each value follows the Android resource ID layout: a package byte,
 * a type byte, then a 16-bit entry index. Every member is a public static final int with a
 * constant initializer. Those are compile-time constants, and the Java compiler copies their
 * values into each class that reads them. Nothing is computed at run time, and there is no shared
 * mutable state and no call order. Callers only read fields, and the class itself is never
 * instantiated.
 */
package com.elrolia.push;

/**
 * Declared final, and its only constructor is private. So it can be neither subclassed nor
 * instantiated, and callers read each field statically as R$drawable.name. The dollar sign is an
 * ordinary Java identifier character, so the class name is legal exactly as written. The name must
 * be used unchanged in any reference.
 */
public final class R$drawable {
  /**
   * Worked decode of the layout that every value here shares: 0x7f080009 splits into package byte
   * 0x7f, type byte 0x08 and entry index 0x0009, which is 9. The initializer is a constant
   * expression, so a class compiled against this field stores 0x7f080009 itself rather than a
   * reference to it. Editing the number here therefore changes nothing in such a class until that
   * class is recompiled as well.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;

  /**
   * The value steps by one, from 0x7f080009 to 0x7f08000a, following the alphabetical order of the
   * names. Callers must still treat each ID as an opaque key. They must never reach a neighbouring
   * drawable by adding 1, because the sequence has gaps further down.
   */
  public static final int abc_action_bar_item_background_material = 0x7f08000a;

  /**
   * Every value starts with the byte 0x7f, so the int sign bit is clear and each constant is
   * positive. Signed comparisons and sorting therefore give the same order as the hex values. For
   * example, 0x7f08000b is greater than 0x7f08000a both as an int and as text.
   */
  public static final int abc_btn_borderless_material = 0x7f08000b;

  public static final int abc_btn_check_material = 0x7f08000c;

  /**
   * Names are ordered by character code. abc_btn_check_material (0x7f08000c) precedes
   * abc_btn_check_material_anim (0x7f08000d) because a name that is a prefix of another sorts
   * first. Both precede abc_btn_check_to_on_mtrl_000 because 'm' sorts before 't'.
   */
  public static final int abc_btn_check_material_anim = 0x7f08000d;

  /**
   * The numeric suffixes sort as text, not as numbers: _000 gets 0x7f08000e and _015 gets
   * 0x7f08000f. With zero padding of equal width, as here, text order and numeric order agree.
   * Suffixes of different widths would not keep that agreement.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;

  public static final int abc_btn_colored_material = 0x7f080010;

  public static final int abc_btn_default_mtrl_shape = 0x7f080011;

  public static final int abc_btn_radio_material = 0x7f080012;

  public static final int abc_btn_radio_material_anim = 0x7f080013;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;

  /**
   * The suffixes _00001 and _00012 take the consecutive indexes 0x16 and 0x17, although the
   * suffixes differ by eleven. The entry index only records position in the sorted list and
   * carries no meaning taken from the name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080016;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080017;

  public static final int abc_cab_background_internal_bg = 0x7f080018;

  public static final int abc_cab_background_top_material = 0x7f080019;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001a;

  public static final int abc_control_background_material = 0x7f08001b;

  /**
   * This field, like every other here, is a compile-time constant, so it may serve as a case label
   * in a switch over drawable IDs. Two fields holding the same value would then be rejected as
   * duplicate case labels. Two such fields would also make two names resolve to one drawable, so
   * the values must stay pairwise distinct.
   */
  public static final int abc_dialog_material_background = 0x7f08001c;

  public static final int abc_edit_text_material = 0x7f08001d;

  public static final int abc_ic_ab_back_material = 0x7f08001e;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001f;

  public static final int abc_ic_clear_material = 0x7f080020;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080021;

  public static final int abc_ic_go_search_api_material = 0x7f080022;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080023;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080024;

  public static final int abc_ic_menu_overflow_material = 0x7f080025;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080026;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080027;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080028;

  public static final int abc_ic_search_api_material = 0x7f080029;

  public static final int abc_ic_voice_search_api_material = 0x7f08002a;

  public static final int abc_item_background_holo_dark = 0x7f08002b;

  public static final int abc_item_background_holo_light = 0x7f08002c;

  public static final int abc_list_divider_material = 0x7f08002d;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002e;

  public static final int abc_list_focused_holo = 0x7f08002f;

  public static final int abc_list_longpressed_holo = 0x7f080030;

  public static final int abc_list_pressed_holo_dark = 0x7f080031;

  public static final int abc_list_pressed_holo_light = 0x7f080032;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080036;

  public static final int abc_list_selector_holo_dark = 0x7f080037;

  public static final int abc_list_selector_holo_light = 0x7f080038;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003a;

  public static final int abc_ratingbar_indicator_material = 0x7f08003b;

  public static final int abc_ratingbar_material = 0x7f08003c;

  public static final int abc_ratingbar_small_material = 0x7f08003d;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;

  public static final int abc_seekbar_thumb_material = 0x7f080043;

  public static final int abc_seekbar_tick_mark_material = 0x7f080044;

  public static final int abc_seekbar_track_material = 0x7f080045;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080046;

  public static final int abc_spinner_textfield_background_material = 0x7f080047;

  public static final int abc_star_black_48dp = 0x7f080048;

  public static final int abc_star_half_black_48dp = 0x7f080049;

  public static final int abc_switch_thumb_material = 0x7f08004a;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;

  public static final int abc_tab_indicator_material = 0x7f08004c;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;

  public static final int abc_text_cursor_material = 0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080050;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080051;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_material = 0x7f080056;

  /**
   * Here abc_vector_test is 0x7f080057 and the next name, ad_icon_close, is 0x7f080058. The
   * numbering runs straight across prefix groups and does not restart per prefix. Grouping names
   * by prefix therefore yields no ID range that could be tested with a bounds check.
   */
  public static final int abc_vector_test = 0x7f080057;

  public static final int ad_icon_close = 0x7f080058;

  public static final int admob_close_button_black_circle_white_cross = 0x7f080059;

  public static final int admob_close_button_white_circle_black_cross = 0x7f08005a;

  /**
   * The type byte of every field is ((value >>> 16) & 0xff). For 0x7f08005b this gives 0x08, the
   * same byte found in every constant of this class. An int whose type byte differs cannot be one
   * of these drawable IDs.
   */
  public static final int app_titlebar_bg = 0x7f08005b;

  /**
   * This is the first gap. app_titlebar_bg is 0x7f08005b but arrow is 0x7f08005e, so indexes 0x5c
   * and 0x5d (92 and 93) have no name in this class. A table indexed by a name's position in this
   * list would therefore fall out of step with the IDs from this point on.
   */
  public static final int arrow = 0x7f08005e;

  public static final int avd_hide_password = 0x7f08005f;

  public static final int avd_show_password = 0x7f080060;

  public static final int backward_disable = 0x7f080061;

  public static final int backward_enable = 0x7f080062;

  public static final int base_dialog_shape = 0x7f080063;

  /**
   * bg_ad_tip is 0x7f080065 while base_dialog_shape above it is 0x7f080063. Index 0x64 therefore
   * has no name here, the second break in the sequence.
   */
  public static final int bg_ad_tip = 0x7f080065;

  public static final int bg_bottom_ads_dialog = 0x7f080066;

  public static final int bg_btn_common_cancel = 0x7f080068;

  public static final int bg_btn_common_round = 0x7f080069;

  public static final int bg_btn_common_true = 0x7f08006a;

  public static final int bg_button_ad = 0x7f08006b;

  public static final int bg_change_clothes = 0x7f08006c;

  /**
   * bg_common_ai (0x7f08006d) precedes bg_common_ai_item (0x7f08006e): a name that is a prefix of
   * a longer one always takes the lower index.
   */
  public static final int bg_common_ai = 0x7f08006d;

  public static final int bg_common_ai_item = 0x7f08006e;

  public static final int bg_dialog_album_items_background_easy_photos = 0x7f08006f;

  /**
   * Here the bg_ entries take their largest jump. The line above holds 0x7f08006f and this one
   * holds 0x7f080084, a step of 0x15, or 21 index positions. The 20 indexes from 0x70 to 0x83
   * carry no name in this class.
   */
  public static final int bg_download_no_watermark = 0x7f080084;

  public static final int bg_download_now = 0x7f080085;

  public static final int bg_drag_tip_btn = 0x7f080086;

  public static final int bg_edit_icon_no_background = 0x7f080087;

  public static final int bg_facee_dialog = 0x7f080088;

  public static final int bg_facee_dialog_neg = 0x7f080089;

  public static final int bg_facee_dialog_pos = 0x7f08008a;

  public static final int bg_generate_error_dialog_ok_shape = 0x7f08008b;

  public static final int bg_generate_error_dialog_shape = 0x7f08008c;

  public static final int bg_icon_back = 0x7f08008d;

  public static final int bg_icon_gallery = 0x7f08008e;

  public static final int bg_icon_home = 0x7f08008f;

  public static final int bg_icon_right = 0x7f080090;

  public static final int bg_loading_angle = 0x7f080092;

  public static final int bg_loading_center_bg = 0x7f080093;

  public static final int bg_menu_done_easy_photos = 0x7f080094;

  public static final int bg_photo_error_dialog = 0x7f080095;

  public static final int bg_photo_error_dialog_neg = 0x7f080096;

  public static final int bg_photo_error_dialog_pos = 0x7f080097;

  public static final int bg_photo_tip_dialog = 0x7f080098;

  public static final int bg_photo_tip_dialog_btn = 0x7f080099;

  public static final int bg_photo_tip_dialog_btn_disable = 0x7f08009a;

  public static final int bg_progress_loading = 0x7f08009b;

  public static final int bg_progressbar_bg = 0x7f08009c;

  public static final int bg_push_message = 0x7f08009d;

  public static final int bg_relation_template_select = 0x7f08009e;

  public static final int bg_relation_template_select_circle = 0x7f08009f;

  public static final int bg_round_black = 0x7f0800a0;

  public static final int bg_second_level_menu_easy_photos = 0x7f0800a1;

  public static final int bg_seek_bar_alpha_easy_photos = 0x7f0800a2;

  public static final int bg_select_false_easy_photos = 0x7f0800a3;

  public static final int bg_select_false_unable_easy_photos = 0x7f0800a4;

  public static final int bg_select_true_easy_photos = 0x7f0800a5;

  public static final int bg_selected_frame_easy_photos = 0x7f0800a6;

  public static final int bg_selected_frame_puzzle_easy_photos = 0x7f0800a7;

  public static final int bg_shape_share_bottom = 0x7f0800a8;

  public static final int bg_share = 0x7f0800a9;

  public static final int bg_share_activity_image_view = 0x7f0800aa;

  public static final int bg_share_view_pop = 0x7f0800ab;

  public static final int bg_show_ad_dialog_btn_1 = 0x7f0800ac;

  public static final int bg_show_ad_dialog_btn_2 = 0x7f0800ad;

  public static final int bg_switch_tab = 0x7f0800ae;

  public static final int bg_tab_selected = 0x7f0800af;

  public static final int bg_tab_un_selected = 0x7f0800b0;

  public static final int bg_template_placeholder = 0x7f0800b1;

  public static final int bg_text_sticker_editor_easy_photos = 0x7f0800b2;

  /**
   * bottom_dialog_bg is 0x7f0800b4, one past the skipped index 0xb3 after
   * bg_text_sticker_editor_easy_photos (0x7f0800b2). The next entry, btn_bg_disable, skips two
   * more, 0xb5 and 0xb6.
   */
  public static final int bottom_dialog_bg = 0x7f0800b4;

  public static final int btn_bg_disable = 0x7f0800b7;

  public static final int btn_checkbox_checked_mtrl = 0x7f0800b8;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b9;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ba;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800bb;

  public static final int btn_dialog_bg = 0x7f0800bc;

  public static final int btn_dialog_bg_press = 0x7f0800bd;

  public static final int btn_disable_bg_darkbg = 0x7f0800be;

  public static final int btn_radio_off_mtrl = 0x7f0800bf;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800c0;

  public static final int btn_radio_on_mtrl = 0x7f0800c1;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800c2;

  public static final int btn_sub_bg_darkbg = 0x7f0800c3;

  public static final int btn_sub_bg_darkbg_press = 0x7f0800c4;

  public static final int btn_subsub_bg = 0x7f0800c5;

  public static final int btn_subsub_bg_press = 0x7f0800c6;

  /**
   * The com_facebook_ group runs from 0x7f0800c8 to 0x7f0800de without a break, 23 values for 23
   * names. A single prefix group can thus be contiguous even where its neighbours are not. The
   * index 0xc7 just before it has no name here.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f0800c8;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f0800c9;

  public static final int com_facebook_auth_dialog_header_background = 0x7f0800ca;

  public static final int com_facebook_button_background = 0x7f0800cb;

  public static final int com_facebook_button_icon = 0x7f0800cc;

  public static final int com_facebook_button_like_background = 0x7f0800cd;

  public static final int com_facebook_button_like_icon_selected = 0x7f0800ce;

  public static final int com_facebook_button_send_background = 0x7f0800cf;

  public static final int com_facebook_button_send_icon_blue = 0x7f0800d0;

  public static final int com_facebook_button_send_icon_white = 0x7f0800d1;

  public static final int com_facebook_close = 0x7f0800d2;

  public static final int com_facebook_favicon_blue = 0x7f0800d3;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f0800d4;

  public static final int com_facebook_profile_picture_blank_square = 0x7f0800d5;

  public static final int com_facebook_send_button_icon = 0x7f0800d6;

  public static final int com_facebook_tooltip_black_background = 0x7f0800d7;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f0800d8;

  public static final int com_facebook_tooltip_black_topnub = 0x7f0800d9;

  public static final int com_facebook_tooltip_black_xout = 0x7f0800da;

  public static final int com_facebook_tooltip_blue_background = 0x7f0800db;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0800dc;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f0800dd;

  public static final int com_facebook_tooltip_blue_xout = 0x7f0800de;

  public static final int com_loading = 0x7f0800df;

  public static final int com_loading_static = 0x7f0800e0;

  public static final int common_full_open_on_phone = 0x7f0800e1;

  /**
   * The icon and text variants of one family differ only in their entry index. _icon_dark is
   * 0x7f0800e2 and _text_dark is 0x7f0800eb, nine apart, and that distance depends on how many
   * names sort between them. A caller choosing between dark and light, or focused and normal, must
   * reference each field by name.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0800e2;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800e3;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800e4;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800e5;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0800e6;

  public static final int common_google_signin_btn_icon_light = 0x7f0800e7;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800e8;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0800e9;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800ea;

  public static final int common_google_signin_btn_text_dark = 0x7f0800eb;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0800ec;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0800ed;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800ee;

  public static final int common_google_signin_btn_text_disabled = 0x7f0800ef;

  public static final int common_google_signin_btn_text_light = 0x7f0800f0;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0800f1;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0800f2;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800f3;

  public static final int common_icon_back = 0x7f0800f4;

  public static final int common_icon_back_white = 0x7f0800f5;

  public static final int common_icon_close_black = 0x7f0800f6;

  public static final int common_icon_home = 0x7f0800f7;

  public static final int common_toast_shape_bg = 0x7f0800f8;

  public static final int design_fab_background = 0x7f0800f9;

  public static final int design_ic_visibility = 0x7f0800fa;

  public static final int design_ic_visibility_off = 0x7f0800fb;

  public static final int design_password_eye = 0x7f0800fc;

  public static final int design_snackbar_background = 0x7f0800fd;

  /**
   * easy_photo_question_mark is 0x7f0800ff, one past the unnamed index 0xfe that follows
   * design_snackbar_background (0x7f0800fd).
   */
  public static final int easy_photo_question_mark = 0x7f0800ff;

  /**
   * The entry index is 16 bits wide, so going from 0x00ff to 0x0100 is an ordinary increment with
   * no carry into the type byte. The type byte would change only past index 0xffff, far above the
   * 699 reached at the end of the class.
   */
  public static final int edit_icon_no_effect_selected = 0x7f080100;

  public static final int edit_icon_play_white_large = 0x7f080101;

  public static final int edit_icon_save = 0x7f080102;

  public static final int edit_icon_share = 0x7f080103;

  /**
   * From 0x7f080104 here to 0x7f080154 at exo_styled_controls_vr, the run is unbroken. 0x154 −
   * 0x104 = 0x50 = 80, plus one gives 81 values, matching the 81 names in that stretch.
   */
  public static final int exo_controls_fastforward = 0x7f080104;

  public static final int exo_controls_fullscreen_enter = 0x7f080105;

  public static final int exo_controls_fullscreen_exit = 0x7f080106;

  public static final int exo_controls_next = 0x7f080107;

  public static final int exo_controls_pause = 0x7f080108;

  public static final int exo_controls_play = 0x7f080109;

  public static final int exo_controls_previous = 0x7f08010a;

  public static final int exo_controls_repeat_all = 0x7f08010b;

  public static final int exo_controls_repeat_off = 0x7f08010c;

  public static final int exo_controls_repeat_one = 0x7f08010d;

  public static final int exo_controls_rewind = 0x7f08010e;

  public static final int exo_controls_shuffle_off = 0x7f08010f;

  public static final int exo_controls_shuffle_on = 0x7f080110;

  public static final int exo_controls_vr = 0x7f080111;

  public static final int exo_edit_mode_logo = 0x7f080112;

  public static final int exo_ic_audiotrack = 0x7f080113;

  public static final int exo_ic_check = 0x7f080114;

  public static final int exo_ic_chevron_left = 0x7f080115;

  public static final int exo_ic_chevron_right = 0x7f080116;

  public static final int exo_ic_default_album_image = 0x7f080117;

  public static final int exo_ic_forward = 0x7f080118;

  public static final int exo_ic_fullscreen_enter = 0x7f080119;

  public static final int exo_ic_fullscreen_exit = 0x7f08011a;

  public static final int exo_ic_pause_circle_filled = 0x7f08011b;

  public static final int exo_ic_play_circle_filled = 0x7f08011c;

  public static final int exo_ic_rewind = 0x7f08011d;

  public static final int exo_ic_settings = 0x7f08011e;

  public static final int exo_ic_skip_next = 0x7f08011f;

  public static final int exo_ic_skip_previous = 0x7f080120;

  public static final int exo_ic_speed = 0x7f080121;

  public static final int exo_ic_subtitle_off = 0x7f080122;

  public static final int exo_ic_subtitle_on = 0x7f080123;

  public static final int exo_icon_circular_play = 0x7f080124;

  public static final int exo_icon_fastforward = 0x7f080125;

  public static final int exo_icon_fullscreen_enter = 0x7f080126;

  public static final int exo_icon_fullscreen_exit = 0x7f080127;

  public static final int exo_icon_next = 0x7f080128;

  public static final int exo_icon_pause = 0x7f080129;

  public static final int exo_icon_play = 0x7f08012a;

  public static final int exo_icon_previous = 0x7f08012b;

  public static final int exo_icon_repeat_all = 0x7f08012c;

  public static final int exo_icon_repeat_off = 0x7f08012d;

  public static final int exo_icon_repeat_one = 0x7f08012e;

  public static final int exo_icon_rewind = 0x7f08012f;

  public static final int exo_icon_shuffle_off = 0x7f080130;

  public static final int exo_icon_shuffle_on = 0x7f080131;

  public static final int exo_icon_stop = 0x7f080132;

  public static final int exo_icon_vr = 0x7f080133;

  public static final int exo_notification_fastforward = 0x7f080134;

  public static final int exo_notification_next = 0x7f080135;

  public static final int exo_notification_pause = 0x7f080136;

  public static final int exo_notification_play = 0x7f080137;

  public static final int exo_notification_previous = 0x7f080138;

  public static final int exo_notification_rewind = 0x7f080139;

  public static final int exo_notification_small_icon = 0x7f08013a;

  public static final int exo_notification_stop = 0x7f08013b;

  public static final int exo_ripple_ffwd = 0x7f08013c;

  public static final int exo_ripple_rew = 0x7f08013d;

  public static final int exo_rounded_rectangle = 0x7f08013e;

  public static final int exo_styled_controls_audiotrack = 0x7f08013f;

  public static final int exo_styled_controls_check = 0x7f080140;

  public static final int exo_styled_controls_fastforward = 0x7f080141;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f080142;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f080143;

  public static final int exo_styled_controls_next = 0x7f080144;

  public static final int exo_styled_controls_overflow_hide = 0x7f080145;

  public static final int exo_styled_controls_overflow_show = 0x7f080146;

  public static final int exo_styled_controls_pause = 0x7f080147;

  public static final int exo_styled_controls_play = 0x7f080148;

  public static final int exo_styled_controls_previous = 0x7f080149;

  public static final int exo_styled_controls_repeat_all = 0x7f08014a;

  public static final int exo_styled_controls_repeat_off = 0x7f08014b;

  public static final int exo_styled_controls_repeat_one = 0x7f08014c;

  public static final int exo_styled_controls_rewind = 0x7f08014d;

  public static final int exo_styled_controls_settings = 0x7f08014e;

  public static final int exo_styled_controls_shuffle_off = 0x7f08014f;

  public static final int exo_styled_controls_shuffle_on = 0x7f080150;

  public static final int exo_styled_controls_speed = 0x7f080151;

  public static final int exo_styled_controls_subtitle_off = 0x7f080152;

  public static final int exo_styled_controls_subtitle_on = 0x7f080153;

  public static final int exo_styled_controls_vr = 0x7f080154;

  public static final int font_close_disable = 0x7f080155;

  public static final int font_close_enable = 0x7f080156;

  /**
   * font_size1_disable follows font_close_enable because 's' sorts after 'c'. Within each pair,
   * _disable precedes _enable because 'd' sorts before 'e', so each pair differs by exactly one:
   * 0x7f080157 and 0x7f080158.
   */
  public static final int font_size1_disable = 0x7f080157;

  public static final int font_size1_enable = 0x7f080158;

  public static final int font_size2_disable = 0x7f080159;

  public static final int font_size2_enable = 0x7f08015a;

  public static final int font_size3_disable = 0x7f08015b;

  public static final int font_size3_enable = 0x7f08015c;

  public static final int font_size4_disable = 0x7f08015d;

  public static final int font_size4_enable = 0x7f08015e;

  /**
   * font_size_disable (0x7f08015f) comes after font_size4_enable (0x7f08015e). At the sixth
   * character the underscore, 0x5f, sorts above the digits '1' to '4', which are 0x31 to 0x34.
   */
  public static final int font_size_disable = 0x7f08015f;

  public static final int font_size_enable = 0x7f080160;

  public static final int googleg_disabled_color_18 = 0x7f080161;

  public static final int googleg_standard_color_18 = 0x7f080162;

  /**
   * Every h5_ name sorts before home_icon_pro, because '5' (0x35) is lower than 'o' (0x6f). The
   * group therefore occupies 0x7f080163 up to 0x7f08018e in one block.
   */
  public static final int h5_backward_selector = 0x7f080163;

  public static final int h5_bottom_bg = 0x7f080164;

  public static final int h5_bottom_btn_text = 0x7f080165;

  public static final int h5_bt_titlebar = 0x7f080166;

  public static final int h5_dialog_button_bg = 0x7f080167;

  public static final int h5_font_close_selector = 0x7f080168;

  public static final int h5_font_size1_selector = 0x7f080169;

  public static final int h5_font_size2_selector = 0x7f08016a;

  public static final int h5_font_size3_selector = 0x7f08016b;

  public static final int h5_font_size4_selector = 0x7f08016c;

  public static final int h5_font_size_selector = 0x7f08016d;

  public static final int h5_loading_circular = 0x7f08016e;

  public static final int h5_loading_more = 0x7f08016f;

  public static final int h5_mini_widget_toast_bg = 0x7f080170;

  public static final int h5_nav_back_selector = 0x7f080171;

  public static final int h5_nav_browse_enable = 0x7f080172;

  public static final int h5_nav_btn_text = 0x7f080173;

  public static final int h5_nav_close_selector = 0x7f080174;

  public static final int h5_nav_complain = 0x7f080175;

  public static final int h5_nav_copy = 0x7f080176;

  public static final int h5_nav_default = 0x7f080177;

  public static final int h5_nav_font = 0x7f080178;

  public static final int h5_nav_menu_bg = 0x7f080179;

  public static final int h5_nav_menu_selector = 0x7f08017a;

  public static final int h5_nav_options_normal = 0x7f08017b;

  public static final int h5_nav_options_pressed = 0x7f08017c;

  public static final int h5_nav_options_selector = 0x7f08017d;

  public static final int h5_nav_refresh = 0x7f08017e;

  public static final int h5_nav_share = 0x7f08017f;

  public static final int h5_options_selector = 0x7f080180;

  public static final int h5_popup_item_selector = 0x7f080181;

  public static final int h5_pull_refresh = 0x7f080182;

  public static final int h5_refresh_selector = 0x7f080183;

  public static final int h5_simple_tip_warn = 0x7f080184;

  public static final int h5_simple_toast_false = 0x7f080185;

  public static final int h5_sub_button_sub = 0x7f080186;

  public static final int h5_sub_button_sub_darkbg = 0x7f080187;

  public static final int h5_subsub_btn_color = 0x7f080188;

  public static final int h5_title_bar_back_btn = 0x7f080189;

  public static final int h5_title_bar_back_btn_press = 0x7f08018a;

  public static final int h5_title_bar_close_btn = 0x7f08018b;

  public static final int h5_title_bar_close_btn_press = 0x7f08018c;

  public static final int h5_titlebar_sub = 0x7f08018d;

  public static final int h5_wv_progress = 0x7f08018e;

  /**
   * home_icon_pro is 0x7f080191 while h5_wv_progress above is 0x7f08018e, so indexes 0x18f and
   * 0x190 have no name here. The next entry, iap_btn_bg_blue at 0x7f080195, skips three more,
   * 0x192 to 0x194.
   */
  public static final int home_icon_pro = 0x7f080191;

  public static final int iap_btn_bg_blue = 0x7f080195;

  public static final int iap_image_bg = 0x7f080196;

  public static final int iap_item_select = 0x7f080197;

  public static final int iap_item_selected_bg = 0x7f080198;

  public static final int iap_item_unselect = 0x7f080199;

  public static final int iap_item_unselected_bg = 0x7f08019a;

  public static final int iap_restore_btn_bg = 0x7f08019b;

  public static final int iap_text_hot_bg = 0x7f08019c;

  public static final int ic_ad = 0x7f08019d;

  public static final int ic_ad_video = 0x7f08019e;

  public static final int ic_ad_video_next = 0x7f08019f;

  public static final int ic_album_item_choose_easy_photos = 0x7f0801a0;

  public static final int ic_album_items_name_easy_photos = 0x7f0801a1;

  public static final int ic_arrow_back_easy_photos = 0x7f0801a2;

  public static final int ic_arrow_down_easy_photos = 0x7f0801a3;

  public static final int ic_arrow_up_easy_photos = 0x7f0801a4;

  public static final int ic_back_n = 0x7f0801a5;

  public static final int ic_black_easy_photos = 0x7f0801a6;

  public static final int ic_blue_easy_photos = 0x7f0801a7;

  public static final int ic_cam = 0x7f0801a8;

  public static final int ic_camera_easy_photos = 0x7f0801a9;

  public static final int ic_clear_easy_photos = 0x7f0801aa;

  public static final int ic_clock_black_24dp = 0x7f0801ac;

  public static final int ic_cyan_easy_photos = 0x7f0801ad;

  public static final int ic_delete_easyy_photos = 0x7f0801ae;

  public static final int ic_delete_water_mark_br = 0x7f0801af;

  public static final int ic_delete_water_mark_tl = 0x7f0801b0;

  public static final int ic_diamond = 0x7f0801b1;

  public static final int ic_diamond_next = 0x7f0801b2;

  /**
   * ic_down is 0x7f0801c9 and ic_diamond_next above is 0x7f0801b2, a step of 0x17, or 23. The 22
   * indexes from 0x1b3 to 0x1c8 have no name in this class.
   */
  public static final int ic_down = 0x7f0801c9;

  public static final int ic_download_vip = 0x7f0801ca;

  public static final int ic_edit_easy_photos = 0x7f0801cb;

  public static final int ic_finger_guide = 0x7f0801cc;

  public static final int ic_gray_easy_photos = 0x7f0801cd;

  public static final int ic_green_easy_photos = 0x7f0801ce;

  public static final int ic_home_n = 0x7f0801cf;

  public static final int ic_keyboard_black_24dp = 0x7f0801d2;

  public static final int ic_launcher_background = 0x7f0801d3;

  public static final int ic_launcher_foreground = 0x7f0801d4;

  public static final int ic_mtrl_checked_circle = 0x7f0801d7;

  public static final int ic_mtrl_chip_checked_black = 0x7f0801d8;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0801d9;

  public static final int ic_mtrl_chip_close_circle = 0x7f0801da;

  public static final int ic_need_show_ad_dialog_close = 0x7f0801db;

  public static final int ic_notifications_easy_photos = 0x7f0801dd;

  public static final int ic_orange_easy_photos = 0x7f0801de;

  public static final int ic_photo_tip_close = 0x7f0801df;

  public static final int ic_play_easy_photos = 0x7f0801e0;

  public static final int ic_purple_easy_photos = 0x7f0801e1;

  public static final int ic_push_finger = 0x7f0801e2;

  public static final int ic_puzzle_corner_easy_photos = 0x7f0801e3;

  public static final int ic_puzzle_flip_easy_photos = 0x7f0801e4;

  public static final int ic_puzzle_mirror_easy_photos = 0x7f0801e5;

  public static final int ic_puzzle_padding_easy_photos = 0x7f0801e6;

  public static final int ic_puzzle_replace_easy_photos = 0x7f0801e7;

  public static final int ic_puzzle_rotate_easy_photos = 0x7f0801e8;

  public static final int ic_red_easy_photos = 0x7f0801e9;

  public static final int ic_remove_water = 0x7f0801ea;

  public static final int ic_selector_easy_photos = 0x7f0801eb;

  public static final int ic_selector_true_easy_photos = 0x7f0801ec;

  public static final int ic_settings_easy_photos = 0x7f0801ed;

  public static final int ic_share_video_play = 0x7f0801ee;

  public static final int ic_sponsored = 0x7f0801ef;

  public static final int ic_watermark = 0x7f0801f0;

  public static final int ic_white_easy_photos = 0x7f0801f1;

  public static final int ic_yelow_easy_photos = 0x7f0801f2;

  /**
   * Every ic_ name precedes every icon_ name: at the third character, '_' (0x5f) sorts below 'o'
   * (0x6f). So icon_aip_arrow, at 0x7f0801f3, directly follows ic_yelow_easy_photos at 0x7f0801f2.
   */
  public static final int icon_aip_arrow = 0x7f0801f3;

  public static final int icon_app_logo_round = 0x7f0801f4;

  public static final int icon_back_arrow = 0x7f0801f5;

  public static final int icon_camera = 0x7f0801f6;

  public static final int icon_download = 0x7f0801f7;

  public static final int icon_drag = 0x7f0801f8;

  public static final int icon_facebook = 0x7f0801f9;

  /**
   * This value is 0x7f0801fe and the one above is 0x7f0801f9, leaving the four indexes 0x1fa to
   * 0x1fd unnamed. A caller must not assume that neighbouring names hold adjacent IDs.
   */
  public static final int icon_instagram = 0x7f0801fe;

  public static final int icon_line = 0x7f0801ff;

  public static final int icon_loading = 0x7f080200;

  public static final int icon_man_more_old = 0x7f080201;

  public static final int icon_man_old = 0x7f080202;

  public static final int icon_man_strong = 0x7f080203;

  public static final int icon_man_young = 0x7f080204;

  public static final int icon_more = 0x7f080205;

  public static final int icon_no_effect_selected = 0x7f080206;

  public static final int icon_permission_close = 0x7f080207;

  public static final int icon_photo = 0x7f080208;

  public static final int icon_pintrest = 0x7f080209;

  public static final int icon_player_large = 0x7f08020a;

  public static final int icon_player_pause = 0x7f08020b;

  public static final int icon_player_play = 0x7f08020c;

  public static final int icon_player_small = 0x7f08020d;

  public static final int icon_reset = 0x7f08020f;

  public static final int icon_right_colorful = 0x7f080210;

  public static final int icon_right_selector = 0x7f080211;

  public static final int icon_selected = 0x7f080212;

  /**
   * icon_share_saved is 0x7f08021c and icon_selected above is 0x7f080212. The nine indexes 0x213
   * to 0x21b carry no name in this class.
   */
  public static final int icon_share_saved = 0x7f08021c;

  public static final int icon_sharechat = 0x7f08021d;

  public static final int icon_snapchat = 0x7f08021e;

  public static final int icon_tiktok = 0x7f08021f;

  public static final int icon_unselect = 0x7f080220;

  public static final int icon_web_authorize_titlebar_back = 0x7f080221;

  public static final int icon_whatsapp = 0x7f080222;

  public static final int icon_woman_more_old = 0x7f080223;

  public static final int icon_woman_old = 0x7f080224;

  public static final int icon_woman_strong = 0x7f080225;

  public static final int icon_woman_young = 0x7f080226;

  public static final int img_template_placeholder = 0x7f080227;

  public static final int list_bg_share = 0x7f08022a;

  /**
   * No value in this class is 0, which Android reserves as Resources.ID_NULL to mean no resource.
   * A variable meant to hold one of these IDs can therefore use 0 as an unset marker without
   * clashing with any field.
   */
  public static final int logo = 0x7f08022b;

  public static final int material_cursor_drawable = 0x7f08022c;

  public static final int material_ic_calendar_black_24dp = 0x7f08022d;

  public static final int material_ic_clear_black_24dp = 0x7f08022e;

  public static final int material_ic_edit_black_24dp = 0x7f08022f;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080230;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080231;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080232;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080233;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080234;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080235;

  public static final int messenger_bubble_large_blue = 0x7f080236;

  public static final int messenger_bubble_large_white = 0x7f080237;

  public static final int messenger_bubble_small_blue = 0x7f080238;

  public static final int messenger_bubble_small_white = 0x7f080239;

  public static final int messenger_button_blue_bg_round = 0x7f08023a;

  public static final int messenger_button_blue_bg_selector = 0x7f08023b;

  public static final int messenger_button_send_round_shadow = 0x7f08023c;

  public static final int messenger_button_white_bg_round = 0x7f08023d;

  public static final int messenger_button_white_bg_selector = 0x7f08023e;

  public static final int more_options_bg = 0x7f08023f;

  public static final int more_options_divider = 0x7f080240;

  public static final int more_options_selector = 0x7f080241;

  public static final int msg_flag_bg = 0x7f080242;

  public static final int mtrl_dialog_background = 0x7f080243;

  public static final int mtrl_dropdown_arrow = 0x7f080244;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080245;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080246;

  public static final int mtrl_ic_cancel = 0x7f080247;

  public static final int mtrl_ic_error = 0x7f080248;

  public static final int mtrl_navigation_bar_item_background = 0x7f080249;

  public static final int mtrl_popupmenu_background = 0x7f08024a;

  public static final int mtrl_popupmenu_background_dark = 0x7f08024b;

  public static final int mtrl_tabs_default_indicator = 0x7f08024c;

  public static final int navigation_empty_icon = 0x7f08024d;

  public static final int need_show_ad = 0x7f08024e;

  public static final int need_show_ad_dialog_btn = 0x7f08024f;

  public static final int notification_action_background = 0x7f080250;

  public static final int notification_bg = 0x7f080251;

  public static final int notification_bg_low = 0x7f080252;

  public static final int notification_bg_low_normal = 0x7f080253;

  public static final int notification_bg_low_pressed = 0x7f080254;

  public static final int notification_bg_normal = 0x7f080255;

  public static final int notification_bg_normal_pressed = 0x7f080256;

  public static final int notification_icon_background = 0x7f080257;

  public static final int notification_template_icon_bg = 0x7f080258;

  public static final int notification_template_icon_low_bg = 0x7f080259;

  public static final int notification_tile_bg = 0x7f08025a;

  public static final int notify_panel_notification_icon_bg = 0x7f08025b;

  public static final int options_disable = 0x7f08025c;

  public static final int options_enable = 0x7f08025d;

  public static final int order_pic_ad_nrm = 0x7f08025e;

  public static final int order_pic_export_nrm = 0x7f08025f;

  public static final int order_pic_hd_nrm = 0x7f080260;

  public static final int order_pic_other_nrm = 0x7f080261;

  public static final int order_pic_paid_nrm = 0x7f080262;

  public static final int order_pic_template_nrm = 0x7f080263;

  public static final int payment_icon_close_nrm = 0x7f080264;

  public static final int photo_little_face = 0x7f080265;

  public static final int photo_tip_angle = 0x7f080266;

  public static final int photo_tip_face_sample = 0x7f080267;

  public static final int pic_face_tip_error = 0x7f080268;

  public static final int pic_face_tip_rignt = 0x7f080269;

  public static final int pop_icon_failed_n = 0x7f08026b;

  public static final int pop_icon_notice_n = 0x7f08026c;

  public static final int pop_icon_successed_n = 0x7f08026d;

  public static final int pop_menu_bg = 0x7f08026e;

  public static final int progress_seekbar = 0x7f08026f;

  /**
   * redpoint is 0x7f080290 and progress_seekbar above is 0x7f08026f, a step of 0x21, or 33. The 32
   * indexes from 0x270 to 0x28f carry no name here, the largest break in the class.
   */
  public static final int redpoint = 0x7f080290;

  public static final int refresh_disable = 0x7f080291;

  public static final int refresh_enable = 0x7f080292;

  public static final int ripple_000000_p10 = 0x7f080293;

  public static final int ripple_ffffff_p33 = 0x7f080294;

  public static final int ripple_mask = 0x7f080295;

  public static final int selector_icon_ls = 0x7f080296;

  public static final int selector_icon_player = 0x7f080297;

  public static final int selector_seekbar_btn = 0x7f080298;

  public static final int selector_tab = 0x7f080299;

  public static final int selector_web_authorize_titlebar_back = 0x7f08029a;

  /**
   * shape_btn_bg_com is 0x7f0802a0 and selector_web_authorize_titlebar_back is 0x7f08029a, so
   * indexes 0x29b to 0x29f have no name. The next entry leaves 0x2a1 to 0x2a5 unnamed as well.
   */
  public static final int shape_btn_bg_com = 0x7f0802a0;

  public static final int shape_dialog_btn_round_left_bottom_red = 0x7f0802a6;

  public static final int shape_dialog_btn_round_right_bottom_red = 0x7f0802a7;

  public static final int shape_dialog_common_bg = 0x7f0802a8;

  public static final int shape_player_control_bottom = 0x7f0802aa;

  public static final int simple_toast_false = 0x7f0802ab;

  public static final int simple_toast_ok = 0x7f0802ac;

  public static final int temp_body = 0x7f0802ad;

  public static final int temp_cloud = 0x7f0802ae;

  public static final int temp_face = 0x7f0802af;

  public static final int test_custom_background = 0x7f0802b0;

  public static final int thumb_seek_bar_alpha_easy_photos = 0x7f0802b1;

  public static final int tile_progress = 0x7f0802b2;

  public static final int title_bar_btn_bg = 0x7f0802b3;

  public static final int title_bar_btn_bg_press = 0x7f0802b4;

  /**
   * tooltip_frame_dark is 0x7f0802b8 and title_bar_btn_bg_press above is 0x7f0802b4, leaving 0x2b5
   * to 0x2b7 unnamed.
   */
  public static final int tooltip_frame_dark = 0x7f0802b8;

  public static final int tooltip_frame_light = 0x7f0802b9;

  /**
   * This is the highest value in the class, with entry index 0x02bb, or 699. There are 564 fields
   * spread over indexes 9 to 699, which is 691 positions, so 127 of those positions carry no name
   * here. Neither the field count nor the largest ID can be derived from the other.
   */
  public static final int vidstatus_green_back = 0x7f0802bb;

  /**
   * The constructor is private and empty, so no instance can be created from outside, and nothing
   * in the class calls it. Together with the final modifier, this leaves the static fields as the
   * only usable members.
   */
  private R$drawable() {
  }
}
