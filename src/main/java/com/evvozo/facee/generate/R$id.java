/*
 * Holds integer identifiers as public static final int fields of a final class whose only
 * constructor is private, so code reads them as R$id.name and never creates an instance. The
 * fields from BOTTOM_END through zoom have literal initializers, which makes them compile-time
 * constants that javac copies into every class that reads them. The fields declared after zoom
 * start out blank and get their values in the static initializer, which runs once when the class
 * is first initialized, so reads of those fields go through this class at run time. Nothing here
 * computes a value: every number is a literal written in this file.
 */
package com.evvozo.facee.generate;

/**
 * Being final, together with the private constructor at the bottom, leaves the type only as a
 * holder of static fields: nothing can subclass it to add members under its name, and nothing
 * outside can construct it. Every field is public static final, so any code that sees the class
 * can read a value but none can reassign it after initialization.
 */
public final class R$id {
  /**
   * A static final primitive with a literal initializer is a constant variable under the Java
   * language rules. A class that reads BOTTOM_END stores 2131361793 in its own bytecode, so
   * changing the number here does not affect that class until it is recompiled as well. The same
   * applies to every literal-initialized field down to zoom, and any of them can serve as a case
   * label in a switch.
   */
  public static final int BOTTOM_END = 2131361793;

  /**
   * BOTTOM_START is BOTTOM_END plus one (2131361794 − 2131361793 = 1), but the next value,
   * FixedBehind at 2131361801, skips six numbers: no field in this class holds 2131361795 through
   * 2131361800. So never derive one identifier by adding an offset to another; read each field by
   * its name.
   */
  public static final int BOTTOM_START = 2131361794;

  public static final int FixedBehind = 2131361801;

  public static final int FixedFront = 2131361802;

  /**
   * MatchLayout is 2131361804 while FixedFront is 2131361802, and 2131361803 is held by no field
   * in this class. A table built by reflecting over these fields would therefore have no entry for
   * that number.
   */
  public static final int MatchLayout = 2131361804;

  public static final int NO_DEBUG = 2131361805;

  public static final int SHOW_ALL = 2131361807;

  public static final int SHOW_PATH = 2131361808;

  public static final int SHOW_PROGRESS = 2131361809;

  /**
   * Java identifiers are case-sensitive, so Scale (2131361811) and the lower-case scale field
   * further down (2131362662) are two separate constants 851 apart. Code that uses one where the
   * other was meant still compiles, and the compiler gives no warning.
   */
  public static final int Scale = 2131361811;

  public static final int TOP_END = 2131361812;

  public static final int TOP_START = 2131361813;

  public static final int Translate = 2131361814;

  /**
   * ViewRight (2131361815) is the last name that starts with a capital letter, and accelerate
   * follows at 2131361816. From BOTTOM_END to accelerate the values rise with the names compared
   * by character code, where upper-case letters (65–90) come before lower-case ones (97–122). That
   * is why every capitalized name here holds a number below accelerate's.
   */
  public static final int ViewRight = 2131361815;

  public static final int accelerate = 2131361816;

  public static final int accessibility_action_clickable_span = 2131361817;

  /**
   * The 32 fields accessibility_custom_action_0 through _31 hold the consecutive values 2131361818
   * to 2131361849 (2131361849 − 2131361818 + 1 = 32). They are assigned in the order of their
   * names as strings, not as numbers: _0, _1, then _10 to _19, then _2, _20 to _29, _3, _30, _31,
   * and finally _4 through _9.
   */
  public static final int accessibility_custom_action_0 = 2131361818;

  public static final int accessibility_custom_action_1 = 2131361819;

  public static final int accessibility_custom_action_10 = 2131361820;

  public static final int accessibility_custom_action_11 = 2131361821;

  public static final int accessibility_custom_action_12 = 2131361822;

  public static final int accessibility_custom_action_13 = 2131361823;

  public static final int accessibility_custom_action_14 = 2131361824;

  public static final int accessibility_custom_action_15 = 2131361825;

  public static final int accessibility_custom_action_16 = 2131361826;

  public static final int accessibility_custom_action_17 = 2131361827;

  public static final int accessibility_custom_action_18 = 2131361828;

  public static final int accessibility_custom_action_19 = 2131361829;

  /**
   * A worked case of that string order: _19 holds 2131361829 and _2 follows at 2131361830, which
   * is _0 plus 12, not plus 2. Code that computed accessibility_custom_action_0 + n would land on
   * the wrong field for every n from 2 to 31, so each suffix has to be read through its own field.
   */
  public static final int accessibility_custom_action_2 = 2131361830;

  public static final int accessibility_custom_action_20 = 2131361831;

  public static final int accessibility_custom_action_21 = 2131361832;

  public static final int accessibility_custom_action_22 = 2131361833;

  public static final int accessibility_custom_action_23 = 2131361834;

  public static final int accessibility_custom_action_24 = 2131361835;

  public static final int accessibility_custom_action_25 = 2131361836;

  public static final int accessibility_custom_action_26 = 2131361837;

  public static final int accessibility_custom_action_27 = 2131361838;

  public static final int accessibility_custom_action_28 = 2131361839;

  public static final int accessibility_custom_action_29 = 2131361840;

  public static final int accessibility_custom_action_3 = 2131361841;

  public static final int accessibility_custom_action_30 = 2131361842;

  public static final int accessibility_custom_action_31 = 2131361843;

  public static final int accessibility_custom_action_4 = 2131361844;

  public static final int accessibility_custom_action_5 = 2131361845;

  public static final int accessibility_custom_action_6 = 2131361846;

  public static final int accessibility_custom_action_7 = 2131361847;

  public static final int accessibility_custom_action_8 = 2131361848;

  public static final int accessibility_custom_action_9 = 2131361849;

  public static final int action0 = 2131361850;

  /**
   * actionDown (2131361851), actionDownUp (2131361852) and actionUp (2131361853) all come before
   * action_bar (2131361854), because the capitals D and U have lower character codes than the
   * underscore (95). The same comparison puts shareView ahead of share_item_container further
   * down.
   */
  public static final int actionDown = 2131361851;

  public static final int actionDownUp = 2131361852;

  public static final int actionUp = 2131361853;

  public static final int action_bar = 2131361854;

  public static final int action_bar_activity_content = 2131361855;

  public static final int action_bar_container = 2131361856;

  public static final int action_bar_root = 2131361857;

  public static final int action_bar_spinner = 2131361858;

  public static final int action_bar_subtitle = 2131361859;

  public static final int action_bar_title = 2131361860;

  public static final int action_container = 2131361861;

  public static final int action_context_bar = 2131361862;

  public static final int action_divider = 2131361863;

  public static final int action_image = 2131361864;

  public static final int action_menu_divider = 2131361865;

  public static final int action_menu_presenter = 2131361866;

  public static final int action_mode_bar = 2131361867;

  public static final int action_mode_bar_stub = 2131361868;

  public static final int action_mode_close_button = 2131361869;

  public static final int action_text = 2131361870;

  public static final int actions = 2131361871;

  public static final int activity_chooser_view_content = 2131361872;

  /**
   * The gap between activity_chooser_view_content (2131361872) and albumView (2131361882) is
   * partly filled by three blank finals from the static block: adContainer 2131361873,
   * ad_container 2131361876 and aiFaceSelectView 2131361881. To find which field owns a number,
   * search both blocks, not only this list.
   */
  public static final int albumView = 2131361882;

  public static final int alertTitle = 2131361883;

  public static final int aligned = 2131361884;

  public static final int allStates = 2131361886;

  public static final int always = 2131361887;

  public static final int animateToEnd = 2131361889;

  public static final int animateToStart = 2131361890;

  public static final int antiClockwise = 2131361891;

  public static final int anticipate = 2131361892;

  public static final int appbar = 2131361893;

  public static final int arc = 2131361894;

  public static final int asConfigured = 2131361895;

  public static final int async = 2131361896;

  public static final int auto = 2131361897;

  public static final int autoComplete = 2131361898;

  public static final int autoCompleteToEnd = 2131361899;

  public static final int autoCompleteToStart = 2131361900;

  public static final int automatic = 2131361901;

  public static final int barrier = 2131361902;

  public static final int baseline = 2131361903;

  public static final int bestChoice = 2131361906;

  /**
   * bestChoice ends at 2131361906, and the run from 2131361909 to 2131361915 is unbroken only when
   * both blocks are counted. bg_guideline (909), bg_tag_template_drawer (910) and
   * bg_tag_video_player (911) come from the static block, bg_textview and bg_textview2 take 912
   * and 913 here, bg_video_player_delete_water_mark (914) is static again, and bg_view closes the
   * run at 915.
   */
  public static final int bg_textview = 2131361912;

  public static final int bg_textview2 = 2131361913;

  public static final int bg_view = 2131361915;

  public static final int blocking = 2131361916;

  public static final int borderless = 2131361917;

  public static final int bottom = 2131361918;

  public static final int bounce = 2131361919;

  public static final int bounded = 2131361923;

  public static final int box_count = 2131361924;

  public static final int browser_actions_header_text = 2131361925;

  public static final int browser_actions_menu_item_icon = 2131361926;

  public static final int browser_actions_menu_item_text = 2131361927;

  public static final int browser_actions_menu_items = 2131361928;

  public static final int browser_actions_menu_view = 2131361929;

  public static final int bt_h5_dot = 2131361930;

  public static final int bt_h5_dot_bg = 2131361931;

  public static final int bt_h5_dot_number = 2131361932;

  public static final int bt_h5_image = 2131361933;

  public static final int bt_h5_options = 2131361934;

  public static final int bt_h5_text = 2131361935;

  /**
   * btnLeft holds 2131361942 and btnRetry 2131361944, and the number between them, 2131361943,
   * belongs to btnOk in the static block. btnRight is 2131361947, and 2131361945 and 2131361946
   * are held by no field here.
   */
  public static final int btnLeft = 2131361942;

  public static final int btnRetry = 2131361944;

  public static final int btnRight = 2131361947;

  public static final int button = 2131361951;

  public static final int buttonPanel = 2131361952;

  public static final int cancel = 2131361955;

  public static final int cancel_action = 2131361956;

  public static final int cancel_button = 2131361957;

  public static final int card = 2131361958;

  /**
   * cardView (2131361960) and card_view (2131361961) are distinct fields that differ only in
   * spelling style and by one in value. Mixing them up compiles without error, so check which one
   * a caller means before changing either.
   */
  public static final int cardView = 2131361960;

  public static final int card_view = 2131361961;

  public static final int carryVelocity = 2131361962;

  public static final int center = 2131361966;

  public static final int chain = 2131361969;

  public static final int checkbox = 2131361972;

  public static final int checked = 2131361973;

  public static final int chip = 2131361974;

  public static final int chip1 = 2131361975;

  public static final int chip2 = 2131361976;

  public static final int chip3 = 2131361977;

  public static final int chip_group = 2131361978;

  public static final int chronometer = 2131361979;

  public static final int circle_center = 2131361980;

  public static final int clear_text = 2131361987;

  public static final int clockwise = 2131361990;

  public static final int closest = 2131361991;

  public static final int com_facebook_body_frame = 2131361993;

  public static final int com_facebook_button_xout = 2131361994;

  public static final int com_facebook_device_auth_instructions = 2131361995;

  public static final int com_facebook_fragment_container = 2131361996;

  public static final int com_facebook_login_fragment_progress_bar = 2131361997;

  public static final int com_facebook_smart_instructions_0 = 2131361998;

  public static final int com_facebook_smart_instructions_or = 2131361999;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362000;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362001;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362002;

  public static final int commonAISelectView = 2131362003;

  public static final int conAlbumDir = 2131362005;

  public static final int confirm_button = 2131362006;

  public static final int confirmation_code = 2131362007;

  public static final int constraint = 2131362008;

  public static final int container = 2131362009;

  public static final int content = 2131362010;

  public static final int contentPanel = 2131362011;

  public static final int contiguous = 2131362013;

  public static final int continuousVelocity = 2131362014;

  public static final int coordinator = 2131362015;

  public static final int cos = 2131362016;

  public static final int counterclockwise = 2131362017;

  public static final int currentState = 2131362023;

  public static final int custom = 2131362024;

  public static final int customPanel = 2131362025;

  public static final int cut = 2131362026;

  public static final int cv_button = 2131362027;

  public static final int cv_preview_img = 2131362028;

  public static final int cv_preview_player = 2131362029;

  public static final int dark = 2131362030;

  public static final int dataBinding = 2131362031;

  public static final int date_picker_actions = 2131362034;

  public static final int decelerate = 2131362035;

  public static final int decelerateAndComplete = 2131362036;

  public static final int decor_content_parent = 2131362037;

  public static final int default_activity_button = 2131362038;

  public static final int degree_seek_bar = 2131362039;

  public static final int deltaRelative = 2131362040;

  public static final int design_bottom_sheet = 2131362042;

  public static final int design_menu_item_action_area = 2131362043;

  public static final int design_menu_item_action_area_stub = 2131362044;

  public static final int design_menu_item_text = 2131362045;

  public static final int design_navigation_view = 2131362046;

  public static final int dialog_button = 2131362047;

  public static final int disjoint = 2131362056;

  public static final int display_always = 2131362057;

  public static final int divider = 2131362058;

  public static final int divider2 = 2131362059;

  public static final int dragAnticlockwise = 2131362060;

  public static final int dragClockwise = 2131362061;

  public static final int dragDown = 2131362062;

  public static final int dragEnd = 2131362063;

  public static final int dragLeft = 2131362064;

  public static final int dragRight = 2131362065;

  public static final int dragStart = 2131362066;

  public static final int dragUp = 2131362067;

  public static final int dropdown_menu = 2131362068;

  public static final int easeIn = 2131362069;

  public static final int easeInOut = 2131362070;

  public static final int easeOut = 2131362071;

  public static final int east = 2131362072;

  /**
   * edit_query holds 2131362074, and the next three numbers go to editorPlayView,
   * editorPlayViewMask and editorView in the static block. edit_query sorts first because the
   * underscore (95) is below the letter o (111). The next literal field, elastic, is 2131362079,
   * and 2131362078 belongs to no field in this class.
   */
  public static final int edit_query = 2131362074;

  public static final int elastic = 2131362079;

  public static final int end = 2131362080;

  public static final int endToStart = 2131362081;

  public static final int end_padder = 2131362082;

  public static final int et = 2131362085;

  /**
   * The 47 fields from exo_ad_overlay to exo_vr fill 2131362089 through 2131362135 with no gap
   * (2131362135 − 2131362089 + 1 = 47), in the character order of their names. So inserting a
   * field into this run by hand without shifting the rest would collide with an existing value.
   */
  public static final int exo_ad_overlay = 2131362089;

  public static final int exo_artwork = 2131362090;

  public static final int exo_basic_controls = 2131362091;

  public static final int exo_bottom_bar = 2131362092;

  public static final int exo_buffering = 2131362093;

  public static final int exo_center_view = 2131362094;

  public static final int exo_center_view_background = 2131362095;

  public static final int exo_check = 2131362096;

  public static final int exo_content_frame = 2131362097;

  public static final int exo_controller = 2131362098;

  public static final int exo_controller_placeholder = 2131362099;

  public static final int exo_duration = 2131362100;

  public static final int exo_embedded_transport_controls = 2131362101;

  public static final int exo_error_message = 2131362102;

  public static final int exo_extra_controls = 2131362103;

  public static final int exo_extra_controls_scroll_view = 2131362104;

  public static final int exo_ffwd = 2131362105;

  public static final int exo_ffwd_with_amount = 2131362106;

  public static final int exo_fullscreen = 2131362107;

  public static final int exo_icon = 2131362108;

  public static final int exo_main_text = 2131362109;

  public static final int exo_minimal_controls = 2131362110;

  public static final int exo_next = 2131362111;

  public static final int exo_overflow_hide = 2131362112;

  public static final int exo_overflow_show = 2131362113;

  public static final int exo_overlay = 2131362114;

  public static final int exo_pause = 2131362115;

  public static final int exo_play = 2131362116;

  public static final int exo_play_pause = 2131362117;

  public static final int exo_position = 2131362118;

  public static final int exo_prev = 2131362119;

  public static final int exo_progress = 2131362120;

  public static final int exo_progress_placeholder = 2131362121;

  public static final int exo_repeat_toggle = 2131362122;

  public static final int exo_rew = 2131362123;

  public static final int exo_rew_with_amount = 2131362124;

  public static final int exo_settings = 2131362125;

  public static final int exo_settings_listview = 2131362126;

  public static final int exo_shuffle = 2131362127;

  public static final int exo_shutter = 2131362128;

  public static final int exo_sub_text = 2131362129;

  public static final int exo_subtitle = 2131362130;

  public static final int exo_subtitles = 2131362131;

  public static final int exo_text = 2131362132;

  public static final int exo_time = 2131362133;

  public static final int exo_track_selection_view = 2131362134;

  public static final int exo_vr = 2131362135;

  public static final int expand_activities_button = 2131362136;

  public static final int expanded_menu = 2131362137;

  public static final int fab = 2131362138;

  public static final int fab_camera = 2131362139;

  public static final int fade = 2131362141;

  public static final int false_image = 2131362143;

  public static final int fill = 2131362145;

  public static final int filled = 2131362148;

  public static final int fit = 2131362149;

  public static final int fixed = 2131362152;

  public static final int fixed_height = 2131362153;

  public static final int fixed_width = 2131362154;

  /**
   * flContainer (2131362155) and the static-block fl_container (2131362166) are separate fields 11
   * apart. flDisplay (2131362157) and flOperateArea (2131362159), also static, sit between
   * flContainer and flDisplayContainer and between flDisplayContainer and flOption, and 2131362156
   * is held by nothing here.
   */
  public static final int flContainer = 2131362155;

  public static final int flDisplayContainer = 2131362158;

  public static final int flOption = 2131362160;

  public static final int flPlayerContainer = 2131362161;

  public static final int flShareDisplay = 2131362162;

  public static final int fl_ad_root = 2131362163;

  public static final int fl_bottom_tool = 2131362164;

  public static final int fl_camera = 2131362165;

  public static final int fl_content_frame = 2131362167;

  public static final int fl_control = 2131362168;

  public static final int fl_fragment = 2131362169;

  public static final int fl_mask = 2131362170;

  public static final int flip = 2131362172;

  public static final int floating = 2131362173;

  public static final int forever = 2131362174;

  public static final int fragment_container_view_tag = 2131362175;

  public static final int fragment_preview = 2131362176;

  public static final int frost = 2131362177;

  public static final int galleryLayout = 2131362178;

  public static final int ghost_view = 2131362181;

  public static final int ghost_view_holder = 2131362182;

  public static final int glide_custom_view_target_tag = 2131362183;

  public static final int gone = 2131362184;

  public static final int group_divider = 2131362188;

  public static final int guideline = 2131362191;

  public static final int guideline2 = 2131362192;

  public static final int guideline3 = 2131362193;

  /**
   * The 30 fields prefixed h5_ take the consecutive values 2131362195 to 2131362224 (2131362224 −
   * 2131362195 + 1 = 30). No static-block field falls inside this range.
   */
  public static final int h5_action_sheet_content = 2131362195;

  public static final int h5_action_sheet_title = 2131362196;

  public static final int h5_bottom_bar = 2131362197;

  public static final int h5_container_root = 2131362198;

  public static final int h5_description = 2131362199;

  public static final int h5_dw_browser = 2131362200;

  public static final int h5_dw_clean = 2131362201;

  public static final int h5_dw_hide = 2131362202;

  public static final int h5_dw_preload = 2131362203;

  public static final int h5_font_bar = 2131362204;

  public static final int h5_font_blank = 2131362205;

  public static final int h5_font_close = 2131362206;

  public static final int h5_font_size1 = 2131362207;

  public static final int h5_font_size2 = 2131362208;

  public static final int h5_font_size3 = 2131362209;

  public static final int h5_font_size4 = 2131362210;

  public static final int h5_loading_body = 2131362211;

  public static final int h5_loading_message = 2131362212;

  public static final int h5_loading_progress = 2131362213;

  public static final int h5_log_scroll = 2131362214;

  public static final int h5_log_text = 2131362215;

  public static final int h5_nav_close = 2131362216;

  public static final int h5_nav_options = 2131362217;

  public static final int h5_toolbar_back = 2131362218;

  public static final int h5_toolbar_close = 2131362219;

  public static final int h5_toolbar_iv_refresh = 2131362220;

  public static final int h5_toolbar_menu_setting = 2131362221;

  public static final int h5_toolbar_pb_refresh = 2131362222;

  public static final int h5_toolbar_refresh = 2131362223;

  public static final int h5_web_content = 2131362224;

  public static final int hardware = 2131362225;

  public static final int header = 2131362226;

  public static final int header_title = 2131362227;

  public static final int home = 2131362230;

  public static final int honorRequest = 2131362233;

  public static final int horizontal_only = 2131362234;

  public static final int icon = 2131362235;

  public static final int icon_group = 2131362236;

  public static final int icon_only = 2131362237;

  public static final int id_full_container = 2131362238;

  public static final int ignore = 2131362240;

  public static final int ignoreRequest = 2131362241;

  /**
   * image (2131362242) opens a run where the two blocks alternate: img 243, imgArrow 244, imgBack
   * 245 (static), imgGuide 246, imgHome 247 (static), imgLeft 248, then imgPro 252 (static),
   * imgRight 253, imgTemplate 254 (static), and img_origin 257, img_ps 258 and img_single_ps 259,
   * all three static. The numbers 249 to 251, 255, 256 and 260 after 2131362000 belong to no
   * field.
   */
  public static final int image = 2131362242;

  public static final int img = 2131362243;

  public static final int imgArrow = 2131362244;

  public static final int imgGuide = 2131362246;

  public static final int imgLeft = 2131362248;

  public static final int imgRight = 2131362253;

  public static final int immediateStop = 2131362261;

  public static final int immersion_fits_layout_overlap = 2131362262;

  public static final int immersion_navigation_bar_view = 2131362263;

  public static final int immersion_status_bar_view = 2131362264;

  public static final int included = 2131362265;

  public static final int info = 2131362266;

  public static final int inline = 2131362267;

  public static final int invisible = 2131362269;

  public static final int inward = 2131362270;

  public static final int italic = 2131362271;

  public static final int item1 = 2131362272;

  public static final int item2 = 2131362273;

  public static final int item3 = 2131362274;

  public static final int item4 = 2131362275;

  public static final int item_touch_helper_previous_elevation = 2131362277;

  /**
   * ivAlbumCover holds 2131362278 and the literal ivDirTab 2131362285, and the static block
   * supplies most of what lies between: ivBack 279, ivCover 280, ivDeleteWaterMark 283 and
   * ivDeleteWaterMarkLocal 284. Nothing holds 2131362281 or 2131362282.
   */
  public static final int ivAlbumCover = 2131362278;

  public static final int ivDirTab = 2131362285;

  public static final int ivOri = 2131362297;

  public static final int ivResult = 2131362303;

  /**
   * iv_album_cover (2131362313) and ivAlbumCover (2131362278) are unrelated fields 35 apart, even
   * though the names differ only in underscores and case. Replacing one with the other changes the
   * number silently.
   */
  public static final int iv_album_cover = 2131362313;

  public static final int iv_album_cover_layout = 2131362314;

  public static final int iv_album_items = 2131362315;

  public static final int iv_black = 2131362319;

  public static final int iv_blue = 2131362320;

  public static final int iv_body = 2131362321;

  public static final int iv_cam = 2131362322;

  public static final int iv_clear = 2131362324;

  public static final int iv_cloud = 2131362326;

  public static final int iv_control = 2131362327;

  public static final int iv_corner = 2131362328;

  /**
   * iv_cover (2131362329) and the static-block ivCover (2131362280) are another such pair, 49
   * apart. iv_back and ivBack (2131362317 and 2131362279, both static) form a third.
   */
  public static final int iv_cover = 2131362329;

  public static final int iv_cyan = 2131362330;

  public static final int iv_delete = 2131362331;

  public static final int iv_face = 2131362333;

  public static final int iv_face_sample = 2131362334;

  public static final int iv_finger = 2131362335;

  public static final int iv_flip = 2131362336;

  public static final int iv_font_close = 2131362337;

  public static final int iv_font_size1 = 2131362338;

  public static final int iv_font_size2 = 2131362339;

  public static final int iv_font_size3 = 2131362340;

  public static final int iv_font_size4 = 2131362341;

  public static final int iv_gray = 2131362342;

  public static final int iv_green = 2131362343;

  public static final int iv_iap_mouth = 2131362344;

  public static final int iv_iap_year = 2131362345;

  public static final int iv_icon = 2131362346;

  public static final int iv_little_face = 2131362355;

  public static final int iv_long_photo = 2131362357;

  public static final int iv_mirror = 2131362358;

  public static final int iv_orange = 2131362360;

  public static final int iv_padding = 2131362361;

  public static final int iv_pasue = 2131362362;

  public static final int iv_photo_tip = 2131362364;

  public static final int iv_photo_view = 2131362365;

  public static final int iv_preview_img = 2131362368;

  public static final int iv_preview_player_placeholder = 2131362369;

  public static final int iv_purple = 2131362371;

  public static final int iv_red = 2131362372;

  public static final int iv_replace = 2131362373;

  public static final int iv_rotate = 2131362374;

  public static final int iv_scale = 2131362375;

  public static final int iv_selector = 2131362377;

  public static final int iv_waiting = 2131362380;

  public static final int iv_white = 2131362381;

  public static final int iv_yellow = 2131362382;

  public static final int jumpToEnd = 2131362383;

  public static final int jumpToStart = 2131362384;

  public static final int labeled = 2131362385;

  public static final int large = 2131362386;

  /**
   * lavLoading (2131362388, from the static block) sits between lav (2131362387) and
   * lavPlaceHolder (2131362389), because L (76) sorts before P (80).
   */
  public static final int lav = 2131362387;

  public static final int lavPlaceHolder = 2131362389;

  public static final int layout = 2131362394;

  public static final int layout_content = 2131362406;

  public static final int layout_main_container = 2131362407;

  public static final int left = 2131362408;

  public static final int leftBtn = 2131362409;

  public static final int leftToRight = 2131362410;

  public static final int light = 2131362412;

  public static final int line1 = 2131362413;

  public static final int line3 = 2131362414;

  public static final int linear = 2131362415;

  public static final int listMode = 2131362417;

  public static final int list_item = 2131362418;

  /**
   * llContainer is 2131362420 and the static-block ll_container is 2131362429, nine higher.
   * llBottomSelectorContainer (2131362419, static) comes just before llContainer because B sorts
   * before C.
   */
  public static final int llContainer = 2131362420;

  public static final int ll_ad_video = 2131362421;

  public static final int ll_btns = 2131362424;

  public static final int ll_color = 2131362427;

  public static final int ll_control = 2131362430;

  public static final int ll_get_pro = 2131362433;

  public static final int ll_h5_title = 2131362439;

  public static final int ll_menu = 2131362443;

  public static final int ll_pos = 2131362444;

  public static final int ll_preview = 2131362445;

  public static final int ll_test = 2131362446;

  public static final int lottie_layer_name = 2131362456;

  public static final int lottie_view = 2131362457;

  public static final int lv_menu_list = 2131362458;

  public static final int m_back_line = 2131362459;

  public static final int m_bar_root_view = 2131362460;

  public static final int m_bottom_bar = 2131362461;

  public static final int m_bottom_layout = 2131362462;

  public static final int m_root_view = 2131362463;

  public static final int m_seek_bar = 2131362464;

  public static final int m_selector = 2131362465;

  public static final int m_selector_root = 2131362466;

  public static final int m_tool_bar = 2131362467;

  public static final int m_tool_bar_bottom_line = 2131362468;

  public static final int m_top_bar = 2131362469;

  public static final int m_top_bar_layout = 2131362470;

  public static final int masked = 2131362471;

  public static final int match_constraint = 2131362472;

  public static final int match_parent = 2131362473;

  public static final int material_clock_display = 2131362474;

  public static final int material_clock_face = 2131362475;

  public static final int material_clock_hand = 2131362476;

  public static final int material_clock_period_am_button = 2131362477;

  public static final int material_clock_period_pm_button = 2131362478;

  public static final int material_clock_period_toggle = 2131362479;

  public static final int material_hour_text_input = 2131362480;

  public static final int material_hour_tv = 2131362481;

  public static final int material_label = 2131362482;

  public static final int material_minute_text_input = 2131362483;

  public static final int material_minute_tv = 2131362484;

  public static final int material_textinput_timepicker = 2131362485;

  public static final int material_timepicker_cancel_button = 2131362486;

  public static final int material_timepicker_container = 2131362487;

  public static final int material_timepicker_edit_text = 2131362488;

  public static final int material_timepicker_mode_button = 2131362489;

  public static final int material_timepicker_ok_button = 2131362490;

  public static final int material_timepicker_view = 2131362491;

  public static final int material_value_index = 2131362492;

  public static final int media_actions = 2131362493;

  public static final int message = 2131362494;

  public static final int messenger_send_button = 2131362495;

  public static final int middle = 2131362496;

  public static final int mini = 2131362497;

  public static final int mini_toast_icon = 2131362498;

  public static final int mini_toast_text = 2131362499;

  public static final int mlLoader = 2131362500;

  public static final int month_grid = 2131362501;

  public static final int month_navigation_bar = 2131362502;

  public static final int month_navigation_fragment_toggle = 2131362503;

  public static final int month_navigation_next = 2131362504;

  public static final int month_navigation_previous = 2131362505;

  public static final int month_title = 2131362506;

  public static final int motion_base = 2131362507;

  public static final int mtrl_anchor_parent = 2131362508;

  public static final int mtrl_calendar_day_selector_frame = 2131362509;

  public static final int mtrl_calendar_days_of_week = 2131362510;

  public static final int mtrl_calendar_frame = 2131362511;

  public static final int mtrl_calendar_main_pane = 2131362512;

  public static final int mtrl_calendar_months = 2131362513;

  public static final int mtrl_calendar_selection_frame = 2131362514;

  public static final int mtrl_calendar_text_input_frame = 2131362515;

  public static final int mtrl_calendar_year_selector_frame = 2131362516;

  public static final int mtrl_card_checked_layer_id = 2131362517;

  public static final int mtrl_child_content_container = 2131362518;

  public static final int mtrl_internal_children_alpha_tag = 2131362519;

  public static final int mtrl_motion_snapshot_view = 2131362520;

  public static final int mtrl_picker_fullscreen = 2131362521;

  public static final int mtrl_picker_header = 2131362522;

  public static final int mtrl_picker_header_selection_text = 2131362523;

  public static final int mtrl_picker_header_title_and_selection = 2131362524;

  public static final int mtrl_picker_header_toggle = 2131362525;

  public static final int mtrl_picker_text_input_date = 2131362526;

  public static final int mtrl_picker_text_input_range_end = 2131362527;

  public static final int mtrl_picker_text_input_range_start = 2131362528;

  public static final int mtrl_picker_title_text = 2131362529;

  public static final int mtrl_view_tag_bottom_padding = 2131362530;

  public static final int multiClickFrequency = 2131362531;

  public static final int multiClickLastTime = 2131362532;

  public static final int multiply = 2131362533;

  public static final int nativeAdBg = 2131362534;

  public static final int nativeAdBody = 2131362535;

  public static final int nativeAdCallToAction = 2131362536;

  public static final int nativeAdChoices = 2131362537;

  public static final int nativeAdTitle = 2131362538;

  public static final int navigation_bar_item_icon_view = 2131362539;

  public static final int navigation_bar_item_labels_group = 2131362540;

  public static final int navigation_bar_item_large_label_view = 2131362541;

  public static final int navigation_bar_item_small_label_view = 2131362542;

  public static final int navigation_header_container = 2131362543;

  public static final int never = 2131362544;

  public static final int neverCompleteToEnd = 2131362545;

  public static final int neverCompleteToStart = 2131362546;

  public static final int never_display = 2131362547;

  public static final int noState = 2131362549;

  public static final int none = 2131362550;

  public static final int normal = 2131362551;

  public static final int north = 2131362552;

  public static final int notification_background = 2131362553;

  public static final int notification_main_column = 2131362554;

  public static final int notification_main_column_container = 2131362555;

  public static final int off = 2131362556;

  public static final int on = 2131362557;

  public static final int onAttachStateChangeListener = 2131362558;

  public static final int onDateChanged = 2131362559;

  public static final int open_graph = 2131362562;

  public static final int open_header_view = 2131362563;

  public static final int open_loading_group = 2131362564;

  public static final int open_rl_container = 2131362565;

  public static final int outline = 2131362566;

  public static final int outward = 2131362567;

  public static final int oval = 2131362568;

  public static final int overshoot = 2131362569;

  public static final int packed = 2131362570;

  public static final int page = 2131362571;

  public static final int parallax = 2131362572;

  public static final int parent = 2131362573;

  public static final int parentPanel = 2131362574;

  public static final int parentRelative = 2131362575;

  public static final int parent_matrix = 2131362576;

  public static final int password_toggle = 2131362578;

  public static final int path = 2131362579;

  public static final int pathRelative = 2131362580;

  public static final int pbLoader = 2131362581;

  public static final int pb_h5_progress = 2131362582;

  public static final int pc_h5_container = 2131362583;

  public static final int percent = 2131362585;

  public static final int pin = 2131362587;

  public static final int position = 2131362589;

  public static final int postLayout = 2131362590;

  public static final int preview_compare_container = 2131362591;

  /**
   * progress (2131362592), the static-block progressBar (2131362593) and progress_bar (2131362594)
   * are three consecutive, distinct values. progressBar comes before progress_bar because B (66)
   * is below the underscore (95).
   */
  public static final int progress = 2131362592;

  public static final int progress_bar = 2131362594;

  public static final int progress_circular = 2131362595;

  public static final int progress_frame = 2131362596;

  public static final int progress_horizontal = 2131362597;

  public static final int pullrefresh_progress = 2131362600;

  public static final int puzzle = 2131362601;

  public static final int puzzle_view = 2131362602;

  public static final int qv_editor_surface_view = 2131362604;

  public static final int radio = 2131362605;

  public static final int radioGroup = 2131362606;

  public static final int rectangle = 2131362609;

  public static final int rectangles = 2131362610;

  /**
   * recyclerShare is 2131362611, the static block takes recyclerView 612 and recyclerViewBg 613,
   * and refresh_overView follows at 614. relationTemplateView (615, static) comes before
   * relationTemplatesSelectView (616) because V (86) sorts below s (115).
   */
  public static final int recyclerShare = 2131362611;

  public static final int refresh_overView = 2131362614;

  public static final int relationTemplatesSelectView = 2131362616;

  public static final int restart = 2131362617;

  public static final int reverse = 2131362618;

  public static final int reverseSawtooth = 2131362619;

  public static final int rfPlayerLayout = 2131362620;

  public static final int right = 2131362623;

  public static final int rightToLeft = 2131362624;

  public static final int right_icon = 2131362625;

  public static final int right_side = 2131362626;

  public static final int rlShare = 2131362627;

  public static final int rl_h5_action_sheet = 2131362628;

  public static final int rl_h5_title_bar = 2131362629;

  public static final int rl_h5_title_container = 2131362630;

  public static final int rl_iap_mouth = 2131362631;

  public static final int rl_iap_year = 2131362632;

  public static final int rl_iap_year_container = 2131362633;

  public static final int rl_permissions_view = 2131362636;

  public static final int rl_video_view = 2131362638;

  public static final int root_view_album_items = 2131362639;

  public static final int rounded = 2131362640;

  public static final int row_index_key = 2131362641;

  public static final int rvAlbum = 2131362642;

  public static final int rvAlbumDir = 2131362643;

  public static final int rvPhotos = 2131362644;

  public static final int rvRecentDemo = 2131362645;

  public static final int rvShare = 2131362646;

  public static final int rv_album_items = 2131362648;

  public static final int rv_auto_poll = 2131362649;

  public static final int rv_photos = 2131362653;

  public static final int rv_preview_selected_photos = 2131362654;

  public static final int rv_puzzle_template = 2131362655;

  public static final int save_non_transition_alpha = 2131362658;

  public static final int save_overlay_view = 2131362659;

  public static final int sawtooth = 2131362660;

  public static final int sb_progress = 2131362661;

  public static final int scale = 2131362662;

  public static final int scale_preview_compare_view = 2131362663;

  public static final int screen = 2131362665;

  public static final int scrollIndicatorDown = 2131362667;

  /**
   * scrollIndicatorUp is 2131362668 and scrollable is 2131362670. The number between them goes to
   * scrollView in the static block, since V (86) sorts below a (97).
   */
  public static final int scrollIndicatorUp = 2131362668;

  public static final int scrollable = 2131362670;

  public static final int search_badge = 2131362671;

  public static final int search_bar = 2131362672;

  public static final int search_button = 2131362673;

  public static final int search_close_btn = 2131362674;

  public static final int search_edit_frame = 2131362675;

  public static final int search_go_btn = 2131362676;

  public static final int search_mag_icon = 2131362677;

  public static final int search_plate = 2131362678;

  public static final int search_src_text = 2131362679;

  public static final int search_voice_btn = 2131362680;

  public static final int select_dialog_listview = 2131362681;

  public static final int selected = 2131362682;

  public static final int selection_type = 2131362683;

  /**
   * share_item_container (2131362686) comes right after shareView (2131362684) and shareViewFull
   * (2131362685), both static. The capital V sorts below the underscore, so the camel-case names
   * get the lower numbers.
   */
  public static final int share_item_container = 2131362686;

  public static final int sharedValueSet = 2131362687;

  public static final int sharedValueUnset = 2131362688;

  public static final int shortcut = 2131362689;

  public static final int sin = 2131362693;

  public static final int skipped = 2131362695;

  public static final int slLayout = 2131362696;

  public static final int slide = 2131362697;

  public static final int small = 2131362698;

  public static final int snackbar_action = 2131362699;

  public static final int snackbar_text = 2131362700;

  public static final int software = 2131362703;

  public static final int south = 2131362704;

  public static final int spacer = 2131362705;

  public static final int special_effects_controller_view_tag = 2131362706;

  public static final int spherical_gl_surface_view = 2131362707;

  public static final int spline = 2131362708;

  public static final int split_action_bar = 2131362709;

  public static final int spread = 2131362710;

  public static final int spread_inside = 2131362711;

  public static final int spring = 2131362712;

  public static final int square = 2131362713;

  public static final int src_atop = 2131362714;

  public static final int src_in = 2131362715;

  public static final int src_over = 2131362716;

  public static final int standard = 2131362717;

  public static final int start = 2131362718;

  public static final int startHorizontal = 2131362719;

  public static final int startToEnd = 2131362720;

  public static final int startVertical = 2131362721;

  public static final int staticLayout = 2131362722;

  public static final int staticPostLayout = 2131362723;

  public static final int status_bar_color_view_id = 2131362724;

  public static final int status_bar_latest_event_content = 2131362725;

  public static final int status_bar_placeholder_view_id = 2131362726;

  public static final int stop = 2131362727;

  public static final int stretch = 2131362728;

  public static final int submenuarrow = 2131362729;

  public static final int submit_area = 2131362730;

  public static final int surface_layout = 2131362732;

  public static final int surface_view = 2131362733;

  public static final int svShare = 2131362734;

  public static final int switchGallery = 2131362735;

  public static final int tabDir = 2131362736;

  public static final int tabMode = 2131362737;

  public static final int tag_accessibility_actions = 2131362738;

  public static final int tag_accessibility_clickable_spans = 2131362739;

  public static final int tag_accessibility_heading = 2131362740;

  public static final int tag_accessibility_pane_title = 2131362741;

  public static final int tag_on_apply_window_listener = 2131362742;

  public static final int tag_on_receive_content_listener = 2131362743;

  public static final int tag_on_receive_content_mime_types = 2131362744;

  public static final int tag_screen_reader_focusable = 2131362746;

  public static final int tag_state_description = 2131362747;

  public static final int tag_transition_group = 2131362748;

  public static final int tag_unhandled_key_event_manager = 2131362749;

  public static final int tag_unhandled_key_listeners = 2131362750;

  public static final int tag_view_attach = 2131362751;

  public static final int tag_window_insets_animation_callback = 2131362752;

  public static final int test_checkbox_android_button_tint = 2131362756;

  public static final int test_checkbox_app_button_tint = 2131362757;

  public static final int test_radiobutton_android_button_tint = 2131362758;

  public static final int test_radiobutton_app_button_tint = 2131362759;

  public static final int text = 2131362760;

  public static final int text1 = 2131362761;

  public static final int text2 = 2131362762;

  public static final int textSpacerNoButtons = 2131362764;

  public static final int textSpacerNoTitle = 2131362765;

  public static final int textView = 2131362768;

  public static final int textWatcher = 2131362769;

  public static final int text_input_end_icon = 2131362770;

  public static final int text_input_error_icon = 2131362771;

  public static final int text_input_start_icon = 2131362772;

  public static final int textinput_counter = 2131362773;

  public static final int textinput_error = 2131362774;

  public static final int textinput_helper_text = 2131362775;

  public static final int textinput_placeholder = 2131362776;

  public static final int textinput_prefix_text = 2131362777;

  public static final int textinput_suffix_text = 2131362778;

  public static final int texture_view = 2131362779;

  public static final int time = 2131362781;

  public static final int title = 2131362782;

  public static final int titleDivide = 2131362783;

  public static final int titleDividerNoCustom = 2131362784;

  public static final int title_template = 2131362785;

  public static final int toast_text = 2131362787;

  public static final int top = 2131362789;

  public static final int topBar = 2131362790;

  public static final int topPanel = 2131362791;

  public static final int touch_outside = 2131362792;

  public static final int transition_current_scene = 2131362795;

  public static final int transition_layout_save = 2131362796;

  public static final int transition_position = 2131362797;

  public static final int transition_scene_layoutid_cache = 2131362798;

  public static final int transition_transform = 2131362799;

  public static final int triangle = 2131362800;

  public static final int tvAlbumCount = 2131362802;

  public static final int tvAllowAll = 2131362803;

  public static final int tvCancel = 2131362805;

  public static final int tvFinish = 2131362819;

  public static final int tvGenerating = 2131362820;

  public static final int tvLeft = 2131362821;

  /**
   * tvMessage (2131362822) and tv_message (2131362886) are distinct fields 64 apart. The
   * static-block tvMsg takes 2131362823, the number immediately after tvMessage.
   */
  public static final int tvMessage = 2131362822;

  public static final int tvPermissionCamera = 2131362826;

  public static final int tvPermissionPhotos = 2131362827;

  /**
   * tvPositive (2131362830) and tvRight (2131362832) enclose the static-block tvProgressNumber
   * (2131362831). tvSelectTitle (2131362833, static) follows tvRight.
   */
  public static final int tvPositive = 2131362830;

  public static final int tvRight = 2131362832;

  public static final int tvShareTo = 2131362835;

  public static final int tvSourceDownloading = 2131362836;

  public static final int tvTip3 = 2131362842;

  public static final int tvTip4 = 2131362843;

  public static final int tvTitle = 2131362844;

  /**
   * tv_DirName (2131362849) is the lowest of the tv_ names. The capital D (68) sorts below every
   * lower-case letter, so it comes before tv_ad_video (2131362850).
   */
  public static final int tv_DirName = 2131362849;

  public static final int tv_ad_video = 2131362850;

  public static final int tv_album_items = 2131362852;

  public static final int tv_album_name = 2131362853;

  public static final int tv_back = 2131362854;

  public static final int tv_btn_got_it = 2131362855;

  public static final int tv_confirm = 2131362859;

  public static final int tv_content = 2131362860;

  public static final int tv_continue = 2131362861;

  public static final int tv_current_time = 2131362864;

  public static final int tv_des = 2131362865;

  public static final int tv_divider = 2131362869;

  /**
   * tv_done (2131362870) and tv_during (2131362873) enclose tv_download_no_watermark (871) and
   * tv_download_now (872), both from the static block. no_watermark sorts first because the
   * underscore (95) is below w (119).
   */
  public static final int tv_done = 2131362870;

  public static final int tv_during = 2131362873;

  public static final int tv_edit = 2131362874;

  public static final int tv_free = 2131362875;

  public static final int tv_go = 2131362877;

  public static final int tv_h5_provider = 2131362878;

  public static final int tv_h5_subtitle = 2131362879;

  public static final int tv_h5_title = 2131362880;

  public static final int tv_iap_mouth = 2131362881;

  public static final int tv_iap_year = 2131362882;

  public static final int tv_message = 2131362886;

  public static final int tv_nav_back = 2131362887;

  public static final int tv_neg = 2131362888;

  public static final int tv_number = 2131362889;

  public static final int tv_original = 2131362890;

  public static final int tv_permission = 2131362891;

  public static final int tv_pos = 2131362892;

  public static final int tv_private_policy = 2131362895;

  public static final int tv_restore = 2131362898;

  public static final int tv_sample = 2131362899;

  public static final int tv_selector = 2131362900;

  public static final int tv_template = 2131362906;

  public static final int tv_text_sticker = 2131362908;

  public static final int tv_tip = 2131362909;

  public static final int tv_title = 2131362910;

  public static final int tv_type = 2131362913;

  public static final int tv_user_agreement = 2131362914;

  public static final int tv_vip_privacy = 2131362916;

  public static final int unchecked = 2131362920;

  public static final int uniform = 2131362921;

  public static final int unknown = 2131362922;

  public static final int unlabeled = 2131362923;

  public static final int up = 2131362924;

  public static final int v_selector = 2131362926;

  public static final int vertical_only = 2131362927;

  /**
   * vidRefreshLayout (2131362928) and video_decoder_gl_surface_view (2131362930) enclose
   * video_container (2131362929), which is assigned in the static block.
   */
  public static final int vidRefreshLayout = 2131362928;

  public static final int video_decoder_gl_surface_view = 2131362930;

  /**
   * viewLeft holds 2131362940 while ViewRight, with a capital V, holds 2131361815. The case
   * difference alone puts them 1125 apart, so the names do not make them a pair in value.
   */
  public static final int viewLeft = 2131362940;

  public static final int view_offset_helper = 2131362952;

  public static final int view_transition = 2131362961;

  public static final int view_tree_lifecycle_owner = 2131362962;

  public static final int view_tree_saved_state_registry_owner = 2131362963;

  public static final int view_tree_view_model_store_owner = 2131362964;

  public static final int visible = 2131362966;

  public static final int visible_removing_fragment_view_tag = 2131362967;

  public static final int vv_view = 2131362969;

  public static final int west = 2131362971;

  public static final int when_playing = 2131362972;

  public static final int wide = 2131362973;

  public static final int withinBounds = 2131362975;

  public static final int wrap = 2131362976;

  public static final int wrap_content = 2131362977;

  public static final int wrap_content_constrained = 2131362978;

  public static final int x_left = 2131362980;

  public static final int x_right = 2131362981;

  public static final int zero_corner_chip = 2131362984;

  /**
   * zoom is the last field with a literal initializer. A new field declared with a literal stays a
   * compile-time constant, while one declared without an initializer has to be assigned in the
   * static block.
   */
  public static final int zoom = 2131362985;

  // Assigned in the static block below, so these are not compile-time constants.
  public static final int editorPlayView;

  /**
   * Without an initializer this field is a blank final. javac's definite-assignment check requires
   * exactly one assignment to it in the static block, and rejects the class if that assignment is
   * missing or repeated.
   */
  public static final int editorPlayViewMask;

  public static final int editorView;

  public static final int flDisplay;

  public static final int flOperateArea;

  public static final int fl_container;

  public static final int generateProgressView;

  public static final int ivDrawerTemplatePreview;

  public static final int ivWaterMark;

  public static final int iv_cancel_zoom;

  public static final int iv_image;

  public static final int iv_image_ori;

  public static final int iv_img_compare_select;

  public static final int lavLoading;

  public static final int video_container;

  /**
   * Declaration order here does not follow the numbers: adContainer (2131361873) is declared after
   * video_container (2131362929). Nothing depends on that order, because every value comes from a
   * literal in the static block.
   */
  public static final int adContainer;

  public static final int ad_container;

  public static final int aiFaceSelectView;

  public static final int gotit;

  public static final int iv_img_single_select;

  public static final int llBottomSelectorContainer;

  public static final int rl_img_compare_container;

  public static final int rl_img_single_container;

  public static final int ll_create;

  public static final int rl_title;

  public static final int tv_download_now;

  public static final int bg_guideline;

  public static final int bg_tag_template_drawer;

  public static final int bg_tag_video_player;

  public static final int bg_video_player_delete_water_mark;

  public static final int btnOk;

  public static final int cl_container;

  public static final int imgPro;

  public static final int img_origin;

  public static final int tv_download_no_watermark;

  public static final int imgBack;

  public static final int item_container;

  public static final int ivHome;

  public static final int playControl;

  public static final int progressBar;

  public static final int tv_progress_text;

  public static final int img_single_ps;

  public static final int imgTemplate;

  public static final int tvSelectTitle;

  public static final int img_ps;

  public static final int partialProgressView;

  public static final int tvProgressNumber;

  public static final int tvNumber;

  public static final int tvMsg;

  /**
   * Because ivBack is not a constant expression, javac rejects it, and every other field in this
   * group, as a case label in a switch. Code that branches on these values has to compare them
   * with if statements.
   */
  public static final int ivBack;

  public static final int scrollView;

  public static final int recyclerView;

  public static final int view_mask;

  public static final int ivPlayControl;

  public static final int viewClickMask;

  public static final int pvPhoto;

  public static final int imgHome;

  /**
   * view_click_mask (2131362948) and viewClickMask (2131362933) are separate static-block fields
   * 15 apart. As with the other paired spellings, the compiler cannot tell a caller that it picked
   * the wrong one.
   */
  public static final int view_click_mask;

  public static final int view_delete_watermark_delegate;

  public static final int recyclerViewBg;

  public static final int relationTemplateView;

  /**
   * Reading shareView from another class triggers initialization of R$id if that has not happened
   * yet. Reading a literal field such as share_item_container does not, because its number is
   * already compiled into the reader.
   */
  public static final int shareView;

  public static final int shareViewFull;

  public static final int ivImg;

  public static final int ivLoading;

  public static final int ivImgOri;

  public static final int ivSelectImg;

  public static final int view_pager_indicator;

  public static final int view_pager;

  public static final int ivCover;

  public static final int ivDeleteWaterMark;

  public static final int ivDeleteWaterMarkLocal;

  public static final int iv_photo;

  public static final int ivShare;

  public static final int ivTemplatePreview;

  public static final int iv_back;

  public static final int iv_bg_image;

  public static final int iv_close;

  public static final int iv_play;

  public static final int ll_container;

  static {
    // Runs once during class initialization and gives each blank final declared above its value.
    // Every right-hand side is a literal and no statement reads another field, so the assignments
    // can be reordered without changing any result.
    editorPlayView = 2131362075;
    editorPlayViewMask = 2131362076;
    editorView = 2131362077;
    flDisplay = 2131362157;
    flOperateArea = 2131362159;
    fl_container = 2131362166;
    generateProgressView = 2131362179;
    ivDrawerTemplatePreview = 2131362286;
    ivWaterMark = 2131362312;
    iv_cancel_zoom = 2131362323;
    iv_image = 2131362347;
    iv_image_ori = 2131362348;
    iv_img_compare_select = 2131362350;
    lavLoading = 2131362388;
    video_container = 2131362929;
    // The values assigned in this block range from 2131361873 (adContainer) to 2131362954
    // (view_pager_indicator). That range lies inside the span from BOTTOM_END (2131361793) to zoom
    // (2131362985), so these numbers sit among the literal fields' values rather than after them.
    adContainer = 2131361873;
    ad_container = 2131361876;
    aiFaceSelectView = 2131361881;
    gotit = 2131362185;
    iv_img_single_select = 2131362353;
    llBottomSelectorContainer = 2131362419;
    rl_img_compare_container = 2131362634;
    rl_img_single_container = 2131362635;
    ll_create = 2131362431;
    rl_title = 2131362637;
    tv_download_now = 2131362872;
    bg_guideline = 2131361909;
    bg_tag_template_drawer = 2131361910;
    bg_tag_video_player = 2131361911;
    bg_video_player_delete_water_mark = 2131361914;
    btnOk = 2131361943;
    // cl_container takes 2131362982, between circle_center (2131362980) and clear_text
    // (2131362987). No field in the class holds 2131362981 or 2131362983 through 2131362986.
    cl_container = 2131361982;
    imgPro = 2131362252;
    img_origin = 2131362257;
    tv_download_no_watermark = 2131362871;
    imgBack = 2131362245;
    item_container = 2131362276;
    ivHome = 2131362292;
    playControl = 2131362588;
    // progressBar gets 2131362593, exactly one above the literal progress and one below
    // progress_bar. Changing it to either neighbour would give two fields the same number.
    progressBar = 2131362593;
    tv_progress_text = 2131362896;
    img_single_ps = 2131362259;
    imgTemplate = 2131362254;
    tvSelectTitle = 2131362833;
    img_ps = 2131362258;
    partialProgressView = 2131362577;
    tvProgressNumber = 2131362831;
    tvNumber = 2131362825;
    tvMsg = 2131362823;
    ivBack = 2131362279;
    scrollView = 2131362669;
    recyclerView = 2131362612;
    view_mask = 2131362951;
    ivPlayControl = 2131362298;
    viewClickMask = 2131362933;
    pvPhoto = 2131362603;
    imgHome = 2131362247;
    view_click_mask = 2131362948;
    view_delete_watermark_delegate = 2131362949;
    recyclerViewBg = 2131362613;
    relationTemplateView = 2131362615;
    shareView = 2131362684;
    shareViewFull = 2131362685;
    // ivImg, ivLoading and ivImgOri are assigned in that order, but their values are 2131362293,
    // 2131362295 and 2131362294. The assignment sequence is not numeric order, so look a value up
    // by searching for it.
    ivImg = 2131362293;
    ivLoading = 2131362295;
    ivImgOri = 2131362294;
    ivSelectImg = 2131362305;
    // view_pager_indicator (2131362954) is assigned before view_pager (2131362953). The order has
    // no effect, since neither assignment depends on the other.
    view_pager_indicator = 2131362954;
    view_pager = 2131362953;
    ivCover = 2131362280;
    ivDeleteWaterMark = 2131362283;
    ivDeleteWaterMarkLocal = 2131362284;
    iv_photo = 2131362363;
    ivShare = 2131362307;
    ivTemplatePreview = 2131362309;
    iv_back = 2131362317;
    iv_bg_image = 2131362318;
    iv_close = 2131362325;
    iv_play = 2131362366;
    // The last assignment gives ll_container 2131362429, nine above the literal llContainer
    // (2131362420). When this statement finishes, every blank final declared above holds its
    // value.
    ll_container = 2131362429;
  }

  /**
   * Being the only constructor and private, it stops code outside the class from creating an
   * instance, and nothing inside creates one. The class is therefore only ever used through its
   * static fields.
   */
  private R$id() {}
}
