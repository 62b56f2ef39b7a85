/*
 * Gives each drawable resource a fixed int id in Android's packed resource-id form, so code can
 * pass an id to the framework's drawable-loading calls instead of a name. Most fields are
 * compile-time constants, which javac copies into every class that reads them. The four iap_item
 * fields and the six order_pic fields are blank finals set by the static initializer at the end,
 * so their values are read from this class at run time, once it has been initialized. Every id
 * shares the 0x7f08 prefix, and the values rise as the names go down the list.
 */
package com.jallarix.iap;

/**
 * The class holds only static ids: final stops subclassing, and the private constructor at the end
 * stops anyone from creating an instance.
 */
public final class R$drawable {
  /**
   * Under the standard Android id layout, 0x7f080009 splits into three parts: top byte 0x7f is the
   * application package, next byte 0x08 is the resource type this class covers, and the low 16
   * bits 0x0009 are the entry index. Because this initializer is a constant expression, every
   * class compiled against it keeps its own copy of the number, so changing it means recompiling
   * those classes too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;
  
  public static final int abc_action_bar_item_background_material = 0x7f08000a;
  
  public static final int abc_btn_borderless_material = 0x7f08000b;
  
  public static final int abc_btn_check_material = 0x7f08000c;
  
  /**
   * Each _anim name sits one entry after its plain counterpart, for example 0x0c then 0x0d,
   * because ids follow name order.
   */
  public static final int abc_btn_check_material_anim = 0x7f08000d;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;
  
  public static final int abc_btn_colored_material = 0x7f080010;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f080011;
  
  public static final int abc_btn_radio_material = 0x7f080012;
  
  public static final int abc_btn_radio_material_anim = 0x7f080013;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080016;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080017;
  
  public static final int abc_cab_background_internal_bg = 0x7f080018;
  
  public static final int abc_cab_background_top_material = 0x7f080019;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001a;
  
  public static final int abc_control_background_material = 0x7f08001b;
  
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
   * abc_vector_test closes an unbroken run that starts at 0x7f080009, covering entry indices 0x09
   * through 0x57, which is 79 ids in all.
   */
  public static final int abc_vector_test = 0x7f080057;
  
  /**
   * The next id jumps to entry 0x5b, so ids are unique but not packed. Never derive one field's id
   * by adding an offset to another field.
   */
  public static final int app_titlebar_bg = 0x7f08005b;
  
  public static final int arrow = 0x7f08005e;
  
  public static final int avd_hide_password = 0x7f08005f;
  
  public static final int avd_show_password = 0x7f080060;
  
  public static final int backward_disable = 0x7f080061;
  
  public static final int backward_enable = 0x7f080062;
  
  public static final int base_dialog_shape = 0x7f080063;
  
  /**
   * The three bg_btn_common_ ids take consecutive entries 0x68, 0x69 and 0x6a, in alphabetical
   * order of their suffixes.
   */
  public static final int bg_btn_common_cancel = 0x7f080068;
  
  public static final int bg_btn_common_round = 0x7f080069;
  
  public static final int bg_btn_common_true = 0x7f08006a;
  
  public static final int bg_facee_dialog = 0x7f080088;
  
  public static final int bg_facee_dialog_neg = 0x7f080089;
  
  public static final int bg_facee_dialog_pos = 0x7f08008a;
  
  public static final int bg_switch_tab = 0x7f0800ae;
  
  public static final int bg_tab_selected = 0x7f0800af;
  
  public static final int bg_tab_un_selected = 0x7f0800b0;
  
  public static final int bg_template_placeholder = 0x7f0800b1;
  
  public static final int bottom_dialog_bg = 0x7f0800b4;
  
  /**
   * The btn_ names run from 0xb7 to 0xc6 without a gap, with each pressed or animation variant
   * placed by plain name order.
   */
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
   * com_loading and com_loading_static sit next to each other at 0xdf and 0xe0, with the shorter
   * name sorting first.
   */
  public static final int com_loading = 0x7f0800df;
  
  public static final int com_loading_static = 0x7f0800e0;
  
  public static final int common_icon_back_white = 0x7f0800f5;
  
  public static final int common_icon_close_black = 0x7f0800f6;
  
  public static final int common_icon_home = 0x7f0800f7;
  
  public static final int common_toast_shape_bg = 0x7f0800f8;
  
  public static final int design_fab_background = 0x7f0800f9;
  
  public static final int design_ic_visibility = 0x7f0800fa;
  
  public static final int design_ic_visibility_off = 0x7f0800fb;
  
  public static final int design_password_eye = 0x7f0800fc;
  
  public static final int design_snackbar_background = 0x7f0800fd;
  
  public static final int edit_icon_play_white_large = 0x7f080101;
  
  /**
   * The exo_ names form one unbroken run from 0x104 through 0x154, which is 81 ids. The controls,
   * edit, ic, icon, notification, ripple, rounded and styled groups are packed back to back.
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
  
  /**
   * Each font_ stem has a disable id followed by an enable id, in twelve consecutive entries from
   * 0x155 to 0x160. They start right after the exo_ run ends at 0x154.
   */
  public static final int font_close_disable = 0x7f080155;
  
  public static final int font_close_enable = 0x7f080156;
  
  public static final int font_size1_disable = 0x7f080157;
  
  public static final int font_size1_enable = 0x7f080158;
  
  public static final int font_size2_disable = 0x7f080159;
  
  public static final int font_size2_enable = 0x7f08015a;
  
  public static final int font_size3_disable = 0x7f08015b;
  
  public static final int font_size3_enable = 0x7f08015c;
  
  public static final int font_size4_disable = 0x7f08015d;
  
  public static final int font_size4_enable = 0x7f08015e;
  
  public static final int font_size_disable = 0x7f08015f;
  
  public static final int font_size_enable = 0x7f080160;
  
  /**
   * The h5_ names run unbroken from 0x163 to 0x18e, which is 44 ids in name order.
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
  //IAP start
  public static final int iap_item_selected_bg;
  /**
   * This field and the other three iap_item fields have no initializer here, so they are blank
   * finals rather than constants. Java requires the static block to assign each one exactly once,
   * and a missing or repeated assignment fails to compile. Since they are not constant
   * expressions, they cannot appear as switch case labels or annotation values, and readers fetch
   * them from this class at run time instead of inlining them.
   */
  public static final int iap_item_select;
  public static final int iap_item_unselected_bg;
  public static final int iap_item_unselect;
  //IAP end
  public static final int order_pic_hd_nrm;
  /**
   * The six order_pic fields, including order_pic_hd_nrm just above, follow the same blank-final
   * pattern as the iap_item fields. Their ids come from the static block and fill entries 0x25e to
   * 0x263.
   */
  public static final int order_pic_export_nrm;
  public static final int order_pic_ad_nrm;
  public static final int order_pic_paid_nrm;
  public static final int order_pic_template_nrm;
  public static final int order_pic_other_nrm;
  
  /**
   * iap_btn_bg_blue at 0x195 and iap_image_bg at 0x196 start a run that the static block continues
   * with iap_item_select through iap_item_unselected_bg at 0x197 to 0x19a.
   */
  public static final int iap_btn_bg_blue = 0x7f080195;
  
  public static final int iap_image_bg = 0x7f080196;
  
  /**
   * 0x19b comes right after iap_item_unselected_bg at 0x19a, so alphabetical order holds across
   * the fields set in the static block.
   */
  public static final int iap_restore_btn_bg = 0x7f08019b;

  public static final int iap_text_hot_bg = 0x7f08019c;
  
  /**
   * The ids jump again here, from 0x19c to 0x1ac.
   */
  public static final int ic_clock_black_24dp = 0x7f0801ac;
  
  public static final int ic_down = 0x7f0801c9;
  
  public static final int ic_finger_guide = 0x7f0801cc;
  
  public static final int ic_keyboard_black_24dp = 0x7f0801d2;
  
  public static final int ic_launcher_background = 0x7f0801d3;
  
  public static final int ic_launcher_foreground = 0x7f0801d4;
  
  public static final int ic_mtrl_checked_circle = 0x7f0801d7;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f0801d8;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f0801d9;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f0801da;
  
  public static final int ic_watermark = 0x7f0801f0;
  
  public static final int icon_aip_arrow = 0x7f0801f3;
  
  public static final int icon_back_arrow = 0x7f0801f5;
  
  public static final int icon_camera = 0x7f0801f6;
  
  public static final int icon_loading = 0x7f080200;
  
  public static final int icon_permission_close = 0x7f080207;
  
  public static final int icon_photo = 0x7f080208;
  
  public static final int icon_right_colorful = 0x7f080210;
  
  public static final int icon_right_selector = 0x7f080211;
  
  public static final int img_template_placeholder = 0x7f080227;
  
  /**
   * The material_ names take ten consecutive entries, 0x22c through 0x235.
   */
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
  
  /**
   * From more_options_bg at 0x23f through navigation_empty_icon at 0x24d, the entries are
   * contiguous.
   */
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
  
  /**
   * The notification and notify_ names fill 0x250 through 0x25b, and options_disable and
   * options_enable follow at 0x25c and 0x25d.
   */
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
  
  /**
   * 0x264 comes right after the last order_pic id, 0x263, which the static block assigns. Together
   * with options_enable at 0x25d, that makes 0x25c to 0x264 one unbroken run.
   */
  public static final int payment_icon_close_nrm = 0x7f080264;
  
  public static final int pop_icon_failed_n = 0x7f08026b;
  
  public static final int pop_icon_notice_n = 0x7f08026c;
  
  public static final int pop_icon_successed_n = 0x7f08026d;
  
  public static final int pop_menu_bg = 0x7f08026e;
  
  public static final int redpoint = 0x7f080290;
  
  public static final int refresh_disable = 0x7f080291;
  
  public static final int refresh_enable = 0x7f080292;
  
  public static final int ripple_000000_p10 = 0x7f080293;
  
  public static final int ripple_ffffff_p33 = 0x7f080294;
  
  public static final int ripple_mask = 0x7f080295;
  
  public static final int selector_tab = 0x7f080299;
  
  public static final int shape_btn_bg_com = 0x7f0802a0;
  
  public static final int shape_dialog_btn_round_left_bottom_red = 0x7f0802a6;
  
  public static final int shape_dialog_btn_round_right_bottom_red = 0x7f0802a7;
  
  public static final int shape_dialog_common_bg = 0x7f0802a8;
  
  public static final int simple_toast_false = 0x7f0802ab;
  
  public static final int simple_toast_ok = 0x7f0802ac;
  
  public static final int temp_body = 0x7f0802ad;
  
  public static final int temp_cloud = 0x7f0802ae;
  
  public static final int temp_face = 0x7f0802af;
  
  public static final int test_custom_background = 0x7f0802b0;
  
  public static final int tile_progress = 0x7f0802b2;
  
  public static final int title_bar_btn_bg = 0x7f0802b3;
  
  public static final int title_bar_btn_bg_press = 0x7f0802b4;
  
  public static final int tooltip_frame_dark = 0x7f0802b8;
  
  public static final int tooltip_frame_light = 0x7f0802b9;
  
  /**
   * At 0x2bb this is the highest drawable id in the class.
   */
  public static final int vidstatus_green_back = 0x7f0802bb;
  
  static {
    // Assignments follow name order, so select 0x197, selected_bg 0x198, unselect 0x199 and
    // unselected_bg 0x19a keep the alphabetical numbering, even though the declarations above list
    // them in a different order.
    iap_item_select = 0x7f080197;
    iap_item_selected_bg = 0x7f080198;
    iap_item_unselect = 0x7f080199;
    iap_item_unselected_bg = 0x7f08019a;
    // The order_pic ids ascend alphabetically by suffix: ad 0x25e, export 0x25f, hd 0x260, other
    // 0x261, paid 0x262, template 0x263.
    order_pic_ad_nrm = 0x7f08025e;
    order_pic_export_nrm = 0x7f08025f;
    order_pic_hd_nrm = 0x7f080260;
    order_pic_other_nrm = 0x7f080261;
    order_pic_paid_nrm = 0x7f080262;
    order_pic_template_nrm = 0x7f080263;
  }
  
  /**
   * The class exists only to hold ids, so instances are never needed.
   */
  private R$drawable() {}
}
