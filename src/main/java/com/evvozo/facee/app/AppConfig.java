/*
 * Holds one app-wide integer constant, PRIORITY_LEVEL, set to 3.
 */
package com.evvozo.facee.app;

public class AppConfig {
    public static final int PRIORITY_LEVEL = 3;
}
