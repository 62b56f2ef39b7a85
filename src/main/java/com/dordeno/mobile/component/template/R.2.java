/*
 * Declares R as a final class whose private constructor blocks instantiation.
 */
package com.dordeno.mobile.component.template;

public final class R {
    private R() {
    }
}
