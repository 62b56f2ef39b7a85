/*
 * Holds the pattern and optional locale that subclasses read directly; both are fixed at
 * construction.
 */
package com.dordeno.mobile.engine.format;

import java.util.Locale;

abstract class BaseFormatter {
    String pattern;
    Locale locale;

    BaseFormatter(String pattern, Locale locale) {
        this.pattern = pattern;
        this.locale = locale;
    }
}
