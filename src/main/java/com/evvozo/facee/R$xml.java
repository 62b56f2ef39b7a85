/*
 * Maps each XML resource name to an integer identifier, numbered consecutively from the start of a
 * range separate from the raw resources.
 */
package com.evvozo.facee;

public final class R$xml {
  public static final int appsflyer_backup_rules = 0x7f150000;

  public static final int filepaths = 0x7f150001;

  public static final int image_share_filepaths = 0x7f150002;

  public static final int network_security_config = 0x7f150003;

  public static final int standalone_badge = 0x7f150004;

  public static final int standalone_badge_gravity_bottom_end = 0x7f150005;

  public static final int standalone_badge_gravity_bottom_start = 0x7f150006;

  public static final int standalone_badge_gravity_top_start = 0x7f150007;

  public static final int standalone_badge_offset = 0x7f150008;

  /**
   * The private constructor keeps the class from being instantiated, so it serves only as a holder
   * for these constants.
   */
  private R$xml() {}
}
