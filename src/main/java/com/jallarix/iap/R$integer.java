/*
 * Lists ids for integer resources under type byte 0x0b. Each field is an id, not the number
 * itself, which is read at run time through the framework's Resources.getInteger, so a duration or
 * count can change without editing this class. The ids rise as the names go down the list.
 */
package com.jallarix.iap;

public final class R$integer {
  /**
   * Entry 0x0000 starts the list, so this is the lowest integer id.
   */
  public static final int abc_config_activityDefaultDur = 0x7f0b0000;
  
  public static final int abc_config_activityShortDur = 0x7f0b0001;
  
  public static final int app_bar_elevation_anim_duration = 0x7f0b0002;
  
  public static final int bottom_sheet_slide_duration = 0x7f0b0003;
  
  public static final int cancel_button_image_alpha = 0x7f0b0004;
  
  public static final int config_tooltipAnimTime = 0x7f0b0005;
  
  public static final int design_snackbar_text_max_lines = 0x7f0b0006;
  
  public static final int design_tab_indicator_anim_duration_ms = 0x7f0b0007;
  
  public static final int exo_media_button_opacity_percentage_disabled = 0x7f0b0008;
  
  public static final int exo_media_button_opacity_percentage_enabled = 0x7f0b0009;
  
  /**
   * This is only the id of the resource that stores the Google Play services version, not the
   * version number itself.
   */
  public static final int google_play_services_version = 0x7f0b000a;
  
  public static final int hide_password_duration = 0x7f0b000b;
  
  public static final int material_motion_duration_long_1 = 0x7f0b000c;
  
  public static final int material_motion_duration_long_2 = 0x7f0b000d;
  
  public static final int material_motion_duration_medium_1 = 0x7f0b000e;
  
  public static final int material_motion_duration_medium_2 = 0x7f0b000f;
  
  public static final int material_motion_duration_short_1 = 0x7f0b0010;
  
  public static final int material_motion_duration_short_2 = 0x7f0b0011;
  
  public static final int material_motion_path = 0x7f0b0012;
  
  public static final int mtrl_badge_max_character_count = 0x7f0b0013;
  
  public static final int mtrl_btn_anim_delay_ms = 0x7f0b0014;
  
  public static final int mtrl_btn_anim_duration_ms = 0x7f0b0015;
  
  public static final int mtrl_calendar_header_orientation = 0x7f0b0016;
  
  public static final int mtrl_calendar_selection_text_lines = 0x7f0b0017;
  
  public static final int mtrl_calendar_year_selector_span = 0x7f0b0018;
  
  public static final int mtrl_card_anim_delay_ms = 0x7f0b0019;
  
  public static final int mtrl_card_anim_duration_ms = 0x7f0b001a;
  
  public static final int mtrl_chip_anim_duration = 0x7f0b001b;
  
  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0b001c;
  
  /**
   * The entry index goes from 0x1c on the field above straight to 0x1e here, so ids are unique but
   * not consecutive.
   */
  public static final int show_password_duration = 0x7f0b001e;
  
  public static final int status_bar_notification_info_maxnum = 0x7f0b001f;
  
  /**
   * The private constructor stops anyone from creating an instance of this id holder.
   */
  private R$integer() {}
}
