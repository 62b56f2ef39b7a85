/*
 * Holds the single font resource id, entry 0 of type 0x09.
 */
package com.jallarix.iap;

public final class R$font {
  public static final int roboto_medium_numbers = 0x7f090000;
  
  private R$font() {}
}
