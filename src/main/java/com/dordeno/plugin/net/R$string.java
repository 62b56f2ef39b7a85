/*
 * Holds the integer resource id of the app_name string for this package, and the private
 * constructor prevents instances.
 */
package com.dordeno.plugin.net;

public final class R$string {
  public static final int app_name = 0x7f120020;

  private R$string() {
  }
}
