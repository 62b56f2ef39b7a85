/*
 * Declares the application class, adding no members to b_2.
 */
package com.evvozo.facee.app.startup;

import com.github.a.a.b_2;

public class StartupApplication extends b_2 {
}
