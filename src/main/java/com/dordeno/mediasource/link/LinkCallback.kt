/*
 * Receives the outcome of a link request; linkInfo may be null.
 */
package com.dordeno.mediasource.link

interface LinkCallback {
    fun onResult(isSuccess: Boolean, linkInfo: LinkInfo?)
}
