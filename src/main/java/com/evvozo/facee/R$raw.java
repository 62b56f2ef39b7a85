/*
 * Maps each raw resource name to an integer identifier, numbered consecutively within one range,
 * for lookup by name.
 */
package com.evvozo.facee;

public final class R$raw {
  public static final int facee_store_bg = 0x7f110000;

  public static final int firebase_common_keep = 0x7f110001;

  public static final int h5_bridge = 0x7f110002;

  public static final int h5_page_error = 0x7f110003;

  public static final int h5_scan = 0x7f110004;

  public static final int h5_share = 0x7f110005;

  public static final int h5config = 0x7f110006;

  public static final int h5performance = 0x7f110007;

  /**
   * Private constructor blocks instances; only the static constants are used.
   */
  private R$raw() {}
}
