/*
 * Declares a single predicate that reports whether a given Android View qualifies.
 */
package com.evvozo.facee.router.callback

import android.view.View

interface ViewCheck {

    fun isApplicable(view: View): Boolean

}
