/*
 * Combines the inherited view applicability test with a parameterless action that implementers
 * carry out.
 */
package com.evvozo.facee.router.callback

interface ViewAction : ViewCheck {

    fun perform()

}
