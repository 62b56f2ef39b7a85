/*
 * Holds a flat table of Android resource id constants, one public static final int per name, so
 * other code can refer to an id by field instead of by literal number. Every value lies between
 * 0x7f0a0001 and 0x7f0a04a9, and the values rise strictly in the order the names are listed, so no
 * two fields share a number. Most fields are compile-time constants. A set of blank finals instead
 * gets its values from the single static initializer when the class is first initialized. Nothing
 * here is mutable, and the private constructor leaves the static fields as the only way to use the
 * class.
 */
package com.evvozo.facee.did;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated; all
 * use goes through static field reads. The dollar sign is a legal identifier character in Java, so
 * the name can be written as it stands in source.
 */
public final class R$id {
    /**
     * Fields follow case-sensitive ASCII order of their names, which puts every name starting with
     * an upper-case letter before the lower-case ones. This entry, 0x7f0a0001, is the smallest
     * value in the table. Because every value's top byte is 0x7f, the sign bit is clear, so each
     * value is a positive int and none equals zero.
     */
    public static final int BOTTOM_END = 0x7f0a0001;
    public static final int BOTTOM_START = 0x7f0a0002;
    /**
     * The jump from BOTTOM_START at 0x7f0a0002 to 0x7f0a0009 leaves six numbers, 0x7f0a0003 to
     * 0x7f0a0008, with no field. Gaps like this recur throughout the table, so code must never
     * derive one id by adding an offset to another.
     */
    public static final int FixedBehind = 0x7f0a0009;
    public static final int FixedFront = 0x7f0a000a;
    /**
     * 0x7f0a000b is skipped between FixedFront and this entry, a gap of one.
     */
    public static final int MatchLayout = 0x7f0a000c;
    public static final int NO_DEBUG = 0x7f0a000d;
    /**
     * 0x7f0a000e has no field, so SHOW_ALL starts one step past the next value after NO_DEBUG.
     */
    public static final int SHOW_ALL = 0x7f0a000f;
    public static final int SHOW_PATH = 0x7f0a0010;
    public static final int SHOW_PROGRESS = 0x7f0a0011;
    /**
     * Scale here (0x7f0a0013) and scale much further down (0x7f0a0366) are different fields,
     * because Java names are case-sensitive. Mixing them up compiles fine but silently uses the
     * other id.
     */
    public static final int Scale = 0x7f0a0013;
    public static final int TOP_END = 0x7f0a0014;
    public static final int TOP_START = 0x7f0a0015;
    public static final int Translate = 0x7f0a0016;
    public static final int ViewRight = 0x7f0a0017;
    public static final int accelerate = 0x7f0a0018;
    public static final int accessibility_action_clickable_span = 0x7f0a0019;
    /**
     * The custom action names sort as text, not as numbers. _0 is 0x7f0a001a and _1 is 0x7f0a001b,
     * then _10 through _19 take 0x7f0a001c to 0x7f0a0025, and only then does _2 appear at
     * 0x7f0a0026. So the value of _0 plus 2 equals _10's value, not _2's. Any loop over actions 0
     * to 31 needs an explicit array of these fields.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a001a;
    public static final int accessibility_custom_action_1 = 0x7f0a001b;
    public static final int accessibility_custom_action_10 = 0x7f0a001c;
    public static final int accessibility_custom_action_11 = 0x7f0a001d;
    public static final int accessibility_custom_action_12 = 0x7f0a001e;
    public static final int accessibility_custom_action_13 = 0x7f0a001f;
    public static final int accessibility_custom_action_14 = 0x7f0a0020;
    public static final int accessibility_custom_action_15 = 0x7f0a0021;
    public static final int accessibility_custom_action_16 = 0x7f0a0022;
    public static final int accessibility_custom_action_17 = 0x7f0a0023;
    public static final int accessibility_custom_action_18 = 0x7f0a0024;
    public static final int accessibility_custom_action_19 = 0x7f0a0025;
    /**
     * Worked check of the text order: _19 is 0x7f0a0025 and _2 is 0x7f0a0026, so the lower action
     * number has the higher id.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a0026;
    public static final int accessibility_custom_action_20 = 0x7f0a0027;
    public static final int accessibility_custom_action_21 = 0x7f0a0028;
    public static final int accessibility_custom_action_22 = 0x7f0a0029;
    public static final int accessibility_custom_action_23 = 0x7f0a002a;
    public static final int accessibility_custom_action_24 = 0x7f0a002b;
    public static final int accessibility_custom_action_25 = 0x7f0a002c;
    public static final int accessibility_custom_action_26 = 0x7f0a002d;
    public static final int accessibility_custom_action_27 = 0x7f0a002e;
    public static final int accessibility_custom_action_28 = 0x7f0a002f;
    public static final int accessibility_custom_action_29 = 0x7f0a0030;
    /**
     * _3 (0x7f0a0031) comes after _29 (0x7f0a0030) and before _30 (0x7f0a0032), again by character
     * order. The 32 action ids still form one unbroken run from 0x7f0a001a to 0x7f0a0039.
     */
    public static final int accessibility_custom_action_3 = 0x7f0a0031;
    public static final int accessibility_custom_action_30 = 0x7f0a0032;
    public static final int accessibility_custom_action_31 = 0x7f0a0033;
    public static final int accessibility_custom_action_4 = 0x7f0a0034;
    public static final int accessibility_custom_action_5 = 0x7f0a0035;
    public static final int accessibility_custom_action_6 = 0x7f0a0036;
    public static final int accessibility_custom_action_7 = 0x7f0a0037;
    public static final int accessibility_custom_action_8 = 0x7f0a0038;
    public static final int accessibility_custom_action_9 = 0x7f0a0039;
    /**
     * The lower-case names begin here, continuing the same ascending value order. action0 directly
     * follows accessibility_custom_action_9 at 0x7f0a003a.
     */
    public static final int action0 = 0x7f0a003a;
    public static final int actionDown = 0x7f0a003b;
    public static final int actionDownUp = 0x7f0a003c;
    public static final int actionUp = 0x7f0a003d;
    public static final int action_bar = 0x7f0a003e;
    public static final int action_bar_activity_content = 0x7f0a003f;
    public static final int action_bar_container = 0x7f0a0040;
    public static final int action_bar_root = 0x7f0a0041;
    public static final int action_bar_spinner = 0x7f0a0042;
    public static final int action_bar_subtitle = 0x7f0a0043;
    public static final int action_bar_title = 0x7f0a0044;
    public static final int action_container = 0x7f0a0045;
    public static final int action_context_bar = 0x7f0a0046;
    public static final int action_divider = 0x7f0a0047;
    public static final int action_image = 0x7f0a0048;
    public static final int action_menu_divider = 0x7f0a0049;
    public static final int action_menu_presenter = 0x7f0a004a;
    public static final int action_mode_bar = 0x7f0a004b;
    public static final int action_mode_bar_stub = 0x7f0a004c;
    public static final int action_mode_close_button = 0x7f0a004d;
    public static final int action_text = 0x7f0a004e;
    public static final int actions = 0x7f0a004f;
    public static final int activity_chooser_view_content = 0x7f0a0050;
    /**
     * adContainer (0x7f0a0051) and ad_container (0x7f0a0054) are distinct ids despite the similar
     * names. The capital C sorts before the underscore, and 0x7f0a0052 and 0x7f0a0053 have no
     * field between them.
     */
    public static final int adContainer = 0x7f0a0051;
    public static final int ad_container = 0x7f0a0054;
    public static final int ad_frame_easy_photos = 0x7f0a0055;
    public static final int add = 0x7f0a0056;
    public static final int adjust_height = 0x7f0a0057;
    public static final int adjust_width = 0x7f0a0058;
    public static final int aiFaceSelectView = 0x7f0a0059;
    public static final int albumView = 0x7f0a005a;
    public static final int alertTitle = 0x7f0a005b;
    public static final int aligned = 0x7f0a005c;
    public static final int all = 0x7f0a005d;
    public static final int allStates = 0x7f0a005e;
    public static final int always = 0x7f0a005f;
    /**
     * 0x7f0a0060 is skipped after always, so animateToEnd sits at 0x7f0a0061.
     */
    public static final int animateToEnd = 0x7f0a0061;
    public static final int animateToStart = 0x7f0a0062;
    public static final int antiClockwise = 0x7f0a0063;
    public static final int anticipate = 0x7f0a0064;
    public static final int appbar = 0x7f0a0065;
    public static final int arc = 0x7f0a0066;
    public static final int asConfigured = 0x7f0a0067;
    public static final int async = 0x7f0a0068;
    public static final int auto = 0x7f0a0069;
    public static final int autoComplete = 0x7f0a006a;
    public static final int autoCompleteToEnd = 0x7f0a006b;
    public static final int autoCompleteToStart = 0x7f0a006c;
    public static final int automatic = 0x7f0a006d;
    public static final int barrier = 0x7f0a006e;
    public static final int baseline = 0x7f0a006f;
    /**
     * bestChoice sits at 0x7f0a0072 with two unused numbers on each side: 0x7f0a0070 and
     * 0x7f0a0071 after baseline, and 0x7f0a0073 and 0x7f0a0074 before bg_guideline.
     */
    public static final int bestChoice = 0x7f0a0072;
    public static final int bg_guideline = 0x7f0a0075;
    public static final int bg_tag_template_drawer = 0x7f0a0076;
    public static final int bg_tag_video_player = 0x7f0a0077;
    public static final int bg_textview = 0x7f0a0078;
    public static final int bg_textview2 = 0x7f0a0079;
    public static final int bg_video_player_delete_water_mark = 0x7f0a007a;
    public static final int bg_view = 0x7f0a007b;
    public static final int blocking = 0x7f0a007c;
    public static final int borderless = 0x7f0a007d;
    public static final int bottom = 0x7f0a007e;
    public static final int bounce = 0x7f0a007f;
    /**
     * 0x7f0a0080 to 0x7f0a0082 have no field between bounce and bounded.
     */
    public static final int bounded = 0x7f0a0083;
    public static final int box_count = 0x7f0a0084;
    public static final int browser_actions_header_text = 0x7f0a0085;
    public static final int browser_actions_menu_item_icon = 0x7f0a0086;
    public static final int browser_actions_menu_item_text = 0x7f0a0087;
    public static final int browser_actions_menu_items = 0x7f0a0088;
    public static final int browser_actions_menu_view = 0x7f0a0089;
    public static final int bt_h5_dot = 0x7f0a008a;
    public static final int bt_h5_dot_bg = 0x7f0a008b;
    public static final int bt_h5_dot_number = 0x7f0a008c;
    public static final int bt_h5_image = 0x7f0a008d;
    public static final int bt_h5_options = 0x7f0a008e;
    public static final int bt_h5_text = 0x7f0a008f;
    /**
     * Six numbers, 0x7f0a0090 to 0x7f0a0095, go unused between bt_h5_text and btnLeft. In ASCII
     * order "btn" follows "bt_" because '_' is less than 'n'.
     */
    public static final int btnLeft = 0x7f0a0096;
    public static final int btnOk = 0x7f0a0097;
    public static final int btnRetry = 0x7f0a0098;
    /**
     * btnRight jumps to 0x7f0a009b, leaving 0x7f0a0099 and 0x7f0a009a unused after btnRetry.
     * button then follows at 0x7f0a009f after three more unused numbers.
     */
    public static final int btnRight = 0x7f0a009b;
    public static final int button = 0x7f0a009f;
    public static final int buttonPanel = 0x7f0a00a0;
    public static final int callMeasure = 0x7f0a00a2;
    public static final int cancel = 0x7f0a00a3;
    public static final int cancel_action = 0x7f0a00a4;
    public static final int cancel_button = 0x7f0a00a5;
    public static final int card = 0x7f0a00a6;
    /**
     * cardView (0x7f0a00a8) and card_view (0x7f0a00a9) are two separate ids. card at 0x7f0a00a6
     * and the unused 0x7f0a00a7 come just before them.
     */
    public static final int cardView = 0x7f0a00a8;
    public static final int card_view = 0x7f0a00a9;
    public static final int carryVelocity = 0x7f0a00aa;
    public static final int cd = 0x7f0a00ab;
    public static final int cd_container = 0x7f0a00ac;
    /**
     * Blank final with no initializer here; the static block sets it to 0x7f0a00ad, between
     * cd_container (0x7f0a00ac) and center (0x7f0a00ae), which keeps the ascending order. Because
     * it is not initialized with a constant expression, it is not a constant variable. Other
     * classes therefore read it through the field at run time instead of inlining the number, and
     * it cannot be used as a switch case label.
     */
    public static final int cd_img_container;
    public static final int center = 0x7f0a00ae;
    public static final int chain = 0x7f0a00b1;
    public static final int chain2 = 0x7f0a00b2;
    public static final int checkbox = 0x7f0a00b4;
    public static final int checked = 0x7f0a00b5;
    public static final int chip = 0x7f0a00b6;
    /**
     * chip1, chip2 and chip3 happen to be consecutive (0x7f0a00b7 to 0x7f0a00b9) only because
     * their names sort together. That adjacency is not something to compute with.
     */
    public static final int chip1 = 0x7f0a00b7;
    public static final int chip2 = 0x7f0a00b8;
    public static final int chip3 = 0x7f0a00b9;
    public static final int chip_group = 0x7f0a00ba;
    public static final int chronometer = 0x7f0a00bb;
    public static final int circle_center = 0x7f0a00bc;
    public static final int cl_container = 0x7f0a00be;
    public static final int cl_input_contain = 0x7f0a00c0;
    public static final int cl_nav = 0x7f0a00c1;
    public static final int clear_text = 0x7f0a00c3;
    public static final int clockwise = 0x7f0a00c6;
    public static final int closest = 0x7f0a00c7;
    public static final int com_facebook_body_frame = 0x7f0a00c9;
    public static final int com_facebook_button_xout = 0x7f0a00ca;
    public static final int com_facebook_device_auth_instructions = 0x7f0a00cb;
    public static final int com_facebook_fragment_container = 0x7f0a00cc;
    public static final int com_facebook_login_fragment_progress_bar = 0x7f0a00cd;
    public static final int com_facebook_smart_instructions_0 = 0x7f0a00ce;
    public static final int com_facebook_smart_instructions_or = 0x7f0a00cf;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a00d0;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a00d1;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a00d2;
    public static final int commonAISelectView = 0x7f0a00d3;
    public static final int conAlbumDir = 0x7f0a00d5;
    public static final int confirm_button = 0x7f0a00d6;
    public static final int confirmation_code = 0x7f0a00d7;
    public static final int constraint = 0x7f0a00d8;
    public static final int container = 0x7f0a00d9;
    public static final int content = 0x7f0a00da;
    public static final int contentPanel = 0x7f0a00db;
    public static final int contiguous = 0x7f0a00dd;
    public static final int continuousVelocity = 0x7f0a00de;
    public static final int coordinator = 0x7f0a00df;
    public static final int cos = 0x7f0a00e0;
    public static final int counterclockwise = 0x7f0a00e1;
    public static final int currentState = 0x7f0a00e7;
    public static final int custom = 0x7f0a00e8;
    public static final int customPanel = 0x7f0a00e9;
    public static final int cut = 0x7f0a00ea;
    public static final int cv_button = 0x7f0a00eb;
    public static final int cv_preview_img = 0x7f0a00ec;
    public static final int cv_preview_player = 0x7f0a00ed;
    public static final int dark = 0x7f0a00ee;
    public static final int dataBinding = 0x7f0a00ef;
    public static final int dateHourMinute = 0x7f0a00f0;
    public static final int dateTime = 0x7f0a00f1;
    public static final int date_picker_actions = 0x7f0a00f2;
    public static final int decelerate = 0x7f0a00f3;
    public static final int decelerateAndComplete = 0x7f0a00f4;
    public static final int decor_content_parent = 0x7f0a00f5;
    public static final int default_activity_button = 0x7f0a00f6;
    public static final int degree_seek_bar = 0x7f0a00f7;
    public static final int deltaRelative = 0x7f0a00f8;
    public static final int design_bottom_sheet = 0x7f0a00fa;
    public static final int design_menu_item_action_area = 0x7f0a00fb;
    public static final int design_menu_item_action_area_stub = 0x7f0a00fc;
    public static final int design_menu_item_text = 0x7f0a00fd;
    public static final int design_navigation_view = 0x7f0a00fe;
    public static final int dialog_button = 0x7f0a00ff;
    /**
     * did_picker_man and did_picker_style are blank finals that the static block sets to
     * 0x7f0a0100 and 0x7f0a0101, right after dialog_button at 0x7f0a00ff. disjoint then follows at
     * 0x7f0a0108, leaving 0x7f0a0102 to 0x7f0a0107 with no field.
     */
    public static final int did_picker_man;
    /**
     * Set in the static initializer rather than here, so, like its neighbour, each referencing
     * class reads it at run time and a case label cannot use it.
     */
    public static final int did_picker_style;
    public static final int disjoint = 0x7f0a0108;
    public static final int display_always = 0x7f0a0109;
    public static final int divider = 0x7f0a010a;
    public static final int divider2 = 0x7f0a010b;
    public static final int dragAnticlockwise = 0x7f0a010c;
    public static final int dragClockwise = 0x7f0a010d;
    public static final int dragDown = 0x7f0a010e;
    public static final int dragEnd = 0x7f0a010f;
    public static final int dragLeft = 0x7f0a0110;
    public static final int dragRight = 0x7f0a0111;
    public static final int dragStart = 0x7f0a0112;
    public static final int dragUp = 0x7f0a0113;
    public static final int dropdown_menu = 0x7f0a0114;
    public static final int easeIn = 0x7f0a0115;
    public static final int easeInOut = 0x7f0a0116;
    public static final int easeOut = 0x7f0a0117;
    public static final int east = 0x7f0a0118;
    public static final int edit_query = 0x7f0a011a;
    public static final int editorPlayView = 0x7f0a011b;
    public static final int editorPlayViewMask = 0x7f0a011c;
    public static final int editorView = 0x7f0a011d;
    public static final int elastic = 0x7f0a011f;
    public static final int end = 0x7f0a0120;
    public static final int endToStart = 0x7f0a0121;
    public static final int end_padder = 0x7f0a0122;
    public static final int et = 0x7f0a0125;
    /**
     * The static block gives et_prompt 0x7f0a0126, one above et (0x7f0a0125). exo_ad_overlay then
     * starts at 0x7f0a0129, so 0x7f0a0127 and 0x7f0a0128 are unused.
     */
    public static final int et_prompt;
    /**
     * The 47 exo_ names take one unbroken run from 0x7f0a0129 to 0x7f0a0157, because they share a
     * prefix that sorts together.
     */
    public static final int exo_ad_overlay = 0x7f0a0129;
    public static final int exo_artwork = 0x7f0a012a;
    public static final int exo_basic_controls = 0x7f0a012b;
    public static final int exo_bottom_bar = 0x7f0a012c;
    public static final int exo_buffering = 0x7f0a012d;
    public static final int exo_center_view = 0x7f0a012e;
    public static final int exo_center_view_background = 0x7f0a012f;
    public static final int exo_check = 0x7f0a0130;
    public static final int exo_content_frame = 0x7f0a0131;
    public static final int exo_controller = 0x7f0a0132;
    public static final int exo_controller_placeholder = 0x7f0a0133;
    public static final int exo_duration = 0x7f0a0134;
    public static final int exo_embedded_transport_controls = 0x7f0a0135;
    public static final int exo_error_message = 0x7f0a0136;
    public static final int exo_extra_controls = 0x7f0a0137;
    public static final int exo_extra_controls_scroll_view = 0x7f0a0138;
    public static final int exo_ffwd = 0x7f0a0139;
    public static final int exo_ffwd_with_amount = 0x7f0a013a;
    public static final int exo_fullscreen = 0x7f0a013b;
    public static final int exo_icon = 0x7f0a013c;
    public static final int exo_main_text = 0x7f0a013d;
    public static final int exo_minimal_controls = 0x7f0a013e;
    public static final int exo_next = 0x7f0a013f;
    public static final int exo_overflow_hide = 0x7f0a0140;
    public static final int exo_overflow_show = 0x7f0a0141;
    public static final int exo_overlay = 0x7f0a0142;
    public static final int exo_pause = 0x7f0a0143;
    public static final int exo_play = 0x7f0a0144;
    public static final int exo_play_pause = 0x7f0a0145;
    public static final int exo_position = 0x7f0a0146;
    public static final int exo_prev = 0x7f0a0147;
    public static final int exo_progress = 0x7f0a0148;
    public static final int exo_progress_placeholder = 0x7f0a0149;
    public static final int exo_repeat_toggle = 0x7f0a014a;
    public static final int exo_rew = 0x7f0a014b;
    public static final int exo_rew_with_amount = 0x7f0a014c;
    public static final int exo_settings = 0x7f0a014d;
    public static final int exo_settings_listview = 0x7f0a014e;
    public static final int exo_shuffle = 0x7f0a014f;
    public static final int exo_shutter = 0x7f0a0150;
    public static final int exo_sub_text = 0x7f0a0151;
    public static final int exo_subtitle = 0x7f0a0152;
    public static final int exo_subtitles = 0x7f0a0153;
    public static final int exo_text = 0x7f0a0154;
    public static final int exo_time = 0x7f0a0155;
    public static final int exo_track_selection_view = 0x7f0a0156;
    public static final int exo_vr = 0x7f0a0157;
    public static final int expand_activities_button = 0x7f0a0158;
    public static final int expanded_menu = 0x7f0a0159;
    public static final int fab = 0x7f0a015a;
    public static final int fab_camera = 0x7f0a015b;
    public static final int faceAlbumView = 0x7f0a015c;
    public static final int fade = 0x7f0a015d;
    public static final int false_image = 0x7f0a015f;
    public static final int fifteen = 0x7f0a0160;
    public static final int fill = 0x7f0a0161;
    public static final int filled = 0x7f0a0164;
    public static final int fit = 0x7f0a0165;
    public static final int five = 0x7f0a0167;
    public static final int fixed = 0x7f0a0168;
    public static final int fixed_height = 0x7f0a0169;
    public static final int fixed_width = 0x7f0a016a;
    /**
     * flContainer (0x7f0a016b) and fl_container (0x7f0a0176) are different ids. All the camel-case
     * fl names sort before the fl_ names because upper-case letters come before the underscore in
     * ASCII.
     */
    public static final int flContainer = 0x7f0a016b;
    public static final int flDisplay = 0x7f0a016d;
    public static final int flDisplayContainer = 0x7f0a016e;
    public static final int flOperateArea = 0x7f0a016f;
    public static final int flOption = 0x7f0a0170;
    public static final int flPlayerContainer = 0x7f0a0171;
    public static final int flShareDisplay = 0x7f0a0172;
    public static final int fl_ad_root = 0x7f0a0173;
    public static final int fl_bottom_tool = 0x7f0a0174;
    public static final int fl_camera = 0x7f0a0175;
    public static final int fl_container = 0x7f0a0176;
    public static final int fl_content_frame = 0x7f0a0177;
    public static final int fl_control = 0x7f0a0178;
    public static final int fl_fragment = 0x7f0a0179;
    public static final int fl_mask = 0x7f0a017a;
    /**
     * The static block sets this to 0x7f0a017b, between fl_mask (0x7f0a017a) and flip
     * (0x7f0a017c); "fl_" sorts before "fli" because '_' is less than 'i'.
     */
    public static final int fl_video_container;
    public static final int flip = 0x7f0a017c;
    public static final int floating = 0x7f0a017d;
    public static final int forever = 0x7f0a017e;
    public static final int fragment_container_view_tag = 0x7f0a017f;
    public static final int fragment_preview = 0x7f0a0180;
    public static final int frost = 0x7f0a0181;
    public static final int galleryLayout = 0x7f0a0182;
    /**
     * generateProgressView (0x7f0a0183) and generate_progress_view (0x7f0a0184) are adjacent but
     * separate ids; using the wrong spelling compiles and gives the other number.
     */
    public static final int generateProgressView = 0x7f0a0183;
    public static final int generate_progress_view = 0x7f0a0184;
    public static final int ghost_view = 0x7f0a0185;
    public static final int ghost_view_holder = 0x7f0a0186;
    public static final int glide_custom_view_target_tag = 0x7f0a0187;
    public static final int gone = 0x7f0a0188;
    public static final int gotit = 0x7f0a0189;
    public static final int group_divider = 0x7f0a018c;
    public static final int guideline = 0x7f0a018f;
    public static final int guideline2 = 0x7f0a0190;
    public static final int guideline3 = 0x7f0a0191;
    public static final int guideline4 = 0x7f0a0192;
    public static final int h5_action_sheet_content = 0x7f0a0193;
    public static final int h5_action_sheet_title = 0x7f0a0194;
    public static final int h5_bottom_bar = 0x7f0a0195;
    public static final int h5_container_root = 0x7f0a0196;
    public static final int h5_description = 0x7f0a0197;
    public static final int h5_dw_browser = 0x7f0a0198;
    public static final int h5_dw_clean = 0x7f0a0199;
    public static final int h5_dw_hide = 0x7f0a019a;
    public static final int h5_dw_preload = 0x7f0a019b;
    public static final int h5_font_bar = 0x7f0a019c;
    public static final int h5_font_blank = 0x7f0a019d;
    public static final int h5_font_close = 0x7f0a019e;
    public static final int h5_font_size1 = 0x7f0a019f;
    public static final int h5_font_size2 = 0x7f0a01a0;
    public static final int h5_font_size3 = 0x7f0a01a1;
    public static final int h5_font_size4 = 0x7f0a01a2;
    public static final int h5_loading_body = 0x7f0a01a3;
    public static final int h5_loading_message = 0x7f0a01a4;
    public static final int h5_loading_progress = 0x7f0a01a5;
    public static final int h5_log_scroll = 0x7f0a01a6;
    public static final int h5_log_text = 0x7f0a01a7;
    public static final int h5_nav_close = 0x7f0a01a8;
    public static final int h5_nav_options = 0x7f0a01a9;
    public static final int h5_toolbar_back = 0x7f0a01aa;
    public static final int h5_toolbar_close = 0x7f0a01ab;
    public static final int h5_toolbar_iv_refresh = 0x7f0a01ac;
    public static final int h5_toolbar_menu_setting = 0x7f0a01ad;
    public static final int h5_toolbar_pb_refresh = 0x7f0a01ae;
    public static final int h5_toolbar_refresh = 0x7f0a01af;
    public static final int h5_web_content = 0x7f0a01b0;
    public static final int hardware = 0x7f0a01b1;
    public static final int header = 0x7f0a01b2;
    public static final int header_title = 0x7f0a01b3;
    public static final int home = 0x7f0a01b6;
    public static final int honorRequest = 0x7f0a01b9;
    public static final int horizontal_only = 0x7f0a01ba;
    public static final int icon = 0x7f0a01bb;
    public static final int icon_group = 0x7f0a01bc;
    public static final int icon_only = 0x7f0a01bd;
    public static final int id_full_container = 0x7f0a01be;
    public static final int ignore = 0x7f0a01c0;
    public static final int ignoreRequest = 0x7f0a01c1;
    public static final int image = 0x7f0a01c2;
    public static final int img = 0x7f0a01c3;
    public static final int imgArrow = 0x7f0a01c4;
    public static final int imgBack = 0x7f0a01c5;
    public static final int imgGuide = 0x7f0a01c6;
    public static final int imgHome = 0x7f0a01c7;
    public static final int imgLeft = 0x7f0a01c8;
    public static final int imgPro = 0x7f0a01cc;
    public static final int imgRight = 0x7f0a01cd;
    /**
     * imgTemplate is a blank final set to 0x7f0a01ce. It comes before img_origin (0x7f0a01d1)
     * because 'T' sorts below '_', and 0x7f0a01cf and 0x7f0a01d0 stay unused between them.
     */
    public static final int imgTemplate;
    public static final int img_origin = 0x7f0a01d1;
    public static final int img_ps = 0x7f0a01d2;
    public static final int img_single_ps = 0x7f0a01d3;
    public static final int immediateStop = 0x7f0a01d5;
    public static final int immersion_fits_layout_overlap = 0x7f0a01d6;
    public static final int immersion_navigation_bar_view = 0x7f0a01d7;
    public static final int immersion_status_bar_view = 0x7f0a01d8;
    public static final int included = 0x7f0a01d9;
    public static final int info = 0x7f0a01da;
    public static final int inline = 0x7f0a01db;
    public static final int invisible = 0x7f0a01dd;
    public static final int inward = 0x7f0a01de;
    public static final int italic = 0x7f0a01df;
    public static final int item1 = 0x7f0a01e0;
    public static final int item2 = 0x7f0a01e1;
    public static final int item3 = 0x7f0a01e2;
    public static final int item4 = 0x7f0a01e3;
    public static final int item_container = 0x7f0a01e4;
    public static final int item_touch_helper_previous_elevation = 0x7f0a01e5;
    public static final int ivAlbumCover = 0x7f0a01e6;
    public static final int ivBack = 0x7f0a01e7;
    public static final int ivCover = 0x7f0a01e8;
    public static final int ivDeleteWaterMark = 0x7f0a01eb;
    public static final int ivDeleteWaterMarkLocal = 0x7f0a01ec;
    public static final int ivDirTab = 0x7f0a01ed;
    public static final int ivDrawerTemplatePreview = 0x7f0a01ee;
    public static final int ivHome = 0x7f0a01f4;
    public static final int ivImg = 0x7f0a01f5;
    public static final int ivImgOri = 0x7f0a01f6;
    public static final int ivLoading = 0x7f0a01f7;
    public static final int ivOri = 0x7f0a01f9;
    public static final int ivPlayControl = 0x7f0a01fa;
    public static final int ivResult = 0x7f0a01ff;
    public static final int ivSelectImg = 0x7f0a0201;
    public static final int ivShare = 0x7f0a0203;
    public static final int ivTemplatePreview = 0x7f0a0205;
    public static final int ivWaterMark = 0x7f0a0208;
    public static final int iv_album_cover = 0x7f0a0209;
    public static final int iv_album_cover_layout = 0x7f0a020a;
    public static final int iv_album_items = 0x7f0a020b;
    /**
     * iv_back and iv_bg_image get 0x7f0a020d and 0x7f0a020e from the static block. 0x7f0a020c is
     * unused after iv_album_items, and iv_black follows at 0x7f0a020f.
     */
    public static final int iv_back;
    public static final int iv_bg_image;
    public static final int iv_black = 0x7f0a020f;
    public static final int iv_blue = 0x7f0a0210;
    public static final int iv_body = 0x7f0a0211;
    public static final int iv_cam = 0x7f0a0212;
    public static final int iv_cancel_zoom = 0x7f0a0213;
    /**
     * iv_clear (0x7f0a0214) and iv_close (0x7f0a0215), both set in the static block, fill the
     * slots between iv_cancel_zoom and iv_cloud with no gap.
     */
    public static final int iv_clear;
    public static final int iv_close;
    public static final int iv_cloud = 0x7f0a0216;
    public static final int iv_control = 0x7f0a0217;
    public static final int iv_corner = 0x7f0a0218;
    public static final int iv_cover = 0x7f0a0219;
    public static final int iv_cyan = 0x7f0a021a;
    public static final int iv_delete = 0x7f0a021b;
    public static final int iv_down = 0x7f0a021c;
    public static final int iv_face = 0x7f0a021d;
    public static final int iv_face_sample = 0x7f0a021e;
    public static final int iv_finger = 0x7f0a021f;
    public static final int iv_flip = 0x7f0a0220;
    public static final int iv_font_close = 0x7f0a0221;
    public static final int iv_font_size1 = 0x7f0a0222;
    public static final int iv_font_size2 = 0x7f0a0223;
    public static final int iv_font_size3 = 0x7f0a0224;
    public static final int iv_font_size4 = 0x7f0a0225;
    public static final int iv_gray = 0x7f0a0226;
    public static final int iv_green = 0x7f0a0227;
    public static final int iv_iap_mouth = 0x7f0a0228;
    public static final int iv_iap_year = 0x7f0a0229;
    public static final int iv_icon = 0x7f0a022a;
    public static final int iv_image = 0x7f0a022b;
    public static final int iv_image_ori = 0x7f0a022c;
    /**
     * The static block gives iv_img 0x7f0a022d, one above iv_image_ori. "iv_ima" sorts before
     * "iv_img" because 'a' is less than 'g'.
     */
    public static final int iv_img;
    public static final int iv_img_compare_select = 0x7f0a022e;
    public static final int iv_img_container = 0x7f0a022f;
    public static final int iv_img_single_select = 0x7f0a0231;
    public static final int iv_language_icon = 0x7f0a0232;
    public static final int iv_little_face = 0x7f0a0233;
    public static final int iv_long_photo = 0x7f0a0235;
    public static final int iv_mirror = 0x7f0a0236;
    public static final int iv_next = 0x7f0a0237;
    public static final int iv_orange = 0x7f0a0238;
    public static final int iv_padding = 0x7f0a0239;
    public static final int iv_pasue = 0x7f0a023a;
    public static final int iv_photo = 0x7f0a023b;
    public static final int iv_photo_tip = 0x7f0a023c;
    public static final int iv_photo_view = 0x7f0a023d;
    public static final int iv_play = 0x7f0a023e;
    /**
     * iv_playing gets 0x7f0a023f, right after iv_play at 0x7f0a023e; a name that is a prefix of
     * another always sorts first.
     */
    public static final int iv_playing;
    public static final int iv_preview_img = 0x7f0a0240;
    public static final int iv_preview_player_placeholder = 0x7f0a0241;
    public static final int iv_purple = 0x7f0a0243;
    public static final int iv_red = 0x7f0a0244;
    public static final int iv_replace = 0x7f0a0245;
    public static final int iv_rotate = 0x7f0a0246;
    public static final int iv_scale = 0x7f0a0247;
    /**
     * iv_select (0x7f0a0248) and iv_selector (0x7f0a0249) are distinct adjacent ids, with the
     * shorter name first.
     */
    public static final int iv_select;
    public static final int iv_selector = 0x7f0a0249;
    public static final int iv_waiting = 0x7f0a024c;
    public static final int iv_white = 0x7f0a024d;
    public static final int iv_yellow = 0x7f0a024e;
    public static final int jumpToEnd = 0x7f0a024f;
    public static final int jumpToStart = 0x7f0a0250;
    public static final int labeled = 0x7f0a0251;
    public static final int large = 0x7f0a0252;
    public static final int lav = 0x7f0a0253;
    /**
     * The static block sets lavLoading to 0x7f0a0254, between lav (0x7f0a0253) and lavPlaceHolder
     * (0x7f0a0255), which is a compile-time constant. The two kinds of field mix freely within the
     * one ordering.
     */
    public static final int lavLoading;
    public static final int lavPlaceHolder = 0x7f0a0255;
    /**
     * lav_click_guide_1, lav_click_guide_2 and lav_create_guide take 0x7f0a0257 to 0x7f0a0259 from
     * the static block. 0x7f0a0256, after lavPlaceHolder, has no field.
     */
    public static final int lav_click_guide_1;
    public static final int lav_click_guide_2;
    public static final int lav_create_guide;
    public static final int layout = 0x7f0a025a;
    public static final int layout_content = 0x7f0a0266;
    public static final int layout_main_container = 0x7f0a0267;
    public static final int left = 0x7f0a0268;
    public static final int leftBtn = 0x7f0a0269;
    public static final int leftToRight = 0x7f0a026a;
    public static final int light = 0x7f0a026c;
    public static final int line1 = 0x7f0a026d;
    public static final int line3 = 0x7f0a026e;
    public static final int linear = 0x7f0a026f;
    public static final int listMode = 0x7f0a0271;
    public static final int list_item = 0x7f0a0272;
    public static final int llBottomSelectorContainer = 0x7f0a0273;
    public static final int llContainer = 0x7f0a0274;
    public static final int ll_ad_video = 0x7f0a0275;
    /**
     * ll_add (0x7f0a0276) and ll_add_face (0x7f0a0277) are both blank finals, between ll_ad_video
     * (0x7f0a0275) and ll_btns (0x7f0a0278). "ll_ad_" sorts before "ll_add" because '_' is less
     * than 'd'.
     */
    public static final int ll_add;
    public static final int ll_add_face;
    public static final int ll_btns = 0x7f0a0278;
    public static final int ll_color = 0x7f0a027b;
    public static final int ll_container = 0x7f0a027d;
    public static final int ll_control = 0x7f0a027e;
    public static final int ll_create = 0x7f0a027f;
    public static final int ll_get_pro = 0x7f0a0281;
    /**
     * The five guide fields get consecutive values, 0x7f0a0282 to 0x7f0a0286, only because their
     * names sort together. Code that needs them by index should list the fields explicitly rather
     * than add to the first.
     */
    public static final int ll_guide_1;
    public static final int ll_guide_2;
    public static final int ll_guide_3;
    public static final int ll_guide_4;
    public static final int ll_guide_5;
    public static final int ll_h5_title = 0x7f0a0287;
    public static final int ll_input_container = 0x7f0a0288;
    public static final int ll_list_container = 0x7f0a028a;
    public static final int ll_menu = 0x7f0a028b;
    public static final int ll_pos = 0x7f0a028c;
    public static final int ll_preview = 0x7f0a028d;
    public static final int ll_test = 0x7f0a028e;
    public static final int ll_tv_language = 0x7f0a028f;
    public static final int ll_tv_voice = 0x7f0a0290;
    public static final int lottie_layer_name = 0x7f0a0298;
    /**
     * The static block gives lottie_view 0x7f0a0299, right after lottie_layer_name (0x7f0a0298).
     */
    public static final int lottie_view;
    public static final int lv_menu_list = 0x7f0a029a;
    public static final int m_back_line = 0x7f0a029b;
    public static final int m_bar_root_view = 0x7f0a029c;
    public static final int m_bottom_bar = 0x7f0a029d;
    public static final int m_bottom_layout = 0x7f0a029e;
    public static final int m_root_view = 0x7f0a029f;
    public static final int m_seek_bar = 0x7f0a02a0;
    public static final int m_selector = 0x7f0a02a1;
    public static final int m_selector_root = 0x7f0a02a2;
    public static final int m_tool_bar = 0x7f0a02a3;
    public static final int m_tool_bar_bottom_line = 0x7f0a02a4;
    public static final int m_top_bar = 0x7f0a02a5;
    public static final int m_top_bar_layout = 0x7f0a02a6;
    public static final int masked = 0x7f0a02a7;
    public static final int match_constraint = 0x7f0a02a8;
    public static final int match_parent = 0x7f0a02a9;
    /**
     * The 19 material_ names fill 0x7f0a02aa to 0x7f0a02bc without a gap.
     */
    public static final int material_clock_display = 0x7f0a02aa;
    public static final int material_clock_face = 0x7f0a02ab;
    public static final int material_clock_hand = 0x7f0a02ac;
    public static final int material_clock_period_am_button = 0x7f0a02ad;
    public static final int material_clock_period_pm_button = 0x7f0a02ae;
    public static final int material_clock_period_toggle = 0x7f0a02af;
    public static final int material_hour_text_input = 0x7f0a02b0;
    public static final int material_hour_tv = 0x7f0a02b1;
    public static final int material_label = 0x7f0a02b2;
    public static final int material_minute_text_input = 0x7f0a02b3;
    public static final int material_minute_tv = 0x7f0a02b4;
    public static final int material_textinput_timepicker = 0x7f0a02b5;
    public static final int material_timepicker_cancel_button = 0x7f0a02b6;
    public static final int material_timepicker_container = 0x7f0a02b7;
    public static final int material_timepicker_edit_text = 0x7f0a02b8;
    public static final int material_timepicker_mode_button = 0x7f0a02b9;
    public static final int material_timepicker_ok_button = 0x7f0a02ba;
    public static final int material_timepicker_view = 0x7f0a02bb;
    public static final int material_value_index = 0x7f0a02bc;
    public static final int media_actions = 0x7f0a02bd;
    public static final int message = 0x7f0a02be;
    public static final int messenger_send_button = 0x7f0a02bf;
    public static final int middle = 0x7f0a02c0;
    public static final int mini = 0x7f0a02c1;
    public static final int mini_toast_icon = 0x7f0a02c2;
    public static final int mini_toast_text = 0x7f0a02c3;
    public static final int mlLoader = 0x7f0a02c4;
    public static final int month_grid = 0x7f0a02c5;
    public static final int month_navigation_bar = 0x7f0a02c6;
    public static final int month_navigation_fragment_toggle = 0x7f0a02c7;
    public static final int month_navigation_next = 0x7f0a02c8;
    public static final int month_navigation_previous = 0x7f0a02c9;
    public static final int month_title = 0x7f0a02ca;
    public static final int motion_base = 0x7f0a02cb;
    /**
     * The 23 mtrl_ names likewise fill 0x7f0a02cc to 0x7f0a02e2 with no unused number.
     */
    public static final int mtrl_anchor_parent = 0x7f0a02cc;
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a02cd;
    public static final int mtrl_calendar_days_of_week = 0x7f0a02ce;
    public static final int mtrl_calendar_frame = 0x7f0a02cf;
    public static final int mtrl_calendar_main_pane = 0x7f0a02d0;
    public static final int mtrl_calendar_months = 0x7f0a02d1;
    public static final int mtrl_calendar_selection_frame = 0x7f0a02d2;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a02d3;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a02d4;
    public static final int mtrl_card_checked_layer_id = 0x7f0a02d5;
    public static final int mtrl_child_content_container = 0x7f0a02d6;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a02d7;
    public static final int mtrl_motion_snapshot_view = 0x7f0a02d8;
    public static final int mtrl_picker_fullscreen = 0x7f0a02d9;
    public static final int mtrl_picker_header = 0x7f0a02da;
    public static final int mtrl_picker_header_selection_text = 0x7f0a02db;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a02dc;
    public static final int mtrl_picker_header_toggle = 0x7f0a02dd;
    public static final int mtrl_picker_text_input_date = 0x7f0a02de;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a02df;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a02e0;
    public static final int mtrl_picker_title_text = 0x7f0a02e1;
    public static final int mtrl_view_tag_bottom_padding = 0x7f0a02e2;
    public static final int multiClickFrequency = 0x7f0a02e3;
    public static final int multiClickLastTime = 0x7f0a02e4;
    public static final int multiply = 0x7f0a02e5;
    public static final int nativeAdBg = 0x7f0a02e6;
    public static final int nativeAdBody = 0x7f0a02e7;
    public static final int nativeAdCallToAction = 0x7f0a02e8;
    public static final int nativeAdChoices = 0x7f0a02e9;
    public static final int nativeAdTitle = 0x7f0a02ea;
    public static final int navigation_bar_item_icon_view = 0x7f0a02eb;
    public static final int navigation_bar_item_labels_group = 0x7f0a02ec;
    public static final int navigation_bar_item_large_label_view = 0x7f0a02ed;
    public static final int navigation_bar_item_small_label_view = 0x7f0a02ee;
    public static final int navigation_header_container = 0x7f0a02ef;
    public static final int never = 0x7f0a02f0;
    public static final int neverCompleteToEnd = 0x7f0a02f1;
    public static final int neverCompleteToStart = 0x7f0a02f2;
    public static final int never_display = 0x7f0a02f3;
    public static final int noState = 0x7f0a02f5;
    public static final int none = 0x7f0a02f6;
    public static final int normal = 0x7f0a02f7;
    public static final int north = 0x7f0a02f8;
    public static final int notification_background = 0x7f0a02f9;
    public static final int notification_main_column = 0x7f0a02fa;
    public static final int notification_main_column_container = 0x7f0a02fb;
    public static final int off = 0x7f0a02fc;
    public static final int on = 0x7f0a02fd;
    public static final int onAttachStateChangeListener = 0x7f0a02fe;
    public static final int onDateChanged = 0x7f0a02ff;
    public static final int one = 0x7f0a0301;
    public static final int open_graph = 0x7f0a0302;
    public static final int open_header_view = 0x7f0a0303;
    public static final int open_loading_group = 0x7f0a0304;
    public static final int open_rl_container = 0x7f0a0305;
    public static final int outline = 0x7f0a0306;
    public static final int outward = 0x7f0a0307;
    public static final int oval = 0x7f0a0308;
    public static final int overshoot = 0x7f0a0309;
    public static final int packed = 0x7f0a030a;
    public static final int page = 0x7f0a030b;
    public static final int parallax = 0x7f0a030c;
    public static final int parent = 0x7f0a030d;
    public static final int parentPanel = 0x7f0a030e;
    public static final int parentRelative = 0x7f0a030f;
    public static final int parent_matrix = 0x7f0a0310;
    public static final int partialProgressView = 0x7f0a0311;
    public static final int password_toggle = 0x7f0a0312;
    public static final int path = 0x7f0a0313;
    public static final int pathRelative = 0x7f0a0314;
    public static final int pbLoader = 0x7f0a0315;
    public static final int pb_h5_progress = 0x7f0a0316;
    public static final int pc_h5_container = 0x7f0a0317;
    public static final int percent = 0x7f0a0319;
    /**
     * photo_select_view is 0x7f0a031a, set in the static block, between percent and pin.
     */
    public static final int photo_select_view;
    public static final int pin = 0x7f0a031b;
    public static final int playControl = 0x7f0a031c;
    public static final int position = 0x7f0a031d;
    public static final int postLayout = 0x7f0a031e;
    public static final int preview_compare_container = 0x7f0a031f;
    public static final int progress = 0x7f0a0320;
    /**
     * progress (0x7f0a0320), progressBar (0x7f0a0321) and progress_bar (0x7f0a0322) are three
     * distinct ids. Only progressBar is a blank final, so only it is unusable as a case label.
     */
    public static final int progressBar;
    public static final int progress_bar = 0x7f0a0322;
    public static final int progress_circular = 0x7f0a0323;
    public static final int progress_frame = 0x7f0a0324;
    public static final int progress_horizontal = 0x7f0a0325;
    /**
     * The static block sets prompt_input to 0x7f0a0326, right after progress_horizontal at
     * 0x7f0a0325.
     */
    public static final int prompt_input;
    public static final int provinceAndCity = 0x7f0a0327;
    public static final int pullrefresh_progress = 0x7f0a0328;
    public static final int puzzle = 0x7f0a0329;
    public static final int puzzle_view = 0x7f0a032a;
    public static final int pvPhoto = 0x7f0a032b;
    public static final int qv_editor_surface_view = 0x7f0a032c;
    public static final int radio = 0x7f0a032d;
    public static final int radioGroup = 0x7f0a032e;
    public static final int rectangle = 0x7f0a0331;
    public static final int rectangles = 0x7f0a0332;
    public static final int recyclerShare = 0x7f0a0333;
    public static final int recyclerView = 0x7f0a0334;
    public static final int recyclerViewBg = 0x7f0a0335;
    public static final int refresh_overView = 0x7f0a0336;
    public static final int relationTemplateView = 0x7f0a0337;
    public static final int relationTemplatesSelectView = 0x7f0a0338;
    public static final int restart = 0x7f0a0339;
    public static final int reverse = 0x7f0a033a;
    public static final int reverseSawtooth = 0x7f0a033b;
    public static final int rfPlayerLayout = 0x7f0a033c;
    public static final int right = 0x7f0a033f;
    public static final int rightToLeft = 0x7f0a0340;
    public static final int right_icon = 0x7f0a0341;
    public static final int right_side = 0x7f0a0342;
    public static final int rlShare = 0x7f0a0343;
    public static final int rl_h5_action_sheet = 0x7f0a0344;
    public static final int rl_h5_title_bar = 0x7f0a0345;
    public static final int rl_h5_title_container = 0x7f0a0346;
    public static final int rl_iap_mouth = 0x7f0a0347;
    public static final int rl_iap_year = 0x7f0a0348;
    public static final int rl_iap_year_container = 0x7f0a0349;
    public static final int rl_img_compare_container = 0x7f0a034a;
    public static final int rl_img_single_container = 0x7f0a034b;
    public static final int rl_permissions_view = 0x7f0a034c;
    public static final int rl_title = 0x7f0a034d;
    public static final int rl_video_view = 0x7f0a034e;
    public static final int root_view_album_items = 0x7f0a034f;
    public static final int rounded = 0x7f0a0350;
    public static final int row_index_key = 0x7f0a0351;
    public static final int rvAlbum = 0x7f0a0352;
    public static final int rvAlbumDir = 0x7f0a0353;
    public static final int rvPhotos = 0x7f0a0354;
    public static final int rvRecentDemo = 0x7f0a0355;
    public static final int rvShare = 0x7f0a0356;
    public static final int rv_album_items = 0x7f0a0358;
    public static final int rv_auto_poll = 0x7f0a0359;
    /**
     * rv_language (0x7f0a035b) and rv_photo (0x7f0a035c) come from the static block. 0x7f0a035a,
     * after rv_auto_poll, stays unused, and rv_photo and rv_photos differ by one.
     */
    public static final int rv_language;
    public static final int rv_photo;
    public static final int rv_photos = 0x7f0a035d;
    public static final int rv_preview_selected_photos = 0x7f0a035e;
    public static final int rv_puzzle_template = 0x7f0a035f;
    public static final int rv_style = 0x7f0a0360;
    public static final int rv_voice = 0x7f0a0361;
    public static final int save_non_transition_alpha = 0x7f0a0362;
    public static final int save_overlay_view = 0x7f0a0363;
    public static final int sawtooth = 0x7f0a0364;
    public static final int sb_progress = 0x7f0a0365;
    /**
     * This lower-case scale is 0x7f0a0366 and is a separate field from Scale near the top of the
     * table.
     */
    public static final int scale = 0x7f0a0366;
    public static final int scale_preview_compare_view = 0x7f0a0367;
    public static final int screen = 0x7f0a0369;
    public static final int scrollIndicatorDown = 0x7f0a036b;
    public static final int scrollIndicatorUp = 0x7f0a036c;
    public static final int scrollView = 0x7f0a036d;
    public static final int scrollable = 0x7f0a036e;
    public static final int search_badge = 0x7f0a036f;
    public static final int search_bar = 0x7f0a0370;
    public static final int search_button = 0x7f0a0371;
    public static final int search_close_btn = 0x7f0a0372;
    public static final int search_edit_frame = 0x7f0a0373;
    public static final int search_go_btn = 0x7f0a0374;
    public static final int search_mag_icon = 0x7f0a0375;
    public static final int search_plate = 0x7f0a0376;
    public static final int search_src_text = 0x7f0a0377;
    public static final int search_voice_btn = 0x7f0a0378;
    public static final int select_dialog_listview = 0x7f0a0379;
    public static final int selected = 0x7f0a037a;
    public static final int selection_type = 0x7f0a037b;
    public static final int shareView = 0x7f0a037c;
    public static final int shareViewFull = 0x7f0a037d;
    public static final int share_item_container = 0x7f0a037e;
    public static final int sharedValueSet = 0x7f0a037f;
    public static final int sharedValueUnset = 0x7f0a0380;
    public static final int shortcut = 0x7f0a0381;
    public static final int sin = 0x7f0a0385;
    public static final int skipped = 0x7f0a0387;
    public static final int slLayout = 0x7f0a0388;
    public static final int slide = 0x7f0a0389;
    public static final int small = 0x7f0a038a;
    public static final int snackbar_action = 0x7f0a038b;
    public static final int snackbar_text = 0x7f0a038c;
    public static final int software = 0x7f0a038f;
    public static final int south = 0x7f0a0390;
    public static final int spacer = 0x7f0a0391;
    public static final int special_effects_controller_view_tag = 0x7f0a0392;
    public static final int spherical_gl_surface_view = 0x7f0a0393;
    public static final int spline = 0x7f0a0394;
    public static final int split_action_bar = 0x7f0a0395;
    public static final int spread = 0x7f0a0396;
    public static final int spread_inside = 0x7f0a0397;
    public static final int spring = 0x7f0a0398;
    public static final int square = 0x7f0a0399;
    public static final int src_atop = 0x7f0a039a;
    public static final int src_in = 0x7f0a039b;
    public static final int src_over = 0x7f0a039c;
    public static final int standard = 0x7f0a039d;
    public static final int start = 0x7f0a039e;
    public static final int startHorizontal = 0x7f0a039f;
    public static final int startToEnd = 0x7f0a03a0;
    public static final int startVertical = 0x7f0a03a1;
    public static final int staticLayout = 0x7f0a03a2;
    public static final int staticPostLayout = 0x7f0a03a3;
    public static final int status_bar_color_view_id = 0x7f0a03a4;
    public static final int status_bar_latest_event_content = 0x7f0a03a5;
    public static final int status_bar_placeholder_view_id = 0x7f0a03a6;
    public static final int stop = 0x7f0a03a7;
    public static final int stretch = 0x7f0a03a8;
    public static final int submenuarrow = 0x7f0a03a9;
    public static final int submit_area = 0x7f0a03aa;
    public static final int surface_layout = 0x7f0a03ac;
    public static final int surface_view = 0x7f0a03ad;
    public static final int svShare = 0x7f0a03ae;
    public static final int switchGallery = 0x7f0a03af;
    public static final int tabDir = 0x7f0a03b0;
    public static final int tabMode = 0x7f0a03b1;
    /**
     * tag_on_receive_content_mime_types (0x7f0a03b8) and tag_screen_reader_focusable (0x7f0a03ba)
     * leave 0x7f0a03b9 without a field.
     */
    public static final int tag_accessibility_actions = 0x7f0a03b2;
    public static final int tag_accessibility_clickable_spans = 0x7f0a03b3;
    public static final int tag_accessibility_heading = 0x7f0a03b4;
    public static final int tag_accessibility_pane_title = 0x7f0a03b5;
    public static final int tag_on_apply_window_listener = 0x7f0a03b6;
    public static final int tag_on_receive_content_listener = 0x7f0a03b7;
    public static final int tag_on_receive_content_mime_types = 0x7f0a03b8;
    public static final int tag_screen_reader_focusable = 0x7f0a03ba;
    public static final int tag_state_description = 0x7f0a03bb;
    public static final int tag_transition_group = 0x7f0a03bc;
    public static final int tag_unhandled_key_event_manager = 0x7f0a03bd;
    public static final int tag_unhandled_key_listeners = 0x7f0a03be;
    public static final int tag_view_attach = 0x7f0a03bf;
    public static final int tag_window_insets_animation_callback = 0x7f0a03c0;
    public static final int ten = 0x7f0a03c3;
    public static final int test_checkbox_android_button_tint = 0x7f0a03c4;
    public static final int test_checkbox_app_button_tint = 0x7f0a03c5;
    public static final int test_radiobutton_android_button_tint = 0x7f0a03c6;
    public static final int test_radiobutton_app_button_tint = 0x7f0a03c7;
    public static final int text = 0x7f0a03c8;
    public static final int text1 = 0x7f0a03c9;
    public static final int text2 = 0x7f0a03ca;
    public static final int textSpacerNoButtons = 0x7f0a03cc;
    public static final int textSpacerNoTitle = 0x7f0a03cd;
    public static final int textView = 0x7f0a03d0;
    public static final int textWatcher = 0x7f0a03d1;
    public static final int text_input_end_icon = 0x7f0a03d2;
    public static final int text_input_error_icon = 0x7f0a03d3;
    public static final int text_input_start_icon = 0x7f0a03d4;
    public static final int textinput_counter = 0x7f0a03d5;
    public static final int textinput_error = 0x7f0a03d6;
    public static final int textinput_helper_text = 0x7f0a03d7;
    public static final int textinput_placeholder = 0x7f0a03d8;
    public static final int textinput_prefix_text = 0x7f0a03d9;
    public static final int textinput_suffix_text = 0x7f0a03da;
    public static final int texture_view = 0x7f0a03db;
    public static final int thirty = 0x7f0a03dc;
    public static final int time = 0x7f0a03dd;
    public static final int title = 0x7f0a03de;
    public static final int titleDivide = 0x7f0a03df;
    public static final int titleDividerNoCustom = 0x7f0a03e0;
    public static final int title_template = 0x7f0a03e1;
    public static final int toast_text = 0x7f0a03e3;
    public static final int top = 0x7f0a03e5;
    public static final int topBar = 0x7f0a03e6;
    public static final int topPanel = 0x7f0a03e7;
    public static final int touch_outside = 0x7f0a03e8;
    public static final int transition_current_scene = 0x7f0a03eb;
    public static final int transition_layout_save = 0x7f0a03ec;
    public static final int transition_position = 0x7f0a03ed;
    public static final int transition_scene_layoutid_cache = 0x7f0a03ee;
    public static final int transition_transform = 0x7f0a03ef;
    public static final int triangle = 0x7f0a03f0;
    public static final int tvAlbumCount = 0x7f0a03f2;
    public static final int tvAllowAll = 0x7f0a03f3;
    public static final int tvCancel = 0x7f0a03f5;
    /**
     * tvFinish starts at 0x7f0a0403, leaving thirteen numbers, 0x7f0a03f6 to 0x7f0a0402, with no
     * field after tvCancel.
     */
    public static final int tvFinish = 0x7f0a0403;
    public static final int tvGenerating = 0x7f0a0404;
    public static final int tvLeft = 0x7f0a0405;
    public static final int tvMessage = 0x7f0a0406;
    public static final int tvMsg = 0x7f0a0407;
    public static final int tvNumber = 0x7f0a0409;
    public static final int tvPermissionCamera = 0x7f0a040a;
    public static final int tvPermissionPhotos = 0x7f0a040b;
    public static final int tvPositive = 0x7f0a040e;
    /**
     * The static block sets tvProgressNumber to 0x7f0a040f, between tvPositive (0x7f0a040e) and
     * tvRight (0x7f0a0410).
     */
    public static final int tvProgressNumber;
    public static final int tvRight = 0x7f0a0410;
    public static final int tvSelectTitle = 0x7f0a0411;
    public static final int tvShareTo = 0x7f0a0413;
    public static final int tvSourceDownloading = 0x7f0a0414;
    public static final int tvTip3 = 0x7f0a041a;
    public static final int tvTip4 = 0x7f0a041b;
    /**
     * tvTitle (0x7f0a041c) and tv_title (0x7f0a045e, set in the static block) are different ids.
     * The camel-case form is a constant variable; the underscore form is not.
     */
    public static final int tvTitle = 0x7f0a041c;
    public static final int tv_DirName = 0x7f0a0421;
    public static final int tv_ad_video = 0x7f0a0422;
    public static final int tv_album_items = 0x7f0a0424;
    public static final int tv_album_name = 0x7f0a0425;
    public static final int tv_back = 0x7f0a0426;
    public static final int tv_btn_got_it = 0x7f0a0427;
    /**
     * tv_check_it_later gets 0x7f0a0429, with 0x7f0a0428 unused after tv_btn_got_it.
     * tv_click_guide follows at 0x7f0a042a.
     */
    public static final int tv_check_it_later;
    public static final int tv_click_guide;
    public static final int tv_confirm = 0x7f0a042b;
    public static final int tv_content = 0x7f0a042c;
    public static final int tv_continue = 0x7f0a042d;
    /**
     * tv_count and tv_create take 0x7f0a042e and 0x7f0a042f, the two values between tv_continue
     * and tv_current_time.
     */
    public static final int tv_count;
    public static final int tv_create;
    public static final int tv_current_time = 0x7f0a0430;
    public static final int tv_des = 0x7f0a0431;
    /**
     * tv_discount_for_pro is 0x7f0a0434; 0x7f0a0432 and 0x7f0a0433 stay unused after tv_des.
     */
    public static final int tv_discount_for_pro;
    public static final int tv_divider = 0x7f0a0435;
    public static final int tv_done = 0x7f0a0436;
    public static final int tv_download_no_watermark = 0x7f0a0437;
    public static final int tv_download_now = 0x7f0a0438;
    public static final int tv_during = 0x7f0a0439;
    public static final int tv_edit = 0x7f0a043a;
    public static final int tv_free = 0x7f0a043b;
    /**
     * The static block gives tv_generate 0x7f0a043c, between tv_free and tv_go.
     */
    public static final int tv_generate;
    public static final int tv_go = 0x7f0a043d;
    public static final int tv_h5_provider = 0x7f0a043e;
    public static final int tv_h5_subtitle = 0x7f0a043f;
    public static final int tv_h5_title = 0x7f0a0440;
    public static final int tv_iap_mouth = 0x7f0a0441;
    public static final int tv_iap_year = 0x7f0a0442;
    public static final int tv_input_title = 0x7f0a0443;
    /**
     * tv_language is 0x7f0a0444, and 0x7f0a0445 has no field before tv_message.
     */
    public static final int tv_language;
    public static final int tv_message = 0x7f0a0446;
    public static final int tv_nav_back = 0x7f0a0447;
    public static final int tv_neg = 0x7f0a0448;
    public static final int tv_number = 0x7f0a0449;
    public static final int tv_original = 0x7f0a044a;
    public static final int tv_permission = 0x7f0a044b;
    public static final int tv_pos = 0x7f0a044c;
    /**
     * tv_price_list (0x7f0a044d) and tv_price_tip (0x7f0a044e) follow tv_pos, because "tv_pos"
     * sorts before "tv_pri" ('o' is less than 'r').
     */
    public static final int tv_price_list;
    public static final int tv_price_tip;
    public static final int tv_private_policy = 0x7f0a044f;
    /**
     * tv_progress_text is 0x7f0a0450, and 0x7f0a0451 is skipped before tv_restore.
     */
    public static final int tv_progress_text;
    public static final int tv_restore = 0x7f0a0452;
    public static final int tv_sample = 0x7f0a0453;
    public static final int tv_selector = 0x7f0a0454;
    /**
     * tv_sku_title and tv_start_now get 0x7f0a0455 and 0x7f0a0456 from the static block.
     */
    public static final int tv_sku_title;
    public static final int tv_start_now;
    /**
     * tv_sub_title here (0x7f0a0457) and tv_subtitle (0x7f0a0458, from the static block) differ
     * only by an underscore yet are distinct ids. "tv_sub_" sorts first because '_' is less than
     * 't'.
     */
    public static final int tv_sub_title = 0x7f0a0457;
    public static final int tv_subtitle;
    /**
     * The static block sets tv_sure to 0x7f0a0459, just below tv_template.
     */
    public static final int tv_sure;
    public static final int tv_template = 0x7f0a045a;
    public static final int tv_text_sticker = 0x7f0a045c;
    public static final int tv_tip = 0x7f0a045d;
    /**
     * tv_title, tv_total and tv_tutorials get 0x7f0a045e to 0x7f0a0460 in the static block.
     */
    public static final int tv_title;
    public static final int tv_total;
    public static final int tv_tutorials;
    public static final int tv_type = 0x7f0a0461;
    public static final int tv_user_agreement = 0x7f0a0462;
    /**
     * tv_video_change_photo (0x7f0a0463) and tv_voice (0x7f0a0465) alternate with the constant
     * fields tv_vip_privacy and tv_voice_title. Together the declarations and the static block
     * fill 0x7f0a0462 to 0x7f0a0466 with no gap.
     */
    public static final int tv_video_change_photo;
    public static final int tv_vip_privacy = 0x7f0a0464;
    public static final int tv_voice;
    public static final int tv_voice_title = 0x7f0a0466;
    public static final int twenty = 0x7f0a0467;
    public static final int unchecked = 0x7f0a0468;
    public static final int uniform = 0x7f0a0469;
    public static final int unknown = 0x7f0a046a;
    public static final int unlabeled = 0x7f0a046b;
    public static final int up = 0x7f0a046c;
    public static final int v_selector = 0x7f0a046e;
    public static final int vertical_only = 0x7f0a046f;
    public static final int vidRefreshLayout = 0x7f0a0470;
    /**
     * video_container is 0x7f0a0471, after vidRefreshLayout, because 'R' sorts below 'e'.
     */
    public static final int video_container;
    public static final int video_decoder_gl_surface_view = 0x7f0a0472;
    public static final int viewClickMask = 0x7f0a0475;
    public static final int viewLeft = 0x7f0a047c;
    public static final int view_btn_bg = 0x7f0a0482;
    /**
     * view_btn_mask (0x7f0a0483) sits between view_btn_bg and view_click_mask.
     */
    public static final int view_btn_mask;
    public static final int view_click_mask = 0x7f0a0484;
    public static final int view_delete_watermark_delegate = 0x7f0a0485;
    public static final int view_input_top = 0x7f0a0486;
    /**
     * The static block sets view_mask to 0x7f0a0487, between view_input_top and
     * view_offset_helper.
     */
    public static final int view_mask;
    public static final int view_offset_helper = 0x7f0a0488;
    public static final int view_pager = 0x7f0a0489;
    public static final int view_pager_indicator = 0x7f0a048a;
    /**
     * view_rv_shadow through view_sku_line take 0x7f0a048b to 0x7f0a048e from the static block.
     * view_transition then resumes at 0x7f0a0491, leaving two unused numbers.
     */
    public static final int view_rv_shadow;
    public static final int view_select;
    public static final int view_sku_content;
    public static final int view_sku_line;
    public static final int view_transition = 0x7f0a0491;
    public static final int view_tree_lifecycle_owner = 0x7f0a0492;
    public static final int view_tree_saved_state_registry_owner = 0x7f0a0493;
    public static final int view_tree_view_model_store_owner = 0x7f0a0494;
    /**
     * view_video_mask, 0x7f0a0495, is the last blank final; visible follows at 0x7f0a0496.
     */
    public static final int view_video_mask;
    public static final int visible = 0x7f0a0496;
    public static final int visible_removing_fragment_view_tag = 0x7f0a0497;
    public static final int vv_view = 0x7f0a0499;
    public static final int west = 0x7f0a049b;
    public static final int when_playing = 0x7f0a049c;
    public static final int wide = 0x7f0a049d;
    public static final int withinBounds = 0x7f0a049f;
    public static final int wrap = 0x7f0a04a0;
    public static final int wrap_content = 0x7f0a04a1;
    public static final int wrap_content_constrained = 0x7f0a04a2;
    public static final int x_left = 0x7f0a04a4;
    public static final int x_right = 0x7f0a04a5;
    public static final int yearMonthDay = 0x7f0a04a6;
    public static final int yearMonthDayHourMinute = 0x7f0a04a7;
    public static final int zero_corner_chip = 0x7f0a04a8;
    /**
     * zoom holds 0x7f0a04a9, the largest value in the table. Because the entries start at
     * 0x7f0a0001 and have many gaps, there are fewer fields than the 0x04a9 numbers they span.
     */
    public static final int zoom = 0x7f0a04a9;

    static {
        // The only static initializer. It runs once, when the class is first initialized, and
        // assigns each blank final declared above exactly once, in the same name order as the
        // declarations. Java requires every blank static final to be definitely assigned here, so
        // a new such field with no line here, or with two, fails to compile. The class has no
        // other static code, so a read from another class triggers initialization first and sees
        // the assigned value, not the default 0.
        cd_img_container = 0x7f0a00ad;
        did_picker_man = 0x7f0a0100;
        did_picker_style = 0x7f0a0101;
        et_prompt = 0x7f0a0126;
        fl_video_container = 0x7f0a017b;
        imgTemplate = 0x7f0a01ce;
        iv_back = 0x7f0a020d;
        iv_bg_image = 0x7f0a020e;
        iv_clear = 0x7f0a0214;
        iv_close = 0x7f0a0215;
        iv_img = 0x7f0a022d;
        iv_playing = 0x7f0a023f;
        iv_select = 0x7f0a0248;
        lavLoading = 0x7f0a0254;
        lav_click_guide_1 = 0x7f0a0257;
        lav_click_guide_2 = 0x7f0a0258;
        lav_create_guide = 0x7f0a0259;
        ll_add = 0x7f0a0276;
        ll_add_face = 0x7f0a0277;
        // The five guide values run from 0x7f0a0282 to 0x7f0a0286 without a break, matching the
        // gap between ll_get_pro and ll_h5_title.
        ll_guide_1 = 0x7f0a0282;
        ll_guide_2 = 0x7f0a0283;
        ll_guide_3 = 0x7f0a0284;
        ll_guide_4 = 0x7f0a0285;
        ll_guide_5 = 0x7f0a0286;
        lottie_view = 0x7f0a0299;
        photo_select_view = 0x7f0a031a;
        progressBar = 0x7f0a0321;
        prompt_input = 0x7f0a0326;
        rv_language = 0x7f0a035b;
        rv_photo = 0x7f0a035c;
        tvProgressNumber = 0x7f0a040f;
        tv_check_it_later = 0x7f0a0429;
        tv_click_guide = 0x7f0a042a;
        tv_count = 0x7f0a042e;
        tv_create = 0x7f0a042f;
        tv_discount_for_pro = 0x7f0a0434;
        tv_generate = 0x7f0a043c;
        tv_language = 0x7f0a0444;
        tv_price_list = 0x7f0a044d;
        tv_price_tip = 0x7f0a044e;
        tv_progress_text = 0x7f0a0450;
        tv_sku_title = 0x7f0a0455;
        tv_start_now = 0x7f0a0456;
        tv_subtitle = 0x7f0a0458;
        tv_sure = 0x7f0a0459;
        // tvTitle is a separate constant field, so this assignment has no effect on it.
        tv_title = 0x7f0a045e;
        tv_total = 0x7f0a045f;
        tv_tutorials = 0x7f0a0460;
        tv_video_change_photo = 0x7f0a0463;
        tv_voice = 0x7f0a0465;
        video_container = 0x7f0a0471;
        view_btn_mask = 0x7f0a0483;
        view_mask = 0x7f0a0487;
        view_rv_shadow = 0x7f0a048b;
        view_select = 0x7f0a048c;
        view_sku_content = 0x7f0a048d;
        view_sku_line = 0x7f0a048e;
        view_video_mask = 0x7f0a0495;
    }

    /**
     * Private, so no instance can be created from outside the class. The class has no instance
     * members, so an instance would carry nothing.
     */
    private R$id() {
    }
}
