package com.evvozo.facee.app;

/**
 * Binding variable ids of this module's layouts (what the data-binding compiler writes as BR).
 */
public class BR {
  public static final int _all = 0;

  public static final int model = 1;
}
