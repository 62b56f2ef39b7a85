/*
 * Holds integer identifiers for drawable resources, with one public static final int per drawable,
 * so code can refer to a drawable by number instead of by name. Each value follows the standard
 * Android resource identifier layout. The top byte, 0x7f, marks the application's own package. The
 * next byte, 0x08, is the resource type, and every entry here shares it. The low 16 bits are the
 * entry index. The class has no state and no behaviour, only these constants and a private
 * constructor.
 */
package com.xy.app_update;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. Its members are read statically, as in R$drawable.arrow.
 */
public final class R$drawable
{

    /**
     * This empty private constructor blocks instantiation from outside the class, and nothing
     * inside calls it, so no instance ever exists.
     */
    private R$drawable()
    {
    }

    /**
     * Every constant here is a compile-time constant, because it is static final int with a
     * literal initializer. Java therefore copies the value into each class that reads it rather
     * than looking it up here at run time. Changing a number in this class has no effect on
     * callers that are already built until they are recompiled. This first entry's low half is
     * 0x0009, so indexes 0 to 8 of the 0x7f08 range are not named in this class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;
    public static final int abc_action_bar_item_background_material = 0x7f08000a;
    /**
     * Values rise strictly in the same order as the names sort, from 0x7f080009 at the top to
     * 0x7f0802bb at the end. No two of the 198 constants share a value, so a number read back from
     * a view or a bundle maps to exactly one name in this class.
     */
    public static final int abc_btn_borderless_material = 0x7f08000b;
    public static final int abc_btn_check_material = 0x7f08000c;
    public static final int abc_btn_check_material_anim = 0x7f08000d;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;
    public static final int abc_btn_colored_material = 0x7f080010;
    public static final int abc_btn_default_mtrl_shape = 0x7f080011;
    public static final int abc_btn_radio_material = 0x7f080012;
    public static final int abc_btn_radio_material_anim = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;
    /**
     * Because the top byte 0x7f has its high bit clear, every value fits in Java's signed int as a
     * positive number. For example, 0x7f080016 is 2131230742, so sign checks or comparisons on
     * these ids never see a negative value.
     */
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
    public static final int abc_vector_test = 0x7f080057;
    /**
     * The step from 0x7f080057 to 0x7f08005c skips four indexes, 0x58 through 0x5b, and no
     * constant here uses them. Gaps like this appear throughout the class, so names that are
     * adjacent here do not imply adjacent numbers.
     */
    public static final int app_update_dialog_btn = 0x7f08005c;
    public static final int app_update_dialog_cancel_btn = 0x7f08005d;
    /**
     * Any of these values can be passed where an Android API takes a drawable resource id, such as
     * ImageView.setImageResource, View.setBackgroundResource or Context.getDrawable. If the
     * running package holds no resource with that id, the Resources lookup throws
     * Resources.NotFoundException instead of returning null.
     */
    public static final int arrow = 0x7f08005e;
    public static final int avd_hide_password = 0x7f08005f;
    public static final int avd_show_password = 0x7f080060;
    public static final int base_dialog_shape = 0x7f080063;
    public static final int bg_bottom_ads_dialog = 0x7f080066;
    public static final int bg_btn_common_cancel = 0x7f080068;
    public static final int bg_btn_common_round = 0x7f080069;
    public static final int bg_btn_common_true = 0x7f08006a;
    /**
     * Between 0x7f08006a and 0x7f080088 the index jumps by 0x1e, which is 30, leaving 29 unnamed
     * slots. Code that walks ids by adding one to a known value would land on numbers this class
     * does not define.
     */
    public static final int bg_facee_dialog = 0x7f080088;
    public static final int bg_facee_dialog_neg = 0x7f080089;
    public static final int bg_facee_dialog_pos = 0x7f08008a;
    public static final int bg_switch_tab = 0x7f0800ae;
    public static final int bg_tab_selected = 0x7f0800af;
    public static final int bg_tab_un_selected = 0x7f0800b0;
    public static final int bg_template_placeholder = 0x7f0800b1;
    /**
     * These four entries take the consecutive indexes 0xb8 to 0xbb. The four below them start at
     * 0xbf, after a skip of three.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800b8;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b9;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ba;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800bb;
    public static final int btn_radio_off_mtrl = 0x7f0800bf;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800c0;
    public static final int btn_radio_on_mtrl = 0x7f0800c1;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800c2;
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
    /**
     * From 0x7f0800fd above to 0x7f080171 here, the index grows by 116, which is the largest
     * single jump in the class.
     */
    public static final int h5_nav_back_selector = 0x7f080171;
    /**
     * Index 0x172 is skipped between this entry and the one above. Even entries sharing a name
     * prefix can therefore have gaps between them.
     */
    public static final int h5_nav_btn_text = 0x7f080173;
    public static final int h5_nav_close_selector = 0x7f080174;
    public static final int h5_nav_options_normal = 0x7f08017b;
    public static final int h5_nav_options_pressed = 0x7f08017c;
    public static final int h5_nav_options_selector = 0x7f08017d;
    public static final int h5_title_bar_back_btn = 0x7f080189;
    public static final int h5_title_bar_back_btn_press = 0x7f08018a;
    public static final int h5_title_bar_close_btn = 0x7f08018b;
    public static final int h5_title_bar_close_btn_press = 0x7f08018c;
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
    public static final int icon_back_arrow = 0x7f0801f5;
    public static final int icon_camera = 0x7f0801f6;
    public static final int icon_loading = 0x7f080200;
    public static final int icon_permission_close = 0x7f080207;
    public static final int icon_photo = 0x7f080208;
    public static final int icon_right_colorful = 0x7f080210;
    public static final int icon_right_selector = 0x7f080211;
    public static final int img_template_placeholder = 0x7f080227;
    /**
     * These ten entries hold the unbroken run 0x22c to 0x235, one index per line. The next entry,
     * at 0x242, follows after a jump of 13.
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
     * These twelve entries hold the unbroken run 0x250 to 0x25b, the longest consecutive block
     * after the opening run that starts at index 9.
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
    /**
     * These three entries, 0x26b to 0x26d, follow a skip of fifteen indexes from 0x25b, so 0x25c
     * through 0x26a are unnamed here.
     */
    public static final int pop_icon_failed_n = 0x7f08026b;
    public static final int pop_icon_notice_n = 0x7f08026c;
    public static final int pop_icon_successed_n = 0x7f08026d;
    public static final int redpoint = 0x7f080290;
    /**
     * The three entries from here take 0x293 to 0x295, two indexes after 0x290 above. The names
     * contain digits and hex-like parts, but they are plain identifiers and carry no value the
     * code reads.
     */
    public static final int ripple_000000_p10 = 0x7f080293;
    public static final int ripple_ffffff_p33 = 0x7f080294;
    public static final int ripple_mask = 0x7f080295;
    public static final int selector_tab = 0x7f080299;
    public static final int shape_btn_bg_com = 0x7f0802a0;
    public static final int shape_dialog_btn_round_left_bottom_red = 0x7f0802a6;
    public static final int shape_dialog_btn_round_right_bottom_red = 0x7f0802a7;
    public static final int shape_dialog_common_bg = 0x7f0802a8;
    /**
     * From here, 0x2ad to 0x2b0 run in sequence. 0x2b1 is skipped before tile_progress at 0x2b2.
     */
    public static final int temp_body = 0x7f0802ad;
    public static final int temp_cloud = 0x7f0802ae;
    public static final int temp_face = 0x7f0802af;
    public static final int test_custom_background = 0x7f0802b0;
    public static final int tile_progress = 0x7f0802b2;
    public static final int tooltip_frame_dark = 0x7f0802b8;
    public static final int tooltip_frame_light = 0x7f0802b9;
    /**
     * This last entry's low half is 0x02bb, or 699, the highest index in the class. The 198
     * constants spread over indexes 9 to 699, a span of 691 slots, so 493 of those slots are not
     * named here.
     */
    public static final int vidstatus_green_back = 0x7f0802bb;
}
